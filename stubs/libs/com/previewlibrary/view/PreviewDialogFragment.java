// Stand-in for ImagePreview (com.previewlibrary, not served): only the members the app calls.
package com.previewlibrary.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.loader.ImgDownClickListener;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.List;

/** The image pager: tap an image to close, the indicator shows the page, "下载" hands the url to the download listener. */
public class PreviewDialogFragment extends DialogFragment {
    public List<String> urls;
    public int currentIndex;
    public GPreviewBuilder.IndicatorType indicatorType = GPreviewBuilder.IndicatorType.Dot;
    public boolean isDownImg;
    public ImgDownClickListener downImgListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (urls == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        if (urls == null) return root;
        ViewPager pager = new ViewPager(inflater.getContext());
        root.addView(pager);
        TextView indicator = new TextView(inflater.getContext());
        indicator.setTextColor(Color.WHITE);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                // Each page is a plain ImageView here, so it cannot be pinch-zoomed or dragged the
                // way ImagePreview's pages can.
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dismiss());
                parent.addView(image);
                String url = urls.get(position);
                MySimpleTarget target = new MySimpleTarget() {
                    @Override
                    public void onResourceReady() {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (errorDrawable != null) image.setImageDrawable(errorDrawable);
                    }
                };
                if (ZoomMediaLoader.getInstance().getLoader() != null) {
                    if (url.toLowerCase().endsWith(".gif")) ZoomMediaLoader.getInstance().getLoader().displayGifImage(PreviewDialogFragment.this, url, image, target);
                    else ZoomMediaLoader.getInstance().getLoader().displayImage(PreviewDialogFragment.this, url, image, target);
                }
                return image;
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(indicator, position);
            }
        });
        int start = Math.max(0, Math.min(currentIndex, urls.size() - 1));
        pager.setCurrentItem(start, false);
        showIndicator(indicator, start);
        if (isDownImg && downImgListener != null) {
            TextView down = new TextView(inflater.getContext());
            down.setText("下载");
            down.setTextColor(Color.WHITE);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            down.setPadding(pad, pad, pad, pad);
            down.setOnClickListener(v -> downImgListener.onImgDownClick(requireActivity(), urls.get(pager.getCurrentItem())));
            root.addView(down, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        return root;
    }

    private void showIndicator(TextView indicator, int position) {
        if (urls.size() < 2) return;
        if (indicatorType == GPreviewBuilder.IndicatorType.Number) {
            indicator.setText((position + 1) + "/" + urls.size());
        } else {
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < urls.size(); i++) dots.append(i == position ? '●' : '○');
            indicator.setText(dots);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ZoomMediaLoader.getInstance().getLoader() != null) ZoomMediaLoader.getInstance().getLoader().onStop(this);
    }
}
