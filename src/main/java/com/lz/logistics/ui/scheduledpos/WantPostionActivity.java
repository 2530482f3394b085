/*
 * Shows a booking summary for a chosen train route and box counts, lets the user pick pickup and
 * delivery addresses, and places the order. onCreate reads the route, date and box counts from the
 * intent extras, fills the summary, shows the deposit as 500 per box, and starts two requests that
 * choose the first pickup and first delivery option. Addresses arrive as OrderLocationEvent posts
 * on EventBus, which is registered in onCreate and unregistered in onDestroy. The next button
 * stays disabled until the terms row is ticked; tapping it then checks the blacklist and identity
 * status before building an OrderQuestEntity and posting it.
 */
package com.lz.logistics.ui.scheduledpos;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.BoxesEntity;
import com.lz.logistics.entity.FetchListEntity;
import com.lz.logistics.entity.LocationEntity;
import com.lz.logistics.entity.OrderQuestEntity;
import com.lz.logistics.entity.PlaceOrderRespEntity;
import com.lz.logistics.entity.RouteInfoEntity;
import com.lz.logistics.entity.SendListEntity;
import com.lz.logistics.entity.event.BaseEvent;
import com.lz.logistics.entity.event.OrderLocationEvent;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.sidebar.CommonAddressAcitivity;
import com.lz.logistics.ui.sidebar.TrueNameActivity2;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.util.SharePreferenceUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class WantPostionActivity extends BaseActivity {
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_originating)
    TextView tvOrigination;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.tv_trainNum)
    TextView tvTrainNum;
    @BindView(R.id.tv_pengNum)
    TextView tvPengNum;
    @BindView(R.id.tv_twenty_num)
    TextView tvTwentyNum;
    @BindView(R.id.tv_fourty_num)
    TextView tvFourtyNum;
    @BindView(R.id.tv_dingjin)
    TextView tvDingjin;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    //装卸箱
    @BindView(R.id.tv_quhuo_type)
    TextView tvQuhuo;
    @BindView(R.id.tv_songhuo)
    TextView tvSonghuo;
    //发车地址信息
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    //收车地址信息
    @BindView(R.id.tv_shou_name)
    TextView tvShouName;
    @BindView(R.id.tv_shou_mobile)
    TextView tvShouMobile;
    @BindView(R.id.tv_shou_location)
    TextView tvShouLocation;
    //价格
    @BindView(R.id.tv_quhuo_price)
    TextView tvQuhuoPrice;
    @BindView(R.id.tv_songhuo_price)
    TextView tvSonghuoPrice;
    //地址添加
    @BindView(R.id.ll_quhuo_locat)
    LinearLayout llQulocat;
    @BindView(R.id.ll_shouhuo_locat)
    LinearLayout llShoulocat;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;

    //条款说明
    @BindView(R.id.img_gou)
    ImageView imgGou;
    @BindView(R.id.ll_shuoming)
    LinearLayout llShuoming;
    @BindView(R.id.ll_next)
    LinearLayout llNext;

    //记录数据
    private int twentyNum;
    /**
     * The three box counts and totalNum come from the starting intent; they default to 0 when the
     * extra is missing and are passed on unchanged to the success screen.
     */
    private int fourtyNum;
    private int totalNum;
    private int pengNum;
    /**
     * The chosen route; ordering reads its id, so the next button relies on it having been
     * supplied in the extras.
     */
    private RouteInfoEntity entity;
    /**
     * Optional travel date from the extras; when null, the route's own trip time is shown instead.
     */
    private Date mDate;

    /**
     * Pickup options from the server; only the first entry is selected, and its id and deposit
     * feed the order.
     */
    private List<FetchListEntity> mDatas;
    private String[] quhuoArr;
    /**
     * Stays null until the pickup list loads with at least one entry.
     */
    private String fetchId;//记录取货方式id

    private List<SendListEntity> mDatasSend;
    private String[] songArr;
    private String sendId;//记录送货方式id

    /**
     * Both address ids start empty and are filled only by OrderLocationEvent, so an order placed
     * before an address is picked sends an empty id.
     */
    private String sendAddressId="";//发布方id
    private String fetchAddressId="";//送货方id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.want_position);
        ButterKnife.bind(this);
        // Registering here pairs with unregister in onDestroy; address events posted while this
        // screen exists reach onEventMainThread.
        EventBus.getDefault().register(this);

        // All extras reads sit under this check; without extras, every count stays 0 and the
        // summary views keep their layout text.
        if (getIntent().getExtras() != null) {
            entity = (RouteInfoEntity) getIntent().getExtras().get("entity");
            pengNum = getIntent().getExtras().getInt("peng");
            fourtyNum = getIntent().getExtras().getInt("fourty");
            twentyNum = getIntent().getExtras().getInt("twenty");
            totalNum = getIntent().getExtras().getInt("totalnum");
            // The summary is filled only when a route is present, because the train number and
            // cities are read through it.
            if (entity != null) {
                mDate = (Date) getIntent().getExtras().get("date");
                if (mDate != null) {
                    tvData.setText(DateUtil.getMonthAndDay2(mDate.getTime()));
                } else {
                    tvData.setText(DateUtil.getMonthAndDay2(entity.getTripTime()));
                }
                tvTrainNum.setText(entity.getLine().getTrainNumber() + "");
                tvOrigination.setText(entity.getLine().getStart().getCity());
                tvDestination.setText(entity.getLine().getEnd().getCity());
                tvPengNum.setText(pengNum + "");
                tvTwentyNum.setText(twentyNum + "");
                tvFourtyNum.setText(fourtyNum + "");
                // Deposit and total show the same figure: totalNum times 500.0 as a double string,
                // for example 3 boxes give "1500.0". The order total later parses this text back.
                tvDingjin.setText(totalNum * 500.0 + "");
                tvTotalPrice.setText(totalNum * 500.0 + "");

                tvProductName.setText(SharePreferenceUtil.getInstance().getProductName());
                // The same deposit string is saved to preferences, where other screens can read
                // it.
                SharePreferenceUtil.getInstance().setDingJin(totalNum * 500.0 + "");
            }

        }

        //先设置其为不可点击状态
        llNext.setClickable(false);
        // Grey background plus setClickable(false) marks the next button as disabled until the
        // terms are accepted.
        llNext.setBackgroundColor(getResources().getColor(R.color.divide_line));
        llShuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isGou and swaps the tick image, enabling the next button with the
                // app colour when ticked and disabling it with the divider grey when cleared.
                if (isGou) {
                    imgGou.setBackgroundResource(R.mipmap.weigou);
                    isGou = false;
                    llNext.setClickable(false);
                    llNext.setBackgroundColor(getResources().getColor(R.color.divide_line));
                } else {
                    imgGou.setBackgroundResource(R.mipmap.gou);
                    isGou = true;
                    llNext.setClickable(true);
                    llNext.setBackgroundColor(getResources().getColor(R.color.app_word_color));
                }
            }
        });
        // The two requests run independently and may finish in either order; each fills its own
        // views and id.
        getFetchList();
        getSendList();
    }

    /**
     * 请求取货方式列表
     */
    private void getFetchList() {
        // On a failed request only a toast appears, leaving fetchId null and the pickup views with
        // their layout text.
        AppApi.getInstance().loadFetchList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "loadFetchList error=" + e.toString());
                showToast("通讯错误！请稍后再试！");
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "loadFetchList response=" + response.toString());
                // The reply is parsed as a JSON array of FetchListEntity; a null or empty result
                // skips all updates below.
                mDatas = JsonUtil.fromJson(response, new TypeToken<List<FetchListEntity>>() {
                });
                // Names go into quhuoArr in server order, and index 0 becomes the default shown
                // choice.
                if (mDatas != null && mDatas.size() > 0) {
                    quhuoArr = new String[mDatas.size()];
                    for (int i = 0; i < mDatas.size(); i++) {
                        quhuoArr[i] = mDatas.get(i).getName();
                    }
                    tvQuhuo.setText(quhuoArr[0]);
                    // The first option's id is sent with the order, and its deposit is shown as
                    // text that the order total later parses.
                    fetchId = mDatas.get(0).getId();
                    tvQuhuoPrice.setText(mDatas.get(0).getDeposit() + "");
                }
            }
        });
    }

    /**
     * 请求送货方式列表
     */
    private void getSendList() {
        // Mirrors getFetchList for delivery options: the first entry sets sendId, the delivery
        // label and the delivery deposit.
        AppApi.getInstance().loadSendList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "loadSendList error=" + e.toString());
                showToast("通讯错误！请稍后再试！");
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "loadSendList response=" + response.toString());
                mDatasSend = JsonUtil.fromJson(response, new TypeToken<List<SendListEntity>>() {
                });
                // A null or empty list leaves sendId null and the delivery price views unchanged.
                if (mDatasSend != null && mDatasSend.size() > 0) {
                    songArr = new String[mDatasSend.size()];
                    for (int i = 0; i < mDatasSend.size(); i++) {
                        songArr[i] = mDatasSend.get(i).getName();
                    }
                    tvSonghuo.setText(songArr[0]);
                    sendId = mDatasSend.get(0).getId();
                    tvSonghuoPrice.setText(mDatasSend.get(0).getDeposit() + "");
                }
            }
        });
    }

    /**
     * Terms-accepted flag toggled by the terms row; it starts false, matching the disabled next
     * button.
     */
    private boolean isGou = false;

    /**
     * Dispatches on the clicked view's id: back closes the screen, next places the order, and the
     * two address rows open the address picker with a type code.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_next:
                //进行实名认证判断
                String authentic = AppContext.getInstance().getLoginInfoEntity().getAppUser().getAuthentic();
                // The account status is checked in a fixed order: blacklist first, then authentic
                // "0" (not verified, offering a jump to the verification screen), then "-1" (under
                // review). Only other values go on to place the order.
                int isBlack = AppContext.getInstance().getLoginInfoEntity().getAppUser().getIsBlack();
                if (isBlack == 1) {
                    //如果是黑名单
                    new AlertDialog.Builder(context)
                            .setMessage("你的账号已在黑名单中，暂不能预订仓位。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else if (authentic.equals("0")) {
                    //如果不是黑名单 未认证则直接弹框提示，确定跳转到认证界面
                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("请先进行实名认证")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    readyGo(TrueNameActivity2.class);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else if (authentic.equals("-1")) {
                    //如果实名认证正在审核 则弹框提示 并且不能跳转到实名认证界面
                    new AlertDialog.Builder(context)
                            .setMessage("你的认证信息正在审核，请耐心等待。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    // The request takes the route id, the saved product name, and the pickup and
                    // delivery ids chosen when the lists loaded.
                    OrderQuestEntity orderQuestEntity = new OrderQuestEntity();
                    orderQuestEntity.setTripId(entity.getId());
                    orderQuestEntity.setName(SharePreferenceUtil.getInstance().getProductName());
                    orderQuestEntity.setFetchTypeId(fetchId);
                    orderQuestEntity.setSendTypeId(sendId);

                    // The total adds the deposit text and the two delivery prices, for example
                    // 1500.0 + 200.0 + 100.0 = 1800.0, sent as "1800.0". Each of these views must
                    // hold text Float.valueOf can parse, or this throws NumberFormatException.
                    float totalPrice = Float.valueOf(tvTotalPrice.getText().toString().trim()) +
                            Float.valueOf(tvQuhuoPrice.getText().toString().trim()) + Float.valueOf(tvSonghuoPrice.getText().toString().trim());
                    orderQuestEntity.setOrderTotalMoney(totalPrice + "");
                    orderQuestEntity.setSendAddressId(sendAddressId);
                    orderQuestEntity.setFetchAddressId(fetchAddressId);
                    orderQuestEntity.setComment(etComment.getText().toString().trim());

                    // Box type ids come from preferences, so the counts from the intent are
                    // matched to ids stored by an earlier screen.
                    String pengId = SharePreferenceUtil.getInstance().getPengId();
                    String fourtyId = SharePreferenceUtil.getInstance().getFourtyId();
                    String twentyId = SharePreferenceUtil.getInstance().getTwentyId();
                    SharePreferenceUtil.getInstance().setComment(etComment.getText().toString().trim());
                    //字符串处理
                    List<BoxesEntity> list = new ArrayList<>();
                    // Only types with a count above zero are sent, always in the order peng,
                    // forty, twenty. For example, peng 0, forty 2 and twenty 1 give [forty id "2",
                    // twenty id "1"].
                    if (pengNum > 0) {
                        BoxesEntity entityBox = new BoxesEntity();
                        entityBox.setId(pengId);
                        entityBox.setCount(pengNum + "");
                        list.add(entityBox);
                    }
                    if (fourtyNum > 0) {
                        BoxesEntity entityBox = new BoxesEntity();
                        entityBox.setId(fourtyId);
                        entityBox.setCount(fourtyNum + "");
                        list.add(entityBox);
                    }
                    if (twentyNum > 0) {
                        BoxesEntity entityBox = new BoxesEntity();
                        entityBox.setId(twentyId);
                        entityBox.setCount(twentyNum + "");
                        list.add(entityBox);
                    }
                    // The box list is sent as one JSON string field, not as a nested object.
                    orderQuestEntity.setBoxes(JsonUtil.toJson(list));

                    // The reply is handled asynchronously; the screen stays open and the next
                    // button can be tapped again while the request runs.
                    AppApi.getInstance().placeOrder(orderQuestEntity, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Log.i("tag", "placeOrder: error=" + e.toString());
                            showToast("下单失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("tag", "placeOrder: response=" + response.toString());
                            PlaceOrderRespEntity placeOrderRespEntity = JsonUtil.fromJson(response, PlaceOrderRespEntity.class);
                            // Only state "1" moves on. Any other state or an unreadable reply
                            // says 下单失败 and the user stays on this screen.
                            if (placeOrderRespEntity != null && "1".equals(placeOrderRespEntity.getState())) {
                                showToast("下单成功");
                                // The bundle repeats the extras this screen read in onCreate and
                                // adds the new order id, so the success screen gets the same
                                // route, date and counts.
                                Bundle b = new Bundle();
                                b.putString("orderid", placeOrderRespEntity.getOrderId());
                                b.putSerializable("entity", entity);
                                b.putSerializable("date", mDate);
                                b.putInt("peng", pengNum);
                                b.putInt("fourty", fourtyNum);
                                b.putInt("twenty", twentyNum);
                                b.putInt("totalnum", totalNum);
                                readyGo(PlaceOrderSuccessActivity.class, b);
                            } else {
                                showToast("下单失败");
                            }
                        }
                    });
                }
                break;
            // Type 101 asks the address picker for a pickup address; 102 below asks for a delivery
            // address. The picker reports back through an OrderLocationEvent.
            case R.id.ll_quhuo_locat:
                Bundle b1 = new Bundle();
                b1.putBoolean("isOrder", true);
                b1.putInt("type", 101);
                readyGo(CommonAddressAcitivity.class, b1);
                break;
            case R.id.ll_shouhuo_locat:
                Bundle b2 = new Bundle();
                b2.putBoolean("isOrder", true);
                b2.putInt("type", 102);
                readyGo(CommonAddressAcitivity.class, b2);
                break;
        }
    }

    /**
     * EventBus delivers events to this method on the main thread, so it can update the views
     * directly. Only OrderLocationEvent is handled; other BaseEvent types are ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof OrderLocationEvent) {
            LocationEntity entity = ((OrderLocationEvent) event).getEntity();
            // Type "1" fills the upper address block and sets sendAddressId; type "2" fills the
            // lower block and sets fetchAddressId. A null entity or any other type changes
            // nothing.
            if (entity != null && "1".equals(entity.getType())) {   //取货地址
                tvName.setText(entity.getName());
                tvMobile.setText(entity.getMobile());
                tvLocation.setText(entity.getDetail());
                sendAddressId = entity.getId();
            } else if (entity != null && "2".equals(entity.getType())) {  //送货地址
                tvShouName.setText(entity.getName());
                tvShouMobile.setText(entity.getMobile());
                tvShouLocation.setText(entity.getDetail());
                // A later event of the same type overwrites the earlier id and text, so the last
                // picked address is the one sent with the order.
                fetchAddressId = entity.getId();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreate, so events posted after this screen is
        // destroyed no longer reach it or its views.
        EventBus.getDefault().unregister(this);
    }
}
