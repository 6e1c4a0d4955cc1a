/*
 * Runs the anchor side of a live room's group chat. It fetches the room's IM credentials and chat
 * room id, logs into IM, opens the group conversation and enters the room, and retries each of
 * these three stages with a doubling delay. Each stage has a success flag and a retry counter, and
 * doChatRetry resumes from the first stage not yet done. Outgoing text is sent twice, as plain
 * text and as a custom text object, and other events go out as custom elements built per message
 * type. Incoming messages reach timMessageListener, which initTIMUserConfig registers and
 * onDestroy removes. setLiveImListener must be called before the chain starts, because successes,
 * exhausted retries and incoming text are reported to that listener without a null check.
 */
package com.obleto.live.liveroom.im;

import android.app.Activity;
import android.text.TextUtils;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMMessagePriority;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.obleto.foundlib.bo.ChatRoomInfoBo;
import com.obleto.foundlib.bo.LoginInfo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.personalized.bo.im.ImCustomTextBo;
import com.obleto.prirarix.personalized.bo.im.ImPasterBo;
import com.obleto.prirarix.personalized.bo.im.TIMSenderInfo;
import com.obleto.prirarix.personalized.bo.im.User;
import com.obleto.prirarix.personalized.bo.im.WrapTIMElem;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.callback.TIMRetryCallBack;
import com.obleto.live.fragment.LiveAnchorFragment;
import com.obleto.live.listener.IMLVBLiveRoomListener;
import com.obleto.live.liveroom.LiveAnchorManager;
import com.obleto.live.liveroom.MLVBLiveRoom;
import com.obleto.live.liveroom.MLVBLiveRoomImpl;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.utils.IMUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：主播间直播相关的im消息管理
 */
public class LiveAnchorIm extends LiveAnchorManager
{
	public static final String TAG = "LiveAnchorIm";

	/**
	 * Custom types whose arrival makes the listener log the whole received batch a second time.
	 * addCustomImReceiveListener fills it without duplicates.
	 */
	private List<Integer> mReportCustomImTypes = new ArrayList<>();

	// 获取直播间im信息重试时间
	private int mChatInfoExceptRetryTime = 1;
	/**
	 * Set once the chat room info request succeeds and never cleared, so afterwards doChatRetry
	 * skips the fetch and getChatInfoError does nothing.
	 */
	private boolean mIsChatInfoSuccess = false;
	// im登陆重试时间
	private int mImLoginExceptRetryTime = 1;
	/**
	 * Set in the login success callback. doChatRetry uses it to choose between re-entering the
	 * room and logging in again.
	 */
	private boolean mIsImLoginSuccess = false;
	// 进入房间重试时间
	private int mRoomEnterExceptRetryTime = 1;
	private boolean mIsRoomEnterSuccess = false;

	private Activity mActivity;
	private LiveRoomModel mLiveRoomModel;
	private LiveAnchorImListener mLiveImListener;
	/**
	 * mImIdentifier, mImUserSig and chatRoomId are filled by getChatRoomSuccess and read by
	 * loginIM and initTIMConversation, so they stay null until the fetch stage succeeds.
	 */
	private String mImIdentifier;
	private String mImUserSig;
	private String chatRoomId;
	private MLVBLiveRoom mLiveRoom;
	private LoginInfo mLoginInfo;
	/**
	 * Group conversation for chatRoomId, null until IM login succeeds. onTextSend and
	 * sendCustomMeg skip the send while it is null, but sendTextMsg hands it to IMUtils as it is.
	 */
	private TIMConversation mConversation;

	/**
	 * Listeners keyed by custom type. Key -1 holds the listeners that receive every custom type.
	 */
	private HashMap<Integer, List<CustomImReceiveListener>> mCustomImReceiveListenerMap;

	public LiveAnchorIm(Activity activity, LiveAnchorFragment fragment, CustomImReceiveListener customImReceiveListener)
	{
		super(fragment);
		this.mActivity = activity;
		mCustomImReceiveListenerMap = new HashMap<>();
		// A null listener is ignored here, so the map may start empty.
		addCustomImReceiveListener(customImReceiveListener);
	}

