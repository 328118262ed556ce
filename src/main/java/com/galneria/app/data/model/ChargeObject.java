package com.galneria.app.data.model;

/**
 * The part of a payment charge (ChargeResponse.getCharge() JSON) that confirming it needs.
 */
public class ChargeObject {

    private String id;
    private String order_no;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }
}
