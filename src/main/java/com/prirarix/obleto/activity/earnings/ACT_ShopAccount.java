/*
 * Shows the shop account summary (total income, pending withdrawal, income in progress, balance
 * and coupon total) and sends taps on each section to its detail screen. Each onResume refetches
 * the summary into mBo, and loadDatas renders it. The apply-cash button has no listener until that
 * render, so its handler never reads a missing or stale mBo. The pending withdrawal amount sets
 * appCashStatus, which decides whether the button opens a help dialog or the withdrawal flow. Help
 * text fetched from the server is cached in AppPreference so that later taps skip the request.
 */
package com.prirarix.obleto.activity.earnings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Network;
import com.prirarix.obleto.activity.couponticket.ACT_MyCouponTicket;
import com.prirarix.obleto.activity.earnings.cashwithdrawal.ACT_CashWithDrawal;
import com.obleto.prirarix.market.activity.yunbi.ACT_YunBi;
import com.obleto.prirarix.personalized.bo.ShopAccountBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.HelpDialog;
import com.prirarix.obleto.view.PublicNavigationView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener of the six summary layouts in findViews; the apply-cash button
 * uses the separate ApplyCashOnClickListener instead.
 */
public class ACT_ShopAccount extends ACT_Network implements View.OnClickListener{
		
