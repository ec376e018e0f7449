/*
 * Shows the offered version's name, size and notes, and starts DownLoadService when it appears, so
 * the download manager exists before the user chooses. showWithData picks the mode from the
 * installed version code: below versioncodestart it is a forced update, below versioncodenow an
 * optional one, and otherwise the dialog is never shown. The update button, the close icon and the
 * back key each end either in dismissing here or in passing the record, the service intent and a
 * cancel flag to the registered OnActionListener. For a forced update, the close icon and back key
 * leave closing to the listener.
 */
package com.tx.appversionmanagerlib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.utils.AppUtils;
import com.tx.appversionmanagerlib.R;
import com.tx.appversionmanagerlib.bean.AppVersionData;
import com.tx.appversionmanagerlib.download.DownLoadService;

public class NewVersionDialog extends BaseDialog implements View.OnClickListener {

    TextView versionNameText;
    TextView apkSizeText;
    TextView descriptionText;
    Button updateButton;
    private AppVersionData versionData;
    private Intent serviceIntent;

    private OnActionListener listener;

    public NewVersionDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_version_dialog;
    }

    @Override
    public void initViews() {
        versionNameText = (TextView) findViewById(R.id.tv_version_name);
        apkSizeText = (TextView) findViewById(R.id.tv_version_apksize);
        descriptionText = (TextView) findViewById(R.id.tv_new_version_description);
        updateButton = (Button) findViewById(R.id.btn_update);
        updateButton.setOnClickListener(this);

        ImageView closeImage = (ImageView) findViewById(R.id.iv_dialog_close);
        if (closeImage != null) {
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentVersionCode = AppUtils.getVersionCode(BaseApplication.getContext());
                    // For an optional update, closing stops the service started by showWithData
                    // and dismisses without notifying the listener, so UpdateChecker's onDismiss
                    // is not reached on this path.
                    if (versionData != null && currentVersionCode < Integer.valueOf(versionData.getVersioncodestart())) {
                        if (listener != null) {
                            listener.onAction(versionData, serviceIntent, true);
                        }
                    } else {
                        getContext().stopService(serviceIntent);
                        dismiss();
                    }
                }
            });
        }

        // Back-press cancel on a forced update is also reported as a cancel; optional updates
        // close and stop the download service, as the close icon does.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (versionData != null) {
                    int currentVersionCode = AppUtils.getVersionCode(BaseApplication.getContext());
                    if (currentVersionCode < Integer.valueOf(versionData.getVersioncodestart())) {
                        if (listener != null) {
                            listener.onAction(versionData, serviceIntent, true);
                        }
                    } else {
                        // Cancel has already closed the dialog, so only the service needs
                        // stopping; when versionData is null nothing is done.
                        getContext().stopService(serviceIntent);
                    }
                }
            }
        });
    }

    public void bindData(AppVersionData data) {
        // Example: versionname "2.1" displays as V2.1, and the size is shown followed by M.
        versionNameText.setText("V" + data.getVersionname());
        apkSizeText.setText("大小:" + data.getApksize() + "M");
        // The server sends line breaks as the two characters backslash and n; they are turned into
        // real newlines.
        descriptionText.setText(data.getDescription().replace("\\n", "\n"));
    }

    public void showWithData(Context context, AppVersionData versionData) {
        this.versionData = versionData;
        int currentVersionCode = AppUtils.getVersionCode(BaseApplication.getContext());
        if (currentVersionCode < Integer.valueOf(versionData.getVersioncodestart())) {
            // 强制升级
            serviceIntent = new Intent(context, DownLoadService.class);
            context.startService(serviceIntent);
            // Only the forced dialog ignores outside touches; the optional one keeps the default.
            setCanceledOnTouchOutside(false);
            bindData(versionData);
            show();
        } else if (currentVersionCode < Integer.valueOf(versionData.getVersioncodenow())) {
            serviceIntent = new Intent(context, DownLoadService.class);
            context.startService(serviceIntent);
            bindData(versionData);
            show();
        }
    }

    public void setActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update) {
            // dismiss does not fire the cancel listener, so pressing update reports exactly one
            // action, with isCancel false.
            dismiss();
            if (listener != null) {
                listener.onAction(versionData, serviceIntent, false);
            }
        }
    }

    /**
     * isCancel is true only for a close or back press during a forced update.
     */
    public interface OnActionListener {
        void onAction(AppVersionData versionData, Intent intent, boolean isCancel);
    }
}
