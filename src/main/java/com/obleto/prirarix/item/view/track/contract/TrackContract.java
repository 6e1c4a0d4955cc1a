/*
 * Groups the view and presenter types for the footprint screen and the find-similar screen.
 * Presenters report to these views with an integer request code, so a single view can tell apart
 * results from different requests.
 */
package com.obleto.prirarix.item.view.track.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseResultYjView;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.bo.TrackBo;
import com.obleto.prirarix.personalized.bo.FindSimilarBo;
import com.obleto.prirarix.personalized.bo.RecommendBo;

import java.util.List;
import java.util.Map;

public interface TrackContract {

    public interface TrackAction{

    }

    public interface FindSimilarView extends BaseYJView {
        void showSimilar(int requestCode, FindSimilarBo findSimilarBo);

        void onError(int requestCode, int code, String error);
    }

    public interface TrackView extends BaseResultYjView<TrackBo>{

        /**
         * Receives the same map and deleteAll flag that were sent to the server, so the view can
         * remove those entries locally once the delete succeeds.
         */
        void showDeleteResult(int requestCode, Map<Integer, List<Integer>>  data, int deleteAll);

        void showRecommend(int requestCode, RecommendBo recommendBo);
    }

    /**
     * Shared base for TrackPresenter and FindSimilarPresenter; it only forwards the context and
     * presenter id.
     */
    public static abstract class AbstractStorePresenter extends BasePresenter {

        public AbstractStorePresenter(Context context, int presenterId) {
            super(context, presenterId);
        }
    }



}
