/*
 * A popup for an anchor to set up and start a live-room lottery: prize name, winner count,
 * optional audience filters (followers, buyers in this session with a store scope, fan level,
 * invite count) and a consigner store. Each text watcher and checkbox listener copies its input
 * into a field and then calls updateStartButtonState, which enables the start button only when the
 * inputs fit together. Store lists come from LiveRoomModel.fetchRelativeStoreList(levelId). They
 * decide whether the consigner and order-shop rows show, and they fill the LiveShopPw pickers. On
 * start, the form is checked again, a confirm dialog opens, and on confirm a LiveLotteryBo goes to
 * OnStartLotteryListener.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveAnchorRelativeStoreListResponse;
import com.obleto.foundlib.bo.LiveLotteryBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.widget.FansLevelChooseView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起抽奖
 */
public class LiveLotteryPopuWindow extends BasePopupWindow {

    private ViewGroup rootView;                             // 弹窗背景
    private ViewGroup contentView;                          // 弹窗内容
    private ImageView closeView;                            // 关闭按钮
    private EditText prizeNameInput;                        // 奖项名称
    private ImageView clearTextView;                        // 清空按钮
    private EditText peopleNumberInput;                     // 中奖人数
    private LinearLayout inviteNumberLayout;                // 拉新人数布局
    private EditText inviteNumberInput;                     // 拉新人数
    private TextView startButton;                           // 开始抽奖

    private LinearLayout consignerLayout;                   // 发货人布局
    private TextView consignerNameView;                     // 发货人名称
    /**
     * Rebuilt each time the consigner picker opens: a placeholder with an empty store code first,
     * then any fetched stores.
     */
    private List<LiveAnchorRelativeStoreListResponse.DataBean> consignerList;
    private LiveShopPw consignerPicker;                     // 发货人选择器
    /**
     * Current consigner. Null blocks the start while consignerLayout is visible. Every toggle of
     * the ordered checkbox clears it.
     */
    private LiveAnchorRelativeStoreListResponse.DataBean consigner;

    private LinearLayout orderShopLayout;                   // 下单店铺布局
    private TextView orderShopView;                         // 下单店铺名称
    /**
     * Filled by loadOrderStores only while the ordered box is checked, with a placeholder that has
     * an empty store code first.
     */
    private List<LiveAnchorRelativeStoreListResponse.DataBean> orderShopList;
    private LiveShopPw orderShopPicker;                     // 下单店铺选择器
    /**
     * Chosen order-shop scope. Null until the picker returns a choice; its store code, or null,
     * goes into the lottery.
     */
    private LiveAnchorRelativeStoreListResponse.DataBean orderShop;

    private CheckBox followCheckBox;                        // 关注直播间的用户
    private CheckBox orderedCheckBox;                       // 此场已下单的用户
    private CheckBox fansLevelCheckBox;                     // 指定粉丝等级
    private FansLevelChooseView fansLevelChooser;           // 粉丝等级选择
    private CheckBox inviteFriendCheckBox;                  // 拉新用户

    private String trackSource;                             // 埋点：抽奖来源
    /**
     * -1 marks an empty input. The button needs a value above 0; the start click also needs a
     * value from 1 to 500.
     */
    private int peopleNumber = -1;                          // 中奖人数
    private String prizeName;                               // 奖项名称
    /**
     * 0 means no count. It only blocks the start while the invite box is checked.
     */
    private int inviteNumber;                               // 拉新人数

    private boolean followChecked = false;                  // 关注直播间的用户
    private boolean orderedChecked = false;                 // 此场已下单的用户
    private boolean fansLevelChecked = false;               // 指定粉丝等级
    /**
     * Reset to 0 on every toggle of the fan-level box, so a level above 0 must be chosen after
     * each check.
     */
    private int selectedFansLevel;                          // 指定的粉丝等级
    private boolean inviteFriendChecked = false;            // 拉新用户

    private LiveRoomModel roomModel;
    /**
     * Stays -1 until setLevelAndRefresh. It is passed through to both track events and the
     * listener.
     */
    private int lotteryType = -1;                           // 抽奖类型
    /**
     * Keys every store fetch and is passed to the listener. Fetches made before setLevelAndRefresh
     * use 0.
     */
    private int levelId = 0;

