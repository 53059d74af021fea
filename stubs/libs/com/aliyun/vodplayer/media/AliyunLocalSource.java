/* Plain stand-in for the video player's AliyunLocalSource (com.aliyun.vodplayer), written from this app's calls. */
package com.aliyun.vodplayer.media;

/**
 * A video to play, given by its URL. Built with AliyunLocalSourceBuilder.
 */
public class AliyunLocalSource {

    private final String source;

    private AliyunLocalSource(String source) {
        this.source = source;
    }

    public static class AliyunLocalSourceBuilder {

        private String source;

        public AliyunLocalSourceBuilder() {
        }

        public void setSource(String source) {
            this.source = source;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(source);
        }
    }
}
