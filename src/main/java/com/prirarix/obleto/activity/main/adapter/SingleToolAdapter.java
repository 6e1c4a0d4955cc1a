/*
 * Binds a list of MineServiceBo entries to single-row tool cells, each showing a title and an
 * icon, and in click mode 0 opens a destination chosen by the entry's jump type. createHolder maps
 * an entry's bizType to a default title, fallback icon, report code and optional click action.
 * convertItem uses that holder for display, and ItemClickListener builds it again on every tap to
 * send the click report and dispatch. getItemCount caps how many cells appear once setMaxItemCount
 * sets a non-zero limit. The headline entry shares state with the presenter: on tap it adds the
 * presenter's service status into a cached preference map.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.IServicePresenter;
import com.prirarix.obleto.bo.MineServiceBo;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.ui.materialcenter.MaterialCenterActivity;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.item.view.attention.ACT_PayAttentionGoods;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.activity.headline.ACT_HeadlineHome;
import com.obleto.prirarix.market.activity.web.ACT_WebView;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTItemLaunch;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.user.activity.setting.ACT_Setting;
import com.obleto.report.behavior.news.YjReportEvent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单行显示工具项
 */
public class SingleToolAdapter extends CommonBaseQuickAdapter<MineServiceBo, BaseViewHolder> {

    public IServicePresenter presenter;
    /**
     * Cell width in pixels; 0 keeps the width from the item layout, any other value overrides it
     * on every bind.
     */
    public final int itemWidth;
    /**
     * Only 0 attaches ItemClickListener in convertItem; any other value leaves the cells without a
     * listener set by this adapter.
     */
    public int clickMode;
    /**
     * Upper bound applied by getItemCount; 0 means no cap.
     */
    public int maxItemCount;
    /**
     * Kept for callers through setOnOperatorClickListener; the interface declares no methods.
     */
    public OnOperatorClickListener operatorClickListener;

    public SingleToolAdapter(IServicePresenter presenter, List<MineServiceBo> data, int clickMode) {
        // Passes itemWidth 0, so cells keep the layout's own width.
        this(presenter, data, clickMode, 0);
    }

    public SingleToolAdapter(IServicePresenter presenter, List<MineServiceBo> data, int clickMode, int itemWidth) {
        super(R.layout.item_mine_tools_single, data);
        this.presenter = presenter;
        this.clickMode = clickMode;
        this.itemWidth = itemWidth;
    }

    @Override
    public void convertItem(BaseViewHolder helper, MineServiceBo item) {
        // Applied before the null check so placeholder cells take the same width as real ones;
        // with itemWidth 200 a null entry still fills a 200-pixel slot, just invisibly.
        if (itemWidth != 0) {
            helper.getConvertView().getLayoutParams().width = itemWidth;
        }
        // A null entry becomes INVISIBLE rather than GONE, so it keeps its slot in the row, and
        // binding stops before createHolder, which needs a non-null item.
        if (item == null) {
            helper.getConvertView().setVisibility(View.INVISIBLE);
            return;
        }

        // Needed because cell views are recycled: one hidden earlier for a null entry would
        // otherwise stay invisible when it is bound to a real entry.
        helper.getConvertView().setVisibility(View.VISIBLE);
        ImageView ivToolIcon = helper.getView(R.id.ivToolIcon);
        TextView tvToolName = helper.getView(R.id.tvToolName);

        // The holder title is the server title when it is non-empty, else the built-in default for
        // this bizType.
        ItemHolder holder = createHolder(item);
        tvToolName.setText(ItemHolder.getTitle(holder));

        // fromType 1 uses a local resource id; other entries load the image URL with the holder's
        // icon as the default image, which is 0 for bizTypes that have no built-in icon.
        if (item.getFromType() == 1) {
            ivToolIcon.setImageResource(item.getResId());
        } else {
            ImageLoaderUtils.setImageDefault(item.getImg(), ivToolIcon, ItemHolder.getIconRes(holder));
        }

        // only mode 0 makes the items clickable
        if (clickMode == 0) {
            // The adapter position is captured at bind time and later sent, plus one, as the
            // report index.
            helper.itemView.setOnClickListener(new ItemClickListener(item, helper.getAdapterPosition()));
        }
    }

