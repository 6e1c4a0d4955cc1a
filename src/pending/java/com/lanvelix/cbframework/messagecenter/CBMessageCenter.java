/*
 * Routes framework and custom events to listeners. Each rise method packs its arguments into an
 * Android Message: what holds the category offset, arg1 the event code, arg2 the sub-event, obj
 * the data and the bundle as data. dispatchByMode then delivers it in one of three ways: through
 * the main looper, directly on the caller's thread, or through CBTaskExecuteService.
 * MainThreadHandler and MessageTask both route on what to one of two dispatch methods. Each
 * dispatch reaches the object from CBTopActivityManager.getTopObject first, then the receivers it
 * exposes as a CBEventDispatcher, then the global list, skipping objects already reached.
 */
package com.lanvelix.cbframework.messagecenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvelix.cbframework.CBFrameworkListener;
import com.lanvelix.cbframework.CBFrameworkListener.CBCommunicationEventListener;
import com.lanvelix.cbframework.CBFrameworkListener.CustomEventListener;
import com.lanvelix.cbframework.CBFrameworkListener.InitResultListener;
import com.lanvelix.cbframework.CBFrameworkListener.ManifestCheckProgressListener;
import com.lanvelix.cbframework.CBFrameworkListener.MenuEventListener;
import com.lanvelix.cbframework.CBFrameworkListener.NetEventListener;
import com.lanvelix.cbframework.CBFrameworkListener.SessionEventListener;
import com.lanvelix.cbframework.taskexecutor.CBTaskExecuteService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.dom4j.Element;
import org.json.JSONObject;

/**
 * 消息转发内核。
 */
public enum CBMessageCenter {
	
	/**
	 * 单例
	 */
	INSTANCE;

	/**
	 * 框架事件
	 */
	private static final int FRAMEWORKEVENTOFFSET = 1000;
	/**
	 * 自定义事件
	 */
	private static final int CUSTOMEVENTOFFSET = 100000;
	/**
	 * 网络状态变化
	 */
	public static final int EVENT_NETSTATECHANGE = FRAMEWORKEVENTOFFSET + 1001;
	
	/**
	 * 数据准备
	 */
	public static final int EVENT_DATAPREPARE = FRAMEWORKEVENTOFFSET + 1;
	/**
	 * 握手
	 */
	public static final int EVENT_HANDSHAKE = FRAMEWORKEVENTOFFSET + 2;
	/**
	 * 菜单更新
	 */
	public static final int EVENT_MENUUPDATE = FRAMEWORKEVENTOFFSET + 3;
	/**
	 * 更新清单校验
	 */
	public static final int EVENT_RESOURCECHECK =FRAMEWORKEVENTOFFSET + 4;
	/**
	 * 更新清单新增更新项
	 */
	public static final int EVENT_RESOURCEMANIFESTUPDATE = FRAMEWORKEVENTOFFSET + 5;
	/**
	 * 更新清单更新进度
	 */
	public static final int EVENT_RESOURCECHECKPROGRESS = FRAMEWORKEVENTOFFSET + 6;
	/**
	 * 资源更新结束
	 */
	public static final int EVENT_RESOURCUPDATEFINISH = FRAMEWORKEVENTOFFSET + 7;
	
	/**
	 * 会话复位
	 */
	public static final int EVENT_SESSIONRESET = FRAMEWORKEVENTOFFSET + 2001;
	/**
	 * 握手动作申请
	 */
	public static final int EVENT_HANDSHAKEREQUIRED =  FRAMEWORKEVENTOFFSET + 2002;
	/**
	 * 握手开始事件
	 */
	public static final int EVENT_HANDSHAKESTART =  FRAMEWORKEVENTOFFSET + 2003;
	/**
	 * 握手成功事件
	 */
	public static final int EVENT_HANDSHAKESUCCESS =  FRAMEWORKEVENTOFFSET + 2004;
	/**
	 * 握手失败事件
	 */
	public static final int EVENT_HANDSHAKEFAILED =  FRAMEWORKEVENTOFFSET + 2005;
	/**
	 * 登录动作申请
	 */
	public static final int EVENT_LOGINREQUIRED =  FRAMEWORKEVENTOFFSET + 2006;
	/**
	 * 登录开始
	 */
	public static final int EVENT_LOGINSTART =  FRAMEWORKEVENTOFFSET + 2007;
	/**
	 * 登录成功
	 */
	public static final int EVENT_LOGINSUCCESS =  FRAMEWORKEVENTOFFSET + 2008;
	/**
	 * 登录取消
	 */
	public static final int EVENT_LOGINCANCELED =  FRAMEWORKEVENTOFFSET + 2009;
	/**
	 * 登录失败
	 */
	public static final int EVENT_LOGINFAILED =  FRAMEWORKEVENTOFFSET + 2010;
	/**
	 * 登出开始
	 */
	public static final int EVENT_LOGOUTSTART =  FRAMEWORKEVENTOFFSET + 2011;
	/**
	 * 登出成功
	 */
	public static final int EVENT_LOGOUTSUCCESS =  FRAMEWORKEVENTOFFSET + 2012;
	/**
	 * 登出失败
	 */
	public static final int EVENT_LOGOUTFAILED =  FRAMEWORKEVENTOFFSET + 2013;
	/**
	 * 登出取消
	 */
	public static final int EVENT_LOGOUTCANCELED =  FRAMEWORKEVENTOFFSET + 2014;
	/**
	 * 会话失效
	 */
	public static final int EVENT_SESSIONTIMEOUT =  FRAMEWORKEVENTOFFSET + 2500;
	
