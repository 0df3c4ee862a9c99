/*
 * Inflates a title and content row into itself and fills both from XML attributes. The content
 * text can be set directly, or from a binding status code through setContentStyle, which also
 * picks the text colour.
 */
package com.bridavex.pocket.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridavex.pocket.R;

/**
 * 设置项：左边标题，右边内容和箭头。XML 里用 app:title、app:content 设置文字
 */
public class PreferenceRightDetailView extends LinearLayout {

    private TextView titleTv;
    private TextView contentTv;

    public PreferenceRightDetailView(Context context) {
        this(context, null);
    }

    public PreferenceRightDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views inside this LinearLayout, so findViewById on
        // this view finds them.
        LayoutInflater.from(context).inflate(R.layout.view_preference_right_detail, this, true);
        titleTv = (TextView) findViewById(R.id.preference_title);
        contentTv = (TextView) findViewById(R.id.preference_content);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreferenceRightDetailView);
        titleTv.setText(a.getString(R.styleable.PreferenceRightDetailView_title));
        contentTv.setText(a.getString(R.styleable.PreferenceRightDetailView_content));
        // Styled attributes must be recycled once they are read.
        a.recycle();
    }

    public CharSequence getContent() {
        return contentTv.getText();
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    /**
     * 第三方账号绑定状态：2 已绑定QQ，3 已绑定微信，4 都已绑定
     */
    public void setContentStyle(int style) {
        // Bound states use the theme colour. Any other code, such as 0 or 1, shows the unbound
        // text in the normal colour and returns early.
        switch (style) {
            case 2:
                contentTv.setText("已绑定QQ");
                break;
            case 3:
                contentTv.setText("已绑定微信");
                break;
            case 4:
                contentTv.setText("已绑定QQ、微信");
                break;
            default:
                contentTv.setText("未绑定");
                contentTv.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorNormal));
                return;
        }
        // Reached only by codes 2, 3 and 4.
        contentTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_theme));
    }
}
