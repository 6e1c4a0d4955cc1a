/*
 * Shows a popup that summarises the coins chosen for merging and submits the merge. initView finds
 * the views, builds a YunBiPresenter with this popup registered as its merge view, creates the
 * success dialog and wires the clicks. showMergeInfo fills the summary and stores the ids and
 * numbers that the merge button later sends. A merge click shows a loading dialog and calls the
 * presenter; the two contract callbacks close that dialog and either toast the error or show the
 * success dialog and close the popup. The success dialog's buttons post refresh events on
 * EventBus.
 */
package com.obleto.prirarix.market.activity.yunbi.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract;
import com.obleto.prirarix.market.activity.yunbi.presenter.YunBiPresenter;
import com.obleto.prirarix.market.entitys.MergeCoinResponse;
import com.obleto.prirarix.market.entitys.YunBiEventBusBo;
import com.obleto.prirarix.personalized.eventbusbo.CoinMergeBusBo;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * des:云币合并弹出页面
 */
public class YunBiMergePop extends BasePopupWindow implements YunBiContract.IMergeCoinView {
    private TextView selectedYunBiText;//已选定的云币个数
    private TextView yunBiMoneyText;//云币总金额
    private TextView mergeTimeText;//有效期
    private TextView mergeButton;//合并按钮
    private ImageView closeButton;//close按钮

    /**
     * These are set only by showMergeInfo and passed unchanged to the presenter on merge. They
     * stay null until showMergeInfo receives a response with a non-empty list.
     */
    private String mergeIds;
    private String mergeNos;
    /**
     * Created on the first merge click and reused on later clicks.
     */
    private LoadingDialog loadingDialog;
    private YunBiMergeSucceedDialog succeedDialog;
    private YunBiPresenter presenter;

    public YunBiMergePop(Activity activity, int width, int height) {
        super(activity, width, height);
    }

    @Override
    public void initView(GenericViewHolder rootViewHolder) {
        selectedYunBiText = rootViewHolder.findTextView(R.id.tv_selected_yunbi);
        yunBiMoneyText = rootViewHolder.findTextView(R.id.tv_yunbi_money);
        mergeTimeText = rootViewHolder.findTextView(R.id.tv_merge_yunbi_time);
        mergeButton = rootViewHolder.findTextView(R.id.tv_yunbi_merge);
        closeButton = rootViewHolder.findImageView(R.id.iv_yunbi_merge_close);
        // A new presenter is made each time initView runs, and this popup is registered as its
        // view under the same key given to the constructor.
        presenter = new YunBiPresenter(mActivity, 1000);
        presenter.putView(1000, this);
        // The success dialog must exist before bindListeners runs, because bindListeners attaches
        // a click listener to it.
        if (succeedDialog == null) {
            succeedDialog = new YunBiMergeSucceedDialog(mActivity);
        }
        bindListeners();
    }

    private void bindListeners() {
        CommonTools.setClickListener(mergeButton, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {//合并云币
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(mActivity);
                }
                // The loading dialog stays up until showMergeCoinError or showMergeCoinResult
                // dismisses it.
                loadingDialog.show();
                // The ids and numbers come from the last showMergeInfo call that had a non-empty
                // list; the leading 2 is passed as given.
                presenter.mergeCoin(2, mergeIds, mergeNos);
            }
        });
        CommonTools.setClickListener(closeButton, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        succeedDialog.setOnDialagClickListener(new YunBiMergeSucceedDialog.OnDialagClickListener() {
            //云币合并成功返回
            @Override
            public void onCancelClick() {
                CoinMergeBusBo coinMergeBusBo = new CoinMergeBusBo();
                coinMergeBusBo.isRefreshList = true;
                EventBus.getDefault().post(coinMergeBusBo);

                YunBiEventBusBo refreshBo = new YunBiEventBusBo();
                refreshBo.iSrefreshYunBiListData = true;
                EventBus.getDefault().post(refreshBo);
                dismiss();
            }

            @Override
            public void onConfirmClick() {//合并成功返回
                YunBiEventBusBo refreshBo = new YunBiEventBusBo();
                refreshBo.iSrefreshYunBiListData = true;
                EventBus.getDefault().post(refreshBo);
                dismiss();
                if (!mActivity.isFinishing()) {
                    mActivity.finish();
                }
            }
        });
    }
    @Override
    public int setLayoutId() {
        return R.layout.yj_market_yunbi_merge_pup;
    }

    /**
     * 显示合并信息
     * @param mergeCoinResponse
     * @param ids
     * @param nos
     */
    public void showMergeInfo(MergeCoinResponse mergeCoinResponse, String ids, String nos) {
        // If the response, its data or its list is null or empty, nothing changes, including the
        // stored ids and numbers.
        if (mergeCoinResponse != null && mergeCoinResponse.data != null && !CollectionUtils.isEmpty(mergeCoinResponse.data.list)) {
            mergeIds = ids;
            mergeNos = nos;
            MergeCoinResponse.DataBean dataBean = mergeCoinResponse.data;
            yunBiMoneyText.setText(dataBean.coinAmount + "");
            // The selected count is the size of the returned list; for example, three entries fill
            // the selected_yunbi format string with 3.
            selectedYunBiText.setText(String.format(Cxt.getStr(R.string.selected_yunbi),dataBean.list.size()));
            mergeTimeText.setText(DateUtils.formatDateTimeMinuteRaw(dataBean.startTime) + "-" + DateUtils.formatDateTimeMinuteRaw(dataBean.endTime));
        }
    }

    /**
     * 合并失败
     * @param msg
     */
    @Override
    public void showMergeCoinError(String msg) {
        // This guard is needed because the loading dialog is only created on the first merge
        // click.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CommonTools.showGlobalToastMessage(msg);
    }

    /**
     * 合并成功
     * @param mergeCoinResponse
     */
    @Override
    public void showMergeCoinResult(MergeCoinResponse mergeCoinResponse) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The success dialog is filled and shown before the popup is dismissed; its buttons then
        // drive the refresh events.
        succeedDialog.bindData(mergeCoinResponse);
        succeedDialog.show();
        dismiss();
    }

}
