/*
 * Callbacks that a sale channel view implements to receive request results. IBaseView carries the
 * shared failure callback, and IRequestCallback adds one success callback per request. The
 * presenter's subscribers cast their view to IRequestCallback through castView, which uses
 * Class.cast, so a view that does not implement it throws ClassCastException.
 */
package com.obleto.prirarix.item.view.main.contract;

import androidx.annotation.NonNull;

import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.bo.TimeActivityResponse;
import com.obleto.prirarix.item.bo.TodayhotBo;
import com.obleto.prirarix.item.bo.main.ActivityTimesListRespose;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import java.util.List;

/**
 * 特价频道 contract
 *
 */
public interface SaleChannelContract {

    /**
     * The shown subscribers pass a fixed first argument per request (0, 1, 2, 3, 7 or 8), which
     * lets one handler tell the failing requests apart.
     */
    interface IBaseView extends BaseYJView {
        /**
         * 请求失败
         */
        void onRequestError(int type, int errorCode, String message);
    }


    interface IRequestCallback extends IBaseView {
        void onTimesBizLoaded(int id, @NonNull List<TimesBizInfo> timesBizInfos);

        /**
         * 活动场次信息
         */
        void onActivityResponse(@NonNull TimeActivityResponse timeActivityResponse, int errorCode, String errorMsg);


        /**
         * 获取对应活动时间场次
         */
        void onActivityTimeResponse(@NonNull TimeActivityResponse timeActivityResponse, String timeActicityId);

        void onTodayHotLoaded(@NonNull TodayhotBo response);

        void onActivityTimesListLoaded(@NonNull ActivityTimesListRespose response);

        void onMarkAnalysisLoaded(@NonNull MarkAnalysis markAnalysis, int type);
    }
}
