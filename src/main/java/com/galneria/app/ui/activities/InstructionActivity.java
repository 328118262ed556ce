/*
 * start is the entry point: it sends the page number as the int extra "type". onCreate turns that
 * number into an asset URL, where type 1 gives instruction_1.html. If the extra is missing, the
 * page defaults to type 2.
 */
package com.galneria.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galneria.app.R;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.widget.JsWebView;
import com.galneria.app.widget.MTitleBar;

/**
 * Shows the instruction page of the given type, a local page in assets/html/instruction_TYPE.html
 * (Settings opens type 2, the usage instructions).
 */
public class InstructionActivity extends BaseActivity {

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, InstructionActivity.class);
        // The key "type" must match the key read in onCreate, or the default page is shown.
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        ((MTitleBar) findViewById(R.id.title_bar)).setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's navigation button acts like the system back key.
                onBackPressed();
            }
        });
        ((JsWebView) findViewById(R.id.webView)).loadUrl(String.format("file:///android_asset/html/instruction_%s.html",
                getIntent().getIntExtra("type", 2)));
    }
}
