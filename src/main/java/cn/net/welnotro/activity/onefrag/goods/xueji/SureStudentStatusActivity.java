/*
 * Shows a read-only summary of student status entries passed in through the intent, with one row
 * per entry stacked in a vertical container. The entries arrive as a serialized list of XueJiBean
 * under the extra "data", which initData needs. For each entry, initData picks one of three row
 * layouts by matching text inside its display name, and puts thin dividers between rows. No row
 * lets the user change a value. onClick only closes the screen, and only the confirm button sets a
 * result code before closing.
 */
package cn.net.welnotro.activity.onefrag.goods.xueji;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.goods.xueji.XueJiBean;

import java.util.List;

public class SureStudentStatusActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private TextView sureTv, deleteTv;
    /**
     * Entries in display order as received; their values are only read here, never written back.
     */
    private List<XueJiBean> list;
    /**
     * Receives the rows and dividers in the same order as the list, so row k shows list entry k.
     */
    private LinearLayout mLlContainer;

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        sureTv = findViewById(R.id.tv_sure);
        deleteTv = findViewById(R.id.tv_delete);
        mLlContainer = findViewById(R.id.ll_container);
    }

    @Override
    protected void initData() {
        titleTv.setText("学籍信息");
        // Unchecked cast: the caller must store a List of XueJiBean as a Serializable under
        // "data", or the loop below fails.
        list = (List<XueJiBean>) getIntent().getSerializableExtra("data");
        for (int i = 0; i < list.size(); i++) {
            // Names containing "gender" or either accommodation-help phrase go to the two-option
            // row in the else branch; every other name gets a text row. Matching uses contains, so
            // a longer name that includes one of these phrases is routed the same way.
            if (!list.get(i).getDisplayName().contains("性别") && !list.get(i).getDisplayName().contains("是否协助住宿") && !list.get(i).getDisplayName().contains("是否需要协助安排住宿")) {
                // Birth year-month and province-city-county entries (the next branch) build the
                // same linked-style row, which shows the value in a TextView instead of an
                // EditText.
                if (list.get(i).getDisplayName().contains("出生年月")) {
                    RelativeLayout item = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_xueji_liandong, null);
                    ((TextView) item.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                    // Only a mandatory flag of exactly 1 shows "*" in the fixed colour; any other
                    // value leaves the marker blank.
                    if (list.get(i).getIsMustFill() == 1) {
                        ((TextView) item.findViewById(R.id.txt_status)).setText("*");
                        ((TextView) item.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                    } else {
                        ((TextView) item.findViewById(R.id.txt_status)).setText("");
                    }
                    // TextUtils.isEmpty is true for both null and "", and in either case a single
                    // space is shown.
                    if (!TextUtils.isEmpty(list.get(i).getValue())) {
                        ((TextView) item.findViewById(R.id.tv_liandong)).setText(list.get(i).getValue());
                    } else {
                        ((TextView) item.findViewById(R.id.tv_liandong)).setText(" ");
                    }
                    mLlContainer.addView(item);
                } else if (list.get(i).getDisplayName().contains("省市县")) {
                    RelativeLayout item = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_xueji_liandong, null);
                    ((TextView) item.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                    if (list.get(i).getIsMustFill() == 1) {
                        ((TextView) item.findViewById(R.id.txt_status)).setText("*");
                        ((TextView) item.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                    } else {
                        ((TextView) item.findViewById(R.id.txt_status)).setText("");
                    }
                    if (!TextUtils.isEmpty(list.get(i).getValue())) {
                        ((TextView) item.findViewById(R.id.tv_liandong)).setText(list.get(i).getValue());
                    } else {
                        ((TextView) item.findViewById(R.id.tv_liandong)).setText(" ");
                    }
                    mLlContainer.addView(item);
                } else {
                    // Plain text row. The value set just below is replaced by the empty check
                    // further down, which puts a single space in place of null or "".
                    RelativeLayout item = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_xue_ji, null);
                    ((EditText) item.findViewById(R.id.edt_content)).setText(list.get(i).getValue());
                    ((TextView) item.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                    if (list.get(i).getIsMustFill() == 1) {
                        ((TextView) item.findViewById(R.id.txt_status)).setText("*");
                        ((TextView) item.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                    } else {
                        ((TextView) item.findViewById(R.id.txt_status)).setText("");
                    }
                    if (!TextUtils.isEmpty(list.get(i).getValue())) {
                        ((EditText) item.findViewById(R.id.edt_content)).setText(list.get(i).getValue());
                    } else {
                        ((EditText) item.findViewById(R.id.edt_content)).setText(" ");
                    }
                    ((EditText) item.findViewById(R.id.edt_content)).setFocusable(false);
                    ((EditText) item.findViewById(R.id.edt_content)).setFocusableInTouchMode(false);
                    mLlContainer.addView(item);
                }
            } else {//性别或是否住宿
                // Two-option row for gender or accommodation; it shows which option is marked and
                // does not react to taps here.
                RelativeLayout item = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_xueji_xingbie, null);
                ((TextView) item.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                if (list.get(i).getIsMustFill() == 1) {
                    ((TextView) item.findViewById(R.id.txt_status)).setText("*");
                    ((TextView) item.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                } else {
                    ((TextView) item.findViewById(R.id.txt_status)).setText("");
                }
                // Gender rows label the options "male" and "female"; the accommodation rows use
                // "yes" and "no".
                if (list.get(i).getDisplayName().contains("性别")) {
                    ((TextView) item.findViewById(R.id.tv_nan)).setText("男");
                    ((TextView) item.findViewById(R.id.tv_nv)).setText("女");
                } else {
                    ((TextView) item.findViewById(R.id.tv_nan)).setText("是");
                    ((TextView) item.findViewById(R.id.tv_nv)).setText("否");
                }
                // Only the value "1" marks the first option. Any other non-empty value marks the
                // second, and null or empty also marks the first. For example, "0" marks "female"
                // or "no", while "" marks "male" or "yes".
                if (null != list.get(i).getValue() && !TextUtils.isEmpty(list.get(i).getValue())) {
                    if (list.get(i).getValue().equals("1")) {
                        ((ImageView) item.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                        ((ImageView) item.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                    } else {//否
                        ((ImageView) item.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                        ((ImageView) item.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                    }
                } else {
                    ((ImageView) item.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                    ((ImageView) item.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                }
                mLlContainer.addView(item);
            }
            // A divider follows every row except the last, so 3 entries give 3 rows and 2
            // dividers, each 1 pixel tall.
            if (i != list.size() - 1) {
                View view = new View(this);
                view.setBackgroundColor(0xFFE0E0E0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                mLlContainer.addView(view, params);
            }
        }

    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Delete behaves like back: it finishes without setting a result, so the caller sees
            // the default cancelled result.
            case R.id.tv_delete:
                finish();
                break;
            case R.id.tv_sure:
                // Result code 101 is the only way the caller can tell confirm apart from back or
                // delete.
                setResult(101);
                finish();
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_surestudentstatus;
    }
}
