package com.obleto.prirarix.market.activity.headline;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.convenientbanner.ConvenientBanner;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.classroom.view.LessonBannerView;
import com.obleto.prirarix.market.entitys.HeadlineChannelBo;
import com.obleto.prirarix.market.entitys.HeadlineHomeBo;
import com.obleto.prirarix.market.entitys.HeadlineListBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.adapter.MultiItemQuickAdapter;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Description 头条首页adapter
 */
public class HeadlineHomeAdapter extends MultiItemQuickAdapter<HeadlineHomeBo> {

    public Context context;

    public HeadlineHomeAdapter(Context context, HeadlineListContract.BaseHeadlinePresenter<HeadlineHomeBo> headlinePresenter) {
        super(headlinePresenter.getItems());
        this.context = context;
        addItemType(1, R.layout.yj_market_banner_headline);
        addItemType(2, R.layout.yj_market_classify_headline);
        addItemType(3, R.layout.yj_market_item_headline);
    }

    @Override
    public void convertItem(BaseViewHolder baseViewHolder, HeadlineHomeBo headlineHomeBo, int i) {
        int itemType = headlineHomeBo.getItemType();
        switch (itemType){
            case 1:
                bindBanner(baseViewHolder, headlineHomeBo);
                break;
            case 2:
                bindChannels(baseViewHolder, headlineHomeBo);
                break;
            case 3:
                bindArticleItem(baseViewHolder, headlineHomeBo, i);
                break;
        }
    }

