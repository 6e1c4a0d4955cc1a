/*
 * Screen for writing a new post, or editing an existing one, from text, images, up to 10 linked
 * shop items, up to 3 topic labels and chosen communities; it then queues the post for upload.
 * initView builds the two lists, wires the listeners and fills the fields in a fixed order: server
 * edit data, then the saved draft, then the launch extras. Release first sends the text for a
 * keyword check and only calls publishMatter when nothing matches; publishMatter writes an
 * UploadPicturesOrVideoVO to the local database. The original* fields keep the loaded values so
 * that computeEditStatus can tell whether anything changed. Leaving through back saves a draft for
 * a new post and clears it for an edited one.
 */
package com.obleto.found.ui.matteredit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.listener.KeyboardChangeListener;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.ui.matteredit.adapter.LongImageEditMatterialAdapter;
import com.obleto.found.ui.matteredit.adapter.LongImageItemAdapter;
import com.obleto.found.ui.matteredit.bo.TextNoticeBo;
import com.obleto.found.ui.matteredit.dao.EditMatterImageDAO;
import com.obleto.found.ui.matteredit.dao.EditMatterItemDAO;
import com.obleto.found.view.YJEditLableLayout;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.utils.QrCodeUtil;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.EditMatterBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.MatchedMaterialKeyWordBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.share.RouteActivityLaunch;
import com.obleto.prirarix.personalized.dao.UploadPicturesOrVideoDAO;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;
import com.obleto.prirarix.personalized.eventbusbo.EventBusCommunityBo;
import com.obleto.prirarix.personalized.utils.KeywordUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Route path used to open this screen through the router; the static launch helpers at the end
 * start it directly by class instead.
 */
@Route(path = "/found/matter_edit")
public class ACT_MatterEdit extends BaseActivity implements KeyboardChangeListener.KeyBoardListener, View.OnTouchListener, ShoppingAroundContract.IUserIsShowCommunity {

    @BindView(11605)
    RecyclerView mRvAddItem;

    @BindView(12116)
    TextView mTvAddNum;

    @BindView(10226)
    ImageView mIvGoodsRight;

    @BindView(10773)
    LinearLayout mLayoutRelease;

    @BindView(12606)
    TextView mTvRelease;

    @BindView(12195)
    TextView mTvCanCel;

    @BindView(13001)
    TextView mTvMatterNum;

    @BindView(12687)
    TextView mTvSub;

    @BindView(9635)
    EditText mEtContent;

    @BindView(11632)
    RecyclerView mRvPicture;

    @BindView(10537)
    YJEditLableLayout mLableLayout;

    @BindView(11409)
    RelativeLayout mRlAddCommunity;

    @BindView(12234)
    TextView mTvCommunitySign;

    @BindView(12232)
    TextView mTvCommunity;

    @BindView(10625)
    View mLineCommunity;

    /**
     * Adapter for the picture grid; its getPaths list is the image order that gets published, and
     * drag reordering changes it in place.
     */
    public LongImageEditMatterialAdapter materialAdapter;

    /**
     * Built fresh on each publish and saved to the upload table.
     */
    public UploadPicturesOrVideoVO uploadVo;
    public KeyboardChangeListener keyboardListener;

    @BindView(10998)
    NestedScrollView mNestedScrollView;
    @BindView(10685)
    LinearLayout mContentLayout;

    /**
     * Id of the post being edited, taken from the edit data; it stays 0 for a new post and is
     * passed to upload, the community page and the user center.
     */
    public int recId;
    /**
     * Topic id from the text-notice response; tapping mTvSub opens that topic only when this is
     * non-zero.
     */
    public int subId;
    //标识是否编辑状态
    public boolean dataLoaded;

    /**
     * Current topic labels; it may stay null until edit data, the launch label or the label search
     * result sets it, so readers check for null or empty.
     */
    public List<LabelBo> labelList;

    public LongImageItemAdapter itemAdapter;

    /**
     * Label id from the launch intent; it is compared with originalLabelId, which is read from the
     * same extra, when working out editStatus.
     */
    public int currentLabelId;
    public int originalLabelId;
    /**
     * 1 when content, label, items, images or labels differ from the loaded values, otherwise 0;
     * set by computeEditStatus and sent as the upload's edit flag.
     */
    public int editStatus;

    public String labelName;

    /**
     * Passed through from the launch intent to the upload record unchanged.
     */
    public int syncRecId;

    public ShoppingAroundPresenter presenter;

    //发布时提交的社区数据
    public String albumIdJson;

    //传给社区选择页的社区 id
    public String albumIds;

