/*
 * Loads Properties from a URL, a Spring Resource or a raw stream. The first two forms open a
 * stream, turning any open failure into ExecutionException carrying the source's description. They
 * then hand off to the stream form, which parses the stream, closes it and wraps parse errors the
 * same way.
 */
package com.al.angel.util;

import com.al.angel.exception.ExecutionException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.springframework.core.io.Resource;

/**
 * 属性工具类
 * 
 */
public abstract class PropertyUtils {

	/**
	 * 加载属性文件
	 * 
	 * @param resource
	 *            属性资源文件
	 * @return 属性集合
	 * @throws RuntimeException
	 *             在加载属性文件失败时抛出
	 */
	public static Properties loadProperties(URL resource) {
		String description = resource.toString();
		InputStream inputStream;
		try {
			inputStream = resource.openStream();
		} catch (IOException e) {
			throw new ExecutionException(String.format("加载属性文件[%s]失败", description), e);
		}
		// Ownership of the opened stream passes to the stream overload, which closes it.
		return loadProperties(inputStream, description);
	}

	/**
	 * 加载属性文件
	 * 
	 * @param resource
	 *            属性资源文件
	 * @return 属性集合
	 * @throws RuntimeException
	 *             在加载属性文件失败时抛出
	 */
	public static Properties loadProperties(Resource resource) {
		String description = resource.getDescription();
		InputStream inputStream;
		try {
			inputStream = resource.getInputStream();
		} catch (IOException e) {
			throw new ExecutionException(String.format("加载属性文件[%s]失败", description), e);
		}
		return loadProperties(inputStream, description);
	}

	/**
	 * 加载属性文件
	 * 
	 * @param inputStream
	 *            属性文件流
	 * @param description
	 *            文件描述，异常时输出该参数
	 * @return 属性集合
	 * @throws RuntimeException
	 *             在加载属性文件失败时抛出
	 */
	public static Properties loadProperties(InputStream inputStream, String description) {
		Properties properties = new Properties();
		try {
			// Properties.load reads bytes as ISO-8859-1 with escape handling, so non-Latin text in
			// the file must be written as Unicode escapes.
			properties.load(inputStream);
		} catch (IOException e) {
			throw new ExecutionException(String.format("加载属性文件[%s]失败", description), e);
		} finally {
			// The stream is closed even after a failed load, and a close error is ignored so it
			// cannot replace the loaded result or the load exception.
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (IOException e) {
				}
		}
		return properties;
	}
}
