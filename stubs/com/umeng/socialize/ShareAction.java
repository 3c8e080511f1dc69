// Stand-in for the Umeng share panel: opens Android's share sheet for the text instead. The
// result comes back through the activity's onActivityResult to UMShareAPI.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /** The system sheet lists every app that takes text, so the platforms are not used. */
    public ShareAction setDisplayList(SHARE_MEDIA... medias) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** onStart, then the share sheet; onError ("没有安装应用") when no app can take the text. */
    public void open() {
        listener.onStart(null);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        if (activity.getPackageManager().queryIntentActivities(send, 0).isEmpty()) {
            listener.onError(null, new IllegalStateException("没有安装应用，无法分享"));
            return;
        }
        UMShareAPI.pending = listener;
        activity.startActivityForResult(Intent.createChooser(send, "分享"), UMShareAPI.REQUEST_SHARE);
    }
}
