package cn.net.welnotro.newbean;

/**
 * 年终总结入口信息: what the year-end summary screens are opened with. sex and displayType pick the
 * pages shown, isCheck tells whether the user has already chosen (0 not yet, 1 done).
 */
public class YearEndFirstBean {

    private int sex;
    private int isCheck;
    private int displayType;

    public int getSex() {
        return sex;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public int getDisplayType() {
        return displayType;
    }
}
