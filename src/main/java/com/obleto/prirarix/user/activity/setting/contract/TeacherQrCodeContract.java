package com.obleto.prirarix.user.activity.setting.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.user.activity.entitys.TeacherQrCodeBo;

public interface TeacherQrCodeContract {
    /**
     * Only forwards context and TAG to BasePresenter; it declares no abstract methods.
     */
    abstract class AbstractTeacherQrCodePresenter extends BasePresenter {

        public AbstractTeacherQrCodePresenter(Context context, int TAG) {
            super(context, TAG);
        }
    }

    /**
     * Empty; declares no actions.
     */
    interface TeacherQrCode {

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
