/*
 * Adds five headers, taken from one DeviceInfo, to every request that passes through the OkHttp
 * client, then lets the chain go on.
 */
package com.galneria.app.data.remote;

import com.galneria.app.data.model.DeviceInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the device description with every request as x-* headers.
 */
public class AppInterceptor implements Interceptor {

    /**
     * The getters are read again on each request.
     */
    private final DeviceInfo mDeviceInfo;

    public AppInterceptor(DeviceInfo deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any header of the same name that is already present, so each name goes
        // out once.
        Request request = chain.request().newBuilder()
                .header("x-platform-type", mDeviceInfo.getPlatformType())
                .header("x-phone-type", mDeviceInfo.getPhoneType())
                .header("x-system-version", mDeviceInfo.getSystemVersion())
                .header("x-app-version", mDeviceInfo.getAppVersion())
                .header("x-device-id", mDeviceInfo.getDeviceId())
                .build();
        // Passing on the rebuilt request, not chain.request(), is what carries the headers to the
        // server.
        return chain.proceed(request);
    }
}
