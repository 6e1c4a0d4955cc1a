/*
 * Shows an editable text sticker with a header field and a content field, and converts it to and
 * from PasterBaseBo. bindViewHolder must run first, because it looks up every child view and wires
 * the listeners that the other methods rely on. Focus changes on the two fields set headFocused
 * and contentFocused, and refreshSettingPanel then shows the colour and size pickers. The size
 * picker writes to whichever field has focus. The colour picker writes headBgType, which getColor
 * turns into the header background. getCurrentPasterInfo reads the live state back out, and
 * applyPasterInfo loads a saved state into the fields.
 */
package com.obleto.live.widget;

import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.live.PasterBaseBo;
import com.obleto.prirarix.personalized.bo.live.PasterTextTypeBo;

import io.reactivex.rxjava3.functions.Consumer;

public class LiveTextPasterView extends LivePasterBaseView {
    //头部编辑
    public EditText headEdit;
    //内容编辑框
    public EditText contentEdit;
    //内容区域容器
    public LinearLayout pasterLayout;
    //编辑区域容器
    public LinearLayout settingLayout;
    //头部背景颜色选择
    public RadioGroup colorGroup;
    /**
     * 头部背景颜色
     * 0为红色
     * 1为黄色
     * 2为蓝色
     * 3为绿色
     * 4为黑色
     */
    public int headBgType;
    // 文字大小选择
    public RadioGroup sizeGroup;
    // 头部文字大小类型
    public int headSizeType;
    // 内容文字大小类型
    public int contentSizeType;
    //删除按钮
    public ImageView deleteButton;
    //是否获得焦点
    public boolean headFocused,contentFocused;


    public LiveTextPasterView(@NonNull Context context) {
        super(context);
    }

    public LiveTextPasterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTextPasterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a new snapshot on each call. The type is fixed at 1, the position is converted from
     * pixels to dp, and the texts are read from the fields at the moment of the call.
     */
    @Override
    public PasterBaseBo getCurrentPasterInfo() {
        Point point = getCurrentLocation();
        PasterBaseBo pasterBaseBo = new PasterBaseBo();
        pasterBaseBo.setId(getPasterId());
        pasterBaseBo.setType(1);
        pasterBaseBo.setX(DpUtil.px2dp(point.x));
        pasterBaseBo.setY(DpUtil.px2dp(point.y));

        PasterTextTypeBo textTypeBo = new PasterTextTypeBo();
        textTypeBo.setHeadText(getHeadText());
        textTypeBo.setHeadFontSizeType(headSizeType);
        textTypeBo.setHeadBgType(headBgType);

        textTypeBo.setContentText(getContentText());
        textTypeBo.setContentFontSizeType(contentSizeType);
        pasterBaseBo.setTextTypeBo(textTypeBo);

        return pasterBaseBo;
    }

    @Override
    public Point getCurrentSize() {
        // Uses the measured size of pasterLayout, so before the first layout pass it returns 0 by
        // 0.
        return new Point(pasterLayout.getWidth(), pasterLayout.getHeight());
    }

