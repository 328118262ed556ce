/*
 * Request body that confirms a charge. It carries the charge ID, the order number and a paid flag,
 * all set in the constructor and read through getters, with no setters.
 */
package com.galneria.app.data.remote.request;

public class ConfirmChargeRequest {
    private String chargeId;
    private String orderNo;
    private boolean paid;

    public ConfirmChargeRequest(String chargeId, String orderNo, boolean paid) {
        this.chargeId = chargeId;
        this.orderNo = orderNo;
        this.paid = paid;
    }

    public String getChargeId() {
        return chargeId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public boolean isPaid() {
        return paid;
    }
}
