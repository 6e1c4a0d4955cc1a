/*
 * Builds one row of a return and exchange order list from an inflated layout. The caller creates
 * it, takes its view with getView and fills it with setData, passing the row index and list size
 * so the divider can be hidden on the last row. statusToStr turns the status code into a label,
 * and getFirstViewHeight gives a height in lines of the number text.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.OrderReturn;
import com.prirarix.obleto.bo.ReturnDetailBo;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.StringUtils;

import java.util.List;

/**
 * 退换货订单列表项
 */
public class ReturnItem {

    private Context context;
    private View view;

    private TextView returnNumTv;
    private TextView returnStatesTv;
    private TextView returnNameTv;
    private TextView returnMoneyTv;
    private TextView returnDateTv;
    private View mLineView;

    /**
     * Inflating with a null parent leaves the root's layout parameters to whoever attaches the
     * view.
     */
    public ReturnItem(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.return_item, null);
        init();
    }

    private void init() {
        returnNumTv = (TextView) view.findViewById(R.id.return_num_tv);
        returnNameTv = (TextView) view.findViewById(R.id.return_item_names_tv);
        returnMoneyTv = (TextView) view.findViewById(R.id.return_money_tv);
        returnStatesTv = (TextView) view.findViewById(R.id.return_states_tv);
        returnDateTv = (TextView) view.findViewById(R.id.return_time_tv);
        mLineView = view.findViewById(R.id.return_line);
    }

    public View getView() {
        return view;
    }

    public void setData(OrderReturn orderReturn,int index,int size) {
        // A status of 0 skips the whole update, so the row keeps whatever text it had before.
        int status = orderReturn.getReturnStatus();
        if(status != 0) {
            returnNumTv.setText(orderReturn.getReturnId() + "");
            StringBuffer sbf = new StringBuffer();
            List<ReturnDetailBo> returnDetailList = orderReturn.getReturnDetailList();
            if(returnDetailList != null && returnDetailList.size() > 0){
                for(int i = 0; i < returnDetailList.size();i++){
                    String itemName = returnDetailList.get(i).getItemName();
                    int returnNum = returnDetailList.get(i).getReturnNum();
                    // Each detail becomes the name, "x" and the count, joined by commas. For
                    // example, A with 2 and B with 1 give "Ax2,Bx1".
                    sbf.append(itemName).append("x").append(returnNum);
                    if(i < returnDetailList.size() -1) {
                        sbf.append(",");
                    }
                }
            }else {
                // With no details, the return type text is shown instead.
                sbf.append(orderReturn.getReturnTypeStr());
            }
            // Return type 0 always shows the fixed string and ignores the built text.
            if(orderReturn.getReturnType() == 0){
                returnNameTv.setText(context.getString(R.string.order_type_status));
            }else {
                if(StringUtils.isEmpty(sbf.toString())) {
                    returnNameTv.setText("");
                }else {
                    returnNameTv.setText(sbf.toString());
                }
            }
            returnMoneyTv.setText(CommonTools.doubleToString(2,orderReturn.getReturnMoney()) +"元");
            returnStatesTv.setText(statusToStr(orderReturn.getReturnStatus()));
            returnDateTv.setText(DateUtils.dateLongToStr(orderReturn.getReturnTime()));
            // Only the last row hides its divider; for example, index 4 of size 5 hides it, while
            // index 3 shows it.
            if((index + 1) ==  size) {
                mLineView.setVisibility(View.GONE);
            }else {
                mLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    private String statusToStr(int status){
        String statusStr = "";
        // Codes 0 to 3 map to labels, and any other code gives an empty string.
        switch (status){
            case 0:statusStr = "用户新申请";break;
            case 1:statusStr = "待确认收货";break;
            case 2:statusStr = "申请已完成";break;
            case 3:statusStr = "申请已关闭";break;
        }
        return statusStr;
    }

    public int getFirstViewHeight(int returnNameLineNum){
        // For example, a line height of 40 px and 3 lines give 120 px.
        return returnNumTv.getLineHeight() * returnNameLineNum;
    }
}
