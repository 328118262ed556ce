/*
 * Upload state event: START, PROGRESS, SUCCESS or FAILURE. The constructor is private, so
 * instances come only from the two shared static events or the two factories. Each event carries
 * only its own data: progress for PROGRESS, a throwable for FAILURE, and 0 and null otherwise.
 */
package com.galneria.app.data.event;

public class UploadEvent {

    public static final int START = 1;
    public static final int PROGRESS = 2;
    public static final int SUCCESS = 3;
    public static final int FAILURE = 4;

    private int message;
    private float progress;
    private Throwable throwable;

    /**
     * Start and success carry no data, so one instance of each is shared by every upload.
     */
    public static UploadEvent startEvent = new UploadEvent(START, 0, null);
    public static UploadEvent successEvent = new UploadEvent(SUCCESS, 0, null);

    private UploadEvent(int message, float progress, Throwable throwable) {
        this.message = message;
        this.progress = progress;
        this.throwable = throwable;
    }

    public int getMessage() {
        return message;
    }

    public float getProgress() {
        return progress;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public static UploadEvent newProgressEvent(float progress) {
        return new UploadEvent(PROGRESS, progress, null);
    }

    public static UploadEvent newFailureEvent(Throwable throwable) {
        return new UploadEvent(FAILURE, 0, throwable);
    }
}
