// Stand-in for TinyPinyin's PinyinDict (com.github.promeg:tinypinyin is not on Maven Central): words whose pinyin is read as a whole.
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {

    /** The words this dictionary reads. */
    Set<String> words();

    /** The pinyin of each character of word, in upper case; null if the word is not in it. */
    String[] toPinyin(String word);
}
