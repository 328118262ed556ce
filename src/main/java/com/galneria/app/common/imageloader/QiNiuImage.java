package com.galneria.app.common.imageloader;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Glide model for an image URL handed out by the server. As a GlideUrl it is fetched over HTTP by
 * Glide's built-in URL loader and cached under its URL.
 */
public class QiNiuImage extends GlideUrl {

    public QiNiuImage(String url) {
        super(url);
    }
}
