/*
 * Carries a video's comment, download, share and praise counts, identified by recId.
 */
package com.obleto.prirarix.personalized.bo

data class VideoDetailNumBo(
    val recId: Int,
    val commentCount: Int,
    val downloadVideo: Int,
    val share: Int,
    val isPraise: Int,
    val praise: Int
)
