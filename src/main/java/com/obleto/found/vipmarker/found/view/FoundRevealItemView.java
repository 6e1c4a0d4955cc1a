/*
 * Renders one FoundBo as a list row in one of two shapes: an item row with image, name, price and
 * share count, or a subject row for a topic or outside link. setData picks the shape from the
 * discover type, and hides both shapes when no type matches. The seller flag, read again on every
 * setData, decides whether the share areas show and moves the name text when they are hidden. Row
 * taps open a detail, topic or web page and send a tracking record. Share taps go to one of two
 * inner listeners, which dispatch a market event, post a click record and open a WeChatPopuWindow.
 * Position and query channel are read when a click happens, not when data is bound.
 */
package com.obleto.found.vipmarker.found.view;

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
import com.obleto.foundlib.R;
import com.obleto.foundlib.bo.AddClicksBo;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;

public class FoundRevealItemView extends YJBaseItemView {
    private ImageView itemSmallIcon;
    private ImageView itemShareIcon;
    private TextView itemPrice;
    private TextView itemShareClicks;
    private TextView itemName;
    private RelativeLayout itemLayout;
    /**
     * Set through setPosition. Reports send it plus one, so index 0 is sent as "1".
     */
    private int position;
    private RelativeLayout subjectLayout;
    private ImageView subjectSmallIcon;
    private ImageView subjectShareIcon;
    private TextView subjectClicks;
    private TextView subjectName;
    private RelativeLayout subjectShareLayout;
    /**
     * Overwritten by each bind from getShare and read only inside that bind.
     */
    private int shareCount;
    /**
     * Starts as true, but setData replaces it with the seller status before any bind runs.
     */
    private boolean isVip = true;
    /**
     * Created on the first share click and then reused by both share listeners for every later
     * click on this view.
     */
    private ShoppingAroundModel shoppingAroundModel;
    private boolean isFoundSelect;
    /**
     * Read by the item share listener to decide whether the consumer share report is sent.
     */
    private int queryChannel;
    private RelativeLayout itemShareLayout;

    public FoundRevealItemView(Context context) {
        super(context);
    }

    public FoundRevealItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoundRevealItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Caches child views by id from the layout returned by getLayoutRes. bindItem and bindSubject
     * use these fields without null checks, so this lookup has to happen before setData.
     */
    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {
        itemSmallIcon = viewHolder.findImageView(R.id.iv_item_small_icon);
        itemName = viewHolder.findTextView(R.id.tv_item_name);
        itemPrice = viewHolder.findTextView(R.id.tv_item_price);
        itemShareClicks = viewHolder.findTextView(R.id.tv_share_clicks);
        itemShareIcon = viewHolder.findImageView(R.id.iv_item_share);
        itemLayout = (RelativeLayout) viewHolder.findRawView(R.id.rl_item);
        subjectLayout = (RelativeLayout) viewHolder.findRawView(R.id.rl_subject);
        subjectSmallIcon = (ImageView) viewHolder.findRawView(R.id.iv_subject_small_icon);
        subjectShareIcon = (ImageView) viewHolder.findRawView(R.id.iv_subject_share);
        subjectClicks = viewHolder.findTextView(R.id.tv_subject_clicks);
        subjectName = viewHolder.findTextView(R.id.tv_subject_name);
        subjectShareLayout = (RelativeLayout) viewHolder.findRawView(R.id.rl_subject_share);
        itemShareLayout = (RelativeLayout) viewHolder.findRawView(R.id.rl_item_share);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_new_found_relate;
    }

