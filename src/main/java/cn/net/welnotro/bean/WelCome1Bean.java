/*
 * Holds one top-level role and its child roles. The parent has only getters, while each child has
 * setters for check and types, so the page stores its selection state on the same objects it
 * lists.
 */
package cn.net.welnotro.bean;

import java.util.List;

/**
 * 角色分类（get_role_category_list）：一级角色和它的子角色，欢迎页和个人资料页选角色用。
 */
public class WelCome1Bean {

    private int roleID;
    private String roleName;
    /**
     * Null if no child list was set, so code that loops over it needs a null check first.
     */
    private List<ChildListBean> childList;

    public int getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public List<ChildListBean> getChildList() {
        return childList;
    }

    /**
     * 子角色。check 和 types 是页面上的选择状态：是否勾选，types 为空（未选）、"一般"或"重点"。
     */
    public static class ChildListBean {

        private int roleID;
        private String roleName;
        private boolean check;
        /**
         * Null until setTypes is called, which is the unselected state named above.
         */
        private String types;

        public int getRoleID() {
            return roleID;
        }

        public String getRoleName() {
            return roleName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }
    }
}
