/*
 * Unbound service whose lifetime brackets a static DownLoadManager. onCreate builds the manager
 * and marks it online; onDestroy stops every task and clears it, so getManager returns null
 * whenever the service is not running.
 */
package com.tx.appversionmanagerlib.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 下载 Service
 */
public class DownLoadService extends Service {

    private static DownLoadManager manager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

	@Override
	public void onCreate() {
		super.onCreate();
		manager = new DownLoadManager(getApplicationContext());
		manager.setOnline(true);// 设置网络连接
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		manager.stopAll(); // 终止所有任务
		manager = null;
	}

    /**
     * Runs for each startService through the default onStartCommand and rebuilds the manager if it
     * was cleared.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if(manager == null){
            manager = new DownLoadManager(this);
            manager.setOnline(true);// 设置网络连接
        }
    }

    /**
     * 获取下载管理
     */
	public static DownLoadManager getManager() {
		return manager;
	}

}
