/*
 * Groups the view callbacks and the abstract presenter for the customer-service screens. Each
 * nested view interface extends BaseYJView and receives one kind of result: service info, search
 * or category results, question detail, contact or praise responses, history counts and lists, or
 * entrance info. Most are paired with an error or empty callback. CustomerServicePresenter
 * declares the matching fetch methods, which a subclass implements and reports back through these
 * views.
 */
package com.obleto.prirarix.order.activity.service.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.order.entity.CustomerServiceEntranceInfo;
import com.obleto.prirarix.order.entity.CustomerServiceResponse;
import com.obleto.prirarix.order.entity.FavoritesListBo;
import com.obleto.prirarix.order.entity.FootprintListBo;
import com.obleto.prirarix.order.entity.QuestionDetailBo;
import com.obleto.prirarix.order.entity.SearchResultResponse;
import com.obleto.prirarix.order.entity.ShoppingCartBo;

public interface CustomerServiceContract {
    interface CustomerServiceView extends BaseYJView {
        /**
         * 显示客服信息
         *
         * @param response 客服信息
         */
        void showServiceInfo(CustomerServiceResponse response);

        void showServiceError();
    }

    /**
     * Search has only a result callback, with no empty or error variant, unlike the category view.
     */
    interface SearchView extends BaseYJView {
        void showSearchResults(SearchResultResponse resultResponse);
    }

    interface CategoryListView extends BaseYJView {
        void showCategoryResults(SearchResultResponse resultResponse);

        void showCategoryEmpty();
    }

    interface QuestionDetailView extends BaseYJView {
        void showQuestionDetail(QuestionDetailBo questionDetailBo);

        void showQuestionError();
    }

    interface ContactServiceView extends BaseYJView {
        void onContactResult(BaseResponse response);
    }

    interface QuestionPraiseView extends BaseYJView {
        void onPraiseResult(BaseResponse response);
    }

    /**
     * Declares no methods of its own; it only marks a view as a BaseYJView for this contract.
     */
    interface SetUserCurrentUiView extends BaseYJView {

    }

    /**
     * The list and error callbacks carry an int position alongside the result, while the count
     * callbacks carry only the count.
     */
    interface HistoryCollectionView extends BaseYJView {
        void showCartCount(int count);

        void showCartList(ShoppingCartBo result,int position);

        void showFavoritesCount(int count);

        void showFavoritesList(FavoritesListBo result,int position);

        void showFootprintCount(int count);

        void showFootprintList(FootprintListBo result,int position);

        void showServiceError(int position);
    }
    interface EntranceInfoView extends BaseYJView {

        void showEntranceInfo(CustomerServiceEntranceInfo customerServiceEntranceInfo);

        void showEntranceEmpty();
    }

    /**
     * Empty interface with no members.
     */
    interface Action{

    }
    /**
     * The customer-service requests; each result goes to the view registered for it.
     */
    abstract class CustomerServicePresenter extends BasePresenter {
        /**
         * Passes context and type straight to BasePresenter, which decides what type selects.
         */
        public CustomerServicePresenter(Context context, int type) {
            super(context, type);
        }

        public abstract void fetchCustomerService();

        public abstract void searchQuestions(int pageSize, String question);

        public abstract void fetchQuestionDetail(int articleId, String question);

        public abstract void searchCategory(String categoryId, int pageSize);

        public abstract void praiseQuestion(int articleId, int praiseUp);

        public abstract void fetchFavorites(int type, int cartCount);

        public abstract void fetchFootprints(int type, int cartCount);

        public abstract void fetchShoppingCart(int type);

        public abstract void fetchEntranceInfo();

        public abstract void fetchContactService();
    }
}
