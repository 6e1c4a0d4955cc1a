/*
 * Binds one yunbi entry from YunBiBo.DataBean to a coupon-style row. The view can inflate
 * yunbi_newitem itself or reuse the views of a RecyclerView ViewHolder. getData chooses a text
 * color from its int argument and a background and stamp image from the in-use status code. It
 * then fills the value, type name, dates and inviter, and finally overrides some texts for entry
 * types 8 and 9. Type 8 also compares the entry's shop id with the current shop from ObleToApp.
 */
package com.prirarix.obleto.activity.yunbi;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.obleto.prirarix.market.entitys.YunBiBo;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

/**
 * 云币items
 */

public class YunBiItemView {
    /**
     * Set only by the activity constructor. With the holder constructor, getView returns null.
     */
    private View view;
    private Activity mActivity;
    RelativeLayout newItemLayout;
    private TextView mYuanSign;
    TextView newItemMoney;
    TextView newItemTypeName;
    TextView newItemPeople;
    TextView newItemUse;
    TextView newItemDate;
    TextView newItemEndDate;
    ImageView expiredImg;
    ImageView newItemBg;

    public YunBiItemView(Activity activity){
        this.mActivity = activity;
        view = mActivity.getLayoutInflater().inflate(R.layout.yunbi_newitem, null);

        newItemLayout = (RelativeLayout) view.findViewById(R.id.yunbi_newitem_layout);
        newItemMoney = (TextView) view.findViewById(R.id.yunbi_newitem_money_tv);
        mYuanSign = (TextView) view.findViewById(R.id.shop_header_name_tv);

        newItemPeople = (TextView) view.findViewById(R.id.yunbi_newitem_people_tv);
        newItemUse = (TextView) view.findViewById(R.id.yunbi_newitem_donotuse_tv);
        newItemTypeName = (TextView) view.findViewById(R.id.yunbi_newitem_typename_tv);
        newItemDate = (TextView) view.findViewById(R.id.yunbi_newitem_date_tv);
        expiredImg = (ImageView) view.findViewById(R.id.yunbi_newitem_expired_img);
        newItemEndDate = (TextView) view.findViewById(R.id.yunbi_enditem_donotuse_tv);
    }

    /**
     * Takes each view from the holder by id instead of inflating, so the row's layout must contain
     * all of these ids.
     */
    public YunBiItemView(Activity activity ,ViewHolder holder){
        this.mActivity = activity;

        newItemLayout = holder.getView(R.id.yunbi_newitem_layout);
        newItemMoney = holder.getView(R.id.yunbi_newitem_money_tv);
        newItemPeople = holder.getView(R.id.yunbi_newitem_people_tv);
        newItemUse = holder.getView(R.id.yunbi_newitem_donotuse_tv);
        newItemTypeName = holder.getView(R.id.yunbi_newitem_typename_tv);
        newItemDate = holder.getView(R.id.yunbi_newitem_date_tv);
        expiredImg = holder.getView(R.id.yunbi_newitem_expired_img);
        newItemEndDate = holder.getView(R.id.yunbi_enditem_donotuse_tv);
        mYuanSign = holder.getView(R.id.shop_header_name_tv);

    }

    public View getView(){
        return view;
    }

    public void getData(YunBiBo.DataBean yunBiBo ,int i)
    {
        // An argument of 1 gives dark text on a light card, and any other value gives white text.
        // For example, i = 0 makes all seven labels white.
        int textColor = i == 1 ? mActivity.getResources().getColor(R.color.text_black_22) : mActivity.getResources().getColor(R.color.white);
        newItemMoney.setTextColor(textColor);
        newItemTypeName.setTextColor(textColor);
        newItemUse.setTextColor(textColor);
        newItemEndDate.setTextColor(textColor);
        newItemPeople.setTextColor(textColor);
        newItemDate.setTextColor(textColor);
        mYuanSign.setTextColor(textColor);

        // Status 0 and 3 use the unused background, while 1, 2, 4 and 5 use the used background
        // with a matching stamp. Only 0 hides the stamp. Any other value changes neither, so a
        // reused row keeps the previous look.
        if (yunBiBo.getIsInUse() == 0) {
            newItemLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.yunbi_donot_use));
            expiredImg.setVisibility(View.GONE);
        } else if (yunBiBo.getIsInUse() == 1) {
            newItemLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.yunbi_been_used));
            expiredImg.setVisibility(View.VISIBLE);
            expiredImg.setImageResource(R.drawable.yunbi_use);
        } else if (yunBiBo.getIsInUse() == 2) {
            newItemLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.yunbi_been_used));
            expiredImg.setVisibility(View.VISIBLE);
            expiredImg.setImageResource(R.drawable.yunbi_expired);
        } else if (yunBiBo.getIsInUse() == 3){
            newItemLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.yunbi_donot_use));
            expiredImg.setVisibility(View.VISIBLE);
            expiredImg.setImageResource(R.drawable.yunbi_valid);
        } else if (yunBiBo.getIsInUse() == 4){
            newItemLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.yunbi_been_used));
            expiredImg.setVisibility(View.VISIBLE);
            expiredImg.setImageResource(R.drawable.yunbi_invalid);
        } else if (yunBiBo.getIsInUse() == 5) {
            newItemLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.yunbi_been_used));
            expiredImg.setVisibility(View.VISIBLE);
            expiredImg.setImageResource(R.drawable.yunbi_shared);
        }
        // The value is turned into a string by concatenation, so a numeric value shows with no
        // currency formatting.
        newItemMoney.setText("" + yunBiBo.getOperValue());
        newItemTypeName.setText(yunBiBo.getTypeName());
        // The begin and expire times fill format strings from resources. Type 8 later overwrites
        // the end-date text.
        newItemUse.setText(String.format(mActivity.getString(R.string.user_yunbi_start), yunBiBo.getBeginTime()));
        newItemEndDate.setText(String.format(mActivity.getString(R.string.user_yunbi_end), yunBiBo.getExpireTime()));
        newItemPeople.setText(yunBiBo.getInviteName());
        newItemDate.setText(yunBiBo.getLogTime());
        // Read on every bind and used only by the type-8 shop check below.
        int shopIdBo = ObleToApp.getInstance().getShopSummaryBo().getShopId();
        // Both views are made visible on each bind, because a type-8 entry hides them and the row
        // may be reused for another type.
        newItemPeople.setVisibility(View.VISIBLE);
        newItemUse.setVisibility(View.VISIBLE);
        // For type 8, the start date and inviter are hidden and the end date uses the
        // user_yunbi_use format. The date line becomes one of two fixed texts. Example: with a
        // current shop of 12, an entry shop of 34 gets the notice text, while 0 or 12 gets the
        // share text.
        if (yunBiBo.getType() == 8) {
            newItemUse.setVisibility(View.GONE);
            newItemPeople.setVisibility(View.GONE);
            newItemEndDate.setText(String.format(mActivity.getString(R.string.user_yunbi_use), yunBiBo.getExpireTime()));
            if(yunBiBo.getShopId() != shopIdBo && yunBiBo.getShopId() != 0){
                newItemDate.setText("非本店铺云币，请至微信端使用");
            }else{
                newItemDate.setText("分享云币");
            }

        }
        // For type 9, the inviter view holds a fixed return-time label and the date line shows the
        // return time instead of the log time.
        if (yunBiBo.getType() == 9) {
            newItemPeople.setText("退还时间:");
            newItemDate.setText(yunBiBo.getReturnTime());
        }
    }
}
