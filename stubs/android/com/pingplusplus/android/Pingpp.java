package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Ping++ payment SDK, a payment service that is not rebuilt here. createPayment
 * starts PaymentActivity for a result; the caller's onActivityResult gets REQUEST_CODE_PAYMENT
 * with the answer (unpaid; see PaymentActivity).
 */
public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 100;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("charge", charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
