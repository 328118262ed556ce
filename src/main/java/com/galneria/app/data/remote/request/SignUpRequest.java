package com.galneria.app.data.remote.request;

/**
 * user is the AES-encrypted JSON of the phone or SNS user; avatar an upload key; birth
 * "yyyy-MM-dd"; province and city ids as in the city data.
 */
public class SignUpRequest {

    private String user;
    private String nick;
    private String avatar;
    private String birth;
    private int province;
    private int city;
    private int gender;

    public void setUser(String user) {
        this.user = user;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
