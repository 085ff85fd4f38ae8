/*
 * Holds the server's base address, a share-page path and a long run of relative endpoint paths as
 * public static final String constants, each preceded by a short Chinese note of what it serves.
 * There are no methods and no mutable state, so nothing depends on call order, and code elsewhere
 * reads the constants by name. Most paths sit under a cei segment, some with a further front
 * segment, and they are written either with or without a leading slash. Several constants repeat
 * an identical path under a different name, so there are more names than distinct endpoints.
 */
package cn.net.welnotro.retrofit;

/**
 * Every field is a static final String initialised from a literal, which makes each one a constant
 * expression in Java. That lets it serve as an annotation element value. It also means code that
 * reads it carries the literal itself, so after a value is edited every class that uses it must be
 * rebuilt, not only this one. The class has the implicit public no-argument constructor, but no
 * field needs an instance, so refer to them as HttpUtil.NAME. Renaming a constant breaks each
 * reference to it. Changing a value quietly changes any address built from it.
 */
public class HttpUtil {
    //公共地址
    public static final String BASE_SHARE_URL = "https://www.app-host.example/";//分享

    /**
     * Carries the same literal as BASE_SHARE_URL but is a separate field, so editing one leaves
     * the other as it was. The trailing slash matters when the paths below are resolved against it
     * as relative URL references under the standard resolution rules. cei/get_config then lands at
     * the host followed by /cei/get_config. /cei/login resolves from the host root to the host
     * followed by /cei/login, so both spellings reach the same place. Plain string concatenation
     * behaves differently: HOST + "/cei/login" puts two slashes after the host, while HOST +
     * "cei/get_config" puts exactly one.
     */
    public static final String HOST="https://www.app-host.example/";

    /**
     * Has no leading slash and ends with the id= query parameter, so it is shaped to take an
     * identifier appended directly after it. For example, BASE_SHARE_URL + SHARE_URL + "42" gives
     * the host, then mobile/cdetail?id=42. There is exactly one slash between them, because the
     * base already ends in one and this path does not start with one. An empty identifier leaves
     * the link ending in id= with no value. Prefixing this path with a slash would, under plain
     * concatenation, put two slashes after the host.
     */
    public static final String SHARE_URL="mobile/cdetail?id=";//分享

    //登录
    public static final String POST_LOGIN = "/cei/login";

    //微信e 登陆
    public static final String THISD_LOGIN = "/cei/third_login";

    //微信e 注册
    public static final String THISD_REGISTER = "/cei/third_register";


    //注册    联系方式（手机，邮箱）  验证码  新密码
    public static final String POST_REGISTER = "/cei/register";

    //更改密码 账号为（手机或邮箱） 验证码  新密码
    public static final String POST_RESET_PWD = "/cei/reset_password";

    //修改密码
    public static final String POST_CHANGE_PWD = "/cei/update_password";

    //修改昵称和头像
    public static final String POST_UPDATE_USER_INFO = "/cei/update_user_info";

    //获取验证码
    public static final String POST_CODE = "/cei/get_check_code";

    //获取验证码
    public static final String POST_CODES = "/cei/front/get_regist_check_code";

    //校验验证码
    public static final String POST_CHECK_CODE = "/cei/validity_check_code";

    //校验验证码
    public static final String POST_CHECK_THIRD_CODE = "/cei/third_check_code";

    //上传文件
    public static final String POST_UPLOAD_IMAGE = "/cei/upload_image";

    //获取用户信息
    public static final String GET_USER_INFO = "/cei/get_user_info";

    //轮播图
    public static final String GET_ADV_IMG = "/cei/front/get_picture_rotation";

    //广告
    public static final String GET_ADVERTISEMENT = "/cei/front/get_app_advertising";

    //首页楼层
    public static final String GET_NEWHOME = "/cei/front/search_app_home_floor_list";

    //首页楼层标题
    public static final String GET_FLOORTITLE = "/cei/front/search_floor_category_list";

    //首页楼层列表
    public static final String GET_FLOORLIST = "/cei/front/search_home_floor_product_list";

