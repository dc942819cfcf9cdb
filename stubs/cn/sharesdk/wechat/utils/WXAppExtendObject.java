/*
 * Stand-in for WeChat's share SDK: a message's app data.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;
}
