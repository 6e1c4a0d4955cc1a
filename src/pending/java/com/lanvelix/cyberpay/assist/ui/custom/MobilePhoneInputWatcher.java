/*
 * Formats a phone number field as groups of 3, 4 and 4 digits and reacts when a new number is
 * entered. onTextChanged rebuilds the text with spaces at indexes 3 and 8 and sets it back with an
 * adjusted cursor. The rebuilt text then matches on the next pass, which stops the setText
 * recursion. afterTextChanged hides the hint layout when Util.isAnyEmpty reports the text as
 * empty, and resets the verification code state for a new 11-digit number.
 */
package com.lanvelix.cyberpay.assist.ui.custom;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.CheckVercodeInfo;
import com.lanvelix.cyberpay.assist.ui.view.PayCheckVercodeView;

/**
 * 
 * <p>手机号码输入监听器</p>
 * 
 *
 */
public class MobilePhoneInputWatcher implements TextWatcher {
	
	/** 验证码视图 */
	private PayCheckVercodeView verifyCodeView;

	/** 手机号码输入框 */
	private EditText phoneEdit;
	
	/** 输入提示布局 */
	private LinearLayout emptyHintLayout;

	/**
	 * 构造方法 
	 */
	public MobilePhoneInputWatcher(EditText phoneEdit, LinearLayout emptyHintLayout){
		this.phoneEdit = phoneEdit;
		this.emptyHintLayout = emptyHintLayout;
	}

	/**
	 * 1、	当前不是3或8不是空格，而仅仅是数字才开始处理后续的加入空格逻辑
	 * 2、	当前是3或8且不是空格，就在其前面加入空格，否则不处理
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		if(s == null || s.length() == 0)
			return;
		
		StringBuilder sb = new StringBuilder();
		
		// Spaces are dropped except at indexes 3 and 8, and a space is inserted before the 4th or
		// 9th kept character, so typing "1381" becomes "138 1".
		for(int i = 0;i<s.length();i++){
			if(i == 3 || i == 8 || s.charAt(i)!=' ')
			{
				sb.append(s.charAt(i));
				
				if((sb.length()==4 || sb.length()==9) && sb.charAt(sb.length()-1) != ' '){
					sb.insert(sb.length()-1, ' ');
				}
			}
		}
		
		if(!sb.toString().equals(s.toString())){
			// The cursor goes one past the edit. If a separator now sits at start, it steps over
			// it when typing (before 0) or back when deleting; "1381" with start 3 becomes "138 1"
			// with the cursor at 5.
			int index = start + 1;
			
			if(start < sb.length() && sb.charAt(start)==' '){
				if(before == 0){
					index++;
				}else{
					index--;
				}
			}else{
				if(before==1){
					index--;
				}
			}
			phoneEdit.setText(sb.toString());
			phoneEdit.setSelection(Math.min(index, sb.length()));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		if (Util.isAnyEmpty(new String[]{s.toString()})) {
			emptyHintLayout.setVisibility(View.GONE);
		}
		
		// 输入了11位的新手机号时，重置验证码视图和验证码信息
		if (verifyCodeView != null &&
				11 == Util.removeSpaces(s.toString()).length() && !s.toString().trim().equals(Parameters.phoneNumber)
				&& s.toString().trim().indexOf("*") == -1) {
			// Reached only when verifyCodeView is set and the text has 11 characters after
			// Util.removeSpaces. The trimmed text must also differ from Parameters.phoneNumber and
			// contain no asterisk.
			verifyCodeView.resetView();
			CheckVercodeInfo.getInstance().clear();
		}
	}
}
