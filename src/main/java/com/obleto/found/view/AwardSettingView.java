/*
 * Drives one row of an editable award table inside an adapter, holding a rank range from begin to
 * end and an award name. The row's mode is stored in its AwardDetailBo. In add mode the end rank
 * and name can be typed and cancel/ok are shown. In edit mode the fields are locked and
 * delete/re-edit are shown. Input mode uses the edit layout with both buttons dimmed and disabled.
 * Button taps change the bo's mode or remove the row, then ask the adapter to rebind, and bind
 * redraws the row from the new mode.
 */
package com.obleto.found.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.adapter.LiveAwardSettingAdapter;
import com.obleto.foundlib.bo.AwardDetailBo;

import java.util.List;

/**
 * @description 奖励设置表
 */
public class AwardSettingView {

    public EditText beginIndexEdit;

    public EditText endIndexEdit;

    public EditText awardNameEdit;

    public Group addGroup;

    public TextView cancelText;

    public TextView okText;

    public TextView deleteText;

    public TextView reEditText;

    public Group editGroup;

    public LiveAwardSettingAdapter adapter;

    //添加
    private static final int MODE_ADD = 0;

    //编辑
    private static final int MODE_EDIT = 1;

    //输入中
    private static final int MODE_INPUT = 2;

    //当前编辑中的奖励设置
    public AwardDetailBo award;

    /**
     * Copied from the bo on each bind. The values 0, 1 and 2 match the MODE_ constants. Any other
     * value changes neither group's visibility and locks all three fields.
     */
    public int mode;

    /**
     * The adapter position of this row, used by every button to rebind or remove it.
     */
    public int position;

    private TextWatcher nameWatcher;

    private TextWatcher beginWatcher;

    private TextWatcher endWatcher;

    public AwardSettingView(@NonNull Context context, BaseViewHolder viewHolder) {
        initViews(viewHolder);
    }

