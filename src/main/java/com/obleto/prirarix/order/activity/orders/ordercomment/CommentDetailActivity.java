/*
 * Shows one submitted product review for an order item: its rating, text, label scores, photos,
 * video, seller advice, official replies and any follow-up review, plus a share button and an
 * entry for adding a follow-up. start packs the ids and list position into the intent. initView
 * reads them back, builds the title bar, attaches an OrderPresenter under key 1003 and fires two
 * independent requests, one for the review and one for share data. Results arrive through
 * showHaveRated, showHaveRatedEmpty and showCommentShare, which fill the views or show a retry
 * page. A successful result for request code 34 posts an event with the stored position and
 * reloads the review a second later.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.ratingbar.GitRatingBar;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.ordercomment.widget.CommentSharePw;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.activity.orders.view.SmilingFaceItemView;
import com.obleto.prirarix.order.entity.CommentShareResponse;
import com.obleto.prirarix.order.entity.OrderComHaveRated;
import com.obleto.prirarix.order.eventbusbo.EventOrderCommentBo;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价详情页
 */
@Route(path = "/order/ordercommentdetail")
public class CommentDetailActivity extends YJSwipeBackActivity implements OrderContract.IOrderCommentHaveRatedView, OrderContract.CommentShareView {


    @BindView(8456)
    LinearLayout commentReplyLayout; // 评价回复（官方回复）
    @BindView(10393)
    ScrollView scrollView;
    @BindView(8452)
    GitRatingBar commentRatingBar;
    @BindView(8432)
    TextView commentContent; // 评价内容
    @BindView(9268)
    LinearLayout labelLayout; // 评价标签
    @BindView(9270)
    View labelLine;
    @BindView(8454)
    TextView commentReply; // 回复者
    @BindView(8455)
    TextView commentReplyContent; // 评价回复内容
    @BindView(10892)
    TextView tvAddComment; // 追加评价入口
    @BindView(11174)
    TextView tvShareCommentTips;//晒图评价tips
    @BindView(8993)
    LinearLayout imgesContainer; // 图片容器
    @BindView(9122)
    ImageView ivAvatar; // 用户头像
    @BindView(11283)
    TextView userName; // 用户名
    @BindView(8436)
    ImageView commentGoodsImg;
    @BindView(8437)
    TextView commentGoodsName;
    @BindView(8438)
    TextView commentGoodsPrice;
    @BindView(8878)
    RelativeLayout goodsContainer;
    @BindView(10440)
    LinearLayout sellAdviceLayout;
    @BindView(10439)
    TextView sellAdvice;
    @BindView(8461)
    TextView commentTime; // 评价时间
    @BindView(8063)
    ViewStub addReplyViewSub;
    @BindView(9411)
    LinearLayout mLlRoot;

    /**
     * Packed ViewPosition strings for the main review thumbnails, rebuilt on each render that has
     * images; entry n belongs to the nth shown thumbnail and is handed to the picture browser.
     */
    public List<String> imageUrls; //评论图片的位置信息
    /**
     * Same role as imageUrls, but for the follow-up review's thumbnails, filled by
     * showAppendComment.
     */
    public List<String> appendImageUrls; //追加评论图片的位置信息
    /**
     * List position supplied to start; it is sent back in the EventOrderCommentBo posted after a
     * successful result.
     */
    public int position;
    public LoadViewHelper loadViewHelper;
    public OrderPresenter presenter;
    public NewTitleView titleView;
    /**
     * A value of 1 selects the experience-review title in initView; the default when the extra is
     * missing is 0.
     */
    public  int commentType;
    public  String barcode;
    public  String orderId;
    public  String itemId;
    /**
     * Never null after initView, which replaces a missing extra with an empty string.
     */
    public  String subOrderId;
    //评价分享
    public CommentShareResponse shareResponse;




