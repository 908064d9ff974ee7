/*
 * Loads an image from assets as a Drawable. When the bitmap carries a valid nine-patch chunk, the
 * stretch data is kept so the image scales by its patches.
 */
package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;

public class NinePatchUtils {

	/**
	 * 从assets读取图片；带点九信息的图片做成NinePatchDrawable，读取失败返回null
	 */
	public static Drawable decodeDrawableFromAsset(Context context, String path) {
		try {
			InputStream in = context.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			byte[] chunk = bitmap.getNinePatchChunk();
			// Only images compiled as nine-patch carry a chunk. isNinePatchChunk also rejects
			// chunk data it cannot parse, and such images fall back to a plain BitmapDrawable.
			if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
				return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
			}
			return new BitmapDrawable(context.getResources(), bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
