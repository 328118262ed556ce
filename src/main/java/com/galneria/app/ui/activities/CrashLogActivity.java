package com.galneria.app.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.galneria.app.R;
import com.galneria.app.ui.base.BaseActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Shows the uncaught exception that CrashHandler passes as the Serializable extra "e": its class,
 * its message and its stack trace.
 */
public class CrashLogActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_log);
        TextView tvCrashLog = findViewById(R.id.tv_crash_log);
        Throwable e = (Throwable) getIntent().getSerializableExtra("e");
        if (e != null) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            tvCrashLog.setText(String.format("%s\n%s\n\n%s", e.getClass().getName(),
                    e.getMessage(), writer.toString()));
        }
    }
}
