/*
 * Shows the utilities working together. It parses an XML string and prints the first node an XPath
 * matches, deep-clones a list through serialization, and creates an object from a class name. It
 * then prints memory figures. When command-line arguments are given, the first two replace the
 * built-in XML text and XPath.
 */
package com.al.angel;

import com.al.angel.util.InstantiationUtils;
import com.al.angel.util.MemoryUtils;
import com.al.angel.util.SerializationUtils;
import com.al.angel.util.XMLUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.dom4j.Document;
import org.dom4j.Node;

/**
 * 调用示例：解析XML字符串，按XPath查找，深度克隆，按类名实例化，并打印内存情况
 * 
 */
public class Example {

	public static void main(String[] args) {
		String xml = args.length > 0 ? args[0] : "<books><book id=\"1\">天使</book></books>";
		String xPath = args.length > 1 ? args[1] : "//book";
		Document document = XMLUtils.string2XML(xml);
		Node node = XMLUtils.findNode(document, xPath);
		// node is null when the XPath matches nothing, so a message is printed instead of calling
		// asXML.
		System.out.println(node == null ? String.format("XPath[%s]没有匹配的节点", xPath) : node.asXML());

		ArrayList<String> list = new ArrayList<>(Arrays.asList("天使", "angel"));
		Object copy = SerializationUtils.clone(list);
		// Expected to print true for equality and false for identity, showing the clone is a
		// separate instance with the same content.
		System.out.println(String.format("克隆[%s]，相等[%s]，同一对象[%s]", copy, copy.equals(list), copy == list));

		ArrayList<?> created = InstantiationUtils.instantiate("java.util.ArrayList");
		System.out.println(String.format("按类名创建[%s]", created.getClass().getName()));
		System.out.print(MemoryUtils.getMemoryInfo());
	}
}
