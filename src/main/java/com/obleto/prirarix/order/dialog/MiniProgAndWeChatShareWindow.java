/*
 * A bottom popup that lets the user share an order in one of two ways: as a WeChat mini-program
 * card or as a WeChat web-page link. initView wires the buttons. The mini-program button loads the
 * item bitmap, or a placeholder, and builds a detached card view from the share data. It then
 * passes that view to shareMiniProg on the main thread. The link button builds a web share from
 * the H5 fields directly. While the popup is open, the activity window is dimmed to 0.4;
 * dismissing it by any path restores 1.0.
 */
package com.obleto.prirarix.order.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.RequestOptions;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.image.module.GlideApp;
import com.prirarix.yunjicore.transform.CornerTransform;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.OrderAfterPayShareBo.OrderAfterPayShareData;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class MiniProgAndWeChatShareWindow extends BasePopupWindow {

    /**
     * Both click handlers read this field when they are clicked, not when the popup is built, so
     * reassigning it after construction changes what gets shared.
     */
    public OrderAfterPayShareData shareData;
    /**
     * initTypeface sets this once, and fillShareView reuses it for both parts of the price text.
     */
    public Typeface typeface;

    public MiniProgAndWeChatShareWindow(Activity mActivity, OrderAfterPayShareData shareData){
        super(mActivity);
        this.shareData = shareData;
    }

    public void toggleShowing(){
        if (!isShowing()){
            // Anchors the popup to the activity's decor view at the bottom edge with no offset.
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void initView(GenericViewHolder genericViewHolder) {
        // Dims the activity behind the popup; the dismiss listener set at the end of this method
        // undoes it.
        setDimAmount(0.4f);
        ImageView appletRedShareIcon = genericViewHolder.findImageView(R.id.o_applet_red_share_icon);
        TextView appletRedShareTitle =  genericViewHolder.findTextView(R.id.o_applet_red_share_title);
        TextView appletWindowDimiss =  genericViewHolder.findTextView(R.id.o_applet_window_dimiss);
        View llRedShare = genericViewHolder.findRawView(R.id.o_applet_red_share_ly);
        View appletWxUrlLy = genericViewHolder.findRawView(R.id.o_applet_wx_url_ly);
        initTypeface();
        // The version config supplies an optional icon URL and title; when the title is empty, a
        // built-in label is used instead.
        VersionBo versionBo = YJPersonalizedPreference.getInstance().getVersionInfo();
        if (StringUtils.isNotEmptyObject(versionBo.getOrderCouponShareWXLink())){
            ImageLoaderUtils.loadImg(versionBo.getOrderCouponShareWXLink(), appletRedShareIcon, R.drawable.applet_share);
        }
        if (StringUtils.isNotEmptyObject(versionBo.getOrderCouponShareWXName())){
            appletRedShareTitle.setText(versionBo.getOrderCouponShareWXName());
        } else {
            appletRedShareTitle.setText("微信小程序");
        }

        llRedShare.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The popup closes before the asynchronous work starts, so the share itself
                // happens later, inside the subscription.
                dismiss();
                createShareView(shareData)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<View>(){

                            @Override
                            public void accept(View view) throws Throwable {
                                if (view == null){
                                    return;
                                }
                                shareMiniProg(shareData, view);

                            }
                        }, new Consumer<Throwable>(){

                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });

        appletWxUrlLy.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                dismiss();
                if (shareData == null){
                    return;
                }
                // Builds a plain web-page share from the H5 URL, title, text and image, with the
                // app logo as the bitmap resource.
                ShareBo shareBo = new ShareBo();
                shareBo.setTitle("" + shareData.shareTitle);
                shareBo.setDesc("" + shareData.shareText);
                shareBo.setImg("" + shareData.shareImg);
                shareBo.setUrl("" + shareData.h5ShareUrl);
                shareBo.setBitmapID(R.drawable.logo);
                ShareOtherUtils.shareToWechat(Cxt.get(), shareBo, 1);
            }
        });

        appletWindowDimiss.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss() {
                // Runs on every dismiss path (either button or the close text) and resets the dim
                // set at the start of initView.
                setDimAmount(1.0f);
            }
        });
    }

    /**
     * loadItemBitmap emits one bitmap, and map inflates and fills the card from it; subscribeOn
     * runs both steps on the main thread. delay then holds the result for 500 ms and, by RxJava's
     * default, emits it on the computation scheduler. This is why the caller switches back with
     * observeOn before sharing.
     */
    public final Observable<View> createShareView(OrderAfterPayShareData shareData){
        return loadItemBitmap(shareData).map(new Function<Bitmap, View>(){

                @Override
                public View apply(Bitmap bitmap) {
                    return fillShareView(shareData, bitmap);
                }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .delay(500, TimeUnit.MILLISECONDS);
    }

    @NotNull
    public final Observable<Bitmap> loadItemBitmap(OrderAfterPayShareData shareData){
        // With no item image, it emits the decoded placeholder and completes. Otherwise it hands
        // the emitter to downloadImageWithFallback, along with the same placeholder id.
        return Observable.create(new ObservableOnSubscribe<Bitmap>(){
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // Without an item image, fall back to the placeholder drawable
                if (TextUtils.isEmpty(shareData.itemImg)){
                    Bitmap mResultBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.placeholde_square);
                    // Skips emitting once the subscriber has been disposed.
                    if(!emitter.isDisposed()){
                        emitter.onNext(mResultBitmap);
                        emitter.onComplete();
                    }
                } else {
                    YJApiNetTools.getInstance().downloadImageWithFallback(mActivity, R.drawable.placeholde_square, shareData.itemImg, emitter);
                }
            }
        });
    }

    public final View fillShareView(OrderAfterPayShareData shareData, Bitmap itemBitmap){
        // Returns no view if the activity is finishing or there is no share data.
        if (mActivity.isFinishing()){
            return null;
        }
        if (shareData == null){
            return null;
        }

        // Inflated with no parent, so this card is never shown in the popup; it is only passed on
        // as part of the share.
        View fillView = View.inflate(mActivity, R.layout.yj_order_applet_red_envelope_new, null);

        ImageView clShowImg = fillView.findViewById(R.id.cl_show_img);
        ConstraintLayout clShowLayout = (ConstraintLayout) fillView.findViewById(R.id.cl_show_layout);
        View clItemLayout = fillView.findViewById(R.id.cl_item_layout);
        ImageView itemImageView = (ImageView) fillView.findViewById(R.id.iv_item);
        TextView tvItemName = (TextView) fillView.findViewById(R.id.tv_item_name);
        TextView tvSalePrice = (TextView) fillView.findViewById(R.id.tv_sale_price);
        TextView tvOriginPrice = (TextView) fillView.findViewById(R.id.tv_origin_price);

        // A showItemImg value of 1 selects the item card with name and price; any other value
        // hides that layout and shows only the bitmap. Both branches round the image corners by 4
        // dp.
        if (shareData.showItemImg == 1){
            clShowLayout.setVisibility(View.VISIBLE);
            clShowImg.setVisibility(View.GONE);

            clItemLayout.setBackground(new ShapeBuilder().solidColorRes(R.color.white).cornerRadius(3).build());

            tvItemName.setText(shareData.itemName);
            // The price is built from two spans: the currency label at size 12 and the number at
            // size 20, both in the loaded typeface. If the price is empty, the sale price view
            // keeps its layout text.
            if (StringUtils.isNotEmptyObject(shareData.itemPrice)) {
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append(Cxt.getStr(R.string.deal_yuan)).setFontSize( 12, true).setTypeface(typeface)
                    .append(String.valueOf(shareData.itemPrice)).setFontSize( 20, true).setTypeface(typeface);
                tvSalePrice.setText(spanUtils.create());
            }
            // The original price is hidden in every case.
            tvOriginPrice.setVisibility(View.GONE);
            GlideApp.with(itemImageView.getContext())
                    .load(itemBitmap)
                    .apply(new RequestOptions().transform(new CornerTransform(itemImageView.getContext(), DpUtil.dp2px(4))))
                    .into(itemImageView);
        } else {
            clShowLayout.setVisibility(View.GONE);
            clShowImg.setVisibility(View.VISIBLE);
            GlideApp.with(clShowImg.getContext())
                .load(itemBitmap)
                .apply(new RequestOptions().transform(new CornerTransform(clShowImg.getContext(), DpUtil.dp2px(4))))
                .into(clShowImg);
        }

        return fillView;
    }

    @CatchException
    private void initTypeface(){
        // Loads the font from assets only while the field is unset, so repeated initView calls
        // reuse it.
        if (typeface == null){
            typeface =Typeface.createFromAsset( Cxt.get().getAssets(), "fonts/D-DIN-PRO-600-SemiBold.ttf");
        }
    }

    public void setDimAmount(float value){
        // Changes the activity window, not the popup, and writes the attributes back so the new
        // dim value takes effect.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.dimAmount = value;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public int setLayoutId() {
        // This is the popup's own layout; the shared card uses a separate layout, inflated in
        // fillShareView.
        return R.layout.yj_order_applet_red_window;
    }

    public final void shareMiniProg(OrderAfterPayShareData shareData, View orderView) {
        try {
            String h5ShareUrl = shareData.h5ShareUrl;
            // Make sure the shared link carries the current shop id
            if (!h5ShareUrl.contains("shopId")){
                String shopId = String.valueOf(Authentication.getInstance().getShopId());
                h5ShareUrl = h5ShareUrl+ "&shopId=" +shopId;
            }

            ShareBo shareBo = new ShareBo();
            shareBo.setTitle(shareData.shareTitle);
            shareBo.setDesc(shareData.shareText);
            shareBo.setImg(shareData.shareAppletImg);
            shareBo.setOrderAppletView(orderView);
            shareBo.setUrl(h5ShareUrl);
            shareBo.setBitmapID(R.drawable.logo);
            // Attaches the filled card view through setOrderAppletView and shares with the applet
            // SDK id, share path and WeChat app id from the share data.
            ShareOtherUtils.shareWechatMiniProgramPage(shareBo, shareData.appletSdkId, shareData.appletShareUrl, shareData.wechatAppId, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
