/*
 * Builds a horizontal strip of recommended-user cards. It inflates a layout, binds it with data
 * binding and attaches a RecyclerView whose adapter is backed by the shared recommendedUsers list.
 * The constructor calls initView, which sets up the adapter, then the "see more" link, then scroll
 * tracking. updateRecommendedUsers shows the strip and hands data to the adapter only when at
 * least three users arrive; otherwise it hides the strip. Card taps open the user center,
 * follow-button taps report follow or unfollow, and market events refresh the focus state of
 * matching cards.
 */
package com.obleto.found.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.adapter.DataBindingAdapter;
import com.obleto.found.databinding.FoundFriendViewBinding;
import com.obleto.found.databinding.YjMarketInterestedInUserItemLayoutBinding;
import com.obleto.found.ui.activity.ACT_FoundFriend;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.RecommendExpertBo;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FoundFriendView implements  BaseQuickAdapter.OnItemClickListener{
    public LinearLayoutManager layoutManager;
    public FoundFriendViewBinding binding;
    public List<RecommendExpertBo.RecommendedUserListBean> recommendedUsers;
    public GenericViewHolder holder;
    /**
     * Raw list of positions. Each time scrolling stops, two entries are appended: the first and
     * then the last completely visible item. Nothing in this class clears it.
     */
    public List visiblePositions=new ArrayList();
    /**
     * Optional callback set from outside. While it is null, the visible ranges are only recorded.
     */
    public Consumer visibleRangeConsumer;
    public Context context;
    /**
     * Card width and height in pixels, converted from 146dp and 140dp using the context's density.
     */
    public int cardWidth;
    public int cardHeight;
    public List<ViewDataBinding> itemBindings;
    public DataBindingAdapter<RecommendExpertBo.RecommendedUserListBean> adapter;
    public FoundFriendView(Context context) {
        initView(context);
    }

    public final void initView(Context context)
    {
        this.context=context;
        this.holder = new GenericViewHolder(context, R.layout.yj_market_found_friend_layout);
        try
        {
            // If binding throws, only a log entry is written and binding keeps its previous value.
            this.binding = DataBindingUtil.bind(this.holder.getRootView());
        }catch(Exception e){
            YjLog.appInfoLog("FoundFriendView","捕获异常　errorMsg = "+e.getMessage());
        }

        cardWidth= CommonTools.dpToPxWithContext(this.context,146);
        cardHeight= CommonTools.dpToPxWithContext(this.context,140);
        recommendedUsers=new ArrayList<>();
        itemBindings=new ArrayList<>();
        // Each row is inflated from the item layout, and its bean is bound to the BR.item
        // variable.
        adapter = new DataBindingAdapter<RecommendExpertBo.RecommendedUserListBean>(R.layout.yj_market_interested_in_user_item_layout, BR.item, recommendedUsers) {
            @Override
            public void onMarketEvent(MarketEventBo marketEventBo) {
                super.onMarketEvent(marketEventBo);
                if(!CollectionUtils.isEmpty(recommendedUsers)){
                    for (int i=0;i<recommendedUsers.size();i++){
                        RecommendExpertBo.RecommendedUserListBean item=recommendedUsers.get(i);
                        if(marketEventBo.getConsumerId()==item.getConsumerId()){
                            if(marketEventBo.isRefreshAttention()){
                                item.setIsFocused(marketEventBo.getIsFocused());
                                notifyItemChanged(i);
                            }
                        }
                    }
                }
            }

            @Override
            public void onBindItem(CommonDataBindingHolder holder, RecommendExpertBo.RecommendedUserListBean recommendedUserListBean) {
                // Sets up the follow button first, then the margins. The first card gets no left
                // margin and every later card gets 6dp, so spacing appears only between cards:
                // position 0 gives 0, position 1 gives 6dp.
                bindAttentionView(holder.getBinding(),recommendedUserListBean,holder.getAdapterPosition());
                ViewGroup.LayoutParams layoutParams=holder.getBinding().getRoot().getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams){
                    int leftMargin=holder.getAdapterPosition()==0?0:CommonTools.dpToPxWithContext(mContext, 6);
                    ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = leftMargin;
                }

            }

        };
        layoutManager=new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        setupMoreButton();
        setupScrollTracking();
    }

    /**
     * 更新推荐的用户列表
     */
    public void updateRecommendedUsers(List<RecommendExpertBo.RecommendedUserListBean> datas)
    {
        // A null or empty list hides the strip. Two users also hide it and return before
        // replaceData, so the adapter keeps its earlier rows. Three or more users show the strip
        // and replace the data.
        if (!CollectionUtils.isEmpty(datas))
        {
            if (datas.size()  < 3) {
                UIUtil.setViewVisibility(binding.getRoot(), UIUtil.ViewState.GONE);
                return;
            }

            UIUtil.setViewVisibility(binding.getRoot(), UIUtil.ViewState.VISIBLE);
            adapter.replaceData(datas);
        }
        else
        {
            UIUtil.setViewVisibility(binding.getRoot(), UIUtil.ViewState.GONE);
        }

    }

    public View getRootView() {
        return binding.getRoot();
    }
    /**
     * Bind the attention view for each item
     *
     */
    public final void bindAttentionView(ViewDataBinding binding, RecommendExpertBo.RecommendedUserListBean bean,final  int position) {
        int resId = 8;
        YjMarketInterestedInUserItemLayoutBinding itemBinding=(YjMarketInterestedInUserItemLayoutBinding)binding;
        // The builder configures the button with the bean's focus state, its consumer id and a
        // fixed style id. updateStyleLayouts then applies that configuration to the view.
        YJAttentionView.Builder.of(itemBinding.attentionButton)
                .withIsFocused(bean.getIsFocused())
                .withConsumerId(bean.getConsumerId())
                .withStyle(resId);
        itemBinding.attentionButton.updateStyleLayouts();
        itemBinding.attentionButton.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int status) {
                // Status 1 is reported as an unfollow and any other status as a follow. The
                // position is captured when the row is bound, so it can lag behind if items move
                // without being rebound.
                if(status==1){
                    YJReportTrack.trackUnfollowTalentDefault("","",""+position,String.valueOf(bean.getConsumerId()));
                }else{
                    YJReportTrack.trackFollowTalentDefault("","",""+position,String.valueOf(bean.getConsumerId()));
                }
            }
        });
    }

    public final void setupMoreButton(){
        // The subtitle text acts as the "see more" link. It opens the found-friend activity and
        // records the operation.
        CommonTools.setClickListener(this.binding.subtitleText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                BaseYJActivity.launch(FoundFriendView.this.context, ACT_FoundFriend.class);
                YJReportTrack.trackOperation("btn_查看更多");
            }
        });
    }

    public final void setupScrollTracking(){
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only once scrolling has settled. Either position can be
                // RecyclerView.NO_POSITION (-1) when no item is completely visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int startPosition =  layoutManager.findFirstCompletelyVisibleItemPosition();
                    int endPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    visiblePositions.add(startPosition);
                    visiblePositions.add(endPosition);
                    if(visibleRangeConsumer!=null){
                        try {
                            // The consumer receives the whole accumulated list, not just the
                            // latest pair. Anything it throws is printed and swallowed so scroll
                            // handling continues.
                            visibleRangeConsumer.accept(visiblePositions);
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the tapped item in the shared list, and a null entry ends the click quietly.
        RecommendExpertBo.RecommendedUserListBean item=recommendedUsers.get(position);
        if(item==null){
            return;
        }
        ACT_UserCenter.start(context,item.getConsumerId());
        // The area record uses a 1-based position, so tapping position 0 reports "1".
        YJReportTrack.trackAreaOperationRecord("", "", "", YJPID.PREFIX_USR.getKey()+"" + item.getConsumerId(), "可能感兴趣的用户", String.valueOf(position+1));
        YJReportTrack.trackButtonClick("btn_点击","推荐关注栏点击",String.valueOf(item.getRecId()),""+ BoHelp.getInstance().getConsumerId());
    }

    /**
     * Standalone card click handler whose consumerId and position fields must be set before it is
     * clicked. It reports the position unchanged and an empty recommendation id, unlike
     * onItemClick.
     */
    public static class ClickCardListener implements View.OnClickListener{
        public int consumerId;
        public int position;

        @Override
        public void onClick(View v) {
            ACT_UserCenter.start(v.getContext(),consumerId);
            YJReportTrack.trackAreaOperationRecord("", "", "", YJPID.PREFIX_USR.getKey()+"" + consumerId, "可能感兴趣的用户", String.valueOf(position));
            YJReportTrack.trackButtonClick("btn_点击","推荐关注栏点击","",""+ BoHelp.getInstance().getConsumerId());
        }
    }
}
