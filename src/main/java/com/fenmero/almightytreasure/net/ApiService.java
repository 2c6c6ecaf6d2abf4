/*
 * Declares the app's backend endpoints as a Retrofit interface: login and token refresh, version
 * checks, messages, password and second-password changes, home menus, search, profile images, face
 * and card binding, devices, vouchers, sharing callbacks and contacts. Retrofit turns each method
 * into an HTTP call, and its cold Observable issues a new request every time it is subscribed.
 * Most responses are wrapped in BaseResult and decoded by the converter set up in Api.
 * HttpUtils.toSubscribe then applies RxHelper.handleResult to them. Most methods pass the session
 * token as an ordinary query or form parameter, not as a header.
 */
package com.fenmero.almightytreasure.net;

import com.fenmero.almightytreasure.model.Tips;
import com.fenmero.almightytreasure.model.bean.AdPage;
import com.fenmero.almightytreasure.model.bean.BannerStatus;
import com.fenmero.almightytreasure.model.bean.BaseResult;
import com.fenmero.almightytreasure.model.bean.CFSYBean;
import com.fenmero.almightytreasure.model.bean.ContactBean;
import com.fenmero.almightytreasure.model.bean.Device;
import com.fenmero.almightytreasure.model.bean.DownloadImgBean;
import com.fenmero.almightytreasure.model.bean.Folder;
import com.fenmero.almightytreasure.model.bean.HomeAdBean;
import com.fenmero.almightytreasure.model.bean.HomeMenuBranch;
import com.fenmero.almightytreasure.model.bean.HomeMenusBean;
import com.fenmero.almightytreasure.model.bean.HotAction;
import com.fenmero.almightytreasure.model.bean.KaiMenHong;
import com.fenmero.almightytreasure.model.bean.LearningPlatBean;
import com.fenmero.almightytreasure.model.bean.LiveListBean;
import com.fenmero.almightytreasure.model.bean.LogMessageBean;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.MeSetting;
import com.fenmero.almightytreasure.model.bean.MessageCollectionBean;
import com.fenmero.almightytreasure.model.bean.MoreMenuBean;
import com.fenmero.almightytreasure.model.bean.MsgCenter;
import com.fenmero.almightytreasure.model.bean.MyVoucher;
import com.fenmero.almightytreasure.model.bean.NewMsgCenter;
import com.fenmero.almightytreasure.model.bean.ReceiveCustomer;
import com.fenmero.almightytreasure.model.bean.Result;
import com.fenmero.almightytreasure.model.bean.SearchBean;
import com.fenmero.almightytreasure.model.bean.SecondPw;
import com.fenmero.almightytreasure.model.bean.TXBTokenBean;
import com.fenmero.almightytreasure.model.bean.Token;
import com.fenmero.almightytreasure.model.bean.UploadImgBean;
import com.fenmero.almightytreasure.model.bean.VerifyCode;
import com.fenmero.almightytreasure.model.bean.Version;
import com.fenmero.almightytreasure.model.bean.WishesBean;
import com.fenmero.almightytreasure.model.bean.WishesMegBean;
import com.fenmero.almightytreasure.model.bean.WishesResultBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * 登录
     *
     * @param username    用户名
     * @param password    密码
     * @param code        验证码
     * @param codetoken   获取的token
     * @param phoneId     设备唯一标识
     * @param phoneName   手机型号
     * @param phoneNo     手机号
     * @param city        城市编码
     * @param coordinate  经纬度
     * @param version     版本号
     * @param eType       设备型号 0-安卓；1-IOS
     * @return
     */
    @FormUrlEncoded
    @POST("/api/login")
    Observable<BaseResult<LoginBean>> doLogin(@Query("username") String username, @Field("password") String password
            , @Query("codeToken") String codetoken, @Query("captchaCode") String code
            , @Query("phoneId") String phoneId, @Query("phoneName") String phoneName, @Query("phoneNo") String phoneNo
            , @Query("city") String city, @Query("coordinate") String coordinate, @Query("upgradeVersion") String version
            ,@Query("postedEquipment") String eType);

    /**
     * 登录
     *
     * @param username  用户名
     * @param encrypt
     * @param appType
     * @return
     */
    @GET("/api/login")
    Observable<BaseResult<LoginBean>> doLogin(@Query("username") String username, @Query("encrypt") String encrypt
            , @Query("appType") String appType);


    /**
     * 验证码
     *
     * @param codeToken token
     * @return
     */
    @GET("authority/validateCode/create")
    Observable<BaseResult<VerifyCode>> getVerifyCode(@Query("codeToken") String codeToken);


    /**
     * 刷新token
     *
     * @param token 原有token
     * @return
     */
    @GET("/api/flushToken")
    Observable<BaseResult<Token>> refreshToken(@Query("token") String token);

    /**
     * 滚动条
     *
     * @return 滚动条
     */
    @GET("/resource/yindaoye")
    Observable<BaseResult<List<AdPage>>> getAdPage();


    /**
     * @param ver
     * @param type 0 仅用于登录前验证版本 1 登录后更新
     * @return
     */
    @GET("/authority/version/beforeLogin")
    Observable<BaseResult<Version>> getUpdateVersion(@Query("version") String ver, @Query("type") String type);

    /**
     * @param ver
     * @param type  0 仅用于登录前验证版本 1 登录后更新
     * @param token
     * @return
     */
    @GET("/authority/version/afterLogin")
    Observable<BaseResult<Version>> getUpdateVersionAfter(@Query("version") String ver, @Query("type") String type, @Query("token") String token);

    /**
     * 海报
     *
     * @param token
     * @return
     */
    @GET("/resource/app/poppic")
    Observable<BaseResult<HomeAdBean>> getAD(@Query("token") String token);

    //---------------------------------------------------------------------------------
    /**
     * 获取消息列表
     *
     * @param token token
     * @return
     */
    @GET("/logmessage/msg")
    Observable<BaseResult<List<MsgCenter>>> getMessageCenter(@Query("token") String token);

    /**
     * 设置消息中心为已读
     *
     * @param token                   用户token
     * @param id 消息列表
     * @return
     */
    @POST("/logmessage/msg")
    Observable<BaseResult<String>> setMsgCenterStatus(@Query("token") String token, @Query("id") String id);

    //---------------------------------------------------------------------------------
    /**
     * 获取忘记密码短信
     *
     * @param userCode 用户code
     * @return
     */
    @POST("/authority/userForget")
    Observable<BaseResult<Result>> getMsg(@Query("userCode") String userCode);

    /**
     * 提交信息找回密码
     *
     * @param userCode      用户code
     * @param userValidCode 验证码
     */
    @POST("/authority/userForgetUpd")
    Observable<BaseResult<Result>> submitInfo(@Query("userCode") String userCode, @Query("userValidCode") String userValidCode);

    //---------------------------------------------------------------------------------
    //修改密码

    /**
     * @param usercode
     * @param newPass
     * @param oldPass
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/authority/userModify")
    Observable<BaseResult<Result>> modifyPwd(@Field("userCode") String usercode, @Field("newPass") String newPass
            , @Field("oldPass") String oldPass, @Field("token") String token);

    //----------------------------------------------------------------------------------

    // 忘记密码
    @FormUrlEncoded
    @POST("/authority/forgetPwUp")
    Observable<BaseResult<Result>> forgetPwd(@Field("userCode") String usercode, @Field("newPass") String newPass
            , @Field("userValidCode") String code);

    //--------------------------------------------------------------------------------------

    /**
     * @param userCode
     * @param newPass
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/authority/simplePwUp")
    Observable<BaseResult<Result>> changePwd(@Field("userCode") String userCode, @Field("newPass") String newPass, @Field("token") String token);

    //--------------------------------------------------------------------------------------
    /**
     * 获取菜单
     *
     * @param token token
     * @return
     */
    @GET("/homegroup/homegroupFen")
    Observable<BaseResult<HomeMenuBranch>> getHomePageBranch(@Query("token") String token);

    /**
     * 菜单保存
     *
     * @param token
     * @param customizedList 自定义模块合集
     * @return
     */
    @FormUrlEncoded
    @POST("/authority/upcustomized")
    Observable<BaseResult<String>> saveMenus(@Field("token") String token, @Field("customizedList") String customizedList);

    /**
     * @param url
     * @param userCode
     * @param token
     * @return
     */
    @GET
    Observable<BaseResult<HomeMenusBean>> getHomeList(@Url String url, @Query("userCode") String userCode, @Query("token") String token);

    /**
     * 更多
     *
     * @param token
     * @return
     */
    @GET("/authority/getMerageMoreModule")
    Observable<BaseResult<MoreMenuBean>> getMoreMenu(@Query("token") String token);

    //-------------------------------搜索-----------------------------------------

    // 搜索
    @GET("/search/search")
    Observable<BaseResult<List<SearchBean>>> search(@Query("keyword") String keyword, @Query("token") String token);

    // 搜索联想词
    @GET("/search/associate")
    Observable<BaseResult<List<String>>> searchAsso(@Query("keyword") String keyword, @Query("token") String token);

    // 热门搜索
    @GET("/search/search/hot")
    Observable<BaseResult<List<String>>> searchHot(@Query("token") String token);


    //-------------------------------我的-----------------------------------------

    /**
     * 我的模块
     *
     * @param token token
     * @return
     */
    @GET("/authority/module/mine")
    Observable<BaseResult<List<List<MeSetting>>>> getMine(@Query("token") String token);

    /**
     * 修改用户头像
     *
     * @param url     接口地址，域名不同
     * @param strPic  头像base64字符串
     * @param token 用户token
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResult<UploadImgBean>> modifyHeadImg(
            @Url String url,
            @Field("strPic") String strPic,
            @Field("token") String token
    );

    /**
     * 修改用户信息
     *
     * @param url           接口地址，域名不同
     * @param agentPicBaseBo 用户信息
     * @param token          用户token
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResult<String>> modifyUserInfo(
            @Url String url,
            @Field("agentPicBaseBo") String agentPicBaseBo,
            @Field("token") String token
    );

    /**
     * 获取图片
     *
     * @param url      接口地址，域名不同
     * @param id       图片Id，传空查询第一张
     * @param token 用户token
     * @return
     */
    @GET
    Observable<BaseResult<DownloadImgBean>> getJYSImg(
            @Url String url,
            @Query("id") String id,
            @Query("token") String token
    );

    /**
     * 获取图片
     *
     * @param url    接口地址，域名不同
     * @param id     图片id，传空查询第一张
     * @param token  用户token
     * @param type   传2查询前一张，传3查询后一张，防止针对人员变动编辑图片造成二次查询（传空查询第一张图片 ）
     * @param picType 1：表示vr海报图片接口 0：表示原有图片接口
     * @return
     */
    @GET
    Observable<BaseResult<DownloadImgBean>> getJYSImg(
            @Url String url,
            @Query("id") String id,
            @Query("token") String token,
            @Query("type") String type,
            @Query("picType") String picType
    );


    /**
     * 第二次启动认证
     * @param token
     * @param phoneId
     * @param city
     * @param phoneName
     * @param phoneNo
     * @param coordinate
     * @return
     */
    @POST("/authority/updatePhoneCityInfo")
    Observable<String> faceVeritySuccess(@Query("token") String token, @Query("phoneId") String phoneId, @Query("city") String city, @Query("phoneName") String phoneName, @Query("phoneNo") String phoneNo, @Query("coordinate") String coordinate);


    /**
     * 上传人脸识别照片
     *
     * @param token   token
     * @param facePic 照片地址
     * @return
     */
    @POST("/authority/upLoadFaceAIPic")
    @FormUrlEncoded
    Observable<BaseResult> uploadFaceImage(@Field("token") String token, @Field("facePic") String facePic);

    // 从图谱中获取证件信息
    @Multipart
    @POST
    Observable<ResponseBody> getFaceIdCardInfo(@Url String url, @Part MultipartBody.Part idicon);

    // 换绑结果
    @FormUrlEncoded
    @POST("/usermanagement/addBindingInfoAndroid")
    Observable<BaseResult<MessageCollectionBean>> addBindingFaceInfo(@Field("token") String token, @Field("data") String data);

    // 获取绑定状态
    @GET("/usermanagement/selectByIsOrNoBinding")
    Observable<BaseResult<MessageCollectionBean>> getBindingStatus(@Query("token") String token);

    //----------------------------------活动日历--------------------------------------
    /**
     *
     * @param token token
     * @param type
     * @param current
     * @return
     */
    @GET("/activity/getActivityByType")
    Observable<BaseResult<Tips>> queryCalendarTips(@Query("token") String token, @Query("type") String type, @Query("current") String current);

    //----------------------------------二级密码--------------------------------------
    @FormUrlEncoded
    @POST("/authority/cleanSecPass")
    Observable<BaseResult<Result>> resetSecondPw(@Field("token") String token, @Field("passWord") String passWord);

    @GET("/authority/userSecShow")
    Observable<BaseResult<SecondPw>> getAgentSecondPw(@Query("token") String token);

    /**
     * The current second password goes out as secPassWord and the new one as newSecPass, both in
     * the form body with the token. All three parameters are plain Strings, so swapping two
     * arguments at a call site still compiles; callers must keep this order.
     */
    @FormUrlEncoded
    @POST("/authority/userSecChangeOld")
    Observable<BaseResult<Result>> setAgentSecondPw(@Field("secPassWord") String secPassWord, @Field("newSecPass") String newSecPass, @Field("token") String token);

    @FormUrlEncoded
    @POST("/authority/userSecChange")
    Observable<BaseResult<Result>> addAgentSecondPw(@Field("secPassWord") String secPassWord, @Field("token") String token);


    /**
     * 微信回调
     * @param agentCode
     */
    @POST("/resource/insertforward")
        Observable<okhttp3.ResponseBody> shareCallback(@Query("agentCode") String agentCode, @Query("token") String token);

    /**
     * 微信回调
     */
    @GET
    Observable<okhttp3.ResponseBody> shareCallback(@Url String url);


    /**
     * 插入一条分享记录
     *
     * @param token
     * @param resourceId
     * @return
     */
    @POST("/resource/insertCardShare")
    Observable<BaseResult<String>> ShareInsert(@Query("token") String token, @Query("cardNo") String resourceId);

    /**
     * 微信回调 分享计数
     *
     * @param token
     * @return
     */
    @GET
    Observable<String> healthCallBack(@Url String url,@Query("token") String token, @Query("id") String id, @Query("title") String title);

    //-----服务中心--------------
    @GET("/resource/getLiveroomGac")
    Observable<BaseResult<CFSYBean>> getCFSYList(@Query("token") String token, @Query("pageno") String pageno);

    // 直播间状态列表
    @GET("/resource/getliveRoomStatus")
    Observable<BaseResult<List<LiveListBean>>> getLiveList(@Query("token") String token);

    //-----我的代金券--------------
    @GET("/resource/queryMyCards")
    Observable<BaseResult<MyVoucher>> QueryMyVoucher(@Query("token") String token, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    //-----------我的设备--------------
    //获取常用设备
    @GET ("/authority/findPhonetinfo")
    Observable<BaseResult<List<Device>>> getDeviceInfo (@Query("token") String token,@Query("userCode") String userCode);

    @FormUrlEncoded
    @POST("/authority/addPhonetinfo")
    Observable<BaseResult<String>> setOftenDevice(@Field("token") String token,@Field("userCode") String userCode
                                                        ,@Field("phoneId") String phoneId,@Field("phoneNo") String phoneNo
                                                        ,@Field("phoneName")  String phoneName);

    //删除常用设备
    @DELETE ("/authority/delPhonetinfo")
    Observable<BaseResult<String>> DeleteDevice(@Query("token") String token,@Query("phoneId")
            String phoneId);

    /**
     * Each of the three /kmh calls sends the token as a query parameter. This one returns a single
     * WishesMegBean, newScreen returns a list of WishesBean, and showResult also takes one id.
     */
    @GET("/kmh/selectRankByUsercode")
    Observable<BaseResult<WishesMegBean>> wishesMeg(@Query("token") String token);

    /**
     * Like every call here, each new subscription to the returned Observable sends a fresh
     * request. A caller that subscribes again, for example on retry, fetches the list again
     * instead of reusing the earlier answer.
     */
    @GET("/kmh/selectNewScreen")
    Observable<BaseResult<List<WishesBean>>> newScreen(@Query("token") String token);

    /**
     * The Java parameter kmhId is sent under the query name id; only the annotation string matters
     * in the request. getUrl below sends eight customer values, card numbers among them, as query
     * parameters of a POST with no form fields. Any argument passed as null is dropped from the
     * URL instead of being sent empty.
     */
    @GET("/kmh/udtNewScreen")
    Observable<BaseResult<WishesResultBean>> showResult(@Query("token") String token, @Query("id") String kmhId);

    // 天下保客户分配
    @POST("/usermanagement/fundUserValidation")
    Observable<BaseResult<String>> getUrl(@Query("token") String token, @Query("customerId") String customerId
            , @Query("telephone") String telephone, @Query("realName") String realName
            , @Query("gender") String gender, @Query("idcardNo") String idcardNo
            , @Query("bankCardNo") String bankCardNo, @Query("pageRouter") String pageRouter);

    //天下保
    @GET("/usermanagement/gethearttoken")
    Observable<BaseResult<TXBTokenBean>> getTXBToken(@Query("token") String token);

    //云分享 主页
    @GET("/homegroup/acquisitioncliphomegroup")
    Observable<BaseResult<Folder>> getZhanYeFolder(@Query("token") String token);

    /**
     * 获取联动办公配置  0->关闭，1->随生活，2->独立
     * @param token
     * @return
     */
    @GET("/resource/linkerconfig")
    Observable<BaseResult<String>> linkerConfig(@Query("token") String token);

    /**
     * moduleType and proposalTitle are query parameters, so Retrofit percent-encodes them: a title
     * with spaces or Chinese characters is sent encoded, not raw. The response is decoded as Tips,
     * the same type that queryCalendarTips returns.
     */
    @GET("/resource/insertShareForwardingProposal")
    Observable<BaseResult<Tips>> wechatCallBack(@Query("token") String token, @Query("moduleType")String moduleType,@Query("proposalTitle") String proposalTitle);

    //开门红
    /**
     * 获取首页图标
     * @param codeType
     * @return
     */
    @GET("/commonconfig/selLdcodesByCodeType")
    Observable<BaseResult<List<KaiMenHong>>> isKaiMenHong(@Query("codeType") String codeType);

    // 按类型获取代码配置
    @GET("/logmessage/ldcodes")
    Observable<BaseResult<List<HotAction>>> getIdCodes(@Query("codeType") String codeType);

    /**
     * 学习平台
     * @param url
     * @param token
     * @return
     */
    @GET
    Observable<BaseResult<List<LearningPlatBean>>> getLearningView(@Url String url, @Query("token") String token);

    /**
     * Paged message query. pageNum and pageSize are boxed Integers, so passing null leaves them
     * out of the URL instead of sending 0. The category argument goes out under the capitalised
     * name Classification. readNewMsgCenter below uses the same path and differs only by using
     * POST.
     */
    @GET("/logmessage/logmessage")
    Observable<BaseResult<NewMsgCenter>> getNewMsgCenter(@Query("token") String token, @Query("Classification") String category,
                                                         @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("subcategory") String subcategory);

    @POST("/logmessage/logmessage")
    Observable<BaseResult<Result>> readNewMsgCenter(@Query("token") String token,
                                                    @Query("msgType") String msgType, @Query("id") String id);

    /**
     * 删除消息中心消息
     *
     * @param token token
     * @return
     */
    @POST("/logmessage/deletemsg")
    Observable<BaseResult<Result>> deleteNewMsgCenter(@Query("token") String token, @Query("id") String id);

    /**
     * Sends only the token and no message id, unlike readNewMsgCenter and deleteNewMsgCenter. It
     * also uses GET, while those two use POST.
     */
    @GET("/logmessage/clearUnReadMsg")
    Observable<BaseResult<Result>> clearunreadMeg(@Query("token") String token);

    /**
     * A second paged message source on its own path. Its Integer paging values are left out when
     * null, and it returns a LogMessageBean instead of a NewMsgCenter. getBannerStatus below looks
     * up the state of one activity by activityId.
     */
    @GET("/logmessage/logmessageRefresh")
    Observable<BaseResult<LogMessageBean>> getLogmessage(@Query("token") String token, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    /**
     * banner状态查询接口
     *
     * @param token
     * @param activityId
     * @return
     */
    @GET("/resource/health/activitystatus")
    Observable<BaseResult<BannerStatus>> getBannerStatus(@Query("token") String token, @Query("activityId") String activityId);

    @POST("/customer/customerinfopi/android")
    @FormUrlEncoded
    Observable<BaseResult<String>> contactInsert(@Field("token") String token, @Field("customer") String customer);


    /**
     * Reads the contact list back using only the token, and returns a list of ContactBean, not the
     * String that contactInsert returns. cardShare below also returns a String inside BaseResult,
     * from a resource id and the token.
     */
    @GET("/customer/getcusomerfromtonglist")
    Observable<BaseResult<List<ContactBean>>> contactQuery(@Query("token") String token);

    /**
     * 通过查询分享所需要的Token
     *
     * @param id
     * @param token
     * @return
     */
    @GET("/resource/encodeBaseProduct")
    Observable<BaseResult<String>> cardShare(@Query("id") String id, @Query("token") String token);

    /**
     * pageNum and pageSize are primitive ints, so unlike the Integer paging of the message calls
     * they are always in the URL, 0 included. The isvoucher argument goes out under the query name
     * tag. addBindingCardInfo below posts the same fields to the same path as addBindingFaceInfo
     * and returns the same type, so the two send identical requests.
     */
    @GET("/resource/selectCardActivation")
    Observable<BaseResult<ReceiveCustomer>> QueryReceiveCustomer(@Query("token") String token, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("cardType") String cardType, @Query("tag") String isvoucher);

    //安全中心
    @FormUrlEncoded
    @POST("/usermanagement/addBindingInfoAndroid")
    Observable<BaseResult<MessageCollectionBean>> addBindingCardInfo(@Field("token") String token, @Field("data") String data);
}
