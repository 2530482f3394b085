/*
 * Collects feedback text, a name, a mobile number and up to four picked photos, and posts them
 * through AppApi. onCreate binds the views, keeps a live count of the trimmed text length, and
 * prefills name and mobile from the logged-in user. Clicking a photo slot opens the system image
 * picker, remembers that slot and reveals the next one. onActivityResult then shows the compressed
 * image in that slot and saves a JPEG copy in the cache directory, whose path goes into files.
 * Submitting checks that the three text fields are filled, copies them and files into the shared
 * entity, and calls send.
 */
package com.lz.logistics.ui.sidebar;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.lz.logistics.entity.UserfeedBackEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.util.BitmapUtil;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 用户反馈
 */
public class UserfeedbackActivity extends BaseActivity {
	/**
	 * Paths of the cached JPEG copies of picked images, sent as the photos of the feedback: one
	 * per slot, held in the slot's tag, that replaces the slot's earlier path when it is saved.
	 */
	private List<String> files = new ArrayList<String>();

	/**
	 * Request code for the image picker. onActivityResult handles only results that carry this
	 * code.
	 */
	public static final int PICK_IMG_ID = 10000;

	private Uri mImageCaptureUri;

	/**
	 * The slot that the next picker result fills. onClick sets it right after starting the picker,
	 * and onActivityResult reads it.
	 */
	private ImageView imgView;

	/**
	 * The slot revealed by the last click, which is hidden again if the pick returns no data on an
	 * empty slot. A click on the fourth slot leaves it at the value from the previous click.
	 */
	private ImageView imgViewPlus;

	@BindView(R.id.et_content)
	EditText etContent;

	@BindView(R.id.et_name)
	EditText etName;

	@BindView(R.id.et_mobile)
	EditText etMobile;

	@BindView(R.id.img_one)
	ImageView imgOne;

	@BindView(R.id.img_two)
	ImageView imgTwo;

	@BindView(R.id.img_three)
	ImageView imgThree;

	@BindView(R.id.img_four)
	ImageView imgFour;

	@BindView(R.id.tv_word_num)
	TextView tvWordNum;

	/**
	 * One entity is reused across submissions, and each submit overwrites its fields before
	 * sending.
	 */
	private UserfeedBackEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);
		ButterKnife.bind(this);
		entity = new UserfeedBackEntity();
		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The count is taken from the trimmed text, so leading and trailing spaces are
				// ignored: "  ab " shows 2.
				tvWordNum.setText("" + etContent.getText().toString().trim().length());
			}
		});
		// The chained calls need login info with a user to be present. An empty mobile or name
		// leaves the field as the layout sets it.
		String mobile = AppContext.getInstance().getLoginInfoEntity().getAppUser().getMobile();
		if (!StringUtil.isEmpty(mobile)) {
			etMobile.setText(mobile);
		}
		String name = AppContext.getInstance().getLoginInfoEntity().getAppUser().getName();
		if (!StringUtil.isEmpty(name)) {
			etName.setText(name);
		}
	}
	
	/**
	 * Shows a progress indicator that is hidden on both the response path and the error path. The
	 * reply is parsed as a FeedbackEntity to decide which toast to show.
	 */
	private void send(UserfeedBackEntity entity) {
		showKProgress();
		AppApi.getInstance().sendUserFeedback(entity, new StringCallback() {
			
			@Override
			public void onResponse(String response) {
				Log.i("tag", "sendUserFeedback: response="+response.toString());
				hideKProgress();
				FeedbackEntity fe = JsonUtil.fromJson(response, new TypeToken<FeedbackEntity>() {
				});
				// Only a state of exactly "1" counts as success. Any other value, including null,
				// or a reply that does not parse shows the failure toast.
				if (fe != null && "1".equals(fe.getState())) {
					showToast("发送成功");
				}else {
					showToast("发送失败");
				}
			}
			
			@Override
			public void onError(Call call, Exception e) {
				Log.i("tag", "sendUserFeedback: error="+e.toString());
				hideKProgress();
				showToast("发送失败");
			}
		});
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_edit:
			// 提交
			if (StringUtil.isEmpty(etContent.getText().toString().trim()) || StringUtil.isEmpty(etName.getText().toString().trim()) || StringUtil.isEmpty(etMobile.getText().toString().trim())) {
				new AlertDialog.Builder(context).setTitle("提示").setMessage("请完善内容").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}else{
				entity.setContent(etContent.getText().toString().trim());
				entity.setName(etName.getText().toString().trim());
				entity.setMobile(etMobile.getText().toString().trim());
				entity.setPhotos(files);
				send(entity);
			}
			break;
		case R.id.img_one:
			// The picker starts before imgView is set. This works because its result arrives in a
			// later callback, after this switch has finished.
			gotoImg();
			imgView = imgOne;
			imgViewPlus = imgTwo;
			imgTwo.setVisibility(View.VISIBLE);
			break;
		case R.id.img_two:
			gotoImg();
			imgView = imgTwo;
			imgViewPlus = imgThree;
			imgThree.setVisibility(View.VISIBLE);
			break;
		case R.id.img_three:
			gotoImg();
			imgView = imgThree;
			imgViewPlus = imgFour;
			imgFour.setVisibility(View.VISIBLE);
			break;
		case R.id.img_four:
			// The fourth slot has no next slot to reveal, so imgViewPlus is left unchanged.
			gotoImg();
			imgView = imgFour;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		switch (requestCode) {
		case PICK_IMG_ID:
			if (intent != null) {
				mImageCaptureUri = intent.getData();
				if (mImageCaptureUri != null) {
					try {
						Bitmap image = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
						if (image != null) {
							image = BitmapUtil.comp(image);
							imgView.setImageBitmap(image);
						}
						String dir = getCacheDir().getAbsolutePath();
						// Gives a random name in the cache directory, for example "pic0" followed
						// by a double such as 0.73..., which yields "pic00.73...".
						String filename = "pic0" + Math.random();
						String local_image = dir + "/" + filename;
						// The path replaces the slot's earlier one before the file is written, and
						// is taken out again if writing fails.
						files.remove(imgView.getTag());
						imgView.setTag(local_image);
						files.add(local_image);

						// Writes the JPEG at quality 100, and try-with-resources closes the stream
						// even if writing fails. A null bitmap makes compress throw here, which
						// removes the path from files and shows the save error.
						try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(local_image)))) {
							image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
							bos.flush();
						} catch (Exception e) {
							e.printStackTrace();
							files.remove(local_image);
							showToast("保存图像文件失败！");
						}

					} catch (Exception e) {
						// A failure in getBitmap happens before the path swap, so files and the
						// slot's tag stay as they were.
						e.printStackTrace();
						showToast("读取图像文件失败！");
					}
				} else {
					// With no data URI, a bitmap in the "data" extra is shown, but no file is
					// written and files is unchanged, so this image is not sent.
					Bundle extras = intent.getExtras();

					if (extras != null) {
						Bitmap image = extras.getParcelable("data");
						if (image != null) {
							image = BitmapUtil.comp(image);

							imgView.setImageBitmap(image);
						}
					}
				}
			}else if (imgView.getTag() == null) {
				// No result data, e.g. the picker was cancelled, on an empty slot. Hides the slot
				// revealed by the click and restores the placeholder; a filled slot stays as it is.
				imgViewPlus.setVisibility(View.GONE);
				imgView.setImageDrawable(getResources().getDrawable(R.drawable.pic_tianjia));
			}
			break;
		}
	}

	private void gotoImg() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_IMG_ID);
	}
}
