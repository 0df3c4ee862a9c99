package com.bridavex.pocket.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.constants.WebURLConstants;
import com.bridavex.pocket.fragment.group.TopicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MySocialActivityTest {

    @Test
    public void myTopicsLoadWithTheForumTokenAndAPostOpensInDetail() {
        ApiServer server = TestSupport.start();
        TestSupport.login("13900000121");
        // as MeFragment's forum row opens it
        Intent intent = new Intent(MyApplication.getInstance(), MySocialActivity.class).putExtra("urlstr", WebURLConstants.MY_TOPIC_URL);
        MySocialActivity activity = Robolectric.buildActivity(MySocialActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.treatfrag);
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);

        UserBean user = MyApplication.getInstance().userManager.getUserBean();
        assertEquals(WebURLConstants.MY_TOPIC_URL + user.getBbsToken() + "&navHead=aly&hospitalId=&token=" + user.getToken(),
                shadowOf(web).getLastLoadedUrl());

        String post = server.baseUrl() + "bbs/view/postTopicDetails.html?id=1";
        ((TopicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_social_content)).nativeOpenURL(post, "帖子详情");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebDetailViewActivity.class.getName(), detail.getComponent().getClassName());
        WebDetailViewActivity page = Robolectric.buildActivity(WebDetailViewActivity.class, detail).setup().get();
        assertEquals(post, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("帖子详情", ((TextView) page.findViewById(R.id.base_title)).getText().toString());
    }
}
