package com.obleto.prirarix.item.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.ClassifyItemBo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.model.entitys.CommunityRecommendBo;
import com.obleto.prirarix.item.model.entitys.CommunityRecommendListBo;
import com.obleto.prirarix.item.model.entitys.RecommendHeadBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * The requests of the category and trending-goods pages: the recommendation head, the paged sale
 * recommendations, the goods of given ids, a category's goods and the goods' marks.
 */
public class ClassModel extends BaseYJModel {

    @Override
    public <V> void sendRequest(String url, Map<String, String> params, Class<V> clazz, ObservableEmitter<? super V> emitter) {
        // A null map selects GET; any map is sent as a POST form.
        if (params == null) {
            YJApiNetTools.getInstance().getAsync(url, emitter, clazz);
        } else {
            YJApiNetTools.getInstance().postMapAsync(url, params, emitter, clazz);
        }
    }

    public Observable<RecommendHeadBo> loadRecommendHead() {
        return createObservable(Constants.getRecommendHeadUrl(), RecommendHeadBo.class);
    }

    public Observable<CommunityRecommendBo> loadCommunityRecommend(int pageIndex) {
        return createObservable(Constants.getPageSaleRecommendUrl(pageIndex), CommunityRecommendBo.class);
    }

    /** The goods of the given ids, comma-joined in list order. */
    public Observable<CommunityRecommendListBo> loadCommunityRecommendList(List<Integer> itemIds) {
        return createObservable(Constants.getBatchItemByIdsUrl(join(itemIds)), CommunityRecommendListBo.class);
    }

    public Observable<ClassifyItemBo> loadClassifyItems(String url) {
        return createObservable(url, ClassifyItemBo.class);
    }

    public Observable<MarkAnalysis> loadMarkAnalysis(List<Integer> itemIds) {
        return createObservable(BaseYJConstants.itemListMarksUrl(join(itemIds), 1), MarkAnalysis.class);
    }

    private static String join(List<Integer> ids) {
        StringBuilder builder = new StringBuilder();
        for (Integer id : ids) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(id);
        }
        return builder.toString();
    }
}
