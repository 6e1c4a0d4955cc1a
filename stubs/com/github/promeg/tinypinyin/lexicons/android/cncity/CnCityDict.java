// Stand-in for TinyPinyin's Chinese city lexicon (com.github.promeg:tinypinyin-lexicons-android-cncity is not on Maven Central): place names whose characters read otherwise than their first reading.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CnCityDict implements PinyinDict {

    private static CnCityDict instance;

    private final Map<String, String[]> words = new HashMap<>();

    private CnCityDict() {
        put("重庆", "CHONG", "QING");
        put("长沙", "CHANG", "SHA");
        put("长春", "CHANG", "CHUN");
        put("长治", "CHANG", "ZHI");
        put("长安", "CHANG", "AN");
        put("厦门", "XIA", "MEN");
        put("蚌埠", "BENG", "BU");
        put("六安", "LU", "AN");
        put("丽水", "LI", "SHUI");
        put("乐山", "LE", "SHAN");
        put("朝阳", "CHAO", "YANG");
    }

    private void put(String word, String... pinyin) {
        words.put(word, pinyin);
    }

    /**
     * The context argument is ignored here, and only the eleven names above are known, whereas
     * TinyPinyin's lexicon holds far more place names.
     */
    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    @Override
    public Set<String> words() {
        return words.keySet();
    }

    @Override
    public String[] toPinyin(String word) {
        return words.get(word);
    }
}
