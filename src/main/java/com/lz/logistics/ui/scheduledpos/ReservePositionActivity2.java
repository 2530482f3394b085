/*
 * Shows one train route's details and a grid of positions, lets the user pick positions as one of
 * three kinds, and passes the chosen counts on to WantPostionActivity. onCreate reads the route
 * and date from the intent extras, fills the header views and builds the grid list with
 * getPosition. Each grid entry's status drives the item click listener: 2 is free and opens a kind
 * picker; 3, 4 and 5 are picked peng, forty and twenty cells that a tap frees again; 0 and 1
 * ignore taps. The counters are shared by the grid listener and onClick and must stay in step with
 * the statuses in list.
 */
package com.lz.logistics.ui.scheduledpos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lz.logistics.R;
import com.lz.logistics.entity.PositionEntity;
import com.lz.logistics.entity.RouteInfoEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.scheduledpos.adapter.ReservePosAdapter;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReservePositionActivity2 extends BaseActivity {

    private Context context;

    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.ll_seleted_pos)
    LinearLayout llSeletedPos;
    @BindView(R.id.tv_fourty_num)
    TextView tvFourtyNum;
    @BindView(R.id.tv_twenty_num)
    TextView tvTwentyNum;
    @BindView(R.id.tv_peng_num)
    TextView tvPengNum;
    @BindView(R.id.ll_fourty)
    LinearLayout llFourty;
    @BindView(R.id.ll_twenty)
    LinearLayout llTwenty;
    @BindView(R.id.ll_peng)
    LinearLayout llPeng;
    @BindView(R.id.ll_totalprice)
    LinearLayout llTotalPrice;
    @BindView(R.id.tv_totalprice)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_sure)
    TextView tvSure;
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
    @BindView(R.id.tv_leftcount)
    TextView tvLeftCount;


    /**
     * Grid model. Index 0 holds the status-0 entry and indexes 1 to maxCount hold positions.
     * getPosition appends to this same list, and each change below is followed by handing it back
     * to the adapter.
     */
    private List<PositionEntity> list = new ArrayList<>();
    private ReservePosAdapter adapter;
    /**
     * Route capacity and free count, both taken from the entity. Both stay 0 if the extras or the
     * entity are missing, which gives a grid with only the index-0 entry.
     */
    private int maxCount;
    private RouteInfoEntity entity;
    private int leftTotal;
    /**
     * Selection counters, one per kind, plus totalNum. totalNum is their sum and equals the number
     * of cells with status 3, 4 or 5. twentyNum counts cells, not boxes.
     */
    private int pengNum = 0;
    private int fourtyNum = 0;
    private int twentyNum = 0;
    private int totalNum = 0;

    private int leftTwenty;
    private int leftFourty;
    private int leftPeng;
    /**
     * Optional date from the extras. On confirm it is passed on unchanged under "date", even when
     * null.
     */
    private Date mDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reserve_position);
        ButterKnife.bind(this);
        context = this;

        if (getIntent().getExtras() != null) {
            entity = (RouteInfoEntity) getIntent().getExtras().get("entity");
            if (entity != null) {
                maxCount = entity.getMaxCount();
                leftTotal = entity.getLeftCount();

                // Assumes trainBoxes has at least three entries, in the order twenty, forty, peng.
                // With fewer entries this line throws.
                leftTwenty = entity.getTrainBoxes().get(0).getLeftCount();
                leftFourty = entity.getTrainBoxes().get(1).getLeftCount();
                leftPeng = entity.getTrainBoxes().get(2).getLeftCount();


                mDate = (Date) getIntent().getExtras().get("date");

                // A date passed in the extras takes precedence over the route's trip time in the
                // header.
                if (mDate != null) {
                    tvData.setText(DateUtil.getMonthAndDay2(mDate.getTime()));
                } else {
                    tvData.setText(DateUtil.getMonthAndDay2(entity.getTripTime()));
                }
                tvTrainNum.setText(entity.getLine().getTrainNumber());
                tvStartTime.setText(DateUtil.getHMTime(entity.getStartTime()));
                String end = DateUtil.getHMTime(entity.getEndTime());
                // The cross-day text from DateUtil is appended directly after the formatted end
                // time, with no separator.
                String cross = DateUtil.getCrossDays(entity.getCrossDays());
                tvEndTime.setText(end + cross);
                tvOrigination.setText(entity.getLine().getStart().getCity());
                tvDestination.setText(entity.getLine().getEnd().getCity());
                tvLeftCount.setText(entity.getLeftCount() + "");
            }
        }


        adapter = new ReservePosAdapter(this);
        // list is reassigned to the same object that getPosition filled, so the field and the
        // adapter share one list.
        list = getPosition(maxCount, leftTotal);
        Log.i("gg list0 = ", list.toString());
        adapter.setDatas(list);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // This local entity shadows the route field entity for the rest of the listener.
                PositionEntity entity = (PositionEntity) parent.getAdapter().getItem(position);
                int status = entity.getStatus();
                // For a free cell the kind is chosen in a dialog, so the counters change later, in
                // its callback, not during this call.
                if (status == 2) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("请选择您要订仓的类型");
                    //    指定下拉列表的显示数据
                    final String[] kinds = {"棚车", "40英尺箱", "20英尺箱x2", "取消"};
                    //    设置一个下拉的列表选择项
                    builder.setItems(kinds, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // A fresh entity replaces the slot instead of editing the tapped one;
                            // only its status is set.
                            PositionEntity ent = new PositionEntity();
                            // which is the index picked in kinds. 0 marks status 3 and counts
                            // pengNum, 1 marks status 4 and counts fourtyNum, 2 marks status 5 and
                            // counts twentyNum, and 3 only dismisses.
                            if (which == 0) {
                                llPeng.setVisibility(View.VISIBLE);
                                pengNum++;
                                totalNum++;
                                ent.setStatus(3);
                                tvPengNum.setText(pengNum + "");
                                tvTotalNum.setText(totalNum + "");
                                // The price is 500.00 per selected cell whatever the kind, so with
                                // totalNum 3 this shows "￥ 1500.00元".
                                tvTotalPrice.setText("￥ " + String.format("%.2f", (totalNum * 500.00)) + "元");
                                list.set(position, ent);
                                llSeletedPos.setVisibility(View.VISIBLE);
                                llTotalPrice.setVisibility(View.VISIBLE);
                            } else if (which == 1) {
                                llFourty.setVisibility(View.VISIBLE);
                                fourtyNum++;
                                totalNum++;
                                ent.setStatus(4);
                                tvFourtyNum.setText(fourtyNum + "");
                                tvTotalNum.setText(totalNum + "");
                                tvTotalPrice.setText("￥ " + String.format("%.2f", (totalNum * 500.00)) + "元");
                                list.set(position, ent);
                                llSeletedPos.setVisibility(View.VISIBLE);
                                llTotalPrice.setVisibility(View.VISIBLE);
                            } else if (which == 2) {
                                llTwenty.setVisibility(View.VISIBLE);
                                twentyNum++;
                                totalNum++;
                                ent.setStatus(5);
                                // Each twenty pick stands for two boxes, so the label shows twice
                                // the count. With twentyNum 2 it shows 4, while totalNum and the
                                // price grow by one cell per pick.
                                tvTwentyNum.setText(twentyNum * 2 + "");
                                tvTotalNum.setText(totalNum + "");
                                tvTotalPrice.setText("￥ " + String.format("%.2f", (totalNum * 500.00)) + "元");
                                list.set(position, ent);
                                llSeletedPos.setVisibility(View.VISIBLE);
                                llTotalPrice.setVisibility(View.VISIBLE);
                            } else if (which == 3) {
                                dialog.dismiss();
                            }
                            adapter.setDatas(list);
                            adapter.notifyDataSetChanged();
                        }
                    });

                    // show returns at once, so the panel check at the end of this listener runs
                    // before any choice is made. That is why the dialog branches set the panels
                    // visible themselves.
                    builder.show();

                } else if (status == 1) {//已满
                    return;
                } else if (status == 0) {
                    return;
                } else if (status == 3) {//选中棚仓,重新选择 设为 可选定
                    pengNum--;
                    totalNum--;
                    tvTotalNum.setText(totalNum + "");
                    tvTotalPrice.setText("￥ " + String.format("%.2f", (totalNum * 500.00)) + "元");

                    if (pengNum == 0) {
                        llPeng.setVisibility(View.GONE);
                    } else {
                        tvPengNum.setText(pengNum + "");
                    }
                    PositionEntity ent = new PositionEntity();
                    ent.setStatus(2);
                    list.set(position, ent);
                    adapter.setDatas(list);
                    adapter.notifyDataSetChanged();

                } else if (status == 4) {
                    // Same undo for a forty pick, keyed on fourtyNum and llFourty.
                    fourtyNum--;
                    totalNum--;
                    tvTotalNum.setText(totalNum + "");
                    tvTotalPrice.setText("￥ " + String.format("%.2f", (totalNum * 500.00)) + "元");

                    if (fourtyNum == 0) {
                        llFourty.setVisibility(View.GONE);
                    } else {
                        tvFourtyNum.setText(fourtyNum + "");
                    }
                    PositionEntity ent = new PositionEntity();
                    ent.setStatus(2);
                    list.set(position, ent);
                    adapter.setDatas(list);
                    adapter.notifyDataSetChanged();
                } else if (status == 5) {
                    // Same undo for a twenty pick; the label again shows twentyNum doubled.
                    twentyNum--;
                    totalNum--;
                    tvTotalNum.setText(totalNum + "");
                    tvTotalPrice.setText("￥ " + String.format("%.2f", (totalNum * 500.00)) + "元");

                    if (twentyNum == 0) {
                        llTwenty.setVisibility(View.GONE);
                    } else {
                        tvTwentyNum.setText(twentyNum * 2 + "");
                    }
                    PositionEntity ent = new PositionEntity();
                    ent.setStatus(2);
                    list.set(position, ent);
                    adapter.setDatas(list);
                    adapter.notifyDataSetChanged();
                }
                // Once no kind is picked, the selection and price panels are hidden. The check
                // runs after every branch that does not return early.
                if (pengNum == 0 && fourtyNum == 0 && twentyNum == 0) {
                    llSeletedPos.setVisibility(View.GONE);
                    llTotalPrice.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Builds max + 1 entries and appends them to list. Index 0 gets status 0, indexes 1 to max -
     * left get status 1, and the rest up to max get status 2. For max 5 and left 3, bookedCount is
     * 2, so the statuses are 0, 1, 1, 2, 2, 2. When left is at least max, every index from 1 gets
     * status 2. Calling it twice would append a second set to the same list.
     */
    private List<PositionEntity> getPosition(int max, int left) {

        for (int i = 0; i < max + 1; i++) {
            PositionEntity entity = new PositionEntity();

            if (i == 0) {
                entity.setStatus(0);
            }
            int bookedCount = max - left;

            // When bookedCount > 0, index 0 matches neither inner branch, so it keeps the 0 set
            // above.
            if (bookedCount > 0) {
                if (i > 0 && i < bookedCount + 1) {
                    entity.setStatus(1);
                } else if (i >= bookedCount + 1 && i <= max) {
                    entity.setStatus(2);
                }
            } else {
                if (i > 0 && i <= max) {
                    entity.setStatus(2);
                }
            }
            list.add(entity);
        }
        return list;
    }

    /**
     * Dispatches on the clicked view's id: back, confirm, and the three kind rows in the selection
     * panel.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.tv_sure:
                // Confirm only proceeds when at least one cell is picked. Otherwise a message
                // dialog with a single dismiss button is shown.
                if (totalNum > 0) {
                    // The keys read by the next screen are the route, the date, the three kind
                    // counts and totalNum. twentyNum is sent as the cell count, not doubled.
                    Bundle b = new Bundle();
                    b.putSerializable("entity", entity);
                    b.putSerializable("date", mDate);
                    b.putInt("peng", pengNum);
                    b.putInt("fourty", fourtyNum);
                    b.putInt("twenty", twentyNum);
                    b.putInt("totalnum", totalNum);

                    // The three kind counts are also handed to SharePreferenceUtil, in addition to
                    // the bundle.
                    SharePreferenceUtil.getInstance().setPengNum(pengNum);
                    SharePreferenceUtil.getInstance().setTwentyNum(twentyNum);
                    SharePreferenceUtil.getInstance().setFourtyNum(fourtyNum);

                    readyGo(WantPostionActivity.class, b);

                } else {
                    new android.support.v7.app.AlertDialog.Builder(context).setMessage("请您选择棚车或者集装箱")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .show();
                }

                break;
            // Tapping a kind's row drops every pick of that kind at once. Matching statuses are
            // set back to 2 in place, totalNum loses that kind's count, and the row is made
            // INVISIBLE. INVISIBLE keeps the row's space, unlike the GONE used when a single cell
            // empties the kind.
            case R.id.ll_fourty:
                Log.i("aa", "hh list1 = " + list.toString());
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getStatus() == 4) {
                        list.get(i).setStatus(2);
                    }
                }
                Log.i("aa", "hh list2 = " + list.toString());

                // totalNum must be reduced before fourtyNum is zeroed. If the two lines were
                // swapped, nothing would be subtracted.
                totalNum = totalNum - fourtyNum;
                tvTotalNum.setText(totalNum + "");
                tvTotalPrice.setText("￥ " + String.format("%.2f", (totalNum * 500.00)) + "元");
                fourtyNum = 0;
                llFourty.setVisibility(View.INVISIBLE);
                // fourtyNum is already 0 here, so only the other two counts decide whether the
                // panels hide.
                if (pengNum == 0 && fourtyNum == 0 && twentyNum == 0) {
                    llSeletedPos.setVisibility(View.GONE);
                    llTotalPrice.setVisibility(View.GONE);
                }
                adapter.setDatas(list);
                adapter.notifyDataSetChanged();
                break;
            case R.id.ll_peng:
                Log.i("aa", "hh list1 = " + list.toString());
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getStatus() == 3) {
                        list.get(i).setStatus(2);
                    }
                }
                Log.i("aa", "hh list2 = " + list.toString());

                // Same bulk reset for peng picks, status 3; pengNum is subtracted before it is
                // zeroed.
                totalNum = totalNum - pengNum;
                tvTotalNum.setText(totalNum + "");
                tvTotalPrice.setText("￥ " + String.format("%.2f", (totalNum * 500.00)) + "元");
                pengNum = 0;
                llPeng.setVisibility(View.INVISIBLE);
                if (pengNum == 0 && fourtyNum == 0 && twentyNum == 0) {
                    llSeletedPos.setVisibility(View.GONE);
                    llTotalPrice.setVisibility(View.GONE);
                }
                adapter.setDatas(list);
                adapter.notifyDataSetChanged();
                break;
            case R.id.ll_twenty:

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getStatus() == 5) {
                        list.get(i).setStatus(2);
                    }
                }
                // twentyNum counts cells, so totalNum drops by the number of twenty picks, not by
                // the doubled box count shown. Two picks showing 4 lower totalNum by 2.
                totalNum = totalNum - twentyNum;
                tvTotalNum.setText(totalNum + "");
                tvTotalPrice.setText("￥ " + String.format("%.2f", (totalNum * 500.00)) + "元");
                twentyNum = 0;
                llTwenty.setVisibility(View.INVISIBLE);
                if (pengNum == 0 && fourtyNum == 0 && twentyNum == 0) {
                    llSeletedPos.setVisibility(View.GONE);
                    llTotalPrice.setVisibility(View.GONE);
                }
                adapter.setDatas(list);
                adapter.notifyDataSetChanged();
                break;

        }
    }
}
