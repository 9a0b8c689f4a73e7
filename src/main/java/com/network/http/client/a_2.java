package com.network.http.client;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Asynchronous HTTP client that retries failed requests through {@link RetryHandler}.
 */
public class a_2 extends AsyncHttpClient {

	public a_2() {
		((DefaultHttpClient) getHttpClient()).setHttpRequestRetryHandler(new RetryHandler(5));
	}

	public void a(Context context, String url, HttpEntity entity, String contentType, RetainedResponseHandler handler) {
		post(context, url, entity, contentType, handler);
	}

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
			String contentType, ResponseHandlerInterface responseHandler, Context context) {
		if (responseHandler instanceof RetainedResponseHandler) {
			RetainedResponseHandler.pending.add((RetainedResponseHandler) responseHandler);
		}
		return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
	}
}
