package com.bridavex.pocket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bridavex.pocket.activity.InforInputActivity;
import com.bridavex.pocket.activity.MainActivity;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.storage.JDStorage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import backend.ApiServer;

/**
 * Shared test steps: one backend stand-in per Robolectric sandbox (the app's URL settings point at it before they
 * are first read), waiting for answers, clicks, toasts and a logged-in user.
 */
public final class TestSupport {
    private static ApiServer server;

    private TestSupport() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
            server.useAsAppBackend();
        }
        return server;
    }

    /**
     * A clean start for a test: the backend is up, and the requests, stored data and user left by an earlier test in
     * the same sandbox are gone (JDStorage keeps its preferences across tests).
     */
    public static ApiServer start() {
        // answers to an earlier test's screens would otherwise still arrive and write to the shared storage
        JDHttpClient.getInstance().getHttpClient().cancelAllRequests(false);
        JDStorage.getInstance().clearAll();
        MyApplication.getInstance().userManager.resetUser(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS);
        return server();
    }

    /** Stops the server; the next {@link #server()} starts a new one on the same port. */
    public static synchronized int stop() {
        int port = server().port();
        server.stop();
        server = null;
        return port;
    }

    public static synchronized void restart(int port) {
        server = ApiServer.start(port);
    }

    /** Runs the main looper until the condition holds (requests answer on the main thread); a throw means not yet. */
    public static void idleUntil(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!holds(condition) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        try {
            assertTrue("timed out waiting", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean holds(Callable<Boolean> condition) {
        try {
            return condition.call();
        } catch (Exception e) {
            return false;
        }
    }

    /** Sends one request the way the app does and waits for its answer. */
    public static BaseBean<String> send(Consumer<JDHttpResponseHandler<String>> request) {
        final List<BaseBean<String>> got = new ArrayList<>();
        request.accept(new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> result) {
                got.add(result);
            }
        });
        idleUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    /** Logs the phone in through the backend (code, then loginSms) and stores the user as LoginActivity does. */
    public static UserBean login(String phone) {
        MyApplication app = MyApplication.getInstance();
        send(h -> JDHttpClient.getInstance().reqSendSms(app, phone, h));
        BaseBean<String> login = send(h -> JDHttpClient.getInstance().requestLogin(app, phone, server().codeFor(phone), h));
        UserBean user = JSON.parseObject(login.getData(), UserBean.class);
        app.userManager.resetUser(user);
        return user;
    }

    /**
     * The main screen of a logged-in phone, once it has refreshed the stored user and past the 500 ms after which
     * the home tab sends its requests.
     */
    public static ActivityController<MainActivity> main(String phone) {
        UserBean user = login(phone);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idleUntil(() -> MyApplication.getInstance().userManager.getUserBean() != user);
        return main;
    }

    /** Lays the view out on a tall screen, so that a list binds all its rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    /** Taps tab i of the main screen. */
    public static void tab(MainActivity main, int i) {
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(i));
    }

    /** Waits for the next screen the app starts and takes it. */
    public static Intent started(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The dialog of that type the activity shows, or null. */
    public static <T> T dialog(FragmentActivity activity, Class<T> type) {
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Clicks and lets the main looper run (also re-enables ButterKnife's debounced clicks). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next screen the app starts (from any of its contexts) and returns its Intent. */
    public static Intent nextStarted() {
        final Intent[] got = new Intent[1];
        idleUntil(() -> got[0] != null || (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return got[0];
    }

    /** Clicks a row that opens InforInputActivity for a result, types the text there, confirms, and hands the result back. */
    public static void input(Activity from, View row, String text) {
        click(row);
        ShadowActivity.IntentForResult sent = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity(); // the same start, kept in a second list
        InforInputActivity input = Robolectric.buildActivity(InforInputActivity.class, sent.intent).setup().get();
        ((EditText) input.findViewById(R.id.input_et)).setText(text);
        click(input.findViewById(R.id.base_right_tv));
        shadowOf(from).receiveResult(sent.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /** The text of the latest toast (utilcode shows it in a custom view). */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : (TextView) view.findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The view of a list row, with every row laid out (as scrolling to it would bind it). */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
