/*
 * Turns each settings call into one request to a URL built mostly by the Constants and
 * BaseYJConstants helpers, with the YJApiNetTools singleton doing the work through the emitter.
 * Most methods return a cold Observable that does nothing until subscribed, and each subscription
 * sends the request again. The rest subscribe at once and pass the result to a callback or to a
 * subscriber the caller supplies. The class declares no fields, so its methods need no call order.
 * Only updateShareSwitch acts beyond the request, storing a share flag in AppPreference.
 */
package com.obleto.prirarix.user.activity.setting.model;

import android.app.Activity;
import android.content.Context;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.CapitalPushSwitchBo;
import com.obleto.prirarix.personalized.bo.OfficialRecruitBo;
import com.obleto.prirarix.personalized.bo.SettingActivateEntranceBo;
import com.obleto.prirarix.personalized.bo.SettingCheckResponse;
import com.obleto.prirarix.personalized.bo.ShowSwitchButtonBo;
import com.obleto.prirarix.personalized.bo.WithoutCodePayServerBo;
import com.obleto.prirarix.personalized.bo.YjMapBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.prirarix.user.activity.entitys.LogoutSwitchBo;
import com.obleto.prirarix.user.activity.entitys.LogoutUserDetailsBo;
import com.obleto.prirarix.user.activity.entitys.RefundEntranceBo;
import com.obleto.prirarix.user.activity.entitys.WechatCopywritingBo;
import com.obleto.prirarix.user.activity.setting.SettingEntryBo;
import com.obleto.prirarix.user.comm.Constants;
import com.obleto.prirarix.vipperson.bo.VipNewShopInfoEntity;
import com.obleto.prirarix.vipperson.bo.VipNewUserInfoEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the network requests for the settings screens. Methods that return an Observable send a
 * GET only when subscribed and set no scheduler, so the caller picks the threads. The void methods
 * subscribe themselves on Schedulers.io() and deliver results on the Android main thread.
 */
public class SettingModel extends BaseYJModel {

