/*
 * Drives a full-screen popup for a search-triggered red packet (a coupon bundle), with one panel
 * per state: ready, closed, opened, finished, rate-limited and error. The owner shows it, then
 * calls switchState with server data. switchState keeps one panel visible, fills it, and records
 * the state that showAsDropDown reports. Taps go back to the owner through the open and retry
 * listeners, which must load data and call switchState again. Sellers take a share path first:
 * cached account info, then the share configuration request, then URL resolution and a WeChat
 * share, then a delayed open.
 */
package com.obleto.prirarix.item.widget.popu;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.YJCountDownTimer;
import com.prirarix.yunjicore.view.DividerDecoration;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.prirarix.yunjicore.widget.RoundAngleFrameLayout;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.model.entitys.FullCoupon;
import com.obleto.prirarix.item.model.entitys.RpShareBo;
import com.obleto.prirarix.item.model.entitys.SearchRpBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.AccountInfoUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索红包
 */
public class SearchRpPopWindow extends BasePopupWindow implements View.OnClickListener{
    /** 红包弹框的状态
     */
    @IntDef({STATE_FINISH, STATE_CLOSE, STATE_OPEN, STATE_ASTRICT, STATE_ERROR, STATE_READY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}
    /**
     * Values for the State annotation; mState starts at 0, which is none of them, so nothing is
     * tracked until switchState runs once with a real state.
     */
    public static final int STATE_FINISH = 1;
    public static final int STATE_CLOSE = 2;
    public static final int STATE_OPEN = 3;
    public static final int STATE_ASTRICT = 4;
    public static final int STATE_ERROR = 5;
    public static final int STATE_READY = 6;

    /**
     * Length of the rate-limit countdown in seconds; it sets the timer's total time (10 × 1000 ms)
     * and the highest second onTick will show.
     */
    private static final int TIMES = 10;

    //状态
    private @State int mState = 0;

    //布局
    private LinearLayout mRpReadyLl, mRpCloseLl, mRpFinishLl, mRpOpenLl, mRpAstrictLl, mRpErrorLl;
    private TextView mRpReadyTiemTv, mRpReadyRpTv, mRpReadyMoneyTv, mRpCloseNameTv,  mRpCloseMoneyTv;
    private TextView mRpCloseShareTv, mRpFinishTv, mRpOpenName, mRpOpenUseTv, mRpAstrictTv, mRpErrorTv;
    private ImageView mRpCloseLogoIv, mRpReadyLogoIv, mRpFinishLogoIv, mRpOpenLogoIv, mRpErrorLogoIv;
    private RecyclerView mRpOpenRecycler;
    private RoundAngleFrameLayout mRpRoundLl;

    //数据
    private SearchRpBo.DataBean mRpBo = null;
    /**
     * Red packet id given at construction; it is passed to both listeners and used as commandId in
     * the share request and share link.
     */
    private String mRedId;
    String url = null;     //品牌图片地址
    // 倒计时
    private YJCountDownTimer mDownTimer;
    /**
     * Adapter bound to mDatas by reference, so the open state changes mDatas in place and then
     * calls notifyDataSetChanged instead of setting a new list.
     */
    private CommonAdapter mAdapter;
    private List<FullCoupon> mDatas;
    /**
     * Share payload shared by the three share steps; doShare creates it, and getShareUrl and
     * getShortUrl fill it, so those two need doShare to have run first.
     */
    private ShareBo bo;
    private String mNickName;

    /**
     * Set from the first message whose money is positive and from then on kept, so later messages
     * with other amounts do not change the "up to" figure or the share title.
     */
    private int mMaxMoney;
    /**
     * Brand name taken from the first message that carries one and kept after that; it is the
     * fallback command name and the sender in the closed panel.
     */
    private String mName;

    /**
     * Created once in the constructor; the error retry shows it, and the next switchState call
     * hides it.
     */
    private final LoadingDialog mLoadingDialog;

    /**
     * Sized MATCH_PARENT both ways so the popup covers the screen; the id is kept for every later
     * request and callback.
     */
    public SearchRpPopWindow(Activity ctx, String id) {
        super(ctx, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mRedId = id;
        mLoadingDialog = new LoadingDialog(ctx);
    }

    /**
     * Called with the red packet id when the user claims: directly, after a share, or from an
     * error retry; the owner should reply with switchState.
     */
    public interface OnRpOpenListener {
        void open(String commandId);
    }

    OnRpOpenListener openListener;
    public void setOnRpOpenListener(OnRpOpenListener l) {
        this.openListener = l;
    }

    /**
     * Called from the rate-limited panel's retry button once the countdown has finished and
     * re-enabled it.
     */
    public interface OnRpRetryListener {
        void retry(String commandId);
    }

    OnRpRetryListener retryListener;
    public void setOnRpRetryListener(OnRpRetryListener l) {
        this.retryListener = l;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_popu_search_rp;
    }

    @Override
    public void initView(GenericViewHolder view) {
        view.findImageView(R.id.search_rp_close_btn).setOnClickListener(this);
        mRpRoundLl = (RoundAngleFrameLayout) view.findRawView(R.id.search_rp_round_layout);
        mRpReadyLl = (LinearLayout) view.findRawView(R.id.search_rp_ready_ll);
        mRpReadyLogoIv = view.findImageView(R.id.search_rp_ready_logo);
        mRpReadyTiemTv = view.findTextView(R.id.search_rp_ready_time);
        mRpReadyRpTv = view.findTextView(R.id.search_rp_ready_rptext);
        mRpReadyMoneyTv = view.findTextView(R.id.search_rp_ready_money);

        mRpCloseLl = (LinearLayout) view.findRawView(R.id.search_rp_close_ll);
        mRpCloseLogoIv = view.findImageView(R.id.search_rp_close_logo);
        mRpCloseNameTv = view.findTextView(R.id.search_rp_close_name_tv);
        mRpCloseMoneyTv = view.findTextView(R.id.search_rp_close_money);
        mRpCloseShareTv = view.findTextView(R.id.search_rp_close_share_tv);
        if (Authentication.getInstance().isSeller()) {
            mRpCloseShareTv.setText("分享领劵");
        } else {
            mRpCloseShareTv.setText("立即领取");
        }

        mRpFinishLl = (LinearLayout) view.findRawView(R.id.search_rp_finish_ll);
        mRpFinishLogoIv = view.findImageView(R.id.search_rp_finish_logo_iv);
        mRpFinishTv = view.findTextView(R.id.search_rp_finish_tv);

        mRpErrorLl = (LinearLayout) view.findRawView(R.id.search_rp_error_ll);
        mRpErrorTv = view.findTextView(R.id.search_rp_error_try_tv);
        mRpErrorLogoIv = view.findImageView(R.id.search_rp_error_logo_iv);

        mRpAstrictLl = (LinearLayout) view.findRawView(R.id.search_rp_astrict_ll);
        mRpAstrictTv = view.findTextView(R.id.search_rp_astrict_try_tv);

        mRpOpenLl = (LinearLayout) view.findRawView(R.id.search_rp_open_ll);
        mRpOpenLogoIv = view.findImageView(R.id.search_rp_open_logo_iv);
        mRpOpenName = view.findTextView(R.id.search_rp_open_name);
        mRpOpenUseTv = view.findTextView(R.id.search_rp_open_use_tv);
        mRpOpenRecycler = (RecyclerView) view.findRawView(R.id.search_rp_open_recycler);

        mRpCloseShareTv.setOnClickListener(this);
        mRpOpenLogoIv.setOnClickListener(this);
        mRpFinishLogoIv.setOnClickListener(this);

        initRecycleView();
        // Turns off clipping so the popup may reach past the screen edges, which lets the
        // full-screen overlay cover system bar areas.
        setClippingEnabled(false);
    }

    /**
     * Each row shows the coupon value, its name, the spending threshold from a string resource,
     * and the start-end dates formatted as month/day.
     */
    private void initRecycleView() {
        mDatas = new ArrayList<>();
        mAdapter = new CommonAdapter<FullCoupon>(mActivity, R.layout.yj_item_item_popu_rp, mDatas) {
            @Override
            public void convert(ViewHolder holder, FullCoupon be, int position) {
                holder.<TextView>getView(R.id.item_rp_money_tv).setText(String.valueOf(be.getValue()));
                ((TextView) holder.getView(R.id.item_rp_name_tv)).setText(be.getName());
                ((TextView) holder.getView(R.id.item_rp_upper_tv)).setText("· " + Cxt.getStr(R.string.yj_item_item_upper_money, be.getUseValue()));
                ((TextView) holder.getView(R.id.item_rp_time_tv)).setText("· " + DateUtils.formatMonthDaySlashTime(be.getStartTime()) + "-" + DateUtils.formatMonthDaySlashTime(be.getEndTime()));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int commandId = mRpBo != null && mRpBo.getRedId() != 0 ? mRpBo.getRedId() : 0;
                        int full = be.getFullcouponId();
                    }
                });
            }
        };
        mRpOpenRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mRpOpenRecycler.addItemDecoration(new DividerDecoration(PhoneUtils.dpToPx(mActivity, 8f), Gravity.BOTTOM, R.color.transparent));
        mRpOpenRecycler.setAdapter(mAdapter);
    }

    /**
     * First step of the share path: gets the cached account and builds the default title from
     * mMaxMoney with the user's nickname in front, or a fixed name if the nickname is empty.
     */
    public void doShare() {
        bo = new ShareBo();
        new AccountInfoUtils().getCachedAccountInfo(new AccountInfoUtils.AccountBoL() {
            @Override
            public void onFailure(String message, int errorCode) {
                CommonTools.showToastMessage(mActivity, "分享失败");
            }

            @Override
            public void onSuccess(AccountBo bo) {
                String title = "给你发福利啦，最高可得" + mMaxMoney + "元";
                // Saved to the field because getShareUrl later puts the same nickname, or the same
                // fallback, into the share link.
                mNickName = bo.getData().getNickName();
                if(!TextUtils.isEmpty(mNickName)) {
                    title = mNickName + title;
                }else {
                    title = "云集小伙伴" + title;
                }
                getShareUrl(title);
            }
        });
    }

    /**
     * Fetches the share configuration for mRedId on the IO scheduler and handles it on the main
     * thread. Any error shows a share-failure toast. A response without data ends the path with no
     * message.
     */
    public void getShareUrl(final String title) {
        Observable.create(new ObservableOnSubscribe<RpShareBo>() {
            @Override
            public void subscribe(ObservableEmitter<RpShareBo> emitter) {
                String url = Constants.getShareConfigureUrl(mRedId);
                YJApiNetTools.getInstance().getAsync(url, emitter, RpShareBo.class);
            }
        }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseYJSubscriber<RpShareBo>() {
                        @Override
                        public void doNextError(int code, String message) {
                            CommonTools.showToastMessage(mActivity, "分享失败");
                        }

                        @Override
                        public void doNext(RpShareBo rpShareBo) {
                            RpShareBo.DataBean dataBean = rpShareBo.data;
                            if(dataBean != null) {
                                if(EmptyUtils.isNotEmpty(dataBean.shareTitle)) {
                                    // A server title wins over the title built locally; image and
                                    // description always come from the server.
                                    bo.setTitle(dataBean.shareTitle);
                                }else {
                                    bo.setTitle(title);
                                }
                                bo.setImg(dataBean.img);
                                bo.setDesc(dataBean.content);
                                ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
                                // The query string carries the packet id, the current user and
                                // shop ids, and the URL-encoded nickname; with the same empty-name
                                // fallback, the link and the title stay consistent.
                                String shareParam = "?commandId=" + mRedId + "&userId=" + shopSummaryBo.getUserId() + "&shopId=" + shopSummaryBo.getShopId() + "&nickName=" + Uri.encode(TextUtils.isEmpty(mNickName)?"云集小伙伴":mNickName);
                                getShortUrl(IBaseUrl.BASE_NEW_SPECIALBUYER + dataBean.url + shareParam);
                            }
                        }
                    });
    }

    /**
     * Resolves the long share URL, shares to WeChat with the filled bo, then schedules the claim.
     */
    public void getShortUrl(final String shareUrl) {
        ShareUrlUtils.getInstance().resolveUrl(shareUrl, new ShareUrlUtils.UrlIntercept() {
            @Override
            public void onResult(String longUrl) {
                bo.setUrl(longUrl);
                ShareOtherUtils.shareToWechat(mActivity, bo, 1);

                // After 2000 ms the claim fires only if the popup is still closed, so a state
                // change during the share stops the open call; the finish text view is used only
                // as a handle for postDelayed.
                mRpFinishTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(openListener != null && mState == STATE_CLOSE) {
                            openListener.open(mRedId);
                        }
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.search_rp_close_btn) {
            dismiss();
        } else if (id == R.id.search_rp_close_share_tv) {
            if(Authentication.getInstance().isSeller()) {
                doShare();
            } else {
                if(openListener != null) {
                    openListener.open(mRedId);
                }
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        switch (mState) {
            case STATE_READY:
                ReportNewUtils.trackLegacy("page-10084");
                break;
            case STATE_OPEN:
                ReportNewUtils.trackLegacy("page-10068");
                break;
            case STATE_CLOSE:
                ReportNewUtils.trackLegacy("page-10067");
                break;
            case STATE_FINISH:
                ReportNewUtils.trackLegacy("page-10069");
                break;
            case STATE_ASTRICT:
                ReportNewUtils.trackLegacy("page-10070");
                break;
            case STATE_ERROR:
                ReportNewUtils.trackLegacy("page-10091");
                break;
            default:
                break;
        }
    }

    /**
     * Hides the loading dialog, merges the message into the kept fields, then shows the one panel
     * for the state and fills it. A null msg keeps the earlier data, so the panels can be redrawn
     * without a new response. mState is written only at the end, so the branches below still see
     * the previous state.
     */
    public void switchState(SearchRpBo.DataBean msg, @State int state) {
        if(mLoadingDialog != null)
            mLoadingDialog.dismiss();

        if (msg != null) {
            // Only the first positive amount and first non-null brand name are kept; mRpBo and the
            // logo url are replaced on each non-null message.
            if(mMaxMoney <= 0)
                mMaxMoney = msg.getMoney();
            if(mName == null)
                mName = msg.brandName;

            this.mRpBo = msg;
            this.url = msg.getBrandPropagate();
        }

        // Shared "up to N yuan" text for the ready and closed panels, with the number in the
        // highlight colour; if no message ever set a positive amount, it shows 0.
        SpannableStringBuilder string = new SpanUtils().append("最高得 ").append("" + mMaxMoney)
                .setForegroundColor(Cxt.getColor(R.color.text_FFE273)).append(" 元").create();
        if(state == STATE_READY) {
            mRpReadyLl.setVisibility(View.VISIBLE);
            mRpCloseLl.setVisibility(View.GONE);
            mRpFinishLl.setVisibility(View.GONE);
            mRpOpenLl.setVisibility(View.GONE);
            mRpAstrictLl.setVisibility(View.GONE);
            mRpErrorLl.setVisibility(View.GONE);

            ImageLoaderUtils.setImageDefault(this.url, mRpReadyLogoIv, R.drawable.placeholde_rectangle);
            if(msg != null) {
                mRpReadyTiemTv.setText(DateUtils.formatTimeOrDate(msg.startTime)+" 开抢");
            }

            // The command name falls back to the kept brand name when the message is null or its
            // name is empty.
            String cmdName = (msg == null ? "" : msg.getCommandName());
            if(EmptyUtils.isEmpty(cmdName)) {
                cmdName = mName;
            }

            SpannableStringBuilder string2 = new SpanUtils().append("首页搜索:").append(cmdName).setForegroundColor(Cxt.getColor(R.color.text_FFE273)).create();
            mRpReadyRpTv.setText(string2);
            mRpReadyMoneyTv.setText(string);

        } else if(state == STATE_CLOSE) {
            mRpReadyLl.setVisibility(View.GONE);
            mRpCloseLl.setVisibility(View.VISIBLE);
            mRpFinishLl.setVisibility(View.GONE);
            mRpOpenLl.setVisibility(View.GONE);
            mRpAstrictLl.setVisibility(View.GONE);
            mRpErrorLl.setVisibility(View.GONE);

            ImageLoaderUtils.setImageDefault(this.url, mRpCloseLogoIv, R.drawable.placeholde_rectangle);
            mRpCloseMoneyTv.setText(string);
            mRpCloseNameTv.setText(mName + "给您发券啦");

        } else if(state == STATE_FINISH) {
            mRpReadyLl.setVisibility(View.GONE);
            mRpCloseLl.setVisibility(View.GONE);
            mRpFinishLl.setVisibility(View.VISIBLE);
            mRpOpenLl.setVisibility(View.GONE);
            mRpAstrictLl.setVisibility(View.GONE);
            mRpErrorLl.setVisibility(View.GONE);

            ImageLoaderUtils.setImageDefault(this.url, mRpFinishLogoIv, R.drawable.placeholde_rectangle);

        } else if(state == STATE_ERROR) {
            mRpReadyLl.setVisibility(View.GONE);
            mRpCloseLl.setVisibility(View.GONE);
            mRpFinishLl.setVisibility(View.GONE);
            mRpOpenLl.setVisibility(View.GONE);
            mRpAstrictLl.setVisibility(View.GONE);
            mRpErrorLl.setVisibility(View.VISIBLE);

            // Retry shows the transparent loading dialog and dismisses the popup, then one second
            // later calls the open listener; the next switchState call hides the dialog.
            CommonTools.setClickListener(mRpErrorTv, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if(mLoadingDialog != null) {
                        mLoadingDialog.showTransparent();

                        dismiss();
                    }

                    GoHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(openListener != null) {
                                errorClick();
                                openListener.open(mRedId);
                            }
                        }
                    }, 1000);
                }
            });
            ImageLoaderUtils.setImageDefault(this.url, mRpErrorLogoIv, R.drawable.placeholde_rectangle);

        } else if(state == STATE_OPEN) {
            mRpReadyLl.setVisibility(View.GONE);
            mRpCloseLl.setVisibility(View.GONE);
            mRpFinishLl.setVisibility(View.GONE);
            mRpOpenLl.setVisibility(View.VISIBLE);
            mRpAstrictLl.setVisibility(View.GONE);
            mRpErrorLl.setVisibility(View.GONE);

            ImageLoaderUtils.setImageDefault(this.url, mRpOpenLogoIv, R.drawable.placeholde_rectangle);
            // Reloads the coupon list; if it is empty or msg is null, the call goes to the finish
            // state instead, and that nested call sets mState.
            mDatas.clear();
            if(msg != null && EmptyUtils.isNotEmpty(msg.getFullCoupons())) {
                List<FullCoupon> coupons = msg.getFullCoupons();
                mDatas.addAll(coupons);

                int size = mDatas.size();
                ViewGroup.LayoutParams params = mRpOpenRecycler.getLayoutParams();
                int money = 0;
                for (FullCoupon be: mDatas) {
                    money += be.getValue();
                }
                // List height follows the count: three or more coupons get 160dp (the list then
                // scrolls), two get 142dp, one gets 75dp.
                if(size > 2) {
                    params.height = PhoneUtils.dpToPx(mActivity, 160f);
                } else if (size == 2) {
                    params.height = PhoneUtils.dpToPx(mActivity, 142f);
                } else {
                    params.height = PhoneUtils.dpToPx(mActivity, 75f);
                }

                mRpOpenRecycler.setLayoutParams(params);

                // The congratulation text, with count and total, appears only when arriving from
                // the closed state. Example: coupons of 5, 10 and 20 give "3 coupons, 35 yuan" in
                // total. Any other previous state gets the already-claimed text.
                if(mState == STATE_CLOSE) {
                    SpannableStringBuilder span = new SpanUtils().append("恭喜您获得 ").append("" + size + "张优惠券").setFontSize(16, true)
                            .setForegroundColor(Cxt.getColor(R.color.text_white)).append(" 共计").append("" + money + "元").setFontSize(16, true)
                            .setForegroundColor(Cxt.getColor(R.color.text_white)).create();
                    mRpOpenName.setText(span);
                } else {
                    mRpOpenName.setText("您已领取过该优惠券");
                }

                mAdapter.notifyDataSetChanged();
            } else {
                switchState(msg, STATE_FINISH);
                return;
            }

            // Using the coupons opens the venue from the latest message, then dismisses the popup.
            CommonTools.setClickListener(mRpOpenUseTv, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    doJump();
                    jumpReport();
                    dismiss();
                }
            });
        } else if(state == STATE_ASTRICT) {
            // The timer is created once and reused on each entry to this state; the listener is
            // replaced each time before start.
            if(mDownTimer == null) {
                mDownTimer = new YJCountDownTimer(1000 * TIMES, 1000);
            }
            mRpReadyLl.setVisibility(View.GONE);
            mRpCloseLl.setVisibility(View.GONE);
            mRpFinishLl.setVisibility(View.GONE);
            mRpOpenLl.setVisibility(View.GONE);
            mRpAstrictLl.setVisibility(View.VISIBLE);
            mRpErrorLl.setVisibility(View.GONE);
            mDownTimer.setOnCountDownListener(new YJCountDownTimer.OnCountDownListener() {
                @Override
                public void onFinish() {
                    mRpAstrictTv.setText(R.string.yj_item_search_try_again);
                    mRpAstrictTv.setEnabled(true);
                }

                @Override
                public void onTick(long millisUntilFinished) {

                    // Whole seconds left, rounded down, so a 10 s countdown shows 9S on its first
                    // tick; the guard keeps values above TIMES off screen.
                    int second = (int) (millisUntilFinished / 1000);
                    if(second <= TIMES) {
                        mRpAstrictTv.setText(second + "S");
                    }
                }
            });
            // The retry button stays disabled until onFinish. It disables itself again when
            // tapped, so a second tap cannot send a second retry before the next state arrives.
            mRpAstrictTv.setEnabled(false);
            mDownTimer.start();
            CommonTools.setClickListener(mRpAstrictTv, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    mRpAstrictTv.setEnabled(false);
                    if(retryListener != null) {
                        retryListener.retry(mRedId);
                    }
                }
            });
        } else {
            // An unknown state closes the popup and returns before mState is written, so the
            // recorded state stays as it was.
            dismiss();
            return;
        }
        mState = state;
    }

    /**
     * Opens a destination from the latest message's venue type: 1 opens the select screen by auth,
     * 2 opens a special topic by id, 3 opens a brand's items by id. Any other type, or no message
     * yet, does nothing.
     */
    private void doJump() {
        if(mRpBo != null) {
            int id = mRpBo.getVenueValue();
            int type = mRpBo.getVenueType();
            switch(type) {
                case 1:
                    ACTLaunch.getInstance().openSelectFragmentByAuth();
                    break;
                case 2:
                    ACTLaunch.getInstance().openSpecialTopicById(String.valueOf(id));
                    break;
                case 3:
                    ACTLaunch.getInstance().openShopBrandItems(id);
                    break;
                default:
                    break;
            }
        }
    }

    private void jumpReport() {
    }

    private void errorClick() {
    }

    /**
     * Replaces the rounded frame's background with a solid colour and 10dp corners; call it after
     * initView, since mRpRoundLl is bound there.
     */
    public void setBackGround(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(PhoneUtils.dpToPx(mActivity, 10));
        mRpRoundLl.setBackgroundDrawable(shape);
    }
}
