/*
 * Shows the options of one exam question as rows with a checkbox, serial number and text. Each
 * option sets its own checked state, while the style set through setI picks the checkbox drawable
 * for all rows at once.
 */
package cn.net.welnotro.adapter;

import android.widget.CheckBox;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.exam.QuestionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuestionOptionAdapter extends BaseQuickAdapter<QuestionBean.QuestionTypeListBean.QuestionListBean.OptionListBean, BaseViewHolder> {

    /**
     * Starts at 0; a value of 2 selects the checkbox_styles drawable, and any other value selects
     * checkbox_style.
     */
    private int style;

    public QuestionOptionAdapter(int layoutResId, List<QuestionBean.QuestionTypeListBean.QuestionListBean.OptionListBean> data) {
        super(layoutResId, data);
    }

    public int getI() {
        return style;
    }

    /**
     * Redraws every row so the new style reaches rows already on screen.
     */
    public void setI(int style) {
        this.style = style;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QuestionBean.QuestionTypeListBean.QuestionListBean.OptionListBean item) {
        // Set on every bind so a recycled row never keeps the check mark of the option it showed
        // before.
        baseViewHolder.setChecked(R.id.check_option, item.isCheck());
        if (style == 2) {
            ((CheckBox) baseViewHolder.getView(R.id.check_option)).setButtonDrawable(R.drawable.checkbox_styles);
        } else {
            ((CheckBox) baseViewHolder.getView(R.id.check_option)).setButtonDrawable(R.drawable.checkbox_style);
        }
        // A serial number of 1 shows as 1、 before the option text.
        baseViewHolder.setText(R.id.txt_option_number, item.getSerialNumber() + "、");
        baseViewHolder.setText(R.id.txt_option_content, item.getOptionContent());
    }
}
