/*
 * Offers eligible customers the customer-manager certification exam as a step of the pop-up queue.
 * getDataObservable requests exam eligibility on the io scheduler and delivers it on the main
 * thread; build2 shows a dialog only when the returned status is 1. The dialog's wording is built
 * from the customer manager name in the stored identity change info. Both buttons record the
 * dialog as shown, and the confirm button also opens the exam web page. The chain advances once
 * the dialog is dismissed, or directly when no dialog is shown.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.obleto.prirarix.market.activity.web.ACT_WebView;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.CompeteDialogInfoBo;
import com.obleto.prirarix.personalized.bo.IdentityInfoBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 客户成为经理弹窗
 */
public class CompeteBuilder implements PopWinNetBuilder<CompeteDialogInfoBo> {

    public Context context;

    public CompeteBuilder(Context context){
        this.context = context;
    }

    @Override
    public void build2(@Nullable CompeteDialogInfoBo bo,@NonNull PopChain chain) {
        if (bo != null && bo.data != null){
            //考试资格
            int status = bo.data.status;
            // Any status other than 1, and any missing response or data, falls through to the
            // chain.next() at the end.
            if (status == 1){
                YJReportTrack.trackFloatLoadDefault("客户经理资格申请弹窗");
                IdentityInfoBo iboBean = YJPersonalizedPreference.getInstance().getIdentityChangeInfo();
                YJDialog dialog = new YJDialog(context);
                dialog.setStyle(YJDialog.Style.Style4);
                // The title is the customer manager name followed by the certification suffix.
                dialog.setTitleText(String.format("%s认证", iboBean.getCustomerManager()));
                dialog.setContentText("新一轮" + iboBean.getCustomerManager() + "认证已于今日开始。您的社群礼包销售额已完成80%，已获得考试资格，如有兴趣，请及时参与考试！");
                dialog.setCancelText("我知道了");
                dialog.setConfirmText("去考试");

                // The content view is looked up by id after the text is set. The null check lets
                // the dialog show with its default styling when the layout has no such view.
                TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
                if (tv_content != null) {
                    // Line spacing adds 1 px and scales by 1.15; the text is 14 sp, grey and
                    // left-aligned.
                    tv_content.setLineSpacing(1,1.15f);
                    tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv_content.setTextColor(ContextCompat.getColor(Cxt.get(), R.color.text_666666));
                    tv_content.setGravity(Gravity.LEFT);
                }

                dialog.setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                        // Cancel only records the dialog as shown; the chain is advanced by the
                        // dismiss listener.
                        MainAppPreference.getInstance2().saveCompeteDialogShown();
                    }

                    @Override
                    public void onConfirmClick() {
                        YJReportTrack.trackAreaOperation("", "btn_去考试", "客户经理资格申请弹窗");
                        MainAppPreference.getInstance2().saveCompeteDialogShown();
                        //考试资格
                        ACT_WebView.startWebViewWithTitle(context, String.format("%s认证考试", iboBean.getCustomerManager()), BaseYJConstants.hejiCompeteExamUrl(), 4);
                    }
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        chain.next();
                    }
                });

                // Returning here keeps the final chain.next() from running while the dialog is up;
                // the dismiss listener advances the chain later.
                dialog.show();
                return;
            }
        }

        chain.next();
    }

    @Nullable
    @Override
    public Observable<CompeteDialogInfoBo> getDataObservable() {
        //获取考试资格
        String url = URIConstants.getPerformancePopoutCompeteUrl();
        return new MainModel().createObservable(url, CompeteDialogInfoBo.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
