// Stand-in for the maker's consent dialog, built in code: the user agreement and privacy text,
// "不同意" / "同意", a small "关闭" (hidden unless the app shows it) and an (always empty) ad area.
// Until the app sets its own listeners, OK saves the consent and dismisses; cancel and close
// dismiss.
package com.yyes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yyes.utils.SPUtils;

public class MyXieyiDialog extends android.app.Dialog {
    private static final String AGREEMENT = "欢迎使用！使用前请阅读以下内容：\n"
            + "1. 你记录的事件、心愿和各项设置只保存在本机。\n"
            + "2. 只有在某项功能需要时（如提醒、定位、选择图片），应用才会申请相应的权限，你可以拒绝。\n"
            + "点击“同意”即表示你已阅读并同意《用户协议》与《隐私政策》。";

    public TextView mTvOK;
    public TextView mTvCancel;
    public View mBtnClose;
    private final LinearLayout viewAd;

    public MyXieyiDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = MyBackDialog.column(context);
        TextView close = MyBackDialog.text(context, "关闭", 12, Color.GRAY);
        close.setVisibility(View.GONE);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        root.addView(close, closeParams);
        mBtnClose = close;
        TextView title = MyBackDialog.text(context, "用户协议与隐私政策", 18, Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        root.addView(MyBackDialog.text(context, AGREEMENT, 14, Color.DKGRAY));
        viewAd = new LinearLayout(context);
        viewAd.setOrientation(LinearLayout.VERTICAL);
        root.addView(viewAd);
        mTvCancel = MyBackDialog.text(context, "不同意", 16, Color.DKGRAY);
        mTvOK = MyBackDialog.text(context, "同意", 16, 0xFF1E88E5);
        root.addView(MyBackDialog.buttons(context, mTvCancel, mTvOK));
        mTvOK.setOnClickListener(v -> {
            SPUtils.saveXieyi(getContext(), true);
            dismiss();
        });
        mTvCancel.setOnClickListener(v -> dismiss());
        mBtnClose.setOnClickListener(v -> dismiss());
        setContentView(root);
    }

    /** Container for an ad; no ad is ever put in it. */
    public LinearLayout getViewAd() {
        return viewAd;
    }
}
