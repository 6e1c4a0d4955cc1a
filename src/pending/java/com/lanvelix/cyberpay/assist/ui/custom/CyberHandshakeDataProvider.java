/*
 * Builds the device and client description that the handshake provider returns, as a JSON object
 * of string fields. Some values are fixed, such as screen size, versions and flags, and the rest
 * come from device and app utilities. Any exception is logged and the object filled so far is
 * returned, so later keys may be missing.
 */
package com.lanvelix.cyberpay.assist.ui.custom;

import com.lanvelix.cbframework.common.util.CBAppUtil;
import com.lanvelix.cbframework.common.util.CBDeviceUtil;
import com.lanvelix.cbframework.device.CBDeviceIdentification;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.security.CBHandshakeDataProvider;

import org.json.JSONObject;

public class CyberHandshakeDataProvider implements CBHandshakeDataProvider {

	@Override
	public JSONObject getHandshakeData() {
		JSONObject data = new JSONObject();
		try {
			data.put("sys-serial", CBDeviceIdentification.getAssembleEquipmentId());
			data.put("ser-version", "1.3");
			data.put("sys-version", "1.3");
			data.put("sys-client", CBDeviceUtil.getDeviceType());
			// The app version name followed by "-CJ2.0.0".
			data.put("client-version", new StringBuilder(String.valueOf(CBAppUtil.getAppVersionName())).append("-").append("CJ2.0.0").toString());
			data.put("sys-screenw", "320");
			data.put("sys-screenh", "480");
			data.put("var-city", "");
			data.put("shake-flag", "0");
			data.put("user-guide", "0");
			// Pipe-joined as manufacturer|model|Android|OS version.
			data.put("LOGREVINF1", new StringBuilder().append(CBDeviceUtil.getPhonePhoneManuFacturer()).append("|").append(CBDeviceUtil.getPhoneModel()).append("|").append("Android").append("|").append(CBDeviceUtil.getPhoneOSVersion()).toString());
			data.put("LOGREVINF2", new StringBuilder().append(CBDeviceUtil.getBrowserCoreVersion()).append("|").append(CBDeviceUtil.getBrowserCoreVersion()).append("|").append(CBDeviceUtil.getNetworkType()).append("|").append(CBDeviceUtil.getPhoneISP()).toString());
		} catch (Exception e) {
			CBLogger.t(e);
		}

		return data;
	}

}
