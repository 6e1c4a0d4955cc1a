// Stand-in for the MLVB live-room SDK's listener interface (the vendor's live-room component, not served): the callbacks the app's live room hands to MLVBLiveRoom.
package com.obleto.live.listener;

import com.obleto.foundlib.bo.AnchorInfo;

/** Room events (none are set by the app but null) and the callbacks of MLVBLiveRoom's requests. */
public interface IMLVBLiveRoomListener {

    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(String roomId);
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /** Told when a link-mic chat was not set up in time. */
    interface CreateChatCallback {
        void createChatTimeOut();
    }

    interface RequestRoomPKCallback {
        void onAccept(AnchorInfo anchorInfo);

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface SetCustomInfoCallback {
    }

    interface GetCustomInfoCallback {
    }

    interface GetRoomListCallback {
    }

    interface GetAudienceListCallback {
    }

    interface PlayCallback {
    }

    interface QuitRoomPKCallback {
    }

    interface RequestJoinAnchorCallback {
    }

    interface JoinAnchorCallback {
    }

    interface QuitAnchorCallback {
    }

    interface SendRoomTextMsgCallback {
    }

    interface SendRoomCustomMsgCallback {
    }
}
