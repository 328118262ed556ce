/*
 * Sets the default handler for uncaught exceptions on every thread. Each such exception is handed
 * to a crash log screen, then the process is killed. Call active early; only the first Context
 * given is ever used.
 */
package com.galneria.app.common.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.galneria.app.ui.activities.CrashLogActivity;

/**
 * 用于处理程序运行时未捕获异常
 */

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created lazily under double-checked locking; volatile makes the finished object visible to
     * other threads.
     */
    private static volatile CrashHandler mInstance;
    private Context context;

    private static CrashHandler getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CrashHandler.class) {
                if (mInstance == null) {
                    mInstance = new CrashHandler(context);
                }
            }
        }
        return mInstance;
    }

    private CrashHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void active(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(getInstance(context));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Intent intent = new Intent(context,CrashLogActivity.class);
        // This flag is required when starting an activity from the application context rather than
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("e",ex);
        intent.putExtras(bundle);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
    }
}
