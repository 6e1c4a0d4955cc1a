/*
 * Shows a horizontal strip of recommended users mixed with two kinds of prompt cards, one for
 * contacts access and one for location access. init inflates and binds the layout and wires a
 * data-binding adapter over the beans list; callers then pass rows to showRecommendations and add
 * getRootView to their own hierarchy. Each user row gets a follow button and a source tag, while
 * each prompt card routes its button to a permission request through PermissionUtil, which updates
 * or removes the row and refreshes the adapter. A granted contacts upload reads, normalizes and
 * uploads phone numbers and then opens the contact list screen; a granted location request takes
 * one fix and reports it. The close tap and the scroll-idle positions go back to the caller
 * through OnClickListener and the scroll consumer.
 */
package com.obleto.found.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.adapter.DataBindingAdapter;
import com.obleto.found.databinding.MainFoundFriendViewBinding;
import com.obleto.found.databinding.YjMarketInterestedInUserItemLayoutMainBinding;
import com.obleto.found.ui.activity.ACT_FoundContactList;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.PhoneAndNameListBo;
import com.obleto.prirarix.personalized.bo.PhoneBookBo;
import com.obleto.prirarix.personalized.bo.PhoneContactBo;
import com.obleto.prirarix.personalized.bo.RecommendExpertBo;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.PermissionUtil;
import com.obleto.prirarix.personalized.utils.PhoneBookUtil;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.PermiInfo;

/**
 * 感兴趣的人
 */
