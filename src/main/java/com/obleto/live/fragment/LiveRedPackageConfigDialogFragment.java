/*
 * Runs a full-screen dialog where the user sets up and pays for a live-room red packet in two
 * steps. The first step is a condition page: follow and share toggles plus a fans level, which
 * must be above zero to move on. The second is a send page with two tabbed child fragments, one
 * for lucky packets and one for normal packets. Both children report their inputs through
 * stateListener, which copies them into fields and reruns updateDisplayAmount and canSend. Sending
 * creates the packet on the server, keeps the response and starts a payment; onResume later reads
 * a stored pay result and, when it is 0, queries the trade number, shows a toast and dismisses.
 */
package com.obleto.live.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.found.R;
import com.obleto.foundlib.adapter.BaseTabFragmentAdapter;
import com.obleto.foundlib.adapter.CommonTabAdapter;
import com.obleto.foundlib.bo.LiveRedPacketCreateResponse;
import com.obleto.foundlib.bo.LiveRedPacketExtraResponse;
import com.obleto.foundlib.widget.PagerSlidingTabStrip;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.popwin.LiveRedPackageSendRecordPw;
import com.obleto.live.widget.FansLevelChooseView;
import com.obleto.paylib.YJPayTask;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LiveRedPackageConfigDialogFragment extends DialogFragment {

    public FrameLayout rootView;
    public ConstraintLayout contentLayout;
    public ImageView backButton;
    public TextView recordButton;
    public View conditionSettingLayout;
    public TextView focusConditionView;
    public TextView shareConditionView;
    public FansLevelChooseView levelChooser;
    public TextView nextButton;
    public View sendLayout;
    public TextView sendButton;
    public NoScrollViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;

    public SendLiveRedPackageFragment normalFragment;
    public SendLiveRedPackageFragment luckyFragment;
    public List<SendLiveRedPackageFragment> fragments;
    public List<BaseTabFragmentAdapter.Tab<String>> tabs;
    public int tabIndex;
    public View decorView;
    /**
     * 1 for the lucky tab and 2 for the normal tab, as set by the child fragments created in
     * setupTabs.
     */
    public int packageType;
    /**
     * For type 1 this is the whole payment; for type 2 it is the amount of each packet, which
     * updateDisplayAmount multiplies by packetCount.
     */
    public double totalAmount;
    public int packetCount;
    /**
     * On a page switch this takes the child's getRobTimeSeconds value and is passed unchanged to
     * createRedPacket.
     */
    public int rewardType;
    public double displayAmount;
    public boolean focusConditionChecked;
    public boolean shareConditionChecked;
    public int liveId;
    public int anchorId;
    public int fansLevel;
    public String anchorName;
    public String anchorAvatar;
    /**
     * Set while a create request is in flight so repeated taps on the send button are ignored.
     */
    public boolean sending;
    public LiveRoomModel roomModel;
    /**
     * Kept from the last successful create call so queryPayStatus can read its trade number after
     * the payment returns.
     */
    public LiveRedPacketCreateResponse createResponse;
    public LiveRedPackageSendRecordPw recordPopup;

    /**
     * Cap on displayAmount for type 2; replaced by the total amount from loadExtraInfo.
     */
    public double maxTotal = 20000.00d;

    /**
     * Cap on totalAmount for type 1; loadExtraInfo replaces it with the hand total amount.
     */
    public double singleMax = 200;
    /**
     * Cap on the per-packet amount for type 2; loadExtraInfo replaces it with the single max
     * amount.
     */
    public double handMax = 200;

    /**
     * Both ids travel as arguments and are read back into fields in onCreateView.
     */
    public static LiveRedPackageConfigDialogFragment newInstance(int liveId, int anchorId) {
        LiveRedPackageConfigDialogFragment fragment = new LiveRedPackageConfigDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("liveId", liveId);
        bundle.putInt("anchorId", anchorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载其他信息
     */
    public final void loadExtraInfo() {
        // The model is created on first need; requestSendRedPacket and queryPayStatus create or
        // reuse the same instance.
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }

        roomModel.fetchRedPacketExtra(anchorId).compose(RxLife.<LiveRedPacketExtraResponse>bindOnDestroy(this)).subscribe(new BaseYJSubscriber<LiveRedPacketExtraResponse>() {
            @Override
            public void doNext(LiveRedPacketExtraResponse response) {
                if (response != null) {
                    // The three limits are stored crosswise from their response names, and canSend
                    // reads them. The send button's color is not recomputed here, so the new
                    // limits take effect on the next input change or send tap.
                    handMax = response.getData().getSingleMaxAmount();
                    maxTotal = response.getData().getTotalAmount();
                    singleMax = response.getData().getHandTotalAmount();
                }
            }

            @Override
            public void doNextError(int i, String s) {

            }
        });
    }

    /**
     * showRecordPopup passes these values to the popup, so they should be set before the record
     * button is tapped.
     */
    public void setAnchorInfo(String anchorName, String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
        this.anchorName = anchorName;
    }

    /**
     * Checked shows a tinted fill with a thin red stroke and red text; unchecked shows a plain
     * gray fill with dark text.
     */
    public final void updateFocusStyle() {
        if (focusConditionChecked) {
            focusConditionView.setBackground(new ShapeBuilder().solidColor(R.color.color_19FA3C3C).radius(3).stroke(R.color.bg_FA3C3C, 0.5f).build());
            focusConditionView.setTextColor(Cxt.getColor(R.color.color_fa3c3c));
        } else {
            focusConditionView.setBackground(new ShapeBuilder().solidColor(R.color.bg_f5f5f5).radius(3).build());
            focusConditionView.setTextColor(Cxt.getColor(R.color.text_333333));
        }
    }

    public final void showRecordPopup() {
        // A popup that is already on screen is closed first so showAtLocation can show it again;
        // the same popup instance is reused across taps.
        if (recordPopup != null && recordPopup.isShowing()) {
            recordPopup.dismiss();
        }

        if (recordPopup == null) {
            recordPopup = new LiveRedPackageSendRecordPw(getActivity());
        }

        recordPopup.setParentView(rootView);
        recordPopup.showFor(anchorId, anchorName, anchorAvatar);
        recordPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Same two styles as updateFocusStyle, applied to the share toggle.
     */
    public final void updateShareStyle() {
        if (shareConditionChecked) {
            shareConditionView.setBackground(new ShapeBuilder().solidColor(R.color.color_19FA3C3C).radius(3).stroke(R.color.bg_FA3C3C, 0.5f).build());
            shareConditionView.setTextColor(Cxt.getColor(R.color.color_fa3c3c));
        } else {
            shareConditionView.setBackground(new ShapeBuilder().solidColor(R.color.bg_f5f5f5).radius(3).build());
            shareConditionView.setTextColor(Cxt.getColor(R.color.text_333333));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the transparent drawable replaces the null background
        // set there and the window is stretched to the full screen.
        final Window window = getDialog().getWindow();
        if (window != null) {
            Drawable drawable = new ShapeBuilder()
                    .solidColor(R.color.transparent)
                    .radii(0, 0, 0, 0)
                    .build();
            window.setBackgroundDrawable(drawable);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * The window covers the whole screen. The white sheet is contentLayout, and taps outside it
     * land on rootView, which dismisses the dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去除title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // With pan mode the window shifts up instead of resizing when the keyboard opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.yj_found_live_red_package_config_dialog_fragment, container, false);
        if (getDialog() != null) {
            final Window window = getDialog().getWindow();
            decorView = window.getDecorView();
            window.setWindowAnimations(R.style.popuwindow_new_style);
            window.setBackgroundDrawable(null);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            // With both sizes set to MATCH_PARENT, the bottom gravity only matters for the window
            // animation style set above.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            setCancelable(true);
        }
        // The lists must exist before bindViews, because setupTabs clears and refills them.
        tabs = new ArrayList<>();
        fragments = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            liveId = bundle.getInt("liveId");
            anchorId = bundle.getInt("anchorId");
        }

        // bindViews also wires the listeners and starts the limit request, so nothing further is
        // needed after inflating.
        bindViews(view);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closes the record popup along with the dialog so it does not stay on screen by itself.
        if (recordPopup != null && recordPopup.isShowing()) {
            recordPopup.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, for example on return from the payment screen. The action fires
        // only when a stored pay status equal to 0 is found.
        runPayCheck(new Action() {
            @Override
            public void run() throws Throwable {
                queryPayStatus();
                CommonTools.showGlobalToastMessage("发红包支付成功");
                dismiss();
            }
        });
    }

    /**
     * Both tab fragments share this listener, and onPageSelected also calls it with showMsg false.
     * Switching tabs therefore re-checks the new tab's values without showing a toast.
     */
    public SendLiveRedPackageFragment.OnStateChangeListener stateListener = new SendLiveRedPackageFragment.OnStateChangeListener() {
        @Override
        public void onStateChanged(boolean showMsg, int movedItem, int packageType, double totalAmount, int packetCount, int rewardType) {
            LiveRedPackageConfigDialogFragment.this.packageType = packageType;
            LiveRedPackageConfigDialogFragment.this.totalAmount = totalAmount;
            LiveRedPackageConfigDialogFragment.this.packetCount = packetCount;
            LiveRedPackageConfigDialogFragment.this.rewardType = rewardType;
            updateDisplayAmount(showMsg, movedItem);
        }
    };

    /**
     * Rules are checked in order, and the first one that fails decides the result. A toast appears
     * only when showMsg is true and the moved item relates to that rule; TYPE_NONE matches every
     * rule. Example: type 1 with a total of 10 and a count of 50 gives 0.2 per packet, below 0.3,
     * so the minimum-amount message is used.
     */
    public final boolean canSend(boolean showMsg, int movedItem) {
        boolean canSend = false;

        String txt = "";
        // Example: with the default singleMax of 200, a lucky total of 250 fails here.
        if (packageType == 1 && (new Double(totalAmount).compareTo(new Double(singleMax)) > 0)) {
            txt = "单次支付总额不可超过" + CommonTools.formatDecimal(singleMax) + "元";
            if (showMsg && (movedItem == SendLiveRedPackageFragment.TYPE_NONE || movedItem == SendLiveRedPackageFragment.TYPE_AMOUNT || movedItem == SendLiveRedPackageFragment.TYPE_NUM)) {
                CommonTools.showGlobalToastMessage(txt);
            }
        } else if (packageType == 2 && isAmountOverLimit()) {
            txt = "单个红包总额不可超过" + CommonTools.formatDecimal(maxTotal) + "元";
            if (showMsg && (movedItem == SendLiveRedPackageFragment.TYPE_NONE || movedItem == SendLiveRedPackageFragment.TYPE_AMOUNT)) {
                CommonTools.showGlobalToastMessage(txt);
            }
        } else if (packageType == 1 && (new Double(totalAmount / packetCount).compareTo(new Double(0.30d)) < 0)
                || packageType == 2 && (new Double(totalAmount).compareTo(new Double(0.3d)) < 0)) {
            txt = "单个红包不可低于0.3元";
            if (showMsg && (movedItem == SendLiveRedPackageFragment.TYPE_NONE || movedItem == SendLiveRedPackageFragment.TYPE_AMOUNT || movedItem == SendLiveRedPackageFragment.TYPE_NUM)) {
                CommonTools.showGlobalToastMessage(txt);
            }
        } else if (packetCount <= 0) {
            txt = "请设置红包数目";
            if (showMsg && (movedItem == SendLiveRedPackageFragment.TYPE_NONE || movedItem == SendLiveRedPackageFragment.TYPE_NUM)) {
                CommonTools.showGlobalToastMessage(txt);
            }
        } else if (packetCount > 100) {
            txt = "一次最多发100个红包";
            if (showMsg && (movedItem == SendLiveRedPackageFragment.TYPE_NONE || movedItem == SendLiveRedPackageFragment.TYPE_NUM)) {
                CommonTools.showGlobalToastMessage(txt);
            }
        } else {
            canSend = true;
        }


        return canSend;
    }

    /**
     * Example: type 2 with 0.5 per packet and 10 packets shows "发红包 ¥5.00". Type 1 shows the total
     * as entered.
     */
    public final void updateDisplayAmount(boolean showMsg, int movedItem) {
        if (packageType == 2) {
            displayAmount = totalAmount * packetCount;
        } else {
            displayAmount = totalAmount;
        }

        sendButton.setText(String.format("发红包 ¥%.2f", displayAmount));
        // Only the color changes; the button stays clickable, and its click handler runs canSend
        // again with messages on.
        if (canSend(showMsg, movedItem)) {
            sendButton.setBackground(new ShapeBuilder().solidColor(R.color.bg_FA3C3C).radius(22).build());
        } else {
            sendButton.setBackground(new ShapeBuilder().solidColor(R.color.bg_cccccc).radius(22).build());
        }
    }

    //支付成功后查支付单状态
    public final void queryPayStatus() {
        // The status query needs a trade number from a successful create call; without one,
        // nothing is sent.
        if (createResponse == null || createResponse.getData() == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(createResponse.getData().getPartnerTradeNo())) {
            return;
        }
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        // Both callbacks are empty, so the result of this request does not change the dialog,
        // which onResume dismisses right after calling this.
        roomModel.fetchBaseBoByString(createResponse.getData().getPartnerTradeNo())
                .compose(RxLife.<BaseYJBo>bindOnDestroyByContext(getActivity()))
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseYJBo) {

                    }

                    @Override
                    public void doNextError(int i, String s) {

                    }
                });
    }

    /**
     * 发送红包
     */
    public final void requestSendRedPacket() {
        if (sending) {
            return;
        }
        sending = true;
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }

        // The condition string is empty for no conditions, "1" for follow, "2" for share, and
        // "1,2" for both.
        String conditionStr = "";
        if (focusConditionChecked) {
            conditionStr = "1";
        }

        if (shareConditionChecked) {
            if (focusConditionChecked) {
                conditionStr += ",2";
            } else {
                conditionStr = "2";
            }
        }

        // fansLevel is above zero here, because the send layout is shown only after
        // checkFansLevelAndShow accepts the level.
        roomModel.createRedPacket(packageType, totalAmount, packetCount, fansLevel, conditionStr, liveId, rewardType)
                .compose(RxLife.<LiveRedPacketCreateResponse>bindOnDestroyByContext(getActivity()))
                .subscribe(new BaseYJSubscriber<LiveRedPacketCreateResponse>() {
                    @Override
                    public void doNext(LiveRedPacketCreateResponse response) {
                        // sending is cleared before the payment starts. The server's signed
                        // payment fields are passed through unchanged, and the response is kept
                        // for queryPayStatus.
                        if (response != null && response.getData() != null) {
                            sending = false;
                            createResponse = response;
                            LiveRedPacketCreateResponse.DataBean data = response.getData();
                            YJPayTask.payWithWeChat(getActivity(),
                                    data.getAppId(),//appId,
                                    data.getPartnerId(),//partnerId,
                                    data.getPrepayId(),//prepayId,
                                    data.getPackageValue(),//packageValue,
                                    data.getNonceStr(),//nonceStr,
                                    data.getTimeStamp(), //timeStamp,
                                    data.getPaySign(),//sign,
                                    "");
                        } else {
                            // A missing response or missing data goes through the error path with
                            // code -1, which also clears sending.
                            doNextError(-1, "");
                        }
                    }

                    @Override
                    public void doNextError(int i, String s) {
                        sending = false;
                        CommonTools.showGlobalToastMessage(s);
                    }
                });
    }

    public final boolean isAmountOverLimit() {
        // Example with the default limits: 210 per packet fails the per-packet cap of 200, while
        // 150 × 100 = 15000 stays under the total cap of 20000.
        return (new Double(totalAmount).compareTo(new Double(handMax)) > 0 || new Double(displayAmount).compareTo(new Double(maxTotal)) > 0);
    }

    /**
     * This gates the move from the condition page to the send page and reveals the back button.
     */
    public final void checkFansLevelAndShow() {
        if (fansLevel <= 0) {
            CommonTools.showGlobalToastMessage("请选择领取等级限制");
        } else {
            conditionSettingLayout.setVisibility(View.GONE);
            sendLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    public final void bindListeners() {
        CommonTools.setClickListener(backButton, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                // Back returns to the condition page and hides itself again; entered amounts and
                // conditions are kept.
                conditionSettingLayout.setVisibility(View.VISIBLE);
                sendLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.INVISIBLE);
            }
        });

        CommonTools.setClickListener(recordButton, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                showRecordPopup();
            }
        });

        CommonTools.setClickListener(rootView, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                dismiss();
            }
        });

        CommonTools.setClickListener(focusConditionView, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                // Each tap flips the flag and restyles the view; the flag is read only when the
                // send request is built.
                focusConditionChecked = !focusConditionChecked;
                updateFocusStyle();
            }
        });

        CommonTools.setClickListener(shareConditionView, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                shareConditionChecked = !shareConditionChecked;
                updateShareStyle();
            }
        });

        CommonTools.setClickListener(nextButton, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                checkFansLevelAndShow();
            }
        });

        CommonTools.setClickListener(sendButton, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                // showMsg true with TYPE_NONE lets whichever rule fails show its toast before the
                // request is blocked.
                if (canSend(true, SendLiveRedPackageFragment.TYPE_NONE)) {
                    requestSendRedPacket();
                }
            }
        });

        // 吃掉点击事件，避免关闭对话框
        CommonTools.setClickListener(contentLayout, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {

            }
        });

        levelChooser.setChooedListener(new FansLevelChooseView.ChoosedListener() {
            @Override
            public void onLevelChosen(int level) {
                // A level of 0 or less grays the next button, but only checkFansLevelAndShow
                // actually blocks moving on.
                fansLevel = level;

                if (fansLevel > 0) {
                    nextButton.setBackground(new ShapeBuilder().solidColor(R.color.bg_FA3C3C).radius(22).build());
                } else {
                    nextButton.setBackground(new ShapeBuilder().solidColor(R.color.bg_cccccc).radius(22).build());
                }
            }
        });
    }

    /**
     * Clearing first keeps the lists from growing if this runs again. Tab 0 is the lucky packet
     * (type 1) and tab 1 the normal packet (type 2), and each fragments index matches its tab
     * index, which onPageSelected relies on.
     */
    public void setupTabs() {
        fragments.clear();
        tabs.clear();

        luckyFragment = SendLiveRedPackageFragment.newInstance(1);
        luckyFragment.setOnStateChangeListener(stateListener);
        // Each child gets rootView as the container for its picker.
        luckyFragment.setPickerContainer(rootView);
        fragments.add(luckyFragment);

        tabs.add(new BaseTabFragmentAdapter.Tab("拼手气红包", luckyFragment));

        normalFragment = SendLiveRedPackageFragment.newInstance(2);
        normalFragment.setOnStateChangeListener(stateListener);
        normalFragment.setPickerContainer(rootView);
        fragments.add(normalFragment);
        tabs.add(new BaseTabFragmentAdapter.Tab("普通红包", normalFragment));

        // ViewPager tab
        CommonTabAdapter tabAdapter = new CommonTabAdapter(getContext(), getChildFragmentManager(), tabs) {
            // Returning null means no adapter state is saved with the pager.
            @Override
            @Nullable
            public Parcelable saveState() {
                return null;
            }
        };
        tabAdapter.setTabWidth(CommonTools.getScreenWidth(getActivity()));
        tabAdapter.setTabHeight(38);
        tabAdapter.setUnderLineWidth(36);
        tabAdapter.setTabTextSize(14);
        tabAdapter.setTabSpace(45);

        // A limit equal to the page count keeps both tab fragments alive, so each keeps its
        // entries when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(tabAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0, false);

        // 点击
        tabAdapter.setOnTabClickListener(new CommonTabAdapter.TabClickListener() {
            @Override
            public void onTabClick(int index) {
                // Pages change without a scroll animation when a tab is clicked; tabIndex is also
                // updated by onPageSelected.
                viewPager.setCurrentItem(index, false);
                tabIndex = index;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This pulls the newly shown tab's current values into the fields, so the checks
                // and the send request always use the visible tab.
                SendLiveRedPackageFragment redPackageFragment = fragments.get(position);
                tabIndex = position;
                stateListener.onStateChanged(false, SendLiveRedPackageFragment.TYPE_NONE, redPackageFragment.getType(), redPackageFragment.getAmount(), redPackageFragment.getRedPackageNum(), redPackageFragment.getRobTimeSeconds());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Order matters here. Views are bound before they are styled, and setupTabs runs before
     * updateDisplayAmount. Listeners are attached only after the initial state is set, and the
     * limit request starts last.
     */
    public final void bindViews(View view) {
        rootView = view.findViewById(R.id.root_view);
        contentLayout = view.findViewById(R.id.csl_content);
        backButton = view.findViewById(R.id.iv_back);
        recordButton = view.findViewById(R.id.tv_red_package_record);
        conditionSettingLayout = view.findViewById(R.id.rob_condition_setting_layout);
        focusConditionView = view.findViewById(R.id.tv_condition_focus);
        shareConditionView = view.findViewById(R.id.tv_condition_share);
        levelChooser = view.findViewById(R.id.fans_level_chooser);
        nextButton = view.findViewById(R.id.tv_next);
        sendLayout = view.findViewById(R.id.send_layout);
        sendButton = view.findViewById(R.id.tv_send);

        viewPager = view.findViewById(R.id.view_pager);
        tabStrip = view.findViewById(R.id.tab_layout);

        // Only the top two corners are rounded, which fits a sheet that sits at the bottom of the
        // screen.
        Drawable drawable = new ShapeBuilder()
                .solidColor(R.color.white)
                .radii(16, 16, 0, 0)
                .build();
        contentLayout.setBackground(drawable);

        conditionSettingLayout.setVisibility(View.VISIBLE);
        sendLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.INVISIBLE);

        updateShareStyle();
        updateFocusStyle();

        setupTabs();

        // Starting from zero shows "¥0.00" on a gray send button before either child reports any
        // values.
        totalAmount = 0;
        packetCount = 0;
        rewardType = 0;
        updateDisplayAmount(false, SendLiveRedPackageFragment.TYPE_NONE);

        bindListeners();

        loadExtraInfo();
    }

    /**
     * 检查支付结果
     *
     * @param r
     */
    public static void handlePayResult(final Action r) {
        try {
            String payResultStatus = YJPersonalizedPreference.getInstance().getPayResultStatus();
            if (StringUtils.isNotEmptyObject(payResultStatus)) {
                if (Integer.parseInt(payResultStatus) == 0) {
                    YJPersonalizedPreference.getInstance().save("is_order_paywx", false);
                    YJPersonalizedPreference.getInstance().savePayResultStatus("");
                    if (r != null) {
                        r.run();
                    }
                }
            }
        } catch (Throwable e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionJoinPoint, (Object) null, (Object) null, (Object) e));
            e.printStackTrace();
        }

    }

    public static void runPayCheck(Action r) {
        // This wrapper adds nothing and passes the action straight to handlePayResult.
        handlePayResult(r);
    }

    /**
     * This is the static descriptor of the catch clause in handlePayResult, built once in the
     * static block and used for each join point sent to the aspect.
     */
    public static JoinPoint.StaticPart exceptionJoinPoint;

    static {
        Factory factory = new Factory("LiveRedPackageConfigDialogFragment.java", LiveRedPackageConfigDialogFragment.class);
        exceptionJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.fragment.LiveRedPackageConfigDialogFragment", "java.lang.Throwable", "e"), 680);
    }
}
