/*
 * Stand-in for WeChat's share SDK: the activity WeChat starts in the app. The intent's extra
 * "command" says whether WeChat asks for a message ("get") or shows one ("show"); an extra
 * "extInfo" makes the message's media object app data with that text.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class WechatHandlerActivity extends Activity {

    public abstract void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage);

    public abstract void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage message = new WXMediaMessage();
        if (intent.hasExtra("extInfo")) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = intent.getStringExtra("extInfo");
            message.mediaObject = object;
        }
        if ("get".equals(intent.getStringExtra("command")))
            onGetMessageFromWXReq(message);
        else if ("show".equals(intent.getStringExtra("command")))
            onShowMessageFromWXReq(message);
        finish();
    }
}
