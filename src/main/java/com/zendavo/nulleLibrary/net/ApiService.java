/*
 * Wraps a Retrofit-generated client for the app's HTTP back end. Each public method unpacks a
 * header object, or loose strings, into the positional arguments of one RequestInterface method
 * and returns the Retrofit Call without running it. A single ApiService lives in a static field:
 * newInstance creates it lazily and updateInstance replaces it, and either way the constructor
 * builds mRequestInterface once through RetrofitUtils.createApi. Most header-object methods send
 * nonce, timestamp, type, access_token, code and sign as HTTP headers and the payload as form
 * fields. The loose-string methods other than deviceExchangeRoom declare no header parameters at
 * all.
 */
package com.zendavo.nulleLibrary.net;

import android.content.Context;
import android.util.Log;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.entity.ApiResult;
import com.zendavo.nulleLibrary.module.wl.bean.AddCameraResultEntity;
import com.zendavo.nulleLibrary.module.wl.bean.AddWifiDeviceResult;
import com.zendavo.nulleLibrary.module.wl.bean.AddZigDeviceResult;
import com.zendavo.nulleLibrary.module.wl.bean.AirGuardsLinkageDataResult;
import com.zendavo.nulleLibrary.module.wl.bean.AirGuardsValuesResult;
import com.zendavo.nulleLibrary.module.wl.bean.Camera;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.module.wl.bean.LcTokenResultEntity;
import com.zendavo.nulleLibrary.module.wl.bean.MeetRoomPartition;
import com.zendavo.nulleLibrary.net.head.AddAirLinkageHead;
import com.zendavo.nulleLibrary.net.head.AddCameraHeader;
import com.zendavo.nulleLibrary.net.head.AddFloorHeader;
import com.zendavo.nulleLibrary.net.head.AddHostHeader;
import com.zendavo.nulleLibrary.net.head.AddRoomHeader;
import com.zendavo.nulleLibrary.net.head.AddWifiDeviceHeader;
import com.zendavo.nulleLibrary.net.head.AuthorizationHeader;
import com.zendavo.nulleLibrary.net.head.BindPhoneHeader;
import com.zendavo.nulleLibrary.net.head.ChangeFamilyHeader;
import com.zendavo.nulleLibrary.net.head.CreatFamilyHeader;
import com.zendavo.nulleLibrary.net.head.CreateAirModelHead;
import com.zendavo.nulleLibrary.net.head.DelAirLinkageHead;
import com.zendavo.nulleLibrary.net.head.DelAirModelHead;
import com.zendavo.nulleLibrary.net.head.DelDeviceHeader;
import com.zendavo.nulleLibrary.net.head.DelFamilyHeader;
import com.zendavo.nulleLibrary.net.head.DelFloorHeader;
import com.zendavo.nulleLibrary.net.head.DelHostHeader;
import com.zendavo.nulleLibrary.net.head.DelMemberHeader;
import com.zendavo.nulleLibrary.net.head.DelRoomHeader;
import com.zendavo.nulleLibrary.net.head.DeviceAddRoomHeader;
import com.zendavo.nulleLibrary.net.head.EditAirLinkageHead;
import com.zendavo.nulleLibrary.net.head.FeedbackHeader;
import com.zendavo.nulleLibrary.net.head.ForgetHeader;
import com.zendavo.nulleLibrary.net.head.GainAirLinkageHead;
import com.zendavo.nulleLibrary.net.head.GainUnReadCountHeader;
import com.zendavo.nulleLibrary.net.head.GetAirModelInfoHead;
import com.zendavo.nulleLibrary.net.head.GetDeviceListHeader;
import com.zendavo.nulleLibrary.net.head.GetEZLCTokenHeader;
import com.zendavo.nulleLibrary.net.head.GetEZTokenHeader;
import com.zendavo.nulleLibrary.net.head.GetFamilyMemberHeader;
import com.zendavo.nulleLibrary.net.head.GetHostListHeader;
import com.zendavo.nulleLibrary.net.head.GetLCTokenHeader;
import com.zendavo.nulleLibrary.net.head.GetUnclassifiedDeviceHeader;
import com.zendavo.nulleLibrary.net.head.InfoHeader;
import com.zendavo.nulleLibrary.net.head.InvitationMemberHeader;
import com.zendavo.nulleLibrary.net.head.LoginHeader;
import com.zendavo.nulleLibrary.net.head.MessageHead;
import com.zendavo.nulleLibrary.net.head.OftenDeviceHeader;
import com.zendavo.nulleLibrary.net.head.OpenEZServiceHeader;
import com.zendavo.nulleLibrary.net.head.OpenLCServiceHeader;
import com.zendavo.nulleLibrary.net.head.PushHead;
import com.zendavo.nulleLibrary.net.head.RefreshHeader;
import com.zendavo.nulleLibrary.net.head.RegisterHeader;
import com.zendavo.nulleLibrary.net.head.RequestHeader;
import com.zendavo.nulleLibrary.net.head.ShareLoginHeader;
import com.zendavo.nulleLibrary.net.head.SmsCodeHeader;
import com.zendavo.nulleLibrary.net.head.TemporaryAccreditHeader;
import com.zendavo.nulleLibrary.net.head.TimeServiceHead;
import com.zendavo.nulleLibrary.net.head.UpdAirModelHead;
import com.zendavo.nulleLibrary.net.head.UpdDeviceHeader;
import com.zendavo.nulleLibrary.net.head.UpdFamilyHeader;
import com.zendavo.nulleLibrary.net.head.UpdFloorHeader;
import com.zendavo.nulleLibrary.net.head.UpdHostHeader;
import com.zendavo.nulleLibrary.net.head.UpdMemberHeader;
import com.zendavo.nulleLibrary.net.head.UpdRoomHeader;
import com.zendavo.nulleLibrary.net.head.UpdataDataHeader;
import com.zendavo.nulleLibrary.net.head.UpdateHeader;
import com.zendavo.nulleLibrary.net.head.UploadFamilyHeadHeader;
import com.zendavo.nulleLibrary.net.head.UserUpdaterPwdHeader;
import com.zendavo.nulleLibrary.net.head.ValidationVersionHeader;
import com.zendavo.nulleLibrary.net.head.VcodeHeader;
import com.zendavo.nulleLibrary.net.head.VerifyCardUserHead;
import com.zendavo.nulleLibrary.net.head.VerifyUserHeader;
import com.zendavo.nulleLibrary.net.response.AddAirLinkageEntity;
import com.zendavo.nulleLibrary.net.response.AddCameraEntity;
import com.zendavo.nulleLibrary.net.response.AddFloorEntity;
import com.zendavo.nulleLibrary.net.response.AddHostEntity;
import com.zendavo.nulleLibrary.net.response.AddRoomEntity;
import com.zendavo.nulleLibrary.net.response.AddWifiDeviceEntity;
import com.zendavo.nulleLibrary.net.response.AlarmNoticeEntity;
import com.zendavo.nulleLibrary.net.response.AlarmRecordsEntity;
import com.zendavo.nulleLibrary.net.response.ApkUpdateEntity;
import com.zendavo.nulleLibrary.net.response.AuthorizationEntity;
import com.zendavo.nulleLibrary.net.response.BaseEntity;
import com.zendavo.nulleLibrary.net.response.BindPhoneEntity;
import com.zendavo.nulleLibrary.net.response.ChangeFamilyEntity;
import com.zendavo.nulleLibrary.net.response.CreatAirModelEntity;
import com.zendavo.nulleLibrary.net.response.CreatFamilyEntity;
import com.zendavo.nulleLibrary.net.response.CreateInfraredEntity;
import com.zendavo.nulleLibrary.net.response.DelAirLinkageEntity;
import com.zendavo.nulleLibrary.net.response.DelAirModelEntity;
import com.zendavo.nulleLibrary.net.response.DelDeviceEntity;
import com.zendavo.nulleLibrary.net.response.DelFamilyEntity;
import com.zendavo.nulleLibrary.net.response.DelFloorEntity;
import com.zendavo.nulleLibrary.net.response.DelHostEntity;
import com.zendavo.nulleLibrary.net.response.DelInfraredEntity;
import com.zendavo.nulleLibrary.net.response.DelMemberEntity;
import com.zendavo.nulleLibrary.net.response.DelRoomEntity;
import com.zendavo.nulleLibrary.net.response.DeviceAddRoomEntity;
import com.zendavo.nulleLibrary.net.response.EditAirLinkageEntity;
import com.zendavo.nulleLibrary.net.response.FamilyMemberEntity;
import com.zendavo.nulleLibrary.net.response.FeedbackEntity;
import com.zendavo.nulleLibrary.net.response.FingerprintEntity;
import com.zendavo.nulleLibrary.net.response.FingerprintRecordsEntity;
import com.zendavo.nulleLibrary.net.response.GainAirLinkageEntity;
import com.zendavo.nulleLibrary.net.response.GainUnReadCountEntity;
import com.zendavo.nulleLibrary.net.response.GetAirModelInfoEntity;
import com.zendavo.nulleLibrary.net.response.GetDeviceListEntity;
import com.zendavo.nulleLibrary.net.response.GetEZLCTokenEntity;
import com.zendavo.nulleLibrary.net.response.GetEZTokenEntity;
import com.zendavo.nulleLibrary.net.response.GetHostListEntity;
import com.zendavo.nulleLibrary.net.response.GetLCTokenEntity;
import com.zendavo.nulleLibrary.net.response.GetUnclassifiedDeviceEntity;
import com.zendavo.nulleLibrary.net.response.HistoryTemporaryAccreditEntity;
import com.zendavo.nulleLibrary.net.response.InfoEntity;
import com.zendavo.nulleLibrary.net.response.InvitationMemberEntity;
import com.zendavo.nulleLibrary.net.response.LoginEntity;
import com.zendavo.nulleLibrary.net.response.MessageEntity;
import com.zendavo.nulleLibrary.net.response.OftenDeviceEntity;
import com.zendavo.nulleLibrary.net.response.OpenEZServiceEntity;
import com.zendavo.nulleLibrary.net.response.OpenLCServiceEntity;
import com.zendavo.nulleLibrary.net.response.ReadInfraredEntity;
import com.zendavo.nulleLibrary.net.response.RefreshEntity;
import com.zendavo.nulleLibrary.net.response.ResultEntity;
import com.zendavo.nulleLibrary.net.response.ShareLoginEntity;
import com.zendavo.nulleLibrary.net.response.SmsCodeEntity;
import com.zendavo.nulleLibrary.net.response.TemporaryAccreditEntity;
import com.zendavo.nulleLibrary.net.response.TimeServiceEntity;
import com.zendavo.nulleLibrary.net.response.UpdAirModelEntity;
import com.zendavo.nulleLibrary.net.response.UpdDeviceEntity;
import com.zendavo.nulleLibrary.net.response.UpdFamilyEntity;
import com.zendavo.nulleLibrary.net.response.UpdFloorEntity;
import com.zendavo.nulleLibrary.net.response.UpdHostEntity;
import com.zendavo.nulleLibrary.net.response.UpdMemberEntity;
import com.zendavo.nulleLibrary.net.response.UpdRoomEntity;
import com.zendavo.nulleLibrary.net.response.UpdataDataEntity;
import com.zendavo.nulleLibrary.net.response.UpdateEntity;
import com.zendavo.nulleLibrary.net.response.UploadFamilyHeadEntity;
import com.zendavo.nulleLibrary.net.response.VaildationVersionEntity;
import com.zendavo.nulleLibrary.net.response.VerifyCardUserEntity;
import com.zendavo.nulleLibrary.net.response.VerifyUserEntity;
import com.zendavo.nulleLibrary.utils.MyAES;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Holds one RequestInterface proxy and forwards to it. No method here executes a request; each
 * returns a fresh Retrofit Call that the caller must execute or enqueue exactly once, or clone to
 * reuse. Because Retrofit binds arguments by their annotations and not by their names, each
 * wrapper must pass values in the same order as the parameter list of the interface method it
 * calls.
 */
