/*
 * An EditText whose text begins with a run of label strings, in the order of the labels list,
 * followed by free content. insertLabelBo wraps a label's text in its rule and inserts it after
 * the earlier labels, and a backspace at a label's end removes the whole label and reports its id
 * through DeleteLabelCallback. An input filter caps the content at 200 characters and rejects
 * typing inside the label run, and selection changes push the cursor out of labels. The
 * textChanged flag, set before each programmatic edit and cleared in afterTextChanged, lets those
 * edits pass the filter, and after every edit labels and keywords are recoloured.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.EditLabelBo;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description：编辑文案
 */

public class YJEditLabelText extends AppCompatEditText {
    /**
     * Defaults, replaced in the constructor by the label_color and keyword_color attributes when
     * present.
     */
    private int labelColor = Cxt.getColor(R.color.text_5078DA);
    private int keywordColor = Cxt.getColor(R.color.text_F10D3B);

    /**
     * Order matters: the label texts concatenated in list order are expected to form the start of
     * the text, and the filter, deletion and selection offsets are all computed from that
     * concatenation.
     */
    private List<EditLabelBo> labels = new ArrayList<>();
    private List<String> keywords = new ArrayList<>();
    private DeleteLabelCallback deleteLabelCallback;
    /**
     * True between a programmatic edit (label insert, label delete, setContentText) and the next
     * afterTextChanged; while true the filter skips both its length cap and its label-region
     * check.
     */
    private boolean textChanged;
    /**
     * While true the filter accepts any input, and highlighting or selection changes move the
     * cursor to the end a bounded number of times.
     */
    private boolean isEditMatter = false;
    /**
     * 编辑文案时将光标移到末尾的次数
     */
    private int insertCount = 0;

