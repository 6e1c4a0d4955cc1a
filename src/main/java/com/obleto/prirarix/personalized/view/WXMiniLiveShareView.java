/*
 * Share card for a live stream. It inflates its layout into itself; bindShare then passes the
 * share image, a 212x170 dp size and a transparent placeholder to ImageLoaderUtils.loadImg for the
 * background ImageView. The completion action it hands over runs the caller's callback.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ShareBo;

import io.reactivex.rxjava3.functions.Action;

/**
 * des: 微信小程序直播分享View
 */
public class WXMiniLiveShareView extends RelativeLayout {

    public Context context;
    public ImageView backgroundView;
    public Action callback;
    public ShareBo share;

    public WXMiniLiveShareView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WXMiniLiveShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public WXMiniLiveShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The completion action reads the callback field when it runs, so it calls whichever callback
     * was bound most recently.
     */
    public void bindShare(ShareBo share, Action callback) {
        this.share = share;
        this.callback = callback;
        //加载分享背景图，加载完成后执行回调
        ImageLoaderUtils.loadImg(share.getAppletImg(), backgroundView, CommonTools.dpToPx(212), CommonTools.dpToPx(170), R.drawable.transparent, new Action() {
            @Override
            public void run() throws Throwable {
                WXMiniLiveShareView.this.callback.run();
            }
        });
    }

    public final void initView(){
        // Inflated with this as parent, so the layout's views become children of this view; each
        // constructor stores context before calling this.
        View v = LayoutInflater.from(context).inflate(R.layout.yj_found_layout_live_share_custom_view,this);
        backgroundView = (ImageView) v.findViewById(R.id.iv_live_share_bg);
    }
}
