/*
 * Shows a head-up notification inviting the user to a command play page, limited to once per
 * calendar day per user identity. getDataObservable first checks the last recorded show time for
 * the current identity and returns null if it falls on the same day. Otherwise it requests the
 * pop-up data on the io scheduler and delivers it on the main thread. build2 builds the
 * notification through NotifyManager, binding the icon, HTML title and text, and a click that
 * opens the linked web view, and records the show time. The chain advances from the notification's
 * dismiss listener, or at once when the data is missing or carries a non-zero error code.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.view.notify.ICallBackMessage;
import com.prirarix.yunjicore.view.notify.INotifyView;
import com.prirarix.yunjicore.view.notify.NotifyLifeCycle;
import com.prirarix.yunjicore.view.notify.NotifyManager;
import com.prirarix.yunjicore.view.notify.OnDismissListener;
import com.prirarix.yunjicore.view.notify.OnShowListener;
import com.prirarix.yunjicore.view.notify.Tag;
import com.prirarix.yunjicore.view.notify.ViewCreatedCallback;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.CommandPopUpBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CommandPlayHandBuilder implements PopWinNetBuilder<CommandPopUpBo> {

    public MainContract.IPopWinProvider provider;
    public CommandPlayHandBuilder(MainContract.IPopWinProvider provider){
        this.provider = provider;
    }

    @Override
    public void build2(final CommandPopUpBo bo, @NotNull final PopChain chain) {
        if (bo != null && bo.data != null && bo.getErrorCode() == 0){
            NotifyManager.create(R.layout.layout_command_head_dialog)
                    .setViewCreatedCallback(new ViewCreatedCallback() {
                        @Override
                        public void onViewCreated(@NotNull INotifyView iNotifyView, @NotNull View view) {
                            ImageView iv_head_dialog = view.findViewById(R.id.iv_head_dialog);
                            TextView title = view.findViewById(R.id.tv_head_dialog_title);
                            TextView subtitle = view.findViewById(R.id.tv_head_dialog_subtitle);
                            TextView btn = view.findViewById(R.id.tv_head_dialog_btn);
                            ImageLoaderUtils.loadImg(bo.data.commandIcon, iv_head_dialog, R.drawable.command_push_icon);
                            // Title and subtitle keep their layout text when the server value is
                            // empty; otherwise the value is parsed as HTML.
                            if (!TextUtils.isEmpty(bo.data.commandTitle)){
                                title.setText(Html.fromHtml(bo.data.commandTitle));
                            }
                            if (!TextUtils.isEmpty(bo.data.commandText)){
                                subtitle.setText(Html.fromHtml(bo.data.commandText));
                            }
                            // The button background is a rounded outline shape with radius 16 and
                            // a 0.5 stroke.
                            btn.setBackground(new ShapeBuilder().radius(16.0f).stroke(R.color.c_33EE2532, 0.5f).build());
                            view.findViewById(R.id.cl_container).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ACTLaunch.getInstance().openCommandPlayWebView(bo.data.link);
                                }
                            });
                        }
                    })
                    .setShowListener(new OnShowListener() {
                        @Override
                        public void onShow(@NotNull List<String> list, @NotNull ICallBackMessage iCallBackMessage) {
                            // Exposure report sent each time the notification is shown.
                            YjReportEvent.exposure().withPointId("23415").withPageId("80389").send();
                        }
                    })
                    .setDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(@NotNull List<String> list, @NotNull ICallBackMessage iCallBackMessage) {
                            if (chain != null){
                                chain.next();
                            }
                            // The queue advances before reporting; the extra event is sent only
                            // when the message reports it is not dismissible.
                            if (!iCallBackMessage.isDismissible()){
                                YjReportEvent.others().withPointId("23416").withPageId("80389").send();
                            }
                        }
                    })
                    .setLifeCycle(NotifyLifeCycle.ON_PAUSE)
                    .setTag(Tag.of("com.prirarix.obleto.activity.main.ACT_Main", "com.prirarix.vip.VipACT_Main"))
                    .sendToTarget();

            // Records the show time under a key suffixed with the current user identity.
            YJPersonalizedPreference.getInstance().saveLong("market_command_hand_last_time" + getCommandIdentity(), System.currentTimeMillis());
        } else {
            chain.next();
        }
    }

    /**
     * Returns the logged-in user id for sellers, the consumer id for VIP users, and 0 for anyone
     * else, so all other users share one key. The seller check wins when both apply.
     */
    private int getCommandIdentity() {
        int identity = 0;
        if (Authentication.getInstance().isSeller()) {
            identity = BoHelp.getInstance().getUser_Id();
        } else if (Authentication.getInstance().isVip()) {
            identity = Authentication.getInstance().getConsumerId();
        }
        return identity;
    }

    @Override
    public Observable<CommandPopUpBo> getDataObservable() {
        int identity = getCommandIdentity();
        //限制弹出频次
        long commandhandtime = YJPersonalizedPreference.getInstance().getLong("market_command_hand_last_time" + identity, 0);
        // Example: a show recorded this morning makes the check true, so the request is skipped
        // until the next day and null is returned instead of an Observable.
        if (DateUtils.isSameDayTimestamps(System.currentTimeMillis() + "", commandhandtime + "")) {
            return null;
        }
        String url = URIConstants.getCommandPopUpUrl();
        return new MainModel().createObservable(url, CommandPopUpBo.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
