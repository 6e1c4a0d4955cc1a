/*
 * Shows a draggable floating card for the product currently being explained in a live room, with a
 * running mm:ss timer and buttons to cancel or end the explanation. setExplainItem drives the
 * state: video status 1 stores the item, publishes its id in the static
 * LiveParam.sExplainingItemId, shows the card and starts a one-second interval that adds one to
 * the item's startSeconds on each tick. Any other status, or null, hides the card and stops the
 * timer. At 480 seconds the header switches to a warning colour, the exceed label appears and a
 * continue-or-end dialog opens. Cancel and end each go through a confirm dialog, then call a
 * server URL built from liveId and the item id, so setIds must be called before those buttons are
 * used.
 */
package com.obleto.live.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.found.R;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.live.LiveExplainItemBo;
import com.obleto.prirarix.personalized.bo.live.LiveParam;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LiveItemExplainDragView extends DragBaseView {
    public ImageView ivItem;
    public TextView tvTime;
    public TextView tvExceed;
    public View topLayout;
    public TextView tvCancel;
    public TextView tvEnd;

    public LiveExplainItemBo explainItem;
    /**
     * Handle of the running interval, kept so that disposeTimer and release can stop it and
     * startTimer can replace it.
     */
    public Disposable timerDisposable;
    /**
     * The three dialogs are created on first use and then reused, so each listener is attached
     * only once.
     */
    public YJDialog overtimeDialog;
    public YJDialog endDialog;
    public YJDialog cancelDialog;
    public int liveId;
    public int anchorId;
    public OnLiveExplainItemListener listener;

    public LiveItemExplainDragView(@NonNull Context context) {
        super(context);
    }

    public LiveItemExplainDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveItemExplainDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_found_live_explain_float_layout;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        super.bindViewHolder(holder);
        tvExceed = holder.findView(R.id.tv_exceed);
        tvTime = holder.findView(R.id.tv_time);
        tvCancel = holder.findView(R.id.tv_cancel);
        tvEnd = holder.findView(R.id.tv_end);
        ivItem = holder.findView(R.id.iv_item);
        topLayout = holder.findRawView(R.id.top_layout);
        // Deferred with post so that the move runs as a later UI-thread message. It places the
        // card 106dp from the right edge and 238dp from the bottom edge of the screen.
        post(new Runnable() {
            @Override
            public void run() {
                moveTo(PhoneUtils.getScreenWidth(context) - CommonTools.dpToPx(106), PhoneUtils.getScreenHeight(context) - CommonTools.dpToPx(238));
            }
        });
        bindActions();
        // Passes the screen height and width as drag limits, in the order that
        // DragBaseView.setBounds expects.
        setBounds(0, PhoneUtils.getScreenHeight(context), 0, PhoneUtils.getScreenWidth(context));
        ivItem.setBackground(new ShapeBuilder().solidColor(R.color.white).cornerRadii(0, 0, 2, 2).build());
    }

    @Override
    public Point getCurrentSize() {
        return new Point(getWidth(), getHeight());
    }


    public final void bindActions() {
        // Each click opens its confirm dialog and logs a tracking event with live_id, anchor_id
        // and item_id, so explainItem must be non-null whenever the card can be tapped.
        CommonTools.setClickListener(tvCancel, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showCancelDialog();
                Map<String,String> map= new HashMap<String,String>();
                map.put("live_id",""+liveId);
                map.put("anchor_id",""+anchorId);
                map.put("item_id",""+explainItem.getItemId());
                YJReportTrack.trackOthersMap("80068","24751", "取消讲解点击",map);
            }
        });
        CommonTools.setClickListener(tvEnd, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showEndDialog();
                Map<String,String> map= new HashMap<String,String>();
                map.put("live_id",""+liveId);
                map.put("anchor_id",""+anchorId);
                map.put("item_id",""+explainItem.getItemId());
                YJReportTrack.trackOthersMap("80068","24752", "结束讲解点击",map);
            }
        });
    }

    /**
     * Only status 1 activates the card. For example, status 2 resets the shared id to 0, hides the
     * card, stops the timer, and then also shows the item's toast text.
     */
    public void setExplainItem(LiveExplainItemBo item) {
        if (item != null && item.getVideoStatus() == 1) {
            this.explainItem = item;
            LiveParam.sExplainingItemId = item.getItemId();
            ImageLoaderUtils.setImageRandomRound(item.getItemImg(), ivItem, 2, R.drawable.placeholde_square, 0, 0, 12);
            // startTimer comes before updateTimeText so the label shows the item's current
            // startSeconds at once instead of waiting a full second for the first tick.
            startTimer();
            updateTimeText();
            setVisibility(View.VISIBLE);
        } else {
            LiveParam.sExplainingItemId = 0;
            explainItem = null;
            setVisibility(GONE);
            disposeTimer();
        }
        if (item != null && item.getVideoStatus() == 2)
            CommonTools.showGlobalToastMessage(item.getToast());
    }

    /**
     * Any earlier interval is disposed first, so repeated calls to setExplainItem never leave two
     * timers adding seconds to the same item.
     */
    public final void startTimer() {
        disposeTimer();
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .compose(RxThreadUtil.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // If the item was cleared or has id 0, the card hides and release stops
                        // the timer and closes any dialogs.
                        if (explainItem != null && explainItem.getItemId() != 0) {
                            explainItem.setStartSeconds(explainItem.getStartSeconds() + 1);
                            updateTimeText();
                            // 讲解满8分钟时提示是否继续
                            if (explainItem.getStartSeconds() == 8 * 60) {
                                // Equality, not >=, so the overtime prompt opens once, on the tick
                                // that reaches exactly 480 seconds, and not again on later ticks.
                                showOvertimeDialog();
                            }
                        } else {
                            setVisibility(GONE);
                            release();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void disposeTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed())
            timerDisposable.dispose();
    }

    /**
     * Builds a zero-padded mm:ss label. For example, 485 seconds gives minute 8 and second 5,
     * shown as "08:05". 125 seconds gives "02:05". From 100 minutes on, the minute part has three
     * digits. explainItem must be non-null here.
     */
    public final void updateTimeText() {
        int minute = explainItem.getStartSeconds() / 60;
        int second = explainItem.getStartSeconds() % 60;
        tvTime.setText((minute < 10 ? ("0" + minute) : (minute + "")) + ":" + (second < 10 ? ("0" + second) : (second + "")));
        // Uses >= so the warning background and exceed label stay on for every tick after 8
        // minutes, and also when an item arrives whose startSeconds is already past that.
        if (explainItem.getStartSeconds() >= 8 * 60) {
            topLayout.setBackground(new ShapeBuilder().solidColor(R.color.color_FC3C60).cornerRadii(2, 2, 0, 0).build());
            tvExceed.setVisibility(VISIBLE);
        } else {
            topLayout.setBackground(new ShapeBuilder().solidColor(R.color.bg_f5f5f5).cornerRadii(2, 2, 0, 0).build());
            tvExceed.setVisibility(GONE);
        }
    }


    /**
     * In this dialog the cancel-side button ("结束") ends the explanation and the confirm-side
     * button ("继续") does nothing, so the timer keeps counting. The isShowing check keeps a second
     * show call from stacking the dialog.
     */
    public final void showOvertimeDialog() {
        if (overtimeDialog == null)
            overtimeDialog = new YJDialog(context, "商品讲解已超过8分钟，确认继续讲解？", "继续", "结束")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                            endExplain();
                        }

                        @Override
                        public void onConfirmClick() {
                        }
                    })
                    .setStyle(YJDialog.Style.Style2);
        if (!overtimeDialog.isShowing()) {
            overtimeDialog.show();
        }
    }

    /**
     * Only the confirm button acts: it calls cancelExplain. The other button just closes the
     * dialog.
     */
    public final void showCancelDialog() {
        if (cancelDialog == null)
            cancelDialog = new YJDialog(context, "确认取消讲解？", "确认", "取消")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onConfirmClick() {
                            cancelExplain();
                        }
                    })
                    .setStyle(YJDialog.Style.Style2);
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }
    /**
     * Same pattern as the cancel dialog, but the confirm button calls endExplain.
     */
    public final void showEndDialog() {
        if (endDialog == null)
            endDialog = new YJDialog(context, "确认结束讲解？", "确认", "取消")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onConfirmClick() {
                            endExplain();
                        }
                    })
                    .setStyle(YJDialog.Style.Style2);
        if (!endDialog.isShowing()) {
            endDialog.show();
        }
    }

    /**
     * Runs the request on the io scheduler and handles the reply on the main thread. A reply
     * counts as success only when errorCode is present and equals 0: the card hides and the timer
     * stops. Otherwise the server's errorMessage is shown as a toast. explainItem is read when the
     * request is subscribed, so it must be non-null at that moment.
     */
    public final void endExplain() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                YJApiNetTools.getInstance().getStringAsync(Constants.getFinishItemVideoUrl(liveId, explainItem.getItemId()), emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject result) {
                        try {
                            if (result.has("errorCode") && result.getInt("errorCode") == 0) {
                                setVisibility(GONE);
                                disposeTimer();
                            } else {
                                // If errorCode is missing or not an int, getInt throws. The catch
                                // below then reports -1 with a generic message.
                                doNextError(result.getInt("errorCode"), result.getString("errorMessage"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            doNextError(-1, "获取数据异常");
                        }
                    }

                    @Override
                    public void doNextError(int error, String message) {
                        CommonTools.showGlobalToastMessage(message);
                    }
                });
    }
    /**
     * Same request and response handling as endExplain, but it calls the cancel-item URL.
     */
    public final void cancelExplain() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                YJApiNetTools.getInstance().getStringAsync(Constants.getCancelItemVideoUrl(liveId, explainItem.getItemId()), emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject result) {
                        try {
                            if (result.has("errorCode") && result.getInt("errorCode") == 0) {
                                setVisibility(GONE);
                                disposeTimer();
                            } else {
                                doNextError(result.getInt("errorCode"), result.getString("errorMessage"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            doNextError(-1, "获取数据异常");
                        }
                    }

                    @Override
                    public void doNextError(int error, String message) {
                        CommonTools.showGlobalToastMessage(message);
                    }
                });
    }

    public void setOnLiveExplainItemListener(OnLiveExplainItemListener listener) {
        this.listener = listener;
    }

    /**
     * These ids are used both in the tracking maps and in the finish and cancel URLs, so they
     * should be set before the item is shown.
     */
    public void setIds(int liveId, int anchorId) {
        this.liveId = liveId;
        this.anchorId = anchorId;
    }

    /**
     * Stops the timer and dismisses any dialog that is showing. The dialog objects are kept, so
     * later calls reuse them.
     */
    public void release() {
        disposeTimer();
        if (overtimeDialog != null && overtimeDialog.isShowing())
            overtimeDialog.dismiss();
        if (endDialog != null && endDialog.isShowing())
            endDialog.dismiss();
        if (cancelDialog != null && cancelDialog.isShowing())
            cancelDialog.dismiss();
    }

    /**
     * Declares no methods. setOnLiveExplainItemListener only stores the instance.
     */
    public interface OnLiveExplainItemListener {

    }
}
