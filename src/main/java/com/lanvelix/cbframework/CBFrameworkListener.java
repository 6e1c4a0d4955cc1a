package com.lanvelix.cbframework;

import android.os.Bundle;

import java.util.List;

import org.dom4j.Element;
import org.json.JSONObject;

/**
 * 框架消息接收通道类
 */
public interface CBFrameworkListener {
	/** 网络状态改变事件 */
	public static interface NetEventListener extends
			CBFrameworkListener {
		/**
		 * 网络状态改变事件
		 * @param networkState {@link CBFramework#STATE_NET_NULL}.
		 *            网络类型变更为无网络<br/>
		 *            {@link CBFramework#STATE_NET_MOBILE}.
		 *            网络类型变更为移动网络<br/>
		 *            {@link CBFramework#STATE_NET_WIFI}.
		 *            网络类型变更为WiFi网络<br/>
		 */
		public abstract void onNetStateChange(int networkState);
	}
	
	/** 会话状态改变事件 */
	public static interface SessionEventListener extends CBFrameworkListener {
		/**
		 * 会话状态改变事件
		 * @param sessionType 会话状态类型
		 * @param data 外部数据
		 */
		public void onSessionEvent(int sessionType, Object data);
	}
	
	/** 自定义消息事件 */
	public static interface CustomEventListener extends CBFrameworkListener {
		/**
		 * 自定义消息事件
		 * @param eventType 自定义消息类型
		 * @param what 消息标识符
		 * @param businessID 业务契约ID
		 * @param data 外部数据
		 */
		public abstract void onCustomEvent(int eventType, int what, Bundle businessID, Object data);
	}
	
	/** 初始化消息事件 */
	public static interface InitResultListener extends CBFrameworkListener {
		/**
		 * 数据准备结果<br/>
		 * @param result 数据准备结果<br/>
		 */
		public abstract void onDataPrepareResult(boolean result);
		
		/**
		 * 更新菜单结果
		 * @param result 更新菜单结果
		 */
		public abstract void onMeunUpdateResult(boolean result);

		/**
		 * 握手结果
		 * @param result
		 */
		public abstract void onHandshakeResult(boolean result);
		
		/**
		 * 资源清单检查结果
		 * @param result
		 */
		public abstract void onManifestCheckResult(boolean result);
		
	}
	
	/** 资源清单更新监听 */
	public static interface ManifestCheckProgressListener extends CBFrameworkListener {
		/**
		 * 清单更新事件
		 * @param manifest 清单类型
		 */
		public void onManifestUpdate(String manifest);
		
		/**
		 * 更新清单进度
		 * @param current 当前进度
		 * @param total 总进度
		 */
		public void onManifestCheckProgress(int current, int total);
	}
	
	/** 基础监听器 - 菜单相关事件 */
	public static interface MenuEventListener extends CBFrameworkListener {
		/**
		 * 菜单背景更新成功，准备前端交互
		 * @param menuBg 背景信息
		 */
		public abstract void onMenuReady(Element menuBg);
		/**
		 * 菜单数据变动
		 * @param menuList 菜单数据列表 {@link List}.
		 */
		public abstract void onMenuDataChange(List<Element> menuList);
		/**
		 * 菜单操作事件
		 * @param event 事件类型
		 * @param businessElement 事件触发项
		 */
		public abstract void onMenuAction(int event, Element businessElement);
	}
	
	/** 通信事件 */
	public static interface CBCommunicationEventListener extends
			CBFrameworkListener {
		/**
		 * 访问完成事件
		 * @param result {@link JSONObject}.
		 */
		public void onComplete(JSONObject result);
	}
}
