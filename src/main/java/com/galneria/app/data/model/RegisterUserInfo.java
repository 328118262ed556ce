/*
 * Groups the two shapes of registration data. SnsUser holds a third-party account's open type and
 * id, and PhoneUser holds a phone number and verification code. Both are Parcelable, so they can
 * travel between screens in Intent extras. SnsUser can be built through its four factories, which
 * fill in the SnsType code, or through its public constructor with any type string. In each
 * holder, writeToParcel and the Parcel constructor keep the same field order.
 */
package com.galneria.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterUserInfo {

    /**
     * Private, so the outer class only namespaces the nested holders.
     */
    private RegisterUserInfo() {
    }

    /**
     * Mirrors LoginUserInfo.SnsUser, but its public constructor also accepts open types that are
     * not produced by a factory.
     */
    public static class SnsUser implements Parcelable {
        private final String openType;
        private final String openId;

        /**
         * For example, newQQUser("42") gives openType "qq" and openId "42".
         */
        public static SnsUser newWXUser(String openId) {
            return new SnsUser(SnsType.WX, openId);
        }

        public static SnsUser newWBUser(String openId) {
            return new SnsUser(SnsType.WB, openId);
        }

        public static SnsUser newQQUser(String openId) {
            return new SnsUser(SnsType.QQ, openId);
        }

        public static SnsUser newFBUser(String openId) {
            return new SnsUser(SnsType.FB, openId);
        }

        /**
         * Stores the type exactly as given, without checking it against SnsType.
         */
        public SnsUser(String openType, String openId) {
            this.openType = openType;
            this.openId = openId;
        }

        public String getOpenType() {
            return openType;
        }

        public String getOpenId() {
            return openId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes openType and then openId, matching the reads in the Parcel constructor.
            dest.writeString(this.openType);
            dest.writeString(this.openId);
        }

        /**
         * Reads two strings in the same order they were written; swapping them would exchange the
         * type and id without any error.
         */
        protected SnsUser(Parcel in) {
            this.openType = in.readString();
            this.openId = in.readString();
        }

        public static final Creator<SnsUser> CREATOR = new Creator<SnsUser>() {
            @Override
            public SnsUser createFromParcel(Parcel source) {
                return new SnsUser(source);
            }

            @Override
            public SnsUser[] newArray(int size) {
                return new SnsUser[size];
            }
        };
    }

    /**
     * Registration by phone needs both the number and the verification code, and both are fixed at
     * construction.
     */
    public static class PhoneUser implements Parcelable {

        private final String phone;
        private final String verifyCode;

        public PhoneUser(String phone, String verifyCode) {
            this.phone = phone;
            this.verifyCode = verifyCode;
        }

        public String getPhone() {
            return phone;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of phone then verifyCode must match the reads below.
            dest.writeString(this.phone);
            dest.writeString(this.verifyCode);
        }

        protected PhoneUser(Parcel in) {
            this.phone = in.readString();
            this.verifyCode = in.readString();
        }

        public static final Creator<PhoneUser> CREATOR = new Creator<PhoneUser>() {
            @Override
            public PhoneUser createFromParcel(Parcel source) {
                return new PhoneUser(source);
            }

            @Override
            public PhoneUser[] newArray(int size) {
                return new PhoneUser[size];
            }
        };
    }
}