    //首页楼层下方广告图
    public static final String GET_HOMEADVERTISING = "/cei/front/get_home_floor_app_advertising";

    //咨询标题
    public static final String GET_ZIXUNTITLE = "/cei/front/get_information_category_list";

    //咨询列表
    public static final String GET_ZIXUN = "/cei/front/get_information_list";

    //咨询详情
    public static final String GET_INFORDETAIL = "/cei/front/get_information_detail";

    //题库列表
    public static final String GET_QUESBANKLIST = "/cei/search_question_category";

    //题库一列表
    public static final String GET_QUESBANKONE = "/cei/get_question_bank";

    //题库二列表
    public static final String GET_QUESBANKTWO = "/cei/get_quesiton_bank_trun_page";

    //考试类别
    public static final String GET_EXAMS_LIST = "/cei/search_course_user_paper_list";

    //题库科目选择
    public static final String GET_QUESBANKID = "cei/get_question_bank_id_by_exam_id";

    //题库历史答题
    public static final String GET_QUESBANKHISTORY = "cei/get_last_answer_record";

    //题库历史答题
    public static final String GET_XRQUESBANKHISTORY = "cei/get_last_answer_record";

    //提交 答题
    public static final String POST_SAVEXRQB = "/cei/save_user_question_bank_answer";

    //提交 答题
    public static final String POST_QUESBANKSAVERECORD = "/cei/save_answer_record";

    //提交答题记录
    public static final String POST_XRQUESBANKSAVERECORD = "/cei/save_answer_record";

    //清除题库历史答案
    public static final String POST_DELETEXRQB = "/cei/delete_user_question_bank_answer";

    //收藏题库
    public static final String POST_SCXRQB = "/cei/save_user_collec_question_bank_topic";

    //班级题库错题
    public static final String GET_QUESBANKCT = "cei/get_user_class_question_bank_wrong_question_list";

    //题库首页的收藏
    public static final String GET_QUESBANKSC = "cei/get_user_class_question_bank_collect";

    //题库首页的详情
    public static final String GET_QUESBANKXQ = "cei/get_user_question_bank_class";

    //收藏详情
    public static final String POST_SAVESC = "/cei/save_user_collec_class_question_bank_topic";

    //错题
    public static final String GET_XRQB4ONE = "/cei/get_user_question_bank_wrong_question_list";

    //收藏
    public static final String GET_XRQB5ONE = "/cei/get_user_question_bank_collect";

    //历年真题模块
    public static final String GET_XRQB6ONE = "/cei/get_user_question_bank_level";

    /**
     * Shares the note above with GET_XRQB6ONE and differs from that path only by the _trun_page
     * suffix. The same base-plus-suffix pairing appears in GET_XRQB1ONE and GET_XRQB1TWO, whose
     * paths likewise differ only by that suffix. Each constant holds its own complete literal and
     * nothing derives one from the other. If the shared base segment ever needs changing, both
     * members of the pair must receive the same edit, or they will point at unrelated paths. Both
     * keep the leading slash, so relative resolution against HOST starts them at the host root.
     */
    public static final String GET_XRQB6TWO = "/cei/get_user_question_bank_level_trun_page";

    //每日特训
    public static final String GET_XRQB2ONE = "/cei/get_question_bank_random_training";

    //专项训练二级目录
    public static final String GET_XRQB1LIST = "/cei/search_publish_question_category";

    //专项训练
    public static final String GET_XRQB1ONE = "/cei/get_question_bank_special_training";

    //专项训练
    public static final String GET_XRQB1TWO = "/cei/get_question_bank_special_training_trun_page";

    //题库学习数据
    public static final String GET_XRQBDATA = "/cei/get_question_bank_learning_data";

    //欢迎页
    public static final String GET_WELCOME1 = "/cei/front/get_role_category_list";

    //保存用户角色
    public static final String POST_WELCOME2 = "/cei/save_user_role";

    //修改用户角色
    public static final String POST_WELCOME3 = "/cei/update_user_role";

