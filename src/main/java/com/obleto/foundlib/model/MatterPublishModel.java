/*
 * Exposes the publish-side lookups as lazy Observables: each method builds its URL when called and
 * sends the request through YJApiNetTools only when subscribed, once per subscriber. Four methods
 * pass their arguments straight to a Constants URL builder. searchItems instead assembles a
 * parameter map, turns it into a query string through buildSearchUrl, and then follows the same
 * pattern.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.MatterPublishSearchBo;
import com.obleto.foundlib.bo.SearchItemBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 素材发布相关接口
 */
public class MatterPublishModel extends BaseYJModel {

    /**
     * FoundCommonUtil.toQueryString encodes the map into a query string; this method only places
     * that string into the search URL.
     */
    public final String buildSearchUrl(Map<String, String> params) {
        return Constants.getSearchItemUrl(FoundCommonUtil.toQueryString(params));
    }

    /**
     * 获取投稿 tag 列表（A 类）
     */
    public Observable<MatterPublishSearchBo> fetchPublishSearchA(int page, int time, int selection) {
        // The A and B tag-list methods pass page, time and selection in the same order; only the
        // URL builder differs.
        String url = Constants.getTopicListByTypeUrl(page, time, selection);
        return Observable.create(new ObservableOnSubscribe<MatterPublishSearchBo>() {
            @Override
            public void subscribe(ObservableEmitter<MatterPublishSearchBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MatterPublishSearchBo.class);
            }
        });
    }

    /**
     * 获取投稿 tag 列表（B 类）
     */
    public Observable<MatterPublishSearchBo> fetchPublishSearchB(int page, int time, int selection) {
        String url = Constants.getHotTopicListUrl(page, time, selection);
        return Observable.create(new ObservableOnSubscribe<MatterPublishSearchBo>() {
            @Override
            public void subscribe(ObservableEmitter<MatterPublishSearchBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MatterPublishSearchBo.class);
            }
        });
    }

    /**
     * 投稿分享/搜索
     */
    public Observable<MatterPublishSearchBo> fetchPublishSearchByType(int labelType) {
        String url = Constants.getShoppingRecordListUrl(labelType);
        return Observable.create(new ObservableOnSubscribe<MatterPublishSearchBo>() {
            @Override
            public void subscribe(ObservableEmitter<MatterPublishSearchBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MatterPublishSearchBo.class);
            }
        });
    }

    /**
     * 投稿分享/搜索
     */
    public Observable<MatterPublishSearchBo> fetchPublishSearchByKeyword(int labelType, String id, int pageIndex, int pageSize) {
        // id is a String and goes to the URL builder as given, without the trimming that
        // searchItems applies to name.
        String url = Constants.getLabelListByKeyWordUrl(labelType, id, pageIndex, pageSize);
        return Observable.create(new ObservableOnSubscribe<MatterPublishSearchBo>() {
            @Override
            public void subscribe(ObservableEmitter<MatterPublishSearchBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MatterPublishSearchBo.class);
            }
        });
    }

    /**
     * 关联素材查询链接
     */
    public Observable<SearchItemBo> searchItems(String name, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>(8);
        // name must not be null, because trim() is called on it here before any request exists.
        // Leading and trailing spaces are removed, so a padded and an unpadded name produce the
        // same query.
        params.put("name", name.trim());
        // Every map value is a String, so int arguments become their decimal text by string
        // concatenation; pageIndex 3 becomes the text 3.
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        // The remaining four entries are the same on every call; only name, pageIndex and pageSize
        // vary.
        params.put("source", 1 + "");
        params.put("whetherSuggest", 1 + "");
        params.put("lookStock", 2 + "");
        params.put("searchType", 1 + "");
        String url = buildSearchUrl(params);
        return Observable.create(new ObservableOnSubscribe<SearchItemBo>() {
            @Override
            public void subscribe(ObservableEmitter<SearchItemBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, SearchItemBo.class);
            }
        });
    }
}
