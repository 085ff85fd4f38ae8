package cn.net.welnotro.wxapi;

import java.io.Serializable;

/**
 * 微信用户信息（sns/userinfo 返回的 JSON），WXEntryActivity 用 fastjson 解析后经 EventBus 发出；
 * 登录页把它放进 Intent 带到注册页（绑定手机号），所以是 Serializable。
 * fastjson 经 setter 填字段，所以读到的字段都有 setter。
 */
public class WXUserInfo implements Serializable {

    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