	/**
	 * 菜单数据准备
	 */
	public static final int EVENT_MENUREADY = FRAMEWORKEVENTOFFSET + 4001;
	/**
	 * 菜单数据变化
	 */
	public static final int EVENT_MENUDATACHANGE = FRAMEWORKEVENTOFFSET + 4002;
	
	/*
	 * 菜单点击事件
	 */
	public static final int EVENT_MENUACTION = FRAMEWORKEVENTOFFSET + 4003;
	
	/**
	 * 网络请求结束事件
	 */
	public static final int EVENT_REQUESTCOMPLETE = FRAMEWORKEVENTOFFSET + 5001;
	
	/**
	 * 运行于主线程
	 */
	public static final int MODE_MAINTHREAD = 0;
	/**
	 * 运行于当前线程
	 */
	public static final int MODE_CURRENTTHREAD = 1;
	/**
	 * 运行于线程池
	 */
	public static final int MODE_INTHREADPOOL = 2;
	
	/**
	 * Bound to the main looper explicitly, so it can be created from whatever thread first touches
	 * the enum; MODE_CURRENTTHREAD also uses it, but calls handleMessage directly instead of
	 * queueing.
	 */
	static Handler mainHandler = new MainThreadHandler(Looper.getMainLooper());
	
	
	/**
	 * Copy-on-write, so a listener may add or remove listeners inside a callback while the
	 * dispatch loop keeps iterating its own snapshot.
	 */
	private List<CBFrameworkListener> listeners = new CopyOnWriteArrayList<CBFrameworkListener>();

	/**
	 * notifyListener picks the callback from msg.arg1, so objects implementing none of the
	 * matching interfaces are passed over without error.
	 */
	final void dispatchToTopAndListeners(Message msg)
	{
		Object topObj = null;
		List<Object> notified = new ArrayList<Object>();
		
		// Read at delivery time, not when the event was raised, since MODE_MAINTHREAD and
		// MODE_INTHREADPOOL defer this call.
		topObj = CBTopActivityManager.getTopObject();
		
		//在top上
		if(topObj instanceof CBFrameworkListener)
		{
			notifyListener(topObj,msg);
			notified.add(topObj);
		}
		
		//在二级页面上
		if(topObj instanceof CBEventDispatcher)
		{
			// Receivers are handed to notifyListener whatever their type; its instanceof checks
			// decide whether anything is called.
			List<Object> secListeners = ((CBEventDispatcher)topObj).getEventReceivers();
			
			int size = secListeners.size();
			for(int index=0 ; index < size ; index++)
			{
				notifyListener(secListeners.get(index),msg);
				// Recorded even if it handled nothing, so the same object in the global list is
				// skipped below.
				notified.add(secListeners.get(index));
			}
		}
		
		
		//在全局监听中
		for(CBFrameworkListener l : INSTANCE.listeners)
		{
			// contains uses equals, so a global listener that is also the top object or one of its
			// receivers gets the event only once, from the earlier step.
			if(notified.contains(l) == false)
				notifyListener(l,msg);
		}
		
		notified.clear();
		
	}

