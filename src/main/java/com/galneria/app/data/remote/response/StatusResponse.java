package com.galneria.app.data.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.galneria.app.data.remote.entity.AtEntity;
import com.galneria.app.data.remote.entity.ImageEntity;
import com.galneria.app.data.remote.entity.VideoEntity;

import java.util.List;

/**
 * A status as the caller sees it: type is one of StatusDataType; price in coins (0 = free);
 * isBuy, isAuthor, isLike and isReport are relative to the caller; createdAt in ms.
 */
public class StatusResponse implements Parcelable {

    private String statusId;
    private int type;
    private String text;
    private List<ImageEntity> images;
    private VideoEntity video;
    private int price;
    private boolean isBuy;
    private boolean isAuthor;
    private boolean isLike;
    private boolean isReport;
    private int likeCount;
    private int viewCount;
    private AuthorEntity author;
    private List<AtEntity> atList;
    private String area;
    private long createdAt;

    public String getStatusId() {
        return statusId;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public List<ImageEntity> getImages() {
        return images;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public int getPrice() {
        return price;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public AuthorEntity getAuthor() {
        return author;
    }

    public List<AtEntity> getAtList() {
        return atList;
    }

    public String getArea() {
        return area;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public static class AuthorEntity implements Parcelable {
        private String userId;
        private String nick;
        private String avatar;
        private int gender;

        public String getUserId() {
            return userId;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userId);
            dest.writeString(this.nick);
            dest.writeString(this.avatar);
            dest.writeInt(this.gender);
        }

        protected AuthorEntity(Parcel in) {
            this.userId = in.readString();
            this.nick = in.readString();
            this.avatar = in.readString();
            this.gender = in.readInt();
        }

        public static final Creator<AuthorEntity> CREATOR = new Creator<AuthorEntity>() {
            @Override
            public AuthorEntity createFromParcel(Parcel source) {
                return new AuthorEntity(source);
            }

            @Override
            public AuthorEntity[] newArray(int size) {
                return new AuthorEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusId);
        dest.writeInt(this.type);
        dest.writeString(this.text);
        dest.writeTypedList(this.images);
        dest.writeParcelable(this.video, flags);
        dest.writeInt(this.price);
        dest.writeByte(this.isBuy ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAuthor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReport ? (byte) 1 : (byte) 0);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.viewCount);
        dest.writeParcelable(this.author, flags);
        dest.writeTypedList(this.atList);
        dest.writeString(this.area);
        dest.writeLong(this.createdAt);
    }

    protected StatusResponse(Parcel in) {
        this.statusId = in.readString();
        this.type = in.readInt();
        this.text = in.readString();
        this.images = in.createTypedArrayList(ImageEntity.CREATOR);
        this.video = in.readParcelable(VideoEntity.class.getClassLoader());
        this.price = in.readInt();
        this.isBuy = in.readByte() != 0;
        this.isAuthor = in.readByte() != 0;
        this.isLike = in.readByte() != 0;
        this.isReport = in.readByte() != 0;
        this.likeCount = in.readInt();
        this.viewCount = in.readInt();
        this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
        this.atList = in.createTypedArrayList(AtEntity.CREATOR);
        this.area = in.readString();
        this.createdAt = in.readLong();
    }

    public static final Creator<StatusResponse> CREATOR = new Creator<StatusResponse>() {
        @Override
        public StatusResponse createFromParcel(Parcel source) {
            return new StatusResponse(source);
        }

        @Override
        public StatusResponse[] newArray(int size) {
            return new StatusResponse[size];
        }
    };
}
