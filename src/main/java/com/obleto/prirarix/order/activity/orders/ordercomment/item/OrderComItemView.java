/*
 * Binds one row of the order comment list: the constructor looks up the row's views from a
 * ViewHolder, and bind fills them from a ListBean and attaches click handlers. The review button's
 * label and style depend on commentType (0 buyer show, 1 trial report) and isRate (0 pending, 1
 * rated). Trial items with isJimeiTrial 1 also show a tag image and a material button that opens
 * either the person center or the found-item page. A callback set through setCallback before bind
 * is called from bind for trial items without material. Clicks send report events with fixed page
 * and point ids.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.ordercomment.AddCommentActivity;
import com.obleto.prirarix.order.activity.orders.ordercomment.listener.OnCommentClickListener;
import com.obleto.prirarix.order.entity.OrderCommentBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 功能描述:  订单评论item
 */
public class OrderComItemView {

    /**
     * Used for strings, colors and launching screens, and for finding the content_layout view that
     * the found-item page is opened with.
     */
    public Activity activity;

    /************************* 商品图片 ****************************************/
    public ImageView commentImg;
    /************************* 商品标题 ****************************************/
    public TextView commentName;

    /************************* 规格 ****************************************/
    public TextView specText;

    public LinearLayout itemLayout;

    /************************* 立即评价 ****************************************/
    //是否评论(0待评论,1已评论)
    public TextView likeText;
    //评论类型（0买家秀，1试用报告）
    public ImageView commentImgTag;
    //试用
    public ImageView tagImg;
    //立即添加
    public TextView addCommentView;
    //发布or查看
    public TextView materialText;

    /************************* 任务分享 ****************************************/
    public ImageView shareTaskImg;
    /************************* 顶部横线 ****************************************/
    public View topLine;
    /**
     * Stored from the constructor; bind takes its own position argument to decide the top line.
     */
    public int position;

    /**
     * Each id must exist in the row layout held by the ViewHolder; the fields are then reused by
     * every bind call.
     */
    public OrderComItemView(Activity activity, ViewHolder viewHolder, int position) {
        this.activity = activity;
        commentImg = viewHolder.getView(R.id.comment_img);
        commentName = viewHolder.getView(R.id.comment_name);
        specText = viewHolder.getView(R.id.comment_orderdetail_specifications_tv);
        likeText = viewHolder.getView(R.id.comment_like);
        materialText = viewHolder.getView(R.id.comment_material);
        tagImg = viewHolder.getView(R.id.ivTag);
        topLine = viewHolder.getView(R.id.top_line);
        itemLayout = viewHolder.getView(R.id.order_comment_list_item_layout);
        commentImgTag = viewHolder.getView(R.id.comment_img_tag);
        addCommentView = viewHolder.getView(R.id.add_comment);
        shareTaskImg = viewHolder.getView(R.id.iv_share_task);
        this.position = position;
    }

    /**
     * Stays null unless setCallback is called; bind checks it before use.
     */
    public OnCommonCallback<OrderCommentBo.DataBean.ListBean> callback;

    public void setCallback(OnCommonCallback<OrderCommentBo.DataBean.ListBean> callback) {
        this.callback = callback;
    }

    /**
     * Only the row at position 0 shows the top line. The spec text is hidden when the model is
     * empty, and a missing image URL shows the square placeholder directly.
     */
    public void bind(OrderCommentBo.DataBean.ListBean item, int position, OnCommentClickListener listener) {
        if (position == 0) {//第一个
            CommonTools.showView(topLine);
        } else {
            CommonTools.hideView(topLine);
        }
        commentName.setText(item.getItemName());
        if (EmptyUtils.isNotEmpty(item.getItemModel())) {
            specText.setText(item.getItemModel());
            specText.setVisibility(View.VISIBLE);
        } else {
            specText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getItemImg())) {
            ImageLoaderUtils.setImageRound(4, item.getItemImg(), commentImg, R.drawable.placeholde_square);
        } else {
            commentImg.setImageResource(R.drawable.placeholde_square);
        }
        // The trial-report tag is visible only for commentType 1.
        commentImgTag.setVisibility(item.getCommentType() == 1 ? View.VISIBLE : View.GONE);//试用报告标签
        // For a commentType other than 0 or 1, neither branch runs, so likeText and addCommentView
        // keep whatever state the views already had.
        if (item.getCommentType() == 0) {
            if (item.getIsRate() == 0) {
                //待评价
                likeText.setText(activity.getString(R.string.yj_order_orderdetail_btn_comment_review));
                likeText.setBackgroundResource(R.drawable.shape_ee2532_stroke);
                likeText.setTextColor(activity.getResources().getColor(R.color.text_EE2532));
                likeText.setVisibility(View.VISIBLE);
            } else if (item.getIsRate() == 1) {
                //已评价
                likeText.setText(activity.getString(R.string.yj_order_orderdetail_btn_comment_see));
                likeText.setBackgroundResource(R.drawable.shape_666666_strole);
                likeText.setTextColor(activity.getResources().getColor(R.color.text_333333));
                likeText.setVisibility(View.VISIBLE);
            } else {
                likeText.setVisibility(View.GONE);
            }

            // The append button needs both appendStatus 1 and isRate 1; for example, appendStatus
            // 1 with isRate 0 hides it.
            addCommentView.setVisibility(item.getAppendStatus() == 1 && item.getIsRate() == 1 ? View.VISIBLE : View.GONE);//买家秀已评价才会展示
        } else if (item.getCommentType() == 1) {
            if (item.getIsRate() == 0) {
                //待评价
                likeText.setText(activity.getString(R.string.yj_order_orderdetail_btn_comment_test));
                likeText.setBackgroundResource(R.drawable.shape_ee2532_stroke);
                likeText.setTextColor(activity.getResources().getColor(R.color.text_EE2532));
                likeText.setVisibility(View.VISIBLE);
            } else if (item.getIsRate() == 1) {
                //已评价
                likeText.setText(activity.getString(R.string.yj_order_orderdetail_btn_comment_test_see));
                likeText.setBackgroundResource(R.drawable.shape_666666_strole);
                likeText.setTextColor(activity.getResources().getColor(R.color.text_333333));
                likeText.setVisibility(View.VISIBLE);
            } else {
                likeText.setVisibility(View.GONE);
            }
            // Trial reports never show the append button, whatever appendStatus is.
            CommonTools.hideView(addCommentView);
        }

