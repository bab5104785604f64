// Stand-in for the JPush custom message (push service not available here): the field the app reads.
package cn.jpush.android.api;

public class CustomMessage {
    public String extra;
}
