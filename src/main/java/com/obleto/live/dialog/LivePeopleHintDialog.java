/*
 * Shows a bottom-style hint dialog whose only control, the sure text, closes it. The layout is set
 * before bindClicks because sureText is looked up from it.
 */
package com.obleto.live.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * @desc 点击在线观众提示
 */
public class LivePeopleHintDialog extends BaseDialog {

    public Context context;

    public TextView sureText;


    public LivePeopleHintDialog(@NonNull Context context ) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;

        initView();

        bindClicks();
    }

    public final void initView() {
        setContentView(R.layout.dialog_live_person_click);
        sureText = findViewById(R.id.tv_sure);
    }

    /**
     * The click uses the same CommonTools.setClickListenerWithId call and argument 3 as the
     * audience-member dialog's close button.
     */
    public final void bindClicks() {

        //关闭
        CommonTools.setClickListenerWithId(sureText, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
    }
}
