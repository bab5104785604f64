/*
 * Binds each default category to a chip that shows only its title. An entry that is null or has an
 * empty title leaves the chip's text untouched, and no click handling is attached.
 */
package com.lorlezo.module_forum.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.module_forum.R;

public class EditingExperienceMyTabAdapter extends BaseQuickAdapter<CategoryBean.DefaultCateBean, BaseViewHolder> {
    public EditingExperienceMyTabAdapter() {
        super(R.layout.item_experience_tab);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CategoryBean.DefaultCateBean item) {
        if (item != null && !StringUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_content_tab, item.getTitle());
        }
    }
}
