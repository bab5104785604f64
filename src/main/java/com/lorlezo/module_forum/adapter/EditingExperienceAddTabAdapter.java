/*
 * Shows one card per category in an outer list, and each card that has tags builds its own
 * two-column grid of them through a new EditingExperienceMyAddTabItemAdapter. When addTab is true,
 * tapping a tag passes it to the registered AddTabItem callback and removes it from that card's
 * grid. When the last tag of a card is taken, the whole card is removed from the outer list.
 * Callers change addTab through notifyDataChanged, which rebinds the cards so that new inner
 * adapters receive the value.
 */
package com.lorlezo.module_forum.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.module_forum.R;

public class EditingExperienceAddTabAdapter extends BaseQuickAdapter<CategoryBean.CateListBean, BaseViewHolder> {
    /**
     * Receives each tag taken from a grid; when null, taps still remove tags but report nothing.
     */
    private AddTabItem mAddTabItem;

    public EditingExperienceAddTabAdapter() {
        super(R.layout.item_experience_add_tab);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CategoryBean.CateListBean item) {

        if (item != null) {
            // Categories with an empty tag list are hidden with GONE rather than removed, so they
            // keep their place in the data.
            if (item.getTags_arr().size() > 0) {
                helper.itemView.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(item.getTags_title())) {
                    helper.setText(R.id.tv_add_type, item.getTags_title());
                }
                // A fresh inner adapter is built on every bind, so it takes the addTab value
                // current at bind time.
                final EditingExperienceMyAddTabItemAdapter mEditingExperienceMyAddTabItemAdapter = new EditingExperienceMyAddTabItemAdapter(addTab);
                GridLayoutManager manager = new GridLayoutManager(mContext, 2);
                ((RecyclerView) helper.getView(R.id.add_RecyclerView)).setLayoutManager(manager);
                ((RecyclerView) helper.getView(R.id.add_RecyclerView)).setAdapter(mEditingExperienceMyAddTabItemAdapter);
                mEditingExperienceMyAddTabItemAdapter.setNewData(item.getTags_arr());
                mEditingExperienceMyAddTabItemAdapter.setOnMyClickLisener(new EditingExperienceMyAddTabItemAdapter.OnMyClickLisener() {
                    @Override
                    public void onItemClick(int position, CategoryBean.CateListBean.TagsArrBean tagsArrBean) {
                        LogUtils.i("lisi", "onItemClick-->" + position);
                        // This reads the outer addTab when the tap happens, not the value captured
                        // when the card was bound.
                        if (addTab) {
                            if (mAddTabItem != null) {
                                mAddTabItem.setList(tagsArrBean);
                            }
                            mEditingExperienceMyAddTabItemAdapter.remove(position);
                            mEditingExperienceMyAddTabItemAdapter.notifyDataSetChanged();
                            // Example: taking the only tag of the card at position 2 empties its
                            // grid, so the category at position 2 is removed from the outer data.
                            if (mEditingExperienceMyAddTabItemAdapter.getData().size() == 0) {
                                remove(helper.getAdapterPosition());
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
            } else {
                helper.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Defaults to true, so tags can be taken until a caller turns this off.
     */
    boolean addTab = true;

    /**
     * Besides storing the flag, this forces a rebind so cards rebuild their inner adapters with
     * the new value.
     */
    public void notifyDataChanged(boolean addTab) {
        this.addTab = addTab;
        notifyDataSetChanged();
    }

    public interface AddTabItem {
        void setList(CategoryBean.CateListBean.TagsArrBean tagsArrBean);
    }

    public void setAddTabItem(AddTabItem mAddTabItem) {
        this.mAddTabItem = mAddTabItem;
    }
}
