/*
 * Sends HTTP requests through one shared Apache HttpClient and returns the response as UTF-8 text.
 * getClient builds the client lazily under a lock, using a thread-safe connection manager for http
 * on port 80 and https on port 443. executeRequest builds a GET or POST and runs it, requestString
 * reads the returned entity into a String, and postBody is the public entry that posts a raw body.
 * Checked exceptions from these steps are rethrown unchanged through sneakyThrow rather than
 * wrapped.
 */
package com.renverix.bacco.util;

import com.renverix.bacco.service.PlaceholderFormatter;

import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

	/**
	 * Created once by getClient and then reused by every request; because the getter is
	 * synchronized, two threads cannot build two clients.
	 */
	private static HttpClient client;

	/**
	 * @return the HttpClient
	 */
	public static synchronized HttpClient getClient() {
		if (client == null) {
			HttpParams params = new BasicHttpParams();
			// 设置httpclient的一些基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpProtocolParams
					.setUserAgent(
							params,
							"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
			// 超时设置
			ConnManagerParams.setTimeout(params, 10000);
			// Timeouts are in milliseconds: 10 s to obtain a pooled connection, 10 s to connect,
			// and 50 s of socket inactivity while reading.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 50000);

			// 设置我们的HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			// 使用线程安全的连接管理来创建HttpClient
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);
			client = new DefaultHttpClient(conMgr, params);
		}
		return client;
	}

	/**
	 * @param url
	 *            请求地址
	 * @param method
	 *            0为GET，1为POST
	 * @param gzip
	 *            未使用
	 * @param template
	 *            用于填充GET请求地址的参数
	 * @param formParams
	 *            POST提交的表单参数
	 * @param body
	 *            请求体内容
	 * @param xmlContentType
	 *            是否将Content-Type设为application/xml
	 * @return
	 */
	private static HttpEntity executeRequest(String url, int method,
			boolean gzip, String[] template, NameValuePair[] formParams,
			String body, boolean xmlContentType) {
		HttpClient client = getClient();
		HttpEntity responseEntity = null;
		HttpUriRequest request = null;

		try {
			if (method == 0) { // GET
				// For GET, PlaceholderFormatter fills the template values into the URL before the
				// request is built.
				url = PlaceholderFormatter.formatTemplate(url, template);
				request = new HttpGet(url);
			} else if (method == 1) { // POST
				request = new HttpPost(url);
				if (!StringUtil.isEmpty(body)) {
					((HttpPost) request).setHeader("Content-Type",
							"text/xml; charset=UTF-8");
					((HttpPost) request).setEntity(new StringEntity(body,
							HTTP.UTF_8));
				}
				// A non-empty formParams array replaces any body entity set just above, although
				// the text/xml header from that step remains.
				if (formParams != null && formParams.length != 0){
					List<NameValuePair> formParamList = Arrays.asList(formParams);
					((HttpPost) request).setEntity(new UrlEncodedFormEntity(
							formParamList, HTTP.UTF_8));
				}
				// setHeader replaces the earlier Content-Type, so xmlContentType takes precedence
				// over the text/xml value.
				if (xmlContentType) {
					((HttpPost) request).setHeader("Content-Type",
							"application/xml");
				}
			} 

			// Any method other than 0 or 1 leaves request null, and the request ends here in an
			// exception.
			if (request == null) {

				throw new Exception("");
			}

			// 设置HttpClient接口属性
			request.getParams().setParameter(
					ClientPNames.COOKIE_POLICY,
					CookiePolicy.BROWSER_COMPATIBILITY);
			// The entity is returned unread; requestString consumes its stream later.
			HttpResponse response = client.execute(request);
			responseEntity = response.getEntity();

		} catch (Exception e) {
			throw HttpUtils.<RuntimeException>sneakyThrow(e);
		}

		return responseEntity;
	}

	private static String requestString(String url, int method, boolean gzip,
			String[] template, NameValuePair[] formParams, String body,
			boolean xmlContentType) {
		String responseText = null;

		try {
			HttpEntity entity = executeRequest(url, method, gzip, template,
					formParams, body, xmlContentType);
			// A response without an entity yields null instead of text.
			if (entity != null) {

				responseText = EntityUtils.toString(entity, HTTP.UTF_8);
			}

		} catch (Exception e) {
			throw HttpUtils.<RuntimeException>sneakyThrow(e);
		}
		return responseText;
	}
	
	/**
	 * 直传请求内容的请求方法
	 * @param url
	 * @param body
	 * @return
	 */
	public static String postBody(String url, String body) {
		// Posts body as text/xml in UTF-8 with no form parameters and returns the response text,
		// or null if the response has no entity.
		return requestString(url, 1, false, null, null, body, false);
	}

	// 原样抛出受检异常而无需在方法签名中声明
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original checked exception is thrown as is;
		// the RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
