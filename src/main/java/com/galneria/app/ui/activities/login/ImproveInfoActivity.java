/*
 * Collects the profile fields a new account still needs after SNS or phone verification, then
 * submits them as one SignUpRequest. The two static starters put the verified user into the
 * intent; onCreate seeds mRequest with defaults, stores the encrypted user in it and pre-fills the
 * forms. Each form dialog writes both the visible text and the matching request field, and the
 * avatar goes through pick or capture, then crop, then upload, storing the uploaded file name in
 * the request on success. Tapping sign-up sends mRequest as it stands; on success the account is
 * saved, the main screen opens and this screen finishes. mRequest and mProgressDialog are shared
 * by all these handlers.
 */
package com.galneria.app.ui.activities.login;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.yalantis.ucrop.UCrop;
import com.galneria.app.MainActivity;
import com.galneria.app.R;
import com.galneria.app.data.CommonRepository;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.LoginRepository;
import com.galneria.app.data.account.AccountManager;
import com.galneria.app.data.event.AutoRefreshEvent;
import com.galneria.app.data.model.AuthorizedSnsInfo;
import com.galneria.app.data.model.BucketType;
import com.galneria.app.data.model.GenderType;
import com.galneria.app.data.model.RegisterUserInfo;
import com.galneria.app.data.remote.request.SignUpRequest;
import com.galneria.app.data.remote.response.LoginUserResponse;
import com.galneria.app.data.security.AES;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.utils.MFileNameUtils;
import com.galneria.app.utils.MFileUtils;
import com.galneria.app.widget.MAvatarView;
import com.galneria.app.widget.MFormView;
import com.galneria.app.widget.MTitleBar;
import com.galneria.app.widget.citypicker.CityPicker;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class ImproveInfoActivity extends BaseActivity {

    /**
     * Request codes dispatched in onActivityResult; the crop code is handed to uCrop so its result
     * also returns through onActivityResult.
     */
    public static final int REQUEST_CODE_GALLERY = 12;
    public static final int REQUEST_CODE_CAMERA = 13;
    public static final int REQUEST_CODE_CROP = 14;

    /**
     * Intent extra keys. startBySns sets the SNS user and its info, while startByPhone sets only
     * the phone user; parseIntent and onSaveSignUpInfo test the SNS key first.
     */
    private static final String KEY_SNS_USER = "sns_user";
    private static final String KEY_PHONE_USER = "phone_user";
    private static final String KEY_SNS_USER_INFO = "sns_user_info";

    /**
     * Sign-up kinds stored in mSignUpType by parseIntent; the field stays 0 when neither user
     * extra is present.
     */
    private static final int SIGN_UP_BY_SNS = 0x01;
    private static final int SIGN_UP_BY_PHONE = 0x02;

    /**
     * One formatter builds the birth string for both the request and the birthday field, so what
     * is shown and what is sent stay identical. mDefaultDateTime keeps the current time of day and
     * only replaces the date, which the formatter drops.
     */
    private final DateTimeFormatter mFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
    private final DateTime mDefaultDateTime = new DateTime().withDate(1996, 1, 1);

    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;

    @BindView(R.id.avatar_view)
    MAvatarView mAvatarView;

    @BindView(R.id.nick_form_view)
    MFormView mNickFormView;

    @BindView(R.id.gender_form_view)
    MFormView mGenderFormView;

    @BindView(R.id.area_form_view)
    MFormView mAreaFormView;

    @BindView(R.id.birthday_form_view)
    MFormView mBirthdayFormView;

    @BindView(R.id.btn_sign_up)
    TextView mBtnSignUp;

    /**
     * Inner text views of the form views, taken in onCreate after ButterKnife.bind; they are null
     * before that.
     */
    EditText mNickEditText;

    TextView mGenderEditText;

    TextView mAreaEditText;

    TextView mBirthdayEditText;

    /**
     * Created lazily and set back to null on dismiss, so each later show builds a fresh dialog.
     */
    ProgressDialog mProgressDialog;

    private CommonRepository mCommonRepository;
    private LoginRepository mLoginRepository;
    private int mSignUpType;
    /**
     * Built by initRequestParams, changed by every dialog and by the upload, and sent unchanged
     * when sign-up is tapped.
     */
    private SignUpRequest mRequest;

    /**
     * The AuthorizedSnsInfo is used only to pre-fill nick and gender; the SnsUser is what gets
     * encrypted into the request.
     */
    public static void startBySns(Context context, RegisterUserInfo.SnsUser user,
                          AuthorizedSnsInfo userInfo) {
        Intent starter = new Intent(context, ImproveInfoActivity.class);
        starter.putExtra(KEY_SNS_USER, user);
        starter.putExtra(KEY_SNS_USER_INFO, userInfo);
        context.startActivity(starter);
    }

    /**
     * No info extra is passed, so initForms receives null and every form shows its default.
     */
    public static void startByPhone(Context context, RegisterUserInfo.PhoneUser user) {
        Intent starter = new Intent(context, ImproveInfoActivity.class);
        starter.putExtra(KEY_PHONE_USER, user);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_info);
        ButterKnife.bind(this);

        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both repositories come from the same DataManager singleton, seen through two interfaces.
        mCommonRepository = DataManager.getInstance(getApplicationContext());
        mLoginRepository = DataManager.getInstance(getApplicationContext());

        // Must run before parseIntent and initForms, because both call setters on mRequest and
        // would hit a null request otherwise.
        initRequestParams();

        mNickEditText = (EditText) mNickFormView.getTextView();
        mGenderEditText = mGenderFormView.getTextView();
        mAreaEditText = mAreaFormView.getTextView();
        mBirthdayEditText = mBirthdayFormView.getTextView();

        // An encryption or intent failure is only printed; the screen still opens, with no user
        // set on the request.
        try {
            parseIntent(getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* SIGN-UP BUTTON */
        mBtnSignUp.setEnabled(false);
        // Because initForms runs after this subscription, a pre-filled SNS nick fires the watcher
        // and enables the button; clearing the field disables it again.
        RxTextView.afterTextChangeEvents(mNickEditText).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent nickEvent) {
                if (TextUtils.isEmpty(nickEvent.editable().toString())) {
                    mBtnSignUp.setEnabled(false);
                } else {
                    mBtnSignUp.setEnabled(true);
                }
            }
        });
        mBtnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nick is read again at tap time, so edits made after pre-filling replace the
                // value initForms stored.
                mRequest.setNick(mNickEditText.getText().toString());
                showSignUppingDialog();
                // Results arrive on the main thread. On success the order is dismiss, save the
                // account identifiers, then onSignUpSuccess, which finishes the screen.
                mLoginRepository.signUp(mRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<LoginUserResponse>() {
                            @Override
                            public void call(LoginUserResponse userResponse) {
                                dismissProgressDialog();
                                onSaveSignUpInfo();
                                onSignUpSuccess(userResponse);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the request is kept, so the user can tap sign-up
                                // again with the same fields.
                                throwable.printStackTrace();
                                dismissProgressDialog();
                                onSignUpFailed(throwable);
                            }
                        });
            }
        });

        // The SNS info extra is passed through when present; otherwise initForms gets null and
        // shows only defaults.
        if (getIntent().getParcelableExtra(KEY_SNS_USER_INFO) != null) {
            initForms(getIntent().getParcelableExtra(KEY_SNS_USER_INFO));
        } else {
            initForms(null);
        }
    }

    /**
     * Defaults sent when the user never opens a dialog: an empty avatar means no upload has
     * succeeded, province 11 and city 1 stay until the area dialog is confirmed, and GIRL matches
     * the second gender label initForms shows without info.
     */
    private void initRequestParams() {
        mRequest = new SignUpRequest();
        mRequest.setAvatar("");
        mRequest.setBirth(mDefaultDateTime.toString(mFormatter));
        mRequest.setProvince(11);
        mRequest.setCity(1);
        mRequest.setGender(GenderType.GIRL);
    }

    /**
     * Serialises the parcelled user to JSON with Gson and stores it AES-encrypted with the
     * repository key as the request user. If both extras are present the SNS branch wins; if
     * neither is, the user field is never set.
     */
    private void parseIntent(Intent intent) throws Exception {
        if (intent.getParcelableExtra(KEY_SNS_USER) != null) {
            mSignUpType = SIGN_UP_BY_SNS;
            RegisterUserInfo.SnsUser user =
                    getIntent().getParcelableExtra(KEY_SNS_USER);
            String encodedUser = AES.encrypt(new Gson().toJson(user), mLoginRepository.getAESKey());
            mRequest.setUser(encodedUser);
        } else if (intent.getParcelableExtra(KEY_PHONE_USER) != null) {
            mSignUpType = SIGN_UP_BY_PHONE;
            RegisterUserInfo.PhoneUser user =
                    getIntent().getParcelableExtra(KEY_PHONE_USER);
            String encodedUser = AES.encrypt(new Gson().toJson(user), mLoginRepository.getAESKey());
            mRequest.setUser(encodedUser);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the current avatar and request
        // unchanged.
        if (resultCode == RESULT_OK) {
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
                default:
                    break;
            }
        }
    }

    /**
     * Only nick and gender come from the SNS info. Avatar, area and birthday always show fixed
     * defaults, and the birthday text is formatted exactly as initRequestParams formats it.
     */
    private void initForms(AuthorizedSnsInfo info) {
        if (info != null) {
            mNickEditText.setText(info.getNick());
            mRequest.setNick(info.getNick());
            // Gender code 1 shows the first label. Any other code shows the second and is sent
            // as 2, the code of that label.
            mGenderEditText.setText((info.getGender() == GenderType.BOY) ? "男" : "女");
            mRequest.setGender((info.getGender() == GenderType.BOY) ? GenderType.BOY : GenderType.GIRL);
        } else {
            mGenderEditText.setText("女");
        }
        mAvatarView.setImageDrawable(R.drawable.img_default_avatar);
        mAreaEditText.setText(String.format("%s，%s", "北京", "东城区"));
        mBirthdayEditText.setText(mDefaultDateTime.toString(mFormatter));
    }

    private void showAvatarDialog() {
        // Item index 0 opens the gallery and index 1 the camera; any other index does nothing.
        new AlertDialog.Builder(this).setTitle("设置头像").setItems(
                new String[]{"图库", "拍照"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Gallery
                                startGalleryActivity();
                                break;
                            case 1:
                                // Camera
                                startCameraActivity();
                                break;
                            default:
                                break;
                        }
                    }
                }
        ).show();
    }

    private void startGalleryActivity() {
        // setDataAndType sets the same content URI again and adds the image MIME type; the picked
        // image's URI comes back in the result data.
        Intent intentToGallery = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentToGallery.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"
        );
        startActivityForResult(intentToGallery, REQUEST_CODE_GALLERY);
    }

    private void handleGalleryResult(Intent data) {
        // A result without data is skipped silently, so no crop starts.
        if (data != null) {
            startCropActivity(data.getData());
        }
    }

    /**
     * The camera writes to a fixed cache file; any earlier capture at that path is deleted first.
     */
    private void startCameraActivity() {
        Intent intentToCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imgFile = new File(MFileUtils.getImageCacheDirectory(), "tmp_avatar.jpg");
        if (imgFile.exists()) {
            imgFile.delete();
        }
        intentToCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
        intentToCamera.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intentToCamera, REQUEST_CODE_CAMERA);
    }

    /**
     * Nothing is read from the camera result; the path is rebuilt from the same directory and
     * name, which must stay in step with startCameraActivity.
     */
    private void handleCameraResult() {
        Uri fileUri = Uri.fromFile(new File(MFileUtils.getImageCacheDirectory(), "tmp_avatar.jpg"));
        startCropActivity(fileUri);
    }

    /**
     * Crop output always overwrites one fixed file. With a 3:4 ratio and a 1080 by 1080 limit, a
     * large source comes out at most 810 by 1080; JPEG output matches the .jpg name used for the
     * upload.
     */
    private void startCropActivity(Uri sourceUri) {
        Uri cropUri = Uri.fromFile(new File(MFileUtils.getImageCacheDirectory(), "tmp_crop.jpg"));
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setToolbarWidgetColor(Color.BLACK);
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        UCrop.of(sourceUri, cropUri)
                .withAspectRatio(3, 4)
                .withMaxResultSize(1080, 1080)
                .withOptions(options)
                .start(this, REQUEST_CODE_CROP);
    }

    /**
     * The preview is shown only when uCrop returns an output URI, and the upload is started after
     * it.
     */
    private void handleCropResult(Intent data) {
        Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            mAvatarView.setImageDrawable(R.drawable.img_default_avatar);
            mAvatarView.setImageURI(resultUri);
        }
        showUploadingDialog();
        uploadAvatar(resultUri);
    }

    /**
     * Index 0 stores BOY and index 1 stores GIRL, each with its label, so text and code never
     * disagree.
     */
    private void showGenderDialog() {
        new AlertDialog.Builder(this)
                .setTitle("选择你的性别")
                .setItems(new String[]{"男", "女"},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        mGenderEditText.setText("男");
                                        mRequest.setGender(GenderType.BOY);
                                        break;
                                    case  1:
                                        mGenderEditText.setText("女");
                                        mRequest.setGender(GenderType.GIRL);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                .show();
    }

    private void showAreaDialog() {
        // Only the positive button writes anything; cancelling keeps the previous area text and
        // codes.
        final View cityView = LayoutInflater.from(this).inflate(R.layout.view_city_picker_dialog, null);
        final CityPicker cityPicker = cityView.findViewById(R.id.city_picker);
        new AlertDialog.Builder(this)
                .setTitle("选择你的地区")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAreaEditText.setText(String.format("%s，%s", cityPicker.getSelectedProvinceName(),
                                cityPicker.getSelectedCityName()));
                        // The picker returns ids as strings; they must be numeric, because
                        // Integer.parseInt throws on anything else.
                        mRequest.setProvince(Integer.parseInt(cityPicker.getSelectedProvinceId()));
                        mRequest.setCity(Integer.parseInt(cityPicker.getSelectedCityId()));
                    }
                })
                .setView(cityView)
                .show();
    }

    /**
     * DatePicker months are zero-based, so the dialog opens at getMonthOfYear() - 1 and onDateSet
     * adds 1 back: picking March gives month 2, stored as 03. The picker always opens at the
     * default date and cannot go past today.
     */
    private void showBirthdayDialog() {
        DateTime nowDate = DateTime.now();
        DatePickerDialog dialog = new DatePickerDialog(
                this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                DateTime selected = new DateTime().withDate(year, month + 1, dayOfMonth);
                mRequest.setBirth(selected.toString(mFormatter));
                mBirthdayEditText.setText(selected.toString(mFormatter));
            }
        },
                mDefaultDateTime.getYear(),
                mDefaultDateTime.getMonthOfYear() - 1,
                mDefaultDateTime.getDayOfMonth());
        dialog.getDatePicker().setMaxDate(nowDate.getMillis());
        dialog.show();
    }

    /**
     * Unlike the sign-up dialog, this one keeps the default outside-touch behaviour.
     */
    private void showUploadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage("上传头像中...");
        mProgressDialog.show();
    }

    private void showSignUppingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        // Stops a stray tap from hiding the dialog while the sign-up request is running.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("注册中...");
        mProgressDialog.show();
    }

    /**
     * Shared by the upload and sign-up paths; it only acts on a showing dialog, then drops it so
     * the next show starts fresh.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * The file name is made once up front, so the name uploaded and the name stored in the request
     * are the same. The URI is turned into a File through its path, which fits the file URI that
     * startCropActivity produces.
     */
    private void uploadAvatar(Uri targetUri) {
        final String fileName = MFileNameUtils.createImageFileName(null, ".jpg");
        Observable.just(targetUri).map(new Func1<Uri, File>() {
            @Override
            public File call(Uri uri) {
                return new File(uri.getPath());
            }
        }).flatMap(new Func1<File, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(File file) {
                return mCommonRepository.uploadSingleFile2QiNiu(BucketType.BUCKET_AVATAR, file, fileName);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        dismissProgressDialog();
                        // On a false result or an error the avatar keeps its previous value,
                        // either an empty string or an earlier uploaded name, and no message is
                        // shown.
                        if (success) {
                            mRequest.setAvatar(fileName);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Stores the returned login user, opens the main screen with CLEAR_TOP, refreshes the account
     * manager, posts a refresh event for the my-fragment page, records the register event through
     * the base class, then finishes.
     */
    public void onSignUpSuccess(LoginUserResponse user) {
        mLoginRepository.saveLoginUser(user);
        Toast.makeText(this, "注册成功！", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        AccountManager.getInstance(getApplicationContext()).update();
        EventBus.getDefault().post(new AutoRefreshEvent(AutoRefreshEvent.MY_FRAGMENT));
        onUMengEvent("register");
        finish();
    }

    /**
     * Shows only a toast; the throwable was already printed by the caller.
     */
    public void onSignUpFailed(Throwable throwable) {
        Toast.makeText(this, "注册失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the same SNS-first order as parseIntent and stores the SNS open type and id, or the
     * phone number, through the login repository.
     */
    private void onSaveSignUpInfo() {
        if (getIntent().getParcelableExtra(KEY_SNS_USER) != null) {
            RegisterUserInfo.SnsUser user =
                    getIntent().getParcelableExtra(KEY_SNS_USER);
            mLoginRepository.saveSnsAccount(user.getOpenType(), user.getOpenId());
        } else if (getIntent().getParcelableExtra(KEY_PHONE_USER) != null) {
            mSignUpType = SIGN_UP_BY_PHONE;
            RegisterUserInfo.PhoneUser user =
                    getIntent().getParcelableExtra(KEY_PHONE_USER);
            mLoginRepository.savePhoneAccount(user.getPhone());
        }
    }

    /**
     * ButterKnife routes clicks on the four bound views here, and each id opens its matching
     * dialog.
     */
    @OnClick({R.id.avatar_view, R.id.gender_form_view,
            R.id.area_form_view, R.id.birthday_form_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_view:
                showAvatarDialog();
                break;
            case R.id.gender_form_view:
                showGenderDialog();
                break;
            case R.id.area_form_view:
                showAreaDialog();
                break;
            case R.id.birthday_form_view:
                showBirthdayDialog();
                break;
            default:
                break;
        }
    }
}
