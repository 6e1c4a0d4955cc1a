/*
 * Binds service-entry rows of a list (an icon, a title and an optional bubble image) from
 * MineServiceBo items, and turns a tap on a row into navigation. convertItem and ItemClickListener
 * both call buildItemHolder, which maps an item's bizType to a fallback title, a fallback icon, a
 * track code and an optional click action. On a tap, the item's jumpType picks the target: a
 * topic, a web page, a URL handler, an item detail page, a mini program, or, for jumpType 0, the
 * bizType-specific action. The presenter supplies account and page state that several actions read
 * when they are built or run. getItemCount can cap how many rows show through maxItemCount.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.IServicePresenter;
import com.prirarix.obleto.bo.MineServiceBo;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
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
 * 
 * @description 综合通用的工具类
 *
 */
public class CommonToolAdapter extends CommonBaseQuickAdapter<MineServiceBo, BaseViewHolder> {

    /**
     * Only written by setOnOperatorClickListener.
     */
    public OnOperatorClickListener operatorClickListener;

    /**
     * Read when item holders are built and when their click actions run, so its values are the
     * ones current at that moment, not at construction.
     */
    public IServicePresenter presenter;
    /**
     * Width in pixels forced onto every row; 0 keeps the width from the layout.
     */
    public final int itemWidth;
    public int displayMode; //为0时条目可点击
    /**
     * Upper bound on visible rows, set directly by callers; 0 means no cap, as getItemCount shows.
     */
    public int maxItemCount;

    public CommonToolAdapter(IServicePresenter presenter, List<MineServiceBo> data, int displayMode, int itemWidth) {
        super(R.layout.item_mine_common_tool, data);
        this.presenter = presenter;
        this.displayMode = displayMode;
        this.itemWidth = itemWidth;
    }

