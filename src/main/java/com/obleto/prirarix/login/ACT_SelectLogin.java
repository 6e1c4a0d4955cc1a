/*
 * Runs a login choice screen whose buttons start WeChat, phone-number or account login, each gated
 * by an agreement toggle built into a clickable agreement text. initView styles the screen,
 * registers an ObletoLoginPresenter under id 5001 and adapts the header to the launch "fromType".
 * The presenter calls back into onOneKeyLogin, onOneKeyLoginError and onVipToSeasonSwitch. One-key
 * results either save login info or forward to registration, carrying the shared command,
 * commandBo, resolveFailed and vipToSeasonSwitch fields along. onResume finishes a pending WeChat
 * binding and keeps requesting the switch value until one is stored.
 */
package com.obleto.prirarix.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.login.comm.WelcomeLinkView;
import com.obleto.prirarix.login.net.ObletoLoginContract;
import com.obleto.prirarix.login.net.ObletoLoginPresenter;
import com.obleto.prirarix.login.utils.MultiChannelLoginUtil;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.OneTouchLoginResultBo;
import com.obleto.prirarix.personalized.bo.RegisterTransferBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.bo.ObleToCommandBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;
import com.obleto.prirarix.personalized.comm.login.LoginReopenHelper;
import com.obleto.prirarix.personalized.impl.ILoginConstant;
import com.obleto.prirarix.personalized.intercept.LoginFilterUtils;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.DeviceIDReportUtils;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.ToastUtils;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.report.monitor.service.MonitorService;
import com.obleto.xaop.annotation.Interval;

import io.reactivex.rxjava3.functions.Action;

import java.util.Map;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Registered under this router path; implementing the presenter's view contracts lets the
 * presenter call back into this screen.
 */
@Route(path = "/yunjilogin/select_login")
public class ACT_SelectLogin extends BaseActivity implements ILoginConstant, ObletoLoginContract.IOneKeyView, ObletoLoginContract.IObleToCommandView, ObletoLoginContract.IVipToSeasonSwitchView {

	@BindView(R2.id.iv_login_close_btn)
	ImageView ivCloseBtn;

	@BindView(R2.id.tv_login_title_jump)
	TextView tvJumpBtn;

	@BindView(R2.id.flWxLogin)
	View mWechatLogin;

	@BindView(R2.id.flPhoneLogin)
	View mPhoneLogin;

	@BindView(R2.id.ivAccountLogin)
	ImageView mIvAccountLogin;

	@BindView(R2.id.tv_login_agreement)
	TextView mTvAgreement;

	/**
	 * Forwarded unchanged into the register transfer record, the registration launch and phone
	 * input.
	 */
	public String command;
	/**
	 * When true, a code 5900 one-key result stops at a retry toast instead of opening
	 * registration; also handed to phone input.
	 */
	public boolean resolveFailed = false;
	/**
	 * Blocks repeated WeChat taps; onResume clears it, so the button works again once the screen
	 * returns to the foreground.
	 */
	public boolean wechatLoginInProgress = false;
	/**
	 * Starts at 3; onResume stops requesting a new value once it is 1 or 4, or once vipSwitchSet
	 * is true.
	 */
	public int vipToSeasonSwitch = 3;
	public boolean vipSwitchSet = false;
	public ObletoLoginPresenter presenter;
	public Pattern accountPattern = Pattern.compile("^.+[A-Za-z0-9]+.");
	public Pattern whitespacePattern = Pattern.compile("\\s*|\t|\r|\n");
	public LoadingDialog loadingDialog;
	public long lastBackPressTime;
	/**
	 * Read from the "fromType" intent extra, defaulting to 0; it chooses the header buttons and
	 * how back presses behave.
	 */
	public int fromType = 0;

	public ObleToCommandBo commandBo;

	/**
	 * Starts false on every creation of the screen; each toggle writes the new value to the
	 * "protocol_record_flag" preference.
	 */
	public boolean protocolAgreed = false;

	/**
	 * Set by a link span's onClick, which runs before the TextView's own click listener, so the
	 * listener can tell a link tap from a tap elsewhere.
	 */
	public boolean spanClicked = false;