    //问答标题
    public static final String GET_QATITLE = "/cei/front/search_ask_category_list";

    //问答列表
    public static final String GET_QALIST = "/cei/front/get_ask_list";

    //问答一级列表
    public static final String GET_ONEQA = "/cei/front/get_answer_list_by_askID";

    //未回答问答
    public static final String GET_NOASK = "/cei/front/get_ask_no_answer_list";

    //我的问答
    public static final String GET_MYASK = "/cei/get_user_ask_list";

    //我的回答
    public static final String GET_MYANSWER = "/cei/get_user_answer_list";

    //提问
    public static final String POST_ASK = "/cei/save_ask";

    //回答
    public static final String POST_SAVEANSWER = "/cei/save_answer";

    //支付
    public static final String GET_PAY = "/cei/pay";

    //会员支付
    public static final String GET_VIPPAY = "/cei/membership_pay";

    //获取最新版本号
    public static final String GET_NEW_VERSION = "/cei/front/get_newest_version";

    //获取最新安卓版本
    public static final String GET_UPLINE = "/cei/front/get_new_android_version";

    //获取个人页广告
    public static final String GET_MEBANNER = "/cei/get_personal_app_advertising";

    //问卷
    public static final String GET_QUESTIONNAIRE="/cei/get_app_user_questionnaire";

    //删除账号
    public static final String GET_CANCELLATION = "/cei/cancellation_user";

    //章节分类
    public static final String GET_TYPE = "/cei/front/get_course_series_list";

    //每日一课
    public static final String GET_COURSE = "/cei/front/get_product_courseware_list";

    //每日一课
    public static final String GET_CLASSCOURSE = "/cei/front/get_product_class_courseware_list";

    //课程详情
    public static final String GET_PRODUCT_DETAIL = "/cei/front/get_product_detail";

    /**
     * Holds exactly the same path as GET_PRODUCT_DETAIL and has no note of its own. Java interns
     * equal string literals, so the two fields reference one String object and even compare equal
     * with ==. They remain independent declarations, however, and changing one literal splits them
     * apart. Identical values also appear in GET_QUESBANKHISTORY and GET_XRQUESBANKHISTORY, in
     * POST_QUESBANKSAVERECORD and POST_XRQUESBANKSAVERECORD, and in GET_ORDER_LIST and
     * GET_SEARCHORDER. GET_LAWDETAIL and GET_GHKCOMPILATIONLISTDETAIL match apart from the leading
     * slash.
     */
    public static final String GET_PRODUCT_DETAILL = "/cei/front/get_product_detail";

    //课程是否已评价
    public static final String GET_COURSERATE = "/cei/front/get_appraise_flag";

    //保存课程评价
    public static final String POST_SAVECOURSERATE = "/cei/front/save_appraise";

    //课程倍速播放时间
    public static final String POST_PLAYERTIME = "/cei/update_play_record";

    //相关推荐
    public static final String GET_PRODUCT_RELATE = "/cei/get_recommend_list";

    //章节分类 付费
    public static final String GET_PRODUCT_LIST = "/cei/front/search_series_product_list";

    //搜索分类  付费
    public static final String GET_SEARCH_LIST = "/cei/front/search_all_product";

    //提交问题
    public static final String POST_SAVEQBA = "/cei/save_user_class_question_bank_answer";

    //修改地址
    public static final String POST_UPDATE_ADDRESS = "/cei/update_user_address";

    //添加地址
    public static final String POST_SAVE_ADDRESS = "/cei/add_user_address";

    //获取地址列表
    public static final String GET_ADDRESS_LIST = "/cei/get_user_address_list";

    //获取发票列表
    public static final String GET_INVOICE = "/cei/get_user_invoice_list";

    //删除地址
    public static final String POST_DELETE_ADDRESS = "/cei/delete_address";

    //保存发票
    public static final String POST_SAVE_INVOICE = "/cei/save_user_invoice";

    //修改发票
    public static final String POST_UPDATE_INVOICE = "/cei/update_user_invoice";

    //删除发票
    public static final String POST_DELETE_INVOICE = "/cei/delete_user_invoice";

