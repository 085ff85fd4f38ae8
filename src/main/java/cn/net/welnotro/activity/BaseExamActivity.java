/*
 * Gives the base activity a title bar that is always shown, titled with the mine_exam string, and
 * the activity_baseexam layout through its overridden hooks.
 */
package cn.net.welnotro.activity;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

public class BaseExamActivity extends BaseActivity {
    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName(this.getResources().getString(R.string.mine_exam));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baseexam;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