    /**
     * Every call builds a new holder and new listeners; the default case yields an empty title,
     * icon 0 and empty code, so unknown bizTypes show only the server title and send no click
     * report. Cases built without a listener do nothing when their jumpType is 0.
     */
    public final ItemHolder createHolder(final MineServiceBo item) {
        switch (item.getBizType()) {
            case 4:
                return new ItemHolder(item, "收货地址", R.drawable.my_service_address, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACTLaunch.getInstance().openObletoBuyDefault();
                    }
                });
            case 8:
                return new ItemHolder(item, "帮助与客服", R.drawable.my_service_help, "21735", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACTOrderLaunch.getInstance().openCustomerService();
                    }
                });
            case 2:
                return new ItemHolder(item, "设置", R.drawable.my_service_setting, "21737", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sellers open the settings screen with the presenter's shop switch value;
                        // other users go through openSetting with the VIP user info.
                        if (Authentication.getInstance().isSeller()) {
                            ACT_Setting.startForSwitch((Activity) mContext, presenter.getVip2ShopSwitch());
                        } else {
                            ACTLaunch.getInstance().openSetting(presenter.getVipUserInfo());
                        }
                    }
                });
            case 1:
                return new ItemHolder(item, "我的拼团", R.drawable.my_service_groupbuy, "21749");
            case 32:
                return new ItemHolder(item, "新手课堂", R.drawable.my_service_college, "21761", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only this entry guards against a fast double tap, so repeated taps here
                        // open the novice page once.
                        if (!PhoneUtils.isFastDoubleClick()) {
                            ACTLaunch.getInstance().openNoviceHomePage();
                        }
                    }
                });
            case 128:
                return new ItemHolder(item, "星河资讯", R.drawable.my_service_headline, "21751", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACT_HeadlineHome.launch(mContext);
                        // The cache update runs only for a positive presenter service status; with
                        // 0 the tap only opens the headline screen.
                        if (presenter.getServiceStatus() > 0) {
                            // move the unread count into the cached headline count
                            YJPersonalizedPreference preference = YJPersonalizedPreference.getInstance();
                            // The unread headline count is added to the cached value under key
                            // "0" (0 when absent), and the map is written back. The presenter
                            // count is then zeroed.
                            HashMap hashMapData = preference.getHashMapData("headline_cache", int.class);
                            // The key is absent on first use, so a null count is treated as 0;
                            // with a cached 3 and a status of 2, the map stores 5.
                            Integer count = (Integer) hashMapData.get("0");
                            hashMapData.put("0", (count != null ? count.intValue() : 0) + presenter.getServiceStatus());
                            preference.putHashMapData("headline_cache", hashMapData);
                            // selectService(0) is called after the map is written, so the status
                            // read on the line above is the one that was added.
                            presenter.selectService(0);
                            // Rebinds every cell so the row reflects the presenter's updated
                            // state.
                            notifyDataSetChanged();
                        }
                    }
                });
            case 3003:
                return new ItemHolder(item, "邀请VIP", R.drawable.my_service_invite_vip, "21756", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACTLaunch.getInstance().openInviteVip(presenter.getServiceCount());
                    }
                });
            case 3004:
                return new ItemHolder(item, "邀请钻石会员", R.drawable.my_service_invite_diamond, "21757", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the entry's extra and jump value straight through to the invite
                        // screen.
                        ACTLaunch.getInstance().openInviteDiamondMember(item.getExtra(),item.getJumpValue());
                    }
                });
            case 3005:
                return new ItemHolder(item, "邀请商家", R.drawable.my_service_invite_seller, "21767");
            case 3009:
                return new ItemHolder(item, "收益管理", R.drawable.my_service_income, "21759", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACTOrderLaunch.getInstance().openSalesIncome(0);
                    }
                });
            case 3007:
                return new ItemHolder(item, "收藏", R.drawable.my_service_collection, "21752", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACT_PayAttentionGoods.launch(mContext, 0);
                    }
                });
            case 3006:
                return new ItemHolder(item, "足迹", R.drawable.my_service_footprint, "21753", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACTLaunch.getInstance().openItemTrack();
                    }
                });
            case 3008:
                return new ItemHolder(item, "会员奖励", R.drawable.my_service_task_center, "21754", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACTLaunch.getInstance().openTaskCenter(0);
                    }
                });
            case 3010:
                return new ItemHolder(item, "推荐", R.drawable.my_service_recommend, "21760", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACTItemLaunch.getInstance().openMyRecommend();
                    }
                });
            case 3011:
                return new ItemHolder(item, "星河订阅", R.drawable.my_service_subscribe, "21762", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MaterialCenterActivity.start(mContext);
                    }
                });
            case 4001:
                // The report code depends on the presenter's index page type: 0 gives 21926, 1
                // gives 21927, any other type 21928; with no page info the code stays empty and
                // the tap sends no click report.
                String code = "";
                if (null != presenter.getIndexPageInfo()) {
                    if (presenter.getIndexPageInfo().type == 0) {
                        code = "21926";
                    } else if (presenter.getIndexPageInfo().type == 1) {
                        code = "21927";
                    } else {
                        code = "21928";
                    }
                }
                // Empty default title and icon 0, so the cell shows the server title and the
                // loaded image, with no built-in fallback.
                return new ItemHolder(item, "", 0, code, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The jump value is turned into a string by concatenation before it is
                        // passed as the URL.
                        ACT_WebView.startWebViewWithTitle(mContext, "", "" + item.getJumpValue(), 5);
                    }
                });
            case 4004:
                return new ItemHolder(item, "", 0, "23534");
            case 4002:
                return new ItemHolder(item, "零花钱", 0, "22353");
            case 256:
                return new ItemHolder(item, "业绩管理", R.drawable.my_service_performance, "21758", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACTLaunch.getInstance().openAchievementManager();
                    }
                });
            case 1024:
                return new ItemHolder(item, "新人专区", 0, "21748");
            case 3013:
                return new ItemHolder(item, "新品试用", 0, "21755");

            case 2042:
                return new ItemHolder(item, "集享生活", 0, "21763");
            case 2043:
                return new ItemHolder(item, "云享花", R.drawable.my_service_yun_xiang_hua, "21766");

            case 2048:
                return new ItemHolder(item, "集享商家", R.drawable.yj_user_mine_share_holder_icon, "21770");

            case 64:
                return new ItemHolder(item, "金融服务", R.drawable.my_service_finance, "21765");

            case 16:
                return new ItemHolder(item, "云鸡农场", R.drawable.my_service_chicken, "21750");
            case 2045:
                return new ItemHolder(item, "我要捐书", 0, "21768");

            case 512:
                return new ItemHolder(item, "保险服务", 0, "21764");

            case 6113:
                return new ItemHolder(item, "我的素材圈", 0, "",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ACT_UserCenter.start(mContext, BoHelp.getInstance().getConsumerId());
                            }
                        });

            case 4005:
                return new ItemHolder(item, "", 0, "24389", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The jump value is concatenated into a string before it is handed to the
                        // officer page.
                        ACTLaunch.getInstance().openOfficerMainPage(""+item.getJumpValue());
                    }
                });

            case 4007:
                return new ItemHolder(item, "", 0, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACTLaunch.getInstance().openHeadlineHome(-1);
                    }
                });
            // Built with an explicit null listener, so a jumpType 0 tap on this entry sends its
            // report and then does nothing.
            case 0:

                return new ItemHolder(item, "问卷调查", R.drawable.my_service_survey, "21769", null);


            // Empty code here means unknown bizTypes are never reported on click.
            default:
                return new ItemHolder(item, "", 0, "");
        }
    }

    @Override
    public int getItemCount() {
        // With 10 entries and a cap of 4 this returns 4; with the cap at 0 it returns all 10.
        int size = super.getItemCount();
        if (maxItemCount != 0 && size > maxItemCount) return maxItemCount;
        return size;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }

    /**
     * Holds the per-entry display and action data that createHolder derives from the bizType, so
     * binding and click handling read the same values.
     */
    public static class ItemHolder {
        public String title;
        public int iconRes;
        public String code;
        public View.OnClickListener clickListener;

        public ItemHolder(MineServiceBo item, String title, int iconRes, String code) {
            this(item, title, iconRes, code, (View.OnClickListener) null);
        }

        /**
         * item must be non-null because its title is read first; a non-empty server title replaces
         * the default title, while the icon, code and listener always come from the arguments.
         */
        public ItemHolder(MineServiceBo item, String title, int iconRes, String code, View.OnClickListener clickListener) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                this.title = item.getTitle();
            } else {
                this.title = title;
            }
            this.iconRes = iconRes;
            this.code = code;
            this.clickListener = clickListener;
        }

        /**
         * These static accessors only read the fields; a null holder is not handled.
         */
        public static String getTitle(ItemHolder holder) {
            return holder.title;
        }

        public static int getIconRes(ItemHolder holder) {
            return holder.iconRes;
        }

        public static String getCode(ItemHolder holder) {
            return holder.code;
        }

        public static View.OnClickListener getClickListener(ItemHolder holder) {
            return holder.clickListener;
        }
    }

    public interface OnOperatorClickListener {

    }

    public void setOnOperatorClickListener(OnOperatorClickListener operatorClickListener) {
        this.operatorClickListener = operatorClickListener;
    }

    /**
     * Built per bind in convertItem, so each cell's listener keeps the entry and position it was
     * bound with.
     */
    public class ItemClickListener implements View.OnClickListener {
        /**
         * Created on the first jumpType 5 tap and reused afterwards, so it stays bound to
         * whichever activity was on top at that first tap.
         */
        public WebUrlImpl webUrl;
        public final MineServiceBo serviceBo;
        public final int position;

        public ItemClickListener(MineServiceBo serviceBo, int position) {
            this.serviceBo = serviceBo;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // A VIP user with an empty did is sent to login with a pending-login flag, and the
            // method returns before any report or navigation.
            if (Authentication.getInstance().isVip() && StringUtils.isNullOrEmpty(Authentication.getInstance().getDid())) {
                ACTLaunch.getInstance().openLoginWithType(1);
                AppPreference.getInstance().setPendingLoginFlag(true);
                return;
            }
            // Rebuilt on each tap rather than reused from binding, so values that depend on the
            // presenter, such as the index page code, are current.
            ItemHolder holder = createHolder(serviceBo);

            // Clicks are reported only for holders with a code; the index is one-based, so
            // position 0 reports as 1.
            if (!TextUtils.isEmpty(ItemHolder.getCode(holder))) {
                YjReportEvent.clickList()
                        .withPageId("10101")
                        .withPointId("28366")
                        .withIndex(position + 1)
                        .withModuleName(ItemHolder.getTitle(holder))
                        .send();
            }

            // The jump type chooses the navigation; only type 0 uses the holder's listener, and
            // the others read the entry's jump value directly.
            switch (serviceBo.getJumpType()) {
                case 0: //点击事件
                    if (ItemHolder.getClickListener(holder) != null) {
                        ItemHolder.getClickListener(holder).onClick(view);
                    }
                    break;
                case 1://h5
                    // bizType 4004 opens its H5 page through the command-play web view instead of
                    // the generic web URL opener.
                    if(serviceBo.getBizType() == 4004){
                        ACTLaunch.getInstance().openCommandPlayWebView(serviceBo.getJumpValue());
                    }else {
                        ACTLaunch.getInstance().openWebUrl(serviceBo.getJumpValue());
                    }
                    break;
                case 2: //专题
                    // bizType 3004 opens its topic through the subject web view with a first
                    // argument of 0; other entries open the topic by id.
                    if(serviceBo.getBizType() == 3004){
                        ACTLaunch.getInstance().openSubjectWebView(0,serviceBo.getJumpValue());
                    }else {
                        ACTLaunch.getInstance().openSpecialTopicById(serviceBo.getJumpValue());
                    }
                    break;
                case 3: //商品详情
                    try {
                        // A jump value that is not an integer, such as "abc", throws from
                        // parseInt, is printed and caught, and nothing opens.
                        ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(serviceBo.getJumpValue()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4: //小程序
                    try {
                        // The extra field is read as a JSON object of strings; applicationAppId
                        // gives the app id and sourceId the id, while the jump value becomes the
                        // mini-program path.
                        Type type = com.google.gson.reflect.TypeToken.getParameterized(HashMap.class, String.class, String.class).getType();
                        Map<String, String> mapParams = (Map<String, String>) GsonUtils.fromJson(serviceBo.getExtra(), type);
                        WxMiniProgramBo miniProgramBo = new WxMiniProgramBo();
                        miniProgramBo.setAppId(mapParams.get("applicationAppId"));
                        miniProgramBo.setId(mapParams.get("sourceId"));
                        miniProgramBo.setPath(serviceBo.getJumpValue());

                        ShareOtherUtils.launchMiniProgram(miniProgramBo);
                    }catch (Exception e){
                        // Any failure in parsing or launching is logged with the raw extra and
                        // shows a toast instead of propagating.
                        YjLog.appErrTry("SingleToolAdapter", "extra解析异常：" + serviceBo.getExtra());
                        YjLog.appErrTry("SingleToolAdapter", e);
                        CommonTools.showGlobalToastMessage("小程序跳转异常");
                    }
                    break;
                case 5:
                    try {
                        // The top activity is looked up only when the helper is first created, not
                        // on later taps.
                        if (webUrl == null) {
                            webUrl = new WebUrlImpl(ActivityManagers.getInstance().getTopActivity());
                        }
                        // The jump value is passed as the URL, with null as the first argument;
                        // any exception is printed and swallowed.
                        webUrl.handleUrl(null, serviceBo.getJumpValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Unknown jump types do nothing after the click report.
                default:
                    break;
            }
        }
    }

}
