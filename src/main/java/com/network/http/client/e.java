package com.network.http.client;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Response handler: success, failure and start callbacks, delivered on the main thread.
 */
public class e extends AsyncHttpResponseHandler {

	/** Handlers with a request in flight: the library's main-thread handler only holds them weakly. */
	static final Set<e> pending = Collections.synchronizedSet(new HashSet<e>());

	public void a() {}

	public void a(String content) {}

	public void a(Throwable error, String content) {}

	@Override
	public void onStart() {
		a();
	}

	@Override
	public void onSuccess(String content) {
		a(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		a(error, content);
	}

	@Override
	public void onFinish() {
		pending.remove(this);
	}
}