    public void setAdapter(LiveAwardSettingAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 绑定对应bo
     */
    public void bind(final AwardDetailBo itemBo, int position) {
        award = itemBo;
        mode = itemBo.getMode();
        this.position = position;

        if (MODE_ADD == mode) {
            addGroup.setVisibility(View.VISIBLE);
            editGroup.setVisibility(View.GONE);
            setAddButtonsEnabled(true);
        } else if (MODE_EDIT == mode) {
            addGroup.setVisibility(View.GONE);
            editGroup.setVisibility(View.VISIBLE);
            setEditButtonsEnabled(true);
        } else if (MODE_INPUT == mode) {
            addGroup.setVisibility(View.GONE);
            editGroup.setVisibility(View.VISIBLE);
            setEditButtonsEnabled(false);
        }

        // The begin field is disabled in every mode. In add mode only the end rank and the name
        // can be typed.
        if (MODE_ADD == mode) {
            beginIndexEdit.setEnabled(false);
            endIndexEdit.setEnabled(true);
            awardNameEdit.setEnabled(true);
        } else {
            beginIndexEdit.setEnabled(false);
            endIndexEdit.setEnabled(false);
            awardNameEdit.setEnabled(false);
        }

        awardNameEdit.setText(itemBo.getAwardName());
        // A rank of 0 or less shows an empty field, so an unset range appears blank rather than as
        // "0".
        beginIndexEdit.setText(itemBo.getBeginIndex() > 0 ? ("" + itemBo.getBeginIndex()) : "");
        endIndexEdit.setText(itemBo.getEndIndex() > 0 ? ("" + itemBo.getEndIndex()) : "");

        bindListeners(itemBo);
    }

    /**
     * 校验输入 是否合法
     */
    public final boolean validateInput() {
        // Returns false with a toast at the first failing check. Only when every check passes does
        // it write the three values into the bo. The rules are: no field is empty, begin is at
        // least 1, end is not below begin, and end is at most 50.
        String beginStr = beginIndexEdit.getText().toString();
        String endStr = endIndexEdit.getText().toString();
        String awardNameStr = awardNameEdit.getText().toString();

        if (TextUtils.isEmpty(beginStr) || TextUtils.isEmpty(endStr) || TextUtils.isEmpty(awardNameStr)) {
            CommonTools.showGlobalToastMessage("奖励未填写完整");
            return false;
        }

        int beginIndex = 0;
        int endIndex = 0;
        try {
            // A non-numeric or out-of-range entry throws here. The catch leaves that value at 0,
            // which the range check below then rejects, for example begin "1" with end "x" gives
            // end 0, which is below 1.
            beginIndex = !TextUtils.isEmpty(beginStr) ? Integer.parseInt(beginStr) : 0;
            endIndex = !TextUtils.isEmpty(endStr) ? Integer.parseInt(endStr) : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, begin 3 with end 2 fails here, begin 1 with end 51 fails the limit below,
        // and begin 5 with end 5 passes.
        if (endIndex < beginIndex || beginIndex <= 0) {
            CommonTools.showGlobalToastMessage("名次范围有误，请重新输入~");
            return false;
        } else if (endIndex > 50) {
            CommonTools.showGlobalToastMessage("最多只能添加到50名哦~");
            return false;
        }
        // Only a passing check reaches these writes, so a rejected input leaves the stored range
        // and name unchanged.
        award.setBeginIndex(beginIndex);
        award.setEndIndex(endIndex);
        award.setAwardName(awardNameStr);
        return true;
    }

    /**
     * 从列表中移除当前选项
     */
    public final void removeItem(int position) {
        // Removes the row at position. If a row remains above it, that row is switched to edit
        // mode and rebound. For position 3, row 3 is removed and row 2 becomes editable; for
        // position 0 the row is only removed.
        adapter.remove(position);
        if (position >= 1) {
            List<AwardDetailBo> allData = adapter.getData();
            // After the removal, index position - 1 is the row that sat directly above the removed
            // one.
            AwardDetailBo lastBo = allData.get(position - 1);
            lastBo.setMode(MODE_EDIT);
            adapter.notifyItemChanged(position - 1);
        }
    }

    public void initViews(BaseViewHolder vh) {
        beginIndexEdit = vh.getView(R.id.edit_begin);
        endIndexEdit = vh.getView(R.id.edit_end);
        awardNameEdit = vh.getView(R.id.edit_award_name);
        // The end field gets focus as soon as the row's views are found.
        endIndexEdit.requestFocus();

        cancelText = vh.getView(R.id.tv_cancel);
        okText = vh.getView(R.id.tv_ok);
        addGroup = vh.getView(R.id.group_add);

        deleteText = vh.getView(R.id.tv_delete);
        reEditText = vh.getView(R.id.tv_re_edit);
        editGroup = vh.getView(R.id.group_edit);
    }

    /**
     * Disabled buttons are dimmed to 0.2 alpha and enabled ones are fully opaque. The group and
     * both text views are toggled together.
     */
    public final void setAddButtonsEnabled(boolean enabled) {
        if (enabled) {
            cancelText.setAlpha(1.0f);
            okText.setAlpha(1.0f);
            addGroup.setEnabled(true);
            cancelText.setEnabled(true);
            okText.setEnabled(true);
        } else {
            cancelText.setAlpha(0.2f);
            okText.setAlpha(0.2f);
            addGroup.setEnabled(false);
            cancelText.setEnabled(false);
            okText.setEnabled(false);
        }
    }

    public final void setEditButtonsEnabled(boolean enabled) {
        if (enabled) {
            deleteText.setAlpha(1.0f);
            reEditText.setAlpha(1.0f);
            editGroup.setEnabled(true);
            deleteText.setEnabled(true);
            reEditText.setEnabled(true);
        } else {
            deleteText.setAlpha(0.2f);
            reEditText.setAlpha(0.2f);
            editGroup.setEnabled(false);
            deleteText.setEnabled(false);
            reEditText.setEnabled(false);
        }
    }

    public final void bindListeners(AwardDetailBo itemBo) {
        // Watchers from the previous bind are replaced by new ones. The adapter makes a new
        // AwardSettingView on every bind, so each edit keeps its current watcher in its tag.
        awardNameEdit.removeTextChangedListener((TextWatcher) awardNameEdit.getTag());
        awardNameEdit.addTextChangedListener(nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A name longer than 20 characters only triggers a toast after each change; the
                // text itself is not trimmed.
                if (editable != null && editable.toString().length() > 20) {
                    CommonTools.showGlobalToastMessage("最多输入20个字哦~");
                }
            }
        });
        awardNameEdit.setTag(nameWatcher);

        beginIndexEdit.removeTextChangedListener((TextWatcher) beginIndexEdit.getTag());
        // The begin and end watchers take no action. They are still stored in the tags so that the
        // next bind removes them.
        beginIndexEdit.addTextChangedListener(beginWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        beginIndexEdit.setTag(beginWatcher);

        endIndexEdit.removeTextChangedListener((TextWatcher) endIndexEdit.getTag());
        endIndexEdit.addTextChangedListener(endWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        endIndexEdit.setTag(endWatcher);

        // OK commits only when validateInput passes. It then moves the row to edit mode and
        // rebinds it so the fields lock.
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!validateInput()) {
                    return;
                }
                award.setMode(AwardSettingView.MODE_EDIT);
                adapter.notifyItemChanged(position);
            }
        });

        // Cancel and delete both remove the row through removeItem.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeItem(position);
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeItem(position);
            }
        });

        reEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-edit puts the row back into add mode and rebinds it, which reopens the end
                // and name fields.
                award.setMode(AwardSettingView.MODE_ADD);
                adapter.notifyItemChanged(position);
            }
        });
    }
}
