/*
 * Plain holder for one payment order that the game fills through setters. It does no checks or
 * conversion: amounts and ids are kept exactly as given, and any field not set stays null or 0.
 */
package com.dalrerio.mixsdk.sdk;

/**
 * An order the game asks the SDK to pay.
 */
public class PayParams {
    /**
     * The four int fields, buyNum, coinNum, roleLevel and ratio, default to 0 when never set.
     */
    private int buyNum;
    private int coinNum;
    private String extension;
    /**
     * Money is kept as a string, so no parsing or rounding happens here and its format is whatever
     * the caller passed.
     */
    private String money;
    private String currency;
    /**
     * Product id, name and description are free-form strings; nothing ties them to a catalogue.
     */
    private String productId;
    private String productName;
    private String productDesc;
    private String gameName;
    /**
     * Role and server details go with the order as strings, apart from roleLevel, which is an int
     * here.
     */
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;
    private String vip;
    /**
     * The game's own order id, null until set.
     */
    private String gameOrderID;
    /**
     * Stored as given; nothing here checks that it is a well-formed address.
     */
    private String payNotifyUrl;
    private int ratio;

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getGameOrderID() {
        return gameOrderID;
    }

    public void setGameOrderID(String gameOrderID) {
        this.gameOrderID = gameOrderID;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }
}
