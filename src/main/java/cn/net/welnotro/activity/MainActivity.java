/*
 * Hosts the app's four main tabs in one fragment container and swaps them when a radio button is
 * checked. On start it asks the server for the newest version. If the installed versionCode is
 * lower, it shows a download dialog that checks the install-from-unknown-sources permission before
 * fetching the APK with live progress. It also runs a three-step first-launch guide overlay and
 * forwards the launch extra "type" to course, book or VIP screens. It listens for the "P"
 * broadcast, which jumps to the third tab and stores an index that getitle returns. initView must
 * run before initData and initOnclick, because both use the views it looks up.
 */
package cn.net.welnotro.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.onefrag.vip.VipOpenActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.set.VersionBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.fragment.main.FourFragment;
import cn.net.welnotro.fragment.main.OneFragment;
import cn.net.welnotro.fragment.main.ThreeFragment;
import cn.net.welnotro.fragment.main.TwoFragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.Constants;
import cn.net.welnotro.util.DownloadApk;
import cn.net.welnotro.util.SPManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements both listeners itself: radio checks choose the tab fragment, and clicks on the guide
 * image or text step through or close the overlay.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup mainRg;
    /**
     * Container of the first-launch guide; tsIv cycles through the guide images and tsTv closes
     * the whole overlay at once.
     */
    private RelativeLayout tsRl;
    private ImageView tsIv;
    private TextView tsTv;


    /**
     * Reassigned on every tab change, because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;
    private IndexReceiver receiver;
    /**
     * Holds the extra from the last "P" broadcast; it stays "100" until one arrives and becomes
     * null if a broadcast carries no "index" extra.
     */
    private String index = "100";
    private UserBean mUserBean;
    /**
     * Current guide step: taps at 0 and 1 advance the image, and a tap at 2 hides the overlay.
     */
    private int position = 0;
    /**
     * Recomputed on each confirm tap; below API 26 (Android O) it is always true without asking
     * the package manager.
     */
    private boolean haveInstallPermission;




    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }


    @Override
    protected void initView() {
        mainRg = (RadioGroup) findViewById(R.id.rg_main);
        tsRl = (RelativeLayout) findViewById(R.id.rl_ts);
        tsIv = (ImageView) findViewById(R.id.iv_ts);
        tsTv = (TextView) findViewById(R.id.tv_ts);
    }

    @Override
    protected void initData(){
        getNewVersion();
        // A null result means no stored user, and that case still handles the launch extras
        // further down.
        mUserBean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        if (mUserBean != null) {
            // Role 0 opens WelcomeActivity on top of this screen, and such users skip the
            // launch-extra navigation below.
            if (mUserBean.getIsHasRole()==0){
                startActivity(new Intent(this, WelcomeActivity.class));
            }
        }

        // Shows the guide only once: the first launch stores START_TAG, so every later launch
        // finds it and hides the overlay.
        if (SPManager.getInstance(BaseApplication.getContext()).getIntValue(Constants.SP_IS_FIRST_STARTS) == Constants.START_TAG) {
            tsRl.setVisibility(View.GONE);
        } else {
            BaseApplication.getContext().getFirst();
            SPManager.getInstance(BaseApplication.getContext()).setIntValue(Constants.SP_IS_FIRST_STARTS, Constants.START_TAG);
            tsRl.setVisibility(View.VISIBLE);
        }
        // Tab one is added directly instead of through onCheckedChanged, so the first tab shows
        // without any radio check event.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frag_main, new OneFragment());
        transaction.commit();
        receiver = new IndexReceiver();
        IntentFilter filter = new IntentFilter("P");
        // Registered here and released in onDestroy; the "P" action switches the screen to tab
        // three.
        registerReceiver(receiver, filter);

        if (mUserBean != null) {
            if (mUserBean.getIsHasRole() != 0) {

                // Types 1, 3 and 5 open CourseDetailActivity with the serialized courseBean. Types
                // 2 and 4 open BookDetailActivity with id, which is 0 if absent. Type 6 opens
                // VipOpenActivity. Any other value, including the -1 default, opens nothing.
                if (getIntent().getIntExtra("type", -1) == 1) {
                    Intent intent = new Intent(MainActivity.this, CourseDetailActivity.class);
                    CourseBean mBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
                    intent.putExtra("courseBean", mBean);
                    startActivity(intent);
                } else if (getIntent().getIntExtra("type", -1) == 2) {
                    Intent intent = new Intent(MainActivity.this, BookDetailActivity.class);
                    intent.putExtra("id", getIntent().getIntExtra("id", 0));
                    startActivity(intent);
                } else if (getIntent().getIntExtra("type", -1) == 3) {
                    Intent intent = new Intent(MainActivity.this, CourseDetailActivity.class);
                    CourseBean mBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
                    intent.putExtra("courseBean", mBean);
                    startActivity(intent);
                }else if (getIntent().getIntExtra("type", -1) == 4) {
                    Intent intent = new Intent(MainActivity.this, BookDetailActivity.class);
                    intent.putExtra("id", getIntent().getIntExtra("id", 0));
                    startActivity(intent);
                }else if (getIntent().getIntExtra("type", -1) == 5){
                    Intent intent = new Intent(MainActivity.this, CourseDetailActivity.class);
                    CourseBean mBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
                    intent.putExtra("courseBean", mBean);
                    startActivity(intent);
                }else if (getIntent().getIntExtra("type", -1) == 6){
                    startActivity(new Intent(MainActivity.this, VipOpenActivity.class));
                }
            }
        }else {
            // Applies the same type mapping as for users with a role, here for the case where no
            // user is stored.
            if (getIntent().getIntExtra("type", -1) == 1) {
                Intent intent = new Intent(MainActivity.this, CourseDetailActivity.class);
                CourseBean mBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
                intent.putExtra("courseBean", mBean);
                startActivity(intent);
            } else if (getIntent().getIntExtra("type", -1) == 2) {
                Intent intent = new Intent(MainActivity.this, BookDetailActivity.class);
                intent.putExtra("id", getIntent().getIntExtra("id", 0));
                startActivity(intent);
            } else if (getIntent().getIntExtra("type", -1) == 3) {
                Intent intent = new Intent(MainActivity.this, CourseDetailActivity.class);
                CourseBean mBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
                intent.putExtra("courseBean", mBean);
                startActivity(intent);
            }else if (getIntent().getIntExtra("type", -1) == 4) {
                Intent intent = new Intent(MainActivity.this, BookDetailActivity.class);
                intent.putExtra("id", getIntent().getIntExtra("id", 0));
                startActivity(intent);
            }else if (getIntent().getIntExtra("type", -1) == 5){
                Intent intent = new Intent(MainActivity.this, CourseDetailActivity.class);
                CourseBean mBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
                intent.putExtra("courseBean", mBean);
                startActivity(intent);
            }else if (getIntent().getIntExtra("type", -1) == 6){
                startActivity(new Intent(MainActivity.this, VipOpenActivity.class));
            }
        }
    }

    @Override
    protected void initOnclick() {
        tsIv.setOnClickListener(this);
        tsTv.setOnClickListener(this);
        mainRg.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_ts:

                // Example: the first tap shows syts02 and hides the skip text, the second shows
                // syts03, and the third hides the overlay. position is never reset, so the guide
                // runs once per activity instance.
                if (position == 0) {
                    tsIv.setImageResource(R.mipmap.syts02);
                    position++;
                    tsTv.setVisibility(View.GONE);
                } else if (position == 1) {
                    tsIv.setImageResource(R.mipmap.syts03);
                    position++;
                } else if (position == 2) {
                    tsRl.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_ts:
                // Tapping the text skips the rest of the guide from any step.
                tsRl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // Each tab switch builds a new fragment instance, so returning to a tab does not bring
        // back the fragment shown there before.
        transaction = getSupportFragmentManager().beginTransaction();
        switch (i) {
            case R.id.rb_one:
                transaction.replace(R.id.frag_main, new OneFragment());
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // is saved, for example when the "P" broadcast checks a tab while the screen is in
                // the background.
                transaction.commitAllowingStateLoss();
                break;
            case R.id.rb_two:
                transaction.replace(R.id.frag_main, new TwoFragment());
                transaction.commitAllowingStateLoss();
                break;
            case R.id.rb_three:
                transaction.replace(R.id.frag_main, new ThreeFragment());
                transaction.commitAllowingStateLoss();
                break;
            case R.id.rb_four:
                transaction.replace(R.id.frag_main, new FourFragment());
                transaction.commitAllowingStateLoss();
                break;
        }

    }

    private void getNewVersion() {
        // Requests the latest version with the argument "1". The call runs on an io thread and
        // delivers its result on the main thread, which showUpdateDialog needs because it builds
        // views.
        RetrofitFactory.getInstence().API().getNewVersion("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VersionBean>() {
                    @Override
                    protected void onSuccess(VersionBean s) throws Exception {
                        showUpdateDialog(s);

                    }
                });
    }

    /**
     * 显示版本更新提示的Dialog
     */
    private void showUpdateDialog(final VersionBean versionBean) {
        //获取包管理者
        PackageManager pm = BaseApplication.getContext().getPackageManager();
        try {
            //获取指定包名的包信息
            PackageInfo packageInfo = pm.getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
            //从服务器获取的最新版本
            int newVersionCode = Integer.parseInt(versionBean.getVersionCode());
            //获取内部版本号
            int oldVersionCode = packageInfo.versionCode;
            // The dialog appears only when the server code is higher than the installed one; equal
            // or lower codes show nothing.
            if (oldVersionCode < newVersionCode) {
                String s = versionBean.getVersionCode();
                String versionStr = "";
                // Puts a dot between each pair of characters of the code, so "105" becomes the
                // title "1.0.5".
                for (int i = 0; i < s.length(); i++) {
                    versionStr += s.substring(i, i + 1);
                    if (i != s.length() - 1) {
                        versionStr += ".";
                    }
                }
                // A value of 1 hides the cancel icon, and because setCancelable(false) also blocks
                // the back key, the dialog then offers no way to close it.
                int num = Integer.parseInt(versionBean.getForceUpdateVersion());
                final Dialog dialog = new Dialog(this, R.style.dialog_show_infos);
                dialog.setCancelable(false);
                dialog.getWindow().setContentView(R.layout.dialog_download);
                TextView mTxtTitle = dialog.getWindow().findViewById(R.id.txt_title);
                final TextView mTxtDes = dialog.getWindow().findViewById(R.id.txt_des);
                ImageView mImgCancel = dialog.getWindow().findViewById(R.id.txt_cancel);
                final TextView mTxtConfirm = dialog.getWindow().findViewById(R.id.txt_confirm);
                LinearLayout mTxtLl = dialog.getWindow().findViewById(R.id.ll_title);
                final ProgressBar mPb = dialog.getWindow().findViewById(R.id.pb_rate);
                final LinearLayout mLlDownload = dialog.getWindow().findViewById(R.id.ll_download);
                final TextView mTxtScale = dialog.getWindow().findViewById(R.id.txt_scale);
                if (!TextUtils.isEmpty(versionStr)) {
                    mTxtTitle.setText(versionStr);
                }
                if (!TextUtils.isEmpty(versionBean.getVersionInfo())) {
                    mTxtDes.setText(versionBean.getVersionInfo());
                }
                if (num == 1) {
                    mImgCancel.setVisibility(View.GONE);
                } else {
                    mImgCancel.setVisibility(View.VISIBLE);
                }
                mImgCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                mTxtConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked on every tap instead of once, so after returning from settings a
                        // second tap picks up a newly granted permission.
                        haveInstallPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls();
                        if (!haveInstallPermission) {
                            //弹窗提醒用户设置
                            new AlertDialog.Builder(MainActivity.this).setTitle("请开启未知来源权限").setMessage("应用需要打开安装未知来源应用权限，请去设置中开启权限")
                                    .setCancelable(false)//设置弹窗不可取消
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Refusing closes MainActivity itself, not only this
                                            // prompt.
                                            dialog.dismiss();
                                            //toast提示用户
                                            Toast.makeText(MainActivity.this, "您拒绝了权限，应用无法正常使用！", Toast.LENGTH_SHORT).show();
                                            //关闭当前页面
                                            finish();
                                        }
                                    })
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The settings screen only exists on API 26 and later,
                                            // which is also the only case in which this prompt can
                                            // appear.
                                            dialog.dismiss();
                                            //需要系统版本 在8.0以上
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                //跳转页面 去设置
                                                toInStallPermissionSettingActivity();
                                            }

                                        }
                                    })
                                    .create().show();
                            // Returns with the update dialog still open, so once the permission is
                            // granted the user taps confirm again to start the download.
                            return;
                        } else {
                            //先隐藏 确认按钮 再显示进度条
                            mTxtConfirm.setVisibility(View.GONE);
                            // Swapping the confirm button for the progress area keeps a second
                            // download from being started while one is running.
                            mLlDownload.setVisibility(View.VISIBLE);
                            DownloadApk apk = new DownloadApk();
                            apk.startDownload(versionBean.getAppUrl());
                            apk.setIBackProgress(new DownloadApk.ICallBackProgress() {
                                @Override
                                public void onBackProgress(final int progress) {
                                    // Progress callbacks are posted to the UI thread before they
                                    // touch the text and progress bar; for example, progress 42
                                    // shows 42% and fills the bar to 42.
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            mTxtScale.setText("下载进度：" + progress + "%");
                                            mPb.setProgress(progress);
                                        }
                                    });

                                }

                                @Override
                                public void onBackComplete() {

                                }

                                @Override
                                public void onBackError() {
                                    Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                                    // Brings back the confirm button and hides the progress area
                                    // so the user can retry the download.
                                    mTxtConfirm.setVisibility(View.VISIBLE);
                                    mLlDownload.setVisibility(View.GONE);
                                }
                            });
                        }


                    }
                });
                dialog.show();
            }

        } catch (PackageManager.NameNotFoundException e) {
            // The lookup uses this app's own package name; if it fails anyway, the exception is
            // printed and no dialog is shown.
            e.printStackTrace();
        }
    }

    //跳转到授权的界面 MANAGE_UNKNOWN_APP_SOURCES
    private void toInStallPermissionSettingActivity() {
        // The package: URI opens the settings page for this app only, and request code 200 tags
        // the result that comes back.
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        startActivityForResult(intent, 200);
    }

    /**
     * Gives fragments the index from the last "P" broadcast, or "100" before any broadcast has
     * arrived.
     */
    public String getitle() {
        return index;
    }


    /**
     * Receives the "P" action registered in initData and uses it to drive tab selection.
     */
    class IndexReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checking rb_three fires onCheckedChanged, which replaces the content with
            // ThreeFragment, and index is assigned only after that call. If tab three is already
            // checked, RadioGroup fires no change and the fragment stays as it is.
            mainRg.check(R.id.rb_three);
            index = intent.getStringExtra("index");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData, so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiver);
    }
}
