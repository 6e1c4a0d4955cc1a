/*
 * Builds one product tile for a top row of items. The constructor inflates the tile, sizes its
 * image to a third of the screen width, and fills in the name, price and profit from an ItemBo;
 * the small image is downloaded in the background. getView moves the tile into a weighted wrapper
 * LinearLayout so tiles share a horizontal row. Tapping the tile opens item detail, and tapping
 * share opens a WeChatPopuWindow, which isShow keeps to one at a time. Both taps and the share
 * choices are sent as click reports.
 */
package com.prirarix.obleto.activity.itemlist.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.activity.itemlist.ACT_NewItemList;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.listener.DownImgCallback;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.report.ReportEventType;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.PhoneUtil;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;

/**
 * 顶部商品项视图
 */
public class ActivitySessionTopItemView implements  View.OnClickListener{

    private Activity activity;
    private View view;
    private LinearLayout.LayoutParams lp;
    private LinearLayout layout;
    private ItemBo itemBo;
    private ImageView img;
    private LinearLayout topLayout;
    private TextView profitsTv;
    private TextView priceTv;
    private TextView descTv;
    private TextView shareTv;
    /**
     * True while this tile's share popup is open; it is set when the popup is shown and flipped
     * back in the dismiss listener.
     */
    private boolean isShow = false;
    WeChatPopuWindow popuWindow;