public class ApiService {

    /**
     * Log tag; only refresh writes with it, at error level.
     */
    private static final String TAG = "ApiService";

    /**
     * Shared instance handed out by newInstance. It stays null until the first newInstance or
     * updateInstance call, and updateInstance overwrites it without touching objects that callers
     * already hold.
     */
    private static ApiService mApiService;
    /**
     * Generated client through which every wrapper below sends its request; it is set once in the
     * constructor and never reassigned, so a new client needs a new ApiService.
     */
    private RequestInterface mRequestInterface;
    /**
     * Context handed to RetrofitUtils.createApi when the client is built; no other method in this
     * class reads it.
     */
    private Context mContext;

    /**
     * Private so that instances only come from newInstance or updateInstance. The client is built
     * eagerly here, so the cost of building it falls on the first newInstance call.
     */
    private ApiService(Context context) {
        mContext = context;
        // The returned proxy implements every annotated method of RequestInterface. A change to an
        // annotation or parameter there changes the request that the matching wrapper sends.
        mRequestInterface = RetrofitUtils.createApi(mContext, RequestInterface.class);
    }

    /**
     * Returns the cached instance and builds it only on the first call. A context passed on any
     * later call is ignored; for example, newInstance(a) followed by newInstance(b) returns the
     * instance built with a. The check-then-assign has no locking, so the first call is expected
     * before concurrent use.
     */
    public static ApiService newInstance(Context context) {
        // Null only before the first call, or if no instance has been built by either factory
        // method.
        if (mApiService == null) {
            mApiService = new ApiService(context);
        }
        return mApiService;
    }

    /**
     * Always builds a new instance, and a new client with it, from the given context and stores it
     * as the shared one. Later newInstance calls return this instance, while references taken
     * earlier keep using the old client.
     */
    public static void updateInstance(Context context) {
        mApiService = new ApiService(context);
    }

    /**
     * Sends the token held by the header as the refresh_token form field, along with the current
     * access_token as a header. The sign comes from calculateSign() at call time, as in login,
     * findPsd and register, whereas most other wrappers read a sign already stored through
     * getSign().
     */
    public Call<RefreshEntity> refresh(RefreshHeader header) {
        // Logged at error level on every refresh call, so each one shows up in logcat whatever the
        // filter level.
        Log.e(TAG, "refresh");
        return mRequestInterface.refresh(header.getNone(),
                header.getTimestamp(),
                header.getType(),
                header.getCode(),
                header.calculateSign(),
                header.getAccess_token(),
                header.getToken());
    }

    /**
     * Login posts cid, phone and password as form fields, and the header set has no access_token
     * or code. The argument order here follows the interface, where sign comes before the three
     * form fields.
     */
    public Call<LoginEntity> login(LoginHeader header) {
        return mRequestInterface.login(header.getNone(),
                header.getTimestamp(),
                header.getType(),
                header.calculateSign(),
                header.getCid(),
                header.getUsePhone(),
                header.getUsePsd());
    }


    /**
     * Only method that sends no sign header. The header type and the form field type are two
     * separate values: getType() goes into the HTTP header and getPtype() into the body, even
     * though both carry the name type on the wire.
     */
    public Call<BaseEntity> vcode(VcodeHeader header) {
        return mRequestInterface.vcode(header.getNone(),
                header.getTimestamp(),
                header.getType(),
                header.getTel(),
                header.getPtype());
    }

    /**
     * Posts tel, new password and the verification code to find_pwd.do with a freshly calculated
     * sign, and no access_token. The response is parsed as LoginEntity, the same type used by
     * login and register.
     */
    public Call<LoginEntity> findPsd(ForgetHeader header) {
        return mRequestInterface.forget(header.getNone(),
                header.getTimestamp(),
                header.getType(),
                header.calculateSign(),
                header.getTel(),
                header.getPwd(),
                header.getCode());
    }

    /**
     * The order here is phone, password, code, cid, whereas login sends cid first; each wrapper
     * follows its own interface method, so the two must not be aligned with each other.
     */
    public Call<LoginEntity> register(RegisterHeader header) {
        return mRequestInterface.register(header.getNone(),
                header.getTimestamp(),
                header.getType(),
                header.calculateSign(),
                header.getUsePhone(),
                header.getUsePsd(),
                header.getCode(),
                header.getCid());
    }

    /**
     * Uses the authenticated header order access_token, code, type, sign and sends the old and new
     * passwords as opwd and npwd. The response is parsed as LoginEntity.
     */
    public Call<LoginEntity> updatePwd(UserUpdaterPwdHeader header) {
        return mRequestInterface.updatePwd(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getOpwd(),
                header.getNpwd());
    }

    /**
     * The code form field is always sent as an empty string rather than a value from the header,
     * even though the interface parameter is called faimlyId. An empty string is still sent as a
     * field with no value, unlike null, which Retrofit leaves out.
     */
    public Call<FamilyMemberEntity> getFamilyMember(GetFamilyMemberHeader header) {
        return mRequestInterface.getFamilyMember(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                "");
    }

    /**
     * Posts family_id and data_version to family_floor_room_device.do; the reply is parsed as
     * VaildationVersionEntity, spelled as it stands.
     */
    public Call<VaildationVersionEntity> validationVersion(ValidationVersionHeader header) {
        return mRequestInterface.validationVersion(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getDataVersion());
    }


    /**
     * Sends only family_id to update_data_version.do. The header supplies the data version used
     * elsewhere, but this request does not send it.
     */
    public Call<UpdataDataEntity> updataData(UpdataDataHeader header){
       return mRequestInterface.updataData(header.getNone(),
               header.getTimestamp(),
               header.getAccess_token(),
               header.getCode(),
               header.getType(),
               header.getSign(),
               header.getFamilyId());
    }

    /**
     * The file part is passed through untouched, so its form name and filename come from how the
     * caller built the MultipartBody.Part. The six auth values still travel as HTTP headers, not
     * as multipart parts.
     */
    public Call<UploadFamilyHeadEntity> uploadFamilyHead(UploadFamilyHeadHeader header, MultipartBody.Part file){
        return mRequestInterface.uploadFamilyHead(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                file);
    }

    /**
     * Creates a family from nickname and head; no family_id is sent because the server assigns it.
     */
    public Call<CreatFamilyEntity> createFamily(CreatFamilyHeader header){
        return mRequestInterface.createFamily(header.getNone(),
               header.getTimestamp(),
               header.getAccess_token(),
               header.getCode(),
               header.getType(),
               header.getSign(),
               header.getNickname(),
                header.getHead());
    }

    /**
     * Sends family_id with the new nickname and head; both are sent each time, so a caller that
     * changes one must pass the current value of the other.
     */
    public Call<UpdFamilyEntity> updFamily(UpdFamilyHeader header){
        return mRequestInterface.updFamily(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getNickname(),
                header.getHead());
    }

    /**
     * Deletes by family_id alone and sends no data_version, unlike the floor and room calls.
     */
    public Call<DelFamilyEntity> delFamily(DelFamilyHeader header){
        return mRequestInterface.delFamily(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId());
    }

    /**
     * Looks up a user by phone number through the memberphone field before an invitation is sent.
     */
    public Call<VerifyUserEntity> verifyUser(VerifyUserHeader header){
        return mRequestInterface.verifyUser(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getMemberphone());
    }

    /**
     * Sends four form fields in the order memberphone, family_id, nickname, head, which matches
     * the interface order.
     */
    public Call<InvitationMemberEntity> invitationMember(InvitationMemberHeader header){
        return mRequestInterface.invitationMember(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getMemberphone(),
                header.getFamilyId(),
                header.getNickname(),
                header.getHead());
    }


    /**
     * Renames a member by member_id; no family_id is sent, so the member id alone selects the
     * record.
     */
    public Call<UpdMemberEntity> updMember(UpdMemberHeader header){
        return mRequestInterface.updMember(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getMemberId(),
                header.getNickname());
    }

    /**
     * Removes a member by member_id only.
     */
    public Call<DelMemberEntity> delMember(DelMemberHeader header){
        return mRequestInterface.delMember(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getMemberId());
    }

    /**
     * Posts the chosen family_id to in_family.do; the reply is parsed as ChangeFamilyEntity.
     */
    public Call<ChangeFamilyEntity> changeFamily(ChangeFamilyHeader header){
        return mRequestInterface.changeFamily(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId());
    }

    /**
     * Floor, room, host and device changes all send data_version beside their ids. It is taken
     * from the header each time, so callers set it before building the call.
     */
    public Call<AddFloorEntity> addFloor(AddFloorHeader header){
        return mRequestInterface.addFloor(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getFloorname(),
                header.getDataVersion());
    }

    /**
     * Both family_id and floor_id are sent, followed by the new name and data_version.
     */
    public Call<UpdFloorEntity> updFloor(UpdFloorHeader header){
        return mRequestInterface.updFloor(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getFloorId(),
                header.getFloorname(),
                header.getDataVersion());
    }

    /**
     * Deletes one floor; family_id, floor_id and data_version are all required by the interface
     * signature.
     */
    public Call<DelFloorEntity> delFloor(DelFloorHeader header){
        return mRequestInterface.delFloor(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getFloorId(),
                header.getDataVersion());
    }


    /**
     * Adds a room under floor_id. The icon is sent as the room_ico field, spelled as it stands.
     */
    public Call<AddRoomEntity> addRoom(AddRoomHeader header){
        return mRequestInterface.addRoom(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getFloorId(),
                header.getRoomName(),
                header.getRoomIcon(),
                header.getDataVersion());
    }

    /**
     * The header getter here is getRoomname, with a lower-case n, while addRoom reads getRoomName;
     * both feed the room_name field.
     */
    public Call<UpdRoomEntity> updRoom(UpdRoomHeader header){
        return mRequestInterface.updRoom(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getRoomId(),
                header.getRoomname(),
                header.getRoomIcon(),
                header.getDataVersion());
    }

    /**
     * Deletes a room by family_id and room_id with the current data_version.
     */
    public Call<DelRoomEntity> delRoom(DelRoomHeader header){
        return mRequestInterface.delRoom(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getRoomId(),
                header.getDataVersion());
    }

    /**
     * Two different values both named code travel here. The header code is the auth code from
     * getCode(), and the form field code carries getHostCode(), the host's own identifier.
     */
    public Call<AddHostEntity> addHost(AddHostHeader header){
        return mRequestInterface.addHost(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getHostCode(),
                header.getName(),
                header.getDataVersion());
    }

