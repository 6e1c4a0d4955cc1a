/*
 * Builds and fills the footer shown beneath a package's item list on the logistics screen. The
 * constructor inflates the layout and initViews caches its child views; bindLogistics then fills
 * in shipment details, the trace list and the refresh, call and copy actions for one package. The
 * refresh tap hands the invoice number and carrier to an OnLogisticsRefreshListener, and the
 * caller later feeds fresh traces back through updateTraces, which reuses the stored list and the
 * adapter that bindLogistics built. showConsumingInfo and setMainViewVisible separately fill and
 * toggle the main-line timing section from a MainLogisticsBo. Every method relies on the views
 * cached by initViews.
 */
package com.obleto.prirarix.order.activity.logistics;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NoScrollListView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.logistics.listener.OnLogisticsRefreshListener;
import com.obleto.prirarix.order.entity.MainLogisticsBo;
import com.obleto.prirarix.personalized.adapter.LogistcsTraceAdapter;
import com.obleto.prirarix.personalized.bo.LogisticsBo;
import com.obleto.prirarix.personalized.view.YJMatterRichView;

import java.util.ArrayList;
import java.util.List;

public class LogisticsInfoFootView {
    public Activity activity;
    public View rootView;
    public LinearLayout emptyLayout;
    public LinearLayout logisticsLayout;
    public ImageView copyImg;
    public LinearLayout loseLayout;
    public LinearLayout birdHintLy;
    public TextView sendTimeTv;
    public TextView companyTv;
    public TextView numTv;
    public TextView telephoneTv;
    public NoScrollListView trajectoryListView;
    public LogistcsTraceAdapter traceAdapter;
    /**
     * The trace list from the latest bindLogistics call; updateTraces refills this same list in
     * place, and it stays null if that bind was given none.
     */
    public List<LogisticsBo> traces;
    public LinearLayout logisticsLy;
    public TextView refreshTv;
    /**
     * Listener from the latest bindLogistics call; the refresh click reports the invoice number
     * and carrier to it.
     */
    public OnLogisticsRefreshListener refreshListener;
    public YJMatterRichView richView;
    public View mainView;
    public TextView deliverConsumingTv;
    public TextView globalLogisticsConsumingTv;
    public TextView clearanceConsumingTv;
    public TextView nationalLogisticsConsumingTv;
    public TextView arrivalTimeTv;

