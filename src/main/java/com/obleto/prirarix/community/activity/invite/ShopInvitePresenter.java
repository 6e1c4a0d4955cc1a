/*
 * Fetches invite-screen data through ShopInviteMode and routes each result to a view interface.
 * Each load method takes an Observable from the model and hands it to subscribe2 with a
 * BaseYJSubscriber. Its doNext forwards the value to the view, and its onError and doNextError
 * both call one failure callback, so a thrown error and a server error code look the same to the
 * view and the code and message are dropped. The view is looked up again by presenterId on every
 * callback and cast there. The object registered under that id must therefore implement
 * NewShopInviteView for shops, day-sign and goods, and ISecretBooksView for labels, or the cast
 * throws ClassCastException.
 */
package com.obleto.prirarix.community.activity.invite;

import android.content.Context;

import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.community.entitys.InviteShopBo;
import com.obleto.prirarix.community.entitys.RecruitGoodsListBo;
import com.obleto.prirarix.personalized.bo.DaySignShakeBo;
import com.obleto.prirarix.personalized.bo.RecruitInviteLabelBo;

import io.reactivex.rxjava3.core.Observable;

/**
 * Presenter for the invite screens. Each load fetches through the ShopInviteMode registered under
 * presenterId, then casts getView(presenterId, ...) to the interface that callback needs.
 */
public class ShopInvitePresenter extends ShopInviteContract.AbstractShopInvitePresenter {

	/**
	 * Registers the model under id. Every load method looks it up with getModel2(presenterId, ...),
	 * so this must happen before any load runs.
	 */
	public ShopInvitePresenter(Context context, int id ) {
		super ( context, id );
		putModel ( id, new ShopInviteMode() );
	}

	@Override
	public void loadInviteShop(boolean isShow, LoadingDialog dialog) {
		// The dialog is shown only when isShow is true and a dialog was passed; in either other
		// case the fetch still runs, just without it.
		if (dialog != null && isShow) {
			dialog.show();
		}
		subscribeInviteShop(getModel2(presenterId, ShopInviteMode.class).fetchInviteShops());
	}

	/**
	 * Public and final and taking any Observable, so a caller can push another source through the
	 * same NewShopInviteView routing; loadInviteShop feeds it the model's fetchInviteShops.
	 */
	public final void subscribeInviteShop(Observable<InviteShopBo> observer) {
		subscribe2(observer, new BaseYJSubscriber<InviteShopBo>() {

			@Override
			public void onError(Throwable e) {
				ShopInviteContract.NewShopInviteView view = (ShopInviteContract.NewShopInviteView) getView(presenterId, ShopInviteContract.NewShopInviteView.class);
				view.onNewShopError();
			}

			@Override
			public void doNext(InviteShopBo value) {
				ShopInviteContract.NewShopInviteView view = (ShopInviteContract.NewShopInviteView) getView(presenterId, ShopInviteContract.NewShopInviteView.class);
				view.onInviteShopLoaded(value);
			}

			@Override
			public void doNextError(int code, String errorMessage) {
				ShopInviteContract.NewShopInviteView view = (ShopInviteContract.NewShopInviteView) getView(presenterId, ShopInviteContract.NewShopInviteView.class);
				view.onNewShopError();
			}
		});
	}

	@Override
	public void loadInviteLabels() {
		// Unlike the other loads, this result goes to ISecretBooksView, and both failure paths ask
		// it to retryLoad rather than report an error.
		subscribe2(getModel2(presenterId, ShopInviteMode.class).fetchInviteLabels(), new BaseYJSubscriber<RecruitInviteLabelBo>() {

			@Override
			public void onError(Throwable e) {
				ShopInviteContract.ISecretBooksView view = (ShopInviteContract.ISecretBooksView) getView(presenterId, ShopInviteContract.ISecretBooksView.class);
				view.retryLoad();
			}

			@Override
			public void doNext(RecruitInviteLabelBo value) {
				ShopInviteContract.ISecretBooksView view = (ShopInviteContract.ISecretBooksView) getView(presenterId, ShopInviteContract.ISecretBooksView.class);
				view.onLabelsLoaded(value);
			}

			@Override
			public void doNextError(int code, String errorMessage) {
				ShopInviteContract.ISecretBooksView view = (ShopInviteContract.ISecretBooksView) getView(presenterId, ShopInviteContract.ISecretBooksView.class);
				view.retryLoad();
			}
		});
	}

	@Override
	public void loadDaySignShake() {
		subscribeDaySignShake ( getModel2(presenterId, ShopInviteMode.class).fetchDaySignShake());
	}

	/**
	 * Both failure paths call onLoadStart, the same callback whichever way the request failed;
	 * only doNext passes the DaySignShakeBo on.
	 */
	public final void subscribeDaySignShake(Observable<DaySignShakeBo> observer) {
		subscribe2(observer, new BaseYJSubscriber<DaySignShakeBo>() {
			@Override
			public void onError(Throwable e) {
				ShopInviteContract.NewShopInviteView view = (ShopInviteContract.NewShopInviteView) getView(presenterId, ShopInviteContract.NewShopInviteView.class);
				view.onLoadStart();
			}

			@Override
			public void doNext(DaySignShakeBo value) {
				ShopInviteContract.NewShopInviteView view = (ShopInviteContract.NewShopInviteView) getView(presenterId, ShopInviteContract.NewShopInviteView.class);
				view.onDaySignLoaded(value);
			}

			@Override
			public void doNextError(int code, String errorMessage) {
				ShopInviteContract.NewShopInviteView view = (ShopInviteContract.NewShopInviteView) getView(presenterId, ShopInviteContract.NewShopInviteView.class);
				view.onLoadStart();
			}
		});
	}

	@Override
	public void loadRecruitGoodsList(int pageNow, int pageSize) {
		// pageNow and pageSize go to the model unchanged with no range check here; for example,
		// page 2 with size 20 is requested exactly as given.
		subscribe2(getModel2(presenterId, ShopInviteMode.class).fetchRecruitGoodsList(pageNow, pageSize), new BaseYJSubscriber<RecruitGoodsListBo>() {
			@Override
			public void onError(Throwable e) {
				ShopInviteContract.NewShopInviteView view = (ShopInviteContract.NewShopInviteView) getView(presenterId, ShopInviteContract.NewShopInviteView.class);
				// A failed page reaches the view only as onGoodsListEmpty, with no code or
				// message.
				view.onGoodsListEmpty ();
			}

			@Override
			public void doNext(RecruitGoodsListBo value) {
				ShopInviteContract.NewShopInviteView view = (ShopInviteContract.NewShopInviteView) getView(presenterId, ShopInviteContract.NewShopInviteView.class);
				view.onGoodsListLoaded(value);
			}

			@Override
			public void doNextError(int code, String errorMessage) {
				ShopInviteContract.NewShopInviteView view = (ShopInviteContract.NewShopInviteView) getView(presenterId, ShopInviteContract.NewShopInviteView.class);
				view.onGoodsListEmpty ();
			}
		});
	}
}
