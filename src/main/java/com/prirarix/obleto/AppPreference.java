/*
 * Stores app settings in one private SharedPreferences file behind a lazily created singleton. It
 * offers typed get/save helpers plus feature accessors that keep strings, flags, counters,
 * Gson-serialized objects and JSON-array lists. init must run with a Context first: the plain
 * helpers use the preferences object directly, while most feature accessors check it for null and
 * then do nothing or return a default. Lists such as push messages, bank cards and ad image URLs
 * are read whole, changed in memory and written back as one string. Login phone, user id and
 * ticket are encrypted with SimpleCrypto under SEED on write and decrypted on read, and every
 * write uses commit, which blocks until the file is written.
 */
package com.prirarix.obleto;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.prirarix.obleto.bo.ConfigParameterBo;
import com.prirarix.obleto.bo.HistoryCardNumBo;
import com.obleto.prirarix.personalized.bo.PushMsgBo;
import com.prirarix.obleto.bo.WeiXinResultBo;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.security.SimpleCrypto;
import com.prirarix.obleto.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于获取和保存配置参数
 */
public class AppPreference {
	//种子码
	public static final String SEED = "obleto";
	//更新apk下载状态
	public static final String DOWNLOAD_STATUS = "downLoadStatusVersion";


	/**
	 * 记录当前最新版本的versionNum跟本地保存的版本号换比较，如果不同则显示红点
	 */
	public static final String VERSION_NUM = "vesionNum";





	/**
	 * 押金和店铺等级
	 */
	public static final String USER_SHOP_INFO = "userShopInfo";

	/**
	 * 服务信誉评分帮助文档
	 */
	public static final String PERFROMANCE_SERVICE_HELP = "perfromance_service_help";

	/**
	 * 培训成绩评分帮助文档
	 */
	public static final String PERFROMANCE_TRAINING_HELP = "perfromance_training_help";

	/**
	 * 云币收益点击帮助内容
	 */
	public static final String HELP_YUNBI_CONTENT = "helpYunBiContent";

	/**
	 * 店铺余额点击帮助内容
	 */
	public static final String HELP_SHOPACCOUNT_CONTENT = "helpShopAccountContent";

	/**
	 * 订单详情点击帮助内容
	 */
	public static final String HELP_ORDERDETAIL_CONTENT = "helpOrderDetailContent";


	public static final String MEESSAGE_BOX_READSTATUS_INFO="meessage_box_readstatus";

	/**
	 * 保存消息推送消息
	 */
	public static final String MEESSAGE_PUSH_DATAS="push_message_info";
	/**
	 * 引导标志
	 */
	public static final String GUIDE_SORT ="guide_sort";
	/**
	 * Created on the first getInstance call and shared by every caller; its preferences field is
	 * filled only by init.
	 */
	private static AppPreference mInstance;
	private static final String KEY_GUIDE_ACTIVITY ="guide_activity";
	
	/**
	 * 配置文件名称
	 */
	public static final String COUPON_CFG_XML="obleto_config.xml";
	
	/**
	 * 首页助手提示
	 */
	public static final String MAIN_HELPER_FLAG ="main_first_helper_flag";
	
	/**
	 * 订单列表助手提示
	 */
	public static final String ORDERLIST_HELPER_FLAG ="Orderlist_first_helper_flag";
	
	/**
	 * 首次进入设置网络请求方式
	 */
	public static final String NETWORK_HTTP ="network_http";

	/**
	 * 首次进云币收益页面
	 */
	public static final String YUNBI_FIRST = "yunBiFirst";
	
	/**
	 * 订单管理前缀
	 */
	private static final String ORDER_MANAGER ="order_manager";
	private static final String DEAL_INPROGRESS ="deal_InProgress";
	//开启微信名片标志
	private static final String WX_OPEN_FLAG = "wx_open_flag";
	
	//在线测试弹层一天显示一次
	private static final String ONLINETEST_FLAG ="onlinetest_flag";
	
