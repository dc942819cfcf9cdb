/*
 * Order result holding an order id, a state, a message and an extension, exposed only through
 * getters.
 */
package com.dalrerio.mixsdk.sdk.verify;

public class EagleOrder {
    private String order;
    private int state;
    private String msg;
    private String extension;

    public String getOrder() {
        return order;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtension() {
        return extension;
    }
}
