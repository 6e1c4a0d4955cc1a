/*
 * Shows a list of recommended experts and keeps each row's follow state in step with follow events
 * sent through MarketEventManager. The constructor registers the adapter as a listener.
 * onMarketEvent finds the rows whose consumer id matches the event, updates their data and asks
 * for those rows to be redrawn. convertItem then binds each row again: profile text, badges,
 * counts, the follow button from bindAttention and a horizontal strip of the expert's images.
 * Because the manager keeps a reference to the adapter, the owner should call unregister when the
 * list is discarded.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.RecommendExpertBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NewRecommendExpertAdapter extends CommonBaseQuickAdapter<RecommendExpertBo.RecommendedUserListBean, BaseViewHolder> implements IMarketEventListener<MarketEventBo> {
    /**
     * Shared with the nested image adapter, which reads it for each image's width. It is
     * recomputed on every row bind, so it always holds the value from the latest bind.
     */
    public int imgWidth;

    public NewRecommendExpertAdapter() {
        super(R.layout.yj_market_recommend_expert_item,new ArrayList<>());
        MarketEventManager.getInstance().addListener(this);
    }

    @Override
    public void convertItem(BaseViewHolder baseViewHolder,RecommendExpertBo.RecommendedUserListBean bean) {
        //每张达人图片宽度：屏幕宽度减去边距后四等分
        imgWidth = (PhoneUtils.getScreenWidth(mContext) - PhoneUtils.dpToPx(mContext, 60)) / 4;
        int position = baseViewHolder.getAdapterPosition();

        //父布局
        RelativeLayout convertView = (RelativeLayout) baseViewHolder.getConvertView();
        //昵称
        baseViewHolder.setText(R.id.tv_nick_name,bean.getNickName());
        // An empty or missing certification hides the label. Setting visibility in both branches
        // resets recycled rows that had a label before.
        if (StringUtils.isNullOrEmpty(bean.getCertificationDesc())){
            baseViewHolder.setVisible(R.id.tv_identification, false);
        }else{
            baseViewHolder.setText(R.id.tv_identification,"认证："+bean.getCertificationDesc());
            baseViewHolder.setVisible(R.id.tv_identification, true);
        }
        //头像
        ImageLoaderUtils.setImageCircle(bean.getHeadImg(), baseViewHolder.getView(R.id.icon_img), R.drawable.icon_new2018cirle);
        //v标
        ImageView imgLevel = baseViewHolder.getView(R.id.iv_iconv);
        // The badge visibility is set in both branches, so a recycled row never keeps another
        // expert's badge.
        if (!StringUtils.isNullOrEmpty(bean.getVImgUrl())) {
            ImageLoaderUtils.setImage(bean.getVImgUrl(), imgLevel);
            imgLevel.setVisibility(View.VISIBLE);
        } else {
            imgLevel.setVisibility(View.GONE);
        }
        //粉丝数量
        String fansCount = String.format(Cxt.getStr(R.string.yj_market_fans_num), StringUtils.formatCountNonNegative(bean.getFansCount()));
        //获赞数量
        String praiseTotal = String.format(Cxt.getStr(R.string.yj_market_like), StringUtils.formatCountNonNegative(bean.getPraiseTotal()));
        baseViewHolder.setText(R.id.tv_fans,fansCount);
        baseViewHolder.setText(R.id.tv_like,praiseTotal);
        //达人图片
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerview);
        //关注btn
        YJAttentionView attentionView = baseViewHolder.getView(R.id.yj_attention_view);
        // Runs before the image-list check below, so the follow button is bound even for experts
        // with no images.
        bindAttention(attentionView,bean,position);
        //点击事件
        CommonTools.setClickListener(baseViewHolder.getConvertView(), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_UserCenter.start((Activity) mContext, bean.getConsumerId());
            }
        });
        //设置达人图片
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
        List<String> followImgList = bean.getImgList();
        // With a null or empty image list, the image adapter is cleared and this call returns
        // before a new image adapter is bound.
        if(CollectionUtils.isEmpty(followImgList)){
            recyclerView.setAdapter(null);
            return;
        }
        // A new image adapter is created for each bind, wrapping the bean's own list. Every image
        // is imgWidth wide and 125 dp tall, and is loaded with a corner radius of 4.
        CommonAdapter commonImagesAdapter = new CommonAdapter<String>(mContext, R.layout.yj_market_recommend_expert_img_item, followImgList) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                ImageView imgView = (ImageView) holder.getView(R.id.iv_image);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView.getLayoutParams();
                int h = CommonUtil.dip2px(mContext, 125);
                params.height = h;
                params.width = imgWidth;
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgView.setLayoutParams(params);
                ImageLoaderUtils.loadWenanViewRound(item, imgWidth, h, 4, imgView, R.drawable.placeholde_square, null);
            }

        };
        recyclerView.setAdapter(commonImagesAdapter);
        commonImagesAdapter.notifyDataSetChanged();
        // A tap on any image opens the same expert's user center as a tap on the row.
        commonImagesAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                ACT_UserCenter.start(mContext,bean.getConsumerId());
            }
        });
    }

    /**
     * Does nothing when the row has no follow view. The builder sets the follow flag, the consumer
     * id and style 5 on the view. updateStyleLayouts must run after it so the view shows the new
     * state.
     */
    public final void bindAttention(YJAttentionView attentionView, RecommendExpertBo.RecommendedUserListBean bean, int position) {
        if (attentionView == null) {
            return;
        }
        int isFocused = bean.getIsFocused();
        YJAttentionView.Builder.of(attentionView)
                .withIsFocused(isFocused)
                .withConsumerId(bean.getConsumerId())
                .withStyle(5);
        attentionView.updateStyleLayouts();

        attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int status) {
                // A status of 1 is reported as an unfollow action, and any other value as a follow
                // action. The key is the user prefix followed by the consumer id.
                YJReportTrack.trackContentOperation(YJPID.PREFIX_USR.getKey() + bean.getConsumerId(),status == 1 ? "btn_取消关注" : "btn_关注");
            }
        });
    }

    @Override
    public void onMarketEvent(MarketEventBo eventBo) {
        // Returns without work for a null event or an empty list.
        if (eventBo == null || CollectionUtils.isEmpty(mData)) {
            return;
        }
        MarketUtils managerUtils = new MarketUtils();
        for (int i = 0; i < mData.size(); i++) {
            RecommendExpertBo.RecommendedUserListBean expertBo = mData.get(i);
            // The loop does not stop at the first match. Every row with the event's consumer id is
            // synced and redrawn, so duplicate entries stay consistent.
            if (expertBo == null || expertBo.getConsumerId() != eventBo.getConsumerId()) {
                continue;
            }
            managerUtils.syncEventState(expertBo, eventBo);
            notifyItemChanged(i);
        }
    }

    /**
     * Removes the listener that the constructor added. Without this call the manager keeps a
     * reference to the adapter.
     */
    public void unregister(){
        MarketEventManager.getInstance().removeListener(this);
    }
}
