/*
 * Drives a RecyclerView whose rows are ItemBo objects, split by mCount into leading tracked rows,
 * then a zero-id separator row, then a two-column list of further items. When mCount is 0 an
 * empty-state row takes position 0 and the separator moves to position 1. In edit mode each
 * leading row has a check box. The row that groupInfoMap marks for a group also shows a group
 * check box. selectItem and the group check box listener rewrite the selectItem and selectGrop
 * flags on the ItemBo objects, and updateSelectAll reports the overall result through the
 * LchooseCallback. setHeaderCount and setGroupInfoMap must be called before rows bind or a check
 * box is toggled.
 */
package com.obleto.prirarix.item.view.track.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.search.bo.ArrivalNotifyBo;
import com.obleto.prirarix.item.view.search.element.ReplenishHandler;
import com.obleto.prirarix.item.view.track.activity.GroupInfo;
import com.obleto.prirarix.item.view.track.activity.TrackActivity;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ArrivalNotifyInfoBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.prirarix.personalized.view.Callback;
import com.obleto.prirarix.personalized.view.CommonGuideItemView;
import com.obleto.prirarix.personalized.view.SimpleCallback;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

public class TrackAdapter extends MultiItemTypeAdapter<ItemBo> {
    /**
     * Number of leading tracked rows. Every isForViewType compares positions against it, and 0
     * switches the list to the empty-state layout.
     */
    public int mCount = 0;
    /**
     * Item last tapped outside edit mode. The arrival-notify result handler in bindReplenish
     * updates it in place.
     */
    public ItemBo mClickedItem = null;
    public String keyword;
    /**
     * Maps a group id to the last checked state of its group check box. It is written even when
     * the change came from binding rather than a tap.
     */
    public Map<Integer, Boolean> groupChecked = null;
    public boolean isEditMode;
    /**
     * Maps a group id to the GroupInfo whose itemId picks the single row that shows that group's
     * check box. selectItem reads it without a null check.
     */
    public Map<Integer, GroupInfo> groupInfoMap;
    public TrackActivity.LchooseCallback callback;
    public boolean shareMode;
    public Drawable whiteBg;
    public Typeface typeface;
    public int paddingLarge;
    public int paddingSmall;
    /**
     * Passed unchanged to ItemBindDataUtils.bindReplenish for every row.
     */
    public ArrivalNotifyInfoBo arrivalNotifyInfo;
    /**
     * Created on the first replenish tap and reused after that.
     */
    public ReplenishHandler replenishHandler;
    /**
     * Built on first use and shared by every row's replenish button.
     */
    public Drawable replenishBackground;
    /**
     * The seller flag is read once here, so shareMode keeps that value for the adapter's lifetime.
     * For each row, the four delegates' position and item-id conditions exclude one another, so
     * the order in which they are registered does not decide which one binds a row.
     */
    public TrackAdapter(Context context, List<ItemBo> datas) {
        super(context, datas);
        groupChecked = new HashMap<>();
        shareMode = Authentication.getInstance().isSeller();
        this.whiteBg = new ShapeBuilder().solid(R.color.white).radius(4.0f).build();
        this.paddingLarge = PhoneUtils.dpToPx(context, 12.0f);
        this.paddingSmall = PhoneUtils.dpToPx(context, 4.0f);
        addItemViewDelegate(new GroupLensItemDelegate());
        addItemViewDelegate(new GroupLensDelegate());
        addItemViewDelegate(new EmptyDelegate());
        addItemViewDelegate(new CommonItemViewDelegate());
        this.typeface = TypefaceUtils.getDinSemiBoldTypeface();
    }

