/*
 * Provides type-checked casts for plain objects and Spring beans, and Java built-in serialization
 * of objects to and from byte arrays. The bean form fetches the bean by ID and checks its type
 * before delegating to the plain cast. The plain cast returns null for null input and otherwise
 * throws ExecutionException on an incompatible type. Serialization failures surface as
 * SerializableException.
 */
package com.al.angel.util;

import com.al.angel.exception.ExecutionException;
import com.al.angel.exception.SerializableException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.springframework.context.ApplicationContext;

/**
 * 对象工具类
 * 
 */
public abstract class ObjectUtils {

	/**
	 * 从Spring的上下文对象中，根据ID获取对象实例，并将其类型转化为给定的类型
	 */
	public static <T> T cast(ApplicationContext applicationContext, String beanId, Class<T> clazz) {
		Object object = applicationContext.getBean(beanId);
		// Checking here lets the error name the bean ID rather than the object, and the same check
		// in the delegate then passes.
		if (!clazz.isAssignableFrom(object.getClass()))
			throw new ExecutionException(String.format("ID为[%s]的类转化为[%s]异常", beanId, clazz.getSimpleName()));
		return cast(object, clazz);
	}

	/**
	 * 将原始对象类型转化为特定的类型的对象
	 */
	@SuppressWarnings("unchecked")
	public static <T> T cast(Object object, Class<T> clazz) {
		if (object == null)
			return null;
		// isAssignableFrom accepts the class itself, its subclasses and its implementations, so an
		// ArrayList passes for List.class.
		if (!clazz.isAssignableFrom(object.getClass()))
			throw new ExecutionException(String.format("对象[%s]转化为[%s]异常", object, clazz.getSimpleName()));
		return (T) object;
	}

	/**
	 * 获取对象的字节码
	 * 
	 * @param object
	 *            要序列化的对象
	 * @return 该对象的字节码
	 * @throws SerializableException
	 *             序列化的类没有实现序列化接口Serializable
	 */
	public static byte[] getBytes(Serializable object) throws SerializableException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			oos.flush();
			byte[] bytes = baos.toByteArray();
			baos.close();
			oos.close();
			return bytes;
		} catch (IOException e) {
			e.printStackTrace();
			throw new SerializableException(String.format("序列化对象[%s]异常", object));
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends Serializable> T getObject(byte[] bytes, Class<T> clazz) throws SerializableException {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		try {
			ObjectInputStream ois = new ObjectInputStream(bais);
			// clazz is used only in error messages and the unchecked cast is not verified here, so
			// a different stored type surfaces as ClassCastException where the caller assigns the
			// result.
			T t = (T) ois.readObject();
			bais.close();
			ois.close();
			return t;
		} catch (IOException e) {
			throw new SerializableException(String.format("反序列化字节数组成类[%s]的实例异常", clazz), e);
		} catch (ClassNotFoundException e) {
			throw new SerializableException(String.format("反序列化字节数组成类[%s]的实例异常", clazz), e);
		}
	}
}