    /**
     * @param context orderId:订单id barcode：商品条形码 itemId：商品id commentType: 评论类型  0:普通评论 1:体验评论
     *                subOrderId:子订单id
     * @Description 启动
     */
    public static void start(Context context, String orderId, String itemId, String barcode, int commentType, String subOrderId, int position) {
        // Each extra is stored under the same key that initView reads back; a missing commentType
        // or position later defaults to 0 there.
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("barcode", barcode);
        intent.putExtra("itemId", itemId);
        intent.putExtra("commentType", commentType);
        intent.putExtra("subOrderId", subOrderId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_comment_detail;
    }

    @Override
    public void initView() {
        // Reports the page load once per creation; the back button and the share and follow-up
        // entries report their own point ids under the same page id.
        YjReportEvent.pageLoad().withPageId("20136").withPointId("24000").send();
        orderId = getIntent().getStringExtra("orderId");
        itemId = getIntent().getStringExtra("itemId");
        barcode = getIntent().getStringExtra("barcode");
        commentType = getIntent().getIntExtra("commentType", 0);
        position =  getIntent().getIntExtra("position", 0);
        subOrderId = getIntent().getStringExtra("subOrderId");
        // Normalized so the two presenter calls and the retry all receive a non-null sub-order id.
        if (subOrderId == null) {
            subOrderId = "";
        }

        // commentType 1 picks the experience-review title; any other value, including the default
        // 0, picks the normal title.
        int title = commentType == 1 ? R.string.yj_order_comment_detail_test_title : R.string.yj_order_comment_detail_title;
        titleView = new NewTitleView(this, title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                // The report is sent after finish, which only schedules the teardown, so it still
                // goes out.
                CommentDetailActivity.this.finish();
                YjReportEvent.others().withPageId("20136").withPointId("24001").send();
            }
        });
        titleView.setBarBackgroundRes(R.color.bg_f2f2f2);
        titleView.setTitleColor("#333333");
        titleView.setCutlineVisibility(View.GONE);