    public ActivitySessionTopItemView(Activity context, ItemBo itemBo) {
        this.activity = context;
        this.itemBo  = itemBo;
        // Outer wrapper that getView returns; only topLayout from the inflated view ends up inside
        // it.
        layout = new LinearLayout(activity);
        view = LayoutInflater.from(context).inflate(R.layout.activitysession_topitemview,null);
        // init must run before setData, because setData writes into the views that init looks up.
        init();
        setData(itemBo);

    }
    public void setData(ItemBo itemBo){
        if(itemBo!=null){
            HttpHelper httpHelper = new HttpHelper(activity);
            // The bitmap arrives asynchronously and is set only in onSuccess; on failure the image
            // view keeps whatever it showed before.
            httpHelper.getBitmapFromUrl(itemBo.getItemImgSmall(), new DownImgCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    img.setImageBitmap(bitmap);
                }

                @Override
                public void onFailed(VolleyError error) {

                }
            });
            descTv.setText(itemBo.getItemName());
            // Strips ".00" so whole prices show without decimals, e.g. "12.00" becomes "12" while
            // "12.50" stays as is.
            String price   = CommonTools.doubleToString(2,itemBo.getItemPrice()).replace(".00","");
            priceTv.setText("￥"+price);
            // Item type "1" uses the fixed commission; any other type takes a percentage of the
            // price, e.g. price 80 with commission point 15 gives 80*15/100 = 12.0.
            double profits = "1".equals(itemBo.getItemType()) ? itemBo.getsCommission() : itemBo.getItemPrice()* itemBo.getCommissionPoint() / 100.0;
            profitsTv.setText("利润:"+CommonTools.doubleToString(2,profits));
        }
    }
    private void init() {
        topLayout = (LinearLayout) view.findViewById(R.id.as_topitem_layout);
        img = (ImageView) view.findViewById(R.id.as_topitem_img);
        descTv = (TextView)view.findViewById(R.id.as_topitem_desc_tv);
        priceTv = (TextView)view.findViewById(R.id.as_topitem_price_tv);
        profitsTv = (TextView)view.findViewById(R.id.as_topitem_profits_tv);
        shareTv = (TextView)view.findViewById(R.id.as_topitem_share_tv);
        shareTv.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        // Three square images plus 6dp of gaps fill the screen width; if 6dp converts to 18px, a
        // 1080px screen gives (1080-18)/3 = 354px per side.
        int width = (PhoneUtil.getScreenWidth(activity)- PhoneUtil.dip2px(activity,6))/3;
        // The cast requires the image's parent in the tile layout to be a RelativeLayout; any
        // other parent type throws ClassCastException here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)img.getLayoutParams();
        lp.width = width;
        lp.height = width;
        img.setLayoutParams(lp);
    }
    /**
     * i is the tile's position and size is the tile count in the row; every tile but the last gets
     * a 3dp right padding, so three tiles use the 6dp subtracted in init.
     */
    public View getView(int i,int size){
        setLayoutWeight();
        //如果不是最后一个加padding
        if(i < size - 1){
            int padding = PhoneUtil.dip2px(activity,3);
            layout.setPadding(0,0,padding,0);
        }
        return layout;
    }

    /**
     * A zero width with weight 1 makes each wrapper take an equal share of the row's width inside
     * a horizontal LinearLayout parent.
     */
    private void setLayoutWeight() {
        if(topLayout!=null) {
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            lp = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            layout.setLayoutParams(lp);
            layout.setGravity(Gravity.CENTER);
            layout.addView(topLayout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.as_topitem_layout:
                // Detail is opened only when the host is ACT_NewItemList; from any other activity
                // the tap does nothing and sends no report.
                if(itemBo!=null&&(activity instanceof ACT_NewItemList)){
                    ACT_ItemDetail.launch(activity, itemBo.getItemId(),0,false);
                    report(itemBo,"10003.3.1","10019","10001","10003","10003.3");
                }
                break;
            case R.id.as_topitem_share_tv:
                // The !isShow check stops a second popup from stacking on an open one.
                if(itemBo!=null&&!isShow) {
                    ShopItemBo shopItemBo = new ShopItemBo();
                    shopItemBo.setItemId(itemBo.getItemId());
                    shopItemBo.setItemName(itemBo.getItemName());
                    shopItemBo.setItemMainImg(itemBo.getItemImgSmall());
                    shopItemBo.setPrice(itemBo.getItemPrice());
                    // The shop id comes from the app-wide singleton, so the shop summary must
                    // already be loaded or this line fails.
                    shopItemBo.setShopId(ObleToApp.getInstance().getShopSummaryBo().getShopId());
                    String bigImg = "";//二维码默认的图图片
                    // The share image is the first big image when the list has entries, otherwise
                    // the regular item image.
                    if(itemBo.getBigImgList()!=null&&itemBo.getBigImgList().size()>0){//大图
                        bigImg = itemBo.getBigImgList().get(0);
                    }else{
                        bigImg = itemBo.getItemImg();
                    }
                    // Same profit rule as setData, so the shared profit matches the profit shown
                    // on the tile.
                    double commision = "1".equals(itemBo.getItemType()) ? itemBo.getsCommission() : itemBo.getItemPrice() * itemBo.getCommissionPoint()/100.0;
                    shopItemBo.setShareProfit(CommonTools.doubleToString(2,commision));
                    popuWindow = new WeChatPopuWindow(activity);
                    popuWindow.shartItem(shopItemBo, bigImg, 2);
                    popuWindow.show(v);
                    // Inside this branch isShow is false, so this always sets it to true.
                    isShow = !isShow ? true : false;
                    // Dismissing the popup clears isShow again, which lets the next share tap open
                    // a new popup.
                    popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            popuWindow.popuwindowDismiss();
                            isShow = !isShow;
                        }
                    });
                    // itemBo was already checked above, so this branch always runs.
                    if(itemBo!=null) {
                        report(itemBo, "10003.3.2",null, "10001","10003","10003.3");
                        popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                            @Override
                            public void callBack(int type) {
                                // Share types 1 and 2 send the same report; type values outside 0
                                // to 4 send nothing.
                                switch (type) {
                                    case 0:
                                        report(itemBo, "10003.6.4", null, "10001","10003","10003.6");
                                        break;
                                    case 1:
                                    case 2:
                                        report(itemBo, "10003.6.1", "90001", "10001","10003","10003.6");
                                        break;
                                    case 3:
                                        report(itemBo, "10003.6.2",  null, "10001","10003","10003.6");
                                        break;
                                    case 4:
                                        report(itemBo, "10003.6.3", null, "10001","10003","10003.6");
                                        break;
                                }
                            }
                        });
                    }
                }
                break;
        }
    }
    /**
     * Any exception from building or sending the report is printed and swallowed, so a failed
     * report never breaks click handling.
     */
    private void report(ItemBo itemBo,String eventType,String skip_page_id,String source_page_id,String presentPageId,String operation_area_id){
        try {
            ReportRequest.requestPutawayReport(ReportEventType.CLICK_EVENT,eventType,skip_page_id,source_page_id,presentPageId,operation_area_id, ACT_NewItemList.OPERATIONCATEGORYID,String.valueOf(itemBo.getItemId()),null, null,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
