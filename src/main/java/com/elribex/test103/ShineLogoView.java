/*
 * Custom view that draws a logo with a thin brightened band over it. init must run before the
 * first draw: it scales the logo and builds a brightened copy, a mask target and a strip bitmap,
 * then schedules a timer task every 100 ms. onDraw clips the brightened copy to the strip at
 * shineX with DST_IN into maskBitmap, draws the logo, then draws that result on top. The timer is
 * cancelled when the view leaves its window.
 */
package com.elribex.test103;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Timer;

public class ShineLogoView extends View {
    private final Paint logoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap maskBitmap;
    private Bitmap logoBitmap;
    private Bitmap shineBitmap;
    private Bitmap grayBitmap;
    int shineX;
    private int shineY;
    int logoWidth;
    private int logoHeight;
    Paint maskPaint = new Paint(
            Paint.ANTI_ALIAS_FLAG);
    Timer animTimer = new Timer();
    Runnable invalidateTask = new ShineLogoRunnable(this);
    Handler uiHandler;

    Canvas logoCanvas;

    /**
     * Setting inTargetDensity to the resource's own density stops BitmapFactory from rescaling to
     * the screen, so the stored pixel size is kept and init scales explicitly.
     */
    private Bitmap loadBitmap(Resources resources, int bitmapId) {
        TypedValue value = new TypedValue();
        resources.getValue(bitmapId, value, true);
        BitmapFactory.Options mOptions = new BitmapFactory.Options();
        mOptions.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, bitmapId, mOptions);
    }

    public void init(Context context) {
        logoBitmap = loadBitmap(context.getResources(), R.drawable.logo);
        int width = logoBitmap.getWidth();
        int height = logoBitmap.getHeight();

        // Example: a 200 x 100 px logo with baseScale 0.5 stays 200 x 100 px at density 2.0 and
        // becomes 300 x 150 px at density 3.0.
        logoWidth = (int) (width * MainViewActivity.baseScale * MainViewActivity.density);
        logoHeight = (int) (height * MainViewActivity.baseScale * MainViewActivity.density);

        logoBitmap = Bitmap.createScaledBitmap(logoBitmap, logoWidth, logoHeight, false);
        logoWidth = logoBitmap.getWidth();
        logoHeight = logoBitmap.getHeight();

        // Starting at -logoWidth centers the strip's band on the logo's left edge.
        shineX = -logoWidth;
        shineY = 0;

        grayBitmap = Bitmap.createBitmap(logoWidth, logoHeight, logoBitmap.getConfig());

        Canvas canvas = new Canvas(grayBitmap);

        Paint paint = new Paint();

        ColorMatrix matrix = new ColorMatrix();
        // Adds 88.8 to red, green and blue on the 0 to 255 scale and leaves alpha alone, e.g.
        // (100, 50, 0) becomes about (189, 139, 89).
        matrix.set(new float[] {
                1f, 0, 0, 0, 88.8f,
                0f, 1f, 0, 0, 88.8f,
                0f, 0, 1f, 0, 88.8f,
                0f, 0, 0, 1f, 0
        });


        paint.setColorFilter(new ColorMatrixColorFilter(matrix));

        Matrix mat = new Matrix();

        canvas.drawBitmap(logoBitmap, mat, paint);

        maskBitmap = Bitmap.createBitmap(
                    logoBitmap.getWidth(),
                    logoBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888
        );

        // Twice the logo width, transparent except for a band in its middle.
        shineBitmap = Bitmap.createBitmap(logoWidth * 2, logoHeight, Bitmap.Config.ARGB_8888);

        canvas = new Canvas(shineBitmap);

        Paint opaquePaint = new Paint();
        // setColor also sets alpha, so the rect is drawn opaque black; under DST_IN only its alpha
        // matters.
        opaquePaint.setAlpha(0);
        opaquePaint.setColor(Color.BLACK);

        // A 12 px band from logoWidth - 6 to logoWidth + 6.
        canvas.drawRect(new RectF(logoWidth - 6, 0, logoWidth + 6, logoHeight), opaquePaint);

        logoCanvas = new Canvas(maskBitmap);

        uiHandler = new Handler();

        animTimer.schedule(
                new ShineLogoTimerTask(this),
                0,
                100);
    }
	
    public ShineLogoView(Context context) {
        super(context);
    }

    public ShineLogoView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }
	
    @Override
    protected void onDetachedFromWindow() {
        // Stops further timer ticks once the view leaves its window.
        animTimer.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // DST_IN keeps maskBitmap pixels only where the strip is opaque, so after the next two
        // draws only the band of the brightened logo remains, centered at x = shineX + logoWidth;
        // at shineX = -40 with a 100 px logo that is x = 60.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        logoCanvas.drawBitmap(grayBitmap, 0f, 0f, null);
        logoCanvas.drawBitmap(shineBitmap, shineX, shineY, maskPaint);

        maskPaint.setXfermode(null);

        Matrix matrix  = new Matrix();

        // Logo first, then the brightened band on top of it.
        canvas.drawBitmap(logoBitmap, matrix, logoPaint);
        canvas.drawBitmap(maskBitmap, matrix, logoPaint);
    }
}
