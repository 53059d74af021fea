/* Plain stand-in for the video player's IAliyunVodPlayer listeners (com.aliyun.vodplayer), written from this app's calls. */
package com.aliyun.vodplayer.media;

/**
 * Holds the player's listener types. The stand-in player stores them and calls none.
 */
public interface IAliyunVodPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String finalQuality);

        void onChangeQualityFail(int code, String msg);
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnCircleStartListener {
        void onCircleStart();
    }
}
