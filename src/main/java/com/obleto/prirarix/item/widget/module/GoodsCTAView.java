/*
 * Renders a promotional block whose background image is scaled to the screen width, with rotating
 * product images, price tags, an optional countdown and clickable hot zones laid over it. setData
 * is the entry point. It computes the scale factor, picks one of two background views and loads
 * the background; that load's callback configures the countdown. It then builds the hot zones and
 * calls loadData. loadData downloads the product images, and each per-image result arrives in
 * onDownloadState, which records it in isLoads and either shows one item or starts a Handler loop
 * that switches to the next downloaded item every 1600 ms. onDestroy nulls the handler, after
 * which the loop can no longer reschedule itself.
 */
package com.obleto.prirarix.item.widget.module;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.hotzone.HotZoneManager;
import com.prirarix.yunjicore.hotzone.HotZoneModel;
import com.prirarix.yunjicore.hotzone.HotZoneProcessor;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.image.loader.LoadFilter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.CornerView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.GoodsCtaBo;
import com.obleto.prirarix.item.widget.CTACountDownView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.annotation.MainThread;

import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @description 商品CTA模块，可轮播，可跳转
 */
public class GoodsCTAView extends FrameLayout implements ImageDownloadManager.OnDownloadFinishListener {
    private static final String TAG = "GoodsCTAView";
    private Context context;
    private AttributeSet attributeSet;
    /**
     * Pixel size of the scaled background, set by setContentLayout; both stay 0 until setData
     * runs, and setBgImgViewData skips loading while either is non-positive.
     */
    private int width;
    private int height;

    private ImageView bgOneImgView;//背景图样式一
    private ImageView bgTwoImgView;//背景图样式二
    private RelativeLayout itemLayout;//所有商品图
    private RelativeLayout priceLayout;//所有价格tag
    private CTACountDownView mCountDownView;//倒计时模块
    private double compare;//背景图对比值
    /**
     * Index in itemLists of the item shown last; startCarousel searches onward from it, and a
     * hot-zone click reads it to pass the current item id.
     */
    private int currentIndex = 0;
    private boolean mRefresh;
    /**
     * Current data from setData; null until the first non-null call, and most methods dereference
     * it without a check.
     */
    private GoodsCtaBo.ActivityBo goodsCtaBo;
    /**
     * Pit applied by the last full reload; null means none yet, which makes isIdentical return
     * false and setPrice return early.
     */
    private GoodsCtaBo.ItemPitPositionBo itemPitPositionBo;
    /**
     * itemLists and itemImageLists are parallel: index i in one matches index i in the other, in
     * isLoads, and in the view caches below.
     */
    private List<GoodsCtaBo.GoodsBo> itemLists = new ArrayList<>();
    private List<String> itemImageLists = new ArrayList<>();
    private static final int SORT_ITEM_UPON = 1;
    private static final int SORT_ITEM_INDER = 2;
    /**
     * Views cached by item index so a carousel pass reuses them instead of adding new children;
     * they are trimmed by removeSuperfluousItemView and emptied by removeGoodsView.
     */
    private List<ImageView> itemViews = new ArrayList<>();
    private List<LinearLayout> priceViews = new ArrayList<>();
    /**
     * Allocated in loadData with one slot per image URL; startCarousel reads it without a null
     * check, so the carousel may only start after loadData has run.
     */
    private boolean[] isLoads;//商品图片下载成功
    private int successNumber = 0;//下载成功的数量
    /**
     * Set when the first carousel chain starts, so that further download callbacks don't start a
     * second chain posting in parallel.
     */
    private boolean isCarousel = false;//是否轮播中
    /**
     * Bound to the Looper of the thread that constructs the view; onDestroy sets it to null, and
     * every post or removal first checks for null.
     */
    private Handler handler = new Handler();
    /**
     * Each run calls startCarousel, which re-posts this same runnable after 1600 ms, so one post
     * keeps the rotation going until a removal or a failed search ends it.
     */
    private Runnable carousel = new Runnable() {
        @Override
        public void run() {
            startCarousel();
        }
    };

    /**
     * Each constructor builds the same fixed child hierarchy through initView; none of them reads
     * the attribute set.
     */
    public GoodsCTAView(Context context) {
        super(context);
        initView(context, null);
    }

