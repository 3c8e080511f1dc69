package com.pelsarix.timeaxis.share;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信的分享回调的activity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
