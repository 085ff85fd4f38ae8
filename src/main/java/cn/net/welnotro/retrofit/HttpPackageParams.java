/*
 * Builds the parameter maps for requests, one static method per server action. Each call makes a
 * new HashMap, so the caller owns it and key order is not kept. Numbers become decimal text
 * through + "", so an int 12 becomes "12". String arguments go in as given, including null, which
 * HashMap accepts. Two builders return Map<String, Object> and one returns Map<String, Long>;
 * these keep their numeric values unconverted.
 */
package cn.net.welnotro.retrofit;

import java.util.HashMap;
import java.util.Map;

public class HttpPackageParams {

    //添加购物车
    public static Map<String, String> PostAddCart(int productID, int type, int count) {
        // Example: PostAddCart(12, 1, 3) gives productID "12", type "1" and count "3".
        Map<String, String> postData = new HashMap<>();
        postData.put("productID", productID + "");
        postData.put("type", type + "");
        postData.put("count", count + "");
        return postData;
    }

    //购物车修改数量
    public static Map<String, String> PostUpDelCart(int cardID, int count) {
        // Sends the cart entry key cardID with its new count; a count of 0 is sent as "0" with no
        // check.
        Map<String, String> postData = new HashMap<>();
        postData.put("cardID", cardID + "");
        postData.put("count", count + "");
        return postData;
    }

    //购物车删除
    public static Map<String, String> PostUpDelCarts(String cardIDs) {
        // cardIDs goes in unchanged; the caller decides how several IDs are joined into one
        // string.
        Map<String, String> postData = new HashMap<>();
        postData.put("cardIDs", cardIDs);
        return postData;
    }


    //添加收货地址
    public static Map<String, String> PostAddAddress(String userName, String phone, long provinceID, long cityID,
                                                     long countyID, long streetID, String address) {
        // The four region IDs are longs and become decimal text; userName, phone and address go in
        // as given.
        Map<String, String> postData = new HashMap<>();
        postData.put("userName", userName);
        postData.put("phone", phone);
        postData.put("provinceID", provinceID + "");
        postData.put("cityID", cityID + "");
        postData.put("countyID", countyID + "");
        postData.put("streetID", streetID + "");
        postData.put("address", address);
        return postData;
    }

    //删除地址
    public static Map<String, String> PostDeleteAddress(int addressID) {
        // addressID is the only key.
        Map<String, String> postData = new HashMap<>();
        postData.put("addressID", addressID + "");
        return postData;
    }

    //获取验证码
    public static Map<String, String> PostCode(String phone) {
        // Only the phone number is sent, and no format check is made here.
        Map<String, String> postData = new HashMap<>();
        postData.put("phone", phone);
        return postData;
    }

    //验证验证码
    public static Map<String, String> PostCheckCode(String phone, String code) {
        // Pairs the phone with the code that was entered; both go in unchanged.
        Map<String, String> postData = new HashMap<>();
        postData.put("phone", phone);
        postData.put("code", code);
        return postData;
    }

    //第三方注册或登录验证验证码
    public static Map<String, String> PostThirdCheckCode(String code, String phone, String type, String credential) {
        // The parameters run code then phone, the reverse of the key order; swapped arguments at a
        // call site would still compile.
        Map<String, String> postData = new HashMap<>();
        postData.put("phone", phone);
        postData.put("code", code);
        postData.put("type", type);
        postData.put("credential", credential);

        return postData;
    }

    //注册
    public static Map<String , String> PostRegister(String phone, String password, String code){
        // Builds the same three keys as PostResetPwd, with each value put as passed.
        Map<String,String> postData = new HashMap<>();
        postData.put("phone",phone);
        postData.put("password",password);
        postData.put("code",code);
        return postData;
    }

    //登录
    public static Map<String,String> PostLogin(String loginName, String password){
        // Two keys, each value put as passed with no trimming.
        Map<String,String> postData = new HashMap<>();
        postData.put("loginName",loginName);
        postData.put("password",password);
        return postData;
    }

    //第三方登录
    public static Map<String, Object> ThirdLogin(int type, String credential) {
        // type stays an Integer rather than text, because this map holds Object values.
        Map<String, Object> postData = new HashMap<>();
        postData.put("type", type);
        postData.put("credential", credential);
        return postData;
    }

