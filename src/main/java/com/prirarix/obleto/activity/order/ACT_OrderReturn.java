/*
 * Collects a return request for one order, passed in as the serialized "order" extra, and posts it
 * to the return endpoint. findViews uses the order status and type to set which courier fields are
 * marked and which warning is shown, then asks OrderModel for the warning text. onClick_confirm
 * validates the input and asks for confirmation, then confirm sends the request. A successful
 * response sets isReturn and finishes, and finish turns that flag into RESULT_OK for the caller.
 */
package com.prirarix.obleto.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Network;
import com.prirarix.obleto.bo.BaseDataObject;
import com.prirarix.obleto.bo.BaseObject;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.AlertDialog;
import com.prirarix.obleto.view.LoadingDialog;
import com.prirarix.obleto.view.PublicNavigationView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ACT_OrderReturn extends ACT_Network{
    private EditText etReturnDesc, etReturnWuliuCompany, etReturnWuliuId;
    private String returnUrl = "https://app.shop.example/shopapp/app/orderReturn.json";
    private boolean isReturn = false;
    private TextView mTelePhoneView;
    private LinearLayout mWarnLayout;
    private TextView mWarnTxt;
    private ImageView mSnowIcon01, mSnowIcon02;
    
    private OrderBo mBo;
    
    /**
     * Started for a result with request code 1001; the caller receives RESULT_OK only after a
     * return has been submitted.
     */
    public static void launch(Activity activity, OrderBo bo) {
    	Intent intent = new Intent();
    	intent.putExtra("order", bo);
    	intent.setClass(activity, ACT_OrderReturn.class);
		activity.startActivityForResult(intent, 1001);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_return);
        // Read before findViews, which dereferences it throughout, so this activity needs the
        // extra put in by launch.
        mBo = (OrderBo) getIntent().getSerializableExtra("order");
        findViews();
    }

    private void findViews() {
        etReturnWuliuCompany = (EditText) findViewById(R.id.deliverCompany);
        etReturnWuliuId = (EditText) findViewById(R.id.wuliuid);
        etReturnDesc = (EditText) findViewById(R.id.desc);
        mTelePhoneView = (TextView) findViewById(R.id.tel);
        mWarnLayout = (LinearLayout) findViewById(R.id.layout_warn);
        mWarnTxt = (TextView) findViewById(R.id.feedback_warn);
        mSnowIcon01 = (ImageView)findViewById(R.id.deliverCompany_iv);
        mSnowIcon02 = (ImageView)findViewById(R.id.wuliuid_iv);
        
       // Statuses 3 and 4 show the markers beside courier name and tracking number; the same
       // statuses make those two fields required in onClick_confirm.
       if(mBo.getOrderStatus() == 3 || mBo.getOrderStatus() == 4){
           mSnowIcon01.setVisibility(View.VISIBLE);
           mSnowIcon02.setVisibility(View.VISIBLE);
        }else{
           mSnowIcon01.setVisibility(View.GONE);
           mSnowIcon02.setVisibility(View.GONE);
       }
        
        // Order types Bs and XGZY, matched case-insensitively, always show the warning in red.
        // Other types show it in grey, and only for statuses 3 and 4. The server text loaded below
        // may still replace the warning or hide it.
        if("Bs".equalsIgnoreCase(mBo.getOrderTypeVal()) ||
            "XGZY".equalsIgnoreCase(mBo.getOrderTypeVal())){
            mWarnLayout.setVisibility(View.VISIBLE);
            mWarnTxt.setTextColor(getResources().getColor(R.color.bg_red_04));
        
        }else{
            mWarnTxt.setTextColor(getResources().getColor(R.color.text_black_08));
            if(mBo.getOrderStatus() == 3 || mBo.getOrderStatus() == 4){
                mWarnLayout.setVisibility(View.VISIBLE);
            }else{
                mWarnLayout.setVisibility(View.GONE);
            }
        }
        new PublicNavigationView(this, getString(R.string.sales_retrun), new PublicNavigationView.BackInterface() {

            @Override
            public void onBack() {
                finish();
            }

        });
        // The number is read once from the layout's text, and each tap dials that value.
        final String telephone = mTelePhoneView.getText().toString();
        mTelePhoneView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhoneUtils.dialPhone(ACT_OrderReturn.this, telephone);
            }
        });
        OrderModel.getInstance(this).getOrderReturnCheck(mBo.getOrderTypeVal(), new OrderModel.OrderCallback() {
            
            @Override
            public void onSuccess(BaseObject bo) {
                BaseDataObject bdo = (BaseDataObject)bo;
                    // Non-empty data replaces the warning text, and empty data hides the warning
                    // even for the types shown above. A failed call leaves the local setup
                    // unchanged.
                    if (!StringUtils.isEmpty(bdo.getData())) {
                        mWarnTxt.setText(bdo.getData());
                    } else {
                        mWarnLayout.setVisibility(View.GONE);
                    }
                
            }
            
            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Without this flag no result is set, so the caller receives RESULT_CANCELED, which also
        // covers the back-button path.
        if (isReturn) {
            setResult(RESULT_OK, data);
        }

        super.finish();
    }
    
    /*
     * 提交退货申请
     */
    private void confirm() {
        try {
            String desc = etReturnDesc.getText().toString().trim();
            String wuliu = etReturnWuliuId.getText().toString().trim();
            String returnWuliuName = etReturnWuliuCompany.getText().toString().trim();

            // The dialog is dismissed in each of the three callbacks, so every outcome closes it.
            final LoadingDialog dialog = new LoadingDialog(this);
            dialog.show();

            Map<String, String> params = new HashMap<String, String>();
            // The description may be empty, and the courier fields may be empty for statuses other
            // than 3 and 4.
            params.put("orderId", mBo.getOrderId());
            params.put("returnDesc", desc);
            params.put("returnWuliuId", wuliu);
            params.put("returnWuliuName", returnWuliuName);

            HttpHelper helper = new HttpHelper(this);
            helper.postLogin(returnUrl, params, new HttpHelper.CallBack() {
                @Override
                public void onSuccess(JSONObject rst) {
                    dialog.dismiss();
                    try {
                        Gson gson = new Gson();
                        // Any response that Gson can parse counts as success: the flag is set, a
                        // toast shows, and finish returns RESULT_OK. A parse exception keeps the
                        // screen open with an error toast.
                        BaseObject bo = gson.fromJson(rst.toString(), BaseObject.class);
                        isReturn = true;
                        toast(R.string.operate_success);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast(R.string.operate_error);
                    }
                }

                @Override
                public void onNotConnected() {
                    // Connection and server failures only close the dialog, so the form stays
                    // filled in for a retry.
                    dialog.dismiss();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 我要退货
     */
    public void onClick_confirm(View v) {
        etReturnDesc.getText().toString().trim();
        String wuliu = etReturnWuliuId.getText().toString().trim();
        String returnWuliuName = etReturnWuliuCompany.getText().toString().trim();
        
        // Each check returns early with a toast, courier name first, so at most one message shows
        // per tap.
        if(mBo.getOrderStatus() == 3 || mBo.getOrderStatus() == 4){
            if(StringUtils.isEmpty(returnWuliuName)){
                CommonTools.showShortToast(this, "请输入快递公司!");
                return ;
            }
            
            if(StringUtils.isEmpty(wuliu)){
                CommonTools.showShortToast(this, "请输入物流单号!");
                return ;
            }
        }
        
        AlertDialog dialog = new AlertDialog(this, new AlertDialog.CallBack() {
            @Override
            public void onRightBack() {
                // Only the right button submits; the left button just closes the dialog.
                confirm();
            }
            @Override
            public void onLeftBack() {
            }
        });
        dialog.setTextData(null, getString(R.string.order_return_remind), getString(R.string.order_return_no), getString(R.string.order_return_yes));
        dialog.show();
    }

    @Override
    protected int parseJson(JSONObject paramJSONObject) throws JSONException {
        // Required by ACT_Network; this screen loads nothing through it.
        return 0;
    }

    @Override
    protected void loadDatas() {
    }
}
