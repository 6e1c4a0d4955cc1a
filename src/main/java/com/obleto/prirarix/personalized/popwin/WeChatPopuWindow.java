/*
 * Shows a bottom share sheet whose entries sit in a grid, and sends the chosen content to WeChat
 * chats, WeChat Moments, the clipboard or a QR card. Callers first fill the shared ShareBo through
 * one of the share or show setters. Each setter also picks the grid entries, mostly through
 * showQrCodeBtn. Then show() puts the sheet over the dimmed activity. A tap goes through
 * ShareOnClick, which first tells the registered listeners. It then either hands off to
 * ShareCallBack or runs getShortUrl, which shortens the URL before sending or copying it. The
 * ShareModel instances are reused and relabelled in place, and shareBo, qrImg, itemPrice and
 * homeTabShare carry state between a setter and the later tap, so a setter must run before any
 * entry is tapped.
 */
package com.obleto.prirarix.personalized.popwin;

import com.obleto.prirarix.personalized.AppUrlConfig;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.QrCodeBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.prirarix.obleto.bo.ShopBrandBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.comm.BaseListAdapter;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.prirarix.obleto.view.LoadingDialog;
import com.prirarix.obleto.bo.BrandInfo;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.DetailRewardBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import android.graphics.Bitmap;
import com.prirarix.obleto.view.QrCodeDialog;
import com.prirarix.obleto.view.QrCodeShopDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPopuWindow extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View view;
    /**
     * Only declared here; nothing in the shown methods reads or assigns it.
     */
    private android.app.AlertDialog mAlertDialog = null;

    private ImageView cancelBtn;

    private TextView mProfitTitleView;
    private TextView mProfitContentView;

    private GridView mGridview;
    private ShareAdapter mAdapter;
    private List<ShareModel> itemModes;

    /**
     * Each ShareModel is created once in initView and then added, removed or relabelled by
     * reference. The adapter's contains and remove calls rely on these exact instances.
     */
    private ShareModel friendModels;
    private ShareModel pengyouquanModels;
    private ShareModel copyLinkModels;
    private ShareModel qrcodeModels;
    private ShareModel bigPictureModels;
    private ShareModel videoLinkModels;
    private ShareModel videoShateModels;
    private ShareModel miniProgramModels;
    /** Set by showHomeTab: the caller shares the tab itself on the entry's type. */
    private boolean homeTabShare;

    /**
     * The content being shared. Every share setter replaces or mutates it, and getShortUrl and the
     * click cases overwrite its URL while a share runs.
     */
    private ShareBo shareBo;

    private ShareOnClick mShareOnclick;

    /**
     * Captured once at construction. Several fallbacks re-read getShopSummaryBo() at call time
     * instead of using this copy.
     */
    private ShopSummaryBo summaryBo;

    private String shopUrl = "http://m.storefront.example/jaldanor/getshop.xhtml?shopId=";
    private String shareItemUrl = "http://m.storefront.example/jaldanor/getbrand.xhtml";
    private String shareLanguage = "https://app.storefront.example/yunjiapp/app/getRandomShareMsg.json";
    //缩短短域名
    private String shortUrl = "https://app.storefront.example/yunjiapp/app/getShortUrl.json";

    private ShareCallBack callBack;
    /**
     * Image for the item QR card. Item shares set it, and a shop share sets it to null.
     */
    private String qrImg;//获取二维码
    private PackageManager mPckManger;//首次获得包管理器
    private ShareItem mCharsItem;//微信朋友
    private ShareItem mMomentsItem;//朋友圈

    private static final String WEIXIN_PACKAGE_NAME = "com.tencent.mm";
    private static final String WEIXIN_MOMENTS_NAME = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private static final String WEIXIN_CHATS_NAME = "com.tencent.mm.ui.tools.ShareImgUI";

    private IWXAPI mWXApi = null;
    /**
     * Price shown on the item QR card. It is written by the item share methods and not reset by
     * the other shares.
     */
    private double itemPrice;
    private String newShortUrl;

    private LoadingDialog dialog;

    /**
     * initShareItem runs before the layout is inflated, and initView runs last because it needs
     * the inflated view. Focusable plus outside-touchable lets a tap outside the sheet close it.
     */
    public WeChatPopuWindow(Activity context) {
        this.activity = context;
        summaryBo = ObleToApp.getInstance().getShopSummaryBo();
        initShareItem();
        view = LayoutInflater.from(activity).inflate(R.layout.wechat_popuwindow, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent colour, so the sheet's own layout supplies everything that is
        // visible.
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.popuwindow_style);//设置动画
        // Every dismissal path runs popuwindowDismiss, which restores the window alpha that show()
        // lowered.
        setOnDismissListener(new PopupWindowOnDismissListener());
        initView();
    }

    class PopupWindowOnDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            popuwindowDismiss();
        }
    }

    /**
     * Sets the activity window alpha back to 1 (fully opaque), undoing the 0.3 that show()
     * applied, and then dismisses the sheet.
     */
    public void popuwindowDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        dismiss();
    }


    /**
     * 获取短链接
     *
     * @param type 1 微信好友, 2 朋友圈, 3 复制链接
     * @param longurl
     */
    private void getShortUrl(final int type, String longurl) {
        // The adjusted long URL is stored in shareBo before the request. If the server gives no
        // short URL, or the request fails or finds no connection, the share still goes out with
        // this long URL.
        String url = URIConstants.adjustNetworkUrl(longurl);
        shareBo.setUrl(url);
        Map<String, String> map = new HashMap<String, String>();
        map.put("longurl", url);
        HttpHelper httpHelper = new HttpHelper(activity);
        httpHelper.post(shortUrl, map, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                // A missing or unreadable "shortUrl" key leaves this empty. The empty check below
                // then keeps the long URL already in shareBo.
                String shrotUrl = "";
                try {
                    shrotUrl = obj.getString("shortUrl");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!StringUtils.isEmpty(shrotUrl)) {
                    shareBo.setUrl(shrotUrl);
                }
                // type 1 goes through getShareLanguage, which may replace the description first.
                // type 2 posts to Moments with WeChat scene 2. type 3 copies the URL.
                if (type == 1) {
                    getShareLanguage(shareBo);
                }
                if (type == 2) {
                    CommonTools.sendWeChat(activity, shareBo, 2);
                }
                if (type == 3) {
                    // Only this success path reports a copy failure with a toast.
                    try {
                        StringUtils.copyStr(activity, shareBo.getUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonTools.showShortToast(activity, "复制失败");
                    }
                }
            }

            @Override
            public void onNotConnected() {
                // Without a connection, the same dispatch runs on the adjusted long URL that was
                // stored before the request.
                if (type == 1) {
                    getShareLanguage(shareBo);
                }
                if (type == 2) {
                    CommonTools.sendWeChat(activity, shareBo, 2);
                }
                if (type == 3) {
                    StringUtils.copyStr(activity, shareBo.getUrl());
                }
            }

            @Override
            public void onFailure(int anInt, String message) {
                // A server or request failure falls back exactly like the no-connection case.
                if (type == 1) {
                    getShareLanguage(shareBo);
                }
                if (type == 2) {
                    CommonTools.sendWeChat(activity, shareBo, 2);
                }

                if (type == 3) {
                    StringUtils.copyStr(activity, shareBo.getUrl());
                }

            }
        });
    }


    /**
     * When isMustContent is false, the description already in shareBo is sent unchanged. Otherwise
     * a random share message from the server becomes the description. Every failure path uses the
     * default string resource instead. Each branch ends in exactly one shareFirend call.
     */
    private void getShareLanguage(final ShareBo shareBo) {
        if (!shareBo.isMustContent()) {
            shareFirend(shareBo);
        } else {
            HttpHelper httpHelper = new HttpHelper(activity);
            httpHelper.reportGet(shareLanguage, new HttpHelper.CallBack() {
                @Override
                public void onSuccess(JSONObject obj) {
                    try {
                        // The message is read from the response's "data" field. A missing field
                        // throws JSONException, which takes the default-text path below.
                        String language = obj.getString("data");
                        shareBo.setDesc(language);
                        shareFirend(shareBo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        String language = activity.getString(R.string.defalut_share_firend);
                        shareBo.setDesc(language);
                        shareFirend(shareBo);
                    }
                }

                @Override
                public void onNotConnected() {
                    String language = activity.getString(R.string.defalut_share_firend);
                    shareBo.setDesc(language);
                    shareFirend(shareBo);
                }

                @Override
                public void onFailure(int i, String s) {
                    String language = activity.getString(R.string.defalut_share_firend);
                    shareBo.setDesc(language);
                    shareFirend(shareBo);
                }
            });
        }

    }


    /**
     * Scene 1 is the chat target. getShortUrl passes 2 directly for Moments.
     */
    private void shareFirend(ShareBo shareBo) {
        CommonTools.sendWeChat(activity, shareBo, 1);
    }

    /**
     * 分享商品二维码dialog
     */
    private void createQrDialog(String imgUrl) {
        // Item card of type 2. It uses the URL currently in shareBo, which is already the short
        // URL if a friend, Moments or copy share ran first. The price comes from the last item
        // share.
        ShopSummaryBo shopSummaryBo = ObleToApp.getInstance().getShopSummaryBo();
        QrCodeBo qrInfoBo = new QrCodeBo();
        qrInfoBo.setItemUrl(shareBo.getUrl());
        qrInfoBo.setItemName(shareBo.getTitle());
        qrInfoBo.setImgUrl(imgUrl);
        qrInfoBo.setPrice(itemPrice);
        qrInfoBo.setShopName(shopSummaryBo.getShopName());
        qrInfoBo.setType(2);
        QrCodeDialog dialog = new QrCodeDialog(activity, qrInfoBo);
        dialog.show();
    }

    /**
     * Shop card. The logo and shop name come from shareBo, as set by shartShopInfo. The background
     * is the shop's own, or a fixed default image when getShopBg is empty.
     */
    private void createQrShopDialog() {
        ShopSummaryBo shopSummaryBo = ObleToApp.getInstance().getShopSummaryBo();
        QrCodeBo qrInfoBo = new QrCodeBo();
        qrInfoBo.setItemUrl(shareBo.getUrl());
        qrInfoBo.setLogoUrl(shareBo.getImg());
        qrInfoBo.setShopName(shareBo.getTitle());
        if(StringUtils.isEmpty(shopSummaryBo.getShopBg())) {
            qrInfoBo.setImgUrl("http://static.storefront.example/shopbg/default7.jpg");
        } else {
            qrInfoBo.setImgUrl(shopSummaryBo.getShopBg());
        }
        QrCodeShopDialog dialog = new QrCodeShopDialog(activity, qrInfoBo);
        dialog.show();
    }

    /**
     * 获取分享手机二维码
     */
    private void getItemImgUrl() {
        // qrImg is set by item shares with an image and cleared by a shop share, so a QR tap
        // after a shop share shows the shop card.
        if (StringUtils.isEmpty(qrImg)) {
            createQrShopDialog();
        } else {
            createQrDialog(qrImg);
        }
    }

    private void initView() {
        // The profit title and content rows are shown or hidden later by shartItem, setTitle and
        // showProfitTip.
        mProfitTitleView = (TextView) view.findViewById(R.id.popwin_tv_title);
        mProfitContentView = (TextView) view.findViewById(R.id.popwin_tv_describe);
        mGridview = (GridView) view.findViewById(R.id.popwin_gridview);
        // A colour of 0 is fully transparent, so tapped cells show no selector highlight.
        mGridview.setSelector(new ColorDrawable(0));
        cancelBtn = (ImageView) view.findViewById(R.id.popuwindow_btn_cancel);
        cancelBtn.setOnClickListener(this);

        // Three columns are set even though only two entries are added here. The setters that
        // follow recompute the count from the list size.
        mGridview.setNumColumns(3);
        mAdapter = new ShareAdapter();
        itemModes = new ArrayList<ShareModel>();
        // Created before any setter runs. showLongImgBtn and shartItem call its setters, so this
        // must exist by the end of the constructor.
        mShareOnclick = new ShareOnClick();

        mAdapter.setItems(itemModes);
        mGridview.setAdapter(mAdapter);

        // The first argument is the action key that ShareOnClick switches on and that the
        // listeners receive. Video share is 6 and video link is 7, even though they are built in
        // the other order here.
        friendModels = new ShareModel(1, R.string.popuwindow_friend, R.drawable.popu_friend);//微信好友
        pengyouquanModels = new ShareModel(2, R.string.popuwindow_friends, R.drawable.popu_friends);//微信朋友圈
        copyLinkModels = new ShareModel(3, R.string.copy_link, R.drawable.popu_copylink);//复制链接
        qrcodeModels = new ShareModel(4, R.string.popuwindow_qrcode2, R.drawable.popu_qrcode);//二维码
        bigPictureModels = new ShareModel(5, R.string.popuwindow_longimg, R.drawable.qr_long_img);//保存为大图
        videoLinkModels = new ShareModel(7, R.string.popuwindow_videolink, R.drawable.popu_video_link); //分享视频链接
        videoShateModels = new ShareModel(6, R.string.popuwindow_sharevideo, R.drawable.popu_video_share); //分享视频
        miniProgramModels = new ShareModel(12, R.string.popuwindow_miniprogram, R.drawable.ic_share_btn_applet); //微信小程序

        // The sheet starts with friend at position 0 and copy link at position 1. shartItem and
        // ShareOnClick relabel those two models.
        mAdapter.addItem(friendModels);
        mAdapter.addItem(copyLinkModels);
        mAdapter.notifyDataSetChanged();
        mGridview.setOnItemClickListener(mShareOnclick);
    }

    /**
     * 展示分享连接按钮
     */
    public void showCopyLinkBtn() {
        // Adds the entry only when it is missing, because the adapter compares models by identity
        // and a second copy would show a duplicate cell.
        if (mAdapter != null && !mAdapter.getItems().contains(copyLinkModels)) {
            // Inserted at index 1, not appended, so copy link keeps the second slot.
            mAdapter.getItems().add(1, copyLinkModels);
            // More than two entries use three columns, otherwise two. For example, friend plus
            // copy link gives 2 columns, and adding QR makes 3 entries and 3 columns.
            if (mAdapter != null && mAdapter.getItems().size() > 2) {
                mGridview.setNumColumns(3);
            } else {
                mGridview.setNumColumns(2);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示分享大图按钮
     */
    public void showLongImgBtn(boolean isClick, Handler handler) {
        // Appended at the end of the grid, after any QR or video entries that are already listed.
        if (mAdapter != null && !mAdapter.getItems().contains(bigPictureModels)) {
            mAdapter.addItem(bigPictureModels);
            if (mAdapter != null && mAdapter.getItems().size() > 2) {
                mGridview.setNumColumns(3);
            } else {
                mGridview.setNumColumns(2);
            }
            mAdapter.notifyDataSetChanged();
        }

        // Stored on every call, even when the entry was already listed, so the latest handler and
        // flag win. With isClick false, tapping the entry only notifies the listeners and leaves
        // the sheet open.
        mShareOnclick.setBigpictureSave(handler, isClick);
    }


    /**
     * Without the video flag, any video entries left from an earlier item share are removed.
     */
    private void showQrCodeBtn(int type) {
        showQrCodeBtn(type, false);
    }

    /**
     * 展示二维码按钮 并根据type显示
     *
     * @param type
     */
    private void showQrCodeBtn(int type, boolean isvideo) {
        // Type 2 is the only type that lists the QR entry, and every other type removes it. For
        // example, shartShopInfo passes 2 and gains QR, while shartBrandItem passes 3 and loses
        // it.
        homeTabShare = false;
        if (type == 2) {
            if (mAdapter != null && !mAdapter.getItems().contains(qrcodeModels)) {
                mAdapter.addItem(qrcodeModels);
            }
        } else {
            if (mAdapter != null && mAdapter.getItems().contains(qrcodeModels)) {//移除二维码
                mAdapter.removeItem(qrcodeModels);
            }
        }


        // Video entries are appended after everything else, video share before video link, and
        // each is added only if it is absent.
        if (isvideo) {
            if (mAdapter != null) {
                if (!mAdapter.getItems().contains(videoShateModels)) {
                    mAdapter.addItem(videoShateModels);
                }
                if (!mAdapter.getItems().contains(videoLinkModels)) {
                    mAdapter.addItem(videoLinkModels);
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {//移除视频分享
            cleanVideoItemModel();
        }

        // Recomputed after the QR and video changes. Friend, copy link and QR give 3 entries and 3
        // columns; friend and copy link alone give 2.
        if (mAdapter != null && mAdapter.getItems().size() > 2) {
            mGridview.setNumColumns(3);
        } else {
            mGridview.setNumColumns(2);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 分享店铺
     */
    public void shartShopInfo() {
        // A zero id in the captured summary is replaced by the id from the app's current summary,
        // read at call time.
        int shopId = summaryBo.getShopId();
        if (shopId == 0) {
            shopId = ObleToApp.getInstance().getShopSummaryBo().getShopId();


        }
        shareBo = new ShareBo();
        shareBo.setTitle(summaryBo.getShopName());
        qrImg = null;
        shareBo.setDesc(summaryBo.getShopDesc());
        shareBo.setImg(summaryBo.getShopLogo());
        // The shop URL carries the shop id and the template id as query parameters.
        shareBo.setUrl(shopUrl + shopId + "&templetId=" + summaryBo.getTemplateId());
        if (mAdapter != null) {
            // Relabels the QR model in place. If it is not listed yet, it shows the right text
            // once added.
            if (mAdapter.getItems().contains(qrcodeModels)) {
                qrcodeModels.setContentId(R.string.popuwindow_qrcode);
            } else {
                qrcodeModels.setContentId(R.string.popuwindow_qrcode);
            }
        }
        // Type 2 adds the QR entry, and getItemImgUrl then shows the shop card because qrImg was
        // cleared above.
        showQrCodeBtn(2);
    }

    /**
     * 分享宝贝
     */
    public void shartItem(ShopItemBo itemBo, String img, int type) {
        // A zero shop id on the item falls back to the current shop summary's id.
        int shopId = itemBo.getShopId();
        if (shopId == 0) {
            shopId = ObleToApp.getInstance().getShopSummaryBo().getShopId();
        }
        itemPrice = itemBo.getPrice();

        // An empty img leaves qrImg at its previous value; only a shop share clears it.
        if (!StringUtils.isEmpty(img)) {
            qrImg = img;
        }
        shareBo = new ShareBo();
        shareBo.setTitle(itemBo.getItemName());
        shareBo.setImg(itemBo.getItemMainImg());
        shareBo.setDesc(summaryBo.getShopDesc());
        String url = "http://m.storefront.example/jaldanor/itemdetail.xhtml?shopId=" + shopId + "&itemId="
                + itemBo.getItemId();
        shareBo.setUrl(url);
        // A video item keeps two URLs. The friend and copy-link taps switch back to normalUrl, and
        // the video taps switch to videoUrl. For example, itemId 5 with videoId 9 gives a videoUrl
        // ending in "&itemId=5&video=9".
        if (itemBo.isVideoTyp()) {
            shareBo.setNormalUrl(url);
            String urlV = url + "&video=" + itemBo.getVideoId();
            shareBo.setVideoUrl(urlV);
        }

        // An unparsable profit is caught and leaves the value at 0, so the rows are hidden. For
        // example, "0.00" hides them, while "1.5" fills both rows through the label resources.
        double shareProfitValue = 0;
        try {
            if (!StringUtils.isEmpty(itemBo.getShareProfit())) {
                shareProfitValue = Double.parseDouble(itemBo.getShareProfit());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils.isEmpty(itemBo.getShareProfit()) || shareProfitValue == 0) {
            mProfitTitleView.setVisibility(View.GONE);
            mProfitContentView.setVisibility(View.GONE);
        } else {
            mProfitTitleView.setText(Html.fromHtml(ShowUtils.getLabelAndValue(activity, R.string
                    .popoupwin_title, itemBo.getShareProfit())));
            mProfitContentView.setText(Html.fromHtml(ShowUtils.getLabelAndValue(activity, R.string
                    .popoupwin_describe, itemBo.getShareProfit())));
            mProfitTitleView.setVisibility(View.VISIBLE);
            mProfitContentView.setVisibility(View.VISIBLE);
        }


        if (mAdapter != null) {
            // Item sharing relabels the friend and copy link models. ShareOnClick
            // restores the plain labels after any tap.
            ShareModel item01 = friendModels;
            item01.setDrawableId(R.drawable.popu_share_goods);
            item01.setContentId(R.string.popuwindow_friend2);
            ShareModel item02 = copyLinkModels;
            item02.setContentId(R.string.copy_link2);
            if (mAdapter.getItems().contains(qrcodeModels)) {
                qrcodeModels.setContentId(R.string.popuwindow_qrcode2);
            } else {
                qrcodeModels.setContentId(R.string.popuwindow_qrcode2);
            }
        }

        // Makes ShareOnClick undo the relabelling after the next tap.
        mShareOnclick.setFrom(ShareFromStatu.Good);
        // The type decides the QR entry and the item's video flag decides the two video entries.
        showQrCodeBtn(type, itemBo.isVideoTyp());
    }

    /**
     * 清理视频item
     */
    private void cleanVideoItemModel() {
        // Removes the two video entries by identity if they are listed, then refreshes the grid.
        if (mAdapter != null) {
            if (mAdapter.getItems().contains(videoLinkModels)) {
                mAdapter.removeItem(videoLinkModels);
            }

            if (mAdapter.getItems().contains(videoShateModels)) {
                mAdapter.removeItem(videoShateModels);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 分享品牌
     *
     * @param brandBo
     */
    public void shartBrandItem(ShopBrandBo brandBo) {
        // Same zero-id fallback as the item share. The brand URL adds shopId and brandId to the
        // brand page address.
        int shopId = brandBo.getShopId();
        if (shopId == 0) {
            shopId = ObleToApp.getInstance().getShopSummaryBo().getShopId();
        }
        shareBo = new ShareBo();
        shareBo.setTitle(brandBo.getBrandName());
        shareBo.setDesc(summaryBo.getShopDesc());
        shareBo.setImg(brandBo.getBrandImgs());
        String url = shareItemUrl + "?shopId=" + shopId + "&brandId=" + brandBo.getBrandId();
        shareBo.setUrl(url);
        // Type 3, so any QR entry left from an earlier share is removed.
        showQrCodeBtn(3);
    }

    /**
     * 分享专题
     *
     * @param foundBo
     */
    public void shartSubItem(FoundBo foundBo) {
        // Passes 0 as the bitmap id.
        this.shartSubItem2(foundBo, 0);
    }

    /**
     * The discover type is passed straight to showQrCodeBtn, so only type 2 shows the QR entry.
     * subPivotal is stored in shareBo as its bitmap id.
     */
    public void shartSubItem2(FoundBo foundBo, int subPivotal) {
        String contentUrl = foundBo.getContentUrl();
        //专题 转成h5
        String url = getSubjectUrl(contentUrl);

        shareBo = new ShareBo();
        shareBo.setTitle(foundBo.getDiscoverTitle());
        shareBo.setImg(foundBo.getShareImg());
        shareBo.setDesc(foundBo.getDiscoverDesc());
        shareBo.setUrl(url);
        shareBo.setBitmapID(subPivotal);
        showQrCodeBtn(foundBo.getDiscoverType());
    }

    /**
     * 分享专题链接 转成h5
     *
     * @param shareBo
     */
    public void shartSubItem3(ShareBo shareBo) {
        // The caller's ShareBo is kept and changed in place, so the caller's object ends up
        // holding the converted URL.
        this.shareBo = shareBo;
        String contentUrl = shareBo.getUrl();
        //专题 转成h5
        String url = getSubjectUrl(contentUrl);
        shareBo.setUrl(url);
        showQrCodeBtn(4);
    }

    /**
     * Adds the current shop id when the URL has none, always appends isH5=true, and strips
     * isNewVersion=1. For example, "p?a=1" with shop 7 becomes "p?a=1&shopId=7&isH5=true".
     * "p?isNewVersion=1&shopId=7" becomes "p?&shopId=7&isH5=true", because the separators next to
     * the removed pair are left in place.
     */
    private String getSubjectUrl(String contentUrl) {
        int shopId = ObleToApp.getInstance().getShopSummaryBo().getShopId();

        if (!contentUrl.contains("shopId=")) {
            if (contentUrl.indexOf("?") != -1) {
                contentUrl += "&shopId=" + shopId;
            } else {
                contentUrl += "?shopId=" + shopId;
            }
        }
        contentUrl += "&isH5=true";
        if (contentUrl.contains("isNewVersion=1")) {
            contentUrl = contentUrl.replace("isNewVersion=1", "");
        }
        // Only a URL starting with AppUrlConfig.BUYERS_URL has that prefix swapped for the fixed buyer
        // host.
        if (contentUrl.startsWith(AppUrlConfig.BUYERS_URL)) {
            contentUrl = contentUrl.replace(AppUrlConfig.BUYERS_URL, "http://m.storefront.example/jaldanor/");
        }
        return contentUrl;
    }

    /**
     * 自定义分享分享
     *
     * @param bo
     */

    public void shareSpecial(ShareBo bo) {
        this.shareSpecial(bo, 0);
    }

    /**
     * Appends shopId like getSubjectUrl does, but adds no isH5, strips nothing and keeps the host.
     * It also mutates the passed ShareBo, and type 4 drops the QR entry.
     */
    public void shareSpecial(ShareBo bo, int subPivotal) {
        this.shareBo = bo;
        int shopId = ObleToApp.getInstance().getShopSummaryBo().getShopId();

        String contentUrl = bo.getUrl();
        if (!contentUrl.contains("shopId=")) {
            if (contentUrl.indexOf("?") != -1) {
                contentUrl += "&shopId=" + shopId;
            } else {
                contentUrl += "?shopId=" + shopId;
            }
        }
        shareBo.setUrl(contentUrl);
        shareBo.setBitmapID(subPivotal);
        showQrCodeBtn(4);
    }

    /**
     * 普通分享 补上shopid参数
     *
     * @param bo
     */
    public void shareNormal(ShareBo bo) {
        // Same shopId rule as shareSpecial, but the bitmap id of the passed ShareBo is left as it
        // is.
        this.shareBo = bo;
        int shopId = ObleToApp.getInstance().getShopSummaryBo().getShopId();
        String contentUrl = bo.getUrl();
        if (!contentUrl.contains("shopId=")) {
            if (contentUrl.indexOf("?") != -1) {
                contentUrl += "&shopId=" + shopId;
            } else {
                contentUrl += "?shopId=" + shopId;
            }
        }

        shareBo.setUrl(contentUrl);
        showQrCodeBtn(4);
    }

    /**
     * When shareEnabled is false, only a toast appears. With no view given, the anchor set by
     * setAnchorView is used, and the activity's decor view otherwise.
     */
    public void show(View v) {
        if (!shareEnabled) {
            CommonTools.showShortToast(activity, "当前商品不支持分享");
            return;
        }
        if (v == null) {
            v = anchorView != null ? anchorView : activity.getWindow().getDecorView();
        }
        // Calling show again while the sheet is open closes it instead. The alpha set here is
        // restored by the dismiss listener.
        if (!isShowing()) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.3f;//这句就是设置窗口里崆件的透明度的．０.０全透明．１.０不透明．
            lp.dimAmount = 0.5f;//支暗
            activity.getWindow().setAttributes(lp);

            showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }

    }

    /**
     * 注册回调方法
     */
    public void setCallBack(ShareCallBack callBack) {
        // Once set, the friend, Moments, copy-link and both video taps call it instead of sharing
        // directly. The QR and long-image taps ignore it.
        this.callBack = callBack;
    }

    /**
     * 微信好友分享
     */
    public void lanchFriend() {
        // Each of these three reads the URL from the current shareBo, so a share setter must have
        // run first.
        getShortUrl(1, shareBo.getUrl());
    }

    /**
     * 微信朋友圈分享
     */
    public void lanchFriends() {
        getShortUrl(2, shareBo.getUrl());
    }

    /**
     * 复制链接分享
     */
    public void lanchLink() {
        getShortUrl(3, shareBo.getUrl());
    }

    /**
     * 二维码分享
     */
    public void qrCode() {
        // Shows the item card when qrImg is set and the shop card otherwise.
        getItemImgUrl();
    }

    /**
     * 添加分享专题的id
     *
     * @param discoverId
     */
    public void setDiscoverIdUrl(int discoverId) {
        // Appends with "&", which expects the URL to have a query already; the shopId step in the
        // setters usually adds one. Each call appends another discoverId.
        String urlStr = shareBo.getUrl();
        shareBo.setUrl(urlStr + "&discoverId=" + discoverId);
    }

    /**
     * ShareModel does not override equals, so contains and remove here match by object identity.
     */
    private class ShareAdapter extends BaseListAdapter<ShareModel> {

        public void removeItem(ShareModel modles) {
            if (items.contains(modles)) {
                items.remove(modles);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.wechat_popwin_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ShareModel bo = (ShareModel) getItem(position);
            holder.iv.setImageResource(bo.getDrawableId());
            holder.tv.setText(bo.getContentId());

            return convertView;
        }

        private class ViewHolder {
            private ImageView iv;
            private TextView tv;

            public ViewHolder(View view) {
                iv = (ImageView) view.findViewById(R.id.grid_iv);
                tv = (TextView) view.findViewById(R.id.grid_tv);
            }
        }
    }

    /**
     * The three ints are the action key, a string resource and a drawable resource. The two
     * resources can be changed so one model can be relabelled without leaving the list.
     */
    private class ShareModel {
        private int tableId;//当前项的id
        private int contentId;
        private int drawableId;

        public ShareModel(int id, int contentId, int drawableId) {
            this.tableId = id;
            this.contentId = contentId;
            this.drawableId = drawableId;
        }

        public int getTableId() {
            return tableId;
        }

        public void setTableId(int tableId) {
            this.tableId = tableId;
        }

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }
    }

    /**
     * An alternative to direct sharing: the tap paths call these methods instead of the launch
     * methods when a callback is registered.
     */
    public interface ShareCallBack {
        void onCancel();

        void onShareFriend();

        void onShareFriends();

        void onShareLink();
    }

    /**
     * Holds the long-image handler and flag set by showLongImgBtn, and the from marker set by an
     * item share.
     */
    private class ShareOnClick implements AdapterView.OnItemClickListener {
        private Handler mHander;
        private boolean isClick;
        private ShareFromStatu from;

        public void setBigpictureSave(Handler handler, boolean isClick) {
            mHander = handler;
            this.isClick = isClick;
        }

        public void setFrom(ShareFromStatu statu) {
            from = statu;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is the cell's index in the current list, not the model's id. The id is
            // read from the model itself.
            ShareModel info = (ShareModel) mAdapter.getItems().get(position);
            if (homeTabShare) {
                // A home tab has no ShareBo: the listener shares it (12 mini program, 3 copy link).
                if (onWeChatItemClick != null) {
                    onWeChatItemClick.callBack(info.getTableId());
                }
                dismiss();
                return;
            }
            switch (info.getTableId()) {
                case 1://微信好友
                    // Listeners hear the tap before the sheet closes and before anything is
                    // shared.
                    if (onWeChatItemClick != null) {
                        onWeChatItemClick.callBack(1);
                    }
                    dismiss();
                    // A video item's friend share uses the plain item URL, undoing an earlier
                    // video tap.
                    if (!StringUtils.isEmpty(shareBo.getNormalUrl())) {
                        shareBo.setUrl(shareBo.getNormalUrl());
                    }
                    if (shareBo != null) {
                        if (callBack != null) {
                            callBack.onShareFriend();
                        } else {
                            lanchFriend();
                        }
                    } else {
                        return;
                    }
                    break;
                case 2://微信朋友圈
                    if (onWeChatItemClick != null) {
                        onWeChatItemClick.callBack(2);
                    }
                    dismiss();
                    if (shareBo != null) {
                        if (callBack != null) {
                            callBack.onShareFriends();
                        } else {
                            lanchFriends();
                        }

                    } else {
                        return;
                    }
                    break;
                case 3://复制链接
                    if (onWeChatItemClick != null) {
                        onWeChatItemClick.callBack(3);
                    }
                    dismiss();
                    if (!StringUtils.isEmpty(shareBo.getNormalUrl())) {
                        shareBo.setUrl(shareBo.getNormalUrl());
                    }
                    if (callBack != null) {
                        callBack.onShareLink();
                    } else {
                        lanchLink();
                    }
                    break;
                case 4://二维码
                    if (onWeChatItemClick != null) {
                        onWeChatItemClick.callBack(4);
                    }
                    dismiss();
                    qrCode();
                    break;
                case 5://保存为大图
                    if (onWeChatItemClick != null) {
                        onWeChatItemClick.callBack(5);
                    }
                    // With isClick true, the sheet closes and message 0 goes to the handler stored
                    // by showLongImgBtn. Otherwise the tap only reaches the listeners.
                    if (isClick) {
                        dismiss();
                        mHander.sendEmptyMessage(0);
                    }
                    break;
                case 6://分享视频
                    if (onWeChatItemClick != null) {
                        onWeChatItemClick.callBack(6);
                    }
                    dismiss();
                    // The video URL replaces the share URL and stays there until a friend or
                    // copy-link tap restores normalUrl. getShortUrl then shortens this video URL.
                    shareBo.setUrl(shareBo.getVideoUrl());
                    if (shareBo != null) {
                        if (callBack != null) {
                            callBack.onShareFriend();
                        } else {
                            lanchFriend();
                        }
                    } else {
                        return;
                    }
                    break;
                case 7://分享视频链接
                    if (onWeChatItemClick != null) {
                        onWeChatItemClick.callBack(7);
                    }
                    dismiss();
                    shareBo.setUrl(shareBo.getVideoUrl());
                    if (callBack != null) {
                        callBack.onShareLink();
                    } else {
                        lanchLink();
                    }
                    break;
                // Ids with no case here, such as 12, do nothing in the switch.
                default:
                    break;
            }
            // Resets the friend and copy link entries to their plain labels after an item
            // share, whichever entry was tapped.
            if (ShareFromStatu.Good == from) {
                ShareModel item01 = friendModels;
                item01.setDrawableId(R.drawable.popu_friend);
                item01.setContentId(R.string.popuwindow_friend);
                ShareModel item02 = copyLinkModels;
                item02.setContentId(R.string.copy_link);
                mAdapter.notifyDataSetChanged();
                // Set back to Normal so later taps skip the reset until another item share marks
                // the sheet again.
                from = ShareFromStatu.Normal;
            }
        }
    }

    /**
     * Good marks a sheet relabelled by an item share, and Normal is the state after the labels are
     * reset.
     */
    public enum ShareFromStatu {
        Good,
        Normal
    }

    /*
      微信分享的bean
     */
    public class ShareItem {
        public Drawable icon;
        public String packName;
        public String label;
        public String classPath;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel reports type 0, which getShareTypeName maps to "".
            case R.id.popuwindow_btn_cancel:
                if (onWeChatItemClick != null) {
                    onWeChatItemClick.callBack(0);
                }
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Asks the package manager for every activity that accepts ACTION_SEND with an image type. It
     * keeps WeChat's chat and timeline activities, matched by package and class. Results without
     * an icon, label or package are skipped, and a later match overwrites an earlier one. Any
     * exception is printed, and the two fields stay null.
     */
    private void initShareItem() {
        try {
            mPckManger = activity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_SEND, null);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("image/*");
            List<ResolveInfo> queryList = mPckManger.queryIntentActivities(intent, 0);
            ResolveInfo ri = null;
            for (int i = 0; i < queryList.size(); i++) {
                ri = queryList.get(i);
                ShareItem item = new ShareItem();
                item.icon = ri.loadIcon(mPckManger);
                item.label = ri.loadLabel(mPckManger).toString();
                item.packName = ri.activityInfo.packageName;
                item.classPath = ri.activityInfo.name;
                if (item.icon != null && !TextUtils.isEmpty(item.label) && !TextUtils.isEmpty(item.packName)) {
                    if (WEIXIN_PACKAGE_NAME.equals(item.packName)) {//微信
                        if (WEIXIN_CHATS_NAME.equals(item.classPath)) {
                            mCharsItem = item;
                        } else if (WEIXIN_MOMENTS_NAME.equals(item.classPath)) {
                            mMomentsItem = item;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分享后自动添加
    public void onClickShareAutoAddItem(String itemId, final int type) {
        // Posts the item id and the current shop id to the add-items address. Success then runs
        // the friend, Moments or copy share for type 1, 2 or 3 on the current shareBo. A failure
        // shows the server's message, and no connection does nothing.
        Map<String, String> map = new HashMap<String, String>();
        map.put("itemId", "" + itemId);
        map.put("shopId", "" + ObleToApp.getInstance().getShopSummaryBo().getShopId());
        new HttpHelper(activity).postLogin(URIConstants.addShopItemsUrl(), map, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                switch (type) {
                    case 1:
                        lanchFriend();
                        break;
                    case 2:
                        lanchFriends();
                        break;
                    case 3:
                        lanchLink();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNotConnected() {

            }

            @Override
            public void onFailure(int i, String s) {
                CommonTools.showShortToast(activity, s);
            }
        });

    }


    private OnWeChatItemClick onWeChatItemClick;

    public interface OnWeChatItemClick {
        void callBack(int type);
    }

    public void setOnWeChatItemClick(OnWeChatItemClick onWeChatItemClick) {
        // Stores the caller's listener and installs the dispatcher, so this listener and a
        // callback from setWeChatClickCallback can both be active. Either setter installs the same
        // dispatcher.
        itemClick = onWeChatItemClick;
        this.onWeChatItemClick = dispatchItemClick;
    }

    public void setWeChatClickCallback(IWeChatClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        this.onWeChatItemClick = dispatchItemClick;
    }

    private OnWeChatItemClick itemClick;
    private IWeChatClickCallback clickCallback;

    /** Hands a tapped entry to every listener that is set; each hears the entry's type. */
    private final OnWeChatItemClick dispatchItemClick = new OnWeChatItemClick() {
        @Override
        public void callBack(int type) {
            if (itemClick != null) {
                itemClick.callBack(type);
            }
            if (clickCallback != null) {
                // Both default methods get the same type and name, so an implementation overriding
                // either one hears every tap.
                clickCallback.onItemClick(type, getShareTypeName(type));
                clickCallback.onClick(type, getShareTypeName(type));
            }
        }
    };

    /** The same tap under the name the item lists implement. */
    public interface OnWeChatBottomItemClick extends OnWeChatItemClick {
        void onWeChatItemClick(int shareType);

        @Override
        default void callBack(int type) {
            onWeChatItemClick(type);
        }
    }

    /** Callers implement the one of the two that they need. */
    public interface IWeChatClickCallback {
        default void onItemClick(int type, String name) {
        }

        default void onClick(int type, String name) {
        }
    }

    /** The channel name of an entry type, as the entries are labelled; "" for cancel or unknown. */
    public static String getShareTypeName(int type) {
        switch (type) {
            case 1:
                return "微信好友";
            case 2:
                return "朋友圈";
            case 3:
                return "复制链接";
            case 4:
                return "二维码";
            case 5:
                return "保存长图";
            case 6:
                return "分享视频";
            case 7:
                return "视频链接";
            default:
                return "";
        }
    }

    /** When set, the WeChat friend and moments entries are left out of the sheet. */
    public boolean wechatShareBlocked;
    public boolean qqShareBlocked;
    public boolean autoShare;
    public boolean shareEnabled = true;
    public boolean itemClicked;
    public int noteId;
    public boolean inviteItemShare;
    public boolean inviteHintShown;
    public int pageType;
    public Bitmap posterBitmap;
    private View anchorView;

    /**
     * The entries are removed once, at call time. Passing false puts nothing back, and a later
     * showDefaultEntries adds the friend entry again.
     */
    public void setWechatShareBlocked(boolean blocked) {
        wechatShareBlocked = blocked;
        if (blocked) {
            mAdapter.removeItem(friendModels);
            mAdapter.removeItem(pengyouquanModels);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setQqShareBlocked(boolean blocked) {
        qqShareBlocked = blocked;
    }

    public void setAutoShare(boolean autoShare) {
        this.autoShare = autoShare;
    }

    public void setItemClicked(boolean itemClicked) {
        this.itemClicked = itemClicked;
    }

    public void setNoteIdValue(int noteId) {
        this.noteId = noteId;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPosterBitmap(Bitmap bitmap) {
        posterBitmap = bitmap;
    }

    /** The view the sheet is shown over when show is given none. */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setTitle(String title) {
        // An empty or null title hides the row.
        mProfitTitleView.setText(title);
        mProfitTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setTextById(int viewId, CharSequence text) {
        // Does nothing when the id is missing or the view is not a TextView.
        View target = view.findViewById(viewId);
        if (target instanceof TextView) {
            ((TextView) target).setText(text);
        }
    }

    /** Puts the layout above the share entries, with the given margins in dp. */
    public void setLayoutView(int layoutId, int left, int top, int right, int bottom) {
        // Does nothing unless the sheet's root is a ViewGroup. The header is inflated against the
        // root only to get its layout params, then inserted at index 0 so it sits above the grid.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        View header = LayoutInflater.from(activity).inflate(layoutId, (ViewGroup) view, false);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(header.getLayoutParams());
        // Each margin is converted from dp to px. For example, left 16 becomes
        // PhoneUtils.dp2px(16).
        params.setMargins(PhoneUtils.dp2px(left), PhoneUtils.dp2px(top), PhoneUtils.dp2px(right), PhoneUtils.dp2px(bottom));
        ((ViewGroup) view).addView(header, 0, params);
    }

    public boolean isMiniAppletSelected() {
        return false;
    }

    /** Hides every entry; only the cancel button stays. */
    public void hideShareLayouts() {
        // Empties the entry list but keeps the column count. Only the cancel button and any header
        // views remain.
        mAdapter.getItems().clear();
        mAdapter.notifyDataSetChanged();
    }

    public void bindDismissClick() {
        // Only taps that reach the root view itself close the sheet; child views that handle their
        // own clicks keep them.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuwindowDismiss();
            }
        });
    }

    /**
     * Unlike the ShopItemBo overload, this one always uses the summary's shop id, sets the item
     * id, shows no profit rows, does no relabelling and has no video entries.
     */
    public void shartItem(ItemBo itemBo, String img, int type) {
        shareBo = new ShareBo();
        shareBo.setTitle(itemBo.getItemName());
        shareBo.setImg(itemBo.getItemImg());
        shareBo.setItemId(itemBo.getItemId());
        shareBo.setDesc(summaryBo.getShopDesc());
        shareBo.setUrl("http://m.storefront.example/jaldanor/itemdetail.xhtml?shopId=" + summaryBo.getShopId()
                + "&itemId=" + itemBo.getItemId());
        itemPrice = itemBo.getItemPrice();
        if (!StringUtils.isEmpty(img)) {
            qrImg = img;
        }
        // The one-argument form drops any video entries left from an earlier share.
        showQrCodeBtn(type);
    }

    /**
     * shareEnabled is set after the share data, and show() reads it later to decide whether the
     * sheet appears.
     */
    public void setShareData(ShopItemBo itemBo, String img, int type, boolean needShare) {
        shartItem(itemBo, img, type);
        shareEnabled = needShare;
    }

    public void setShareData(ShopItemBo itemBo, String img, int type, boolean showCopyLink, boolean needShare) {
        setShareData(itemBo, img, type, needShare);
        // showQrCodeBtn never removes copy link, so this usually finds it already listed and adds
        // nothing.
        if (showCopyLink) {
            showCopyLinkBtn();
        }
    }

    public void setItemShareData(ShopItemBo itemBo, String img, int type, boolean showCopyLink, boolean needShare) {
        setShareData(itemBo, img, type, showCopyLink, needShare);
    }

    public void showShare(ShopItemBo itemBo, String img, int type, boolean needShare) {
        setShareData(itemBo, img, type, needShare);
    }

    public void showShopShareWithType(ShopItemBo itemBo, String img, int type, boolean needShare) {
        showShare(itemBo, img, type, needShare);
    }

    public void showShopShareWithType(ItemBo itemBo, String img, int type, boolean needShare) {
        shartItem(itemBo, img, type);
        shareEnabled = needShare;
    }

    public void showShareBo(ShopItemBo itemBo, String img, int type, boolean showCopyLink, boolean needShare) {
        setShareData(itemBo, img, type, showCopyLink, needShare);
    }

    public void showShareWindow(ShopItemBo itemBo, String img, int type, boolean showCopyLink, boolean needShare) {
        showShareBo(itemBo, img, type, showCopyLink, needShare);
    }

    public void showItemShare(ShopItemBo itemBo, String img, int type, boolean showCopyLink, boolean needShare) {
        showShareBo(itemBo, img, type, showCopyLink, needShare);
    }

    /** Item share whose reward, when there is one, is told in the sheet's title. */
    public void showDetailReward(ShopItemBo itemBo, String img, boolean needShare, DetailRewardBo rewardBo) {
        // Type 2, so the QR entry is listed. The reward text, when present, replaces the profit
        // title set by the item share.
        setShareData(itemBo, img, 2, needShare);
        showReward(rewardBo);
    }

    public void showDetailReward(ItemBo itemBo, String img, boolean needShare, DetailRewardBo rewardBo) {
        shartItem(itemBo, img, 2);
        shareEnabled = needShare;
        showReward(rewardBo);
    }

    private void showReward(DetailRewardBo rewardBo) {
        // Only non-empty reward text changes the title; otherwise the profit title stays.
        if (rewardBo != null && rewardBo.getTitleInfo() != null && !TextUtils.isEmpty(rewardBo.getTitleInfo().getText())) {
            setTitle(rewardBo.getTitleInfo().getText());
        }
    }

    /** Item share that tells the profit; a tap on the tip hands the item to the consumer. */
    public void showBrandProfitTip(BaseItemBo itemBo, String img, boolean showQrCode, String brandName, String profit,
                                   io.reactivex.rxjava3.functions.Consumer<Object> tipConsumer) {
        // The share title is the brand name, not the item's name. The QR entry depends on
        // showQrCode, and the card shows whatever qrImg and itemPrice earlier shares left.
        shareBo = new ShareBo();
        shareBo.setTitle(brandName);
        shareBo.setImg(img);
        shareBo.setItemId(itemBo.getItemId());
        shareBo.setDesc(summaryBo.getShopDesc());
        shareBo.setUrl("http://m.storefront.example/jaldanor/itemdetail.xhtml?shopId=" + summaryBo.getShopId()
                + "&itemId=" + itemBo.getItemId());
        showQrCodeBtn(showQrCode ? 2 : 3);
        showProfitTip(profit, itemBo, tipConsumer);
    }

    public void showBrandProfitTip(ShopItemBo itemBo, String img, boolean showQrCode, String source, String profit,
                                   io.reactivex.rxjava3.functions.Consumer<Object> tipConsumer) {
        // The item share fills the profit rows first. The tip then overwrites the title row with
        // the given profit.
        shartItem(itemBo, img, showQrCode ? 2 : 3);
        showProfitTip(profit, itemBo, tipConsumer);
    }

    private void showProfitTip(String profit, final Object itemBo, final io.reactivex.rxjava3.functions.Consumer<Object> tipConsumer) {
        // An empty profit leaves both rows as they are. Otherwise only the title row is rewritten
        // and shown, and the content row is left untouched.
        if (TextUtils.isEmpty(profit)) {
            return;
        }
        mProfitTitleView.setText(Html.fromHtml(ShowUtils.getLabelAndValue(activity, R.string.popoupwin_title, profit)));
        mProfitTitleView.setVisibility(View.VISIBLE);
        if (tipConsumer != null) {
            // The listener is set only when a consumer is given, and it stays on the title view
            // for later shares until it is replaced. Any error from the consumer is printed.
            mProfitTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tipConsumer.accept(itemBo);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void showBrandShare(com.obleto.prirarix.personalized.bo.ShopBrandBo brandBo, boolean showQrCode, String img) {
        // A non-empty img replaces the brand's own images, and a zero brand shop id falls back to
        // the summary's id.
        shareBo = new ShareBo();
        shareBo.setTitle(brandBo.getBrandName());
        shareBo.setDesc(summaryBo.getShopDesc());
        shareBo.setImg(TextUtils.isEmpty(img) ? brandBo.getBrandImgs() : img);
        int shopId = brandBo.getShopId() == 0 ? summaryBo.getShopId() : brandBo.getShopId();
        shareBo.setUrl(shareItemUrl + "?shopId=" + shopId + "&brandId=" + brandBo.getBrandId());
        showQrCodeBtn(showQrCode ? 2 : 3);
    }

    public void setBrandShareData(ShareBo bo, String itemId, String commission) {
        // The item id is passed as the tip's object, with no consumer, so the tip cannot be
        // tapped.
        shareNormal(bo);
        if (!TextUtils.isEmpty(commission)) {
            showProfitTip(commission, itemId, null);
        }
    }

    /** Shares a discover entry; the icon is the bitmap drawn for it, and hideFriend leaves WeChat friends out. */
    public void setFoundShareData(com.obleto.prirarix.personalized.bo.FoundBo foundBo, int iconRes, boolean showQrCode, boolean hideFriend) {
        shareBo = new ShareBo();
        shareBo.setTitle(foundBo.getDiscoverTitle());
        shareBo.setImg(foundBo.getShareImg());
        shareBo.setDesc(foundBo.getDiscoverDesc());
        shareBo.setUrl(getSubjectUrl(foundBo.getContentUrl()));
        applyFoundOptions(iconRes, showQrCode, hideFriend);
    }

    public void setFoundShareData(ShareBo bo, int iconRes, boolean showQrCode, boolean hideFriend) {
        shareBo = bo;
        shareBo.setUrl(getSubjectUrl(bo.getUrl()));
        applyFoundOptions(iconRes, showQrCode, hideFriend);
    }

    private void applyFoundOptions(int iconRes, boolean showQrCode, boolean hideFriend) {
        // The icon goes into the bitmap id. QR is listed only for showQrCode, because false passes
        // type 4. The friend entry is removed after showQrCodeBtn, so that removal stands.
        shareBo.setBitmapID(iconRes);
        showQrCodeBtn(showQrCode ? 2 : 4);
        if (hideFriend) {
            mAdapter.removeItem(friendModels);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showFoundShare(com.obleto.prirarix.personalized.bo.FoundBo foundBo, boolean needShare) {
        // No icon, no QR, and the friend entry is kept; shareEnabled is set afterwards for show().
        setFoundShareData(foundBo, 0, false, false);
        shareEnabled = needShare;
    }

    public void shartSubItem(BrandInfo brandInfo) {
        // The brand's URL goes through getSubjectUrl, and type 4 drops any QR entry.
        shareBo = new ShareBo();
        shareBo.setTitle(brandInfo.getTitle());
        shareBo.setImg(brandInfo.getSmallImg());
        shareBo.setDesc(brandInfo.getContent());
        shareBo.setUrl(getSubjectUrl(brandInfo.getUrl()));
        showQrCodeBtn(4);
    }

    /** A long-image share: the long-image entry sends message 0 to the handler. */
    public void showLongImage(ShareBo bo, int iconRes, boolean showQrCode, boolean saveEnabled) {
        // Delegates with the friend entry kept. The long-image entry itself is added through
        // setHandlerAndShare.
        setFoundShareData(bo, iconRes, showQrCode, false);
    }

    public void setHandlerAndShare(boolean saveEnabled, Handler handler) {
        showLongImgBtn(saveEnabled, handler);
    }

    public void shareWeChatFriendDefault(boolean toFriend) {
        // Shares straight away through getShortUrl, without the sheet, the listeners or
        // ShareCallBack.
        if (toFriend) {
            lanchFriend();
        } else {
            lanchFriends();
        }
    }

    public void showCopyLinkFriend(ShareBo bo) {
        shareNormal(bo);
        showCopyLinkBtn();
    }

    public void showWebNormal(ShareBo bo) {
        shareNormal(bo);
    }

    public void showWebNormalLink(ShareBo bo, boolean showCopyLink) {
        shareNormal(bo);
        if (showCopyLink) {
            showCopyLinkBtn();
        }
    }

    public void showWebNormalLink(Object bo, boolean showCopyLink) {
        // Anything that is not a ShareBo is ignored.
        if (bo instanceof ShareBo) {
            showWebNormalLink((ShareBo) bo, showCopyLink);
        }
    }

    public void showPoster(ShareBo bo) {
        showWebNormal(bo);
    }

    public void showSearchList(ShareBo bo) {
        showWebNormal(bo);
    }

    public void showSelection(ShareBo bo) {
        showWebNormal(bo);
    }

    public void showInviteShopPacket(ShareBo bo, int shareType) {
        // Both of these take the custom path with bitmap id 0 and ignore their second argument.
        shareSpecial(bo);
    }

    public void showYunBi(ShareBo bo, Object weWorkBo) {
        shareSpecial(bo);
    }

    /** Marks the sheet as the VIP invitation: whether an item is shared and whether the hint shows. */
    public void showInviteVipHint(boolean itemShare, boolean showHint) {
        // Only stores the two flags, which other classes read through the public fields.
        inviteItemShare = itemShare;
        inviteHintShown = showHint;
    }

    public void showThirdPartLesson(String profit) {
        // The profit is shown in the title row without a tap action.
        showProfitTip(profit, null, null);
    }

    public void showShopShare() {
        shartShopInfo();
    }

    public void showStoreShop(boolean isSeller) {
        // A non-seller loses the QR entry that shartShopInfo has just added.
        shartShopInfo();
        if (!isSeller) {
            mAdapter.removeItem(qrcodeModels);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showBrandShop(boolean isSeller) {
        showStoreShop(isSeller);
    }

    /** Back to the sheet's first entries, WeChat friend and copy link, for the share already set. */
    private void showDefaultEntries() {
        // Keeps the current shareBo and only resets the entries. Two entries give two columns.
        homeTabShare = false;
        mAdapter.getItems().clear();
        mAdapter.addItem(friendModels);
        mAdapter.addItem(copyLinkModels);
        mGridview.setNumColumns(2);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The home tab's share: the mini program and copy link entries, handed to the item listener;
     * the caller reports and shares under the tab's name.
     */
    public void showHomeTab(String tabName) {
        // With homeTabShare set, ShareOnClick passes taps straight to the listeners as 12 for mini
        // program or 3 for copy link, and shares nothing itself.
        homeTabShare = true;
        mAdapter.getItems().clear();
        mAdapter.addItem(miniProgramModels);
        mAdapter.addItem(copyLinkModels);
        mGridview.setNumColumns(2);
        mAdapter.notifyDataSetChanged();
    }

    public void showNotifyBuyer() {
        showDefaultEntries();
    }

    public void showQuestionnaire() {
        showDefaultEntries();
    }

    public void showSaveImage() {
        showDefaultEntries();
    }

    public void showScreenShot() {
        showDefaultEntries();
    }
}
