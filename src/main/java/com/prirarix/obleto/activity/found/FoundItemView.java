/*
 * Builds one entry of a feed list and binds it to a FoundBo. The layout is inflated once. setData
 * fills the entry and picks which image, gallery and status overlays to show from the entry's
 * discoverType and status. Click listeners each capture the FoundBo they were created with. They
 * route taps to detail screens, text copying, image saving, poster generation and a share popup,
 * and most of them also send a click report through report() with the stored list position. The
 * share flow and onClick_share share the popuWindow field, and when model is not 1 a share waits
 * for a server call that adds the item or brand to the shop. Background saves post their outcome
 * to the handler, which closes the loading dialog and shows the result.
 */
package com.prirarix.obleto.activity.found;

import android.app.Activity;
import android.content.ClipboardManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.activity.myshop.ACT_MyShopBrandItems;
import com.prirarix.obleto.activity.spellgroup.ACT_InitiateSpell;
import com.prirarix.obleto.activity.spellgroup.ACT_SpellGroup;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.QrCodeBo;
import com.prirarix.obleto.bo.ShopBrandBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.report.ReportEventType;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.ImageUtils;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.utils.URLUtils;
import com.prirarix.obleto.utils.ObletoUtils;
import com.prirarix.obleto.view.CustomNewNetworkImageView;
import com.prirarix.obleto.view.ImagePopuWindow;
import com.prirarix.obleto.view.LoadingDialog;
import com.prirarix.obleto.view.QrCodeDialog;
import com.prirarix.obleto.view.SelectableRoundedImageView;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.prirarix.obleto.view.photoshow.PhotoWenAn;
import com.obleto.prirarix.personalized.popwin.ImageTextPopWindow;
import com.prirarix.obleto.view.poupwin.VideoPopWindow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 首页条目通用视图
 */
public class FoundItemView {

    /**
     * Activity used to inflate the layout, read strings, start other screens and show toasts and
     * popups; every listener in this class reaches it through this field.
     */
    private Activity context;
    /**
     * Root of the inflated entry; getView returns it, and the handler centres the poster result
     * popup over it.
     */
    private View view;
    /**
     * Entry most recently bound by setData; the listeners read their own captured FoundBo instead
     * of this field.
     */
    private FoundBo bo;
    /**
     * List position given to setData; report sends it twice, and it is passed on to the item
     * detail, article, group-buy and initiate-group launch calls.
     */
    private int index;
    /**
     * Share mode from setData: 1 makes onClick_share act on the popup at once, any other value
     * first posts the entry to the shop and shares only on success.
     */
    private int model;

    /**
     * Screen width read in the constructor; setData passes it to getThumbnail for every poster
     * image it loads.
     */
    private int windowWidth = 0;
    /**
     * Shop id kept as text so it can go straight into request maps and the share link; the share
     * listener turns it back into a number with Integer.valueOf, for example 1234 becomes "1234"
     * and back to 1234.
     */
    private String shopId = "" + ObleToApp.getInstance().getShopSummaryBo().getShopId();
    /**
     * Loading dialog shared by the save and poster flows; it is shown before a background save
     * starts and is closed by the handler when any message arrives.
     */
    private LoadingDialog dialog;
    /**
     * Popup of the current share tap; ShareOnClickListener creates it and onClick_share calls its
     * share methods, so onClick_share needs a share tap to have happened first.
     */
    private WeChatPopuWindow popuWindow;

    /**
     * Endpoints used by onClick_share when model is not 1: the brand one for discoverType 3, the
     * item one for every other type.
     */
    private String mItemUrl = "https://app.store.example/storeapp/app/addshopitemAuto.json";
    private String mBrandUrl = "https://app.store.example/storeapp/app/addshopbrandAuto.json";
    /**
     * Outcome codes the poster flow sends to the handler; they are distinct from the -1 and 2
     * codes the handler also accepts.
     */
    private final int HANDLER_DOWN_SUCCESS = 10;
    private final int HANDLER_DOWN_FAILURE = 11;
    /**
     * True while the share popup is open; the share listener ignores taps while it is set, and the
     * popup's dismiss listener clears it.
     */
    private boolean show;

    // 头像和描述
    private SelectableRoundedImageView iconImg;
    private LinearLayout foundItemLayout;
    private TextView labelText;
    private TextView sellPointText;
    private TextView copyText;
    // 带图片集的文案
    private LinearLayout layout;
    // 图集布局
    private RelativeLayout imgsLayout;
    private ImageView itemImgsSoldoutImg;
    private CustomNewNetworkImageView itemCopyImg;
    private ImageView itemSoldOutImg;
    private TextView itemTimeText;
    // 底部
    private LinearLayout copyLayout;
    private LinearLayout saveLayout;
    private LinearLayout shareLayout;
    // 单张图片布局
    private RelativeLayout imgLayout;
    // 图集拼团
    private TextView itemImgsTimeTv;
    private LinearLayout itemImgsSpellLayout;
    private TextView itemImgsDateTv;
    private ImageView itemImgsEndImg;
    // 单张图片拼团
    private TextView itemTimeTv;
    private LinearLayout itemSpellLayout;
    private TextView itemDateTv;
    private ImageView itemEndImg;
    private ImageView itemHandSlowImg;
    // 分享按钮
    private ImageView shareImg;
    private TextView shareTv;

