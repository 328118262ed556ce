/*
 * Presenter and view roles for paging through one user's statuses, with like, unlike, delete and
 * report actions. The view learns results by list position. It is marked deprecated; the statuses
 * screen uses FeedFragment instead.
 */
package com.galneria.app.ui.activities.personal;

import com.galneria.app.data.remote.response.StatusResponse;
import com.galneria.app.ui.base.BasePresenter;
import com.galneria.app.ui.base.BaseView;

import java.util.List;

@Deprecated
public interface PersonalStatusesContract {
    interface View extends BaseView {
        /**
         * isRefresh tells the view whether a first-page reload or a next-page load failed.
         */
        void onGetDataFailed(Throwable throwable, boolean isRefresh);

        /**
         * hasMore tells the view whether another page can be requested.
         */
        void onGetDataSuccess(List<StatusResponse> statuses, boolean isRefresh, boolean hasMore);

        void showTitleUI(boolean isMime, int gender);

        /**
         * position echoes the value passed to the action, so the view updates that row without
         * searching by id.
         */
        void onLikeSuccess(int position);

        void onDeleteLikeSuccess(int position);

        void onDeleteSuccess(int position);

        void onReportSuccess(int position);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 获取用户状态列表
         */
        void loadData(boolean isRefresh);

        /**
         * 点赞
         */
        void likeStatus(String statusId, int position);

        /**
         * 取消点赞
         */
        void deleteLikeStatus(String statusId, int position);

        /**
         * 删除状态
         */
        void deleteStatus(String statusId, int position);

        /**
         * 举报状态
         */
        void reportStatus(String statusId, int position);
    }
}
