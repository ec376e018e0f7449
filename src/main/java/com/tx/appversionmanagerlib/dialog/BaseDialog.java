/*
 * Common base for the update dialogs. The constructor applies the library style, drops the title
 * bar, inflates the subclass layout and sizes the window, then lets the subclass find its views.
 */
package com.tx.appversionmanagerlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dh.commonlibrary.utils.ScreenUtils;
import com.tx.appversionmanagerlib.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This runs inside the super constructor, so subclass field initializers run after
        // initViews and would overwrite any values it set.
        setContentView(getLayoutId());

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The window is centred, its width is the screen width less ScreenUtils.dpToPx(30.0F), and
        // its height follows the content.
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(30.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

}