    public Map<Integer, Boolean> getGroupChecked() {
        return groupChecked;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Returns a new ItemBo filled only with the fields set below; fields not listed keep ItemBo's
     * defaults. Returns null when nothing has been clicked.
     */
    public ItemBo getClickedItem() {
        if (mClickedItem != null) {
            ItemBo copiedItem = new ItemBo();
            copiedItem.setItemId(mClickedItem.getItemId());
            copiedItem.setItemImgSmall(mClickedItem.getItemImgSmall());
            copiedItem.setItemName(mClickedItem.getItemName());
            copiedItem.setSubtitle(mClickedItem.getSubtitle());
            copiedItem.setItemCategory(mClickedItem.getItemCategory());
            copiedItem.setItemChannel(mClickedItem.getItemChannel());
            copiedItem.setMinDepositPrice(mClickedItem.getMinDepositPrice());
            copiedItem.setMinDiscountPrice(mClickedItem.getMinDiscountPrice());
            copiedItem.setMinPrice(mClickedItem.getMinPrice());
            copiedItem.setLabelRuleBoList(mClickedItem.getLabelRuleBoList());
            copiedItem.setBigImgList(mClickedItem.getBigImgList());
            copiedItem.setDisabled(mClickedItem.getDisabled());
            copiedItem.setStock(mClickedItem.getStock());
            copiedItem.setItemVipPrice(mClickedItem.getItemVipPrice());
            copiedItem.setMinCommission(mClickedItem.getMinCommission());
            copiedItem.setItemPrice(mClickedItem.getItemPrice());
            copiedItem.setNotifyStatus(mClickedItem.getNotifyStatus());
            copiedItem.setArrivalNotifyCountDesc(mClickedItem.getArrivalNotifyCountDesc());
            copiedItem.setImageMark(mClickedItem.getImageMark());
            return copiedItem;
        } else {
           return mClickedItem;
        }
    }

    /**
     * Runs only when 0 < mCount <= mDatas.size(). It scans from the top and stops at the first
     * zero-id row, the separator, so items below it never count. Example: rows A(selected),
     * B(selected), C(not selected), separator gives false.
     */
    public final void  updateSelectAll() {
        if(mCount != 0 && mCount<=mDatas.size()){
            boolean isSelectAll = true;
            for (ItemBo   itemBo:  mDatas) {
                if(itemBo.getItemId() != 0){
                    if(!itemBo.isSelectItem()) {
                        isSelectAll = false;
                        break;
                    }
                } else
                 break;
            }
            if(callback != null)
                callback.updateCheckBox(isSelectAll);
        }
    }

    public void setArrivalNotifyInfo(ArrivalNotifyInfoBo arrivalNotifyInfo) {
        this.arrivalNotifyInfo = arrivalNotifyInfo;
    }

    /**
     * Hands the row's replenishment_tv to ItemBindDataUtils with three lambdas. The first ignores
     * its Boolean. The second supplies the shared background. The third handles a tap.
     */
    public final void bindReplenish(ViewHolder holder, ItemBo item, int position, View... clickViews) {
        ItemBindDataUtils.bindReplenish(holder, R.id.replenishment_tv, item, arrivalNotifyInfo,
                true, position,
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {

                        return null;
                    }
                }, new Function0<Drawable>() {
                    @Override
                    public Drawable invoke() {
                        if (replenishBackground == null)
                            replenishBackground = new ShapeBuilder().roundRadius(10)
                                    .stroke(R.color.text_80F10D3B, 0.5f)
                                    .build();
                        return replenishBackground;
                    }
                }, new Function3<View, ItemBo, Integer, Boolean>() {
                    @Override
                    public Boolean invoke(View view, ItemBo itemBo, Integer integer) {
                        if (replenishHandler == null) {
                            replenishHandler = new ReplenishHandler();
                        }
                        // Source "3" and this adapter go to the handler. The result is applied
                        // only to mClickedItem with the same item id, so a later getClickedItem
                        // copy carries notify status 1 and the returned count text.
                        replenishHandler.requestArrivalWithCallback(view.getContext(), itemBo, "3", TrackAdapter.this, integer, new Consumer<ArrivalNotifyBo>() {
                            @Override
                            public void accept(ArrivalNotifyBo arrivalNotifyBo) {
                                if (arrivalNotifyBo != null && mClickedItem != null && mClickedItem.getItemId() == arrivalNotifyBo.getItemId()) {
                                    mClickedItem.setNotifyStatus(1);
                                    // An empty data string keeps the previous count description.
                                    if (!TextUtils.isEmpty(arrivalNotifyBo.getData())) {
                                        mClickedItem.setArrivalNotifyCountDesc(arrivalNotifyBo.getData());
                                    }
                                }
                            }
                        });
                        // The tap is reported right away, without waiting for the request result,
                        // and is always treated as handled.
                        YJReportTrack.trackItemReplenish(itemBo.getItemId());
                        return true;
                    }
                });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setGroupInfoMap(Map<Integer, GroupInfo> groupInfoMap) {
        this.groupInfoMap = groupInfoMap;
    }

    /**
     * Requires groupInfoMap to be non-null and mCount to be no larger than mDatas.size(). The
     * first loop scans only the leading rows. It sets the flag on the row matching both ids and
     * stops there. On the way it records where the group's check box row sits, but only if that
     * row comes at or before the target, otherwise refreshPos stays 0. Example: group 7's marked
     * row at 2 and target at 4 gives refreshPos 2.
     */
    public final void selectItem(int groupId, int itemId, boolean select) {
        GroupInfo last = null;
        if(groupInfoMap.containsKey(groupId)){
            last = groupInfoMap.get(groupId);
        }
        int refreshPos = 0;
        for (int position = 0; position < mCount; position++) {
            ItemBo data = mDatas.get(position);
            if(last != null && last.groupId == data.getGroupId() && last.itemId == data.getItemId()){
                refreshPos = position;
            }
            if (data.getGroupId() == groupId && data.getItemId() == itemId) {
                data.setSelectItem(select);
                break;
            }
        }
        // The group counts as fully selected only if every row with this group id in all of mDatas
        // is selected. The flag is then written only on rows before the separator.
        if (select) {
            boolean grop = true;
            for (ItemBo data : mDatas) {
                if (data.getGroupId() == groupId) {
                    if(!data.isSelectItem())
                        grop = false;
                }
            }
            for (int i = 0; i < mDatas.size(); i++) {
                ItemBo data = mDatas.get(i);
                if (data.getItemId() == 0)
                    break;
                if (data.getGroupId() == groupId) {
                    data.setSelectGrop(grop);
                }
            }
        } else {
            // Clearing any one item always clears the group flag for the whole group.
            for (int i = 0; i < mDatas.size(); i++) {
                ItemBo data = mDatas.get(i);
                if (data.getItemId() == 0)
                    break;
                if (data.getGroupId() == groupId) {
                    data.setSelectGrop(false);
                }
            }
        }
        // Only the row with the group check box is redrawn. The tapped item's own box already
        // shows its new state.
        if(getItemCount()>refreshPos) {
            notifyItemChanged(refreshPos);
            updateSelectAll();
        }
    }


    /**
     * All four delegates read this value, so it must be set before the adapter is notified of new
     * data.
     */
    public void setHeaderCount(int headerCount) {
        this.mCount = headerCount;
    }

    public void setChooseCallback(TrackActivity.LchooseCallback callback) {
        this.callback = callback;
    }

    /**
     * Binds the leading tracked rows through CommonGuideItemView and adds the edit-mode check
     * boxes and seller-specific layout tweaks.
     */
    public class CommonItemViewDelegate implements ItemViewDelegate<ItemBo> {

        private CommonItemViewDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_item_item_small_track_itemview_new;
        }

        @Override
        public boolean isForViewType(ItemBo item, int position) {
            // Only positions before the separator that hold a real item id, so a zero id is
            // excluded.
            return position < mCount && item.getItemId() > 0;
        }

        @Override
        public void convert(ViewHolder holder, final ItemBo item, final int position) {

            // ck is the group check box and ck_item is the per-row check box.
            final CheckBox ck = holder.getView(R.id.ck);
            final CheckBox boxItem = holder.getView(R.id.ck_item);
            new CommonGuideItemView(holder, true) {

                @Override
                public void bindExtra() {
                    // Listeners are detached first so that the setChecked calls below, on a
                    // recycled holder, do not fire the listener bound for the previous row.
                    ck.setOnCheckedChangeListener(null);
                    boxItem.setOnCheckedChangeListener(null);
                    // item与分组信息记录的item对应时显示分组勾选框，表示整组的选中状态
                    if(groupInfoMap!=null){
                        // Group id 0 never shows a group check box. For any other group, only the
                        // row whose item id equals GroupInfo.itemId shows it, titled with
                        // GroupInfo.title.
                        final int group=item.getGroupId();
                        if(group!=0&&groupInfoMap.containsKey(group)){
                            final GroupInfo    info=groupInfoMap.get(group);
                            if(info!=null&&info.itemId==item.getItemId()){
                                ViewModifyUtils.setVisibility(ck,View.VISIBLE);
                                ck.setText(info.title);
                            }else{
                                ViewModifyUtils.setVisibility(ck);
                            }
                        }else{
                            ViewModifyUtils.setVisibility(ck);
                        }
                    }else{
                        ViewModifyUtils.setVisibility(ck);
                    }
                    // Checked states are restored only in edit mode. Outside edit mode both boxes
                    // are left as they are.
                    boxItem.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                    if (isEditMode) {
                        boxItem.setChecked(item.isSelectItem());
                        if(ck.getVisibility()==View.VISIBLE){
                            ck.setChecked(item.isSelectGrop());
                        }
                    }
                    boxItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The isPressed check ignores programmatic changes. For example,
                            // onItemClick toggles this box and then calls selectItem itself, so
                            // the guard keeps selectItem from running twice.
                            if (!buttonView.isPressed())
                                return;
                            selectItem(item.getGroupId(), item.getItemId(), isChecked);
                        }
                    });
                    // The selector drawable is added only in edit mode and removed otherwise, and
                    // only on a visible group check box.
                    if (isEditMode) {
                        if (ck.getVisibility() == View.VISIBLE) {
                            ViewModifyUtils.setLeftDrawableResPadding(ck, R.drawable.select_track);
                        }
                    } else {
                        if (ck.getVisibility() == View.VISIBLE) {
                            ViewModifyUtils.setLeftDrawablePadding(ck, null);
                        }
                    }

                    ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // Recorded before the press check, so states set while binding are
                            // stored too.
                            groupChecked.put(item.getGroupId(), isChecked);
                            if (!buttonView.isPressed())
                                return;
                            // A user tap applies the state to every row of the group up to the
                            // separator. The whole list is redrawn because several rows change at
                            // once.
                            for (ItemBo data : getDatas()) {
                                if (data.getItemId() == 0) {
                                    break;
                                }
                                if (data.getGroupId() == item.getGroupId()) {
                                    data.setSelectGrop(isChecked);
                                    data.setSelectItem(isChecked);
                                }
                            }
                            notifyDataSetChanged();
                            updateSelectAll();
                        }
                    });

                }

                @Override
                public void onBindComplete() {
                    // The find-similar view and null are passed as clickViews.
                    bindReplenish(holder, item, position, getHolderWrapper().getFindSimilarView(), null);
                    ViewModifyUtils.setVisibility(getHolderWrapper().getShareView(), Authentication.getInstance().isGuest() ? View.GONE : View.VISIBLE);

                    // Runs after the guest check, so a visible replenish button always hides the
                    // share view.
                    if (getHolderWrapper().getReplenishView() != null) {
                        if (getHolderWrapper().getReplenishView().getVisibility() == View.VISIBLE) {
                            CommonTools.hideView(getHolderWrapper().getShareView());
                        }
                    }
                }

            }.setSeller(shareMode).setFromType(3)
                    .setEdit(isEditMode()).setTypeface(typeface).setCallback(new Callback() {
                @Override
                public boolean onItemClick(@NotNull View view, ItemBo item) {
                    // Outside edit mode the item is remembered and reported with a 1-based
                    // position. In edit mode the tap toggles the row's box and selects through
                    // selectItem. The return value is true only in edit mode.
                    if (!isEditMode) {
                        mClickedItem = item;
                        YJReportTrack.trackFootprintEnterItem("历史浏览", item.getItemId(), position + 1, GrayUtils.getInstance().getInterest());
                    } else {
                        boxItem.setChecked(!boxItem.isChecked());
                        selectItem(item.getGroupId(), item.getItemId(), boxItem.isChecked());
                    }
                    return isEditMode;
                }

                @Override
                public boolean onItemLongClick(@NotNull View view, ItemBo bean) {
                    // Long press is passed to the callback only outside edit mode, but it is
                    // always reported as handled.
                    if (!isEditMode && callback != null)
                        callback.accept(bean);
                    return true;
                }

                @Override
                public boolean onHolderAction(@NotNull View clickView, @NotNull CommonGuideItemView.CommonGuideItemHolderWrapper holder, ItemBo bean, int action) {
                    // Holder action 1 opens find-similar; every other action returns false.
                    if (action == 1) {
                        launchItem(bean, position);
                        return true;
                    }

                    return false;
                }
            }).setPageId("10274").setPosition(position).bindItem(item);
            // Seller rows get smaller buttons and a larger image. setTextSize unit 1 is
            // TypedValue.COMPLEX_UNIT_DIP, so the text is 10dp. Other roles only hide the share
            // icon.
            if(Authentication.getInstance().isSeller()){
                holder.getView(R.id.item_share_iv).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_share_iv).getLayoutParams().width = PhoneUtils.dp2px(46.0f);
                holder.getView(R.id.item_share_iv).getLayoutParams().height = PhoneUtils.dp2px(20.0f);
                holder.getTextView(R.id.tv_share).setTextSize(1,10);
                ResUtils.setLeftDrawableObject(mContext,holder.getTextView(R.id.tv_share),null,0,0);
                ((ConstraintLayout.LayoutParams)holder.getView(R.id.item_share_iv).getLayoutParams()).setMargins(PhoneUtils.dp2px(0.0f),PhoneUtils.dp2px(0.0f),PhoneUtils.dp2px(8.0f),PhoneUtils.dp2px(0.0f));

                holder.getTextView(R.id.tvFindSimilar).setTextSize(1,10);
                holder.getTextView(R.id.tvFindSimilar).setPadding(PhoneUtils.dp2px(8.0f),PhoneUtils.dp2px(3.0f),PhoneUtils.dp2px(8.0f),PhoneUtils.dp2px(3.0f));

                holder.getTextView(R.id.replenishment_tv).setPadding(PhoneUtils.dp2px(8.0f),PhoneUtils.dp2px(3.0f),PhoneUtils.dp2px(8.0f),PhoneUtils.dp2px(3.0f));
                holder.getTextView(R.id.replenishment_tv).setTextSize(1,10);

                ((ConstraintLayout.LayoutParams)holder.getView(R.id.img_cl).getLayoutParams()).goneStartMargin = PhoneUtils.dp2px(10.0f);

                ((ConstraintLayout.LayoutParams)holder.getView(R.id.price_placeholder_view).getLayoutParams()).setMargins(PhoneUtils.dp2px(0.0f),PhoneUtils.dp2px(84.0f),PhoneUtils.dp2px(0.0f),PhoneUtils.dp2px(0.0f));
                ((ConstraintLayout.LayoutParams)holder.getView(R.id.price_container).getLayoutParams()).setMargins(PhoneUtils.dp2px(0.0f),PhoneUtils.dp2px(84.0f),PhoneUtils.dp2px(0.0f),PhoneUtils.dp2px(0.0f));

                holder.getView(R.id.item_iv).getLayoutParams().width = PhoneUtils.dp2px(104.0f);
                holder.getView(R.id.item_iv).getLayoutParams().height = PhoneUtils.dp2px(104.0f);
            }else{
                holder.getView(R.id.item_share_iv).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens find-similar for the item and reports the position as 1-based.
     */
    public final void launchItem(ItemBo bean, int position) {
        ACTLaunch.getInstance().openFindSimilar(bean);
        YJReportTrack.trackSimilarItemClick(bean.getItemId(), position + 1);
    }

    //引导页分组的
    public class GroupLensDelegate implements ItemViewDelegate<ItemBo> {

        private GroupLensDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_item_item_small_track_grouplens;
        }

        @Override
        public boolean isForViewType(ItemBo item, int position) {
            YjLog.appInfoLog("GroupLensDelegate", "position=" + position);
            boolean isEmpty = mCount == 0;
            // The separator is the zero-id row at position mCount, or at position 1 when mCount is
            // 0 because the empty row takes position 0. Example: mCount 5 puts it at position 5.
            return (isEmpty ? position == 1 : position == mCount) && item.getItemId() == 0;
        }

        @Override
        public void convert(ViewHolder holder, ItemBo item, int pos) {
        }
    }

    //通用空页面
    public class EmptyDelegate implements ItemViewDelegate<ItemBo> {

        private EmptyDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_item_track_empty;
        }

        @Override
        public boolean isForViewType(ItemBo item, int position) {
            YjLog.appInfoLog("EmptyDelegate", "position=" + position);
            // Used only for position 0 when there are no tracked rows, whatever the item holds.
            return mCount == 0 && position == 0;
        }

        @Override
        public void convert(ViewHolder holder, ItemBo item, int pos) {
            TextView view = holder.getView(R.id.channel_empty_tv);
            // A null or empty keyword leaves the layout's own text.
            if (!TextUtils.isEmpty(keyword)) {
                view.setText(keyword);
            }
            // Clicks are throttled, so quick repeated taps do not open the target several times.
            ViewModifyUtils.bindThrottledClick(holder.getView(R.id.full_site_search_btn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACTLaunch.getInstance().openSelectFragmentByAuth();
                }
            });
        }
    }

    /**
     * Rows after the separator, bound in the two-column layout.
     */
    public class GroupLensItemDelegate implements ItemViewDelegate<ItemBo> {

        private GroupLensItemDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return CommonGuideItemView.getGuideDoubleLayout();
        }

        @Override
        public boolean isForViewType(ItemBo item, int position) {
            YjLog.appInfoLog("GroupLensItemDelegate", "position=" + position + "mCount=" + mCount +
                    "item.getItemId()=" + item.getItemId());
            return position > mCount && item.getItemId() > 0;
        }

        @Override
        public void convert(ViewHolder holder, ItemBo item, int pos) {
            new CommonGuideItemView(holder).setSeller(shareMode).setTypeface(typeface)
                    .setFromType(3).setDouble(true).setMarkAdapter(true).setAdapterScreen(true)
                    .setCallback(new SimpleCallback() {
                        @Override
                        public boolean onItemClick(@NotNull View view, @NotNull ItemBo bean) {
                            // Converts the adapter position to a 1-based rank among these rows.
                            // With mCount 0 the first one is at 2 and gets rank 1. With mCount 4
                            // the separator is at 4, so position 5 gets rank 1.
                            int rightPos = mCount == 0 ? pos - 1 : pos - mCount;
                            YJReportTrack.trackFootprintEnterItem("猜你喜欢", bean.getItemId(), rightPos, GrayUtils.getInstance().getInterest());
                            return super.onItemClick(view, bean);
                        }
                    }).bindItem(item);
            // Margins are reset first because the holder may be reused from another position.
            UIUtils.setMargins2(holder.itemView, 0, 0, 0, 0);
            // The first row after the separator must get the left-column margins (12 left, 4
            // right). Its parity depends on mCount. With mCount 0 it sits at 2 (even). With mCount
            // 3 it sits at 4 (even). With mCount 4 it sits at 5 (odd), which is why the
            // even-mCount branch swaps the two cases.
            if (mCount == 0 || mCount % 2 == 1) {
                if (pos % 2 == 0) {
                    UIUtils.setMargins2(holder.itemView, 12, 8, 4, 0);
                } else {
                    UIUtils.setMargins2(holder.itemView, 4, 8, 12, 0);
                }
            } else {
                if (pos % 2 == 0) {
                    UIUtils.setMargins2(holder.itemView, 4, 8, 12, 0);
                } else {
                    UIUtils.setMargins2(holder.itemView, 12, 8, 4, 0);
                }
            }
        }
    }

}
