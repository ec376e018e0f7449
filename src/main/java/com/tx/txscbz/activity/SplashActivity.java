/*
 * Shows the splash image and moves on after 2000 ms, or at once when the activity comes back to
 * the foreground, to the guide or the main screen depending on the stored app version. The first
 * start, or a rise in the first version number, leads to the guide; the stored version is then
 * updated to the current one and the splash finishes.
 */
package com.tx.txscbz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.dh.commonlibrary.utils.FragmentUtils;
import com.dh.commonlibrary.utils.PrefsHelper;
import com.tx.txscbz.R;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {


    @BindView(R.id.splash)
    ImageView mImageView;
    /**
     * The first onResume follows creation and is skipped; any later one means the user returned,
     * so the splash moves on without waiting.
     */
    private boolean firstResume = true;
    private android.support.v7.app.AlertDialog dialog;
    private final Runnable goTask = new Runnable() {
        @Override
        public void run() {
            dismissDialogAndGo();
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        mImageView.postDelayed(goTask, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            // 跳转
            dismissDialogAndGo();
        }
    }

    public void dismissDialogAndGo() {
        // Moving on once is enough: a resume before the 2000 ms drops the delayed post.
        mImageView.removeCallbacks(goTask);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        jumpToNextPage();
    }

    private void jumpToNextPage() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        // 检测app版本号
        String version = prefsHelper.getString("version");
        String currentVersion = FragmentUtils.getVersionName(this);
        // An empty stored version means no earlier run recorded one, so the guide is shown and the
        // current version saved.
        if (TextUtils.isEmpty(version)) {
            startActivity(new Intent(this, GuideActivity.class));
            prefsHelper.putString("version", currentVersion);
        } else {
            if (version.equals(currentVersion)) {
                startActivity(new Intent(this,MainActivity.class));
            } else {
                // Only the part before the first dot is compared: stored "1.2.0" against current
                // "2.0.0" gives 2 > 1 and the guide, while "1.2.0" against "1.3.0" goes to the
                // main screen; both cases store the new version.
                String[] localVersionParts = version.split("\\.");
                String[] currentVersionParts = currentVersion.split("\\.");
                int localFirst = Integer.parseInt(localVersionParts[0]);
                int currentFirst = Integer.parseInt(currentVersionParts[0]);
                if (currentFirst > localFirst) {
                    startActivity(new Intent(this, GuideActivity.class));
                } else {
                    startActivity(new Intent(this,MainActivity.class));
                }
                prefsHelper.putString("version", currentVersion);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // A splash left before its 2000 ms does not move on; super.onDestroy() unbinds mImageView.
        if (mImageView != null) {
            mImageView.removeCallbacks(goTask);
        }
        super.onDestroy();
    }
}
