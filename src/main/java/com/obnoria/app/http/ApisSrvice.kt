/*
 * Declares the Retrofit endpoints the app uses to reach its backend: catalogue and product
 * lookups, orders and payment, addresses, login, points, withdrawals and member data, plus a few
 * absolute-URL calls to outside services. Retrofit generates an implementation of this interface
 * at runtime, and each method becomes one HTTP request: @Query values go into the URL, @Header
 * values become headers and @Body objects are serialized by the configured converter. Most methods
 * return an RxJava 2 Observable that sends its request when subscribed, while the suspend methods
 * run inside a coroutine and return the parsed body directly. Many parameters default to
 * UserInfo.token or UserInfo.conId, and Kotlin evaluates these defaults at every call, so UserInfo
 * must already hold the current values when the call is made. Several methods share a path and
 * differ only in the parameters they send or the type the response is parsed into.
 */
package com.obnoria.app.http

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lc.basemvp.NetworkResult
import com.obnoria.app.UserInfo
import com.obnoria.app.activity.PersonInformationActivity
import com.obnoria.app.bean.AboutMyPointsBean
import com.obnoria.app.bean.AccessTokenBean
import com.obnoria.app.bean.AddMoneyApiBeanItemBean
import com.obnoria.app.bean.AddressBean
import com.obnoria.app.bean.AddressToServerBean
import com.obnoria.app.bean.AliPayAndWechatBean
import com.obnoria.app.bean.AllPointBean
import com.obnoria.app.bean.ApplyExchangeSendBean
import com.obnoria.app.bean.BankCardBean
import com.obnoria.app.bean.BankExchangeBean
import com.obnoria.app.bean.BeforePayKey
import com.obnoria.app.bean.BeforeQRImageBean
import com.obnoria.app.bean.CategoryBean
import com.obnoria.app.bean.CommodityXqBean
import com.obnoria.app.bean.CreateQrCode
import com.obnoria.app.bean.CustomerVipInfoBean
import com.obnoria.app.bean.ExchangedPointBean
import com.obnoria.app.bean.HomeImageItemBean
import com.obnoria.app.bean.JoinVipPayBean
import com.obnoria.app.bean.LoginInformationBean
import com.obnoria.app.bean.LogisticsBean
import com.obnoria.app.bean.MODULE
import com.obnoria.app.bean.MaterialCenterBean
import com.obnoria.app.bean.MayYouLikeBean
import com.obnoria.app.bean.MonthPointBean
import com.obnoria.app.bean.MyPointListBean
import com.obnoria.app.bean.MyVipListBean
import com.obnoria.app.bean.NewPoint
import com.obnoria.app.bean.NewVipPriceBean
import com.obnoria.app.bean.NotificationData
import com.obnoria.app.bean.NotificationDetailData
import com.obnoria.app.bean.OrderBean
import com.obnoria.app.bean.OrderListBean
import com.obnoria.app.bean.OrderNumBean
import com.obnoria.app.bean.PointdetailAddMoenyBean
import com.obnoria.app.bean.PreExchangeBean
import com.obnoria.app.bean.ProfitListBean
import com.obnoria.app.bean.ProfitPointBean
import com.obnoria.app.bean.QRBackgroundBean
import com.obnoria.app.bean.ReorderWeChatBean
import com.obnoria.app.bean.ResourceData
import com.obnoria.app.bean.SearchResultItem
import com.obnoria.app.bean.SecondProductMutiBean
import com.obnoria.app.bean.SendCommentsBean
import com.obnoria.app.bean.SendReplyBean
import com.obnoria.app.bean.ShowAllCmtBean
import com.obnoria.app.bean.SkuListBean
import com.obnoria.app.bean.TotalPointBean
import com.obnoria.app.bean.TransformPointHistoryBean
import com.obnoria.app.bean.UserLevelAndPointsInfoBean
import com.obnoria.app.bean.VIPNumber
import com.obnoria.app.bean.VipPriceBean
import com.obnoria.app.bean.VipShopData
import com.obnoria.app.bean.Vip_Pointdetail_Points
import com.obnoria.app.bean.WeChatUserInfo
import com.obnoria.app.bean.YsUserInfo
import com.obnoria.app.bean.getAnotherPointBean
import com.obnoria.app.bean.getExchangeBean
import com.obnoria.app.bean.orderListItem
import com.obnoria.app.mvp.presenter.EnsureOrderPresenter

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Holds no state. Every relative path below resolves against the base URL of the Retrofit instance
 * that creates the implementation, and every absolute URL replaces that base URL.
 */
interface ApisSrvice {

    /**
     * 获取所有的分类和对应的分类下的商品
     */
    @GET("pnt/getCategories")
    fun getCategories(): Observable<NetworkResult<MutableList<CategoryBean>>>


