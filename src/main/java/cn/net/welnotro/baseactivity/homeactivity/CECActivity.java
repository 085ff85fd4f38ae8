/*
 * Shows a training page with two featured course cards, filled from a related-products request,
 * and text sections that expand and collapse in place. The request stores each card's product ID
 * in oneId and twoId, which stay -1 until it fills them. onClick only calls getData for a card
 * whose ID has been set. getData makes a second request by product ID and opens the course detail
 * screen with the first returned row. The photo preview overlay and the seven more/less toggles
 * change only local view state, all through the same onClick switch, and depend on the views
 * initView looks up.
 */
package cn.net.welnotro.baseactivity.homeactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * CEC碳市场能力建设培训
 */
public class CECActivity extends BaseActivity implements View.OnClickListener {

    //第一个及第二个LinearLayout布局
    private LinearLayout oneLl, twoLl;

    //第一个及第二个图片、标题
    private ImageView oneIv, twoIv;
    private TextView oneTv, twoTv;

    //图片预览
    private ImageView photoIv, photo1Iv, photo2Iv;
    /**
     * Full-screen preview container, made visible when either thumbnail is tapped and hidden again
     * when it is tapped itself.
     */
    private RelativeLayout photoRl;

    //更多 type
    private TextView t11Tv, t12Tv, t13Tv;
    /**
     * Each row of three forms one expandable section: the first view is visible while collapsed,
     * the second holds the text shown when expanded, and the third is the toggle whose label flips
     * between the two states.
     */
    private TextView t21Tv, t22Tv, t23Tv;
    private TextView t31Tv, t32Tv, t33Tv;
    private TextView t41Tv, t42Tv, t43Tv;
    private TextView t51Tv, t52Tv, t53Tv;
    private TextView t61Tv, t62Tv, t63Tv;
    private TextView t71Tv, t72Tv, t73Tv;

    //课程Id
    private int oneId = -1, twoId = -1;

    @Override
    protected void initView() {
        super.initView();
        oneIv = findViewById(R.id.iv_one);
        twoIv = findViewById(R.id.iv_two);

        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);

        oneLl = findViewById(R.id.ll_one);
        twoLl = findViewById(R.id.ll_two);

        photoIv = findViewById(R.id.iv_photo);
        photo1Iv = findViewById(R.id.iv_photo1);
        photo2Iv = findViewById(R.id.iv_photo2);
        photoRl = findViewById(R.id.rl_photo);

        t11Tv = findViewById(R.id.tv_t11);
        t12Tv = findViewById(R.id.tv_t12);
        t13Tv = findViewById(R.id.tv_t13);
        t21Tv = findViewById(R.id.tv_t21);
        t22Tv = findViewById(R.id.tv_t22);
        t23Tv = findViewById(R.id.tv_t23);
        t31Tv = findViewById(R.id.tv_t31);
        t32Tv = findViewById(R.id.tv_t32);
        t33Tv = findViewById(R.id.tv_t33);
        t41Tv = findViewById(R.id.tv_t41);
        t42Tv = findViewById(R.id.tv_t42);
        t43Tv = findViewById(R.id.tv_t43);
        t51Tv = findViewById(R.id.tv_t51);
        t52Tv = findViewById(R.id.tv_t52);
        t53Tv = findViewById(R.id.tv_t53);
        t61Tv = findViewById(R.id.tv_t61);
        t62Tv = findViewById(R.id.tv_t62);
        t63Tv = findViewById(R.id.tv_t63);
        t71Tv = findViewById(R.id.tv_t71);
        t72Tv = findViewById(R.id.tv_t72);
        t73Tv = findViewById(R.id.tv_t73);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleName("CEC碳市场能力建设培训");

