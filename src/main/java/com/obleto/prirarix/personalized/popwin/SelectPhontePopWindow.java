/*
 * Full-screen popup offering photo, album, video and album-video choices, reporting each tap to a
 * listener as an integer code. Both constructors set the whitelist flag before initData runs. When
 * that flag is on, initData fetches the video whitelist on an io thread, then on the main thread
 * shows or hides the video option and stores the outcome in preferences under isWhite. initView
 * binds the layout's views and routes every click to onClick. The static showAtLocationFor lets
 * the check reply handler reach the base class's showAtLocation.
 */
package com.obleto.prirarix.personalized.popwin;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.YJToast;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 描述： 选择拍照或者相册pop
 *
 */
public class SelectPhontePopWindow extends BasePopupWindow implements View.OnClickListener{

    /**
     * Receives the option code from onClick. It may be null, in which case a tap only dismisses.
     */
    public PopOnItemClickListener itemClickListener;
    public RelativeLayout popLayout;
    public TextView albumButton, cancelButton, takeButton, albumVideoButton, videoButton;
    /**
     * When true, onClick skips its first dismiss so the popup stays up after an option tap.
     */
    public boolean keepOpenOnClick = false;
    /**
     * Overrides the whitelist: when false, updateVideoVisibility always hides the video button.
     */
    public boolean showVideoOption = true;
    public final boolean checkWhitelist;

    public SelectPhontePopWindow(Activity context,boolean checkWhiteList) {
        super(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Must be assigned before initData, which reads it.
        this.checkWhitelist = checkWhiteList;
        initData();
    }

    /**
     * Shows the given window through the base class showAtLocation, via the private
     * superShowAtLocation.
     */
    public static void showAtLocationFor(SelectPhontePopWindow window, View view, int gravity, int x, int y) {
        window.superShowAtLocation(view, gravity, x, y);
    }

    /**
     * 可指定点击后是否保持弹窗
     * @param checkWhiteList 是否检测是否放开视频白名单
     * @param keepOpenOnClick 点击是否自动关闭
     */
    public SelectPhontePopWindow(Activity context, boolean checkWhiteList, boolean keepOpenOnClick) {
        super(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.checkWhitelist = checkWhiteList;
        this.keepOpenOnClick = keepOpenOnClick;
        initData();
    }

    /**
     * Always returns true for the base popup's mask layer option.
     */
    @Override
    public boolean getIsShowMaskLayer() {
        return true;
    }

    /**
     * Saves isWhite as 0 for GONE or INVISIBLE and 1 for any other value. The saved value follows
     * the argument even when the button is forced hidden. For example, with showVideoOption false,
     * passing VISIBLE saves 1 but the button is set to GONE.
     */
    public void updateVideoVisibility(int visibility){
        if( visibility == View.GONE || visibility == View.INVISIBLE ){
            YJPersonalizedPreference.getInstance().saveInt("isWhite", 0);
        }else {
            YJPersonalizedPreference.getInstance().saveInt("isWhite", 1);
        }
        if (showVideoOption) {
            videoButton.setVisibility(visibility);
        } else {
            videoButton.setVisibility(View.GONE);
        }
    }

    public void initData() {

        // Does nothing unless checking is on. The subscription is not kept, so the request cannot
        // be cancelled here.
        if(checkWhitelist){
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) {
                    YJApiNetTools.getInstance().getStringAsync(BaseYJConstants.isVideoWhiteUrl(),emitter);
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseJsonSubscriber<String>() {
                        @Override
                        public void doNext(JSONObject result) {
                            try {
                                YjLog.appInfoLog("SelectPhontePopWindow", "白名单数据====" + result.toString());
                                // isWhite equal to 1 shows the video option. Any other value hides
                                // it.
                                if (result.getJSONObject("data").getInt("isWhite") == 1){
                                    updateVideoVisibility(View.VISIBLE);
                                } else {
                                    updateVideoVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                // A malformed reply stores 0 but leaves the button's current
                                // visibility unchanged.
                                YJPersonalizedPreference.getInstance().saveInt("isWhite", 0 );
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void doNextError(int code, String msg) {
                            // A server-reported error is toasted, then the video option is hidden.
                            new YJToast.Build(mActivity).setMessage(msg).create().show();
                            updateVideoVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request hides the video option without a toast.
                            updateVideoVisibility(View.GONE);
                        }
                    });

        }

    }

    @Override
    public void initView(GenericViewHolder holder) {
        // Each id looked up here must exist in popwin_select_photo, or the listener calls below
        // fail on a null view.
        popLayout = (RelativeLayout)holder.findRawView(R.id.popwin_layout);
        takeButton = holder.findTextView(R.id.pop_phone_take);
        albumButton = holder.findTextView(R.id.pop_phone_album);
        cancelButton = holder.findTextView(R.id.pop_phone_cancle);
        albumVideoButton = holder.findTextView(R.id.pop_phone_album_video);
        videoButton = holder.findTextView(R.id.pop_phone_video);
        videoButton.setOnClickListener(this);
        takeButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        albumVideoButton.setOnClickListener(this);
        popLayout.setOnClickListener(this);
        // The album-video button starts hidden, so code 3 needs the button to be made visible
        // elsewhere.
        albumVideoButton.setVisibility(View.GONE);
        setAnimationStyle(R.style.itemlist_style);

    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_select_photo;
    }

    /**
     * Replaces any earlier listener. Null is allowed because onClick checks it before each call.
     */
    public void setPopOnItemClickListener(PopOnItemClickListener l){
        this.itemClickListener = l;
    }

    /**  拍照 回调类型拍照为0,打开本地文件夹类型为1,2 视频按钮,  3 相册视频,  点击取消按钮,回调为-1 */
    @Override
    public void onClick(View v) {

        int i = v.getId();
        // Dismissal runs before the listener, so the listener sees the popup already closed.
        if(!keepOpenOnClick) {
            dismiss();
        }
        if(i == R.id.pop_phone_video){
            if (itemClickListener != null) {
                itemClickListener.onItemClick(2);
            }
        }else if(i == R.id.pop_phone_take){
            if (itemClickListener != null) {
                itemClickListener.onItemClick(0);
            }

        }else if(i == R.id.pop_phone_album){
            if (itemClickListener != null) {
                itemClickListener.onItemClick(1);
            }

        }else if(i == R.id.pop_phone_album_video){
            if (itemClickListener != null) {
                itemClickListener.onItemClick(3);
            }

        }else if(i == R.id.pop_phone_cancle){
            if (itemClickListener != null) {
                itemClickListener.onItemClick(-1);
            }

        } else if (i == R.id.popwin_layout) {
            // A tap on the background dismisses even when keepOpenOnClick is true. When it is
            // false, dismiss runs twice here.
            dismiss();

        }

    }

    /**
     * Receives the chosen option's code from onClick.
     */
    public  interface  PopOnItemClickListener{
        void  onItemClick(int selcet);
    }

    // Calls the base class's showAtLocation for showAtLocationFor
    private void superShowAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

}
