/*
 * Wraps an optional ExperienceClassifyBean as a SectionEntity, with isHeader fixed at
 * construction.
 */
package com.lorlezo.lib_model.bean.Forum

import com.lorlezo.library.adapter.base.entity.SectionEntity

class ExperienceClassifySection(override val isHeader: Boolean) : SectionEntity {
    var bean:ExperienceClassifyBean? = null
}
