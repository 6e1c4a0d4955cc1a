/*
 * Shows one hint row when a search returns few results. It fills in missing hint texts from string
 * resources and sets the row height from the compact flag each time the row is bound.
 */
package com.obleto.prirarix.item.view.search.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils;
import com.obleto.prirarix.item.view.search.bo.kotlin.LessResultBo;

/**
 * 搜索结果少的提示
 */
public class LessResultHintAdapter extends BaseAdapter<LessResultBo> {
    /**
     * Read only in bindItem, so a change takes effect the next time the row is bound.
     */
    public boolean compact = false;
    public LessResultHintAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces any current rows with exactly one hint row. A null bean becomes a new one holding
     * both default strings. A non-null bean is changed in place, so the caller's object also gets
     * the defaults. For example, a bean with an empty first hint and second hint "x" ends up with
     * the default first hint and keeps "x".
     */
    public void setHintData(LessResultBo bean) {
        AdapterUtils.clearItems(this);
        if (bean == null) {
            bean = new LessResultBo(Cxt.getStr(R.string.yj_item_less_result_hint_first), Cxt.getStr(R.string.yj_item_less_result_hint_second));
        }
        if (TextUtils.isEmpty(bean.getFirstHint())) {
            bean.setFirstHint(Cxt.getStr(R.string.yj_item_less_result_hint_first));
        }
        if (TextUtils.isEmpty(bean.getSecondHint())) {
            bean.setSecondHint(Cxt.getStr(R.string.yj_item_less_result_hint_second));
        }
        AdapterUtils.addItemAndNotify(this, bean);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.yj_item_rv_less_result_hint;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same constant, so all rows share the one layout from
        // getItemLayoutId.
        return 2100;
    }

    @Override
    public void bindItem(ViewHolder holder, LessResultBo hint, int position) {
        // 设置高度
        ViewModifyUtils.setHeightWithFlags(holder.getConvertView(), compact ? 78 : 86);  // 默认 86 紧凑 78
        // 设置间距
        ViewModifyUtils.setTopMarginWithFlags(holder.getView(R.id.hint_first_tv), 30);

        holder.setText(R.id.hint_first_tv, hint.getFirstHint());
        holder.setText(R.id.less_result_hint_tv, hint.getSecondHint());
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }
}
