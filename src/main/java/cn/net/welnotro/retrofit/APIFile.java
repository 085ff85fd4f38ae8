/*
 * Declares the server calls the app makes as one Retrofit service interface. The calls cover
 * accounts, orders and payment, question banks and exams, answer battles, courses and live rooms,
 * law-library content, coupons, invoices and home-page content. Retrofit builds the implementation
 * at runtime: @Query arguments become URL query parameters, a @Body object or map becomes the
 * request body, and each call returns an RxJava Observable of the response decoded into
 * BaseResponse around the declared type. The interface keeps no state, so the base URL, converters
 * and any headers all come from the Retrofit instance that creates it. Several paths are declared
 * more than once, as overloads that send different parameter sets or decode into different types.
 */
package cn.net.welnotro.retrofit;

import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.WelCome1Bean;
import cn.net.welnotro.bean.IncomeBean;
import cn.net.welnotro.bean.ShuoMingBean;
import cn.net.welnotro.newbean.YearEndTwoBean;
import cn.net.welnotro.bean.fourfrag.MyNumBean;
import cn.net.welnotro.bean.fourfrag.address.AddressBean;
import cn.net.welnotro.bean.fourfrag.address.MineAddressBean;
import cn.net.welnotro.bean.fourfrag.callme.MsgBoardDetailBean;
import cn.net.welnotro.bean.fourfrag.callme.MsgBoardListBean;
import cn.net.welnotro.bean.fourfrag.callme.MsgSendFirstBean;
import cn.net.welnotro.bean.fourfrag.card.CourseCardBean;
import cn.net.welnotro.bean.fourfrag.card.SearchCardProBean;
import cn.net.welnotro.bean.fourfrag.certificate.CertificateBean;
import cn.net.welnotro.bean.fourfrag.certificate.QuestionNaireBean;
import cn.net.welnotro.bean.fourfrag.coupon.MeCouponBean;
import cn.net.welnotro.bean.fourfrag.course.LearnCardBean;
import cn.net.welnotro.bean.fourfrag.exam.CTQBBean;
import cn.net.welnotro.bean.fourfrag.exam.ExamCeYanBean;
import cn.net.welnotro.bean.fourfrag.exam.ExamCeYanEndBean;
import cn.net.welnotro.bean.fourfrag.exam.ExamCeYanRecordBean;
import cn.net.welnotro.bean.fourfrag.exam.ExamNumBean;
import cn.net.welnotro.bean.fourfrag.exam.ExamRecordBean;
import cn.net.welnotro.bean.fourfrag.exam.ExamSeeCeYanBean;
import cn.net.welnotro.bean.fourfrag.exam.GRLeaderboardBean;
import cn.net.welnotro.bean.fourfrag.exam.IsStartExamBean;
import cn.net.welnotro.bean.fourfrag.exam.LeaderboardBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamSBean;
import cn.net.welnotro.bean.fourfrag.exam.QuesBankBean;
import cn.net.welnotro.bean.fourfrag.exam.QuesBankHistoryBean;
import cn.net.welnotro.bean.fourfrag.exam.QuesBankIdBean;
import cn.net.welnotro.bean.fourfrag.exam.QuesBankListBean;
import cn.net.welnotro.bean.fourfrag.exam.QuestionBean;
import cn.net.welnotro.bean.fourfrag.exam.SCQBBean;
import cn.net.welnotro.bean.fourfrag.exam.SaveAnswerBean;
import cn.net.welnotro.bean.fourfrag.exam.SaveCenYanAnswerBean;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.bean.fourfrag.ghk.MyGHKBean;
import cn.net.welnotro.bean.fourfrag.ghk.MyGHKSCBean;
import cn.net.welnotro.bean.fourfrag.ghk.VipNoteBean;
import cn.net.welnotro.bean.fourfrag.invoice.FaPiaoBean;
import cn.net.welnotro.bean.fourfrag.invoice.InvoiceBean;
import cn.net.welnotro.bean.fourfrag.order.NewOrderListBean;
import cn.net.welnotro.bean.fourfrag.order.VipBuyBean;
import cn.net.welnotro.bean.fourfrag.order.VipOrderBean;
import cn.net.welnotro.bean.fourfrag.order.VipPayBean;
import cn.net.welnotro.bean.fourfrag.pk.AddRoomBean;
import cn.net.welnotro.bean.fourfrag.pk.PKFirstBean;
import cn.net.welnotro.bean.fourfrag.pk.PKLevelsBean;
import cn.net.welnotro.bean.fourfrag.pk.PKLevelsDetailBackBean;
import cn.net.welnotro.bean.fourfrag.pk.PKLevelsDetailBean;
import cn.net.welnotro.bean.fourfrag.pk.PKListBean;
import cn.net.welnotro.bean.fourfrag.pk.PKNoteBean;
import cn.net.welnotro.bean.fourfrag.pk.PKNumsBean;
import cn.net.welnotro.bean.fourfrag.pk.PKQDetailBean;
import cn.net.welnotro.bean.fourfrag.pk.PKQDetailsBean;
import cn.net.welnotro.bean.fourfrag.pk.PKRenJiTJ1Bean;
import cn.net.welnotro.bean.fourfrag.pk.PKRenJiTJ2Bean;
import cn.net.welnotro.bean.fourfrag.pk.PKRenRen1Bean;
import cn.net.welnotro.bean.fourfrag.pk.RenJIQBean;
import cn.net.welnotro.bean.fourfrag.question.MyAnswerBean;
import cn.net.welnotro.bean.fourfrag.question.MyQuestionBean;
import cn.net.welnotro.bean.fourfrag.set.CheckCodeBean;
import cn.net.welnotro.bean.fourfrag.set.UploadImageBean;
import cn.net.welnotro.bean.fourfrag.set.VersionBean;
import cn.net.welnotro.bean.fourfrag.studydata.MyShareBean;
import cn.net.welnotro.bean.fourfrag.studydata.QBReportBean;
import cn.net.welnotro.bean.fourfrag.studydata.StudyCentreBean;
import cn.net.welnotro.bean.fourfrag.studydata.StudyDataBean;
import cn.net.welnotro.bean.fourfrag.studydata.StudyDetailBean;
import cn.net.welnotro.bean.onefrag.IndexAdvBean;
import cn.net.welnotro.bean.onefrag.certificate.CertificateQueryBean;
import cn.net.welnotro.bean.onefrag.environment.EnvironmentDetailBean;
import cn.net.welnotro.bean.onefrag.environment.EnvironmentListBean;
import cn.net.welnotro.bean.onefrag.environment.EnvironmentOneTitleBean;
import cn.net.welnotro.bean.onefrag.environment.EnvironmentTwoTitleBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKCoinsBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKCoinsDetailBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKCoinsSaveOrderBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKCoinsSaveOrderSuccessBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKCompilationDetailBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKCompilationDetailsBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKCompilationListBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKLibTitleBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKWebViewBean;
import cn.net.welnotro.bean.onefrag.goods.BookBannerBean;
import cn.net.welnotro.bean.onefrag.goods.BookOnlyBean;
import cn.net.welnotro.bean.onefrag.goods.BookTypeBean;
import cn.net.welnotro.bean.onefrag.goods.Course1_2Bean;
import cn.net.welnotro.bean.onefrag.goods.Course2_2Bean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.CourseClassifyBean;
import cn.net.welnotro.bean.onefrag.goods.FloorAllBean;
import cn.net.welnotro.bean.onefrag.goods.InvitationCodeBean;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.bean.onefrag.goods.OrderSuccessBean;
import cn.net.welnotro.bean.onefrag.goods.PageBookBean;
import cn.net.welnotro.bean.onefrag.goods.PayBean;
import cn.net.welnotro.bean.onefrag.goods.PreProFragBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.ProductdetailBean;
import cn.net.welnotro.bean.onefrag.goods.SaveOrderBean;
import cn.net.welnotro.bean.onefrag.goods.SearchBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.onefrag.goods.XueKaJinEBean;
import cn.net.welnotro.bean.onefrag.goods.YunMoneyBean;
import cn.net.welnotro.bean.onefrag.goods.ZhekouQuanBean;
import cn.net.welnotro.bean.onefrag.goods.xueji.SaveXueJiBean;
import cn.net.welnotro.bean.onefrag.goods.xueji.XueJiBean;
import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;
import cn.net.welnotro.bean.CourseSeriesBean;
import cn.net.welnotro.bean.PageNewsBean;
import cn.net.welnotro.bean.PageTrainBean;
import cn.net.welnotro.bean.ChatinfoBean;
import cn.net.welnotro.bean.PlayermemberBean;
import cn.net.welnotro.bean.StreamingByCameraBean;
import cn.net.welnotro.bean.onefrag.goods.IndexCourseBean;
import cn.net.welnotro.newbean.YearEndFirstBean;
import cn.net.welnotro.bean.onefrag.information.HotNewsHomeBean;
import cn.net.welnotro.bean.onefrag.information.HotNewsTitleBean;
import cn.net.welnotro.bean.onefrag.qa.NoAnswerBean;
import cn.net.welnotro.bean.onefrag.qa.QAListBean;
import cn.net.welnotro.bean.onefrag.qa.QATitleBean;
import cn.net.welnotro.bean.onefrag.qa.SeeCommentBean;
import cn.net.welnotro.bean.onefrag.qa.WeekTimeBean;
import cn.net.welnotro.bean.onefrag.special.EquipmentBean;
import cn.net.welnotro.bean.onefrag.teacher.TeacherDetailBean;
import cn.net.welnotro.bean.onefrag.teacher.TeacherListBean;
import cn.net.welnotro.bean.onefrag.teacher.TeacherTypeBean;
import cn.net.welnotro.bean.onefrag.tg.NewHomeListBean;
import cn.net.welnotro.bean.onefrag.vip.VipBean;
import cn.net.welnotro.bean.onefrag.xrqb.XRQB1Bean;
import cn.net.welnotro.bean.onefrag.xrqb.XRQBStatisticsBean;
import cn.net.welnotro.bean.onefrag.xrqb.XRQuesBankBean;
import cn.net.welnotro.bean.onefrag.xrqb.XRQuesBankHistoryBean;
import cn.net.welnotro.bean.onefrag.xrqb.XRQuesBankListBean;
import cn.net.welnotro.bean.onefrag.zt.Plat1Bean;
import cn.net.welnotro.bean.onefrag.zt.Plat2Bean;
import cn.net.welnotro.bean.onefrag.zt.Plat3Bean;
import cn.net.welnotro.bean.splash.AdvertisementBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.bean.splash.UpLineBean;
import cn.net.welnotro.bean.threefrag.BackPalyerBean;
import cn.net.welnotro.bean.threefrag.CourseSBean;
import cn.net.welnotro.bean.threefrag.Rate1Bean;
import cn.net.welnotro.bean.threefrag.RtcBean;
import cn.net.welnotro.bean.threefrag.SaveXuesJiBean;
import cn.net.welnotro.bean.threefrag.SignBean;
import cn.net.welnotro.bean.threefrag.TipsBean;
import cn.net.welnotro.bean.threefrag.VRDetailBean;
import cn.net.welnotro.bean.twofrag.VipListBean;
import cn.net.welnotro.bean.twofrag.VipTitleBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 接口集合
 */

