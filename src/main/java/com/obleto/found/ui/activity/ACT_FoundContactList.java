/*
 * Shows the user's phone-contact matches in a paged, pull-to-refresh list, where each row offers
 * either a follow control for a registered user or an SMS invite for an unregistered number.
 * initView wires up the presenter, the refresh header and the adapter, and then loadContacts asks
 * the presenter for page 0 and for the invite text. The presenter answers through the view
 * callbacks below, which fill the shared contactList and advance page. Tapping invite stores the
 * contact in selectedContact and requests an invite URL, and that callback opens the SMS app with
 * the invite note and link. The adapter also listens to MarketEventManager for follow-state
 * changes and is unregistered when the activity is destroyed.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.InviteFriendTextBo;
import com.obleto.prirarix.personalized.bo.PhotoContactItemBo;
import com.obleto.prirarix.personalized.bo.PhotoContactListResponse;
import com.obleto.prirarix.personalized.bo.UrlBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.view.CommonLoadView;
import com.obleto.prirarix.personalized.view.ItemDivider;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @desc 通讯录好友
 */
public class ACT_FoundContactList extends YJSwipeBackActivity implements ShoppingAroundContract.QueryContactListListView, ShoppingAroundContract.QueryInviteFriendTextView, ShoppingAroundContract.QueryInventFriendUrlView {
	public static JoinPoint.StaticPart exceptionHandlerStaticPart;
	public static JoinPoint.StaticPart onDestroyStaticPart;
	public ShoppingAroundPresenter presenter;
	public LoadViewHelper loadViewHelper;
	/**
	 * Backing list shared with the adapter: the presenter callbacks clear it or append to it and
	 * then notify the adapter, and onMarketEvent indexes rows by their positions in it.
	 */
	public List<PhotoContactItemBo> contactList;
	/**
	 * Next page to request. It starts at 0, pull-to-refresh resets it to 0, and it goes up by one
	 * after each non-empty page, so an empty or failed load leaves it unchanged.
	 */
	public int page;
	public FansListAdaper adapter;
	/**
	 * Contact whose invite button was tapped last; onInviteUrlLoaded reads it to address the SMS.
	 */
	public PhotoContactItemBo selectedContact;
	/**
	 * Last invite text response, null until loaded; while it or its data is missing, the invite
	 * label falls back to a default and no SMS is sent.
	 */
	public InviteFriendTextBo inviteFriendText;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.rv_daily)
	RecyclerView mRvDaily;
	@BindView(R.id.rl_back)
	RelativeLayout mRlBack;
	@BindView(R.id.tv_title)
	TextView mTvTitle;

	static {
		// Runs when the class loads, so both static parts exist before the catch handler or
		// onDestroy builds a join point from them.
		ajc$preClinit();
	}

	// Static join point descriptors used by the woven aspects
	public static void ajc$preClinit() {
		Factory factory = new Factory("ACT_FoundContactList.java", ACT_FoundContactList.class);
		exceptionHandlerStaticPart = factory.makeSJP("exception-handler",
				factory.makeCatchClauseSig("com.obleto.found.ui.activity.ACT_FoundContactList", "java.lang.Exception",
						"<missing>"), 213);
		onDestroyStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.obleto.found.ui.activity.ACT_FoundContactList", "", "", "",
						"void"), 410);
	}

	@Override
	public int setLayoutId() {
		return R.layout.yj_found_found_contact_list_activity_layout;
	}

	@Override
	public boolean isSetStatusBar() {
		return true;
	}

	@Override
	public ImmersionBar getImmersionBar() {
		// Fits the content to the system windows with a white status bar colour and dark status
		// bar icons.
		return ImmersionBar.with(this).fitsSystemWindows(true, R.color.white)
				.statusBarDarkFont(true, 0.2f);
	}

	@Override
	public void initView() {
		// contactList must exist before initRecyclerView hands it to the adapter, and the
		// presenter must exist before loadContacts, which returns early without it.
		initData();
		initBackButton();
		contactList = new ArrayList<>();
		initPresenter();
		initRefresh();
		initRecyclerView();
		loadContacts();
	}

	public final void initData() {
	}

	public final void initBackButton() {
		CommonTools.setClickListenerWithId(mRlBack, 3, new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				finish();
			}
		});
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, ACT_FoundContactList.class);
		context.startActivity(intent);
	}

	public final void initRecyclerView() {
		mRvDaily.setLayoutManager(new LinearLayoutManager(this));
		ItemDivider itemDivider = new ItemDivider().setDividerSize(PhoneUtils.dpToPx(this, 5.0F)).setColor(R.color.white);
		mRvDaily.addItemDecoration(itemDivider);
		adapter = new FansListAdaper(contactList);
		adapter.bindToRecyclerView(mRvDaily);
		// Asks for the next page once the list scrolls to within two items of its end; the
		// listener passes the current page, which the last successful load has already advanced.
		adapter.setPreLoadNumber(2);
		mRvDaily.setAdapter(adapter);
		adapter.setLoadMoreView(new CommonLoadView());
		adapter.setEnableLoadMore(true);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				presenter.loadContactListList(page);
			}
		}, mRvDaily);
	}


	public final void initRefresh() {
		// Load-more is handled by the adapter instead, so the refresh layout only handles
		// pull-down.
		mRefreshLayout.setEnableLoadMore(false);
		SimpleRefreshHeader header = new SimpleRefreshHeader(this);
		mRefreshLayout.setRefreshHeader(header);
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Resetting page makes onContactListLoaded replace the list instead of appending
				// to it. The header closes after 1500 ms whether or not the request has answered.
				page = 0;
				loadContacts();
				mRefreshLayout.finishRefresh(1500);
			}
		});
	}

	public void loadContacts() {
		if (presenter == null) {
			return;
		}
		presenter.loadContactListList(page);
		presenter.loadInviteFriendText();
		// The loading overlay is created and shown only on the first call; later refreshes and
		// retries reuse it without showing it again, and both result callbacks restore it.
		if (loadViewHelper == null) {
			loadViewHelper = new LoadViewHelper(mRefreshLayout);
			loadViewHelper.showLoadingByResId(R.string.new_loading);
		}
	}

	public final void initPresenter() {
		presenter = new ShoppingAroundPresenter(context, 1001);
		addPresenter(1001, presenter);
		presenter.putView(1001, this);
	}


	@Override
	public void onContactListLoaded(PhotoContactListResponse response) {
		if (loadViewHelper != null) {
			loadViewHelper.restore();
		}
		// Empty covers a null response, null data or an empty list. On page 0 this means there are
		// no contacts, so the list is cleared and an empty view is shown; on later pages it ends
		// load-more.
		if (response == null || response.getData() == null || CollectionUtils.isEmpty(response.getData())) {
			if (page == 0) {
				contactList.clear();
				adapter.notifyDataSetChanged();
				adapter.setEmptyViewWithTopMargin("没有匹配到好友", R.drawable.empty_no_content_white, CommonTools.dpToPx(138));
			} else {
				adapter.loadMoreEnd();
			}
		} else {
			// Example: a first response with 20 entries replaces the list and sets page to 1, so
			// the next load-more asks for page 1 and appends what comes back.
			if (page == 0) {
				contactList.clear();
			}
			contactList.addAll(response.getData());
			adapter.notifyDataSetChanged();
			adapter.loadMoreComplete();
			page++;
		}
	}

	@Override
	public void onContactListFailed(int state, String msg) {
		if (loadViewHelper != null) {
			loadViewHelper.restore();
		}
		// A failed first page shows a retry view whose click calls loadContacts again with page
		// still at 0; a failed later page only marks load-more as failed.
		if (page == 0) {
			adapter.setEmptyViewWithRetryOnly(R.layout.load_found_error, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					loadContacts();
				}
			});
		} else {
			adapter.loadMoreFail();
		}
	}


	/**
	 * Binds each contact row and reacts to follow-state events. Constructing it registers it with
	 * the MarketEventManager singleton, and unregisterEventListener undoes that.
	 */
	public class FansListAdaper extends CommonBaseQuickAdapter<PhotoContactItemBo, BaseViewHolder> implements IMarketEventListener<MarketEventBo> {

		public FansListAdaper(List<PhotoContactItemBo> list) {
			super(R.layout.yj_found_contact_item, list);
			MarketEventManager.getInstance().addListener(this);
		}

		@Override
		public void convertItem(final BaseViewHolder helper, final PhotoContactItemBo item) {
			// An exposure event is reported on every bind, so rebinding after notifyDataSetChanged
			// reports the row again; unregistered contacts report an empty source id.
			Map<String, String> expectionMap = new HashMap<>();
			expectionMap.put("source_content_id", item.getConsumerBo() != null ? item.getConsumerBo().getConsumerId() + "" : "");
			expectionMap.put("index", helper.getAdapterPosition() + "");
			YJReportTrack.trackExposureMap("80342", "23019", "页面曝光", expectionMap);

			ImageView userIcon = helper.getView(R.id.iv_fans_icon);
			TextView tvInvite = helper.getView(R.id.tv_invite_friend);
			YJAttentionView attentionView = helper.getView(R.id.yj_attention_view);
			helper.setText(R.id.tv_fans_name, item.getRealName());
			if (item.getConsumerBo() == null) {  //未注册，邀请好友
				userIcon.setImageResource(R.drawable.found_default_head_icon);
				helper.setText(R.id.community_tv, item.getPhone());
				attentionView.setVisibility(View.GONE);
				tvInvite.setVisibility(View.VISIBLE);
				CommonTools.setClickListenerWithId(tvInvite, 3, new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						if (item.getConsumerBo() == null) {
							selectedContact = item;
							// If the invite text or its note content is missing, only the text is
							// fetched. The URL, and with it the SMS, is requested only once the
							// note content is present, so that case takes another tap.
							if (inviteFriendText == null || inviteFriendText.getData() == null || TextUtils.isEmpty(inviteFriendText.getData().getOpenFocusInviteNoteContent())) {
								presenter.loadInviteFriendText();
							} else {
								presenter.loadInviteFriendUrl();
							}
							Map<String, String> bizMap = new HashMap<>();
							bizMap.put("source_content_id", "");
							bizMap.put("index", helper.getAdapterPosition() + "");
							YJReportTrack.trackOthersMap("80342", "23021", "邀请", bizMap);
						}
					}
				});
				// The label uses the tip from inviteFriendText when there is one, otherwise a
				// fixed default; onInviteTextLoaded rebinds all rows so that the tip replaces the
				// default.
				if (inviteFriendText == null || inviteFriendText.getData() == null || TextUtils.isEmpty(inviteFriendText.getData().getOpenFocusInviteTip())) {
					tvInvite.setText("邀好友得20元");
				} else {
					tvInvite.setText(inviteFriendText.getData().getOpenFocusInviteTip());
				}
			} else {
				ImageLoaderUtils.setImageCircle(item.getConsumerBo().getHeadUrl(), userIcon, R.drawable.found_default_head_icon);
				helper.setText(R.id.community_tv, "代言昵称：" + item.getConsumerBo().getNickName());
				// The follow view is set up from the contact's consumer id and current focus flag
				// and then redrawn with updateStyleLayouts.
				YJAttentionView.Builder.of(attentionView).withConsumerId(item.getConsumerBo().getConsumerId())
						.withIsFocused(item.getIsFocused()).withStyle(16);
				attentionView.updateStyleLayouts();
				attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
					@Override
					public void clickAttention(int istrue) {
						// Only a callback value of 0 is reported as a follow click.
						if (istrue == 0 && item.getConsumerBo() != null) {
							Map<String, String> bizMap = new HashMap<>();
							bizMap.put("source_content_id", item.getConsumerBo().getConsumerId() + "");
							bizMap.put("index", helper.getAdapterPosition() + "");
							YJReportTrack.trackOthersMap("80342", "23020", "关注", bizMap);
						}
					}
				});
				attentionView.setVisibility(View.VISIBLE);
				tvInvite.setVisibility(View.GONE);
			}
			// Tapping the row opens the user center only for registered contacts; for unregistered
			// ones the tap does nothing.
			CommonTools.setClickListenerWithId(helper.getView(R.id.root), 3, new Consumer<Object>() {
				@Override
				public void accept(Object o) throws Exception {
					if (item.getConsumerBo() != null) {
						Map<String, String> bizMap = new HashMap<>();
						bizMap.put("source_content_id", item.getConsumerBo().getConsumerId() + "");
						bizMap.put("index", helper.getAdapterPosition() + "");
						YJReportTrack.trackOthersMap("80342", "23022", "头像", bizMap);
						ACT_UserCenter.start(ACT_FoundContactList.this, item.getConsumerBo().getConsumerId());
					}
				}
			});
		}

		@Override
		public void onMarketEvent(MarketEventBo marketEventBo) {
			// Every entry whose consumer id matches the event is updated, not just the first, and
			// only when the event asks for an attention refresh; only the matching rows are
			// redrawn.
			if (marketEventBo != null && !CollectionUtils.isEmpty(contactList)) {
				for (int i = 0; i < contactList.size(); i++) {
					if (contactList.get(i).getConsumerBo() != null && marketEventBo.getConsumerId() == contactList.get(i).getConsumerBo().getConsumerId()) {
						if (marketEventBo.isRefreshAttention()) {
							contactList.get(i).setIsFocused(marketEventBo.getIsFocused());
							notifyItemChanged(i);
						}
					}
				}
			}
		}

		public void unregisterEventListener() {
			MarketEventManager.getInstance().removeListener(this);
		}
	}


	@Override
	public void onInviteTextLoaded(InviteFriendTextBo response) {
		// Keeps the text for both the invite labels and the SMS body, then rebinds every row so
		// the labels pick up the new tip.
		inviteFriendText = response;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onInviteTextFailed(int status, String msg) {

	}

	@Override
	public void onInviteUrlLoaded(UrlBo urlBo) {
		// The SMS opens only when the URL is non-empty, the selected contact is still unregistered
		// and the note content is loaded; otherwise the response is ignored.
		if (urlBo != null && !TextUtils.isEmpty(urlBo.getUrl())
				&& selectedContact != null && selectedContact.getConsumerBo() == null
				&& inviteFriendText != null && inviteFriendText.getData() != null && !TextUtils.isEmpty(inviteFriendText.getData().getOpenFocusInviteNoteContent())) {
			try {
				String phoneNumber = selectedContact.getPhone();
				if (phoneNumber == null) {
					phoneNumber = "";
				}
				// A 13-character number that starts with 86 loses those two characters, leaving
				// its last 11; numbers of any other length pass through unchanged.
				if (phoneNumber.length() == 13 && phoneNumber.startsWith("86")) {
					phoneNumber = phoneNumber.substring(2);
				}
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				// 指定发送的号码和类型
				intent.setData(Uri.parse("smsto:" + phoneNumber));
				// 设置承载内容的key值 内容为短信正文
				intent.putExtra("sms_body", inviteFriendText.getData().getOpenFocusInviteNoteContent() + " " + urlBo.getUrl());
				context.startActivity(intent);
			} catch (Exception e) {
				// Any exception from building or starting the intent, such as no app handling
				// smsto, is handed to TryCatchAspect with a join point built from
				// exceptionHandlerStaticPart.
				JoinPoint joinPoint = Factory.makeJP(exceptionHandlerStaticPart, this, null, e);
				TryCatchAspect.aspectOf().handleException(joinPoint);
			}
		}
	}

	@Override
	public void onInviteUrlFailed(int status, String msg) {
		// The server message is shown as a toast only when it is non-empty; an empty failure
		// message stays silent.
		if (!TextUtils.isEmpty(msg)) {
			CommonTools.showGlobalToastMessage(msg);
		}
	}

	// onDestroy runs through the render monitor aspect, which invokes runOnDestroyAdvice
	@Override
	public void onDestroy() {
		// The join point and a closure over this activity are passed to RenderAspect; the
		// closure's run leads to runOnDestroyAdvice, where the actual teardown happens.
		JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
		RenderAspect aspect = RenderAspect.aspectOf();
		Object[] args = {this, joinPoint};
		aspect.aspectOnDestroy(new ACT_FoundContactList$AjcClosure1(args).linkClosureAndJoinPoint(69648));
	}

	public static final void runOnDestroyAdvice(ACT_FoundContactList activity, JoinPoint joinPoint) {
		// Base teardown runs first. The adapter is then unregistered so MarketEventManager no
		// longer holds it, since it is an inner class that references this activity. The null
		// check covers destruction before initRecyclerView has created the adapter.
		activity.super$onDestroy();
		FansListAdaper adapter = activity.adapter;
		if (adapter != null) {
			adapter.unregisterEventListener();
		}
	}

	/**
	 * Lets the static advice method reach the superclass onDestroy, which it cannot call through
	 * super from a static context.
	 */
	private void super$onDestroy() {
		super.onDestroy();
	}
}
