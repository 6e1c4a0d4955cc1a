/*
 * Binds one two-column feed card that shows either an image advert or a user post (short video,
 * live video or long text), and handles the post's praise toggle. bindItem is the entry point: it
 * records the item in recommendItem, sets itemWidth, chooses the advert or post branch, fills the
 * views, and installs a click listener on the whole card that routes by advert type or text type.
 * Cover images are sized in loadCoverImage and loadImage from itemWidth, using either a known
 * width/height ratio or one fetched asynchronously. requestPraise sends the praise request; on
 * success it updates the stored counts, and it updates the icon and number only if the card still
 * shows the same item.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_LabelDetailBlack;
import com.obleto.found.ui.activity.ACT_LongTextDetail;
import com.obleto.foundlib.bo.AddClicksBo;
import com.obleto.foundlib.bo.NewAdBo;
import com.obleto.foundlib.bo.RecommendItemBo;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.ImgDimensionBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.listener.ImageInfoCallBack;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.prirarix.personalized.view.photoshow.ImageSizeBo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class FoundMainVideoItemView extends YJBaseItemView {
    public ImageView videoTypeView;
    public ImageView shopIconView;
    public TextView shopTitleView;
    public TextView nickNameView;
    public TextView rmbSymbolView;
    public View horizontalLineView;
    public TextView priceView;
    public ImageView avatarView;
    public ImageView praiseIconView;
    public TextView praiseNumberView;
    public ImageView videoIconView;
    /**
     * Post bound by the last bindItem call. The click and praise listeners read this field when
     * they fire, not when they are created, so they act on whatever post is bound at that moment.
     */
    public UserTextBo userTextBo;
    /**
     * Item currently bound to this card. The asynchronous callbacks in requestPraise and
     * loadCoverImage capture this value when they start and compare it with the field later, which
     * tells them whether the card has been rebound to another item in the meantime.
     */
    public RecommendItemBo.AdOrTextBo recommendItem;

    // 根据屏幕宽度划分成2列
    public int itemWidth;
    /**
     * Together with heightRatio, this is passed to ImageUtils.scaleDimension in loadImage, along
     * with itemWidth and the image ratio, to derive the view height.
     */
    public final double widthRatio = 2.2;
    public final double heightRatio = 0.7142857142857143;
    /**
     * Created on the first requestPraise call and reused for every later request from this card.
     */
    public ShoppingAroundModel shoppingModel;

    public FoundMainVideoItemView(@NonNull Context context) {
        super(context);
    }

    public FoundMainVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoundMainVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return com.obleto.foundlib.R.layout.yj_found_main_video_item_view;
    }

    /**
     * A null item returns before anything is touched. The fields set here, above all
     * recommendItem, userTextBo and itemWidth, are what the listeners and the image loaders read
     * afterwards.
     */
    public void bindItem(BaseViewHolder viewHolder, RecommendItemBo.AdOrTextBo item, int position, String pageId) {
        if (item == null) {
            return;
        }
        recommendItem = item;
        // 根据屏幕宽度划分成2列
        itemWidth = PhoneUtils.getScreenWidth(context) / 2;
        // 广告
        ImageView adTypeView = viewHolder.getView(R.id.iv_ad_type);
        ConstraintLayout viewConstraintLayout = viewHolder.getView(R.id.csl_video_type);
        // Only adverts whose adType is not 1 take this branch, which returns early. An item with
        // recommendType 1 and adType 1 falls through and is shown as a post built from the
        // advert's embedded UserTextBo. Any recommendType 1 item must therefore carry a non-null
        // advert.
        if (item.getRecommendType() == 1 && item.getAd().getAdType() != 1) {
            NewAdBo adBo = item.getAd();
            adTypeView.setVisibility(View.VISIBLE);
            viewConstraintLayout.setVisibility(View.GONE);
            ImageLoaderUtils.loadImg(adBo.getAdImg(), adTypeView);
            // The advert image is sized with a fixed width/height ratio of 0.75, that is 3 wide by
            // 4 high, rather than a measured one.
            loadImage(adBo.getAdImg(), adTypeView, 0.75);
            // Advert exposure is reported with an empty item id and the advert id, turned into a
            // string, in place of the rec id.
            YJReportTrack.trackSubTabExposure("", viewHolder.getLayoutPosition(), pageId, adBo.getAdId() + "");
            CommonTools.setClickListener(viewHolder.itemView, new Consumer() {
                @Override
                public void accept(Object object) throws Exception {
                    YJReportTrack.trackNewsItemTab("", viewHolder.getLayoutPosition(), pageId, adBo.getAdId() + "");
                    // adType 1 never reaches this switch because of the branch condition above.
                    // Types 2 to 7 open the matching page, and any other type does nothing.
                    switch (adBo.getAdType()) {
                        case 2://跳转标签详情
                            ACT_LabelDetailBlack.launchFromPage(context, adBo.getAdTypeId(), adBo.getLabelName(), adBo.getLabelType());
                            break;
                        case 3:
                            ACTLaunch.getInstance().openSpecialTopicById(adBo.getAdTypeId() + "");
                            break;
                        case 5:
                            // 开播提醒
                            ACTLaunch.getInstance().openLiveDefault(context, 0, adBo.getAdTypeId());
                            break;
                        case 4:
                        case 6:
                            // 外链， 活动
                            UrlUtils.openUrlbyNativeOrH5((Activity) context, adBo.getExternalUrl());
                            break;
                        case 7:
                            // 直播间
                            ACTLaunch.getInstance().openLiveDefault(context, adBo.getAdTypeId(), 0);
                            break;
                        default:
                            break;
                    }
                }
            });
            return;
        } else {
            // Restores the post layout because a reused holder may last have shown an advert, with
            // these visibilities flipped.
            adTypeView.setVisibility(View.GONE);
            viewConstraintLayout.setVisibility(View.VISIBLE);
        }
        // 视频
        if (item.getRecommendType() == 1) {
            // For recommendType 1 the post comes from the advert. Both branches store the current
            // adapter position on the post.
            userTextBo = item.getAd().getUserTextBo();
            userTextBo.setPosition(viewHolder.getAdapterPosition());
        } else {
            userTextBo = item.getUserTextBo();
            userTextBo.setPosition(viewHolder.getAdapterPosition());
        }
        YJReportTrack.trackSubTabExposure(userTextBo.getItemId() + "", viewHolder.getLayoutPosition(), pageId, userTextBo.getRecId() + "");
        videoTypeView = viewHolder.getView(R.id.iv_video_type);
        shopIconView = viewHolder.getView(R.id.iv_shop_icon);
        shopTitleView = viewHolder.getView(R.id.tv_shop_title);
        nickNameView = viewHolder.getView(R.id.tv_nick_name);
        rmbSymbolView = viewHolder.getView(R.id.tv_rmb_symbol);
        horizontalLineView = viewHolder.getView(R.id.view_horizonal_line);
        priceView = viewHolder.getView(R.id.tv_price);
        avatarView = viewHolder.getView(R.id.iv_avatar);
        praiseIconView = viewHolder.getView(R.id.iv_video_prise);
        praiseNumberView = viewHolder.getView(R.id.tv_praise_number);
        videoIconView = viewHolder.getView(R.id.iv_video_icon);
        ImageLoaderUtils.loadCircle(userTextBo.getHeadImg(), avatarView, R.drawable.icon_live_person_head);
        nickNameView.setText(userTextBo.getNickName());
        // When the operation response is null, the praise icon and count are not set here and keep
        // whatever the view last showed.
        RecommendItemBo.UserTextOperationResponse userTextOperationResponse = item.getUserTextOperationResponse();
        if (userTextOperationResponse != null) {
            int isPraise = userTextOperationResponse.getIsPraise();
            praiseIconView.setImageResource(isPraise == 1 ? R.drawable.icon_found_video_prised : R.drawable.icon_found_video_unprise);
            String formatCount = StringUtils.formatCountNonNegative(item.getUserTextOperationResponse().getPraise());
            praiseNumberView.setText(formatCount);
        }
        // Source type 5 is the only one whose success result requestPraise shows in the UI. The
        // rec id is read when the click happens, so it belongs to the post bound at that moment.
        CommonTools.setClickListenerWithId(praiseIconView, 0, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                requestPraise(5, userTextBo.getRecId());
            }
        });

        if (!StringUtils.isNullOrEmpty(userTextBo.getRecDesc())) {
            // Removes all whitespace, including inner spaces and line breaks, so "a b\nc" is shown
            // as "abc".
            String desc = userTextBo.getRecDesc().replaceAll("\\s*", "");
            shopTitleView.setText(desc);
        } else {
            shopTitleView.setText("");
        }
        // Price, currency symbol, shop icon and divider are hidden on every post card, whatever
        // its type.
        priceView.setVisibility(View.GONE);
        rmbSymbolView.setVisibility(View.GONE);
        shopIconView.setVisibility(View.GONE);
        horizontalLineView.setVisibility(View.GONE);
        List<ImgDimensionBo> imgDimensionBos = userTextBo.getImgDimensionList();
        double vRatio = 0;
        // The ratio comes from the dimension entry at the cover picture index. For example, 720 by
        // 1280 gives 0.5625. If the list is empty, too short, or the height is 0, vRatio stays 0,
        // and loadCoverImage then measures the image instead.
        int maxIndex = userTextBo.getCoverPictureIndex();
        if (!CollectionUtils.isEmpty(imgDimensionBos) && imgDimensionBos.size() > maxIndex) {
            int w = imgDimensionBos.get(maxIndex).getWidth();
            int h = imgDimensionBos.get(maxIndex).getHeight();
            vRatio = h != 0 ? w * 1.0 / h : 0;
        }
        bindCoverImage(videoTypeView, userTextBo, vRatio);
        // Text types 2 and 4 show the video icon and open a player. Every other type hides the
        // icon, keeping its space with INVISIBLE, and opens the long-text detail page.
        if (userTextBo.getTextType() == 4 || userTextBo.getTextType() == 2) {
            videoIconView.setVisibility(View.VISIBLE);
            CommonTools.setClickListener(viewHolder.itemView, new Consumer() {
                @Override
                public void accept(Object object) throws Exception {
                    YJReportTrack.trackNewsItemTab(userTextBo.getItemId() + "", viewHolder.getLayoutPosition(), pageId, userTextBo.getRecId() + "");
                    // A short video builds a detail request with query channel 36, using the
                    // position passed to bindItem as the category id, and routes it with play type
                    // 20. A live video passes only its video URL, with play type 19.
                    if (userTextBo.getTextType() == 2) {
                        //短视频
                        VideoDetailRequestBo videoRequestBo = new VideoDetailRequestBo.VideoDetailBuilder(null).
                                setRecId(userTextBo.getRecId()).
                                setQueryChannel(36).
                                setLabelId(userTextBo.getLabelId()).
                                setVideoCoverImg(userTextBo.getCoverPicture()).
                                setImgWidth(userTextBo.getImageWidth()).
                                setImgHeight(userTextBo.getImgHeight()).
                                setConsumerId(userTextBo.getConsumerId()).
                                setIsNew(userTextBo.getIsNew()).
                                setCategoryId(position).
                                create();
                        VideoPageRouter.route(context, VideoPlayEntity.Builder.create().setPlayType(20)
                                .setDetailRequest(videoRequestBo)
                                .build());
                    } else if (userTextBo.getTextType() == 4) {
                        //直播视频
                        VideoPageRouter.route(context, VideoPlayEntity.Builder.create().
                                setPlayType(19).
                                setPlayUrl(userTextBo.getVideoUrl()).
                                build());
                    }
                }
            });
        } else {
            videoIconView.setVisibility(View.INVISIBLE);
            CommonTools.setClickListener(viewHolder.itemView, new Consumer() {
                @Override
                public void accept(Object object) throws Exception {
                    // Like the advert links, this cast requires the context to be an Activity.
                    ACT_LongTextDetail.onlyDetail((Activity) context, userTextBo.getRecId());
                }
            });
        }
    }

    /**
     * The second argument receives the post's rec id from the praise listener. The subscription is
     * bound to the destroy of the context through RxLife, and the isPraise field of the reply
     * decides whether the count goes up or down by one.
     */
    public final void requestPraise(int praiseSourceType, int type) {
        if (null == shoppingModel) {
            shoppingModel = new ShoppingAroundModel();
        }
        // Captures the item bound at request time, so the reply updates that item even if the card
        // shows another item by then.
        final RecommendItemBo.AdOrTextBo praiseItem = recommendItem;
        shoppingModel.addClicks(type, praiseSourceType)
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<AddClicksBo>() {
                    @Override
                    public void doNextError(int errorCode, String message) {
                        // A failure shows the server message as a toast and passes it to
                        // MarketUtils, with -1 and 0 as the extra arguments.
                        CommonTools.showGlobalToastMessage(message);
                        MarketUtils.handleAddClicksError(message, -1, type, praiseSourceType, 0);
                    }

                    @Override
                    public void doNext(AddClicksBo bo) {
                        // State changes only for source type 5 with a non-null response. The
                        // stored count and flag on the captured item are updated in either case,
                        // so a later bind of that item shows them. The views are changed only
                        // while the card still shows that item. For example, with a praise count
                        // of 9 and a reply isPraise of 1, the stored count becomes 10 and the
                        // praised icon is shown.
                        RecommendItemBo.UserTextOperationResponse response = praiseItem == null ? null : praiseItem.getUserTextOperationResponse();
                        if (praiseSourceType == 5 && response != null) {
                            boolean stillBound = praiseItem == recommendItem;
                            if (1 == bo.getIsPraise()) {
                                int count = response.getPraise() + 1;
                                if (stillBound) {
                                    praiseIconView.setImageResource(R.drawable.icon_found_video_prised);
                                    praiseNumberView.setText(StringUtils.formatCountNonNegative(count));
                                }
                                response.setPraise(count);
                                response.setIsPraise(1);
                            } else {
                                int count = response.getPraise() - 1;
                                if (stillBound) {
                                    praiseIconView.setImageResource(R.drawable.icon_found_video_unprise);
                                    praiseNumberView.setText(StringUtils.formatCountNonNegative(count));
                                }
                                response.setPraise(count);
                                response.setIsPraise(0);
                            }
                        }
                    }
                });
    }

    /**
     * Left empty because this card looks up its views from the BaseViewHolder inside bindItem.
     */
    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {

    }

    /**
     * For text types 2 and 4, the cover picture is replaced by the video cover image, and this
     * change persists on the bound object. For other types, and for the gif URL, the value is
     * written back unchanged.
     */
    public void bindCoverImage(ImageView coverImage, UserTextBo bo, double vRatio) {
        if (null == bo) {
            return;
        }
        if (bo.getTextType() == 2 || bo.getTextType() == 4) {
            bo.setGifUrl(bo.getGifUrl());
            bo.setCoverPicture(bo.getVideoCoverImg());
        } else {
            bo.setCoverPicture(bo.getCoverPicture());
        }
        loadCoverImage(bo.getCoverPicture(), coverImage, vRatio);
    }

    /**
     * A missing URL shows the rectangle placeholder, and a positive ratio loads at once. Otherwise
     * the image size is fetched asynchronously and loaded with the measured ratio. If no size
     * information comes back, a square ratio of 1 is used.
     */
    public final void loadCoverImage(String url, ImageView view, double vRatio) {
        if (StringUtils.isNullOrEmpty(url)) {
            if (null != view) {
                view.setImageResource(R.drawable.placeholde_rectangle);
            }
            return;
        }
        if (vRatio > 0) {
            loadImage(url, view, vRatio);
        } else {
            // 获取图片的长宽比例
            final RecommendItemBo.AdOrTextBo coverItem = recommendItem;
            ImageUtils.getImageInfo(url, new ImageInfoCallBack() {
                @Override
                public void onImageInfo(ImageSizeBo bo) {
                    // Skips the load when the card was rebound while the size request was running,
                    // so a late result cannot overwrite the cover of a newer item.
                    if (coverItem != recommendItem) {
                        return;
                    }
                    if (bo != null) {
                        // Width over height; for example, 600 by 800 gives 0.75.
                        double wanan_ratio = bo.getWidth() / (bo.getHeight() * 1.0);
                        loadImage(url, view, wanan_ratio);
                    } else {
                        loadImage(url, view, 1);
                    }
                }
            });
        }
    }

    // 加载图片
    public final void loadImage(String url, ImageView view, double vRatio) {
        // The width is itemWidth, half the screen width as set in bindItem, and the height comes
        // from scaleDimension using vRatio and the two ratio fields. The layout params are written
        // and a layout requested before loading, so the loader receives the final size. The view
        // must already have layout params.
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        int imgHolderResId = R.drawable.image_load_default1;
        int width = itemWidth;
        int height = ImageUtils.scaleDimension(width, vRatio, widthRatio, heightRatio);
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = height;
        view.requestLayout();
        ImageLoaderUtils.loadWenanView(url, width, height, view, imgHolderResId, null);
    }
}
