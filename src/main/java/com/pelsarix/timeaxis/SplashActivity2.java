/*
 * Shows a fullscreen splash screen that asks for agreement to the user terms on first run, then
 * either opens MainActivity at once or fetches a splash ad before leaving. startMyActivity decides
 * between these from SevenUtils.isload and the stored agreement flag. fetchSplashAD picks the ad
 * source: SplashAD for the "vivo" channel or when the ad type is TYPE_GDT, otherwise TTAdNative,
 * which falls back to SplashAD on error or timeout. SplashAD reports back through this activity's
 * SplashADListener methods. onADDismissed leaves through the canJump gate shared with onPause and
 * onResume, and onNoAD leaves after a minimum stay timed by the main-thread handler.
 */
package com.pelsarix.timeaxis;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.yyes.MyXieyiDialog;
import com.yyes.gdt.YYUtils;
import com.yyes.utils.CommonUtils;
import com.yyes.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SplashActivity2 extends Activity implements SplashADListener {
    // 进入页面的时间
    private long firstTime;
    /**
     * Filled with the remaining seconds from onADTick; for example 2600 ms becomes 2.6f, which
     * rounds to "3".
     */
    private static final String SKIP_TEXT = "点击跳过 %d";
    /**
     * 无广告时开屏页最少停留时长（单位ms），从拉取广告开始计算
     **/
    private int minSplashTimeWhenNoAD = 2000;

    private ViewGroup container;
    private TextView skipView;
    private ImageView splashHolder;
    /**
     * Two-step gate read and written by next, onPause and onResume. The screen is left only when a
     * dismissal and a visible activity have both happened, in either order.
     */
    public boolean canJump = false;
    /**
     * Taken from the "need_start_demo_list" extra, default true. When false, leaving only finishes
     * this activity instead of also opening MainActivity.
     */
    private boolean needStartDemoList = true;

    /**
     * 记录拉取广告的时间
     */
    private long fetchSplashADTime = 0;

    private SplashAD splashAD;

    /**
     * 广告加载成功的回调
     */
    @Override
    public void onADLoaded(long l) {

    }

    // onDestroy时需清除此handler里的所有runnable，防止内存泄漏
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash2);
        firstTime = System.currentTimeMillis();
        container = (ViewGroup) this.findViewById(R.id.splash_container);
        getIntent().getBooleanExtra("custom_skip_btn", false);
        skipView = (TextView) findViewById(R.id.skip_view);
        skipView.setVisibility(View.VISIBLE);
        splashHolder = (ImageView) findViewById(R.id.splash_holder);
        boolean needLogo = getIntent().getBooleanExtra("need_logo", true);
        needStartDemoList = getIntent().getBooleanExtra("need_start_demo_list", true);
        if (!needLogo) {
            findViewById(R.id.app_logo).setVisibility(View.GONE);
        }
        // The dialog is fetched on every launch, but its buttons are wired only while no agreement
        // is stored.
        MyXieyiDialog xieyiDialog = CommonUtils.getMyXieyiDialog(this, "291", false);
        if (!SPUtils.getXieyi(this)) {
            if (xieyiDialog != null && xieyiDialog.mTvOK != null) {
                xieyiDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The agreement is saved before the rest of the setup, so on later
                        // launches onCreate goes straight to startMyActivity.
                        SPUtils.saveXieyi(SplashActivity2.this, true);
                        // isInit2 guards the one-time setup, so accepting again in the same
                        // process does not repeat init2 or the platform configuration.
                        if (!SevenUtils.isInit2) {
                            // 默认初始化
                            LitePal.initialize(SplashActivity2.this);
                            SevenUtils.init2(SplashActivity2.this);
                            // 微信 appid appsecret
                            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                            // 新浪微博 appkey appsecret
                            PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
                                    "http://sns.whalecloud.com");
                            // QQ和Qzone appid appkey
                            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
                            UMConfigure.setLogEnabled(true);
                        }

                        startMyActivity();
                        xieyiDialog.dismiss();
                    }
                });
            }
            if (xieyiDialog != null && xieyiDialog.mTvCancel != null) {
                xieyiDialog.mTvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xieyiDialog.dismiss();
                        // Refusing finishes without saving, so the dialog appears again on the
                        // next launch.
                        SplashActivity2.this.finish();
                    }
                });
            }
            // Not cancelable, so it cannot be dismissed without pressing one of the two buttons.
            xieyiDialog.setCancelable(false);
        } else {
            startMyActivity();
        }
    }

    public void startMyActivity() {
        // Only an isload value of "1" or "3" leads to the ad flow. Any other value opens
        // MainActivity and finishes.
        if (SevenUtils.isload(this).equalsIgnoreCase("1") || SevenUtils.isload(this).equalsIgnoreCase("3")) {
            skipView.setVisibility(View.VISIBLE);
            // This goes straight to MainActivity only when no agreement is stored and both
            // SevenUtils checks are false. In every other case it fetches a splash ad.
            if (!SPUtils.getXieyi(this) && !SevenUtils.isEndDay(this) && !SevenUtils.isBaiduAdShow(this)) {
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                SplashActivity2.this.finish();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fetchSplashAD(this, container, skipView, YYUtils.APPID, YYUtils.SplashPosID, this, 0);
                } else {
                    fetchSplashAD(this, container, skipView, YYUtils.APPID, YYUtils.SplashPosID, this, 0);
                }
            }
        } else {
            Intent intent2 = new Intent(this, MainActivity.class);
            startActivity(intent2);
            SplashActivity2.this.finish();
        }

    }

    /**
     * 开启权限检测和请求权限的流程
     */
    private void checkAndRequestPermission() {
        // Collects whichever of the three permissions are not granted.
        // Activity.checkSelfPermission and requestPermissions exist only from API 23, so this must
        // run on M or later.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            // With nothing missing, the ad is fetched straight away and no permission prompt is
            // shown.
            fetchSplashAD(this, container, skipView, YYUtils.APPID, YYUtils.SplashPosID, this, 0);
        } else {
            // 请求所缺少的权限，结果在onRequestPermissionsResult中处理
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 is the one onRequestPermissionsResult checks for.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Performs no permission check: it only opens MainActivity and finishes.
     */
    private void checkAndRequestPermission2() {
        Intent intent1 = new Intent(this, MainActivity.class);
        startActivity(intent1);
        SplashActivity2.this.finish();
    }

    /**
     * 检测是否所有的权限都已经授权
     *
     * @param grantResults
     * @return
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // Returns false on the first denied entry. An empty array, as when the request is
        // interrupted, yields true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the request code or grant result, the next step depends only on isload being
        // "1": fetch the ad, or otherwise open MainActivity. Unlike in startMyActivity, "3" leads
        // to MainActivity here.
        if (requestCode == 1024) {
            if (hasAllPermissionsGranted(grantResults)) {
                if (SevenUtils.isload(this).equalsIgnoreCase("1")) {
                    fetchSplashAD(this, container, skipView, YYUtils.APPID, YYUtils.SplashPosID, this, 0);
                } else {
                    Intent intent1 = new Intent(this, MainActivity.class);
                    startActivity(intent1);
                    SplashActivity2.this.finish();
                }
            } else {
                if (SevenUtils.isload(this).equalsIgnoreCase("1")) {
                    fetchSplashAD(this, container, skipView, YYUtils.APPID, YYUtils.SplashPosID, this, 0);
                } else {
                    Intent intent1 = new Intent(this, MainActivity.class);
                    startActivity(intent1);
                    SplashActivity2.this.finish();
                }
            }
        } else {
            if (SevenUtils.isload(this).equalsIgnoreCase("1")) {
                fetchSplashAD(this, container, skipView, YYUtils.APPID, YYUtils.SplashPosID, this, 0);
            } else {
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                SplashActivity2.this.finish();
            }
        }
    }

    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 自定义的跳过按钮，使用穿山甲广告时被隐藏
     * @param appId         应用ID
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // The ad SDKs are set up by init2, so it must have run before any load. This covers the
        // path where the agreement was already stored and onCreate skipped the dialog setup.
        if (!SevenUtils.isInit2) {
            // 默认初始化
            SevenUtils.init2(this);
        }
        String channel = AnalyticsConfig.getChannel(activity);
        // The "vivo" channel always uses SplashAD, whatever ad type SevenUtils reports.
        if (channel.equalsIgnoreCase("vivo")) {
            fetchSplashADTime = System.currentTimeMillis();
            splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
            splashAD.fetchAndShowIn(adContainer);
        } else if (SevenUtils.isShowAdType(this, SevenUtils.isShowAdType) == SevenUtils.TYPE_GDT) {
            fetchSplashADTime = System.currentTimeMillis();
            splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
            splashAD.fetchAndShowIn(adContainer);
        } else {
            // TTAdNative path. The request uses the position id from com.yyes.csj.YYUtils, and the
            // posId parameter is used only by the SplashAD fallbacks below.
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
            //创建开屏广告请求参数AdSlot,具体参数含义参考文档
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(com.yyes.csj.YYUtils.SplashPosID)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    // On a load error, falls back to SplashAD with the same listener. The fetch
                    // time is reset so onNoAD measures the minimum stay from this second fetch.
                    fetchSplashADTime = System.currentTimeMillis();
                    splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
                    splashAD.fetchAndShowIn(adContainer);
                }

                @Override
                public void onTimeout() {
                    // A timeout takes the same fallback as an error.
                    fetchSplashADTime = System.currentTimeMillis();
                    splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
                    splashAD.fetchAndShowIn(adContainer);
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    if (ad == null) {
                        return;
                    }
                    //获取SplashView
                    View view = ad.getSplashView();
                    // The splash view is shown only if it exists, the container exists and the
                    // activity is not already finishing. Otherwise the screen goes straight to
                    // MainActivity.
                    if (view != null && adContainer != null && !SplashActivity2.this.isFinishing()) {
                        adContainer.removeAllViews();
                        //把SplashView 添加到ViewGroup中
                        adContainer.addView(view);
                    } else {
                        Intent intent1 = new Intent(SplashActivity2.this, MainActivity.class);
                        startActivity(intent1);
                        SplashActivity2.this.finish();
                    }

                    // The TTSplashAd leaves by its own skip and time-over callbacks. These always
                    // open MainActivity, ignoring needStartDemoList and the canJump gate.
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onAdSkip() {
                            Intent intent1 = new Intent(SplashActivity2.this, MainActivity.class);
                            startActivity(intent1);
                            SplashActivity2.this.finish();
                        }

                        @Override
                        public void onAdTimeOver() {
                            Intent intent1 = new Intent(SplashActivity2.this, MainActivity.class);
                            startActivity(intent1);
                            SplashActivity2.this.finish();
                        }
                    });

                }
            }, 3000);
            // loadSplashAd is asynchronous, so this line runs before any of the callbacks above.
            skipContainer.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
    }

    @Override
    public void onADClicked() {
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间，用于更新跳过按钮上的倒计时
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // The null check keeps ticks that arrive after a failed lookup from crashing.
        if (skipView != null) {
            skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
        }
    }

    /**
     * 广告曝光回调
     */
    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // Dismissal does not leave directly; next decides, depending on whether the activity is
        // currently resumed.
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(
                "AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(),
                        adError.getErrorMsg()));
        // Keeps the screen up for at least minSplashTimeWhenNoAD from the fetch. For example, a
        // failure 500 ms after fetching waits 1500 ms, while one after 2500 ms waits 0.
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;
        long shouldDelayMills =
                alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;
        // Posted on the main-thread handler, so onDestroy can drop it if the activity is destroyed
        // first.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (needStartDemoList) {
                    startActivity(new Intent(SplashActivity2.this, MainActivity.class));
                }
                finish();
            }
        }, shouldDelayMills);
    }

    /**
     * First call only arms canJump, and the second call leaves. For example, a click pauses the
     * activity (canJump false), the dismissal arrives and sets canJump true, and then onResume
     * calls next again, which leaves.
     */
    private void next() {
        if (canJump) {
            if (needStartDemoList) {
                this.startActivity(new Intent(this, MainActivity.class));
            }
            this.finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the activity is in the background, a dismissal must not leave immediately. next
        // then only arms the gate.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a dismissal arrived while paused, leave now. Otherwise arm the gate so a later
        // dismissal leaves at once.
        if (canJump) {
            next();
        }
        canJump = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending onNoAD runnable so it cannot start MainActivity after this activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 开屏页屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
