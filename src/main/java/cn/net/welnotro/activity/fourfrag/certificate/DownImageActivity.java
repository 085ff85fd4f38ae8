/*
 * Shows one certificate image with its name, both taken from the "url" and "name" intent extras,
 * and saves the image to storage on request. The save button first runs the storage permission
 * check. When the check fails, it shows a non-cancellable dialog that explains the request. Only
 * when the check passes does it call DownloadSaveImg with the same URL.
 */
package cn.net.welnotro.activity.fourfrag.certificate;

import android.Manifest;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.util.DownloadSaveImg;
import cn.net.welnotro.util.PermissionUtils;

import com.bumptech.glide.Glide;

public class DownImageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private TextView downTv;
    private TextView nameTv;
    private ImageView photoIv;

    private String[] mPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code passed with the permission request so its result can be told apart.
     */
    private final static int PERMISSION_REQUEST_CODE = 1001;
    @Override
    protected int setLayout() {
        return R.layout.activity_downimage;
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        downTv = findViewById(R.id.tv_down);
        nameTv = findViewById(R.id.tv_name);
        photoIv = findViewById(R.id.iv_photo);
    }

    @Override
    protected void initData() {
        titleTv.setText("证书");
        Glide.with(this).load(getIntent().getStringExtra("url")).into(photoIv);
        nameTv.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        downTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_down:
                // When the permission check fails, the dialog explains first and the permissions
                // are requested only on confirmation. The save itself runs only on a tap made
                // while the check passes.
                if(!PermissionUtils.checkPermissionsGroup(DownImageActivity.this, mPermission)){
                    //使用自定义样式Dialog
                    AlertDialog.Builder notifyDialog = new AlertDialog.Builder(DownImageActivity.this);
                    //不可点击屏幕取消
                    notifyDialog.setCancelable(false);

                    //获取自定义布局
                    View inflate = View.inflate(DownImageActivity.this,R.layout.dialog_tishi,null);
                    TextView tv_title = inflate.findViewById(R.id.tv_title);
                    tv_title.setText("我们将申请使用您的储存权限来确保保存的功能正常使用");
                    TextView tv_sure = inflate.findViewById(R.id.tv_sure);
                    TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
                    // The listeners below close the dialog returned by show(), which is the one
                    // displayed. The instance from create() is not kept.
                    notifyDialog.setView(inflate).create();
                    AlertDialog alertDialog = notifyDialog.show();
                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Requests both storage permissions with code 1001, then closes the
                            // prompt. This tap does not save the image.
                            PermissionUtils.requestPermissions(DownImageActivity.this, mPermission, PERMISSION_REQUEST_CODE);
                            alertDialog.dismiss();
                        }
                    });

                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only closes the prompt and requests nothing.
                            alertDialog.dismiss();
                        }
                    });
                }else {
                    //保存图片
                    DownloadSaveImg.donwloadImg(this, getIntent().getStringExtra("url"));
                }
                break;
        }
    }
}
