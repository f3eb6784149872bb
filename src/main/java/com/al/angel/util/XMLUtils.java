package com.al.angel.util;

import com.al.angel.BaseConstants;
import com.al.angel.exception.ExecutionException;

import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.XPath;
import org.dom4j.io.DocumentSource;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.dom4j.xpath.DefaultXPath;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * 基于dom4j的XML文档工具类：读取、查找、转换、校验与输出XML文档
 */
public abstract class XMLUtils {

    /**
     * <b>function:</b> 创建一个空的文档对象
     *
     * @return 文档对象
     */
    public static Document createDocument() {
        return DocumentHelper.createDocument();
    }

    /**
     * <b>function:</b> 创建不解析外部实体的XML读取器
     *
     * @return XML读取器
     */
    private static SAXReader createSAXReader() {
        // Every parse in this class uses this reader, so external entities are switched off for
        // every document it loads.
        SAXReader reader = new SAXReader();
        try {
            // Turning off external general and parameter entities stops the parser from reading
            // files or URLs that the document names.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // A parser that does not support these features fails here instead of silently loading
            // a reader that still resolves entities.
            throw new RuntimeException("读取XML文档失败", e);
        }
        return reader;
    }

    /**
     * <b>function:</b> 解析并生成一个文档对象
     *
     * @param path 文档在文件的路径
     * @return 文档对象
     */
    public static Document loadDocument(String path) {
        try {
            SAXReader reader = createSAXReader();
            // The path is handed straight to dom4j, which treats it as a system id, so it may be a
            // file path or a URL.
            return reader.read(path);
        } catch (DocumentException e) {
            throw new RuntimeException("读取XML文档失败", e);
        }
    }

    /** <b>function:</b> 通过资源解析并生成一个文档对象
     * @param resource 文档的资源对象
     * @return 文档对象
     */
    public static Document loadDocument(Resource resource) {
        try {
            // The stream overload closes this stream, so it must not be closed again here.
            return loadDocument(resource.getInputStream());
        } catch (IOException e) {
            throw new RuntimeException("读取XML文档失败", e);
        }
    }

