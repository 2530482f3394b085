/*
 * Collects an enterprise name and a business-licence image and uploads them for enterprise
 * verification. Tapping the image opens the system picker. The picked image is compressed, shown
 * on screen, and saved as entco.jpg in the app cache directory. hasImage records whether that file
 * is ready to upload. Submitting needs a name and hasImage. On reply state "1" it sets authentic
 * to "2", stores the name, and opens CoAuthActivity with the name under "coname". Any other reply
 * sets authentic to "0".
 */
package com.lz.logistics.ui.sidebar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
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
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.util.BitmapUtil;
import com.lz.logistics.util.FileUtil;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.util.SharePreferenceUtil;
import com.lz.logistics.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Call;

public class TrueNameActivity2 extends BaseActivity {
	private Uri mImageCaptureUri;
	private String local_image;
	/**
	 * True while local_image holds the certificate shown here: the saved one shown by onCreate or
	 * one picked and saved since.
	 */
	private boolean hasImage;
	/**
	 * Request codes that onActivityResult switches on to tell the picker result from the crop
	 * result.
	 */
	public static final int ENT_IMG_ID = 10000;
	public static final int ENT_CUT_ID = 10001;
	@BindView(R.id.enterprise_name_edit)
	EditText enterprise_name_edit;
	@BindView(R.id.enterprise_certificate_image)
	ImageView enterprise_certificate_image;
	@BindView(R.id.enterprise_auth_text)
	TextView tvAuth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.true_name2);
		ButterKnife.bind(this);
		enterprise_certificate_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, ENT_IMG_ID);
			}
		});
		tvAuth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name is trimmed, so a name made only of spaces counts as empty.
				if (StringUtil.isEmpty(enterprise_name_edit.getText().toString().trim())) {
					showToast("请输入企业名称");
				} else if (!hasImage) {
					showToast("请选择营业执照图片");
				} else {
					// The progress indicator shown here is hidden in both onResponse and onError.
					showKProgress();
					try {
						// Uploads the image last written to local_image.
						File file = new File(local_image);
						AppApi.getInstance().enterpriseAuthenticate(file, enterprise_name_edit.getText().toString().trim(), "2", new StringCallback() {

							@Override
							public void onResponse(String response) {
								Log.i("tag", "onResponse =" + response.toString());
								hideKProgress();
								FeedbackEntity feedbackEntity = JsonUtil.fromJson(response, new TypeToken<FeedbackEntity>() {
								});
								// The constant-first equals tolerates a null state. Only "1"
								// counts as success; a reply that does not parse fails.
								if (feedbackEntity != null && "1".equals(feedbackEntity.getState())) {
									showToast("上传成功");
									AppContext.getInstance().getLoginInfoEntity().getAppUser().setAuthentic("2");
									// The name is read again from the edit text when the reply
									// arrives, not from the value that was sent.
									SharePreferenceUtil.getInstance().setCoName(enterprise_name_edit.getText().toString().trim());
									Bundle b = new Bundle();
									b.putString("coname", enterprise_name_edit.getText().toString().trim());
									readyGo(CoAuthActivity.class, b);
									finish();
								} else {
									showToast("上传失败");
									// A rejected reply resets authentic to "0", while onError
									// leaves it unchanged.
									AppContext.getInstance().getLoginInfoEntity().getAppUser().setAuthentic("0");
								}
							}

							@Override
							public void onError(Call call, Exception e) {
								Log.i("tag", "onError =" + e.toString());
								hideKProgress();
								showToast("上传失败");
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
		// This requires login info with an app user whose authentic value is not null, since
		// equals is called on it.
		LoginInfoEntity userEntity = AppContext.getInstance().getLoginInfoEntity();
		LoginInfoEntity.AppUserBean appUser = userEntity.getAppUser();
		String rootpath = AppContext.getInstance().getContext().getCacheDir().getAbsolutePath();
		// The path is fixed, so each new pick overwrites the previous certificate file.
		local_image = rootpath + "/entco.jpg";
		// For example, if the file exists but authentic is "0", hasImage is false. The old image
		// is not shown, and submit asks for an image until a new one is saved.
		hasImage = FileUtil.isFileExists(local_image) && appUser.getAuthentic().equals("2");
		if (hasImage) {
			Bitmap bitmap = BitmapFactory.decodeFile(local_image);
			enterprise_certificate_image.setImageBitmap(bitmap);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap photo = null;
		switch (requestCode) {

		case ENT_IMG_ID: { // 企业证书图片
			// A cancelled picker can return null data; the method then returns and leaves the
			// image and hasImage as they were.
			if (data == null) {
				return;
			}
			mImageCaptureUri = data.getData();
			if (mImageCaptureUri != null) {
				try {
					// The full image is decoded from the content URI, then reduced by
					// BitmapUtil.comp. That reduced bitmap is both displayed and saved.
					photo = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
					if (photo != null) {
						photo = BitmapUtil.comp(photo);
						enterprise_certificate_image.setImageBitmap(photo);
					}
					File myCaptureFile = new File(local_image);
					try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
						// JPEG quality 100 on the already reduced bitmap. hasImage becomes true
						// only after the write and flush succeed, and false if they fail.
						photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
						hasImage = true;
					} catch (Exception ex) {
						ex.printStackTrace();
						hasImage = false;
						showToast("保存图像文件失败！");
					}

				} catch (Exception e) {
					// If reading the image fails, hasImage keeps its earlier value.
					e.printStackTrace();
					showToast("读取图像文件失败！");
				}
			}
			// When there is no URI, the bitmap in the "data" extra is shown only. It is not
			// written to local_image, and hasImage is not changed.
			if (mImageCaptureUri == null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					photo = extras.getParcelable("data");
					if (photo != null) {
						photo = BitmapUtil.comp(photo);
						enterprise_certificate_image.setImageBitmap(photo);
					}
				}
			}
			break;
		}
		case ENT_CUT_ID: {// 裁剪
			if (data == null) {
				return;
			}
			// The URI returned under this code is handed to cutImage, which starts a crop.
			Uri uri = data.getData();
			cutImage(uri);
			break;
		}
		}
	}

	/**
	 * 剪切图片
	 *
	 */
	private void cutImage(Uri uri) {
		// The crop asks for a 2:1 frame scaled to 1000×500 and written to local_image. return-data
		// also asks for the bitmap in the extras. The result comes back under ENT_IMG_ID, so it
		// goes through the picker branch of onActivityResult.
		Uri outputUri = Uri.fromFile(new File(local_image));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 2);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 1000);// 输出图片大小
		intent.putExtra("outputY", 500);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		startActivityForResult(intent, ENT_IMG_ID);
	}

}
