/*
 * Two strings from one response: code is decoded from Base64 into image bytes before it is shown,
 * while invitationCode is used as plain text.
 */
package cn.net.welnotro.bean.onefrag.goods;

/**
 * 分享课程用的邀请码(getInvitationCode):code 是 Base64 编码的二维码图片,invitationCode 拼进分享链接。
 */
public class InvitationCodeBean {

    private String code;
    private String invitationCode;

    public String getCode() {
        return code;
    }

    public String getInvitationCode() {
        return invitationCode;
    }
}
