/*
 * A TextView that draws its own text in onDraw. While scrolling is on, the text slides left by
 * speed pixels per frame and wraps once it has fully left the view. initScrollText must run first:
 * it takes the text, the paint and all positions, and until it runs paint is null. A click toggles
 * scrolling through startScroll and stopScroll, and the save and restore methods keep the current
 * position and the on/off state when the view is recreated.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可以滚动的TextView
 */
public class MyTextView extends TextView implements View.OnClickListener {

    public static final String TAG = MyTextView.class.getSimpleName();

    private float textWidth = 0f;
    private float offset = 0f;
    private float currentX = 0f;
    /**
     * y坐标
     */
    private float baseline = 0f;
    /**
     * 开始坐标
     */
    private float startX = 0f;
    /**
     * 结束位置
     */
    private float endX = 0f;
    /**
     * scroll开关
     */
    public boolean scrolling = false;

    private Paint paint = null;

    private CharSequence text = "";

    private float speed = 0.5f;

    /**
     * 文本颜色
     */
    private int textColor = Color.BLACK;

    public MyTextView(Context context) {
        super(context);
        init();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setTextColor(int textColor) {
        super.setTextColor(textColor);
        this.textColor = textColor;
    }

    /**
     * 设置滚动速度
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    private void init() {
        setOnClickListener(this);
    }

    /**
     * 初始化操作
     */
    public void initScrollText(float offset) {
        // The text is captured once here; a later setText is not drawn until initScrollText runs
        // again.
        text = super.getText();
        paint = super.getPaint();
        text = getText().toString();
        textWidth = paint.measureText(text.toString());
        this.offset = offset;
        // With currentX equal to textWidth, the first draw puts the text at x = startX - currentX
        // = offset.
        currentX = textWidth;
        startX = this.offset + textWidth;
        // Wrap point: when currentX reaches endX the text starts at -textWidth, fully off the left
        // edge. For textWidth 100 and offset 50, the text starts at x 50 and wraps after currentX
        // passes 250.
        endX = this.offset + textWidth * 2;
        baseline = getTextSize() + getPaddingTop();
        paint.setColor(textColor);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        MyTextView.SavedState ss = new MyTextView.SavedState(superState);
        // The saved offset is the current scroll position, not the offset passed to
        // initScrollText.
        ss.offset = currentX;
        ss.scrolling = this.scrolling;
        return ss;
    }

    /**
     * 恢复状态
     */
    @Override
    public void onRestoreInstanceState(Parcelable mystate) {
        if (!(mystate instanceof MyTextView.SavedState)) {
            super.onRestoreInstanceState(mystate);
            return;
        }
        MyTextView.SavedState ss = (MyTextView.SavedState) mystate;
        super.onRestoreInstanceState(ss.getSuperState());
        this.currentX = ss.offset;
        this.scrolling = ss.scrolling;
    }

    /**
     * 开启scroll
     */
    public void startScroll() {
        scrolling = true;
        invalidate();
    }

    /**
     * 停止scroll
     */
    public void stopScroll() {
        scrolling = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawText(text, 0, text.length(), startX - currentX, baseline, paint);
        // Each scrolling frame calls invalidate again, which drives the animation; the invalidate
        // in stopScroll gives one last frame at the frozen position.
        if (scrolling) {
            currentX += speed;
            if (currentX > endX) {
                // Resetting to textWidth puts the text back at x = offset.
                currentX = textWidth;
            }
            invalidate();
        }
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        public boolean scrolling = false;
        public float offset = 0f;
        SavedState(Parcel in) {
            super(in);
            // Read in the order writeToParcel writes: a one-element boolean array, then the float.
            boolean[] buf = new boolean[1];
            in.readBooleanArray(buf);
            if (buf != null && buf.length > 0) {
                this.scrolling = buf[0];
            }
            this.offset = in.readFloat();
        }
        SavedState(Parcelable mystate) {
            super(mystate);
        }
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeBooleanArray(new boolean[]{this.scrolling});
            out.writeFloat(this.offset);
        }

    }

    @Override
    public void onClick(View v) {
        if (scrolling) {
            this.stopScroll();
        } else {
            this.startScroll();
        }
    }
}
