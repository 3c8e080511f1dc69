package com.pelsarix.timeaxis;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yyes.CommonData;
import com.yyes.MyAppActivity;
import com.yyes.MyBackDialog;
import com.yyes.MyXieyiDialog;
import com.yyes.ParamManager;
import com.yyes.gdt.YYUtils;
import com.yyes.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class SevenUtils {

    private static String TYPE_AD = "275";

    public static int endDay = 30; //结束天数
    public static boolean isInit2 = false; //初始化结果

    //结束时间，到期后才显示
    public static boolean isEndDay(Context context){

        long timeNow = System.currentTimeMillis();//当前时间毫秒数
        String endTime = CommonData.endTime;
        long Time = timeNow/1000-(getTime(endTime)+endDay*24*3600);

        return Time > 0;
    }

    //距上次记录超过一天则计数加一，计数大于1时返回true
    public static boolean isBaiduAdShow(Context context){
        long time00 = 0;
        String time0 = SPUtils.getHuaweiTime(context);
        if (time0!=null){
            time00 = Long.valueOf(time0)+24*3600;
        }
        int num = SPUtils.getHuaweiNum(context);
        long timeNow = System.currentTimeMillis()/1000;//当前时间秒数

        long Time = timeNow-time00;
        if (Time > 0){
            num = num+1;
            SPUtils.setHuaweiNum(context,num);
            SPUtils.setHuaweiTime(context,""+timeNow);
        }
        if (num>1){
            return true;
        }else{
            return false;
        }
    }

    //按渠道天数判断是否已过结束时间
    public static boolean isload2(Context context){
        long timeNow = System.currentTimeMillis();//当前时间毫秒数
        String endTime = CommonData.endTime;
        String channel = AnalyticsConfig.getChannel(context);
        int day = 0;
        if (channel.equalsIgnoreCase("oppo")){
            day = CommonData.day_oppo;
        }else if (channel.equalsIgnoreCase("vivo")){
            day = CommonData.day_vivo;
        }else if (channel.equalsIgnoreCase("xiaomi")){
            day = CommonData.day_xiaomi;
        }else if (channel.equalsIgnoreCase("baidu")){
            day = CommonData.day_baidu;
        }else if (channel.equalsIgnoreCase("qq")){
            day = CommonData.day_qq;
        }else if (channel.equalsIgnoreCase("360")){
            day = CommonData.day_360;
        }else if (channel.equalsIgnoreCase("huawei")){
            day = CommonData.day_huawei;
        }
        long Time = timeNow/1000-(getTime(endTime)+day*24*3600);

        return Time > 0;
    }

    public static String showAd = "1"; //显示全部广告
    public static String showAdNoInt = "3"; //显示广告，不显示插屏
    public static String hindAd = "2"; //隐藏广告

    public static String isShowAdType = "pj_splash"; //开屏广告key
    public static String isShowAdType2 = "pj_banner"; //banner广告key
    public static String isShowAdType3 = "pj_int"; //插屏广告key
    public static String isShowAdType4 = "pj_pic"; //大图广告key
    public static String isShowAdType5 = "pj_pic_or_world"; //图片或文字广告key
    public static String isShowAdType6 = "pj_banner2"; //banner2广告key

    //1.任何显示交互，2.都不显示、3都不显示交互广告
    public static String isload(Context context){

        //后台设置
        String load2 = ParamManager.getInstance().getChannelIsOpen();
        if (load2 != null && !load2.equalsIgnoreCase("") && load2.length() != 0){
            return load2;
        }


        //天数判断
        if (isload2(context)){
            if (!com.yyes.utils.SPUtils.getXieyi(context) && !isEndDay(context) && !isBaiduAdShow(context)){
                return hindAd;
            }
            return showAd;
        }

        return hindAd;
    }

    //时间字符串转为秒数，解析失败返回0
    public static int getTime(String time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String seconds;
        try {
            seconds = String.valueOf(format.parse(time).getTime()).substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return Integer.valueOf(seconds);
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            }
            return "";
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }

        return versionName;
    }

    public static int TYPE_WJ = 1;
    public static int TYPE_AI = 2;
    public static int TYPE_APPX = 3;
    public static int TYPE_GDT = 4;
    public static int TYPE_SSP = 5;
    public static int TYPE_MYAD = 6;
    public static int TYPE_360 = 7; //360广告平台
    public static int TYPE_CSJ = 8; //穿山甲

    //初始化配置
    public static void init(Context context){

        //失效控制
        CommonData.endTime = "2024-7-18-18-00-00";
        //天数控制
        CommonData.day_oppo = 1;
        CommonData.day_vivo = 0;
        CommonData.day_xiaomi = 1;
        CommonData.day_huawei = 0;
        CommonData.day_360 = 1;
        CommonData.day_qq = 0;
        CommonData.day_baidu = 0;

        //配置umeng
        UMConfigure.preInit(context,CommonUtils.getMetaDataFromAppication(context,"UMENG_APPKEY"),CommonUtils.getMetaDataFromAppication(context,"UMENG_CHANNEL"));
        String channel = AnalyticsConfig.getChannel(context);

        //广点通
        YYUtils.APPID = "YOUR_GDT_APP_ID";

        //华为渠道广告位
        if (channel!=null&&channel.equalsIgnoreCase("huawei")){
            YYUtils.BannerPosID2 = "YOUR_HUAWEI_BANNER_POS_ID";
            YYUtils.InterteristalPosID2 = "YOUR_HUAWEI_INTERSTITIAL_POS_ID";
            YYUtils.SplashPosID = "YOUR_HUAWEI_SPLASH_POS_ID";
            YYUtils.PicXiaohuaID = "YOUR_HUAWEI_PIC_XIAOHUA_POS_ID";
            YYUtils.PicID = "YOUR_HUAWEI_PIC_POS_ID";
            YYUtils.PicOrWorldID = "YOUR_HUAWEI_PIC_OR_WORLD_POS_ID";
            YYUtils.RewardVideo = "YOUR_HUAWEI_REWARD_VIDEO_POS_ID";
        }else{
            YYUtils.BannerPosID2 = "YOUR_BANNER_POS_ID";
            YYUtils.InterteristalPosID2 = "YOUR_INTERSTITIAL_POS_ID";
            YYUtils.SplashPosID = "YOUR_SPLASH_POS_ID";
            YYUtils.PicXiaohuaID = "YOUR_PIC_XIAOHUA_POS_ID";
            YYUtils.PicID = "YOUR_PIC_POS_ID";
            YYUtils.PicOrWorldID = "YOUR_PIC_OR_WORLD_POS_ID";
            YYUtils.RewardVideo = "YOUR_REWARD_VIDEO_POS_ID";
        }


        //不同渠道天数设置不同天数
        if (channel.equalsIgnoreCase("oppo")){
            endDay = 100;
        }else if (channel.equalsIgnoreCase("vivo")){
            endDay = 30;
        }else if (channel.equalsIgnoreCase("xiaomi")){
            endDay = 5;
        }else if (channel.equalsIgnoreCase("baidu")){
            endDay = 1;
        }else if (channel.equalsIgnoreCase("qq")){
            endDay = 1;
        }else if (channel.equalsIgnoreCase("360")){
            endDay = 1;
        }else if (channel.equalsIgnoreCase("huawei")){
            endDay = 5;
        }

    }

    //初始化友盟和广点通sdk
    public static void init2(Context context){

        if (com.yyes.utils.SPUtils.getXieyi(context) || SevenUtils.isEndDay(context) || isBaiduAdShow(context)){
            //友盟
            UMConfigure.init(context,null, null,UMConfigure.DEVICE_TYPE_PHONE,"");
            //是否开启友盟日志输出
            UMConfigure.setLogEnabled(false);


            isInit2 = true;
            MyAppActivity.typeApp = "275";
            String version = AnalyticsConfig.getChannel(context)+"_"+getAppVersionName(context);
            ParamManager.getInstance().init(context,"275",version,275);
            CommonUtils.initMyBackDialog(context,SevenUtils.TYPE_AD);

            //广点通
            GDTAdSdk.initWithoutStart(context, YYUtils.APPID);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {

                }

                @Override
                public void onStartFailed(Exception e) {
                    Log.e("gdt onStartFailed:", e.toString());
                }
            });
            Map<String, Boolean> agreed = new HashMap<>();
            agreed.put("mac_address", false); // 是否允许获取 MAC 地址，true-允许，false-禁止
            agreed.put("android_id", false); // 是否允许获取Android ID
            GlobalSetting.setAgreeReadPrivacyInfo(agreed);
            GlobalSetting.setEnableCollectAppInstallStatus(true); // 是否允许SDK采集安装列表信息，true-允许，false-禁止
        }
    }

    //穿山甲初始化处理
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(com.yyes.csj.YYUtils.APPID)
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false) //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false) // 是否支持多进程
                .build();
    }

    //根据key获取后台配置的广告类型，默认广点通
    public static int isShowAdType(Context context,String type){
        int var = -1;
        String isShowAdType = ParamManager.getInstance().getAdType(type);
        if (isShowAdType!=null&&!isShowAdType.equalsIgnoreCase("")&&isShowAdType.length()!=0){
            var = Integer.valueOf(isShowAdType);
        }else{
            //显示广点通
            var = TYPE_GDT;
        }
        return var;
    }


    //点击出现插屏广告
    public static UnifiedInterstitialAD showInerstitialByHome(Activity activity, UnifiedInterstitialADListener unifiedInterstitialADListener){
        if (SevenUtils.isload(activity).equalsIgnoreCase(showAd)){
            return YYUtils.showInerstitial2(activity,unifiedInterstitialADListener,null);
        }

        return null;
    }

    //点击出现banner广告
    public static void showBannerByHome(Activity activity, ViewGroup adContainer){
        if (SevenUtils.isload(activity).equalsIgnoreCase(showAd) || SevenUtils.isload(activity).equalsIgnoreCase(showAdNoInt)){
            //显示广点通
            if (SevenUtils.isShowAdType(activity,SevenUtils.isShowAdType2) == SevenUtils.TYPE_GDT){
                YYUtils.showBanner2(activity,adContainer);
            }
            //显示myad广告
            else{
                com.yyes.myad.YYUtils.showBanner(activity,adContainer);
            }
        }
    }

    //点击出现大图广告
    public static void showPic(Activity activity, ViewGroup adContainer){
        if (SevenUtils.isload(activity).equalsIgnoreCase(showAd) || SevenUtils.isload(activity).equalsIgnoreCase(showAdNoInt)){
            YYUtils.showNativeExpressAd(activity,adContainer);
        }
    }

    //只显示萌宠大图广告
    public static void showPicXiaohua(Activity activity, ViewGroup adContainer){
        if (SevenUtils.isload(activity).equalsIgnoreCase(showAd) || SevenUtils.isload(activity).equalsIgnoreCase(showAdNoInt)){
            YYUtils.showNativeXiaohuaExpressAd(activity,adContainer);
        }
    }

    //只显示萌宠图片或者世界广告
    public static void showPicOrWorld(Activity activity, ViewGroup adContainer){
        if (SevenUtils.isload(activity).equalsIgnoreCase(showAd) || SevenUtils.isload(activity).equalsIgnoreCase(showAdNoInt)){
            YYUtils.showNativeTuWeng(activity,adContainer);
        }
    }

    //只显示退出，返回，结束界面
    public static MyBackDialog showBack(Activity activity){
        MyBackDialog myBackDialog =  null;
        if (SevenUtils.isload(activity).equalsIgnoreCase(showAd) || SevenUtils.isload(activity).equalsIgnoreCase(showAdNoInt)) {
            myBackDialog = CommonUtils.getMyBackDialog(activity, SevenUtils.TYPE_AD,true);
            //华为需要检测
            if (AnalyticsConfig.getChannel(activity).equalsIgnoreCase("huawei")){
                if (isBaiduAdShow(activity)){
                    showPic(activity,myBackDialog.getViewAd());
                }
            }else{
                showPic(activity,myBackDialog.getViewAd());
            }
        }else{
            myBackDialog = CommonUtils.getMyBackDialog(activity, SevenUtils.TYPE_AD,false);
        }
        return myBackDialog;
    }

    //只显示锁，解锁界面，false不显示
    public static MyBackDialog showSuo(Activity activity){
        MyBackDialog myBackDialog =  null;
        if (SevenUtils.isload(activity).equalsIgnoreCase(showAd)){
            myBackDialog = CommonUtils.getMyBackDialog(activity, SevenUtils.TYPE_AD,false);
            myBackDialog.mTvTitle.setText("看完视频就可以解锁哦！");
            myBackDialog.mTvOK.setText("看视频");
        }else{
            myBackDialog = CommonUtils.getMyBackDialog(activity, SevenUtils.TYPE_AD,false);
        }
        return myBackDialog;
    }

    //显示协议dialog，false不显示
    public static void showXieyi(Activity activity){
        if (SevenUtils.isload(activity).equalsIgnoreCase(showAd) && !com.yyes.utils.SPUtils.getXieyi(activity)){
            MyXieyiDialog myBackDialog = CommonUtils.getMyXieyiDialog(activity, SevenUtils.TYPE_AD,true);
            if (myBackDialog!=null){
                LinearLayout viewAd = myBackDialog.getViewAd();
                myBackDialog.mBtnClose.setVisibility(View.VISIBLE);
                showPic(activity,viewAd);
            }
        }else{
            CommonUtils.getMyXieyiDialog(activity, SevenUtils.TYPE_AD,false);
        }
    }

    //===========友盟
    //统计页面时间
    public static void onResume(Context context){
        if (com.yyes.utils.SPUtils.getXieyi(context) || SevenUtils.isEndDay(context) || isBaiduAdShow(context)){
            MobclickAgent.onResume(context);
        }
    }

    //统计页面时间
    public static void onPause(Context context) {
        if (com.yyes.utils.SPUtils.getXieyi(context) || SevenUtils.isEndDay(context) || isBaiduAdShow(context)){
            MobclickAgent.onPause(context);
        }
    }

}