	/**
	 * Sends the share-switch request for type at once. callback may be null, and each use of it is
	 * checked first.
	 */
	public void loadBaseData(int type, final LoadCallback2<BaseDataBo> callback) {
		String url = Constants.setShareSwitchUrl(type);

		Observable.create((ObservableOnSubscribe<BaseDataBo>)
				emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo.class))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseYJSubscriber<BaseDataBo>() {
					@Override
					public void doNextError(int code, String msg) {
						if (callback != null) {
							callback.onStart();
						}
					}

					@Override
					public void doNext(BaseDataBo data) {
						if (callback != null) {
							callback.onSuccess(data);
						}
					}
				});
	}

	/**
	 * The URL is built when this method runs, not at subscription, so type is fixed from then on,
	 * and every subscriber sends the same URL.
	 */
	public Observable<BaseYJBo> requestBaseBo(final int type) {
		String url = Constants.getSetVipToShopSwitchUrl(type);
		return Observable.create(
				emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class));
	}

	/**
	 * cert and pwd go to the URL builder unchanged. The chain runs at once on the io scheduler,
	 * and baseYJSubscriber gets the BaseYJBo or the error on the main thread.
	 */
	public void subscribeBaseBo(String cert, String pwd, BaseYJSubscriber baseYJSubscriber) {
		String url = Constants.getWeixinUnbindingUrl(cert, pwd);
		Observable.create((ObservableOnSubscribe<BaseYJBo>) emitter ->
				YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(baseYJSubscriber);
	}

	public Observable<BaseYJBo> requestBaseBoByIndex(final int index) {
		String url = Constants.getUpdateUserAssetsPushSwitchUrl(index);
		return Observable.create(
				emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class));
	}

	public Observable<BaseYJBo> requestBaseBoByFlag(final boolean isOpen) {
		String url = Constants.getUpdateLogisticsAssistantSwitchUrl(isOpen);
		return Observable.create(emitter -> YJApiNetTools
				.getInstance().getAsync(url, emitter, BaseYJBo.class));
	}

	public Observable<BaseYJBo> requestBaseBoByPair(final int p, final int m) {
		// The device id is generated once, when this method runs, and is put into the URL with p
		// and m, so every subscription to this Observable sends the same id.
		String url = Constants.getUpdateSecretFreePaySettingUrl(YJUniconDeviceID.generateUniqueDeviceId(), p, m);
		return Observable.create(
				emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class));
	}

	public Observable<BaseYJBo> requestBaseBoByText(final String time) {
		// As with requestBaseBoByPair, the device id and time are fixed into the URL when this
		// method runs.
		String url = Constants.getVerifyUserPayPwdUrl(YJUniconDeviceID.generateUniqueDeviceId(), time);
		return Observable.create(emitter ->
				YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class));
	}

	public Observable<BaseYJBo> requestBaseBoByCode(final int code) {
		String url = Constants.getCheckCancelUserUrl(code);
		return Observable.create(
				emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class));
	}

	public Observable<ShowSwitchButtonBo> fetchShowSwitchButton() {
		// This is the only URL in this class passed through appendAppCont; the other builders'
		// URLs are sent as returned.
		final String url = BaseYJConstants.appendAppCont(Constants.getCheckShowSwitchButtonUrl());
		return Observable.create(emitter -> YJApiNetTools.getInstance()
				.getAsync(url, emitter, ShowSwitchButtonBo.class));
	}

	/**
	 * @param url 请求URL
	 */
	public Observable<String> requestStringResult(final String url) {
		// getRawAsync delivers the response body as a String, not a parsed object, and url is sent
		// exactly as the caller gives it.
		return Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) {
				YJApiNetTools.getInstance().getRawAsync(url, emitter);
			}
		});
	}

	public Observable<WechatCopywritingBo> fetchWechatCopywriting(final int type) {
		String url = Constants.getWeixinCheckUrl(type);
		return Observable.create(emitter -> YJApiNetTools.getInstance().getAsync(url, emitter,
				WechatCopywritingBo.class));
	}

	/**
	 * activity and callback must both be non-null. Errors show a toast through activity, and
	 * success calls callback without a null check.
	 */
	public void checkSettings(Activity activity, final LoadCallback2<SettingCheckResponse> callback) {
		String url = BaseYJConstants.bindStatusUrl();
		Observable.create((ObservableOnSubscribe<SettingCheckResponse>)
				emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, SettingCheckResponse.class))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseYJSubscriber<SettingCheckResponse>() {
					@Override
					public void doNextError(int code, final String msg) {
						// A failure with an empty message shows nothing, so the caller gets no
						// signal at all.
						if (EmptyUtils.isEmpty(msg)) {
							return;
						}
						// The subscriber already observes on the main thread, and runOnUiThread
						// runs the action at once when it is called from that thread.
						activity.runOnUiThread(() -> CommonTools.showToastNow(activity, msg));
					}

					@Override
					public void doNext(SettingCheckResponse data) {
						callback.onSuccess(data);
					}
				});
	}

	public Observable<LogoutUserDetailsBo> fetchLogoutUserDetails() {
		String url = Constants.getCancelUserDetailsUrl();
		return Observable.create(emitter -> YJApiNetTools.getInstance().getAsync(url, emitter,
				LogoutUserDetailsBo.class));
	}

	public Observable<VipNewUserInfoEntity> fetchVipUserInfo() {
		String url = BaseYJConstants.currentConsumerUrl();
		return Observable.create(emitter -> YJApiNetTools.getInstance().getAsync(url, emitter,
				VipNewUserInfoEntity.class));
	}

	/**
	 * Like the other no-argument fetchers, this builds its URL when called and sends it on each
	 * subscription.
	 */
	public Observable<SettingEntryBo> fetchSettingEntry() {
		String url =  Constants.getSettingEntryUrl();
		return Observable.create(emitter -> YJApiNetTools.getInstance().getAsync(url, emitter,
				SettingEntryBo.class));
	}

	public Observable<OfficialRecruitBo> fetchOfficialRecruit() {
		String url = Constants.getIsOfficialRecruitUrl();
		return Observable.create(emitter -> YJApiNetTools.getInstance().getAsync(url, emitter,
				OfficialRecruitBo.class));
	}

	public Observable<VipNewShopInfoEntity> fetchVipShopInfo() {
		String url = BaseYJConstants.recommendShopUrl();
		return Observable.create(emitter -> YJApiNetTools.getInstance().getAsync(url, emitter,
				VipNewShopInfoEntity.class));
	}

	public Observable<RefundEntranceBo> fetchRefundEntrance() {
		String url = Constants.getRefundEnterUrl();
		return Observable.create(emitter ->
				YJApiNetTools.getInstance().getAsync(url, emitter, RefundEntranceBo.class));
	}

	public Observable<SettingActivateEntranceBo> fetchActivateEntrance() {
		final String url = Constants.getSettingActivateEntranceUrl();
		return Observable.create(
				emitter ->
						YJApiNetTools.getInstance().getAsync(url, emitter, SettingActivateEntranceBo.class));
	}

	public Observable<LogoutSwitchBo> fetchLogoutSwitch() {
		String url = Constants.getSetupSwitchUrl();
		return Observable.create(emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, LogoutSwitchBo.class));
	}

	/**
	 * Fetches the share config as a raw string and stores a share flag of 0 or 1. The chain is
	 * composed with RxLife.bindOnDestroyByContext(context) after the switch to the main thread.
	 */
	public void updateShareSwitch(Context context) {
		String url = Constants.getShareSwitchUrl();
		Observable.create((ObservableOnSubscribe<String>)(emitter ->
				YJApiNetTools.getInstance().getStringAsync(url, emitter)))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(RxLife.bindOnDestroyByContext(context))
				.subscribe(new BaseJsonSubscriber<String>() {

					// On failure nothing is written, so the stored share switch keeps its earlier
					// value.
					@Override
					public void doNextError(int errorCode, String msg) {
						//REQUEST FAILED
					}

					@Override
					public void doNext(JSONObject object) {
						// A null body writes nothing.
						if (object == null) {
							return;
						}
						// Starts at 0, so a data object without shareSwitch, or a JSONException
						// while reading it, stores 0.
						int newShareSwitch = 0;
						// The preference is written only when the body has a data key. Without it
						// the old value stays.
						if (object.has("data")) {
							try {
								JSONObject dataObj = object.getJSONObject("data");
								if (dataObj != null && dataObj.has("shareSwitch")) {
									newShareSwitch = dataObj.getInt("shareSwitch");
								}
							} catch (JSONException e) {
								// Execution continues to the write after the exception, so a
								// failed read is stored as 0, not skipped.
								e.printStackTrace();
							}
							// 非 0 的开关值统一保存为 1
							AppPreference.getInstance().setShareSwitch(newShareSwitch == 0 ? 0:1);
						}
					}
				});
	}

	/**
	 * Sends the same request as updateShareSwitch but stores nothing and sets no lifetime binding.
	 * The caller's subscriber decides what to do with the JSON.
	 */
	public void requestShareConfig(BaseJsonSubscriber baseJsonSubscriber) {
		String url = Constants.getShareSwitchUrl();

		Observable.create((ObservableOnSubscribe<String>)(emitter ->
				YJApiNetTools.getInstance().getStringAsync(url, emitter)))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(baseJsonSubscriber);
	}

	public Observable<YjMapBo> fetchYjMap() {
		final String url = Constants.getTailBankNoAndH5Url();
		return Observable.create(
				emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, YjMapBo.class));
	}

	/**
	 * 免密支付
	 */
	public Observable<WithoutCodePayServerBo> fetchWithoutCodePayServer() {
		// The device id is taken when the method runs, so the Observable keeps one id for all of
		// its subscriptions.
		String url = Constants.getSecretFreePaySettingUrl(YJUniconDeviceID.generateUniqueDeviceId());
		return Observable.create(emitter -> YJApiNetTools.getInstance().getAsync(url, emitter,
				WithoutCodePayServerBo.class));
	}

	public Observable<BaseYJBo> fetchBaseBoByNumber(int number) {
		// number goes only into the URL, and the response is parsed as a plain BaseYJBo.
		String url = Constants.getOperateUserSwitchUrl(number);
		return Observable.create(emitter -> YJApiNetTools.getInstance().getAsync(url, emitter,
				BaseYJBo.class));
	}

	/**
	 * 资金推送开关
	 */
	public Observable<CapitalPushSwitchBo> fetchCapitalPushSwitch() {
		// Builds the URL for the CapitalPushSwitchBo read. The matching update is
		// requestBaseBoByIndex.
		String url = Constants.getUserAssetsPushSwitchUrl();
		return Observable.create(emitter -> YJApiNetTools.getInstance().getAsync(url, emitter,
				CapitalPushSwitchBo.class));
	}

	public Observable<BaseYJBo> requestBaseBoForActivity(Activity activity, int status) {
		// Only status goes into the URL, and the response is parsed as a plain BaseYJBo.
		String url = Constants.getMonitoringImageSizeToggleUrl(status);
		return Observable.create(emitter -> YJApiNetTools.getInstance().getAsync(url, emitter,
				BaseYJBo.class));
	}



}
