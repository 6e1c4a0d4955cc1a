/*
 * A self-inflating item view that shows one FoundBo with its avatar, name, title, time, pictures,
 * body text and reveal view. getLayoutRes and bindViewHolder override the base item view;
 * bindViewHolder fills the view fields that bindData reads, so it has to have run before bindData.
 * Picture taps open a video screen, a video dialog or the large-picture browser. Label taps open a
 * topic detail unless the label matches currentLabelId, which is why setCurrentLabelId is called
 * on views that are already showing a topic.
 */
package com.obleto.found.vipmarker.found.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.prirarix.yunjicore.view.YJExpandTextView;
import com.obleto.found.R;
import com.obleto.found.vipmarker.topic.activity.ACT_VipTopicDetail;
import com.obleto.foundlib.video.ACT_VideoPlay;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.dialog.VideoActivityDialog;
import com.obleto.prirarix.personalized.view.YJMatterPictureView;
import com.obleto.prirarix.personalized.view.YJMatterRichView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VipFoundItemView extends YJBaseItemView {
    public View rootView;
    public ImageView avatarView;
    public TextView userNameView;
    public TextView timeView;
    public YJMatterPictureView pictureView;
    public YJMatterRichView richView;
    public FoundRevealItemView revealView;
    public TextView titleView;

    /**
     * Defaults to 0 and is compared when a label is tapped. With the default, a label whose id is
     * 0 shows the already-in-topic toast and never opens a topic.
     */
    public int currentLabelId;

    public VipFoundItemView(@NonNull Context context) {
        super(context);
    }

    public VipFoundItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipFoundItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_found_item_view_vip;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        // Each child is cast to a fixed type, so the layout ids must refer to views of those
        // types.
        avatarView = (ImageView) holder.findRawView(R.id.iv_user_icon);
        userNameView = (TextView) holder.findRawView(R.id.tv_user_name);
        timeView = (TextView) holder.findRawView(R.id.tv_time);
        pictureView = (YJMatterPictureView) holder.findRawView(R.id.mpv);
        richView = (YJMatterRichView) holder.findRawView(R.id.mrv);
        titleView = holder.findTextView(R.id.tv_title);
        rootView = holder.getRootView();
        revealView = (FoundRevealItemView) holder.findRawView(R.id.friv);
    }

    public void setCurrentLabelId(int currentLabelId) {
        this.currentLabelId = currentLabelId;
    }

    /**
     * Returns with no change for a null item, so a reused view keeps the previous item's content.
     */
    public void bindData(final FoundBo bo, final int position, int type) {
        if (bo == null) {
            return;
        }

        try {
            //头像
            ImageLoaderUtils.setImageCircle(bo.getDiscoverLogo(), avatarView, R.drawable.icon_found_logo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // type is subtracted from the list position before it reaches the reveal view; for
        // example, position 5 with type 1 gives 4.
        revealView.setPosition(position-type);
        revealView.setData(bo);
        //用户名称
        userNameView.setText(bo.getTagName());

        titleView.setText(bo.getDiscoverTitle());

        //发送时间
        timeView.setText(DateRuleUtils.formatSmartDate(bo.getSendTime()));

        //图片
        pictureView.setDataBindView(bo);

        pictureView.setOnItemClickListener(new YJMatterPictureView.ItemClickListener() {
            @Override
            public void onItemClick(View v, int clickPosition, String... imgUrl) {
                // A non-empty video cover leads to playback: textType 2 launches ACT_VideoPlay
                // with getVideoUrl and 0, textType 4 opens the network-checked video dialog, and
                // any other textType does nothing. Without a cover, the browser opens only for a
                // non-empty split image list, and it also casts the context to Activity.
                if (!StringUtils.isNullOrEmpty(bo.getVideoCoverImg())) {
                    if (bo.getTextType() == 2) {
                        ACT_VideoPlay.launch((Activity) context, bo.getVideoUrl(), 0);
                    } else if (bo.getTextType() == 4) {
                        VideoActivityDialog.startWithNetworkCheck(context, bo.getVideoUrl());
                    }
                } else {

                    List<String> imageUrls = StringUtils.splitSemicolon(bo.getDiscoverImg());
                    if (!CollectionUtils.isEmpty(imageUrls)) {
                        LargePictureBrowseActivity.startFound(
                                (Activity) context,
                                imageUrls,
                                clickPosition,
                                new ArrayList<String>(Arrays.asList(imgUrl)),
                                bo);
                    }
                }
            }
        });

        //正文
        richView.bindFoundData(bo, "");

        /**处理标签**/
        richView.setOnMatterRichLabelClickListener(new YJMatterRichView.MatterRichLabelClickListener() {
            @Override
            public void onLabelClick(YJExpandTextView view, int labelPosition) {
                // The tapped index reads straight from the item's label list. A null entry is
                // ignored, a label matching currentLabelId shows a toast, and otherwise only a
                // non-zero label id opens the topic detail.
                LabelBo labelBo = bo.getLabelList().get(labelPosition);
                if (labelBo != null) {
                    if (currentLabelId == labelBo.getLabelId()) {
                        CommonTools.showToastMessage(context, "已在话题内");
                    } else if (labelBo.getLabelId() != 0) {
                        ACT_VipTopicDetail.launch(context, labelBo.getLabelId());
                    }
                }

            }
        });

    }

}
