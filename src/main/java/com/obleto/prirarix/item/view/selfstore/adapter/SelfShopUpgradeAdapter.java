/*
 * Shows the upgrade section of a self-shop page as a grid where each row is a title, a product
 * card, or an empty or retry placeholder, all built from one shared layout whose parts are
 * switched on and off by visibility. The constructor installs spanSizeLookup on the given
 * GridLayoutManager, so title and placeholder rows take two spans and product rows one. isTitleRow
 * drives both that span choice and the branch taken in onBindViewHolder. Product rows are handed
 * to CommonGuideItemView. Its click callback reports the tap, then either routes straight to the
 * item or falls back to the view's default handling, depending on openItemDirect.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.selfshop.UpgradeBo;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.listener.shop.OnGotoHomeListener;
import com.obleto.prirarix.personalized.utils.MarsShopItemRouteUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.prirarix.personalized.view.CommonGuideItemView;
import com.obleto.prirarix.personalized.view.SimpleCallback;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SelfShopUpgradeAdapter extends RecyclerView.Adapter<ViewHolder> {

    public Context context;
    public List<UpgradeBo.ItemData> items;
    public GridLayoutManager layoutManager;
    public Typeface typeface;
    /**
     * Captured once from Authentication in the constructor and passed to every card as its seller
     * flag; the seller action view's visibility instead re-reads Authentication on each bind.
     */
    public boolean isMember;
    public boolean openItemDirect;//跳转商品时直接跳转商品详情
    public boolean hideActions;//隐藏商品卡片上的操作视图
    public OnGotoHomeListener gotoHomeListener;
    public OnRetryListener retryListener;

    public SelfShopUpgradeAdapter(@NonNull Context context, GridLayoutManager layoutManager, @NonNull List<UpgradeBo.ItemData> items) {
        this.context = context;
        this.items = items;
        this.layoutManager = layoutManager;
        // Field initializers run before the constructor body, so spanSizeLookup is already set
        // here; items is assigned just above, which isTitleRow needs once the grid starts asking
        // for span sizes.
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        isMember = Authentication.getInstance().isSeller();
        typeface = TypefaceUtils.getDinSemiBoldTypeface();
    }

    public GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Example: an item with a non-empty title, or any item whose isEmpty is true, gets
            // span size 2; an untitled product item gets 1.
            return isTitleRow(position) ? 2 : 1;
        }
    };

    /**
     * A row counts as full-width when its data is empty or carries a title; a null list never
     * yields a title row. The position must be inside the list because items is indexed directly.
     */
    public final boolean isTitleRow(int position) {
        if (items != null) {
            UpgradeBo.ItemData data = items.get(position);
            return data.isEmpty() || !TextUtils.isEmpty(data.getTitle());
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same fixed type, so all rows share one holder layout and
        // onBindViewHolder decides which sections are visible.
        return 32;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return ViewHolder.createViewHolder(context, viewGroup, R.layout.yj_item_self_shop_upgrade_item);
    }

    public void setHideActions(boolean hideActions) {
        this.hideActions = hideActions;
    }

    public void setOpenItemDirect(boolean openItemDirect) {
        this.openItemDirect = openItemDirect;
    }

    public void setOnGotoHomeListener(OnGotoHomeListener gotoHomeListener) {
        this.gotoHomeListener = gotoHomeListener;
    }

    public void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        View titleLayout = holder.getView(R.id.cl_title_layout);
        View doubleItemLayout = holder.getView(R.id.cl_double_item_layout);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_upgrade_title);
        View clEmptyLayout = holder.getView(R.id.cl_empty_layout);
        View clLoadLayout = holder.getView(R.id.cl_load_layout);
        View btnGotoHome = holder.getView(R.id.btn_goto_home);
        View btnRetry = holder.getView(R.id.btn_retry);

        UpgradeBo.ItemData data = items.get(i);
        // In this branch the data is not empty, so isTitleRow reduces to whether the title is
        // non-empty and exactly one of the title and product layouts is shown.
        if (!data.isEmpty()) {
            UIUtils.setVisibleOrGone(clEmptyLayout, false);
            UIUtils.setVisibleOrGone(clLoadLayout, false);
            UIUtils.setVisibleOrGone(titleLayout, isTitleRow(i));
            UIUtils.setVisibleOrGone(doubleItemLayout, !isTitleRow(i));
            if (isTitleRow(i)) {
                tvTitle.setText(data.getTitle());
                UIUtils.setMargins2(tvTitle, 0, 0, 0, 40);
            } else {
                // Products are always bound with isDouble true, then given zero padding and small
                // side and bottom margins to space the cards in the grid.
                bindProductItem(holder, data.getItem(), true, i);
                UIUtils.setPaddingScaled(holder.itemView, 0, 0, 0, 0);
                UIUtils.setMargins2(holder.itemView, 4, 0, 4, 8);
            }
        } else {
            UIUtils.setVisibleOrGone(titleLayout, false);
            UIUtils.setVisibleOrGone(doubleItemLayout, false);
            // The retry flag picks between the load-failure section with its retry button and the
            // plain empty section; exactly one of the two is shown.
            UIUtils.setVisibleOrGone(clEmptyLayout, !data.isRetry());
            UIUtils.setVisibleOrGone(clLoadLayout, data.isRetry());

            //去首页
            if (btnGotoHome != null) {
                // The handler reads gotoHomeListener at click time, so a listener set after
                // binding still receives the tap; with none set the tap does nothing.
                btnGotoHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (gotoHomeListener != null) {
                            gotoHomeListener.onGotoHome();
                        }
                    }
                });
            }

            //重新加载
            if (btnRetry != null) {
                // Like the home button, this reads retryListener only when tapped.
                btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (retryListener != null) {
                            retryListener.onRetry();
                        }
                    }
                });
            }
        }
    }

    /**
     * Called when the retry button in a placeholder row is tapped.
     */
    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * A new CommonGuideItemView is built over the holder on each bind and configured through
     * chained setters; bindItem is the last call in the chain, after every setting has been
     * passed.
     */
    public final void bindProductItem(ViewHolder holder, ItemBo item, boolean isDouble, int position) {
        new CommonGuideItemView(holder, true) {
            @Override
            public void onBindComplete() {
                // With hideActions both the seller and extra action views are hidden; otherwise
                // only the seller action view is touched, shown only when Authentication reports a
                // seller at that moment.
                if (hideActions) {
                    ViewModifyUtils.setVisibility(getHolderWrapper().getSellerActionView(), View.GONE);
                    ViewModifyUtils.setVisibility(getHolderWrapper().getExtraActionView(), View.GONE);
                } else {
                    ViewModifyUtils.setVisibility(getHolderWrapper().getSellerActionView(), Authentication.getInstance().isSeller() ? View.VISIBLE : View.GONE);
                }
            }
        }.setSeller(isMember)
        .setFromType(5)
        .setTypeface(typeface)
        .setDouble(isDouble)
        .setAdapterScreen(true)
        .setCallback(new SimpleCallback() {
            @Override
            public boolean onItemClick(@NotNull View view, @NotNull ItemBo bo) {
                // Every tap is reported with the page id, point id and item id before the
                // navigation choice is made.
                YjReportEvent.clickList()
                        .withPageId("80238")
                        .withPointId("23345")
                        .withItemId(bo.getItemId())
                        .send();
                if (openItemDirect) {//商品直接跳转商品详情
                    // With openItemDirect the tap is consumed here: the item id goes to
                    // MarsShopItemRouteUtils together with a runnable that opens the item detail
                    // page.
                    MarsShopItemRouteUtils.routeToMarsShopItem(bo.getItemId(), new Runnable() {
                        @Override
                        public void run() {
                            ACTLaunch.getInstance().openItemDetailBo(bo);
                        }
                    });
                    return true;
                } else {
                    // Otherwise the card's default click handling decides the result.
                    return super.onItemClick(view, bo);
                }
            }
        })
        .setPageId("80238")
        .setPosition(position)
        .bindItem(item);
    }
}