    private OnStartLotteryListener startLotteryListener;    // 开始抽奖监听

    public LiveLotteryPopuWindow(Activity activity) {
        super(activity);
        setSoftInputMode(1);
        // Worked out once here and reused by both the start and the confirm track events.
        trackSource = YJReportTrack.getChannelName(Authentication.getInstance().getAuthAppCont());

        consignerList = new ArrayList<>();
        orderShopList = new ArrayList<>();
    }

    /**
     * Stores the type and id, then calls loadConsigners(true). That call only shows or hides the
     * consigner row, depending on whether this level has related stores; no picker opens. Its
     * callback touches consignerLayout, so the views from initView must exist when the result
     * arrives.
     */
    public void setLevelAndRefresh(int lotteryType, int levelId) {
        this.lotteryType = lotteryType;
        this.levelId = levelId;
        loadConsigners(true);
    }

    @Override
    public int getMaskLayerColor() {
        return ContextCompat.getColor(mActivity, R.color.alpna_10);
    }

    @Override
    public void initView(GenericViewHolder holder) {
        rootView = (ViewGroup) holder.findView(R.id.lottery_root_view);
        contentView = (ViewGroup) holder.findView(R.id.csl_content_view);
        closeView = (ImageView) holder.findView(R.id.iv_close);
        prizeNameInput = (EditText) holder.findView(R.id.et_prize_name);
        clearTextView = (ImageView) holder.findView(R.id.iv_clear_text);
        peopleNumberInput = (EditText) holder.findView(R.id.edt_people_number);
        inviteNumberLayout = (LinearLayout) holder.findView(R.id.ll_invite_number);
        inviteNumberInput = (EditText) holder.findView(R.id.edt_invite_number);
        startButton = (TextView) holder.findView(R.id.btn_start_lottery);

        consignerLayout = (LinearLayout) holder.findView(R.id.ll_consigner);
        consignerNameView = (TextView) holder.findView(R.id.tv_consigner);

        orderShopLayout = (LinearLayout) holder.findView(R.id.ll_order_shop);
        orderShopView = (TextView) holder.findView(R.id.tv_order_shop);

        followCheckBox = (CheckBox) holder.findRawView(R.id.rb_follow_me);
        orderedCheckBox = (CheckBox) holder.findRawView(R.id.cb_ordered);
        fansLevelCheckBox = (CheckBox) holder.findRawView(R.id.cb_fans_level);
        inviteFriendCheckBox = (CheckBox) holder.findRawView(R.id.cb_invite_friend);
        fansLevelChooser = (FansLevelChooseView) holder.findRawView(R.id.fans_level_chooser);

        contentView.setBackground(new ShapeBuilder().setSolidColorRes(R.color.bg_ffffff).setCornerRadii(20f, 20f, 0f, 0f).build());

        bindListeners();

        // Runs after the listeners are attached. If the box was checked, the listener fires and
        // resets followChecked and the button state.
        followCheckBox.setChecked(false);
    }