    /**
     * Paged list of unconfirmed commission orders. pageNumber has no default, and pageSize is the
     * string "10" unless overridden, which Retrofit writes as pageSize=10. This call is a POST
     * that carries only query values, so Retrofit sends an empty request body.
     */
    @POST("order/unCfmdcommissionOrder")
    fun getAllUnEnsureOrder(
        @Header("Token") token: String, @Query("conId") conId: String,
        @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: String = "10"
    ): Observable<NetworkResult<ProfitListBean>>


    /**
     * Confirmed counterpart of getAllUnEnsureOrder. It takes the same parameters and parses into
     * the same ProfitListBean, so both lists can share one parsing path.
     */
    @POST("order/cfmdCommissionOrder")
    fun getEnsureProfitOrder(
        @Header("Token") token: String, @Query("conId") conId: String,
        @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: String = "10"
    ): Observable<NetworkResult<ProfitListBean>>

    /**
     * 提积分
     */
    @POST("withdraw/request/apply")
    fun ApplayPoint(
        @Header("Token") token: String, @Body bankCardBean: ApplyExchangeSendBean,
    ): Observable<NetworkResult<Boolean>>

    /**
     * Paged rank list for sub-customers, following the same token, conId and paging pattern as the
     * two commission order lists above it.
     */
    @POST("customer/subCustomerRankList")
    fun getSubRankList(
        @Header("Token") token: String, @Query("conId") conId: String,
        @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: String = "10"
    ): Observable<NetworkResult<SkuListBean>>


    /**
     * 根据id获取分类
     */
    @GET("pnt/getCategoryById")
    fun getCategoryById(@Query("categoryId") categoryId: String): Observable<NetworkResult<CategoryBean>>

    /**
     * 获取商品详情
     */
    @GET("pnt/getProductById")
    fun getProductDetails(
        @Query("pntId") pntId: String
    ): Observable<NetworkResult<CommodityXqBean>>

    /**
     * 获取商品详情
     */
    @GET("pnt/getProductById")
    suspend fun getOrderXqByID(
        @Query("pntId") pntId: String
    ): NetworkResult<CommodityXqBean>

    /**
     * Returns product rows for a category. getProductByModuleId parses into the same
     * SecondProductMutiBean list type.
     */
    @GET("pnt/getProductByCategoryId")
    fun getProductByCategoryId(
        @Query("categoryId") categoryId: String
    ): Observable<NetworkResult<MutableList<SecondProductMutiBean>>>

    /**
     * pntIds is sent as a single query value, so the caller must join several ids into one string
     * before calling. The response holds one CommodityXqBean per product, the same type
     * getProductDetails returns.
     */
    @GET("pnt/getProductByIds")
    fun refreshShoppingCart(
        @Query("pntIds") pntIds: String
    ): Observable<NetworkResult<MutableList<CommodityXqBean>>>

    /**
     * When pntId is null, Retrofit leaves it out of the query entirely. conId defaults to
     * UserInfo.conId and is read at call time.
     */
    @GET("customer/createShortUrl")
    fun createShortUrl(
        @Query("type") type: String, @Query("pntId") pntId: String?,
        @Query("conId") conId: String = UserInfo.conId
    ): Observable<NetworkResult<String>>

    @GET("pntcmt/getPntCmtList")
    @Streaming
    fun getPntCmtList(
        @Query("pntId") pntId: String,
        @Query("pageSize") pageSize: String="10", @Query("pageNumber") pageNumber: Int
    ): Observable<NetworkResult<ShowAllCmtBean>>


    /**
     * 可能是你喜欢
     */
    @GET("pnt/getRecommendPnt")
    fun getMayYouLike(): Observable<NetworkResult<MayYouLikeBean>>

    /**
     * The OrderBean is serialized into the request body. Because token is declared last with a
     * default, callers normally pass only the order.
     */
    @POST("order/newOrder")
    fun startPayBean(
        @Body jsonObject: OrderBean,
        @Header("Token") token: String = UserInfo.token
    ): Observable<NetworkResult<BeforePayKey>>

    /**
     * The response is parsed straight into NewVipPriceBean with no NetworkResult wrapper, unlike
     * most calls in this interface.
     */
    @GET("pnt/getSuperPlus")
    fun getNewVipPrice(): Observable<NewVipPriceBean>

    /**
     * Looks up one module by id. getProductByModuleId is the call that fetches that module's
     * products.
     */
    @GET("pnt/getModuleById")
    fun getModuleById(@Query("moduleId") moduleId: String): Observable<NetworkResult<MODULE>>


    /**
     * This is a POST with only a query value, so an empty body is sent. Calling it with no
     * arguments uses UserInfo.conId.
     */
    @POST("withdraw/request/get")
    fun getExchangePoint(@Query("conId") conId: String = UserInfo.conId): Observable<NetworkResult<PreExchangeBean>>


