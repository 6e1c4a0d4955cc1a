/*
 * Maps a live partition id to a live room page id: 2 gives 2001, 1 or 3 gives 2003, 11 gives 2006,
 * and anything else 2002.
 */
package com.obleto.prirarix.personalized.utils;

/**
 * @desc 直播频道与直播页映射工具类
 **/

public class LiveRoomUtil {

    // 直播频道 映射 对应的直播页id
    public static int toLiveRoomId(int partitionId){
        if(partitionId == 2) {
            return 2001;
        }else if(partitionId == 1 || partitionId == 3){
            return 2003;
        }else if(11 ==  partitionId){
            return 2006;
        }
        return 2002;
    }
}
