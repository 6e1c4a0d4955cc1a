/*
 * Builds cold RxJava Observables that make HTTP requests through the YJApiNetTools singleton and
 * hand each parsed response to the subscriber's emitter. Each fetch method resolves its URL as
 * soon as it is called. The request starts only when the Observable is subscribed, and each
 * subscription sends its own request. sendRequest is the generic BaseYJModel hook, and it picks
 * GET or POST depending on whether a parameter map is given.
 */
package com.obleto.prirarix.item.view.attention.net;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.PayAttentionGoodsBo;
import com.obleto.prirarix.item.comm.URIConstants;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.Map;

public class PayAttentionModel extends BaseYJModel {
    @Override
    public <V> void sendRequest(final String url, final Map<String, String> map, final Class<V> cls, final ObservableEmitter<? super V> emitter) {
        // A null map means a GET; any map, even an empty one, goes through postMapAsync instead.
        if (map == null)
        {
            YJApiNetTools.getInstance().getAsync(url,emitter,cls);
        }else
        {
            YJApiNetTools.getInstance().postMapAsync(url, map, emitter, cls);
        }
    }

    public Observable<PayAttentionGoodsBo> getPayAttentionGoods(final int startLn,final int pageson){
        // The page URL is fixed here from the start offset and page size. Re-subscribing repeats
        // the same page; a new call is needed for the next one.
        final String url = URIConstants.buildFavoriteItemsUrl(startLn,pageson);
        return Observable.create(new ObservableOnSubscribe<PayAttentionGoodsBo>() {
            @Override
            public void subscribe(ObservableEmitter<PayAttentionGoodsBo> observableEmitter) {
                // The emitter is handed to the network layer, which must deliver the response or
                // an error through it.
                YJApiNetTools.getInstance().getAsync(url, observableEmitter, PayAttentionGoodsBo.class);
            }
        });
    }

    public Observable<BaseYJBo> fetchAttentionStatus(String itemCode){
        final String url = BaseYJConstants.updateFavoriteStatusUrl(itemCode);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> observableEmitter) {
                YJApiNetTools.getInstance().getAsync(url, observableEmitter, BaseYJBo.class);
            }
        });
    }

    public Observable<BaseYJBo> fetchAttentionList(final int startLn,final int pagesize){
        // The URL comes from buildUpdateTopStatusUrl with the paging arguments. The body is parsed
        // only as BaseYJBo, so subscribers see just the fields that type declares.
        final String url = URIConstants.buildUpdateTopStatusUrl(startLn,pagesize);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> observableEmitter) {
                YJApiNetTools.getInstance().getAsync(url, observableEmitter, BaseYJBo.class);
            }
        });
    }
}
