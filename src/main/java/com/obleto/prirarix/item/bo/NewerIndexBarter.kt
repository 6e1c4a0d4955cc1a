/*
 * Plain data holder for a reward id, two image URLs and an order count.
 */
package com.obleto.prirarix.item.bo

class NewerIndexBarter {
    var rewardId = 0
    var imageUrl = ""
    //人数
    var orderCount = 0
    var pictureUrl = ""
}