    //登陆
    @GET("login/login")
    fun login(@QueryMap  loginMsg: Map<String,String>): Observable<NetworkResult<LoginInformationBean>>

    /**
     * As a suspend call, it throws on network failure or a non-2xx status instead of returning a
     * result, so callers need to catch those exceptions.
     */
    @GET("login/logout")
    suspend fun logout(@Header("Token") token: String = UserInfo.token): NetworkResult<Boolean>


    //新增地址
    @POST("address/createAddress")
    fun createAddress(@Header("Token") token: String = UserInfo.token,@Body addressBean:  AddressToServerBean): Observable<NetworkResult<Boolean>>
    //更新地址
    @POST("address/updateAddress")
    fun updateAddress(@Header("Token") token: String = UserInfo.token,@Body addressBean: AddressToServerBean): Observable<NetworkResult<Boolean>>

    @GET("order/getExpressTraces")
    suspend fun getWL(@Query("conId") conId:String):Unit?


    @GET("address/getAddressList")
    fun getAddress(
        @Header("Token") token: String = UserInfo.token,
        @Query("conId") conId: String = UserInfo.conId
    ):
            Observable<NetworkResult<MutableList<AddressBean>>>

    /**
     * id comes first and has no default. The token is read from UserInfo when it is not passed.
     */
    @GET("address/deleteAddress")
    fun deleteAddress(@Query("id") id: String, @Header("Token") token: String = UserInfo.token
    ): Observable<NetworkResult<Boolean>>


     /**
      * pageSize here is an Int with a default of 10, while status has no default and must always
      * be supplied. Passing null for status drops it from the query.
      */
     @GET("order/getOrderLists")
     fun getAllMyOrder(
         @Query("conId") conId: String,
         @Query("pageNumber") pageNumber: Int,
         @Query("pageSize") pageSize: Int = 10,
         @Query("status") status: String?
     ): Observable<NetworkResult<OrderListBean>>

    /**
     * A null orderId is left out of the query rather than being sent as an empty value.
     */
    @GET("order/getOrderItems")
    fun getOrderListItem(
        @Query("orderId") orderId: String?
    ): Observable<NetworkResult<orderListItem>>

    /**
     * Suspend variant of the unionid lookup. Failures arrive as thrown exceptions rather than as
     * an Observable error.
     */
    @POST("login/getByUnionId/")
    suspend fun getUserInfoByUnionid(
        @Query("unionid") unionid: String
    ): NetworkResult<YsUserInfo>

    /**
     * Observable variant of the unionid lookup, parsed into YsUserInfo.
     */
    @POST("login/getByUnionId")
    fun getYsUserInfoByUnionId(
        @Query("unionid") unionid: String
    ): Observable<NetworkResult<YsUserInfo>>

    /**
     * Sends the same request as getYsUserInfoByUnionId and parses into the same type.
     */
    @POST("login/getByUnionId")
    fun getYsUserInfoByUnionId2(
        @Query("unionid") unionid: String
    ): Observable<NetworkResult<YsUserInfo>>


    /**
     * 微信登陆成功使用的登陆接口
     */
    @GET("login/login/")
    fun weChatLogin(
        @Query("unionid") unionid: String,
        @Query("nickname") nickname: String,
        @Query("headimgurl") headimgurl: String,
        @Query("sex") sex: Int,
        @Query("country") country: String,
        @Query("provience") provience: String, //错别字是用于给后台请求接口,所以不要改
        @Query("city") city: String,
        @Query("openid") openid: String,
        @Query("deviceSn") deviceSn: String,
    ): Observable<NetworkResult<LoginInformationBean>>


    /**
     * 获取验证码
     */
    @GET("login/getVerifyCode")
    fun sendVerificationCode(
        @Query("mobile") mobile: String,
        @Query("md5") md5: String = "YOUR_VERIFY_CODE_MD5"
    ): Observable<NetworkResult<Boolean>>

    /**
     * getTotalPoint and getProfitPoint send this identical contract/getInfo request. Each of the
     * three methods parses the response into a different bean, so each caller reads only the
     * fields its own bean declares.
     */
    @GET("contract/getInfo")
    fun getNewPoint(
        @Header("Token") token: String = UserInfo.token,
        @Query(
            "conId"
        ) conId: String = UserInfo.conId
    ): Observable<NetworkResult<NewPoint>>

    /**
     * 购买会员
     */
    @POST("order/buySuperPlus")
    fun buyVip(
        @Body jsonObject: JoinVipPayBean,
        @Header("Token") token: String = UserInfo.token
    ): Observable<NetworkResult<BeforePayKey>>

