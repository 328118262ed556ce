/*
 * Collects a status piece by piece through setters, and transform() then copies everything into a
 * CreateStatusRequest, flattening area into province and city ids. Nothing is checked, so unset
 * fields pass through as null or 0.
 */
package com.galneria.app.data.remote.request;

import com.galneria.app.data.model.AreaEntity;
import com.galneria.app.data.remote.entity.AtEntity;
import com.galneria.app.data.remote.entity.ImageEntity;
import com.galneria.app.data.remote.entity.VideoEntity;

import java.util.List;

/**
 * A status as the posting screens assemble it; transform() gives the body the API takes.
 */
public class CreateStatusRequestRaw {

    /**
     * May stay null; transform() then sends 0 for both province and city.
     */
    private AreaEntity area;
    private String text;
    private int type;
    private List<ImageEntity> images;
    private VideoEntity video;
    private int price;
    private List<AtEntity> atList;

    public void setArea(AreaEntity area) {
        this.area = area;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }

    public void setVideo(VideoEntity video) {
        this.video = video;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setAtList(List<AtEntity> atList) {
        this.atList = atList;
    }

    /**
     * With area province 3 and city 7, the request gets 3 and 7; with area null it gets 0 and 0.
     * The lists and the video are passed as references.
     */
    public CreateStatusRequest transform() {
        return new CreateStatusRequest(type, text, price,
                area == null ? 0 : area.getProvince(), area == null ? 0 : area.getCity(),
                images, video, atList);
    }
}
