/*
 * Converts between Spring Resource objects, files, URLs and class-path locations, and reads
 * resources as UTF-8 text. Each converter builds an output array of the same length and order as
 * its input, filling it element by element. Assert.notNull rejects null inputs with
 * IllegalArgumentException in every converter except getClassPathResources, which has no such
 * check. getReader opens a stream-backed reader, and readText drains that reader into a string and
 * closes it. Access failures are wrapped in ExecutionException naming the resource.
 */
package com.al.angel.util;

import com.al.angel.exception.ExecutionException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.List;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.util.Assert;
import org.springframework.util.FileCopyUtils;

/**
 * 资源工具类
 * 
 * 
 */
public abstract class ResourceUtils {

	/**
	 * 将资源链表转化为资源数组
	 * 
	 * @param list
	 *            资源链表
	 * @return 与资源链表对应的数组
	 */
	public static Resource[] toArray(List<Resource> list) {
		Assert.notNull(list);
		// Passing a presized array lets toArray fill it in place instead of allocating a new one.
		return list.toArray(new Resource[list.size()]);
	}

	/**
	 * 将文件对象数组转变为资源数组
	 */
	public static Resource[] getResources(File[] files) {
		Assert.notNull(files);
		Resource[] resources = new Resource[files.length];
		for (int i = 0; i < files.length; i++)
			resources[i] = new FileSystemResource(files[i]);
		return resources;
	}

	/**
	 * 获取资源链表中所有资源的URL
	 * 
	 * @param resources
	 *            资源链表
	 * @return 与资源链表对应的URL数组
	 * @throws ExecutionException
	 *             获取URL异常时抛出
	 */
	public static URL[] getUrls(List<Resource> resources) {
		Assert.notNull(resources);
		URL[] urls = new URL[resources.size()];
		for (int i = 0; i < resources.size(); i++) {
			Resource resource = resources.get(i);
			try {
				// The first resource without a URL form aborts the whole conversion, and the URLs
				// already collected are discarded.
				urls[i] = resource.getURL();
			} catch (IOException e) {
				throw new ExecutionException(String.format("资源[%s]转化为URL对象失败", resource.getDescription()), e);
			}
		}
		return urls;
	}

	/**
	 * 将spring资源文件转化为文件对象
	 * 
	 * @param resources
	 *            spring资源文件
	 * @return 与资源文件对应的文件对象数组
	 * @throws ExecutionException
	 *             无法得到文件对象
	 */
	public static File[] getFiles(Resource[] resources) {
		Assert.notNull(resources);
		File[] files = new File[resources.length];
		for (int i = 0; i < files.length; i++)
			try {
				// getFile resolves only resources backed by the file system. A
				// FileNotFoundException is reported by file name without its cause, and any other
				// I/O failure is reported by description with the cause attached.
				files[i] = resources[i].getFile();
			} catch (FileNotFoundException e) {
				throw new ExecutionException(String.format("文件[%s]不存在", resources[i].getFilename()));
			} catch (IOException e) {
				throw new ExecutionException(String.format("无法将[%s]转化为File对象", resources[i].getDescription()), e);
			}
		return files;
	}

	/**
	 * 将spring资源链表转化为文件对象
	 * 
	 * @param resources
	 *            spring资源文件
	 * @return 与资源文件对应的文件对象数组
	 * @throws ExecutionException
	 *             无法得到文件对象
	 */
	public static File[] getFiles(List<Resource> resources) {
		return getFiles(toArray(resources));
	}

	/**
	 * 将classpath下的多个Java类路径转化为spring的类资源对象。
	 * 
	 * @param locations
	 *            Java类路径列表
	 * @param classLoader
	 *            类加载器
	 * @return spring的类资源对象
	 */
	public static Resource[] getClassPathResources(List<String> locations, ClassLoader classLoader) {
		Resource[] resources = new Resource[locations.size()];
		for (int i = 0; i < locations.size(); i++)
			resources[i] = new ClassPathResource(locations.get(i), classLoader);
		return resources;
	}

	/**
	 * 资源文件读取，UTF8编码
	 * 
	 * @param resource
	 *            要读取的资源
	 * @return 字符流读取器
	 * @throws ExecutionException
	 *             无法读取资源时抛出
	 */
	public static Reader getReader(Resource resource) {
		try {
			// The charset name is fixed, and the caller owns the returned reader and must close
			// it.
			return new InputStreamReader(resource.getInputStream(), "UTF8");
		} catch (Exception e) {
			throw new ExecutionException(String.format("无法读取资源[%s]", resource.getDescription()), e);
		}
	}

	/**
	 * 读取资源内容
	 * 
	 * @param resource
	 *            待读取的资源
	 * @return 资源内容
	 * @throws ExecutionException
	 *             无法读取资源时抛出
	 */
	public static String readText(Resource resource) {
		Reader reader = null;
		try {
			reader = getReader(resource);
			// The whole resource is read into one string. The finally block closes the reader and
			// ignores close errors, so a failure partway through the read still releases it.
			return FileCopyUtils.copyToString(reader);
		} catch (Exception e) {
			throw new ExecutionException(String.format("无法读取资源[%s]", resource.getDescription()), e);
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
				}
		}
	}
}
