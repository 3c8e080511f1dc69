/*
 * Shows a list of timed events, each row counting down to its target time, with a large header for
 * the first event. initData loads the entities, applies the saved order and the pinned "sticky_id"
 * entity, and hands the list to the view model; its observer stores the list in mTimeEventEntities
 * and sets the top event, whose observer draws the header and broadcasts a countdown-notification
 * intent. The adapter starts one JumpCountDownTimer per bound row, keyed by position, and the
 * timer of row 0 also drives the header through updateTopTimeDownView, which redraws only units
 * that changed according to the last* fields. Sort mode, switched from the toolbar or by a sticky
 * EventBus Boolean, shows drag handles whose moves are saved as SortTimeEventEntity rows. Results
 * from the add and details screens (request codes 1 and 2) insert, replace, move to the top or
 * remove list entries.
 */
package com.pelsarix.timeaxis.ui.timeaxis;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.alarmclock.AlarmManagerService;
import com.pelsarix.timeaxis.alarmclock.AlarmManagerUtil;
import com.pelsarix.timeaxis.commonlistener.OnClickListener;
import com.pelsarix.timeaxis.commonutils.BitmapUtil;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;
import com.pelsarix.timeaxis.commonutils.LunarUtil;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.databinding.FragmentTimeaxisBinding;
import com.pelsarix.timeaxis.databinding.ItemRclTimeaxisListBinding;
import com.pelsarix.timeaxis.db.CustomBgEntity;
import com.pelsarix.timeaxis.db.DbHelper;
import com.pelsarix.timeaxis.db.SortTimeEventEntity;
import com.pelsarix.timeaxis.db.TimeEventEntity;
import com.pelsarix.timeaxis.dialog.TipDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*时光轴*/
public class TimeAxisFragment extends Fragment implements View.OnClickListener {

    /**
     * View binding set in onCreateView; the adapter and the timers also write the header views
     * through it.
     */
    private FragmentTimeaxisBinding binding;
    /**
     * Holds the event list and the top event as observable values; onCreateView observes both.
     */
    private TimeAxisViewModel mTimeAxisViewModel;

    /**
     * Created in onCreateView and used by onDestroy to cancel every running timer, so onDestroy
     * depends on onCreateView having run.
     */
    private TimeAxisAdapter mAdapter;

