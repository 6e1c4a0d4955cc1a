/*
 * Shows the payment-method chooser for one order and starts the chosen payment. onCreate reads the
 * order id, payment mode and optional report parameters from the intent, clears the stored
 * pay-result status and builds the views. init then asks model for the order info, and its
 * callback fills infoLayout with order details and choiceBos with the payment options. The first
 * type-3 option is moved out of the list into its own row (aliPayBo, drawn by item) and selected,
 * and the list is collapsed behind the more-pay toggle. Selection is kept as flags on the
 * PayChoiceBo objects, so the click handlers must keep aliPayBo and the list entries mutually
 * exclusive. Submitting sends the selected option through getPayInfo, and onResume opens
 * ACT_PayResult once AppPreference holds a status of 0.
 */
package com.prirarix.obleto.activity.yunjibuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.report.ReportAreaID;
import com.prirarix.obleto.report.ReportEventId;
import com.prirarix.obleto.report.ReportEventType;
import com.prirarix.obleto.report.ReportIntenParam;
import com.prirarix.obleto.report.ReportPageId;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.AnimalsTools;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.PublicNavigationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式选择
 *
 */
public class ACT_PayChoice extends ACT_Base implements View.OnClickListener {

    private ListView listView;
    private TextView submitPayTv;
    private TextView orderNoTv;
    private LinearLayout aliPayLayout;
    private LinearLayout morePayLayout;
    private ImageView morePayImg;
    private LinearLayout infoLayout;

    private PayChoiceAdapter adapter;
    private Context context;
    private PayChoiceModel model;
    /**
     * Passed to the adapter at construction and never reassigned; every change is made in place
     * and followed by notifyDataSetChanged.
     */
    private List<PayChoiceBo> choiceBos;
    /**
     * The type-3 option taken out of choiceBos and shown in its own row; null until the order info
     * arrives, and it stays null if no option has type 3.
     */
    private PayChoiceBo aliPayBo;
    /**
     * Row view for aliPayBo, created in setAliPayItemView and refreshed with setData each time
     * aliPayBo's selection changes.
     */
    private PayChoiceItem item;

    private String orderId;// 订单id
    private int animTime = 200;// 动画时间

