/*
 * Immutable description of one file upload job: an integer task id, the local file, and a key and
 * token that go with the upload. It is Parcelable so it can be handed between components. The File
 * is written through Java serialization, and the other fields are written as primitives and
 * strings. writeToParcel and the Parcel constructor keep the same order.
 */
package com.galneria.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class UploadTask implements Parcelable {

    private final int taskId;
    private final File taskFile;
    private final String taskKey;
    private final String taskToken;

    public UploadTask(int taskId, File taskFile, String taskKey, String taskToken) {
        this.taskId = taskId;
        this.taskFile = taskFile;
        this.taskKey = taskKey;
        this.taskToken = taskToken;
    }

    public int getTaskId() {
        return taskId;
    }

    public File getTaskFile() {
        return taskFile;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getTaskToken() {
        return taskToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, serialized File, key and token, and the Parcel constructor reads
        // back in that order.
        dest.writeInt(this.taskId);
        // File does not implement Parcelable but does implement Serializable, so it travels
        // through writeSerializable.
        dest.writeSerializable(this.taskFile);
        dest.writeString(this.taskKey);
        dest.writeString(this.taskToken);
    }

    protected UploadTask(Parcel in) {
        this.taskId = in.readInt();
        // readSerializable returns Object, so a cast is needed; a null File written earlier comes
        // back as null.
        this.taskFile = (File) in.readSerializable();
        this.taskKey = in.readString();
        this.taskToken = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a single task and newArray to size arrays of
     * tasks.
     */
    public static final Creator<UploadTask> CREATOR = new Creator<UploadTask>() {
        @Override
        public UploadTask createFromParcel(Parcel source) {
            return new UploadTask(source);
        }

        @Override
        public UploadTask[] newArray(int size) {
            return new UploadTask[size];
        }
    };
}
