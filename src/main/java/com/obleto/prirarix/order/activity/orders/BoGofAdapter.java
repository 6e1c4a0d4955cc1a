/*
 * Binds a gift-item row that shows the item's image, description, spec, count and a fixed zero
 * price, and makes the row open item details unless the adapter's promotionId equals 600002.
 */
package com.obleto.prirarix.order.activity.orders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.YJMoneyView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.BoGofBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.List;

public class BoGofAdapter extends CommonAdapter<BoGofBo> {
    public int promotionId;
    public BoGofAdapter(Context mContext, int layoutId, List<BoGofBo> datas, int promotionId) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;
        this.promotionId=promotionId;
    }

    @Override
    public void convert(ViewHolder holder, BoGofBo data, int position) {
        ImageView imageView = holder.getView(R.id.img);
        TextView name = holder.getView(R.id.goods_name);
        TextView standard = holder.getView(R.id.content);
        LinearLayout layoutMoney = holder.getView(R.id.layout_money);
        TextView num = holder.getView(R.id.num);
        num.setText(Cxt.getStr(R.string.yj_order_bogof_num,data.num));

        name.setText(data.des);
        standard.setText(data.guige);
        if (!TextUtils.isEmpty(data.imageUrl)) {
            // Images load with a 4.0 rounding radius and a square placeholder. An empty URL skips
            // the call, leaving whatever the view already holds.
            ImageLoaderUtils.setImageRound(4.0F, data.imageUrl, imageView, R.drawable.placeholde_square);
        }
        // A money view is built on each bind, attached to layout_money and given the amount "0" in
        // color F10D3B.
        YJMoneyView yjMoneyView = new YJMoneyView(mContext, 0);
        yjMoneyView.setColorRes(R.color.F10D3B);
        yjMoneyView.attachTo(layoutMoney);
        yjMoneyView.setPlainAmount("0");

        final int itemId = data.getItemId();
        // jumpType falls back to 1 when orderItemExtRo is null, so such rows take the plain
        // item-detail route.
        final int jumpType = data.orderItemExtRo != null ? data.orderItemExtRo.jumpType : 1;
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemId and jumpType were captured at bind time. jumpType 1 calls openItemDetail
                // with the id; 2 calls openItemDetailWithIds with a BaseItemBo that holds only the
                // item id; any other value does nothing.
                if (promotionId!=600002){
                    BaseItemBo itemBo = new BaseItemBo();
                    itemBo.setItemId(itemId);
                    if (jumpType == 1) {
                        ACTLaunch.getInstance().openItemDetail(itemId, 0, false);
                    } else if (jumpType == 2) {
                        ACTLaunch.getInstance().openItemDetailWithIds(itemBo, 1, 0, 6);
                    }
                }
            }
        });
    }
}
