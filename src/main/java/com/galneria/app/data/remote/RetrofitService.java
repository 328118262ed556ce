package com.galneria.app.data.remote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galneria.app.data.remote.request.CreateStatusRequest;
import com.galneria.app.data.remote.request.SignUpRequest;
import com.galneria.app.data.remote.response.AllMessageResponse;
import com.galneria.app.data.remote.response.BannerResponse;
import com.galneria.app.data.remote.response.BaseUserResponse;
import com.galneria.app.data.remote.response.BillResponse;
import com.galneria.app.data.remote.response.ChargeResponse;
import com.galneria.app.data.remote.response.ExistResponse;
import com.galneria.app.data.remote.response.HotUserResponse;
import com.galneria.app.data.remote.response.LoginAdResponse;
import com.galneria.app.data.remote.response.LoginUserResponse;
import com.galneria.app.data.remote.response.NewMessageResponse;
import com.galneria.app.data.remote.response.NextResponse;
import com.galneria.app.data.remote.response.RelationResponse;
import com.galneria.app.data.remote.response.Response;
import com.galneria.app.data.remote.response.RuleResponse;
import com.galneria.app.data.remote.response.ServerInfoResponse;
import com.galneria.app.data.remote.response.StatusResponse;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.data.remote.response.TicketNoticeResponse;
import com.galneria.app.data.remote.response.TicketResponse;
import com.galneria.app.data.remote.response.UserResponse;
import com.galneria.app.data.remote.response.WalletResponse;
import com.galneria.app.utils.AppUtils;
import com.galneria.app.utils.CacheManager;
import com.galneria.app.utils.MFileUtils;

