/*
 * Shows one after-sales work order in a list: bindViewHolder looks up the views from the holder,
 * then bindData fills the reason, code, time, order detail, latest status and action buttons from
 * a ServiceGoodsBo and sets click handlers for copy, detail and related order. The action buttons
 * come from a comma-separated code string that parseButtons turns into ButtonLayoutBo entries and
 * bindButtons renders. Urge, cancel and delete go through a lazily created OrderModel; each
 * success shows a toast and posts an EventServiceBo on the EventBus with a different flag set.
 * buttonHidden and fromPage are set by the caller before binding and change which buttons show and
 * whether report events are sent.
 */
package com.obleto.prirarix.order.activity.service.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.model.OrderModel;
import com.obleto.prirarix.order.activity.service.ServiceDetailActivity;
import com.obleto.prirarix.order.entity.ButtonLayoutBo;
import com.obleto.prirarix.order.entity.ServiceGoodsBo;
import com.obleto.prirarix.order.eventbusbo.EventServiceBo;
import com.obleto.prirarix.order.views.ButtonGroup;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 售后单据对象
 *
 */
public class ServiceListItemView extends YJBaseItemView {

    public TextView reasonText;//服务原因
    public TextView jobNumText;//工单号
    public TextView copyText;//复制
    public TextView timeText;//时间
    public TextView orderIdText;//订单号
    public FrameLayout itemLayout;
    public View detailView;
    public LinearLayout multiLayout;//多个商品布局
    public LinearLayout imgsLayout;//最多展示3张商品图

    public ConstraintLayout singleLayout;
    public ImageView itemImage;
    public TextView itemNameText;
    public TextView itemModelText;

    public LinearLayout otherLayout;
    public TextView shopIdText;
    public TextView phoneText;
    public TextView detailDescText;

    /**
     * Holds at most three image URLs for the current bind; created in bindViewHolder and refilled
     * by bindImages.
     */
    public List<String> productImgList;

    public ConstraintLayout newNodeLayout;//最新节点
    public TextView statusText;//状态
    public View redPointView;//红点
    public TextView descText;//描述
    public ButtonGroup buttonGroup;
    /**
     * Created on the first work-order action and reused by later ones.
     */
    public OrderModel orderModel;

    /**
     * Set through setButtonGone; when true bindData hides the button group whatever buttons the
     * data lists.
     */
    public boolean buttonHidden;
    /**
     * Page code set through setFromPage; only the value 135 makes the click handlers send report
     * events.
     */
    public int fromPage;


    public ServiceListItemView(@NonNull Context context) {
        super(context);
    }

