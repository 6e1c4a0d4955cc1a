/*
 * Runs the screen for composing a post built from a video or a set of images, copy text, one topic
 * label, linked goods, a visibility choice and a sync switch. It starts from launch extras, from a
 * post being edited, or from a draft kept in preferences. Child screens return through
 * onActivityResult, each by its own request code, and these results update the shared fields and
 * adapters. Publishing runs matchKeywords, then prepareUpload, then (for a local video)
 * processVideoFile, and ends in submitUpload, which saves the upload record. EventBus upload
 * events close the screen when businessTypeNew is 1. selectedUrls, mediaMode and
 * goodsList/goodsIds are the state the steps share, and the label list and presenter must exist
 * before extras are loaded.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.matterial.ACT_CanSeeJurisdictionBlack;
import com.prirarix.obleto.activity.myshop.adapter.EditMatterialAdapter;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.scheduler.RxIOAction;
import com.prirarix.yunjicore.utils.scheduler.RxScheduler;
import com.tencent.ugc.TXVideoEditer;
import com.obleto.found.comm.FileUploadDbUtils;
import com.obleto.found.comm.FileUploadUtils;
import com.obleto.found.ui.activity.ACT_EditMaterialSearchBlack;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.ui.matteredit.adapter.LongImageItemAdapter;
import com.obleto.found.ui.matteredit.db.EditMatterItemVO;
import com.obleto.foundlib.bo.ItemGoodsDataBo;
import com.obleto.foundlib.bo.ItemGoodsDataResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.utils.QrCodeUtil;
import com.obleto.foundlib.utils.SpUtils;
import com.obleto.prirarix.album.CropImageActivity;
import com.obleto.prirarix.base.db.BaseYJPreference;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.EditMatterBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.MatchedMaterialKeyWordBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.dao.UploadPicturesOrVideoDAO;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.utils.BitmapQrUtils;
import com.obleto.prirarix.personalized.view.SwitchButton;
import com.obleto.prirarix.personalized.view.YJEditLabelText;
import com.obleto.live.dialog.LiveLoadingDialog;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is routed by path and implements three callbacks: label deletion from the content
 * editor, goods lookup results from ShoppingAroundPresenter, and state changes of the sync switch.
 */
@Route(path = "/copywriting/videoedit")
public class ACT_VideoEdit extends YJSwipeBackActivity implements YJEditLabelText.DeleteLabelCallback, ShoppingAroundContract.GetGoodsDataView, SwitchButton.OnChangedListener {
    /**
     * Set only by refreshPublishButton. It is true when at least one media path is selected and
     * the content text is non-empty, and the publish click checks it before anything else.
     */
    public boolean canPublish;
    public EditMatterialAdapter adapter;
    /**
     * visibilityLimit is passed to the visibility screen; 4096 pairs with visibility 0 and 4097
     * with visibility 1, as set in fillFromEditMatter and the 8192 result. initialMusicId keeps
     * the launch musicId, while musicId is reset to 0 when the video is deleted and replaced by a
     * recorded video's value.
     */
    public int visibilityLimit = 4096, isEdit, labelId, visibility, isEditNew, businessTypeNew, recId, businessType, frameRate, videoWidth, videoHeight, bitrate, showTypeId, musicId, initialMusicId;
    public String labelName;
    /**
     * Media paths for the post. Publishing needs at least one, the adapter is given this list
     * through setPaths, and onDestroy clears and nulls it, so nothing may touch it after
     * destruction.
     */
    public ArrayList<String> selectedUrls = new ArrayList<>();
    /**
     * Filled with the edited post's image list in fillFromEditMatter, alongside selectedUrls.
     */
    public ArrayList<String> originalImgs = new ArrayList<>();
    @BindView(R.id.iv_see)
    ImageView mIvSee;
    @BindView(10226)
    ImageView mIvGoodsRight;
    @BindView(R.id.wenan_et_content)
    YJEditLabelText mEtContent;
    @BindView(R.id.tv_label_title)
    TextView mTvLabelTitle;
    @BindView(12116)
    TextView mTvAddNum;
    @BindView(R.id.rl_add_label)
    RelativeLayout mRlAddLabel;
    @BindView(R.id.rl_add_container)
    RelativeLayout mRlAddContainer;
    /**
     * The single linked goods item for the non-tips flow. Null means none is linked, which
     * disables the sync switch and, when businessTypeNew is 1, blocks publishing.
     */
    public ShopItemBo goodsItem = null;
    @BindView(R.id.tv_recommend_goods_title)
    TextView mTvGoodsTitle;
    /**
     * videoUrl is taken from the edited post's data; orderId comes from the launch intent and is
     * copied onto the upload record.
     */
    public String videoUrl, orderId;
    @BindView(R.id.iv_goods_right_arrow)
    ImageView mIvGoodsArrow;
    @BindView(R.id.goods_cutline)
    View mGoodsCutline;
    /**
     * Post being edited, read from the "intentKey" extra. When present, it supplies content,
     * media, label, goods and recId instead of the launch arguments.
     */
    public EditMatterBo editBo;
    @BindView(R.id.tv_wenan_cansee)
    TextView mTvWenanCansee;
    @BindView(R.id.public_topnav_ivright_layout)
    LinearLayout publicTopnavIvrightLayout;
    @BindView(R.id.public_topnav_back)
    TextView publicTopnavBack;
    @BindView(R.id.rl_synch_hearht)
    RelativeLayout mRlSynchHearht;
    @BindView(R.id.tv_synch_hearht_hint)
    TextView mTvSynchHearhtHint;
    @BindView(11552)
    View mViewSynchHearhtDivideLine;
    @BindView(R.id.tv_synch_hearht)
    TextView mTvSynchHearht;
    @BindView(R.id.rl_cansee)
    RelativeLayout mRlCanSee;
    /**
     * Maximum copy length. It is 200 by default and 35 when fromPage is "show", and it drives the
     * remaining-count text, the length toast and the publish check.
     */
    public int wordLimit = 200;
    /**
     * 1 means video and 0 means images. Media results set it, and it decides the adapter mode, the
     * upload branch in prepareUpload and the topic search type.
     */
    public int mediaMode = 1;
    /**
     * Passed to the upload record. It becomes 5 only in the tips flow when businessTypeNew is not
     * 1, and otherwise stays 0.
     */
    public int itemCountLimit;
    @BindView(R.id.img_shop)
    ImageView img_shop;
    @BindView(R.id.wenan_gv_picture)
    RecyclerView mRecyclerView;
    @BindView(R.id.wenan_tv_title)
    TextView wenanTvTitle;
    @BindView(R.id.wenan_tv_num)
    TextView wenanTvNum;

    /**
     * Adapter for the multi-goods list used in the tips flow. It is created once by
     * initItemAdapter and built over goodsList.
     */
    public LongImageItemAdapter itemAdapter;
    /**
     * Upload record created by prepareUpload, completed by processVideoFile and submitUpload, and
     * then saved through the DAO.
     */
    public UploadPicturesOrVideoVO uploadVo;

    /**
     * Video duration from the launch or recording result. prepareUpload changes 0 to 1 before
     * storing it.
     */
    public double playTime;

    public int isNew, isSupport;

    /**
     * businessType is compared with tipsBusinessType to choose the draft preference keys. For
     * example, businessType 1 uses "edit_tips_video_content", while 0 uses "edit_video_content".
     */
    public static int tipsBusinessType = 1;
    public static int otherBusinessType = 0;
    public List<LabelBo> labelList, selectedLabels;

    public String barCode;
    public int eventType;
    @BindView(11605)
    RecyclerView mRvAddItem;
    @BindView(R.id.rl_goods_detail_container)
    RelativeLayout mGoodsDetailLayout;
    @BindView(11411)
    View mViewAddItemMulti;
    /**
     * goodsList and goodsIds are kept index-aligned: setGoodsList rebuilds both, a 6002 result
     * appends to both, and a removal drops the same index from goodsIds.
     */
    public List<ShopItemBo> goodsList = new ArrayList<>();

    /**
     * Item ids of goodsList in the same order. They are passed to the goods search so it knows
     * what is already chosen.
     */
    public ArrayList<Integer> goodsIds = new ArrayList<>();

    public LiveLoadingDialog loadingDialog;
    /**
     * Guard that makes matchKeywords ignore repeated publish clicks while a keyword check is in
     * flight. It is reset on both success and error.
     */
    public boolean submitting;

    /**
     * Preference key recording that the one-time hint image was already shown. initRecyclerView
     * sets it the first time media is present.
     */
    public static String hintSteamFlagKey = "hint_steam_flag";
    public ShoppingAroundPresenter presenter;
    @BindView(R.id.sw)
    SwitchButton mSwitchButton;
    public long fileSize;
    /**
     * Mirrors the sync switch. submitUpload turns it into isSupport (1 or 0), unless isNew is 0,
     * which forces both off.
     */
    public boolean isSelf = false;//一件同步默认是关闭的

