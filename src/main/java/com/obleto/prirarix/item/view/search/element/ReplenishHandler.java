/*
 * Submits an arrival notification request for a list item and runs the follow-up chain on success.
 * submitArrivalNotify posts the item and consumer ids, drives a loading indicator through
 * loadingConsumer, marks the item and refreshes its row, then queries its favorite status. A data
 * value of 0, or a failed or empty query, opens a dialog that offers to add the favorite; on
 * dismissal it optionally inserts the favorite and then asks for notification permission. Any
 * other value asks for permission directly and shows a toast if it is granted.
 */
package com.obleto.prirarix.item.view.search.element;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.utils.RequestUtils;
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils;
import com.obleto.prirarix.item.utils.kotlin.LoadingUtils;
import com.obleto.prirarix.item.view.search.bo.ArrivalNotifyBo;
import com.obleto.prirarix.item.view.search.bo.QueryFavoriteStatusBo;
import com.obleto.prirarix.item.widget.dialog.NoticeDialog;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.PermissionUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 补货通知处理类
 */
public class ReplenishHandler {

    /**
     * The favorite and dialog callbacks read this field, so they act on whichever item was
     * submitted last.
     */
    public ItemBo item;
    /**
     * Created on first use and reused; its dismiss listener is attached only then, so it keeps the
     * Context from that first call.
     */
    public NoticeDialog noticeDialog;

