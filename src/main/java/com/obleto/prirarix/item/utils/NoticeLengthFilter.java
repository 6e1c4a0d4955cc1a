/*
 * InputFilter that caps the text at maxLength chars. When the field is already full it shows a
 * toast and rejects the input. Otherwise it cuts the inserted text to fit, without splitting a
 * surrogate pair.
 */
package com.obleto.prirarix.item.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.prirarix.yunjicore.utils.CommonTools;

/**
 * 文字数量限制控制
 */

public class NoticeLengthFilter implements InputFilter {

    public final int maxLength;

    public NoticeLengthFilter(int length) {
        maxLength = length;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        //删除数量
        int deleteNum = dend - dstart;
        //保留数量
        int keepNum = dest.length() - deleteNum;
        //插入数量
        int insertNum = maxLength - keepNum;

        if (insertNum <= 0) {
            CommonTools.showGlobalToastMessage("最多输入" + maxLength + "个字");
            return "";
        }

        //输入的实际长度，计算自己能容纳几个
        if (insertNum >= end - start) {//剩余空间可以接收所有输入，不需要切割
            // Returning null tells the framework to accept the source unchanged.
            return null;
        } else {
            //根据最大长度计算出要切割的位置
            int cursor = start + insertNum;

            //如果切割的位置是emoj的前半部分，需要再减去一个字符
            if (Character.isHighSurrogate(source.charAt(cursor - 1))) {
                if (--cursor == start) {
                    return "";
                }
            }

            // Example: with maxLength 10, dest length 8 and nothing replaced, inserting "abcd"
            // gives keepNum 8 and insertNum 2, so the cursor is start+2 and "ab" is kept.
            return source.subSequence(start, cursor);
        }

    }
}
