/*
 * Wraps the app's HTTP endpoints behind one process-wide object. The nested RequestInterface
 * declares each endpoint's path, HTTP method and its form, query, header or multipart parameters.
 * An implementation of it is obtained from RetrofitUtils.createApi when the object is built, and
 * each public method forwards its arguments to the matching interface method. Callers get the
 * shared instance through newInstance, or replace it with updateInstance, and then execute or
 * enqueue the returned Call themselves, since nothing here sends a request. The later wrappers
 * first stamp each request with a timeCode and checkCode header pair, computed when the Call is
 * built, while the earlier ones pass their arguments straight through.
 */
package com.zendavo.wleducation.api;

import android.content.Context;

import com.zendavo.wleducation.entity.ApiResult;
import com.zendavo.wleducation.entity.BalanceByUiIdResult;
import com.zendavo.wleducation.entity.IcdEntity;
import com.zendavo.wleducation.entity.News;
import com.zendavo.wleducation.entity.ResetPwdEntity;
import com.zendavo.wleducation.entity.ResultEntity;
import com.zendavo.wleducation.entity.User;
import com.zendavo.wleducation.entity.WXPayResult;
import com.zendavo.wleducation.module.login.entity.LoginResultEntity;
import com.zendavo.wleducation.module.my.entity.PayCostType;
import com.zendavo.wleducation.module.wlmain.approve.entity.ApproveRecord;
import com.zendavo.wleducation.module.wlmain.approve.entity.IsUnReplyedRecord;
import com.zendavo.wleducation.module.wlmain.attendance.entity.CheckPosition;
import com.zendavo.wleducation.module.wlmain.attendance.entity.SignCheckResult;
import com.zendavo.wleducation.module.wlmain.attendance.entity.WechatChargeResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.BespeakRecordResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.BookPlan;
import com.zendavo.wleducation.module.wlmain.dining.entity.ComboCountByDateResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.CurrentComboResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.ExistMealTypeResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.LunchBooked;
import com.zendavo.wleducation.module.wlmain.dining.entity.NextBookDateResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.SetDefaultMeal;
import com.zendavo.wleducation.module.wlmain.dining.entity.TableReservationResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.TwnBookSurveyResult;
import com.zendavo.wleducation.module.wlmain.entity.Notice;
import com.zendavo.wleducation.module.wlmain.entity.Schedule;
import com.zendavo.wleducation.utils.Md5Utils;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ApiService {

	private static final String TAG = "ApiService";
	/**
	 * Shared instance. It stays null until newInstance or updateInstance first runs, is created
	 * lazily by newInstance, and is overwritten by updateInstance.
	 */
	private static ApiService mApiService;
	/**
	 * Built once per ApiService and used by every public method, so replacing the instance through
	 * updateInstance also replaces this implementation for later callers.
	 */
	private RequestInterface mRequestInterface;
	/**
	 * Within this class the context is only passed to RetrofitUtils.createApi while constructing;
	 * it is kept for the lifetime of the instance.
	 */
	private Context mContext;

	private ApiService(Context context){
		mContext = context;
		// Whatever createApi derives from the context is captured once here, so a different setup
		// requires building a new ApiService.
		mRequestInterface = RetrofitUtils.createApi(mContext, RequestInterface.class);
	}

	/**
	 * Lazy accessor where only the first call's context matters. Once the instance exists, later
	 * calls return it and ignore their argument, so passing another context still yields the
	 * object built from the first one.
	 */
	public static ApiService newInstance(Context context) {
		if (mApiService == null){
			mApiService = new ApiService(context);
		}
		return mApiService;
	}

	/**
	 * Replaces the shared instance unconditionally with one built from this context, so later
	 * newInstance calls return the new object. Calls already created from the old instance still
	 * go through the old interface.
	 */
	public static void updateInstance(Context context) {
		mApiService = new ApiService(context);
	}

	public interface RequestInterface {

		/**
		 * The five values go out as the form fields tel, pwd, type, cId and deviceType, exactly as
		 * the wrapper receives them.
		 */
		@POST("user/login")
		@FormUrlEncoded
		Call<LoginResultEntity> login(@Field("tel") String phoneNumber, @Field("pwd") String password, @Field("type") String type,
									  @Field("cId") String cId, @Field("deviceType") String deviceType);

		@POST("user/send/msg")
		@FormUrlEncoded
		Call<IcdEntity> sendIcd(@Field("tel")String phoneNumber);

		/**
		 * Password recovery by phone number, the code from the message and the new password;
		 * unlike reset, no user id or old password is involved.
		 */
		@POST("user/pwd/back")
		@FormUrlEncoded
		Call<ResetPwdEntity> resetPwd(@Field("tel")String tel, @Field("msg")String icd, @Field("newPwd")String pwd);

		/**
		 * Changes a known password: the account is named by userId and the change carries oldPwd
		 * alongside newPwd.
		 */
		@POST("user/pwd/reset")
		@FormUrlEncoded
		Call<ResultEntity> reset(@Field("userId")String uid, @Field("oldPwd")String oldPwd, @Field("newPwd")String newPwd);

		@POST("user/signCheck ")
		@FormUrlEncoded
		Call<SignCheckResult> signCheck(@Field("userId")String uid);

		@POST("user/signStatue ")
		@FormUrlEncoded
		Call<SignCheckResult> signStatue(@Field("userId")String uid);

		/**
		 * Multipart endpoints take an already assembled MultipartBody, so part names and attached
		 * files are decided by the caller and no form annotation is used.
		 */
		@POST("user/sign")
		Call<ResultEntity> sign(@Body MultipartBody multipartBody);

		@POST("user/signByType")
		Call<ResultEntity> signByType(@Body MultipartBody multipartBody);

		/**
		 * Coordinates travel as form fields, and Retrofit writes each double as its decimal text,
		 * so 116.5 is sent as "116.5".
		 */
		@POST("user/checkPosition")
		@FormUrlEncoded
		Call<ApiResult<CheckPosition>> checkPosition(@Field("longitude")double longitude, @Field("latitude")double latitude);

		@POST("feed/commit")
		@FormUrlEncoded
		Call<ResultEntity> feedback(@Field("userId")String uid, @Field("content")String content);

		@POST("user/info")
		@FormUrlEncoded
		Call<ApiResult<User>> info(@Field("userId")String uid);

		@POST("news/getCarouselList")
		@FormUrlEncoded
		Call<ApiResult<List<News>>> getNews(@Field("userId")String uid);

		/**
		 * Paging values are sent as given, so whether page starts at zero or one is decided
		 * entirely by the caller.
		 */
		@POST("news/getNewslList")
		@FormUrlEncoded
		Call<ApiResult<List<News>>> getNewslList(@Field("userId")String uid, @Field("page")int page, @Field("pagesize")int pagesize);

		@POST("user/worklist")
		@FormUrlEncoded
		Call<ApiResult<List<Schedule>>> worklist(@Field("userId")String uid);

		/**
		 * Posts to the same user/info path with the same userId field as info, so the two methods
		 * build identical requests.
		 */
		@POST("user/info")
		@FormUrlEncoded
		Call<ApiResult<User>> getUserInfo(@Field("userId")String uid);

		/**
		 * Returns a raw ApiResult, so any payload in the response is left untyped for the caller.
		 */
		@POST("user/upduserinfo")
		Call<ApiResult>upduserinfo(@Body MultipartBody body);

		@POST("user/logout")
		@FormUrlEncoded
		Call<ApiResult>logout(@Field("userId")String uid);

		@POST("notice/msg")
		@FormUrlEncoded
		Call<ApiResult<List<Notice>>>getNoticeRecord(@Field("userId")String uid);

		/**
		 * Every endpoint from here to the end of the interface carries the timeCode and checkCode
		 * headers; the interface only places them, and the wrappers below compute their values.
		 */
		@FormUrlEncoded
		@POST("cater/getCurrentCombo")
		Call<CurrentComboResult> getCurrentCombo(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId);

		@FormUrlEncoded
		@POST("cater/getExistMealTypeByUserId")
		Call<ExistMealTypeResult> getExistMealTypeByUserId(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId);

		@FormUrlEncoded
		@POST("cater/getTwnBookSurvey")
		Call<TwnBookSurveyResult> getTwnBookSurvey(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId);

		@POST("cater/getNextBookDate")
		Call<NextBookDateResult> getNextBookDate(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode);

		@FormUrlEncoded
		@POST("cater/getTodayAndTwnComboList")
		Call<BespeakRecordResult> getTodayAndTwnComboList(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId);

		@FormUrlEncoded
		@POST("cater/getTwnBookContentByType")
		Call<TableReservationResult> getTwnBookContentByType(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode,
				@Field("userId")String userId, @Field("type")int type);

		/**
		 * strComboIdArray and strNumberArray are plain strings, so joining several ids or counts
		 * into one value happens before this call.
		 */
		@POST("cater/bookMealByUiId")
		@FormUrlEncoded
		Call<ResultEntity> bookMealByUiId(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId, @Field("strDate")String strDate,
										  @Field("type")int type, @Field("strComboIdArray")String strComboIdArray, @Field("strNumberArray")String strNumberArray,
										  @Field("discountComboId")String discountComboId);

		@POST("cater/getComboCountByDate")
		Call<ComboCountByDateResult> getComboCountByDate(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode);

		@POST("cater/getBalanceByUiId")
		@FormUrlEncoded
		Call<BalanceByUiIdResult> getBalanceByUiId(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId);

		@POST("cater/listWechatChargeByUiId")
		@FormUrlEncoded
		Call<WechatChargeResult> listWechatChargeByUiId(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId);

		@POST("cater/listAllChargeRecordByUiId")
		@FormUrlEncoded
		Call<WechatChargeResult> listAllChargeRecordByUiId(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId);

		@POST("cater/getUserInfoForCharge")
		@FormUrlEncoded
		Call<BalanceByUiIdResult> getUserInfoForCharge(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId);

		@POST("cater/getBookPlanByUserId")
		@FormUrlEncoded
		Call<ApiResult<List<BookPlan>>> getBookPlanByUserId(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId);

		/**
		 * strBpIdArray and strBpStatueArray are single strings as well, so the caller encodes
		 * multiple plan ids and statuses into them.
		 */
		@POST("cater/updBookPlan")
		@FormUrlEncoded
		Call<ApiResult> updBookPlan(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId,
									@Field("strBpIdArray")String strBpIdArray, @Field("strBpStatueArray")String strBpStatueArray);

		@POST("apply/getUnReplyedRecord")
		@FormUrlEncoded
		Call<ApiResult<List<ApproveRecord>>> getUnReplyedRecord(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId);

		@POST("apply/getReplyedRecord")
		@FormUrlEncoded
		Call<ApiResult<List<ApproveRecord>>> getReplyedRecord(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId);

		/**
		 * Records are identified by reply and application ids, so unlike the surrounding apply
		 * endpoints no userId field is sent.
		 */
		@POST("apply/updApplication")
		@FormUrlEncoded
		Call<ApiResult> updApplication(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("laReplyId")String laReplyId,
									   @Field("laReplyText")String laReplyText, @Field("laId")String laId, @Field("laStatue")String laStatue);

		@POST("apply/isUnReplyedRecord")
		@FormUrlEncoded
		Call<IsUnReplyedRecord> obtainUnReplyedRecord(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId);

		@POST("payment/listPaymentType")
		Call<ApiResult<List<PayCostType>>> getPayCostType(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode);

		@POST("payment/listAllPaymentRecordByUiId")
		@FormUrlEncoded
		Call<WechatChargeResult> getPayCostRecord(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId);

		@POST("user/signByTypeAndScan")
		@FormUrlEncoded
		Call<ApiResult> signByTypeAndScan(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("qrcode")String qrCode,
										  @Field("userId")String userId);

		@POST("version/isWechatHidden")
		@FormUrlEncoded
		Call<ApiResult<String>> isWechatHidden(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("strVersion")String strVersion);

		@POST("user/updCid")
		@FormUrlEncoded
		Call<ApiResult> updCid(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId,
							   @Field("cid")String cid);

		@POST("cater/lunchBooked")
		@FormUrlEncoded
		Call<ApiResult<LunchBooked>> lunchBooked(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId);

		/**
		 * prepay and prepay1 post to the same path. prepay1 only adds a paymentType form field,
		 * and totalFee is forwarded as the caller's string without any parsing.
		 */
		@POST("tenpay/prepay")
		@FormUrlEncoded
		Call<WXPayResult> prepay(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId, @Field("totalFee")String totalFee);

		@POST("tenpay/prepay")
		@FormUrlEncoded
		Call<WXPayResult> prepay1(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId, @Field("totalFee")String totalFee,
								  @Field("paymentType")String payType);

		/**
		 * The only GET endpoint, so userId goes into the URL query string instead of a form body.
		 */
		@GET("comboDefault/getUserCheck")
		Call<ApiResult<SetDefaultMeal>> getUserCheck(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Query("userId")String userId);

		/**
		 * The int type is written as its decimal text in the form, for example 2 becomes "2".
		 */
		@POST("comboDefault/updateUserCheck")
		@FormUrlEncoded
		Call<ApiResult> updateUserCheck(@Header("timeCode")String timeCode, @Header("checkCode")String checkCode, @Field("userId")String userId,
			@Field("type")int type, @Field("name")String name);
	}

	/**
	 * A thin pass-through that returns an unsent Call. A Retrofit Call can be executed or enqueued
	 * only once, so a retry needs clone() or a fresh call to this method.
	 */
	public Call<LoginResultEntity>login(String phoneNumber, String password, String type, String cId, String deviceType){
		return mRequestInterface.login(phoneNumber, password, type, cId, deviceType);
	}

	public Call<IcdEntity> sendIcd(String phoneNumber){
		return mRequestInterface.sendIcd(phoneNumber);
	}

	public Call<ResetPwdEntity> resetPwd(String tel, String icd, String pwd){
		return mRequestInterface.resetPwd(tel, icd, pwd);
	}

	public Call<ResultEntity> reset(String uid, String oldPwd, String newPwd){
		return mRequestInterface.reset(uid, oldPwd, newPwd);
	}

	public Call<SignCheckResult> signCheck(String uid){
		return mRequestInterface.signCheck(uid);
	}

	public Call<SignCheckResult> signStatue(String uid){
		return mRequestInterface.signStatue(uid);
	}

	public Call<ResultEntity>sign(MultipartBody multipartBody){
		return mRequestInterface.sign(multipartBody);
	}

	public Call<ResultEntity>signByType(MultipartBody multipartBody){
		return mRequestInterface.signByType(multipartBody);
	}

	public Call<ApiResult<CheckPosition>> checkPosition(double longitude, double latitude){
		return mRequestInterface.checkPosition(longitude, latitude);
	}

	/**
	 * The parameter con fills the content form field.
	 */
	public Call<ResultEntity>feedback(String userId, String con){
		return mRequestInterface.feedback(userId, con);
	}

	public Call<ApiResult<User>>info(String userId){
		return mRequestInterface.info(userId);
	}

	public Call<ApiResult<List<News>>>getNews(String userId){
		return mRequestInterface.getNews(userId);
	}

	public Call<ApiResult<List<News>>>getNewslList(String userId, int page, int pagesize){
		return mRequestInterface.getNewslList(userId, page, pagesize);
	}

	public Call<ApiResult<List<Schedule>>>worklist(String userId){
		return mRequestInterface.worklist(userId);
	}

	public Call<ApiResult<User>>getUserInfo(String uid){
		return mRequestInterface.getUserInfo(uid);
	}

	/**
	 * The body is forwarded untouched, so every part, including any file, must already be in it.
	 */
	public Call<ApiResult>upduserinfo(MultipartBody body){
		return mRequestInterface.upduserinfo(body);
	}

	public Call<ApiResult>logout(String userId){
		return mRequestInterface.logout(userId);
	}

	public Call<ApiResult<List<Notice>>>getNoticeRecord(String userId){
		return mRequestInterface.getNoticeRecord(userId);
	}

	// Signed requests: checkCode is the upper-case MD5 of the unix time in seconds plus a shared secret
	public Call<CurrentComboResult> getCurrentCombo(String userId){
		// Integer division truncates to whole seconds, so 12345678 ms becomes "12345". The value
		// is fixed when the Call is built, which means a Call that is held for later or cloned
		// still carries this moment.
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		// The hash covers this exact timeCode string joined to the fixed suffix, so the two
		// headers must be generated together; pairing this checkCode with a different timeCode
		// breaks the link between them.
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getCurrentCombo(timeCode, checkCode, userId);
	}

	public Call<ExistMealTypeResult> getExistMealTypeByUserId(String userId){
		// Every signed wrapper repeats these two steps inline, so a change to how the headers are
		// computed has to be made in each of them.
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getExistMealTypeByUserId(timeCode, checkCode, userId);
	}

	public Call<TwnBookSurveyResult> getTwnBookSurvey(String userId){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getTwnBookSurvey(timeCode, checkCode, userId);
	}

	/**
	 * Signed the same way but takes no user id, so only the two headers are sent.
	 */
	public Call<NextBookDateResult> getNextBookDate(){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getNextBookDate(timeCode, checkCode);
	}

	public Call<BespeakRecordResult> getTodayAndTwnComboList(String userId){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getTodayAndTwnComboList(timeCode, checkCode, userId);
	}

	/**
	 * type is passed through as an int form field alongside userId.
	 */
	public Call<TableReservationResult> getTwnBookContentByType(String userId, int type){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getTwnBookContentByType(timeCode, checkCode, userId, type);
	}

	/**
	 * Parameters map by position: date to strDate, comboId to strComboIdArray, number to
	 * strNumberArray and verifyCombo to discountComboId.
	 */
	public Call<ResultEntity> bookMealByUiId(String userId, String date, int type, String comboId, String number, String verifyCombo){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.bookMealByUiId(timeCode, checkCode, userId, date, type, comboId, number, verifyCombo);
	}

	/**
	 * Only the signing headers are sent, with no form body.
	 */
	public Call<ComboCountByDateResult> getComboCountByDate(){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getComboCountByDate(timeCode, checkCode);
	}

	public Call<BalanceByUiIdResult> getBalanceByUiId(String userId){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getBalanceByUiId(timeCode, checkCode, userId);
	}

	public Call<WechatChargeResult> listWechatChargeByUiId(String userId){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.listWechatChargeByUiId(timeCode, checkCode, userId);
	}

	public Call<WechatChargeResult> listAllChargeRecordByUiId(String userId){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.listAllChargeRecordByUiId(timeCode, checkCode, userId);
	}

	public Call<BalanceByUiIdResult> getUserInfoForCharge(String userId){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getUserInfoForCharge(timeCode, checkCode, userId);
	}

	public Call<ApiResult<List<BookPlan>>>getBookPlanByUserId(String userId){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getBookPlanByUserId(timeCode, checkCode, userId);
	}

	/**
	 * bpIddId fills strBpIdArray and statue fills strBpStatueArray, both as single strings.
	 */
	public Call<ApiResult> updBookPlan(String userId, String bpIddId, String statue){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.updBookPlan(timeCode, checkCode, userId, bpIddId, statue);
	}

	public Call<ApiResult<List<ApproveRecord>>> getUnReplyedRecord(String userId){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getUnReplyedRecord(timeCode, checkCode, userId);
	}

	public Call<ApiResult<List<ApproveRecord>>> getReplyedRecord(String userId){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getReplyedRecord(timeCode, checkCode, userId);
	}

	/**
	 * replyId, replyText, laId and laStatue fill laReplyId, laReplyText, laId and laStatue in that
	 * order.
	 */
	public Call<ApiResult> updApplication(String replyId, String replyText, String laId, String laStatue){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.updApplication(timeCode, checkCode, replyId, replyText, laId, laStatue);
	}

	/**
	 * The wrapper name differs from the path apply/isUnReplyedRecord, and the response is a
	 * dedicated IsUnReplyedRecord rather than a list.
	 */
	public Call<IsUnReplyedRecord> obtainUnReplyedRecord(String userId){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.obtainUnReplyedRecord(timeCode, checkCode, userId);
	}

	/**
	 * Takes no arguments because the endpoint has no form fields, only the signing headers.
	 */
	public Call<ApiResult<List<PayCostType>>> getPayCostType(){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getPayCostType(timeCode, checkCode);
	}

	public Call<WechatChargeResult> getPayCostRecord(String userId){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getPayCostRecord(timeCode, checkCode, userId);
	}

	/**
	 * qrCode is sent in the lower-case qrcode field, together with userId.
	 */
	public Call<ApiResult> signByTypeAndScan(String qrCode, String userId){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.signByTypeAndScan(timeCode, checkCode, qrCode, userId);
	}

	/**
	 * version fills strVersion, and the response payload is typed as a String.
	 */
	public Call<ApiResult<String>> isWechatHidden(String version){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.isWechatHidden(timeCode, checkCode, version);
	}

	/**
	 * cid fills the lower-case cid field, distinct from the cId field used at login.
	 */
	public Call<ApiResult> updCid(String userId, String cid){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.updCid(timeCode, checkCode, userId, cid);
	}

	public Call<ApiResult<LunchBooked>> lunchBooked(String userId){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.lunchBooked(timeCode, checkCode, userId);
	}

	/**
	 * money is forwarded unchanged as totalFee.
	 */
	public Call<WXPayResult> prepay(String userId, String money){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.prepay(timeCode, checkCode, userId, money);
	}

	/**
	 * Same request as prepay, plus payType sent in the paymentType field.
	 */
	public Call<WXPayResult> prepay1(String userId, String money, String payType){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.prepay1(timeCode, checkCode, userId, money, payType);
	}

	/**
	 * Signed like the others, but the interface sends userId as a query parameter of a GET.
	 */
	public Call<ApiResult<SetDefaultMeal>> getUserCheck(String userId){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.getUserCheck(timeCode, checkCode, userId);
	}

	/**
	 * name and the int type go out as form fields next to userId.
	 */
	public Call<ApiResult> updateUserCheck(String userId, int type, String name){
		String timeCode = String.valueOf(System.currentTimeMillis()/1000);
		String checkCode = Md5Utils.md5(timeCode + "CHECK_CODE_SECRET").toUpperCase();
		return mRequestInterface.updateUserCheck(timeCode, checkCode, userId, type, name);
	}
}