    /**
     * Shows the item layout and hides the subject layout, so a recycled row never shows both
     * shapes.
     */
    private void bindItem(final FoundBo itemBo) {
        itemLayout.setVisibility(VISIBLE);
        subjectLayout.setVisibility(GONE);
        // Loads the small image with a 4.0 corner value and the square placeholder as fallback.
        ImageLoaderUtils.setImageRandomRound2(4.0f, itemBo.getItemImgSmall(), itemSmallIcon, R.drawable.placeholde_square);
        itemName.setText(itemBo.getBizName());
        itemPrice.setText(CommonTools.formatDecimal(itemBo.getBizPrice()));
        // For non-sellers the share area is hidden. The name's margins then become 10dp on the
        // left, converted to pixels, and raw pixel values 30 on top and 15 on the right.
        itemShareLayout.setVisibility(isVip ? VISIBLE : GONE);
        if (!isVip) {
            ViewGroup.LayoutParams layoutParams = itemName.getLayoutParams();
            // The instanceof check guards the cast, so a parent with other layout params leaves
            // the margins unchanged.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.setMargins(CommonTools.dpToPx(10), 30, 15, 0);
            }
        }
        // The share area's click goes to an ItemShareOnClickListener that holds this FoundBo.
        bindClickListener(itemShareLayout, new ItemShareOnClickListener(itemBo));
        // Package type 9 hides both the share icon and its count. The count check further down
        // keeps it hidden for this type as well.
        if (itemBo.getPackageType() == 9)
        {
            itemShareIcon.setVisibility(GONE);
            itemShareClicks.setVisibility(GONE);
        } else {
            itemShareIcon.setVisibility(VISIBLE);
            itemShareClicks.setVisibility(VISIBLE);
        }
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the item detail by biz id before any tracking runs, so a tracking failure
                // cannot block navigation.
                ACTLaunch.getInstance().openItemDetail(itemBo.getBizId(), 0, false);

