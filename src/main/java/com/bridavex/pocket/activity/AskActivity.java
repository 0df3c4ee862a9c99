/*
 * Collects a consultation question for a doctor (content, patient name, age and attached images)
 * and either creates a new consultation or updates an existing one, depending on the "change"
 * intent extra. onCreate reads the intent extras into fields, splits any incoming comma-separated
 * image paths into ImageUrlList, and then initAdapter mirrors that list into imgList with a
 * trailing add tile. Tapping the add tile opens the image selector. onActivityResult uploads the
 * picked file, and the upload callback appends the server path to both lists so their indexes stay
 * aligned. On submit, ImageUrlList is joined into a comma-terminated string; a paid new
 * consultation then opens PaymentSelectionActivity, and cancelling that screen also closes this
 * one.
 */
package com.bridavex.pocket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.adapter.ImageSelAdapter;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.ConsultBean;
import com.bridavex.pocket.bean.FileUploadBeanNew;
import com.bridavex.pocket.bean.ImageEntity;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.constants.GlobalConstants;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.listener.OnBackPressListener;
import com.bridavex.pocket.listener.OnContinuousClickListener;
import com.bridavex.pocket.widget.dialog.FanrAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AskActivity extends BaseActivity {

    @BindView(R.id.tv_docTitle)
    TextView tvDocTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_patname)
    EditText etPatname;
    @BindView(R.id.ask_age)
    EditText etAge;
    @BindView(R.id.gridView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_consult)
    TextView tv_consult;
    private String doctorId;
    private String price;
    private String content;
    private String docName;
    /**
     * Server paths of attached images in grid order, index-aligned with the image tiles that
     * precede the add tile in imgList.
     */
    private List<String> ImageUrlList = new ArrayList<>();
    private String position;
    /**
     * Raw comma-separated image paths from the intent; onCreate splits it only when it is longer
     * than one character.
     */
    private String imageList;
    /**
     * Set from the "change" extra; when true, the submit button updates consultation consultId
     * instead of creating a new one.
     */
    private boolean isFormChangeConsult;
    private String consultId;
    private ConsultBean consultBean;
    /**
     * Checks content, then name, then age, then the age range, stopping at the first failure with
     * a toast. It then sends the untrimmed content and the joined image string for consultId.
     * Paths a and b are sent as "a,b,", so every path, the last included, ends with a comma.
     */
    private void updateconsult() {
        StringBuilder sb = new StringBuilder();
        for(int i =0;i<ImageUrlList.size();i++)
        {
            sb.append(ImageUrlList.get(i)+",");
        }
        String imageUrl = sb.substring(0, sb.length());
        String QContent =   etContent.getText().toString().trim();
        String QPatname =   etPatname.getText().toString().trim();
        String QAge =   etAge.getText().toString().trim();
        if(StringUtils.isEmpty(QContent))
        {
            showToast("请填写内容");
            return;
        }
        if(StringUtils.isEmpty(QPatname))
        {
            showToast("请填写姓名");
            return;
        }
        if(StringUtils.isEmpty(QAge))
        {
            showToast("请填写年龄");
            return;
        }
        // Ages 0 through 70 pass, so "71" shows the range toast; age text that is not a whole
        // number makes Long.valueOf throw NumberFormatException.
        if(!(Long.valueOf(QAge)>=0&&Long.valueOf(QAge)<=70)){
            showToast("请填写正确的年龄");
            return;
        }

        JDHttpClient.getInstance().reqUpdateConsult(this, consultId,
            etContent.getText().toString(),
            sb.toString(),
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {

                    @Override
                    public void onRequestCallback(BaseBean<String> baseBean) {
                        // On success the caller receives result code 200; a failed response leaves
                        // the form open with no message.
                        if (baseBean.isSuccess()) {
                            showToast("修改成功");
                            setResult(200);
                            finish();
                        }
                    }
                });
    }
    /**
     * Tiles shown by the grid, with image tiles first and the add tile (isAdd true) kept as the
     * last entry.
     */
    private List<ImageEntity> imgList = new ArrayList<>();
    private ImageSelAdapter adapter;
    private static final int UPLOAD_IMAGE_TOTAL_COUNT = 8;

    /**
     * Created while the activity is constructed, so it handles messages on the main thread. What 0
     * appends msg.obj as a path to ImageUrlList only, without adding a tile to imgList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CLOSE_FLAG:
                    finish();
                    break;
                case 0:
                {

                    String imgUrl = (String) msg.obj;
                    ImageUrlList.add(imgUrl);
                    break;
                }
            }
        }
    };
    /**
     * 支付方案选择界面requestcode
     */
    public static final int CONSULTATION_PAY = 0x104;

    public static final int CLOSE_FLAG = 0x168;
    /**
     * Forwarded to PingPayEntryActivity when request code 1 returns RESULT_OK.
     */
    public String tradeNo;

    /**
     * ButterKnife.bind must follow setContentView and come before any bound view is used.
     * ImageUrlList must be filled before initAdapter, which builds the tiles from it.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_consulation);
        showToolbar();
        ButterKnife.bind(this);
        showCustomView("TOPTITLE", "问医生", true, false, true);
        docName = getIntent().getStringExtra("doctorName");
        position = getIntent().getStringExtra("position");
        doctorId = getIntent().getStringExtra("doctorId");
        price = getIntent().getStringExtra("price");
        content = getIntent().getStringExtra("content");
        imageList = getIntent().getStringExtra("imageList");
        if(!StringUtils.isEmpty(imageList))
        {
            if(imageList.length()>1){
                // String.split drops trailing empty strings, so "a,b," yields exactly a and b.
                String[] paths  = imageList.split(",");
                for(int i =0;i<paths.length;i++){
                    ImageUrlList.add(paths[i]);
                }
            }

        }
        isFormChangeConsult = getIntent().getBooleanExtra("change",false);
        consultId = getIntent().getStringExtra("objectId");
        // A missing extra appears as the text "null" in the header, because string concatenation
        // prints null references that way.
        tvDocTitle.setText(docName + "  " + position);
        etContent.setText(content);
        // Prefills the patient name from the logged-in user, so userManager must hold a user bean
        // here.
        UserBean userBean = ((MyApplication) getApplication()).userManager.getUserBean();
        etPatname.setText(userBean.getRealName());
        initAdapter();
        // The isFormChangeConsult flag decides whether a tap updates the existing consultation or
        // creates a new one.
        tv_consult.setOnClickListener(new OnContinuousClickListener() {
            @Override public void onContinuousClick(View v) {
                if(isFormChangeConsult)
                {
                    updateconsult();
                }else{
                    addNewConsult();
                }
            }
        });
        // The toolbar back arrow shows the same confirmation as onBackPressed, but closes without
        // the "cancelled" toast.
        leftBarPressed(new OnBackPressListener() {
            @Override public void onBackNavClick() {
                FanrAlertDialog.getInstance()
                    .showAlertContent(getSupportFragmentManager(), "确定取消提问么？",
                        new OnContinuousClickListener() {
                            @Override public void onContinuousClick(View v) {
                                finish();
                            }
                        });
            }
        });
        //初始化图片加载器
        ISNav.getInstance().init(new ImageLoader() {
            @Override public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
    }



    /**
     * Runs the same presence checks as updateconsult but has no age range check. It sends trimmed
     * content, name, age and image string with doctorId, and shows a loading view that the
     * callback dismisses.
     */
    private void addNewConsult() {
        StringBuilder sb = new StringBuilder();
        for(int i =0;i<ImageUrlList.size();i++)
        {
            sb.append(ImageUrlList.get(i)+",");
        }
        String imageUrl = sb.substring(0, sb.length());
        String QContent =   etContent.getText().toString().trim();
        String QPatname =   etPatname.getText().toString().trim();
        String QAge =   etAge.getText().toString().trim();
        if(StringUtils.isEmpty(QContent))
        {
            showToast("请填写内容");
            return;
        }
        if(StringUtils.isEmpty(QPatname))
        {
            showToast("请填写姓名");
            return;
        }
         if(StringUtils.isEmpty(QAge))
        {
            showToast("请填写年龄");
            return;
        }

 showLoadingView();
        JDHttpClient.getInstance()
            .reqAddNewConsult(this, QContent.trim(), doctorId, QPatname.trim(), QAge.trim(),
                sb.toString().trim(), new JDHttpResponseHandler<String>(
                    new TypeReference<BaseBean<String>>() {
                    }) {

                    @Override public void onRequestCallback(BaseBean<String> baseBean) {
                        dismissLoadingView();
                        if (baseBean.isSuccess()) {

                            // Any price other than the free label goes to payment. The response
                            // data is parsed as JSON, and its "id" becomes the new consultation's
                            // objectId. A free question instead opens the consultation list and
                            // closes this screen.
                            if (!"免费".equals(price)) {
                                JSONObject json = JSONObject.parseObject(baseBean.getData());
                                String newConsultId = json.getString("id");
                                Intent intent = new Intent(AskActivity.this, PaymentSelectionActivity.class);
                                intent.putExtra("doctorId", doctorId);
                                intent.putExtra("doctorName", docName);
                                intent.putExtra("price", price);
                                intent.putExtra("objectId", newConsultId);
                                intent.putExtra("requestcode", String.valueOf(CONSULTATION_PAY));
                                // onActivityResult finishes this screen only when this request
                                // returns RESULT_CANCELED; other results leave it open.
                                startActivityForResult(intent, CONSULTATION_PAY);
                            } else {
                                Intent intent = new Intent(AskActivity.this, ConsultListActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }else
                        {
                            ToastUtils.showShort(baseBean.getMessage());
                        }

                    }
                });
    }

    /**
     * Does not call super, so the screen closes only when the dialog is confirmed.
     */
    @Override public void onBackPressed() {
        FanrAlertDialog.getInstance()
            .showAlertContent(getSupportFragmentManager(), "确定取消提问么？", new OnContinuousClickListener() {
                @Override public void onContinuousClick(View v) {
                    ToastUtils.showShort("问题已取消");
                    finish();
                }
            });
    }

    /**
     * Gallery results carry a "result" list and only its first path is uploaded; camera results
     * carry a single "result" string. Both go to upLoadImg.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //判断选择的是拍照还是从相册选择
        if (requestCode == GlobalConstants.REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            if (requestCode == GlobalConstants.REQUEST_LIST_CODE) {
                ArrayList<String> pathList =
                    data.getStringArrayListExtra("result");

                String imgPath = pathList.get(0);
                upLoadImg(imgPath);
            }
        } else if (requestCode == GlobalConstants.REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {
            String filePath = data.getStringExtra("result");
            upLoadImg(filePath);
        }


        // Request code 1 with RESULT_OK opens PingPayEntryActivity with tradeNo; this path reads
        // data.getExtras() without a null check.
        if(requestCode==1&&resultCode==RESULT_OK){
            String res = data.getExtras().getString("pay_result");
            Intent intent = new Intent(AskActivity.this, PingPayEntryActivity.class);
            intent.putExtra("tradeNo", tradeNo);
            startActivity(intent);
        }
        // Backing out of payment selection closes the question screen as well.
        if (requestCode == CONSULTATION_PAY && (resultCode == RESULT_CANCELED)) {
            finish();
        }
    }

    /**
     * Opens a single-selection image picker with a camera entry; the chosen path comes back
     * through onActivityResult with REQUEST_LIST_CODE.
     */
    public void single() {

        // imgList includes the add tile, so two images plus the tile (size 3) still open the
        // picker. Three images plus the tile (size 4) show the toast, which limits picking to
        // three images.
        if(imgList.size()<=3) {
            //自由配置选项
            ISListConfig config = new ISListConfig.Builder()
                    // 是否多选  默认：false
                    .multiSelect(false)
                    // 确定按钮文字
                    .btnText("Confirm")
                    // 确定按钮文字颜色
                    .btnTextColor(Color.WHITE)
                    // 状态栏颜色
                    .statusBarColor(getResources().getColor(R.color.color_theme))
                    // 返回图标ResId
                    .backResId(R.mipmap.zjt_b)
                    // 标题
                    .title("图像选择")
                    // 标题文字颜色
                    .titleColor(Color.WHITE)
                    // TitleBar背景色
                    .titleBgColor(getResources().getColor(R.color.color_theme))
                    .allImagesText("All Images")
                    .needCrop(false)
                    // 第一个是否显示相机
                    .needCamera(true)
                    // 最大选择图片数量
                    .maxNum(1)
                    .build();

            // 跳转到图片选择器
            ISNav.getInstance().toListActivity(this, config, GlobalConstants.REQUEST_LIST_CODE);
        }else
        {
            ToastUtils.showShort("已经传了很多图片了");
        }
    }

    /**
     * Uploads the file and, on success, records the returned server path in both lists.
     */
    private void upLoadImg(String imgPath) {

        JDHttpClient.getInstance().requestUpload(AskActivity.this, new File(imgPath),
                new JDHttpResponseHandler<FileUploadBeanNew>(new TypeReference<BaseBean<FileUploadBeanNew>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<FileUploadBeanNew> baseBean) {
                        // Success is judged from the message text, which must be exactly
                        // "uploadSuccess!", not from isSuccess().
                        if ("uploadSuccess!".equals(baseBean.getMessage())) {
                            FileUploadBeanNew uploadBean =
                                    baseBean.getData();
                            String filePath = uploadBean.getFilePath();
                            ImageEntity imageEntity = new ImageEntity();
                            imageEntity.setPath(filePath);
                            // Inserting at size()-1 keeps the add tile last, so [img0, add]
                            // becomes [img0, img1, add] while ImageUrlList gains img1 at index 1.
                            imgList.add(imgList.size()-1, imageEntity);
                            ImageUrlList.add(filePath);
                            adapter.setNewData(imgList);
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }
                });

    }

    /**
     * Starts with only the add tile and inserts each URL at index i ahead of it. For URLs a and b,
     * [add] becomes [a, add] and then [a, b, add].
     */
    private void initAdapter() {


        ImageEntity addTile = new ImageEntity();
        addTile.setAdd(true);
        imgList.add(addTile);
        if(ImageUrlList!=null&&ImageUrlList.size()>0)
        {
            for(int i =0;i<ImageUrlList.size();i++){
                ImageEntity imageEntity = new ImageEntity();
                imageEntity.setPath(ImageUrlList.get(i));
                imageEntity.setAdd(false);
                imgList.add(i,imageEntity);
            }
        }



        adapter = new ImageSelAdapter(this, imgList);


        // A vertical grid of four columns.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4, OrientationHelper.VERTICAL, false);
        //设置布局管理器
        recyclerView.setLayoutManager(mLayoutManager);

        //设置条目点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last position, the add tile, opens the picker; tapping an image tile
                // does nothing.
                if (position == imgList.size() - 1) {
                    single();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Removes the same index from imgList and ImageUrlList, which relies on the two
                // lists staying aligned.
                imgList.remove(i);
                ImageUrlList.remove(i);
                adapter.notifyDataSetChanged();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Umeng page analytics need onPause and onResume reported in pairs.
     */
    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
