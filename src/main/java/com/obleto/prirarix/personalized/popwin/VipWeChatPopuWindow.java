/*
 * Shows a bottom popup with a grid of share targets, and turns a tap into a link that goes to
 * WeChat, the clipboard, a QR-code dialog or a cloud-token dialog. The constructor builds the
 * model list, and the ShareAdapter keeps that same list instance, so adding or removing through
 * either one changes what the grid shows. A tap on types 1–4 runs prepareShareUrl, which tags the
 * URL and resolves it asynchronously; shortUrlAndShare then shortens it, writes it back into
 * shareBo and branches on the type. setShareBo must be called before a tap, because these paths
 * dereference shareBo without checking it.
 */
package com.obleto.prirarix.personalized.popwin;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.base.BaseListAdapter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.QrCodeBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.dialog.CloudToken;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.prirarix.obleto.view.QrCodeShopDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class VipWeChatPopuWindow extends BasePopupWindow implements View.OnClickListener {
    public Activity activity;
    public ShareBo shareBo;
    public Button cancelButton;
    public GridView gridView;
    /**
     * Loaded from the version info in initShareModels; when it is false, the WeChat friend entry
     * is never added to the grid.
     */
    public boolean wechatShareEnabled = false;
    /**
     * Not assigned in this class; only the long-image branch (type 5) uses it, sending an empty
     * message 0, so the owner must set it before that entry can be tapped.
     */
    public Handler handler;
    /**
     * 是否启用云掌柜分享
     */
    public boolean cloudTokenEnabled = false;
    /**
     * The adapter holds this same list instance, so it is the single source for both the grid
     * contents and the column count.
     */
    public List<ShareModel> shareModels = new ArrayList<>();//需要显示的分享模型
    public int userLevel;
    public String shareUrl;
    public VipWeChatPopuWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        initShareModels();
    }
    @Override
    public int setLayoutId() {
        return R.layout.wechat_popuwindow;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.popuwindow_btn_cancel) {
            dismiss();
            if (itemClickCallback != null) {
                itemClickCallback.callBack(0);
            }
        }
    }
    @Override
    public void initView(GenericViewHolder holder) {
        cancelButton = (Button) holder.findRawView(R.id.popuwindow_btn_cancel);
        gridView = (GridView) holder.findRawView(R.id.popwin_gridview);
    }
    @Override
    public boolean getIsShowMaskLayer() {
        return true;
    }

    /**
     * Describes one grid entry; type is the code that the item-click switch and the callback both
     * use, and a disabled entry stays visible but gets a greyed icon.
     */
    public class ShareModel {

        //0 取消、1：微信好友，2：微信朋友圈，3：复制链接，
        // 4：商品二维码，5：保存长图，6：云掌柜
        public int type;

        public boolean enabled = true;

        //图片资源
        public int iconRes;
        public int textRes;

        public ShareModel(int type, int textRes, int iconRes) {
            this.type = type;
            this.textRes = textRes;
            this.iconRes = iconRes;
        }
    }

    public ShareModel friendModel;
    public ShareModel cloudTokenModel;
    public ShareModel friendsModel;
    public ShareModel copyLinkModel;
    public ShareModel qrCodeModel;
    public ShareModel longImgModel;

    /**
     * Set to true only by the long-image branch; nothing in this class resets it.
     */
    public boolean sharing = false;

    /**
     * Put in front of the server-supplied description only when usePrefix is true and the share
     * has no spike activity; e.g. prefix "A" and text "B" give "AB".
     */
    public String descPrefix = "";
    public boolean usePrefix = false;
    /**
     * When true, a grid tap still reports its type to itemClickCallback but then stops, so no
     * share runs and the popup stays open.
     */
    public boolean shareDisabled = false;
    /**
     * Built lazily on the first QR request and reused afterwards, so later changes to shareBo do
     * not reach an existing dialog.
     */
    public QrCodeShopDialog qrCodeDialog;
    /**
     * Checked only in show; when false, a toast is shown and the popup never opens.
     */
    public boolean shareEnabled = true;

    /**
     * Relies on cancelButton and gridView already being set by initView. When the constructor
     * calls this, cloudTokenEnabled still holds its initial false, so the cloud-token entry is
     * added only if this runs again after the flag is set.
     */
    public final void initShareModels() {

        userLevel = Authentication.getInstance().getShopId();
        wechatShareEnabled = AppPreference.getInstance().getVersionInfo().getShareSwitchForWechat();

        cancelButton.setOnClickListener(this);

        friendModel = new ShareModel(1, R.string.popuwindow_friend,
                R.drawable.popu_friend);
        cloudTokenModel = new ShareModel(6, R.string.cloudToken, R.drawable.popu_cloud);
        friendsModel = new ShareModel(2, R.string.popuwindow_friends,
                R.drawable.popu_friends);
        copyLinkModel = new ShareModel(3, R.string.copy_link, R.drawable.popu_copylink);
        qrCodeModel = new ShareModel(4, R.string.popuwindow_qrcode,
                R.drawable.popu_qrcode);
        longImgModel = new ShareModel(5, R.string.popuwindow_longimg,
                R.drawable.qr_long_img);


        // Without WeChat, both WeChat entries keep their grid slot but switch to the disabled
        // icon; tapping one shows a toast instead of sharing.
        boolean weixinInstalled = CheckApkExistUtils.isShareAppInstalled(mActivity, "apk_wechat", false);
        if (!weixinInstalled) {
            friendModel.iconRes = R.drawable.popu_friend_enable;
            friendModel.enabled = false;
            friendsModel.iconRes = R.drawable.popu_friends_enable;
            friendsModel.enabled = false;
        }

        // The add/remove pair keeps a single copy of the friend entry in step with the switch read
        // from the version info.
        if (wechatShareEnabled) {
            shareModels.add(friendModel);
        } else {
            if(shareModels.contains(friendModel)){
                shareModels.remove(friendModel);
            }
        }

        if (cloudTokenEnabled) {
            shareModels.add(cloudTokenModel);
        } else {
            if(shareModels.contains(cloudTokenModel)){
                shareModels.remove(cloudTokenModel);
            }
        }

        // Copy-link is always added; the QR and long-image models are created above but not added
        // here. So by default the grid holds friend (if enabled), cloud token (if enabled) and
        // copy link.
        shareModels.add(copyLinkModel);

        // The adapter receives the same list reference, so removeModel and shareModels see the
        // same data.
        shareAdapter = new ShareAdapter(shareModels);
        gridView.setAdapter(shareAdapter);
        gridView.setOnItemClickListener(gridItemClickListener);
    }

    public OnWeChatItemClick itemClickCallback;

    public ShareAdapter shareAdapter;
    public AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // position indexes shareModels directly, which works because the adapter displays this
            // very list.
            ShareModel model = shareModels.get(position);

            // The host is told the tapped type before the shareDisabled check, so it always learns
            // of the tap.
            if (itemClickCallback != null) {
                itemClickCallback.callBack(model.type);
            }

            if(shareDisabled){
                // 如果分享被禁用，后面就不处理事件了。
                return;
            }

            // Types 1–4 close the popup straight after starting the asynchronous URL work; the
            // share itself finishes later in shortUrlAndShare.
            switch (model.type) {
                case 1:
                    //分享到好友
                    if (!model.enabled) {
                        CommonTools
                                .showToastMessage(mActivity, "分享失败，您没有安装微信哦");
                        dismiss();
                        return;
                    }
                    prepareShareUrl(1);
                    dismiss();
                    break;
                case 2:
                    //分享到朋友圈
                    if (!model.enabled) {
                        CommonTools
                                .showToastMessage(mActivity, "分享失败，您没有安装微信哦");
                        dismiss();
                        return;
                    }
                    prepareShareUrl(2);
                    dismiss();
                    break;
                case 3:
                    prepareShareUrl(3);
                    dismiss();
                    break;
                case 4:
                    prepareShareUrl(4);
                    dismiss();
                    break;
                // Closes the popup before anything else; a cloud-token dialog opens only when
                // shareBo exists and has a positive type, otherwise the tap is just logged.
                case 6:
                    // 云掌柜
                    dismiss();
                    if (shareBo == null) {
                        return;
                    } else {
                        CloudToken ct = new CloudToken(activity);
                        if (shareBo.getType() > 0) {
                            ct.showByType(shareBo.getType(), shareBo.getId());
                        } else {
                            YjLog.appInfoLog("VipWeChatPopuWindow", "########## 错误的分享（排查用） #####");
                        }
                    }
                    break;
                // A disabled long-image entry ignores the tap; when shareBo's type is 2 the popup
                // stays open while the handler does its work.
                case 5:
                    //保存长图
                    if (model.enabled) {
                        sharing = true;
                        if(shareBo.getType() != 2) {
                            dismiss();
                        }
                        handler.sendEmptyMessage(0);
                    }
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Builds the dialog data from shareBo's URL, image and title plus the shop background. A
     * built-in default background is used when the shop has none.
     */
    public final void showQrCodeDialog() {
        dismiss();
        if (qrCodeDialog == null) {
            ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
            QrCodeBo qrCodeBo = new QrCodeBo();
            qrCodeBo.setItemUrl(shareBo.getUrl());
            qrCodeBo.setLogoUrl(shareBo.getImg());
            qrCodeBo.setShopName(shareBo.getTitle());

            if (StringUtils.isNullOrEmpty(shopSummaryBo.getShopBg())) {
                qrCodeBo.setImgUrl("https://static.cdn.example/app/icon/imshopbg/new_default7.png");
            } else {
                qrCodeBo.setImgUrl(shopSummaryBo.getShopBg());
            }

            qrCodeDialog = new QrCodeShopDialog(activity, qrCodeBo);
        }
        qrCodeDialog.show();
    }

    public void setShareBo(ShareBo shareBo) {
        this.shareBo = shareBo;
    }

    /**
     * Works as a toggle: a second call while the popup is showing closes it instead.
     */
    public void show(View p) {

        if (!shareEnabled) {
            CommonTools.showToastMessage(mActivity, "当前商品不支持分享");
            return;
        }

        if (!isShowing()) {
            // The cloud-token entry is removed when there is no share object, its type is not
            // positive, its id is blank or "0", or it has a spike activity. The removal is
            // permanent for this instance, because it deletes from the shared list.
            if (shareBo == null
                    || shareBo.getType() <= 0
                    || EmptyUtils.isEmpty(shareBo.getId())
                    || "0".equals(shareBo.getId().trim())
                    || shareBo.getSpikeActivityId() > 0) { // 分享砍价页面没有云掌柜板块
                // 主页不需要显示此模型。
                removeCloudTokenModel();
            }

            // Two entries give 2 columns, and three or more give 3; notifyDataSetChanged below
            // repeats the same rule.
            if (shareModels.size() > 0) {
                int columns = 2;
                if (shareModels.size() >= 3) {
                    columns = 3;
                }

                gridView.setNumColumns(columns);

                shareAdapter.notifyDataSetChanged();
            }

            showAtLocation(p, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    /**
     * Does nothing if the adapter has not been created or the entry was already removed.
     */
    public final void removeCloudTokenModel() {
        if (shareAdapter != null && shareAdapter.getList()
                .contains(cloudTokenModel)) {
            shareAdapter.removeModel(cloudTokenModel);
        }
    }

    public class ShareAdapter extends BaseListAdapter<ShareModel> {

        public int itemWidth;
        public int itemHeight;

        public ShareAdapter(List<ShareModel> models) {
            // Stores the caller's list reference and does not copy it, so the popup and the
            // adapter mutate one list.
            list = models;
        }

        public void removeModel(ShareModel model) {
            if (list.contains(model)) {
                list.remove(model);
            }
            notifyDataSetChanged();
        }

        /**
         * Only the width varies; the height is always 66dp converted to pixels for the current
         * display.
         */
        public void updateItemWidth(int width) {
            itemWidth = width;
            itemHeight = CommonTools.dpToPxWithContext(activity, 66);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            ViewHolder vh = null;

            // Inflates a row only when there is no view to recycle, and caches the looked-up
            // children in the tag so recycled rows skip findViewById.
            if (v == null) {
                v = activity.getLayoutInflater().inflate(
                        R.layout.wechat_popwin_item, null);
                vh = new ViewHolder(v);
                v.setTag(vh);
            } else {
                vh = (ViewHolder) v.getTag();
            }

            ShareModel model = (ShareModel) getItem(position);


            ViewHolder.getIcon(vh).setImageResource(model.iconRes);
            ViewHolder.getText(vh).setText(model.textRes);
            return v;
        }


        public class ViewHolder {
            public ImageView icon;
            public TextView text;

            public ViewHolder(View view) {
                icon = (ImageView) view.findViewById(R.id.grid_iv);
                text = (TextView) view.findViewById(R.id.grid_tv);
            }

            public static ImageView getIcon(ViewHolder vh) {
                return vh.icon;
            }

            public static TextView getText(ViewHolder vh) {
                return vh.text;
            }
        }

        /**
         * Recomputes item size and column count before each refresh. For a 1080px screen, 3 items
         * give 1080/3 = 360px each, and 5 items give (int)(1080/3.5) = 308px. An empty list would
         * throw ArithmeticException from the integer division.
         */
        @Override
        public void notifyDataSetChanged() {
            int gridWidth = PhoneUtils.getScreenWidth(activity);
            int itemWidth = gridWidth / list.size();

            if (list.size() > 3) {
                // 放不下3个
                itemWidth = (int) (gridWidth / 3.5);
            }

            updateItemWidth(itemWidth);

            // Reads shareModels rather than list, which is the same object, so the column rule
            // matches the one in show.
            if (shareModels.size() > 0) {
                int columns = 2;
                if (shareModels.size() >= 3) {
                    columns = 3;
                }

                gridView.setNumColumns(columns);

            }

            super.notifyDataSetChanged();
        }
    }

    /**
     * Sends the share to WeChat with target code 1, the same code the grid uses for the friend
     * entry.
     */
    public final void shareViaOthers(ShareBo shareBo) {
        ShareOtherUtils.shareToWechat(mActivity, shareBo, 1);
    }

    public void shareToFriend() {
        ShareBo shareBo = this.shareBo;
        fetchAndShare(shareBo);
    }

    /**
     * When the tagged URL contains "&sourcePagePoint", a share method is appended: type 1 adds
     * WeChat, 3 GoodsLink and 4 GoodsQRCode, while type 2 adds nothing. E.g.
     * "...&sourcePagePoint=x" with type 3 becomes
     * "...&sourcePagePoint=x&shareMethodPoint=GoodsLink". A timestamp is added after that, and the
     * result is stored in shareBo before it is resolved.
     */
    public final void prepareShareUrl(final int shareType) {

        String newUrl = UrlUtils.addConsumerIdAndAppShareSourceUrl(shareBo.getUrl());

        if (newUrl.contains("&sourcePagePoint")) {
            String shareMethod = "";
            switch (shareType) {
                case 1: //微信好友
                    shareMethod = "WeChat";
                    newUrl += "&shareMethodPoint=" + shareMethod;
                    break;
                case 2: //微信朋友圈
                    break;
                case 3: //复制链接
                    shareMethod = "GoodsLink";
                    newUrl += "&shareMethodPoint=" + shareMethod;
                    break;
                case 4: //二维码
                    shareMethod = "GoodsQRCode";
                    newUrl += "&shareMethodPoint=" + shareMethod;
                    break;
            }
        }

        String urlTag = BaseYJConstants.appendTimestamp(newUrl);
        shareBo.setUrl(urlTag);

        // Logs the URL before the timestamp is added, not the value stored in shareBo.
        YjLog.appInfoLog("VipWeChatPopuWindow", "=============shareUrlTag=" + newUrl);
        ShareUrlUtils.getInstance().resolveUrl(shareBo.getUrl(), new ShareUrlUtils.UrlIntercept() {
            @Override
            public void onResult(String url) {
                shortUrlAndShare(shareType, url);
            }
        });
    }

    /**
     * Goes straight to the WeChat timeline with code 2, without the server text fetch used for the
     * friend path.
     */
    public void shareToFriends() {
        ShareOtherUtils.shareToWechat(mActivity, shareBo, 2);
    }

    /**
     * Shares at once when the object needs no server text. Otherwise it requests text for the
     * share's spike activity on the io scheduler and handles the reply on the main thread, where
     * setShareDescription finishes the share.
     */
    public final void fetchAndShare(ShareBo shareBo) {

        //如果不需要从服务器获取内容，直接分享
        if (!shareBo.isMustContent()) {
            shareViaOthers(shareBo);
            return;
        }
        String url = BaseYJConstants.randomShareMsgUrl(shareBo.getSpikeActivityId());

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject response) {
                        String suffix = null;
                        try {
                            // If "data" is missing, the default share text is used.
                            suffix = response.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            suffix = Cxt.getStr(R.string.defalut_share_firend);
                        }
                        setShareDescription(suffix);
                    }


                    // A failed request also falls back to the default text, so every path through
                    // here ends in a share.
                    @Override
                    public void doNextError(int statuCode, String message) {
                        // 如果获取失败，使用默认的分享文案
                        String suffix = Cxt.getStr(R.string.defalut_share_firend);
                        setShareDescription(suffix);
                    }

                });
    }

    /**
     * For a spike activity, the text is read as a JSON object with title and desc templates.
     * {itemname} is replaced by the item title, {itemPrice} by the formatted actual price, and
     * {time} by the start time. E.g. title "Grab {itemname}" with item "Tea" becomes "Grab Tea".
     * Other shares use the text, with the optional prefix, as the description.
     */
    public final void setShareDescription(String suffix) {
        if (shareBo.getSpikeActivityId() > 0) {
            // 特价秒杀
            Map<String, String> dataMap = null;

            try {
                // If the text is not valid JSON, dataMap stays null and the title and description
                // are left unchanged.
                dataMap = GsonUtils.getInstance().fromJson(suffix, Map.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dataMap != null) {
                String title = dataMap.get("title");
                if (StringUtils.isNullOrEmpty(title)) {
                    // 如果是空，那么就保持商品的标题不变。
                } else {
                    // 根据返回值拼接shareBo....
                    String newTitle = title.replace("{itemname}", shareBo.getTitle());
                    shareBo.setTitle(newTitle);
                }

                String desc = dataMap.get("desc");
                if (StringUtils.isNullOrEmpty("desc")) {
                } else {
                    double price = 0;
                    try {
                        // A price that cannot be parsed stays 0, so {itemPrice} is filled with the
                        // formatted zero.
                        price = Double.parseDouble(shareBo.getActualPrice());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // hasLength keeps a missing desc template from replacing the existing
                    // description.
                    if (StringUtils.hasLength(desc)) {
                        String newDesc = desc.replace("{itemPrice}", CommonTools.formatDecimal(price))
                                .replace("{time}", DateUtils.formatMonthDayTime(shareBo.getStartTime()));

                        // 如果有value值，采用此值，否则不变。
                        shareBo.setDesc(newDesc);
                    }
                }
            }

        } else {
            shareBo.setDesc(usePrefix ? descPrefix + suffix : suffix);
        }

        shareViaOthers(shareBo);
    }


    /**
     * Copies the shortened URL that shortUrlAndShare has already stored in shareBo; any failure is
     * only printed.
     */
    public void copyLink() {
        try {
            StringUtils.copyText(activity, shareBo.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a short link for the resolved URL. Only types 1–4 reach here, each mapped to its
     * own action; any other type just updates the URL.
     */
    public final void shortUrlAndShare(final int shareType, String url) {
        ShareUrlUtils.getInstance().requestShortUrl(url, "brandshop",
                new ShareUrlUtils.ShortUrlIntercept() {
                    @Override
                    public void onResult(String url, boolean success) {
                        // The returned URL is stored whether or not success is true, so the
                        // following action uses it either way.
                        shareBo.setUrl(url);

                        if (shareType == 1) {
                            // 分享到好友
                            shareToFriend();
                        } else if (shareType == 2) {
                            shareToFriends();
                        } else if (shareType == 3) {
                            copyLink();
                        } else if (shareType == 4) {
                            // Type 4 shows the QR dialog, whose item URL is the shortened link
                            // just stored in shareBo.
                            chooseShareAction();
                        }
                    }
                });
    }

    /**
     * 没有分享链接时显示二维码弹窗，否则关闭弹窗
     */

    public final void chooseShareAction() {
        if (StringUtils.isNullOrEmpty(shareUrl)) {
            showQrCodeDialog();
        } else {
            dismissPopup();
        }
    }

    public final void dismissPopup() {
        dismiss();
    }

    /**
     * Receives 0 for the cancel button, or otherwise the type code of the tapped grid entry.
     */
    public interface OnWeChatItemClick {
        void callBack(int type);
    }
}
