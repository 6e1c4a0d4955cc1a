/*
 * Shows the state of one compensation request. initView reads the ids from the launching Intent,
 * places a loading view over the scroll view and asks the presenter for details by compensateId.
 * showDetails fills the item header, status, optional rows and certificate images; a missing
 * response instead shows an error view whose retry repeats the same request. When the response
 * offers a reapply button, tapping it sends an apply request through the presenter, and
 * onApplyDataLoaded opens ApplyCompensateActivity with request code 1000. A successful result from
 * that screen is handed back to this activity's own caller before it finishes.
 */
package com.obleto.prirarix.order.activity.compensate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.prirarix.utils.ClicksUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.compensate.contract.CompensateContract;
import com.obleto.prirarix.order.activity.compensate.presenter.CompensatePresenterImpl;
import com.obleto.prirarix.order.entity.ApplyCompensateDataResponse;
import com.obleto.prirarix.order.entity.CompensateDetailsResponse;
import com.obleto.prirarix.order.entity.CompensateOrderItem;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import io.reactivex.rxjava3.functions.Consumer;

public class CompensateDetailsActivity extends YJSwipeBackActivity implements CompensateContract.CompensateDetailsView, CompensateContract.ApplyCompensateDataView {
    @BindView(R2.id.scrollview)
    ScrollView mScrollView;
    @BindView(R2.id.apply_status_iv)
    ImageView mApplyStatusIv;
    @BindView(R2.id.apply_status_tv)
    TextView mApplyStatusTv;
    @BindView(R2.id.apply_tips_tv)
    TextView mApplyTipsTv;
    @BindView(R2.id.reapply_btn)
    TextView mReapplyBtn;
    @BindView(R2.id.reapply_fl)
    FrameLayout mReapplyFl;
    @BindView(R2.id.apply_reason_tv)
    TextView mApplyReasonTv;
    @BindView(R2.id.apply_reason_tr)
    TableRow mApplyReasonTr;
    @BindView(R2.id.apply_amount_tv)
    TextView mApplyAmountTv;
    @BindView(R2.id.apply_amount_tr)
    TableRow mApplyAmountTr;
    @BindView(R2.id.apply_time_tv)
    TextView mApplyTimeTv;
    @BindView(R2.id.apply_time_tr)
    TableRow mApplyTimeTr;
    @BindView(R2.id.apply_desc_tv)
    TextView mApplyDescTv;
    @BindView(R2.id.apply_desc_tr)
    TableRow mApplyDescTr;
    @BindView(R2.id.pics_certificate_tr)
    TableRow mPicsCertificateTr;
    @BindView(R2.id.pics_certificate_layout)
    LinearLayout mPicsCertificateLayout;

    /**
     * Created and registered in initPresenter; the retry path checks it for null before using it.
     */
    public CompensatePresenterImpl presenter;
    public NewTitleView titleView;
    public LoadViewHelper loadViewHelper;
    /**
     * Wraps the product summary block of this layout, so it can only be built once the layout is
     * in place.
     */
    public CompensateItemView itemView;

