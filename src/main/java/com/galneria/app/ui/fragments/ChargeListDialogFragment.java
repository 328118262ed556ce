/*
 * Dialog that fetches the recharge rules when its view is created, shows them in a list and
 * forwards the tapped rule through EventBus. The shortfall enters through the arguments in
 * newInstance, is read in onCreate and is passed on unchanged with the event. The rules request
 * lives from onViewCreated to onDestroyView.
 */
package com.galneria.app.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.event.BuyStatusEvent;
import com.galneria.app.data.remote.response.RuleResponse;
import com.galneria.app.ui.adapters.RechargeAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Lists the server's recharge rules. Picking one posts BuyStatusEvent(4) with the rule and the
 * shortfall, which opens the charge dialog, and dismisses this list.
 */
public class ChargeListDialogFragment extends AppCompatDialogFragment {

    private ListView mLvChargeRules;
    /**
     * Shortfall read from the "lack" argument; it stays 0 when the dialog has no arguments.
     */
    private int mLack;
    /**
     * Kept so that onDestroyView can stop a request still in flight.
     */
    private Subscription mSubscription;

    public static ChargeListDialogFragment newInstance(int lack) {
        Bundle args = new Bundle();
        // The key "lack" must match the one read in onCreate.
        args.putInt("lack", lack);
        ChargeListDialogFragment dialog = new ChargeListDialogFragment();
        // Set before the dialog is shown: no title bar, and the app's dialog theme.
        dialog.setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLack = getArguments().getInt("lack");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_charge_list_dialog, container, false);
        mLvChargeRules = view.findViewById(R.id.lv_charge_rules);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Results arrive on the main thread because setupRules touches the list view. A failed
        // request is only printed, and the list stays empty.
        mSubscription = DataManager.getInstance(getActivity().getApplicationContext())
                .getChargeRules()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RuleResponse>>() {
                    @Override
                    public void call(List<RuleResponse> ruleResponses) {
                        setupRules(ruleResponses);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void setupRules(final List<RuleResponse> rules) {
        // The font is loaded from assets on each call, and the path, spaces included, must match
        // the asset file name.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PT DIN Condensed Cyrillic.ttf");
        mLvChargeRules.setAdapter(new RechargeAdapter(getActivity(), rules, true, typeface));
        mLvChargeRules.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle extra = new Bundle();
                // The adapter shows this same final list, so the clicked position indexes the rule
                // that was tapped.
                extra.putParcelable("rule", rules.get(position));
                extra.putInt("lack", mLack);
                // The extra carries the rule as a Parcelable under "rule" and the shortfall under
                // "lack". The event is posted first, and then this list is dismissed.
                EventBus.getDefault().post(new BuyStatusEvent(4, extra));
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the request so that a late result cannot reach setupRules after the view is gone.
        mSubscription.unsubscribe();
    }
}