    /**
     * Unlike most calls, host_id comes before family_id in the form fields, and this order must
     * match updHost in the interface.
     */
    public Call<UpdHostEntity> updHost(UpdHostHeader header){
        return mRequestInterface.updHost(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getHost_id(),
                header.getFamilyId(),
                header.getName(),
                header.getDataVersion());
    }



    /**
     * The host id is read through getId() and sent as host_id; family_id and data_version follow.
     */
    public Call<DelHostEntity> delHost(DelHostHeader header){
        return mRequestInterface.delHost(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getId(),
                header.getFamilyId(),
                header.getDataVersion());
    }



    /**
     * Lists the hosts bound to a family, with family_id as the only form field.
     */
    public Call<GetHostListEntity> getHostList(GetHostListHeader header){
        return mRequestInterface.getHostList(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId());
    }

        /**
         * Posts to the same family_unclassified_device.do path as getDeviceList but adds host_id
         * and a type field from getTypes(), and its reply is parsed as
         * GetUnclassifiedDeviceEntity.
         */
        public Call<GetUnclassifiedDeviceEntity> getUnclassifiedDevice(GetUnclassifiedDeviceHeader header){
        return mRequestInterface.getUnclassifiedDevice(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getHostId(),
                header.getTypes());
    }

    /**
     * Sends the full device description needed to place a device in a room, in this order:
     * family_id, host_code, device_address, short_address, device_type, device_small_type,
     * room_id, device_name, data_version. A swap between two adjacent string fields would compile
     * and reach the server silently.
     */
    public Call<DeviceAddRoomEntity> deviceAddRoom(DeviceAddRoomHeader header){
        return mRequestInterface.deviceAddRoom(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getHostCode(),
                header.getDeviceAddress(),
                header.getShortAddress(),
                header.getDeviceType(),
                header.getDeviceSmallType(),
                header.getRoomId(),
                header.getDeviceName(),
                header.getDataVersion());
    }


    /**
     * The device id comes from getId() and is sent as device_id, and getTypes() fills the body
     * field type, which is separate from the header type.
     */
    public Call<DelDeviceEntity> delDevice(DelDeviceHeader header){
        return mRequestInterface.delDevice(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getId(),
                header.getDataVersion(),
                header.getTypes());
}

    /**
     * family_id is always sent as an empty string here; the header object supplies only the auth
     * headers.
     */
    public Call<OftenDeviceEntity> oftenDevice(OftenDeviceHeader header){
        return mRequestInterface.oftenDevice(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                "");
    }

    /**
     * Renames a device. The data_version field comes before device_name, following the interface
     * order.
     */
    public Call<UpdDeviceEntity> updDevice(UpdDeviceHeader header){
        return mRequestInterface.updDevice(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getId(),
                header.getDataVersion(),
                header.getDeviceName());
    }

    /**
     * Same endpoint as getUnclassifiedDevice without host_id or type. The reply is parsed as
     * GetDeviceListEntity, so the two wrappers read the same path into different types.
     */
    public Call<GetDeviceListEntity> getDeviceList(GetDeviceListHeader header){
        return mRequestInterface.getDeviceList(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId());
    }


    /**
     * Adds a device identified by device_id straight into room_id, with no host fields.
     */
    public Call<AddWifiDeviceEntity> addWifiDevice(AddWifiDeviceHeader header){
        return mRequestInterface.addWifiDevice(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getDeviceId(),
                header.getRoomId(),
                header.getDeviceName(),
                header.getDataVersion());
    }

    /**
     * Posts the camera's device_address, a type field from getTypes(), a display name and
     * camera_pwd, plus family_id, room_id and data_version.
     */
    public Call<AddCameraEntity> addCamera(AddCameraHeader header){
        return mRequestInterface.addCamera(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getRoomId(),
                header.getDeviceAddress(),
                header.getTypes(),
                header.getDeviceName(),
                header.getCameraPwd(),
                header.getDataVersion());
    }

    /**
     * Requests the EZ token for a family; gainezlctoken posts to a combined path with the same
     * family_id field.
     */
    public Call<GetEZTokenEntity> getEZToken(GetEZTokenHeader header){
        return mRequestInterface.getEZToken(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId());
    }

    /**
     * The EZ counterpart of smsLCCode; both take an SmsCodeHeader, send only family_id, and parse
     * SmsCodeEntity.
     */
    public Call<SmsCodeEntity> smsCode(SmsCodeHeader header){
        return mRequestInterface.smsCode(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId());
    }

    /**
     * The verification code goes in the body field code, read through getCodes(), while getCode()
     * keeps filling the header code. The interface method and this wrapper are both spelled
     * opeEZService.
     */
    public Call<OpenEZServiceEntity> opeEZService(OpenEZServiceHeader header){
        return mRequestInterface.opeEZService(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getCodes());
    }

    /**
     * Requests the LC token for a family, with family_id as the only form field.
     */
    public Call<GetLCTokenEntity> getLCToken(GetLCTokenHeader header){
        return mRequestInterface.getLCToken(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId());
    }

    /**
     * Uses the same SmsCodeHeader type and response type as smsCode but posts to the LC path.
     */
    public Call<SmsCodeEntity> smsLCCode(SmsCodeHeader header){
        return mRequestInterface.smsLCCode(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId());
    }

    /**
     * Same shape as opeEZService: getCodes() fills the form field code, posted to
     * open_lc_service.do.
     */
    public Call<OpenLCServiceEntity> openLCService(OpenLCServiceHeader header){
        return mRequestInterface.openLCService(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId(),
                header.getCodes());
    }

    /**
     * Fetches user info scoped by family_id.
     */
    public Call<InfoEntity> info(InfoHeader header){
        return mRequestInterface.info(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getFamilyId());
    }

    /**
     * Posts to api/user/update.do, the same path as push. The form field sign is always an empty
     * string, sex is always the literal "0", and only nick comes from the header, so every call
     * also sends those two fixed values.
     */
    public Call<UpdateEntity> update(UpdateHeader header){
        return mRequestInterface.update(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                "",
                "0",
                header.getNick());
    }

    /**
     * Posts third-party login data (uId, head, sex, nick, thirdType) as form fields only. No
     * nonce, timestamp, token or sign headers are declared for it.
     */
    public Call<ShareLoginEntity> shareLogin(ShareLoginHeader header){
        return mRequestInterface.shareLogin(header.getuId(),
                header.getHead(),
                header.getSex(),
                header.getNick(),
                header.getThirdType());
    }

    /**
     * Binds a phone and password to the account given by uId, again without any header parameters.
     */
    public Call<BindPhoneEntity> bindPhone (BindPhoneHeader header){
        return mRequestInterface.bindPhone(header.getuId(),
                header.getTel(),
                header.getPwd());
    }


    /**
     * The feedback category goes into the body field type through getStr(), separate from the
     * header type; content and radio follow.
     */
    public Call<FeedbackEntity> commit(FeedbackHeader header){
        return mRequestInterface.commit(header.getNone(),
                header.getTimestamp(),
                header.getAccess_token(),
                header.getCode(),
                header.getType(),
                header.getSign(),
                header.getStr(),
                header.getContent(),
                header.getRadio());
    }

    /**
     * From here on the header parameters follow the order type, access_token, code, sign rather
     * than access_token, code, type, sign. The client id is posted as cId to api/user/update.do,
     * the same path used by update(UpdateHeader).
     */
    public Call<BaseEntity> push(PushHead head){
        return mRequestInterface.push(head.getNone(),
                head.getTimestamp(),
                head.getType(),
                head.getAccess_token(),
                head.getCode(),
                head.getSign(),
                head.getcId());
    }

    /**
     * Paging values are strings; page and pagesize are sent as they are, with no defaults or range
     * checks here.
     */
    public Call<MessageEntity> messageList(MessageHead head){
        return mRequestInterface.messageList(head.getNone(),
                head.getTimestamp(),
                head.getType(),
                head.getAccess_token(),
                head.getCode(),
                head.getSign(),
                head.getPage(),
                head.getPagesize());
    }

    /**
     * Sends a card value as the card field for user verification.
     */
    public Call<VerifyCardUserEntity> verifyCardUser(VerifyCardUserHead head){
        return mRequestInterface.verifyCardUser(head.getNone(),
                head.getTimestamp(),
                head.getType(),
                head.getAccess_token(),
                head.getCode(),
                head.getSign(),
                head.getCard());
    }

    /**
     * Fetches the linkage rules for one air device by airDeviceCode. Note that the call is spread
     * over several lines with the closing parenthesis on its own line.
     */
    public Call<GainAirLinkageEntity> gainAirLinkage(GainAirLinkageHead head){
        return mRequestInterface.gainAirLinkage(head.getNone(),
                head.getTimestamp(),
                head.getType(),
                head.getAccess_token(),
                head.getCode(),
                head.getSign(),
                head.getAirDeviceCode()
        );
    }

    /**
     * Creates a rule from six fields in the order airDeviceCode, airHostCode, airRoad,
     * airParamKey, airCondition, airParamValue.
     */
    public Call<AddAirLinkageEntity> addAirLinkage(AddAirLinkageHead head){
        return mRequestInterface.addAirLinkage(head.getNone(),
                head.getTimestamp(),
                head.getType(),
                head.getAccess_token(),
                head.getCode(),
                head.getSign(),
                head.getAirDeviceCode(),
                head.getAirHostCode(),
                head.getAirRoad(),
                head.getAirParamKey(),
                head.getAirCondition(),
                head.getAirParamValue());
    }

    /**
     * Deletes one linkage rule by airId.
     */
    public Call<DelAirLinkageEntity> deleteAirLinkage(DelAirLinkageHead head){
        return mRequestInterface.deleteAirLinkage(head.getNone(),
                head.getTimestamp(),
                head.getType(),
                head.getAccess_token(),
                head.getCode(),
                head.getSign(),
                head.getAirId());
    }

    /**
     * Same five rule fields as addAirLinkage, but the rule is selected by airId in place of
     * airDeviceCode.
     */
    public Call<EditAirLinkageEntity> editAirLinkage(EditAirLinkageHead head){
        return mRequestInterface.editAirLinkage(head.getNone(),
                head.getTimestamp(),
                head.getType(),
                head.getAccess_token(),
                head.getCode(),
                head.getSign(),
                head.getAirId(),
                head.getAirHostCode(),
                head.getAirRoad(),
                head.getAirParamKey(),
                head.getAirCondition(),
                head.getAirParamValue());
    }

    /**
     * Sends the five values straight through as form fields, with no header object or auth
     * headers. The path has no .do suffix, unlike delInfrared.
     */
    public Call<CreateInfraredEntity> createInfrared(String dbiLongAddress,String itType,String itName,String itBrand,String itCodePack){
        return mRequestInterface.createInfrared(dbiLongAddress, itType, itName, itBrand, itCodePack);
    }

    /**
     * Reads the remote-control records for one device long address.
     */
    public Call<ReadInfraredEntity> readInfrared (String dbiLongAddress){
        return mRequestInterface.readInfrared(dbiLongAddress);
    }