        // Runs the related-products request on the IO scheduler and delivers the result on the
        // main thread, since onSuccess writes straight into views.
        RetrofitFactory.getInstence().API().getProductRelate(20, 1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageProductBean>() {
                    @Override
                    protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                        if (pageProductBean != null) {
                            // With two or more rows, both cards are filled from the first two and
                            // any extra rows are ignored. With exactly one row only the first card
                            // is filled, so twoId stays -1 and tapping the second card does
                            // nothing. With zero rows nothing changes.
                            if (pageProductBean.getRows().size() >= 2) {
                                oneId = pageProductBean.getRows().get(0).getProductID();
                                twoId = pageProductBean.getRows().get(1).getProductID();

                                oneTv.setText(pageProductBean.getRows().get(0).getProductName());
                                twoTv.setText(pageProductBean.getRows().get(1).getProductName());

                                // Glide.with(CECActivity.this) ties each image load to this
                                // activity's lifecycle.
                                Glide.with(CECActivity.this).load(pageProductBean.getRows().get(0).getThumbnailUrl()).into(oneIv);
                                Glide.with(CECActivity.this).load(pageProductBean.getRows().get(1).getThumbnailUrl()).into(twoIv);
                            } else if (pageProductBean.getRows().size() == 1) {
                                oneId = pageProductBean.getRows().get(0).getProductID();
                                oneTv.setText(pageProductBean.getRows().get(0).getProductName());
                                Glide.with(CECActivity.this).load(pageProductBean.getRows().get(0).getThumbnailUrl()).into(oneIv);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);

        // Only the third view of each section gets a listener, so taps on the section text itself
        // do nothing.
        t13Tv.setOnClickListener(this);
        t23Tv.setOnClickListener(this);
        t33Tv.setOnClickListener(this);
        t43Tv.setOnClickListener(this);
        t53Tv.setOnClickListener(this);
        t63Tv.setOnClickListener(this);
        t73Tv.setOnClickListener(this);

        photo1Iv.setOnClickListener(this);
        photo2Iv.setOnClickListener(this);
        // The overlay container is clickable so that a tap on it closes the preview.
        photoRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:
                // -1 means the related-products request has not filled this card, either because
                // it has not succeeded yet or because it returned too few rows.
                if (oneId != -1) {
                    getData(oneId);
                }
                break;

            case R.id.ll_two:
                if (twoId != -1) {
                    getData(twoId);
                }
                break;

            case R.id.iv_photo1:
                // Shows the overlay with the first bundled image; the second thumbnail does the
                // same with the second image, reusing the one preview ImageView.
                photoRl.setVisibility(View.VISIBLE);
                photoIv.setImageResource(R.mipmap.cecdt1);
                break;

            case R.id.iv_photo2:
                photoRl.setVisibility(View.VISIBLE);
                photoIv.setImageResource(R.mipmap.cecdt2);
                break;

            case R.id.rl_photo:
                photoRl.setVisibility(View.GONE);
                break;

            case R.id.tv_t13:
                // Decides the direction from the collapsed view. If it is visible, the section
                // switches to its full text and the toggle is relabelled 收起^. Otherwise it
                // switches back and the toggle reads 更多> again. Every section case below repeats
                // this with its own three views.
                if (t11Tv.getVisibility() == View.VISIBLE) {
                    t11Tv.setVisibility(View.GONE);
                    t12Tv.setVisibility(View.VISIBLE);
                    t13Tv.setText("收起^");
                } else {
                    t11Tv.setVisibility(View.VISIBLE);
                    t12Tv.setVisibility(View.GONE);
                    t13Tv.setText("更多>");
                }
                break;

            case R.id.tv_t23:
                if (t21Tv.getVisibility() == View.VISIBLE) {
                    t21Tv.setVisibility(View.GONE);
                    t22Tv.setVisibility(View.VISIBLE);
                    t23Tv.setText("收起^");
                } else {
                    t21Tv.setVisibility(View.VISIBLE);
                    t22Tv.setVisibility(View.GONE);
                    t23Tv.setText("更多>");
                }
                break;

            case R.id.tv_t33:
                if (t31Tv.getVisibility() == View.VISIBLE) {
                    t31Tv.setVisibility(View.GONE);
                    t32Tv.setVisibility(View.VISIBLE);
                    t33Tv.setText("收起^");
                } else {
                    t31Tv.setVisibility(View.VISIBLE);
                    t32Tv.setVisibility(View.GONE);
                    t33Tv.setText("更多>");
                }
                break;

            case R.id.tv_t43:
                if (t41Tv.getVisibility() == View.VISIBLE) {
                    t41Tv.setVisibility(View.GONE);
                    t42Tv.setVisibility(View.VISIBLE);
                    t43Tv.setText("收起^");
                } else {
                    t41Tv.setVisibility(View.VISIBLE);
                    t42Tv.setVisibility(View.GONE);
                    t43Tv.setText("更多>");
                }
                break;

            case R.id.tv_t53:
                if (t51Tv.getVisibility() == View.VISIBLE) {
                    t51Tv.setVisibility(View.GONE);
                    t52Tv.setVisibility(View.VISIBLE);
                    t53Tv.setText("收起^");
                } else {
                    t51Tv.setVisibility(View.VISIBLE);
                    t52Tv.setVisibility(View.GONE);
                    t53Tv.setText("更多>");
                }
                break;

            case R.id.tv_t63:
                if (t61Tv.getVisibility() == View.VISIBLE) {
                    t61Tv.setVisibility(View.GONE);
                    t62Tv.setVisibility(View.VISIBLE);
                    t63Tv.setText("收起^");
                } else {
                    t61Tv.setVisibility(View.VISIBLE);
                    t62Tv.setVisibility(View.GONE);
                    t63Tv.setText("更多>");
                }
                break;

            case R.id.tv_t73:
                if (t71Tv.getVisibility() == View.VISIBLE) {
                    t71Tv.setVisibility(View.GONE);
                    t72Tv.setVisibility(View.VISIBLE);
                    t73Tv.setText("收起^");
                } else {
                    t71Tv.setVisibility(View.VISIBLE);
                    t72Tv.setVisibility(View.GONE);
                    t73Tv.setText("更多>");
                }
                break;
        }
    }

    /**
     * Fetches the product's page list and hands its first row to IndexCourseDetailActivity under
     * the key "courseBean". It assumes the response has at least one row. Because putExtra takes
     * it as an object extra, CourseBean must be Serializable or Parcelable.
     */
    private void getData(int productID) {
        RetrofitFactory.getInstence().API().getPageProductLists(productID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageProductBean>() {
                    @Override
                    protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                        CourseBean courseBean = pageProductBean.getRows().get(0);

                        Intent intent = new Intent(CECActivity.this, IndexCourseDetailActivity.class);
                        intent.putExtra("courseBean", courseBean);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cec;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
