/*
 * Lets the user create a new wish or edit a stored one, then saves it to the LitePal database. The
 * integer extra "add_edit_tag" picks the mode. onCreate sets up the toolbar and views, then either
 * fills a fresh WishEntity with defaults or loads one by id through a callback. After that, the
 * text watchers, the date dialog, the style rows and the background picker all write straight into
 * that shared entity. The small targets live in a separate list that the RecyclerView adapter
 * reads. Pressing OK attaches the list, saves asynchronously and, on success, hands the row id
 * back to the caller as the activity result.
 */
package com.pelsarix.timeaxis.ui.wish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsarix.timeaxis.BaseActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;
import com.pelsarix.timeaxis.commonutils.KeybordUtil;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.commonutils.ToastUtil;
import com.pelsarix.timeaxis.commonview.InterceptRecyclerView;
import com.pelsarix.timeaxis.db.DbHelper;
import com.pelsarix.timeaxis.db.SmallTargetEntity;
import com.pelsarix.timeaxis.db.WishEntity;
import com.pelsarix.timeaxis.dialog.AddSmallTargetDialog;
import com.pelsarix.timeaxis.dialog.DatePickerDialog2;
import com.pelsarix.timeaxis.dialog.TipDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;

public class AddEditWishActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddEditWishActivity";

    /**
     * Request code for the background picker; onActivityResult acts only on results that come back
     * under this code.
     */
    private static final int EDIT_WISH_BG = 0x1a0;

    private ConstraintLayout clWish;
    private ConstraintLayout clEndTime;
    private AppCompatTextView tvEndTime;
    private ConstraintLayout clUser;
    private AppCompatEditText edtUser;

    private AppCompatTextView btnAddSmallTarget;
    /**
     * Placeholder shown while there are no small targets; it is hidden when a target is added or
     * loaded and shown again when the last row is deleted.
     */
    ConstraintLayout clDefaultSmallTarget;
    private InterceptRecyclerView rclSmallTarget;

    private ImageView ivWishBg;
    private AppCompatEditText edtWish;

    private AppCompatImageView ivWishType1;
    private FrameLayout flWishType1;
    private AppCompatRadioButton rbtnWishType1;

    private AppCompatImageView ivWishType2;
    private FrameLayout flWishType2;
    private AppCompatRadioButton rbtnWishType2;

    /* 表示WishEntity是 添加模式 (1) 还是 编辑模式 (2) */
    private int addEditWishType;

    /**
     * Backing list for SmallTargetAdapter. It stays null until an init method runs, and in edit
     * mode until the database callback replaces it with the entity's own list; getItemCount treats
     * null as zero rows.
     */
    List<SmallTargetEntity> smallTargets;
    /**
     * Entity that every listener on this screen writes into; in edit mode it is null until the
     * lookup callback assigns it.
     */
    private WishEntity mWishEntity;

    /** 记录用户选择的 Ui展示风格 1 , 还是风格2 */
    private int wishShowType = 1;
    /** 保存页面数据 */
    private void saveData() {
        // In edit mode the wish is looked up asynchronously: OK does nothing until it is there.
        if (mWishEntity == null) {
            return;
        }
        // A null or empty list skips the setter, so the entity's own small-target field is left as
        // it was.
        if (smallTargets != null && smallTargets.size() > 0) {
            mWishEntity.setSmallTargets(smallTargets);
        }

        /* 保存 当前页在整体 WishEntiy 数据*/
        mWishEntity.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    // Runs only after the wish itself saved successfully; the small targets
                    // collected in memory are written in one bulk call here.
                    LitePal.saveAll(smallTargets);

                    ToastUtil.showToastShort(AddEditWishActivity.this,getString(R.string.save_success));

                    /* 保存成功，返回当前数据的唯一id */
                    Intent intent = new Intent();
                    // The id is read after the save, so a newly created wish already carries the
                    // id the database assigned; the caller reads it under "db_id".
                    intent.putExtra("db_id",mWishEntity.getId());
                    setResult(Activity.RESULT_OK,intent);
                    finish();

                }else {
                    ToastUtil.showToastShort(AddEditWishActivity.this,getString(R.string.save_failed));
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_wish);
        initToolbar();

        // Views must be looked up before either init method runs, because both write text into
        // them.
        findViews();

        // A missing extra defaults to 1, so an intent without it opens in add mode; any value
        // other than 1 or 2 aborts creation with an exception.
        int addEditTag = getIntent().getIntExtra("add_edit_tag", 1);
        addEditWishType = addEditTag;
        if (addEditTag == 2) {
            /* 编辑Wish模式 */
            initEditData();

        }else if(addEditTag == 1){
            /* 新增欲望模式 */
            initAddDefaultData();
        }else {
            throw new NullPointerException("AddEditType UNINITIALIZED");
        }

    }

    /** 编辑Wish模式 初始化数据*/
    private void initEditData() {
        /* 获取当前 WISH_ID */
        Intent intent = getIntent();
        // -1 stands for "no id passed"; edit mode cannot continue without a row to load, so it
        // fails immediately.
        long db_id = intent.getLongExtra("db_id", -1);
        if (db_id == -1) {
            throw new IllegalArgumentException("WISH_ID can't find");
        }

        // The result arrives in this lambda, not on return; until it runs, mWishEntity stays null
        // and saveData returns early.
        DbHelper.getEntityById(db_id, WishEntity.class, true, wishEntity -> {
              Objects.requireNonNull(wishEntity,"wishEntity can't find in Database");

              mWishEntity = wishEntity;
              edtWish.setText(mWishEntity.getWish());
              tvEndTime.setText(TimeUtil.getInstance().formatDayStringTime(mWishEntity.getWishTime()));
              edtUser.setText(mWishEntity.getUserName());

              // The list reference is swapped for the entity's list, so the adapter must be told
              // to redraw all rows.
              smallTargets = mWishEntity.getSmallTargets();
              rclSmallTarget.getAdapter().notifyDataSetChanged();
              if (smallTargets != null && smallTargets.size() > 0) {
                  clDefaultSmallTarget.setVisibility(View.GONE);
              }
                /* ImageView 设置背景 */
                int drawableId = getResources().getIdentifier(mWishEntity.getBgIconNme(),"drawable",getPackageName());
              ivWishBg.setBackground(getResources().getDrawable(drawableId));

              /* 从数据库获取出WishShowType */
              selctWishStyle(mWishEntity.getWishShowType());
        });

    }

    private void initAddDefaultData() {
        //必须先new
        mWishEntity = new WishEntity();
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; January comes back as 0 and is shown as 1.
        tvEndTime.setText(getString(R.string.ymd,String.valueOf(calendar.get(Calendar.YEAR)),
                String.valueOf(calendar.get(Calendar.MONTH) + 1),
                String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)))
        );

        // The same Calendar instant supplies both the default target date and the creation time.
        mWishEntity.setWishTime(TimeUtil.getInstance().parseDate(calendar));
        mWishEntity.setWish(getString(R.string.wish_hint));
        mWishEntity.setUserName(getString(R.string.user_name));
        // "banner_4" is also the picker's default selection (index 3), so a new wish opens the
        // picker on its current background.
        mWishEntity.setBgIconNme("banner_4");
        mWishEntity.setCreationTime(calendar.getTimeInMillis());
        // wishShowType starts at 1, so a new wish defaults to style 1.
        mWishEntity.setWishShowType(wishShowType);
        smallTargets = new ArrayList<SmallTargetEntity>();
    }

    private void initToolbar(){
        FrameLayout flToolbarBack = (FrameLayout) findViewById(R.id.fl_toolbar_back);
        Button btnToolbarBack = (Button) findViewById(R.id.btn_toolbar_back);
        btnToolbarBack.setBackgroundResource(R.drawable.icon_left_selector);
        flToolbarBack.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v,500L);

            btnToolbarBack.setPressed(true);

            // The keyboard is hidden before finishing, so it does not stay open over the previous
            // screen.
            KeybordUtil.hideKeybord(AddEditWishActivity.this);
            AddEditWishActivity.this.finish();
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.title_wish));

        FrameLayout flToolbarEnd = (FrameLayout) findViewById(R.id.fl_toolbar_end);
        Button btnToolbarEnd = (Button) findViewById(R.id.btn_toolbar_end);
        btnToolbarEnd.setBackgroundResource(R.drawable.icon_ok_selector);
        // The OK button never finishes the activity by itself; only the success path in saveData
        // calls finish.
        flToolbarEnd.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v,500L);
            btnToolbarEnd.setPressed(true);
            /* 保存数据到数据库 */
            saveData();
        });


    }

    private void findViews() {
        clWish = (ConstraintLayout) findViewById(R.id.cl_wish);
        clWish.setOnClickListener(this);

        edtWish = (AppCompatEditText) findViewById(R.id.edt_wish);
        // Both watchers push edited text into mWishEntity as it changes, so saveData needs no
        // separate read of the fields.
        edtWish.addTextChangedListener(new WishTextWatcher());

        clEndTime = (ConstraintLayout) findViewById(R.id.cl_endTime);
        tvEndTime = (AppCompatTextView) findViewById(R.id.tv_endTime);
        clEndTime.setOnClickListener(this);
        clUser = (ConstraintLayout) findViewById(R.id.cl_user);
        edtUser = (AppCompatEditText) findViewById(R.id.edt_user);
        clUser.setOnClickListener(this);
        edtUser.addTextChangedListener(new UserTextWatcher());

        btnAddSmallTarget = (AppCompatTextView) findViewById(R.id.btn_add_small_target);
        btnAddSmallTarget.setOnClickListener(this);
        clDefaultSmallTarget = (ConstraintLayout) findViewById(R.id.cl_default_small_target);
        /* smallTarget RecyclerView */
        rclSmallTarget = (InterceptRecyclerView) findViewById(R.id.rcl_small_target);
        rclSmallTarget.setLayoutManager(new LinearLayoutManager(this));

        SmallTargetAdapter smallTargetAdapter = new SmallTargetAdapter();
        rclSmallTarget.setAdapter(smallTargetAdapter);

        ivWishBg = (ImageView) findViewById(R.id.iv_wish_bg);
        ivWishBg.setOnClickListener(this);

        ivWishType1 = (AppCompatImageView) findViewById(R.id.iv_wish_type1);
        ivWishType1.setOnClickListener(this);
        flWishType1 = (FrameLayout) findViewById(R.id.fl_wish_type1);
        rbtnWishType1 = (AppCompatRadioButton) findViewById(R.id.rbtn_wish_type1);
        flWishType1.setOnClickListener(this);

        ivWishType2 = (AppCompatImageView) findViewById(R.id.iv_wish_type2);
        ivWishType2.setOnClickListener(this);
        flWishType2 = (FrameLayout) findViewById(R.id.fl_wish_type2);
        rbtnWishType2 = (AppCompatRadioButton) findViewById(R.id.rbtn_wish_type2);
        flWishType2.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        DoubleClickUtils.shakeClick(view,500L);
        if (view == clWish) {
            KeybordUtil.openKeybord(this,edtWish);
        }else if (view == clEndTime) {
            // Both text fields lose focus before the date dialog opens.
            edtUser.clearFocus();
            edtWish.clearFocus();
            datePicker();
        }else if (view == clUser) {
            KeybordUtil.openKeybord(this,edtUser);
        }else if (view == btnAddSmallTarget) {
            addSmallTarget();
        }else if (view == ivWishBg) {
            selectWishBg();
        }else if (view == ivWishType1) {
            /* 查看展示风格1 详情 */
            showWishStyle(1);
        }else if (view == ivWishType2) {
            showWishStyle(2);
        }else if (view == flWishType1){
            selctWishStyle(1);
        }else if(view == flWishType2){
            selctWishStyle(2);
        }
    }

    private void selctWishStyle(int wishStyleTag) {
        // One radio button is checked and the other unchecked. The tag is then recorded in both
        // wishShowType and the entity.
        boolean isStyle1 = true;
        switch (wishStyleTag) {
            case 1:
                isStyle1 = true;
                break;
            case 2:
                isStyle1 = false;
                break;
            default:
                isStyle1 = false;
                wishStyleTag = 1;
                break;
        }

        if (isStyle1) {
            rbtnWishType1.setChecked(true);
            rbtnWishType2.setChecked(false);

        } else {
            rbtnWishType1.setChecked(false);
            rbtnWishType2.setChecked(true);
        }

        wishShowType = wishStyleTag;
        mWishEntity.setWishShowType(wishShowType);


    }

    /** 查看Wish展示风格详情 */
    private void showWishStyle(int wishStyleTag) {
        // Opens a preview of the tapped style only; no result is expected back.
        Intent intent = new Intent(this, WishTypeActivity.class);
        intent.putExtra("wish_style",wishStyleTag);
        startActivity(intent);
    }

    /** 选择 wish背景 */
    private void selectWishBg() {
        Intent intent = new Intent(this, WishBgPickerActivity.class);
        // The current background name is passed along so the picker can pre-check the matching
        // tile.
        intent.putExtra("bg_name",mWishEntity.getBgIconNme());
        startActivityForResult(intent,EDIT_WISH_BG);
    }

    /** 添加 小目标 */
    private void addSmallTarget() {
        edtWish.clearFocus();
        edtUser.clearFocus();
        AddSmallTargetDialog smallTargetDialog = new AddSmallTargetDialog();
        smallTargetDialog.show(getSupportFragmentManager(),"dialog_add_small_target_tag");
        smallTargetDialog.setOnclcikListenr((dialog, content) -> {
            // Empty input and text equal to an existing target are dropped without feedback;
            // adding "run" twice leaves one row.
            if (TextUtils.isEmpty(content) || matchValue(content)) {
                return;
            }

            SmallTargetEntity smallTargetEntity = new SmallTargetEntity();
            smallTargetEntity.setCreateTime(Calendar.getInstance().getTimeInMillis());
            smallTargetEntity.setSmallTarget(content);
            // The new target exists only in memory until saveData succeeds and bulk-saves the
            // list.
            smallTargets.add(smallTargetEntity);

                if (clDefaultSmallTarget.getVisibility() == View.VISIBLE) {
                    clDefaultSmallTarget.setVisibility(View.GONE);
                }

                rclSmallTarget.getAdapter().notifyDataSetChanged();


        });
    }

    /** 检测 smalltergets 是否有重复子目标 */
    private boolean matchValue(String content) {
        boolean isRepet = false;
        // Linear scan with exact string comparison; TextUtils.equals also treats two nulls as
        // equal.
        for (SmallTargetEntity smallTarget : smallTargets) {
            if (TextUtils.equals(content,smallTarget.getSmallTarget())) {
                isRepet = true;
                break;
            }
        }
        return isRepet;
    }

    /** 选择时间 */
    private void datePicker() {
        DatePickerDialog2 datePickerDialog2 = new DatePickerDialog2();
        datePickerDialog2.show(getSupportFragmentManager(),"dialog_date_pick_tag");
        datePickerDialog2.setOnclcikListenr(new DatePickerDialog2.OnclcikListener() {
            @Override
            public void oncacel(DatePickerDialog2 dialog) {

            }

            @Override
            public void onRight(DatePickerDialog2 dialog, int mYear, int mMonth, int mDay) {
               // The month is shown plus one, as in add mode, while the raw value is passed to
               // parseDate.
               tvEndTime.setText(getString(R.string.ymd,
                       String.valueOf(mYear),
                       String.valueOf(mMonth + 1),
                       String.valueOf(mDay)));

                mWishEntity.setWishTime(TimeUtil.getInstance().parseDate(mYear, mMonth, mDay));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data, or with any code other than RESULT_OK, are ignored; the picker's
        // back button finishes without a result, so the background stays as it was.
        if (data == null) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {

            /* 编辑 Wish的背景 */
            case EDIT_WISH_BG:
                String bg_name = data.getStringExtra("bg_name");
                // An empty name leaves both the entity and the shown background unchanged.
                if (!TextUtils.isEmpty(bg_name)) {
                    /* 动态更改 实体数据 */
                    mWishEntity.setBgIconNme(bg_name);
                    /* 根据 bg_name 获取 Drawable ID */
                    int drawableId = getResources().getIdentifier(bg_name,"drawable",getPackageName());
                    /* 为ImageView设置背景 */
                    ivWishBg.setBackground(getResources().getDrawable(drawableId));
                }
                break;
        }

    }

    /** 小目标 RecyclerView 适配器 */
    public class SmallTargetAdapter extends RecyclerView.Adapter<SmallTargetAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(AddEditWishActivity.this).inflate(R.layout.item_rcl_small_target,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            //获取每一个小目标
            SmallTargetEntity smallTargetEntity = smallTargets.get(position);
            String smallTarget = smallTargetEntity.getSmallTarget();
            holder.tv_small_target.setText(smallTarget);

            /* 长按删除 */
            holder.itemView.setOnLongClickListener(v -> {
                TipDialog tipDialog = new TipDialog();
                tipDialog.show(getSupportFragmentManager(),"dialog_delete_tag");
                tipDialog.setOnclcikListenr(new TipDialog.OnclcikListenr() {
                    @Override
                    public void oncacel(TipDialog dialog) {

                    }

                    @Override
                    public void onRight(TipDialog dialog) {
                        // The position is read again when deletion is confirmed, rather than the
                        // bound position being reused, because earlier removals may have shifted
                        // this row.
                        int position2 = holder.getAdapterPosition();
                        smallTargets.remove(position2);
                        // notifyItemRemoved rebinds only around the removed row instead of
                        // refreshing the whole list.
                        notifyItemRemoved(position2);

                        // Shows the placeholder again once the last target is gone.
                        if (smallTargets.size() < 1) {
                            clDefaultSmallTarget.setVisibility(View.VISIBLE);
                        }else {
                            clDefaultSmallTarget.setVisibility(View.GONE);
                        }
                    }
                });
                return true;
            });

        }

        @Override
        public int getItemCount() {
            // A null list and an empty list both give zero rows.
            return smallTargets != null && smallTargets.size() > 0 ? smallTargets.size() : 0 ;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_small_target;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                tv_small_target =  itemView.findViewById(R.id.tv_small_target);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard as the screen goes away.
        KeybordUtil.hideKeybord(this);
    }

    private class WishTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An emptied field is ignored, so clearing the text leaves the last non-empty value in
            // the entity. Stored text is trimmed: "  go  " is kept as "go".
            if (!TextUtils.isEmpty(s)) {
                mWishEntity.setWish(edtWish.getText().toString().trim());
            }
        }
    }

    /** 设置 用户名 */
    private class UserTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Same rule as the wish text: an empty field is ignored and the stored name is
            // trimmed.
            if (!TextUtils.isEmpty(s)) {
                mWishEntity.setUserName(edtUser.getText().toString().trim());
            }
        }
    };
}
