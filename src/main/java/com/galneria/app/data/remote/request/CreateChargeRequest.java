/*
 * Request body that creates a charge from a rule ID and a channel string, both fixed at
 * construction.
 */
package com.galneria.app.data.remote.request;

public class CreateChargeRequest {
    private String ruleId;
    private String channel;

    public CreateChargeRequest(String ruleId, String channel) {
        this.ruleId = ruleId;
        this.channel = channel;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getChannel() {
        return channel;
    }
}
