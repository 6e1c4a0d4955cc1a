/*
 * Renders a coin history as month header rows (type 1), record rows (type 2) and empty-state rows
 * (type 3), and reports month headers as sticky through StickyHeaders. The constructor maps each
 * type to its layout and loads a bold font from assets; if loading throws, boldTypeface stays null
 * and rows keep their layout fonts. Record taps go to itemClickListener and header taps to
 * headClickListener, both set through setters and checked for null only when a click happens, so
 * they can be set after rows are bound.
 */
package com.obleto.prirarix.market.activity.yunbi.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.YunBiDetailBo;
import com.obleto.prirarix.market.manager.StickyHeaders;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class YunBiDetailAdapter extends BaseMultiItemQuickAdapter<YunBiDetailBo, BaseViewHolder> implements StickyHeaders {
    public Typeface boldTypeface;

    public YunBiDetailAdapter(List<YunBiDetailBo> data) {
        super(data);
        addItemType(1, R.layout.yj_market_item_yunbi_detail_month_layout);
        addItemType(2, R.layout.yj_market_item_yunbi_detail_layout);
        addItemType(3, R.layout.yj_market_item_yunbi_detail_empty_layout);
        try {
            // Failure here is swallowed so the list still works without the custom font.
            boldTypeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/DINProBold.otf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isStickyHeader(int position) {
        // Stickiness is decided by nodeType, so a row sticks only when its nodeType is 1; the size
        // check returns false for positions past the data instead of throwing.
        return position < mData.size() && mData.get(position).nodeType == 1;
    }

    @Override
    public void convert(final BaseViewHolder holder, final YunBiDetailBo bo) {

        switch (bo.getItemType()) {
            case 1:
                holder.<TextView>getView(R.id.tv_month).setText(bo.monthTabName);
                holder.<TextView>getView(R.id.tv_detail).setText(bo.monthTabTips);
                CommonTools.setClickListener(holder.itemView, new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (headClickListener != null) {
                            headClickListener.onClick();
                        }
                    }
                });
                // The tag marks header rows with 1, while records and every other type get 2.
                holder.itemView.setTag(1);
                break;
            case 2:
                holder.<TextView>getView(R.id.tv_title).setText(bo.title);
                holder.<TextView>getView(R.id.tv_time).setText(DateUtils.formatChineseDateTimeMinute(bo.createTime));
                TextView signTv = holder.getView(R.id.tv_sign);
                TextView yunbiTv = holder.getView(R.id.tv_yunbi_amount);
                //0无1增加2减少
                if (bo.inOutType == 1) {
                    signTv.setVisibility(View.VISIBLE);
                    signTv.setTextColor(Cxt.getColor(R.color.C_CCA05D));
                    yunbiTv.setTextColor(Cxt.getColor(R.color.C_CCA05D));
                    signTv.setText("+");
                } else if (bo.inOutType == 2) {
                    signTv.setVisibility(View.VISIBLE);
                    signTv.setTextColor(Cxt.getColor(R.color.text_333333));
                    yunbiTv.setTextColor(Cxt.getColor(R.color.text_333333));
                    signTv.setText("-");
                } else {
                    signTv.setVisibility(View.GONE);
                    // The sign's text is left untouched here since the view is hidden.
                    yunbiTv.setTextColor(Cxt.getColor(R.color.C_CCA05D));
                }
                // Concatenation with an empty string turns the numeric amount into text; for
                // example inOutType 2 with amount 30 renders "-" and "30" in the dark colour.
                yunbiTv.setText(bo.amount + "");
                setRecordIcon(holder.getView(R.id.iv_icon), bo);
                // The bold font is applied only when it loaded; otherwise the views keep the
                // typeface from their layout.
                if (boldTypeface != null) {
                    signTv.setTypeface(boldTypeface);
                    yunbiTv.setTypeface(boldTypeface);
                }
                // The listener reads the bo captured at bind time, so a click reports the record
                // this row was last bound to.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(bo);
                        }
                    }
                });
                holder.itemView.setTag(2);
                break;
            default:
                // Empty-state rows and any unregistered type receive the same tag as record rows.
                holder.itemView.setTag(2);
                break;
        }

    }


    /**
     * Maps recordType 1 to 9 to its icon by setting the view's background; any other value leaves
     * the background as it was.
     */
    public final void setRecordIcon(ImageView view, YunBiDetailBo bo) {
        switch (bo.recordType) {
            case 1: // 优惠抵扣
                view.setBackgroundResource(R.drawable.icon_share_consumption_discount);
                break;
            case 2: // 分享
                view.setBackgroundResource(R.drawable.icon_share_consumption_share);
                break;
            case 3: // 售后退货
                view.setBackgroundResource(R.drawable.icon_share_consumption_sale_return);
                break;
            case 4: // 使用红包
                view.setBackgroundResource(R.drawable.icon_share_consumption_red_packet);
                break;
            case 5: // 分享返还
                view.setBackgroundResource(R.drawable.icon_share_consumption_share_return);
                break;
            case 6: // 合并
                view.setBackgroundResource(R.drawable.icon_share_consumption_merge);
                break;
            case 7: // 系统赠送
                view.setBackgroundResource(R.drawable.icon_share_consumption_system_receive);
                break;
            case 8: // 失效
                view.setBackgroundResource(R.drawable.icon_share_consumption_invalid);
                break;
            case 9: // 过期
                view.setBackgroundResource(R.drawable.icon_share_consumption_expired);
                break;
        }
    }

    /**
     * Receives taps on record rows only; header rows use headClickListener instead.
     */
    public OnClickListener itemClickListener;

    public interface OnClickListener {
        void onItemClick(YunBiDetailBo item);
    }

    public void setOnClickListener(OnClickListener itemclickListener) {
        this.itemClickListener = itemclickListener;
    }

    public OnHeadClickListener headClickListener;

    public interface OnHeadClickListener {
        void onClick();
    }

    public void setHeadOnClickListener(OnHeadClickListener listener) {
        this.headClickListener = listener;
    }
}
