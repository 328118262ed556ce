/*
 * Declares the user-profile and social operations: loading a user, paging followed users and fans,
 * following, blocking and reporting, certification upload and profile updates. Every call returns
 * an RxJava Observable except saveMimeInfo and getMyUserId, which are plain synchronous calls.
 */
package com.galneria.app.data;

import com.galneria.app.data.model.UserInfo;
import com.galneria.app.data.remote.response.BaseUserResponse;
import com.galneria.app.data.remote.response.NextResponse;
import com.galneria.app.data.remote.response.RelationResponse;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.data.remote.response.UserResponse;

import java.util.List;

import rx.Observable;

public interface PersonalRepository {

    void saveMimeInfo(UserResponse response);

    Observable<UserResponse> getUser(String userId);

    /**
     * next and count select the page, and each emission wraps that page's list in a NextResponse;
     * getFans pages the same way.
     */
    Observable<NextResponse<List<BaseUserResponse>>> getFollows(String userId, String next, int count);

    Observable<NextResponse<List<BaseUserResponse>>> getFans(String userId, String next, int count);

    Observable<RelationResponse> follow(String userId);

    Observable<RelationResponse> unFollow(String userId);

    Observable<RelationResponse> shielding(String userId);

    Observable<RelationResponse> unShielding(String userId);

    String getMyUserId();

    Observable<SuccessResponse> hotCert(String image);

    Observable<SuccessResponse> reportUser(String userId);

    Observable<SuccessResponse> updateUserInformation(UserInfo userInfo);
}
