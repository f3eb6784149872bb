package com.al.angel.util;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;

/**
 * HttpServletRequest类                                                                                               <br>
 * 1.request.getRequestedSessionId() 	返回由客户端指定的会话session的ID                                              <br>
 * 2.request.getUserPrincipal() 	   返回类似Principal对象，包含用户名字                                             <br>
 * 3.request.getRequestURI() 	       返回请求行中的资源名部分                                                       <br>
 * 4.request.getRequestURL() 	       返回用于发出请求的URL，包括协议、服务器名、端口号、资源路径，但不 包括查询参数部分 <br>
 * 5.request.getServletPath() 	       返回请求URL中映射到当前servlet的部分                                           <br>
 * 6.request.getContextPath() 	       返回属于服务属性部分的路径                                                    <br>
 * 7.request.getPathInfo() 	           返回在请求URL中位于servlet路径后面的所有额外路径信息                            <br>
 * 8.request.getRemoteUser() 	       返回需要验证的用户名                                                         <br>
 * 9.request.getSession() 	           返回session对象，如果没有，则新建                                            <br>
 * </p><p>
 * JSP表达式语言(EL)访问变量的类别                                                                                          <br>
 * Scope	Variables accessible from script in this scope                                                        <br>
 * 页面作用域        pageScope, pageContext.servletContext	应用 ServletContext 对象(application 作用域)的属性           <br>
 * 请求   作用域    requestScope                               请求对象的属性                                             <br>
 * 会话   作用域    sessionScope                               session 对象的属性                                        <br>
 * 应用   作用域    applicationScope                           应用 ServletContext 对象(application 作用域)的属性         <br>
 * </p><p>
 * 在调用#forward()和#include()方法之后，在目标页面特定的一些参数
 * <p>PROPERTY_NAME_REQUEST_URI	                javax.servlet.include.request_uri	    RequestURI      <br>
 * <p>PROPERTY_NAME_CONTEXT_PATH	            javax.servlet.include.context_path	    ContextPath     <br>
 * <p>PROPERTY_NAME_SERVLET_PATH	            javax.servlet.include.servlet_path	    ServletPath     <br>
 * <p>PROPERTY_NAME_PATH_INFO	                javax.servlet.include.path_info	        PathInfo        <br>
 * <p>PROPERTY_NAME_QUERY_STRING	            javax.servlet.include.query_string	    QueryString     <br>
 * </p><p>
 * getProtocol()：获取客户机所用的通信协议的名字                                                      <br>
 * getRemoteAddr()：获取客户机的IP地址，URL格式的字符串                                               <br>
 * getRemoteHost()：获取客户机的完整主机名                                                           <br>
 * getRemoteUser()：如果使用了安全控制(.htaccess)，则获取客户机的登录名字
 */
public abstract class WebUtils {

    //Servlet里面处理静态资源默认的名称
    private static String DEFAULT_SERVLET_NAME = null;

    /**
     * 获取容器中处理静态资源的默认Servlet名称
     *
     * @param servletContext Servlet上下文
     * @return 默认Servlet名称
     */
    public static String getDefaultServletName(ServletContext servletContext) {
        // The name is looked up once and cached in a static field, so every later call returns the
        // first result, even for a different ServletContext.
        if (DEFAULT_SERVLET_NAME == null) {
            //tomcat默认处理静态资源的servlet名称
            String defaultTomcat = "default";
            //谷歌app引擎默认处理静态资源的servlet名称
            String googleAppEngine = "_ah_default";
            //resin默认处理静态资源的servlet名称
            String defaultResin = "resin-file";
            //weblogic默认处理静态资源的servlet名称
            String defaultWebLogic = "FileServlet";
            //websphere默认处理静态资源的servlet名称
            String defaultWebSphere = "SimpleFileServlet";
//			根据以上的servlet名称获取servlet对象
            if (servletContext.getNamedDispatcher(defaultTomcat) != null) {
                DEFAULT_SERVLET_NAME = defaultTomcat;
            } else if (servletContext.getNamedDispatcher(googleAppEngine) != null) {
                DEFAULT_SERVLET_NAME = googleAppEngine;
            } else if (servletContext.getNamedDispatcher(defaultResin) != null) {
                DEFAULT_SERVLET_NAME = defaultResin;
            } else if (servletContext.getNamedDispatcher(defaultWebLogic) != null) {
                DEFAULT_SERVLET_NAME = defaultWebLogic;
            } else if (servletContext.getNamedDispatcher(defaultWebSphere) != null) {
                DEFAULT_SERVLET_NAME = defaultWebSphere;
            } else {
                // This is reached only when none of the five names has a dispatcher; nothing is
                // cached, so the next call probes again.
                throw new IllegalStateException("获取处理静态资源的Servlet名称异常");
            }
        }
        return DEFAULT_SERVLET_NAME;
    }

