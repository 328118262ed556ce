/*
 * Holds the signed-in user's profile and carries it through a Parcel. writeToParcel and the Parcel
 * constructor handle the fourteen fields in one fixed order, mixing strings, ints and the three
 * nested Parcelables area, measur and verify, so a new field must go in at the same place in both.
 * The nested parts start as empty objects, so on a new UserInfo getArea, getMeasur and getVerify
 * return objects rather than null until a setter replaces them.
 */
package com.galneria.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's editable profile, kept by AccountManager and sent whole (as JSON) to update
 * the user. avatar is the upload key sent back, avatarUrl the URL shown; birth is "yyyy-MM-dd".
 */
public class UserInfo implements Parcelable {

    /**
     * Stands for "no stored profile".
     */
    public static final UserInfo EMPTY = new UserInfo();

    private String nick;
    private String avatar;
    private String avatarUrl;
    private int gender;
    /**
     * Starts with both ids at 0, so code reading a fresh profile's area needs no null check.
     */
    private AreaEntity area = new AreaEntity();
    private String birth;
    private String school;
    private String job;
    private int height;
    private int weight;
    /**
     * Starts with all three measurements at 0.
     */
    private MeasurEntity measur = new MeasurEntity();
    private String desc;
    /**
     * Starts with wx, qq and phone all null.
     */
    private VerifyEntity verify = new VerifyEntity();
    /**
     * A phone field of its own, separate from verify's phone; both go through the Parcel, this one
     * last.
     */
    private String phone;

    public UserInfo() {
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public AreaEntity getArea() {
        return area;
    }

    /**
     * Accepts null; writeParcelable then writes a null marker and readParcelable gives back null,
     * so a null area comes back null after parcelling.
     */
    public void setArea(AreaEntity area) {
        this.area = area;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public MeasurEntity getMeasur() {
        return measur;
    }

    public void setMeasur(MeasurEntity measur) {
        this.measur = measur;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public VerifyEntity getVerify() {
        return verify;
    }

    public void setVerify(VerifyEntity verify) {
        this.verify = verify;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Contact accounts shown on the personal page.
     */
    public static class VerifyEntity implements Parcelable {
        private String wx;
        private String qq;
        private String phone;

        /**
         * Leaves all three contact strings null.
         */
        public VerifyEntity() {
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public String getQQ() {
            return qq;
        }

        public void setQQ(String qq) {
            this.qq = qq;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes wx, qq and phone in that order. writeString accepts null, and the value reads
         * back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.wx);
            dest.writeString(this.qq);
            dest.writeString(this.phone);
        }

        /**
         * Reads wx, qq and phone in the order they were written.
         */
        protected VerifyEntity(Parcel in) {
            this.wx = in.readString();
            this.qq = in.readString();
            this.phone = in.readString();
        }

        public static final Creator<VerifyEntity> CREATOR = new Creator<VerifyEntity>() {
            @Override
            public VerifyEntity createFromParcel(Parcel source) {
                return new VerifyEntity(source);
            }

            @Override
            public VerifyEntity[] newArray(int size) {
                return new VerifyEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes defines the format. writeParcelable also records each nested
     * object's class name, which lets readParcelable find the matching CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nick);
        dest.writeString(this.avatar);
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.gender);
        // The caller's flags are passed on to each nested object.
        dest.writeParcelable(this.area, flags);
        dest.writeString(this.birth);
        dest.writeString(this.school);
        dest.writeString(this.job);
        dest.writeInt(this.height);
        dest.writeInt(this.weight);
        dest.writeParcelable(this.measur, flags);
        dest.writeString(this.desc);
        dest.writeParcelable(this.verify, flags);
        dest.writeString(this.phone);
    }

    /**
     * Reads the fields back in exactly writeToParcel's order; one read out of place shifts every
     * later field.
     */
    protected UserInfo(Parcel in) {
        this.nick = in.readString();
        this.avatar = in.readString();
        this.avatarUrl = in.readString();
        this.gender = in.readInt();
        // The class loader lets readParcelable load AreaEntity and reach its CREATOR; measur and
        // verify are read the same way.
        this.area = in.readParcelable(AreaEntity.class.getClassLoader());
        this.birth = in.readString();
        this.school = in.readString();
        this.job = in.readString();
        this.height = in.readInt();
        this.weight = in.readInt();
        this.measur = in.readParcelable(MeasurEntity.class.getClassLoader());
        this.desc = in.readString();
        this.verify = in.readParcelable(VerifyEntity.class.getClassLoader());
        this.phone = in.readString();
    }

    /**
     * Parcel calls this to rebuild a UserInfo, for example one placed in an Intent or a Bundle.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
