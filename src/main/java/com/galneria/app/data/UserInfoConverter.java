/*
 * Turns a server UserResponse into the app's UserInfo model in one static call. Most fields are
 * copied as they are. Four fields go through private helpers: area text becomes numeric province
 * and city ids from CityDataParser, and a dash-separated measurement string becomes three ints.
 * Nested verification entities are flattened to their values, and the birth date is reformatted.
 * The class has no instances and its only state is two Joda formatters.
 */
package com.galneria.app.data;

import android.text.TextUtils;

import com.galneria.app.data.model.AreaEntity;
import com.galneria.app.data.model.MeasurEntity;
import com.galneria.app.data.model.UserInfo;
import com.galneria.app.data.remote.response.UserResponse;
import com.galneria.app.widget.citypicker.CityDataParser;
import com.galneria.app.widget.citypicker.CityEntity;
import com.galneria.app.widget.citypicker.ProvinceEntity;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class UserInfoConverter {

    /**
     * Output format of getFormatBirth, with dashes, e.g. 1990-05-12.
     */
    private static final DateTimeFormatter mDataFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
    /**
     * Input format getFormatBirth expects, with dots, e.g. 1990.05.12.
     */
    private static final DateTimeFormatter mShowFormatter = DateTimeFormat.forPattern("yyyy.MM.dd");

    private UserInfoConverter() {

    }

    /**
     * userResponse and its verify entity must be non-null, since both are dereferenced without
     * checks.
     */
    public static UserInfo convertUserInfo(UserResponse userResponse) {
        UserInfo userInfo = new UserInfo();
        userInfo.setNick(userResponse.getNick());
        userInfo.setAvatar(userResponse.getAvatar());
        userInfo.setAvatarUrl(userResponse.getAvatar());
        userInfo.setGender(userResponse.getGender());
        userInfo.setArea(parseArea(userResponse.getArea()));
        userInfo.setBirth(getFormatBirth(userResponse.getBirth()));
        userInfo.setSchool(userResponse.getSchool());
        userInfo.setJob(userResponse.getJob());
        userInfo.setHeight(userResponse.getHeight());
        userInfo.setWeight(userResponse.getWeight());
        userInfo.setMeasur(parseMeasur(userResponse.getMeasur()));
        userInfo.setDesc(userResponse.getDesc());
        userInfo.setVerify(parseVerify(userResponse.getVerify()));
        userInfo.setPhone(userResponse.getPhone());
        return userInfo;
    }

    /**
     * Matches by substring: the first province whose name appears in area wins, and cities are
     * searched only inside that province. Unmatched parts keep the entity's defaults; a null area
     * or province list yields an empty entity.
     */
    private static AreaEntity parseArea(String area) {
        AreaEntity areaEntity = new AreaEntity();
        ArrayList<ProvinceEntity> list = CityDataParser.getProvinces();
        if (list != null && area != null) {
            for (ProvinceEntity provinceEntity : list) {
                if (area.contains(provinceEntity.getName())) {
                    // Ids are strings in the picker data and are parsed to int here, so a
                    // non-numeric id throws NumberFormatException.
                    areaEntity.setProvince(Integer.parseInt(provinceEntity.getId()));
                    ArrayList<CityEntity> cityList = provinceEntity.getCitys();
                    for (CityEntity cityEntity : cityList) {
                        if (area.contains(cityEntity.getName())) {
                            areaEntity.setCity(Integer.parseInt(cityEntity.getId()));
                            break;
                        }
                    }
                    // Stops after the first matching province whether or not a city matched,
                    // leaving city at its default.
                    break;
                }
            }
        }
        return areaEntity;
    }

    private static MeasurEntity parseMeasur(String measur) {
        MeasurEntity measurEntity = new MeasurEntity();
        if (!TextUtils.isEmpty(measur)) {
            // xx-xx-xx
            if (measur.contains("-")) {
                // For "90-60-90" this sets B=90, W=60, H=90, and parts after the third are
                // ignored; empty text or text without a dash leaves the defaults.
                String[] bwh = measur.split("-");
                measurEntity.setB(Integer.parseInt(bwh[0]));
                measurEntity.setW(Integer.parseInt(bwh[1]));
                measurEntity.setH(Integer.parseInt(bwh[2]));
            }
        }
        return measurEntity;
    }

    /**
     * The wx, qq and phone sub-entities must each be non-null, and only their getValue results are
     * kept.
     */
    private static UserInfo.VerifyEntity parseVerify(UserResponse.VerifyEntity verify) {
        UserInfo.VerifyEntity verifyEntity = new UserInfo.VerifyEntity();
        verifyEntity.setWx(verify.getWx().getValue());
        verifyEntity.setQQ(verify.getQq().getValue());
        verifyEntity.setPhone(verify.getPhone().getValue());
        return verifyEntity;
    }


    /**
     * Converts dot form to dash form, e.g. "1990.05.12" becomes "1990-05-12". Null or empty input
     * gives "", and text that does not match yyyy.MM.dd makes the parse throw.
     */
    public static String getFormatBirth(String dateString){
        String formatDate = "";
        if(TextUtils.isEmpty(dateString)){
            return formatDate;
        }

        DateTime dateTime = DateTime.parse(dateString,mShowFormatter);
        formatDate = dateTime.toString(mDataFormatter);

        return formatDate;
    }

}
