/*
 * Shows one stored wish and its list of small targets, and lets the user edit, share, delete or
 * complete the wish, or set it as the lock screen. onCreate binds the views and the toolbar, then
 * loads the wish by its "db_id" extra. The database answers through a callback, which fills the
 * header through initData and refreshes SmallTargetTreeAdapter. That adapter reads mSmallTargets
 * and mWishEntity directly. Choices in the toolbar menu go through editButtonEvents. Editing,
 * deleting and completing end the activity with RESULT_OK and a "wish_type_tag" extra of 5, 6 or 4
 * for the caller. An "add_edit_tag" of 3 turns the screen into a view-only display of a completed
 * wish.
 */
package com.pelsarix.timeaxis.ui.wish;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelsarix.timeaxis.BaseActivity;
import com.pelsarix.timeaxis.LockScreenService;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.SevenUtils;
import com.pelsarix.timeaxis.commonlistener.OnClickListener;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;
import com.pelsarix.timeaxis.commonutils.KeybordUtil;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.commonutils.ToastUtil;
import com.pelsarix.timeaxis.commonview.TimeAxisItemDecoration;
import com.pelsarix.timeaxis.commonview.floatwindow.FloatPermissionHelper;
import com.pelsarix.timeaxis.db.DbHelper;
import com.pelsarix.timeaxis.db.SmallTargetEntity;
import com.pelsarix.timeaxis.db.WishEntity;
import com.pelsarix.timeaxis.dialog.AddSmallTargetDialog;
import com.pelsarix.timeaxis.dialog.ButtonListDialog;
import com.pelsarix.timeaxis.dialog.TipDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Calendar;
import java.util.List;

public class WishDetailsActivity extends BaseActivity {
    private static final String TAG = WishDetailsActivity.class.getSimpleName();
    /**
     * Null until the database callback in onCreate delivers the wish; the add-target row checks
     * for this before opening its dialog.
     */
    private WishEntity mWishEntity;
    private ConstraintLayout clWishType1;
    private ImageView ivWishBg;
    private AppCompatTextView tvCreatTime;
    private AppCompatTextView tvUser;
    private AppCompatTextView tvWish;
    private AppCompatTextView tvEndTime;
    private AppCompatTextView tvLeftOver;

    private ConstraintLayout clWishType2;
    private AppCompatTextView tvEndTime2;
    private AppCompatTextView tvLeftOver2;
    private AppCompatImageView ivWishBg2;
    private AppCompatTextView tvWish2;
    private AppCompatTextView tvCreateTime2;
    private AppCompatTextView tvUser2;

