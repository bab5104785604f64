/*
 * Lists ARouter paths for course, video, live and audio screens, all under "/course/", so they
 * load as one default group. The values are const Strings, usable in annotations and navigation
 * calls alike.
 */
package com.lorlezo.lib_model.arouter

/**
 * Every value begins with "/course/" and has two levels, the minimum shape ARouter accepts for a
 * path.
 */
object ARouterCourse {
    /**
     * The name and the path differ here. The path is "/course/main" and has no class name, so
     * searching for the constant's name will not find this string.
     */
    const val CourseAppraiseFragment = "/course/main"
    /**
     * 网课列表（左菜单模式）
     */
    const val CourseVideoListActivity = "/course/CourseVideoListActivity"

    /**
     * 网课列表（上下左右滑动模式）
     */
    const val CourseLiveListVerticalActivity = "/course/CourseLiveListVerticalActivity"
    /**
     * 网课列表（上下滑动模式）
     */
    const val CourseLiveListActivity = "/course/CourseLiveListActivity"
    /**
     * This path ends in "MyCourse" without the "Activity" suffix, so it does not repeat the
     * constant's name either.
     */
    const val MyCourseActivity = "/course/MyCourse"

    /**
     * 更多网课类型
     */
    const val CourseTypeListActivity = "/course/CourseTypeListActivity"
    /**
     * 课程群聊
     */
    const val CourseGroupActivity = "/course/CourseGroupActivity"
    /**
     * 视频播放界面
     */
    const val VideoPlayActivity = "/course/VideoPlayActivity"

    /**
     * 直播播放界面
     */
    const val LivePlayActivity = "/course/LivePlayActivity"
    /**
     * 网课笔记列表
     */
    const val VideoNotesActivity = "/course/VideoNotesActivity"

    /**
     * 网课笔记详情
     */
    const val VideoNotesDetailsActivity = "/course/VideoNotesDetailsActivity"

    /**
     * 网课拍照记录列表
     */
    const val VideoPhotosActivity = "/course/VideoPhotosActivity"

    /**
     * 课程拍照详情
     */
    const val VideoPhotosDetailsActivity = "/course/VideoPhotosDetailsActivity"

    /**
     * 课程收藏列表
     */
    const val CourseVideoCollectActivity = "/course/CourseVideoCollectActivity"
    /**
     * 本地视频播放
     */
    const val LocalVideoPlayActivity = "/course/LocalVideoPlayActivity"
    /**
     * 网络音频播放
     */
    const val NetAudioPlayActivity = "/course/NetAudioPlayActivity"
    /**
     * 网络视频播放
     */
    const val NetVideoPlayActivity = "/course/NetVideoPlayActivity"
    /**
     * 课程下载
     */
    const val CourseVideoDownActivity = "/course/CourseVideoDownActivity"
    const val ShopLivePlayActivity = "/course/ShopLivePlayActivity"
}
