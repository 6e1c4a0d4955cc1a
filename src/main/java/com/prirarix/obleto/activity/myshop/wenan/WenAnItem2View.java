/*
 * Builds and fills one list item that shows a user's text with its images and creation time, plus
 * buttons to copy the text and save an image. The constructor inflates the layout and looks up
 * every child view once. setData then fills those views from a UserTextBo and attaches new click
 * listeners bound to that object. Copy and save clicks send a report event first and then act.
 * Saving runs ImageUtils.saveImage on a new thread while a LoadingDialog is shown, and the shared
 * handler closes that dialog and shows a toast with the result.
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
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.UserTextBo;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.ImageUtils;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.ImagePopuWindow;
import com.prirarix.obleto.view.LoadingDialog;
import com.prirarix.obleto.view.photoshow.PhotoWenAn;

import java.util.List;

public class WenAnItem2View {
    private Activity mActivity;
    private LoadingDialog dialog;
    private View view;
    LinearLayout wenanItemImgLayout;
    FrameLayout fr;
    private ImageView mPlayView;
    TextView tvLetter, tvRight, tvCopyWenan, tvSave;
    LinearLayout ll_copy;
    private TextView mTime;
    /**
     * Handles the outcome of a save started by SaveImgOnClickListener. Every message dismisses the
     * loading dialog. A what of -1 shows the failure toast, 2 shows the success toast, and any
     * other code only closes the dialog.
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
     * Caches the child views in fields so that setData and the listeners can reach them without
     * further lookups. The loading dialog is created once here and reused for every save.
     */
    public WenAnItem2View(ViewGroup parent, Activity activity) {
        mActivity = activity;
        dialog = new LoadingDialog(mActivity);
        view = activity.getLayoutInflater().inflate(R.layout.act_wenan3, null);
        wenanItemImgLayout = (LinearLayout) view.findViewById(R.id.wenan_item_img_layout);
        fr = (FrameLayout) view.findViewById(R.id.fr);
        mPlayView = (ImageView) view.findViewById(R.id.wenan_play);
        tvLetter = (TextView) view.findViewById(R.id.tv_letter);
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvCopyWenan = (TextView) view.findViewById(R.id.tv_copy_wenan);
        tvSave = (TextView) view.findViewById(R.id.tv_save);
        ll_copy = (LinearLayout) view.findViewById(R.id.ll_copy);
        mTime = (TextView) view.findViewById(R.id.tv_time);

    }

    public View getView() {
        return view;
    }

    /**
     * A null info leaves every view as it was. Any exception thrown while filling is printed and
     * swallowed, so a failing record can leave the item partly filled.
     */
    public void setData(UserTextBo info, int postion, int count) {


        try {
            if (info != null) {

                // Both views are made visible first, so each call undoes the GONE set by an
                // earlier call whose text was empty.
                ll_copy.setVisibility(View.VISIBLE);
                tvLetter.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(info.getRecDesc())) {
                    // Line breaks are removed only for display; the copy button still copies
                    // getRecDesc() unchanged.
                    String value = info.getRecDesc().replace("\n", "");
                    if (info.getCheckType() == 1) {
                        // For check type 1 an inline image is placed before the text. Its src is
                        // the drawable's integer resource id written as text, which the
                        // ImageGetter below parses back into an id.
                        String imgStr = "<img  src=\"" + R.drawable.jicha + "\">";
                        tvLetter.setText(Html.fromHtml(imgStr + "  " + value, new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                int id;
                                try {
                                    // A source that is not a number gives null, so no drawable is
                                    // loaded for that tag.
                                    id = Integer.parseInt(source);
                                } catch (NumberFormatException e) {
                                    return null;
                                }
                                Drawable drawable = mActivity.getResources().getDrawable(id);
                                // On API 16 to 22 the top bound is shifted up by the view's extra
                                // line spacing. For example, an extra of 6.0 gives bounds (0, -6,
                                // width, height), which makes the image 6 pixels taller. Below API
                                // 16, and from API 23 on, the top stays 0.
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
                    // With no text there is nothing to copy, so the copy row and the text view are
                    // hidden together.
                    ll_copy.setVisibility(View.GONE);
                    tvLetter.setVisibility(View.GONE);
                }


                List<String> datas = info.getImgList();

                // setData sets the video frame and play icon to GONE whenever info is non-null.
                // Images go through PhotoWenAn with 2 as the last argument, where WenAnItemView
                // passes 1.
                fr.setVisibility(View.GONE);
                mPlayView.setVisibility(View.GONE);
                wenanItemImgLayout.setVisibility(View.VISIBLE);
                PhotoWenAn photoWenAn = new PhotoWenAn();
                photoWenAn.addWenAnView(mActivity, datas, wenanItemImgLayout, 2);
                photoWenAn.setItemIdandRecId(String.valueOf(info.getItemId()), String.valueOf(info.getRecId()));


                mTime.setText(DateUtils.formatTime2(info.getCreateTime()));
                // The listeners are replaced on each call and capture this info, so clicks act on
                // the record from the latest setData.
                tvCopyWenan.setOnClickListener(new CopyTextOnClickListener(info));
                tvSave.setOnClickListener(new SaveImgOnClickListener(info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Opens an ImagePopuWindow over the clicked view, showing the given URLs starting at index.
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

    /***
     * 上报保存图片、复制文案事件
     *****/
    private void report(String event_id, UserTextBo bo) {
        // Failures are caught and printed, so a failed report never stops the copy or save action
        // that called it. The page and module ids are fixed; only the item and rec ids come from
        // bo.
        try {
            ReportRequest.requestWenanReport(event_id, null, Fragment_WenAn.WENAN_SOURCE_PAGE_ID
                    , "10020", "10020.4",
                    String.valueOf(bo.getItemId()), String.valueOf(bo.getRecId()), mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class SaveImgOnClickListener implements View.OnClickListener {
        private UserTextBo bo;

        public SaveImgOnClickListener(UserTextBo bo) {
            this.bo = bo;
        }

        public void onClick(View view) {
            report("10020.4.2", bo);
            // If there is no image string, the video cover is used instead. Because setImgs
            // changes bo itself, later saves reuse the cover.
            if (StringUtils.isEmpty(bo.getImgs())) {
                bo.setImgs(bo.getVideoCoverImg());
            }
            dialog.setLoadMsg(mActivity.getString(R.string.save_loading));
            dialog.show();
            // The save runs off the main thread and receives handler, which is what dismisses the
            // dialog shown above.
            new Thread(new Runnable() {
                public void run() {
                    ImageUtils.saveImage(mActivity, bo.getImgs(), 0, handler);
                }
            }).start();
        }
    }

    class CopyTextOnClickListener implements View.OnClickListener {
        private UserTextBo bo;

        public CopyTextOnClickListener(UserTextBo bo) {
            this.bo = bo;
        }

        public void onClick(View view) {
            report("10020.4.3", bo);
            ClipboardManager cbm = (ClipboardManager) mActivity.getSystemService(Activity.CLIPBOARD_SERVICE);
            // The full description, including its line breaks, is placed on the clipboard before
            // the confirmation toast.
            cbm.setText(bo.getRecDesc());
            CommonTools.showShortToast(mActivity, mActivity.getString(R.string.copy_wenan_succ));
        }
    }

}
