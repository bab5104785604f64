// Stand-in for the Aliyun player SDK's ErrorCode: the error kinds that the app tells apart.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_GENERAL_UNKNOWN(1),
    ERROR_SERVER_POP_UNKNOWN(2),
    ERROR_SERVER_POP_TOKEN_EXPIRED(3),
    ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME(4),
    DOWNLOAD_ERROR_AUTH_SOURCE_NULL(5);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
