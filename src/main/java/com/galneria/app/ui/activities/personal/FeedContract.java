/*
 * Defines how a feed screen and its presenter talk. The presenter loads pages of statuses and runs
 * delete, like, unlike and report actions by status id. It answers each action through a matching
 * View callback that carries back the list position it was given.
 */
package com.galneria.app.ui.activities.personal;

import com.galneria.app.data.remote.response.StatusResponse;
import com.galneria.app.ui.base.BasePresenter;
import com.galneria.app.ui.base.BaseView;

import java.util.List;

public interface FeedContract {
  interface View extends BaseView {
    void onGetDataSuccess(List<StatusResponse> data, boolean isLoadMore, boolean loadMoreEnabled);
    void onGetDataFailed(Throwable e, boolean isLoadMore);
    void onDeleteSuccess(int position);
    void onLikeSuccess(int position);
    void onDeleteLikeSuccess(int position);
    void onReportSuccess(int position);
    void onReportFailure(int position, Throwable e);
  }

  interface Presenter extends BasePresenter<View> {
    void loadData(boolean isLoadMore);
    void deleteStatus(String id, int position);
    void likeStatus(String id, int position);
    void deleteLikeStatus(String id, int position);
    void reportStatus(String id, int position);
  }
}