    /**
     * Sort-mode flag read on each bind to decide handle and delete-button visibility and the row
     * shift.
     */
    private boolean mSelected;
    private static final String TAG = "TimeAxisFragment";
    /**
     * Adapter position of the row whose details screen was opened with request code 2, or -1 when
     * none is pending; the background double click sets it to 0 and onActivityResult resets it
     * after applying a result.
     */
    private int mClickPosition = -1;
    /**
     * Rows shown by the adapter, edited in place by drags, deletes and activity results; null
     * until the first non-empty list reaches the observer, in which case getItemCount returns 0.
     */
    private List<TimeEventEntity> mTimeEventEntities;
    /**
     * Read once from preference "blur_bg" (default false); when true the header background is
     * passed through rsBlur before display.
     */
    private boolean mBlurBg;
    /**
     * Read once from preference "show_already_there" (default true); selects R.string.distance
     * over R.string.distance2 as the header label.
     */
    private boolean mAlreadyThere;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same view model is returned for this fragment across
        // configuration changes.
        mTimeAxisViewModel = ViewModelProviders.of(this).get(TimeAxisViewModel.class);
        // Both preferences are read here only, so a later change to them is seen only by a new
        // fragment instance.
        mBlurBg = SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).getBoolean("blur_bg", false);
        mAlreadyThere = SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).getBoolean("show_already_there", true);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens after onCreateView has set binding and mAdapter, so a sticky event
        // delivered at once finds both ready. It is paired with unregister in onDestroy; a view
        // made again for the same fragment (back stack) finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sets sort mode from a Boolean posted to the event bus, run on the main thread; because the
     * event is sticky, a value posted before registration is delivered as soon as onViewCreated
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sort(Boolean selected) {
        mSelected = selected;
        binding.includeToolbar.btnToolbarEnd.setSelected(mSelected);
        int visibility = mSelected ? View.VISIBLE : View.GONE;
        binding.tvTipDrag.setVisibility(visibility);
        // Rebinds every row so handles, delete buttons and the 47 dp shift follow the new flag.
        mAdapter.notifyDataSetChanged();
        // Drops the sticky value after use so a later registration does not apply the same switch
        // again.
        EventBus.getDefault().removeStickyEvent(selected);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        binding = FragmentTimeaxisBinding.inflate(inflater, container, false);
        initToolbar();
        binding.includeTimeEvent.tvEvent.setSelected(true);
        binding.rclTimeaxisList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps no data of its own and reads mTimeEventEntities directly.
        mAdapter = new TimeAxisAdapter();
        binding.rclTimeaxisList.setAdapter(mAdapter);

        // The callback allows drags only (swipe flags are 0) and disables long-press dragging, so
        // a drag starts only from the handle through startDrag.
        TimeEventRecycleCallBack timeEventRecycleCallBack = new TimeEventRecycleCallBack(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(timeEventRecycleCallBack);
        itemTouchHelper.attachToRecyclerView(binding.rclTimeaxisList);

        // The adapter calls this on ACTION_DOWN on a row's sort handle.
        mAdapter.setOnDragStartListener(itemTouchHelper::startDrag);
        // The view model keeps the list it is given, so the observer registered just below still
        // receives it when it becomes active.
        initData();

        // Null or empty lists are ignored, leaving mTimeEventEntities at its previous value;
        // otherwise the first entry becomes the header event.
        mTimeAxisViewModel.getTimeEvent().observe(this, timeEventEntities -> {
            if (timeEventEntities != null && timeEventEntities.size() > 0) {
                mTimeEventEntities = timeEventEntities;
                mTimeAxisViewModel.setTopTimeEvent(timeEventEntities.get(0));
                mAdapter.notifyDataSetChanged();
            }
        });
        // Redraws the header for the new top event: name, background, label, colours and date,
        // then notifies the countdown receiver.
        mTimeAxisViewModel.getTopTimeEvent().observe(this, timeEventEntity -> {
            if (timeEventEntity != null) {
                binding.includeTimeEvent.tvEvent.setText(timeEventEntity.getTimeEventName());
                // A saved custom background with the entity's name is used when one exists,
                // otherwise the drawable pic_custom_bg6.
                CustomBgEntity customBgEntity = DbHelper.getCustomBgEntityByName(timeEventEntity.getCustomBgName());
                Bitmap bitmap;
                if (customBgEntity != null) {
                    bitmap = BitmapUtil.getInstance().getPicFromBytes(customBgEntity.getBgBytes(), null);
                } else {
                    bitmap = BitmapUtil.getInstance().getFromResid(getResources(), R.drawable.pic_custom_bg6, null);
                }
                // Setting the bitmap is posted to the view's queue; with blur on, the bitmap goes
                // through rsBlur with arguments 20 and 1 first.
                if (mBlurBg) {
                    binding.ivBg.post(() -> binding.ivBg.setImageBitmap(BitmapUtil.getInstance().rsBlur(getContext(), bitmap, 20, 1)));
                } else {
                    binding.ivBg.post(() -> binding.ivBg.setImageBitmap(bitmap));
                }
                if (mAlreadyThere) {
                    binding.includeTimeEvent.distance.setText(getText(R.string.distance));
                } else {
                    binding.includeTimeEvent.distance.setText(getText(R.string.distance2));
                }
                try {
                    // Looks up a colour resource by the stored name in the app package; an unknown
                    // name yields identifier 0, getColor then throws NotFoundException, which is
                    // caught below and leaves the colours as they were.
                    int colorByName = getResources().getColor(getResources().getIdentifier(timeEventEntity.getTextColorName(), "color", Objects.requireNonNull(getActivity()).getPackageName()));
                    int[] state = binding.includeTimeEvent.tvEvent.getDrawableState();
                    // Compares the colour shown in the current drawable state with the target and
                    // skips the recolouring when they already match.
                    if (binding.includeTimeEvent.tvEvent.getTextColors().getColorForState(state, 0)
                            != colorByName) {
                        binding.includeTimeEvent.tvEvent.getTextColors();
                        binding.includeTimeEvent.tvEvent.setTextColor(colorByName);
                        binding.includeTimeEvent.distance.setTextColor(colorByName);
                        binding.includeTimeEvent.tvTime1.setTextColor(colorByName);
                        binding.includeTimeEvent.tvTime2.setTextColor(colorByName);
                        binding.includeTimeEvent.tvTime3.setTextColor(colorByName);
                        binding.includeTimeEvent.tvTime4.setTextColor(colorByName);
                        binding.includeTimeEvent.tvUnit1.setTextColor(colorByName);
                        binding.includeTimeEvent.tvUnit2.setTextColor(colorByName);
                        binding.includeTimeEvent.tvUnit3.setTextColor(colorByName);
                        binding.includeTimeEvent.tvUnit4.setTextColor(colorByName);
                        binding.includeTimeEvent.view1.setTextColor(colorByName);
                        binding.includeTimeEvent.view2.setTextColor(colorByName);
                        binding.includeTimeEvent.view3.setTextColor(colorByName);
                        binding.includeTimeEvent.tvDaytime.setTextColor(colorByName);

                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
//离线日历 获取农历 及阳历
                if (timeEventEntity.getCalendarType() == 8) {
                    binding.includeTimeEvent.tvDaytime.setText(LunarUtil.getlunarString(getContext(), timeEventEntity.getTargetTime()));
                } else {
                    binding.includeTimeEvent.tvDaytime.setText(TimeUtil.getInstance().formatDayTimeString(timeEventEntity.getTargetTime()));
                }
                //通知更新倒计时
                Log.d(TAG, "onCreateView —> " + timeEventEntity.getId());
                // The "notifi" preference (default false) and the top event's id travel with the
                // broadcast, which is sent each time the top event changes.
                boolean notifi = SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).getBoolean("notifi", false);
                Intent intent = new Intent("com.action.ACTION_NOTIFI_COUNTDOWN");
                intent.putExtra("notifi", notifi);
                intent.putExtra("db_id", timeEventEntity.getId());
                getContext().sendBroadcast(intent);
            }
        });

        binding.btnAddTimeaxis.setOnClickListener(this);
        // The background's onDoubleClick opens the details of the first row with request code 2.
        binding.ivBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), TimeAxisDetailsActivity.class);
                // mClickPosition is set to 0 so the result edits or removes row 0.
                intent.putExtra("db_id", mTimeEventEntities.get(0).getId());
                intent.putExtra("add_edit_tag", 2);
                mClickPosition = 0;
                startActivityForResult(intent, 2);
            }
        });
        return binding.getRoot();
    }

