/*
 * Groups the view contracts that presenters deliver results to, each extending BaseYJView, plus
 * AbstractPresenter, a BasePresenter subclass. ClassifyPresenter uses two of them: IHostView for
 * host words and IClassView for category, ad and brand data. Several members declare no methods
 * and add nothing to the type they extend.
 */
package com.obleto.prirarix.item.protocol.interfaces;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.bo.AllBrandBo;
import com.obleto.prirarix.item.bo.AllCategoryLevelBo;
import com.obleto.prirarix.item.bo.BrandItemBo;
import com.obleto.prirarix.item.bo.BrandsBo;
import com.obleto.prirarix.item.bo.CategoryAddBrandBo;
import com.obleto.prirarix.item.bo.ClassifyItemBo;
import com.obleto.prirarix.item.bo.HostBo;
import com.obleto.prirarix.item.model.entitys.CategoryAdInfo;
import com.obleto.prirarix.item.model.entitys.CommunityRecommendBo;
import com.obleto.prirarix.item.model.entitys.CommunityRecommendListBo;
import com.obleto.prirarix.item.model.entitys.RecommendHeadBo;
import com.obleto.prirarix.item.model.entitys.SearchRpBo;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

public interface ClassContract {

    interface ClassAction {

    }

  /**
   * Its single showError receives failures from all four of ClassifyPresenter's fetchData loads;
   * showCategoryAddBrands also carries the categoryId that was requested.
   */
  interface IClassView extends BaseYJView {
    void showAllCategoryLevels(AllCategoryLevelBo allCategoryLevelBo);
    void showCategoryAd(CategoryAdInfo categoryAdInfo);
    void showCategoryAddBrands(int categoryId, CategoryAddBrandBo categoryAddBrandBo);
    void showAllBrands(AllBrandBo allBrandBo);
    void showError(int code, String msg);
  }

  /**
   * Host failures arrive at showHostError here, not at IClassView's shared showError.
   */
  interface IHostView extends BaseYJView {
    void showHost(HostBo bo);
    void showHostError(int code, String msg);
  }

  interface IAllItemsView extends BaseYJView{

  }

  interface IAllItemsViewTwo extends IAllItemsView{

    }

  interface IAllBrndView extends BaseYJView{

  }

    /**
     * The error callback here is named onError, not showError as in the other views.
     */
    interface IClassifyItemView extends BaseYJView{
        void showClassifyItems(ClassifyItemBo classifyItemInfo);
        void onError(int code, String msg);
    }


  /**
   * Has two error callbacks, showError and showBrandError; showBrandItem also takes a title string
   * alongside the item.
   */
  interface IBrandsView extends BaseYJView{

        void showError(int code, String msg);

        void showBrands(BrandsBo brandsBo);

        void showBrandItem(BrandItemBo brandItem, String title);

        void showBrandError(int code, String msg);
    }

  interface IShopItemView extends BaseYJView{

  }

  interface MarkFlagView extends BaseYJView {
        void showMarkFlag(@NonNull MarkAnalysis markAnalysis);
    }

  /**
   * Only forwards context and presenterId to BasePresenter and declares nothing else;
   * ClassifyPresenter extends BasePresenter directly, not this class.
   */
  abstract class AbstractPresenter extends BasePresenter {
        public AbstractPresenter(Context context, int presenterId) {
            super(context, presenterId);
        }
    }

  /**
   * Both result callbacks require a non-null SearchRpBo.
   */
  interface ISearchRpView extends BaseYJView{
        void showSearchEmpty();

        void showSearchResult(@NonNull SearchRpBo obj);

        void hideSearchLoading();

        void appendSearchResult(@NonNull SearchRpBo obj);
    }

  /**
   * Every callback that takes data requires a non-null argument.
   */
  interface IFaddsihView extends BaseYJView{
        void onCommunityEmpty();

        void showCommunityRecommend(@NonNull CommunityRecommendBo head);

        void hideRecommendLoading();

        void showRecommendHead(@NonNull RecommendHeadBo head);

        void showCommunityList(@NonNull CommunityRecommendListBo list);

        void onRefreshComplete();
    }

  interface IRestoreView extends BaseYJView{

    }

}
