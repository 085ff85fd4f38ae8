/*
 * Groups page relations under one category: a name, an id, and a list of PlatTopicRelationListBean
 * items. Each item links a relation id to a page id and page name within a category. All access is
 * plain get and set, and the list is held by reference and is null until set.
 */
package cn.net.welnotro.basebean.home;

import java.util.List;

public class Plat3Bean {


    /**
     * categoryName : com
     * platTopicRelationList : [{"relationID":0,"pageID":0,"categoryName":"com","pageName":"com","categoryID":0}]
     */

    private String categoryName;
    private List<PlatTopicRelationListBean> platTopicRelationList;

    /**
     * categoryID is absent from the sample above; it stays 0 until setCategoryID is called.
     */
    private int categoryID;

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
     * Each item repeats categoryName and categoryID alongside the outer ones. No code here keeps
     * the copies equal, so a caller that renames the outer category must update the items itself.
     */
    public static class PlatTopicRelationListBean {


        /**
         * relationID : 0
         * pageID : 0
         * categoryName : com
         * pageName : com
         * categoryID : 0
         */

        private int relationID;
        /**
         * pageID and pageName are separate fields; neither is derived from the other.
         */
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