    /**
     * 打印Request中对象的属性信息
     *
     * @param request
     * @param logger
     */
    public static void LogRequest(HttpServletRequest request, Logger logger) {
        // All output is at debug level, so nothing is written unless the logger has debug enabled;
        // the request getters still run on every call.
        logger.debug("上下文路径[ContextPath]：[{}]", request.getContextPath());
        logger.debug("请求地址[LocalAddr]: [{}]", request.getLocalAddr());
        logger.debug("请求名称[LocalName]: [{}]", request.getLocalName());
        logger.debug("路径信息[PathInfo]：[{}]", request.getPathInfo());
        logger.debug("请求参数[QueryString]：[{}]", request.getQueryString());
        logger.debug("Servlet路径[ServletPath]：[{}]", request.getServletPath());
        logger.debug("请求资源[RequestURI]：[{}]", request.getRequestURI());
        logger.debug("请求链接[RequestURL]：[{}]", request.getRequestURL());
        logger.debug("会话ID[RequestedSessionId]：[{}]", request.getRequestedSessionId());
    }

    /**
     * 获取URI最后的后缀名
     *
     * @param uri 资源标示
     * @return 后缀名
     */
    public static String getSuffix(String uri) {
        String result = null;
        // Only the last path segment can hold the suffix, so dots in directory names such as
        // "/v1.2/page" are ignored.
        int slashIndex = uri.lastIndexOf('/');
        String substr;
        // A slash at index 0 keeps the whole string, but the leading slash does not affect the
        // later dot search.
        if (slashIndex > 0) {
            substr = uri.substring(slashIndex + 1);
        } else {
            substr = uri;
        }
        // The session id that is rewritten into the URL is cut off first, so its characters are
        // never taken as the suffix.
        int paramIndex = substr.indexOf(";jsessionid=");
        if (paramIndex < 0)
            result = substr;
        else
            result = substr.substring(0, paramIndex);
        // Worked example: "/app/img/logo.png;jsessionid=AB12" gives segment
        // "logo.png;jsessionid=AB12", then "logo.png", then "png". With no dot the result is null,
        // and a trailing dot gives "".
        int dotIndex = result.lastIndexOf('.');
        if (dotIndex >= 0)
            result = result.substring(dotIndex + 1);
        else
            result = null;
        return result;
    }

    /**
     * 获取请求转发之前的URI <br>
     * 此URI不是类似于getRequestURI(),getRequestURL()等获取的请求URI
     *
     * @param request 请求对象
     * @return URI
     */
    public static String getForwardRequestURI(HttpServletRequest request) {
        // Precondition: the request must have been forwarded (see isForward). Otherwise
        // getAttribute returns null and toString throws NullPointerException.
        String uri = RequestDispatcher.FORWARD_REQUEST_URI;
        return request.getAttribute(uri).toString();
    }

    /**
     * 是否是请求转发
     *
     * @param request
     * @return
     */
    public static boolean isForward(HttpServletRequest request) {
        String uri = RequestDispatcher.FORWARD_REQUEST_URI;
        // The container sets this attribute only on a forwarded request, so its presence is the
        // whole test.
        if (request.getAttribute(uri) != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 是否是请求包含
     *
     * @param request
     * @return
     */
    public static boolean isInclude(HttpServletRequest request) {
        // The include attribute is checked separately from the forward one; a request can carry
        // both when an included resource was reached through a forward.
        String uri = RequestDispatcher.INCLUDE_REQUEST_URI;
        if (request.getAttribute(uri) != null) {
            return true;
        } else {
            return false;
        }
    }

}
