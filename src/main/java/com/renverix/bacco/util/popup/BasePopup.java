/*
 * Base for the app's popup windows. The constructor inflates a layout into a PopupWindow with the
 * given size, animation, focus and outside-touch settings, and subclasses then look up their
 * widgets in contentView. showBelow anchors the window under a view, and isShowing and dismiss
 * both tolerate a null window.
 */
package com.renverix.bacco.util.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 自定义弹出窗口
 */
public abstract class BasePopup {

	protected Context context;//上下文
	protected PopupWindow popupWindow;//窗口
	protected View contentView;//内容视图
	protected LayoutInflater inflater;
	/**
	 * Built from the runtime class, so each subclass gets its own tag value.
	 */
	protected String tag = getClass().getName() + "_tag";

	public BasePopup(Context context, int layoutResID, int width, int height,
			int animationStyle, boolean focusable, boolean outsideTouchable) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// Inflated without a parent; the window's size comes from the width and height arguments.
		contentView = inflater.inflate(layoutResID, null, false);

		popupWindow = new PopupWindow(contentView, width, height, focusable);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(outsideTouchable);
		popupWindow.setAnimationStyle(animationStyle);
	}

	public void showBelow(View anchor, int offsetX, int offsetY) {
		// 在anchor下方显示窗口
		popupWindow.showAsDropDown(anchor, offsetX, offsetY);
		popupWindow.update();
	}

	public boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
