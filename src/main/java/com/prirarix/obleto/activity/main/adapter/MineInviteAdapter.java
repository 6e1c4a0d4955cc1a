/*
 * Renders the profile page's invite section as a single row holding a nested horizontal grid of
 * invite entries, plus a notice popup over the second entry. On each bind the outer adapter reads
 * the presenter's entrance list, sizes the grid to one column per entry, and creates or refreshes
 * the inner InviteAdapter. The inner adapter picks a layout style from its entry count and fills
 * icons and texts through bindEntranceData. A tap goes through handleJump, which opens a page and
 * then calls bindEntranceData again with no views, so that call navigates natively and reports
 * tracking. The two adapters share state through the outer fields singleItemStyle, vipId and
 * noticePopView.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.IMinePresenter;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.EntranceListBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MineInviteAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    /**
     * Describes the catch clause in onBindViewHolder; the static initializer builds it before any
     * instance exists, and the handler passes it to TryCatchAspect.
     */
    public static JoinPoint.StaticPart exceptionHandlerPoint;

    public IMinePresenter presenter;
    public Context context;

    /**
     * Written by InviteAdapter.convertItem and read later by bindEntranceData. When true, icon and
     * text binding is skipped because the banner image covers the entry.
     */
    public boolean singleItemStyle;
    /**
     * Zero means not set; bindEntranceData then takes the id from the presenter before opening the
     * VIP invite page.
     */
    public int vipId;
    /**
     * Reassigned on every bind and also used by the popup click listener and by the diamond branch
     * of bindEntranceData.
     */
    public ImageView noticePopView;

    public MineInviteAdapter(Context context, IMinePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("MineInviteAdapter.java", MineInviteAdapter.class);
        // Registers the catch clause in this class with parameter name "e" and the value 106,
        // producing the descriptor used at the handler.
        exceptionHandlerPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.adapter.MineInviteAdapter",
                        "java.lang.Exception", "e"), 106);
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    /**
     * Always exactly one row; the individual entries live in the nested RecyclerView inside it.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecyclerView recyclerView = holder.getView(R.id.invite_recyclerview);
        noticePopView = holder.getView(R.id.iv_invite_notice_pop);
        // Hidden at the start of every bind so visibility left over from an earlier bind never
        // persists; only the check further down can show it again.
        noticePopView.setVisibility(View.GONE);
        recyclerView.setNestedScrollingEnabled(false);
        // The initial span count of 2 is replaced by the entry count below; with an empty list no
        // layout manager is attached.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext()
                , 2);
        if (!CollectionUtils.isEmpty(presenter.getEntranceList())) {
            List<EntranceListBo> entranceList = presenter.getEntranceList();
            // One span per entry keeps every entry on a single row; for example, three entries
            // give three equal columns.
            gridLayoutManager.setSpanCount(entranceList.size());
            recyclerView.setLayoutManager(gridLayoutManager);
            // The inner adapter is created once and reused; later binds only ask it to rebind its
            // rows.
            if (recyclerView.getAdapter() == null) {
                InviteAdapter inviteAdapter = new InviteAdapter(entranceList);
                recyclerView.setAdapter(inviteAdapter);
            } else {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        // Needs a second entry, because the popup badge and its numbers are tied to index 1.
        if (!CollectionUtils.isEmpty(presenter.getEntranceList()) && presenter.getEntranceList().size() > 1) {
            int recommendUserNum = 0;
            try {
                // The count is used only when the second entry has business type 1 and a non-empty
                // invite count. For example, "5" with type 1 and jump type 0 gives 5.
                if (!StringUtils.isNullOrEmpty(presenter.getEntranceList().get(1).getInviteCount())
                        && presenter.getEntranceList().get(1).getBusinessType() == 1) {
                    recommendUserNum = Integer.parseInt(presenter.getEntranceList().get(1).getInviteCount());
                }
                // A non-zero jump type cancels the count, so the popup is never shown for entries
                // that leave for a web page.
                if (presenter.getEntranceList().get(1).getJumpType() != 0) {
                    recommendUserNum = 0;
                }
            } catch (Exception exception) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionHandlerPoint, this, null, exception));
                exception.printStackTrace();
                recommendUserNum = 0;
            }
            // Moves the popup over the second entry: bias 1 puts it at the right edge for two
            // columns, and 0.5 centers it for the middle of three columns.
            if (presenter.getEntranceList().size() == 2) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) noticePopView.getLayoutParams();
                layoutParams.horizontalBias = 1f;
                noticePopView.setLayoutParams(layoutParams);
            } else if (presenter.getEntranceList().size() == 3) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) noticePopView.getLayoutParams();
                layoutParams.horizontalBias = 0.5f;
                noticePopView.setLayoutParams(layoutParams);
            }
            // Shown only when there is a positive count and the per-shop preference flag is still
            // 0. Once the flag is saved as 1, the popup never comes back for that shop.
            if (0 < recommendUserNum && YJPersonalizedPreference.getInstance().getInt("INVITE_DIAMOND_MEMBER_KEY" + Authentication.getInstance().getShopId(), 0) == 0) {
                noticePopView.setVisibility(View.VISIBLE);
                CommonTools.setClickListener(noticePopView, new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Re-checks the list size at click time because the presenter's list may
                        // have changed since binding.
                        if (presenter.getEntranceList().size() > 1) {
                            // The flag is saved before navigating so the popup is permanently
                            // dismissed for this shop.
                            YJPersonalizedPreference.getInstance().saveInt("INVITE_DIAMOND_MEMBER_KEY" + Authentication.getInstance().getShopId(), 1);
                            noticePopView.setVisibility(View.GONE);
                            ACTLaunch.getInstance().openInviteDiamondMember(presenter.getEntranceList().get(1).getStoreId(), presenter.getEntranceList().get(1).getJumpValue());
                        }
                    }
                });
            }
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.item_mine_invite);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new CompatLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 10005;
    }


    /**
     * Binds each entrance entry into one of three layouts chosen by the item count and sends taps
     * on to handleJump.
     */
    public class InviteAdapter extends CommonBaseQuickAdapter<EntranceListBo, BaseViewHolder> {

        public InviteAdapter(@Nullable List<EntranceListBo> data) {
            super(R.layout.item_mine_invite_entry, data);
        }

        @Override
        public void convertItem(BaseViewHolder helper, EntranceListBo item) {
            ImageView imageView = null;
            TextView tvTitle = null;
            TextView tvContent = null;


            Group style_default = helper.getView(R.id.invite_item_style_default);
            Group style_three_icon = helper.getView(R.id.invite_item_style_three_icon);

            ImageView ivMask = helper.getView(R.id.iv_mask);
            // More than two entries use the compact three-icon style; exactly one uses a
            // full-width banner; any other count uses the default two-column style.
            if (getItemCount() > 2) {
                singleItemStyle = false;
                style_three_icon.setVisibility(View.VISIBLE);
                style_default.setVisibility(View.GONE);

                imageView = helper.getView(R.id.invite_vip_1_img);
                tvTitle = helper.getView(R.id.invite_vip_1_title);
                tvContent = helper.getView(R.id.invite_vip_1_desc);
                ivMask.setVisibility(View.GONE);
            } else if (1 == getItemCount()) {
                singleItemStyle = true;
                style_default.setVisibility(View.GONE);
                style_three_icon.setVisibility(View.GONE);
                imageView = helper.getView(R.id.invite_vip_1_img);
                tvTitle = helper.getView(R.id.invite_vip_1_title);
                tvContent = helper.getView(R.id.invite_vip_1_desc);
                ivMask.setVisibility(View.VISIBLE);
                ImageLoaderUtils.setImageRound(0,
                        item.getInvitePic(),
                        ivMask,
                        R.drawable.placeholde_square,
                        CommonTools.dpToPx(351),
                        CommonTools.dpToPx(100),
                        null
                );
            } else {
                singleItemStyle = false;
                style_three_icon.setVisibility(View.GONE);
                style_default.setVisibility(View.VISIBLE);
                imageView = helper.getView(R.id.invite_vip_2_img);
                tvTitle = helper.getView(R.id.invite_vip_2_title);
                tvContent = helper.getView(R.id.invite_vip_2_desc);
                ivMask.setVisibility(View.GONE);
            }
            // jumpFlag true here means only the views are filled; navigation happens only on the
            // later call from handleJump.
            bindEntranceData(item, true, imageView, tvTitle, tvContent);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleJump(item);
                }
            });
        }

        // jumpFlag false means the native invite page is opened here
        public final void bindEntranceData(EntranceListBo item, boolean jumpFlag, ImageView headImg, TextView tvTitle, TextView tvContent) {
            // Each business type fills its own icon, label, default texts and tracking name; a
            // type not listed leaves every value empty or 0.
            int resHeadImgId = 0;
            String headImgDesc = "";
            String title = "";
            String content = "";
            String trackName = "";
            switch (item.getBusinessType()) {
                case 0:
                    headImgDesc = "邀请VIP会员";
                    title = headImgDesc;
                    trackName = "btn_邀请vip";
                    content = "Ta购物 你得利润";
                    // The icon drawable depends on the layout: the style_1 variant matches the
                    // three-icon layout used for more than two entries.
                    if (getItemCount() > 2) {
                        resHeadImgId = R.drawable.yj_user_invite_vip_icon_style_1;
                    } else {
                        resHeadImgId = R.drawable.yj_user_invite_vip_icon;
                    }
                    if (!jumpFlag) {
                        // Falls back to the presenter's VIP id only while no id has been set
                        // through setVipId; the fetched value is then cached in the outer field.
                        if (vipId == 0) {
                            if (presenter != null) {
                                vipId = presenter.getVipId();
                            }
                        }
                        ACTLaunch.getInstance().openInviteVip(vipId);
                    }
                    break;
                case 1:
                    headImgDesc = "邀请钻石会员";
                    title = headImgDesc;
                    trackName = "btn_" + headImgDesc;
                    if (getItemCount() > 2) {
                        resHeadImgId = R.drawable.yj_user_invite_diamond_icon_style_1;
                    } else {
                        resHeadImgId = R.drawable.yj_user_invite_diamond_icon;
                    }
                    if (!jumpFlag) {
                        // Opening the diamond page by tapping the entry also dismisses the popup
                        // and saves the same per-shop flag as tapping the popup itself.
                        if (noticePopView != null && noticePopView.getVisibility() == View.VISIBLE) {
                            YJPersonalizedPreference.getInstance().saveInt("INVITE_DIAMOND_MEMBER_KEY" + Authentication.getInstance().getShopId(), 1);
                            noticePopView.setVisibility(View.GONE);
                        }
                        ACTLaunch.getInstance().openInviteDiamondMember(item.getStoreId(), item.getJumpValue());
                    }
                    break;
                case 3:
                    trackName = "btn_" + "邀请年卡会员";
                    headImgDesc = "邀请年卡会员";
                    break;
                case 2:
                    headImgDesc = "邀请商家";
                    title = headImgDesc;
                    content = "得30云币";
                    trackName = "btn_" + headImgDesc;
                    resHeadImgId = R.drawable.yj_user_invite_mecharts_icon;
                    break;
            }
            // Non-null views mean a binding call; null views mean a click call from handleJump,
            // which reports the tracking event instead. The second tracking value is one of two
            // flags depending on whether the item has an invite reward.
            if (headImg != null) {
                if (!singleItemStyle) {
                    // The server picture is loaded with the type's local drawable as the fallback,
                    // and the server reward texts override the local default texts only when they
                    // are non-empty.
                    ImageLoaderUtils.setImageDefault(item.getNewInvitePic(), headImg, resHeadImgId);
                    headImg.setContentDescription(headImgDesc);
                    setTextOrDefault(tvTitle, item.getInviteRewardUpper(), title);
                    setTextOrDefault(tvContent, item.getInviteRewardLower(), content);
                }
            } else {
                YJReportTrack.trackOperation(trackName, StringUtils.isNullOrEmpty(item.getInviteReward()) ? "否" : "是");
            }

        }

        /**
         * Uses the default for both null and empty values and does nothing when the view is
         * absent.
         */
        public final void setTextOrDefault(TextView text, String value, String defaultValue) {
            if (text != null) {
                if (StringUtils.isNullOrEmpty(value)) {
                    text.setText(defaultValue);
                } else {
                    text.setText(value);
                }
            }
        }

        /**
         * Chooses the destination from the jump type. Type 1 opens a subject web view for business
         * type 1 and a special topic for anything else. Type 2 opens the jump value as a web URL.
         * Type 0 leaves navigation to bindEntranceData. Any other type opens nothing.
         */
        public final void handleJump(EntranceListBo item) {
            boolean jumpFlag = false;
            switch (item.getJumpType()) {
                case 1:
                    if (item.getBusinessType() == 1) {
                        ACTLaunch.getInstance().openSubjectWebView(0, item.getJumpValue());
                    } else {
                        ACTLaunch.getInstance().openSpecialTopicById(item.getJumpValue());
                    }
                    jumpFlag = true;
                    break;
                case 2:
                    ACTLaunch.getInstance().openWebUrl(item.getJumpValue());
                    jumpFlag = true;
                    break;
                case 0:
                    jumpFlag = false;
                    break;
                default:
                    jumpFlag = true;
                    break;
            }
            // Always runs, so every tap reports tracking; with jumpFlag false it also opens the
            // native VIP or diamond invite page.
            bindEntranceData(item, jumpFlag, null, null, null);
        }
    }

}
