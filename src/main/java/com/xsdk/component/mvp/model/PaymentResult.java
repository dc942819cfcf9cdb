package com.xsdk.component.mvp.model;

/**
 * Result code 1 is success; data is the service's answer.
 */
public class PaymentResult {
    private final int resultCode;
    private final String data;

    /**
     * Any resultCode other than 1 counts as a failure.
     */
    public PaymentResult(int resultCode, String data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getData() {
        return data;
    }
}
