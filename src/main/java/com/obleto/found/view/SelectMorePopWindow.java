/*
 * Builds a full-screen bottom popup of actions on one piece of content: collect or uncollect,
 * report, edit, delete, reprint, delete a reprint, and remove from an album. Callers set context
 * through the setters, such as album id, album mode, item id, community flag and user text, and
 * then call one of the showMenu overloads. For another user's content, showMenu shows the popup
 * only once a collect-state request returns. Each button runs a network call on the io scheduler
 * and handles the result on the main thread. Success toasts and posts an EventBus event so other
 * screens refresh.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.found.ui.matteredit.dialog.EditMatterDailog;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.comm.share.RouteActivityLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusCommunityBo;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 发现-文案作品删除收藏操作弹框
 */
public class SelectMorePopWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * Action buttons bound in initView; showMenu and loadFavoriteState only switch their
     * visibility, so the popup instance can be reused for different content.
     */
    private TextView collectButton;
    private TextView whistleButton;
    private TextView editButton;
    private TextView deleteButton;
    private TextView cancelButton;
    private TextView reprintedButton;
    private TextView deleteReprintedButton;
    /**
     * Content id for the current menu; it goes into every request URL and refresh event built
     * here.
     */
    private int contentId;
    /**
     * Source id passed to showMenu; it goes into the collect and edit calls and is also the type
     * value that deleteMatter and deleteReprint switch on.
     */
    private int sourceId;
    /**
     * Reprint record id from showMenu; it picks the record in deleteReprint's URL and event and is
     * passed to removeFromAlbum.
     */
    private int reprintId;
    private int ownerId;
    /**
     * Set through setIsFromCommunity; together with VIP status it hides the collect button and
     * picks the community tracking events.
     */
    private boolean isFromCommunity;
    /**
     * Holds showMenu's isSpecial argument, which is forwarded to the edit launch check.
     */
    private boolean isFromPersonal;
    /**
     * Page type from showMenu; values 12, 13 and 14 change which buttons show, and it is sent with
     * the delete request.
     */
    private int pageType;
    /**
     * Set only through setAlbumMode, not by showMenu's albumMode parameter; value 1 shows the
     * remove-from-album button on page type 14.
     */
    private int albumMode;
    private int selectedIndex;
    /**
     * Filled from the collect-state response and read by toggleCollect to choose between adding
     * and cancelling a collect.
     */
    private boolean isCollected = false;
    private UserTextBo userText;//文案
    /**
     * Starts empty so the community tracking maps always get a non-null sub_page_id.
     */
    private String subPageId = "";
    private TextView deleteAlbumButton;
    private int itemId;
    private int albumId;
    private int recAlbumId;

    public void setSubPageId(String subPageId) {
        this.subPageId = subPageId;
    }

    /**
     * Sizes the popup to match the parent in both directions, so with the mask layer it covers the
     * screen and the layout places the buttons.
     */
    public SelectMorePopWindow(Activity mActivity) {
        super(mActivity, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_select_more;
    }

    @Override
    public void initView(GenericViewHolder genericViewHolder) {
        reprintedButton = genericViewHolder.findTextView(R.id.tv_reprinted);
        deleteAlbumButton = genericViewHolder.findTextView(R.id.tv_delete_album);

        reprintedButton.setOnClickListener(this);
        deleteAlbumButton.setOnClickListener(this);

        collectButton = genericViewHolder.findTextView(R.id.tv_collect);
        collectButton.setOnClickListener(this);
        whistleButton = genericViewHolder.findTextView(R.id.tv_whistle_blowing);
        whistleButton.setOnClickListener(this);

        editButton = genericViewHolder.findTextView(R.id.tv_edit);
        editButton.setOnClickListener(this);
        deleteButton = genericViewHolder.findTextView(R.id.tv_delete);
        deleteButton.setOnClickListener(this);
        deleteReprintedButton = genericViewHolder.findTextView(R.id.tv_delete_reprinted);
        deleteReprintedButton.setOnClickListener(this);
        cancelButton = genericViewHolder.findTextView(R.id.tv_cancle);
        cancelButton.setOnClickListener(this);
        setAnimationStyle(R.style.itemlist_style);

        // Touches outside the popup do not dismiss it, so the user leaves through a button or the
        // cancel entry.
        setOutsideTouchable(false);
    }

    /**
     * 简单菜单的展示
     *
     * @param view
     * @param ownerId
     * @param isMyself
     * @param contentId
     * @param sourceId
     * @param isSpecial
     */
    public void showMenuSimple(View view, int ownerId, boolean isMyself, int contentId, int sourceId, boolean isSpecial) {
        // Uses page type -1, which matches none of the special cases 12, 13 or 14.
        showMenuWithDefaults(view, ownerId, isMyself, contentId, sourceId, isSpecial, -1);
    }

    /**
     * 带默认值的菜单展示
     *
     * @param view
     * @param ownerId
     * @param isMyself
     * @param contentId
     * @param sourceId
     * @param isSpecial
     * @param pageType
     */
    public void showMenuWithDefaults(View view, int ownerId, boolean isMyself, int contentId, int sourceId, boolean isSpecial, int pageType) {
        // Defaults: not reprinted (0), no sponsor or record id (-1), album mode -1 and status -1,
        // so no reprint or album-specific buttons appear.
        showMenu(view, ownerId, isMyself, contentId, sourceId, isSpecial, pageType, 0, -1, -1, -1, -1);
    }

    /**
     * 菜单的展示
     *
     * @param view               View
     * @param ownerId            作者ID
     * @param isMyself           是否是作者
     * @param contentId          素材ID
     * @param sourceId           来源ID
     * @param isSpecial          是否是特殊素材(非VIP用户)
     * @param pageType           页面类型
     * @param isReprinted        是否转载
     * @param reprintedSponsorId 转载发起者
     * @param reprintedRecordId  转载记录ID
     * @param albumMode          显示模式
     * @param status             状态
     */
    public void showMenu(View view, int ownerId, boolean isMyself, int contentId, int sourceId, boolean isSpecial, int pageType, int isReprinted, int reprintedSponsorId, int reprintedRecordId, int albumMode, int status) {
        // Stores the request ids in fields first, because click handlers and the async
        // collect-state callback read them later; the status parameter is not read.
        this.ownerId = ownerId;
        int userId = BoHelp.getInstance().getConsumerId();
        this.contentId = contentId;//作品Id
        this.sourceId = sourceId;//模块Id
        this.isFromPersonal = isSpecial;//vip
        this.pageType = pageType;
        this.reprintId = reprintedRecordId;//转载记录ID
        // The owner branch shows the popup at once at the bottom of the decor view, while for
        // other users the popup appears only from loadFavoriteState's callback.
        if (ownerId == userId) {//作者自己
            // This check uses the albumMode parameter; in owner mode 2, edit and delete stay
            // hidden.
            if (albumMode == 2) {
                //隐藏编辑按钮、删除按钮
                editButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            }
            //隐藏收藏、举报
            collectButton.setVisibility(View.GONE);
            whistleButton.setVisibility(View.GONE);
            if (!mActivity.isFinishing()) {
                View parent = mActivity.getWindow().getDecorView();
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        } else {
            // Asynchronous; the visibility changes below run first, and the response then
            // overrides edit, delete, report and, except on page 14, collect before showing.
            loadFavoriteState(view, contentId, sourceId, isMyself, pageType);
        }
        //是否转载素材
        if (isReprinted == 1) {
            reprintedButton.setVisibility(View.VISIBLE);
        } else {
            reprintedButton.setVisibility(View.GONE);
        }
        //转载列表不显示删除按钮
        if (13 == pageType) {
            deleteButton.setVisibility(View.GONE);
        }
        // Page 12 with another user's content limits the menu to collect, which is hidden only for
        // a VIP user opened from the community.
        if (12 == pageType && ownerId != userId) {//无作者素材(列表页面只显示收藏)
            //显示或者隐藏收藏
            if (Authentication.getInstance().isVip() && isFromCommunity) {
                collectButton.setVisibility(View.GONE);
            } else {
                collectButton.setVisibility(View.VISIBLE);
            }
            //隐藏删除、编辑
            deleteButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            //隐藏举报、删除转载
            whistleButton.setVisibility(View.GONE);
            deleteReprintedButton.setVisibility(View.GONE);
        }
        // Page 14 is the album case; delete is hidden in every path, and mode 2 (from the
        // parameter) separates the reprint sponsor, who gets no actions, from other users, who may
        // collect and report.
        if (14 == pageType) {
            //如果是转载
            if (albumMode == 2) {
                deleteButton.setVisibility(View.GONE);
                if (reprintedSponsorId == userId) {//当前用户为转载发起者
                    deleteReprintedButton.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                    collectButton.setVisibility(View.GONE);
                    whistleButton.setVisibility(View.GONE);
                } else {
                    deleteReprintedButton.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                    if (Authentication.getInstance().isVip() && isFromCommunity) {
                        collectButton.setVisibility(View.GONE);
                    } else {
                        collectButton.setVisibility(View.VISIBLE);
                    }
                    whistleButton.setVisibility(View.VISIBLE);
                }
            } else {
                deleteButton.setVisibility(View.GONE);
                if (ownerId != userId) {
                    deleteReprintedButton.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                } else {
                    deleteReprintedButton.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                    collectButton.setVisibility(View.GONE);
                    whistleButton.setVisibility(View.GONE);
                }
            }
            // This reads the field set by setAlbumMode, not the parameter; for example
            // setAlbumMode(1) and then showMenu(..., pageType 14, ..., albumMode -1, ...) shows
            // the remove entry.
            if (1 == this.albumMode) {//显示时，提供移除入口
                deleteAlbumButton.setVisibility(View.VISIBLE);
            } else {
                deleteAlbumButton.setVisibility(View.GONE);
            }
        }
        // Records the load of this popup under page id 10176 on every showMenu call.
        YJReportTrack.trackTabLoad("10176", false);
        YJReportTrack.trackPageOperation("10176", "内容详情更多弹窗");
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_collect) {//收藏
            toggleCollect();
        } else if (view.getId() == R.id.tv_edit) {//重新编辑
            // Page source 10008 adds a content-handling track event with item, content and owner
            // ids before the common operation event.
            if (YJReportTrack.getPageSource().equals("10008")) {
                YJReportTrack.trackDealMatterDefault("23", "编辑素材", itemId + "", contentId + "", ownerId + "");
            }
            YJReportTrack.trackOperation("btn_重新编辑","内容详情更多弹窗");

            // Tips-video text takes a separate edit flow; a null userText, from setUserText never
            // being called, falls through to the route launcher.
            if (userText != null && userText.isTipsVideo()) {
                ActMarketLaunch.getInstance().checkBlackAndLoadDialog(mActivity, contentId, 2, false, userText.getIsNew(), userText.getIsSupport());
            } else {
                // The Action runs only if the launcher's check lets it, and then opens the edit
                // dialog.
                RouteActivityLaunch.getInstance().checkBlackAndLaunch(mActivity,contentId, sourceId, isFromPersonal, new Action() {
                    @Override
                    public void run() throws Exception {
                        new EditMatterDailog(mActivity).checkAndShow();
                    }
                });
            }
        } else if (view.getId() == R.id.tv_whistle_blowing) {//举报
            RouteActivityLaunch.getInstance().openWhistleblowingForUser(contentId, ownerId, sourceId);
            // Community entry reports a keyed map event with content, item and sub-page ids; other
            // entries log a plain button operation.
            if (isFromCommunity) {
                Map<String, String> map = new HashMap<>();
                map.put("content_id", contentId + "");
                map.put("item_id", itemId + "");
                map.put("sub_page_id", subPageId);
                YJReportTrack.trackOthersMap("10008", "23517", "素材圈-举报", map);
            } else {
                YJReportTrack.trackOperation("btn_举报", "内容详情更多弹窗");
            }
        } else if (view.getId() == R.id.tv_delete) {//删除
            if (YJReportTrack.getPageSource().equals("10008")) {
                YJReportTrack.trackDealMatterDefault("23", "删除素材", itemId + "", contentId + "", ownerId + "");
            }
            YJReportTrack.trackOperation("btn_删除","内容详情更多弹窗");

            new YJDialog(mActivity).setContentText("是否删除此素材")
                    .setCancelText("取消")
                    .setConfirmText("删除")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onConfirmClick() {
                            // sourceId is passed as the type argument, so for example sourceId 1
                            // refreshes the in-progress list and any other value refreshes the
                            // text library.
                            deleteMatter(sourceId);
                        }
                    })
                    .showWithStyle(YJDialog.Style.Style2);
        } else if (view.getId() == R.id.tv_cancle) {//取消
            YJReportTrack.trackOperation("btn_取消","内容详情更多弹窗");

        } else if (view.getId() == R.id.tv_reprinted) {//转载
            reprintMatter();
        } else if (view.getId() == R.id.tv_delete_reprinted) {//删除转载素材
            YJReportTrack.trackOperation("btn_删除此转载","内容详情更多弹窗");

            new YJDialog(mActivity).setContentText("是否删除该内容？")
                    .setCancelText("取消")
                    .setConfirmText("删除")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onConfirmClick() {
                            // Same type rule as delete; the reprint record removed comes from the
                            // reprintId field, not from this argument.
                            deleteReprint(sourceId);
                        }
                    })
                    .showWithStyle(YJDialog.Style.Style2);
        } else if (view.getId() == R.id.tv_delete_album) {//从专辑中移除
            if (YJReportTrack.getPageSource().equals("10008")) {
                YJReportTrack.trackDealMatterDefault("23", "删除素材", itemId + "", contentId + "", ownerId + "");
            }
            YJReportTrack.trackOperation("btn_删除","内容详情更多弹窗");
            new YJDialog(mActivity).setContentText("确认内容从该专辑中移除？")
                    .setCancelText("再想想")
                    .setConfirmText("确认移除")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            // All three arguments are current field values, captured when the user
                            // confirms.
                            removeFromAlbum(albumId, reprintId, contentId);
                        }
                    }).showWithStyle(YJDialog.Style.Style2);
        }
        // Runs after every branch, so the popup closes on any button press, while a confirmation
        // dialog stays on screen.
        dismiss();
    }

    /**
     * 删除转载
     *
     * @param type
     */
    private void deleteReprint(final int type) {
        // The URL is built from the reprintId field before subscribing, so it names the record
        // shown when delete was confirmed.
        final String url = BaseYJConstants.deleteTextReprintUrl(reprintId);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) {
                // Runs on the io scheduler; the emitter receives the raw response string, which
                // BaseJsonSubscriber hands to doNext as a JSONObject.
                YJApiNetTools.getInstance().getStringSimple(url, subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>(){

                    @Override
                    public void doNext(JSONObject json) {
                        CommonTools.showToastMessage(mActivity,"删除成功");
                        EventBusBo bo=new EventBusBo();

                        // type 1 sets the in-progress refresh flag and other values set the
                        // text-library flag; the event also carries the reprint flag and id so
                        // listeners can drop that record.
                        if (type == 1) {//刷新工作中
                            bo.setRefreshDeleteItemMatter(true);
                        } else {//刷新文安库
                            bo.setRefreshDeleteWenAn(true);
                        }
                        bo.setIsReprinted(1);//已转载
                        bo.setDeleteReprintId(reprintId);// 转载id
                        EventBus.getDefault().post(bo);
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        CommonTools.showToastMessage(mActivity, errorMsg);
                    }
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        doNextError(-1, error.getMessage());
                    }
                });



    }

    /**
     * 判断素材是否收藏
     *
     * @param view              View
     * @param parentId          素材ID
     * @param contentId         来源ID
     * @param isCollectDisplay  为 true 时隐藏举报
     * @param specialDealStatus 页面类型
     */
    private void loadFavoriteState(final View view, final int parentId, final int contentId, final boolean isCollectDisplay, int specialDealStatus) {
        // Called with (contentId, sourceId), so parentId holds the content id and this method's
        // contentId holds the source id when the URL is built.
        final String url = Constants.getUserTextCollectFlagUrl(parentId, contentId);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) {
                YJApiNetTools.getInstance().getStringSimple(url, subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>(){

                    @Override
                    public void doNext(JSONObject json) {
                        // Another user's content never offers edit or delete here; report is
                        // hidden on page 12, follows isCollectDisplay on pages other than 14, and
                        // on page 14 keeps what showMenu set.
                        editButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                        if (12 == specialDealStatus) {
                            whistleButton.setVisibility(View.GONE);
                        } else if (14 != specialDealStatus) {
                            whistleButton.setVisibility(isCollectDisplay ? View.GONE : View.VISIBLE);
                        }

                        // Album page 14 decides the remove entry from the albumMode field, as
                        // showMenu does.
                        if (14 == specialDealStatus) {
                            deleteButton.setVisibility(View.GONE);
                            if (1 == albumMode) {
                                deleteAlbumButton.setVisibility(View.VISIBLE);
                            } else {
                                deleteAlbumButton.setVisibility(View.GONE);
                            }
                        }
                        try {
                            // A data value of 1 means collected and any other integer means not
                            // collected; for example data 0 sets the label to collect.
                            int data = json.getInt("data");
                            isCollected = data == 1 ? true : false;
                            // Page 14 keeps the collect visibility chosen in showMenu, but the
                            // label below is still updated from the response.
                            if (14 != specialDealStatus) {
                                if ( Authentication.getInstance().isVip() && isFromCommunity) {
                                    collectButton.setVisibility(View.GONE);
                                } else {
                                    collectButton.setVisibility(View.VISIBLE);
                                }
                            }
                            if (isCollected) {
                                collectButton.setText("取消收藏");
                            } else {
                                collectButton.setText("收藏");
                            }
                        } catch (JSONException e) {
                            // A response without an integer data field hides collect, since its
                            // state is unknown, and the popup is still shown below.
                            collectButton.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                        // Shows only while the activity is alive, so a late response after the
                        // activity finishes does not attach a popup.
                        if (!mActivity.isFinishing()) {
                            View parent = mActivity.getWindow().getDecorView();
                            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        editButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                        collectButton.setVisibility(View.GONE);
                        if (12 == specialDealStatus) {
                            whistleButton.setVisibility(View.GONE);
                        } else {
                            whistleButton.setVisibility(isCollectDisplay ? View.GONE : View.VISIBLE);
                        }


                        if (14 == specialDealStatus) {
                            deleteButton.setVisibility(View.GONE);
                            if (1 == albumMode) {
                                deleteAlbumButton.setVisibility(View.VISIBLE);
                            } else {
                                deleteAlbumButton.setVisibility(View.GONE);
                            }
                        }
                        if (!mActivity.isFinishing()) {
                            // The error path anchors the popup to the view passed in, not to the
                            // decor view.
                            showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        }
                    }
                });


    }

    /**
     * 收藏/取消收藏
     */
    private void toggleCollect() {
        // Tracking runs before the request and uses the current isCollected to tell add from
        // cancel, so the logged action matches the URL chosen below.
        if (YJReportTrack.getPageSource().equals("10008")) {
            if (isCollected) {
                YJReportTrack.trackDealMatterDefault("43", "取消收藏素材", itemId + "", contentId + "", ownerId + "");
            } else {
                YJReportTrack.trackDealMatterDefault("21", "收藏素材", itemId + "", contentId + "", ownerId + "");
            }
        }
        if (isCollected) {
            YJReportTrack.trackOperation("btn_取消收藏","内容详情更多弹窗");
        } else {
            YJReportTrack.trackOperation("btn_收藏","内容详情更多弹窗");
        }
        // The community collect event is logged only when adding a collect, never when cancelling.
        if (isFromCommunity && !isCollected) {
            Map<String, String> map = new HashMap<>();
            map.put("content_id", contentId + "");
            map.put("item_id", itemId + "");
            map.put("sub_page_id", subPageId);
            YJReportTrack.trackOthersMap("10008", "23516", "素材圈-收藏", map);
        }
        // isCollected picks the cancel URL when true and the add URL when false, both keyed by
        // content and source id.
        final String url = isCollected ? Constants.getUserCancelCollectUrl(contentId, sourceId) : Constants.getAddUserCollectUrl(contentId, sourceId);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) {
                YJApiNetTools.getInstance().getStringSimple(url, subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>(){

                    @Override
                    public void doNext(JSONObject json) {
                        // isCollected still holds the state that chose the URL, so the toast names
                        // the action that was sent.
                        if (isCollected) {
                            CommonTools.showToastMessage(mActivity, "取消收藏成功");
                        } else {
                            CommonTools.showToastMessage(mActivity, "收藏成功");
                        }

                        // One event with the content id tells collect lists to refresh after both
                        // adding and cancelling.
                        EventBusBo bo=new EventBusBo();
                        bo.setRefreshCollect(true);//刷新收藏列表 (收藏成功、取消收藏成功)
                        bo.setCollectRecId(contentId);
                        EventBus.getDefault().post(bo);
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        CommonTools.showToastMessage(mActivity, errorMsg);
                    }
                });





    }

    /**
     * 删除素材
     *
     * @param type
     */
    private void deleteMatter(final int type) {
        // pageType goes into the URL with the content id, so the same button can remove different
        // kinds of records depending on the page that opened the menu.
        final String url = BaseYJConstants.deleteOrRelieveRecUrl(contentId, pageType);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) {
                YJApiNetTools.getInstance().getStringSimple(url, subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject json) {
                        // Success toasts and posts an event carrying the content id; type 1
                        // targets the in-progress list and other values target the text library.
                        CommonTools.showToastMessage(mActivity, "删除成功");

                        EventBusBo bo=new EventBusBo();
                        if (type == 1) {//刷新工作中
                            bo.setRefreshDeleteItemMatter(true);
                        } else {//刷新文安库
                            bo.setRefreshDeleteWenAn(true);
                        }
                        bo.setDeleteRecId(contentId);
                        EventBus.getDefault().post(bo);
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        CommonTools.showToastMessage(mActivity, errorMsg);
                    }
                });


    }

    /**
     * 转载操作首层
     */
    private void reprintMatter() {
        // Reprints the current content with an empty string as the second URL argument.
        final String url = Constants.getAddTextReprintUrl(contentId, "");
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> subscriber) {
                // Unlike the other calls, this one uses getAsync to parse the response into
                // BaseYJBo, which BaseYJSubscriber delivers to doNext.
                YJApiNetTools.getInstance().getAsync(url, subscriber, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo bo) {
                        CommonTools.showToastMessage(mActivity, Cxt.getStr(R.string.yj_market_reprint_success));
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        CommonTools.showToastMessage(mActivity, errorMsg);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        doNextError(-1, Cxt.getStr(R.string.yj_market_network_error));

                    }
                });


    }


    /**
     * 移除专辑
     *
     * @param albumId    专辑
     * @param reprintId  转载记录ID
     * @param contentId  素材ID
     */
    private void removeFromAlbum(final int albumId, int reprintId, final int contentId) {
        // The URL uses the arguments, while the success event below reads the albumId and
        // contentId fields; removeFromAlbum is only called with those fields, so both sides match.
        final String url = BaseYJConstants.removeTextForAlbumUrl(albumId, reprintId, contentId);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) {
                YJApiNetTools.getInstance().getStringSimple(url, subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {

                    @Override
                    public void doNext(JSONObject json) {
                        CommonTools.showToastMessage(mActivity, "移除成功");
                        // Notify type 6 with refresh flag 1 carries album, record and rec-album
                        // ids, so community album screens can drop this content.
                        EventBusCommunityBo bo=EventBusCommunityBo.EventBusCommunityBoBuilder.anEventBusCommunityBo().withAlbuId(SelectMorePopWindow.this.albumId)
                                .withRecId(SelectMorePopWindow.this.contentId)
                                .withRefreshData(1)
                                .withrecAlbumId(recAlbumId)
                                .withNotifyType(6)
                                .build();
                        EventBus.getDefault().post(bo);

                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        CommonTools.showToastMessage(mActivity, errorMsg);
                    }
                });

    }


    /**
     * Item id used only in tracking payloads; set it before the user taps a button so the events
     * carry it.
     */
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * Album id for removeFromAlbum and its event; must be set before the remove button is pressed.
     */
    public void setAlbumId(int albumId) {
        this.albumId = albumId;

    }

    /**
     * Set this before showMenu: the page-14 code reads it to decide on the remove-from-album
     * entry.
     */
    public void setAlbumMode(int mode) {
        this.albumMode = mode;
    }

    public void setSelectedIndex(int mIndex) {
        this.selectedIndex = mIndex;
    }

    /**
     * Optional; when the text is a tips video, edit goes through the market launch dialog and not
     * the route launcher.
     */
    public void setUserText(UserTextBo userText) {
        this.userText = userText;
    }

    /**
     * Set this before showMenu, since both showMenu and the collect-state callback read it when
     * choosing collect visibility.
     */
    public void setIsFromCommunity(boolean b) {
        this.isFromCommunity = b;
    }

    /**
     * Sent only in the remove-from-album event.
     */
    public void setRecAlbumId(int id) {
        this.recAlbumId = id;
    }

}
