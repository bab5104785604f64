/*
 * Turns a millisecond duration into clock text for display.
 */
package com.lorlezo.aliyunplayer.util;

public class TimeFormater {
    /**
     * 将毫秒转换成字符串
     */
    public static String formatMs(long ms) {
        int ss = 1000;

        // The sub-second remainder is dropped. For example, 3725000 ms gives 3725 s, which is 5
        // seconds, 2 minutes and 1 hour, so the result is "1:02:05".
        int second = (int) (ms / ss);
        int ss1 = second % 60;
        int mi1 = (second / 60) % 60;
        int hh1 = second / 3600;

        StringBuilder mFormatBuilder = new StringBuilder();
        // Hours appear only when non-zero and are not padded, while minutes and seconds always
        // take two digits, so 0 ms gives "00:00".
        if (hh1 > 0) {
            mFormatBuilder.append(hh1 + ":");
        }
        if (mi1 > 9) {
            mFormatBuilder.append(mi1 + ":");
        } else if (mi1 > 0) {
            mFormatBuilder.append("0" + mi1 + ":");
        } else {
            mFormatBuilder.append("00" + ":");
        }
        if (ss1 > 9) {
            mFormatBuilder.append(ss1);
        } else if (ss1 > 0) {
            mFormatBuilder.append("0" + ss1);
        } else {
            mFormatBuilder.append("00");
        }
        return mFormatBuilder.toString();
    }
}
