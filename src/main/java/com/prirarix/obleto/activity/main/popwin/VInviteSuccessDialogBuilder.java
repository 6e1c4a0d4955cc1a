/*
 * Loads home-popup data off the main thread and, as one step in a popup queue, shows an
 * invite-success dialog built from it. getDataObservable fetches the response on the io scheduler
 * and delivers it on the main thread. The queue then passes that response and a PopChain to
 * build2. build2 either skips to the next popup at once or fills and shows the dialog. Dismissing
 * the dialog, by any route, is what moves the chain on. The dialog and the loading dialog are
 * created lazily and reused, so later build2 and saveImage calls share them.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.bo.ImageDialogBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.tip.YJDialog;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

/**
 * 邀请注册成功弹窗
 */
public class VInviteSuccessDialogBuilder implements PopWinNetBuilder<ImageDialogBo> {

    /**
     * Taken from the provider once in the constructor. saveImage casts it to FragmentActivity, so
     * the provider must supply one.
     */
    public Activity activity;
    public MainContract.IPopWinProvider provider;
    /**
     * Created on the first build2 that gets past the data guard and reused afterwards. Its views
     * are looked up again on each call.
     */
    public YJDialog dialog;
    /**
     * Created by the first save attempt and reused by every later save. It stays null until then,
     * so the error paths check it before dismissing.
     */
    public LoadingDialog loadingDialog;

    public VInviteSuccessDialogBuilder(MainContract.IPopWinProvider provider){
        this.provider = provider;
        this.activity = provider.getContext();
    }

    @Override
    public Observable<ImageDialogBo> getDataObservable() {
        // The request runs on the io scheduler and is observed on the main thread, so build2
        // receives data on the thread that may touch the dialog's views.
        String url = URIConstants.getHomeOpenPopupUrl();
        return new MainModel().createObservable(url, ImageDialogBo.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void build2(ImageDialogBo obj, @NotNull PopChain chain) {
        // A null response, null data or an empty background image URL skips this dialog.
        // chain.next() is called immediately and nothing is shown.
        if (obj == null || obj.getData() == null || !EmptyUtils.isNotEmpty(obj.getData().getBgImg())) {
            chain.next();
            return;
        }
        // The dialog spans the full screen width with 0.7 dimming behind it. Only the first call
        // builds it; later calls refill the same instance.
        if (dialog == null){
            dialog = YJDialog.createBuilder(activity)
                    .setCustomLayoutId(R.layout.layout_v1_invite_success_dialog)
                    .setWidthPx(CommonTools.getScreenWidth(activity))
                    .setGravity(Gravity.CENTER)
                    .setDimAmount(0.7f)
                    .create();
        }
        ImageView ivBg = (ImageView) dialog.findViewById(R.id.ivBg);
        TextView tvSave = (TextView) dialog.findViewById(R.id.tvSave);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        final ImageView tvConfirm = (ImageView) dialog.findViewById(R.id.tvConfirm);
        ImageView ivMainHeader = (ImageView) dialog.findViewById(R.id.ivMainHeader);
        TextView tvName = (TextView) dialog.findViewById(R.id.tvName);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvContent2 = (TextView) dialog.findViewById(R.id.tvContent2);
        LinearLayout subHeadersLy = (LinearLayout) dialog.findViewById(R.id.subHeadersLy);
        View rootContent = dialog.findViewById(R.id.rootContent);
        View clContent = dialog.findViewById(R.id.clContent);
        // Any touch event that reaches the root dismisses the dialog. Returning false leaves the
        // event unconsumed. Clickable children take their own touches, so they never reach this
        // listener.
        rootContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                return false;
            }
        });

