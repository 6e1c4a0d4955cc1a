/*
 * Lists recommended questions in a plain RecyclerView, one row per question with its title and an
 * arrow icon. Tapping a row opens the question's details page by title and knowledge id and
 * reports a click. Each bind reports an exposure event.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.analysis.CustomerServiceAnalysis;
import com.obleto.prirarix.order.activity.service.QuestionDetailsActivity;
import com.obleto.prirarix.order.entity.CustomerServiceResponse;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class RecommendQuestionAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public final Context context;
    public final List<CustomerServiceResponse.QuestionBean> questions;

    public RecommendQuestionAdapter(Context context, List<CustomerServiceResponse.QuestionBean> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (CollectionUtils.isEmpty(questions)) {
            return 0;
        }
        return questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ItemType.TYPE_RECOMMEND.value();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        CustomerServiceResponse.QuestionBean question = questions.get(position);
        TextView questionTv = holder.getView(R.id.question_tv);
        if (!StringUtils.isNullOrEmpty(question.getTitle())) {
            // CR and LF are removed so each title stays on one line. An empty title clears the
            // text view.
            questionTv.setText(question.getTitle().replaceAll("\\r|\\n",""));
        } else {
            questionTv.setText("");
        }

        // The arrow is set on every bind, sized 14 by 14 on the title's right side.
        CommonTools.setRightDrawableSized(questionTv,R.drawable.yj_order_ic_question_arrow,14,14);
        // For BaseViewHolder.setGone the flag means visible, so every row but the last shows a
        // divider. With three questions, rows 0 and 1 show one and row 2 hides it.
        holder.setGone(R.id.divider_view, position != getItemCount() - 1);
        ClicksUtils.setOnclickListener(holder.getView(R.id.question_layout), 2, new Consumer() {
            @Override
            public void accept(Object integer) throws Exception {
                // Unlike the help-center rows, this launches even when the title is null or empty,
                // and it passes the raw title with any line breaks.
                QuestionDetailsActivity.launch(context, question.getTitle(), question.getKnowledgeId());
                CustomerServiceAnalysis.reportClick("24362");
            }
        });

        // Reported on each bind, so a row that is bound again while scrolling reports again.
        CustomerServiceAnalysis.reportCustomEvent("24361");
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.yj_order_item_service_question, parent, false);
        return new BaseViewHolder(view);
    }
}
