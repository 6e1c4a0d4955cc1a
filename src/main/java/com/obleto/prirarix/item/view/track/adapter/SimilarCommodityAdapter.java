/*
 * Renders the find-similar list in a RecyclerView. One list of ItemBo feeds four view delegates,
 * and each row matches at most one of them by its position and item id. A positive id at position
 * 0 is the original item in a single-column card. Id 0 at position 1 is a header image, positive
 * ids after that are similar items in double-column cards, and id -1 at any position is an empty
 * state with a reload button. Seller status and the typeface are read once in the constructor and
 * shared by every card the delegates bind.
 */
package com.obleto.prirarix.item.view.track.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.eventbusbo.SimilarEventBo;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.personalized.view.CommonGuideItemView;
import com.obleto.prirarix.personalized.view.SimpleCallback;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class SimilarCommodityAdapter extends MultiItemTypeAdapter<ItemBo> {

    /**
     * Read only by the debug log in GroupLensItemDelegate.isForViewType.
     */
    public int count = 0;
    /**
     * Pixel sizes derived from 12dp and 3.5dp for this context's screen density.
     */
    public final int largePadding, smallPadding;
    /**
     * Captured once at construction, so a change in seller status is not seen until a new adapter
     * is built.
     */
    public final boolean authorized;
    /**
     * White shape with a corner radius of 4, built once and kept for the adapter's lifetime.
     */
    public final Drawable background;
    public Typeface typeface;

    public SimilarCommodityAdapter(Context context, List<ItemBo> datas) {
        super(context, datas);

        background = new ShapeBuilder().setSolidColorRes(R.color.white).setRadius(4f).build();
        largePadding = PhoneUtils.dpToPx(context, 12);
        smallPadding = PhoneUtils.dpToPx(context, 3.5f);
        authorized = Authentication.getInstance().isSeller();

        // Each delegate's isForViewType tests a distinct position and id combination, so the order
        // of registration does not decide which delegate wins.
        addItemViewDelegate(new CommonItemViewDelegate());
        addItemViewDelegate(new GroupLensDelegate());
        addItemViewDelegate(new GroupLensItemDelegate());
        addItemViewDelegate(new EmptyItemDelegate());
        // Assigned after the delegates are registered; this is early enough because the delegates
        // read it only inside convert, which runs after construction.
        typeface = TypefaceUtils.getDinSemiBoldTypeface();
    }

    /**
     * Position 0 shows the original item, position 1 the similar-goods header image,
     * and later positions the similar items.
     */
    public class CommonItemViewDelegate implements ItemViewDelegate<ItemBo> {

        private CommonItemViewDelegate() {}

        @Override
        public void convert(ViewHolder holder, final ItemBo bo, final int position) {

            // The anonymous override hides the share view for guests and shows it otherwise. Guest
            // status is checked on every bind, unlike seller status, so this view follows the
            // current login.
            new CommonGuideItemView(holder, true) {
                @Override
                public void onBindComplete() {
                    ViewModifyUtils.setVisibility(getHolderWrapper().getShareView(), Authentication.getInstance().isGuest() ? View.GONE : View.VISIBLE);
                }
            }.setSeller(authorized).setFromType(8).setDouble(false).setTypeface(typeface).setAdapterScreen(true)
                    .setCallback(new SimpleCallback() {
                        @Override
                        public boolean onItemClick(@NotNull View v, @NotNull ItemBo bo) {
                            // Reports the clicked item id as an original-item click, then returns
                            // the default handling's result.
                            YJReportTrack.trackOriginalItemClick(bo.getItemId());
                            return super.onItemClick(v, bo);
                        }
                    })
                    .setPageId("80041")
                    .setPosition(position).bindItem(bo);

        }

        @Override
        public int getItemViewLayoutId() {
            return CommonGuideItemView.getGuideSingleLayout();
        }

        @Override
        public boolean isForViewType(ItemBo itemBo, int position) {
            // A positive id is required so that an empty marker (-1) placed at position 0 goes to
            // EmptyItemDelegate instead.
            return position == 0 && itemBo.getItemId() > 0;
        }
    }

    public class GroupLensDelegate implements ItemViewDelegate<ItemBo> {

        private GroupLensDelegate() {}

        @Override
        public void convert(ViewHolder holder, ItemBo bo, int position) {
            ImageView ivSimilarPic = holder.getView(R.id.ivSimilarPic);

            ivSimilarPic.setImageResource(R.drawable.iv_similar_good);
            // Margins 19 and 10 are applied through the flagged helpers on each bind, so a
            // recycled view gets the same spacing again.
            ViewModifyUtils.setTopMarginWithFlags(ivSimilarPic, 19);
            ViewModifyUtils.setBottomMarginWithFlags(ivSimilarPic, 10);

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_item_find_similar_pic;
        }

        @Override
        public boolean isForViewType(ItemBo itemBo, int position) {
            // Id 0 is the header marker; the same id at any other position matches none of the
            // four delegates.
            return position == 1 && itemBo.getItemId() == 0;
        }
    }

    public class GroupLensItemDelegate implements ItemViewDelegate<ItemBo> {

        private GroupLensItemDelegate() {}

        @Override
        public void convert(ViewHolder holder, final ItemBo bo, final int position) {
            // Similar items start at adapter position 2, so position - 1 gives their index for
            // tracking and for setPosition. For example, position 2 becomes 1. bindItem still
            // receives the raw adapter position.
            new CommonGuideItemView(holder, true).setSeller(authorized).setTypeface(typeface).setFromType(8).setDouble(true).setAdapterScreen(false)
                    .setCallback(new SimpleCallback() {
                        @Override
                        public boolean onItemClick(@NotNull View v, @NotNull ItemBo bo) {
                            // mDatas.get(0) is the row at position 0, so each click reports that
                            // row's id together with the clicked item's id and its shifted index.
                            YJReportTrack.trackSimilarGoodsClick(mDatas.get(0).getItemId(), bo.getItemId(), position - 1);
                            return super.onItemClick(v, bo);
                        }
                    })
                    .setPageId("80041")
                    .setPosition(position - 1).bindItem(bo, position);
        }

        @Override
        public int getItemViewLayoutId() {
            return CommonGuideItemView.getGuideDoubleLayout();
        }

        @Override
        public boolean isForViewType(ItemBo itemBo, int position) {
            // Runs on every view-type lookup for this delegate, so it logs once for each row that
            // is checked.
            YjLog.appInfoLog("GroupLensItemDelegate", "position=" + position + "mCount=" + count + "item.getItemId()=" + itemBo.getItemId());
            return position > 1 && itemBo.getItemId() > 0;
        }
    }

    public class EmptyItemDelegate implements ItemViewDelegate<ItemBo> {

        private EmptyItemDelegate() {}

        @Override
        public void convert(ViewHolder holder, ItemBo bo, int position) {
            // Forces the root view to a height of 284 through the flagged helper, giving the empty
            // state a fixed size.
            ViewModifyUtils.setHeightWithFlags(holder.getConvertView(), 284);
            TextView channelEmpty = holder.getView(R.id.channel_empty_tv);
            TextView fullSiteSearchBtn = holder.getView(R.id.full_site_search_btn);
            channelEmpty.setText("没有找到相似商品");
            fullSiteSearchBtn.setText("重新加载");
            ViewModifyUtils.bindThrottledClick(fullSiteSearchBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the button does not reload here. It posts a SimilarEventBo with
                    // value 1 on the default EventBus, so a subscriber registered there can react.
                    EventBus.getDefault().post(new SimilarEventBo(1));
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_item_track_empty;
        }

        @Override
        public boolean isForViewType(ItemBo itemBo, int position) {
            // Position is ignored, so the -1 marker shows the empty state wherever it sits in the
            // list.
            return itemBo.getItemId() == -1;
        }
    }
}
