/*
 * Popup with a search box. The layout, size, animation style and two flags go to BasePopup. A
 * click on the search button sends the trimmed keyword to the caller's handler as message 1 under
 * the key "values", then dismisses the popup.
 */
package com.renverix.bacco.util.popup;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renverix.bacco.R;

/**
 * 关键字搜索: 点击搜索后把关键字(values)发给handler(what=1)
 */
public class KeywordSearchDialog extends BasePopup implements View.OnClickListener {

	private final Handler handler;
	private final EditText keywordInput;

	public KeywordSearchDialog(Context context, int width, int height, Handler handler) {
		super(context, R.layout.zbsj_search, width, height,
				R.style.area_smoke_search_anim, true, true);
		this.handler = handler;
		keywordInput = (EditText) contentView.findViewById(R.id.editSearch);
		Button searchButton = (Button) contentView.findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// obtainMessage(1) makes the handler the message's target, so sendMessage delivers it on
		// that handler's thread.
		Message msg = handler.obtainMessage(1);
		Bundle data = new Bundle();
		data.putString("values", keywordInput.getText().toString().trim());
		msg.setData(data);
		handler.sendMessage(msg);
		dismiss();
	}
}