	/**
	 * 获取IM账号信息失败处理
	 */
	private void getChatInfoError()
	{
		YjLog.appInfoLog(TAG, "调用获取直播间im信息失败");
		// Backoff trace: the counter starts at 1, and failures wait 1, 2, 4, 8 and 16 seconds
		// before retrying. After the fifth retry the counter is 32, so the sixth failure takes the
		// else branch.
		if (!mIsChatInfoSuccess && mChatInfoExceptRetryTime < 17)
		{
			getHandler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					YjLog.appInfoLog(TAG, "调用获取直播间im信息接口失败后" + mChatInfoExceptRetryTime + "秒重试");
					YjLog.appInfoLog(TAG, "获取登陆信息失败重试" + mChatInfoExceptRetryTime + "秒");
					// Doubling happens inside the runnable, before the retry call, so the next
					// failure waits twice as long.
					mChatInfoExceptRetryTime = mChatInfoExceptRetryTime * 2;

					getChatRoomInfo(getLiveId(), getAnchorId());
				}
			}, mChatInfoExceptRetryTime * 1000);
		} else if (!mIsChatInfoSuccess && mChatInfoExceptRetryTime >= 17)
		{
			// No further retry is scheduled and the listener is asked to offer a manual retry. The
			// counter is never reset, so after a manual doChatRetry, one more failure lands here
			// again at once.
			mLiveImListener.onImRetryLoginNeedShow();
		}
	}

	/**
	 * im登陆失败处理
	 */
	private void getImLoginError()
	{
		YjLog.appInfoLog(TAG, "im登陆失败");

		// Same schedule as getChatInfoError, with its own counter: retries after 1, 2, 4, 8 and 16
		// seconds, then the prompt.
		if (!mIsImLoginSuccess && mImLoginExceptRetryTime < 17)
		{
			getHandler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					YjLog.appInfoLog(TAG, "im登陆失败后" + mImLoginExceptRetryTime + "秒重试");
					YjLog.appInfoLog(TAG, "登陆IM失败重试" + mImLoginExceptRetryTime + "秒");
					mImLoginExceptRetryTime = mImLoginExceptRetryTime * 2;

					loginIM();
				}
			}, mImLoginExceptRetryTime * 1000);
		} else if (!mIsImLoginSuccess && mImLoginExceptRetryTime >= 17)
		{
			mLiveImListener.onImRetryLoginNeedShow();
		}
	}

	/**
	 * 直播间登陆失败
	 */
	private void getRoomEnterError()
	{
		YjLog.appInfoLog(TAG, "登陆直播间失败");

		// Same doubling schedule with a separate counter, driving liveRoomEnter instead of login.
		if (!mIsRoomEnterSuccess && mRoomEnterExceptRetryTime < 17)
		{
			getHandler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					YjLog.appInfoLog(TAG, "登陆直播间失败后" + mRoomEnterExceptRetryTime + "秒重试");
					YjLog.appInfoLog(TAG, "进入房间失败重试" + mRoomEnterExceptRetryTime + "秒");
					mRoomEnterExceptRetryTime = mRoomEnterExceptRetryTime * 2;

					liveRoomEnter();
				}
			}, mRoomEnterExceptRetryTime * 1000);
		} else if (!mIsRoomEnterSuccess && mRoomEnterExceptRetryTime >= 17)
		{
			mLiveImListener.onImRetryLoginNeedShow();
		}
	}

	// 获取到聊天室id之后加入im群聊
	private void initTIMConversation()
	{
		// chatRoomId must already be set by getChatRoomSuccess, otherwise the conversation is
		// requested for a null id.
		mConversation = TIMManager.getInstance().getConversation(
				TIMConversationType.Group, chatRoomId);
		// 加入聊天室
		if (mLiveRoom != null)
		{
			// 设置用户在别的地方登录
			mLiveRoom.setTIMUserConnect(new MLVBLiveRoomImpl.TIMUserConnect()
			{
				@Override
				public void onForceOffline()
				{
					// Being forced offline while in the room shows a dialog whose confirm button
					// closes the activity.
					showForceOfflineDialog();
				}
			});
			// loginIM assigns mLiveRoom before logging in, so on the success path the room entry
			// always runs.
			liveRoomEnter();
		}
	}

	private void liveRoomEnter()
	{
		// Both fields are assigned only in loginIM, so a scheduled retry that runs before any
		// login attempt does nothing.
		if (mLiveRoom != null && mLoginInfo != null)
		{
			liveRoomLogin();
		}
	}

	/**
	 * 直播间登陆
	 */
	private void liveRoomLogin()
	{
		if (mLiveRoom == null)
		{
			return;
		}
		// Success marks the room as entered and notifies the listener. Any error goes into the
		// doubling retry of getRoomEnterError.
		mLiveRoom.enterRoom(chatRoomId, getVideoView(),
				new IMLVBLiveRoomListener.EnterRoomCallback()
				{
					@Override
					public void onError(int errCode, String errInfo)
					{
						YjLog.appInfoLog(TAG, "enterRoom errCode -- " + errCode
								+ " errInfo -- " + errInfo);
						getRoomEnterError();
					}

					@Override
					public void onSuccess()
					{
						mIsRoomEnterSuccess = true;
						YjLog.appInfoLog(TAG, "enterRoom success");
						mLiveImListener.onImRoomLogin();
					}
				});
	}

	private void loginIM()
	{
		YjLog.appInfoLog(TAG, "开始im登陆");
		// Every attempt builds a fresh LoginInfo from the getChatRoomSuccess credentials and the
		// SDK app id in TIMManager's current config.
		mLiveRoom = MLVBLiveRoom.sharedInstance(mActivity);
		mLoginInfo = new LoginInfo();
		mLoginInfo.sdkAppID = TIMManager.getInstance().getSdkConfig().getSdkAppId();
		mLoginInfo.userID = mImIdentifier;
		mLoginInfo.userSig = mImUserSig;
		mLiveRoom.login(mLoginInfo, new IMLVBLiveRoomListener.LoginCallback()
		{
			@Override
			public void onError(int errCode, String errInfo)
			{
				YjLog.appInfoLog(TAG, "login onError: errorCode = " + errCode + " info = " + errInfo);
				YjLog.appInfoLog(TAG, "im登陆失败: errorCode = " + errCode + " info = " + errInfo);
				getImLoginError();
			}

			@Override
			public void onSuccess()
			{
				mIsImLoginSuccess = true;
				// Conversation setup and room entry happen only after a successful login, so a
				// login error never reaches enterRoom.
				initTIMConversation();
				YjLog.appInfoLog(TAG, "im登陆成功");
				YjLog.appInfoLog(TAG, "login onSuccess: ");
			}
		});

	}

	/**
	 * 发送自定义文本消息，带@用户时同时展示
	 */
	private void sendTextMsg(String content, User at)
	{
		// The object carries type 6, the live id, the consumer id, the content, the nickname and
		// the optional @ user. When a user is mentioned, the listener shows the mention locally
		// before the send.
		ImCustomTextBo imBo = new ImCustomTextBo(6, getLiveId(),
				BoHelp.getInstance().getConsumerId(), content, getNickname(), 0, 0, at);
		if (at != null)
		{
			mLiveImListener.showAtUser(imBo);
		}

		IMUtils.sendMessage(imBo, mConversation);
	}

	/**
	 * 显示登陆在多个地方弹窗
	 */
	private void showForceOfflineDialog()
	{
		YjLog.appInfoLog(TAG, "im在其他地方登陆");
		// Confirm finishes the hosting activity, and cancel leaves it open.
		new YJDialog(mActivity, "你的账号已进入直播，请检查后重新进入。", "确认", "取消")
				.setStyle(YJDialog.Style.Style2)
				.setClickListener(new YJDialog.OnDialagClickListener()
				{
					@Override
					public void onCancelClick()
					{

					}

					@Override
					public void onConfirmClick()
					{
						mActivity.finish();
					}
				})
				.setStyle(YJDialog.Style.Style1).show();
	}

	/**
	 * 展示特殊消息
	 */
	private void showSpecialText(final TIMMessage message, final TIMConversation conversation,
								 final WrapTIMElem mixElem, final int type)
	{
		// Sender info arrives through a callback. If, by then, IMUtils reports that the message's
		// conversation no longer matches mConversation, the text is dropped.
		IMUtils.resolveSenderInfo(message, new Consumer<TIMSenderInfo>()
		{
			@Override
			public void accept(TIMSenderInfo senderInfo)
			{
				if (IMUtils.isConversationChanged(mConversation, conversation))
				{
					return;
				}
				// type is the display code that onNewMessages chose: 3, 7, 8 or 9.
				mLiveImListener.showSpecialText(type, senderInfo.getNickName(), mixElem.getText());
			}
		});
	}

	/**
	 * Registers a listener for the receive types it configures and merges its report types into
	 * mReportCustomImTypes.
	 */
	public void addCustomImReceiveListener(CustomImReceiveListener customImReceiveListener)
	{
		if (customImReceiveListener != null)
		{
			List<Integer> receiveTypes = customImReceiveListener.configReceiveCustomImTypes();
			if (CollectionUtils.isEmpty(receiveTypes))
			{
				// An empty type list registers the listener under key -1, so it receives every
				// custom type.
				addCustomImReceiveListener(-1, customImReceiveListener);
			} else
			{
				for (Integer type : receiveTypes)
				{
					if (type != null)
					{
						addCustomImReceiveListener(type, customImReceiveListener);
					}
				}
			}

			List<Integer> reportTypes = customImReceiveListener.needReportCustomImTypes();
			if (!CollectionUtils.isEmpty(reportTypes))
			{
				for (Integer type : reportTypes)
				{
					// Null and duplicate entries are skipped, so a type reported by several
					// listeners is stored once.
					if (type != null && !mReportCustomImTypes.contains(type))
					{
						mReportCustomImTypes.add(type);
					}
				}
			}
		}
	}

	private void addCustomImReceiveListener(Integer type, CustomImReceiveListener customImReceiveListener)
	{
		// Each type's list is created on first use, and a listener is added to it only once, so
		// listing a type twice has no effect.
		List<CustomImReceiveListener> customImReceiveListeners = mCustomImReceiveListenerMap.get(type);
		if (customImReceiveListeners == null)
		{
			customImReceiveListeners = new ArrayList<>();
			mCustomImReceiveListenerMap.put(type, customImReceiveListeners);
		}
		if (!customImReceiveListeners.contains(customImReceiveListener))
		{
			customImReceiveListeners.add(customImReceiveListener);
		}
	}

	/**
	 * Resumes from the first stage not yet done. With no chat info it refetches. When IM is logged
	 * in it re-enters the room. Otherwise it logs in again with the stored credentials.
	 */
	public void doChatRetry()
	{
		if (!mIsChatInfoSuccess)
		{
			getChatRoomInfo(getLiveId(), getAnchorId());
		} else if (mIsImLoginSuccess)
		{
			liveRoomLogin();
		} else
		{
			loginIM();
		}
	}

	public void getChatRoomFail(int code, String errorMsg)
	{
		/**获取直播间im信息接口失败*/
		YjLog.appInfoLog(TAG, "调用获取直播间im信息接口失败");
		getChatInfoError();
	}

	/**
	 * Callers pass getLiveId() and getAnchorId() here. The result arrives asynchronously and goes
	 * to getChatRoomSuccess, or to getChatRoomFail and its retry.
	 */
	public void getChatRoomInfo(int goodsId, int shopId)
	{
		if (mLiveRoomModel == null)
		{
			mLiveRoomModel = new LiveRoomModel();
		}
		mLiveRoomModel.fetchChatRoomInfo(goodsId, shopId)
				.compose(RxLife.bindOnDestroyByContext(mActivity))
				.subscribe(new BaseYJSubscriber<ChatRoomInfoBo>()
				{
					@Override
					public void doNextError(int errCode, String msg)
					{
						// The error code is negated before it is reported.
						getChatRoomFail(-errCode, msg);
					}

					@Override
					public void doNext(ChatRoomInfoBo bo)
					{
						// A response that has no data counts as a failure with code -1 and enters
						// the same retry schedule.
						if (bo != null && bo.getData() != null)
						{
							getChatRoomSuccess(bo);
						} else
						{
							getChatRoomFail(-1, "接口数据返回为空");
						}
					}
				});
	}

	public void getChatRoomSuccess(ChatRoomInfoBo bo)
	{
		/**获取直播间im信息接口成功*/
		YjLog.appInfoLog(TAG, "调用获取直播间im信息接口成功"
				+ GsonUtils.getInstance().toJson(bo));
		// The flag is set before loginIM, so a later doChatRetry moves on to login or room entry
		// instead of fetching again.
		mIsChatInfoSuccess = true;
		mImIdentifier = bo.getData().imIdentifier;
		mImUserSig = bo.getData().imUserSig;
		chatRoomId = bo.getData().getChatRoomId();
		// 登陆im
		loginIM();
	}

	/**
	 * Null until the chat room info request succeeds.
	 */
	public String getImIdentifier()
	{
		return mImIdentifier;
	}

	/**
	 * 初始化TIMUserConfig
	 */
	public void initTIMUserConfig()
	{
		// The status, connection, group-event and refresh listeners set here only write log lines
		// and change no state.
		TIMUserConfig timUserConfig = new TIMUserConfig()
				// 设置用户状态变化的监听
				.setUserStatusListener(new TIMUserStatusListener()
				{
					@Override
					public void onForceOffline()
					{
						YjLog.appInfoLog(TAG, "onForceOffline");
					}

					@Override
					public void onUserSigExpired()
					{
						YjLog.appInfoLog(TAG, "onUserSigExpired");
					}
				})
				// 设置连接状态事件监听器
				.setConnectionListener(new TIMConnListener()
				{
					@Override
					public void onConnected()
					{
						YjLog.appInfoLog(TAG, "onConnected");
					}

					@Override
					public void onDisconnected(int code, String desc)
					{
						YjLog.appInfoLog(TAG, "onDisconnected");
					}

					@Override
					public void onWifiNeedAuth(String name)
					{
						YjLog.appInfoLog(TAG, "onWifiNeedAuth");
					}
				})

				// 设置群组资料事件监听器
				.setGroupEventListener(new TIMGroupEventListener()
				{
					@Override
					public void onGroupTipsEvent(TIMGroupTipsElem elem)
					{
						YjLog.appInfoLog(TAG, "onGroupTipsEvent, type: " + elem.getTipsType());
					}
				})

				// 设置会话刷新监听器
				.setRefreshListener(new TIMRefreshListener()
				{
					@Override
					public void onRefresh()
					{
						YjLog.appInfoLog(TAG, "onRefresh");
					}

					@Override
					public void onRefreshConversation(List<TIMConversation> conversations)
					{
						YjLog.appInfoLog(TAG, "onRefreshConversation, mConversation size: " + conversations.size());
					}
				});
		// 消息扩展用户配置
		TIMUserConfigMsgExt ext = new TIMUserConfigMsgExt(timUserConfig);

		ext.enableReadReceipt(true);  // 打开消息已读回执

		TIMManager.getInstance().setUserConfig(ext);


		// Incoming messages reach timMessageListener only after this call. onDestroy removes it
		// again.
		TIMManager.getInstance().addMessageListener(timMessageListener); // 消息监听器
	}


	public boolean isRoomEnterSuccess()
	{
		return mIsRoomEnterSuccess;
	}

	public void onDestroy()
	{
		// After the map is cleared, custom messages still being delivered find no listeners. The
		// message listener is removed and then nulled.
		mCustomImReceiveListenerMap.clear();
		TIMManager.getInstance().removeMessageListener(timMessageListener);
		timMessageListener = null;
	}

	public void onTextSend(String text, User at)
	{
		TIMMessage msg = new TIMMessage();
		TIMTextElem elem = new TIMTextElem();
		// The trailing space marks this copy: the receiving branch drops text whose last character
		// is a space. For example, "hi" goes out as "hi " and is never shown as normal text.
		elem.setText(text + " ");
		msg.addElement(elem);
		// The text is shown locally at once, whatever the send outcome. Both send callbacks ignore
		// the result.
		mLiveImListener.showSelfText(text, at);
		if (mConversation != null)
		{
			mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>()
			{
				@Override
				public void onError(int i, String s)
				{
				}

				@Override
				public void onSuccess(TIMMessage timMessage)
				{
				}
			});
		}
		// The same text then goes out as a type 6 custom message that carries the nickname and the
		// optional @ user.
		sendTextMsg(text, at);
	}

	@Override
	public void sendCustomMeg(LiveImBo imBo, int msgType)
	{
		TIMMessage msg = new TIMMessage();
		TIMCustomElem elem = new TIMCustomElem();
		// Each known msgType sets a description and identical data and ext payloads. 273 and 274
		// keep the default priority, and every later case sets High.
		if (273 == msgType)
		{
			elem.setDesc("观众离开房间");
			// The first five cases serialize LiveImType1Bo with toString(), and the later cases
			// use toGsonString().
			elem.setData(new LiveImType1Bo(imBo.getLiveId(), imBo.getConsumerId(), 4)
					.toString().getBytes());
			elem.setExt(new LiveImType1Bo(imBo.getLiveId(), imBo.getConsumerId(), 4)
					.toString().getBytes());
		} else if (274 == msgType)
		{
			elem.setDesc("观众进入房间");
			elem.setData(new LiveImType1Bo(imBo.getLiveId(), imBo.getConsumerId(), 3)
					.toString().getBytes());
			elem.setExt(new LiveImType1Bo(imBo.getLiveId(), imBo.getConsumerId(), 3)
					.toString().getBytes());
		} else if (276 == msgType)
		{
			elem.setDesc("戳一戳");
			elem.setData(new LiveImType1Bo(imBo.getLiveId(), imBo.getConsumerId(), 15)
					.toString().getBytes());
			elem.setExt(new LiveImType1Bo(imBo.getLiveId(), imBo.getConsumerId(), 15)
					.toString().getBytes());
			msg.setPriority(TIMMessagePriority.High);
		} else if (293 == msgType)
		{
			elem.setDesc("主播停播");
			elem.setData(new LiveImType1Bo(imBo.getLiveId(), imBo.getConsumerId(), 2)
					.toString().getBytes());
			elem.setExt(new LiveImType1Bo(imBo.getLiveId(), imBo.getConsumerId(), 2)
					.toString().getBytes());
			msg.setPriority(TIMMessagePriority.High);
		} else if (294 == msgType)
		{
			elem.setDesc("主播开播");
			elem.setData(new LiveImType1Bo(imBo.getLiveId(), imBo.getConsumerId(), 1)
					.toString().getBytes());
			elem.setExt(new LiveImType1Bo(imBo.getLiveId(), imBo.getConsumerId(), 1)
					.toString().getBytes());
			msg.setPriority(TIMMessagePriority.High);
		} else if (344 == msgType)
		{
			elem.setDesc("贴纸配置更新");
			// The sticker case uses ImPasterBo with 271, the live id and the complete sticker
			// list, rather than LiveImType1Bo.
			elem.setData(new ImPasterBo(271,
					imBo.getLiveId(), imBo.getCompletePasterBoList()).toGsonString().getBytes());
			elem.setExt(new ImPasterBo(271,
					imBo.getLiveId(), imBo.getCompletePasterBoList()).toGsonString().getBytes());
			msg.setPriority(TIMMessagePriority.High);
		} else if (321 == msgType)
		{
			elem.setDesc("商品置顶");
			elem.setData(new LiveImType1Bo(imBo.getLiveId(), imBo.getItemId(),
					170).toGsonString().getBytes());
			elem.setExt(new LiveImType1Bo(imBo.getLiveId(), imBo.getItemId(),
					170).toGsonString().getBytes());
			msg.setPriority(TIMMessagePriority.High);
		} else if (322 == msgType)
		{
			elem.setDesc("商品取消置顶");
			elem.setData(new LiveImType1Bo(imBo.getLiveId(), imBo.getItemId(),
					175).toGsonString().getBytes());
			elem.setExt(new LiveImType1Bo(imBo.getLiveId(), imBo.getItemId(),
					175).toGsonString().getBytes());
			msg.setPriority(TIMMessagePriority.High);
		} else if (320 == msgType)
		{
			elem.setDesc("商品推荐");
			// Unlike the other cases, this payload is built from the live id and 176 only, and the
			// item info is attached afterwards.
			LiveImType1Bo liveImType1Bo = new LiveImType1Bo(imBo.getLiveId(), 176);
			liveImType1Bo.setItemInfo(imBo.getItemInfo());
			elem.setData(liveImType1Bo.toGsonString().getBytes());
			elem.setExt(liveImType1Bo.toGsonString().getBytes());
			msg.setPriority(TIMMessagePriority.High);
		}

		// An unlisted msgType leaves the element without a description or payload, but it still
		// reaches this point and is sent if adding it succeeds.
		IMUtils.injectPriority(msg, elem);
		// A nonzero result from addElement abandons the send without reporting anything.
		if (msg.addElement(elem) != 0)
		{
			return;
		}
		if (mConversation != null)
		{
			// TIMRetryCallBack receives the message, the element and the conversation the message
			// was sent on.
			mConversation.sendMessage(msg, new TIMRetryCallBack(msg, elem, mConversation));
		}
	}

	public void setLiveImListener(LiveAnchorImListener imListener)
	{
		this.mLiveImListener = imListener;
	}

	/**
	 * Splits each incoming message into plain text, which goes to showNormalText, or custom JSON,
	 * which is shown as special text for four types and dispatched to the registered listeners.
	 */
	private TIMMessageListener timMessageListener = new TIMMessageListener()
	{
		@Override
		public boolean onNewMessages(List<TIMMessage> msgs)
		{
			YjLog.appInfoLog(TAG, "IM-RecMsg  ---> " + msgs);
			if (msgs != null && msgs.size() > 0)
			{
				// Every message of the batch is handled in order.
				for (TIMMessage message : msgs)
				{
				final TIMConversation conversation = message.getConversation();
				// Each message is wrapped once, and the wrapper tells custom content from text.
				WrapTIMElem mixElem = IMUtils.wrapMessage(message);

				if (!IMUtils.isCustomMessage(mixElem) && !TextUtils.isEmpty(mixElem.getText()))
				{
					final String text = mixElem.getText();
					// Sender resolution is asynchronous, so text is captured as a final local for
					// the callback.
					if (!EmptyUtils.isEmpty(text))
					{
						IMUtils.resolveSenderInfo(message, new Consumer<TIMSenderInfo>()
						{
							@Override
							public void accept(TIMSenderInfo senderInfo)
							{
								if (IMUtils.isConversationChanged(mConversation, conversation))
								{
									return;
								}
								// getSender() is passed as the avatar argument of showNormalText.
								String avatar = senderInfo.getSender();
								String name = senderInfo.getNickName();
								//如果是以空格最后的文本，则认为是系统消息
								String substring = text.substring(text.length() - 1);
								if (" ".equals(substring))
								{
									return;
								}
								mLiveImListener.showNormalText(name, text, avatar);

							}
						});
					}

					// Plain text is done; the next message of the batch follows. The final return
					// false leaves the messages unconsumed for other TIMManager listeners.
					continue;
				}

				// 解析自定义消息
				if (IMUtils.isCustomMessage(mixElem))
				{
					final String custom = mixElem.getCustom();
					// The custom string is always parsed as LiveImType1Bo, whatever its type. The
					// parsed type then drives both display and dispatch.
					LiveImType1Bo imBo = GsonUtils.getInstance()
							.fromJson(custom, LiveImType1Bo.class);
					if (imBo == null)
					{
						// When parsing yields null, only this message is skipped, and the rest of
						// the batch is still processed.
						continue;
					}
					int customType = imBo.getCustomType();
					if (mReportCustomImTypes.contains(customType))
					{
						// Logs the whole batch again, not just this message.
						YjLog.appInfoLog(TAG, "IM-RecMsg  ---> " + msgs);
					}
					// Four types also produce special text (150→9, 100→3, 101→7, 102→8). All other
					// types go to the listeners only.
					switch (customType)
					{
						case 150:
							showSpecialText(message, conversation, mixElem, 9);
							break;
						case 100:
							showSpecialText(message, conversation, mixElem, 3);
							break;
						case 101:
							showSpecialText(message, conversation, mixElem, 7);
							break;
						case 102:
							showSpecialText(message, conversation, mixElem, 8);
							break;
						default:
							break;
					}
					// Listeners under -1 run first, then those registered for this exact type.
					// Each receives the type, the parsed object, the raw JSON and the message.
					List<CustomImReceiveListener> allTypeCustomImReceiveListeners = mCustomImReceiveListenerMap.get(-1);
					if (!CollectionUtils.isEmpty(allTypeCustomImReceiveListeners))
					{
						for (CustomImReceiveListener customImReceiveListener : allTypeCustomImReceiveListeners)
						{
							customImReceiveListener.onCustomImReceive(customType, imBo, custom, message);
						}
					}
					List<CustomImReceiveListener> singleTypeCustomImReceiveListeners = mCustomImReceiveListenerMap.get(customType);
					if (!CollectionUtils.isEmpty(singleTypeCustomImReceiveListeners))
					{
						for (CustomImReceiveListener customImReceiveListener : singleTypeCustomImReceiveListeners)
						{
							customImReceiveListener.onCustomImReceive(customType, imBo, custom, message);
						}
					}
				}
				}
			}
			return false;
		}
	};
}
