/*
 * Wraps asynchronous GET and POST calls of the network tool in Observables that parse the response
 * into the requested type and apply the shared thread schedulers. launchVote posts a vote's data
 * to the start-vote URL and expects a String result.
 */
package com.obleto.live.repository

import com.obleto.foundlib.constants.Constants
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.utils.RxThreadUtil
import com.obleto.live.bo.VoteInfoBo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe

class VoteRepository {

    companion object {
        /**
         * Inline and reified so that T::class.java reaches the network tool. The request runs
         * inside Observable.create, so it is sent again for each subscription.
         */
        inline fun <reified T> getData(url: String): Observable<T> {
            return Observable.create(ObservableOnSubscribe<T> { emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, T::class.java) })
                .compose(RxThreadUtil.applySchedulers())
        }

        inline fun <reified T> postData(url: String, body: Any?): Observable<T> {
            return Observable.create(ObservableOnSubscribe<T> { emitter -> YJApiNetTools.getInstance().postObjectAsync(url, body, emitter, T::class.java) })
                .compose(RxThreadUtil.applySchedulers())
        }
    }

    /**
     * 发起投票
     */
    fun launchVote(voteInfoBo: VoteInfoBo): Observable<String> {
        val url = Constants.getStartVoteUrl()
        return postData<String>(url, voteInfoBo)
    }
}
