// Stand-in for the JPush command result (push service not available here): the app only logs it.
package cn.jpush.android.api;

public class CmdMessage {
}
