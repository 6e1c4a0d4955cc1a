/*
 * Builds a dialog that asks the user to apply. It shows a title, a footer tip and a description
 * item from dataBean.applyPopupBo, plus an input for the reason. The constructor inflates the
 * layout, binds the views, fills them and then sizes the window. Close only dismisses. Accept
 * posts the trimmed reason to the apply URL and reports the outcome through OnAskedCallBack and a
 * toast.
 */
package com.obleto.prirarix.item.view.selectionofficer.popwin;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.nicedialog.ViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.OfficerIdentityBo;
import com.obleto.prirarix.item.bo.SelectionUpdateApplyStateBo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.utils.NoticeLengthFilter;
import com.obleto.prirarix.item.widget.view.SelectionCommonItemView;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SelectionAskWindow extends BaseDialog implements View.OnClickListener {

    public ConstraintLayout askLayout;

    public ImageView closeButton;

    public TextView tipView;

    public TextView titleView;

    public TextView acceptButton;

    public LinearLayout descContainer;

    public FrameLayout askFrame;

    public EditText reasonInput;

    public Activity activity;

    public OfficerIdentityBo.DataBean dataBean;

    /**
     * A copy of the listener given to setOnDismissListener, kept beside the one the base dialog
     * holds.
     */
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Optional. When it is null, the outcome of a request appears only as a toast.
     */
    public OnAskedCallBack callBack;

    public int getLayoutId() {
        return R.layout.yj_item_popwin_ask_selection;
    }

    /**
     * The order is required. The content view must be set before views can be bound, views must be
     * bound before initData writes to them, and the window is sized last.
     */
    public SelectionAskWindow(Activity activity, OfficerIdentityBo.DataBean dataBean) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        this.dataBean = dataBean;
        View contentView = View.inflate(activity, getLayoutId(), null);
        setContentView(contentView);
        ViewHolder holder = ViewHolder.create(contentView);
        initViews(holder);
        initData();
        applyWindowParams();
    }

    @CatchException
    private void initData() {
        // A null dataBean or applyPopupBo leaves the title, tip and description empty.
        if (dataBean != null && dataBean.applyPopupBo != null) {
            titleView.setText(dataBean.applyPopupBo.title);
            tipView.setText(dataBean.applyPopupBo.applyFoot);
            SelectionCommonItemView itemView = new SelectionCommonItemView(activity);
            itemView.setTitleText(dataBean.applyPopupBo.applyTitle);
            itemView.setContent(dataBean.applyPopupBo.textList);
            itemView.showEnd();
            // The container is not cleared first; initData runs once, from the constructor, so
            // exactly one item is added.
            descContainer.addView(itemView);
        }

    }

    /**
     * Centres the dialog at the full screen width from DpUtil, with a height that wraps its
     * content. A null window is skipped.
     */
    public final void applyWindowParams() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = DpUtil.getScreenWidth(activity);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public void initViews(ViewHolder holder) {
        askLayout = holder.getView(R.id.cl_ask);
        closeButton = holder.getView(R.id.iv_close);
        acceptButton = holder.getView(R.id.tv_accept);
        titleView = holder.getView(R.id.tv_title);
        tipView = holder.getView(R.id.tv_tip);
        descContainer = holder.getView(R.id.item_desc);
        askFrame = holder.getView(R.id.fl_ask);
        reasonInput = holder.getView(R.id.et_ask);

        Drawable popDrawable = new ShapeBuilder().radius(8.0F).solid(R.color.white).build();
        Drawable frameDrawable = new ShapeBuilder().radius(6.0F).solid(R.color.transparent).stroke(R.color.c_eaeaea, 0.5f).build();
        Drawable leftDrawable = new ShapeBuilder().radius(22.0F).solid(R.color.c_EE2532).build();
        Drawable tipDrawable = new ShapeBuilder().radius(10.0F).solid(R.color.transparent).stroke(R.color.c_faf0e3, 0.5f).build();

        tipView.setBackground(tipDrawable);
        askLayout.setBackground(popDrawable);
        askFrame.setBackground(frameDrawable);
        acceptButton.setBackground(leftDrawable);
        closeButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);

        // Replaces any existing filters on the input with a single NoticeLengthFilter set to 500.
        reasonInput.setFilters(new InputFilter[]{new NoticeLengthFilter(500)});
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close) {
            dismiss();
        } else if (i == R.id.tv_accept) {
            Map<String, String> params = new HashMap<>();
            // The key is always sent. For example, "  late  " becomes "late", and input that is
            // only spaces becomes "".
            if (reasonInput != null && !TextUtils.isEmpty(reasonInput.getText().toString().trim())) {
                params.put("applyReasons", reasonInput.getText().toString().trim());
            } else {
                params.put("applyReasons", "");
            }
            // The URL is read on each tap, so every tap sends its own request.
            final String url = Constants.getApplySelectionOfficerUrl();
            // The request runs on the scheduler from Schedulers.io(), and results are delivered on
            // the main thread so the toasts and dismiss touch the UI safely. The subscription is
            // not kept.
            Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
                @Override
                public void subscribe(ObservableEmitter<BaseYJBo> emitter) throws Exception {
                    // The params map is posted, and postMapAsync delivers the parsed BaseYJBo or
                    // the failure through the emitter.
                    YJApiNetTools.getInstance().postMapAsync(url, params, emitter, BaseYJBo.class);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<BaseYJBo>() {
                @Override
                public void doNext(BaseYJBo baseYJBo) {
                    // A null response is ignored: there is no toast, no callback, and the dialog
                    // stays open.
                    if (baseYJBo != null) {
                        // An error code of 0 means success. The callback receives a fresh state
                        // with applyType 1 and userApplyState 1, and only then is the dialog
                        // dismissed.
                        if (baseYJBo.getErrorCode() == 0) {
                            CommonTools.showGlobalToastMessage("申请已提交！");
                            if (callBack != null) {
                                SelectionUpdateApplyStateBo applyStateBo = new SelectionUpdateApplyStateBo();
                                applyStateBo.applyType = 1;
                                applyStateBo.userApplyState = 1;
                                callBack.onApplied(applyStateBo);
                            }
                            SelectionAskWindow.this.dismiss();
                        } else {
                            // On a non-zero code the dialog stays open for another attempt. The
                            // callback receives null before the server message is shown.
                            if (callBack != null) {
                                callBack.onApplied(null);
                            }
                            CommonTools.showGlobalToastMessage(baseYJBo.getErrorMessage());
                        }
                    }
                }

                @Override
                public void doNextError(int errorCode, String message) {
                    // A request-level error is handled the same way as a non-zero code: the
                    // callback gets null and the message is shown in a toast.
                    if (callBack != null) {
                        callBack.onApplied(null);
                    }
                    CommonTools.showGlobalToastMessage(message);
                }
            });
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        dismissListener = onDismissListener;
    }

    /**
     * The callback must be set before accept is tapped to receive the result of that request,
     * because it is read only when the response arrives.
     */
    public void setOnAskedCallBack(OnAskedCallBack askedCallBack) {
        callBack = askedCallBack;
    }

    /**
     * onApplied receives the new apply state on success, or null when the request fails.
     */
    public interface OnAskedCallBack {

        void onApplied(SelectionUpdateApplyStateBo applyStateBo);
    }
}