	/**
	 * Mode 0 (MODE_MAINTHREAD) queues the message and returns at once; mode 1 runs every listener
	 * on the caller's thread before returning; mode 2 hands a MessageTask to CBTaskExecuteService.
	 * Any other value matches no case and nothing is delivered.
	 */
	static private void dispatchByMode(Message msg,int mode)
	{
		switch(mode)
		{
		case MODE_MAINTHREAD:
			mainHandler.sendMessage(msg);
			break;
		case MODE_CURRENTTHREAD:
			mainHandler.handleMessage(msg);
			break;
		case MODE_INTHREADPOOL:
			CBTaskExecuteService.excute(new MessageTask(msg));
			break;
		}
	}
	
	private void notifyCustomListener(CustomEventListener listener,Message msg)
	{
		// Custom listeners get the raw fields: arg1 is the event number given to riseCustomEvent,
		// without CUSTOMEVENTOFFSET, and arg2 is the sub-event, -1 when the overload takes none.
		listener.onCustomEvent(msg.arg1,msg.arg2, msg.getData(), msg.obj);
	}
	
	private void notifyListener(Object listener,Message msg)
	{
		// arg1 holds the full event code with the offset already included, e.g. EVENT_DATAPREPARE
		// is 1000 + 1 = 1001 and EVENT_NETSTATECHANGE is 1000 + 1001 = 2001.
		switch(msg.arg1)
		{
		case EVENT_NETSTATECHANGE:
			if(listener instanceof NetEventListener)
				if(msg.arg1 == EVENT_NETSTATECHANGE)
					((NetEventListener)listener).onNetStateChange(msg.arg2);
			break;
		case EVENT_SESSIONTIMEOUT:
		case EVENT_HANDSHAKEREQUIRED:
		case EVENT_HANDSHAKEFAILED:
		case EVENT_HANDSHAKESTART:
		case EVENT_HANDSHAKESUCCESS:
		case EVENT_LOGINFAILED:
		case EVENT_LOGINSTART:
		case EVENT_LOGINSUCCESS:
		case EVENT_LOGOUTFAILED:
		case EVENT_LOGOUTSTART:
		case EVENT_LOGOUTSUCCESS:
		case EVENT_SESSIONRESET:
		case EVENT_LOGINCANCELED:
		case EVENT_LOGINREQUIRED:
		case EVENT_LOGOUTCANCELED:
			// All fifteen session codes, 2001 to 2014 plus EVENT_SESSIONTIMEOUT at 3500, share
			// this one callback, which receives the code and the data object.
			if(listener instanceof SessionEventListener)
				((SessionEventListener)listener).onSessionEvent(msg.arg1, msg.obj);
			break;
		case EVENT_DATAPREPARE:
		case EVENT_HANDSHAKE:
		case EVENT_MENUUPDATE:
		case EVENT_RESOURCECHECK:
			if(listener instanceof InitResultListener)
			{
				boolean success = false;
				// Only a sub-event of exactly 0 means success. Overloads without a sub-event pass
				// -1, so riseFrameworkEvent(EVENT_HANDSHAKE) yields onHandshakeResult(false);
				// reporting success needs riseFrameworkEvent(EVENT_HANDSHAKE, 0).
				if(msg.arg2 == 0)
					success = true;
				switch(msg.arg1)
				{
				case EVENT_DATAPREPARE:
					((InitResultListener)listener).onDataPrepareResult(success);
					break;
				case EVENT_HANDSHAKE:
					((InitResultListener)listener).onHandshakeResult(success);
					break;
				case EVENT_MENUUPDATE:
					((InitResultListener)listener).onMeunUpdateResult(success);
					break;
				case EVENT_RESOURCECHECK:
					((InitResultListener)listener).onManifestCheckResult(success);
					break;
				}
			}
			break;
		case EVENT_MENUREADY:
		case EVENT_MENUDATACHANGE:
		case EVENT_MENUACTION:
			if(listener instanceof MenuEventListener)
			{
				MenuEventListener menuListener = (MenuEventListener)listener;
				switch(msg.arg1)
				{
				case EVENT_MENUREADY:
					// The payload type is checked before casting; a wrong or null obj means the
					// menu listener is not called at all.
					if(msg.obj instanceof Element)
						menuListener.onMenuReady((Element)msg.obj);
					break;
				case EVENT_MENUDATACHANGE:
					// Only the List type is checked, not its elements, so the raiser must fill it
					// with Element objects.
					if(msg.obj instanceof List<?>)
						menuListener.onMenuDataChange((List<Element>)msg.obj);
					break;
				case EVENT_MENUACTION:
					if(msg.obj instanceof Element)
						menuListener.onMenuAction(msg.arg2,(Element)msg.obj);
					break;
				}
			}
			break;
		case EVENT_RESOURCECHECKPROGRESS:
			if(listener instanceof ManifestCheckProgressListener)
			{
				ManifestCheckProgressListener progListener = (ManifestCheckProgressListener)listener;
				Bundle args = msg.getData();
				if(args == null)
					break;
				// Bundle.getInt returns 0 for a missing key, so a bundle without "progress" or
				// "total" reports 0 for that value.
				int progress = args.getInt("progress");
				int total = args.getInt("total");
				progListener.onManifestCheckProgress(progress, total);
			}
			break;
		case EVENT_RESOURCUPDATEFINISH:
			if(listener instanceof ManifestCheckProgressListener)
			{
				ManifestCheckProgressListener progListener = (ManifestCheckProgressListener)listener;
				Bundle args = msg.getData();
				if(args == null)
					break;
				int progress = args.getInt("progress");
				String fname = args.getString("fname");
				// Of the bundle, only the "fname" entry reaches the listener.
				progListener.onManifestUpdate(fname);
			}
			break;
		case EVENT_REQUESTCOMPLETE:
			if(listener instanceof CBCommunicationEventListener)
			{
				CBCommunicationEventListener comListener = (CBCommunicationEventListener)listener;
				// Completion payloads that are not a JSONObject are ignored.
				if(msg.obj != null && msg.obj instanceof JSONObject)
				{
					comListener.onComplete((JSONObject)msg.obj);
				}
			}
			break;
		}
	}

