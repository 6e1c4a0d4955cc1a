/*
 * Binds a list of recommended items into a two-column grid of rounded white cards, each with an
 * image, a title, a price, a stock mask and marks. Margins are chosen by column, by first row and
 * by layoutStyle. Each card gets a click handler that sends a report event chosen by layoutStyle
 * and, for style 1, by whether the clicked id matches recommendItem or pandoraItem. The first bind
 * of each item id is recorded into parallel lists that the IRecommendAdapter getters return. The
 * source index and report tag are set by callers and read by the click reports.
 */
package com.obleto.prirarix.order.activity.logistics.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.transform.CornerTransform;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function3;

public class RecommendAdapter extends DelegateAdapter.Adapter<ViewHolder> implements IRecommendAdapter {

    public final Context context;
    public final List<ItemBo> items;
    public final Drawable background;
    public final boolean hasAuth;
    /**
     * Each item id is added once, on its first bind, together with its position in the positions
     * list at the same index. reasonItemIds and trackDataList only get an entry when the value is
     * non-empty, so their indexes do not line up with this list.
     */
    public final List<Integer> seenItemIds = new ArrayList<>();
    public final List<Integer> reasonItemIds = new ArrayList<>();
    public final List<Integer> positions = new ArrayList<>();
    public final List<String> trackDataList = new ArrayList<>();
    /**
     * Set from outside; while either is null, its special click report is skipped and the generic
     * style-1 report is used.
     */
    public ItemBo pandoraItem, recommendItem;
    public String sourceId;
    public int listPosition;
    /**
     * Selects both the margin scheme and the click report: 1, 2 and 3 are handled explicitly, and
     * any other value takes the fallback branches.
     */
    public final int layoutStyle;

    public RecommendAdapter(@NonNull Context context, List<ItemBo> items,int layoutStyle) {
        this.context = context;
        this.items = items;
        // Built once and set on every bound card, so all cards share one drawable instance.
        this.background = new ShapeBuilder()
                .solidColor(R.color.white)
                .cornerRadius(8f)
                .build();
        // Read only at construction, so a later change in seller status is not seen by this
        // adapter's price binding.
        this.hasAuth = Authentication.getInstance().isSeller();
        this.layoutStyle = layoutStyle;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns, so even positions land in the left column and odd positions in the right;
        // auto-expand is off so cells in an incomplete last row are not stretched.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every position inflates the same layout.
        return ViewHolder.createViewHolder(context, parent, R.layout.item_recommend);
    }

