/*
 * Handles the reply to an exchange request. It closes the popup's loading dialog and parses the
 * XML through ExchangePopup.parseExchangeResult. On code 1 it adds the requested count to
 * playableTimes, stores the returned value as the chosen option's new balance and closes the
 * popup. Any other code splits msg on '@' and, when there are at least four fields, posts a
 * feedback request whose reply FeedbackResponseHandler discards. A network failure only closes the
 * dialog and shows a toast, leaving the popup open.
 */
package com.elribex.test103;

import android.widget.Toast;

import com.network.http.client.LotteryRequest;
import com.network.http.client.RetainedResponseHandler;
import com.elribex.model.PrizeItem;
import com.elribex.model.ServiceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class ExchangeResponseHandler extends RetainedResponseHandler
{
	final ExchangePopup popup;
	
	ExchangeResponseHandler(final ExchangePopup exchangePopup) {
		this.popup = exchangePopup;
	}
	
	@Override
	public void onSuccess(final String responseData) {
		
		if(this.popup.loadingDialog != null) {
			this.popup.loadingDialog.dismiss();
		}
		
		PrizeItem result = null;
		
		try
		{
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			
			XmlPullParser parser = pullParserFactory.newPullParser();
			
			// getBytes uses the platform default charset, and a null encoding in setInput lets the
			// parser detect the encoding itself.
			ByteArrayInputStream is = new ByteArrayInputStream(responseData.getBytes());
			
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			
			parser.setInput(is, null);
			
			result = this.popup.parseExchangeResult(parser);
			
		}
		catch(XmlPullParserException ex) {
			
			ex.printStackTrace();
			
		}
		catch(IOException e2) {
			
			e2.printStackTrace();
			
		}
		
		// result stays null only when parsing threw one of the two caught exceptions, since
		// parseExchangeResult otherwise returns an item.
		if(result == null) {
			
			Toast.makeText(this.popup.context, "操作失败", Toast.LENGTH_SHORT).show();
			
			this.popup.dismiss();
			
		}
		else {
			
			if(result.code == 1) {
				Toast.makeText(this.popup.context, "兑换成功", Toast.LENGTH_SHORT).show();
				
					// For option 1 with count 3 and playableTimes 2, plays become 5 and
					// swValidPoints takes the server's value rather than a local subtraction of 3
					// * 20.
					if(popup.exchangeType == 1) {
						if(popup.exchangeCount > 0) {
							MainViewActivity.saleInfo.playableTimes = MainViewActivity.saleInfo.playableTimes + popup.exchangeCount;
							// Resetting the count makes the count > 0 guard skip a second update
							// for the same request.
							popup.exchangeCount = 0;
							MainViewActivity.saleInfo.swValidPoints = result.value;
						}
					}
					else if(popup.exchangeType == 2) {
						if(popup.exchangeCount > 0) {
							MainViewActivity.saleInfo.playableTimes = MainViewActivity.saleInfo.playableTimes + popup.exchangeCount;
							popup.exchangeCount = 0;
							MainViewActivity.saleInfo.notSwValidPoints = result.value;
						}
					}
				
				popup.dismiss();
			}
			else {
				// msg 中以 @ 分隔的各字段
				String[] arrTemp = result.msg.split("@");
				ServiceInfo sInfo = new ServiceInfo();
				// With fewer than four fields nothing more happens and the popup stays open; with
				// four, the fourth field goes into birthday and the third into address.
				if(arrTemp.length >= 4) {
					sInfo.title = arrTemp[0];
					sInfo.code = arrTemp[1];
					sInfo.description = arrTemp[2];
					sInfo.date = arrTemp[3];
					
					LotteryRequest	lr = new LotteryRequest();
					String strBody = String.format("<IntegralFeedback><userId>%d</userId><userCode>%s</userCode><birthday>%s</birthday><address>%s</address></IntegralFeedback>",
								MainViewActivity.userId, MainViewActivity.userCode, sInfo.date, sInfo.description);
					try
					{
						// Posted to the same endpoint as the exchange request itself.
						lr.post(popup.context, "http://service.example:9087/ussWebservice/ws/rs/marketPoint/addChangePresentXmApp", new StringEntity(strBody, "application/soap+xml", "UTF-8"), "application/soap+xml;charset=utf-8", new FeedbackResponseHandler(this));
					}
					catch(UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
					
				}
			}
			
		}
		
	}
	
	@Override
	public void onStart() {}
	
	/**
	 * The popup stays open and the shared sale info is untouched, so the user can retry.
	 */
	@Override
	public void onFailure(final Throwable e, final String s) {
		
		if(this.popup.loadingDialog != null) {
			this.popup.loadingDialog.dismiss();
		}
		
		Toast.makeText(this.popup.context, "网络错误", Toast.LENGTH_SHORT).show();
		
	}
}
