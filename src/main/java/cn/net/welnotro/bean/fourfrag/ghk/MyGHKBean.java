/*
 * Wraps one page of law-library consumption records. Each row names a document or a compilation,
 * with IDs as text and a file extension.
 */
package cn.net.welnotro.bean.fourfrag.ghk;

import java.util.List;

/**
 * 法库中心消费记录一页（search_consume_record_list）：rows 每项是一份文库（lawID）或合辑
 * （lawID 为空时用 compilationID），ID 以文本给出。
 */
public class MyGHKBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * IDs are strings, so the test is on the text: when lawID is null or empty, the row is
         * identified by compilationID.
         */
        private String lawID;
        private String compilationID;
        private String lawName;
        /**
         * 文件扩展名，如 ".pdf"、".docx"，决定列表图标；可能为 null。
         */
        private String filePath;

        public String getLawID() {
            return lawID;
        }

        public String getCompilationID() {
            return compilationID;
        }

        public String getLawName() {
            return lawName;
        }

        /**
         * May return null, so check for null before calling endsWith or equals on the value.
         */
        public String getFilePath() {
            return filePath;
        }
    }
}
