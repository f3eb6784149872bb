package com.al.angel.util;

import com.al.angel.util.serialize.SerializationHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Provides utility methods for serialization.
 *
 */
public abstract class SerializationUtils {

	/**
	 * One shared helper backs every static method, so all callers share its configuration.
	 */
	private static SerializationHelper helper = new SerializationHelper();

	/**
	 * Deep clone a serializable object.
	 *
	 * @param object the object to clone. Must implements {@link Serializable}.
	 * @return a deep-cloned instance of the object.
	 */
	public static Object clone(Serializable object) {
		// Deep copy by a serialize/deserialize round trip; every object in the graph must be
		// Serializable, and transient fields come back with their default values.
		return deserialize(serialize(object));
	}

	/**
	 * Serializes a {@link Serializable} instance to a {@link OutputStream}.
	 *
	 * @param obj   the object to be serialized. Must be serializable
	 * @param outputStream  the stream to write to.
	 */
	public static void serialize(Serializable obj, OutputStream outputStream) {
		helper.serialize(obj, outputStream);
	}

	/**
	 * Serializes a {@link Serializable} instance to a byte array.
	 *
	 * @param obj the object to be serialized. Must be serializable
	 * @return A serialized form of the object as a byte array.
	 */
	public static byte[] serialize(Serializable obj) {
		return helper.serialize(obj);
	}

	/**
	 * Deserializes a {@link Serializable} instance from an {@link InputStream}.
	 *
	 * @param inputStream   the stream to read from.
	 * @return An instance of a {@link Serializable} object.
	 */
	public static Object deserialize(InputStream inputStream) {
		return helper.deserialize(inputStream);
	}

	/**
	 * Deserializes a byte array into a {@link Serializable} object.
	 *
	 * @param objectData   serialized object data as byte array.
	 * @return An instance of a {@link Serializable} object.
	 */
	public static Object deserialize(byte[] objectData) {
		return helper.deserialize(objectData);
	}
}
