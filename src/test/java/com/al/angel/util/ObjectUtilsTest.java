/*
 * Covers ObjectUtils: casting a plain object, or a Spring bean looked up by id, to a requested
 * type, and converting a serializable object to bytes and back. It also covers the exceptions each
 * path raises on a wrong type, an unserializable member, or bytes that are not an object stream.
 */
package com.al.angel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.al.angel.exception.ExecutionException;
import com.al.angel.exception.SerializableException;

import java.io.StreamCorruptedException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

public class ObjectUtilsTest {

	/**
	 * Builds a context holding one ArrayList bean with id list; refresh has to run before Spring
	 * hands out beans.
	 */
	private static GenericApplicationContext listContext() {
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean("list", ArrayList.class);
		context.refresh();
		return context;
	}

	@Test
	public void castsObjectsAndBeans() {
		assertEquals("天使", ObjectUtils.cast((Object) "天使", CharSequence.class));
		// A null object casts to null rather than throwing.
		assertNull(ObjectUtils.cast(null, String.class));
		GenericApplicationContext context = listContext();
		assertTrue(ObjectUtils.cast(context, "list", List.class).isEmpty());
	}

	@Test
	public void rejectsWrongType() {
		ExecutionException e = assertThrows(ExecutionException.class, () -> ObjectUtils.cast((Object) 1, String.class));
		// The message uses the simple name of the target type, String, not java.lang.String.
		assertEquals("对象[1]转化为[String]异常", e.getMessage());
		GenericApplicationContext context = listContext();
		e = assertThrows(ExecutionException.class, () -> ObjectUtils.cast(context, "list", String.class));
		assertEquals("ID为[list]的类转化为[String]异常", e.getMessage());
	}

	@Test
	public void convertsToBytesAndBack() throws SerializableException {
		ArrayList<String> list = new ArrayList<>(Arrays.asList("天使", "angel"));
		assertEquals(list, ObjectUtils.getObject(ObjectUtils.getBytes(list), ArrayList.class));
	}

	@Test
	public void rejectsUnserializableMemberAndBadBytes() {
		ArrayList<Object> list = new ArrayList<>(Arrays.asList(new Object()));
		// ArrayList itself is serializable but its plain Object element is not, so writing fails
		// and is reported as the checked SerializableException.
		assertThrows(SerializableException.class, () -> ObjectUtils.getBytes(list));
		// UTF-8 text lacks the object-stream header, so reading fails with
		// StreamCorruptedException as the cause.
		SerializableException e = assertThrows(SerializableException.class, () -> ObjectUtils.getObject("不是对象流".getBytes(StandardCharsets.UTF_8), ArrayList.class));
		assertTrue(e.getCause() instanceof StreamCorruptedException);
	}
}
