/*
 * Builds one commodity row of an order. It inflates the row layout, finds its views, sets the
 * separator and the commission's visibility, then fills in the name, image, price, model, count
 * and computed commission. The commission is hidden while the profit flag is true. The constructor
 * applies the default false, and the owner updates the flag afterwards through
 * setItemProfitStatus.
 */
package com.prirarix.obleto.activity.earnings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.prirarix.obleto.utils.CommonTools;

public class DealInProgressItemView {
    private NetworkImageView imageView;
    private TextView itemName, itemPrice,itemCommission, itemAttr, itemCount;
    private View lineView;
    private boolean showLine;
    private View view;

    private boolean mProfitStatus;

    public DealInProgressItemView(Context context, OrderItemBo item,boolean showLine) {
        super();
        // This must be set before init, which reads it to show or hide the separator.
        this.showLine=showLine;
        view = LayoutInflater.from(context).inflate(R.layout.orderlist_item_commodity, null);
        init();
        setData(context,item);
    }
    /**
     * 设置数据
     * @param context
     * @param item
     */
    private void setData(Context context,OrderItemBo item){
        // Profit from the commission percentage, or the fixed commission for item type 1
        double bossProfit = item.getItemPrice() * item.getCommissionPoint() / 100.0;
        if(item.getItemType()==1){
            bossProfit = item.getsCommission();
        }
       
       // For example, price 200 with commission point 15 gives 30.0, which is then formatted to
       // two decimal places.
       itemCommission.setText(CommonTools.doubleToString(2, bossProfit));
        CommonTools.showImage(context, item.getItemImg(), imageView);
        itemName.setText(item.getItemName());
        itemPrice.setText(String.format(
                context.getString(R.string.orderlist_item_price),
                CommonTools.doubleToString(2,
                        item.getItemPrice())));
        itemAttr.setText(item.getItemModel());
        itemCount.setText(String.format(context.getString(R.string.orderlist_item_count), item.getBuyCount()));
    }
    private void init() {
        imageView = (NetworkImageView) view.findViewById(R.id.orderlist_commodity_img);
        itemName = (TextView) view.findViewById(R.id.orderlist_commodity_name);
        itemPrice = (TextView) view.findViewById(R.id.orderlist_commodity_price);
        itemCommission = (TextView) view.findViewById(R.id.orderlist_commodity_commission);
        itemAttr = (TextView) view.findViewById(R.id.orderlist_commodity_attr);
        itemCount = (TextView) view.findViewById(R.id.orderlist_commodity_count);
        lineView = view.findViewById(R.id.orderlist_line);
        if (showLine) {
            lineView.setVisibility(View.VISIBLE);
        }else{
            lineView.setVisibility(View.GONE);
        }
        // mProfitStatus is still false at this point, so the commission starts out visible.
        showProfitButton();
    }
    private void showProfitButton() {
        if (itemCommission != null) {
            if (mProfitStatus) {
                // INVISIBLE rather than GONE keeps the row's layout the same whether or not the
                // profit is shown.
                itemCommission.setVisibility(View.INVISIBLE);
            }else{
                itemCommission.setVisibility(View.VISIBLE);
            }
        }
    }
     public View getView(){
         return view;
     }
     public void setItemProfitStatus(boolean profitStatus) {
         mProfitStatus = profitStatus;
         showProfitButton();
     }
}