        // 拦截图片点击，避免触发外层关闭
        CommonTools.setClickListener(ivBg, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {

            }
        });

        //图片按比例缩放
        ImageLoaderUtils.downLoadBitmap(activity, obj.getData().getBgImg(), new ImageLoaderUtils.OnLoadBitmapListener() {
            @Override
            public void onLoad(@Nullable Bitmap resource) {
                // A null bitmap leaves every view as inflated. The dialog below is still shown,
                // just without this content filled in.
                if(resource !=null){
                    // The image view is resized to the bitmap's aspect ratio before the drawable
                    // is set, so the image appears at its final size.
                    fitImageToScreen(ivBg, resource.getWidth(), resource.getHeight());
                    ivBg.setImageDrawable(new BitmapDrawable(activity.getResources(), resource));
                    tvSave.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.VISIBLE);
                    // The confirm button is shown only when there is a jump target. Its image
                    // comes from getButtonImg, with a bundled drawable as the fallback.
                    if(EmptyUtils.isNotEmpty(obj.getData().getJumpVal())){
                        tvConfirm.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.setImageDefault(obj.getData().getButtonImg(), tvConfirm, R.drawable.btn_invite_v1_dialog);
                    }
                    if(EmptyUtils.isNotEmpty(obj.getData().getSharerHeadUrl())){
                        ImageLoaderUtils.loadCircle(obj.getData().getSharerHeadUrl(), ivMainHeader,R.drawable.icon_new2018cirle);
                    }
                    tvName.setText(obj.getData().getSharerName());
                    if(EmptyUtils.isNotEmpty(obj.getData().getText())){
                        // This builds the label text, then a 6dp gap, then the count in bold red,
                        // then another gap and "位". For example, text "已邀请" with num 3 renders
                        // "已邀请 3 位" with only the 3 highlighted. The else branch uses INVISIBLE,
                        // so the line keeps its space.
                        SpanUtils spanUtils = new SpanUtils()
                                .append(obj.getData().getText())
                                .setFontSize(15, true)
                                .appendSpace(DpUtil.dp2px(6))
                                .append(obj.getData().getNum() + "")
                                .setForegroundColor(ResUtils.getColor(R.color.c_FF0000))
                                .setBold()
                                .appendSpace(DpUtil.dp2px(6))
                                .append("位");
                        tvContent.setText(spanUtils.create());
                        tvContent.setVisibility(View.VISIBLE);
                    }else{
                        tvContent.setVisibility(View.INVISIBLE);
                    }
                    if(EmptyUtils.isNotEmpty(obj.getData().getTotalText())){
                        SpanUtils spanUtils = new SpanUtils()
                                .append(obj.getData().getTotalText())
                                .setFontSize(15, true)
                                .appendSpace(DpUtil.dp2px(6))
                                .append(obj.getData().getTotalNum() + "")
                                .setForegroundColor(ResUtils.getColor(R.color.c_FF0000))
                                .setBold()
                                .appendSpace(DpUtil.dp2px(6))
                                .append("位");
                        tvContent2.setText(spanUtils.create());
                        tvContent2.setVisibility(View.VISIBLE);
                    }else{
                        tvContent2.setVisibility(View.INVISIBLE);
                    }
                    // The old children are cleared first because the dialog is reused. Without
                    // this, each build2 would append another row of avatars.
                    subHeadersLy.removeAllViews();
                    // At most six avatars are drawn, whatever the list size. With 4 URLs the loop
                    // adds 4 views; with 9 it adds the first 6. Every avatar after the first gets
                    // a -4dp left margin, so they overlap.
                    for(int i=0; i<6; i++){
                        if(i<obj.getData().getUrls().size()){
                            ImageView ivSubHeader = new ImageView(activity);
                            ivSubHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DpUtil.dp2px(31), DpUtil.dp2px(31));
                            if(i !=0){
                                layoutParams.setMargins(DpUtil.dp2px(-4), 0, 0, 0);
                            }
                            ivSubHeader.setLayoutParams(layoutParams);
                            subHeadersLy.addView(ivSubHeader);
                            ivSubHeader.setPadding(DpUtil.dp2px(1), DpUtil.dp2px(1), DpUtil.dp2px(1), DpUtil.dp2px(1));

                            // The white background shows through the 1dp padding, drawing a thin
                            // edge around each 31dp avatar.
                            ivSubHeader.setBackground(new ShapeBuilder()
                                    .setShape(1)
                                    .setSolidColor(R.color.white)
                                    .build());
                            ImageLoaderUtils.loadCircle(obj.getData().getUrls().get(i), ivSubHeader, R.drawable.icon_new2018cirle);
                        }
                    }
                    // The ellipsis depends on getNum, not on how many URLs were drawn. num 8 with
                    // 3 URLs gives three avatars followed by "...". num 6 gives no ellipsis.
                    if(obj.getData().getNum() >6){
                        TextView textView = new TextView(activity);
                        textView.setTextSize(20);
                        textView.setTextColor(ResUtils.getColor(R.color.white));
                        textView.setText("...");
                        textView.setMaxLines(1);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(DpUtil.dp2px(6), 0,0,0);
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        textView.setLayoutParams(layoutParams);
                        subHeadersLy.addView(textView);
                    }
                }
            }
        });

        // This captures clContent, the inner content view, not the touch-dismissable root.
        CommonTools.setClickListener(tvSave, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                saveImage(clContent);
                YjReportEvent.others().withPageId("10001").withPointId("32079").send();
            }
        });

        CommonTools.setClickListener(ivClose, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                dialog.dismiss();
            }
        });

        // The dialog is dismissed before the URL opens, so the dismiss listener advances the chain
        // first.
        CommonTools.setClickListener(tvConfirm, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                dialog.dismiss();
                ACTLaunch.getInstance().openWebUrl(obj.getData().getJumpVal());
                YjReportEvent.others().withPageId("10001").withPointId("32078").send();
            }
        });
        // This is registered on every build2 call and replaces the previous listener. Dismissal
        // therefore advances the chain captured by the current call. Close, confirm and outside
        // touches all reach it through dismiss().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                chain.next();
            }
        });
        // The dialog is shown right away, even though the bitmap may still be loading. The
        // exposure event is sent once per build2 call that shows the dialog.
        dialog.show();

        YjReportEvent.exposure().withPageId("10001").withPointId("32077").send();
    }

    /**
     * If the storage permission is denied, nothing happens. If granted, the view is captured and
     * written to a PNG. The loading dialog appears when the write observer subscribes and is
     * hidden on completion or error.
     */
    @SuppressLint("CheckResult")
    public final void saveImage(View rootView) {
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity)activity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        try {
                            // The file name is the current epoch milliseconds followed by ".png".
                            // Saves made within the same millisecond would therefore share a name.
                            ImageUtils.encodeBitmapToFile(this.captureView(rootView), System.currentTimeMillis() + ".png", false).subscribe(
                                    new Observer<String>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                            if(loadingDialog == null){
                                                loadingDialog = new LoadingDialog(activity);
                                            }
                                            if(!loadingDialog.isShowing()){
                                                loadingDialog.show();
                                            }
                                        }

                                        @Override
                                        public void onNext(@NonNull String path) {
                                            // The saved path is handed to the media scanner before
                                            // the success toast is shown.
                                            CommonTools.scanMediaFile(Cxt.get(), Uri.parse(path));
                                            CommonTools.showGlobalToastMessage("保存成功");
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            CommonTools.showGlobalToastMessage("保存失败");
                                            if(loadingDialog !=null && loadingDialog.isShowing()){
                                                loadingDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onComplete() {
                                            loadingDialog.dismiss();
                                        }
                                    }
                            );
                        } catch (Exception e) {
                            // This catches exceptions thrown synchronously while capturing or
                            // subscribing. It logs them and hides the loading dialog if one is
                            // showing.
                            e.printStackTrace();
                            if(loadingDialog !=null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        }
                    }
                });
    }

    public Bitmap captureView(View view) {
        // This delegates to BitmapTools.viewToBitmap with the flag set to true.
        return BitmapTools.viewToBitmap(view, true);
    }

    public final void fitImageToScreen(ImageView imageView, int width, int height) {
        // The target width is the screen width minus 54dp on each side. For a 1080px screen at
        // density 3, that is 1080 - 2 * 162 = 756px.
        int targetWidth = PhoneUtils.getScreenWidth(activity) - PhoneUtils.dpToPx(activity, 54) * 2;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The height keeps the bitmap's aspect ratio using integer division. A 600x900 bitmap
        // gives 900 * 756 / 600 = 1134px.
        int targetHeight = (height * targetWidth) / width;
        params.height = targetHeight;
        params.width = targetWidth;
        // The params are applied directly on the main thread. Otherwise they are posted to the
        // view, so the layout change happens on its thread.
        if (CommonTools.isMainThread()) {
            imageView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams finalParams = params;
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setLayoutParams(finalParams);
                }
            });
        }
    }
}
