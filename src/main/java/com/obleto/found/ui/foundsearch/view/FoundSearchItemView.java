/*
 * Renders one user row of the search results: the name with the search keyword highlighted, a
 * round avatar, an optional verification icon and description, a follow button and the fan count,
 * and a tap that opens that user's center. bindViewHolder caches the child views in fields and
 * bindUser reads them, so the holder must be bound before bindUser is called. Each bindUser call
 * resets visibility, texts and listeners from the given item, which lets a recycled view show a
 * different user.
 */
package com.obleto.found.ui.foundsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.bo.RecWhiteListBo;
import com.obleto.prirarix.personalized.utils.KeywordUtil;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

public class FoundSearchItemView extends YJBaseItemView {

    public ImageView avatarView;
    public TextView nameView;
    public TextView identifyView;
    public ImageView vIconView;
    public YJAttentionView attentionView;

    public boolean showFoundUser;


    public FoundSearchItemView(@NonNull Context context) {
        super(context);
    }

    public FoundSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoundSearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets style 5, the current focus state and the consumer id on the attention view through its
     * builder, then applies them. It also attaches a click listener that reports a tracking event
     * keyed by the user prefix plus the consumer id.
     */
    public final void bindAttention(RecWhiteListBo bo){
        YJAttentionView.Builder.of(attentionView).
        withStyle(5).
        withIsFocused(bo.getIsFocused()).
        withConsumerId(bo.getConsumerId());
        attentionView.updateStyleLayouts();
        attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int isFocused) {
                // The label depends on the isFocused value passed to the callback: 1 selects the
                // first string, and any other value selects the second.
                YJReportTrack.trackContentOperation(YJPID.PREFIX_USR.getKey()+bo.getConsumerId(),
                        isFocused == 1?"btn_取消关注":"btn_关注");
            }
        });
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        // bindUser and bindAttention rely on these fields, so this binding has to run before them.
        avatarView = holder.findImageView(R.id.iv_user_icon);
        vIconView = holder.findImageView(R.id.iv_user_iconv);
        nameView = holder.findTextView(R.id.tv_user_name);
        identifyView = holder.findTextView(R.id.tv_indentify);
        attentionView = (YJAttentionView) holder.findRawView(R.id.yj_attention_view);
    }


    public final void bindFansCount(RecWhiteListBo bo) {
        // The view is looked up from the holder on each call rather than cached. The count is
        // formatted by formatCountWanYi and followed by the fans suffix string.
        TextView textView = viewHolder.findTextView(R.id.tv_user_fans);
        textView.setText(StringUtils.formatCountWanYi(bo.getFansCount()) + Cxt.getStr(R.string.yj_market_fans_count));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_item_foundsearch;
    }


    public void setShowFoundUser(boolean showAll) {
        showFoundUser = showAll;
    }

    /**
     * 绑定用户信息
     */
    public void bindUser(RecWhiteListBo bo, String keyword) {
        if(bo == null){
            return;
        }
        // Occurrences of keyword in the nickname are colored with the bg_FA3C3C color.
        nameView.setText(KeywordUtil.highlightKeyword(Cxt.getColor(R.color.bg_FA3C3C),bo.getNickName(),keyword));
        ImageLoaderUtils.setImageCircle(bo.getHeadUrl(),avatarView,R.drawable.icon_new2018cirle);
        // A null or empty URL hides the icon with GONE, so a recycled row neither keeps a previous
        // user's icon nor reserves space for it.
        if(!StringUtils.isNullOrEmpty(bo.getVImgUrl())){
            ImageLoaderUtils.setImage(bo.getVImgUrl(),vIconView);
            vIconView.setVisibility(View.VISIBLE);
        }else{
            vIconView.setVisibility(View.GONE);
        }
        // Same show-or-hide rule as the icon. The description text is inserted into the
        // yj_market_auth_desc template.
        if (!StringUtils.isNullOrEmpty(bo.getTalantDesc())) {
            identifyView.setText(String.format(Cxt.getStr(R.string.yj_market_auth_desc), bo.getTalantDesc()));
            identifyView.setVisibility(View.VISIBLE);
        } else {
            identifyView.setVisibility(View.GONE);
        }
        bindAttention(bo);
        bindFansCount(bo);
        // A new listener is created on each bind and captures the current bo, so the tap opens the
        // user now shown.
        bindClickListener(viewHolder.getRootView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACT_UserCenter.start(context,bo.getConsumerId());
            }
        });
    }
}
