/*
 * Declares the view and presenter roles for the personal profile page. The presenter loads a user
 * by id and performs follow, unfollow, shield, unshield and report actions. It then calls back
 * into the view with the loaded response, relation and gender, status previews and verification
 * data, or with errors.
 */
package com.galneria.app.ui.activities.personal;

import com.galneria.app.data.model.UserInfo;
import com.galneria.app.data.remote.response.BaseStatusResponse;
import com.galneria.app.data.remote.response.UserResponse;
import com.galneria.app.ui.base.BasePresenter;
import com.galneria.app.ui.base.BaseView;

import java.util.List;

public interface PersonalPageContract {

    /**
     * Callbacks the presenter invokes on the page, usually after a network result arrives on the
     * main thread.
     */
    interface View extends BaseView {
        void onGetDataFailed(Throwable throwable);

        void onGetDataSuccess(UserResponse userResponse);

        void showUIWithMime();

        void showUIWithOther();

        /**
         * relation is the last relation code the presenter holds, used to choose which extra
         * actions to offer.
         */
        void showMore(int relation);

        /**
         * 根据性别和关系显示关注相关的界面
         */
        void showFollowUI(int gender, int relation, boolean isMime);

        void showVerifyUI(UserResponse.VerifyEntity verify);

        /**
         * count is the total number of media items, which can exceed the size of the images list
         * passed with it.
         */
        void showStatusesUI(List<BaseStatusResponse> images, int count, boolean isMime);

        /**
         * 跳转到编辑界面
         */
        void jumpProfileEditor(UserInfo info);

        void onReportSuccess();

        void onReportFailure(Throwable throwable);
    }

    /**
     * Actions the page triggers; results come back through View rather than as return values.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 加载用户数据
         *
         * @param userId 用户Id
         */
        void loadData(String userId);

        /**
         * 关注用户
         */
        void follow(String userId);

        /**
         * 取消关注用户
         */
        void unFollow(String userId);

        /**
         * 屏蔽用户
         */
        void shielding(String userId);

        /**
         * 取消屏蔽用户
         */
        void unShielding(String userId);

        /**
         * 举报用户
         */
        void report(String userId);

        /**
         * Takes no argument because the presenter supplies the relation it stored from earlier
         * calls.
         */
        void showMore();

        /**
         * 跳转到个人资料编辑界面
         */
        void jumpProfileEditor();
    }
}
