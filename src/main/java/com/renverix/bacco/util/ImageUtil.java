/*
 * Downloads images over HTTP, optionally through a cache file, and builds a bitmap with a mirrored
 * reflection for an ImageView shown in a Gallery. The two download methods differ only in which
 * FileUtils call picks the cache file. When that call returns a file, the body is written to disk
 * and decoded from the file; otherwise it is decoded straight from the stream. Both methods are
 * static synchronized, so only one download from either runs at a time. Both return null on
 * IOException or when decoding fails.
 */
package com.renverix.bacco.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.widget.Gallery;
import android.widget.ImageView;

import com.renverix.bacco.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {
	public static synchronized Bitmap downloadBitmap(String imgUrl) {
		Bitmap bit = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(imgUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream in = conn.getInputStream();
			// A null file means no disk copy is made, and the image is decoded directly from the
			// network stream below.
			File imgFile = FileUtils.getCacheFile(imgUrl);
			if (imgFile != null) {
				BufferedOutputStream os = new BufferedOutputStream(
						new FileOutputStream(imgFile));
				byte[] bytes = new byte[1024];
				int len = -1;
				try {
					// Copies the body in 1024-byte chunks. The finally closes the file stream even
					// if a read or write throws.
					while ((len = in.read(bytes)) > 0) {
						os.write(bytes, 0, len);
					}
				} finally {
					os.close();
				}
				in.close();
				// Decodes from the written file, because the network stream has already been
				// drained onto disk and cannot be read again.
				bit = BitmapFactory.decodeFile(imgFile.getCanonicalPath());
			} else {
				bit = BitmapFactory.decodeStream(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bit;
	}

	public static synchronized Bitmap downloadBitmapToCache(String imgUrl) {
		Bitmap bit = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(imgUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream in = conn.getInputStream();
			// Same flow as downloadBitmap, except that the target file comes from getCacheFile3D.
			File imgFile = FileUtils.getCacheFile3D(imgUrl);
			if (imgFile != null) {
				BufferedOutputStream os = new BufferedOutputStream(
						new FileOutputStream(imgFile));
				byte[] bytes = new byte[1024];
				int len = -1;
				try {
					while ((len = in.read(bytes)) > 0) {
						os.write(bytes, 0, len);
					}
				} finally {
					os.close();
				}
				in.close();
				bit = BitmapFactory.decodeFile(imgFile.getCanonicalPath());
			} else {
				bit = BitmapFactory.decodeStream(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bit;
	}

	 public static void showReflectedImage(Bitmap image,ImageView showView,Context cx,int gap) {   

	     // A null image falls back to the bundled loading3 drawable, so there is always something
	     // to reflect.
	     Bitmap originalImage = image==null?BitmapFactory.decodeResource(cx.getResources(), R.drawable.loading3):image;
	     
	     //对图片进行处理就直接用原始图片的高度*-1就可以了
	     int width = originalImage.getWidth();
	     int height = originalImage.getHeight();
	     Matrix matrix = new Matrix();   
	     // Scaling y by -1 flips the slice upside down, so the bottom fifth becomes the
	     // reflection. For a 300x400 image, rows 320 to 399 are taken (height 80).
	     matrix.preScale(1, -1);
	     Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, height*4/5, width, height/5, matrix, false);   
	     // The canvas height is the original height, plus the reflection, plus a gap clamped to
	     // zero or more. For height 400 and gap 10 that is 400+80+10=490. The reflection is still
	     // drawn at height+gap, so a negative gap draws it over the bottom of the original.
	     Bitmap bitmap = Bitmap.createBitmap(width, height+height/5+Math.max(gap, 0), Bitmap.Config.ARGB_8888);   
	     Canvas canvas = new Canvas(bitmap);   
	     // Draw original and its reflection over the canvas    
	     canvas.drawBitmap(originalImage, 0, 0, null);  
	     
	     //调节这里的参数可以让倒影与原始图片隔开
	     canvas.drawBitmap(reflectionImage, 0, height+gap, null);   
	     Paint paint = new Paint();   
	     paint.setAntiAlias(false);   
           Paint paint2 = new Paint();
           paint2.setAntiAlias(false);
	     // Create a linear gradient, with which we're gonna fade out the reflected image    
	     LinearGradient shader = new LinearGradient(0, 0, 0,   
	       reflectionImage.getHeight(), 0x70ffffff, 0x70ffffff, Shader.TileMode.MIRROR);    
	     paint.setShader(shader);   
	     // Set the XferMode to DST_OUT    
	     paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));   
	     
	     // Both ends of the gradient use the same colour, so the mask is uniform. With DST_IN,
	     // drawing the rect keeps the reflection's pixels scaled by that alpha over the whole area
	     // below the gap.
	     shader = new LinearGradient(0, 0, 0,   
	              reflectionImage.getHeight(), 0x70ffffff, 0x70ffffff, Shader.TileMode.MIRROR);  
           paint2.setShader(shader);
           paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	     // 用半透明渐变覆盖倒影区域    
        canvas.drawRect(0, height+gap, width, bitmap.getHeight(), paint2);   
	     
	     showView.setImageBitmap(bitmap);
	     // The view gets a fixed 285x400 Gallery layout size whatever the size of the composed
	     // bitmap.
	     Gallery.LayoutParams ly = new Gallery.LayoutParams(285, 400);
	     showView.setLayoutParams(ly);
	  }  
}
