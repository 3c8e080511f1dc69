/*
 * Lets the user pick a background picture and a text color for a preview card, and hands both
 * choices back to the caller as names. Two horizontal lists drive the choice. Background rows come
 * from CustomBgEntity records that LitePal loads asynchronously, and text colors come from two
 * parallel arrays of resource ids and names. Each list keeps its selection as a position field
 * that the adapters, the picture import and the confirm button all share. An added picture travels
 * from the album picker through a path lookup and Luban compression into a new stored record,
 * which is appended to the list.
 */
package com.pelsarix.timeaxis.ui.timeaxis;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsarix.timeaxis.BaseActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonutils.BitmapUtil;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;
import com.pelsarix.timeaxis.commonutils.PermissionUtils;
import com.pelsarix.timeaxis.commonutils.ToastUtil;
import com.pelsarix.timeaxis.commonview.CircleImageView;
import com.pelsarix.timeaxis.commonview.TextImageView;
import com.pelsarix.timeaxis.databinding.ItemRclAddCustomBgBinding;
import com.pelsarix.timeaxis.db.CustomBgEntity;
import com.pelsarix.timeaxis.dialog.TipDialog;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SelectCustomBgActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SelectCustomBgActivity.class.getSimpleName();
    private CircleImageView ivCustomBg;
    private TextImageView btnAddCustomBg;
    private AppCompatTextView tvEvent;
    private AppCompatTextView distance;
    private AppCompatTextView tvTime1;
    private AppCompatTextView view1;
    private AppCompatTextView tvUnit1;
    private AppCompatTextView tvTime2;
    private AppCompatTextView view2;
    private AppCompatTextView tvUnit2;
    private AppCompatTextView tvTime3;
    private AppCompatTextView view3;
    private AppCompatTextView tvUnit3;
    private AppCompatTextView tvTime4;
    private AppCompatTextView tvUnit4;
    private AppCompatTextView tvDaytime;
    /**
     * Position of the selected row in mBgEntityList. It starts at 5 and changes on a name match at
     * load, a row tap, an import or a deletion.
     */
    private int checkedBgPosition = 5;
    private CustomTextColorAdapter mAdapter;
    private CustomBgAdapter mBgAdapter;
    /**
     * Index of the selected text color. It indexes both the resource id array and the name array,
     * so the two must keep the same order for the shown color to match the returned name.
     */
    private int checkedTextcolorPosition = 0;
    /**
     * Null until the asynchronous LitePal load delivers its rows. The background adapter, the
     * confirm button and the import path all read it, and imports and deletions change it in
     * place.
     */
    List<CustomBgEntity> mBgEntityList;
    //文字颜色颜色id选择
    private int[] textColorsResid = {R.color.colorTextBlack2e, R.color.colorTextBlackFF354E, R.color.colorTextBlackC56220,
            R.color.colorTextBlackF7CE00, R.color.colorTextBlack3A914B, R.color.colorTextBlack4AADDD, R.color.colorTextBlack284E92
            , R.color.colorTextBlackDC23D8, R.color.colorTextBlackf, R.color.colorTextBlackB9B9C5};
    //文字颜色名称选择
    private String[] textColorsNmame = {"colorTextBlack2e", "colorTextBlackFF354E", "colorTextBlackC56220",
            "colorTextBlackF7CE00", "colorTextBlack3A914B", "colorTextBlack4AADDD", "colorTextBlack284E92"
            , "colorTextBlackDC23D8", "colorTextBlackf", "colorTextBlackB9B9C5"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_custom_bg);
        // Both extras are names, not positions. They are matched against the name array and the
        // stored rows, and a null or unknown name keeps the default selection.
        String text_color = getIntent().getStringExtra("text_color");
        String bg_name = getIntent().getStringExtra("bg_name");
        initToolbar();
        // The views must be looked up before the two init calls, since both may write colors or a
        // bitmap into them.
        findViews();
        initCustomBg(bg_name);
        initCustomTextColor(text_color);
    }

    private void initCustomTextColor(String text_color) {
        // A name that matches the current position (0 at start) skips the recoloring, so the
        // preview keeps the layout's colors. For example, "colorTextBlack3A914B" stops the loop at
        // i = 4, sets the position to 4 and paints every preview text with that color.
        if (!TextUtils.isEmpty(text_color)) {
            for (int i = 0; i < textColorsNmame.length; i++) {
                if (TextUtils.equals(textColorsNmame[i], text_color)) {
                    if (checkedTextcolorPosition != i) {
                        checkedTextcolorPosition = i;
                        updataViewColor(getResources().getColor(textColorsResid[checkedTextcolorPosition]));
                    }
                    break;
                }
            }
        }
        RecyclerView rclAddCustomTextColor = findViewById(R.id.rcl_add_custom_text_color);
        rclAddCustomTextColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rclAddCustomTextColor.setAdapter(mAdapter = new CustomTextColorAdapter());
        rclAddCustomTextColor.scrollToPosition(checkedTextcolorPosition);
    }

    private void initCustomBg(String bgName) {
        // The list and its adapter are built only inside the query callback. Until the rows
        // arrive, mBgAdapter stays null and no background row is shown.
        LitePal.findAllAsync(CustomBgEntity.class).listen(customBgEntities -> {
            mBgEntityList = customBgEntities;
            Log.d(TAG, "onCreate —> " + mBgEntityList.size());
            if (!TextUtils.isEmpty(bgName)) {
                if (mBgEntityList != null && mBgEntityList.size() > 0) {
                    for (int i = 0; i < mBgEntityList.size(); i++) {
                        if (TextUtils.equals(mBgEntityList.get(i).getBgName(), bgName)) {
                            // A match at position 5, the default, leaves the preview image
                            // untouched here.
                            if (checkedBgPosition != i) {
                                checkedBgPosition = i;
                                ivCustomBg.setImageBitmap(BitmapUtil.getInstance()
                                        .getPicFromBytes(mBgEntityList.get(i).getBgBytes(), null));
                            }
                            break;
                        }
                    }
                }
            }
            // The adapter is created only now, so its first getItemCount already sees the loaded
            // list.
            RecyclerView rclAddCustomBg = findViewById(R.id.rcl_add_custom_bg);
            rclAddCustomBg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rclAddCustomBg.setAdapter(mBgAdapter = new CustomBgAdapter());
            rclAddCustomBg.scrollToPosition(checkedBgPosition);
        });
    }

    /**
     * Takes an already resolved color int, not a resource id, and applies it to every text of the
     * preview.
     */
    private void updataViewColor(int textColor) {
        tvEvent.setTextColor(textColor);
        distance.setTextColor(textColor);
        tvTime1.setTextColor(textColor);
        tvTime2.setTextColor(textColor);
        tvTime3.setTextColor(textColor);
        tvTime4.setTextColor(textColor);
        view1.setTextColor(textColor);
        view2.setTextColor(textColor);
        view3.setTextColor(textColor);
        tvUnit1.setTextColor(textColor);
        tvUnit2.setTextColor(textColor);
        tvUnit3.setTextColor(textColor);
        tvUnit4.setTextColor(textColor);
        tvDaytime.setTextColor(textColor);
    }

    /**
     * Here only the add-background button gets this activity as its click listener, so onClick
     * below always starts an image import.
     */
    private void findViews() {
        ivCustomBg = findViewById(R.id.iv_custom_bg);
        btnAddCustomBg = findViewById(R.id.btn_add_custom_bg);
        btnAddCustomBg.setOnClickListener(this);

        tvEvent = findViewById(R.id.tv_event);
        distance = findViewById(R.id.distance);
        tvTime1 = findViewById(R.id.tv_time1);
        view1 = findViewById(R.id.view1);
        tvUnit1 = findViewById(R.id.tv_unit1);
        tvTime2 = findViewById(R.id.tv_time2);
        view2 = findViewById(R.id.view2);
        tvUnit2 = findViewById(R.id.tv_unit2);
        tvTime3 = findViewById(R.id.tv_time3);
        view3 = findViewById(R.id.view3);
        tvUnit3 = findViewById(R.id.tv_unit3);
        tvTime4 = findViewById(R.id.tv_time4);
        tvUnit4 = findViewById(R.id.tv_unit4);
        tvDaytime = findViewById(R.id.tv_daytime);
    }


    /**
     * Back leaves without setting a result. The confirm button returns the selected text color
     * name and background name with RESULT_OK.
     */
    private void initToolbar() {
        FrameLayout flToolbarBack = findViewById(R.id.fl_toolbar_back);
        Button btn_toolbar_back = findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setBackgroundResource(R.drawable.icon_left_selector);
        flToolbarBack.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v, 500);
            btn_toolbar_back.setPressed(true);
            finish();
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.custom_background));

        FrameLayout flToolbarEnd = findViewById(R.id.fl_toolbar_end);
        Button btn_toolbar_end = findViewById(R.id.btn_toolbar_end);
        btn_toolbar_end.setBackgroundResource(R.drawable.icon_ok_selector);
        flToolbarEnd.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v, 500);
            btn_toolbar_end.setPressed(true);
            Intent intent = new Intent();
            intent.putExtra("text_color", textColorsNmame[checkedTextcolorPosition]);
            // Before the list has loaded, or without a row at the position, the name it came with
            // goes back.
            intent.putExtra("bg_name", mBgEntityList != null && checkedBgPosition < mBgEntityList.size()
                    ? mBgEntityList.get(checkedBgPosition).getBgName() : getIntent().getStringExtra("bg_name"));
            setResult(RESULT_OK, intent);
            finish();
        });


    }

    @Override
    public void onClick(View v) {
        // Reading the album needs READ_EXTERNAL_STORAGE. If it is already granted, the picker
        // opens at once. A plain denial asks again with request code 87, and a permanent denial
        // shows a dialog whose right button opens the app's settings screen.
        DoubleClickUtils.shakeClick(v, 500);
        PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                openAlbum();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.requestPermission(SelectCustomBgActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE, 87);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                TipDialog instance = TipDialog.newInstance(getString(R.string.need_external_storage_permission),
                        null, getString(R.string.go_now));
                instance.setOnclcikListenr(new TipDialog.OnclcikListenr() {
                    @Override
                    public void onRight(TipDialog dialog) {
                        PermissionUtils.toAppSetting(SelectCustomBgActivity.this);
                    }

                    @Override
                    public void oncacel(TipDialog dialog) {
                    }
                });
                instance.show(getSupportFragmentManager(), "dialog_delete_tag");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is rechecked for READ_EXTERNAL_STORAGE through the helper,
        // whatever its request code. A grant opens the picker, and a denial ends the flow without
        // feedback.
        PermissionUtils.onRequestMorePermissionsResult(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        openAlbum();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {

                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {

                    }
                });
    }

    private void openAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Code 87 is the one onActivityResult accepts. The permission request reuses the number,
        // but its result comes through a different callback.
        startActivityForResult(intent, 87);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick with no data does nothing. Only code 87 with RESULT_OK goes on to the path
        // lookup.
        if (data != null) {
            switch (requestCode) {
                case 87:
                    if (resultCode == RESULT_OK) {
                        // From API 19 the picker may return document URIs, which need decoding
                        // before a file path can be queried.
                        if (Build.VERSION.SDK_INT >= 19) {
                            handleImageOnKitkat(data);
                        } else {
                            handleImageBeforeKitkat(data);
                        }
                    }
                    break;
                default:

            }
        }
    }

    /**
     * Turns the picked URI into a file path. An unrecognized form leaves the path null, which
     * insertImg then ignores.
     */
    private void handleImageOnKitkat(Intent data) {
        String imagePaths = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids carry a type prefix and a colon. For an id such as
                // "image:42", the part after the colon gives the selection "_id=42" against
                // external images.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePaths = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Download document ids are numeric and are appended to the public downloads
                // content URI for the lookup.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                imagePaths = getImagePath(contentUri, null);
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePaths = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePaths = uri.getPath();
        }
        insertImg(imagePaths);
    }

    private void insertImg(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            // ignoreBy(100) leaves images under 100 KB uncompressed. The filter keeps empty paths
            // and GIFs out of compression.
            Luban.with(this)
                    .load(imagePath)
                    .ignoreBy(100)
                    .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file is decoded once, and the same bitmap feeds both
                            // the preview and the new record's bytes.
                            Bitmap bitmap = BitmapUtil.getInstance().fileToBitmap(file);
                            ivCustomBg.setImageBitmap(bitmap);
                            CustomBgEntity customBgEntity = new CustomBgEntity();
                            // Type 1 marks a user-added picture; only rows of this type can be
                            // deleted by long press.
                            customBgEntity.setBgType(1);
                            customBgEntity.setBgBytes(BitmapUtil.getInstance().bitmap2Bytes(bitmap));
                            // The name comes from the id of the last stored row, read before save:
                            // if that row has id 8, the new one becomes pic_custom_bg9.
                            CustomBgEntity lastCustomBg = LitePal.findLast(CustomBgEntity.class);
                            customBgEntity.setBgName("pic_custom_bg" + (lastCustomBg.getId() + 1));
                            customBgEntity.save();
                            mBgEntityList.add(customBgEntity);
                            // The new entry becomes the selection, so the confirm button returns
                            // its name; the row checked before is redrawn unchecked.
                            mBgAdapter.notifyItemChanged(checkedBgPosition);
                            checkedBgPosition = mBgEntityList.size() - 1;
                            // The position was moved before this notification, so the inserted
                            // last row is bound as checked.
                            mBgAdapter.notifyItemInserted(mBgEntityList.size() - 1);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure nothing is stored and the preview stays as it was.
                            ToastUtil.showToastShort(SelectCustomBgActivity.this, getString(R.string.save_failed));
                        }
                    }).launch();
        }
    }

    /**
     * Before API 19 the returned URI is queried directly for its file path.
     */
    private void handleImageBeforeKitkat(Intent data) {
        Uri uri = data.getData();
        String imagePaths = getImagePath(uri, null);
        insertImg(imagePaths);
    }


    /**
     * Reads the DATA column of the first matching row and closes the cursor. With no cursor or no
     * rows it returns null, which insertImg treats as nothing to import.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }

        return path;
    }


    /**
     * One row per stored background, in load order followed by imports, with a radio button
     * marking checkedBgPosition.
     */
    public class CustomBgAdapter extends RecyclerView.Adapter<CustomBgAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemRclAddCustomBgBinding itemRclAddBgBinding = ItemRclAddCustomBgBinding.inflate(LayoutInflater.from(SelectCustomBgActivity.this), parent, false);
            return new ViewHolder(itemRclAddBgBinding);
        }

        @Override
        public void onBindViewHolder(CustomBgAdapter.ViewHolder holder, int position) {
            // Each bind decodes the stored bytes into a new bitmap for the row's background.
            CustomBgEntity entity = mBgEntityList.get(position);
            holder.mItemView.ivBg.setBackground(BitmapUtil.getInstance().btimapToDrawable(SelectCustomBgActivity.this,
                    BitmapUtil.getInstance().getPicFromBytes(entity.getBgBytes(), null)));
            if (checkedBgPosition == position) {
                holder.mItemView.btnSelect.setChecked(true);
            } else {
                holder.mItemView.btnSelect.setChecked(false);
            }
            // Tapping an unchecked row moves the selection, redraws the old and new rows, and
            // shows the picture in the preview. The position is read from the holder at click time
            // because the bound position goes stale after inserts and removals.
            holder.mItemView.ivBg.setOnClickListener(v -> {
                if (!holder.mItemView.btnSelect.isChecked()) {
                    int lastCheckedPosition = checkedBgPosition;
                    checkedBgPosition = holder.getAdapterPosition();
                    notifyItemChanged(lastCheckedPosition);
                    notifyItemChanged(checkedBgPosition);
                    ivCustomBg.setImageBitmap(BitmapUtil.getInstance().getPicFromBytes(mBgEntityList.get(checkedBgPosition)
                            .getBgBytes(), null));
                }
            });
            // Only type 1 rows offer deletion. Every row returns true, so a long press never also
            // fires the plain click.
            holder.mItemView.ivBg.setOnLongClickListener(v -> {
                if (mBgEntityList.get(holder.getAdapterPosition()).getBgType() == 1) {
                    TipDialog instance = TipDialog.newInstance(getString(R.string.whether_to_delete_or_not), null, null);
                    instance.show(getSupportFragmentManager(), "dialog_delete_tag");
                    instance.setOnclcikListenr(new TipDialog.OnclcikListenr() {
                        @Override
                        public void onRight(TipDialog dialog) {
                            // The position is read again on confirm, since the list may have
                            // shifted while the dialog was open. The delete callback then uses
                            // this captured value.
                            int position = holder.getAdapterPosition();
                            mBgEntityList.get(position).deleteAsync().listen(rowsAffected -> {
                                // The in-memory row and the adapter row are removed only after the
                                // stored record's delete has finished.
                                mBgEntityList.remove(position);
                                notifyItemRemoved(position);
                                // The selection keeps to its row; a deleted selection goes back
                                // to the default, 5 (added pictures all come after the six).
                                if (checkedBgPosition > position) {
                                    // For example, deleting row 6 while row 8 is selected keeps
                                    // the same picture selected, now at 7.
                                    checkedBgPosition--;
                                } else if (checkedBgPosition == position) {
                                    checkedBgPosition = 5;
                                    notifyItemChanged(5);
                                    ivCustomBg.setImageBitmap(BitmapUtil.getInstance().getPicFromBytes(mBgEntityList.get(5).getBgBytes(), null));
                                }
                            });
                        }

                        @Override
                        public void oncacel(TipDialog dialog) {

                        }
                    });

                }
                return true;
            });
        }

        @Override
        public int getItemCount() {
            // Returns zero until the load callback sets the list, so an early layout pass shows no
            // rows.
            if (mBgEntityList != null && mBgEntityList.size() > 0) {
                return mBgEntityList.size();
            }
            return 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ItemRclAddCustomBgBinding mItemView;

            public ViewHolder(ItemRclAddCustomBgBinding itemView) {
                super(itemView.getRoot());
                mItemView = itemView;
            }

        }

    }

    /**
     * One swatch per entry of the color resource array, with a radio button marking
     * checkedTextcolorPosition.
     */
    public class CustomTextColorAdapter extends RecyclerView.Adapter<CustomTextColorAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(SelectCustomBgActivity.this).inflate(R.layout.item_rcl_add_custom_text_color
                    , parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(CustomTextColorAdapter.ViewHolder holder, int position) {
            // The color resource itself serves as the swatch's background drawable.
            holder.mIvBg.setBackground(getResources().getDrawable(textColorsResid[position]));
            if (checkedTextcolorPosition == position) {
                holder.mBtnSelect.setChecked(true);
            } else {
                holder.mBtnSelect.setChecked(false);
            }
            // The whole row is clickable. The selection moves as in the background list, and the
            // preview text is recolored with the new color.
            holder.itemView.setOnClickListener(v -> {
                if (!holder.mBtnSelect.isChecked()) {
                    int lastCheckedPosition = checkedTextcolorPosition;
                    checkedTextcolorPosition = holder.getAdapterPosition();
                    notifyItemChanged(lastCheckedPosition);
                    notifyItemChanged(checkedTextcolorPosition);
                    updataViewColor(getResources().getColor(textColorsResid[checkedTextcolorPosition]));
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the resource array, so the name array needs at least as many
            // entries for the confirm button's lookup.
            return textColorsResid.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final RelativeLayout mIvBg;
            private final RadioButton mBtnSelect;

            public ViewHolder(View itemView) {
                super(itemView);
                mIvBg = itemView.findViewById(R.id.iv_bg);
                mBtnSelect = itemView.findViewById(R.id.btn_select);
            }
        }
    }
}
