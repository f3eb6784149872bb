/*
 * Checks that SerializationUtils.clone yields an equal but independent deep copy and that
 * serialize and deserialize round-trip through streams. It also checks that a non-serializable
 * element makes clone fail with ExecutionException caused by NotSerializableException.
 */
package com.al.angel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.al.angel.exception.ExecutionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.NotSerializableException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class SerializationUtilsTest {

	@Test
	@SuppressWarnings("unchecked")
	public void clonesDeeply() {
		HashMap<String, ArrayList<String>> original = new HashMap<>();
		original.put("书", new ArrayList<>(Arrays.asList("天使")));
		HashMap<String, ArrayList<String>> copy = (HashMap<String, ArrayList<String>>) SerializationUtils.clone(original);
		assertEquals(original, copy);
		// Adding to the copy's inner list must leave the original's inner list with its single
		// element, proving the nested list was copied rather than shared.
		copy.get("书").add("angel");
		assertEquals(Arrays.asList("天使"), original.get("书"));
	}

	@Test
	public void roundTripsThroughStreams() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The written bytes collect in the output buffer, and that array feeds a new input stream
		// for reading back.
		SerializationUtils.serialize("天使", out);
		assertEquals("天使", SerializationUtils.deserialize(new ByteArrayInputStream(out.toByteArray())));
	}

	@Test
	public void rejectsUnserializableMember() {
		ArrayList<Object> list = new ArrayList<>(Arrays.asList(new Object()));
		ExecutionException e = assertThrows(ExecutionException.class, () -> SerializationUtils.clone(list));
		assertTrue(e.getCause() instanceof NotSerializableException);
	}
}
