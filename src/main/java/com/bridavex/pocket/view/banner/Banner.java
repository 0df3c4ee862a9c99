/*
 * A slideshow in one full-size ImageView. start() shows the first image, and with two or more
 * images a runnable that reposts itself moves on to the next, wrapping at the end. Drawing is left
 * to the ImageLoader, and a tap reports the current index to OnBannerListener. The setters chain,
 * and start() is where the list is first shown, so set them before calling it.
 */
package com.bridavex.pocket.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bridavex.pocket.view.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：一个 ImageView 每 3 秒换下一张，点击回调当前位置
 */
public class Banner extends FrameLayout {

    private static final long DELAY = 3000;
    private final ImageView imageView;
    private List<String> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    /**
     * Index of the image on display; taps report this value.
     */
    private int current;

    /**
     * 图片加载方式
     */
    public interface ImageLoader {
        void displayImage(Context context, Object path, ImageView imageView);
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Ends the chain if the list has shrunk below two, because the repost is inside this
            // check.
            if (images.size() < 2) {
                return;
            }
            // Wraps to the start: with 3 images, current 2 goes to (2+1)%3 = 0.
            show((current + 1) % images.size());
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !images.isEmpty()) {
                    listener.OnBannerClick(current);
                }
            }
        });
    }

    public Banner setImages(List<String> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        // Drops any pending step, so calling start twice never runs two timers.
        removeCallbacks(next);
        if (!images.isEmpty()) {
            show(0);
            if (images.size() > 1) {
                postDelayed(next, DELAY);
            }
        }
        return this;
    }

    private void show(int position) {
        current = position;
        // Without a loader the index still advances, but nothing is drawn.
        if (imageLoader != null) {
            imageLoader.displayImage(getContext(), images.get(position), imageView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the repeating post once the view leaves the window.
        removeCallbacks(next);
    }
}
