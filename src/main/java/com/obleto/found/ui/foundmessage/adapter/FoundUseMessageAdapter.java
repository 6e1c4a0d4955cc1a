/*
 * Binds each FoundMessageListDataBean into one fixed row layout, using messageType and childType
 * to decide what the right-hand slot shows, how the description is styled and which clicks are
 * live. convert works in three passes over the same holder. It first sets the visibility and look
 * of the label, icon and right area, then fills the description, then attaches or clears click
 * listeners. Holders are reused, so each pass sets or clears every state it touches; otherwise a
 * row could keep another row's padding, label or listener. Accept taps leave through
 * acceptInvitationListener, carrying the row position and the bean's ids.
 */
package com.obleto.found.ui.foundmessage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_AttentionDetai;
import com.obleto.found.ui.activity.ACT_LongTextDetail;
import com.obleto.found.ui.activity.ACT_TalentRecruitment;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.FoundMessageListDataBean;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class FoundUseMessageAdapter extends CommonAdapter<FoundMessageListDataBean> {
    /**
     * Called when the label of a childType 6 row with an unaccepted invitation is tapped; if it is
     * null, the tap does nothing.
     */
    public OnClickAcceptInvitationBtnListener acceptInvitationListener;
    public OnClickReleaseBtnListener releaseListener;
    /**
     * Only chooses which tracking code a childType 5 row click reports: 1 and 2 each map to a
     * code, and any other value reports nothing.
     */
    public int tabType;

    public void setOnClickAcceptInvitationBtnListener(OnClickAcceptInvitationBtnListener listener) {
        acceptInvitationListener = listener;
    }

    public void setOnClickReleaseBtnListener(OnClickReleaseBtnListener listener) {
        releaseListener = listener;
    }

    /**
     * Every row uses the same item layout; tabType is kept only for click tracking.
     */
    public FoundUseMessageAdapter(Context context, List<FoundMessageListDataBean> datas, int tabType) {
        super(context, R.layout.yj_market_found_use_message_item, datas);
        this.tabType = tabType;
    }

    @Override
    public void convert(final ViewHolder holder, final FoundMessageListDataBean bo, final int position) {
        // Rows show their creation time formatted to the minute.
        holder.setText(R.id.tv_time, DateUtils.formatDateTimeMinuteSpaced(bo.getCreateTime()));
        final int messageType = bo.getMessageType(); // 3：关注 4：使用
        final int childType = bo.getChildType();
        TextView tvMatter = holder.getTextView(R.id.tv_matter);
        TextView tvDesc = holder.getTextView(R.id.tv_desc);
        ImageView ivMatterIcon = (ImageView) holder.getView(R.id.iv_matter_icon);
        View rightView = holder.getView(R.id.rl_right);
        // Padding is reset to zero before branching because only the childType 7 branch adds right
        // padding, and a recycled view would otherwise keep those 15 dp.
        if (tvDesc != null) {
            tvDesc.setPadding(0, 0, 0, 0);
        }
        // These branches apply only to messageType 4; any other type, including 3, falls to the
        // last branch, which shows the material image instead of a text label.
        if (4 == messageType && 5 == childType) {
            tvMatter.setVisibility(View.VISIBLE);
            ivMatterIcon.setVisibility(View.GONE);
            UIUtil.setViewVisibility(rightView, UIUtil.ViewState.VISIBLE);
            // No label or style of its own: clear what a recycled childType 6 or 8 row left.
            tvMatter.setText("");
            tvMatter.setBackground(null);
        } else if (4 == messageType && 6 == childType) {
            UIUtil.setViewVisibility(tvMatter, UIUtil.ViewState.VISIBLE);
            UIUtil.setViewVisibility(ivMatterIcon, UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(rightView, UIUtil.ViewState.VISIBLE);
            // acceptInvitation 0 gets a filled red pill with white text and stays clickable
            // further down; any other value gets a grey-outlined white pill with dark text and no
            // click.
            if (bo.getAcceptInvitation() == 0) {
                tvMatter.setTextColor(Cxt.getColor(R.color.white));
                tvMatter.setText(Cxt.getStr(R.string.yj_market_already_accept_join_in));
                tvMatter.setBackground(new ShapeBuilder().corner(13.5f).solid(R.color.bg_F10D38).build());
            } else {
                tvMatter.setText(Cxt.getStr(R.string.yj_market_already_join_in));
                tvMatter.setTextColor(Cxt.getColor(R.color.text_333333));
                tvMatter.setBackground(new ShapeBuilder().corner(13.5f).stroke(R.color.bg_cccccc, 0.5f).solid(R.color.white).build());
            }
        } else if (4 == messageType && 7 == childType) {
            // childType 7 hides the whole right area, so the description takes 15 dp of right
            // padding instead.
            UIUtil.setViewVisibility(tvMatter, UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(ivMatterIcon, UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(rightView, UIUtil.ViewState.GONE);
            if (tvDesc != null) {
                tvDesc.setPadding(0, 0, CommonTools.dpToPxWithContext(mContext, 15), 0);
            }
        } else if (4 == messageType && 8 == childType) {
            UIUtil.setViewVisibility(tvMatter, UIUtil.ViewState.VISIBLE);
            UIUtil.setViewVisibility(ivMatterIcon, UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(rightView, UIUtil.ViewState.VISIBLE);
            tvMatter.setText(Cxt.getStr(R.string.yj_market_publish_comment_));
            tvMatter.setTextColor(Cxt.getColor(R.color.text_F15F0D));
            tvMatter.setBackground(new ShapeBuilder().corner(13.5f).stroke(R.color.text_F15F0D, 0.5f).solid(R.color.white).build());
        } else {
            ivMatterIcon.setVisibility(View.VISIBLE);
            tvMatter.setVisibility(View.GONE);
            UIUtil.setViewVisibility(rightView, UIUtil.ViewState.VISIBLE);
            // Loads the bean's material image into the icon with rounded corners, showing the
            // default drawable until it arrives.
            ImageLoaderUtils.setImageRandomRound2(4.0f, bo.getMaterialImg(), (ImageView) holder.getView(R.id.iv_matter_icon), R.drawable.image_load_default1);

        }
        tvDesc = holder.getTextView(R.id.tv_desc);
        // The second pass chooses description text and colour using the same messageType and
        // childType split as the first.
        if (4 == messageType && 5 == childType) {
            // Both expert types show the same expert description; only the colour differs, 666666
            // for expertType 0 and the darker 212121 otherwise.
            if (bo.getExpertType() == 0) {
                tvDesc.setText(bo.getExpertDesc());
                tvDesc.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            } else {
                tvDesc.setText(bo.getExpertDesc());
                tvDesc.setTextColor(mContext.getResources().getColor(R.color.color_212121));
            }
        } else if (4 == messageType && 6 == childType) {
            // Nickname and community name are highlighted within the material content; childType 8
            // below highlights the item name in place of the community.
            tvDesc.setText(ShoppingCircleUtil.highlightKeywords(bo.getMaterialContent(), new String[]{bo.getNickName(), bo.getCommunityName()}, ShoppingCircleUtil.blackTextColor));
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.text_666666));
        } else if (4 == messageType && 7 == childType) {
            tvDesc.setText(ShoppingCircleUtil.highlightKeywords(bo.getMaterialContent(), new String[]{bo.getNickName(), bo.getCommunityName()}, ShoppingCircleUtil.blackTextColor));
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.text_666666));
        } else if (4 == messageType && 8 == childType) {
            tvDesc.setText(ShoppingCircleUtil.highlightKeywords(bo.getMaterialContent(), new String[]{bo.getNickName(), bo.getItemName()}, ShoppingCircleUtil.blackTextColor));
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.text_666666));
        } else if (!TextUtils.isEmpty(bo.getTextDesc())) {
            String textDesc = bo.getTextDesc();
            tvDesc.setText(ShoppingCircleUtil.highlightKeywordFuzzy(bo.getMaterialContent(), textDesc, ShoppingCircleUtil.mediumTextColor, ShoppingCircleUtil.blackTextColor));
        } else {
            tvDesc.setText(bo.getMaterialContent());
        }
        // Only an unaccepted childType 6 invitation gets a label click; every other case clears
        // it, so a recycled label cannot fire an old invitation.
        if (4 == messageType && 6 == childType) {
            if (bo.getAcceptInvitation() == 0) {
                CommonTools.setClickListener(tvMatter, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (acceptInvitationListener != null) {
                            // Passes the row position with the consumer, source consumer and
                            // material ids so the host can act on the right invitation.
                            acceptInvitationListener.onAcceptInvitationClick(position, bo.getConsumerId(), bo.getSourceConsumerId(), bo.getMaterialId());
                        }
                    }
                });
            } else {
                tvMatter.setOnClickListener(null);
            }
        } else {
            tvMatter.setOnClickListener(null);
        }
        // This runs after the clear above, so a childType 8 label ends up opening the order
        // comment screen.
        if (4 == messageType && 8 == childType) {
            CommonTools.setClickListener(tvMatter, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    ACTLaunch.getInstance().openOrderComment(null);
                }
            });
        }
        // Whole-row clicks go only to messageType 4 rows whose childType is not 6, 7 or 8; every
        // other row has its row listener cleared.
        if (4 == messageType && childType != 6 && childType != 7 && childType != 8) {
            CommonTools.setClickListener(holder.getConvertView(), new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (5 == childType) {
                        if (tabType == 1) {
                            // The reported position is 1-based: position 3 is sent as "4".
                            YJReportTrack.trackClickListItem("10207", "", "", bo.getItemName(), String.valueOf(position + 1), "TOP_", "24", null);
                        } else if (tabType == 2) {
                            YJReportTrack.trackClickListItem("10206", "", "", bo.getItemName(), String.valueOf(position + 1), "TOP_", "24", null);
                        }
                        // Opens the recruitment screen after tracking, whatever tabType is.
                        ACT_TalentRecruitment.start(mContext);
                    } else {
                        // Rows with textType 2 or 4 do nothing on tap; others open the attention
                        // detail when recommendationType is 0 and the long-text detail otherwise.
                        if (bo.getTextType() != 2 && bo.getTextType() != 4) {
                            if (bo.getRecommendationType() == 0) {
                                ACT_AttentionDetai.launch(mContext, bo.getRecId(), bo.getRecommendationType());
                            } else {
                                ACT_LongTextDetail.onlyDetail(mContext, bo.getRecId());
                            }
                        }
                    }
                }
            });
        } else {
            holder.getConvertView().setOnClickListener(null);
        }
    }

    /**
     * Implemented by the host to act on an accept tap; the adapter only forwards the row's data.
     */
    public interface OnClickAcceptInvitationBtnListener {
        void onAcceptInvitationClick(int position, int consumerId, int sourceConsumerId, int materialId);
    }

    public interface OnClickReleaseBtnListener {

    }
}
