/*
 * Centred message dialog built on BaseDialog: setExplainText fills its text view, the close icon
 * dismisses it, and a touch outside cancels it.
 */
package com.tx.txscbz.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tx.txscbz.R;

public class ExplainDialog extends BaseDialog {
    @BindView(R.id.tv_dialog)
    TextView tvExplain;
    public ExplainDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_explain_dialog;
    }

    @Override
    public void setupView() {
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }

    /**
     * Usable straight after construction, because the views are bound inside the BaseDialog
     * constructor.
     */
    public void setExplainText(String text) {
        tvExplain.setText(text);
    }
}
