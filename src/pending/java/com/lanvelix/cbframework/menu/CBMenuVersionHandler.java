/*
 * Compares a menu entry's "version" attribute with the version stored for the entry's url. On a
 * difference it stores the new version, sets update parameters and marks the menu element for
 * update.
 */
package com.lanvelix.cbframework.menu;

import com.lanvelix.cbframework.common.menu.CBMenuConst;
import com.lanvelix.cbframework.common.util.CBVersionCodeUtil;

import org.dom4j.Element;
import org.json.JSONObject;

/**
 * 业务菜单引擎，version属性转换
 * 缺省实现
 *
 */
public class CBMenuVersionHandler implements CBMenuConst , CBMenuMarker {

	@Override
	public boolean matches(String attrName) {
		return attrName.equals("version");
	}

	@Override
	public boolean mark(Element marker, JSONObject entryConfig, String attrName) {
		
		String newVersion = entryConfig.optString(attrName,"");
		String key = CBBusinessManger.getUniformUrl(entryConfig.optString("url", null), "html", true);
		
		if(key == null || "".equals(key))
			return false;
		
		String currentVersion = CBBusinessManger.getBusinessVersion(key);
		
		// With no stored version there is nothing to compare, so the entry stays unmarked.
		if(currentVersion == null || "".equals(currentVersion))
			return false;
		 
		String state = null;
		if(CBVersionCodeUtil.compareVersionCode(currentVersion, newVersion) != 0)
		{
			state = "u";
			// The new version is stored before marking, so a repeat call with the same version
			// returns false.
			CBBusinessManger.setBusinessVersion(key, newVersion);
		}
		
		if(state != null)
		{
			CBBusinessManger.setUpdateParams(key, new String[]{state,"r","","0"});
			CBMenuManager.markUpdate(marker);
			return true;
		}
		
		return false;
	}

}
