package com.obleto.prirarix.market.activity.headline;

import android.content.Context;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.market.activity.headline.HeadlineListContract.BaseHeadlinePresenter;
import com.obleto.prirarix.market.activity.headline.HeadlineListContract.IHeadlineView;
import com.obleto.prirarix.market.entitys.HeadlineChannelBo;
import com.obleto.prirarix.market.entitys.HeadlineHomeBo;
import com.obleto.prirarix.market.entitys.HeadlineListBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.HeadlineUnreadBo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The home list is built by zipping banner, channel and feed requests, each subscribed on its own
 * scheduler thread. zip waits for all three to emit. Any one failing sends the whole load to the
 * error consumer.
 */
class HeadLineHomePresenter extends BaseHeadlinePresenter<HeadlineHomeBo> {

    public HeadLineHomePresenter(Context context, int channelId) {
        super(context, channelId);
    }

    @Override
    public void loadData(final boolean refresh) {
        Disposable zip = Observable.zip(HeadlineModel.loadHeadlineList().subscribeOn(Schedulers.io()),
                HeadlineModel.loadHeadlineChannels().subscribeOn(Schedulers.io()),
                HeadlineModel.loadHeadlineFeed().subscribeOn(Schedulers.io()),
                new Function3<HeadlineListBo.ServerBo, HeadlineChannelBo.ServerBo,
                        HeadlineListBo.ServerBo, List<HeadlineHomeBo>>() {
                    @Override
                    public List<HeadlineHomeBo> apply(HeadlineListBo.ServerBo bannerBo,
                                                      HeadlineChannelBo.ServerBo channelsBo,
                                                      HeadlineListBo.ServerBo headlineBo) {
                        if (bannerBo == null && channelsBo == null && headlineBo == null) {
                            return null;
                        }

                        List<HeadlineHomeBo> listBo = new ArrayList<>();
                        // The banner row (itemType 1) is always added, even with no banners. A
                        // successful load therefore never yields an empty list.
                        boolean b1 = bannerBo != null && bannerBo.noException() && !CollectionUtils.isEmpty(bannerBo.data);
                        HeadlineHomeBo bannerHomeBo = new HeadlineHomeBo();
                        bannerHomeBo.itemType = 1;
                        if(b1){
                            bannerHomeBo.bannerList = bannerBo.data;
                        }
                        listBo.add(bannerHomeBo);

                        boolean b2 = channelsBo != null && channelsBo.noException() && !CollectionUtils.isEmpty(channelsBo.data);
                        // The channel row is added only when channels exist. Its unread counts are
                        // filled in later and asynchronously, on the same objects.
                        if(b2){
                            HeadlineHomeBo channelBo = new HeadlineHomeBo();
                            channelBo.channelList = channelsBo.data;
                            channelBo.itemType = 2;
                            applyUnreadCounts(channelBo.channelList);
                            listBo.add(channelBo);
                        }

                        boolean b3 = headlineBo != null && headlineBo.noException() && !CollectionUtils.isEmpty(headlineBo.data);
                        if(b3){
                            // Each feed article becomes its own row of itemType 3.
                            for (HeadlineListBo bo : headlineBo.data) {
                                HeadlineHomeBo headlineHomeBo = new HeadlineHomeBo();
                                headlineHomeBo.itemType = 3;
                                headlineHomeBo.headlineListBo = bo;
                                listBo.add(headlineHomeBo);
                            }
                        }
                        // The final order comes from HeadlineHomeBo's natural ordering, not the
                        // order rows were added.
                        Collections.sort(listBo);

                        return listBo;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HeadlineHomeBo>>() {
                    @Override
                    public void accept(List<HeadlineHomeBo> listBo) {
                        // Every successful emission replaces the list. The throwable path below
                        // leaves it unchanged.
                        items.clear();
                        IHeadlineView view = getView(700, IHeadlineView.class);

                        if(null != listBo){
                            items.addAll(listBo);
                            view.onDataLoaded(refresh);
                        }else{
                            view.onLoadError(refresh, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        IHeadlineView view = getView(700, IHeadlineView.class);
                        view.onLoadError(refresh, null);
                    }
                });
        addDisposable(zip);
    }

    //应用到频道数据
    public final void applyUnreadCounts(final List<HeadlineChannelBo> data) {
        Disposable disposable = HeadlineModel.loadUnreadCount()
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<HeadlineUnreadBo.ServerBo>() {
                    @Override
                    public boolean test(HeadlineUnreadBo.ServerBo serverBo) throws Exception {
                        // Error responses and empty lists are dropped here, so the view gets no
                        // notification for them.
                        return serverBo.noException() && !CollectionUtils.isEmpty(serverBo.data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HeadlineUnreadBo.ServerBo>() {
                    @Override
                    public void accept(HeadlineUnreadBo.ServerBo unreadBo) {
                        YJPersonalizedPreference preference = YJPersonalizedPreference.getInstance();
                        HashMap<String, Integer> cacheMap = preference.getHashMapData("headline_cache", int.class);
                        for (HeadlineUnreadBo mappingBo : unreadBo.data) {
                            // Mappings with channel id 0 match no channel and are skipped.
                            if(mappingBo.channelId == 0){
                                continue;
                            }

                            for (HeadlineChannelBo headlineBo : data) {
                                if(headlineBo.channelId == mappingBo.channelId){
                                    // 未读数 = 服务端计数 - 已缓存计数，计数变小时重置缓存
                                    if(cacheMap.containsKey("" + headlineBo.channelId)){
                                        // With server 15 and cached 10, unread is 5. With server 3
                                        // and cached 10, the cache resets to 3 and unread is 0. A
                                        // null cached value counts as 0.
                                        int diff = mappingBo.count - (cacheMap.get(""+headlineBo.channelId) == null ? 0 : cacheMap.get(""+headlineBo.channelId));
                                        if(diff < 0){
                                            cacheMap.put("" + headlineBo.channelId, mappingBo.count);
                                        }
                                        headlineBo.unReadNum = diff < 0 ? 0 : diff;
                                    }else{
                                        // For an uncached channel the full server count is unread.
                                        // No cache entry is written for it here.
                                        headlineBo.unReadNum = mappingBo.count;
                                    }
                                    // Only the first channel with this id is updated.
                                    break;
                                }
                            }
                        }

                        // The map is written back after every accepted response, even when nothing
                        // changed.
                        preference.putHashMapData("headline_cache", cacheMap);

                        IHeadlineView view = getView(700, IHeadlineView.class);
                        // The view is told through onSearchSuccess after channel objects already
                        // in items were changed in place.
                        view.onSearchSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {}
                });

        addDisposable(disposable);
    }
}
