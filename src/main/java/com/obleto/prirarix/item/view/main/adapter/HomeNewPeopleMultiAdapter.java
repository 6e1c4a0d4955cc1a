/*
 * Binds one home-screen card, made of a rounded banner image and a horizontal row of products
 * taken from a NewPeopleBo, and reports product exposure as that row scrolls. convert hands each
 * bind to bindItem, which sizes the card's views and wires the banner click to a web, topic or
 * item-detail launch chosen by jump type. It also builds a fresh HomeNewPeopleProductAdapter for
 * the product RecyclerView. A scroll listener records the visible position range when scrolling
 * goes idle or starts dragging, and each later onScrolled walks the children to send an exposure
 * event for each product lying fully inside the content width. Boolean tags on the views, cleared
 * once a view leaves the screen, keep a product from being reported twice while it stays in view.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.NewPeopleBo;
import com.obleto.prirarix.item.view.main.utils.NewPeopleReportUtil;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import java.util.List;

public class HomeNewPeopleMultiAdapter extends AbstractNewPeopleAdapter {

    private RecyclerView productList;
    private HomeNewPeopleProductAdapter productAdapter;
    private String reportSource = "";

    /**
     * These pixel values are computed once when the class loads. contentWidth is the screen width
     * less a 12dp margin on each side: on a 1080px screen at density 3 it is 1080 - 36 * 2 =
     * 1008px, the bound that isItemInBounds tests against.
     */
    static final int itemMargin = DpUtil.dp2px(12.0F);
    static final int smallMargin = DpUtil.dp2px(6.0F);
    static final int contentWidth = DpUtil.getScreenWidth(Cxt.get()) - itemMargin * 2;
    /**
     * The visible range of the product row, filled by onScrollStateChanged and read by onScrolled
     * to know how many children to check. hasScrolled stays false until the first idle or dragging
     * state, so no exposure runs before a range is known.
     */
    int firstVisiblePosition;
    int lastVisiblePosition;
    boolean hasScrolled = false;
    /**
     * Each isItemInBounds call sets this to whether the view it just checked lay wholly outside
     * the content area. reportVisibleItem reads it right after that call to decide whether to
     * clear the view's exposure tag.
     */
    private boolean wasOffScreen = true;

    HomeNewPeopleMultiAdapter(@NonNull Context context, NewPeopleBo newPeopleBo) {
        super(context, new SingleLayoutHelper(), newPeopleBo, R.layout.yj_item_item_new_people_multi);
    }

    @Override
    public void convert(ViewHolder viewHolder, NewPeopleBo item, int position) {
        bindItem(viewHolder, item, position);
    }

    /**
     * A null model is skipped entirely. The holder is stored on the instance before binding, and
     * the spacer below the card shows only when bottomLineType is 1.
     */
    protected void bindItem(ViewHolder viewHolder, NewPeopleBo newPeopleBo, int position) {
        if (newPeopleBo == null) {
            return;
        }
        this.viewHolder = viewHolder;
        applyLayoutSizes(viewHolder);
        bindBanner(viewHolder, newPeopleBo);
        bindProductSection(viewHolder, newPeopleBo);
        UIUtils.setVisibleOrGone(viewHolder.getView(R.id.vSpacing), newPeopleBo.getBottomLineType() == 1);
    }

    private void bindBanner(ViewHolder viewHolder, final NewPeopleBo newPeopleBo) {
        ImageView ivBanner = (ImageView) viewHolder.getView(R.id.ivBannerImg);
        final NewPeopleBo.NewerIndexResourceBo indexResource = newPeopleBo.getNewerIndexResource();
        if (indexResource != null) {
            ImageLoaderUtils.setImageRound(4.0F, indexResource.getBackdropImage(), ivBanner, R.drawable.bg_newcomer_activity_banner);
        }

        // The listener is set even when there is no index resource; a click then returns early,
        // with no launch and no report.
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (indexResource == null) {
                    return;
                }
                // Type 1 opens jumpValue as a web URL and type 2 as a topic id. Type 3 opens it as
                // an item id, but only when it is numeric. Any other type launches nothing, yet
                // the status report below still runs for every non-null resource.
                switch (indexResource.getJumpType()) {
                    case 1:
                        ACTLaunch.getInstance().openWebUrl(indexResource.getJumpValue());
                        break;
                    case 2:
                        ACTLaunch.getInstance().openSpecialTopicById(indexResource.getJumpValue());
                        break;
                    case 3:
                        if (StringUtils.isNumeric(indexResource.getJumpValue())) {
                            ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(indexResource.getJumpValue()));
                        }
                        break;
                }
                NewPeopleReportUtil.reportStatus(newPeopleBo.getIndexType());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return ItemViewType.NEW_PEOPLE_MULTI.getValue();
    }

    private void bindProductSection(ViewHolder holder, NewPeopleBo newPeopleBo) {
        // The product row is built only when the banner resource is present, even though it reads
        // the item list rather than that resource.
        if (holder == null || newPeopleBo == null || newPeopleBo.getNewerIndexResource() == null) {
            return;
        }

        setupProductList(holder, newPeopleBo.getNewerIndexItemList(), newPeopleBo);
    }

    private void setupProductList(ViewHolder holder, final List<NewPeopleBo.CommodityBo> commodityList, final NewPeopleBo newPeopleBo) {
        // With no products, nothing is set on the RecyclerView here.
        if (holder == null || CollectionUtils.isEmpty(commodityList) || newPeopleBo == null) {
            return;
        }

        // A new product adapter is made on every bind and replaces the field. The index type it
        // receives decides whether the product corner tags show.
        productAdapter = new HomeNewPeopleProductAdapter(commodityList, newPeopleBo.getIndexType());
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows of view type 17, the product layout the product adapter registers,
                // open item detail. The click position is sent along with the report.
                if (adapter != null && CollectionUtils.isNotEmpty(adapter.getData()) && adapter.getItemViewType(position) == 17) {
                    final NewPeopleBo.CommodityBo commodityBo = adapter.getData().get(position) instanceof NewPeopleBo.CommodityBo ? (NewPeopleBo.CommodityBo) adapter.getData().get(position) : null;
                    if (commodityBo != null) {
                        ACTLaunch.getInstance().openItemDetailById(commodityBo.getItemId());
                        NewPeopleReportUtil.reportStatusWithCount(newPeopleBo.getIndexType(), position, commodityBo.getItemId());
                    }
                }
            }
        });

        productList = (RecyclerView) holder.getView(R.id.rvProduct);
        productList.setLayoutManager(new LinearLayoutManager(holder.getContext(), RecyclerView.HORIZONTAL, false));
        productList.setAdapter(productAdapter);
        // Called after setAdapter, so the first bind of this view gets its listener too.
        initProductScrollListener(productList);
    }

    /**
     * Card, list and spacer dimensions are set in code on every bind and override the layout
     * file's values, so these numbers decide what is rendered.
     */
    private void applyLayoutSizes(ViewHolder holder) {
        // flItemView：高度212dp
        UIUtils.setSize(holder.getView(R.id.flItemView), 0.0F, 212.0F);
        // 卡片container间距：左右12dp，上下0dp
        UIUtils.setMargins2(holder.getView(R.id.flItemView), 12.0F, 0.0F, 12.0F, 0.0F);
        // 商品列表高度固定152dp
        UIUtils.setSize(holder.getView(R.id.rvProduct), 0.0F, 152.0F);
        // 内容边距：左右8dp，上12dp，下8dp
        UIUtils.setPaddingScaled(holder.getView(R.id.rvProduct), 8.0F, 12.0F, 8.0F, 8.0F);

        // 商品列表间距：左8dp，上3dp，右0dp，下8dp
        UIUtils.setMargins2(holder.getView(R.id.rvProduct), 8.0F, 3.0F, 0.0F, 8.0F);
        // 底部分隔高度12dp
        UIUtils.setSize(holder.getView(R.id.vSpacing), 0.0F, 12.0F);
    }

    /**
     * Registers the listener only once the RecyclerView has an adapter. Both callbacks share the
     * firstVisiblePosition, lastVisiblePosition and hasScrolled fields.
     */
    @CatchException
    private void initProductScrollListener(RecyclerView rv) {
        if (rv == null || rv.getAdapter() == null) {
            return;
        }
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (hasScrolled) {
                    // Child indices run from 0 to last minus first, so with positions 2 to 5
                    // visible it checks children 0 through 3. Null children are skipped.
                    for (int i = 0; i <= (lastVisiblePosition - firstVisiblePosition); i++) {
                        if (recyclerView.getChildAt(i) != null) {
                            View subView = recyclerView.getChildAt(i);
                            reportVisibleItem(recyclerView, subView);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Positions are refreshed only at idle and at drag start, not while settling, so
                // during a fling onScrolled uses the range captured when the drag began.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                        lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    }
                    hasScrolled = true;
                }
            }
        });
    }

    private void reportVisibleItem(RecyclerView rv, View subView) {
        if (rv == null || subView == null) {
            return;
        }

        // The adapter's data list is needed to map a view to its commodity, so an adapter that is
        // not a BaseQuickAdapter leads to no report.
        BaseQuickAdapter adapter = rv.getAdapter() != null && rv.getAdapter() instanceof BaseQuickAdapter ? (BaseQuickAdapter) rv.getAdapter(): null;
        if (adapter != null && CollectionUtils.isNotEmpty(adapter.getData())) {
            if (isItemInBounds(subView)) {
                int indexOfVisibleItem = -1;
                if (rv.getLayoutManager() != null) {
                    // The index stays -1 without a layout manager, and it is checked with
                    // isValidIndex before use.
                    indexOfVisibleItem = rv.getLayoutManager().getPosition(subView);
                }

                NewPeopleBo.CommodityBo commodityBo = null;
                if (CollectionUtils.isValidIndex(adapter.getData(), indexOfVisibleItem)) {
                    commodityBo = (NewPeopleBo.CommodityBo) adapter.getData().get(indexOfVisibleItem);
                }

                // tag 标记该 item 是否已曝光，避免重复上报
                if ((subView.getTag() instanceof Boolean? !(Boolean) subView.getTag() : true) && commodityBo != null) {
                    // A missing or non-Boolean tag counts as not yet reported.
                    reportExposure(reportSource, commodityBo);
                    subView.setTag(true);
                }
            } else if (wasOffScreen) {
                subView.setTag(false);
            }
        }
    }

    /**
     * Uses the view's x inside the RecyclerView. A 303px cell at x 20 ends at 323, inside a 1008px
     * content width, so it counts; a cell at x 0 does not, because the left test is strict.
     */
    private boolean isItemInBounds(View view) {
        if (view == null) {
            return false;
        }

        int xPos = (int) view.getX();
        int width = view.getWidth();
        int xEnd = width + xPos;
        //判断item是否完整显示在内容区域内
        final boolean inLeftArea = xPos > 0; //x位置大于0
        final boolean isRight = xEnd < contentWidth; //右端位置小于内容宽度
        // Set as a side effect: it is true only when the view lies wholly left of 0 or wholly
        // right of contentWidth, and any partial overlap leaves it false.
        wasOffScreen = xEnd < 0 || xPos > contentWidth;
        return inLeftArea && isRight;
    }

    private void reportExposure(String reportSource, NewPeopleBo.CommodityBo commodityBo) {
        if (commodityBo == null) {
            return;
        }

        String reportId = "" + commodityBo.getItemId();
        // Items of type 18 are reported under a fixed label instead of their item id. The page id,
        // point id and page name are fixed for this card.
        if (commodityBo.getItemType() == 18) {
            reportId = "更多福利";
        }
        YjReportEvent.exposure()
                .withPageId("10001")
                .withPointId("23332")
                .withPageName("新人橱窗A")
                .putValue("source", reportSource)
                .withItemId(reportId)
                .send();
    }
}
