/*
 * Shows the related-product card under a user post: image, name, price, share count and a share
 * button. bindViewHolder looks up the child views from viewHolder, and bindRelateItem fills them
 * from a UserTextBo and wires two clicks. Tapping the card opens the item detail, or loads an item
 * QR code for package type 2; tapping share runs ShareOnClickListener. That listener dispatches a
 * market event with the share count plus one, records a click on the server, saves the item for
 * sharing and opens a WeChat share popup built from the post's images or video. isFoundAttention
 * and queryChannel must be set before the clicks happen, since they only decide which tracking
 * calls fire.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.URLUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.foundlib.bo.AddClicksBo;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;

public class UserTextRelateNewItemView extends YJBaseItemView {

    public ImageView itemImage;//商品图像
    public TextView itemNameText;//商品名
    public TextView itemPriceText;//商品价格
    public ImageView shareIcon;//分享图标
    public TextView shareClicksText;//分享数
    public RelativeLayout itemLayout, shareLayout;//商品部分，分享按钮

    public int queryChannel;
    public boolean isFoundAttention;
    public boolean isUserCenter;

    /**
     * Starts as true but is overwritten from Authentication.isSeller() on every bind that has a
     * related item.
     */
    public boolean isShopMember = true;//是否是店铺会员（店主）
    public RelativeLayout holderRoot;

    /**
     * Created on the first share click and then reused by later share clicks on this view.
     */
    public ShoppingAroundModel shoppingAroundModel;

    /**
     * Needs bindViewHolder to have run first so the view fields are set; position is used only as
     * the tracked list index.
     */
    public void bindRelateItem(UserTextBo userTextBo, final int position) {
        // Only the value 1 shows the card; any other value hides this whole view.
        if (1 == userTextBo.getIsRelateItem()) {//存在关联商品
            setVisibility(VISIBLE);
            isShopMember =  Authentication.getInstance().isSeller();
            // Shown only to sellers and only when package type is not 2, so a seller viewing a
            // package-type-2 post gets GONE.
            shareLayout.setVisibility(isShopMember && userTextBo.getPackageType() != 2 ? VISIBLE : GONE);

            // Non-sellers get name margins of 10, 30, 15, 0 in pixels, applied only when the
            // params are RelativeLayout params; a seller bind never changes them.
            if (!isShopMember) {
                ViewGroup.LayoutParams lp = itemNameText.getLayoutParams();
                if (lp instanceof RelativeLayout.LayoutParams){
                    ((RelativeLayout.LayoutParams) lp).setMargins(10, 30, 15, 0);
                }
            }

            // 关联商品框
            ImageLoaderUtils.setImageRandomRound2(4, userTextBo.getItemImgSmall(), itemImage);
            itemNameText.setText(userTextBo.getItemName());
            // The price is formatted by CommonTools.formatDecimal, not shown with a currency sign
            // here.
            itemPriceText.setText(CommonTools.formatDecimal(userTextBo.getBizPrice()));

            // 商品分享
            bindClickListener(shareLayout, new ShareOnClickListener(userTextBo));

            // 主页关联商品
            viewHolder.getRootView().setOnClickListener((new View.OnClickListener() { public void onClick(View var1) {
                // Package type 2 asks InviteShopUtil to load a QR code for the item instead of
                // opening its detail page.
                if (userTextBo.getPackageType() == 2){
                    InviteShopUtil.loadQrcodeForItem(userTextBo.getItemId());
                }else {
                    // Opens the detail page and passes the post's recId and pageType along with
                    // the item id.
                    ACTLaunch.getInstance().openItemDetailWithSource(userTextBo.getItemId(), 0, false, 1002, userTextBo.getRecId(), userTextBo.getPageType());

                }
                // The enter-item event is sent only when isFoundAttention is true, with position
                // turned into a string.
                if(UserTextRelateNewItemView.this.isFoundAttention) {
                    YJReportTrack.trackEnterItem(YJReportTrack.getPageSource(), "", "6", YJPID.PREFIX_DOC.getKey() + userTextBo.getRecId(), "", "", "", position + "", YJPID.PREFIX_ITEM.getKey() + userTextBo.getItemId(), "");
                }
            }}));

            // 分享数
            if (userTextBo.getShare() == 0) {
                // A share count of 0 hides the counter instead of showing "0".
                shareClicksText.setVisibility(GONE);
            } else {
                shareClicksText.setVisibility(VISIBLE);
                // Any other count goes through StringUtils.formatCountNonNegative before display.
                shareClicksText.setText(StringUtils.formatCountNonNegative(userTextBo.getShare()));
            }
        } else {
            // No related item: the view is hidden and the labels and listeners are left as they
            // were.
            setVisibility(GONE);
        }
    }

    /**
     * Hides or shows both the root and its first child; the null check covers a root with no
     * children.
     */
    public void setRootVisibility(boolean isShow){
        holderRoot.setVisibility(isShow ? VISIBLE : GONE);
        View child = holderRoot.getChildAt(0);
        if (child != null){
            child.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setIsFoundAttention(boolean isFoundAttention) {
        this.isFoundAttention = isFoundAttention;
    }

    public void setIsUserCenter(boolean isUserCenter) {
        this.isUserCenter = isUserCenter;
    }

    public void setQueryChannel(int queryChannel) {
        this.queryChannel = queryChannel;
    }

    public UserTextRelateNewItemView(Context context) {
        super(context);
    }

    public UserTextRelateNewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UserTextRelateNewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Reads from the inherited viewHolder field, not the holder argument; the casts need rl_item,
     * rl_item_share and the root to be RelativeLayouts, otherwise a ClassCastException is thrown.
     */
    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        itemImage = viewHolder.findImageView(R.id.iv_item_small_icon);
        itemLayout = (RelativeLayout) viewHolder.findRawView(R.id.rl_item);
        itemNameText = viewHolder.findTextView(R.id.tv_item_name);
        itemPriceText = viewHolder.findTextView(R.id.tv_item_price);
        shareClicksText = viewHolder.findTextView(R.id.tv_share_clicks);
        shareIcon = viewHolder.findImageView(R.id.iv_item_share);
        shareLayout = (RelativeLayout) viewHolder.findRawView(R.id.rl_item_share);
        holderRoot = (RelativeLayout) viewHolder.getRootView();
    }

    @Override
    public int getLayoutRes() {
        // This layout must contain every id looked up in bindViewHolder.
        return R.layout.yj_market_new_user_relate;
    }

    /**
     * Keeps the post given at bind time, so each bind creates a listener that shares that post.
     */
    public class ShareOnClickListener implements OnClickListener {
        public UserTextBo userTextBo;

        public ShareOnClickListener(UserTextBo userTextBo) {
            this.userTextBo = userTextBo;
        }

        @Override
        public void onClick(View v) {
            // Without a post there is nothing to share, so the click does nothing.
            if(userTextBo == null) {
                return;
            }
            // The event carries the current praise, save-image and download counts plus the share
            // count raised by one (7 becomes 8), keyed by consumer and recId; this view's own
            // counter text is not changed here.
            MarketEventBo marketEventBo = new MarketEventBo();
            marketEventBo.setIsPraise(userTextBo.getIsPraise());
            marketEventBo.setPraise(userTextBo.getPraise());
            marketEventBo.setSaveImg(userTextBo.getSaveImg());
            marketEventBo.setDownloadVideo(userTextBo.getDownloadVideo());
            marketEventBo.setShare(userTextBo.getShare() + 1);
            marketEventBo.setConsumerId(userTextBo.getConsumerId());
            marketEventBo.setRecId(userTextBo.getRecId());
            MarketEventManager.getInstance().dispatchEvent(marketEventBo);


            if(shoppingAroundModel == null) {
                shoppingAroundModel = new ShoppingAroundModel();
            }
            // Records the click under recId with type 3; the subscription is bound to the
            // context's destroy through RxLife, success is ignored, and errors go to
            // MarketUtils.handleAddClicksError with the same recId and 3.
            shoppingAroundModel.addClicks(userTextBo.getRecId(), 3)
                    .compose(RxLife.bindOnDestroyByContext(context))
                    .subscribe(new BaseYJSubscriber<AddClicksBo>() {
                        @Override
                        public void doNext(AddClicksBo diss) {
                        }
                        @Override
                        public void doNextError(int errorCode, String errorMsg) {
                            MarketUtils.handleAddClicksError(errorMsg,
                                    -1, userTextBo.getRecId(), 3, 0);
                        }
                    });

            // Saves the item id and small image in AppPreference before the popup opens.
            ItemBo itemBo = new ItemBo();
            itemBo.setItemId(userTextBo.getItemId());
            itemBo.setItemImgSmall(userTextBo.getItemImgSmall());
            AppPreference.getInstance().saveShareItem(itemBo);

            // Casts context to Activity, so the view must be created with an Activity context.
            WeChatPopuWindow weChatPopuWindow = new WeChatPopuWindow((Activity) context);

            ShopItemBo bo = new ShopItemBo();
            bo.setItemId(userTextBo.getItemId());
            bo.setItemName(userTextBo.getItemName());
            List<String> bigImgList = new ArrayList<>();
            // imgs is a semicolon-separated string; when it is empty the big image list stays
            // empty.
            if (!StringUtils.isNullOrEmpty(userTextBo.getImgs())) {
                bigImgList.addAll(StringUtils.splitSemicolon(userTextBo.getImgs()));
            }
            bo.setBigImgList(bigImgList);
            bo.setShopId(Authentication.getInstance().getShopId());
            bo.setItemDesc(userTextBo.getRecDesc());
            bo.setPrice(userTextBo.getBizPrice());
            // minProfit is turned into a string by concatenation.
            bo.setShareProfit(userTextBo.getMinProfit()+"");
            bo.setBizId(userTextBo.getItemId());
            // Text type 4 sends a video id taken from the URL by URLUtils.getVid, type 2 sends the
            // raw video URL, and other types send no video fields.
            if (userTextBo.getTextType() == 4){
                bo.setVideoCoverImg(userTextBo.getVideoCoverImg());
                bo.setVideoId(URLUtils.getVid(userTextBo.getVideoUrl()));
                bo.setTextType(4);
            }else if(userTextBo.getTextType() == 2) {
                bo.setVideoCoverImg(userTextBo.getVideoCoverImg());
                bo.setVideoUrl(userTextBo.getVideoUrl());
                bo.setTextType(2);
            }
            bo.setLimitActivityId(userTextBo.getLimitActivityId());

            // Picks the QR image. If imgList is empty: when imgs is empty, use the video cover for
            // type 2 or else the small item image; otherwise use the first part of imgs, e.g.
            // "a.jpg;b.jpg" gives "a.jpg". If imgList is not empty: use the video cover when it is
            // set, or else the first entry of imgList.
            String qrImage = CollectionUtils.isEmpty(userTextBo.getImgList()) ? (StringUtils.isNullOrEmpty(userTextBo.getImgs()) ? (userTextBo.getTextType() == 2 ?  userTextBo.getVideoCoverImg() : userTextBo.getItemImgSmall()) :  StringUtils.splitSemicolon(userTextBo.getImgs()).get(0)) :
                    (StringUtils.isNullOrEmpty(userTextBo.getVideoCoverImg()) ? userTextBo.getImgList().get(0) : userTextBo.getVideoCoverImg());
            bo.setImageTextQrImage(qrImage);
            bo.setItemMainImg(userTextBo.getItemImgSmall());
            weChatPopuWindow.setShareData(bo, qrImage, 2, true, true);

            weChatPopuWindow.show(v);
            // Tracks the share button only for query channels 4, 29 and 1 and only for a positive
            // item id.
            if (queryChannel == 4
                    || queryChannel == 29
                    || queryChannel == 1) {
                if (userTextBo.getItemId() > 0){
                    YJReportTrack.trackOperationContent(YJPID.PREFIX_DOC.getKey() + userTextBo.getRecId(), userTextBo.getReportPosition() + "", "btn_发现商品分享", YJPID.PREFIX_ITEM.getKey() + userTextBo.getItemId());
                }
            }

        }
    }

}
