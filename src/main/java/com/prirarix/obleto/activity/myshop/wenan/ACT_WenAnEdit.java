/*
 * Screen for writing a new copy or editing an existing one: text with topic labels, a grid of
 * images or a single video, an optional linked item, a visibility setting and community albums.
 * Setup runs from initView. It either binds an existing EditMatterBo or reads new-copy extras,
 * then builds the media grid. Picker screens report back through onActivityResult and EventBus
 * events, which update the shared imagePaths, labelList, shopItem and community fields. Publishing
 * runs a server keyword check, then submitContentDirect saves an UploadPicturesOrVideoVO to the
 * local database and either opens the user centre or starts the upload, whose status comes back as
 * an EventBus event. onCreate and onDestroy run their real work through AspectJ closures handed to
 * RenderAspect.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.matterial.ACT_CanSeeJurisdiction;
import com.prirarix.obleto.activity.myshop.adapter.EditMatterialAdapter;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.scheduler.RxIOAction;
import com.prirarix.yunjicore.utils.scheduler.RxScheduler;
import com.obleto.found.comm.FileUploadDbUtils;
import com.obleto.found.comm.FileUploadUtils;
import com.obleto.found.ui.activity.ACT_EditMaterialSearch;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.bo.ItemGoodsDataBo;
import com.obleto.foundlib.bo.ItemGoodsDataResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.utils.QrCodeUtil;
import com.obleto.prirarix.base.db.BaseYJPreference;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.EditLabelBo;
import com.obleto.prirarix.personalized.bo.EditMatterBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.MatchedMaterialKeyWordBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.share.RouteActivityLaunch;
import com.obleto.prirarix.personalized.dao.UploadPicturesOrVideoDAO;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;
import com.obleto.prirarix.personalized.eventbusbo.EventBusCommunityBo;
import com.obleto.prirarix.personalized.utils.BitmapQrUtils;
import com.obleto.prirarix.personalized.view.SwitchButton;
import com.obleto.prirarix.personalized.view.YJEditLabelText;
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
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @descrpition  文案新建编辑页面
 */

@Route(path = "/copywriting/edit")
public class ACT_WenAnEdit extends YJSwipeBackActivity implements View.OnClickListener, YJEditLabelText.DeleteLabelCallback, ShoppingAroundContract.GetGoodsDataView, ShoppingAroundContract.IUserIsShowCommunity {

    /**
     * Static join-point descriptors, filled once by initJoinPoints from the static initializer;
     * onCreate, onDestroy and the catch blocks in submitContentDirect pass them to Factory.makeJP
     * so aspects receive the call or exception context.
     */
    public static JoinPoint.StaticPart onCreateJoinPoint;
    public static JoinPoint.StaticPart videoCoverCatchJoinPoint;
    public static JoinPoint.StaticPart imageCopyCatchJoinPoint;
    public static JoinPoint.StaticPart uploadSaveCatchJoinPoint;
    public static JoinPoint.StaticPart onDestroyJoinPoint;

    static {
        initJoinPoints();
    }

