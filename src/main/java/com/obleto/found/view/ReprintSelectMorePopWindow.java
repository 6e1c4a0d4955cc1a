/*
 * Shows a full-screen bottom sheet of actions for one reprinted item, with a mask layer behind it.
 * showAtBottom records the item id and opens the sheet. Tapping delete asks for confirmation in a
 * dialog, and only the dialog's confirm button calls deleteReprint. deleteReprint requests the
 * delete URL off the main thread, then on the main thread shows a toast. On success it also posts
 * an EventBusBo carrying the deleted id, and it closes the sheet whether the request succeeds or
 * fails.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ReprintSelectMorePopWindow extends BasePopupWindow implements View.OnClickListener {

    public TextView deleteReprintView;

    public TextView cancelView;

    /**
     * Id of the item the sheet acts on. showAtBottom sets it and deleteReprint reads it when the
     * request is built, so the id from the latest showAtBottom is the one deleted.
     */
    public int reprintId;


    public ReprintSelectMorePopWindow(Activity context) {
        super(context, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    }


    @Override
    public boolean getIsShowMaskLayer() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_reprint_select_more;
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {

        deleteReprintView = viewHolder.findTextView(R.id.tv_delete_reprinted);
        deleteReprintView.setOnClickListener(this);

        cancelView = viewHolder.findTextView(R.id.tv_cancle);
        cancelView.setOnClickListener(this);


        setAnimationStyle(R.style.itemlist_style);
        // Outside taps do not dismiss the sheet here; the cancel button and the request callbacks
        // are what call dismiss.
        setOutsideTouchable(false);
    }

    public void showAtBottom(int reprintId) {

        this.reprintId = reprintId;
        // Nothing is shown while the activity is finishing, though reprintId has already been
        // updated.
        if (!mActivity.isFinishing() && mActivity.getWindow().getDecorView() != null) {
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_delete_reprinted) {
            YJDialog dialog = new YJDialog(mActivity);
            dialog.setContentText("是否删除该内容？")
                    .setCancelText("取消")
                    .setConfirmText("删除")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onConfirmClick() {
                            deleteReprint();
                        }

                        // Cancelling the dialog leaves the sheet open.
                        @Override
                        public void onCancelClick() {

                        }
                    })
                    .showWithStyle(YJDialog.Style.Style2);
        } else if (viewId == R.id.tv_cancle) {
            dismiss();
        }
    }

    public final void deleteReprint() {
        String url = Constants.deleteTextReprintUrl(reprintId);

        // The emitter is passed to getStringAsync to carry the response. subscribeOn runs that
        // call on the IO scheduler, and observeOn delivers doNext and the error callbacks on the
        // main thread, where the toast and dismiss touch the UI.
        Observable.create((ObservableOnSubscribe<String>) emitter ->
                YJApiNetTools.getInstance().getStringAsync(url, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {

                    @Override
                    public void doNext(JSONObject jsonObject) {
                        CommonTools.showToastMessage(mActivity, "删除成功");
                        EventBusBo bo = new EventBusBo();
                        bo.setRefreshDeleteReprint(true);
                        bo.setDeleteReprintId(reprintId);
                        // Subscribers on the default EventBus learn through this object which id
                        // was deleted, with the refresh flag set.
                        EventBus.getDefault().post(bo);
                        ReprintSelectMorePopWindow.this.dismiss();
                    }

                    @Override
                    public void doNextError(int errCode, String errMsg) {
                        CommonTools.showToastMessage(mActivity, errMsg);
                        ReprintSelectMorePopWindow.this.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A thrown error is routed into doNextError with code -1 and the exception
                        // message, so the user sees a toast and the sheet closes just as for an
                        // error code from the server.
                        doNextError(-1, e.getMessage());
                    }
                });

    }
}
