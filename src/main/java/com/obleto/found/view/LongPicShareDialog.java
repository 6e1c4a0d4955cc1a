/*
 * Shows a bottom-sheet share dialog for either a text post (UserTextBo) or a video (VideoModel),
 * depending on which constructor is used. Both constructors build a BaseDialog on the same layout
 * and call initViews, which wires the views, fills the grid through addShareItems according to
 * shareType, and installs the item click handler. A grid tap builds a share URL from the post's
 * recId, the shop id and the consumer id. It then either hands a ShareBo to ShareOtherUtils or
 * copies the link, reports the item type to the OnWeChatItemClick listener and dismisses.
 * showDialog has to be called separately to display the dialog.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.base.BaseListAdapter;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LongPicShareDialog implements View.OnClickListener {
    public FrameLayout rootView;
    public GridView gridView;
    public Button cancelButton;
    public Context context;
    /**
     * Optional listener. It receives 0 when cancel is pressed and the item type after a grid tap
     * that produced a URL; it stays null unless a caller assigns it.
     */
    public OnWeChatItemClick wechatItemClickListener;
    public Dialog dialog = null;
    public ShareAdapter adapter;
    public List<ShareModel> shareModels;
    public ShareOnClick shareItemClickListener;
    public boolean longPic;
    public LinearLayout floatView;
    public int layoutMode;
    /**
     * Value 1 lists the friend-share and copy-link items, and value 2 lists the two video items.
     * The text-post constructor keeps 1, and any other value leaves the grid empty.
     */
    public int shareType = 1;
    public boolean clickEnabled;
    public UserTextBo userTextBo;
    public VideoModel videoModel;

    /**
     * Text-post variant: shareType stays 1, so the grid offers friend share (when the switch
     * allows it) and copy link.
     */
    public LongPicShareDialog(Activity mContext, UserTextBo userTextBo, boolean longPic, int layoutMode) {
        this.context = mContext;
        this.userTextBo = userTextBo;
        this.longPic = longPic;
        this.layoutMode = layoutMode;
        dialog = new BaseDialog(mContext, R.style.bottom_dialog);
        dialog.setCancelable(true);
        // The dialog does not close on outside touches by itself; a tap on the full-screen root
        // view dismisses it instead (see initViews).
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.wechat_popuwindow);
        initViews();
    }

    /**
     * Video variant. The context must still be an Activity, because ShareAdapter casts it to
     * inflate grid items.
     */
    public LongPicShareDialog(Context context, VideoModel model, int shareType) {
        this.context = context;
        this.videoModel = model;
        this.shareType = shareType;
        dialog = new BaseDialog(context, R.style.bottom_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.wechat_popuwindow);
        initViews();
    }

    /**
     * Must run after setContentView, because every lookup here reads the dialog's layout.
     */
    public final void initViews() {
        gridView = (GridView) dialog.findViewById(R.id.popwin_gridview);
        // A transparent selector hides the grid's default press highlight.
        gridView.setSelector(new ColorDrawable(0));
        cancelButton = (Button) dialog.findViewById(R.id.popuwindow_btn_cancel);
        rootView = (FrameLayout) dialog.findViewById(R.id.dialog_root_view);
        floatView = (LinearLayout) dialog.findViewById(R.id.dialog_float);
        ViewGroup.LayoutParams params = floatView.getLayoutParams();
        if (params != null) {
            // Scales the float panel to 351/375 of the screen width. On a 1080 px screen that is
            // 1080 × 351 / 375 = 1010.88, truncated to 1010 px.
            params.width = (int) (PhoneUtils.getScreenWidth(floatView.getContext()) * 351f / 375f);
            floatView.setLayoutParams(params);
        }
        cancelButton.setOnClickListener(this);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        adapter = new ShareAdapter();

        shareModels = new ArrayList<>();
        shareItemClickListener = new ShareOnClick();
        // The adapter holds this same list, so addShareItems writes through adapter.getItems()
        // into shareModels, and notifyDataSetChanged then refreshes the grid.
        adapter.setItems(shareModels);
        gridView.setAdapter(adapter);
        adapter.getItems().clear();

        addShareItems();
        adapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(shareItemClickListener);
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * 添加分享按钮
     */
    public final void addShareItems() {
        switch (shareType) {
            case 1://普通分享（非视频）
                // The friend-share item appears only when the version info's wechat share switch
                // is on; copy link is added in every case.
                if (AppPreference.getInstance().getVersionInfo().getShareSwitchForWechat())
                    adapter.getItems().add(new ShareModel(1, R.string.popuwindow_friend, R.drawable.popu_friend));
                adapter.getItems().add(new ShareModel(2, R.string.copy_link, R.drawable.popu_copylink));
                break;
            case 2://视频分享
                // Video items use types 3 and 4, which ShareOnClick passes to the listener without
                // a share branch of its own.
                adapter.getItems().add(new ShareModel(3, R.string.popuwindow_sharevideo, R.drawable.popu_video_share));
                adapter.getItems().add(new ShareModel(4, R.string.popuwindow_videolink, R.drawable.popu_video_link));
                break;
        }
    }

    /**
     * Dismisses only while showing, so a second call, as after copyShareLink followed by the item
     * handler, does nothing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Stretches the window to full screen before showing it. Nothing is shown if the window or its
     * attributes are null.
     */
    public void showDialog() {
        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if (lp != null) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.onWindowAttributesChanged(lp);
                dialog.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel reports type 0 to the listener before dismissing.
        if (v.getId() == R.id.popuwindow_btn_cancel) {
            if (wechatItemClickListener != null) {
                wechatItemClickListener.callBack(0);
            }
            dismissDialog();
        }
    }

    public void onShareStatus(String msg) {
    }

    public class ShareOnClick implements AdapterView.OnItemClickListener {
        private ShareOnClick() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the adapter list, which follows the order in which addShareItems
            // added entries.
            ShareModel shareModel = (ShareModel) adapter.getItems().get(position);
            int shopId = Authentication.getInstance().getShopId();
            String url = "";
            // The text post takes precedence if both models are set, and the video link also
            // carries appCont=0. Example: recId 12, shop 5 and consumer 9 give the path followed
            // by recId=12&shopId=5&consumerId=9.
            if (userTextBo != null) {
                url = IBaseUrl.USERTEXT_H5DETAIL_SHARE_PATH + "recId=" + userTextBo.getRecId()+"&shopId="+shopId+"&consumerId="+BoHelp.getInstance().getConsumerId();
            } else if (videoModel != null) {
                url = IBaseUrl.USERTEXT_H5DETAIL_SHARE_PATH + "recId=" + videoModel.getRecId()+"&shopId="+shopId+"&appCont=0&consumerId="+BoHelp.getInstance().getConsumerId();
            }
            // With neither model set, the tap is ignored: no share, no callback and no dismissal.
            if (TextUtils.isEmpty(url))
                return;
            // Only types 1 and 2 act here; any other type goes straight to the callback and
            // dismissal.
            switch (shareModel.getType()) {
                case 1:
                    if (userTextBo != null) {
                        doShareUserText(view, url);
                    } else if (videoModel != null) {
                        doShareVideo(view, url);
                    }
                    break;
                case 2:
                    copyShareLink(view, url);
                    break;
            }
            if (wechatItemClickListener != null) {
                wechatItemClickListener.callBack(shareModel.getType());
            }
            dismissDialog();
        }
    }

    /**
     * Called from ShareOnClick, which dismisses again afterwards; that second call is a no-op
     * because dismissDialog checks isShowing.
     */
    public final void copyShareLink(View view, String url) {
        if (TextUtils.isEmpty(url)) {
            CommonTools.showToastMessage(context, "复制失败");
            return;
        }
        try {
            StringUtils.copyText(context, url);
            dismissDialog();
        } catch (Exception e) {
            // A failed copy is reported to TryCatchAspect with the static join point built in
            // initJoinPoints, and then the user sees the failure toast.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionJoinPoint, this, null, e));
            e.printStackTrace();
            CommonTools.showToastMessage(context, "复制失败");
        }
    }

    /**
     * One grid entry. type is the action code read by ShareOnClick and the listener, while textRes
     * and iconRes are the label string and icon drawable ids; constructor arguments come in type,
     * text, icon order.
     */
    public class ShareModel {
        public int textRes;
        public int iconRes;
        public int type;

        public ShareModel(int type, int text, int icon) {
            this.type = type;
            this.textRes = text;
            this.iconRes = icon;
        }

        public int getTextRes() {
            return textRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getType() {
            return type;
        }
    }

    public class ShareAdapter extends BaseListAdapter<LongPicShareDialog.ShareModel> {

        private ShareAdapter() {
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LongPicShareDialog.ShareAdapter.ViewHolder holder;
            // Rows are recycled: a view is inflated and tagged with a new holder only when
            // convertView is null, and otherwise the stored holder is reused.
            if (convertView == null) {
                // Casting context to Activity is needed to reach the layout inflater, so a
                // non-Activity context fails here.
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.wechat_popwin_item, null);
                holder = new LongPicShareDialog.ShareAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else holder = (LongPicShareDialog.ShareAdapter.ViewHolder) convertView.getTag();
            LongPicShareDialog.ShareModel model = (LongPicShareDialog.ShareModel) getItem(position);
            holder.icon.setImageResource(model.getIconRes());
            holder.text.setText(model.getTextRes());
            return convertView;
        }

        public class ViewHolder {
            public ImageView icon;
            public TextView text;

            public ViewHolder(View itemView) {
                icon = (ImageView) itemView.findViewById(R.id.grid_iv);
                text = (TextView) itemView.findViewById(R.id.grid_tv);
            }
        }

    }

    public final void doShareUserText(final View view, final String url) {
        ShareBo shareBo = new ShareBo();
        // The title uses at most the first 6 characters of the nickname; for example, abcdefgh
        // becomes abcdef.
        String nickName = userTextBo.getNickName().length() <= 6 ? userTextBo.getNickName() : userTextBo.getNickName().substring(0, 6);
        shareBo.setTitle(Cxt.getStr(R.string.yj_market_long_text_share_title, nickName));
        String desc = null;
        if (userTextBo != null && !TextUtils.isEmpty(userTextBo.getRecDesc())) {
            // A description over 30 characters is cut to 30 and gets ... appended, 33 characters
            // in all. An empty description leaves desc unset.
            desc = userTextBo.getRecDesc().length() <= 30 ? userTextBo.getRecDesc() : userTextBo.getRecDesc().substring(0, 30) + "...";
        }
        if (desc != null)
            shareBo.setDesc(desc);
        shareBo.setUrl(url);
        String img = null;
        // An image is chosen only when imgs contains a semicolon: a.jpg;b.jpg gives a.jpg.
        // String.split drops trailing empty strings, so imgs made only of semicolons yields length
        // 0 and falls back to the first imgList entry, or to null if that list is empty. Without a
        // semicolon, img stays null.
        if (!TextUtils.isEmpty(userTextBo.getImgs()) && userTextBo.getImgs().contains(";")) {
            String[] split = userTextBo.getImgs().split(";");
            if (split.length == 0) {
                if (CollectionUtils.isEmpty(userTextBo.getImgList()))
                    img = null;
                else img = userTextBo.getImgList().get(0);
            } else img = split[0];
        }
        shareBo.setImg(img);
        shareBo.setBitmapID(R.drawable.logo_share_60);
        ShareOtherUtils.shareToWechatWithFlag(context, shareBo, 1, true);
    }

    public final void doShareVideo(View view, String url) {
        ShareBo shareBo = new ShareBo();
        // Applies the same 6-character nickname and 30-character description rules as
        // doShareUserText, but uses the video cover as the image.
        String nickName = videoModel.getNickName().length() <= 6 ? videoModel.getNickName() : videoModel.getNickName().substring(0, 6);
        shareBo.setTitle(Cxt.getStr(R.string.yj_market_video_detail_share_title, nickName));
        String desc = null;
        if (videoModel != null && !TextUtils.isEmpty(videoModel.getRecDesc())) {
            desc = videoModel.getRecDesc().length() <= 30 ? videoModel.getRecDesc() : videoModel.getRecDesc().substring(0, 30) + "...";
        }
        if (desc != null)
            shareBo.setDesc(desc);
        shareBo.setUrl(url);
        shareBo.setImg(videoModel.getVideoCoverImg());
        shareBo.setBitmapID(R.drawable.logo_share_60);
        ShareOtherUtils.shareToWechatWithFlag(context, shareBo, 1, true);
    }

    /**
     * callBack receives 0 for cancel or the tapped ShareModel type.
     */
    public interface OnWeChatItemClick {
        public void callBack(int type);
    }
    static {
        // Runs at class load, so exceptionJoinPoint exists before copyShareLink can report a
        // failure.
        initJoinPoints();
    }

    // join point handed to TryCatchAspect when copying the link fails
    public static JoinPoint.StaticPart exceptionJoinPoint;
    /**
     * Builds the static join point describing the Exception catch clause that copyShareLink
     * reports to TryCatchAspect.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("LongPicShareDialog.java", LongPicShareDialog.class);
        exceptionJoinPoint = factory.makeSJP("exception-handler",factory.makeCatchClauseSig("com.obleto.found.view.LongPicShareDialog", "java.lang.Exception", "e"), 248);
    }
}
