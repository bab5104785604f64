// Stand-in for the Aliyun player SDK's CacheConfig: the play cache switch (the stand-in caches nothing).
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
}