    //报名信息
    public static final String GET_FILL_LIST = "/cei/get_class_school_roll";

    //报名信息
    public static final String GET_USERLIVESCHOOLROLL = "/cei/get_user_live_course_school_roll";

    //保存学习进度
    public static final String POST_STUDY_SCHEDULE = "/cei/update_study_schedule";

    //获取购物车
    public static final String GET_CART_LIST = "/cei/get_card_list";

    //修改购物车
    public static final String POST_UPDATE_CART = "/cei/update_card_num";

    //添加购物车
    public static final String POST_ADD_CART = "/cei/save_card";

    //保存留言
    public static final String POST_SAVEMSG = "/cei/save_leave_message";

    //留言分类
    public static final String GET_MSGBOARDLIST = "/cei/search_leave_message_list";

    //留言列表
    public static final String GET_MSGBOARDDETAIL = "/cei/search_leave_message_detail_list";

    //更改留言状态
    public static final String POST_MSGTYPE = "/cei/update_leave_message";

    //删除购物车
    public static final String POST_DELETE_CARTS = "/cei/delete_card";

    //保存订单
    public static final String POST_SAVE_ORDER = "/cei/save_order";

    //保存会员订单
    public static final String POST_SAVE_GHKCOINSORDER = "/cei/save_law_order";

    //取消会员订单
    public static final String POST_CANCELORDER = "/cei/update_member_order_status";

    //课程专项订单列表
    public static final String GET_ORDER_LIST = "/cei/get_new_order_list";

    //搜索订单列表
    public static final String GET_SEARCHORDER = "/cei/get_new_order_list";
    //取消订单与删除订单
    public static final String POST_ORDER_STATUS = "/cei/update_order_status";

    //删除已取消订单
    public static final String POST_DELETE_ORDER = "/cei/delete_order";

    //删除已取消会员订单
    public static final String POST_ORDER = "/cei/delete_member_order";

    //得到学习详情
    public static final String GET_LEARN_LIST = "/cei/get_user_study_list";

    //得到学习列表
    public static final String GET_LEARN_LISTS = "/cei/search_user_study_list";

    //学习班级列表
    public static final String GET_STUDYLIST = "/cei/get_learning_class_list";

    //学习班级详情
    public static final String GET_STUDYDETAIL = "/cei/get_learning_class_detail";

    //用户线下课
    public static final String GET_GRADE_COURSE = "/cei/get_user_eclass_course_list";

    //课程课件
    public static final String GET_LEARN_COURSE = "/cei/get_courseware_list";

    //下一个学习课件
    public static final String GET_NEXT_LIST = "/cei/front/get_next_level_list";

    //订单详情
    public static final String GET_ORDER_DETAIL = "/cei/get_order_detail";

    //得到回放
    public static final String GET_PLAYBACK = "/cei/search_playback_course_list";

    //更新观看历史
    public static final String POST_SEEHISTORY = "/cei/update_user_see_history";

    //随堂试卷
    public static final String GET_SUITANG = "/cei/get_course_of_eclass_paper";

    //题库学习统计
    public static final String GET_XRQBSTATISTICS = "/cei/get_user_question_bank_learning_statistics";

    //评论
    public static final String GET_MYREMARK = "/cei/front/get_remark_list_by_answerID";

    //保存评论
    public static final String POST_SAVEREMARK = "/cei/save_remark";

    //回答点赞
    public static final String POST_ANSWERZ = "/cei/save_answer_thumb_up";

    //按公司名激活课程证
    public static final String POST_USERCARD = "/cei/activating_user_course_card_by_company_name_new";

    //课程点赞
    public static final String POST_CHECKZAN = "/cei/save_product_thumb_up";

    //我的考试记录
    public static final String GET_EXAM_RECORD_LIST = "/cei/get_user_paper_record_list";

    //考试列表
    public static final String GET_EXAM_LIST = "/cei/search_user_paper_list";

     //公训业务直播
    public static final String GET_LIVESCHOOLROLL = "/cei/get_live_course_school_roll";