	/**
	 * @param listener 添加全局监听器
	 */
	public static void addListener(CBFrameworkListener listener) {
		// Duplicates are rejected by equals, so adding the same listener twice still gives one
		// delivery per event.
		if(INSTANCE.listeners.contains(listener) == false)
			INSTANCE.listeners.add(listener);
	}
	
	/**
	 * Same top, second-level, global order as framework dispatch, but only CustomEventListener
	 * objects are called, and every custom event goes to the single onCustomEvent callback.
	 */
	final void dispatchCustomEvent(Message msg)
	{
		Object topObj = null;
		List<Object> notified = new ArrayList<Object>();
		topObj = CBTopActivityManager.getTopObject();
		//在top上
		if(topObj instanceof CustomEventListener)
		{
			notifyCustomListener((CustomEventListener)topObj,msg);
			notified.add(topObj);
		}
		
		//在二级页面上
		if(topObj instanceof CBEventDispatcher)
		{
			List<Object> secListeners = ((CBEventDispatcher)topObj).getEventReceivers();
			
			int size = secListeners.size();
			for(int index=0 ; index < size ; index++)
			{
				if(secListeners.get(index) instanceof CustomEventListener)
				{
					notifyCustomListener((CustomEventListener)secListeners.get(index),msg);
					// Unlike framework dispatch, only receivers that were actually called are
					// recorded here.
					notified.add(secListeners.get(index));
				}
			}
		}
		
		//在全局监听中
		for(Object l : INSTANCE.listeners)
		{
			if(l instanceof CustomEventListener && notified.contains(l) == false)
				notifyCustomListener((CustomEventListener)l,msg);
		}
		
		notified.clear();
	}

	public static void initialization()
	{
		// Drops every global listener; the top object and its receivers still get events because
		// they are looked up per dispatch.
		INSTANCE.listeners.clear();
	}
	
	/**
	 * @param listener 移除全局监听器
	 */
	public static void removeListener(CBFrameworkListener listener) {
		// Removing a listener that is not in the list does nothing.
		INSTANCE.listeners.remove(listener);
	}

	/**
	 * @param event 事件类型
	 * @param data 参数
	 */
	public static void riseCustomEvent(int event,Bundle data)
	{
		// Overloads without a mode pass 0, MODE_MAINTHREAD, so the call returns before listeners
		// run; those without a sub-event pass -1.
		riseCustomEvent(event,-1,null,data,0);
	}

	/**
	 * @param event 事件类型
	 */
	public static void riseCustomEvent(int event)
	{
		riseCustomEvent(event,-1,null,null,0);
	}

	/**
	 * @param event 事件类型
	 * @param subEvent 子事件
	 */
	public static void riseCustomEvent(int event,int subEvent)
	{
		riseCustomEvent(event,subEvent,null,null,0);
	}

