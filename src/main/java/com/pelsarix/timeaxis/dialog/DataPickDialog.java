/*
 * Shows a bottom-anchored dialog that lists strings in a RecyclerView, where the user checks
 * either one row or several depending on the pick mode. onCreate reads the list, the mode and the
 * preselected items from the arguments, and falls back to seven weekday names and to every row
 * selected. The inner adapter draws rows from the shared state and writes clicks back into it. The
 * confirm button hands that state to the result listener. Multi-pick works through selectData,
 * while single-pick works mainly through chekedPosition.
 */
package com.pelsarix.timeaxis.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelsarix.timeaxis.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public class DataPickDialog extends DialogFragment {
    /**
     * Selected rows, keyed by their index in mList, with the row text as the value. The confirm
     * button passes this same instance to the result listener.
     */
    private SparseArray<String> selectData=new SparseArray<>();
    private WeakReference<Context> mContext;
    private ArrayList<String> mList;
    private static final String DATA="data";
    private static final String SELECT_ITEM="select_item";
    //选择模式单选
    public static final int SINGLE_PICK=871;
    //选择模式多选
    public static final int MULTIPLE_PICK=556;
    private static final String TYPE="type";
    private OnResultListener mListener;
    private OnItemClickListener mItemClickListener;
    private OnDismissListener mOnDismissListener;
    /**
     * Index of the checked row in single-pick mode. It starts at 0, so the first row shows as
     * checked unless a preselected item moves it.
     */
    private int chekedPosition=0;
    private int pickType=MULTIPLE_PICK;
    /**
     * Limits pick-mode parameters and fields to the two constants above. The check only happens at
     * compile time, because the annotation is not kept at run time.
     */
    @IntDef({SINGLE_PICK,MULTIPLE_PICK})
    @Target({ElementType.PARAMETER,ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PickMode{ }
    /**
     * Stores the list, mode and preselected items for onCreate to read. Preselection is by text:
     * with data ["A","B","C"] and selectItems "C", row 2 starts checked.
     */
    public static DataPickDialog newInstance(ArrayList<String> data,@PickMode int type,String...selectItems){
        DataPickDialog dialog=new DataPickDialog();
        Bundle args=new Bundle();
        args.putStringArrayList(DATA,data);
        args.putInt(TYPE,type);
        args.putStringArray(SELECT_ITEM,selectItems);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Stores only the preselected items. onCreate then falls back to the weekday list and, with
     * TYPE absent, to multi-pick.
     */
    public static DataPickDialog newInstance(String[] selectItems) {

        DataPickDialog fragment = new DataPickDialog();
        Bundle args = new Bundle();
        args.putStringArray(SELECT_ITEM, selectItems);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        // Must be set before initDefaultData runs, because that method reads string resources
        // through this reference.
        mContext = new WeakReference<>(getContext());
        Bundle args = getArguments();
        if (args!=null)
        {
            mList=args.getStringArrayList(DATA);
            // A null or empty list is replaced by the weekday names, so the indexOf calls below
            // always have a list to search.
            if(mList==null||mList.size()<1)
            {
                initDefaultData();
            }
            pickType=args.getInt(TYPE,MULTIPLE_PICK);
            String[] selectItems=args.getStringArray(SELECT_ITEM);
            if(selectItems!=null&&selectItems.length>0)
            {
                if(pickType==MULTIPLE_PICK)
                    for (String selectItem:selectItems) {
                        int index=mList.indexOf(selectItem);
                        if(-1!=index)
                            selectData.put(index,selectItem);
                    }
                else {
                    // Only the first item counts here, and selectData stays empty. A text that is
                    // not in the list yields -1, which matches no row, so no row shows as checked.
                    chekedPosition=mList.indexOf(selectItems[0]);
                }
            }
            else {
                // With no preselection, every row starts selected in either mode.
                initDefaultSelectData();
            }
        }
        else {
            initDefaultData();
            initDefaultSelectData();
        }
    }

    /**
     * Keys run over positions 0 to size-1, the same positions the adapter binds.
     */
    private void initDefaultSelectData() {
        for (int i=0;i<mList.size();i++) {
            selectData.put(i,mList.get(i));
        }
    }

    /**
     * Seven names from string resources, Sunday first, so Sunday is position 0 and Saturday is
     * position 6.
     */
    private void initDefaultData(){
        mList=new ArrayList<>();
        mList.add(mContext.get().getResources().getString(R.string.sun));
       mList.add(mContext.get().getResources().getString(R.string.mon));
       mList.add(mContext.get().getResources().getString(R.string.tue));
       mList.add(mContext.get().getResources().getString(R.string.wed));
       mList.add(mContext.get().getResources().getString(R.string.thu));
       mList.add(mContext.get().getResources().getString(R.string.fri));
       mList.add(mContext.get().getResources().getString(R.string.sat));
    }
    /**
     * Runs once the dialog window exists. It gives the window a white background, turns off
     * dismissal by outside touch, and pins the window to the bottom at full screen width with a
     * height that fits the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window =getDialog().getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getDialog().setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
       lp.gravity = Gravity.BOTTOM;
       lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
       lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
       window.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_picker_repeat,container,false);
        // Cancel closes the dialog without calling the result listener.
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.sure).setOnClickListener(v -> {
            if (mListener!=null)
            {
                // The listener receives both values in either mode, and pickType decides which of
                // them the caller should read.
                mListener.onResult(selectData,chekedPosition);
            }
            dismiss();
        });
        RecyclerView recyclerView=view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new DataAdapter());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
       // Installed in onResume, so it is set again each time the fragment resumes. It fires for
       // every kind of dismissal, whether by a button or by the back action.
       getDialog().setOnDismissListener(dialog1 -> {
           // DialogFragment's own handling, which this listener replaces, removes the fragment.
           DataPickDialog.this.onDismiss(dialog1);
           if (mOnDismissListener!=null)
           {
               mOnDismissListener.onDismiss(DataPickDialog.this);
           }
       });
    }
    public void setListener(OnResultListener listener){
        this.mListener=listener;
    }
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    public void setOnDismissListener(OnDismissListener listener){
        this.mOnDismissListener=listener;
    }
    public interface OnDismissListener{
        void onDismiss(DataPickDialog dialog);
    }
    public interface OnResultListener{
        void onResult(SparseArray<String> selectData,int chekedPosition);
    }
    public interface OnItemClickListener{
        void onItemClick(DataPickDialog dialog, String item);
    }
    /**
     * Draws each string of mList as a checkable row and writes user clicks back into the dialog's
     * selectData and chekedPosition.
     */
    public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder>{

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(getContext()).inflate(R.layout.item_select_repeat,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder,  int position) {
            String item=mList.get(position);
            holder.tvSelectItem.setText(item);
            // In single-pick the check mark comes only from chekedPosition, and in multi-pick only
            // from selectData.
            if (pickType==SINGLE_PICK)
            {
                if (chekedPosition==position)
                {
                    holder.tvSelectItem.setChecked(true);
                }else {
                    holder.tvSelectItem.setChecked(false);
                }
            }else {
                // A reused row keeps the state of the row it showed before, so it is cleared first
                // and rows in selectData are set, not toggled.
                holder.tvSelectItem.setChecked(false);
                if (selectData.size()>0) {
                    if (selectData.get(position) != null) {
                        holder.tvSelectItem.setChecked(true);
                    }
                }
            }
            // A new listener is attached on every bind. It reads getAdapterPosition at click time
            // instead of capturing position, so it follows rows that have shifted.
            holder.itemView.setOnClickListener(v -> {
                    if (pickType==MULTIPLE_PICK) {
                        // The view is toggled first and selectData then follows its new state, so
                        // the row and the map agree without a rebind.
                        holder.tvSelectItem.toggle();
                        if (holder.tvSelectItem.isChecked()) {
                            selectData.put(holder.getAdapterPosition(), mList.get(holder.getAdapterPosition()));
                        } else {
                            selectData.delete(holder.getAdapterPosition());
                        }
                    }else {
                      // Both the old and new rows are rebound, which moves the check mark. For
                      // example, with row 0 checked, a click on row 3 sets chekedPosition to 3 and
                      // redraws rows 0 and 3.
                      int oldChecked=chekedPosition;
                      chekedPosition=holder.getAdapterPosition();
                        notifyItemChanged(oldChecked);
                        notifyItemChanged(chekedPosition);
                        selectData.put(chekedPosition, mList.get(holder.getAdapterPosition()));
                        selectData.delete(oldChecked);
                    }
                    // The item listener sees the row text after the selection has already been
                    // updated.
                    if (mItemClickListener!=null)
                    mItemClickListener.onItemClick(DataPickDialog.this,mList.get(holder.getAdapterPosition()));
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null or empty.
            if(mList==null||mList.size()<=0)
            {
                return 0;
            }
            return mList.size();
        }
        /**
         * Holds the row's checked text view, which shows both the text and the check mark.
         */
        class ViewHolder extends RecyclerView.ViewHolder{

            AppCompatCheckedTextView tvSelectItem;
            ViewHolder(View view){
                super(view);
                tvSelectItem=view.findViewById(R.id.tv_select_item);
            }
        }
    }
}
