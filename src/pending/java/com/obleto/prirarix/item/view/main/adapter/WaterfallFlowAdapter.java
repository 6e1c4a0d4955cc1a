/*
 * Virtual-layout delegate adapter whose rows come from items. Each row's getType chooses either a
 * product card (37216) or one shared error/empty layout (37232, 37248, 37264, 37376).
 * onCreateViewHolder inflates the layout for the view type, and onBindViewHolder dispatches to the
 * card binder or to the error and empty binders. Those binders add a retry click that posts a
 * RefreshEnentBo on the default EventBus.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.base.HomeModuleType;
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.TableTimeInfo;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

import kotlin.jvm.functions.Function3;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 瀑布流
 */

public class WaterfallFlowAdapter extends DelegateAdapter.Adapter implements HomeModuleType {
    /**
     * Used to inflate rows, load strings and drawables, and measure the screen width.
     */
    private Context context;


    /**
     * Returned as is from onCreateLayoutHelper, so it decides how the delegate lays out these
     * rows.
     */
    private LayoutHelper layoutHelper;

    /**
     * Each row's getType is its view type, and the list size is the item count, so positions must
     * fall within it.
     */
    private List<TableTimeInfo> items;

    /**
     * 是否有保证金
     */
    private boolean hasDeposit ;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder always returns a ViewHolder.
        bindItemViewHolder((ViewHolder) holder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);

    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;

    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }


    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        int res = 0;
        // 37216 is the product card. The other four types share one layout that bindItemViewHolder
        // fills as an error view or an empty view.
        if (viewType == 37216) {
            res = R.layout.item_water_fall_flow;

        } else if (viewType == 37232
                || viewType == 37248
                || viewType == 37264
                || viewType == 37376) {
            res = R.layout.yj_item_adapter_exception;
        }
        return ViewHolder.createViewHolder(context, parent, res);
    }

    public void bindItemViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 37216) {
            //图文数据

            TableTimeInfo table = items.get(position);
            ImageView picImage = holder.getView(R.id.iv_goods_pic);
            ItemBo itemBo = table.getItemBo() ;

            ItemBindDataUtils.bindTitleAndSubtitle(holder,R.id.tv_goods_name,R.id.tv_subtitle,itemBo,false,true);
            ImageLoaderUtils.setImageRandomRound(itemBo.getItemImgSmall(), picImage, 8, R.drawable.image_load_default1, 0, 0, 3);
            // 价格处理
            ItemBindDataUtils.bindPrice(holder, R.id.tv_goods_deposit , R.id.tv_goods_price,itemBo,hasDeposit) ;
            //标签处理
            ItemBindDataUtils.bindMarkWidthCategory(holder,R.id.ll_goods_mark,R.id.tv_goods_name,itemBo,false);
            //遮罩层处理
            ItemBindDataUtils.bindNoGoodsMask(holder,R.id.ll_goods_icon_mask,R.id.iv_goods_icon_mask,itemBo) ;
            // The callback reports the click through YJReportTrack with the item id, its index,
            // the report page id and the source derived from getItemSource. It returns false, and
            // bindItemClick decides what that means.
            ItemBindDataUtils.bindItemClick(holder,
                    itemBo, position, new Function3<View, ItemBo, Integer, Boolean>() {
                        @Override
                        public Boolean invoke(View view, ItemBo itemBo, Integer index) {
                            YJReportTrack.trackItemClick(itemBo.getItemId(), index,
                                    ItemReportUtil.getReportPageId(),
                                    ItemReportUtil.getReportSource(itemBo.getItemSource()));
                            return false;
                        }
                    });
            // Placed after the binders so the check sees the deposit view as it was bound for this
            // item.
            View tDeposit = holder.getView(R.id.tv_goods_deposit);
            // Visible deposit: deposit top margin 8 and price 0. Hidden: deposit 0 and price 6.
            // Both margins are set in each branch, so a recycled holder never keeps values from
            // the other branch.
            if(tDeposit.getVisibility() == View.VISIBLE ){
                //有保证金
                ViewModifyUtils.setTopMarginWithFlags(holder.getView(R.id.tv_goods_deposit) ,8);
                ViewModifyUtils.setTopMarginWithFlags(holder.getView(R.id.tv_goods_price) ,0);
            }else{
                //无保证金
                ViewModifyUtils.setTopMarginWithFlags(holder.getView(R.id.tv_goods_deposit) ,0);
                ViewModifyUtils.setTopMarginWithFlags(holder.getView(R.id.tv_goods_price) ,6);
            }

        } else if (viewType == 37232 || viewType == 37264) {
            // Error and empty rows take the full screen width, and -2 is WRAP_CONTENT, so their
            // height follows their content.
            holder.getConvertView().setLayoutParams(new VirtualLayoutManager.LayoutParams(PhoneUtils.getScreenWidth(context), -2));
            // 37232 shows the error view and 37264 the empty view, but both post refresh type
            // 37232, so a retry from either sends the same event.
            if (viewType == 37232) {
                bindErrorView(holder, 37232);

            } else {
                bindEmptyView(holder, 37232);
            }


        } else if (viewType == 37248 || viewType == 37376) {
            holder.getConvertView().setLayoutParams(new VirtualLayoutManager.LayoutParams(PhoneUtils.getScreenWidth(context), -2));
            // Same pairing: 37248 is the error view and 37376 the empty view, and both post
            // refresh type 37248.
            if (viewType == 37248) {
                bindErrorView(holder, 37248);
            } else {
                bindEmptyView(holder, 37248);
            }
        }
    }


    /**
     * 错误数据处理
     */
    private void bindErrorView(@NonNull ViewHolder holder, final int type){
        // The text and click handling match bindEmptyView; only the top drawable differs.
        TextView textView = holder.getView(R.id.load_error_txt);
        textView.setText(context.getString(R.string.yj_item_net_work_try_again));
        Drawable empty = ContextCompat.getDrawable(context,R.drawable.common_empty_icon);
        // ContextCompat.getDrawable may return null, and in that case no top drawable is set by
        // this call.
        if(empty != null){
            ViewModifyUtils.setTopDrawable(textView , empty);

        }


        // The listener captures type, so every click posts a new RefreshEnentBo(type) to the
        // default EventBus for its registered subscribers.
        CommonTools.setClickListener(holder.getView(R.id.loading_again), new Action1<Object>() {
            @Override
            public void call(Object o) {
                RefreshEnentBo refreshEnentBo = new RefreshEnentBo(type);
                EventBus.getDefault().post(refreshEnentBo);
            }
        });

    }

    /**
     * 空数据处理
     */
    private void bindEmptyView(@NonNull ViewHolder holder, final int type){
        // Uses the same retry text as the error view but the no-data drawable.
        TextView textView = holder.getView(R.id.load_error_txt);
        textView.setText(context.getString(R.string.yj_item_net_work_try_again));
        Drawable empty = ContextCompat.getDrawable(context,R.drawable.yj_item_no_data);
        if(empty != null){
            ViewModifyUtils.setTopDrawable(textView , empty);

        }


        // As in bindErrorView, each click posts a new RefreshEnentBo that carries the captured
        // type.
        CommonTools.setClickListener(holder.getView(R.id.loading_again), new Action1<Object>() {
            @Override
            public void call(Object o) {
                RefreshEnentBo refreshEnentBo = new RefreshEnentBo(type);
                EventBus.getDefault().post(refreshEnentBo);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Returns a fixed 1001, so every instance of this adapter has the same hash code.
     */
    @Override
    public int hashCode() {
        return 1001;
    }
}
