/*
 * An ImageButton that sets up an anti-aliased yellow paint at alpha 50 of 255 in its constructor
 * and leaves drawing to ImageButton. It has only the two-argument constructor, so it needs an
 * AttributeSet, as when it is inflated from layout XML.
 */
package com.elribex.test103;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class GlowButton extends ImageButton {
    Paint glowPaint = new Paint();
	public GlowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        glowPaint.setAntiAlias(true);
        glowPaint.setColor(Color.YELLOW);
        glowPaint.setAlpha(50);
	}

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }  
}