    @Override
    public void convertItem(final BaseViewHolder holder, MineServiceBo item) {
        // Rows are recycled, so the width is set on each bind rather than once when the row is
        // created.
        if (itemWidth != 0) {
            holder.getConvertView().getLayoutParams().width = itemWidth;
        }
        // A null item keeps its slot but becomes INVISIBLE rather than GONE, so the rows around it
        // keep their places. Non-null items set VISIBLE again, because a recycled view may have
        // been hidden by an earlier null bind.
        if (item != null) {
            holder.getConvertView().setVisibility(View.VISIBLE);

            //配置上下间距
            if (item.isNeedMargin()) {
                // Both branches cast the row's layout params to MarginLayoutParams, so the row's
                // parent must produce that type or the bind throws ClassCastException. Both
                // branches also set all four margins, so a recycled row never keeps the top margin
                // from its previous item.
                ViewGroup.MarginLayoutParams itemViewLp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                itemViewLp.setMargins(0, ViewModifyUtils.scaleValueWithDesign(2), 0, 0);
            } else {
                ViewGroup.MarginLayoutParams itemViewLp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                itemViewLp.setMargins(0, 0, 0, 0);
            }

            //图标
            final ImageView ivToolIcon = holder.getView(R.id.ivToolIcon);
            //名称
            final TextView tvToolName = holder.getView(R.id.tvToolName);
            final ImageView bubbleImg = holder.getView(R.id.ivBubbleImg);

            // The holder is rebuilt on every bind, and the click listener builds its own again.
            // Nothing is cached, so a change in presenter state shows up on the next bind or tap.
            ItemHolder itemHolder = buildItemHolder(item);
            tvToolName.setText(ItemHolder.getTitle(itemHolder));
            // The bubble image goes back to GONE when the URL is empty, so a recycled row does not
            // keep a bubble from an earlier item.
            if (EmptyUtils.isNotEmpty(ItemHolder.getBubbleImg(itemHolder))) {
                bubbleImg.setVisibility(View.VISIBLE);
                ImageLoaderUtils.setImage(ItemHolder.getBubbleImg(itemHolder), bubbleImg);
            } else {
                bubbleImg.setVisibility(View.GONE);
            }

            // fromType 1 means the icon is a local drawable id held in the item. Any other value
            // loads item.getImg(), with the holder's fallback icon as the default; for bizTypes
            // that map to icon 0, that default is 0.
            if (item.getFromType() == 1) {
                ivToolIcon.setImageResource(item.getResId());
            } else {
                ImageLoaderUtils.setImageDefault(item.getImg(), ivToolIcon, ItemHolder.getIconRes(itemHolder));
            }

            // The position is captured at bind time, so the index sent on a click is the row's
            // position when it was last bound.
            if (displayMode == 0) {
                holder.itemView.setOnClickListener(new ItemClickListener(item, holder.getAdapterPosition()));
            }
        } else {
            holder.getConvertView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // With 10 items and maxItemCount 8 this returns 8; with 5 items it returns 5; with
        // maxItemCount 0 it returns all 10.
        int orginCount = super.getItemCount();
        if (maxItemCount == 0) {
            return orginCount;
        } else {
            return orginCount > maxItemCount ? maxItemCount : orginCount;
        }
    }

    /**
     * Per-bizType presentation and behaviour for one row. The static getters read fields from the
     * holder passed in, and buildItemHolder assigns a holder on every branch, so they are never
     * called with null from this adapter.
     */
    public static class ItemHolder {
        public String title;
        public int iconRes;
        public String trackCode;
        public View.OnClickListener clickListener;
        public String bubbleImg;

        public static int getIconRes(ItemHolder holder) {
            return holder.iconRes;
        }

        public static String getTrackCode(ItemHolder holder) {
            return holder.trackCode;
        }

        public static View.OnClickListener getClickListener(ItemHolder holder) {
            return holder.clickListener;
        }

        public static String getTitle(ItemHolder holder) {
            return holder.title;
        }

        public static String getBubbleImg(ItemHolder holder) {
            return holder.bubbleImg;
        }

        /**
         * Builds a holder with no click action. For such bizTypes, a tap with jumpType 0 does
         * nothing.
         */
        public ItemHolder(MineServiceBo item, String title, int iconRes, String trackCode) {
            this(item, title, iconRes, trackCode, null);
        }

        /**
         * item must be non-null because its title and bubble image are read here. A non-empty
         * title from the item wins over the fallback: an empty item title with fallback "设置" gives
         * "设置". The bubble image always comes from the item.
         */
        public ItemHolder(MineServiceBo item, String title, int iconRes, String trackCode, View.OnClickListener clickListener) {
            this.title = !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : title;
            this.iconRes = iconRes;
            this.trackCode = trackCode;
            this.clickListener = clickListener;
            this.bubbleImg = item.getBubbleImg();
        }

    }

    /**
     * Maps item.getBizType() to a holder. Unknown values fall to the default branch with an empty
     * title, icon 0, an empty track code and no action. The click actions here run only when
     * ItemClickListener sees jumpType 0.
     */
    public final ItemHolder buildItemHolder(MineServiceBo item) {
        ItemHolder itemHolder = null;
        switch(item.getBizType()){
            case 0:
                itemHolder = new ItemHolder(item, "问卷调查", R.drawable.my_service_survey, "21769");
                break;
            case 1:
                itemHolder = new ItemHolder(item, "我的拼团", R.drawable.my_service_groupbuy, "21749");
                break;
            case 2:
                itemHolder = new ItemHolder(item, "设置", R.drawable.my_service_setting, "21737", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mContext is cast to Activity for non-guests, so this action needs the
                        // adapter to be built with an Activity context.
                        if (!Authentication.getInstance().isGuest()) {
                            ACT_Setting.startForSwitch((Activity) mContext, presenter.getVip2ShopSwitch());
                        } else {
                            ACTLaunch.getInstance().openSetting(presenter.getVipUserInfo());
                        }
                    }
                });
                break;
            case 32:
                itemHolder = new ItemHolder(item, "新手课堂", R.drawable.my_service_college, "21761", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps inside the double-click window are dropped, so the page
                        // opens once.
                        if (!PhoneUtils.isFastDoubleClick()) {
                            ACTLaunch.getInstance().openNoviceHomePage();
                        }
                    }
                });
                break;
            case 64:
                itemHolder = new ItemHolder(item, "金融服务", R.drawable.my_service_finance, "21765");
                break;
            case 128:
                itemHolder = new ItemHolder(item, "星河资讯", R.drawable.my_service_headline, "21751", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACT_HeadlineHome.launch(mContext);
                        // 将计数累加进缓存后清零
                        if (presenter.getServiceStatus() > 0) {
                            YJPersonalizedPreference preference = YJPersonalizedPreference.getInstance();
                            HashMap<String,Integer> datas = preference.getHashMapData("headline_cache", int.class);
                            Integer b = datas.get("0");
                            datas.put("0", (b != null ? b : 0) + presenter.getServiceStatus());
                            preference.putHashMapData("headline_cache", datas);
                            // notifyDataSetChanged rebinds every row, so the presenter state read
                            // during binding is taken again after selectService(0).
                            presenter.selectService(0);
                            CommonToolAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case 3006:
                itemHolder = new ItemHolder(item, "足迹", R.drawable.my_service_footprint, "21753", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACTLaunch.getInstance().openItemTrack();
                    }
                });
                break;
            case 4:
                // An empty track code means a tap on this row sends no click report.
                itemHolder = new ItemHolder(item, "收货地址", R.drawable.my_service_address, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACTLaunch.getInstance().openObletoBuyDefault();
                    }
                });
                break;
            case 3008:
                itemHolder = new ItemHolder(item, "会员奖励", R.drawable.my_service_task_center, "21754", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACTLaunch.getInstance().openTaskCenter(0);
                    }
                });
                break;
            case 3010:
                itemHolder = new ItemHolder(item, "推荐", R.drawable.my_service_recommend, "21760", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACTItemLaunch.getInstance().openMyRecommend();
                    }
                });
                break;
            case 3009:
                itemHolder = new ItemHolder(item, "收益管理", R.drawable.my_service_income, "21759", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACTOrderLaunch.getInstance().openSalesIncome(0);
                    }
                });
                break;

            case 8:
                itemHolder = new ItemHolder(item, "帮助与客服", R.drawable.my_service_help, "21735", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACTOrderLaunch.getInstance().openCustomerService();
                    }
                });
            	break;

            case 4002:
                itemHolder = new ItemHolder(item, "零花钱", 0, "22353");
                break;
            case 16:
            	itemHolder = new ItemHolder(item, "云鸡农场", R.drawable.my_service_chicken, "21750");
            	break;

            case 3005:
            	itemHolder = new ItemHolder(item, "邀请商家", R.drawable.my_service_invite_seller, "21767");
            	break;

            case 2043:
            	itemHolder = new ItemHolder(item, "云享花", R.drawable.my_service_yun_xiang_hua, "21766");
            	break;
            case 2042:
            	itemHolder = new ItemHolder(item, "集享生活", 0, "21763");
            	break;
            case 2045:
            	itemHolder = new ItemHolder(item, "我要捐书", 0, "21768");
            	break;
            case 2048:
            	itemHolder = new ItemHolder(item, "集享商家", R.drawable.yj_user_mine_share_holder_icon, "21770");
            	break;
            case 3013:
            	itemHolder = new ItemHolder(item, "新品试用", 0, "21755");
            	break;
            case 4007:
                // The empty fallback title leaves the row blank unless the item carries its own
                // title.
                itemHolder = new ItemHolder(item, "", 0, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACTLaunch.getInstance().openHeadlineHome(-1);
                    }
                });
                break;
            case 3011:
                itemHolder = new ItemHolder(item, "星河订阅", R.drawable.my_service_subscribe, "21762", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MaterialCenterActivity.start(mContext);
                    }
                });

                break;
            case 6113:
                itemHolder = new ItemHolder(item, "我的素材圈", 0, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACT_UserCenter.start(mContext, BoHelp.getInstance().getConsumerId());
                    }
                });
                break;

            case 3003:
                itemHolder = new ItemHolder(item, "邀请VIP", R.drawable.my_service_invite_vip, "21756", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACTLaunch.getInstance().openInviteVip(presenter.getServiceCount());
                    }
                });
                break;
            case 3004:
                itemHolder = new ItemHolder(item, "邀请钻石会员", R.drawable.my_service_invite_diamond, "21757", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // item is captured by the anonymous listener, so the extra and jump value
                        // come from the item this holder was built for.
                        ACTLaunch.getInstance().openInviteDiamondMember(item.getExtra(), item.getJumpValue());
                    }
                });
                break;
            case 4004:
                itemHolder = new ItemHolder(item, "", 0, "23534");
                break;
            case 4005:
                itemHolder = new ItemHolder(item, "", 0, "24389", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Appending "" turns the jump value into a String; a null value becomes
                        // the text "null".
                        ACTLaunch.getInstance().openOfficerMainPage(item.getJumpValue() + "");
                    }
                });
                break;
            case 4001:
                // Chosen from the presenter's index page type: 0 gives "21926", 1 gives "21927",
                // any other value gives "21928". When the presenter has no index page info, the
                // code stays empty and no click report is sent.
                String shopTrackCode = "";
                if (presenter.getIndexPageInfo() != null) {
                    if (presenter.getIndexPageInfo().type == 0) {
                        shopTrackCode = "21926";
                    } else if(presenter.getIndexPageInfo().type == 1) {
                        shopTrackCode = "21927";
                    } else {
                        shopTrackCode = "21928";
                    }
                }
                itemHolder = new ItemHolder(item, "", 0, shopTrackCode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The jump value is opened as a URL with an empty title and mode 5.
                        ACT_WebView.startWebViewWithTitle(mContext, "", item.getJumpValue() + "", 5);
                    }
                });
                break;
            case 3007:
                itemHolder = new ItemHolder(item, "收藏", R.drawable.my_service_collection, "21752", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACT_PayAttentionGoods.launch(mContext, 0);
                    }
                });
                break;

            case 256:
                itemHolder = new ItemHolder(item, "业绩管理", R.drawable.my_service_performance, "21758", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ACTLaunch.getInstance().openAchievementManager();
					}
				});
                break;
            case 512:
                itemHolder = new ItemHolder(item, "保险服务", 0, "21764");
            	break;
            case 1024:
            	itemHolder = new ItemHolder(item, "新人专区", 0, "21748");
            	break;
            default:
                itemHolder = new ItemHolder(item, "", 0, "");
                break;
        }

        return itemHolder;
    }


    /**
     * Attached to a row only when displayMode is 0. It checks the account first, then sends the
     * click report, then dispatches on jumpType.
     */
    public class ItemClickListener implements View.OnClickListener {

        public final MineServiceBo serviceBo;
        public final int position;
        /**
         * Created on the first jumpType 5 tap from the activity on top at that moment, then reused
         * for later taps on this listener.
         */
        public WebUrlImpl webUrl;

        public ItemClickListener(MineServiceBo serviceBo, int position) {
            this.serviceBo = serviceBo;
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            // A VIP account with an empty did is sent to the inviter-binding screen instead, with
            // the launch flag set. The early return skips both the click report and the
            // navigation.
            if (Authentication.getInstance().isVip() && StringUtils.isNullOrEmpty(Authentication.getInstance().getDid())) {
                ACTUserLaunch.getInstance().openBindingInviter(1, "");
                AppPreference.getInstance().setBindInviterLaunched(true);
                return;
            }

            // Rebuilt here so the track code and the jumpType 0 action reflect presenter state at
            // tap time.
            ItemHolder itemHolder = buildItemHolder(serviceBo);
            if (!TextUtils.isEmpty(ItemHolder.getTrackCode(itemHolder))) {
                // The track code only decides whether a report is sent; the report itself uses
                // fixed page and point ids. The index is 1-based: a row at position 0 reports 1.
                YjReportEvent.clickList().withPageId("10101").withPointId("28366")
                        .withIndex(position + 1).withModuleName(ItemHolder.getTitle(itemHolder)).send();
            }

            int type = serviceBo.getJumpType();
            switch (type) {
                // Opens a topic by jump value; bizType 3004 uses the subject web view instead.
                case 2:
                    if (serviceBo.getBizType() == 3004) {
                        ACTLaunch.getInstance().openSubjectWebView(0, serviceBo.getJumpValue());
                    } else {
                        ACTLaunch.getInstance().openSpecialTopicById(serviceBo.getJumpValue());
                    }
                    break;

                case 1:
                    // bizType 4004 opens its jump value in the command-play web view; every other
                    // bizType opens it as a plain web URL.
                    if (serviceBo.getBizType() == 4004) {
                        ACTLaunch.getInstance().openCommandPlayWebView(serviceBo.getJumpValue());
                    } else {
                        ACTLaunch.getInstance().openWebUrl(serviceBo.getJumpValue());
                    }
                    break;

                case 5:
                    try {
                        if (webUrl == null) {
                            webUrl = new WebUrlImpl(ActivityManagers.getInstance().getTopActivity());
                        }
                        // Any exception from building the handler or handling the URL is printed
                        // and swallowed, so the tap then does nothing visible.
                        webUrl.handleUrl(null, serviceBo.getJumpValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // The jump value must be a decimal integer item id. Anything else, such as
                        // "abc" or null, throws NumberFormatException, which is caught and
                        // printed, and nothing opens.
                        ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(serviceBo.getJumpValue()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        Type type1 = new TypeToken<HashMap<String, String>>() {
                        }.getType();
                        // extra must be a JSON object whose string fields include applicationAppId
                        // and sourceId; the jump value becomes the mini program path. A null or
                        // malformed extra throws inside the try, which logs the raw extra and the
                        // exception and shows a toast.
                        Map<String, String> extMap = GsonUtils.fromJson(serviceBo.getExtra(), type1);
                        WxMiniProgramBo miniProgramBo = new WxMiniProgramBo();
                        miniProgramBo.setAppId(extMap.get("applicationAppId"));
                        miniProgramBo.setId(extMap.get("sourceId"));
                        miniProgramBo.setPath(serviceBo.getJumpValue());

                        ShareOtherUtils.launchMiniProgram(miniProgramBo);
                    } catch (Exception e) {
                        YjLog.appErrTry("SingleToolAdapter", "extra解析异常：" + serviceBo.getExtra());
                        YjLog.appErrTry("SingleToolAdapter", e);
                        CommonTools.showGlobalToastMessage("小程序跳转异常");
                    }
                    break;

                case 0:
                    // Only jumpType 0 uses the bizType action from buildItemHolder. BizTypes built
                    // without a listener, and any jumpType not listed here, make a tap do nothing
                    // after the report.
                    if (ItemHolder.getClickListener(itemHolder) != null) {
                        ItemHolder.getClickListener(itemHolder).onClick(view);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces any listener stored earlier; passing null clears it.
     */
    public void setOnOperatorClickListener(OnOperatorClickListener listener) {
        this.operatorClickListener = listener;
    }


    public interface OnOperatorClickListener {

    }
}
