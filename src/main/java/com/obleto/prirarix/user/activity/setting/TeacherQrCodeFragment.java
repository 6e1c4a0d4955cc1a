/*
 * Shows one contact's QR code and WeChat ID, either the customer manager or the service manager,
 * chosen by the "position" argument. initView2 reads the arguments into the matching pair of
 * fields and calls refreshQrCode, which shows one of three layouts. Tapping save checks storage
 * permission through the hosting BaseYJActivity, then downloads the image on a single-thread pool.
 * The result comes back through messageHandler, which hides the loading dialog and shows a toast.
 * The dialog, the toasts and the copy action all use the activity stored in onAttach, so they rely
 * on onAttach running before initView2.
 */
package com.obleto.prirarix.user.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.report.behavior.news.YJReportTrack;

public class TeacherQrCodeFragment extends BaseYJFragment {
    @BindView(R2.id.iv_teacher_qrcode)
    ImageView mIvQrcode;

    /**
     * Only one of the teacher or partner pairs is ever filled in an instance, depending on
     * indexType; the other pair stays null.
     */
    public String teacherWxQrCode = null;

    @BindView(R2.id.teacher_qr_wxcode)
    TextView mQRWXIdTv;

    public String partnerWxQrCode = null;
    public String teacherWxId = null;
    public String partnerWxId = null;

    @BindView(R2.id.teacher_wxcode_ll)
    LinearLayout mQRCodeLL;

    @BindView(R2.id.tv_save_qrcode)
    TextView mTvSave;

    @BindView(R2.id.tv_empty_view)
    TextView mEmptyView;

    public Activity activity;
    /**
     * 0 selects the teacher fields; every other value selects the partner fields, in display, save
     * and copy alike.
     */
    public int indexType;

    public LoadingDialog loadingDialog;

