/*
 * Bottom popup in which an anchor sets up a live-room award: a condition (invite or boost), a draw
 * time, ranked award rows and, when stores exist, a consigner store. Call bindLiveContext with the
 * live and author ids before use; it loads the boost board id and checks whether the author has
 * related stores. Every input change goes through updatePublishEnabled, which enables or disables
 * the publish button. submitAward checks the time window again, expands each award row into one
 * item per rank and posts the result. The shared state is inviteMode/boostMode, awardTimeMillis,
 * selectedStore, storeList and submitting.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.pickerview.TimePickerView;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.found.adapter.LiveAwardSettingAdapter;
import com.obleto.foundlib.bo.AwardDetailBo;
import com.obleto.foundlib.bo.BoostAnchorRankResponse;
import com.obleto.foundlib.bo.LiveAnchorRelativeStoreListResponse;
import com.obleto.foundlib.bo.LiveAwardParamBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoardAwardSettingPopWindow extends BasePopupWindow {
    public ViewGroup listRootView;
    public ViewGroup nestScrollView;
    public TextView publishView;
    public View inviteMinCountLayout;
    public EditText inviteMinCountEdit;
    public RecyclerView awardRecyclerView;
    public LiveAwardSettingAdapter awardAdapter;
    /**
     * The adapter's backing list: rows are added and edited through the adapter, and each row
     * covers ranks beginIndex..endIndex.
     */
    public List<AwardDetailBo> awardList;
    /**
     * Rebuilt on every submit with one entry per rank.
     */
    public List<AwardDetailBo> expandedAwardList;
    public TimePickerView timePicker;
    public RadioButton boostRadio;
    public RadioButton inviteRadio;
    public RadioGroup conditionGroup;
    public TextView awardTimeView;
    public TextView modifyTimeView;
    public LinearLayout consignerLayout;
    public TextView consignerView;
    public LiveShopPw shopPw;
    /**
     * Blocks repeated submits; set just before the request and cleared in both result callbacks.
     */
    public boolean submitting;
    /**
     * After a radio selection exactly one of inviteMode and boostMode is true; initView selects
     * invite by default.
     */
    public boolean inviteMode;
    public boolean boostMode;
    public int consumerId = 0;
    /**
     * Stays 0 (consumerId) and -1 (liveId) until bindLiveContext is called.
     */
    public int liveId = -1;
    /**
     * 0 means no draw time has been picked; publishing stays disabled until it is positive.
     */
    public long awardTimeMillis;
    /**
     * Stays 0 when the boost board lookup returns no live board.
     */
    public int boardId;
    public LiveRoomModel roomModel;
    /**
     * When filled by this class, the first entry is always the "ship it myself" placeholder,
     * followed by any fetched stores.
     */
    public List<LiveAnchorRelativeStoreListResponse.DataBean> storeList;
    public LiveAnchorRelativeStoreListResponse.DataBean selectedStore;

    public BoardAwardSettingPopWindow(Activity context) {
        super(context);
        // Leaves the soft keyboard as it was, so opening the popup neither shows nor hides it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        storeList = new ArrayList<>();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_live_list_awrad_setting;
    }

    @Override
    public int getMaskLayerColor() {
        return ContextCompat.getColor(mActivity, R.color.transparent);
    }

    @Override
    public void initView(GenericViewHolder holder) {
        listRootView = holder.findView(R.id.list_award_root_view);
        listRootView = holder.findView(R.id.list_award_root_view);
        nestScrollView = holder.findView(R.id.nest_scv);
        publishView = holder.findView(R.id.tv_publish_award);
        inviteMinCountLayout = holder.findView(R.id.layout_invite_award_min_count);
        inviteMinCountEdit = holder.findView(R.id.et_invite_award_min_count);
        boostRadio = holder.findView(R.id.rb_boost);
        inviteRadio = holder.findView(R.id.rb_invite);
        conditionGroup = (RadioGroup) holder.findRawView(R.id.rg_condition);
        awardTimeView = holder.findView(R.id.tv_award_time);
        modifyTimeView = holder.findView(R.id.tv_modify_time);
        consignerLayout = holder.findView(R.id.ll_consigner);
        consignerView = holder.findView(R.id.tv_consigner);
        awardRecyclerView = holder.findView(R.id.rv_award);
        initAwardList();
        nestScrollView.setBackground(new ShapeBuilder().solid(R.color.bg_ffffff).corners(20.0f, 20.0f, 0, 0).build());
        initListeners();
        // Must come after initListeners: checking the radio fires the change listener, which sets
        // inviteMode and shows the minimum-count field. Without the listener both mode flags would
        // stay false.
        conditionGroup.check(R.id.rb_invite);
    }

    public final void initListeners() {
        // Each tap refetches the stores with before=false, so the picker opens with the current
        // list.
        CommonTools.setClickListenerWithId(consignerLayout, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                loadConsignerStores(false);
            }
        });
        conditionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_boost) {
                    boostMode = true;
                    inviteMode = false;
                    // The minimum invitation count only applies to invite awards, so its field is
                    // hidden for boost.
                    inviteMinCountLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_invite) {
                    inviteMode = true;
                    boostMode = false;
                    inviteMinCountLayout.setVisibility(View.VISIBLE);
                }
                updatePublishEnabled();
            }
        });
        //立即发布
        CommonTools.setClickListener(publishView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Validation and the request happen inside submitAward. The tracking event below
                // is sent on every tap, with "1" for invite mode and "2" otherwise.
                submitAward();
                Map<String, String> paramsAttr = new HashMap<>();
                paramsAttr.put("component_name", inviteMode ? "1" : "2");
                YJReportTrack.trackOthersMap("80068", "25537", "", paramsAttr);
            }
        });
        CommonTools.setClickListener(awardTimeView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showTimePicker();
            }
        });
        CommonTools.setClickListener(modifyTimeView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showTimePicker();
            }
        });
    }

    public final void initAwardList() {
        awardRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        awardList = new ArrayList<>();
        awardAdapter = new LiveAwardSettingAdapter(awardList);
        // Any edit to an award row rechecks whether publishing is allowed.
        awardAdapter.setItemChangedListener(new LiveAwardSettingAdapter.ItemChangedListener() {
            @Override
            public void onChanged2() {
                updatePublishEnabled();
            }
        });
        //奖品设置加号
        View footView = LayoutInflater.from(mActivity).inflate(R.layout.yj_found_live_add_award_footer, null);
        TextView addBtn = footView.findViewById(R.id.tv_add_award);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                awardAdapter.addAwardItem();
            }
        });
        awardAdapter.addFooterView(footView);
        // Starts with one row, so the list is never empty when the popup first shows.
        awardAdapter.addAwardItem();
        awardAdapter.bindToRecyclerView(awardRecyclerView);
    }

    public void bindLiveContext(int liveId, int authorId) {
        this.liveId = liveId;
        this.consumerId = authorId;
        loadBoostBoard();
        loadConsignerStores(true);
    }

    public final void showShopPicker() {
        // A new picker is made on every call, so it shows storeList as it is at that moment, along
        // with the current selection.
        shopPw = new LiveShopPw(mActivity);
        shopPw.setShopData(storeList, selectedStore);
        shopPw.setTitleAndAddText("发货人", "添加发货人");
        shopPw.setOnShopSelectListener(new LiveShopPw.OnShopSelectListener() {
            @Override
            public void onShopSelected(LiveAnchorRelativeStoreListResponse.DataBean shop) {
                selectedStore = shop;
                // A null selection clears the label, and updatePublishEnabled will then block
                // publishing while the consigner section is visible.
                if(selectedStore != null) {
                    consignerView.setText(selectedStore.getStoreName());
                } else {
                    consignerView.setText("");
                }
                updatePublishEnabled();
            }
        });
        if (!shopPw.isShowing()) {
            shopPw.show(mActivity.findViewById(android.R.id.content));
        }
    }

    /**
     * Acts as a toggle: it shows the popup anchored to the bottom when hidden and dismisses it
     * when already shown.
     */
    public void show(View parentView) {
        if (!isShowing()) {
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    public final void showTimePicker() {
        // The picker is built once, so its range is fixed at first use: from now to the same month
        // and day one year later. For example, year Y, month M, day D gives Y+1, M, D, keeping the
        // current time of day.
        if (timePicker == null) {
            Calendar minCalendar = Calendar.getInstance();
            //开始时间
            minCalendar.setTimeInMillis(System.currentTimeMillis());
            Calendar maxCalendar = Calendar.getInstance();
            //结束时间
            maxCalendar.set(minCalendar.get(Calendar.YEAR) + 1, minCalendar.get(Calendar.MONTH), minCalendar.get(Calendar.DAY_OF_MONTH));
            timePicker = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String time = DateUtils.formatChineseMonthDayTimeSeconds(date.getTime());
                    awardTimeView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_fa3c3c));
                    awardTimeView.setBackgroundResource(R.drawable.shape_corner_fa3c3c_3dp);
                    awardTimeView.setText(time);
                    // submitAward turns this into a delay in seconds measured from the moment of
                    // submitting.
                    awardTimeMillis = date.getTime();
                    updatePublishEnabled();
                }
            })

                    .setType(TimePickerView.Type.MONTH_DAY_HOUR_MIN)
                    .setDate(Calendar.getInstance())
                    .setRangeDate(minCalendar, maxCalendar)
                    .setSubmitColor(Color.WHITE)
                    .setCancelColor(Color.BLUE)
                    .setTitleColor(Color.BLUE)
                    .setTitleBgColor(Color.WHITE)
                    .setTextColorCenter(Color.BLACK)
                    .setTextColorOut(Color.GRAY)
                    .setContentSize(17)
                    .build();
        }
        if (timePicker != null && !timePicker.isShowing()) {
            timePicker.setParentView(listRootView);
            timePicker.show();
        }
    }

    /**
     * Returns true only when a mode is set, a time is chosen, the last award row has a nonzero
     * mode, and a store is selected whenever the consigner section is visible. Only the last row
     * is checked, since earlier rows were completed before a new row was added.
     */
    public final boolean updatePublishEnabled() {
        boolean invitationFlag = inviteMode || boostMode ? true : false;
        boolean timeFlag = awardTimeMillis > 0 ? true : false;
        boolean awardNameFlag = false;
        if (!CollectionUtils.isEmpty(awardList)) {
            AwardDetailBo awardDetailBo = awardList.get(awardList.size() - 1);
            if (awardDetailBo != null && awardDetailBo.getMode() != 0) {
                awardNameFlag = true;
            }
        }
        boolean storeFlag = false;
        // storeFlag means a store is required but not chosen.
        if (consignerLayout.getVisibility() == View.VISIBLE && selectedStore == null) {
            storeFlag = true;
        }
        if (invitationFlag && timeFlag && awardNameFlag && !storeFlag) {
            publishView.setEnabled(true);
            return true;
        } else {
            publishView.setEnabled(false);
            return false;
        }
    }

    /**
     * gone=true is the initial probe case: with no stores the section is hidden. Otherwise the
     * user opened the picker, so it shows a list holding only the self-shipping entry.
     */
    public final void updateConsignerSection(boolean gone) {
        if (gone) {
            consignerLayout.setVisibility(View.GONE);
        } else {
            storeList.clear();
            LiveAnchorRelativeStoreListResponse.DataBean defaultSelf = new LiveAnchorRelativeStoreListResponse.DataBean("", "自己发货");
            storeList.add(defaultSelf);
            showShopPicker();
        }
    }

    public final void loadBoostBoard() {
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        roomModel.fetchBoostAnchorRank(consumerId).subscribe(new BaseYJSubscriber<BoostAnchorRankResponse>() {
            @Override
            public void doNext(BoostAnchorRankResponse bo) {
                // Without a live board the boost option is removed, and boardId keeps its previous
                // value.
                if (bo != null && bo.getData() != null && bo.getData().getLiveBoard() != null) {
                    boardId = bo.getData().getLiveBoard().getId();
                } else {
                    boostRadio.setVisibility(View.GONE);
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                CommonTools.showGlobalToastMessage(msg + "");
            }
        });
    }

    /**
     * before=true is the silent probe from bindLiveContext, which only reveals the consigner
     * section when stores exist. before=false comes from a user tap and rebuilds the list with the
     * self entry first, then opens the picker. Empty results and errors both go to
     * updateConsignerSection. The request is tied to the activity's destruction.
     */
    public void loadConsignerStores(boolean before) {
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        roomModel.fetchRelativeStoreList(consumerId).compose(RxLife.bindOnDestroyByContext(mActivity)).subscribe(new BaseYJSubscriber<LiveAnchorRelativeStoreListResponse>() {
            @Override
            public void doNext(LiveAnchorRelativeStoreListResponse bo) {
                if (bo != null && !CollectionUtils.isEmpty(bo.getData())) {
                    if (before) {
                        consignerLayout.setVisibility(View.VISIBLE);
                    } else {
                        storeList.clear();
                        LiveAnchorRelativeStoreListResponse.DataBean defaultSelf = new LiveAnchorRelativeStoreListResponse.DataBean("", "自己发货");
                        storeList.add(defaultSelf);
                        storeList.addAll(bo.getData());
                        showShopPicker();
                    }
                } else {
                    updateConsignerSection(before);
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                updateConsignerSection(before);
            }
        });
    }

    public void submitAward() {
        if (submitting) {
            return;
        }
        // The delay in whole seconds. Example: a draw time 7 hours ahead gives 25200, which passes
        // the invite limit (86400, 24 hours) but fails the boost limit (21600, 6 hours). Any time
        // 60 seconds or less ahead is rejected in both modes.
        long later = (awardTimeMillis - System.currentTimeMillis()) / 1000;
        if (inviteMode) {
            if (later <= 60 || later > 86400) {
                CommonTools.showGlobalToastMessage("开奖时间需大于一分钟小于24小时");
                return;
            }
        } else {
            if (later <= 60 || later > 21600) {
                CommonTools.showGlobalToastMessage("开奖时间需大于一分钟小于6小时");
                return;
            }
        }
        // Same rule as storeFlag in updatePublishEnabled, checked again in case the state changed
        // after the button was enabled.
        if (consignerLayout.getVisibility() == View.VISIBLE && selectedStore == null) {
            CommonTools.showGlobalToastMessage("请选择一个发货人");
            return;
        }
        if (CollectionUtils.isEmpty(awardList)) {
            CommonTools.showGlobalToastMessage("奖品设置为空");
            return;
        }
        // Must run before the list and count below are read.
        buildExpandedAwardList();
        int inviteMinCount = 0;
        String minCountText = inviteMinCountEdit.getText().toString();
        // The typed minimum is used only in invite mode; an empty field sends 0.
        if (inviteMode && !StringUtils.isNullOrEmpty(minCountText)) {
            inviteMinCount = Integer.valueOf(minCountText);
        }
        LiveAwardParamBo params = new LiveAwardParamBo();
        if (boostMode) {
            params.setSupportBonus(1);
        } else if (inviteMode) {
            params.setInvitationBonus(1);
        }
        if (selectedStore == null) {
            // With no selection the store code is sent as null.
            params.setSendStoreCode(null);
        } else {
            params.setSendStoreCode(selectedStore.getStoreCode());
        }
        params.setBoardId(boardId);
        params.setConsumerId(consumerId);
        params.setLiveId(liveId);
        // The cast is lossless, since the checks above keep the delay at most 86400.
        params.setDelaySeconds((int) later);
        params.setAwardDetailList(expandedAwardList);
        // The count is the number of expanded ranks, not the number of rows.
        params.setAwardCount(expandedAwardList.size());
        params.setMinInvitationCount(inviteMinCount);
        LiveRoomModel submitModel = new LiveRoomModel();
        // Set before subscribing, so taps that arrive while the request is in flight return at the
        // top.
        submitting = true;
        submitModel.submitAward(params).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                CommonTools.showGlobalToastMessage("奖励设置成功!");
                submitting = false;
                dismiss();
            }

            @Override
            public void doNextError(int code, String msg) {
                submitting = false;
                CommonTools.showGlobalToastMessage(msg + "");
            }

            @Override
            public void onError(Throwable throwable) {
                // Routes stream failures through doNextError so that submitting is reset here too.
                doNextError(-1, null);
            }
        });
    }

    /**
     * Example: the rows [1..1 "A"] and [2..3 "B"] produce rank 1 "A" with batch 0, then ranks 2
     * and 3 "B" with batch 1. The batch id is the row's position, and a row whose begin is after
     * its end adds nothing.
     */
    public final void buildExpandedAwardList() {
        expandedAwardList = new ArrayList<>();
        expandedAwardList.clear();
        for (int i = 0; i < awardList.size(); ++i) {
            AwardDetailBo bo = awardList.get(i);
            int begin = bo.getBeginIndex();
            int end = bo.getEndIndex();
            for (int j = begin; j <= end; ++j) {
                AwardDetailBo item = new AwardDetailBo();
                item.setRank(j);
                item.setAwardName(bo.getAwardName());
                item.setBatchId(i);
                expandedAwardList.add(item);
            }
        }
    }
}
