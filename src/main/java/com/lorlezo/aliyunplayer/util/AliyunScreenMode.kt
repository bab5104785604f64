package com.lorlezo.aliyunplayer.util

/**
 * Small: the player sits in its place in the page. Full: it covers the window in landscape.
 */
enum class AliyunScreenMode {
    Small, Full
}
