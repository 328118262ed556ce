/*
 * Implements all the repository interfaces over one Retrofit service and one preferences store, so
 * screens reach both the backend and the saved session through a single object. Each remote method
 * takes an Observable from the service, usually passes it through ResponseTransformer, and
 * subscribes on the io scheduler, so the network work runs off the caller's thread once something
 * subscribes. Every request except getServerInformation sends the auth token that APIHelper builds
 * from the preferences. User-scoped requests also send the access token stored by saveLoginUser,
 * so that must run before they act as the logged-in user. Payment and withdrawal payloads are
 * serialized to JSON and AES-encrypted with the stored key. File uploads first ask the server for
 * per-key tokens and then hand the file to the Qiniu SDK.
 */
package com.galneria.app.data;

import android.content.Context;

import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.galneria.app.MyApplication;
import com.galneria.app.R;
import com.galneria.app.common.logging.MLog;
import com.galneria.app.data.local.PreferencesHelper;
import com.galneria.app.data.model.UserInfo;
import com.galneria.app.data.remote.APIHelper;
import com.galneria.app.data.remote.ResponseTransformer;
import com.galneria.app.data.remote.RetrofitService;
import com.galneria.app.data.remote.request.CashRequest;
import com.galneria.app.data.remote.request.ConfirmChargeRequest;
import com.galneria.app.data.remote.request.CreateChargeRequest;
import com.galneria.app.data.remote.request.CreateStatusRequestRaw;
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
import com.galneria.app.data.remote.response.RuleResponse;
import com.galneria.app.data.remote.response.ServerInfoResponse;
import com.galneria.app.data.remote.response.StatusResponse;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.data.remote.response.TicketNoticeResponse;
import com.galneria.app.data.remote.response.TicketResponse;
import com.galneria.app.data.remote.response.UserResponse;
import com.galneria.app.data.remote.response.WalletResponse;
import com.galneria.app.data.security.AES;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements eight repository interfaces at once, so this same object can be handed to code that
 * expects any one of them.
 */
