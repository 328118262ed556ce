package com.galneria.app.data.remote.response;

import java.util.List;

/**
 * A user's profile as the caller sees it: area is "province city", birth "yyyy.MM.dd", measur
 * "b-w-h", relation one of RelationType (from the caller to this user), images the latest
 * status thumbnails, mediaCount the number of image statuses.
 */
public class UserResponse {

    private String userId;
    private String nick;
    private String avatar;
    private String avatarBig;
    private int gender;
    private String area;
    private String birth;
    private String constellation;
    private String school;
    private String job;
    private int height;
    private int weight;
    private String measur;
    private String desc;
    private String phone;
    private VerifyEntity verify;
    private HotEntity hot;
    private boolean isShield;
    private int coin;
    private int fanCount;
    private int statusCount;
    private int mediaCount;
    private List<BaseStatusResponse> images;
    private int relation;

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarBig() {
        return avatarBig;
    }

    public int getGender() {
        return gender;
    }

    public String getArea() {
        return area;
    }

    public String getBirth() {
        return birth;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getSchool() {
        return school;
    }

    public String getJob() {
        return job;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getMeasur() {
        return measur;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhone() {
        return phone;
    }

    public VerifyEntity getVerify() {
        return verify;
    }

    public HotEntity getHot() {
        return hot;
    }

    public boolean isShield() {
        return isShield;
    }

    public int getCoin() {
        return coin;
    }

    public int getFanCount() {
        return fanCount;
    }

    public int getStatusCount() {
        return statusCount;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public List<BaseStatusResponse> getImages() {
        return images;
    }

    public int getRelation() {
        return relation;
    }

    public static class VerifyEntity {
        private VerifyValueEntity wx;
        private VerifyValueEntity qq;
        private VerifyValueEntity phone;
        private VerifyValueEntity photo;

        public VerifyValueEntity getWx() {
            return wx;
        }

        public VerifyValueEntity getQq() {
            return qq;
        }

        public VerifyValueEntity getPhone() {
            return phone;
        }

        public VerifyValueEntity getPhoto() {
            return photo;
        }
    }

    /**
     * is tells whether the item is verified; value is the account (wx id, qq number, phone).
     */
    public static class VerifyValueEntity {
        private boolean is;
        private String value;

        public boolean is() {
            return is;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * isHot: hot certification passed; from: who certified it.
     */
    public static class HotEntity {
        private boolean isHot;
        private String from;

        public boolean isHot() {
            return isHot;
        }

        public String getFrom() {
            return from;
        }
    }
}
