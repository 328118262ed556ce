/*
 * Contract for shared data: synchronous getters for stored tokens, user id and a user flag, plus
 * Observables for launcher, server-info, upload-token, upload, feedback and ad requests.
 */
package com.galneria.app.data;

import com.galneria.app.data.remote.response.BannerResponse;
import com.galneria.app.data.remote.response.ServerInfoResponse;
import com.galneria.app.data.remote.response.SuccessResponse;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.Observable;

public interface CommonRepository {

    String getAuthToken();

    String getUserAccessToken();

    String getUserId();

    boolean getUserIsHot();

    /**
     * 请求启动信息
     */
    Observable<BannerResponse> getLauncherInformation();

    Observable<ServerInfoResponse> getServerInformation();

    Observable<Map<String,String>> createQinNiuToken(int resourceType, List<String> files);

    /**
     * Takes a key for the file alongside the resource type, and emits the upload outcome as a
     * Boolean.
     */
    Observable<Boolean> uploadSingleFile2QiNiu(int resourceType, File file, String key);

    Observable<SuccessResponse> createFeedback(String feedback);

    Observable<BannerResponse> getHotAd();

}