    //第三方注册
    public static Map<String, Object> ThirdRegister(String phone, String password, String code,
                                                    String nickName, String headUrl, int type, String credential) {
        // Besides the caller's values, always adds loginIsAPP as the text "1"; type stays an
        // Integer.
        Map<String, Object> postData = new HashMap<>();
        postData.put("type", type);
        postData.put("phone", phone);
        postData.put("password", password);
        postData.put("code", code);
        postData.put("nickName", nickName);
        postData.put("headUrl", headUrl);
        postData.put("credential", credential);
        postData.put("loginIsAPP","1");
        return postData;
    }

    //领券
    public static Map<String, String> PostSaveCoupon(int promotionCouponDetialID) {
        // The key is sent exactly as spelled, promotionCouponDetialID, so it must not be corrected
        // in isolation.
        Map<String, String> postData = new HashMap<>();
        postData.put("promotionCouponDetialID", promotionCouponDetialID + "");
        return postData;
    }

    //可用优惠券
    public static Map<String, String> PostProductCoupon(String productIDs) {
        // productIDs is one string, formed by the caller.
        Map<String, String> postData = new HashMap<>();
        postData.put("productIDs", productIDs);
        return postData;
    }

    //更新观看进度
    public static Map<String, String> PostUpdateSchedule(int userStudyID, int courseID, String startTime,
                                                        String endTime, int coursewareID) {
        // Overload with coursewareID; the four-argument version below leaves that key out entirely
        // rather than sending a default.
        Map<String, String> postData = new HashMap<>();
        postData.put("userStudyID", userStudyID + "");
        postData.put("courseID", courseID + "");
        postData.put("startTime", startTime);
        postData.put("endTime", endTime);
        postData.put("coursewareID", coursewareID + "");
        return postData;
    }

    //更新观看进度(不分课件)
    public static Map<String, String> PostUpdateSchedule(int userStudyID, int courseID, String startTime, String endTime) {
        // Sends four keys; startTime and endTime are text, passed in as the caller formatted them.
        Map<String, String> postData = new HashMap<>();
        postData.put("userStudyID", userStudyID + "");
        postData.put("courseID", courseID + "");
        postData.put("startTime", startTime);
        postData.put("endTime", endTime);
        return postData;
    }

    //激活课程会员卡
    public static Map<String, String> PostActiviteClassCard(String productID, String code) {
        // productID is a String here, unlike the int productID in PostAddCart.
        Map<String, String> postData = new HashMap<>();
        postData.put("productID", productID);
        postData.put("code", code);
        return postData;
    }

    //激活课程会员卡2
    public static Map<String, String> PostActiviteClassCardS(String cardNo, String code) {
        // Same shape as PostActiviteClassCard, but keyed by cardNo instead of productID.
        Map<String, String> postData = new HashMap<>();
        postData.put("cardNo", cardNo);
        postData.put("code", code);
        return postData;
    }
    //激活学习卡
    public static Map<String, String> PostActiviteLearnCard(String learnCardNo, String password) {
        // The card number and password go in as given.
        Map<String, String> postData = new HashMap<>();
        postData.put("learnCardNo", learnCardNo);
        postData.put("password", password);
        return postData;
    }

    //取消订单或立即购买
    public static Map<String, String> PostUpdateOrderStatus(int orderID, int status) {
        // status is only converted to text; its meaning is set by the caller.
        Map<String, String> postData = new HashMap<>();
        postData.put("orderID", orderID + "");
        postData.put("status", status + "");
        return postData;
    }

    //删除订单
    public static Map<String, String> PostDeleteOrder(int orderID) {
        // int overload; the long overload further down builds the same single key.
        Map<String, String> postData = new HashMap<>();
        postData.put("orderID", orderID + "");
        return postData;
    }

    //获得邀请码
    public static Map<String, String> PostInvitationCode(int productID, int activityID) {
        // Both IDs become decimal text.
        Map<String, String> postData = new HashMap<>();
        postData.put("productID", productID + "");
        postData.put("activityID", activityID + "");
        return postData;
    }

    //重置密码
    public static Map<String, String> PostResetPwd(String phone, String password, String code) {
        // Same keys as PostRegister: phone, password and code.
        Map<String, String> postData = new HashMap<>();
        postData.put("phone", phone);
        postData.put("password", password);
        postData.put("code", code);
        return postData;
    }

