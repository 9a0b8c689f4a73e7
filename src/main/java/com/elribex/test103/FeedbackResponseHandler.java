/*
 * Receives the reply to the feedback request sent by ExchangeResponseHandler and discards both
 * success and failure, so that request leaves no visible trace on screen.
 */
package com.elribex.test103;

import com.network.http.client.RetainedResponseHandler;

class FeedbackResponseHandler extends RetainedResponseHandler 
{
	final ExchangeResponseHandler exchangeHandler;
	FeedbackResponseHandler(final ExchangeResponseHandler handler)
	{
		this.exchangeHandler = handler;
	}
	
	@Override
	public void onSuccess(final String responseData) {}
	
	@Override
	public void onFailure(final Throwable e, final String s) {}
}
