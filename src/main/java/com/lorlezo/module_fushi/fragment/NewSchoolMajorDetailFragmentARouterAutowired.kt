/*
 * Copies the fragment's arguments into NewSchoolMajorDetailFragment's fields when ARouter's inject
 * is called on it, as that fragment's initView does. The target is cast and getArguments() is
 * asserted non-null, so it needs that fragment type with an arguments Bundle set.
 */
package com.lorlezo.module_fushi.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 从 arguments 中为 NewSchoolMajorDetailFragment 注入参数
 */
class `NewSchoolMajorDetailFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null


  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
      var substitute: NewSchoolMajorDetailFragment = target as NewSchoolMajorDetailFragment
      // Each String key falls back to the field's current value when absent.
      substitute.major_id = substitute!!.getArguments()!!.getString("major_id", substitute.major_id)
      substitute.school_id = substitute!!.getArguments()!!.getString("school_id", substitute.school_id)
      substitute.where_from = substitute!!.getArguments()!!.getString("where_from", substitute.where_from)
      // getBoolean without a default gives false for a missing key, replacing the field's initial
      // true.
      substitute.show_major_detail = substitute!!.getArguments()!!.getBoolean("show_major_detail")
      substitute.app_id = substitute!!.getArguments()!!.getString("app_id", substitute.app_id)
      substitute.app_type = substitute!!.getArguments()!!.getString("app_type", substitute.app_type)
  }
}