    /**
     * 购买会员
     */
    @POST("order/buyVipShop")
    fun buyShopVip(
        @Body jsonObject: JoinVipPayBean,
        @Header("Token") token: String = UserInfo.token
    ): Observable<NetworkResult<BeforePayKey>>

    /**
     * 授权VIP
     */
    @GET("contract/vipAuthorize")
    fun grantVip(
        @Query("toConNo") conNo: String,
        @Query("conId") conId: String = UserInfo.conId,
        @Header("token") token: String = UserInfo.token
    ): Observable<NetworkResult<Boolean>>

    @Multipart
    @POST("file/upload")
    fun uploadImg(@PartMap imageFiles: Map<String, @JvmSuppressWildcards RequestBody>): Observable<NetworkResult<JsonElement>>

    /**
     * The response is neither wrapped nor typed, so the caller must pick fields out of the
     * JsonElement itself.
     */
    @GET("contract/getByConId")
    fun getVIPLevel(
        @Query("conId") conId: String = UserInfo.conId,
        @Header("Token") token: String = UserInfo.token
    ): Observable<JsonElement>


    /**
     * 获得账户收益总额
     */
    @GET("contract/getInfo")
    fun getTotalPoint(
        @Header("Token") token: String = UserInfo.token,
        @Query(
            "conId"
        ) conId: String = UserInfo.conId
    ): Observable<NetworkResult<TotalPointBean>>


    /**
     * 获得账户待收益
     */
    @GET("contract/getInfo")
    fun getProfitPoint(
        @Header("Token") token: String = UserInfo.token,
        @Query(
            "conId"
        ) conId: String = UserInfo.conId
    ): Observable<NetworkResult<ProfitPointBean>>

    /**
     * 把收益提取到账户上积分
     */
    @GET("order/orderDraw")
    fun lottery(
        @Query(
            "conId"
        ) conId: String,
        @Query(
            "conType"
        ) conType: Int,
        @Query(
            "orderId"
        ) orderId: String,
        @Query(
            "orderNo"
        ) orderNo: String
    ): Observable<NetworkResult<Float>>

    /**
     * Sends orderId with a GET to the refund path, attaching the stored token.
     */
    @GET("order/refund")
    fun cancelOrder(
        @Query(
            "orderId"
        ) orderId: String,
        @Header("Token") token: String = UserInfo.token
    ): Observable<NetworkResult<Boolean>>


    /**
     * Unlike cancelOrder and deleteOrder, this call sends no Token header.
     */
    @GET("order/confirmOrder")
    fun confirmOrder(
        @Query(
            "orderId"
        ) orderId: String
    ): Observable<NetworkResult<Boolean>>


    /**
     * Both getUserLevelAndPoints and getUserLevelAndPoints2 send the same request and parse into
     * the same type.
     */
    @GET("customer/getCustomerInfo")
    fun getUserLevelAndPoints(
        @Header("Token") token: String = UserInfo.token,
        @Query(
            "conId"
        ) conId: String = UserInfo.conId
    ): Observable<NetworkResult<UserLevelAndPointsInfoBean>>


    /**
     * Identical to getUserLevelAndPoints in path, parameters and result.
     */
    @GET("customer/getCustomerInfo")
    fun getUserLevelAndPoints2(
        @Header("Token") token: String = UserInfo.token,
        @Query(
            "conId"
        ) conId: String = UserInfo.conId
    ): Observable<NetworkResult<UserLevelAndPointsInfoBean>>


    /**
     * Takes a prebuilt RequestBody, so the caller chooses the content type and encodes the fields.
     * No token header is sent.
     */
    @POST("sec/saveOrUpdateBank")
    fun addAndUpdataBankCard(
        @Body body: RequestBody
    ): Observable<NetworkResult<Boolean>>


    /**
     * The fixed query string in the path is kept as written. getTopDescription, getVipBallUrl,
     * getWeChatTitle, getHotSearch and checkAppVersion hit the same dictionary path with other
     * keys, and the key decides the value type, which is String here and Long for the version
     * check.
     */
    @GET("sys/dict/getByParamKey?paramKey=WD_TAX")
    fun getTaxRate(): Observable<NetworkResult<String>>

    /**
     * 查询储蓄卡所属银行
     */
    @GET("https://ccdcapi.alipay.com/validateAndCacheCardInfo.json")
    fun getBankName(
        @Query(
            "cardNo"
        ) cardNo: String,
        @Query("cardBinCheck") cardBinCheck: Boolean
    ): Observable<JsonObject>


    /**
     * 获取银行卡信息
     */
    @GET("withdraw/request/getBankInfo")
    suspend fun getBankCard(
        @Query(
            "conId"
        ) conId: String
    ): NetworkResult<BankCardBean>

