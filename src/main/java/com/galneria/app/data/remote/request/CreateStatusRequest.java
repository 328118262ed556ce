package com.galneria.app.data.remote.request;

import com.galneria.app.data.remote.entity.AtEntity;
import com.galneria.app.data.remote.entity.ImageEntity;
import com.galneria.app.data.remote.entity.VideoEntity;

import java.util.List;

/**
 * JSON body of POST status: the area flattened to province and city ids; images carry upload
 * keys in origin.
 */
public class CreateStatusRequest {

    private int type;
    private String text;
    private int price;
    private int province;
    private int city;
    private List<ImageEntity> images;
    private VideoEntity video;
    private List<AtEntity> atList;

    CreateStatusRequest(int type, String text, int price, int province, int city,
                        List<ImageEntity> images, VideoEntity video, List<AtEntity> atList) {
        this.type = type;
        this.text = text;
        this.price = price;
        this.province = province;
        this.city = city;
        this.images = images;
        this.video = video;
        this.atList = atList;
    }
}
