/*
 * Previews the image at the "imagePath" extra, then on confirmation saves it as a JPEG, uploads it
 * to a storage bucket and sends the file name in a hotCert request. Glide decodes the image after
 * layout into mImageBitmap, and the OK button does nothing until that field is set. uploadImage
 * chains the save, upload and request into one Observable held in mSubscription, which onDestroy
 * unsubscribes. A progress dialog covers the upload and is dismissed on success, error or
 * completion. On success the button is disabled and an alert offers a way back to HotCertActivity.
 */
package com.galneria.app.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galneria.app.R;
import com.galneria.app.data.CommonRepository;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.PersonalRepository;
import com.galneria.app.data.model.BucketType;
import com.galneria.app.data.remote.APIException;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.utils.ImageUtils;
import com.galneria.app.utils.MFileNameUtils;
import com.galneria.app.utils.MFileUtils;
import com.galneria.app.widget.AspectRatioImageView;
import com.galneria.app.widget.MAlertDialog;
import com.galneria.app.widget.MTitleBar;

import java.io.File;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class HotCertPreviewActivity extends BaseActivity {

    @BindView(R.id.btn_ok)
    TextView mBtnOk;
    @BindView(R.id.image_view)
    AspectRatioImageView mImageView;
    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;
    private Bitmap mImageBitmap;
    private CommonRepository mCommonRepository;
    private PersonalRepository mPersonalRepository;
    private ProgressDialog mProgressDialog;
    private Subscription mSubscription;


    public static void start(Context context, String imagePath) {
        Intent starter = new Intent(context, HotCertPreviewActivity.class);
        starter.putExtra("imagePath", imagePath);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_cert_preview);
        ButterKnife.bind(this);
        // The same DataManager.getInstance call supplies both repository fields, seen through two
        // different interfaces.
        mCommonRepository = DataManager.getInstance(getApplicationContext());
        mPersonalRepository = DataManager.getInstance(getApplicationContext());
        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Posted so the view's width and height are read after layout, since they set the size
        // Glide decodes and center-crops to.
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(HotCertPreviewActivity.this).load(getIntent().getStringExtra("imagePath"))
                        .asBitmap()
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>(mImageView.getWidth(), mImageView.getHeight()) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // Keeps the decoded bitmap so the OK button can upload exactly
                                // what is shown.
                                mImageBitmap = resource;
                                mImageView.setImageBitmap(resource);
                            }
                        });
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the image has loaded is ignored, with no dialog shown.
                if (mImageBitmap != null) {
                    showUploadingDialog();
                    uploadImage(mImageBitmap);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // An upload still running no longer calls back into the finished screen.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }


    private void uploadImage(final Bitmap imageBitmap) {
        // The name is built once so the cached file, the bucket upload and the hotCert request all
        // use the same file name.
        final String imageFileName = MFileNameUtils.createImageFileName(mCommonRepository.getUserId(), ".jpg");
        mSubscription = Observable.just(imageBitmap).map(new Func1<Bitmap, File>() {
            @Override
            public File call(Bitmap bitmap) {
                File imageFile = new File(MFileUtils.getImageCacheDirectory(), imageFileName);
                ImageUtils.saveBitmap(imageBitmap, imageFile);
                return imageFile;
            }
        }).flatMap(new Func1<File, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(File file) {
                return mCommonRepository.uploadSingleFile2QiNiu(BucketType.BUCKET_STATUS, file, imageFileName);
            }
        }).flatMap(new Func1<Boolean, Observable<SuccessResponse>>() {
            @Override
            public Observable<SuccessResponse> call(Boolean uploaded) {
                // A false upload result becomes an empty stream, so neither onNext nor onError
                // runs. Only the completion action fires, which dismisses the dialog without any
                // message.
                return uploaded ? mPersonalRepository.hotCert(imageFileName) : Observable.<SuccessResponse>empty();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SuccessResponse>() {
            @Override
            public void call(SuccessResponse response) {
                dismissProgressDialog();
                // A response that is not successful only dismisses the dialog, and the button
                // stays enabled for another try.
                if (response.isSuccess()) {
                    // Disabling the button stops a second application for the same image.
                    mBtnOk.setEnabled(false);
                    new MAlertDialog(HotCertPreviewActivity.this).setAlertTitle("上传成功")
                            .setAlertMessage("认证申请已发布成功\n工作人员会在48小时内处理")
                            .setOnConfirmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpHotCert();
                                }
                            })
                            .show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // An APIException with the code "HotCertingError" gets its own toast. Any other
                // failure shows the generic failure message.
                if (throwable instanceof APIException
                        && ((APIException) throwable).code().equals("HotCertingError")) {
                    Toast.makeText(HotCertPreviewActivity.this, "正在认证或已经通过", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HotCertPreviewActivity.this, "发送认证申请失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                dismissProgressDialog();
            }
        }, new Action0() {
            @Override
            public void call() {
                // This runs after a successful response as well, and also after an empty stream;
                // dismissProgressDialog's own check makes the second call harmless.
                dismissProgressDialog();
            }
        });
    }

    private void jumpHotCert() {
        Intent intent = new Intent();
        intent.setClass(HotCertPreviewActivity.this, HotCertActivity.class);
        // CLEAR_TOP together with SINGLE_TOP finishes the activities above an existing
        // HotCertActivity in the task and hands the intent to that instance instead of creating a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * An existing dialog is reused. Because dismissal nulls the field, a later upload after a
     * dismissal builds a new one.
     */
    private void showUploadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage("上传中...");
        mProgressDialog.show();
    }

    /**
     * Only a dialog that is showing is dismissed and dropped, so repeated calls from the success,
     * error and completion paths are harmless.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