    //修改密码（个人中心->设置中心）
    public static Map<String, String> PostChangePwd(String password, String newPassword) {
        // The current password goes under password and the new one under newPassword.
        Map<String, String> postData = new HashMap<>();
        postData.put("password", password);
        postData.put("newPassword", newPassword);
        return postData;
    }

    //绑定手机
    public static Map<String, String> PostBindPhone( String phone) {
        // Only the phone is sent.
        Map<String, String> postData = new HashMap<>();
        postData.put("phone", phone);
        return postData;
    }

    //修改个人信息
    public static Map<String, String> PostUpdateUserInfo(String birthday,int sex,String nickName,String headUrl,String introduction){
        // Each null string is left out of the map, but sex is always sent. Example: (null, 1, "x",
        // null, null) gives only sex "1" and nickName "x".
        Map<String,String > postDate = new HashMap<>();
        if (birthday!=null)
            postDate.put("birthday",birthday);
        postDate.put("sex",sex+"");
        if (nickName!=null)
            postDate.put("nickName",nickName);
        if (headUrl!=null)
            postDate.put("headUrl",headUrl);
        if (introduction!=null)
            postDate.put("introduction",introduction);
        return postDate;
    }

    //保存发票
    public static Map<String, String> PostSaveInvoice(int invoiceType, int invoiceRise, String companyName, String taxpayerNo, int contentType, String email) {
        // The int fields become text; companyName, taxpayerNo and email go in as given, null
        // included.
        Map<String, String> postData = new HashMap<>();
        postData.put("invoiceType", invoiceType + "");//发票类型
        postData.put("invoiceRise", invoiceRise + "");//发票抬头
        postData.put("companyName", companyName);//公司名称
        postData.put("taxpayerNo", taxpayerNo);//纳税人识别号
        postData.put("contentType", contentType + "");//发票内容
        postData.put("email", email);//邮箱
        return postData;
    }

    //修改发票
    public static Map<String, String> PostUpdateInvoice(String invoiceID, String invoiceType, String invoiceRise, String companyName, String taxpayerNo, String contentType, String email) {
        // Every argument is a String here. The + "" on a String turns null into the text "null"
        // rather than leaving it missing or null.
        Map<String, String> postData = new HashMap<>();
        postData.put("invoiceID", invoiceID + "");
        postData.put("invoiceType", invoiceType + "");//发票类型
        postData.put("invoiceRise", invoiceRise + "");//发票抬头
        postData.put("companyName", companyName);//公司名称
        postData.put("taxpayerNo", taxpayerNo);//纳税人识别号
        postData.put("contentType", contentType + "");//发票内容
        postData.put("email", email);//邮箱
        return postData;
    }

    public static Map<String, String> PostYqmPhone(String code, String phoneNum, String productID) {
        // Uses the key phoneNum, not phone as the other builders do.
        Map<String, String> postData = new HashMap<>();
        postData.put("code", code);
        postData.put("phoneNum", phoneNum);
        postData.put("productID", productID);

        return postData;
    }

    public static Map<String, Long> PostLong(Long userStudyID) {
        // longValue() unboxes the argument, so a null userStudyID throws NullPointerException
        // here; put then boxes the value back to Long.
        Map<String, Long> postData = new HashMap<>();
        postData.put("userStudyID", userStudyID.longValue());
        return postData;
    }

    //购买VIP
    public static Map<String, String> PostBuyVip(int membershipID, int payChannel, int invoiceID) {
        // invoiceID is always sent, as "0" when the int is zero.
        Map<String, String> postData = new HashMap<>();
        postData.put("membershipID", membershipID + "");//membershipID
        postData.put("payChannel", payChannel + "");
        postData.put("invoiceID", invoiceID + "");
        return postData;
    }

