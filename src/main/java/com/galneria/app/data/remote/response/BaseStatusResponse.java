/*
 * Response model with a status ID and a thumb string, both exposed through plain getters and
 * setters.
 */
package com.galneria.app.data.remote.response;

public class BaseStatusResponse {
    private String statusId;
    private String thumb;

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