    /**
     * Fetches QR image data for a conNo. createQrCode is the call that builds a code against a
     * chosen background template.
     */
    @GET("qrcode/getQrcode")
    fun getBeforeImage(
        @Query(
            "conNo"
        ) conNo: String
    ): Observable<NetworkResult<BeforeQRImageBean>>


    /**
     * 获得额外可提积分
     */
    @GET("withdraw/request/getRechargeRebate")
    fun getAddPoint(
        @Query(
            "conId"
        ) conId: String = UserInfo.conId
    ): Observable<NetworkResult<getAnotherPointBean>>

    /**
     * The absolute URL means Retrofit ignores the base URL. The response is parsed directly into
     * AccessTokenBean with no NetworkResult wrapper. In the WeChat OAuth flow, the code obtained
     * at login is exchanged here for an access token and openid, which getUserInfo then takes.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    fun getToken(
        @Query(
            "appid"
        ) appid: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grant_type: String
    ): Observable<AccessTokenBean?>

    /**
     * Also an absolute URL. It needs both the access_token and the openid, and its response is
     * parsed straight into WeChatUserInfo.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    fun getUserInfo(
        @Query("access_token") access_token: String,
        @Query("openid") openid: String
    ): Observable<WeChatUserInfo?>


    /**
     * When num is null, the HBFQNUM parameter is omitted, so a plain payment can leave it out.
     */
    @GET("ali/pay/aliPay")
    fun orderAgainByAliPay(
        @Query(
            "orderId"
        ) orderId: String,
        @Query("payType") type: Int,
        @Query("HBFQNUM") num: Int?,
        @Header("Token") token: String = UserInfo.token
    ): Observable<NetworkResult<String>>


    /**
     * Re-pays an existing order by orderId. The result is parsed into ReorderWeChatBean rather
     * than the String that the other re-pay call returns.
     */
    @GET("weixin/pay/wxPay")
    fun orderAgainByWeChat(
        @Query(
            "orderId"
        ) orderId: String,
        @Header("Token") token: String = UserInfo.token
    ): Observable<NetworkResult<ReorderWeChatBean>>

    /**
     * The defaults for HB_FQ_NUM and CHANNEL are still sent with every call, whereas passing null
     * removes that parameter. Because token sits between them and conId, set the later optional
     * values with named arguments.
     */
    @GET("points/order/buyPoints")
    fun payAliAndWechat(
        @Query(
            "paramId"
        ) paramId: String,
        @Query("payType") payType: String,
        @Query("HB_FQ_NUM") hbFqNum: String? = "",
        @Query("CHANNEL") channel: String? = "3",
        @Header("Token") token: String = UserInfo.token,
        @Query(
            "conId"
        ) conId: String = UserInfo.conId
    ): Observable<NetworkResult<AliPayAndWechatBean>>

    /**
     * The converter writes the list as a JSON array, so an empty list is sent as an empty array.
     * The freight value comes back as a Float.
     */
    @POST("order/computeFreight")
    fun getFreight(
        @Body body: MutableList<EnsureOrderPresenter.ComputeFreightBean>,
        @Header("Token") token: String = UserInfo.token,
    ): Observable<NetworkResult<Float>>

    /**
     * Removes an order by orderId and sends the stored token as a header.
     */
    @GET("order/deleteOrder")
    fun deleteOrder(
        @Query(
            "orderId"
        ) orderId: String,
        @Header("Token") token: String = UserInfo.token
    ): Observable<NetworkResult<Boolean>>

    /**
     * 获得二维码背景图列表
     */
    @GET("qrcode/getQrBgmList")
    fun getQRBackImg(): Observable<NetworkResult<MutableList<QRBackgroundBean>?>>

    /**
     * Both conId and the Int type have to be passed, since neither has a default.
     */
    @GET("sec/getBankList")
    fun getExchangeList(@Query("conId") conId: String, @Query("type") type: Int):
            Observable<NetworkResult<MutableList<getExchangeBean>>>


    /**
     * 根据手机号查询用户信息
     */
    @POST("login/getCustomerByMobile")
    fun getUserInfoByMobile(
        @Query(
            "mobile"
        ) mobile: String
    ): Observable<NetworkResult<YsUserInfo>>

    /**
     * conId is declared first with a default, so bankId and amount must be named when it is
     * omitted. The amount is sent exactly as the string the caller supplies.
     */
    @GET("sec/remitBankApply")
    fun bankExchange(
        @Query("conId") conId: String = UserInfo.conId,
        @Query("bankId") bankId: String,
        @Query("amount") amount: String
    ):
            Observable<NetworkResult<BankExchangeBean>>


