/*
 * Checks that InstantiationUtils builds objects from a class name, with or without an explicit
 * class loader. It also checks that failures surface as ExecutionException: an unknown class, a
 * class lacking a no-argument constructor, and a constructor that throws.
 */
package com.al.angel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.al.angel.exception.ExecutionException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.junit.Test;

public class InstantiationUtilsTest {

	/**
	 * Its only no-argument constructor is private, so instantiatesByName shows construction
	 * succeeds regardless of that constructor's visibility.
	 */
	public static class Hidden {
		private Hidden() {
		}
	}

	public static class NoDefault {
		public NoDefault(int value) {
		}
	}

	public static class Failing {
		public Failing() {
			throw new IllegalStateException("构造失败");
		}
	}

	@Test
	public void instantiatesByName() {
		ArrayList<?> list = InstantiationUtils.instantiate("java.util.ArrayList");
		assertTrue(list.isEmpty());
		assertTrue(InstantiationUtils.instantiate(Hidden.class.getName(), getClass().getClassLoader()) instanceof Hidden);
	}

	@Test
	public void rejectsUnknownClassAndMissingDefaultConstructor() {
		ExecutionException e = assertThrows(ExecutionException.class, () -> InstantiationUtils.instantiate("no.such.Clazz"));
		assertEquals("找不到类[no.such.Clazz]", e.getMessage());
		e = assertThrows(ExecutionException.class, () -> InstantiationUtils.instantiate(NoDefault.class.getName()));
		assertEquals(String.format("无法实例化类[%s]，因为该类未定义默认构造函数", NoDefault.class), e.getMessage());
	}

	@Test
	public void wrapsConstructorFailure() {
		// Reflective construction wraps the constructor's IllegalStateException in
		// InvocationTargetException, and the test expects that wrapper as the ExecutionException's
		// cause.
		ExecutionException e = assertThrows(ExecutionException.class, () -> InstantiationUtils.instantiate(Failing.class.getName()));
		assertTrue(e.getCause() instanceof InvocationTargetException);
	}
}
