/*
 * Lets a TextView react to taps on ClickableSpans: a press on a span selects the span's text, and
 * a release on a span runs its onClick, with both events consumed. A press or release away from
 * any span clears the selection and is then passed to LinkMovementMethod, as is every other touch
 * action. getInstance lazily builds one shared instance and hands it out.
 */
package com.bridavex.pocket.adapter;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SocialStreamLinkMovementMethod extends LinkMovementMethod {
    private static SocialStreamLinkMovementMethod sInstance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        //Android 超级TextView实现文本点击事件处理方法
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll, so a tap at x=50 with 10px of left padding and 20px scrolled maps to x=60.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // An empty range at off returns the spans covering that character, and only the first
            // one is used.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                }
                // Consuming the event keeps the base class from handling the same tap again.
                return true;
            } else {
                Selection.removeSelection(buffer);

            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new SocialStreamLinkMovementMethod();

        return sInstance;
    }
}
