/*
 * Downloads the offered package through the manager held by DownLoadService, shows percent
 * progress, and installs the file once its MD5 matches the server's value. download registers a
 * listener that drives the bar, stops the service when the task ends and decides whether the
 * dialog can be cancelled. When the manager reports that the file is already cached, the same
 * check and install run at once on the existing file. A digest mismatch deletes the file, so a
 * later attempt downloads it again.
 */
package com.tx.appversionmanagerlib.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.utils.AppUtils;
import com.dh.commonlibrary.utils.CacheDirs;
import com.dh.commonlibrary.utils.Md5Utils;
import com.dh.commonlibrary.utils.ToastUtils;
import com.tx.appversionmanagerlib.R;
import com.tx.appversionmanagerlib.bean.AppVersionData;
import com.tx.appversionmanagerlib.download.DownLoadListener;
import com.tx.appversionmanagerlib.download.DownLoadService;
import com.tx.appversionmanagerlib.download.SQLDownLoadInfo;

import java.io.File;

public class ProgressDialog extends BaseDialog {

    ProgressBar progressBar;
    TextView progressText;

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_progress_update;
    }

    @Override
    public void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressbar_update);
        progressText = (TextView) findViewById(R.id.tv_update_progress);
    }

    public void download(final Context context, final AppVersionData versionData, final Intent intent) {

        // Example: package com.example.app and versionname 2.1 give
        // com.example.app_release_2.1.apk. The name is also the cache file name, so the same
        // version reuses one file.
        final String savedApkName = String.format("%1$s_release_%2$s.apk", context.getPackageName(), versionData.getVersionname());
        // The empty task id is not null, so it is kept rather than replaced by the file name.
        // Overwrite is off, which is what makes an existing file return -1. A return of 0 (id
        // already queued) matches no branch below, so the dialog stays at its initial progress.
        int addResult = DownLoadService.getManager().addTask("", versionData.getUrl(), savedApkName, false, new DownLoadListener() {
            @Override
            public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {

            }

            @Override
            public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSecondUpdate) {
                // Multiplying by 100 as a long before dividing keeps precision and avoids int
                // overflow; 2,500,000 of 10,000,000 bytes gives 25.
                int percent = (int) (sqlDownLoadInfo.getDownloadSize() * 100L / sqlDownLoadInfo.getFileSize());
                progressBar.setProgress(percent);
                progressText.setText(percent + "%");
            }

            @Override
            public void onPause(SQLDownLoadInfo sqlDownLoadInfo, boolean isSecondUpdate) {

            }

            @Override
            public void onResume(SQLDownLoadInfo sqlDownLoadInfo, boolean isSecondUpdate) {

            }

            @Override
            public void onFail(SQLDownLoadInfo sqlDownLoadInfo) {
                // A failed download lets the dialog be closed; a forced one exits on cancel.
                setCancelable(true);
                context.stopService(intent);
            }

            @Override
            public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo) {
                int currentVersionCode = AppUtils.getVersionCode(BaseApplication.getContext());
                // Only an optional update becomes closable here, undoing UpdateChecker's
                // setCancelable(false). A forced dialog was left cancelable there, with a listener
                // that reports dismissal.
                if (currentVersionCode >= Integer.valueOf(versionData.getVersioncodestart())) {
                    setCancelable(true);
                }
                // Stopping the service runs its onDestroy, which stops all tasks and clears the
                // static manager.
                context.stopService(intent);
                File file = new File(sqlDownLoadInfo.getFilePath());
                if (file.exists()) {
                    String fileMD5 = Md5Utils.md5File(file);
                    String serverMD5 = versionData.getMdfive();
                    // The two digests must match as exact, case-sensitive strings.
                    if (fileMD5.equals(serverMD5)) {
                        installApk(context, file);
                    } else {
                        ToastUtils.showToast("下载失败");
                        file.delete();
                    }
                }

            }
        });
        // -1 means a file with this name is already in the cache directory and was kept, so no
        // task was queued and no callbacks will come.
        if (addResult == -1) {
            // 文件已存在
            context.stopService(intent);
            progressBar.setProgress(100);
            progressText.setText("100%");
            int currentVersionCode = AppUtils.getVersionCode(BaseApplication.getContext());
            if (currentVersionCode >= Integer.valueOf(versionData.getVersioncodestart())) {
                setCancelable(true);
            }
            // This is the same location DownLoadManager uses when no path is given: the CacheDirs
            // cache path plus the file name.
            File file = new File(CacheDirs.getCachePath(BaseApplication.getContext()) + File.separator + savedApkName);
            if (file.exists()) {
                String fileMD5 = Md5Utils.md5File(file);
                String serverMD5 = versionData.getMdfive();
                if (fileMD5.equals(serverMD5)) {
                    installApk(context, file);
                } else {
                    ToastUtils.showToast("文件错误");
                    file.delete();
                }
            }
        }
    }

    private void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an Activity start the installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // 7.0跳转方式需要做适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0, a file URI passed to another app throws FileUriExposedException,
            // so a FileProvider content URI is used together with a read grant.
            Uri contentUri = FileProvider.getUriForFile(context, "com.tx.txscbz.fileprovider", apkFile);//与配置清单里android:authorities值对应
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
