/*
 * Displays a single certificate image and its name from the "url" and "name" extras, and saves
 * that image when the download button is tapped.
 */
package cn.net.welnotro.newactivity.certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.utils.DownloadSaveImg;

import com.bumptech.glide.Glide;

public class DownImageActivity extends BaseActivity implements View.OnClickListener {
    private TextView downTv, nameTv;
    private ImageView photoIv;

    @Override
    protected void initView() {
        downTv = findViewById(R.id.tv_down);
        nameTv = findViewById(R.id.tv_name);
        photoIv = findViewById(R.id.iv_photo);
    }

    @Override
    protected void initData() {
        setTitleName("证书");
        Glide.with(this).load(getIntent().getStringExtra("url")).into(photoIv);
        nameTv.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected void initOnclick() {
        downTv.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_downimage;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_down:
                // The download reads the "url" extra again, so the saved image is the same one
                // Glide displayed; DownloadSaveImg receives this activity along with the URL.
                DownloadSaveImg.donwloadImg(this, getIntent().getStringExtra("url"));
                break;
        }
    }
}
