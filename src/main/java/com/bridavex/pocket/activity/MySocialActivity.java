/*
 * Hosts a TopicFragment under a fixed title and back arrow, passing it the page address from the
 * urlstr extra.
 */
package com.bridavex.pocket.activity;

import android.os.Bundle;

import com.bridavex.pocket.R;
import com.bridavex.pocket.fragment.group.TopicFragment;

/**
 * 我的帖子：论坛网页，地址为 extra urlstr
 */
public class MySocialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_social);
        showCustomView("TOPTITLE", "我的帖子", true, false, true);
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the existing one, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.my_social_content, TopicFragment.newInstance(getIntent().getStringExtra("urlstr"))).commit();
        }
    }
}