    /**
     * <b>function:</b> 通过流解析并生成一个文档对象
     *
     * @param inputStream 文档的输入流
     * @return 文档对象
     */
    public static Document loadDocument(InputStream inputStream) {
        try {
            // The inner try converts the parse error, and the outer finally closes the stream on
            // both success and failure. The caller's stream is always consumed.
            try {
                SAXReader reader = createSAXReader();
                return reader.read(inputStream);
            } catch (DocumentException e) {
                throw new RuntimeException("读取XML文档失败", e);
            }
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                // A close failure raised here replaces any parse exception that is still in
                // flight.
                throw new RuntimeException("关闭输入流失败", e);
            }
        }
    }

    /** <b>function:</b> 在文档获取指定路径的文档元素
     * @param document 文档对象
     * @param xPath xpath路径
     * @return 文档元素列表
     */
    public static List<Element> findElements(Document document, String xPath) {
        // The raw node list is returned as a list of elements without any check. Expressions that
        // match text or attributes put non-Element objects into it, and these fail only when a
        // caller casts them.
        return document.selectNodes(xPath);
    }

    /** <b>function:</b> 在文档获取指定路径的文档元素
     * @param document 文档对象
     * @param xPath xpath对象
     * @return 文档元素列表
     */
    public static List<Element> findElements(Document document, XPath xPath) {
        return xPath.selectNodes(document);
    }

    /** <b>function:</b> 在文档元素获取指定路径的文档元素
     * @param element 文档元素对象
     * @param xPath xpath路径
     * @return 文档元素列表
     */
    public static List<Element> findElements(Element element, String xPath) {
        return element.selectNodes(xPath);
    }

    /** <b>function:</b> 在文档元素获取指定路径的文档元素
     * @param element 文档元素对象
     * @param xPath xpath对象
     * @return 文档元素列表
     */
    public static List<Element> findElements(Element element, XPath xPath) {
        return xPath.selectNodes(element);
    }

    /** <b>function:</b> 在文档节点获取指定路径的文档元素
     * @param node 文档节点对象
     * @param xPath xpath路径
     * @return 文档元素列表
     */
    public static List<Element> findElements(Node node, String xPath) {
        return node.selectNodes(xPath);
    }

    /** <b>function:</b> 在文档节点获取指定路径的文档元素
     * @param node 文档节点对象
     * @param xPath xpath对象
     * @return 文档元素列表
     */
    public static List<Element> findElements(Node node, XPath xPath) {
        return xPath.selectNodes(node);
    }

    /**
     * <b>function:</b> 在文档获取指定路径的文档节点
     *
     * @param document 文档对象
     * @param xPath    xpath路径
     * @return 文档节点
     */
    public static List<Node> findNodes(Document document, String xPath) {
        return document.selectNodes(xPath);
    }

    /**
     * <b>function:</b> 在文档获取指定路径的文档节点
     *
     * @param document 文档对象
     * @param xPath    xpath对象
     * @return 文档节点
     */
    public static List<Node> findNodes(Document document, XPath xPath) {
        return xPath.selectNodes(document);
    }

    /**
     * <b>function:</b> 在文档元素获取指定路径的文档节点
     *
     * @param element 文档元素对象
     * @param xPath   xpath路径
     * @return 文档节点
     */
    public static List<Node> findNodes(Element element, String xPath) {
        return element.selectNodes(xPath);
    }

    /**
     * <b>function:</b> 在文档元素获取指定路径的文档节点
     *
     * @param element 文档元素对象
     * @param xPath   xpath对象
     * @return 文档节点
     */
    public static List<Node> findNodes(Element element, XPath xPath) {
        return xPath.selectNodes(element);
    }

    /**
     * <b>function:</b> 在文档节点获取指定路径的文档节点
     *
     * @param node  文档节点对象
     * @param xPath xpath路径
     * @return 文档节点
     */
    public static List<Node> findNodes(Node node, String xPath) {
        return node.selectNodes(xPath);
    }

    /**
     * <b>function:</b> 在文档节点获取指定路径的文档节点
     *
     * @param node  文档节点对象
     * @param xPath xpath对象
     * @return 文档节点
     */
    public static List<Node> findNodes(Node node, XPath xPath) {
        return xPath.selectNodes(node);
    }

    /**
     * <b>function:</b> 在文档获取指定路径的文档元素
     *
     * @param document 文档对象
     * @param xPath    xpath路径
     * @return 文档元素
     */
    public static Element findElement(Document document, String xPath) {
        // The cast throws ClassCastException when the first match is not an element; no match
        // gives null, which casts safely.
        return (Element) document.selectSingleNode(xPath);
    }

    /**
     * <b>function:</b> 在文档获取指定路径的文档元素
     *
     * @param document 文档对象
     * @param xPath    xpath对象
     * @return 文档元素
     */
    public static Element findElement(Document document, XPath xPath) {
        return (Element) xPath.selectSingleNode(document);
    }

    /**
     * <b>function:</b> 在文档元素获取指定路径的文档元素
     *
     * @param element 文档元素对象
     * @param xPath   xpath路径
     * @return 文档元素
     */
    public static Element findElement(Element element, String xPath) {
        return (Element) element.selectSingleNode(xPath);
    }

    /**
     * <b>function:</b> 在文档元素获取指定路径的文档元素
     *
     * @param element 文档元素对象
     * @param xPath   xpath对象
     * @return 文档元素
     */
    public static Element findElement(Element element, XPath xPath) {
        return (Element) xPath.selectSingleNode(element);
    }

    /**
     * <b>function:</b> 在文档节点获取指定路径的文档元素
     *
     * @param node  文档节点对象
     * @param xPath xpath路径
     * @return 文档元素
     */
    public static Element findElement(Node node, String xPath) {
        return (Element) node.selectSingleNode(xPath);
    }

    /**
     * <b>function:</b> 在文档节点获取指定路径的文档元素
     *
     * @param node      文档节点对象
     * @param xPathExpr xpath对象
     * @return 文档元素
     */
    public static Element findElement(Node node, XPath xPathExpr) {
        return (Element) xPathExpr.selectSingleNode(node);
    }

    /**
     * <b>function:</b> 在文档获取指定路径的文档节点
     *
     * @param document 文档对象
     * @param xPath    xpath路径
     * @return 文档节点
     */
    public static Node findNode(Document document, String xPath) {
        return document.selectSingleNode(xPath);
    }

    /**
     * <b>function:</b> 在文档获取指定路径的文档节点
     *
     * @param document 文档对象
     * @param xPath    xpath对象
     * @return 文档节点
     */
    public static Node findNode(Document document, XPath xPath) {
        return xPath.selectSingleNode(document);
    }

    /**
     * <b>function:</b> 在文档元素获取指定路径的文档节点
     *
     * @param element 文档元素对象
     * @param xPath   xpath路径
     * @return 文档节点
     */
    public static Node findNode(Element element, String xPath) {
        return element.selectSingleNode(xPath);
    }

    /**
     * <b>function:</b> 在文档元素获取指定路径的文档节点
     *
     * @param element   文档元素对象
     * @param xPathExpr xpath对象
     * @return 文档节点
     */
    public static Node findNode(Element element, XPath xPathExpr) {
        return xPathExpr.selectSingleNode(element);
    }

    /**
     * <b>function:</b> 在文档节点获取指定路径的文档节点
     *
     * @param node  文档节点对象
     * @param xPath xpath路径
     * @return 文档节点
     */
    public static Node findNode(Node node, String xPath) {
        return node.selectSingleNode(xPath);
    }

    /**
     * <b>function:</b> 在文档节点获取指定路径的文档节点
     *
     * @param node      文档节点对象
     * @param xPathExpr xpath对象
     * @return 文档节点
     */
    public static Node findNode(Node node, XPath xPathExpr) {
        return xPathExpr.selectSingleNode(node);
    }

    /**
     * <b>function:</b> 获取所有的子元素
     *
     * @param element 元素
     * @return 所有的子元素
     */
    public static List<Element> getChilds(Element element) {
        // The children are copied into a new list, so callers can change the element while they
        // walk the result.
        List<Element> childs = null;
        try {
            childs = new LinkedList<>();
            Iterator<Element> it = element.elementIterator();
            while (it.hasNext()) {
                childs.add(it.next());
            }
            return childs;
        } finally {
            // Clearing the local variable does not affect the list that has already been returned.
            childs = null;
        }
    }

    /**
     * <b>function:</b> 获取指定名称的所有子元素
     *
     * @param element 元素
     * @param name    指定的元素名称
     * @return 所有的子元素
     */
    public static List<Element> getChilds(Element element, String name) {
        List<Element> childs = null;
        try {
            childs = new LinkedList<>();
            Iterator<Element> it = element.elementIterator(name);
            while (it.hasNext()) {
                childs.add(it.next());
            }
            return childs;
        } finally {
            childs = null;
        }
    }

    /**
     * <b>function:</b> 获取元素的所有属性
     *
     * @param element 元素对象
     * @return 所有属性
     */
    public static List<Attribute> getAttributes(Element element) {
        List<Attribute> attributes = null;
        try {
            attributes = new LinkedList<>();
            Iterator<Attribute> it = element.attributeIterator();
            while (it.hasNext()) {
                attributes.add(it.next());
            }
            return attributes;
        } finally {
            attributes = null;
        }
    }

    /**
     * <b>function:</b> 移除所有属性
     *
     * @param element 元素对象
     */
    public static void removeAttributes(Element element) {
        // The removal walks a copy of the attributes, so changing the element during the loop does
        // not disturb the iteration.
        List<Attribute> attributes = getAttributes(element);
        for (Attribute attribute : attributes) {
            element.remove(attribute);
        }
    }

    /**
     * <b>function:</b> 移除指定名称的属性
     *
     * @param element        元素对象
     * @param attributeNames 属性名称
     */
    public static void removeAttributes(Element element, String... attributeNames) {
        for (String name : attributeNames) {
            // This is null when no attribute has the name, and such a name is skipped.
            Attribute attribute = element.attribute(name);
            if (attribute != null) {
                element.remove(attribute);
            }
        }
    }

    /**
     * <b>function:</b> 将符合XPath规则的字符串生成XPath对象
     *
     * @param xPath 字符串
     * @return XPath对象
     */
    public static XPath string2XPath(String xPath) {
        // The expression is compiled here, so a reused XPath object avoids parsing the string
        // again for each lookup.
        return new DefaultXPath(xPath);
    }

    /**
     * <b>function:</b> 将字符串转换为XML文档对象
     *
     * @param xml XML字符串
     * @return 文档对象
     */
    public static Document string2XML(String xml) {
        Document document;
        try {
            SAXReader reader = createSAXReader();
            // Parsing from a StringReader means any encoding declared inside the string is
            // ignored; the characters are already decoded.
            document = reader.read(new StringReader(xml));
        } catch (DocumentException e) {
            throw new RuntimeException("字符串转换为XML文档失败", e);
        }
        return document;
    }

    /**
     * <b>function:</b> 将对象转换为XML文档对象
     *
     * @param object Java对象
     * @return 文档对象
     */
    public static Document object2XML(Object object) {
        ByteArrayOutputStream bo = null;
        try {
            bo = new ByteArrayOutputStream();

            // XMLEncoder writes the bean graph of the object through its public getters and
            // setters.
            XMLEncoder encoder = new XMLEncoder(bo);
            encoder.writeObject(object);
            encoder.flush();
            // close writes the closing tags, so it must come before toByteArray; otherwise the
            // bytes would hold an incomplete document.
            encoder.close();

            return loadDocument(new ByteArrayInputStream(bo.toByteArray()));
        } finally {
            try {
                // Closing a ByteArrayOutputStream does nothing, and the bytes have already been
                // copied for parsing.
                bo.flush();
                bo.close();
            } catch (IOException e) {
                throw new RuntimeException("关闭输出流失败", e);
            }
            bo = null;
        }
    }

    /**
     * <b>function:</b> 使用指定的XSD文件校验XML文档的合法性
     *
     * @param document  文档对象
     * @param schemaXSD 校验文件的路径
     * @param reason    校验描述
     */
    public static void validateXML(Document document, String schemaXSD, String reason) {
        // The string is resolved against the classpath, not the file system.
        validateXML(document, new ClassPathResource(schemaXSD), reason);
    }

    /**
     * <b>function:</b> 使用指定的XSD文件校验XML文档的合法性
     *
     * @param document  文档对象
     * @param schemaXSD 校验文件的资源对象
     * @param reason    校验描述
     */
    public static void validateXML(Document document, Resource schemaXSD, String reason) {
        // A missing schema raises the module's ExecutionException, while an I/O failure on a
        // schema that does exist becomes a plain RuntimeException.
        if (!schemaXSD.exists()) {
            throw new ExecutionException(String.format("XML文档校验文件[%s]不存在", schemaXSD));
        }
        // The stream is closed here once validation ends, on success and on failure.
        try (InputStream xsd = schemaXSD.getInputStream()) {
            validateXML(document, xsd, reason);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * <b>function:</b> 使用指定的XSD文件流校验XML文档的合法性
     *
     * @param document    文档对象
     * @param schemaXSD   校验文件的文件流
     * @param description 文档描述
     */
    public static void validateXML(Document document, InputStream schemaXSD, String description) {
        try {
            // A new factory and schema are built on every call, so the schema is compiled again
            // each time.
            SchemaFactory xmlFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema = xmlFactory.newSchema(new StreamSource(schemaXSD));
            Validator validator = schema.newValidator();
            // The dom4j document is validated in memory through DocumentSource, so line and column
            // numbers come from the event stream rather than the source text.
            validator.validate(new DocumentSource(document));
        } catch (SAXParseException e) {
            throw new ExecutionException(String.format("XML文件[%s]中第[%s]行，第[%s]列存在错误[%s]",
                    description, e.getLineNumber(), e.getColumnNumber(), e.getMessage()), e);
        } catch (SAXException e) {
            throw new ExecutionException(String.format("解析[%s]错误：[%s]", description, e.getMessage()), e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * <b>function:</b> 使用指定的XSD文件校验XML文档的合法性
     *
     * @param xml       输入流
     * @param schemaXSD 校验文件的文件流
     * @param reason    校验描述
     */
    public static void validateXML(InputStream xml, InputStream schemaXSD, String reason) {
        try {
            SchemaFactory xmlFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema = xmlFactory.newSchema(new StreamSource(schemaXSD));
            Validator validator = schema.newValidator();
            // This limits external DTD access while the streamed document is parsed; the document
            // overload above does not set it.
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            validator.validate(new StreamSource(xml));
        } catch (SAXParseException e) {
            throw new ExecutionException(String.format("XML文件[%s]中第[%s]行，第[%s]列存在错误[%s]", reason, e.getLineNumber(), e.getColumnNumber(), e.getMessage()), e);
        } catch (SAXException e) {
            throw new ExecutionException(String.format("解析[%s]错误：[%s]", reason, e.getMessage()), e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * <b>function:</b> 在控制台打印XML文档对象
     *
     * @param document 文档对象
     */
    @SuppressWarnings("resource")
    public static void printXML(Document document) {
        XMLWriter writer;
        try {
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding(BaseConstants.CHARSET);
            // The writer wraps System.out and is only flushed, never closed, so standard output
            // stays usable after the call.
            writer = new XMLWriter(System.out, format);
            writer.write(document);
            writer.flush();
        } catch (IOException e) {
            throw new RuntimeException("在控制台打印XML文档失败", e);
        } finally {
            writer = null;
        }
    }

    /**
     * <b>function:</b> 将文档对象写入文件
     *
     * @param document 文档对象
     * @param fileXML  文件路径
     */
    public static void writeXML(Document document, String fileXML) {
        XMLWriter writer;
        try {
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding(BaseConstants.CHARSET);
            // close also flushes the file. If write throws, the file stream is still closed.
            try (FileOutputStream out = new FileOutputStream(fileXML)) {
                writer = new XMLWriter(out, format);
                writer.write(document);
                writer.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("将文档对象写入：" + fileXML + " 失败", e);
        } finally {
            writer = null;
        }
    }
}
