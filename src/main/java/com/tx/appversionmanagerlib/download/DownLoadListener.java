package com.tx.appversionmanagerlib.download;

/**
 * 下载事件回调接口
 */
public interface DownLoadListener {
	
	/**
	 * 阶段1: 任务开始下载
	 * @param task -下载任务信息
	 */
	public void onStart(SQLDownLoadInfo task);
	
	/**
	 * 阶段2: 检测下载进度，在该回调中更新进度
	 * @param task -下载实体类
	 */
	public void onProgress(SQLDownLoadInfo task, boolean success);
	
	/**
	 * 任务事件: 任务执行失败。
	 * @param task -下载实体类
	 */
	public void onFail(SQLDownLoadInfo task);
	
	/**
	 * 任务事件: 任务被暂停
	 * @param task -下载实体类
	 */
	public void onPause(SQLDownLoadInfo task, boolean success);
	
	/**
	 * 任务事件: 任务下载成功
	 * @param task -下载实体类
	 */
	public void onSuccess(SQLDownLoadInfo task);
	
	/**
	 * 任务事件: 任务恢复下载
	 * @param task -下载实体类
	 */
	public void onResume(SQLDownLoadInfo task, boolean success);
	
}
