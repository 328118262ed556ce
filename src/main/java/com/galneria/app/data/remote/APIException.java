package com.galneria.app.data.remote;

import com.galneria.app.data.remote.response.MetaResponse;

/**
 * An error answered by the API: meta.code names it (e.g. "UserNotFoundError", "NoMoreDataError").
 */
public class APIException extends RuntimeException {

    private final MetaResponse mMeta;

    public APIException(MetaResponse meta) {
        super(meta.getCode() + ": " + meta.getMessage());
        this.mMeta = meta;
    }

    public String code() {
        return mMeta.getCode();
    }
}
