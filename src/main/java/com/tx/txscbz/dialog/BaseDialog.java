/*
 * Base for dialogs that set themselves up in the constructor: it applies the dialog style, drops
 * the title, inflates the layout named by getLayoutId and binds its views. It then sizes the
 * window to the screen width less 30dp, centred, and finally calls setupView.
 */
package com.tx.txscbz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dh.commonlibrary.utils.ScreenUtils;
import com.tx.txscbz.R;

public abstract class BaseDialog extends Dialog{

    public BaseDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setupWindow(ScreenUtils.dpToPx(30.0F), Gravity.CENTER);
    }

    public abstract int getLayoutId();

    /**
     * Called from the constructor, so subclass overrides run before subclass field initializers;
     * bound fields keep their values only because they declare no initializer.
     */
    private void setupWindow(int margin, int gravity) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = gravity;
        params.width = ScreenUtils.getScreenWidth() - margin;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setupView();
    }

    public abstract void setupView();
}
