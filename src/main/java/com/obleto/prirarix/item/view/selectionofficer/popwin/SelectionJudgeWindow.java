/*
 * Shows a dialog at the bottom of the screen, full screen width, confirming whether the user liked
 * or disliked a recommended item and letting them add a reason. The constructor inflates and binds
 * the layout and shows the dislike state. showWithState sets the state and item id, refreshes the
 * icon and title, then shows the dialog. Accept with empty text just closes it. Otherwise the
 * trimmed text is posted with the item id, and the dialog closes on a zero error code or on any
 * request error.
 */
package com.obleto.prirarix.item.view.selectionofficer.popwin;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.widget.nicedialog.ViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.SelectionVoteBo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.utils.NoticeLengthFilter;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SelectionJudgeWindow extends BaseDialog implements View.OnClickListener {

    public Activity activity;
    public ImageView closeButton;
    public TextView titleText;
    public ConstraintLayout selectionLayout;
    //选择状态，空或2为不喜欢
    public String judgeState;
    //商品ID
    public String recommendItemId;
    public ImageView judgeIcon;
    public TextView tipText;
    public FrameLayout judgeContainer;
    public EditText judgeInput;
    public TextView acceptText;
    public TextView noticeText;
    /**
     * Copy of the listener given to setOnDismissListener, kept besides the one registered with the
     * superclass.
     */
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Views must be bound before initData sets the icon and title. judgeState is still null here,
     * so the dialog starts in the dislike state until showWithState runs.
     */
    public SelectionJudgeWindow(Activity context) {
        super(context, R.style.Dialog);
        activity = context;
        View contentView = View.inflate(context, getContentLayoutId(), null);
        setContentView(contentView);
        bindViews(ViewHolder.create(contentView));
        initData();
        adjustWindowLayout();
    }

    @CatchException
    private void initData() {
        // Null, empty or "2" means dislike; any other value, such as "1", means like.
        if (TextUtils.isEmpty(judgeState) || "2".equals(judgeState)) {
            //默认是不喜欢
            judgeIcon.setBackground(Cxt.getRes().getDrawable(R.drawable.icon_selection_no_like));
            titleText.setText("已选择不喜欢该商品");
        } else {
            //喜欢
            judgeIcon.setBackground(Cxt.getRes().getDrawable(R.drawable.icon_selection_like));
            titleText.setText("已选择喜欢该商品");
        }
    }


    /**
     * Pins the window to the bottom edge with full screen width and content height. A null window
     * leaves the style's layout as it is.
     */
    public final void adjustWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = DpUtil.getScreenWidth(activity);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }


    public void bindViews(ViewHolder holder) {
        selectionLayout = (ConstraintLayout) holder.getView(R.id.cl_selection_judge);
        closeButton = (ImageView) holder.getView(R.id.iv_close);
        acceptText = (TextView) holder.getView(R.id.tv_accept);
        judgeIcon = (ImageView) holder.getView(R.id.iv_judge);
        titleText = (TextView) holder.getView(R.id.tv_title);

        tipText = (TextView) holder.getView(R.id.tv_tip);

        noticeText = (TextView) holder.getView(R.id.tv_notice);
        judgeContainer = (FrameLayout) holder.getView(R.id.fl_judge);
        judgeInput = (EditText) holder.getView(R.id.et_judge);


        Drawable background = new ShapeBuilder()
                .cornerRadii(12, 12, 0, 0)
                .solidColor(R.color.white)
                .build();

        Drawable bgJudge = new ShapeBuilder()
                .cornerRadius(6)
                .solidColor(R.color.color_f8f8f8)
                .build();


        Drawable bgAccept = new ShapeBuilder()
                .cornerRadius(22)
                .solidColor(R.color.c_EE2532)
                .build();


        selectionLayout.setBackground(background);
        judgeContainer.setBackground(bgJudge);
        acceptText.setBackground(bgAccept);


        closeButton.setOnClickListener(this);
        acceptText.setOnClickListener(this);

        // Text typed into the reason field passes through NoticeLengthFilter with a limit of 50.
        judgeInput.setFilters(new InputFilter[]{new NoticeLengthFilter(50)});
    }

    public int getContentLayoutId() {
        return R.layout.yj_item_popwin_selection_judge;
    }

    /**
     * Stores the state and item id before calling initData, so the icon and title match them, then
     * shows the dialog.
     */
    public void showWithState(View anchorView, String judgeState, String recommendItemId) {
        this.recommendItemId = recommendItemId;
        this.judgeState = judgeState;
        initData();
        super.show();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_close) {
            dismiss();
        } else if (vId == R.id.tv_accept) {
            if (judgeInput != null) {
                // Whitespace-only text counts as empty and closes the dialog without a request.
                if (TextUtils.isEmpty(judgeInput.getText().toString().trim())) {
                    dismiss();
                } else {
                    // The vote carries the trimmed reason in decision and the item id set by
                    // showWithState. That id is null if the dialog was shown any other way.
                    SelectionVoteBo selectionVoteBo = new SelectionVoteBo();
                    selectionVoteBo.decision = judgeInput.getText().toString().trim();
                    selectionVoteBo.recommendItemId = recommendItemId;
                    String url = Constants.getAddVoteReasonUrl();
                    // Posts on the io scheduler; the result comes back on the main thread, where
                    // dismiss runs.
                    Observable
                            .create(new ObservableOnSubscribe<BaseYJBo>() {
                                @Override
                                public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                                    YJApiNetTools.getInstance().postObjectAsync(url, selectionVoteBo, emitter, BaseYJBo.class);
                                }
                            })
                            .subscribeOn(Schedulers.io())//线程调度
                            .observeOn(AndroidSchedulers.mainThread())//转换到主线程
                            .subscribe(new BaseYJSubscriber<BaseYJBo>() {

                                @Override
                                public void doNext(BaseYJBo baseYJBo) {
                                    // A non-zero error code keeps the dialog open with the text
                                    // kept, while a request error closes it.
                                    if (baseYJBo.getErrorCode() == 0) {
                                        dismiss();
                                    }
                                }

                                @Override
                                public void doNextError(int errorcode, String errorMsg) {
                                    dismiss();
                                }
                            });
                }
            } else {
                // Without a bound input field, accept just closes the dialog.
                dismiss();
            }
        }
    }


    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        this.dismissListener = onDismissListener;
    }

}
