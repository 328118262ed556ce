package com.galneria.app.data.remote;

import com.galneria.app.MyApplication;
import com.galneria.app.R;

/**
 * Where the API lives. The base URL is the string resource api_host (values/config.xml), which
 * must end with "/" because Retrofit resolves the endpoint paths against it.
 */
public class APIClient {

    public static String getAPIHost() {
        return MyApplication.getInstance().getString(R.string.api_host);
    }
}
