// Stand-in for the JPush tag/alias result (push service not available here): the sequence, alias and error code of a setAlias/deleteAlias call.
package cn.jpush.android.api;

public class JPushMessage {
    private int sequence;
    private String alias;
    private int errorCode;

    public int getSequence() { return sequence; }
    public String getAlias() { return alias; }
    public int getErrorCode() { return errorCode; }
}
