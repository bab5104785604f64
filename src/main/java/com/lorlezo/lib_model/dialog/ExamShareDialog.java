/*
 * Shows an exam result as a share card: question count, correct count, score ratio and an
 * encouraging text over a remotely loaded background. The constructor only stores the strings.
 * onCreate inflates the layout, fills the text, starts the Glide load and wires the two throttled
 * buttons. After show(), callers run resetLayoutParams to size the window and child views from
 * design values through MyScreenUtils. Tapping share renders the card view to a Bitmap and hands
 * it to the listener set with setOnShareClick.
 */
package com.lorlezo.lib_model.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.utils.GlideApp;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.util.CommonUtils;
import com.lorlezo.lib_model.util.MyScreenUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ExamShareDialog extends AlertDialog {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private OnShareClickListener mListener;

    private LinearLayout layoutShareBG;
    private CardView mCardView;
    private RelativeLayout rootView;
    private TextView verticalLine;
    //题数
    private TextView numberShare;
    private TextView mTextRight;
    private TextView mTextScale;
    //鼓励文字
    private TextView mTextDesc;
    private TextView numberShare1;
    private TextView mTextRight1;
    private TextView mTextScale1;
    private Button btnShare;

    private String numberShareStr;
    private String rightStr;
    private String scaleStr;
    //鼓励文字
    private String descStr;
    private String imgBg;

    /**
     * Design size of the dialog, passed to MyScreenUtils when the window and the root view are
     * sized.
     */
    private float rootViewWidth = 280f;
    private float rootViewHeight = 480f;

    private ImageView closeImg;
    private LinearLayout answerInfoLayout;

    /**
     * Only keeps the strings. The views do not exist until onCreate runs, so nothing here touches
     * the UI.
     */
    public ExamShareDialog(Context context, String numberShare,
                           String right, String scale, String desc, String imgBg) {
        super(context, R.style.WXServiceDialog);
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.numberShareStr = numberShare;
        this.rightStr = right;
        this.scaleStr = scale;
        this.descStr = desc;
        this.imgBg = imgBg;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent drops the root layout parameters from the XML, which is why
        // the window and root view are sized in code later.
        View view = layoutInflater.inflate(R.layout.score_share_dialog, null);
        setContentView(view);
        closeImg = view.findViewById(R.id.tv_close);
        numberShare = view.findViewById(R.id.tv_number);
        mTextRight = view.findViewById(R.id.tv_right);
        mTextScale = view.findViewById(R.id.tv_scale);
        mTextDesc = view.findViewById(R.id.tv_des);
        btnShare = view.findViewById(R.id.btn_share);
        layoutShareBG = view.findViewById(R.id.layout_share_bg);
        mCardView = view.findViewById(R.id.layout_share);
        verticalLine = view.findViewById(R.id.vertical_line);
        rootView = view.findViewById(R.id.rootView);
        answerInfoLayout = view.findViewById(R.id.answer_info_layout);


        // These second text views get no text here. setAnswerInfoLayout only gives them a font
        // size.
        numberShare1 = view.findViewById(R.id.tv_number1);
        mTextRight1 = view.findViewById(R.id.tv_right1);
        mTextScale1 = view.findViewById(R.id.tv_scale1);


        numberShare.setText(numberShareStr);
        mTextRight.setText(rightStr);
        mTextScale.setText(scaleStr);
        mTextDesc.setText(descStr);

        // The image goes into a custom target because it becomes the background of a LinearLayout,
        // not the content of an ImageView. The background stays empty until the asynchronous load
        // completes.
        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                layoutShareBG.setBackground(resource);

            }
        };
        GlideApp.with(getContext()).load(imgBg).into(simpleTarget);

        // throttleFirst lets through the first tap and ignores any others within 300 ms. A double
        // tap at 0 ms and 200 ms therefore dismisses only once.
        RxView.clicks(closeImg).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        RxView.clicks(btnShare).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The card is captured before dismiss, while its view is still on screen.
                // mListener must have been set through setOnShareClick before the tap.
                mListener.onShareClick(CommonUtils.INSTANCE.viewConversionBitmap(mCardView));
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, so the views exist only after this call. Gravity
        // and cancelable are applied afterwards, on the window that now exists.
        super.show();
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);

    }


    /**
     * Call this only after show(). It reads view fields assigned in onCreate and sets the window
     * size, which is 280 by 480 in design units.
     */
    public void resetLayoutParams() {
        getWindow().setLayout(MyScreenUtils.INSTANCE.getConvertWidthByHeight(rootViewWidth, rootViewHeight), MyScreenUtils.INSTANCE.getConvertHeight(rootViewHeight));
        /*关闭图标*/
        setCloseImg();
        setVerticalLineHeight();
        setCardView();
        setRootView();
        setButton();
        setAnswerInfoLayout();
        setDescLayout();

    }

    private void setCloseImg() {
        ViewGroup.LayoutParams params = closeImg.getLayoutParams();
        // The cast assumes the close icon sits inside a LinearLayout. Any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams actualParams = (LinearLayout.LayoutParams) params;
        actualParams.width = MyScreenUtils.INSTANCE.getConvertHeight(30f);
        actualParams.height = MyScreenUtils.INSTANCE.getConvertHeight(30f);
        closeImg.setLayoutParams(actualParams);
    }

    private void setVerticalLineHeight() {
        ViewGroup.LayoutParams params = verticalLine.getLayoutParams();
        LinearLayout.LayoutParams actualParams = (LinearLayout.LayoutParams) params;
        actualParams.height = MyScreenUtils.INSTANCE.getConvertHeight(30f);
        verticalLine.setLayoutParams(actualParams);
    }

    private void setCardView() {
        // Needs a RelativeLayout parent. The card is offset 55 from the top and sized 360 high,
        // with a width derived from the 280 design width and that 360 height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCardView.getLayoutParams();
        params.topMargin = MyScreenUtils.INSTANCE.getConvertHeight(55f);
        params.height = MyScreenUtils.INSTANCE.getConvertHeight(360f);
        params.width = MyScreenUtils.INSTANCE.getConvertWidthByHeight(rootViewWidth, 360f);
        mCardView.setLayoutParams(params);
        mCardView.setRadius(MyScreenUtils.INSTANCE.getConvertHeight(10f));
    }

    private void setRootView() {
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // The literal 480 matches rootViewHeight, so the root view matches the window set in
        // resetLayoutParams.
        params.height = MyScreenUtils.INSTANCE.getConvertHeight(480f);
        params.width = MyScreenUtils.INSTANCE.getConvertWidthByHeight(rootViewWidth, rootViewHeight);
        rootView.setLayoutParams(params);
    }

    private void setButton() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnShare.getLayoutParams();
        params.width = MyScreenUtils.INSTANCE.getConvertHeight(140f);
        params.height = MyScreenUtils.INSTANCE.getConvertHeight(40f);
        params.topMargin = MyScreenUtils.INSTANCE.getConvertHeight(25f);
        btnShare.setLayoutParams(params);

    }

    private void setAnswerInfoLayout() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) answerInfoLayout.getLayoutParams();
        params.setMarginStart(MyScreenUtils.INSTANCE.getConvertHeight(15f));
        params.topMargin = MyScreenUtils.INSTANCE.getConvertHeight(70f);
        params.setMarginEnd(MyScreenUtils.INSTANCE.getConvertHeight(15f));
        answerInfoLayout.setLayoutParams(params);


        // TextView.setTextSize(float) takes sp. The scaled int is applied to all six answer-info
        // texts so the two rows match.
        int fontSize = MyScreenUtils.INSTANCE.getConvertFontSize(15);
        numberShare.setTextSize(fontSize);
        numberShare1.setTextSize(fontSize);
        mTextRight.setTextSize(fontSize);
        mTextRight1.setTextSize(fontSize);
        mTextScale.setTextSize(fontSize);
        mTextScale1.setTextSize(fontSize);
    }

    private void setDescLayout() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTextDesc.getLayoutParams();
        params.setMarginStart(MyScreenUtils.INSTANCE.getConvertHeight(15f));
        params.setMarginEnd(MyScreenUtils.INSTANCE.getConvertHeight(15f));
        params.topMargin = MyScreenUtils.INSTANCE.getConvertHeight(20f);
        // The description box gets its own 251 by 120 design size, with 30 side padding, 40 top
        // padding and none at the bottom.
        params.width = MyScreenUtils.INSTANCE.getConvertWidthByHeight(251f, 120f);
        params.height = MyScreenUtils.INSTANCE.getConvertHeight(120f);
        mTextDesc.setLayoutParams(params);
        mTextDesc.setPadding(MyScreenUtils.INSTANCE.getConvertHeight(30f), MyScreenUtils.INSTANCE.getConvertHeight(40f),
                MyScreenUtils.INSTANCE.getConvertHeight(30f), 0);
        mTextDesc.setTextSize(MyScreenUtils.INSTANCE.getConvertFontSize(15));
    }


    /**
     * Must be called before the share button is tapped, because the click handler calls this
     * listener directly.
     */
    public void setOnShareClick(OnShareClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnShareClickListener {
        void onShareClick(Bitmap bitmap);
    }

}
