/*
 * Main screen after login: it hosts four tab fragments switched by hide/show, a notice marquee
 * over the index tab and an unread badge, and sends anyone not logged in to LoginActivity. On
 * creation it registers a push alias and fires requests for unread count, notices, the user
 * profile and update info, whose callbacks write into shared fields and views. mCurFragment and
 * currentPos decide which fragment, toolbar and marquee are visible, and info and noticeIds are
 * parallel lists indexed by marquee position. For updates, the server's version code is compared
 * with the installed one, the APK is downloaded on a worker thread, and the system installer is
 * then opened.
 */
package com.bridavex.pocket.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.NotificationDynamicBean;
import com.bridavex.pocket.bean.UpdateInfo;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.constants.GlobalConstants;
import com.bridavex.pocket.fragment.BackHandlerInterface;
import com.bridavex.pocket.fragment.BaseFragment;
import com.bridavex.pocket.fragment.IndexFragment;
import com.bridavex.pocket.fragment.MeFragment;
import com.bridavex.pocket.fragment.TreatinfoFragment;
import com.bridavex.pocket.fragment.index.ConsultFragment;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.utils.UmengPushUtil;
import com.bridavex.pocket.view.MarqueeView;
import com.bridavex.pocket.view.navibar.AlphaTabsIndicator;
import com.bridavex.pocket.view.navibar.OnTabChangedListner;
import com.bridavex.pocket.widget.dialog.FanrAlertDialog;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements OnTabChangedListner, BackHandlerInterface {
  /**
   * A result with this code carries a string under "result" that is opened in WebViewActivity as a
   * URL.
   */
  public static final int REQUEST_QR_CODE = 2020;
  /**
   * Returning from the notice list with this code refreshes the unread badge.
   */
  public static final int REQUEST_NOTICE_CODE = 2021;
  protected static final String clazName = MainActivity.class.getSimpleName();
  public int color;
  public int currentPos;
  FrameLayout rlAction;
  RelativeLayout searchPannel;
  ImageView scanBtn;
  TextView unRead;
  private UserBean mUserBean = new UserBean();
  private List<BaseFragment> fragments = new ArrayList<>();
  /**
   * Indexes match the fragment list built in onCreate, so tab position i shows fragments.get(i).
   */
  private String[] titles = {"首页", "诊疗流程", "问医生", "我"};
  private AlphaTabsIndicator alphaTabsIndicator;
  private BaseFragment mCurFragment;
  /**
   * 消息跑马灯
   */
  LinearLayout maqview;
  MarqueeView mqv;
  RelativeLayout rlClose;
  /**
   * Parallel to info: entry i of each belongs to the same notice, and a marquee click at position
   * i reads noticeIds.get(i).
   */
  List<Long> noticeIds = new ArrayList<>();
  List<String> info = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Binding runs after setContentView because it looks views up in the inflated layout.
    ButterKnife.bind(this);
    hideToolbar();
    checkNetworkStatus();
    // Users who are not logged in go to LoginActivity; the early return skips building the
    // fragments and starting any requests.
    if (!application.userManager.isLogin()) {
      startActivity(new Intent(this, LoginActivity.class));
      finish();
      return;
    }
    alphaTabsIndicator = (AlphaTabsIndicator) findViewById(R.id.alphaIndicator);
    // Adding order fixes tab positions 0 to 3 and must stay in step with titles.
    fragments.add(IndexFragment.newInstance(titles[0]));
    fragments.add(TreatinfoFragment.newInstance(titles[1]));
    fragments.add(ConsultFragment.newInstance(titles[2]));
    fragments.add(MeFragment.newInstance(titles[3]));

    // currentPos starts at 0, so the index tab is shown first.
    onTabSelected(currentPos);
    alphaTabsIndicator.setOnTabChangedListner(this);

    application.isNetworkAvailable(this);

    MyApplication.getmPushAgent().setPushCheck(true);
    MyApplication.getmPushAgent().setDisplayNotificationNumber(3);
    String deviceToken = MyApplication.deviceToken;
    String phone = application.userManager.getUserBean().getPhone();
    umengPushUtil = new UmengPushUtil(this);
    // With no hospital id, the push alias type falls back to "0".
    if (application.userManager.getUserBean().getHospitalId() != null) {
      String hospitalId = String.valueOf(application.userManager.getUserBean().getHospitalId());
      umengPushUtil.setAliasandtype(phone, hospitalId);
    } else {
      umengPushUtil.setAliasandtype(phone, "0");
    }

    mqv.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
      @Override
      public void onItemClick(final int position, TextView textView) {
        // The detail URL is fetched on every click; the page URL is its "value" plus the notice
        // id, e.g. value V and id 42 give V?noticeId=42, and "comment" becomes the title.
        JDHttpClient.getInstance().requestBBSURL(MainActivity.this, "NOTICE_DETAIL_URL", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
          @Override
          public void onRequestCallback(BaseBean<String> result) {
            if (result.isSuccess()) {
              try {
                JSONObject urlobj = JSON.parseObject(result.getData());
                Intent intent = new Intent(MainActivity.this,
                  WebViewActivity.class);
                intent.putExtra("urlstr", urlobj.getString("value") + "?noticeId=" + noticeIds.get(position));
                intent.putExtra("name", urlobj.getString("comment"));
                startActivity(intent);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        });
      }
    });
    // Closing hides the marquee, but switchContent shows it again the next time the index tab is
    // selected while notices exist.
    rlClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mqv.stopFlipping();
        maqview.setVisibility(View.GONE);
      }
    });

    initDataSource();
  }

  public void scanBtnClick() {
  }

  @Override
  public void setCurrentFragment(BaseFragment baseFragment) {

  }

  public AlphaTabsIndicator getNavTab() {
    return alphaTabsIndicator;
  }

  @Override
  public void onTabSelected(int position) {
    // The position is remembered so onResume can reselect the same tab.
    currentPos = position;
    switchContent(mCurFragment, fragments.get(currentPos));
  }

  public BaseFragment getCurFragment() {
    return mCurFragment;
  }

  /**
   * Switches the tab container to `to`. If it differs from the current fragment, `from` is hidden
   * and `to` is added on first use (tagged with its class name) or shown. If it is already
   * current, it is detached and reattached, which rebuilds its view. Afterwards the toolbar,
   * search panel and marquee visibility are set for the new tab.
   */
  public void switchContent(BaseFragment from, final BaseFragment to) {
    FragmentManager fragmentManager = MainActivity.this
      .getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager
      .beginTransaction();
    if (mCurFragment != to) {
      mCurFragment = to;
      if (from != null) {
        if (!to.isAdded()) { // 先判断是否被add过
          transaction
            .hide(from)
            .add(R.id.tab_container, to, to.getClass().toString()).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
          transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个

        }
      } else if (!to.isAdded()) { // 先判断是否被add过
        transaction
          .add(R.id.tab_container,
            to).show(to)
          .commit(); // add下一个到Activity中并显示

      } else {
        transaction.show(to).commit(); // 显示下一个

      }
      // Matching is by simple class name: of the four tabs only ConsultFragment shows the toolbar;
      // e.g. IndexFragment hides it.
      if (!to.getClass().getSimpleName().equals("IndexFragment") && !to.getClass().getSimpleName().equals("MeFragment") && !to.getClass().getSimpleName().equals("TreatinfoFragment")) {
        showToolbar();
      } else {
        hideToolbar();
      }
    } else {
      // Reached when the current tab is selected again, including on every onResume; errors from
      // the detach/attach are only logged.
      mCurFragment = to;
      try {
        transaction
          .detach(mCurFragment)
          .attach(mCurFragment)
          .commit();
      } catch (Exception e) {
        Logger.e(e.getMessage());
      }
    }
    // The search panel is hidden in both branches; the marquee appears only on the index tab and
    // only once notices have loaded.
    if (mCurFragment instanceof IndexFragment) {
      hideToolbar();
      searchPannel.setVisibility(View.GONE);
      if (info.size() > 0) {
        maqview.setVisibility(View.VISIBLE);
      }
    } else {
      searchPannel.setVisibility(View.GONE);
      maqview.setVisibility(View.GONE);
    }
  }

  @Override
  public void onUserChanged(UserBean user) {
    super.onUserChanged(user);
    if (user != null) {
      user.getHospital();
    }
  }

  @Override
  public void onBackPressed() {
    // A fragment returning true from onBackPress makes the activity pop the fragment back stack
    // instead of exiting.
    if (mCurFragment != null && mCurFragment.onBackPress()) {
      FragmentManager manager = getSupportFragmentManager();
      manager.popBackStack();
    } else {
      // Exit needs two presses within 2000 ms: presses at t and t+1500 finish the activity, while
      // a press at t+2500 only shows the toast again and restarts the window.
      if ((System.currentTimeMillis() - exitTime) > 2000) {
        showToast(R.string.exit_app);
        exitTime = System.currentTimeMillis();
      } else {
        finish();
      }
    }
  }

  /**
   * Starting at 0 makes the first press always fall outside the 2000 ms window.
   */
  private long exitTime = 0;

  @Override
  protected void initDataSource() {
    // All four requests are started without waiting on each other, so their callbacks may arrive
    // in any order.
    updateRead();
    JDHttpClient.getInstance().requestNotice(this, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
    }) {
      @Override
      public void onRequestCallback(BaseBean<String> r) {
        if (r.isSuccess()) {
          // The data is a JSON object whose "list" holds the notices; each title and id are
          // appended together to keep info and noticeIds aligned.
          for (NotificationDynamicBean n : JSON.parseArray(JSON.parseObject(r.getData()).getString("list"), NotificationDynamicBean.class)) {
            info.add(n.getTitle());
            noticeIds.add(Long.valueOf(n.getId()));
          }
          mqv.startWithList(info);
          // If another tab is current when this arrives, the marquee stays hidden until
          // switchContent selects the index tab.
          if (info.size() > 0 && mCurFragment instanceof IndexFragment) {
            maqview.setVisibility(View.VISIBLE);
          }
        }
      }
    });
    JDHttpClient.getInstance().requestUserInfo(this, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
    }) {
      @Override
      public void onRequestCallback(BaseBean<String> r) {
        super.onRequestCallback(r);
        if (r.isSuccess()) {
          // The stored id and idNo are copied onto the parsed profile so they are kept when it
          // replaces the stored user.
          if (r.getData() != null && application.userManager.getUserBean() != null) {
            String id = application.userManager.getUserBean().getId();
            String idCard = application.userManager.getUserBean().getIdNo();
            mUserBean = JSONObject.parseObject(r.getData(), UserBean.class);
            mUserBean.setId(id);
            mUserBean.setIdNo(idCard);
            application.userManager.resetUser(mUserBean);

            // The current push device token is sent to the server, and only a successful reply
            // saves it on the stored user.
            JDHttpClient.getInstance().requestUpdateUserInfo(MainActivity.this, Long.valueOf(id), null, null, null, null, "", MyApplication.deviceToken, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
            }) {
              @Override
              public void onRequestCallback(BaseBean<String> r) {
                if (r.isSuccess()) {
                  mUserBean.setUmengDeviceToken(MyApplication.deviceToken);
                  application.userManager.resetUser(mUserBean);
                }
              }
            });
          } else {
            // A successful reply without data, or no stored user, closes the screen.
            finish();
          }
        }
      }
    });

    // The update dialog path runs only when the server switch isOn is 1 and its version code is
    // higher than the installed one.
    JDHttpClient.getInstance().updateInfo(this, GlobalConstants.ANDROID_XINJIANGJIAYIN_VERSION, new JDHttpResponseHandler<UpdateInfo>(new TypeReference<BaseBean<UpdateInfo>>() {
    }) {
      @Override
      public void onRequestCallback(BaseBean<UpdateInfo> result) {
        if (result.isSuccess() && result.getData() != null) {
          versionInfo = result.getData();
          if (versionInfo.getIsOn() == 1) {
            if (isNeedUpdate(versionInfo.getVersionCode())) {
              showUpdateDialog(versionInfo);
            }
          }
        }
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    mqv.startFlipping();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mqv.stopFlipping();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reselecting the current tab here takes switchContent's same-fragment path, so the visible
    // fragment's view is rebuilt on every resume.
    onTabSelected(currentPos);
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    currentPos = 0;
  }

  /**
   * On a connected Wi-Fi the download starts at once without a dialog; otherwise a dialog offers
   * Wi-Fi settings or continuing on the cellular network. Either way the download needs mounted
   * external storage.
   */
  private void showUpdateDialog(final UpdateInfo versionInfo) {
    final FanrAlertDialog alertDialog = FanrAlertDialog.getInstance();
    if (NetworkUtils.getWifiEnabled() && NetworkUtils.isWifiConnected()) {
      // 检查sd状态
      if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        Toast.makeText(MainActivity.this, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
        alertDialog.dismiss();
        return;
      } else {
        // 执行下载任务
        downFile(versionInfo.getApkUrl());
      }
    } else {
      alertDialog.showAlertContent(getSupportFragmentManager(), "设置WIFI", "继续用蜂窝网络", "下载消耗资源,请链接WIFI", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          NetworkUtils.openWirelessSettings();
          alertDialog.dismiss();
        }
      }, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // 检查sd状态
          if (!android.os.Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(MainActivity.this, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
            alertDialog.dismiss();
          } else {
            // 执行下载任务
            downFile(versionInfo.getApkUrl());
          }
          alertDialog.dismiss();
        }
      });
    }
  }

  /**
   * Shows a non-cancelable progress dialog, then streams the URL on a new thread into jiayin.apk
   * under the app's external files directory. The dialog's max is the content length and its
   * progress is the byte count so far: 2500 bytes read as 1000, 1000 and 500 give progress 1000,
   * 2000 and 2500.
   */
  void downFile(final String url) {
    // 显示下载进度
    pBar = new ProgressDialog(MainActivity.this);
    pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    pBar.setMessage("正在升级中，请稍候...");
    pBar.setProgress(0);
    pBar.show();
    pBar.setCancelable(false);
    new Thread() {
      public void run() {
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        HttpResponse response;
        try {
          response = client.execute(get);
          HttpEntity entity = response.getEntity();
          int length = (int) entity.getContentLength();
          pBar.setMax(length);
          InputStream is = entity.getContent();
          FileOutputStream fileOutputStream = null;
          if (is != null) {
            File file = new File(getExternalFilesDir(null), "jiayin.apk");
            fileOutputStream = new FileOutputStream(file);
            byte[] buf = new byte[1000];
            int len = -1;
            int count = 0;
            while ((len = is.read(buf)) != -1) {
              fileOutputStream.write(buf, 0, len);
              count += len;
              pBar.setProgress(count);
            }
            is.close();
          }
          fileOutputStream.flush();
          if (fileOutputStream != null) {
            fileOutputStream.close();
          }
          // Runs once the file is written and closed, handing the install step to the main thread.
          down();
        } catch (ClientProtocolException e) {
          e.printStackTrace();
          pBar.dismiss();
          ToastUtils.showShort("下载失败，请稍后再试");
        } catch (IOException e) {
          e.printStackTrace();
          pBar.dismiss();
          ToastUtils.showShort("下载失败，请稍后再试");
        }
      }
    }.start();

  }

  /**
   * handler is created with the activity, so the posted runnable runs on the main thread, where it
   * closes the progress dialog and starts the install.
   */
  void down() {
    handler.post(new Runnable() {
      public void run() {
        pBar.cancel();
        update();
      }
    });
  }

  /**
   * From Android N, file URIs can't be passed to other apps, so the APK gets a content URI from
   * the FileProvider with this authority plus a read grant; older versions use the file URI
   * directly with a new-task flag.
   */
  void update() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    File file = new File(getExternalFilesDir(null), "jiayin.apk");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Uri apkUri = FileProvider.getUriForFile(this, "com.bridavex.pocket.utils.MyFileProvider", file);
      intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
    } else {
      intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    startActivity(intent);
  }

  /**
   * Only used for post; handleMessage is empty, so sent messages do nothing.
   */
  private Handler handler = new Handler() {
    public void handleMessage(Message msg) {

    }
  };

  /**
   * -1 from AppUtils is treated as an unknown installed version, so no update is offered;
   * otherwise installed 5 against server 6 returns true, and 6 against 6 returns false.
   */
  private boolean isNeedUpdate(int versionCode) {
    if (AppUtils.getAppVersionCode() == -1) {
      ToastUtils.showShort("未知版本错误");
      return false;
    } else {
      if (AppUtils.getAppVersionCode() < versionCode) {
        Logger.d("UPDATELOG", "currentVersion < versionInfo.getVersionCode()");
        return true;
      } else {
        Logger.d("UPDATELOG", "currentVersion >= versionInfo.getVersionCode()");
        return false;
      }
    }
  }

  private ProgressDialog pBar;
  private UpdateInfo versionInfo;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == REQUEST_QR_CODE) {
      if (data != null) {
        String result = data.getStringExtra("result");
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, WebViewActivity.class);
        intent.putExtra("urlstr", result);
        Logger.d("tag", result);
        startActivity(intent);
      }
    } else if (resultCode == RESULT_OK && requestCode == REQUEST_NOTICE_CODE) {
      updateRead();
    } else if (resultCode == RESULT_OK && requestCode == 3001) {
      JDHttpClient.getInstance().requestUserInfo(this, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
      }) {
        @Override
        public void onRequestCallback(BaseBean<String> r) {
          super.onRequestCallback(r);
          if (r.isSuccess()) {
            if (r.getData() != null) {
              JSONObject user = JSONObject.parseObject(r.getData());
              String visitCard = user.getString("visitCard");
              Integer sex = user.getInteger("sex");
              String realName = user.getString("realname");
              String pinYinName = user.getString("pinyin");
              String photo = user.getString("imgUrl");
              String idCard = user.getString("idNo");

              UserBean userBean = application.userManager.getUserBean();
              userBean.setVisitCard(visitCard);
              userBean.setSex(sex);
              userBean.setRealName(realName);
              userBean.setPinyin(pinYinName);
              userBean.setHeadImg(photo);
              application.userManager.resetUser(userBean);
            }
          }
        }
      });
    }
  }

  /**
   * Opened for a result so that coming back with RESULT_OK refreshes the unread badge.
   */
  public void notificationClick() {
    startActivityForResult(new Intent(this, MyNotificationActivity.class), REQUEST_NOTICE_CODE);
  }

  /**
   * Shows the server's "unread" count on the badge, capped at 99, e.g. 150 shows "99" and 0 hides
   * it. A missing or non-integer value throws in the cast, which is caught and logged, leaving the
   * badge unchanged.
   */
  private void updateRead() {
    JDHttpClient.getInstance().reqUnRead(this, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
    }) {
      @Override
      public void onRequestCallback(BaseBean<String> stringBaseBean) {
        if (stringBaseBean.isSuccess()) {
          JSONObject result = JSON.parseObject(stringBaseBean.getData());
          try {
            int unreadCount = (int) result.get("unread");
            if (unreadCount > 0) {
              unRead.setVisibility(View.VISIBLE);
              unRead.setText("" + (unreadCount > 99 ? 99 : unreadCount));
            } else {
              unRead.setVisibility(View.GONE);
            }
          } catch (Exception e) {
            Logger.d("unread", e.getMessage());
          }
        }
      }
    });
  }

}
