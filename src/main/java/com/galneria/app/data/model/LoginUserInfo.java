/*
 * Groups three shapes of sign-in credentials. SnsUser holds a third-party account's open type and
 * id, PhonePasswordUser holds a phone number and password, and PhoneCodeUser holds a phone number
 * and verification code. SnsUser and PhoneCodeUser implement Parcelable, so they can travel in
 * Intent extras or Bundles. PhonePasswordUser does not, so it cannot be put into a Parcel as it
 * is. The outer class only namespaces these holders.
 */
package com.galneria.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginUserInfo {

    /**
     * Private, so the outer class is never instantiated.
     */
    private LoginUserInfo() {
    }

    /**
     * Apart from rebuilding from a Parcel, instances come only from the four factories, because
     * the field constructor is private. This keeps openType one of the SnsType codes.
     */
    public static class SnsUser implements Parcelable {
        private final String openType;
        private final String openId;

        /**
         * For example, newWXUser("abc") yields openType SnsType.WX, which is "wx", with openId
         * "abc".
         */
        public static SnsUser newWXUser(String openId) {
            return new SnsUser(SnsType.WX, openId);
        }

        public static SnsUser newWBUser(String openId) {
            return new SnsUser(SnsType.WB, openId );
        }

        public static SnsUser newQQUser(String openId) {
            return new SnsUser(SnsType.QQ, openId);
        }

        public static SnsUser newFBUser(String openId) {
            return new SnsUser(SnsType.FB, openId);
        }

        /**
         * Private, which forces callers to go through a factory. Contrast this with
         * RegisterUserInfo.SnsUser, whose constructor is public.
         */
        private SnsUser(String openType, String openId) {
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
            // Writes openType and then openId; the Parcel constructor must read them in this
            // order.
            dest.writeString(this.openType);
            dest.writeString(this.openId);
        }

        /**
         * Swapping these two reads would silently exchange the type and id, because both are
         * strings.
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
     * A plain value pair with no Parcelable support, unlike the other two holders.
     */
    public static class PhonePasswordUser {
        private final String phone;
        private final String password;

        public PhonePasswordUser(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }

        public String getPhone() {
            return phone;
        }

        public String getPassword() {
            return password;
        }
    }

    /**
     * Parcelable phone and verification-code pair, used for signing in by code.
     */
    public static class PhoneCodeUser implements Parcelable {
        private final String phone;
        private final String verifyCode;

        public PhoneCodeUser(String phone, String verifyCode) {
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
            // The order of phone then verifyCode must match the Parcel constructor below.
            dest.writeString(this.phone);
            dest.writeString(this.verifyCode);
        }

        protected PhoneCodeUser(Parcel in) {
            this.phone = in.readString();
            this.verifyCode = in.readString();
        }

        public static final Creator<PhoneCodeUser> CREATOR = new Creator<PhoneCodeUser>() {
            @Override
            public PhoneCodeUser createFromParcel(Parcel source) {
                return new PhoneCodeUser(source);
            }

            @Override
            public PhoneCodeUser[] newArray(int size) {
                return new PhoneCodeUser[size];
            }
        };
    }
}
