/*
 * Public-field holder that ties a peer id to its audio and video mode flags, both true by default,
 * two toggle buttons, and the layout that shows its video.
 */
package com.fsn.growup.entity;

import android.widget.RelativeLayout;

import com.fsn.growup.view.AutoFitTextView;

public class VideoItem {
    public String peerid;   //播放的id
    public boolean isPlayVideo = true;  //是否是视频模式
    public boolean isPlayAudio = true;  //是否是音频模式
    public AutoFitTextView btn_audio;   //音频按钮
    public AutoFitTextView btn_video;   //视频按钮
    public RelativeLayout lin_parent;   //视频呈现布局
}
