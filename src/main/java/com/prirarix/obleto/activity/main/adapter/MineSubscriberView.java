/*
 * Builds one card of a subscriber feed from a FoundBo: a title, a goods or share-card block, a row
 * of images and a download/share button. The constructor inflates and styles the layout once. bind
 * then sets the card click and title and calls bindDiscoverType, bindImageGrid and bindHairBand in
 * turn. bindDiscoverType stores the seller state in the authenticated field, and bindGoodsItem and
 * bindShareCard read it afterwards. The share icon opens a WeChat popup built by
 * showItemSharePopup or showSharePopup, both of which cast the view's context to Activity.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.URLUtils;
import com.obleto.found.ui.activity.ACT_ShareImageChoice;
import com.obleto.found.ui.materialcenter.MaterialCenterActivity;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;

public class MineSubscriberView extends FrameLayout {

    public TextView subscriberFlag;

    public View rootView;
    public TextView subscriberGoodsTitle;
    public ConstraintLayout goodsContent;

    public TextView goodsTitle;
    public ImageView goodsImage;
    public TextView moneySign;
    public TextView goodsPrice;
    public TextView cut;
    public TextView earn;
    public TextView earnMoney;
    public ImageView shareGoodsIcon;
    public TextView shareNum;
    public LinearLayout goodsImages;
    public TextView hairBandNum;
    public TextView hairBand;

    public Drawable contentBackground;
    public Drawable hairBandBackground;
    public Drawable flagBackground;

    /**
     * Seller state, refreshed on each bindDiscoverType call; bindGoodsItem and bindShareCard read
     * this field rather than asking Authentication again.
     */
    public boolean authenticated;
    public Group priceGroup;

    public MineSubscriberView(Context context) {
        super(context);
        initViews(context);
    }

    public View initViews(Context context) {
        // Inflating with this view as root attaches the layout to this FrameLayout and returns the
        // FrameLayout itself, so rootView is the card and every lookup below searches inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_mine_subscriber_entry, this);
        subscriberFlag = rootView.findViewById(R.id.tv_subscriber_flag);
        subscriberGoodsTitle = rootView.findViewById(R.id.tv_subscriber_goods_title);
        goodsContent = rootView.findViewById(R.id.cl_goods_content);
        priceGroup = rootView.findViewById(R.id.group_price);

        goodsTitle = rootView.findViewById(R.id.tv_goods_title);
        goodsImage = rootView.findViewById(R.id.iv_subscriber_goods);
        moneySign = rootView.findViewById(R.id.tv_money_sign);
        goodsPrice = rootView.findViewById(R.id.tv_goods_price);
        cut = rootView.findViewById(R.id.tv_cut);
        earn = rootView.findViewById(R.id.tv_earn);
        earnMoney = rootView.findViewById(R.id.tv_earn_money);
        shareGoodsIcon = rootView.findViewById(R.id.iv_share_goods);
        shareNum = rootView.findViewById(R.id.tv_share_num);
        goodsImages = rootView.findViewById(R.id.ll_goods_images);
        hairBandNum = rootView.findViewById(R.id.tv_hair_band_num);
        hairBand = rootView.findViewById(R.id.tv_hair_band);

        // Backgrounds are built once per view here, not on every bind, so a recycled card keeps
        // them.
        contentBackground = new ShapeBuilder().solid(R.color.f6f6f6).radius(4.0F).build();
        hairBandBackground = new ShapeBuilder().solid(R.color.c_262626).radius(2F).build();
        flagBackground = new ShapeBuilder().stroke(R.color.c_f10d3b_40, 0.5f)
                .solid(R.color.transparent).radius(3.0F).build();

        goodsContent.setBackground(contentBackground);
        hairBand.setBackground(hairBandBackground);
        subscriberFlag.setBackground(flagBackground);
        // One face loaded from assets serves both price fields; createFromAsset throws if the font
        // file is not under assets/fonts.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + "D-DIN-PRO-600-SemiBold.ttf");
        goodsPrice.setTypeface(typeface);
        earnMoney.setTypeface(typeface);
        return rootView;
    }

    public void bind(Context ctx, int position, FoundBo foundBo) {
        // A null item leaves the view untouched, so a recycled card keeps what it showed before;
        // position is not used.
        if (foundBo == null) return;

        CommonTools.setClickListener(rootView, v -> {
            MaterialCenterActivity.startWithDiscoverId(ctx, foundBo != null ? foundBo.getDiscoverId() : 0);
        });

        subscriberGoodsTitle.setText(foundBo.getDiscoverTitle());
        bindDiscoverType(foundBo);
        bindImageGrid(foundBo);
        bindHairBand(foundBo);
    }

    public final void bindDiscoverType(FoundBo bo) {
        // Made visible first because the else branch below may have hidden the block during an
        // earlier bind of this recycled view.
        goodsContent.setVisibility(View.VISIBLE);
        authenticated = Authentication.getInstance().isSeller();

        // Types 1, 2 and 6 always show goods, while type 9 shows goods only with a positive bizId
        // (type 9 with bizId 0 falls through and hides the block). Types 4 and 8 show a share
        // card, and every other type hides the block.
        if (bo.getDiscoverType() == 1
                || bo.getDiscoverType() == 2
                || bo.getDiscoverType() == 6
                || (bo.getDiscoverType() == 9 && bo.getBizId() > 0)) {

            bindGoodsItem(bo);

        } else if (bo.getDiscoverType() == 4 || bo.getDiscoverType() == 8) {
            bindShareCard(bo);
        } else {
            goodsContent.setVisibility(View.GONE);
        }
    }

    public final void bindGoodsItem(FoundBo bo) {
        ImageLoaderUtils.setImageRound(4.0F, bo.getItemImgSmall(), goodsImage, R.drawable.placeholde_square);
        goodsTitle.setText(bo.getBizName());
        // Line count and price group are set on every call because bindShareCard changes them to
        // two lines and hidden.
        goodsTitle.setMaxLines(1);
        priceGroup.setVisibility(View.VISIBLE);
        goodsPrice.setText(CommonTools.formatDecimal(bo.getBizPrice()));

        if (authenticated) {
            shareGoodsIcon.setVisibility(View.VISIBLE);
            shareNum.setVisibility(View.VISIBLE);
        } else {
            shareGoodsIcon.setVisibility(View.GONE);
            shareNum.setVisibility(View.GONE);
        }

        CommonTools.setClickListener(shareGoodsIcon, v -> showItemSharePopup(bo));

        // Runs after the seller check, so package type decides the icon's final visibility: 9
        // hides it and any other value shows it.
        if (bo.getPackageType() == 9) {
            shareGoodsIcon.setVisibility(View.GONE);
            shareNum.setVisibility(View.GONE);
        } else {
            shareGoodsIcon.setVisibility(View.VISIBLE);
            shareNum.setVisibility(View.VISIBLE);
        }

        // A share count of 0 hides and blanks the number; any other count shows it, whatever the
        // checks above set.
        if (bo.getShare() == 0) {
            shareNum.setVisibility(View.GONE);
            shareNum.setText("");
        } else {
            shareNum.setVisibility(View.VISIBLE);
            shareNum.setText(StringUtils.formatCountNonNegative(bo.getShare()));
        }
    }

    public final void bindShareCard(FoundBo bo) {
        goodsTitle.setMaxLines(2);
        priceGroup.setVisibility(View.GONE);
        if (authenticated) {
            shareGoodsIcon.setVisibility(View.VISIBLE);
            shareNum.setVisibility(View.VISIBLE);
        } else {
            shareGoodsIcon.setVisibility(View.GONE);
            shareNum.setVisibility(View.GONE);
        }

        // Type 4 shows shareImg. Type 8 shows the first semicolon-separated discoverImg URL and
        // keeps the earlier image when that list is empty.
        if (bo.getDiscoverType() == 4) {
            ImageLoaderUtils.setImageRound(4.0F, bo.getShareImg(), goodsImage, R.drawable.placeholde_square);
        } else {
            List<String> images = StringUtils.splitSemicolon(bo.getDiscoverImg());
            if (!CollectionUtils.isEmpty(images))
                ImageLoaderUtils.setImageRound(4.0F, images.get(0), goodsImage, R.drawable.placeholde_square);
        }

        // The title carries the subject icon next to the text instead of the plain bizName a goods
        // item shows.
        goodsTitle.setText(CommonTools.buildCenterImageText(getContext(), bo.getDiscoverTitle(),
                R.drawable.yj_market_icon_found_subject, 0, 1));
        CommonTools.setClickListener(shareGoodsIcon, v -> showSharePopup(bo));

        if (bo.getShare() == 0) {
            shareNum.setVisibility(View.GONE);
            shareNum.setText("");
        } else {
            shareNum.setVisibility(View.VISIBLE);
            shareNum.setText(StringUtils.formatCountNonNegative(bo.getShare()));
        }
    }

    public final void bindImageGrid(FoundBo bo) {
        List<String> images = new ArrayList<String>();
        // Copied into a modifiable ArrayList so the list can be cleared and refilled below.
        images.addAll(StringUtils.splitSemicolon(bo.getDiscoverImg()));

        // text types 2 and 4 show a single cover image
        if (!CollectionUtils.isEmpty(images)) {
            if (bo.getTextType() == 2 || bo.getTextType() == 4) {
                images.clear();
                // Video items (discoverType 2) use the cover image, and other types add
                // discoverImg as one unsplit entry.
                if (bo.getDiscoverType() == 2) {
                    images.add(bo.getVideoCoverImg());
                } else {
                    images.add(bo.getDiscoverImg());
                }
            }
        }

        if (images.size() > 0) {
            goodsImages.setVisibility(View.VISIBLE);

            // Every child is hidden first so slots left from a longer earlier list stop showing;
            // only the first count children are shown again.
            for (int i = 0; i < goodsImages.getChildCount(); i++) {
                goodsImages.getChildAt(i).setVisibility(View.GONE);
            }

            // With 3 URLs and more than 3 children, count is 3 and the remaining children stay
            // hidden, while URLs beyond the child count are dropped. Each child is cast to
            // ImageView, so the row must hold only ImageViews.
            int count = Math.min(goodsImages.getChildCount(), images.size());

            for (int i = 0; i < count; i++) {
                ImageView iv = (ImageView) goodsImages.getChildAt(i);
                iv.setVisibility(View.VISIBLE);
                ImageLoaderUtils.setImageRound(4.0F, images.get(i), iv, R.drawable.placeholde_square);
            }
        } else {
            // INVISIBLE keeps the row's space in the layout when there are no images.
            goodsImages.setVisibility(View.INVISIBLE);
        }
    }

    public final void bindHairBand(FoundBo bo) {
        // The count hides only when textPicShare + saveImg is 0 and downloadVideo is 0. Otherwise
        // text type 2 shows downloadVideo and other types show the sum, e.g. textPicShare 3 and
        // saveImg 2 give 5.
        if (bo.getTextPicShare() + bo.getSaveImg() == 0 && bo.getDownloadVideo() == 0) {
            hairBandNum.setVisibility(View.GONE);
        } else {
            hairBandNum.setVisibility(View.VISIBLE);
            if (bo.getTextType() == 2) {
                hairBandNum.setText(String.format(Cxt.getStr(R.string.yj_market_downshare_num), StringUtils.formatCountNonNegative(bo.getDownloadVideo())));
            } else {
                hairBandNum.setText(String.format(Cxt.getStr(R.string.yj_market_downshare_num), StringUtils.formatCountNonNegative(bo.getTextPicShare() + bo.getSaveImg())));
            }
        }

        // The cached value defaults to -1 when the key is absent, so only a stored 0 hides the
        // button.
        if (MarketFoundPreference.getInstance3().getInt(Constants.textPicShareCacheKey, -1) == 0)
            hairBand.setVisibility(View.GONE);
        else
            hairBand.setVisibility(View.VISIBLE);

        // Text type 2 shares a video, type 4 shares images from the video cover, and all other
        // types open the image picker with every discoverImg URL.
        if (bo.getTextType() == 2 || bo.getTextType() == 4) {
            hairBand.setText(getContext().getString(R.string.mine_download_hairband));
            CommonTools.setClickListener(hairBand, v -> {
                if (bo.getTextType() == 2) {
                    String videoUrl;
                    // watermark switch on: prefer the download URL
                    if (YJPersonalizedPreference.getInstance().getVersionInfo().getVideoWaterMarkSwitch() == 1
                            && !TextUtils.isEmpty(bo.getDownloadVideoUrl()))
                        videoUrl = bo.getDownloadVideoUrl();
                    else
                        videoUrl = bo.getVideoUrl();

                    MarketUtils marketUtils = new MarketUtils();
                    marketUtils.shareVideo(videoUrl, getContext(), bo.getTextType(), bo.getRecId(), bo.getBizId(),
                            bo.getLimitActivityId(), bo.getDiscoverDesc());
                } else {
                    MarketUtils marketUtils = new MarketUtils();
                    marketUtils.shareImages(rootView, bo.getVideoCoverImg(),
                            bo.getDiscoverDesc(), bo.getTextType(), bo.getRecId(), bo.getBizId(), bo.getLimitActivityId());
                }
            });
        } else {
            hairBand.setText(getContext().getString(R.string.mine_hairband));
            CommonTools.setClickListener(hairBand, v -> {
                ACT_ShareImageChoice.launch(getContext(), bo.getDiscoverDesc(),
                        StringUtils.splitSemicolon(bo.getDiscoverImg()), bo.getRecId(), bo.getBizId(), bo.getLimitActivityId());
            });
        }
    }

    /**
     * Saves a minimal ItemBo to AppPreference, then copies the discover item into a ShopItemBo for
     * the popup.
     */
    public void showItemSharePopup(FoundBo item) {
        ItemBo itemBo = new ItemBo();
        itemBo.setItemId(item.getBizId());
        itemBo.setItemImgSmall(item.getItemImgSmall());
        AppPreference.getInstance().saveShareItem(itemBo);
        WeChatPopuWindow weChatPopuWindow = new WeChatPopuWindow((Activity) getContext());
        ShopItemBo shopItemBo = new ShopItemBo();
        shopItemBo.setItemId(item.getBizId());
        shopItemBo.setItemName(item.getBizName());

        List<String> images = new ArrayList();
        images.addAll(StringUtils.splitSemicolon(item.getDiscoverImg()));
        shopItemBo.setBigImgList(images);
        shopItemBo.setShopId(Authentication.getInstance().getShopId());
        shopItemBo.setItemDesc(item.getDiscoverDesc());
        shopItemBo.setPrice(item.getBizPrice());
        shopItemBo.setShareProfit(item.getMinProfit() + "");
        shopItemBo.setBizId(item.getBizId());

        // Type 4 passes a video id parsed from videoUrl and type 2 passes the URL itself, and both
        // use the cover as main image; other types use the first discoverImg URL when present.
        if (item.getTextType() == 4) {
            shopItemBo.setVideoCoverImg(item.getVideoCoverImg());
            shopItemBo.setVideoId(URLUtils.getVid(item.getVideoUrl()));
            shopItemBo.setTextType(4);
            shopItemBo.setItemMainImg(item.getVideoCoverImg());
        } else if (item.getTextType() == 2) {
            shopItemBo.setVideoCoverImg(item.getVideoCoverImg());
            shopItemBo.setVideoUrl(item.getVideoUrl());
            shopItemBo.setTextType(2);
            shopItemBo.setItemMainImg(item.getVideoCoverImg());

        } else {
            if (!CollectionUtils.isEmpty(images)) {
                shopItemBo.setItemMainImg(images.get(0));
            }
        }

        shopItemBo.setLimitActivityId(item.getLimitActivityId());

        String imageUrl;
        // The QR image prefers the first discoverImg URL, then the video cover, then the small
        // item image.
        if (!StringUtils.isNullOrEmpty(item.getDiscoverImg())) {
            imageUrl = StringUtils.splitSemicolon(item.getDiscoverImg()).get(0);
        } else if (!StringUtils.isNullOrEmpty(item.getVideoCoverImg())) {
            imageUrl = item.getVideoCoverImg();
        } else {
            imageUrl = item.getItemImgSmall();
        }
        shopItemBo.setImageTextQrImage(imageUrl);
        shopItemBo.setUrlParams(itemBo.getUrlParams());
        weChatPopuWindow.showShareBo(shopItemBo, imageUrl, 2, true, true);
        weChatPopuWindow.show(MineSubscriberView.this);
        weChatPopuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
            @Override
            public void callBack(int type) {

            }
        });
    }

    /**
     * For type 4 qrTitle takes the original discover title, and the discover title is replaced by
     * bizName when bizName is non-empty while the popup is set up, then restored.
     */
    public void showSharePopup(FoundBo data) {
        WeChatPopuWindow weChatPopuWindow = new WeChatPopuWindow((Activity) getContext());
        if (data.getDiscoverType() == 4) {
            String originalTitle = data.getDiscoverTitle();
            data.setQrTitle(originalTitle);
            if (!StringUtils.isNullOrEmpty(data.getBizName())) {
                data.setDiscoverTitle(data.getBizName());
            }
            // Page id comes from the report tracker so the share is attributed to the current page
            // source.
            data.setPageId(YJReportTrack.getPageSource());
            weChatPopuWindow.showFoundShare(data, true);
            weChatPopuWindow.show(MineSubscriberView.this);
            // Restored only after showFoundShare and show, so the popup was set up with bizName
            // while the bound item keeps its own title for later binds.
            data.setDiscoverTitle(originalTitle);
        } else {
            // Reached here for type 8 from bindShareCard: a web card with title, description,
            // wxLink and the first image.
            ShareBo shareBo = new ShareBo();
            shareBo.setTitle(data.getDiscoverTitle());
            shareBo.setDesc(data.getDiscoverDesc());
            shareBo.setUrl(data.getWxLink());
            List<String> images = StringUtils.splitSemicolon(data.getDiscoverImg());
            if (!CollectionUtils.isEmpty(images))
                shareBo.setImg(images.get(0));
            weChatPopuWindow.showWebNormal(shareBo);
            weChatPopuWindow.show(MineSubscriberView.this);
        }
    }
}
