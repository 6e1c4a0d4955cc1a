/*
 * Screen that verifies a phone number by SMS code and then sends one of three binding requests,
 * chosen by the integer type extra (1, 2 or 3). onCreate reads the code and type extras, wires up
 * the views in init, and registers SmsObserver on the SMS inbox. Each change the observer sees
 * posts the value from loginUtils.getSmsFromPhone to smsHandler, which writes it into the code
 * field. A successful send starts a one-second countdown on the same handler that keeps the send
 * button disabled for RETRY_INTERVAL seconds. On success, submit either finishes the screen or
 * stores authorization and calls sendAuth.
 */
package com.prirarix.obleto.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.bo.WeiXinResultBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.AlertDialog;
import com.prirarix.obleto.view.CustomPromptDialog;
import com.prirarix.obleto.view.dialog.DialogManager;

import org.json.JSONObject;

/**
 * 手机号验证码校验与微信绑定
 *
 */
public class ACT_BindingPhone extends ACT_Base implements View.OnClickListener
{
	/**
	 * Seconds the send button stays disabled after a successful send; time is also reset to this
	 * value when the countdown reaches zero.
	 */
	private static final int RETRY_INTERVAL = 60; // 重新发送验证码时间间隔 s为单位
	private TextView titleTv;
	private TextView explainTv;
	private TextView nickNameTv;
	private EditText phoneEdit;
	private EditText codeEdit;
	private TextView sendCodeTv;
	private TextView submitTv;
	private Context mContext;
	private String code;
	private ImageView delPhoneImg;
	private ImageView delCodeImg;
	/**
	 * Seconds left in the current countdown. The runnable decrements it and resets it to
	 * RETRY_INTERVAL at zero, so the next countdown starts full.
	 */
	private int time = RETRY_INTERVAL; // 剩余时间 s
	/**
	 * Set in onDestroy so that a tick already queued does nothing once the screen is gone.
	 */
	private boolean isDestroy = false; // 是否销毁当前Activity
	private LoginUtils loginUtils;
	private boolean isClick = false;
	private LoginMode loginMode;
	private WeiXinResultBo resultBo;
	private SmsObserver smsObserver;
	private TextView noShopTv;
	private int type;
	private LinearLayout phoneLayout;
	private TextView emptyCodeTv;
	public static final String BINDING_STAUS = "binding_status";
	/**
	 * Static flag read in onResume: when it is true the screen clears it, returns RESULT_OK with
	 * isSuccess=true and closes. The type 3 success path sets it back to false.
	 */
	public static boolean isChangeWeixinSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_binding_phone);
		mContext =ACT_BindingPhone.this;
		loginMode = new LoginMode(mContext);
		loginUtils = new LoginUtils();
		// code is passed unchanged to sendBinding (type 1) and settingBindWeixin (type 2). type
		// defaults to -1 when absent, which matches none of the submit branches, so submit then
		// sends nothing.
		code = getIntent().getStringExtra("code");
		type = getIntent().getIntExtra("type", -1);
		init();

		// 注册短信的内容观察者
        smsObserver = new SmsObserver(this, smsHandler);
        // Watches the inbox URI and its descendants (true). Callbacks are delivered through
        // smsHandler, and the observer is unregistered in onDestroy.
        getContentResolver().registerContentObserver(LoginUtils.SMS_INBOX,
                true, smsObserver);
	}

	public static void launch(Context context, String code, int type) {
		Intent intent = new Intent(context, ACT_BindingPhone.class);
		intent.putExtra("code", code);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * Takes the same extras as launch, but uses request code 10010 so the caller receives the
	 * result set in onResume.
	 */
	public static void startForResultLaunch(Activity activity, String code, int type) {
		Intent intent = new Intent(activity, ACT_BindingPhone.class);
		intent.putExtra("code", code);
		intent.putExtra("type", type);
		activity.startActivityForResult(intent, 10010);
	}

	private void init()
	{
		nickNameTv = (TextView) findViewById(R.id.binding_weixin_name_tv);
		sendCodeTv = (TextView) findViewById(R.id.binding_send_code_tv);
		sendCodeTv.setOnClickListener(this);
		submitTv = (TextView) findViewById(R.id.binding_submit_tv);
		noShopTv = (TextView) findViewById(R.id.binding_not_shop_tv);
		// The shop-owner link is shown only for type 1.
		if(type == 1) {
			noShopTv.setVisibility(View.VISIBLE);
		} else {
			noShopTv.setVisibility(View.GONE);
		}
		noShopTv.setOnClickListener(this);
		emptyCodeTv = (TextView) findViewById(R.id.binding_empty_code_tv);
		emptyCodeTv.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.binding_phone_edit);
		phoneEdit.addTextChangedListener(new EditTextChangeListener(
				R.id.binding_phone_edit));
		phoneEdit.setOnFocusChangeListener(new EditTextOnFocusChangeListener(
				R.id.binding_phone_edit));

		codeEdit = (EditText) findViewById(R.id.binding_verification_code_edit);
		codeEdit.addTextChangedListener(new EditTextChangeListener(
				R.id.binding_verification_code_edit));
		codeEdit.setOnFocusChangeListener(new EditTextOnFocusChangeListener(
				R.id.binding_verification_code_edit));

		delPhoneImg = (ImageView) findViewById(R.id.binding_phone_del_img);
		delPhoneImg.setOnClickListener(this);
		delCodeImg = (ImageView) findViewById(R.id.binding_code_del_img);
		delCodeImg.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.binding_title_tv);
		explainTv = (TextView) findViewById(R.id.binding_explain_tv);
		phoneLayout = (LinearLayout) findViewById(R.id.binding_phone_layout);

		// loginUtils chooses the title, explanation, nickname, submit style and phone layout from
		// type. The explanation uses getPhone, so it depends on the values already stored in
		// AppPreference.
		loginUtils.setBindindTitle(mContext, titleTv, type);
		resultBo = AppPreference.getInstance().getWeiXinResult();

        loginUtils.setWeiXinBindingExplain(mContext, explainTv, getPhone(),type);
        loginUtils.setWeiXinNickName(mContext, nickNameTv, resultBo, type);
        loginUtils.setWeiXinBindingSubmit(mContext, submitTv, isClick, type);
        loginUtils.setBindPhoneLayout(phoneLayout, type);
	}

	/**
	 * Prefers the mobile saved in the stored result object. It falls back to the saved login phone
	 * when that object is null or its mobile is empty, and sendCode skips sending if the result is
	 * still empty.
	 */
	private String getPhone() {
		String phone;
		WeiXinResultBo resultBo = AppPreference.getInstance().getWeiXinResult();
		if(resultBo != null && !StringUtils.isEmpty(resultBo.getMobile())){
			phone = resultBo.getMobile();
		}else{
            phone=AppPreference.getInstance().getLoginPhone();
		}
		return phone;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isChangeWeixinSuccess) {
			isChangeWeixinSuccess = false;
			Intent intent = new Intent();
			intent.putExtra("isSuccess", true);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.binding_phone_del_img:
				phoneEdit.getText().clear();
				break;
			case R.id.binding_code_del_img:
				codeEdit.getText().clear();
				break;
			case R.id.binding_send_code_tv:
				sendCode(type);
				break;
			case R.id.binding_empty_code_tv:
				String shopTitle = getString(R.string.not_code_title);
				String shopContent = getString(R.string.not_code_title_content);
				CustomPromptDialog customPromptDialog = new CustomPromptDialog(mContext, shopContent, shopTitle,mContext.getString(R.string.confirm));
				customPromptDialog.setLoginStyle();
				customPromptDialog.show();
				break;
			case R.id.binding_submit_tv:
				String verificationCode = codeEdit.getText().toString().trim();
				// Every type needs a non-empty code; without one, a toast appears and no request
				// is made.
				if (TextUtils.isEmpty(verificationCode)) {
					toast(R.string.smssdk_write_identify_code);
					return;
				}
				if(type == 1) {
					String phone = phoneEdit.getText().toString().trim();
					// Submit calls checkPhone with true, while sendCode calls it with false. A
					// non-empty result is sent as the phone; an empty one stops the submit here.
					String newPhone = loginUtils.checkPhone(mContext, phone, true);
					if(!StringUtils.isEmpty(newPhone)) {
						loginMode.sendBinding(code, verificationCode, newPhone, new LoginMode.LoginInterface() {
							@Override
							public void onSuccess(JSONObject obj) {
								resultBo = loginUtils.parsingJSON(obj, true);
								AppPreference.getInstance().saveWeiXinBindingStatus(true);
								// If the accounts were merged, the merge dialog stays up for 3000
								// ms before it is dismissed and the screen closes; otherwise the
								// screen closes at once.
								if (resultBo.isMerge()) {
									final AlertDialog dialog = DialogManager.showMergeAccount(ACT_BindingPhone.this);
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											if (dialog != null)
												dialog.dismiss();
											ACT_BindingPhone.this.finish();
										}
									}, 3000);
								}else{
									ACT_BindingPhone.this.finish();
								}
							}

							@Override
							public void onFailure() {
							}
						});
					}
				}else if(type == 2 ){
					// Type 2 sends the stored phone from getPhone, not the text in the phone
					// field.
					loginMode.settingBindWeixin(getPhone(),verificationCode, code, new LoginMode.LoginInterface2() {
						@Override
						public void onSuccess(JSONObject object) {
							resultBo = loginUtils.parsingJSON(object, true);
							AppPreference.getInstance().saveWeiXinBindingStatus(true);
							if (resultBo.isMerge()) {
								final AlertDialog dialog = DialogManager.showMergeAccount2(ACT_BindingPhone.this);
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										if (dialog != null)
											dialog.dismiss();
										ACT_BindingPhone.this.finish();
									}
								}, 3000);
							}else{
								ACT_BindingPhone.this.finish();
							}
						}

						@Override
						public void onFailure(int errorCode) {
						}
					});
				}else if(type == 3) {
					loginMode.checkWeiXinBinding(getPhone(),
							verificationCode, new LoginMode.LoginInterface() {
								@Override
								public void onSuccess(JSONObject object) {
									// Saves the phone that was just verified, records
									// authorization value 3 and calls sendAuth; this path does not
									// finish the screen.
									AppPreference.getInstance().saveLoginPhone(getPhone());
									isChangeWeixinSuccess = false;
									AppPreference.getInstance().saveWeiXinAuthorization(3);
									LoginUtils loginUtils = new LoginUtils();
									loginUtils.sendAuth(mContext);
								}

								@Override
								public void onFailure() {
								}
							});
				}
				break;
			case R.id.binding_not_shop_tv:
				ACT_WebView.lanchNormal(mContext, "成为示例店主", URIConstants.adjustEnvUrl("http://static.shop.example/html/shopkeeper/shopkeeper.html"), 0);
				break;
		}
	}

	private void sendCode(int type){
		if(type == 1) {//绑定微信
			// All whitespace is removed, so input typed as "123 4567" is checked as "1234567".
			String phone = phoneEdit.getText().toString().trim().replaceAll("\\s*", "");
			String newPhone = loginUtils.checkPhone(mContext, phone, false);
			if(!StringUtils.isEmpty(newPhone)) {
				// Type 1 first asks for confirmation with country code 86; the other types send
				// straight to getPhone without a prompt.
				showDialog(newPhone, "86");
			}
		}else{
            String phone=getPhone();
			if(!StringUtils.isEmpty(phone)){
                loginMode.sendSMSCode(phone, new LoginMode.LoginInterface() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        countDown();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }
		}
	}

	public void showDialog(final String phone, final String code) {
		int resId = R.style.CommonDialog;
		if (resId > 0) {
			// The dialog shows "+86 " plus the split number. The request in onRightBack joins code
			// and phone with no plus or space, so "86" and "1234567" become "861234567".
			String phoneNum = "+" + code + " " + loginUtils.splitPhoneNum(phone);

			String content = String.format(getString(R.string.send_code_msg),
					phoneNum);
			String left = getString(R.string.cancal);
			String right = getString(R.string.confirm);
			AlertDialog alertDialog = new AlertDialog(mContext, "", content,
					left, right, new AlertDialog.CallBack() {

						@Override
						public void onRightBack() {
							String phoneNum = code + phone;
							loginMode.sendSMSCode(phoneNum, new LoginMode.LoginInterface() {
								@Override
								public void onSuccess(JSONObject obj) {
									countDown();
								}

								@Override
								public void onFailure() {
								}
							});
						}

						@Override
						public void onLeftBack() {

						}
					});
			alertDialog.show();
		}
	}

	/**
	 * Ticks once per second on smsHandler. Starting from 60, the first tick shows "59s" and
	 * disables the button. The tick that reaches 0 restores the resend text, re-enables the button
	 * and resets time without reposting, which ends the loop.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (!isDestroy) {
				time--;
				if (time == 0) {
					if (sendCodeTv != null) {
						sendCodeTv.setText(getString(R.string.send_again_code));
						sendCodeTv.setEnabled(true);
					}
					time = RETRY_INTERVAL;
				} else {
					if (sendCodeTv != null) {
						sendCodeTv.setText(time + "s");
						sendCodeTv.setEnabled(false);
						smsHandler.postDelayed(this, 1000);
					}
				}
			}
		}
	};

	private void countDown() {
		// Removing pending ticks first means a second successful send restarts one loop instead of
		// running two loops that both decrement time.
		smsHandler.removeCallbacks(runnable);
		smsHandler.postDelayed(runnable, 1000);
	}

	@Override
	protected void onPause() {
		// Hides the keyboard for the phone field; any exception is printed and the pause goes on.
		try {
			if (mContext != null && phoneEdit != null) {
				CommonTools.hideMethodManager(mContext, phoneEdit);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Setting isDestroy also stops a tick that is already running, while removeCallbacks drops
		// the queued ones.
		if (smsHandler != null) {
			isDestroy = true;
			smsHandler.removeCallbacks(runnable);
		}
		try {
			if (smsObserver != null)
				getContentResolver().unregisterContentObserver(smsObserver);
			CommonTools.hideMethodManager(mContext, codeEdit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		try {
			if (phoneEdit != null) {
				CommonTools.hideMethodManager(mContext, phoneEdit);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	class EditTextChangeListener implements TextWatcher {
		private int viewId;

		public EditTextChangeListener(int viewId) {
			this.viewId = viewId;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Submit state is recomputed on every edit of either field: type 1 needs both phone
			// and code to be non-empty, other types need only the code.
			String code = codeEdit.getText().toString().trim();
			if(type == 1 ) {
				String phone = phoneEdit.getText().toString().trim();
				if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(code)) {
					loginUtils.setSumitListener(mContext, true, submitTv, ACT_BindingPhone.this);
				} else {
					loginUtils.setSumitListener(mContext, false, submitTv, ACT_BindingPhone.this);
				}
			}else{
				if (!StringUtils.isEmpty(code)) {
					loginUtils.setSumitListener(mContext, true, submitTv, ACT_BindingPhone.this);
				} else {
					loginUtils.setSumitListener(mContext, false, submitTv, ACT_BindingPhone.this);
				}
			}

			// s is the text of the field this watcher belongs to, so only that field's delete icon
			// changes.
			if (s.length() > 0) {
				if (viewId == R.id.binding_verification_code_edit) {
					delCodeImg.setVisibility(View.VISIBLE);
				}
				if (viewId == R.id.binding_phone_edit) {
					delPhoneImg.setVisibility(View.VISIBLE);
				}
			} else {
				if (viewId == R.id.binding_verification_code_edit) {
					delCodeImg.setVisibility(View.GONE);
				}
				if (viewId == R.id.binding_phone_edit) {
					delPhoneImg.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	class EditTextOnFocusChangeListener implements View.OnFocusChangeListener {

		private int viewId;

		public EditTextOnFocusChangeListener(int viewId) {
			this.viewId = viewId;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			String phone = phoneEdit.getText().toString().trim();
			switch (viewId) {
				case R.id.binding_phone_edit:
					// setDelImgHidden receives the field's current trimmed text and whether it has
					// focus.
					loginUtils.setDelImgHidden(delPhoneImg, phone, hasFocus);
					break;
				case R.id.binding_verification_code_edit:
					String code = codeEdit.getText().toString().trim();
					loginUtils.setDelImgHidden(delCodeImg, code, hasFocus);
					break;
			}
		}

	}

	public Handler smsHandler = new Handler() {
		public void handleMessage(Message msg) {
			// arg1 2 is the only message kind handled here; SmsObserver sends it with the code in
			// obj.
			switch (msg.arg1) {
			case 2:
				String verifyCode = msg.obj.toString();
				if (codeEdit != null) {
					codeEdit.setText(verifyCode);
				}
				break;
			}
		};
	};

	class SmsObserver extends ContentObserver {
		public SmsObserver(Context context, Handler handler) {
			super(handler);

		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Runs on every change under the inbox URI, so the code is read again and written into
			// the field each time.
			String code = loginUtils.getSmsFromPhone(mContext);
			Message msg = new Message();
			msg.arg1 = 2;
			msg.obj = code;
			smsHandler.sendMessage(msg);
		}
	}
}
