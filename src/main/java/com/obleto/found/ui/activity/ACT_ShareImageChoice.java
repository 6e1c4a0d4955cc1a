/*
 * Lets the user pick images from a three-column grid and share them with optional text. Every
 * static launcher ends in launchShare, which may watermark the URL list and then packs all inputs
 * into intent extras. initView builds the grid and calls initData, which reads those extras back
 * into fields, copies any text to the clipboard and wires the buttons. Each share click passes the
 * adapter's current selection, plus an item id or an item list, to MultipleShareUtils. The
 * adapter's callback turns both share buttons off or on as the selection empties or fills.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.adapter.ShareImageAdapter;
import com.obleto.foundlib.utils.MultipleShareUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/found/share_image_choice")
public class ACT_ShareImageChoice extends BaseActivity {
    /**
     * The adapter is built with this list, and initData clears and refills this same instance
     * instead of reassigning the field.
     */
    public List<String> shareImageUrls = new ArrayList();
    public String shareContent = "";
    public int itemId;
    /**
     * When this list is non-empty, both share buttons use the per-item share call. launch and
     * launchWithRecruitFlag leave it null.
     */
    public ArrayList<ItemBo> itemBos;
    public ShareImageAdapter adapter;
    @BindView(11613)
    RecyclerView mRecyclerView;
    @BindView(10215)
    ImageView mIvFriend;
    @BindView(10216)
    ImageView mIvFriends;
    @BindView(12195)
    TextView mTvCancel;
    @BindView(10703)
    LinearLayout mFriendLayout;
    @BindView(10704)
    LinearLayout mFriendsLayout;
    public int limitActivityId;
    /**
     * Holds the launcher's type argument, which travels under the "recId" extra.
     */
    public int recId;
    /**
     * Only decides whether the first share button sends a tracking event.
     */
    public boolean isFromRecruitPackage;

    /**
     * Sets isFromRecruitPackage to false and passes no item list.
     */
    public static void launch(@NonNull Context context, String shareContent, List<String> imgs, int type, int itemId, int limitActivityId) {
        launchWithRecruitFlag(context, shareContent, imgs, type, itemId, limitActivityId, false);
    }

    public static void launchWithRecruitFlag(@NonNull Context context, String shareContent, List<String> imgs, int type, int itemId, int limitActivityId, boolean isFromRecruitPackage) {
        launchShare(context, shareContent, imgs, type, itemId, null, limitActivityId, isFromRecruitPackage);
    }

    /**
     * Passes itemId 0; the item list is sent in its place.
     */
    public static void launchWithItems(@NonNull Context context, String shareContent, List<String> imgs, int type, ArrayList<ItemBo> itemBos, int limitActivityId, boolean isFromRecruitPackage) {
        launchShare(context, shareContent, imgs, type, 0, itemBos, limitActivityId, isFromRecruitPackage);
    }

    public static void launchShare(@NonNull Context context, String shareContent, List<String> imgs, int type, int itemId, ArrayList<ItemBo> itemBos, int limitActivityId, boolean isFromRecruitPackage) {
        // The list goes to the watermark helper before it is put into the intent, and only when
        // the switch reads exactly 1 and the list has entries.
        if (YJPersonalizedPreference.getInstance().getVersionInfo().getMaterialWaterMarkSwitch() == 1 && !CollectionUtils.isEmpty(imgs)) {
            ImageUtils.addWatermarkToList(imgs);
        }
        Intent iShareImg = new Intent(context, ACT_ShareImageChoice.class);
        iShareImg.putExtra("shareContent", shareContent);
        iShareImg.putExtra("itemId", itemId);
        iShareImg.putExtra("itemBos", itemBos);
        iShareImg.putExtra("recId", type);
        iShareImg.putExtra("limitActivityId", limitActivityId);
        iShareImg.putExtra("isFromRecruitPackage", isFromRecruitPackage);

        // Any List type other than ArrayList is copied into an ArrayList before it goes into the
        // intent.
        try {
            // A null list is stored as null, so initData later leaves shareImageUrls empty.
            iShareImg.putStringArrayListExtra("shareImageUrls", imgs == null || imgs instanceof ArrayList ? (ArrayList) imgs : new ArrayList<String>(imgs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The activity starts even if storing the list failed; it then opens with no images.
        context.startActivity(iShareImg);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_shareimage_choice;
    }

    @Override
    public void initView() {
        // Three columns, and each cell gets a 6 dp right and bottom margin.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this.context, 3));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                // The margins go into the child's layout params, not outRect, so the offset
                // rectangle stays as the super call left it.
                layoutParams.rightMargin = CommonTools.dpToPxWithContext(ACT_ShareImageChoice.this.context, 6);
                layoutParams.bottomMargin = CommonTools.dpToPxWithContext(ACT_ShareImageChoice.this.context, 6);
            }
        });
        this.adapter = new ShareImageAdapter(this.context, this.shareImageUrls);
        mRecyclerView.setAdapter(this.adapter);

        // initData fills the adapter, so it must run after the adapter is created and attached.
        this.initData();
    }

    public final void initData() {
        // 管理数据
        Serializable imgsSer = this.getIntent().getSerializableExtra("shareImageUrls");
        // A missing, empty or wrongly typed extra leaves shareImageUrls as it was, which is empty
        // on first load.
        if (imgsSer != null) {
            try {
                ArrayList<String> imgs = (ArrayList) imgsSer;
                if (!CollectionUtils.isEmpty(imgs)) {
                    this.shareImageUrls.clear();
                    this.shareImageUrls.addAll(imgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Missing extras default to null for the text and the item list, 0 for the ints and false
        // for the flag.
        this.shareContent = this.getIntent().getStringExtra("shareContent");
        this.itemId = this.getIntent().getIntExtra("itemId", 0);
        this.itemBos = (ArrayList) this.getIntent().getSerializableExtra("itemBos");
        this.limitActivityId = this.getIntent().getIntExtra("limitActivityId", 0);
        this.isFromRecruitPackage = this.getIntent().getBooleanExtra("isFromRecruitPackage", false);
        recId = this.getIntent().getIntExtra("recId", 0);
        // 有分享文案时复制到剪贴板
        if (!StringUtils.isNullOrEmpty(this.shareContent)) {
            StringUtils.copyTextWithToast(this.context, this.shareContent, "", false);
        }
        // 初始化信息
        this.adapter.setSelectedImages(this.shareImageUrls);
        // The adapter was just given the full list as its selection, so every image starts chosen.
        // With three URLs, all three reach the share call unless some are deselected.
        this.adapter.notifyDataSetChanged();
        // Listeners are attached only once the fields and the selection hold the loaded data.
        this.setupListeners();
    }

    public void setupListeners() {
        CommonTools.setClickListener(this.mFriendLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The tracking event fires on every click, before the permission check and
                // whatever its outcome.
                if(isFromRecruitPackage) {
                    YJReportTrack.trackOthersMap("80200", "22370", "\u56fe\u6587\u7d20\u6750\u4e00\u952e\u53d1\u5708\u6253\u5f00\u5fae\u4fe1",new HashMap<>());
                }
                // The share runs inside the permission callback. The request code, label and
                // storage permission group are handed to the base activity's check.
                checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isSuccess) {
                        // A null or empty itemBos chooses the plain image share with itemId.
                        // Otherwise the item list is sent instead of itemId.
                        if (CollectionUtils.isEmpty(ACT_ShareImageChoice.this.itemBos)) {
                            MultipleShareUtils.getInstance().shareImages(ACT_ShareImageChoice.this.context, shareContent, adapter.getSelectedImages(), 1, recId, ACT_ShareImageChoice.this.itemId, ACT_ShareImageChoice.this.limitActivityId);
                        } else {
                            MultipleShareUtils.getInstance().shareBitmapsWithItems(ACT_ShareImageChoice.this.context, ACT_ShareImageChoice.this.shareContent, ACT_ShareImageChoice.this.adapter.getSelectedImages(), 1, recId, ACT_ShareImageChoice.this.itemBos, ACT_ShareImageChoice.this.limitActivityId);
                        }
                    }
                }, 21, "\u5b58\u50a8", PermissionConstant.PermissionGroup.storagePermissions);
            }
        });
        CommonTools.setClickListener(this.mFriendsLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (CollectionUtils.isEmpty(ACT_ShareImageChoice.this.itemBos)) {
                    MultipleShareUtils.getInstance().shareImages(ACT_ShareImageChoice.this.context, ACT_ShareImageChoice.this.shareContent, ACT_ShareImageChoice.this.adapter.getSelectedImages(), 2, recId, ACT_ShareImageChoice.this.itemId, ACT_ShareImageChoice.this.limitActivityId);
                } else {
                    MultipleShareUtils.getInstance().shareBitmapsWithItems(ACT_ShareImageChoice.this.context, ACT_ShareImageChoice.this.shareContent, ACT_ShareImageChoice.this.adapter.getSelectedImages(), 2, recId, ACT_ShareImageChoice.this.itemBos, ACT_ShareImageChoice.this.limitActivityId);
                }

                // Unlike the first button, this one closes the screen right after starting the
                // share.
                ACT_ShareImageChoice.this.finish();
            }
        });
        CommonTools.setClickListener(this.mTvCancel, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_ShareImageChoice.this.finish();
            }
        });
        this.adapter.setCallBack(new ShareImageAdapter.ImageClickCallBack() {
            @Override
            public void onImagesChanged(List<String> needImages) {
                // An empty selection swaps both icons to their alternate drawables and makes both
                // layouts unclickable. Any non-empty selection restores the icons and
                // clickability.
                if (CollectionUtils.isEmpty(needImages)) {
                    setIconBackground(mIvFriend, R.drawable.popu_friend_enable);
                    setIconBackground(mIvFriends, R.drawable.popu_friends_enable);
                    mFriendLayout.setClickable(false);
                    mFriendsLayout.setClickable(false);
                } else {
                    setIconBackground(mIvFriend, R.drawable.popu_friend);
                    setIconBackground(mIvFriends, R.drawable.popu_friends);
                    mFriendLayout.setClickable(true);
                    mFriendsLayout.setClickable(true);
                }

            }
        });
    }

    /**
     * Sets the view's background, not its image source.
     */
    public final void setIconBackground(ImageView imageView, @DrawableRes int resId) {
        imageView.setBackgroundResource(resId);
    }
}
