package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Ping++ payment screen (see Pingpp): no payment service is reached, so it closes
 * at once with RESULT_OK and pay_result "fail", and the charge stays unpaid. Only a test's own
 * call to answerPaidForTests(true) makes it answer "success".
 */
public class PaymentActivity extends Activity {
    private static volatile boolean sAnswerPaid;

    /** For tests only: whether the following payments answer "success" (default false). */
    public static void answerPaidForTests(boolean paid) {
        sAnswerPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (sAnswerPaid) {
            result.putExtra("pay_result", "success");
        } else {
            result.putExtra("pay_result", "fail");
            result.putExtra("error_msg", "payment service not available");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
