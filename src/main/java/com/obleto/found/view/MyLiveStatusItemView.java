/*
 * Renders one of the user's own live sessions as a list row and wires up the actions on it.
 * bindViewHolder caches the child views once, then bindLiveStatus fills them from a MyLiveStatusBo
 * and picks icons, buttons and click handlers by session status: herald, living, invalid or
 * playback, with any other status hiding the row. Share and a successful delete post the bound
 * MyLiveStatusBo on the default EventBus with a click type. Delete, privacy and the forbid check
 * go through LiveRoomModel requests, which show error messages as toasts. Entering a herald or
 * living session opens the anchor screen only when the forbid check returns neither a forbid nor
 * an appeal log.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveAnchorForbidInfoBo;
import com.obleto.foundlib.bo.MyLiveStatusBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.record.videorecord.dialog.AnchorFobidenDialog;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * List row view whose layout comes from getLayoutRes; one instance is rebound to different
 * sessions, so each bind must reset whatever a previous status may have set.
 */
public class MyLiveStatusItemView extends YJBaseItemView {

    private ImageView coverImage;
    private TextView titleView;
    private TextView itemsNumView;
    private TextView startTimeView;
    private TextView clickLiveView;
    private ImageView deleteIcon;
    private ImageView shareIcon;
    private ImageView hideIcon;
    private View hideLayout;
    private View shareLayout;
    private View editPreView;
    private ImageView bookIcon;
    private View lineView;
    private LinearLayout contentLayout;
    /**
     * Copied from the item at each bind; onLiveEntryClick reads it later, when the forbid check
     * answers, so it reflects whichever item was bound most recently.
     */
    private int status;
    private TextView copyUrlView;
    private int fromPage;

    public MyLiveStatusItemView(@NonNull Context context) {
        super(context);
    }

