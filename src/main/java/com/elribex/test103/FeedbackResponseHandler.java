package com.elribex.test103;

import com.network.http.client.e;

class FeedbackResponseHandler extends e 
{
	final ExchangeResponseHandler exchangeHandler;
	FeedbackResponseHandler(final ExchangeResponseHandler handler)
	{
		this.exchangeHandler = handler;
	}
	
	@Override
	public void a(final String responseData) {}
	
	@Override
	public void a(final Throwable e, final String s) {}
}
