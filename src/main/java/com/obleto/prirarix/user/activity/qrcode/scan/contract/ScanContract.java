/*
 * Groups the scan feature's MVP pieces. ILoadSourceUrl is the callback a view implements to
 * receive the source-URL lookup result, or an error code and message. AbstractScanPresenter only
 * forwards its context and presenter id to BasePresenter, and ScanAction declares nothing.
 */
package com.obleto.prirarix.user.activity.qrcode.scan.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;

import org.json.JSONObject;

public interface ScanContract {

    interface ILoadSourceUrl extends BaseYJView {
        void onSourceUrlLoaded(JSONObject jsonObject);

        void onSourceUrlError(int code, String msg);
    }

    interface ScanAction {
    }

    abstract class AbstractScanPresenter extends BasePresenter {
        public AbstractScanPresenter(Context mContext, int presenterId) {
            super(mContext, presenterId);
        }
    }
}
