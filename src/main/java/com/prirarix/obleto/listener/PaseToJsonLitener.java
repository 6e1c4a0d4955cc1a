package com.prirarix.obleto.listener;

import org.json.JSONObject;

/**
 * Callers get parsed JSON on success and only a bare signal on failure.
 */
public interface PaseToJsonLitener {

	/**
	 * 成功 并返回JSONObject对象
	 * 
	 * @param object
	 */
	void onLoadSuccess(JSONObject object);

	/**
	 * 加载失败
	 */
	void onLoadFailue();
}
