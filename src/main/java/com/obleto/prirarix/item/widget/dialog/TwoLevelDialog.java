/*
 * Shows a full-screen transparent dialog with one cover image and a close button. After show, a
 * 3-second timer or a tap on the image opens the target described by the ConfigBo stored with
 * showPlan, and the dialog then closes. showPlan has to come before show for the cover image to
 * load. call sets isJump so a timer still pending does nothing. Dismissing cancels the timer and
 * clears the image.
 */
package com.obleto.prirarix.item.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.TwoLevelBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import rx.functions.Action1;

public class TwoLevelDialog extends BaseDialog implements Action1 {

    private ImageView mView;
    /**
     * Volatile because it is written in call and read by the timer runnable.
     */
    private volatile boolean      isJump = false;
    private Context mContext;
    TwoLevelBo.ConfigBo tempBo;

    /**
     * Posted on GoHandler's handler by show; it calls call only while the dialog is visible and no
     * jump has started.
     */
    private Runnable action = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                if(isJump){
                    return;
                }
                call(mView);
            }
        }
    };

    public TwoLevelDialog(@NonNull Context context) {
        super(context, R.style.yj_full_dialog);
        mContext = context;
        initView();
    }

    private void initView() {
        RelativeLayout rlContainer = new RelativeLayout(mContext);
         //图片区域
        ImageView ivContent = new ImageView(mContext);
         //关闭
        ImageView ivClose = new ImageView(mContext);

        ivClose.setImageResource(R.drawable.close_icon);
        // The id lets findViewById below fetch this image through the dialog's content.
        ivContent.setId(R.id.zoom_image_view);
        ivContent.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //设置布局参数
        rlContainer.addView(ivContent, new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(
                PhoneUtils.dpToPx(mContext,30.0f),
                PhoneUtils.dpToPx(mContext,30.0f)
        );
        rlLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//关闭视图靠右对齐
        // The close button's top margin is 20 dp below API 19 and 45 dp from API 19 on; its right
        // margin is 20 dp in both cases.
        if (Build.VERSION.SDK_INT < 19) {
            rlLp.setMargins(0,  PhoneUtils.dpToPx(mContext,20f), PhoneUtils.dpToPx(mContext,20f), 0);
        } else {
            rlLp.setMargins(0,  PhoneUtils.dpToPx(mContext,45f), PhoneUtils.dpToPx(mContext,20f), 0);
        }
        rlContainer.addView(ivClose, rlLp);

        setContentView(rlContainer);
        mView = findViewById(R.id.zoom_image_view);
        // A transparent window background with MATCH_PARENT size lets the container cover the
        // whole screen.
        if(getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isShowing()) {
                    dismiss();
                }
            }
        });
        CommonTools.setOnClickAction(mView,this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Stops the timer from firing after close and drops the image drawables.
                if(action!=null){
                    GoHandler.getInstance().removeCallbacks(action);
                }

                if(mView!=null) {
                    mView.setBackground(null);
                    mView.setImageDrawable(null);
                }
            }
        });
    }

    public void show(){
        // Black shows behind the image until the cover finishes loading.
        mView.setBackgroundResource(R.color.black);
        if(tempBo!=null){
            ImageLoaderUtils.setCropImage(mContext,tempBo.getLoadingCoverImg(),mView,R.drawable.image_load_default1);
        }
        super.show();

        // Reset on each show so the timer works again; removing before posting means repeated show
        // calls leave one timer, due 3000 ms after the last call.
        isJump = false;
        if(action!=null) {
            GoHandler.getInstance().removeCallbacks(action);
            GoHandler.getInstance().postDelayed(action, 3000);
        }
    }


    public int getTempID(){
        // Returns -1 when no plan has been stored.
        return tempBo!=null? tempBo.getSelectionSecondId():-1;
    }

    public TwoLevelBo.ConfigBo getTempBo() {
        return tempBo;
    }

    public void showPlan(TwoLevelBo bo) {
        // Only stores bo.data; the cover is loaded on the next show.
        tempBo=bo.data;
    }

    /**
     * Entry for the timer and for whatever CommonTools.setOnClickAction routes from mView. isJump is set first so
     * the timer skips. The dialog closes after 1000 ms even when tempBo is null, bizValue is empty
     * or parsing fails. Only an unknown bizType closes it at once.
     */
    @Override
    public void call(Object o) {
        isJump=true;
        long delayTim=1000;
        try{
            if(tempBo!=null){
                String bizValue=tempBo.getBizValue();
                LogUtils.setLog("二楼跳转类型：" + tempBo.getBizType() + ",跳转值：" + bizValue);
                // Returning here still runs finally, so the dialog closes 1000 ms later.
                if(EmptyUtils.isEmpty(bizValue))
                    return;
                switch(tempBo.getBizType()){
                    case 1:
                        ACTLaunch.getInstance().openSpecialTopicById(bizValue);
                        reportForNewVersion();
                        break;
                    case 2:
                        // A non-numeric bizValue throws here; the catch skips the report and the
                        // 1000 ms close still follows.
                        int id = Integer.parseInt(bizValue);
                        ACTLaunch.getInstance().openItemDetailById(id);
                        reportForNewVersion();
                        break;
                    case 3:
                        ACTLaunch.getInstance().openWebUrl(bizValue);
                        reportForNewVersion();
                        break;
                    default:
                        delayTim=0;
                        break;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            // Posted on mView, not GoHandler, so the removeCallbacks in the dismiss listener does
            // not cancel it; isShowing covers a dialog already closed by hand.
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isShowing()) {
                        dismiss();
                    }
                }
            }, delayTim);
        }
    }

    private void reportForNewVersion() {
        // Reports only when GrayUtils.getInstance().isNotNeverVersion() returns true.
        if(GrayUtils.getInstance().isNotNeverVersion()) {
            // Uses fixed page id 10001 and point id 21718 for every jump type.
            YjReportEvent.others().withPageId("10001").withPointId("21718").withModuleName("二楼").send();
        }
    }
}
