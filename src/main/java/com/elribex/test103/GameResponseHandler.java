/*
 * Turns the reply to a draw request into a disk spin, using GameActivity.parseResponse to read the
 * XML. Flag 1 unpacks the '@'-separated msg, decrements playableTimes, counts a win for prize
 * types other than 4, 8 and 12, and schedules a spin whose angle depends on the prize type. Flag 2
 * zeroes the play count and spins one full turn with prize type 13. A null result or any other
 * flag shows the network error.
 */
package com.elribex.test103;

import android.widget.Toast;

import com.network.http.client.RetainedResponseHandler;
import com.elribex.model.LotteryResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class GameResponseHandler extends RetainedResponseHandler
{
final GameActivity activity;
GameResponseHandler(final GameActivity gameActivity) {
	this.activity = gameActivity;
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
	    
	    LotteryResult result = this.activity.parseResponse(parser);
	    if(result == null) {
	    	// 网络错误
	    	this.activity.showNetworkError();
	    } else if(result.returnFlag == 1) {
	    	// 正常中奖
	    	final String[] arrs = result.msg.split("@");
			// msg needs at least three fields with integer second and third parts; for example
			// "text@57@5" gives message "text", record 57 and prize type 5.
			this.activity.prizeType = Integer.parseInt(arrs[2]);
			this.activity.lotteryMessage = arrs[0];
			this.activity.recordId = Integer.parseInt(arrs[1]);
			// 每次转一次盘，剩余次数自动减少1，不论中没中奖
			MainViewActivity.saleInfo.playableTimes--;
			this.activity.leftTimesText.setText(String.valueOf(MainViewActivity.saleInfo.playableTimes));
			if(this.activity.prizeType != 4 && this.activity.prizeType != 8 && this.activity.prizeType != 12) {
				// 如果中奖，中奖数量自动加1
				MainViewActivity.saleInfo.winCount++;
			}
			// Prize type 5 gives 1080 - 150 = 930 degrees and 1000 + 930 / 720 * 1000 = 2291.67,
			// cut to 2291 ms; types 0 to 12 span 1080 down to 720 degrees.
			float arcDegree = 1080 - this.activity.prizeType * 30;
			double animationTime = 1000 + arcDegree * (1.0/720) * 1000;
			this.activity.scheduleRotation(arcDegree, (int)animationTime);
	    } else if(result.returnFlag == 2) {
	    	// 没有可玩次数
	    	MainViewActivity.saleInfo.playableTimes = 0;
	    	Toast.makeText(this.activity, "没有可玩次数", Toast.LENGTH_SHORT).show();
	    	this.activity.leftTimesText.setText(String.valueOf(MainViewActivity.saleInfo.playableTimes));
	    	this.activity.prizeType = 13;
	    	// One full turn takes 1000 + 360 / 720 * 1000 = 1500 ms.
	    	float arcDegree = 360;
			double animationTime = 1000 + arcDegree * (1.0/720) * 1000;
			this.activity.scheduleRotation(arcDegree, (int)animationTime);
	    } else {
	    	// 网络错误
	    	this.activity.showNetworkError();
	    }
	    
	}
	catch(XmlPullParserException e)
	{
		e.printStackTrace();
		// A parse error is shown as a network error through onFailure, while an IOException is
		// only printed.
		this.onFailure(e, responseData);
	}
	catch(IOException e2)
	{
		e2.printStackTrace();
	}
	
}

@Override
public void onFailure(final Throwable e, final String responseData) {
	this.activity.showNetworkError();
}
}
