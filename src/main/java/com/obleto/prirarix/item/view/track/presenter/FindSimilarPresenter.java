/*
 * Loads the items similar to a given item and hands the outcome to the FindSimilarView registered
 * under this presenter's id. The constructor stores a TrackModel under that same id, and
 * loadSimilarItems fetches it from there, so a presenter must be built before it can load.
 */
package com.obleto.prirarix.item.view.track.presenter;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.view.track.contract.TrackContract;
import com.obleto.prirarix.item.view.track.model.TrackModel;
import com.obleto.prirarix.personalized.bo.FindSimilarBo;

public class FindSimilarPresenter extends TrackContract.AbstractStorePresenter {

    public FindSimilarPresenter(Context context, int presenterId) {
        super(context, presenterId);
        putModel(presenterId, new TrackModel());
    }

    public void loadSimilarItems(int itemId, int parseInt) {

        // Both arguments go straight into the URL built by Constants.getSimilarItemUrl; parseInt
        // is passed as it was given.
        String urlSimilar = Constants.getSimilarItemUrl(itemId, parseInt);

        // 8196 is the request code given to the view on both success and failure, so the view
        // can tell this request apart.
        subscribe2(getModel2(presenterId, TrackModel.class).createObservable(urlSimilar, FindSimilarBo.class),
                new BaseYJSubscriber<FindSimilarBo>() {

                    @Override
                    public void doNext(FindSimilarBo result) {
                        getView(presenterId, TrackContract.FindSimilarView.class).showSimilar(8196, result);
                    }

                    @Override
                    public void doNextError(int state, String msg) {
                        // Failures pass the server state and message to the view unchanged.
                        getView(presenterId, TrackContract.FindSimilarView.class).onError(8196, state, msg);
                    }
                });
    }
}
