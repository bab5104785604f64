// Stand-in for the Aliyun player SDK's InfoCode: the kinds of player info the stand-in reports.
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition
}
