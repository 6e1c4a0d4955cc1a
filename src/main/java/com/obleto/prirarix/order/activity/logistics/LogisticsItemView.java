/*
 * Binds one ordered item's name, model, count and image into an inflated row view and opens the
 * item's detail page when the row is tapped.
 */
package com.obleto.prirarix.order.activity.logistics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.LogisticsBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

/**
 * 物流详情中的商品项视图
 */
public class LogisticsItemView{
    public View rootView;
    public Activity activity;
    public View lineView;
    public TextView nameTv;
    public TextView specificationsTv;
    public TextView buyCountTv;
    public ImageView imgView;

    public LogisticsItemView(Activity activity) {
        this.activity = activity;
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.yj_order_logisticsdetail_item, null);
        initViews();
    }

    public View getRootView() {
        return rootView;
    }

    public final void initViews(){
        this.nameTv = (TextView) rootView.findViewById(R.id.name);
        this.buyCountTv = (TextView) rootView.findViewById(R.id.buycount);
        this.imgView = (ImageView) rootView.findViewById(R.id.img);
        this.lineView = rootView.findViewById(R.id.orderdetail_line);
        this.specificationsTv = (TextView)rootView.findViewById(R.id.orderdetail_specifications_tv);
    }

    /**
     * A null item leaves the view unchanged; otherwise only the fields below are written, so
     * anything not rewritten, such as the image when the new URL is empty, keeps its earlier
     * value.
     */
    public void bindItem(final OrderItemBo orderItem, boolean isLastItem, boolean isLightHintView, LogisticsBo logisticsBo){
        if (orderItem == null) {
            return;
        }
        nameTv.setText(orderItem.getItemName());
        specificationsTv.setText(orderItem.getItemModel());

        String count = String.valueOf(orderItem.getBuyCount());
        // The count is turned into a string and formatted into the show_buyCount resource; e.g. a
        // buy count of 2 fills the template's placeholder with "2".
        buyCountTv.setText(String.format(activity.getString(R.string.show_buyCount), (count)));

        //无TuDetails且有运单号时显示数量，否则隐藏
        if (orderItem.getTuDetails().size() <= 0 && logisticsBo != null && !StringUtils.isNullOrEmpty(logisticsBo.getInvoiceNum())) {
            CommonTools.showView(this.buyCountTv);
        } else {
            // INVISIBLE keeps the count's space in the row, unlike GONE.
            buyCountTv.setVisibility(View.INVISIBLE);
        }

        // With an empty image URL, imgView is not touched.
        if(!StringUtils.isNullOrEmpty(orderItem.getItemImg())){
            ImageLoaderUtils.setImage(orderItem.getItemImg(), imgView);
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap opens the detail page of the item captured by this bind.
                ACTLaunch.getInstance().openItemDetailById(orderItem.getItemId());
            }
        });
    }
}
