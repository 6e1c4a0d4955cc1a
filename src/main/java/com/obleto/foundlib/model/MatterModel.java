/*
 * Wraps each content-list endpoint in a lazy Observable. A method builds its URL from its
 * arguments when called, and the request starts only when a subscriber arrives; the emitter is
 * then handed to YJApiNetTools along with the class the response is read into. Several feeds then
 * go through fetchAndAttachComments. It joins the list's recIds into one fetchListComments call
 * and copies each returned comment onto the UserTextBo with the same recId. That step is best
 * effort: a failed comment request is swallowed and the list is emitted as first loaded.
 */
package com.obleto.foundlib.model;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.foundlib.bo.UserTextFocusResponseBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.ItemCommunityAlbumBo;
import com.obleto.prirarix.personalized.bo.ItemMatterBo;
import com.obleto.prirarix.personalized.bo.ItemMatterBoNew;
import com.obleto.prirarix.personalized.bo.ItemMatterBoNew1;
import com.obleto.prirarix.personalized.bo.ItemMatterBoNew2;
import com.obleto.prirarix.personalized.bo.ListCommentResponse;
import com.obleto.prirarix.personalized.bo.PraiseClickBo;
import com.obleto.prirarix.personalized.bo.TextCollectBo;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

/**
 * 素材相关接口
 */
public class MatterModel extends BaseYJModel {

    /**
     * 素材推荐列表
     */
    public Observable<ItemMatterBoNew2> fetchItemMatterNew2(int type) {
        // The URL is built once at call time and captured by the subscribe callback, so every
        // later subscription repeats exactly this request rather than rebuilding it.
        String url = Constants.getRecommendTextListUrl(type);
        return Observable.create(new ObservableOnSubscribe<ItemMatterBoNew2>() {
            @Override
            public void subscribe(ObservableEmitter<ItemMatterBoNew2> emitter) {
                // Observable.create runs this callback once per subscriber, so subscribing twice
                // to the returned Observable issues two network requests.
                YJApiNetTools.getInstance().getAsync(url, emitter, ItemMatterBoNew2.class);
            }
        });
    }

