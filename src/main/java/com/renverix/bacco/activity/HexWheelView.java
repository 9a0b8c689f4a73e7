/*
 * Draws a rotating wheel of 15 card slots, plus a fixed QR icon, on a transparent SurfaceView from
 * its own render thread. Touch handling on the UI thread and drawing on the render thread share
 * the rotation, spin speed and slot list, and the touch methods and draw are synchronized on the
 * view. A drag turns the wheel, a release turns the drag into a fling that decays every frame, and
 * a tap or long press on a card calls the overridable onItemTap or onItemLongPress. As a slot
 * swings into view it takes the entry next to its neighbour's, so more than 15 entries scroll
 * through the slots.
 */
package com.renverix.bacco.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.renverix.bacco.R;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.LogUtil;
import com.renverix.bacco.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class HexWheelView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/**
	 * Render thread, created anew in each surfaceCreated.
	 */
	public Thread thread;

	/**
	 * Canvas locked for the current frame; QrEntry.drawQr draws into it, so it is only valid while
	 * run holds it.
	 */
	Canvas canvas;
	public SurfaceHolder holder;
	/**
	 * Volatile so the render loop sees the stop set by surfaceDestroyed on another thread.
	 */
	volatile boolean running = true;

	/**
	 * Committed wheel angle in degrees; advanced by spinSpeed each frame and by the drag offset on
	 * release.
	 */
	float rotation;
	/**
	 * Angle from the drag in progress, folded into rotation and zeroed on touchUp.
	 */
	float rotationOffset;
	ArrayList<WheelItem> items = new ArrayList<WheelItem>();

	Paint textPaint = new Paint();

	public float velocityScale = 1;
	/**
	 * Degrees added to rotation per frame; set by a fling, decayed each frame and zeroed by any
	 * touch.
	 */
	float spinSpeed;
	float lastTouchY;
	float currentY;
	long touchDownTime;
	long touchDuration;
	Calendar calendar;
	float dragDistance;

	String[] labels;
	Drawable[] icons;
	/**
	 * Set before padding, so it stays the original entry count that release reduces indexes by.
	 */
	int itemCount;
	int screenWidth;
	int screenHeight;

	Bitmap hexBitmap;
	Bitmap hexSelectedBitmap;
	Bitmap rectBitmap;
	Bitmap rectSelectedBitmap;

	QrEntry qrEntry;
	Bitmap qrBitmap;

	public HexWheelView(Context context, String[] labels, Drawable[] icons) { // Constructor
		super(context);

		holder = getHolder();
		holder.addCallback(this);
		setKeepScreenOn(true);
		setZOrderOnTop(true);
		holder.setFormat(android.graphics.PixelFormat.TRANSPARENT);

		// The context must be an Activity, as it is cast for ScreenUtils.
		DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics((Activity) context);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// Decoded before setItems and QrEntry, because WheelItem's constructor reads the hexagon
		// and rectangle sizes and QrEntry's field initialisers read qrBitmap and the screen size.
		hexBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.var_hexagon);
		hexSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.var_hexagon_hight);
		rectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.var_rect);
		rectSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.var_rect_hight);
		qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ewm);

		textPaint.setTextSize(24);
		textPaint.setColor(Color.BLACK);

		setItems(labels, icons);

		qrEntry = new QrEntry();
	}

	public synchronized void setItems(String[] labels, Drawable[] icons) {
		spinSpeed = 0;
		this.labels = labels;
		this.icons = icons;

		itemCount = this.labels.length;

		// 条目不足15个
		if (itemCount < 15) {
			// Repeats the whole list until it has at least 15 entries; e.g. 4 labels give num = 4
			// and 16 entries, 5 give 20.
			int num = 15 / itemCount + 1;
			String[] tempLabels = new String[itemCount * num];
			Drawable[] tempIcons = new Drawable[itemCount * num];
			for (int i = 0; i < itemCount * num; i++) {
				tempLabels[i] = labels[i % itemCount];
				tempIcons[i] = icons[i % itemCount];
			}
			this.labels = tempLabels;
			this.icons = tempIcons;
		}

		float scale;
		// Slots are created only on the first call; later calls reuse them and just relabel some.
		if (items.size() == 0) {
			for (int i = 0; i < 15; i++) {
				scale = -FloatMath.sin((float) (((i * 24) + rotation + rotationOffset) * 3.1415926 / 180));
				WheelItem wheelItem = new WheelItem(0, 0, scale, i);
				if (scale > 0) {
					wheelItem.rendered = true;
				}
				wheelItem.itemIndex = i;
				items.add(wheelItem);
			}
		}

		// Slots 0 to 4 show the first entries and slots 14, 13, 12 the last three, so the list
		// start and its end meet at the front.
		for (int i = 0; i < 5; i++) {
			WheelItem item = items.get(i);
			item.icon = this.icons[i];
			item.label = this.labels[i];
			item.render();
		}

		for (int j = 0; j < 3; j++) {
			WheelItem item = items.get(14 - j);
			// These indexes are what drawItem counts from when neighbouring slots come into view.
			item.itemIndex = this.labels.length - (j + 1);
			item.label = this.labels[item.itemIndex];
			item.icon = this.icons[item.itemIndex];
			item.render();
		}

		// At 270 degrees slot 0 has scale -sin(270°) = 1, the front position.
		rotation = 270;
		rotationOffset = 0;
	}

	/**
	 * Hook for subclasses; index is the entry in the original list, slot the wheel slot 0 to 14.
	 * Called from touchUp while the view's lock is held.
	 */
	public void onItemTap(int index, int slot) {
	}

	public void onItemLongPress(int index, int slot) {
	}

	/**
	 * index here is a slot number, not an entry index; the card bitmap is re-rendered to show the
	 * change.
	 */
	public void setItemSelected(int index) {
		items.get(index).selected = true;
		items.get(index).render();
	}

	public void clearItemSelected(int index) {
		items.get(index).selected = false;
		items.get(index).render();
	}

	public void setItemFocused(int index) {
		items.get(index).focused = true;
		items.get(index).render();
	}

	public void clearItemFocused(int index) {
		items.get(index).focused = false;
		items.get(index).render();
	}

	/**
	 * 处理点击
	 */
	public synchronized void touchDown(float x, float y) {
		// Press position and time are kept for touchMove and touchUp, and any fling stops at once.
		lastTouchY = y;
		calendar = Calendar.getInstance();
		touchDownTime = calendar.getTimeInMillis();
		spinSpeed = 0;

		if (qrEntry.onTap(x, y)) { // the QR icon, drawn after the cards, lies over them
			return;
		}
		for (int i = items.size() - 1; i >= 0; i--) { // the card drawn last lies on top
			if (items.get(i).hitTest(x, y)) {
				// Stops at the first hit so at most one card becomes selected.
				break;
			}
		}
	}

	public synchronized void touchMove(float x, float y) {
		currentY = y;
		dragDistance = currentY - lastTouchY;
		spinSpeed = 0;
		// Recomputed from the press point on each move, not accumulated: 100 px down gives a 20°
		// offset.
		rotationOffset = dragDistance / 5;
	}

	public synchronized void touchUp(float x, float y) {
		qrEntry.resetAlpha();
		calendar = Calendar.getInstance();
		touchDuration = calendar.getTimeInMillis() - touchDownTime;
		dragDistance = y - lastTouchY;

		// Every slot is released first so the selected card can report its tap or long press
		// before the wheel moves.
		for (int i = 0; i < items.size(); i++) {
			items.get(i).release(x, y, dragDistance, touchDuration);
		}

		// Fling speed in degrees per frame: a 200 px drag over 400 ms with scale 1 gives 0.5.
		spinSpeed = (dragDistance * velocityScale) / touchDuration;
		// The dragged offset is kept by adding it to rotation before it is zeroed.
		rotation = rotation + rotationOffset;
		rotationOffset = 0;
		lastTouchY = y;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		switch (ev.getAction()) {
		// Returning true for ACTION_DOWN is what keeps the rest of the gesture coming to this
		// view.
		case MotionEvent.ACTION_DOWN:
			touchDown(ev.getX(), ev.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			touchMove(ev.getX(), ev.getY());
			result = false;
			break;
		case MotionEvent.ACTION_UP:
			touchUp(ev.getX(), ev.getY());
			break;
		}
		return result;
	}

	/**
	 * 开启SurfaceView视图
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// A Thread cannot be restarted, so each new surface gets a new one.
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		setKeepScreenOn(true);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the loop and waits for the thread so no frame is drawn after the surface is gone;
		// an interrupt is ignored.
		running = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * 绘制列表
	 * 
	 * @param g
	 *            绘图
	 */
	@Override
	public synchronized void draw(Canvas g) {
		// Smoothing applies below 0.3 degrees per frame, which includes every upward, negative
		// speed.
		if (spinSpeed < 0.3) {
			g.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		}

		// A 1.0 fling falls under 0.3 after about 120 frames (0.99^120 ≈ 0.30); it never reaches
		// zero by itself.
		spinSpeed = spinSpeed * 0.99f;

		rotation += spinSpeed;

		// Slot i sits at a = i*24 + rotation + offset degrees, 15 × 24 = 360 filling the circle;
		// at a = 270 a card is at the leftmost point, centre height, scale 1.
		for (int i = 0; i < items.size(); i++) {
			float y = (float) ((this.screenHeight / 3) * Math.cos(((i * 24) + rotation + rotationOffset)
					* 3.1415926 / 180));
			float x = (float) ((this.screenWidth / 2 + 20) * Math.sin(((i * 24) + rotation + rotationOffset)
					* 3.1415926 / 180));
			float scale = -FloatMath.sin((float) (((i * 24) + rotation + rotationOffset) * 3.1415926 / 180));
			items.get(i).setPosition(x + (screenWidth - qrBitmap.getWidth()), y + (screenHeight / 2 - 90), scale);
			items.get(i).drawItem(g);
		}

		// Drawn into the canvas field, the same one run locked for this frame.
		qrEntry.drawQr();
	}

	public void run() {
		while (running) {
			try {
				// lockCanvas can give null while the surface is not ready; that frame is skipped.
				canvas = holder.lockCanvas();
				if (canvas != null) {
					// Clearing is needed because the surface is transparent and on top, so old
					// frames would otherwise stay visible.
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					// The loop has no pacing, so all speeds and the decay are per frame, not per
					// second.
					draw(canvas);
				}
			} catch (Exception e) {
				LogUtil.error("HexWheelView", e.getMessage(), e);
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	/**
	 * 二维码点击效果
	 * 
	 */
	public class QrEntry {
		Paint paint = new Paint();
		/**
		 * Right screen edge; 10/17 of the icon's height lies above the screen's middle line.
		 */
		float posX = screenWidth - qrBitmap.getWidth();
		float posY = screenHeight / 2 - (qrBitmap.getHeight() * 10) / 17;

		public boolean onTap(float x, float y) {
			RectF rect = new RectF(posX, posY, posX + qrBitmap.getWidth(), posY + qrBitmap.getHeight());
			if (rect.contains(x, y)) {
				// Pressing dims it to 125 of 255 and opens the scan screen at once, on press
				// rather than release; touchUp resets the alpha.
				paint.setAlpha(125);
				ActivityUtil.startActivity(getContext(), CaptureActivity.class);
				return true;
			}
			return false;
		}

		public void resetAlpha() {
			paint.setAlpha(255);
		}

		public void drawQr() {
			canvas.drawBitmap(qrBitmap, posX, posY, paint);
		}
	};

	/**
	 * 点击条目效果
	 */
	public class WheelItem {
		/**
		 * Index into the padded arrays for the entry the card shows.
		 */
		int itemIndex;

		/**
		 * Pre-rendered card; render rebuilds it whenever label, icon, selected or focused change.
		 */
		Bitmap card;
		Drawable icon;

		String label = "";

		int halfWidth;
		int halfHeight;
		int smallHalfWidth;
		int smallHalfHeight;

		/**
		 * True while the slot faces front with its entry chosen; cleared when it turns away so it
		 * picks a new entry on its next appearance.
		 */
		boolean rendered = false;

		float posX;
		float posY;
		float scale;
		/**
		 * Fixed slot number 0 to 14, which sets the slot's angle.
		 */
		int wheelSlot;

		Rect iconBounds = new Rect();

		boolean selected = false;
		boolean focused = false;

		public WheelItem(float posX, float posY, float scale, int hexIndex) {
			this.posX = posX;
			this.posY = posY;
			this.scale = scale;
			wheelSlot = hexIndex;

			halfHeight = hexBitmap.getHeight() >> 1;
			halfWidth = hexBitmap.getWidth() >> 1;

			smallHalfHeight = rectBitmap.getHeight() >> 1;
			smallHalfWidth = rectBitmap.getWidth() >> 1;
		}

		public void render() {
			// Card width is 1.5 hexagon half-widths plus the rectangle; a 100×100 hexagon and
			// 200×40 rectangle give 275×100, icon at (16,16)-(83,83), rectangle at (75,30).
			Bitmap container = Bitmap.createBitmap(halfWidth + (halfWidth / 2) + 2 * smallHalfWidth, 2 * halfHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(container);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

			canvas.drawBitmap(selected ? hexSelectedBitmap : hexBitmap, 0, 0, null);

			iconBounds.set(halfWidth * 1 / 3, halfHeight * 1 / 3, halfWidth * 5 / 3, halfHeight * 5 / 3);
			// The icon must be a BitmapDrawable for this cast.
			canvas.drawBitmap(((BitmapDrawable) icon).getBitmap(), null, iconBounds, null);

			canvas.drawBitmap(focused ? rectSelectedBitmap : rectBitmap, halfWidth + (halfWidth / 2), halfHeight
					- smallHalfHeight, null);
			canvas.drawText(label, 2 * halfWidth + 5, halfHeight + textPaint.getTextSize() / 2, textPaint);
			canvas.save();
			card = container;
		}

		public boolean hitTest(float x, float y) {
			boolean hit = false;
			RectF rect = new RectF(posX, posY, posX + 2 * halfWidth + 2 * smallHalfWidth - (halfWidth / 2), posY + 2
					* halfHeight);
			// drawItem draws the card scaled about its centre, and nothing at a scale of 0 or below
			float centerX = rect.centerX(), centerY = rect.centerY();
			// The touch is mapped back through the scale about the centre: scale 0.5, centre
			// (100,100), touch (110,100) tests (120,100).
			if (scale > 0 && rect.contains(centerX + (x - centerX) / scale, centerY + (y - centerY) / scale)) {
				hit = true;
				selected = true;
				focused = true;
				render();
			}
			return hit;
		}

		/**
		 * Called by draw each frame just before drawItem.
		 */
		public void setPosition(float x, float y, float scale) {
			this.posX = x;
			this.posY = y;
			this.scale = scale;
		}

		public void release(float x, float y, float dragDist, long touchDuration) {
			boolean isTap = false;
			// Under 10 px of vertical drag counts as a tap; held over 500 ms it is a long press.
			if (Math.abs(dragDist) < 10) {
				isTap = true;
			}

			if (selected) {
				selected = false;
				render();
				if (isTap) {
					if (touchDuration > 500) {
						// Reducing by itemCount maps padded copies back: 4 entries padded to 16,
						// index 9 gives entry 1.
						onItemLongPress(itemIndex % itemCount, wheelSlot);
					} else {
						onItemTap(itemIndex % itemCount, wheelSlot);
					}
				}
			}
		}

		public void drawItem(Canvas canvas) {
			if (scale <= 0) {
				rendered = false;
			} else {
				if (!rendered) {
					// Moving down, a slot takes one less than the next slot (14 wraps to 0);
					// otherwise one more than the previous slot (0 wraps to 14).
					if (spinSpeed > 0 || rotationOffset > 0) // 画布向下翻动
					{
						if (wheelSlot == 14) {
							itemIndex = items.get(0).itemIndex - 1;
						} else {
							itemIndex = items.get(wheelSlot + 1).itemIndex - 1;
						}
					} else {
						if (wheelSlot == 0) {
							itemIndex = items.get(14).itemIndex + 1;
						} else {
							itemIndex = items.get(wheelSlot - 1).itemIndex + 1;
						}
					}

					// One step past either end needs only one wrap: with 20 labels, 20 becomes 0
					// and -1 becomes 19.
					if (itemIndex > labels.length - 1) {
						itemIndex -= labels.length;
					}

					if (itemIndex < 0) {
						itemIndex += labels.length;
					}
					label = labels[itemIndex];
					icon = icons[itemIndex];

					render();
					rendered = true;
				}
				canvas.save();
				// Scaled about the card's centre, the same mapping hitTest inverts.
				canvas.scale(scale, scale, posX + card.getWidth() / 2, posY + card.getHeight() / 2);
				canvas.drawBitmap(card, posX, posY, null);
				canvas.restore();
			}
		}
	}
}
