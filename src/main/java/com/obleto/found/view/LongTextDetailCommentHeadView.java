/*
 * Builds the comment header of a long-text detail page: a related-goods list that shows at most
 * five items until expanded, a comment-entry row with the reader's avatar, and a short comment
 * list with "view all" links. The constructor inflates the layout into rootView and wires the
 * comment adapter and click listeners. Callers then supply data through setRecInfo, setComment,
 * setCommentNotice and setGoodsData, and register the input and delete callbacks that the click
 * handlers call. The textComment response kept by setComment is the shared count source:
 * addComment and the adapter's removal listener change its total by one and re-render both count
 * labels. The displayed content is rootView, returned by getRootView, not this View itself.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.adapter.CommentAdapter;
import com.obleto.found.adapter.RelativeGoodsAdapter;
import com.obleto.found.ui.activity.ACT_AllComment;
import com.obleto.foundlib.bo.CommentListResponse;
import com.obleto.foundlib.bo.CommentNoticeResponse;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述 长文详情页：评论头部内容view
 */
public class LongTextDetailCommentHeadView extends View {

    /**
     * Inflated layout that holds every child view below; the host shows this through getRootView
     * because nothing is added to this View itself.
     */
    public View rootView;
    /**
     * Cast to Activity when the all-comments screen is launched, so it must be an Activity
     * context.
     */
    public Context context;

    //长文推荐商品
    public RecyclerView goodsRecyclerView;
    public LinearLayout deployArrowLayout;
    public TextView goodsNumText;
    /**
     * moreGoodsArrowText shows how many goods are hidden behind the expand row.
     */
    public TextView moreGoodsText, moreGoodsArrowText;
    /**
     * A new adapter replaces this one on each setGoodsData call.
     */
    public RelativeGoodsAdapter goodsAdapter;
    public LinearLayout relativeGoodsLayout;

    //长文评论
    public TextView commentNumText, allText;
    public ImageView headerIconView, vIconView;
    public TextView commentAreaText;
    public RecyclerView commentRecyclerView;
    public CommentAdapter commentAdapter;
    public TextView allCommentText;

    /**
     * Backing list shared with goodsAdapter; setGoodsData and the expand click clear and refill it
     * in place, and item-click positions index into it, so it must stay the same instance.
     */
    public List<ItemBo> goodsList;
    /**
     * List handed to the CommentAdapter at construction.
     */
    public List<MultiItemEntity> commentItems;
    public OnClickInputViewCallback clickInputViewCallback;
    /**
     * Last response passed to setComment; while it is null, addComment and comment removal update
     * no counts or labels.
     */
    public CommentListResponse.TextCommentResponse textComment;
    public List<TextCommentBo> textCommentList;

    public OnDeleteCommentCallback deleteCommentCallback;

    public int recType;
    /**
     * Read at click time by the all-comments launch, the refresh event, click tracking and item
     * detail launch, so setRecInfo must run before those taps.
     */
    public int recId;

    public LongTextDetailCommentHeadView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    /**
     * Runs from the constructor; the goods list is created here, before any setGoodsData call
     * fills it.
     */
    public final void initViews(Context context) {
        goodsList = new ArrayList<>();
        // Inflated with a null parent, so the root's own layout attributes are not applied until
        // the host adds it to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.yj_market_long_text_comment_view, null);
        moreGoodsText = (TextView) rootView.findViewById(R.id.more_goods);
        goodsNumText = (TextView) rootView.findViewById(R.id.tv_goods_num);
        goodsRecyclerView = (RecyclerView) rootView.findViewById(R.id.goods_recyclerView);
        moreGoodsArrowText = (TextView) rootView.findViewById(R.id.more_goods_arrow);
        deployArrowLayout = (LinearLayout) rootView.findViewById(R.id.ll_deploy_arrow);
        relativeGoodsLayout = (LinearLayout) rootView.findViewById(R.id.ll_relative_goods);

        commentNumText = (TextView) rootView.findViewById(R.id.tv_comment_num);
        allText = (TextView) rootView.findViewById(R.id.tv_all);
        headerIconView = (ImageView) rootView.findViewById(R.id.iv_header_icon);
        vIconView = (ImageView) rootView.findViewById(R.id.iv_v_icon);
        commentAreaText = (TextView) rootView.findViewById(R.id.tv_comment_area);
        commentRecyclerView = (RecyclerView) rootView.findViewById(R.id.comment_recyclerView);
        allCommentText = (TextView) rootView.findViewById(R.id.tv_all_comment);

        // Order matters: the views must be looked up before initCommentList configures
        // commentRecyclerView, and the adapter it creates must exist before setClickListeners
        // attaches the removal listener to it.
        initCommentList();

        setClickListeners();
    }

