/*
 * Binds help-center categories into a plain RecyclerView list, one card per category with its
 * icon, its name and up to four question rows. A question row opens that question's details page,
 * found through the 1-based tag stored on the row. Tapping the card opens the help-center screen
 * with every category that has an id. Each bind reports an exposure event, and clicks report a
 * click event.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.analysis.CustomerServiceAnalysis;
import com.obleto.prirarix.order.activity.service.HelpCenterActivity;
import com.obleto.prirarix.order.activity.service.QuestionDetailsActivity;
import com.obleto.prirarix.order.entity.CustomerServiceResponse;
import com.obleto.xaop.util.MethodRunUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public final Context context;
    public final List<CustomerServiceResponse.HelpCenterBean> helpCenters;

    public HelpCenterAdapter(Context context, List<CustomerServiceResponse.HelpCenterBean> helpCenters) {
        this.context = context;
        this.helpCenters = helpCenters;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no cards, so onBindViewHolder never indexes into it.
        if(CollectionUtils.isEmpty(helpCenters)){
            return 0;
        }
        return helpCenters.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ItemType.TYPE_HELP_CENTER.value();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        CustomerServiceResponse.HelpCenterBean helpCenter = helpCenters.get(position);
        ImageView categoryImgView = holder.getView(R.id.question_category_iv);
        ImageLoaderUtils.loadImg(helpCenter.getHelpIcon(), categoryImgView);
        TextView categoryTv = holder.getView(R.id.question_category_tv);
        categoryTv.setText(helpCenter.getTypeName());
        int[] questionIds = {R.id.question1_tv, R.id.question2_tv, R.id.question3_tv, R.id.question4_tv};
        // Recycled holders may still hold titles, tags and listeners from a category with more
        // questions. All four rows are therefore cleared before the fall-through below refills
        // only the ones this category needs.
        for (int questionId : questionIds) {
            holder.setText(questionId, "");
            holder.setOnClickListener(questionId, (View.OnClickListener) null);
        }
        if (!CollectionUtils.isEmpty(helpCenter.getProblemList())) {
            // One listener serves every row of this card. It captures the card's helpCenter, so a
            // tag always indexes that card's own problem list.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported before the fast-click check, so a tap that isFastClick
                    // rejects is still reported but opens nothing.
                    CustomerServiceAnalysis.reportClick("24364");
                    if (MethodRunUtils.isFastClick(v, 2000)) {
                        return;
                    }
                    // tag 为问题序号，从 1 开始
                    int position = (int) v.getTag();
                    // For the third row, tag 3 gives index 2, the same element whose title the
                    // switch wrote into question3_tv.
                    CustomerServiceResponse.QuestionBean questionBean = helpCenter.getProblemList().get(position - 1);

                    // Nothing launches for a null question or an empty title.
                    if (questionBean != null && !StringUtils.isNullOrEmpty(questionBean.getTitle())) {
                        QuestionDetailsActivity.launch(context, questionBean.getTitle(), questionBean.getKnowledgeId());
                    }
                }
            };
            int problemCount = helpCenter.getProblemList().size();
            // Cases fall through on purpose, e.g. a count of 3 fills rows 3, 2 and 1. Counts above
            // 4 fill all four rows.
            switch (Math.min(problemCount, 4)) {
                case 4:
                    holder.setText(R.id.question4_tv, helpCenter.getProblemList().get(3).getTitle());
                    holder.setTag(R.id.question4_tv,4);
                    holder.setOnClickListener(R.id.question4_tv, listener);
                case 3:
                    holder.setText(R.id.question3_tv, helpCenter.getProblemList().get(2).getTitle());
                    holder.setTag(R.id.question3_tv,3);
                    holder.setOnClickListener(R.id.question3_tv, listener);
                case 2:
                    holder.setText(R.id.question2_tv, helpCenter.getProblemList().get(1).getTitle());
                    holder.setTag(R.id.question2_tv,2);
                    holder.setOnClickListener(R.id.question2_tv, listener);
                case 1:
                    holder.setText(R.id.question1_tv, helpCenter.getProblemList().get(0).getTitle());
                    holder.setTag(R.id.question1_tv,1);
                    holder.setOnClickListener(R.id.question1_tv, listener);
                default:
                    break;
            }
        }
        // Tapping the card passes this category's id to showHelpCenter as defaultFirstItem.
        ClicksUtils.setOnclickListener(holder.getView(R.id.category_layout), 2, new Consumer() {
            @Override
            public void accept(Object integer) throws Exception {
                showHelpCenter(helpCenter.getCenterHelpId());
                CustomerServiceAnalysis.reportClick("24364");
            }
        });
        // The exposure event fires on every bind, so a card scrolled back into view reports it
        // again.
        CustomerServiceAnalysis.reportCustomEvent("24363");
    }

    public final void showHelpCenter(String defaultFirstItem) {
        // Categories with a null or empty id are skipped. Each title is added together with its
        // id, so both lists stay aligned by index. For example, three categories whose middle id
        // is empty give two titles and two ids, for the first and third.
        ArrayList<String> secondTitleList = new ArrayList<>(helpCenters.size());
        ArrayList<String> secondIdList = new ArrayList<>(helpCenters.size());
        for (CustomerServiceResponse.HelpCenterBean helpCenter : helpCenters){
            if(StringUtils.isNullOrEmpty(helpCenter.getCenterHelpId())){
                continue;
            }
            secondTitleList.add(helpCenter.getTypeName());
            secondIdList.add(helpCenter.getCenterHelpId());
        }
        HelpCenterActivity.start(context, defaultFirstItem, secondTitleList, secondIdList);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.yj_order_item_help_center, parent, false);
        return new BaseViewHolder(view);
    }
}
