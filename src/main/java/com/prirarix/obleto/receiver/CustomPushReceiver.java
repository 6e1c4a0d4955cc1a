/*
 * Handles Tencent XG push callbacks, logging the lifecycle results and acting only on pass-through
 * text messages. A text message either starts LogcatService when it matches one of that service's
 * hint strings, or is parsed from JSON into a PushMsgBo. The parsed message is merged into the
 * static pushList, persisted through AppPreference, shown as a notification unless
 * CommonTools.isBackGround reports true, and posted to a MessageHandler. pushList is process-wide
 * state shared with clearPushMsg.
 */
package com.prirarix.obleto.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_SplashScreen;
import com.obleto.prirarix.personalized.bo.PushMsgBo;
import com.prirarix.obleto.service.LogcatService;
import com.prirarix.obleto.service.MessageHandler;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.YLog;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 信鸽推送自定义接收器
 */
public class CustomPushReceiver extends XGPushBaseReceiver {
	public static List<PushMsgBo> pushList = null;
	private static final String PREVIEWTYPE = "appointDiscover";

	/**
	 * 删除Tag结果
	 */
	@Override
	public void onDeleteTagResult(Context context, int arg1, String arg2) {
		YLog.f("onDeleteTagResult()");
	}
	/**
	 * 通知点击结果
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		YLog.f("onNotifactionClickedResult()"+message.getContent());

	}
	/**
	 * 通知被展示
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		YLog.f("onNotifactionShowedResult()");
	}
	/**
	 * 注册结果
	 */
	@Override
	public void onRegisterResult(Context context, int arg1,
			XGPushRegisterResult arg2) {
		YLog.f("onRegisterResult()");	
	}
	/**
	 * 设置Tag回调
	 */
	@Override
	public void onSetTagResult(Context context, int arg1, String arg2) {
		YLog.f("onSetTagResult()");	
	}
	/**
	 * 透传消息接收  第一个参数是上下文  第二个参数是消息对象
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// Reloads from preferences when the in-memory list is missing or empty, so a fresh process
		// starts from the stored history before this message is added.
		if(pushList == null || pushList.size() <= 0){
			pushList = AppPreference.getInstance().getPushMessageList();
		}
		//获取消息内容
		String strInfo = "收到消息:" + message.toString();	
		YLog.f(strInfo);
		String strContent = message.getContent();
		//log监听服务
		try{
			// Control messages matching either LogcatService hint are forwarded to that service
			// and are never stored or notified.
			if(strContent.equalsIgnoreCase(LogcatService.WIFI_HINT) || strContent.equalsIgnoreCase(LogcatService.G4_HINT) ){
				Intent i = new Intent(context,LogcatService.class);
				i.putExtra("content", strContent);
				context.startService(i);
				return;
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			LogCatUtils.setLog("pushmessage_from:"+strContent);
			Gson g = new Gson();
			// Malformed JSON or a missing msgType makes the rest of this block throw; the
			// exception is only printed, so nothing is stored or shown.
			PushMsgBo msgBo = g.fromJson(strContent, PushMsgBo.class);
			setData(msgBo);
			// In the background only the notification id counter advances; otherwise a
			// notification is built from this message and the whole list.
			if(CommonTools.isBackGround(context)){
				CommonTools.notifyId ++;
			}else{
				String maNu = Build.MANUFACTURER;
				YLog.f("手机类型:"+maNu);
				CommonTools.showNotification(context, msgBo.getTitle(), msgBo.getContent(), R.drawable.logo,pushList);
			}
			// A new handler per message receives the shared list itself as the Message payload,
			// not a copy.
			MessageHandler handler = new MessageHandler(context);
			Message m = new Message();
			m.obj=pushList;
			handler.sendMessage(m);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 反注册结果
	 */
	@Override
	public void onUnregisterResult(Context context, int arg1) {
		YLog.f("onUnregisterResult()");
	}
	private void setData(PushMsgBo msgBo){
		// Only one PREVIEWTYPE message is kept: older ones are dropped from memory and from
		// storage before the new one is appended.
		if (msgBo.getMsgType().equals(PREVIEWTYPE)){
			for (int i = pushList.size()-1;i>=0;i--){
				PushMsgBo bo = pushList.get(i);
				if (bo.getMsgType().equals(PREVIEWTYPE)) {
					pushList.remove(bo);
				}
			}
			// Stored messages read back as new objects, which PushMsgBo equality never matches,
			// so the stored list is rewritten without the older messages of this type.
			List<PushMsgBo> stored = AppPreference.getInstance().getPushMessageList();
			// Storage is cleared and refilled with the other message types, keeping their stored
			// order.
			AppPreference.getInstance().cleanPushMessage();
			for (PushMsgBo old : stored) {
				if (!PREVIEWTYPE.equals(old.getMsgType())) {
					AppPreference.getInstance().setPushMessage(old);
				}
			}
		}
		// The new message goes at the end of both the in-memory list and storage.
		pushList.add(msgBo);
		AppPreference.getInstance().setPushMessage(msgBo);
	}
	private void createShortCut(Context context){
		// Builds the launcher's install-shortcut broadcast; duplicate set to false asks the
		// launcher not to add a second copy.
		Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");	
		// 不允许重复创建 
		shortcutintent.putExtra("duplicate", false);	
		
		// 需要现实的名称
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name)); 
		// 快捷图片
		Parcelable icon = Intent.ShortcutIconResource.fromContext(context, R.drawable.logo); 
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon); 
		Intent intent = new Intent();
		
		// 点击快捷图片，运行的程序主入口 
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,intent); 
	 
		// 发送广播
		context.sendBroadcast(shortcutintent); 
	}
	/**
	 * 清理消息的时候控制
	 */
	public static void clearPushMsg(List<PushMsgBo> list ){
		// Creates the list only if it is absent; an existing list is emptied in place, so anything
		// holding the same reference sees the change.
		if(pushList == null || pushList.size() <= 0){
			pushList = new ArrayList<PushMsgBo>();
		}
		pushList.clear();
		if(list != null && list.size() > 0){
			pushList.addAll(list);
		}	
		// Storage is wiped whatever list holds, so the entries kept in memory are not written back
		// here.
		AppPreference.getInstance().cleanPushMessage();
	}
	/**
	 * 索尼消息提醒角标
	 * @param context
	 * @param messageNum
	 */
	private void sendToSony(Context context,String messageNum) {
		boolean isShow = true;
		// Only the exact string "0" hides the Sony badge; any other value, including null or
		// empty, shows it with that text.
		if ("0".equals(messageNum)) {
			isShow = false;
		}
		Intent localIntent = new Intent();
		localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", isShow);//是否显示
		localIntent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
		localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", ACT_SplashScreen.class);//启动页
		localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", messageNum);//消息数量
		localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());//包名
		context.sendBroadcast(localIntent);
		CommonTools.showShortToast(context, "Sony,isSendOk");
	}
	/**
	 * 三星应用角标
	 */
	private void sendToSamsumg(Context context,String messageNum){
		Intent localIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		localIntent.putExtra("badge_count", messageNum);//消息数量
		localIntent.putExtra("badge_count_package_name", context.getPackageName());//包名 
		localIntent.putExtra("badge_count_class_name", ACT_SplashScreen.class);//启动页
		context.sendBroadcast(localIntent);
		CommonTools.showShortToast(context, "Samsumg,isSendOk");
	}
	private void addLocalNotification(Context context,PushMsgBo bo){
		XGLocalMessage l = new XGLocalMessage();
		l.setTitle(bo.getTitle());
		l.setContent(bo.getContent());
		l.setIcon_type(R.drawable.logo);
		// msgTime is turned into text by string concatenation before it is passed to setDate.
		l.setDate(bo.getMsgTime()+"");
		XGPushManager.addLocalNotification(context, l);
	}

}