    /**
     * These three ids come from the Intent extras and default to 0 when absent. returnId and
     * businessType are only forwarded to the reapply request.
     */
    public int compensateId;
    public int returnId;
    public int businessType;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_compensate_details;
    }

    /**
     * Runs once the layout is set. The order matters: the title and item view need the inflated
     * views, and the Intent ids must be read before initPresenter sends the first request with
     * compensateId.
     */
    @Override
    public void initView() {
        titleView = new NewTitleView(this, R.string.yj_order_apply_success, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                CompensateDetailsActivity.this.finish();
            }
        });
        titleView.setCutlineVisibility(View.GONE);

        itemView = new CompensateItemView(this);
        // Resizes the product image to 60 by 60 dp.
        itemView.setSize(60, 60);
        compensateId = getIntent().getIntExtra("compensateId", 0);
        returnId = getIntent().getIntExtra("returnId", 0);
        businessType = getIntent().getIntExtra("businessType", 0);

        // When requested, the title's right-hand action reads "complete" and simply closes this
        // screen.
        final boolean showComplete = getIntent().getBooleanExtra("showComplete", false);
        if (showComplete) {
            titleView.setRightText(getString(R.string.yj_order_complete));
            titleView.setActionTvEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // The loading view covers the scroll view until showDetails restores it or reloadData
        // swaps it for the error view.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mScrollView);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        initPresenter();
    }

    /**
     * Registers one CompensatePresenterImpl under key 4003 and adds this activity as a view under
     * both 4003 and 4001 (CODE - 2). The activity implements both the details and the apply-data
     * view contracts. The details request is then sent immediately.
     */
    public final void initPresenter() {
        int CODE = 4000 + 3;
        addPresenter(CODE, new CompensatePresenterImpl(context, CODE));
        presenter = getPresenter(CODE, CompensatePresenterImpl.class);
        presenter.putView(CODE, this);
        presenter.putView(CODE - 2, this);
        presenter.requestCompensateDetailsById(compensateId);
    }

    @Override
    public void showDetails(CompensateDetailsResponse response) {
        // A null response or null data counts as a failure and shows the retry view rather than an
        // empty page.
        if (response == null || response.getData() == null) {
            reloadData();
            return;
        }

        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }

        // Each view below is null-checked, so a binding that has already been cleared results in
        // skipped updates, not a crash.
        final CompensateOrderItem compensateItem = response.getData();
        if (itemView != null) {
            itemView.bindItem(compensateItem.getOrderItemBo(), compensateItem.getOrderId());
        }

        // updateStatus also sets up the reapply button, so that button is only configured when the
        // status icon view exists.
        if (mApplyStatusIv != null) {
            updateStatus(compensateItem);
        }

        if (mApplyStatusTv != null) {
            mApplyStatusTv.setText(compensateItem.getCompensateStatusStr());
        }

        // The tips line takes space only when the text is non-empty.
        if (mApplyTipsTv != null) {
            if (!StringUtils.isNullOrEmpty(compensateItem.getCompensateTips())) {
                mApplyTipsTv.setVisibility(View.VISIBLE);
                mApplyTipsTv.setText(compensateItem.getCompensateTips());
            } else {
                mApplyTipsTv.setVisibility(View.GONE);
            }
        }

        // Each row uses setRowText, which hides the whole table row when its text is empty.
        String mode = compensateItem.getCompensateMode();
        String amount = compensateItem.getCompensateMoney();
        setRowText(mApplyReasonTr, mApplyReasonTv, compensateItem.getCompensateReason());
        // Amount and mode are joined with no separator, so money "5" and mode "X" show as "5X".
        setRowText(mApplyAmountTr, mApplyAmountTv, amount + mode);
        setRowText(mApplyTimeTr, mApplyTimeTv, DateUtils.formatDateTimeSecondRaw(compensateItem.getCompensateTime()));
        setRowText(mApplyDescTr, mApplyDescTv, compensateItem.getCompensateDesc());

        showCertificates(compensateItem.getCompensateImg());
    }

    /**
     * Expects image addresses joined by ';'. Each piece becomes a 55 dp square image with rounded
     * corners and an 8 dp right margin, added to the row in order. For "a;b" the row gets two
     * images. An empty or null string hides the row.
     */
    public final void showCertificates(String images) {
        if (mPicsCertificateTr == null || mPicsCertificateLayout == null) {
            return;
        }

        if (StringUtils.isNullOrEmpty(images)) {
            mPicsCertificateTr.setVisibility(View.GONE);
            return;
        }

        String[] array = images.split(";");
        // split never returns null, and it returns at least one element for a non-empty string, so
        // after the empty check above this branch does not run.
        if (array == null || array.length <= 0) {
            mPicsCertificateTr.setVisibility(View.GONE);
            return;
        }

        mPicsCertificateTr.setVisibility(View.VISIBLE);
        final int size = CommonTools.dpToPxWithContext(activity, 55);
        // One params object is shared by every image; all images are the same size, so sharing is
        // harmless here.
        final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
        params.rightMargin = CommonTools.dpToPxWithContext(activity, 8);
        for (int i = 0; i < array.length; i++) {
            ImageView imageView = new ImageView(activity);
            ImageLoaderUtils.setImageRound(4f, array[i], imageView, R.drawable.yj_order_ic_default_img);
            mPicsCertificateLayout.addView(imageView, params);
        }
    }

    /**
     * Chooses the status icon from the numeric status. 0, 20 and 30 use the pending-review
     * drawable, 1 and 40 use the completed drawable, and every other value uses the rejected
     * drawable.
     */
    public final void updateStatus(final CompensateOrderItem compensateItem) {
        final CompensateOrderItem.OrderItem orderItem = compensateItem.getOrderItemBo();
        int status = compensateItem.getCompensateStatus();
        if (status == 0 || 20 == status || 30 == status) {
            mApplyStatusIv.setImageResource(R.drawable.yj_order_ic_pending_review);
        } else if (1 == status || 40 == status) {
            mApplyStatusIv.setImageResource(R.drawable.yj_order_ic_completed);
        } else {
            mApplyStatusIv.setImageResource(R.drawable.yj_order_ic_rejected);
        }

        // The reapply button is shown only when the response supplies its label, and that label
        // becomes the button text.
        if (!StringUtils.isNullOrEmpty(compensateItem.getRepeatFreightButton())) {
            mReapplyFl.setVisibility(View.VISIBLE);
            mReapplyBtn.setText(compensateItem.getRepeatFreightButton());
            ClicksUtils.setOnclickListener(mReapplyBtn, new Consumer<Object>() {

                @Override
                public void accept(Object o) throws Exception {
                    // Sends the order id, the sub-order id and barcode of the order item, plus
                    // businessType and returnId from the Intent, with null as the fifth argument.
                    presenter.applyCompensate(compensateItem.getOrderId(), orderItem.getSubOrderId(),
                            orderItem.getBarcode(), businessType, null, returnId);
                }
            });
        } else {
            mReapplyFl.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the row with the text when the string is non-empty and hides the row otherwise.
     * Nothing happens when the row view is null.
     */
    public final void setRowText(View layout, TextView textView, String str) {
        if (layout == null) {
            return;
        }

        if (!StringUtils.isNullOrEmpty(str)) {
            layout.setVisibility(View.VISIBLE);
            textView.setText(str);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetailsFailed() {
        reloadData();
    }

    /**
     * Replaces the content with the error view. Its retry first shows the loading view again and
     * then repeats the details request for the same compensateId, so a retry re-enters showDetails
     * or onDetailsFailed.
     */
    public final void reloadData() {
        if (loadViewHelper != null) {
            loadViewHelper.showErrorRetry(new Consumer<Object>() {

                @Override
                public void accept(Object o) throws Exception {
                    if (loadViewHelper != null) {
                        loadViewHelper.showLoadingByResId(R.string.new_loading);
                    }

                    if (presenter != null) {
                        presenter.requestCompensateDetailsById(compensateId);
                    }
                }
            });
        }
    }

    @Override
    public void onApplyDataError(String message) {
        // Shows the presenter's message as a toast and keeps this screen as it is.
        CommonTools.showToastMessage(this, message);
    }

    @Override
    public void onApplyDataLoaded(String barcode, int subOrderId, int businessType, ApplyCompensateDataResponse response) {
        // Request code 1000 must match the check in onActivityResult for the apply result to be
        // passed on.
        ApplyCompensateActivity.start(this, barcode, subOrderId, response.getData(),
                businessType, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the apply screen is forwarded. It passes that screen's
        // Intent data to this activity's caller and closes this screen; other results leave it
        // open.
        if (1000 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Launch helper that writes the extras initView reads. returnId is stored only when non-zero,
     * which initView reads back as the same 0 default. A requestCode of 0 or less starts the
     * activity without expecting a result, so onActivityResult in the caller never sees it.
     */
    public static void start(Activity activity, int compensateId, int returnId, int businessType, boolean showComplete, int requestCode) {
        Intent intent = new Intent(activity, CompensateDetailsActivity.class);
        intent.putExtra("compensateId", compensateId);
        if (0 != returnId) {
            intent.putExtra("returnId", returnId);
        }

        intent.putExtra("businessType", businessType);
        intent.putExtra("showComplete", showComplete);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
