/*
 * Shows the signed-in user's profile from the UserBean stored in SPManager and lets the user edit
 * fields through dialogs. Each confirmed edit updates both the view and mUserBean, then sends the
 * whole bean through reqUploadUserInfo. A new avatar goes through a chain of activity results.
 * First, camera() or gallery() provides an image. Next, crop() asks for a square 250 by 250 JPEG
 * written to small.jpg. Finally, the crop result is decoded, inserted into MediaStore and passed
 * to reqUploadImage. The presenter answers through setImageView, which stores the returned head
 * URL and uploads the user info again, and through setUserInfo. When no stored user is found,
 * edits are still shown but are not uploaded.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.UploadImageBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.MineInfoActivityContract;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.presenterimpl.MineInfoActivityImpl;
import cn.net.welnotro.utils.ImageLoaderUtil;
import cn.net.welnotro.utils.ToastUtil;
import cn.net.welnotro.widget.CallBackInputDialog;
import cn.net.welnotro.widget.VerticalDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 个人信息Activity
 */
public class MineInfoActivity extends BaseMvpActivity<MineInfoActivityContract.IMineInfoPresenter>
        implements MineInfoActivityContract.IMineInfoView {
    /* 请求识别码 */
    private static final int PHOTO_REQUEST_CAREMA = 1;
    /**
     * Request codes 1 to 3 tell onActivityResult whether a result came from the camera, the
     * gallery or the crop step.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Name of the camera's output file in the external storage root; it is deleted after the crop
     * result arrives.
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";

    @BindView(R.id.img_face)
    SimpleDraweeView mImgFace;
    @BindView(R.id.txt_phone)
    TextView mTxtPhone;
    @BindView(R.id.txt_sex)
    TextView mTxtSex;
    @BindView(R.id.txt_mail)
    TextView mTxtMail;
    @BindView(R.id.txt_nickname)
    TextView mTxtNick;
    @BindView(R.id.txt_profession)
    TextView mTxtProfession;
    @BindView(R.id.txt_area)
    TextView mTxtArea;
    // 相机临时文件
    private File mTempFile;
    // 裁剪后的文件uri
    private Uri mUritempFile;
    /**
     * Null when SPManager has no "userBean"; every edit handler checks it before uploading.
     */
    private UserBean mUserBean;

    @Override
    protected MineInfoActivityContract.IMineInfoPresenter createPresenter() {
        return new MineInfoActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();

        if (isShowTitle()) {
            setTitleName(getResources().getString(R.string.mine_info));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUserInfo();
    }

    @OnClick({R.id.rl_face, R.id.rl_sex, R.id.rl_mail, R.id.rl_nickname, R.id.rl_pwd, R.id.rl_profession, R
            .id.rl_area,R.id.rl_phone})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.rl_face:
                showFacePickDialog();
                break;
            case R.id.rl_sex:
                showSexPickDialog();
                break;
            case R.id.rl_mail:
                showEmailDialog();
                break;
            case R.id.rl_nickname:
                showNickNameDialog();
                break;
            // The password row opens MineChangePwdActivity straight away, with no dialog.
            case R.id.rl_pwd:
                startActivity(new Intent(MineInfoActivity.this, MineChangePwdActivity.class));
                break;
            case R.id.rl_phone:
                showInputNumberDialog();
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A gallery pick returns the chosen image URI in the result intent, so a null intent or a
        // cancelled pick stops here.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (intent != null && resultCode == RESULT_OK) {
                crop(intent.getData());
            }
        } else if (requestCode == PHOTO_REQUEST_CAREMA && resultCode == RESULT_OK) {
            // The camera wrote its picture to mTempFile through EXTRA_OUTPUT, so that file is the
            // one cropped; without mounted storage a toast is shown instead.
            if (hasSdcard()) {

                crop(Uri.fromFile(mTempFile));
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // The crop step wrote its output to mUritempFile, which crop() set, so the image is
            // read from there and not from the intent.
            Bitmap bit = null;

            if (intent != null) {
                try {
                    InputStream in = getContentResolver().openInputStream(mUritempFile);
                    try {
                        bit = BitmapFactory.decodeStream(in);
                    } finally {
                        try {
                            // Closed in finally so the stream is released even if decoding throws;
                            // a failure to close is only logged.
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // insertImage returns a content URL, or null when the insert fails, in which
                    // case nothing is uploaded.
                    String url = MediaStore.Images.Media.insertImage(getContentResolver(), bit, null, null);
                    if (url != null) {
                        Uri uri = Uri.parse(url);
                        // Content URIs whose path contains "external" are converted by external()
                        // to a file URI before upload.
                        if (uri.getPath().contains("external")) {
                            uri = external(uri.getPath());
                        }
                        mPresenter.reqUploadImage(uri);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // mTempFile is set only by camera(); after a gallery pick it is null, and the
            // exception from delete() is caught here.
            try {
                // 将临时文件删除
                mTempFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    // 修改手机号码
    private void showInputNumberDialog() {
        new CallBackInputDialog(this)
                .setTxtTitle(getResources().getString(R.string.mine_input_number))
                .setClickLister(new CallBackInputDialog.IClickListener() {
                    @Override
                    public void onConfirm(String content) {
                        // Accepts any 11-character entry that starts with "1": "1" followed by ten
                        // digits opens MineBindPhoneActivity with it as "phone", while a
                        // 10-character entry, or one starting with "2", only shows a toast.
                        if (content.startsWith("1") && content.length() == 11) {
                            Intent intent = new Intent(MineInfoActivity.this, MineBindPhoneActivity.class);
                            intent.putExtra("phone", content);
                            startActivity(intent);
                        } else {
                            ToastUtil.showCenter("请输入正确手机号");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    private void showSexPickDialog() {
        new VerticalDialog(this)
                .setTxtTitle(getResources().getString(R.string.mine_sex_title))
                .setTxtFirst(getResources().getString(R.string.mine_sex_male))
                .setTxtSecond(getResources().getString(R.string.mine_sex_female))
                .setClickLister(new VerticalDialog.IClickListener() {
                    @Override
                    public void onFirst() {
                        // Male is stored as sex 0 and female as 1, to match initUserInfo, which
                        // shows female for any nonzero value.
                        mTxtSex.setText(getResources().getString(R.string.mine_sex_male));
                        if (mUserBean != null) {
                            mUserBean.setSex(0);
                            mPresenter.reqUploadUserInfo(mUserBean);
                        }
                    }

                    @Override
                    public void onSecond() {
                        mTxtSex.setText(getResources().getString(R.string.mine_sex_female));
                        if (mUserBean != null) {
                            mUserBean.setSex(1);
                            mPresenter.reqUploadUserInfo(mUserBean);
                        }
                    }
                }).show();
    }

    private void showFacePickDialog() {
        new VerticalDialog(this)
                .setTxtTitle(getResources().getString(R.string.mine_set_face))
                .setTxtFirst(getResources().getString(R.string.mine_take_pic))
                .setTxtSecond(getResources().getString(R.string.mine_select_album))
                .setClickLister(new VerticalDialog.IClickListener() {
                    @Override
                    public void onFirst() {
                        camera();
                    }

                    @Override
                    public void onSecond() {
                        gallery();
                    }
                }).show();
    }

    private void showNickNameDialog() {
        new CallBackInputDialog(this)
                .setTxtTitle("修改昵称")
                .setTxtHint("请输入昵称")
                .setClickLister(new CallBackInputDialog.IClickListener() {
                    @Override
                    public void onConfirm(String content) {
                        // The nickname is shown at once; the bean is updated and uploaded only
                        // when a stored user exists.
                        mTxtNick.setText(content);
                        if (mUserBean != null) {
                            mUserBean.setNickName(content);
                            mPresenter.reqUploadUserInfo(mUserBean);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    private void showEmailDialog() {
        new CallBackInputDialog(this)
                .setTxtTitle("修改邮箱")
                .setTxtHint("请输入邮箱")
                .setClickLister(new CallBackInputDialog.IClickListener() {
                    @Override
                    public void onConfirm(String content) {
                        // Same rule as the nickname: the text is always shown, and the upload
                        // needs a stored user.
                        mTxtMail.setText(content);
                        if (mUserBean != null) {
                            mUserBean.setEmail(content);
                            mPresenter.reqUploadUserInfo(mUserBean);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    private void initUserInfo() {
        // Reads the cached user saved under "userBean"; if none is stored, every view keeps its
        // layout text.
        mUserBean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        if (mUserBean != null) {
            ImageLoaderUtil.setImageUrl(mUserBean.getHeadUrl(), mImgFace);
            mTxtPhone.setText(mUserBean.getPhone());
            mTxtMail.setText(mUserBean.getEmail());
            mTxtNick.setText(mUserBean.getNickName());
            if (mUserBean.getSex() == 0) {
                mTxtSex.setText(getResources().getString(R.string.mine_sex_male));
            } else {
                mTxtSex.setText(getResources().getString(R.string.mine_sex_female));
            }
        }
    }

    /**
     * 从相册中去获取
     */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 从相机中获取
     */

    public void camera() {
        // 判断存储卡是否可用，存储照片文件
        if (hasSdcard()) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes its picture to this file, which onActivityResult later crops and
            // then deletes.
            mTempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
            // 从文件中创建uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
            startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
        }
    }


    /**
     * Starts the system crop activity for uri, asking for a square 250 by 250 JPEG without face
     * detection; mUritempFile keeps the output location for the PHOTO_REQUEST_CUT result, so this
     * must run before that result is handled.
     */
    private void crop(Uri uri) {
        // 裁剪图片意图

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例 1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后的图片的大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);// 去除人脸检测
        mUritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/"
                + "small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /*
     * 判断sdcard是否被挂载
     */
    private boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private Uri external(String path) {
        String p = "content://media" + path;
        final Cursor iscr = managedQuery(Uri.parse(p), new String[]{MediaStore.Images.ImageColumns.DATA}, null, null,
                null);
        int columnIndex = iscr.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        iscr.moveToFirst();
        String name = iscr.getString(columnIndex);
        return Uri.fromFile(new File(name));
    }

    @Override
    public void setImageView(UploadImageBean bean) {
        // The new head URL goes into the bean and is sent with the user info when a stored user
        // exists; the avatar is shown either way.
        if (mUserBean != null) {
            mUserBean.setHeadUrl(bean.getHeaderUrl());
            mPresenter.reqUploadUserInfo(mUserBean);
        }
        ImageLoaderUtil.setImageUrl(bean.getHeaderUrl(), mImgFace);
    }

    @Override
    public void setUserInfo(UserBean userBean) {
        mUserBean = userBean;
        // initUserInfo reads the user from SPManager again before refreshing the views.
        initUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
