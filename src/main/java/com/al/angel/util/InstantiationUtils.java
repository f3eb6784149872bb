/*
 * Creates an object from a class name. It loads the class, looks up its no-argument constructor,
 * makes that constructor accessible and invokes it. The one-argument form uses Spring's default
 * class loader, and every failure surfaces as ExecutionException.
 */
package com.al.angel.util;

import com.al.angel.exception.ExecutionException;

import java.lang.reflect.Constructor;

import org.springframework.util.ClassUtils;

/**
 * 类实例化工具类
 * 
 */
public abstract class InstantiationUtils {

	/**
	 * 通过类名获取类的实例，要求该类已定义了无参数构造函数
	 * 
	 * @param className
	 *            类名
	 * @return 类的实例
	 */
	@SuppressWarnings("unchecked")
	public static <T> T instantiate(String className) {
		return (T) instantiate(className, ClassUtils.getDefaultClassLoader());
	}

	/**
	 * 通过类名和类加载器获取类的实例，要求类已定义了无参数构造函数
	 * 
	 * @param className
	 *            类名
	 * @param classLoader
	 *            类加载器
	 * @return 类的实例
	 */
	public static Object instantiate(String className, ClassLoader classLoader) {
		Class<?> clazz = null;
		Object object = null;
		try {
			clazz = ClassUtils.forName(className, classLoader);
		} catch (ClassNotFoundException e) {
			throw new ExecutionException(String.format("找不到类[%s]", className));
		}

		// 获取无参数构造函数
		try {
			// An empty parameter-type array requests the no-argument constructor, and the code
			// treats a null result as the class having no such constructor.
			Constructor<?> constructor = ReflectionUtils.findConstructor(clazz, new Class[0]);
			if (constructor == null)
				throw new ExecutionException(String.format("无法实例化类[%s]，因为该类未定义默认构造函数", clazz));
			// 创建构造函数实例
			ReflectionUtils.makeAccessible(constructor);
			object = constructor.newInstance();
		} catch (ExecutionException e) {
			throw e;
		} catch (Exception e) {
			throw new ExecutionException(String.format("实例化类[%s]错误[%s]", className, e.getMessage()), e);
		}
		return object;
	}
}
