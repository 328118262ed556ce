package com.galneria.app.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.galneria.app.R;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.utils.AppUtils;
import com.galneria.app.widget.MTitleBar;

/**
 * Shows the app's name and its installed version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((MTitleBar) findViewById(R.id.title_bar)).setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_version)).setText(String.format("版本 %s", AppUtils.getAppVersion(this)));
    }
}
