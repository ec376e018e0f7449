/*
 * Builds centred, padded TextViews in code. createTextView fills in the app's subtitle colour, the
 * white themed background and 5dp side padding, then delegates to createStyledTextView.
 */
package com.tx.txscbz.helper;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.dh.commonlibrary.utils.ScreenUtils;
import com.tx.txscbz.R;

public class ViewFactory {
    public static TextView createTextView(Context context, String content, int textSize) {
        return createStyledTextView(context, content, textSize, context.getResources().getColor(R.color.c_common_subtitle), R.drawable.shape_button_theme_white, ScreenUtils.dpToPx(5.0F));
    }
    public static TextView createStyledTextView(Context context, String content, int textSize, int textColor, int backgroundId, int paddingWidth) {
        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setTextColor(textColor);
        textView.setBackgroundResource(backgroundId);
        // textSize is read in pixels, not sp, so callers must pass a size that is already
        // converted.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setPadding(paddingWidth, ScreenUtils.dpToPx(2.0F), paddingWidth, ScreenUtils.dpToPx(2.0F));
        textView.setGravity(Gravity.CENTER);
        // The tag holds the same string as the text.
        textView.setTag(content); //设置tag
        return textView;
    }
}
