/*
 * Lets the user write a text-only post and publish it. The post button follows the text: any edit
 * that leaves the field empty disables it, and any non-empty text enables it. Posting builds a
 * request with fixed area values, no images, video or mentions and price 0, returns to
 * MainActivity clearing the activities above it, and posts a sticky PostEvent of type TEXT with a
 * null file map followed by a normal tab-change event. Both text watchers are attached on resume
 * and detached on pause so they never stack.
 */
package com.galneria.app.ui.activities.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.app.MainActivity;
import com.galneria.app.R;
import com.galneria.app.data.event.ChangeHomeTabEvent;
import com.galneria.app.data.event.PostEvent;
import com.galneria.app.data.model.AreaEntity;
import com.galneria.app.data.model.StatusDataType;
import com.galneria.app.data.remote.request.CreateStatusRequestRaw;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.widget.MTitleBar;
import com.galneria.app.widget.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;

public class PostTextActivity extends BaseActivity {

    @BindView(R.id.btn_post)
    TextView mBtnPost;
    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;
    @BindView(R.id.edit_text_view)
    EditText mEditTextView;
    @BindView(R.id.btn_at)
    TextView mBtnAt;
    @BindView(R.id.tv_counter)
    TextView mTvCounter;
    /**
     * Runs after every edit, so the button state only reflects the text once the user has typed;
     * before that it keeps whatever state the layout gave it.
     */
    private SimpleTextWatcher enableTextSwitcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (TextUtils.isEmpty(s.toString())) {
                mBtnPost.setEnabled(false);
            } else {
                mBtnPost.setEnabled(true);
            }
        }
    };
    /**
     * Shows the current length against a fixed 150, e.g. 40 characters give "40/150".
     */
    private SimpleTextWatcher counterTextSwitcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            mTvCounter.setText(String.format("%s/150", s.length()));
        }
    };

    public PostTextActivity() {
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PostTextActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_text);
        ButterKnife.bind(this);

        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBtnAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PostTextActivity.this, PostAtActivity.class));
            }
        });
        mBtnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled during the hand-off so a double tap cannot post twice, then re-enabled
                // once the events are sent.
                mBtnPost.setEnabled(false);

                CreateStatusRequestRaw params = getPostParams();

                startActivity(new Intent().setClass(PostTextActivity.this, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // Sticky so a subscriber that registers after MainActivity comes to the front
                // still receives the post.
                EventBus.getDefault().postSticky(new PostEvent(StatusDataType.TEXT, params, null));
                EventBus.getDefault().post(new ChangeHomeTabEvent(ChangeHomeTabEvent.TAB_MIME));

                mBtnPost.setEnabled(true);
            }
        });

    }

    /**
     * Area, price and the null images, video and mention list are fixed values; only the text
     * comes from the screen.
     */
    private CreateStatusRequestRaw getPostParams() {
        CreateStatusRequestRaw requestRaw = new CreateStatusRequestRaw();

        AreaEntity areaEntity = new AreaEntity();
        areaEntity.setProvince(31);
        areaEntity.setCity(1);
        requestRaw.setArea(areaEntity);
        requestRaw.setText(mEditTextView.getText().toString());
        requestRaw.setType(StatusDataType.TEXT);
        requestRaw.setImages(null);
        requestRaw.setVideo(null);
        requestRaw.setPrice(0);
        requestRaw.setAtList(null);
        return requestRaw;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEditTextView.addTextChangedListener(enableTextSwitcher);
        mEditTextView.addTextChangedListener(counterTextSwitcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEditTextView.removeTextChangedListener(enableTextSwitcher);
        mEditTextView.removeTextChangedListener(counterTextSwitcher);
    }
}