                // Full tracking happens only on the brand details activity, matched by its simple
                // class name, or when the page source is "80042". The label passed as page source
                // is one of two fixed strings, chosen by that same "80042" test.
                if ("ACT_BrandDetails".equals(context.getClass().getSimpleName()) || YJReportTrack.getPageSource().equals("80042")) {
                    String pageSource = YJReportTrack.getPageSource().equals("80042") ? "\u661f\u6cb3\u8ba2\u9605" : "\u54c1\u724c\u52a8\u6001";
                    // Discover type 9 is reported with the doc prefix and wenan id, and every
                    // other type with the item prefix and biz id. The slot string is evaluated
                    // left to right, so position 2 gives 2 + 1 = 3 and then "3", not "21".
                    if (itemBo.getDiscoverType() == 9) {
                        YJReportTrack.trackAreaOperationRecord("", "", "btn_\u8fdb\u5165\u7528\u6237\u6587\u6848", YJPID.PREFIX_DOC.getKey() + itemBo.getWenanId(), pageSource, position + 1 + "");
                    } else {
                        YJReportTrack.trackAreaOperationRecord("", "", "btn_\u8fdb\u5165\u5546\u8be6", YJPID.PREFIX_ITEM.getKey() + itemBo.getBizId(), pageSource, position + 1 + "");
                    }

                } else {
                    // On other pages only non-sellers are reported, with empty labels and page
                    // source.
                    if (!isVip) {
                        YJReportTrack.trackAreaOperationRecord("", "", "", YJPID.PREFIX_ITEM.getKey() + itemBo.getBizId(), "", position + 1 + "");
                    }
                }
            }
        });

        shareCount = itemBo.getShare();
        // A zero count or package type 9 hides the label. Any other value is shown through formatCountNonNegative.
        if (shareCount == 0 || itemBo.getPackageType() == 9) {
            itemShareClicks.setVisibility(GONE);
        } else {
            itemShareClicks.setVisibility(VISIBLE);
            itemShareClicks.setText(StringUtils.formatCountNonNegative(shareCount));
        }
    }

    /**
     * Shows the subject layout and hides the item layout. The layout mirrors bindItem, but its
     * share count does not depend on package type.
     */
    private void bindSubject(final FoundBo itemBo) {
        itemLayout.setVisibility(GONE);
        subjectLayout.setVisibility(VISIBLE);
        // For non-sellers the title margins become the raw pixel values 10 left and 15 right,
        // since the share area is hidden below.
        if (!isVip) {
            ViewGroup.LayoutParams layoutParams = subjectName.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.setMargins(10, 0, 15, 0);
            }
        }

        // Sellers see the share area and others do not.
        subjectShareLayout.setVisibility(isVip ? VISIBLE : GONE);
        // Discover type 4 takes its icon from the share image. Other types take the first entry of
        // the split discover image list.
        if (itemBo.getDiscoverType() == 4) {
            //专题
            ImageLoaderUtils.setImageRandomRound2(4.0f, itemBo.getShareImg(), subjectSmallIcon, R.drawable.placeholde_square);
        } else {
            //外链
            List<String> imgList = StringUtils.splitSemicolon(itemBo.getDiscoverImg());
            // An empty or null list leaves the icon as it is, with no placeholder load.
            if (!CollectionUtils.isEmpty(imgList)) {
                ImageLoaderUtils.setImageRandomRound2(4.0f, imgList.get(0), subjectSmallIcon, R.drawable.placeholde_square);
            }
        }
        // The title is built with the subject drawable placed beside the text through
        // buildCenterImageText.
        subjectName.setText(CommonTools.buildCenterImageText(context, itemBo.getDiscoverTitle(), R.drawable.yj_market_icon_found_subject, 0, 1));
        // The share area's click goes to a SubjectShareOnClickListener holding this FoundBo.
        bindClickListener(subjectShareLayout, new SubjectShareOnClickListener(itemBo));
        // Type 4 opens the topic, with the biz id turned into a string. Every other type opens the
        // WeChat link as a web page. Each branch reports with its own prefix and a fixed page
        // label.
        subjectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入专题
                if (itemBo.getDiscoverType() == 4) {
                    ACTLaunch.getInstance().openSpecialTopicById(itemBo.getBizId() + "");
                    YJReportTrack.trackAreaOperationRecord("", "", "btn_\u8fdb\u5165\u4e13\u9898", YJPID.PREFIX_SUB.getKey() + itemBo.getBizId(), "\u661f\u6cb3\u8ba2\u9605", position + 1 + "");
                } else {
                    ACTLaunch.getInstance().openWebUrl(itemBo.getWxLink());
                    YJReportTrack.trackAreaOperationRecord("", "", "btn_\u8fdb\u5165\u5916\u94fe", YJPID.PREFIX_WEB.getKey() + itemBo.getWxLink(), "\u661f\u6cb3\u8ba2\u9605", position + 1 + "");
                }

                // Non-sellers also get a second, unlabeled report. A positive biz id is reported
                // with the subject prefix, and anything else with the web prefix and the link.
                if (!isVip) {
                    if (itemBo.getBizId() > 0) {
                        YJReportTrack.trackAreaOperationRecord("", "", "", YJPID.PREFIX_SUB.getKey() + itemBo.getBizId(), "", position + 1 + "");
                    } else {
                        YJReportTrack.trackAreaOperationRecord("", "", "", YJPID.PREFIX_WEB.getKey() + itemBo.getWxLink(), "", position + 1 + "");
                    }
                }
            }
        });

        // A zero share count hides the label. Any other value is formatted through
        // formatCountNonNegative.
        shareCount = itemBo.getShare();
        if (shareCount == 0) {
            subjectClicks.setVisibility(GONE);
        } else {
            subjectClicks.setVisibility(VISIBLE);
            subjectClicks.setText(StringUtils.formatCountNonNegative(shareCount));
        }
    }


    /**
     * The seller status is refreshed before binding so that bindItem and bindSubject read the
     * current value of isVip.
     */
    public void setData(FoundBo foundBo) {
        isVip = Authentication.getInstance().isSeller();
        // Types 1, 2 and 6 always bind as items. Type 9 binds as an item only with a positive biz
        // id, so type 9 with biz id 0 falls through to the branch that hides both layouts.
        if (foundBo.getDiscoverType() == 1 || foundBo.getDiscoverType() == 2 || foundBo.getDiscoverType() == 6 || (foundBo.getDiscoverType() == 9 && foundBo.getBizId() > 0)) {
            //单品(图文)
            bindItem(foundBo);

        } else if (foundBo.getDiscoverType() == 4 || foundBo.getDiscoverType() == 8) {
            //专题（包含外链）
            bindSubject(foundBo);

        } else {
            // Unmatched types hide both layouts, so the row takes no visible space.
            itemLayout.setVisibility(GONE);
            subjectLayout.setVisibility(GONE);
        }
    }

    public void setIsFoundSelect(boolean isFoundSelect) {
        this.isFoundSelect = isFoundSelect;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public void setQueryChannel(int queryChannel) {
        this.queryChannel = queryChannel;
    }

    /**
     * Handles the share tap on an item row. It dispatches the event, records the click, saves the
     * share item, builds the share popup and reports, in that order.
     */
    class ItemShareOnClickListener implements View.OnClickListener {
        private FoundBo foundBo;

        public ItemShareOnClickListener(FoundBo foundBo) {
            this.foundBo = foundBo;
        }

        @Override
        public void onClick(View v) {
            // A null FoundBo makes the click do nothing at all.
            if (foundBo == null) {
                return;
            }
            // Copies the FoundBo counters and ids into a market event for MarketEventManager. The
            // FoundBo's own share field is left unchanged.
            MarketEventBo marketEventBo = new MarketEventBo();
            marketEventBo.setIsPraise(foundBo.getIsPraise());
            marketEventBo.setPraise(foundBo.getPraise());
            marketEventBo.setSaveImg(foundBo.getSaveImg());
            marketEventBo.setDownloadVideo(foundBo.getDownloadVideo());
            marketEventBo.setShare(foundBo.getShare() + 1);//这里要传最新的share
            marketEventBo.setConsumerId(foundBo.getConsumerId());
            marketEventBo.setRecId(foundBo.getRecId());
            marketEventBo.setDiscoverId(foundBo.getDiscoverId());
            MarketEventManager.getInstance().dispatchEvent(marketEventBo);

            // Created lazily, so rows that are never shared never build a model.
            if (shoppingAroundModel == null) {
                shoppingAroundModel = new ShoppingAroundModel();
            }

            // Records the click with action code 3. The request is bound to the context's
            // lifecycle through RxLife, and success needs no handling here.
            shoppingAroundModel.addClicksDetailed(foundBo.getDiscoverId(), foundBo.getRecId(), 3, foundBo.getAttachRec())
                    .compose(RxLife.bindOnDestroyByContext(context))
                    .subscribe(new BaseYJSubscriber<AddClicksBo>() {
                        @Override
                        public void doNext(AddClicksBo bo) {

                        }

                        @Override
                        public void doNextError(int i, String s) {
                            // On failure the error text and the same four arguments go to
                            // MarketUtils.handleAddClicksError.
                            MarketUtils.handleAddClicksError(s, foundBo.getDiscoverId(), foundBo.getRecId(), 3, foundBo.getAttachRec());
                        }
                    });

            // Saves the item id and small image to AppPreference before the popup opens.
            ItemBo itemBo = new ItemBo();
            itemBo.setItemId(foundBo.getBizId());
            itemBo.setItemImgSmall(foundBo.getItemImgSmall());
            AppPreference.getInstance().saveShareItem(itemBo);

            // The context has to be an Activity, otherwise this cast throws a ClassCastException
            // before any popup appears.
            final WeChatPopuWindow weChatPopuWindow = new WeChatPopuWindow((Activity) context);
            ShopItemBo shopItemBo = new ShopItemBo();
            shopItemBo.setItemId(foundBo.getBizId());
            shopItemBo.setItemName(foundBo.getBizName());
            List<String> bigImg = new ArrayList<>();
            List<String> imgList = StringUtils.splitSemicolon(foundBo.getDiscoverImg());
            // The split image list is copied into a new list before it is handed to the share
            // item.
            bigImg.addAll(imgList);

            shopItemBo.setBigImgList(bigImg);
            shopItemBo.setShopId(Authentication.getInstance().getShopId());
            shopItemBo.setItemDesc(foundBo.getDiscoverDesc());
            shopItemBo.setPrice(foundBo.getBizPrice());
            // The minimum profit is passed on as text.
            shopItemBo.setShareProfit(foundBo.getMinProfit() + "");
            shopItemBo.setBizId(foundBo.getBizId());

            // Text type 4 sends a video id taken from the URL by URLUtils.getVid. Type 2 sends the
            // raw video URL. Both use the cover as the main image, and any other type uses the
            // first split image if one exists.
            if (foundBo.getTextType() == 4) {
                shopItemBo.setVideoCoverImg(foundBo.getVideoCoverImg());
                shopItemBo.setVideoId(URLUtils.getVid(foundBo.getVideoUrl()));
                shopItemBo.setTextType(4);
                shopItemBo.setItemMainImg(foundBo.getVideoCoverImg());
            } else if (foundBo.getTextType() == 2) {
                shopItemBo.setVideoCoverImg(foundBo.getVideoCoverImg());
                shopItemBo.setVideoUrl(foundBo.getVideoUrl());
                shopItemBo.setTextType(2);
                shopItemBo.setItemMainImg(foundBo.getVideoCoverImg());
            } else if (!CollectionUtils.isEmpty(imgList)) {
                shopItemBo.setItemMainImg(imgList.get(0));
            }
            shopItemBo.setLimitActivityId(foundBo.getLimitActivityId());


            // The QR image falls back in order: discover image first, then video cover, then item
            // small image. For example, an empty discover image and an empty cover give the small
            // item image.
            String brandUrl = !StringUtils.isNullOrEmpty(foundBo.getDiscoverImg()) ? StringUtils.splitSemicolon(foundBo.getDiscoverImg()).get(0)
                    : (!StringUtils.isNullOrEmpty(foundBo.getVideoCoverImg()) ? foundBo.getVideoCoverImg() : foundBo.getItemImgSmall());
            shopItemBo.setImageTextQrImage(brandUrl);

            // The popup is filled before show is called with the tapped view as anchor.
            weChatPopuWindow.showItemShare(shopItemBo, brandUrl, 2, true, true);
            weChatPopuWindow.show(v);

            // the share is reported only for these query channels
            if ((queryChannel == 4
                    || queryChannel == 29
                    || queryChannel == 1) && foundBo.getBizId() > 0) {
                if (foundBo.getDiscoverType() == 9) {
                    //点击分享的物料
                    YJReportTrack.trackOperationConsumer(YJPID.PREFIX_DOC.getKey() + foundBo.getWenanId(), "" + foundBo.getReportPostion(), "btn_\u5206\u4eab", YJPID.PREFIX_DOC.getKey() + foundBo.getWenanId(),
                            foundBo.getConsumerId());
                } else {
                    YJReportTrack.trackOperationConsumer(YJPID.PREFIX_ITEM.getKey() + foundBo.getBizId(), "" + foundBo.getReportPostion(), "btn_\u5206\u4eab", YJPID.PREFIX_ITEM.getKey() + foundBo.getBizId(),
                            foundBo.getConsumerId());
                }
            }

            // Runs when a share channel is picked. Page "80042" reports with an empty second
            // argument, and the brand details activity reports with "7". Other pages send nothing.
            weChatPopuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                @Override
                public void callBack(int type) {
                    String shareTypeName = WeChatPopuWindow.getShareTypeName(type);

                    try {
                        if (YJReportTrack.getPageSource().equals("80042")) {
                            YJReportTrack.trackItemShareForPage(YJReportTrack.getPageSource(), "", foundBo.getBizId() + "", shareTypeName, YJPID.PREFIX_DOC.getKey() + foundBo.getRecId());

                        } else if ("ACT_BrandDetails".equals(context.getClass().getSimpleName())) {
                            YJReportTrack.trackItemShareForPage(YJReportTrack.getPageSource(), "7", foundBo.getBizId() + "", shareTypeName, YJPID.PREFIX_DOC.getKey() + foundBo.getRecId());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Handles the share tap on a subject row. The event and click record match
     * ItemShareOnClickListener, but the popup content is built differently.
     */
    private class SubjectShareOnClickListener implements View.OnClickListener {
        private FoundBo foundBo;

        public SubjectShareOnClickListener(FoundBo foundBo) {
            this.foundBo = foundBo;
        }

        @Override
        public void onClick(View v) {
            if (foundBo == null) {
                return;
            }
            MarketEventBo marketEventBo = new MarketEventBo();
            marketEventBo.setIsPraise(foundBo.getIsPraise());
            marketEventBo.setPraise(foundBo.getPraise());
            marketEventBo.setSaveImg(foundBo.getSaveImg());
            marketEventBo.setDownloadVideo(foundBo.getDownloadVideo());
            marketEventBo.setShare(foundBo.getShare() + 1);//这里要传最新的share
            marketEventBo.setConsumerId(foundBo.getConsumerId());
            marketEventBo.setRecId(foundBo.getRecId());
            marketEventBo.setDiscoverId(foundBo.getDiscoverId());
            MarketEventManager.getInstance().dispatchEvent(marketEventBo);
            if (shoppingAroundModel == null) {
                shoppingAroundModel = new ShoppingAroundModel();
            }
            shoppingAroundModel.addClicksDetailed(foundBo.getDiscoverId(), foundBo.getRecId(), 3, foundBo
                    .getAttachRec())
                    .compose(RxLife.bindOnDestroyByContext(context))
                    .subscribe(new BaseYJSubscriber<AddClicksBo>() {
                        @Override
                        public void doNext(AddClicksBo bo) {

                        }

                        @Override
                        public void doNextError(int i, String s) {
                            MarketUtils.handleAddClicksError(s, foundBo.getDiscoverId(), foundBo.getRecId(), 3, foundBo.getAttachRec());
                        }
                    });
            final WeChatPopuWindow weChatPopuWindow = new WeChatPopuWindow((Activity) context);
            // For topics the original title is kept as the QR title, and the title is replaced by
            // the biz name when that name is non-empty. These setters change the FoundBo the row
            // was bound with, so a later bind of the same object shows the replaced title.
            if (foundBo.getDiscoverType() == 4)//专题
            {
                foundBo.setQrTitle(foundBo.getDiscoverTitle());
                if (!StringUtils.isNullOrEmpty(foundBo.getBizName())) {
                    foundBo.setDiscoverTitle(foundBo.getBizName());
                }
                foundBo.setPageId(YJReportTrack.getPageSource());
                weChatPopuWindow.showFoundShare(foundBo, true);
                weChatPopuWindow.show(v);
            } else//普通外链
            {
                // For links, a ShareBo is built from title, description, link and the first split
                // image if one exists.
                ShareBo shareBo = new ShareBo();
                shareBo.setTitle(foundBo.getDiscoverTitle());
                shareBo.setDesc(foundBo.getDiscoverDesc());
                shareBo.setUrl(foundBo.getWxLink());
                List<String> imgList = StringUtils.splitSemicolon(foundBo.getDiscoverImg());
                if (!CollectionUtils.isEmpty(imgList)) {
                    shareBo.setImg(imgList.get(0));
                }
                weChatPopuWindow.showWebNormal(shareBo);
                weChatPopuWindow.show(v);
            }

            // Unlike the item listener, this report has no query channel or biz id check. Topics
            // use the subject prefix with the biz id, and links use the web prefix with the link.
            if (foundBo.getDiscoverType() == 4) {
                //点击分享的专题
                YJReportTrack.trackOperationConsumer(YJPID.PREFIX_SUB.getKey() + foundBo.getBizId(), "" + foundBo.getReportPostion(), "btn_\u5206\u4eab", YJPID.PREFIX_SUB.getKey() + foundBo.getBizId(),
                        foundBo.getConsumerId());
            } else {
                //点击分享的外链
                YJReportTrack.trackOperationConsumer(YJPID.PREFIX_WEB.getKey() + foundBo.getWxLink(), "" + foundBo.getReportPostion(), "btn_\u5206\u4eab", YJPID.PREFIX_WEB.getKey() + foundBo.getWxLink(),
                        foundBo.getConsumerId());
            }
        }
    }

}