    /**
     * Each input listener below ends with updateStartButtonState, so the button always matches the
     * current form.
     */
    private void bindListeners() {
        // 清除输入的奖项名称按钮
        clearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prizeNameInput.setText(null);
            }
        });

        // Tapping the consigner row calls loadConsigners(false), which fetches the stores again
        // and always opens the picker, even when the fetch fails.
        CommonTools.setClickListenerWithId(consignerLayout, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                loadConsigners(false);
            }
        });

        // 关闭抽奖
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 输入奖项名称
        prizeNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // prizeName is kept trimmed. Input of only spaces still shows the clear button but
                // leaves prizeName empty, so the button stays disabled.
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    clearTextView.setVisibility(View.VISIBLE);
                    prizeName = prizeNameInput.getText().toString().trim();
                } else {
                    clearTextView.setVisibility(View.GONE);
                    prizeName = "";
                }
                updateStartButtonState();
            }
        });

        // 输入中奖人数
        peopleNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is parsed as an int, and empty text goes back to -1. Example: "12"
                // gives 12, which enables the button if a prize name is set.
                if (!TextUtils.isEmpty(editable.toString())) {
                    peopleNumber = Integer.parseInt(editable.toString());
                } else {
                    peopleNumber = -1;
                }
                updateStartButtonState();
            }
        });

        // 输入拉新人数
        inviteNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text gives 0. That counts as invalid only while the invite box is checked.
                if (!TextUtils.isEmpty(editable.toString())) {
                    inviteNumber = Integer.parseInt(editable.toString());
                } else {
                    inviteNumber = 0;
                }
                updateStartButtonState();
            }
        });

        // 关注直播间的用户
        followCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                followChecked = b;
                updateStartButtonState();
            }
        });

        // 此场已下单的用户
        orderedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // On either toggle, the order-shop row is hidden and its label reset until
                // loadOrderStores shows it again. The consigner is cleared too, so a visible
                // consigner row disables the button until a new consigner is picked.
                orderShopLayout.setVisibility(View.GONE);
                orderedChecked = b;
                orderShopView.setText("本场已下单");
                if (b) {
                    // loadOrderStores also clears orderShop and its list before fetching, so
                    // checking the box drops any earlier scope.
                    loadOrderStores();
                } else {
                    orderShop = null;
                }
                setConsigner(null);
                updateStartButtonState();
            }
        });

        orderShopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrderShopPicker();
            }
        });

        // 指定粉丝等级
        fansLevelCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                fansLevelChecked = b;
                // The level is reset on both check and uncheck, so the chooser's new value must
                // come through onLevelChosen.
                selectedFansLevel = 0;
                fansLevelChooser.setVisibility(b ? View.VISIBLE : View.GONE);
                updateStartButtonState();
            }
        });

        // 拉新用户
        inviteFriendCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                inviteFriendChecked = b;
                if (b) {
                    inviteNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    inviteNumberLayout.setVisibility(View.GONE);
                    // Zeroing the count while hidden stops a stale invite number from reaching the
                    // lottery.
                    inviteNumber = 0;
                }
                updateStartButtonState();
            }
        });

        // 开始抽奖
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These checks repeat because the button state only needs peopleNumber above 0.
                // Example: 501 enables the button but is rejected here with a toast.
                if (TextUtils.isEmpty(prizeName)) {
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.live_please_enter_prize_name);
                    return;
                }

                if (peopleNumber > 500 || peopleNumber < 1) {
                    CommonTools.showGlobalToastMessage("中奖人数必须大于1人小于500人");
                    return;
                }

                // A consigner is needed only while its row is visible. The row shows after
                // loadConsigners(true) finds stores, or after loadOrderStores does.
                if (consignerLayout.getVisibility() == View.VISIBLE && consigner == null) {
                    CommonTools.showGlobalToastMessage("请选择一个发货人");
                    return;
                }

                // 开始抽奖按钮点击埋点，扩展字段：
                // 抽奖类型、当前用户、中奖人数、是否仅限关注用户、来源
                YJReportTrack.trackAwardExposure("80068", "20993", "开始抽奖按钮点击",
                        lotteryType + "", Authentication.getInstance().getConsumerId() + "", peopleNumber + "", (followChecked ? 1 : 0) + "",
                        trackSource, "others");

                // The listener gets the lottery only from the dialog's confirm callback; cancel
                // does nothing.
                showStartLotteryConfirm();
            }
        });

        // 粉丝等级改变
        fansLevelChooser.setChooedListener(new FansLevelChooseView.ChoosedListener() {
            @Override
            public void onLevelChosen(int level) {
                selectedFansLevel = level;
                updateStartButtonState();
            }
        });
    }


    /**
     * 弹出确认抽奖开始弹窗
     */
    private void showStartLotteryConfirm() {
        new YJDialog(mActivity, Cxt.getStr(R.string.live_confirm_start_lottery)
                , Cxt.getStr(R.string.sure), Cxt.getStr(R.string.cancel))
                .setStyle(YJDialog.Style.Style2)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {
                        // 确认抽奖按钮点击埋点，扩展字段：
                        // 抽奖类型、当前用户、中奖人数、是否仅限关注用户、来源
                        YJReportTrack.trackAwardExposure("80068", "20994", "确认抽奖按钮点击",
                                lotteryType + "", Authentication.getInstance().getConsumerId() + "", peopleNumber + "", (followChecked ? 1 : 0) + "",
                                trackSource, "others");

                        // 设置抽奖内容
                        if (startLotteryListener != null) {
                            // The ordered flag is sent as 1 or 0. Store codes are null when no
                            // consigner or order shop was chosen, and an empty string when a
                            // placeholder was chosen.
                            LiveLotteryBo lotteryBo = new LiveLotteryBo(prizeName, peopleNumber, followChecked,
                                    orderedChecked ? 1 : 0, selectedFansLevel, inviteNumber,
                                    consigner == null ? null : consigner.getStoreCode(), orderShop == null ? null : orderShop.getStoreCode());
                            // lotteryType and levelId come from setLevelAndRefresh and go along
                            // with the form data.
                            startLotteryListener.onStartLottery(lotteryType, levelId, lotteryBo);
                        }
                    }
                }).show();
    }

    /**
     * 修改开始抽奖按钮状态
     */
    private boolean updateStartButtonState() {
        // Example: prize "Phone", 3 winners, fan-level box checked with level 0 gives an invalid
        // fan level, so the button is disabled. Choosing level 2 enables it, as long as the
        // consigner row is hidden or a consigner is set.
        boolean isPrizeValid = !TextUtils.isEmpty(prizeName) && peopleNumber > 0;
        boolean isFansLevelInvalid = fansLevelChecked && selectedFansLevel <= 0;
        boolean isInviteNumInvalid = inviteFriendChecked && inviteNumber <= 0;
        boolean isConsignerInvalid = consignerLayout.getVisibility() == View.VISIBLE && consigner == null;
        if (isPrizeValid && !isFansLevelInvalid && !isInviteNumInvalid && !isConsignerInvalid) {
            startButton.setEnabled(true);
            return true;
        }

        startButton.setEnabled(false);
        return false;
    }


    /**
     * 设置发货人
     *
     * @param shop 选中的发货人，为空时清空
     */
    private void setConsigner(LiveAnchorRelativeStoreListResponse.DataBean shop) {
        // A null shop clears both the field and the shown name. Either way the button state is
        // checked again, because the consigner affects it.
        consigner = shop;
        if (shop != null) {
            consignerNameView.setText(shop.getStoreName());
        } else {
            consignerNameView.setText("");
        }
        updateStartButtonState();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_live_lottery;
    }

    /**
     * Works as a toggle: if hidden it shows at the bottom of parent, and if already showing it
     * dismisses.
     */
    public void show(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    public void setOnStartLotteryListener(OnStartLotteryListener listener) {
        this.startLotteryListener = listener;
    }

    /**
     * 获取发货人
     *
     * @param isJustUpdate 是否仅仅刷新显示
     */
    public void loadConsigners(final boolean isJustUpdate) {
        // Created on first use and shared with loadOrderStores.
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        roomModel.fetchRelativeStoreList(levelId)
                .compose(RxLife.<LiveAnchorRelativeStoreListResponse>bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<LiveAnchorRelativeStoreListResponse>() {
                    @Override
                    public void doNext(LiveAnchorRelativeStoreListResponse data) {
                        // A null or empty response, like an error, goes to updateConsignerState,
                        // which hides the row on refresh and otherwise opens a picker with only
                        // the placeholder.
                        if (data == null || CollectionUtils.isEmpty(data.getData())) {
                            updateConsignerState(isJustUpdate);
                            return;
                        }
                        // On a refresh, stores only make the row visible. On a tap, the list is
                        // rebuilt with the placeholder first and the picker opens.
                        if (isJustUpdate) {
                            consignerLayout.setVisibility(View.VISIBLE);
                        } else {
                            consignerList.clear();
                            // The placeholder has an empty store code. Choosing it sets a non-null
                            // consigner, which meets the requirement and sends an empty code.
                            LiveAnchorRelativeStoreListResponse.DataBean selfShop = new LiveAnchorRelativeStoreListResponse.DataBean("", "自己发货");
                            consignerList.add(selfShop);
                            consignerList.addAll(data.getData());
                            showConsignerPicker();
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        updateConsignerState(isJustUpdate);
                    }
                });
    }

    /**
     * 更新发货人显示状态
     *
     * @param isJustUpdate 是否仅仅刷新显示
     */
    private void updateConsignerState(boolean isJustUpdate) {
        // Shares the failure path of loadConsigners: it hides the row on refresh, and on a tap it
        // still opens the picker with just the placeholder.
        if (isJustUpdate) {
            consignerLayout.setVisibility(View.GONE);
        } else {
            consignerList.clear();
            LiveAnchorRelativeStoreListResponse.DataBean selfShop = new LiveAnchorRelativeStoreListResponse.DataBean("", "自己发货");
            consignerList.add(selfShop);
            showConsignerPicker();
        }
    }

    /**
     * 获取本场下单的店铺
     */
    public void loadOrderStores() {
        // 暂设为无，等待获取结果
        orderShop = null;
        // The list is cleared before the fetch, so a picker opened before the result arrives shows
        // nothing to choose.
        orderShopList.clear();
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        roomModel.fetchRelativeStoreList(levelId)
                .compose(RxLife.<LiveAnchorRelativeStoreListResponse>bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<LiveAnchorRelativeStoreListResponse>() {
                    @Override
                    public void doNext(LiveAnchorRelativeStoreListResponse data) {
                        // The result is dropped if the ordered box was unchecked while the fetch
                        // was running.
                        if (!orderedChecked) {
                            return;
                        }
                        // Showing the consigner row here also makes a consigner required before
                        // the start.
                        if (data != null && !CollectionUtils.isEmpty(data.getData())) {
                            // 有关联店铺列表，显示状态条
                            LiveAnchorRelativeStoreListResponse.DataBean listOrderStore = new LiveAnchorRelativeStoreListResponse.DataBean("", "本场已下单");
                            orderShopList.add(listOrderStore);
                            orderShopList.addAll(data.getData());
                            orderShopLayout.setVisibility(View.VISIBLE);
                            consignerLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Only the order-shop row is hidden; the consigner row keeps its
                            // current visibility.
                            hideOrderShop();
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        hideOrderShop();
                    }
                });
    }

    /**
     * 隐藏下单店铺
     */
    private void hideOrderShop() {
        orderShopLayout.setVisibility(View.GONE);
    }

    private void showConsignerPicker() {
        // A new picker is made on every open and seeded with the current consigner, so the list
        // and selection are always current.
        consignerPicker = new LiveShopPw(mActivity);
        consignerPicker.setShopData(consignerList, consigner);
        consignerPicker.setTitleAndAddText("发货人", "添加发货人");
        consignerPicker.setOnShopSelectListener(new LiveShopPw.OnShopSelectListener() {
            @Override
            public void onShopSelected(LiveAnchorRelativeStoreListResponse.DataBean shop) {
                setConsigner(shop);
            }
        });
        // Shown over the activity's content root, not over this popup's views.
        if (!consignerPicker.isShowing()) {
            consignerPicker.show(mActivity.findViewById(android.R.id.content));
        }
    }

    private void showOrderShopPicker() {
        orderShopPicker = new LiveShopPw(mActivity);
        // Seeded with orderShopList as loadOrderStores last left it, with the current orderShop
        // marked.
        orderShopPicker.setShopData(orderShopList, orderShop);
        orderShopPicker.setTitleAndAddText("店铺范围", "添加店铺");
        orderShopPicker.setOnShopSelectListener(new LiveShopPw.OnShopSelectListener() {
            // 选择下单店铺后，更新下单店铺名称
            @Override
            public void onShopSelected(LiveAnchorRelativeStoreListResponse.DataBean shop) {
                // The consigner follows the chosen shop only when that shop has a store code.
                // Example: choosing the placeholder, whose code is empty, resets the label through
                // its name and clears the consigner.
                orderShop = shop;
                if (orderShop != null) {
                    orderShopView.setText(orderShop.getStoreName());
                } else {
                    orderShopView.setText("本场已下单");
                }
                setConsigner(shop != null && !TextUtils.isEmpty(shop.getStoreCode()) ? shop : null);
            }
        });
        if (!orderShopPicker.isShowing()) {
            orderShopPicker.show(mActivity.findViewById(android.R.id.content));
        }
    }
    
    /**
     * 开始抽奖
     */
    public interface OnStartLotteryListener {
        /**
         * Called once for each confirmed start, with the values the popup was set up with and the
         * assembled lottery.
         */
        void onStartLottery(int lotteryType, int levelId, LiveLotteryBo lotteryBo);
    }

}