    public final void setClickListeners() {
        //查看所有评论
        CommonTools.setClickListener(allText, new Consumer() {
            // Both "all" links open the same all-comments screen for recId.
            @Override
            public void accept(Object o) throws Exception {
                ACT_AllComment.launch((Activity) context, recId);
            }
        });
        //查看所有评论
        CommonTools.setClickListener(allCommentText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_AllComment.launch((Activity) context, recId);
            }
        });
        //进入评论输入框
        CommonTools.setClickListener(commentAreaText, new Consumer() {
            // Opening the comment input is left to the callback registered through
            // setOnClickInputViewCallback.
            @Override
            public void accept(Object o) throws Exception {
                clickInputViewCallback.onInputClick();
            }
        });
        //设置头部删除评论后的监听，刷新逻辑
        commentAdapter.setOnRemoveCommentListener(new CommentAdapter.OnRemoveCommentListenter() {
            // Runs after the adapter removes a comment; it keeps the header count, the list
            // refresh event and the delete callback in step with that removal.
            @Override
            public void onRemoveComment(TextCommentBo removedComment) {
                // Without a response from setComment there is no total to adjust, so nothing is
                // dispatched.
                if(textComment != null){
                    textComment.setTotalCount(textComment.getTotalCount() - 1);

                    //头部删除数据，发通知刷新评论
                    MarketEventBo marketEventBo = new MarketEventBo();
                    // The event carries the comment now at the top of the adapter, with its count
                    // set to the new total, or null when the list is empty; if the first item is
                    // not a TextCommentBo, no comment is set on it.
                    marketEventBo.setRecId(recId);
                    if(!CollectionUtils.isEmpty(commentAdapter.getData())) {
                        MultiItemEntity item = commentAdapter.getData().get(0);
                        if (item instanceof TextCommentBo) {
                            TextCommentBo textCommentBo = (TextCommentBo) item;
                            //设置总评论数
                            textCommentBo.setCount(textComment.getTotalCount());
                            marketEventBo.setTextCommentBo(textCommentBo);
                        }
                    }else{
                        marketEventBo.setTextCommentBo(null);
                    }
                    marketEventBo.setRefreshComment(true);//刷新当前列表
                    MarketEventManager.getInstance().dispatchEvent(marketEventBo);

                    // Example: a total of 5 becomes 4, both labels are rebuilt with 4, and the
                    // delete callback receives 4.
                    commentNumText.setText(String.format(Cxt.getStr(R.string.yj_market_all_comment), StringUtils.formatCountNonNegative(textComment.getTotalCount())));
                    allCommentText.setText(String.format(Cxt.getStr(R.string.yj_market_check_all_comment), StringUtils.formatCountNonNegative(textComment.getTotalCount())));
                    deleteCommentCallback.onCommentDeleted(textComment.getTotalCount());//通知删除回调
                }
            }
        });
    }

    /**
     * Overrides View.getRootView so callers get the inflated layout instead of the top of this
     * View's own hierarchy.
     */
    @Override
    public View getRootView() {
        if (rootView != null) {
            return rootView;
        }
        return null;
    }

    public final void initCommentList() {
        commentItems = new ArrayList<>();
        // Nested scrolling is off, so this list scrolls with its enclosing scrolling container
        // rather than on its own.
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        commentRecyclerView.setNestedScrollingEnabled(false);

        commentAdapter = new CommentAdapter(commentItems);
        commentAdapter.setListMode(18);
        commentRecyclerView.setAdapter(commentAdapter);
    }

    /**
     * Requires a non-null response; its comment list goes to the adapter, and the labels depend on
     * two different counts: getTotalCount for the text, getCommentTotalCount for which links show.
     */
    public void setComment(CommentListResponse.TextCommentResponse textComment) {
        this.textComment = textComment;
        commentRecyclerView.setVisibility(View.VISIBLE);
        textCommentList = textComment.getTextCommentList();
        commentAdapter.addComments(textCommentList);

        // A positive total goes into the formatted count label; zero or less shows the plain
        // comment title instead.
        if (textComment.getTotalCount() > 0) {
            commentNumText.setText(String.format(Cxt.getStr(R.string.yj_market_all_comment), StringUtils.formatCountNonNegative(textComment.getTotalCount())));
        }else{
            commentNumText.setText(Cxt.getStr(R.string.yj_market_comment));
        }

        if (textComment.getCommentTotalCount() > 0) {
            allText.setVisibility(View.VISIBLE);
        }else{
            allText.setVisibility(View.GONE);
        }

        // Example: a comment total count of 4 shows both links, 3 shows only allText, and 0 hides
        // both.
        if (textComment.getCommentTotalCount() > 3) {
            allCommentText.setVisibility(View.VISIBLE);
            allCommentText.setText(String.format(Cxt.getStr(R.string.yj_market_check_all_comment), StringUtils.formatCountNonNegative(textComment.getTotalCount())));
        }else{
            allCommentText.setVisibility(View.GONE);
        }
    }


    /**
     * The avatar loads as a circle with a placeholder drawable; the badge appears only for a
     * non-empty URL, and an empty prompt falls back to the default string resource.
     */
    public void setCommentNotice(CommentNoticeResponse commentNotice) {
        ImageLoaderUtils.setImageCircle(commentNotice.getHeadImg(), headerIconView, R.drawable.icon_new2018cirle);
        if (!StringUtils.isNullOrEmpty(commentNotice.getvImgUrl())) {
            vIconView.setVisibility(VISIBLE);
            ImageLoaderUtils.setImage(commentNotice.getvImgUrl(), vIconView);
        } else {
            vIconView.setVisibility(GONE);
        }
        if (!StringUtils.isNullOrEmpty(commentNotice.getCommentNotice())) {
            commentAreaText.setText(commentNotice.getCommentNotice());
        } else {
            commentAreaText.setText(Cxt.getStr(R.string.yj_market_comment_notice));
        }
    }

    //设置长文推荐商品
    public void setGoodsData(final List<ItemBo> goods) {
        // Requires a non-null list. Example with 8 goods: the first five are shown, the expand
        // text is formatted with 3, the header count uses 8, and tapping expand refills goodsList
        // with all 8 and hides the expand row.
        relativeGoodsLayout.setVisibility(VISIBLE);
        //根据个数截取list，最多先显示5个
        if (goods.size() > 5) {
            goodsList.clear();
            for (int i = 0; i < 5; i++) {
                goodsList.add(goods.get(i));
            }
            moreGoodsArrowText.setText(String.format(Cxt.getStr(R.string.yj_market_long_text_relative_goods_down), goods.size() - 5));
            deployArrowLayout.setVisibility(VISIBLE);
        } else {
            goodsList.clear();
            goodsList.addAll(goods);
            deployArrowLayout.setVisibility(GONE);
        }

        goodsNumText.setText(String.format(Cxt.getStr(R.string.yj_market_long_text_relative_goods), goods.size()));

        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        goodsRecyclerView.setNestedScrollingEnabled(false);
        goodsRecyclerView.setFocusableInTouchMode(false);
        goodsRecyclerView.requestFocus();

        // Each call makes a new adapter over the same goodsList and attaches fresh listeners that
        // capture this call's goods.
        goodsAdapter = new RelativeGoodsAdapter(context, goodsList, 1);
        //设置商品曝光来源
        goodsAdapter.setSourceTag(context.getString(R.string.long_text_detail));
        goodsRecyclerView.setAdapter(goodsAdapter);

        //展开全部商品
        CommonTools.setClickListener(deployArrowLayout, new Consumer() {
            // Refills the shared list in place and notifies the current adapter, so the remaining
            // goods appear without a new adapter.
            @Override
            public void accept(Object o) throws Exception {
                goodsList.clear();
                goodsList.addAll(goods);
                deployArrowLayout.setVisibility(GONE);
                goodsAdapter.notifyDataSetChanged();
            }
        });
        //长文推荐商品相关点击事件
        goodsAdapter.setClickListener(new RelativeGoodsAdapter.onItemClickListener() {
            // Dispatches on which child of the row was tapped; taps that come too fast in a row
            // and null entries are ignored.
            @Override
            public void onItemClick(View view, int position) {
                if (PhoneUtils.isFastDoubleClick()) {
                    return;
                }
                if (goodsList.get(position) == null) {
                    return;
                }
                // Detail loads a QR code for the item, buy opens the item detail, and sell asks a
                // local broadcast receiver to show the share popup with the item serialized as
                // JSON.
                if (view.getId() == R.id.tv_detail) {
                    InviteShopUtil.loadQrcodeForItem(goodsList.get(position).getItemId());
                } else if (view.getId() == R.id.tv_buy) {
                    ACTLaunch.getInstance().openItemDetailWithNoteId(goodsList.get(position).getItemId(), goodsList.get(position).getPageType());
                } else if (view.getId() == R.id.tv_sell) {
                    //发送广播弹出分享
                    String jsonStr = GsonUtils.toJson(goodsList.get(position));
                    Intent intent = new Intent("showSharePop");
                    intent.putExtra("itemBoStr", jsonStr);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                } else {
                    // For a tap on the row itself, package type 2 loads the QR code; any other
                    // type records a click with the content and item ids and then opens the item
                    // detail with source 1006 and recId.
                    if (goodsList.get(position).getPackageType() == 2) {
                        InviteShopUtil.loadQrcodeForItem(goodsList.get(position).getItemId());
                    } else {
                        //商品点击统计后跳转详情
                        Map<String, String> extra = new HashMap<>();
                        extra.put("content_id", "" + recId);
                        extra.put("item_id", "" + goodsList.get(position).getItemId());
                        YJReportTrack.trackChannelClick("80831", "27478", "商品点击", extra);

                        ACTLaunch.getInstance().openItemDetailWithNoti(goodsList.get(position).getItemId(), 1006, recId, goodsList.get(position).getPageType());
                    }
                }
            }
        });
    }

    //推荐商品列表
    public List<ItemBo> getItemListNew() {
        // Returns the live list, so before expansion it holds only the visible first five items.
        return goodsList;
    }

    //设置更多商品是否可见
    public void setMoreGoodsVisible(boolean isVisible) {
        if (isVisible) {
            moreGoodsText.setVisibility(VISIBLE);
        } else {
            moreGoodsText.setVisibility(GONE);
        }
    }

    /**
     * recType is only stored; recId feeds every click path that needs the content id.
     */
    public void setRecInfo(int recType, int recId) {
        this.recType = recType;
        this.recId = recId;
    }

    /**
     * Inserts at the top of the list. Example: a total of 4 becomes 5 in both labels; which links
     * are visible stays as setComment left it.
     */
    public void addComment(TextCommentBo textCommentBo) {
        commentAdapter.addData(0, textCommentBo);
        if (textComment != null) {
            textComment.setTotalCount(textComment.getTotalCount() + 1);
            commentNumText.setText(String.format(Cxt.getStr(R.string.yj_market_all_comment), StringUtils.formatCountNonNegative(textComment.getTotalCount())));
            allCommentText.setText(String.format(Cxt.getStr(R.string.yj_market_check_all_comment), StringUtils.formatCountNonNegative(textComment.getTotalCount())));
        }
    }

    /**
     * Implemented by the host to open the comment input when the entry row is tapped.
     */
    public interface OnClickInputViewCallback {
        void onInputClick();
    }

    public void setOnClickInputViewCallback(OnClickInputViewCallback callback) {
        this.clickInputViewCallback = callback;
    }

    /**
     * Toggles the clickable flag of the comment-entry row.
     */
    public void setTvClickable(boolean isTvClickable) {
        commentAreaText.setClickable(isTvClickable);
    }

    /**
     * Receives the total count after a removal has decremented it.
     */
    public interface OnDeleteCommentCallback {
        void onCommentDeleted(int totalComentCount);
    }

    public void setDeleteCommentCallback(OnDeleteCommentCallback callback) {
        this.deleteCommentCallback = callback;
    }
}
