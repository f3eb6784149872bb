package com.al.angel.exception;

/**
 * 序列化异常，对象序列化或反序列化失败时抛出的受检异常
 * 
 */
public class SerializableException extends Exception {

	/**
	 * Checked, unlike ExecutionException, so callers must catch or declare serialization failures.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param message
	 *            异常信息
	 */
	public SerializableException(String message) {
		super(message);
	}

	/**
	 * @param message
	 *            异常信息
	 * @param cause
	 *            引起该异常的原因
	 */
	public SerializableException(String message, Throwable cause) {
		super(message, cause);
	}
}
