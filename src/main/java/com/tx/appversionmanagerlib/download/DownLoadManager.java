package com.tx.appversionmanagerlib.download;

import android.content.Context;

import com.dh.commonlibrary.utils.CacheDirs;
import com.dh.commonlibrary.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载任务管理，将网络文件下载到本地缓存目录<br/>
 * 未指定保存路径时，文件保存为：(缓存目录)/文件名<br/>
 */
public class DownLoadManager {

	private DownLoadListener listener; // 全部任务下载事件
	private String downloadDir; // 文件夹路径
	/**
	 * Core and max pool sizes are both 5, so at most five downloads run at once and up to 2000
	 * more wait in the queue.
	 */
	private final int maxTasks = 5; // 任务最大并发个数
	private ThreadPoolExecutor executor; // 任务执行队列
	private DownLoadTask.TaskListener taskListener = null; // 下载任务监听
	private boolean online = false; // 网络状态
	private ArrayList<DownLoadTask> tasks = new ArrayList<DownLoadTask>();
	private List<String> pendingNames = new ArrayList<String>();

	private Context context;
	public DownLoadManager(Context context) {
		this.context = context;
		init(context);
	}
	/**
	 * 初始化下载路径、任务执行队列和任务监听
	 * @param context
	 */
	private void init(Context context ) {
		downloadDir = CacheDirs.getCachePath(context);
		executor = new ThreadPoolExecutor(maxTasks, maxTasks, 30,
				TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2000));
		// Idle threads end after the 30 s, so a manager left behind keeps none alive.
		executor.allowCoreThreadTimeOut(true);
		// 任务结束时从任务列表中移除
		taskListener = new DownLoadTask.TaskListener() {
			// Drops the finished task so the same id can be added again; the loop stops after the
			// first match, so ids are expected to be unique.
			@Override
			public void onTaskEnd(String taskId) {
				int size = tasks.size();
				for (int i = 0; i < size; i++) {
					DownLoadTask task = tasks.get(i);
					if (task.getTaskId().equals(taskId)) {
						tasks.remove(task);
						break;
					}
				}
			}
		};
	}
	
	/**
	 * 设置网络是否连接
	 * @param online
	 */
	public void setOnline(boolean online) {
		// Only an offline-to-online change pushes online to existing tasks; going offline just
		// records the flag.
		if (!this.online && online) {
			int size = tasks.size();
			for (int i = 0; i < size; i++) {
				DownLoadTask task = tasks.get(i);
				task.setOnline(true);
			}
		}
		this.online = online;
	}
	
	/**
	 * 添加下载任务，未传入回调时使用公共回调
	 * @param taskId		-任务ID
	 * @param url			-下载地址
	 * @param fileName		-保存路径
	 * @param isOverWrite  -是否覆盖重名文件
	 * @return {1：添加成功; 0：任务名已存在，添加失败 ; -1：文件名已存在，添加失败}
	 */
	public int addTask(String taskId, String url,String fileName, boolean isOverWrite , DownLoadListener listener) {
		return addTask(taskId, url, fileName, null, isOverWrite, listener);
	}
	/**
	 * 添加下载任务，未传入回调时使用公共回调
	 * @param taskId		-任务ID
	 * @param url			-下载地址
	 * @param fileName		-保存路径
	 * @param isOverWrite  -是否覆盖重名文件
	 * @return {1：添加成功; 0：任务名已存在，添加失败 ; -1：文件名已存在，添加失败}
	 */
	public int addTask(String taskId, String url,String fileName, String filePath, boolean isOverWrite , DownLoadListener listener) {
		// A null id falls back to the file name; an empty string is kept as the id.
		if(null == taskId){
			taskId = fileName; //如果没有传任务ID，那么就用路径替代
		}
		// 结果 {1：添加成功; 0：任务名已存在，添加失败 ; -1：文件名已存在，添加失败}
		int checkResult = checkTask(taskId,fileName, filePath, isOverWrite);
		if (checkResult != 1) {
			return checkResult;
		} 
		SQLDownLoadInfo info = new SQLDownLoadInfo();
		info.setDownloadSize(0l);
		info.setFileSize(0L);
		info.setTaskID(taskId);
		info.setFileName(fileName);
		info.setUrl(url);

		if(null == filePath){
			info.setFilePath(downloadDir + File.separator + fileName);
		}else{
			info.setFilePath(filePath);
		}
		DownLoadTask task = new DownLoadTask(context,info,executor,online,true);
		task.setTaskListener(taskListener); // 设置事件处理
		if (online) {
			task.setOnline(true);
		} else {
			task.setOnline(false);
		}
		// The listener is attached after start(), so events fired before setListener may not reach
		// it.
		task.start();
		if(null != listener){
			task.setListener("private", listener);
		} else {
			task.setListener("public", this.listener);
		}
		tasks.add(task);
		return checkResult;
	}

	/**
	 * 检测是否任务已存在，存在会进行的逻辑操作
	 * @param taskId		-任务ID
	 * @param fileName		-文件名
	 * @param isOverWrite	-是否覆盖同名文件
	 * @return {1：添加成功; 0：任务名已存在，添加失败 ; -1：文件名已存在，添加失败}
	 */
	private int checkTask(String taskId,String fileName, String filePath, boolean isOverWrite) {
		// 任务列表中的任务名查重
		int size = tasks.size();
		for (int i = 0; i < size; i++) {
			DownLoadTask task = tasks.get(i);
			if (task.getTaskId().equals(taskId)) {
				return 0; // <任务存在，添加失败>
			}
		}
		// 文件名查重
		if(null == filePath){
			File file = new File(downloadDir + File.separator + fileName);
			if (file.exists()) {
				// With overwrite on, the existing file is deleted before the new download begins.
				if (isOverWrite) { //如果选择覆盖重名文件，那么就删除原有的文件
					file.delete();
					return 1;
				}
				return -1;// <文件存在，添加失败>
			}
		} else {
			File file = new File(filePath);
			if (file.exists()) {
				if (isOverWrite) { //如果选择覆盖重名文件，那么就删除原有的文件
					file.delete();
					return 1;
				}
				return -1;// <文件存在，添加失败>
			}
		}

		return 1; // <任务添加成功>
	}

	/**
	 * 停止所有下载任务
	 */
	public void stopAll() {
		int size = tasks.size();
		for (int i = 0; i < size; i++) {
			DownLoadTask task = tasks.get(i);
			Logger.log("tag","stopAllTask:"+task.getTaskId());
			task.stop();
		}
	}
}
