package com.al.angel.exception;

/**
 * 执行异常，工具类在运行失败时抛出的非受检异常
 * 
 */
public class ExecutionException extends RuntimeException {

	/**
	 * Unchecked, so callers of the utilities need not declare it; the original failure travels as
	 * cause.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param message
	 *            异常信息
	 */
	public ExecutionException(String message) {
		super(message);
	}

	/**
	 * @param message
	 *            异常信息
	 * @param cause
	 *            引起该异常的原因
	 */
	public ExecutionException(String message, Throwable cause) {
		super(message, cause);
	}
}
