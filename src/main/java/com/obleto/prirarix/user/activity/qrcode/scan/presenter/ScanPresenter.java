/*
 * Drives the scan screen's source-URL lookup. The constructor registers a ScanModel under this
 * presenter's id, and loadSourceUrl fetches that model by the same id and subscribes to its
 * request. The outcome goes to the view registered for the id as ILoadSourceUrl: success reaches
 * onSourceUrlLoaded with a JSONObject, and failure reaches onSourceUrlError with a code and
 * message.
 */
package com.obleto.prirarix.user.activity.qrcode.scan.presenter;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.user.activity.qrcode.scan.contract.ScanContract;
import com.obleto.prirarix.user.activity.qrcode.scan.model.ScanModel;

import org.json.JSONObject;

public class ScanPresenter extends ScanContract.AbstractScanPresenter {

    public ScanPresenter(Context mContext, int presenterId) {
        super(mContext, presenterId);

        // The model must be registered here, before loadSourceUrl looks it up with getModel2 under
        // the same id.
        putModel(presenterId, new ScanModel());
    }

    public void loadSourceUrl(String qrCode) {
        subscribe2(getModel2(presenterId, ScanModel.class).requestSourceUrl(qrCode), new BaseJsonSubscriber() {

            @Override
            public void doNext(JSONObject object) {
                // The view is looked up when the response arrives, not when the request starts.
                ScanContract.ILoadSourceUrl pview =
                        (ScanContract.ILoadSourceUrl) getView(presenterId, ScanContract.ILoadSourceUrl.class);
                pview.onSourceUrlLoaded(object);
            }

            @Override
            public void doNextError(int errCode, String msg) {
                ScanContract.ILoadSourceUrl pview =
                        (ScanContract.ILoadSourceUrl) getView(presenterId, ScanContract.ILoadSourceUrl.class);
                pview.onSourceUrlError(errCode, msg);
            }
        });
    }

}
