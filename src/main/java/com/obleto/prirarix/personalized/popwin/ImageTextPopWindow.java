/*
 * A pop-up with a button that opens WeChat once material has been saved, plus cancel and
 * outside-tap dismissal. initView wires every click to onClick and sends a page-load report.
 * onClick sends report events, and only when isSharing is set it adds a track event chosen by
 * isVideoPreview and materialType. It then opens WeChat through the OpenSDK if the app is
 * installed.
 */
package com.obleto.prirarix.personalized.popwin;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.R;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.HashMap;

public class ImageTextPopWindow extends BasePopupWindow implements View.OnClickListener {

    public TextView generalizeText;
    public RelativeLayout rootLayout;
    public boolean isSharing;
    public int materialType;
    public boolean isVideoPreview;


    public ImageTextPopWindow(Activity mActivity) {
        super(mActivity, Activity.RESULT_OK, Activity.RESULT_OK);
    }

    /**
     * rootLayout is assigned in initView, so this must be called after it.
     */
    public void setBackgroundAlpha() {
        this.rootLayout.setBackgroundColor(Cxt.getColor(R.color.alpna_50));
    }

    public void setSharing(boolean sharing) {
        this.isSharing = sharing;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        this.setAnimationStyle(R.style.itemlist_style);
        this.rootLayout = (RelativeLayout) holder.findRawView(R.id.popwin_layout);
        this.generalizeText = holder.findTextView(R.id.popwin_generalize_layout03);


        // The root layout itself is a click target, so a tap on the dimmed area outside the
        // content dismisses through onClick.
        holder.setOnClickListener(R.id.popwin_layout, this);
        holder.setOnClickListener(R.id.popwin_generalize_layout03, this);
        holder.setOnClickListener(R.id.popwin_weixin_goto, this);
        holder.setOnClickListener(R.id.popuwindow_btn_cancel,this);

        // The page-load event is sent each time initView runs.
        YjReportEvent.pageLoad()
                .withPageId("80450")
                .withPointId("24020")
                .send();
    }

    public void setVideoPreview(boolean videoPreview) {
        isVideoPreview = videoPreview;
    }

    /**
     * 设置素材的类型
     */
    public void setMaterialType(int type) {
        this.materialType = type;

        // Every type, listed or not, hides generalizeText. Only type 2, with a holder present,
        // also swaps the tv2 and tv3 labels and passes true to UIUtil.setGoneOrVisible for that
        // same view.
        if (type == 1 || type == 2
                || type == 6 || type == 5
                || type == 3) {
            generalizeText.setVisibility(View.GONE);
            if (type == 2 && getHolder() != null) {
                getHolder().setTextRes(R.id.tv2, R.string.popwin_generalize_04);
                getHolder().setTextRes(R.id.tv3, R.string.paste_materials_or_upload_video);
                UIUtil.setGoneOrVisible(true, getHolder().findView(R.id.popwin_generalize_layout03));
            }
        } else {
            generalizeText.setVisibility(View.GONE);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_imagetext;

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Cancel reports and dismisses, the root layout only dismisses,
        // and the WeChat button reports and then tries to open WeChat.
        int id = v.getId();
        if (id == R.id.popuwindow_btn_cancel) {
            YjReportEvent.others()
                    .withPageId("80450")
                    .withPointId("24022")
                    .send();
            dismiss();
        } else if (id == R.id.popwin_layout) {
            dismiss();
        } else if (id == R.id.popwin_weixin_goto) {
            YjReportEvent.others()
                    .withPageId("80450")
                    .withPointId("24021")
                    .send();
            // The extra track event is sent only when isSharing is set. Video preview wins over
            // materialType; otherwise materialType 2 selects the "22372" pair and any other type
            // selects "22371".
            if (isSharing) {
                if (isVideoPreview) {
                    // 视频素材下载 打开微信
                    YJReportTrack.trackOthersMap("80248", "22378",
                            "视频素材预览页下载后打开微信", new HashMap<String, String>());
                } else {

                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    YJReportTrack.trackOthersMap("80200",
                            materialType == 2 ? "22372" : "22371",
                            materialType == 2 ? "视频素材下载发圈打开微信" : "图文素材下载发圈打开微信", hashMap);
                }
            }

            IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(mActivity, AppUrlConfig.WECHATAPPID, false);
            // If WeChat is missing, a toast is shown and the window stays open; it is dismissed
            // only after openWXApp is called.
            if (!mIWXAPI.isWXAppInstalled()) {
                CommonTools.showToastNow(mActivity,mActivity.getString(R.string.wechat_not_installed));
            } else {
                mIWXAPI.openWXApp();
                dismiss();
            }
        }
    }
}