	/**
	 * Holds a JSON object whose "imgUrls" array getADJson reads; setADJson writes it.
	 */
	private static final String AD_JSON="ad_json";
	/**
	 * Stays null until init runs; accessors that null-check it return defaults and skip writes
	 * until then.
	 */
	private SharedPreferences mCfgPreference;
	
	/**
	 * 开关类的前缀
	 */
	private static final String ON_OFF_PREFIX ="on_off_prefix_";
	
	
	/**
	 * Private so instances come only from getInstance.
	 */
	private AppPreference() {
		
	}
	
	/**
	 * 
	 * 初始化
	 */
	public void init(Context ctx) {
		// Only the first Context passed takes effect; later init calls keep the existing
		// preferences object.
		if (mCfgPreference == null) {
			mCfgPreference = ctx.getSharedPreferences(COUPON_CFG_XML, Context.MODE_PRIVATE);
		}
	}
	/**
	 * Does not call init, so callers must still call init with a Context before reading or
	 * writing.
	 */
	public static AppPreference getInstance() {
		if (mInstance == null) {
			mInstance = new AppPreference();
		}
		return mInstance;
	}

	/**
	 * commit writes synchronously and returns false if the write failed; without init this
	 * dereferences a null field and throws NullPointerException.
	 */
	public boolean save(String key, String value) {
		SharedPreferences.Editor editor = mCfgPreference.edit();
		editor.putString(key, value);
		return editor.commit();
	}
	
	public boolean save(String key,long value){
		SharedPreferences.Editor editor = mCfgPreference.edit();
		editor.putLong(key, value);
		return editor.commit();
	}
	
