// Stand-in for the Umeng WeChat callback screen. Sharing uses the system share sheet, so no
// WeChat callback ever arrives: it finishes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
