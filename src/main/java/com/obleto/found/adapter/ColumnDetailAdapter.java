/*
 * Binds a column's detail list, where each row is either an image post (types 1 and 3) or a muted,
 * looping inline video (type 2). Image rows hold two nested horizontal lists: the post's images
 * and up to four recommended goods. Taps open the long-text detail, a goods detail, the author's
 * user center or the video page, and most of them report a click tagged with the column id given
 * to setColumnId. The no-argument constructor registers with MarketEventManager, and releaseVideo
 * is the only place here that removes it. Follow events update the focus flag on matching rows and
 * rebind them through a Bundle payload that onBindViewHolder handles.
 */
package com.obleto.found.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.image.loader.LoadFilter;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.databinding.ColumnDetailImgBinding;
import com.obleto.found.databinding.ColumnDetailVideoBinding;
import com.obleto.found.ui.activity.ACT_LongTextDetail;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.ui.video.view.ColumnCoverVideo;
import com.obleto.foundlib.bo.ColumnItemBo;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏详情适配器
 */
public class ColumnDetailAdapter extends CommonDataBindingMultiItemAdapter<ColumnItemBo>   implements IMarketEventListener<MarketEventBo> {

    /**
     * Player of the row whose video page openVideoPage opened last. It stays null until then and
     * is cleared again by releaseVideo; resumeVideo restarts it.
     */
    public ColumnCoverVideo currentVideo;
    /**
     * Sent as "COL_" + columnId in every click report and as the selected column in each video
     * detail request; it stays 0 until setColumnId is called.
     */
    public int columnId;

    /**
     * Does nothing if no video page has been opened since construction or since the last
     * releaseVideo.
     */
    public void resumeVideo(){
       if (null != currentVideo) currentVideo.startPlayLogic();
    }

    /**
     * Types 1 and 3 share the image layout and type 2 uses the video layout; convertBinding
     * switches on the same numbers. After registering, the adapter receives market events until
     * releaseVideo is called.
     */
    public ColumnDetailAdapter() {
        this(new ArrayList<>(), BR.f);
        addItemType(1, R.layout.yj_market_column_detail_item_layout);
        addItemType(2, R.layout.yj_market_column_detail_video_item_layout);
        addItemType(3, R.layout.yj_market_column_detail_item_layout);
        MarketEventManager.getInstance().addListener(this);
    }