    /**
     * 获取精选素材列表
     */
    public Observable<TextCollectBo> fetchTextCollect(int type, int pageIndex, int pageSize) {
        String url = Constants.getSelectedHeartListUrl(type, pageIndex, pageSize);
        return Observable.create(new ObservableOnSubscribe<TextCollectBo>() {
            @Override
            public void subscribe(ObservableEmitter<TextCollectBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, TextCollectBo.class);
            }
        });
    }

    /**
     * 批量获取素材对应的评论列表
     */
    public Observable<ListCommentResponse> fetchListComments(String ids) {
        // ids reaches the URL builder as one pre-joined string; inside this class it is always
        // produced by UserTextBo.listToString from the texts that need comments.
        String url = Constants.getTextCommentListByRecIdsUrl(ids);
        // Unlike the other fetchers, this chain composes RxThreadUtil.applySchedulers(). Because
        // fetchAndAttachComments and fetchCommunityAlbum build on this method, that transformer
        // also applies inside their flatMap branches.
        return Observable.create(new ObservableOnSubscribe<ListCommentResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ListCommentResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ListCommentResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 查询用户文案点赞 by Ids
     */
    public Observable<PraiseClickBo> fetchPraiseClick(String ids) {
        String url = Constants.getQueryUserTextClicksByIdsUrl(ids);
        return Observable.create(new ObservableOnSubscribe<PraiseClickBo>() {
            @Override
            public void subscribe(ObservableEmitter<PraiseClickBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, PraiseClickBo.class);
            }
        });
    }

    /**
     * 获取用户文案列表并组装评论
     */
    public Observable<ItemMatterBo> fetchItemMatterWithUserText(int pageIndex, int pageSize) {
        String url = Constants.getNewUserTextListUrl(pageIndex, pageSize);
        return Observable.create(new ObservableOnSubscribe<ItemMatterBo>() {
            @Override
            public void subscribe(ObservableEmitter<ItemMatterBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ItemMatterBo.class);
            }
        }).flatMap(new Function<ItemMatterBo, Observable<ItemMatterBo>>() {
            @Override
            public Observable<ItemMatterBo> apply(ItemMatterBo bo) {
                // A page whose user text list is empty skips the comment request and is re-emitted
                // as is; otherwise the same ItemMatterBo is emitted after its texts have been
                // enriched.
                if (bo != null && !CollectionUtils.isEmpty(bo.getUserTextList())) {
                    return fetchAndAttachComments(bo, bo.getUserTextList());
                }
                return Observable.just(bo);
            }
        });
    }

    /**
     * 获取素材列表（带缓存）
     */
    public Observable<ItemMatterBo> fetchItemMatterCached(final int time, int pageIndex, int pageSize) {
        String url = Constants.getNewItemTextListUrl(time, pageIndex, pageSize);
        return Observable.create(new ObservableOnSubscribe<ItemMatterBo>() {
            @Override
            public void subscribe(ObservableEmitter<ItemMatterBo> emitter) {
                // Uses getWithCache with the value 60 (written 1 * 60) instead of getAsync; the
                // time parameter only shapes the URL and plays no part in that argument.
                YJApiNetTools.getInstance().getWithCache(url, 1 * 60, emitter, ItemMatterBo.class);
            }
        });
    }

    /**
     * 官方素材列表
     */
    public Observable<ItemMatterBoNew> fetchItemMatterNewSimple(int page, int pageSize) {
        String url = Constants.getOfficialTextListUrl(page, pageSize);
        return Observable.create(new ObservableOnSubscribe<ItemMatterBoNew>() {
            @Override
            public void subscribe(ObservableEmitter<ItemMatterBoNew> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ItemMatterBoNew.class);
            }
        });
    }

    /**
     * 获取全部用户文案列表
     *
     * @param pageIndex 页码
     * @param pageSize  条数
     */
    public Observable<ItemMatterBo> fetchItemMatter(final int selection, int pageIndex, int pageSize, int labelId) {
        String url = Constants.getAllUserTextListUrl(selection, pageIndex, pageSize, labelId);
        return Observable.create(new ObservableOnSubscribe<ItemMatterBo>() {
            @Override
            public void subscribe(ObservableEmitter<ItemMatterBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ItemMatterBo.class);
            }
        });
    }

    /**
     * Reads one page into ItemMatterBoNew1 without any comment enrichment; only paging values
     * reach the URL builder.
     */
    public Observable<ItemMatterBoNew1> fetchItemMatterNew1(int pageIndex, int pageSize) {
        String url = Constants.getItemTextListByParamUrl(pageIndex, pageSize);
        return Observable.create(new ObservableOnSubscribe<ItemMatterBoNew1>() {
            @Override
            public void subscribe(ObservableEmitter<ItemMatterBoNew1> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ItemMatterBoNew1.class);
            }
        });
    }

    /**
     * Shares its response class ItemMatterBoNew with fetchItemMatterNewSimple,
     * fetchItemMatterNewBatch and fetchItemMatterNewList, and like them attaches no comments.
     */
    public Observable<ItemMatterBoNew> fetchItemMatterNewByPair(int pageIndex, int pageSize) {
        String url = Constants.getImageTextListUrl(pageIndex, pageSize);
        return Observable.create(new ObservableOnSubscribe<ItemMatterBoNew>() {
            @Override
            public void subscribe(ObservableEmitter<ItemMatterBoNew> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ItemMatterBoNew.class);
            }
        });
    }

    /**
     * 获取文案列表
     */
    public Observable<TextCollectBo> fetchTextCollectPaged(final int type, int pageIndex, int
            pageSize, int lable) {
        // The default list always passes 5 as its first argument, and type == 1 swaps in the
        // community selected-text URL instead. Example: type 1 fetches the community URL and later
        // attaches comments to userTextList; type 0 or 2 fetch the default URL and attach comments
        // to collectList.
        String url = Constants.getItemTextCollectListUrl(5, pageIndex, pageSize, lable);
        if (type == 1) {
            url = Constants.getCommunitySelectedTextListUrl(pageIndex, pageSize, lable);
        }
        // url is reassigned above, so it is not effectively final and cannot be captured by the
        // anonymous class; finalUrl is the captured copy.
        String finalUrl = url;
        return Observable.create(new ObservableOnSubscribe<TextCollectBo>() {
            @Override
            public void subscribe(ObservableEmitter<TextCollectBo> emitter) {
                YJApiNetTools.getInstance().getAsync(finalUrl, emitter, TextCollectBo.class);
            }
        }).compose(new ObservableTransformer<TextCollectBo, TextCollectBo>() {
            @Override
            public Observable<TextCollectBo> apply(Observable<TextCollectBo> observable) {
                // The same type that picked the URL also picks which list inside the response
                // receives comments.
                return attachCommentsToFeed(observable, type);
            }
        });
    }

    /**
     * 获取社区精选合辑
     */
    public Observable<ItemCommunityAlbumBo> fetchCommunityAlbum(final int lable, int pageIndex, int pageSize) {
        String url = Constants.getAlbumDetailUrl(lable, pageIndex, pageSize);
        return Observable.create(new ObservableOnSubscribe<ItemCommunityAlbumBo>() {
            @Override
            public void subscribe(ObservableEmitter<ItemCommunityAlbumBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ItemCommunityAlbumBo.class);
            }
        }).flatMap(new Function<ItemCommunityAlbumBo, Observable<ItemCommunityAlbumBo>>() {
            @Override
            public Observable<ItemCommunityAlbumBo> apply(ItemCommunityAlbumBo albumBo) {
                // The album's texts sit under getData().getUserTextBo(), so both the data and the
                // list are checked before the comment request; an album with no texts is emitted
                // directly.
                if (albumBo != null && albumBo.getData() != null && !CollectionUtils.isEmpty(albumBo.getData().getUserTextBo())) {
                    return fetchListComments(UserTextBo.listToString(albumBo.getData().getUserTextBo())).map(new Function<ListCommentResponse, ItemCommunityAlbumBo>() {
                        @Override
                        public ItemCommunityAlbumBo apply(ListCommentResponse response) {
                            if (response != null && !CollectionUtils.isEmpty(response.getData())) {
                                List<UserTextBo> userTextBo = albumBo.getData().getUserTextBo();
                                for (TextCommentBo bo : response.getData()) {
                                    for (UserTextBo textBo : userTextBo) {
                                        // Every text with a matching recId receives the comment.
                                        // If the response holds two comments for one recId, the
                                        // later one overwrites the earlier.
                                        if (textBo.getRecId() == bo.getRecId()) {
                                            textBo.setCommentBo(bo);
                                        }
                                    }
                                }
                            }
                            return albumBo;
                        }
                    }).onErrorReturn(new Function<Throwable, ItemCommunityAlbumBo>() {
                        @Override
                        public ItemCommunityAlbumBo apply(Throwable throwable) {
                            // A failed comment request becomes the unenriched album, so the album
                            // stream does not fail because of comments.
                            return albumBo;
                        }
                    });
                }
                return Observable.just(albumBo);
            }
        });
    }

    /**
     * Only labeId and a page index are passed; no page size is given from here.
     */
    public Observable<ItemMatterBoNew1> fetchItemMatterNew1Pair(int labeId, int pageIndex) {
        String url = Constants.getHotTestListUrl(labeId, pageIndex);
        return Observable.create(new ObservableOnSubscribe<ItemMatterBoNew1>() {
            @Override
            public void subscribe(ObservableEmitter<ItemMatterBoNew1> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ItemMatterBoNew1.class);
            }
        });
    }

    /**
     * flag and pageIndex go straight into the URL, with no page size and no comment enrichment.
     */
    public Observable<ItemMatterBoNew> fetchItemMatterNewBatch(int flag, int pageIndex) {
        String url = Constants.getVideoTextListUrl(flag, pageIndex);
        return Observable.create(new ObservableOnSubscribe<ItemMatterBoNew>() {
            @Override
            public void subscribe(ObservableEmitter<ItemMatterBoNew> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ItemMatterBoNew.class);
            }
        });
    }

    public Observable<ItemMatterBoNew> fetchItemMatterNewList(int pageIndex, int pageSize) {
        String url = Constants.getCircleTextListUrl(pageIndex, pageSize);
        return Observable.create(new ObservableOnSubscribe<ItemMatterBoNew>() {
            @Override
            public void subscribe(ObservableEmitter<ItemMatterBoNew> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ItemMatterBoNew.class);
            }
        });
    }

    /**
     * ids is one pre-joined string, as in fetchListComments and fetchPraiseClick, so one request
     * returns the response for a whole batch.
     */
    public Observable<UserTextFocusResponseBo> fetchUserTextFocus(String ids) {
        String url = Constants.getBatchUserTextFocusListUrl(ids);
        return Observable.create(new ObservableOnSubscribe<UserTextFocusResponseBo>() {
            @Override
            public void subscribe(ObservableEmitter<UserTextFocusResponseBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, UserTextFocusResponseBo.class);
            }
        });
    }

    /**
     * type 为 1 时给 userTextList 组装评论，否则给 collectList 组装评论
     */
    public final Observable<TextCollectBo> attachCommentsToFeed(Observable<TextCollectBo> observable, int type) {
        // The branch is chosen once, when the chain is assembled, not per emission. Type 1 reads
        // getData().getUserTextList(), and any other value reads getData().getCollectList().
        if (type == 1) {
            return observable.flatMap(new Function<TextCollectBo, Observable<TextCollectBo>>() {
                @Override
                public Observable<TextCollectBo> apply(TextCollectBo bo) {
                    if (bo != null && bo.getData() != null && !CollectionUtils.isEmpty(bo.getData().getUserTextList())) {
                        return fetchAndAttachComments(bo, bo.getData().getUserTextList());
                    }
                    return Observable.just(bo);
                }
            });
        }
        return observable.flatMap(new Function<TextCollectBo, Observable<TextCollectBo>>() {
            @Override
            public Observable<TextCollectBo> apply(TextCollectBo bo) {
                if (bo != null && bo.getData() != null && !CollectionUtils.isEmpty(bo.getData().getCollectList())) {
                    return fetchAndAttachComments(bo, bo.getData().getCollectList());
                }
                return Observable.just(bo);
            }
        });
    }

    /**
     * 按 recId 给文案组装评论，请求失败时原样返回 result
     */
    @NonNull
    public final <T> Observable<T> fetchAndAttachComments(T result, List<UserTextBo> userTextBos) {
        // One comment request covers the whole list. Comments and texts are matched in a nested
        // loop, so the work grows with their product: 20 texts and 20 comments make 400 recId
        // comparisons. Matches are written into the UserTextBo objects in place and the same
        // result object is returned, so a generic T serves both ItemMatterBo and TextCollectBo.
        return fetchListComments(UserTextBo.listToString(userTextBos)).map(new Function<ListCommentResponse, T>() {
            @Override
            public T apply(ListCommentResponse response) {
                if (response != null && !CollectionUtils.isEmpty(response.getData())) {
                    for (TextCommentBo bo : response.getData()) {
                        for (UserTextBo textBo : userTextBos) {
                            // A text with no matching comment keeps whatever commentBo it already
                            // had; nothing is cleared. Example: texts with recIds 7 and 9 and one
                            // comment for 9 leave text 7 untouched.
                            if (textBo.getRecId() == bo.getRecId()) {
                                textBo.setCommentBo(bo);
                            }
                        }
                    }
                }
                return result;
            }
        }).onErrorReturn(new Function<Throwable, T>() {
            @Override
            public T apply(Throwable throwable) {
                // On an upstream error the list is emitted without new comments, so the outer feed
                // does not error just because comments could not be loaded.
                return result;
            }
        });
    }
}