    @Override
    public void onCommunityVisibilityLoaded(JSONObject data) {
        if (data == null) {
            mRlAddCommunity.setVisibility(View.GONE);
            mLineCommunity.setVisibility(View.GONE);
        } else {
            int code = data.optInt("errorCode", -1);
            if (code != -1) {
                int state = data.optInt("data", -1);
                if (state == 1) {
                    mRlAddCommunity.setVisibility(View.VISIBLE);
                    mLineCommunity.setVisibility(View.VISIBLE);
                } else {
                    mRlAddCommunity.setVisibility(View.GONE);
                    mLineCommunity.setVisibility(View.GONE);
                }
            } else {
                mRlAddCommunity.setVisibility(View.GONE);
                mLineCommunity.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCommunityNotShown() {

    }

    /**
     * Image paths in display order; http entries are already uploaded and anything else is a local
     * file path or a content URI.
     */
    public List<String> imageUrls = new ArrayList<>();
    public List<String> originalImageUrls = new ArrayList<>();
    /**
     * Ids of the linked items, kept parallel to shopItems so the item search page can be told what
     * is already linked.
     */
    public ArrayList<Integer> itemIds = new ArrayList<>();
    public ArrayList<Integer> originalItemIds = new ArrayList<>();
    public List<ShopItemBo> shopItems = new ArrayList<>();
    /**
     * Set only by the text watcher; true while the trimmed text is empty, and it blocks release
     * together with an empty image list.
     */
    public boolean contentEmpty = true;
    public String originalContent;
    public String currentContent;
    public List<LabelBo> originalLabelList = new ArrayList<>();

    public boolean itemFromIntent = false;


    /**
     * Handles updates posted from the community pages. A supplied name list first replaces
     * albumNameList. Type 3 removes the given name, and type 1 renames in place by swapping the
     * old name for the new one at the same index. The label is then redrawn. When the event
     * carries a community map, albumIds is reset: an empty map gives albumIdJson "[]", while a
     * non-empty map rebuilds both strings through buildAlbumJson.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusCommunityBo communityBo) {
        ArrayList<String> nameList = communityBo.getAlbumNameList();
        if (nameList != null && albumNameList != null) {
            albumNameList.clear();
            albumNameList.addAll(nameList);
        }

        if (communityBo.getNotifyType() == 3) {
            if (albumNameList != null && albumNameList.size() > 0) {
                boolean currentHas = albumNameList.contains(communityBo.getAlbumName());
                if (currentHas) {
                    albumNameList.remove(communityBo.getAlbumName());
                }
            }
        }

        // 社区改名：在原位置替换名称
        if (communityBo.getNotifyType() == 1) {
            if (albumNameList != null && albumNameList.size() > 0) {
                // indexOf is taken before the remove so the new name goes back into the old slot;
                // with ["a","b","c"] renaming "b" to "x" gives ["a","x","c"].
                int index = albumNameList.indexOf(communityBo.getAlbumNameCopy());
                if (index != -1) {
                    albumNameList.remove(communityBo.getAlbumNameCopy());
                    albumNameList.add(index, communityBo.getAlbumName());
                }
            }
        }
        //显示
        updateCommunitySign();

        HashMap<Integer, List<Integer>> mInfoList = communityBo.mInfoHP;
        if (mInfoList != null) {
            albumIds = "";
            if (mInfoList.size() > 0) {
                buildAlbumJson(mInfoList);
            } else {
                albumIdJson = "[]";
            }
        }
    }

    /**
     * Reads the adapter's paths so drag reordering counts as a change. It compares sorted item
     * ids, so a different order of the same items is not an edit. Labels take part only when both
     * label lists exist. currentContent must already be set, which matchKeywords does before any
     * publish.
     */
    public final void computeEditStatus() {
        if (materialAdapter != null) {
            imageUrls = materialAdapter.getPaths();
        }
        // Sorts a copy of itemIds so the live list keeps its order; originalItemIds is sorted in
        // place because only this comparison reads its order.
        List<Integer> sortedItemIds = new ArrayList<>(itemIds);
        Collections.sort(sortedItemIds);
        Collections.sort(originalItemIds);
        if (labelList != null && originalLabelList != null) {
            if (!currentContent.equals(originalContent) || currentLabelId != originalLabelId || !sortedItemIds.equals(originalItemIds) || !imageUrls.equals(originalImageUrls) || !labelList.equals(originalLabelList)) {
                editStatus = 1;
            } else {
                editStatus = 0;
            }
        } else {
            if (!currentContent.equals(originalContent) || currentLabelId != originalLabelId || !sortedItemIds.equals(originalItemIds) || !imageUrls.equals(originalImageUrls)) {
                editStatus = 1;

            } else {
                editStatus = 0;
            }
        }
    }

    /**
     * Joins item ids with a trailing separator, e.g. ids 12 and 34 give "12;34;"; trim does not
     * remove the last ';'. An empty or null list gives "".
     */
    public final String joinItemIds() {
        StringBuffer stringBuffer = new StringBuffer();
        if (!CollectionUtils.isEmpty(shopItems)) {
            for (ShopItemBo item : shopItems) {
                stringBuffer.append(item.getItemId()).append(";");

            }
        }
        return stringBuffer.toString().trim();
    }

    /**
     * Same format as joinItemIds but for label ids, e.g. labels 5 and 9 give "5;9;".
     */
    public final String joinLabelIds() {
        StringBuffer stringBuffer = new StringBuffer();
        if (!CollectionUtils.isEmpty(labelList)) {
            for (LabelBo label : labelList) {
                stringBuffer.append(label.getLabelId()).append(";");
            }
        }
        return stringBuffer.toString().trim();
    }

    /**
     * Fetches the hint text shown in mTvMatterNum and the topic id kept in subId. The request runs
     * on the io scheduler and the result is handled on the main thread; on error only a toast is
     * shown, so the hint and subId keep their old values.
     */
    public final void fetchTextNotice() {
        String url = Constants.getTextNoticeUrl();
        Observable
                .create(new ObservableOnSubscribe<TextNoticeBo>() {
                    @Override
                    public void subscribe(ObservableEmitter<TextNoticeBo> emitter) {
                        YJApiNetTools.getInstance().getAsync(url, emitter, TextNoticeBo.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<TextNoticeBo>() {
                    @Override
                    public void doNext(TextNoticeBo textNoticeBo) {
                        if (textNoticeBo != null) {
                            if (textNoticeBo.getData() != null) {
                                mTvMatterNum.setText(textNoticeBo.getData().getTextNotice());
                                subId = textNoticeBo.getData().getSubId();
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        CommonTools.showToastMessage(context, message);
                    }

                });


    }

    @Override
    public String getPageId() {
        return "page-10111";
    }

    /**
     * Fills the screen from the EditMatterBo passed under "intentKey" when an existing post is
     * edited. Each value is copied into both the current and the original field so that an
     * untouched post counts as unedited. It sets dataLoaded, which makes restoreDraft skip, and it
     * rebuilds the two community strings from the saved community ids.
     */
    public final void restoreEditDataFromIntent() {
        EditMatterBo editMatterBo =(EditMatterBo) getIntent().getSerializableExtra("intentKey");
        if (editMatterBo != null && editMatterBo.getData() != null) {
            EditMatterBo.DataBean dataBean = editMatterBo.getData();
            originalContent = currentContent = dataBean.getRecDesc();
            mEtContent.setText(dataBean.getRecDesc());
            // Moves the cursor to the end of the loaded text; a null description would fail here
            // and in the line above.
            mEtContent.setSelection(dataBean.getRecDesc().length());

            if (!CollectionUtils.isEmpty(dataBean.getItemList())) {
                itemIds.clear();
                originalItemIds.clear();
                for (ShopItemBo shopItemBo : dataBean.getItemList()) {
                    itemIds.add(shopItemBo.getItemId());
                    originalItemIds.add(shopItemBo.getItemId());
                }
                shopItems.clear();
                shopItems.addAll(dataBean.getItemList());
                refreshGoodsCountText();
            }

            if (!CollectionUtils.isEmpty(dataBean.getLabelList())) {
                if (labelList == null) {
                    labelList = new ArrayList<>();
                }
                labelList.clear();
                originalLabelList.clear();
                labelList.addAll(dataBean.getLabelList());
                originalLabelList.addAll(dataBean.getLabelList());
                mLableLayout.setLabels(labelList);
            }

            itemAdapter.notifyDataSetChanged();
            imageUrls.clear();
            originalImageUrls.clear();
            imageUrls.addAll(dataBean.getImgList());
            originalImageUrls.addAll(dataBean.getImgList());
            // The adapter is given imageUrls itself, so later edits through the adapter and this
            // field act on one list.
            materialAdapter.setPaths(imageUrls);
            materialAdapter.setEditMatter(true);
            materialAdapter.notifyDataSetChanged();
            refreshReleaseState();
            dataLoaded = true;
            recId = dataBean.getRecId();

            //社区的显示和赋值
            albumNameList = (ArrayList<String>) dataBean.getAlbumNameList();
            if (!EmptyUtils.isEmpty(albumNameList)) {
                if (albumNameList.size() > 0) {
                    updateCommunitySign();
                }
            }

            List<EditMatterBo.DataBean.MinimalistBo> communityIdList = dataBean.getCommunityIdList();
            if (!EmptyUtils.isEmpty(communityIdList)) {
                if (communityIdList.size() > 0) {
                    restoreCommunities(communityIdList);
                }
            }
        }
    }


    @Override
    public void initView() {
        // Registers for community events; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initRecyclerViews();
        // Registers a ShoppingAroundPresenter under code 275 and binds this screen as its view,
        // which is needed before presenter.queryIsShowCommunity at the end.
        initPresenter(275);
        setupListeners();

        restoreEditDataFromIntent();
        //草稿箱
        if (getIntent().getBooleanExtra("isLoadLastData", false)) {
            restoreDraft();
        }
        currentLabelId = getIntent().getIntExtra("labelId", 0);
        originalLabelId = getIntent().getIntExtra("labelId", 0);

        syncRecId = getIntent().getIntExtra("syncRecId", 0);

        ShopItemBo shopItemBo = (ShopItemBo) getIntent().getSerializableExtra("itemBo");

        // An item from the launch intent replaces any loaded items and is recorded as original, so
        // it alone does not mark the post as edited.
        if (shopItemBo != null && shopItemBo.getItemId() != 0) {
            itemFromIntent = true;
            itemIds.clear();
            originalItemIds.clear();
            itemIds.add(shopItemBo.getItemId());
            originalItemIds.add(shopItemBo.getItemId());
            shopItems.clear();
            shopItems.add(shopItemBo);
            refreshGoodsCountText();
            itemAdapter.notifyDataSetChanged();
        }

        labelName = getIntent().getStringExtra("labelName");
        String matterDesc = getIntent().getStringExtra("matterDesc");
        if (!StringUtils.isNullOrEmpty(matterDesc)) {
            mEtContent.setText(matterDesc);
            // setText fires the text watcher, which updates contentEmpty before
            // refreshReleaseState runs below.
            originalContent = matterDesc;
            refreshReleaseState();
        }

        // A launch label replaces any loaded labels only when both its id and name are present.
        if (currentLabelId != 0 && !StringUtils.isNullOrEmpty(labelName)) {
            LabelBo labelBo = new LabelBo();
            labelBo.setLabelId(currentLabelId);
            labelBo.setLabelName(labelName);
            if (CollectionUtils.isEmpty(labelList)) {
                labelList = new ArrayList<>();
            }
            labelList.clear();
            originalLabelList.clear();
            labelList.add(labelBo);
            originalLabelList.add(labelBo);
            mLableLayout.setLabels(labelList);
        }

        Serializable imageUrlsSerializable = getIntent().getSerializableExtra("imageUrls");
        if (imageUrlsSerializable != null) {
            try {
                // The extra is cast to a list of strings; a wrong type is caught and printed, and
                // the images are left unchanged.
                List<String> imageUrlList = (ArrayList<String>) imageUrlsSerializable;
                if (!CollectionUtils.isEmpty(imageUrlList)) {
                    imageUrls.clear();
                    originalImageUrls.clear();
                    imageUrls.addAll(imageUrlList);
                    originalImageUrls.addAll(imageUrlList);
                    materialAdapter.setPaths(imageUrls);
                    materialAdapter.notifyDataSetChanged();
                    refreshReleaseState();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fetchTextNotice();
        presenter.queryIsShowCommunity();
    }

    /**
     * Puts the draft text back and always clears the stored draft text, even when it was empty.
     */
    public final void restoreContent(String matterDesc) {
        if (!StringUtils.isNullOrEmpty(matterDesc)) {
            mEtContent.setText(matterDesc);
            originalContent = matterDesc;
            mEtContent.setSelection(matterDesc.length());
        }
        MarketFoundPreference.getInstance3().save("edit_matter_content_flag", "");
    }

    /**
     * Loads draft images as both current and original, then deletes them from the draft table so
     * they are not restored again.
     */
    public final void restoreImages(List<String> imageUrlList) {
        if (!CollectionUtils.isEmpty(imageUrlList)) {
            imageUrls.clear();
            imageUrls.addAll(imageUrlList);
            originalImageUrls.clear();
            originalImageUrls.addAll(imageUrlList);
            materialAdapter.setPaths(imageUrls);
            materialAdapter.notifyDataSetChanged();
            new EditMatterImageDAO().clearImages();
        }

    }

    /**
     * Loads draft items and rebuilds both id lists from them, then clears the item draft table; an
     * empty list leaves everything unchanged.
     */
    public final void restoreItems(List<ShopItemBo> shopItemBoList) {

        if (!CollectionUtils.isEmpty(shopItemBoList)) {
            shopItems.clear();
            shopItems.addAll(shopItemBoList);
            itemAdapter.notifyDataSetChanged();
            itemIds.clear();
            originalItemIds.clear();
            for (ShopItemBo item : shopItems) {
                itemIds.add(item.getItemId());
                originalItemIds.add(item.getItemId());
            }
            new EditMatterItemDAO().clearItems();
            refreshGoodsCountText();
        }
    }

    /**
     * Restores a draft saved by saveDraftToPrefs. Items and images come from their DAOs, while
     * text and community data come from preferences. It returns at once when edit data was loaded.
     * The community label is restored as the saved display string, not rebuilt from names.
     */
    public final void restoreDraft() {
        if (dataLoaded) {
            return;
        }
        List<ShopItemBo> shopItemBoList = new EditMatterItemDAO().getShopItems();
        List<String> imageUrlList = new EditMatterImageDAO().getImageUrls();

        //获取选中社区需要的title数据
        String matterDesc = MarketFoundPreference.getInstance3().get("edit_matter_content_flag", "");
        String communityFlag = MarketFoundPreference.getInstance3().get("edit_matter_albumId_flag", "");
        // Restored before any restore call so the community page and a later publish see the
        // draft's selection.
        albumIds = MarketFoundPreference.getInstance3().get("edit_matter_albumId_transport_flag", "");
        albumIdJson = MarketFoundPreference.getInstance3().get("edit_matter_albumId", "");

        restoreItems(shopItemBoList);
        restoreImages(imageUrlList);
        restoreContent(matterDesc);
        mTvCommunitySign.setText(communityFlag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> photoList = data.getStringArrayListExtra("data");
                boolean isEmpty = CollectionUtils.isEmpty(imageUrls);
                // The empty check is taken before the append because the adapter is given
                // photoList itself when there were no images yet, and imageUrls otherwise.
                imageUrls.addAll(photoList);
                if (isEmpty) {
                    materialAdapter.setPaths(photoList);
                } else {
                    materialAdapter.setPaths(imageUrls);
                }
                materialAdapter.notifyDataSetChanged();
                refreshReleaseState();
            }

        }

        // 6002 is the code used when opening the item search from mIvGoodsRight; the item is added
        // to both shopItems and itemIds but not to the originals, so it counts as an edit.
        if (requestCode == 6002 && resultCode == RESULT_OK) {
            if (data != null) {
                ShopItemBo item = (ShopItemBo) data.getSerializableExtra("resultItemBo");
                if (item == null) {
                    return;
                }
                shopItems.add(item);
                itemIds.add(item.getItemId());
                refreshGoodsCountText();
                itemAdapter.notifyDataSetChanged();
                refreshReleaseState();
            }
        }

        // Code 2 refreshes the release state even when the result is cancelled; mode 0 is set on
        // the adapter after every accepted pick.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK && data != null) {
                imageUrls.clear();
                List<String> images = data.getStringArrayListExtra("pick_data");
                if (CollectionUtils.isEmpty(images)) {
                    // An empty result clears the adapter's list in place; imageUrls was already
                    // cleared above.
                    materialAdapter.getPaths().clear();
                } else {
                    imageUrls.addAll(images);
                    materialAdapter.setPaths(imageUrls);
                }
                materialAdapter.setMode(0);
                materialAdapter.notifyDataSetChanged();
            }
            refreshReleaseState();
        }

        // 6003 comes from the label search opened by the add-label click; the returned list
        // replaces labelList by reference.
        if (requestCode == 6003 && resultCode == RESULT_OK) {
            if (data != null) {
                labelList = (List<LabelBo>) data.getSerializableExtra("resultLabelList");
                if (originalLabelList == null) {
                    originalLabelList = new ArrayList<>();
                }
                mLableLayout.setLabels(labelList);
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_matter_edit;
    }

    @Override
    public void onBackPressed() {
        YJDialog yjDialog = new YJDialog(this, "确认放弃编辑？", "放弃", "取消");
        yjDialog.setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onConfirmClick() {
                if (!dataLoaded) {
                    saveDraftToPrefs();
                } else {
                    new EditMatterItemDAO().clearItems();
                    new EditMatterImageDAO().clearImages();
                    MarketFoundPreference.getInstance3().save("edit_matter_content_flag", "");
                    MarketFoundPreference.getInstance3().save("edit_matter_albumId_flag", "");
                    MarketFoundPreference.getInstance3().save("edit_matter_albumId_transport_flag", "");
                    MarketFoundPreference.getInstance3().save("edit_matter_albumId", "");
                    finish();
                }
            }

            @Override
            public void onCancelClick() {
            }
        }).setStyle(YJDialog.Style.Style2).show();
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == mEtContent.getId()) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (v.getId() == mNestedScrollView.getId()) {
            float x = event.getRawX();
            float y = event.getRawY();
            if (y > x) {
                CommonTools.hideKeyboard(context, mEtContent);
            }
        }
        return false;
    }

    /**
     * Sets up a 5-column picture grid with 5 dp right and bottom gaps and change animations turned
     * off, and a vertical item list backed by shopItems. The release tag starts at 1, meaning
     * disabled.
     */
    public final void initRecyclerViews() {
        if (mRvPicture.getItemAnimator() != null) {
            ((SimpleItemAnimator) mRvPicture.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mRvPicture.setNestedScrollingEnabled(false);
        mRvAddItem.setNestedScrollingEnabled(false);
        // Nested scrolling is off in both lists so the outer NestedScrollView does all the
        // scrolling.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mRvPicture.setLayoutManager(gridLayoutManager);
        mRvPicture.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = PhoneUtils.dpToPx(context, 5f);
                outRect.right = PhoneUtils.dpToPx(context, 5f);
            }
        });
        materialAdapter = new LongImageEditMatterialAdapter(this);
        mRvPicture.setAdapter(materialAdapter);
        materialAdapter.setPaths(imageUrls);
        materialAdapter.notifyDataSetChanged();

        itemAdapter = new LongImageItemAdapter(context, shopItems, false);
        mRvAddItem.setLayoutManager(new LinearLayoutManager(context));
        mRvAddItem.setAdapter(itemAdapter);

        // Tag 1 means release is blocked and 0 means allowed; refreshReleaseState keeps it in step
        // with the content and images.
        mTvRelease.setTag(1);
    }

    /**
     * Wires release, cancel, drag reordering of pictures, the item add button, the text length
     * limit, the topic link, keyboard hiding, item removal, label adding and the community row. It
     * must run after initRecyclerViews because it uses both adapters.
     */
    public final void setupListeners() {
        CommonTools.setClickListenerWithId(mLayoutRelease, 3, t -> {
            // When blocked, release only shows a toast; otherwise it hides the keyboard and starts
            // the keyword check.
            if ((Integer) mTvRelease.getTag() == 1) {
                CommonTools.showToastMessage(context, "图片和文案不能为空哦");
            } else {
                hideKeyboardAndMatchKeywords();
            }

        });

        CommonTools.setClickListener(mTvCanCel, t -> onBackPressed());

        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                int dragFlags = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Dragging is allowed in all four directions only in a grid layout, and swiping is
                // turned off.
                if (layoutManager instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }
                int swipeFlags = 0;

                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                // Moves the dragged path by swapping neighbours one step at a time. From 1 to 3
                // this swaps 1 with 2 and then 2 with 3, so the path at 1 ends at 3 and the ones
                // between shift back one. The bounds checks skip swaps that would leave the list.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        if (i < materialAdapter.getPaths().size() - 1) {
                            Collections.swap(materialAdapter.getPaths(), i, i + 1);
                        }
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        if (i > 0) {
                            Collections.swap(materialAdapter.getPaths(), i, i - 1);
                        }
                    }
                }
                materialAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);
                }

                super.onSelectedChanged(viewHolder, actionState);
            }

            // After a drop it resets alpha and background and redraws the whole grid so every cell
            // shows its new position.
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                try {
                    viewHolder.itemView.setAlpha(1f);
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);

                    materialAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // Fades the item as it moves sideways; dX equal to half the width gives alpha
                    // 0.5.
                    float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                    viewHolder.itemView.setAlpha(alpha);
                    viewHolder.itemView.setTranslationX(dX);
                } else {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }
        }).attachToRecyclerView(mRvPicture);


        keyboardListener = new KeyboardChangeListener(this);
        keyboardListener.setKeyBoardListener(this);
        CommonTools.setClickListener(mIvGoodsRight, t -> {
            // Ten linked items is the cap; below it the search opens with code 6002 and the ids
            // already linked.
            if (!CollectionUtils.isEmpty(shopItems) && shopItems.size() >= 10) {
                CommonTools.showToastMessage(context, "最多关联10个商品哦");
            } else {
                ACTLaunch.getInstance().openEditMaterialSearch(activity, 6002, 3, itemIds);
            }
        });

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length check uses the trimmed text but deletes from index 2000 of the raw
                // text; the delete changes the Editable and so runs this watcher again with the
                // shorter text.
                String content = s.toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (content.length() > 2000) {
                        CommonTools.showToastMessage(context, "最多2000哦");
                        s.delete(2000, s.length());
                    }
                    contentEmpty = false;
                } else {
                    contentEmpty = true;
                }
                refreshReleaseState();
            }
        });

        CommonTools.setClickListener(mTvSub, t -> {
            if (subId != 0) {
                ACTLaunch.getInstance().openSpecialTopicById(subId + "");
            }
        });

        mEtContent.setOnTouchListener(this);
        mNestedScrollView.setOnTouchListener(this);


        CommonTools.setClickListener(mContentLayout, t -> {
            CommonTools.hideKeyboard(context, mEtContent);
        });

        if (itemAdapter != null) {
            // On removal the item id at the same position is dropped when it exists; the goods
            // count is then redrawn from shopItems.
            itemAdapter.setRemoveCallback(new LongImageItemAdapter.RemoveItemOnCallback() {
                @Override
                public void onItemRemoved(int pos) {
                    materialAdapter.notifyDataSetChanged();
                    if (!CollectionUtils.isEmpty(itemIds) && itemIds.size() > pos) {
                        itemIds.remove(pos);
                    }
                    refreshGoodsCountText();
                }
            });
        }

        mLableLayout.setOnAddLableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three labels is the cap. The current labels are posted as a sticky event before
                // the search page opens, so that page can read them; with no labels nothing is
                // posted.
                if (!CollectionUtils.isEmpty(labelList)) {
                    if (labelList.size() >= 3) {
                        CommonTools.showToastMessage(context, "最多参与3个话题哦");
                        return;
                    }
                    EventBus.getDefault().postSticky(labelList);
                }
                RouteActivityLaunch.getInstance().openMaterialSearch(activity, 4, 0, 6003);
            }
        });

        // Opens community selection with the post id, the chosen ids string, and 1 when editing an
        // existing post or 0 for a new one.
        CommonTools.setClickListenerWithId(mRlAddCommunity, 1, v ->
                RouteActivityLaunch.getInstance().openCommunity(recId, albumIds, dataLoaded ? 1 : 0)
        );

    }

    public final void initPresenter(int code) {
        addPresenter(code, new ShoppingAroundPresenter(context, code));
        presenter = getPresenter(code, ShoppingAroundPresenter.class);
        presenter.putView(code, this);
    }

    /**
     * Stores the trimmed text in currentContent, which computeEditStatus needs, and posts it for a
     * keyword check. When the server flags matched words, the text is shown with those words in
     * the highlight colour plus the server's tip, and nothing is published. Otherwise
     * publishMatter runs. A request error only shows a toast.
     */
    public final void matchKeywords() {
        currentContent = mEtContent.getText().toString().trim();
        String url = Constants.getMatchedMaterialKeyWordsUrl();
        HashMap<String, String> params = new HashMap<>();
        params.put("sourceStr", currentContent);
        Observable
                .create(new ObservableOnSubscribe<MatchedMaterialKeyWordBo>() {
                    @Override
                    public void subscribe(ObservableEmitter<MatchedMaterialKeyWordBo> emitter) {
                        YJApiNetTools.getInstance().postMapAsync(url, params, emitter, MatchedMaterialKeyWordBo.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<MatchedMaterialKeyWordBo>() {
                    @Override
                    public void doNext(MatchedMaterialKeyWordBo matchedMaterialKeyWordBo) {
                        if (matchedMaterialKeyWordBo.getData().getExistKeyWordsFlag() == 1) {
                                mEtContent.setText(KeywordUtil.highlightKeywords(Cxt.getColor(R.color.text_F10D3B), mEtContent.getText().toString().trim(), matchedMaterialKeyWordBo.getData().getMatchResultList()));
                                CommonTools.showToastMessage(context, matchedMaterialKeyWordBo.getData().getTipsMsg());
                                CommonTools.hideKeyboard(context, mEtContent);
                                // Setting highlighted text moves the cursor, so it is put back at
                                // the end.
                                mEtContent.setSelection(mEtContent.getText().toString().trim().length());
                        } else {
                            publishMatter();
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        CommonTools.showToastMessage(context, message);
                    }
                });
    }

    /**
     * Queues the post for upload. Empty text stops with a toast. The record is filled with the
     * text, joined item and label ids, post ids, edit flag and community JSON. Any local image
     * with a readable QR code stops the publish. Remaining images become a ';'-joined path string.
     * On a successful save it opens the user center and finishes; an SQLException is only logged,
     * and the screen stays open.
     */
    public final void publishMatter() {
        String content = mEtContent.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(content)) {
            CommonTools.showToastMessage(this, "图片和文案不能为空");
            return;
        }
        computeEditStatus();
        uploadVo = new UploadPicturesOrVideoVO();
        uploadVo.setYjserver(0);
        uploadVo.setWiter(content);
        uploadVo.setImguploadvalstatus(0);
        uploadVo.setVideouploadvalstatus(0);
        uploadVo.setUploadvalue(0);
        uploadVo.setRecommendationType(1);
        uploadVo.setMoreItemId(joinItemIds());
        uploadVo.setMoreLabelId(joinLabelIds());
        uploadVo.setRecId(recId);
        uploadVo.setSyncRecId(syncRecId);
        uploadVo.setIsEdit(editStatus);
        //新增社区的传递参数
        uploadVo.setAlbumId(albumIdJson);

        // Only local images are scanned, since paths starting with http are already on the server.
        for (String path : imageUrls) {
            if (!StringUtils.isNullOrEmpty(path) && !path.startsWith("http")) {
                String qrCode = QrCodeUtil.getInstance().decodeQrCode(path);
                if (!TextUtils.isEmpty(qrCode)) {
                    CommonTools.showToastMessage(context, "不能发布含有二维码的图片");
                    return;
                }
            }
        }
        uploadVo.setVideourl("");
        uploadVo.setIsimgurl(true);
        StringBuilder imgurl = new StringBuilder();
        List<String> imgurls = materialAdapter.getPaths();
        for (int i = 0; i < imgurls.size(); i++) {
            String path = imgurls.get(i);
            if (!StringUtils.isNullOrEmpty(path)) {
                if (path.startsWith("http")) {
                    imgurl.append(path);
                    imgurl.append(";");
                } else {
                    try {
                        // Paths starting with '/' are treated as file paths and anything else is
                        // parsed as a URI. The copy goes into the images directory, and its
                        // absolute path is what gets uploaded. A failed copy is printed and that
                        // image is left out of the string.
                        File f = FileUtils.copyUriToDirectory(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path), FileUtils.getImagesDir());
                        imgurl.append(f.getAbsolutePath());
                        imgurl.append(";");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        //清空社区相关缓存
        MarketFoundPreference.getInstance3().save("edit_matter_albumId_flag", "");
        MarketFoundPreference.getInstance3().save("edit_matter_albumId_transport_flag", "");
        MarketFoundPreference.getInstance3().save("edit_matter_albumId", "");

        uploadVo.setImgurl(imgurl.toString());
        uploadVo.setEditWenAnType(3);
        UploadPicturesOrVideoDAO uploadDao = new UploadPicturesOrVideoDAO();
        try {
            if (uploadVo != null) {
                uploadDao.save(uploadVo);
                int obletoUserId = BoHelp.getInstance().getConsumerId();
                ACT_UserCenter.startWithType(context, obletoUserId, recId, 2);
                finish();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            YjLog.appInfoLog("ACT_MatterEdit", e);
        }

    }


    /**
     * Hides the keyboard before the keyword request so a highlighted result is not covered.
     */
    public final void hideKeyboardAndMatchKeywords() {
        CommonTools.hideKeyboard(context, mEtContent);
        matchKeywords();
    }

    /**
     * Saves items and images to their draft tables and the text, cut to 2000 characters, to
     * preferences. It then finishes. The two community strings are saved only when the text is not
     * empty; the community display string is already stored by updateCommunitySign.
     */
    public final void saveDraftToPrefs() {
        if (!CollectionUtils.isEmpty(shopItems)) {
            EditMatterItemDAO dao = new EditMatterItemDAO();
            for (ShopItemBo item : shopItems) {
                dao.saveItem(item);
            }
        }

        if (!CollectionUtils.isEmpty(imageUrls)) {
            new EditMatterImageDAO().saveImages(imageUrls);
        }

        String content = mEtContent.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            if (content.length() >= 2000) {
                content = content.substring(0, 2000);
            }
            MarketFoundPreference.getInstance3().save("edit_matter_content_flag",
                    content);
            MarketFoundPreference.getInstance3().save("edit_matter_albumId_transport_flag"
                    , albumIds);
            MarketFoundPreference.getInstance3().save("edit_matter_albumId"
                    , albumIdJson);
        }
        finish();
    }

    public ArrayList<String> albumNameList = new ArrayList<>();
    /**
     * Suffix added to shortened community labels.
     */
    public String ellipsis = "...";

    /*
     显示社区
     */
    public final void updateCommunitySign() {
        // One name is cut to 9 characters plus the suffix, and the full name is stored in
        // preferences. Several names are joined with a trailing comma, and the joined string is
        // cut to 10 characters plus the suffix before it is stored. For example, "ab" and "cd"
        // give "ab,cd,", which is short enough to stay whole. No names clears the label only.
        if (albumNameList != null && albumNameList.size() > 0) {
            if (albumNameList.size() == 1) {
                String name = albumNameList.get(0);
                //存入数据
                MarketFoundPreference.getInstance3().save("edit_matter_albumId_flag",
                        name);
                if (name.length() > 9) {
                    name = name.substring(0, 9) + ellipsis;
                }
                mTvCommunitySign.setText(name);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < albumNameList.size(); i++) {
                    stringBuilder.append(albumNameList.get(i));
                    stringBuilder.append(",");
                }
                String contents = stringBuilder.toString();
                if (contents.length() > 10) {
                    contents = contents.substring(0, 10) + ellipsis;
                }
                //存入数据
                MarketFoundPreference.getInstance3().save("edit_matter_albumId_flag",
                        contents);
                mTvCommunitySign.setText(contents);
            }
        } else {
            mTvCommunitySign.setText("");
        }
    }

    /**
     * Shows the linked count out of 10 and swaps the add icon to its disabled drawable once 10
     * items are linked.
     */
    public final void refreshGoodsCountText() {
        if (!CollectionUtils.isEmpty(shopItems)) {
            if (shopItems.size() >= 10) {
                mIvGoodsRight.setBackgroundResource(R.drawable.icon_non_add_item_right);
            } else {
                mIvGoodsRight.setBackgroundResource(R.drawable.icon_add_item_right);
            }
            mTvAddNum.setText("添加关联商品(" + shopItems.size() + "/10)");
        } else {
            mTvAddNum.setText("添加关联商品(" + "0" + "/10)");
            mIvGoodsRight.setBackgroundResource(R.drawable.icon_add_item_right);
        }
    }

    /**
     * Release is allowed only with non-empty text and at least one image; the tag and the text
     * colour change together.
     */
    public final void refreshReleaseState() {
        if (contentEmpty || CollectionUtils.isEmpty(imageUrls)) {
            mTvRelease.setTag(1);
            mTvRelease.setTextColor(Cxt.getColor(R.color.yj_market_bg_4cf10d3b));
        } else {
            mTvRelease.setTag(0);
            mTvRelease.setTextColor(Cxt.getColor(R.color.text_F10D3B));
        }
    }

    /**
     * 社区修改结果集统一处理
     */
    public final void restoreCommunities(List<EditMatterBo.DataBean.MinimalistBo> communityIdList) {

        StringBuilder ids = new StringBuilder();
        StringBuilder builder = new StringBuilder();

        //重组 albumIds 和 albumIdJson
        builder.append("[");
        for (int i = 0; i < communityIdList.size(); i++) {
            builder.append(communityIdList.get(i).toString() + ",");

            //根据；拆分成多条数据
            String[] idsArr = communityIdList.get(i).getAlbumId().split(";");

            for (int j = 0; j < idsArr.length; j++) {
                String id = idsArr[j];
                if (id != null && !"".equals(id)) {
                    ids.append(idsArr[j] + ",");
                }
            }
        }
        albumIdJson = builder.toString();
        // Drops the comma after the last entry before closing the bracket.
        albumIdJson = albumIdJson.substring(0, albumIdJson.length() - 1);
        albumIdJson = albumIdJson + "]";

        albumIds = ids.toString();
        albumIds = albumIds.substring(0, albumIds.length());
    }

    /**
     * Turns the community-to-albums map into albumIdJson and albumIds. Each entry with at least
     * one album becomes {communityId:"key",albumId:"a;b;"}, and entries with an empty list are
     * skipped. For example, {7:[3,5]} gives [{communityId:"7",albumId:"3;5;"}] and albumIds
     * "3,5,". Order follows the map's iteration order.
     */
    public final void buildAlbumJson(HashMap<Integer, List<Integer>> mInfoList) {
        Iterator it = mInfoList.entrySet().iterator();
        StringBuilder builder = new StringBuilder();
        //albumIds 存放最后结果集
        StringBuilder ids = new StringBuilder();
        builder.append("[");
        while (it.hasNext()) {
            Map.Entry<Integer, List<Integer>> entry = (Map.Entry<Integer, List<Integer>>) it.next();
            Integer key = entry.getKey();
            List<Integer> value = entry.getValue();

            if (value.size() > 0) {
                //添加分隔符
                if (builder.length() > 10) {
                    builder.append(",");
                }
                //存入数据
                builder.append("{");
                builder.append("communityId");
                builder.append(":");
                builder.append("\"" + key + "\"");
                builder.append(",");
                //存入选中的社区id
                builder.append("albumId");
                builder.append(":");
                builder.append("\"");
                for (int i = 0; i < value.size(); i++) {
                    Integer pos = value.get(i);
                    builder.append(pos + ";");
                    ids.append(pos + ",");
                }
                builder.append("\"");
                builder.append("}");
            }
        }
        builder.append("]");

        albumIdJson = builder.toString();

        albumIds = ids.toString();
        albumIds = albumIds.substring(0, albumIds.length());
    }

    /**
     * Opens the editor with an image list, starting text, a single linked item and a post id to
     * pass on to the upload.
     */
    public static void launchWithItemAndDesc(@NonNull Context context, int syncRecId, ArrayList<String> path, String matterDesc, ShopItemBo editMatterItemBo) {
        Intent i = new Intent(context, ACT_MatterEdit.class);
        i.putExtra("syncRecId", syncRecId);
        i.putExtra("matterDesc", matterDesc);
        i.putExtra("itemBo", editMatterItemBo);
        i.putStringArrayListExtra("imageUrls", path);
        context.startActivity(i);
    }


    /**
     * Opens the editor with images and, when the flag is true, a request to restore the last saved
     * draft.
     */
    public static void launchWithLastData(@NonNull Context context, boolean isLoadLastData, ArrayList<String> path) {
        Intent i = new Intent(context, ACT_MatterEdit.class);
        i.putExtra("isLoadLastData", isLoadLastData);
        i.putStringArrayListExtra("imageUrls", path);
        context.startActivity(i);
    }


    /**
     * Like launchWithLastData, but also passes a topic label that becomes the only starting label
     * when both its id and name are set.
     */
    public static void launchWithLabel(@NonNull Context context, boolean isLoadLastData, ArrayList<String> path, int labelId, String labelName) {
        Intent i = new Intent(context, ACT_MatterEdit.class);
        i.putExtra("isLoadLastData", isLoadLastData);
        i.putExtra("labelId", labelId);
        i.putExtra("labelName", labelName);
        i.putStringArrayListExtra("imageUrls", path);
        context.startActivity(i);
    }
}
