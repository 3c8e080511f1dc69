/*
 * Hosts the bottom-navigation screens and an in-activity panel listing ringing alarms. On first
 * launch a pool-thread task seeds the database with a repeating countdown event, six built-in
 * backgrounds and default life events, guarded by the "initial" preference. Alarm messages arrive
 * as local "colock" broadcasts, are appended to mList and drawn by ShowclockAdapter; the cancel
 * button broadcasts "cancel" and empties the list. onResume restarts AlarmManagerService when it
 * is not running, refills the panel from AlarmService while it plays, and rebroadcasts the
 * "notifi" flag; onDestroy removes the seeding task, pending handler posts and the receiver.
 */
package com.pelsarix.timeaxis;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.pelsarix.timeaxis.alarmclock.AlarmManagerService;
import com.pelsarix.timeaxis.alarmclock.AlarmService;
import com.pelsarix.timeaxis.commonutils.BitmapUtil;
import com.pelsarix.timeaxis.commonutils.LunarUtil;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.commonutils.ThreadPoolManager;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.db.CustomBgEntity;
import com.pelsarix.timeaxis.db.LiveEvententity;
import com.pelsarix.timeaxis.db.TimeEventEntity;
import com.pelsarix.timeaxis.dialog.ShowPermissionTipDialog;
import com.yyes.MyBackDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class MainActivity extends BaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    private BottomNavigationView mNavView;
    private NavController mNavController;
    private ThreadPoolManager mPoolManager;

    private ClockBroadcastReceiver mReceiver;
    private ShowclockAdapter mShowclockAdapter;

    /**
     * Alarm messages shown in the panel, in arrival order; written by the receiver, onResume and
     * cancelAlarm and read by the adapter, all on the main thread.
     */
    private ArrayList<String> mList = new ArrayList<String>();

    /**
     * Created in a field initializer, so it posts to the main thread; onDestroy clears its queue
     * and sets it to null.
     */
    private Handler mHandler = new Handler();

    /**
     * Builds one LiveEvententity per map entry and saves them in a single batch; each key is a
     * localized event name and each value packs three settings.
     */
    private void initLiveEvent() {
        HashMap<String, int[]> map = new HashMap<>();
        map.put(getString(R.string.see_a_movie), new int[]{1, 25, 1});
        map.put(getString(R.string.write_diary), new int[]{1, 24, 1});
        map.put(getString(R.string.travel), new int[]{1, 26, 1});
        map.put(getString(R.string.sleep), new int[]{1, 24, 1});
        map.put(getString(R.string.do_homework), new int[]{1, 24, 1});
        map.put(getString(R.string.read_a_novel), new int[]{1, 24, 2});
        map.put(getString(R.string.have_a_meal), new int[]{1, 24, 3});
        map.put(getString(R.string.take_exercise), new int[]{1, 24, 1});
        map.put(getString(R.string.play_the_game), new int[]{1, 24, 1});
        map.put(getString(R.string.disco_dancing), new int[]{3, 25, 1});
        map.put(getString(R.string.drinking_singing), new int[]{1, 26, 1});
        map.put(getString(R.string.shopping), new int[]{1, 25, 1});
        map.put(getString(R.string.see_a_doctor_alone), new int[]{1, 27, 1});
        map.put(getString(R.string.eat_hot_pot_alone), new int[]{1, 26, 1});

        int index = 0;
        List<LiveEvententity> entityList = new ArrayList<>();
        // HashMap iteration does not follow the order of the put calls, so the six events selected
        // below follow hash order, and index counts entries as they are visited.
        for (Map.Entry<String, int[]> entry : map.entrySet()) {
            LiveEvententity entity = new LiveEvententity();
            entity.setDefault(true);
            entity.setEvent(entry.getKey());
            // Slot 0 goes to frequency1, slot 2 to frequency2 and slot 1 to frequency1Unit; for
            // {1, 25, 1} that gives frequency1 = 1, unit = 25, frequency2 = 1.
            entity.setFrequency1(entry.getValue()[0]);
            entity.setFrequency2(entry.getValue()[2]);
            entity.setFrequency1Unit(entry.getValue()[1]);
            //默认选中前6个事件
            entity.setSelect(index < 6 ? true : false);
            entityList.add(entity);
            index++;
        }

        LitePal.saveAll(entityList);
    }

    /**
     * Saves a repeating, reminding countdown whose target and end-remind time are both the value
     * from LunarUtil.getNewYearsEve, then records its row id.
     */
    private void insertNewYearsEve() {
        long millis = LunarUtil.getNewYearsEve();

        TimeEventEntity entity = new TimeEventEntity();
        entity.setTimeEventName(getString(R.string.newyearseve));
        entity.setCalendarType(8);
        entity.setTargetTime(millis);
        entity.setShowUnitType(13);
        entity.setCustomBgName("pic_custom_bg6");
        entity.setTextColorName("colorTextBlack2e");
        entity.setAnimationType(15);
        entity.setRemind(true);
        entity.setRemindTimeType(20);
        entity.setRepeat(true);
        entity.setRingtoneNme(getString(R.string.default_ringtone));
        entity.setEndRemindTime(millis);
        entity.setCancelDownTime(true);
        entity.setDefaultValue(true);

        entity.save();
        // getId() is read after save(), since the row id comes from the insert; the id is stored
        // under "sticky_id".
        SharedPreferencesUtil.getInstance(getApplicationContext()).putData("sticky_id", entity.getId());
    }

    //初始化自定义背景表数据
    private void initCustomBgData() {
        int[] resIdArray = {R.drawable.pic_custom_bg1,
                R.drawable.pic_custom_bg2, R.drawable.pic_custom_bg3,
                R.drawable.pic_custom_bg4, R.drawable.pic_custom_bg5, R.drawable.pic_custom_bg6};
        String[] nameArray = {"pic_custom_bg1", "pic_custom_bg2",
                "pic_custom_bg3", "pic_custom_bg4", "pic_custom_bg5", "pic_custom_bg6"};
        List<CustomBgEntity> list = new ArrayList<>();
        // resIdArray and nameArray are parallel, so entry i pairs drawable i with name i; each
        // drawable is decoded and stored as bytes with type 0.
        for (int i = 0; i < resIdArray.length; i++) {
            CustomBgEntity entity = new CustomBgEntity();
            entity.setBgName(nameArray[i]);
            entity.setBgType(0);
            entity.setBgBytes(BitmapUtil.getInstance().bitmap2Bytes(BitmapUtil.getInstance()
                    .getFromResid(getResources(), resIdArray[i], null)));

            list.add(entity);
        }

        LitePal.saveAll(list);
    }

    /**
     * First-launch seeding, run on the pool thread. "initial" is written last, so a run cut short
     * before the end is repeated in full on the next launch. A recreated activity starts another
     * run; the lock and the flag make it wait for the first and then skip.
     */
    private Runnable runnable = () -> {
        // The lock is on the class, not the instance, because each activity instance has its own
        // runnable field; the flag is read again inside the lock so a second run stops here.
        synchronized (MainActivity.class) {
            if (SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("initial", false)) {
                return;
            }
            insertNewYearsEve();
            initCustomBgData();
            initLiveEvent();
            SharedPreferencesUtil.getInstance(getApplicationContext()).putData("initial", true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        registerReceiver();

        mNavView = findViewById(R.id.nav_view);
        /*BottomNavigationView的设置*/

        mNavController = Navigation.findNavController(MainActivity.this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(mNavView, mNavController);
        //图标使用原色
        mNavView.setItemIconTintList(null);
        mNavView.setLabelVisibilityMode(2);

        // Skips submitting the task once seeding has completed; a task submitted before the flag
        // is written still checks it again under the lock.
        boolean isInit = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("initial", false);
        mPoolManager = ThreadPoolManager.getInstance();
        if (!isInit) {
            mPoolManager.execute(runnable);
        }
        // The "lock_screen" preference decides whether LockScreenService is started on every
        // creation.
        boolean isVisible = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("lock_screen", false);
        if (isVisible) {
            Intent intent = new Intent(this, LockScreenService.class);
            startService(intent);
        }

        showPermissionTipDialog();
        //正在响铃的提示框
        initAlarmDialog();

        //计算除夕
        LunarUtil.getNewYearsEve();

        SevenUtils.showXieyi(this);


    }

    /**
     * Wires the alarm panel list to mList through ShowclockAdapter; the panel's visibility is
     * changed by the receiver, onResume and cancelAlarm.
     */
    private void initAlarmDialog() {
        RecyclerView recyclerView = findViewById(R.id.rcl_show_clock);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mShowclockAdapter = new ShowclockAdapter();
        recyclerView.setAdapter(mShowclockAdapter);

        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            cancelAlarm();
        });
    }

    /**
     * Shows the permission tip unless "disable_tip" is set, on days 0 to 3 after install and on
     * days 13, 23, 33 and so on; todayIsShow limits it to once per day value.
     */
    private void showPermissionTipDialog() {
        boolean disableTip = SharedPreferencesUtil.getInstance(getApplicationContext())
                .getBoolean("disable_tip", false);
        if (disableTip) {
            return;
        }
        //只在前四天和天数除以10余3时显示
        try {
            // getPackageInfo can throw when the package is not found; any exception here only
            // skips the tip for this launch.
            long installTimeStamp = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            int day = TimeUtil.getInstance().getdayCount(installTimeStamp, Calendar.getInstance().getTimeInMillis());
            if (day < 4) {
                todayIsShow();
            } else if (day % 10 == 3) {
                todayIsShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume —> ");
        //保活

        if (!isServiceRunning(this, AlarmManagerService.class.getName())) {
            Intent intent = new Intent(this, AlarmManagerService.class);
            startService(intent);

            boolean notifi = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("notifi", false);


            Intent intent1 = new Intent("com.action.ACTION_NOTIFI_COUNTDOWN");
            intent1.putExtra("notifi", notifi);
            sendBroadcast(intent1);
        }

        // A non-empty list means messages arrived while this instance was alive, so the panel is
        // just shown again.
        if (mList != null && mList.size() > 0) {
            findViewById(R.id.dialog).setVisibility(View.VISIBLE);
        } else {
            // With nothing received, copies AlarmService's list when that service is both running
            // and playing, so alarms that rang while this activity was away still appear.
            if (isServiceRunning(this, AlarmService.class.getName()) && AlarmService.isPlaying()) {
                mList.addAll(AlarmService.getList());
                mShowclockAdapter.notifyDataSetChanged();
                findViewById(R.id.dialog).setVisibility(View.VISIBLE);
            }
        }

        // Reads "notifi" again and broadcasts it on each resume, whether or not the service was
        // started above.
        boolean notifi = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("notifi", false);


        Intent intent = new Intent("com.action.ACTION_NOTIFI_COUNTDOWN");
        intent.putExtra("notifi", notifi);
        sendBroadcast(intent);
        SevenUtils.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();

        SevenUtils.onPause(this);
    }

    /**
     * 判断服务是否开启
     *
     * @return 服务正在运行时返回true
     */
    public boolean isServiceRunning(Context mContext, String className) {
        if (TextUtils.isEmpty(className))
            return false;
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(1000);
        if (!(serviceList.size() > 0))
            return false;
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * "today_isshow" keeps the formatDay value of the last day shown; the dialog opens only when
     * today's value differs, then today's value is stored, giving at most one showing per day.
     */
    private void todayIsShow() {
        long todayIsShow = SharedPreferencesUtil.getInstance(getApplicationContext()).getLong("today_isshow", 0);
        long day = TimeUtil.getInstance().formatDay(Calendar.getInstance().getTime());
        if (day != todayIsShow) {
            ShowPermissionTipDialog showPermissionTipDialog = new ShowPermissionTipDialog();
            showPermissionTipDialog.show(getSupportFragmentManager(), "showpermissiontipdialog");
            SharedPreferencesUtil.getInstance(getApplicationContext()).putData("today_isshow", TimeUtil.getInstance().formatDay(Calendar.getInstance().getTime()));

        }
    }


    /**
     * Selecting the item lets NavigationUI switch destination, then a sticky true is posted on the
     * default EventBus so a subscriber registered later still receives it.
     */
    public void toPager(int destinationId) {
        mNavView.setSelectedItemId(destinationId);
        EventBus.getDefault().postSticky(true);
    }

    /**
     * Listens only on the app-local broadcast manager for the "colock" action; unRegisterReceiver
     * sets the field to null so a second call returns early.
     */
    public void registerReceiver() {
        mReceiver = new ClockBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("colock");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, intentFilter);
    }

    public void unRegisterReceiver() {
        if (mReceiver == null)
            return;
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mReceiver);
        mReceiver = null;
    }


    /**
     * Broadcasts "cancel" locally, then hides the panel and empties mList, refreshing the adapter
     * so no stale rows remain.
     */
    private void cancelAlarm() {
        Intent intent = new Intent();
        intent.setAction("cancel");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        findViewById(R.id.dialog).setVisibility(View.GONE);
        mList.clear();
        mShowclockAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the seeding runnable from the pool and drops queued handler posts so no service
        // start runs after this instance is gone.
        if (mPoolManager != null) {
            mPoolManager.remove(runnable);
            mPoolManager = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        unRegisterReceiver();

    }

    /**
     * Each "colock" broadcast shows the panel and appends its "msg" extra; a "db_id" extra other
     * than -1 also asks AlarmManagerService to set the next alarm for that row.
     */
    class ClockBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("msg");
            long id = intent.getLongExtra("db_id", -1);
            Log.d(TAG, "onReceive —> " + msg);
            findViewById(R.id.dialog).setVisibility(View.VISIBLE);

            // Inserting at mList.size() appends, so the new row's position is size - 1 after the
            // add.
            mList.add(mList.size(), msg);
            mShowclockAdapter.notifyItemInserted(mList.size() - 1);
            // -1 is the default when "db_id" is absent, meaning no reschedule; the service start
            // is posted to run after this onReceive returns.
            if (id != -1)
                mHandler.post(() -> {
                    Intent service = new Intent(MainActivity.this, AlarmManagerService.class);
                    service.putExtra("setnext", "setnext");
                    service.putExtra("db_id", id);
                    startService(service);
                });
        }
    }


    /**
     * Draws each string in mList into one tv_medicinename row; the count is mList's size, or 0
     * when the list is null or empty.
     */
    public class ShowclockAdapter extends RecyclerView.Adapter<ShowclockAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_show_clock,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String msg = mList.get(position);
            holder.tvMedicinename.setText(msg);
        }

        @Override
        public int getItemCount() {
            return mList != null && mList.size() > 0 ? mList.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            AppCompatTextView tvMedicinename;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvMedicinename = itemView.findViewById(R.id.tv_medicinename);
            }
        }
    }


    @Override
    public void onBackPressed() {

        // When SevenUtils.isload returns "1", the back dialog's OK button opens the home screen;
        // any other value opens it at once, in both cases leaving this activity unfinished.
        String isOpen = SevenUtils.isload(MainActivity.this);

        if (isOpen.equalsIgnoreCase("1")) {
            final MyBackDialog myBackDialog = SevenUtils.showBack(MainActivity.this);
            myBackDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                    myBackDialog.dismiss();
                }
            });


        } else {
            // 回到桌面
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }


    }

}
