/*
 * Shows a titled screen with a fixed layout; initData runs the base setup first and then sets the
 * title text.
 */
package cn.net.welnotro.activity.onefrag.special;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

public class SpecialThreeActivity extends BaseActivity
{
    @Override
    protected void initData()
    {
        super.initData();
        setTitleName("知识竞赛培训");
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_speciathree;
    }

    @Override
    public boolean isShowTitle()
    {
        return true;
    }
}
