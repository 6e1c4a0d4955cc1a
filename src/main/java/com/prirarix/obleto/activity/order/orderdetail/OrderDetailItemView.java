/*
 * Wraps one inflated order-item row. The constructor inflates the layout and caches its child
 * views once. setData fills in the name, model, price, quantity and image, and makes a tap open
 * the item's detail screen. setLineShow controls the row's bottom divider.
 */
package com.prirarix.obleto.activity.order.orderdetail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;

public class OrderDetailItemView {

    private Activity activity;

    private View view;
    // 名称
    private TextView name;
    // 价格
    private TextView price;
    // 数量
    private TextView buyCount;
    // 图片
    private NetworkImageView img;

    private ImageLoader imageLoader;

    private View lineView;
    // 款式
    private TextView specifications;

    public OrderDetailItemView(Activity activity){
        this.activity = activity;
        // Each instance builds its own ImageLoader on the app's shared request queue and image
        // cache.
        imageLoader = new ImageLoader(ObleToApp.getInstance().getmQueue(), ObleToApp.getInstance().getImageCache());
        view = LayoutInflater.from(activity).inflate(R.layout.orderdetail_item, null);
        init();
    }

    /**
     * 初始化组件
     */
    private void init() {
        name = (TextView) view.findViewById(R.id.name);
        price = (TextView) view.findViewById(R.id.brand_price);
        buyCount = (TextView) view.findViewById(R.id.buycount);
        img = (NetworkImageView) view.findViewById(R.id.img);
        lineView = view.findViewById(R.id.orderdetail_line);
        // 款式
        specifications = (TextView) view.findViewById(R.id.orderdetail_specifications_tv);
    }

    public View getView() {
        return view;
    }

    /**
     * Can be called again on a recycled instance. Every field is overwritten, including the image
     * and the click target.
     */
    public void setData(final OrderItemBo item, boolean lastItem, boolean isToSendItem) {
        name.setText(item.getItemName());
        
        // 规格
        specifications.setText(item.getItemModel());
        
        // The price is formatted to two decimal places and then placed into the show_money string
        // pattern.
        price.setText(String.format(activity.getString(R.string.show_money), CommonTools.doubleToString(2, item.getItemPrice())));

        buyCount.setText(String.format(activity.getString(R.string.show_buyCount),item.getBuyCount()));

        // An empty image URL clears whatever image the view already shows.
        if (!StringUtils.isEmpty(item.getItemImg())) {
            img.setImageUrl(item.getItemImg(), imageLoader);
        } else {
            img.setImageUrl(null, imageLoader);
        }

        // The listener is replaced on each bind, so a recycled row opens the item it currently
        // shows.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ACT_ItemDetail.launch(activity, item.getItemId(), 0, false);
            }
        });
        
        setLineShow(lastItem, isToSendItem);
    }

    /**
     * 设置分割线的显示，待发货列表中的最后一项不显示分割线
     */
    private void setLineShow(boolean lastItem, boolean isToSendItem) {
        // The divider is hidden only when isToSendItem and lastItem are both true. INVISIBLE keeps
        // the space the line takes up, so the row height stays the same.
        if (isToSendItem) {
            // 如果最后条的处理.
            if (lastItem) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }
}
