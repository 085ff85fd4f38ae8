/*
 * Holds the logged-in user as parsed from login, registration and user-info responses, and is
 * stored as a whole through Java serialization. Identity, token, contact and membership-date
 * fields have only getters. Nickname, avatar, sex, the role flag and the two is-member flags can
 * also be set on an existing object. No serialVersionUID is declared, so adding, removing or
 * retyping a field can make a copy stored earlier fail to deserialize.
 */
package cn.net.welnotro.bean;

import java.io.Serializable;

/**
 * 登录用户信息（登录、注册、get_user_info 返回），以 "userBean" 存在 SPManager 里（Java 序列化）。
 */
public class UserBean implements Serializable {

    /**
     * 用户ID
     */
    private int userID;
    /**
     * 登录令牌，之后的请求都带上它
     */
    private String token;
    /**
     * 登录名
     */
    private String loginName;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 头像地址
     */
    private String headUrl;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 性别 0男 1女
     */
    private int sex;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 个人简介
     */
    private String introduction;
    /**
     * 是否已选角色 0未选
     */
    private int isHasRole;
    /**
     * 角色
     */
    private String parentRoleName;
    /**
     * 角色分类
     */
    private String sonRoleName;
    /**
     * 绑定的微信，未绑定为空
     */
    private String wxThirdLoginID;
    /**
     * 是否VIP会员 1是
     */
    private int isMember;
    /**
     * VIP是否未过期 1未过期
     */
    private int isExpired;
    /**
     * VIP到期日 yyyy-MM-dd
     */
    private String validTime;
    /**
     * 是否干货库会员 1是
     */
    private int lawIsMember;
    /**
     * 干货库会员是否未过期 1未过期
     */
    private int lawIsExpired;
    /**
     * 干货库会员等级（季度会员/年度会员）
     */
    private String lawMembershipName;
    /**
     * 干货库会员开始日
     */
    private String lawStartTime;
    /**
     * 干货库会员到期日 yyyy-MM-dd
     */
    private String lawValidTime;
    /**
     * 每周剩余解锁次数
     */
    private int weekCount;
    /**
     * 每月剩余解锁次数
     */
    private int monthCount;
    /**
     * 剩余干货币
     */
    private int residueNumber;

    /**
     * The user ID and token have no setters, so a new login has to produce a new object.
     */
    public int getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The setters change only this object; a stored copy keeps its old values until this object is
     * stored again.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIsHasRole() {
        return isHasRole;
    }

    public void setIsHasRole(int isHasRole) {
        this.isHasRole = isHasRole;
    }

    public String getParentRoleName() {
        return parentRoleName;
    }

    public String getSonRoleName() {
        return sonRoleName;
    }

    public String getWxThirdLoginID() {
        return wxThirdLoginID;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public int getIsExpired() {
        return isExpired;
    }

    /**
     * This is text in yyyy-MM-dd form, so two dates in that form order correctly by plain string
     * comparison.
     */
    public String getValidTime() {
        return validTime;
    }

    public int getLawIsMember() {
        return lawIsMember;
    }

    public void setLawIsMember(int lawIsMember) {
        this.lawIsMember = lawIsMember;
    }

    public int getLawIsExpired() {
        return lawIsExpired;
    }

    public String getLawMembershipName() {
        return lawMembershipName;
    }

    public String getLawStartTime() {
        return lawStartTime;
    }

    public String getLawValidTime() {
        return lawValidTime;
    }

    /**
     * These are remaining counts, so 0 means no unlocks are left in the period.
     */
    public int getWeekCount() {
        return weekCount;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public int getResidueNumber() {
        return residueNumber;
    }
}
