/*
 * Renders one upcoming-live card in a list by writing a LiveTabBo's title, host, cover, date,
 * goods and subscribe state onto views taken from a BaseViewHolder. The constructor collects the
 * views once, and bindHerald runs on every bind, replacing currentTab and the click handlers.
 * Pressing subscribe checks calendar permission and fetches a share link. It then sets a calendar
 * reminder, marks the adapter row, calls the subscribe request and finally follows the host.
 * Network callbacks compare the bo they captured with currentTab, so a card rebound to another
 * live is not overwritten. setAdapter must be called before a reminder can be recorded.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.adapter.LiveHeraldAdapter;
import com.obleto.found.helper.CalendarLiveReminderHelp;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.bo.LiveItemBo;
import com.obleto.foundlib.bo.LiveShareBo;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.foundlib.db.dao.LiveHeraldDAO;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class LiveHeraldView {
    public LiveHeraldAdapter adapter;
    public TextView dateView;
    public TextView timeView;
    public TextView nicknameView;
    public TextView subscribeButton;
    public TextView titleView;
    public ImageView headView;
    public ImageView starIcon;
    public ImageView coverView;
    public RecyclerView goodsList;
    public TextView subscribeCountView;
    public TextView shareView;
    public CardView cardView;
    /**
     * Model used for the follow, subscribe and share-count requests issued from this card.
     */
    public ShoppingAroundModel aroundModel = new ShoppingAroundModel();
    /**
     * Page id sent with every tracking event reported from the click handlers.
     */
    public final String pageId = "80341";
    /**
     * Edge length in pixels of each goods cell, converted from 50dp in the constructor.
     */
    public int coverSize;
    /**
     * Reported with every tracking event and mapped to sourceType by setSourceContent.
     */
    public int sourceContentId;
    /**
     * Passed to openLiveRoom from both the cover click and goods clicks; it stays 0 until
     * setSourceContent maps it.
     */
    public int sourceType;
    public LiveRoomModel roomModel = new LiveRoomModel();
    /**
     * Reads and writes calendar reminders and is built on the same DAO held in liveDao.
     */
    public CalendarLiveReminderHelp reminderHelper;
    public LiveHeraldDAO liveDao;
    public final Context context;
    /**
     * Tab most recently bound; updateSubscribeButton dereferences it, so it must be set before
     * that method runs.
     */
    public LiveTabBo currentTab;

    /**
     * Converts 50dp to pixels once and builds the reminder helper on the shared DAO instance. It
     * then looks up all views, so the holder must already hold the inflated card layout.
     */
    public LiveHeraldView(@NonNull Context context, BaseViewHolder viewHolder) {
        this.context = context;
        coverSize = CommonTools.dpToPx(50);
        liveDao = LiveHeraldDAO.getInstance();
        reminderHelper = new CalendarLiveReminderHelp(context, liveDao);
        initViews(viewHolder);
    }

    /**
     * 赋值
     *
     * @param bo
     */
    public void bindHerald(LiveTabBo bo, final int index) {
        // Stored first because updateSubscribeButton, called further down, reads currentTab to
        // decide the button label.
        currentTab = bo;
        //标题
        if (!StringUtils.isNullOrEmpty(bo.getTitle())) {
            titleView.setText(bo.getTitle());
        } else {
            // An empty title falls back to a formatted string filled with the nickname, or with
            // the default nickname when that is empty too.
            titleView.setText(String.format(Cxt.getStr(R.string.yj_found_who_live), StringUtils.isNullOrEmpty(bo.getNickName()) ? Cxt.getStr(R.string.yj_found_defalut_nickname) : bo.getNickName()));
        }
        if (!StringUtils.isNullOrEmpty(bo.getNickName())) {
            nicknameView.setText(bo.getNickName());
        } else {
            nicknameView.setText(Cxt.getStr(R.string.yj_found_defalut_nickname));
        }
        //封面
        ImageLoaderUtils.setImageRandomRound2(4f, bo.getCoverUrl(), coverView);
        //商品
        if (!CollectionUtils.isEmpty(bo.getLiveItemBoList())) {
            goodsList.setVisibility(View.VISIBLE);
            final List<LiveItemBo> liveItemBoList = bo.getLiveItemBoList();
            setupGoodsList(liveItemBoList, bo.getItemCount());
        } else {
            goodsList.setVisibility(View.GONE);
        }
//日期
        updateHeraldDate(bo, index);
        timeView.setText(DateRuleUtils.formatTime(bo.getHeraldTime()));
        //头像
        if (bo.getSuperDaiyan() == 1) {
            starIcon.setImageResource(R.drawable.yj_found_live_super_star_head);
        } else if (bo.getStar() == 1) {
            starIcon.setImageResource(R.drawable.yj_found_live_star_v_icon);
        }
        if (bo.getStar() == 1 || bo.getSuperDaiyan() == 1) {
            starIcon.setVisibility(View.VISIBLE);
            // Flagged hosts get a 1.5-width border in the colour resource around the round avatar;
            // other hosts get the plain round avatar.
            ImageLoaderUtils.setImageCircle(bo.getHeadUrl(), headView, R.drawable.icon_new2018cirle, 1.5f, Cxt.getColor(R.color.c_ffffb103));
        } else {
            starIcon.setVisibility(View.GONE);
            ImageLoaderUtils.setImageCircle(bo.getHeadUrl(), headView, R.drawable.icon_new2018cirle);
        }
        //订阅数量
        subscribeCountView.setText(bo.getSubscribeCount() + " " + "已订阅");
        // With calendar permission, the subscribed state is read from the calendar reminder.
        // Without it, the local record in liveDao decides. The result is stored on bo so the
        // subscribe click can skip tabs that are already reminded. On SQLException bo keeps its
        // stored flag and the button shows that flag.
        try {
            boolean subscribe = false;
            if (EasyPermissions.hasPermissions(context, PermissionConstant.PermissionGroup.calendarPermissions)) {
                subscribe = reminderHelper.hasExistingReminder(bo);
            } else {
                subscribe = liveDao.isRecordExists(bo);
            }
            bo.setEventRemind(subscribe);
            updateSubscribeButton(subscribe, bo.getIsFocused() == 1);
        } catch (SQLException e) {
            e.printStackTrace();
            updateSubscribeButton(bo.isEventRemind(), bo.getIsFocused() == 1);
        }
        //点击事件
        bindClickActions(bo, index);
    }

    /**
     * 关注用户
     *
     * @param bo
     */
    public final void followLive(LiveTabBo bo) {
        // Sends focus operation 1 only while the host is unfollowed. doNext ignores the reply, so
        // bo's focused flag is not updated here.
        if (bo.getIsFocused() == 0) {
            aroundModel.fetchOperateFeedFocus(1, bo.getConsumerId(), new BaseJsonSubscriber<String>() {
                @Override
                public void doNext(JSONObject jsonObject) {

                }

                @Override
                public void doNextError(int i, String errorDes) {
                    // Failures are only logged; the subscribe that led here has already succeeded.
                    YjLog.appInfoLog(LiveHeraldView.class.getSimpleName(), "关注用户 失败 doNextError " + errorDes);
                }
            });
        }
    }

    /**
     * 订阅直播
     *
     * @param bo
     */
    public final void subscribeLive(final LiveTabBo bo) {
        // Subscribes the current user, identified by BoHelp's consumer id, to this live.
        aroundModel.requestWithIds(BoHelp.getInstance().getConsumerId(), bo.getLiveId(), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo response) {
                // The count on bo is raised locally, so a later bind shows the new number without
                // a refetch.
                bo.setSubscribeCount(bo.getSubscribeCount() + 1);
                // The views are updated only if this card still shows the same bo; a recycled card
                // bound to another tab keeps its own state.
                if (currentTab == bo) {
                    updateSubscribeButton(true, bo.getIsFocused() == 1);
                    subscribeCountView.setText(bo.getSubscribeCount() + " " + "已订阅");
                }
                //关注主播
                followLive(bo);
            }

            @Override
            public void doNextError(int errCode, String errMessage) {
                // On failure only a toast is shown; the reminder and the adapter flag set earlier
                // in refreshRemind stay as they are.
                CommonTools.showGlobalToastMessage(errMessage + "");
            }
        });
    }

    /**
     * 刷新日历提醒
     *
     * @param bo
     * @param position
     */
    public final void refreshRemind(LiveTabBo bo, int position) {
        // Nothing happens when the reminder cannot be written, so no row is marked and no
        // subscribe request is sent.
        if (reminderHelper.setLiveReminder(bo)) {
            //更新列表adapter数据
            adapter.getData().get(position).setEventRemind(true);
            adapter.notifyItemChanged(position);
            //订阅直播
            subscribeLive(bo);
        }
    }

    /**
     * 绑定点击事件
     *
     * @param bo
     */
    public final void bindClickActions(final LiveTabBo bo, final int index) {
        CommonTools.setClickListener(subscribeButton, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                try {
                    // Only a BaseYJActivity context can run the permission check; any other
                    // context skips it, and the click then only reports tracking.
                    if (context != null && context instanceof BaseYJActivity) {
                        ((BaseYJActivity) context).checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean granted) {
                                if (granted) {//允许添加到日历
                                    // A tab already marked as reminded, by bindHerald or an
                                    // earlier click, is skipped so no duplicate reminder or
                                    // subscribe is made.
                                    if (!bo.isEventRemind()) {
                                        // The share link is fetched first because refreshRemind
                                        // writes the reminder from bo after setShareH5URL stores
                                        // it. The request is bound to the activity's destroy.
                                        roomModel.fetchLiveShare(bo.getConsumerId(), 0, bo.getLiveId())
                                                .compose(RxLife.bindOnDestroyByContext(context))
                                                .subscribe(new BaseYJSubscriber<LiveShareBo>() {
                                                    @Override
                                                    public void doNextError(int errCode, String errMessage) {
                                                        CommonTools.showGlobalToastMessage("订阅失败");
                                                    }

                                                    @Override
                                                    public void doNext(LiveShareBo liveShareBo) {
                                                        // A reply with no data ends the flow silently, with
                                                        // no toast and no reminder.
                                                        if (liveShareBo != null && liveShareBo.getData() != null) {
                                                            bo.setShareH5URL(liveShareBo.getData().getShareUrl());
                                                            refreshRemind(bo, index);
                                                        }
                                                    }
                                                });
                                    }
                                }
                            }
                        }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The report is sent right on click, before the permission or network outcome is
                // known. click_state carries the focused flag at that moment.
                Map map = new HashMap<>();
                map.put("content_id", bo.getLiveId() + "");
                map.put("tab_name", "预告");
                map.put("index", index + "");
                map.put("source_content_id", sourceContentId + "");
                map.put("click_state", bo.getIsFocused() + "");
                YJReportTrack.trackOthersMap(pageId, "24155", "关注并订阅", map);
            }
        });
        CommonTools.setClickListener(headView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the host's user center for the bo's consumer id.
                ACT_UserCenter.start(context, bo.getConsumerId());
                Map map = new HashMap<>();
                map.put("anchor_id", bo.getConsumerId() + "");
                map.put("tab_name", "预告");
                map.put("index", index + "");
                map.put("source_content_id", sourceContentId + "");
                YJReportTrack.trackOthersMap(pageId, "24154", "头像点击", map);
            }
        });
        CommonTools.setClickListener(coverView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The context is cast to Activity, so a card built on a non-Activity context would
                // throw here.
                ACTLaunch.getInstance().openLiveRoom((Activity) context, bo.getLiveId(), bo.getConsumerId(), sourceType);
                Map map = new HashMap<>();
                map.put("content_id", bo.getLiveId() + "");
                map.put("tab_name", "预告");
                map.put("index", index + "");
                map.put("source_content_id", sourceContentId + "");
                YJReportTrack.trackOthersMap(pageId, "23004", "分享", map);
            }
        });
        CommonTools.setClickListener(shareView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                //分享统计次数
                EventBus.getDefault().post(bo);
                // Both callbacks are empty; the request's outcome does not affect the card.
                aroundModel.requestByType(bo.getLiveId(), new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                    }

                    @Override
                    public void doNextError(int errCode, String errMessage) {
                    }
                });
                Map map = new HashMap<>();
                map.put("content_id", bo.getLiveId() + "");
                map.put("tab_name", "预告");
                map.put("index", index + "");
                map.put("source_content_id", sourceContentId + "");
                YJReportTrack.trackOthersMap(pageId, "24156", "分享", map);
            }
        });
    }

    /**
     * 设置顶部间距
     *
     * @param dpValue
     */
    public final void setTopMargin(int dpValue) {
        // Requires the date view's layout params to be MarginLayoutParams, or the cast throws.
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) dateView.getLayoutParams();
        // The margin is given in dp and converted to pixels, so 16 and 30 scale with screen
        // density.
        margins.topMargin = DpUtil.dp2px(dpValue);
        dateView.setLayoutParams(margins);
    }

    /**
     * 设置订阅按钮样式
     *
     * @param subscribed
     */
    public final void updateSubscribeButton(boolean subscribed, boolean hasFocus) {
        // The subscribed style shows a 12x12 left icon, which the unsubscribed branch removes
        // again for recycled cards.
        if (subscribed) {
            subscribeButton.setText("已订阅");
            subscribeButton.setBackgroundResource(R.drawable.round_bg_dddddd_25dp);
            CommonTools.setLeftDrawableSized(subscribeButton, R.drawable.yj_found_herald_ordered, 12, 12);
        } else {
            // Already following, or viewing one's own live (host id equals the current user's id),
            // needs no follow, so the label drops the follow wording.
            if (hasFocus || currentTab.getConsumerId() == BoHelp.getInstance().getConsumerId()) {
                subscribeButton.setText("订阅直播");
            } else {
                subscribeButton.setText("关注并订阅");
            }
            subscribeButton.setBackgroundResource(R.drawable.round_bg_fa3c3c_25dp);
            subscribeButton.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 初始化控件--------
     *
     * @param holder
     */
    public void initViews(BaseViewHolder holder) {
        // Each id must exist in the holder's layout, since the fields are used without null
        // checks.
        dateView = holder.getView(R.id.tv_date);
        timeView = holder.getView(R.id.tv_time);
        nicknameView = holder.getView(R.id.tv_nickname);
        subscribeButton = holder.getView(R.id.tv_subscribe);
        titleView = holder.getView(R.id.tv_live_title);
        headView = holder.getView(R.id.iv_head);
        starIcon = holder.getView(R.id.iv_star_v);
        coverView = holder.getView(R.id.iv_live_cover);
        goodsList = holder.getView(R.id.rv_goods);
        subscribeCountView = holder.getView(R.id.tv_subscrive_num);
        shareView = holder.getView(R.id.tv_share);
        cardView = holder.getView(R.id.card_view);
    }

    /**
     * 初始化商品列表
     *
     * @param liveItemList
     */
    public final void setupGoodsList(List<LiveItemBo> liveItemList, int goodsSize) {
        // A new layout manager and goods adapter are created on each bind, so no goods state
        // carries over between lives.
        goodsList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        BaseQuickAdapter liveGoodsAdapter = new CommonBaseQuickAdapter<LiveItemBo, BaseViewHolder>(R.layout.yj_found_live_goods_item, liveItemList) {
            @Override
            public void convertItem(BaseViewHolder helper, LiveItemBo liveItemBo) {
                ImageView goodsImage = helper.getView(R.id.iv_goods_img);
                TextView more = helper.getView(R.id.tv_more);
                TextView price = helper.getView(R.id.tv_price);
                TextView tagSuoZhu = helper.getView(R.id.tv_flash_sale_flag);
                View view_price_bg = helper.getView(R.id.view_price_bg);
                View rl_item_root = helper.getView(R.id.rl_item_root);
                // Every cell is forced to coverSize square with a 4dp right gap, so the strip does
                // not depend on image sizes.
                ViewGroup.LayoutParams layoutParams = rl_item_root.getLayoutParams();
                layoutParams.height = coverSize;
                rl_item_root.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) goodsImage.getLayoutParams();
                params.width = coverSize;
                params.height = coverSize;
                params.rightMargin = CommonTools.dpToPx(4);
                goodsImage.setLayoutParams(params);
                params = (RelativeLayout.LayoutParams) more.getLayoutParams();
                params.width = coverSize;
                params.height = coverSize;
                params.rightMargin = CommonTools.dpToPx(4);
                more.setLayoutParams(params);
                params = (RelativeLayout.LayoutParams) price.getLayoutParams();
                params.width = coverSize;
                params.height = coverSize;
                params.rightMargin = CommonTools.dpToPx(4);
                price.setLayoutParams(params);
                params = (RelativeLayout.LayoutParams) view_price_bg.getLayoutParams();
                params.width = coverSize;
                params.rightMargin = CommonTools.dpToPx(4);
                view_price_bg.setLayoutParams(params);
                // With more than three goods, positions 3 onward hide all their content and keep
                // only the sized root. The third cell instead summarises the rest.
                if (goodsSize > 3 && helper.getAdapterPosition() > 2) {
                    price.setVisibility(View.GONE);
                    view_price_bg.setVisibility(View.GONE);
                    goodsImage.setVisibility(View.GONE);
                    more.setVisibility(View.GONE);
                    tagSuoZhu.setVisibility(View.INVISIBLE);
                    return;
                }
                more.setVisibility(View.GONE);
                price.setVisibility(View.VISIBLE);
                view_price_bg.setVisibility(View.VISIBLE);
                goodsImage.setVisibility(View.VISIBLE);
                // Flash-sale items show their sale price, other items their regular price, both
                // formatted as decimals into the price string.
                price.setText(String.format(Cxt.getStr(R.string.yj_found_live_goods_price), CommonTools.formatDecimal(liveItemBo.isFlashSale() ? liveItemBo.getItemSalePrice() : liveItemBo.getItemPrice())));
                more.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                if (!StringUtils.isNullOrEmpty(liveItemBo.getItemImgSmall())) {
                    ImageLoaderUtils.setImageRandomRound2(2f, liveItemBo.getItemImgSmall(), goodsImage);
                } else {
                    // Without a small image URL the cell gets a plain colour background instead of
                    // loading anything.
                    goodsImage.setBackgroundResource(R.color.bg_FBFBFB);
                }
                if (liveItemBo.isFlashSale()) {
                    tagSuoZhu.setVisibility(View.VISIBLE);
                } else {
                    tagSuoZhu.setVisibility(View.INVISIBLE);
                }
                //商品超过3个时，第三个位置显示商品总数
                if (helper.getAdapterPosition() == 2 && goodsSize > 3) {
                    // goodsSize is the total from getItemCount, not the list size. With 7 goods
                    // and 5 listed, positions 0 and 1 show prices, position 2 shows the count 7,
                    // and positions 3 and 4 are blank.
                    more.setVisibility(View.VISIBLE);
                    more.setText(String.format(Cxt.getStr(R.string.yj_found_live_goods_more), goodsSize));
                    more.setBackgroundResource(R.drawable.round_4d000000_2);
                    price.setVisibility(View.GONE);
                    view_price_bg.setVisibility(View.GONE);
                    tagSuoZhu.setVisibility(View.INVISIBLE);
                }
            }
        };
        //条目点击事件
        liveGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses currentTab rather than a captured bo, so a tap opens whichever live this
                // card was bound to most recently.
                ACTLaunch.getInstance().openLiveRoom((Activity) context, currentTab.getLiveId(), currentTab.getConsumerId(), sourceType);
            }
        });
        goodsList.setAdapter(liveGoodsAdapter);
    }

    /**
     * 设置adapter
     *
     * @param adapter
     */
    public void setAdapter(LiveHeraldAdapter adapter) {
        this.adapter = adapter;

    }

    /**
     * 更新日期
     *
     * @param bo
     * @param position
     */
    public final void updateHeraldDate(LiveTabBo bo, int position) {
        long now = System.currentTimeMillis();
        // getAnotherDate turns on the date header, so consecutive lives sharing a day can hide it.
        if (bo.getAnotherDate()) {
            dateView.setVisibility(View.VISIBLE);
            if (DateUtils.isSameDayOfMillis(now, bo.getHeraldTime())) {
                dateView.setText("今天");
            } else if (DateUtils.isSameDayOfMillis(now + 24 * 60 * 60 * 1000, bo.getHeraldTime())) {
                dateView.setText("明天");
            } else {
                // Other days show a large two-digit day over a small month. A live on 5 March
                // reads "05/3月".
                SimpleDateFormat dftDay = new SimpleDateFormat("dd");
                SimpleDateFormat dftMonth = new SimpleDateFormat("M");
                String day = dftDay.format(new Date(bo.getHeraldTime()));
                String month = dftMonth.format(new Date(bo.getHeraldTime()));
                SpannableStringBuilder stringBuilder = new SpanUtils()
                        .append(day).setFontSize(22, true).setBold()
                        .append("/" + month).setFontSize(10, true)
                        .append("月").setFontSize(10, true)
                        .create();
                dateView.setText(stringBuilder);
            }
            // The first row gets a 16dp top gap and later rows get 30dp, which sets apart each new
            // date group.
            if (position == 0) {
                setTopMargin(16);
            } else {
                setTopMargin(30);
            }
        } else {
            dateView.setVisibility(View.GONE);
        }
    }

    public void setSourceContent(int sourceContentId) {
        this.sourceContentId = sourceContentId;
        // Both 1 and 0 give sourceType 2. Any other id leaves sourceType as it was, which is 0 on
        // a fresh view.
        if (sourceContentId == 1) {
            sourceType = 2;
        } else if (sourceContentId == 0) {
            sourceType = 2;
        }
    }
}