    /**
     * The wrapper's itId reaches the interface parameter itAddress, which is sent as the form
     * field itId.
     */
    public Call<DelInfraredEntity> delInfrared (String itId){
        return mRequestInterface.delInfrared(itId);
    }

    /**
     * Creates a combination scenario. week, time and modelInfo are passed as the caller formats
     * them, since this layer does not build or check them.
     */
    public Call<CreatAirModelEntity> createAirModel(CreateAirModelHead head){
        return mRequestInterface.createAirModel(head.getNone(),
                head.getTimestamp(),
                head.getType(),
                head.getAccess_token(),
                head.getCode(),
                head.getSign(),
                head.getFamily_id(),
                head.getName(),
                head.getIco(),
                head.getWeek(),
                head.getTime(),
                head.getModelInfo());
    }


    /**
     * Deletes a scenario by id.
     */
    public Call<DelAirModelEntity> delAirModel(DelAirModelHead head){
        return mRequestInterface.delAirModel(head.getNone(),
                head.getTimestamp(),
                head.getType(),
                head.getAccess_token(),
                head.getCode(),
                head.getSign(),
                head.getId());
    }

    /**
     * Mirrors createAirModel but selects the scenario by id instead of family_id.
     */
    public Call<UpdAirModelEntity> updAirModel(UpdAirModelHead head){
        return mRequestInterface.updAirModel(head.getNone(),
                head.getTimestamp(),
                head.getType(),
                head.getAccess_token(),
                head.getCode(),
                head.getSign(),
                head.getId(),
                head.getName(),
                head.getIco(),
                head.getWeek(),
                head.getTime(),
                head.getModelInfo());
    }


    /**
     * Despite its name, this posts the id to combinationscenario/action.do, so calling it runs the
     * scenario action endpoint; the reply is parsed as GetAirModelInfoEntity.
     */
    public Call<GetAirModelInfoEntity> getAirModelInfo(GetAirModelInfoHead head){
        return mRequestInterface.getAirModelInfo(head.getNone(),
                head.getTimestamp(),
                head.getType(),
                head.getAccess_token(),
                head.getCode(),
                head.getSign(),
                head.getId());
    }

    /**
     * Grants temporary lock access from lockAddress, startingTime and validTime, in the format the
     * caller supplies, under the lock path.
     */
    public Call<TemporaryAccreditEntity> temporaryAccredit(TemporaryAccreditHeader header){
        return mRequestInterface.temporaryAccredit(
                header.getNone(),
                header.getTimestamp(),
                header.getType(),
                header.getAccess_token(),
                header.getCode(),
                header.getSign(),
                header.getLockAddress(),
                header.getStartingTime(),
                header.getValidTime());
    }

    /**
     * Lists past temporary grants one page at a time; the path is under doorlock, not lock as in
     * temporaryAccredit.
     */
    public Call<HistoryTemporaryAccreditEntity> historyTemporaryAccredit(String dbiLongAddress,String page,String pagesize){
        return mRequestInterface.historyTemporaryAccredit(dbiLongAddress, page, pagesize);
    }

    /**
     * Pages through alarm records for one lock address.
     */
    public Call<AlarmRecordsEntity> alarmRecords(String dbiLongAddress, String page, String pagesize){
        return mRequestInterface.alarmRecords(dbiLongAddress, page, pagesize);
    }

    /**
     * Registers the phone that receives alarm voice notices for a lock.
     */
    public Call<AlarmNoticeEntity> voiceNotice(String dbiLongAddress, String alarmPhone){
        return mRequestInterface.voiceNotice(dbiLongAddress, alarmPhone);
    }

    /**
     * Stores a fingerprint name against a position on the lock.
     */
    public Call<FingerprintEntity> fingerprint(String dbiLongAddress, String position, String name){
        return mRequestInterface.fingerprint(dbiLongAddress, position, name);
    }

    /**
     * Lists fingerprint entries for one lock address.
     */
    public Call<FingerprintRecordsEntity> fingerprintRecords(String dbiLongAddress){
        return mRequestInterface.fingerprintRecords(dbiLongAddress);
    }

    /**
     * Combined EZ and LC token request, keyed by family_id.
     */
    public Call<GetEZLCTokenEntity> gainezlctoken(GetEZLCTokenHeader header){
        return mRequestInterface.gainezlctoken(
                header.getNone(),
                header.getTimestamp(),
                header.getType(),
                header.getAccess_token(),
                header.getCode(),
                header.getSign(),
                header.getFamilyId());
    }


    /**
     * Returns the unread message count for a family.
     */
    public Call<GainUnReadCountEntity> gainUnReadCount(GainUnReadCountHeader header){
        return mRequestInterface.gainUnReadCount(
                header.getNone(),
                header.getTimestamp(),
                header.getType(),
                header.getAccess_token(),
                header.getCode(),
                header.getSign(),
                header.getFamilyId());
    }

    /**
     * Posts hostCode to host_device/timing.do.
     */
    public Call<TimeServiceEntity> timeService(TimeServiceHead head){
        return mRequestInterface.timeService(head.getNone(),
                head.getTimestamp(),
                head.getType(),
                head.getAccess_token(),
                head.getCode(),
                head.getSign(),
                head.getHostCode());
    }

    /**
     * Links a watchId to a userId through watchOAuth.do.
     */
    public Call<AuthorizationEntity> authorization(AuthorizationHeader header){
        return mRequestInterface.authorization(header.getNone(),
                header.getTimestamp(),
                header.getType(),
                header.getAccess_token(),
                header.getCode(),
                header.getSign(),
                header.getWatchId(),
                header.getUserId());
    }

    /**
     * Builds its own RequestHeader from MyApplication.getContext() instead of taking one from the
     * caller, so the auth values come from whatever that header reads at call time. deviceId and
     * roomId are each passed through MyAES.encrypt before being sent, which no other wrapper here
     * does.
     */
    public Call<ResultEntity> deviceExchangeRoom(String deviceId,String roomId){
        // Built from the application context, not mContext.
        RequestHeader header = new RequestHeader(MyApplication.getContext());
        return mRequestInterface.deviceExchangeRoom(
                header.getNone(),
                header.getTimestamp(),
                header.getType(),
                header.getAccess_token(),
                header.getCode(),
                header.getSign(),
                MyAES.encrypt(deviceId),
                MyAES.encrypt(roomId)

        );
    }

    /**
     * Overloads update(UpdateHeader) with a different return type. v and type are posted to
     * edu/check with no auth headers; the interface method is spelled updatge.
     */
    public Call<ApkUpdateEntity> update(String v,String type){
        new RequestHeader(MyApplication.getContext());
            return mRequestInterface.updatge(v, type
            );
    }

    /**
     * The only GET with a parameter: userId becomes a query string value on the URL rather than a
     * body field, and the reply is a generic ApiResult holding a list.
     */
    public Call<ApiResult<List<MeetRoomPartition>>> getMrWorkType(String userId){
        return mRequestInterface.getMrWorkType(userId);
    }

    /**
     * Returns a single Device parsed straight from the body, not wrapped in ApiResult.
     */
    public Call<Device> getAssignMeetRoomDevice(String mrId){
        return mRequestInterface.getAssignMeetRoomDevice(
                mrId
        );
    }

    /**
     * Seven fields in order: mrId, giCode, dbiLongAddress, dbiShortAddress, dbiType, dbiSmallType,
     * dbiNickname; all are strings, so the order is not checked by the compiler.
     */
    public Call<AddZigDeviceResult> addMeetRoomDevice(String mrId,String giCode,String dbiLongAddress,String dbiShortAddress,String dbiType,String dbiSmallType,String dbiNickname){
        return mRequestInterface.addMeetRoomDevice(
                mrId,giCode,dbiLongAddress,dbiShortAddress,dbiType,dbiSmallType,dbiNickname
        );
    }

    /**
     * Removes a meeting-room device by dbiId.
     */
    public Call<ResultEntity> delMeetRoomDevice(String dbiId){
        return mRequestInterface.delMeetRoomDevice(
            dbiId
        );
    }

    /**
     * Renames a meeting-room device by dbiId.
     */
    public Call<ResultEntity> updMeetRoomDevice(String dbiId,String dbiNickname){
        return mRequestInterface.updMeetRoomDevice(
                dbiId,dbiNickname
        );
    }

    /**
     * GET with no parameters; the reply is parsed as LcTokenResultEntity.
     */
    public Call<LcTokenResultEntity> lcOpenToken(){
        return mRequestInterface.lcOpenToken();
    }

    /**
     * Binds a camera to meeting room mrId using its id, security code and name.
     */
    public Call<AddCameraResultEntity> bindCamera(String mrId, String cameraId, String securityCode, String cameraName){
        return mRequestInterface.bindCamera(mrId,cameraId,securityCode,cameraName);
    }

    /**
     * Binds gateway giCode to meeting room mrId under the name gbiName.
     */
    public Call<ResultEntity> bindGateway(String mrId, String giCode, String gbiName){
        return mRequestInterface.bindGateway(mrId,giCode,gbiName);
    }

    /**
     * Unbinds by the binding id gbiId, not by the gateway code.
     */
    public Call<ResultEntity> unBindGateway(String gbiId){
        return mRequestInterface.unBindGateway(gbiId);
    }

    /**
     * Renames the binding gbiId.
     */
    public Call<ResultEntity> updBindGateway(String gbiId, String gbiName){
        return mRequestInterface.updBindGateway(gbiId,gbiName);
    }

    /**
     * Scene fields follow the same week, time and info layout as createAirModel but are posted
     * under api/infrared with mrId and actionInfo and no auth headers.
     */
    public Call<ResultEntity> createScene(String mrId,String name, String ico, String week, String time, String actionInfo){
        return mRequestInterface.createScene(
                mrId,name,ico,week,time,actionInfo
        );
    }

    /**
     * Deletes a scene by smId.
     */
    public Call<ResultEntity> deleteScene(String smId){
        return mRequestInterface.deleteScene(
                smId
        );
    }

    /**
     * Same fields as createScene, with smId selecting the scene in place of mrId.
     */
    public Call<ResultEntity> updateScene(String smId,String name, String ico, String week, String time, String actionInfo){
        return mRequestInterface.updateScene(
                smId,name,ico,week,time,actionInfo
        );
    }

    /**
     * Posts smId to api/infrared/action; the reply shares the GetAirModelInfoEntity type with
     * getAirModelInfo.
     */
    public Call<GetAirModelInfoEntity> action(String smId){
        return mRequestInterface.action(
                smId
        );
    }

    /**
     * Adds a Wi-Fi device with only mrId, giCode and a nickname, with no address or type fields.
     */
    public Call<AddWifiDeviceResult> addMeetRoomWifiDevice(String mrId,String giCode, String dbiNickname){
        return mRequestInterface.addMeetRoomWifiDevice(
                mrId,giCode, dbiNickname
        );
    }

    /**
     * Reads current air-guard values for one device long address.
     */
    public Call<AirGuardsValuesResult> getAirGuardsValues(String dbiLongAddress){
        return mRequestInterface.getAirGuardsValues(
                dbiLongAddress
        );
    }

