/*
 * Immutable description of one media item, image or video, that can be passed between components
 * as a Parcel. It records the store row id, display name, content Uri, file path, MIME type, media
 * kind, taken and modified times, pixel size, duration and orientation. The fields are public and
 * final, with no getters. Most fields are parcelled directly, but the MediaType enum is stored as
 * its ordinal, with -1 meaning null. The write and read sequences therefore have to stay in step.
 */
package com.galneria.app.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaStoreData implements Parcelable {
    public final long rowId;
    public final String name;
    public final Uri uri;
    public final String path;
    public final String mimeType;
    /**
     * May be null; the parcel code encodes that case explicitly.
     */
    public final MediaType type;
    /**
     * Both time fields are longs, and nothing in this class converts or interprets them.
     */
    public final long dateTaken;
    public final long dateModified;
    public final int width;
    public final int height;
    public final long duration;
    public final int orientation;


    public MediaStoreData(long rowId, String name, Uri uri, String path,
                          String mimeType, MediaType type,
                          long dateTaken, long dateModified,
                          int width, int height, long duration, int orientation) {
        this.rowId = rowId;
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.mimeType = mimeType;
        this.type = type;
        this.dateTaken = dateTaken;
        this.dateModified = dateModified;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.orientation = orientation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.rowId);
        dest.writeString(this.name);
        // The Uri is written as a nested Parcelable with the caller's flags. It is read back with
        // Uri's class loader, so Android can locate the right Creator.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.path);
        dest.writeString(this.mimeType);
        // Encodes the enum as its ordinal, or -1 for null. With MediaType as declared, VIDEO is
        // written as 0 and IMAGE as 1. Reordering or inserting constants in MediaType changes
        // which number maps to which kind.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeLong(this.dateTaken);
        dest.writeLong(this.dateModified);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.duration);
        dest.writeInt(this.orientation);
    }

    /**
     * Reads every field in the order writeToParcel wrote them: a long, two strings, a Uri, two
     * strings, an int, two longs, two ints, a long and an int.
     */
    protected MediaStoreData(Parcel in) {
        this.rowId = in.readLong();
        this.name = in.readString();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.path = in.readString();
        this.mimeType = in.readString();
        int tmpType = in.readInt();
        // Turns the stored int back into a kind. For example, 1 gives MediaType.values()[1], which
        // is IMAGE, while -1 gives null.
        this.type = tmpType == -1 ? null : MediaType.values()[tmpType];
        this.dateTaken = in.readLong();
        this.dateModified = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.duration = in.readLong();
        this.orientation = in.readInt();
    }

    public static final Creator<MediaStoreData> CREATOR = new Creator<MediaStoreData>() {
        @Override
        public MediaStoreData createFromParcel(Parcel source) {
            return new MediaStoreData(source);
        }

        @Override
        public MediaStoreData[] newArray(int size) {
            return new MediaStoreData[size];
        }
    };

    @Override
    public String toString() {
        // Lists every field, with the strings quoted, for debugging output.
        return "MediaStoreData{" +
                "rowId=" + rowId +
                ", name='" + name + '\'' +
                ", uri=" + uri +
                ", path='" + path + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", type=" + type +
                ", dateTaken=" + dateTaken +
                ", dateModified=" + dateModified +
                ", width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", orientation=" + orientation +
                '}';
    }
}