    public ServiceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills every section from one work order and installs the click handlers; bindViewHolder must
     * already have found the views. A null order returns at once and leaves the views as they
     * were.
     */
    public void bindData(ServiceGoodsBo serviceGoodsBo, int position) {
        if (serviceGoodsBo == null) {
            return;
        }

        reasonText.setText(String.format(Cxt.getStr(R.string.yj_order_service_reason), serviceGoodsBo.getWoReason()));//服务原因
        jobNumText.setText(String.format(Cxt.getStr(R.string.yj_order_job_num), serviceGoodsBo.getWoCode()));//工单编号
        timeText.setText(DateUtils.formatDateDotMinute(serviceGoodsBo.getCreateTime()));//创建时间

        // When ClewDetailVo is null, the order id, item and other-info views are hidden.
        if (serviceGoodsBo.getClewDetailVo() != null) {//工单详情

            ServiceGoodsBo.ClewDetailVo clewDetailVo = serviceGoodsBo.getClewDetailVo();

            // The order id line shows only when the detail carries a non-empty order id.
            if (StringUtils.isNotEmptyObject(clewDetailVo.getOrderId())) {//订单号
                UIUtil.setViewVisibility(orderIdText, UIUtil.ViewState.VISIBLE);
                orderIdText.setText(String.format(Cxt.getStr(R.string.yj_order_order_id), clewDetailVo.getOrderId()));
            } else {
                UIUtil.setViewVisibility(orderIdText, UIUtil.ViewState.GONE);
            }

            // Other-type details replace the item block with shop id, phone and description lines;
            // without them the item block is shown and the other block hidden.
            if (serviceGoodsBo.getClewDetailVo().getOtherVo() != null) {//其他类型
                UIUtil.setViewVisibility(itemLayout, UIUtil.ViewState.GONE);
                UIUtil.setViewVisibility(otherLayout, UIUtil.ViewState.VISIBLE);
                ServiceGoodsBo.OtherVo otherVo = serviceGoodsBo.getClewDetailVo().getOtherVo();
                shopIdText.setText(String.format(Cxt.getStr(R.string.yj_order_shop_id), otherVo.getShopID()));
                phoneText.setText(String.format(Cxt.getStr(R.string.yj_order_phone_num), otherVo.getMobile()));
                detailDescText.setText(String.format(Cxt.getStr(R.string.yj_order_detail_desc), otherVo.getDesc()));
            } else {
                UIUtil.setViewVisibility(itemLayout, UIUtil.ViewState.VISIBLE);
                UIUtil.setViewVisibility(otherLayout, UIUtil.ViewState.GONE);
            }

            // The multi-image row shows when the image string is non-empty and gets at most three
            // images from bindImages.
            if (!StringUtils.isNullOrEmpty(clewDetailVo.getProductImgs())) {//订单多个商品
                UIUtil.setViewVisibility(multiLayout, UIUtil.ViewState.VISIBLE);
                bindImages(imgsLayout, clewDetailVo.getProductImgs());
            } else {
                UIUtil.setViewVisibility(multiLayout, UIUtil.ViewState.GONE);
            }

            // Checked after the multi-image row, so a present single item hides that row again; a
            // single item takes precedence over the image list.
            if (serviceGoodsBo.getClewDetailVo().getItemVo() != null) {//订单某一个商品
                UIUtil.setViewVisibility(multiLayout, UIUtil.ViewState.GONE);
                UIUtil.setViewVisibility(singleLayout, UIUtil.ViewState.VISIBLE);

                ServiceGoodsBo.ItemVo itemVo = serviceGoodsBo.getClewDetailVo().getItemVo();
                ImageLoaderUtils. setImageRound(4f, itemVo.getItemImg(), itemImage,R.drawable.placeholde_square);
                itemNameText.setText(itemVo.getItemName());
                itemModelText.setText(String.format(Cxt.getStr(R.string.yj_order_price), itemVo.getItemPrice()));

            } else {
                UIUtil.setViewVisibility(singleLayout, UIUtil.ViewState.GONE);
            }

        } else {
            // Without detail data the order id, item block and other block are hidden; multiLayout
            // and singleLayout are not touched here.
            UIUtil.setViewVisibility(orderIdText, UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(itemLayout, UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(otherLayout, UIUtil.ViewState.GONE);
        }


        // The status block shows when either the name or the description is present; the other may
        // be blank.
        if (StringUtils.isNotEmptyObject(serviceGoodsBo.getStatusName()) || StringUtils.isNotEmptyObject(serviceGoodsBo.getStatusDesc())) {//最新的节点
            UIUtil.setViewVisibility(newNodeLayout, UIUtil.ViewState.VISIBLE);
            statusText.setText(serviceGoodsBo.getStatusName());
            descText.setText(serviceGoodsBo.getStatusDesc());

            // The red point is shown when isIfRead() returns true and hidden otherwise.
            if (serviceGoodsBo.isIfRead()) {
                UIUtil.setViewVisibility(redPointView, UIUtil.ViewState.VISIBLE);
            } else {
                UIUtil.setViewVisibility(redPointView, UIUtil.ViewState.GONE);
            }
        } else {
            UIUtil.setViewVisibility(newNodeLayout, UIUtil.ViewState.GONE);
        }

        // Buttons appear only when not hidden by the caller and the order lists a button string.
        if (!buttonHidden) {
            if (StringUtils.isNotEmptyObject(serviceGoodsBo.getShowButton())) {
                UIUtil.setViewVisibility(buttonGroup, UIUtil.ViewState.VISIBLE);
                bindButtons(buttonGroup, serviceGoodsBo.getShowButton(), serviceGoodsBo, position);
            } else {
                UIUtil.setViewVisibility(buttonGroup, UIUtil.ViewState.GONE);
            }
        } else {
            UIUtil.setViewVisibility(buttonGroup, UIUtil.ViewState.GONE);
        }

        // 复制
        CommonTools.setClickListener(copyText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                StringUtils.copyText(context,serviceGoodsBo.getWoCode());
            }
        });

        // 进入单据详情
        CommonTools.setClickListener(newNodeLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ServiceDetailActivity.start(context,serviceGoodsBo.getWoCode());
                // Opening the detail hides the red point on this view only.
                UIUtil.setViewVisibility(redPointView,UIUtil.ViewState.GONE);
                if (fromPage == 135){
                    YjReportEvent.others().withPageId("80476").withPointId("24374").send();
                }
            }
        });

        // 打开关联订单
        CommonTools.setClickListener(detailView,new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // With no detail data or no order id the tap opens nothing, though the report for
                // page 135 is still sent.
                if (serviceGoodsBo.getClewDetailVo() != null && StringUtils.isNotEmptyObject(serviceGoodsBo.getClewDetailVo().getOrderId())){
                    String orderId = serviceGoodsBo.getClewDetailVo().getOrderId();
                    ACTLaunch.getInstance().openOrderByAuth(orderId);
                }
                if (fromPage == 135){
                    YjReportEvent.others().withPageId("80476").withPointId("24373").send();
                }
            }
        });

    }

    /**
     * 插入按钮
     *
     * @param buttonGroup
     * @param showButton
     */
    public final void bindButtons(ButtonGroup buttonGroup, String showButton, ServiceGoodsBo serviceGoodsBo, int position) {
        List<ButtonLayoutBo> list = new ArrayList<>();
        parseButtons(list, showButton);
        if (!CollectionUtils.isEmpty(list)) {
            // Cleared first so rebinding does not stack buttons left from the previous order.
            buttonGroup.clearButtons();
            buttonGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                ButtonLayoutBo buttonVo = list.get(i);
                ButtonGroup.Builder builder = new ButtonGroup.Builder(context, buttonVo.getButtonCode());
                builder.setText(buttonVo.getButtonName())
                        .setTextSize(12f)
                        .setStrokeWidth(0.5f)
                        .setCornerRadius(14f)
                        .setPaddings(16,6)
                        .setMargins(10, 0);
                // 按钮样式
                if (buttonVo.getButtonCode() == 2) {
                    builder.setStrokeColor(R.color.bg_F10D3B)
                            .setTextColor(R.color.text_F10D3B);
                } else {
                    builder.setStrokeColor(R.color.bg_cccccc)
                            .setTextColor(R.color.text_333333);
                }
                buttonGroup.addButton(builder);
            }
        } else {
            buttonGroup.setVisibility(View.GONE);
        }

        // Dispatches on the index the group reports: 1 urges, 2 opens the supplementary material
        // screen, 3 cancels, 4 deletes; any other index does nothing. Report events for 1 to 3
        // fire only when fromPage is 135.
        buttonGroup.setOnButtonClickListener(new ButtonGroup.OnButtonClickListener() {
            @Override
            public void onButtonClick(View buttonView, int index, String buttonText, Object data, String buttonCode) {
                if (index == 1) {//催促
                    // Phone and description are sent as empty strings.
                    urgeService(serviceGoodsBo.getCurrentDealingTaskId(), serviceGoodsBo.getWoCode(),"","");

                    if (fromPage == 135){
                        YjReportEvent.others().withPageId("80476").withPointId("24377").send();
                    }
                } else if (index == 2) {//补充材料
                    SupplyMaterialDialogActivity.launch(context,serviceGoodsBo.getCurrentDealingTaskCode(),serviceGoodsBo.getWoCode());

                    if (fromPage == 135){
                        YjReportEvent.others().withPageId("80476").withPointId("24376").send();
                    }

                } else if (index == 3) {//撤销
                    // Task code and remark are sent as empty strings.
                    cancelService(serviceGoodsBo.getWoCode(),"","");

                    if (fromPage == 135){
                        YjReportEvent.others().withPageId("80476").withPointId("24375").send();
                    }
                }else if (index == 4) {//删除
                    deleteService(serviceGoodsBo.getWoCode(), position);
                }
            }
        });
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {

        // Created here so bindImages has a list to clear on the first bind.
        productImgList = new ArrayList<>();

        // The holder's root becomes detailView, so the related-order click handler in bindData is
        // attached to the whole item.
        detailView = holder.getRootView();
        reasonText = (TextView) holder.findRawView(R.id.tv_reason);
        jobNumText = (TextView) holder.findRawView(R.id.tv_job_num);
        copyText = (TextView) holder.findRawView(R.id.tv_copy);
        timeText = (TextView) holder.findRawView(R.id.tv_time);
        orderIdText = (TextView) holder.findRawView(R.id.tv_order_id);
        itemLayout = (FrameLayout) holder.findRawView(R.id.fl_item_layout);
        multiLayout = (LinearLayout) holder.findRawView(R.id.ll_multi_layout);
        imgsLayout = (LinearLayout) holder.findRawView(R.id.ll_imgs);
        singleLayout = (ConstraintLayout) holder.findRawView(R.id.cl_single_layout);
        itemImage = (ImageView) holder.findRawView(R.id.iv_item_img);
        itemNameText = (TextView) holder.findRawView(R.id.tv_item_name);
        itemModelText = (TextView) holder.findRawView(R.id.tv_item_model);
        otherLayout = (LinearLayout) holder.findRawView(R.id.ll_other_layput);
        shopIdText = (TextView) holder.findRawView(R.id.tv_shop_id);
        phoneText = (TextView) holder.findRawView(R.id.tv_phone_num);
        detailDescText = (TextView) holder.findRawView(R.id.tv_detail_desc);
        newNodeLayout = (ConstraintLayout) holder.findRawView(R.id.cl_new_node);
        statusText = (TextView) holder.findRawView(R.id.tv_status);
        redPointView = holder.findRawView(R.id.red_point);
        descText = (TextView) holder.findRawView(R.id.tv_desc);
        buttonGroup = (ButtonGroup) holder.findRawView(R.id.button_group_layout);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_order_service_item_view;
    }

    /**
     * Sends the work code to submitWorkOrder with empty task code and remark, bound through RxLife
     * to the context's destroy. On success it toasts and posts an EventServiceBo with loaded set;
     * on failure it toasts the message it receives.
     */
    public final void cancelService(String workCode, String taskCode, String remark) {
        if (orderModel == null) {
            orderModel = new OrderModel();
        }
        orderModel.submitWorkOrder(workCode, taskCode, remark)
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo bo) {
                        CommonTools.showGlobalToastMessage("撤消成功");
                        EventServiceBo eventServiceBo = new EventServiceBo();
                        eventServiceBo.setLoaded(true);
                        EventBus.getDefault().post(eventServiceBo);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        CommonTools.showGlobalToastMessage(msg);
                    }
                });

    }

    /**
     * Same flow as cancelService but through confirmWorkOrder; the posted event carries visible
     * instead of loaded.
     */
    public final void deleteService(String workCode, int position) {
        if (orderModel == null) {
            orderModel = new OrderModel();
        }
        orderModel.confirmWorkOrder(workCode)
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo bo) {
                        CommonTools.showGlobalToastMessage("删除成功");
                        EventServiceBo eventServiceBo = new EventServiceBo();
                        eventServiceBo.setVisible(true);
                        EventBus.getDefault().post(eventServiceBo);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        CommonTools.showGlobalToastMessage(msg);
                    }
                });

    }

    /**
     * Same flow as cancelService but through urgeWorkOrder with the task id; the posted event
     * carries enabled.
     */
    public final void urgeService(String taskId, String workCode, String phone, String desc) {
        if (orderModel == null) {
            orderModel = new OrderModel();
        }
        orderModel.urgeWorkOrder(taskId, workCode, phone, desc)
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo bo) {
                        CommonTools.showGlobalToastMessage("催促成功");
                        EventServiceBo eventServiceBo = new EventServiceBo();
                        eventServiceBo.setEnabled(true);
                        EventBus.getDefault().post(eventServiceBo);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        CommonTools.showGlobalToastMessage(msg);
                    }
                });
    }

    /**
     * 解析按钮状态code
     *
     * @param list
     * @param showButton
     */
    public final void parseButtons(List<ButtonLayoutBo> list, String showButton) {
        // Splits on commas and adds one ButtonLayoutBo per token, in order. Codes 1 to 5 get a
        // fixed label and other tokens get none; a token that is not a number is still added, but
        // its code is never set because the parse error is only printed. For "1,x" this gives 催促
        // with code 1 and an unnamed entry.
        String[] buttons = showButton.split(",");
        if (buttons == null || buttons.length <= 0) {
            return;
        }
        for (int i = 0; i < buttons.length; i++) {
            ButtonLayoutBo b = new ButtonLayoutBo();
            String buttonText = buttons[i];// 1=催促 2=补充材料 3=撤销 4=删除 5=评价
            if ("1".equals(buttonText)) {
                b.setButtonName("催促");
            } else if ("2".equals(buttonText)) {
                b.setButtonName("补充材料");
            } else if ("3".equals(buttonText)) {
                b.setButtonName("撤销");
            } else if ("4".equals(buttonText)) {
                b.setButtonName("删除");
            } else if ("5".equals(buttonText)) {
                b.setButtonName("评价");
            }
            try {
                b.setButtonCode(Integer.parseInt(buttonText));
            } catch (Exception e) {
                e.printStackTrace();
            }
            list.add(b);
        }
    }

    /**
     * 根据逗号分隔拿到图片地址集合，设置图片
     *
     * @param imgsLayout
     * @param ImageUrl   (","分隔的字符串)
     */
    public final void bindImages(LinearLayout imgsLayout, String ImageUrl) {
        // Both are emptied first so a rebind replaces the previous images instead of adding to
        // them.
        productImgList.clear();
        imgsLayout.removeAllViews();

        String[] buttons = ImageUrl.split(",");
        if (buttons != null && buttons.length > 0) {
            // Only the first three URLs are kept: "a,b,c,d" gives a, b and c.
            if (buttons.length > 3) {
                for (int i = 0; i < 3; i++) {
                    productImgList.add(buttons[i]);
                }
            } else {
                productImgList.addAll(Arrays.asList(buttons));
            }
        }

        if (!CollectionUtils.isEmpty(productImgList)) {

            int imgWidth = CommonTools.dpToPx(70);
            int imgHeight = imgWidth;

            // One LayoutParams object, 70dp square with a 10dp right margin, is shared by every
            // image view added below.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
            layoutParams.setMargins(0, 0, PhoneUtils.dpToPx(context, 10f), 0);

            for (int i = 0; i < productImgList.size(); i++) {
                String url = productImgList.get(i);
                // Empty entries such as the middle of "a,,b" are skipped, so fewer than three
                // images may show.
                if (StringUtils.isNullOrEmpty(url)) {
                    continue;
                }
                ImageView imgView = new ImageView(context);
                imgView.setLayoutParams(layoutParams);
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderUtils.setImageRound(4f, url, imgView,R.drawable.placeholde_square);
                imgsLayout.addView(imgView);
            }
        }
    }

    //隐藏按钮
    public void setButtonGone(boolean isGone) {
        // Takes effect only on the next bindData call.
        buttonHidden = isGone;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
