/*
 * Lists the banks supported for payment and filters them by name as the user types. onCreate shows
 * a progress dialog, and loadBanks queries the server on a background thread. On success it fills
 * banks and posts message 100; on failure it sends 101. onCustomMessage handles 100 by building
 * the list and search box through startHandshake, and 101 by showing the response in a notice that
 * closes the screen. Because the views and adapter are only set up after loading, the search
 * listener never runs before data exists.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelix.cbframework.R;
import com.lanvelix.cyberpay.assist.common.manager.FrameworkManager;
import com.lanvelix.cyberpay.assist.common.util.DialogCreater;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.ProgressDialogCreater;
import com.lanvelix.cyberpay.assist.common.util.ThreadUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;
import com.lanvelix.cyberpay.assist.model.SupportBanksInfo;
import com.lanvelix.cyberpay.assist.ui.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支持银行列表
 * 
 */
public class CyberPaySupportBanksActivity extends CyberPayBaseActivity 
{
	/**
	 * The full list from the server. It is filled on the worker thread before message 100, and the
	 * UI thread reads it only after that message.
	 */
	private List<SupportBanksInfo> banks = new ArrayList<SupportBanksInfo>() ;

	private ResponseInfo responseInfo;
	
	/**
	 * Reused between searches to hold the matches; the adapter points at either this list or
	 * banks.
	 */
	private List<SupportBanksInfo> filteredBanks = null ;
	
	private ListView banksListView = null ;
	
	private BanksAdapter adapter = null ;
	
