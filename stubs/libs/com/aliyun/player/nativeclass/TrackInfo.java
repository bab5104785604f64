// Stand-in for the Aliyun player SDK's TrackInfo: one downloadable rendition of a video.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    private final int index;
    private final long vodFileSize;

    public TrackInfo(int index, long vodFileSize) {
        this.index = index;
        this.vodFileSize = vodFileSize;
    }

    public int getIndex() {
        return index;
    }

    /**
     * In bytes.
     */
    public long getVodFileSize() {
        return vodFileSize;
    }
}
