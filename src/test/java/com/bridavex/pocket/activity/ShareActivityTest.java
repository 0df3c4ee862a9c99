package com.bridavex.pocket.activity;

import static org.junit.Assert.*;

import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Neither QQ nor WeChat can be reached here: the QQ stand-in answers with an error, WeChat is not installed. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private ShareActivity activity;

    @Before
    public void setUp() {
        TestSupport.start();
        // opened from MeFragment's share row, with no extras
        activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    private String shareTo(int target) {
        ShadowToast.reset();
        TestSupport.click(activity.findViewById(target));
        return TestSupport.toast();
    }

    @Test
    public void qqAndQzoneReportTheSdksAnswer() {
        assertEquals("分享出错", shareTo(R.id.qq));
        assertEquals("分享出错", shareTo(R.id.qqzone));
    }

    @Test
    public void weChatSharesTellThatWeChatIsMissing() {
        assertEquals("您还未安装微信", shareTo(R.id.wechat));
        assertEquals("您还未安装微信", shareTo(R.id.wechat_cycle));
    }
}
