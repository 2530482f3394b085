/*
 * Lets the user pick freight positions on one train trip from a grid and passes the chosen counts
 * on. onCreate reads a RouteInfoEntity and an optional date from the intent extras, fills the
 * header texts and builds the grid cells with getPosition, whose list field is also what the
 * adapter shows. Tapping a free cell opens a chooser that marks it as 棚车, 40-foot or 20-foot pair
 * and raises that kind's counter and totalNum; tapping a chosen cell frees it and lowers them.
 * onClick clears one kind at once through its icon, or on tv_sure sends the counts to
 * WantPostionActivity. Each change redraws the totals at 500 per unit.
 */
package com.lz.logistics.ui.scheduledpos;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

public class ReservePositionActivity extends BaseActivity {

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

    private ReservePosAdapter adapter;
    /**
     * Grid cells in display order; getPosition appends to this instance and the adapter is handed
     * this same list after every change.
     */
    private List<PositionEntity> list = new ArrayList<>();
    private int maxCount;//车厢容量最大值
    private int leftTotal;//剩余总仓位数
    private int leftFourty;//剩余40尺箱的数量
    private int leftTwenty;//剩余20尺箱的数量
    private int leftPeng;//剩余鹏柜的数量
    private int pengNum = 0;//选择鹏柜的数量
    private int fourtyNum = 0;//选择40尺箱的数量(组)
    private int twentyNum = 0;//选择20尺箱的数量
    private int totalNum = 0;//一共预定的仓位数(指鹏柜的总数和40尺箱数 + 1/2 20尺箱)
    /**
     * Kept so the anonymous listeners can build dialogs with the activity.
     */
    private Context context;
    /**
     * Trip date from the extras; it may stay null, then the header falls back to the trip time and
     * null is forwarded on confirm.
     */
    private Date mDate;
    /**
     * Null when there are no extras or no entity; then maxCount and leftTotal stay 0 and the grid
     * holds only the head and tail cells.
     */
    private RouteInfoEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, which looks up every annotated view in
        // it and fails if one is missing.
        setContentView(R.layout.reserve_position);
        ButterKnife.bind(this);
        context = this;

        if (getIntent().getExtras() != null) {
            entity = (RouteInfoEntity) getIntent().getExtras().get("entity");
            if (entity != null) {
                // maxCount sets how many middle cells the grid has, and leftTotal how many of them
                // start free.
                maxCount = entity.getMaxCount();
                leftTotal = entity.getLeftCount();
                // trainBoxes needs at least three entries. Index 1 caps 40-foot picks, index 0
                // caps 20-foot picks and index 2 caps 棚车 picks, as FreightEstimateActivity reads them.
                leftFourty = entity.getTrainBoxes().get(1).getLeftCount();
                leftTwenty = entity.getTrainBoxes().get(0).getLeftCount();
                leftPeng = entity.getTrainBoxes().get(2).getLeftCount();
                // A date extra, when given, replaces the trip time shown in the header.
                mDate = (Date) getIntent().getExtras().get("date");
                if (mDate!=null) {
                    tvData.setText(DateUtil.getMonthAndDay2(mDate.getTime()));
                }else {
                    tvData.setText(DateUtil.getMonthAndDay2(entity.getTripTime()));
                }
                tvTrainNum.setText(entity.getLine().getTrainNumber());
                tvStartTime.setText(DateUtil.getHMTime(entity.getStartTime()));
                tvEndTime.setText(DateUtil.getHMTime(entity.getEndTime()));
                tvOrigination.setText(entity.getLine().getStart().getCity());
                tvDestination.setText(entity.getLine().getEnd().getCity());
                tvLeftCount.setText(entity.getLeftCount() + "");
            }
        }

        adapter = new ReservePosAdapter(this);
        // Must run after the extras are read, because the grid is sized from maxCount and
        // leftTotal.
        list = getPosition(maxCount, leftTotal);
        Log.i("gg list0 = ", list.toString());
        adapter.setDatas(list);
        gridView.setAdapter(adapter);

