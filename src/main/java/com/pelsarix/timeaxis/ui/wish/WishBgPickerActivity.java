/*
 * Shows a fixed two-column grid of wish backgrounds and returns the drawable name of the one the
 * user checks. The incoming "bg_name" extra pre-checks the tile with that name. Tapping a tile
 * moves the single checked position and redraws only the old and new tiles. OK returns the name at
 * that position with RESULT_OK, while back finishes without a result.
 */
package com.pelsarix.timeaxis.ui.wish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelsarix.timeaxis.BaseActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;
import com.pelsarix.timeaxis.commonview.rclayout.RCImageView;

public class WishBgPickerActivity extends BaseActivity {
    private static final String TAG = "WishBgPickerActivity";

    /**
     * Parallel to imgsNmame: index i in both arrays must describe the same background. The grid
     * shows these drawables, but the returned result is taken from the name array.
     */
    private int[] imgsDrawableid = {R.drawable.banner_1,R.drawable.banner_2,R.drawable.banner_3,
            R.drawable.banner_4,R.drawable.banner_5,
            R.drawable.banner_6,R.drawable.banner_7,R.drawable.banner_8,
            R.drawable.banner_9,R.drawable.banner_10};

    private String[] imgsNmame = {"banner_1","banner_2","banner_3",
            "banner_4","banner_5","banner_6","banner_7","banner_8","banner_9","banner_10"};

    /**
     * Index 3 is "banner_4", the default background of a new wish. It stays selected when the
     * extra is missing or matches no name.
     */
    private int checkedPosition = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_bg_picker);
        /* 获取AddEditWishActivity界面 上一次设置好的 WishBG */
        Intent intent = getIntent();
        String bg_name = intent.getStringExtra("bg_name");
        if (!TextUtils.isEmpty(bg_name)) {
            // Stops at the first exact name match; with no match, the default index is kept.
            for (int i = 0; i < imgsNmame.length; i++) {
                if (TextUtils.equals(imgsNmame[i],bg_name)) {
                    checkedPosition = i;
                    break;
                }
            }
        }
        Log.d(TAG, "onCreate —> " + checkedPosition);

        initToolbar();
        /*  RecyclerView  */
        RecyclerView rclWishBg = (RecyclerView) findViewById(R.id.rcl_wish_bg);
        // Two columns, so the ten backgrounds fill five rows.
        rclWishBg.setLayoutManager(new GridLayoutManager(this,2));
        WishBgAdapter wishBgAdapter = new WishBgAdapter();
        rclWishBg.setAdapter(wishBgAdapter);
    }

    private void initToolbar(){
        FrameLayout flToolbarBack = (FrameLayout) findViewById(R.id.fl_toolbar_back);
        Button btnToolbarBack = (Button) findViewById(R.id.btn_toolbar_back);
        btnToolbarBack.setBackgroundResource(R.drawable.icon_left_selector);
        flToolbarBack.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v,500L);

            btnToolbarBack.setPressed(true);

            // Finishing without setResult means the caller gets no data and keeps its current
            // background.
            WishBgPickerActivity.this.finish();
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.title_wish));

        FrameLayout flToolbarEnd = (FrameLayout) findViewById(R.id.fl_toolbar_end);
        Button btnToolbarEnd = (Button) findViewById(R.id.btn_toolbar_end);
        btnToolbarEnd.setBackgroundResource(R.drawable.icon_ok_selector);
        flToolbarEnd.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v,500L);
            btnToolbarEnd.setPressed(true);
            Intent intent = new Intent();
            // Returns the name, not the resource id; the caller resolves the name to a drawable
            // itself.
            intent.putExtra("bg_name",imgsNmame[checkedPosition]);
            setResult(Activity.RESULT_OK,intent);
            finish();

        });

    }

    public class WishBgAdapter extends RecyclerView.Adapter<WishBgAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(WishBgPickerActivity.this).inflate(R.layout.item_rcl_wishbg,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int drawableId = imgsDrawableid[position];
            holder.mIvWishBg.setBackground(getResources().getDrawable(drawableId));

            // Both states are set explicitly because recycled holders may still show the check
            // from another tile.
            if (checkedPosition == position) {
                holder.mRbtnCheck.setChecked(true);
            }else {
                holder.mRbtnCheck.setChecked(false);
            }

            holder.itemView.setOnClickListener(v -> {
                // Tapping the tile that is already checked does nothing.
                if (!holder.mRbtnCheck.isChecked()) {
                    int prePosition = checkedPosition;
                    checkedPosition = holder.getAdapterPosition();

                    /* 只刷新选中状态的控件 */
                    notifyItemChanged(prePosition);
                    // Only the previously checked tile and the newly checked one are rebound,
                    // which moves the check mark.
                    notifyItemChanged(checkedPosition);

                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes from the drawable array; a tile's name is looked up only when OK is
            // pressed.
            return imgsDrawableid.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final RCImageView mIvWishBg;
            private final RadioButton mRbtnCheck;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                mIvWishBg = (RCImageView) itemView.findViewById(R.id.iv_wish_bg);
                mRbtnCheck = (RadioButton) itemView.findViewById(R.id.rbtn_check);
            }
        }
    }
}