    public GoodsCTAView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public GoodsCTAView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet);
    }

    /**
     * 摧毁View
     */
    public void onDestroy() {
        // Removing all callbacks and then nulling the handler stops the carousel, and it also
        // stops later download callbacks from scheduling new rotations.
        if (handler != null) {
            handler.removeCallbacks(carousel);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        GoodsAnimsManager.clear();
    }

    private void initView(Context context, @Nullable AttributeSet attributeSet) {
        this.context = context;
        this.attributeSet = attributeSet;
        // Child order sets drawing order: bgOneImgView is under the product images and
        // bgTwoImgView is over them, so backgroundOption 2 shows the background behind the
        // products and any other value draws it on top. The price layer is added last and stays
        // above both.
        bgOneImgView = new ImageView(this.context);
        bgOneImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(bgOneImgView, layoutParams);
        itemLayout = new RelativeLayout(this.context);
        addView(itemLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bgTwoImgView = new ImageView(this.context);
        bgTwoImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(bgTwoImgView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        priceLayout = new RelativeLayout(this.context);
        // Right gravity lets the tag row line up against the right margin set in
        // setItemViewLayoutParams.
        priceLayout.setGravity(Gravity.RIGHT);
        addView(priceLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @description rgba(r,g,b,a) 字符串解析为 int 数组 {r,g,b,a}
     */
    @NonNull
    private int [] getColors(@NonNull String rgba) {
        // Example: "rgba(255, 59, 48, 0)" loses its prefix, closing bracket and spaces, becoming
        // "255,59,48,0", and yields {255,59,48,0}. An empty or null string returns all zeros.
        int[] result = {0, 0, 0, 0};
        if (!TextUtils.isEmpty(rgba)) {
            rgba = rgba.replace("rgba(", "");
            rgba = rgba.replace(")", "");
            rgba = rgba.replace(" ", "");
            String[] argb = rgba.split(",");
            // At most four parts are read, and missing parts stay 0. A part that is not an
            // integer, such as "0.5", makes parseInt throw NumberFormatException.
            for (int i = 0; i < 4 && i < argb.length; i++) {
                result[i] = Integer.parseInt(argb[i]);
            }
        }
        return result;
    }

    /**
     * 更新背景图尺寸
     */
    private void setContentLayout() {
        // Example: a 1080 px screen and a 750-wide background give compare 1.44, so a 300-high
        // background becomes 432 px. Every design coordinate is multiplied by compare, so this
        // must run before loadData.
        int windowWidth = PhoneUtils.getScreenWidth(context);
        this.compare = windowWidth / (double) goodsCtaBo.getBackgroundWidth();
        this.width = windowWidth;
        this.height = (int) (this.compare * goodsCtaBo.getBackgroundHigh());
    }

    /**
     * 加载背景图
     */
    private void setBgImgViewData() {
        // A zero background height gives height 0. Then no background loads, and the countdown is
        // never set up either, because only the load callback in setImg configures it.
        if (width <= 0 || height <= 0) {
            return;
        }
        String bgPath = goodsCtaBo.getBackgroundPath();
        // Option 2 loads into the view drawn beneath the products; setData has already shown that
        // view and hidden the other one.
        if (goodsCtaBo.getBackgroundOption() == 2) {
            setImg(bgPath, bgOneImgView);
        } else {
            setImg(bgPath, bgTwoImgView);
        }
    }

    /**
     * 背景图的加载
     */
    private void setImg(String img, final ImageView imageView) {
        // The countdown is configured from the callback passed to the loader, so it is (re)built
        // only when the loader invokes it for this background.
        ImageLoaderUtils.transitionLoadImg(img, imageView, width, height,
                R.drawable.image_load_default1, new Action() {
                    @Override
                    public void run() throws Exception {
                        setCountDownData(goodsCtaBo.getShowCountdown());
                    }
                });
    }

    /**
     * True only when a pit was applied before, the new first pit has the same number of goods,
     * each entry equals the stored one by GoodsBo.equals in the same order, and the list is
     * non-empty. loadData uses it to skip a new download.
     */
    private boolean isIdentical() {
        boolean isPit = isPitPosition();
        if (isPit && itemPitPositionBo != null) {
            GoodsCtaBo.ItemPitPositionBo pitPositionBo = goodsCtaBo.getItempitList().get(0);
            if (itemLists.size() == pitPositionBo.getItemList().size()) {
                for (int i = 0; i < itemLists.size(); i++) {
                    GoodsCtaBo.GoodsBo goodsBo = pitPositionBo.getItemList().get(i);
                    if (!itemLists.get(i).equals(goodsBo)) {
                        return false;
                    }
                }
                // Equal sizes of zero return false here, so an empty list always counts as
                // changed.
                return itemLists.size() > 0;
            }
        }
        return false;
    }

    /**
     * 加载坑位商品数据
     */
    private void loadData() {
        // Only the first pit in itempitList is used; any further pits are ignored here and in
        // isPitPosition.
        if (isPitPosition()) {
            GoodsCtaBo.ItemPitPositionBo pitPositionBo = goodsCtaBo.getItempitList().get(0);
            // setItemViewLayoutParams hides the price layer. Its visibility is saved first so that
            // an unchanged item list can keep the tag the carousel is already showing.
            int priceVisibility = priceLayout.getVisibility();
            // Layout is reapplied even for identical items, so a new compare or a new pit position
            // takes effect without another download.
            setItemViewLayoutParams(pitPositionBo);
            boolean isIdentical = isIdentical();
            if (isIdentical) {
                priceLayout.setVisibility(priceVisibility);
                return;
            }
            // From here on the item set counts as changed: lists are rebuilt, views trimmed, and a
            // new download round starts with a zero success count.
            itemPitPositionBo = pitPositionBo;
            if (pitPositionBo.getItemList() != null) {
                itemLists.clear();
                itemLists.addAll(pitPositionBo.getItemList());
                itemImageLists.clear();
                for (GoodsCtaBo.GoodsBo goodsBo : itemLists) {
                    // Image URLs are converted with img2Webp so that the URL list and the download
                    // results line up with itemLists index by index.
                    String itemImgSmall = LoadFilter.img2Webp(goodsBo.getItemImgSmall());
                    itemImageLists.add(itemImgSmall);
                }
                // A new all-false array drops the previous round's results, so the carousel skips
                // items until their new download succeeds.
                isLoads = new boolean[itemImageLists.size()];
            }
            removeSuperfluousItemView();
            successNumber = 0;
            // Downloads report back through onDownloadState on this view; the view cache is only
            // cleared there once the first image succeeds.
            ImageDownloadManager.init(context, itemImageLists).startDownload(this);

        } else {
            // Without pit data the rotation is stopped and both layers are hidden; the cached
            // views stay in place for a later reload.
            if (handler != null) {
                handler.removeCallbacks(carousel);
            }
            CommonTools.hideView(itemLayout);
            CommonTools.hideView(priceLayout);
        }
    }

    /**
     * 是否有坑位商品数据
     */
    private boolean isPitPosition() {
        // The whole chain must hold; a pit whose item list is null or empty counts as no data, the
        // same as a missing pit list.
        return goodsCtaBo != null
                && goodsCtaBo.getItempitList() != null
                && goodsCtaBo.getItempitList().size() > 0
                && goodsCtaBo.getItempitList().get(0).getItemList() != null
                && goodsCtaBo.getItempitList().get(0).getItemList().size() > 0;
    }

    /**
     * 移除多余的商品图和标签View
     */
    private void removeSuperfluousItemView() {
        // Example: 5 cached views and 3 URLs remove indices 4 and then 3, counting down so the
        // indices still to visit stay valid.
        if (itemViews.size() > itemImageLists.size()) {
            for (int i = itemViews.size() - 1; i >= itemImageLists.size(); i--) {
                ImageView imageView = itemViews.get(i);
                itemLayout.removeView(imageView);
                itemViews.remove(imageView);
            }
        }
        if (priceViews.size() > itemImageLists.size()) {
            for (int i = priceViews.size() - 1; i >= itemImageLists.size(); i--) {
                LinearLayout priceView = priceViews.get(i);
                priceLayout.removeView(priceView);
                priceViews.remove(priceView);
            }
        }
    }

    /**
     * 设置商品模块参数，坐标
     */
    private void setItemViewLayoutParams(@NonNull GoodsCtaBo.ItemPitPositionBo itemPitPositionBo) {
        //商品图尺寸
        int itemW = (int) (itemPitPositionBo.getLayoutW() * compare);
        int itemH = (int) (itemPitPositionBo.getLayoutH() * compare);
        // Example with compare 1.44: a 200×200 design box at (50, 40) gives a 288×288 px layout,
        // with margins 72 and 57 (57.6 truncated).
        LayoutParams goodsLayoutParams = new LayoutParams(itemW, itemH);
        int itemX = (int) (itemPitPositionBo.getLayoutX() * compare);
        int itemY = (int) (itemPitPositionBo.getLayoutY() * compare);
        goodsLayoutParams.setMargins(itemX, itemY, 0, 0);
        if (itemLayout != null){
            itemLayout.setLayoutParams(goodsLayoutParams);
        }
        //价格标签层级始终在商品之上
        int h = PhoneUtils.dpToPx(context, 20);
        // The tag row has a fixed height of 20dp no matter how large the item is.
        LayoutParams priceLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
        //设置价格标签坐标
        int right = width - itemW - itemX;
        // Continuing the example with width 1080 and height 432: right = 1080−288−72 = 720, so the
        // tag's right edge meets the item's right edge. bottom = 432−288−57 plus 10dp, so the tag
        // sits 10dp above the item's bottom edge.
        int bottom = height - itemH - itemY + PhoneUtils.dpToPx(context, 10);
        priceLayoutParams.setMargins(0, 0, right, bottom);
        priceLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        if (priceLayout != null){
            priceLayout.setLayoutParams(priceLayoutParams);
            // The tag stays hidden until loadItemData shows it for an item that was downloaded.
            priceLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows item num: its image if its download succeeded, and its price tag if the pit asks for
     * tags. num must be a valid index into isLoads. The view created for each index is reused on
     * later carousel passes.
     */
    @CatchException
    @MainThread
    private void loadItemData(final GoodsCtaBo.GoodsBo goodsBo, final int num) {
        if (itemLayout == null) {
            return;
        }
        String itemImg = LoadFilter.img2Webp(goodsBo.getItemImgSmall());
        // A failed item hides the whole product layer, and because of that the price tag below is
        // hidden too.
        if (isLoads[num]) {
            itemLayout.setVisibility(VISIBLE);
            ImageView imageView;
            // New views are appended to the end of the cache, so reuse by index assumes items are
            // first shown in ascending order, or at least that the index equals the cache size
            // when a view is created.
            if (itemViews.size() > num) {
                imageView = itemViews.get(num);
            } else {
                imageView = new ImageView(Cxt.get());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                itemViews.add(imageView);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                itemLayout.addView(imageView, layoutParams);
            }
            try {
                if (itemLayout != null) {
                    // The thumbnail is sized to itemLayout's current size, which is 0×0 until that
                    // layout has been measured.
                    int itemViewW = itemLayout.getWidth();
                    int itemViewH = itemLayout.getHeight();
                    ImageLoaderUtils.loadImg(LoadFilter.getThumbnailUrl(itemImg, itemViewW, itemViewH), imageView, itemViewW, itemViewH, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Enter and exit animations run only when there is more than one image, so a single
            // item just appears and stays.
            GoodsAnimsManager.init(imageView).setTime(250L, 1500L, 250L)
                    .setIsExit(itemImageLists.size() > 1)
                    .setIsEnter(itemImageLists.size() > 1)
                    .start();
        } else {
            itemLayout.setVisibility(GONE);
        }
        // isPriceTag 1 turns tags on. The visibility check keeps a tag from appearing over an item
        // whose image failed.
        if (itemPitPositionBo.isPriceTag() == 1 && itemLayout.getVisibility() == VISIBLE) {
            priceLayout.setVisibility(VISIBLE);
            LinearLayout linearLayout;
            // A cached row is updated in place through the ids set in getPriceView; otherwise a
            // new row is built and added to the cache at this index.
            if (priceViews.size() > num) {
                linearLayout = priceViews.get(num);
                updatePrice(linearLayout, goodsBo);
            } else {
                linearLayout = getPriceView(goodsBo);
                priceViews.add(linearLayout);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                priceLayout.addView(linearLayout, layoutParams);
            }
            GoodsAnimsManager.init(linearLayout).setTime(800L, 800L, 800L)
                    .setIsExit(itemImageLists.size() > 1)
                    .start();
        } else {
            priceLayout.setVisibility(GONE);
        }
    }

    /**
     * 获取价格标签布局
     */
    private LinearLayout getPriceView(GoodsCtaBo.GoodsBo goodsBo) {
        // Builds an outer right-aligned row, then a CornerView with a 10dp corner and 5dp side
        // padding, then an inner bottom-aligned row holding the price TextView. The ids let
        // updatePrice find the CornerView and the TextView again.
        int p = PhoneUtils.dpToPx(context, 5);
        int r = p * 2;
        CornerView cornerView = new CornerView(context);
        cornerView.setId(R.id.yj_item_cta_item_price_layout);
        cornerView.setCorner(r);
        cornerView.setPadding(p, 0, p, 0);
        // This local priceLayout shadows the field; it is the inner row, not the class's price
        // layer.
        LinearLayout priceLayout = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setId(R.id.yj_item_cta_item_price_text);
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        priceLayout.setGravity(Gravity.BOTTOM);
        priceLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPrice(cornerView, textView, goodsBo);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        cornerView.addView(priceLayout, layoutParams);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.addView(cornerView, layoutParams2);
        return linearLayout;
    }

    /**
     * Finds the parts by the ids from getPriceView and reformats them for another item, so a
     * cached row can show any item.
     */
    private void updatePrice(LinearLayout linearLayout, GoodsCtaBo.GoodsBo goodsBo) {
        if (linearLayout != null) {
            CornerView cornerView = linearLayout.findViewById(R.id.yj_item_cta_item_price_layout);
            TextView textView = linearLayout.findViewById(R.id.yj_item_cta_item_price_text);
            setPrice(cornerView, textView, goodsBo);
        }
    }

    /**
     * 设置价格标签文字和背景色
     */
    @CatchException
    private void setPrice(CornerView cornerView, TextView textView, GoodsCtaBo.GoodsBo goodsBo) {
        // Both arguments are needed: itemPitPositionBo supplies the tag colours and goodsBo
        // supplies the price.
        if (itemPitPositionBo == null ||  goodsBo == null) {
            return;
        }
        String tagTextColor = this.itemPitPositionBo.getTagTextColor();
        int[] ints = getColors(tagTextColor);
        if (textView != null) {
            String itemPrice = CommonTools.formatDecimal(goodsBo.getItemPrice());
            int color = Color.parseColor("#FC135E");
            // getColors always returns four entries, so this branch always runs. An empty
            // tagTextColor therefore gives {0,0,0,0}, which becomes opaque black.
            if (ints != null && ints.length > 3) {
                color = Color.argb((255 - ints[3]), ints[0], ints[1], ints[2]);
            }
            SpanUtils spanUtils = new SpanUtils()
                    .append("￥").setFontSize(8, true).setForegroundColor(color)
                    .append(itemPrice).setFontSize(12, true).setForegroundColor(color);
            // isItemPriceExtent 1 adds the small 起 suffix after the number; any other value shows
            // the bare price.
            if (goodsBo.isItemPriceExtent() == 1) {
                spanUtils.append("起").setFontSize(8, true).setForegroundColor(color);
            }
            textView.setText(spanUtils.create());
        }
        if (cornerView != null) {
            // If the background colour string cannot be parsed, getColors throws and the tag falls
            // back to a fixed yellow.
            try {
                setViewColor(true, cornerView, getColors(itemPitPositionBo.getTagBgcolor()));
            }catch (Exception e){
                cornerView.setBackgroundColor(Color.parseColor("#FFF83B"));
            }
        }
    }

    /**
     * 设置View颜色 rgba -> argb
     */
    private void setViewColor(boolean type, View view, int[] ints) {
        // The fourth rgba value is inverted for Android alpha: 0 gives 255 (opaque) and 255 gives
        // 0 (transparent). Example: {255,59,48,51} becomes argb(204,255,59,48). type true sets the
        // background; false casts the view to TextView and sets its text colour.
        if (view == null || ints.length <= 3) {
            return;
        }
        if (type) {
            view.setBackgroundColor(Color.argb((255 - ints[3]), ints[0], ints[1], ints[2]));
        } else {
            ((TextView) view).setTextColor(Color.argb((255 - ints[3]), ints[0], ints[1], ints[2]));
        }
    }

    /**
     * Emptying the layers together with their caches makes the next loadItemData build fresh
     * views; clearing only one of the two would leave stale indices.
     */
    private void removeGoodsView() {
        if (itemLayout != null) {
            itemLayout.removeAllViews();
        }
        if (itemViews != null) {
            itemViews.clear();
        }
        if (priceLayout != null) {
            priceLayout.removeAllViews();
        }
        if (priceViews != null) {
            priceViews.clear();
        }
    }

    /**
     * The countdown appears only when showCountdown is 1 and countdown data is present; in every
     * other case it is cancelled and removed.
     */
    private void setCountDownData(int showCountdown) {
        if (showCountdown == 1) {
            if (goodsCtaBo.getCountdownBo() != null) {
                if (mCountDownView == null) {
                    mCountDownView = CTACountDownView.init(context);
                }
                // The view is attached only while it has no parent, so repeated background loads
                // don't add it twice; data and position are refreshed every time.
                if (mCountDownView.getView() != null && mCountDownView.getView().getParent() == null) {
                    mCountDownView.loadView(this);
                }
                mCountDownView.setData(goodsCtaBo);
                mCountDownView.updateCoordinate();
            } else {
                removeCountDownView();
            }
        } else {
            removeCountDownView();
        }
    }

    /**
     * 取消倒计时，并移除倒计时View
     */
    private void removeCountDownView() {
        // The instance is kept after removal and is attached again by a later setCountDownData.
        if (mCountDownView != null) {
            mCountDownView.unsubscribe();
            mCountDownView.removeView(this);
        }
    }

    @Override
    public void onDownloadFinish(int total, int failed, List<String> failedUrls) {

    }

    /**
     * Treats number as the position in itemImageLists. While exactly one image has succeeded, each
     * callback clears the views and stops rotation. The second success starts the carousel; before
     * that, each successful callback shows its own item.
     */
    @Override
    public void onDownloadState(boolean success, String currentUrl, int number) {
        // Records the result only when number fits inside isLoads; the success count is updated
        // either way.
        if (isLoads != null && isLoads.length > 0 && isLoads.length > number) {
            isLoads[number] = success;
        }
        if (success) {
            successNumber++;
        }
        // Example with 3 images whose results are fail, success, success: call 0 changes nothing;
        // call 1 clears the views and shows item 1.
        if (successNumber == 1) {
            removeGoodsView();
            isCarousel = false;
            if (handler != null) {
                handler.removeCallbacks(carousel);
            }
        }
        // In the same example, call 2 brings the count to 2 and starts the carousel from
        // currentIndex 1, so item 2 shows first.
        if (!isCarousel && successNumber > 1) {
            isCarousel = true;
            startCarousel();

        } else if (!isCarousel && success) {
            // Recording the index lets the carousel continue from the item that is actually on
            // screen.
            currentIndex = number;
            if (itemLists.size() > number) {
                loadItemData(itemLists.get(number), number);
            }
        }
    }

    /**
     * 开启轮播
     */
    private void startCarousel() {
        // Picks the next downloaded index after currentIndex, wrapping around to the start, and
        // never picks currentIndex itself. It shows that item and re-posts itself. If no other
        // loaded index exists, it logs, stops, and leaves the current item showing.
        int index = 0;
        boolean b = true;
        // Example: isLoads {true,false,true,false} with currentIndex 2 finds nothing at 3, so the
        // wrap loop below picks index 0.
        if (currentIndex < isLoads.length - 1) {
            b = true;
            for (int i = currentIndex + 1; i < isLoads.length; i++) {
                if (isLoads[i]) {
                    b = true;
                    index = i;
                    break;
                }
                b = false;
                index = 0;
            }
            // The wrap search covers indices below currentIndex only, so the current item is never
            // chosen again by this branch.
            if (!b) {
                b = true;
                for (int i = 0; i < currentIndex; i++) {
                    if (isLoads[i]) {
                        b = true;
                        index = i;
                        break;
                    }
                    b = false;
                    index = 0;
                }
            }
            // Reaching here means fewer than two items are loaded, so the rotation ends.
            if (!b) {
                if (handler != null && carousel != null) {
                    handler.removeCallbacks(carousel);
                }
                YjLog.appInfoLog(TAG, "商品CTA轮播异常，当前轮播下标：" + currentIndex);
                return;
            }
        } else {
            // currentIndex is the last slot, so only earlier slots are searched. With a single
            // slot and currentIndex 0 the loop does not run, b stays true, and index 0 is shown
            // again.
            b = true;
            for (int i = 0; i < currentIndex; i++) {
                if (isLoads.length > i && isLoads[i]) {
                    b = true;
                    index = i;
                    break;
                }
                b = false;
                index = 0;
            }
            if (!b) {
                if (handler != null && carousel != null) {
                    handler.removeCallbacks(carousel);
                }
                YjLog.appInfoLog(TAG, "商品CTA轮播异常，当前轮播下标：" + currentIndex);
                return;
            }
        }
        // isLoads and itemLists are rebuilt together in loadData, but this check stops a stale
        // index from reading past the end of the item list.
        if (itemLists.size() > index) {
            currentIndex = index;
            loadItemData(itemLists.get(index), index);
        } else {
            if (handler != null && carousel != null) {
                handler.removeCallbacks(carousel);
            }
            YjLog.appInfoLog(TAG, "轮播数据异常，发生数组越界，当前下标：" + currentIndex + " 数量大小：" + itemLists.size());
            return;
        }
        if (handler != null && carousel != null) {
            // Rescheduling comes after the item is shown. A null handler, as after onDestroy, ends
            // the chain.
            handler.postDelayed(carousel, 1600L);
        }
    }

    /**
     * 设置CTA数据
     */
    public void setData(GoodsCtaBo.ActivityBo goodsCtaBo) {
        // A null argument is only logged, and the earlier data and views remain as they were.
        if (goodsCtaBo != null) {
            this.goodsCtaBo = goodsCtaBo;
            // The order matters: goodsCtaBo must be set before setContentLayout reads it, and
            // compare must be computed before loadData multiplies design coordinates by it.
            setContentLayout();
            if (goodsCtaBo.getBackgroundOption() == 2) {
                CommonTools.showView(bgOneImgView);
                CommonTools.hideView(bgTwoImgView);
            } else {
                CommonTools.showView(bgTwoImgView);
                CommonTools.hideView(bgOneImgView);
            }
            setBgImgViewData();
            setHotZoneData();
            loadData();
        } else {
            YjLog.appInfoLog(TAG, "setData data not NULL!!!");
        }
    }

    /**
     * 设置热区
     */
    @CatchException
    public void setHotZoneData() {
        // Needs goodsCtaBo to be non-null. With an empty hotspot list this method changes nothing.
        if(EmptyUtils.isNotEmpty(goodsCtaBo.getCtaHotspotInformationBos())){
            List<GoodsCtaBo.ActivityBo.GoodsCtaHotInformationBos> hotZoneItems = goodsCtaBo.getCtaHotspotInformationBos();

            // Hot zones are given in the background's design size; the processor is given that
            // width and height together with the raw entries, and each entry is wrapped unchanged
            // as the data of a HotZone.
            HotZoneModel hotLine =  HotZoneProcessor.of(goodsCtaBo.getBackgroundWidth(),goodsCtaBo.getBackgroundHigh(),hotZoneItems)
                    .setHandler(new HotZoneProcessor.OnDataHandleListener<GoodsCtaBo.ActivityBo.GoodsCtaHotInformationBos>(){
                        @Override
                        public HotZoneModel.HotZone<GoodsCtaBo.ActivityBo.GoodsCtaHotInformationBos> handle(GoodsCtaBo.ActivityBo.GoodsCtaHotInformationBos data) {
                            return  new HotZoneModel.HotZone<GoodsCtaBo.ActivityBo.GoodsCtaHotInformationBos>(data);
                        }
                    }).process();

            // When the processor returns no model, the view's click listener is removed.
            if(hotLine != null){
                HotZoneManager.create(this, hotLine)
                        .setListener(new HotZoneManager.OnHotZoneClickListener() {
                            @Override
                            public void onClickBlack(View v) {
                                YjLog.appInfoLog(TAG,"onClickBlack 点击热区之外的区域");
                                // A tap outside every zone is still reported, with fixed values
                                // and an empty content id.
                                YJReportTrack.trackBannerArea("30", "", "1", "", "");
                            }

                            @Override
                            public void onHotZoneClick(View v, HotZoneModel.HotZone hotZone, int position) {
                                YjLog.appInfoLog(TAG, "onHotZoneClick position = "+position + " hotZone = " +hotZone);
                                int conferenceType = -1;
                                String jumpValue = "";
                                if (hotZone != null && hotZone.getData() instanceof GoodsCtaBo.ActivityBo.GoodsCtaHotInformationBos){
                                    conferenceType = ((GoodsCtaBo.ActivityBo.GoodsCtaHotInformationBos) hotZone.getData()).getConferenceType();
                                    jumpValue = ((GoodsCtaBo.ActivityBo.GoodsCtaHotInformationBos) hotZone.getData()).getConferenceValue();
                                }

                                // Zones with no data, or with an empty jump value, do nothing and
                                // report nothing.
                                if (conferenceType == -1 || TextUtils.isEmpty(jumpValue)){
                                    return;
                                }
                                String contentId = "";
                                String contentType = "";
                                // contentType and contentId are filled only for recognised types;
                                // an unknown type opens nothing but still reports, with both
                                // values empty.
                                if (conferenceType == 0) {//专题
                                    contentType = "专题";
                                    contentId = YJPID.PREFIX_SUB.getKey() + jumpValue;
                                    int itemId = 0;
                                    // The topic page receives the id of the item shown at that
                                    // moment, or 0 when currentIndex is outside itemLists or the
                                    // entry is null.
                                    if (currentIndex < itemLists.size() && itemLists.get(currentIndex) != null){
                                        itemId = itemLists.get(currentIndex).getItemId();
                                    }
                                    ACTLaunch.getInstance().openSubWebViewPush(jumpValue, 0, itemId, false, false, "");
                                } else if (conferenceType == 1) {//商品

                                    try {
                                        // A non-numeric value for a product jump is logged, and
                                        // the click is reported with empty content fields.
                                        int itemId = Integer.parseInt(jumpValue);
                                        contentType = "商品";
                                        contentId = YJPID.PREFIX_ITEM.getKey() + itemId;
                                        ACTLaunch.getInstance().openItemDetailById(itemId);
                                    } catch(Exception e) {
                                        YjLog.appInfoLog(TAG, "initCTALayout String 转 int 失败 >>> jumpValue:" + jumpValue);
                                    }

                                } else if (conferenceType == 2) {//链接
                                    contentType = "链接";
                                    // The link URL is added to the content id only when this check
                                    // is true; otherwise just the prefix is reported.
                                    if (GrayUtils.getInstance().isNotNeverVersion()) {
                                        contentId = YJPID.PREFIX_WEB.getKey() + jumpValue;
                                    } else {
                                        contentId = YJPID.PREFIX_WEB.getKey();
                                    }
                                    ACTLaunch.getInstance().openWebUrl(jumpValue);
                                } else if (conferenceType == 8) {//抖音直播
                                    contentType = YJPID.PREFIX_DYLIVE.getValue();
                                    contentId = YJPID.PREFIX_DYLIVE.getKey() + jumpValue;
                                    // The live page is opened with the raw jump value; its content
                                    // type comes from the YJPID prefix's value rather than a
                                    // literal.
                                    ACTLaunch.getInstance().openDouyinLive(jumpValue);
                                } else if (conferenceType == 12) {// 小程序 视频直播推荐
                                    String roomId = jumpValue;
                                    // Types 12, 13 and 14 first fetch the mini program's settings
                                    // by a fixed code ("7", "9" and "10"), then launch it. A
                                    // non-empty error message is shown as a toast, and a response
                                    // without data launches nothing.
                                    new BaseWechatUtils().requestMiniAppletByUrl("7", new BaseYJSubscriber<MiniAppletResponse>() {
                                        @Override
                                        public void doNextError(int errorCode, String msg) {
                                            if(!StringUtils.isNullOrEmpty(msg)) {
                                                CommonTools.showToastMessage(Cxt.get(), msg);
                                            }
                                        }

                                        @Override
                                        public void doNext(MiniAppletResponse bo) {
                                            WxMiniProgramBo data = new WxMiniProgramBo();
                                            if (bo.getData() != null) {
                                                // appCont and shopId are turned into strings by
                                                // concatenation and added with roomId as query
                                                // parameters on the path from the response.
                                                Map<String, String> params = new HashMap<>();
                                                params.put("appCont", Authentication.getInstance().getAuthAppCont() + "");
                                                params.put("shopId", Authentication.getInstance().getShopId() + "");
                                                params.put("roomId", roomId);
                                                //小程序的原始ID
                                                data.setAppId(bo.getData().getWeixinAppId());
                                                //打开页面，buildShareUrl拼接参数
                                                data.setPath(ShareOtherUtils.buildShareUrl(bo.getData().getPath(), params));
                                                //正式版：0、测试版：1、体验版：2
                                                data.setMiniprogramType(bo.getData().getMiniProgramType());
                                                data.setId(bo.getData().getUserName());
                                                ShareOtherUtils.launchMiniProgram(data);
                                            }
                                        }
                                    });
                                } else if (conferenceType == 13) {// 小程序 视频详情推荐
                                    if (EmptyUtils.isNotEmpty(jumpValue)) {
                                        String videoId = jumpValue;
                                        // Same flow as type 12, but the parameter carries the
                                        // video id instead of a room id.
                                        new BaseWechatUtils().requestMiniAppletByUrl("9", new BaseYJSubscriber<MiniAppletResponse>() {
                                            @Override
                                            public void doNextError(int errorCode, String msg) {
                                                if (!StringUtils.isNullOrEmpty(msg)) {
                                                    CommonTools.showToastMessage(Cxt.get(), msg);
                                                }
                                            }

                                            @Override
                                            public void doNext(MiniAppletResponse bo) {
                                                WxMiniProgramBo data = new WxMiniProgramBo();
                                                if (bo.getData() != null) {
                                                    Map<String, String> params = new HashMap<>();
                                                    params.put("appCont", Authentication.getInstance().getAuthAppCont() + "");
                                                    params.put("shopId", Authentication.getInstance().getShopId() + "");
                                                    params.put("videoId", videoId);
                                                    //小程序的原始ID
                                                    data.setAppId(bo.getData().getWeixinAppId());
                                                    //打开页面，buildShareUrl拼接参数
                                                    data.setPath(ShareOtherUtils.buildShareUrl(bo.getData().getPath(), params));
                                                    //正式版：0、测试版：1、体验版：2
                                                    data.setMiniprogramType(bo.getData().getMiniProgramType());
                                                    data.setId(bo.getData().getUserName());
                                                    ShareOtherUtils.launchMiniProgram(data);
                                                }
                                            }
                                        });
                                    }
                                } else if (conferenceType == 14) {//14小程序打开当前小程序内指定页面
                                    // The jump value goes into the request itself as the page
                                    // path, and only appCont and shopId are added to the returned
                                    // path.
                                    new BaseWechatUtils().requestMiniAppletWithPath("10", jumpValue, new BaseYJSubscriber<MiniAppletResponse>() {
                                        @Override
                                        public void doNextError(int errorCode, String msg) {
                                            if(!StringUtils.isNullOrEmpty(msg)) {
                                                CommonTools.showToastMessage(Cxt.get(), msg);
                                            }
                                        }

                                        @Override
                                        public void doNext(MiniAppletResponse bo) {
                                            WxMiniProgramBo data = new WxMiniProgramBo();
                                            if (bo.getData() != null) {
                                                Map<String, String> params = new HashMap<>();
                                                params.put("appCont", Authentication.getInstance().getAuthAppCont() + "");
                                                params.put("shopId", Authentication.getInstance().getShopId() + "");
                                                //小程序的原始ID
                                                data.setAppId(bo.getData().getWeixinAppId());
                                                //打开页面，buildShareUrl拼接参数
                                                data.setPath(ShareOtherUtils.buildShareUrl(bo.getData().getPath(), params));
                                                //正式版：0、测试版：1、体验版：2
                                                data.setMiniprogramType(bo.getData().getMiniProgramType());
                                                data.setId(bo.getData().getUserName());
                                                ShareOtherUtils.launchMiniProgram(data);
                                            }
                                        }
                                    });
                                }
                                // One report per zone click. The event API is used when this check
                                // is true and sends the position as 1-based; otherwise the older
                                // banner tracker is used with the content id alone.
                                if (GrayUtils.getInstance().isNotNeverVersion()) {

                                    YjReportEvent.clickList()
                                            .withPageId("10001")
                                            .withPointId("21702")// CTA模块中点击单个热区
                                            .withContentType(contentType)
                                            .withContentId(contentId)
                                            .withIndex(position + 1)
                                            .withModuleName("CTA")
                                            .send();

                                } else {
                                    // The older tracker reports the same fixed values as an
                                    // outside tap, but with the content id of this zone.
                                    YJReportTrack.trackBannerArea("30", "", "1", contentId, "");
                                }

                            }
                        });
            }else{
                // Clearing the listener stops a listener set by earlier data from handling clicks.
                setOnClickListener(null);
            }
        }
    }
}
