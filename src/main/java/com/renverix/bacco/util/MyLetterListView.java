/*
 * A custom view that draws a vertical index strip of '#' and A to Z and reports which letter the
 * finger is over. onDraw splits the view's height evenly among the 27 letters and highlights
 * currentIndex. dispatchTouchEvent maps the touch y to those same slots, updates currentIndex and
 * notifies the listener. The touching flag and currentIndex are the state shared between touch
 * handling and drawing, and both are reset on release or cancel.
 */
package com.renverix.bacco.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 处理侧边字母导航的视图类
 * 
 */
public class MyLetterListView extends View {
	private OnTouchingLetterChangedListener listener;
	//定义字母数组
	private final String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };
	/**
	 * -1 means no letter is selected. It is set back to -1 on up or cancel, so no highlight
	 * remains afterwards.
	 */
	private int currentIndex = -1; //字母索引的值
	private final Paint paint = new Paint(); //画笔
	private boolean touching=false;//定义是否触摸事件标识符 默认为未触发状态

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	//重写父类的事件绘制方法
	/**
	 * onDraw方法 该方法是对形状字母的处理
	 * 字母的大小 字母的颜色
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.parseColor("#40000000")); //设置列表字母的背景颜色
		int height = getHeight();//高度
		int width = getWidth(); //宽度
		// Integer division: a 550px view gives 550/27=20px per letter, and the 10 leftover pixels
		// at the bottom hold no letter.
		int singleHeight = height / letters.length; //根据字母数组的长度来定义分隔的单位高度，每个字母一个区域
		for (int i = 0; i < letters.length; i++) {
			paint.setTextSize(18);//设置字母字体大小
			paint.setColor(Color.WHITE);//设置字母颜色
			paint.setTypeface(Typeface.DEFAULT_BOLD);//设置字母字体风格
			paint.setAntiAlias(true);//抗锯齿
			if (i == currentIndex) {
				paint.setColor(Color.parseColor("#3399ff"));//选中的字母改变颜色
				paint.setFakeBoldText(true);
			}
			
			float xPos = width / 2 - paint.measureText(letters[i]) / 2; //x坐标位置，使字母水平居中
			// The text baseline sits at the bottom of each slot, so letter i is drawn at
			// y=singleHeight*(i+1), for example y=20 for '#'.
			float yPos = singleHeight * i + singleHeight;//y坐标位置
			canvas.drawText(letters[i], xPos, yPos, paint);
			// The reset clears the highlight colour and the fake bold, so the next letter starts
			// from the defaults set at the top of the loop.
			paint.reset();
		}
	}
	
	/**返回当前是否处于触摸状态
	 * @return
	 */
	public boolean isTouching(){
		return touching;
	}
	/*
	 * 适应android的触摸事件
	 * @param touch事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();//取得动作类型
		final float y = event.getY(); //取得y坐标
		final int oldIndex = currentIndex;
		final OnTouchingLetterChangedListener listener = MyLetterListView.this.listener;
		// Maps y by its share of the full height. For example, y=105 in a 540px view gives
		// (int)(105/540*27)=5, which is 'E'. Indexes outside 0..26 are ignored by the checks
		// below.
		final int i = (int) (y / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching=true;
			if (listener != null) {
				listener.onTouchingChanged(touching);
			}
			//触摸位置对应的字母发生变化且索引有效时，通知监听器并记录索引
			if (oldIndex != i) {
				// Without a listener, currentIndex is never updated, so no letter is highlighted
				// either.
				if (listener != null) {
					if (i >= 0 && i < letters.length) {
						listener.onLetterChanged(letters[i]);//调用监听器里面的onLetterChanged方法，将Listview列表移动到相应的位置
						currentIndex = i; //定位字母的索引
						invalidate(); //重绘
					}
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			//在方法中与ACTION_DOWN中使用相同
			if (oldIndex != i) {
				if (listener != null) {
					if (i >= 0 && i < letters.length) {
						listener.onLetterChanged(letters[i]);
						currentIndex = i;
						invalidate();
					}
				}
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching=false;
			//当触摸松开或被取消后将currentIndex的值重新赋值为-1
			currentIndex = -1;
			if (listener != null) {
				listener.onTouchingChanged(touching);
			}
			//重绘以更新字体以及背景
			invalidate();
			break;
		}
		return true; //dispatchTouchEvent方法返回true 表示事件已处理 不再向下层View扩散
	}
	/**
	 * Not reached through this view's own touch dispatch, because dispatchTouchEvent never calls
	 * super. It only defers to View.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	
	/**设置
	 * @param listener
	 */
	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Implemented by the screen hosting the strip. onLetterChanged fires once for each new valid
	 * slot the finger enters, and onTouchingChanged fires on down and on up or cancel.
	 */
	public interface OnTouchingLetterChangedListener {
		/**由接口来监听字母的改变
		 * @param s 当前选中的字母
		 */
		public void onLetterChanged(String s);
		//通过bool值来通知触摸状态的变化
		public void onTouchingChanged(boolean touching);
	}
	
}
