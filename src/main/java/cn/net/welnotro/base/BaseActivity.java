package cn.net.welnotro.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.net.welnotro.R;

/**
 * Base of every screen. A screen gives its layout by setLayout() (or getLayoutId()), and is set up
 * in this order: initView finds the views, initData fills them, initOnclick sets the listeners.
 * Screens whose isShowTitle() is true get a title bar with a back button above their layout
 * (seTitleView, setTitleName). Fields marked @BindView are bound before initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isShowTitle()) {
            setContentView(R.layout.activity_base);
            LayoutInflater.from(this).inflate(setLayout(), (ViewGroup) findViewById(R.id.fl_base_content), true);
            mTitleTv = findViewById(R.id.tv_base_title);
            seTitleView();
        } else {
            setContentView(setLayout());
        }
        mUnbinder = ButterKnife.bind(this);
        initView();
        initData();
        initOnclick();
    }

    protected int setLayout() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    public boolean isShowTitle() {
        return false;
    }

    protected void seTitleView() {
        findViewById(R.id.iv_base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setTitleName(String name) {
        if (mTitleTv != null) {
            mTitleTv.setText(name);
        }
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initOnclick() {
    }

    /**
     * Sets the alpha of the whole window: below 1 it dims the screen behind a popup, 1 restores it.
     */
    public void bgAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Logs a value as JSON.
     */
    protected void log(Object object) {
        Log.e("xr", new Gson().toJson(object));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