    /**
     * Reads the air-guard linkage settings for one device long address.
     */
    public Call<AirGuardsLinkageDataResult> getAirGuardsLinkageData(String dbiLongAddress){
        return mRequestInterface.getAirGuardsLinkageData(
                dbiLongAddress
        );
    }

    /**
     * Creates a linkage from six fields; updAirGuardsLinkageData takes the same last five but
     * selects the record by aglId.
     */
    public Call<ResultEntity> setAirGuardsLinkageData(String dbiLongAddress,String giCode,String smPosition,String aglLinkageType,String aglLinkageValue,String aglLinkageCondition){
        return mRequestInterface.setAirGuardsLinkageData(
                dbiLongAddress,giCode,smPosition,aglLinkageType,aglLinkageValue,aglLinkageCondition
        );
    }

    /**
     * Deletes a linkage by aglId.
     */
    public Call<ResultEntity> delAirGuardsLinkageData(String aglId){
        return mRequestInterface.delAirGuardsLinkageData(
                aglId
        );
    }

    /**
     * Argument order matches setAirGuardsLinkageData after the leading id.
     */
    public Call<ResultEntity> updAirGuardsLinkageData(String aglId,String giCode,String smPosition,String aglLinkageType,String aglLinkageValue,String aglLinkageCondition){
        return mRequestInterface.updAirGuardsLinkageData(
                aglId,giCode,smPosition,aglLinkageType,aglLinkageValue,aglLinkageCondition
        );
    }

    /**
     * GET with no parameters, returning every camera inside ApiResult.
     */
    public Call<ApiResult<List<Camera>>> gainAllCamera(){
        return mRequestInterface.gainAllCamera();
    }


    public interface RequestInterface {

        /**
         * The header type and the form field type are different parameters, so one request carries
         * type twice, once as a header and once in the body.
         */
        @FormUrlEncoded
        @POST("api/user/vcode.do")
        Call<BaseEntity> vcode(@Header("nonce") String nonce,
                               @Header("timestamp") String timestamp,
                               @Header("type") String type,
                               @Field("tel") String tel,
                               @Field("type") String ptype);

        /**
         * refresh_token is the only body field; the other six values go in headers.
         */
        @FormUrlEncoded
        @POST("api/user/refresh.do")
        Call<RefreshEntity> refresh(@Header("nonce") String nonce,
                                    @Header("timestamp") String timestamp,
                                    @Header("type") String type,
                                    @Header("code") String code,
                                    @Header("sign") String sign,
                                    @Header("access_token") String access_token,
                                    @Field("refresh_token") String refresh_token);


        /**
         * The form field for the client id is cId here, while login uses cid; the server reads
         * each name as it is spelled.
         */
        @FormUrlEncoded
        @POST("api/user/regist.do")
        Call<LoginEntity> register(@Header("nonce") String nonce,
                                   @Header("timestamp") String timestamp,
                                   @Header("type") String type,
                                   @Header("sign") String sign,
                                   @Field("userPhone") String usePhone,
                                   @Field("userPass") String userPsd,
                                   @Field("code") String code,
                                   @Field("cId") String cid);

        /**
         * Four header parameters, with no access_token or code, since these are sent before a
         * session exists.
         */
        @FormUrlEncoded
        @POST("api/user/login.do")
        Call<LoginEntity> login(@Header("nonce") String nonce,
                                @Header("timestamp") String timestamp,
                                @Header("type") String type,
                                @Header("sign") String sign,
                                @Field("cid") String cid,
                                @Field("userPhone") String usePhone,
                                @Field("userPass") String userPsd);


        /**
         * Posts to find_pwd.do; the Java parameter psd fills the pwd field.
         */
        @FormUrlEncoded
        @POST("api/user/find_pwd.do")
        Call<LoginEntity> forget(@Header("nonce") String nonce,
                                 @Header("timestamp") String timestamp,
                                 @Header("type") String type,
                                 @Header("sign") String sign,
                                 @Field("tel") String tel,
                                 @Field("pwd") String psd,
                                 @Field("code") String code);

        /**
         * First method to use the header order access_token, code, type, sign.
         */
        @FormUrlEncoded
        @POST("api/user/pwd.do")
        Call<LoginEntity> updatePwd(@Header("nonce") String nonce,
                                    @Header("timestamp") String timestamp,
                                    @Header("access_token") String access_token,
                                    @Header("code") String code,
                                    @Header("type") String type,
                                    @Header("sign") String sign,
                                    @Field("opwd") String opwd,
                                    @Field("npwd") String npwd);

        /**
         * The code value sent in the body is separate from the header code, even though both share
         * the name on the wire.
         */
        @FormUrlEncoded
        @POST("api/family/get_family_member.do")
        Call<FamilyMemberEntity> getFamilyMember(@Header("nonce") String nonce,
                                                 @Header("timestamp") String timestamp,
                                                 @Header("access_token") String access_token,
                                                 @Header("code") String code,
                                                 @Header("type") String type,
                                                 @Header("sign") String sign,
                                                 @Field("code") String faimlyId);

        /**
         * Posts to family_floor_room_device.do and returns the validation entity type.
         */
        @FormUrlEncoded
        @POST("api/floor_room/family_floor_room_device.do")
        Call<VaildationVersionEntity> validationVersion(@Header("nonce") String nonce,
                                                        @Header("timestamp") String timestamp,
                                                        @Header("access_token") String access_token,
                                                        @Header("code") String code,
                                                        @Header("type") String type,
                                                        @Header("sign") String sign,
                                                        @Field("family_id") String familyId,
                                                        @Field("data_version") String dataVersion);

        /**
         * Posts family_id only to update_data_version.do.
         */
        @FormUrlEncoded
        @POST("api/user/update_data_version.do")
        Call<UpdataDataEntity> updataData(@Header("nonce") String nonce,
                                          @Header("timestamp") String timestamp,
                                          @Header("access_token") String access_token,
                                          @Header("code") String code,
                                          @Header("type") String type,
                                          @Header("sign") String sign,
                                          @Field("family_id") String familyId);




        @Multipart
        @POST("api/family/family_header.do")
        Call<UploadFamilyHeadEntity> uploadFamilyHead(@Header("nonce") String nonce,
                                                      @Header("timestamp") String timestamp,
                                                      @Header("access_token") String access_token,
                                                      @Header("code") String code,
                                                      @Header("type") String type,
                                                      @Header("sign") String sign,
                                                      @Part MultipartBody.Part file);

        /**
         * nickname and head are the two body fields; family_id is not sent.
         */
        @FormUrlEncoded
        @POST("api/family/create_family.do")
        Call<CreatFamilyEntity> createFamily(@Header("nonce") String nonce,
                                             @Header("timestamp") String timestamp,
                                             @Header("access_token") String access_token,
                                             @Header("code") String code,
                                             @Header("type") String type,
                                             @Header("sign") String sign,
                                             @Field("nickname") String nickname,
                                             @Field("head") String head);

        /**
         * Sends family_id, nickname and head.
         */
        @FormUrlEncoded
        @POST("api/family/upd_family.do")
        Call<UpdFamilyEntity> updFamily(@Header("nonce") String nonce,
                                        @Header("timestamp") String timestamp,
                                        @Header("access_token") String access_token,
                                        @Header("code") String code,
                                        @Header("type") String type,
                                        @Header("sign") String sign,
                                        @Field("family_id") String familyId,
                                        @Field("nickname") String nickname,
                                        @Field("head") String head);

        /**
         * Sends family_id only.
         */
        @FormUrlEncoded
        @POST("api/family/del_family.do")
        Call<DelFamilyEntity> delFamily(@Header("nonce") String nonce,
                                        @Header("timestamp") String timestamp,
                                        @Header("access_token") String access_token,
                                        @Header("code") String code,
                                        @Header("type") String type,
                                        @Header("sign") String sign,
                                        @Field("family_id") String familyId);

        /**
         * Sends memberphone only.
         */
        @FormUrlEncoded
        @POST("api/family/verify_user.do")
        Call<VerifyUserEntity> verifyUser(@Header("nonce") String nonce,
                                          @Header("timestamp") String timestamp,
                                          @Header("access_token") String access_token,
                                          @Header("code") String code,
                                          @Header("type") String type,
                                          @Header("sign") String sign,
                                          @Field("memberphone") String memberphone);

        /**
         * Sends memberphone, family_id, nickname and head.
         */
        @FormUrlEncoded
        @POST("api/family/invitation_family_member.do")
        Call<InvitationMemberEntity> invitationMember(@Header("nonce") String nonce,
                                                      @Header("timestamp") String timestamp,
                                                      @Header("access_token") String access_token,
                                                      @Header("code") String code,
                                                      @Header("type") String type,
                                                      @Header("sign") String sign,
                                                      @Field("memberphone") String memberphone,
                                                      @Field("family_id") String familyId,
                                                      @Field("nickname") String nickname,
                                                      @Field("head") String head);

        /**
         * Sends member_id and nickname.
         */
        @FormUrlEncoded
        @POST("api/family/upd_family_member.do")
        Call<UpdMemberEntity> updMember(@Header("nonce") String nonce,
                                        @Header("timestamp") String timestamp,
                                        @Header("access_token") String access_token,
                                        @Header("code") String code,
                                        @Header("type") String type,
                                        @Header("sign") String sign,
                                        @Field("member_id") String member_id,
                                        @Field("nickname") String nickname);

        /**
         * Sends member_id only.
         */
        @FormUrlEncoded
        @POST("api/family/del_family_member.do")
        Call<DelMemberEntity> delMember(@Header("nonce") String nonce,
                                        @Header("timestamp") String timestamp,
                                        @Header("access_token") String access_token,
                                        @Header("code") String code,
                                        @Header("type") String type,
                                        @Header("sign") String sign,
                                        @Field("member_id") String member_id);

        /**
         * Posts to in_family.do with family_id.
         */
        @FormUrlEncoded
        @POST("api/family/in_family.do")
        Call<ChangeFamilyEntity> changeFamily(@Header("nonce") String nonce,
                                              @Header("timestamp") String timestamp,
                                              @Header("access_token") String access_token,
                                              @Header("code") String code,
                                              @Header("type") String type,
                                              @Header("sign") String sign,
                                              @Field("family_id") String family_id);

        /**
         * Sends family_id, floor_name and data_version.
         */
        @FormUrlEncoded
        @POST("api/floor_room/add_floor.do")
        Call<AddFloorEntity> addFloor(@Header("nonce") String nonce,
                                      @Header("timestamp") String timestamp,
                                      @Header("access_token") String access_token,
                                      @Header("code") String code,
                                      @Header("type") String type,
                                      @Header("sign") String sign,
                                      @Field("family_id") String family_id,
                                      @Field("floor_name") String floor_name,
                                      @Field("data_version") String data_version);

        /**
         * Sends family_id, floor_id, floor_name and data_version.
         */
        @FormUrlEncoded
        @POST("api/floor_room/upd_floor.do")
        Call<UpdFloorEntity> updFloor(@Header("nonce") String nonce,
                                      @Header("timestamp") String timestamp,
                                      @Header("access_token") String access_token,
                                      @Header("code") String code,
                                      @Header("type") String type,
                                      @Header("sign") String sign,
                                      @Field("family_id") String family_id,
                                      @Field("floor_id") String floor_id,
                                      @Field("floor_name") String floor_name,
                                      @Field("data_version") String data_version);

