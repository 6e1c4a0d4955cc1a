/*
 * Builds the user section at the top of a search results page from an inflated layout and fills it
 * through setData. When showTalant is 0, the users go into a vertical RecyclerView backed by
 * SearchUserListAdapter, with a footer view added or removed according to needShowMore. Otherwise
 * the first user becomes a card with avatar, badge, name, description, fans, follow button and
 * horizontal video covers. In that mode the remaining users appear as a horizontal strip of
 * avatars when needShowMore is 1. The users field is shared by the adapter and the auth-area
 * click, and the footer and the strip both report taps to the listener from
 * setOnCheckAllUserListener.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.ui.foundsearch.adapter.SearchUserListAdapter;
import com.obleto.foundlib.bo.FoundUserListBo;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.bo.RecWhiteListBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SearchSynthecialUserHeaderView {

    /**
     * Receives taps on the list footer and on the strip of extra users.
     */
    public interface OnCheckAllUserListener {
        void onCheckAllClick();
    }

    public Context context;

    public GenericViewHolder viewHolder;

    public RecyclerView headerRecyclerView;

    public SearchUserListAdapter adapter;

    public View footerView;

    public LinearLayout talentLayout;
    public LinearLayout talentInfoLayout;
    public ImageView headIcon;
    public ImageView vIcon;
    public TextView nameText;
    public TextView identifyText;
    public TextView fansText;
    public YJAttentionView attentionView;
    public RecyclerView videoList;
    public LinearLayout moreLayout;
    public RecyclerView moreUserList;

    public RelativeLayout authInfoLayout;

    public OnCheckAllUserListener listener;

    /**
     * Handed to SearchUserListAdapter in initAdapter and refilled in place by setData, so the
     * adapter and the auth-area click read the same data; its first element is the card user.
     */
    public List<RecWhiteListBo> users;

    /**
     * Sent as the version of every video detail request built in bindVideos.
     */
    public int version = 6;

    public SearchSynthecialUserHeaderView(Context context) {
        this.context = context;
        initViews();
    }

    public View getRootView() {
        if (viewHolder != null) {
            return viewHolder.getRootView();
        }
        return null;
    }

    /**
     * Called once from the constructor. Views are found first because setAuthClick and initAdapter
     * then use authInfoLayout, headerRecyclerView and footerView.
     */
    public final void initViews() {
        viewHolder = new GenericViewHolder(context, R.layout.yj_market_search_synthecial_user_header_view);
        headerRecyclerView = (RecyclerView) viewHolder.findRawView(R.id.rv_user_header);
        talentLayout = (LinearLayout) viewHolder.findRawView(R.id.ll_has_talent);
        talentInfoLayout = (LinearLayout) viewHolder.findRawView(R.id.ll_tanlent_info);
        authInfoLayout = (RelativeLayout) viewHolder.findRawView(R.id.rl_auth_info);
        headIcon = (ImageView) viewHolder.findRawView(R.id.iv_head_icon);
        vIcon = (ImageView) viewHolder.findRawView(R.id.iv_v_icon);
        nameText = (TextView) viewHolder.findRawView(R.id.tv_name);
        identifyText = (TextView) viewHolder.findRawView(R.id.tv_identify);
        fansText = (TextView) viewHolder.findRawView(R.id.tv_fans);
        attentionView = (YJAttentionView) viewHolder.findRawView(R.id.search_result_attention_view);
        videoList = (RecyclerView) viewHolder.findRawView(R.id.rv_video);
        moreLayout = (LinearLayout) viewHolder.findRawView(R.id.ll_has_more);
        moreUserList = (RecyclerView) viewHolder.findRawView(R.id.rv_more_user);

        setAuthClick();
        initAdapter();
    }

    public final void bindTalent(RecWhiteListBo user, int position) {
        // A null user leaves the card showing whatever was bound before.
        if (user != null) {
            ImageLoaderUtils.setImageCircle(user.getHeadUrl(), headIcon, R.drawable.icon_new2018cirle);
            if (!StringUtils.isNullOrEmpty(user.getVImgUrl())) {
                vIcon.setVisibility(View.VISIBLE);
                ImageLoaderUtils.setImage(user.getVImgUrl(), vIcon);
            } else {
                vIcon.setVisibility(View.GONE);
            }

            if (!StringUtils.isNullOrEmpty(user.getNickName())) {
                nameText.setText(user.getNickName());
            } else {
                nameText.setText(Cxt.getStr(R.string.yj_market_default_nickname));
            }

            if (!StringUtils.isNullOrEmpty(user.getTalantDesc())) {
                identifyText.setVisibility(View.VISIBLE);
                // The talent description is inserted into a localized format string; with no
                // description the line is hidden rather than left blank.
                identifyText.setText(String.format(Cxt.getStr(R.string.yj_market_auth_desc), user.getTalantDesc()));
            } else {
                identifyText.setVisibility(View.GONE);
            }

            fansText.setText(StringUtils.formatCountWanYi(user.getFansCount()) + Cxt.getStr(R.string.yj_market_fans_count));
            bindAttention(user);

            // The position received by setData is passed on as the video query channel.
            bindVideos(user.getVideoInfos(), user.getConsumerId(), position);
        }
    }

    public final void bindAttention(RecWhiteListBo item) {
        // Settings go to attentionView through the builder before updateStyleLayouts runs, so the
        // refresh sees the new follow state and consumer id.
        YJAttentionView.Builder.of(attentionView)
                .withStyle(5)
                .withIsFocused(item.getIsFocused())
                .withConsumerId(item.getConsumerId());
        attentionView.updateStyleLayouts();
    }

    public final void setAuthClick() {
        CommonTools.setClickListener(authInfoLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (!CollectionUtils.isEmpty(users)) {
                    // Opens the user center of the first user, which is the one on the card; an
                    // empty list ignores the tap.
                    ACT_UserCenter.start(context, users.get(0).getConsumerId());
                }
            }
        });
    }

    public final void initAdapter() {
        users = new ArrayList<>();
        // The footer is inflated once without a parent and reused; setData attaches or detaches it
        // as needShowMore changes.
        footerView = LayoutInflater.from(context).inflate(R.layout.yj_market_search_synthecial_user_footer_view, null);
        headerRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        adapter = new SearchUserListAdapter(context, users);
        adapter.bindToRecyclerView(headerRecyclerView);
        adapter.setPageType(116);
        if (headerRecyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) headerRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        headerRecyclerView.setAdapter(adapter);
        CommonTools.setClickListener(footerView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The listener must be set through setOnCheckAllUserListener before the footer can
                // be tapped.
                listener.onCheckAllClick();
            }
        });
    }

    // The first user is shown as the talent card, the rest in the horizontal list
    public final void bindMoreUsers(List<RecWhiteListBo> users) {
        // The parameter shadows the field. Removing index 0 edits the list from the response data,
        // which setData has already copied into the field. The field therefore keeps the card user
        // while the strip gets the rest; a list of four users leaves three avatars in the strip.
        users.remove(0);
        moreUserList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Nothing is bound here when the card user was the only one.
        if (!CollectionUtils.isEmpty(users)) {
            CommonAdapter adapter = new CommonAdapter<RecWhiteListBo>(context, R.layout.yj_market_search_more_user_item, users) {

                @Override
                public void convert(ViewHolder holder, RecWhiteListBo user, int position) {
                    ImageView headIcon = (ImageView) holder.getView(R.id.iv_head_icon);
                    ImageView vIcon = (ImageView) holder.getView(R.id.iv_v_icon);

                    ImageLoaderUtils.setImageCircle(user.getHeadUrl(), headIcon, R.drawable.icon_new2018cirle);
                    if (!StringUtils.isNullOrEmpty(user.getVImgUrl())) {
                        vIcon.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.setImage(user.getVImgUrl(), vIcon);
                    } else {
                        vIcon.setVisibility(View.GONE);
                    }
                }
            };

            moreUserList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // Taps are taken on the strip's container, not on single avatars, which have no click
        // handling of their own.
        CommonTools.setClickListener(moreLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                listener.onCheckAllClick();
            }
        });
    }

    public final void bindVideos(List<RecWhiteListBo.VideoInfoBo> videos, int consumerId, int queryChannel) {
        videoList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        if (!CollectionUtils.isEmpty(videos)) {
            CommonAdapter adapter = new CommonAdapter<RecWhiteListBo.VideoInfoBo>(context, R.layout.yj_market_search_talent_info_item, videos) {

                @Override
                public void convert(ViewHolder holder, RecWhiteListBo.VideoInfoBo bo, int position) {
                    ImageView coverView = (ImageView) holder.getView(R.id.iv_video_cover);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
                    // Each cover is 140dp tall and a third of the screen width after 60dp of
                    // padding. For example, a 1080px screen with the padding worth 180px gives
                    // (1080 - 180) / 3 = 300px wide covers. The cast requires the adapter's
                    // context to be an Activity.
                    int width = CommonTools.dpToPxWithContext(mContext, 140);
                    int padding = CommonTools.dpToPxWithContext(mContext, 15 * 4);
                    int itemWidth = (CommonTools.getScreenWidth((Activity) mContext) - padding) / 3;
                    lp.height = width;
                    lp.width = itemWidth;
                    coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    coverView.setLayoutParams(lp);
                    ImageLoaderUtils.loadWenanViewRound(bo.getVideoCoverImg(), itemWidth, width, 4, coverView,
                            R.drawable.placeholde_square, null);
                }
            };
            videoList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                    return false;
                }

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                    // The clicked position indexes the same videos list given to the adapter. The
                    // request carries the video's rec id, the user's id and, as query channel, the
                    // position received by setData.
                    RecWhiteListBo.VideoInfoBo videoInfoBo = videos.get(position);
                    VideoDetailRequestBo vReqBo = new VideoDetailRequestBo.VideoDetailBuilder(null)
                            .setRecId(videoInfoBo.getRecId())
                            .setQueryChannel(queryChannel)
                            .setVersion(version)
                            .setConsumerId(consumerId)
                            .setVideoCoverImg(videoInfoBo.getVideoCoverImg())
                            .create();
                    VideoPageRouter.route(context, VideoPlayEntity.Builder.create().setPlayType(20).setDetailRequest(vReqBo).build());
                }
            });
        } else {
            // With no videos the adapter is removed, so covers from the previously bound user do
            // not remain.
            videoList.setAdapter(null);
        }
    }

    public void setData(FoundUserListBo.DataBean data, String keyword, int position) {
        // Cleared and refilled rather than replaced, since the adapter holds this same list
        // object.
        users.clear();
        users.addAll(data.getSearchConsumerList());

        // showTalant 0 selects the plain list; any other value selects the card, which needs at
        // least one user in the list.
        if (data.getShowTalant() == 0) {
            headerRecyclerView.setVisibility(View.VISIBLE);
            talentLayout.setVisibility(View.GONE);
            if (data.getNeedShowMore() == 1) {
                // The footer count check keeps the footer from being added twice when setData runs
                // again.
                if (adapter.getFooterLayoutCount() == 0) {
                    adapter.addFooterView(footerView);
                }
            } else {
                if (adapter.getFooterLayoutCount() > 0) {
                    adapter.removeAllFooterView();
                }
            }
        } else {
            headerRecyclerView.setVisibility(View.GONE);
            talentLayout.setVisibility(View.VISIBLE);
            bindTalent((RecWhiteListBo) data.getSearchConsumerList().get(0), position);
            if (data.getNeedShowMore() == 1) {
                moreLayout.setVisibility(View.VISIBLE);
                talentInfoLayout.setBackground(Cxt.getRes().getDrawable(R.drawable.round_bg_ffffff_top_8dp));
                bindMoreUsers(data.getSearchConsumerList());
            } else {
                moreLayout.setVisibility(View.GONE);
                talentInfoLayout.setBackground(Cxt.getRes().getDrawable(R.drawable.round_bg_ffffff_8dp));
            }
        }

        // The keyword is passed to the list adapter and the list is refreshed in both modes, even
        // while the list is hidden.
        adapter.setKeyword(keyword);
        adapter.notifyDataSetChanged();
    }

    public void updateAttention(RecWhiteListBo event) {
        // Rebinds only the follow button from an event, leaving the rest of the card as it is.
        bindAttention(event);
    }

    public void setOnCheckAllUserListener(OnCheckAllUserListener listener) {
        this.listener = listener;
    }
}
