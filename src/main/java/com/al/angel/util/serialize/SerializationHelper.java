package com.al.angel.util.serialize;

import com.al.angel.exception.ExecutionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Serializes and deserializes objects with java.io's object streams.
 *
 */
public class SerializationHelper {

	/**
	 * Serializes a {@link Serializable} instance to a {@link OutputStream}, which is left open.
	 *
	 * @param obj   the object to be serialized. Must be serializable
	 * @param outputStream  the stream to write to.
	 * @throws ExecutionException if the object cannot be written
	 */
	public void serialize(Serializable obj, OutputStream outputStream) {
		try {
			// Each call writes a fresh stream header, so every serialized object is a
			// self-contained stream that needs its own ObjectInputStream.
			ObjectOutputStream oos = new ObjectOutputStream(outputStream);
			oos.writeObject(obj);
			// Flush pushes buffered data to the target; the caller's stream is deliberately left
			// open.
			oos.flush();
		} catch (IOException e) {
			throw new ExecutionException(String.format("序列化对象[%s]异常", obj), e);
		}
	}

	/**
	 * Serializes a {@link Serializable} instance to a byte array.
	 *
	 * @param obj the object to be serialized. Must be serializable
	 * @return A serialized form of the object as a byte array.
	 * @throws ExecutionException if the object cannot be written
	 */
	public byte[] serialize(Serializable obj) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		serialize(obj, baos);
		// Taken only after serialize has flushed, so the array holds the whole object.
		return baos.toByteArray();
	}

	/**
	 * Deserializes a {@link Serializable} instance from an {@link InputStream}, which is left open.
	 *
	 * @param inputStream   the stream to read from.
	 * @return An instance of a {@link Serializable} object.
	 * @throws ExecutionException if no object can be read
	 */
	public Object deserialize(InputStream inputStream) {
		try {
			// The constructor reads the stream header at once, so data that is not an object
			// stream fails here.
			ObjectInputStream ois = new ObjectInputStream(inputStream);
			// The result is not checked against any type; callers must cast.
			return ois.readObject();
		} catch (IOException | ClassNotFoundException e) {
			// Both I/O and missing-class failures become the unchecked ExecutionException with the
			// original as cause.
			throw new ExecutionException(String.format("反序列化对象异常[%s]", e.getMessage()), e);
		}
	}

	/**
	 * Deserializes a byte array into a {@link Serializable} object.
	 *
	 * @param objectData   serialized object data as byte array.
	 * @return An instance of a {@link Serializable} object.
	 * @throws ExecutionException if no object can be read
	 */
	public Object deserialize(byte[] objectData) {
		return deserialize(new ByteArrayInputStream(objectData));
	}
}
