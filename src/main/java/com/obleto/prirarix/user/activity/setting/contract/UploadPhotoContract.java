/*
 * Defines the photo upload contract. A presenter base forwards the context and tag to
 * BasePresenter and leaves the three UploadPhotoAction methods abstract, and the view has a single
 * success callback. uploadPhoto takes an Android Uri, and showWxQrCode takes an ImageView.
 */
package com.obleto.prirarix.user.activity.setting.contract;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;

public interface UploadPhotoContract {
    abstract class AbstractSettingPresenter extends BasePresenter implements UploadPhotoAction {
        public AbstractSettingPresenter(Context context, int TAG) {
            super(context, TAG);
        }
    }

    interface UploadPhotoAction {
        void uploadPhoto(Uri fileUri);

        void showWxQrCode(ImageView view);

        void openWxCardHelp();
    }

    interface UploadPhotoView extends BaseYJView {

        void onUploadPhotoSuccess();
    }

}
