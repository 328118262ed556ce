/*
 * Data for discovery: banners, recommended users by tag, user tags and one exclusive banner;
 * DataManager sends only the auth token for these.
 */
package com.galneria.app.data;

import com.galneria.app.data.remote.response.BannerResponse;
import com.galneria.app.data.remote.response.HotUserResponse;

import java.util.List;

import rx.Observable;

public interface DiscoverRepository {

    Observable<List<BannerResponse>> getBanners();

    Observable<List<HotUserResponse>> getHotUsers(String tag);

    Observable<List<String>> getUserTags();

    Observable<BannerResponse> getExclusive();

}
