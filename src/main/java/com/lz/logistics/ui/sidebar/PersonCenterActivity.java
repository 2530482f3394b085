/*
 * Shows the logged-in user's profile and routes taps on it to the screens for name, real-name
 * authentication, VIP, password change and logout. onCreate fills the name, an auth badge and the
 * avatar from the login info held by AppContext, and later edits write back into that same shared
 * AppUser so other screens read the new values. A new avatar takes two result round trips, HEAD_ID
 * to pick an image and then CUT_ID to crop it, after which the bitmap is saved to the cache
 * directory and uploaded. Leaving by the back key or the back image posts a LoginEvent with the
 * current name before finishing.
 */
package com.lz.logistics.ui.sidebar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.ImageUploadEntity;
import com.lz.logistics.entity.LoginInfoEntity;
import com.lz.logistics.entity.event.LoginEvent;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.login.LoginActivity;
import com.lz.logistics.util.BitmapUtil;
import com.lz.logistics.util.GsonUtil;
import com.lz.logistics.util.SharePreferenceUtil;
import com.lz.logistics.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Call;

public class PersonCenterActivity extends BaseActivity {
    /**
     * The *_ID values are request codes matched in onActivityResult; NAME is the extras key for
     * the new name returned under NAME_ID, and AUTH the key for the boolean read under AUTH_ID.
     */
    public static final String NAME = "NAME";
    public static final int NAME_ID = 1000;
    public static final int AUTH_ID = 2000;
    public static final String AUTH = "AUTH";
    public static final int CHANGE_PWD_ID = 3000;
    public static final int VIP_ID = 4000;
    public static final String VIP = "VIP";
    public static final String CHANGE_PWD = "CHANGE_PWD";
    public static final int HEAD_ID=5000;
    public static final int CUT_ID=6000;
    public static final String HEAD="HEAD";
    public static final String CUT="CUT";