    /**
     * This Handler is built without a Looper argument, so it delivers messages on the looper of
     * the thread that creates the fragment.
     */
    public Handler messageHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // The dialog is dismissed for every message. what -1 shows the failure toast and 2 the
            // success toast; any other value only closes the dialog.
            loadingDialog.dismiss();
            switch (msg.what)
            {
                case -1:
                    CommonTools.showToastNow(activity, activity.getString(R.string.save_image_fail));
                    break;

                case 2:
                    CommonTools.showToastNow(activity, activity.getString(R.string.save_image_succ));
                    break;
            }
        }
    };

    public static final String TAG = TeacherQrCodeFragment.class.getSimpleName();

    @Override
    public void initView2() {
        // The dialog is created once and reused for every later save.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }

        Bundle args = getArguments();
        // Without arguments, indexType stays 0 and every string stays null, so refreshQrCode ends
        // up showing only the empty view.
        if (args != null) {
            indexType = args.getInt("position");
            YjLog.appInfoLog(TAG," indexType: "+indexType);
            if (indexType == 0) {
                 teacherWxQrCode = args.getString("teacherWxQrCode");
                 teacherWxId =  args.getString("teacherWxId");
            } else {
                partnerWxQrCode =  args.getString("partnerWxQrCode");
                partnerWxId = args.getString("partnerWxId");
            }

        }
        // All four values are passed, but refreshQrCode reads only the pair that matches
        // indexType.
        refreshQrCode(teacherWxQrCode, partnerWxQrCode,teacherWxId,partnerWxId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_user_qrcode_fragment_layout;
    }


    /**
     * Each branch has three outcomes. With a QR URL, the image and save label show, and the ID row
     * shows only if an ID exists. With no QR code but an ID, only the ID row shows. With neither,
     * only the empty view shows. For example, indexType 1 with an empty partnerWxQrCode and
     * partnerWxId "abc" hides the image and save label and shows the row reading 微信号：abc.
     */
    public final void refreshQrCode(String teacherWxQrCode, String partnerWxQrCode, String teacherWxId, String partnerWxId) {
        try{
            //使用软件图层绘制二维码
            mIvQrcode.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            if(indexType  == 0){
                //判断对应类型的二维码情况
                if(!TextUtils.isEmpty(teacherWxQrCode)){
                    // The current time is appended as a query string so each load uses a new URL,
                    // and a cache keyed by URL cannot return an earlier image.
                    ImageLoaderUtils.setImageViewBitmap(context,teacherWxQrCode+"?"+System.currentTimeMillis(),mIvQrcode);
                    mIvQrcode.setVisibility(View.VISIBLE);
                    mTvSave.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(teacherWxId)){
                        // The copy action copies the bare ID, without the "微信号：" prefix shown
                        // here.
                        mQRWXIdTv.setText("微信号："+teacherWxId);
                        mQRCodeLL.setVisibility(View.VISIBLE);
                    }else{
                        mQRCodeLL.setVisibility(View.GONE);
                    }
                }else{
                    //客户经理暂无二维码，需要显示对应微信号信息
                    if(!TextUtils.isEmpty(teacherWxId)){
                        mQRWXIdTv.setText("微信号："+teacherWxId);
                        mIvQrcode.setVisibility(View.GONE);
                        mTvSave.setVisibility(View.GONE);
                        mQRCodeLL.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                    }else{
                        mIvQrcode.setVisibility(View.GONE);
                        mTvSave.setVisibility(View.GONE);
                        mQRCodeLL.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }

                }
            }else{
                //判断对应类型的二维码情况
                if(!TextUtils.isEmpty(partnerWxQrCode)){
                    ImageLoaderUtils.setImageViewBitmap(context,partnerWxQrCode+"?"+System.currentTimeMillis(),mIvQrcode);
                    mIvQrcode.setVisibility(View.VISIBLE);
                    mTvSave.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(partnerWxId)){
                        mQRWXIdTv.setText("微信号："+partnerWxId);
                        mQRCodeLL.setVisibility(View.VISIBLE);
                    }else{
                        mQRCodeLL.setVisibility(View.GONE);
                    }
                }else{
                    //客户服务经理暂无二维码，需要显示对应的微信号信息
                    if(!TextUtils.isEmpty(partnerWxId)){
                        mQRWXIdTv.setText("微信号："+partnerWxId);
                        mIvQrcode.setVisibility(View.GONE);
                        mTvSave.setVisibility(View.GONE);
                        mQRCodeLL.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                    }else{
                        mIvQrcode.setVisibility(View.GONE);
                        mTvSave.setVisibility(View.GONE);
                        mQRCodeLL.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }

                }
            }
        }catch (Exception e){
            // Any exception, such as the bound views not being set yet, is only logged, and the
            // views keep whatever state they had.
            YjLog.appInfoLog(TAG,e.getMessage());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages are removed so no dialog or toast call is handled after the view is
        // gone. The field is then nulled, so a save started later reads null when its runnable
        // runs.
        if(messageHandler != null){
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    @OnClick({R2.id.tv_save_qrcode, R2.id.teacher_qr_wxcode_copy})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_save_qrcode) {
            //保存图片到相册
            //检查相册权限
            if(activity != null && (activity instanceof BaseYJActivity)){
                ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllOpen) {
                        // If not every requested permission was granted, nothing is saved and the
                        // dialog is never shown.
                        if (isAllOpen) {
                            //上报YJ埋点相册的权限
                            if(indexType  == 0){
                                YJReportTrack.trackOperation("btn_保存二维码到相册", "我的客户经理");
                            }else{
                                YJReportTrack.trackOperation("btn_保存二维码到相册", "我的服务经理");
                            }

                            //权限没问题了，才能去保存图片到本地
                            loadingDialog.setMessage(Cxt.get().getString(R.string.save_loading));
                            loadingDialog.show();
                            // The download runs on the single background pool and reports back
                            // through messageHandler, which closes the dialog on its own looper
                            // thread.
                            ThreadUtils.getSinglePool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if(indexType == 0){
                                        ImageUtils.downloadWatermarkedImages(activity, teacherWxQrCode,1111,messageHandler);
                                    }else{
                                        ImageUtils.downloadWatermarkedImages(activity, partnerWxQrCode,1111,messageHandler);
                                    }

                                }
                            });
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        } else if (id == R.id.teacher_qr_wxcode_copy) {
            //若有微信号，且不是空，则复制
            if(indexType  == 0){
                YJReportTrack.trackOperation("btn_复制", "我的客户经理");
            }else{
                YJReportTrack.trackOperation("btn_复制", "我的服务经理");
            }
            // The test reads the label text, not the ID field, but the value copied is the ID
            // field for the current indexType.
            if(!TextUtils.isEmpty(mQRWXIdTv.getText().toString())){
                try {
                    StringUtils.copyText(activity, indexType == 0 ? teacherWxId : partnerWxId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure inside copyText shows the same toast as an empty label, so the
                    // user sees one message for both cases.
                    CommonTools.showToastNow(activity, "复制失败");
                }
            }else{
                CommonTools.showToastNow(activity, "复制失败");
            }
        }
    }
}