    //考试排行榜
    public static final String GET_EXAM_LEADERBOARD = "/cei/get_city_rank";

     //公训业务直播
    public static final String POST_SAVELIVESCHOOLROLL = "/cei/save_user_live_course_school_roll";

    //考试排行榜
    public static final String GET_EXAM_GRLEADERBOARD = "/cei/getPersonalRankWithPage";

    //获取配置
    public static final String GET_ISSTARTEXAM = "cei/get_config";

    //公司名课程证
    public static final String GET_COMPANY = "/cei/get_company_name_course_card";

    //提示
    public static final String GET_TIPS = "cei/get_class_tips";

    //我的成就
    public static final String GET_EXAMNUM = "/cei/get_user_use_exam_count";

    //我的成就
    public static final String GET_WEEKLEARN = "/cei/get_week_user_study_learning_achievement";

    //申请延期
    public static final String POST_LONG = "/cei/save_user_study_apply_extension";

    //获取师资分类
    public static final String GET_TEACHERTYPE = "/cei/front/search_teacher_category_list";

    //获取师资列表
    public static final String GET_TEACHERLIST = "cei/front/get_teacher_list";

    //获取师资详情
    public static final String GET_TEACHERDETAIL = "cei/front/get_teacher_detail";

    //获取证书和勋章数量
    public static final String GET_MYNUM = "/cei//front/get_user_certificates_and_medals_count";

     //获取VR课程列表
    public static final String GET_VR = "/cei/get_user_eclass_vr_course_list";

     //获取VR课程详情
    public static final String GET_VRDETAIL = "/cei/front/search_vr_course_by_id";

    //邀请码
    public static final String GET_INVITATION_CODE = "cei/get_invitation_code";

    //绑定手机号
    public static final String POST_BIND_PHONE = "/cei/bind_phone";

    //法律
    public static final String GET_ONETITLE = "cei/front/get_law_series_list";

    //法律
    public static final String GET_TWOTITLE = "cei/front/get_law_category_list";

    //法律
    public static final String GET_LAWLIST = "cei/front/get_laws_list_by_law_categoryID";

    //法律详情
    public static final String GET_LAWDETAIL = "cei/front/get_law_info_by_ID";

    //学习卡余额
    public static final String GET_XUEXI_KA = "/cei/get_user_learn_card_amount";

    //学籍信息
    public static final String GET_XUEJI_INFO = "/cei/get_user_class_school_roll";

    //学习时间
    public static final String GET_WEEKTIME = "/cei//front/get_learn_query_time";

    //测验
    public static final String POST_CEYANANSWER = "/cei/submit_exam";

    //测验
    public static final String POST_CEYANQUESTION = "/cei/start_exam";

    //测验记录
    public static final String GET_EXAM_CEYANRECORD_LIST = "/cei/getExamRecordList";

    //考试答题结果
    public static final String GET_EXAM_RECORD_RESULT = "/cei/get_user_paper_answer";
     //测验记录详情
    public static final String GET_EXAMSEECEYAN = "/cei/getExamRecordDetail";


     //每周学习分享图
    public static final String GET_WEEKSHARE = "/cei/get_week_user_study_image";

    //获取听课证
    public static final String GET_LEARN_CARD_LIST = "/cei/get_user_learn_card_list";

    //获取课程证
    public static final String GET_COURSE_CARD_LIST = "/cei/get_user_course_card_list";

    //获取签到
    public static final String GET_SIGN = "/cei/get_user_class_sign";

    //获取会员列表
    public static final String GET_MEMBERSHIPLIST = "/cei/front/search_membership_list";
 //获取证书班级列表
    public static final String GET_CERTIFICATELIST = "/cei/front/search_certificate_class_detail_list";
    //获取证书图片
    public static final String GET_CERTIFICATE = "/cei/get_user_certificate_image_list";
    //获取会员分类
    public static final String GET_VIPTITLE = "cei/front/get_first_series_list";

    //获取会员课程
    public static final String GET_VIPLIST = "cei/front/search_vip_product_list";

