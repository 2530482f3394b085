/*
 * Shows the scheduled trips for a chosen direction and date, lets the user page through that
 * direction's stations, and opens booking for a trip that passes the seat, service and lead-time
 * checks. Startup fetches the direction list, and its response is passed through mHandler, which
 * builds the cover flow. Selecting a cover-flow item sets the direction title and requests both
 * the station list and the schedule for mDate. The date arrows, the calendar result and the cover
 * flow all re-query the schedule with the title text and mDate, so those two values together are
 * the shared query state.
 */
package com.lz.logistics.ui.scheduledpos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalong.francyconverflow.FancyCoverFlow;
import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.Item;
import com.lz.logistics.entity.RouteInfoEntity;
import com.lz.logistics.entity.StationEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.scheduledpos.adapter.MyFancyCoverFlowAdapter;
import com.lz.logistics.ui.scheduledpos.adapter.ScheduleAdapter;
import com.lz.logistics.ui.sidebar.UserfeedbackActivity;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.util.StringUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class ScheduledActivity extends BaseActivity {

    @BindView(R.id.tv_direction_title)
    TextView tvDirectionTitle;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_phoneNo)
    TextView tvPhoneNo;
    @BindView(R.id.img_station_left)
    ImageView imgStationLeft;
    @BindView(R.id.img_station_right)
    ImageView imgStationRight;
    @BindView(R.id.sliding_ll)
    LinearLayout llSliding;

    private FancyCoverFlow mfancyCoverFlow;
    private MyFancyCoverFlowAdapter mMyFancyCoverFlowAdapter;
    private ListView listView;
    private Context context;
    private ScheduleAdapter adapter;
    private TextView tvData,tvPrevious, tvNext;
    /**
     * Size of stationList at its last load; zero when the response did not parse into a list.
     */
    private int stationCount;
    /**
     * Date whose schedule is shown; onCreate moves it with getDateAfter(..., 2) before any query,
     * and the arrows and the calendar result replace it.
     */
    private Date mDate = new Date();
    /**
     * One single-entry map per direction: the key is the direction name sent to the server and
     * shown as the title, the value is the image URL for the cover flow.
     */
    private List<Map<String, String>> directionList = new ArrayList<>();
    private List<StationEntity> stationList = new ArrayList<>();
    /**
     * Position in stationList of the station currently shown.
     */
    private int stationIndex = 0;
    /**
     * Trips for the current direction and date; replaced, not appended, on each schedule response.
     */
    private List<RouteInfoEntity> routeInfoEntities = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule);
        ButterKnife.bind(this);
        context = this;
        // The indicator is hidden by whichever callback of the direction request runs.
        showKProgress();
        getDirectionList();
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final RouteInfoEntity entity = (RouteInfoEntity) parent.getAdapter().getItem(position);
                // A trip with no seats left is refused before any date checks; after that a
                // maxCount of -1 marks a trip that is not running yet and offers a jump to
                // feedback.
                if(entity.getLeftCount() == 0){
                    new AlertDialog.Builder(context).setMessage("该车仓位全部订完，请选择其他车次！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }else {
                    // Builds the trip's start moment from its trip date plus its start time of
                    // day, so it can be compared against a cutoff.
                    String dateStr = DateUtil.getStringDate(new Date(entity.getTripTime()))+" "+ DateUtil.getHMTime(entity.getStartTime());
                    Date selDate = DateUtil.StringToDate2(dateStr);
                    // The cutoff is now plus 10 hours, 10*60*60*1000 = 36,000,000 ms; formatting
                    // and parsing it again puts it in the same string-derived form as selDate.
                    Date curDate = DateUtil.StringToDate2(DateUtil.getStringDate3( new Date().getTime()+10*60*60*1000));

                    if (entity.getMaxCount() == -1) {
                        new AlertDialog.Builder(context).setMessage("抱歉此班列暂未开行，敬请期待!")
                                .setPositiveButton("反馈一下", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        readyGo(UserfeedbackActivity.class);
                                    }
                                })
                                .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        // Booking proceeds only when compareDate accepts the trip start against
                        // that cutoff; the booking screen receives the trip and the currently
                        // shown mDate.
                        if(DateUtil.compareDate(selDate,curDate)) {
                            Bundle b = new Bundle();
                            b.putSerializable("entity", entity);
                            b.putSerializable("date", mDate);
                            readyGo(FreightEstimateActivity.class, b);
                        }else{
                            new AlertDialog.Builder(context).setMessage("发车前10小时不可预订,请选择其他车次！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    }
                }
            }
        });

        tvData = (TextView) findViewById(R.id.tv_data);
        tvPrevious = (TextView) findViewById(R.id.tv_previous);
        tvNext = (TextView) findViewById(R.id.tv_next);
        // 获取时间
        tvData.setText(DateUtil.getDateResult(DateUtil.getDateAfter(mDate, 2)));
        // The label above was computed from the same shifted date, so label and mDate agree before
        // the first query.
        mDate = DateUtil.getDateAfter(mDate, 2);
        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // The calendar gets the current direction and date and answers through
                // onActivityResult with request code 0.
                b.putString("direction",tvDirectionTitle.getText().toString().trim());
                b.putSerializable("date",mDate);
                readyGoForResult(CalenderActivity.class,0,b);
            }
        });
        tvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back is refused when mDate is null or compareDate does not accept it
                // against the present moment, which stops the shown date from moving past that
                // bound.
                if (mDate == null || !DateUtil.compareDate(mDate, new Date())) {
                    return;
                }
                // The label is set before mDate is reassigned; both calls apply getPreviousDate to
                // the old value, so they show the same day.
                tvData.setText(DateUtil.getDateResult(DateUtil.getPreviousDate(mDate)));
                mDate = DateUtil.getPreviousDate(mDate);

                Log.i("tag", "dateStr =" + DateUtil.getStringDate(mDate)+", direction ="+tvDirectionTitle.getText().toString().trim());
                getScheduleList(tvDirectionTitle.getText().toString().trim(), DateUtil.getStringDate(mDate));
            }

        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping forward has no upper bound; only a null date stops it.
                if (mDate == null) {
                    return;
                }
                tvData.setText(DateUtil.getDateResult(DateUtil.getNextDate(mDate)));
                mDate = DateUtil.getNextDate(mDate);

                Log.i("tag", "dateStr =" + DateUtil.getStringDate(mDate)+", direction ="+tvDirectionTitle.getText().toString().trim());
                getScheduleList(tvDirectionTitle.getText().toString().trim(), DateUtil.getStringDate(mDate));
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result carrying an intent is handled regardless of requestCode or resultCode; a
        // missing or empty "date" string leaves everything unchanged.
        if (intent != null) {
            String dateStr = intent.getStringExtra("date");
            if(StringUtil.isNullOrEmpty(dateStr)){
                return;
            }
            CalendarDay calendarDay = intent.getParcelableExtra("calendar");
            // mDate comes from the returned CalendarDay, while the label shows the returned string
            // as given.
            mDate = calendarDay.getDate();
            if (intent != null && !StringUtil.isNullOrEmpty(dateStr)) {
                tvData.setText(dateStr);
                showKProgress();
                getScheduleList(tvDirectionTitle.getText().toString().trim(), DateUtil.getStringDate(mDate));
            }
        }
    }

    private void getStation(String direction) {

        AppApi.getInstance().getStation(direction, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "getStation error=" + e.toString());
                hideKProgress();
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "getStation onResponse=" + response.toString());
                hideKProgress();
                // fromJson may yield null for a body that does not parse; the count and index
                // below are reset in either case, so arrow positions from the old list are
                // dropped.
                stationList = JsonUtil.fromJson(response, new TypeToken<List<StationEntity>>() {
                });
                // stationCount caches the list size. The arrows and the call button check this value
                // rather than the list.
                stationCount = stationList == null ? 0 : stationList.size();
                // the first station of the new list is shown, so the selection starts over
                stationIndex = 0;

                if (stationList != null && stationCount > 0) {
                    tvStation.setText(stationList.get(0).getName());
                    tvAddr.setText(stationList.get(0).getAddress());
                    tvPhoneNo.setText(stationList.get(0).getPhone());
                }
            }
        });
    }
    private void getDirectionList() {

        AppApi.getInstance().getDirections(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "getDirectionList error=" + e.toString());
                hideKProgress();
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "getDirectionList onResponse=" + response.toString());
                hideKProgress();
                try {
                    // Each element is read as a two-item array of name then image URL; one map per
                    // element is appended in server order, so cover-flow positions match list
                    // indexes.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map<String, String> map = new HashMap<String, String>();
                        JSONArray array = jsonArray.getJSONArray(i);
                        map.put((String) array.get(0), (String) array.get(1));
                        directionList.add(map);
                    }
                } catch (JSONException e) {
                    // On a parse failure the entries already appended stay and the handler is
                    // still signalled; the handler skips the cover flow when the list is empty.
                    e.printStackTrace();
                }
                // Hands control to mHandler, which builds the cover flow from directionList.
                mHandler.sendEmptyMessage(1);
            }
        });
    }
    private void getScheduleList(String direction, String time) {

        AppApi.getInstance().getSchedule(direction, time, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "getScheduleList error=" + e.toString());
                hideKProgress();
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "getScheduleList onResponse=" + response.toString());
                hideKProgress();
                // Old trips are cleared and the adapter notified first, so an empty or unparsable
                // response leaves the list showing nothing rather than the previous date's trips.
                if (routeInfoEntities != null && routeInfoEntities.size() > 0) {
                    routeInfoEntities.clear();
                    adapter.notifyDataSetChanged();
                }
                routeInfoEntities = JsonUtil.fromJson(response, new TypeToken<List<RouteInfoEntity>>() {
                });
                if (routeInfoEntities != null && routeInfoEntities.size() > 0) {
                    // A fresh adapter is built around each new list instead of updating the old
                    // one.
                    adapter = new ScheduleAdapter(context, routeInfoEntities);
                    listView.setAdapter(adapter);
                }
            }
        });
    }
    private void  initCoverflow(){
        List<Item> items = new ArrayList<Item>();
        // One unselected Item per direction; each map holds a single entry, so the inner loop sets
        // that entry's value as the image URL.
        for(int i= 0 ;i<directionList.size();i++){
            Item item = new Item();
            item.setSelected(false);
            if(directionList!=null&&directionList.size()>0){
               Map<String, String> map = directionList.get(i);
                for (Map.Entry<String, String> me : map.entrySet()) {
                    item.setImgUrl(me.getValue());
                }
            }
            items.add(item);
        }

        mfancyCoverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
        mMyFancyCoverFlowAdapter = new MyFancyCoverFlowAdapter(this, items);
        mfancyCoverFlow.setAdapter(mMyFancyCoverFlowAdapter);
        mMyFancyCoverFlowAdapter.notifyDataSetChanged();
        // Unselected items are drawn faded (alpha 0.3), grey (saturation 0) and at 30% scale, with
        // no spacing or rotation, so only the centred direction stands out.
        mfancyCoverFlow.setUnselectedAlpha(0.3f);
        mfancyCoverFlow.setUnselectedSaturation(0.0f);
        mfancyCoverFlow.setUnselectedScale(0.3f);
        mfancyCoverFlow.setSpacing(0);
        mfancyCoverFlow.setMaxRotation(0);
        mfancyCoverFlow.setScaleDownGravity(0.5f);
        mfancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
        mfancyCoverFlow.setSelection(0);
        // With callbacks off during a fling, selection is reported once the fling settles, so a
        // fast swipe does not start requests for every item passed.
        mfancyCoverFlow.setCallbackDuringFling(false);

        mfancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.i("tag","pos ="+position);
                if(directionList!=null&&directionList.size()>0){
                    // position is the cover-flow index, which matches directionList because items
                    // were built in list order; the key becomes the title and drives both the
                    // station and schedule requests for the current mDate.
                    Map<String, String> map = directionList.get(position);
                    for (Map.Entry<String, String> me : map.entrySet()) {
                        tvDirectionTitle.setText(me.getKey());
                        getStation(me.getKey());
                        //通过时间方向获取列车
                        Log.i("tag", "dateStr =" + DateUtil.getStringDate(mDate));
                        getScheduleList(me.getKey(), DateUtil.getStringDate(mDate));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    public void onClick(View v) {

        // Dispatches by view id to back, the two station arrows and the call button.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_station_left:
                // The arrows act only with at least two stations. Example: at index 0 of 3, left
                // gives -1, which is reset to 0 and returns without touching the text.
                if(stationList!=null&&stationCount>1) {
                    stationIndex--;
                    if(stationIndex<0){
                        stationIndex = 0;
                        return;
                    }
                    tvStation.setText(stationList.get(stationIndex).getName());
                    tvAddr.setText(stationList.get(stationIndex).getAddress());
                    tvPhoneNo.setText(stationList.get(stationIndex).getPhone());
                }
                break;
            case R.id.img_call:
                // The call uses the currently shown station. stationIndex is kept within
                // 0..stationCount-1 by the arrows and the reset on reload.
                if(stationList!=null&& stationCount>0) {
                    // ACTION_DIAL opens the dialler with the shown station's number filled in; it
                    // does not place the call.
                    String phone = stationList.get(stationIndex).getPhone();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            case R.id.img_station_right:
                // Example: at index 2 of 3 stations, right gives 3, which is clamped back to 2 and
                // returns with no text change.
                if(stationList!=null&& stationCount>1) {
                    stationIndex++;
                    if(stationIndex>=stationCount){
                        stationIndex =stationCount-1;
                        return;
                    }
                    tvStation.setText(stationList.get(stationIndex).getName());
                    tvAddr.setText(stationList.get(stationIndex).getAddress());
                    tvPhoneNo.setText(stationList.get(stationIndex).getPhone());
                }
                break;
        }
    }
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only message 1 is handled; it builds the cover flow once directions have loaded, and
            // an empty list leaves it unbuilt.
            switch (msg.what){
                case 1:
                    if(directionList!=null&&directionList.size()>0) {

                        initCoverflow();
                    }
                    break;
            }

        }
    };
}
