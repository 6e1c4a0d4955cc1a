/*
 * Encrypts secure-keyboard input one character at a time with 3DES and keeps the hex ciphertext,
 * which getValue returns. As an enum constant it is built once; construction chooses the key and
 * registers a listener that reloads it on session event 3004. The key is the bytes of the strings
 * from CBSessionManager.getDESRKey, getCRKey and getSessionkey joined in that order, and updateKey
 * reloads it on demand.
 */
package com.lanvelix.cyberpay.assist.ui.custom;

import com.lanvelix.cbframework.CBFrameworkListener;
import com.lanvelix.cbframework.common.exception.CBInvalidParameterException;
import com.lanvelix.cbframework.common.security.CB3Des;
import com.lanvelix.cbframework.common.util.CBHex;
import com.lanvelix.cbframework.common.util.CBStringUtil;
import com.lanvelix.cbframework.messagecenter.CBMessageCenter;
import com.lanvelix.cbframework.security.CBSessionManager;
import com.lanvelix.cbframework.securitykeyboard.CBInputEncryptor;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;

/**
 * 
 * <p>
 * 			自定义安全键盘加密器<br/>
 * 			密钥是由DESRKey、CRKey、Sessionkey拼接而成<br/>
 * 			采用的是3DES加密
 * <p>
 *
 */
public enum CyberInputEncryptor implements CBInputEncryptor {
	INSTANCE;
	
	private String plainInput ;
	
	private String cipherValue ;

	private byte[] key;

	CyberInputEncryptor(){
		// Below session state 4, a fixed key is used until event 3004 or updateKey loads the
		// session keys.
		if(CBSessionManager.getSessionState() >= 4)
			loadKey();
		else
			key = "000000000000000000000000".getBytes();
		
		// 收到会话事件3004时重新加载密钥
		CBMessageCenter.addListener(new CBFrameworkListener.SessionEventListener() {
			@Override
			public void onSessionEvent(int errCode, Object result) {
				if(errCode == 3004){
					loadKey();
				}
			}
		});
	}
	
	/**
	 * 加载握手中获取的密钥
	 */
	private void loadKey(){
		String desrKey = CBSessionManager.getDESRKey();
		String crKey = CBSessionManager.getCRKey();
		String sessionkey = CBSessionManager.getSessionkey();
		key = new StringBuilder().append(desrKey).append(crKey).append(sessionkey).toString().getBytes();
	}
	
	public void updateKey(){
		loadKey();
	}

	/**
	 * input appends to these strings, so reset should run before the first input.
	 */
	@Override
	public void reset() {
		plainInput = "";
		cipherValue = "";
	}

	@Override
	public void input(char value) {
		plainInput = new StringBuilder().append(plainInput).append(value).toString();
		
		try {
			// Only the low 8 bits of the char are encrypted, and each character's ciphertext is
			// appended separately in hex.
			cipherValue = new StringBuilder().append(cipherValue).append(CBHex.encode(CB3Des.encrypt(new byte[]{(byte)value}, key))).toString();
		} catch (CBInvalidParameterException e) {
			LoggerUtil.logException(e);
		}
	}

	@Override
	public void delete() {
		if(!CBStringUtil.isEmpty(plainInput) && plainInput.length() > 0){
			plainInput = plainInput.substring(0, plainInput.length() - 1);
		}
		if(!CBStringUtil.isEmpty(cipherValue)){
			// Assumes each character added exactly 16 hex digits, one 8-byte 3DES block, so
			// trimming 16 undoes the last input.
			cipherValue = cipherValue.substring(0, cipherValue.length() - 16);
		}
	}

	@Override
	public String getValue() {
		return cipherValue;
	}

	@Override
	public CBInputEncryptor getInstance() {
		return this;
	}

}