	/**
	 * The same id is used to add, fetch and attach the presenter; a mismatch would return a
	 * different or absent presenter.
	 */
	public final void initPresenter(int presenterId) {
		addPresenter(presenterId, new ObletoLoginPresenter(this, presenterId));
		presenter = getPresenter(presenterId, ObletoLoginPresenter.class);
		presenter.putView(presenterId, this);
	}

	/**
	 * Example: fromType 2 hides the jump text, shows the close icon and registers this screen with
	 * the reopen helper; 3 finishes every other activity and leaves visibility as the layout sets
	 * it, as do values outside 0 to 3.
	 */
	public final void applyFromType() {
		if (getIntent() != null) {
			fromType = getIntent().getIntExtra("fromType", 0);
		}
		switch (fromType) {
			case 0:
			case 1:
				tvJumpBtn.setVisibility(View.VISIBLE);
				ivCloseBtn.setVisibility(View.GONE);
				break;
			case 2:
				tvJumpBtn.setVisibility(View.GONE);
				ivCloseBtn.setVisibility(View.VISIBLE);
				LoginReopenHelper.getInstance().saveRelatedActivity(this);
				break;
			case 3:
				ActivityManagers.getInstance().finishOtherActivities(ACT_SelectLogin.class);
				break;
			default:
				break;
		}
	}

