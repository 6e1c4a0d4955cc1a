/*
 * Reformats an EditText's text by inserting spaces at fixed indexes while the user types, pastes
 * or deletes. beforeTextChanged saves the old text and resets the working state. onTextChanged
 * copies the new text into a buffer and works out how far the cursor must shift. afterTextChanged
 * strips every space from the buffer, reinserts spaces at the given indexes, writes the result
 * back and places the cursor. Subclasses receive the final text through onTextUpdated.
 */
package com.obleto.prirarix.personalized.pay

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText

/**
 * 带空格的自动格式化的Watcher
 * 1.传入 Int 数组，然后数组中每个位置插入空格
 * @param editText 操作的EditText对象
 * @param spaceIndex int array 空格各位置
 */
open class TextWithBlankWatcher(val editText: EditText, val spaceIndex:IntArray):TextWatcher {
    /**
     * Working copy of the new text. It is cleared in beforeTextChanged, filled in onTextChanged
     * and reformatted in afterTextChanged.
     */
    private val buffer = StringBuffer()
    /**
     * Stays true during the setText below, so the nested callback pass computes it as false and
     * does not reformat a second time.
     */
    var formatPending = false
    private var enabled = true
    var cursorOffset = 0 //记录EditText光标偏移值
    var previousText = ""

    companion object {
        //银行卡 用空格隔开 一般为4个数字一隔
        @JvmStatic
        fun getCardSpaceIndexes() : IntArray = intArrayOf(4,9,14,19,24)
        //手机号
        @JvmStatic
        fun getPhoneSpaceIndexes() : IntArray = intArrayOf(3,8)
    }

    open fun onTextUpdated(text:String){}

    final override fun afterTextChanged(s: Editable) {
        //1.去空格再加空格
        //2.确定 改变位置
        if(formatPending) {
            val editText = editText
            var updatedPosition = editText.selectionEnd
            var index = 0
            while (index < buffer.length) {
                if (buffer[index] == ' ') {
                    buffer.deleteCharAt(index)
                } else {
                    index++
                }
            }
            index=0
            // For phone indexes [3,8], "13812345678" becomes "138 1234 5678". The space at 8 is
            // counted in the text that already holds the first space.
            while (index < buffer.length) {
                if (spaceIndex.contains(index)) {
                    buffer.insert(index, ' ')
                }
                index++
            }
            updatedPosition += cursorOffset
            val text = buffer.toString()
            if (updatedPosition > text.length){
                updatedPosition = text.length
            } else if (updatedPosition < 0){
                updatedPosition = 0
            }
            // setText fires this watcher's callbacks again before formatPending is cleared.
            editText.setText(text)
            val editable = editText.text
            val selection = if (updatedPosition > editable.length){ editable.length }else{ updatedPosition }
            Selection.setSelection(editable, selection)
            formatPending = false
            onTextUpdated(editable.toString())
        }
        // Text that is shorter than the first index, or formatting that is switched off, is
        // reported unformatted.
        if(!enabled || spaceIndex.isEmpty() || s.length < spaceIndex[0]){ //刚开始 不需要就传输原始值
            onTextUpdated(s.toString())
        }
    }


    final override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if(!enabled) return
        if(spaceIndex.isNotEmpty()) {
            previousText = s.toString()
            if (buffer.isNotEmpty()) {
                buffer.delete(0, buffer.length)
            }
             cursorOffset = 0
        }
    }

    /**
     * 是否开启格式化
     */
    fun setEnabled(enable: Boolean){
        enabled = enable
    }

    final override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if(!enabled)  return
        if(spaceIndex.isNotEmpty()){
            val sLen = s.length
            val sOldLen = previousText.length
            buffer.append(s)
            // A reformat is due only if the length changed, the new length reaches the first
            // index, and no reformat is already pending.
            formatPending = sLen.takeIf { it != sOldLen }?.let {
                it >= spaceIndex[0] && !formatPending
            }?:false
            // A single typed character that lands on a space, or at the end on a space index,
            // moves the cursor one extra place past the space.
            if (previousText.isNotEmpty() && sLen - sOldLen == 1) { //处理加入字符流程
                if(start < sOldLen){
                    if(previousText[start] == ' '){
                        cursorOffset = 1
                    }
                }else{ //末尾处理
                    if(spaceIndex.contains(start)){
                        cursorOffset = 1
                    }
                }
            } else if (previousText.isNotEmpty() && sOldLen - sLen == 1){ //补齐空格流程
                if(start < sOldLen){
                    if(previousText[start] == ' '){ // 删除空格的时候 将buffer中的空格补齐
                        buffer.setCharAt(start - 1,' ')
                        cursorOffset = -1
                    }
                }
            } else if (sLen > sOldLen){ //粘贴流程
                //追加场景 获取追加的范围
                var index = start
                // For pasted text, each space index inside the inserted range adds one to the
                // offset, and the end of the range grows with it.
                while (index < start + count  + cursorOffset){
                    if(spaceIndex.contains(index)){
                        cursorOffset++
                    }
                    index++
                }
            }
        }

    }
}
