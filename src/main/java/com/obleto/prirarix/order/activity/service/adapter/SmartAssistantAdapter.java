/*
 * Shows a single smart-assistant block: an animated robot image, a closable anti-fraud tip and a
 * tappable prompt bubble. All views are set up in onBindViewHolder from the values fixed at
 * construction. Each bind also reports a custom event, and each tap on the prompt reports a click
 * event before the caller's listener runs.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.analysis.CustomerServiceAnalysis;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * @desc: 智能客服
 */
public class SmartAssistantAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    public final Context context;
    public final String gifUrl;
    public final String tipsText;
    public final String promptText;
    public final View.OnClickListener clickListener;

    /**
     * @param tipsText     防诈骗文案
     * @param gifUrl       机器人的gif地址
     * @param promptText   提示文本
     * @param clickListener 提示文本点击事件
     */
    public SmartAssistantAdapter(Context context, String tipsText, String gifUrl, String promptText, View.OnClickListener clickListener) {
        this.context = context;
        this.gifUrl = gifUrl;
        this.tipsText = tipsText;
        this.promptText = promptText;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return ItemType.TYPE_ASSISTANT.value();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setItemCount(1);
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
        // Loads the GIF from gifUrl, with the bundled robot drawable passed as the default image.
        ImageLoaderUtils.loadGifImage((ImageView) baseViewHolder.getView(R.id.iv_robot), gifUrl, R.drawable.yj_order_ic_robot);
        View fraudTipsLayout = baseViewHolder.getView(R.id.fraud_tips_layout);
        View tipsCloseLayout = baseViewHolder.getView(R.id.order_tips_close);
        TextView warningTv = baseViewHolder.getView(R.id.order_warning_tv);
        // Closing only hides the tip view. The next bind shows it again whenever tipsText is
        // non-empty, because the visibility below is reset every time.
        CommonTools.setClickListener(tipsCloseLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                fraudTipsLayout.setVisibility(View.GONE);
            }
        });
        // An empty tips text hides the whole tip layout, so no blank warning bar appears.
        if (EmptyUtils.isNotEmpty(tipsText)) {
            fraudTipsLayout.setVisibility(View.VISIBLE);
            warningTv.setText(tipsText);
        } else {
            fraudTipsLayout.setVisibility(View.GONE);
        }

        // 设置背景
        ShapeBuilder builder = new ShapeBuilder();
        builder.corners(2, 38, 19, 38)
                .solid("#E6FF7D87");

        //智能客服
        TextView smartPromptTv = baseViewHolder.getView(R.id.tv_smart_prompt);
        // Falls back to the bundled assistant string when no prompt text was given.
        if (!StringUtils.isNullOrEmpty(promptText)) {
            smartPromptTv.setText(promptText);
        } else {
            smartPromptTv.setText(Cxt.getStr(R.string.yj_order_smart_assistant));
        }
        ViewCompat.setBackground(smartPromptTv, builder.build());
        // Puts the assistant arrow to the right of the text, sized 14 by 14.
        CommonTools.setRightDrawableSized(smartPromptTv, R.drawable.yj_order_ic_assistant_arrow, 14, 14);

        // The click is reported before the optional caller listener runs, and the listener
        // receives the prompt view itself.
        ClicksUtils.setOnclickListener(smartPromptTv, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                CustomerServiceAnalysis.reportClick("23189");
                if(clickListener != null) {
                    clickListener.onClick(smartPromptTv);
                }
            }
        });
        // Runs on every bind, not once per screen, so each rebind of this row reports the event
        // again.
        CustomerServiceAnalysis.reportCustomEvent("23190");
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.yj_order_item_smart_assistant, parent, false);
        return new BaseViewHolder(view);
    }
}
