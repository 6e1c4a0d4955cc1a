package com.prirarix.yunjicore.widget.IndexBar.bean;

import com.prirarix.yunjicore.widget.suspension.ISuspensionInterface;

/**
 * An entry of a list indexed by letter: its index tag (the letter it sorts under, shown as the
 * section header) and the pinyin of its target text, from which the tag is taken where the entry
 * needs it.
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    private String baseIndexTag;
    private String baseIndexPinyin;

    /** The text the entry is indexed by; null where the tag is set instead. */
    public abstract String getTarget();

    /** Whether the index comes from the target's pinyin rather than a set tag. */
    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** The header an entry shows under: its index tag. */
    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
