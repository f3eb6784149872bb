/*
 * Reports JVM heap figures in megabytes, read from Runtime. It can also log a one-line used/max
 * summary, which first requests garbage collection and finalization so the used figure is taken
 * after a collection attempt.
 */
package com.al.angel.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 内存使用情况获取工具类
 * 
 * 
 */
public abstract class MemoryUtils {

	private static final Logger logger = LoggerFactory.getLogger(MemoryUtils.class);

	/**
	 * 获取当前使用的内存(MB)
	 * 
	 * @return 当前使用的内存(MB)
	 */
	public static double usedMemory() {
		return usedMemory(Runtime.getRuntime());
	}

	/**
	 * 获取最大可使用内存(MB)
	 * 
	 * @return 最大可使用内存(MB)
	 */
	public static double maxMemory() {
		return maxMemory(Runtime.getRuntime());
	}

	/**
	 * 打印内存使用情况
	 */
	public static void printMemoryInfo() {
		logger.info(getMemoryInfo().toString());
	}

	/**
	 * 获取内存使用情况的信息
	 * 
	 * @return 内存情况信息
	 */
	public static StringBuffer getMemoryInfo() {
		StringBuffer buffer = new StringBuffer();
		// System.gc is only a request, so the used figure may still include garbage that has not
		// been collected.
		freeMemory();
		Runtime runtime = Runtime.getRuntime();
		double usedMemory = usedMemory(runtime);
		double maxMemory = maxMemory(runtime);
		// The pattern gives one decimal place with thousands grouping, so 1536.27 MB prints as
		// 1,536.3 and 0.04 prints as 0.0.
		NumberFormat format = new DecimalFormat("###,##0.0");
		buffer.append(String.format("内存情况[%sMB/%sMB]\n", format.format(usedMemory), format.format(maxMemory)));
		return buffer;
	}

	/**
	 * 获取完毕之后调用，以释放内存
	 */
	public static void freeMemory() {
		System.gc();
		System.runFinalization();
	}

	/**
	 * 获取当前已使用的内存(MB)
	 * 
	 * @param runtime
	 *            当前JVM运行时
	 * @return 已使用的内存(MB)
	 */
	private static double usedMemory(Runtime runtime) {
		// Used memory is the currently allocated heap minus its free part, divided by 1,048,576
		// bytes per MB. For example, 268,435,456 total minus 134,217,728 free gives 128.0.
		return (runtime.totalMemory() - runtime.freeMemory()) / (1024.0 * 1024.0);
	}

	/**
	 * 获取JVM最大允许的内存(MB)
	 * 
	 * @param runtime
	 *            当前JVM运行时
	 * @return 最大允许的内存(MB)
	 */
	private static double maxMemory(Runtime runtime) {
		return runtime.maxMemory() / (1024.0 * 1024.0);
	}
}
