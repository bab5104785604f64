/*
 * Shows a home-page ad image as a dialog. Tapping the image opens its target through ADJumpUtils.
 * Tapping close dismisses the dialog and posts a "HOME_GUIDE_SHOW" string event on the default
 * EventBus. The image is loaded and the window is sized only in resetDialog, which callers run
 * after show() so that the views from onCreate exist.
 */
package com.lorlezo.lib_model.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlezo.lib_common.utils.GlideApp;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.util.ADJumpUtils;
import com.lorlezo.lib_model.util.MyScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

public class HomeADDialog extends AlertDialog {

    private final Context mContext;
    private final LayoutInflater mLayoutinflater;
    private final String imageUrl;
    private final String webUrl;
    private final String webType;

    private RoundedImageView riv_bg;
    private TextView  tv_close;

    /**
     * webImg is kept as imageUrl. It is not loaded here but in reLoadImg.
     */
    public HomeADDialog(Context context, String webImg, String webUrl, String webType) {
        super(context, R.style.WXServiceDialog);
        this.mContext = context;
        this.mLayoutinflater = LayoutInflater.from(context);
        this.imageUrl = webImg;
        this.webUrl = webUrl;
        this.webType = webType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = mLayoutinflater.inflate(R.layout.dialog_home_ad, null);
        setContentView(view);

        riv_bg = view.findViewById(R.id.riv_bg);
        tv_close = view.findViewById(R.id.tv_close);

        // A touch outside the dialog closes it without posting the guide event that the close
        // button sends.
        setCanceledOnTouchOutside(true);
        setOnClick();
    }

    private void setOnClick() {

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then posts the plain String "HOME_GUIDE_SHOW". Only String
                // subscribers on the default bus receive it.
                dismiss();
                //显示下一个引导页
                EventBus.getDefault().post("HOME_GUIDE_SHOW");
            }
        });


        riv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump uses the constructor's context, then closes the dialog. This path posts
                // no guide event.
                ADJumpUtils.INSTANCE.jumpActivityNew(webUrl,webType,mContext);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * This is the only place the ad image is requested, so it appears only after resetDialog runs.
     */
    private void reLoadImg(){
        RelativeLayout.LayoutParams  bg_params = (RelativeLayout.LayoutParams) riv_bg.getLayoutParams();

        riv_bg.setLayoutParams(bg_params);
        riv_bg.setCornerRadius(MyScreenUtils.INSTANCE.getConvertHeight(14));

        GlideApp.with(mContext).load(imageUrl).into(riv_bg);
    }
    private void setCloseImg(){
        ViewGroup.LayoutParams  params = tv_close.getLayoutParams();
        params.height = MyScreenUtils.INSTANCE.getConvertHeight(30);
        params.width = MyScreenUtils.INSTANCE.getConvertHeight(30);
        tv_close.setLayoutParams(params);
    }

    /**
     * Needs a prior show(). It sets the window to the 280 by 417 design size, then rounds the
     * image corners by 14 and sets a 30 by 30 close icon.
     */
    public void resetDialog() {
        getWindow().setLayout(MyScreenUtils.INSTANCE.getConvertWidthByHeight(280f,417F),
                MyScreenUtils.INSTANCE.getConvertHeight(417F));
        //重载图片
        reLoadImg();
        setCloseImg();

    }
}
