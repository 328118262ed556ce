/*
 * Maps a Response to one of four int status codes, so callers can branch on a single value.
 */
package com.galneria.app.data.remote;

import android.text.TextUtils;

import com.galneria.app.data.remote.response.MetaResponse;
import com.galneria.app.data.remote.response.Response;

class TransformerHelper {
    static final int NORMAL = 0;
    static final int RESPONSE_NULL = 1;
    static final int META_RESPONSE_NULL = 2;
    static final int API_ERROR = 3;

    /**
     * Checks run in order: a null response, then a null meta, then the meta code. Any non-empty
     * code counts as an API error, while a null or empty code leaves NORMAL.
     */
    static int checkResponse(Response response) {
        int result = NORMAL;
        if (response == null) {
            result = RESPONSE_NULL;
        } else if (response.getMeta() == null) {
            result = META_RESPONSE_NULL;
        } else {
            MetaResponse metaResponse = response.getMeta();
            if (!TextUtils.isEmpty(metaResponse.getCode())) {
                result = API_ERROR;
            }
        }
        return result;
    }
}
