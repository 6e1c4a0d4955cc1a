/*
 * Connects the CustomerServiceModel network streams to the customer-service screens. Each public
 * fetch method looks up the model registered under presenterId, subscribes to one of its
 * Observables through subscribe2, and routes success or failure to a view fetched by a fixed
 * numeric key. Keys are shared: 20008 serves the favorites, footprint and cart calls, and 20001
 * serves two different view types. Depending on the call, a failure becomes a toast, a view error
 * state or a fallback count. fetchContactService alone keeps state between calls, using the
 * retryCount field and the loading dialog to drive a bounded automatic retry.
 */
package com.obleto.prirarix.order.activity.service.presenter;

import android.content.Context;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.service.contract.CustomerServiceContract;
import com.obleto.prirarix.order.activity.service.model.CustomerServiceModel;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.order.entity.CustomerServiceEntranceInfo;
import com.obleto.prirarix.order.entity.CustomerServiceResponse;
import com.obleto.prirarix.order.entity.FavoritesListBo;
import com.obleto.prirarix.order.entity.FootprintListBo;
import com.obleto.prirarix.order.entity.QuestionDetailBo;
import com.obleto.prirarix.order.entity.SearchResultResponse;
import com.obleto.prirarix.order.entity.ShoppingCartBo;
import com.obleto.prirarix.personalized.auth.Authentication;

/**
 * 客服presenter
 */
public class CustomerServicePresenterImpl extends CustomerServiceContract.CustomerServicePresenter {
    /**
     * Counts retries of fetchContactService and is reset to 0 both on success and on giving up.
     * Because it is a field, overlapping contact calls share it.
     */
    public int retryCount = 0;
    /**
     * Stays null when the presenter was built without a Context; showLoadingDialog and
     * dismissLoadingDialog both check for that.
     */
    public LoadingDialog loadingDialog;

    public CustomerServicePresenterImpl(Context context, int presenterId) {
        super(context, presenterId);
        // Registers the model under presenterId; every getModel2(presenterId, ...) below depends
        // on this having run.
        this.putModel(presenterId, new CustomerServiceModel());
        if (context != null) {
            loadingDialog = new LoadingDialog(context);
        }
    }

