/*
 * Builds the header of the withdrawal detail screen from a CashDetailInfoResponse: a status icon
 * and text, then label/value rows created in code and appended to an inflated layout. Callers
 * construct it, add getView() to their screen and then call setData(). layoutVisibility() toggles
 * a separate hidden section of the same layout.
 */
package com.prirarix.obleto.activity.earnings.cashwithdrawal;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.CashDetailInfoResponse;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;

public class CashDetailTopView {

    private View v ;
    private Context context ;
    
    private LinearLayout infoLayout ;
    private LinearLayout hiddenLayout;
    
    private ImageView statusImg ;
    private TextView statusTv ;
    
    public CashDetailTopView(Context context){
        this.context = context ;
        v = LayoutInflater.from(context).inflate(R.layout.cashdetail_top, null);
        infoLayout = (LinearLayout) v.findViewById(R.id.cashdetail_top_info_layout);
        hiddenLayout = (LinearLayout) v.findViewById(R.id.cashdetail_tophidden_layout);
        statusImg = (ImageView) v.findViewById(R.id.cashdetail_top_status_img);
        statusTv = (TextView) v.findViewById(R.id.cashdetail_top_status_tv);
    }
    
    public View getView(){
        return v ;
    }
    
    /**
     * Takes a View visibility constant and applies it to the hidden section only.
     */
    public void layoutVisibility(int visibility){
        hiddenLayout.setVisibility(visibility);
    }
    
    /**
     * log_status 2 shows the success state, 3 or 5 the failure state, and any other value the
     * in-progress state. Four rows (amount, method, fee, time) are always added. Type 1 adds
     * holder, bank and card number, type 2 adds only the Alipay account, and any other type adds
     * none of these. Rows are appended rather than replaced, so another call adds a second set. A
     * null response changes nothing.
     */
    public void setData(CashDetailInfoResponse response){
        if (response != null){
            if (response.getLog_status() == 2){
                statusTv.setText("提现申请成功");
                statusTv.setTextColor(context.getResources().getColor(R.color.text_red_03));
                statusImg.setImageResource(R.drawable.cash_success);
            }else if (response.getLog_status() == 3 || response.getLog_status() == 5){
                statusTv.setText("提现申请失败");
                statusTv.setTextColor(context.getResources().getColor(R.color.text_black_08));
                statusImg.setImageResource(R.drawable.cash_failure);
            }else{
                statusTv.setText("申请提现处理中");
                statusTv.setTextColor(context.getResources().getColor(R.color.text_black_06));
                statusImg.setImageResource(R.drawable.cash_ongoing);
            }
            // All eight rows are built first, but only those matching the type are added below.
            LinearLayout layout1 = createLayout("申请提现金额:","￥" + CommonTools.doubleToString(2,response.getMoney()),R.color.text_red_03,true);
            LinearLayout layout2 = createLayout("提现方式:",getCashWay(response),0,false);
            LinearLayout layout3 = createLayout("手续费:", "￥" +CommonTools.doubleToString(2,response.getPoundage()), 0,false);
            LinearLayout layout4 = createLayout("申请提现时间:", DateUtils.formatTime2(response.getCreateTime()), 0,false);
            LinearLayout layout5 = createLayout("提现人姓名:", response.getCardHolder(), 0,false);
            LinearLayout layout6 = createLayout("银行信息:", response.getBank(), 0,false);
            LinearLayout layout7 = createLayout("银行卡:", response.getBankNo(), 0,false);
            LinearLayout layout8 = createLayout("支付宝帐号:", response.getZfbAccount(), 0,false);
            infoLayout.addView(layout1);
            infoLayout.addView(layout2);
            infoLayout.addView(layout3);
            infoLayout.addView(layout4);
            if (response.getType() == 1){
                infoLayout.addView(layout5);
                infoLayout.addView(layout6);
                infoLayout.addView(layout7);
            }else if(response.getType() == 2) {
                infoLayout.addView(layout8);
            }
        }
    }
    
    private String getCashWay(CashDetailInfoResponse response){
        // Type 1 maps to bank card, type 2 to Alipay, and anything else to a "none" label.
        return  response.getType() == 1 ? "银行卡" : response.getType() == 2 ? "支付宝"  : "无";
    }
   
    /**
     * Returns one horizontal row. The label wraps its text with weight 0 while the value has
     * weight 1, so the value takes the remaining width and is right-aligned. Every row except the
     * first gets a top margin from CommonTools.px2dip(context, 36). A color of 0 means the same
     * gray used by the label.
     */
    private LinearLayout createLayout(String name,String value,int color, boolean isFirst){
        LayoutParams layoutLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        if (isFirst == false){
            layoutLp.topMargin = CommonTools.px2dip(context,36);  
        }
        
        layout.setLayoutParams(layoutLp);
        
        LayoutParams tvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView nameTv = new TextView(context);
        tvLp.weight = 0;

        nameTv.setText(name);
        nameTv.setTextColor(context.getResources().getColor(R.color.text_gray_05));
        nameTv.setLayoutParams(tvLp);
        
        TextView valueTv = new TextView(context);
        // A fresh params object is needed because the label still holds the first one; changing
        // its weight would change the label too.
        tvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvLp.weight =1;

        valueTv.setText(value);
        valueTv.setGravity(Gravity.RIGHT);
        
        valueTv.setLayoutParams(tvLp);
        if (color != 0){
            valueTv.setTextColor(context.getResources().getColor(color));
        }else{
            valueTv.setTextColor(context.getResources().getColor(R.color.text_gray_05));
        }
        
        layout.addView(nameTv);
        layout.addView(valueTv);
        return layout ;
    }
}