        /**
         * Sends family_id, floor_id and data_version.
         */
        @FormUrlEncoded
        @POST("api/floor_room/del_floor.do")
        Call<DelFloorEntity> delFloor(@Header("nonce") String nonce,
                                      @Header("timestamp") String timestamp,
                                      @Header("access_token") String access_token,
                                      @Header("code") String code,
                                      @Header("type") String type,
                                      @Header("sign") String sign,
                                      @Field("family_id") String family_id,
                                      @Field("floor_id") String floor_id,
                                      @Field("data_version") String data_version);

        /**
         * Sends family_id, floor_id, room_name, room_ico and data_version.
         */
        @FormUrlEncoded
        @POST("api/floor_room/add_room.do")
        Call<AddRoomEntity> addRoom(@Header("nonce") String nonce,
                                    @Header("timestamp") String timestamp,
                                    @Header("access_token") String access_token,
                                    @Header("code") String code,
                                    @Header("type") String type,
                                    @Header("sign") String sign,
                                    @Field("family_id") String family_id,
                                    @Field("floor_id") String floor_id,
                                    @Field("room_name") String room_name,
                                    @Field("room_ico") String room_ico,
                                    @Field("data_version") String data_version);

        /**
         * Same as addRoom with room_id in place of floor_id.
         */
        @FormUrlEncoded
        @POST("api/floor_room/upd_room.do")
        Call<UpdRoomEntity> updRoom(@Header("nonce") String nonce,
                                    @Header("timestamp") String timestamp,
                                    @Header("access_token") String access_token,
                                    @Header("code") String code,
                                    @Header("type") String type,
                                    @Header("sign") String sign,
                                    @Field("family_id") String family_id,
                                    @Field("room_id") String room_id,
                                    @Field("room_name") String room_name,
                                    @Field("room_ico") String room_ico,
                                    @Field("data_version") String data_version);

        /**
         * Sends family_id, room_id and data_version.
         */
        @FormUrlEncoded
        @POST("api/floor_room/del_room.do")
        Call<DelRoomEntity> delRoom(@Header("nonce") String nonce,
                                    @Header("timestamp") String timestamp,
                                    @Header("access_token") String access_token,
                                    @Header("code") String code,
                                    @Header("type") String type,
                                    @Header("sign") String sign,
                                    @Field("family_id") String family_id,
                                    @Field("room_id") String room_id,
                                    @Field("data_version") String data_version);

        /**
         * Body field code holds the host code, while the header code holds the auth code.
         */
        @FormUrlEncoded
        @POST("api/host_device/add_host.do")
        Call<AddHostEntity> addHost(@Header("nonce") String nonce,
                                    @Header("timestamp") String timestamp,
                                    @Header("access_token") String access_token,
                                    @Header("code") String code,
                                    @Header("type") String type,
                                    @Header("sign") String sign,
                                    @Field("family_id") String family_id,
                                    @Field("code") String hostCode,
                                    @Field("name") String name,
                                    @Field("data_version") String data_version);

        /**
         * host_id comes first among the body fields, before family_id.
         */
        @FormUrlEncoded
        @POST("api/host_device/upd_host.do")
        Call<UpdHostEntity> updHost(@Header("nonce") String nonce,
                                    @Header("timestamp") String timestamp,
                                    @Header("access_token") String access_token,
                                    @Header("code") String code,
                                    @Header("type") String type,
                                    @Header("sign") String sign,
                                    @Field("host_id") String host_id,
                                    @Field("family_id") String family_id,
                                    @Field("name") String name,
                                    @Field("data_version") String data_version);

        /**
         * Sends host_id, family_id and data_version.
         */
        @FormUrlEncoded
        @POST("api/host_device/del_host.do")
        Call<DelHostEntity> delHost(@Header("nonce") String nonce,
                                    @Header("timestamp") String timestamp,
                                    @Header("access_token") String access_token,
                                    @Header("code") String code,
                                    @Header("type") String type,
                                    @Header("sign") String sign,
                                    @Field("host_id") String host_id,
                                    @Field("family_id") String family_id,
                                    @Field("data_version") String data_version);

        /**
         * Posts family_id to get_host_bind_list.do.
         */
        @FormUrlEncoded
        @POST("api/host_device/get_host_bind_list.do")
        Call<GetHostListEntity> getHostList(@Header("nonce") String nonce,
                                            @Header("timestamp") String timestamp,
                                            @Header("access_token") String access_token,
                                            @Header("code") String code,
                                            @Header("type") String type,
                                            @Header("sign") String sign,
                                            @Field("family_id") String family_id);

        /**
         * Shares its path with getDeviceList; this form also sends host_id and the body field
         * type.
         */
        @FormUrlEncoded
        @POST("api/host_device/family_unclassified_device.do")
        Call<GetUnclassifiedDeviceEntity> getUnclassifiedDevice(@Header("nonce") String nonce,
                                                                @Header("timestamp") String timestamp,
                                                                @Header("access_token") String access_token,
                                                                @Header("code") String code,
                                                                @Header("type") String type,
                                                                @Header("sign") String sign,
                                                                @Field("family_id") String family_id,
                                                                @Field("host_id") String host_id,
                                                                @Field("type") String types);

        /**
         * Nine body fields, each a String, so only the annotation names tell them apart on the
         * wire.
         */
        @FormUrlEncoded
        @POST("api/host_device/classified_as_room.do")
        Call<DeviceAddRoomEntity> deviceAddRoom(@Header("nonce") String nonce,
                                                @Header("timestamp") String timestamp,
                                                @Header("access_token") String access_token,
                                                @Header("code") String code,
                                                @Header("type") String type,
                                                @Header("sign") String sign,
                                                @Field("family_id") String family_id,
                                                @Field("host_code") String host_code,
                                                @Field("device_address") String device_address,
                                                @Field("short_address") String short_address,
                                                @Field("device_type") String device_type,
                                                @Field("device_small_type") String device_small_type,
                                                @Field("room_id") String room_id,
                                                @Field("device_name") String device_name,
                                                @Field("data_version") String data_version);

        /**
         * Body field type arrives through the Java parameter types to keep it apart from the
         * header parameter type.
         */
        @FormUrlEncoded
        @POST("api/host_device/del_device.do")
        Call<DelDeviceEntity> delDevice(@Header("nonce") String nonce,
                                        @Header("timestamp") String timestamp,
                                        @Header("access_token") String access_token,
                                        @Header("code") String code,
                                        @Header("type") String type,
                                        @Header("sign") String sign,
                                        @Field("family_id") String family_id,
                                        @Field("device_id") String device_id,
                                        @Field("data_version") String data_version,
                                        @Field("type") String types);


        /**
         * Declares family_id, which the wrapper fills with an empty string.
         */
        @FormUrlEncoded
        @POST("api/host_device/often_device.do")
        Call<OftenDeviceEntity> oftenDevice(@Header("nonce") String nonce,
                                            @Header("timestamp") String timestamp,
                                            @Header("access_token") String access_token,
                                            @Header("code") String code,
                                            @Header("type") String type,
                                            @Header("sign") String sign,
                                            @Field("family_id") String family_id);



        /**
         * data_version comes before device_name in the body.
         */
        @FormUrlEncoded
        @POST("api/host_device/upd_device.do")
        Call<UpdDeviceEntity> updDevice(@Header("nonce") String nonce,
                                        @Header("timestamp") String timestamp,
                                        @Header("access_token") String access_token,
                                        @Header("code") String code,
                                        @Header("type") String type,
                                        @Header("sign") String sign,
                                        @Field("family_id") String family_id,
                                        @Field("device_id") String device_id,
                                        @Field("data_version") String data_version,
                                        @Field("device_name") String device_name);

        /**
         * Same path as getUnclassifiedDevice, with only family_id in the body.
         */
        @FormUrlEncoded
        @POST("api/host_device/family_unclassified_device.do")
        Call<GetDeviceListEntity> getDeviceList(@Header("nonce") String nonce,
                                                @Header("timestamp") String timestamp,
                                                @Header("access_token") String access_token,
                                                @Header("code") String code,
                                                @Header("type") String type,
                                                @Header("sign") String sign,
                                                @Field("family_id") String family_id);

        /**
         * Sends family_id, device_id, room_id, device_name and data_version.
         */
        @FormUrlEncoded
        @POST("api/host_device/add_wifi_device.do")
        Call<AddWifiDeviceEntity> addWifiDevice(@Header("nonce") String nonce,
                                                @Header("timestamp") String timestamp,
                                                @Header("access_token") String access_token,
                                                @Header("code") String code,
                                                @Header("type") String type,
                                                @Header("sign") String sign,
                                                @Field("family_id") String family_id,
                                                @Field("device_id") String device_id,
                                                @Field("room_id") String room_id,
                                                @Field("device_name") String device_name,
                                                @Field("data_version") String data_version);

        /**
         * Seven body fields including type, filled from the Java parameter types, and camera_pwd.
         */
        @FormUrlEncoded
        @POST("api/camera/add_camera.do")
        Call<AddCameraEntity> addCamera(@Header("nonce") String nonce,
                                        @Header("timestamp") String timestamp,
                                        @Header("access_token") String access_token,
                                        @Header("code") String code,
                                        @Header("type") String type,
                                        @Header("sign") String sign,
                                        @Field("family_id") String family_id,
                                        @Field("room_id") String room_id,
                                        @Field("device_address") String device_address,
                                        @Field("type") String types,
                                        @Field("device_name") String device_name,
                                        @Field("camera_pwd") String camera_pwd,
                                        @Field("data_version") String data_version);

        /**
         * Posts family_id to gain_ez_token.do.
         */
        @FormUrlEncoded
        @POST("api/camera/gain_ez_token.do")
        Call<GetEZTokenEntity> getEZToken(@Header("nonce") String nonce,
                                          @Header("timestamp") String timestamp,
                                          @Header("access_token") String access_token,
                                          @Header("code") String code,
                                          @Header("type") String type,
                                          @Header("sign") String sign,
                                          @Field("family_id") String family_id);

        /**
         * Posts family_id to sms_code.do.
         */
        @FormUrlEncoded
        @POST("api/camera/sms_code.do")
        Call<SmsCodeEntity> smsCode(@Header("nonce") String nonce,
                                    @Header("timestamp") String timestamp,
                                    @Header("access_token") String access_token,
                                    @Header("code") String code,
                                    @Header("type") String type,
                                    @Header("sign") String sign,
                                    @Field("family_id") String family_id);

        /**
         * The verification code goes out as the body field code through the parameter ez_code.
         */
        @FormUrlEncoded
        @POST("api/camera/open_ez_service.do")
        Call<OpenEZServiceEntity> opeEZService(@Header("nonce") String nonce,
                                               @Header("timestamp") String timestamp,
                                               @Header("access_token") String access_token,
                                               @Header("code") String code,
                                               @Header("type") String type,
                                               @Header("sign") String sign,
                                               @Field("family_id") String family_id,
                                               @Field("code") String ez_code);

