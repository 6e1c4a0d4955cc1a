/*
 * Declares the presenter base and the view callback interfaces for the tomorrow screen. Each view
 * interface is a set of methods that hand a loaded data object, a count or a state to a UI
 * component. Some interfaces extend BaseYJView directly, while others extend IBaseYJView, which
 * adds showErrorMessage, so only those must also handle error reports. Several interfaces declare
 * no methods and only tag a view with a type. No state is held; the interfaces only fix method
 * signatures.
 */
package com.obleto.prirarix.item.view.tomorrow.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.bo.BillingBo;
import com.obleto.prirarix.item.bo.CategoryResponse;
import com.obleto.prirarix.item.bo.ChannelPitPositionBo;
import com.obleto.prirarix.item.bo.NewPeopleBo;
import com.obleto.prirarix.item.bo.NewPeopleValidResponse;
import com.obleto.prirarix.item.bo.TimeActivityResponse;
import com.obleto.prirarix.item.bo.TodayHotStyleBo;
import com.obleto.prirarix.item.bo.TomorrowBo;
import com.obleto.prirarix.item.bo.main.ActivityTimesListRespose;
import com.obleto.prirarix.item.bo.main.HomeModuleBo;
import com.obleto.prirarix.item.bo.main.SkinInfoBo;
import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo;
import com.obleto.prirarix.personalized.bo.BannerManageResponse;
import com.obleto.prirarix.personalized.bo.HontZoneBo;
import com.obleto.prirarix.personalized.bo.ItemBubbling;
import com.obleto.prirarix.personalized.bo.NewBornEnterConfigBo;
import com.obleto.prirarix.personalized.bo.SessionShareBo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.vipperson.bo.Vip2ShopTipBo;

import java.util.List;

public interface TomorrowContract {

	/**
	 * Adds no behaviour; it forwards the context and type unchanged to BasePresenter so that
	 * tomorrow presenters share one base type.
	 */
	abstract class AbstractTomorrowPresenter extends BasePresenter {
		public AbstractTomorrowPresenter(Context context, int type) {
			super(context, type);
		}
	}

	interface TomrrowAction {

	}

	interface MarkFlagView extends BaseYJView {
		void showMarkFlags(@NonNull MarkAnalysis analysis, int type);
	}

	interface IHomeRecruitUrlView extends BaseYJView {
		void showRecruitUrl(String state);

		void showRecruitTip(Vip2ShopTipBo.DataBean tipBean);
	}

	/**
	 * Has no methods of its own, so an implementer needs only showErrorMessage from IBaseYJView
	 * plus whatever BaseYJView requires.
	 */
	interface IModuleMallTabView extends IBaseYJView {

	}

	interface IModuleView extends IBaseYJView {

		void showNewPeople(NewPeopleBo module);

		void showBilling(BillingBo module);

		void showHomeModule(HomeModuleBo module);

		void showModuleActivityCta(NewActivityCTABo bo);

		/************************************** 模块 *******************************/
		void showModuleHotZone(HontZoneBo hontZoneBo);

		/**
		 * module is marked non-null, so implementers need not check it for null; type and position
		 * arrive as plain ints.
		 */
		void showSessionShare(int type, @NonNull SessionShareBo module, int position);

		void showTodayHotStyle(TodayHotStyleBo hotStyleBo);

	}

	interface IModuleTimeAxisViw extends IBaseYJView {

		void showEmptyState();

		void showBubbling(int type, List<ItemBubbling> list);

		void showTimeAxis(@NonNull TimeActivityResponse response, long lastTm);

		void showActivityTimes(@NonNull ActivityTimesListRespose response);

	}

	interface IActivityTimesView extends IBaseYJView {

		void showHotZone(HontZoneBo responses);

		void showNewBornEnter(NewBornEnterConfigBo bean);

		void showActivityCta(NewActivityCTABo activityCTABo);

		void showBanners(BannerManageResponse banners);

		void showChannelPitPosition(ChannelPitPositionBo channelPitPositionBo);

		void showHotZoneList(HontZoneBo hotZoneBo);

	}

	interface IModuleTimesBizView extends IBaseYJView {

		void showTimesBiz(int type, @NonNull List<TimesBizInfo> bizs);
	}


	interface IModuleTimesBizHotFruitView extends IBaseYJView {

		void showRecruitTip(@NonNull HontZoneBo.DataBean module);
	}

	interface ChannelPitPositionView extends BaseYJView {

	}

	interface IBizView extends BaseYJView {
		void showBizList(int type, @NonNull List<TimesBizInfo> bizs);

		void showBizCount(int type);
	}

	interface ITomrrowView extends BaseYJView {

		void showTomorrow(@NonNull TomorrowBo module);

		void hideLoading();
	}

	interface ITlangDataView extends BaseYJView {

	}

	/**
	 * Declared after the interfaces that extend it, which Java allows because member types can be
	 * referenced anywhere in the enclosing interface. Every interface extending it inherits the
	 * error callback.
	 */
	interface IBaseYJView extends BaseYJView {

		/**
		 * Reports a failure as three separate values, a message type, an HTTP code and a text,
		 * rather than as one exception object.
		 */
		void showErrorMessage(int msgType, int httpCode, String message);
	}

	/**
	 * Pairs showCategories, which receives a non-null CategoryResponse, with refreshCategories,
	 * which takes no arguments.
	 */
	interface ITTomorrowCategoryView extends BaseYJView{
		void showCategories(@NonNull CategoryResponse resp);
		void refreshCategories();
	}

	interface ITomrrowViewActivity extends BaseYJView {

		void showTimeActivity(@NonNull TimeActivityResponse response);
		void showActivityPage();

	}

	interface ITomrrowFeedFlagView extends BaseYJView {
	}

	interface ITomrrowFlagView extends BaseYJView {

	}
	
	interface ISkinView extends IBaseYJView{
		void showSkin(SkinInfoBo bo);
	}

	interface IServiceTimeView extends BaseYJView{
		void showServiceTime(int time, long code);
	}

	/**
	 * Receives the nested NewerIndexCouponDto rather than the whole NewPeopleValidResponse, and
	 * inherits the error callback through IBaseYJView.
	 */
	interface INewPeopleValidExpireView extends IBaseYJView{
		void showNewerCoupon(NewPeopleValidResponse.NewerIndexCouponDto newerIndexCoupon);
	}

}
