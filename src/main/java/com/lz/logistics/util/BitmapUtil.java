package com.lz.logistics.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers for avatars and picked photos.
 */
public class BitmapUtil {

    /** Longer and shorter side limits of a photo after comp. */
    private static final int MAX_LONG_SIDE = 800;
    private static final int MAX_SHORT_SIDE = 480;

    /**
     * The drawable as a bitmap: its own bitmap for a BitmapDrawable, otherwise drawn at its intrinsic
     * size (1 x 1 when it has none).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A round copy: the centred square of the bitmap, clipped to a circle, transparent outside.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int d = Math.min(w, h);
        int left = (w - d) / 2;
        int top = (h - d) / 2;
        Bitmap out = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(d / 2f, d / 2f, d / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + d, top + d), new Rect(0, 0, d, d), paint);
        return out;
    }

    /**
     * A photo scaled down (keeping its proportions) so its longer side is at most 800 px and its
     * shorter side at most 480 px; a smaller one is returned as it is.
     */
    public static Bitmap comp(Bitmap image) {
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int longSide = Math.max(w, h);
        int shortSide = Math.min(w, h);
        float scale = Math.min((float) MAX_LONG_SIDE / longSide, (float) MAX_SHORT_SIDE / shortSide);
        if (scale >= 1f) {
            return image;
        }
        int nw = Math.max(1, Math.round(w * scale));
        int nh = Math.max(1, Math.round(h * scale));
        return Bitmap.createScaledBitmap(image, nw, nh, true);
    }
}
