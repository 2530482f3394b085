/*
 * Shows the user's real name and a masked ID card number. It prefers the AuthInfoEntity held by
 * AppContext and, when none is held, uses the values saved in SharePreferenceUtil. Going back, by
 * the image or the key, returns to PersonCenterActivity through readyGoCleanTop and finishes this
 * screen.
 */
package com.lz.logistics.ui.sidebar;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lz.logistics.R;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.AuthInfoEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.util.SharePreferenceUtil;
import com.lz.logistics.util.StringUtil;

/**
 * 真实身份认证
 */

public class RealAuthActivity extends BaseActivity {
    @BindView(R.id.name_text)
   TextView name_text;
    @BindView(R.id.id_text)
    TextView id_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_auth);
        ButterKnife.bind(this);
        AuthInfoEntity ent=AppContext.getInstance().getAuthInfoEntity();
        // From AppContext each value is set only if non-empty, so one can show while the other
        // keeps its layout default; the stored values are used only if both are present, otherwise
        // a failure toast is shown.
        if(ent!=null){
            String name=ent.getName();
            String id=ent.getIdCard();
            if(!StringUtil.isEmpty(name)){
                name_text.setText(name);
            }
            if(!StringUtil.isEmpty(id)){
                id_text.setText(getCardId(id));
            }

        }else{
            String id=SharePreferenceUtil.getInstance().getIdCard();
            String name=SharePreferenceUtil.getInstance().getPersonName();
            if(StringUtil.isEmpty(id)||StringUtil.isEmpty(name)){
                showToast("个人认证信息获取失败");
            }else{
                id_text.setText(getCardId(id));
                name_text.setText(name);
            }

        }
    }
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                readyGoCleanTop(PersonCenterActivity.class);
                finish();
                break;
            default:break;
        }
    }

    /**
     * Keeps only the first and last characters and puts sixteen asterisks between them, so 18
     * characters in gives 18 out; any other length returns an empty string, which leaves id_text
     * blank.
     */
    public String getCardId(String cardId) {
        String cardNo = "";
        if (cardId.length() == 18) {
            //只保留首位和末位，中间用*代替
            String hides = cardId.substring(1, cardId.length() - 1);
            cardNo = cardId.replace(hides, "****************");//把截取部分用*替换
            System.out.print(cardNo);
        }
        return cardNo;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Same exit path as the img_back tap.
            readyGoCleanTop(PersonCenterActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