    /**
     * These four fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.head_image)
    CircleImageView head_image;
    @BindView(R.id.text_nickname)
    TextView text_nickname;
    @BindView(R.id.img_auth)
    ImageView img_auth;
    @BindView(R.id.head_edit_text)
    TextView head_edit_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_center);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        // With no login info or no AppUser, every view keeps its layout default.
        LoginInfoEntity ent=AppContext.getInstance().getLoginInfoEntity();

        if(ent!=null){
            LoginInfoEntity.AppUserBean appUserBean=ent.getAppUser();
            if(appUserBean!=null) {

                head_edit_text.setText(appUserBean.getName());
                text_nickname.setText(appUserBean.getName());
                // The badge starts hidden; authentic "1" or "2" shows the certified image, "-1"
                // the pending image, and any other value, such as "0", leaves it hidden.
                img_auth.setVisibility(View.GONE);
                if (appUserBean.getAuthentic().equals("1") || appUserBean.getAuthentic().equals("2")) {
                    img_auth.setVisibility(View.VISIBLE);
                    img_auth.setImageResource(R.drawable.renzheng);
                }
                //审核中
                if(appUserBean.getAuthentic().equals("-1")){
                    img_auth.setVisibility(View.VISIBLE);
                    img_auth.setImageResource(R.drawable.daishenhe);
                }



                // An empty URL shows the bundled placeholder at once; otherwise the same
                // placeholder shows while loading and on failure, and the image is cached in
                // memory and on disk.
                String url = appUserBean.getImgUrl();
                if (StringUtil.isEmpty(url)) {
                    Bitmap bmp=BitmapUtil.
                            drawableToBitmap(getResources().getDrawable(R.drawable.touxiang));
                    head_image.setImageBitmap(bmp);
                } else {
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.touxiang)
                            .showImageOnFail(R.drawable.touxiang)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                        .build();
                    ImageLoader.getInstance().displayImage(url, head_image, options);
                }
            }
        }

    }
    /**
     * Dispatches taps by view id; a row and the view inside it share one branch, so rl_nickname
     * and text_nickname act the same.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                exit();
                break;
            case R.id.head_image:
                // First step of changing the avatar: pick any image, which then goes to the crop
                // step under HEAD_ID in onActivityResult.
                Intent intent=new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent,HEAD_ID);
                break;
            case R.id.rl_nickname:
            case R.id.text_nickname:
                // SetFunNameActivity sends the saved name back in the NAME extra, which the
                // NAME_ID branch below reads.
                readyGoForResult(SetFunNameActivity.class, NAME_ID);
                break;
            case R.id.rl_shiming:
            case R.id.img_auth:
                // "0" opens TrueNameActivity2, "1" opens RealAuthActivity, and both "2" and "-1"
                // open CoAuthActivity. Any other state, or no user, does nothing.
                LoginInfoEntity user=AppContext.getInstance().getLoginInfoEntity();
                String authState=user!=null&&user.getAppUser()!=null?user.getAppUser().getAuthentic():"";
                if(authState.equals("0")){
                    readyGo(TrueNameActivity2.class);
                }else if(authState.equals("1")){
                    readyGo(RealAuthActivity.class);
                }else if(authState.equals("2")){
                    readyGo(CoAuthActivity.class);
                }else if(authState.equals("-1")){
                    readyGo(CoAuthActivity.class);
                }
                break;
            case R.id.rl_vip:
                readyGo(VipCustomActivity.class);
                break;
            case R.id.rl_changepwd:
                // The password screen is started for a result; its branch below only passes the
                // current login info back to AppContext.
                readyGoForResult(ChangePwdActivity.class, CHANGE_PWD_ID);
                break;
            case R.id.logout_text:
                logout();
                break;
            default:

                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Branches on requestCode only; each branch relies on null checks of resultData rather
        // than on resultCode.
        switch (requestCode) {
            case NAME_ID:
                if(resultData!=null&&resultData.getExtras()!=null){
                    String name=resultData.getExtras().getString(NAME);
                    if(!StringUtil.isEmpty(name)){
                        head_edit_text.setText(name);
                        text_nickname.setText(name);
                        // The name is also written into the shared AppUser, so exit() posts it and
                        // later screens read it.
                        AppContext.getInstance().getLoginInfoEntity().getAppUser().setName(name);
                    }
                }

                break;
            case AUTH_ID:
                 if(resultData!=null&&resultData.getExtras()!=null){
                     // A true AUTH extra shows the badge and stores authentic "1"; false, or a
                     // missing extra, hides it and stores "0". The badge image itself is not
                     // changed here.
                     boolean isAuth=resultData.getExtras().getBoolean(AUTH);
                     img_auth.setVisibility(View.GONE);
                     if(isAuth){
                         img_auth.setVisibility(View.VISIBLE);
                     }
                     AppContext.getInstance().getLoginInfoEntity().getAppUser().setAuthentic(isAuth?"1":"0");
                 }
                break;
            case CHANGE_PWD_ID:
                // Hands the current login info object back to AppContext's setter as it is.
                AppContext.getInstance().setLoginInfoEntity(AppContext.getInstance().getLoginInfoEntity());
                break;
            case  HEAD_ID:

                if(resultData!=null&&resultData.getData()!=null){
                    Uri uri=resultData.getData();
                    // The picked image's Uri goes straight to the crop step, whose result comes
                    // back under CUT_ID.
                    cutImage(uri);
                }
                break;
            case CUT_ID:
                // Because cutImage sets return-data, the cropped bitmap arrives inline as the
                // "data" extra.
                if(resultData!=null&&resultData.getParcelableExtra("data")!=null){
                  Bitmap bmp=resultData.getParcelableExtra("data");
                    // Only the on-screen avatar uses the rounded copy; the unrounded crop is what
                    // gets saved and uploaded.
                    Bitmap roundBmp=BitmapUtil.toRoundBitmap(bmp);
                    head_image.setImageBitmap(roundBmp);

                    updateHead(bmp);
                }
                break;

            default:
                break;
        }
    }



    /**
     * Asks the server to log out and reads the state of the reply: "0" means not logged in, and
     * "1" resets the login flag, clears the stored ID card, person name and co name, opens
     * LoginActivity and closes this screen. Any other state is shown as unknown, and a reply that
     * doesn't parse or has no state is reported as a communication error.
     */
    private void logout() {
        AppApi.getInstance().logout(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "logout: error=" + e.toString());
                showToast("退出登录错误！");
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "logout: onResponse=" + response.toString());
                LoginInfoEntity entity=GsonUtil.fromJson(response, new TypeToken<LoginInfoEntity>() {});
                if(entity!=null&&entity.getState()!=null) {
                    String state = entity.getState();
                    if ("0".equals(state)) {
                        showToast("用户未登录！");
                    } else if ("1".equals(state)) {
                        showToast("退出登录成功！");
                        SharePreferenceUtil.getInstance().setLoginState(false);
                        SharePreferenceUtil.getInstance().setIdCard("");
                        SharePreferenceUtil.getInstance().setPersonName("");
                        SharePreferenceUtil.getInstance().setCoName("");
                        readyGo(LoginActivity.class);
                        // finish comes after readyGo so this profile screen is removed from the
                        // back stack once logged out.
                        finish();
                    }  else {
                        showToast("未知状态: "+state);
                    }
                }else{
                    showToast("通讯错误！请稍后再试！");
                }


            }
        });
    }



    //-------上传头像---------------------------------------------------------------------------------------
