/*
 * Shrinks a TextView's font size in pixels until its text fits on one line of the available width,
 * staying between a maximum and a minimum size. Each text change, width change and measure pass
 * runs the fit again from the maximum size. That way the text can grow back when there is more
 * room.
 */
package com.elribex.test103;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class FontFitTextView extends TextView {
	private float maxTextSize;
	private float minTextSize;

	private void init() {
		// In the code-only constructor the starting size is the current text size in px, but any
		// size under 35 px becomes 12 px; the floor is 8 px.
		maxTextSize = getTextSize();
		if(maxTextSize < 35.0f) {
			maxTextSize = 12.0f;
		}
		minTextSize = 8.0f;
	}

	public FontFitTextView(Context context) {
		super(context);
		init();
	}

	public FontFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.fit_size_textview);
		// getDimension returns pixels, and the defaults 13 and 8 are used as raw pixel values when
		// the attributes are absent.
		maxTextSize = a.getDimension(R.styleable.fit_size_textview_maxtextsize, 13.0f);
		minTextSize = a.getDimension(R.styleable.fit_size_textview_mintextsize, 8.0f);
		a.recycle();
	}

	private void fitText(String text, int textWidth) {
		// Before the first layout the width is 0, so calls from onTextChanged do nothing until the
		// view has a size.
		if (textWidth <= 0)
			return;
		// Padding is removed so the text must fit the content area only.
		int targetWidth = textWidth - this.getPaddingLeft()
				- this.getPaddingRight();

		// shrink one pixel at a time until the text fits or the minimum is reached
		float size = maxTextSize;
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size); 

		// With max 13 and min 8 and text that never fits, sizes 12 down to 9 are applied in turn.
		// The next step reaches 8, the loop breaks, and the final call applies 8.
		while (size > minTextSize && getPaint().measureText(text) > targetWidth) {
			size -= 1.0f;
			if(size <= minTextSize) {
				size = minTextSize;
				break;
			}
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		fitText(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only width changes matter, because the fit depends on width alone.
		if (w != oldw)
			fitText(this.getText().toString(), w);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Uses the size from the width spec, which for EXACTLY or AT_MOST is the width available
		// to this view.
		fitText(this.getText().toString(), View.MeasureSpec.getSize(widthMeasureSpec));
	}
}