	private String url = "https://app.storefront.example/storeapp/app/getshopaccount.json";
	private ShopAccountBo mBo;
	private PublicNavigationView navigationView;
	private Button applyCashBtn;
	private TextView tvTotalIncome,tvApplyCashAmount,tvInDealAmount,tvaAcountBalance,yunBiTv;
	private LinearLayout  totalLayout,applyCashLayout,icomeingLayout,yunBiLayout,ticketLayout,balanceLayout;
	private HelpDialog dialog;
	/**
	 * True when the last loaded pending withdrawal amount is zero or less; it is recomputed on
	 * every loadDatas and read by onClick_applyCash.
	 */
	private boolean appCashStatus = false;
	private int first;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shopaccount);
        findViews();

    }

	private void findViews() {
		// One dialog instance is reused for every help text, so callers set title visibility and
		// content before each show.
		dialog = new HelpDialog(this);
        dialog.setContentOnClickListener(true);
        tvTotalIncome = (TextView) findViewById(R.id.shopaccount_earnings_tv);
        tvApplyCashAmount = (TextView) findViewById(R.id.shopaccount_applycash_tv);
        tvInDealAmount = (TextView) findViewById(R.id.shopaccount_icomeing_tv);
        tvaAcountBalance = (TextView) findViewById(R.id.shopaccount_balance_tv);
        applyCashBtn = (Button) findViewById(R.id.shopaccount_applycash_btn);
        
        totalLayout = (LinearLayout) findViewById(R.id.shopaccount_earnings_layout);
        ticketLayout = (LinearLayout) findViewById(R.id.shopaccount_ticket_layout);
        ticketLayout.setOnClickListener(this);
        totalLayout.setOnClickListener(this);
        applyCashLayout = (LinearLayout) findViewById(R.id.shopaccount_applycash_layout);
        applyCashLayout.setOnClickListener(this);
        icomeingLayout = (LinearLayout) findViewById(R.id.shopaccount_icomeing_layout);
        icomeingLayout.setOnClickListener(this);
        yunBiTv = (TextView) findViewById(R.id.shopaccount_yunbi_tv);
        yunBiLayout = (LinearLayout) findViewById(R.id.shopaccount_yunbi_layout);
        yunBiLayout.setOnClickListener(this);
        balanceLayout = (LinearLayout)findViewById(R.id.shopaccount_balance_layout);
        balanceLayout.setOnClickListener(this);
        // The navigation bar hides its action item, and its back handler simply finishes this
        // screen.
        navigationView = new PublicNavigationView(this, getString(R.string.myincome), new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {

                ACT_ShopAccount.this.finish();
            }
        });
        navigationView.setActionShow(false);
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetched on every resume, not only in onCreate, so the figures refresh when the user
		// returns from the detail or withdrawal screens started here.
		getData(url);
		// Clears the button handler until loadDatas installs a new one, so a tap during the fetch
		// does nothing rather than acting on a null or previous mBo.
		applyCashBtn.setOnClickListener(null);
	}


	private void getData(String url){
		HttpHelper helper = new HttpHelper(this);
		// Only the success callback acts; on not-connected or failure the previously rendered
		// figures stay on screen and the button stays without a listener.
		helper.getLogin(url, new HttpHelper.CallBack() {
			@Override
			public void onSuccess(JSONObject obj) {
				// Any decode or rendering exception, including a null field dereferenced inside
				// loadDatas, ends in a network-failure toast instead of a crash.
				try {
					Gson gson = new Gson();
					mBo = gson.fromJson(obj.toString(), ShopAccountBo.class);
					loadDatas();
				} catch (Exception e) {
					e.printStackTrace();
					toast(R.string.network_failure);
				}
			}

			@Override
			public void onNotConnected() {
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
			}

		});
	}

	@Override
	protected int parseJson(JSONObject result) throws JSONException {
		Gson gson = new Gson();
		mBo = gson.fromJson(result.toString(), ShopAccountBo.class);
		return mBo.getErrorCode();
	}

	@Override
	protected void loadDatas() {
		
		// The fullwidth yen sign U+FFE5 prefixes total income, the pending withdrawal and
		// in-progress income. The balance at 132 is shown without it.
		tvTotalIncome.setText("\uffe5 "
				+ CommonTools.doubleToString(2, mBo.getTotalIncome()));
		
		tvInDealAmount.setText("\uffe5 "
				+ CommonTools.doubleToString(2, mBo.getInDealAmount()));
		
		tvApplyCashAmount.setText("\uffe5 "
				+ CommonTools.doubleToString(2, mBo.getApplyCashAmount()));
		
		tvaAcountBalance.setText(CommonTools.doubleToString(2, mBo.getAccountBalance()));
		// A fresh listener is attached only after all amounts are rendered, re-enabling the button
		// that onResume cleared.
		applyCashBtn.setOnClickListener(new ApplyCashOnClickListener());
		
		// Example: an apply-cash amount of 0.00 gives true (label apply_icome, taps start the
		// withdrawal flow); 120.50 gives false (label apply_icome_ing, taps show the help dialog).
		if(mBo.getApplyCashAmount()<=0){
			appCashStatus = true;
		}else{
			appCashStatus = false;
		}
		setApplyCashBackGround(appCashStatus);
		// The coupon total is shown by plain string concatenation, with no currency prefix and no
		// fixed number of decimals.
		yunBiTv.setText(""+mBo.getTotalCouponAmount());
	}

	
	/**
	 * Only the label and background change here; the click behaviour is decided separately in
	 * onClick_applyCash from the same appCashStatus value.
	 */
	private void setApplyCashBackGround(boolean applyCashIng) {
		if(applyCashIng){
			applyCashBtn.setText(getString(R.string.apply_icome));
			applyCashBtn.setBackgroundColor(getResources()
					.getColor(R.color.qr_code_price_color));
		}else{
			applyCashBtn.setText(getString(R.string.apply_icome_ing));
			applyCashBtn.setBackgroundColor(getResources()
					.getColor(R.color.applycash_btn_bg_color));
		}


	}


	public void onClick_checkTotalIncome(View view) {

		Intent intent = new Intent(ACT_ShopAccount.this, ACT_TotalIncome.class);

		startActivity(intent);

	}

	public void onClick_checkApplyCashAmount(View view) {

		Intent intent = new Intent(ACT_ShopAccount.this, ACT_GetApplyCash.class);

		startActivity(intent);

	}

	/**
	 * Caches the server's errorMessage field under helpShopAccountContent and shows it. A response
	 * without that field throws JSONException, which is only logged, so no dialog appears.
	 */
	private void getApplyCashHelpContent(){
		String url = "https://app.storefront.example/storeapp/app/applyCashDescription.json";
		HttpHelper helper = new HttpHelper(this);
		helper.get(url, new HttpHelper.CallBack() {
			@Override
			public void onSuccess(JSONObject obj) {
				try {
					String errorMessage = obj.getString("errorMessage");
					AppPreference.getInstance().save("helpShopAccountContent",errorMessage);

					dialog.setContent(errorMessage);
					dialog.show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNotConnected() {

			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
			}

		});
	}


	private void getYunBiHelpContent(){
		String url = "https://app.storefront.example/storeapp/app/yunCoinDescription.json";
		HttpHelper helper = new HttpHelper(this);
		helper.get(url, new HttpHelper.CallBack() {
			@Override
			public void onSuccess(JSONObject obj) {
				try {
					if(first==0){
						AppPreference.getInstance().saveInt("yunBiFirst",1);
					}
					String errorMessage = obj.getString("errorMessage");
					AppPreference.getInstance().save("helpYunBiContent",errorMessage);

					dialog.setContent(errorMessage);
					dialog.show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNotConnected() {

			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
			}

		});
	}

	private void onClick_YunBiHelp(){
		dialog.showTitle(false);
		String content = AppPreference.getInstance().get("helpYunBiContent","");
		if(StringUtils.isEmpty(content)){
			getYunBiHelpContent();
		}else{
			dialog.setContent(content);
			dialog.show();
		}
	}

	public void onClick_applyCash() {
		if(!appCashStatus){//如果有冻结资金为申请中，否则为申请收益
			// The title is shown for this dialog. Cached text is used when present; otherwise it
			// is fetched and shown once the request returns.
			dialog.showTitle(true);
			dialog.setTitle(getString(R.string.applycash_help_title));
			String content = AppPreference.getInstance().get("helpShopAccountContent","");
			if(StringUtils.isEmpty(content)){
				getApplyCashHelpContent();
			}else{
				dialog.setContent(content);
				dialog.show();
			}
			
		}else {
			Intent intent = new Intent();
			// If the card number, bank name or account holder is empty, the user is sent to
			// binding first; ACT_ApplyCash opens only when all three are present.
			if(StringUtils.isEmpty(mBo.getBankCard()) || StringUtils.isEmpty(mBo.getBankName()) || StringUtils.isEmpty(mBo.getBankUserName())){
				intent.setClass(ACT_ShopAccount.this, ACT_BindingShopkeeper.class);
			}else{
				intent.setClass(ACT_ShopAccount.this, ACT_ApplyCash.class);
			}
			startActivity(intent);
		}

	}

	/**
	 * Delegates to onClick_applyCash; loadDatas installs a new instance, so the button responds
	 * only after data has been rendered.
	 */
	class ApplyCashOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			onClick_applyCash();
		}

	}

	public void onClick_checkAccountBalance() {
		Intent intent = new Intent(ACT_ShopAccount.this, ACT_AccountDetail.class);
		startActivity(intent);
	}

	public void onClick_checkDealInProgress(View view){
		Intent intent = new Intent(ACT_ShopAccount.this, ACT_DealInProgress.class);
		startActivity(intent);
	}

	private void onClickYunBi(){
		Intent intent = new Intent(this,ACT_YunBi.class);
		startActivity(intent);
	}

	/**
	 * Dispatches taps on the summary layouts by view id; any other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopaccount_balance_layout://账户余额
			onClick_checkAccountBalance();
			break;
		case R.id.shopaccount_applycash_layout://申请提现
			// The withdrawal screen opens only after mBo has been loaded at least once, by getData
			// or parseJson.
			if(mBo!=null){
				ACT_CashWithDrawal.launch(this);
			}
			break;
		case R.id.shopaccount_icomeing_layout://交易处理中
			onClick_checkDealInProgress(v);
			break;
		case R.id.shopaccount_earnings_layout:
			onClick_checkTotalIncome(v);
			break;
		case R.id.shopaccount_yunbi_layout:
			onClickYunBi();
			break;
			case R.id.shopaccount_ticket_layout:
				startActivity(new Intent(this,ACT_MyCouponTicket.class));
				break;
		default:
			break;
		}
	}

}
