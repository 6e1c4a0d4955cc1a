/*
 * Loads the message box lists from the server and keeps the per-category last-read message IDs.
 * One lazily created instance wraps an HttpHelper. Each list call sends a GET request, parses the
 * reply with Gson into MessageBoxDirResponse and passes the list, the total count and a latest ID
 * to a MessageBoxCallback. The read IDs are stored as one JSON string under a single AppPreference
 * key. getMessageReadStatus, setMessageReadStatus and updateMessageReadStatus read and overwrite
 * that key, so a write replaces the whole record. setTxtLinkListener is separate: it rewrites the
 * links in a TextView so that tapping one opens the in-app web view.
 */
package com.prirarix.obleto.activity.messagebox;

import com.obleto.prirarix.personalized.AppUrlConfig;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.bo.FoundBo;
import com.prirarix.obleto.bo.MessageBoxDirResponse;
import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class MessageModel {

	// 数据交互类
	private HttpHelper mHttpHelper;
	// 当前上下文
	private Context mContext;

	// 单例
	private static MessageModel mModel;

	// 私有构造方法
	private MessageModel(Context context) {
		// Only the application context is kept, so the shared instance holds no reference to the
		// activity it was created from, although HttpHelper receives the context as passed.
		mContext = context.getApplicationContext();
		mHttpHelper = new HttpHelper(context);
	}

	// 获取实例
	public static MessageModel getInstance(Context context) {
		// The first caller's context builds the instance. Later calls return that same object and
		// ignore their context argument.
		if (mModel == null) {
			mModel = new MessageModel(context);
		}
		return mModel;
	}

	/**
	 * 获取消息首页
	 * 
	 * @param callBack
	 */
	public void getMessageDirMessage(final MessageBoxCallback callBack) {
	    // The message box front page is not paged, and its callback always gets 0 as latestID.
	    mHttpHelper.get(URIConstants.messageDir(), new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                // A null or empty reply fires neither onSuccess nor onFailed. A parse error shows
                // a toast and then calls onFailed.
                if (obj != null && !StringUtils.isEmpty(obj.toString())) {
                    try {
                        MessageBoxDirResponse response = new Gson().fromJson(obj.toString(), MessageBoxDirResponse.class);
                        // The third argument is fixed at 0 here and in getMessagePopupHistory,
                        // because only the paged list calls below forward response.getMaxId().
                        callBack.onSuccess(response.getMessageList(), response.getTotalCount(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonTools.showShortToast(mContext, R.string.network_failure);
                        callBack.onFailed();
                    }
                }
            }
            @Override
            public void onNotConnected() { callBack.onFailed(); }
            @Override
            public void onFailure(int errorCode, String errorMsg) { callBack.onFailed(); }
        });
	}

    /**
     * 获取弹窗消息历史
     *
     * @param callBack
     */
    public void getMessagePopupHistory(int page, int size, final MessageBoxCallback callBack) {
        // Parsing and error handling match getMessageDirMessage, except that the URL carries page
        // and size.
        mHttpHelper.get(URIConstants.messagePopupHistory(page, size), new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (obj != null && !StringUtils.isEmpty(obj.toString())) {
                    try {
                        MessageBoxDirResponse response = new Gson().fromJson(obj.toString(), MessageBoxDirResponse.class);
                        callBack.onSuccess(response.getMessageList(), response.getTotalCount(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonTools.showShortToast(mContext, R.string.network_failure);
                        callBack.onFailed();
                    }
                }
            }
            @Override
            public void onNotConnected() { callBack.onFailed(); }
            @Override
            public void onFailure(int errorCode, String errorMsg) { callBack.onFailed(); }
        });
    }

	/**
	 * 获取小火车数据
	 * 
	 * @param page
	 * @param size
	 * @param callBack
	 */
	public void getMessageTrain(int page, int size, final MessageBoxCallback callBack) {
        // Unlike the two calls above, this call reports the response's maxId as latestID, so the
        // screen can later store it as the read marker.
        mHttpHelper.get(URIConstants.messageTrain(page, size), new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (obj != null && !StringUtils.isEmpty(obj.toString())) {
                    try {
                        MessageBoxDirResponse response = new Gson().fromJson(obj.toString(), MessageBoxDirResponse.class);
                        callBack.onSuccess(response.getMessageList(), response.getTotalCount(), response.getMaxId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonTools.showShortToast(mContext, R.string.network_failure);
                        callBack.onFailed();
                    }
                }
            }
            @Override
            public void onNotConnected() { callBack.onFailed(); }
            @Override
            public void onFailure(int errorCode, String errorMsg) { callBack.onFailed(); }
        });
	}

	/**
	 * 订单小助手
	 * 
	 * @param page
	 * @param size
	 * @param callBack
	 */
	public void getMessageOrderHelper(int page, int size, final MessageBoxCallback callBack) {
        // Goes through HttpHelper.getLogin instead of get. The parsing and callbacks are otherwise
        // the same as getMessageTrain.
        mHttpHelper.getLogin(URIConstants.messageOrderHelper(page, size), new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (obj != null && !StringUtils.isEmpty(obj.toString())) {
                    try {
                        MessageBoxDirResponse response = new Gson().fromJson(obj.toString(), MessageBoxDirResponse.class);
                        callBack.onSuccess(response.getMessageList(), response.getTotalCount(), response.getMaxId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonTools.showShortToast(mContext, R.string.network_failure);
                        callBack.onFailed();
                    }
                }
            }
            @Override
            public void onNotConnected() { callBack.onFailed(); }
            @Override
            public void onFailure(int errorCode, String errorMsg) { callBack.onFailed(); }
        });
	}

	/**
	 * 云集小助手
	 *
	 * @param page
	 * @param size
	 * @param callBack
	 */
	public void getMessageObletoNotice(int page, int size, final MessageBoxCallback callBack) {
        // Same flow as getMessageTrain against the notice list URL, forwarding maxId as latestID.
        mHttpHelper.get(URIConstants.messageNotice(page, size), new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (obj != null && !StringUtils.isEmpty(obj.toString())) {
                    try {
                        MessageBoxDirResponse response = new Gson().fromJson(obj.toString(), MessageBoxDirResponse.class);
                        callBack.onSuccess(response.getMessageList(), response.getTotalCount(), response.getMaxId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonTools.showShortToast(mContext, R.string.network_failure);
                        callBack.onFailed();
                    }
                }
            }
            @Override
            public void onNotConnected() { callBack.onFailed(); }
            @Override
            public void onFailure(int errorCode, String errorMsg) { callBack.onFailed(); }
        });
	}

	/**
	 * 首页数据回调
	 */
	public interface MessageBoxCallback {
		/**
		 * count is the response's total count. latestID is the response's maxId for paged lists
		 * and 0 for the front page and popup history.
		 */
		public void onSuccess(List<MessageInfo> list, int count, int latestID);

		public void onFailed();
	}

	/**
	 * 获取最新消息的ID
	 * 
	 * @param callBack
	 */
	public void getMessageLatestID(final PaseToJsonLitener callBack) {
	    // Unlike the list calls, the raw JSON is passed through without parsing or a null check. A
	    // null reply reaches onLoadSuccess as null.
	    mHttpHelper.get(URIConstants.messageUpdateNotice(), new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                callBack.onLoadSuccess(obj);
            }

	        @Override
	        public void onNotConnected() {
	            callBack.onLoadFailue();
	        }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onLoadFailue();
                // Only the server-failure path logs the error message. A missing connection just
                // reports failure.
                LogCatUtils.setLog(errorMsg);
            }
        });
	}

	/**
	 * 获取已读状态
	 * 
	 * @return
	 */
	public MessageReadInfo getMessageReadStatus() {
		// Never returns null. An empty preference, a parse exception or a null Gson result all
		// fall back to a fresh MessageReadInfo with its default IDs.
		MessageReadInfo info = null;
		try {
			String bo = AppPreference.getInstance().get("meessage_box_readstatus", "");
			if (!StringUtils.isEmpty(bo)) {
				// The preference is read a second time instead of reusing bo. Both reads return
				// the same stored string.
				info = new Gson().fromJson(AppPreference.getInstance().get("meessage_box_readstatus", ""), MessageReadInfo.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (info == null)
			info = new MessageReadInfo();

		return info;
	}

	/**
	 * 处理textview 链接
	 *
	 * @param txtView
	 */
	public void setTxtLinkListener(final Activity activity, TextView txtView) {
		// Text that is not Spannable is left as it is, so no links are rewritten.
		CharSequence text = txtView.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) txtView.getText();
			// The URLSpans are collected from the original text before the copy's spans are
			// cleared. Their positions are read from sp, which has the same offsets as the copy.
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// Clearing drops every span on the copy, including any styling, so only the
			// ClickableSpans added below remain.
			style.clearSpans();// should clear old spans

			for (URLSpan url : urls) {
				// The URL is captured in a final local so that each click handler opens its own
				// link.
				final String uri = url.getURL();
				style.setSpan(new ClickableSpan() {
					public void onClick(View widget) {
						// A link that starts with the fixed subject prefix, or with
						// AppUrlConfig.BUYERS_URL plus "subject", opens as a subject page through
						// a FoundBo with discover type 4. Any other link opens in the normal web
						// view with a fixed title and mode 2.
						if (uri.startsWith("http://m.shop.example/buyer/subject") || uri.startsWith(AppUrlConfig.BUYERS_URL+"subject")) {
							FoundBo bo = new FoundBo();
							bo.setContentUrl(uri);
							bo.setDiscoverType(4);
							ACT_WebView.subjectLaunch(activity, bo);
						} else {
							ACT_WebView.lanchNormal(activity, "公告详情", uri, 2);// 打开内置浏览器
						}
					}
				}, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			// The rebuilt text replaces the view's text, so calling this again only finds URLSpans
			// in whatever text was set after the last call.
			txtView.setText(style);
		}
	}

	/**
	 * 保存最新读取状态
	 * 
	 * @param mInfo
	 */
	public void setMessageReadStatus(MessageReadInfo mInfo) {
		// Null is saved as an empty string, which getMessageReadStatus then treats as "use
		// defaults".
		if (mInfo == null) {
			AppPreference.getInstance().save("meessage_box_readstatus", "");
		} else {
			try {
				String data = new Gson().toJson(mInfo);
				AppPreference.getInstance().save("meessage_box_readstatus", data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 修改最新内容
	 * 
	 * @param id
	 * @param type
	 *            0:yunjinotice 1:train 2:order 3:yunjihelper 5:activity
	 */
	public void updateMessageReadStatus(int id, int type) {
		// An id of 0 is ignored, so a screen that never received a max ID does not overwrite the
		// stored value.
		if (id == 0)
			return;

		try {
			// Read, modify, write: the current record is loaded, so the other categories keep
			// their IDs. For example, (42, 2) sets only the order helper ID to 42.
			MessageReadInfo info = getMessageReadStatus();
			// Types 0, 1, 2, 3 and 5 select a field. Any other type saves the record back
			// unchanged.
			if (type == 0) {
				info.setmMessageObletoNoticLatestID(id);
			} else if (type == 1) {
				info.setmMessageTrainLatestID(id);
			} else if (type == 2) {
				info.setmMessageOrderHelperLatestID(id);
			} else if (type == 3) {
				info.setmMessageObletoHelperID(id);
			}else if (type == 5) {
				info.setmMessageActivityLatestID(id);
				info.setmMessageActivityLatestID(id);
			}
			String data = new Gson().toJson(info);
			AppPreference.getInstance().save("meessage_box_readstatus", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
