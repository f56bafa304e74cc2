package com.zenvitor.android.common.help_classes;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.ExifInterface;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Decoding, scaling, tinting and sharing of bitmaps. Resources are read through ContextHelper's
 * context.
 */
public class ImageHelper {

	/**
	 * Decodes a drawable resource at the screen density.
	 */
	public static Bitmap getBitmap(int resId) {
		return BitmapFactory.decodeResource(ContextHelper.getResources(), resId);
	}

	/**
	 * Decodes an image file, skipping pixels by a power of two while the result stays at least
	 * width x height. Zero bounds mean the size of the screen. Null if the file cannot be decoded.
	 */
	public static Bitmap decodeFile(Resources resources, String path, int width, int height) {
		if (width <= 0 || height <= 0) {
			width = resources.getDisplayMetrics().widthPixels;
			height = resources.getDisplayMetrics().heightPixels;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height)
			sampleSize *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Decodes a drawable resource and scales it to the given height, keeping its proportions.
	 */
	public static Bitmap getScaledBitmap(int resId, int height) {
		Bitmap bitmap = getBitmap(resId);
		int width = Math.round(bitmap.getWidth() * (height / (float) bitmap.getHeight()));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		if (scaled != bitmap)
			bitmap.recycle();
		return scaled;
	}

	/**
	 * Returns a copy of the bitmap painted in one color with the given alpha (0-255); the shape
	 * comes from the bitmap's own transparency.
	 */
	public static Bitmap tintBitmap(int color, int alpha, Bitmap source) {
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		paint.setAlpha(alpha);
		new Canvas(result).drawBitmap(source, 0, 0, paint);
		return result;
	}

	/**
	 * Returns the bitmap turned clockwise by the given degrees.
	 */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Clockwise degrees (0, 90, 180 or 270) that the EXIF orientation of a photo asks for; 0 when
	 * the file has none or cannot be read.
	 */
	public static int getRotation(File file) {
		try {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * Offers the image file to the apps that can send an image, through the app's FileProvider
	 * (authority: the package name plus ".files"), with read access granted to the app chosen.
	 */
	public static void shareImage(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".files", file));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Intent chooser = Intent.createChooser(intent, null);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
