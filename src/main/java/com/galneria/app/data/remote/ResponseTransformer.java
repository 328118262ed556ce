/*
 * Turns a stream of wrapped API replies into a stream of their data through unwrap, which
 * NextResponseTransformer also calls for paged replies.
 */
package com.galneria.app.data.remote;

import com.galneria.app.data.remote.response.Response;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps Response.data. A meta code becomes an APIException; a reply without a body or meta
 * becomes an IllegalStateException.
 */
public class ResponseTransformer<T> implements Observable.Transformer<Response<T>, T> {

    @Override
    public Observable<T> call(Observable<Response<T>> observable) {
        return observable.map(new Func1<Response<T>, T>() {
            @Override
            public T call(Response<T> response) {
                return unwrap(response);
            }
        });
    }

    /**
     * Static and package-private so the paged transformer shares these checks; an exception thrown
     * here, inside map, ends the Observable through onError.
     */
    static <T> T unwrap(Response<T> response) {
        int result = TransformerHelper.checkResponse(response);
        // Any result other than NORMAL or API_ERROR counts as a malformed reply. The message names
        // body or meta depending on whether response is null.
        if (result == TransformerHelper.API_ERROR) {
            throw new APIException(response.getMeta());
        } else if (result != TransformerHelper.NORMAL) {
            throw new IllegalStateException("response without " + (response == null ? "body" : "meta"));
        }
        return response.getData();
    }
}