    /**
     * 提交补货通知请求
     *
     * @param context Activity上下文
     * @param adapter RecyclerView 的 Adapter
     * @param item 目标商品对象
     * @param position 目标商品对象在列表中的索引
     * @param type 请求补货通知接口入参 type
     * @param loadingConsumer 共享loading
     */
    public void submitArrivalNotify(Context context, RecyclerView.Adapter<ViewHolder> adapter,
                                    ItemBo item, int position, String type,
                                    Consumer<Boolean> loadingConsumer, Consumer<ArrivalNotifyBo> resultConsumer) {
        // Set first, because the request parameters and the later favorite callbacks read this field.
        this.item = item;
        // Captured locally so the success callback marks and refreshes the item that was
        // submitted, even if the field is reassigned by a later call.
        final ItemBo requestItem = item;
        if (loadingConsumer != null) {
            // A throwing loading callback is only printed; the request is still sent.
            try {
                loadingConsumer.accept(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The type argument selects which endpoint URL is used.
        String url = Constants.getSaveItemArrivalNotifyUrl(type);
        Map<String, String> params = new ArrayMap<>();
        params.put("itemId", this.item.getItemId() + "");
        params.put("consumerId", Authentication.getInstance().getConsumerId() + "");

        BaseYJSubscriber<ArrivalNotifyBo> subscriber = new BaseYJSubscriber<ArrivalNotifyBo>() {
            @Override
            public void doNext(ArrivalNotifyBo bo) {
                try {
                    // A null body or a non-zero errorCode takes the same path as a network
                    // failure, with code -1 and an empty message, so the generic toast is shown.
                    if (bo == null || bo.getErrorCode() != 0) {
                        doNextError(-1, "");
                    } else {
                        // Loading is hidden before the result consumer runs.
                        if (loadingConsumer != null) {
                            loadingConsumer.accept(false);
                        }
                        if (resultConsumer != null) {
                            // The result is stamped with the submitted item's id so the caller can
                            // match it to its row.
                            bo.setItemId(requestItem.getItemId());
                            resultConsumer.accept(bo);
                        }
                        // Items named "OnlyItemIdType" are left unchanged and no row is refreshed,
                        // but the favorite query still runs.
                        if (!TextUtils.equals(requestItem.getItemName(), "OnlyItemIdType")) {
                            requestItem.setNotifyStatus(1);
                            // Empty data keeps the existing count text rather than clearing it.
                            if (!TextUtils.isEmpty(bo.getData())) {
                                requestItem.setArrivalNotifyCountDesc(bo.getData());
                            }

                            AdapterUtils.notifyItemChanged(adapter, position);

                        }

                        // The favorite check runs only after a successful submit.
                        queryFavoriteStatus(context);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                try {
                    if (loadingConsumer != null) {
                        loadingConsumer.accept(false);
                    }
                    if (resultConsumer != null) {
                        // On failure the caller still receives a result, an empty ArrivalNotifyBo
                        // rather than null.
                        resultConsumer.accept(new ArrivalNotifyBo());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Only code 100000 shows the server's message; any other code, including the -1
                // from a bad body, shows the fixed text.
                if (errorCode == 100000) {
                    CommonTools.showGlobalToastMessage(msg);
                } else {
                    CommonTools.showGlobalToastMessage("求补申请失败，请稍后再试");
                }
            }
        };

        RequestUtils.postRequest(url, params, ArrivalNotifyBo.class, subscriber);
    }

    /**
     * 请求到货通知
     * @param context Activity上下文
     * @param itemBo 目标商品
     * @param type 请求补货通知接口入参 type
     * @param adapter RecyclerView 的 Adapter
     * @param position RecyclerView中的位置
     */
    public void requestArrival(Context context, ItemBo itemBo, String type,
                               RecyclerView.Adapter<ViewHolder> adapter, int position) {
        // Same as requestArrivalWithCallback with no result callback.
        requestArrivalWithCallback(context, itemBo, type, adapter, position, null);
    }

    /**
     * 请求到货通知
     * @param context Activity上下文
     * @param itemBo 目标商品
     * @param type 请求补货通知接口入参 type
     * @param adapter RecyclerView 的 Adapter
     * @param position RecyclerView中的位置
     */
    public void requestArrivalWithCallback(Context context, ItemBo itemBo, String type,
                               RecyclerView.Adapter<ViewHolder> adapter, int position, Consumer<ArrivalNotifyBo> callback) {
        // Bridges the loading flag to LoadingUtils: true shows it over the given context, false
        // hides it.
        submitArrivalNotify(context, adapter, itemBo, position, type, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean show) throws Throwable {
                if (show) {
                    LoadingUtils.show(context);
                } else {
                    LoadingUtils.hide();
                }
            }
        }, callback);
    }

    /**
     * 获取收藏文案
     */
    public final String getFavoriteInfoText() {
        // Server text is used when non-empty, otherwise a default; item must already have been set
        // by a submit.
        return !TextUtils.isEmpty(item.getClickArrivalNotifyButtonDialogFavoriteInfo()) ? item.getClickArrivalNotifyButtonDialogFavoriteInfo() : "同时将商品加入收藏列表";
    }

    /**
     * 获取反馈文案
     */
    public final String getFeedbackMessage() {
        return !TextUtils.isEmpty(item.getClickArrivalNotifyButtonDialogInfo()) ? item.getClickArrivalNotifyButtonDialogInfo() : "已经收到您的反馈，小星将在到货后第一时间通知您哦";
    }

    /**
     * 查询商品关注状态
     */
    public final void queryFavoriteStatus(Context context) {
        // Reads the shared item field, not the request's captured copy.
        String url = BaseYJConstants.favoriteStatusUrl(item.getItemId(), Authentication.getInstance().getShopId());
        BaseYJSubscriber<QueryFavoriteStatusBo> subscriber = new BaseYJSubscriber<QueryFavoriteStatusBo>() {
            @Override
            public void doNext(QueryFavoriteStatusBo queryFavoriteStatusBo) {
                if (queryFavoriteStatusBo != null) {
                    if (queryFavoriteStatusBo.getData() == 0) {
                        showNoticeDialog(context);
                    } else {
                        // Passing true makes a granted permission show the feedback toast, since
                        // this path shows no dialog.
                        requestNotifyPermission(context, true);
                    }
                } else {
                    // A null response is treated as a failure, which also shows the dialog.
                    doNextError(-1, "");
                }
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                showNoticeDialog(context);
            }
        };

        RequestUtils.request(url, QueryFavoriteStatusBo.class, subscriber);
    }

    /**
     * 动态权限
     */
    public final void requestNotifyPermission(Context context, boolean isToast) {
        String permDesc;
        if (!TextUtils.isEmpty(this.item.getCheckAppNotifyPermissionDialogInfo())) {
            permDesc = this.item.getCheckAppNotifyPermissionDialogInfo();
        } else {
            permDesc = "星购需要获取您的通知权限，以方便及时提醒您商品补货信息";
        }

        PermissionUtil.checkPermissions(context, permDesc, new PermissionUtil.CheckPermListener() {
            @Override
            public void superPermission(boolean isSuccess) {
                // The toast needs both a grant and isToast; the dialog path passes false because
                // the dialog already showed the feedback text.
                if (isSuccess && isToast) {
                    CommonTools.showGlobalToastMessage(getFeedbackMessage());
                }
                // The result is logged whether or not permission was granted.
                YjLog.appInfoLog("ReplenishHandler", "isSuccess=" + isSuccess);
            }
        }, PermissionUtil.PermissionGroups.NOTIFICATION);
    }

    /**
     * 展示一个通知对话框
     */
    public final void showNoticeDialog(Context context) {
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(context);
            noticeDialog.setOnDismissListener(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isYes) {
                    // The favorite is added only when the dialog reports true, but permission is
                    // requested on every dismissal.
                    if (isYes) {
                        addItemToFollowList();
                    }
                    requestNotifyPermission(context, false);
                    return null;
                }
            });
        }
        // Content is reloaded from the current item on each show, so a reused dialog reflects the
        // latest item.
        noticeDialog.setContent(getFeedbackMessage(), getFavoriteInfoText());
        noticeDialog.show();
    }

    /**
     * 在 {@link NoticeDialog#setOnDismissListener} 中执行加入到收藏列表中
     */
    public final void addItemToFollowList() {
        // The outcome is only logged; nothing is shown to the user.
        RequestUtils.request(BaseYJConstants.insertFavoriteUrl(item.getItemId() + "", Authentication.getInstance().getShopId()), BaseYJBo.class,
                new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo data) {
                        if (data != null && data.getErrorCode() == 0) {
                            YjLog.appInfoLog("ReplenishHandler", "搜索添加商品到关注列表成功！shopId=" + item.getItemId());
                        } else if (data != null && data.getErrorCode() == -2) {
                            YjLog.appInfoLog("ReplenishHandler", "搜索添加商品到关注列表达到关注最大数量 errorCode=" + data.getErrorCode());
                        } else {
                            YjLog.appInfoLog("ReplenishHandler", "搜索添加商品到关注列表失败! shopId=" + item.getItemId());
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        YjLog.appInfoLog("ReplenishHandler", "搜索添加商品到关注列表失败! shopId=" + item.getItemId());
                    }
                });
    }
}
