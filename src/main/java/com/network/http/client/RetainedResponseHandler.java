package com.network.http.client;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Response handler kept referenced while its request is in flight, so that its callbacks reach the main thread.
 */
public class RetainedResponseHandler extends AsyncHttpResponseHandler {

	/** Handlers with a request in flight: the library's main-thread handler only holds them weakly. */
	static final Set<RetainedResponseHandler> pending = Collections.synchronizedSet(new HashSet<RetainedResponseHandler>());

	@Override
	public void onFinish() {
		// Drops the strong reference once the request ends; a subclass that overrides onFinish
		// must call super, or the handler stays in pending.
		pending.remove(this);
	}
}
