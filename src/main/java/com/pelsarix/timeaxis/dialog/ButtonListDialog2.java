/*
 * A generic list dialog: newInstance stores the given labels in the argument bundle, and
 * onCreateView reads them back and shows one button per label in a vertical RecyclerView. Tapping
 * a row sends the dialog, that row's label and its position to the listener, then dismisses. The
 * labels live in the arguments, so they survive fragment recreation; the listener is a plain field
 * and must be set again after recreation. The window fills the screen width, wraps its height and
 * ignores touches outside it.
 */
package com.pelsarix.timeaxis.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pelsarix.timeaxis.commonlistener.OnClickListener;
import com.pelsarix.timeaxis.databinding.DialogButtonList2Binding;
import com.pelsarix.timeaxis.databinding.ItemRclButtonList2Binding;

import java.util.Objects;

public class ButtonListDialog2 extends DialogFragment {
    /**
     * The bundle key that newInstance writes and onCreateView reads back.
     */
    private static final String ITEM_NAMES = "item_names";
    private OnclcikListenr mOnclcikListenr;
    private DialogButtonList2Binding mBinding;

    public ButtonListDialog2() {
    }

    /**
     * Calling with no labels stores an empty array and gives an empty list; for example,
     * newInstance("A", "B") shows two rows.
     */
    public static ButtonListDialog2 newInstance(String... strings) {
        ButtonListDialog2 buttonListDialog2 = new ButtonListDialog2();
        Bundle bundle = new Bundle();
        bundle.putStringArray(ITEM_NAMES, strings);
        buttonListDialog2.setArguments(bundle);
        return buttonListDialog2;
    }

    @Override
    public void onStart() {
        super.onStart();
        Objects.requireNonNull(this.getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);//点击空白处不可以关闭
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(this.getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = Objects.requireNonNull(this.getDialog().getWindow()).getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度，可根据手机分辨率设置，但是为了填满整屏宽度设置该项
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置高度
        this.getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is read when the dialog is made, after onCreate and before onStart.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field so the root view can be returned after the list is set
        // up.
        mBinding = DialogButtonList2Binding.inflate(inflater, container, false);
        Bundle args = getArguments();
        // A dialog built with the constructor instead of newInstance has no arguments and fails
        // here with this message.
        Objects.requireNonNull(args, "getArguments() is null");
        // This can be null if the key is missing; the adapter's getItemCount then reports zero
        // rows.
        String[] itemNames = args.getStringArray(ITEM_NAMES);
        // A default LinearLayoutManager lays the buttons out vertically, one per row.
        mBinding.rclButtonList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rclButtonList.setAdapter(new ButtonListAdapter(itemNames));
        return mBinding.getRoot();
    }

    public void setOnclcikListenr(OnclcikListenr onclcikListenr) {
        this.mOnclcikListenr = onclcikListenr;
    }

    /**
     * This is an inner class, not a static one, so row clicks can reach the enclosing dialog's
     * listener, context and dismiss.
     */
    public class ButtonListAdapter extends RecyclerView.Adapter<ButtonListAdapter.ViewHolder> {
        private final String[] mItemNames;

        public ButtonListAdapter(String[] mItemNames) {
            this.mItemNames = mItemNames;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemRclButtonList2Binding itemBinding = ItemRclButtonList2Binding.inflate(LayoutInflater.from(getContext()), parent, false);
            return new ViewHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Every row uses the btnShare button of the item layout, whatever its label says.
            holder.mItemBinding.btnShare.setText(mItemNames[position]);
            // A new listener is set on each bind, so a recycled holder drops the listener from its
            // previous row.
            holder.mItemBinding.btnShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    if (mOnclcikListenr != null) {
                        // The position is read from the holder at click time rather than captured
                        // at bind time, so the label and index match the row the holder shows now.
                        mOnclcikListenr.onItemClick(ButtonListDialog2.this, mItemNames[holder.getAdapterPosition()], holder.getAdapterPosition());
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null or empty arrays both give 0; otherwise the count is the array length.
            return mItemNames != null && mItemNames.length > 0 ? mItemNames.length : 0;
        }

        /**
         * Holds the item binding so onBindViewHolder can reach the button without calling
         * findViewById.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final ItemRclButtonList2Binding mItemBinding;

            public ViewHolder(ItemRclButtonList2Binding itemBinding) {
                super(itemBinding.getRoot());
                mItemBinding = itemBinding;
            }
        }
    }

    public interface OnclcikListenr {
        /**
         * title is the label shown on the tapped button, and position is its index in the array
         * given to newInstance.
         */
        void onItemClick(ButtonListDialog2 dialog, String title, int position);
    }
}