    /**
     * Installs the only input filter: setFilters replaces any filters set before, including ones
     * from XML.
     */
    @CatchException
    private void inputFilter() {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


                // The cap counts content only: with 198 content characters, typing 3 gives 198 + 3
                // = 201 > 200, so a toast is shown and returning an empty string drops the input.
                if (!textChanged && getContentText().length() + end - start > 200) {
                    CommonTools.showToastNow(getContext(), "文案字数上限200字");
                    return "";
                } else {
                    String allText = getAllEditLabelText();
                    if (labels != null && labels.size() > 0) {
                        //允许输入的情况：输入内容等于某个标签text、正在编辑文案、或光标不在标签区域内
                        for (EditLabelBo label : labels) {
                            if (label.getText().equals(source)) {
                                return source;
                            }

                        }
                        if (isEditMatter || textChanged) {
                            return source;

                        }

                        // Otherwise typing before the end of the label run is rejected: with
                        // labels "#a#" and "#bc#" (7 characters), input at offset 3 is dropped,
                        // while input at offset 7 passes.
                        if (dstart < allText.length()) {
                            return "";
                        }

                    }


                    return source;
                }
            }
        };
        setFilters(new InputFilter[]{inputFilter});
    }


    /**
     * 选取编辑文案之后
     */
    private boolean isSelectMatter;

    public YJEditLabelText(Context context) {
        // Delegates with null attrs, so the colours from the field initialisers are kept.
        this(context, null);
    }

    public YJEditLabelText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled right after the two colours are read, and the watcher is
        // added only after the colours are final.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YJEditLabelText);
        labelColor = a.getColor(R.styleable.YJEditLabelText_label_color, labelColor);
        keywordColor = a.getColor(R.styleable.YJEditLabelText_keyword_color, keywordColor);
        a.recycle();
        addTextWatcher();
    }


    /**
     * Concatenates label texts in list order, e.g. "#a#" and "#bc#" give "#a##bc#"; empty when
     * there are no labels.
     */
    public String getAllEditLabelText() {
        String allText = "";
        if (labels != null && labels.size() > 0) {
            for (EditLabelBo label : labels) {
                allText = allText + label.getText();
            }
        }
        return allText;
    }

    /**
     * 获取文案内容 （ 除标签内容以外的内容 ）
     *
     * @return
     */
    public String getContentText() {
        if (getText() == null || StringUtils.isNullOrEmpty(getText().toString())) {
            return "";
        }
        // Assumes the labels lead the text and cuts that many characters: text "#a#hello" with
        // label "#a#" gives "hello". With no labels the concatenation is empty, so the whole text
        // is returned.
        if (getText().toString().contains(getAllEditLabelText())) {
            return getText().toString().substring(getAllEditLabelText().length());
        }
        return getText().toString();
    }

    /**
     * 获取插入标签的位置
     *
     * @return
     */
    public int getInsertLabelIndex() {
        int insertIndex = 0;

        if (!CollectionUtils.isEmpty(labels)) {
            String str = "";
            int length = 0;
            // Sums the lengths of every label except the last. insertLabelBo appends the new label
            // before calling this, so the result is the end of the labels already present: with
            // "#a#" present and "#bc#" just added it returns 3, and with a single label it returns
            // 0.
            for (int i = 0; i < labels.size() - 1; i++) {

                str = str + labels.get(i).getText();
                length = str.length();
            }
            insertIndex = length;
        }
        return insertIndex;
    }

    /**
     * 添加文本监听器
     */
    private void addTextWatcher() {
        inputFilter();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the flag here limits textChanged to the single edit that set it.
                textChanged = false;
                applyHighlights();
            }
        });
    }

    /**
     * 设置高亮显示
     */
    private void applyHighlights() {

        // Matching runs on a snapshot of the text while spans go onto the live Editable; every
        // existing ForegroundColorSpan is removed first, so no highlight outlives the text or
        // lists it came from.
        SpannableString spannableString = new SpannableString(getText());
        if (getText() != null) {
            for (ForegroundColorSpan oldSpan : getText().getSpans(0, getText().length(), ForegroundColorSpan.class)) {
                getText().removeSpan(oldSpan);
            }
        }
        if (!CollectionUtils.isEmpty(labels)) {
            for (int i = 0; i < labels.size(); i++) {
                // Label texts are matched literally, and only their first match is
                // coloured. Keywords below colour every match.
                Pattern pattern = Pattern.compile(Pattern.quote(labels.get(i).getText()), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(spannableString);
                if (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(labelColor);
                    if (getText() != null)
                        getText().setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        if (!CollectionUtils.isEmpty(keywords)) {
            for (int i = 0; i < keywords.size(); i++) {
                Pattern pattern = Pattern.compile(Pattern.quote(keywords.get(i)), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(spannableString);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(keywordColor);
                    if (getText() != null) {
                        getText().setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // In edit mode the cursor is sent to the end; insertCount, shared with onSelectionChanged,
        // caps this at labels.size() + 1 moves, e.g. at most 3 with two labels.
        if (isEditMatter&&insertCount<=labels.size()) {
            insertCount++;
            if (getText() != null)
                setSelection(getText().length());
        }
    }

    /**
     * Replaces the keyword list and recolours at once, without waiting for an edit.
     */
    public void setMatchedMaterialKeyWord(List<String> keyWords) {
        keywords.clear();
        keywords.addAll(keyWords);
        applyHighlights();
    }

    /**
     * 添加标签
     *
     * @param label
     */
    @CatchException
    public void insertLabelBo(EditLabelBo label) {
        // A label is added only if no existing label has its id and both its text and rule are
        // non-empty. The passed object is changed: its text becomes rule + text + rule, e.g. "#"
        // and "abc" give "#abc#".
        if (label == null) {
            return;
        }
        //过滤重复添加
        for (EditLabelBo editLabelBo : labels) {
            if (editLabelBo.getLabelId() == label.getLabelId()) {
                return;
            }
        }

        String rule = label.getRule();
        String str = label.getText();

        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(rule)) {
            str = rule + str + rule;

            label.setText(str);

            // The label is listed first because getInsertLabelIndex relies on the new label being
            // last; textChanged is set before the insert so the filter lets it through.
            labels.add(label);
            Editable editable = getText();
            textChanged = true;
            if (editable != null) {
                int insertIndex = getInsertLabelIndex();
                editable.insert(insertIndex, str);
            }
        }
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every input connection is wrapped so soft-keyboard deletions reach the label handling
        // below.
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        return new EditLabelInputConnection(inputConnection, true);
    }

    public class EditLabelInputConnection extends InputConnectionWrapper {

        public EditLabelInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            //单个字符的退格转为按键事件，交给 sendKeyEvent 处理话题删除
            if (beforeLength == 1 && afterLength == 0) {
                // The key-up is sent only if the key-down returned true.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @CatchException
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only a DEL key-down can remove a label: each label is found by its first occurrence
            // and removed whole when the cursor sits exactly at its end. With text "#a##bc#hi" and
            // the cursor at 7, "#bc#" (3 to 7) is removed; at 6 no label ends there and the key
            // goes to the default handling.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int selectionStart = getSelectionStart();
                //如果光标的位置 > 全部话题Text的长度直接交给父类处理
                if (selectionStart > getAllEditLabelText().length()) {
                    return super.sendKeyEvent(event);
                }
                if (!CollectionUtils.isEmpty(labels)) {
                    for (int i = 0; i < labels.size(); i++) {
                        String labelText = labels.get(i).getText();
                        int start;
                        if (getText() == null) {
                            start = -1;
                        } else {
                            start = getText().toString().indexOf(labelText);
                        }

                        int labelTextLength = labelText.length();
                        int end = labelTextLength + start;
                        if (start == -1) {
                            continue;
                        }
                        // A cursor at offset 0 has nothing before it to delete.
                        if (selectionStart == 0) {
                            continue;
                        }
                        //光标和 end相等的时候 即可删除 话题
                        if (selectionStart == end) {
                            String selectLabelContent = getText().toString().substring(start, end);
                            //找到对应的话题labelIndex 并且删除
                            if (selectLabelContent.equals(labelText)) {
                                if (!isSelectMatter) {
                                    // textChanged lets the deletion pass the filter; the callback
                                    // gets the id before the label leaves the list, and the list
                                    // shrinks before the text so the recolouring after the delete
                                    // already sees it.
                                    textChanged = true;
                                    if (deleteLabelCallback != null) {
                                        deleteLabelCallback.onLabelDeleted(labels.get(i).getLabelId());
                                    }

                                    labels.remove(i);
                                    getText().delete(start, end);
                                }else {
                                    // While isSelectMatter is set, labels cannot be deleted, yet
                                    // the event is still consumed.
                                    CommonTools.showToastMessage(getContext(),"暂不支持修改话题哦");
                                }
                                //已按话题处理此次退格，拦截事件
                                return true;
                            }
                        }
                    }
                }
            }
            return super.sendKeyEvent(event);
        }
    }

    public void setContentText(String text) {
        // Keeps the current labels at the front and replaces what follows: labels "#a#" and text
        // "hi" give "#a#hi". textChanged lets setText pass the filter's cap and label checks.
        textChanged = true;
        if (!StringUtils.isNullOrEmpty(getAllEditLabelText())) {
            setText(getAllEditLabelText() + text);
        } else {
            setText(text);
        }

    }

    public void setIsEditMatter(boolean isEditMatter) {
        this.isEditMatter = isEditMatter;
    }
    public void setIsSelectMatter(boolean isSelectMatter) {
        this.isSelectMatter = isSelectMatter;
    }
    /**
     * Keeps the cursor out of label text. Without labels it does the same edit-mode move to the
     * end as applyHighlights, on the same insertCount, which then allows one move.
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        if (CollectionUtils.isEmpty(labels)) {
            if (isEditMatter&&insertCount<=labels.size()) {
                insertCount++;
                if (getText() != null)
                    setSelection(getText().length());
            }
            return;
        }

        //光标位于全部标签之后
        if (selStart >= getAllEditLabelText().length() && selEnd >= getAllEditLabelText().length()) {
            setSelection(selStart, selEnd);
        } else {
            for (int i = 0; i < labels.size(); i++) {
                String labelTxt = labels.get(i).getText();
                int labelTxtStart;

                if (getText() == null) {
                    labelTxtStart = 0;
                } else {
                    // Labels are found by first occurrence; a cursor after a label's start and up
                    // to its end moves to that end, e.g. in "#a##bc#" offset 1 moves to 3 while
                    // offset 0 stays.
                    labelTxtStart = getText().toString().indexOf(labelTxt);
                }

                int labelTxtEnd = labelTxt.length() + labelTxtStart;

                //光标落在话题内部时移到该话题末尾
                if ((labelTxtStart != -1) && (selStart > labelTxtStart && selStart <= labelTxtEnd)) {
                    setSelection(labelTxtEnd);
                }
            }
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Select-all picks only the content after the labels, e.g. 3 to 8 in "#a#hello", then
        // enters selection mode on that range.
        if (id == android.R.id.selectAll) {
            if (StringUtils.isNullOrEmpty(getAllEditLabelText())) {
                return super.onTextContextMenuItem(id);
            } else {
                if (getText() != null)
                    setSelection(getAllEditLabelText().length(), getText().length());
                return super.onTextContextMenuItem(android.R.id.startSelectingText);
            }
        }
        return super.onTextContextMenuItem(id);
    }

    public void setOnDeleteLabelCallback(DeleteLabelCallback callback) {
        this.deleteLabelCallback = callback;
    }

    /**
     * Receives the id of a label removed by backspace, before the label is taken out of the list
     * and the text.
     */
    public interface DeleteLabelCallback {
        void onLabelDeleted(int labelId);
    }


}
