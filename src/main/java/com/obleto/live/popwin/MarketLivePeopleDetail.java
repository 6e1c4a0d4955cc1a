/*
 * Shows a full-width popup with one live-room member's profile and the actions allowed on them:
 * follow, poke, opening their personal center and banning them from chat. bindData stores the
 * room, anchor and member ids and starts loadPersonDetail. Its response fills the views, replaces
 * consumerId with the server's value and keeps the detail in liveDetailBo, and the ban, poke and
 * follow handlers read that shared state later. Constructor flags (readOnly, adminFlag,
 * notifyEnabled, fromAnchor) together with featureEnabled decide which actions appear. Tapping the
 * ban label closes this popup and opens a duration chooser anchored on the view last passed to
 * showAtLocation; the chosen duration goes to banUser.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.foundlib.bo.BooleanDataBo;
import com.obleto.foundlib.bo.LivePersonBo;
import com.obleto.foundlib.bo.LivePersonDetailBo;
import com.obleto.foundlib.bo.LivePersonDetailResponse;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.ChooseItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.popwin.ChoosePopWindow;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.live.bo.LiveStatusBo;
import com.obleto.live.dialog.LivePeopleHintDialog;
import com.obleto.live.view.LiveIntimacyView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketLivePeopleDetail extends BasePopupWindow {
    private Activity activity;
    /**
     * Set through setPersonDetailBo. Its consumer id and name are sent as the operator in banUser,
     * and the ban label stays hidden while it is null or describes the member being shown.
     */
    private LivePersonDetailBo personDetailBo;//外部传入
    private TextView nameText;
    private TextView certText;
    private TextView fansText;
    private TextView likesText;
    private RelativeLayout middleLayout;
    private YJAttentionView attentionView;
    private TextView banText;
    private ImageView clickImage;
    private LinearLayout clickLayout;
    private ImageView headImage;
    private ImageView starImage;
    private ImageView vIconImage;
    private ImageView labelImage;
    /**
     * Member being shown; 0 means none yet, and every action checks for non-zero. bindData seeds
     * it and the detail response overwrites it.
     */
    private int consumerId;
    private int liveId;
    /**
     * Anchor of the room. When it equals consumerId, avatar, name and follow taps are reported as
     * anchor events and the intimacy label is hidden.
     */
    private int anchorId;
    private String imIdentifier;
    private Action dismissAction;
    /**
     * True only through the constructors that take an OnLiveClickListener. It enables the poke
     * button and banning, and turns off navigation to the personal center.
     */
    private boolean readOnly;
    private OnLiveClickListener liveClickListener;
    private boolean adminFlag = false;//true: 可以禁言
    private boolean notifyEnabled = true;//是否可显示禁言按钮
    /**
     * 一些功能开关
     */
    public boolean featureEnabled = FoundCommonUtil.getInstance().isSourceTypeOneOrZero();
    /**
     * Hides the poke button even in readOnly mode.
     */
    private boolean fromAnchor;
    /**
     * Action run from onDismiss each time the popup closes.
     */
    public void setDismissAction(Action dismissAction) {
        this.dismissAction = dismissAction;
    }

    /**
     * Maps the chosen duration to a rule id and message: 1→7, 7→8, 24→9, 72→10, and -1
     * (permanent)→11. Any other value keeps rule 0 and an empty message. Nothing is sent unless
     * personDetailBo, a non-zero consumerId and a loaded liveDetailBo are all present.
     */
    public void banUser(int day) {
        int ruleId = 0;
        String message = "";
        if (day == 1) {
            message = "禁言1小时";
            ruleId = 7;
        } else if (day == 7) {
            message = "禁言7小时";
            ruleId = 8;
        } else if (day == 24) {
            message = "禁言24小时";
            ruleId = 9;
        } else if (day == 72) {
            message = "禁言72小时";
            ruleId = 10;
        } else if (day == -1) {
            message = "永久禁言";
            ruleId = 11;
        }

        if (null!=personDetailBo && consumerId != 0 && null!=liveDetailBo) {
            ShoppingAroundModel model = new ShoppingAroundModel();
            int finalRuleId = ruleId;
            String finalMessage = message;
            // Arguments in order: room id, operator id and name from personDetailBo, current time
            // in milliseconds, the target member and their nickname, then the rule and the
            // message.
            model.fetchBooleanData(liveId, personDetailBo.getConsumerId(), personDetailBo.getMyName(), System.currentTimeMillis(), consumerId,
                    liveDetailBo.getNickName(), finalRuleId, finalMessage, new BaseYJSubscriber<BooleanDataBo>() {
                        @Override
                        public void doNextError(int errorCode, String message) {
                            CommonTools.showGlobalToastMessage(message);
                        }

                        @Override
                        public void doNext(BooleanDataBo booleanDataBo) {
                            // The toast names the target by nickname. The timed format also
                            // receives the duration as text, e.g. day 24 passes "24".
                            if (booleanDataBo.isData()) {
                                if (day == -1) {
                                    CommonTools.showGlobalToastMessage(String.format(Cxt.getStr(R.string.yj_market_ban_to_time_forever), liveDetailBo.getNickName()));
                                } else {
                                    CommonTools.showGlobalToastMessage(String.format(Cxt.getStr(R.string.yj_market_ban_to_time), liveDetailBo.getNickName(), day + ""));
                                }
                            } else {
                                CommonTools.showGlobalToastMessage("禁言失败");
                            }
                        }
                    });
        }
    }

    /**
     * Last successful detail response for consumerId. It is null until one arrives, and the ban,
     * chooser and poke actions do nothing while it is null.
     */
    private LivePersonDetailBo liveDetailBo;


    /**
     * When true, the ban label stays hidden. It is read only while a detail response is handled,
     * so setBanChecked must be called before bindData to take effect.
     */
    private boolean banChecked;

    /**
     * Opens only when a member is loaded, showAtLocation has recorded anchorView, and the response
     * says the member is not banned yet. Tapping the label in its already-banned state therefore
     * closes this popup without opening anything. Each item's id is the duration handed to
     * banUser, e.g. the 72-hour row calls banUser(72).
     */
    private void showBanChooser() {
        if (consumerId != 0 && null!=liveDetailBo && null!=anchorView
                && null!=liveDetailBo.getForbidLiveConsumerResponse() && !liveDetailBo.getForbidLiveConsumerResponse().isForbid()) {
            ChoosePopWindow choosePopWindow = new ChoosePopWindow(activity);

            List<ChooseItemBo> items = new ArrayList<>();
            items.add(new ChooseItemBo(1, "1小时"));
            items.add(new ChooseItemBo(7, "7小时"));
            items.add(new ChooseItemBo(24, "24小时"));
            items.add(new ChooseItemBo(72, "72小时"));
            items.add(new ChooseItemBo(-1, "永久"));

            choosePopWindow.updateItems(items);
            choosePopWindow.setTitleText(String.format(Cxt.getStr(R.string.yj_market_ban_to), liveDetailBo.getNickName()));
            choosePopWindow.setOnItemChooseListener(new ChoosePopWindow.OnItemChooseListener() {
                @Override
                public void onItemChoose(ChooseItemBo itemBo, int position) {
                    banUser(itemBo.getId());
                    choosePopWindow.dismiss();
                }
            });
            // Shown at the bottom of the same parent this popup was placed on.
            choosePopWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * Requests the detail for liveId, consumerId and imIdentifier and applies it on success.
     * Errors are ignored, so earlier view state and liveDetailBo stay as they were. The views
     * written here come from initView, which must have run before a response arrives.
     */
    public void loadPersonDetail() {
        ShoppingAroundModel model = new ShoppingAroundModel();
        model.fetchLivePersonDetail(liveId, consumerId, imIdentifier, new BaseYJSubscriber<LivePersonDetailResponse>() {
                    @Override
                    public void doNext(LivePersonDetailResponse livePersonDetailResponse) {
                        if (null != livePersonDetailResponse && null != livePersonDetailResponse.getData()) {
                            LivePersonDetailBo detailBo = livePersonDetailResponse.getData();
                            // The server's id replaces the one from bindData, and every later
                            // check and action uses it.
                            consumerId = detailBo.getConsumerId();

                            // The intimacy level icon appears only for a member other than the
                            // anchor. For example, anchorId 5 with consumerId 9 shows it, while 5
                            // with 5 hides it.
                            if (anchorId != 0 && consumerId != 0 && anchorId != consumerId && featureEnabled) {
                                labelImage.setImageResource(LiveIntimacyView.getLevelIcon(detailBo.getRank()));
                                labelImage.setVisibility(View.VISIBLE);
                            } else {
                                labelImage.setVisibility(View.GONE);
                            }

                            // A value of 1 adds the star badge and draws the avatar with the extra
                            // 1.5f width and color arguments.
                            if (detailBo.getSuperDaiyan() == 1) {
                                starImage.setVisibility(View.VISIBLE);
                                ImageLoaderUtils.setImageCircle(detailBo.getHeadUrl(),
                                        headImage, R.drawable.icon_new2018cirle_gray, 1.5f, Cxt.getColor(R.color.c_ffffb103));
                            } else {
                                starImage.setVisibility(View.GONE);
                                ImageLoaderUtils.setImageCircle(detailBo.getHeadUrl(),
                                        headImage, R.drawable.icon_new2018cirle_gray);
                            }

                            ImageLoaderUtils.setImage(detailBo.getvImgUrl(), vIconImage);
                            nameText.setText(detailBo.getNickName());
                            if (featureEnabled) {
                                middleLayout.setVisibility(View.VISIBLE);
                                fansText.setText(StringUtils.formatCountWanCapped(detailBo.getFansCount()));
                                likesText.setText(StringUtils.formatCountWanCapped(detailBo.getPraiseTotal()));
                            } else {
                                middleLayout.setVisibility(View.GONE);
                            }
                            certText.setText(detailBo.getCertificationDesc());
                            setupAttention(detailBo);
                            // Stored only after the views are filled, so the ban, chooser and poke
                            // actions stay inactive until this point.
                            liveDetailBo = detailBo;


                            // The poke button exists only in readOnly mode with an activity and
                            // without fromAnchor. Notify status 0 shows the pending icon, 1 shows
                            // the done icon, and any other status hides the button.
                            if (!readOnly || null == activity) {
                                clickLayout.setVisibility(View.GONE);
                            } else {
                                if (fromAnchor) {
                                    clickLayout.setVisibility(View.GONE);
                                } else if (detailBo.getNotifyStatus() == 0 && featureEnabled) {
                                    clickLayout.setVisibility(View.VISIBLE);
                                    clickImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_live_person_click));
                                } else if (detailBo.getNotifyStatus() == 1 && featureEnabled) {
                                    clickLayout.setVisibility(View.VISIBLE);
                                    clickImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_live_person_click_done));
                                } else {
                                    clickLayout.setVisibility(View.GONE);
                                }
                            }

                            // The ban label needs both switches on, readOnly or adminFlag, a
                            // forbid record, banChecked false, a personDetailBo, and a member who
                            // is neither personDetailBo's consumer nor the logged-in user. The
                            // record's forbid flag then chooses between the banned and the
                            // bannable look.
                            if (!notifyEnabled || !featureEnabled) {
                                banText.setVisibility(View.GONE);
                            } else if (readOnly || adminFlag) {
                                if (null!=detailBo.getForbidLiveConsumerResponse()) {
                                    if (!banChecked && null != personDetailBo
                                            && consumerId != personDetailBo.getConsumerId()
                                            && consumerId != BoHelp.getInstance().getConsumerId()) {
                                        if (detailBo.getForbidLiveConsumerResponse().isForbid()) {
                                            banText.setVisibility(View.VISIBLE);
                                            // The icon is placed on the left side of the text.
                                            Drawable right = activity.getResources().getDrawable(R.drawable.live_ban_already);
                                            banText.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
                                            banText.setText("已禁言");
                                            banText.setTextColor(Cxt.getColor(R.color.color_fa3c3c));
                                        } else {
                                            banText.setVisibility(View.VISIBLE);
                                            Drawable right = activity.getResources().getDrawable(R.drawable.live_ban);
                                            banText.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
                                            banText.setText("禁言");
                                            banText.setTextColor(Cxt.getColor(R.color.text_918B9B));
                                        }
                                    } else {
                                        banText.setVisibility(View.GONE);
                                    }
                                } else {
                                    banText.setVisibility(View.GONE);
                                }
                            } else {
                                banText.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {

                    }
                }
        );
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_market_live_people_detail;
    }

    private Action followAction;//关注之后回调
    private Action unfollowAction;//取消关注之后回调

    /**
     * Reports only when the shown member is the anchor. focusState is the inverse of the value
     * passed in: isFocused 1 sends "0", and any other value sends "1".
     */
    private void reportFollowClick(int isFocused) {
        if (anchorId != 0 && consumerId == anchorId) {
            Map<String, String> map = new HashMap<>();
            map.put("live_id", liveId + "");
            map.put("anchor_id", anchorId + "");
            map.put("focusState", isFocused == 1 ? "0" : "1");
            YJReportTrack.trackOthersMap("80067", "25777", "点击主播头像昵称-关注主播", map);
        }
    }

    /**
     * Sizes the popup to full width with wrapped height, binds the views from the holder, and
     * wires the ban, avatar, name and poke taps.
     */
    @Override
    public void initView(GenericViewHolder holder) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        clickImage = holder.findView(R.id.iv_click);
        clickLayout = holder.findView(R.id.layout_click);
        nameText = holder.findView(R.id.tv_name);
        certText = holder.findView(R.id.tv_maneger);
        fansText = holder.findView(R.id.tv_fans);
        likesText = holder.findView(R.id.tv_likes);
        middleLayout = holder.findView(R.id.rl_middle1);
        headImage = holder.findView(R.id.iv_head);
        starImage = holder.findView(R.id.iv_star_v);
        vIconImage = holder.findView(R.id.iv_v_icon);
        attentionView = holder.findView(R.id.yj_attention_view);
        banText = holder.findTextView(R.id.tv_ban);
        labelImage = holder.findView(R.id.label_0);

        CommonTools.setClickListener(banText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Shows the chooser first, then dismisses this popup, whose onDismiss runs
                // dismissAction.
                if (consumerId != 0 && (readOnly||adminFlag)) {
                    showBanChooser();
                    dismiss();
                }
            }
        });

        CommonTools.setClickListener(headImage, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                navigatePersonalCenter();
            }
        });

        CommonTools.setClickListener(nameText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                navigatePersonalCenter();
            }
        });

        CommonTools.setClickListener(clickImage, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The first qualifying tap only records the preference flag and shows the hint
                // dialog. Later taps, while the status is still 0, track the click, broadcast a
                // MarketEventBo with status 1 and refresh set, call the listener, and mark the
                // local detail done. After that, a further tap fails the status check.
                if (consumerId != 0 && readOnly && null!=activity && null!=liveClickListener
                        && null !=liveDetailBo && liveDetailBo.getNotifyStatus() == 0) {
                            if (YJPersonalizedPreference.getInstance().getLiveClickFlag() == 0) {
                                YJPersonalizedPreference.getInstance().setLiveClickFlag();
                                LivePeopleHintDialog peopleHintDialog = new LivePeopleHintDialog(activity);
                                peopleHintDialog.show();
                            } else {
                                YJReportTrack.trackLiveRoomIndex("btn_个人戳一戳", "点击戳一戳，播放端有主播关注弹窗", consumerId + "", BoHelp.getInstance().getConsumerId() + "", "");
                                MarketEventBo eventBo = new MarketEventBo();
                                eventBo.setConsumerId(consumerId);
                                eventBo.setNotifyStatus(1);
                                eventBo.setRefreshNotifyStatus(true);
                                MarketEventManager.getInstance().dispatchEvent(eventBo);
                                liveClickListener.onLiveClick(consumerId);
                                liveDetailBo.setNotifyStatus(1);
                                clickImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_live_person_click_done));
                            }
                        }
                    }
        });

    }

    /**
     * Failures in dismissAction are caught so that super.onDismiss still runs.
     */
    @Override
    public void onDismiss() {
        try {
            if (null != dismissAction) {
                dismissAction.run();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDismiss();
    }

    /**
     * Stores the ids and starts loading only for a non-null person. A null person leaves
     * consumerId, imIdentifier and the views unchanged.
     */
    public void bindData(LivePersonBo bo, int liveId, int anchorId) {
        this.liveId = liveId;
        this.anchorId = anchorId;
        if (bo != null) {
            consumerId = bo.getConsumerId();
            imIdentifier = bo.getImIdentifier();
            loadPersonDetail();
        }
    }

    /**
     * The popup is not shown when the activity is missing or finishing.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (null!=this.activity && !this.activity.isFinishing()) super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (null!=this.activity && !this.activity.isFinishing()) super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        try {
            // This overload also catches exceptions thrown while showing.
            if (null!=this.activity && !this.activity.isFinishing()) super.showAsDropDown(anchor, xoff, yoff, gravity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Recorded before the checks, so showBanChooser can use this parent even when the popup
        // itself was not shown.
        anchorView = parent;
        if (null != parent && null!=this.activity && !this.activity.isFinishing()) super.showAtLocation(parent,gravity,x,y);
    }

    public void setBanChecked(boolean banChecked) {
        this.banChecked = banChecked;
    }

    public void setPersonDetailBo(LivePersonDetailBo personDetailBo) {
        this.personDetailBo = personDetailBo;
    }

    /**
     * Parent from the last showAtLocation call. It stays null until then, which keeps
     * showBanChooser from opening.
     */
    View anchorView;
    /**
     * Hides the follow button when there is no member or the feature switch is off. Otherwise it
     * configures the button with style 10 and the response's focus state, then wires the click and
     * change listeners.
     */
    private void setupAttention(LivePersonDetailBo detailBo) {
        if (consumerId == 0 || null == detailBo || !featureEnabled) {
            attentionView.setVisibility(View.GONE);
        } else {
            attentionView.setVisibility(View.VISIBLE);

            YJAttentionView.Builder.of(attentionView)
                    .withConsumerId(consumerId)
                    .withIsFocused(detailBo.getIsFocused())
                    .withStyle(10);

            attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
                @Override
                public void clickAttention(int isFocused) {
                    // A click only reports. readOnly mode uses the room index event; otherwise the
                    // focus event carries the tapped state, the static live status and the room
                    // id.
                    if (null != detailBo && consumerId != 0) {
                        if (readOnly) {
                            YJReportTrack.trackLiveRoomIndex("btn_个人关注", "点击关注按钮，加/取消关注", consumerId + "", BoHelp.getInstance().getConsumerId() + "", "");
                        } else {
                            YJReportTrack.trackLiveRoomFocus("btn_个人关注", "点击关注按钮，加/取消关注", consumerId + "", BoHelp.getInstance().getConsumerId() + "", isFocused + "", LiveStatusBo.sLiveStatus, liveId);
                        }
                    }
                }
            });
            attentionView.setOnAttentionChangeListener(new YJAttentionView.OnAttentionChangeListener() {
                @Override
                public void onAttentionChanged(int isFocused) {
                    // Rebuilds the view with the new state before relaying it, so the button
                    // matches the change.
                    YJAttentionView.Builder.of(attentionView)
                            .withConsumerId(consumerId)
                            .withIsFocused(isFocused)
                            .withStyle(10);
                    attentionView.updateStyleLayouts();
                    reportFollowClick(isFocused);
                    try {
                        // A value of 1 runs followAction and any other value runs unfollowAction.
                        // Exceptions are caught so the view update above stands.
                        if (1 == isFocused) {
                            if (null != followAction) followAction.run();
                        } else {
                            if (null != unfollowAction) unfollowAction.run();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            attentionView.updateStyleLayouts();
        }
    }

    private void navigatePersonalCenter() {
        // Navigation happens only outside readOnly mode. The anchor report below is sent whenever
        // the member is the anchor, whether or not navigation happened.
        if (consumerId != 0 && !readOnly) {
            ACTLaunch.getInstance().openPersonCenterLive(consumerId, liveId);
        }

        if (anchorId != 0 && consumerId == anchorId) {
            Map<String, String> map = new HashMap<>();
            map.put("live_id", liveId + "");
            map.put("anchor_id", anchorId + "");
            YJReportTrack.trackOthersMap("80067", "25776", "点击主播头像昵称-跳转个人中心", map);
        }
    }

    /**
     * readOnly and adminFlag stay false here, so neither the poke button nor the ban label is
     * shown.
     */
    public MarketLivePeopleDetail(Activity act) {
        super(act);
        activity = act;
    }

    /**
     * Lets the caller switch the ban label off or allow banning through adminFlag. readOnly stays
     * false.
     */
    public MarketLivePeopleDetail(Activity act, boolean notifyEnabled,boolean adminFlag) {
        super(act);
        this.notifyEnabled = notifyEnabled;
        this.adminFlag = adminFlag;
        activity = act;
    }

    /**
     * Sets readOnly mode: the poke button and banning become available, and personal-center
     * navigation is turned off.
     */
    public MarketLivePeopleDetail(Activity act, OnLiveClickListener liveClickListener) {
        this(act);
        readOnly = true;
        this.liveClickListener = liveClickListener;
    }

    /**
     * fromAnchor true also hides the poke button.
     */
    public MarketLivePeopleDetail(Activity act, OnLiveClickListener liveClickListener,boolean fromAnchor) {
        this(act,liveClickListener);
        this.fromAnchor=fromAnchor;
    }

    /**
     * Receives the member id after a poke has been dispatched.
     */
    public interface OnLiveClickListener {
        void onLiveClick(int consumerId);
    }
}