    /**
     * pageSize comes before pageNumber, so pass pageNumber by name to keep the default page size
     * of 10.
     */
    @GET("withdraw/request/getRechargeRebateList")
    fun getAddMoneyList(
        @Query("pageSize") pageSize: String = "10",
        @Query("pageNumber") pageNumber: Int,
        @Query("conId") conId: String = UserInfo.conId
    ): Observable<NetworkResult<PointdetailAddMoenyBean>>


    /**
     * 获取购买会员的价格
     */
    @GET("pnt/getBuyVipPrice")
    suspend fun getBuyVipPrice(): NetworkResult<VipPriceBean>?


    /**
     * 获取 会员中心页面顶部 文字提示
     */
    @GET("sys/dict/getByParamKey")
    fun getTopDescription(@Query("paramKey") key: String = "HOME_TOP_DES"):
            Observable<NetworkResult<String>>

    /**
     * Takes no parameters and returns the list of point purchase options.
     */
    @GET("points/order/getPointsOrderParam")
    fun getPointList(
    ): Observable<NetworkResult<MutableList<AddMoneyApiBeanItemBean>>>

    /**
     * 转赠积分
     */
    @GET("ext/pointsTransfer")
    fun giftPoint(
        @Query("toConNo") toConNo: String, @Query("num") points: String, @Query(
            "conId"
        ) conId: String = UserInfo.conId
    ): Observable<NetworkResult<Boolean>>


    /**
     * pageNumber comes first, so a single positional Int is enough, and the other two parameters
     * fall back to their defaults.
     */
    @GET("sec/getRecordList")
    fun getExchangePointLog(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: String = "10",
        @Query("conId") conId: String = UserInfo.conId
    ): Observable<NetworkResult<ExchangedPointBean>>


    /**
     * 获取积分数额
     */
    @GET("ext/getExtPoints")
    fun getMyPoint(
        @Query(
            "conId"
        ) conId: String = UserInfo.conId
    ): Observable<NetworkResult<AboutMyPointsBean>>

    /**
     * Parses into the nested AllPointBean.AllPointData type rather than the outer bean.
     */
    @GET("ext/getAllPoints")
    fun getAllPoint(
        @Query("conId") conId: String = UserInfo.conId
    ): Observable<NetworkResult<AllPointBean.AllPointData>>

    /**
     * Returns one Float inside the wrapper, for example 12.5 rather than a bean.
     */
    @GET("ext/getPointsEnabled")
    fun getPoint(
        @Query("conId") conId: String = UserInfo.conId
    ): Observable<NetworkResult<Float>>

    /**
     * The query key is the uppercase ID, and the result is an Int instead of a Boolean.
     */
    @GET("sec/deleteBank")
    fun deleteBankCard(
        @Query("ID") cardId: String
    ): Observable<NetworkResult<Int>>

    /**
     * The data is left as a raw JsonElement inside the wrapper, and the caller reads it itself.
     */
    @GET("sec/getRegisterInfo")
    fun isRegisterExchange(
        @Query("conId") conId: String
    ): Observable<NetworkResult<JsonElement>>

    /**
     * The key is fixed in the path, and the call returns the dictionary value as a String.
     */
    @GET("sys/dict/getByParamKey?paramKey=PLUS_URL")
    fun getVipBallUrl(
    ): Observable<NetworkResult<String>>


    /**
     * Only query values are sent, so the POST has an empty body. AMOUNT is a Float, written
     * through its string form: 100f becomes 100.0 and 12.5f becomes 12.5.
     */
    @POST("sec/remitALiApply")
    fun aliExchange(
        @Query("ALIPAY_NO") ALIPAY_NO: String, @Query("ID_NAME") ID_NAME: String,
        @Query("ID_NO") ID_NO: String, @Query("MOBILE") MOBILE: String, @Query("AMOUNT") AMOUNT: Float,
        @Query("CON_ID") CON_ID: String = UserInfo.conId
    ): Observable<NetworkResult<BankExchangeBean>>


    //首页分享参数
    @GET("sys/dict/getByParamKey?paramKey=INDEX_SHARE_PARAM")
    fun getWeChatTitle(): Observable<NetworkResult<String>>

    /**
     * The key defaults to HOT_SEARCH, and any other dictionary key can be passed in its place.
     */
    @GET("sys/dict/getByParamKey")
    fun getHotSearch(@Query("paramKey") key: String="HOT_SEARCH"): Observable<NetworkResult<String>>


    /**
     * Retrofit URL-encodes the name, so spaces and non-ASCII search text are sent safely in the
     * query.
     */
    @GET("pnt/searchPnt")
    fun searchProduct(
        @Query("name") name: String
    ): Observable<NetworkResult<MutableList<SearchResultItem>>>

    /**
     * Sends only conId, which defaults to UserInfo.conId when not passed.
     */
    @GET("order/updateOrderStatus13")
    fun updateOrderStatus(
        @Query(
            "conId"
        ) conId: String = UserInfo.conId
    ): Observable<NetworkResult<Boolean>>

