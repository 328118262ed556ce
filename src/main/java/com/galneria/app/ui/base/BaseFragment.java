/*
 * Base fragment whose subclasses can report custom analytics events through MobclickAgent, using
 * the host activity.
 */
package com.galneria.app.ui.base;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    /**
     * 友盟统计自定义用户行为
     */
    protected void onUMengEvent(String eventId) {
        MobclickAgent.onEvent(getActivity(), eventId);
    }

}