    private SmallTargetTreeAdapter mAdapter;
    /**
     * The list the wish returned from getSmallTargets. The adapter maps adapter position p to
     * index p - 1, and new targets are appended here before the list is written back to the wish.
     */
    private List<SmallTargetEntity> mSmallTargets;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_details);
        findViews();
        initToolbar();
        // Tag 3 is what the completed-wishes list passes. It shows the fl_can_not_touch layer and
        // both complete marks, and hides the toolbar edit button and both remaining-days texts, so
        // the action menu cannot be opened.
        int addEditTag = getIntent().getIntExtra("add_edit_tag", -1);
        if (addEditTag == 3) {
            findViewById(R.id.fl_can_not_touch).setVisibility(View.VISIBLE);
            findViewById(R.id.fl_toolbar_end).setVisibility(View.GONE);
            findViewById(R.id.tv_left_over).setVisibility(View.GONE);
            findViewById(R.id.tv_left_over2).setVisibility(View.GONE);
            findViewById(R.id.iv_complete).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_complete2).setVisibility(View.VISIBLE);
        }
        // Without a real id there is nothing to load, so a missing extra fails at once with an
        // exception instead of leaving an empty screen.
        long id = getIntent().getLongExtra("db_id", -1);
        if (id == -1) {
            throw new IllegalArgumentException("wishentity id can't be -1");
        }

        // A null entity leaves the screen unfilled. mAdapter already exists here because findViews
        // ran first, and notifyDataSetChanged makes it pick up the mSmallTargets that initData has
        // just set.
        DbHelper.getEntityById(id, WishEntity.class, true, entity -> {
            if (entity != null) {
                mWishEntity = entity;
                initData();
                mAdapter.notifyDataSetChanged();
            }
        });
        SevenUtils.showPicXiaohua(this, (ViewGroup) findViewById(R.id.adView));
    }

    /**
     * Must run only after mWishEntity is set; besides the header it assigns mSmallTargets, which
     * the adapter reads.
     */
    private void initData() {
        int showType = mWishEntity.getWishShowType();
        mSmallTargets = mWishEntity.getSmallTargets();
        // Show type 1 uses the first header layout; every other value falls through to the second,
        // which sets the picture as a background rather than as the image source.
        if (showType == 1) {
            clWishType1.setVisibility(View.VISIBLE);
            clWishType2.setVisibility(View.GONE);
            // The drawable is looked up by the resource name stored on the wish;
            // Resources.getIdentifier returns 0 when no drawable has that name.
            int resId = getResources().getIdentifier(mWishEntity.getBgIconNme(), "drawable", getPackageName());
            ivWishBg.setImageResource(resId);
            tvCreatTime.setText(TimeUtil.getInstance().formatDayStringTime(mWishEntity.getCreationTime()));
            tvUser.setText(getString(R.string.by, mWishEntity.getUserName()));
            tvWish.setText(mWishEntity.getWish());

            tvEndTime.setText(getString(R.string.wish_endtime,
                    TimeUtil.getInstance().formatDayStringTime(mWishEntity.getWishTime())));
            // Counts days from now until the wish time. Zero or more is shown as days left; a
            // negative count is shown as days overdue with the sign dropped, so -3 goes to
            // over_time as "3".
            int countDay = TimeUtil.getInstance().getdayCount(Calendar.getInstance().getTimeInMillis(),
                    mWishEntity.getWishTime());
            if (countDay >= 0) {
                tvLeftOver.setText(getString(R.string.left_over_time, String.valueOf(countDay)));
            } else {
                tvLeftOver.setText(getString(R.string.over_time, String.valueOf(Math.abs(countDay))));
            }
        } else {
            clWishType1.setVisibility(View.GONE);
            clWishType2.setVisibility(View.VISIBLE);
            int resId = getResources().getIdentifier(mWishEntity.getBgIconNme(), "drawable", getPackageName());
            ivWishBg2.setBackgroundResource(resId);
            tvCreateTime2.setText(TimeUtil.getInstance().formatDayStringTime(mWishEntity.getCreationTime()));
            tvUser2.setText(getString(R.string.by, mWishEntity.getUserName()));
            tvWish2.setText(mWishEntity.getWish());
            tvEndTime2.setText(getString(R.string.wish_endtime,
                    TimeUtil.getInstance().formatDayStringTime(mWishEntity.getWishTime())));
            int countDay = TimeUtil.getInstance().getdayCount(Calendar.getInstance().getTimeInMillis(),
                    mWishEntity.getWishTime());
            if (countDay >= 0) {
                tvLeftOver2.setText(getString(R.string.left_over_time, String.valueOf(countDay)));
            } else {
                tvLeftOver2.setText(getString(R.string.over_time, String.valueOf(Math.abs(countDay))));
            }
        }
    }

    private void findViews() {
        clWishType1 = (ConstraintLayout) findViewById(R.id.cl_wish_type1);
        ivWishBg = (ImageView) findViewById(R.id.iv_wish_bg);
        tvCreatTime = (AppCompatTextView) findViewById(R.id.tv_creat_time);
        tvUser = (AppCompatTextView) findViewById(R.id.tv_user);
        tvWish = (AppCompatTextView) findViewById(R.id.tv_wish);
        // Marked selected so that a marquee ellipsize on the wish text, if the layout sets one,
        // keeps scrolling; tvWish2 below gets the same.
        tvWish.setSelected(true);
        tvEndTime = (AppCompatTextView) findViewById(R.id.tv_target_time);
        tvLeftOver = (AppCompatTextView) findViewById(R.id.tv_left_over);

        clWishType2 = (ConstraintLayout) findViewById(R.id.cl_wish_type2);
        tvEndTime2 = (AppCompatTextView) findViewById(R.id.tv_end_time2);
        tvLeftOver2 = (AppCompatTextView) findViewById(R.id.tv_left_over2);
        ivWishBg2 = (AppCompatImageView) findViewById(R.id.iv_wish_bg2);
        tvWish2 = (AppCompatTextView) findViewById(R.id.tv_wish2);
        tvWish2.setSelected(true);
        tvCreateTime2 = (AppCompatTextView) findViewById(R.id.tv_create_time2);
        tvUser2 = (AppCompatTextView) findViewById(R.id.tv_user2);

        // The adapter is created here, before the database load, so until the wish arrives the
        // list shows only the add row.
        RecyclerView rcl_small_target_tree = (RecyclerView) findViewById(R.id.rcl_small_target_tree);
        rcl_small_target_tree.setLayoutManager(new LinearLayoutManager(this));
        rcl_small_target_tree.addItemDecoration(new TimeAxisItemDecoration(this));
        rcl_small_target_tree.setAdapter(mAdapter = new SmallTargetTreeAdapter());
    }

    private void initToolbar() {
        FrameLayout fl_back = (FrameLayout) findViewById(R.id.fl_toolbar_back);
        Button btn_back = (Button) findViewById(R.id.btn_toolbar_back);
        btn_back.setBackgroundResource(R.drawable.icon_left_selector);
        // Back marks the button pressed, hides the soft keyboard and closes the screen without
        // setting a result.
        fl_back.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v, 500);
            btn_back.setPressed(true);
            KeybordUtil.hideKeybord(WishDetailsActivity.this);
            finish();
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.title_wish));
        FrameLayout fl_end = (FrameLayout) findViewById(R.id.fl_toolbar_end);
        Button btn_end = (Button) findViewById(R.id.btn_toolbar_end);
        btn_end.setBackgroundResource(R.drawable.icon_edit_selector);
        // The end button opens the action list dialog; the listener is attached right after show
        // and forwards the chosen string resource id to editButtonEvents.
        fl_end.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v, 500);
            btn_end.setPressed(true);
            ButtonListDialog dialog = new ButtonListDialog();
            dialog.show(getSupportFragmentManager(), "dialog_button_list");
            dialog.setOnclcikListenr((dialog1, stringResId) -> editButtonEvents(stringResId));
        });
    }

    /**
     * Dispatches on the string resource id picked in the action list; an id that matches none of
     * the five branches does nothing. Every branch except share reads mWishEntity.
     */
    private void editButtonEvents(int stringResId) {
        if (stringResId == R.string.edit_wish) {
            Intent intent = new Intent(WishDetailsActivity.this, AddEditWishActivity.class);
            // Request code 2 ties the edit screen's answer to onActivityResult, which passes the
            // edited id on with wish_type_tag 5.
            intent.putExtra("db_id", mWishEntity.getId());
            intent.putExtra("add_edit_tag", 2);
            startActivityForResult(intent, 2);
        } else if (stringResId == R.string.share) {
            // From API 23 the storage permissions are asked for at run time, and the answer
            // arrives in onRequestPermissionsResult under code 123.
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(WishDetailsActivity.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 123);
            } else {
                // Below 23 the permissions are granted at install, so the panel opens at once.
                onRequestPermissionsResult(123, new String[0], new int[0]);
            }
        } else if (stringResId == R.string.delete) {
            // The delete result is not inspected: once the delete reports back, the screen returns
            // RESULT_OK with wish_type_tag 6 and closes.
            mWishEntity.deleteAsync().listen(result -> {
                Intent intent = new Intent();
                intent.putExtra("wish_type_tag", 6);
                setResult(RESULT_OK, intent);
                finish();
            });
        } else if (stringResId == R.string.set_as_lock_screen) {
            // With the overlay permission granted, the "lock_screen" flag and this wish's id are
            // stored in shared preferences before LockScreenService is started. Without that
            // permission, a tip dialog offers to open the permission request instead.
            if (FloatPermissionHelper.getInstance().checkPermission(WishDetailsActivity.this)) {
                SharedPreferencesUtil.getInstance(getApplicationContext()).putData("lock_screen", true);
                SharedPreferencesUtil.getInstance(getApplicationContext()).putData("db_id", mWishEntity.getId());
                startService(new Intent(WishDetailsActivity.this, LockScreenService.class));
                ToastUtil.showToastShort(this, getString(R.string.setting_success));
            } else {
                TipDialog dialog = TipDialog.newInstance(getString(R.string.float_permission), null, getString(R.string.go_now));
                dialog.setOnclcikListenr(new TipDialog.OnclcikListenr() {
                    @Override
                    public void onRight(TipDialog dialog) {
                        try {
                            // Reflection errors from the permission request are only printed; the
                            // cancel side of the dialog does nothing.
                            FloatPermissionHelper.getInstance().applyPermission(WishDetailsActivity.this);
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void oncacel(TipDialog dialog) {

                    }
                });
                dialog.show(getSupportFragmentManager(), "dialog_delete_tag");
            }
        } else if (stringResId == R.string.do_wish) {
            // The completion time is set in memory before the save. If the save reports false,
            // nothing else happens and the screen stays open.
            mWishEntity.setCompleteWishTime(Calendar.getInstance().getTimeInMillis());
            mWishEntity.saveAsync().listen(result -> {
                if (result) {
                    ToastUtil.showToastShort(WishDetailsActivity.this, getString(R.string.success));
                    Intent intent = new Intent();
                    intent.putExtra("db_id", mWishEntity.getId());
                    intent.putExtra("wish_type_tag", 4);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            new ShareAction(this)
                    .withText("说些什么吧！")
                    .setDisplayList(SHARE_MEDIA.SINA,
                            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .open();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first forwarded to the share API, which needs activity results to
        // complete its share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only a successful edit (request code 2 with data) is passed on. The returned id, or -1
        // if it is missing, goes back to the caller with wish_type_tag 5, and this screen closes.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 2) {
                long id = data.getLongExtra("db_id", -1);
                Intent intent = new Intent();
                intent.putExtra("db_id", id);
                intent.putExtra("wish_type_tag", 5);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Created along with the activity, so it exists before any share panel can call back; every
     * outcome except onStart shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showToastShort(WishDetailsActivity.this, getResources().getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // An error whose message contains the fixed text is reported as no suitable app
            // installed; any other error is logged and shown as a share failure.
            if (throwable.getMessage().contains("安装应用")) {
                ToastUtil.showToastShort(WishDetailsActivity.this, getResources().getString(R.string.no_app_installed));
            } else {
                Log.d(TAG, "onError —> " + throwable.getLocalizedMessage());
                ToastUtil.showToastShort(WishDetailsActivity.this, getResources().getString(R.string.share_failed));
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showToastShort(WishDetailsActivity.this, getResources().getString(R.string.share_cancel));
        }
    };

    /**
     * Row 0 is always the add-target row, and rows 1..n show mSmallTargets at index row - 1. With
     * three targets there are four rows, and row 2 shows index 1.
     */
    public class SmallTargetTreeAdapter extends RecyclerView.Adapter<SmallTargetTreeAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(WishDetailsActivity.this).inflate(R.layout.item_rcl_small_target_tree, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The listener reads the adapter position at click time rather than the bound
            // position, because an insert moves rows without necessarily rebinding them.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == 0) {
                        // Targets belong to the wish: none can be added before it has loaded.
                        if (mWishEntity == null) {
                            return;
                        }
                        AddSmallTargetDialog dialog = new AddSmallTargetDialog();
                        dialog.show(getSupportFragmentManager(), "dialog_add_small_target_tag");
                        dialog.setOnclcikListenr((dialog1, content) -> {
                            if (!TextUtils.isEmpty(content)) {
                                SmallTargetEntity entity = new SmallTargetEntity();
                                entity.setSmallTarget(content);
                                entity.setCreateTime(Calendar.getInstance().getTimeInMillis());
                                // The new target is saved on its own first. Only after a
                                // successful save is it appended and shown, and the wish is then
                                // saved synchronously so it holds the grown list.
                                entity.saveAsync().listen(result -> {
                                    if (result) {
                                        mSmallTargets.add(mSmallTargets.size(), entity);
                                        // position 0 is the "add" row, so the new last item sits at size()
                                        mAdapter.notifyItemInserted(mSmallTargets.size());
                                        mWishEntity.setSmallTargets(mSmallTargets);
                                        mWishEntity.save();
                                    }
                                });
                            }
                        });
                    } else {
                        SmallTargetEntity entity = mSmallTargets.get(adapterPosition - 1);
                        // A complete time of -1 marks an open target. A completed target ignores
                        // further clicks here, so completion only goes one way.
                        if (entity.getCompleteTime() == -1) {
                            entity.setCompleteTime(Calendar.getInstance().getTimeInMillis());
                            entity.saveAsync().listen(result -> {
                                // The row is redrawn whatever the save reports, so the checked
                                // state follows the complete time held in memory.
                                mAdapter.notifyItemChanged(adapterPosition);
                            });
                        }
                    }
                }
            });
            // The click listener is set first and clickable only afterwards, because
            // setOnClickListener makes a view clickable again. Completed rows end up checked and
            // not clickable.
            if (position == 0) {
                holder.mRbtnSmallTargetComplete.setVisibility(View.GONE);
                holder.mTvSmallTarget.setText(getString(R.string.add_small_target));
            } else {
                holder.mRbtnSmallTargetComplete.setVisibility(View.VISIBLE);
                holder.mTvSmallTarget.setText(mSmallTargets.get(position - 1).getSmallTarget());
                if (mSmallTargets.get(position - 1).getCompleteTime() != -1) {
                    holder.mRbtnSmallTargetComplete.setChecked(true);
                    holder.itemView.setClickable(false);
                } else {
                    // A reused row may come from a completed target.
                    holder.mRbtnSmallTargetComplete.setChecked(false);
                    holder.itemView.setClickable(true);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list still yields one row, the add row; otherwise the count is the
            // list size plus that row.
            if (mSmallTargets != null && mSmallTargets.size() > 0) {
                return mSmallTargets.size() + 1;
            } else {
                return 1;
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView mTvSmallTarget;
            private final RadioButton mRbtnSmallTargetComplete;

            public ViewHolder(View view) {
                super(view);
                mTvSmallTarget = (TextView) view.findViewById(R.id.tv_small_target);
                mRbtnSmallTargetComplete = (RadioButton) view.findViewById(R.id.rbtn_small_target_complete);
            }
        }
    }
}
