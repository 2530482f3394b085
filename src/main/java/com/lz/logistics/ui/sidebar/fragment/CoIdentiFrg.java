/*
 * Lets the user enter an enterprise name and pick a business licence image, then uploads both for
 * enterprise certification. onCreateView must run first: it binds the views, fixes the cached
 * image path and restores a saved image. onActivityCreated then wires the image click to a picker
 * and the auth text to the upload. Picked images come back through onActivityResult, which shows a
 * compressed copy and writes it to the cached path, setting the hasImage flag that the upload
 * checks. The upload result updates the shared login user's authentic value and, on success, opens
 * CoAuthActivity.
 */
package com.lz.logistics.ui.sidebar.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.FeedbackEntity;
import com.lz.logistics.entity.LoginInfoEntity;
import com.lz.logistics.ui.BaseFragment;
import com.lz.logistics.ui.sidebar.CoAuthActivity;
import com.lz.logistics.util.BitmapUtil;
import com.lz.logistics.util.FileUtil;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Call;

/**
 * 企业认证
 */
public class CoIdentiFrg extends BaseFragment {

    @BindView(R.id.enterprise_name_edit)
    EditText enterprise_name_edit; // 企业名称输入框
    @BindView(R.id.enterprise_certificate_image)
    ImageView enterprise_certificate_image; // 营业执照图片
    @BindView(R.id.enterprise_auth_text)
    TextView tvAuth; // 身份验证

    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View v;
    /**
     * Set from the picker result in onActivityResult.
     */
    private Uri mImageCaptureUri;

