/*
 * Holds the one field of the upload response, the new image address; it has no setter.
 */
package cn.net.welnotro.bean.fourfrag.set;

/**
 * 上传图片（upload_image）的结果：服务器上的图片地址，用作新头像。
 */
public class UploadImageBean {

    private String headerUrl;

    public String getHeaderUrl() {
        return headerUrl;
    }
}