        /*为gridView设置点击监听器 */
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The cell's status decides the action: head (0) and booked (1) are ignored, the
                // tail (6) only warns, a free cell (2) offers a choice, and 3 to 5 undo a pick.
                final PositionEntity item = (PositionEntity) parent.getAdapter().getItem(position);
                // For the tail cell the warning is shown and, since no later branch matches status
                // 6, only the closing visibility check runs.
                if (item.getStatus() == 6) {
                    new AlertDialog.Builder(context)
                            .setMessage("车厢长度已达到最大，无法继续添加").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
                if (item.getStatus() == 1 || item.getStatus() == 0) {
                    return;

                }

                //根据仓位图标判断选择的仓位类别 status 0，头；1，已定仓位；2，可定仓位，3，选择的鹏柜，4，选择的40尺箱，5，选择的20尺箱；6，尾
                if (item.getStatus() == 2) {
                    /*弹出选择框，选择仓位类型*/
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                    builder.setTitle("请选择您要订仓的类型");
                    // The index passed as which follows this array: 0 棚车, 1 40-foot box, 2 a pair
                    // of 20-foot boxes, 3 cancel.
                    final String[] kinds = {"棚车", "40英尺箱", "20英尺箱x2", "取消"};
                    builder.setItems(kinds, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This new entity replaces the tapped cell only when a pick is
                            // accepted; on a rejected pick or cancel it is dropped and the cell
                            // stays status 2.
                            PositionEntity entity2 = new PositionEntity();
                            if (which == 0) {//棚车
                                if (leftPeng > 0) {
                                    llPeng.setVisibility(View.VISIBLE);
                                    pengNum += 1;
                                    totalNum += 1;
                                    // The counter goes up before the cap check and is rolled back
                                    // when over. With leftPeng 2, a third pick makes pengNum 3, which
                                    // is reset to 2 and totalNum goes back down.
                                    if (pengNum <= leftPeng) {
                                        entity2.setStatus(3);
                                        tvPengNum.setText(pengNum + "");
                                        tvTotalNum.setText(totalNum + "");
                                        // Price is units times 500; with totalNum 3 the text reads
                                        // ￥ 1500.00元.
                                        tvTotalPrice.setText("￥ " + totalNum * 500 + ".00元");
                                        list.set(position, entity2);
                                    } else {
                                        pengNum = leftPeng;
                                        totalNum -= 1;
                                        showToast("没有多余的该仓位");
                                    }
                                    // Shown also when the pick was rolled back, since pengNum then
                                    // equals leftPeng, which is above zero.
                                    llSeletedPos.setVisibility(View.VISIBLE);
                                    llTotalPrice.setVisibility(View.VISIBLE);
                                } else {
                                    showToast("没有多余的该仓位");
                                }

                            } else if (which == 1) {//40英尺箱
                                if (leftFourty > 0) {//有40尺箱子可订
                                    llFourty.setVisibility(View.VISIBLE);
                                    fourtyNum += 1;
                                    totalNum += 1;
                                    // Same raise-then-roll-back rule as 棚车, capped by leftFourty.
                                    if (fourtyNum <= leftFourty) {
                                        entity2.setStatus(4);
                                        tvFourtyNum.setText(fourtyNum + "");
                                        tvTotalNum.setText(totalNum + "");
                                        tvTotalPrice.setText("￥ " + totalNum * 500 + ".00元");
                                        list.set(position, entity2);
                                    } else {
                                        fourtyNum = leftFourty;
                                        totalNum -= 1;
                                        showToast("没有多余的该仓位");
                                    }
                                    llSeletedPos.setVisibility(View.VISIBLE);
                                    llTotalPrice.setVisibility(View.VISIBLE);
                                } else {
                                    showToast("没有多余的该仓位");
                                }

                            } else if (which == 2) {//20英尺箱
                                if (leftTwenty > 0) {//有20尺箱子可订
                                    llTwenty.setVisibility(View.VISIBLE);
                                    twentyNum += 1;
                                    totalNum += 1;
                                    // One pick books a pair of 20-foot boxes, so twentyNum counts
                                    // pairs against leftTwenty.
                                    if (twentyNum <= leftTwenty) {

                                        entity2.setStatus(5);
                                        // The label counts single boxes, so two pair picks show 4,
                                        // while totalNum rises by one per pair.
                                        tvTwentyNum.setText(twentyNum * 2 + "");
                                        tvTotalNum.setText(totalNum + "");
                                        tvTotalPrice.setText("￥ " + totalNum * 500 + ".00元");
                                        list.set(position, entity2);
                                    } else {
                                        twentyNum = leftTwenty;
                                        totalNum -= 1;
                                        showToast("没有多余的该仓位");
                                    }
                                    llSeletedPos.setVisibility(View.VISIBLE);
                                    llTotalPrice.setVisibility(View.VISIBLE);
                                } else {
                                    showToast("没有多余的该仓位");
                                }

                            } else if (which == 3) {//取消
                                dialog.dismiss();
                            }

                            // Runs for every choice, cancel included, so the grid redraws from the
                            // shared list.
                            adapter.setDatas(list);
                            adapter.notifyDataSetChanged();

                        }
                    });
                    builder.show();
                } else if (item.getStatus() == 3) {
                    // Undoing a 棚车 cell lowers both counters by one and swaps in a fresh free
                    // entity; once pengNum reaches zero the row is hidden instead of updating its
                    // count text.
                    pengNum -= 1;
                    totalNum -= 1;
                    tvTotalNum.setText(totalNum + "");
                    tvTotalPrice.setText("￥ " + totalNum * 500 + ".00元");
                    if (pengNum == 0) {
                        llPeng.setVisibility(View.GONE);
                    } else {
                        tvPengNum.setText(pengNum + "");
                    }
                    PositionEntity entity2 = new PositionEntity();
                    entity2.setStatus(2);
                    list.set(position, entity2);
                    adapter.setDatas(list);
                    adapter.notifyDataSetChanged();
                } else if (item.getStatus() == 4) {
                    // Same undo as for 棚车, applied to the 40-foot counter and row.
                    fourtyNum -= 1;
                    totalNum -= 1;
                    tvTotalNum.setText(totalNum + "");
                    tvTotalPrice.setText("￥ " + totalNum * 500 + ".00元");
                    if (fourtyNum == 0) {
                        llFourty.setVisibility(View.GONE);
                    } else {
                        tvFourtyNum.setText(fourtyNum + "");
                    }
                    PositionEntity entity2 = new PositionEntity();
                    entity2.setStatus(2);
                    list.set(position, entity2);
                    adapter.setDatas(list);
                    adapter.notifyDataSetChanged();

                } else if (item.getStatus() == 5) {
                    // twentyNum counts pairs, so one undo removes two boxes from the label but one
                    // unit from totalNum.
                    twentyNum -= 1;
                    totalNum -= 1;
                    tvTotalNum.setText(totalNum + "");
                    tvTotalPrice.setText("￥ " + totalNum * 500 + ".00元");
                    if (twentyNum == 0) {
                        llTwenty.setVisibility(View.GONE);
                    } else {
                        tvTwentyNum.setText(twentyNum * 2 + "");
                    }
                    PositionEntity entity2 = new PositionEntity();
                    entity2.setStatus(2);
                    list.set(position, entity2);
                    adapter.setDatas(list);
                    adapter.notifyDataSetChanged();

                }

                // Reached after every tap except on head or booked cells. For a free cell it runs
                // before the chooser is answered, so it sees the counts from before that pick.
                if (pengNum == 0 && fourtyNum == 0 && twentyNum == 0) {
                    llSeletedPos.setVisibility(View.GONE);
                    llTotalPrice.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Appends maxCount + 2 cells to the list field and returns that same list: index 0 is the head
     * (status 0), index maxCount + 1 the tail (status 6), the first maxCount - leftTotal middle
     * cells are booked (status 1) and the rest free (status 2). With maxCount 5 and leftTotal 3
     * the statuses run 0,1,1,2,2,2,6. If leftTotal is at least maxCount, every middle cell is
     * free.
     */
    private List<PositionEntity> getPosition(int maxCount, int leftTotal) {
        for (int i = 0; i < maxCount + 2; i++) {
            PositionEntity entity = new PositionEntity();

            //status 0，头；1，已定仓位；2，可定仓位，3，点击的鹏柜，4，点击的40英尺箱，5，点击的20英尺箱；6，尾
            if (i == 0) {
                entity.setStatus(0);
            } else if (i == maxCount + 1) {
                entity.setStatus(6);
            }

            // The head and tail keep their status because neither range below includes index 0 or
            // maxCount + 1.
            int bookedCount = maxCount - leftTotal;
            if (bookedCount > 0) {//有已订仓位
                if (i > 0 && i < bookedCount + 1) {
                    entity.setStatus(1);
                } else if (i >= bookedCount + 1 && i <= maxCount) {
                    entity.setStatus(2);
                }
            } else {// 没有已订仓位
                if (i > 0 && i <= maxCount) {
                    entity.setStatus(2);
                }
            }
            list.add(entity);
        }
        return list;
    }

    /**
     * Dispatches by view id: back, the three clear-kind icons and the confirm button; any other id
     * does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            case R.id.img_peng:
                Log.i("aa", "hh list1 = " + list.toString());
                // Clearing frees the status 3 cells again (status 2), so the grid keeps its length.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getStatus() == 3) {
                        // These cells are changed in place, whereas a tap on a chosen cell
                        // replaces its entity with a new one.
                        list.get(i).setStatus(2);
                    }
                }
                Log.i("aa", "hh list2 = " + list.toString());

                // All chosen 棚车 units leave the total together; with pengNum 2 and totalNum 5 the
                // total drops to 3 and the price to ￥ 1500.00元.
                totalNum -= pengNum;
                tvTotalNum.setText(totalNum + "");
                tvTotalPrice.setText("￥ " + totalNum * 500 + ".00元");
                pengNum = 0;
                // INVISIBLE keeps the row's space in the layout, whereas an undo that reaches zero
                // uses GONE.
                llPeng.setVisibility(View.INVISIBLE);
                if (pengNum == 0 && fourtyNum == 0 && twentyNum == 0) {
                    llSeletedPos.setVisibility(View.GONE);
                    llTotalPrice.setVisibility(View.GONE);
                }

                adapter.setDatas(list);
                adapter.notifyDataSetChanged();

                break;
            case R.id.img_fourty:
                Log.i("aa", "hh list1 = " + list.toString());
                for (int i = 0; i < list.size(); i++) {
                    // Same clearing as the 棚车 icon, for status 4 cells and fourtyNum.
                    if (list.get(i).getStatus() == 4) {
                        list.get(i).setStatus(2);
                    }
                }
                Log.i("aa", "hh list2 = " + list.toString());
                totalNum -= fourtyNum;
                tvTotalNum.setText(totalNum + "");
                tvTotalPrice.setText("￥ " + totalNum * 500 + ".00元");
                fourtyNum = 0;
                llFourty.setVisibility(View.INVISIBLE);
                if (pengNum == 0 && fourtyNum == 0 && twentyNum == 0) {
                    llSeletedPos.setVisibility(View.GONE);
                    llTotalPrice.setVisibility(View.GONE);
                }

                adapter.setDatas(list);
                adapter.notifyDataSetChanged();
                break;
            case R.id.img_twenty:
                for (int i = 0; i < list.size(); i++) {
                    // Frees every status 5 cell; totalNum then falls by twentyNum, one unit per
                    // pair.
                    if (list.get(i).getStatus() == 5) {
                        list.get(i).setStatus(2);
                    }
                }
                totalNum -= twentyNum;
                tvTotalNum.setText(totalNum + "");
                tvTotalPrice.setText("￥ " + totalNum * 500 + ".00元");
                twentyNum = 0;
                llTwenty.setVisibility(View.INVISIBLE);
                if (pengNum == 0 && fourtyNum == 0 && twentyNum == 0) {
                    llSeletedPos.setVisibility(View.GONE);
                    llTotalPrice.setVisibility(View.GONE);
                }
                adapter.setDatas(list);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_sure:

                // Confirm needs at least one chosen unit; otherwise a dialog asks for a 棚车 or
                // container choice.
                if (totalNum > 0) {
                    Bundle b = new Bundle();
                    b.putSerializable("entity", entity);
                    b.putSerializable("date", mDate);
                    b.putInt("peng", pengNum);
                    b.putInt("fourty", fourtyNum);
                    // twenty carries the number of pairs, not of single boxes.
                    b.putInt("twenty", twentyNum);
                    b.putInt("totalnum",totalNum);
                    // The three counts are also stored in SharePreferenceUtil, apart from the
                    // bundle.
                    SharePreferenceUtil.getInstance().setPengNum(pengNum);
                    SharePreferenceUtil.getInstance().setTwentyNum(twentyNum);
                    SharePreferenceUtil.getInstance().setFourtyNum(fourtyNum);
                    // The bundle with the route, date and counts goes to readyGo together with the
                    // target class WantPostionActivity.
                    readyGo(WantPostionActivity.class,b);
                } else {
                    new AlertDialog.Builder(context)
                            .setMessage("请您选择棚车或者集装箱").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
        }
    }

}
