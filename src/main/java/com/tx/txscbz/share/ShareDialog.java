/*
 * Bottom-anchored, full-width dialog that wires five labelled text views to one value callback.
 * Each tap passes the localized label text rather than an id, so callers compare it against
 * getString of the same resource.
 */
package com.tx.txscbz.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tx.txscbz.R;
import com.tx.txscbz.callback.ValueCallback;

/**
 * Bottom sheet of the five share targets; a tap hands the target's label (R.string.wx,
 * wx_friends, sina_wb, qq or qzone) to the value callback.
 */
public class ShareDialog extends Dialog {

    private ValueCallback<String> valueCallback;

    public ShareDialog(Activity activity) {
        super(activity, R.style.MyDialogStyle);
        // requestWindowFeature must come before setContentView; requesting a feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_share_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Set after the content exists, so the window spans the screen width and takes the sheet's
        // height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setupTarget(R.id.tv_share_wx, R.string.wx);
        setupTarget(R.id.tv_share_wx_friends, R.string.wx_friends);
        setupTarget(R.id.tv_share_sina, R.string.sina_wb);
        setupTarget(R.id.tv_share_qq, R.string.qq);
        setupTarget(R.id.tv_share_qzone, R.string.qzone);
    }

    private void setupTarget(int viewId, final int labelId) {
        TextView textView = (TextView) findViewById(viewId);
        textView.setText(labelId);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // valueCallback is read at tap time, so setValueCallback must be called before the
                // dialog can be tapped, or the tap throws NullPointerException.
                valueCallback.accept(getContext().getString(labelId));
            }
        });
    }

    public void setValueCallback(ValueCallback<String> valueCallback) {
        this.valueCallback = valueCallback;
    }
}
