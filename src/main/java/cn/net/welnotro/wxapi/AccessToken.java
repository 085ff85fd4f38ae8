package cn.net.welnotro.wxapi;

/**
 * 微信 OAuth 换取的 access_token（sns/oauth2/access_token 返回的 JSON），WXEntryActivity 用 fastjson 解析。
 * fastjson 经 setter 填字段，所以读到的字段都有 setter。
 */
public class AccessToken {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
