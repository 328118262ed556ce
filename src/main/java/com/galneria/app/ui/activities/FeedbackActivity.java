/*
 * Lets the user type feedback and submit it through CommonRepository.createFeedback from the title
 * bar action. The action is disabled at start and is enabled by a text watcher whenever the text
 * is non-empty, while a second watcher updates a character counter. Both watchers are attached
 * only between onResume and onPause. A successful submission shows a toast, logs a "feedback"
 * event and closes the activity; the request subscription is held in mSubscriptions and cancelled
 * in onDestroy.
 */
package com.galneria.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.app.R;
import com.galneria.app.data.CommonRepository;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.widget.MTitleBar;
import com.galneria.app.widget.SimpleTextWatcher;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.tv_counter)
    TextView mTvCounter;
    private CompositeSubscription mSubscriptions;
    private CommonRepository mCommonRepository;

    public static void start(Context context) {
        Intent starter = new Intent(context, FeedbackActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        mSubscriptions = new CompositeSubscription();
        mCommonRepository = DataManager.getInstance(this.getApplicationContext());

        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The action starts disabled so empty feedback cannot be submitted before the first edit;
        // enableTextSwitcher turns it on.
        mTitleBar.getActionView().setEnabled(false);
        mTitleBar.setActionOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFeedback(mEtFeedback.getText().toString());
            }
        });
    }

    private void createFeedback(String content) {
        Subscription subscription = mCommonRepository.createFeedback(content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse successResponse) {
                        // Only a successful response closes the screen. An unsuccessful response
                        // or an error leaves the text in place, and errors are only printed, with
                        // no message to the user.
                        if (successResponse.isSuccess()) {
                            Toast.makeText(FeedbackActivity.this, "提交反馈成功！", Toast.LENGTH_SHORT).show();
                            onUMengEvent("feedback");
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    private SimpleTextWatcher enableTextSwitcher = new SimpleTextWatcher() {
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (TextUtils.isEmpty(s.toString())) {
                mTitleBar.getActionView().setEnabled(false);
            } else {
                mTitleBar.getActionView().setEnabled(true);
            }
        }
    };

    private SimpleTextWatcher counterTextSwitcher = new SimpleTextWatcher() {
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Shows the current length over a fixed 150; for example, 42 characters gives
            // "42/150". It updates only on edits, so the label keeps its layout text until the
            // first change.
            mTvCounter.setText(String.format("%s/150", s.length()));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Both watchers are added here and removed in onPause, so each is registered once per
        // resume rather than piling up across resumes.
        mEtFeedback.addTextChangedListener(enableTextSwitcher);
        mEtFeedback.addTextChangedListener(counterTextSwitcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEtFeedback.removeTextChangedListener(enableTextSwitcher);
        mEtFeedback.removeTextChangedListener(counterTextSwitcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending submission so that its callback does not toast or finish a destroyed
        // activity.
        mSubscriptions.unsubscribe();
    }
}
