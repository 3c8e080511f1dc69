/*
 * Shows the wishes that are not yet completed as a list sorted by wish time, with one pinned wish
 * moved to the top. onCreate loads the wishes from DbHelper into WishViewModel. The observer set
 * up in onCreateView takes that list as mWishEntities, and the adapter, the scroll listener and
 * onActivityResult all read and change it in place. Tapping a row stores its position in index and
 * opens the details screen with request code 2, while the add button opens the editor with request
 * code 1. onActivityResult uses those codes to add, drop or replace a row, and setTopData applies
 * the pin again after each change.
 */
package com.pelsarix.timeaxis.ui.wish;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonlistener.OnClickListener;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.commonview.CircleImageView;
import com.pelsarix.timeaxis.db.DbHelper;
import com.pelsarix.timeaxis.db.WishEntity;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class WishDoNotCompleteFragment extends Fragment {
  private static final String TAG = WishDoNotCompleteFragment.class.getSimpleName();
  private AppCompatImageView mIvEmptyWish;
  private AppCompatTextView mTvEmptyWish;
  private RecyclerView mRclWishList;
  private WishViewModel mWishViewModel;
  private List<WishEntity> mWishEntities;
  private WishListAdapter mAdapter;
  /**
   * Id of the pinned wish as last read by setTopData, or -1; onBindViewHolder compares it with row
   * 0 to decide whether to show the lock tip.
   */
  private long mTopid;
  /**
   * Row drawn highlighted with its image and overlay shown; it is updated when scrolling stops and
   * reset to 0 when row 0 is removed.
   */
  private int mFirstVisibleItemPosition = 0;
  /**
   * Highlighted row before the last scroll stop, kept so that row can be rebound without its
   * highlight.
   */
  private int mLastFistPosition = 0;
  /**
   * Adapter position of the row last tapped, set by the row click listeners and read when the
   * details screen returns; it is set to -1 after that row is removed or replaced.
   */
  private int index;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Scoped to this fragment, so the loaded list outlives configuration changes for as long as
    // the fragment does.
    mWishViewModel = ViewModelProviders.of(this).get(WishViewModel.class);
    // The list is sorted before it reaches the ViewModel, so the observer always receives it in
    // wish-time order.
    DbHelper.getWishEntityByCompleteType(false, WishEntity.class, false, wishes -> {
      sortWishListByWishTime(wishes);
      mWishViewModel.setWishList(wishes);
    });
  }

  /**
   * Sorts in place, earliest wish time first; Long.compare avoids the overflow that subtracting
   * two longs could cause, and because Collections.sort is stable, wishes with equal times keep
   * their current order.
   */
  private void sortWishListByWishTime(List<WishEntity> wishes) {
    // sort by wish time
    Collections.sort(wishes,
        (entity1, entity2) -> Long.compare(entity1.getWishTime(), entity2.getWishTime()));
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_wish_donot_complete, container, false);
    // Request code 1 routes the editor's result to the add branch of onActivityResult.
    view.findViewById(R.id.btn_add_wish).setOnClickListener(new OnClickListener() {
      @Override public void onDoubleClick(View v) {
        Intent intent = new Intent(getActivity(), AddEditWishActivity.class);
        intent.putExtra("add_edit_tag", 1);
        startActivityForResult(intent, 1);
      }
    });
    mIvEmptyWish = view.findViewById(R.id.iv_empty_wish);
    mTvEmptyWish = view.findViewById(R.id.tv_empty_wish);
    mRclWishList = view.findViewById(R.id.rcl_wish_list);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    mRclWishList.setLayoutManager(linearLayoutManager);
    mAdapter = new WishListAdapter();
    mRclWishList.setAdapter(mAdapter);
    // When scrolling stops, both the old and the new first visible rows are rebound so the
    // highlight moves: stopping at row 3 after row 0 redraws row 0 plain and row 3 highlighted.
    mRclWishList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          mLastFistPosition = mFirstVisibleItemPosition;
          mFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
          Log.d(TAG, "onScrolled —> " + mLastFistPosition + "--" + mFirstVisibleItemPosition);
          mAdapter.notifyItemChanged(mLastFistPosition);
          mAdapter.notifyItemChanged(mFirstVisibleItemPosition);
        }
      }
    });
    // Each delivered list replaces mWishEntities wholesale; the empty image and text are shown
    // only when that list is null or empty.
    mWishViewModel.getWishList().observe(this, wishes -> {
      mWishEntities = wishes;
      mAdapter.notifyDataSetChanged();
      setTopData();
      if (mWishEntities != null && mWishEntities.size() > 0) {
        updateEmptyView(View.GONE);
      } else {
        updateEmptyView(View.VISIBLE);
      }
    });
    return view;
  }

  private void updateEmptyView(int visibility) {
    mIvEmptyWish.setVisibility(visibility);
    mTvEmptyWish.setVisibility(visibility);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data != null && resultCode == Activity.RESULT_OK) {
      if (requestCode == 1) {
        // A missing id comes back as -1, and returning here also skips the setTopData call at the
        // end.
        long id = data.getLongExtra("db_id", -1);
        if (id == -1) return;
        // The new wish is appended and the whole list re-sorted so it lands at its wish-time
        // place; setTopData then puts the pinned wish back in front.
        DbHelper.getEntityById(id, WishEntity.class, false, entity -> {
          mWishEntities.add(entity);
          sortWishListByWishTime(mWishEntities);
          mAdapter.notifyDataSetChanged();
          updateEmptyView(View.GONE);
          setTopData();
        });
      } else if (requestCode == 2) {
        // The details screen returns an action code and the wish's id; the row acted on is the one
        // whose position was stored in index when it was tapped.
        int type = data.getIntExtra("wish_type_tag", -1);
        long id = data.getLongExtra("db_id",-1);
        // Drops the tapped row, then has the parent WishFragment switch to its second tab and pass
        // the id on.
        if (type == 4) {
          mWishEntities.remove(index);
          // When row 0 is removed the highlight stays on row 0, and rebinding that position draws
          // the row that slid up into it as highlighted.
          if (index ==0) {
            mFirstVisibleItemPosition = index;
          }
          mAdapter.notifyItemRemoved(index);
          mAdapter.notifyItemChanged(mFirstVisibleItemPosition);
          index = -1;
          if (mWishEntities.size() < 1) {
            updateEmptyView(View.VISIBLE);
          }
          Fragment parentFragment = getParentFragment();
          if (parentFragment instanceof WishFragment) {
            ((WishFragment) parentFragment).toNext(id);
          }
        } else if (type == 6) {
          mWishEntities.remove(index);
          if (index ==0) {
            mFirstVisibleItemPosition = index;
          }
          mAdapter.notifyItemRemoved(index);
          mAdapter.notifyItemChanged(mFirstVisibleItemPosition);
          index = -1;
          if (mWishEntities.size() < 1) {
            updateEmptyView(View.VISIBLE);
          }
        } else if (type == 5) {
          // Re-reads the wish and swaps it in for the tapped row, then re-sorts, since its wish
          // time may have changed its place; a null result leaves the list untouched.
          DbHelper.getEntityById(id, WishEntity.class, false, entity -> {
            if (entity != null) {
              mWishEntities.remove(index);
              index = -1;
              mWishEntities.add(entity);
              sortWishListByWishTime(mWishEntities);
              mAdapter.notifyDataSetChanged();
              updateEmptyView(View.GONE);
              setTopData();
            }
          });
        }
      }
    }
    // Runs on every result, including cancelled ones, so the pinned wish is checked again; the
    // re-sorts above check it again when their wish arrives.
    setTopData();
  }

  /**
   * The pinned id is read from shared preferences under db_id, and -1 means nothing is pinned. If
   * the pinned wish is already first, only row 0 is rebound to show the lock. Otherwise it is
   * moved to the front, but only if it is in this list, and the rest keep their wish-time order.
   */
  private void setTopData() {
    //置顶
    if (mWishEntities.size() < 1) return;
    mTopid = SharedPreferencesUtil.getInstance(
        Objects.requireNonNull(getActivity()).getApplicationContext())
        .getLong("db_id", -1);
    if (mTopid != -1) {
      // Pinned wish already in front: only row 0 is rebound so its lock tip shows.
      if(mWishEntities.get(0).getId() == mTopid){
        mAdapter.notifyItemChanged(0);
      }else {
        DbHelper.getEntityById(mTopid, WishEntity.class, false, entity -> {
          if (entity != null) {
            int index = -1;
            // If the pinned id belongs to no wish in this list, index stays -1 and the order is
            // left as it is.
            for (int i = 0; i < mWishEntities.size(); i++) {
              if (mWishEntities.get(i).getId() == entity.getId()) {
                index = i;
              }
            }
            if (index != -1) {
              mWishEntities.remove(index);
              // A wish pinned before goes back to its place by wish time.
              sortWishListByWishTime(mWishEntities);
              // Example: with A (time 1), B (time 2) and pinned C (time 3), C is removed, [A, B]
              // is sorted, and C is inserted first to give [C, A, B].
              mWishEntities.add(0, entity);
              mAdapter.notifyDataSetChanged();
            }
          }
        });
      }
    }
  }

  /**
   * Reads mWishEntities straight from the fragment, so every change to that list must be followed
   * by a notify call.
   */
  public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.ViewHolder> {

    @Override public WishListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(getContext())
          .inflate(R.layout.item_rcl_wish_list, parent, false);
      return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(final ViewHolder holder, int position) {
      final WishEntity entity = mWishEntities.get(position);
      holder.tvWish.setText(entity.getWish());
      holder.tvWish.setSelected(true);
      holder.tvWishTime.setText(
          TimeUtil.getInstance().formatDayStringTime(entity.getWishTime()));
      // The background drawable is looked up by the name stored in the wish; getIdentifier returns
      // 0 when no drawable has that name.
      int resId = getResources().getIdentifier(entity.getBgIconNme(), "drawable",
          holder.ivWishBg.getContext().getPackageName());
      holder.ivWishBg.setImageResource(resId);
      // The highlighted row shows the wish image and the bg overlay on a translucent background;
      // every other row hides both and uses the selector background.
      if (mFirstVisibleItemPosition == position) {
        holder.clItemWish.setClickable(false);
        holder.clItemWish.setBackgroundColor(getResources().getColor(R.color.colorWhiteTransparent70));
        holder.ivWishBg.setVisibility(View.VISIBLE);
        holder.bg.setVisibility(View.VISIBLE);
      } else {
        holder.clItemWish.setClickable(true);
        holder.clItemWish.setBackgroundResource(
            R.drawable.hover_gray_selector_round);
        holder.ivWishBg.setVisibility(View.GONE);
        holder.bg.setVisibility(View.GONE);
      }
      // The lock tip is shown only when row 0 is the pinned wish; every other row hides it.
      if (position == 0 && entity.getId() == mTopid) {
        holder.ivLockTip.setVisibility(View.VISIBLE);
      } else {
        holder.ivLockTip.setVisibility(View.GONE);
      }
      // Both the row and the overlay open the details screen; getAdapterPosition is read at click
      // time so the position stays right after rows above were inserted or removed, and it is kept
      // in index for onActivityResult.
      holder.clItemWish.setOnClickListener(new OnClickListener() {
        @Override public void onDoubleClick(View v) {
          index = holder.getAdapterPosition();
          startActivity(mWishEntities.get(holder.getAdapterPosition()).getId());
        }
      });
      holder.bg.setOnClickListener(new OnClickListener() {
        @Override public void onDoubleClick(View v) {
          index = holder.getAdapterPosition();
          startActivity(mWishEntities.get(holder.getAdapterPosition()).getId());
        }
      });
      // Returning true marks long presses as handled, so they trigger nothing else.
      holder.clItemWish.setOnLongClickListener(view -> {
        return true;
      });
      holder.bg.setOnLongClickListener(view -> {
        return true;
      });
    }

    @Override public int getItemCount() {
      // Returns 0 until the observer first sets the list, since mWishEntities starts out null.
      if (mWishEntities != null && mWishEntities.size() > 0) {
        return mWishEntities.size();
      }
      return 0;
    }

    /**
     * Looks up the row's views once at creation so that binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
      private CircleImageView ivWishBg;
      private ImageView ivLockTip;
      private ConstraintLayout clItemWish;
      private AppCompatTextView tvWishTime;
      private AppCompatTextView tvWish;
      private View bg;

      ViewHolder(View itemView) {
        super(itemView);
        findViews(itemView);
      }

      private void findViews(View itemView) {
        ivWishBg = itemView.findViewById(R.id.iv_wish_bg);
        ivLockTip = itemView.findViewById(R.id.iv_show_lock_tip);
        clItemWish = itemView.findViewById(R.id.cl_item_wish);
        tvWishTime = itemView.findViewById(R.id.tv_wish_time);
        tvWish = itemView.findViewById(R.id.tv_wish);
        bg = itemView.findViewById(R.id.bg);
      }
    }
  }

  /**
   * Request code 2 sends the result to the details branch of onActivityResult.
   */
  private void startActivity(long id) {
    Intent intent = new Intent(getActivity(), WishDetailsActivity.class);
    intent.putExtra("db_id", id);
    startActivityForResult(intent, 2);
  }
}
