package cn.net.welnotro.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * (seTitleView, setTitleName) and a right part (rightRl holding rightIv, hidden until a screen shows
 * it, and rightTv; the other title-bar version names them mRlRight / mTxtRightTitleName, setTitleRight). Fields marked @BindView are bound before inits() and initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;
    private TextView mTitleTv;
    /** The title bar's back button (screens with a title), for screens that give it their own action. */
    protected ImageView backIv;
    protected RelativeLayout rightRl;
    protected ImageView rightIv;
    protected TextView rightTv;
    protected RelativeLayout mRlRight;
    protected TextView mTxtRightTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isShowTitle()) {
            setContentView(R.layout.activity_base);
            LayoutInflater.from(this).inflate(setLayout(), (ViewGroup) findViewById(R.id.fl_base_content), true);
            mTitleTv = findViewById(R.id.tv_base_title);
            backIv = findViewById(R.id.iv_base_back);
            rightRl = findViewById(R.id.rl_base_right);
            rightIv = findViewById(R.id.iv_base_right);
            rightTv = findViewById(R.id.tv_base_right);
            mRlRight = rightRl;
            mTxtRightTitleName = rightTv;
            seTitleView();
        } else {
            setContentView(setLayout());
        }
        mUnbinder = ButterKnife.bind(this);
        inits();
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

    /**
     * Set-up hook of the other versions' screens, run once after the views are bound.
     */
    public void inits() {
    }

    /**
     * Shows (or hides) the right part of the title bar with a text and, when imgRes is not 0, an image.
     */
    protected void setTitleRight(boolean show, String text, int imgRes) {
        if (mRlRight == null) {
            return;
        }
        mRlRight.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mTxtRightTitleName.setText(text);
        if (imgRes != 0) {
            rightIv.setImageResource(imgRes);
            rightIv.setVisibility(View.VISIBLE);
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