    // 生成海报 其他图文
    private LinearLayout itemBottomLayout;
    private LinearLayout mageTextLayout;
    private ImageView mMiddleImg;
    private TextView mMiddleTxt;
    // 视频播放
    private ImageView mVideoIcon;
    /**
     * QR dialog of the poster flow, created only for discoverType 2 and cleared by the background
     * thread once the QR image has been saved or has failed.
     */
    private QrCodeDialog codeDialog;

    /**
     * Must run on a thread with a Looper, normally the main thread, because the handler field is
     * built with the no-argument Handler constructor while this object is created; all child views
     * are looked up once here so setData can be called again on the same instance.
     */
    public FoundItemView(Activity context) {
        this.context = context;
        // Inflated without a parent, so whoever calls getView decides where the view is attached.
        view = context.getLayoutInflater().inflate(
                R.layout.found_item, null);
        windowWidth = PhoneUtil.getScreenWidth(context);
        shopId = "" + ObleToApp.getInstance().getShopSummaryBo().getShopId();
        dialog = new LoadingDialog(context);
        iconImg = (SelectableRoundedImageView) view.findViewById(R.id.found_item_icon_img);
        foundItemLayout = (LinearLayout) view.findViewById(R.id.found_item_content_layout);
        labelText = (TextView) view.findViewById(R.id.found_item_label_text);
        sellPointText = (TextView) view.findViewById(R.id.found_item_sellpoint_text);
        copyText = (TextView) view.findViewById(R.id.found_item_copy_text);
        layout = (LinearLayout) view.findViewById(R.id.found_item_copy_imgs_layout);
        imgsLayout = (RelativeLayout) view.findViewById(R.id.found_item_imgs_layout);
        itemImgsSoldoutImg = (ImageView) view.findViewById(R.id.found_item_imgs_soldout_img);
        itemImgsSoldoutImg.setVisibility(View.GONE);
        itemCopyImg = (CustomNewNetworkImageView) view.findViewById(R.id.found_item_copy_img_img);
        itemSoldOutImg = (ImageView) view.findViewById(R.id.found_item_soldout_img);
        itemSoldOutImg.setVisibility(View.GONE);
        itemTimeText = (TextView) view.findViewById(R.id.found_item_time_text);
        copyLayout = (LinearLayout) view.findViewById(R.id.found_item_copy_layout);
        saveLayout = (LinearLayout) view.findViewById(R.id.found_item_save_img_layout);
        shareLayout = (LinearLayout) view.findViewById(R.id.found_item_share_img_layout);
        imgLayout = (RelativeLayout) view.findViewById(R.id.found_item_copy_img_layout);
        // 图集拼团
        itemImgsTimeTv = (TextView) view.findViewById(R.id.found_itemimgs_spellgroup_start_time_tv);
        itemImgsSpellLayout = (LinearLayout) view.findViewById(R.id.found_itemimgs_spellgroup_start_layout);
        itemImgsDateTv = (TextView) view.findViewById(R.id.found_itemimgs_spellgroup_start_date_tv);
        itemImgsEndImg =(ImageView) view.findViewById(R.id.found_itemimgs_spellgroup_end_img);
        // 平铺拼团
        itemTimeTv = (TextView) view.findViewById(R.id.found_item_spellgroup_start_time_tv);
        itemSpellLayout = (LinearLayout) view.findViewById(R.id.found_item_spellgroup_start_layout);
        itemDateTv = (TextView) view.findViewById(R.id.found_item_spellgroup_start_date_tv);
        itemEndImg =(ImageView) view.findViewById(R.id.found_item_spellgroup_end_img);
        itemHandSlowImg = (ImageView)  view.findViewById(R.id.found_item_handslow_img);
        shareImg = (ImageView) view.findViewById(R.id.found_item_share_img);
        shareTv =  (TextView) view.findViewById(R.id.found_item_share_tv);
        mMiddleImg = (ImageView)view.findViewById(R.id.find_middle_iv);
        mMiddleTxt = (TextView) view.findViewById(R.id.find_middle_tv);
        mVideoIcon = (ImageView)view.findViewById(R.id.found_item_videoplay);
        itemBottomLayout = (LinearLayout)view.findViewById(R.id.find_bottom_layout);
        mageTextLayout = (LinearLayout)view.findViewById(R.id.found_item_magetext);

        iconImg.setOval(true);
    }

    /**
     * Returns the same inflated view on every call, whatever data setData last bound to it.
     */
    public View getView() {
        return view;
    }

