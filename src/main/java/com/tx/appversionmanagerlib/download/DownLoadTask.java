/*
 * Downloads one file, described by an SQLDownLoadInfo, on a shared thread pool. Start, progress,
 * success and failure events go to every registered listener on the main thread. A job is
 * submitted at most once, and only after both start() and an online state. Whichever of the job
 * and stop() wins the taken flag reports onTaskEnd through the TaskListener, so the end is
 * reported once. setTaskListener must be called before the task can end.
 */
package com.tx.appversionmanagerlib.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 单个下载任务：在线程池中把 url 下载到 filePath，事件在主线程回调给所有监听
 */
public class DownLoadTask {

    /**
     * Event codes for post(); any code other than START, PROGRESS or SUCCESS is delivered as
     * onFail.
     */
    private static final int START = 0;
    private static final int PROGRESS = 1;
    private static final int SUCCESS = 2;
    private static final int FAIL = 3;

    private final SQLDownLoadInfo info;
    private final ThreadPoolExecutor executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Read when each event is delivered on the main thread, so listeners set right after start()
    // still get the first event.
    private final Map<String, DownLoadListener> listeners = new ConcurrentHashMap<String, DownLoadListener>();
    // Taken by whichever comes first, the job or stop(); that one reports onTaskEnd.
    private final AtomicBoolean taken = new AtomicBoolean();
    private TaskListener taskListener;
    /**
     * online, started and submitted are plain fields read only by submit(). stopped and connection
     * are also read by the worker thread, hence volatile.
     */
    private boolean online;
    private boolean started;
    private boolean submitted;
    /**
     * Written by stop() on the caller's thread and read by the worker loop and by posted events;
     * volatile makes the change visible without locking.
     */
    private volatile boolean stopped;
    /**
     * Published by the worker so stop() can disconnect it and break a blocked connect or read.
     */
    private volatile HttpURLConnection connection;

    public DownLoadTask(Context context, SQLDownLoadInfo info, ThreadPoolExecutor executor, boolean online, boolean isNewTask) {
        this.info = info;
        this.executor = executor;
        this.online = online;
    }

    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }

    /**
     * A started task that was offline is submitted once it goes online.
     */
    public void setOnline(boolean online) {
        this.online = online;
        // Going offline does not cancel a job already submitted; submit only ever adds a job.
        submit();
    }

    public void start() {
        // Without start() an online task is never submitted. Starting an offline task only marks
        // it, and it waits for setOnline(true).
        started = true;
        submit();
    }

    public void setListener(String key, DownLoadListener listener) {
        if (listener != null) {
            listeners.put(key, listener);
        }
    }

    public String getTaskId() {
        return info.getTaskID();
    }

    /**
     * Ends the download; the partial file is deleted and only onTaskEnd follows.
     */
    public void stop() {
        stopped = true;
        // Copied to a local so the null check and the disconnect use the same reference.
        HttpURLConnection conn = connection;
        if (conn != null) {
            // Disconnecting makes a blocked connect or read in the worker throw an IOException,
            // which ends the download promptly.
            conn.disconnect();
        }
        // Only when the job has not taken the flag. If the job is running, its download() reports
        // the end instead, so onTaskEnd never fires twice.
        if (taken.compareAndSet(false, true)) {
            end();
        }
    }

    private void submit() {
        if (started && online && !submitted) {
            // Set before execute so a later start() or setOnline(true) cannot queue a second job.
            submitted = true;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // If stop() already took the flag, the job does nothing.
                    if (taken.compareAndSet(false, true)) {
                        download();
                    }
                }
            });
        }
    }

    private void download() {
        File file = new File(info.getFilePath());
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        long done = 0;
        boolean ok = false;
        // Posted before connecting, so listeners get onStart even when the connection then fails.
        post(START);
        try {
            conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection = conn;
            // Covers a stop() that ran before connection was published, when there was nothing yet
            // to disconnect.
            if (stopped) {
                throw new IOException("stopped");
            }
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            // getContentLength is -1 when no length is sent. The stored size then stays as it was,
            // and no intermediate progress is posted.
            long total = conn.getContentLength();
            if (total > 0) {
                info.setFileSize(total);
            }
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long reported = 0;
            int n;
            // stopped is checked before each read, so a stop between chunks ends the loop without
            // another read.
            while (!stopped && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // At most one progress event per 1% of a known length.
                if (total > 0 && done < total && done - reported >= total / 100) {
                    reported = done;
                    info.setDownloadSize(done);
                    post(PROGRESS);
                }
            }
            // A server that closes early ends the loop like end of stream, so the count is
            // compared with the announced length to fail short downloads. This check cannot run
            // when the length is unknown.
            if (total > 0 && done != total && !stopped) {
                throw new IOException("incomplete: " + done + "/" + total);
            }
            // Closed inside the try so a failure on close counts as a failed download; the later
            // close(out) on the closed stream then does nothing.
            out.close();
            // A stop during the last read still leaves ok false, so the file is deleted.
            ok = !stopped;
        } catch (IOException e) {
            // Reported below as a failure, or silently when stopped.
        } finally {
            close(out);
            close(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (ok) {
            // The final size is the count actually written, which also supplies the size when no
            // length was announced.
            info.setFileSize(done);
            info.setDownloadSize(done);
            // A last PROGRESS shows the full count before SUCCESS; it is skipped for an empty
            // body.
            if (done > 0) {
                post(PROGRESS);
            }
            post(SUCCESS);
        } else {
            // Failed and stopped downloads leave no partial file at filePath.
            file.delete();
            // A stop is not a failure, so only onTaskEnd follows it.
            if (!stopped) {
                post(FAIL);
            }
        }
        // Runs on every path after the outcome events are queued, so onTaskEnd reaches the main
        // thread after them.
        end();
    }

    private void post(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the event runs, not when it is posted, so events queued before
                // stop() are dropped too.
                if (stopped) {
                    return;
                }
                // Listeners read the shared info when the event runs, not a copy made at posting,
                // so onProgress sees the latest sizes the worker has set.
                for (DownLoadListener listener : listeners.values()) {
                    switch (event) {
                        case START:
                            listener.onStart(info);
                            break;
                        case PROGRESS:
                            listener.onProgress(info, false);
                            break;
                        case SUCCESS:
                            listener.onSuccess(info);
                            break;
                        default:
                            listener.onFail(info);
                            break;
                    }
                }
            }
        });
    }

    // Posted so the manager's task list is only changed on the main thread, never inside its own loops.
    private void end() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                taskListener.onTaskEnd(info.getTaskID());
            }
        });
    }

    /**
     * Close errors are ignored, since the outcome is already decided by then.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface TaskListener {
        void onTaskEnd(String taskId);
    }
}
