/*
 * Builds and sends share content for a session in a mall listing. getShareData fetches the
 * session's share data, popwAction adds shop and tracking parameters and shortens the link, and
 * goToShare sends it to the chosen channel. For the long-image channel (type 5), getLangImgData
 * fetches the item list and setLongView lays out a header, an item grid and a QR footer inside the
 * hidden host layout. After a delay, that layout is captured into a bitmap and shown in a share
 * dialog. The short URL stored by popwAction is read later by setLongView to draw the QR code, so
 * calls must run in that order.
 */
package com.obleto.prirarix.item.widget.popu;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.RoundAngleFrameLayout;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.LangImgBo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.SessionShareBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.share.newqrcode.IShareCallback;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ShareChannelView;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonSharUtil {

  public static final String TAG = "CommonSharUtil";

  /**
   * Short link from the most recent popwAction callback; setLongView encodes it into the footer QR
   * code, so it is empty until a shortened URL has come back.
   */
  private String SPECIAL_QRCODE = "";
  /**
   * Share dialog for the long image; setLongView creates a new one each time, and its dismiss
   * listener frees both bitmaps.
   */
  public DialogUtil dialogUtil = null;

  /**
   * Capture of the hidden host layout, made when message 4 is handled; the dialog's share and save
   * actions send it, and clearBitmap recycles it.
   */
  public Bitmap resultBitmap = null;//长图

  /**
   * QR bitmap delivered to the handler as message 0; the long image is shown only once this is
   * non-null.
   */
  public Bitmap qrBitmap = null;//链接二维码

  /**
   * These three views are assigned inside the dialog's convert callback; message 4 places the
   * captured image into them, and a null mIv_bg sends it to the failure path.
   */
  ImageView mIv_bg = null;
  LinearLayout layout_cent = null;
  RoundAngleFrameLayout mRoundAngleFrameLayout;
  LoadingDialog mLoadingDialog;

  /**
   * Chooses how a what-2 message is handled: true shares the saved file to QQ, false reports a
   * saved picture and closes the dialog.
   */
  boolean clickQQ;

  private List<ItemBo> mItemBoList;
  private Activity mActivity;
  /**
   * Host layout the long image is built into so it can be rendered and captured as a bitmap; it is
   * replaced on each build.
   */
  private RelativeLayout mLayout_hind_view;
  private int shopId;

  /**
   * FROM_DEFAULTS or FROM_99MALL; picks which share text fields are used and the header layout
   * variant in the long image.
   */
  private int mFromPage;
  /**
   * TYPE_DEFAULTS or TYPE_99MALL; selects layouts, sizes, item limits and which report is sent.
   */
  int mSouceType;
  public final static int TYPE_DEFAULTS = 0;
  public final static int TYPE_99MALL = 1;

  /**
   * Source-retention IntDef, so only lint checks the int arguments; at runtime any int is
   * accepted.
   */
  @IntDef({TYPE_DEFAULTS, TYPE_99MALL})
  @Retention(RetentionPolicy.SOURCE)
  public @interface ShareTypeDef {

  }

  public final static int FROM_DEFAULTS = 0;
  public final static int FROM_99MALL = 1;

  @IntDef({FROM_DEFAULTS, FROM_99MALL})
  @Retention(RetentionPolicy.SOURCE)
  public @interface FromTypeDef {

  }

  /**
   * Receives the channel label and session id after a share, but only for TYPE_DEFAULTS and only
   * when the label is non-empty.
   */
  private BiConsumer<String, Integer> reportLoad;

  /**
   * Called with the long-image label for type 5 or an empty string for unknown types; any
   * exception it throws is caught and printed.
   */
  private Consumer longClickListener;

  /**
   * Fluent setter returning this so it can be chained with setReportLoad.
   */
  public CommonSharUtil setLongClickListener(Consumer longClickListener) {
    this.longClickListener = longClickListener;
    return this;
  }

  public CommonSharUtil setReportLoad(BiConsumer<String, Integer> reportLoad) {
    this.reportLoad = reportLoad;
    return this;
  }

  /**
   * Replaces the fallback items that setLongView uses when the server returns no share items; list
   * must be non-null because addAll dereferences it.
   */
  public void setSubItemList(List<ItemBo> list) {
    if (mItemBoList.size() > 0) {
      mItemBoList.clear();
    }
    mItemBoList.addAll(list);
  }

  /**
   * Leaves mSouceType and mFromPage at 0, so this behaves as TYPE_DEFAULTS and FROM_DEFAULTS.
   */
  public CommonSharUtil(Activity mActivity, int shopId, RelativeLayout layout) {
    this.mActivity = mActivity;
    this.shopId = shopId;
    this.mItemBoList = new ArrayList<>();
    this.mLayout_hind_view = layout;
  }

  public CommonSharUtil(Activity mActivity, int shopId, RelativeLayout layout, @ShareTypeDef int type, @FromTypeDef int fromPage) {
    this(mActivity, shopId, layout);
    mSouceType = type;
    mFromPage = fromPage;
  }

  /**
   * 获得场次分享数据，并按分享渠道进行分享
   *
   * @param type 分享渠道
   * @param typeId tab 编号
   * @param sessionId 活动id
   * @param typeEnum 主题tab 样式枚举
   * @param coverContent tab 名称
   * @param pageId 分享 统计id
   * @param pointId 分享 统计id
   */
  public void getShareData(final int timesModel, final int type, final int typeId, final int sessionId, final int typeEnum, final
      String coverContent, final int modelType, final String pageId, final String pointId, final String listType) {

    // The loading dialog is created once and reused; later callbacks null-check it before
    // dismissing.
    if (mLoadingDialog == null) {
      mLoadingDialog = new LoadingDialog(mActivity);
    }
    mLoadingDialog.show();

    // Request URL built from the session, tab and list type; the reply is a JSON string that
    // BaseJsonSubscriber hands to doNext as a JSONObject.
    String url = Constants.getTimesShareForMallUrl(timesModel, sessionId, typeId, coverContent, listType);

    Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(ObservableEmitter<String> emitter) {
        YJApiNetTools.getInstance().getStringAsync(url, emitter);
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseJsonSubscriber<String>() {
          @Override
          public void doNext(JSONObject json) {
            SessionShareBo bo = GsonUtils.getInstance().fromJson(json.toString(), SessionShareBo.class);
            popwAction(timesModel, type, bo, sessionId, typeId, typeEnum, coverContent, modelType, pageId, pointId);
            // For type 5 the loading dialog stays up, because the long-image build dismisses it
            // when it finishes or fails.
            if (type != 5 && mLoadingDialog != null) {
              mLoadingDialog.dismiss();
            }
          }

          @Override
          public void doNextError(int code, String msg) {
            if (mLoadingDialog != null) {
              mLoadingDialog.dismiss();
            }
            YjLog.appInfoLog(TAG, msg);
            CommonTools.showToastNowFromResource(mActivity, R.string.network_failure);
          }

          @Override
          public void onError(Throwable e) {
            // Stream errors are routed into doNextError with code -1, so every failure dismisses
            // the loader and shows the same toast.
            doNextError(-1, e.toString());
          }
        });
  }

  /**
   * 跟据不同的 分享类型进行组装分享内容
   *
   * @param type 分享渠道
   * @param bo 场次分享数据
   * @param sessionId 活动id
   * @param typeId tab 编号
   * @param typeEnum 主题tab 样式枚举
   * @param coverContent tab 名称
   * @param pageId 分享 统计id
   * @param pointId 分享 统计id
   */
  private void popwAction(final int timesModel, final int type, SessionShareBo bo, final int sessionId, final int typeId, final int
      typeEnum, final String coverContent, final int modelType, String pageId, String pointId) {
    // A missing or empty skip URL means the session has no share target; the user is told to
    // refresh and the flow stops here.
    if (bo == null || bo.getData() == null || bo.getData().getSkipUrl() == null || TextUtils.isEmpty(bo.getData().getSkipUrl())) {
      CommonTools.showToastNowFromResource(mActivity, R.string.yj_item_end_please_refresh);
      if (mLoadingDialog != null) {
        mLoadingDialog.dismiss();
      }
      return;
    }
    bo.getData().setSkipUrl(BaseYJConstants.adjustNetworkUrl(bo.getData().getSkipUrl()));
    // With shopId 0 the flow stops silently after dismissing the loader, with no toast and no
    // share.
    if (shopId == 0) {
      if (mLoadingDialog != null) {
        mLoadingDialog.dismiss();
      }
      return;
    }

    //拼接分享数据
    String skipUrl = bo.getData().getSkipUrl() + "&shopId=" + shopId + "&CHId=1";

    skipUrl = UrlUtils.addH5NeedParams(skipUrl, pageId, pointId);

    ShareUrlUtils.getInstance().requestShortUrl(skipUrl, "default",
        new ShareUrlUtils.ShortUrlIntercept() {
          @Override
          public void onResult(String url, boolean isRequestSuccess) {
            // For FROM_DEFAULTS the title and description come from the head and foot content;
            // otherwise they come from title and content. Either way, empty values leave ShareBo's
            // own defaults for title and description.
            ShareBo shareBo = new ShareBo();
            if (mFromPage == FROM_DEFAULTS) {
              if (!TextUtils.isEmpty(bo.getData().getContentHead())) {
                shareBo.setTitle(bo.getData().getContentHead());
              }
              if (!TextUtils.isEmpty(bo.getData().getContentFoot())) {
                shareBo.setDesc(bo.getData().getContentFoot());
              }
              shareBo.setImg(bo.getData().getIconUrl());
            } else {
              if (!TextUtils.isEmpty(bo.getData().getTitle())) {
                shareBo.setTitle(bo.getData().getTitle());
              }
              shareBo.setDesc(bo.getData().getContent());
              shareBo.setImg(bo.getData().getIconUrl());
            }
            shareBo.setBitmapID(R.drawable.logo_share_108);
            // Stored here so a later setLongView for this share encodes the same short link as the
            // one being shared.
            SPECIAL_QRCODE = url;
            shareBo.setUrl(url);
            goToShare(timesModel, type, sessionId, url, shareBo, typeId, typeEnum, coverContent, modelType);
          }
        }
    );
  }

  /**
   * 跟据不同的 分享类型进行分享
   */
  private void goToShare(final int timesModel, final int type, final int sessionId, String url, ShareBo bo, final int typeId, final int
      typeEnum, final String coverContent, final int modeType) {
    String shareType = "";
    // Channel codes: 1 WeChat, 10 Weibo, 9 QQ, 5 long image, 2 copy link. The label is set even
    // when the app check fails, so the report below still fires.
    switch (type) {
      case 1:
        if (CheckApkExistUtils.isShareAppInstalled(mActivity, "apk_wechat", true)) {
          ShareOtherUtils.shareToWechat(mActivity, bo, 1);
        }
        shareType = "微信";
        break;
      case 10:
        if (CheckApkExistUtils.isShareAppInstalled(mActivity, "apk_microblog", true)) {
          ShareOtherUtils.shareToSina(mActivity, bo);
        }
        shareType = "微博";
        break;
      case 9:
        if (CheckApkExistUtils.isShareAppInstalled(mActivity, "apk_qq", true)) {
          ShareOtherUtils.shareToQQ(mActivity, bo);
        }
        shareType = "QQ";
        break;
      case 5:
        // Starts the asynchronous long-image build; the listener is notified at once, before the
        // image exists.
        getLangImgData(timesModel, sessionId, typeId, typeEnum, coverContent, modeType);
        shareType = "场次长图";
        if (longClickListener != null) {
          try {
            longClickListener.accept("场次长图");
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
        break;
      case 2:
        // A copy failure shows a failure toast, but the label is still set, so the attempt is
        // reported.
        try {
          StringUtils.copyTextWithMessage(mActivity, url, "复制成功");
        } catch (Exception e) {
          e.printStackTrace();
          CommonTools.showToastNow(mActivity, "复制失败");
        }
        shareType = "复制链接";
        break;
      default:
        if (longClickListener != null) {
          try {
            longClickListener.accept("");
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
        break;
    }

    // Unknown channels leave the label empty and skip reporting; TYPE_DEFAULTS calls reportLoad
    // and tracks with the session-prefixed key, while TYPE_99MALL sends a fixed mall event
    // instead.
    if (reportLoad != null && !TextUtils.isEmpty(shareType)) {
      if (mSouceType == TYPE_DEFAULTS) {
        try {
          reportLoad.accept(shareType, sessionId);
        } catch (Throwable e) {
          e.printStackTrace();
        }
        YJReportTrack.trackTimesShare(YJPID.PREFIX_ACT.getKey() + sessionId, coverContent, shareType);
      }
      if (mSouceType == TYPE_99MALL) {
        YjReportEvent.others()
            .withPageId("10001")
            .withPointId("21139")
            .withPointName("99mall场次分享渠道点击")
            .withShareMethod(shareType)
            .withModuleName("99mall")
            .send();
      }
    }
  }

  private void getLangImgData(final int model, final int sessionId, final int typeId, final int typeEnum, final String coverContent, final
  int listType) {
    // Fetches the items shown in the long image; on success setLongView builds the layout, and on
    // any error loadlangTimeOut cleans up.
    final String url = Constants.getTimesShareItemDateUrl(model, sessionId, typeId);
    Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(ObservableEmitter<String> emitter) {
        YJApiNetTools.getInstance().getStringAsync(url, emitter);
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseJsonSubscriber<String>() {
          @Override
          public void doNext(JSONObject json) {
            LangImgBo bo = GsonUtils.getInstance().fromJson(json.toString(), LangImgBo.class);
            setLongView(bo, sessionId, typeId, coverContent);
          }

          @Override
          public void doNextError(int code, String msg) {
            YjLog.appInfoLog(TAG, msg);
            loadlangTimeOut();
          }

          @Override
          public void onError(Throwable e) {
            doNextError(-1, e.toString());
          }
        });
  }

  /**
   * Closes the loader and any open share dialog, then shows a network-failure toast.
   */
  private void loadlangTimeOut() {
    if (mLoadingDialog != null) {
      mLoadingDialog.dismiss();
    }
    if (dialogUtil != null) {
      if (dialogUtil.getIsShow()) {
        dialogUtil.cancelDialog();
      }
    }
    CommonTools.showToastNowFromResource(mActivity, R.string.network_failure);
  }

  private void setLongView(@NonNull LangImgBo bo, final int sessionId, final int typeId, final String coverContent) {
    YjLog.appInfoLog(TAG, bo.toString());
    // Inflated with mLayout_hind_view as the parent for layout params but not attached; it is
    // added to that host near the end of setLongView.
    final View mView = mActivity.getLayoutInflater().inflate(R.layout.dialog_special_layout, mLayout_hind_view, false);
    final LinearLayout mDialogContainer = mView.findViewById(R.id.layout_root);
    final View rootView = mActivity.getLayoutInflater().inflate(R.layout.dialog_special_content, mDialogContainer, false);
    final View footView;
    // Width of each of the three grid columns. On a 1080 px screen at density 3, the default type
    // gives (1080 − 108) / 3 = 324 px, and 99mall gives 1080 / 3 = 360 px.
    int mImgWidth = (PhoneUtils.getScreenWidth(mActivity) - PhoneUtils.dpToPx(mActivity, mSouceType == TYPE_99MALL ? 0 : 36)) / 3;
    UIUtils.setSize(rootView.findViewById(R.id.specail_foot_v_line), 375f, 164f);
    RecyclerView mItemRecyclerView = rootView.findViewById(R.id.specail_foot_rv_item);
    GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);

    // 99mall uses left 11 dp, right 13 dp and no bottom padding; the default uses right 9 dp and
    // bottom 9 dp.
    mItemRecyclerView.setPadding(PhoneUtils.dpToPx(mActivity, mSouceType == TYPE_99MALL ? 11 : 0), 0,
        PhoneUtils.dpToPx(mActivity, mSouceType == TYPE_99MALL ? 13 : 9), PhoneUtils.dpToPx(mActivity, mSouceType == TYPE_99MALL ? 0 : 9));
    mItemRecyclerView.setLayoutManager(layoutManager);
    mView.setBackgroundColor(UIUtil.getColor(mSouceType == TYPE_99MALL ? R.color.white : R.color.bg_F2F5F7));

    final View headView = mActivity.getLayoutInflater()
        .inflate(mSouceType == TYPE_99MALL ? R.layout.dialog_special_titleb : R.layout.dialog_special_title, mDialogContainer, false);
    TextView head_tv_date = headView.findViewById(R.id.tv_date);
    TextView head_tv_shopName = headView.findViewById(R.id.special_tv_shopName);
    ImageView head_iv_logo = headView.findViewById(R.id.special_iv_logo);

    //获取生成的二维码视图

    footView = mActivity.getLayoutInflater().inflate(mSouceType == TYPE_99MALL ? R.layout.dialog_special_footb : R.layout.dialog_special_foot,
        mDialogContainer, false);

    // Main-thread handler for this build. Message 0 sets the QR image, 2 and 3 handle save success
    // and failure, and 4 captures the layout and shows the dialog.
    final Handler mHandler = new Handler() {
      public void handleMessage(Message msg) {
        if (msg.what == 0) {
          Bitmap qrBitmap = (Bitmap) msg.obj;
          CommonSharUtil.this.qrBitmap = qrBitmap;
          ImageView specailFootIvQr = footView.findViewById(R.id.specail_foot_iv_qr);
          specailFootIvQr.setImageBitmap(qrBitmap);
        }
        if (msg.what == 2) {
          if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
          }
          if (clickQQ) {
            Bundle bundle = msg.getData();
            String imgPath = bundle.getString("imgPath");
            if (!TextUtils.isEmpty(imgPath)) {
              ShareOtherUtils.shareImageToQQ(mActivity, imgPath);
            } else {
              CommonTools.showToastNow(mActivity, UIUtil.getText(R.string.share_failed));
            }
          } else {
            CommonTools.showToastNow(mActivity, UIUtil.getText(R.string.save_image_succ));
            // Ends the save flow by closing the share dialog, which also recycles the bitmaps
            // through the dismiss listener.
            dialogUtil.cancelDialog();
          }
        }
        if (msg.what == 3) {
          if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
          }
          CommonTools.showToastNow(mActivity, UIUtil.getText(R.string.save_image_fail));
          dialogUtil.cancelDialog();
        }

        if (msg.what == 4) {
          final ImageView imageView = new ImageView(mActivity);
          imageView.setScaleType(ImageView.ScaleType.FIT_XY);
          // The capture runs when message 4 arrives, so it shows whatever images have loaded by
          // then.
          resultBitmap = BitmapTools.viewConversionBitmap(mLayout_hind_view, true);
          if (resultBitmap != null && qrBitmap != null && mIv_bg != null) {
            int width = resultBitmap.getWidth();
            int height = resultBitmap.getHeight();
            // Image width is the screen less 38 dp on each side, with height kept in proportion.
            // For example, a 1080×3000 capture at density 3 gives width 852 and height
            // 3000·852/1080 = 2366. The frame height is 852·450/300 = 1278.
            int screenWidth = PhoneUtils.getScreenWidth(mActivity) - PhoneUtils.dpToPx(mActivity, 38) * 2;
            LinearLayout.LayoutParams parParam = new LinearLayout.LayoutParams(screenWidth, height * screenWidth / width);
            imageView.setLayoutParams(parParam);
            imageView.setImageBitmap(resultBitmap);
            ViewGroup.LayoutParams mLayoutParams = mRoundAngleFrameLayout.getLayoutParams();
            mLayoutParams.height = screenWidth * 450 / 300;
            mRoundAngleFrameLayout.setLayoutParams(mLayoutParams);
            if (layout_cent.getChildCount() > 0) {
              layout_cent.removeAllViews();
            }
            layout_cent.removeAllViews();
            layout_cent.addView(imageView);
            if (mLoadingDialog != null) {
              mLoadingDialog.dismiss();
            }

            dialogUtil.showDialog(R.style.common_dialog);
            // The background is a blurred capture of the activity behind the dialog, taken right
            // after the dialog is shown.
            Bitmap activityBitmap = BitmapTools.captureActivityView(mActivity);
            ImageLoaderUtils.setBlurByGlide(activityBitmap, mIv_bg, 10);
          } else {
            if (mLoadingDialog != null) {
              mLoadingDialog.dismiss();
            }
            CommonTools.showToastNow(mActivity, UIUtil.getText(R.string.network_failure));
          }
        }
      }
    };

    // The default header shows the combined title plus the shop name and logo from the cached shop
    // summary. The 99mall header sets main and sub titles and sizes its logo instead.
    if (mSouceType == TYPE_DEFAULTS) {
      head_tv_date.setText(getTitle(typeId, coverContent, bo.getData().getTitle()));
      //获取shopsummary 用头像，店铺名称
      ShopSummaryBo summaryModel = BoHelp.getInstance().getShopSummaryBo();
      head_tv_shopName.setText(summaryModel.getShopName());
      ImageLoaderUtils.setImageCircle(summaryModel.getShopLogo(), head_iv_logo, R.drawable.logo);
    } else {
      TextView mainTitle = headView.findViewById(R.id.mainTitle);
      TextView subTitle = headView.findViewById(R.id.subTitle);
      ViewModifyUtils.setSizeScaled(headView.findViewById(R.id.shareLogo), 32, 32);
      UIUtil.setText(mainTitle, getTitle(typeId, coverContent, bo.getData().getTitle()));
      UIUtil.setText(subTitle, bo.getData().getContent());
    }

    //拼接二维码并生产图片
    BitmapTools.createQrCode(mActivity, SPECIAL_QRCODE, mHandler);
    if (mSouceType == TYPE_99MALL) {
      LinearLayout mLlBtlableH = headView.findViewById(R.id.mLlBShare);
      ImageView mIvShare = headView.findViewById(R.id.mIvShare);
      LinearLayout oldShareHeadContainer = headView.findViewById(R.id.oldShareHeadContainer);
      // Within 99mall, the image header shows only when coming from the 99mall page, and the old
      // header shows otherwise.
      UIUtil.setViewVisibility(mIvShare, (isFrom99Mall()) ? UIUtil.ViewState.VISIBLE : UIUtil.ViewState.GONE);
      UIUtil.setViewVisibility(oldShareHeadContainer, (isFrom99Mall()) ? UIUtil.ViewState.GONE : UIUtil.ViewState.VISIBLE);
      UIUtils.setSize(mLlBtlableH, 375f, 108f);
      UIUtils.setMargins2(mLlBtlableH, 0, (mFromPage == FROM_99MALL) ? 30 : 14, 0, 0);
      UIUtils.setSize(mIvShare, 138f, 44f);

      if (!TextUtils.isEmpty(bo.getData().getShareHeadImg())) {
        ImageLoaderUtils.loadImage(mIvShare, bo.getData().getShareHeadImg(), R.drawable.ic_share_specil_logo);
      }
    }

    List<LangImgBo.DataBean.TimesShareItemBean> shareItemList = bo.getData().getTimesShareItem();
    // When the server returns no share items, the list set through setSubItemList fills the grid
    // as normal (type 0) entries.
    if (shareItemList.size() == 0) {
      for (ItemBo item : mItemBoList) {
        LangImgBo.DataBean.TimesShareItemBean shareBean = new LangImgBo.DataBean.TimesShareItemBean(0);
        shareBean.setItemId(item.getItemId());
        shareBean.setItemImgSmall(item.getItemImgSmall());
        shareBean.setItemName(item.getItemName());
        shareBean.setItemPrice(item.getItemPrice());
        shareItemList.add(shareBean);
      }
    }

    // Default type: more than 18 items keeps the first 17 and appends a type-1 tag cell, so 20
    // items become 18 cells and exactly 18 stay as they are. 99mall: more than 12 items keeps 12,
    // with no tag cell.
    if (shareItemList.size() > ((mSouceType == TYPE_99MALL) ? 12 : 18)) {
      shareItemList = shareItemList.subList(0, (mSouceType == TYPE_99MALL) ? 12 : 17);
      if (mSouceType == TYPE_DEFAULTS) {
        shareItemList.add(new LangImgBo.DataBean.TimesShareItemBean(1));
      }

    }

    int mItemImageWidth = mImgWidth;
    CommonAdapter mAdapter = new CommonAdapter<LangImgBo.DataBean.TimesShareItemBean>(mActivity,
        mSouceType == TYPE_99MALL ? R.layout.dialog_special_rv_itemb : R.layout.dialog_special_rv_item, shareItemList) {
      @Override
      public void convert(ViewHolder holder, LangImgBo.DataBean.TimesShareItemBean item, int position) {
        if (mSouceType == TYPE_DEFAULTS) {
          if (item.getType() == 1) {
            View rootView = holder.getView(R.id.item_layout_root);
            rootView.setVisibility(View.GONE);
            View tagView = holder.getView(R.id.item_layout_tag);
            LinearLayout.LayoutParams tagParam = (LinearLayout.LayoutParams) tagView.getLayoutParams();
            tagParam.width = mItemImageWidth;
            // The tag cell matches an item's height, using a 113:159 ratio plus 5 dp. For a 324 px
            // width: 324·159/113 = 455, plus 15 px = 470.
            int height = mItemImageWidth * 159 / 113;
            tagParam.height = height + PhoneUtils.dpToPx(mActivity, 5);
            tagView.setLayoutParams(tagParam);
            if (holder.getView(R.id.item_layout_tag).getVisibility() != View.VISIBLE) {
              holder.setVisible(R.id.item_layout_tag, true);
            }
          } else {
            if (holder.getView(R.id.item_layout_tag).getVisibility() != View.GONE) {
              holder.setVisible(R.id.item_layout_tag, false);
            }
            View rootView = holder.getView(R.id.item_layout_root);
            if (rootView.getVisibility() != View.VISIBLE) {
              holder.setVisible(R.id.item_layout_root, true);
            }
            ImageView itemIV = holder.getView(R.id.item_iv);
            RelativeLayout.LayoutParams itemIVParam = (RelativeLayout.LayoutParams) itemIV.getLayoutParams();
            itemIVParam.width = mItemImageWidth;
            itemIVParam.height = mItemImageWidth;
            itemIV.setLayoutParams(itemIVParam);
            ImageLoaderUtils.setImageRound(2, item.getItemImgSmall(), itemIV);
            holder.setText(R.id.item_tv_name, item.getItemName());
            String price = CommonTools.formatDecimal(item.getItemPrice());
            price = mActivity.getString(R.string.rmb) + price;
            holder.setText(R.id.item_tv_price, price);
          }
        }
        // 99mall cells do not look at the item type; each is sized to the column width with a
        // square image and a 1 dp left margin.
        if (mSouceType == TYPE_99MALL) {
          ImageView item_iv = holder.getView(R.id.item_iv);
          LinearLayout rootView = holder.getView(R.id.item_layout_root);
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
          if (layoutParams.width != mItemImageWidth) {
            layoutParams.width = mItemImageWidth;
          }
          RelativeLayout relativeLayout = (RelativeLayout) item_iv.getParent();
          ViewGroup.MarginLayoutParams itemIVParam = (ViewGroup.MarginLayoutParams) relativeLayout.getLayoutParams();
          if (itemIVParam.height != mItemImageWidth) {
            itemIVParam.width = mItemImageWidth;
            itemIVParam.height = mItemImageWidth;
            relativeLayout.setLayoutParams(itemIVParam);
          }
          layoutParams.leftMargin = PhoneUtils.dpToPx(mActivity, 1);
          rootView.setLayoutParams(layoutParams);
          ImageLoaderUtils.setImageRound(0, item.getItemImgSmall(), item_iv);
          holder.setText(R.id.item_tv_name, item.getItemName());
          String price = CommonTools.formatDecimal(item.getItemPrice());
          price = mActivity.getString(R.string.rmb) + price;
          holder.setText(R.id.item_tv_price, price);
        }
      }
    };
    mItemRecyclerView.setAdapter(mAdapter);
    mDialogContainer.addView(headView);
    mDialogContainer.addView(rootView);
    mDialogContainer.addView(footView);
    // The host is cleared so the capture contains only this build's layout.
    if (mLayout_hind_view.getChildCount() > 0) {
      mLayout_hind_view.removeAllViews();
    }
    mLayout_hind_view.addView(mView);

    // The dialog's views are assigned in convert; message 4 later relies on those fields to place
    // the captured image.
    dialogUtil = new DialogUtil(mActivity, R.layout.layout_img_share) {
      @Override
      public void convert(DialogViewHolder holder) {
        holder.setText2(R.id.tv_title, "场次长图");
        layout_cent = (LinearLayout) holder.findView(R.id.layout_content);
        mRoundAngleFrameLayout = (RoundAngleFrameLayout) holder.findView(R.id.layout_container);
        mIv_bg = (ImageView) holder.findView(R.id.iv_bg);
        ShareChannelView mShareChannelView = (ShareChannelView) holder.findView(R.id.share_control_scv);
        mShareChannelView.setShareCallback(new IShareCallback() {

          @Override
          public void onClickAfter(String content) {
            // Resets clickQQ, then reports the long-image channel as "long-image label-" plus the
            // channel text: TYPE_DEFAULTS tracks it, and TYPE_99MALL sends the mall event.
            clickQQ = false;
            String mch_base = YJPID.PREFIX_ACT.getKey() + sessionId;
            String title = "场次长图-" + content;
            if (mSouceType == TYPE_DEFAULTS) {
              YJReportTrack.trackTimesShare(mch_base, "", title);
            }

            if (mSouceType == TYPE_99MALL) {
              YjReportEvent.others()
                  .withPageId("10001")
                  .withPointId("21139")
                  .withPointName("99mall场次分享渠道点击")
                  .withShareMethod(title)
                  .withModuleName("99mall")
                  .send();
            }

          }

          @Override
          public void onClickWeChat(String content) {
            ShareOtherUtils.shareBitmapToWechatWithDialog(mActivity, resultBitmap, 1, false);
          }

          @Override
          public void onClickWeChatFriends(String content) {
            ShareOtherUtils.shareBitmapToWechatWithDialog(mActivity, resultBitmap, 2, false);
          }

          @Override
          public void onClickWeiBo(String content) {
            ShareOtherUtils.shareImageToSina(mActivity, resultBitmap);
          }

          @Override
          public void onClickQQ(String content) {
            clickQQ = true;
            // Saves a copy of the capture to a file, then the handler's what-2 branch (with
            // clickQQ true) shares the "imgPath" from the message data to QQ.
            Bitmap bitmap = BitmapTools.copyBitmap(resultBitmap);
            //生成图片到本地
            ImageUtils.saveImgToLocal(mActivity, 1000, bitmap, false, mHandler);
          }

          @Override
          public void onClickSavePicture(String content) {
            // mLoadingDialog is non-null here because this path is reached only through
            // getShareData; the save runs on the handler after 1000 ms.
            mLoadingDialog.show();
            mHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                ImageUtils.saveImageWithMessage(mActivity, resultBitmap, false, mHandler);
              }
            }, 1000);
          }

          @Override
          public void onShareClickHandle(String content) {

          }
        });

        holder.setOnClick(R.id.btn_close, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            cancelDialog();
          }
        });
      }
    }.setCanceledOnTouchOutside(true).setDialogDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        clearBitmap();
      }
    });

    // Narrow screens get a full-screen dialog, and others get a full-width one.
    if (PhoneUtils.isNarrowScreen(mActivity)) {
      dialogUtil.fullScreen();
    } else {
      dialogUtil.fullWidth();
    }
    //延时截图生成长图并展示
    mHandler.sendEmptyMessageDelayed(4, 5000);

  }

  /**
   * 生成长图时补全分享title
   *
   * @param typeId tab编号
   * @param tab tab名称
   * @param tabTitle tab详情title
   */
  private String getTitle(int typeId, String tab, String tabTitle) {
    // Appends the tab name unless typeId is 1 or either part is empty. For example, typeId 2, tab
    // "A" and title "B" give "B-A", typeId 1 gives "B", and a null title gives "".
    if (typeId != 1 && EmptyUtils.isNotEmpty(tabTitle) && EmptyUtils.isNotEmpty(tab)) {
      tabTitle += "-" + tab;
    }
    return tabTitle == null ? "" : tabTitle;
  }

  private boolean isFrom99Mall() {
    return mFromPage == FROM_99MALL;
  }

  /**
   * 释放图片的资源
   */
  public void clearBitmap() {
    // Fields are nulled after recycle, so calling this again, or from the dismiss listener, does
    // nothing more; later shares from the dialog will see null bitmaps.
    if (resultBitmap != null) {
      resultBitmap.recycle();
      resultBitmap = null;
    }
    if (qrBitmap != null) {
      qrBitmap.recycle();
      qrBitmap = null;
    }
  }
}
