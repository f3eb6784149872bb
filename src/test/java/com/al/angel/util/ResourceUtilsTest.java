/*
 * Exercises ResourceUtils conversions among File, Resource, URL and class-path names, plus reading
 * a resource as UTF-8 text. It also checks the errors for a null list and for resources that do
 * not exist. The TemporaryFolder rule gives each test a fresh directory and deletes it afterwards.
 */
package com.al.angel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.al.angel.exception.ExecutionException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class ResourceUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void convertsResources() throws Exception {
		File file = folder.newFile("a.txt");
		// One temporary file becomes one resource; wrapping the array as a list lets the List
		// overloads be checked against the same content.
		Resource[] resources = ResourceUtils.getResources(new File[] { file });
		List<Resource> list = Arrays.asList(resources);
		assertArrayEquals(resources, ResourceUtils.toArray(list));
		assertEquals(file.toURI().toURL(), ResourceUtils.getUrls(list)[0]);
		assertEquals(file, ResourceUtils.getFiles(list)[0]);
		assertTrue(ResourceUtils.getClassPathResources(Arrays.asList("test.properties"), getClass().getClassLoader())[0].exists());
	}

	@Test
	public void rejectsNullListAndMissingFile() {
		// A null list is rejected with IllegalArgumentException instead of producing an empty
		// array.
		assertThrows(IllegalArgumentException.class, () -> ResourceUtils.toArray(null));
		ExecutionException e = assertThrows(ExecutionException.class, () -> ResourceUtils.getFiles(new Resource[] { new ClassPathResource("missing.txt") }));
		// This message carries only the path, missing.txt, whereas readText's message at the end
		// of this file embeds the full resource description.
		assertEquals("文件[missing.txt]不存在", e.getMessage());
	}

	@Test
	public void readsUtf8Text() {
		assertEquals("天使 angel", ResourceUtils.readText(new ByteArrayResource("天使 angel".getBytes(StandardCharsets.UTF_8))));
	}

	@Test
	public void reportsMissingResource() {
		ExecutionException e = assertThrows(ExecutionException.class, () -> ResourceUtils.readText(new ClassPathResource("missing.txt")));
		assertEquals("无法读取资源[class path resource [missing.txt]]", e.getMessage());
	}
}