    //签到
    public static final String POST_SIGN = "/cei/save_user_class_sign";

    //激活课程证
    public static final String POST_ACTIVITE_CLASSCARD = "/cei/save_user_course_card_fresh";

    //激活课程证
    public static final String POST_ACTIVITE_CLASSCARDS = "/cei/save_user_course_card";

    //按城市激活
    public static final String POST_ACTIVITE_CITYCARD = "/cei//activate_by_city";

    //兑换使用说明
    public static final String GET_COURCE_CARD = "/cei/get_course_card";

    //激活课程证
    public static final String POST_COURSECARD = "/cei/save_user_use_course_activation";

    //班级直播列表
    public static final String GET_LIVE = "/cei/get_class_live_list";

    //购买会员
    public static final String POST_BUYVIP = "/cei/save_user_buy_membership";

    //我的优惠券
    public static final String GET_MINECOUPON = "/cei/search_user_coupons";

    //激活听课证
    public static final String POST_ACTIVITE_LEARNCARD = "/cei/activate_learn_card";

    //激活直播
    public static final String POST_YQM_PHONE = "/cei/save_user_use_live_activation";

    //获取省市列表
    public static final String GET_PROVINCE_LIST = "/cei/front/get_province_list";

    //第三方解绑
    public static final String GET_UNBIND = "/cei/third_unbind";

    //第三方绑定
    public static final String POST_BIND = "/cei/third_bind";

    //保存等级答题
    public static final String POST_SAVE_LEVELANSWER = "/cei/save_ab_level_answer";

    //保存成绩
    public static final String POST_ANSWER = "/cei/save_user_paper_answer";

    //题库答题
    public static final String GET_QUESTION = "/cei/get_paper_question";

    //Rtc
    public static final String GET_RTC = "/cei/front/get_ali_live_token";

    //获取可用优惠券
    public static final String GET_ORDERCOUPON = "/cei/search_order_user_coupons_web";

    //vip订单
    public static final String GET_VIPORDERLIST = "cei/search_membership_order_list";

    //存储优惠券信息
    public static final String POST_SAVE_COUPON = "/cei/save_user_coupon";

    //获取优惠券信息
    public static final String GET_PRODUCTCOUPON = "/cei/front/get_product_coupon_list";

    /**
     * Shares the coupon note above with GET_PRODUCTCOUPON. Both sit under /cei/front/, and their
     * paths diverge only after get_product_coupon_: this one ends in first_list and the other in
     * list. Each field holds its full literal, so a change to the common prefix has to be made in
     * both places. Like the other /cei/front/ entries it starts with a slash, so relative
     * resolution against HOST places it at the host root. A different base, though, would see it
     * climb to that base's root rather than stay beneath the base's own path.
     */
    public static final String GET_PRODUCTCOUPONS = "/cei/front/get_product_coupon_first_list";

    //直播评论举报
    public static final String POST_SAVEIMJB = "/cei/save_live_comment_tip_off";

    //提交学籍
    public static final String POST_SAVE_XUEJI = "/cei/save_user_class_school_roll";

    //获取当前等级
    public static final String GET_LEVEL_CURRENT = "/cei/get_user_current_level";

    //获取等级题目
    public static final String GET_LEVEL_QUESTION = "/cei/get_ab_level_question";

    //抢答题目
    public static final String GET_QB_RENREN1 = "/cei/get_answer_battle_question";

    //抢答答题保存
    public static final String POST_QB_RENREN1 = "/cei/save_user_answer_battle_answer";

    //保存抢答成绩
    public static final String GET_QB_RENJITJ2 = "/cei/save_user_generated_score";

    //关闭房间
    public static final String GET_QB_RENJITJ3 = "/cei/delete_answer_battle_robot_room";

    //创建机器房间
    public static final String POST_QB_ADDROOM = "/cei/save_user_answer_battle_robot_room";

    //机器房间答题保存
    public static final String POST_QB_RENJITJ1 = "/cei/save_user_answer_battle_robot_answer";

    //获取机器题目
    public static final String GET_QB_RENJIQB = "/cei/get_answer_battle_robot_question";

