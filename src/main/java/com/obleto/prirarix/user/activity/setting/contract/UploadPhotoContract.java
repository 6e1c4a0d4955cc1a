package com.obleto.prirarix.user.activity.setting.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;

public interface UploadPhotoContract {
    /**
     * Distinct from the same-named presenters in the other contracts. It only forwards context and
     * TAG to BasePresenter.
     */
    abstract class AbstractSettingPresenter extends BasePresenter {
        public AbstractSettingPresenter(Context context, int TAG) {
            super(context, TAG);
        }
    }

    interface UploadPhotoAction {

    }

    interface UploadPhotoView extends BaseYJView {

        void onUploadPhotoSuccess();
    }

}
