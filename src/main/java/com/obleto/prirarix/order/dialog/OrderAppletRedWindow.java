/*
 * Shows a bottom popup with two ways to share an order to WeChat: as a mini-program card built
 * from the order's share data, or as a plain link through OrderHelper. Tapping the card option
 * fetches the share data and sends a report event. It then reads a stored switch to pick card
 * style A or B, loads the needed bitmaps, inflates the card and hands it to the share utility
 * before the window dismisses itself. The card builders write cardStyle and shareToWeChat reads
 * it, so a card must be built before the share call. toggleVisibility opens or closes the window
 * at the bottom of the activity's decor view.
 */
package com.obleto.prirarix.order.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.GlideCircleBorderTransform;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.image.module.GlideApp;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.config.OrderHelper;
import com.obleto.prirarix.order.entity.OrderShareAppletBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 说明：微信小程序红包分享弹窗
 */
public class OrderAppletRedWindow extends BasePopupWindow {

    /**
     * Passed unchanged to both OrderHelper calls, which identify the order to share.
     */
    public String orderId;
    public int type;

    /**
     * Loaded at most once per window by initTypeface and applied to the price views in both card
     * builders.
     */
    public Typeface typeface;
    /**
     * Stays empty until buildCardA or buildCardB runs; it is then "CardA" or "CardB" and goes to
     * the share utility with the card view.
     */
    public String cardStyle = ""; // 用于记录是哪种红包样式

    public OrderAppletRedWindow(Activity mActivity, String orderId, int type) {
        super(mActivity);
        this.orderId = orderId;
        this.type = type;
    }

    /**
     * 加载价格使用的数字字体
     */
    @CatchException
    private void initTypeface() {
        // The null check means the font asset is read only on the first call for this window
        // instance.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/D-DIN-PRO-600-SemiBold.ttf");
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_applet_red_window;
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        ImageView iconImg = viewHolder.findImageView(R.id.o_applet_red_share_icon);
        TextView iconName = viewHolder.findTextView(R.id.o_applet_red_share_title);
        TextView dismiss = viewHolder.findTextView(R.id.o_applet_window_dimiss);
        final View shareBtn = viewHolder.findRawView(R.id.o_applet_red_share_ly);
        View copyUrl = viewHolder.findRawView(R.id.o_applet_wx_url_ly);

        // Runs before any card is built, because both builders read the typeface field when they
        // style the price text.
        initTypeface();

        VersionBo vo = YJPersonalizedPreference.getInstance().getVersionInfo();
        // When no link is configured, the icon defined in the layout stays; otherwise applet_share
        // is the placeholder while the remote image loads.
        if (StringUtils.isNotEmpty(vo.getOrderCouponShareWXLink())){
            ImageLoaderUtils.loadImg(vo.getOrderCouponShareWXLink(), iconImg, R.drawable.applet_share);
        }

        // A configured name replaces the fixed fallback label "微信小程序".
        if (StringUtils.isNotEmpty(vo.getOrderCouponShareWXName())){
            iconName.setText(vo.getOrderCouponShareWXName());
        } else {
            iconName.setText("微信小程序");
        }

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OrderHelper.fetchShareApplet(mActivity, orderId, type, new Consumer<OrderShareAppletBo>() {
                    @Override
                    public void accept(OrderShareAppletBo orderShareAppletBo) {

                        // Both builders and both bitmap loaders dereference userVo and itemVo with
                        // no checks, so incomplete data returns here and the window stays open
                        // with nothing shared.
                        if(orderShareAppletBo == null || orderShareAppletBo.getData()==null
                                || orderShareAppletBo.getData().userVo == null || orderShareAppletBo.getData().itemVo == null) return;

                        //埋点
                        YjReportEvent.others()
                                .withPageId("80656")
                                .withPointId("26375")
                                .withPointName("微信小程序")
                                .withTextId(orderShareAppletBo.getData().getTextId())
                                .withOrderId(orderId)
                                .withEventName("others")
                                .send();

                        // 分享红包样式
                        Observable.just(YJPersonalizedPreference.getInstance().getShareRedPacketSwitch())
                                .compose(RxLife.bindOnDestroyByContext(mActivity))
                                .subscribeOn(Schedulers.io())
                                .flatMap(new Function<Boolean, Observable<View>>() {
                                    @Override
                                    public Observable<View> apply(Boolean aBoolean) {
                                        // A true switch picks style B, which needs only the item
                                        // image; false picks style A, which needs both the user
                                        // avatar and the item image.
                                        if(aBoolean){
                                            return loadCardBView(orderShareAppletBo);
                                        } else {
                                            return loadCardAView(orderShareAppletBo);
                                        }
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<View>() {
                                    @Override
                                    public void accept(View view) throws Throwable {
                                        if (view != null) {
                                            shareToWeChat(orderShareAppletBo, view);
                                        }
                                        // The window closes after every successful emission,
                                        // whether or not a card view arrived.
                                        dismiss();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        // No card could be built, so the window closes without a
                                        // share.
                                        dismiss();
                                    }
                                });
                    }
                });
            }
        });

        copyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link share is started and the window closes right away, without waiting for
                // any result.
                OrderHelper.shareOrderToWeChat(mActivity, orderId, 1, type);
                dismiss();
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     *  红包卡片生成后发起小程序分享
     */
    public final void shareToWeChat(OrderShareAppletBo orderShareAppletBo, View cardView) {
        // Any exception while reading the share data or starting the share is printed and
        // swallowed, so a failed share gives the user no feedback.
        try {
            OrderShareAppletBo.OrderAppletShare shareVo = orderShareAppletBo.getData();

            String strUrl = shareVo.getLink();
            // The check is a plain substring match, so any occurrence of "shopId" in the link
            // skips the append. Otherwise "&shopId=" is added, which assumes the link already has
            // a query string; for example "page?a=1" with shop 42 becomes "page?a=1&shopId=42".
            if (!strUrl.contains("shopId")){
                strUrl +="&shopId="+ Authentication.getInstance().getShopId();
            }

            ShareBo bo = new ShareBo();
            bo.setTitle(shareVo.getTitle());
            bo.setDesc(shareVo.getText());
            bo.setImg(shareVo.getLinkImg());
            // The inflated card is passed on as a view. It has no parent, and cardStyle tells the
            // share utility which layout it came from.
            bo.setOrderAppletView(cardView);
            bo.setUrl(strUrl);
            bo.setBitmapID(R.drawable.logo);

            ShareOtherUtils.shareWechatMiniProgramPage(bo, shareVo.getUserName(), shareVo.getPath(), shareVo.getAppid(), cardStyle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 加载红包样式A的小程序分享卡片
     */
    public final Observable<View> loadCardAView(OrderShareAppletBo orderShareAppletBo){
        // zip emits one card only after both bitmaps arrive, and an error from either source fails
        // the whole chain. Subscription to the sources happens on the main thread. The 500 ms
        // delay moves the emission onto RxJava's computation scheduler until the caller's
        // observeOn brings it back to the main thread.
        return Observable.zip(loadUserBitmap(orderShareAppletBo), loadItemBitmap(orderShareAppletBo), new BiFunction<Bitmap, Bitmap, View>() {
            @Override
            public View apply(Bitmap user, Bitmap item) {
                return buildCardA(orderShareAppletBo, user, item);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns null if the activity is finishing. Otherwise it inflates layout A, fills the name,
     * description, price, selling-point label and corner badge, and loads the two bitmaps into
     * their image views through Glide.
     */
    public final View buildCardA(OrderShareAppletBo orderShareAppletBo, Bitmap user, Bitmap item) {
        //activity 正在结束时不再生成卡片
        if (mActivity.isFinishing()) return null;

        // Set before inflation, so shareToWeChat reports style A for this card.
        cardStyle = "CardA";
        View rootView = View.inflate(mActivity, R.layout.yj_order_applet_red_envelope, null);

        //大节点
        ImageView imageView = rootView.findViewById(R.id.cl_show_img);
        ConstraintLayout clShowLayout = rootView.findViewById(R.id.cl_show_layout);

        //用户头像节点
        ImageView shareHeadIcon = rootView.findViewById(R.id.o_share_applet_headicon);
        TextView shareName = rootView.findViewById(R.id.o_share_applet_name);
        TextView shareDesc = rootView.findViewById(R.id.o_share_applet_desc);

        //商品节点
        TextView shareLabel = rootView.findViewById(R.id.o_share_applet_item_label);
        ImageView shareItemIcon = rootView.findViewById(R.id.o_share_applet_itemicon);
        TextView shareItemPrice = rootView.findViewById(R.id.o_share_applet_itemprice);
        TextView shareItemPriceOrig = rootView.findViewById(R.id.o_share_applet_itemprice_obleto);
        ImageView shareItemSale = rootView.findViewById(R.id.o_share_applet_itemsale);

        //设置节点属性
        //大图片、小卡片样式控制
        clShowLayout.setVisibility(View.VISIBLE);
        // Layout A holds both a large-image block and a small-card block; only the small card is
        // shown here.
        imageView.setVisibility(View.GONE);

        //价格设置粗体
        shareItemPrice.setTypeface(typeface);
        shareItemPriceOrig.setTypeface(typeface);

        OrderShareAppletBo.OrderAppletShare shareData = orderShareAppletBo.getData();

        // An empty user name or description leaves whatever text the layout defines.
        if (StringUtils.isNotEmpty(shareData.userVo.userName)) {
            shareName.setText(shareData.userVo.userName);

        }
        if (StringUtils.isNotEmpty(shareData.getText())){
            shareDesc.setText(shareData.getText());
        }

        // The price is built as two spans: the currency-unit string at size 14 followed by the
        // price at size 26. For example an itemPrice of "9.9" renders as the unit then "9.9". An
        // empty price leaves the view unchanged.
        if (StringUtils.isNotEmpty(shareData.itemVo.itemPrice)) {
            SpanUtils spanUtils = new SpanUtils();

            spanUtils.append(Cxt.getStr(R.string.rmb_unit_sbc))
                    .setFontSize(14, true)
                    .append(String.valueOf(shareData.itemVo.itemPrice))
                    .setFontSize(26, true);
            shareItemPrice.setText(spanUtils.create());
        }

        //不显示第二个价格
        shareItemPriceOrig.setVisibility(View.GONE);

        //卖点文案
        if (StringUtils.isNotEmpty(shareData.itemVo.sellingPointDesc)) {
            // The label is hidden when there is no selling-point text, so the card shows no empty
            // badge.
            shareLabel.setText(shareData.itemVo.sellingPointDesc);
            shareLabel.setVisibility(View.VISIBLE);
        } else {
            shareLabel.setVisibility(View.GONE);
        }

        //商品类型为1时显示角标
        if (shareData.itemVo.itemCategory == 1){
            // Only itemCategory 1 shows the sale corner image; every other value hides it.
            shareItemSale.setVisibility(View.VISIBLE);
        } else {
            shareItemSale.setVisibility(View.GONE);
        }

        //头像图片裁成圆形
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // The avatar is already a decoded bitmap, so both Glide caches are bypassed and it is
        // drawn through the circular border transform with no fade animation.
        GlideApp.with(shareHeadIcon.getContext())
                .load(user)
                .apply(options)
                .transform(new GlideCircleBorderTransform(shareHeadIcon.getContext(), 0, R.color.white))
                .dontAnimate()
                .into(shareHeadIcon);

        //商品图片设置圆角
        GlideApp.with(shareItemIcon.getContext())
                .load(item)
                .apply(new RequestOptions().transforms(new RoundedCorners(DpUtil.dp2px(4))))
                .into(shareItemIcon);
        // The returned view is inflated without a parent and is not attached to any window here.
        return rootView;
    }

    /**
     * Loads only the item bitmap and maps it to a style B card. Thread handling and the 500 ms
     * delay match loadCardAView.
     */
    public final Observable<View> loadCardBView(OrderShareAppletBo orderShareAppletBo){
        return loadItemBitmap(orderShareAppletBo).map(new Function<Bitmap, View>() {
            @Override
            public View apply(Bitmap bitmap) {
                return buildCardB(orderShareAppletBo, bitmap);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns null if the activity is finishing. Otherwise it builds style B: item name, a price
     * in the numeric typeface, a hidden original price and a rounded item image.
     */
    public final View buildCardB(OrderShareAppletBo orderShareAppletBo, Bitmap bitmap) {
        //activity 正在结束时不再生成卡片
        if (mActivity.isFinishing()) return null;
        cardStyle = "CardB";

        View rootView = View.inflate(mActivity, R.layout.yj_order_applet_red_envelope_new, null);

        //大节点
        View detailLayout = rootView.findViewById(R.id.cl_item_layout);

        //商品节点
        ImageView shareItemIcon = rootView.findViewById(R.id.iv_item);
        TextView shareItemName = rootView.findViewById(R.id.tv_item_name);
        TextView shareItemPrice = rootView.findViewById(R.id.tv_sale_price);
        TextView shareItemPriceOrig = rootView.findViewById(R.id.tv_origin_price);

        //设置节点属性
        OrderShareAppletBo.OrderAppletShare shareData = orderShareAppletBo.getData();
        // Gives the item block a white background with radius 3, built in code rather than taken
        // from the layout.
        detailLayout.setBackground(new ShapeBuilder().setSolidColorRes(R.color.white).setRadius(3).build());

        // Unlike the other fields, the name is set without an empty check, so a null name shows an
        // empty text view.
        shareItemName.setText(shareData.itemVo.itemName);

        if (StringUtils.isNotEmpty(shareData.itemVo.itemPrice)) {
            SpanUtils spanUtils = new SpanUtils();

            // The unit string goes at size 12 and the price at size 18, both in the loaded numeric
            // typeface.
            spanUtils.append(Cxt.getStr(R.string.deal_yuan))
                    .setFontSize(12, true)
                    .setTypeface(typeface)
                    .append(String.valueOf(shareData.itemVo.itemPrice))
                    .setFontSize(18, true)
                    .setTypeface(typeface);
            shareItemPrice.setText(spanUtils.create());
        }

        //不显示划线价
        shareItemPriceOrig.setVisibility(View.GONE);

        //商品图片设置圆角
        GlideApp.with(shareItemIcon.getContext())
                .load(bitmap)
                .apply(new RequestOptions().transforms(new RoundedCorners(DpUtil.dp2px(4))))
                .into(shareItemIcon);

        return rootView;
    }

    /**
     * 加载用户头像，没有头像地址时使用默认图
     * @param orderShareAppletBo   小程序分享数据
     */
    @NotNull
    public final Observable<Bitmap> loadUserBitmap(OrderShareAppletBo orderShareAppletBo){
        // Emits exactly one bitmap: the bundled default avatar when userImage is null or empty.
        // Otherwise the emitter is handed to downloadBitmap, which drives the emissions for the
        // remote image.
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                if(TextUtils.isEmpty(orderShareAppletBo.getData().userVo.userImage)){
                    Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.icon_new2018cirle);
                    // Emits only while the subscriber is still attached, for example after the
                    // activity's lifecycle binding has disposed the chain.
                    if(!emitter.isDisposed()){
                        emitter.onNext(bitmap);
                        emitter.onComplete();
                    }
                }else {
                    YJApiNetTools.getInstance().downloadBitmap(orderShareAppletBo.getData().userVo.userImage, emitter);
                }
            }
        });
    }

    @NotNull
    public final Observable<Bitmap> loadItemBitmap(OrderShareAppletBo orderShareAppletBo){
        // Same pattern as loadUserBitmap: the square placeholder is used when itemImage is null or
        // empty, and the download path otherwise.
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                if(TextUtils.isEmpty(orderShareAppletBo.getData().itemVo.itemImage)){
                    Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.placeholde_square);
                    if(!emitter.isDisposed()){
                        emitter.onNext(bitmap);
                        emitter.onComplete();
                    }
                }else {
                    YJApiNetTools.getInstance().downloadBitmap(orderShareAppletBo.getData().itemVo.itemImage,emitter);
                }
            }
        });
    }

    /**
     * Anchors to the decor view with zero offsets so the popup sits at the bottom of the activity
     * window.
     */
    public void toggleVisibility() {
        if (!isShowing()) {
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }
}
