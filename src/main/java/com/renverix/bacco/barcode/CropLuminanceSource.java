/*
 * Presents a rectangle of a row-major 8-bit luminance buffer to ZXing decoding, and can also draw
 * that rectangle as a greyscale Bitmap. The constructor keeps a reference to the whole buffer and
 * records only where the crop starts. Each read then computes its start with (y + top) * dataWidth
 * + left. When the crop covers the whole frame, getMatrix hands back the buffer itself, so any
 * writes to that array change the source.
 */
package com.renverix.bacco.barcode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class CropLuminanceSource extends LuminanceSource {

	private final byte[] data;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;

	/**
	 * width and height are the crop size, while dataWidth and dataHeight are the size of the full
	 * frame. Example with dataWidth 640: left 100 and width 540 fits exactly, but width 541
	 * throws.
	 */
	public CropLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height) {
		super(width, height);

		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}

		this.data = data;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}

		int width = getWidth();
		// A caller's array is reused when it is large enough, and any bytes past width are left as
		// they were.
		if (row == null || row.length < width) {
			row = new byte[width];
		}

		// Example with dataWidth 640, top 60, left 100 and y 2: (62 * 640) + 100 = 39780.
		int offset = (y + top) * dataWidth + left;
		System.arraycopy(data, offset, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();

		// No cropping: the whole frame can be returned as is
		if (width == dataWidth && height == dataHeight) {
			return data;
		}

		int area = width * height;
		byte[] matrix = new byte[area];
		int offset = top * dataWidth + left;
		// With a full-width crop, left cannot be positive, so the rows are contiguous and a single
		// copy of width * height bytes is enough.
		if (width == dataWidth) {
			System.arraycopy(data, offset, matrix, 0, area);
		} else {
			byte[] yuv = data;
			// For a narrower crop, each output row is copied on its own, and the source offset
			// moves forward one full frame row at a time.
			for (int y = 0; y < height; y++) {
				int outOffset = y * width;
				System.arraycopy(yuv, offset, matrix, outOffset, width);
				offset += dataWidth;
			}
		}
		return matrix;
	}

	@Override
	public boolean isCropSupported() {
		return true;
	}

	/**
	 * Returns a new greyscale bitmap based on this source.
	 * @return newly allocated Bitmap.
	 */
	public Bitmap toBitmap() {
		int width = getWidth();
		int height = getHeight();
		byte[] data = this.data;

		int area = width * height;
		int[] colors = new int[area];

		int offset = top * dataWidth + left;
		for (int y = 0; y < height; y++) {
			int outOffset = y * width;
			for (int x = 0; x < width; x++) {
				byte grey = data[offset + x];
				// The & 0xff step undoes byte sign extension. Example: byte -56 becomes 200
				// (0xC8), giving the opaque pixel 0xFFC8C8C8.
				colors[outOffset + x] = ((0xff000000 | (grey & 0xff)) | ((grey & 0xff) << 8)) | ((grey & 0xff) << 16);
			}
			offset += dataWidth;
		}
		// ARGB_8888 matches the 0xAARRGGBB ints built above.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(colors, 0, width, 0, 0, width, height);

		return bitmap;
	}
}
