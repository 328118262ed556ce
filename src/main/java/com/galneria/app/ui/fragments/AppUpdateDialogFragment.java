/*
 * Shows an app update dialog built from an AppUpdateEvent passed in through the arguments Bundle.
 * newInstance stores the event under the key "event" and onCreate reads it back. onCreateView
 * inflates and binds the views, and onViewCreated fills the text and wires the buttons. The
 * event's isForce flag decides whether the dialog can be closed at all, and the bindings are
 * released in onDestroyView.
 */
package com.galneria.app.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galneria.app.R;
import com.galneria.app.data.event.AppUpdateEvent;

public class AppUpdateDialogFragment extends AppCompatDialogFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.view_divider)
    View mViewDivider;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;
    Unbinder unbinder;

    private AppUpdateEvent mUpdateEvent;

    /**
     * Creates the dialog with a titleless style; the event goes into the arguments so it comes
     * back if the system recreates the fragment.
     */
    public static AppUpdateDialogFragment newInstance(AppUpdateEvent updateEvent) {
        Bundle args = new Bundle();
        args.putParcelable("event", updateEvent);
        AppUpdateDialogFragment dialog = new AppUpdateDialogFragment();
        dialog.setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUpdateEvent = getArguments().getParcelable("event");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_app_update_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A forced update turns off back-button and outside-touch dismissal, and the next lines
        // hide the cancel button and its divider, so nothing on screen closes the dialog.
        setCancelable(!mUpdateEvent.isForce);
        mTvTitle.setText(String.format("应用更新V%s", mUpdateEvent.version));
        mTvMessage.setText(mUpdateEvent.desc);
        mViewDivider.setVisibility(mUpdateEvent.isForce ? View.GONE : View.VISIBLE);
        mBtnCancel.setVisibility(mUpdateEvent.isForce ? View.GONE : View.VISIBLE);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri downloadUrl = Uri.parse(mUpdateEvent.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, downloadUrl);
                // Starts the viewer only when some activity can handle the URL; without this check
                // startActivity would throw when none exists.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
                // For a forced update the dialog stays open after the button is pressed, whether
                // or not a viewer was found.
                if (!mUpdateEvent.isForce) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView.
        unbinder.unbind();
    }
}
