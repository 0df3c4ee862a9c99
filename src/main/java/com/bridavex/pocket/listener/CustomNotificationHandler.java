/*
 * Handles taps on Umeng push notifications. Most overrides pass the message to the library's
 * default handling first. The custom action override does not; it starts the activity class named
 * in the message's extras and copies its fields and optional ids into the intent.
 */
package com.bridavex.pocket.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

public class CustomNotificationHandler extends UmengNotificationClickHandler {
    @Override
    public void dismissNotification(Context context, UMessage msg) {
        super.dismissNotification(context, msg);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "launch_app");
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "open_activity");
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        super.openUrl(context, msg);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "open_url");
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        // Nothing is launched unless the activity extra exists and is not blank after trimming.
        if (msg.extra.get("activity") != null && !TextUtils.isEmpty(msg.extra.get("activity").trim())) {
            Intent intent = new Intent();
            // The message's url value travels under the intent key urlstr, not url.
            intent.putExtra("urlstr", msg.extra.get("url"));
            intent.putExtra("name", msg.extra.get("name"));
            intent.putExtra("notificationType", msg.extra.get("notificationType"));
            intent.putExtra("notificationId", msg.extra.get("notificationId"));
            intent.putExtra("token", msg.extra.get("token"));
            // These three ids are added only when their key is present, while the five fields
            // above are always put, as null when absent.
            if (msg.extra.containsKey("consultationId"))
                intent.putExtra("consultationId", msg.extra.get("consultationId"));
            if (msg.extra.containsKey("discussionId"))
                intent.putExtra("discussionId", msg.extra.get("discussionId"));
            if (msg.extra.containsKey("surveyId"))
                intent.putExtra("surveyId", msg.extra.get("surveyId"));
            // The class name is resolved inside this app's package, and a name with no matching
            // activity makes startActivity throw.
            intent.setClassName(context, msg.extra.get("activity"));
            // The new-task flag is required because this context need not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "custom_action");
    }

    @Override
    public void autoUpdate(Context context, UMessage msg) {
        super.autoUpdate(context, msg);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "auto_update");
    }
}