    /**
     * Gives a new sticker a fixed position of 21, 173 and empty texts, with every size and colour
     * type at 0. It matches the state that bindViewHolder resets to.
     */
    public PasterBaseBo getDefaultPasterInfo() {
        PasterBaseBo pasterBaseBo = new PasterBaseBo();
        pasterBaseBo.setId(getPasterId());
        pasterBaseBo.setType(1);
        pasterBaseBo.setX(21);
        pasterBaseBo.setY(173);

        PasterTextTypeBo textTypeBo = new PasterTextTypeBo();
        textTypeBo.setHeadText("");
        textTypeBo.setHeadFontSizeType(0);
        textTypeBo.setHeadBgType(0);

        textTypeBo.setContentText("");
        textTypeBo.setContentFontSizeType(0);
        pasterBaseBo.setTextTypeBo(textTypeBo);

        return pasterBaseBo;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        // Resets the three types before the views are looked up, so a recycled holder does not
        // keep the previous sticker's choices.
        super.bindViewHolder(holder);
        headBgType = 0;
        headSizeType = 0;
        contentSizeType = 0;
        headEdit = holder.findView(R.id.edt_head_text);
        contentEdit = holder.findView(R.id.edt_content_text);
        pasterLayout = holder.findView(R.id.ll_paster);
        settingLayout = holder.findView(R.id.ll_text_setting);
        colorGroup = holder.findView(R.id.rg_text_color);
        sizeGroup = holder.findView(R.id.rg_text_size);
        deleteButton = holder.findView(R.id.iv_delete);

        // Both fields start at type 0, which toFontSizePx maps to 12.
        headEdit.setTextSize(toFontSizePx(headSizeType));
        contentEdit.setTextSize(toFontSizePx(contentSizeType));
        // Only the top corners are rounded (8, 8, 0, 0), so the header sits flush on the content
        // below it. The same shape is rebuilt wherever headBgType changes.
        headEdit.setBackground(new ShapeBuilder().solidColor(getColor()).corners(8, 8, 0, 0).build());

        colorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id leaves headBgType as it was, although the background below is
                // still rebuilt from it.
                if (checkedId == R.id.rb_red){
                    headBgType = 0;
                }else if (checkedId == R.id.rb_yellow){
                    headBgType = 1;
                }else if (checkedId == R.id.rb_blue){
                    headBgType = 2;
                }else if (checkedId == R.id.rb_green){
                    headBgType = 3;
                }else if (checkedId == R.id.rb_black){
                    headBgType = 4;
                }
                headEdit.setBackground(new ShapeBuilder().solidColor(getColor()).corners(8, 8, 0, 0).build());
            }
        });

        sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than big or middle falls to 0. That includes -1, which RadioGroup
                // passes when the selection is cleared.
                int selectType;
                if (checkedId == R.id.rb_big) {
                    selectType = 2;
                } else if (checkedId == R.id.rb_middle) {
                    selectType = 1;
                } else {
                    selectType = 0;
                }
                // If neither field has focus, the choice is dropped. sizeGroup.check in
                // setFontRbSelect also fires this listener, and that only re-applies the field's
                // current type.
                if (headFocused) {
                    headSizeType = selectType;
                    headEdit.setTextSize(toFontSizePx(headSizeType));
                } else if (contentFocused) {
                    contentSizeType = selectType;
                    contentEdit.setTextSize(toFontSizePx(contentSizeType));
                }

            }
        });

        headEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing changes the field's size, so both fields are laid out and redrawn again.
                requestTextRedraw();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                requestTextRedraw();
            }
        });
        headEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each focus change decides which parts of the settings panel show and which field
                // the size picker targets.
                headFocused = hasFocus;
                refreshSettingPanel();
            }
        });
        contentEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                contentFocused = hasFocus;
                refreshSettingPanel();
            }
        });
        headEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the field focusable again before requesting focus. The focus listener then
                // opens the settings panel for this field.
                headEdit.setFocusable(true);
                headEdit.setFocusableInTouchMode(true);
                headEdit.setCursorVisible(true);
                headEdit.requestFocus();
            }
        });
        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentEdit.setFocusable(true);
                contentEdit.setFocusableInTouchMode(true);
                contentEdit.setCursorVisible(true);
                contentEdit.requestFocus();
            }
        });
        CommonTools.setClickListener(deleteButton, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Only reports the id to the listener. Removing this view is left to whoever
                // handles the callback.
                if (pasterListener != null) {
                    pasterListener.onPasterDeleted(getPasterId());
                }
            }

        });
    }

    @Override
    public void applyPasterInfo(PasterBaseBo pasterBaseBo) {
        // Expects getTextTypeBo to be non-null. Setting the text fires the text watchers, and
        // headBgType is assigned before getColor reads it for the background.
        super.applyPasterInfo(pasterBaseBo);
        headEdit.setText(pasterBaseBo.getTextTypeBo().getHeadText());
        headSizeType = pasterBaseBo.getTextTypeBo().getHeadFontSizeType();
        headEdit.setTextSize(toFontSizePx(headSizeType));

        headBgType = pasterBaseBo.getTextTypeBo().getHeadBgType();
        headEdit.setBackground(new ShapeBuilder().solidColor(getColor()).corners(8, 8, 0, 0).build());

        contentEdit.setText(pasterBaseBo.getTextTypeBo().getContentText());
        contentSizeType = pasterBaseBo.getTextTypeBo().getContentFontSizeType();
        contentEdit.setTextSize(toFontSizePx(contentSizeType));
        // A loaded sticker starts with its settings hidden until one of its fields gains focus.
        settingLayout.setVisibility(GONE);

        contentEdit.setText(pasterBaseBo.getTextTypeBo().getContentText());
        requestTextRedraw();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_found_live_paster_text_type_layout;
    }

    /**
     * With the header focused, the colour and size pickers both show. With the content focused,
     * only the size picker shows. In both cases the size buttons are synced to that field's type.
     * With neither focused, the whole panel is hidden.
     */
    public final void refreshSettingPanel(){
        if (headFocused){
            settingLayout.setVisibility(VISIBLE);
            colorGroup.setVisibility(VISIBLE);
            sizeGroup.setVisibility(VISIBLE);
            setFontRbSelect(true);
        }else if (contentFocused){
            settingLayout.setVisibility(VISIBLE);
            colorGroup.setVisibility(GONE);
            sizeGroup.setVisibility(VISIBLE);
            setFontRbSelect(false);
        }else {
            settingLayout.setVisibility(GONE);
        }
    }

    /**
     * Checks the button that matches the chosen field's size type, for example 1 checks rb_middle.
     * A type outside 0 to 2 leaves the current selection unchanged.
     */
    private void setFontRbSelect(boolean headFont){
        if (headFont){
            if (headSizeType == 2){
                sizeGroup.check(R.id.rb_big);
            }else if (headSizeType == 1){
                sizeGroup.check(R.id.rb_middle);
            }else if (headSizeType == 0){
                sizeGroup.check(R.id.rb_small);
            }
        }else {
            if (contentSizeType == 2){
                sizeGroup.check(R.id.rb_big);
            }else if (contentSizeType == 1){
                sizeGroup.check(R.id.rb_middle);
            }else if (contentSizeType == 0){
                sizeGroup.check(R.id.rb_small);
            }
        }
    }

    @Override
    public void setEditMode(boolean editMode) {
        super.setEditMode(editMode);
        // The settings panel is hidden in both modes and reappears only through a later focus
        // change.
        settingLayout.setVisibility(GONE);
        if (editMode) {

            headEdit.setEnabled(true);
            contentEdit.setEnabled(true);
            deleteButton.setVisibility(VISIBLE);
        } else {
            headEdit.setEnabled(false);
            contentEdit.setEnabled(false);
            // INVISIBLE keeps the delete button's space, so the sticker's size stays the same when
            // leaving edit mode.
            deleteButton.setVisibility(INVISIBLE);
        }
    }

    private String getHeadText() {
        return headEdit.getText().toString();
    }

    private String getContentText() {
        return contentEdit.getText().toString();
    }

    /**
     * True when either field is empty, so a sticker counts as complete only when both header and
     * content have text.
     */
    public boolean hasEmptyText() {
        return StringUtils.isNullOrEmpty(getHeadText()) || StringUtils.isNullOrEmpty(getContentText());
    }


    /**
     * Maps 0 to 12, 1 to 20 and 2 to 32. Any other type keeps the starting 12, so -1 gives 12.
     */
    public final int toFontSizePx(int type) {
        int fontSize = 12;
        switch (type) {
            case 0:
                fontSize = 12;
                break;
            case 1:
                fontSize = 20;
                break;
            case 2:
                fontSize = 32;
                break;
        }
        return fontSize;
    }

    /**
     * Maps headBgType to a hex colour string. For example, 2 gives "#706FDA", and any value
     * outside 0 to 4 keeps the starting red "#fa3c3c".
     */
    private String getColor() {
        String result = "#fa3c3c";
        switch (headBgType){
            case 0:
                result ="#fa3c3c";
                break;
            case 1:
                result ="#BD9049";
                break;
            case 2:
                result ="#706FDA";
                break;
            case 3:
                result ="#2DAB2E";
                break;
            case 4:
                result ="#333333";
                break;
        }
        return result;
    }

    /**
     * 刷新布局
     */
    public final void requestTextRedraw(){
        // requestLayout lets each field resize to its new text, and invalidate repaints it.
        contentEdit.requestLayout();
        contentEdit.invalidate();
        headEdit.requestLayout();
        headEdit.invalidate();
    }
}