    /**
     * Request code for both the image picker and the crop screen, so both results are handled by
     * the same case in onActivityResult.
     */
    public static final int ENT_IMG_ID = 10000;
    /**
     * Request code whose returned Uri is passed on to cutImage for cropping.
     */
    public static final int ENT_CUT_ID = 10001;
    /**
     * Absolute path of entco.jpg in the app cache dir. It is set in onCreateView and used for
     * saving, as crop output and for upload, and is null before that.
     */
    private String local_image;
    /**
     * True while local_image holds the certificate shown on this view: the saved one shown by
     * onCreateView or one picked and saved since.
     */
    private boolean hasImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.co_ident, container, false);
        ButterKnife.bind(this, v);

        // Reads the shared login state. The restored image is shown only when the user's authentic
        // value is "2", the same value set after a successful upload.
        LoginInfoEntity ent = AppContext.getInstance().getLoginInfoEntity();
        LoginInfoEntity.AppUserBean usr = ent.getAppUser();

        String dir = AppContext.getInstance().getContext().getCacheDir().getAbsolutePath();
        local_image = dir + "/entco.jpg";

        // A file left from an earlier pick is neither shown nor counted as picked when authentic
        // is not "2"; for example, after a failed upload sets it to "0".
        hasImage = FileUtil.isFileExists(local_image) && usr.getAuthentic().equals("2");
        if (hasImage) {
            Bitmap bmp = BitmapFactory.decodeFile(local_image);
            enterprise_certificate_image.setImageBitmap(bmp);
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /**
         * 企业营业执照图片添加点击事件
         */
        enterprise_certificate_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, ENT_IMG_ID);
            }
        });

        /**
         * 上传认证信息
         */
        tvAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 认证信息empty
                if (StringUtil.isEmpty(enterprise_name_edit.getText().toString().trim())) {
                    showToast("请输入企业名称");
                } else if (!hasImage) {
                    showToast("请选择营业执照图片");
                } else {
                    showKProgress();

                    try {
                        // Sends the certificate file at the cached path, together with the trimmed
                        // name and status "2".
                        File file = new File(local_image);

                        //调用上传文件接口
                        AppApi.getInstance().enterpriseAuthenticate(file,
                                enterprise_name_edit.getText().toString().trim(), "2", new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                // A request failure ends the progress and reports failure without
                                // changing the authentic value.
                                Log.i("tag", "onError =" + e.toString());
                                hideKProgress();
                                showToast("上传失败");
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.i("tag", "onResponse =" + response.toString());
                                hideKProgress();
                                // If parsing yields null, state stays null and the response falls
                                // to the failure branch.
                                FeedbackEntity fb = JsonUtil.fromJson(response, new TypeToken<FeedbackEntity>() {
                                });
                                String state = fb != null ? fb.getState() : null;
                                //判断是否上传成功
                                if ("1".equals(state)) {
                                    showToast("上传成功");
                                    AppContext.getInstance().getLoginInfoEntity().getAppUser().setAuthentic("2");
                                    Bundle b = new Bundle();
                                    b.putString("coname", enterprise_name_edit.getText().toString().trim());
                                    readyGo(CoAuthActivity.class,b);
                                } else {
                                    showToast("上传失败");
                                    // Any other state sets the user's authentic value to "0", so
                                    // the next onCreateView won't show the cached image.
                                    AppContext.getInstance().getLoginInfoEntity().getAppUser().setAuthentic("0");
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case ENT_IMG_ID:
                if (intent != null) {
                    // A Uri result is decoded in full and shrunk by BitmapUtil.comp for display.
                    // That shrunk bitmap is then written to local_image as JPEG at quality 100,
                    // replacing any earlier file.
                    mImageCaptureUri = intent.getData();
                    if (mImageCaptureUri != null) {
                        try {
                            Bitmap image = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mImageCaptureUri);
                            if (image !=null) {
                                image = BitmapUtil.comp(image);
                                enterprise_certificate_image.setImageBitmap(image);
                            }

                            File desFile = new File(local_image);
                            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(desFile))) {
                                image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                bos.flush();
                                // hasImage becomes true only once both compress and flush return
                                // without throwing.
                                hasImage = true;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // A failed save shows a toast, and the broken file is not sent; the
                                // image stays on screen.
                                hasImage = false;
                                showToast("保存图像文件失败！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // When the Uri can't be decoded, the earlier image, file and hasImage
                            // are left as they were.
                            showToast("读取图像文件失败！");
                        }
                    } else {
                        // Without a Uri, a bitmap under the "data" extra is only displayed:
                        // nothing is written to local_image, and hasImage keeps its value.
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            Bitmap image = extras.getParcelable("data");
                            if (image != null) {
                                image = BitmapUtil.comp(image);
                                enterprise_certificate_image.setImageBitmap(image);
                            }
                        }
                    }
                }
                break;
            case ENT_CUT_ID:
                if (intent != null) {
                    // The returned Uri goes on to the crop screen, whose result comes back under
                    // ENT_IMG_ID.
                    Uri uri = intent.getData();
                    cutImage(uri);
                }
                break;
            default:
                break;

        }

    }

    /**
     * Opens the crop activity on uri with a 2:1 frame, and the 1000 x 500 output keeps that ratio.
     * The crop is asked both to write to local_image and to return data, and its result is handled
     * like a picked image.
     */
    private void cutImage(Uri uri) {
        Uri outputUri = Uri.fromFile(new File(local_image));

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        //输出图片大小
        intent.putExtra("outputX", 1000);
        intent.putExtra("outputY", 500);
        //输出后缀
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

        startActivityForResult(intent, ENT_IMG_ID);
    }

    /**
     * 暴露接口：获取企业名称
     */
    public String getEnterpriseName() {
        // Valid only after onCreateView has bound the view; the trimmed text is the same name the
        // upload sends.
        return enterprise_name_edit.getText().toString().trim();
    }

    /**
     * 暴露接口：获取企业营业执照图片存放本地绝对路径
     */
    public String getEnterpriseCertificate() {
        // Null before onCreateView. The file at this path may be absent or hold an earlier image,
        // so hasImage, not this path, tells whether one was picked.
        return local_image;
    }
}