    /**
     * The body type is a nested class of PersonInformationActivity, serialized as it stands. No
     * token header is sent.
     */
    @POST("customer/update")
    fun updateMobileNumber(@Body bean: PersonInformationActivity.EditPhoneNum): Observable<NetworkResult<Boolean>>

    /**
     * Only mobile is required. The type defaults to 0 and the token and conId come from UserInfo,
     * so a typical call passes just the number.
     */
    @GET("identifycode/getCode")
    fun sendEditPhoneCaptcha(
        @Query("mobile") mobile: String,
        @Header("Token") token: String = UserInfo.token,
        @Query("conId") conId: String = UserInfo.conId,
        @Query("type") type: Int = 0
    ): Observable<NetworkResult<Boolean>>

    /**
     * 获取站内消息
     */
    @GET("sitemsg/getSiteMsgByConId")
    fun getNotification(
        @Query("conId") conId: String
    ):Observable<NetworkResult<MutableList<NotificationData>>>


    /**
     * All three values are required, and the page size is not sent at all.
     */
    @GET("sitemsg/getMsgByType")
    fun getNotificationDetail(
        @Query("conId") conId: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("type") type: Int
    ): Observable<NetworkResult<NotificationDetailData>>

    /**
     * Marks a single message by its ID, which is sent under the uppercase key.
     */
    @GET("sitemsg/updateMsgStatus")
    fun updateNotificationStatus(
        @Query("ID") id: String
    ): Observable<NetworkResult<Boolean>>

    /**
     * Takes conId explicitly instead of defaulting to UserInfo.
     */
    @GET("order/orderStatusNum")
    fun getOrderNum(
        @Query("conId") conId: String
    ): Observable<NetworkResult<OrderNumBean>>

    /**
     * Reads the same dictionary path with the ANDROID_VERSION key and parses the value as a Long,
     * so a value that is not a number fails to parse.
     */
    @GET("sys/dict/getByParamKey")
    fun checkAppVersion(
        @Query("paramKey") param: String = "ANDROID_VERSION"
    ): Observable<NetworkResult<Long>>

    /**
     * Takes no parameters and returns VipShopData.
     */
    @GET("pnt/getVipShop")
    fun getVipShop(): Observable<NetworkResult<VipShopData>>

    /**
     * Both getCustomerVipInfo and getCustomerVipInfo2 send the same request and return the same
     * type.
     */
    @GET("customer/getCustomerVipInfo")
    fun getCustomerVipInfo(
        @Query(
            "conId"
        ) conId: String = UserInfo.conId
    ): Observable<NetworkResult<CustomerVipInfoBean>>

    /**
     * Same request and result as getCustomerVipInfo.
     */
    @GET("customer/getCustomerVipInfo")
    fun getCustomerVipInfo2(
        @Query(
            "conId"
        ) conId: String = UserInfo.conId
    ): Observable<NetworkResult<CustomerVipInfoBean>>


    /**
     * conId is declared first with a default, so pntids must be passed by name. The reply is
     * returned as a raw JsonElement with no wrapper.
     */
    @GET("customer/getCustomerRelationPnt")
    fun getIsFirstBuySpecial(
        @Query(
            "conId"
        ) conId: String = UserInfo.conId, @Query(
            "pntId"
        ) pntids: String
    ): Observable<JsonElement>


    /**
     * Takes no parameters and returns the home list.
     */
    @GET("pnt/getIndex")
    fun getHomeList(): Observable<NetworkResult<MutableList<HomeImageItemBean>>>

    /**
     * Both values are required, and the parsed CreateQrCode inside the wrapper may be null.
     */
    @GET("qrcode/createQRCode")
    fun createQrCode(
        @Query("conNo") conNo: String, @Query("bgmTemplateId") bgmTemplateId: String
    ): Observable<NetworkResult<CreateQrCode?>>

    /**
     * getBuyCustomers, getUnBuyCustomers and getVipAccountList all use the same paging parameters
     * and parse into MyVipListBean.
     */
    @GET("ext/myBuyCustomer")
    fun getBuyCustomers(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: String = "10",
        @Query("conId") conId: String = UserInfo.conId
    ): Observable<NetworkResult<MyVipListBean>>

    /**
     * Paged list on the unbought path, with the same parameters and result type as
     * getBuyCustomers.
     */
    @GET("ext/myUnBuyCustomer")
    fun getUnBuyCustomers(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: String = "10",
        @Query("conId") conId: String = UserInfo.conId
    ): Observable<NetworkResult<MyVipListBean>>


