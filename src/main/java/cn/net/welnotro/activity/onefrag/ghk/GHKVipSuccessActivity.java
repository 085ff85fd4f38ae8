/*
 * Shows the purchase success screen with a QR image loaded by Glide into photoIv. Both back
 * controls return to MainActivity with fromType "course_details". Tapping save first checks the
 * storage read and write permissions. Without them, an explanation dialog offers to request them;
 * with them, the save row is hidden, the back text is shown and the image is downloaded through
 * DownloadSaveImg.
 */
package cn.net.welnotro.activity.onefrag.ghk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.util.DownloadSaveImg;
import cn.net.welnotro.util.PermissionUtils;
import cn.net.welnotro.util.HostSettings;

import com.bumptech.glide.Glide;

//国微课购买会员成功界面

public class GHKVipSuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private ImageView photoIv;
    private TextView backTv;

    private TextView saveTv;
    private LinearLayout saveLl;

    /**
     * Passed to PermissionUtils.requestPermissions when the user confirms the dialog.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;
    /**
     * Both permissions are checked together as one group; the save runs only when
     * checkPermissionsGroup reports them granted.
     */
    private String[] mPermission = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_ghkvipsuccess;
    }

    @Override
    protected void initView() {

        backIv =(ImageView) findViewById(R.id.iv_back);
        photoIv = (ImageView)findViewById(R.id.iv_photo);
        backTv = (TextView)findViewById(R.id.tv_back);

        saveTv = (TextView) findViewById(R.id.tv_save);
        saveLl = (LinearLayout) findViewById(R.id.ll_save);
    }

    @Override
    protected void initData() {
        // Loaded from the same address that the save action downloads, so the shown image and the
        // saved file match.
        Glide.with(this).load(HostSettings.url("https://cdn.example/images/vip/lawVipQR.png")).into(photoIv);


    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.iv_back:
                // Starts MainActivity instead of calling finish, with the same extra as the
                // tv_back case.
                intent = new Intent(GHKVipSuccessActivity.this, MainActivity.class);
                intent.putExtra("fromType", "course_details");
                startActivity(intent);
                break;
            case R.id.tv_back:
                intent = new Intent(GHKVipSuccessActivity.this, MainActivity.class);
                intent.putExtra("fromType", "course_details");
                startActivity(intent);
                break;
            case R.id.tv_save:
                boolean b = PermissionUtils.checkPermissionsGroup(GHKVipSuccessActivity.this, mPermission);
                if(!b){

                    final AlertDialog.Builder builder2 = new AlertDialog.Builder(GHKVipSuccessActivity.this);
                    // Not cancelable, so the dialog closes only through its confirm or cancel
                    // button, and each of these dismisses it.
                    builder2.setCancelable(false);
                    View viewDialog2 = View.inflate(GHKVipSuccessActivity.this, R.layout.dialog_tishi, null);
                    TextView titleTv2 = (TextView) viewDialog2.findViewById(R.id.tv_title);
                    titleTv2.setText("我们将申请使用您的储存权限来确保保存的功能正常使用");

                    TextView sureTv2 = (TextView) viewDialog2.findViewById(R.id.tv_sure);
                    TextView cancelTv2 = (TextView) viewDialog2.findViewById(R.id.tv_cancel);


                    builder2.setView(viewDialog2).create();
                    // show() returns the dialog instance, which is kept so the button listeners
                    // can dismiss it.
                    final AlertDialog deleteNoteDialog2 = builder2.show();

                    sureTv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The permission request is started before the dialog is dismissed;
                            // its outcome comes back under PERMISSION_REQUEST_CODE.
                            PermissionUtils.requestPermissions(GHKVipSuccessActivity.this, mPermission, PERMISSION_REQUEST_CODE);
                            deleteNoteDialog2.dismiss();
                        }
                    });
                    //取消
                    cancelTv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteNoteDialog2.dismiss();
                        }
                    });


                }else{
                    // Swaps the save row for the back text before the download starts.
                    saveLl.setVisibility(View.GONE);
                    backTv.setVisibility(View.VISIBLE);
                    DownloadSaveImg.donwloadImg(GHKVipSuccessActivity.this,
                            HostSettings.url("https://cdn.example/images/vip/lawVipQR.png"));
                }
                break;
        }
    }
}
