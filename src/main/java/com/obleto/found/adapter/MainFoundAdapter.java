package com.obleto.found.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_FoundContactList;
import com.obleto.found.ui.video.view.UIPlayer;
import com.obleto.found.view.MainFoundFriendView;
import com.obleto.found.view.MainFoundMatterItemWrapper;
import com.obleto.found.view.MainFoundReprintContentView;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;
import com.obleto.prirarix.personalized.bo.NewPhoneBookBo;
import com.obleto.prirarix.personalized.bo.PhoneAndNameListBo;
import com.obleto.prirarix.personalized.bo.PhoneBookBo;
import com.obleto.prirarix.personalized.bo.PhoneContactBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.personalized.utils.PermissionUtil;
import com.obleto.prirarix.personalized.utils.PhoneBookUtil;
import com.obleto.prirarix.personalized.view.live.YJBreathImageView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.PermiInfo;

/**
 * 发现大首页--关注adapter
 * 发现大首页
 */
public class MainFoundAdapter extends CommonDataBindingMultiItemAdapter<UserTextBo> implements IMarketEventListener<MarketEventBo>, MainFoundMatterItemWrapper.OnPraiseListener {
    public List<UserTextBo> dataList;
    public Action action;
    public MainFoundFriendView friendView;
    public int fromPage;

    public MainFoundAdapter(List<UserTextBo> dataList) {
        super(dataList);
        this.dataList = dataList;
        MarketEventManager.getInstance().addListener(this);
        // Type 1 has a layout, but convertBinding has no case for it, so it binds nothing.
        addItemType(0, R.layout.yj_market_new_found_item_view_main);
        addItemType(5, R.layout.yj_market_new_found_reprint_item_view_main);
        addItemType(2, R.layout.yj_market_found_friend_item);
        addItemType(3, R.layout.yj_found_attention_head_config);
        addItemType(4, R.layout.yj_found_attention_request_contact);
        addItemType(1, R.layout.yj_market_new_found_item_view);

    }

    @Override
    public void convertBinding(CommonDataBindingHolder helper, UserTextBo item) {
        // Exposure is reported only for page 112 and items with a non-zero recId, on every full
        // bind.
        if (fromPage == 112 && item.getRecId() != 0) {
            YJReportTrack.trackItemContentExposure(item.getRecType(),item.getItemId(),item.getRecId(),item.getReportPosition());
        }

        switch (item.getItemType()) {
            case 0:
                bindMatterItem(helper, item);
                break;
            case 5:
                bindReprintItem(helper, item);
                break;
            case 2:
                bindReferralItem(helper, item);
                break;
            case 3:
                bindFocusTabItem(helper, item);
                break;
            case 4:
                bindContactItem(helper, item);
                break;
            default:
                break;
        }
    }

    public final void bindReprintItem(BaseViewHolder holder, UserTextBo data) {
        MainFoundReprintContentView mainFoundReprintContentView = holder.getView(R.id.main_found_reprint_content_view);
        // The stored position leaves out header rows: adapter position 3 with 1 header stores 2.
        data.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        mainFoundReprintContentView.setFromPage(fromPage);
        mainFoundReprintContentView.bindData(data, holder.getAdapterPosition());
    }

    public final void bindMatterItem(BaseViewHolder helper, UserTextBo item) {
        MainFoundMatterItemWrapper wrapper = new MainFoundMatterItemWrapper(mContext, helper);
        item.setPosition(helper.getAdapterPosition() - getHeaderLayoutCount());
        wrapper.setFromPage(fromPage);
        wrapper.bind(item, helper.getAdapterPosition());
    }