    public LogisticsInfoFootView(Activity activity) {
        this.activity = activity;
        // Inflated with a null parent, so the root's layout params are not applied here; the
        // caller attaches the view, as the fragment does by adding it as a list footer.
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.yj_order_order_logisticsinfo_footview, null);
        initViews();
    }

    public View getRootView() {
        return rootView;
    }

    public final void initViews(){
        this.sendTimeTv = (TextView) rootView.findViewById(R.id.logisticsinfo_sendtime_tv);
        this.companyTv = (TextView) rootView.findViewById(R.id.logisticsinfo_company_tv);
        this.numTv = (TextView) rootView.findViewById(R.id.logisticsinfo_num_tv);
        this.telephoneTv = (TextView) rootView.findViewById(R.id.logisticsinfo_telephone_tv);
        this.copyImg = (ImageView) rootView.findViewById(R.id.logisticsinfo_copy_img);
        this.logisticsLy = (LinearLayout) rootView.findViewById(R.id.logistics_ly);
        this.refreshTv = (TextView) rootView.findViewById(R.id.refresh_tv);
        this.birdHintLy = (LinearLayout) rootView.findViewById(R.id.bird_hint_ly);
        this.loseLayout = (LinearLayout) rootView.findViewById(R.id.logistics_lose_layout);
        this.trajectoryListView = (NoScrollListView) rootView.findViewById(R.id.logistics_trajectory_listview);
        this.logisticsLayout = (LinearLayout) rootView.findViewById(R.id.logisticsinfo_layout);
        this.emptyLayout = (LinearLayout) rootView.findViewById(R.id.logisticsinfo_empty_layout);
        richView = rootView.findViewById(R.id.mrv);
        // The empty layout starts hidden, and no method in this class makes it visible again.
        emptyLayout.setVisibility(View.GONE);
        // The main-line section and the four timing fields below are filled by showConsumingInfo
        // and toggled by setMainViewVisible.
        mainView = rootView.findViewById(R.id.logisticsMainView);
        deliverConsumingTv = rootView.findViewById(R.id.deliverConsuming);
        globalLogisticsConsumingTv = rootView.findViewById(R.id.globalLogisticsConsuming);
        clearanceConsumingTv = rootView.findViewById(R.id.clearanceConsuming);
        nationalLogisticsConsumingTv = rootView.findViewById(R.id.nationalLogisticsConsuming);
        arrivalTimeTv = rootView.findViewById(R.id.logisticsinfo_arrivalTime_tv);
    }

    /**
     * Binds one package and may be called again. The trace adapter is built anew on each call with
     * a non-empty list.
     */
    public void bindLogistics(final LogisticsBo logisticsBo, List<LogisticsBo> traces, String hintText, final boolean isOpenButton, OnLogisticsRefreshListener refreshListener){
        this.traces = traces;
        this.refreshListener = refreshListener;
        //显示刷新图标
        this.refreshTv.setVisibility(isOpenButton ? View.VISIBLE : View.GONE);
        // Each bind re-enables refresh, which the click handler below disables after its first
        // tap.
        this.refreshTv.setEnabled(true);
        //物流详情
        if (traces != null && traces.size() > 0) {
            loseLayout.setVisibility(View.GONE);
            trajectoryListView.setVisibility(View.VISIBLE);
            traceAdapter = new LogistcsTraceAdapter(activity ,this.traces);
            trajectoryListView.setAdapter(traceAdapter);
        } else {
            loseLayout.setVisibility(View.VISIBLE);
            trajectoryListView.setVisibility(View.GONE);
        }
        //提示文本包含运单号时显示提示
        if(logisticsBo == null || StringUtils.isNullOrEmpty(hintText) || StringUtils.isNullOrEmpty(logisticsBo.getInvoiceNum()) || !hintText.contains(logisticsBo.getInvoiceNum())){
            birdHintLy.setVisibility(View.GONE);
        } else {
            birdHintLy.setVisibility(View.VISIBLE);
        }
        if(logisticsBo != null){
            logisticsLayout.setVisibility(View.VISIBLE);

            // Click handlers are set only when a package is present, and they read the invoice
            // number, carrier and phone from the package captured by this call.
            refreshTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshListener.onRefresh(logisticsBo.getInvoiceNum(), logisticsBo.getDeliverCompany());
                    // Until the next bindLogistics call, further taps do nothing because the view
                    // stays disabled.
                    refreshTv.setEnabled(false);
                }
            });

            String createTime = DateUtils.formatDateTimeMinute(logisticsBo.getCreateTime());
            // Each row formats its value into a string resource with ShowUtils and renders the
            // result through Html.fromHtml, so markup in the resource is applied to the text.
            sendTimeTv.setText(Html.fromHtml(ShowUtils.getFormattedString(activity ,R.string.yj_order_show_deliver_time, createTime)));
            companyTv.setText(Html.fromHtml(ShowUtils.getFormattedString(activity ,R.string.yj_order_show_delivercompany, logisticsBo.getDeliverCompany() +"")));
            // The phone row and its call menu appear only with a non-empty company number;
            // otherwise the row is hidden.
            if(!StringUtils.isNullOrEmpty(logisticsBo.getCompanyTel())){
                telephoneTv.setText(Html.fromHtml(ShowUtils.getFormattedString(activity ,R.string.yj_order_show_telephone, logisticsBo.getCompanyTel() +"")));
                telephoneTv.setVisibility(View.VISIBLE);
                telephoneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhoneUtils.showCallPhoneMenu(activity, view, logisticsBo.getCompanyTel());
                    }
                });
            } else {
                telephoneTv.setVisibility(View.GONE);
            }
            // The arrival time is inserted as given, unlike the create time above, which first
            // goes through DateUtils.formatDateTimeMinute.
            if(!StringUtils.isNullOrEmpty(logisticsBo.getArrivalTime())){
                arrivalTimeTv.setVisibility(View.VISIBLE);
                arrivalTimeTv.setText(Html.fromHtml(ShowUtils.getFormattedString(activity ,R.string.yj_order_show_arrivalTime, logisticsBo.getArrivalTime())));
            } else {
                arrivalTimeTv.setVisibility(View.GONE);
            }
            numTv.setText(Html.fromHtml(ShowUtils.getFormattedString(activity ,R.string.yj_order_show_deliver_no, logisticsBo.getInvoiceNum() +"")));

            copyImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String msg = logisticsBo.getInvoiceNum();
                    StringUtils.copyText(activity, msg);
                }
            });
        } else {
            // Without a package only the detail block is hidden; the trace list, the hint and the
            // refresh button's visibility have still been set above.
            logisticsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a refresh returns: it does nothing unless bindLogistics received a non-null
     * list and newTraces has at least one entry. The stored list is cleared and refilled, and any
     * adapter built earlier is given the new list and notified; if the last bind had no traces,
     * the list view stays hidden and only the stored list changes.
     */
    public void updateTraces(List<LogisticsBo> newTraces){
        if(traces != null && newTraces != null && newTraces.size() > 0){
            traces.clear();
            traces.addAll(newTraces);
            if(traceAdapter != null){
                traceAdapter.updateLogistics(newTraces);
                traceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * mainLogisticsBo and its getData() must be non-null, because the four timing fields are read
     * from it directly.
     */
    public void showConsumingInfo(MainLogisticsBo mainLogisticsBo, String place, String allConsuming){
        deliverConsumingTv.setText(mainLogisticsBo.getData().getDeliverConsuming());
        globalLogisticsConsumingTv.setText(mainLogisticsBo.getData().getGlobalLogisticsConsuming());
        clearanceConsumingTv.setText(mainLogisticsBo.getData().getClearanceConsuming());
        nationalLogisticsConsumingTv.setText(mainLogisticsBo.getData().getNationalLogisticsConsuming());

        // "**" is replaced by place and "*-*" by allConsuming; e.g. a template "from ** in *-*"
        // with "P" and "5d" gives "from P in 5d".
        String msg = activity.getString(R.string.yj_order_Logistics).replace("**", place).replace("*-*", allConsuming);

        // The same two inserted values are passed to richView.bindRichTextWithIcon as its list of
        // rich-text parts, along with the icon, the colour and 11.
        ArrayList<String> richTextArrayList = new ArrayList<>();
        richTextArrayList.add(place);
        richTextArrayList.add(allConsuming);
        richView.bindRichTextWithIcon(msg, richTextArrayList, R.drawable.yj_order_notice, R.color.text_F10D3B, 11);
    }

    /**
     * Shows or hides the main-line section; the fragment hides it whenever the main-line response
     * is missing or carries an error.
     */
    public void setMainViewVisible(boolean visible){
        if(visible){
            mainView.setVisibility(View.VISIBLE);
        } else {
            mainView.setVisibility(View.GONE);
        }
    }
}
