/*
 * Shows the saved live events in two lists: a four-column grid of selected events and a vertical
 * list of unselected ones. Each list is filled from its own database query. Both adapters read the
 * activity's two list fields directly, and those fields stay null until their query callback
 * assigns them. Tapping an item through the project's OnClickListener moves the event to the other
 * list, flips its select flag and saves it. A long press on an unselected event asks for
 * confirmation and deletes the row. The add button opens AddLiveEventCustomizeActivity for a
 * result, and the row id it returns is loaded and appended to the unselected list.
 */
package com.pelsarix.timeaxis.ui.calculation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsarix.timeaxis.BaseActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonlistener.OnClickListener;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;
import com.pelsarix.timeaxis.commonutils.ToastUtil;
import com.pelsarix.timeaxis.databinding.ActivityAddLiveEventBinding;
import com.pelsarix.timeaxis.databinding.ItemRclLiveeventListBinding;
import com.pelsarix.timeaxis.databinding.ItemRclLiveeventSelectBinding;
import com.pelsarix.timeaxis.db.DbHelper;
import com.pelsarix.timeaxis.db.LiveEvententity;
import com.pelsarix.timeaxis.dialog.TipDialog;

import java.util.List;

/**
 * Description: 添加默认事件
 */
public class AddLiveEventActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddLiveEventActivity";
    /**
     * Tags the startActivityForResult call in onClick, so onActivityResult handles only replies
     * from the customize screen.
     */
    private static final int REQUEST_CODE = 113;

    private ActivityAddLiveEventBinding binding;
    /**
     * Unselected events, shown in the vertical list; null until the select=false query answers,
     * and getItemCount treats null as empty.
     */
    private List<LiveEvententity> mLiveEvententityList;
    /**
     * Selected events, shown in the grid; null until the select=true query answers.
     */
    private List<LiveEvententity> mselectEventList;
    private LiveeventSelectAdapter mLiveEventSelectAdapter;
    private LiveeventListAdapter mLiveEventListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddLiveEventBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        binding.btnAdd.setOnClickListener(this);

        mLiveEventSelectAdapter = new LiveeventSelectAdapter();
        binding.rclLiveeventSelect.setAdapter(mLiveEventSelectAdapter);
        binding.rclLiveeventSelect.setLayoutManager(new GridLayoutManager(this, 4));


        binding.rclLiveeventList.setLayoutManager(new LinearLayoutManager(this));
        mLiveEventListAdapter = new LiveeventListAdapter();
        binding.rclLiveeventList.setAdapter(mLiveEventListAdapter);

        // Each callback replaces its list field and redraws that whole adapter, so the grid and
        // the list can be filled in either order.
        DbHelper.getLiveEventEntityByselect(true, list -> {
            AddLiveEventActivity.this.mselectEventList = list;
            mLiveEventSelectAdapter.notifyDataSetChanged();
        });


        DbHelper.getLiveEventEntityByselect(false, list -> {
            AddLiveEventActivity.this.mLiveEvententityList = list;
            mLiveEventListAdapter.notifyDataSetChanged();
        });



    }

    private void initToolbar() {
        binding.includeToolbar.btnToolbarBack.setBackgroundResource(R.drawable.icon_left_selector);
        binding.includeToolbar.flToolbarBack.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v, 500);
            binding.includeToolbar.btnToolbarBack.setPressed(true);
            finish();
        });
        binding.includeToolbar.tvTitle.setText(getString(R.string.add));

        binding.includeToolbar.btnToolbarEnd.setBackgroundResource(R.drawable.icon_ok_selector);
        binding.includeToolbar.flToolbarEnd.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v, 500);
            binding.includeToolbar.btnToolbarEnd.setPressed(true);
            saveData();
        });

    }

    /**
     * Only closes the screen, because every move between the lists and every deletion is already
     * saved when it happens.
     */
    private void saveData() {
       finish();
    }



    @Override
    public void onClick(View v) {
        DoubleClickUtils.shakeClick(v, 500);
        Intent intent = new Intent(this, AddLiveEventCustomizeActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks are needed: a cancelled result or another request code also lands here,
        // and data is null when the child screen finishes without calling setResult.
        if (resultCode == RESULT_OK && null != data && requestCode == REQUEST_CODE) {
            long id = data.getLongExtra("db_id", -1);
            // -1 is the default returned when the "db_id" extra is missing, so nothing is looked
            // up.
            if (id == -1) {
                return;
            }
            // A null entity, meaning no row was found for that id, is ignored. Otherwise the event
            // is appended and the list scrolls to it: with three items, it is inserted at index 3
            // and scrolled to.
            DbHelper.getEntityById(id, LiveEvententity.class, false, liveEvententity -> {
                if (liveEvententity != null) {
                    mLiveEvententityList.add(liveEvententity);
                    mLiveEventListAdapter.notifyItemInserted(mLiveEvententityList.size() - 1);
                    binding.rclLiveeventList.scrollToPosition(mLiveEvententityList.size() - 1);
                }
            });

        }

    }

    /**
     * Grid adapter over mselectEventList; tapping an item sends its event back to the end of the
     * unselected list.
     */
    public class LiveeventSelectAdapter extends RecyclerView.Adapter<AddLiveEventActivity.LiveeventSelectAdapter.ViewHolder> {

        @NonNull
        @Override
        public AddLiveEventActivity.LiveeventSelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemRclLiveeventSelectBinding binding = ItemRclLiveeventSelectBinding.inflate(LayoutInflater.from(AddLiveEventActivity.this), parent, false);
            return new AddLiveEventActivity.LiveeventSelectAdapter.ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull AddLiveEventActivity.LiveeventSelectAdapter.ViewHolder holder, int position) {
            LiveEvententity liveEvententity = mselectEventList.get(position);
            holder.binding.tvSelectLiveevent.setText(liveEvententity.getEvent());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    // The position is read when the tap happens rather than taken from the bind,
                    // because earlier removals can shift items after they were bound.
                    int adapterPosition = holder.getAdapterPosition();
                    LiveEvententity liveEvententity = mselectEventList.get(adapterPosition);
                    mselectEventList.remove(adapterPosition);
                    mLiveEventSelectAdapter.notifyItemRemoved(adapterPosition);
                    mLiveEvententityList.add(liveEvententity);
                    mLiveEventListAdapter.notifyItemInserted(mLiveEvententityList.size() - 1);
                    binding.rclLiveeventList.scrollToPosition(mLiveEvententityList.size() - 1);
                    // The flag is saved so that the next load places the event in the same list it
                    // was just moved to.
                    liveEvententity.setSelect(false);
                    liveEvententity.save();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list (before the query answers) and an empty list both give zero rows.
            if (mselectEventList == null || mselectEventList.size() <= 0)
                return 0;
            return mselectEventList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final ItemRclLiveeventSelectBinding binding;

            public ViewHolder(ItemRclLiveeventSelectBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }


    /**
     * Vertical adapter over mLiveEvententityList; tapping moves an event into the selected grid,
     * and a long press offers to delete it.
     */
    public class LiveeventListAdapter extends RecyclerView.Adapter<AddLiveEventActivity.LiveeventListAdapter.ViewHolder> {

        @NonNull
        @Override
        public AddLiveEventActivity.LiveeventListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemRclLiveeventListBinding binding = ItemRclLiveeventListBinding.inflate(LayoutInflater.from(AddLiveEventActivity.this), parent, false);
            return new AddLiveEventActivity.LiveeventListAdapter.ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull AddLiveEventActivity.LiveeventListAdapter.ViewHolder holder, int position) {
            LiveEvententity liveEvententity = mLiveEvententityList.get(position);
            holder.binding.tvLiveevent.setText(liveEvententity.getEvent());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    LiveEvententity liveEvententity = mLiveEvententityList.get(adapterPosition);
                    // Skips events the grid already holds, matching on both event text and id. For
                    // example, an entry "Run" with id 5 is skipped only if the grid has a "Run"
                    // with id 5; a "Run" with id 6 would still be added.
                    boolean select = false;
                    for (LiveEvententity entity : mselectEventList) {
                        String event = liveEvententity.getEvent();
                        if (TextUtils.equals(event, entity.getEvent()) && liveEvententity.getId() == entity.getId()) {
                            select= true;
                            break;
                        }
                    }
                    if (select) {
                        return;
                    }
                    // The event is added to the grid and saved as selected before being removed
                    // from this list, and adapterPosition is still valid at that point because
                    // this list has not changed since it was read.
                    mselectEventList.add(liveEvententity);
                    mLiveEventSelectAdapter.notifyItemInserted(mselectEventList.size() - 1);
                    binding.rclLiveeventSelect.scrollToPosition(mselectEventList.size() - 1);
                    liveEvententity.setSelect(true);
                    liveEvententity.save();
                    mLiveEvententityList.remove(adapterPosition);
                    mLiveEventListAdapter.notifyItemRemoved(adapterPosition);

                }
            });

            // Opens a TipDialog in which only the right-hand button deletes. Returning true
            // consumes the long press, so the tap listener does not also fire.
            holder.itemView.setOnLongClickListener(v -> {
                TipDialog dialog = TipDialog.newInstance(getString(R.string.delete_live_event_tip2), null, null);
                dialog.show(getSupportFragmentManager(), "dialog_delete_tag");
                dialog.setOnclcikListenr(new TipDialog.OnclcikListenr() {
                    @Override
                    public void onRight(TipDialog dialog) {
                        // The position is read when the deletion is confirmed, not when the item
                        // was long-pressed.
                        int adapterPosition = holder.getAdapterPosition();
                        LiveEvententity liveEvententity = mLiveEvententityList.get(adapterPosition);
                        // rowsAffected is the number of rows deleted. Zero leaves the list
                        // unchanged and shows an error toast.
                        liveEvententity.deleteAsync().listen(rowsAffected -> {
                            if (rowsAffected > 0) {
                                // Rows may have moved while deleting: remove the event where it is now.
                                int index = mLiveEvententityList.indexOf(liveEvententity);
                                mLiveEvententityList.remove(index);
                                mLiveEventListAdapter.notifyItemRemoved(index);
                            } else {
                                ToastUtil.showToastShort(AddLiveEventActivity.this, getString(R.string.delete_error2));
                            }
                        });
                    }

                    @Override
                    public void oncacel(TipDialog dialog) {

                    }
                });
                return true;
            });


        }

        @Override
        public int getItemCount() {
            if (mLiveEvententityList == null || mLiveEvententityList.size() <= 0)
                return 0;
            return mLiveEvententityList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final ItemRclLiveeventListBinding binding;

            public ViewHolder(ItemRclLiveeventListBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
