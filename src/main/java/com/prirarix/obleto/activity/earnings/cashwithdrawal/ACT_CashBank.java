/*
 * Lets the user withdraw part of their earnings to a bank card. Each time the screen resumes it
 * fetches the balance, the per-transaction fee and whether a payment password exists, then shows
 * the withdrawable maximum. On submit it checks the amount and the password and asks for
 * confirmation in a dialog. It then sends the request through EarningsModel and returns RESULT_OK
 * to the caller on success. The isSubmit flag is shared by the click handler and both callbacks so
 * that only one submission runs at a time.
 */
package com.prirarix.obleto.activity.earnings.cashwithdrawal;

import com.obleto.prirarix.personalized.AppUrlConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.earnings.EarningsModel;
import com.prirarix.obleto.activity.login.LoginUtils;
import com.prirarix.obleto.activity.yunjibuy.ACT_ObleToBuy;
import com.prirarix.obleto.bo.ApplyCashBo;
import com.prirarix.obleto.bo.ConfigParameterBo;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.utils.secure.MD5Util;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.AlertDialog;
import com.prirarix.obleto.view.PublicNavigationView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 提现到银行卡
 */
public class ACT_CashBank extends ACT_Base implements View.OnClickListener {

	private Activity activity;
	private TextView maxMoneyTv,payPwdTv,submitTv;
	private ImageView moneyDelImg,payPwdDelImg;
	private EditText cashMoneyEt,payPwdEt;
	/**
	 * balance holds the withdrawable maximum, which is the server balance minus the fee, not the
	 * raw balance; poundage is the per-transaction fee.
	 */
	private double balance = 0.0,poundage = 0.0;
	private int hasPayPassword = 0; //是否设置过支付密码，1设置过，0没设置过
	private EarningsModel model;
	private ApplyCashBo cashBo;
	private ShopSummaryBo summaryBo;
	/**
	 * Comes from the same app-wide getter as summaryBo and supplies the shopId for the
	 * payment-password page link.
	 */
	private ShopSummaryBo bo;
	/**
	 * Set on the first submit tap and cleared on every validation failure, on the dialog's right
	 * callback and in each cashListener callback.
	 */
	private boolean isSubmit = false; //是否已提交数据
	