    /**
     * 文章列表
     */
    public final void bindArticleItem(BaseViewHolder baseViewHolder, HeadlineHomeBo headlineHomeBo, int position) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_headline_img);
        TextView titleView = baseViewHolder.getView(R.id.tv_headline_title);
        TextView tvHeadLineClassify = baseViewHolder.getView(R.id.tv_headline_classify);
        TextView headlineReadCount = baseViewHolder.getView(R.id.tv_headline_read_count);
        TextView recentLabelView = baseViewHolder.getView(R.id.tv_headline_time);
        HeadlineListBo headlineListBo = headlineHomeBo.headlineListBo;
        ImageLoaderUtils.setImageRound(4, headlineListBo.thumbnail,
                imageView, R.drawable.placeholde_square);
        recentLabelView.setText(DateUtils.formatSmartRecent(headlineListBo.releaseTime));
        titleView.setText(TextUtils.isEmpty(headlineListBo.title) ? "" : headlineListBo.title);
        tvHeadLineClassify.setText(TextUtils.isEmpty(headlineListBo.channelName) ? "" : headlineListBo.channelName);
        headlineReadCount.setText(String.format("%s人已读", StringUtils.formatCountShort(headlineListBo.clicks)));
        baseViewHolder.itemView.setTag(headlineListBo);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeadlineListBo tag = (HeadlineListBo) v.getTag();
                ACT_ArticleDetail.launch(context, tag);
                tag.clicks++;
                notifyItemChanged(position);
            }
        });
    }

    /**
     *  分类
     */
    public final void bindChannels(BaseViewHolder baseViewHolder, HeadlineHomeBo headlineHomeBo) {
        RecyclerView recyclerView = baseViewHolder.getView(R.id.selection_recyclerview);
        recyclerView.setNestedScrollingEnabled(false);
        List<HeadlineChannelBo> channelList = headlineHomeBo.channelList;
        boolean fourItemLayout = channelList.size() == 4 || channelList.size() >= 7 ? true : false;
        RecyclerView.Adapter itemAdapter = recyclerView.getAdapter();
        boolean newAdapter = itemAdapter == null || channelList.size() != itemAdapter.getItemCount();
        if (newAdapter) {
            if (fourItemLayout) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            }else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            }
            recyclerView.setAdapter(new ChannelItemAdapter(context, channelList));
        }else {
            ChannelItemAdapter channelItemAdapter = (ChannelItemAdapter) itemAdapter;
            channelItemAdapter.setDatas(headlineHomeBo.channelList);
            channelItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 轮播图
     */
    public final void bindBanner(BaseViewHolder baseViewHolder, HeadlineHomeBo headlineHomeBo) {
        ConvenientBanner bannerLayout = baseViewHolder.getView(R.id.banner_layout);
        List<HeadlineListBo> bannerList = headlineHomeBo.bannerList;
        List<String> data = bannerLayout.getDatas();
        if(data == null){
            data = new ArrayList<>();
            if (CollectionUtils.isEmpty(bannerList)) {
                data.add("1");
            } else {
                for (HeadlineListBo headlineListBo : bannerList) {
                    data.add(headlineListBo.bannerImg);
                }
            }
            bannerLayout.setPages(new CBViewHolderCreator<LessonBannerView>(){
                @Override
                public LessonBannerView createHolder() {
                    return new LessonBannerView();
                }
            } ,data).startTurning(4000).setPageIndicator(new int[]{
                    R.drawable.icon_banner_unselected
                    , R.drawable.icon_banner_selected}, 3).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).
                    setOnItemClickListener(new com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            HeadlineListBo headlineListBo = bannerList.get(i);
                            ACT_ArticleDetail.launch(context, headlineListBo);
                        }
                    });
        }else{
            if(!data.isEmpty()){
                data.clear();
            }
            if (CollectionUtils.isEmpty(bannerList)) {
                data.add("1");
            } else {
                for (HeadlineListBo headlineListBo : bannerList) {
                    data.add(headlineListBo.bannerImg);
                }
            }
            bannerLayout.notifyDataSetChanged();
        }
        if(data.size() > 1){
            bannerLayout.setManualPageable(true);
            bannerLayout.setCanLoop(true);
            if(!bannerLayout.isTurning()){
                bannerLayout.startTurning(4000);
            }
        }else{
            bannerLayout.setManualPageable(false);
            bannerLayout.setCanLoop(false);
        }

    }

    /**
     * 分类列表Adapter
     */
    public class ChannelItemAdapter extends CommonAdapter<HeadlineChannelBo> {

        public ChannelItemAdapter(Context context, List<HeadlineChannelBo> datas) {
            super(context, R.layout.yj_market_item_headline_classify, datas);
        }

        @Override
        public void convert(final ViewHolder holder, final HeadlineChannelBo channel, final int position) {
            ImageView imageView = (ImageView) holder.getView(R.id.iv_channel);
            TextView textView = holder.getView(R.id.tv_channel);
            ImageLoaderUtils.loadImg(channel.channelIcon, imageView);
            textView.setText(channel.channelName == null ? "" : channel.channelName);
            final View badge = holder.getView(R.id.fl_channel);
            showUnreadBadge(channel.unReadNum, badge);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YJReportTrack.trackOperation("btn_" + channel.channelName);
                    ACT_HeadlineList.launch(mContext, channel);
                    int unReadNum = channel.unReadNum;
                    if(unReadNum > 0){//点击后清掉对应的小圆点数
                        YJPersonalizedPreference instance = YJPersonalizedPreference.getInstance();
                        HashMap<String, Integer> headlineHashMap = instance.getHashMapData("headline_cache", int.class);
                        String key = channel.channelId + "";
                        if(headlineHashMap.containsKey(key)){
                            int num = headlineHashMap.get(key) != null ? headlineHashMap.get(key) : 0;
                            headlineHashMap.put(key, num + unReadNum);//key重复会覆盖的
                        }else{
                            headlineHashMap.put(key, unReadNum);
                        }
                        instance.putHashMapData("headline_cache", headlineHashMap);
                        showUnreadBadge(0, badge);
                    }
                }
            });
        }

        /**
         * 显示未读文章
         */
        public final void showUnreadBadge(int unReadNum, View badge) {
            Badge bindBadge;
            int cbTag = R.id.cb_item_tag;
            Object badge1 = badge.getTag(cbTag);
            if (badge1 instanceof Badge) {
                bindBadge = (Badge) badge1;
            }else {
                bindBadge = new QBadgeView(mContext).bindTarget(badge);
                badge.setTag(cbTag, bindBadge);
            }
            bindBadge
                    .setBadgeNumber(unReadNum)
                    .setBadgeTextSize(10, true)
                    .setBadgePadding(5, true)
                    .setGravityOffset(-1, -1, true)
                    .setShowShadow(false)
                    .stroke(mContext.getResources().getColor(R.color.white), 1, true)
                    .setBadgeBackgroundColor(mContext.getResources().getColor(R.color.text_F10D3B))
                    .setBadgeTextColor(mContext.getResources().getColor(R.color.white))
                    .setBadgeGravity(Gravity.END | Gravity.TOP);
        }
    }

}