	/**
	 * Builds five segments: prefix, service agreement link (type 1), joiner, privacy link (type 0)
	 * and a note line. LinkMovementMethod is required for the spans to receive clicks, and the
	 * transparent highlight stops a tint appearing on tap.
	 */
	public final void setupAgreementText(@NonNull final Activity activity) {
		mTvAgreement.setHighlightColor(Color.TRANSPARENT);
		String leftText = activity.getResources().getString(R.string.onekey_login_privacy03) + " ";
		String centerText = " " + activity.getResources().getString(R.string.with) + " ";
		String text01 = String.format("《%s》", getString(R.string.obleto_protocol01));
		String text02 = String.format("《%s》", getString(R.string.obleto_protocol02));
		String text03 = "\n若您的手机号码未注册，将为您直接注册星辰账号";
		SpannableStringBuilder builder = new SpanUtils()
				.append(leftText).setForegroundColor(Cxt.getColor(R.color.color_B3FFFFFF))
				.append(text01).setClickSpan(createProtocolSpan(activity, 1))
				.append(centerText).setForegroundColor(Cxt.getColor(R.color.color_B3FFFFFF))
				.append(text02).setClickSpan(createProtocolSpan(activity, 0))
				.append(text03).setForegroundColor(Cxt.getColor(R.color.color_B3FFFFFF))
				.create();
		mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
		mTvAgreement.setText(builder);

		// Draws the icon for the initial state before any tap.
		updateAgreementIcon();

		mTvAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// a click on a protocol link must not toggle the agreement
				if (!spanClicked) {
					// Flips the agreement, persists it, then redraws the icon to match.
					protocolAgreed = !protocolAgreed;
					AppPreference.getInstance().saveBoolean("protocol_record_flag", protocolAgreed);
					updateAgreementIcon();
				}
				// Reset on every click so the next plain tap toggles again.
				spanClicked = false;
			}
		});
	}

	/**
	 * Shows the selected or unselected icon as the text's left compound drawable, following
	 * protocolAgreed.
	 */
	public final void updateAgreementIcon() {
		Drawable leftDrawable;
		if (protocolAgreed) {
			leftDrawable = Cxt.get().getResources().getDrawable(R.drawable.icon_select_36);
		} else {
			leftDrawable = Cxt.get().getResources().getDrawable(R.drawable.icon_unselect_36);
		}
		mTvAgreement.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
	}

	@NotNull
	public final ClickableSpan createProtocolSpan(@NonNull final Activity activity, final int protocolType) {
		return new ClickableSpan() {
			@Override
			public void onClick(@NonNull View view) {
				spanClicked = true;
				if (protocolType == 1) {
					String url = BaseYJConstants.serviceAgreementUrl();
					String name = ACT_SelectLogin.this.getString(R.string.obleto_protocol01);
					ACTLaunch.getInstance().openWebViewTitle(url, name, 0);
				} else {
					String url = BaseYJConstants.privacyAgreementUrl();
					String name = ACT_SelectLogin.this.getString(R.string.obleto_protocol02);
					ACTLaunch.getInstance().openWebViewTitle(url, name, 0);
				}
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(activity.getResources().getColor(R.color.white));
				ds.setUnderlineText(false);
				ds.clearShadowLayer();
			}
		};
	}

	/**
	 * Shows a toast when agreement is missing and returns the flag, so callers abort their login
	 * path on false.
	 */
	public final boolean checkProtocolAgreed() {
		if (!protocolAgreed) {
			CommonTools.showGlobalToastMessage("请先阅读并同意《星辰服务协议》及《隐私政策》");
		}
		return protocolAgreed;
	}

	/**
	 * The action passed to the link view closes this screen; isCheck is forwarded as given.
	 */
	public final void showWelcomeLink(boolean isCheck) {
		WelcomeLinkView linkView = new WelcomeLinkView();
		linkView.jumpToWelcomeLink(isCheck, activity, new Action() {
			@Override
			public void run() throws Throwable {
				finish();
			}
		});
	}

	@Override
	public void onVipToSeasonSwitch(int vipToSeasonSwitch) {
		this.vipToSeasonSwitch = vipToSeasonSwitch;
		vipSwitchSet = true;
	}

	@Override
	public void initView() {

		SmartStatusBarUtil.setStatusBar(this, Cxt.getColor(R.color.them), 0.5f);
		SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.login_title_layout));

		loadingDialog = new LoadingDialog(activity);

		mWechatLogin.setBackground(new ShapeBuilder().solidRes(R.color.white_5A).radius(24f).build());
		mPhoneLogin.setBackground(new ShapeBuilder().solidRes(R.color.white).radius(24f).build());
		setupAgreementText(activity);

		initPresenter(5001);

		applyFromType();

		updateWechatLoginVisibility();

		ACTLaunch.getInstance().observeV2(this, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean aBoolean) {

				// A false value closes this screen; true is ignored.
				if (!aBoolean) {
					finish();
				}
			}
		});
	}

	/**
	 * Hidden when the app is missing or when stored version info turns WeChat login off; with no
	 * version info it stays visible.
	 */
	public final void updateWechatLoginVisibility() {
		boolean installed = CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", false);
		if (!installed) {
			mWechatLogin.setVisibility(View.GONE);
		} else {
			VersionBo bo = AppPreference.getInstance().getVersionInfo();
			if (bo != null && !bo.getLoginSwitchForWechat()) {
				mWechatLogin.setVisibility(View.GONE);
			} else {
				mWechatLogin.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onOneKeyLogin(int type, int code, JSONObject jsonObject) {
		try {
			if (handleOneTouchResult(code, jsonObject)) {
				return;
			}

			JSONObject jData = jsonObject.getJSONObject("data");
			int isAppUser = jData.getInt("isAppUser"); // 1=App用户（走自动登陆流程）
			if (isAppUser == 1) {
				WeiXinResultBo weixinInfo = GsonUtils.fromJson(jData.toString(), WeiXinResultBo.class);
				// On a device mismatch nothing is saved, toasted or reported.
				if (!BaseWechatUtils.checkDeviceMismatch(weixinInfo.getDid())) {
					LoginInfoBo loginInfo = new LoginInfoBo();
					loginInfo.setData(weixinInfo);
					loginInfo.setCurrentTimeMs(System.currentTimeMillis());
					if (MultiChannelLoginUtil.saveLoginInfo(this, 5003, loginInfo)
							&& type == 1) {
						CommonTools.showGlobalToastMessage(getString(R.string.finger_login_success));
					}
					weixinInfo.setTicket("");//清空缓存
					YjReportEvent.others()
							.withPageId("80233")
							.withPointId("22204")
							.withIdentityType("shop")
							.withRiskPhone(loginInfo.getPhone()).send();
				}
			} else if (isAppUser == 2) {//选季用户
				VipLoginResultEntity vipLoginInfo = GsonUtils.fromJson(jData.toString(), VipLoginResultEntity.class);
				if (MultiChannelLoginUtil.saveVipLoginInfo(7002, vipLoginInfo)
						&& type == 1) {
					CommonTools.showGlobalToastMessage(getString(R.string.finger_login_success));
				}
				YjReportEvent.others()
						.withPageId("80233")
						.withPointId("22204")
						.withIdentityType("vip")
						.withRiskPhone(vipLoginInfo.getPhone()).send();
			} else {
				CommonTools.showGlobalToastFromResourceIdAlt(R.string.login_failed);
			}
		} catch (Exception e) {
			CommonTools.showGlobalToastFromResourceIdAlt(R.string.login_failed);
			YjLog.appInfoLog("ACT_SelectLogin", "ACT_SelectLogin一键登录--doNext/Exception:" + e.getMessage());
		} finally {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * Returns true when the caller must stop. Code 5900 with a non-empty url stores a
	 * RegisterTransferBo as JSON, then toasts when resolveFailed or opens registration, using the
	 * command variant when command data exists. Code 5900 with an empty url, 5901 and 5902 return
	 * true with nothing done; other codes return false.
	 */
	public final boolean handleOneTouchResult(int code, JSONObject jsonObject) throws Exception {
		if (code == 5900) {
			JSONObject jData = jsonObject.getJSONObject("data");
			OneTouchLoginResultBo oneTouchLoginResult = GsonUtils.fromJson(jData.toString(), OneTouchLoginResultBo.class);
			String registerUrl = oneTouchLoginResult.getUrl();
			if (!TextUtils.isEmpty(registerUrl)) {
				RegisterTransferBo registerTransferBo = new RegisterTransferBo();
				registerTransferBo.setAreaCode(oneTouchLoginResult.getCountryCode());
				registerTransferBo.setPhone(oneTouchLoginResult.getPhone());
				registerTransferBo.setCommand(command);
				registerTransferBo.setVipToSeasonSwitch(vipToSeasonSwitch);
				if (commandBo != null && commandBo.getData() != null) {
					registerTransferBo.setActivityId(commandBo.getData().getActivityId());
				}
				String json = GsonUtils.getInstance().toJson(registerTransferBo);
				// Written before the resolveFailed check, so the record is stored on the toast
				// path too.
				AppPreference.getInstance().save("new_recruit_info", json);

				if (resolveFailed) {
					CommonTools.showToastNowFromResource(activity, R.string.resolve_command_failed_and_please_retry);
					// Returns before the visitor report, so that report is only sent after
					// registration opens.
					return true;
				} else {
					presenter.cancelPendingRequest();
					if (commandBo == null || commandBo.getData() == null) {
						RegisterLoginActivity.launchWithUrl(activity, registerUrl, oneTouchLoginResult.getVipToSeasonSwitch(), true);
					} else {
						RegisterLoginActivity.launchWithCommand(activity, registerUrl, oneTouchLoginResult.getVipToSeasonSwitch(), true, command, commandBo.getData().getShopId());
					}
				}
				YjReportEvent.others()
						.withPageId("80233")
						.withPointId("22204")
						.withIdentityType("visitor")
						.withRiskPhone(oneTouchLoginResult.getPhone()).send();
			}
			return true;
		}
		return code == 5901 || code == 5902;
	}

	@Override
	public void onOneKeyLoginError(int type, int errorCode, String errorMessage) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		YjLog.appInfoLog("ACT_SelectLogin", "loadLoginByJGOneTouchFailed-errorCode=" + errorCode + "---errorMsg=" + errorMessage);
		if (type != 1) {
			ToastUtils.showErrorToast(errorCode, TextUtils.isEmpty(errorMessage) ? getString(R.string.login_failed) : errorMessage);
		}
	}

	@Override
	public String getPageId() {
		return "page-10189";
	}

	@Override
	public void pageLoad(String pageId, String pageName, Map<String, Object> map) {
		super.pageLoad("10189", "23076", map);
	}

	@Override
	public void onBackPressed() {
		if (fromType == 2) {
			super.onBackPressed();
		} else if (fromType != 3) {
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				CommonTools.showToastNowFromResource(this, R.string.quit_confirm);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		PayTools.checkSePayInfo();
		wechatLoginInProgress = false;
		// The binding status is cleared before reporting, so a later resume does not repeat the
		// device report or the welcome link.
		if (AppPreference.getInstance().getWeiXinBindingStatus()) {
			AppPreference.getInstance().clearWeiXinBindingStatus();
			new DeviceIDReportUtils().reportDeviceId();

			LoginPresenter.checkLoginStatus(new LoadCallback2<Boolean>() {
				@Override
				public void onStart() {
					// The welcome link opens with false when the check starts, then again with the
					// check's result on success.
					showWelcomeLink(false);
				}

				@Override
				public void onSuccess(Boolean model) {
					showWelcomeLink(model);
				}
			});
		}
		if (vipToSeasonSwitch != 1 && vipToSeasonSwitch != 4 && !vipSwitchSet) {
			presenter.requestVipToSeasonSwitch();
		}
	}

	@OnClick({R2.id.tv_login_title_more, R2.id.tv_login_title_jump, R2.id.flWxLogin, R2.id.flPhoneLogin, R2.id.ivAccountLogin,R2.id.iv_login_close_btn, R2.id.tvUploadLog})
	public void onViewClicked(View view) {
		int i = view.getId();
		if (i == R.id.tv_login_title_more) {
			ACTUserLaunch.getInstance().openIndividuation();

		} else if (i == R.id.tv_login_title_jump) {
			YJReportTrack.trackOperation("btn_跳过去看看好货");
			LoginFilterUtils.intercept();

		} else if (i == R.id.iv_login_close_btn) {
			finish();

		} else if (i == R.id.flWxLogin) {

			if (!checkProtocolAgreed()) {
				return;
			}
			YjReportEvent.others()
					.withPageId("10189")
					.withPointId("22201")
					.send();

			boolean installed = CheckApkExistUtils.isShareAppInstalled(this, "apk_wechat", true);
			if (!installed) {
				YJReportTrack.trackOperation("btn_微信登录","失败","");
				return;
			}

			if (wechatLoginInProgress) {
				return;
			}
			// Set before the login call so a quick second tap hits the guard above.
			wechatLoginInProgress = true;
			// 微信登录
			AppPreference.getInstance().saveWeiXinAuthorization(1);
			YJReportTrack.trackOperation("btn_微信登录", "", "");
			LoginUtils loginUtils = new LoginUtils();
			loginUtils.wechatLogin(this);

		} else if (i == R.id.ivAccountLogin) {
			//账号登录
			if (!checkProtocolAgreed()) {
				return;
			}
			YJReportTrack.trackOperation("btn_账号登录", "", "");

			YjReportEvent.others()
					.withPageId("10189")
					.withPointId("22202")
					.send();

			ACT_AccountLogin.start(activity);

		} else if (i == R.id.flPhoneLogin) {
			if (!checkProtocolAgreed()) {
				return;
			}
			// Both stay null when no command data has been received.
			String cid = null;
			String shopId = null;
			if (commandBo != null && commandBo.getData() != null) {
				cid = commandBo.getData().getActivityId();
				shopId = commandBo.getData().getShopId();
			}
			PhoneInputActivity.start(this, resolveFailed, vipToSeasonSwitch, command, cid, shopId);
		} else if (i == R.id.tvUploadLog) {
			onUploadLogFile(view);
		}
	}

	@Interval(frequency = 5, interval = 1500L)
	public void onUploadLogFile(View view){

		CommonTools.showToastNow(this,"开始上传日志~");
		YjLog.appInfoLog("ACT_SelectLogin", "上报来源：欢迎页面-手动发起");
		YjLog.uploadToService(this,false);
		MonitorService.start(this);

	}


	@Override
	public int setLayoutId() {
		return R.layout.yj_login_act_select_login;
	}
}
