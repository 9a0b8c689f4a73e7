package com.network.http.client;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The client the lottery screens send their requests with: it retries failed requests through {@link RetryHandler}
 * and keeps a {@link RetainedResponseHandler} referenced while its request is in flight.
 */
public class LotteryRequest extends AsyncHttpClient {

	/**
	 * The cast is needed because only DefaultHttpClient exposes setHttpRequestRetryHandler; every
	 * request from this instance gets RetryHandler(5).
	 */
	public LotteryRequest() {
		((DefaultHttpClient) getHttpClient()).setHttpRequestRetryHandler(new RetryHandler(5));
	}

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
			String contentType, ResponseHandlerInterface responseHandler, Context context) {
		// Registered before the request starts, so the handler is held strongly until its onFinish
		// removes it; other handler types are sent unchanged.
		if (responseHandler instanceof RetainedResponseHandler) {
			RetainedResponseHandler.pending.add((RetainedResponseHandler) responseHandler);
		}
		return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
	}
}
