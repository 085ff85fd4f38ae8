/*
 * Groups a named category with a list of PlatTopicRelationListBean entries, each of which repeats
 * a categoryID and categoryName next to its own relation and page fields. All accessors are plain
 * reads and writes with no checks.
 */
package cn.net.welnotro.bean.onefrag.zt;

import java.util.List;

public class Plat3Bean {


    private String categoryName;
    private int categoryID;

    /**
     * Null until set and kept by reference, so edits made through the returned list show up in
     * this object.
     */
    private List<PlatTopicRelationListBean> platTopicRelationList;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<PlatTopicRelationListBean> getPlatTopicRelationList() {
        return platTopicRelationList;
    }

    public void setPlatTopicRelationList(List<PlatTopicRelationListBean> platTopicRelationList) {
        this.platTopicRelationList = platTopicRelationList;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    /**
     * The categoryID and categoryName here are independent of the outer ones; setting the outer
     * category does not update the entries, so the two match only if the code filling them makes
     * them match.
     */
    public static class PlatTopicRelationListBean {
        private int relationID;
        private int pageID;
        private String categoryName;
        private String pageName;
        private int categoryID;

        public int getRelationID() {
            return relationID;
        }

        public void setRelationID(int relationID) {
            this.relationID = relationID;
        }

        public int getPageID() {
            return pageID;
        }

        public void setPageID(int pageID) {
            this.pageID = pageID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public int getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(int categoryID) {
            this.categoryID = categoryID;
        }
    }
}
