/*
 * Holds one shared record of what the user types on the security keyboard, kept both as plain text
 * and as a hex string of 3DES ciphertext appended one block per character. The key is the three
 * CBSessionManager keys joined together, and input rebuilds it before every character, so the
 * value set at construction is replaced on first use. delete trims the last character from both
 * strings, reset empties them, and getValue exposes only the hex ciphertext.
 */
package com.lanvelix.cbframework.securitykeyboard.impl;

import com.lanvelix.cbframework.common.exception.CBInvalidParameterException;
import com.lanvelix.cbframework.common.security.CB3Des;
import com.lanvelix.cbframework.common.util.CBHex;
import com.lanvelix.cbframework.common.util.CBStringUtil;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.messagecenter.CBMessageCenter;
import com.lanvelix.cbframework.security.CBSessionManager;
import com.lanvelix.cbframework.securitykeyboard.CBInputEncryptor;

/**
 * 此类用来保存用户输入的内容。 支持InputEncryptor接口
 *
 */
public enum CBDefaultInputEncryptor implements CBInputEncryptor {
	INSTANCE;

	private String plainValue; // 明文
	private String encryptedValue; // 密文
	/** 3Des加密使用的密钥 */
	byte[] keyBytes;

	/**
	 * 构造方法， 初始化3Des加密使用的密钥。
	 */
	CBDefaultInputEncryptor() {
		String pswKey;
		// Session keys are used only once the session state has reached 4; before that a fixed
		// fallback string serves as the key.
		if (CBSessionManager.getSessionState() >= 4) {
			String desrKey = CBSessionManager.getDESRKey();
			String crKey = CBSessionManager.getCRKey();
			String sessionKey = CBSessionManager.getSessionkey();
			pswKey = desrKey + crKey + sessionKey;
		} else {
			pswKey = "000000000000000000000000";
		}
		// getBytes here uses the platform default charset.
		keyBytes = pswKey.getBytes();
		/** 监听SessionManager的状态消息 **/
		CBMessageCenter.addListener(new SessionChangeListener(this));
	}

	/**
	 * 从CBSessionManager获取最新的密钥。
	 */
	private byte[] refreshKeyBytes() {
		String desrKey = CBSessionManager.getDESRKey();
		String crKey = CBSessionManager.getCRKey();
		String sessionKey = CBSessionManager.getSessionkey();
		String pswKey;
		pswKey = desrKey + crKey + sessionKey;
		// Writes the shared field as well as returning it, so the instance always holds the key
		// used for the latest character.
		keyBytes = pswKey.getBytes();
		return keyBytes;
	}

	/**
	 * 删除输入的最后一个字
	 */
	public void delete() {
		if (!CBStringUtil.isEmpty(plainValue)
				&& plainValue.length() > 0) {
			plainValue = plainValue.substring(0,
					plainValue.length() - 1);
		}
		if (!CBStringUtil.isEmpty(encryptedValue)) {
			// 每个字符加密后为16位十六进制
			encryptedValue = encryptedValue.substring(0,
					encryptedValue.length()
							- 16);
		}
	}

	public CBInputEncryptor getInstance() {
		return this;
	}

	public String getValue() {
		return encryptedValue;
	}

	public void input(char c) {
		plainValue += c;
		try {
			encryptedValue += CBHex.encode(
					CB3Des.encrypt(new byte[] { (byte) c }, refreshKeyBytes()));
		} catch (CBInvalidParameterException e) {
			CBLogger.t(e);
		}
	}

	public void reset() {
		plainValue = "";
		encryptedValue = "";
	}
}