	private EditText searchEdit = null ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cyberpay_pay_supportbanks_layout);
		loadBanks() ;
	}

	/**
	 * 启动界面
	 */
	protected void startHandshake() 
	{
		searchEdit = (EditText) this.findViewById(R.id.edt_searchbank_name) ;
		banksListView = (ListView) this.findViewById(R.id.list_supportbanks) ;
		
		// The adapter keeps a reference to banks, not a copy, so filtering works by swapping which
		// list it reads.
		adapter = new BanksAdapter(this.banks) ;
		banksListView.setAdapter(adapter) ;
		
		isMainActivity() ;
	}
	
	/**
	 * 初始化控件事件监听
	 */
	private void isMainActivity() {
		searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String value = s.toString() ;
				filterBanks(value) ;
			}
		}) ;
	}
	
	/**
	 * 筛选银行
	 */
	private void filterBanks(String inputValue)
	{
		// Empty text restores the full list. Matching is a case-sensitive substring test on the
		// bank name, so "Bank" matches "City Bank" but not "city bank".
		if(!TextUtils.isEmpty(inputValue))
		{
			int size = this.banks.size() ;
			// A non-empty previous result is cleared in place; otherwise a fresh list is created.
			if(this.filteredBanks != null && this.filteredBanks.size() > 0)
			{
				this.filteredBanks.clear() ;
			}
			else
			{
				this.filteredBanks = new ArrayList<SupportBanksInfo>() ;
			}
			for(int i = 0; i < size; i++)
			{
				SupportBanksInfo bank = this.banks.get(i) ;
				if(bank.getBankName().indexOf(inputValue) != -1)
				{
					this.filteredBanks.add(bank) ;
				}
			}
			this.adapter.setBanks(this.filteredBanks) ;
			this.adapter.notifyDataSetChanged() ;
		}
		else
		{
			this.adapter.setBanks(this.banks) ;
			this.adapter.notifyDataSetChanged() ;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down event of back closes the screen.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode ==  KeyEvent.KEYCODE_BACK)
		{
			this.finish() ;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCustomMessage(Message msg) {
		// 100 means the list has loaded, and 101 carries the ResponseInfo to show. Every message
		// returns true, including unknown codes.
		if(msg.what == 100){
			ProgressDialogCreater.dismiss();
			startHandshake();
		}else if (msg.what == 101) {
			ProgressDialogCreater.dismiss() ;
			DialogCreater.showNotice(this, ((ResponseInfo)msg.obj).toString(), new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish() ;
				}
			}) ;
		}
		return true;
	}
	
	private void loadBanks() {
		// The dialog opened here is dismissed in both the 100 and 101 branches of onCustomMessage.
		ProgressDialogCreater.show(this);
		ThreadUtil.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Set before the request, so the 101 message below still carries a
					// ResponseInfo if the request throws before parsing.
					responseInfo = new ResponseInfo() ;
					JSONObject data = new JSONObject();
					data.put("CSTNO", "");
					data.put("PAYCHANNEL", "08");
					LoggerUtil.logDebug("获取支持银行列表请求头:", "" + data);
					JSONObject jbJson = FrameworkManager.requestFrontCommon(data,"PECPQRBK");
					LoggerUtil.logDebug("获取支持银行列表:", "" + jbJson);
					responseInfo = FrameworkManager.parseResponseInfo(jbJson);
					if (responseInfo.isSuccess()) {
						
						JSONArray jsonBanks = jbJson.getJSONArray("resultList");
						// Cleared first so that a repeated load does not append duplicates.
						if (!banks.isEmpty()) {
							banks.clear();
						}
						JSONObject json ;
						SupportBanksInfo info ;
						for(int i = 0; i < jsonBanks.length(); i++){
							json = jsonBanks.getJSONObject(i);
							info = new SupportBanksInfo() ;
							info.setBankName(Util.getJsonString(json, "BANKNAME")) ;
							info.setBankCode(Util.getJsonString(json, "BANKNO")) ;
							info.setBankLogo(Util.getJsonString(json, "BANKIMGNAME")) ;
							banks.add(info);
						}
						
						// The return skips the failure message; any non-success response or
						// exception falls through to 101.
						handler.sendEmptyMessage(100);
						return;
					}
					
				} catch (Exception e) {
					LoggerUtil.logException(e);
				}
				sendResponseMessage(101, responseInfo) ;
			}
		});
	}
	
	
	/**
	 * <p>银行适配器</p>
	 *
	 */
	class BanksAdapter extends BaseAdapter
	{
		List<SupportBanksInfo> banks = null ;

		public BanksAdapter(List<SupportBanksInfo> banks) {
			super();
			this.banks = banks;
		}
		
		public void setBanks(List<SupportBanksInfo> banks)
		{
			this.banks = banks ;
		}

		@Override
		public int getCount() {
			// The count, items and rows all read whichever list setBanks last set, so callers must
			// call notifyDataSetChanged after switching lists.
			return this.banks.size() ;
		}

		@Override
		public Object getItem(int position) {
			return this.banks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row's holder from its tag, inflating and tagging a new row only
			// when none is given. Both paths then set the logo name and bank name, so a recycled
			// row never keeps stale data.
			SupportBanksInfo bankInfo = this.banks.get(position) ;
			ViewHolder holder = null ;
			View view = convertView ;
			if(view != null)
			{
				holder = (ViewHolder) view.getTag() ;
			}
			else
			{
				view = LayoutInflater.from(CyberPaySupportBanksActivity.this).inflate(R.layout.cyberpay_pay_supportlbanks_single_layout, null) ;
				holder = new ViewHolder() ;
				holder.logoImage = (RemoteImageView) view.findViewById(R.id.img_bank_logo) ;
				holder.nameText = (TextView) view.findViewById(R.id.txt_bank_name) ;
				view.setTag(holder) ;
			}
			holder.logoImage.setImageViewName(bankInfo.getBankLogo()) ;
			holder.nameText.setText(bankInfo.getBankName()) ;
			return view;
		}
		
	}
	
	/**
	 * Caches a row's logo and name views, so recycled rows skip findViewById.
	 */
	static class ViewHolder
	{
		RemoteImageView logoImage = null ;
		
		TextView nameText = null ;
	}

}
