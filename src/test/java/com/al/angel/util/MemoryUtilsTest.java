/*
 * Checks that used memory is positive and at most maxMemory, and that the info text has the form
 * 内存情况[usedMB/maxMB] followed by a newline.
 */
package com.al.angel.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MemoryUtilsTest {

	@Test
	public void reportsMemoryUse() {
		double used = MemoryUtils.usedMemory();
		assertTrue(used > 0 && used <= MemoryUtils.maxMemory());
		assertTrue(MemoryUtils.getMemoryInfo().toString().matches("内存情况\\[.+MB/.+MB\\]\n"));
		MemoryUtils.printMemoryInfo();
		MemoryUtils.freeMemory();
	}
}