	/**
	 * @param event 事件类型
	 * @param subEvent 子事件
	 * @param bundle 附加数据
	 */
	public static void riseCustomEvent(int event,int subEvent,Bundle bundle)
	{
		riseCustomEvent(event,subEvent,null,bundle,0);
	}

	
	/**
	 * @param event 事件类型
	 * @param data 参数
	 * @param mode 分发模式，必须是 {@link com.lanvelix.cbframework.messagecenter.CBMessageCenter}
	 * 	MODE_CURRENTTHREAD ,MODE_INTHREADPOOL ,MODE_MAINTHREAD 之一
	 */
	public static void riseCustomEvent(int event,Bundle data,int mode)
	{
		riseCustomEvent(event,-1,null,data,mode);
	}

	/**
	 * @param event 事件类型
	 * @param subEvent 子事件
	 * @param mode 分发模式，必须是 {@link com.lanvelix.cbframework.messagecenter.CBMessageCenter}
	 * 	MODE_CURRENTTHREAD ,MODE_INTHREADPOOL ,MODE_MAINTHREAD 之一
	 */
	public static void riseCustomEvent(int event,int subEvent,int mode)
	{
		riseCustomEvent(event,subEvent,null,null,mode);
	}

	
	/**
	 * @param event 事件类型
	 * @param data 数据
	 */
	public static void riseCustomEvent(int event,Object data)
	{
		riseCustomEvent(event,-1,data,null,0);
	}

	/**
	 * @param event 事件类型
	 * @param data 数据
	 * @param mode 分发模式，必须是 {@link com.lanvelix.cbframework.messagecenter.CBMessageCenter}
	 * 	MODE_CURRENTTHREAD ,MODE_INTHREADPOOL ,MODE_MAINTHREAD 之一
	 */
	public static void riseCustomEvent(int event,Object data,int mode)
	{
		riseCustomEvent(event,-1,data,null,mode);
	}

	
	/**
	 * @param event 事件类型
	 * @param data 数据
	 * @param subEvent 子事件
	 */
	public static void riseCustomEvent(int event,int subEvent, Object data)
	{
		riseCustomEvent(event,subEvent,data,null,0);
	}

	
	/**
	 * @param event 事件类型
	 * @param data 数据
	 * @param subEvent 子事件
	 * @param bundle 附加数据
	 * @param mode 分发模式，必须是 {@link com.lanvelix.cbframework.messagecenter.CBMessageCenter}
	 * 	MODE_CURRENTTHREAD ,MODE_INTHREADPOOL ,MODE_MAINTHREAD 之一
	 */
	public static void riseCustomEvent(int event,int subEvent, Object data, Bundle bundle, int mode)
	{
		// CUSTOMEVENTOFFSET (100000) goes into msg.what only as a route tag and arg1 keeps the
		// caller's number unchanged, so custom numbers may equal framework codes without clashing.
		riseEvent(CUSTOMEVENTOFFSET,event, subEvent, data, bundle, mode);
	}
	
	
	public static void riseEvent(int offset, int what, int subWhat ,Object obj ,Bundle data , int mode)
	{
		// Message.obtain takes from Android's shared message pool, and on the MODE_MAINTHREAD path
		// the looper recycles the message after handling, so listeners should not keep the Message
		// itself.
		Message msg = Message.obtain();
		// Routing uses what: MainThreadHandler and MessageTask act only on FRAMEWORKEVENTOFFSET or
		// CUSTOMEVENTOFFSET, so any other offset reaches no listener.
		msg.what = offset;
		msg.arg1 = what;
		msg.arg2 = subWhat;
		msg.setData(data);
		msg.obj = obj;
		dispatchByMode(msg,mode);
	}
	

	/**
	 * @param event 框架事件
	 * @param data 数据
	 */
	public static void riseFrameworkEvent(int event,Object data)
	{
		// Main-thread delivery with sub-event -1, which InitResultListener events read as failure.
		riseFrameworkEvent(event,-1,data,null,0);
	}

	/**
	 * @param event 框架事件
	 * @param data 数据
	 * @param mode 分发模式，必须是 {@link com.lanvelix.cbframework.messagecenter.CBMessageCenter}
	 * 	MODE_CURRENTTHREAD ,MODE_INTHREADPOOL ,MODE_MAINTHREAD 之一
	 */
	public static void riseFrameworkEvent(int event,Object data,int mode)
	{
		riseFrameworkEvent(event,-1,data,null,mode);
	}
	

