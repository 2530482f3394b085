/*
 * Dialog that shows one image full screen and closes on the first touch. The caller puts a local
 * file path under the IMG_URL argument. onCreateView binds the PhotoView, decodes that file into a
 * Bitmap and shows it. The view stays empty when the argument is missing, blank or cannot be
 * decoded.
 */
package com.lz.logistics.ui.fragment;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lz.logistics.R;
import com.lz.logistics.util.StringUtil;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看大图
 */
public class FullScreenImageViewFragment extends DialogFragment implements View.OnTouchListener{

    public static final String IMG_URL = "IMG_URL";
    @BindView(R.id.img_view)
    PhotoView img_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent full-screen theme with no title, so the image fills the whole screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View v = inflater.inflate(R.layout.fragment_fullscreen_imageview, container);
        ButterKnife.bind(this, v);
        img_view.setOnTouchListener(this);

        Bundle bd = getArguments();
        // The stored value goes to BitmapFactory.decodeFile, so it is read as a file path on the
        // device.
        if (bd != null && bd.containsKey(IMG_URL)) {
            String imgPath = bd.getString(IMG_URL);
            if (!StringUtil.isEmpty(imgPath)) {
                Bitmap bmp = BitmapFactory.decodeFile(imgPath);
                // decodeFile returns null when the file is missing or is not a decodable image.
                if (bmp != null) {
                    img_view.setImageBitmap(bmp);
                }
            }
        }

        return v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
