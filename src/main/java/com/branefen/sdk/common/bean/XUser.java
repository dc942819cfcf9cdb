/*
 * Holds one account: a uid fixed at construction, plus a real-name status code and optional
 * identity details that the setters fill in later.
 */
package com.branefen.sdk.common.bean;

/**
 * An account; idcard_status 1 means real-named.
 */
public class XUser {

    private final long uid;
    private int idcard_status;
    private IdentityInfo idcard_info;

    public XUser(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Only status 1 counts; the default 0 and any other code, such as 2, read as not real-named.
     */
    public boolean isRealName() {
        return idcard_status == 1;
    }

    /**
     * Null until setIdcard_info is called, so callers must check before reading the name or card
     * number.
     */
    public IdentityInfo getIdCardInfo() {
        return idcard_info;
    }

    public void setIdcard_status(int idcard_status) {
        this.idcard_status = idcard_status;
    }

    public void setIdcard_info(IdentityInfo idcard_info) {
        this.idcard_info = idcard_info;
    }

    /**
     * Immutable pair of a name and a card number, both set once in the constructor.
     */
    public static class IdentityInfo {
        private final String real_name;
        private final String card_no;

        public IdentityInfo(String real_name, String card_no) {
            this.real_name = real_name;
            this.card_no = card_no;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getCard_no() {
            return card_no;
        }
    }
}