    /**
     * Sets the grid cell margins: even positions are the left column, odd ones the right column,
     * and the first row has no top margin.
     */
    public final void setItemMargin(View container, int position) {
        // Styles 1, 2 and 3 give identical margins, with 12 on the outer edge and 4 on the inner
        // edge, while any other style uses 0 on the outer edge. Example for style 1 at position 3:
        // odd, so left 4, top 8 and right 12; at position 1 the top is 0.
        if(layoutStyle == 1 || layoutStyle == 2) {
            if (position % 2 == 0) {
                ViewModifyUtils.setMarginsWithFlags(container, 12, position == 0 ? 0 : 8, 4, 0);
            } else {
                ViewModifyUtils.setMarginsWithFlags(container, 4, position == 1 ? 0 : 8, 12, 0);
            }
        }else if(layoutStyle == 3){
            if (position % 2 == 0) {
                ViewModifyUtils.setMarginsWithFlags(container, 12, position == 0 ? 0 : 8, 4, 0);
            } else {
                ViewModifyUtils.setMarginsWithFlags(container, 4, position == 1 ? 0 : 8, 12, 0);
            }
        }else {
            if (position % 2 == 0) {
                ViewModifyUtils.setMarginsWithFlags(container, 0, position == 0 ? 0 : 8, 4, 0);
            } else {
                ViewModifyUtils.setMarginsWithFlags(container, 4, position == 1 ? 0 : 8, 0, 0);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The margin goes on the outer container while the card background goes on the inner
        // layout.
        View container = holder.getView(R.id.cl_item_recommend);
        setItemMargin(container, position);

        ConstraintLayout clItemLayout = (ConstraintLayout) holder.getView(R.id.cl_item_layout);
        clItemLayout.setBackground(background);

        ImageView ivGoodsImg = (ImageView) holder.getView(R.id.iv_goods_pic);
        ImageView ivAdvertImg = (ImageView) holder.getView(R.id.iv_advert_img);
        TextView tvRecommendReason = holder.getView(R.id.tvRecommendReason);
        ItemBo item = items.get(position);
        // Visibility is reset on every bind because holders are recycled and may carry state from
        // another item.
        ivAdvertImg.setVisibility(View.GONE);
        clItemLayout.setVisibility(View.VISIBLE);
        if(StringUtils.isNotEmptyObject(item.getRecommendReason())){
            tvRecommendReason.setVisibility(View.VISIBLE);
            tvRecommendReason.setText(item.getRecommendReason());
        }else {
            tvRecommendReason.setVisibility(View.GONE);
        }
        int titleId = R.id.tv_goods_name;
        // The title binding gets 1 when a recommendation reason is shown and 2 when it is not.
        ItemBindDataUtils.bindTitle(holder, titleId, item, StringUtils.isNotEmptyObject(item.getRecommendReason())?1:2);

        // A new transform is built for each bind; the 8dp radius is converted to pixels for the
        // current screen.
        CornerTransform transformation = new CornerTransform(context, PhoneUtils.dpToPx(context, 8f));
        transformation.setCorners(false, false, true, true);
        ImageLoaderUtils.loadImage(ivGoodsImg, item.getItemImgSmall(), R.drawable.ic_placeholde_square_top_round, transformation);
        int priceId = R.id.tv_goods_price;
        ItemBindDataUtils.bindPrice(holder, priceId, item, hasAuth);

        int llGoodsIconMaskId = R.id.ll_goods_icon_mask;
        int ivGoodsIconMaskId = R.id.iv_goods_icon_mask;
        ItemBindDataUtils.bindNoGoodsMask(holder, llGoodsIconMaskId, ivGoodsIconMaskId, item);

        int llGoodsMarkId = R.id.ll_goods_mark;
        ItemBindDataUtils.bindMarkWidthCategory(holder, llGoodsMarkId, titleId, item, true);

        // The index passed is position + 1, so currentIndex in the callback is 1-based; the first
        // cell reports index 1.
        ItemBindDataUtils.bindItemClick(holder, item, position + 1, new Function3<View, ItemBo, Integer, Boolean>() {
            @Override
            public Boolean invoke(View view, ItemBo itemBo, Integer currentIndex) {

                // For style 1, recommendItem is matched by id before pandoraItem, and only the
                // recommendItem and generic reports carry getSourceIndex().
                if(layoutStyle == 1) {
                    if (recommendItem != null && (itemBo.getItemId() == recommendItem.getItemId())) {
                        YjReportEvent.others()
                                .withPageId("10015")
                                .withPointId("26047")
                                .withActivityId(recommendItem.getLimitActivityId())
                                .withContentType("商品")
                                .withContentSource(IBaseUrl.recommendResourcebitId)
                                .withContentId(recommendItem.getItemId())
                                .withSourceContentId(recommendItem.getItemBizWordsBo().getResourceConfigureId())
                                .withListIndex(getSourceIndex())
                                .withIndex(currentIndex)
                                .send();
                    } else if (pandoraItem != null && (itemBo.getItemId() == pandoraItem.getItemId())) {
                        YjReportEvent.others()
                                .withPageId("10015")
                                .withPointId("26047")
                                .withActivityId(pandoraItem.getLimitActivityId())
                                .withContentType("商品")
                                .withContentSource(IBaseUrl.pandoraNewFlowSixResourceId)
                                .withContentId(pandoraItem.getItemId())
                                .withSourceContentId(pandoraItem.getItemBizWordsBo().getResourceConfigureId())
                                .withIndex(currentIndex)
                                .send();
                    } else {
                        YjReportEvent.clickList()
                                .withPageId("10015")
                                .withPointId("21249")
                                .withContentType("为你推荐")
                                .withPointName("推荐商品点击")
                                .withItemId(itemBo.getItemId())
                                .withItemTrackData(itemBo.getItemTrackData())
                                .withEventName("click_list")
                                .withListIndex(getSourceIndex())
                                .send();
                    }
                }else if(layoutStyle == 2) {
                    // The content name falls back to an empty string when there is no reason, and
                    // the test id comes from getReportTag().
                    YjReportEvent.clickList()
                            .withPageId("10039")
                            .withPointId("23944")
                            .withContentName(StringUtils.isNotEmptyObject(itemBo.getRecommendReason())?itemBo.getRecommendReason():"")
                            .withAbTestIdNotEmpty(getReportTag())
                            .withContentId(itemBo.getItemId())
                            .withItemTrackData(itemBo.getItemTrackData())
                            .withEventName("click_list")
                            .withListIndex(getSourceIndex())
                            .send();
                }else {
                    // All other styles send the item id and the 1-based index as strings.
                    YJReportTrack.reportPageEvent("推荐商品点击", "21270", "为你推荐", itemBo.getItemId() + "", currentIndex+"");
                }
                return false;
            }
        });
        // Deduplicates by item id with a linear search, so scrolling back and rebinding adds
        // nothing. If the same id appears at two positions, only the first bound position is kept.
        if (!seenItemIds.contains(item.getItemId())) {
            seenItemIds.add(item.getItemId());
            positions.add(position);
            if(StringUtils.isNotEmptyObject(item.getRecommendReason())){
                reasonItemIds.add(item.getItemId());
            }
            if(StringUtils.isNotEmptyObject(item.getItemTrackData())){
                trackDataList.add(item.getItemTrackData());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null item list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public List<Integer> getExposedPositions() {
        // Returns the live list, so the caller sees entries added by later binds.
        return positions;
    }

    @NonNull
    @Override
    public List<String> getItemTrackDataList(){
        return trackDataList;
    }

    @NonNull
    @Override
    public List<Integer> getExposedItemIds() {
        return seenItemIds;
    }

    @Override
    public int getSourceIndex(){
        // Stays 0 until setSourceIndex is called.
        return listPosition;
    }

    @Override
    public void setSourceIndex(int listPosition) {
        this.listPosition = listPosition;
    }

    @NonNull
    @Override
    public List<Integer> getReasonItemIds() {
        return reasonItemIds;
    }

    @Override
    public String getReportTag() {
        // Stays null until setReportTag is called.
        return sourceId;
    }

    @Override
    public void setReportTag(String sourceId) {
        this.sourceId = sourceId;
    }
}
