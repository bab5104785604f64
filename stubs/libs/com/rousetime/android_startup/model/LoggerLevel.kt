// Stand-in for android-startup's log level (not served by the registry).
package com.rousetime.android_startup.model

enum class LoggerLevel { NONE, DEBUG }
