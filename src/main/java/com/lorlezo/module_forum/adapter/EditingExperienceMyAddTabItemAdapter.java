/*
 * Binds each tag of a category as a chip with fixed skin colours and a background. Taps are
 * throttled and forwarded, along with the tag's current adapter position, to an optional
 * OnMyClickLisener. The addTab flag is set once in the constructor and is only read while binding.
 */
package com.lorlezo.module_forum.adapter;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.module_forum.R;
import com.wind.me.xskinloader.SkinManager;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class EditingExperienceMyAddTabItemAdapter extends BaseQuickAdapter<CategoryBean.CateListBean.TagsArrBean, BaseViewHolder> {
    boolean addTab;

    public EditingExperienceMyAddTabItemAdapter(boolean addTab) {
        super(R.layout.item_experience_tab);
        this.addTab = addTab;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CategoryBean.CateListBean.TagsArrBean item) {

        // A null item or one with an empty title is skipped entirely, so it gets no text, colours
        // or click handler.
        if (item != null && !StringUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_content_tab, item.getTitle());
            SkinManager.get().setTextViewColor(helper.getView(R.id.tv_content_tab), R.color.black_333333);
            SkinManager.get().setViewBackground(helper.getView(R.id.tv_content_tab), R.drawable.white_radius_4_black_stroke);
            if (addTab) {
                helper.getView(R.id.iv_add_tab).setVisibility(View.GONE);

            } else {
                helper.getView(R.id.iv_add_tab).setVisibility(View.GONE);
            }

            // throttleFirst lets only the first click in each 300 ms window through, so a double
            // tap within 300 ms gives one callback. The position is read at click time, so it
            // stays correct after earlier rows are removed.
            RxView.clicks(helper.itemView).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (onMyClickLisener != null) {
                        onMyClickLisener.onItemClick(helper.getAdapterPosition(), item);
                    }
                }
            });
        }
    }

    public interface OnMyClickLisener {
        void onItemClick(int position, CategoryBean.CateListBean.TagsArrBean tagsArrBean);
    }

    /**
     * When null, throttled taps are swallowed without effect.
     */
    EditingExperienceMyAddTabItemAdapter.OnMyClickLisener onMyClickLisener;

    public void setOnMyClickLisener(EditingExperienceMyAddTabItemAdapter.OnMyClickLisener onMyClickLisener) {
        this.onMyClickLisener = onMyClickLisener;
    }

}
