/*
 * Fetches classification, brand, recommendation and mark-flag data through a ClassModel and passes
 * each result to a view contract. Each load method gets an observable from the model stored under
 * presenterId and subscribes a BaseYJSubscriber through subscribe2. The callbacks look up the
 * matching view interface under that same presenterId. Success goes to doNext, server-reported
 * failures to doNextError, and thrown errors to onError, which several methods route into
 * doNextError with code -1. loadRecommendList, loadRecommendHead, loadCommunityRecommend and
 * loadClassifyItems register their subscriptions with addDisposable, and the static accessors give
 * presenterId and getView to the separate search subscriber classes.
 */
package com.obleto.prirarix.item.model.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.bo.BrandItemBo;
import com.obleto.prirarix.item.bo.BrandsBo;
import com.obleto.prirarix.item.bo.ClassifyItemBo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.comm.URIConstants;
import com.obleto.prirarix.item.model.ClassModel;
import com.obleto.prirarix.item.model.entitys.CommunityRecommendBo;
import com.obleto.prirarix.item.model.entitys.CommunityRecommendListBo;
import com.obleto.prirarix.item.model.entitys.RecommendHeadBo;
import com.obleto.prirarix.item.protocol.interfaces.ClassContract;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import java.util.List;

public class ClassPresenter extends ClassContract.AbstractPresenter {

    public ClassPresenter(Context context, int presenterId) {
        super(context, presenterId);
        // The model is registered under presenterId, and every getModel2(presenterId,
        // ClassModel.class) below depends on this registration.
        putModel(presenterId, new ClassModel());
    }

    // Accessors used by the search subscribers ClassPresenter$5 and ClassPresenter$6
    public static int searchRpFailId(ClassPresenter presenter) {
        return presenter.presenterId;
    }

