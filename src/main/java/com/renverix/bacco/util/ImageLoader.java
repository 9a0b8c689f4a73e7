/*
 * Loads a network image into an ImageView. The placeholder is set at once on the calling thread,
 * the download runs on a new thread for each call, and the bitmap is applied on the main looper.
 * The view's tag guards against a view that has been reused for another url.
 */
package com.renverix.bacco.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * 异步加载网络图片（经本地缓存），加载前显示占位图
 * 
 */
public class ImageLoader {
	private static ImageLoader instance;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * @param defRes 占位图，0为不设置
	 * @param parent 列表等会复用ImageView的父视图：ImageView的tag已换成别的url时不再设置图片
	 */
	public void load(final ImageView imageView, final String url, int defRes, View parent) {
		if (defRes != 0) {
			imageView.setImageResource(defRes);
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = ImageUtil.downloadBitmapToCache(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						Object tag = imageView.getTag();
						// Applied only when the download returned a bitmap and the view's tag is
						// not a String or still equals this url; a reused row whose tag now holds
						// another url keeps its image, and a failed download leaves the
						// placeholder.
						if (bitmap != null && (!(tag instanceof String) || url.equals(tag))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}

	public void load(ImageView imageView, String url, int defRes) { load(imageView, url, defRes, null); }
}
