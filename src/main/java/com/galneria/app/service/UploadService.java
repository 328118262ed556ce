/*
 * Uploads a list of image files to Qiniu storage one after another in a background service, and
 * reports start, progress, failure and success on the default EventBus. startUploadImage packs the
 * tasks into an intent. onHandleIntent stores the list and its size, and uploadFile starts the
 * first upload, whose completion handler starts the next. Both handlers share mTasks,
 * totalTaskSize and uploadedCount.
 */
package com.galneria.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.galneria.app.R;
import com.galneria.app.common.logging.MLog;
import com.galneria.app.data.event.UploadEvent;
import com.galneria.app.data.model.UploadTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadService extends IntentService {
    private static final String ACTION_UPLOAD_VIDEO = "com.galneria.app.action.UPLOAD_VIDEO";
    private static final String ACTION_UPLOAD_IMAGE = "com.galneria.app.action.UPLOAD_IMAGE";

    public static final String EXTRA_VIDEO_PARAMS = "com.galneria.app.service.VIDEO_PARAMS";
    public static final String EXTRA_IMAGE_PARAMS = "com.galneria.app.service.IMG_PARAMS";

    private UploadManager mUploadManager;
    private List<UploadTask> mTasks;
    private int totalTaskSize;
    /**
     * Number of finished uploads. It is also the index of the next task in mTasks and the
     * whole-task part of the progress fraction. It is written from the upload callbacks, hence
     * volatile.
     */
    private volatile int uploadedCount = 0;
    private volatile float totalProgress = 0.0f;

    public UploadService() {
        super("UploadService");
    }

    public static void startUploadImage(Context context, ArrayList<UploadTask> params) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_UPLOAD_IMAGE);
        intent.putParcelableArrayListExtra(EXTRA_IMAGE_PARAMS, params);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per service instance and reused by every upload; its fixed zone uses the
        // single host in the upload_host string resource.
        mUploadManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{getString(R.string.upload_host)})).build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Only the image action is handled; a null intent or any other action does nothing.
            if (ACTION_UPLOAD_IMAGE.equals(action)) {
                List<UploadTask> list = intent.getParcelableArrayListExtra(EXTRA_IMAGE_PARAMS);
                this.mTasks = list;
                totalTaskSize = list.size();
                handlerUploadImage(list);
            }
        }
    }

    private void handlerUploadImage(List<UploadTask> list) {
        EventBus.getDefault().post(UploadEvent.startEvent);
        // The list must hold at least one task, since get(0) is unchecked; the start event is
        // posted before any upload begins.
        uploadFile(list.get(0));
    }

    // Uploads tasks one after another; the next upload starts when the previous one succeeds.
    private void uploadFile(UploadTask uploadTask) {
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // The overall fraction runs from 0 to 1: finished tasks plus the current task's
                // fraction, divided by the task count. With 3 tasks, 1 done and the current one at
                // 0.5, this gives (1 + 0.5) / 3 = 0.5.
                totalProgress = (float) (uploadedCount + percent) / totalTaskSize;
                MLog.d("uploadFile", "uploadProgress = " + totalProgress);
                EventBus.getDefault().post(UploadEvent.newProgressEvent(totalProgress));
            }
        }, null);
        UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                MLog.d("uploadFile", "uploadedCount = " + uploadedCount);
                if (!info.isOK()) {
                    // A failed upload ends the run; the tasks after it are not uploaded.
                    EventBus.getDefault().post(UploadEvent.newFailureEvent(new Exception(info.error)));
                    return;
                }
                uploadedCount++;
                // With 2 tasks, the first success makes the count 1 and uploads mTasks.get(1); the
                // second makes it 2 and posts the success event.
                if (uploadedCount >= totalTaskSize) {
                    EventBus.getDefault().post(UploadEvent.successEvent);
                } else {
                    uploadFile(mTasks.get(uploadedCount));
                }
            }
        };
        mUploadManager.put(uploadTask.getTaskFile(),
                uploadTask.getTaskKey(), uploadTask.getTaskToken(),
                upCompletionHandler, uploadOptions);
    }
}