    private PayChoiceUtils choiceUtils;
    private String payStatus;
    private String paymentMode;
    /**
     * Optional; when it is null, payReport sends nothing.
     */
    ReportIntenParam reportIntenParam;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_paychoice);

        context = this;
        model = new PayChoiceModel(context);

        // Both extras are null when absent; orderId is used as-is in the request, the order-number
        // text, the result URL and the report.
        this.orderId = getIntent().getStringExtra("orderId");
        this.paymentMode = getIntent().getStringExtra("paymentMode");
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Only launchActivity adds a caller bundle; launch leaves this key out, so
            // reportIntenParam stays null.
            reportIntenParam = (ReportIntenParam) bundle.getSerializable("reportIntentParam");
        }
        // Created before init so that the adapter and the order-info callback share one list.
        this.choiceBos = new ArrayList<PayChoiceBo>();
        this.adapter = new PayChoiceAdapter(context, choiceBos);
        this.choiceUtils = new PayChoiceUtils(this);
        // Clears any status left from an earlier payment, because onResume also runs right after
        // onCreate and would otherwise open the result screen at once.
        AppPreference.getInstance().savePayResultStatus("");
        init();

    }

    /**
     *
     * 支付后回调
     */
    @Override
    protected void onResume() {
        super.onResume();
        payStatus = AppPreference.getInstance().getPayResultStatus();
        // Only a status that parses to 0 leads to the result page; other numbers leave the screen
        // as it is, and non-numeric text is only printed.
        if (!StringUtils.isEmpty(payStatus)) {
            try {
                int status = Integer.parseInt(payStatus);
                if (status == 0) {

                    // orderId is appended without escaping.
                    String url = "https://m.shop.example/buyer/wxpay/payDone.xhtml?orderId=" + orderId + "&appCont=1";
                    ACT_PayResult.launch(context, url);
                    // finish also sets RESULT_OK for the caller.
                    finish();
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 跳转
     *
     * @param context
     */
    public static void launch(Context context, String orderId, String paymentMode) {
        Intent intent = new Intent(context, ACT_PayChoice.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("paymentMode", paymentMode);
        context.startActivity(intent);
    }
    /**
     * Unlike launch, this adds the caller's bundle, which may carry reportIntentParam, and the
     * caller gets RESULT_OK back through the overridden finish.
     */
    public static void launchActivity(Activity activity, String orderId, String paymentMode, Bundle bundle, int reqCode) {
        Intent intent = new Intent(activity, ACT_PayChoice.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("paymentMode", paymentMode);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,reqCode);
    }

    private void init() {
        listView = (ListView) findViewById(R.id.pay_choice_listview);
        listView.setAdapter(adapter);

        // Fades in the list rows when the list is laid out.
        LayoutAnimationController controller = new LayoutAnimationController(AnimalsTools.alphaAnimaShow(animTime));
        listView.setLayoutAnimation(controller);

        orderNoTv = (TextView) findViewById(R.id.pay_choice_no_tv);
        orderNoTv.setText(orderId);

        submitPayTv = (TextView) findViewById(R.id.pay_choice_new_tv);

        infoLayout = (LinearLayout) findViewById(R.id.pay_choice_info_layout);

        PublicNavigationView navigationView = new PublicNavigationView(this, R.string.pay_choice_title, new PublicNavigationView.BackInterface() {

            @Override
            public void onBack() {
                finish();
            }
        });
        navigationView.setActionShow(false);

        // 获取服务器支付信息
        model.getOrderInfo(orderId, paymentMode, orderInfoJsonLitener);

        listView.setOnItemClickListener(new PayChoiceOnItemClickListener());
        submitPayTv.setOnClickListener(new SubMitPayOnClickListener());

        // 支付宝
        aliPayLayout = (LinearLayout) findViewById(R.id.pay_alipay_layout);
        aliPayLayout.setOnClickListener(this);
        // Creates item before the order info loads, so the callback can fill it.
        setAliPayItemView(aliPayLayout);

        morePayLayout = (LinearLayout) findViewById(R.id.pay_moretype_layout);
        morePayLayout.setOnClickListener(this);
        morePayImg = (ImageView) findViewById(R.id.pay_moretype_img);

        // Hides the aliPay row and the toggle until the order info contains a type-3 option; the
        // list stays visible meanwhile.
        setAliPayShow(false);

    }

    /**
     * 支付方式列表 点击事件
     *
     *
     */
    class PayChoiceOnItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Keeps a single selection across both areas: it clears aliPayBo and redraws its row, then
         * marks only the tapped position. position indexes choiceBos directly because the type-3
         * entry was removed from that list.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 前面有支付宝取消
            if (aliPayBo != null && item != null) {
                aliPayBo.setSelect(false);
                item.setData(aliPayBo);
            }

            if (choiceBos != null && choiceBos.size() > 0) {
                for (int i = 0; i < choiceBos.size(); i++) {
                    PayChoiceBo choiceBo = choiceBos.get(i);
                    if (i == position) {
                        choiceBo.setSelect(true);
                    } else {
                        choiceBo.setSelect(false);
                    }

                }

                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 立即支付 点击事件
     *
     *
     */
    class SubMitPayOnClickListener implements View.OnClickListener {

        /**
         * Sends the click report first, then pays with aliPayBo if it is selected, otherwise with
         * the first selected list entry. If nothing is selected, nothing happens after the report.
         */
        @Override
        public void onClick(View v) {
            payReport(ReportEventId.ItemDetail.SX_DDZF.toString(), ReportAreaID.DDZF_LJZF.toString(), ReportPageId.FK.toString(), ReportPageId.QRDD.toString(), ReportPageId.DDZF.toString());
            // 优先选择支付宝
            if (aliPayBo != null && aliPayBo.isSelect()) {
                getPayInfo(aliPayBo);
            } else {
                if (choiceBos != null && choiceBos.size() > 0) {
                    for (int i = 0; i < choiceBos.size(); i++) {
                        PayChoiceBo choiceBo = choiceBos.get(i);
                        if (choiceBo.isSelect()) {
                            getPayInfo(choiceBo);
                            return;
                        }
                    }
                }
            }

        }
    }

    /**
     * 支付宝view
     *
     * @param item
     */
    private void setAliPayItemView(LinearLayout item) {
        // The parameter shadows the field: this.item is the new PayChoiceItem, and item is the
        // layout that receives its view.
        this.item = new PayChoiceItem(context);
        item.addView(this.item.getView());
    }

    /**
     * 显示或隐藏支付宝及更多支付方式
     *
     * @param isShow
     */
    private void setAliPayShow(boolean isShow) {
        // Showing collapses the list so it opens only through the more-pay toggle; hiding leaves
        // the list's visibility unchanged.
        if (isShow) {
            aliPayLayout.setVisibility(View.VISIBLE);
            morePayLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            aliPayLayout.setVisibility(View.GONE);
            morePayLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void finish() {
        // Every exit goes through here, including the navigation back button and the switch to the
        // result screen, so the caller always receives RESULT_OK with an empty intent.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * 获取订单信息
     */
    PaseToJsonLitener orderInfoJsonLitener = new PaseToJsonLitener() {

        @Override
        public void onLoadSuccess(JSONObject jsonObject) {
            if (jsonObject != null) {

                try {

                    // getJSONArray throws if either key is missing, so the list fill and the
                    // notify are both skipped.
                    JSONArray array = jsonObject.getJSONArray("paymentDetails");
                    JSONArray orderArray = jsonObject.getJSONArray("orderDetails");
                    choiceUtils.parsingSetOrderInfo(infoLayout, orderArray);

                    choiceBos.addAll(choiceUtils.parsingPayType(array));

                    if (choiceBos != null && choiceBos.size() > 0) {
                        for (int i = 0; i < choiceBos.size(); i++) {
                            PayChoiceBo choiceBo = choiceBos.get(i);
                            // Only the first type-3 entry is promoted: it is selected, the aliPay
                            // row and toggle appear with the list collapsed, and it is removed
                            // from choiceBos. Breaking right after the remove stops the loop from
                            // walking a shifted list. Example: types [1,3,2] leave choiceBos as
                            // [1,2], with aliPayBo holding the type-3 entry.
                            if (choiceBo.getType() == 3) {
                                aliPayBo = choiceBo;
                                aliPayBo.setSelect(true);
                                setAliPayShow(true);
                                if (item != null) {
                                    item.setData(aliPayBo);
                                }
                                choiceBos.remove(choiceBo);
                                break;

                            }
                        }
                    }

                    // Runs even when no type-3 entry was found, so the list then shows every
                    // parsed option.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // On failure the list and the aliPay row keep their state from before the request.
        @Override
        public void onLoadFailue() {

        }
    };
    private void getPayInfo(PayChoiceBo bo) {
        String url;
        // Type 3 opens the option's URL in ACT_OtherPay, type 1 requests payment parameters that
        // weiXinJsonLitener handles, and type 2 opens the URL with a flag appended.
        switch (bo.getType()) {
            case 3: // 支付宝
                ACT_OtherPay.launch(context, bo.getUrl());
                break;
            case 1: // 微信
                model.getWeiXinPayInfo(orderId, weiXinJsonLitener);
                break;
            case 2:
                url = bo.getUrl();
                // Adds appCont=1 either as an extra parameter or as the first one. Example: a URL
                // ending ?a=b becomes ?a=b&appCont=1, and a URL with no ? gets ?appCont=1.
                // bo.getUrl() must not be null here.
                if (url.contains("?")) {
                    url += "&appCont=1";
                } else {
                    url += "?appCont=1";
                }
                ACT_OtherPay.launch(context, url);
                break;
            default:
                // Any other type only shows a toast with the option's name.
                toast("此版本不支持" + bo.getName());
                break;
        }
    }

    /**
     * 微信支付参数
     */
    PaseToJsonLitener weiXinJsonLitener = new PaseToJsonLitener() {

        @Override
        public void onLoadSuccess(JSONObject jsonObject) {
            // A missing key throws JSONException and a null jsonObject throws too; both are caught
            // below, so sendWeiXinPay runs only when all seven values are present.
            try {
                String appId = jsonObject.getString("appId");
                String nonceStr = jsonObject.getString("nonceStr");
                String packageValue = jsonObject.getString("packageValue");
                String partnerId = jsonObject.getString("partnerId");
                String paySign = jsonObject.getString("paySign");
                String prepayId = jsonObject.getString("prepayId");
                String timeStamp = jsonObject.getString("timeStamp");

                // The argument order follows sendWeiXinPay's parameters, not the order in which
                // the keys are read.
                model.sendWeiXinPay(context, appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, paySign);
            } catch (Exception e) {
                e.printStackTrace();
                LogCatUtils.setLog(e);
            }
        }

        @Override
        public void onLoadFailue() {

        }
    };

    /**
     * 支付宝及支付方式展开按钮 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_alipay_layout:
                // Selecting the aliPay row clears every list entry, the mirror of
                // PayChoiceOnItemClickListener; nothing happens before the order info has supplied
                // aliPayBo.
                if (item != null && aliPayBo != null) {
                    aliPayBo.setSelect(true);
                    for (int i = 0; i < choiceBos.size(); i++) {
                        PayChoiceBo choiceBo = choiceBos.get(i);
                        choiceBo.setSelect(false);
                    }

                    adapter.notifyDataSetChanged();
                    item.setData(aliPayBo);
                }

                break;

            case R.id.pay_moretype_layout:
                // Collapsing plays the inward rotation on the arrow and expanding plays the
                // outward one.
                if (listView.getVisibility() == View.VISIBLE) {
                    morePayImg.startAnimation(AnimalsTools.rotateAnimaIn(animTime));
                    listView.setVisibility(View.GONE);
                } else {
                    morePayImg.startAnimation(AnimalsTools.rotateAnimaOut(animTime));
                    listView.setVisibility(View.VISIBLE);
                }

                break;

            default:
                break;
        }
    }

    /**
     * 埋点上报
     *
     * @param event_id
     * @param operation_area_id
     * @param skip_page_id
     * @param source_page_id
     * @param present_page_id
     */
    private void payReport(String event_id, String operation_area_id, String skip_page_id, String source_page_id, String present_page_id){
        // Skipped when no reportIntenParam came with the intent. Any error while building or
        // sending the report is only printed, so it never blocks the payment that follows.
        if(reportIntenParam!=null){
            try {
                ReportRequest.requestItemDetailReport(this, ReportEventType.CLICK_EVENT, reportIntenParam.getBusiness_id(), operation_area_id, event_id, skip_page_id
                        , source_page_id,  present_page_id, reportIntenParam.getItem_id(), null, reportIntenParam.getDiscover_id(), reportIntenParam.getDiscover_location(),
                        reportIntenParam.getOperation_category_id(), reportIntenParam.getOperation_content_id(),orderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
