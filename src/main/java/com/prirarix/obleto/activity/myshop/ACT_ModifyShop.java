/*
 * Lets the user edit either the shop name or the shop description held in the app-wide shop
 * summary, picking the editor from an int extra (1 for name, 2 for description, 0 hides both).
 * launch starts it for a result; onCreate reads the mode and the summary from ObleToApp, and init
 * shows the matching editor, attaches its length-limiting watcher and adds a Save action. save
 * cleans and checks the text, writes it into the summary and calls modify, which sends the update
 * request. On success the summary is stored back on ObleToApp and the screen closes with
 * RESULT_OK. The keyboard opens 300 ms after init and is hidden on pause and finish.
 */
package com.prirarix.obleto.activity.myshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.PublicNavigationView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 修改店铺名称或描述
 */
@SuppressWarnings("deprecation")
public class ACT_ModifyShop extends ACT_Base implements View.OnClickListener {

	/**
	 * Result extra key; finishActivity puts true under it.
	 */
	public static final String RESULT_STATUS = "resultStatus";
	/**
	 * Intent extra key for the mode read in onCreate.
	 */
	public static String MODIFY_TYPE = "modifyType";
	
	private String mEditUrl = "https://api.shop.example/shopapp/app/updateshop.json";
	private RelativeLayout modifyNameLayout;
	private LinearLayout modifyDescLayout;
	private EditText shopNameEdit;
	private EditText shopDescEdit;
	private ImageView delImg;
	private PublicNavigationView navigationView;
	private TextView descCountTv;
	private int type;
	private Context context;
	private ShopNameChangedListener shopNameChangedListener;
	private ShopDescChangedListener descChangedListener;
	/**
	 * If this is null, init builds nothing and save does nothing.
	 */
	private ShopSummaryBo summaryBo;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_modifyshop);
		// A missing extra gives 0, the mode that hides both editors.
		type = this.getIntent().getIntExtra(MODIFY_TYPE, 0);
		summaryBo = ObleToApp.getInstance().getShopSummaryBo();
		init();
	}

	/**
	 * The caller gets the outcome in onActivityResult under requestCode, with the RESULT_STATUS
	 * extra set on success.
	 */
	public static void launch(Activity activity, int type, int requestCode){
		Intent intent = new Intent();
		intent.putExtra(MODIFY_TYPE, type);
		intent.setClass(activity, ACT_ModifyShop.class);
		activity.startActivityForResult(intent, requestCode);
	}

	private void init() {
		context = ACT_ModifyShop.this;
		if(summaryBo != null){
			modifyNameLayout = (RelativeLayout) findViewById(R.id.modify_shop_name_layout);
			modifyDescLayout = (LinearLayout) findViewById(R.id.modify_shop_desc_layout);
			// The title starts as modify_name and is set again below for each mode.
			navigationView = new PublicNavigationView(this, R.string.modify_name, new PublicNavigationView.BackInterface() {
				@Override
				public void onBack() {
					finish();
				}
			});
			if(type == 1){
				modifyNameLayout.setVisibility(View.VISIBLE);
				modifyDescLayout.setVisibility(View.GONE);
				delImg = (ImageView) findViewById(R.id.modify_shop_name_del_img);
				shopNameEdit = (EditText) findViewById(R.id.modify_shop_name_edit);
				delImg.setOnClickListener(this);
				navigationView.setTitle(getString(R.string.modify_name));
				shopNameEdit.setHint(getString(R.string.modify_shopname_empty_msg));
				// Text is filled before the watcher is attached, so the first fill does not run
				// the watcher.
				shopNameEdit.setText(summaryBo.getShopName());
				if(StringUtils.isEmpty(summaryBo.getShopName())){
					delImg.setVisibility(View.GONE);
				}else{
					delImg.setVisibility(View.VISIBLE);
				}
				// Puts the cursor after the current name; length() is called here, so the name
				// must be non-null.
				shopNameEdit.setSelection(summaryBo.getShopName().length());
				shopNameChangedListener = new ShopNameChangedListener();
				shopNameEdit.addTextChangedListener(shopNameChangedListener);
			}if(type == 2){
				modifyNameLayout.setVisibility(View.GONE);
				modifyDescLayout.setVisibility(View.VISIBLE);
				shopDescEdit = (EditText) findViewById(R.id.modify_shop_desc_edit);
				descCountTv = (TextView) findViewById(R.id.modify_shop_desc_count);
				navigationView.setTitle(getString(R.string.modify_desc));
				shopDescEdit.setText(summaryBo.getShopDesc());
				shopDescEdit.setHint(getString(R.string.modify_shopdesc_empty_msg));
				shopDescEdit.setSelection(summaryBo.getShopDesc().length());
				if(StringUtils.isEmpty(summaryBo.getShopDesc())){
					// An empty description shows a count of 0.
					descCountTv.setText(String.format(getString(R.string.modify_desc_count_msg), 0));
				}else{
					descCountTv.setText(String.format(getString(R.string.modify_desc_count_msg), summaryBo.getShopDesc().length()));
				}
				descChangedListener = new ShopDescChangedListener();
				shopDescEdit.addTextChangedListener(descChangedListener);
			}
			// Mode 0 gets no Save action and no keyboard; any non-zero mode gets both.
			if(type == 0){
				modifyNameLayout.setVisibility(View.GONE);
				modifyDescLayout.setVisibility(View.GONE);
			}else{
				// show the soft keyboard once the layout is ready
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(type==1){
							CommonTools.showMethodManager(context, shopNameEdit);
						}
						if(type==2){
							CommonTools.showMethodManager(context, shopDescEdit);
						}
					}
				}, 300);
				navigationView.setActionTv(getString(R.string.save));
				navigationView.setActionInterface(new PublicNavigationView.ActionInterface() {
					@Override
					public void onAction(View v) {
						save();
					}
				});
			}
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Only the editor for the current mode was set up, so each removal checks for null.
			if(shopDescEdit != null && descChangedListener != null) shopDescEdit.removeTextChangedListener(descChangedListener);
			if(shopNameEdit != null && shopNameChangedListener != null) shopNameEdit.removeTextChangedListener(shopNameChangedListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Clearing the text runs onTextChanged in the name watcher, which hides this icon
			// again.
			case R.id.modify_shop_name_del_img:
				shopNameEdit.setText("");
				break;
			default:
				break;
		}
	}

	private void save() {
		if(summaryBo != null){
			if(type == 1){
				// After trim, clearEmpty also strips inner spaces and newlines, e.g. " my shop\n"
				// becomes "myshop".
				String shopName = shopNameEdit.getText().toString().trim();
				shopName = clearEmpty(shopName);
				if(StringUtils.isEmpty(shopName)){
					toast(getString(R.string.modify_shopname_empty_msg));
					return;
				}
				// The value from StringUtils.getChineseNum may be at most 20 for a name and 48 for
				// a description.
				if(StringUtils.getChineseNum(shopName)>20){
					toast(R.string.myshop_name_lenght_msg);
					return;
				}
				// The summary is changed here, before the request is sent.
				summaryBo.setShopName(shopName);
			}
			if(type == 2){
				String shopDesc = shopDescEdit.getText().toString().trim();
				shopDesc = clearEmpty(shopDesc);
				if(StringUtils.isEmpty(shopDesc)){
					toast(getString(R.string.modify_shopdesc_empty_msg));
					return;
				}
				if(StringUtils.getChineseNum(shopDesc)>48){
					toast(R.string.myshop_desc_lenght_msg);
					return;
				}
				summaryBo.setShopDesc(shopDesc);
			}
			// Reached only after the active mode's checks pass.
			modify(summaryBo);
		}
	}
	
	/**
	 * Returns "" for empty input; otherwise removes every space and newline character, leaving
	 * tabs and other whitespace.
	 */
	private String clearEmpty(String desc){
		if(StringUtils.isEmpty(desc)){
			return "";
		}
		return desc.replaceAll(" ","").replaceAll("\n", "");
	}

	private void modify(final ShopSummaryBo bo) {
		String url;
		try {
			// The name, description, logo and background values are URL-encoded. The id is
			// appended exactly as the summary holds it.
			String param = "?shopId="+bo.getShopId()+"&shopName="+URLEncoder.encode(bo.getShopName(), "UTF-8")+"&shopLogo="+com.prirarix.yunjicore.utils.StringUtils.urlEncode(bo.getShopLogo())+"&shopDesc="+URLEncoder.encode(bo.getShopDesc(), "UTF-8")+"&shopBg="+com.prirarix.yunjicore.utils.StringUtils.urlEncode(bo.getShopBg());
			// The update is sent as a GET with all fields in the query string.
			url = mEditUrl + param;
		}catch (UnsupportedEncodingException e1) {
			// If encoding fails, no request is sent and the screen stays open.
			toast(R.string.network_failure);
			return;
		}

		HttpHelper helper = new HttpHelper(this);
		// onFailure and onNotConnected do nothing, so on failure the screen stays open with the
		// edited text.
		helper.getLogin(url, new HttpHelper.CallBack() {
			@Override
			public void onSuccess(JSONObject obj) {
				try {
					toast(R.string.operate_success);
					// Other screens reading ObleToApp's summary see the new value after this.
					saveShopToLocation(bo);
					finishActivity(true);
				} catch (Exception e) {
					e.printStackTrace();
					toast(R.string.network_failure);
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
			}

			@Override
			public void onNotConnected() {
			}

		});
	}

	private void saveShopToLocation(ShopSummaryBo bo){
		ObleToApp.getInstance().setShopSummaryBo(bo);
	}

	@Override
	public void finish() {
		// The keyboard is hidden for whichever editor is active before the activity closes.
		if(type == 1){
			if(shopNameEdit != null){
				CommonTools.hideMethodManager(context, shopNameEdit);
			}
		}
		if(type == 2){
			if(shopDescEdit != null){
				CommonTools.hideMethodManager(context, shopDescEdit);
			}
		}
		super.finish();
	}

	@Override
	protected void onPause() {
		// Same hiding as in finish, so the keyboard does not stay up when the screen is left.
		if(type == 1){
			if(shopNameEdit != null){
				CommonTools.hideMethodManager(context, shopNameEdit);
			}
		}
		if(type == 2){
			if(shopDescEdit != null){
				CommonTools.hideMethodManager(context, shopDescEdit);
			}
		}
		super.onPause();
	}

	/**
	 * Limits the name to charMaxNum characters and toggles the delete icon. temp is set in
	 * beforeTextChanged and checked in afterTextChanged.
	 */
	class ShopNameChangedListener implements TextWatcher{
		private CharSequence temp;
		private int charMaxNum = 20;
		private int editStart;
		private int editEnd;
		
		@Override
		public void afterTextChanged(Editable s) {
			try {
				editStart = shopNameEdit.getSelectionStart();
				editEnd = shopNameEdit.getSelectionEnd();
				if (temp.length() > charMaxNum) {
					// Removes the character before the cursor through the selection end, e.g. a
					// 21st character typed at position 20 is deleted, leaving 20.
					s.delete(editStart - 1, editEnd);
					// Setting the text runs this watcher again; it does nothing more once the
					// length is back within the limit.
					shopNameEdit.setText(s);
					shopNameEdit.setSelection(temp.length());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The delete icon shows only while the field has text.
			if(s.length() > 0){
				delImg.setVisibility(View.VISIBLE);
			}else{
				delImg.setVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * Same length limit for the description at 48 characters. It also refreshes the character
	 * counter after every change.
	 */
	class ShopDescChangedListener implements TextWatcher{
		private CharSequence temp;
		private int charMaxNum = 48;
		private int editStart;
		private int editEnd;
		
		@Override
		public void afterTextChanged(Editable s) {
			try {
				editStart = shopDescEdit.getSelectionStart();
				editEnd = shopDescEdit.getSelectionEnd();
				if (temp.length() > charMaxNum) {
					s.delete(editStart - 1, editEnd);
					shopDescEdit.setText(s);
					shopDescEdit.setSelection(temp.length());
				}
				// The counter is updated even when no trimming happened, so it follows each
				// keystroke.
				descCountTv.setText(String.format(getString(R.string.modify_desc_count_msg), temp.length()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

	}

	/**
	 * Sets the RESULT_STATUS extra and RESULT_OK before finishing; finish also hides the keyboard.
	 */
	private void finishActivity(boolean status){
		Intent intent = new Intent();
		intent.putExtra(RESULT_STATUS, status);
		setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

}
