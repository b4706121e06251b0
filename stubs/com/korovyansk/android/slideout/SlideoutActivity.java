/*
 * Stand-in for the slide-out menu library (not served by any registry here): prepare keeps a
 * picture of the screen's content and the width of it that stays visible beside the menu.
 */
package com.korovyansk.android.slideout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class SlideoutActivity {

	public static int height, width;
	private static Bitmap picture;
	private static int pictureWidth;

	public static void prepare(Activity activity, int id, int widthPx) {
		View view = activity.findViewById(id);
		picture = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		pictureWidth = widthPx;
	}

	public static Bitmap getPicture() {
		return picture;
	}

	public static int getPictureWidth() {
		return pictureWidth;
	}
}