	public boolean save(String key,boolean value){
		SharedPreferences.Editor editor = mCfgPreference.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	public boolean saveInt(String key, int value){
		SharedPreferences.Editor editor = mCfgPreference.edit();
		editor.putInt(key, value);
		return editor.commit();
	}
	
	/**
	 * A missing key yields 0, so an absent value cannot be told apart from a stored 0.
	 */
	public int getInt(String key) {
		return mCfgPreference.getInt(key, 0);
	}
	
	public int getInt(String key, int dufaultInt) {
		return mCfgPreference.getInt(key, dufaultInt);
	}
	
	public long getLong(String key) {
		return mCfgPreference.getLong(key, 0);
	}
	
	public String get(String key,String defaultValue){
		return mCfgPreference.getString(key, defaultValue);
	}
	
	public boolean get(String key, boolean defaultValue){
		return mCfgPreference.getBoolean(key, defaultValue);
	}

	/**
	 * 保存授权码 0 授权失败 1 授权成功
	 */
	private static final String authorization="authorization";
	/**
	 * Stored as a plain int; getWeiXinAuthorization returns 0 when nothing was ever saved, the
	 * same value as the failure code.
	 */
	public void saveWeiXinAuthorization(int type){
		saveInt(authorization, type);
	}

	public int getWeiXinAuthorization(){
		return getInt(authorization);
	}

	/**
	 * 保存用户登录的手机号码
	 * @param phone
	 *
	 */
	public void saveLoginPhone(String phone){
		if(mCfgPreference!=null){
			SharedPreferences.Editor   localEditor   =   mCfgPreference.edit();
			try {
				// If encryption throws, the stack trace is printed and the commit below runs with
				// no change, so any previously stored phone stays.
				localEditor.putString("phone", SimpleCrypto.encrypt(SEED, phone));
			} catch (Exception e) {
				e.printStackTrace();
			}
			localEditor.commit();
		}
	}

	private static final String configParameter = "configParameter";
	/**
	 * 保存配置信息
	 */
	public void saveConfigPerference(ConfigParameterBo bo){
		// A null argument leaves the stored configuration untouched.
		if(bo != null){
			try {
				Gson gson = new Gson();
				String json = gson.toJson(bo);
				save(configParameter,json);
			}catch (Exception e){
				e.printStackTrace();
				LogCatUtils.setLog(e);
			}

		}
	}

	/**
	 * 获取配置信息
	 */
	public ConfigParameterBo getConfigPerference(){
		ConfigParameterBo bo = null;
		try {
			Gson gson = new Gson();
			String json = get(configParameter,"");
			if(!StringUtils.isEmpty(json)){
				bo = gson.fromJson(json,ConfigParameterBo.class);
			}
		}catch (Exception e){
			e.printStackTrace();
			LogCatUtils.setLog(e);
		}
		// Never returns null: with nothing stored or with JSON that fails to parse, callers get a
		// fresh default ConfigParameterBo.
		if(bo == null){
			bo = new ConfigParameterBo();
		}
		return bo;
	}

	private static final String key_weixin_result = "weiXinResult";
	/**
	 * 保存微信相关信息
	 * @param resultBo
	 */
	public void saveWeiXinResult(WeiXinResultBo resultBo){
		// Blanks the ticket on the caller's own object before serializing, so the stored JSON
		// never holds it and the caller's copy loses it as well.
		if(!StringUtils.isEmpty(resultBo.getTicket())){
			resultBo.setTicket("");
		}
		try {
			Gson gson =new Gson();
			String json = gson.toJson(resultBo);
			save(key_weixin_result,json);
		}catch (Exception e){
			LogCatUtils.setLog(e);
			e.printStackTrace();
		}
	}

	/**
	 * 获取微信相关信息
	 * @return
	 */
	public WeiXinResultBo getWeiXinResult(){
		WeiXinResultBo resultBo = new WeiXinResultBo();
		try {
			String json = get(key_weixin_result,"");
			Gson gson = new Gson();
			// With nothing stored the JSON is "" and Gson returns null for empty input, which the
			// null check below replaces with a new object.
			resultBo = gson.fromJson(json,WeiXinResultBo.class);
		}catch (Exception e){
			LogCatUtils.setLog(e);
			e.printStackTrace();
		}
		if(resultBo == null){
			resultBo = new WeiXinResultBo();
		}
		return resultBo;
	}

	private static final String key_weixin_binding_status = "binding_status";
	/**
	 * 保存微信绑定状态
	 * @param status
	 */
	public void saveWeiXinBindingStatus(boolean status){
		save(key_weixin_binding_status,status);
	}

	/**
	 * 获取微信绑定状态
	 * @return
	 */
	public boolean getWeiXinBindingStatus(){
		return get(key_weixin_binding_status,false);
	}

	/**
	 * 清除微信绑定状态
	 */
	public void clearWeiXinBindingStatus(){
		// Clearing writes false rather than removing the key, which reads the same as never having
		// saved it.
		save(key_weixin_binding_status,false);
	}



	private static final String key_page_result = "pay_result";
	/**
	 * 保存支付结果
	 */
	public void savePayResultStatus(String value){
		save(key_page_result,value);
	}

	/**
	 * 获取支付结果
	 * @return
	 */
	public String getPayResultStatus(){
		// Returns null, not "", when no pay result was saved.
		return get(key_page_result,null);
	}


	/**
	 * 获取用户登录的手机号码
	 * @return
	 */
	public String getLoginPhone(){

		// Returns "" when init has not run, nothing is stored, or decryption fails.
		if(mCfgPreference!=null){
			String encyptPhone = mCfgPreference.getString("phone", "");
			if(!StringUtils.isEmpty(encyptPhone)){
				try {
					return SimpleCrypto.decrypt(SEED, encyptPhone);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}
	
	
	/**
	 * 保存登录用户标识
	 * @param uid 用户id
	 */
	public void saveLoginUser(String uid){
		if(mCfgPreference!=null){
			SharedPreferences.Editor localEditor = mCfgPreference.edit();
			try {
				localEditor.putString("userId", SimpleCrypto.encrypt(SEED, uid));
			} catch (Exception e) {
				e.printStackTrace();
			}
			localEditor.commit();
		}
	}
	
	/**
	 * 获取登录用户标识
	 * @return
	 */
	public String getLoginUser(){
		if(mCfgPreference!=null){
			// Same pattern as getLoginPhone, under the "userId" key.
			String encyptPhone = mCfgPreference.getString("userId", "");
			if(!StringUtils.isEmpty(encyptPhone)){
				try {
					return SimpleCrypto.decrypt(SEED, encyptPhone);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return "";
	}

	/**
	 * 保存登陆用户的ticket,用于在线测试
	 * @param ticket
	 */
	public void saveTicket(String ticket){
		if(mCfgPreference!=null){
			SharedPreferences.Editor localEditor = mCfgPreference.edit();
			try {
				localEditor.putString("ticket", SimpleCrypto.encrypt(SEED, ticket));
			} catch (Exception e) {
				e.printStackTrace();
			}
			localEditor.commit();
		}
	}

	/**
	 * 获取登录用户ticket，用于在线测试
	 * @return
	 */
	public String getTicket(){
		if(mCfgPreference!=null){
			// Same pattern as getLoginPhone, under the "ticket" key.
			String encyptPhone = mCfgPreference.getString("ticket", "");
			if(!StringUtils.isEmpty(encyptPhone)){
				try {
					return SimpleCrypto.decrypt(SEED, encyptPhone);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return "";
	}
	
	/**
	 * 首页弹窗是否播放
	 * @param msgId
	 * @return
	 */
	public boolean isFirstLoadPopMessage(String msgId) {
		if (mCfgPreference != null) {
			// The stored value is the prefixed id; for example, with "tangchuang_12" stored, msgId
			// "12" gives false and "13" gives true, and with nothing stored any non-empty msgId
			// gives true.
			String noticValue = mCfgPreference.getString("tangchuang_messsage_notice", "tangchuang_");
			String value = "tangchuang_" + msgId;
			if (!noticValue.equals(value)) {
				return true;
			}
		}
		// Also returns false before init, so no popup is reported as new until preferences exist.
		return false;
	}
	
	/**
	 * 首页弹窗播放通知
	 * @param msgId
	 */
	public void setFirstLoadPopMessage(String msgId) {
		if (mCfgPreference != null) {
			SharedPreferences.Editor localEditor = mCfgPreference.edit();
			try {
				// Only the latest id is kept, so after another popup is marked, an earlier id
				// counts as new again.
				String value = "tangchuang_" + msgId;
				localEditor.putString("tangchuang_messsage_notice", value);
			} catch (Exception e) {
				e.printStackTrace();
			}
			localEditor.commit();
		}
	}

	/**
	 * 获取启动页弹窗id
	 * @return
	 */
	public String getLoadPopMessage() {
		// Returns the prefixed value, such as "tangchuang_12", not the bare message id.
		return get("tangchuang_messsage_notice", "");
	}
	/**
	 * 判断云集消息MsgID是否比已保存的更新
	 * @return
	 */
	public boolean isNewObleToMessageMaxID(int maxID) {
		if (mCfgPreference != null) {
			// -1 marks that nothing was stored; with 5 stored, maxID 6 returns true and 5 returns
			// false.
			int maxid = mCfgPreference.getInt("obleto_messsage_notice_maxid", -1);
			if (maxid == -1 || maxID > maxid) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Writes without comparing, so a smaller id can replace a larger stored one.
	 */
	public void setObleToMessageMaxID(int maxID) {
		if (mCfgPreference != null) {
			SharedPreferences.Editor localEditor = mCfgPreference.edit();
			try {
				localEditor.putInt("obleto_messsage_notice_maxid", maxID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			localEditor.commit();
		}
	}
	
	/**
	 * 更新订单收益
	 */
	public void setProfitStatue(boolean flag){
		setOnOffFlag(ORDER_MANAGER, flag);
	}
	
	public boolean getProfitStatue(){
		return getOnOffFlag(ORDER_MANAGER);
	}
	
	public void setDealInProgress(boolean flag){
		setOnOffFlag(DEAL_INPROGRESS, flag);
	}
	
	public boolean getDealInProgress() {
		return getOnOffFlag(DEAL_INPROGRESS);
	}
	/**
	 * Keys are ON_OFF_PREFIX plus the name, so ORDER_MANAGER is read from
	 * "on_off_prefix_order_manager" and cannot collide with the unprefixed keys; any read error
	 * gives false.
	 */
	private boolean getOnOffFlag(String name){
		boolean value = false;
		if(mCfgPreference!=null){
			try {
				value = mCfgPreference.getBoolean(ON_OFF_PREFIX + name, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	
	private void setOnOffFlag(String name, boolean flag){
		if(mCfgPreference!=null){
			SharedPreferences.Editor   localEditor  =   mCfgPreference.edit();
			try {
				localEditor.putBoolean(ON_OFF_PREFIX + name, flag);
			} catch (Exception e) {
				e.printStackTrace();
			}
			localEditor.commit();
		}
	}
	
	/**
	 * 保持gettoken接口相关的参数，手机号，短信码
	 * @param phone
	 * @param msgCode
	 */
	public void setTokenRelateParam(String phone,String msgCode){
		if(mCfgPreference!=null){
			SharedPreferences.Editor   localEditor  =   mCfgPreference.edit();
			try {
				String param = "";
				// For example, phone "12345" and code "6789" give "?mobile=8612345&smsCode=6789";
				// a phone already starting with "86" is kept as is, and values are not
				// URL-encoded.
				if(!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(msgCode)){
					param = "?mobile=" + (phone.startsWith("86")?phone:"86"+phone) + "&"
							+ "smsCode=" +msgCode;
				}
				// If either input is empty, "" is stored, overwriting any earlier parameters.
				localEditor.putString("gettoken_param", param);
			} catch (Exception e) {
				e.printStackTrace();
			}
			localEditor.commit();
		}
	}
	
	/**
	 * 获取gettoken接口的param
	 * @return
	 */
	public String getTokenParam(){
		String value = "";
		if(mCfgPreference!=null){
			try {
				value = mCfgPreference.getString("gettoken_param", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	
	/**
	 * Appends to the end with no duplicate check and rewrites the whole list; each element is a
	 * JSON string inside the array, the form getPushMessageList reads back with getString.
	 */
	public void setPushMessage(PushMsgBo msgBo) {
		List<PushMsgBo> list = getPushMessageList();
		list.add(msgBo);
		Gson gson;
		JSONArray mJsonArray = new JSONArray();
		for(int i=0;i<list.size();i++){
			gson = new Gson();
			String data = gson.toJson(list.get(i) );
			mJsonArray.put(data);
		}
		if(mCfgPreference!=null){
			SharedPreferences.Editor   localEditor   =   mCfgPreference.edit();
			localEditor.putString(MEESSAGE_PUSH_DATAS, mJsonArray.toString());
			localEditor.commit();
		}
	}
	
	public List<PushMsgBo> getPushMessageList() {
		List<PushMsgBo> list = new ArrayList<PushMsgBo>();
		if(mCfgPreference!=null){
			try {
				String value = mCfgPreference.getString(MEESSAGE_PUSH_DATAS  , "");
				if(!StringUtils.isEmpty(value)){
					JSONArray mJsonArray =new JSONArray(value);
					for(int i=0;i<mJsonArray.length();i++){
						PushMsgBo vo = new Gson().fromJson(mJsonArray.getString(i), PushMsgBo.class);
						list.add(vo);
					}
				}
			} catch (Exception e) {
				// Any parse error wipes the stored list, and the caller still gets the entries
				// parsed before the failure.
				e.printStackTrace();
				SharedPreferences.Editor   localEditor   =   mCfgPreference.edit();
				localEditor.putString(MEESSAGE_PUSH_DATAS, "");
				localEditor.commit();
			}
			
		}
		return list;
	}
	
	public void cleanPushMessage() {
		if(mCfgPreference!=null){
			SharedPreferences.Editor   localEditor   =   mCfgPreference.edit();
			localEditor.putString(MEESSAGE_PUSH_DATAS, "");
			localEditor.commit();
		}
	}
	
	public void removePushMessage(PushMsgBo bo){
		// A null message gives an empty removal list, which still rewrites the stored list
		// unchanged.
		List<PushMsgBo> list = new ArrayList<PushMsgBo>();
		if(bo!=null){
			list.add(bo);
		}
		removePushMessageList(list);
	}
	
	public void removePushMessageList(List<PushMsgBo> bos){
		if(bos!=null){
			List<PushMsgBo> lists = getPushMessageList();
			for(PushMsgBo vo:bos){
				// Matching uses PushMsgBo's equals, and remove drops only the first equal entry
				// for each given item.
				if(lists.contains(vo)){
					lists.remove(vo);
				}
			}
			// An emptied list is stored as "" rather than "[]", the same form cleanPushMessage
			// writes.
			String value="";
			if(lists.size()>0){
				Gson gson;
				JSONArray mJsonArray = new JSONArray();
				for(int i=0;i<lists.size();i++){
					gson = new Gson();
					String data = gson.toJson(lists.get(i));
					mJsonArray.put(data);
				}
				value = mJsonArray.toString();
			}
			
			if(mCfgPreference!=null){
				SharedPreferences.Editor   localEditor   =   mCfgPreference.edit();
				localEditor.putString(MEESSAGE_PUSH_DATAS, value);
				localEditor.commit();
			}
		}
	}
	/**
	 * 判断页面类是否被引导展示过
	 * @param context
	 * @param className
	 * @return
	 */
	public boolean activityIsGuided(Context context,String className){
		// Names are kept joined by "|" and compared ignoring case; the context is only
		// null-checked, never used.
		if(context==null || className==null || "".equalsIgnoreCase(className)){
			return false;
		}
		String classNames = mCfgPreference.getString(KEY_GUIDE_ACTIVITY, "");
		for(String name:classNames.split("\\|")){
			if(className.equalsIgnoreCase(name)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 保存已引导展示的页面类名
	 * @param context
	 * @param className
	 */
	public void setIsGuided(Context context,String className){
		
		if(context==null || className==null || "".equalsIgnoreCase(className)){
			return ;
		}
		String classNames = mCfgPreference.getString(KEY_GUIDE_ACTIVITY, "");
		// With "" stored, adding "Main" gives "|Main", then "|Main|Order"; the leading empty
		// segment never matches because empty names are rejected above, and repeated calls append
		// the name again.
		StringBuilder sb = new StringBuilder(classNames).append("|").append(className);
		if(mCfgPreference!=null){
			SharedPreferences.Editor   localEditor   =   mCfgPreference.edit();
			localEditor.putString(KEY_GUIDE_ACTIVITY, sb.toString());
			localEditor.commit();
		}
	}
	
	/**
	 * 获取加载图片地址数组
	 */
	public List<String> getADJson(){
		List<String> list = new ArrayList<String>();
		if(mCfgPreference!=null){
			String value = mCfgPreference.getString(AD_JSON, "");
			if(!StringUtils.isEmpty(value)){
				try{
					// The stored value must be an object with an "imgUrls" array; a missing key or
					// bad JSON is caught and yields the URLs collected so far.
					JSONArray array = new JSONObject(value).getJSONArray("imgUrls");
					if(array!=null){
						for(int i=0;i<array.length();i++){
							list.add(array.getString(i));
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * 设置加载图片地址数组
	 */
	public void setADJson(JSONObject json) {
		if(mCfgPreference!=null){
			SharedPreferences.Editor   localEditor   =   mCfgPreference.edit();
			localEditor.putString(AD_JSON, json.toString());
			localEditor.commit();
		}
	}
	
	/**
	 * 在线测试一天只扫描第一次 刷新一次开启一次
	 */
	public boolean getOnlineTestShowFlag() {
		// Defaults to showing; it hides only when the stored string equals
		// DateUtils.getCurrentTime exactly, which setOnlineTestDayFlag records.
		boolean showStatue = true;
		if(mCfgPreference!=null){
			String value = mCfgPreference.getString(ONLINETEST_FLAG, "");
			if(!StringUtils.isEmpty(value)){
				String cdate = DateUtils.getCurrentTime();
				if(cdate.equals(value)){
					showStatue = false;
				}
			}
		}
		return showStatue;
	}
	
	/**
	 * 在线测试一天只扫描第一次 刷新一次开启一次
	 */
	public void setOnlineTestDayFlag() {
		if(mCfgPreference!=null){
			String value = DateUtils.getCurrentTime();
			SharedPreferences.Editor   localEditor   =   mCfgPreference.edit();
			localEditor.putString(ONLINETEST_FLAG, value);
			localEditor.commit();
		}
	}

	/**
	 * 获取历史保存的银行卡
	 * @return
	 */
	public 	List<HistoryCardNumBo>  getLocalBankNums(){
		List<HistoryCardNumBo> list= new ArrayList<HistoryCardNumBo>();
		try {
			if(mCfgPreference!=null){
				String value = mCfgPreference.getString("localBanksNum", "");
				if(!StringUtils.isEmpty(value)){
					JSONArray array = new JSONArray(value);
					if(array!=null){
						for(int i=0;i<array.length();i++){
							JSONObject object = array.getJSONObject(i) ;
							HistoryCardNumBo bo = new Gson().fromJson(object.toString() ,HistoryCardNumBo.class);
							// Entries with an empty card number or bank name are dropped on read,
							// and any parse error returns the cards read so far.
							if(!StringUtils.isEmpty(bo.getCardNum())&&!StringUtils.isEmpty(bo.getBankName())){
								list.add(bo);
							}

						}
					}

				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 保存银行卡信息
	 * @param bo
     */
	public void saveBankNum(HistoryCardNumBo bo){

		try {
			// Cards missing a number or bank name are never stored, matching the filter in
			// getLocalBankNums.
			if(bo == null || StringUtils.isEmpty(bo.getCardNum()) || StringUtils.isEmpty(bo.getBankName())){
				return ;
			}
			List<HistoryCardNumBo> list = getLocalBankNums();
			boolean isExist = false;
			for(int i = 0;i<list.size();i++){
				HistoryCardNumBo numBo = list.get(i);
				// Duplicates are found by card number alone; an existing entry keeps its place,
				// and the new bank name is discarded.
				if(numBo.getCardNum().equals(bo.getCardNum())){
					isExist = true;
					break;
				}
			}
			if(isExist){
				//不能提交重复的信息
				return;
			}
			// At most four cards are kept, newest first: with [A,B,C,D] stored, saving E drops D
			// and stores [E,A,B,C].
			if(list.size()>=4){
				list.remove(list.size()-1);
			}
			list.add(0,bo);
			JSONArray array = new JSONArray();
			for(int i=0;i<list.size();i++){
				HistoryCardNumBo cardNumBo = list.get(i);
				String str = new Gson().toJson(cardNumBo);
				JSONObject object = new JSONObject(str);
				array.put(object);
			}
			save("localBanksNum",array.toString());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 开启微信名片标志
	 */
	public void setWXCardFlag(){
		// Stored as 1 when set and 0 when removed; getWXCardFlag also returns 0 when it was never
		// set.
		saveInt(WX_OPEN_FLAG, 1);
	}
	public void removeWXCardFlag(){
		saveInt(WX_OPEN_FLAG, 0);
	}
	public int getWXCardFlag(){
		int value = getInt(WX_OPEN_FLAG);
		return value;
	}

	public void setNetworkMethod(int i) {
		saveInt(NETWORK_HTTP,i);
	}

	// 返回值int，0代表http，1代表https
	public int getNetworkMethod() {
		// An absent key yields 1, so the default is https until setNetworkMethod stores another
		// value.
		return getInt(NETWORK_HTTP, 1);
	}
}
