/*
 * Loads test.properties from the class path both as a URL and as a Spring resource and expects
 * name=angel either way. For a file that does not exist, each overload throws ExecutionException
 * whose message embeds the resource description or the URL.
 */
package com.al.angel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.al.angel.exception.ExecutionException;

import java.io.File;
import java.net.URL;

import org.junit.Test;
import org.springframework.core.io.ClassPathResource;

public class PropertyUtilsTest {

	@Test
	public void loadsFromUrlAndResource() {
		assertEquals("angel", PropertyUtils.loadProperties(getClass().getResource("/test.properties")).getProperty("name"));
		assertEquals("angel", PropertyUtils.loadProperties(new ClassPathResource("test.properties")).getProperty("name"));
	}

	@Test
	public void reportsMissingFile() throws Exception {
		ClassPathResource resource = new ClassPathResource("missing.properties");
		ExecutionException e = assertThrows(ExecutionException.class, () -> PropertyUtils.loadProperties(resource));
		assertEquals(String.format("加载属性文件[%s]失败", resource.getDescription()), e.getMessage());
		// A file URL for missing.properties under the working directory, expected not to exist,
		// drives the URL overload into its failure branch.
		URL url = new File("missing.properties").toURI().toURL();
		e = assertThrows(ExecutionException.class, () -> PropertyUtils.loadProperties(url));
		assertEquals(String.format("加载属性文件[%s]失败", url), e.getMessage());
	}
}
