/*
 * Shows the award winners as a numbered list of avatar and nickname rows, with the row whose
 * audience id matches currentAudienceId drawn in highlight colours. onCreateViewHolder inflates a
 * row from context, and onBindViewHolder looks up the row's views by id on each bind and fills
 * them from awards. Two static helpers scan any winners list by consumer id: one returns that
 * winner's award id and the other reports whether the winner is present.
 */
package com.obleto.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.LiveAwardAudienceBo;

import java.util.List;

public class LiveWinnersListAdapter extends RecyclerView.Adapter<LiveWinnersListAdapter.ViewHolder>{
    public Context context;
    public List<LiveAwardAudienceBo> awards;
    /**
     * Starts at 0 until setCurrentAudienceId is called, so until then only a winner whose consumer
     * id is 0 is highlighted.
     */
    public int currentAudienceId;

    public LiveWinnersListAdapter(Context context,List<LiveAwardAudienceBo> awards){
        this.context=context;
        this.awards=awards;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        TextView mTvRank=holder.itemView.findViewById(R.id.mTvSerialNumber);
        ImageView mIvAvatar=holder.itemView.findViewById(R.id.mIvAvatar);
        TextView mTvName=holder.itemView.findViewById(R.id.mTvName);
        View mVDividingLine=holder.itemView.findViewById(R.id.mVDividingLine);

        LiveAwardAudienceBo bo=awards.get(i);
        // The last row hides its divider with INVISIBLE, which keeps the row height; every other
        // row shows it again, since recycled rows keep their earlier visibility.
        if (i==awards.size()-1){
            mVDividingLine.setVisibility(View.INVISIBLE);
        }else {
            mVDividingLine.setVisibility(View.VISIBLE);
        }
        // Ranks are 1-based: the row at index 0 shows 1 and index 4 shows 5.
        mTvRank.setText(new StringBuffer().append(i+1).toString());
        ImageLoaderUtils.setImageCircle(bo.getHeadImg(),mIvAvatar, R.drawable.ic_live_winners_default_avatar);
        mTvName.setText(bo.getNickName());
        // Both branches set both colours, so a recycled row never keeps the highlight from an
        // earlier bind.
        if (currentAudienceId == bo.getAudienceConsumerId()){
            mTvRank.setTextColor(Cxt.getColor(R.color.c_EE2532));
            mTvName.setTextColor(Cxt.getColor(R.color.c_EE2532));
        }else {
            mTvRank.setTextColor(Cxt.getColor(R.color.text_808080));
            mTvName.setTextColor(Cxt.getColor(R.color.c_262626));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of throwing.
        return awards == null ? 0 : awards.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder((LayoutInflater.from(context).inflate(R.layout.yj_found_live_winners_item,viewGroup,false)));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Does not notify the adapter, so rows that are already bound change colour only when they are
     * bound again.
     */
    public void setCurrentAudienceId(int currentAudienceId) {
        this.currentAudienceId = currentAudienceId;
    }

    /**
     *
     * @param audienceId 消费者Id
     * @param awards 中奖列表
     * @return 返回audienceId对应的中奖档位id，不存在返回-1
     */
    public static int getAwardIdByAudience(int audienceId, List<LiveAwardAudienceBo> awards){
        // Returns the award id of the first matching entry: with winners whose consumer ids are 3,
        // 7 and 7, asking for 7 gives the award id of the middle entry. Returns -1 for a null list
        // or when nothing matches.
        int awardId=-1;
        if (awards != null){
            for (LiveAwardAudienceBo element : awards) {
                if (element.getAudienceConsumerId() == audienceId){
                    awardId= element.getAwardId();
                    break;
                }
            }
        }
        return awardId;
    }

    /**
     * Uses the same consumer id scan as getAwardIdByAudience, but only reports whether a match
     * exists; a null list gives false.
     */
    public static boolean containsAudience(int audienceId, List<LiveAwardAudienceBo> awards){
        boolean contain=false;
        if (awards != null){
            for (LiveAwardAudienceBo element : awards) {
                if (element.getAudienceConsumerId() == audienceId){
                    contain= true;
                    break;
                }
            }
        }
        return contain;
    }

}