    public final void bindContactItem(CommonDataBindingHolder helper, UserTextBo item) {
        TextView contactState = helper.getView(R.id.tv_contact_state);
        TextView contactBtn = helper.getView(R.id.go_contact_setting);

        // 0 means contacts can be checked, 1 means no friends were found, and 2 means permission
        // is missing and points to settings. Any other value leaves the text and visibility a
        // recycled view last had.
        if(item.getContactGuideState() == 0) {
            contactState.setText(R.string.yj_found_contact_look_friend_who_in);
            contactBtn.setText(R.string.yj_found_contact_look);
            contactBtn.setVisibility(View.VISIBLE);
        } else if(item.getContactGuideState() == 1) {
            contactState.setText(R.string.yj_found_contact_no_friend);
            contactBtn.setVisibility(View.GONE);
        } else if(item.getContactGuideState() == 2) {
            contactState.setText(R.string.yj_found_contact_no_get);
            contactBtn.setText(R.string.yj_found_go_setting);
            contactBtn.setVisibility(View.VISIBLE);
        }

        CommonTools.setClickListener(contactBtn, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                // Clicks are reported only for states 0 and 2, but permission is requested in
                // every state.
                if (item.getContactGuideState() == 0) {
                    YJReportTrack.trackOthersMap("80240", "23012", "翻翻通讯录-感兴趣的人", new HashMap<>());
                } else if (item.getContactGuideState() == 2) {
                    YJReportTrack.trackOthersMap("80240", "23033", "再次设置-感兴趣的人", new HashMap<>());
                }
                requestContactPermission(item);
            }
        });
    }

    public final void bindReferralItem(CommonDataBindingHolder helper, UserTextBo item) {
        ViewGroup viewGroup = (ViewGroup) helper.itemView;
        // Clear first so a recycled row never shows the previous friend view. An empty referral
        // list leaves the row blank.
        viewGroup.removeAllViews();

        if(item == null || CollectionUtils.isEmpty(item.getReferralList())) {
            return;
        }

        friendView = new MainFoundFriendView(mContext, new MainFoundFriendView.OnClickListener() {
            @Override
            public void onClose() {
                // Closing removes only the first type-2 item from dataList and redraws the whole
                // list.
                if(!CollectionUtils.isEmpty(dataList)){
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getItemType() == 2) {
                            dataList.remove(i);
                            notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        });
        // Each referral takes the parent item's recId so its reports carry the same id.
        for (int i = 0; i < item.getReferralList().size(); i++) {
            item.getReferralList().get(i).setRecId(item.getRecId());
        }
        friendView.showRecommendations(item.getReferralList());
        // The callback runs after recommendations are set but before the view is attached. Its
        // errors are printed and binding still completes.
        if(action != null) {
            try {
                action.run();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // friendView keeps only the most recently bound friend view.
        viewGroup.addView(friendView.getRootView());
    }

    public final void bindFocusTabItem(CommonDataBindingHolder helper, UserTextBo item) {
        RecyclerView focusTabRecycler = helper.getView(R.id.rv_focus_tab_list);
        // An empty tab list returns before a new adapter is set, so a recycled row keeps its old
        // tabs.
        if(item == null || CollectionUtils.isEmpty(item.getFocusTabList())) {
            return;
        }
        focusTabRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        FoundFocusTabListAdapter adapter = new FoundFocusTabListAdapter(item.getFocusTabList());
        adapter.bindToRecyclerView(focusTabRecycler);
        focusTabRecycler.setAdapter(adapter);
    }

    @Override
    public void onBindViewHolder(CommonDataBindingHolder holder, int position, List<Object> payloads) {
        if (CollectionUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // Only the first payload is read. isPraise 1 shows the liked icon; anything else,
        // including a missing key, shows the unliked one.
        if (payloads.get(0) instanceof Bundle == false) {
            return;
        }
        Bundle bundle = (Bundle) payloads.get(0);
        int isPraise = bundle.getInt("isPraise");
        ImageView ivPrise = holder.getView(R.id.iv_prise);
        if(1 == isPraise) {
            ivPrise.setImageResource(R.drawable.icon_found_attention_prised);
        } else {
            ivPrise.setImageResource(R.drawable.icon_found_attention_prise);
        }
    }

    @Override
    public void onPraise(UserTextBo praisePo) {
        // Only the first item with a matching recId is updated.
        for(int i = 0; i < getData().size(); i ++) {
            UserTextBo userTextBo = getData().get(i);
            if(userTextBo != null && userTextBo.getRecId() == praisePo.getRecId()) {
                userTextBo.setPraise(praisePo.getPraise());
                userTextBo.setIsPraise(praisePo.getIsPraise());
                break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("praise", praisePo.getPraise());
        bundle.putInt("isPraise", praisePo.getIsPraise());
        // The row is found by indexOf on praisePo itself, not on the matched item, and the header
        // count is added: index 4 with 1 header refreshes position 5.
        notifyItemChanged(mData.indexOf(praisePo) + getHeaderLayoutCount(), bundle);
    }

    @Override
    public void onMarketEvent(MarketEventBo marketEventBo) {
        if (marketEventBo == null) {
            return;
        }
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        // Skip praise refreshes posted from this same context, because the row was already updated
        // here.
        if(marketEventBo.isRefreshPraise() && (marketEventBo.getFrom() == mContext.hashCode())) {
            return;
        }

        for (int i = 0; i < dataList.size(); i++) {
            UserTextBo userTextBo = dataList.get(i);
            // Every item with the matching recId is updated, not just the first.
            if (marketEventBo.getRecId() == userTextBo.getRecId()) {
                MarketUtils utils = new MarketUtils();
                utils.syncEventState(dataList.get(i), marketEventBo);
                notifyItemChanged(getHeaderLayoutCount() + i);
            }
            // The attention flag is set on items whose consumer matches this event and cleared on
            // all others, so it marks only the latest attention refresh.
            if(marketEventBo.getConsumerId() == userTextBo.getConsumerId() && marketEventBo.isRefreshAttention()) {
                //此为关注或取消关注的刷新
                userTextBo.setIsFocus(marketEventBo.getIsFocused());
                userTextBo.setIsFocused(marketEventBo.getIsFocused());
                userTextBo.setEventBusBrushAttention(true);
                notifyItemChanged(getHeaderLayoutCount() + i);
            } else {
                userTextBo.setEventBusBrushAttention(false);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CommonDataBindingHolder holder) {
        super.onViewDetachedFromWindow(holder);
        //释放资源
        View view = getViewByPosition(holder.getAdapterPosition(), R.id.videoPlayer);
        if (view instanceof UIPlayer) {
            YjLog.appInfoLog("MainFoundAdapter", "onViewDetachedFromWindow: position = " + holder.getAdapterPosition() + " 释放视频");
            ((UIPlayer) view).release();
        }
        // The layout position is used directly as the index into getData().
        markDetached(holder.getLayoutPosition(), holder.getItemViewType());
    }

    @Override
    public void onViewAttachedToWindow(CommonDataBindingHolder holder) {
        super.onViewAttachedToWindow(holder);
        markAttached(holder.getLayoutPosition(), holder.getItemViewType());
    }

    public final void markAttached(int position, int itemViewType) {
        if (getData().size() <= position) {
            return;
        }
        // View types of 273 and above are not content rows, so no attach time is recorded for
        // them.
        if (itemViewType >= 273) {
            //此处标记了除了内容外面的其余item曝光的统计事件，不需要再在这里统计
            return;
        }
        getData().get(position).setAttachedTime(System.currentTimeMillis());
    }

    public final void markDetached(int position, int itemViewType) {
        if (position < 0) {
            return;
        }
        if (getData().size() <= position) {
            return;
        }
        if (itemViewType >= 273) {
            //此处标记了除了内容外面的其余item曝光的统计事件，不需要再在这里统计
            return;
        }
        UserTextBo userTextBo = getData().get(position);
        userTextBo.setDetachedTime(System.currentTimeMillis());
        // Report only if an attach time was recorded. Duration is detached minus attached:
        // attached at 1000 and detached at 4500 gives 3500 ms.
        if (userTextBo.getAttachedTime() <= 0) {
            return;
        }
        // Source type 2 is reported through the reprint event with its reprintId. Other types use
        // the plain exposure event.
        if (userTextBo.getTextSourceType() == 2) {
            YJReportTrack.trackComponentExposure("80240", "22882", userTextBo.getRecType(), 
                    userTextBo.getRecId(), position, userTextBo.getAttachedTime(), userTextBo.getDetachedTime(), userTextBo.getDetachedTime() - userTextBo.getAttachedTime(), userTextBo.getTextReprintDTO().getReprintId());
        } else {
            YJReportTrack.trackExposureWithComponent0("80240", "22882", userTextBo.getRecType(),
                    userTextBo.getRecId(), position, userTextBo.getAttachedTime(), userTextBo.getDetachedTime(), userTextBo.getDetachedTime() - userTextBo.getAttachedTime());
        }
    }

    /**
     * Closes the exposure window for every row on screen. Passing type 0 means the 273 filter
     * never skips a row here.
     */
    public void detachVisibleItems() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // A first position below 0 means no row is visible.
        if (first < 0 || last < first) {
            return;
        }
        for (int i = first; i <= last; i++) {
            markDetached(i, 0);
        }
    }

    public void attachVisibleItems() {
        if (!(getRecyclerView().getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (first < 0 || last < first) {
            return;
        }
        for (int i = first; i <= last; i++) {
            markAttached(i, 0);
        }
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Only children currently laid out are reached; rows bound later are not stopped.
     */
    public void stopAllBreath() {
        if (getRecyclerView() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            View breathImage = null;
            if (child != null) {
                breathImage = child.findViewById(R.id.yj_breath_image_view);
            }
            if (breathImage instanceof YJBreathImageView) {
                ((YJBreathImageView) breathImage).stopBreath();
            }
        }
    }

    /**
     * Only children currently laid out are reached; rows bound later are not started.
     */
    public void startAllBreath() {
        if (getRecyclerView() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            View breathImage = null;
            if (child != null) {
                breathImage = child.findViewById(R.id.yj_breath_image_view);
            }
            if (breathImage instanceof YJBreathImageView) {
                ((YJBreathImageView) breathImage).startBreath();
            }
        }
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public MainFoundFriendView getFriendView() {
        return friendView;
    }

    public final void requestContactPermission(UserTextBo userTextBo) {
        List<PermiInfo> permiInfos = new ArrayList<>(); //用来存储需要动态获取的几个权限
        permiInfos.add(new PermiInfo("获取通讯录", "示例应用将访问您的通讯录。\n允许后，仅做匹配识别好友，\n为您推荐通讯录中的好友", R.drawable.p_j_contact));
        PermissionUtil.checkPermissionsInternal(mContext, null, "", new PermissionUtil.CheckPermListener() {

            @Override
            public void superPermission(boolean isSupper) {
                NewPhoneBookBo newPhoneBookBo = new NewPhoneBookBo();
                // Without permission the row switches to state 2, which offers the settings
                // button.
                if (!isSupper) {
                    userTextBo.setContactGuideState(2);
                    notifyDataSetChanged();
                } else {
                    List<PhoneBookBo> bookList = PhoneBookUtil.getAllContacts(mContext);

                    PhoneAndNameListBo phoneAndNameListBo = new PhoneAndNameListBo();
                    List<PhoneContactBo> tels = new ArrayList<>();
                    if (bookList != null) {
                        for (int i = 0; i < bookList.size(); i++) {
                            if(bookList.get(i).getTelPhone() == null) {
                                continue;
                            }
                            // Spaces are stripped, and only numbers of exactly 11 characters are
                            // kept and sent with "86" in front. A number written as 3-4-4 digits
                            // with spaces becomes 11 characters and is kept.
                            bookList.get(i).setTelPhone(bookList.get(i).getTelPhone().replaceAll(" ", ""));
                            String phone = null;
                            if (bookList.get(i).getTelPhone().length() == 11) {
                                phone = bookList.get(i).getTelPhone();
                                tels.add(new PhoneContactBo(bookList.get(i).getName(),"86"+phone));
                            }

                        }

                    }
                    phoneAndNameListBo.setPhoneAndNameList(tels);
                    // State 0 and the upload depend on the address book being non-empty, even if
                    // no number passed the 11-character rule. State 1 is only for a null or empty
                    // book.
                    if(bookList != null && bookList.size() != 0){
                        userTextBo.setContactGuideState(0);
                        uploadPhoneContacts(phoneAndNameListBo);
                    } else {
                        userTextBo.setContactGuideState(1);
                    }
                    notifyDataSetChanged();
                }
            }
        }, null, permiInfos, PermissionUtil.PermissionGroups.CONTACTS);
    }

    public final void uploadPhoneContacts(PhoneAndNameListBo phoneAndNameListBo) {
        ShoppingAroundModel shoppingAroundModel = new ShoppingAroundModel();
        // On success the upload flag is set and the contact list opens. Errors are only logged,
        // and the row state is left as already set.
        shoppingAroundModel.uploadPhoneAndNames(phoneAndNameListBo, new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                YJPersonalizedPreference.getInstance().setFoundHasContactUpload();
                ACT_FoundContactList.start(mContext);
            }

            @Override
            public void doNextError(int code, String message) {
                YjLog.appInfoLog("MainFoundAdapter", code + message);
            }
        });

    }
}
