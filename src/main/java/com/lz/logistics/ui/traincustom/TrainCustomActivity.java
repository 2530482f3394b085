/*
 * Lets the user pick a start city, an end city and a date for a custom shipment, then passes these
 * three choices to WantCustomActivity. onCreate wires the views and listeners, starts an image
 * carousel of local drawables, and requests a province and city list. The response fills
 * mProvinceDatas and mCitisDatasMap, and then the two wheels. One popup with a province wheel and
 * a city wheel serves both city fields: citySide records which field opened it, scrolling updates
 * mCurrentProviceName and mCurrentCityName, and confirming writes the current city into that
 * field. The date comes back from CalenderActivity through onActivityResult.
 */
package com.lz.logistics.ui.traincustom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.ProvinceCityEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.scheduledpos.CalenderActivity;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.util.StringUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.lz.logistics.view.wheel.OnWheelScrollListener;
import com.lz.logistics.view.wheel.WheelView;
import com.lz.logistics.view.wheel.adapters.ArrayWheelAdapter;
import com.lz.logistics.widget.cycleviewpager.CycleViewPager;
import com.lz.logistics.widget.cycleviewpager.CycleViewPagerInfo;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TrainCustomActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    /**
     * Province currently shown on the province wheel, set by updateCities; the city wheel's index
     * is looked up under this key.
     */
    protected String mCurrentProviceName;
    private LinearLayout llCity;
    private TextView tvSure;
    private TextView tvCancle;
    private TextView tvCityStart;
    private TextView tvCityEnd;
    private TextView tvEndTime;
    private LinearLayout llStartCity;
    private LinearLayout llEndCity;
    /**
     * Which field the city popup fills: 0 before either field is tapped, 1 for start, 2 for end.
     * It is set when a field opens the popup and read when the choice is confirmed.
     */
    private int citySide;
    private Button btnDingzhi;
    /**
     * Starts as the current time, so today is used until the calendar returns a choice; this Date,
     * not the label text, is what gets sent on.
     */
    private Date mDate = new Date();
    private CycleViewPager mCycleViewPager;
    /**
     * Carousel pages, including two wrap-around copies, so this list holds two more entries than
     * infos.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<CycleViewPagerInfo> infos = new ArrayList<CycleViewPagerInfo>();
    /**
     * 所有省
     */
    protected String[] mProvinceDatas;
    /**
     * key - 省 value - 市
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;

    private String[] imageUrls = {
            "http://img.taodiantong.cn/v55183/infoimg/2013-07/130720115322ky.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"
    };

    /**
     * The local drawables shown in the carousel; their count decides how many infos are built.
     */
    int[] imgIds = new int[]{
            R.drawable.ad_pic0,
            R.drawable.ad_pic1
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_custom);
        context = this;
        setUpViews();
        setUpListener();
        initImageLoader();
        initCycleViewPager();

        // Runs last because its response handler fills the wheels through setUpData, which needs
        // the views found in setUpViews.
        loadData();
    }

    private void loadData(){
        AppApi.getInstance().appStartList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "appStartList: error=" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "appStartList: response=" + response.toString());
                // Parses the body as a list of provinces, each with a name and a list of cities; a
                // request error only logs.
                List<ProvinceCityEntity> datas = JsonUtil.fromJson(response, new TypeToken<List<ProvinceCityEntity>>() {});
                // An empty or unparsed list leaves mProvinceDatas unset and the wheels empty.
                if (datas != null && datas.size() > 0){
                    // Province order in the response becomes wheel order, and each province's city
                    // names go into the map under its name in response order. For example,
                    // [{name:"A", list:[{name:"a1"},{name:"a2"}]}] gives mProvinceDatas ["A"] and
                    // the map entry A → ["a1","a2"]. If a province name repeats, the later city
                    // list replaces the earlier one in the map, while both names stay in the
                    // array.
                    mProvinceDatas = new String[datas.size()];
                    for (int i = 0; i < datas.size(); i++){
                        mProvinceDatas[i] = datas.get(i).getName();

                        int size = datas.get(i).getList().size();
                        String[] cityArr = new String[size];
                        for (int j = 0; j < size; j++){
                            cityArr[j] = datas.get(i).getList().get(j).getName();
                        }
                        mCitisDatasMap.put(datas.get(i).getName(),cityArr);
                    }
                    // Called only after both the array and the map are filled, because
                    // updateCities reads both.
                    setUpData();
                }
            }
        });
    }

    private void setUpViews() {
        mViewProvince = (WheelView) findViewById(R.id.id_province);
        mViewCity = (WheelView) findViewById(R.id.id_city);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        tvCityStart = (TextView) findViewById(R.id.tv_city);
        tvCityEnd = (TextView) findViewById(R.id.tv_city_end);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        // The label starts with mDate formatted by DateUtil.getDateResult.
        tvEndTime.setText(DateUtil.getDateResult(mDate));
        llCity = (LinearLayout) findViewById(R.id.ll_city);
        llStartCity = (LinearLayout) findViewById(R.id.ll_startcity);
        llEndCity = (LinearLayout) findViewById(R.id.ll_endcity);
        btnDingzhi = (Button) findViewById(R.id.btn_dingzhi);
    }

    /**
     * A new province rebuilds the city wheel; a new city becomes the one tv_sure writes.
     */
    OnWheelScrollListener mOnWheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Compared by identity; any other wheel is treated as the city wheel.
            if (wheel == mViewProvince) {
                updateCities();
            } else {
                // The city is the current province's array at the wheel's index; for a province
                // with ["a1","a2"], index 1 gives "a2".
                mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[wheel.getCurrentItem()];
            }
        }
    };

    private void setUpListener() {
        // Both wheels share one listener, which tells them apart by identity.
        mViewProvince.addScrollingListener(mOnWheelScrollListener);
        mViewCity.addScrollingListener(mOnWheelScrollListener);
        tvSure.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        llStartCity.setOnClickListener(this);
        llEndCity.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        btnDingzhi.setOnClickListener(this);
    }

    private void setUpData() {
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        // Fills the city wheel for the province at the province wheel's current item.
        updateCities();
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        // The province at the wheel's current index becomes the key for the city lookup.
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null)
        {
            // A province with no map entry gets one blank row, so the city wheel still has an
            // item.
            cities = new String[]{ "" };
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        // Resets the city wheel to its first row on every province change, so an old index never
        // points past a shorter list; mCurrentCityName then becomes the new province's first city.
        mViewCity.setCurrentItem(0);
        int cityCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[cityCurrent];
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a result carrying a non-empty "date" string changes anything; a return without an
        // intent keeps the previous date.
        if (null != intent) {
            String dateStr = intent.getStringExtra("date");
            if(!StringUtil.isNullOrEmpty(dateStr)){
                CalendarDay calendarDay = intent.getParcelableExtra("calendar");
                // The parcelled CalendarDay supplies the Date that is sent on; the "date" string
                // is only displayed.
                mDate = calendarDay.getDate();

                if(null != intent && !StringUtil.isNullOrEmpty(dateStr)){
                    tvEndTime.setText(dateStr);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            // Cancel hides the popup without writing, so neither city field changes even if the
            // wheels moved.
            case R.id.tv_cancle:
                llCity.setVisibility(View.GONE);
                break;
            case R.id.tv_sure:
                llCity.setVisibility(View.GONE);
                // With citySide 0 the confirm only hides the popup.
                if (citySide == 1){
                    tvCityStart.setText(mCurrentCityName);
                }else if (citySide == 2){
                    tvCityEnd.setText(mCurrentCityName);
                }
                break;
            case R.id.tv_end_time:
                Intent intent = new Intent(this, CalenderActivity.class);
                // Request code 0; onActivityResult does not check it.
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_startcity:
                llCity.setVisibility(View.VISIBLE);
                // citySide records that the start field opened the popup, so tv_sure writes to
                // tvCityStart.
                citySide = 1;
                break;
            case R.id.ll_endcity:
                llCity.setVisibility(View.VISIBLE);
                // citySide records that the end field opened the popup, so tv_sure writes to
                // tvCityEnd.
                citySide = 2;
                break;
            case R.id.btn_dingzhi:
                // Uses the trimmed text of the three labels; if any one is empty, a dialog appears
                // instead of moving on.
                if (StringUtil.isEmpty(tvCityStart.getText().toString().trim()) ||
                        StringUtil.isEmpty(tvCityEnd.getText().toString().trim()) ||
                        StringUtil.isEmpty(tvEndTime.getText().toString().trim())){
                    new AlertDialog.Builder(context).setTitle("提示")
                            .setMessage("未完成地点和时间的选择，请继续做出选择")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }else {
                    // The bundle carries the two city names as displayed under "start" and "end",
                    // and mDate as a serializable Date under "date".
                    Bundle b = new Bundle();
                    b.putString("start", tvCityStart.getText().toString().trim());
                    b.putString("end", tvCityEnd.getText().toString().trim());
                    b.putSerializable("date", mDate);
                    readyGo(WantCustomActivity.class,b);
                }
                break;
        }
    }

    /**
     * Configures the process-wide ImageLoader singleton. It sets placeholder images for loading,
     * empty URIs and failures, turns on memory and disk caching, names disk cache files by MD5,
     * lowers thread priority and processes the newest request first.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_stub)          // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_empty)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_error)       // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                          // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                            // 设置下载的图片是否缓存在SD卡中
                .build();


        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)     
                .build();

        ImageLoader.getInstance().init(config);
    }

    private void initCycleViewPager() {
        mCycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        // Builds one info per drawable, with content text "图片-->" followed by its index.
        for(int i=0; i<imgIds.length;i++){
            CycleViewPagerInfo info = new CycleViewPagerInfo();
            info.setContent("图片-->" + i);
            infos.add(info);
        }
        // 将最后一个ImageView添加进来
        views.add(getImageView(this,imgIds.length-1));
        for (int i = 0; i < infos.size(); i++) {
            views.add(getImageView(this, i));
        }
        // 将第一个ImageView添加进来
        views.add(getImageView(this,0));
        //在加载数据前设置是否循环
        mCycleViewPager.setCycle(true);
        mCycleViewPager.setData(views, infos, mAdCycleViewListener);
        //设置轮播
        mCycleViewPager.setWheel(true);
        // 设置轮播时间
        mCycleViewPager.setTime(3000);
    }

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(CycleViewPagerInfo info, int position, View imageView) {
            if (mCycleViewPager.isCycle()) {
                // In cycle mode the leading copy shifts pager positions by one, so subtracting 1
                // maps page 1 to infos index 0.
                position = position - 1;
            }
        }

    };


    private ImageView getImageView(Context context,String url){
        // The root of cycle_viewpager_banner is inflated without a parent and cast to ImageView.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.cycle_viewpager_banner, null);

        ImageLoader.getInstance().displayImage(url,imageView);
        return imageView;
    }

    /**
     * index points into imgIds, from 0 to imgIds.length - 1; it is not a resource id.
     */
    private ImageView getImageView(Context context,int index){
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.cycle_viewpager_banner, null);
        // An index outside imgIds throws ArrayIndexOutOfBoundsException.
        imageView.setBackground(getResources().getDrawable(imgIds[index]));
        return imageView;
    }
}
