/*
 * Renders the rows of a horizontal ranking strip, each with an image, a name, a price line and,
 * for ranks 1 to 3, a badge. The adapter keeps the list it is given and one shared click listener.
 * onBindViewHolder looks up the row's views, sizes them, picks the badge from the item's rank and
 * builds the price text with SpanUtils. The price text shows a commission when the seller check
 * and ConfigUtil.enabled both pass, and a struck-through second price otherwise. The listener must
 * be set through setOnClickListener before rows bind, since binding reads the field at that
 * moment.
 */
package com.obleto.prirarix.item.widget.itemview.ranking;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.RankItemBo;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

import java.util.List;

/**
 * 文件描述：排行榜
 */

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held as given, not copied; a null list is tolerated by getItemCount, which then reports no
     * rows.
     */
    private List<RankItemBo> mDatalist;
    /**
     * Shared by every row and attached to the row root at bind time; until setOnClickListener is
     * called it is null and a click does nothing.
     */
    private View.OnClickListener mOnClickListener;

    public LeaderboardAdapter(Context context, List<RankItemBo> datalist) {
        this.mContext = context;
        this.mDatalist = datalist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.yj_item_leaderboard_item_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ConstraintLayout mRootView;
        ImageView mImageView;
        ImageView mIvSerialNumber;
        TextView mTvPlatForm;
        TextView mTvPrice;

        // Views are looked up on every bind because this holder keeps no references of its own.
        mRootView = viewHolder.itemView.findViewById(R.id.root_view);
        mImageView = viewHolder.itemView.findViewById(R.id.iv_item_image);
        mIvSerialNumber = viewHolder.itemView.findViewById(R.id.iv_serial_number);
        mTvPlatForm = viewHolder.itemView.findViewById(R.id.tv_item_name);
        mTvPrice = viewHolder.itemView.findViewById(R.id.tv_item_price);

        // Root and image are sized on every bind, so a recycled row always gets the same
        // dimensions.
        UIUtils.setSize(mRootView, 82,0);
        UIUtils.setSize(mImageView, 82,81);
        ViewModifyUtils.setMarginsWithFlags(mRootView, 0, 0, 0, 0);

        RankItemBo item = mDatalist.get(i);

        // Visibility is reset first because rows are recycled: a row hidden for rank 4 or higher
        // would otherwise keep its badge hidden when reused for rank 1, 2 or 3.
        mIvSerialNumber.setVisibility(View.VISIBLE);
        if (item.getTopNo() == 1) {
            mIvSerialNumber.setImageResource(R.drawable.ic_leader_board_one);
        } else if (item.getTopNo() == 2) {
            mIvSerialNumber.setImageResource(R.drawable.ic_leader_board_two);
        } else if (item.getTopNo() == 3) {
            mIvSerialNumber.setImageResource(R.drawable.ic_leader_board_three);
        } else {
            mIvSerialNumber.setVisibility(View.GONE);
        }

        ImageLoaderUtils.setImageRound(4, item.getItemImgSmall(), mImageView);
        mTvPlatForm.setText(item.getItemName());

        CharSequence price;
        // Both branches start with the same sign and bold price, then a grey slash. Sellers with
        // the config flag on then see the label 赚 and the minimum commission in red. Everyone else
        // sees the VIP price in grey with a strikethrough.
        if (Authentication.getInstance().isSeller() && ConfigUtil.enabled) {
            price = new SpanUtils()
                    .append("\uffe5").setFontSize(12, true).setForegroundColor(Color.parseColor("#333333")).setBold()
                    .append(CommonTools.formatDecimal(item.getItemPrice())).setFontSize(12, true).setForegroundColor(Color.parseColor("#333333")).setBold()
                    .appendSpace(DpUtil.dp2px(2)).append("/").setFontSize(12, true).setForegroundColor(Color.parseColor("#AAAAAA"))
                    .appendSpace(DpUtil.dp2px(2)).append("赚").setFontSize(12, true).setForegroundColor(Color.parseColor("#EE2532"))
                    .append(CommonTools.formatDecimal(item.getMinCommission())).setFontSize(12, true).setForegroundColor(Color.parseColor("#EE2532")).setBold()
                    .create();
        } else {
            price = new SpanUtils()
                    .append("\uffe5").setFontSize(12, true).setForegroundColor(Color.parseColor("#333333")).setBold()
                    .append(CommonTools.formatDecimal(item.getItemPrice())).setFontSize(12, true).setForegroundColor(Color.parseColor("#333333")).setBold()
                    .appendSpace(DpUtil.dp2px(2)).append("/").setFontSize(12, true).setForegroundColor(Color.parseColor("#AAAAAA"))
                    .appendSpace(DpUtil.dp2px(2)).append(CommonTools.formatDecimal(item.getItemVipPrice())).setFontSize(12, true).setForegroundColor(Color.parseColor("#999999"))
                    .setStrikethrough()
                    .create();
        }

        mTvPrice.setText(price);

        // Every row gets the same listener, so the listener cannot tell rows apart and the caller
        // decides what a click opens.
        mRootView.setOnClickListener(mOnClickListener);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        if (mDatalist != null) {
            return mDatalist.size();
        }

        return 0;
    }


    /**
     * Plain holder with no cached views; lookups happen in onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