import java.util.List;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RetrofitService {
    /**
     * Per-user token header, passed by endpoints that act for a signed-in user.
     */
    String ACCESS_TOKEN_HEADER = "x-access-token";
    /**
     * Sent by every endpoint except getSystemInfo, which takes no parameters at all.
     */
    String AUTH_TOKEN_HEADER = "x-auth-token";

    /**
     * Builds the OkHttp client and Retrofit instance behind the service proxy.
     */
    class Factory {
        /**
         * Each call builds a new OkHttpClient, Retrofit and Cache, so callers that want one shared
         * client and connection pool should call this once and keep the result.
         */
        public static RetrofitService makeRetrofitService() {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            // At NONE the interceptor passes requests through without printing anything; this line
            // is the only switch for request logging.
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            // Phone info is read once here, so AppInterceptor works with the values captured when
            // the client was built.
            AppInterceptor appInterceptor = new AppInterceptor(AppUtils.getPhoneInfo());
            OfflineCacheInterceptor cacheInterceptor = new OfflineCacheInterceptor();
            // Application interceptors run in the order added (logging, offline cache, app) on the
            // way out, and in reverse on the way back. Because they sit in front of the HTTP
            // cache, they also see responses served from the cache. A null cache from provideCache
            // is accepted and just disables HTTP caching.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logInterceptor)
                    .addInterceptor(cacheInterceptor)
                    .addInterceptor(appInterceptor)
                    .cache(provideCache())
                    .build();

            // Date fields in @Body requests and in responses use this day-only pattern, so any
            // time of day is dropped when a Date is written.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd")
                    .create();

            // Retrofit rejects a base URL that does not end in "/". The plain
            // RxJavaCallAdapterFactory.create() runs each call on whatever thread subscribes, so
            // callers must move work off the main thread themselves, for example with subscribeOn.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIClient.getAPIHost())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            // The returned proxy turns each annotated method below into an HTTP call that starts
            // only when its Observable is subscribed.
            return retrofit.create(RetrofitService.class);
        }

        /**
         * Returns null when anything here throws; the client is then built with no HTTP cache
         * rather than failing.
         */
        private static Cache provideCache() {
            Cache cache = null;
            try {
                // 10 MB network cache
                cache = new Cache(MFileUtils.getNetWorkCacheDirectory(),
                        10485760L);
                // Registration happens only after the Cache was created, so a failure above leaves
                // CacheManager without this directory.
                CacheManager.addCacheDirectory(
                        MFileUtils.getNetWorkCacheDirectory()
                                .getAbsolutePath());
            } catch (Exception e) {
                // The exception is only printed; the caller sees a null cache and carries on.
                e.printStackTrace();
            }
            return cache;
        }
    }

    /**
     * 获取系统数据
     *
     * @return 返回一个包含系统数据的Response对象
     */
    @POST("systemInfo")
    Observable<Response<ServerInfoResponse>> getSystemInfo();

    /**
     * 获取所有的Banner数据
     *
     * @param authToken token
     * @return 返回Response对象，其中包含一个Banner的数据列表
     */
    @GET("other/banners")
    Observable<Response<List<BannerResponse>>> getBanners(
            @Header(AUTH_TOKEN_HEADER) String authToken
    );

    /**
     * 获取用户信息
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param targetId    查询的用户Id
     * @return Response响应
     */
    @GET("user")
    Observable<Response<UserResponse>> getUser(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Query("userId") String targetId
    );

    /**
     * @param loginInfo 登录信息
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("user/signIn")
    Observable<Response<LoginUserResponse>> signIn(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Field("user") String loginInfo
    );

    /**
     * 判断字段是否已存在接口
     *
     * @param authToken  token
     * @param fieldName  字段名
     * @param filedValue 字段值
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("user/isExists")
    Observable<Response<ExistResponse>> isExists(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Field("field") String fieldName,
            @Field("value") String filedValue
    );

    /**
     * 注册接口
     *
     * @param authToken  token
     * @param signUpInfo 注册信息
     * @return Response响应
     */
    @POST("user/signUp")
    Observable<Response<LoginUserResponse>> signUp(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Body SignUpRequest signUpInfo
    );

    /**
     * 创建验证码接口
     *
     * @param authToken   token
     * @param phoneNumber 手机号码
     * @param codeType    验证码类型
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("other/createVerifyCode")
    Observable<Response<SuccessResponse>> createVerifyCode(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Field("phone") String phoneNumber,
            @Field("type") int codeType
    );

    /**
     * 创建上传token接口
     *
     * @param authToken token
     * @param type      资源类型
     * @param keys      文件名的JSON数组
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("other/createQiniuToken")
    Observable<Response<Map<String, String>>> createQiniuToken(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Field("type") int type,
            @Field("keys") String keys
    );

    /**
     * 找回密码接口
     *
     * @param authToken  token
     * @param phone      手机号码
     * @param newPwd     新密码
     * @param verifyCode 验证码
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("user/findPassword")
    Observable<Response<SuccessResponse>> findPassword(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Field("phone") String phone,
            @Field("password") String newPwd,
            @Field("verifyCode") String verifyCode
    );

    /**
     * 绑定手机接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param phone       手机号码
     * @param pwd         密码
     * @param codeNumber  验证码
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("user/bindPhone")
    Observable<Response<SuccessResponse>> bindPhone(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("phone") String phone,
            @Field("password") String pwd,
            @Field("verifyCode") String codeNumber
    );

    /**
     * 修改用户信息接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param userInfo    用户数据
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("user")
    Observable<Response<SuccessResponse>> updateUser(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("data") String userInfo
    );

    /**
     * 获取枚举标签接口
     *
     * @param authToken 是token
     * @return Response响应
     */
    @GET("user/tags")
    Observable<Response<List<String>>> getUserTags(
            @Header(AUTH_TOKEN_HEADER) String authToken
    );

    /**
     * 根据最新时间获取消息数量统计信息接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @return Response响应
     */
    @GET("msg/info")
    Observable<Response<NewMessageResponse>> getMessagesInfo(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken
    );

    /**
     * 根据条件获取消息列表接口
     *
     * @param authToken   token
     * @param accessToken 用户Token
     * @param msgType     消息类型
     * @param cursor      游标
     * @param count       每页数量
     * @return Response响应
     */
    @GET("msgs/type")
    Observable<NextResponse<AllMessageResponse>> getMessagesByType(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Query("type") int msgType,
            @Query("cursor") String cursor,
            @Query("count") int count
    );

    /**
     * 根据Id获取说说接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param statusId    说说Id
     * @return Response响应
     */
    @GET("status")
    Observable<Response<List<StatusResponse>>> getStatusById(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Query("statusId") String statusId
    );

    /**
     * 发布新的说说接口
     *
     * @param authToken     token
     * @param accessToken   token
     * @param statusRequest 说说信息
     * @return Response响应
     */
    @POST("status")
    Observable<Response<StatusResponse>> createStatus(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Body CreateStatusRequest statusRequest
    );

    /**
     * 说说删除接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param statusId    说说Id
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("status/delete")
    Observable<Response<SuccessResponse>> deleteStatus(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("statusId") String statusId
    );

    /**
     * 关注说说接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param statusId    说说Id
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("status/like")
    Observable<Response<SuccessResponse>> likeStatus(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("statusId") String statusId
    );

    /**
     * 取消关注说说接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param statusId    说说Id
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("status/like/delete")
    Observable<Response<SuccessResponse>> deleteLikeStatus(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("statusId") String statusId
    );

    /**
     * 举报说说接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param statusId    说说Id
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("status/report")
    Observable<Response<SuccessResponse>> reportStatus(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("statusId") String statusId
    );

    /**
     * 说说浏览接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param statusId    说说Id
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("status/view")
    Observable<Response<SuccessResponse>> viewStatus(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("statusId") String statusId
    );

    /**
     * 购买说说接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param statusId    说说Id
     * @param ticketId    抵扣券Id
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("status/buy")
    Observable<Response<StatusResponse>> buyStatus(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("statusId") String statusId,
            @Field("ticketId") String ticketId
    );

    /**
     * 获取用户我的说说接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param cursor      游标
     * @param count       每页的数量
     * @return Response响应
     */
    @GET("statuses/user")
    Observable<NextResponse<List<StatusResponse>>> getStatusesByUser(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Query("userId") String userId,
            @Query("cursor") String cursor,
            @Query("count") int count
    );

    /**
     * 获取热门说说接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param cursor      游标
     * @param count       每页的数量
     * @return Response响应
     */
    @GET("statuses/recommend")
    Observable<NextResponse<List<StatusResponse>>> getStatusesByRecommend(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Query("cursor") String cursor,
            @Query("count") int count
    );

    /**
     * 获取关注说说接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param cursor      游标
     * @param count       每页的数量
     * @return Response响应
     */
    @GET("statuses/like")
    Observable<NextResponse<List<StatusResponse>>> getStatusesByLike(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Query("cursor") String cursor,
            @Query("count") int count
    );

    /**
     * 获取爱豆说说接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param cursor      游标
     * @param count       每页的数量
     * @return Response响应
     */
    @GET("statuses/idol")
    Observable<NextResponse<List<StatusResponse>>> getStatusesByIdol(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Query("cursor") String cursor,
            @Query("count") int count
    );

    /**
     * 获取购买说说接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param cursor      游标
     * @param count       每页的数量
     * @return Response响应
     */
    @GET("statuses/buy")
    Observable<NextResponse<List<StatusResponse>>> getStatusesByBuy(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Query("cursor") String cursor,
            @Query("count") int count
    );

    /**
     * Takes no cursor or count and returns a plain Response list, so this endpoint has no paging,
     * unlike the other statuses endpoints.
     */
    @GET("statuses/list")
    Observable<Response<List<StatusResponse>>> getStatusesByList(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Query("listId") String listId
    );

    /**
     * 获取推荐用户接口
     *
     * @param authToken token
     * @param tag       标签
     * @return Response响应
     */
    @GET("users/recommend")
    Observable<Response<List<HotUserResponse>>> getUsersByRecommend(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Query("tag") String tag
    );

    /**
     * 添加爱豆接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param targetId    用户Id
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("relation/idol")
    Observable<Response<RelationResponse>> addIdol(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("targetId") String targetId
    );

    /**
     * 删除爱豆接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param targetId    用户Id
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("relation/idol/delete")
    Observable<Response<RelationResponse>> deleteIdol(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("targetId") String targetId
    );

    /**
     * 添加黑名单接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param targetId    用户Id
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("relation/black")
    Observable<Response<RelationResponse>> addBlack(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("targetId") String targetId
    );

    /**
     * 删除黑名单接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param targetId    用户Id
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("relation/black/delete")
    Observable<Response<RelationResponse>> delBlack(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("targetId") String targetId
    );

    /**
     * 获取粉丝接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param targetId    查询用户Id
     * @param cursor      游标
     * @param count       每页的数量
     * @return Response响应
     */
    @GET("relation/fans")
    Observable<NextResponse<List<BaseUserResponse>>> getFans(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Query("targetId") String targetId,
            @Query("cursor") String cursor,
            @Query("count") int count
    );

    /**
     * 获取关注接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param targetId    查询用户Id
     * @param cursor      游标
     * @param count       每页的数量
     * @return Response响应
     */
    @GET("relation/idols")
    Observable<NextResponse<List<BaseUserResponse>>> getIdols(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Query("targetId") String targetId,
            @Query("cursor") String cursor,
            @Query("count") int count
    );

    /**
     * 获取钱包信息接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @return Response响应
     */
    @GET("coin/info")
    Observable<Response<WalletResponse>> getCoinInfo(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken
    );

    /**
     * 绑定提现账户接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param account     账户号码
     * @param wayType     提现类型
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("coin/bindAccount")
    Observable<Response<SuccessResponse>> bindAccount(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("account") String account,
            @Field("accountType") String wayType
    );

    /**
     * 提现请求接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param cashInfo    提现信息
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("coin/cash")
    Observable<Response<SuccessResponse>> createCash(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("data") String cashInfo
    );

    /**
     * 提现充值接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param chargeInfo  充值信息
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("coin/charge")
    Observable<Response<ChargeResponse>> createCharge(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("data") String chargeInfo
    );

    /**
     * 确认提现充值接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param verifyInfo  验证信息
     * @return Response响应
     */
    @FormUrlEncoded
    @POST("coin/charge/confirm")
    Observable<Response<SuccessResponse>> confirmCharge(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("data") String verifyInfo
    );

    /**
     * 获取钱包规则信息接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @return Response响应
     */
    @GET("coin/rules")
    Observable<Response<List<RuleResponse>>> getCoinRules(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken
    );

    /**
     * 获取钱包流水账单接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param cursor      游标
     * @param count       每页的数量
     * @return Response响应
     */
    @GET("coin/bills")
    Observable<NextResponse<List<BillResponse>>> getBills(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Query("cursor") String cursor,
            @Query("count") int count
    );

    /**
     * 获取钱包我的券接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param cursor      游标
     * @param count       每页的数量
     * @return Response响应
     */
    @GET("coin/tickets")
    Observable<NextResponse<List<TicketResponse>>> getTickets(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Query("cursor") String cursor,
            @Query("count") int count
    );

    /**
     * 获取钱包券信息接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @param coinNumber  钱包数量
     * @return Response响应
     */
    @GET("coin/ticket/useInfo")
    Observable<Response<TicketResponse>> getTicketUseInfo(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Query("price") int coinNumber
    );

    /**
     * 获取钱包提示处理信息
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @return Response响应
     */
    @GET("coin/ticket/notice")
    Observable<Response<TicketNoticeResponse>> getTicketNotice(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken
    );

    /**
     * 获取启动时期的笔记广告接口
     *
     * @param authToken token
     * @return Response响应
     */
    @GET("other/ad/launch")
    Observable<Response<BannerResponse>> getLaunchAd(
            @Header(AUTH_TOKEN_HEADER) String authToken
    );

    /**
     * 获取签署时期的笔记广告接口
     *
     * @param authToken token
     * @return Response响应
     */
    @GET("other/ad/sign")
    Observable<Response<LoginAdResponse>> getSignAds(
            @Header(AUTH_TOKEN_HEADER) String authToken
    );

    /**
     * 获取专属广告接口
     *
     * @param authToken token
     * @return Response响应
     */
    @GET("other/ad/exclusive")
    Observable<Response<BannerResponse>> getExclusiveAd(
            @Header(AUTH_TOKEN_HEADER) String authToken
    );

    /**
     * 获取热门广告接口
     *
     * @param authToken   token
     * @param accessToken 用户token
     * @return Response响应
     */
    @GET("other/ad/hot")
    Observable<Response<BannerResponse>> getHotAd(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken
    );

    /**
     * Needs both tokens. A null content is dropped from the form body rather than sent as an empty
     * field.
     */
    @FormUrlEncoded
    @POST("other/feedback")
    Observable<Response<SuccessResponse>> createFeedback(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("content") String content
    );

    /**
     * Both image and desc are sent as the given strings in a form body; either one is left out if
     * it is null.
     */
    @FormUrlEncoded
    @POST("user/hotCert")
    Observable<Response<SuccessResponse>> hotCert(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("image") String image,
            @Field("desc") String desc
    );

    /**
     * Reports a user by id. It works the same way as reportStatus, but the form field is userId
     * instead of statusId.
     */
    @FormUrlEncoded
    @POST("user/report")
    Observable<Response<SuccessResponse>> reportUser(
            @Header(AUTH_TOKEN_HEADER) String authToken,
            @Header(ACCESS_TOKEN_HEADER) String accessToken,
            @Field("userId") String userId
    );
}
