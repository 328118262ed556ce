/*
 * Hosts a FeedFragment for a given feed type and optional object id. Both values travel as Intent
 * extras from start or startById, and the type also picks the title bar text.
 */
package com.galneria.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.app.R;
import com.galneria.app.data.model.FeedType;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.ui.fragments.FeedFragment;
import com.galneria.app.widget.MTitleBar;

public class FeedActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;
    @BindView(R.id.fragment_layout)
    FrameLayout mFragmentLayout;

    /**
     * Opens the feed with no object id, so no objectId extra is written.
     */
    public static void start(Context context, int type) {
        startById(context, type, null);
    }

    public static void startById(Context context, int type, @Nullable String objectId) {
        Intent starter = new Intent(context, FeedActivity.class);
        starter.putExtra("type", type);
        // Null and empty ids are both omitted, so in either case the activity reads a null
        // objectId.
        if (!TextUtils.isEmpty(objectId)) {
            starter.putExtra("objectId", objectId);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        ButterKnife.bind(this);

        // A missing type extra defaults to 0.
        int type = getIntent().getIntExtra("type", 0);
        String objectId = getIntent().getStringExtra("objectId");
        setupTitleBar(type);
        // A new FeedFragment is committed on every onCreate, including after the activity is
        // recreated, and it replaces whatever occupies fragment_layout.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, FeedFragment.newInstance(type, objectId)).commit();
    }

    private void setupTitleBar(int type) {
        // A type with no case here leaves the title bar's title unchanged; STATUS_DETAIL and
        // STATUS_LIST share one title.
        switch (type) {
            case FeedType.PURCHASED:
                mTitleBar.setTitle("已购图集");
                break;
            case FeedType.LIKES:
                mTitleBar.setTitle("点赞记录");
                break;
            case FeedType.STATUS_DETAIL:
            case FeedType.STATUS_LIST:
                mTitleBar.setTitle("TA的状态");
                break;
        }
        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
