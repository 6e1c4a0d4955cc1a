/*
 * Enum singleton that builds device identifiers from the telephony device id, with ANDROID_ID as a
 * fallback, and from the Wi-Fi MAC address. The instance takes the application context from
 * CBFramework when it is created, so CBFramework must already hold an application before any
 * method here is called.
 */
package com.lanvelix.cbframework.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lanvelix.cbframework.CBFramework;

public enum CBDeviceIdentification
{
	INSTANCE;
	
	public static final byte MAC_LEN = 12;
	public static int DEVICEID_LEN = 15;
	public static int IMEI_LEN = 15;
	public static final String SEPERATOR = "|$|";
	public static final String REGEX_FILTER = "[^0-9a-zA-Z]";
	public static final String INFOSEPERATOR = "#$#";
	public static final String DEVICEID_MARK = "DEVICEID";
	public static final String IMEI_MARK = "IMEI";
	public static final String MAC_MARK = "MAC";
	
	private Context context;
	private TelephonyManager telephonyManager;
	
	private CBDeviceIdentification()
	{
		context = CBFramework.getApplication();
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public static String getAssembleEquipmentId()
	{
	    String deviceIdInfo = "";
	    String macInfo = "";
	    
	    deviceIdInfo = getDeviceId();
	    // Every call overwrites the shared DEVICEID_LEN and IMEI_LEN statics with the length of
	    // the current id.
	    DEVICEID_LEN = deviceIdInfo.length();
	    IMEI_LEN = getDeviceId().length();
	    // For the 15-character id "123456789012345" this yields "DEVICEID|$|15|$|123456789012345".
	    deviceIdInfo = DEVICEID_MARK + SEPERATOR + DEVICEID_LEN + SEPERATOR + deviceIdInfo;
	    macInfo = getLocalMacAddress();
	    if ("".equals(macInfo))
	    {
	    	macInfo = "";
	    }
	    else
	    {
	    	// Removes every character that is not a letter or digit, such as colons; the length
	    	// field is always the constant 12, whatever number of characters remains.
	    	macInfo = INFOSEPERATOR + MAC_MARK + SEPERATOR + MAC_LEN + SEPERATOR + macInfo.replaceAll(REGEX_FILTER, "");
	    }
	    
	    return deviceIdInfo + macInfo;
	}
	
	public static String getDeviceId()
	{
		return getIMEI();
	}
	
	public static String getDeviceKey()
	{
		String imei = getIMEI();
		// Takes the eight characters at indices 2 to 9, so the id must be at least 10 characters
		// long or substring throws StringIndexOutOfBoundsException; an empty id from getIMEI hits
		// this case.
		imei = imei.substring(2, 10);
		
		return imei;
	}
	
	public static String getIMEI()
	{
		// Falls back to ANDROID_ID when the telephony id is null or cannot be read, and to an empty
		// string when both are null.
		String imeiInfo = "";
		try
		{
			imeiInfo = INSTANCE.telephonyManager.getDeviceId();
			if (imeiInfo == null)
			{
				imeiInfo = Settings.Secure.getString(INSTANCE.context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			
			if (imeiInfo == null)
			{
				imeiInfo = "";
			}
		}
		catch (Exception e)
		{
			imeiInfo = Settings.Secure.getString(INSTANCE.context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (imeiInfo == null)
			{
				imeiInfo = "";
			}
		}
		
		return imeiInfo;
	}
    
    public static String getLocalMacAddress()
    {
    	WifiManager wifi = (WifiManager) INSTANCE.context.getSystemService(Context.WIFI_SERVICE);
    	WifiInfo info = wifi.getConnectionInfo();
    	// A null MAC is returned as an empty string, which getAssembleEquipmentId takes to mean no
    	// MAC section.
    	if (info.getMacAddress() == null)
    	{
    		return "";
    	}
    	
    	return info.getMacAddress();
    }
}
