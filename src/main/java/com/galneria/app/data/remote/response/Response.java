package com.galneria.app.data.remote.response;

/**
 * Envelope of every API answer: meta carries the error code (empty when OK), data the payload.
 */
public class Response<T> {

    private MetaResponse meta;
    private T data;

    public MetaResponse getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }
}