        /**
         * Posts family_id to gain_lcopen_token.do.
         */
        @FormUrlEncoded
        @POST("api/camera/gain_lcopen_token.do")
        Call<GetLCTokenEntity> getLCToken(@Header("nonce") String nonce,
                                          @Header("timestamp") String timestamp,
                                          @Header("access_token") String access_token,
                                          @Header("code") String code,
                                          @Header("type") String type,
                                          @Header("sign") String sign,
                                          @Field("family_id") String family_id);

        /**
         * Posts family_id to sms_lcopen_code.do.
         */
        @FormUrlEncoded
        @POST("api/camera/sms_lcopen_code.do")
        Call<SmsCodeEntity> smsLCCode(@Header("nonce") String nonce,
                                      @Header("timestamp") String timestamp,
                                      @Header("access_token") String access_token,
                                      @Header("code") String code,
                                      @Header("type") String type,
                                      @Header("sign") String sign,
                                      @Field("family_id") String family_id);

        /**
         * The verification code goes out as the body field code through the parameter lc_code.
         */
        @FormUrlEncoded
        @POST("api/camera/open_lc_service.do")
        Call<OpenLCServiceEntity> openLCService(@Header("nonce") String nonce,
                                                @Header("timestamp") String timestamp,
                                                @Header("access_token") String access_token,
                                                @Header("code") String code,
                                                @Header("type") String type,
                                                @Header("sign") String sign,
                                                @Field("family_id") String family_id,
                                                @Field("code") String lc_code);

        /**
         * Posts family_id to info.do.
         */
        @FormUrlEncoded
        @POST("api/user/info.do")
        Call<InfoEntity> info(@Header("nonce") String nonce,
                              @Header("timestamp") String timestamp,
                              @Header("access_token") String access_token,
                              @Header("code") String code,
                              @Header("type") String type,
                              @Header("sign") String sign,
                              @Field("family_id") String family_id);

        /**
         * Declares both a header sign and a body field sign; the wrapper fills the body one with
         * an empty string.
         */
        @FormUrlEncoded
        @POST("api/user/update.do")
        Call<UpdateEntity> update(@Header("nonce") String nonce,
                                  @Header("timestamp") String timestamp,
                                  @Header("access_token") String access_token,
                                  @Header("code") String code,
                                  @Header("type") String type,
                                  @Header("sign") String sign,
                                  @Field("sign") String fieldSign,
                                  @Field("sex") String sex,
                                  @Field("nick") String nick);

        /**
         * No header parameters; all five values are body fields.
         */
        @FormUrlEncoded
        @POST("api/user/loginByThridPart.do")
        Call<ShareLoginEntity> shareLogin(@Field("uId") String uId,
                                          @Field("head") String head,
                                          @Field("sex") String sex,
                                          @Field("nick") String nick,
                                          @Field("thirdType") String thirdType);

        /**
         * No header parameters; uId, tel and pwd are the body.
         */
        @FormUrlEncoded
        @POST("api/user/bind_mobile.do")
        Call<BindPhoneEntity> bindPhone(@Field("uId") String uId,
                                         @Field("tel") String tel,
                                         @Field("pwd") String pwd);

        /**
         * Body field type holds the feedback category, read into str, and the Java parameter
         * cotent fills the content field.
         */
        @FormUrlEncoded
        @POST("api/feed/commit.do")
        Call<FeedbackEntity> commit(@Header("nonce") String nonce,
                                    @Header("timestamp") String timestamp,
                                    @Header("access_token") String access_token,
                                    @Header("code") String code,
                                    @Header("type") String type,
                                    @Header("sign") String sign,
                                    @Field("type") String str,
                                    @Field("content") String cotent,
                                    @Field("radio") String radio);


        /**
         * Same path as update, posting only cId in the body, with headers in the order type,
         * access_token, code, sign.
         */
        @FormUrlEncoded
        @POST("api/user/update.do")
        Call<BaseEntity> push(@Header("nonce") String nonce,
                              @Header("timestamp") String timestamp,
                              @Header("type") String type,
                              @Header("access_token") String access_token,
                              @Header("code") String code,
                              @Header("sign") String sign,
                              @Field("cId") String cId);

        /**
         * page and pagesize are sent as strings.
         */
        @FormUrlEncoded
        @POST("api/message/list.do")
        Call<MessageEntity> messageList(@Header("nonce") String nonce,
                                        @Header("timestamp") String timestamp,
                                        @Header("type") String type,
                                        @Header("access_token") String access_token,
                                        @Header("code") String code,
                                        @Header("sign") String sign,
                                        @Field("page") String page,
                                        @Field("pagesize") String pagesize);

        /**
         * Posts card to calling_card_verify_user.do.
         */
        @FormUrlEncoded
        @POST("api/family/calling_card_verify_user.do")
        Call<VerifyCardUserEntity> verifyCardUser(@Header("nonce") String nonce,
                                              @Header("timestamp") String timestamp,
                                              @Header("type") String type,
                                              @Header("access_token") String access_token,
                                              @Header("code") String code,
                                              @Header("sign") String sign,
                                              @Field("card") String card);

        /**
         * Posts airDeviceCode only.
         */
        @FormUrlEncoded
        @POST("api/airlinkage/gainAirLinkage.do")
        Call<GainAirLinkageEntity> gainAirLinkage(@Header("nonce") String nonce,
                                                  @Header("timestamp") String timestamp,
                                                  @Header("type") String type,
                                                  @Header("access_token") String access_token,
                                                  @Header("code") String code,
                                                  @Header("sign") String sign,
                                                  @Field("airDeviceCode") String airDeviceCode);

        /**
         * Six rule fields follow the six headers.
         */
        @FormUrlEncoded
        @POST("api/airlinkage/addAirLinkage.do")
        Call<AddAirLinkageEntity> addAirLinkage(@Header("nonce") String nonce,
                                                @Header("timestamp") String timestamp,
                                                @Header("type") String type,
                                                @Header("access_token") String access_token,
                                                @Header("code") String code,
                                                @Header("sign") String sign,
                                                @Field("airDeviceCode") String airDeviceCode,
                                                @Field("airHostCode") String airHostCode,
                                                @Field("airRoad") String airRoad,
                                                @Field("airParamKey") String airParamKey,
                                                @Field("airCondition") String airCondition,
                                                @Field("airParamValue") String airParamValue);

        /**
         * Posts airId only.
         */
        @FormUrlEncoded
        @POST("api/airlinkage/deleteAirLinkage.do")
        Call<DelAirLinkageEntity> deleteAirLinkage(@Header("nonce") String nonce,
                                                   @Header("timestamp") String timestamp,
                                                   @Header("type") String type,
                                                   @Header("access_token") String access_token,
                                                   @Header("code") String code,
                                                   @Header("sign") String sign,
                                                   @Field("airId") String airId);
        /**
         * Same rule fields as addAirLinkage, keyed by airId.
         */
        @FormUrlEncoded
        @POST("api/airlinkage/editAirLinkage.do")
        Call<EditAirLinkageEntity> editAirLinkage(@Header("nonce") String nonce,
                                                  @Header("timestamp") String timestamp,
                                                  @Header("type") String type,
                                                  @Header("access_token") String access_token,
                                                  @Header("code") String code,
                                                  @Header("sign") String sign,
                                                  @Field("airId") String airId,
                                                  @Field("airHostCode") String airHostCode,
                                                  @Field("airRoad") String airRoad,
                                                  @Field("airParamKey") String airParamKey,
                                                  @Field("airCondition") String airCondition,
                                                  @Field("airParamValue") String airParamValue);

        /**
         * Path has no .do suffix and no header parameters.
         */
        @FormUrlEncoded
        @POST("api/infrared/createTelecontrol")
        Call<CreateInfraredEntity> createInfrared(@Field("dbiLongAddress") String dbiLongAddress,
                                                  @Field("itType") String itType,
                                                  @Field("itName") String itName,
                                                  @Field("itBrand") String itBrand,
                                                  @Field("itCodePack") String itCodePack);

        /**
         * Path has no .do suffix; it posts dbiLongAddress only.
         */
        @FormUrlEncoded
        @POST("api/infrared/readTelecontrol")
        Call<ReadInfraredEntity> readInfrared(@Field("dbiLongAddress") String dbiLongAddress);


        /**
         * The Java parameter is named itAddress but the body field is itId.
         */
        @FormUrlEncoded
        @POST("api/infrared/deleteTelecontrol.do")
        Call<DelInfraredEntity> delInfrared(@Field("itId") String itAddress);

        /**
         * Posts family_id, name, ico, week, time and modelInfo under combinationscenario.
         */
        @FormUrlEncoded
        @POST("api/combinationscenario/create.do")
        Call<CreatAirModelEntity> createAirModel(@Header("nonce") String nonce,
                                                 @Header("timestamp") String timestamp,
                                                 @Header("type") String type,
                                                 @Header("access_token") String access_token,
                                                 @Header("code") String code,
                                                 @Header("sign") String sign,
                                                 @Field("family_id") String family_id,
                                                 @Field("name") String name,
                                                 @Field("ico") String ico,
                                                 @Field("week") String week,
                                                 @Field("time") String time,
                                                 @Field("modelInfo") String modelInfo);

        /**
         * Posts id only.
         */
        @FormUrlEncoded
        @POST("api/combinationscenario/delete.do")
        Call<DelAirModelEntity> delAirModel(@Header("nonce") String nonce,
                                            @Header("timestamp") String timestamp,
                                            @Header("type") String type,
                                            @Header("access_token") String access_token,
                                            @Header("code") String code,
                                            @Header("sign") String sign,
                                            @Field("id") String id);

        /**
         * Posts id, name, ico, week, time and modelInfo.
         */
        @FormUrlEncoded
        @POST("api/combinationscenario/update.do")
        Call<UpdAirModelEntity> updAirModel(@Header("nonce") String nonce,
                                            @Header("timestamp") String timestamp,
                                            @Header("type") String type,
                                            @Header("access_token") String access_token,
                                            @Header("code") String code,
                                            @Header("sign") String sign,
                                            @Field("id") String id,
                                            @Field("name") String name,
                                            @Field("ico") String ico,
                                            @Field("week") String week,
                                            @Field("time") String time,
                                            @Field("modelInfo") String modelInfo);


        /**
         * Posts id to action.do under combinationscenario.
         */
        @FormUrlEncoded
        @POST("api/combinationscenario/action.do")
        Call<GetAirModelInfoEntity> getAirModelInfo(@Header("nonce") String nonce,
                                                    @Header("timestamp") String timestamp,
                                                    @Header("type") String type,
                                                    @Header("access_token") String access_token,
                                                    @Header("code") String code,
                                                    @Header("sign") String sign,
                                                    @Field("id") String id);

        /**
         * Posts lockAddress, startingTime and validTime under api/lock.
         */
        @FormUrlEncoded
        @POST("api/lock/temporaryAccredit.do")
        Call<TemporaryAccreditEntity> temporaryAccredit(@Header("nonce") String nonce,
                                                         @Header("timestamp") String timestamp,
                                                         @Header("type") String type,
                                                         @Header("access_token") String access_token,
                                                         @Header("code") String code,
                                                         @Header("sign") String sign,
                                                         @Field("lockAddress") String lockAddress,
                                                         @Field("startingTime") String startingTime,
                                                         @Field("validTime") String validTime);

