// Stand-in for TinyPinyin's Pinyin (com.github.promeg:tinypinyin is not on Maven Central): Chinese text to upper-case pinyin through pinyin4j, dictionary words first.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static final List<PinyinDict> DICTS = new ArrayList<>();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    /** Replaces the dictionaries in use with those of config. */
    public static synchronized void init(Config config) {
        DICTS.clear();
        if (config != null) {
            DICTS.addAll(config.dicts);
        }
    }

    public static Config newConfig() {
        return new Config();
    }

    /** The pinyin of c (its first reading), or c itself if it is no Chinese character. */
    public static String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // the format above is a valid combination
        }
        return String.valueOf(c);
    }

    /** The pinyin of str, one syllable or other character after another, joined by separator. */
    public static synchronized String toPinyin(String str, String separator) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String word = null;
            PinyinDict wordDict = null;
            for (PinyinDict dict : DICTS) {
                for (String w : dict.words()) {
                    if ((word == null || w.length() > word.length()) && str.startsWith(w, i)) {
                        word = w;
                        wordDict = dict;
                    }
                }
            }
            String[] readings = word == null ? null : wordDict.toPinyin(word);
            if (readings != null) {
                for (String reading : readings) {
                    append(sb, reading, separator);
                }
                i += word.length();
            } else {
                append(sb, toPinyin(str.charAt(i)), separator);
                i++;
            }
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part, String separator) {
        if (sb.length() > 0 && separator != null) {
            sb.append(separator);
        }
        sb.append(part);
    }

    public static final class Config {
        final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
