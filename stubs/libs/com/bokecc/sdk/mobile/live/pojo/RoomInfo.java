// Stand-in for the CC live RoomInfo (live service not available here, so none is ever made): the app only names the type.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
}
