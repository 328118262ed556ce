package com.galneria.app.data.remote.response;

/**
 * charge is the payment charge as a JSON string, handed as is to the payment SDK.
 */
public class ChargeResponse {

    private String charge;

    public String getCharge() {
        return charge;
    }
}
