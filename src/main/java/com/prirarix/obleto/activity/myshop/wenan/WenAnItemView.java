/*
 * Builds and fills one list item that shows a recommended text for a shop item, either with an
 * image grid or with a tappable video cover, plus buttons to share, copy the text and save an
 * image. The constructor inflates the layout and caches its child views. setData then fills those
 * views from an ItemRecommTextBo and binds new listeners to it and to the ShopItemBo used for
 * sharing. Clicks first send a report event, through report for item actions or through
 * reportShare for share targets, and then act. The isShow field is shared by all share listeners
 * of this instance and keeps the share popup from opening a second time.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.ItemRecommTextBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ImageUtils;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.utils.URLUtils;
import com.prirarix.obleto.view.CustomNewNetworkImageView;
import com.prirarix.obleto.view.ImagePopuWindow;
import com.prirarix.obleto.view.LoadingDialog;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.prirarix.obleto.view.photoshow.PhotoWenAn;
import com.prirarix.obleto.view.poupwin.VideoPopWindow;

import java.util.List;

public class WenAnItemView {
    private Activity mActivity;
    private LoadingDialog dialog;
    private View view;
    LinearLayout wenanItemImgLayout;
    FrameLayout fr;
    private ImageView mPlayView;
    TextView tvLetter, tvshare, tvCopyWenan, tvSave;
    LinearLayout ll_copy;
    private boolean isShow = false;

    /**
     * Handles the outcome of a save started by SaveImgOnClickListener. Every message closes the
     * loading dialog. A what of -1 shows the failure toast, 2 shows the success toast, and other
     * codes show nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();
            switch (msg.what) {
                case -1:
                    CommonTools.showShortToast(mActivity, mActivity.getString(R.string.save_image_fail));
                    break;
                case 2:
                    CommonTools.showShortToast(mActivity, mActivity.getString(R.string.save_image_succ));
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Caches the child views so setData and the listeners can reach them. The loading dialog is
     * created once and reused for every save.
     */
    public WenAnItemView(ViewGroup parent, Activity activity) {
        mActivity = activity;
        dialog = new LoadingDialog(mActivity);
        view = activity.getLayoutInflater().inflate(R.layout.act_wenan2, null);
        wenanItemImgLayout = (LinearLayout) view.findViewById(R.id.wenan_item_img_layout);
        fr = (FrameLayout) view.findViewById(R.id.fr);
        mPlayView = (ImageView) view.findViewById(R.id.wenan_play);
        tvLetter = (TextView) view.findViewById(R.id.tv_letter);
        tvshare = (TextView) view.findViewById(R.id.tv_share);
        tvCopyWenan = (TextView) view.findViewById(R.id.tv_copy_wenan);
        tvSave = (TextView) view.findViewById(R.id.tv_save);
        ll_copy = (LinearLayout) view.findViewById(R.id.ll_copy);
    }

    public View getView() {
        return view;
    }

    /**
     * A null info leaves the views unchanged, and any exception is printed and swallowed, which
     * can leave the item partly filled. shopItemBo is used only by the share button.
     */
    public void setData(ItemRecommTextBo info, ShopItemBo shopItemBo,
                        int postion, int count) {

        try {
            if (info != null) {


                // Visibility is reset on every call, undoing the GONE from an earlier call whose
                // text was empty.
                ll_copy.setVisibility(View.VISIBLE);
                tvLetter.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(info.getRecDesc())) {
                    // Line breaks are removed only for display; copying uses getRecDesc()
                    // unchanged.
                    String value = info.getRecDesc().replace("\n", "");
                    if (info.getTextType() == 3) {
                        // For text type 3 an inline image precedes the text. Its src is the
                        // drawable's integer resource id as text, which the ImageGetter parses
                        // back.
                        String imgStr = "<img  src=\"" + R.drawable.wen_an_lable + "\">";
                        tvLetter.setText(Html.fromHtml(imgStr + "  " + value, new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                int id;
                                try {
                                    id = Integer.parseInt(source);
                                } catch (NumberFormatException e) {
                                    // A source that is not a number yields null, so that tag loads
                                    // no drawable.
                                    return null;
                                }
                                Drawable drawable = mActivity.getResources().getDrawable(id);
                                // On API 16 to 22 the top bound becomes the negated extra line
                                // spacing. For example, an extra of 4.0 gives bounds (0, -4,
                                // width, height). Otherwise the top is 0.
                                int lineSpa = 0;
                                if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 23) {
                                    try {
                                        lineSpa = -(int) tvLetter.getLineSpacingExtra();
                                    } catch (Exception e) {
                                        LogCatUtils.setLog(e);
                                        e.printStackTrace();
                                    }
                                }
                                if (Build.VERSION.SDK_INT >= 23) {
                                    lineSpa = 0;
                                }
                                drawable.setBounds(0, lineSpa, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                return drawable;
                            }
                        }, null));
                    } else {
                        tvLetter.setText(value);
                    }
                } else {
                    // With empty text the copy row is hidden along with the text, since there is
                    // nothing to copy.
                    ll_copy.setVisibility(View.GONE);
                    tvLetter.setVisibility(View.GONE);
                }


                List<String> datas = info.getImgList();
                // Type 2 selects the video layout; every other type shows the image grid and hides
                // the video frame and play icon.
                if (info.getTextType() != 2) {//非视频
                    fr.setVisibility(View.GONE);
                    mPlayView.setVisibility(View.GONE);
                    wenanItemImgLayout.setVisibility(View.VISIBLE);
                    PhotoWenAn photoWenAn = new PhotoWenAn();
                    photoWenAn.addWenAnView(mActivity, datas, wenanItemImgLayout, 1);
                    photoWenAn.setItemIdandRecId(String.valueOf(info.getItemId()), String.valueOf(info.getRecId()));
                } else {
                    // The video branch shows the frame and play icon and hides the image grid, the
                    // reverse of the branch above.
                    fr.setVisibility(View.VISIBLE);
                    mPlayView.setVisibility(View.VISIBLE);
                    wenanItemImgLayout.setVisibility(View.GONE);
                    CustomNewNetworkImageView oneImgView = new CustomNewNetworkImageView(mActivity);
                    oneImgView.setDefaultImageResId(R.drawable.found_bg);
                    // Loads the cover into a new image view; the default resource is set above and
                    // a separate resource is passed for a failed load.
                    CommonTools.showCustomImgDefault(mActivity, info.getVideoCoverImg(), R.drawable.cash_failure, oneImgView, true);
                    // The frame is cleared first so that repeated setData calls leave only one
                    // cover view in it.
                    fr.removeAllViews();
                    fr.addView(oneImgView, 0);
                    // Tapping the cover reports the event and then opens a VideoPopWindow with the
                    // item's video URL.
                    oneImgView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            report("10020.3.5", info);
                            VideoPopWindow videoPopWindow = new VideoPopWindow(mActivity);
                            videoPopWindow.setVideoData(info.getVideoUrl());
                            videoPopWindow.show(v);
                        }
                    });
                }

                // Sharing needs both the shop item and the text record; with a null shopItemBo the
                // listener does nothing on click.
                tvshare.setOnClickListener(new LikeOnClickListener(shopItemBo, info));

                tvCopyWenan.setOnClickListener(new CopyTextOnClickListener(info));
                tvSave.setOnClickListener(new SaveImgOnClickListener(info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    /***
     * 上报分享、复制文案、保存图片、播放视频事件
     *****/
    public void report(String event_id, ItemRecommTextBo bo) {
        // Errors are caught so that a failed report never blocks the action that triggered it.
        // Item actions use module 10020.3 with no skip page id.
        try {
            ReportRequest.requestWenanReport(event_id, null, Fragment_WenAn.WENAN_SOURCE_PAGE_ID
                    , "10020", "10020.3",
                    String.valueOf(bo.getItemId()), String.valueOf(bo.getRecId()), mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void reportShare(String event_id, String skip_page_id, ItemRecommTextBo bo) {
        // Like report, but under module 10020.6, and it forwards skip_page_id, which only the
        // callback cases 1 and 2 set.
        try {
            ReportRequest.requestWenanReport(event_id, skip_page_id, Fragment_WenAn.WENAN_SOURCE_PAGE_ID
                    , "10020", "10020.6",
                    String.valueOf(bo.getItemId()), String.valueOf(bo.getRecId()), mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class SaveImgOnClickListener implements View.OnClickListener {
        private ItemRecommTextBo bo;

        public SaveImgOnClickListener(ItemRecommTextBo bo) {
            this.bo = bo;
        }

        public void onClick(View view) {
            report("10020.3.2", bo);
            // If there is no image string, the video cover is used. setImgs changes the record
            // itself, so later saves reuse the cover.
            if (StringUtils.isEmpty(bo.getImgs())) {
                bo.setImgs(bo.getVideoCoverImg());
            }
            dialog.setLoadMsg(mActivity.getString(R.string.save_loading));
            dialog.show();
            // saveImage runs off the main thread with handler, which closes the dialog shown
            // above.
            new Thread(new Runnable() {
                public void run() {
                    ImageUtils.saveImage(mActivity, bo.getImgs(), 0, handler);
                }
            }).start();
        }
    }


    class LikeOnClickListener implements View.OnClickListener {

        private ShopItemBo b;
        private ItemRecommTextBo info;

        public LikeOnClickListener(ShopItemBo bo, ItemRecommTextBo info) {
            this.b = bo;
            this.info = info;
        }

        public void onClick(View v) {
            // A null shop item skips the report and the popup entirely.
            if (b != null) {
                report("10020.3.4", info);
                // isShow stays true while a popup is open, so further taps only report and open
                // nothing.
                if (!isShow) {
                    try {
                        // For type 2 the shop item is marked as a video and given the id that
                        // URLUtils extracts from the video URL; other types clear the video flag.
                        if (info.getTextType() == 2) {
                            String vid = URLUtils.getVideoId(info.getVideoUrl());
                            b.setVideoId(vid);
                            b.setVideoTyp(true);
                        } else {
                            b.setVideoTyp(false);
                        }
                        final WeChatPopuWindow popuWindow = new WeChatPopuWindow(mActivity);
                        popuWindow.shartItem(b, b.getQrImg(), 2);
                        // Inside this branch isShow is false, so this always sets it to true
                        // before showing the popup.
                        isShow = isShow ? false : true;
                        popuWindow.show(v);
                        // Dismissing the popup flips isShow back to false, which allows the next
                        // tap to open a new popup.
                        popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            public void onDismiss() {
                                popuWindow.popuwindowDismiss();
                                isShow = !isShow;
                            }
                        });
                        // Maps the share target flag to a report. 0 sends 10020.6.4; 1 and 2 both
                        // send 10020.6.1 with skip page 90001; 3 sends 10020.6.2; 4 sends
                        // 10020.6.3; any other flag sends nothing.
                        popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                            @Override
                            public void callBack(int flag) {
                                switch (flag) {
                                    case 0:
                                        reportShare("10020.6.4",null,info);
                                        break;
                                    case 1:
                                    case 2:
                                        reportShare("10020.6.1","90001",info);
                                        break;
                                    case 3:
                                        reportShare("10020.6.2",null,info);
                                        break;
                                    case 4:
                                        reportShare("10020.6.3",null,info);
                                        break;
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Opens an ImagePopuWindow over the clicked view, showing urls starting at index.
     */
    class ImageOnClickListener implements View.OnClickListener {

        private List<String> urls;
        private int index;

        public ImageOnClickListener(List<String> list, int i) {
            this.urls = list;
            this.index = i;
        }

        public void onClick(View v) {
            ImagePopuWindow popuWindow = new ImagePopuWindow(mActivity, urls, index);
            popuWindow.show(v);
        }
    }

    class CopyTextOnClickListener implements View.OnClickListener {
        private ItemRecommTextBo bo;

        public CopyTextOnClickListener(ItemRecommTextBo bo) {
            this.bo = bo;
        }

        public void onClick(View view) {
            report("10020.3.3", bo);
            ClipboardManager cbm = (ClipboardManager) mActivity.getSystemService(Activity.CLIPBOARD_SERVICE);
            // The full description, line breaks included, is placed on the clipboard before the
            // confirmation toast.
            cbm.setText(bo.getRecDesc());
            CommonTools.showShortToast(mActivity, mActivity.getString(R.string.copy_wenan_succ));
        }
    }

}
