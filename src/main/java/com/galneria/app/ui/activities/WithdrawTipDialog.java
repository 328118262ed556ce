/*
 * Shows a help dialog whose title depends on the page constant given to the constructor. The
 * layout is set in the constructor and the title is chosen in onCreate. A value other than
 * WALLET_PAGE or WITHDRAW_PAGE leaves the layout's own title unchanged.
 */
package com.galneria.app.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.widget.TextView;

import com.galneria.app.R;

class WithdrawTipDialog extends AppCompatDialog {
    TextView tvTitle;

    public static final int WALLET_PAGE = 1;
    public static final int WITHDRAW_PAGE = 2;

    int page;


    WithdrawTipDialog(Context context, int page) {
        super(context);
        this.page = page;
        setContentView(R.layout.view_withdraw_tip_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle = findViewById(R.id.tv_title);
        if (page == WALLET_PAGE) { // 钱包页弹出的对话框
            tvTitle.setText("棒棒糖使用说明");
        } else if (page == WITHDRAW_PAGE) { // 提现页弹出的对话框
            tvTitle.setText("棒棒糖余额提现");
        }
    }
}
