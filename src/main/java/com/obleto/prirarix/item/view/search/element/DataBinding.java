/*
 * Binds the rows of a search-result RecyclerView: product cards, guide and commission cards,
 * subject tiles, hot-list rank cards and try-search or filter prompts. One instance holds the
 * per-list settings that callers assign through setters (mode, A/B id, layout type, marketing
 * switch, report callback), and each bind method reads them at bind time, so they must be set
 * before the rows bind. Each bind configures a view helper for one ViewHolder, wires clicks to
 * ACTLaunch navigation, and then reports the action with a ReportType. Drawables, the typeface and
 * the PriceManager are created once and shared by every row.
 */
package com.obleto.prirarix.item.view.search.element;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils;
import com.obleto.prirarix.item.view.search.bo.kotlin.HotListBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.ListSmallBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.SubjectItemBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.TrySearchOrFilterBo;
import com.obleto.prirarix.item.view.search.element.kt.PointManager;
import com.obleto.prirarix.item.view.search.widget.kt.SearchGoodsView;
import com.obleto.prirarix.item.view.search.widget.kt.TrySearchOrFilterView;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils;
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.personalized.view.CommonGuideItemView;
import com.obleto.prirarix.personalized.view.SimpleCallback;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

/**
 * One instance serves a whole list, so the drawables and the PriceManager cached in its fields are
 * reused by every ViewHolder it binds.
 */
public class DataBinding {
    /**
     * Read only by shouldShowNewBornTag, which shows the new-born tag only when this is 1.
     */
    public int mode;
    /**
     * Its search type is resolved to a channel code once in the constructor for pointKey, and
     * again on every bindShare call.
     */
    public ChannelType channelType;
    public Typeface typeface;

    /**
     * Passed to every view helper and to the PriceManager as the seller flag. It also selects the
     * commission layout in bindPriceText and makes bindCommissionItem skip the buy-now binding.
     */
    public boolean isCompact;
    public boolean showShare = false;
    //点位key
    public String pointKey;

    /**
     * Copied onto each item in the guide and commission binds and handed to SearchGoodsView, so it
     * must be set before binding.
     */
    public String abTestId;
    public boolean showMarketing = false;
    /**
     * Passed through as the sales plan type to SearchGoodsView and to the commission card.
     */
    public int layoutType = 1;
    /**
     * May be null. Every click path except reportEvent checks it before reporting.
     */
    public IDataReportCallback reportCallback;
    /**
     * Created on the first replenish click and then reused for later ones.
     */
    public ReplenishHandler replenishHandler;
    public PriceManager priceManager;

    /**
     * Built the first time a double-column product row is bound. Until then, single-column rows
     * pass null to the view.
     */
    public Drawable roundBg;
    public Drawable overlayBg;//时间暗化层
    /**
     * Built lazily when the first item qualifies for the new-born tag, then shared by all later
     * rows.
     */
    public Drawable newBornBg;
    public Drawable tagBg;
    /**
     * Shapes for the four subject tiles. They are rebuilt whenever the column mode differs from
     * iconBgOneColumn.
     */
    public Drawable icon01Bg;
    public Drawable icon02Bg;
    public Drawable icon03Bg;
    public Drawable icon04Bg;
    /**
     * Column mode the four tile shapes were last built for. It starts as false, so the first
     * two-column bind still builds them because the shapes are null.
     */
    private boolean iconBgOneColumn;