    @BindView(R.id.public_topnav_back)
    TextView publicTopnavBack;
    @BindView(R.id.public_topnav_ivright_tv)
    TextView mTvIsSue;
    @BindView(R.id.public_topnav_ivright_layout)
    LinearLayout publicTopnavIvrightLayout;
    @BindView(R.id.wenan_et_content)
    YJEditLabelText mEtContent;
    @BindView(R.id.img_shop)
    ImageView img_shop;
    @BindView(R.id.wenan_tv_num)
    TextView wenanTvNum;
    @BindView(R.id.wenan_tv_change)
    TextView mTvGoodsChange;
    @BindView(R.id.iv_item_arrow)
    ImageView mIvGoodsChangeArrow;
    @BindView(R.id.wenan_tv_title)
    TextView wenanTvTitle;
    @BindView(R.id.wenan_gv_picture)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_community)
    TextView mTvCommunity;
    @BindView(R.id.iv_see)
    ImageView mIvSee;
    @BindView(R.id.tv_recommend_goods_title)
    TextView mTvGoodsTitle;
    @BindView(R.id.iv_goods_right_arrow)
    ImageView mIvGoodsArrow;
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    @BindView(R.id.tv_synch_hearht_hint)
    TextView mTvSynchHearhtHint;
    @BindView(R.id.tv_synch_hearht)
    TextView mTvSynchHearht;
    @BindView(R.id.tv_synch_hearht_lookdesc)
    TextView mTvSynchHearhtLookdesc;
    @BindView(R.id.rl_synch_hearht)
    RelativeLayout mRlSynchHearht;
    @BindView(R.id.iv_hint_steam)
    ImageView mIvHintSteam; // 出草显示蓝光标识
    @BindView(R.id.rl_add_container)
    RelativeLayout mRlAddContainer;
    @BindView(R.id.rl_goods_detail_container)
    RelativeLayout mGoodsDetailLayout; // 商品详情布局
    @BindView(R.id.rl_add_community)
    RelativeLayout mRlAddCommunity;
    @BindView(R.id.rl_cansee)
    RelativeLayout mRlCanSee;
    @BindView(R.id.line_community)
    View mLineCommunity;
    @BindView(R.id.line_goods_detail_container)
    View mLineGoodsDetail;
    @BindView(R.id.wenan_tv_cansee)
    TextView mTvWenanCansee;
    @BindView(R.id.tv_add_label)
    TextView mTvAddLabel;
    @BindView(R.id.tv_community_wenan_sign)
    TextView mTvCommunitySign;
    @BindView(R.id.goods_cutline)
    View mGoodsCutline;

    /**
     * Media paths in grid order: local paths or URIs, http URLs, or the video cover.
     * refreshPublishState needs at least one entry, and picker results keep this list in step with
     * matterAdapter.getPaths() by clearing it and refilling it from the adapter.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Filled only in bindMatterData, from the edited copy's image list.
     */
    public ArrayList<String> originalImagePaths = new ArrayList<>();
    public String recordDesc;
    public ShopItemBo shopItem = null;
    /**
     * Drives the remaining-characters counter; the publish check separately rejects content longer
     * than 200 characters.
     */
    public int textLimit = 200;
    /**
     * Read from the isEditNew extra and passed unchanged to startUploadWithOptions.
     */
    public int editNewFlag;
    public Context pageContext;
    public int businessType;
    /**
     * Taken from the edited copy's data; passed to openCommunity and used to look up the upload
     * fid when businessType is 1.
     */
    public int recId;
    /**
     * Comma-joined album ids with a trailing comma, rebuilt by buildCommunityIds or
     * buildCommunityAlbumJson and passed to openCommunity.
     */
    public String albumIds;
    public String orderId;
    public EditMatterialAdapter matterAdapter;
    /**
     * Set from the configuration's subjectId; a value above 0 shows the link that opens that
     * topic.
     */
    public int subjectId;  //默认没有话题
    /**
     * Written by the switch listener and saved on the record as syncTips 1 or 0.
     */
    public boolean rewardEnabled; // 是否开启将素材同步为种草心得
    public int mediaType = 0;  // 0 多图  1单视频  编辑素材会根据素材类型设置
    public EditMatterBo editMatter;
    /**
     * In video mode this is read from the adapter at submit time. A value starting with http is
     * stored as is; anything else must be an existing local URI, whose first frame becomes the
     * cover.
     */
    public String videoUrl;
    public String videoCoverImg;

    /**
     * Array text describing the chosen communities and their albums, stored as the record's
     * albumId. It is [] after the picker clears all choices, and stays null if no community was
     * ever chosen.
     */
    public String communityJson;

    /**
     * Record built fresh on each submit and saved through UploadPicturesOrVideoDAO.
     */
    public UploadPicturesOrVideoVO uploadVo;

    // 可见权限类型：4096 所有人可见，4097 仅自己可见
    public int visibilityFlag = 4096;
    /**
     * labelId and labelName come from intent extras; either one being set adds a single starting
     * label in loadNewMatterIntent.
     */
    public int labelId;
    public String fromPage;
    public String labelName;
    public String ellipsisText = "...";
    /**
     * Labels currently attached to the content. onClick blocks adding at 3 or more, the 6001
     * result replaces the whole list, and onLabelDeleted removes the first entry with the deleted
     * id. On submit its ids are joined into labelIdNew.
     */
    public List<LabelBo> labelList;
    /**
     * In bindMatterData it receives the same LabelBo objects as labelList, so changes to those
     * objects show in both lists.
     */
    public List<LabelBo> originalLabelList; // 素材原来的label id列表
    /**
     * True once bindMatterData has loaded an existing copy; passed to the adapter's setEditMatter
     * and as 1 or 0 to openCommunity.
     */
    public boolean matterLoaded = false;
    public String itemImgSmall;
    public String itemName;
    public int itemId;
    public String barCode;
    public ShoppingAroundPresenter shoppingAroundPresenter;
    /**
     * False for recruit-package, packageType 2 or fromType 1 items; onClick then ignores taps on
     * the item rows.
     */
    public boolean goodsChangeEnabled = true;//控制商品是否可点击
    /**
     * A value of 1 hides the community row even when the server allows it; read from the
     * isNotShowCommunity extra.
     */
    public int notShowCommunity;
    /**
     * Read from the wenAnType extra and stored on the record as editWenAnType.
     */
    public int wenAnType;
    /**
     * 0 means everyone and 1 means self only, mirroring visibilityFlag 4096 and 4097; submit
     * stores this value, not the flag.
     */
    public int visible;
    /**
     * Preference key recording that the media hint was shown; once it is true, the hint is not
     * shown again.
     */
    public static String hintSteamFlagKey = "hint_steam_flag";
    /**
     * Names of the chosen community albums, displayed through refreshCommunitySign; bindMatterData
     * replaces the list object, while the community event edits it in place.
     */
    public ArrayList<String> albumNameList = new ArrayList<>();
    /**
     * Static, so the value outlives this screen; initIntentData resets it and selectionMap on each
     * start that has an intent.
     */
    public static boolean selectionActive = false;
    /**
     * Set when a copy was posted; the copy list reloads its user tab on its next resume.
     */
    public static boolean isSendSuccess = false;
    public static HashMap<String, String> selectionMap = new HashMap<>();

    /**
     * Edits a copy for the item with the pictures picked for it.
     */
    public static void launch(ShopItemBo shopItemBo, ArrayList<String> pictures, Context context) {
        // The item and pictures go into the shopItemBo and data extras, which loadNewMatterIntent
        // reads for a new copy.
        Intent intent = new Intent(context, ACT_WenAnEdit.class);
        intent.putExtra("shopItemBo", shopItemBo);
        intent.putExtra("data", pictures);
        context.startActivity(intent);
    }

    /**
     * Runs once from the static initializer. The method-execution parts describe onCreate and
     * onDestroy. The exception-handler parts describe the three catch clauses in
     * submitContentDirect: video cover, image copy and database save. The trailing ints are passed
     * to Factory as given.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("ACT_WenAnEdit.java", ACT_WenAnEdit.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.prirarix.obleto.activity.myshop.wenan.ACT_WenAnEdit",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 305);
        videoCoverCatchJoinPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.obleto.activity.myshop.wenan.ACT_WenAnEdit",
                        "java.lang.Exception", "e"), 1088);
        imageCopyCatchJoinPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.obleto.activity.myshop.wenan.ACT_WenAnEdit",
                        "java.io.IOException", "e"), 1130);
        uploadSaveCatchJoinPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.obleto.activity.myshop.wenan.ACT_WenAnEdit",
                        "java.sql.SQLException", "e"), 1171);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.prirarix.obleto.activity.myshop.wenan.ACT_WenAnEdit", "",
                        "", "", "void"), 1383);
    }

    /**
     * Applies a community picker update on the main thread. A non-null name list from the event
     * first replaces albumNameList's contents. Notify type 3 then removes albumName, and type 1
     * renames in place: with [A, B], albumNameCopy B and albumName C, the list becomes [A, C].
     * After the label refresh, a non-null mInfoHP resets albumIds and rebuilds communityJson, or
     * sets communityJson to [] when the map is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusCommunityBo communityBo) {
        ArrayList<String> albumNames = communityBo.getAlbumNameList();

        if (albumNames != null && albumNameList != null) {
            albumNameList.clear();
            albumNameList.addAll(albumNames);
        }

        //纯分类的删除
        if (communityBo.getNotifyType() == 3) {
            if (albumNameList != null && albumNameList.size() > 0) {
                if (albumNameList.contains(communityBo.getAlbumName())) {
                    albumNameList.remove(communityBo.getAlbumName());
                }
            }
        }

        if (communityBo.getNotifyType() == 1) {
            if (albumNameList != null && albumNameList.size() > 0) {
                int i = albumNameList.indexOf(communityBo.getAlbumNameCopy());
                if (i != -1) {
                    albumNameList.remove(communityBo.getAlbumNameCopy());
                    albumNameList.add(i, communityBo.getAlbumName());
                }
            }
        }

        refreshCommunitySign();

        HashMap<Integer, List<Integer>> mInfoHP = communityBo.mInfoHP;
        if (mInfoHP != null) {
            albumIds = "";
            if (mInfoHP.size() > 0) {
                // 方法转换 hashmap -> json
                buildCommunityAlbumJson(mInfoHP);
            } else {
                communityJson = "[]";
            }
        }
    }

    /**
     * Reacts to upload status events only when businessType is 1, the mode in which submit starts
     * the upload from this screen. Local statuses 2, -1, 3 and -2 delete the stored record by fid
     * on an IO thread. Status 2 also sets isSendSuccess, reposts the record on RxBus and closes
     * the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(final UploadPicturesOrVideoVO uploadInfo) {
        if (businessType == 1 && uploadInfo != null) {
            if (uploadInfo.getLocalStatus() == 2 || uploadInfo.getLocalStatus() == -1
                    || uploadInfo.getLocalStatus() == 3 || uploadInfo.getLocalStatus() == -2) {
                RxScheduler.runIo(new RxIOAction<String>() {
                    @Override
                    public void runInBackground() {
                        new UploadPicturesOrVideoDAO().deleteByFid(uploadInfo.getFid());
                    }

                    @Override
                    public void run() throws Throwable {
                    }
                });
            }
            if (uploadInfo.getLocalStatus() == 2) {
                isSendSuccess = true;
                RxBus.getInstance().post(uploadInfo);
                finish();
            }
        }
    }

    /**
     * Order matters: the presenter must exist before initIntentData queries community visibility
     * and loads goods data. The EventBus registration here is undone in onDestroyAdvice.
     * Publishing starts disabled until refreshPublishState sees both media and text.
     */
    @Override
    public void initView() {
        pageContext = this;
        EventBus.getDefault().register(this);
        // 文案为空时，点击发布已经取消发布状态
        publicTopnavIvrightLayout.setEnabled(false);
        // 275 is the request id under which the presenter and this view are registered.
        initPresenter(275);

        setupListeners(); // 设置监听器
        initIntentData();

        // With businessType 1 the visibility row and the add-label button are hidden; the publish
        // handler also requires a linked item in this mode.
        if (businessType == 1) {
            mRlCanSee.setVisibility(View.GONE);
            mTvAddLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.act_wenan_edit;
    }

    /**
     * Registers a ShoppingAroundPresenter under requestId, reads it back and attaches this
     * activity as its view; this class receives the presenter's results through its
     * GetGoodsDataView and IUserIsShowCommunity methods.
     */
    public final void initPresenter(int requestId) {
        addPresenter(requestId, new ShoppingAroundPresenter(context, requestId));
        shoppingAroundPresenter = getPresenter(requestId, ShoppingAroundPresenter.class);
        shoppingAroundPresenter.putView(requestId, this);
    }

    /**
     * 字段初始化
     */
    public final void initIntentData() {
        //是否展示小区
        shoppingAroundPresenter.queryIsShowCommunity();

        // Created here, before bindMatterData or loadNewMatterIntent add to them.
        labelList = new ArrayList<>();
        originalLabelList = new ArrayList<>();


        // Shows the full limit as remaining before any text exists.
        wenanTvNum.setText(ShowUtils.getFormattedString(pageContext, R.string.wenan_num, textLimit + ""));
        // Without an intent nothing below runs, so the grid adapter is never created.
        if (getIntent() != null) {
            // The static selection state is reset so that choices from an earlier screen do not
            // carry over.
            imagePaths.clear();
            selectionMap.clear();
            selectionActive = false; // 清空选择状态
            editMatter = (EditMatterBo) getIntent().getSerializableExtra("intentKey");
            this.itemId = getIntent().getIntExtra("itemId", 0);
            this.editNewFlag = getIntent().getIntExtra("isEditNew", 0);
            this.notShowCommunity = getIntent().getIntExtra("isNotShowCommunity", 0);
            businessType = getIntent().getIntExtra("businessType", 0);
            itemImgSmall = getIntent().getStringExtra("itemImgSmall");
            itemName = getIntent().getStringExtra("itemName");
            barCode = getIntent().getStringExtra("barCode");
            orderId = getIntent().getStringExtra("orderId");

            // A bar code triggers a goods lookup; onGoodsDataLoaded then sets shopItem from the
            // first result.
            if (!EmptyUtils.isEmpty(barCode)) {
                shoppingAroundPresenter.loadGoodsData(barCode);
            }

            // An EditMatterBo in the intentKey extra means an existing copy is being edited: the
            // reward-sync row is hidden and the fields come from it. Otherwise the reward
            // configuration is fetched and the new-copy extras are read.
            if (editMatter != null) {
                mRlSynchHearht.setVisibility(View.GONE);
                bindMatterData(editMatter);
                if (!EmptyUtils.isEmpty(editMatter.getData())) {
                    recId = editMatter.getData().getRecId();
                }
            } else {
                loadSynchHeartInfo();
                loadNewMatterIntent();
            }

            wenAnType = getIntent().getIntExtra("wenAnType", 0);

            // When the item name, small image and id extras are all present, they replace any item
            // set above, and the item rows switch to show it.
            if (!EmptyUtils.isEmpty(itemName) && !EmptyUtils.isEmpty(itemImgSmall) && !EmptyUtils.isEmpty(itemId)) {
                shopItem = new ShopItemBo();
                shopItem.setTextType(1);
                shopItem.setItemId(itemId);
                shopItem.setItemName(itemName);
                shopItem.setItemMainImg(itemImgSmall);
                wenanTvTitle.setText(itemName);
                ImageLoaderUtils.setImageDefault(itemImgSmall, img_shop);
                mGoodsDetailLayout.setVisibility(View.VISIBLE);
                mLineGoodsDetail.setVisibility(View.VISIBLE);
                mRlAddContainer.setVisibility(View.GONE);

            }

            // The grid is built only now, after mediaType and imagePaths are settled, because
            // setupRecyclerView reads both once when it creates the adapter.
            setupRecyclerView();
            refreshPublishState();
        }
    }

    /**
     * 绑定待编辑素材数据
     *
     * @param bo
     */
    public final void bindMatterData(final EditMatterBo bo) {
        // Does nothing when bo or its data is null.
        if (bo != null && bo.getData() != null) {
            mEtContent.setIsEditMatter(true);
            final EditMatterBo.DataBean dataBean = bo.getData();
            if (!EmptyUtils.isEmpty(dataBean.getImgList())) {
                imagePaths.addAll(dataBean.getImgList());
                originalImagePaths.addAll(dataBean.getImgList());
            }
            // Text types 2 and 4 open the grid in single-video mode (1); every other type uses
            // multi-image mode (0).
            mediaType = (dataBean.getTextType() == 2 || dataBean.getTextType() == 4) ? 1 : 0;

            // Only 0 and 1 are handled; any other value leaves visibilityFlag and the visibility
            // views unchanged.
            visible = dataBean.getVisible();
            if (visible == 0) {
                visibilityFlag = 4096;
                mTvWenanCansee.setText("所有人可见");
                mIvSee.setBackgroundResource(R.drawable.icon_see_all);
            } else if (visible == 1) {
                visibilityFlag = 4097;
                mTvWenanCansee.setText("仅自己可见");
                mIvSee.setBackgroundResource(R.drawable.icon_see_myself);
            }

            // label bo
            if (!CollectionUtils.isEmpty(dataBean.getLabelList())) {
                // Each label is copied into a new LabelBo that holds only the id and name, and
                // that same copy goes into both labelList and originalLabelList.
                List<LabelBo> labels = dataBean.getLabelList();
                for (LabelBo l : labels) {
                    LabelBo dto = new LabelBo();
                    dto.setLabelId(l.getLabelId());
                    dto.setLabelName(l.getLabelName());
                    labelList.add(dto);
                    originalLabelList.add(dto);

                }
                mRlAddContainer.setVisibility(View.VISIBLE);
                showLabels(labelList);
            } else {
                mRlAddContainer.setVisibility(View.GONE);
            }

            if (!StringUtils.isNullOrEmpty(dataBean.getRecDesc())) {
                recordDesc = dataBean.getRecDesc();
                mEtContent.setContentText(recordDesc);
            }
            // An item name means the copy has a linked item: shopItem is rebuilt from the data and
            // itemId is updated to match.
            if (!StringUtils.isNullOrEmpty(dataBean.getItemName())) {
                shopItem = new ShopItemBo();
                shopItem.setTextType(dataBean.getTextType());
                this.itemId = dataBean.getItemId();
                shopItem.setItemId(itemId);
                shopItem.setItemName(dataBean.getItemName());
                shopItem.setItemMainImg(dataBean.getItemImgSmall());
                mGoodsDetailLayout.setVisibility(View.VISIBLE);
                mLineGoodsDetail.setVisibility(View.VISIBLE);
                mRlAddContainer.setVisibility(View.GONE);
            } else {
                mGoodsDetailLayout.setVisibility(View.GONE);
                mLineGoodsDetail.setVisibility(View.GONE);
                mRlAddContainer.setVisibility(View.VISIBLE);
            }

            boolean isFromRecruit = getIntent().getBooleanExtra("isFromRecruitPackage", false);
            boolean isPackageType2 = false;
            boolean isActivity = false;
            if (shopItem != null) {
                if (shopItem.getPackageType() == 2) {
                    isPackageType2 = true;
                }
                if (shopItem.getFromType() == 1) {
                    isActivity = true;
                }
            }
            // Changing the item is allowed unless the copy came from a recruit package or the item
            // has packageType 2 or fromType 1; the change arrow and text are shown only when it is
            // allowed.
            goodsChangeEnabled = !(isPackageType2 || isFromRecruit || isActivity);
            if (goodsChangeEnabled) {
                mIvGoodsChangeArrow.setVisibility(View.VISIBLE);
                mTvGoodsChange.setVisibility(View.VISIBLE);
            } else {
                mIvGoodsChangeArrow.setVisibility(View.GONE);
                mTvGoodsChange.setVisibility(View.GONE);
            }

            // With isSelectMatter set, the item, add-item, add-label and visibility rows are all
            // hidden.
            boolean isSelectMatter = getIntent().getBooleanExtra("isSelectMatter", false);
            if (isSelectMatter) {
                mEtContent.setIsSelectMatter(true);
                mRlAddContainer.setVisibility(View.GONE);
                mGoodsDetailLayout.setVisibility(View.GONE);
                mLineGoodsDetail.setVisibility(View.GONE);
                mTvAddLabel.setVisibility(View.GONE);
                mRlAddContainer.setVisibility(View.GONE);
                mRlCanSee.setVisibility(View.GONE);
            }
            dataBean.getType();
            // Read later by setupRecyclerView and by the add-community click.
            matterLoaded = true;
            // The list object is replaced by the material's own list, or by an empty list when
            // the material has none.
            albumNameList = dataBean.getAlbumNameList() != null ? (ArrayList<String>) dataBean.getAlbumNameList() : new ArrayList<String>();
            if (!EmptyUtils.isEmpty(albumNameList) && albumNameList.size() > 0) {
                refreshCommunitySign();
            }

            // Existing community choices are turned into communityJson and albumIds, so an
            // unchanged copy keeps them when it is submitted again.
            List<EditMatterBo.DataBean.MinimalistBo> data = dataBean.getCommunityIdList();
            if (!EmptyUtils.isEmpty(data) && data.size() > 0) {
                // 小区信息转换
                buildCommunityIds(data);
            }
        }
    }

    /**
     * Wires drag reordering of the grid, the remaining-character counter, the publish button, the
     * reward switch and the topic and community links; called from initView before initIntentData.
     */
    public final void setupListeners() {
        // 拖动排序
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // Descriptor for the clearView catch block, built per callback instance with its own
            // Factory.
            private final JoinPoint.StaticPart clearViewCatchJoinPoint = createCatchJoinPoint();

            private JoinPoint.StaticPart createCatchJoinPoint() {
                Factory factory = new Factory("ACT_WenAnEdit.java", getClass());
                return factory.makeSJP("exception-handler",
                        factory.makeCatchClauseSig("com.prirarix.obleto.activity.myshop.wenan.ACT_WenAnEdit$3",
                                "java.lang.Exception", "e"), 703);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Moves the item one neighbour swap at a time. Dragging from 0 to 2 swaps (0,1)
                // and then (1,2), so the item ends at index 2 and the items it passed shift up.
                // The index guards stop a swap past either end of the adapter's list.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                //得到拖动ViewHolder的position

                if (fromPosition < toPosition) {
                    //分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        if (i < matterAdapter.getPaths().size() - 1) {
                            Collections.swap(matterAdapter.getPaths(), i, i + 1);
                        }
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        if (i > 0) {
                            Collections.swap(matterAdapter.getPaths(), i, i - 1);
                        }

                    }
                }
                // notifyItemMoved animates only the dragged row; clearView later refreshes the
                // whole grid.
                matterAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Any active drag or swipe paints the lifted item white; the idle state leaves it
                // as it is.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Dragging works in all four directions only with a GridLayoutManager, which
                // setupRecyclerView installs; the swipe flags are 0.
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                int dragFlag = manager instanceof GridLayoutManager
                        ? ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN : 0;
                int swipeFlag = 0;
                return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, swipeFlag);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Resets the alpha and background left by onChildDraw and onSelectedChanged, then
                // redraws the grid; any exception goes to TryCatchAspect and is printed.
                super.clearView(recyclerView, viewHolder);
                try {
                    viewHolder.itemView.setAlpha(1.0f);
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);
                    matterAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(clearViewCatchJoinPoint, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    e.printStackTrace();
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // During a swipe the row fades with distance: with a width of 300 and dX of 150,
                // alpha is 1 - 150/300 = 0.5, and at dX 300 it reaches 0.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // Fade out the view as it is swiped out of the parent's bounds
                    final float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
                    viewHolder.itemView.setAlpha(alpha);
                    viewHolder.itemView.setTranslationX(dX);
                } else {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }
        }).attachToRecyclerView(mRecyclerView);

        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parents from taking the touch so the text field can scroll its own
                // content; returning false leaves normal handling in place.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        mEtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Remaining characters are clamped at zero, so 205 characters against the limit of
                // 200 shows 0. The publish state is refreshed on every change.
                int surplusNum = textLimit - mEtContent.getContentText().length();
                if (surplusNum < 0) {
                    surplusNum = 0;
                }
                refreshPublishState();
                wenanTvNum.setText(ShowUtils.getFormattedString(getPageContext(), R.string.wenan_num, surplusNum + ""));
            }
        });


        // Publish click. It reports a click event that carries whether the linked item has
        // fromType 1, hides the keyboard, and validates the text before the keyword check.
        CommonTools.setClickListenerWithId(publicTopnavIvrightLayout, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ShopItemBo s = getShopItem();
                if (s == null)
                    YjReportEvent.others().withPageId("81412").withPointId("31654").withContentType("图文").putValue("status_text", "否").send();
                else
                    YjReportEvent.others().withPageId("81412").withPointId("31654").withContentType("图文").putValue("status_text", getShopItem().getFromType() == 1 ? "是" : "否").send();
                CommonTools.hideKeyboard(getViewContext(), mEtContent); // 隐藏键盘
                String text = mEtContent.getContentText();
                // Blank or whitespace-only text stops here with a toast. Text over 200 characters,
                // counted on the untrimmed content, also stops. With businessType 1 a linked item
                // is required as well.
                if (!StringUtils.isNullOrEmpty(text.trim())) {
                    int size2 = text.length();
                    if (size2 > 200) {
                        CommonTools.showToastNow(getHostContext(), "文案字数上限200字");
                    } else {
                        if (getBusinessType() == 1 && getShopItem() == null) {
                            CommonTools.showGlobalToastMessage("请添加关联商品");
                            return;
                        }
                        // Submission continues only through the keyword check in
                        // startKeywordMatch.
                        startKeywordMatch();
                    }
                } else {
                    CommonTools.showGlobalToastMessage("文案不能为空");
                }
            }
        });

        // Removing a label in the text field calls onLabelDeleted, which keeps labelList in step.
        mEtContent.setOnDeleteLabelCallback(this);

        // 进入文案选择商品
        mGoodsDetailLayout.setOnClickListener(this);

        // 设置出草点击
        CommonTools.setClickListener(mTvSynchHearhtLookdesc, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The link opens only after loadSynchHeartInfo has set a non-zero subjectId.
                if (getSubjectId() != 0) {
                    ACTLaunch.getInstance().openSpecialTopicById(getSubjectId() + "");
                }
            }
        });

        // The switch state is stored for submit as syncTips and reported as an operation event.
        mSwitchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                setRewardEnabled(checkState);
                YJReportTrack.trackOperation(checkState ? "btn_打开种草心得" : "btn_关闭种草心得", "");
            }
        });

        CommonTools.setClickListenerWithId(mRlAddCommunity, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                // Opens the community picker with the current recId and album ids, plus 1 when an
                // existing copy was loaded, else 0.
                RouteActivityLaunch.getInstance().openCommunity(getRecId2(), getAlbumIds(), isMatterLoaded() ? 1 : 0);
            }
        });

    }

    /**
     * Fetches the optional configuration on an IO thread and fills the reward-sync row on the main
     * thread. The hint and description fall back to built-in texts when they are missing or empty,
     * and the see-more link shows only for a subjectId above 0. A parse error leaves the remaining
     * fields untouched, and a request error is ignored.
     */
    public final void loadSynchHeartInfo() {


        final String url = Constants.getOptionalConfigurationUrl();

        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    private final JoinPoint.StaticPart jsonCatchJoinPoint = createCatchJoinPoint();

                    private JoinPoint.StaticPart createCatchJoinPoint() {
                        Factory factory = new Factory("ACT_WenAnEdit.java", getClass());
                        return factory.makeSJP("exception-handler",
                                factory.makeCatchClauseSig("com.prirarix.obleto.activity.myshop.wenan.ACT_WenAnEdit$13",
                                        "org.json.JSONException", "e"), 927);
                    }

                    @Override
                    public void doNext(JSONObject o) {
                        // A response without a data object changes nothing.
                        if (o != null && o.has("data")) {
                            try {
                                JSONObject obj = o.getJSONObject("data");
                                String hint = "";
                                if (obj.has("friendlyReminder")) {
                                    hint = obj.getString("friendlyReminder");
                                }
                                mTvSynchHearhtHint.setText(StringUtils.isNullOrEmpty(hint) ? "大于100字、3张图片，更易被精选。 " : hint);

                                String desc = "";
                                if (obj.has("rewardDesc")) {
                                    desc = obj.getString("rewardDesc");
                                }
                                mTvSynchHearht.setText(StringUtils.isNullOrEmpty(desc) ? "同步到种草心得" : desc);

                                if (obj.has("subjectId")) {
                                    subjectId = obj.getInt("subjectId");

                                    if (getSubjectId() > 0) {
                                        mTvSynchHearhtLookdesc.setVisibility(View.VISIBLE);
                                    } else {
                                        mTvSynchHearhtLookdesc.setVisibility(View.GONE);
                                    }
                                } else {
                                    mTvSynchHearhtLookdesc.setVisibility(View.GONE);

                                }

                            } catch (JSONException e) {
                                // JSON errors go to TryCatchAspect through the jsonCatchJoinPoint
                                // descriptor and are printed.
                                JoinPoint point = Factory.makeJP(jsonCatchJoinPoint, this, null, e);
                                TryCatchAspect.aspectOf().handleException(point);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                    }

                });
    }

    /**
     * Reads the new-copy extras: an item from itemId, itemName, itemMainImg and textType; pictures
     * from data; the media mode from type; a starting label; and the source page. Last, a
     * shopItemBo extra sets the item rows and whether the item can be changed.
     */
    public final void loadNewMatterIntent() {
        int intentItemId = getIntent().getIntExtra("itemId", 0);
        boolean changeEnabled = true;
        if (intentItemId != 0) {
            int textType = getIntent().getIntExtra("textType", 1);
            String intentItemName = getIntent().getStringExtra("itemName");
            String itemMainImg = getIntent().getStringExtra("itemMainImg");
            shopItem = new ShopItemBo();
            shopItem.setItemMainImg(itemMainImg);
            shopItem.setItemId(intentItemId);
            shopItem.setItemName(intentItemName);
            shopItem.setTextType(textType);
        }
        // Pictures replace the list only when the extra is non-empty, so an empty extra leaves
        // imagePaths as it was.
        ArrayList<String> pictures = (ArrayList<String>) getIntent().getSerializableExtra("data");
        if (!CollectionUtils.isEmpty(pictures)) {
            imagePaths.clear();
            imagePaths.addAll(pictures);
        }
        // Type 1 is single-video mode, in which the reward-sync row is hidden.
        mediaType = getIntent().getIntExtra("type", 0);
        if (mediaType == 1) {
            mRlSynchHearht.setVisibility(View.GONE);
        }
        fromPage = getIntent().getStringExtra("fromPage");
        labelId = getIntent().getIntExtra("labelId", 0);
        labelName = getIntent().getStringExtra("labelName");
        // Either a positive id or a non-empty name is enough to add the label; the other part may
        // be 0 or null.
        if (labelId > 0 || !TextUtils.isEmpty(labelName)) {
            LabelBo bo = new LabelBo();
            bo.setLabelId(labelId);
            bo.setLabelName(labelName);
            labelList.add(bo);
            showLabels(labelList);
        }
        initIntentPage();
        shopItem = (ShopItemBo) getIntent().getSerializableExtra("shopItemBo");
        if (shopItem != null) {
            mGoodsDetailLayout.setVisibility(View.VISIBLE);
            mLineGoodsDetail.setVisibility(View.VISIBLE);
            mRlAddContainer.setVisibility(View.GONE);
            wenanTvTitle.setText(shopItem.getItemName());
            // Recruit-package, packageType 2 and fromType 1 items lock the item choice, as in
            // bindMatterData.
            if (getIntent().getBooleanExtra("isFromRecruitPackage", false) || shopItem.getPackageType() == 2
                    || shopItem.getFromType() == 1) {
                changeEnabled = false;
            }
            goodsChangeEnabled = changeEnabled;
            if (changeEnabled) {
                mIvGoodsChangeArrow.setVisibility(View.VISIBLE);
                mTvGoodsChange.setVisibility(View.VISIBLE);
            } else {
                mIvGoodsChangeArrow.setVisibility(View.GONE);
                mTvGoodsChange.setVisibility(View.GONE);
            }
            ImageLoaderUtils.setImageDefault(shopItem.getItemMainImg(), img_shop);
        }
    }

    /**
     * Builds a three-column grid with 5 dp right and bottom spacing, and sets the click listeners
     * for back, add-label, add-item and visibility. It creates the adapter in the current
     * mediaType and shows the one-time media hint.
     */
    public final void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = PhoneUtils.dpToPx(getPageContext(), 5);
                outRect.right = PhoneUtils.dpToPx(getPageContext(), 5);
            }

        });

        publicTopnavBack.setOnClickListener(this);
        mTvAddLabel.setOnClickListener(this);
        mRlAddContainer.setOnClickListener(this);
        mRlCanSee.setOnClickListener(this);
        if (shopItem != null) {
            wenanTvTitle.setText(shopItem.getItemName());
            ImageLoaderUtils.setImageDefault(shopItem.getItemMainImg(), img_shop);
        }

        matterAdapter = new EditMatterialAdapter(this);
        matterAdapter.setMode(mediaType);//设置编辑素材类型

        // In video mode, the edited copy's video URL goes to the adapter, and its cover, when
        // present, is added to imagePaths so that the grid and the publish state count it as
        // media.
        if (mediaType == 1) {
            if (editMatter != null && editMatter.getData() != null) {
                videoUrl = editMatter.getData().getVideoUrl();
                videoCoverImg = editMatter.getData().getVideoCoverImg();
                matterAdapter.setVideoUrl(videoUrl);
                if (!StringUtils.isNullOrEmpty(editMatter.getData().getVideoCoverImg())) {
                    imagePaths.add(editMatter.getData().getVideoCoverImg());
                }
            }
        }

        // The adapter receives imagePaths, and later code reads the paths back through getPaths.
        matterAdapter.setPaths(imagePaths);
        matterAdapter.setEditMatter(matterLoaded);

        //页面同层级小蓝标
        BaseYJPreference personalizedPreference = YJPersonalizedPreference.getInstance();
        // The hint shows only when media exists and the flag is unset. The flag is saved at once,
        // so the hint appears on a single visit. The countdown hides it after 20000 ms, and its
        // onFinish checks that the view is still set.
        boolean showTips = personalizedPreference.getBoolean(hintSteamFlagKey, false);

        if (!CollectionUtils.isEmpty(imagePaths)) {
            if (!showTips) {
                personalizedPreference.save(hintSteamFlagKey, true);
                mIvHintSteam.setVisibility(View.VISIBLE);
                new CountDownTimer(20000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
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

        mRecyclerView.setAdapter(matterAdapter);
    }

    /**
     * Sets item-row visibility by source page, compared ignoring case: label_detail and
     * my_material show the add-item row, and goods_detail shows the item details. Any other or
     * empty value changes nothing.
     */
    public final void initIntentPage() {
        if (!TextUtils.isEmpty(fromPage) && fromPage.equalsIgnoreCase("label_detail")) {//标签详情
            mGoodsDetailLayout.setVisibility(View.GONE);
            mLineGoodsDetail.setVisibility(View.GONE);
            mRlAddContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(fromPage) && fromPage.equalsIgnoreCase("my_material")) {//我的素材
            mGoodsDetailLayout.setVisibility(View.GONE);
            mLineGoodsDetail.setVisibility(View.GONE);
            mRlAddContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(fromPage) && fromPage.equalsIgnoreCase("goods_detail")) {//商品详情
            mGoodsDetailLayout.setVisibility(View.VISIBLE);
            mLineGoodsDetail.setVisibility(View.VISIBLE);
            mRlAddContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 显示标签
     *
     * @param list
     */
    public final void showLabels(List<LabelBo> list) {
        // Inserts each label into the text field as an EditLabelBo with the same id and name. For
        // an empty or null list, the add-label button is shown unless businessType is 1; a
        // non-empty list leaves the button as it is.
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                LabelBo dto = list.get(i);
                EditLabelBo bo = new EditLabelBo();
                bo.setText(dto.getLabelName());
                bo.setLabelId(dto.getLabelId());
                mEtContent.insertLabelBo(bo);
            }
        } else {
            if (businessType != 1) {//如果非送点赞素材推荐
                mTvAddLabel.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_topnav_back:
                showDiscardDialog();
                break;
            //选择商品
            case R.id.rl_add_container:
            case R.id.rl_goods_detail_container:
                // Item selection is ignored while the item is locked. A current item is posted as
                // a sticky event before the search screen opens with request code 6002, whose
                // result onActivityResult reads.
                if (!goodsChangeEnabled)
                    return;
                if (shopItem != null) { // 存在关联商品，同步粘性广播
                    EventBus.getDefault().postSticky(shopItem);
                }
                ACT_EditMaterialSearch.startWithBusinessType(this, 6002, 2, businessType);
                break;
            case R.id.rl_cansee:
                // Opens the visibility screen with the current flag; the reported event names the
                // visibility that was in force before any change.
                ACT_CanSeeJurisdiction.launch((Activity) pageContext, visibilityFlag);
                YJReportTrack.trackOperation(visible == 0 ? "btn_所有人可见" : "btn_仅自己可见", "");
                break;

            // 添加话题
            case R.id.tv_add_label:
                // Adding stops at three labels. Existing labels are posted as a sticky event, and
                // the search opens with request code 6001 and mode 1 for images or 5 for video.
                if (!CollectionUtils.isEmpty(labelList) && labelList.size() >= 3) {
                    CommonTools.showToastMessage(pageContext, "最多参与3个话题哦");
                    return;
                }
                if (labelList != null && labelList.size() != 0) {
                    EventBus.getDefault().postSticky(labelList);
                }

                // mediaType用来标识素材的类型, 0多图  1 单视频
                if (mediaType == 0) {
                    ACT_EditMaterialSearch.start(this, 6001, 1);
                } else {
                    ACT_EditMaterialSearch.start(this, 6001, 5);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies results from picker screens, one block per request code. Each block checks its own
     * code, and the publish state is refreshed at the end whatever arrived.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 删除视频
        if (requestCode == 4104 && resultCode == Activity.RESULT_OK && data != null) {
            // Request 4104 clears all media and switches the grid to empty video mode, which
            // disables publishing.
            YjLog.appInfoLog("ACT_WenAnEdit", "删除视频");
            mediaType = 1;
            matterAdapter.getPaths().clear();
            imagePaths.clear();
            matterAdapter.setMode(1);
            matterAdapter.notifyDataSetChanged();

            refreshPublishState();
        }

        // 选择多图
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            // Request 1000: if the first path's file name, as FileUtils reports it, contains .mp4,
            // a single video replaces all media; more than one entry in that case leaves the
            // adapter unchanged. Otherwise the images are appended to the existing ones.
            // imagePaths is then refilled from the adapter. With no list, a videoUrl extra becomes
            // the only media.
            ArrayList<String> dataList = data.getStringArrayListExtra("data");
            String resultVideoUrl = data.getStringExtra("videoUrl");
            if (!CollectionUtils.isEmpty(dataList)) {
                if (FileUtils.getFileName(Uri.parse(dataList.get(0))).contains(".mp4")) {
                    if (dataList.size() == 1 && dataList.get(0).contains(".mp4")) {
                        mediaType = 1;
                        matterAdapter.getPaths().clear();
                        matterAdapter.getPaths().addAll(dataList);
                        matterAdapter.setMode(1);
                    }
                } else {
                    mediaType = 0;
                    matterAdapter.getPaths().addAll(dataList);
                    matterAdapter.setMode(0);
                }
                refreshPublishState();
                imagePaths.clear();
                imagePaths.addAll(matterAdapter.getPaths());
                matterAdapter.notifyDataSetChanged();
            } else if (!StringUtils.isNullOrEmpty(resultVideoUrl)) {
                ArrayList<String> list = new ArrayList<>();
                list.add(resultVideoUrl);
                mediaType = 1;
                matterAdapter.getPaths().clear();
                matterAdapter.getPaths().addAll(list);
                imagePaths.clear();
                imagePaths.addAll(list);
                matterAdapter.setMode(1);
                matterAdapter.notifyDataSetChanged();
                refreshPublishState();
            }
        }

        if (requestCode == 6001 && resultCode == Activity.RESULT_OK && data != null) {
            // Request 6001 replaces labelList with the returned list and inserts those labels into
            // the text.
            this.labelList = (List<LabelBo>) data.getSerializableExtra("resultLabelList");
            showLabels(labelList);
        }

        // 选择商品
        if (requestCode == 6002 && resultCode == Activity.RESULT_OK && data != null) {
            // Request 6002 sets or clears the linked item; a missing item shows the add-item row
            // again.
            shopItem = (ShopItemBo) data.getSerializableExtra("resultItemBo");
            if (shopItem != null) {
                mGoodsDetailLayout.setVisibility(View.VISIBLE);
                mLineGoodsDetail.setVisibility(View.VISIBLE);
                mRlAddContainer.setVisibility(View.GONE);
                wenanTvTitle.setText(shopItem.getItemName());
                ImageLoaderUtils.setImageDefault(shopItem.getItemMainImg(), img_shop);
            } else {
                mGoodsDetailLayout.setVisibility(View.GONE);
                mLineGoodsDetail.setVisibility(View.GONE);
                mRlAddContainer.setVisibility(View.VISIBLE);
            }
        }

        // Request 8192 is read whatever the result code: type 4096 or 4097 sets visible to 0 or 1,
        // and a missing type falls back to 4096.
        if (requestCode == 8192 && data != null) {
            visibilityFlag = data.getIntExtra("type", 4096);
            if (visibilityFlag == 4096) {
                visible = 0;
                mTvWenanCansee.setText("所有人可见");
            } else if (visibilityFlag == 4097) {
                visible = 1;
                mTvWenanCansee.setText("仅自己可见");
            }
        }

        // 图片
        if (requestCode == 2 && resultCode == RESULT_OK && null != data) {
            // Request 2: the returned list replaces all media and the grid returns to multi-image
            // mode; an empty or missing list clears everything.
            ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("pick_data");
            if (CollectionUtils.isEmpty(paths)) {
                imagePaths.clear();
                matterAdapter.getPaths().clear();
            } else {
                imagePaths.clear();
                matterAdapter.setPaths(paths);
                imagePaths.addAll(matterAdapter.getPaths());
            }

            matterAdapter.setMode(0);
            mediaType = 0;
            matterAdapter.notifyDataSetChanged();
        }
        refreshPublishState();
    }

    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }

    /**
     * Both the system back and the top back button ask for confirmation; confirming closes the
     * screen without saving, and cancelling keeps editing.
     */
    public final void showDiscardDialog() {
        CommonTools.hideKeyboard(context, mEtContent); // 隐藏键盘
        YJDialog dialog = new YJDialog(this, "确认放弃编辑？", "放弃", "取消");
        dialog.setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
                finish();
            }
        }).setStyle(YJDialog.Style.Style2).show();

    }

    /**
     * 开始关键词检测
     */
    public final void startKeywordMatch() {
        // The trimmed content goes into the URL; the request runs on an IO thread and the answer
        // arrives on the main thread. Flag 1 marks the matched words in the text, shows the
        // server's tip and stops; any other flag submits. A request error shows its message and
        // stops.
        final String url = Constants.getMatchedMaterialKeyWordsBySourceUrl(mEtContent.getContentText().toString().trim());
        Observable.create(new ObservableOnSubscribe<MatchedMaterialKeyWordBo>() {

            @Override
            public void subscribe(ObservableEmitter<MatchedMaterialKeyWordBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MatchedMaterialKeyWordBo.class);
            }
        }).subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<MatchedMaterialKeyWordBo>() {

                    @Override
                    public void doNext(MatchedMaterialKeyWordBo o) {
                        if (o.getData().getExistKeyWordsFlag() == 1) {
                            mEtContent.setMatchedMaterialKeyWord(o.getData().getMatchResultList());
                            CommonTools.showToastMessage(getPageContext(), o.getData().getTipsMsg());
                            CommonTools.hideKeyboard(getPageContext(), mEtContent); // 隐藏键盘
                        } else {
                            submitContentDirect();
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        CommonTools.showToastMessage(getPageContext(), message);
                    }
                });
    }

    /**
     * Builds the upload record, saves it to the local database, and then either opens the user
     * centre or starts the upload when businessType is 1. It returns without saving if the video
     * is missing or its cover cannot be saved, if there are no images, if a local image cannot be
     * copied, or if any local image holds a QR code.
     */
    public final void submitContentDirect() {
        recordDesc = mEtContent.getContentText().toString();
        // A new record is built per submit. The image and video upload states start at 0, the
        // record is marked as an edit, and communityJson and orderId pass straight through.
        uploadVo = new UploadPicturesOrVideoVO();
        uploadVo.setBusinessType(businessType);
        uploadVo.setYjserver(0);
        uploadVo.setWiter(recordDesc);
        //初始化图片上传状态为失败
        uploadVo.setImguploadvalstatus(0);
        //初始化视频状态为失败
        uploadVo.setVideouploadvalstatus(0);
        uploadVo.setUploadvalue(0);
        uploadVo.setIsEdit(1);
        uploadVo.setAlbumId(communityJson);
        uploadVo.setOrderId(orderId);
        String ids = "";

        // Label ids are joined with a trailing semicolon: ids 3 and 8 give 3;8; and no labels give
        // an empty string.
        if (!CollectionUtils.isEmpty(labelList)) {
            for (LabelBo bo : labelList) {
                ids += bo.getLabelId() + ";";
            }
        }

        uploadVo.setLabelIdNew(ids);
        // Without a linked item, itemid is never set on the record.
        if (shopItem != null) {
            uploadVo.setItemid(shopItem.getItemId());
        }

        if (mediaType == 1) {
            videoUrl = matterAdapter.getVideoUrl();
            if (StringUtils.isNullOrEmpty(videoUrl)) {
                CommonTools.showToastMessage(this, "该视频已被删除");
                return;
            }

            // A remote video keeps its URL; the cover comes from the edited copy when there is
            // one.
            if (videoUrl.startsWith("http")) {
                uploadVo.setVideourl(videoUrl);
                uploadVo.setIsimgurl(false);

                if (editMatter != null) {
                    videoCoverImg = editMatter.getData().getVideoCoverImg();
                    uploadVo.setImgurl(editMatter.getData().getVideoCoverImg());

                }
            } else {
                //判断视频文件是否存在
                Uri uri = Uri.parse(videoUrl);
                // A local video must still exist at its URI before its cover is extracted.
                if (!FileUtils.uriExists(uri)) {
                    CommonTools.showToastMessage(this, "该视频已被删除");
                    return;
                }
                Uri videoThumbnailPath = null;
                // The first video frame is saved locally as the cover. If this fails, a toast is
                // shown and the method returns without saving the record.
                try { //保存视频第一帧到本地
                    videoThumbnailPath = BitmapQrUtils.getVideoThumbnailFile(uri, 0L);
                    uploadVo.setVideourl(uri.getPath());
                    uploadVo.setIsimgurl(false);
                    uploadVo.setImgurl(videoThumbnailPath.getPath());
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(videoCoverCatchJoinPoint, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    e.printStackTrace();
                    CommonTools.showToastMessage(this, "该视频已被删除");
                    return;
                }
            }
        } else {
            if (imagePaths.size() == 0) {
                CommonTools.showToastNow(this, "图片最少1张最多9张");
                return;
            } else {
                for (String str : imagePaths) {
                    // Only local images are scanned; any decoded QR text blocks the whole submit.
                    // Remote URLs are not checked.
                    if (!StringUtils.isNullOrEmpty(str) && !str.startsWith("http")) {
                        String code = QrCodeUtil.getInstance().decodeQrCode(str);
                        if (!TextUtils.isEmpty(code)) {
                            CommonTools.showToastMessage(context, "不能发布含有二维码的图片");
                            return;
                        }
                    }
                }
            }

            uploadVo.setVideourl("");
            uploadVo.setIsimgurl(true);

            // imgurl is a ";"-joined list with a trailing ";". Remote paths are kept, and local
            // ones are copied into the images directory and replaced by the copy's path. If a
            // copy fails, a toast is shown and nothing is saved.
            StringBuilder builder = new StringBuilder();
            // Paths are read from the adapter, so the saved order is the order after dragging. For
            // example, a remote URL followed by a local path gives the URL and then the copy's
            // path, each followed by a semicolon.
            List<String> paths = matterAdapter.getPaths();
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);

                if (StringUtils.isNullOrEmpty(path)) {
                    continue;
                }
                if (path.startsWith("http")) {
                    builder.append(path);
                    builder.append(";");
                } else {
                    try {
                        // Paths starting with / are treated as files; anything else is parsed as a
                        // URI.
                        String imagePath = FileUtils.copyUriToDirectory(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path), FileUtils.getImagesDir()).getAbsolutePath();
                        builder.append(imagePath);
                        builder.append(";");
                    } catch (IOException e) {
                        JoinPoint point = Factory.makeJP(imageCopyCatchJoinPoint, this, null, e);
                        TryCatchAspect.aspectOf().handleException(point);
                        e.printStackTrace();
                        CommonTools.showToastMessage(this, "图片保存失败");
                        return;
                    }

                }
            }
            uploadVo.setImgurl(builder.toString());
        }

        uploadVo.setEditWenAnType(wenAnType);
        if (editMatter != null && editMatter.getData() != null) {
            uploadVo.setRecId(editMatter.getData().getRecId());
        }

        uploadVo.setVisible(visible);
        uploadVo.setSyncTips(rewardEnabled ? 1 : 0); // 是否同步到种草心得

        // Saving and the follow-up form one step: a database error skips both and is only logged,
        // with no toast.
        UploadPicturesOrVideoDAO dao = new UploadPicturesOrVideoDAO();
        try {
            if (uploadVo != null) {
                dao.save(uploadVo);

                // Outside businessType 1, the user centre opens with the consumer id and the
                // copy's recId (or 0 for a new copy), and this screen closes. With businessType 1,
                // an fid is looked up by recId and the upload starts from here with the item's
                // sub-order id or an empty string. The screen then stays open until a status event
                // closes it.
                int id = BoHelp.getInstance().getConsumerId();
                if (editMatter != null && editMatter.getData() != null) {

                    editMatter.getData().getRecId();
                    if (businessType != 1) {
                        ACT_UserCenter.startWithType(pageContext, id, editMatter.getData().getRecId(), 1);
                        finish();
                    } else {   //送点赞

                        int fid = FileUploadDbUtils.getInstance().getFidByType(recId);

                        FileUploadUtils.getInstance().startUploadWithOptions(this, fid, 0, businessType, editNewFlag, shopItem != null ? shopItem.getSubOrderId() : "");

                    }
                } else {
                    if (businessType != 1) {
                        ACT_UserCenter.startWithType(pageContext, id, 0, 1);
                        finish();
                    } else {  //送点赞素材进来

                        int fid = FileUploadDbUtils.getInstance().getFidByType(recId);
                        FileUploadUtils.getInstance().startUploadWithOptions(this, fid, 0, businessType, editNewFlag, shopItem != null ? shopItem.getSubOrderId() : "");
                    }
                }
            }
        } catch (SQLException e) {
            JoinPoint point = Factory.makeJP(uploadSaveCatchJoinPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
            YjLog.appInfoLog("ACT_WenAnEdit", e);
        }
    }

    public final void refreshPublishState() {
        // Publishing is enabled, and its text coloured, only when imagePaths has at least one
        // entry and the content is non-empty.
        if (imagePaths.size() > 0 && mEtContent.getContentText().length() > 0) {
            publicTopnavIvrightLayout.setEnabled(true);
            mTvIsSue.setTextColor(getResources().getColor(R.color.text_F10D3B));
        } else {
            publicTopnavIvrightLayout.setEnabled(false);
            mTvIsSue.setTextColor(getResources().getColor(R.color.yj_market_bg_4cf10d3b));
        }
    }

    /**
     * The community row and its divider show only when errorCode is present and not -1, data is 1,
     * notShowCommunity is not 1 and businessType is not 1; every other case, including a null
     * answer, hides both.
     */
    @Override
    public void onCommunityVisibilityLoaded(JSONObject data) {

        if (data != null) {
            if ((data.optInt("errorCode", -1) != -1)) {
                if (1 == data.optInt("data", -1)) {
                    if (1 == notShowCommunity || businessType == 1) {
                        mRlAddCommunity.setVisibility(View.GONE);
                        mLineCommunity.setVisibility(View.GONE);
                    } else {
                        mRlAddCommunity.setVisibility(View.VISIBLE);
                        mLineCommunity.setVisibility(View.VISIBLE);
                    }

                } else {
                    mRlAddCommunity.setVisibility(View.GONE);
                    mLineCommunity.setVisibility(View.GONE);
                }
            } else {
                mRlAddCommunity.setVisibility(View.GONE);
                mLineCommunity.setVisibility(View.GONE);
            }
        } else {
            mRlAddCommunity.setVisibility(View.GONE);
            mLineCommunity.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCommunityNotShown() {

    }


    /**
     * Removes only the first label with the given id; the loop breaks right after the removal,
     * which also keeps the for-each from reading a list that has changed.
     */
    @Override
    public void onLabelDeleted(int labelId) {
        if (!CollectionUtils.isEmpty(labelList) && !CollectionUtils.isEmpty(labelList)) {
            for (LabelBo l : labelList) {
                if (l.getLabelId() == labelId) {
                    labelList.remove(l);
                    break;
                }
            }
        }
    }

    public Context getPageContext() {
        return pageContext;
    }

    public void setRewardEnabled(boolean enabled) {
        this.rewardEnabled = enabled;
    }

    public boolean isMatterLoaded() {
        return this.matterLoaded;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getRecId2() {
        return recId;
    }

    public String getAlbumIds() {
        return albumIds;
    }

    public int getBusinessType() {
        return businessType;
    }

    /**
     * Builds communityJson from each item's string form and albumIds from their
     * semicolon-separated album ids. Two items whose albumId values are 3;4; and 7 give albumIds
     * 3,4,7, with a trailing comma. communityJson is an opening bracket, each string followed by a
     * comma, then the last comma dropped and a closing bracket appended. Called only with a
     * non-empty list.
     */
    public final void buildCommunityIds(List<EditMatterBo.DataBean.MinimalistBo> bos) {
        StringBuilder builder = new StringBuilder();
        StringBuilder builderAlbum = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < bos.size(); i++) {
            builder.append(bos.get(i).toString() + ",");
            String[] albumId = (bos.get(i).getAlbumId()).split(";");
            for (int j = 0; j < albumId.length; j++) {
                if (albumId[j] != null && !"".equals(albumId[j])) {
                    builderAlbum.append(albumId[j] + ",");
                }
            }
        }
        communityJson = builder.toString();
        communityJson = communityJson.substring(0, communityJson.length() - 1);
        communityJson = communityJson + "]";
        albumIds = builderAlbum.toString();
        albumIds = albumIds.substring(0, albumIds.length());
    }

    /**
     * Turns a map of community id to album ids into array text, skipping communities with no
     * albums. The map 12 to [1, 2] gives [{communityId:"12",albumId:"1;2;"}] and albumIds 1,2,
     * with a trailing comma. The length check adds a comma only before later entries, because the
     * first entry alone takes the text past ten characters. A map whose lists are all empty gives
     * []. Entry order follows HashMap iteration.
     */
    public final void buildCommunityAlbumJson(HashMap<Integer, List<Integer>> map) {
        StringBuilder builder = new StringBuilder();
        StringBuilder builderAlbum = new StringBuilder();
        builder.append("[");
        for (Map.Entry<Integer, List<Integer>> entry : map.entrySet()) {
            Integer communityId = entry.getKey();
            List<Integer> albumId = entry.getValue();
            if (albumId.size() > 0) {
                if (builder.length() > 10) {
                    builder.append(",");
                }
                builder.append("{");
                builder.append("communityId");
                builder.append(":");
                builder.append("\"" + communityId + "\"");
                builder.append(",");
                builder.append("albumId");
                builder.append(":");
                builder.append("\"");
                for (int i = 0; i < albumId.size(); i++) {
                    builder.append(albumId.get(i) + ";");
                    builderAlbum.append(albumId.get(i) + ",");

                }
                builder.append("\"");
                builder.append("}");

            }

        }
        builder.append("]");

        communityJson = builder.toString();
        albumIds = builderAlbum.toString();
        albumIds = albumIds.substring(0, albumIds.length());
    }


    public ShopItemBo getShopItem() {
        return shopItem;
    }

    /**
     * Takes the first goods result when it has a name and makes it the linked item with text type
     * 1, replacing any earlier item; other responses change nothing, as does onGoodsDataFailed.
     */
    @Override
    public void onGoodsDataLoaded(ItemGoodsDataResponse response) {
        if (!EmptyUtils.isEmpty(response)) {
            List<ItemGoodsDataBo> boList = response.getData();
            if (!EmptyUtils.isEmpty(boList) && boList.size() > 0) {
                if (!StringUtils.isNullOrEmpty(boList.get(0).getItemName())) {
                    shopItem = new ShopItemBo();
                    shopItem.setTextType(1);
                    itemId = boList.get(0).getItemId();
                    shopItem.setItemId(itemId);
                    shopItem.setItemName(boList.get(0).getItemName());
                    shopItem.setItemMainImg(boList.get(0).getItemImgSmall());
                    wenanTvTitle.setText(boList.get(0).getItemName());
                    ImageLoaderUtils.setImageDefault(boList.get(0).getItemImgSmall(), img_shop);
                    mGoodsDetailLayout.setVisibility(View.VISIBLE);
                    mLineGoodsDetail.setVisibility(View.VISIBLE);
                    mRlAddContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onGoodsDataFailed(int code, String msg) {
    }

    /**
     * 当小区改变的时候 刷新小区显示
     */
    public final void refreshCommunitySign() {
        // A single name is cut to 9 characters plus the ellipsis. Several names are joined with a
        // comma after each and the result is cut to 10: Alpha and Beta give Alpha,Beta, (11
        // characters), shown as Alpha,Beta... . With no names the text is cleared.
        if (albumNameList != null && albumNameList.size() > 0) {
            if (albumNameList.size() == 1) {
                String albumName = albumNameList.get(0);
                if (albumName.length() > 9) {
                    albumName = albumName.substring(0, 9) + ellipsisText;
                }
                mTvCommunitySign.setText(albumName);
            } else if (albumNameList.size() > 1) {
                StringBuilder result = new StringBuilder();
                for (int i = 0; i < albumNameList.size(); i++) {
                    result.append(albumNameList.get(i));
                    result.append(",");
                }

                String fir = result.toString();

                if (fir.length() > 10) {
                    fir = fir.substring(0, 10) + ellipsisText;
                }

                mTvCommunitySign.setText(fir);

            }
        } else {
            mTvCommunitySign.setText("");
        }
    }

    /**
     * Hands the real onCreate work to RenderAspect as a closure; the closure, when run, calls
     * onCreateAdvice with this activity, the bundle and the join point. The int passed to
     * linkClosureAndJoinPoint is given as is.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        aspect.aspectOnCreateOrigin(new ACT_WenAnEdit$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs the superclass onCreate, turns off swipe-back and sends an exposure event whose status
     * text says whether the linked item has fromType 1; with no item it sends the same text as an
     * item without fromType 1.
     */
    public static final void onCreateAdvice(ACT_WenAnEdit edit, Bundle savedInstanceState, JoinPoint point) {
        edit.callSuperOnCreate(savedInstanceState);
        edit.setSwipeBackEnable(false);

        // 埋点
        ShopItemBo s = edit.getShopItem();
        if (s != null)
            YjReportEvent.exposure().withPageId("81412").withPointId("31653").withContentType("图片").putValue("status_text", edit.getShopItem().getFromType() == 1 ? "是" : "否").send();
        else
            YjReportEvent.exposure().withPageId("81412").withPointId("31653").withContentType("图片").putValue("status_text", "否").send();
    }

    /**
     * Same pattern as onCreate: RenderAspect receives a closure that calls onDestroyAdvice.
     */
    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, point};
        aspect.aspectOnDestroy(new ACT_WenAnEdit$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * After the superclass onDestroy, imagePaths is cleared and set to null, and this activity
     * leaves EventBus, undoing the registration in initView; code that runs later must not read
     * imagePaths.
     */
    public static final void onDestroyAdvice(ACT_WenAnEdit edit, JoinPoint point) {
        edit.callSuperOnDestroy();
        if (edit.imagePaths != null) {
            edit.imagePaths.clear();
            edit.imagePaths = null;
        }

        EventBus.getDefault().unregister(edit);
    }

    @Override
    public String getPageId() {
        return "page-10170";
    }

    public EditMatterialAdapter getMatterAdapter() {
        return matterAdapter;
    }

    public Context getViewContext() {
        return context;
    }

    public Context getHostContext() {
        return context;
    }

    public int getTextLimit() {
        return textLimit;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * These reach the superclass methods for the static advice methods, which cannot call super
     * themselves.
     */
    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void callSuperOnDestroy() {
        super.onDestroy();
    }
}