    //目前用户的抢答状态
    public static final String GET_QB_SEARCHNUM = "/cei/get_answer_battle_status";

    //先判断正在进行中有多少间房间
    public static final String GET_QB_SEARCHNUMS = "/cei/get_answer_battle_count";

    //抢答之前判断后台是否开启该功能
    public static final String GET_QB_TIME = "/cei/get_battle_open_or_close";

    //抢答历史记录
    public static final String GET_QB_NOTE = "/cei/get_answer_battle_history";

    //抢答回顾详情
    public static final String GET_QB_DETAILS = "/cei/get_review_questions";

    //抢答结果详情
    public static final String GET_QB_DETAIL = "/cei/get_answer_battle_result";

    //抢答排名
    public static final String GET_QB_LIST = "/cei/get_ranking_list";

    //专题列表
    public static final String GET_PLAT1 = "/cei/front/search_plat_topic_scroll_list";

    //专题列表
    public static final String GET_PLAT2 = "/cei/front/search_plat_topic_list";

    //专题列表
    public static final String GET_PLAT3 = "/cei/front/search_plat_topic_relation_list";

    //搜索课程
    public static final String GET_SEARCHPRO = "cei/search_product_list";

    //地区运费
    public static final String GET_SEARCHYUNMONEY = "/cei/front/get_region_freight_list";

    //获取抢答信息
    public static final String GET_QB_PKFIRST = "/cei/get_answer_battle_by_user";

    //积分记录
    public static final String GET_GHKMYGHK = "/cei/front/search_consume_record_list";

    //积分列表充值
    public static final String GET_GHKCOINSLIST = "/cei/front/search_law_recharge_list";

    //我的收藏
    public static final String GET_GHKMYGHKSC = "/cei/front/search_law_collect_list";

    //充值记录详细
    public static final String GET_GHKCOINSDETAIL = "/cei/front/search_user_law_order";

    //积分充值需要支付的接口
    public static final String GET_GHKCOINSPAY = "/cei/lawPay";

    //法规库标题，全部
    public static final String GET_GHKLIBTITLE = "/cei/front/get_dry_law_series_list";

    //全部手册列表
    public static final String GET_GHKCOMPILATIONLIST = "/cei/front/search_compilation_list";

    //手册所有内容
    public static final String GET_GHKCOMPILATIONDETAIL = "/cei/front/search_law_list_by_compilationId";

    //手册详情
    public static final String GET_GHKCOMPILATIONDETAILS = "/cei/front/get_compilation_info_by_Id";

    //手册詳情-看会员还是收费
    public static final String GET_GHKCOMPILATIONLISTDETAIL = "/cei/front/get_law_info_by_ID";

    //手册詳情-检测是否会员或者已购买
    public static final String GET_GHKVIPLIST = "/cei/get_membership_record_list";

    //手册詳情-积分进行购买
    public static final String POST_GHKJS = "/cei/front/save_law_consume_record";

    //手册詳情-收藏
    public static final String POST_GHKSC = "/cei/front/save_or_update_law_collect";

    //轮播图
    public static final String GET_BOOKBANNER = "/cei/front/get_book_picture_rotation";

    //图书分类
    public static final String GET_BOOKTYPE = "/cei/front/search_book_category_list";

    //图书列表
    public static final String GET_BOOK_LIST = "/cei/front/get_book_list";

    //独家特惠图书
    public static final String GET_BOOKONLY = "/cei/front/search_exclusive_special_offer_book_list";

    //设备仪器列表
    public static final String GET_EQUIPMENT = "/cei/front/search_equipment_instrument_list";

    //补开发票
    public static final String POST_BKFP = "/cei/user_vip_order_complement_invoicing";

    //补开发票
    public static final String POST_BKFPS = "/cei/user_complement_invoicing";

    //优惠券
    public static final String GET_YHJSHOP = "/cei/search_coupon_product_list";

    //优惠券
    public static final String GET_ZHEKOUQUAN = "/cei/search_product_user_discount_coupons";






}
