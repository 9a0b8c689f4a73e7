/*
 * Turns a Gallery into a cover-flow: each child is rotated about its vertical axis and pushed in
 * depth according to how far its center lies from the gallery's center. Every constructor enables
 * static transformations, so Gallery asks getChildStaticTransformation for each child. That method
 * works out the angle, and transformView builds the matrix with one shared Camera. centerX is
 * cached in onSizeChanged and stays 0 until the first size change.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery可以设置效果
 */
public class GalleryFlow extends Gallery {

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context) {
        super(context);
        this.setStaticTransformationsEnabled(true);
    }

    /**
     * Shared by all children; transformView brackets its use with save and restore so that one
     * child's moves do not carry over into the next.
     */
    private final Camera camera = new Camera();  
    private int centerX;  
    private int maxRotation = 50;  
    private int baseDepth = -280;  

    private int getCenterX() {  
        int w = getWidth();
		return (w - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }  
    private static int getViewCenter(View v) {  
        return v.getLeft() + (v.getWidth() / 2);  
    }  
    @Override  
    protected boolean getChildStaticTransformation(View child, Transformation transformation) {  
        int childCenter = getViewCenter(child);  
        int childWidth = child.getWidth();  
        int rotationAngle;  
        transformation.clear();  
        transformation.setTransformationType(Transformation.TYPE_MATRIX);  
        if (childCenter == centerX) { 
            // Every child is cast to ImageView, so the adapter must supply ImageViews.
            transformView((ImageView) child, transformation, 0);  
        } else { 
            // Offset as a fraction of child width, times maxRotation, then clamped to ±50. With
            // centerX 240, child center 140 and width 200 the angle is 25; a child center of 0
            // gives 60, which is clamped to 50. Children left of center get positive angles.
            rotationAngle = (int) (((float) (centerX - childCenter) / childWidth) * maxRotation);  
            if (Math.abs(rotationAngle) > maxRotation) {  
                rotationAngle = (rotationAngle < 0) ? -maxRotation : maxRotation;  
            }  
            transformView((ImageView) child, transformation, rotationAngle);  
        }  
        return true;  
    }  

    @Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {  
        centerX = getCenterX();
        super.onSizeChanged(w, h, oldw, oldh);  
    }  

    private void transformView(ImageView child, Transformation transformation, int rotationAngle) {  
        camera.save();  
        final Matrix imageMatrix = transformation.getMatrix();  
        final int imageHeight = child.getLayoutParams().height;  
        final int imageWidth = child.getLayoutParams().width;  
        final int rotation = Math.abs(rotationAngle);  
        camera.translate(0.0f, 0.0f, 100.0f);  
        // Below the clamp the child is also moved by baseDepth plus 1.5 per degree: angle 0 adds
        // -280, for a net -180; angle 25 adds -242.5. At the full 50 only the fixed 100 applies.
        if (rotation < maxRotation) {
            float zoomAmount = (float) (baseDepth + rotation * 1.5);  
            camera.translate(0.0f, 0.0f, zoomAmount);  
        }  
        camera.rotateY(rotationAngle);  
        camera.getMatrix(imageMatrix);  
        // Moving the origin to the image center and back makes the rotation pivot on that center;
        // the size comes from the layout params, not from the measured size.
        imageMatrix.preTranslate(-(imageWidth/2), -(imageHeight/2));
        imageMatrix.postTranslate((imageWidth/2), (imageHeight/2));
        camera.restore(); 
    }  

	
}
