/*
 * Backs a plain AdapterView grid of tags that can be reordered by dragging. It reads and reorders
 * the caller's list in place, hides at most one cell, and shows or hides a delete icon on every
 * cell depending on addTab. hideView hides the picked cell, swapView moves it and keeps it hidden
 * at its new slot, and showHideView shows it again. Each of these calls, like removeView, triggers
 * a full rebind.
 */
package com.lorlezo.module_forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.module_forum.R;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
  private Context context;
  // item显示的内容
  private List<CategoryBean.CateListBean.TagsArrBean> strList;
  /**
   * INVALID_POSITION means no cell is hidden.
   */
  private int hidePosition = AdapterView.INVALID_POSITION;


  boolean addTab = false;

  public GridViewAdapter(Context context, List<CategoryBean.CateListBean.TagsArrBean> strList) {
    this.context = context;
    this.strList = strList;
  }

  @Override
  public int getCount() {
    return strList.size();
  }

  @Override
  public CategoryBean.CateListBean.TagsArrBean getItem(int position) {
    return strList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids equal positions, so an item's id changes after every swap or removal.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      convertView = (View) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_tab, null);
      holder = new ViewHolder();
      holder.tv_content_tab = (TextView) convertView.findViewById(R.id.tv_content_tab);
      holder.iv_add_tab = (ImageView) convertView.findViewById(R.id.iv_add_tab);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    CategoryBean.CateListBean.TagsArrBean bean = strList.get(position);
    if (bean != null) {
      holder.tv_content_tab.setText(bean.getTitle());
      SkinManager.get().setTextViewColor(holder.tv_content_tab, R.color.gray_666666);
      if (addTab) {
        holder.iv_add_tab.setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE keeps the icon's space, so chip sizes stay the same when the delete mode is
        // toggled.
        holder.iv_add_tab.setVisibility(View.INVISIBLE);
      }
      SkinManager.get().setViewBackground(holder.iv_add_tab, R.drawable.ico_del_edit);
    }
    // The cell's view id is set to its current position, so it is refreshed on every bind.
    convertView.setId(position);

    // Every other cell is set back to VISIBLE, because recycled views may still carry GONE from an
    // earlier hidden position.
    if (position != hidePosition) {
      convertView.setVisibility(View.VISIBLE);
    } else {
      convertView.setVisibility(View.GONE);
    }
    return convertView;
  }

  /**
   * 隐藏指定位置的item
   */
  public void hideView(int pos) {
    hidePosition = pos;
    notifyDataSetChanged();
  }

  /**
   * 显示放下的item
   */
  public void showHideView() {
    hidePosition = AdapterView.INVALID_POSITION;
    notifyDataSetChanged();
  }

  /**
   * 删除
   */
  public void removeView(int pos) {
    strList.remove(pos);
    notifyDataSetChanged();
  }

  public void notifyDataChanged(boolean addTab) {
    this.addTab = addTab;
    notifyDataSetChanged();
  }


  /**
   * 交换
   */
  public void swapView(int draggedPos, int destPos) {
    // 从前向后拖动，其他item项前移
    if (draggedPos < destPos) {
      // Forward example: in [A,B,C,D] with draggedPos 1 and destPos 3, adding B at index 4 gives
      // [A,B,C,D,B], and removing index 1 gives [A,C,D,B].
      strList.add(destPos + 1, getItem(draggedPos));
      strList.remove(draggedPos);
    }
    // 从后向前拖动，其他item项后移
    else if (draggedPos > destPos) {
      // Backward example: in [A,B,C,D] with draggedPos 3 and destPos 1, adding D at index 1 gives
      // [A,D,B,C,D], and removing index 4 gives [A,D,B,C]. Equal positions change nothing.
      strList.add(destPos, getItem(draggedPos));
      strList.remove(draggedPos + 1);
    }
    // The hidden slot follows the dragged item, so it stays invisible while the drag continues.
    hidePosition = destPos;
    notifyDataSetChanged();
  }

  static class ViewHolder {
    TextView tv_content_tab;
    ImageView iv_add_tab;
  }
}
