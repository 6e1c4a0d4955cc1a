/*
 * Starts a vote through the repository and then runs an optional callback. The callback runs after
 * success and also after an error, once any non-empty error message has been shown as a toast.
 */
package com.obleto.live.model

import android.text.TextUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber
import com.obleto.prirarix.log.YjLog
import com.obleto.live.bo.VoteInfoBo
import com.obleto.live.repository.VoteRepository
import org.json.JSONObject

/** 投票 */
class VoteModel  : BaseViewModel(){
    val repository: VoteRepository by lazy { VoteRepository() }

    fun launchVote(voteInfoBo: VoteInfoBo,callback : (()->Unit)?){
        repository.launchVote(voteInfoBo).subscribe(object :BaseJsonSubscriber<String>(){
            override fun doNext(jsonObject: JSONObject?) {
                callback?.invoke()
            }

            override fun doNextError(errorCode: Int, errorMessage: String?) {
                YjLog.appInfoLog("VoteModel","errorCode:"+errorCode+" errorMessage:"+errorMessage)
                if (!TextUtils.isEmpty(errorMessage)){
                    CommonTools.showGlobalToastMessage(errorMessage)
                }
                // Callers cannot tell failure from success through the callback, because both
                // paths invoke it without arguments.
                callback?.invoke()
            }

        })
    }

    companion object
}
