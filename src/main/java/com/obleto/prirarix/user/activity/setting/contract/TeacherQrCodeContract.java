/*
 * Pairs a presenter base with two sets of view callbacks. The presenter base forwards a context
 * and an int tag to BasePresenter and, because it implements TeacherQrCode, leaves loadQrCode,
 * openTrainingPage and shareQrCode abstract for subclasses. TeacherQrCodeView receives a
 * TeacherQrCodeBo, while MyQrCodeView receives a URL and title or an error message.
 */
package com.obleto.prirarix.user.activity.setting.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.user.activity.entitys.TeacherQrCodeBo;

public interface TeacherQrCodeContract {
    /**
     * Forwards context and TAG to BasePresenter; its presenter implements the teacher card's actions.
     */
    abstract class AbstractTeacherQrCodePresenter extends BasePresenter implements TeacherQrCode {

        public AbstractTeacherQrCodePresenter(Context context, int TAG) {
            super(context, TAG);
        }
    }

    /**
     * What the teacher card asks of its presenter.
     */
    interface TeacherQrCode {
        void loadQrCode();

        void openTrainingPage();

        void shareQrCode(String qrUrl, String oldUrl, boolean needUpload);
    }

    interface TeacherQrCodeView extends BaseYJView {

        void onTeacherQrCodeLoaded(TeacherQrCodeBo bo);

        void onTeacherQrCodeFailed();
    }

    interface MyQrCodeView extends BaseYJView {

        void onMyQrCodeLoaded(String url, String title);

        void onMyQrCodeShown();

        void onMyQrCodeFailed(String errorMsg);
    }
}
