/*
 * Shows one of two layouts chosen by the wish_style extra. A value of 1, also used when the extra
 * is missing, shows the first layout and label; any other value shows the second. findViews must
 * run before the extra is read because both branches use the views it sets.
 */
package com.pelsarix.timeaxis.ui.wish;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelsarix.timeaxis.BaseActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;

public class WishTypeActivity extends BaseActivity {
  private AppCompatTextView tvWishStyle;
  private ConstraintLayout clWishType1;
  private ConstraintLayout clWishType2;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wish_type);
    findViews();
    initToolbar();
    int wishStyle = getIntent().getIntExtra("wish_style", 1);
    if(wishStyle==1){
      clWishType1.setVisibility(View.VISIBLE);
      clWishType2.setVisibility(View.GONE);
      tvWishStyle.setText(getString(R.string.wish_type1));
    }else {
      clWishType1.setVisibility(View.GONE);
      clWishType2.setVisibility(View.VISIBLE);
      tvWishStyle.setText(getString(R.string.wish_type2));
    }
  }

  /**
   * The back area calls DoubleClickUtils.shakeClick with 500, marks the back button pressed and
   * closes the screen; the toolbar title comes from title_wish.
   */
  private void initToolbar(){
    FrameLayout flToolbarBack = findViewById(R.id.fl_toolbar_back);
    Button btnToolbarBack = findViewById(R.id.btn_toolbar_back);
    btnToolbarBack.setBackgroundResource(R.drawable.icon_left_selector);
    flToolbarBack.setOnClickListener(v -> {
      DoubleClickUtils.shakeClick(v, 500);
      btnToolbarBack.setPressed(true);
      finish();
    });
    TextView tvTitle = findViewById(R.id.tv_title);
    tvTitle.setText(getString(R.string.title_wish));
  }

  private void findViews(){
    tvWishStyle = findViewById(R.id.tv_wish_style);
    clWishType1 = findViewById(R.id.cl_wish_type1);
    clWishType2 = findViewById(R.id.cl_wish_type2);
  }
}