public interface APIFile {
    /**
     * The body is a Map<String, String>, so every value reaches the server as a JSON string;
     * callers must turn numbers into text before the call. Nothing here checks the keys, so they
     * must match the server's field names exactly.
     */
    @POST("/cei/login") //用户登录
    Observable<BaseResponse<UserBean>> postLogin(@Body Map<String, String> map);

    /**
     * This map is Map<String, Object>, unlike postLogin, so values keep their own JSON types
     * (numbers, booleans, nested maps) when the converter writes the body.
     */
    @POST("/cei/third_login") //用户第三方登录
    Observable<BaseResponse<UserBean>> thirdLogin(@Body Map<String, Object> map);

    /**
     * The payload is declared as Object, so no typed data comes back; callers can only read the
     * BaseResponse wrapper meaningfully.
     */
    @POST("/cei/third_bind") //绑定第三方
    Observable<BaseResponse<Object>> postWXBind(@Body Map<String, String> map);

    /**
     * The unbind is a GET with the account kind in the type parameter. Because type is a primitive
     * int it is always sent, so 0 reaches the server as type=0 and is never left out.
     */
    @GET("/cei/third_unbind") //解绑第三方
    Observable<BaseResponse<Object>> getWXUnBind(@Query("type")int type);

    /**
     * Takes the same Map<String, Object> body style as thirdLogin and decodes into UserBean, the
     * type that login and register also return.
     */
    @POST("/cei/third_register") //第三方注册账号
    Observable<BaseResponse<UserBean>> thirdRegister(@Body Map<String, Object> map);

    /**
     * A successful check decodes into UserBean, the same shape login returns, so callers can
     * handle it the same way as a login result.
     */
    @POST("/cei/third_check_code") //校验第三方账号
    Observable<BaseResponse<UserBean>> postThirdCheckCode(@Body Map<String, String> map);

    /**
     * Decodes into CheckCodeBean, the same type as postCodes below; the two differ only in the
     * endpoint path, which the server uses to tell them apart.
     */
    @POST("/cei/get_check_code") //修改密码获取验证码
    Observable<BaseResponse<CheckCodeBean>> postCode(@Body Map<String, String> map);

    /**
     * The payload is declared as String, so any data field the server returns is read as plain
     * text, not an object.
     */
    @POST("/cei/reset_password") //重置密码
    Observable<BaseResponse<String>> postResetPwd(@Body Map<String, String> map);

    /**
     * Decodes into UserBean like the login calls, so a successful registration yields the same
     * user data shape as a login.
     */
    @POST("/cei/register") //注册
    Observable<BaseResponse<UserBean>> postRegister(@Body Map<String, String> map);

    /**
     * Checks a registration code before registering; the payload is typed as String.
     */
    @POST("/cei/validity_check_code") //注册验证验证码
    Observable<BaseResponse<String>> postCheckCode(@Body Map<String, String> map);

    /**
     * Takes no parameters, so the server can only know which user is asking from whatever the
     * shared HTTP client adds to each request.
     */
    @GET("/cei/get_user_info") //获取用户详细信息
    Observable<BaseResponse<UserBean>> getUserInfo();

    /**
     * All edited fields go as strings in one map; the payload is String.
     */
    @POST("/cei/update_user_info") //编辑用户信息
    Observable<BaseResponse<String>> postUpdateUserInfo(@Body Map<String, String> map);

    /**
     * The old and new password fields travel as entries of the string map in the request body, not
     * as query parameters.
     */
    @POST("/cei/update_password") //修改密码
    Observable<BaseResponse<String>> postChangePwd(@Body Map<String, String> map);

    /**
     * Takes a string map and returns an untyped payload.
     */
    @POST("/cei/update_user_see_history") //更新用户可见历史
    Observable<BaseResponse<Object>> postSeeHistory(@Body Map<String, String> map);


    /**
     * Uses the /cei/front prefix, unlike postCode, but decodes into the same CheckCodeBean.
     */
    @POST("/cei/front/get_regist_check_code") //获取注册验证码
    Observable<BaseResponse<CheckCodeBean>> postCodes(@Body Map<String, String> map);

    /**
     * status is a String, so passing null drops it from the URL, since Retrofit skips null query
     * values. pageNo and pageSize are ints and are always sent. Example: ("2", 1, 10) gives
     * ?status=2&pageNo=1&pageSize=10.
     */
    @GET("/cei/get_new_order_list") //获取用户订单列表
    Observable<BaseResponse<NewOrderListBean>> getOrderList(
            @Query("status")String state,
            @Query("pageNo")int page,
            @Query("pageSize")int pageSize
    );

    /**
     * Uses the same path as getOrderList but sends only productName, with no status or paging. A
     * null name sends the request with no query string at all.
     */
    @GET("/cei/get_new_order_list") //获取用户订单列表
    Observable<BaseResponse<NewOrderListBean>> getSearchOrder(
            @Query("productName")String productName
    );

    /**
     * The query key is orderID with a capital ID; the server matches keys exactly, so the
     * annotation text must not change.
     */
    @GET("/cei/get_order_detail") //获取订单详情
    Observable<BaseResponse<OrderBean>> getOrderDetail(@Query("orderID")int orderId);

    /**
     * The new status travels in the string body map; the payload is String.
     */
    @POST("/cei/update_order_status") //更新订单状态
    Observable<BaseResponse<String>> postUpdateOrderStatus(@Body Map<String, String> map);

    /**
     * Takes a string map and returns String, the same shape as postUpdateOrderStatus.
     */
    @POST("/cei/delete_order") //删除订单
    Observable<BaseResponse<String>> postDeleteOrder(@Body Map<String, String> map);

    /**
     * The body is a SaveOrderBean object, not a map, so that class's serialized field names set
     * the JSON keys. Renaming its fields changes the request.
     */
    @POST("/cei/save_order") //保存订单
    Observable<BaseResponse<OrderSuccessBean>> postSaveOrder(@Body SaveOrderBean saveOrderBean);

    /**
     * Each subscription issues a new request, so subscribing twice sends the cancellation twice.
     */
    @GET("/cei/cancellation_user") //注销账户
    Observable<BaseResponse<Object>> getCancellation();

    /**
     * Per its own comment, one endpoint both saves and cancels a collect, so the Object-valued
     * body must carry what tells the two apart.
     */
    @POST("/cei/front/save_or_update_law_collect") //保存环球快法库收藏
    Observable<BaseResponse<Object>> postGHKSC(@Body Map<String, Object> map);


    /**
     * Records consumption with a Map<String, Object> body, so numeric amounts keep their number
     * type in the JSON.
     */
    @POST("/cei/front/save_law_consume_record") // 保存消费记录
    Observable<BaseResponse<Object>> postGHKJS(@Body Map<String, Object> map);