//读取数据库数据
    private void initData() {
        // Null or empty results return early and leave the view model untouched.
        DbHelper.getAllEntity(TimeEventEntity.class, timeEventEntities -> {
            if (timeEventEntities == null || timeEventEntities.size() < 1) {
                return;
            }
            // Reorders the list in place before publishing it, so observers see the saved order
            // with the pinned entity first.
            sortList(timeEventEntities);
            mTimeAxisViewModel.setTimeEvent(timeEventEntities);
        });
    }

    //加载排序数据
    private void sortList(List<TimeEventEntity> timeEventEntities) {
        // Uses the overload that returns the rows directly; with no saved rows the database order
        // is kept.
        List<SortTimeEventEntity> sortTimeEventEntities = DbHelper.getAllEntity(SortTimeEventEntity.class);
        if (sortTimeEventEntities != null && sortTimeEventEntities.size() > 0) {
            compare2List(timeEventEntities, sortTimeEventEntities);
        }
        // Runs after the saved order is applied, so the pinned entity ends first whatever index
        // was saved for it.
        setTop(timeEventEntities);
    }

    private void setTop(List<TimeEventEntity> timeEventEntities) {
        // Default -1 means nothing is pinned; the loop then finds no match unless an entity id
        // equals -1.
        long stickyId = SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).getLong("sticky_id", -1);
        int stickyPostion = -1;
        for (int i = 0; i < timeEventEntities.size(); i++) {
            if (stickyId == timeEventEntities.get(i).getId()) {
                stickyPostion = i;
                break;
            }
        }
        //没有 stickyPostion=-1;
        if (stickyPostion != -1 && stickyPostion != 0) {
            resetViewstate();
            TimeEventEntity stickyEntity = timeEventEntities.get(stickyPostion);
            timeEventEntities.remove(stickyPostion);
            timeEventEntities.add(0, stickyEntity);
        }
    }

    /**
     * Puts -1 in every last* field, a value no unit count computed from a positive remaining time
     * can equal, so the next header tick redraws and animates every unit; clearing
     * initTimedownView makes single-unit modes blank the other slots again. Called wherever the
     * header's event may change.
     */
    private void resetViewstate() {
        lastDay = -1;
        lastHour = -1;
        lastMinute = -1;
        lastSecond = -1;
        lastYear = -1;
        lastMonth = -1;
        lastDayofmonth = -1;
        initTimedownView = false;
    }

    /**
     * Reorders the list in place from the saved sort rows. Each id keeps its current index unless
     * a saved index exists for it, and the list is then sorted stably by these targets.
     * Example: [A,B,C] with ids 1,2,3 and saved {3→0, 1→2} gives targets {1→2, 2→1, 3→0}, so the
     * result is [C,B,A]. Targets that collide or lie past the end (left by deleted rows) still
     * keep every entity once, ties in their current order.
     */
    private void compare2List(List<TimeEventEntity> timeEventEntities, List<SortTimeEventEntity> sortTimeEventEntities) {
        // When several saved rows name the same id, the later one in the list wins.
        HashMap<Long, Integer> sortmap = new HashMap<>(sortTimeEventEntities.size());
        for (SortTimeEventEntity sortTimeEventEntity : sortTimeEventEntities) {
            Log.d(TAG, "SortTimeEventEntity —> index:" + sortTimeEventEntity.getIndex() + "--" + "TimeEventId:" + sortTimeEventEntity.getTimeEventId());
            sortmap.put(sortTimeEventEntity.getTimeEventId(), sortTimeEventEntity.getIndex());
        }
        HashMap<Long, Integer> dbmap = new HashMap<>(timeEventEntities.size());
        for (int i = 0; i < timeEventEntities.size(); i++) {
            TimeEventEntity timeEventEntity = timeEventEntities.get(i);
            // Starts each id at its current index, which is the target used when no saved index
            // exists.
            dbmap.put(timeEventEntity.getId(), i);
            Log.d(TAG, "TimeEventEntity —> index:" + i + "--" + timeEventEntity.getTimeEventName());
        }
        Set<Map.Entry<Long, Integer>> entries = sortmap.entrySet();
        for (Map.Entry<Long, Integer> next : entries) {
            // Saved entries whose id is not in the list are ignored.
            if (dbmap.containsKey(next.getKey())) {
                dbmap.put(next.getKey(), next.getValue());
            }
        }

        // Every entity id is a key of dbmap, so both lookups return a value before unboxing.
        timeEventEntities.sort((a, b) -> Integer.compare(dbmap.get(a.getId()), dbmap.get(b.getId())));
    }

    private void initToolbar() {
        binding.includeToolbar.tvTitle.setText(getString(R.string.title_timeaxis));
        // The button's selected state switches the sort icon and mirrors sort mode.
        binding.includeToolbar.btnToolbarEnd.setBackgroundResource(R.drawable.icon_sort_selector);
        binding.includeToolbar.flToolbarEnd.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v, 500);
            // The new mode is taken from the button's selected state, not from mSelected, and both
            // are then set to it.
            mSelected = !binding.includeToolbar.btnToolbarEnd.isSelected();
            binding.includeToolbar.btnToolbarEnd.setSelected(mSelected);
            int visibility = mSelected ? View.VISIBLE : View.GONE;
            binding.tvTipDrag.setVisibility(visibility);
            // Leaving sort mode pins whatever row is now first under "sticky_id" and makes it the
            // header event, after resetting the header state.
            if (!mSelected) {
                resetViewstate();
                SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).putData("sticky_id", mTimeEventEntities.get(0).getId());
                Log.d(TAG, "initToolbar —> " + mTimeEventEntities.get(0).getId());
                mTimeAxisViewModel.setTopTimeEvent(mTimeEventEntities.get(0));
            }
            // Rebinds all rows so handles and shifts match the new mode.
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onClick(View v) {
        DoubleClickUtils.shakeClick(v, 500);
        // Request code 1 marks an added event in onActivityResult.
        startActivityForResult(new Intent(getActivity(), AddEditTimeAxisActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or one that returns no data changes nothing.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        // Reset first so whichever branch runs below, the header redraws every unit on its next
        // tick.
        resetViewstate();
        // "db_id" names the saved entity, "delete_id" the deleted one, and "set_to_top" asks to
        // move the result to index 0.
        long id = data.getLongExtra("db_id", -1);
        long delete_id = data.getLongExtra("delete_id", -1);
        boolean settop = data.getBooleanExtra("set_to_top", false);
        Log.d(TAG, "onActivityResult —> ");
        // The delete is applied only when the row at mClickPosition still has the deleted id.
        // Example with 4 rows and position 1: the list drops to 3, rows 1 and 2 are rebound under
        // their new positions, and cancelOne(3) frees the old last key; the alarm is then
        // cancelled with the id cast to int.
        if (delete_id != -1&&mTimeEventEntities.get(mClickPosition).getId() == delete_id) {
            Log.d(TAG, "onActivityResult —>true ");
            mTimeEventEntities.remove(mClickPosition);
            mAdapter.cancelOne(mClickPosition);
            mAdapter.notifyItemRemoved(mClickPosition);
            mAdapter.notifyItemRangeChanged(mClickPosition, mTimeEventEntities.size() - mClickPosition);
            mAdapter.cancelOne(mTimeEventEntities.size());
            AlarmManagerUtil.cancelAlarm(getContext(), "com.action.ACTION_ALARM_CLOCK", (int) delete_id);
            mClickPosition = -1;
            return;
        }
        // Without a saved id there is nothing to load.
        if (-1L == id) {
            return;
        }
//下一次的闹钟
        setNextAlarmClock(id);
        // Loads the saved entity and applies it according to the request code that opened the
        // screen.
        DbHelper.getEntityById(id, TimeEventEntity.class, false, timeEventEntity -> {
            if (requestCode == 1) {
                // Inserting at 0 shifts every row, so all timers are cancelled and a full rebind
                // starts new ones under the new positions.
                if (settop) {
                    mTimeEventEntities.add(0, timeEventEntity);
                    mAdapter.cancleAllTimers();
                    mAdapter.notifyDataSetChanged();
                    mTimeAxisViewModel.setTopTimeEvent(timeEventEntity);
                    binding.rclTimeaxisList.scrollToPosition(0);
                } else {
                    // Appending leaves existing positions and their timers as they are.
                    mTimeEventEntities.add(timeEventEntity);
                    mAdapter.notifyItemInserted(mTimeEventEntities.size() - 1);
                }
            } else if (requestCode == 2) {
                // Without a pending row position the edit cannot be placed.
                if (mClickPosition == -1) {
                    return;
                }
                if (settop) {
                    // The old entry is removed before inserting at 0, so the list length stays the
                    // same.
                    mTimeEventEntities.remove(mClickPosition);
                    mTimeEventEntities.add(0, timeEventEntity);
                    mAdapter.cancleAllTimers();
                    mAdapter.notifyDataSetChanged();
                    mTimeAxisViewModel.setTopTimeEvent(timeEventEntity);

                } else {
                    // Replaces in place; cancelling the row's timer and notifying the change makes
                    // the rebind start a timer for the new target time.
                    mTimeEventEntities.set(mClickPosition, timeEventEntity);
                    mAdapter.cancelOne(mClickPosition);
                    mAdapter.notifyItemChanged(mClickPosition);
                }
                mClickPosition = -1;
            }

        });


    }

    //设置下一次时光轴的闹钟
    private void setNextAlarmClock(long id) {
        // Sends the "setnext" extra and the id to AlarmManagerService.
        Intent intentAlarm = new Intent(getContext(), AlarmManagerService.class);
        intentAlarm.putExtra("setnext", "setnext");
        intentAlarm.putExtra("db_id", id);
        Objects.requireNonNull(getContext()).startService(intentAlarm);
    }

    /**
     * Drag rules for the list: vertical moves for linear layouts, all four directions for grids,
     * no swipes.
     */
    private class TimeEventRecycleCallBack extends ItemTouchHelper.Callback {
        private final TimeAxisAdapter mAdapter;

        public TimeEventRecycleCallBack(TimeAxisAdapter adapter) {
            mAdapter = adapter;

        }


        //得到当拖拽的viewHolder的可拖拽方向
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

            // The list uses a LinearLayoutManager, so the vertical-only branch applies to it.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                //拖拽的方向
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                        | ItemTouchHelper.RIGHT;
                //首先回调的方法 返回int表示是否监听该方向
                return makeMovementFlags(dragFlags, 0);
            } else {
                //拖拽的方向

                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                //首先回调的方法 返回int表示是否监听该方向
                return makeMovementFlags(dragFlags, 0);
            }
        }


        /**
         * Called each time the dragged row passes another; the adapter moves the data and saves
         * the two positions.
         */
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            //得到当拖拽的viewHolder的Position
            int fromPosition = source.getAdapterPosition();
            //拿到当前拖拽到的item的Position
            int toPosition = target.getAdapterPosition();
            mAdapter.move(fromPosition, toPosition);
            return true;
        }

        /**
         * Swipe flags are 0, so no swipe reaches this.
         */
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        /**
         * Drags start only from startDrag, which the sort handle triggers.
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
            super.onSelectedChanged(viewHolder, i);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }
    }


    /**
     * Binds rows from mTimeEventEntities and runs one countdown timer per bound position.
     */
    private class TimeAxisAdapter extends RecyclerView.Adapter<TimeAxisAdapter.ViewHolder> {

        /**
         * Timers keyed by the adapter position at bind time; when positions shift, keys must be
         * freed or all timers cancelled so no two share a key.
         */
        HashMap<Integer, JumpCountDownTimer> mTimerMap = new HashMap<>();
        /**
         * Set from onCreateView; checked for null before use.
         */
        private OnStartDragListener mDragStartListener;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemRclTimeaxisListBinding inflate = ItemRclTimeaxisListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The row reads its entity by position from the fragment's shared list.
            TimeEventEntity timeEventEntity = mTimeEventEntities.get(position);
            // The row's timer writes only while the holder still shows its position.
            holder.itemView.setTag(position);
            holder.bind.tvEvent.setText(timeEventEntity.getTimeEventName());
            holder.bind.tvEvent.setSelected(true);
            // The same calendar-type rule as the header decides lunar or day-time text.
            if (timeEventEntity.getCalendarType() == 8) {
                holder.bind.tvTargetTime.setText(LunarUtil.getlunarString(getContext(), timeEventEntity.getTargetTime()));
            } else {
                holder.bind.tvTargetTime.setText(TimeUtil.getInstance().formatDayTimeString(timeEventEntity.getTargetTime()));
            }

            // Cancels the timer last started for this position before a new one replaces it.
            JumpCountDownTimer timer = mTimerMap.get(position);
            if (timer != null) {
                Log.d(TAG, "onBindViewHolder —> " + position);
                timer.cancel();
            }
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            // Remaining time in ms; a target 90 s ahead gives 90000.
            long timeout = timeEventEntity.getTargetTime() - currentTimeMillis;
            // A timer runs only while time remains; otherwise the row shows the time-out text with
            // other slots blank, and for row 0 the header shows it in slot 3 with separators
            // hidden and a relayout requested.
            if (timeout > 0) {
                // Ticks every ONE_SECOND with the entity's unit and animation types; the holder
                // binding and position are captured for drawing.
                JumpCountDownTimer jumpCountDownTimer = new JumpCountDownTimer(ONE_SECOND, timeEventEntity.getShowUnitType(), holder.bind, timeout, position, timeEventEntity.getAnimationType());
                jumpCountDownTimer.start();
                mTimerMap.put(position, jumpCountDownTimer);
            } else {
                holder.bind.tvTime4.setText(getString(R.string.time_out));
                holder.bind.tvUnit4.setText("");
                holder.bind.tvTime3.setText("");
                holder.bind.tvUnit3.setText("");
                holder.bind.tvTime2.setText("");
                holder.bind.tvUnit2.setText("");
                holder.bind.tvTime1.setText("");
                holder.bind.tvUnit1.setText("");
                if (position == 0) {
                    binding.includeTimeEvent.tvTime4.setText("");
                    binding.includeTimeEvent.tvUnit4.setText("");
                    binding.includeTimeEvent.tvTime3.setText(getString(R.string.time_out));
                    binding.includeTimeEvent.tvUnit3.setText("");
                    binding.includeTimeEvent.tvTime2.setText("");
                    binding.includeTimeEvent.tvUnit2.setText("");
                    binding.includeTimeEvent.tvTime1.setText("");
                    binding.includeTimeEvent.tvUnit1.setText("");

                    binding.includeTimeEvent.view1.setVisibility(View.GONE);
                    binding.includeTimeEvent.view2.setVisibility(View.GONE);
                    binding.includeTimeEvent.view3.setVisibility(View.GONE);
                    binding.includeTimeEvent.clHandleTimeTop.requestLayout();

                }

            }

            // Its onDoubleClick opens details with request code 2, reading the position when
            // clicked, not when bound, so moves after binding are respected.
            holder.bind.clContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    mClickPosition = holder.getAdapterPosition();

                    Intent intent = new Intent(getActivity(), TimeAxisDetailsActivity.class);
                    intent.putExtra("db_id", mTimeEventEntities.get(holder.getAdapterPosition()).getId());
                    intent.putExtra("add_edit_tag", 2);
                    startActivityForResult(intent, 2);
                }
            });
            // In sort mode handles appear, delete buttons appear except for default-valued
            // entities, and the row content shifts right by 47 dp.
            int sortvisibility = mSelected ? View.VISIBLE : View.GONE;
            holder.bind.btnSortChange.setVisibility(sortvisibility);
            int deletevisibility = timeEventEntity.isDefaultValue() ? View.GONE : (mSelected ? View.VISIBLE : View.GONE);
            holder.bind.btnDelete.setVisibility(deletevisibility);
            float translationX = mSelected ? dp2px(47) : 0;
            holder.bind.clContainer.setTranslationX(translationX);
            // ACTION_DOWN on the handle starts the drag; returning true consumes the handle's
            // touch events.
            holder.bind.btnSortChange.setOnTouchListener((View v, MotionEvent event) -> {
                if (MotionEvent.ACTION_DOWN == event.getActionMasked() && mDragStartListener != null) {
                    mDragStartListener.onStartDrag(holder);
                }
                return true;
            });
            // Its onDoubleClick asks for confirmation in a TipDialog before deleting.
            holder.bind.btnDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    TipDialog tipDialog = new TipDialog();
                    tipDialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "dialog_delete_tag");
                    tipDialog.setOnclcikListenr(new TipDialog.OnclcikListenr() {
                        @Override
                        public void onRight(TipDialog dialog) {
                            // The position is read when the user confirms, so earlier moves are
                            // taken into account.
                            int position = holder.getAdapterPosition();
                            TimeEventEntity timeEventEntity = mTimeEventEntities.get(position);
                            long id = timeEventEntity.getId();
                            // The row leaves the list only when the database reports at least one
                            // deleted row.
                            timeEventEntity.deleteAsync().listen(rowsAffected -> {
                                if (rowsAffected > 0) {
                                    mTimeEventEntities.remove(position);
                                    cancelOne(position);
                                    notifyItemRemoved(position);
                                    // The rows after it move up: rebinding starts their timers
                                    // under their new positions, and the old last key is freed.
                                    notifyItemRangeChanged(position, mTimeEventEntities.size() - position);
                                    cancelOne(mTimeEventEntities.size());
                                    // The alarm for the deleted event is cancelled with its id
                                    // cast to int.
                                    AlarmManagerUtil.cancelAlarm(getContext(), "com.action.ACTION_ALARM_CLOCK", (int) id);
                                }
                            });


                        }

                        @Override
                        public void oncacel(TipDialog dialog) {

                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives 0 rows.
            if (mTimeEventEntities != null && mTimeEventEntities.size() > 0) {
                return mTimeEventEntities.size();
            }
            return 0;
        }

        void setOnDragStartListener(OnStartDragListener dragListener) {
            mDragStartListener = dragListener;
        }

        /**
         * Moves one entry by successive neighbour swaps so the rows between shift by one. Example:
         * [A,B,C] from 0 to 2 gives [B,A,C] then [B,C,A]; the view is notified and the endpoints
         * saved.
         */
        public void move(int fromPosition, int toPosition) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mTimeEventEntities, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mTimeEventEntities, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
            // Runs after the swaps, so it saves the entities now at the two positions.
            swpData(fromPosition, toPosition);
        }

        /**
         * Does nothing when no timer is stored for the position.
         */
        void cancelOne(int position) {
            JumpCountDownTimer timer = mTimerMap.get(position);
            if (timer != null) {
                timer.cancel();
                mTimerMap.remove(position);
            }
        }

        /**
         * Cancels every timer and empties the map; exceptions from the loop are printed and
         * swallowed.
         */
        void cancleAllTimers() {
            if (mTimerMap.size() > 0) {
                try {
                    Set<Map.Entry<Integer, JumpCountDownTimer>> entries = mTimerMap.entrySet();
                    for (Map.Entry<Integer, JumpCountDownTimer> entry : entries) {
                        entry.getValue().cancel();
                    }
                    entries.clear();
                    mTimerMap.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Counts down for one row; each tick draws into the captured row binding and, for position
         * 0, into the header as well.
         */
        class JumpCountDownTimer extends CountDownTimer {

            private final ItemRclTimeaxisListBinding mListBinding;
            private final int mShowUnitType;
            private final int mPosition;
            private final int mAnimationType;

            /**
             * The interval comes first here while the superclass takes total time then interval.
             */
            JumpCountDownTimer(long countDownInterval, int showUnitType, ItemRclTimeaxisListBinding itemRclTimeaxisListBinding, long totalTimeMillis, int position, int animationType) {
                super(totalTimeMillis, countDownInterval);
                mShowUnitType = showUnitType;
                mListBinding = itemRclTimeaxisListBinding;
                mPosition = position;
                mAnimationType = animationType;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // A recycled holder shows another position; only the header goes on for row 0.
                if (Integer.valueOf(mPosition).equals(mListBinding.getRoot().getTag())) {
                    updateTimedownView(millisUntilFinished, mShowUnitType);
                }
                // The header follows row 0's timer even when its row view has been recycled.
                if (mPosition == 0) {
                    updateTopTimeDownView(millisUntilFinished, mShowUnitType, mAnimationType);
                }
            }

            private void updateTimedownView(long mills, int showUnitType) {
                // Unit types 9 to 12 show a single unit and 13 and 14 several; any other value
                // falls back to day, hour, minute and second. String-array entries 1 to 4 label
                // seconds, minutes, hours and days.
                switch (showUnitType) {
                    case 9:
                        // Total whole seconds, e.g. 90500 ms shows 90.
                        mListBinding.tvTime4.setText(String.valueOf(mills / ONE_SECOND));
                        mListBinding.tvUnit4.setText(getResources().getStringArray(R.array.show_unit_type_string)[1]);
                        mListBinding.tvTime3.setText("");
                        mListBinding.tvUnit3.setText("");
                        mListBinding.tvTime2.setText("");
                        mListBinding.tvUnit2.setText("");
                        mListBinding.tvTime1.setText("");
                        mListBinding.tvUnit1.setText("");
                        break;
                    case 10:
                        // Total whole minutes, e.g. 90500 ms shows 1.
                        mListBinding.tvTime3.setText(String.valueOf(mills / ONE_MINUTE));
                        mListBinding.tvUnit3.setText(getResources().getStringArray(R.array.show_unit_type_string)[2]);
                        mListBinding.tvTime4.setText("");
                        mListBinding.tvUnit4.setText("");
                        mListBinding.tvTime2.setText("");
                        mListBinding.tvUnit2.setText("");
                        mListBinding.tvTime1.setText("");
                        mListBinding.tvUnit1.setText("");
                        break;
                    case 11:
                        // Total whole hours left.
                        mListBinding.tvTime2.setText(String.valueOf(mills / ONE_HOUR));
                        mListBinding.tvUnit2.setText(getResources().getStringArray(R.array.show_unit_type_string)[3]);
                        mListBinding.tvTime4.setText("");
                        mListBinding.tvUnit4.setText("");
                        mListBinding.tvTime3.setText("");
                        mListBinding.tvUnit3.setText("");
                        mListBinding.tvTime1.setText("");
                        mListBinding.tvUnit1.setText("");
                        break;
                    case 12:
                        // Total whole days left.
                        mListBinding.tvTime1.setText(String.valueOf(mills / ONE_DAY));
                        mListBinding.tvUnit1.setText(getResources().getStringArray(R.array.show_unit_type_string)[4]);
                        mListBinding.tvTime4.setText("");
                        mListBinding.tvUnit4.setText("");
                        mListBinding.tvTime2.setText("");
                        mListBinding.tvUnit2.setText("");
                        mListBinding.tvTime3.setText("");
                        mListBinding.tvUnit3.setText("");
                        break;
                    case 13:
                        showDayHourMinuteSecond(mills);
                        break;
                    case 14:
                        showYearMonthDay(mills);
                        break;
                    default:
                        showDayHourMinuteSecond(mills);
                        break;
                }
            }

            /**
             * Treats the remaining millis as a date counted from the epoch in UTC, so the time zone
             * does not shift it. The year is offset by 1970, Calendar.MONTH starts at 0 and
             * DAY_OF_MONTH by 1.
             * Example: 40 days left is 10 Feb 1970, shown as 0 years, 1 month, 9 days.
             */
            private void showYearMonthDay(long mills) {
                Calendar plannedCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                plannedCalendar.setTimeInMillis(mills);
                // 获取目标年、月、日
                int plannedYear = Math.max(plannedCalendar.get(Calendar.YEAR) - 1970, 0);
                int plannedMonth = Math.max(plannedCalendar.get(Calendar.MONTH), 0);
                int plannedDay = Math.max(plannedCalendar.get(Calendar.DAY_OF_MONTH) - 1, 0);
                mListBinding.tvTime1.setText(String.valueOf(plannedYear));
                mListBinding.tvUnit1.setText(getResources().getString(R.string.year));
                mListBinding.tvTime2.setText(String.valueOf(plannedMonth));
                mListBinding.tvUnit2.setText(getResources().getString(R.string.month));
                mListBinding.tvTime3.setText(String.valueOf(plannedDay));
                mListBinding.tvUnit3.setText(getResources().getString(R.string.day));

                mListBinding.tvTime4.setText("");
                mListBinding.tvUnit4.setText("");
            }

            /**
             * Splits the remaining time into parts. Example 90061000 ms: day 1, hour 90061/3600 −
             * 24 = 1, minute (90061 % 3600)/60 = 1, second 90061 % 60 = 1.
             */
            private void showDayHourMinuteSecond(long mills) {
                long day = mills / ONE_DAY;
                long hour = (mills / ONE_SECOND) / 3600 - day * 24;
                long minute = ((mills / ONE_SECOND) % 3600) / 60;
                long second = (mills / ONE_SECOND) % 60;
                mListBinding.tvTime4.setText(String.valueOf(second));
                mListBinding.tvUnit4.setText(getResources().getStringArray(R.array.show_unit_type_string)[1]);
                mListBinding.tvTime3.setText(String.valueOf(minute));
                mListBinding.tvUnit3.setText(getResources().getStringArray(R.array.show_unit_type_string)[2]);
                mListBinding.tvTime2.setText(String.valueOf(hour));
                mListBinding.tvUnit2.setText(getResources().getStringArray(R.array.show_unit_type_string)[3]);
                mListBinding.tvTime1.setText(String.valueOf(day));
                mListBinding.tvUnit1.setText(getResources().getStringArray(R.array.show_unit_type_string)[4]);
            }

            /**
             * Nothing happens at the end; the last drawn tick stays until the row is rebound,
             * which then shows the time-out text.
             */
            @Override
            public void onFinish() {
            }
        }

        /**
         * Keeps the inflated row binding for onBindViewHolder and the timers.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final ItemRclTimeaxisListBinding bind;


            public ViewHolder(@NonNull ItemRclTimeaxisListBinding bind) {
                super(bind.getRoot());
                this.bind = bind;
            }
        }
    }

    /**
     * Saves sort rows for the two entities now at the drag's end positions, creating each row when
     * none exists; entities in between get no new row. Example: [A,B,C] moved 2→0 becomes [C,A,B],
     * so C is saved at 0, B at 2, and C is pinned.
     */
    private void swpData(int fromPosition, int toPosition) {
        Log.d(TAG, "swpData —> " + fromPosition + ":" + toPosition);
        TimeEventEntity timeEventEntity_1 = mTimeEventEntities.get(fromPosition);
        TimeEventEntity timeEventEntity_2 = mTimeEventEntities.get(toPosition);
        SortTimeEventEntity sortTimeEventEntity1 = DbHelper.getSortTimeEventEntityByTimeEventId(timeEventEntity_1.getId());
        if (sortTimeEventEntity1 == null) {
            sortTimeEventEntity1 = new SortTimeEventEntity();
        }
        sortTimeEventEntity1.setIndex(fromPosition);
        sortTimeEventEntity1.setTimeEventId(timeEventEntity_1.getId());
        sortTimeEventEntity1.save();
        SortTimeEventEntity sortTimeEventEntity2 = DbHelper.getSortTimeEventEntityByTimeEventId(timeEventEntity_2.getId());
        if (sortTimeEventEntity2 == null) {
            sortTimeEventEntity2 = new SortTimeEventEntity();
        }
        sortTimeEventEntity2.setIndex(toPosition);
        sortTimeEventEntity2.setTimeEventId(timeEventEntity_2.getId());
        sortTimeEventEntity2.save();

        if (toPosition == 0) {
            // A row dragged to the top becomes the pinned entity that setTop puts first on the
            // next load.
            SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).putData("sticky_id", timeEventEntity_2.getId());
        }
    }


    /**
     * Converts dp to pixels with the current display metrics.
     */
    float dp2px(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());

    }

    /**
     * Millisecond units; ONE_DAY is 86400000, well within int range.
     */
    static final int ONE_SECOND = 1000;
    static final int ONE_MINUTE = 60 * ONE_SECOND;
    static final int ONE_HOUR = 60 * ONE_MINUTE;
    static final int ONE_DAY = 24 * ONE_HOUR;

    /**
     * True once a single-unit header mode has blanked the other slots and hidden the separators;
     * resetViewstate clears it.
     */
    private boolean initTimedownView = false;

    /**
     * Draws the header like the row version but animates a unit only when its count changes, using
     * the last* fields; mode 9 redraws and animates the seconds on each tick.
     */
    private void updateTopTimeDownView(long mills, int showUnitType, int animationType) {
        switch (showUnitType) {
            case 9:
                if (!initTimedownView) {
                    binding.includeTimeEvent.tvTime3.setText("");
                    binding.includeTimeEvent.tvUnit3.setText("");
                    binding.includeTimeEvent.tvTime2.setText("");
                    binding.includeTimeEvent.tvUnit2.setText("");
                    binding.includeTimeEvent.tvTime1.setText("");
                    binding.includeTimeEvent.tvUnit1.setText("");

                    binding.includeTimeEvent.view1.setVisibility(View.GONE);
                    binding.includeTimeEvent.view2.setVisibility(View.GONE);
                    binding.includeTimeEvent.view3.setVisibility(View.GONE);
                    initTimedownView = true;
                }
                binding.includeTimeEvent.tvTime4.setText(String.valueOf(mills / ONE_SECOND));
                binding.includeTimeEvent.tvUnit4.setText(getResources().getStringArray(R.array.show_unit_type_string)[1]);
                binding.includeTimeEvent.tvTime4.startAnimation(AnimationFactory.createAnimation(animationType));
                break;
            case 10:
                if (!initTimedownView) {
                    binding.includeTimeEvent.tvTime4.setText("");
                    binding.includeTimeEvent.tvUnit4.setText("");
                    binding.includeTimeEvent.tvTime2.setText("");
                    binding.includeTimeEvent.tvUnit2.setText("");
                    binding.includeTimeEvent.tvTime1.setText("");
                    binding.includeTimeEvent.tvUnit1.setText("");
                    binding.includeTimeEvent.view1.setVisibility(View.GONE);
                    binding.includeTimeEvent.view2.setVisibility(View.GONE);
                    binding.includeTimeEvent.view3.setVisibility(View.GONE);
                    initTimedownView = true;
                }
                // Redraws when the whole-minute count changes, e.g. from 120999 ms (2) to 119999
                // ms (1).
                if (lastMinute != mills / ONE_MINUTE) {
                    binding.includeTimeEvent.tvTime3.setText(String.valueOf(mills / ONE_MINUTE));
                    binding.includeTimeEvent.tvUnit3.setText(getResources().getStringArray(R.array.show_unit_type_string)[2]);
                    binding.includeTimeEvent.tvTime3.startAnimation(AnimationFactory.createAnimation(animationType));

                    lastMinute = mills / ONE_MINUTE;

                }
                break;
            case 11:
                if (!initTimedownView) {
                    binding.includeTimeEvent.tvTime4.setText("");
                    binding.includeTimeEvent.tvUnit4.setText("");
                    binding.includeTimeEvent.tvTime3.setText("");
                    binding.includeTimeEvent.tvUnit3.setText("");
                    binding.includeTimeEvent.tvTime1.setText("");
                    binding.includeTimeEvent.tvUnit1.setText("");
                    binding.includeTimeEvent.view1.setVisibility(View.GONE);
                    binding.includeTimeEvent.view2.setVisibility(View.GONE);
                    binding.includeTimeEvent.view3.setVisibility(View.GONE);
                    initTimedownView = true;
                }
                // Redraws when the whole-hour count changes.
                if (lastHour != mills / ONE_HOUR) {
                    binding.includeTimeEvent.tvTime2.setText(String.valueOf(mills / ONE_HOUR));
                    binding.includeTimeEvent.tvUnit2.setText(getResources().getStringArray(R.array.show_unit_type_string)[3]);
                    binding.includeTimeEvent.tvTime2.startAnimation(AnimationFactory.createAnimation(animationType));
                    lastHour = mills / ONE_HOUR;
                }
                break;
            case 12:
                if (!initTimedownView) {
                    binding.includeTimeEvent.tvTime4.setText("");
                    binding.includeTimeEvent.tvUnit4.setText("");
                    binding.includeTimeEvent.tvTime2.setText("");
                    binding.includeTimeEvent.tvUnit2.setText("");
                    binding.includeTimeEvent.tvTime3.setText("");
                    binding.includeTimeEvent.tvUnit3.setText("");
                    binding.includeTimeEvent.view1.setVisibility(View.GONE);
                    binding.includeTimeEvent.view2.setVisibility(View.GONE);
                    binding.includeTimeEvent.view3.setVisibility(View.GONE);
                    initTimedownView = true;
                }
                // Redraws when the whole-day count changes.
                if (lastDay != mills / ONE_DAY) {
                    binding.includeTimeEvent.tvTime1.setText(String.valueOf(mills / ONE_DAY));
                    binding.includeTimeEvent.tvUnit1.setText(getResources().getStringArray(R.array.show_unit_type_string)[4]);
                    binding.includeTimeEvent.tvTime1.startAnimation(AnimationFactory.createAnimation(animationType));
                    lastDay = mills / ONE_DAY;

                }
                break;
            case 13:
                showDayHourMinuteSecond(mills, animationType);
                break;
            case 14:
                showYearMonthDay(mills, animationType);
                break;
            default:
                showDayHourMinuteSecond(mills, animationType);
                break;
        }
    }

    /**
     * Last unit values drawn in the header, -1 meaning none yet; modes 10 to 13 share lastDay,
     * lastHour and lastMinute, so a mode switch must go through resetViewstate.
     */
    private long lastDay = -1;
    private long lastHour = -1;
    private long lastMinute = -1;
    private long lastSecond = -1;
    private long lastYear = -1;
    private long lastMonth = -1;
    private long lastDayofmonth = -1;

    /**
     * Same date split as the row version; separator visibility and the clearing of slot 4 happen
     * only when the year count changes, which the -1 reset makes happen on the first tick.
     */
    private void showYearMonthDay(long mills, int animationType) {
        Calendar plannedCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        plannedCalendar.setTimeInMillis(mills);
        // 获取目标年、月、日
        int plannedYear = Math.max(plannedCalendar.get(Calendar.YEAR) - 1970, 0);
        int plannedMonth = Math.max(plannedCalendar.get(Calendar.MONTH), 0);
        int plannedDay = Math.max(plannedCalendar.get(Calendar.DAY_OF_MONTH) - 1, 0);

        if (lastYear != plannedYear) {
            binding.includeTimeEvent.tvTime1.setText(String.valueOf(plannedYear));
            binding.includeTimeEvent.tvUnit1.setText(getResources().getString(R.string.year));
            binding.includeTimeEvent.tvTime1.startAnimation(AnimationFactory.createAnimation(animationType));
            lastYear = plannedYear;

            binding.includeTimeEvent.tvTime4.setText("");
            binding.includeTimeEvent.tvUnit4.setText("");

            binding.includeTimeEvent.view1.setVisibility(View.VISIBLE);
            binding.includeTimeEvent.view2.setVisibility(View.VISIBLE);
            binding.includeTimeEvent.view3.setVisibility(View.GONE);

        }

        if (lastMonth != plannedMonth) {
            binding.includeTimeEvent.tvTime2.setText(String.valueOf(plannedMonth));
            binding.includeTimeEvent.tvUnit2.setText(getResources().getString(R.string.month));
            binding.includeTimeEvent.tvTime2.startAnimation(AnimationFactory.createAnimation(animationType));
            lastMonth = plannedMonth;
        }

        if (lastDayofmonth != plannedDay) {
            binding.includeTimeEvent.tvTime3.setText(String.valueOf(plannedDay));
            binding.includeTimeEvent.tvUnit3.setText(getResources().getString(R.string.day));
            binding.includeTimeEvent.tvTime3.startAnimation(AnimationFactory.createAnimation(animationType));
            lastDayofmonth = plannedDay;
        }
    }

    /**
     * Same split as the row version; separators are shown when the day count changes, and seconds
     * are redrawn and animated on each tick.
     */
    private void showDayHourMinuteSecond(long mills, int animationType) {
        long day = mills / ONE_DAY;
        long hour = (mills / ONE_SECOND) / 3600 - day * 24;
        long minute = ((mills / ONE_SECOND) % 3600) / 60;
        long second = (mills / ONE_SECOND) % 60;

        if (lastDay != day) {
            binding.includeTimeEvent.tvTime1.setText(String.valueOf(day));
            binding.includeTimeEvent.tvUnit1.setText(getResources().getStringArray(R.array.show_unit_type_string)[4]);
            binding.includeTimeEvent.tvTime1.startAnimation(AnimationFactory.createAnimation(animationType));
            lastDay = day;
            binding.includeTimeEvent.view1.setVisibility(View.VISIBLE);
            binding.includeTimeEvent.view2.setVisibility(View.VISIBLE);
            binding.includeTimeEvent.view3.setVisibility(View.VISIBLE);

        }

        if (lastHour != hour) {
            binding.includeTimeEvent.tvTime2.setText(String.valueOf(hour));
            binding.includeTimeEvent.tvUnit2.setText(getResources().getStringArray(R.array.show_unit_type_string)[3]);
            binding.includeTimeEvent.tvTime2.startAnimation(AnimationFactory.createAnimation(animationType));
            lastHour = hour;
        }


        if (lastMinute != minute) {
            binding.includeTimeEvent.tvTime3.setText(String.valueOf(minute));
            binding.includeTimeEvent.tvUnit3.setText(getResources().getStringArray(R.array.show_unit_type_string)[2]);
            binding.includeTimeEvent.tvTime3.startAnimation(AnimationFactory.createAnimation(animationType));
            lastMinute = minute;
        }
        binding.includeTimeEvent.tvTime4.setText(String.valueOf(second));
        binding.includeTimeEvent.tvUnit4.setText(getResources().getStringArray(R.array.show_unit_type_string)[1]);
        binding.includeTimeEvent.tvTime4.startAnimation(AnimationFactory.createAnimation(animationType));
    }


    /**
     * Stops the animations running on the four header counters.
     */
    public void clearAnimation() {
        binding.includeTimeEvent.tvTime4.clearAnimation();
        binding.includeTimeEvent.tvTime3.clearAnimation();
        binding.includeTimeEvent.tvTime2.clearAnimation();
        binding.includeTimeEvent.tvTime1.clearAnimation();
    }

    /**
     * Cancels timers so none keep writing to the views, and unregisters from the event bus
     * registered in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearAnimation();
        mAdapter.cancleAllTimers();
        EventBus.getDefault().unregister(this);
    }
}