public class MainFoundFriendView implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Set in init from the inflated holder view; stays null if binding fails.
     */
    private MainFoundFriendViewBinding binding;
    private GenericViewHolder holder;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter over beans; its anonymous subclass supplies row binding and reacts to follow-state
     * events.
     */
    private DataBindingAdapter<RecommendExpertBo.RecommendedUserListBean> adapter;
    /**
     * Row list shared by the adapter, the item click handler and the location flow, which removes
     * granted cards from it; lookups by adapter position rely on it matching the displayed rows.
     */
    private List<RecommendExpertBo.RecommendedUserListBean> beans;
    private Context context;
    private OnClickListener clickListener;
    /**
     * Gets two entries, the first and last completely visible positions, each time scrolling comes
     * to rest, and is passed whole to scrollConsumer.
     */
    private List visiblePositions = new ArrayList();
    /**
     * Optional; when null, scroll positions are still collected but not delivered.
     */
    private Consumer scrollConsumer;

    public void setScrollConsumer(Consumer scrollConsumer) {
        this.scrollConsumer = scrollConsumer;
    }

    /**
     * init runs before clickListener is assigned, which works because the close handler reads
     * clickListener only when the button is tapped.
     */
    public MainFoundFriendView(Context context, OnClickListener onClickListener) {
        init(context);
        this.clickListener = onClickListener;
    }

    private void init(Context context) {
        this.context = context;
        holder = new GenericViewHolder(context, R.layout.yj_market_found_friend_layout_main);
        try{
            // A binding failure is only logged, leaving binding null.
            binding = DataBindingUtil.bind(holder.getRootView());
        }catch (Exception e){
            YjLog.appInfoLog("MainFoundFriendView","捕获异常\u3000errorMsg = "+e.getMessage());
        }


        beans = new ArrayList<>();
        // Rows are built from the item layout and bound with variable id BR.S over the beans list
        // created just above.
        adapter = new DataBindingAdapter<RecommendExpertBo.RecommendedUserListBean>(R.layout.yj_market_interested_in_user_item_layout_main, BR.S, beans) {
            @Override
            public void onMarketEvent(MarketEventBo foundEventBo) {
                super.onMarketEvent(foundEventBo);
                // Every row whose consumer id matches the event is updated, not just the first,
                // and only when the event asks for an attention refresh; each change redraws just
                // that row.
                if (CollectionUtils.isEmpty(beans)) {
                    return;
                }
                for (int i = 0; i < beans.size(); i++) {
                    RecommendExpertBo.RecommendedUserListBean bean = beans.get(i);
                    if (foundEventBo.getConsumerId() == bean.getConsumerId()) {
                        if (foundEventBo.isRefreshAttention()) {
                            bean.setIsFocused(foundEventBo.getIsFocused());
                            adapter.notifyItemChanged(i);

                        }
                    }
                }
            }

            @Override
            public void onBindItem(CommonDataBindingHolder holder, RecommendExpertBo.RecommendedUserListBean data) {
                // The first row gets no left margin and every later row gets 6 dp converted to
                // pixels, so the gap appears only between cards.
                bindItem(holder.getBinding(), data, holder.getAdapterPosition());
                ViewGroup.LayoutParams layoutParams = holder.getBinding().getRoot().getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = holder.getAdapterPosition() == 0 ? 0 : CommonTools.dpToPxWithContext(mContext, 6);
                }
            }
        };
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.friendRecyclerView.setLayoutManager(layoutManager);
        binding.friendRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        setCloseListener();
        setScrollListener();
    }

    private void setCloseListener() {
        CommonTools.setClickListener(binding.closeImageView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // With no listener set, tapping close does nothing, not even the tracking event.
                if (clickListener != null) {
                    YJReportTrack.trackOthersMap("80240", "23015", "关闭-感兴趣的人", new HashMap<String, String>());
                    clickListener.onClose();
                }
            }
        });
    }

    private void setScrollListener() {
        binding.friendRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Positions are read only when scrolling stops; LinearLayoutManager returns -1
                // when no item is completely visible, and that value is added as it is.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastIndex = layoutManager.findLastCompletelyVisibleItemPosition();

                    visiblePositions.add(firstIndex);
                    visiblePositions.add(lastIndex);
                    if (scrollConsumer != null) {
                        // Any exception from the consumer is printed and swallowed so the scroll
                        // listener keeps running.
                        try {
                            scrollConsumer.accept(visiblePositions);
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    /**
     * Chooses one of three row forms by item type: 1 is the contacts prompt card, 2 the location
     * prompt card, and any other value a recommended user whose avatar, follow button and source
     * tag are shown.
     */
    private void bindItem(ViewDataBinding binding, final RecommendExpertBo.RecommendedUserListBean bean, final int position) {
        YjMarketInterestedInUserItemLayoutMainBinding bindingItem = (YjMarketInterestedInUserItemLayoutMainBinding) binding;

        if (bean.getItemType() == 1) {
            bindingItem.headImg.setImageResource(R.drawable.icon_contact_friend);
            // State 0 means contacts access is not yet granted, so the card offers settings and
            // logs an exposure; any other state offers to view contacts.
            if (bean.getContactPermissionState() == 0){
                YJReportTrack.trackOthersMap("80240", "23016", "通讯录权限-感兴趣的人",new HashMap<String, String>());
                bindingItem.tvPermissionState.setText("前往设置");
            }else {
                bindingItem.tvPermissionState.setText("查看");
            }
            bindingItem.attentionView.setVisibility(View.INVISIBLE);
            bindingItem.tvPermissionState.setVisibility(View.VISIBLE);
            bindingItem.tvAuthTag.setVisibility(View.INVISIBLE);
        } else if (bean.getItemType() == 2) {
            YJReportTrack.trackOthersMap("80240", "23017", "GPS权限-感兴趣的人",new HashMap<String, String>());
            bindingItem.headImg.setImageResource(R.drawable.icon_near_people);
            bindingItem.tvPermissionState.setText("前往设置");
            bindingItem.attentionView.setVisibility(View.INVISIBLE);
            bindingItem.tvPermissionState.setVisibility(View.VISIBLE);
            bindingItem.tvAuthTag.setVisibility(View.INVISIBLE);
        } else {
            ImageLoaderUtils.loadCircle(bean.getHeadImg(), bindingItem.headImg, R.drawable.placeholde_square);
            bindAttention(bindingItem, bean, position);
            bindingItem.attentionView.setVisibility(View.VISIBLE);
            bindingItem.tvPermissionState.setVisibility(View.INVISIBLE);

            //1．通讯录好友	2．附近的人	其他．猜你喜欢
            if (bean.getRecommendType() == 1) {
                // Contacts friends show the matched acquaintance name after the label.
                bindingItem.tvAuthTag.setText("通讯录好友:" + bean.getAcquaintanceName());
            } else if (bean.getRecommendType() == 2) {
                bindingItem.tvAuthTag.setText("附近的人");
            } else {
                bindingItem.tvAuthTag.setText("猜你喜欢");
            }
            bindingItem.tvAuthTag.setVisibility(View.VISIBLE);

            // Every bind of a user row logs a card exposure with the consumer id and the position
            // it was bound at, so rebinding after scrolling or a refresh logs again.
            Map<String, String> map = new HashMap<String, String>();
            map.put("source_content_id", (bean.getConsumerId()) + "");
            map.put("index",  position+ "");
            YJReportTrack.trackExposureMap("80240", "23013", "卡片曝光-感兴趣的人", map);
        }
         // The listener is set on every row but acts only for types 1 and 2; on user rows the
         // button is invisible and the handler does nothing. For the contacts card, state 0 asks
         // for permission and any other state goes to the upload flow.
         CommonTools.setClickListener(bindingItem.tvPermissionState, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (bean.getItemType() == 1) {
                    if (bean.getContactPermissionState() == 0) {
                        requestContactPermission(bean);
                    }else {
                        requestContactsUploadFlow(bean);
                    }
                } else if (bean.getItemType() == 2) {
                    requestLocationPermission(bean);
                }
            }
        });

    }

    /**
     * Configures the follow button from the row's focus state and consumer id with style 16;
     * updateStyleLayouts is called after the builder so the view reflects those values.
     */
    private void bindAttention(ViewDataBinding binding, final RecommendExpertBo.RecommendedUserListBean bean, final int position) {
        YjMarketInterestedInUserItemLayoutMainBinding bindingItem = (YjMarketInterestedInUserItemLayoutMainBinding) binding;
        YJAttentionView.Builder.of(bindingItem.attentionView)
                .withIsFocused(bean.getIsFocused())
                .withConsumerId(bean.getConsumerId())
                .withStyle(16);
        bindingItem.attentionView.updateStyleLayouts();

        bindingItem.attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int state) {
                // State 1 and every other state are logged as different events; only the non-1
                // branch includes the row position.
                if (state == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("identity_type", String.valueOf(bean.getConsumerId()));
                    map.put("click_state", "0");
                    YJReportTrack.trackOthersMap("80240", "22289", "", map);
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("source_content_id", (bean.getConsumerId()) + "");
                    map.put("index",  position+ "");
                    YJReportTrack.trackOthersMap("80240", "23014", "关注-感兴趣的人",map);
                }
            }
        });
    }



    /**
     * 通讯录授权
     */
    private void requestContactPermission(RecommendExpertBo.RecommendedUserListBean bean) {
        List<PermiInfo> mLists = new ArrayList<>();
        mLists.add(new PermiInfo("获取通讯录", "星桥将访问您的通讯录。\n允许后，仅做匹配识别好友，\n为您推荐通讯录中的好友", R.drawable.p_j_contact));
        // The callback only records the outcome, 1 for granted and 0 for denied, and the full
        // refresh rebinds the card so its button text switches between settings and view.
        PermissionUtil.checkPermissionsInternal(context, null, "",new PermissionUtil.CheckPermListener() {
            @Override
            public void superPermission(boolean hasPermission) {
                if (hasPermission) {
                    bean.setContactPermissionState(1);
                    adapter.notifyDataSetChanged();
                } else {
                    bean.setContactPermissionState(0);
                    adapter.notifyDataSetChanged();
                }
            }
        }, null, mLists, PermissionUtil.PermissionGroups.CONTACTS);
    }
    /***
     *通讯录授权，上传通讯录
     */
    private void requestContactsUploadFlow(RecommendExpertBo.RecommendedUserListBean bean) {
        // Same permission prompt as requestContactPermission, but a grant also reads and uploads
        // the contacts.
        List<PermiInfo> mLists = new ArrayList<>();
        mLists.add(new PermiInfo("获取通讯录", "星桥将访问您的通讯录。\n允许后，仅做匹配识别好友，\n为您推荐通讯录中的好友", R.drawable.p_j_contact));
        PermissionUtil.checkPermissionsInternal(context, null, "",new PermissionUtil.CheckPermListener() {
            @Override
            public void superPermission(boolean hasPermission) {
                if (hasPermission) {//开启权限
                    List<PhoneBookBo> lists = PhoneBookUtil.getAllContacts(context);
                    PhoneAndNameListBo phoneAndNameListBo = new PhoneAndNameListBo();
                    List<PhoneContactBo> listBos = new ArrayList<>();
                    if (lists != null) {
                        for (int i = 0; i < lists.size(); i++) {
                            if (lists.get(i).getTelPhone() != null) {
                                // Spaces are stripped and only numbers exactly 11 characters long
                                // after stripping are kept, each prefixed with 86; for example
                                // "138 0000 0000" becomes "13800000000" and is sent as
                                // "8613800000000", while null numbers and other lengths are
                                // dropped.
                                lists.get(i).setTelPhone(lists.get(i).getTelPhone().replaceAll(" ", ""));
                                if (lists.get(i).getTelPhone().length() == 11) {
                                    String phone = lists.get(i).getTelPhone();
                                    listBos.add(new PhoneContactBo(lists.get(i).getName(), "86" + phone));//自带区号86
                                }
                            }
                        }
                    }
                    phoneAndNameListBo.setPhoneAndNameList(listBos);
                    // The card is marked granted and refreshed before the upload starts, so its
                    // state does not depend on the upload result.
                    bean.setContactPermissionState(1);
                    adapter.notifyDataSetChanged();
                    uploadPhoneContacts(phoneAndNameListBo);//上传通讯录
                } else {
                    bean.setContactPermissionState(0);
                    adapter.notifyDataSetChanged();
                }
            }
        }, null, mLists, PermissionUtil.PermissionGroups.CONTACTS);
    }

    /**
     * GPS权限
     */
    private void requestLocationPermission(RecommendExpertBo.RecommendedUserListBean bean) {
        List<PermiInfo> mLists = new ArrayList<>();
        mLists.add(new PermiInfo("地理位置", "方便为您推荐附近有趣的人\n和优质的内容", R.drawable.p_j_location));
        PermissionUtil.checkPermissionsInternal(context, null, "", new PermissionUtil.CheckPermListener() {
            @Override
            public void superPermission(boolean hasPermission) {
                // A grant starts a single location request and removes this card from beans; a
                // denial leaves the card unchanged.
                if (hasPermission) {
                    requestLocation(context);
                    beans.remove(bean);
                    adapter.notifyDataSetChanged();
                }
            }
        }, null, mLists, PermissionUtil.PermissionGroups.LOCATION);
    }




    /**
     * A null or empty list hides the whole view without touching the adapter, so earlier rows stay
     * in it; a non-empty list shows the view and replaces the rows.
     */
    public void showRecommendations(List<RecommendExpertBo.RecommendedUserListBean> lists) {
        if (!CollectionUtils.isEmpty(lists)) {
            UIUtil.setViewVisibility(binding.getRoot(), UIUtil.ViewState.VISIBLE);
            this.adapter.replaceData(lists);
        } else {
            UIUtil.setViewVisibility(binding.getRoot(), UIUtil.ViewState.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from beans by the clicked position; a null row or one with consumer id 0 opens no
        // page and logs nothing.
        RecommendExpertBo.RecommendedUserListBean bean = beans.get(position);
        if (bean == null || bean.getConsumerId() == 0) {
            return;
        }
        ACT_UserCenter.start(context, bean.getConsumerId());
        Map<String, String> map = new HashMap<>();
        map.put("source_content_id", (bean.getConsumerId()) + "");
        map.put("index",  position+ "");
        YJReportTrack.trackOthersMap("80240", "23018", "头像-感兴趣的人",map);
    }

    /**
     * Root of the bound layout, for the caller to add to its own view tree.
     */
    public View getRootView() {
        return binding.getRoot();
    }
    /**
     * 上传通讯录
     */
    private void uploadPhoneContacts(final PhoneAndNameListBo phoneAndNameListBo) {
        // On success a preference flag records that contacts were uploaded and the contact list
        // screen opens; on failure only the error code and message are logged, concatenated.
        new ShoppingAroundModel().uploadPhoneAndNames(phoneAndNameListBo, new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                YJPersonalizedPreference.getInstance().setFoundHasContactUpload();
                ACT_FoundContactList.start(context);
            }

            @Override
            public void doNextError(int code, String msg) {
                YjLog.appInfoLog("MainFoundFriendView", code+msg);
            }
        });
    }

    public interface OnClickListener {
        void onClose();
    }

    /**
     * Standalone click handler; consumerId and position are public fields the caller sets before a
     * click, since onClick reads whatever they hold then.
     */
    public static class ClickCardListener implements View.OnClickListener {
        public int consumerId;
        public int position;

        @Override
        public void onClick(View view) {
            ACT_UserCenter.start(view.getContext(), consumerId);

            // Logs an area record keyed by the user prefix plus consumer id and position, then a
            // button click carrying the current user's consumer id from BoHelp.
            YJReportTrack.trackAreaOperationRecord("", "", "", YJPID.PREFIX_USR.getKey() + consumerId, "可能感兴趣的用户", String.valueOf(position));
            YJReportTrack.trackButtonClick("btn_点击", "推荐关注栏点击", "", BoHelp.getInstance().getConsumerId() + "");
        }
    }


    /**
     * 上报GPS
     */
    private void requestLocation(Context context) {
        // Takes one location fix: the listener reports coordinates only when the error code is 0
        // and a location is present, and removes itself after the first callback either way.
        TencentLocationRequest request = TencentLocationRequest.create();
        TencentLocationManager mLocationManager = TencentLocationManager.getInstance(context);
        mLocationManager.requestLocationUpdates(request, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int i, String error) {
                if (i == 0 && tencentLocation != null) {
                    Map<String, String> map = new HashMap();
                    // Coordinates are sent as "longitude,latitude", in that order.
                    map.put("content_id", tencentLocation.getLongitude() + "," + tencentLocation.getLatitude());
                    YJReportTrack.trackExposureMap("80240", "23239", "GPS信息",map);
                }
                mLocationManager.removeUpdates(this);
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {
                YjLog.appInfoLog("MainFoundFriendView", "onStatusUpdate");
            }
        });
    }
}
