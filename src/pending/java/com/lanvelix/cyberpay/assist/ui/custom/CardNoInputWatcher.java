/*
 * Keeps a card number field grouped in fours with spaces while preserving the cursor.
 * onTextChanged works out where the cursor should land and handles deleting a lone separator.
 * afterTextChanged then reformats with Util.formatCardNoWithSpaces, stores the result in lastText,
 * and places the cursor.
 */
package com.lanvelix.cyberpay.assist.ui.custom;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanvelix.cyberpay.assist.common.util.Util;

/**
 * 
 * <p>自定义卡号输入框的输入处理</p>
 * <p>每4位之间添加分隔符，并维护光标位置</p>
 *
 */
public class CardNoInputWatcher implements TextWatcher {
	
	private EditText editText;
	
	private int cursorPos;
	
	private boolean enabled = true;
	
	private String lastText ;

	public CardNoInputWatcher(EditText editText){
		this.editText = editText;
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// setText replaces the whole text and reports start 0 with count > 0, so this return also
		// stops the watcher's own reformatting from overwriting cursorPos.
		if(start == 0 && count > 0)
			return;
		String text = editText.getText().toString().replaceAll(" ", "");
		if(TextUtils.isEmpty(text))
			return;
		if(before > 0){	// Deletion
			cursorPos = start;
			if(TextUtils.isEmpty(lastText)) {
				return;
			}
			// 只删除了分隔符时，连同前一位一起删除
			if (text.equals(lastText.replace(" ",""))) {
				StringBuffer buffer = new StringBuffer(lastText);
				buffer.deleteCharAt(start - 1);
				cursorPos = start - 1;
				editText.setText(buffer.toString());
			}
		} else {		// Addition
			// Indexes 4, 9, 14 and so on are where separators sit, so typing there moves the
			// cursor one further to skip the space; start 4 with count 1 gives 6.
			if(start % 5 == 4){
				cursorPos = start + count + 1;
			} else {
				cursorPos = start + count;
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		
		String temp = editText.getText().toString();
		if(TextUtils.isEmpty(temp))
			return;
		
		// 格式化加入空格，为了不陷入递归调用，才会对setText()和setSelection()进行包裹
		String formatted = Util.formatCardNoWithSpaces(temp);
		lastText = formatted ;
		if(!temp.equals(formatted)){
			editText.setText(formatted);
			editText.setSelection(cursorPos > formatted.length() ? formatted.length() : cursorPos);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

}