    public DataBinding(boolean isCompact, ChannelType channelType) {
        this.isCompact = isCompact;
        this.channelType = channelType;
        // pointKey is fixed here, so a later change to channelType does not change the page id
        // passed to the view helpers.
        pointKey = PointManager.getSharedInstance().getChannelCode(channelType.getSearchType());
        // Must run before any bind, because bindPrice and bindPriceText dereference priceManager
        // and use typeface.
        initResources();
        overlayBg = new ShapeBuilder().cornerRadii(0, 0, 4, 4).solidColor(R.color.bg_80000000).build();
        tagBg = new ShapeBuilder().roundedCorners(10).stroke(R.color.text_80F10D3B, 0.5f).build();
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public void setShowMarketing(boolean showMarketing) {
        this.showMarketing = showMarketing;
    }

    /**
     * Static label lookup. Only four constants have their own label; every other ReportType,
     * including ENTER_DETAIL, REPLENISH and SHARE_RESULT, gets the default label.
     */
    public static String getReportTypeName(ReportType type) {
        String name;
        switch (type) {
            case GO_FIGHT_GROUP:
                name = "\u53bb\u5f00\u56e2";
                break;
            case NOW_BUY:
                name = "\u7acb\u5373\u62a2\u8d2d";
                break;
            case SHARE:
                name = "\u5206\u4eab\u8d5a";
                break;
            case MATERIAL:
                name = "\u53d1\u5708\u7d20\u6750";
                break;
            default:
                name = "\u5546\u8be6";
                break;
        }
        return name;
    }

    /**
     * Binds a search product card through SearchGoodsView. The adapter is kept only so the
     * replenish click can hand it to ReplenishHandler together with the row index.
     */
    public void bindSearchGoods(final RecyclerView.Adapter<ViewHolder> adapter,
                         final ViewHolder holder, final ItemBo item,
                         final int position, final Boolean isDoubleColumn,
                         boolean showFightGroup) {


        // The rounded attribute background is created lazily on the first double-column row and
        // then kept for the lifetime of this instance.
        if (isDoubleColumn && roundBg == null) {
            roundBg = new ShapeBuilder().roundedCorners(7).solidColor(R.color.color_f8f8f8).build();
        }

        // shouldShowNewBornTag is evaluated here and again in the chain below, with the same item
        // and mode.
        if (newBornBg == null && shouldShowNewBornTag(item)) {
            newBornBg = new ShapeBuilder().solidColor(R.color.text_333333).cornerRadius(3.5f).build();
        }
        new SearchGoodsView(holder)
                .setSeller(this.isCompact)
                .setDouble(isDoubleColumn)
                .setAbTestId(abTestId)
                .setPageId(pointKey)
                .setAttrsBgDrawable(roundBg)
                .setEnterStoreSwitch(showMarketing)
                .setNewPersonLabel(shouldShowNewBornTag(item), newBornBg)
                .setSalesPlanType(layoutType)
                .setClickReportCallback(reportCallback)
                .setSellTimeBgDrawable(overlayBg)
                .setFightGroupItem(showFightGroup)
                .setReplenishment(tagBg, new Function2<ItemBo, Integer, Unit>() {
                    // Replenish click: creates the handler if needed, requests the arrival notice
                    // with the fixed argument "1", then reports REPLENISH with the index the view
                    // supplied. It returns null because Kotlin's Unit return needs a value.
                    @Override
                    public Unit invoke(ItemBo bo, Integer integer) {
                        if (replenishHandler == null) {
                            replenishHandler = new ReplenishHandler();
                        }
                        replenishHandler.requestArrival(holder.getContext(), bo, "1", adapter, integer);

                        if (reportCallback != null) {
                            reportCallback.onReport(ReportType.REPLENISH, bo, integer);
                        }
                        return null;
                    }
                })
                .bindData(item, position);
    }

    /**
     * Opens the plain item detail page, passing the image that getOrDefault picks from the
     * big-image list, or "" when there is none. It then reports ENTER_DETAIL. It always returns
     * true, which the click callbacks pass back as their result.
     */
    public final Boolean enterDetail(final ItemBo itemBo, int position) {
        ACTLaunch.getInstance().openItemDetailPlain(itemBo, ItemBindDataUtils.getOrDefault(itemBo.getBigImgList(), ""), false);
        if (reportCallback != null) {
            reportCallback.onReport(ReportType.ENTER_DETAIL, itemBo, position);
        }
        return true;
    }

    /**
     * Binds a double-column guide card with a design height of 272. The share button is shown or
     * hidden only after the view finishes binding.
     */
    public void bindCommonGuideItem(final ViewHolder holder, final ItemBo item, final int position) {
        // The A/B id is stamped on the item before bindItem, so the view can read it from the item
        // while binding.
        item.setABTestId(abTestId);
        new CommonGuideItemView(holder) {
            @Override
            public void onBindComplete() {
                // Guests never see the share button. Each bind sets its visibility explicitly, so
                // a recycled holder does not keep the previous state.
                if (Authentication.getInstance().isGuest()) {
                    ViewModifyUtils.setVisibility(this.getHolderWrapper().getShareView(), View.GONE);
                } else {
                    ViewModifyUtils.setVisibility(this.getHolderWrapper().getShareView(), View.VISIBLE);
                }
            }
        }
                .setPageId(pointKey)
                .setTypeface(typeface)
                .setMarkAdapter(true)
                .setSeller(this.isCompact)
                .setDouble(true)
                .setDesignHeight(272)
                .setCallback(new SimpleCallback() {
                    @Override
                    public boolean onItemClick(@NotNull View view, @NotNull ItemBo bo) {
                        // Marks the item as browsed and greys the title at once, so the row looks
                        // visited without a rebind. Navigation follows through enterDetail.
                        bo.isBrowsed = true;
                        holder.setTextColor(R.id.item_title, Cxt.getColor(R.color.text_999999));
                        return enterDetail(bo, position);
                    }
                })
                .bindItem(item, position);
    }


    /**
     * Binds a single-column commission card. It replaces the default price area, adds a separator
     * line, and wires the share and buy-now buttons once the base binding completes.
     */
    public void bindCommissionItem(final ViewHolder holder, final ItemBo itemBo, final int position) {
        itemBo.setABTestId(abTestId);
        new CommonGuideItemView(holder) {
            @Override
            public boolean handlePriceLayout(@NotNull ConstraintLayout priceLayout, @NotNull ItemBo itemBo) {
                // Clears priceLayout and inflates the search price layout into it, then fills it
                // through bindPrice with calculateProfit set to true. Returning true follows the
                // handler's boolean contract.
                this.getHolderWrapper().inflateLayoutAndClear(priceLayout, R.layout.yj_item_rv_search_price, true);
                DataBinding.this.bindPrice(holder, itemBo, false, true);
                return true;
            }

            @Override
            public void bindCustomLayout(@NotNull final ConstraintLayout itemLayout, @NotNull ItemBo itemBo) {
                this.getHolderWrapper().addTargetView(itemLayout, new Function1<Context, View>() {
                    @Override
                    public View invoke(Context context) {
                        // The item layout's end margin is set to 0 before the separator is added.
                        ConstraintLayout.LayoutParams clLayoutParams = (ConstraintLayout.LayoutParams) itemLayout.getLayoutParams();
                        clLayoutParams.setMarginEnd(0);
                        itemLayout.setLayoutParams(clLayoutParams);
                        View lineView = new View(context);
                        // A width of 0 in ConstraintLayout means match-constraints. Together with
                        // the left and right constraints set to parent (id 0), the 0.5dp line
                        // spans the full width, and it sits a scaled 10 below the top.
                        ConstraintLayout.LayoutParams lineLayoutParams = new ConstraintLayout.LayoutParams(0, DpUtil.dp2px(0.5f));
                        lineView.setBackgroundColor(Cxt.getColor(R.color.bg_eeeeee));
                        lineLayoutParams.leftToLeft = 0;
                        lineLayoutParams.rightToRight = 0;
                        lineLayoutParams.topToTop = 0;
                        lineLayoutParams.topMargin = ViewModifyUtils.scaleValueWithDesign(10);
                        lineView.setLayoutParams(lineLayoutParams);
                        return lineView;
                    }
                });
            }

            @Override
            public void onBindComplete() {
                // Share is always bound. Non-compact cards bind buy-now with NOW_BUY, while
                // compact ones only apply the one-argument visibility call to the buy-now view.
                bindShare(this, R.id.ivShare, itemBo, position);
                if (!isCompact) {
                    bindNowBuy(this, R.id.buyNowTv, itemBo, position, ReportType.NOW_BUY);
                } else {
                    ViewModifyUtils.setVisibility(this.getHolderWrapper().getBuyNowView());
                }
                View iconView = this.getHolderWrapper().getItemImage();
                if (iconView != null) {
                    // The background is applied only when the holder exposes an item image view.
                    iconView.setBackgroundResource(R.drawable.yj_item_shape_icon_background);
                }
            }
        }
                .setPageId(pointKey)
                .setDouble(false)
                .setSeller(this.isCompact)
                .setFromType(1)
                .setHiddenNewPersonLabel(shouldShowNewBornTag(itemBo))
                .setAdapterScreen(true)
                .setMarkAdapter(true)
                .setPosition(position)
                .setSalesPlanType(layoutType)
                .setCallback(new SimpleCallback() {
                    @Override
                    public boolean onItemClick(@NotNull View view, @NotNull ItemBo bo) {
                        // Same visited marking and detail navigation as in bindCommonGuideItem.
                        bo.isBrowsed = true;
                        holder.setTextColor(R.id.item_title, Cxt.getColor(R.color.text_999999));
                        return enterDetail(bo, position);
                    }
                })
                .bindItem(itemBo);

    }

    /**
     * The cast is needed because setDouble returns a base view type, which lacks setClickCallback.
     */
    public void bindTrySearchOrFilter(final ViewHolder holder, final TrySearchOrFilterBo bo, final int position, final boolean isOneColumn) {
        ((TrySearchOrFilterView) new TrySearchOrFilterView(holder)
                .setDouble(!isOneColumn))
                .setClickCallback(new Function3<TrySearchOrFilterBo, String, Integer, Unit>() {
                    @Override
                    public Unit invoke(TrySearchOrFilterBo item, String selectSpecs, Integer num) {
                        if (reportCallback != null) {
                            // Reports a 1-based position, unlike the other reports. For example,
                            // the prompt at adapter position 0 is reported as 1, together with the
                            // view's count and the selected specs.
                            reportCallback.onReport(ReportType.TRY_SEARCH_OR_FILTER, item, position + 1, num, selectSpecs);
                        }
                        return null;
                    }
                }).bindData(bo, position);
    }

    /**
     * Only HotListBo rows are bound. The row stores its 1-based position as its index, which
     * clickListener later reports.
     */
    public void bindHotList(final ViewHolder holder, final ItemBo item, final int position, final boolean isBigStyle) {

        if (item instanceof HotListBo) {
            HotListBo hotListBo = (HotListBo) item;
            hotListBo.setIndex(position + 1);
            // An A/B value of 2 binds the item list with rank badges, and 3 binds the store list
            // without them. Any other value leaves the holder unbound.
            if (hotListBo.getAppendMiddleAb() == 2) {
                bindHotListItems(holder, hotListBo, hotListBo.getCustomizeStoreLogo(), hotListBo.getTitle(), hotListBo.getItemList(), isBigStyle, true);
            } else if (hotListBo.getAppendMiddleAb() == 3) {
                bindHotListItems(holder, hotListBo, hotListBo.getCustomizeStoreLogo(), hotListBo.getTitle(), hotListBo.getStoreList(), isBigStyle, false);
            }
        }
    }


    public void bindSubjectItem(final ViewHolder holder, final ItemBo item, final int position, final boolean isOneColumn) {
        if (item instanceof SubjectItemBo) {
            final SubjectItemBo subjectBo = (SubjectItemBo) item;
            // Each tile's image URL gets an index query from buildImageUrl. The numeric corner and
            // style arguments differ between the one-column and two-column layouts.
            ItemBindDataUtils.bindRoundIconWithDefault(holder,
                    R.id.subject_icon_01, buildImageUrl(subjectBo.getImgList(), 0, isOneColumn),
                    isOneColumn ? 5 : 1, 2);

            // The four corner shapes are cached on this instance and rebuilt when a bind uses a
            // different column mode.
            if (icon01Bg == null || iconBgOneColumn != isOneColumn) {
                icon01Bg = new ShapeBuilder().solidColor(R.color.white).cornerRadii(3, 0, isOneColumn ? 3 : 0, 0).build();
            }
            ItemBindDataUtils.setViewBackgroundDrawable(holder, R.id.subject_icon_01, icon01Bg);

            ItemBindDataUtils.bindRoundIconWithDefault(holder,
                    R.id.subject_icon_02, buildImageUrl(subjectBo.getImgList(), 1, isOneColumn),
                    isOneColumn ? 0 : 2, 2);

            if (icon02Bg == null || iconBgOneColumn != isOneColumn) {
                icon02Bg = new ShapeBuilder().solidColor(R.color.white).cornerRadii(0, isOneColumn ? 0 : 3, 0, 0).build();
            }
            ItemBindDataUtils.setViewBackgroundDrawable(holder, R.id.subject_icon_02, icon02Bg);

            ItemBindDataUtils.bindRoundIconWithDefault(holder,
                    R.id.subject_icon_03, buildImageUrl(subjectBo.getImgList(), 2, isOneColumn),
                    isOneColumn ? 0 : 4, 2);

            if (icon03Bg == null || iconBgOneColumn != isOneColumn) {
                icon03Bg = new ShapeBuilder().solidColor(R.color.white).cornerRadii(0, 0, isOneColumn ? 0 : 3, 0).build();
            }
            ItemBindDataUtils.setViewBackgroundDrawable(holder, R.id.subject_icon_03, icon03Bg);

            ItemBindDataUtils.bindRoundIconWithDefault(holder,
                    R.id.subject_icon_04, buildImageUrl(subjectBo.getImgList(), 3, isOneColumn),
                    isOneColumn ? 10 : 8, 2);

            if (icon04Bg == null || iconBgOneColumn != isOneColumn) {
                icon04Bg = new ShapeBuilder().solidColor(R.color.white).cornerRadii(0, isOneColumn ? 3 : 0, 0, 3).build();
                // The mode flag is updated only here, after all four checks. That way the first
                // three conditions still compare against the previous mode when it switches;
                // updating it earlier would leave tiles 2 to 4 with shapes for the wrong mode.
                iconBgOneColumn = isOneColumn;
            }
            ItemBindDataUtils.setViewBackgroundDrawable(holder, R.id.subject_icon_04, icon04Bg);

            ItemBindDataUtils.bindTitle(holder, R.id.subject_name_tv, subjectBo.getTitle(), isOneColumn ? 1 : 2);

            ItemBindDataUtils.bindViewBackground(holder, R.id.subject_background_iv,
                    isOneColumn ? subjectBo.getOneColumnBackgroundImg() : subjectBo.getTwoColumnBackgroundImg());

            // The click opens the topic by the subject id converted to a string. It reports
            // ENTER_SUBJECT with the position captured at bind time rather than the callback's
            // index.
            ItemBindDataUtils.bindItemClick(holder, subjectBo, position, new Function3<View, ItemBo, Integer, Boolean>() {
                @Override
                public Boolean invoke(View view, ItemBo itemBo, Integer index) {

                    String subjectId = String.valueOf(subjectBo.getSubjectId());
                    ACTLaunch.getInstance().openSpecialTopicById(subjectId);
                    if (reportCallback != null) {
                        reportCallback.onReport(ReportType.ENTER_SUBJECT, itemBo, position);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Appends an index query so each slot and column mode gets its own URL. With 4 images and i =
     * 1, one-column gives "url?index=1" and two-column gives "url?index=5" (1 + 4). A URL that
     * already contains "index=" is returned unchanged, and so is null.
     */
    public final String buildImageUrl(List<String> imgList, int i, boolean isOneColumn) {

        final String url = ItemBindDataUtils.getOrDefault(imgList, "", i);
        if (url != null && !url.contains("index=")) {
            final int size = imgList.size();
            return new StringBuilder().append(url).append("?index=").append(isOneColumn ? i : i + size).toString();
        }
        return url;
    }


    /**
     * Forwards straight to reportCallback, with no null check.
     */
    public void reportEvent(ReportType type, ItemBo item, int index) {
        reportCallback.onReport(type, item, index);
    }

    /**
     * Buy-now click: the view reports its own event first, then reportCallback receives the given
     * type plus the id supplied by the click. It returns false.
     */
    public void bindNowBuy(final CommonGuideItemView commonView, final int viewId, final ItemBo item, final int position, final ReportType type) {
        ItemBindDataUtils.bindNowBuy(commonView.viewHolder, viewId, item, position, isCompact,
                new Function3<ItemBo, Integer, String, Boolean>() {
                    @Override
                    public Boolean invoke(ItemBo itemBo, Integer index, String id) {
                        commonView.reportBuyNowEvent();
                        if (reportCallback != null) {
                            reportCallback.onReport(type, itemBo, index, id);
                        }
                        return false;
                    }
                });
    }

    /**
     * The channel code is re-resolved on every call, so it reflects the current channelType. The
     * first callback fires when a share is requested, the second when the share result returns.
     */
    public void bindShare(final CommonGuideItemView commonView, final int viewId, final ItemBo item, final int position) {
        ItemBindDataUtils.bindShareClick(commonView.viewHolder, viewId, item, position,
                PointManager.getSharedInstance().getChannelCode(channelType.getSearchType()),
                "22319",
                new Function2<ItemBo, Integer, Unit>() {
                    @Override
                    public Unit invoke(ItemBo item, Integer index) {
                        //分享请求
                        if (reportCallback != null) {
                            reportCallback.onReport(ReportType.SHARE, item, index);
                        }
                        return null;
                    }
                }, new Function3<ItemBo, Integer, String, Unit>() {
                    @Override
                    public Unit invoke(ItemBo item, Integer index, String shareSign) {
                        //分享回调
                        commonView.reportItemClickEvent();
                        if (reportCallback != null) {
                            reportCallback.onReport(ReportType.SHARE_RESULT, item, index, shareSign);
                        }
                        return null;
                    }
                });
    }

    /**
     * The PriceManager is created only once, even if this runs again, while the typeface is
     * fetched again on every call.
     */
    public final void initResources() {
        if (priceManager == null) {
            priceManager = new PriceManager();
        }
        typeface = TypefaceUtils.getDinSemiBoldTypeface();
    }

    /**
     * True only for a seller account and a non-null item whose new-born type is 1 or 2, whose
     * category is not 3, and while mode is 1. For example, type 2 with category 1 and mode 1 gives
     * true; type 3, or mode 0, gives false.
     */
    public final boolean shouldShowNewBornTag(ItemBo item) {
        if (Authentication.getInstance().isSeller() && item != null) {
            boolean newPlayer = item.getNewBornItemType() > 0 && item.getNewBornItemType() < 3;
            return item.getItemCategory() != 3 && mode == 1 && newPlayer;
        }
        return false;
    }

    public final void bindPrice(ViewHolder holder, ItemBo item, boolean isOneColumn, boolean calculateProfit) {

        // The one shared PriceManager is reconfigured on every call, so the seller flag, typeface
        // and profit setting are reapplied for each row before styleFor reads the item.
        CharSequence price = priceManager
                .setSeller(isCompact)
                .withTypeface(typeface)
                .setAdapterScreen(calculateProfit)
                .styleFor(item)
                .getPriceText(false, isOneColumn);

        ItemBindDataUtils.bindNewPrice(holder, R.id.goods_price_tv, item, price);
    }

    public void setAbTestId(String abTestId) {
        this.abTestId = abTestId;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setReportCallback(IDataReportCallback reportCallback) {
        this.reportCallback = reportCallback;
    }

    /**
     * Shared listener for hot-list cards and their slots, which dispatches on the clicked view's
     * tag. HotListBo and ListSmallBo are checked before ItemBo because both are passed where an
     * ItemBo is expected; testing ItemBo first would send hot-list and store clicks to the item
     * detail page.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof HotListBo) {
                HotListBo hotlistBo = (HotListBo) v.getTag();
                ACTLaunch.getInstance().openWebUrl(hotlistBo.getStoreLink());
                if (reportCallback != null) {
                    reportCallback.onReport(ReportType.ENTER_HOT_LIST, hotlistBo, hotlistBo.getIndex());
                }
            } else if (v.getTag() instanceof ListSmallBo) {
                ListSmallBo smallListBo = (ListSmallBo) v.getTag();
                ACTLaunch.getInstance().openWebUrl(smallListBo.getStoreLink());
                if (reportCallback != null) {
                    reportCallback.onReport(ReportType.ENTER_HOT_LIST, smallListBo, smallListBo.getIndex());
                }
            } else if (v.getTag() instanceof ItemBo) {
                ItemBo itemBo = (ItemBo) v.getTag();
                ACTLaunch.getInstance().openItemDetailById(itemBo.getItemId());
                if (reportCallback != null) {
                    // The tag read here is the rank slot number, 1 to 3, that bindListItem stored
                    // on the item.
                    reportCallback.onReport(ReportType.ENTER_DETAIL, itemBo, itemBo.getTag());
                }
            }
        }
    };

    /**
     * Binds a hot-list card: the header, the whole-card tag and click, and three rank slots filled
     * from list positions 0 to 2. The card's tag is the list object, so clicking the card goes
     * through the HotListBo branch of clickListener.
     */
    public final <T, B> void bindHotListItems(ViewHolder holder, B tag, String logoUrl, String title, List<T> list, boolean isBigStyle, boolean isAppendMiddleAb) {

        if (isBigStyle) {
            ItemBindDataUtils.bindIcon(holder, R.id.list_logo_iv, logoUrl, R.drawable.ic_rank_logo);
            // The big style shows the logo at a scaled width of 69 and pushes the item area down
            // by a scaled 73.
            ViewModifyUtils.setWidthScaled(holder.getView(R.id.list_logo_iv), 69);
            ViewModifyUtils.setTopMarginWithFlags(holder.getView(R.id.hl_item_cl), 73);
        }
        ItemBindDataUtils.bindText(holder, R.id.list_name_tv, title);


        holder.itemView.setTag(tag);
        ViewModifyUtils.bindThrottledClick(holder.itemView, clickListener);

        // If a slot has no matching object, bindListItem's type checks both fail, so the slot
        // shows an empty title and the price view gets the one-argument visibility call.
        bindListItem(holder, R.id.item_container_1, AdapterUtils.getItemAt(list, 0),
                R.drawable.ic_hot_rank_1, 1, isBigStyle, isAppendMiddleAb);

        bindListItem(holder, R.id.item_container_2, AdapterUtils.getItemAt(list, 1),
                R.drawable.ic_hot_rank_2, 2, isBigStyle, isAppendMiddleAb);

        bindListItem(holder, R.id.item_container_3, AdapterUtils.getItemAt(list, 2),
                R.drawable.ic_hot_rank_3, 3, isBigStyle, isAppendMiddleAb);
    }

    /**
     * Fills one rank slot and records its 1-based rank on the object, so clickListener can report
     * which slot was tapped.
     */
    public final <T> void bindListItem(ViewHolder holder, int layoutId, T obj, int rankIcon, int position, boolean isBigStyle, boolean isAppendMiddleAb) {

        final View item = holder.getView(layoutId);
        String url = "";
        String itemTitle = "";
        if (obj instanceof ListSmallBo) {
            ListSmallBo listSmallBo = (ListSmallBo) obj;
            // Stores use their index and items use their tag for the rank. These are the values
            // clickListener reports.
            listSmallBo.setIndex(position);
            url = listSmallBo.getRankImg();
            itemTitle = listSmallBo.getTitle();
        } else if (obj instanceof ItemBo) {
            ItemBo itemBo = (ItemBo) obj;
            itemBo.setTag(position);
            url = itemBo.getItemImg();
            itemTitle = itemBo.getItemName();
        }
        item.setTag(obj);
        final ImageView serialView = item.findViewById(R.id.serial_num_iv);
        // Rank badges appear only in the item-list variant (A/B value 2) and are hidden for
        // stores.
        if (isAppendMiddleAb) {
            serialView.setBackgroundResource(rankIcon);
            serialView.setVisibility(View.VISIBLE);
        } else {
            serialView.setVisibility(View.GONE);
        }

        final ImageView goodsView = item.findViewById(R.id.item_icon_iv);

        final int height = isBigStyle ? 0 : 5;
        final int placeHolder = isBigStyle
                ? R.drawable.placeholde_square
                : R.drawable.ic_placeholder_left_round;
        // The big and small styles differ only in placeholder and in the last rounding argument (0
        // or 5).
        ImageLoaderUtils.setImageRandomRound(url, goodsView, 3, placeHolder, 0, 0, height);

        TextView listTitle = item.findViewById(R.id.item_name_tv);
        // The title is always set, even to "", so a recycled slot never keeps the previous title.
        if (EmptyUtils.isNotEmpty(itemTitle)) {
            listTitle.setText(itemTitle);
        } else {
            listTitle.setText("");
        }
        TextView priceView = item.findViewById(R.id.item_price_tv);

        // In the big style, store titles may wrap to 2 lines and item titles are limited to 1. The
        // getMaxLines check skips redundant calls. Only items show a price.
        if (obj instanceof ListSmallBo) {
            if (listTitle.getMaxLines() != 2 && isBigStyle) {
                listTitle.setMaxLines(2);
            }
            ViewModifyUtils.setVisibility(priceView);
        } else if (obj instanceof ItemBo) {
            if (listTitle.getMaxLines() != 1 && isBigStyle) {
                listTitle.setMaxLines(1);
            }
            ViewModifyUtils.setVisibility(priceView, View.VISIBLE);
            bindPriceText(priceView, (ItemBo) obj);
        } else {
            ViewModifyUtils.setVisibility(priceView);
        }

        ItemBindDataUtils.bindClickListener(holder, layoutId, clickListener, obj);

        // Big-style slots are a scaled 82 wide with 13 of spacing between them: the first slot
        // gets a right margin, the middle slot both, and the third a left margin.
        if (isBigStyle) {
            ViewModifyUtils.setSizeScaled(serialView, 16, 16);
            ViewModifyUtils.setTopMarginWithFlags(listTitle, 4);
            ViewModifyUtils.setWidthScaled(item, 82);
            if (position == 1) {
                ViewModifyUtils.setMarginsWithFlags(item, 0, 0, 13, 0);
            } else if (position == 2) {
                ViewModifyUtils.setMarginsWithFlags(item, 13, 0, 13, 0);
            } else {
                ViewModifyUtils.setMarginsWithFlags(item, 13, 0, 0, 0);
            }
        }
    }


    /**
     * Builds the spanned price for a hot-list item. In compact mode it shows the seller price and,
     * when commission is shown, a slash, the profit text and the profit price in red. Otherwise it
     * shows the seller price at 14, a slash, and a struck-through VIP price only when that price
     * exceeds the item price. For example, a price of 59 with a VIP price of 79 shows 79 struck
     * through, while a VIP price of 59 adds nothing after the slash.
     */
    public final void bindPriceText(TextView priceView, ItemBo item) {
        CharSequence price;
        if (isCompact) {
            PriceManager.PriceBuilder pb = priceManager.builderFor(item)
                    .appendYenPrefix()
                    .setFontSizeAdaptive(12)
                    .setFontColorRes(R.color.bg_333333)
                    .appendSpace2(2)
                    .appendSellerPrice()
                    .setTypeface3(typeface)
                    .setFontSizeAdaptive(12)
                    .setFontColorRes(R.color.bg_333333)
                    .appendSpace2(2);

            if (item.isShowCommission()) {
                pb.appendSlash()
                        .setFontColorRes(R.color.bg_333333).setFontSizeAdaptive(12)
                        .appendSpace2(2)
                        .appendText(item.getProfitTxt())
                        .setFontColorRes(R.color.text_EE2532).setFontSizeAdaptive(11)
                        .appendSpace2(2)
                        .appendProfitPrice()
                        .setFontSizeAdaptive(12)
                        .setFontColorRes(R.color.text_EE2532)
                        .setTypeface3(typeface);
            }
            price = pb.buildSpannable();

        } else {

            PriceManager.PriceBuilder pb = priceManager.builderFor(item)
                    .appendYenPrefix()
                    .setFontSizeAdaptive(12)
                    .setFontColorRes(R.color.text_333333)
                    .appendSpace2(2)
                    .appendSellerPrice()
                    .setTypeface3(typeface)
                    .setFontSizeAdaptive(14)
                    .setFontColorRes(R.color.text_333333)
                    .appendSpace2(2)
                    .appendSlash()
                    .setFontColorRes(R.color.bg_333333)
                    .setFontSizeAdaptive(12)
                    .appendSpace2(2);

            if (item.getItemVipPrice() > item.getItemPrice()) {
                pb.appendVipPrice().setFontSizeAdaptive(12)
                        .setFontColorRes(R.color.text_999999)
                        .strikethrough()
                        .setTypeface3(typeface);
            }
            price = pb.buildSpannable();
        }
        priceView.setText(price);
    }

    /**
     * The action passed to IDataReportCallback with each report. Only some constants have a label
     * in getReportTypeName.
     */
    public enum ReportType {
        ENTER_DETAIL,//进入商详
        REPLENISH,//补货
        NOW_BUY,//立即购买
        GO_FIGHT_GROUP,//去开团
        SHARE,//分享发圈
        SHARE_RESULT,//分享回调
        MATERIAL,//发圈素材
        ADD_CART,//加入购物车
        ENTER_SHOP,//进入店铺
        ENTER_SUBJECT, //进入专题
        ENTER_HOT_LIST,//进入热门榜
        ENTER_CRB_LIST,
        TRY_SEARCH_OR_FILTER;
    }

    /**
     * index means the adapter position for most reports, position + 1 for try-search, and the slot
     * rank 1 to 3 or the card's 1-based index for hot lists. args carries extras such as the
     * buy-now id, the share sign, or the count and selected specs.
     */
    public interface IDataReportCallback {
        void onReport(ReportType type, ItemBo itemBo, int index, Object... args);
    }

}
