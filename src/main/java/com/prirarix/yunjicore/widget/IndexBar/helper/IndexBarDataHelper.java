package com.prirarix.yunjicore.widget.IndexBar.helper;

import com.github.promeg.pinyinhelper.Pinyin;
import com.prirarix.yunjicore.widget.IndexBar.bean.BaseIndexPinyinBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Gives each entry that is indexed by its text the pinyin of that text and, as its index tag, the
 * pinyin's first letter ("#" for anything else), and sorts a list by them.
 */
public class IndexBarDataHelper {

    /** The tag of entries whose text starts with no letter; it sorts last. */
    public static final String OTHER_TAG = "#";

    public IndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (!bean.isNeedToPinyin()) {
                continue;
            }
            String target = bean.getTarget();
            String pinyin = target == null ? "" : Pinyin.toPinyin(target.trim(), "").toUpperCase();
            bean.setBaseIndexPinyin(pinyin);
            char first = pinyin.isEmpty() ? ' ' : pinyin.charAt(0);
            bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHER_TAG);
        }
        return this;
    }

    /**
     * Converts the entries, then sorts them: entries with a set tag (not indexed by text) keep
     * their order at the front, then letters A to Z by pinyin, "#" last.
     */
    public IndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        convert(datas);
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                if (!a.isNeedToPinyin() || !b.isNeedToPinyin()) {
                    return Boolean.compare(a.isNeedToPinyin(), b.isNeedToPinyin());
                }
                boolean aOther = OTHER_TAG.equals(a.getBaseIndexTag());
                boolean bOther = OTHER_TAG.equals(b.getBaseIndexTag());
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
            }
        });
        return this;
    }
}