    /**
     * All three arguments are ints and always sent; pageNo and pageSize carry the paging, and
     * lawType filters the list.
     */
    @GET("/cei/front/search_law_collect_list") // 获取法库中心-我的收藏列表
    Observable<BaseResponse<MyGHKSCBean>> getGHKMyGHKSC(
            @Query("lawType")int lawType,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * Like getGHKMyGHKSC, but with an extra consumeType filter; all four ints are always present
     * in the URL.
     */
    @GET("/cei/front/search_consume_record_list") // 获取法库中心-消费记录
    Observable<BaseResponse<MyGHKBean>> getGHKMyGHK(
            @Query("consumeType")int consumeType,
            @Query("lawType")int lawType,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * Takes no parameters and returns a single CertificateBean rather than a list.
     */
    @GET("/cei/get_user_certificate_image_list") //获取用户证书列表
    Observable<BaseResponse<CertificateBean>> getCertificate();

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's own path,
     * while "/cei/..." paths restart at the host root. With a base URL ending in /api/, "cei/x"
     * becomes /api/cei/x but "/cei/x" becomes /cei/x.
     */
    @GET("cei/get_user_class_question_bank_wrong_question_list") //获取班级练习题库错题列表
    Observable<BaseResponse<List<CTQBBean>>> getQuesBankCT(
            @Query("questionBankID")int questionBankId
    );

    /**
     * Returns a plain List<String>; companyName is a String, so null omits it.
     */
    @GET("/cei/get_company_name_course_card") //根据公司名称获取激活卡信息
    Observable<BaseResponse<List<String>>> getCompany(@Query("companyName")String name);

    /**
     * Another relative path, resolved under the base URL's path like getQuesBankCT; it returns a
     * list of QBReportBean.
     */
    @GET("cei/get_user_question_bank_class") //获取学情报告列表
    Observable<BaseResponse<List<QBReportBean>>> getQuesBankXQ();

    /**
     * The body is Map<String, Object>; the response carries no typed data.
     */
    @POST("/cei/save_user_collec_question_bank_topic") //保存或取消题库收藏
    Observable<BaseResponse<Object>> postSCXRQB(@Body Map<String, Object> map);


    /**
     * Decodes into XRQB1Bean, the same type as the collect list and the level, random and
     * special-training calls below, so all of them share one response shape.
     */
    @GET("/cei/get_user_question_bank_wrong_question_list") //获取练习题库错题列表
    Observable<BaseResponse<XRQB1Bean>> getXRQB4(
            @Query("questionID")int questionID
    );

    /**
     * Identical in parameters and response type to getXRQB4; only the path differs.
     */
    @GET("/cei/get_user_question_bank_collect") //获取练习题库收藏列表
    Observable<BaseResponse<XRQB1Bean>> getXRQB5(
            @Query("questionID")int questionID
    );

    /**
     * A relative path like getQuesBankCT, keyed by the same questionBankID parameter, but it
     * decodes into a list of SCQBBean.
     */
    @GET("cei/get_user_class_question_bank_collect") //获取班级练习题库收藏列表
    Observable<BaseResponse<List<SCQBBean>>> getQuesBankSC(
            @Query("questionBankID")int questionBankId
    );

    /**
     * The class-bank counterpart of postSCXRQB, with the same Map<String, Object> body style.
     */
    @POST("/cei/save_user_collec_class_question_bank_topic") //保存或取消班级题库收藏
    Observable<BaseResponse<Object>> postSaveSC(@Body Map<String, Object> map);

    /**
     * Saves a class-bank answer; the response has no typed payload.
     */
    @POST("/cei/save_user_class_question_bank_answer") //保存班级练习答案
    Observable<BaseResponse<Object>> postSaveQBA(@Body Map<String, Object> map);

    /**
     * Saves an answer for the practice bank; compare postSaveQBA, which targets the class bank.
     */
    @POST("/cei/save_user_question_bank_answer") //保存用户练习答案
    Observable<BaseResponse<Object>> postSaveXRQB(@Body Map<String, Object> map);

    /**
     * Deletes saved practice answers, with a Map<String, Object> body that identifies what to
     * remove.
     */
    @POST("/cei/delete_user_question_bank_answer") //删除用户练习答案
    Observable<BaseResponse<Object>> postDeleteXRQB(@Body Map<String, Object> map);

    /**
     * This overload sends examID, while the no-argument one below calls the same path without it.
     * Passing 0 here still sends examID=0, which is not the same as omitting it.
     */
    @GET("/cei/get_question_bank_learning_data") //根据题库id获取用户做题信息
    Observable<BaseResponse<XRQuesBankBean>> getXRQBData(@Query("examID")int examID);

    /**
     * The same endpoint with no query string; use it when no exam id applies.
     */
    @GET("/cei/get_question_bank_learning_data") //根据题库id获取用户做题信息
    Observable<BaseResponse<XRQuesBankBean>> getXRQBData();

    /**
     * The no-argument form of the statistics call; the overload below adds examID.
     */
    @GET("/cei/get_user_question_bank_learning_statistics") //用户统计数据
    Observable<BaseResponse<XRQBStatisticsBean>> getXRQBStatistics();

    /**
     * Sends examID on the same statistics path; because the value is an int, it is always present
     * once this overload is chosen.
     */
    @GET("/cei/get_user_question_bank_learning_statistics") //用户统计数据
    Observable<BaseResponse<XRQBStatisticsBean>> getXRQBStatistics(@Query("examID")int examID);

    /**
     * All five ints are always sent, so unused filters must still get a value. It shares path and
     * parameters with getQuesBankHistory but decodes into XRQuesBankHistoryBean.
     */
    @GET("cei/get_last_answer_record") //获取历史答题记录
    Observable<BaseResponse<XRQuesBankHistoryBean>> getXRQuesBankHistory(
            @Query("mode")int mode,
            @Query("categoryID")int categoryID,
            @Query("sonCategoryID")int sonCategoryID,
            @Query("difficulty")int difficulty,
            @Query("examID")int examID
    );

    /**
     * Posts to the same path as postQuesBankSaveRecord, with the same body and response types.
     */
    @POST("/cei/save_answer_record") //保存答题记录
    Observable<BaseResponse<Object>> postXRQuesBankSaveRecord(@Body Map<String, Object> map);

    /**
     * Without examID; the overload below adds it. Java picks the overload by argument count, two
     * ints or three.
     */
    @GET("/cei/get_user_question_bank_level") //按难度获取练习题库题目列表
    Observable<BaseResponse<XRQB1Bean>> getXRQB6One(
            @Query("difficulty")int difficulty,
            @Query("questionID")int questionID
    );

    /**
     * The three-int form; examID is appended after difficulty and questionID.
     */
    @GET("/cei/get_user_question_bank_level") //按难度获取练习题库题目列表
    Observable<BaseResponse<XRQB1Bean>> getXRQB6One(
            @Query("difficulty")int difficulty,
            @Query("questionID")int questionID,
            @Query("examID")int examID
    );

    /**
     * The paging companion of getXRQB6One: it takes pageNo in place of questionID.
     */
    @GET("/cei/get_user_question_bank_level_trun_page") //按难度获取题库分页题目列表
    Observable<BaseResponse<XRQB1Bean>> getXRQB6Two(
            @Query("difficulty")int difficulty,
            @Query("pageNo")int pageNo
    );

    /**
     * The same paging call with examID added.
     */
    @GET("/cei/get_user_question_bank_level_trun_page") //按难度获取题库分页题目列表
    Observable<BaseResponse<XRQB1Bean>> getXRQB6Two(
            @Query("difficulty")int difficulty,
            @Query("pageNo")int pageNo,
            @Query("examID")int examID
    );

    /**
     * questionsNum sets how many questions are asked for; there is no examID in this form.
     */
    @GET("/cei/get_question_bank_random_training") //获取random题库
    Observable<BaseResponse<XRQB1Bean>> getXRQB2(
            @Query("questionsNum")int questionsNum,
            @Query("difficulty")int difficulty
    );

    /**
     * The examID overload of the random-training request.
     */
    @GET("/cei/get_question_bank_random_training") //获取random题库
    Observable<BaseResponse<XRQB1Bean>> getXRQB2(
            @Query("questionsNum")int questionsNum,
            @Query("difficulty")int difficulty,
            @Query("examID")int examID
    );

    /**
     * parentID picks the level of the category tree to list; both ints are always sent.
     */
    @GET("/cei/search_question_category") //获取用户刷题题库获取父题库列表
    Observable<BaseResponse<List<QuesBankListBean>>> getQuesBankList(
            @Query("examID")int examID,
            @Query("parentID")int parentID
    );

    /**
     * A relative path; the response is QuesBankIdBean, which carries the bank id for later
     * question-bank calls.
     */
    @GET("cei/get_question_bank_id_by_exam_id") //根据用户id和考试id获取刷题题库id
    Observable<BaseResponse<QuesBankIdBean>> getQuesBankId(
            @Query("examID")int examID
    );

    /**
     * Posts to the same path as postXRQuesBankSaveRecord, with identical types.
     */
    @POST("/cei/save_answer_record") //保存答题记录
    Observable<BaseResponse<Object>> postQuesBankSaveRecord(@Body Map<String, Object> map);

    /**
     * The same endpoint as getXRQuesBankHistory, but decoded into QuesBankHistoryBean.
     */
    @GET("cei/get_last_answer_record") //获取历史答题记录
    Observable<BaseResponse<QuesBankHistoryBean>> getQuesBankHistory(
            @Query("mode")int mode,
            @Query("categoryID")int categoryID,
            @Query("sonCategoryID")int sonCategoryID,
            @Query("difficulty")int difficulty,
            @Query("examID")int examID
    );

    /**
     * Locates a question by questionID; getQuesBankTwo reaches the same category by pageNo.
     */
    @GET("/cei/get_question_bank") //获取刷题题库
    Observable<BaseResponse<QuesBankBean>> getQuesBankOne(
            @Query("categoryID")int categoryID,
            @Query("sonCategoryID")int sonCategoryID,
            @Query("questionID")int questionID,
            @Query("examID")int examID
    );

    /**
     * The paged companion of getQuesBankOne, with pageNo in the third position where
     * getQuesBankOne has questionID.
     */
    @GET("/cei/get_quesiton_bank_trun_page") //刷题题库分页
    Observable<BaseResponse<QuesBankBean>> getQuesBankTwo(
            @Query("categoryID")int categoryID,
            @Query("sonCategoryID")int sonCategoryID,
            @Query("pageNo")int pageNo,
            @Query("examID")int examID
    );

    /**
     * parentID selects which category level's children are returned.
     */
    @GET("/cei/search_publish_question_category") //获取练习题库分类列表
    Observable<BaseResponse<List<XRQuesBankListBean>>> getXRQB1List(
            @Query("parentID")int parentID
    );

    /**
     * Uses the same category and son-category pair as getXRQB1Two, but locates the data by
     * questionID.
     */
    @GET("/cei/get_question_bank_special_training") //根据第一次点击子题库id,返回对应子题目,弹框数据用
    Observable<BaseResponse<XRQB1Bean>> getXRQB1One(
            @Query("categoryID")int categoryID,
            @Query("sonCategoryID")int sonCategoryID,
            @Query("questionID")int questionID
    );

    /**
     * The paged form of getXRQB1One, with pageNo in place of questionID.
     */
    @GET("/cei/get_question_bank_special_training_trun_page") //根据分页加载子题目
    Observable<BaseResponse<XRQB1Bean>> getXRQB1Two(
            @Query("categoryID")int categoryID,
            @Query("sonCategoryID")int sonCategoryID,
            @Query("pageNo")int pageNo
    );

    /**
     * The like goes in a string map body; no payload is typed.
     */
    @POST("/cei/save_answer_thumb_up") // 保存提问点赞
    Observable<BaseResponse<Object>> postAnswerZ(@Body Map<String, String> map);


    /**
     * Activates by city with a string map body; the response is untyped.
     */
    @POST("/cei//activate_by_city")
    Observable<BaseResponse<Object>> postActiviteCityCard(@Body Map<String, String> map);

    /**
     * Has the same signature as postActiviteClassCardS; only the path differs.
     */
    @POST("/cei/save_user_course_card_fresh") //课程卡激活
    Observable<BaseResponse<Object>> postActiviteClassCard(@Body Map<String, String> map);

    /**
     * Takes the same body shape as postActiviteClassCard but posts to a different path.
     */
    @POST("/cei/save_user_course_card") //课程卡激活
    Observable<BaseResponse<Object>> postActiviteClassCardS(@Body Map<String, String> map);

    /**
     * Sends the card details as string map entries.
     */
    @POST("/cei/activate_learn_card") //学习卡激活
    Observable<BaseResponse<Object>> postActiviteLearnCard(@Body Map<String, String> map);

    /**
     * An unpaged list filtered by userStudyID; the paged search below uses pageNo and pageSize in
     * its place.
     */
    @GET("/cei/get_user_study_list")  //根据用户购买商品id查询学习列表
    Observable<BaseResponse<List<CourseSBean>>> getLearnCourseListS(
            @Query("type")int type,
            @Query("isExpire")int isExpire,
            @Query("userStudyID")int userStudyID
    );

    //分页
    @GET("/cei/search_user_study_list") //分页查询课程
    Observable<BaseResponse<StudyAllBean>> getLearnCourseList(
            @Query("type")int type,
            @Query("isExpire")int isExpire,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * Takes no parameters and returns a list of LearnCardBean.
     */
    @GET("/cei/get_user_learn_card_list") //获取用户学习卡列表
    Observable<BaseResponse<List<LearnCardBean>>> getLearnCardList();

    /**
     * The Java parameter name vrId differs from the query key vrCourseID; the annotation text is
     * what reaches the server.
     */
    @GET("/cei/front/search_vr_course_by_id") //vr详情
    Observable<BaseResponse<VRDetailBean>> getVRDetail(@Query("vrCourseID")int vrId);

    /**
     * Takes no parameters and decodes into XueKaJinEBean.
     */
    @GET("/cei/get_user_learn_card_amount")
    Observable<BaseResponse<XueKaJinEBean>> getXueXiJinE();

    /**
     * The same endpoint as getLawDetail (which is written without the leading slash), but decoded
     * into GHKWebViewBean instead of EnvironmentDetailBean.
     */
    @GET("/cei/front/get_law_info_by_ID")
    Observable<BaseResponse<GHKWebViewBean>> getGHKCompilattionListDetail(@Query("lawID")int lawId);

    /**
     * The category id is a long, while pageNo and pageSize are ints; the path is relative to the
     * base URL's path.
     */
    @GET("cei/front/get_teacher_list")
    Observable<BaseResponse<TeacherListBean>> getTeacherList(
            @Query("teacherCategoryID")long teacherCategoryId,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * Lists teacher categories, whose ids feed the teacherCategoryID parameter of getTeacherList.
     */
    @GET("/cei/front/search_teacher_category_list")
    Observable<BaseResponse<List<TeacherTypeBean>>> getTeacherType();

    /**
     * A relative path keyed by teacherID.
     */
    @GET("cei/front/get_teacher_detail")
    Observable<BaseResponse<TeacherDetailBean>> getTeacherDetail(@Query("teacherID")int teacherId);

    /**
     * Takes no parameters and returns a list of BookOnlyBean.
     */
    @GET("/cei/front/search_exclusive_special_offer_book_list")
    Observable<BaseResponse<List<BookOnlyBean>>> getBookOnly();

    /**
     * A relative path; it returns a list of VipTitleBean.
     */
    @GET("cei/front/get_first_series_list")
    Observable<BaseResponse<List<VipTitleBean>>> getVipTitile();

    /**
     * A paged, relative call filtered by seriesID and type; all four ints are always sent.
     */
    @GET("cei/front/search_vip_product_list") //分页
    Observable<BaseResponse<VipListBean>> getVipList(
            @Query("seriesID")int seriesID,
            @Query("type")int type,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * Sends a string map body; the response is untyped.
     */
    @POST("/cei/save_user_use_live_activation")
    Observable<BaseResponse<Object>> postYQMPhone(@Body Map<String, String> map);

    /**
     * Returns CourseBean items, like getLive and getGradeCourse.
     */
    @GET("/cei/get_user_eclass_vr_course_list") //获取vr课程列表
    Observable<BaseResponse<List<CourseBean>>> getVR(@Query("userStudyID")int userStudyID);

    /**
     * The query key is eclassID, although the Java parameter is named classId.
     */
    @GET("/cei/get_class_live_list") //获取课程直播学习课程列表链接
    Observable<BaseResponse<List<CourseBean>>> getLive(@Query("eclassID")int classId);

    /**
     * Both parameters are Strings, so a null userId or channelId drops that key from the URL
     * rather than sending an empty value.
     */
    @GET("/cei/front/get_ali_live_token") //获取直播token
    Observable<BaseResponse<RtcBean>> getRtc(
            @Query("userID")String userId,
            @Query("channelId")String channelId
    );

    /**
     * The body is a SaveXuesJiBean, a different class from the SaveXueJiBean that postSaveXueJi
     * takes; the two must not be mixed up.
     */
    @POST("/cei/save_user_live_course_school_roll")
    Observable<BaseResponse<Object>> postSaveLiveSchoolRoll(@Body SaveXuesJiBean map);

    /**
     * Takes a SaveXueJiBean body for the class roll.
     */
    @POST("/cei/save_user_class_school_roll")
    Observable<BaseResponse<Object>> postSaveXueJi(@Body SaveXueJiBean map);

    /**
     * A per-user roll keyed by liveCourseID, returning the same XueJiBean list as
     * getLiveSchoolRoll.
     */
    @GET("/cei/get_user_live_course_school_roll")
    Observable<BaseResponse<List<XueJiBean>>> getUserLiveSchoolRoll(@Query("liveCourseID")int liveCourseID);

    /**
     * A per-user roll keyed by eclassID; getFillList shares its parameter and return type.
     */
    @GET("/cei/get_user_class_school_roll")
    Observable<BaseResponse<List<XueJiBean>>> getXueJiInfo(@Query("eclassID")int eclassID);

    /**
     * Reuses the nested MineExamSBean.RowsBean type as its list element.
     */
    @GET("/cei/get_course_of_eclass_paper")
    Observable<BaseResponse<List<MineExamSBean.RowsBean>>> getSuiTang(@Query("eclassID")int eclassID);

    /**
     * A relative path keyed by eclassID.
     */
    @GET("cei/get_class_tips")
    Observable<BaseResponse<TipsBean>> getTips(@Query("eclassID")int eclassID);

    /**
     * Has the same parameter and return type as getUserLiveSchoolRoll but a different path.
     */
    @GET("/cei/get_live_course_school_roll")
    Observable<BaseResponse<List<XueJiBean>>> getLiveSchoolRoll(@Query("liveCourseID")int liveCourseID);

    /**
     * Has the same parameter and return type as getXueJiInfo but a different path.
     */
    @GET("/cei/get_class_school_roll")
    Observable<BaseResponse<List<XueJiBean>>> getFillList(@Query("eclassID")int eclassID);

    /**
     * Keyed by userStudyID like getVR, and likewise returns a list of CourseBean.
     */
    @GET("/cei/get_user_eclass_course_list") //获取班级套餐课程列表
    Observable<BaseResponse<List<CourseBean>>> getGradeCourse(@Query("userStudyID")int userStudyID);

    /**
     * The list element is the nested BackPalyerBean.DataBean type.
     */
    @GET("/cei/search_playback_course_list") //课程回放
    Observable<BaseResponse<List<BackPalyerBean.DataBean>>> getPlayBack(@Query("liveCourseID")int liveCourseID);

    /**
     * The position and times go as strings in the body map.
     */
    @POST("/cei/update_play_record") //更新播放记录
    Observable<BaseResponse<Object>> postPlayerTime(@Body Map<String, String> map);

    /**
     * Map<String, Object> lets a rating keep its number type in the JSON.
     */
    @POST("/cei/front/save_appraise")
    Observable<BaseResponse<Object>> postSaveCourseRate(@Body Map<String, Object> map);

    /**
     * objectID identifies the rated item; the result decodes into Rate1Bean.
     */
    @GET("/cei/front/get_appraise_flag") //获取是否评价
    Observable<BaseResponse<Rate1Bean>> getCourseRate(@Query("objectID")int objectId);

    /**
     * The three-argument overload; the one below sends only courseID to the same path.
     */
    @GET("/cei/get_courseware_list") //获取课件列表
    Observable<BaseResponse<List<CourseBean>>> getLearnCourse(
            @Query("courseID")int courseID,
            @Query("pageType")int pageType,
            @Query("userStudyID")int userStudyID
    );

    /**
     * With only courseID sent, pageType and userStudyID are absent from the URL.
     */
    @GET("/cei/get_courseware_list") //获取课件列表(只按课程)
    Observable<BaseResponse<List<CourseBean>>> getLearnCourse(@Query("courseID")int courseID);

    /**
     * Takes no parameters and decodes into MyNumBean.
     */
    @GET("/cei//front/get_user_certificates_and_medals_count") //获取奖杯和证书
    Observable<BaseResponse<MyNumBean>> getMyNum();

    /**
     * Adds an address from a string map; the response is untyped.
     */
    @POST("/cei/add_user_address")
    Observable<BaseResponse<Object>> postSaveAddress(@Body Map<String, String> map);

    /**
     * Takes no parameters and returns a list of MineAddressBean.
     */
    @GET("/cei/get_user_address_list") //获取用户地址列表
    Observable<BaseResponse<List<MineAddressBean>>> getAddressList();

    /**
     * Takes the same string map body style as postSaveAddress.
     */
    @POST("/cei/update_user_address")
    Observable<BaseResponse<Object>> postUpdateAddress(@Body Map<String, String> map);

    /**
     * The body map identifies which address to delete.
     */
    @POST("/cei/delete_address")
    Observable<BaseResponse<Object>> postDeleteAddress(@Body Map<String, String> map);

    /**
     * The payload decodes straight into the nested YunMoneyBean.DataBean type.
     */
    @GET("/cei/front/get_region_freight_list") //获取运费
    Observable<BaseResponse<YunMoneyBean.DataBean>> getYunMoney();

    /**
     * Returns VipBuyBean, unlike most posts here, which are untyped.
     */
    @POST("/cei/save_user_buy_membership")
    Observable<BaseResponse<VipBuyBean>> postBuyVip(@Body Map<String, String> map);

    /**
     * A relative path; status is an int and always sent.
     */
    @GET("cei/search_membership_order_list") //获取会员订单列表
    Observable<BaseResponse<VipOrderBean>> getVipOrderList(@Query("status")int status);

    /**
     * orderId is a long and source a String here, while getPayBean uses two ints; the two must not
     * be swapped.
     */
    @GET("/cei/membership_pay") //会员订单支付
    Observable<BaseResponse<VipPayBean>> getVipPay(@Query("orderID")long orderId,@Query("source")String source);

    /**
     * Sends the order in a string map; the response is untyped.
     */
    @POST("/cei/update_member_order_status") //取消会员订单
    Observable<BaseResponse<Object>> postCancelOrder(@Body Map<String, String> map);

    /**
     * Deletes with a string map body.
     */
    @POST("/cei/delete_member_order") //删除会员订单
    Observable<BaseResponse<Object>> postDeleteOrders(@Body Map<String, String> map);

    /**
     * isExpired is an int filter and always sent.
     */
    @GET("/cei/get_membership_record_list") //获取会员记录
    Observable<BaseResponse<List<VipNoteBean>>> getGHKVipList(@Query("isExpired")int isExpired);

    /**
     * Has the same body shape as postBkfps but a separate path.
     */
    @POST("/cei/user_vip_order_complement_invoicing") //发票信息补开
    Observable<BaseResponse<Object>> postBkfp(@Body Map<String, String> map);

    /**
     * Has the same signature as postBkfp.
     */
    @POST("/cei/user_complement_invoicing") //发票信息补开
    Observable<BaseResponse<Object>> postBkfps(@Body Map<String, String> map);

    /**
     * Takes no parameters and returns a list of InvoiceBean.
     */
    @GET("/cei/get_user_invoice_list") //获取用户发票列表
    Observable<BaseResponse<List<InvoiceBean>>> getInvoice();

    /**
     * Uses a Map<String, Object> body and returns FaPiaoBean, while postUpdateInvoice takes a
     * string map and returns String.
     */
    @POST("/cei/save_user_invoice") //保存发票
    Observable<BaseResponse<FaPiaoBean>> postSaveInvoice(@Body Map<String, Object> map);

    /**
     * Its body values are all strings.
     */
    @POST("/cei/update_user_invoice") //编辑发票
    Observable<BaseResponse<String>> postUpdateInvoice(@Body Map<String, String> map);

    /**
     * Deletes with a string map body.
     */
    @POST("/cei/delete_user_invoice") //删除发票
    Observable<BaseResponse<Object>> postDeleteInvoice(@Body Map<String, String> map);

    @POST("/cei/pay")
    Observable<BaseResponse<PayBean>> getPayBean(@Query("orderID")int orderId,@Query("source")int source);

    /**
     * Takes a string map body; the response is untyped.
     */
    @POST("/cei/save_ask")
    Observable<BaseResponse<Object>> postAsk(@Body Map<String, String> map);

    /**
     * Takes no parameters and returns a list of QATitleBean.
     */
    @GET("/cei/front/search_ask_category_list")
    Observable<BaseResponse<List<QATitleBean>>> getQATitle();

    /**
     * title is a String, so null drops it, while the four int arguments are always sent. Example:
     * sort 1, page 1, size 20, category 3 and a null title send only those four keys.
     */
    @GET("/cei/front/get_ask_list")
    Observable<BaseResponse<QAListBean>> getQAList(
            @Query("sort")int sort,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize,
            @Query("askCategoryID")int askCategoryId,
            @Query("title")String title
    );

    /**
     * Takes no parameters and returns WeekTimeBean.
     */
    @GET("/cei//front/get_learn_query_time")
    Observable<BaseResponse<WeekTimeBean>> getWeekTime();

    /**
     * A paged list filtered by askCategoryID; all three ints are always sent.
     */
    @GET("/cei/front/get_ask_no_answer_list")
    Observable<BaseResponse<NoAnswerBean>> getNoAsk(
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize,
            @Query("askCategoryID")int askCategoryId
    );

    /**
     * askId is a String here, and the result is the nested QAListBean.RowsBean, a single item.
     */
    @GET("/cei/front/get_answer_list_by_askID")
    Observable<BaseResponse<QAListBean.RowsBean>> getOneQa(@Query("askID")String askId);

    /**
     * Takes a string map body; the response is untyped.
     */
    @POST("/cei/save_answer") //保存回答
    Observable<BaseResponse<Object>> postSaveAnswer(@Body Map<String, String> map);

    /**
     * Paged with two ints.
     */
    @GET("/cei/get_user_answer_list")
    Observable<BaseResponse<MyAnswerBean>> getMyAnswer(@Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

    /**
     * Has the same paging shape as getMyAnswer.
     */
    @GET("/cei/get_user_ask_list")
    Observable<BaseResponse<MyQuestionBean>> getMyAsk(@Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

    /**
     * Takes no parameters and returns a list of EquipmentBean.
     */
    @GET("/cei/front/search_equipment_instrument_list")
    Observable<BaseResponse<List<EquipmentBean>>> getEquipment();

    /**
     * All four ints are always sent; productScope is passed as given.
     */
    @GET("/cei/search_coupon_product_list")
    Observable<BaseResponse<PreProFragBean>> getYhjShop(
            @Query("promotionID")int promotionId,
            @Query("productScope")int productScope,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * status is an int and always sent.
     */
    @GET("/cei/search_user_coupons") //获取我的优惠券
    Observable<BaseResponse<MeCouponBean>> getMineCoupon(@Query("status")int status);

    /**
     * Claims a coupon with a string map body.
     */
    @POST("/cei/save_user_coupon") //领取优惠券
    Observable<BaseResponse<Object>> postSaveCoupon(@Body Map<String, String> map);

    /**
     * Named as a getter, but it is a POST whose order details go in a string map body, and it
     * returns a list of ProductCouponBean.
     */
    @POST("/cei/search_order_user_coupons_web") //获取订单可用优惠券
    Observable<BaseResponse<List<ProductCouponBean>>> getOrderCoupon(@Body Map<String, String> map);

    /**
     * Has the same parameters and return type as getProductCoupons; only the path differs.
     */
    @GET("/cei/front/get_product_coupon_list") //获取商品优惠券
    Observable<BaseResponse<List<ProductCouponBean>>> getProductCoupon(
            @Query("productID")int productId,
            @Query("productType")int productType
    );

    /**
     * Takes the same productID and productType pair as getProductCoupon.
     */
    @GET("/cei/front/get_product_coupon_first_list") //获取商品优惠券
    Observable<BaseResponse<List<ProductCouponBean>>> getProductCoupons(
            @Query("productID")int productId,
            @Query("productType")int productType
    );

    /**
     * Both arguments are Strings, so several coupon ids must already be joined into one string by
     * the caller; a null value omits that key.
     */
    @GET("/cei/search_product_user_discount_coupons") //获取折扣券
    Observable<BaseResponse<List<ZhekouQuanBean>>> getZheKouQuan(
            @Query("productID")String productId,
            @Query("userCouponIDs")String userCouponIds
    );

    /**
     * Takes no parameters and returns a list of Plat1Bean.
     */
    @GET("/cei/front/search_plat_topic_scroll_list")
    Observable<BaseResponse<List<Plat1Bean>>> getPlat1();

    /**
     * Paged by pageNo and pageSize and filtered by platType.
     */
    @GET("/cei/front/search_plat_topic_list")
    Observable<BaseResponse<Plat2Bean>> getPlat2(@Query("platType")int platType,@Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

    /**
     * topicDetailID selects the related list.
     */
    @GET("/cei/front/search_plat_topic_relation_list")
    Observable<BaseResponse<List<Plat3Bean>>> getPlat3(@Query("topicDetailID")int topicDetailId);

    /**
     * Returns a list of SeeCommentBean for one answerID.
     */
    @GET("/cei/front/get_remark_list_by_answerID") //获取评论
    Observable<BaseResponse<List<SeeCommentBean>>> getMyRemark(@Query("answerID")int answerId);

    /**
     * Takes a string map body; the response is untyped.
     */
    @POST("/cei/save_remark") // 保存评论
    Observable<BaseResponse<Object>> postSaveRemark(@Body Map<String, String> map);

    /**
     * The body is Map<String, Long>, so every value is serialized as a JSON number.
     */
    @POST("/cei/save_user_study_apply_extension") //续期
    Observable<BaseResponse<Object>> postLong(@Body Map<String, Long> map);

    /**
     * Its Object-valued body lets role lists or ids keep their JSON types.
     */
    @POST("/cei/update_user_role") //更新角色
    Observable<BaseResponse<Object>> postWelCome3(@Body Map<String, Object> map);

    /**
     * Has the same body style as postWelCome3 but a different path.
     */
    @POST("/cei/save_user_role") //保存角色
    Observable<BaseResponse<Object>> postWelCome2(@Body Map<String, Object> map);

    /**
     * Takes no parameters and returns a list of WelCome1Bean.
     */
    @GET("/cei/front/get_role_category_list") //获取所有角色标签
    Observable<BaseResponse<List<WelCome1Bean>>> getWelCome1();

    /**
     * One endpoint covers both reporting and liking, so the Object-valued body must carry which
     * action it is.
     */
    @POST("/cei/save_live_comment_tip_off") //课程直播聊天室(举报/点赞)
    Observable<BaseResponse<Object>> postSaveImJb(@Body Map<String, Object> map);

    /**
     * Takes a string map body; the response is untyped.
     */
    @POST("/cei/activating_user_course_card_by_company_name_new")
    Observable<BaseResponse<Object>> postUserCard(@Body Map<String, String> map);

    /**
     * Decodes into a single AdvertisementBean, while getMeBanner returns a list of the same type.
     */
    @GET("/cei/front/get_app_advertising") //获取启动广告
    Observable<BaseResponse<AdvertisementBean>> getAdvertisement();

    /**
     * Takes no parameters, like getAdvertisement, and decodes into the same type.
     */
    @GET("/cei/front/get_home_floor_app_advertising")
    Observable<BaseResponse<AdvertisementBean>> getHomeAdvertising();

    /**
     * Takes no parameters and decodes into UpLineBean.
     */
    @GET("/cei/front/get_new_android_version") //获取新版本标志
    Observable<BaseResponse<UpLineBean>> getUpLine();

    /**
     * os is a String, so null omits it.
     */
    @GET("/cei/front/get_newest_version") //获取最新版本
    Observable<BaseResponse<VersionBean>> getNewVersion(@Query("os")String os);

    /**
     * Its result type, HotNewsTitleBean, is reused by getFloorTitle.
     */
    @GET("/cei/front/get_information_category_list") //获取资讯标签
    Observable<BaseResponse<List<HotNewsTitleBean>>> getZixunTitle();

    /**
     * seriesName is a String and is dropped when null; the three ints are always sent.
     */
    @GET("/cei/front/get_information_list") //获取资讯列表
    Observable<BaseResponse<HotNewsHomeBean>> getZixun(
            @Query("seriesID")int seriesId,
            @Query("seriesName")String seriesName,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * The Java name cateId is sent under the key informationID.
     */
    @GET("/cei/front/get_information_detail") //获取资讯详情
    Observable<BaseResponse<HotNewsDetailBean>> getInforDetail(
            @Query("informationID")int cateId
    );

    /**
     * Takes no parameters and returns a list of NewHomeListBean.
     */
    @GET("/cei/front/search_app_home_floor_list") //获取首页楼层列表
    Observable<BaseResponse<List<NewHomeListBean>>> getNewHome();

    /**
     * Decodes into the same HotNewsTitleBean list as getZixunTitle.
     */
    @GET("/cei/front/search_floor_category_list") //获取楼层下标签列表
    Observable<BaseResponse<List<HotNewsTitleBean>>> getFloorTitle(
            @Query("floorID")int floor
    );

    /**
     * All five ints are always sent, so an unused seriesID or type still goes out, for example as
     * 0.
     */
    @GET("/cei/front/search_home_floor_product_list") //获取楼层下商品列表
    Observable<BaseResponse<FloorAllBean>> getFloorList(
            @Query("floorID")int floorID,
            @Query("seriesID")int seriesID,
            @Query("type")int type,
            @Query("pageNo")int page,
            @Query("pageSize")int pageSize
    );

    /**
     * Returns a typed PKLevelsDetailBackBean, unlike most answer posts here, which are untyped.
     */
    @POST("/cei/save_ab_level_answer")
    Observable<BaseResponse<PKLevelsDetailBackBean>> postSaveLevelAnswer(@Body Map<String, Object> map);

    /**
     * Takes no parameters and returns a list of PKLevelsDetailBean.
     */
    @GET("/cei/get_ab_level_question")
    Observable<BaseResponse<List<PKLevelsDetailBean>>> getLevelQuestion();

    /**
     * A relative path with the key eclassId (lowercase d), unlike the eclassID used elsewhere.
     */
    @GET("cei/get_config")
    Observable<BaseResponse<IsStartExamBean>> getIsStartExam(@Query("eclassId")long eclassId);

    /**
     * answerBattleID is a long here.
     */
    @GET("/cei/get_user_current_level")
    Observable<BaseResponse<PKLevelsBean>> getLevelCurrent(@Query("answerBattleID")long answerBattleId);

    /**
     * pk
     */
    @GET("/cei/get_answer_battle_history")
    Observable<BaseResponse<PKNoteBean>> getQBNote(@Query("isRobot")String isRobot,@Query("answerBattleID")long answerBattleId);

    /**
     * Java picks this overload when the last argument is a long; the other getQBDetail takes three
     * Strings and sends levelRecordID in place of roomID and difficulty.
     */
    @GET("/cei/get_answer_battle_result")
    Observable<BaseResponse<PKQDetailBean>> getQBDetail(@Query("isRobot")String isRobot,@Query("roomID")String roomId,@Query("difficulty")String difficulty,@Query("answerBattleID")long answerBattleId);

    /**
     * Takes only the battle id, as a long.
     */
    @GET("/cei/get_answer_battle_count")
    Observable<BaseResponse<PKNumsBean>> getQBSearchNums(@Query("answerBattleID")long answerBattleId);

    /**
     * Here difficulty is an int, while getQBDetail sends it as a String.
     */
    @GET("/cei/get_answer_battle_status")
    Observable<BaseResponse<Object>> getQBSearchNum(@Query("isRobot")String isRobot,@Query("difficulty")int difficulty,@Query("answerBattleID")long answerBattleId);

    /**
     * answerBattleID is an int here but a long in the neighbouring calls, so callers holding a
     * long must narrow it.
     */
    @GET("/cei/get_battle_open_or_close") //对战是否开启
    Observable<BaseResponse<Object>> getQBTime(@Query("answerBattleID")int answerBattleId);

    /**
     * Shares a path with getQBLevelsDetails; this one sends isRobot and roomID as Strings.
     */
    @GET("/cei/get_review_questions")
    Observable<BaseResponse<PKQDetailsBean>> getQBDetails(@Query("isRobot")String isRobot, @Query("roomID")String roomId);

    /**
     * The same endpoint, but isRobot is an int and levelRecordID replaces roomID.
     */
    @GET("/cei/get_review_questions")
    Observable<BaseResponse<PKQDetailsBean>> getQBLevelsDetails(@Query("isRobot")int isRobot, @Query("levelRecordID")int levelRecordId);

    /**
     * Takes one long battle id.
     */
    @GET("/cei/get_ranking_list")
    Observable<BaseResponse<PKListBean>> getQBList(@Query("answerBattleID")long answerBattleId);

    /**
     * Takes no parameters and returns a list of PKFirstBean.
     */
    @GET("/cei/get_answer_battle_by_user")
    Observable<BaseResponse<List<PKFirstBean>>> getQBPkFirst();

    /**
     * Takes an Object-valued body; the response is untyped.
     */
    @POST("/cei/save_user_answer_battle_answer")
    Observable<BaseResponse<Object>> postQBRenRen1(@Body Map<String, Object> map);

    /**
     * Returns AddRoomBean.
     */
    @POST("/cei/save_user_answer_battle_robot_room")
    Observable<BaseResponse<AddRoomBean>> postQBAddRoom(@Body Map<String, Object> map);

    /**
     * roomID is a String; null omits it.
     */
    @GET("/cei/get_answer_battle_robot_question")
    Observable<BaseResponse<List<RenJIQBean>>> getQBRenJiQb(@Query("roomID")String roomId);

    /**
     * Has the same parameter as getQBRenJiQb but decodes into a list of PKRenRen1Bean.
     */
    @GET("/cei/get_answer_battle_question")
    Observable<BaseResponse<List<PKRenRen1Bean>>> getQBRenRen1(@Query("roomID")String roomId);

    /**
     * The three-String overload; with these argument types Java never picks the four-argument
     * version.
     */
    @GET("/cei/get_answer_battle_result")
    Observable<BaseResponse<PKQDetailBean>> getQBDetail(@Query("isRobot")String isRobot, @Query("answerBattleID")String answerBattleId, @Query("levelRecordID")String levelRecordId);

    /**
     * Returns PKRenJiTJ1Bean.
     */
    @POST("/cei/save_user_answer_battle_robot_answer")
    Observable<BaseResponse<PKRenJiTJ1Bean>> postQBRenJiTJ1(@Body Map<String, Object> map);

    /**
     * The Java name record is sent as roomID, as an int, while the question calls take roomID as a
     * String.
     */
    @GET("/cei/save_user_generated_score")
    Observable<BaseResponse<PKRenJiTJ2Bean>> getQBRenJiTJ2(@Query("roomID")int record);
    /**
     * Same int roomID key as getQBRenJiTJ2.
     */
    @GET("/cei/delete_answer_battle_robot_room")
    Observable<BaseResponse<Object>> getQBRenJiTJ3(@Query("roomID")int record);

    /**
     * queryTime is a String; its format is not set here.
     */
    @GET("/cei/get_week_user_study_image")
    Observable<BaseResponse<MyShareBean>> getWeekShare(@Query("queryTime")String queryTime);

    /**
     * Takes the same queryTime String as getWeekShare.
     */
    @GET("/cei/get_week_user_study_learning_achievement") //获取学习中心__各学习数据
    Observable<BaseResponse<StudyDataBean>> getWeekLearn(@Query("queryTime")String queryTime);

    /**
     * Takes no parameters and returns a list of StudyCentreBean.
     */
    @GET("/cei/get_learning_class_list") //获取学习中心__各班级信息及视频学习信息
    Observable<BaseResponse<List<StudyCentreBean>>> getStudyList();

    /**
     * The class id is a long here.
     */
    @GET("/cei/get_learning_class_detail") //学习中心详情
    Observable<BaseResponse<StudyDetailBean>> getStudyDetail(@Query("eclassID")long classID);

    /**
     * All three ints are always sent.
     */
    @GET("/cei/get_recommend_list") //新首页推荐
    Observable<BaseResponse<PageProductBean>> getProductRelate(
            @Query("viewPageID")int viewPageId,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize);

    /**
     * This overload adds vrFlag; the four-argument one at the end of the interface calls the same
     * path without it. Null Strings are omitted.
     */
    @GET("/cei/front/search_series_product_list") //获取专区列表
    Observable<BaseResponse<PageProductBean>> getPageProductList(
            @Query("parentID")String parentID,
            @Query("seriesID")String seriesID,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize,
            @Query("vrFlag")String vrFlag
    );

    /**
     * Uses the same path as getPageProductList but sends only productID.
     */
    @GET("/cei/front/search_series_product_list")
    Observable<BaseResponse<PageProductBean>> getPageProductLists(@Query("productID")int productId);

    /**
     * The vrFlag overload; the three-argument form below omits it.
     */
    @GET("/cei/front/search_all_product") //搜索商品
    Observable<BaseResponse<SearchBean>> getSearchList(
            @Query("name")String name,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize,
            @Query("vrFlag")String vrFlag
    );

    /**
     * The same path as postActivitePlayerproductdetail, but decoded into ProductBean instead of
     * ProductdetailBean.
     */
    @GET("/cei/front/get_product_detail") //获取商品详情
    Observable<BaseResponse<ProductBean>> getProductDetail(@Query("productID")int productId);

    /**
     * Takes no parameters and returns a list of IndexAdvBean.
     */
    @GET("/cei/front/get_picture_rotation")
    Observable<BaseResponse<List<IndexAdvBean>>> getIndexAdvList();

    /**
     * The top level of the region tree; getNextList walks down it by regionID.
     */
    @GET("/cei/front/get_province_list")
    Observable<BaseResponse<List<AddressBean>>> getProvinceList();

    /**
     * regionId is a long.
     */
    @GET("/cei/front/get_next_level_list") //获取下级地区列表
    Observable<BaseResponse<List<AddressBean>>> getNextList(@Query("regionID")long regionId);

    /**
     * The vrFlag overload; getType() with no arguments calls the same path without it.
     */
    @GET("/cei/front/get_course_series_list") //获取类别列表
    Observable<BaseResponse<List<CourseClassifyBean>>> getType(@Query("vrFlag")String vrFlag);

    //图书
    @GET("/cei/front/get_book_list") //获取二级分类图书列表
    Observable<BaseResponse<PageBookBean>> getBookList(
            @Query("pageNo")int page,
            @Query("pageSize")int pageSize,
            @Query("categoryID")int id
    );


    /**
     * Takes no parameters and returns a list of BookBannerBean.
     */
    @GET("/cei/front/get_book_picture_rotation") //获取图书banner
    Observable<BaseResponse<List<BookBannerBean>>> getBookBanner();

    //获取图书一级分类
    @GET("/cei/front/search_book_category_list")
    Observable<BaseResponse<BookTypeBean>> getBookType();

    /**
     * Paged, and decodes into CourseCardBean.
     */
    @GET("/cei/get_user_course_card_list")
    Observable<BaseResponse<CourseCardBean>> getCourseCardList(
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * Returns its nested CardBean type as a list.
     */
    @GET("/cei/get_course_card") //课程卡激活
    Observable<BaseResponse<List<CourseCardBean.CardBean>>> getCourseCard(
            @Query("phone")String phone,
            @Query("password")String password
    );

    //活动
    @GET("cei/get_invitation_code") //获取邀请码
    Observable<BaseResponse<InvitationCodeBean>> getInvitationCode(
            @Query("productID")int productId,
            @Query("activityID")int activityId
    );


    /**
     * Uses the long key eclassId.
     */
    @GET("/cei/get_city_rank") //获取城市排名列表
    Observable<BaseResponse<List<LeaderboardBean>>> getExamLeaderboard(@Query("eclassId")long id);

    /**
     * The path is camelCase, unlike most paths here, and the server matches it exactly.
     */
    @GET("/cei/getPersonalRankWithPage") //获取个人排名列表
    Observable<BaseResponse<GRLeaderboardBean>> getExamGRLeaderboard(
            @Query("eclassId")long id,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * Has the same paging as getExamGRLeaderboard.
     */
    @GET("/cei/getExamRecordList") //获取考试记录
    Observable<BaseResponse<ExamCeYanRecordBean>> getExamCeYanRecordList(
            @Query("eclassId")long id,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * The body is Map<String, Long>, so every value goes as a JSON number.
     */
    @POST("/cei/start_exam") //开始考试
    Observable<BaseResponse<ExamCeYanBean>> postCeYanQuestion(@Body Map<String, Long> map);

    /**
     * recordId is a long.
     */
    @GET("/cei/getExamRecordDetail") //获取考试记录详情
    Observable<BaseResponse<ExamSeeCeYanBean>> getExamSeeCeYan(
            @Query("recordId")long id
    );

    /**
     * The body is a SaveCenYanAnswerBean object; its field names set the JSON keys.
     */
    @POST("/cei/submit_exam")  //提交考试
    Observable<BaseResponse<ExamCeYanEndBean>> postExamCeYanResult(@Body SaveCenYanAnswerBean map);

    /**
     * Paged with two ints.
     */
    @GET("/cei/search_user_paper_list") //获取我的考试列表
    Observable<BaseResponse<MineExamBean>> getExamList(@Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

    /**
     * Has the same paging shape as getExamList.
     */
    @GET("/cei/search_course_user_paper_list") //获取我的课程考试列表
    Observable<BaseResponse<MineExamSBean>> getExamSList(@Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

    /**
     * paperID is an int and examID a long.
     */
    @GET("/cei/get_paper_question") //根据试卷id查询问题
    Observable<BaseResponse<QuestionBean>> getQuestion(@Query("paperID")int id,@Query("examID")long examId);


    /**
     * Saves one answer as a SaveAnswerBean body.
     */
    @POST("/cei/save_user_paper_answer")  //保存单个问题答案
    Observable<BaseResponse<Object>> postExamResult(@Body SaveAnswerBean map);


    /**
     * examID is an int here, but a long in getQuestion.
     */
    @GET("/cei/get_user_paper_record_list") //获取用户试卷记录列表
    Observable<BaseResponse<List<ExamRecordBean>>> getExamRecordList(@Query("examID") int examId);

    /**
     * All five ints are always sent, including isRight.
     */
    @GET("/cei/get_user_paper_answer") //获取试卷答题详情
    Observable<BaseResponse<QuestionBean>> getExamRecordDetail(@Query("examID") int examId,@Query("paperID") int paperID,@Query("paperNo")int paperNo,@Query("userPaperID") int userPaperID,@Query("isRight")int isRight);

    /**
     * examID is a long.
     */
    @GET("/cei/get_user_use_exam_count")
    Observable<BaseResponse<ExamNumBean>> getExamNum(@Query("examID") long examId);

    /**
     * The same endpoint as getProductDetail, decoded into ProductdetailBean.
     */
    @GET("/cei/front/get_product_detail")
    Observable<BaseResponse<ProductdetailBean>> postActivitePlayerproductdetail(@Query("productID")int productId);

    /**
     * Keyed by liveCourseID.
     */
    @GET("/cei/get_live_course_chat_info") //获取直播间聊天室信息
    Observable<BaseResponse<ChatinfoBean>> postActivitePlayerinfo(@Query("liveCourseID")int liveCourseID);

    /**
     * roomID is a String.
     */
    @GET("/cei/get_chat_room_member_list") //获取直播间在线成员
    Observable<BaseResponse<PlayermemberBean>> postActivitememberlist(@Query("roomID")String roomID);

    /**
     * Retrofit URL-encodes query values, so a full push address can be passed as-is.
     */
    @GET("/cei/get_live_course_by_push_url") //根据推流地址获取直播课程
    Observable<BaseResponse<StreamingByCameraBean>> getActivityStreamingByCamera(@Query("pushUrl")String pushUrl);

    /**
     * Adds an item with a string map body.
     */
    @POST("/cei/save_card")
    Observable<BaseResponse<Object>> postAddCart(@Body Map<String, String> map);

    /**
     * Its body is a string map.
     */
    @POST("/cei/save_product_thumb_up")
    Observable<BaseResponse<Object>> postCheckZan(@Body Map<String, String> map);

    /**
     * Takes no parameters and returns a list of ShopCartBean.
     */
    @GET("/cei/get_card_list")
    Observable<BaseResponse<List<ShopCartBean>>> getCartList();

    /**
     * The quantity goes as a string in the map.
     */
    @POST("/cei/update_card_num")
    Observable<BaseResponse<Object>> postUpdateCart(@Body Map<String, String> map);

    /**
     * Takes a string map body; the response is untyped.
     */
    @POST("/cei/delete_card")
    Observable<BaseResponse<Object>> postDeleteCarts(@Body Map<String, String> map);

    /**
     * A relative path; a null name omits the parameter.
     */
    @GET("cei/search_product_list")
    Observable<BaseResponse<SearchCardProBean>> getSearchPro(@Query("productName")String name);

    /**
     * The eclassID here is a long.
     */
    @GET("/cei/get_user_class_sign")
    Observable<BaseResponse<SignBean>> getSign(@Query("eclassID")long id);

    /**
     * Its body is a Map<String, Object>.
     */
    @POST("/cei/save_user_class_sign")
    Observable<BaseResponse<Object>> postSign(@Body Map<String, Object> map);

    //联系我们

    @POST("/cei/save_leave_message")
    Observable<BaseResponse<MsgSendFirstBean>> postSaveMsg(@Body Map<String, Object> map);

    /**
     * isCollect is an int and always sent.
     */
    @GET("/cei/search_leave_message_list")
    Observable<BaseResponse<MsgBoardListBean>> getMsgBoardList(@Query("isCollect")int isCollect);

    /**
     * Returns a list of MsgBoardDetailBean for one message group.
     */
    @GET("/cei/search_leave_message_detail_list")
    Observable<BaseResponse<List<MsgBoardDetailBean>>> getMsgBoardDetail(
            @Query("messageGroupID")int messageGroupId
    );

    /**
     * Its body is a Map<String, Object>.
     */
    @POST("/cei/update_leave_message")
    Observable<BaseResponse<Object>> postMsgType(@Body Map<String, Object> map);

    /**
     * The payload is String.
     */
    @POST("/cei/bind_phone") //绑定手机号
    Observable<BaseResponse<String>> postBindPhone(@Body Map<String, String> map);

    /**
     * All three are Strings, so any left null are dropped from the URL.
     */
    @GET("/cei/front/search_certificate_class_detail_list") //证书查询
    Observable<BaseResponse<List<CertificateQueryBean>>> getCertificateList(
            @Query("studentName")String studentName,@Query("certificateNumber")String certificateNumber,@Query("idCard")String idCard
    );

    /**
     * Its body is a string map.
     */
    @POST("/cei/update_study_schedule")
    Observable<BaseResponse<Object>> postStudySchedule(
            @Body Map<String,String> map
    );


    /**
     * The courseID here is a long.
     */
    @GET("/cei/front/get_product_courseware_list") //获取课程课件列表
    Observable<BaseResponse<List<Course1_2Bean>>> getCourse(@Query("courseID")long id);


    /**
     * Both ints are always sent.
     */
    @GET("/cei/front/get_product_class_courseware_list") //获取班级课件列表
    Observable<BaseResponse<List<Course2_2Bean>>> getClassCourse(@Query("eclassID")int id,@Query("type")int type);

    /**
     * A relative path; see getGHKCompilattionListDetail for the root-relative form of the same
     * endpoint.
     */
    @GET("cei/front/get_law_info_by_ID")
    Observable<BaseResponse<EnvironmentDetailBean>> getLawDetail(@Query("lawID")int lawId);

    /**
     * lawType is an int.
     */
    @GET("cei/front/get_law_series_list")
    Observable<BaseResponse<List<EnvironmentOneTitleBean>>> getOneTitle(@Query("lawType")int lawType);

    /**
     * Returns a list of EnvironmentTwoTitleBean.
     */
    @GET("cei/front/get_law_category_list")
    Observable<BaseResponse<List<EnvironmentTwoTitleBean>>> getTwoTitle(@Query("lawSeriesID")int lawSeriesID);

    /**
     * keyWord is dropped when null, while the five ints are always sent.
     */
    @GET("cei/front/get_laws_list_by_law_categoryID")
    Observable<BaseResponse<EnvironmentListBean>> getLawList(
            @Query("lawType")int lawType,
            @Query("lawCategoryID")int lawCategoryID,
            @Query("lawSeriesID")int lawSeriesID,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize,
            @Query("keyWord")String keyWord
    );


    /**
     * Takes no parameters and returns a list of QuestionNaireBean.
     */
    @GET("/cei/get_app_user_questionnaire")
    Observable<BaseResponse<List<QuestionNaireBean>>> getQuestionNaire();

    /**
     * Takes no parameters and returns a list of GHKLibTitleBean.
     */
    @GET("/cei/front/get_dry_law_series_list")
    Observable<BaseResponse<List<GHKLibTitleBean>>> getGHKLibTitle();

    /**
     * A null compilationName omits the parameter.
     */
    @GET("/cei/front/search_compilation_list")
    Observable<BaseResponse<GHKCompilationListBean>> getGHKCompilattionList(
            @Query("compilationName")String compilationName
    );


    /**
     * Keyed by compilationID, the same key getGHKCompilattionDetails sends.
     */
    @GET("/cei/front/search_law_list_by_compilationId")
    Observable<BaseResponse<GHKCompilationDetailBean>> getGHKCompilattionDetail(
            @Query("compilationID")int compilationId
    );

    /**
     * Same parameter as getGHKCompilattionDetail but a different path and bean.
     */
    @GET("/cei/front/get_compilation_info_by_Id")
    Observable<BaseResponse<GHKCompilationDetailsBean>> getGHKCompilattionDetails(
            @Query("compilationID")int compilationId
    );

    /**
     * A null membershipName is omitted.
     */
    @GET("/cei/front/search_membership_list")
    Observable<BaseResponse<List<VipBean>>> getMemberShipName(
            @Query("membershipName")String membershipName
    );

    /**
     * Takes no parameters and decodes into GHKCoinsBean.
     */
    @GET("/cei/front/search_law_recharge_list")
    Observable<BaseResponse<GHKCoinsBean>> getGHKCoinsList();

    /**
     * Takes no parameters and decodes into GHKCoinsDetailBean.
     */
    @GET("/cei/front/search_user_law_order")
    Observable<BaseResponse<GHKCoinsDetailBean>> getGHKCoinsDetail();

    /**
     * The body is a GHKCoinsSaveOrderBean object.
     */
    @POST("/cei/save_law_order")
    Observable<BaseResponse<GHKCoinsSaveOrderSuccessBean>> postSaveGHKCoinsOrder(
            @Body GHKCoinsSaveOrderBean map
    );

    /**
     * Decodes into VipPayBean, the same type as getVipPay, with a long id and a String source.
     */
    @GET("/cei/lawPay")
    Observable<BaseResponse<VipPayBean>> getGHKCoinsPay(@Query("lawOrderID")long lawOrderId,@Query("source")String source);

    /**
     * Returns a list of AdvertisementBean.
     */
    @GET("/cei/get_personal_app_advertising")
    Observable<BaseResponse<List<AdvertisementBean>>> getMeBanner();

    /**
     * Its body is a Map<String, Object>.
     */
    @POST("/cei/save_user_use_course_activation")
    Observable<BaseResponse<Object>> postCourseCard(@Body Map<String, Object> map);

    @Multipart
    @POST("/cei/upload_image")
    Observable<BaseResponse<UploadImageBean>> uploadPic(@Part List<MultipartBody.Part> partList);

    /**
     * Paged with two ints.
     */
    @GET("/cei/front/search_train_list") //获取培训班列表
    Observable<BaseResponse<PageTrainBean>> getIndexTrainList(
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * Takes no parameters and returns a list of CourseSeriesBean.
     */
    @GET("/cei/front/get_navigation_series_list") //获取首页课程分类
    Observable<BaseResponse<List<CourseSeriesBean>>> getCourseSeriesList();

    /**
     * Takes no parameters and returns a list of IndexCourseBean.
     */
    @GET("/cei/front/get_index_course_list") //获取首页课程楼层
    Observable<BaseResponse<List<IndexCourseBean>>> getIndexCourseList();

    /**
     * Paged with two ints.
     */
    @GET("/cei/front/search_news_list") //获取资讯列表
    Observable<BaseResponse<PageNewsBean>> getPageNewsBean(
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * Decodes into HotNewsDetailBean, the same type as getInforDetail.
     */
    @GET("/cei/front/get_news_detail") //获取资讯详情
    Observable<BaseResponse<HotNewsDetailBean>> getNewsDetail(@Query("pageID")int pageId);

    /**
     * Java picks this overload when the third argument is a String sort, and the other when it is
     * an int categoryID; both call the same path.
     */
    @GET("/cei/front/get_book_list") //获取图书列表(sort:1销量,2最新)
    Observable<BaseResponse<PageBookBean>> getBookList(
            @Query("pageNo")int page,
            @Query("pageSize")int pageSize,
            @Query("sort")String sort
    );

    /**
     * The form without vrFlag.
     */
    @GET("/cei/front/search_series_product_list") //获取专区列表
    Observable<BaseResponse<PageProductBean>> getPageProductList(
            @Query("parentID")String parentID,
            @Query("seriesID")String seriesID,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * The form without vrFlag.
     */
    @GET("/cei/front/search_all_product") //搜索商品
    Observable<BaseResponse<SearchBean>> getSearchList(
            @Query("name")String name,
            @Query("pageNo")int pageNo,
            @Query("pageSize")int pageSize
    );

    /**
     * The form without vrFlag.
     */
    @GET("/cei/front/get_course_series_list") //获取类别列表
    Observable<BaseResponse<List<CourseClassifyBean>>> getType();

    /**
     * Takes no parameters and decodes into YearEndFirstBean.
     */
    @GET("/cei/get_user_year_end") //获取年终总结入口信息
    Observable<BaseResponse<YearEndFirstBean>> getYearEnd();

    /**
     * Takes no parameters and decodes into IncomeBean.
     */
    @GET("/cei/get_user_sale_income") //获取我的收益
    Observable<BaseResponse<IncomeBean>> getIncome();

    /**
     * Takes no parameters and decodes into ShuoMingBean.
     */
    @GET("/cei/front/get_instructions") //获取使用说明
    Observable<BaseResponse<ShuoMingBean>> getShuoMing();

    /**
     * sex is an int, so it is always sent; per its own comment, 1 and 0 are the values used.
     */
    @GET("/cei/get_user_year_end_summary") //获取年终总结(sex:选择的性别,1男0女)
    Observable<BaseResponse<YearEndTwoBean>> getYearSummary(@Query("sex")int sex);

    /**
     * Takes no parameters and returns an untyped payload.
     */
    @GET("/cei/save_user_year_end_share") //上报分享年终总结海报
    Observable<BaseResponse<Object>> getShareCount();

}