	/**
	 * @param event 框架事件
	 * @param subEvent 子事件
	 * @param data 数据
	 */
	public static void riseFrameworkEvent(int event,int subEvent,Object data)
	{
		riseFrameworkEvent(event,subEvent,data,null,0);
	}

	/**
	 * @param event 框架事件
	 * @param subEvent 子事件
	 * @param bundle 附加数据
	 */
	public static void riseFrameworkEvent(int event,int subEvent,Bundle bundle)
	{
		riseFrameworkEvent(event,subEvent,null,bundle,0);
	}

	/**
	 * @param event 框架事件
	 * @param subEvent 子事件
	 * @param mode 分发模式，必须是 {@link com.lanvelix.cbframework.messagecenter.CBMessageCenter}
	 * 	MODE_CURRENTTHREAD ,MODE_INTHREADPOOL ,MODE_MAINTHREAD 之一
	 */
	public static void riseFrameworkEvent(int event,int subEvent,int mode)
	{
		riseFrameworkEvent(event,subEvent,null,null,mode);
	}

	
	/**
	 * @param event 框架事件
	 * @param subEvent 子事件
	 * @param data 数据
	 * @param bundle 附加数据
	 * @param mode 分发模式，必须是 {@link com.lanvelix.cbframework.messagecenter.CBMessageCenter}
	 * 	MODE_CURRENTTHREAD ,MODE_INTHREADPOOL ,MODE_MAINTHREAD 之一
	 */
	public static void riseFrameworkEvent(int event,int subEvent,Object data,Bundle bundle,int mode)
	{
		// FRAMEWORKEVENTOFFSET (1000) is stored in what, while the event constant in arg1 already
		// contains it, e.g. EVENT_MENUREADY arrives as 5001.
		riseEvent(FRAMEWORKEVENTOFFSET,event, subEvent, data, bundle, mode);
	}

	/**
	 * @param event 框架事件
	 */
	public static void riseFrameworkEvent(int event)
	{
		riseFrameworkEvent(event,-1,null,null,0);
	}

	/**
	 * @param event 框架事件
	 * @param bundle 附加数据
	 */
	public static void riseFrameworkEvent(int event,Bundle bundle)
	{
		riseFrameworkEvent(event,-1,null,bundle,0);
	}

	/**
	 * @param event 框架事件
	 * @param bundle 附加数据
	 * @param mode 分发模式，必须是 {@link com.lanvelix.cbframework.messagecenter.CBMessageCenter}
	 * 	MODE_CURRENTTHREAD ,MODE_INTHREADPOOL ,MODE_MAINTHREAD 之一
	 */
	public static void riseFrameworkEvent(int event,Bundle bundle,int mode)
	{
		riseFrameworkEvent(event,-1,null,bundle,mode);
	}

	/**
	 * @param event 框架事件
	 * @param subEvent 子事件
	 */
	public static void riseFrameworkEvent(int event,int subEvent)
	{
		riseFrameworkEvent(event,subEvent,null,null,0);
	}

	/**
	 * 事件主线程分发接口
	 */
	private static class MainThreadHandler extends Handler
	{

		public MainThreadHandler(Looper looper)
		{
			super(looper);
		}
		
		@Override  
		public void handleMessage(Message msg)
		{
			// Runs on the main thread for queued messages, or on the raising thread when
			// dispatchByMode calls it directly for MODE_CURRENTTHREAD.
			switch(msg.what)
			{
			case FRAMEWORKEVENTOFFSET:
				INSTANCE.dispatchToTopAndListeners(msg);
				break;
			case CUSTOMEVENTOFFSET:
				INSTANCE.dispatchCustomEvent(msg);
				break;
			}
		}
	}

	/**
	 * 线程池中执行的事件分发任务
	 */
	private static class MessageTask implements Runnable
	{

		private Message msg;
		
		private MessageTask(Message message)
		{
			msg = message;
		}
		
		@Override
		public void run() {
			// Same routing as MainThreadHandler, but listener callbacks run on the thread that
			// executes this task, so listeners cannot assume the main thread here.
			switch(msg.what)
			{
			case FRAMEWORKEVENTOFFSET:
				INSTANCE.dispatchToTopAndListeners(msg);
				break;
			case CUSTOMEVENTOFFSET:
				INSTANCE.dispatchCustomEvent(msg);
				break;
			}
		}
		
	}

}
