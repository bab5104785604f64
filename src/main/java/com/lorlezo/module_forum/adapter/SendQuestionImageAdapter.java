/*
 * Binds the photos picked for a question, plus an add-photo cell. An entry whose original path is
 * empty becomes the add cell: it shows a placeholder drawable and hides the delete and preview
 * controls. Other entries load their compressed path when present and otherwise their original
 * path. Delete taps report the adapter position to an optional DelPhoto callback, which is left to
 * remove the image, while preview taps build a path list from the adapter data and open a preview.
 */
package com.lorlezo.module_forum.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_common.utils.GlideApp;
import com.lorlezo.lib_model.bean.online.TImage;
import com.lorlezo.lib_model.help.ImageShowUtils;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.lorlezo.module_forum.R;

import java.util.ArrayList;
import java.util.List;

public class SendQuestionImageAdapter extends BaseQuickAdapter<TImage, BaseViewHolder> {

    public SendQuestionImageAdapter() {
        super(R.layout.item_send_question_image);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TImage item) {
        if (item != null) {
            String s = "";
            // A null or zero-length compressed path counts as absent, so the original path is used
            // instead.
            if (item.getCompressPath() != null && item.getCompressPath().length() > 0) {
                s = item.getCompressPath();
            } else {
                s = item.getOriginalPath();
            }
            // Alpha is set on every bind so that recycled views drop the dimming when night mode
            // is off.
            if (NightModeUtil.isNightMode()) {
                helper.getView(R.id.iv_photo).setAlpha(0.5f);
            } else {
                helper.getView(R.id.iv_photo).setAlpha(1f);
            }
            // The add-cell decision checks only the original path, so an entry with just a
            // compressed path still shows the placeholder.
            if (!StringUtils.isEmpty(item.getOriginalPath())) {
                GlideApp.with(mContext).load(s).into(((ImageView) helper.getView(R.id.iv_photo)));
                helper.setVisible(R.id.iv_del, true);
                helper.setVisible(R.id.tv_pre, true);
            } else {
                helper.setVisible(R.id.iv_del, false);
                helper.setVisible(R.id.tv_pre, false);

                GlideApp.with(mContext).load(R.drawable.ico_add_photo_1).into(((ImageView) helper.getView(R.id.iv_photo)));
            }
            // Listeners are attached to every cell, including the add cell, where these controls
            // are hidden.
            helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelPhoto != null) {
                        mDelPhoto.delImage(helper.getAdapterPosition());
                    }
                }
            });
            helper.getView(R.id.tv_pre).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> list = new ArrayList<>();
                    for (TImage image : getData()) {
                        // Entries whose FromType is OTHER are left out of the preview list. For
                        // the rest, the compressed path is preferred, as in the thumbnail.
                        if (image.getFromType() != TImage.FromType.OTHER) {
                            if (image.getCompressPath() != null && image.getCompressPath().length() > 0) {
                                list.add(image.getCompressPath());
                            } else {
                                list.add(image.getOriginalPath());
                            }
                        }
                    }
                    ImageShowUtils.INSTANCE.showPreviewImg(mContext, v, list, helper.getLayoutPosition(), false, false, false);
                }
            });

        }
    }

    /**
     * When null, delete taps do nothing.
     */
    private DelPhoto mDelPhoto;

    public interface DelPhoto {
        void delImage(int position);
    }

    public void setDelPhoto(DelPhoto mDelPhoto) {
        this.mDelPhoto = mDelPhoto;
    }
}