private void updateHead(Bitmap bmp){

    // Every upload overwrites the same head.jpg in the app cache directory at JPEG quality 100; if
    // the write fails, a toast is shown and the upload is skipped.
    String dir = PersonCenterActivity.this.getCacheDir().getAbsolutePath();
    String localImgPath =dir+"/head.jpg";
    // 创建路径即文件
    File file = new File(localImgPath);
    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
    } catch (Exception e) {
        e.printStackTrace();
        showToast("保存图像文件失败！");
        return;
    }

    // On state "1" the returned URL replaces imgUrl in the shared AppUser, so the next onCreate
    // loads the new avatar from it.
    AppApi.getInstance().updateHead(file,new StringCallback() {
        @Override
        public void onError(Call call, Exception e) {
            Log.i("tag", "updateHead: error=" + e.toString());
            showToast("通讯错误！");
        }
        @Override
        public void onResponse(String response) {
            Log.i("tag", "updateHead: onResponse=" + response.toString());
            ImageUploadEntity entity=GsonUtil.fromJson(response, new TypeToken<ImageUploadEntity>() {});
            if(entity!=null&&entity.getState()!=null) {
                String state = entity.getState();
                if(state.equals("1")){
                    showToast("上传成功！");
                    AppContext.getInstance().getLoginInfoEntity().getAppUser().setImgUrl(entity.getImgUrl());
                }else{
                    showToast("未知状态: "+state);
                }
            } else {
                showToast("解析Json错误！请稍后再试！");
            }


        }
    });
}

    /**
     * Requests a square 1:1 crop scaled to 200 by 200 and returned inline as a bitmap rather than
     * written to a file; the result comes back under CUT_ID.
     */
    private void cutImage(Uri  uri){
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("outputFormat","JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent,CUT_ID);
    }


    //---------返回方法--------------------------------------------------------------------------

    /**
     * 返回BUTTON监听按钮
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled, and repeats from a held key fall
        // through; it closes through exit() so the LoginEvent is still posted.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Posts the current name so LoginEvent subscribers can refresh before this screen closes.
        // The name may have been changed by the NAME_ID branch. With no user there is none to post.
        LoginInfoEntity ent=AppContext.getInstance().getLoginInfoEntity();
        if(ent!=null&&ent.getAppUser()!=null){
            EventBus.getDefault().post(new LoginEvent(ent.getAppUser().getName()));
        }
        finish();
    }

}