    /**
     * The rate comes back as a String, and the caller must convert it before using it in any
     * arithmetic.
     */
    @GET("order/getReConsumeRate")
    fun getDiscountRate(
        @Query(
            "conId"
        ) conId: String = UserInfo.conId
    ): Observable<NetworkResult<String>>


    /**
     * Unlike most ext and order calls, conId here has no default and must be passed.
     */
    @GET("order/getCheapTotal")
    fun querySavedMoney(
        @Query(
            "conId"
        ) conId: String
    ): Observable<NetworkResult<Float>>


    /**
     * Each pic parameter that is null is omitted, so fewer than three pictures can be sent. remark
     * is not nullable and is always sent.
     */
    @GET("request/applyForRefund")
    fun returnGoods(
        @Query("returnReason") returnReason: Int,
        @Query("orderId") orderId: String,
        @Query("pic1") pic1: String?,
        @Query("pic2") pic2: String?,
        @Query("pic3") pic3: String?,
        @Query("remark") remark: String,
        @Header("Token") token: String = UserInfo.token
    ): Observable<NetworkResult<Boolean>>


    /**
     * sendCommentsFinish and sendReply post to the same path. The body type, SendCommentsBean or
     * SendReplyBean, is the only thing that differs between them.
     */
    @POST("pntcmt/inertCMT")
    fun sendCommentsFinish(@Body bean: SendCommentsBean): Observable<NetworkResult<Boolean>>


    /**
     * Same path as sendCommentsFinish, carrying a SendReplyBean body instead.
     */
    @POST("pntcmt/inertCMT")
    fun sendReply(
        @Body sendReplyBean: SendReplyBean
    ): Observable<NetworkResult<Boolean>>

    /**
     * Parses into the same product row type as getProductByCategoryId.
     */
    @GET("pnt/getPntByModuleId")
    fun getProductByModuleId(
        @Query("moduleId") moduleId: String
    ): Observable<NetworkResult<MutableList<SecondProductMutiBean>>>

    /**
     * Defaults conId from UserInfo and parses into VIPNumber.
     */
    @GET("ext/getCustomerNum")
    fun getVipNumber(
        @Query("conId") conId: String = UserInfo.conId
    ): Observable<NetworkResult<VIPNumber>>

    /**
     * Follows the same paging defaults as getBuyCustomers.
     */
    @GET("ext/getVipCustomer")
    fun getVipAccountList(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: String = "10",
        @Query("conId") conId: String = UserInfo.conId
    ): Observable<NetworkResult<MyVipListBean>>


    /**
     * status is declared first and must be supplied. The page and owner values follow and take
     * their defaults when not passed.
     */
    @GET("ext/getPointTransList")
    fun getMyPointList(
        @Query("status") status: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: String = "10",
        @Query("conId") conId: String = UserInfo.conId
    ): Observable<NetworkResult<MyPointListBean>>

    /**
     * pageSize here is an Int with no default, so both values must always be passed.
     */
    @GET("pnt/getPntMaterials")
    fun getMaterialCenter(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<NetworkResult<MaterialCenterBean>>


    /**
     * Defaults conId from UserInfo and parses into Vip_Pointdetail_Points.
     */
    @GET("withdraw/request/getCommission")
    fun getVipPoint(
        @Query(
            "conId"
        ) conId: String = UserInfo.conId
    ): Observable<NetworkResult<Vip_Pointdetail_Points>>


    /**
     * Tracks a shipment by orderId and parses into LogisticsBean.
     */
    @GET("order/getExpressTraces")
    fun getLogistics(
        @Query(
            "orderId"
        ) orderId: String
    ): Observable<NetworkResult<LogisticsBean>>

    /**
     * year and month are sent exactly as the strings the caller supplies.
     */
    @GET("withdraw/request/getManagementAward")
    fun getMonthPoint(
        @Query(
            "year"
        ) year: String,
        @Query(
            "month"
        ) month: String,
        @Query("conId") conId: String = UserInfo.conId
    ): Observable<NetworkResult<MonthPointBean>>


    /**
     * Paged history, taking the same defaults as getExchangePointLog.
     */
    @GET("withdraw/request/getPointsChange")
    fun getTransformationPointLog(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: String = "10",
        @Query("conId") conId: String = UserInfo.conId
    ): Observable<NetworkResult<TransformPointHistoryBean>>


    /**
     * conId is declared first with a default, so points must be passed by name, for example points
     * = "100".
     */
    @GET("withdraw/request/pointsChange")
    fun startTransformationPoint(
        @Query(
            "conId"
        ) conId: String = UserInfo.conId, @Query(
            "points"
        ) points: String
    ): Observable<NetworkResult<Boolean>>

    /**
     * Takes no parameters and returns ResourceData.
     */
    @GET("sys/dict/getAppSysparam")
    fun getResource(
    ): Observable<NetworkResult<ResourceData>>

    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody?>
}
