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
			File imgFig = FileUtils.getCacheFile(imgUrl);
			if (imgFig != null) {
				BufferedOutputStream os = new BufferedOutputStream(
						new FileOutputStream(imgFig));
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
				bit = BitmapFactory.decodeFile(imgFig.getCanonicalPath());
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
			File imgFig = FileUtils.getCacheFile3D(imgUrl);
			if (imgFig != null) {
				BufferedOutputStream os = new BufferedOutputStream(
						new FileOutputStream(imgFig));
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
				bit = BitmapFactory.decodeFile(imgFig.getCanonicalPath());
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

	 public static void showReflectedImage(Bitmap image,ImageView showView,Context cx,int rg) {   

	     Bitmap originalImage = image==null?BitmapFactory.decodeResource(cx.getResources(), R.drawable.loading3):image;
	     
	     //对图片进行处理就直接用原始图片的高度*-1就可以了
	     int width = originalImage.getWidth();
	     int height = originalImage.getHeight();
	     Matrix matrix = new Matrix();   
	     matrix.preScale(1, -1);
	     Bitmap refelctionImage = Bitmap.createBitmap(originalImage, 0, height*4/5, width, height/5, matrix, false);   
	     Bitmap bitmap = Bitmap.createBitmap(width, height+height/5+Math.max(rg, 0), Bitmap.Config.ARGB_8888);   
	     Canvas canvas = new Canvas(bitmap);   
	     // Draw original and its reflection over the canvas    
	     canvas.drawBitmap(originalImage, 0, 0, null);  
	     
	     //调节这里的参数可以让倒影与原始图片隔开
	     canvas.drawBitmap(refelctionImage, 0, height+rg, null);   
	     Paint paint = new Paint();   
	     paint.setAntiAlias(false);   
           Paint paint2 = new Paint();
           paint2.setAntiAlias(false);
	     // Create a linear gradient, with which we're gonna fade out the reflected image    
	     LinearGradient shader = new LinearGradient(0, 0, 0,   
	       refelctionImage.getHeight(), 0x70ffffff, 0x70ffffff, Shader.TileMode.MIRROR);    
	     paint.setShader(shader);   
	     // Set the XferMode to DST_OUT    
	     paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));   
	     
	     shader = new LinearGradient(0, 0, 0,   
	              refelctionImage.getHeight(), 0x70ffffff, 0x70ffffff, Shader.TileMode.MIRROR);  
           paint2.setShader(shader);
           paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	     // 用半透明渐变覆盖倒影区域    
        canvas.drawRect(0, height+rg, width, bitmap.getHeight(), paint2);   
	     
	     showView.setImageBitmap(bitmap);
	     Gallery.LayoutParams ly = new Gallery.LayoutParams(285, 400);
	     showView.setLayoutParams(ly);
	  }  
}
