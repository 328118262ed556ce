/*
 * Edits the signed-in user's profile: nickname, gender, birthday, area, contact numbers, height,
 * weight, measurements, school, job, description and avatar. onCreate takes the profile from
 * AccountManager, or fetches it through PersonalRepository when that is null or EMPTY, then fills
 * the views and wires their listeners. Each listener writes its change straight into the shared
 * mUserInfo object. The save button validates that object, sends it, re-fetches the user, stores
 * the result in AccountManager and posts a DataChangeEvent. Avatar changes go from gallery or
 * camera through a UCrop step to an upload, which puts the new file name into mUserInfo for the
 * next save.
 */
package com.galneria.app.ui.activities.personal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.yalantis.ucrop.UCrop;
import com.galneria.app.R;
import com.galneria.app.data.CommonRepository;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.PersonalRepository;
import com.galneria.app.data.UserInfoConverter;
import com.galneria.app.data.account.AccountManager;
import com.galneria.app.data.event.DataChangeEvent;
import com.galneria.app.data.model.AreaEntity;
import com.galneria.app.data.model.BucketType;
import com.galneria.app.data.model.GenderType;
import com.galneria.app.data.model.MeasurEntity;
import com.galneria.app.data.model.UserInfo;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.data.remote.response.UserResponse;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.utils.MFileNameUtils;
import com.galneria.app.utils.MFileUtils;
import com.galneria.app.utils.PhoneUtils;
import com.galneria.app.utils.ToastUtils;
import com.galneria.app.widget.MAvatarView;
import com.galneria.app.widget.MTitleBar;
import com.galneria.app.widget.citypicker.CityDataParser;
import com.galneria.app.widget.citypicker.CityEntity;
import com.galneria.app.widget.citypicker.CityPicker;
import com.galneria.app.widget.citypicker.ProvinceEntity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProfileEditorActivity extends BaseActivity {

    /**
     * The three request codes are distinct, so onActivityResult can tell which started activity
     * (gallery, camera or crop) is returning a result.
     */
    public static final int REQUEST_CODE_GALLERY = 12;
    public static final int REQUEST_CODE_CAMERA = 13;
    public static final int REQUEST_CODE_CROP = 14;

    @BindView(R.id.title_bar) MTitleBar mTitleBar;
    @BindView(R.id.avatar_view) MAvatarView mAvatarView;
    @BindView(R.id.avatar_bar) RelativeLayout mAvatarBar;
    @BindView(R.id.tv_nick_text) TextView mTvNickText;
    @BindView(R.id.et_nick) EditText mEtNick;
    @BindView(R.id.tv_gender_text) TextView mTvGenderText;
    @BindView(R.id.gender_bar) RelativeLayout mGenderBar;
    @BindView(R.id.tv_gender) TextView mTvGender;
    @BindView(R.id.tv_birthday_text) TextView mTvBirthdayText;
    @BindView(R.id.birthday_bar) RelativeLayout mBirthdayBar;
    @BindView(R.id.tv_birthday) TextView mTvBirthday;
    @BindView(R.id.tv_area_text) TextView mTvAreaText;
    @BindView(R.id.area_bar) RelativeLayout mAreaBar;
    @BindView(R.id.tv_area) TextView mTvArea;
    @BindView(R.id.iv_wx_icon) ImageView mIvWxIcon;
    @BindView(R.id.et_wechat) EditText mEtWechat;
    @BindView(R.id.iv_qq_icon) ImageView mIvQqIcon;
    @BindView(R.id.et_qq) EditText mEtQQ;
    @BindView(R.id.iv_phone_icon) ImageView mIvPhoneIcon;
    @BindView(R.id.et_phone) EditText mEtPhone;
    @BindView(R.id.tv_height_text) TextView mTvHeightText;
    @BindView(R.id.height_bar) RelativeLayout mHeightBar;
    @BindView(R.id.tv_height) TextView mTvHeight;
    @BindView(R.id.tv_weight_text) TextView mTvWeightText;
    @BindView(R.id.weight_bar) RelativeLayout mWeightBar;
    @BindView(R.id.tv_weight) TextView mTvWeight;
    @BindView(R.id.tv_measurements_text) TextView mTvMeasurementsText;
    @BindView(R.id.et_b) EditText mEtB;
    @BindView(R.id.et_w) EditText mEtW;
    @BindView(R.id.et_h) EditText mEtH;
    @BindView(R.id.tv_school_text) TextView mTvSchoolText;
    @BindView(R.id.et_school) EditText mEtSchool;
    @BindView(R.id.tv_job_text) TextView mTvJobText;
    @BindView(R.id.et_job) EditText mEtJob;
    @BindView(R.id.tv_description_text) TextView mTvDescriptionText;
    @BindView(R.id.et_description) EditText mEtDescription;

    @BindView(R.id.btn_save) TextView mBtnSave;


    /**
     * One dialog instance is shared by the saving and avatar-uploading flows.
     * dismissProgressDialog sets this back to null, so the next show call builds a fresh dialog.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Both repository fields are assigned the same DataManager instance in onCreate, seen through
     * two interfaces: one for file upload and one for profile reads and writes.
     */
    private CommonRepository mCommonRepository;
    private PersonalRepository mPersonalRepository;

    private AccountManager mAccountManager;
    /**
     * The working copy of the profile that every text-change listener, picker dialog and the
     * avatar upload write into, and that saveUserInfo validates and sends. Only the network load
     * and onCreate replace the reference.
     */
    private UserInfo mUserInfo;

    /**
     * Birthdays are stored and parsed with the dash pattern and shown with the dot pattern, so a
     * stored value such as "yyyy-MM-dd" always passes through both formatters.
     */
    private final DateTimeFormatter mDataFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
    private final DateTimeFormatter mShowFormatter = DateTimeFormat.forPattern("yyyy.MM.dd");
    /**
     * Starting date for the birthday picker when the profile has no birthday yet.
     */
    private final DateTime mDefaultDateTime = new DateTime().withDate(1996, 1, 1);

    /**
     * Launches the editor without extras, because all profile data comes from AccountManager or
     * the network.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ProfileEditorActivity.class);
        context.startActivity(starter);
    }

    /**
     * Loads the cached profile first and falls back to the network only when the cache is null or
     * EMPTY. In that case the fields are filled and made editable, and save is enabled, only once
     * the response arrives.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_editor);
        ButterKnife.bind(this);

        // getInstance is called twice with the application context, so both fields refer to the
        // same repository without holding the activity.
        mCommonRepository = DataManager.getInstance(getApplicationContext());
        mPersonalRepository = DataManager.getInstance(getApplicationContext());

        mAccountManager = AccountManager.getInstance(getApplicationContext());
        mUserInfo = loadUserInfoFromDisk();
        // A null or EMPTY profile cannot be edited, so the view setup is skipped here and the
        // network callback runs it instead once data arrives.
        if (mUserInfo == null || mUserInfo.equals(UserInfo.EMPTY)) {
            // if both cache file and memory cache is gone, we may load userInfo from Network
            mBtnSave.setEnabled(false);
            loadUserInfoFromNetWork();
        } else {
            // setupUI fills the views from the full profile before setupData turns the avatar
            // value into a bare name, and listeners are attached only after the views hold their
            // initial text.
            setupUI(mUserInfo);
            setupData(mUserInfo);
            setupClickableViews();
        }

        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        // Validation and sending happen in saveUserInfo. This listener only records the analytics
        // event and hands off.
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onUMengEvent("info_edit");

                saveUserInfo();
            }
        });
    }

    /**
     * Reuses the shared progress dialog if it still exists, otherwise creates one, and then
     * replaces its message with the saving text.
     */
    private void showSavingProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }

        mProgressDialog.setMessage("保存中...");
        mProgressDialog.show();
    }

    /**
     * Validates the nickname and phone on mUserInfo, normalizes optional text fields, then runs
     * update, re-fetch and cache write as one chain. Any validation failure shows a toast and
     * returns before the button is disabled or a request starts.
     */
    private void saveUserInfo() {
        // check nick name
        if (TextUtils.isEmpty(mUserInfo.getNick())) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The length check uses String.length, so a 1-character nick fails, a 2-character or
        // 20-character nick passes, and a 21-character nick fails.
        if (mUserInfo.getNick().length() > 20 || mUserInfo.getNick().length() < 2) {
            Toast.makeText(this, "昵称的长度必须为2-20个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        // check phone number
        if (TextUtils.isEmpty(mUserInfo.getVerify().getPhone())) {
            // An empty or null phone is stored as an empty string, so the request carries ""
            // rather than a missing value.
            UserInfo.VerifyEntity verify = mUserInfo.getVerify();
            verify.setPhone("");
            mUserInfo.setVerify(verify);
        } else {
            // check the format of number
            if (!PhoneUtils.isValidNumber(mUserInfo.getVerify().getPhone())) {
                Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                return;
            } else {
                UserInfo.VerifyEntity verify = mUserInfo.getVerify();
                // A valid number is rewritten with its country code before sending, so the stored
                // verify entity is changed even if the save later fails.
                verify.setPhone(PhoneUtils.getNumberWithCountryCode(verify.getPhone()));
                mUserInfo.setVerify(verify);
            }
        }
        // TextUtils.isEmpty is true for null as well as "", so these three checks turn null
        // school, job and description into empty strings before the update.
        if (TextUtils.isEmpty(mUserInfo.getSchool())) {
            mUserInfo.setSchool("");
        }
        if (TextUtils.isEmpty(mUserInfo.getJob())) {
            mUserInfo.setJob("");
        }
        if (TextUtils.isEmpty(mUserInfo.getDesc())) {
            mUserInfo.setDesc("");
        }

        // The update call runs first. Only when its response reports success is the fresh user
        // fetched and written to the account cache.
        // Disabled so a second tap cannot start a parallel save while the request runs.
        // The success and error callbacks enable it again.
        mBtnSave.setEnabled(false);
        showSavingProgressDialog();

        // update userInfo
        mPersonalRepository.updateUserInformation(mUserInfo)
                .flatMap(new Func1<SuccessResponse, Observable<UserResponse>>() {
                    @Override public Observable<UserResponse> call(SuccessResponse response) {
                        // A non-success update response is turned into an error, so it skips the
                        // re-fetch and reaches the error callback, which re-enables the save
                        // button and closes the dialog.
                        if (response.isSuccess()) {
                            // update successfully, we fetch latest userInfo
                            return mPersonalRepository.getUser(mPersonalRepository.getMyUserId());
                        } else {
                            // update unsuccessfully, we stop and report it as a failure.
                            return Observable.error(new IllegalStateException("profile not updated"));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserResponse>() {
                    @Override public void call(UserResponse userResponse) {
                        // Only a non-null fetched user ends the flow. It enables the button,
                        // closes the dialog, caches and broadcasts the new profile, and closes the
                        // editor.
                        if (userResponse != null) {
                            mBtnSave.setEnabled(true);
                            dismissProgressDialog();
                            // we have obtained the latest userInfo and update it in cache.
                            UserInfo userInfo = UserInfoConverter.convertUserInfo(userResponse);
                            // The freshly fetched profile, not the locally edited mUserInfo, is
                            // what gets cached, so the cache reflects what the server returned.
                            AccountManager.getInstance(getApplicationContext())
                                    .setUserInformation(userInfo);

                            // post an event that userInfo had been changed.
                            Bundle extra = new Bundle();
                            // The updated profile rides in the event's Bundle under the
                            // "user_info" key as a Parcelable.
                            extra.putParcelable("user_info", userInfo);
                            // The event is tagged with this activity's toString as its source and
                            // USER_INFO_DATA as its type, so subscribers can tell what changed and
                            // who posted it.
                            EventBus.getDefault().post(new DataChangeEvent(ProfileEditorActivity.this.toString(),
                                    DataChangeEvent.USER_INFO_DATA, extra));

                            ToastUtils.showYellowToast(ProfileEditorActivity.this,
                                    "更新成功");
                            // Closing happens only on success. On failure the editor stays open
                            // with the user's edits kept in mUserInfo.
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    // On any error, from the update, the failed-response error or the re-fetch,
                    // the button is enabled again and the dialog closed, so the user can retry.
                    @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mBtnSave.setEnabled(true);
                        dismissProgressDialog();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * This method will load userInfo from netWork.
     */
    private void loadUserInfoFromNetWork() {
        // Fetches the current user by id, caches it in AccountManager, and only then fills the
        // views and attaches listeners, so nothing can edit mUserInfo before it exists.
        mPersonalRepository.getUser(mPersonalRepository.getMyUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserResponse>() {
                    @Override public void call(UserResponse userResponse) {
                        if (userResponse != null) {
                            // we have obtained the latest userInfo and update it in cache.
                            UserInfo userInfo = UserInfoConverter.convertUserInfo(userResponse);
                            AccountManager.getInstance(getApplicationContext())
                                    .setUserInformation(userInfo);

                            // update UI using UserInfo.
                            mUserInfo = userInfo;
                            // These steps run in the same order as in onCreate's cached path: fill
                            // views, convert the avatar value, then attach listeners.
                            setupUI(mUserInfo);
                            setupData(mUserInfo);
                            setupClickableViews();
                            mBtnSave.setEnabled(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Without a profile there is nothing to edit.
                        Toast.makeText(ProfileEditorActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        // Finishing on failure keeps the user out of a screen whose listeners were
                        // never attached and whose mUserInfo is still null or EMPTY.
                        finish();
                    }
                });
    }

    /**
     * load userInfo from the disk cache or memory cache.
     *
     * @return UserInfo, may be null or EMPTY.
     */
    private UserInfo loadUserInfoFromDisk() {
        return mAccountManager.getUserInformation();
    }

    /**
     * Routes each successful result by request code. The crop result in turn starts the upload.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for all three request codes, so backing out of
        // the gallery, camera or cropper changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                handleGalleryResult(data);
                break;
            case REQUEST_CODE_CAMERA:
                handleCameraResult();
                break;
            case REQUEST_CODE_CROP:
                handleCropResult(data);
                break;
        }
    }

    /**
     * Copies the profile into the views. Area text is resolved asynchronously, and measurements of
     * zero or less show as empty fields rather than "0".
     */
    public void setupUI(UserInfo userInfo) {
        mAvatarView.setImageURI(userInfo.getAvatarUrl());
        mEtNick.setText(userInfo.getNick());
        // Any gender other than BOY is shown with the second label, so only two states are
        // displayed.
        mTvGender.setText(userInfo.getGender() == GenderType.BOY ? "男" : "女");
        mTvBirthday.setText(getFormatDotBirth(userInfo.getBirth()));

        // The id-to-name lookup in getAreaString runs on a new thread, and only setting the text
        // returns to the main thread.
        Observable.just(userInfo.getArea()).map(new Func1<AreaEntity, String>() {
            @Override public String call(AreaEntity areaEntity) {
                return getAreaString(areaEntity);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override public void call(String area) {
                        mTvArea.setText(area);
                    }
                });


        mEtWechat.setText(userInfo.getVerify().getWx());
        mEtQQ.setText(userInfo.getVerify().getQQ());
        mEtPhone.setText(userInfo.getVerify().getPhone());

        // Height and weight are shown with a unit suffix even when unset. A height of 0 displays
        // as "0cm".
        mTvHeight.setText(String.format("%scm", userInfo.getHeight()));
        mTvWeight.setText(String.format("%skg", userInfo.getWeight()));
        // A bust value of 0 or below shows an empty field. For example, 84 shows "84" and 0 shows
        // "". The same rule applies to the next two fields.
        mEtB.setText(userInfo.getMeasur().getB() <= 0 ? "" : String.valueOf(userInfo.getMeasur().getB()));
        mEtW.setText(userInfo.getMeasur().getW() <= 0 ? "" : String.valueOf(userInfo.getMeasur().getW()));
        mEtH.setText(userInfo.getMeasur().getH() <= 0 ? "" : String.valueOf(userInfo.getMeasur().getH()));

        mEtSchool.setText(userInfo.getSchool());
        mEtJob.setText(userInfo.getJob());
        mEtDescription.setText(userInfo.getDesc());
    }

    /**
     * Replaces the avatar value with the name produced by getAvatarName, so an unchanged avatar is
     * sent back in the same form that uploadAvatar stores for a new one.
     */
    private void setupData(UserInfo userInfo) {
        // process avatar data for uploading.
        userInfo.setAvatar(getAvatarName(userInfo.getAvatar()));
    }

    /**
     * Attaches a click handler to each picker row and a text-change subscription to each EditText.
     * Every handler writes straight into mUserInfo, so the save step reads only that object and
     * never the views.
     */
    private void setupClickableViews() {
        mAvatarBar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showAvatarDialog();
            }
        });

        // The nickname is copied on every edit without trimming or checks. saveUserInfo enforces
        // the 2 to 20 length rule.
        RxTextView.afterTextChangeEvents(mEtNick).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override public void call(TextViewAfterTextChangeEvent event) {
                mUserInfo.setNick(event.editable().toString());
            }
        });

        mGenderBar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showGenderDialog();
            }
        });

        mBirthdayBar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                DateTime dateTime;
                // With no stored birthday the picker opens at mDefaultDateTime. Otherwise the
                // stored dash-format string is parsed with mDataFormatter.
                if (TextUtils.isEmpty(mUserInfo.getBirth())) {
                    dateTime = mDefaultDateTime;
                } else {
                    dateTime = DateTime.parse(mUserInfo.getBirth(), mDataFormatter);
                }
                showBirthdayDialog(dateTime);
            }
        });

        mAreaBar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showAreaDialog();
            }
        });

        // Creates a verify entity if the profile has none and stores empty text as "", so the
        // WeChat value is never null after an edit. The QQ and phone handlers below follow the
        // same pattern.
        RxTextView.afterTextChangeEvents(mEtWechat).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override public void call(TextViewAfterTextChangeEvent event) {
                UserInfo.VerifyEntity verify = mUserInfo.getVerify();
                if (verify == null) {
                    verify = new UserInfo.VerifyEntity();
                }
                String content = event.editable().toString();
                if (TextUtils.isEmpty(content)) {
                    verify.setWx("");
                } else {
                    verify.setWx(event.editable().toString());
                }
                mUserInfo.setVerify(verify);
            }
        });

        RxTextView.afterTextChangeEvents(mEtQQ).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override public void call(TextViewAfterTextChangeEvent event) {
                UserInfo.VerifyEntity verify = mUserInfo.getVerify();
                if (verify == null) {
                    verify = new UserInfo.VerifyEntity();
                }
                String content = event.editable().toString();
                if (TextUtils.isEmpty(content)) {
                    verify.setQQ("");
                } else {
                    verify.setQQ(event.editable().toString());
                }
                mUserInfo.setVerify(verify);
            }
        });
        // The phone is stored exactly as typed. Validation and the country-code prefix are applied
        // only in saveUserInfo.
        RxTextView.afterTextChangeEvents(mEtPhone).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override public void call(TextViewAfterTextChangeEvent event) {
                UserInfo.VerifyEntity verify = mUserInfo.getVerify();
                if (verify == null) {
                    verify = new UserInfo.VerifyEntity();
                }
                String content = event.editable().toString();
                if (TextUtils.isEmpty(content)) {
                    verify.setPhone("");
                } else {
                    verify.setPhone(event.editable().toString());
                }
                mUserInfo.setVerify(verify);
            }
        });

        // A height of 0 or below opens the picker at 170, inside the 50 to 250 range set in
        // showHeightDialog.
        mHeightBar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int height = mUserInfo.getHeight();
                if (height <= 0) {
                    height = 170;
                }
                showHeightDialog(height);
            }
        });

        // A weight of 0 or below opens the picker at 50, inside the 30 to 300 range set in
        // showWeightDialog.
        mWeightBar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int weight = mUserInfo.getWeight();
                if (weight <= 0) {
                    weight = 50;
                }
                showWeightDialog(weight);
            }
        });

        // Clearing the field stores 0, which setupUI later shows as empty. A value of 200 or more
        // shows a toast and leaves the stored value unchanged.
        RxTextView.afterTextChangeEvents(mEtB).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override public void call(TextViewAfterTextChangeEvent event) {
                MeasurEntity measurEntity = mUserInfo.getMeasur();
                if (measurEntity == null) measurEntity = new MeasurEntity();
                String content = event.editable().toString();
                if (TextUtils.isEmpty(content)) {
                    measurEntity.setB(0);
                } else {
                    // The value is parsed as a double for the limit check, and only a value below
                    // the limit is then parsed as an int and stored. For example, "90" stores 90
                    // and "250" triggers the toast.
                    if (isBeyondMaxBWH(Double.parseDouble(content))) {
                        Toast.makeText(ProfileEditorActivity.this, "已超过三围上限。", Toast.LENGTH_SHORT).show();
                    } else {
                        measurEntity.setB(Integer.parseInt(content));
                    }
                }
            }
        });

        RxTextView.afterTextChangeEvents(mEtW).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override public void call(TextViewAfterTextChangeEvent event) {
                MeasurEntity measurEntity = mUserInfo.getMeasur();
                if (measurEntity == null) measurEntity = new MeasurEntity();
                String content = event.editable().toString();
                if (TextUtils.isEmpty(content)) {
                    measurEntity.setW(0);
                } else {
                    if (isBeyondMaxBWH(Double.parseDouble(content))) {
                        Toast.makeText(ProfileEditorActivity.this, "已超过三围上限。", Toast.LENGTH_SHORT).show();
                    } else {
                        measurEntity.setW(Integer.parseInt(content));
                    }
                }
            }
        });

        RxTextView.afterTextChangeEvents(mEtH).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override public void call(TextViewAfterTextChangeEvent event) {
                MeasurEntity measurEntity = mUserInfo.getMeasur();
                if (measurEntity == null) measurEntity = new MeasurEntity();
                String content = event.editable().toString();
                if (TextUtils.isEmpty(content)) {
                    measurEntity.setH(0);
                } else {
                    if (isBeyondMaxBWH(Double.parseDouble(content))) {
                        Toast.makeText(ProfileEditorActivity.this, "已超过三围上限。", Toast.LENGTH_SHORT).show();
                    } else {
                        measurEntity.setH(Integer.parseInt(content));
                    }
                }
            }
        });

        // School, job and description copy the raw text on each edit. Nulls are turned into ""
        // only in saveUserInfo.
        RxTextView.afterTextChangeEvents(mEtSchool).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override public void call(TextViewAfterTextChangeEvent event) {
                mUserInfo.setSchool(event.editable().toString());
            }
        });

        RxTextView.afterTextChangeEvents(mEtJob).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override public void call(TextViewAfterTextChangeEvent event) {
                mUserInfo.setJob(event.editable().toString());
            }
        });

        RxTextView.afterTextChangeEvents(mEtDescription).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override public void call(TextViewAfterTextChangeEvent event) {
                mUserInfo.setDesc(event.editable().toString());
            }
        });
    }

    /**
     * The list position decides the source: index 0 opens the gallery and index 1 the camera. Both
     * paths end in startCropActivity.
     */
    private void showAvatarDialog() {
        new AlertDialog.Builder(this).setTitle("设置头像")
                .setItems(new String[]{"图库", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                startGalleryActivity();
                                break;
                            case 1:
                                startCameraActivity();
                                break;
                        }
                    }
                }).show();
    }


    /**
     * Asks for a single image from external media, and the result returns under
     * REQUEST_CODE_GALLERY.
     */
    private void startGalleryActivity() {
        // Start the Intent
        Intent intentToGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentToGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentToGallery, REQUEST_CODE_GALLERY);
    }

    /**
     * A null result intent, or its content URI, is passed on to the cropper as the source image.
     */
    private void handleGalleryResult(Intent data) {
        if (data != null) {
            final Uri targetUri = data.getData(); // -> content://media/external/images/...
            startCropActivity(targetUri);
        }
    }

    /**
     * The camera is told to write the photo to a fixed file in the image cache directory, so
     * handleCameraResult can find it by the same name without reading any result data.
     */
    private void startCameraActivity() {
        // Start the Intent
        Intent intentToCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imgFile = new File(MFileUtils.getImageCacheDirectory(), "tmp_avatar.jpg");
        // Any leftover file from an earlier capture is deleted first, so the cropper cannot pick
        // up an old photo under the same name.
        if (imgFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            imgFile.delete();
        }
        intentToCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
        intentToCamera.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intentToCamera, REQUEST_CODE_CAMERA);
    }

    /**
     * The URI is rebuilt from the same directory and file name used in startCameraActivity. The
     * two names must stay in step.
     */
    private void handleCameraResult() {
        // The existence of file is ensured.
        Uri fileUri = Uri.fromFile(new File(MFileUtils.getImageCacheDirectory(), "tmp_avatar.jpg"));
        startCropActivity(fileUri);
    }

    /**
     * Crops the chosen image into a fixed cache file in JPEG format with bottom controls hidden,
     * and the result comes back under REQUEST_CODE_CROP.
     */
    private void startCropActivity(final Uri sourceUri) {
        Uri destinationUri = Uri.fromFile(new File(MFileUtils.getImageCacheDirectory(), "tmp_crop.jpg"));

        // customize styles
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setToolbarWidgetColor(Color.BLACK);
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        // The crop frame is locked to a 3:4 aspect ratio and the output is limited to 1080 by 1080
        // pixels.
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(3, 4)
                .withMaxResultSize(1080, 1080)
                .withOptions(options)
                .start(this, REQUEST_CODE_CROP);
    }

    /**
     * Shows the cropped image at once when UCrop returns an output URI, then opens the upload
     * dialog and starts the upload with that URI.
     */
    private void handleCropResult(Intent data) {
        final Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            // The default image is set first, so the view is reset before loading the new file
            // URI.
            mAvatarView.setImageDrawable(R.drawable.img_default_avatar);
            mAvatarView.setImageURI(resultUri);
        }

        showUploadingDialog();
        uploadAvatar(resultUri);
    }

    private void uploadAvatar(final Uri targetUri) {
        // The file name is generated once before the upload, so the same name is used for the
        // upload and then written into mUserInfo.
        final String fileName = MFileNameUtils.createImageFileName(null, ".jpg");
        Observable.just(targetUri)
                .map(new Func1<Uri, File>() {
                    @Override public File call(Uri uri) {
                        return new File(uri.getPath());
                    }
                })
                .flatMap(new Func1<File, Observable<Boolean>>() {
                    @Override public Observable<Boolean> call(File file) {
                        return mCommonRepository.uploadSingleFile2QiNiu(BucketType.BUCKET_AVATAR, file, fileName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override public void call(Boolean success) {
                        dismissProgressDialog();
                        if (success) {
                            // The new avatar becomes part of the profile only on a successful
                            // upload. It is sent to the server on the next save, not now.
                            mUserInfo.setAvatar(fileName);
                            onUMengEvent("changeAvatar");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Shares the progress dialog with the save flow and only changes its message, so both flows
     * are closed by dismissProgressDialog.
     */
    private void showUploadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }

        mProgressDialog.setMessage("上传头像中...");
        mProgressDialog.show();
    }

    /**
     * Updates the label and mUserInfo together, so the screen and the data to be saved stay in
     * step. Dismissing the dialog changes neither.
     */
    private void showGenderDialog() {
        new AlertDialog.Builder(this).setTitle("选择你的性别").setItems(new String[]{"男", "女"},
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                mTvGender.setText("男");
                                mUserInfo.setGender(GenderType.BOY);
                                break;
                            case 1:
                                mTvGender.setText("女");
                                mUserInfo.setGender(GenderType.GIRL);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Opens a date picker at the given date, with dates after now blocked, and on confirm stores
     * the dash-format string and shows the dot-format string.
     */
    private void showBirthdayDialog(DateTime dateTime) {
        final DateTime nowDate = DateTime.now();
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months run from 0 to 11 while Joda-Time months run from 1 to
                        // 12. For example, a picked month of 0 becomes 1, which is January.
                        month += 1; // month in DateTime start with 1
                        DateTime selected = new DateTime().withDate(year, month, dayOfMonth);
                        mUserInfo.setBirth(selected.toString(mDataFormatter));
                        mTvBirthday.setText(selected.toString(mShowFormatter));
                    }
                },
                dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
        // The max date is the moment the dialog opens, so future birthdays cannot be picked.
        dialog.getDatePicker().setMaxDate(nowDate.getMillis());

        dialog.show();
    }

    /**
     * Inflates the city picker into a dialog. Only the confirm button writes back, updating both
     * the area label and the numeric province and city ids in mUserInfo.
     */
    private void showAreaDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_city_picker_dialog, null);
        final CityPicker cityPicker = view.findViewById(R.id.city_picker);
        new AlertDialog.Builder(this)
                .setTitle("选择你的地区")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        mTvArea.setText(String.format("%s，%s", cityPicker.getSelectedProvinceName(),
                                cityPicker.getSelectedCityName()));

                        AreaEntity area = mUserInfo.getArea();
                        if (area == null) {
                            area = new AreaEntity();
                        }
                        // The picker exposes ids as strings, and they are parsed to ints because
                        // AreaEntity stores numeric ids that getAreaString later compares against.
                        area.setProvince(Integer.parseInt(cityPicker.getSelectedProvinceId()));
                        area.setCity(Integer.parseInt(cityPicker.getSelectedCityId()));

                        mUserInfo.setArea(area);
                    }
                })
                .setView(view)
                .show();
    }

    /**
     * Offers heights from 50 to 250 and, on confirm, parses the picked label back into an int for
     * both the label and mUserInfo.
     */
    private void showHeightDialog(int defaultValue) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_number_picker_dialog, null);
        final NumberPickerView numberPickerView = view.findViewById(R.id.number_picker);
        // The default must lie within 50 to 250, because setNumberPickerValues turns it into a
        // zero-based index (170 becomes index 120).
        setNumberPickerValues(numberPickerView, 50, 250, defaultValue);
        new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                .setTitle("选择你的身高")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        mTvHeight.setText(String.format("%scm", numberPickerView.getContentByCurrValue()));
                        mUserInfo.setHeight(Integer.parseInt(numberPickerView.getContentByCurrValue()));
                    }
                })
                .setView(view)
                .show();
    }

    /**
     * Same flow as showHeightDialog but over 30 to 300 kg. A default of 50 becomes index 20.
     */
    private void showWeightDialog(int defaultValue) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_number_picker_dialog, null);
        final NumberPickerView numberPickerView = view.findViewById(R.id.number_picker);
        setNumberPickerValues(numberPickerView, 30, 300, defaultValue);
        new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                .setTitle("选择你的体重")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        mTvWeight.setText(String.format("%skg", numberPickerView.getContentByCurrValue()));
                        mUserInfo.setWeight(Integer.parseInt(numberPickerView.getContentByCurrValue()));
                    }
                })
                .setView(view)
                .show();
    }

    /**
     * Only a dialog that is currently showing is dismissed and released. A dialog that exists but
     * is hidden keeps its reference.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Turns numeric province and city ids into names by scanning the parsed city data, stopping at
     * the first province id that matches and then at the first matching city within it.
     */
    public String getAreaString(AreaEntity area) {
        ArrayList<ProvinceEntity> provinceEntities = CityDataParser.getProvinces();
        String provinceName = null;
        String cityName = null;
        if (provinceEntities != null) {
            for (ProvinceEntity provinceEntity : provinceEntities) {
                // The parsed ids are strings, so each one is converted to an int before comparing
                // with the entity's numeric province id.
                if (area.getProvince() == Integer.parseInt(provinceEntity.getId())) {
                    // 1. get province name
                    provinceName = provinceEntity.getName();
                    // 2. we get province city
                    for (CityEntity city : provinceEntity.getCitys()) {
                        if (area.getCity() == Integer.parseInt(city.getId())) {
                            cityName = city.getName();
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // A missing match leaves a name null, which String.format prints as "null". For example,
        // an unknown province yields "null,null", and a known province with an unknown city yields
        // its name followed by ",null".
        return String.format("%s,%s", provinceName, cityName);
    }

    /**
     * Keeps only the URI path up to its first "-". For example, a URI whose path is "/a1b2-small"
     * returns "/a1b2", and a path with no "-" is returned unchanged, leading slash included.
     */
    public String getAvatarName(String avatar) {
        // strips the suffix starting at the first "-" from the url path
        Uri uri = Uri.parse(avatar);
        String path = uri.getPath();
        String result = path;
        if (path.contains("-")) {
            result = path.substring(0, path.indexOf("-"));
        }
        return result;
    }

    /**
     * Converts a stored dash-format birthday to the dot format for display. For example,
     * "yyyy-MM-dd" input becomes "yyyy.MM.dd", and null or empty input returns "".
     */
    public String getFormatDotBirth(String originBirth) {
        //yyyy.MM.dd
        if (TextUtils.isEmpty(originBirth)) {
            return "";
        } else {
            DateTime dateTime = DateTime.parse(originBirth, mDataFormatter);
            return dateTime.toString(mShowFormatter);
        }
    }

    /**
     * Fills the picker with labels minValue to maxValue and selects the default by index. The
     * labels carry the real values, while the picker works with indexes 0 to maxValue minus
     * minValue.
     */
    private void setNumberPickerValues(NumberPickerView pickerView, int minValue, int maxValue, int defValue) {
        // construct candid string values pool
        ArrayList<String> valuesPool = new ArrayList<>();
        for (int i = minValue; i <= maxValue; i++) {
            valuesPool.add(String.valueOf(i));
        }

        // convert the data type for setter
        String[] candidValues = new String[valuesPool.size()];
        candidValues = valuesPool.toArray(candidValues);

        // set data for the picker
        pickerView.setDisplayedValues(candidValues);
        pickerView.setMinValue(0);
        // For 50 to 250 this is 200, one less than the 201 labels, because the range includes both
        // ends.
        pickerView.setMaxValue(maxValue - minValue);
        // The default is shifted into index space. For example, a default of 170 with a minimum of
        // 50 selects index 120, whose label is "170".
        pickerView.setValue(defValue - minValue);
    }

    /**
     * The limit is exclusive at 200: 199.9 passes and 200 is rejected.
     */
    private boolean isBeyondMaxBWH(double value) {
        if (value >= 200) {
            return true;
        }
        return false;
    }

}
