/*
 * Copies paramBo into a string map on each subscription and posts it to the make video score URL,
 * expecting a StarAndChooseResultBo.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.StarAndChooseParamBo;
import com.obleto.prirarix.personalized.bo.StarAndChooseResultBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.HashMap;

class ShoppingAroundModel$26 implements ObservableOnSubscribe<StarAndChooseResultBo> {
    public StarAndChooseParamBo paramBo;

    @Override
    public void subscribe(ObservableEmitter<StarAndChooseResultBo> obs) {
        // Concatenation stores every value as a string, e.g. recId 12 becomes "12".
        HashMap map = new HashMap();
        map.put("consumerId", "" + paramBo.getConsumerId());
        map.put("recId", "" + paramBo.getRecId());
        map.put("markType", "" + paramBo.getMarkType());

        // A nonzero score sends score, e.g. 4 as "4"; a score of 0 sends the pick-one-of-two
        // statistics instead, whose getter must then return non-null.
        if (paramBo.getScore() != 0) {
            map.put("score", "" + paramBo.getScore());
        } else {
            map.put("pickOneOfTwoStatisticsStr", "" + paramBo.getPickOneOfTwoStatistics().toString());
        }
        String url = Constants.getMakeVideoScoreUrl();
        YJApiNetTools.getInstance().postMapAsync(url, map, obs, StarAndChooseResultBo.class);
    }
}
