package com.dh.commonlibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Header and view visibility helpers.
 */
public class HeaderUtils {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Hides the header's left image, for pages that have nothing to go back to. */
    public static void setupHeader(ImageView leftImage) {
        // GONE rather than INVISIBLE, so the image takes no space in the header.
        leftImage.setVisibility(View.GONE);
    }

    /** Puts the drawable, at its own size, on the given side of textView. */
    public static void setDrawable(Context context, TextView textView, int drawableRes, DrawablePosition position) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic size
        // is set first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // All four sides are replaced, so a drawable already on another side is removed.
        textView.setCompoundDrawables(
                position == DrawablePosition.LEFT ? drawable : null,
                position == DrawablePosition.TOP ? drawable : null,
                position == DrawablePosition.RIGHT ? drawable : null,
                position == DrawablePosition.BOTTOM ? drawable : null);
    }

    public static void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