        /**
         * No .do suffix; paging fields are strings.
         */
        @FormUrlEncoded
        @POST("api/doorlock/historyTemporaryAccredit")
        Call<HistoryTemporaryAccreditEntity> historyTemporaryAccredit(@Field("dbiLongAddress") String dbiLongAddress,
                                                             @Field("page") String page,
                                                             @Field("pagesize") String pagesize);


        /**
         * This doorlock path does end in .do, unlike its neighbours.
         */
        @FormUrlEncoded
        @POST("api/doorlock/alarmRecords.do")
        Call<AlarmRecordsEntity> alarmRecords(@Field("dbiLongAddress") String dbiLongAddress,
                                              @Field("page") String page,
                                              @Field("pagesize") String pagesize);

        /**
         * Posts dbiLongAddress and alarmPhone.
         */
        @FormUrlEncoded
        @POST("api/doorlock/voiceNotice")
        Call<AlarmNoticeEntity> voiceNotice(@Field("dbiLongAddress") String dbiLongAddress,
                                            @Field("alarmPhone") String alarmPhone);

        /**
         * Posts dbiLongAddress, position and name.
         */
        @FormUrlEncoded
        @POST("api/doorlock/fingerPrint")
        Call<FingerprintEntity> fingerprint(@Field("dbiLongAddress") String dbiLongAddress,
                                            @Field("position") String position,
                                            @Field("name") String name);

        /**
         * Posts dbiLongAddress only.
         */
        @FormUrlEncoded
        @POST("api/doorlock/fingerPrintRecords")
        Call<FingerprintRecordsEntity> fingerprintRecords(@Field("dbiLongAddress") String dbiLongAddress);


        /**
         * Posts family_id to gain_ez_lc_token.do.
         */
        @FormUrlEncoded
        @POST("api/camera/gain_ez_lc_token.do")
        Call<GetEZLCTokenEntity> gainezlctoken(@Header("nonce") String nonce,
                                               @Header("timestamp") String timestamp,
                                               @Header("type") String type,
                                               @Header("access_token") String access_token,
                                               @Header("code") String code,
                                               @Header("sign") String sign,
                                               @Field("family_id") String family_id);



        /**
         * Posts family_id to gainUnReadCount.do.
         */
        @FormUrlEncoded
        @POST("api/message/gainUnReadCount.do")
        Call<GainUnReadCountEntity> gainUnReadCount(@Header("nonce") String nonce,
                                               @Header("timestamp") String timestamp,
                                               @Header("type") String type,
                                               @Header("access_token") String access_token,
                                               @Header("code") String code,
                                               @Header("sign") String sign,
                                               @Field("family_id") String family_id);

        /**
         * Body field is hostCode in camel case, unlike the host_code field used by deviceAddRoom.
         */
        @FormUrlEncoded
        @POST("api/host_device/timing.do")
        Call<TimeServiceEntity> timeService(@Header("nonce") String nonce,
                                            @Header("timestamp") String timestamp,
                                            @Header("type") String type,
                                            @Header("access_token") String access_token,
                                            @Header("code") String code,
                                            @Header("sign") String sign,
                                            @Field("hostCode") String hostCode);

        /**
         * Posts watchId and userId.
         */
        @FormUrlEncoded
        @POST("api/user/watchOAuth.do")
        Call<AuthorizationEntity> authorization(@Header("nonce") String nonce,
                                            @Header("timestamp") String timestamp,
                                            @Header("type") String type,
                                            @Header("access_token") String access_token,
                                            @Header("code") String code,
                                            @Header("sign") String sign,
                                            @Field("watchId") String watchId,
                                            @Field("userId") String userId);

        /**
         * The wrapper fills deviceId and roomId with values from MyAES.encrypt rather than the raw
         * ids.
         */
        @FormUrlEncoded
        @POST("api/host_device/deviceExchangeRoom.do")
        Call<ResultEntity> deviceExchangeRoom(@Header("nonce") String nonce,
                                                @Header("timestamp") String timestamp,
                                                @Header("type") String type,
                                                @Header("access_token") String access_token,
                                                @Header("code") String code,
                                                @Header("sign") String sign,
                                                @Field("deviceId") String deviceId,
                                              @Field("roomId") String roomId);

        /**
         * Interface method name spelled updatge; posts v and type to edu/check.
         */
        @FormUrlEncoded
        @POST("edu/check")
        Call<ApkUpdateEntity> updatge(@Field("v") String v,
                                       @Field("type") String type);

        /**
         * GET, so userId is added to the URL as a query parameter and no body is sent.
         */
        @GET("api/meetroom/getMrWorkType")
        Call<ApiResult<List<MeetRoomPartition>>> getMrWorkType(@Query("userId") String userId);

        /**
         * Posts mrId and parses the body straight into Device.
         */
        @FormUrlEncoded
        @POST("api/meetroom/getAssignMeetRoomDevice")
        Call<Device> getAssignMeetRoomDevice(@Field("mrId") String mrId);

        /**
         * Seven body fields for a Zigbee device result.
         */
        @FormUrlEncoded
        @POST("api/device/addMeetRoomDevice")
        Call<AddZigDeviceResult> addMeetRoomDevice(@Field("mrId") String mrId,
                                                   @Field("giCode") String giCode,
                                                   @Field("dbiLongAddress") String dbiLongAddress,
                                                   @Field("dbiShortAddress") String dbiShortAddress,
                                                   @Field("dbiType") String dbiType,
                                                   @Field("dbiSmallType") String dbiSmallType,
                                                   @Field("dbiNickname") String dbiNickname);

        /**
         * Posts dbiId only.
         */
        @FormUrlEncoded
        @POST("api/device/delMeetRoomDevice")
        Call<ResultEntity> delMeetRoomDevice(@Field("dbiId") String dbiId);

        /**
         * Posts dbiId and dbiNickname.
         */
        @FormUrlEncoded
        @POST("api/device/updMeetRoomDevice")
        Call<ResultEntity> updMeetRoomDevice(@Field("dbiId") String dbiId,
                                             @Field("dbiNickname") String dbiNickname);

        /**
         * GET with no parameters.
         */
        @GET("api/camera/lcOpenToken")
        Call<LcTokenResultEntity> lcOpenToken();

        /**
         * Posts mrId, cameraId, securityCode and cameraName.
         */
        @FormUrlEncoded
        @POST("api/device/bindCamera")
        Call<AddCameraResultEntity> bindCamera(@Field("mrId") String mrId,
                                               @Field("cameraId") String cameraId,
                                               @Field("securityCode") String securityCode,
                                               @Field("cameraName") String cameraName);

        /**
         * Posts mrId, giCode and gbiName.
         */
        @FormUrlEncoded
        @POST("api/gateway/bindGateway")
        Call<ResultEntity> bindGateway(@Field("mrId") String mrId,
                                       @Field("giCode") String giCode,
                                       @Field("gbiName") String gbiName);

        /**
         * Posts gbiId only.
         */
        @FormUrlEncoded
        @POST("api/gateway/unBindGateway")
        Call<ResultEntity> unBindGateway(@Field("gbiId") String gbiId);

        /**
         * Posts gbiId and gbiName.
         */
        @FormUrlEncoded
        @POST("api/gateway/updBindGateway")
        Call<ResultEntity> updBindGateway(@Field("gbiId") String gbiId,
                                          @Field("gbiName") String gbiName);

        /**
         * Posts mrId, name, ico, week, time and actionInfo.
         */
        @FormUrlEncoded
        @POST("api/infrared/createScene")
        Call<ResultEntity> createScene(@Field("mrId") String mrId,
                                       @Field("name") String name,
                                       @Field("ico") String ico,
                                       @Field("week") String week,
                                       @Field("time") String time,
                                       @Field("actionInfo") String actionInfo);

        /**
         * Posts smId only.
         */
        @FormUrlEncoded
        @POST("api/infrared/deleteScene")
        Call<ResultEntity> deleteScene(@Field("smId") String smId);

        /**
         * Same fields as createScene, with smId first.
         */
        @FormUrlEncoded
        @POST("api/infrared/updateScene")
        Call<ResultEntity> updateScene(@Field("smId") String smId,
                                   @Field("name") String name,
                                   @Field("ico") String ico,
                                   @Field("week") String week,
                                   @Field("time") String time,
                                   @Field("actionInfo") String actionInfo);

        /**
         * Posts smId to api/infrared/action, with no .do suffix.
         */
        @FormUrlEncoded
        @POST("api/infrared/action")
        Call<GetAirModelInfoEntity> action(@Field("smId") String smId);

        /**
         * Posts mrId, giCode and dbiNickname.
         */
        @FormUrlEncoded
        @POST("api/device/addMeetRoomWifiDevice")
        Call<AddWifiDeviceResult> addMeetRoomWifiDevice(@Field("mrId") String mrId,
                                                        @Field("giCode") String giCode,
                                                        @Field("dbiNickname") String dbiNickname);

        /**
         * Posts dbiLongAddress only.
         */
        @FormUrlEncoded
        @POST("api/airguards/getAirGuardsValues")
        Call<AirGuardsValuesResult> getAirGuardsValues(@Field("dbiLongAddress") String dbiLongAddress);

        /**
         * Posts dbiLongAddress only.
         */
        @FormUrlEncoded
        @POST("api/airguards/getAirGuardsLinkageData")
        Call<AirGuardsLinkageDataResult> getAirGuardsLinkageData(@Field("dbiLongAddress") String dbiLongAddress);

        /**
         * Posts dbiLongAddress, giCode, smPosition and the three aglLinkage fields.
         */
        @FormUrlEncoded
        @POST("api/airguards/setAirGuardsLinkageData")
        Call<ResultEntity> setAirGuardsLinkageData(@Field("dbiLongAddress") String dbiLongAddress,
                                                   @Field("giCode") String giCode,
                                                   @Field("smPosition") String smPosition,
                                                   @Field("aglLinkageType") String aglLinkageType,
                                                   @Field("aglLinkageValue") String aglLinkageValue,
                                                   @Field("aglLinkageCondition") String aglLinkageCondition);

        /**
         * Posts aglId only.
         */
        @FormUrlEncoded
        @POST("api/airguards/delAirGuardsLinkageData")
        Call<ResultEntity> delAirGuardsLinkageData(@Field("aglId") String aglId);

        /**
         * Same fields as setAirGuardsLinkageData, with aglId in place of dbiLongAddress.
         */
        @FormUrlEncoded
        @POST("api/airguards/updAirGuardsLinkageData")
        Call<ResultEntity> updAirGuardsLinkageData(@Field("aglId") String aglId,
                                                   @Field("giCode") String giCode,
                                                   @Field("smPosition") String smPosition,
                                                   @Field("aglLinkageType") String aglLinkageType,
                                                   @Field("aglLinkageValue") String aglLinkageValue,
                                                   @Field("aglLinkageCondition") String aglLinkageCondition);

        /**
         * GET with no parameters, returning cameras inside ApiResult.
         */
        @GET("api/camera/gainAllCamera")
        Call<ApiResult<List<Camera>>> gainAllCamera();

    }


}