    /**
     * Every accessor pair returns the same presenterId and the same getView lookup; the Fail,
     * Error and plain variants differ only in name, so a subscriber's doNext, doNextError and
     * onError paths all resolve the same view.
     */
    public static BaseYJView searchRpFailView(ClassPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int searchRpErrorId(ClassPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView searchRpErrorView(ClassPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int searchRpId(ClassPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView searchRpView(ClassPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int searchRpDetailFailId(ClassPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView searchRpDetailFailView(ClassPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int searchRpDetailErrorId(ClassPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView searchRpDetailErrorView(ClassPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int searchRpDetailId(ClassPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView searchRpDetailView(ClassPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    /**
     * 加载推荐商品流数据
     */
    public void loadRecommendList(List<Integer> classifyCodes) {
        // On success the model's list goes to showCommunityList unchanged; doNext does no null
        // check of its own.
        addDisposable(subscribe2(getModel2(presenterId, ClassModel.class).loadCommunityRecommendList(classifyCodes), new BaseYJSubscriber<CommunityRecommendListBo>() {
            @Override
            public void doNext(CommunityRecommendListBo communityRecommendListBo) {
                ((ClassContract.IFaddsihView) getView(presenterId, ClassContract.IFaddsihView.class)).showCommunityList(communityRecommendListBo);
            }

            @Override
            public void doNextError(int code, String errMsg) {
                // The log text joins code and message with no separator, so a timeout gives
                // errorCode=-1errorMessage= followed by the exception text; the view then only
                // gets onRefreshComplete and receives no list.
                YjLog.appInfoLog("ClassPresenter", "errorCode=" + code + "errorMessage=" + errMsg);
                ((ClassContract.IFaddsihView) getView(presenterId, ClassContract.IFaddsihView.class)).onRefreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors are routed into doNextError with code -1 and the exception text,
                // so they log and end the refresh the same way as server failures.
                doNextError(-1, e.toString());
            }
        }));
    }

    /**
     * 加载品牌商品
     */
    public void loadBrandItems(int id, final String brandName, int pageNum) {
        // brandName is final because the anonymous subscriber captures it and passes it back to
        // showBrandItem together with the result.
        String url = Constants.getBrandItemUrl(id, brandName, pageNum);
        subscribe2(getModel2(presenterId, ClassModel.class).createObservable(url, BrandItemBo.class), new BaseYJSubscriber<BrandItemBo>() {
            @Override
            public void doNext(BrandItemBo brandItemBo) {
                ((ClassContract.IBrandsView) getView(presenterId, ClassContract.IBrandsView.class)).showBrandItem(brandItemBo, brandName);
            }

            // Server failures reach showBrandError with their own code and message, while a thrown
            // error in onError reports -1 with an empty message.
            @Override
            public void doNextError(int code, String errorMessage) {
                ((ClassContract.IBrandsView) getView(presenterId, ClassContract.IBrandsView.class)).showBrandError(code, errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                ((ClassContract.IBrandsView) getView(presenterId, ClassContract.IBrandsView.class)).showBrandError(-1, "");
            }
        });

    }

    /**
     * 加载推荐头部数据
     */
    public void loadRecommendHead() {
        addDisposable(subscribe2(getModel2(presenterId, ClassModel.class).loadRecommendHead(), new BaseYJSubscriber<RecommendHeadBo>() {
            @Override
            public void doNext(RecommendHeadBo feedbackDataBo) {

                // Only a non-null body with errorCode 0 reaches showRecommendHead; a null body or
                // a non-zero errorCode ends in doNextError and so in onCommunityEmpty.
                if (feedbackDataBo != null) {
                    if (feedbackDataBo.getErrorCode() == 0) {
                        ((ClassContract.IFaddsihView) getView(presenterId, ClassContract.IFaddsihView.class)).showRecommendHead(feedbackDataBo);
                    } else {
                        // The toast is skipped for an empty message, but doNextError still runs:
                        // errorCode 5 with no message logs errorCode=-1 and calls onCommunityEmpty
                        // without any toast.
                        if (!TextUtils.isEmpty(feedbackDataBo.getErrorMessage())) {
                            CommonTools.showToastMessage(context, feedbackDataBo.getErrorMessage());
                        }
                        doNextError(-1, feedbackDataBo.getErrorMessage());
                    }
                } else {
                    doNextError(-1, "");
                }
            }

            @Override
            public void doNextError(int code, String errMsg) {
                YjLog.appInfoLog("ClassPresenter", "errorCode=" + code + "errorMessage=" + errMsg);
                ((ClassContract.IFaddsihView) getView(presenterId, ClassContract.IFaddsihView.class)).onCommunityEmpty();
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors log only the exception text, without the errorCode prefix, and
                // then clear the view the same way through onCommunityEmpty.
                YjLog.appInfoLog("ClassPresenter", e.toString());
                ((ClassContract.IFaddsihView) getView(presenterId, ClassContract.IFaddsihView.class)).onCommunityEmpty();
            }
        }));
    }

    public void loadCommunityRecommend(int pageNum) {
        // pageNum goes straight to the model, and each successful page is handed to
        // showCommunityRecommend.
        addDisposable(subscribe2(getModel2(presenterId, ClassModel.class).loadCommunityRecommend(pageNum), new BaseYJSubscriber<CommunityRecommendBo>() {
            @Override
            public void doNext(CommunityRecommendBo communityRecommendBo) {
                ((ClassContract.IFaddsihView) getView(presenterId, ClassContract.IFaddsihView.class)).showCommunityRecommend(communityRecommendBo);
            }

            @Override
            public void doNextError(int code, String errMsg) {
                YjLog.appInfoLog("ClassPresenter", "errorCode=" + code + "errorMessage=" + errMsg);
                ((ClassContract.IFaddsihView) getView(presenterId, ClassContract.IFaddsihView.class)).hideRecommendLoading();
                // Only code 99 with a non-empty message is toasted; onError passes -1, so
                // exceptions only log and hide the loading indicator.
                if (99 == code && !TextUtils.isEmpty(errMsg)) {
                    CommonTools.showToastMessage(context, errMsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1, e.toString());
            }
        }));
    }

    public void loadBrands(int id) {
        // The brand info URL depends only on id, and createObservable parses the response as
        // BrandsBo.
        String url = Constants.getBrandInfoUrl(id);
        subscribe2(getModel2(presenterId, ClassModel.class).createObservable(url, BrandsBo.class), new BaseYJSubscriber<BrandsBo>() {
            @Override
            public void doNext(BrandsBo brandsBo) {
                ((ClassContract.IBrandsView) getView(presenterId, ClassContract.IBrandsView.class)).showBrands(brandsBo);
            }

            // Unlike loadBrandItems, failures here go to showError rather than showBrandError,
            // with -1 and an empty message for thrown errors.
            @Override
            public void doNextError(int code, String errorMessage) {
                ((ClassContract.IBrandsView) getView(presenterId, ClassContract.IBrandsView.class)).showError(code, errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                ((ClassContract.IBrandsView) getView(presenterId, ClassContract.IBrandsView.class)).showError(-1, "");
            }
        });
    }

    public void loadClassifyItems(String classify, String categoryId, int pageNum, int pageSize, String sort, String deptId, int organId) {
        String url;
        // With a non-empty deptId the URL comes from URIConstants, which receives neither classify
        // nor organId; otherwise Constants builds it from all the category arguments, including
        // organId.
        if (StringUtils.isNotEmptyObject(deptId)) {
            url = URIConstants.buildCategoryItemListUrl(categoryId, pageNum, pageSize, sort);
        } else {
            url = Constants.getListItemByCategoryUrl(classify, categoryId, pageNum, pageSize, sort, organId);
        }
        addDisposable(subscribe2(getModel2(presenterId, ClassModel.class).loadClassifyItems(url), new BaseYJSubscriber<ClassifyItemBo>() {
            @Override
            public void doNext(ClassifyItemBo classifyItemBo) {
                // A missing body or missing data is reported as code 1 with an empty message,
                // which keeps it apart from the -1 used for thrown errors.
                if (classifyItemBo != null && classifyItemBo.getData() != null) {
                    ((ClassContract.IClassifyItemView) getView(presenterId, ClassContract.IClassifyItemView.class)).showClassifyItems(classifyItemBo);
                } else {
                    doNextError(1, "");
                }
            }

            @Override
            public void doNextError(int code, String errMsg) {
                // Server-side failures reach the classify view's onError with their own code and
                // message after being logged.
                YjLog.appInfoLog("ClassPresenter", "errorCode=" + code + "errorMessage=" + errMsg);
                ((ClassContract.IClassifyItemView) getView(presenterId, ClassContract.IClassifyItemView.class)).onError(code, errMsg);
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors are logged with the exception text and reach the view as
                // onError(-1, "").
                YjLog.appInfoLog("ClassPresenter", e.toString());
                ((ClassContract.IClassifyItemView) getView(presenterId, ClassContract.IClassifyItemView.class)).onError(-1, "");
            }
        }));
    }

    public void loadMarkFlags(List<Integer> ids) {
        // Mark flags are only ever shown on success: both failure paths just log, and MarkFlagView
        // receives nothing.
        subscribe2(getModel2(presenterId, ClassModel.class).loadMarkAnalysis(ids), new BaseYJSubscriber<MarkAnalysis>() {
            @Override
            public void doNext(MarkAnalysis markAnalysis) {
                ((ClassContract.MarkFlagView) getView(presenterId, ClassContract.MarkFlagView.class)).showMarkFlag(markAnalysis);
            }

            @Override
            public void doNextError(int code, String errorMessage) {
                YjLog.appInfoLog("ClassPresenter", "errorCode=" + code + "errorMessage=" + errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                YjLog.appInfoLog("ClassPresenter", e.toString());
            }
        });
    }
}