        // The helper overlays loading, error and retry states on the scroll view.
        loadViewHelper = new LoadViewHelper(scrollView);
        // The presenter is registered under key 1003, fetched back by the same key and given this
        // activity as its view for that key before any request is made.
        addPresenter(1003, new OrderPresenter(context, 1003));
        presenter = getPresenter(1003, OrderPresenter.class);
        presenter.putView(1003, this);
        // The loading state stays until showHaveRated restores the helper or a retry page replaces
        // it.
        loadViewHelper.showLoadingFromContext(this, R.string.loading);
        presenter.loadOrderComHaveRated(itemId, barcode, orderId, commentType, subOrderId);
        // Independent of the review request, and its result only lands in shareResponse;
        // commentType goes as a string, so 1 becomes "1".
        presenter.loadCommentShare(itemId,orderId,barcode,""+commentType);


    }

    @Override
    public void showCommentShare(CommentShareResponse response) {
        // Only stored here; it is read when the share icon is tapped, so a tap before this arrives
        // does nothing.
        this.shareResponse = response;

    }



    @Override
    public void showHaveRated(OrderComHaveRated orderComHaveRated) {
        // A null response, or one without data, shows the retry page just like an empty result.
        if (orderComHaveRated != null && orderComHaveRated.getData() != null) {
            // Clears the loading state before the views are filled.
            loadViewHelper.restore();
            final OrderComHaveRated.DataBean b = orderComHaveRated.getData();
            // The avatar is loaded only for a non-empty URL; otherwise the view keeps what the
            // layout gave it.
            if (!StringUtils.isNullOrEmpty(b.getHeadImg()))
                ImageLoaderUtils.setImageCircle(b.getHeadImg(), ivAvatar, R.drawable.icon_new2018head);

            commentGoodsName.setText(b.getItemName());
            commentGoodsPrice.setText("￥" + b.getItemPrice());
            // 100 dp converted to pixels is used as both the width and the height, for a square
            // product image.
            int width = PhoneUtils.dpToPx(context, 100f);
            ImageLoaderUtils.setImageRandomRound(b.getItemImg(), commentGoodsImg, 8, R.drawable.placeholde_square, width, width, 5);
            userName.setText(b.getUserName());
            commentTime.setText(DateUtils.formatDateHyphen(b.getCreateTime()) + " 评价");
            commentRatingBar.resetRating(false, b.getItemCommentScore());
            String comment = b.getCommentRemark();
            // An empty remark shows a placeholder sentence in grey instead of a blank line; a real
            // remark uses the dark text color.
            commentContent.setText(TextUtils.isEmpty(comment) ? "没有填写评价内容哦～" : comment);
            commentContent.setTextColor(getResources().getColor(TextUtils.isEmpty(comment) ? R.color.text_AAAAAA : R.color.text_333333));
            //判断是否显示分享入口
            if(b.isShowShareCommentButton()){
                // The share icon and its handler are installed only when the data allows sharing;
                // otherwise the right action is hidden.
                titleView.setRightImageRes(R.drawable.icon_headline_share);
                titleView.setActionListener(new NewTitleView.ActionInterface() {
                    @Override
                    public void onAction(View actionView) {
                        YjReportEvent.others().withPageId("20136").withPointId("24002").send();
                        try {
                            // shareResponse comes from a separate request, so a tap before it
                            // arrives is silently ignored.
                            if(shareResponse!=null) {
                                CommentSharePw commentSharePw = new CommentSharePw.Builder(CommentDetailActivity.this)
                                        .addQrCodeItem("二维码海报")
                                        .addWechatItem("一键发圈")
                                        .setResponse(shareResponse)
                                        .setShareType(Integer.parseInt(itemId))
                                        .setShareView(mLlRoot)
                                        .build();
                                // The popup is anchored at the bottom of the root layout with no
                                // offset.
                                commentSharePw.showAtLocation(mLlRoot, Gravity.BOTTOM, 0, 0);
                            }
                        }catch (Exception o) {
                            o.printStackTrace();
                        }
                    }
                });
                // The tips line is shown only together with the share button, and only when tip
                // text was sent.
                if(StringUtils.isNotEmpty(b.getShareCommentTips())){
                    tvShareCommentTips.setText(b.getShareCommentTips());
                    tvShareCommentTips.setVisibility(View.VISIBLE);
                }else{
                    tvShareCommentTips.setVisibility(View.GONE);
                }

            }else{
                titleView.setRightVisible(false);
            }


            //追加评论
            if (b.getCommentType() == 0 && b.getAppendStatus() == 1) {
                // The follow-up entry is offered only for a normal review (commentType 0) whose
                // appendStatus is 1; in every other case it is hidden.
                tvAddComment.setVisibility(View.VISIBLE);
                CommonTools.setClickListener(tvAddComment, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Hands over the order ids together with the shown review's item id,
                        // image, type and score.
                        AddCommentActivity.start(activity,
                                orderId,
                                "" + b.getItemId(),
                                barcode,
                                b.getItemImg(),
                                b.getCommentType(),
                                b.getItemCommentScore(),
                                subOrderId);
                        YjReportEvent.others().withPageId("20136").withPointId("24003").send();
                    }
                });
            } else {
                tvAddComment.setVisibility(View.GONE);
            }

            //显示标签
            showLabels(b.getLabels());
            //店家推荐语
            if(!TextUtils.isEmpty(b.getSellAdvice())){
                // The advice block is made visible only for non-empty advice.
                sellAdviceLayout.setVisibility(View.VISIBLE);
                sellAdvice.setText(b.getSellAdvice());
            }

            // Cleared first so that a reload or retry does not stack a second set of thumbnails
            // and video covers after the old ones.
            imgesContainer.removeAllViews();
            //显示添加评论的相册图片
            if (!StringUtils.isNullOrEmpty(b.getCommentImg())) {
                // The field is a comma-separated URL list; empty pieces, such as the middle of
                // "a,,b", are skipped below, so the thumbnail index can differ from the split
                // index.
                final String[] images = b.getCommentImg().split(",");
                if (images != null && images.length > 0) {
                    // Four thumbnails per row: the screen width minus four 10 dp gaps and 36 dp,
                    // split four ways. On a 1080 px screen at density 3 that is (1080 - 120 - 108)
                    // / 4 = 213 px square.
                    int picWidth = (PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 10f) * 4 - PhoneUtils.dpToPx(context, 36f)) / 4;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(picWidth, picWidth);
                    // One params object is shared by every thumbnail: a 10 dp right margin and a
                    // 15 dp bottom margin.
                    lp.setMargins(0, 0, PhoneUtils.dpToPx(context, 10f), PhoneUtils.dpToPx(activity, 15f));

                    // A new list is made on each render; the click handlers read the field at
                    // click time, so they see the newest list.
                    imageUrls = new ArrayList<>();
                    final ArrayList<String> shownImages = new ArrayList<>();
                    for (int i = 0; i < images.length; i++) {
                        String image = images[i];
                        if (StringUtils.isNullOrEmpty(image)) {
                            continue;
                        }

                        ImageView imageView = new ImageView(activity);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setLayoutParams(lp);

                        ImageLoaderUtils.setImageRound(4f, image, imageView, R.drawable.placeholde_square);

                        // The packed position is taken right after the view is created, before it
                        // is added or laid out, and stored at the same index as its URL in
                        // shownImages.
                        ViewPosition viewPosition = ViewPosition.from(imageView);
                        imageUrls.add(viewPosition.pack());
                        shownImages.add(image);

                        // index is the position among the shown thumbnails; shownImages, in the
                        // same order, is the list handed to the browser.
                        final int index = shownImages.size() - 1;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The browser gets a copy of the shown URLs, the tapped index and
                                // the packed positions; tapping the second of three non-empty URLs
                                // passes index 1.
                                LargePictureBrowseActivity.startFound(activity, new ArrayList<>(shownImages), index, imageUrls, null);
                            }
                        });

                        imgesContainer.addView(imageView);
                    }
                }
            }

            //显示评论的视频
            if (!StringUtils.isNullOrEmpty(b.getVideoAddress()) && !StringUtils.isNullOrEmpty(b.getCoverImage())) {
                // A video is shown only when both its address and its cover exist, and its cover
                // goes after the photos in the same container.
                View videoView = createVideoView(b.getCoverImage(), b.getVideoAddress());
                imgesContainer.addView(videoView);
            }

            //官方回复
            if (StringUtils.isNotEmpty(b.getReplyUserName()) && StringUtils.isNotEmpty(b.getCommentReply())) {
                // The official reply block needs both a replier name and reply text; if either is
                // missing, it is hidden.
                CommonTools.showView(commentReplyLayout);
                commentReply.setText(b.getReplyUserName() + ":");
                commentReplyContent.setText(b.getCommentReply());
            } else {
                CommonTools.hideView(commentReplyLayout);
            }

            // A null follow-up returns at once and leaves the stub uninflated.
            showAppendComment(b.getAppendCommentBo());

            //没有图片和视频时，对正文的marginBottom进行设置
            if (imgesContainer.getChildCount() == 0) {
                // A video cover counts as a child too, so the 20 dp margin is applied only when
                // there is neither a photo nor a video.
                setContentBottomMargin(20);
            }
        } else {
            showLoadErrorWithRetry();
        }
    }

    @Override
    public void showHaveRatedEmpty() {
        // An empty result is handled exactly like a null response and shows the retry page.
        showLoadErrorWithRetry();
    }

    public final void showAppendComment(OrderComHaveRated.DataBean.AppendCommentBo appendComment){
        // Without a follow-up review the stub stays in place and nothing is shown.
        if (appendComment == null){
            return;
        }

        // A ViewStub can be inflated only once, because inflating replaces it in the hierarchy, so
        // this method can fill the follow-up section only one time per activity instance.
        View rootView = addReplyViewSub.inflate();
        TextView addCommentData = (TextView) rootView.findViewById(R.id.add_comment_data);
        TextView addCommentContent = (TextView) rootView.findViewById(R.id.add_comment_content);
        TextView addCommentReply = (TextView) rootView.findViewById(R.id.add_comment_reply);
        TextView addCommentReplyContent = (TextView) rootView.findViewById(R.id.add_comment_reply_content);
        LinearLayout addImgContainer = (LinearLayout) rootView.findViewById(R.id.add_img_container);
        LinearLayout addCommentContainer = (LinearLayout) rootView.findViewById(R.id.add_comment_container_layout);
        TextView createTime = (TextView) rootView.findViewById(R.id.add_comment_time);

        int days = appendComment.getDays();
        // Zero days shows the same-day text; any other count is passed as the single argument to
        // the days template.
        if (days == 0) {
            addCommentData.setText(getString(R.string.yj_order_add_comment_time_now));
        } else {
            addCommentData.setText(String.format(Cxt.getStr(R.string.yj_order_add_comment_time), appendComment.getDays()));
        }
        addCommentContent.setText(appendComment.getCommentRemark());
        createTime.setText(DateUtils.formatDateHyphen(appendComment.getCreateTime()) + " 评价");

        //追加评价官方回复
        if (StringUtils.isNotEmpty(appendComment.getReplyUserName()) && StringUtils.isNotEmpty(appendComment.getCommentReply())) {
            // The follow-up's reply block also needs both a name and text; otherwise it is hidden.
            addCommentReply.setText(appendComment.getReplyUserName() + ":");
            addCommentReplyContent.setText(appendComment.getCommentReply());
            CommonTools.showView(addCommentContainer);
        } else {
            CommonTools.hideView(addCommentContainer);
        }

        //追加评论图片
        if (!StringUtils.isNullOrEmpty(appendComment.getCommentImg())) {
            // Parsed the same way as the main photos: comma-separated, with empty pieces skipped.
            final String[] images = appendComment.getCommentImg().split(",");
            if (images != null && images.length > 0) {
                // The same four-per-row width as the main thumbnails, but with a 12 dp bottom
                // margin.
                int width = (PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 10f) * 4 - PhoneUtils.dpToPx(context, 36f)) / 4;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                layoutParams.setMargins(0, 0, PhoneUtils.dpToPx(context, 10f), PhoneUtils.dpToPx(activity, 12.0f));

                appendImageUrls = new ArrayList<>();
                final ArrayList<String> shownImages = new ArrayList<>();
                for (int i = 0; i < images.length; i++) {
                    String image = images[i];
                    if (StringUtils.isNullOrEmpty(image)) {
                        continue;
                    }

                    ImageView imageView = new ImageView(activity);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(layoutParams);

                    ImageLoaderUtils.setImageRound(4f, image, imageView, R.drawable.placeholde_square);

                    ViewPosition viewPosition = ViewPosition.from(imageView);
                    appendImageUrls.add(viewPosition.pack());
                    shownImages.add(image);

                    // Index among the shown follow-up thumbnails, matching the position entry
                    // appended above.
                    final int index = shownImages.size() - 1;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LargePictureBrowseActivity.startFound(activity, new ArrayList<>(shownImages), index, appendImageUrls, null);
                        }
                    });

                    addImgContainer.addView(imageView);
                }
                // The follow-up image container is made visible only once photos exist; the video
                // branch below does the same for a video.
                CommonTools.showView(addImgContainer);
            }
        }

        //追加评论视频
        String videoUrl = appendComment.getVideoAddress();
        String videoCoverImgUrl = appendComment.getCoverImage();
        // Needs both a video URL and a cover URL; the cover goes after any follow-up photos.
        if (!StringUtils.isNullOrEmpty(videoUrl) && !StringUtils.isNullOrEmpty(videoCoverImgUrl)) {
            View videoView = createVideoView(videoCoverImgUrl, videoUrl);
            addImgContainer.addView(videoView);
            CommonTools.showView(addImgContainer);
        }
    }

    /**
     * 创建视频封面图
     *
     * @param imgCoverUrl 封面图地址
     * @param videoUrl    视频地址
     */
    public final View createVideoView(String imgCoverUrl, final String videoUrl) {
        // Sized like a thumbnail so it lines up in the same row, with a 20 dp bottom margin.
        int width = (PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 10f) * 4 - PhoneUtils.dpToPx(context, 36f)) / 4;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        layoutParams.setMargins(0, 0, PhoneUtils.dpToPx(context, 10f), PhoneUtils.dpToPx(activity, 20f));

        // Inflated without a parent; the computed size is applied to the inner cover layout, and
        // the caller adds the returned root to its own container.
        View rootView = LayoutInflater.from(context).inflate(R.layout.yj_order_comment_detail_video, null);
        ImageView imgCover = (ImageView) rootView.findViewById(R.id.comment_cover_img);
        RelativeLayout imgCoverLayout = (RelativeLayout) rootView.findViewById(R.id.comment_cover_rl);
        imgCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgCoverLayout.setLayoutParams(layoutParams);

        ImageLoaderUtils.setImageRound(4f, imgCoverUrl, imgCover, R.drawable.placeholde_square);
        // A tap on the cover passes the captured URL to playVideo.
        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(videoUrl);
            }
        });

        return rootView;
    }

    /**
     * 获取数据失败,显示重试页面
     */
    public final void showLoadErrorWithRetry() {
        String error = getResources().getString(R.string.load_error_retry);
        // The retry callback shows loading again and repeats only the review request; share data
        // is not requested again.
        loadViewHelper.showErrorSimple(error, R.drawable.common_empty_icon, 5, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                loadViewHelper.showLoadingFromContext(CommentDetailActivity.this, R.string.loading);
                presenter.loadOrderComHaveRated(itemId, barcode, orderId, commentType, subOrderId);
            }
        });
    }

    /**
     * 设置正文的marginbottom
     *
     * @param bottomDp dp
     */
    public final void setContentBottomMargin(int bottomDp) {
        // Casts to LinearLayout params, so commentContent must sit in a LinearLayout or this
        // throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) commentContent.getLayoutParams();
        // bottomDp is given in dp and converted to pixels for this activity.
        params.bottomMargin = CommonTools.dpToPxWithContext(activity, bottomDp);
        commentContent.setLayoutParams(params);
    }

    /**
     * 显示评价标签
     *
     * @param labels 评价商品时的标签
     */
    public final void showLabels(List<OrderComHaveRated.DataBean.LabelsBean> labels) {
        // Cleared on every call so that repeated renders do not add the labels twice.
        labelLayout.removeAllViews();
        // A null or empty list hides both the label area and its divider line.
        if(CollectionUtils.isEmpty(labels)){
            CommonTools.hideView(labelLayout);
            CommonTools.hideView(labelLine);
        }else{
            CommonTools.showView(labelLayout);
            CommonTools.showView(labelLine);
            for (int i = 0; i < labels.size(); i++) {
                OrderComHaveRated.DataBean.LabelsBean labelsBean = labels.get(i);
                // Each label gets a face item built with its score and bound with its name and its
                // zero-based index i.
                SmilingFaceItemView faceItemView = new SmilingFaceItemView(context, false, labelsBean.getScore());
                faceItemView.bindRating(labelsBean.getLabelName(), i, labelsBean.getScore());
                View rootView = faceItemView.getRootView();
                labelLayout.addView(rootView);
            }
        }
    }

    public final void playVideo(String videoUrl) {
        // A null or empty URL shows a playback-failed toast instead of opening the player.
        if (!StringUtils.isNullOrEmpty(videoUrl)) {
            // The URL is parsed and turned back into a string before it is handed to the video
            // launcher.
            String url = Uri.parse(videoUrl).toString();
            ACTLaunch.getInstance().openLibFoundVideo(this, url, 2, 4104);
        } else {
            CommonTools.showToastMessage(activity, "播放视频失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 34 with RESULT_OK triggers a reload; any other result only reaches the
        // superclass.
        if(requestCode == 34 && resultCode == RESULT_OK){
            loadViewHelper.showLoadingFromContext(this, R.string.loading);
            // The event carries the position that was given to start.
            EventBus.getDefault().post(new EventOrderCommentBo(position));
            // The reload waits 1000 ms, and the loading state shown above stays until the reloaded
            // result arrives.
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadOrderComHaveRated(itemId, barcode, orderId, commentType, subOrderId);
                }
            },1000);

        }
    }
}
