/*
 * Parses a response body as XML and hands the prepared pull parser to the prize list screen, which
 * reads the winning records from it. A malformed body goes to the same toast that a failed request
 * shows.
 */
package com.elribex.test103;

import android.widget.Toast;

import com.network.http.client.RetainedResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class WinningInfoCallback extends RetainedResponseHandler
{
final PrizeListActivity activity;
WinningInfoCallback(final PrizeListActivity prizeListActivity) {
	this.activity = prizeListActivity;
}
@Override
public void onSuccess(final String responseData) {
	
	try
	{
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		// With namespace processing off, the screen's parsing code sees tag names exactly as
		// written, prefixes included.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(new ByteArrayInputStream(responseData.getBytes()), null);
		this.activity.parseWinningInfo(parser);
	}
	catch(XmlPullParserException e)
	{
		e.printStackTrace();
		// A parse error is passed to onFailure, so the user sees the network-error toast. An
		// IOException is only logged and shows nothing.
		this.onFailure(e, responseData);
	}
	catch(IOException e2)
	{
		e2.printStackTrace();
	}
}

@Override
public void onFailure(final Throwable e, final String responseData) {
	Toast.makeText(this.activity, "网络错误", Toast.LENGTH_SHORT).show();
}
}
