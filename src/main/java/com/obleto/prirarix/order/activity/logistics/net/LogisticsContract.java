/*
 * Declares the view callbacks that the logistics presenter reports to, plus the abstract presenter
 * it extends. Most views pair a success method, which takes the parsed response, with an error
 * method, which takes a code and a message. The phone view's failure method takes no arguments,
 * and the mark view has no failure method at all. The presenter fetches each view with
 * getView(presenterId, interface class) and casts it before calling.
 */
package com.obleto.prirarix.order.activity.logistics.net;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.order.entity.LogisticsDetailBo;
import com.obleto.prirarix.order.entity.MainLogisticsBo;
import com.obleto.prirarix.order.entity.RecommendItemBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

/**
 * 物流详情界面协议
 *
 */
public interface LogisticsContract {

    /**
     * 主线路
     */
    interface MainLineTracksView extends BaseYJView{
        void showMainLine(MainLogisticsBo logisticsBo);
        void showMainLineError(int code, String msg);
    }

    /**
     * 物流详情
     */
    interface LogisticsView extends BaseYJView{
        void showLogistics(LogisticsDetailBo logisticsDetailBo);
        /**
         * Also receives code 2 with an empty message when the detail request ends in a thrown
         * error.
         */
        void showLogisticsError(int code, String msg);
    }

    /**
     * 猜你喜欢
     */
    interface LogisticsRecommendView extends BaseYJView{
        void showRecommend(RecommendItemBo recommendBo);
        void showRecommendError(int code, String msg);
    }

    interface WeatherVaneAction{

    }

    abstract class AbstractWeatherVanePresenter extends BasePresenter {

        public AbstractWeatherVanePresenter(Context context, int id) {
            super(context, id);
        }
    }


    /**
     * 物流公司电话
     */
    interface LogisticsComPhoneView extends BaseYJView{
        void showPhone(BaseDataBo baseDataBo);
        /**
         * Called both for a server error code and for a thrown error, and gets neither the code
         * nor the message.
         */
        void showPhoneFailed();
    }


    interface MarkFlagView extends BaseYJView {
        void showMarkAnalysis(MarkAnalysis markAnalysis);
    }
}
