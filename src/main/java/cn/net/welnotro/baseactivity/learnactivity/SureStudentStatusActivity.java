/*
 * Builds a read-only confirmation page from a list of student-status fields passed as a serialized
 * list in the "data" extra. initView binds the buttons and the container. initData then adds one
 * row per field to the container, in list order, with thin lines between rows. By matching the
 * field's display name it picks one of three rows: a two-option row, a plain text row, or an edit
 * field that can't take focus. The confirm button returns result code 101 to the caller; the
 * delete button just closes the page.
 */
package cn.net.welnotro.baseactivity.learnactivity;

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
import cn.net.welnotro.bean.XueJiBean;

import java.util.List;

public class SureStudentStatusActivity extends BaseActivity implements View.OnClickListener{
    private TextView sureTv,deleteTv;
    private LinearLayout mLlContainer;
    /**
     * Read straight from the "data" extra in initData, so the caller must supply it.
     */
    List<XueJiBean> list;
    @Override
    protected void initView() {
        super.initView();
        sureTv = findViewById(R.id.tv_sure);
        deleteTv = findViewById(R.id.tv_delete);
        mLlContainer = findViewById(R.id.ll_container);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleName("学籍信息");
        list = (List<XueJiBean>) getIntent().getSerializableExtra("data");
        for (int i=0;i<list.size();i++){
            // The checks run in this order, so a name containing "性别" or either accommodation
            // phrase gets the two-option row even if it also contains "出生年月" or "省市县".
            if (list.get(i).getDisplayName().contains("性别")||list.get(i).getDisplayName().contains("是否协助住宿")
            ||list.get(i).getDisplayName().contains("是否需要协助安排住宿")){
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_xueji_xingbie,null);
                ((TextView)relativeLayout.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                // Only an IsMustFill value of exactly 1 shows the red "*"; 0 or any other value
                // clears the marker.
                if (list.get(i).getIsMustFill()==1){
                    ((TextView)relativeLayout.findViewById(R.id.txt_status)).setText("*");
                    ((TextView)relativeLayout.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                }else {
                    ((TextView)relativeLayout.findViewById(R.id.txt_status)).setText("");
                }
                // Gender rows label the two options "男"/"女". Accommodation rows reuse the same
                // layout with "是"/"否".
                if (list.get(i).getDisplayName().contains("性别")){
                    ((TextView)relativeLayout.findViewById(R.id.tv_nan)).setText("男");
                    ((TextView)relativeLayout.findViewById(R.id.tv_nv)).setText("女");
                }else {
                    ((TextView)relativeLayout.findViewById(R.id.tv_nan)).setText("是");
                    ((TextView)relativeLayout.findViewById(R.id.tv_nv)).setText("否");
                }
                // A value of "1" marks the first option (the iv_nan side). Any other non-empty
                // value, such as "0" or "2", marks the second. A null or empty value falls to the
                // else branch, which also marks the first, so a field with no value looks the same
                // as one set to "1".
                if (list.get(i).getValue()!=null&&!TextUtils.isEmpty(list.get(i).getValue())){
                    if ("1".equals(list.get(i).getValue())){

                        ((ImageView)relativeLayout.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                        ((ImageView)relativeLayout.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                    }else {
                        ((ImageView)relativeLayout.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                        ((ImageView)relativeLayout.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                    }
                }else {
                    ((ImageView)relativeLayout.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                    ((ImageView)relativeLayout.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                }
                mLlContainer.addView(relativeLayout);
            }else {
                // Birth-date and region fields share the item_xueji_liandong layout and differ
                // only in which name matched. Both show the value as plain text.
                if (list.get(i).getDisplayName().contains("出生年月")){
                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_xueji_liandong,null);
                    ((TextView)relativeLayout.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                    if (list.get(i).getIsMustFill()==1){
                        ((TextView)relativeLayout.findViewById(R.id.txt_status)).setText("*");
                        ((TextView)relativeLayout.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                    }else {
                        ((TextView)relativeLayout.findViewById(R.id.txt_status)).setText("");
                    }
                    // An empty value is shown as a single space rather than as blank text.
                    if (!TextUtils.isEmpty(list.get(i).getValue())){
                        ((TextView)relativeLayout.findViewById(R.id.tv_liandong)).setText(list.get(i).getValue());
                    }else {
                        ((TextView)relativeLayout.findViewById(R.id.tv_liandong)).setText(" ");
                    }
                    mLlContainer.addView(relativeLayout);
                }else if (list.get(i).getDisplayName().contains("省市县")){
                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_xueji_liandong,null);
                    ((TextView)relativeLayout.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                    if (list.get(i).getIsMustFill()==1){
                        ((TextView)relativeLayout.findViewById(R.id.txt_status)).setText("*");
                        ((TextView)relativeLayout.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                    }else {
                        ((TextView)relativeLayout.findViewById(R.id.txt_status)).setText("");
                    }
                    if (!TextUtils.isEmpty(list.get(i).getValue())){
                        ((TextView)relativeLayout.findViewById(R.id.tv_liandong)).setText(list.get(i).getValue());
                    }else {
                        ((TextView)relativeLayout.findViewById(R.id.tv_liandong)).setText(" ");
                    }
                    mLlContainer.addView(relativeLayout);
                } else{
                    // Fallback for every other field: an EditText holding the value, made
                    // non-focusable below so it can't be edited on this confirmation page.
                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_xue_ji,null);
                    ((EditText)relativeLayout.findViewById(R.id.edt_content)).setText(list.get(i).getValue());
                    ((TextView)relativeLayout.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                    if (list.get(i).getIsMustFill()==1){
                        ((TextView)relativeLayout.findViewById(R.id.txt_status)).setText("*");
                        ((TextView)relativeLayout.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                    }else {
                        ((TextView)relativeLayout.findViewById(R.id.txt_status)).setText("");
                    }
                    // This replaces the text set a few lines above, so the final text is the
                    // value, or " " when the value is empty.
                    if (!TextUtils.isEmpty(list.get(i).getValue())){
                        ((EditText)relativeLayout.findViewById(R.id.edt_content)).setText(list.get(i).getValue());
                    }else {
                        ((EditText)relativeLayout.findViewById(R.id.edt_content)).setText(" ");
                    }
                    ((EditText)relativeLayout.findViewById(R.id.edt_content)).setFocusable(false);
                    ((EditText)relativeLayout.findViewById(R.id.edt_content)).setFocusableInTouchMode(false);
                    mLlContainer.addView(relativeLayout);
                }

            }
            // Separators go only between rows. With 3 fields, lines follow indexes 0 and 1 but not
            // 2. With an empty list the loop body never runs.
            if (i!=list.size()-1){
                View liner = new View(this);
                liner.setBackgroundColor(getResources().getColor(R.color.main_line));
                // The height is a raw 1 pixel, not dp, so the line is thinner on dense screens.
                LinearLayout.LayoutParams linerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                mLlContainer.addView(liner,linerParams);
            }

        }
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        sureTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Leaving this way sets no result, so the caller gets the default RESULT_CANCELED.
            case R.id.tv_delete:
                finish();
                break;
            case R.id.tv_sure:
                // 101 is the only result code this page sends. The caller has to check for it to
                // know the user confirmed.
                setResult(101);
                finish();
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_surestudentstatus;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
