/*
 * Pretty-prints text that looks like a JSON object or array with a four-space indent. The input
 * comes back unchanged when it is empty, lacks matching outer brackets, or fails to parse.
 */
package com.obleto.prirarix.log.format

import org.json.JSONArray
import org.json.JSONObject

/**
 * 说明：JSON格式化器
 *
 */
class JsonFormatter :Formatter<String> {
    private companion object {
        const val JSON_INDENT = 4
    }

    override fun format(data: String): String {
        if(data.isEmpty()){
            return data
        }
        try{
            val json : String
            // Only the first and last characters are checked, so input such as "{abc}" reaches the
            // parser, throws, and is returned as is.
            if(data.startsWith("{") && data.endsWith("}"))
            {//JSON对象
                json = JSONObject(data).toString(JSON_INDENT)
            }else if(data.startsWith("[") && data.endsWith("]")){//JSON数组
                json = JSONArray(data).toString(JSON_INDENT)
            }else {//非JSON，不作处理
                return data
            }
            return json
        }catch (e: Exception){//转化异常，可能非JSON对象
            return data
        }

    }
}
