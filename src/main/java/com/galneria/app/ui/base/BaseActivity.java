package com.galneria.app.ui.base;

import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base activity that reports page resume/pause and custom analytics events through MobclickAgent.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 友盟统计自定义用户行为
     */
    protected void onUMengEvent(String eventId) {
        MobclickAgent.onEvent(this, eventId);
    }

}
