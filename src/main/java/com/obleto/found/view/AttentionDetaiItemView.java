/*
 * Builds and fills one item of a feed of followed content. The constructor inflates the item
 * layout through GenericViewHolder and caches its child views, and bind then writes an
 * AttentionDetailBo's data into them. bind fills the author header, browse count, description and
 * date, and shows a related-item block only when the data flags one. It then rebuilds the label
 * row and the picture area. Each container is cleared before new children are added, so one
 * instance can be rebound to other data without views piling up, and getView hands the inflated
 * root to the caller.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.AutoNewLineLayout;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.bo.AttentionDetailBo;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.prirarix.personalized.view.YJMatterPictureView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttentionDetaiItemView {

    /**
     * Holds the inflated item layout. initViews creates it once, every cached view below comes
     * from it, and getView returns its root.
     */
    public GenericViewHolder viewHolder;

    public Context context;

    public ImageView headIcon;

    public TextView nickName;

    public TextView time;

    public TextView browseCount;

    public TextView recDesc;

    public AutoNewLineLayout labelContainer;

    public LinearLayout photoWenanContainer;

    public LinearLayout relateItemContainer;

    public RelativeLayout relateItemLayout;

    /**
     * The context is kept for image loading, toasts and opening pages. The long-press and
     * picture-tap paths cast it to Activity, so those throw ClassCastException for any other kind
     * of Context.
     */
    public AttentionDetaiItemView(Context context) {
        this.context = context;
        initViews(context);
    }

    public void bind(final AttentionDetailBo detail) {
        // A null detail or null data makes the call a no-op, so the views keep whatever the
        // previous bind put in them.
        if (detail == null || detail.getData() == null) {
            return;
        }

        ImageLoaderUtils.setImageCircle(detail.getData().getHeadImg(), headIcon, R.drawable.icon_new2018head);

        // The click goes through CommonTools with the argument 3. A consumerId of 0 means no user
        // page is opened, and a toast is shown instead of starting ACT_UserCenter.
        CommonTools.setClickListenerWithId(headIcon, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception{
                if (0 != detail.getData().getConsumerId()) {
                    ACT_UserCenter.start(context,detail.getData().getConsumerId());
                } else {
                    CommonTools.showToastMessage(context,"暂未开放个人中心哦");
                }
            }
        });

        nickName.setText(detail.getData().getNickName());
        // The count is turned into a string and substituted into the format resource, so a count
        // of 12 is passed as the argument "12".
        browseCount.setText(String.format(Cxt.getStr(R.string.yj_market_browse_count), "" + detail.getData().getBrowseCount()));
        recDesc.setText(detail.getData().getRecDesc());
        time.setText(DateUtils.formatMonthDayHyphen(detail.getData().getCreateTime()));

        // Only the value 1 shows the related-item block, and any other value hides it. A new
        // UserTextRelateItemView is built on each such bind and replaces whatever relateItemLayout
        // held before.
        if (1 == detail.getData().getIsRelateItem()) {
            relateItemContainer.setVisibility(View.VISIBLE);
            UserTextRelateItemView userTextRelateItemView = new UserTextRelateItemView(context);
            userTextRelateItemView.setData(detail.getData());
            relateItemLayout.removeAllViews();
            relateItemLayout.addView(userTextRelateItemView);
        } else {
            relateItemContainer.setVisibility(View.GONE);
        }

        bindLabels(detail);

        bindPictureView(detail);
    }

    /**
     * Rebuilds the label row from the data's label list. An empty list hides and clears the row
     * and removes the long-press on the description. Otherwise one "#name#" TextView is added per
     * label, in list order. Like bindPictureView, it reads getData() without a null check and
     * relies on bind having checked it.
     */
    public final void bindLabels(final AttentionDetailBo detail) {
        if (CollectionUtils.isEmpty(detail.getData().getLabelList())) {
            labelContainer.setVisibility(View.GONE);
            labelContainer.removeAllViews();
            recDesc.setOnLongClickListener(null);
        } else {
            labelContainer.setVisibility(View.VISIBLE);
            // Old label views are removed first so that a rebind does not duplicate labels.
            labelContainer.removeAllViews();

            List<LabelBo> labels = detail.getData().getLabelList();
            for (int i = 0; i < labels.size(); i++) {
                LabelBo bo = labels.get(i);
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // An 8 dp right margin separates each label from the next one.
                lps.setMargins(0, 0, PhoneUtils.dpToPx(context, 8), 0);
                textView.setLayoutParams(lps);
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_638CF2));
                textView.setTextSize(14);
                // The width is capped at 9 ems. Together with the single-line and END-ellipsis
                // settings below, a long name is cut off with an ellipsis instead of wrapping.
                textView.setMaxEms(9);
                textView.setText("#" + bo.getLabelName() + "#");
                //是否单行显示
                textView.setSingleLine(true);
                //设置如果一行显示不下，最后一个字符后面显示的字符序列
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // Each label view gets its list index as its id, so the first label gets 0.
                textView.setId(i);

                // The copy popup on a long press of the description is attached only when labels
                // exist. It is set again on every pass of the loop with the same behaviour.
                // Returning false leaves the long press unconsumed.
                recDesc.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        //弹出复制框
                        CopyPopWindowsUtil copyPopWindows = new CopyPopWindowsUtil();
                        copyPopWindows.show2((Activity) context, view, detail.getData().getRecDesc());
                        return false;
                    }
                });

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Label type 0 opens the page through openLabelDetailByVip. Every other
                        // type uses openLabelDetailPage. Both are given the label's id.
                        if (0 == bo.getLabelType()) {
                            ACTLaunch.getInstance().openLabelDetailByVip(bo.getLabelId());
                        } else {
                            ACTLaunch.getInstance().openLabelDetailPage(bo.getLabelId());
                        }
                    }
                });

                labelContainer.addView(textView);
            }
        }
    }

    /**
     * Replaces the picture area with a fresh YJMatterPictureView bound to the data, then routes
     * taps on it. Text type 2 opens the video player. Otherwise the large picture browser opens at
     * the tapped position, and it gets a FoundBo only when the related-item flag is 1.
     */
    public final void bindPictureView(AttentionDetailBo attentionDetailBo) {
        if (attentionDetailBo != null && attentionDetailBo.getData() != null) {
            final UserTextBo dataBo = attentionDetailBo.getData();
            YJMatterPictureView pictureView = new YJMatterPictureView(context);
            pictureView.setDataBindView(dataBo);
            photoWenanContainer.removeAllViews();
            photoWenanContainer.addView(pictureView);

            pictureView.setOnItemClickListener(new YJMatterPictureView.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String... strings) {
                    // The text type is checked before the related-item flag, so a type-2 entry
                    // that also has a related item still opens the video page.
                    if (2 == dataBo.getTextType()) {
                        //视频文案
                        VideoDetailRequestBo requestBo = VideoDetailRequestBo.createBuilder()
                                .setQueryChannel(26)
                                .setRecId(dataBo.getRecId())
                                .setVideoCoverImg(dataBo.getVideoCoverImg())
                                .create();

                        VideoPageRouter.route(context, VideoPlayEntity.Builder.create()
                                .setPlayType(20)
                                .setDetailRequest(requestBo)
                                .build());

                    } else if (1 == dataBo.getIsRelateItem()) {
                        // The FoundBo copies the text type, item id, description, limit-activity
                        // id and page type, and is passed to the browser with the images.
                        FoundBo bo = new FoundBo();
                        bo.setDiscoverType(dataBo.getTextType());
                        bo.setBizId(dataBo.getItemId());
                        bo.setDiscoverDesc(dataBo.getRecDesc());
                        bo.setLimitActivityId(dataBo.getLimitActivityId());
                        bo.setPageType(dataBo.getPageType());
                        // position indexes the tapped image in the image list. The extra strings
                        // from the tap are copied into a new ArrayList for the browser.
                        LargePictureBrowseActivity.startFound((Activity)context, dataBo.getImgList(), position
                                , new ArrayList<String>(Arrays.asList(strings)), bo);
                    } else {
                        LargePictureBrowseActivity.startFound((Activity)context, dataBo.getImgList(), position
                                , new ArrayList<String>(Arrays.asList(strings)), null);
                    }
                }
            });
        }
    }

    /**
     * The result is null only if viewHolder has been set to null, because the constructor always
     * sets it through initViews.
     */
    public View getView() {
        return viewHolder != null ? viewHolder.getRootView() : null;
    }

    /**
     * Inflates the item layout and looks up each child by id. The casts require the layout to
     * declare an AutoNewLineLayout, LinearLayouts and a RelativeLayout at those ids; otherwise a
     * ClassCastException is thrown here.
     */
    public final void initViews(Context context) {
        viewHolder = new GenericViewHolder(context, R.layout.yj_market_item_attention_detai);
        headIcon = viewHolder.findImageView(R.id.iv_head_icon);
        nickName = viewHolder.findTextView(R.id.tv_nick_name);
        time = viewHolder.findTextView(R.id.tv_time);
        browseCount = viewHolder.findTextView(R.id.tv_browse_count);
        recDesc = viewHolder.findTextView(R.id.tv_rec_desc);
        labelContainer = (AutoNewLineLayout) viewHolder.findRawView(R.id.ll_label_container);
        photoWenanContainer = (LinearLayout) viewHolder.findRawView(R.id.ll_photo_wenan);
        relateItemContainer = (LinearLayout) viewHolder.findRawView(R.id.ll_item_relate);
        relateItemLayout = (RelativeLayout) viewHolder.findRawView(R.id.rl_item_relate);
    }
}
