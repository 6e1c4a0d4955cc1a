/*
 * Drives the footprint screen: it loads the visit history page by page, loads recommendations and
 * deletes history. All three go through the TrackModel stored under this presenter's id and report
 * to the TrackView registered under that same id. Each call tags its results with its own request
 * code: 8195 for the list, 8193 for recommendations and 8194 for deletion. Every onError override
 * turns a thrown exception into doNextError with state -1 and the exception text.
 */
package com.obleto.prirarix.item.view.track.presenter;

import android.content.Context;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.YJToast;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.bo.TrackBo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.view.track.contract.TrackContract;
import com.obleto.prirarix.item.view.track.model.TrackModel;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.RecommendBo;

import java.util.List;
import java.util.Map;

public class TrackPresenter extends TrackContract.AbstractStorePresenter {

    public TrackPresenter(Context context, int presenterId) {
        super(context, presenterId);
        putModel(presenterId, new TrackModel());
    }

    /**
     * clz must be TrackBo or a subclass of it, because doNext casts the result to TrackBo.
     */
    public <V extends BaseYJBo> void loadTrackList(final int pageNo, final Class<V> clz){
        final String url = Constants.getFootPrintListUrl(pageNo);

        subscribe2(getModel2(presenterId, TrackModel.class).createObservable(url, clz), new BaseYJSubscriber<V>() {
            @Override
            public void doNext(V result) {
                TrackBo trackBoResult = (TrackBo) result;

                // Copies each group's id onto every item in that group's visit list, so each item
                // carries its group id on its own when it reaches the view.
                for (TrackBo.DataBean.ListBean  listBean : trackBoResult.getData().getList()) {
                    for (ItemBo itemBo : listBean.getVisitList()) {
                        itemBo.setGroupId(listBean.getGroupId());
                    }
                }
                getView(presenterId, TrackContract.TrackView.class).onResult(8195, trackBoResult);
            }

            @Override
            public void doNextError(int state, String msg) {
                // The view receives code 0 and an empty message here, whatever the failure state
                // and text were.
                getView(presenterId, TrackContract.TrackView.class).onError(8195, 0, "");
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1, e.toString());
            }
        });
    }


    /**
     * clz must be RecommendBo or a subclass of it, because of the cast in doNext.
     */
    public <V extends BaseYJBo> void loadRecommend(final int pageNo, final Class<V> clz){
        String urlRecommendForFootPrint = Constants.getRecommendForFootPrintUrl(pageNo);

        subscribe2(getModel2(presenterId, TrackModel.class).createObservable(urlRecommendForFootPrint, clz), new BaseYJSubscriber<V>() {
            @Override
            public void doNext(V result) {
                RecommendBo recommendBo = (RecommendBo) result;

                getView(presenterId, TrackContract.TrackView.class).showRecommend(8193, recommendBo);
            }

            @Override
            public void doNextError(int state, String msg) {
                getView(presenterId, TrackContract.TrackView.class).onError(8193, state, msg);
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1, e.toString());
            }
        });
    }

    public <V extends BaseYJBo> void deleteTracks(final Map<Integer, List<Integer>> data, final int deleteAll){

        // The map is sent as JSON in the param field of the POST body built by
        // TrackModel.deleteTrackHistory.
        String jsonParams = GsonUtils.getInstance().toJson(data);

        String removeFootPrintUrl = Constants.getRemoveFootPrintUrl();
        subscribe2(getModel2(presenterId, TrackModel.class).deleteTrackHistory(removeFootPrintUrl, jsonParams, deleteAll), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo result) {
                // A null result produces no callback. Error code 0 means success: a toast is
                // shown, then the view is told. Any other code goes through doNextError with the
                // server's code and message, so server-side failures and thrown errors both reach
                // the view as onError with request code 8194.
                if(null != result){
                    if(result.getErrorCode() == 0){
                        new YJToast.Build(Cxt.get()).setMessage("删除成功").setIconType(0).create().show();
                        getView(presenterId, TrackContract.TrackView.class).showDeleteResult(8194, data, deleteAll);
                    }else{
                        doNextError(result.getErrorCode(), result.getErrorMessage());
                    }
                }
            }

            @Override
            public void doNextError(int state, String msg) {
                getView(presenterId, TrackContract.TrackView.class).onError(8194, state, msg);
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1, e.toString());
            }
        });

    }
}