        // A trial row shows the tag image only when its URL is non-empty, and it always shows the
        // material button; other rows hide both.
        if (item.getIsJimeiTrial().intValue() == 1) {
            if (EmptyUtils.isNotEmpty(item.getJimeiTrialTagImg())) {//用户标签
                tagImg.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImg(item.getJimeiTrialTagImg(), tagImg);
            } else {
                tagImg.setVisibility(View.GONE);
            }
            // A flag of 1 gives the "view material" label. Otherwise the label is "publish
            // material" and the callback receives the item on every bind of that row.
            if (item.getMaterialFlag().intValue() == 1) {  //素材标签
                materialText.setText("查看素材");
            } else {
                materialText.setText("发布素材");
                if (callback != null) {
                    callback.onResult(item);
                }
            }
            materialText.setVisibility(View.VISIBLE);
        } else {
            tagImg.setVisibility(View.GONE);
            materialText.setVisibility(View.GONE);
        }
        // The share-task icon needs a pending review and a positive taskId; for example, taskId 0
        // hides it even when isRate is 0.
        if(item.getIsRate() == 0 && item.getTaskId() > 0){
            //待评价且有任务，展示分享标签
            shareTaskImg.setVisibility(View.VISIBLE);
        }else {
            shareTaskImg.setVisibility(View.GONE);
        }
        // Listeners are set again on each bind and capture the current item, so a reused row acts
        // on the item it was last bound to. When isRate is neither 0 nor 1, the click does
        // nothing.
        likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A pending item goes to onConfirmClick (the review page) and a rated item to onCancelClick (its review). Each
                // path reports a click before the call and an event after it.
                if (item.getIsRate() == 0) {
                    //待评价时
                    YJReportTrack.trackPointOperation("btn_评价", "21367", "订单列表待评价评价按钮", "10015");
                    listener.onConfirmClick();
                    YjReportEvent.others().withPageId("80452").withPointId("23983").send();
                } else if (item.getIsRate() == 1) {
                    //已评价时
                    YJReportTrack.trackPointOperation("btn_查看评价", "21370", "已评价列表查看评价按钮", "10015");
                    listener.onCancelClick();
                    YjReportEvent.others().withPageId("80452").withPointId("23985").send();
                }
            }
        });
        addCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemId is turned into a string by concatenation, and the item's comment type,
                // score and sub-order id are passed along.
                AddCommentActivity.start(OrderComItemView.this.activity, item.getOrderId(), item.getItemId() + "", item.getBarcode(),item.getItemImg(),item.getCommentType(),item.getItemCommentScore(),item.getSubOrderId());
                YjReportEvent.others().withPageId("80452").withPointId("23986").send();
            }
        });
        // materialFlag is read again at click time rather than reusing the label chosen in bind.
        CommonTools.setClickListener(materialText, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                if (item.getMaterialFlag().intValue() == 1) {  //素材标签
                    ACTLaunch.getInstance().openPersonCenter(BoHelp.getInstance().getConsumerId());
                } else {
                    // Builds a ShopItemBo from the item with fromType 1 and page id 80452 to open
                    // the found-item page. Afterwards it reports one of two point ids depending on
                    // isRate, and sends nothing for other values.
                    ShopItemBo bo = new ShopItemBo();
                    bo.setItemId(item.getItemId());
                    bo.setItemName(item.getItemName());
                    bo.setItemMainImg(item.getItemImg());
                    bo.setSubOrderId(item.getSubOrderId());
                    bo.setFromType(1);
                    bo.setPageId("80452");
                    ACTLaunch.getInstance().openFoundItemPage(activity, activity.findViewById(R.id.content_layout), bo, "", "");
                    if (item.getIsRate() == 0) {
                        YjReportEvent.others().withPageId("80452").withPointId("31647").send();
                    } else if (item.getIsRate() == 1) {
                        YjReportEvent.others().withPageId("80452").withPointId("31649").send();
                    }
                }
            }
        });
    }
}