    /**
     * Unlike the no-argument constructor, this one registers no item types and no market event
     * listener.
     */
    public ColumnDetailAdapter(List<ColumnItemBo> data, int layoutResId) {
        super(data, layoutResId);
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    /**
     * The player is released before the reference is dropped. The listener is removed here, so no
     * follow updates arrive after this call.
     */
    public void releaseVideo(){
        if (null != currentVideo) currentVideo.release();
        currentVideo = null;
        MarketEventManager.getInstance().removeListener(this);
    }

    @Override
    public void convertBinding(CommonDataBindingHolder holder, ColumnItemBo item) {
        // A null item, or a type other than 1, 2 or 3, binds nothing, and the recycled views keep
        // what they showed before.
        if(item == null) return;
        switch (item.getItemType()){
            case 1:
            case 3:
                bindImgItem(holder, item);
                break;
            case 2:
                bindVideoItem(holder, item);
                break;
        }
    }

    public final void bindImgItem(CommonDataBindingHolder holder, final ColumnItemBo bo) {
        // Stores a 1-based position that leaves out headers, for the click reports to read later.
        // For example, with one header, adapter position 3 gives 3 + 1 - 1 = 3.
        bo.setReportPosition(holder.getAdapterPosition() + 1 - getHeaderLayoutCount());
        ColumnDetailImgBinding binding = (ColumnDetailImgBinding) holder.getBinding();
        // 标记是否为最后一个条目
        binding.setAttention(holder.getAdapterPosition() - getHeaderLayoutCount() == mData.size() - 1);
        // Sets the goods strip's width: a single goods gets a fixed 50dp slot with its end
        // constraint cleared, and several goods get width 0 stretched to the start of the count
        // text. Both branches set the width explicitly, so a recycled row doesn't keep the other
        // layout. For the attention flag above, with two headers and five items, adapter position
        // 6 gives 6 - 2 = 4 = 5 - 1, so that row counts as last.
        if(!CollectionUtils.isEmpty(bo.getItemList())){
            ConstraintSet set = new ConstraintSet();
            ConstraintLayout root = (ConstraintLayout) binding.getRoot();
            // Cloning copies the root's current constraints, so applying the set changes only the
            // constraints edited below.
            set.clone(root);
            if(bo.getItemList().size() == 1) {
                set.constrainWidth(R.id.item_rv, CommonTools.dpToPxWithContext(mContext, 50));
                set.clear(binding.itemRecycler.getId(), ConstraintSet.END);
            }else{
                set.constrainWidth(binding.itemRecycler.getId(), 0);
                set.connect(binding.itemRecycler.getId(), ConstraintSet.END, binding.itemCountText.getId(), ConstraintSet.START);
            }
            set.applyTo(root);
        }
        if(!CollectionUtils.isEmpty(bo.getImgList())){
            // A new layout manager and nested adapter are made on every bind, so a recycled row
            // never shows the previous post's images.
            binding.columnImgRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
            DataBindingAdapter<String> adapter = new DataBindingAdapter<String>(R.layout.yj_market_column_img_item_layout, BR.x) {
                @Override
                public void onBindItem(DataBindingAdapter.CommonDataBindingHolder holder, String item) {
                    // Gives each image its 1-based index and the total count; for example, the
                    // second of three images gets 2 and 3.
                    holder.getBinding().setVariable(BR.y, holder.getAdapterPosition() + 1);
                    holder.getBinding().setVariable(BR.l0, bo.getImgList().size());
                    holder.getBinding().executePendingBindings();
                    adjustFirstItemMargin(holder);//调整第一个条目的间距
                }
            };
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Every image tap opens the same long-text detail for the post, whichever
                    // image was tapped, and reports it with the post's doc key.
                    ACT_LongTextDetail.onlyDetail(Cxt.getActivity(binding.columnImgRecycler), bo.getRecId());
                    YJReportTrack.trackClickListItem("", "COL_" + columnId, "", "", bo.getReportPosition() + "", YJPID.PREFIX_DOC.getKey() + bo.getRecId(), "", "");
                }
            });
            binding.columnImgRecycler.setAdapter(adapter);
            // The images are added straight to the nested adapter's data list after it has been
            // attached.
            adapter.getData().addAll(bo.getImgList());
            //wifi流量环境，自动加载缩略图
            if(CommonUtil.isWifiConnected(mContext)){
                for (String img:bo.getImgList()) {
                    ImageLoaderUtils.preload(mContext,
                            LoadFilter.getThumbnailUrl(LoadFilter.img2Webp(img),
                                    460));
                }
            }
        }
        if(!CollectionUtils.isEmpty(bo.getItemList())) {
            binding.itemRecycler.setHasFixedSize(true);
            binding.itemRecycler.setLayoutManager(new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false));
            //横向 推荐商品
            DataBindingAdapter<ColumnItemBo.ItemsBean> itemDataBindingAdapter = new DataBindingAdapter<ColumnItemBo.ItemsBean>(R.layout.yj_market_single_imageview_layout, BR.O) {
                @Override
                public void onBindItem(DataBindingAdapter.CommonDataBindingHolder holder, ColumnItemBo.ItemsBean item) {
                    adjustFirstItemMargin(holder);//调整第一个条目的间距
                }
            };
            // The tapped position is ignored; openItemDetail opens the single goods or, when there
            // are several, the long-text page.
            itemDataBindingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    openItemDetail(bo);
                }
            });
            binding.itemRecycler.setAdapter(itemDataBindingAdapter);
            //最多4个商品推荐
            List<ColumnItemBo.ItemsBean> itemsBeans = new ArrayList<>(bo.getItemList());
            while (itemsBeans.size() > 4) {
                itemsBeans.remove(itemsBeans.size() - 1);
            }
            itemDataBindingAdapter.getData().addAll(itemsBeans);
        }
        //用户信息
        CommonTools.setClickListener(binding.nickNameText, new Consumer<Object>() {
            @Override
            public void accept(Object value) throws Exception {
                openUserCenter(bo);
            }
        });
        //头像
        CommonTools.setClickListener(binding.headImage, new Consumer<Object>() {
            @Override
            public void accept(Object value) throws Exception {
                openUserCenter(bo);
            }
        });
        // 商品数量
        CommonTools.setClickListener(binding.itemCountText, new Consumer<Object>() {
            @Override
            public void accept(Object value) throws Exception {
                openItemDetail(bo);
            }
        });
        // 商品名称
        CommonTools.setClickListener(binding.itemNameText, new Consumer<Object>() {
            @Override
            public void accept(Object value) throws Exception {
                openItemDetail(bo);
            }
        });
        //推荐理由
        CommonTools.setClickListener(binding.recDescText, new Consumer<Object>() {
            @Override
            public void accept(Object value) throws Exception {
                // Opens the same long-text page as an image tap, but sends no click report.
                ACT_LongTextDetail.onlyDetail(Cxt.getActivity(binding.recDescText), bo.getRecId());
            }
        });
    }

    /**
     * 跳转Item详情
     * @param bo
     */
    public final void openItemDetail(ColumnItemBo bo) {
        // Does nothing for a null or empty goods list, or when the single entry is null. One goods
        // opens its detail and reports "ITM_" plus its id; several open the long-text detail with
        // the "btn_进入长图文" label.
        if(CollectionUtils.isEmpty(bo.getItemList())) return;
        if(bo.getItemList().size() == 1){
            ColumnItemBo.ItemsBean itemsBean = bo.getItemList().get(0);
            if(null != itemsBean) {
                ACTLaunch.getInstance().openItemDetailById(itemsBean.getItemId());
                YJReportTrack.trackClickListItem("", "COL_" + columnId, "", "", bo.getReportPosition() + "", YJPID.PREFIX_DOC.getKey() + bo.getRecId(), "", "ITM_"+itemsBean.getItemId());
            }
        }else if(bo.getItemList().size() > 1){
            ACT_LongTextDetail.onlyDetail(mContext, bo.getRecId());
            YJReportTrack.trackClickListItem("", "COL_" + columnId, "", "", bo.getReportPosition() + "", YJPID.PREFIX_DOC.getKey() + bo.getRecId(), "", "btn_进入长图文");
        }
    }

    public final void bindVideoItem(CommonDataBindingHolder holder, final ColumnItemBo bo) {
        // Uses the same 1-based position that leaves out headers, and the same last-row check, as
        // image rows.
        bo.setReportPosition(holder.getAdapterPosition() + 1 - getHeaderLayoutCount());
        ColumnDetailVideoBinding binding = (ColumnDetailVideoBinding) holder.getBinding();
        // 标记是否为最后一个条目
        binding.setAttention(holder.getAdapterPosition() - getHeaderLayoutCount() == mData.size() - 1);
        binding.coverVideo.loadCoverImage(bo.getVideoCoverImg());

        // The player is set up for this row: touch gestures off, play-and-cache, landscape lock
        // without automatic rotation, looping, no wifi prompt, and a play tag and position that
        // identify the row. A tap on a blank area opens the video page; once the video is prepared
        // it is muted unless it is fullscreen.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(false)
                .setUrl(bo.getVideoUrl())
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setPlayTag("ColumnDetailAdapter")
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setLooping(true)
                .setPlayPosition(holder.getAdapterPosition())
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(new GSYSampleCallBack(){
                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        openVideoPage(binding, binding.coverVideo);
                        YJReportTrack.trackClickListItem("", "COL_" + columnId, "", "", bo.getReportPosition() + "", YJPID.PREFIX_DOC.getKey() + bo.getRecId(), "", "btn_进入视频");
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        YjLog.appInfoLog("ColumnDetailAdapter", "width = " + binding.coverVideo.getCurrentVideoWidth() + "  height = " + binding.coverVideo.getCurrentVideoHeight());
                        // Muting goes through the global GSYVideoManager, so it applies to
                        // whichever video that manager is playing, not only to this view.
                        if (!binding.coverVideo.isIfCurrentIsFullscreen()) {
                            //静音
                            GSYVideoManager.instance().setNeedMute(true);
                        }
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                        YjLog.appInfoLog("ColumnDetailAdapter", "position = " + progress + " secPro = " + secProgress + "  currnetPositin = " + currentPosition + " duration = " + duration);
                        // The progress value is cast to int before the cover view shows it.
                        binding.coverVideo.setProgress((int) progress);
                    }
                })
                .build(binding.coverVideo);

        // Releasing right after build drops any playback the recycled view still held, so the new
        // row starts idle with its cover image.
        binding.coverVideo.release();

        // The request is stored on the player view for openVideoPage to read later. It carries the
        // post id, query channel 27, this column and the cover image.
        VideoDetailRequestBo detailRequestBo = VideoDetailRequestBo.createBuilder()
                .setRecId(bo.getRecId())
                .setQueryChannel(27)
                .setSelectedColumnId(columnId)
                .setVideoCoverImg(bo.getVideoCoverImg())
                .create();
        binding.coverVideo.setVideoDetailRequestBo(detailRequestBo);

        //用户信息
        CommonTools.setClickListener(binding.nickNameText, new Consumer<Object>() {
            @Override
            public void accept(Object value) throws Exception {
                openUserCenter(bo);
            }
        });
        //头像
        CommonTools.setClickListener(binding.authorAvatar, new Consumer<Object>() {
            @Override
            public void accept(Object value) throws Exception {
                openUserCenter(bo);
            }
        });
        // 视频描述
        CommonTools.setClickListener(binding.descText, new  Consumer<Object>(){
            @Override
            public void accept(Object value) throws Exception {
                // Passes null as the player; openVideoPage takes the player from the binding in
                // any case.
                openVideoPage(binding,null);
            }
        });
        // 播放按钮
        CommonTools.setClickListener(binding.playIcon, new Consumer<Object>() {
            // The play icon, title and count go to openItemDetail rather than to the video page,
            // so they do nothing for a video row that has no goods list.
            @Override
            public void accept(Object value) throws Exception {
                openItemDetail(bo);
            }
        });
        // 标题
        CommonTools.setClickListener(binding.titleText, new Consumer<Object>() {
            @Override
            public void accept(Object value) throws Exception {
                openItemDetail(bo);
            }
        });
        // 数量
        CommonTools.setClickListener(binding.countText, new Consumer<Object>() {
            @Override
            public void accept(Object value) throws Exception {
                openItemDetail(bo);
            }
        });
    }

    public final void openUserCenter(ColumnItemBo bo) {
        // The report target uses the user prefix with the consumer id, not the doc key that the
        // other clicks use.
        ACT_UserCenter.start(mContext, bo.getConsumerId());
        YJReportTrack.trackClickListItem("", "COL_" + columnId, "", "", bo.getReportPosition() + "", YJPID.PREFIX_USR.getKey() + bo.getConsumerId(), "", "btn_个人中心");
    }

    public final void openVideoPage(ColumnDetailVideoBinding binding, ColumnCoverVideo gsyVideoPlayer) {
        // Records the row's player as currentVideo before routing, so resumeVideo and releaseVideo
        // act on it. The route, with play type 20, happens only once bindVideoItem has attached a
        // detail request.
        if (binding.coverVideo != null) {
            currentVideo = binding.coverVideo;
            if(binding.coverVideo.getVideoDetailRequestBo() != null) {
                VideoPageRouter.route(mContext,
                        VideoPlayEntity.Builder.create()
                                .setPlayType(20)
                                .setDetailRequest(binding.coverVideo.getVideoDetailRequestBo())
                                .build());
            }
        }
    }

    /**
     * 调整间距
     * @param holder
     */
    public final void adjustFirstItemMargin(DataBindingAdapter.CommonDataBindingHolder holder) {
        // Only the first cell of a nested list loses its left margin, and requestLayout makes the
        // change take effect. Holders whose layout params have no margins are left as they are.
        if(holder.getAdapterPosition() == 0){
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)params).leftMargin = 0;
                holder.itemView.requestLayout();
            }
        }
    }

    @Override
    public void onBindViewHolder(CommonDataBindingHolder holder, int position, List<Object> payloads) {
        // Without payloads the row gets a full bind. With payloads, the first one is read as the
        // Bundle from onMarketEvent, and only the attention view is refreshed. Any exception, such
        // as a payload that is not a Bundle or an index out of range, is logged and the row gets a
        // full bind instead.
        try {
            if (CollectionUtils.isEmpty(payloads)){
                super.onBindViewHolder(holder, position);
            }else {
                Bundle bundle = (Bundle) payloads.get(0);
                if (null == bundle) return;
                int isFocused = bundle.getInt("isFocused");

                // Subtracting the header count maps the adapter position back into mData; for
                // example, position 4 with one header reads mData[3].
                ColumnItemBo bo = mData.get(position - getHeaderLayoutCount());
                YJAttentionView attentionView = null;
                if(null != bo){
                    if(holder.getBinding() instanceof ColumnDetailImgBinding) {
                        ColumnDetailImgBinding binding = (ColumnDetailImgBinding) holder.getBinding();
                        attentionView = binding.attentionView;
                    }else if(holder.getBinding() instanceof ColumnDetailVideoBinding) {
                        ColumnDetailVideoBinding binding = (ColumnDetailVideoBinding) holder.getBinding();
                        attentionView = binding.attentionView;
                    }
                }
                if(null != attentionView) {
                    YJAttentionView finalAttentionView = attentionView;
                    // Sets the focus flag from the payload, the author id and style 3 on the view,
                    // then updateStyleLayouts redraws it.
                    YJAttentionView.Builder.of(finalAttentionView)
                            .withIsFocused(isFocused)
                            .withConsumerId(bo.getConsumerId())
                            .withStyle(3);
                    finalAttentionView.updateStyleLayouts();

                    finalAttentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
                        @Override
                        public void clickAttention(int isFocused) {
                            // The label comes from the item's stored focus flag: 1 gives the
                            // unfollow label, and any other value gives the follow label.
                            YJReportTrack.trackClickListItem("", "COL_" + columnId, "", "", bo.getReportPosition() + "", YJPID.PREFIX_USR.getKey() + bo.getConsumerId(), "", bo.getIsFocused() == 1 ? "btn_取消关注" : "btn_关注");
                        }
                    });
                }
            }
        }catch (Exception e){
            YjLog.appInfoLog("ColumnDetailAdapter", "捕获异常 error " + e.getMessage());
            e.printStackTrace();
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onMarketEvent(MarketEventBo marketEventBo) {
        // Only refresh-attention events are handled. Every row by the same consumer is updated, so
        // an author who appears in several rows changes in all of them. The "isFocused" key must
        // match the one onBindViewHolder reads, and each index is shifted by the header count to
        // reach the adapter position.
        if (marketEventBo == null || CollectionUtils.isEmpty(mData)) return;
        if (marketEventBo.isRefreshAttention()) {
            for (int i = 0; i < mData.size(); i++) {
                ColumnItemBo bo = mData.get(i);
                if(null == bo) continue;
                if (bo.getConsumerId() == marketEventBo.getConsumerId()) {
                    bo.setIsFocused(marketEventBo.getIsFocused());
                    Bundle bundle = new Bundle();
                    bundle.putInt("isFocused",bo.getIsFocused());
                    notifyItemChanged(i+getHeaderLayoutCount(), bundle);
                }
            }
        }
    }
}
