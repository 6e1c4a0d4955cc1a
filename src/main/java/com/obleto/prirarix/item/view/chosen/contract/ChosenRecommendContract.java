/*
 * Declares the callbacks a chosen-recommendation view receives from its presenter: an error report
 * carrying a numeric flag, code and message, plus results for the first item page, further pages,
 * label rules and member data.
 */
package com.obleto.prirarix.item.view.chosen.contract;

import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.bo.MemberAnalysis;
import com.obleto.prirarix.item.bo.ShopItems;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

public interface ChosenRecommendContract {
    public interface IBaseView extends BaseYJView {
        void onRequestError(int typeFlags, int code,String message);
    }

    public interface IRequestCallback extends IBaseView {
        void onItemsLoaded(ShopItems info);

        void onMoreItemsLoaded(ShopItems info);

        void applyMarkAnalysis(MarkAnalysis bo);

        void showMemberTitle(MemberAnalysis bo);
    }
}
