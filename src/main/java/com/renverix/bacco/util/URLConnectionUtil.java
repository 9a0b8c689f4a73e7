/*
 * Opens HTTP connections with a timeout and method, form-encodes a params map into the body for
 * POST, and hands back the connection only when the server answers 200. The stream helpers and
 * doGet build on openConnection and turn a non-200 reply into a null result instead of an
 * exception. Network failures still propagate as IOException.
 */
package com.renverix.bacco.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 连接URL地址获取服务器上数据流，封装HttpURLConnection的使用
 * 
 */
public class URLConnectionUtil {

	/**
	 * 打开连接
	 * @param uri 
	 * @return 响应码不是200时返回null
	 * @throws IOException
	 */
	public static HttpURLConnection openConnection(String uri,int timeOut, String charset,String method,Map params ) throws IOException {
		LogUtil.info("URLConnectionUtil_tag", uri);
		URL url = new URL(uri);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(timeOut);
		conn.setRequestMethod(method);
		
		// equals2 is case-sensitive, so only the exact string "POST" sends a body. Params are
		// ignored for any other method.
		if(StringUtil.equals2(method, "POST")){
			conn.setDoOutput(true);
			if(params!=null&&params.size()!=0){
				StringBuffer paramsStr=new StringBuffer();
				for(Object key:params.keySet()){
					if(paramsStr.length()!=0){
						paramsStr.append("&");
					}
					// Values must be Strings or the cast throws, and keys are appended without
					// encoding. With UTF-8, the entry {a: "x y"} becomes a=x+y.
					String value=(String)params.get(key);
					paramsStr.append(key).append("=").append(URLEncoder.encode(value, charset));
				}
				// The URL-encoded values are ASCII; the keys are converted with the platform
				// default charset.
				byte[] paramsBs=paramsStr.toString().getBytes();
				conn.getOutputStream().write(paramsBs);
			}
			
		}
		// getResponseCode sends the request and waits for the reply. Only a connect timeout is set
		// here, not a read timeout.
		int ok=conn.getResponseCode();
		if(ok!=HttpURLConnection.HTTP_OK){
			conn.disconnect();
			conn=null;
		}
		
		return conn;
	}
	/**
	 * 打开连接
	 * @param uri
	 * @return HttpURLConnection
	 * @throws IOException
	 */
	public static HttpURLConnection openConnection(String uri) throws IOException{ 
		// Defaults are a 10-second connect timeout, UTF-8, GET and no parameters.
		return openConnection(uri,10000,"UTF-8","GET", null);
	}
	
	public static InputStream getInputStream(HttpURLConnection conn) throws IOException {
		return conn==null?null:conn.getInputStream();
	}

	public static InputStream getInputStream(String uri,int timeOut, String charset,String method,Map params) throws IOException {
		HttpURLConnection conn=openConnection(uri, timeOut, charset, method, params);
		return conn!=null?conn.getInputStream():null;
	}
	public static InputStream getInputStream(String uri) throws IOException {
		return URLConnectionUtil.getInputStream(uri,10000,"UTF-8","GET",null);
	}

	/**
	 * GET请求，读取响应体
	 * @return 响应码不是200时返回null
	 */
	public static String doGet(String uri) throws IOException {
		InputStream is = getInputStream(uri);
		if (is == null) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		try {
			while ((len = is.read(buf)) > 0) {
				bos.write(buf, 0, len);
			}
		} finally {
			is.close();
		}
		// The body is decoded as UTF-8 whatever charset the server declares.
		return bos.toString("UTF-8");
	}
}
