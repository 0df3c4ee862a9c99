// Stand-in for yuyh ImageSelector 2.x (com.yuyh.library.imgsel.config.ISListConfig and its Builder),
// which no registry serves. Written from AskActivity's builder chain.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

/**
 * 图片选择器的配置，经 Intent 传给 ISListActivity。
 * 本替代品只有单选，不提供拍照和裁剪：multiSelect、maxNum、btnText、btnTextColor、needCrop、needCamera 不起作用。
 */
public class ISListConfig implements Serializable {

    public int statusBarColor;
    public int backResId;
    public String title = "图片";
    public int titleColor = 0xFFFFFFFF;
    public int titleBgColor = 0xFF333333;
    public String allImagesText = "所有图片";

    public static class Builder {
        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            return this;
        }

        public Builder btnText(String btnText) {
            return this;
        }

        public Builder btnTextColor(int btnTextColor) {
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            config.statusBarColor = statusBarColor;
            return this;
        }

        public Builder backResId(int backResId) {
            config.backResId = backResId;
            return this;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleColor(int titleColor) {
            config.titleColor = titleColor;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            config.titleBgColor = titleBgColor;
            return this;
        }

        public Builder allImagesText(String allImagesText) {
            config.allImagesText = allImagesText;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public ISListConfig build() {
            return config;
        }
    }
}
