package com.al.angel.util;

import java.lang.reflect.Constructor;

/**
 * 反射工具类
 * 
 */
public abstract class ReflectionUtils {

	/**
	 * 获取类中声明的指定参数类型的构造函数，不论其可见性
	 * 
	 * @param clazz
	 *            类
	 * @param parameterTypes
	 *            构造函数的参数类型
	 * @return 构造函数，类未声明该构造函数时返回null
	 */
	public static Constructor<?> findConstructor(Class<?> clazz, Class<?>[] parameterTypes) {
		try {
			return clazz.getDeclaredConstructor(parameterTypes);
		} catch (NoSuchMethodException e) {
			// A missing constructor comes back as null rather than an exception, so callers must
			// check before use.
			return null;
		}
	}

	/**
	 * 使非公有的构造函数，或非公有类的构造函数可以被调用
	 * 
	 * @param constructor
	 *            构造函数
	 */
	public static void makeAccessible(Constructor<?> constructor) {
		org.springframework.util.ReflectionUtils.makeAccessible(constructor);
	}
}