    /**
     *
     * @param bo 数据
     * @param model  1 时直接分享，其他先加入店铺再分享
     * @param position 位置
     * @param foundListView 列表
     */
    public void setData(final FoundBo bo, int model, int position, final ListView foundListView) {
        // Position, entry and mode are stored for report and onClick_share; the listeners created
        // below capture bo themselves, so rebinding this view replaces them with listeners tied to
        // the new entry.
        this.index = position;
        this.bo = bo;
        this.model = model;
        // Entries without a logo fall back to the built-in icon.
        if(StringUtils.isEmpty(bo.getDiscoverLogo())){
            iconImg.setImageResource(R.drawable.icon_found_logo);
        }else{
            CommonTools.showImage(context,bo.getDiscoverLogo(),iconImg);
        }

        // Start date and time text are worked out once here but shown only by the status 1
        // branches of types 4, 5 and 6.
        String date = DateUtils.longToStr(bo.getStartTime());
        String time = DateUtils.longToTime(bo.getStartTime());
        labelText.setText(bo.getTagName());
        itemTimeText.setText(DateUtils.getDifference(bo.getSendTime()));
        // Title and description views are hidden when their text is empty, so an entry without
        // text takes no space in the layout.
        try {
            // 文案标题
            if(StringUtils.isEmpty(bo.getDiscoverTitle())){
                sellPointText.setVisibility(View.GONE);
            }else{
                sellPointText.setVisibility(View.VISIBLE);
                sellPointText.setText(bo.getDiscoverTitle());
            }
            //  文案
            if(StringUtils.isEmpty(bo.getDiscoverDesc())){
                copyText.setVisibility(View.GONE);
            }else{
                copyText.setVisibility(View.VISIBLE);
                copyText.setText(bo.getDiscoverDesc());
                // Returning false leaves the long press unconsumed after the copy popup has
                // opened.
                copyText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // 复制文本
                        ObletoUtils.showCopyPopWindows(context,v,bo.getDiscoverDesc());
                        return false;
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The middle button changes role with the description: with no text it opens the entry
        // just like a tap on the content, otherwise it copies the text; both cases use the same
        // icon.
        if(StringUtils.isEmpty(bo.getDiscoverDesc())){
            // 去详情
            mMiddleTxt.setText(R.string.find_gotodetail);
            mMiddleImg.setImageResource(R.drawable.plan_copycontent);
            copyLayout.setOnClickListener(new ItemOnClickListener(bo));
        }else{
            // 复制文安
            mMiddleTxt.setText(R.string.copy_wenan);
            mMiddleImg.setImageResource(R.drawable.plan_copycontent);
            copyLayout.setOnClickListener(new CopyOnClickListener(bo));
        }
        // 分享
        shareLayout.setVisibility(View.VISIBLE);
        shareLayout.setOnClickListener(new ShareOnClickListener(bo));

        // 内容点击
        foundItemLayout.setOnClickListener(new ItemOnClickListener(bo));
        //生成海报
        mageTextLayout.setOnClickListener(new ImageTextListener(bo));

        //item条目点击
        itemBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Only type 5 gets the group-buy icon and label; every other type, including unknown ones,
        // shows the plain share label.
        if (bo.getDiscoverType() == 5) { // 拼团,邀请好友
            shareImg.setImageResource(R.drawable.found_spellgroup);
            shareTv.setText(context.getString(R.string.spell_group_initiate));
        } else {
            shareImg.setImageResource(R.drawable.plan_share);
            shareTv.setText(context.getString(R.string.share));
        }

        // With no image string both image areas are hidden and none of the type branches below
        // run.
        if(StringUtils.isEmpty(bo.getDiscoverImg())){
            imgsLayout.setVisibility(View.GONE);
            imgLayout.setVisibility(View.GONE);
        }else {
            // 内容列表 图片(商品海报，拼团，长文)
            itemSpellLayout.setVisibility(View.GONE);
            itemEndImg.setVisibility(View.GONE);
            itemHandSlowImg.setVisibility(View.GONE);

            // Placeholder shown until the network thumbnail arrives.
            itemCopyImg.setDefaultImageResId(R.drawable.found_bg);
            itemCopyImg.setOnClickListener(new ImageClickListener(bo));
            // The play icon appears whenever a video URL exists, whatever the type;
            // ImageClickListener checks the same URL first and plays the video instead of opening
            // the image.
            if(StringUtils.isEmpty(bo.getVideoUrl())){
                mVideoIcon.setVisibility(View.GONE);
            }else{
                mVideoIcon.setVisibility(View.VISIBLE);
            }

            // Type 1 uses the gallery area instead of the single image; the gallery is emptied
            // before PhotoWenAn adds views for the image list, so images from an earlier bind are
            // not stacked.
            if(bo.getDiscoverType() == 1){ // 分享文案
                imgsLayout.setVisibility(View.VISIBLE);
                imgLayout.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                layout.removeAllViews();
                PhotoWenAn m = new PhotoWenAn();
                m.addFoundView(context,StringUtils.stringToLists(bo.getDiscoverImg()),layout,bo);
                saveLayout.setOnClickListener(new SaveOnClickListener(bo));
                itemCopyImg.setVisibility(View.GONE);
            }else if(bo.getDiscoverType() == 2){ // 商品海报
                imgsLayout.setVisibility(View.GONE);
                imgLayout.setVisibility(View.VISIBLE);
                itemCopyImg.setVisibility(View.VISIBLE);
                // Each poster type loads a width-sized thumbnail through a new Volley ImageLoader
                // built over the app's request queue and image cache.
                itemCopyImg.setImageUrl(bo.getThumbnail(windowWidth), new ImageLoader(ObleToApp.getInstance()
                        .getmQueue(), ObleToApp.getInstance().getImageCache()));
                itemCopyImg.setTag(bo.getDiscoverImg());
                saveLayout.setOnClickListener(new SaveOnClickListener(bo));
            }else if(bo.getDiscoverType() == 3){ // 品牌海报
                imgsLayout.setVisibility(View.GONE);
                imgLayout.setVisibility(View.VISIBLE);
                itemCopyImg.setVisibility(View.VISIBLE);
                itemCopyImg.setImageUrl(bo.getThumbnail(windowWidth), new ImageLoader(ObleToApp.getInstance()
                        .getmQueue(), ObleToApp.getInstance().getImageCache()));
                itemCopyImg.setTag(bo.getDiscoverImg());
                saveLayout.setOnClickListener(new SaveOnClickListener(bo));
            }else if(bo.getDiscoverType() == 4){ // 长文
                imgsLayout.setVisibility(View.GONE);
                imgLayout.setVisibility(View.VISIBLE);
                itemCopyImg.setVisibility(View.VISIBLE);
                // For articles status 1 shows the start date and time, status 3 or 4 shows the end
                // marker, and any other status shows neither.
                if(bo.getStatus() == 1){
                    itemSpellLayout.setVisibility(View.VISIBLE);
                    itemEndImg.setVisibility(View.GONE);

                    itemDateTv.setText(date);
                    itemTimeTv.setText(time);
                }else if(bo.getStatus() == 3 || bo.getStatus() == 4){
                    itemSpellLayout.setVisibility(View.GONE);
                    itemEndImg.setVisibility(View.VISIBLE);
                }else{
                    itemSpellLayout.setVisibility(View.GONE);
                    itemEndImg.setVisibility(View.GONE);
                }

                itemCopyImg.setImageUrl(bo.getThumbnail(windowWidth), new ImageLoader(ObleToApp.getInstance()
                        .getmQueue(), ObleToApp.getInstance().getImageCache()));
                itemCopyImg.setTag(bo.getDiscoverImg());
                saveLayout.setOnClickListener(new SaveOnClickListener(bo));
            }else if(bo.getDiscoverType() == 5){ // 单品拼团
                imgsLayout.setVisibility(View.GONE);
                imgLayout.setVisibility(View.VISIBLE);
                itemCopyImg.setVisibility(View.VISIBLE);
                if(bo.getStatus() == 1){
                    itemSpellLayout.setVisibility(View.VISIBLE);
                    itemEndImg.setVisibility(View.GONE);

                    itemDateTv.setText(date);
                    itemTimeTv.setText(time);
                }else if (bo.getStatus() == 2) {
                    itemSpellLayout.setVisibility(View.GONE);
                    itemEndImg.setVisibility(View.GONE);
                }else if(bo.getStatus() == 3 || bo.getStatus() == 4){
                    itemSpellLayout.setVisibility(View.GONE);
                    itemEndImg.setVisibility(View.VISIBLE);
                }else{
                    itemSpellLayout.setVisibility(View.GONE);
                    itemEndImg.setVisibility(View.GONE);
                }

                itemCopyImg.setImageUrl(bo.getThumbnail(windowWidth), new ImageLoader(ObleToApp.getInstance()
                        .getmQueue(), ObleToApp.getInstance().getImageCache()));
                itemCopyImg.setTag(bo.getDiscoverImg());
                saveLayout.setOnClickListener(new SaveOnClickListener(bo));
            } else if (bo.getDiscoverType() == 6) { // 活动购买
                imgsLayout.setVisibility(View.GONE);
                imgLayout.setVisibility(View.VISIBLE);
                itemCopyImg.setVisibility(View.VISIBLE);

                // Besides the start and end overlays, status 2 with bizStock 0 or below shows the
                // hand-slow marker; for example status 2 with stock 0 shows it, status 2 with
                // stock 5 hides it.
                if(bo.getStatus() == 1){
                    itemSpellLayout.setVisibility(View.VISIBLE);
                    itemEndImg.setVisibility(View.GONE);
                    itemDateTv.setText(date);
                    itemTimeTv.setText(time);
                }else if(bo.getStatus() == 3 || bo.getStatus() == 4){
                    itemSpellLayout.setVisibility(View.GONE);
                    itemEndImg.setVisibility(View.VISIBLE);
                }else{
                    itemSpellLayout.setVisibility(View.GONE);
                    itemEndImg.setVisibility(View.GONE);
                    if(bo.getStatus() == 2 && bo.getBizStock() <= 0){
                        itemHandSlowImg.setVisibility(View.VISIBLE);
                    }else{
                        itemHandSlowImg.setVisibility(View.GONE);
                    }
                }
                itemCopyImg.setImageUrl(bo.getThumbnail(windowWidth), new ImageLoader(ObleToApp.getInstance()
                        .getmQueue(), ObleToApp.getInstance().getImageCache()));
                itemCopyImg.setTag(bo.getDiscoverImg());
                saveLayout.setOnClickListener(new SaveOnClickListener(bo));
            }else{
                imgsLayout.setVisibility(View.GONE);
                imgLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     *
     * @param type 1 微信分享  2朋友圈分享 3复制链接
     */
    public void onClick_share(final FoundBo bo, final int type) {
        // Types 1, 2 and 3 map to lanchFriend, lanchFriends and lanchLink on the popup, and other
        // values do nothing; with model 1 the action runs at once on the popup created by the last
        // share tap.
        if(model == 1){
            switch (type){
                case 1: // 微信分享
                    popuWindow.lanchFriend();
                    break;
                case 2: // 朋友圈
                    popuWindow.lanchFriends();
                    break;
                case 3: // 复制链接
                    popuWindow.lanchLink();
                    break;
            }
        }else{
            // Otherwise the entry is first added to the shop: as a brand for type 3, as an item
            // for the rest, with bizId as text plus the shop id; for example type 2 with bizId 88
            // posts itemId "88" to the item endpoint.
            Map<String, String> map = new HashMap<String, String>();
            String url = "";
            if (bo.getDiscoverType() == 3) {
                url = mBrandUrl;
                map.put("brandId", bo.getBizId() + "");
            } else{
                url = mItemUrl;
                map.put("itemId", bo.getBizId() + "");
            }
            map.put("shopId", shopId);

            HttpHelper helper = new HttpHelper(context);
            // The popup action runs only in onSuccess; on failure the server message is shown as a
            // toast and nothing is shared, and with no connection nothing is shown at all.
            helper.postLogin(url, map, new HttpHelper.CallBack() {

                @Override
                public void onSuccess(JSONObject obj) {
                    switch (type) {
                        case 1: // 微信分享
                            popuWindow.lanchFriend();
                            break;
                        case 2: // 朋友圈
                            popuWindow.lanchFriends();
                            break;
                        case 3: // 复制链接
                            popuWindow.lanchLink();
                            break;
                    }
                }

                @Override
                public void onNotConnected() {

                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    CommonTools.showShortToast(context, errorMsg);
                }
            });
        }
    }

    /**
     * Handles taps on the single poster image and stays tied to the FoundBo it was created with.
     */
    class ImageClickListener implements View.OnClickListener {

        private FoundBo bo;

        public ImageClickListener(FoundBo bo) {
            this.bo = bo;
        }

        @Override
        public void onClick(View v) {
            // A video URL takes priority over every type: the video popup opens and no click
            // report is sent.
            if(!StringUtils.isEmpty(bo.getVideoUrl())){
                VideoPopWindow popWindow = new VideoPopWindow(context);
                popWindow.setVideoData(bo.getVideoUrl());
                popWindow.show(v);
            }else if (bo != null) {
                // Types 1, 2, 5 and 6 open the full image viewer at the first image, type 3 opens
                // the brand's item list, type 4 opens the article page, and any other type does
                // nothing.
                switch (bo.getDiscoverType()) {
                    case 1:
                    case 2:
                    case 5:
                    case 6: // 点击查看大图
                        report(bo,"10002.1.2",null,"10001","10002","10002.1");
                        ImagePopuWindow popuWindow = new ImagePopuWindow(context, StringUtils.stringToLists(bo.getDiscoverImg()),0,bo);
                        popuWindow.show(v);
                        break;
                    case 3: // 跳转品牌
                        report(bo,"10002.1.8",null,"10001","10002","10002.1");
                        // The brand object is built from the entry, and only the first image of
                        // the list becomes the brand image; 2 is passed to the launch call as
                        // given.
                        String url = StringUtils.stringToFirstUrl(bo.getDiscoverImg());
                        ShopBrandBo brandBo = new ShopBrandBo();
                        brandBo.setBrandId(bo.getBizId());
                        brandBo.setBrandName(bo.getBizName());
                        brandBo.setBrandImgs(url);
                        ACT_MyShopBrandItems.launch(context, bo.getDiscoverId(), brandBo, 2,bo);
                        break;
                    case 4: // 跳转长文
                        report(bo,"10002.1.7",null,"10001","10002","10002.1");
                        ACT_WebView.subjectLaunch(context,bo);
                        break;
                }
            }
        }
    }

    /**
     * 文案内容
     */
    class ItemOnClickListener implements View.OnClickListener {

        private FoundBo bo;

        public ItemOnClickListener(FoundBo bo) {
            this.bo = bo;
        }

        /**
         * Each type sends its own report and opens its own screen, and every launch receives
         * index; types outside 1 to 6 neither report nor open anything.
         */
        @Override
        public void onClick(View v) {
            if (bo != null) {
                switch (bo.getDiscoverType()) {
                    case 1: // 点击条目跳转
                        report(bo,"10002.1.6","10021","10001","10002","10002.1");
                        ACT_ItemDetail.launch(context,bo.getBizId(),bo.getDiscoverId(),false,index);
                        break;
                    case 2: // 跳转条目
                        report(bo,"10002.1.1","10019","10001","10002","10002.1");
                        ACT_ItemDetail.launch(context,bo.getBizId(),bo.getDiscoverId(),false,index);
                        break;
                    case 3: // 跳转品牌
                        report(bo,"10002.1.8","10022","10001","10002","10002.1");
                        String url = StringUtils.stringToFirstUrl(bo.getDiscoverImg());
                        ShopBrandBo brandBo = new ShopBrandBo();
                        brandBo.setBrandId(bo.getBizId());
                        brandBo.setBrandName(bo.getBizName());
                        brandBo.setBrandImgs(url);
                        ACT_MyShopBrandItems.launch(context, bo.getDiscoverId(), brandBo, 2,bo);
                        break;
                    case 4: // 跳转长文
                        report(bo,"10002.1.6","10021","10001","10002","10002.1");
                        ACT_WebView.subjectLaunch(context, bo, index);
                        break;
                    case 5: // 跳转单品拼团
                        report(bo,"10002.1.9","10021","10001","10002","10002.1");
                        ACT_SpellGroup.lanch(context, bo.getContentUrl(),2,index,bo);
                        break;
                    case 6: // 根据活动状态显示拼团实现购买
                        // The report is sent before the status check, so a status outside 1 to 4
                        // records a click but opens nothing; status 1 or 2 opens the detail with
                        // the list position, status 3 or 4 with the limit activity id.
                        report(bo,"10002.1.6","10021","10001","10002","10002.1");
                        if(bo.getStatus() == 1 || bo.getStatus() == 2){
                            ACT_ItemDetail.launch(context,bo.getBizId(),bo.getDiscoverId(), true, index);
                        }else if(bo.getStatus() == 3 || bo.getStatus() == 4){
                            ACT_ItemDetail.launch(context,bo.getBizId(),bo.getDiscoverId(), bo.getLimitActivityId(), true);
                        }
                        break;
                }
            }
        }
    }

    class CopyOnClickListener implements View.OnClickListener {


        private FoundBo bo;

        public CopyOnClickListener(FoundBo bo) {
            this.bo = bo;
        }

        /**
         * Bound only when setData found a non-empty description; it copies that text and records
         * the copy through reportFound with action 2.
         */
        @Override
        public void onClick(View v) {
            if(bo != null){
                report(bo,"10002.1.4",null,"10001","10002","10002.1");
            }
            // Errors from copying or reporting are logged and printed, so a failure leaves the tap
            // without effect instead of ending the app.
            try {
                StringUtils.copyStr(context, bo.getDiscoverDesc());
                CommonTools.reportFound(context, bo.getDiscoverId(), 2);
            }catch (Exception e){
                LogCatUtils.setLog(e);
                e.printStackTrace();
            }
        }
    }


    /**
     * 保存
     */
    class SaveOnClickListener implements View.OnClickListener {

        private FoundBo foundBo;

        public SaveOnClickListener(FoundBo foundBo) {
            this.foundBo = foundBo;
        }

        /**
         * The loading dialog is shown on the calling thread, then a new thread performs the save;
         * the handler closes the dialog when the outcome arrives.
         */
        @Override
        public void onClick(View v) {
            report(foundBo,"10002.1.3",null,"10001","10002","10002.1");
            dialog.setLoadMsg(context.getString(R.string.save_loading));
            dialog.show();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // This is the only place the handler is handed to another class; the handler's
                    // -1 and 2 cases use codes this class never sends itself.
                    ImageUtils.saveImage(context, foundBo.getDiscoverImg(),
                            foundBo.getDiscoverId(), handler);
                }
            }).start();
        }
    }

    /**
     *  分享
     */
    class ShareOnClickListener implements View.OnClickListener {

        private FoundBo bo;

        public ShareOnClickListener(FoundBo bo) {
            this.bo = bo;
        }

        @Override
        public void onClick(View view) {
            // The popup opens only while show is false, so a second tap while it is open does
            // nothing.
            if (!show) {
                report(bo,"10002.1.5",null,"10001","10002","10002.1");
                // A new popup replaces the field on every accepted tap, before the type is
                // checked.
                popuWindow = new WeChatPopuWindow(context);
                // Popup positions 0 to 3 are only reported here: 0 is the QR download, 1 and 2
                // share with the same event, 3 copies the link; the sharing itself goes through
                // the callback set further down.
                popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                    @Override
                    public void callBack(int positon) {
                        if(bo !=null){
                            switch (positon){
                                case 0: // 点击下载二维码
                                    report(bo,"10002.3.3",null,"10001","10002","10002.3");
                                    break;
                                case 1: // 微信朋友分享
                                case 2: // 朋友圈分享
                                    report(bo,"10002.3.1","90001","10001","10002","10002.3");
                                    break;
                                case 3: // 复制链接
                                    report(bo,"10002.3.2",null,"10001","10002","10002.3");
                                    break;
                            }
                        }
                    }
                });
                popuWindow.showCopyLinkBtn();
                // The share image is the first entry of the semicolon-separated list:
                // "a.jpg;b.jpg" gives "a.jpg", and a string without ";" is used whole.
                String imgUrl = bo.getDiscoverImg();
                String url = "";
                if (imgUrl.indexOf(";") != -1) {
                    String[] urls = imgUrl.split(";");
                    if (urls != null && urls.length > 0) {
                        url = urls[0];
                    }
                } else {
                    url = imgUrl;
                }
                if (bo.getDiscoverType() == 3) { // 商品品牌分享
                    ShopBrandBo brandBo = new ShopBrandBo();
                    brandBo.setBrandId(bo.getBizId());
                    brandBo.setBrandName(bo.getBizName());
                    brandBo.setBrandImgs(url);
                    brandBo.setShopId(Integer.valueOf(shopId));
                    popuWindow.shartBrandItem(brandBo);
                } else if (bo.getDiscoverType() == 1) { // 商品条目分享
                    // Types 1, 2 and 6 build the same item share object; type 6 uses the activity
                    // name in place of the business name.
                    ShopItemBo mBo = new ShopItemBo();
                    mBo.setItemId(bo.getBizId());
                    mBo.setItemName(bo.getBizName());
                    mBo.setItemMainImg(url);
                    mBo.setShopId(Integer.valueOf(shopId));
                    // The price text is parsed to a double; empty or unparsable text leaves 0, for
                    // example "12.50" gives 12.5 and "abc" gives 0 after printing the error.
                    double itemPrice = 0;
                    try {
                        if (!StringUtils.isEmpty(bo.getBizPrice())) {
                            itemPrice = Double.parseDouble(bo.getBizPrice());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mBo.setPrice(itemPrice);
                    // Profit is formatted by doubleToString with 2 as its first argument; the
                    // video flag is true only when a video URL exists.
                    mBo.setShareProfit(CommonTools.doubleToString(2, bo.getMinProfit()));
                    URLUtils utils = new URLUtils();
                    mBo.setVideoId(utils.getVideoId(bo.getVideoUrl()));
                    mBo.setVideoTyp(!StringUtils.isEmpty(bo.getVideoUrl()));
                    popuWindow.shartItem(mBo, bo.getQrImg(),bo.getDiscoverType());
                }else if (bo.getDiscoverType() == 2){ // 商品二维码分享
                    ShopItemBo mBo = new ShopItemBo();
                    mBo.setItemId(bo.getBizId());
                    mBo.setItemName(bo.getBizName());
                    mBo.setItemMainImg(url);
                    mBo.setShopId(Integer.valueOf(shopId));
                    double itemPrice = 0;
                    try {
                        if (!StringUtils.isEmpty(bo.getBizPrice())) {
                            itemPrice = Double.parseDouble(bo.getBizPrice());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mBo.setPrice(itemPrice);
                    mBo.setShareProfit(CommonTools.doubleToString(2, bo.getMinProfit()));
                    URLUtils utils = new URLUtils();
                    mBo.setVideoId(utils.getVideoId(bo.getVideoUrl()));
                    mBo.setVideoTyp(!StringUtils.isEmpty(bo.getVideoUrl()));
                    popuWindow.shartItem(mBo, bo.getQrImg(),bo.getDiscoverType());
                } else if (bo.getDiscoverType() == 4) { // 文章分享
                     // 文章走链接
                    try {
                        // For articles a non-empty business name replaces the entry's title before
                        // sharing, which changes the FoundBo object itself.
                        if(bo.getBizName() !=null && !"".equals(bo.getBizName())){
                            bo.setDiscoverTitle(bo.getBizName());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    popuWindow.shartSubItem(bo);
                } else if (bo.getDiscoverType() == 5) { // 拼团
                    // Group-buy entries never open the popup: status 3 or 4 and status 1 each show
                    // a toast, any other status opens the initiate screen, and in every case show
                    // stays false.
                    if (bo.getStatus() == 3 || bo.getStatus() == 4) {
                        CommonTools.showShortToast(context, context.getString(R.string.end_spellgroup_msg));
                        return;
                    }
                    if(bo.getStatus() == 1){
                        CommonTools.showShortToast(context, context.getString(R.string.start_spellgroup_msg));
                        return;
                    }
                    String title = context.getString(R.string.spell_group_initiate_title);

                    ACT_InitiateSpell.lanch(context, 1, title, bo.getBizId(), index,bo);
                    return;
                }else if(bo.getDiscoverType() == 6){ // 活动购买分享商品
                    ShopItemBo mBo = new ShopItemBo();
                    mBo.setItemId(bo.getBizId());
                    mBo.setItemName(bo.getActivityName());
                    mBo.setItemMainImg(url);
                    mBo.setShopId(Integer.valueOf(shopId));
                    double itemPrice = 0;
                    try {
                        if (!StringUtils.isEmpty(bo.getBizPrice())) {
                            itemPrice = Double.parseDouble(bo.getBizPrice());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mBo.setPrice(itemPrice);
                    mBo.setShareProfit(CommonTools.doubleToString(2, bo.getMinProfit()));
                    URLUtils utils = new URLUtils();
                    mBo.setVideoId(utils.getVideoId(bo.getVideoUrl()));
                    mBo.setVideoTyp(!StringUtils.isEmpty(bo.getVideoUrl()));
                    popuWindow.shartItem(mBo, bo.getQrImg(),bo.getDiscoverType());
                } else {
                    // Unknown types return before the popup is shown, so show stays false.
                    return;
                }
                // show flips only after the popup is shown, and the dismiss listener flips it
                // back, so each opening is matched by exactly one closing.
                popuWindow.show(view);
                show = !show;
                popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popuWindow.popuwindowDismiss();
                        show = !show;
                    }
                });
                // 长文不支持微信分享
                if (bo.getDiscoverType() != 4) {
                    popuWindow.setCallBack(new WeChatPopuWindow.ShareCallBack() {

                        @Override
                        public void onShareLink() {
                            popuWindow.setDiscoverIdUrl(bo.getDiscoverId());
                            // Link, friends and friend map to types 3, 2 and 1 of onClick_share.
                            onClick_share(bo, 3);
                        }

                        @Override
                        public void onShareFriends() {
                            popuWindow.setDiscoverIdUrl(bo.getDiscoverId());
                            onClick_share(bo, 2);
                        }

                        @Override
                        public void onShareFriend() {
                            popuWindow.setDiscoverIdUrl(bo.getDiscoverId());
                            onClick_share(bo,1);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        }
    }

    /**
     * 生成海报
     */

    class ImageTextListener implements View.OnClickListener{

        private FoundBo bo;
        public ImageTextListener(FoundBo foundBo) {
            this.bo = foundBo;
        }

        /**
         * A run is refused while the loading dialog is showing, so only one poster save runs at a
         * time; with no dialog nothing happens at all.
         */
        public void onClick(View v) {
            if (dialog != null) {
                if(dialog.isShowing()){
                    return;
                }
                dialog.setLoadMsg(context.getString(R.string.save_loading));
                dialog.show();
                report(bo,"10002.1.11",null,"10001","10002","10002.1");
                try {
                    // The description goes to the clipboard before any image is saved, and only
                    // when there is text.
                    if (!StringUtils.isEmpty(bo.getDiscoverDesc())) {
                        ClipboardManager cbm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                        cbm.setText(bo.getDiscoverDesc());
                    }

                    QrCodeBo codeBo = new QrCodeBo();
                    ShopSummaryBo bos = ObleToApp.getInstance().getShopSummaryBo();
                    // The share link carries the current shop id and the entry's bizId, for
                    // example shop 12 and item 34 give shopId=12&itemId=34.
                    String shareUrl = "http://m.store.example/storebuyer/itemdetail.xhtml?shopId="+ bos.getShopId() + "&itemId=" + bo.getBizId();

                    codeBo.setItemUrl(shareUrl);
                    codeBo.setImgUrl(bo.getQrImg());
                    double itemPrice = 0;
                    try {
                        if (!StringUtils.isEmpty(bo.getBizPrice())) {
                            itemPrice = Double.parseDouble(bo.getBizPrice());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    codeBo.setPrice(itemPrice);
                    codeBo.setShopName(bos.getShopName());
                    codeBo.setType(2);

                    // The QR dialog is created only for discoverType 2; any other type saves the
                    // poster image alone.
                    if(bo.getDiscoverType() == 2){ // 商品直接分享
                        codeBo.setItemName(bo.getBizName());
                        codeDialog = new QrCodeDialog(context, codeBo);
                    }else{
                        codeDialog = null;
                    }
                    if(codeDialog != null){
                        // downLoadShow runs before the thread starts, so codeDialog is already set
                        // when the thread checks it.
                        codeDialog.downLoadShow();
                    }
                    LogCatUtils.setLog(codeDialog +"vvvvvvvvv="+ bo.getDiscoverType());
                }catch (Exception e){
                    e.printStackTrace();
                    // Any error while preparing sends the failure code, whose handling closes the
                    // loading dialog, and no thread is started.
                    handler.sendEmptyMessage(HANDLER_DOWN_FAILURE);
                    return;
                }
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // 开始保存文案图片
                        boolean sboolean = ImageUtils.saveImage(context, bo.getDiscoverImg(),bo.getDiscoverId(), null);
                        if(!sboolean){
                            handler.sendEmptyMessage(HANDLER_DOWN_FAILURE);
                        }else{
                            // 保存二维码图片
                            if(codeDialog != null){
                                try {
                                    // Waits 400 ms before downloading the QR image; the dialog is
                                    // then dismissed and the field cleared whether or not that
                                    // download succeeds.
                                    Thread.sleep(400);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                boolean qboolean = codeDialog.downLoadQrcode();
                                LogCatUtils.setLog("=======vvvvvvvvv="+qboolean);
                                codeDialog.dismiss();
                                codeDialog = null;
                                if(!qboolean){
                                    handler.sendEmptyMessage(HANDLER_DOWN_FAILURE);
                                    return;
                                }
                            }
                            // 保存成功
                            Message msg = new Message();
                            msg.what = HANDLER_DOWN_SUCCESS;
                            msg.obj = bo;
                            handler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        }
    }
    /**
     * 处理图片保存结果
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog is closed first for every message, known code or not, and this is
            // how both save flows end their wait.
            dialog.dismiss();
            switch (msg.what) {
                // Codes -1 and 2 are never sent from this class; case 2 reads msg.arg1 as the id
                // passed to reportFound with action 3.
                case -1:// 保存图片失败
                    CommonTools.showShortToast(context, context.getString(R.string.save_image_fail));
                    break;
                case 2:// 保存图片成功
                    CommonTools.showShortToast(context, context.getString(R.string.save_image_succ));
                    CommonTools.reportFound(context, msg.arg1, 3);
                    break;
                case HANDLER_DOWN_SUCCESS: // 保存生成海报成功
                    try {
                        // The result popup is centred over this entry's root view and receives the
                        // saved entry's type; errors while showing it are only printed.
                        FoundBo bo = (FoundBo)msg.obj;
                        ImageTextPopWindow popWindows = new ImageTextPopWindow(context);
                        popWindows.setMaterialType(bo.getDiscoverType());
                        popWindows.showAtLocation(view, Gravity.CENTER,0,0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case HANDLER_DOWN_FAILURE:
                    CommonTools.showShortToast(context, context.getString(R.string.save_image_fail2));
                    break;
                default:
                    break;
            }
        }
    };

    float mRawY;
    float mRawX;

    /**
     *  统计上报
     * @param foundBo 数据
     * @param event_id 事件id
     * @param skip_page_id   跳转的页面id
     * @param source_page_id 来源页面id
     * @param present_page_id 当前页面id
     * @param operation_area_id 当前操作区域id
     */
    private void report(FoundBo foundBo, String event_id, String skip_page_id, String source_page_id,String present_page_id, String operation_area_id) {
        // Nothing is reported without an entry or context, and every error is printed and
        // swallowed, so a failed report never stops the click action that follows it.
        try{
            if(foundBo == null || context == null){
                return;
            }
            // index is sent twice as text together with bizId and discoverId; for example position
            // 3, bizId 88 and discoverId 7 send "3", "88", "3" and "7", with null as the last
            // field.
            ReportRequest.requestFindReport(ReportEventType.CLICK_EVENT, event_id,
                    skip_page_id, source_page_id, present_page_id,
                    operation_area_id, String.valueOf(index),
                    String.valueOf(foundBo.getBizId()),String.valueOf(index),String.valueOf(foundBo.getDiscoverId()),
                    null, context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