    public static Map<String, String> PostCoun(String productIDs,String vipProductIDs,String productCountList) {
        // Three strings passed through unchanged.
        Map<String, String> postData = new HashMap<>();
        postData.put("productIDs", productIDs);//productIDs
        postData.put("vipProductIDs", vipProductIDs);//vipProductIDs
        postData.put("productCountList", productCountList);//productCountList
        return postData;
    }
    //补开发票
    public static Map<String, String> PostBkfp(long orderID,long invoiceID) {
        // The long IDs become decimal text, so large values keep all their digits.
        Map<String, String> postData = new HashMap<>();
        postData.put("orderID", orderID + "");//orderID
        postData.put("invoiceID", invoiceID+ "");//invoiceID
        return postData;
    }
    //取消订单
    public static Map<String, String> PostCancelOrder(long orderID,int status) {
        // Same keys as PostUpdateOrderStatus, but takes a long orderID.
        Map<String, String> postData = new HashMap<>();
        postData.put("orderID", orderID + "");//orderID
        postData.put("status", status+ "");//status
        return postData;
    }
    //删除订单
    public static Map<String, String> PostDeleteOrder(long orderID) {
        // long overload of PostDeleteOrder; an int argument selects the int overload above.
        Map<String, String> postData = new HashMap<>();
        postData.put("orderID", orderID + "");//orderID
        return postData;
    }
    //禁言
    public static Map<String, String> PostAddMute(String username, String roomID) {
        // Gives the same map as PostDeleteMute for the same arguments.
        Map<String, String> postData = new HashMap<>();
        postData.put("username", username);//username
        postData.put("roomID", roomID);//roomID
        return postData;
    }
    //取消禁言
    public static Map<String, String> PostDeleteMute(String username, String roomID) {
        // username and roomID go in unchanged.
        Map<String, String> postData = new HashMap<>();
        postData.put("username", username);//username
        postData.put("roomID", roomID);//roomID
        return postData;
    }
    //生成电子名片
    public static Map<String, String> PostUserCard(String companyName) {
        // Only companyName is sent.
        Map<String, String> postData = new HashMap<>();
        postData.put("companyName", companyName);//companyName
        return postData;
    }
    //保存视频进度
    public static Map<String, String> PostPlayerTime(String seconds,String coursewareID,String status) {
        // seconds is already text, so the caller formats it.
        Map<String, String> postData = new HashMap<>();
        postData.put("seconds", seconds);//seconds
        postData.put("coursewareID", coursewareID);//coursewareID
        postData.put("status", status);//status
        return postData;
    }
    //检测商品是否点过赞
    public static Map<String, String> PostCheckZan(int productID) {
        // productID becomes decimal text.
        Map<String, String> postData = new HashMap<>();
        postData.put("productID", productID+ "");//productID
        return postData;
    }
    //观看历史
    public static Map<String, String> PostSeeHistory(String courseType, String objectID, String episode) {
        // All three values are strings from the caller.
        Map<String, String> postData = new HashMap<>();
        postData.put("courseType", courseType);//courseType
        postData.put("objectID", objectID);//objectID
        postData.put("episode", episode);//episode
        return postData;
    }
    //新增问题
    public static Map<String, String> PostAsk(String askCategoryID, String title, String askText) {
        // askCategoryID, title and askText go in unchanged.
        Map<String, String> postData = new HashMap<>();
        postData.put("askCategoryID", askCategoryID);//askCategoryID
        postData.put("title", title);//title
        postData.put("askText", askText);//askText
        return postData;
    }
    //新增回复
    public static Map<String, String> PostSaveAnswer(String answerText, String askID) {
        // The reply text is paired with the askID it answers.
        Map<String, String> postData = new HashMap<>();
        postData.put("answerText", answerText);//answerText
        postData.put("askID", askID);//askID
        return postData;
    }
    //评论
    public static Map<String, String> PostSaveRemark(String answerID, String remarkText) {
        // The remark text is paired with the answerID it belongs to.
        Map<String, String> postData = new HashMap<>();
        postData.put("answerID", answerID);//answerID
        postData.put("remarkText", remarkText);//remarkText
        return postData;
    }
    //回复点赞
    public static Map<String, String> PostAnswerZ(String answerID) {
        // answerID is the only key.
        Map<String, String> postData = new HashMap<>();
        postData.put("answerID", answerID);//answerID
        return postData;
    }
    //评论点赞
    public static Map<String, String> PostRemarkZ(String remarkID) {
        // remarkID is the only key.
        Map<String, String> postData = new HashMap<>();
        postData.put("remarkID", remarkID);//remarkID
        return postData;
    }
}