	/**
	 * Started for a result: the caller gets RESULT_OK under requestCode only after a successful
	 * withdrawal.
	 */
	public static void launch(Activity activity,ApplyCashBo cashBo,int requestCode){
		Intent intent = new Intent(activity,ACT_CashBank.class);
		intent.putExtra("applyCashInfo", cashBo);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_cashbank);
		activity = this;
		model = new EarningsModel(this);
		// The extra must be present, because the next line dereferences cashBo without a null
		// check.
		cashBo = (ApplyCashBo) getIntent().getSerializableExtra("applyCashInfo");
		summaryBo = ObleToApp.getInstance().getShopSummaryBo();
		cashBo.setUser_id(""+summaryBo.getUserId());
		bo = ObleToApp.getInstance().getShopSummaryBo();
		new PublicNavigationView(this,R.string.withdrawal_to_bank,new PublicNavigationView.BackInterface() {

			@Override
			public void onBack() {
				finish();
			}
		});
		init();
	}
	
	private void init(){
		maxMoneyTv = (TextView) findViewById(R.id.cashbank_maxmoney_tv);
		payPwdTv = (TextView) findViewById(R.id.cashbank_pwd_tv);
		payPwdTv.setOnClickListener(this);
		submitTv = (TextView) findViewById(R.id.cashbank_submit_tv);
		submitTv.setOnClickListener(this);
		moneyDelImg = (ImageView) findViewById(R.id.cashbank_moneydel_img);
		moneyDelImg.setOnClickListener(this);
		payPwdDelImg = (ImageView) findViewById(R.id.cashbank_pwddel_img);
		payPwdDelImg.setOnClickListener(this);
		cashMoneyEt = (EditText) findViewById(R.id.cashbank_inputmoney_et);
		// Limits the amount field to two decimal places.
		StringUtils.priceFormatFilter(this, cashMoneyEt, 2, null);
		payPwdEt = (EditText) findViewById(R.id.cashbank_pwd_et);
		
		cashMoneyEt.addTextChangedListener(new EditTextChangeListener(R.id.cashbank_inputmoney_et));
		payPwdEt.addTextChangedListener(new EditTextChangeListener(R.id.cashbank_pwd_et));
		cashMoneyEt.setOnFocusChangeListener(new EditTextOnFocusChangeListener(R.id.cashbank_inputmoney_et));
		payPwdEt.setOnFocusChangeListener(new EditTextOnFocusChangeListener(R.id.cashbank_pwd_et));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so returning from the payment-password page updates
		// hasPayPassword and the button label.
		getData();
	}
	
	private void getData(){
		model.getBalanceMoney(jsonLitener);
	}
	
	private void setData(){
		maxMoneyTv.setText(CommonTools.doubleToString(2,balance));
		// With no fee the hint uses a string resource; otherwise it is built from the fee
		// formatted to two decimals.
		if(poundage <= 0){
			cashMoneyEt.setHint(getString(R.string.no_cash_money));
		}else{
			cashMoneyEt.setHint("\u624b\u7eed\u8d39\uffe5"+CommonTools.doubleToString(2, poundage)+"/\u6bcf\u7b14");
		}
		
		if(hasPayPassword == 1){
			payPwdTv.setText(getString(R.string.update_paypwd));
		}else{
			payPwdTv.setText(getString(R.string.set_paypwd));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cashbank_moneydel_img://提现金额删除
			if(cashMoneyEt != null){
				cashMoneyEt.getText().clear();
			}
			break;
		case R.id.cashbank_pwddel_img://支付密码删除
			if(payPwdEt != null){
				payPwdEt.getText().clear();
			}
			break;
		case R.id.cashbank_pwd_tv: //支付密码设置、修改
			// Opens the buyer page for this shop to set or change the payment password, with the
			// URL converted to HTTPS first.
			String url = AppUrlConfig.BUYERS_URL+"buyerInfoCode.xhtml?shopId="+bo.getShopId()+"&appCont=1";
			url = URIConstants.toHttpsUrl(url);
			ACT_ObleToBuy.launchActivityPWD(activity, url);
			break;
		case R.id.cashbank_submit_tv:
			// Ignores repeated taps while a submission is in progress.
			if(!isSubmit){
				isSubmit = true;
				String money = cashMoneyEt.getText().toString().trim();
				if(StringUtils.isEmpty(money)){
					toast(R.string.inputErr_should_bigger_zero);
					isSubmit = false;
					break;	
				}
				
				// An unparseable amount leaves m at 0, which is then checked against the
				// configured minimum.
				double m = 0;
				try {
					m = Double.parseDouble(money);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				ConfigParameterBo bo = AppPreference.getInstance().getConfigPerference();
				if(m < bo.getMinCashMoney()){
					toast(R.string.inputErr_should_bigger_zero);
					isSubmit = false;
					break;	
				}
				
				// Compares against the fee-adjusted maximum; for example, a balance of 100 with a
				// fee of 2 rejects 99 and clears the field.
				if(m > balance){
					toast(R.string.cash_money_error);
					if(cashMoneyEt != null){
						cashMoneyEt.getText().clear();
					}
					isSubmit = false;
					break;
				}
				
				// Fails before the password is checked when the server reported that no payment
				// password has been set.
				if(hasPayPassword == 0){
					toast(R.string.no_set_pay_pwd_msg);
					isSubmit = false;
					break;
				}
				
				String pwd = payPwdEt.getText().toString().trim();
				// The password is validated locally first and then sent as an MD5 hash of its
				// bytes, never as plain text.
				if(!checkPwd(pwd)){
					toast(R.string.pay_pwd_error_msg);
					isSubmit = false;
					break;
				}
				
				cashBo.setMoney(Double.parseDouble(money));
				cashBo.setPwd(MD5Util.encrypt(pwd.getBytes()));
				// Type 1 is sent with bank-card withdrawals; its meaning is defined elsewhere.
				cashBo.setType(1);
				// Builds the confirmation text from the amount in two decimals and from either the
				// fee or a no-fee phrase.
				StringBuffer buffer = new StringBuffer("\u60a8\u672c\u6b21\u7533\u8bf7\u63d0\u73b0");
				buffer.append(CommonTools.doubleToString(2, m)).append("\u5143,")
					.append("\u624b\u7eed\u8d39");
				if(poundage > 0){
					buffer.append(poundage).append("\u5143");
				}else{
					buffer.append("\u6682\u4e0d\u6536\u53d6");
				}
				
				// The left callback sends the request and the right one only re-enables
				// submitting; isSubmit stays set until cashListener answers.
				AlertDialog dialog = new AlertDialog(activity,"", buffer.toString(), getString(R.string.ok),
						getString(R.string.cancel), new AlertDialog.CallBack() {
							@Override
							public void onRightBack() {
								isSubmit = false;
							}

							@Override
							public void onLeftBack() {
								EarningsModel model = new EarningsModel(activity);
								model.submitApplyCash(cashBo, cashListener);
							}
						});
				dialog.setShowStyle();
				dialog.setDialogPadding();
				dialog.setBtnStyle(R.color.text_gray_01,R.color.text_red_03);
				dialog.show();
				
			}
			break;
		default:
			break;
		}
	}
	/*
		字母大小写，数字，6-18.
	 */
	private boolean checkPwd(String pwd){
		// Must match the whole string: "abc123" passes, while "abc12" (too short) and "abc_123"
		// (underscore) fail.
		String reg = "[A-Za-z0-9]{6,18}";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(pwd);
		boolean b = matcher.matches();
		return b;
	}
	
	@Override
	protected void onDestroy() {
		if(cashMoneyEt != null){
			// Hides the soft keyboard tied to the amount field before the activity is torn down.
			CommonTools.hideMethodManager(activity, cashMoneyEt);
		}
		super.onDestroy();
	}
	
	/**
	 * One watcher class serves both fields, choosing its behaviour by the view id passed in.
	 */
	class EditTextChangeListener implements TextWatcher{
		private int resId;
		
		public EditTextChangeListener(int resId){
			this.resId = resId;
		}
		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(resId == R.id.cashbank_inputmoney_et){
				if(s.length() > 0){
					moneyDelImg.setVisibility(View.VISIBLE);
				}else{
					moneyDelImg.setVisibility(View.GONE);
				}
				// Reads the field rather than s; when a value over the maximum is replaced, the
				// watcher fires again and takes the equal branch.
				String value = cashMoneyEt.getText().toString().trim();
				try {
					if(!StringUtils.isEmpty(value)){
						double money = Double.parseDouble(value);
						// Clamps typed amounts: with balance 98, typing 120 replaces the text with
						// "98.0" and moves the cursor to the end.
						if(money > balance){
							cashMoneyEt.setText(""+balance);
						}else if(money == balance){
							cashMoneyEt.setSelection(value.length());
						}
					}
				} catch (Exception e) {
					// A lone "." or other unparseable text is caught here and left unchanged.
					e.printStackTrace();
				}
			}else if(resId == R.id.cashbank_pwd_et){
				if(s.length() > 0){
					payPwdDelImg.setVisibility(View.VISIBLE);
				}else{
					payPwdDelImg.setVisibility(View.GONE);
				}
			}
		}
		
	}

	/**
	 * Shows or hides each field's delete icon when focus changes, based on its current trimmed
	 * text.
	 */
	class EditTextOnFocusChangeListener implements View.OnFocusChangeListener{
		
		private int resId;
		
		public EditTextOnFocusChangeListener(int resId){
			this.resId = resId;
		}
		
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(resId == R.id.cashbank_inputmoney_et){
				String vaule = cashMoneyEt.getText().toString().trim();
				new LoginUtils().setDelImgHidden(moneyDelImg, vaule,hasFocus);
			}else if(resId == R.id.cashbank_pwd_et){
				String vaule = payPwdEt.getText().toString().trim();
				new LoginUtils().setDelImgHidden(payPwdDelImg, vaule,hasFocus);
			}
		}
		
	}
	/**
	 * 获取余额、手续费及是否设置支付密码
	 */
	PaseToJsonLitener jsonLitener = new PaseToJsonLitener() {
		
		@Override
		public void onLoadSuccess(JSONObject obj) {
			if(obj != null){
				double bal = 0;
				try {
					// balance and poundage are optional, with a missing balance counting as 0, but
					// hasPayPassword is required.
					if(obj.has("balance")){
						bal = obj.getDouble("balance");
					}
					if(obj.has("poundage")){
						poundage = obj.getDouble("poundage");
					}
					// getInt throws if the key is absent, which skips setData and leaves the
					// previous values on screen.
					hasPayPassword = obj.getInt("hasPayPassword");
					//设置最大可用余额 = 余额 - 手续费
					balance = bal - poundage;
					setData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public void onLoadFailue() {
		}
	};
	
	/**
	 * 提现申请回调
	 */
	EarningsModel.ApplyCashListener cashListener = new EarningsModel.ApplyCashListener() {
		
		@Override
		public void onSuccess(JSONObject obj) {
			// Re-enables submitting, reports success, and returns RESULT_OK to the screen that
			// launched this one.
			isSubmit = false;
			toast(R.string.cash_successful);
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
		
		@Override
		public void onNoConnected() {
			isSubmit = false;
		}
		
		@Override
		public void onFailure(int errorCode, String errorMsg) {
			isSubmit = false;
			// On error code 111 only the amount field is cleared; the other failures just
			// re-enable submitting.
			if(errorCode == 111){
				if(cashMoneyEt != null){
					cashMoneyEt.getText().clear();
				}
			}
		}
	};
}
