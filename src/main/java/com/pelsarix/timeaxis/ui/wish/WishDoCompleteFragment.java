/*
 * Lists the wishes already marked complete, sorted by wish time, and opens any of them in the
 * details screen in view-only mode. onCreate loads the completed wishes from the database and
 * pushes them into WishViewModel. The observer set up in onCreateView stores that list for
 * WishListedAdapter and toggles the empty view. update later adds one wish by id to the same list.
 */
package com.pelsarix.timeaxis.ui.wish;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonlistener.OnClickListener;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.db.DbHelper;
import com.pelsarix.timeaxis.db.WishEntity;

import java.util.Collections;
import java.util.List;

public class WishDoCompleteFragment extends Fragment {
    private static final String TAG = WishDoCompleteFragment.class.getSimpleName();
    private WishViewModel mWishViewModel;
    /**
     * Set only by the view-model observer. The adapter and update both read it, so update must not
     * run before the first list has arrived.
     */
    private List<WishEntity> mWishedEntities;
    private WishListedAdapter mAdapter;
    private AppCompatImageView mIvEmptyWished;
    private AppCompatTextView mTvEmptyWished;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWishViewModel = ViewModelProviders.of(this).get(WishViewModel.class);
        // The query runs once each time the fragment is created; the callback sorts before
        // publishing, so the list published here is already ordered.
        DbHelper.getWishEntityByCompleteType(true, WishEntity.class, false, entities -> {
            sortWishListByWishTime(entities);
            mWishViewModel.setWishedList(entities);
        });
    }

    private void sortWishListByWishTime(List<WishEntity> entities) {
        // Sorts ascending by wish time, so times 300, 100, 200 become 100, 200, 300. Equal times
        // keep their order because Collections.sort is stable.
        Collections.sort(entities, (entity1, entity2) -> Long.compare(entity1.getWishTime(), entity2.getWishTime()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wish_do_complete, container, false);
        mIvEmptyWished = (AppCompatImageView) view.findViewById(R.id.iv_empty_wished);
        mTvEmptyWished = (AppCompatTextView) view.findViewById(R.id.tv_empty_wished);
        RecyclerView rcl_wished_list = (RecyclerView) view.findViewById(R.id.rcl_wished_list);
        rcl_wished_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rcl_wished_list.setAdapter(mAdapter = new WishListedAdapter());
        // Stores and shows the list and toggles the empty view. A null or empty list shows it.
        mWishViewModel.getWishedList().observe(this, entities -> {
            mWishedEntities = entities;
            mAdapter.notifyDataSetChanged();
            if (entities != null && entities.size() > 0) {
                updateEmptyView(View.GONE);
            } else {
                updateEmptyView(View.VISIBLE);
            }
        });
        return view;
    }

    private void updateEmptyView(int visibility) {
        mIvEmptyWished.setVisibility(visibility);
        mTvEmptyWished.setVisibility(visibility);
    }

    public class WishListedAdapter extends RecyclerView.Adapter<WishListedAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_rcl_wished_list,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each row shows the wish text and its completion date.
            WishEntity entity = mWishedEntities.get(position);
            holder.tv_wished.setText(entity.getWish());
            holder.tv_wished.setSelected(true);
            holder.tv_complete_time.setText(TimeUtil.getInstance().formatDayStringTime(entity.getCompleteWishTime()));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    // The position is read at click time, so the id matches the row actually
                    // tapped.
                    long id = mWishedEntities.get(holder.getAdapterPosition()).getId();
                    startActivity(id);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero rows for a null list covers the time before the observer first fires.
            if (mWishedEntities != null && mWishedEntities.size() > 0) {
                return mWishedEntities.size();
            } else {
                return 0;
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv_wished;
            private final TextView tv_complete_time;

            ViewHolder(View itemView) {
                super(itemView);
                tv_wished = (TextView) itemView.findViewById(R.id.tv_wished);
                tv_complete_time = (TextView) itemView.findViewById(R.id.tv_complete_time);
            }
        }
    }

    /**
     * Loads one wish by id, appends it, re-sorts the whole list and refreshes; a null entity
     * changes nothing. The empty view is hidden because the list now has at least one item.
     */
    public void update(long id) {
        DbHelper.getEntityById(id, WishEntity.class, false, entity -> {
            if (entity != null) {
                mWishedEntities.add(entity);
                sortWishListByWishTime(mWishedEntities);
                mAdapter.notifyDataSetChanged();
                updateEmptyView(View.GONE);
            }
        });
    }

    /**
     * This private overload takes a wish id. The startActivity(intent) call inside resolves to the
     * Fragment method that takes an Intent, not back to itself.
     */
    private void startActivity(long id) {
        Intent intent = new Intent(getActivity(), WishDetailsActivity.class);
        intent.putExtra("db_id", id);
        // Tag 3 makes WishDetailsActivity hide its edit menu and show the wish as completed.
        intent.putExtra("add_edit_tag", 3);
        startActivity(intent);
    }
}
