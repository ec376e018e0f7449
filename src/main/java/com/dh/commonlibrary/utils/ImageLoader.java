/*
 * Wraps Glide requests so each is tied to the application context rather than an activity, so
 * loads are not paused or cleared with a page's lifecycle. Rounded images apply two
 * transformations in order: a centre crop to the view's size, then RoundedCorners. RoundedCorners
 * redraws the cropped bitmap through a shader as a rounded rectangle.
 */
package com.dh.commonlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image loading through Glide 3, always with the application context.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }

    /** Centre-cropped, with corners rounded to radiusPx. */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int radiusPx) {
        Context appContext = context.getApplicationContext();
        // Cropping first rounds the corners of the final visible rectangle; in the other order the
        // crop would cut the rounded corners away.
        Glide.with(appContext).load(url)
                .transform(new CenterCrop(appContext), new RoundedCorners(appContext, radiusPx))
                .into(imageView);
    }

    public static void loadBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        // asBitmap makes Glide deliver a decoded Bitmap to the target instead of a drawable.
        Glide.with(context.getApplicationContext()).load(url).asBitmap().into(target);
    }

    private static class RoundedCorners extends BitmapTransformation {
        private final int radius;

        RoundedCorners(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        /**
         * Ignores outWidth and outHeight and keeps the source size, which the CenterCrop before it
         * has already set.
         */
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int width = source.getWidth();
            int height = source.getHeight();
            // Reuses a pooled bitmap of the same size and config when one exists; pool.get can
            // return null, hence the fresh allocation.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The rectangle spans the whole bitmap, so only the corners, shaped by radius in
            // pixels, are left unpainted.
            new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so images rounded with different radii are
            // cached separately.
            return "RoundedCorners(radius=" + radius + ")";
        }
    }
}
