/* Plain stand-in for the video player view's AliyunVodPlayerView (com.aliyun.vodplayerview), written from this app's calls. */
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

/**
 * A black box where the player would be. It keeps the source, the theme and the listeners and
 * tracks a simple play state through the lifecycle calls; nothing decodes video and no listener
 * is called.
 */
public class AliyunVodPlayerView extends FrameLayout {

    public enum Theme {
        Blue
    }

    private enum State {
        IDLE, PLAYING, STOPPED, DESTROYED
    }

    private State state = State.IDLE;
    private Theme theme;
    private AliyunLocalSource localSource;

    private IAliyunVodPlayer.OnPreparedListener onPreparedListener;
    private IAliyunVodPlayer.OnCompletionListener onCompletionListener;
    private IAliyunVodPlayer.OnFirstFrameStartListener onFirstFrameStartListener;
    private IAliyunVodPlayer.OnChangeQualityListener onChangeQualityListener;
    private IAliyunVodPlayer.OnStoppedListener onStoppedListener;
    private IAliyunVodPlayer.OnCircleStartListener onCircleStartListener;

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public void setLocalSource(AliyunLocalSource localSource) {
        this.localSource = localSource;
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        this.onFirstFrameStartListener = listener;
    }

    public void setOnChangeQualityListener(IAliyunVodPlayer.OnChangeQualityListener listener) {
        this.onChangeQualityListener = listener;
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        this.onStoppedListener = listener;
    }

    public void setOnCircleStartListener(IAliyunVodPlayer.OnCircleStartListener listener) {
        this.onCircleStartListener = listener;
    }

    /**
     * Plays again when a source is set.
     */
    public void onResume() {
        if (state != State.DESTROYED && localSource != null) {
            state = State.PLAYING;
        }
    }

    public void onStop() {
        if (state != State.DESTROYED) {
            state = State.STOPPED;
        }
    }

    /**
     * Releases the source and the listeners.
     */
    public void onDestroy() {
        state = State.DESTROYED;
        localSource = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onFirstFrameStartListener = null;
        onChangeQualityListener = null;
        onStoppedListener = null;
        onCircleStartListener = null;
    }

    /**
     * The player handles no keys. VideoPlayerActivity lets its own key handling (back closing the
     * screen) run only when this returns true, so every key is passed on that way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
