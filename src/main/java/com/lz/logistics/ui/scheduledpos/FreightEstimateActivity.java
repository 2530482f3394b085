/*
 * Screen that estimates freight for one route and moves the user on to a reservation. onCreate
 * fills the route labels from the "entity" and "date" extras and wires the volume and weight
 * steppers, the two input watchers, the agreement checkbox and the next button. Every change to
 * volume or weight goes through computedCost for the price and computedCang for the three box
 * counts. The new price is shown later through mHandler. loadClass asynchronously fills classArr,
 * which the goods-type picker in onClick reads. The next button checks the agreement flag, the
 * goods name and minimum quantities, then stores the inputs in SharePreferenceUtil and opens
 * ReservePositionActivity2.
 */
package com.lz.logistics.ui.scheduledpos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.ProductClassEntity;
import com.lz.logistics.entity.RouteInfoEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.util.SharePreferenceUtil;
import com.lz.logistics.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 运费预估页
 */

public class FreightEstimateActivity extends BaseActivity {

    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_trainNum)
    TextView tvTrainNum;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_originating)
    TextView tvOrigination;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_product_name)
    TextView tvProductName;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    @BindView(R.id.img_gou)
    ImageView imgGou;
    @BindView(R.id.tv_peng_num)
    TextView tvPengNum;
    @BindView(R.id.tv_fourty_num)
    TextView tvFourtyNum;
    @BindView(R.id.tv_twenty_num)
    TextView tvTwentyNum;
    /**
     * Volume input. Its text must parse as an int; the watcher below treats empty as 0 and caps
     * values above 10000.
     */
    @BindView(R.id.tv_cur)
    EditText tvCur;
    @BindView(R.id.tv_weight)
    EditText tvWeight;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Agreement state toggled by imgGou. It starts true, so the next button works until the user
     * unchecks the box.
     */
    private boolean isGou = true;
    /**
     * Last computed price. computedCost also writes this field directly, and handleMessage reads
     * it when the message is handled.
     */
    private int price;
    private Date mDate;

    /**
     * Created during construction on the UI thread, so messages are handled there. Message 1
     * redraws tvPrice from the price field as it stands when the message runs, not when it was
     * sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    tvPrice.setText(price + ".00元");
                    break;
            }
        }
    };
    private Button btnCurAdd;
    private Button btnCurDelete;
    private Button btnWeightAdd;
    private Button btnWeightDelte;
    /**
     * Cached copies of the two inputs, refreshed from the EditTexts at the start of every handler
     * before they are used.
     */
    private int curValue;
    private int weightValue;
    /**
     * Price per unit taken from the route entity. It is 0 when no entity extra was passed, which
     * makes every estimate 0.
     */
    private int unitPrice;
    private Context context;
    private RouteInfoEntity entity;
    /**
     * Goods-type names for the picker. It stays null until loadClass receives a non-empty list.
     */
    private String[] classArr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freight_estimate);

        // Binding must come after setContentView, because the @BindView fields are looked up in
        // the inflated layout.
        ButterKnife.bind(this);

        context = this;

        // With no extras, or a null entity, the route labels stay as laid out and unitPrice stays
        // 0.
        if (getIntent().getExtras() != null) {
            entity = (RouteInfoEntity) getIntent().getExtras().get("entity");
            mDate = (Date) getIntent().getExtras().get("date");
            if (entity != null) {
                // A "date" extra takes precedence over the entity's own trip time for the date
                // label.
                if (mDate != null) {
                    tvData.setText(DateUtil.getMonthAndDay2(mDate.getTime()));
                } else {
                    tvData.setText(DateUtil.getMonthAndDay2(entity.getTripTime()));
                }
                tvTrainNum.setText(entity.getLine().getTrainNumber());
                String start = DateUtil.getHMTime(entity.getStartTime());
                tvStartTime.setText(start);
                String end = DateUtil.getHMTime(entity.getEndTime());
                String cross = DateUtil.getCrossDays(entity.getCrossDays());
                // The end label is the hour-minute time followed by the cross-days text from
                // DateUtil, so an arrival on a later day is shown together with its time.
                tvEndTime.setText(end + cross);
                tvOrigination.setText(entity.getLine().getStart().getCity());
                tvDestination.setText(entity.getLine().getEnd().getCity());
                unitPrice = entity.getPrice();
                // The entity must carry at least three train boxes. Index 2 is stored as the peng
                // id, 1 as the fourty id and 0 as the twenty id, so this fixed order has to match
                // the order of the list.
                SharePreferenceUtil.getInstance().setPengId(entity.getTrainBoxes().get(2).getId());
                SharePreferenceUtil.getInstance().setFourtyId(entity.getTrainBoxes().get(1).getId());
                SharePreferenceUtil.getInstance().setTwentyId(entity.getTrainBoxes().get(0).getId());
            }
        }
        btnCurAdd = (Button) findViewById(R.id.btn_add_cubage);
        btnCurDelete = (Button) findViewById(R.id.btn_delete_cubage);
        btnWeightAdd = (Button) findViewById(R.id.btn_add_weight);
        btnWeightDelte = (Button) findViewById(R.id.btn_delete_weight);
        // Both inputs are parsed before the increment, because cost and box counts depend on both
        // values. For example, with volume 9 and weight 5 the click writes 10, and the estimate
        // uses (10, 5).
        btnCurAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(tvCur.getText().toString().trim())) {
                    curValue = Integer.valueOf(tvCur.getText().toString().trim());
                    weightValue = Integer.valueOf(tvWeight.getText().toString().trim());
                    curValue++;
                    // setText on tvCur also fires its TextWatcher, which recomputes the same
                    // values, so the price message can be sent twice for one click.
                    tvCur.setText(curValue + "");
                    price = computedCost(curValue, weightValue);
                    computedCang(curValue, weightValue);
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
        btnCurDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(tvCur.getText().toString().trim())) {
                    curValue = Integer.valueOf(tvCur.getText().toString().trim());
                    weightValue = Integer.valueOf(tvWeight.getText().toString().trim());
                    // Decrementing from 0 gives -1, which the check below rejects, so the field
                    // never shows a negative count and nothing is recomputed.
                    curValue--;
                    if (curValue >= 0) {
                        tvCur.setText(curValue + "");
                        price = computedCost(curValue, weightValue);
                        computedCang(curValue, weightValue);
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        });
        btnWeightAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(tvWeight.getText().toString().trim())) {
                    curValue = Integer.valueOf(tvCur.getText().toString().trim());
                    weightValue = Integer.valueOf(tvWeight.getText().toString().trim());
                    weightValue++;
                    tvWeight.setText(weightValue + "");
                    price = computedCost(curValue, weightValue);
                    computedCang(curValue, weightValue);
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
        btnWeightDelte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(tvWeight.getText().toString().trim())) {
                    curValue = Integer.valueOf(tvCur.getText().toString().trim());
                    weightValue = Integer.valueOf(tvWeight.getText().toString().trim());
                    weightValue--;
                    if (weightValue >= 0) {
                        tvWeight.setText(weightValue + "");
                        price = computedCost(curValue, weightValue);
                        computedCang(curValue, weightValue);
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        });

        // Checks run in order: agreement first, then a non-empty goods name, then that the name is
        // not the picker placeholder, then quantity. Only when all pass does it save the inputs
        // and move on.
        llNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGou) {
                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("请同意《快运条款》")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    String productName = tvProductName.getText().toString().trim();
                    final String curStr = tvCur.getText().toString().trim();
                    final String weightStr = tvWeight.getText().toString().trim();
                    String priceStr = tvPrice.getText().toString().trim();
                    if (!StringUtil.isEmpty(productName)) {
                        // This text is also the picker title, so a name equal to it means no goods
                        // type was actually chosen.
                        if ("请选择货物类型".equals(productName)) {
                            new AlertDialog.Builder(context)
                                    .setMessage("请填写货品名称")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else {
                            // Both limits must hold for this branch. For example, volume 50 and
                            // weight 20 leads to the dial dialog, while volume 61 and weight 20
                            // proceeds to the reservation.
                            if (Integer.valueOf(curStr) <= 60 && Integer.valueOf(weightStr) <= 30) {

                                    new AlertDialog.Builder(context)
                                            .setMessage("您的货物较少，建议拨打我们的拼仓热线\n               95306")
                                            .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                                    Uri data = Uri.parse("tel:" + "95306");
                                                    intent.setData(data);
                                                    startActivity(intent);
                                                }
                                            })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();

                            } else {
                                // The entity and date that this screen received are passed on
                                // unchanged. The quantities and the price label text are stored in
                                // SharePreferenceUtil after the activity is requested.
                                SharePreferenceUtil.getInstance().setProductName(productName);
                                Bundle b = new Bundle();
                                b.putSerializable("entity", entity);
                                b.putSerializable("date", mDate);
                                readyGo(ReservePositionActivity2.class, b);

                                SharePreferenceUtil.getInstance().setCurValue(Integer.valueOf(curStr));
                                SharePreferenceUtil.getInstance().setWeightValue(Integer.valueOf(weightStr));
                                // priceStr is the displayed label text, including the ".00元"
                                // suffix, not the numeric price field.
                                SharePreferenceUtil.getInstance().setTotalPrice(priceStr);
                                SharePreferenceUtil.getInstance().setProductName(productName);
                            }
                        }
                    } else {
                        new AlertDialog.Builder(context)
                                .setMessage("请填写货品名称")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
            }
        });

        // Toggles the flag and its image together, so the picture always reflects whether the next
        // button will proceed.
        imgGou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGou) {
                    imgGou.setBackgroundResource(R.mipmap.weigou);
                    isGou = false;
                } else {
                    imgGou.setBackgroundResource(R.mipmap.gou);
                    isGou = true;
                }
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(AgreementActivity.class);
            }
        });

        // Select-all on focus lets typing replace the current number instead of appending to it,
        // for example replacing a default 0 rather than producing "05".
        tvCur.setSelectAllOnFocus(true);
        tvCur.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher re-enters itself through setText. Clamping to 10000 fires it again
                // with 10000, which passes unchanged. Clearing the field writes "0", which fires
                // it again and computes with 0.
                if (!StringUtil.isEmpty(tvCur.getText().toString().trim())) {
                    curValue = Integer.valueOf(tvCur.getText().toString().trim());
                    weightValue = Integer.valueOf(tvWeight.getText().toString().trim());
                    if (curValue > 10000) {
                        tvCur.setText(10000 + "");
                        curValue = 10000;
                    }
                    computedCang(curValue, weightValue);
                    price = computedCost(curValue, weightValue);
                    mHandler.sendEmptyMessage(1);
                } else {
                    tvCur.setText("0");
                }
            }
        });
        tvWeight.setSelectAllOnFocus(true);
        tvWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(tvWeight.getText().toString().trim())) {
                    curValue = Integer.valueOf(tvCur.getText().toString().trim());
                    weightValue = Integer.valueOf(tvWeight.getText().toString().trim());
                    if (weightValue > 10000) {
                        tvWeight.setText(10000 + "");
                        weightValue = 10000;
                    }
                    computedCang(curValue, weightValue);
                    price = computedCost(curValue, weightValue);
                    mHandler.sendEmptyMessage(1);
                } else {
                    tvWeight.setText("0");
                }
            }
        });

        loadClass();
    }

    /**
     * Returns 0 when both inputs are 0. If only one is non-zero, it prices that one alone.
     * Otherwise it takes the larger of the weight price and the volume price. Integer division
     * truncates: with unitPrice 10, volume 100 and weight 0 the result is 10*100*167/1000 = 167;
     * with weight 20 added it is max(200, 167) = 200.
     */
    private int computedCost(int curValue, int weightValue) {
        if (curValue == 0 && weightValue == 0) {
            return 0;
        } else {
            if (curValue == 0) {
                price = unitPrice * weightValue;
            } else if (weightValue == 0) {
                price = unitPrice * curValue * 167 / 1000;
            } else {
                // As well as returning the result, each branch assigns the price field; the early
                // return for 0,0 leaves that field unchanged.
                price = max((unitPrice * weightValue), ((unitPrice) * curValue * 167 / 1000));
            }
        }
        return price;
    }

    /**
     * Sets the three count labels from rounded-up divisions. With both inputs non-zero, each label
     * takes the larger of the volume count and the weight count. For example, volume 130 and
     * weight 50 give max(2, 2)=2, max(3, 2)=3 and max(2, 1)=2.
     */
    private void computedCang(int curValue, int weightValue) {
        if (curValue == 0 && weightValue == 0) {
            tvPengNum.setText("0" + "车");
            tvFourtyNum.setText("0" + "箱");
            tvTwentyNum.setText("0" + "组");
        } else {
            // Only volume is set in this branch, so each count comes from volume alone. Note that
            // the third label divides by 66 here but by 65 in the mixed case below.
            if (weightValue == 0) {
                tvPengNum.setText((divide(curValue, 120)) + "车");
                tvFourtyNum.setText((divide(curValue, 60)) + "箱");
                tvTwentyNum.setText((divide(curValue, 66)) + "组");
            } else {
                if (curValue == 0) {
                    tvPengNum.setText((divide(weightValue, 45) + "车"));
                    tvFourtyNum.setText((divide(weightValue, 26)) + "箱");
                    tvTwentyNum.setText((divide(weightValue, 54)) + "组");
                } else {
                    tvPengNum.setText((max(divide(curValue, 120), divide(weightValue, 45))) + "车");
                    tvFourtyNum.setText((max(divide(curValue, 60), divide(weightValue, 26))) + "箱");
                    tvTwentyNum.setText((max(divide(curValue, 65), divide(weightValue, 54))) + "组");
                }
            }
        }
    }

    /**
     * Ceiling division for non-negative a and positive b. divide(120, 120)=1, divide(121, 120)=2
     * and divide(0, 120)=0. A remainder of zero adds nothing.
     */
    private int divide(int a, int b) {
        int result = a / b;
        if (a % b > 0) {
            result++;
        }
        return result;
    }

    /**
     * Returns b on ties; for ints the result equals the larger value either way.
     */
    private int max(int a, int b) {
        if (a > b) {
            return a;
        } else {
            return b;
        }
    }

    /**
     * Fills classArr with the goods type names used by the picker. The progress indicator is
     * hidden once the reply or error arrives. Without a non-empty list classArr keeps its previous
     * value, which starts as null.
     */
    private void loadClass() {
        showKProgress();
        AppApi.getInstance().getProductClass(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "getProductClass onError =" + e.toString());
                hideKProgress();
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "getProductClass onResponse =" + response.toString());

                // The list is parsed before the progress indicator is hidden. A null or empty
                // parse result leaves classArr as it was.
                List<ProductClassEntity> datas = JsonUtil.fromJson(response, new TypeToken<List<ProductClassEntity>>() {
                });
                hideKProgress();
                if (datas != null && datas.size() > 0) {
                    classArr = new String[datas.size()];
                    for (int index = 0; index < datas.size(); index++) {
                        classArr[index] = datas.get(index).getName();
                    }
                }
            }
        });
    }

    /**
     * Dispatches by view id. img_back closes the screen, and the goods-name view opens a picker
     * whose choice is written back into tvProductName.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.et_product_name:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("请选择货物类型");
                // The choice is read from classArr by index, so it depends on the array still
                // holding the list that was shown. Until loadClass succeeds, classArr is null and
                // the picker has no entries.
                builder.setItems(classArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvProductName.setText(classArr[which]);
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * Returns false only when the first character is '0', so "0" and "012" both give false and
     * "120" gives true. An empty string throws from substring.
     */
    public static boolean hasNoLeadingZero(String value) {
        String first = value.substring(0, 1);

        if ("0".equals(first)) {
            return false;
        } else {
            return true;
        }
    }
}