public class DataManager implements LoginRepository, CommonRepository, PersonalRepository, FeedRepository,
        PostRepository, DiscoverRepository, MessageRepository, WalletRepository {

    private static final String TAG = "DataManager";

    /**
     * Source of every remote Observable below; the methods here only add composition and
     * scheduling to what it returns.
     */
    private final RetrofitService mRetrofitService;
    /**
     * Local store for the session: user id, access token, phone, SNS account, the hot and shield
     * flags, and the AES key that getAESKey reads.
     */
    private final PreferencesHelper mPreferencesHelper;

    /**
     * Private, so instances are only created through getInstance.
     */
    private DataManager(RetrofitService retrofitService, PreferencesHelper preferencesHelper) {
        this.mRetrofitService = retrofitService;
        this.mPreferencesHelper = preferencesHelper;
    }

    /**
     * Each call constructs a new DataManager with a service made at that moment, and gives the
     * preferences helper the application context instead of the caller's context.
     */
    public static DataManager getInstance(Context context) {
        return new DataManager(RetrofitService.Factory.makeRetrofitService(),
                PreferencesHelper.getInstance(context.getApplicationContext()));
    }

    @Override
    public String getAESKey() {
        // Key that createCash, createCharge and confirmCharge use to encrypt their JSON payloads
        // before sending them.
        return mPreferencesHelper.getAESKey();
    }

    @Override
    public void saveLoginUser(LoginUserResponse user) {
        // Writes both the id and the access token. getUserId, getMyUserId and getUserAccessToken
        // read them back, and every user-scoped request below sends that token.
        mPreferencesHelper.putUserId(user.getUserId());
        mPreferencesHelper.putAccessToken(user.getAccessToken());
    }

    @Override
    public void savePhoneAccount(String phone) {
        mPreferencesHelper.putPhone(phone);
    }

    @Override
    public void saveSnsAccount(String openType, String openId) {
        // Stores the type and the id as a pair; both are written on every call.
        mPreferencesHelper.putOpenType(openType);
        mPreferencesHelper.putOpenId(openId);
    }

    @Override
    public Observable<LoginAdResponse> getLoginBackground() {
        // Sends only the auth token and no user access token, as do the other login-flow calls up
        // to signUp.
        return mRetrofitService.getSignAds(getAuthToken())
                .compose(new ResponseTransformer<LoginAdResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ExistResponse> isPhoneExists(String phoneNumber) {
        return mRetrofitService.isExists(getAuthToken(), "phone", phoneNumber)
                .compose(new ResponseTransformer<ExistResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SuccessResponse> getCode(String phone, int type) {
        return mRetrofitService.createVerifyCode(getAuthToken(), phone, type)
                .compose(new ResponseTransformer<SuccessResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LoginUserResponse> login(String user) {
        // The whole login payload travels as one string, and the LoginUserResponse it yields is
        // the object saveLoginUser expects.
        return mRetrofitService.signIn(getAuthToken(), user)
                .compose(new ResponseTransformer<LoginUserResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SuccessResponse> findPassword(String phone, String password, String verifyCode) {
        return mRetrofitService.findPassword(getAuthToken(), phone, password, verifyCode)
                .compose(new ResponseTransformer<SuccessResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LoginUserResponse> signUp(SignUpRequest request) {
        return mRetrofitService.signUp(getAuthToken(), request)
                .compose(new ResponseTransformer<LoginUserResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public String getUserId() {
        // Returns the id written by saveLoginUser; getMyUserId returns the same stored value.
        return mPreferencesHelper.getUserId();
    }

    @Override
    public String getUserAccessToken() {
        // Token written by saveLoginUser and sent as a second credential on the user-scoped
        // requests.
        return mPreferencesHelper.getAccessToken();
    }

    @Override
    public String getAuthToken() {
        // Recomputed by APIHelper from the preferences on every call instead of being kept in a
        // field, so each request uses whatever the store holds at that moment.
        return APIHelper.getAuthorisedToken(this.mPreferencesHelper);
    }

    @Override
    public boolean getUserIsHot() {
        // Returns the flag last written by saveMimeInfo.
        return mPreferencesHelper.getIsHot();
    }

    @Override
    public Observable<BannerResponse> getLauncherInformation() {
        return mRetrofitService.getLaunchAd(getAuthToken())
                .compose(new ResponseTransformer<BannerResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ServerInfoResponse> getServerInformation() {
        // The only request in this class that is sent with no token at all.
        return mRetrofitService.getSystemInfo()
                .compose(new ResponseTransformer<ServerInfoResponse>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Two steps. First fetch an upload token for this one key from the server, then upload the
     * file with the Qiniu SDK using that token. The result is true once the SDK's completion
     * callback reports the upload done, and false when it reports a failure.
     */
    @Override
    public Observable<Boolean> uploadSingleFile2QiNiu(int type, final File targetFile, final String key) {
        // The token endpoint takes a JSON array of file keys, so a single key a.jpg goes out as
        // ["a.jpg"].
        List<String> fileNames = new ArrayList<>();
        fileNames.add(key);
        String fileNamesJson = new Gson().toJson(fileNames);
        // The token request runs first, and the upload starts only after its map arrives; if that
        // request fails, the error reaches the subscriber and no upload happens.
        return mRetrofitService.createQiniuToken(getAuthToken(), type, fileNamesJson)
                .compose(new ResponseTransformer<Map<String, String>>())
                .flatMap(new Func1<Map<String, String>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Map<String, String> stringMap) {
                        // The map is read with the same key that was sent, so a key missing from
                        // the reply gives a null token here.
                        final String token = stringMap.get(key);
                        // Observable.create defers the upload until subscription, which flatMap
                        // does as soon as the token map has been emitted.
                        return Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(final Subscriber<? super Boolean> subscriber) {
                                // Builds a new upload manager for each upload, with a fixed zone
                                // whose only host is the upload_host string resource.
                                UploadManager um = new UploadManager(new Configuration.Builder().zone(new FixedZone(
                                        new String[]{MyApplication.getInstance().getString(R.string.upload_host)})).build());
                                // Uploads the file under the given key with the fetched token; the
                                // last argument passes no upload options.
                                um.put(targetFile, key, token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        MLog.d("uploadSingleFile2QiNiu", "key = " + key + "jsonResponse" + response);
                                        // The value is the upload's result: false when it failed,
                                        // where the SDK may pass a null response.
                                        subscriber.onNext(info.isOK());
                                        // Exactly one value is emitted for each upload before
                                        // completion, so a subscriber gets a single true or false.
                                        subscriber.onCompleted();
                                    }
                                }, null);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Map<String, String>> createQinNiuToken(int type, List<String> keys) {
        // Copies the keys into a new list before serializing them, so keys a and b go out as
        // ["a","b"]; callers then read the returned map by key, as uploadSingleFile2QiNiu does.
        List<String> fileNames = new ArrayList<>();
        fileNames.addAll(keys);
        String fileNamesJson = new Gson().toJson(fileNames);
        return mRetrofitService.createQiniuToken(getAuthToken(), type, fileNamesJson)
                .compose(new ResponseTransformer<Map<String, String>>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SuccessResponse> createFeedback(String content) {
        // Sends the user access token as well as the auth token, as the other user-scoped calls
        // below do.
        return mRetrofitService.createFeedback(getAuthToken(), getUserAccessToken(), content)
                .compose(new ResponseTransformer<SuccessResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BannerResponse> getHotAd() {
        return mRetrofitService.getHotAd(getAuthToken(), getUserAccessToken())
                .compose(new ResponseTransformer<BannerResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public String getMyUserId() {
        // Returns the same stored id as getUserId.
        return mPreferencesHelper.getUserId();
    }

    @Override
    public void saveMimeInfo(UserResponse user) {
        // user.getHot() must not be null, because isHot is called on it directly. Only the hot and
        // shield flags are stored; the rest of the profile is not.
        mPreferencesHelper.putIsHot(user.getHot().isHot());
        mPreferencesHelper.putIsShield(user.isShield());
    }

    @Override
    public Observable<UserResponse> getUser(String userId) {
        return mRetrofitService.getUser(getAuthToken(), getUserAccessToken(), userId)
                .compose(new ResponseTransformer<UserResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SuccessResponse> reportUser(String userId) {
        return mRetrofitService.reportUser(getAuthToken(), getUserAccessToken(), userId)
                .compose(new ResponseTransformer<SuccessResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RelationResponse> follow(String userId) {
        // Follow, unFollow, shielding and unShielding each return the resulting RelationResponse,
        // not a bare success.
        return mRetrofitService.addIdol(getAuthToken(), getUserAccessToken(), userId)
                .compose(new ResponseTransformer<RelationResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RelationResponse> unFollow(String userId) {
        return mRetrofitService.deleteIdol(getAuthToken(), getUserAccessToken(), userId)
                .compose(new ResponseTransformer<RelationResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RelationResponse> shielding(String userId) {
        return mRetrofitService.addBlack(getAuthToken(), getUserAccessToken(), userId)
                .compose(new ResponseTransformer<RelationResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RelationResponse> unShielding(String userId) {
        return mRetrofitService.delBlack(getAuthToken(), getUserAccessToken(), userId)
                .compose(new ResponseTransformer<RelationResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SuccessResponse> updateUserInformation(UserInfo userInfo) {
        // The whole UserInfo is serialized by Gson into one JSON string parameter, and null fields
        // are left out under Gson's default settings.
        return mRetrofitService.updateUser(getAuthToken(), getUserAccessToken(), new Gson().toJson(userInfo))
                .compose(new ResponseTransformer<SuccessResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NextResponse<List<BaseUserResponse>>> getFans(String targetId, String cursor, int count) {
        // Paged lists skip ResponseTransformer and return the NextResponse wrapper exactly as the
        // service emits it. The same holds for every other NextResponse method in this class.
        return mRetrofitService.getFans(getAuthToken(), getUserAccessToken(), targetId, cursor, count)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SuccessResponse> bindPhone(String phone, String password, String verifyCode) {
        // Unlike the other LoginRepository calls, this one also sends the user access token.
        return mRetrofitService.bindPhone(getAuthToken(), getUserAccessToken(), phone, password, verifyCode)
                .compose(new ResponseTransformer<SuccessResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NextResponse<List<StatusResponse>>> getStatusesByUser(String userId, String cursor, int count) {
        // The cursor and count go to the service unchanged; the interface calls the cursor maxId.
        return mRetrofitService.getStatusesByUser(getAuthToken(), getUserAccessToken(), userId, cursor, count)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NextResponse<List<StatusResponse>>> getStatusesByIdol(String cursor, int count) {
        return mRetrofitService.getStatusesByIdol(getAuthToken(), getUserAccessToken(), cursor, count)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NextResponse<List<StatusResponse>>> getStatusesByRecommend(String cursor, int count) {
        return mRetrofitService.getStatusesByRecommend(getAuthToken(), getUserAccessToken(), cursor, count)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NextResponse<List<StatusResponse>>> getStatusesByBuy(String cursor, int count) {
        return mRetrofitService.getStatusesByBuy(getAuthToken(), getUserAccessToken(), cursor, count)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NextResponse<List<StatusResponse>>> getStatusesByLike(String cursor, int count) {
        return mRetrofitService.getStatusesByLike(getAuthToken(), getUserAccessToken(), cursor, count)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<StatusResponse>> getStatusById(String statusId) {
        // Yields a list even though the request names a single status id.
        return mRetrofitService.getStatusById(getAuthToken(), getUserAccessToken(), statusId)
                .compose(new ResponseTransformer<List<StatusResponse>>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<StatusResponse>> getStatusByList(String listId) {
        return mRetrofitService.getStatusesByList(getAuthToken(), getUserAccessToken(), listId)
                .compose(new ResponseTransformer<List<StatusResponse>>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SuccessResponse> likeStatus(String statusId) {
        return mRetrofitService.likeStatus(getAuthToken(), getUserAccessToken(), statusId)
                .compose(new ResponseTransformer<SuccessResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SuccessResponse> deleteLikeStatus(String statusId) {
        return mRetrofitService.deleteLikeStatus(getAuthToken(), getUserAccessToken(), statusId)
                .compose(new ResponseTransformer<SuccessResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SuccessResponse> reportStatus(String statusId) {
        return mRetrofitService.reportStatus(getAuthToken(), getUserAccessToken(), statusId)
                .compose(new ResponseTransformer<SuccessResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SuccessResponse> deleteStatus(String statusId) {
        return mRetrofitService.deleteStatus(getAuthToken(), getUserAccessToken(), statusId)
                .compose(new ResponseTransformer<SuccessResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SuccessResponse> viewStatus(String statusId) {
        return mRetrofitService.viewStatus(getAuthToken(), getUserAccessToken(), statusId)
                .compose(new ResponseTransformer<SuccessResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NextResponse<List<BaseUserResponse>>> getFollows(String targetUserId, String cursor, int count) {
        return mRetrofitService.getIdols(getAuthToken(), getUserAccessToken(), targetUserId, cursor, count)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SuccessResponse> hotCert(String image) {
        return mRetrofitService.hotCert(getAuthToken(), getUserAccessToken(), image, "")
                .compose(new ResponseTransformer<SuccessResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<StatusResponse> createStatus(CreateStatusRequestRaw request) {
        // transform() converts the raw request into the form the service accepts before it is
        // sent.
        return mRetrofitService.createStatus(getAuthToken(), getUserAccessToken(), request.transform())
                .compose(new ResponseTransformer<StatusResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<BannerResponse>> getBanners() {
        // The discovery calls, getBanners through getExclusive, send only the auth token and no
        // user access token.
        return mRetrofitService.getBanners(getAuthToken())
                .compose(new ResponseTransformer<List<BannerResponse>>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<HotUserResponse>> getHotUsers(String tag) {
        return mRetrofitService.getUsersByRecommend(getAuthToken(), tag)
                .compose(new ResponseTransformer<List<HotUserResponse>>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<String>> getUserTags() {
        return mRetrofitService.getUserTags(getAuthToken())
                .compose(new ResponseTransformer<List<String>>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BannerResponse> getExclusive() {
        return mRetrofitService.getExclusiveAd(getAuthToken())
                .compose(new ResponseTransformer<BannerResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NewMessageResponse> getNewMessage() {
        return mRetrofitService.getMessagesInfo(getAuthToken(), getUserAccessToken())
                .compose(new ResponseTransformer<NewMessageResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NextResponse<AllMessageResponse>> getMessageByType(int type, String cursor, int count) {
        // The message type and the paging arguments are passed to the service unchanged.
        return mRetrofitService.getMessagesByType(getAuthToken(), getUserAccessToken(), type, cursor, count)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<WalletResponse> getWalletInformation() {
        return mRetrofitService.getCoinInfo(getAuthToken(), getUserAccessToken())
                .compose(new ResponseTransformer<WalletResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<RuleResponse>> getChargeRules() {
        return mRetrofitService.getCoinRules(getAuthToken(), getUserAccessToken())
                .compose(new ResponseTransformer<List<RuleResponse>>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NextResponse<List<BillResponse>>> getBills(String cursor, int count) {
        return mRetrofitService.getBills(getAuthToken(), getUserAccessToken(), cursor, count)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SuccessResponse> bindAccount(String account, String accountType) {
        return mRetrofitService.bindAccount(getAuthToken(), getUserAccessToken(), account, accountType)
                .compose(new ResponseTransformer<SuccessResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SuccessResponse> createCash(int amount, String accountType) {
        // The request is serialized by Gson and AES-encrypted with the stored key, and only the
        // ciphertext is sent; createCharge and confirmCharge follow the same steps.
        CashRequest request = new CashRequest(amount, accountType);
        Observable<SuccessResponse> observable = null;
        try {
            // Encryption runs when this method is called, on the caller's thread, not later on the
            // io scheduler when the Observable is subscribed.
            String encodedData = AES.encrypt(new Gson().toJson(request), getAESKey());
            observable = mRetrofitService.createCash(getAuthToken(), getUserAccessToken(), encodedData)
                    .compose(new ResponseTransformer<SuccessResponse>())
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return observable;
    }

    @Override
    public Observable<ChargeResponse> createCharge(String ruleId, String channel) {
        // Builds the charge payload from the rule id and the channel before it is encrypted.
        CreateChargeRequest request = new CreateChargeRequest(ruleId, channel);
        Observable<ChargeResponse> observable = null;
        try {
            String encodedData = AES.encrypt(new Gson().toJson(request), getAESKey());
            observable = mRetrofitService.createCharge(getAuthToken(), getUserAccessToken(), encodedData)
                    .compose(new ResponseTransformer<ChargeResponse>())
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return observable;
    }

    @Override
    public Observable<SuccessResponse> confirmCharge(String chargeId, String orderNo, boolean paid) {
        // The paid flag travels inside the encrypted payload along with the charge id and order
        // number.
        ConfirmChargeRequest request = new ConfirmChargeRequest(chargeId, orderNo, paid);
        Observable<SuccessResponse> observable = null;
        try {
            String encodedData = AES.encrypt(new Gson().toJson(request), getAESKey());
            observable = mRetrofitService.confirmCharge(getAuthToken(), getUserAccessToken(), encodedData)
                    .compose(new ResponseTransformer<SuccessResponse>())
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return observable;
    }

    @Override
    public Observable<StatusResponse> buyStatus(String statusId, String ticketId) {
        // Sends the ticket id along with the status id and returns the status from the reply.
        return mRetrofitService.buyStatus(getAuthToken(), getUserAccessToken(), statusId, ticketId)
                .compose(new ResponseTransformer<StatusResponse>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<String> getTicketNotice() {
        // The map step unwraps the notice text, so subscribers receive only the String.
        return mRetrofitService.getTicketNotice(getAuthToken(), getUserAccessToken())
                .compose(new ResponseTransformer<TicketNoticeResponse>())
                .map(new Func1<TicketNoticeResponse, String>() {
                    @Override
                    public String call(TicketNoticeResponse ticketNoticeResponse) {
                        return ticketNoticeResponse.getNotice();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NextResponse<List<TicketResponse>>> getTickets(String cursor, int count) {
        return mRetrofitService.getTickets(getAuthToken(), getUserAccessToken(), cursor, count)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<TicketResponse> getTicketUseInfo(int price) {
        // The price is passed through as an int, and a single TicketResponse comes back.
        return mRetrofitService.getTicketUseInfo(getAuthToken(), getUserAccessToken(), price)
                .compose(new ResponseTransformer<TicketResponse>())
                .subscribeOn(Schedulers.io());
    }

}
