/*
 * Drives the material screens' network loads: each public load method takes an observable from the
 * MatterModel registered under this presenter's id, subscribes to it through subscribe2 with an
 * anonymous BaseYJSubscriber, and forwards the result or a failure to the view contract interface
 * registered under the same id. Several loads share one view callback, so a view receiving
 * onOfficialNewLoaded or onOfficialType1Loaded cannot tell which request produced the data. The
 * three praise methods join rec ids into a comma string, send it with fetchPraiseClick, then write
 * the returned counters and flags back into the caller's own UserTextBo objects before notifying a
 * view. Most loads turn a server error into a NetworkErrorException routed through onError, so
 * those views get one error callback with no code or message.
 */
package com.obleto.foundlib.presenter;

import android.accounts.NetworkErrorException;
import android.content.Context;

import androidx.annotation.NonNull;

import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.foundlib.bo.UserTextFocusBo;
import com.obleto.foundlib.bo.UserTextFocusResponseBo;
import com.obleto.foundlib.contract.MatterContract;
import com.obleto.foundlib.model.MatterModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.ItemCommunityAlbumBo;
import com.obleto.prirarix.personalized.bo.ItemMatterBo;
import com.obleto.prirarix.personalized.bo.ItemMatterBoNew;
import com.obleto.prirarix.personalized.bo.ItemMatterBoNew1;
import com.obleto.prirarix.personalized.bo.ItemMatterBoNew2;
import com.obleto.prirarix.personalized.bo.PraiseClickBo;
import com.obleto.prirarix.personalized.bo.TextCollectBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every callback looks up its view with getView(presenterId, ...) and casts it to a contract
 * interface, so the view registered for this id must implement each interface whose loads are
 * called, or the cast throws ClassCastException.
 */
public class MatterPresenter extends MatterContract.AbstractMatterPresenter
{
    public MatterPresenter(Context context, int presenterId) {
        super(context, presenterId);
        // Registers the model under the same presenterId that every load later passes to
        // getModel2, so all loads depend on this registration made at construction.
        this.putModel(presenterId, new MatterModel());
    }

