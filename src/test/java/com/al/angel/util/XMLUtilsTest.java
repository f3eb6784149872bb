/*
 * Exercises XMLUtils over dom4j documents: building, parsing and loading, XPath lookups, and child
 * and attribute handling. It also covers XSD validation with positioned error messages, plus
 * printing and writing. Most tests parse test.xml from the class path. There, per the assertions,
 * a books root holds two book elements; the second has the text Angel, and the first has exactly
 * the attributes id and lang.
 */
package com.al.angel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.al.angel.exception.ExecutionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.XPath;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.ClassPathResource;

public class XMLUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Parses a new copy on each call, so a test may change its document without affecting others.
	 */
	private static Document books() {
		return XMLUtils.loadDocument(new ClassPathResource("test.xml"));
	}

	private static InputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void createsAndParsesDocuments() {
		Document created = XMLUtils.createDocument();
		created.addElement("books").addElement("book").addAttribute("id", "3");
		assertEquals("3", XMLUtils.string2XML(created.asXML()).getRootElement().element("book").attributeValue("id"));
		assertEquals(2, books().getRootElement().elements("book").size());
		Document bean = XMLUtils.object2XML(new ArrayList<>(Arrays.asList("天使")));
		assertEquals("天使", XMLUtils.findNode(bean, "//string").getText());
	}

	@Test
	public void rejectsMalformedXmlAndSkipsExternalEntities() throws Exception {
		// An unclosed root must fail; the test fixes only the cause, dom4j's DocumentException,
		// not the wrapper's exact type.
		RuntimeException e = assertThrows(RuntimeException.class, () -> XMLUtils.string2XML("<books>"));
		assertTrue(e.getCause() instanceof DocumentException);
		File secret = folder.newFile("secret.txt");
		Files.write(secret.toPath(), "hidden-content".getBytes(StandardCharsets.UTF_8));
		// Declares an external entity pointing at the temporary file and references it inside the
		// root. The assertion requires that the parsed root text not contain the file's content.
		String xml = "<!DOCTYPE books [<!ENTITY x SYSTEM \"" + secret.toURI() + "\">]><books>&x;</books>";
		assertFalse(XMLUtils.loadDocument(stream(xml)).getRootElement().getText().contains("hidden-content"));
	}

	@Test
	public void findsByXPathFromDocumentElementAndNode() {
		Document document = books();
		Element root = document.getRootElement();
		// The same root is passed as Document, Element and Node to reach every overload. Relative
		// paths such as book apply from the root, while //book searches the whole document.
		Node node = root;
		XPath all = XMLUtils.string2XPath("//book");
		List<?>[] lists = { XMLUtils.findElements(document, "//book"), XMLUtils.findElements(document, all),
				XMLUtils.findElements(root, "book"), XMLUtils.findElements(root, all), XMLUtils.findElements(node, "book"),
				XMLUtils.findElements(node, all), XMLUtils.findNodes(document, "//book"), XMLUtils.findNodes(document, all),
				XMLUtils.findNodes(root, "book"), XMLUtils.findNodes(root, all), XMLUtils.findNodes(node, "book"),
				XMLUtils.findNodes(node, all) };
		for (List<?> list : lists)
			assertEquals(2, list.size());
		XPath second = XMLUtils.string2XPath("//book[2]");
		// XPath positions start at one, so each of the twelve lookups must return the second book,
		// whose text is Angel.
		Node[] found = { XMLUtils.findElement(document, "//book[2]"), XMLUtils.findElement(document, second),
				XMLUtils.findElement(root, "book[2]"), XMLUtils.findElement(root, second), XMLUtils.findElement(node, "book[2]"),
				XMLUtils.findElement(node, second), XMLUtils.findNode(document, "//book[2]"), XMLUtils.findNode(document, second),
				XMLUtils.findNode(root, "book[2]"), XMLUtils.findNode(root, second), XMLUtils.findNode(node, "book[2]"),
				XMLUtils.findNode(node, second) };
		for (Node match : found)
			assertEquals("Angel", match.getText());
	}

	@Test
	public void findsNothingWithoutMatch() {
		Document document = books();
		// With no match, the list form returns an empty list and the single form returns null.
		assertTrue(XMLUtils.findElements(document, "//magazine").isEmpty());
		assertNull(XMLUtils.findElement(document, "//magazine"));
	}

	@Test
	public void listsChildrenAndRemovesAttributes() {
		Element root = books().getRootElement();
		root.addElement("note");
		assertEquals(3, XMLUtils.getChilds(root).size());
		Element first = XMLUtils.getChilds(root, "book").get(0);
		assertEquals(2, XMLUtils.getAttributes(first).size());
		// Names the element lacks, such as missing, are ignored; after lang is removed only id
		// remains. The call with no names then removes every attribute.
		XMLUtils.removeAttributes(first, "lang", "missing");
		assertEquals("id", XMLUtils.getAttributes(first).get(0).getName());
		XMLUtils.removeAttributes(first);
		assertTrue(XMLUtils.getAttributes(first).isEmpty());
	}

	@Test
	public void validatesAgainstXsd() throws Exception {
		// The last argument is a label used in error messages.
		XMLUtils.validateXML(books(), "test.xsd", "书目");
		XMLUtils.validateXML(new ClassPathResource("test.xml").getInputStream(), new ClassPathResource("test.xsd").getInputStream(), "书目");
	}

	@Test
	public void reportsInvalidDocumentWithPosition() throws Exception {
		Document invalid = XMLUtils.string2XML("<books><book>无编号</book></books>");
		ExecutionException e = assertThrows(ExecutionException.class, () -> XMLUtils.validateXML(invalid, "test.xsd", "书目"));
		assertTrue(e.getMessage(), e.getMessage().startsWith("XML文件[书目]中第["));
		InputStream xsd = new ClassPathResource("test.xsd").getInputStream();
		e = assertThrows(ExecutionException.class, () -> XMLUtils.validateXML(stream("<books>\n<book>无编号</book></books>"), xsd, "书目"));
		assertTrue(e.getMessage(), e.getMessage().startsWith("XML文件[书目]中第[2]行，第["));
	}

	@Test
	public void reportsMissingXsd() {
		ExecutionException e = assertThrows(ExecutionException.class, () -> XMLUtils.validateXML(books(), "missing.xsd", "书目"));
		// The message shows the XSD name resolved as a class-path resource.
		assertEquals("XML文档校验文件[class path resource [missing.xsd]]不存在", e.getMessage());
	}

	@Test
	public void printsAndWritesXml() throws Exception {
		Document document = XMLUtils.string2XML("<books><book id=\"1\">天使</book></books>");
		// System.out is swapped for a UTF-8 buffer and restored in finally, so a failing print
		// cannot leave later output captured.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			XMLUtils.printXML(document);
		} finally {
			System.setOut(out);
		}
		assertTrue(new String(buffer.toByteArray(), StandardCharsets.UTF_8).contains("<book id=\"1\">天使</book>"));
		File file = new File(folder.getRoot(), "out.xml");
		XMLUtils.writeXML(document, file.getPath());
		assertEquals("天使", XMLUtils.loadDocument(file.getPath()).getRootElement().elementText("book"));
	}
}