    /**
     * When false, the goods arrow is hidden and clicks on the add container are ignored. It is
     * cleared for recruit-package launches and for goods with packageType 2 or fromType 1.
     */
    public boolean goodsArrowEnabled = true;
    /**
     * Static, so its value is shared by every instance of this screen; loadIntentExtras resets it
     * to false each time extras are loaded.
     */
    public static boolean loadedFlag = false;
    public Context hostContext;
    /**
     * Static map shared across instances, emptied on every extras load.
     */
    public static HashMap<String, String> cacheMap = new HashMap<>();
    /**
     * Set true at the end of fillFromEditMatter and handed to the media adapter through
     * setEditMatter.
     */
    public boolean dataLoaded;
    /**
     * Time in milliseconds into the video used to extract the default cover thumbnail.
     */
    public long firstPageTimeMs;
    /**
     * Content text; it comes from the edited post and is overwritten with the editor text in
     * prepareUpload.
     */
    public String recDesc;
    @BindView(R.id.iv_hint_steam)
    ImageView mIvHintSteam;

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this).fitsSystemWindows(true, R.color.bg_1D1A22);
    }

    /**
     * Receives upload records on the main thread and acts only when businessTypeNew is 1, the flow
     * in which submitUpload starts the upload and keeps the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(final UploadPicturesOrVideoVO vo) {
        if (businessTypeNew == 1) {
            if (vo != null) {
                // Local status values 2, -1, 3 and -2 all dismiss the loading dialog and delete
                // the stored record with that fid; the deletion is placed in runInBackground, and
                // the run callback does nothing.
                if (vo.getLocalStatus() == 2 || vo.getLocalStatus() == -1 || vo.getLocalStatus() == 3 || vo.getLocalStatus() == -2) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    RxScheduler.runIo(new RxIOAction<String>() {
                        @Override
                        public void run() throws Throwable {
                        }

                        @Override
                        public void runInBackground() {
                            UploadPicturesOrVideoDAO dao = new UploadPicturesOrVideoDAO();
                            dao.deleteByFid(vo.getFid());
                        }
                    });
                }
                // Status 2 is the only one that also reposts the record on RxBus and closes the
                // screen; the other statuses in the list above leave the screen open.
                if (vo.getLocalStatus() == 2) {
                    RxBus.getInstance().post(vo);
                    finish();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventBusBo bo) {
        // An event whose getmNoJoinIn equals 1 drops the chosen topic: the name is cleared, the id
        // becomes 0, the list is emptied and the title returns to the placeholder. labelList must
        // already exist, which loadIntentExtras ensures.
        if (bo != null && 1 == bo.getmNoJoinIn()) {
            labelName = "";
            labelId = 0;
            labelList.clear();
            setLabelTitle(labelName);
        }
    }

    /**
     * 一件同步状态改变监听
     *
     * @param open 是否开启
     */
    @Override
    public void onChanged(boolean open) {
        // isSupport follows the switch here, but submitUpload recomputes it from isSelf and isNew
        // right before saving, so this value only matters until then.
        isSelf = open;
        if (isSelf) {
            isSupport = 1;
            mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_D9D9D9));
        } else {
            isSupport = 0;
            mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_6C6678));
        }
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.act_video_edit;
    }

    /**
     * Example: one selected video and the text "hi" give canPublish true with the white-on-red
     * style; clearing the text gives false with the grey style.
     */
    public final void refreshPublishButton() {
        if (selectedUrls.size() > 0 && mEtContent.getContentText().length() > 0) {
            canPublish = true;
            mTvIsSue.setTextColor(getResources().getColor(R.color.white));
            mTvIsSue.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_fa3c3c_r14));
        } else {
            canPublish = false;
            mTvIsSue.setTextColor(getResources().getColor(R.color.text_918B9B));
            mTvIsSue.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_10ffffff_r14));
        }
    }

    @Override
    public void initView() {
        hostContext = this;
        // Registered here and unregistered in onDestroy; the two @Subscribe methods receive events
        // only between these calls.
        EventBus.getDefault().register(this);
        canPublish = false;
        initPresenter(275);
        bindListeners();
        loadIntentExtras();
        // Runs after the extras are applied, so these three rows stay hidden in the
        // businessTypeNew 1 flow whatever the loading code set.
        if (businessTypeNew == 1) {
            mRlAddLabel.setVisibility(View.GONE);
            mGoodsCutline.setVisibility(View.GONE);
            mRlCanSee.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null name shows the placeholder "参与话题" (join a topic) in grey; any other name is
     * shown in the highlight colour.
     */
    public final void setLabelTitle(String labelName) {
        if (EmptyUtils.isEmpty(labelName)) {
            mTvLabelTitle.setText("参与话题");
            mTvLabelTitle.setTextColor(getResources().getColor(R.color.text_6C6678));
        } else {
            mTvLabelTitle.setText(labelName);
            mTvLabelTitle.setTextColor(getResources().getColor(R.color.text_5FC6FF));
        }
    }

    @Override
    public void onLabelDeleted(int labelId) {
        if (CollectionUtils.isEmpty(labelList) || CollectionUtils.isEmpty(labelList)) {
            return;
        }
        for (LabelBo bo : labelList) {
            if (bo.getLabelId() == labelId) {
                labelList.remove(bo);
                break;
            }
        }
    }

    /**
     * Only the first label is used for labelName and labelId. A null or empty list returns early,
     * leaving the previous name, id and title unchanged.
     */
    public final void applyLabelList(List<LabelBo> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        if (list.size() > 0) {
            labelName = list.get(0).getLabelName();
            labelId = list.get(0).getLabelId();
        }
        setLabelTitle(labelName);

    }

    /**
     * Example: 3 goods show "添加关联商品(3/10)" with the add icon, while 10 or more switch to the
     * non-add icon. An empty or null list shows 0/10.
     */
    public final void refreshGoodsCount() {
        if (!CollectionUtils.isEmpty(goodsList)) {
            int count = goodsList.size();
            if (count >= 10) {
                mIvGoodsRight.setBackgroundResource(R.drawable.icon_non_add_item_right);
            } else {
                mIvGoodsRight.setBackgroundResource(R.drawable.icon_add_item_right);
            }
            mTvAddNum.setText("添加关联商品(" + count + "/10)");
        } else {
            mTvAddNum.setText("添加关联商品(0/10)");
            mIvGoodsRight.setBackgroundResource(R.drawable.icon_add_item_right);
        }
    }

    @Override
    public void onGoodsDataLoaded(ItemGoodsDataResponse result) {
        if (!EmptyUtils.isEmpty(result)) {
            List<ItemGoodsDataBo> itemGoodsDataBoList = result.getData();
            if (!EmptyUtils.isEmpty(itemGoodsDataBoList) && itemGoodsDataBoList.size() > 0 && !StringUtils.isNullOrEmpty(itemGoodsDataBoList.get(0).getItemName())) {
                goodsItem = new ShopItemBo();
                goodsItem.setTextType(1);
                itemId = itemGoodsDataBoList.get(0).getItemId();
                goodsItem.setItemId(itemId);
                goodsItem.setItemName(itemGoodsDataBoList.get(0).getItemName());
                goodsItem.setItemMainImg(itemGoodsDataBoList.get(0).getItemImgSmall());
                wenanTvTitle.setText(itemGoodsDataBoList.get(0).getItemName());
                mRlAddContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lookup failures are ignored, so the screen keeps whatever goods were set before.
     */
    @Override
    public void onGoodsDataFailed(int code, String msg) {

    }

    /**
     * Three exit paths: editing an existing post only confirms and finishes; the businessTypeNew 1
     * flow clears the video draft and finishes; any other flow offers to keep a draft, where
     * confirming saves it and cancelling clears it.
     */
    public final void showExitDialog() {
        CommonTools.hideKeyboard(context, mEtContent);
        if (1 == isEdit) { //编辑文案放弃dialog
            new YJDialog(this, "确认放弃编辑？", "放弃", "取消").setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onConfirmClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {
                }
            }).setStyle(YJDialog.Style.Style2).show();
        } else {
            if (businessTypeNew == 1) {
                new YJDialog(this, "确认放弃编辑？", "放弃", "取消").setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {
                        SpUtils.clearEditVideo();
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }).setStyle(YJDialog.Style.Style2).show();
            } else { //其他的视频编辑文案
                // Each draft key uses the "edit_tips_video_" prefix when businessType equals
                // tipsBusinessType and "edit_video_" otherwise. loadIntentExtras reads the same
                // keys back when eventType is 1.
                new YJDialog(this, "将此次编辑保留？", "保留", "不保留").setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {
                        String contentText = mEtContent.getContentText();
                        MarketFoundPreference.getInstance().save(businessType == tipsBusinessType ? "edit_tips_video_content" : "edit_video_content", contentText);
                        // The tips flow stores its whole goods list as JSON, while the other flow
                        // stores one goods name, code and support flag.
                        if (businessType == tipsBusinessType) {
                            saveGoodsToPrefs();
                        } else {
                            // With no goods the name and code keys are saved empty.
                            MarketFoundPreference.getInstance().save("edit_video_good_support", isSupport + "");
                            if (!EmptyUtils.isEmpty(goodsItem)) {
                                if (goodsItem.getItemId() != 0 && goodsItem.getItemName() != null) {
                                    MarketFoundPreference.getInstance().save("edit_video_good_name", goodsItem.getItemName());
                                    MarketFoundPreference.getInstance().save("edit_video_good_code", goodsItem.getItemId() + "");
                                } else {
                                    MarketFoundPreference.getInstance().save("edit_video_good_name", "");
                                    MarketFoundPreference.getInstance().save("edit_video_good_code", "");
                                }
                            } else {
                                MarketFoundPreference.getInstance().save("edit_video_good_name", "");
                                MarketFoundPreference.getInstance().save("edit_video_good_code", "");
                            }
                        }
                        // Stored as "0" or "1". On restore only "1" selects the private setting;
                        // any other value gives visibility 0.
                        MarketFoundPreference.getInstance().save(businessType == tipsBusinessType ? "edit_tips_video_cansee" : "edit_video_cansee", visibility + "");
                        // The video key is written only when the adapter holds a video URL, so
                        // without one any earlier saved URL under that key stays as it was.
                        if (adapter != null && !EmptyUtils.isEmpty(adapter.getVideoUrl())) {
                            MarketFoundPreference.getInstance().save(businessType == tipsBusinessType ? "edit_tips_video_url" : "edit_video_url", adapter.getVideoUrl());
                        }
                        if (!EmptyUtils.isEmpty(labelName)) {
                            // The ternary is written with != here but maps the same way as the
                            // content key: businessType 1 writes "edit_tips_video_label_name" and
                            // "edit_tips_video_label_code".
                            MarketFoundPreference.getInstance().save(businessType != tipsBusinessType ? "edit_video_label_name" : "edit_tips_video_label_name", labelName);
                            MarketFoundPreference.getInstance().save(businessType != tipsBusinessType ? "edit_video_label_code" : "edit_tips_video_label_code", labelId + "");
                        } else {
                            MarketFoundPreference.getInstance().save(businessType != tipsBusinessType ? "edit_video_label_name" : "edit_tips_video_label_name", "");
                            MarketFoundPreference.getInstance().save(businessType != tipsBusinessType ? "edit_video_label_code" : "edit_tips_video_label_code", "");
                        }
                        // The cover key is always written, and it is empty when no cover was
                        // chosen, so a later restore does not pick up an older cover.
                        if (!StringUtils.isNullOrEmpty(adapter.getCoverUrl())) {
                            MarketFoundPreference.getInstance().save(businessType != tipsBusinessType ? "edit_video_cover_img" : "edit_tips_video_cover_img", adapter.getCoverUrl() + "");
                        } else {
                            MarketFoundPreference.getInstance().save(businessType != tipsBusinessType ? "edit_video_cover_img" : "edit_tips_video_cover_img", "");
                        }
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                        // Declining to keep the draft clears the stored draft for the current
                        // business type before closing.
                        if (businessType == tipsBusinessType) {
                            SpUtils.clearEditTipsVideo();
                        } else {
                            SpUtils.clearEditVideo();
                        }
                        finish();
                    }
                }).setStyle(YJDialog.Style.Style2).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With swipe-back turned off, the exits handled here are the back key and the top back
        // button, and both call showExitDialog.
        setSwipeBackEnable(false);
        // The exposure report uses fixed page and point ids. Its content fields depend on whether
        // goodsItem is already set at this point: "视频" (video) plus whether fromType is 1, or "图片"
        // (picture) with "否" (no).
        if (goodsItem != null) {
            YjReportEvent.exposure().withPageId("81412").withPointId("31653").withContentName("视频").withContentType(goodsItem.getFromType() == 1 ? "是" : "否").send();
        } else {
            YjReportEvent.exposure().withPageId("81412").withPointId("31653").withContentName("图片").withContentType("否").send();
        }
    }

    public final void loadIntentExtras() {
        // Created before any other step, because fillFromEditMatter, loadLaunchArguments and the
        // draft restore all add labels to these lists.
        labelList = new ArrayList<>();
        selectedLabels = new ArrayList<>();
        wenanTvNum.setText(ShowUtils.formatString(hostContext, R.string.wenan_num, wordLimit + ""));
        // Without an intent, none of the steps below run, including initRecyclerView, so the media
        // grid gets no adapter.
        if (getIntent() == null)
            return;
        // Clears selections and static caches left by an earlier instance before the new source
        // fills them.
        selectedUrls.clear();
        cacheMap.clear();
        loadedFlag = false;
        editBo = (EditMatterBo) getIntent().getSerializableExtra("intentKey");
        if (editBo != null && editBo.getData() != null) {
            videoUrl = editBo.getData().getVideoUrl();
        }
        // Every numeric extra defaults to 0 when absent, so a missing recId, musicId or video
        // metric reaches the upload record as 0.
        isEdit = getIntent().getIntExtra("isEdit", 0);
        isEditNew = getIntent().getIntExtra("isEditNew", 0);
        businessTypeNew = getIntent().getIntExtra("businessTypeNew", 0);
        businessType = getIntent().getIntExtra("businessType", 0);
        itemId = getIntent().getIntExtra("itemId", 0);
        recId = getIntent().getIntExtra("recId", 0);
        playTime = getIntent().getDoubleExtra("playTime", 0);
        frameRate = getIntent().getIntExtra("frameRate", 0);
        videoWidth = getIntent().getIntExtra("videoWidth", 0);
        bitrate = getIntent().getIntExtra("bitrate", 0);
        videoHeight = getIntent().getIntExtra("videoHeight", 0);
        showTypeId = getIntent().getIntExtra("showTypeId", 0);
        fileSize = getIntent().getLongExtra("fileSize", 0);
        firstPageTimeMs = getIntent().getLongExtra("firstPageTimeMs", 0);
        isNew = getIntent().getIntExtra("isNew", 0);
        isSupport = getIntent().getIntExtra("isSupport", 0);
        musicId = getIntent().getIntExtra("musicId", 0);
        orderId = getIntent().getStringExtra("orderId");
        // Copies the launch musicId so the original value stays available after later results
        // change musicId.
        initialMusicId = musicId;
        // The sync row shows only for new capture (isNew not 0) outside the businessTypeNew 1
        // flow. The draft restore and tips settings below may change it again.
        if (isNew == 0 || businessTypeNew == 1) {
            mRlSynchHearht.setVisibility(View.GONE);
        } else {
            mRlSynchHearht.setVisibility(View.VISIBLE);
        }
        barCode = getIntent().getStringExtra("barCode");
        eventType = getIntent().getIntExtra("eventType", 0);
        // The lookup is asynchronous; its result arrives later in onGoodsDataLoaded and may
        // replace goodsItem.
        if (!EmptyUtils.isEmpty(barCode)) {
            presenter.loadGoodsData(barCode);
        }
        // An edited post takes precedence over launch arguments, and its recId overrides the recId
        // extra. Without one, the configuration request and the launch extras supply the data.
        if (editBo != null) {
            fillFromEditMatter(editBo);
            if (!EmptyUtils.isEmpty(editBo.getData())) {
                recId = editBo.getData().getRecId();
            }
        } else {
            loadRewardTips();
            loadLaunchArguments();
        }

        mSwitchButton.setOnChangedListener(this);
        // eventType 1 restores the draft saved by showExitDialog, layered over whatever the edit
        // or launch data already set.
        if (1 == eventType) {
            String content = MarketFoundPreference.getInstance().get(businessType == tipsBusinessType ? "edit_tips_video_content" : "edit_video_content", "");
            if (!EmptyUtils.isEmpty(content)) {
                mEtContent.setText(content);
            }
            //如果是贴片，图标s关联自定义的商品
            if (businessType == tipsBusinessType) {
                // The tips flow replaces goodsList with the saved JSON list, capped at 10 entries
                // by loadSavedGoods.
                setGoodsList(loadSavedGoods());
            } else {
                String goodName = MarketFoundPreference.getInstance().get("edit_video_good_name", "");
                String goodCode = MarketFoundPreference.getInstance().get("edit_video_good_code", "");
                // An empty saved code leaves the switch disabled; otherwise the name is shown and
                // the code is parsed as an int, which throws NumberFormatException if the stored
                // text is not numeric.
                if (EmptyUtils.isEmpty(goodCode) || EmptyUtils.isEmpty(goodCode)) {
                    mSwitchButton.setEnabled(false);
                    mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_6C6678));
                } else {
                    mTvGoodsTitle.setText(goodName);
                    mTvGoodsTitle.setTextColor(getResources().getColor(R.color.text_D9D9D9));
                    if (goodsItem == null) {
                        goodsItem = new ShopItemBo();
                        goodsItem.setItemId(Integer.parseInt(goodCode));
                        goodsItem.setItemName(goodName);
                    }
                    isSupport = Integer.parseInt(MarketFoundPreference.getInstance().get("edit_video_good_support", "0"));
                    // Forcing isNew to 1 keeps the restored support flag from being zeroed in
                    // submitUpload.
                    isNew = 1;
                    if (1 == isSupport) {
                        if (businessTypeNew != 1) {
                            mRlSynchHearht.setVisibility(View.VISIBLE);
                        }
                        mSwitchButton.setCurrentState(true);
                        mSwitchButton.setEnabled(true);
                        isSelf = true;
                        mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_D9D9D9));
                    } else {
                        if (businessTypeNew != 1) {
                            mRlSynchHearht.setVisibility(View.VISIBLE);
                        }
                        mSwitchButton.setEnabled(true);
                        mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_6C6678));
                        mSwitchButton.setCurrentState(false);
                        isSelf = false;
                    }
                    mTvSynchHearhtHint.setVisibility(View.GONE);

                    if (isSelf) {
                        mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_D9D9D9));
                    }
                }

            }
            // Example: a saved "1" sets visibility 1 and the private label; "0" or an empty string
            // leaves visibility 0.
            String visibilityS = MarketFoundPreference.getInstance().get(businessType == tipsBusinessType ? "edit_tips_video_cansee" : "edit_video_cansee", "");
            if ("1".equals(visibilityS)) {
                visibility = 1;
                mTvWenanCansee.setText("仅自己可见");
            } else {
                visibility = 0;
            }
            String labelName = MarketFoundPreference.getInstance().get(businessType == tipsBusinessType ? "edit_tips_video_label_name" : "edit_video_label_name", "");
            String labelCode = MarketFoundPreference.getInstance().get(businessType == tipsBusinessType ? "edit_tips_video_label_code" : "edit_video_label_code", "");
            // A label is restored only when both its name and its code were saved. It is added to
            // labelList so prepareUpload sends its id.
            if (!EmptyUtils.isEmpty(labelName) && !EmptyUtils.isEmpty(labelCode)) {
                this.labelName = labelName;
                labelId = Integer.parseInt(labelCode);
                mTvLabelTitle.setText(this.labelName);
                mTvLabelTitle.setTextColor(getResources().getColor(R.color.text_5FC6FF));
                LabelBo labelBo = new LabelBo();
                labelBo.setLabelId(labelId);
                labelBo.setLabelName(this.labelName);
                labelList.add(labelBo);
            }

            String videoUrl = MarketFoundPreference.getInstance().get(businessType == tipsBusinessType ? "edit_tips_video_url" : "edit_video_url", "");
            if (!EmptyUtils.isEmpty(videoUrl)) {
                // The adapter is created here when a draft video exists; initRecyclerView reuses
                // it instead of creating a new one, so the URL and cover set here survive.
                if (adapter == null) {
                    adapter = new EditMatterialAdapter(this);
                }
                adapter.setVideoUrl(videoUrl);
                // Adding the URL to selectedUrls is what lets refreshPublishButton enable
                // publishing for a restored draft.
                selectedUrls.add(videoUrl);
                String videoCoverImgUrl = MarketFoundPreference.getInstance().get(businessType == tipsBusinessType ? "edit_tips_video_cover_img" : "edit_video_cover_img", "");
                if (!EmptyUtils.isEmpty(videoCoverImgUrl)) {
                    adapter.setCoverUrl(videoCoverImgUrl);
                }
            }

        }
        // The grid is built only after every source has filled selectedUrls, goodsItem and
        // mediaMode, because initRecyclerView reads all three.
        initRecyclerView();
        refreshPublishButton();
        // The tips flow outside businessTypeNew 1 allows up to 5 items, shows the multi-goods list
        // and hides the single-goods row, its cutline and the sync row.
        if (businessType == tipsBusinessType && businessTypeNew != 1) {
            itemCountLimit = 5;
            mRvAddItem.setNestedScrollingEnabled(false);
            initItemAdapter();
            //特殊适配
            mViewAddItemMulti.setVisibility(View.VISIBLE);
            mRvAddItem.setVisibility(View.VISIBLE);
            mRvAddItem.setVisibility(View.VISIBLE);
            mRlAddContainer.setVisibility(View.GONE);
            mGoodsCutline.setVisibility(View.GONE);
            mRlSynchHearht.setVisibility(View.GONE);
            mViewSynchHearhtDivideLine.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the optional configuration on an IO thread and handles the reply on the main thread.
     * A JSON error is printed and the screen continues, and a request error is ignored.
     */
    public final void loadRewardTips() {
        final String url = Constants.getOptionalConfigurationUrl();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject jsonObject) {
                // Both keys are looked up only inside the "data" object, and each is read only
                // when present.
                if (jsonObject != null && jsonObject.has("data")) {
                    try {
                        JSONObject json = jsonObject.getJSONObject("data");
                        if (json.has("friendlyReminder")) {
                            json.getString("friendlyReminder");
                        }
                        if (json.has("rewardDesc")) {
                            json.getString("rewardDesc");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void doNextError(int status, String message) {
            }
        });
    }

    /**
     * Copies an edited post's data into the screen: images, visibility, first label, content,
     * linked goods and goods list. A null post or null data returns before touching anything.
     */
    public final void fillFromEditMatter(EditMatterBo bo) {
        if (bo == null || bo.getData() == null) {
            return;
        }
        mEtContent.setIsEditMatter(true);
        EditMatterBo.DataBean data = bo.getData();
        if (!EmptyUtils.isEmpty(data.getImgList())) {
            selectedUrls.addAll(data.getImgList());
            originalImgs.addAll(data.getImgList());
        }

        // The edited post's visibility also sets visibilityLimit, 4096 for 0 and 4097 for 1. Any
        // other value leaves the defaults and the current texts in place.
        visibility = data.getVisible();// 0所有人可见,1自己可见
        if (visibility == 0) {
            visibilityLimit = 4096;
            mTvWenanCansee.setText("所有人可见");
            mIvSee.setBackgroundResource(R.drawable.icon_see_all);
            mTvWenanCansee.setTextColor(getResources().getColor(R.color.text_6C6678));
        } else if (visibility == 1) {
            visibilityLimit = 4097;
            mTvWenanCansee.setText("仅自己可见");
            mIvSee.setBackgroundResource(R.drawable.icon_see_myself);
            mTvWenanCansee.setTextColor(getResources().getColor(R.color.text_D9D9D9));
        }

        // Only the first label is copied, into both labelList and selectedLabels; the add
        // container is shown whether or not there is a label.
        if (!CollectionUtils.isEmpty(data.getLabelList())) {
            List<LabelBo> list = data.getLabelList();
            if (list.size() > 0) {
                LabelBo bo1 = list.get(0);
                LabelBo labelBo = new LabelBo();
                labelBo.setLabelId(bo1.getLabelId());
                labelBo.setLabelName(bo1.getLabelName());
                labelList.add(labelBo);
                selectedLabels.add(labelBo);
            }
            mRlAddContainer.setVisibility(View.VISIBLE);
            applyLabelList(labelList);
        } else {
            mRlAddContainer.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isNullOrEmpty(data.getRecDesc())) {
            recDesc = data.getRecDesc();
            mEtContent.setContentText(recDesc);
        }
        // A null, empty or blank item name means no linked goods, so the switch is disabled;
        // otherwise goodsItem is rebuilt from the post data and the switch follows the isSupport
        // extra.
        if (StringUtils.isNullOrEmpty(data.getItemName()) || StringUtils.isNullOrEmpty(data.getItemName().trim())) {

            mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_6C6678));
            mSwitchButton.setEnabled(false);

        } else {
            goodsItem = new ShopItemBo();
            goodsItem.setTextType(data.getTextType());
            itemId = data.getItemId();
            goodsItem.setItemId(itemId);
            goodsItem.setItemName(data.getItemName());
            goodsItem.setItemMainImg(data.getItemImgSmall());
            mTvGoodsTitle.setText(goodsItem.getItemName());
            if (1 == isSupport) {

                mSwitchButton.setCurrentState(true);
                isSelf = true;
                mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_D9D9D9));
            } else {

                mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_6C6678));
                mSwitchButton.setCurrentState(false);
                isSelf = false;
            }
            mTvSynchHearhtHint.setVisibility(View.GONE);
            mTvGoodsTitle.setTextColor(getResources().getColor(R.color.text_D9D9D9));
            if (isSelf) {
                mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_D9D9D9));
            }

        }
        // Reset to true first so that only the checks below can disable editing of the goods for
        // this post.
        goodsArrowEnabled = true;
        // 来自招商
        if (getIntent().getBooleanExtra("isFromRecruitPackage", false)) {
            goodsArrowEnabled = false;
        } else {
            // packageType 为 2 或 fromType 为 1 的商品不可编辑
            if (goodsItem != null && (goodsItem.getPackageType() == 2 || goodsItem.getFromType() == 1)) {
                goodsArrowEnabled = false;
            }
        }
        if (goodsArrowEnabled) {
            mIvGoodsArrow.setVisibility(View.VISIBLE);
        } else {
            mIvGoodsArrow.setVisibility(View.GONE);
        }

        // The isSelectMatter extra switches the editor into select mode and hides the goods detail
        // and visibility rows.
        if (getIntent().getBooleanExtra("isSelectMatter", false)) {
            mEtContent.setIsSelectMatter(true);
            mRlAddContainer.setVisibility(View.VISIBLE);
            mGoodsDetailLayout.setVisibility(View.GONE);
            mRlCanSee.setVisibility(View.GONE);
        }

        // setGoodsList calls addAll on this list, so the post's item list must not be null.
        // dataLoaded is set only after everything above has run.
        setGoodsList(bo.getData().getItemList());
        dataLoaded = true;
    }

    /**
     * Adjusts the layout for the fromPage extra. label_detail and my_material hide the goods
     * detail, goods_detail shows it outside businessTypeNew 1, and show turns the screen into a
     * short caption editor.
     */
    public final void applyFromPageLayout() {
        if (!TextUtils.isEmpty(fromPage) && fromPage.equalsIgnoreCase("label_detail")) {
            //标签页进来的时候，隐藏
            mGoodsDetailLayout.setVisibility(View.GONE);
            mRlAddContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(fromPage) && fromPage.equalsIgnoreCase("my_material")) {
            //我的素材页面跳转,隐藏商品详情
            mGoodsDetailLayout.setVisibility(View.GONE);
            mRlAddContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(fromPage) && fromPage.equalsIgnoreCase("goods_detail")) {
            if (businessTypeNew != 1) {
                mGoodsDetailLayout.setVisibility(View.VISIBLE);
                mRlAddContainer.setVisibility(View.VISIBLE);
            }
        } else if (!TextUtils.isEmpty(fromPage) && fromPage.equalsIgnoreCase("show")) {
            //看秀发视频
            mGoodsDetailLayout.setVisibility(View.GONE);
            mRlAddContainer.setVisibility(View.VISIBLE);
            mRlAddLabel.setVisibility(View.GONE);
            mRlCanSee.setVisibility(View.GONE);
            mEtContent.setHint(R.string.wenan_show_video_hint);
            // The show flow lowers the limit to 35 and installs a matching LengthFilter, so a 36th
            // character is blocked in the editor rather than only warned about.
            wordLimit = 35;
            wenanTvNum.setText(ShowUtils.formatString(hostContext, R.string.wenan_num, wordLimit + ""));
            InputFilter[] filter = {new InputFilter.LengthFilter(wordLimit)};
            mEtContent.setFilters(filter);
        }
    }

    public String fromPage;

    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reads the goods JSON written by saveGoodsToPrefs. Any parse or other exception is printed
     * and the items converted so far are returned, which can be an empty list.
     */
    public List<ShopItemBo> loadSavedGoods() {
        List<ShopItemBo> data = new ArrayList<>();
        try {
            List<EditMatterItemVO> localData = new ArrayList<>(); //从本地取得的已选商品数据
            String dataJson = MarketFoundPreference.getInstance().get("edit_tips_video_goods", "");
            if (!StringUtils.isNullOrEmpty(dataJson)) {
                Type type = new TypeToken<ArrayList<EditMatterItemVO>>() {
                }.getType();
                localData = (List<EditMatterItemVO>) GsonUtils.fromJson(dataJson, type);
                if (!CollectionUtils.isEmpty(localData)) {
                    for (int i = 0; i < localData.size(); i++) {
                        // Only the first 10 saved entries become goods; for example, 12 saved
                        // entries give a list of 10.
                        if (i < 10) {
                            ShopItemBo itemBo = new ShopItemBo();
                            itemBo.setItemId(localData.get(i).getItemId());
                            itemBo.setItemName(localData.get(i).getItemName());
                            itemBo.setItemMainImg(localData.get(i).getItemImage());
                            itemBo.setShopId(localData.get(i).getShopId());
                            data.add(itemBo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The adapter is created once over goodsList, but the remove callback is installed again on
     * every call.
     */
    public final void initItemAdapter() {
        if (itemAdapter == null) {
            itemAdapter = new LongImageItemAdapter(context, goodsList, true);
            mRvAddItem.setLayoutManager(new LinearLayoutManager(context));
            mRvAddItem.setAdapter(itemAdapter);
        }
        if (itemAdapter != null) {
            // After a removal, the id at the same index is dropped from goodsIds when that index
            // exists, so the ids stay aligned with the list. The media adapter is refreshed and
            // the count label updated.
            itemAdapter.setRemoveCallback(new LongImageItemAdapter.RemoveItemOnCallback() {
                @Override
                public void onItemRemoved(int index) {
                    adapter.notifyDataSetChanged();
                    if (!CollectionUtils.isEmpty(goodsIds) && goodsIds.size() > index) {
                        goodsIds.remove(index);
                    }
                    refreshGoodsCount();
                }
            });
        }
    }

    @Override
    public String getPageName() {
        return "page-10170";
    }

    /**
     * Replaces the goods and rebuilds the id list in order. For example, items with ids 11 and 22
     * give goodsIds [11, 22] and the label "(2/10)". The list argument must not be null.
     */
    public final void setGoodsList(List<ShopItemBo> list) {
        goodsList.clear();
        goodsList.addAll(list);
        goodsIds.clear();
        for (ShopItemBo itemBo : goodsList) {
            goodsIds.add(itemBo.getItemId());
        }
        refreshGoodsCount();
        // initItemAdapter runs before notifyDataSetChanged, so itemAdapter exists even on the
        // first call.
        initItemAdapter();
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Reads goods, source page, media and label from the launch intent when there is no edited
     * post.
     */
    public final void loadLaunchArguments() {
        goodsItem = (ShopItemBo) getIntent().getSerializableExtra("shopItemBo");
        fromPage = getIntent().getStringExtra("fromPage");
        // A non-zero itemId extra replaces the serialized shopItemBo with a goods item built from
        // separate extras, where textType defaults to 1, and sets the switch from isSupport.
        int _itemId = getIntent().getIntExtra("itemId", 0);
        if (_itemId != 0) {
            int _textType = getIntent().getIntExtra("textType", 1);
            String _itemName = getIntent().getStringExtra("itemName");
            String _itemImg = getIntent().getStringExtra("itemMainImg");
            goodsItem = new ShopItemBo();
            goodsItem.setItemMainImg(_itemImg);
            goodsItem.setItemId(_itemId);
            goodsItem.setItemName(_itemName);
            goodsItem.setTextType(_textType);
            if (1 == isSupport) {
                mSwitchButton.setCurrentState(true);
                isSelf = true;
                mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_D9D9D9));
            } else {
                mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_6C6678));
                mSwitchButton.setCurrentState(false);
                isSelf = false;
            }
            mTvSynchHearhtHint.setVisibility(View.GONE);
            if (isSelf) {
                mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_D9D9D9));
            }

        } else {
            // Without an itemId extra the switch starts disabled. The common_web source with a
            // serialized goods item then turns sync on and sets isSupport to 1.
            mSwitchButton.setEnabled(false);
            mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_6C6678));
            if ("common_web".equals(fromPage) && goodsItem != null) {
                mTvSynchHearhtHint.setVisibility(View.GONE);
                mSwitchButton.setCurrentState(true);
                isSelf = true;
                mSwitchButton.setClickSwitch(true);
                mSwitchButton.setClickable(true);
                mSwitchButton.setEnabled(true);
                isSupport = 1;
                mTvGoodsTitle.setText(goodsItem.getItemName());
                mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_D9D9D9));
                mTvGoodsTitle.setTextColor(getResources().getColor(R.color.text_D9D9D9));
            }
        }
        ArrayList<String> paths = getIntent().getStringArrayListExtra("data");
        if (!CollectionUtils.isEmpty(paths)) {
            selectedUrls.clear();
            List<String> newImagePaths = new ArrayList<>();
            for (String path : paths) {
                newImagePaths.add(Uri.fromFile(new File(path)).toString());
            }
            selectedUrls.addAll(newImagePaths);
        }
        labelId = getIntent().getIntExtra("labelId", 0);
        labelName = getIntent().getStringExtra("labelName");
        // The block runs when fromPage is a substring of "label_detail" and the goods has a name,
        // or whenever the goods has fromType 1. It shows the goods title, enables the switch and
        // decides whether the goods arrow is shown.
        if ((!TextUtils.isEmpty(fromPage) && "label_detail".contains(fromPage)) && goodsItem != null && !TextUtils.isEmpty(goodsItem.getItemName())
                || (goodsItem != null && goodsItem.getFromType() == 1)) {
            mTvGoodsTitle.setText(goodsItem.getItemName());
            mTvGoodsTitle.setTextColor(getResources().getColor(R.color.text_D9D9D9));
            mSwitchButton.setEnabled(true);
            // 来自招商
            if (getIntent().getBooleanExtra("isFromRecruitPackage", false)) {
                goodsArrowEnabled = false;
            } else {
                // packageType 为 2 或 fromType 为 1 的商品不可编辑
                if (goodsItem.getPackageType() == 2 || goodsItem.getFromType() == 1) {
                    goodsArrowEnabled = false;
                } else {
                    goodsArrowEnabled = true;
                }
            }
            if (goodsArrowEnabled) {
                mIvGoodsArrow.setVisibility(View.VISIBLE);
            } else {
                mIvGoodsArrow.setVisibility(View.GONE);
            }
        }
        if (goodsItem != null) {
            if (!TextUtils.isEmpty(goodsItem.getItemName())) {
                mTvGoodsTitle.setText(goodsItem.getItemName());
                mTvGoodsTitle.setTextColor(getResources().getColor(R.color.text_D9D9D9));
            }
        }
        // A label from the extras is added when its id is positive or its name is non-empty, and
        // the title shows that name.
        if (labelId > 0 || !TextUtils.isEmpty(labelName)) {
            LabelBo labelBo = new LabelBo();
            labelBo.setLabelId(labelId);
            labelBo.setLabelName(labelName);
            labelList.add(labelBo);
            applyLabelList(labelList);
            setLabelTitle(labelName);
        }

        // Runs last so the fromPage layout overrides the visibility set above.
        applyFromPageLayout();
    }

    /**
     * Sets up drag reordering of the media grid, the copy editor's touch and text handling, and
     * the click handlers for publish, back, goods, visibility and topic.
     */
    public final void bindListeners() {
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // 获取过渡动画的函数，返回值为int，使用makeMovementFlags这个函数，第一个参数为拖放的方向，第二个为滑动的方向
            // 这里控制的是我们拖动的方向，左右上下
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Dragging is allowed in all four directions only with a grid layout manager;
                // swiping is never enabled.
                int dragFlag;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    dragFlag = 0;
                }

                int swipeFlage = 0;
                return makeMovementFlags(dragFlag, swipeFlage);
            }

            // 拖动状态下移动的函数，用notifyItemMoved(fromPosition, toPosition)这个函数来控制
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // The moved item travels by swapping neighbours one step at a time. For example,
                // from 0 to 2 swaps (0,1) then (1,2), and the items between shift back by one. The
                // bounds checks keep each swap inside the path list.
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        if (i < adapter.getPaths().size() - 1) {
                            Collections.swap(adapter.getPaths(), i, i + 1);
                        }
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        if (i > 0) {
                            Collections.swap(adapter.getPaths(), i, i - 1);
                        }
                    }
                }
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            // swiped状态下滑动的函数，这里我们不做控制。
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            // 这一函数跟动画效果相关
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                    int actionState, boolean isCurrentlyActive) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // 这里是控制透明变化量的
                    final float alphaChange = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                    viewHolder.itemView.setAlpha(alphaChange);
                    viewHolder.itemView.setTranslationX(dX);
                } else {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            // 改变选中状态的颜色
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }


            // item 放下以后恢复默认状态。
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // After a drop the item's alpha and background are reset, and the whole grid
                // rebinds so every holder reflects the reordered paths.
                super.clearView(recyclerView, viewHolder);
                try {
                    viewHolder.itemView.setAlpha(1);
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        helper.attachToRecyclerView(mRecyclerView);
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking over scroll gestures that start inside the copy
                // editor. Returning false lets the editor handle the touch as usual.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Example with a limit of 200: 205 characters show the limit toast, and the
                // remaining count is clamped to 0 rather than shown as negative.
                if (s != null && s.length() > wordLimit) {
                    CommonTools.showToastMessage(context, "文案字数上限" + wordLimit + " 字");
                }
                int leftNum = wordLimit - mEtContent.getContentText().length();
                if (leftNum < 0) {
                    leftNum = 0;
                }
                refreshPublishButton();
                wenanTvNum.setText(ShowUtils.formatString(hostContext, R.string.wenan_num, leftNum + ""));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Publish click: it reports the click, hides the keyboard, and proceeds only with media
        // selected and non-blank copy. The businessTypeNew 1 flow also requires goods, and copy
        // over the limit is stopped before the keyword check.
        CommonTools.setClickListenerWithId(publicTopnavIvrightLayout, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (goodsItem == null) {
                    YjReportEvent.others().withPageId("81412").withPointId("31654").withContentName("视频").withContentType("否").send();
                } else {
                    YjReportEvent.others().withPageId("81412").withPointId("31654").withContentName("视频").withContentType(goodsItem.getFromType() == 1 ? "是" : "否").send();
                }
                CommonTools.hideKeyboard(context, mEtContent);
                String currentContentText = mEtContent.getContentText();
                if (canPublish && !TextUtils.isEmpty(currentContentText.trim())) {
                    // 没有选择商品时不通过
                    if (businessTypeNew == 1 && goodsItem == null) {
                        CommonTools.showGlobalToastMessage("请添加关联商品");
                        return;
                    }
                    // 检测文字内容
                    if (!StringUtils.isNullOrEmpty(currentContentText)) {
                        // Copy longer than wordLimit only shows the limit toast; within the limit,
                        // publishing continues through the asynchronous keyword check.
                        if (currentContentText.length() > wordLimit) {
                            CommonTools.showToastMessage(context, "文案字数上限" + wordLimit + " 字");
                        } else {
                            matchKeywords();
                        }
                    }
                } else {
                    CommonTools.showGlobalToastMessage("视频和文案不能为空");
                }
            }
        });
        CommonTools.setClickListenerWithId(publicTopnavBack, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showExitDialog();
            }
        });
        CommonTools.setClickListenerWithId(mRlAddContainer, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Goods from a recruit package, or with packageType 2 or fromType 1, cannot be
                // changed from here.
                if (!goodsArrowEnabled) {
                    return;
                }
                // The current goods is posted as a sticky event before the search screen opens, so
                // that screen can read it; the chosen goods returns under request code 6002.
                if (goodsItem != null) {
                    EventBus.getDefault().postSticky(goodsItem);
                }
                ACT_EditMaterialSearchBlack.start(ACT_VideoEdit.this, 6002, 2);
            }
        });
        // The goods detail row opens the same search, without the goodsArrowEnabled check.
        CommonTools.setClickListenerWithId(mGoodsDetailLayout, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (goodsItem != null) {
                    EventBus.getDefault().postSticky(goodsItem);
                }
                ACT_EditMaterialSearchBlack.start(ACT_VideoEdit.this, 6002, 2);
            }
        });
        // Opens the visibility screen with the current visibilityLimit and tracks which option was
        // active at the click.
        CommonTools.setClickListener(mRlCanSee, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_CanSeeJurisdictionBlack.launch((Activity) hostContext, visibilityLimit);
                YJReportTrack.trackOperation(visibility == 0 ? "btn_所有人可见" : "btn_仅自己可见", "");
            }
        });
        CommonTools.setClickListener(mRlAddLabel, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // A toast appears only when more than one label is already held; otherwise the
                // current labels are posted as a sticky event and the topic search opens,
                // returning under request code 6001.
                if (!CollectionUtils.isEmpty(labelList) && labelList.size() > 1) {
                    CommonTools.showToastMessage(hostContext, "最多参与1个话题哦");
                } else {
                    if (labelList != null && labelList.size() != 0) {
                        EventBus.getDefault().postSticky(labelList);
                    }
                    // Image mode opens the topic search with type 1 and video mode with type 5.
                    if (mediaMode == 0) {  //看图选话题
                        ACT_EditMaterialSearchBlack.start(ACT_VideoEdit.this, 6001, 1);
                    } else {
                        ACT_EditMaterialSearchBlack.start(ACT_VideoEdit.this, 6001, 5);
                    }
                }
            }
        });

        CommonTools.setClickListener(mIvGoodsRight, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // At 10 or more linked goods only a toast appears; otherwise the search opens with
                // the chosen ids and returns under request code 6002.
                if (!CollectionUtils.isEmpty(goodsList) && goodsList.size() >= 10) {
                    CommonTools.showToastMessage(context, "最多关联10个商品哦");
                } else {
                    ACTLaunch.getInstance().openEditMaterialSearch(activity, 6002, 3, goodsIds);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Deleting the video clears every media path and the cover, switches to video mode, marks
        // the post with isEdit 2 and drops the music id.
        if (requestCode == 4104 && resultCode == RESULT_OK && data != null) {
            YjLog.appInfoLog("ACT_VideoEdit", "删除视频");
            mediaMode = 1;
            adapter.getPaths().clear();
            selectedUrls.clear();
            adapter.setMode(1);
            adapter.setVideoUrl(null);
            adapter.setCoverUrl(null);
            adapter.notifyDataSetChanged();
            refreshPublishButton();
            isEdit = 2;
            musicId = 0;
        }
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> imagePaths = (ArrayList<String>) data.getSerializableExtra("data");
            String videoUrl = data.getStringExtra("videoUrl");
            if (!CollectionUtils.isEmpty(imagePaths)) {
                // A first path without ".mp4" appends all paths as images. A single ".mp4" path
                // replaces the media as video. Several paths with an ".mp4" first match neither
                // branch, but selectedUrls is still resynced from the adapter.
                if (!imagePaths.get(0).contains(".mp4")) {
                    mediaMode = 0;
                    adapter.getPaths().addAll(imagePaths);
                    adapter.setMode(0);
                } else if (imagePaths.size() == 1 && imagePaths.get(0).contains(".mp4")) {
                    mediaMode = 1;
                    adapter.getPaths().clear();
                    adapter.getPaths().addAll(imagePaths);
                    adapter.setMode(1);
                }
                refreshPublishButton();
                selectedUrls.clear();
                selectedUrls.addAll(adapter.getPaths());
                adapter.notifyDataSetChanged();
            } else if (!StringUtils.isNullOrEmpty(videoUrl)) {
                List<String> newVideoPathList = new ArrayList<>();
                newVideoPathList.add(videoUrl);
                mediaMode = 1;
                adapter.getPaths().clear();
                adapter.getPaths().addAll(newVideoPathList);
                selectedUrls.addAll(adapter.getPaths());
                adapter.setMode(1);
                adapter.notifyDataSetChanged();
                refreshPublishButton();
            }

        }
        //参与话题回调
        if (requestCode == 6001 && resultCode == RESULT_OK && data != null) {
            // The returned list replaces labelList entirely; applyLabelList then takes its first
            // label as the current topic.
            labelList = (List<LabelBo>) data.getSerializableExtra("resultLabelList");
            applyLabelList(labelList);
        }

        //添加商品回调
        if (requestCode == 6002 && resultCode == RESULT_OK && data != null) {
            // The tips flow appends the returned goods to both goodsList and goodsIds; a missing
            // result returns from onActivityResult before the later checks and the final refresh.
            if (businessType == tipsBusinessType) {
                ShopItemBo resultShopItemBo = (ShopItemBo) data.getSerializableExtra("resultItemBo");
                if (resultShopItemBo == null) {
                    return;
                }
                goodsList.add(resultShopItemBo);
                goodsIds.add(resultShopItemBo.getItemId());
                refreshGoodsCount();
                itemAdapter.notifyDataSetChanged();
            } else {
                // The other flow replaces the single goods. A result turns sync on with isSupport
                // 1, while a null result turns the switch off and disables it, with the
                // placeholder title.
                goodsItem = (ShopItemBo) data.getSerializableExtra("resultItemBo");
                if (goodsItem != null) {
                    mTvSynchHearhtHint.setVisibility(View.GONE);
                    mSwitchButton.setCurrentState(true); // 有选择的 显示为选择状态
                    isSelf = true;
                    mSwitchButton.setClickSwitch(true);
                    mSwitchButton.setClickable(true);
                    mSwitchButton.setEnabled(true);
                    isSupport = 1;
                    mTvGoodsTitle.setText(goodsItem.getItemName());
                    mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_D9D9D9));
                    mTvGoodsTitle.setTextColor(getResources().getColor(R.color.text_D9D9D9));

                } else {
                    mSwitchButton.setCurrentState(false);
                    isSelf = false;
                    mSwitchButton.setClickSwitch(false);
                    mSwitchButton.setClickable(false);
                    mSwitchButton.setEnabled(false);
                    isSupport = 0;
                    mTvSynchHearhtHint.setVisibility(View.VISIBLE);
                    mTvGoodsTitle.setText("添加关联商品");

                    mTvGoodsTitle.setTextColor(getResources().getColor(R.color.text_6C6678));
                    mTvSynchHearht.setTextColor(getResources().getColor(R.color.text_6C6678));
                }
            }
        }

        // No resultCode check applies here. The "type" extra defaults to 4096, and values other
        // than 4096 and 4097 change visibilityLimit without changing visibility.
        if (requestCode == 8192 && data != null) {
            visibilityLimit = data.getIntExtra("type", 4096);
            if (visibilityLimit == 4096) {//全部可见
                visibility = 0;
                mTvWenanCansee.setText("所有人可见");
                mIvSee.setBackgroundResource(R.drawable.icon_see_all);
                mTvWenanCansee.setTextColor(getResources().getColor(R.color.text_6C6678));
            } else if (visibilityLimit == 4097) {//仅自己可见
                visibility = 1;
                mTvWenanCansee.setText("仅自己可见");
                mIvSee.setBackgroundResource(R.drawable.icon_see_myself);
                mTvWenanCansee.setTextColor(getResources().getColor(R.color.text_D9D9D9));
            }
        }
        // Picked images replace the media and switch the grid to image mode; an empty pick clears
        // both selectedUrls and the adapter paths.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            List<String> coverList = (ArrayList<String>) data.getSerializableExtra("pick_data");
            if (CollectionUtils.isEmpty(coverList)) {
                selectedUrls.clear();
                adapter.getPaths().clear();
            } else {
                selectedUrls.clear();
                adapter.setPaths(coverList);
                selectedUrls.addAll(adapter.getPaths());
            }
            adapter.setMode(0);
            mediaMode = 0;
            adapter.notifyDataSetChanged();
        }
        // A recorded video brings its metrics and music id. Its path becomes a file URI appended
        // to selectedUrls, and isNew 1 lets the sync flag survive in submitUpload.
        if (requestCode == 2031 && resultCode == RESULT_OK && data != null) {
            List<String> coverList = new ArrayList<>();
            String coverUrl = data.getStringExtra("videoUrl");
            coverList.add(coverUrl);
            playTime = data.getDoubleExtra("playTime", 0);
            frameRate = data.getIntExtra("frameRate", 0);
            videoWidth = data.getIntExtra("videoWidth", 0);
            fileSize = data.getLongExtra("fileSize", 0);
            firstPageTimeMs = data.getLongExtra("firstPageTimeMs", 0);
            bitrate = data.getIntExtra("bitrate", 0);
            videoHeight = data.getIntExtra("videoHeight", 0);
            showTypeId = data.getIntExtra("showTypeId", 0);
            musicId = data.getIntExtra("musicId", 0);
            adapter.getPaths().clear();
            String destPath = Uri.fromFile(new File(coverUrl)).toString();
            adapter.setVideoUrl(destPath);
            adapter.notifyDataSetChanged();
            selectedUrls.add(destPath);
            adapter.setPaths(selectedUrls);
            adapter.notifyDataSetChanged();
            isNew = 1;
        }
        // The first picked image is sent to cropping with the sizes set below, and the cropped
        // result returns under request code 1855.
        if (requestCode == 1854 && resultCode == RESULT_OK && data != null) {//选择视频封面
            ArrayList<String> paths = data.getStringArrayListExtra("data");
            if (paths != null && paths.size() > 0) {
                CropImageActivity.CropBo cropBo = new CropImageActivity.CropBo(paths.get(0), 1190, 850);
                cropBo.frameWidth = 250;
                cropBo.frameHeight = 350;
                cropBo.rectangleStyle = true;
                CropImageActivity.start(this, cropBo, 1855);//裁剪图片
            }
        }
        // A non-empty cropped path becomes the custom cover, which processVideoFile prefers over
        // an extracted thumbnail.
        if (requestCode == 1855 && resultCode == RESULT_OK && data != null) { //裁剪封面完成
            String coverUrl = data.getStringExtra("RESULT_PATH");
            if (coverUrl != null && coverUrl.length() > 0) {
                adapter.setCoverUrl(coverUrl);
                adapter.notifyDataSetChanged();
            }
        }
        refreshPublishButton();
    }

    /**
     * Publishes a local video: it shows the loading dialog, picks the cover, fills the upload
     * paths and calls submitUpload. Any exception dismisses the dialog and shows the "视频发布失败"
     * (video publish failed) toast.
     */
    public void processVideoFile(final String videoUrl) {
        try {
            Uri destUri = Uri.parse(videoUrl);
            // The editor is given the path and released right away, before any upload fields are
            // set.
            TXVideoEditer editer = new TXVideoEditer(this);
            editer.setVideoPath(destUri.getPath());
            editer.release();
            // The dialog is created once and reused on later publishes.
            if (loadingDialog == null) {
                loadingDialog = new LiveLoadingDialog(this, 2);
                loadingDialog.setMessage("正在发布中");
            }
            loadingDialog.show();
            // The user's cropped cover wins. Otherwise a thumbnail is taken at firstPageTimeMs
            // multiplied by 1000, so 1500 ms becomes 1500000.
            Uri coverUri;
            //如果有自己选取的封面
            if (!StringUtils.isNullOrEmpty(adapter.getCoverUrl()))
                coverUri = Uri.parse(adapter.getCoverUrl());
            else
                coverUri = BitmapQrUtils.getVideoThumbnailFile(destUri, firstPageTimeMs * 1000L);
            uploadVo.setVideourl(destUri.getPath());
            uploadVo.setIsimgurl(false);
            uploadVo.setImgurl(coverUri.getPath());
            submitUpload();
        } catch (Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            CommonTools.showGlobalToastMessage("视频发布失败");
        }
    }

    /**
     * Builds the upload record from the screen state and chooses the video or image path. Each
     * failed check shows a toast and returns before submitUpload.
     */
    public final void prepareUpload() {
        // A zero duration is stored as 1.
        if (playTime == 0) {
            playTime = 1;
        }
        recDesc = mEtContent.getContentText();
        uploadVo = new UploadPicturesOrVideoVO();
        uploadVo.setBusinessType(businessTypeNew);
        uploadVo.setYjserver(0);
        uploadVo.setWiter(recDesc);
        uploadVo.setImguploadvalstatus(0);
        uploadVo.setVideouploadvalstatus(0);
        uploadVo.setUploadvalue(0);
        uploadVo.setIsEdit(isEdit);
        uploadVo.setMoreItemId(buildGoodsIdString());
        uploadVo.setPlayTime(playTime);
        uploadVo.setFrameRate(frameRate);
        uploadVo.setVideoWidth(videoWidth);
        uploadVo.setVideoHeight(videoHeight);
        uploadVo.setShowTypeId(showTypeId);
        uploadVo.setFileSize(fileSize);
        uploadVo.setFirstPageTimeMs(firstPageTimeMs);
        uploadVo.setBitrate(bitrate);
        String videoUrl = adapter.getVideoUrl();
        uploadVo.setMusicId(musicId);
        // Label ids are joined with a trailing separator; for example, labels 5 and 8 give "5;8;".
        String labelIdStr = "";
        if (!CollectionUtils.isEmpty(labelList)) {
            for (LabelBo bo : labelList) {
                labelIdStr += (bo.getLabelId() + ";");
            }
        }
        uploadVo.setLabelIdNew(labelIdStr);
        if (goodsItem != null) {
            uploadVo.setItemid(goodsItem.getItemId());
        }
        uploadVo.setOrderId(orderId);
        if (mediaMode == 1) {
            if (StringUtils.isNullOrEmpty(videoUrl)) {
                CommonTools.showToastMessage(ACT_VideoEdit.this, "该视频已被删除");
                return;
            }
            // A remote video URL is used as-is with the adapter's cover. A local URI must still
            // exist and is handed to processVideoFile, which calls submitUpload itself; the return
            // avoids a second submit.
            if (videoUrl.startsWith("http")) {
                uploadVo.setVideourl(videoUrl);
                uploadVo.setIsimgurl(false);
                uploadVo.setImgurl(adapter.getCoverUrl());
            } else {
                Uri uri = Uri.parse(videoUrl);
                if (!FileUtils.uriExists(uri)) {
                    CommonTools.showToastMessage(ACT_VideoEdit.this, "该视频已被删除");
                    return;
                }
                processVideoFile(videoUrl);
                return;
            }
        } else {
            // Image mode needs at least one path, and any local image that decodes to a QR code
            // stops publishing; paths starting with "http" are not scanned.
            if (selectedUrls.size() == 0) {
                CommonTools.showToastMessage(ACT_VideoEdit.this, "图片最少1张最多9张");
                return;
            }
            //包含二维码的图片，屏蔽发布
            for (String selectedUrl : selectedUrls) {
                if (!StringUtils.isNullOrEmpty(selectedUrl) && !selectedUrl.startsWith("http")) {
                    String qrcodeUrl = QrCodeUtil.getInstance().decodeQrCode(selectedUrl);
                    if (!TextUtils.isEmpty(qrcodeUrl)) {
                        CommonTools.showToastMessage(context, "不能发布含有二维码的图片");
                        return;
                    }
                }
            }
            uploadVo.setVideourl("");
            uploadVo.setIsimgurl(true);
            // The cache copies' absolute paths are joined with ";"; empty entries are skipped.
            StringBuilder builder = new StringBuilder();
            List<String> imgList = adapter.getPaths();
            for (int i = 0; i < imgList.size(); i++) {
                String url = imgList.get(i);
                if (!StringUtils.isNullOrEmpty(url)) {
                    File cacheFile = null;
                    try {
                        // Each image is copied into the cache directory and the copy's absolute
                        // path is used. A copy that throws stops the publish with a message.
                        cacheFile = FileUtils.copyUriToDirectory(url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url), FileUtils.getAppCacheDir());
                        builder.append(cacheFile.getAbsolutePath());
                        builder.append(";");
                    } catch (IOException e) {
                        e.printStackTrace();
                        CommonTools.showToastMessage(ACT_VideoEdit.this, "图片处理失败");
                        return;
                    }
                }
            }
            uploadVo.setImgurl(builder.toString());
        }
        submitUpload();
    }

    /**
     * Example: goods 11 and 22 give "11;22;". The trailing separator stays, because trim only
     * removes whitespace.
     */
    public final String buildGoodsIdString() {
        StringBuffer builder = new StringBuffer();
        if (!CollectionUtils.isEmpty(goodsList)) {
            for (ShopItemBo bo : goodsList) {
                builder.append(bo.getItemId());
                builder.append(";");
            }
        }
        return builder.toString().trim();
    }

    /**
     * Completes and saves the upload record, then either opens the user's post list or starts the
     * upload in place.
     */
    public final void submitUpload() {
        uploadVo.setItemCountLimit(itemCountLimit);
        if (editBo != null && editBo.getData() != null) {
            uploadVo.setRecId(editBo.getData().getRecId());
        }
        uploadVo.setVisible(visibility);
        uploadVo.setUploadType(0);
        // isSupport is recomputed from the switch here, and isNew 0 overrides it to 0, so only new
        // captures or restored drafts can carry sync.
        if (isSelf) {
            isSupport = 1;
        } else {
            isSupport = 0;
        }
        if (isNew == 0) {
            isSelf = false;
            isSupport = 0;
        }
        uploadVo.setIsSupport(isSupport);
        // URLs already starting with "http" get status 2 and are copied into the service URL
        // fields; local paths keep status 0 from prepareUpload.
        if (!StringUtils.isNullOrEmpty(uploadVo.getVideourl()) && uploadVo.getVideourl().startsWith("http")) {
            uploadVo.setVideouploadvalstatus(2);
            uploadVo.setServicevideourl(uploadVo.getVideourl());
        }
        if (!StringUtils.isNullOrEmpty(uploadVo.getImgurl()) && uploadVo.getImgurl().startsWith("http")) {
            uploadVo.setImguploadvalstatus(2);
            uploadVo.setServiceimgurl(uploadVo.getImgurl());
        }
        UploadPicturesOrVideoDAO dao = new UploadPicturesOrVideoDAO();
        // The stored draft for this business type is cleared before saving, so it is gone even if
        // the save throws.
        if (businessType == tipsBusinessType) {
            SpUtils.clearEditTipsVideo();
        } else {
            SpUtils.clearEditVideo();
        }
        // A SQLException is printed and logged, and the screen stays open with no toast.
        try {
            if (uploadVo != null) {
                dao.save(uploadVo);
                int consumerId = BoHelp.getInstance().getConsumerId();
                // Outside the businessTypeNew 1 flow, the user center opens with type 4 for tips
                // or 3 otherwise, and this screen finishes. In that flow the upload starts here,
                // and EventRefresh closes the screen when the status arrives.
                if (businessTypeNew != 1) {
                    ACT_UserCenter.startWithType(hostContext, consumerId, recId, businessType == tipsBusinessType ? 4 : 3);
                    finish();
                } else {
                    int itemIndex = FileUploadDbUtils.getInstance().getFidByType(recId);
                    FileUploadUtils.getInstance().startUploadWithOptions(this, itemIndex, 1, businessTypeNew, isEditNew, goodsItem == null ? "" : goodsItem.getSubOrderId());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            YjLog.appInfoLog("ACT_VideoEdit", e);
        }

    }

    /**
     * Checks the trimmed copy for flagged keywords before publishing. Matches are highlighted in
     * the editor, shown in a toast and block publishing; no matches continue to prepareUpload.
     */
    public final void matchKeywords() {
        if (submitting) {
            return;
        }
        submitting = true;
        final String url = Constants.getMatchedMaterialKeyWordsBySourceUrl(mEtContent.getContentText().toString().trim());
        Observable.create(new ObservableOnSubscribe<MatchedMaterialKeyWordBo>() {
            @Override
            public void subscribe(ObservableEmitter<MatchedMaterialKeyWordBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, MatchedMaterialKeyWordBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<MatchedMaterialKeyWordBo>() {
                    @Override
                    public void doNext(MatchedMaterialKeyWordBo t) {
                        if (t.getData().getExistKeyWordsFlag() == 1) {
                            mEtContent.setMatchedMaterialKeyWord(t.getData().getMatchResultList());
                            CommonTools.showToastMessage(hostContext, t.getData().getTipsMsg());
                            CommonTools.hideKeyboard(hostContext, mEtContent);
                        } else {
                            prepareUpload();
                        }
                        // The guard is cleared after either outcome, so a blocked attempt can be
                        // retried after editing.
                        submitting = false;
                    }

                    @Override
                    public void doNextError(int status, String message) {
                        CommonTools.showToastMessage(hostContext, message);
                        submitting = false;
                    }
                });
    }

    /**
     * Stores the tips goods list as JSON under "edit_tips_video_goods", for loadSavedGoods to read
     * back; no goods stores an empty string.
     */
    public final void saveGoodsToPrefs() {
        List<EditMatterItemVO> data = new ArrayList<>();
        if (!CollectionUtils.isEmpty(goodsList)) {
            int shopId = Authentication.getInstance().getShopId();
            for (ShopItemBo bo : goodsList) {
                EditMatterItemVO vo = new EditMatterItemVO();
                vo.setItemId(bo.getItemId());
                vo.setItemName(bo.getItemName());
                // An empty main image falls back to the small image. Every entry gets the current
                // shop id, whatever shop the goods came from.
                if (TextUtils.isEmpty(bo.getItemMainImg())) {
                    vo.setItemImage(bo.getItemImgSmall());
                } else {
                    vo.setItemImage(bo.getItemMainImg());
                }
                vo.setShopId(shopId);
                data.add(vo);
            }
        }
        if (data.size() == 0) {
            MarketFoundPreference.getInstance().save("edit_tips_video_goods", "");
        } else {
            MarketFoundPreference.getInstance().save("edit_tips_video_goods", GsonUtils.toJson(data));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // selectedUrls is nulled after clearing, so any callback that runs after destruction must
        // not use it.
        if (selectedUrls != null) {
            selectedUrls.clear();
            selectedUrls = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Item id last taken from the launch extras, the barcode lookup or the edited post.
     */
    public int itemId;

    /**
     * Builds the three-column media grid and binds the media adapter, adding the edited post's
     * video and cover in video mode.
     */
    public final void initRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Each cell gets a 5 dp gap on its right and bottom.
                outRect.bottom = PhoneUtils.dpToPx(hostContext, 5.0F);
                outRect.right = PhoneUtils.dpToPx(hostContext, 5.0F);
            }
        });
        if (goodsItem != null) {
            wenanTvTitle.setText(goodsItem.getItemName());
        }
        // An adapter created earlier by the draft restore is reused, so its video and cover
        // settings are kept.
        if (adapter == null) {
            adapter = new EditMatterialAdapter(this);
        }
        adapter.setMode(mediaMode);
        // In video mode the edited post's cover is added to selectedUrls before setPaths, which
        // lets it count toward canPublish.
        if (mediaMode == 1) {
            if (editBo != null && editBo.getData() != null) {
                adapter.setVideoUrl(editBo.getData().getVideoUrl());
                if (!StringUtils.isNullOrEmpty(editBo.getData().getVideoCoverImg())) {
                    selectedUrls.add(editBo.getData().getVideoCoverImg());
                    adapter.setCoverUrl(editBo.getData().getVideoCoverImg());
                }
            }
        }
        adapter.setPaths(selectedUrls);
        adapter.setEditMatter(dataLoaded);
        BaseYJPreference pref = YJPersonalizedPreference.getInstance();
        // The hint image appears at most once per install, the first time media is present. The
        // flag is saved at once and the image is hidden after 20 seconds.
        boolean showHintSteam = pref.getBoolean(hintSteamFlagKey, false);
        if (!CollectionUtils.isEmpty(selectedUrls)) {
            if (!showHintSteam) {
                pref.save(hintSteamFlagKey, true);
                mIvHintSteam.setVisibility(View.VISIBLE);
                new CountDownTimer(20 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // The null check guards the case where the view is no longer bound when
                        // the timer ends.
                        if (mIvHintSteam != null) {
                            mIvHintSteam.setVisibility(View.GONE);
                        }
                    }
                }.start();
            } else {
                mIvHintSteam.setVisibility(View.GONE);
            }
        } else {
            mIvHintSteam.setVisibility(View.GONE);
        }
        mRecyclerView.setAdapter(adapter);
        // isNew is passed as the capture mode, so 0 and 1 can render differently in the adapter.
        adapter.setCaptureMode(isNew);
    }

    /**
     * Registers a presenter under the given id, fetches it back and attaches this screen as its
     * view for that id, so goods lookups report to onGoodsDataLoaded.
     */
    public final void initPresenter(int requestId) {
        addPresenter(requestId, new ShoppingAroundPresenter(context, requestId));
        presenter = getPresenter(requestId, ShoppingAroundPresenter.class);
        presenter.putView(requestId, this);
    }

    /**
     * Publish button in the top bar; refreshPublishButton sets its text colour and background.
     */
    @BindView(R.id.public_topnav_ivright_tv)
    TextView mTvIsSue;
}
