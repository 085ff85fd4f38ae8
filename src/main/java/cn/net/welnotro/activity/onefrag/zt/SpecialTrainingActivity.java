/*
 * Pages through a list served by getPlat2 (fixed first argument 2, page size 10000) and shows it
 * in a ListView. Field i holds the current page, and totalI holds getTotalNumber from the last
 * response, which the buttons treat as the last page number. The left and right buttons step i by
 * one and the start button jumps to a typed page; each path updates i and then reloads through
 * getListData. On open, the window brightness is set from the system screen-brightness setting.
 */
package cn.net.welnotro.activity.onefrag.zt;

import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.zt.SpecialTrainingAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.zt.Plat2Bean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

//专题培训
public class SpecialTrainingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private LinearLayout leftLl, rightLl;
    private TextView startTv;
    /**
     * i starts at 1 and the left button never takes it below 1; totalI stays 0 until the first
     * successful load, so the right and jump actions are refused until then.
     */
    private int i = 1, totalI = 0; //当前页数, 总页数
    private String url = "";
    private EditText numEt;
    private ListView listView;
    private SpecialTrainingAdapter adapter;

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        leftLl = findViewById(R.id.ll_left);
        rightLl = findViewById(R.id.ll_right);
        startTv = findViewById(R.id.tv_start);
        numEt = findViewById(R.id.et_num);
        listView = findViewById(R.id.lv_zt);
        try {
            // The system setting ranges 0–255; if it is absent the exception is caught and the
            // window keeps its default brightness.
            int light = Settings.System.getInt(this.getContentResolver(),"screen_brightness");
            SetSystemLight(light);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_specialtraining;
    }

    @Override
    protected void initData() {
        adapter = new SpecialTrainingAdapter(this);
        listView.setAdapter(adapter);
        // Loads page 1, matching the starting value of the field i.
        getListData(1);
    }

    /**
     * The parameter shadows the field i; every caller sets the field first, so the two agree.
     */
    private void getListData(int i) {
        RetrofitFactory.getInstence().API()
                .getPlat2(2,i,10000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Plat2Bean>(){
                    @Override
                    protected void onSuccess(Plat2Bean plat2Bean) throws Exception {
                        // Kept so later right and jump clicks can check their bounds against the
                        // server's count.
                        totalI = plat2Bean.getTotalNumber();
                        adapter.setList(plat2Bean.getRows());
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        leftLl.setOnClickListener(this);
        rightLl.setOnClickListener(this);
        startTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_left:
                // Already on page 1: a toast is shown, i is left unchanged and no request is made.
                if (i == 1) {
                    Toast.makeText(this, "当前已是第一页", Toast.LENGTH_SHORT).show();
                    break;
                }
                i--;
                getListData(i);
                break;
            case R.id.ll_right:
                // Example: with i=3 and totalI=3 the step is refused; with i=2, i becomes 3 and
                // page 3 is requested. Using >= also refuses a step if totalI is below i.
                if (i >= totalI) {
                    Toast.makeText(this, "当前已是最后一页", Toast.LENGTH_SHORT).show();
                    break;
                }
                i++;
                getListData(i);
                break;
            case R.id.tv_start:
                String numbers = numEt.getText().toString(); //输入的数字
                // An empty field is rejected before parseInt, which would throw on "".
                if (TextUtils.isEmpty(numbers)) {
                    Toast.makeText(this, "请输入正确页码", Toast.LENGTH_SHORT).show();
                    return;
                }
                int num = Integer.parseInt(numbers);
                // Only 1..totalI is accepted; with totalI=5, an input of 0 or 6 gets the toast and
                // i keeps its value.
                if (num < 1 || num > totalI) {
                    Toast.makeText(this, "请输入正确页码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // i is updated before loading so later left and right steps continue from the page
                // jumped to.
                i = num;
                getListData(num);
                break;
        }
    }

    private void SetSystemLight(int paramInt) {
        Window localWindow = this.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // Maps the 0–255 system value onto the window's 0.0–1.0 scale; for example 128 becomes
        // about 0.50.
        float f = paramInt / 255.0F;
        localLayoutParams.screenBrightness = f;
        localWindow.setAttributes(localLayoutParams);
    }
}
