package com.obleto.prirarix.item.view.search.bo.kotlin

import com.obleto.prirarix.personalized.bo.ItemBo

class TrySearchOrFilterBo:ItemBo() {
    /**
     * 列表标签
     */
    var searchTermsList:List<String>?=null
    var title:String?=null;
    var abTestId:String?=null
    var position:Int=0 //纠错词位置
    var type:Int=0 //2 筛选, 其他 试试搜索

    /**
     * Joins the non-null search terms with commas; empty when there is no list.
     */
    fun listToStr(): String? {
        // A null list gives an empty string, never null.
        if (searchTermsList == null) {
            return ""
        }
        val builder = StringBuilder()
        searchTermsList?.forEachIndexed { index, it ->
            if (it!=null){
                // No comma before the first term: ["a", "b"] gives "a,b".
                if (index!=0){
                    builder.append(",")
                }
                builder.append(it)
            }
        }
        return builder.toString()
    }

}