    @Override
    public void fetchCustomerService() {
        // Sellers request type 2 and everyone else type 1, so a signed-in seller gets the URL
        // built with 2.
        int type = Authentication.getInstance().isSeller() ? 2 : 1;
        subscribe2(getModel2(presenterId, CustomerServiceModel.class).fetchCustomerServiceInfo(type), new BaseYJSubscriber<CustomerServiceResponse>() {
            @Override
            public void doNext(CustomerServiceResponse serviceBo) {
                // Key 20001 is also used by fetchEntranceInfo, where it is fetched as
                // EntranceInfoView instead.
                CustomerServiceContract.CustomerServiceView serviceView = getView(20001,
                    CustomerServiceContract.CustomerServiceView.class);
                serviceView.showServiceInfo(serviceBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                CustomerServiceContract.CustomerServiceView serviceView = getView(20001,
                    CustomerServiceContract.CustomerServiceView.class);
                serviceView.showServiceError();
            }
        });
    }

    @Override
    public void searchQuestions(int pageSize, String question) {
        // solutionId is fixed at 10 for every question search.
        subscribe2(getModel2(presenterId, CustomerServiceModel.class).searchQuestions(pageSize, question, 10), new BaseYJSubscriber<SearchResultResponse>() {
            @Override
            public void doNext(SearchResultResponse response) {
                CustomerServiceContract.SearchView searchView = getView(20002,
                    CustomerServiceContract.SearchView.class);
                searchView.showSearchResults(response);
            }

            @Override
            public void doNextError(int code, String msg) {
                // Prefers the server's message; a null or empty msg falls back to the generic
                // network_failure string resource.
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showGlobalToastMessage(msg);
                } else {
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.network_failure);
                }
            }
        });
    }

    @Override
    public void fetchQuestionDetail(int articleId, String question) {
        subscribe2(getModel2(presenterId, CustomerServiceModel.class).fetchQuestionDetail(articleId, question), new BaseYJSubscriber<QuestionDetailBo>() {
            @Override
            public void doNext(QuestionDetailBo questionDetailBo) {
                CustomerServiceContract.QuestionDetailView searchView = getView(20003,
                    CustomerServiceContract.QuestionDetailView.class);
                searchView.showQuestionDetail(questionDetailBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                CustomerServiceContract.QuestionDetailView searchView = getView(20003,
                    CustomerServiceContract.QuestionDetailView.class);
                searchView.showQuestionError();
            }
        });
    }

    @Override
    public void searchCategory(String categoryId, int pageSize) {
        subscribe2(getModel2(presenterId, CustomerServiceModel.class).searchProducts(categoryId, pageSize), new BaseYJSubscriber<SearchResultResponse>() {
            @Override
            public void doNext(SearchResultResponse resultResponse) {
                CustomerServiceContract.CategoryListView searchView = getView(20004,
                    CustomerServiceContract.CategoryListView.class);
                searchView.showCategoryResults(resultResponse);
            }

            @Override
            public void doNextError(int code, String msg) {
                CustomerServiceContract.CategoryListView searchView = getView(20004,
                    CustomerServiceContract.CategoryListView.class);
                // A failure is shown as an empty category list, not as a toast.
                searchView.showCategoryEmpty();
            }
        });
    }

    @Override
    public void praiseQuestion(int articleId, int praiseUp) {
        subscribe2(getModel2(presenterId, CustomerServiceModel.class).praiseQuestion(articleId, praiseUp), new BaseYJSubscriber<BaseResponse>() {
            @Override
            public void doNext(BaseResponse resultResponse) {
                CustomerServiceContract.QuestionPraiseView searchView = getView(20006,
                    CustomerServiceContract.QuestionPraiseView.class);
                searchView.onPraiseResult(resultResponse);
            }

            @Override
            public void doNextError(int code, String msg) {
                // Same toast fallback as searchQuestions: the server text if present, otherwise
                // network_failure.
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showGlobalToastMessage(msg);
                } else {
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.network_failure);
                }
            }
        });
    }

    @Override
    public void fetchFavorites(int type, final int cartCount) {
        // type is passed to the model as the page number, while cartCount is never sent and only
        // travels through to the view. It is final so the anonymous subscriber can capture it.
        subscribe2(getModel2(presenterId, CustomerServiceModel.class).fetchFavorites(type), new BaseYJSubscriber<FavoritesListBo>() {
            @Override
            public void doNext(FavoritesListBo favoritesListBo) {
                CustomerServiceContract.HistoryCollectionView collectionView = getView(20008,
                    CustomerServiceContract.HistoryCollectionView.class);
                collectionView.showFavoritesList(favoritesListBo, cartCount);
            }

            @Override
            public void doNextError(int code, String msg) {
                CustomerServiceContract.HistoryCollectionView collectionView = getView(20008,
                    CustomerServiceContract.HistoryCollectionView.class);
                // On failure the list is skipped and only the carried-over count is shown.
                collectionView.showCartCount(cartCount);
            }
        });
    }

    @Override
    public void fetchFootprints(int type, final int cartCount) {
        // Follows the same pattern as fetchFavorites: type becomes the page and cartCount is
        // echoed back.
        subscribe2(getModel2(presenterId, CustomerServiceModel.class).fetchFootprints(type), new BaseYJSubscriber<FootprintListBo>() {
            @Override
            public void doNext(FootprintListBo favoritesListBo) {
                CustomerServiceContract.HistoryCollectionView collectionView = getView(20008,
                    CustomerServiceContract.HistoryCollectionView.class);
                collectionView.showFootprintList(favoritesListBo, cartCount);
            }

            @Override
            public void doNextError(int code, String msg) {
                CustomerServiceContract.HistoryCollectionView collectionView = getView(20008,
                    CustomerServiceContract.HistoryCollectionView.class);
                // A footprint failure hands the carried count to showFavoritesCount.
                collectionView.showFavoritesCount(cartCount);
            }
        });
    }

    @Override
    public void fetchShoppingCart(final int type) {
        // type is not sent to the server; it is only handed back to the view with either the cart
        // data or the error.
        subscribe2(getModel2(presenterId, CustomerServiceModel.class).fetchShoppingCart(), new BaseYJSubscriber<ShoppingCartBo>() {
            @Override
            public void doNext(ShoppingCartBo shoppingCartBo) {
                CustomerServiceContract.HistoryCollectionView collectionView = getView(20008,
                    CustomerServiceContract.HistoryCollectionView.class);
                collectionView.showCartList(shoppingCartBo, type);
            }

            @Override
            public void doNextError(int code, String msg) {
                CustomerServiceContract.HistoryCollectionView collectionView = getView(20008,
                    CustomerServiceContract.HistoryCollectionView.class);
                collectionView.showServiceError(type);
            }
        });
    }

    @Override
    public void fetchEntranceInfo() {
        subscribe2(getModel2(presenterId, CustomerServiceModel.class).fetchEntranceInfo(), new BaseYJSubscriber<CustomerServiceEntranceInfo>() {
            @Override
            public void doNext(CustomerServiceEntranceInfo serviceEntranceInfo) {
                CustomerServiceContract.EntranceInfoView infoView = getView(20001,
                    CustomerServiceContract.EntranceInfoView.class);
                infoView.showEntranceInfo(serviceEntranceInfo);
            }

            @Override
            public void doNextError(int code, String msg) {
                CustomerServiceContract.EntranceInfoView infoView = getView(20001,
                    CustomerServiceContract.EntranceInfoView.class);
                infoView.showEntranceEmpty();
            }
        });
    }

    /**
     * Retries on error with no delay. Starting from retryCount 0, failures raise it to 1, 2, 3 and
     * 4, each followed by a new request, and the failure seen at 4 gives up. That is at most five
     * requests before onContactResult(null).
     */
    @Override
    public void fetchContactService() {
        // Runs again on every retry, but the dialog is only shown when it is not already showing,
        // so one dialog stays up throughout.
        showLoadingDialog();
        subscribe2(getModel2(presenterId, CustomerServiceModel.class).fetchServiceChat(null, 0, 3), new BaseYJSubscriber<BaseResponse>() {
            @Override
            public void doNext(BaseResponse baseResponse) {
                // Resetting here keeps the next call from starting with the count left by earlier
                // failures.
                retryCount = 0;
                dismissLoadingDialog();
                CustomerServiceContract.ContactServiceView serviceView = getView(20005,
                    CustomerServiceContract.ContactServiceView.class);
                serviceView.onContactResult(baseResponse);
            }

            @Override
            public void doNextError(int code, String msg) {
                if (retryCount > 3) {
                    dismissLoadingDialog();
                    retryCount = 0;
                    CustomerServiceContract.ContactServiceView serviceView = getView(20005,
                        CustomerServiceContract.ContactServiceView.class);
                    // A null result tells the view that every attempt failed.
                    serviceView.onContactResult(null);
                    return;
                }
                retryCount++;
                // The recursive call gets a fresh Observable from the model and subscribes again;
                // the dialog stays up meanwhile.
                fetchContactService();
            }
        });
    }

    public final void showLoadingDialog() {
        // The isShowing check keeps retries from calling show on a dialog that is already visible.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final void dismissLoadingDialog() {
        // No isShowing check here, so dismiss is called even when no dialog is visible.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
