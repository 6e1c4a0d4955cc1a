/*
 * Fetches the server time and passes it to the service-time view registered under id 1002 as a
 * status code plus a timestamp. Success sends 0 with the parsed value, a business error sends its
 * code with 0, and a thrown error sends -1 with 0. The constructor registers an OrderModel under
 * presenterId, which loadServiceTime later looks up to get the request.
 */
package com.obleto.prirarix.order.activity.orders.presenter;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.model.OrderModel;
import com.obleto.prirarix.personalized.bo.BaseDataBo;

public class TimePresenter extends OrderContract.ServiceTimePrenter {

    public TimePresenter(Context context, int presenterId) {
        super(context, presenterId);
        putModel(presenterId, new OrderModel());
    }

    /**
     * These three static getters run the same getView lookup; the anonymous subscriber uses them
     * to reach the outer presenter's views.
     */
    public static BaseYJView getViewForNetError(TimePresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static BaseYJView getViewForError(TimePresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static BaseYJView getViewForSuccess(TimePresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public void loadServiceTime() {
        subscribe2(getModel2(presenterId, OrderModel.class).getBaseData(), new BaseYJSubscriber<BaseDataBo>() {
            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((OrderContract.IServiceTimeView) TimePresenter.getViewForError(TimePresenter.this, 1002,
                        OrderContract.IServiceTimeView.class)).showServiceTime(errorCode, 0L);
            }

            @Override
            public void onError(Throwable exception) {
                ((OrderContract.IServiceTimeView) TimePresenter.getViewForNetError(TimePresenter.this, 1002,
                        OrderContract.IServiceTimeView.class)).showServiceTime(-1, 0L);
            }

            @Override
            public void doNext(BaseDataBo baseBo) {
                // The data string must be a base-10 long. Long.parseLong throws
                // NumberFormatException for text such as an empty string or a decimal, and the
                // view is then not called from here.
                long nts = Long.parseLong(baseBo.getData());
                ((OrderContract.IServiceTimeView) TimePresenter.getViewForSuccess(TimePresenter.this, 1002,
                        OrderContract.IServiceTimeView.class)).showServiceTime(0, nts);
            }
        });
    }
}