    /**
     * Loads type-1 official selections through fetchItemMatterNew1Pair; results and failures go to
     * the same OfficialSelectionViewType1 callbacks that loadOfficialType1Range and
     * loadOfficialType1FromNew use.
     */
    public void loadOfficialType1Selection(int lastId, int recType) {
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchItemMatterNew1Pair(lastId, recType), new BaseYJSubscriber<ItemMatterBoNew1>() {
            public void doNext(ItemMatterBoNew1 data) {
                ((MatterContract.OfficialSelectionViewType1)MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionViewType1.class)).onOfficialType1Loaded(data);
            }

            // The server's code and message are dropped: a fresh NetworkErrorException is routed
            // into this subscriber's own onError, so the view only ever gets onOfficialError.
            public void doNextError(int code, String msg) {
                this.onError(new NetworkErrorException());
            }

            public void onError(Throwable e) {
                ((MatterContract.OfficialSelectionViewType1)MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionViewType1.class)).onOfficialError();
            }
        });
    }

    /**
     * Loads through fetchItemMatterNewBatch and reports to OfficialSelectionViewNew, which
     * loadOfficialNewRange and loadOfficialNewPage also feed with the same callbacks.
     */
    public void loadOfficialNewSelection(int lastId, int recType) {
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchItemMatterNewBatch(lastId, recType), new BaseYJSubscriber<ItemMatterBoNew>() {
            public void doNext(ItemMatterBoNew data) {
                ((MatterContract.OfficialSelectionViewNew)MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionViewNew.class)).onOfficialNewLoaded(data);
            }

            public void doNextError(int code, String msg) {
                this.onError(new NetworkErrorException());
            }

            public void onError(Throwable e) {
                ((MatterContract.OfficialSelectionViewNew)MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionViewNew.class)).onOfficialError();
            }
        });
    }

    /**
     * Serializes the whole focus list into one JSON string with GsonUtils and sends it as a single
     * request; unlike most loads here, error details reach the view.
     */
    public void submitUserTextFocus(List<UserTextFocusBo> focusList) {
        String json = GsonUtils.toJson(focusList);
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchUserTextFocus(json), new BaseYJSubscriber<UserTextFocusResponseBo>() {

            public void doNext(UserTextFocusResponseBo data) {
                ((MatterContract.UserTextFocusDataView) MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.UserTextFocusDataView.class)).onTextFocusLoaded(data);
            }

            // Server errors pass their own code and message straight to the view.
            public void doNextError(int code, String msg) {
                ((MatterContract.UserTextFocusDataView) MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.UserTextFocusDataView.class)).onTextFocusError(code, msg);
            }

            // Transport failures have no server code, so -1 marks them, and the exception message,
            // which may be null, is passed as the text.
            public void onError(Throwable e) {
                ((MatterContract.UserTextFocusDataView) MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.UserTextFocusDataView.class)).onTextFocusError(-1, e.getMessage());
            }
        });
    }
    /**
     * 逗号拼接，list <= 0 返回 ""
     * */
    public final String joinRecIds(@NonNull final List<UserTextBo> collectList) {
        // Example: rec ids 3, 7, 9 give "3,7,9"; a single id 7 gives "7" with no trailing comma,
        // because a comma is appended after every element except the one at the last index.
        if(CollectionUtils.isEmpty(collectList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < collectList.size(); i ++) {
            if(i == (collectList.size() - 1)) {
                sb.append(collectList.get(i).getRecId());
            } else {
                sb.append(collectList.get(i).getRecId()).append(",");
            }
        }
        return String.valueOf(sb);
    }

    /**
     * 推荐列表
     * */
    public void loadRecommendMatters(int categoryId) {
        // Fetches recommendations by category only; no lastId cursor is passed, unlike the paged
        // loads.
        this.subscribe2(getModel2(this.presenterId, MatterModel.class).fetchItemMatterNew2(categoryId), new BaseYJSubscriber<ItemMatterBoNew2>() {
            public void doNext(ItemMatterBoNew2 data) {
                ((MatterContract.RecommendMatterView)getView(MatterPresenter.this.presenterId, MatterContract.RecommendMatterView.class)).onRecommendLoaded(data);
            }

            public void doNextError(int retCode, String retMsg) {
                this.onError(new NetworkErrorException());
            }

            // Failure calls onRecommendComplete instead of a separate error callback, so the view
            // learns only that the request ended.
            public void onError(Throwable e) {
                ((MatterContract.RecommendMatterView)getView(MatterPresenter.this.presenterId, MatterContract.RecommendMatterView.class)).onRecommendComplete();
            }
        });
    }

    /**
     * Loads text collections for the heart view; server errors and transport failures both end in
     * onHeartError.
     */
    public void loadTextCollect(int textType, int lastId, int itemID) {
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchTextCollect(textType, lastId, itemID), new BaseYJSubscriber<TextCollectBo>() {
            public void doNext(TextCollectBo textCollectBo) {
                ((MatterContract.ItemSelectionHeartView)getView(MatterPresenter.this.presenterId, MatterContract.ItemSelectionHeartView.class)).onHeartLoaded(textCollectBo);
            }

            public void doNextError(int retCode, String retMsg) {
                ((MatterContract.ItemSelectionHeartView)getView(MatterPresenter.this.presenterId, MatterContract.ItemSelectionHeartView.class)).onHeartError();
            }

            public void onError(Throwable e) {
                // Runs BaseYJSubscriber's default error handling before notifying the view; the
                // other loads here override onError without calling super.
                super.onError(e);
                ((MatterContract.ItemSelectionHeartView)getView(MatterPresenter.this.presenterId, MatterContract.ItemSelectionHeartView.class)).onHeartError();

            }
        });
    }

    /**
     * 逗号拼接，list <= 0 返回 ""
     * */
    public final String joinRecIdsOrEmpty(@NonNull final List<UserTextBo> collectList) {
        // Builds the same comma-joined string as joinRecIds, for example "3,7,9" from ids 3, 7, 9,
        // and "" for an empty list.
        if(CollectionUtils.isEmpty(collectList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < collectList.size(); i ++) {
            if(i == (collectList.size() - 1)) {
                sb.append(collectList.get(i).getRecId());
            } else {
                sb.append(collectList.get(i).getRecId()).append(",");
            }
        }
        return String.valueOf(sb);
    }

    /**
     * 逗号拼接，list <= 0 返回 null
     * */
    public final String joinRecIdsOrNull(@NonNull final List<UserTextBo> collectList) {
        // Unlike the two siblings, an empty list yields null; praiseItemsById tests the result
        // with StringUtils.isNullOrEmpty, which treats null and "" alike.
        if(CollectionUtils.isEmpty(collectList)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < collectList.size(); i ++) {
            if(i == (collectList.size() - 1)) {
                sb.append(collectList.get(i).getRecId());
            } else {
                sb.append(collectList.get(i).getRecId()).append(",");
            }
        }
        return String.valueOf(sb);
    }

    /**
     * 社群
     */
    public void loadCommunityAlbum(int lastId, int itemID, int textType) {
        // Community albums page by lastId within an item and text type; every failure reaches the
        // view only as onCommunityError.
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchCommunityAlbum(lastId, itemID, textType), new BaseYJSubscriber<ItemCommunityAlbumBo>() {
            public void doNext(ItemCommunityAlbumBo data) {
                ((MatterContract.CommunityViewType)getView(MatterPresenter.this.presenterId, MatterContract.CommunityViewType.class)).onCommunityLoaded(data);
            }

            public void doNextError(int retCode, String retMsg) {
                this.onError(new NetworkErrorException());
            }

            public void onError(Throwable e) {
                ((MatterContract.CommunityViewType)getView(MatterPresenter.this.presenterId, MatterContract.CommunityViewType.class)).onCommunityError();
            }
        });
    }

    /**
     * 精选列表新版
     */
    public void loadOfficialNewRange(int lastId, int recType) {
        // Same view and callbacks as loadOfficialNewSelection, differing only in the model call
        // fetchItemMatterNewList.
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchItemMatterNewList(lastId, recType), new BaseYJSubscriber<ItemMatterBoNew>() {
            public void doNext(ItemMatterBoNew data) {
                ((MatterContract.OfficialSelectionViewNew)MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionViewNew.class)).onOfficialNewLoaded(data);
            }

            public void doNextError(int code, String msg) {
                this.onError(new NetworkErrorException());
            }

            public void onError(Throwable e) {
                ((MatterContract.OfficialSelectionViewNew)MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionViewNew.class)).onOfficialError();
            }
        });
    }

    /**
     * 官方精选
     */
    public void loadOfficialType1Range(int lastId, int recType) {
        // Uses fetchItemMatterNew1 rather than the pair variant called in
        // loadOfficialType1Selection, with identical view handling.
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchItemMatterNew1(lastId, recType), new BaseYJSubscriber<ItemMatterBoNew1>() {
            public void doNext(ItemMatterBoNew1 data) {
                ((MatterContract.OfficialSelectionViewType1)MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionViewType1.class)).onOfficialType1Loaded(data);
            }

            public void doNextError(int code, String msg) {
                this.onError(new NetworkErrorException());
            }

            public void onError(Throwable e) {
                ((MatterContract.OfficialSelectionViewType1)MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionViewType1.class)).onOfficialError();
            }
        });
    }

    /**
     * 官方精选type=1 由新版接口转换
     */
    public void loadOfficialType1FromNew(int lastId, int recType) {
        // Requests the new-format response and reshapes it so OfficialSelectionViewType1 can
        // consume it like a type-1 result.
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchItemMatterNewByPair(lastId, recType), new BaseYJSubscriber<ItemMatterBoNew>() {
            public void doNext(ItemMatterBoNew data) {
                ItemMatterBoNew1 result = new ItemMatterBoNew1();
                // A null at any level, the response, its data body or the item text list, yields
                // an empty list, so the view receives an ItemMatterBoNew1 whose data is never null
                // on this path.
                if(data != null && data.getData() != null && data.getData().getItemTextList() != null) {
                    result.setData(data.getData().getItemTextList());
                } else {
                    result.setData(new ArrayList<>());
                }
                ((MatterContract.OfficialSelectionViewType1)MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionViewType1.class)).onOfficialType1Loaded(result);
            }

            public void doNextError(int code, String msg) {
                this.onError(new NetworkErrorException());
            }

            public void onError(Throwable e) {
                ((MatterContract.OfficialSelectionViewType1)MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionViewType1.class)).onOfficialError();
            }
        });
    }

    public void praiseRecentCollectItems(final List<UserTextBo> collectList) {
        // An empty list joins to "", and the early return skips the request, so no view callback
        // fires at all for an empty list.
        String recIds = joinRecIds(collectList);
        if(StringUtils.isNullOrEmpty(recIds)) {
            return;
        }
        // collectList is captured and its elements are changed in place when the response arrives,
        // so the caller's list instance and element order must stay as sent until then.
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchPraiseClick(recIds), new BaseYJSubscriber<PraiseClickBo>() {
            public void doNext(PraiseClickBo data) {
                try {
                    // 返回数据对应列表末尾的10条，数量与列表相同时从头开始
                    int collectPosition = collectList.size() - 10;
                    // Example: a list of 25 with 10 results starts at 25 - 10 = 15 and updates
                    // indices 15 to 24; a list of 8 with 8 results starts at 0 through the size
                    // match.
                    if (collectList.size() == data.getData().size()) {
                        collectPosition = 0;
                    }
                    // Entry i updates element collectPosition + i, copying praise count, praise
                    // flag, save-image, download-video, share and text-picture-share values.
                    for (int i = 0; i < data.getData().size(); i++) {
                        collectList.get(collectPosition + i).setPraise(data.getData().get(i).getPraise());
                        collectList.get(collectPosition + i).setIsPraise(data.getData().get(i).getIsPraise());
                        collectList.get(collectPosition + i).setSaveImg(data.getData().get(i).getSaveImg());
                        collectList.get(collectPosition + i).setDownloadVideo(data.getData().get(i).getDownloadVideo());
                        collectList.get(collectPosition + i).setShare(data.getData().get(i).getShare());
                        collectList.get(collectPosition + i).setTextPicShare(data.getData().get(i).getTextPicShare());
                    }
                    ((MatterContract.ItemCollectClickDataView) MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.ItemCollectClickDataView.class)).onItemCollectClick();
                } catch (Exception e) {
                    // Any exception thrown while applying results is only printed, and
                    // onItemCollectClick is then skipped.
                    e.printStackTrace();
                }
            }

            // Server and transport errors are both ignored, so the view gets no callback when the
            // praise request fails.
            public void doNextError(int code, String msg) {
            }

            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 拼接recid 逗点分割开传递
     */
    public void praiseRecentMineItems(final List<UserTextBo> collectList) {
        // Same flow as praiseRecentCollectItems, but a successful write-back notifies
        // MineMaterialClickDataView instead.
        String recIds = joinRecIdsOrEmpty(collectList);
        if(StringUtils.isNullOrEmpty(recIds)) {
            return;
        }
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchPraiseClick(recIds), new BaseYJSubscriber<PraiseClickBo>() {
            public void doNext(PraiseClickBo data) {
                try {
                    // 返回数据对应列表末尾的10条，数量与列表相同时从头开始
                    int collectPosition = collectList.size() - 10;
                    // Example: 12 items with 12 results start at index 0; 12 items with 10 results
                    // start at index 2.
                    if (collectList.size() == data.getData().size()) {
                        collectPosition = 0;
                    }
                    for (int i = 0; i < data.getData().size(); i++) {
                        collectList.get(collectPosition + i).setPraise(data.getData().get(i).getPraise());
                        collectList.get(collectPosition + i).setIsPraise(data.getData().get(i).getIsPraise());
                        collectList.get(collectPosition + i).setSaveImg(data.getData().get(i).getSaveImg());
                        collectList.get(collectPosition + i).setDownloadVideo(data.getData().get(i).getDownloadVideo());
                        collectList.get(collectPosition + i).setShare(data.getData().get(i).getShare());
                        collectList.get(collectPosition + i).setTextPicShare(data.getData().get(i).getTextPicShare());
                    }

                    ((MatterContract.MineMaterialClickDataView) MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.MineMaterialClickDataView.class)).onMineMaterialClick();
                } catch (Exception e) {
                    // Exceptions are printed only, and onMineMaterialClick is skipped.
                    e.printStackTrace();
                }
            }

            // Failures are ignored here as well, with no view callback.
            public void doNextError(int code, String msg) {
            }

            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 我的素材
     */
    public void loadMineMaterial(int id, int itemID) {
        // Loads the user's own material; server errors collapse into onMineMaterialError through
        // onError.
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchItemMatterWithUserText(id, itemID), new BaseYJSubscriber<ItemMatterBo>() {
            public void doNext(ItemMatterBo data) {
                ((MatterContract.MineMaterialView)getView(MatterPresenter.this.presenterId, MatterContract.MineMaterialView.class)).onMineMaterialLoaded(data);
            }

            public void doNextError(int retCode, String retMsg) {
                this.onError(new NetworkErrorException());
            }

            public void onError(Throwable e) {
                ((MatterContract.MineMaterialView)getView(MatterPresenter.this.presenterId, MatterContract.MineMaterialView.class)).onMineMaterialError();
            }
        });
    }

    /**
     * 按照id进行赞处理
     */
    public void praiseItemsById(final List<UserTextBo> collectList) {
        // joinRecIdsOrNull returns null for an empty list, which isNullOrEmpty also treats as
        // nothing to send, so no request is made.
        String recIds = joinRecIdsOrNull(collectList);
        if(StringUtils.isNullOrEmpty(recIds)) {
            return;
        }

        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchPraiseClick(recIds), new BaseYJSubscriber<PraiseClickBo>() {

            public void doNext(PraiseClickBo data) {
                try {
                    // Matches by id rather than by position: every response entry is compared with
                    // every list element, so the response's order and count need not line up with
                    // the list, and an element with no matching entry keeps its old values.
                    for (PraiseClickBo.DataBean entry : data.getData()) {
                        for (int i = 0; i < collectList.size(); i++) {
                            // Every element whose rec id equals the entry id is updated, so
                            // repeated rec ids in the list all receive the same values.
                            if (entry.getId() == collectList.get(i).getRecId()) {
                                collectList.get(i).setPraise(entry.getPraise());
                                collectList.get(i).setIsPraise(entry.getIsPraise());
                                collectList.get(i).setSaveImg(entry.getSaveImg());
                                collectList.get(i).setDownloadVideo(entry.getDownloadVideo());
                                collectList.get(i).setShare(entry.getShare());
                                collectList.get(i).setTextPicShare(entry.getTextPicShare());
                            }
                        }
                    }
                    ((MatterContract.OfficialSelectionClickDataView) MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionClickDataView.class)).onOfficialSelectionClick();
                } catch (Exception e) {
                    // A failure while applying results, including a null data list that makes the
                    // loop throw, reports onOfficialSelectionSecondClick, the same callback used
                    // for server errors.
                    e.printStackTrace();
                    ((MatterContract.OfficialSelectionClickDataView) MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionClickDataView.class)).onOfficialSelectionSecondClick();
                }
            }

            // Only doNextError is overridden here; transport failures go to BaseYJSubscriber's own
            // onError and do not reach this view.
            @Override
            public void doNextError(int code, String msg) {
                ((MatterContract.OfficialSelectionClickDataView) MatterPresenter.this.getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionClickDataView.class)).onOfficialSelectionSecondClick();
            }
        });
    }

    /**
     * 官方精选
     */
    public void loadOfficialViewSelection(int categoryId, int recType, int itemId) {
        // fetchItemMatterCached takes category, rec type and item id; results go to the
        // ItemMatterBo-based OfficialSelectionView, not the new-format view.
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchItemMatterCached(categoryId, recType, itemId), new BaseYJSubscriber<ItemMatterBo>() {
            public void doNext(ItemMatterBo data) {
                ((MatterContract.OfficialSelectionView)getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionView.class)).onOfficialLoaded(data);
            }

            public void doNextError(int retCode, String retMsg) {
                this.onError(new NetworkErrorException());
            }

            public void onError(Throwable e) {
                ((MatterContract.OfficialSelectionView)getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionView.class)).onOfficialError();
            }
        });
    }

    /**
     * 官方精选
     */
    public void loadOfficialNewPage(int page, int categoryID) {
        // Pages by page number and category rather than by lastId, yet shares the
        // OfficialSelectionViewNew callbacks with the other new-format loads.
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchItemMatterNewSimple(page, categoryID), new BaseYJSubscriber<ItemMatterBoNew>() {
            public void doNext(ItemMatterBoNew data) {
                ((MatterContract.OfficialSelectionViewNew)getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionViewNew.class)).onOfficialNewLoaded(data);
            }

            public void doNextError(int retCode, String retMsg) {
                this.onError(new NetworkErrorException());
            }

            public void onError(Throwable e) {
                ((MatterContract.OfficialSelectionViewNew)getView(MatterPresenter.this.presenterId, MatterContract.OfficialSelectionViewNew.class)).onOfficialError();
            }
        });
    }

    /**
     * 商品-店主文本
     */
    public void loadShopekeeperMatters(int lastItemId, int copyWriterId, int itemId, int itemIdShopkeeper) {
        // Unlike most loads, server errors call onShopMatterError directly instead of going
        // through a NetworkErrorException, with the same visible result.
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchItemMatter(lastItemId, copyWriterId, itemId, itemIdShopkeeper), new BaseYJSubscriber<ItemMatterBo>() {
            public void doNext(ItemMatterBo itemMatterBo) {
                ((MatterContract.ShopekeeperMatterView)getView(MatterPresenter.this.presenterId, MatterContract.ShopekeeperMatterView.class)).onShopMatterLoaded(itemMatterBo);
            }

            public void doNextError(int retCode, String retMsg) {
                ((MatterContract.ShopekeeperMatterView)getView(MatterPresenter.this.presenterId, MatterContract.ShopekeeperMatterView.class)).onShopMatterError();
            }

            public void onError(Throwable e) {
                ((MatterContract.ShopekeeperMatterView)getView(MatterPresenter.this.presenterId, MatterContract.ShopekeeperMatterView.class)).onShopMatterError();
            }
        });
    }

    /**
     * Paged text-collect request keyed by last item, item and package; both failure paths call
     * onTextCollectError, and unlike loadTextCollect, onError does not run the base handling.
     */
    public void loadItemTextCollect(int textType, int lastItemId, int itemId, int itemPackageId) {
        this.subscribe2(this.getModel2(this.presenterId, MatterModel.class).fetchTextCollectPaged(textType, lastItemId, itemId, itemPackageId), new BaseYJSubscriber<TextCollectBo>() {
            public void doNext(TextCollectBo textCollectBo) {
                ((MatterContract.ItemTextCollectView)getView(MatterPresenter.this.presenterId, MatterContract.ItemTextCollectView.class)).onTextCollectLoaded(textCollectBo);
            }

            public void doNextError(int retCode, String retMsg) {
                ((MatterContract.ItemTextCollectView)getView(MatterPresenter.this.presenterId, MatterContract.ItemTextCollectView.class)).onTextCollectError();
            }

            public void onError(Throwable e) {
                ((MatterContract.ItemTextCollectView)getView(MatterPresenter.this.presenterId, MatterContract.ItemTextCollectView.class)).onTextCollectError();
            }
        });
    }
}
