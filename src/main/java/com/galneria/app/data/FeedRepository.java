/*
 * Feed reads and actions on statuses: five paged lists, each taking a cursor named maxId and a
 * count and returning a NextResponse, two unpaged lookups by id or by list id, and five
 * single-status actions that each return a SuccessResponse. DataManager implements all of them and
 * sends both the auth token and the user access token on each call.
 */
package com.galneria.app.data;

import com.galneria.app.data.remote.response.NextResponse;
import com.galneria.app.data.remote.response.StatusResponse;
import com.galneria.app.data.remote.response.SuccessResponse;

import java.util.List;

import rx.Observable;

/**
 * DataManager forwards maxId to the service as its cursor, unchanged, and does not unwrap the
 * paged responses.
 */
public interface FeedRepository {

    /**
     * 根据用户 ID，分页返回该用户的 Feed
     */
    Observable<NextResponse<List<StatusResponse>>> getStatusesByUser(String userId, String maxId, int count);

    /**
     * 分页返回当前用户关注的人的 Feed
     */
    Observable<NextResponse<List<StatusResponse>>> getStatusesByIdol(String maxId, int count);

    /**
     * 分页返回推荐 Feed
     */
    Observable<NextResponse<List<StatusResponse>>> getStatusesByRecommend(String maxId, int count);

    /**
     * 分页返回当前用户购买的 Feed
     */
    Observable<NextResponse<List<StatusResponse>>> getStatusesByBuy(String maxId, int count);


    /**
     * 分页返回当前用户点赞的 Feed
     */
    Observable<NextResponse<List<StatusResponse>>> getStatusesByLike(String maxId, int count);

    /**
     * 按 ID 返回 Feed 信息
     */
    Observable<List<StatusResponse>> getStatusById(String statusId);

    /**
     * 按分组返回 Feed 信息
     */
    Observable<List<StatusResponse>> getStatusByList(String listId);

    /**
     * 点赞
     */
    Observable<SuccessResponse> likeStatus(String statusId);

    /**
     * 取消点赞
     */
    Observable<SuccessResponse> deleteLikeStatus(String statusId);


    /**
     * 举报
     */
    Observable<SuccessResponse> reportStatus(String statusId);


    /**
     * 删除
     */
    Observable<SuccessResponse> deleteStatus(String statusId);


    /**
     * 浏览
     */
    Observable<SuccessResponse> viewStatus(String statusId);

}
