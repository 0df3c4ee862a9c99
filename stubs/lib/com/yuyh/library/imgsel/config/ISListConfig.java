// Stand-in for yuyh ImageSelector 2.x (com.yuyh.library.imgsel.config.ISListConfig and its Builder),
// which no registry serves. Written from AskActivity's builder chain.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

/**
 * 图片选择器的配置，经 Intent 传给 ISListActivity。
 * needCamera、needCrop 只记录：本替代品不提供拍照和裁剪。
 */
public class ISListConfig implements Serializable {

    public boolean multiSelect;
    public int maxNum = 9;
    public String btnText = "确定";
    public int btnTextColor = 0xFFFFFFFF;
    public int statusBarColor;
    public int backResId;
    public String title = "图片";
    public int titleColor = 0xFFFFFFFF;
    public int titleBgColor = 0xFF333333;
    public String allImagesText = "所有图片";
    public boolean needCrop;
    public boolean needCamera;

    public static class Builder {
        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        public Builder btnText(String btnText) {
            config.btnText = btnText;
            return this;
        }

        public Builder btnTextColor(int btnTextColor) {
            config.btnTextColor = btnTextColor;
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
            config.needCrop = needCrop;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            config.needCamera = needCamera;
            return this;
        }

        public ISListConfig build() {
            return config;
        }
    }
}