    public MyLiveStatusItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLiveStatusItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_found_item_mylive_view;
    }

    @Override
    public void bindViewHolder(final GenericViewHolder holder) {
        // Caches the child views; bindLiveStatus dereferences all of these fields, so this must
        // have run before any bind.
        coverImage = holder.findImageView(R.id.iv_cover_img);
        titleView = holder.findTextView(R.id.tv_live_title);
        itemsNumView = holder.findTextView(R.id.tv_items_num);
        startTimeView = holder.findTextView(R.id.tv_live_start_time);
        clickLiveView = holder.findTextView(R.id.tv_click_live);
        deleteIcon = holder.findImageView(R.id.iv_delete_my_live);
        shareIcon = holder.findImageView(R.id.iv_share_my_live);
        hideIcon = holder.findImageView(R.id.iv_hide_my_live);
        editPreView = holder.findRawView(R.id.view_edit_my_pre_live);
        hideLayout = holder.findRawView(R.id.my_live_hide_layout);
        shareLayout = holder.findRawView(R.id.my_live_share_layout);
        bookIcon = holder.findImageView(R.id.iv_my_live_book);
        contentLayout = (LinearLayout) holder.findRawView(R.id.ll_content);
        lineView = holder.findRawView(R.id.view_line);
        copyUrlView = holder.findTextView(R.id.tv_copy_push_url);
    }

    public void bindLiveStatus(final int position, final MyLiveStatusBo liveInfo) {
        // A null item returns before any field or view is touched, so the row keeps whatever the
        // previous bind showed.
        if(liveInfo == null){
            return;
        }
        // Listeners that read MyLiveStatusItemView.this.liveInfo see the latest bind, while those
        // that use the liveInfo parameter keep the object of this bind.
        this.liveInfo = liveInfo;
        // Clearing the cached dialog makes the next delete tap build a new one whose confirm
        // action holds this bind's item and position.
        deleteDialog = null;
        // Made visible again in case an earlier bind with an unknown status hid the row.
        setVisibility(VISIBLE);
        ImageLoaderUtils.setImageRandomRound2(3.0F, liveInfo.getCoverUrl(), coverImage);     //封面图
        titleView.setVisibility(VISIBLE);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 加粗
        if (!StringUtils.isNullOrEmpty(liveInfo.getTitle())) {
            // The regex removes every whitespace character, not just the ends: "Live Sale 1"
            // becomes "LiveSale1".
            String title = liveInfo.getTitle().replaceAll("\\s*", "");
            titleView.setText(title);            //直播标题
        } else {
            titleView.setText("没有标题");            //直播标题
        }
        int itemCount = 0;
        // Negative counts are clamped, so a count of -3 shows as 0 items.
        if (liveInfo.getItemCount() > 0) {
            itemCount = liveInfo.getItemCount();
        }
        itemsNumView.setText(itemCount + "件宝贝");  //产品数量
        // Zero or negative begin times clear the text; herald and invalid rows overwrite
        // this with the herald time below.
        if(liveInfo.getBeginTime() > 0){
            startTimeView.setText(formatBeginTime(liveInfo.getBeginTime()));//直播开始时间
        } else {
            startTimeView.setText("");
        }
        // Only the invalid and playback branches set a row click, so clearing it here stops a
        // recycled row from keeping the listener of its previous status.
        contentLayout.setOnClickListener(null);

        status = liveInfo.getMyLiveStatus();
        if (status == MyLiveStatusBo.STATUS_LIVE_HERALD) {    //预播
            bookIcon.setImageResource(R.drawable.yj_found_live_pre_tag);
            clickLiveView.setText("开始直播");
            clickLiveView.setVisibility(VISIBLE);
            // A tap starts the forbid check; the anchor screen opens only from that request's
            // callback, while the click report is sent at once.
            clickLiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkAnchorForbid();
                    reportClick(MyLiveStatusItemView.this,"23851",MyLiveStatusItemView.this.liveInfo.getLiveId(),position);
                }
            });
            // Herald rows show the scheduled herald time in place of the begin time set above.
            startTimeView.setText(formatBeginTime(liveInfo.getHeraldTime()));//直播开始时间
        } else if (status == MyLiveStatusBo.STATUS_LIVING) {      //进行中
            bookIcon.setImageResource(R.drawable.yj_found_live_ing_book);
            clickLiveView.setText("进入直播");
            clickLiveView.setVisibility(VISIBLE);
            clickLiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkAnchorForbid();
                    reportClick(MyLiveStatusItemView.this,"23851",MyLiveStatusItemView.this.liveInfo.getLiveId(),position);
                }
            });
        } else if (status == MyLiveStatusBo.STATUS_LIVE_INVALID) {//已失效
            bookIcon.setImageResource(R.drawable.yj_found_live_invalid_book);
            clickLiveView.setVisibility(GONE);
            // Invalid rows also show the herald time; tapping the whole row only sends a click
            // report and opens nothing.
            startTimeView.setText(formatBeginTime(liveInfo.getHeraldTime()));//直播开始时间
            CommonTools.setClickListener(contentLayout, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    reportClick(MyLiveStatusItemView.this,"23851",MyLiveStatusItemView.this.liveInfo.getLiveId(),position);
                }
            });
        } else if (status == MyLiveStatusBo.STATUS_LIVE_PLAYBACK) {//回放
            bookIcon.setImageResource(R.drawable.yj_found_live_play_back_tag);
            clickLiveView.setVisibility(GONE);
            CommonTools.setClickListener(contentLayout, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Playback opens the default live room with the session id and the current
                    // consumer id.
                    ACTLaunch.getInstance().openLiveDefault(context, liveInfo.getLiveId(), BoHelp.getInstance().getConsumerId());
                    reportClick(MyLiveStatusItemView.this,"23851",MyLiveStatusItemView.this.liveInfo.getLiveId(),position);
                }
            });
        } else {
            // Any other status hides the whole row; the visibility blocks below leave its children
            // as they were.
            setVisibility(GONE);
        }
        // These blocks set hide, share, delete and edit visibility per status; the hide control is
        // shown only for playback.
        if (status == MyLiveStatusBo.STATUS_LIVE_HERALD) { //预播
            hideLayout.setVisibility(GONE);
            shareLayout.setVisibility(VISIBLE);
            deleteIcon.setVisibility(VISIBLE);
            editPreView.setVisibility(VISIBLE);
        } else if (status == MyLiveStatusBo.STATUS_LIVE_INVALID) {
            hideLayout.setVisibility(GONE);
            shareLayout.setVisibility(GONE);
            deleteIcon.setVisibility(VISIBLE);
            editPreView.setVisibility(GONE);
        } else if (status == MyLiveStatusBo.STATUS_LIVING) {  //进行中
            hideLayout.setVisibility(GONE);
            shareLayout.setVisibility(VISIBLE);
            deleteIcon.setVisibility(GONE);
            editPreView.setVisibility(GONE);
        }
        if (status == MyLiveStatusBo.STATUS_LIVE_PLAYBACK) {
            hideLayout.setVisibility(VISIBLE);
            setPrivateIcon(liveInfo);
            // The hide toggle flips privacy for the liveInfo of this bind and reports under its
            // own event code.
            hideIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    togglePrivate(MyLiveStatusItemView.this,liveInfo);
                    reportClick(MyLiveStatusItemView.this,"23854",MyLiveStatusItemView.this.liveInfo.getLiveId(),position);
                }
            });
            shareLayout.setVisibility(VISIBLE);
            deleteIcon.setVisibility(VISIBLE);
            editPreView.setVisibility(GONE);
        }
        // Copying the push URL is offered only for a herald or living session that has a non-empty
        // push stream; every other case hides it.
        if((status == MyLiveStatusBo.STATUS_LIVE_HERALD  ||  status == MyLiveStatusBo.STATUS_LIVING)&& !StringUtils.isNullOrEmpty(liveInfo.getPushStream())){
            copyUrlView.setVisibility(VISIBLE);
        }else {
            copyUrlView.setVisibility(GONE);
        }
        CommonTools.setClickListener(deleteIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The dialog is built once per bind and reused until the next bind, so its confirm
                // listener keeps this bind's liveInfo and position.
                if (deleteDialog == null) {
                    deleteDialog = new YJDialog(context, context.getString(R.string.yj_found_live_del_content), context.getString(R.string.yj_found_live_del_title), "确定", "取消")
                            .setTitleTextColor(ContextCompat.getColor(context, R.color.text_333333))
                            .setTitleBold(true)
                            .setContentTextColor(ContextCompat.getColor(context, R.color.text_333333))
                            .setCancelTextColor(ContextCompat.getColor(context, R.color.color_808080))
                            .setConfirmTextColor(ContextCompat.getColor(context, R.color.color_fa3c3c))
                            .setStyle(YJDialog.Style.Style4)
                            .setClickListener(new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onConfirmClick() {
                                    confirmDelete(MyLiveStatusItemView.this, liveInfo, position);
                                }
                            });
                }
                // Repeated taps within one bind reuse the same dialog.
                deleteDialog.show();
                // The report is sent on every tap, whether or not the user later confirms.
                reportClick(MyLiveStatusItemView.this,"23852",MyLiveStatusItemView.this.liveInfo.getLiveId(),position);
            }
        });

        CommonTools.setClickListener(shareIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Click type 1 marks the posted item as a share request for EventBus subscribers;
                // a successful delete posts the same kind of object with type 2.
                MyLiveStatusItemView.this.liveInfo.setClickType(1);
                EventBus.getDefault().post(MyLiveStatusItemView.this.liveInfo);
                reportClick(MyLiveStatusItemView.this,"23853",MyLiveStatusItemView.this.liveInfo.getLiveId(),position);
            }
        });
        CommonTools.setClickListener(copyUrlView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Copies the push stream of the most recently bound item to the clipboard and
                // shows a success toast.
                StringUtils.copyTextWithMessage(context, MyLiveStatusItemView.this.liveInfo.getPushStream(), "复制成功");
            }
        });
        CommonTools.setClickListener(editPreView, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                Map<String, String> map = new HashMap<>();
                // Edit reports through trackChannelClick with its own codes rather than
                // trackEvent, then opens the create-live screen for this session id.
                map.put("live_id", liveInfo.getLiveId()+"");
                YJReportTrack.trackChannelClick("80068", "27002", "编辑预告", map);
                ACTLaunch.getInstance().openCreateLiveType(liveInfo.getLiveId());
            }
        });
    }

    /**
     * 设置私密图标
     */
    private void setPrivateIcon(MyLiveStatusBo liveInfo) {
        // An isPrivate of 1 shows the private_show icon; 0 or any other value shows the
        // private_hide icon.
        if (liveInfo.getIsPrivate() == 1) { //显示已经隐藏状态
            hideIcon.setImageResource(R.drawable.yj_found_mylive_private_show_icon);
        } else {
            hideIcon.setImageResource(R.drawable.yj_found_mylive_private_hide_icon);
        }
    }

    /**
     * Created lazily by the first request and then shared by the forbid check, delete and privacy
     * calls.
     */
    private LiveRoomModel roomModel;
    private YJDialog deleteDialog;
    /**
     * Kept so that a forbid dialog still on screen can be dismissed before a new one replaces it.
     */
    private AnchorFobidenDialog forbidDialog;

    private MyLiveStatusBo liveInfo;

    /**
     * 检测主播身份是否封禁
     */
    private void checkAnchorForbid() {
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        // Composed with RxLife.bindOnDestroyByContext(context), so the request is tied to the
        // lifecycle of the row's context.
        roomModel.fetchAnchorForbidInfo().compose(RxLife.bindOnDestroyByContext(context)).subscribe(new BaseYJSubscriber<LiveAnchorForbidInfoBo>() {
            @Override
            public void doNextError(int errorCode, String message) {
                // The error message from the request is shown as a toast, and no screen opens.
                CommonTools.showGlobalToastMessage(message);
            }

            @Override
            public void doNext(LiveAnchorForbidInfoBo liveAnchorForbidInfoBo) {
                // A null response or null data does nothing and shows no toast. A forbid opens the
                // dialog, and so does a non-null appeal log even without a forbid. Only no forbid
                // and no appeal log lead to onLiveEntryClick.
                if (liveAnchorForbidInfoBo != null && liveAnchorForbidInfoBo.getData() != null) {
                    if (liveAnchorForbidInfoBo.getData().isForbid()) {
                        openForbidDialog(MyLiveStatusItemView.this, liveAnchorForbidInfoBo.getData());
                    } else {
                        if (liveAnchorForbidInfoBo.getData().getAppealLog() == null) {
                            openLiveEntry(MyLiveStatusItemView.this);
                        } else {
                            openForbidDialog(MyLiveStatusItemView.this, liveAnchorForbidInfoBo.getData());
                        }
                    }
                }
            }

        });
    }

    /**
     * 处理直播入口点击
     */
    private void onLiveEntryClick() {
        if(status == MyLiveStatusBo.STATUS_LIVE_HERALD){//预播判断时间
            // A herald whose time has passed is blocked. With heraldTime 1000 and a current time
            // of 1001, the toast shows and the row switches to the invalid look. Only the views
            // change, not liveInfo or status, so the next bind restores the herald look.
            if(System.currentTimeMillis() > liveInfo.getHeraldTime()){
                CommonTools.showGlobalToastMessage("该预告已经失效，请重新设置");
                clickLiveView.setVisibility(GONE);
                bookIcon.setImageResource(R.drawable.yj_found_live_invalid_book);
            }else {
                ACTLaunch.getInstance().openLiveAnchorType2(context, liveInfo.getLiveId());
            }
        }else if(status == MyLiveStatusBo.STATUS_LIVING){//进行中
            // Living sessions open the default anchor screen without a live id; other statuses do
            // nothing here.
            ACTLaunch.getInstance().openLiveAnchorDefault(context);
        }
    }

    /**
     * 确认删除
     *
     * @param liveInfo 数据对象
     */
    private static void confirmDelete(MyLiveStatusItemView dataView, MyLiveStatusBo liveInfo, int position) {
        // Static bridge to the instance method, called from the delete dialog's confirm listener.
        dataView.deleteLive(liveInfo, position);
    }
    /**
     * 删除直播
     *
     * @param liveInfo 直播对象
     */
    private void deleteLive(final MyLiveStatusBo liveInfo,int position) {
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        // The same request as setLivePrivate, here with 0 and 1 as its last two arguments.
        roomModel.fetchBaseBoByTriple(liveInfo.getLiveId(), 0, 1).compose(RxLife.bindOnDestroyByContext(context)).subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                // On success the item carries its bind position and click type 2 before being
                // posted, which lets subscribers tell a delete from a share; the row itself is not
                // changed here.
                liveInfo.setDelPosition(position);
                liveInfo.setClickType(2);
                EventBus.getDefault().post(liveInfo);
            }

            @Override
            public void doNextError(int errorCode, String message) {
                CommonTools.showGlobalToastMessage(message);
            }


        });
    }

    private void trackEvent(String eventCode, int liveId, int position) {
        // Both values are sent as strings, so liveId 42 at position 3 gives live_id "42" and index
        // "3", under the fixed page code passed to trackOthersMap.
        Map<String, String> map = new HashMap<>();
        map.put("live_id", liveId+"");
        map.put("index", position+"");
        YJReportTrack.trackOthersMap("80434", eventCode, "", map);
    }

    /**
     * 打开封禁界面
     */
    private static void openForbidDialog(MyLiveStatusItemView view, LiveAnchorForbidInfoBo.DataBean data) {
        view.showForbidDialog(data);
    }

    /**
     * 显示直播间封禁界面
     */
    private void showForbidDialog(LiveAnchorForbidInfoBo.DataBean data) {
        if (forbidDialog != null && forbidDialog.isDialogShowing()) {
            forbidDialog.dismissDialog();
        }
        // Requires the context to be an Activity; any other Context throws ClassCastException at
        // this cast.
        forbidDialog = new AnchorFobidenDialog((Activity) context, data);
        forbidDialog.showDialog();
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * 格式化开始时间
     *
     * @param beginTimeMillis 开始时间戳
     * @return 格式化字符串
     */
    private String formatBeginTime(long beginTimeMillis) {
        // Non-ASCII characters are not pattern letters, so the prefix prints as is. The date and
        // time use the default locale and time zone, so 0 ms yields the epoch in that zone.
        String pattern = "开播时间 yyyy/MM/dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(beginTimeMillis));
    }

    /**
     * Static forwarders like this one, openLiveEntry, togglePrivate and refreshPrivateIcon only
     * call the matching instance method on the given view.
     */
    private static void reportClick(final MyLiveStatusItemView itemView, final String eventCode, final int liveId, final int position) {
        itemView.trackEvent(eventCode, liveId, position);
    }

    private static void openLiveEntry(MyLiveStatusItemView view) {
        view.onLiveEntryClick();
    }

    /**
     * 设置直播是否隐藏
     */
    private static void togglePrivate(final MyLiveStatusItemView dataView, final MyLiveStatusBo liveInfo) {
        dataView.setLivePrivate(liveInfo);
    }

    /**
     * 设置直播隐藏
     * @param liveInfo 直播数据
     */
    private void setLivePrivate(final MyLiveStatusBo liveInfo) {
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        // The target flips the stored flag: 1 becomes 0, and 0 or any other value becomes 1.
        int target = liveInfo.getIsPrivate() == 1 ? 0 : 1;
        // The second argument carries the new privacy flag, and the last is 0 here against 1 in
        // deleteLive.
        roomModel.fetchBaseBoByTriple(liveInfo.getLiveId(), target, 0).compose(RxLife.bindOnDestroyByContext(context)).subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                // The model, icon and toast change only for a non-null response with error code 0;
                // a response with any other code is ignored without a message.
                if(baseYJBo != null && baseYJBo.getErrorCode() == 0){
                    liveInfo.setIsPrivate(target);
                    refreshPrivateIcon(MyLiveStatusItemView.this,liveInfo);
                    if(target == 1){
                        CommonTools.showGlobalToastMessage("隐藏成功");
                    }else {
                        CommonTools.showGlobalToastMessage("取消隐藏");
                    }
                }
            }

            @Override
            public void doNextError(int errorCode, String message) {
                CommonTools.showGlobalToastMessage(message);
            }
        });

    }

    private static void refreshPrivateIcon(MyLiveStatusItemView view, MyLiveStatusBo liveInfo) {
        view.setPrivateIcon(liveInfo);
    }

}
