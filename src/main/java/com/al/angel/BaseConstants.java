package com.al.angel;

/**
 * 项目的基础常量类
 * 
 */
public interface BaseConstants {

	/**
	 * 项目的字符集编码
	 */
	public static final String CHARSET = "UTF-8";
}
