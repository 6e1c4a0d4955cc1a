/*
 * Callback that receives the fetched upload token, or null when fetching fails.
 */
package com.obleto.prirarix.personalized.qiniu

import com.obleto.prirarix.personalized.bo.CloudTokenInfo

interface TokenCall {
    fun onTokenReceived(tokenInfo: CloudTokenInfo?)
}
