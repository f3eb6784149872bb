package com.al.angel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.RequestDispatcher;

import org.junit.Test;
import org.slf4j.Logger;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;

/**
 * Tests WebUtils against Spring's servlet mocks. The cases cover naming the container's default
 * servlet, logging request details through a Logger, and taking a path's suffix. They also cover
 * telling forwarded from included requests by their dispatcher attributes.
 */
public class WebUtilsTest {

	@Test
	public void namesDefaultServletOrFails() {
		MockServletContext context = new MockServletContext();
		// With the default dispatcher unregistered, the lookup is expected to throw
		// IllegalStateException; after setDefaultServletName the set name is returned.
		context.unregisterNamedDispatcher("default");
		assertThrows(IllegalStateException.class, () -> WebUtils.getDefaultServletName(context));
		context.setDefaultServletName("resin-file");
		assertEquals("resin-file", WebUtils.getDefaultServletName(context));
	}

	@Test
	public void logsRequestPaths() {
		List<String> lines = new ArrayList<>();
		// A dynamic proxy implements Logger with no logging backend. Each debug call records its
		// first two arguments joined by a space, and every other method returns null.
		Logger logger = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[] { Logger.class },
				(proxy, method, args) -> {
					if (method.getName().equals("debug"))
						lines.add(args[0] + " " + args[1]);
					return null;
				});
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/page.do");
		WebUtils.LogRequest(request, logger);
		// Nine debug lines are expected for one request, and the RequestURI entry is the
		// placeholder pattern followed by the path.
		assertEquals(9, lines.size());
		assertTrue(lines.contains("请求资源[RequestURI]：[{}] /app/page.do"));
	}

	@Test
	public void findsSuffix() {
		// The suffix is taken from the last path segment before the ;jsessionid part, so the dots
		// in v1.2 and AB.12 are not picked up. A path with no dot in its last segment gives null.
		assertEquals("png", WebUtils.getSuffix("/v1.2/img/logo.png;jsessionid=AB.12"));
		assertNull(WebUtils.getSuffix("/v1.2/page"));
	}

	@Test
	public void tellsForwardFromInclude() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		assertFalse(WebUtils.isForward(request) || WebUtils.isInclude(request));
		request.setAttribute(RequestDispatcher.FORWARD_REQUEST_URI, "/before");
		assertTrue(WebUtils.isForward(request));
		assertFalse(WebUtils.isInclude(request));
		assertEquals("/before", WebUtils.getForwardRequestURI(request));
		request.setAttribute(RequestDispatcher.INCLUDE_REQUEST_URI, "/part");
		assertTrue(WebUtils.isInclude(request));
	}
}
