/*
 * Bottom popup that shows a tool box of actions for one content item: WeChat mini-program share,
 * reprint, download, one-key share, collect or re-edit, and report or delete. The actions are kept
 * as ShareBoxBo entries in shareBoxes, ordered by id, and the whole FlexboxLayout is rebuilt from
 * that list whenever it changes; each inflated view is tagged with its id so later responses can
 * find and relabel it. Callers configure the popup through setters; setRecId starts a
 * collect-status query whose response relabels items 4 and 5 by collect state and by whether
 * foundId belongs to the current user. Sharing runs from doShare through a nickname lookup with a
 * fallback request into shareToWeChat, which fetches mini-program link data, snapshots
 * liveShareView as the thumbnail and sends the WeChat request. Every network call runs on the io
 * scheduler and delivers on the main thread.
 */
package com.obleto.prirarix.personalized.popwin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.ShareBoxBo;
import com.obleto.prirarix.personalized.bo.UserCenterHeadBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.login.LoginHelper;
import com.obleto.prirarix.personalized.comm.share.RouteActivityLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.FoundTaskCenterUtils;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.view.WXMiniShareView;
import com.obleto.prirarix.vipperson.bo.VipNewUserInfoEntity;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketSharePw extends BasePopupWindow
{
	/**
	 * Only the re-edit branch of item 4 reads these; they are passed to checkBlackAndLoadDialog.
	 */
	private int entryType = 0, entryId = 0;

	/**
	 * It has no meta-annotations, so it marks the int parameter without limiting which values can
	 * be passed.
	 */
	public @interface Style {
	}    // 点击，0：分享 1：下载发圈 2：收藏 3：举报 4：一键发圈

	/**
	 * The click handlers call it right after an action starts and before any network result comes
	 * back; doShare sends 0 only once both audit checks pass.
	 */
	public interface ClickCallBack { void onClick(@Style int type); }    //分享、下载、举报时的回调

	/**
	 * Each method runs after the matching item's own work has started, so the popup may already be
	 * dismissed by then.
	 */
	public interface OnToolBoxClick {
		void onOneKeyShareClick();    //一键分享

		void onShareClick();    //分享

		void onReportClick();    //举报或删除

		void onReprintClick();    //转载

		void onDownloadClick();    //下载

		void onEditClick();        //收藏或编辑
	}

	private FlexboxLayout toolBox;
	private WXMiniShareView liveShareView;
	private TextView cancelView;
	private UserTextBo userText;
	/**
	 * foundSelf is recomputed only in the collect-status response, and only when foundId is
	 * non-zero; it switches item 4 to re-edit and item 5 to delete. Because approved starts as
	 * true, doShare blocks for approval only after setApproved(false).
	 */
	private boolean foundSelf = false,approved = true;//默认已审批
	/**
	 * Appended to the mini-program path as it stands, so a popup without setShopId sends
	 * shopId=-1.
	 */
	private int shopId = -1;//有可能分享的时候传进来门店Id
	private int recId;
	private int foundId;//有可能是0
	/**
	 * Mirrors the server state: it is set from the status query and flipped only after a collect
	 * request succeeds, and it decides whether collect() calls the add URL or the cancel URL.
	 */
	private boolean collected;
	/**
	 * Starts as collect (4) and report (5) with image id -1, so those two items get no local icon
	 * until the status response sets one.
	 */
	private List<ShareBoxBo> shareBoxes;
	private ShareBo shareBo;
	/**
	 * Keeps the undecorated userName, so each doShare resets the desc before adding a nickname
	 * prefix and repeated shares never stack prefixes.
	 */
	private String appletDesc;
	private ClickCallBack clickCallBack;
	/**
	 * Run after a successful delete; a null or throwing callback is caught by the Throwable
	 * handler and printed, and the popup still dismisses.
	 */
	private Action deleteCallback;
	/**
	 * Used as the reported user id, the fallback nickname lookup id and the consumerId in the
	 * mini-program path.
	 */
	private int consumerId;
	private OnToolBoxClick toolBoxListener;
	/**
	 * Set together with shareBo in setAppletShare; the value 5 picks delete type 5, and any other
	 * value picks 3.
	 */
	private int shareType;  //分享类型
	private int auditStatus;    //审核状态，1：未通过

	public MarketSharePw(Activity context, boolean isFromUser) {
		super(context, isFromUser);
	}

	@Override
	public void initView(GenericViewHolder holder) {
		// Any setter that adds or removes items works on this list, so it must exist before
		// toggles are called.
		shareBoxes = new ArrayList<>();
		shareBoxes.add(new ShareBoxBo("收藏", 4, -1));
		shareBoxes.add(new ShareBoxBo("举报", 5, -1));
		// toolBox has to be assigned before refreshBoxItems, because the refresh removes and adds
		// its children.
		toolBox = holder.findView(R.id.fl_tool_box);
		refreshBoxItems(shareBoxes);
		cancelView = holder.findView(R.id.tv_cancel);
		liveShareView = holder.findView(R.id.wxmini_live_share_view);
		bindCancelClick();
	}

	/**
	 * 显示或隐藏一键发圈
	 */
	public void toggleOneKeyShare(boolean show) {
		if(show){
			// addBoxItem ignores an id already present, so calling this with true more than once
			// still leaves a single item.
			addBoxItem(3);
		}else {
			removeBoxItem(3);
		}
	}

	/**
	 * 显示或隐藏分享到微信
	 */
	public void toggleWechatShare(boolean show) {
		if(show){
			addBoxItem(0);
		}else {
			removeBoxItem(0);
		}
	}

	/**
	 * 移除图标
	 */
	private void removeBoxItem(int id) {
		// Only the first entry with that id is removed, and the break stops the loop before
		// removal can shift the indices it walks. Removal keeps the id order, so no re-sort is
		// needed; the box is rebuilt even when the id is absent.
		for(int j=0;j<shareBoxes.size();j++){
			if(id == shareBoxes.get(j).getId()){
				shareBoxes.remove(j);
				break;
			}
		}
		refreshBoxItems(shareBoxes);
	}

	public void setRecId(int recId) {
		// The status query starts at once and reads foundId only when its response arrives, so
		// setFoundId must be called before that response for foundSelf to be refreshed.
		this.recId = recId;
		fetchCollectStatus(recId, 2);
	}

	public void setFoundId(int foundId) {
		this.foundId = foundId;
	}

	/**
	 * 添加图标（已存在时不重复添加）
	 */
	private void addBoxItem(int id) {
		// A matching id returns before anything is added, sorted or redrawn.
		int cycleSize = shareBoxes.size();
		for(int j=0;j<cycleSize;j++){
			if(id == shareBoxes.get(j).getId()){
				return;
			}
		}
		// Only ids 0 to 3 add an entry; any other id adds nothing but still sorts and rebuilds the
		// box.
		if(id == 2)
			shareBoxes.add(new ShareBoxBo("下载发圈", 2, R.drawable.icon_share_download_white));

		if(id == 3)
			shareBoxes.add(new ShareBoxBo("一键发圈", 3, R.drawable.yjfound_icon_onekey_share));

		if(id == 1)
			shareBoxes.add(new ShareBoxBo("转载", 1, R.drawable.icon_share_reprint_white));

		if(id == 0)
			shareBoxes.add(new ShareBoxBo("分享到微信", 0, R.drawable.icon_share_wechat_white));

		// Sorting by id gives a fixed display order. For example, [4, 5] plus id 0 becomes [4, 5,
		// 0], which sorts to [0, 4, 5], so WeChat share is drawn first.
		Collections.sort(shareBoxes, new ShareBoxBoComparator());
		refreshBoxItems(shareBoxes);
	}

	public void addDownloadBox() {
		addBoxItem(2);
	}

	/**
	 * Every child is discarded and re-inflated from its ShareBoxBo name and icon, so any text or
	 * icon set later on a view (collected, re-edit, delete) is replaced by the list's values.
	 */
	private void refreshBoxItems(List<ShareBoxBo> shareBoxes) {
		if (toolBox.getChildCount() > 0)
			toolBox.removeAllViews();
		if (!CollectionUtils.isEmpty(shareBoxes)) {
			for (int j = 0; j < shareBoxes.size(); j++) {
				inflateBoxItem(j, shareBoxes.get(j));
			}
		}
	}

	/**
	 * Orders items by ascending id and returns 0 for equal ids.
	 */
	public class ShareBoxBoComparator implements Comparator<ShareBoxBo> {
		@Override
		public int compare(ShareBoxBo shareBoxBo, ShareBoxBo t1) {
			if (shareBoxBo.getId() > t1.getId()) {
				return 1;
			} else if (shareBoxBo.getId() == t1.getId()) {
				return 0;
			}
			return -1;
		}
	}

	/**
	 * 添加转载
	 */
	public void addReprintBox() {
		addBoxItem(1);
	}

	/**
	 * Inflates one item with no parent and inserts it at position i. Its tag is the Integer id
	 * that findToolItemView matches on, and the click handler dispatches on that same id.
	 */
	private void inflateBoxItem(int i, final ShareBoxBo shareBoxBo) {
		FrameLayout inflate = (FrameLayout) mActivity.getLayoutInflater().inflate(R.layout.popwin_share_box_item_layout, null);
		ImageView ivToolItem = inflate.findViewById(R.id.iv_tool_item);
		TextView tvToolItem = inflate.findViewById(R.id.tv_tool_item);
		final int boxItemId = shareBoxBo.getId();
		// The value -1 means the item has no icon, so the ImageView is left empty.
		if (shareBoxBo.getImgResId() != -1) {
			ImageLoaderUtils.setLocalImage(shareBoxBo.getImgResId(), ivToolItem);
		}
		tvToolItem.setText(shareBoxBo.getName());
		inflate.setTag(boxItemId);
		toolBox.addView(inflate, i);
		// The argument 1 is passed unchanged to CommonTools.setClickListenerWithId; the consumer
		// handles every item through the id chain below.
		CommonTools.setClickListenerWithId(inflate, 1, new Consumer() {
			@Override
			public void accept(Object o) throws Exception {
				if(boxItemId == 0){ //分享到微信
					doShare();
				} else if(boxItemId == 1){  //转载
					// Reprint, collect/edit and report/delete go on only when
					// LoginHelper.checkNotLoggedIn() returns true; otherwise the click does
					// nothing.
					if(!LoginHelper.checkNotLoggedIn())
						return;
					// The popup is dismissed right after the request is sent; the success or error
					// toast is shown later, when the response arrives.
					reprint();
					dismiss();
					if (toolBoxListener != null)
						toolBoxListener.onReprintClick();
				}else if (boxItemId == 2) {// 下载发圈
					// Download and one-key share do nothing here beyond notifying the two
					// callbacks; the callers own the real work.
					if (clickCallBack != null) clickCallBack.onClick(1);
					if (toolBoxListener != null)
						toolBoxListener.onDownloadClick();
				}else if(boxItemId == 3){   //一键分享
					if (clickCallBack != null) clickCallBack.onClick(4);
					if (toolBoxListener != null)
						toolBoxListener.onOneKeyShareClick();
				}else if (boxItemId == 4) {// 收藏
					if(!LoginHelper.checkNotLoggedIn())
						return;
					// On the user's own content, a tips-image text is routed through
					// checkBlackAndLaunch, which on success opens the found service; other content
					// goes through checkBlackAndLoadDialog with the entry fields.
					if (foundSelf) {// 编辑
						if (userText != null && userText.isTipsImage()) {
							RouteActivityLaunch.getInstance().checkBlackAndLaunch(mActivity, recId, 2, false, new Action() {
								@Override
								public void run() throws Exception {
									ACTLaunch.getInstance().openFoundService(mActivity);
								}
							});
						}else {
							ActMarketLaunch.getInstance().checkBlackAndLoadDialog(mActivity, recId, 2, false,
									entryType,entryId);
						}
						YJReportTrack.trackPersonalCenter("btn_重新编辑", "重新编辑", "", "" + BoHelp.getInstance().getConsumerId());
						dismiss();
					} else {
						// The login check is repeated; when it passes, the collect or uncollect
						// request starts, and onClick(2) fires without waiting for its result.
						if(LoginHelper.checkNotLoggedIn())
							collect(recId, 2);
						if (clickCallBack != null) clickCallBack.onClick(2);
					}
					if (toolBoxListener != null)
						toolBoxListener.onEditClick();
				} else if (boxItemId == 5) {// 举报
					if(!LoginHelper.checkNotLoggedIn())
						return;
					// Own content opens a delete confirmation first, so the popup stays up until
					// the delete request answers.
					if (foundSelf) {
						startDelete();
						YJReportTrack.trackPersonalCenter("btn_删除", "删除", "", "" + BoHelp.getInstance().getConsumerId());
					} else {
						// The report page opens only when the login check passes again, while the
						// callback and the dismiss run either way.
						if(LoginHelper.checkNotLoggedIn()) {
							YJReportTrack.trackPersonalCenter("btn_举报", "举报", "", "" + BoHelp.getInstance().getConsumerId());
							ActMarketLaunch.getInstance().openWhistleblowing(recId, consumerId, 2);
						}
						if (clickCallBack != null)
							clickCallBack.onClick(3);
						dismiss();
					}
					if (toolBoxListener != null)
						toolBoxListener.onReportClick();
				}
			}
		});
	}

	/**
	 * Cancel only closes the dialog; confirm sends the delete request.
	 */
	private void startDelete() {
		new YJDialog(mActivity)
				.setContentText("是否删除此素材")
				.setCancelText("取消")
				.setConfirmText("删除")
				.setClickListener(new YJDialog.OnDialagClickListener() {
					@Override
					public void onConfirmClick() {
						requestDelete(1);
					}

					@Override
					public void onCancelClick() {

					}
				}).showWithStyle(YJDialog.Style.Style2);
	}

	/**
	 * 删除接口
	 */
	private void requestDelete(final int delete) {
		// shareType 5 gives delete type 5, and any other value gives type 3. For example,
		// shareType 0 builds the URL with 3.
		final String deleteUrl = BaseYJConstants.deleteOrRelieveRecUrl(recId, shareType == 5 ? 5 : 3);
		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) {
				YJApiNetTools.getInstance().getStringAsync(deleteUrl, emitter);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseJsonSubscriber<String>() {
					@Override
					public void doNext(JSONObject object) {
						CommonTools.showToastMessage(mActivity, "删除成功");
						// The event carries the deleted recId for EventBus subscribers and is
						// posted before the callback and the dismiss.
						EventBusBo eventBusBo = new EventBusBo();
						eventBusBo.setRefreshDeleteVideo(true);
						eventBusBo.setDeleteRecId(recId);
						EventBus.getDefault().post(eventBusBo);
						try {
							deleteCallback.run();
						} catch (Throwable e) {
							e.printStackTrace();
						}
						dismiss();
					}

					@Override
					public void doNextError(int code, String msg) {
						// A failed delete shows the server message and closes the popup, and the
						// delete callback is not run.
						CommonTools.showToastMessage(mActivity, msg);
						dismiss();
					}
				});
	}

	private void bindCancelClick() {
		CommonTools.setClickListenerWithId(cancelView, 1, new Consumer() {
			@Override
			public void accept(Object o) throws Exception {
				// Tracks the cancel tap, then closes without any other action.
				YJReportTrack.trackPersonalCenter("btn_取消", "取消", "", "" + BoHelp.getInstance().getConsumerId());
				dismiss();
			}
		});
	}

	/**
	 * 长文字分享用的数据
	 */
	public void setUserText(UserTextBo userText) {
		this.userText = userText;
	}

	/**
	 * 内容是否已审核通过
	 */
	public void setApproved(boolean approved) {
		this.approved = approved;
	}

	/**
	 * 分享长文字
	 */
	private void shareUserText() {
		// The H5 link takes its shop id from Authentication, not from the shopId field, and its
		// consumer id from BoHelp.
		String shareUrl = IBaseUrl.USERTEXT_H5DETAIL_SHARE_PATH + "recId=" + userText.getRecId() + "&shopId="
				+ Authentication.getInstance().getShopId() + "&consumerId=" + BoHelp.getInstance().getConsumerId();
		ShareBo shareBo = new ShareBo();
		// Names longer than 6 characters are cut to their first 6. For example, an 8-character
		// name keeps characters 0 to 5.
		String nickName = userText.getNickName().length() <= 6 ? userText.getNickName() : userText.getNickName().substring(0, 6);
		shareBo.setTitle(Cxt.getStr(R.string.yj_market_long_text_share_title, nickName));
		String desc = null;
		if (userText != null && !TextUtils.isEmpty(userText.getRecDesc())) {
			// Descriptions of up to 30 characters are kept whole; a 45-character one becomes its
			// first 30 characters plus "...", 33 in all.
			if (userText.getRecDesc().length() <= 30) {
				desc = userText.getRecDesc();
			} else {
				desc = userText.getRecDesc().substring(0, 30) + "...";
			}
		}

		if (desc != null)
			shareBo.setDesc(desc);

		shareBo.setUrl(shareUrl);

		String img = null;
		// An image is picked only when imgs contains ';'; a single URL with no separator leaves
		// img null. A string made only of separators, such as ";;", splits into an empty array, so
		// the first entry of getImgList is used instead.
		if (!TextUtils.isEmpty(userText.getImgs()) && userText.getImgs().contains(";")) {
			String[] arr = userText.getImgs().split(";");
			if (arr.length == 0) {
				if (!CollectionUtils.isEmpty(userText.getImgList()))
					img = userText.getImgList().get(0);
			} else {
				img = arr[0];
			}
		}
		shareBo.setImg(img);
		// Sets the drawable id on shareBo alongside img, whether or not an image URL was found.
		shareBo.setBitmapID(R.drawable.logo_share_60);
		ShareOtherUtils.shareToWechatWithFlag(mActivity, shareBo, 1, true);
	}

	private static String generateTransaction(String type) {
		// Builds the transaction id from the type and the current millis, for example "webpage"
		// plus the time; a null type gives the millis alone.
		return type == null ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}

	/**
	 * 设置小程序分享信息
	 */
	public void setAppletShare(String appletImg, String appletItemImg, String userName, String itemName, String itemPrice, String itemVipPrice, int type) {
		// Replaces any earlier share data; doShare sends a mini-program share only after this has
		// been called.
		ShareBo shareBo = new ShareBo();
		shareBo.setAppletImg(appletImg);
		shareBo.setAppletItemImg(appletItemImg);
		shareBo.setItemName(itemName);
		shareBo.setDesc(userName);
		appletDesc = userName;
		shareBo.setItemPrice(itemPrice);
		shareBo.setItemVipPrice(itemVipPrice);
		shareBo.setType(type);
		shareType = type;
		this.shareBo = shareBo;
	}

	/**
	 * 分享
	 */
	public void doShare() {
		// Tips-image texts skip both audit checks and are shared as an H5 page instead of a mini
		// program.
		if (userText != null && userText.isTipsImage()) {
			shareUserText();
		} else {
			// The rejected-audit check runs before the approval check, and either refusal returns
			// before any callback, report or tracking.
			if(auditStatus == 1){
				CommonTools.showGlobalToastMessage("不好意思，未过审内容不可以分享喲～");
				return;
			}

			if(!approved){
				CommonTools.showGlobalToastMessage("您的内容小编还在审核中，请稍后分享～");
				return;
			}

			if (clickCallBack != null)
				clickCallBack.onClick(0);
			FoundTaskCenterUtils.reportTaskCenter(3);
			YJReportTrack.trackPersonalCenter("btn_分享到微信", "分享到微信", "" + recId, "" + BoHelp.getInstance().getConsumerId());
			// When the version flag is 1, the share is refused with a toast after the callback,
			// task report and tracking have already run.
			if(1 == AppPreference.getInstance().getVersionInfo().getIsShowFoundXCXShare()){
				CommonTools.showGlobalToastMessage("暂不支持分享");
			} else if (shareBo != null) {
				// The nickname arrives asynchronously, so the WeChat request is sent after this
				// method has returned.
				fetchVipNickName(new Consumer<String>() {
					@Override
					public void accept(String s) throws Throwable {
						// The nickname prefix is added only when both the nickname and the
						// desc given to setAppletShare are non-empty. The desc later becomes the message title.
						shareBo.setDesc(appletDesc);
						if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(appletDesc))
							shareBo.setDesc(s + "向你推荐:" + appletDesc);
						shareToWeChat(shareBo);
					}
				});
			}
		}
		// Reached on every path except the two audit refusals, including the unsupported-version
		// toast, and before the asynchronous share finishes.
		if (toolBoxListener != null)
			toolBoxListener.onShareClick();
	}

	public void shareToWeChat(final ShareBo shareBo) {
		// This client uses the manifest scheme as its app id and only checks that WeChat is
		// installed; the message is sent by a second client built with the app id from the
		// response.
		final IWXAPI api = WXAPIFactory.createWXAPI(Cxt.get(), getWxPayScheme(), false);
		if (!api.isWXAppInstalled()) {
			CommonTools.showToastNow(Cxt.get(), Cxt.get().getString(R.string.wechat_not_installed));
			return;
		}
		new BaseWechatUtils().requestMiniAppletByLink("1", new BaseYJSubscriber<MiniAppletResponse>() {
			@NonNull
			public String buildPath(String path, int consumerId, int recId, int shopId) {
				return path.contains("?") ? path + "&consumerId=" + consumerId + "&recId=" + recId + "&shopId=" + shopId
						: path + "?consumerId=" + consumerId + "&recId=" + recId + "&shopId=" + shopId;
			}

			@Override
			public void doNextError(int code, String msg) {
				// Empty error messages are dropped silently, and the popup stays open.
				if (!StringUtils.isNullOrEmpty(msg))
					CommonTools.showToastMessage(Cxt.get(), msg);
			}

			@Override
			public void doNext(MiniAppletResponse bo) {
				MiniAppletResponse.MiniAppletInfo miniAppletInfo = bo.getData();
				// A response with no data sends nothing and leaves the popup open.
				if (miniAppletInfo != null) {
					String ywHqkAppid = miniAppletInfo.getObletoWeixinAppId();
					String ywHqkwebUrl = miniAppletInfo.getWebPageUrl();
					String ywHqkuserName = miniAppletInfo.getLiveUserName();
					String shortVideo = miniAppletInfo.getShortVideoPath();
					// The popup's consumerId, recId and shopId fields are passed in, not values
					// from the shareBo argument.
					String ywHqkPagePath = buildPath(shortVideo, consumerId, recId, shopId);
					final IWXAPI iwxapi = WXAPIFactory.createWXAPI(Cxt.get(), ywHqkAppid, false);
					iwxapi.registerApp(ywHqkAppid);
					WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
					miniProgramObj.webpageUrl = ywHqkwebUrl;            // 兼容低版本的网页链接
					miniProgramObj.userName = ywHqkuserName;        // 小程序原始id
					miniProgramObj.path = ywHqkPagePath;            //小程序页面路径
					// The type is set to 2 only when AppUrlConfig.pendingRequestCount equals 1;
					// otherwise it keeps its field default.
					if(AppUrlConfig.pendingRequestCount == 1){
						miniProgramObj.miniprogramType = 2; //正式版:0，测试版:1，体验版:2
					}
					final WXMediaMessage message = new WXMediaMessage(miniProgramObj);
					// The title is the desc that doShare may have prefixed with the nickname; the
					// description comes from the server response.
					message.title = shareBo.getDesc();                        // 小程序消息title
					message.description = miniAppletInfo.getDescription();        // 小程序消息desc
					// liveShareView is filled with shareBo first; its completion posts the rest to
					// the main handler, which dismisses the popup, takes a 212x170 dp snapshot and
					// compresses it with 128 for thumbData.
					liveShareView.bind(shareBo, new Action() {
						@Override
						public void run() throws Exception {
							GoHandler.getInstance().post(new Runnable() {
								@Override
								public void run() {
									dismiss();
									Bitmap bm = BitmapTools.viewToBitmapSized(liveShareView, CommonTools.dpToPx(212), CommonTools.dpToPx(170), true);
									message.thumbData = BitmapTools.compressToBytes(bm, 128);
									SendMessageToWX.Req req = new SendMessageToWX.Req();
									req.transaction = generateTransaction("webpage");
									req.message = message;
									// WXSceneSession sends the card to a WeChat chat, not to
									// Moments.
									req.scene = SendMessageToWX.Req.WXSceneSession;
									iwxapi.sendReq(req);
								}
							});
						}
					});
				}
			}
		});
	}

	/**
	 * 读取清单中的 WXPayScheme 元数据
	 */
	public String getWxPayScheme() {
		// Returns "" when the package lookup fails or there is no metadata bundle, and null when a
		// bundle exists without the WXPayScheme key.
		String wxPayScheme = "";
		try {
			ApplicationInfo appInfo = mActivity.getPackageManager()
					.getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			if (null != appInfo) {
				Bundle metaData = appInfo.metaData;
				if (null != metaData)
					wxPayScheme = metaData.getString("WXPayScheme");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return wxPayScheme;
	}

	public void setClickCallBack(ClickCallBack callBack) {
		this.clickCallBack = callBack;
	}

	/**
	 * 收藏 / 取消收藏
	 */
	private void collect(final int recId, final int type) {
		final String collectUrl;
		// The URL is chosen from the collected value at the time of the click; collected is
		// flipped only in the success branch.
		if (collected) {
			collectUrl = Constants.getUserCancelCollectUrl(recId, type);
		} else {
			collectUrl = Constants.getAddUserCollectUrl(recId, type);
		}

		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) {
				YJApiNetTools.getInstance().getStringAsync(collectUrl, emitter);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseJsonSubscriber<String>() {
					@Override
					public void doNext(JSONObject object) {
						if (collected) {
							YJReportTrack.trackPersonalCenter("btn_取消收藏", "取消收藏", "", "" + BoHelp.getInstance().getConsumerId());
							CommonTools.showToastMessage(mActivity, "取消收藏成功");
						} else {
							YJReportTrack.trackPersonalCenter("btn_收藏", "收藏", "", "" + BoHelp.getInstance().getConsumerId());
							CommonTools.showToastMessage(mActivity, "收藏成功");
						}
						// The item 4 view is relabeled in place because the list entry keeps its
						// original name; a later rebuild would show that name again.
						collected = !collected;
						TextView tvToolItem = findToolItemText(4);
						ImageView ivToolItem = findToolItemIcon(4);
						if (tvToolItem != null && ivToolItem != null) {
							if (collected) {
								tvToolItem.setText("取消收藏");
								ImageLoaderUtils.setLocalImage(R.drawable.icon_share_collected_white, ivToolItem);
							} else {
								tvToolItem.setText("收藏");
								ImageLoaderUtils.setLocalImage(R.drawable.icon_share_collect_white, ivToolItem);
							}
						}

						EventBusBo eventBusBo = new EventBusBo();
						eventBusBo.setRefreshCollect(true);
						eventBusBo.setCollectRecId(recId);
						EventBus.getDefault().post(eventBusBo);
						// After success the popup closes 1000 ms later instead of at once; after
						// an error it closes immediately.
						GoHandler.getInstance().postDelayed(new Runnable() {
							@Override
							public void run() {
								dismiss();
							}
						}, 1000);
					}

					@Override
					public void doNextError(int code, String msg) {
						CommonTools.showToastMessage(mActivity, msg);
						dismiss();
					}
				});
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	/**
	 * 转载
	 */
	private void reprint() {
		// Passes recId and an empty string to build the reprint URL.
		final String url = Constants.getAddTextReprintUrl(recId, "");
		Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
			@Override
			public void subscribe(ObservableEmitter<BaseYJBo> subscriber) {
				YJApiNetTools.getInstance().getAsync(url, subscriber, BaseYJBo.class);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseYJSubscriber<BaseYJBo>() {
					@Override
					public void doNext(BaseYJBo bo) {
						CommonTools.showToastMessage(mActivity, Cxt.getStr(R.string.yj_market_reprint_success));
					}

					@Override
					public void doNextError(int code, String msg) {
						CommonTools.showToastMessage(mActivity, msg);
					}

					@Override
					public void onError(Throwable e) {
						// Transport failures are turned into doNextError with code -1 and the
						// network-error text, so they show the same kind of toast as server
						// errors.
						super.onError(e);
						doNextError(-1, Cxt.getStr(R.string.yj_market_network_error));
					}
				});
	}

	public void setConsumerId(int consumerId) {
		this.consumerId = consumerId;
	}

	public void setToolBoxListener(OnToolBoxClick toolBoxListener) {
		this.toolBoxListener = toolBoxListener;
	}

	public void setDeleteCallback(Action deleteCallback) {
		this.deleteCallback = deleteCallback;
	}

	/**
	 * 查询是否收藏
	 */
	private void fetchCollectStatus(final int recId, final int type) {
		// type is always 2 here, as passed by setRecId.
		final String url = Constants.getUserTextCollectFlagUrl(recId, type);
		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) {
				YJApiNetTools.getInstance().getStringAsync(url, emitter);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseJsonSubscriber<String>() {
					@Override
					public void doNext(JSONObject object) {
						try {
							// A "data" value of 1 means collected, and any other integer means not
							// collected. A missing or non-integer value throws JSONException, so
							// items 4 and 5 keep their initial text.
							collected = object.getInt("data") == 1;
							TextView tvToolItem = findToolItemText(4);
							ImageView ivToolItem = findToolItemIcon(4);
							if (tvToolItem != null && ivToolItem != null) {// 收藏
								if (collected) {
									tvToolItem.setText("取消收藏");
									ImageLoaderUtils.setLocalImage(R.drawable.icon_share_collected_white, ivToolItem);
								} else {
									tvToolItem.setText("收藏");
									ImageLoaderUtils.setLocalImage(R.drawable.icon_share_collect_white, ivToolItem);
								}
							}

							// With foundId 0, foundSelf keeps its current value, which is false
							// unless an earlier response set it.
							if (foundId != 0) {
								foundSelf = BoHelp.getInstance().isFoundSelf(foundId);
							}

							TextView tvToolItem1 = findToolItemText(5);
							ImageView ivToolItem1 = findToolItemIcon(5);
							if (foundSelf) {
								if (tvToolItem1 != null && ivToolItem1 != null) {// 删除
									ImageLoaderUtils.setLocalImage(R.drawable.icon_share_delete_white, ivToolItem1);
									tvToolItem1.setText("删除");
								}
								// For own content, the re-edit label overwrites the collect label
								// set just above, so item 4 shows re-edit whatever the collect
								// state.
								if (tvToolItem != null && ivToolItem != null) {// 编辑
									ImageLoaderUtils.setLocalImage(R.drawable.icon_share_edit_white, ivToolItem);
									tvToolItem.setText("重新编辑");
								}
							} else {
								if (tvToolItem1 != null && ivToolItem1 != null) {// 举报
									ImageLoaderUtils.setLocalImage(R.drawable.icon_share_report_white, ivToolItem1);
									tvToolItem1.setText("举报");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void doNextError(int code, String msg) {
					}
				});
	}

	/**
	 * Returns null when toolBox is unset or no item has this id, for example after that item was
	 * removed.
	 */
	private ImageView findToolItemIcon(int id) {
		View view = findToolItemView(id);
		if (view != null)
			return (ImageView) view.findViewById(R.id.iv_tool_item);
		return null;
	}

	private View findToolItemView(int id) {
		if (toolBox != null) {
			for (int j = 0; j < toolBox.getChildCount(); j++) {
				// The cast unboxes each tag; every child carries an Integer tag because
				// inflateBoxItem is the only code shown that adds children.
				if ((int) toolBox.getChildAt(j).getTag() == id)
					return toolBox.getChildAt(j);
			}
		}
		return null;
	}

	private TextView findToolItemText(int id) {
		View view = findToolItemView(id);
		if (view != null)
			return (TextView) view.findViewById(R.id.tv_tool_item);
		return null;
	}

	public void setEntryType(int entryType) {
		this.entryType = entryType;
	}

	public void setEntryId(int entryId) {
		this.entryId = entryId;
	}

	/**
	 * 设置审核状态
	 */
	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	@Override
	public int setLayoutId() {
		return R.layout.popwin_market_share_layout;
	}

	/**
	 * 获取用户名称（备用接口）
	 */
	private void fetchNickName(final Consumer<String> callback){
		// Looks up consumerId, the popup's content owner id. The callback gets "" when the body or
		// its data is null and on error; exceptions thrown by the callback are printed and not
		// passed on.
		final String url = Constants.getUserCenterHeadUrl(consumerId);
		Observable.create(new ObservableOnSubscribe<UserCenterHeadBo>() {
			@Override
			public void subscribe(ObservableEmitter<UserCenterHeadBo> subscriber) {
				YJApiNetTools.getInstance().getAsync(url, subscriber, UserCenterHeadBo.class);
			}
		})
				.compose(RxThreadUtil.applySchedulers())
				.subscribe(new BaseYJSubscriber<UserCenterHeadBo>() {
					@Override
					public void doNext(UserCenterHeadBo boop) {
						try {
							if (boop != null && boop.getData() != null) {
								callback.accept(boop.getData().getNickName());
							} else {
								callback.accept("");
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

					@Override
					public void doNextError(int code, String msg) {
						try {
							callback.accept("");
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取用户名称
	 */
	public void fetchVipNickName(final Consumer<String> callback){
		// Queries the current consumer, and falls back to fetchNickName when the call reports an
		// error or returns no usable nickname, so a blank name never reaches the callback from
		// this request.
		Observable.create(new ObservableOnSubscribe<VipNewUserInfoEntity>() {
			@Override
			public void subscribe(ObservableEmitter<VipNewUserInfoEntity> emitter) {
				YJApiNetTools.getInstance().getAsync(BaseYJConstants.currentConsumerUrl(), emitter, VipNewUserInfoEntity.class);
			}
		})
				.compose(RxThreadUtil.applySchedulers())
				.subscribe(new BaseYJSubscriber<VipNewUserInfoEntity>() {
					@Override
					public void doNext(VipNewUserInfoEntity bo) {
						if(bo != null && bo.data != null && !StringUtils.isNullOrEmpty(bo.data.getNickName())){
							try {
								callback.accept(bo.data.getNickName());
							} catch (Throwable throwable) {
								throwable.printStackTrace();
							}
						}else {//拉取用户名称为空的情况调取备用接口获取名称
							fetchNickName(callback);
						}
					}

					@Override
					public void doNextError(int code, String msg) {
						//错误时调取备用接口获取名称
						fetchNickName(callback);
					}
				});
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {

		// Returns without showing when the activity is null or finishing.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		super.showAtLocation(parent, gravity, x, y);
	}

	public void show(View anchor) {
		// Works as a toggle: the first call shows the popup at the bottom and tracks the page, and
		// a call while it is showing dismisses it.
		if (!isShowing()) {
			showAtLocation(anchor, Gravity.BOTTOM
					, 0, 0);
			// 埋点
			ReportNewUtils.trackWithDefaultChannel("page-10268", "");
		} else
			dismiss();
	}

	/**
	 * The callback gets the bundled default icon with false when the URL is empty or the download
	 * fails, and the downloaded bitmap with true on success.
	 */
	public static void loadShareBitmap(Context context, String url, final ShareOtherUtils.BitMapCallBack callback){
		if(StringUtils.isNullOrEmpty(url)){
			Bitmap bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_miniprogram_default);
			callback.onBitmapLoaded(bitmap, false);
		}else {
			YJApiNetTools.getInstance().downloadImage(url, new HttpDownImageCallBack() {
				@Override
				public void onSuccess(Bitmap b) {
					callback.onBitmapLoaded(b, true);
				}

				@Override
				public void onFailure() {
					Bitmap bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_miniprogram_default);
					callback.onBitmapLoaded(bitmap, false);
				}
			});
		}
	}
}
