/*
 * Gathers ARouter paths for forum screens, including search, topic selection, posting and personal
 * pages. All are in the "module_forum" group, as const Strings shared by callers and targets.
 */
package com.lorlezo.lib_model.arouter

object ARouterForum {
    const val TopicDetailActivity = "/module_forum/TopicDetailActivity"

    const val ForumSearchActivity = "/module_forum/ForumSearchActivity"

    const val ForumSearchCircleActivity = "/module_forum/ForumSearchCircleActivity"

    const val TopicSelectActivity = "/module_forum/TopicSelectActivity"

    const val TopicSearchActivity = "/module_forum/TopicSearchActivity"
    const val ForumItemDetailsActivity = "/module_forum/ForumItemDetailsActivity"

    /**
     * 个人主页
     */
    const val PersonalHomePageActivity = "/module_forum/PersonalHomePageActivity"

    /**
     * 编辑版块信息列表
     */
    const val EditForumTabActivity = "/module_forum/EditForumTabActivity"
    /**
     * 发布管理和帖子
     */
    const val SendForumActivity = "/module_forum/SendForumActivity"
    /**
     * 编辑社团信息列表
     */
    const val EditingExperienceTabActivity = "/module_forum/EditingExperienceTabActivity"

    /**
     * Like the rest of this object, the path repeats the constant's name after the group prefix,
     * so one search finds both.
     */
    const val ExperienceItemDetailsActivity = "/module_forum/ExperienceItemDetailsActivity"


}
