/*
 * Groups home-page news items; only each item's title is mapped.
 */
package cn.net.welnotro.bean;

/**
 * 首页资讯:每条资讯 NewsBean 显示标题。
 */
public class IndexNewsBean {

    public static class NewsBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
