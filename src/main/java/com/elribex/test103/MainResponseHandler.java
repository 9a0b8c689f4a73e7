/*
 * Loads the main screen's sale info from the server reply: parseSaleInfo reads the XML, then the
 * texts are refreshed and the buttons enabled. A network failure or parse error shows a toast and
 * resets the sale info before the same refresh, so the screen becomes usable either way.
 */
package com.elribex.test103;

import android.widget.Toast;

import com.network.http.client.RetainedResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class MainResponseHandler extends RetainedResponseHandler
{
final MainViewActivity activity;
MainResponseHandler(final MainViewActivity mainViewActivity) {
	this.activity = mainViewActivity;
}
@Override
public void onSuccess(final String responseData) {
	
	try
	{
		XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = pullParserFactory.newPullParser();
		ByteArrayInputStream is = new ByteArrayInputStream(responseData.getBytes());
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(is, null);
		this.activity.parseSaleInfo(parser);
		this.activity.refreshTexts();
		this.activity.enableButtons();
	}
	catch(XmlPullParserException e)
	{
		e.printStackTrace();
		this.onFailure(e, responseData);
	}
	catch(IOException e2)
	{
		// An IOException is only printed, leaving the texts and buttons as they were.
		e2.printStackTrace();
	}
}

@Override
public void onFailure(final Throwable e, final String responseData) {
	Toast.makeText(this.activity, "网络错误", Toast.LENGTH_SHORT).show();
	this.activity.resetSaleInfo();
	this.activity.refreshTexts();
	this.activity.enableButtons();
}
}
