/*
 * Runs the home screen: a sliding side panel with user account entries, a row of shortcuts that
 * open other screens, an image carousel and a list of hot routes loaded from the server. onCreate
 * binds the views, registers for EventBus events, wires one shared click listener that sends most
 * targets to LoginActivity when the user is not logged in, and starts the ImageLoader set-up, the
 * carousel and the route request. Login state reaches the side panel in three ways: when the panel
 * opens, when a LoginEvent arrives, and when a logout request succeeds. The event registration
 * made in onCreate is removed in onDestroy. The unread-message icon is refreshed from the server
 * only at creation, and only when the user is logged in.
 */
package com.lz.logistics.ui.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.HotRouteEntity;
import com.lz.logistics.entity.LoginInfoEntity;
import com.lz.logistics.entity.event.BaseEvent;
import com.lz.logistics.entity.event.LoginEvent;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.login.LoginActivity;
import com.lz.logistics.ui.main.adapter.MainHotRotaAdapter;
import com.lz.logistics.ui.messagecenter.MessageCenterActivity;
import com.lz.logistics.ui.onlineservice.OnlineServiceActivity;
import com.lz.logistics.ui.order.MyOrderActivity2;
import com.lz.logistics.ui.orderquery.OrderQueryActivity;
import com.lz.logistics.ui.routequery.RouteQueryActivity;
import com.lz.logistics.ui.scheduledpos.ScheduledActivity;
import com.lz.logistics.ui.sidebar.AboutUsActivity;
import com.lz.logistics.ui.sidebar.CommonAddressAcitivity;
import com.lz.logistics.ui.sidebar.MyPointsActivity;
import com.lz.logistics.ui.sidebar.PersonCenterActivity;
import com.lz.logistics.ui.sidebar.UserfeedbackActivity;
import com.lz.logistics.ui.traincustom.TrainCustomActivity2;
import com.lz.logistics.util.BitmapUtil;
import com.lz.logistics.util.GsonUtil;
import com.lz.logistics.util.SharePreferenceUtil;
import com.lz.logistics.util.StringUtil;
import com.lz.logistics.view.ScrollListView;
import com.lz.logistics.widget.cycleviewpager.CycleViewPager;
import com.lz.logistics.widget.cycleviewpager.CycleViewPagerInfo;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.sliding_pane_layout)
    SlidingPaneLayout mSlidingPaneLayout;
    @BindView(R.id.user_settings_image)
    ImageView mUserSettingsImage;
    @BindView(R.id.ll_searchno)
    LinearLayout llSearchNo;
    @BindView(R.id.user_messages_image)
    ImageView mUserMessagesImage;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_daiqujian)
    LinearLayout llDaiqujian;
    @BindView(R.id.ll_yibanli)
    LinearLayout llYibanli;
    @BindView(R.id.ll_yishixiao)
    LinearLayout llYishixiao;
    @BindView(R.id.ll_dingcan)
    LinearLayout llDingcan;
    @BindView(R.id.ll_zhenliedingzhi)
    LinearLayout llZhenliedingzhi;
    @BindView(R.id.ll_searchrouta)
    LinearLayout llSearchrouta;
    @BindView(R.id.ll_onlineservice)
    LinearLayout llOnlineservice;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_usualplace)
    LinearLayout llUsualplace;
    @BindView(R.id.ll_myjifen)
    LinearLayout llMyjifen;
    @BindView(R.id.ll_yijian)
    LinearLayout llYijian;
    @BindView(R.id.ll_aboutus)
    LinearLayout llAboutus;
    @BindView(R.id.img_header)
    CircleImageView imgHeader;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.tv_usertitle)
    TextView tvUserTitle;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    /**
     * Looked up with findViewById rather than bound. It is the list that the hot-route response
     * fills.
     */
    private ScrollListView listView;

    /**
     * The activity itself, kept so that the anonymous callbacks can build the route adapter with
     * it.
     */
    private Context context;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first back
     * press always shows the hint.
     */
    private long mExitTime = 0;

    /**
     * Carousel pages. initCycleViewPager fills this with imgIds.length + 2 views: an extra copy of
     * the last image in front and of the first image at the end.
     */
    private List<ImageView> views = new ArrayList<>();
    /**
     * One caption entry per real image, with no wrap-around copies. It therefore has imgIds.length
     * entries, one fewer on each end than views.
     */
    private List<CycleViewPagerInfo> infos = new ArrayList<>();
    /**
     * Replaced as a whole by each hot-route response, not appended to.
     */
    private List<HotRouteEntity> datas = new ArrayList<>();

    /**
     * Local banner drawables. The carousel pages are built from this array by index.
     */
    int[] imgIds = {R.drawable.main_ad_pic0, R.drawable.main_ad_pic1, R.drawable.main_ad_pic2};

    /**
     * Carousel fragment declared in the layout. It is looked up in initCycleViewPager and must be
     * set before any click on the carousel is delivered.
     */
    private CycleViewPager mCycleViewPager;
    //<editor-fold desc="轮播图">
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(CycleViewPagerInfo info, int position, View imageView) {

            // In cycle mode the pager holds a leading copy of the last image, so page positions
            // are one ahead of the caption indexes. For example, position 1 becomes 0, the first
            // real image.
            if (mCycleViewPager.isCycle()) {
                position = position - 1;
            }
        }

    };

    //<editor-fold desc="生命周期">
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks the views up in
        // the content already set and needs them to exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ButterKnife.bind(this);
        context = this;
        // Registers this activity so that onEventMainThread receives login events. It is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (AppContext.getInstance().isLogin()) {
            // The unread-message icon is fetched only when a login is already active at creation.
            setMsgImg();
        }
        // Refreshes the side panel each time it opens, so that a login made on another screen
        // shows up when the panel is next opened.
        mSlidingPaneLayout.setPanelSlideListener(new SlidingPaneLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelOpened(View panel) {
                //侧边栏内容出现时，需要更新用户登录信息
                if (AppContext.getInstance().isLogin()) {
                    showLoginState(AppContext.getInstance().getLoginInfoEntity().getAppUser().getName());
                }

            }

            @Override
            public void onPanelClosed(View panel) {
            }
        });
        // The listener removes itself on the first layout pass, so it runs at most once.
        mSlidingPaneLayout.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mSlidingPaneLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        // One listener serves every clickable view and dispatches on the view id. Entries that
        // need an account send a logged-out user to LoginActivity instead. Only the about and
        // online-service entries open without a login check.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_login://登录注册
                        if (AppContext.getInstance().isLogin()) {
                            readyGo(PersonCenterActivity.class);
                        } else {
                            readyGo(LoginActivity.class);
                        }
                        break;
                    case R.id.ll_usualplace://常用地址
                        if (AppContext.getInstance().isLogin()) {
                            readyGo(CommonAddressAcitivity.class);
                        } else {
                            readyGo(LoginActivity.class);
                        }
                        break;
                    case R.id.ll_myjifen://我的积分
                        if (AppContext.getInstance().isLogin()) {
                            readyGo(MyPointsActivity.class);
                        } else {
                            readyGo(LoginActivity.class);
                        }
                        break;
                    case R.id.ll_yijian://意见反馈
                        if (AppContext.getInstance().isLogin()) {
                            readyGo(UserfeedbackActivity.class);
                        } else {
                            readyGo(LoginActivity.class);
                        }
                        break;
                    case R.id.ll_aboutus://关于我们
                        readyGo(AboutUsActivity.class);
                        break;
                    // Logout clicks do nothing while logged out. When logged in, the local state
                    // is cleared only after the server replies; see logout().
                    case R.id.btn_logout://退出
                        if (AppContext.getInstance().isLogin()) {
                            //网络返回了再退出
                            logout();
                        }

                        break;
                    case R.id.user_settings_image://展开侧边栏
                        mSlidingPaneLayout.openPane();
                        break;
                    case R.id.user_messages_image:
                        if (AppContext.getInstance().isLogin()) {
                            // Resets the icon to the plain mail image before opening the message
                            // center, clearing the unread hint.
                            mUserMessagesImage.setImageResource(R.drawable.mail);
                            readyGo(MessageCenterActivity.class);
                        } else {
                            readyGo(LoginActivity.class);
                        }
                        break;
                    // The search bar and the order-number entry fall through to the same
                    // order-query screen.
                    case R.id.rl_search:
                    case R.id.ll_searchno://订单查询
                        if (AppContext.getInstance().isLogin()) {
                            readyGo(OrderQueryActivity.class);
                        } else {
                            readyGo(LoginActivity.class);
                        }
                        break;
                    case R.id.ll_daiqujian://待取件
                        if (AppContext.getInstance().isLogin()) {
                            Bundle b = new Bundle();
                            // The three order shortcuts open the same screen and differ only in
                            // the "index" extra: 0, 1 and 2 for llDaiqujian, llYibanli and
                            // llYishixiao.
                            b.putInt("index", 0);
                            readyGo(MyOrderActivity2.class, b);
                        } else {
                            readyGo(LoginActivity.class);
                        }
                        break;
                    case R.id.ll_yibanli://已办理
                        if (AppContext.getInstance().isLogin()) {
                            Bundle b = new Bundle();
                            b.putInt("index", 1);
                            readyGo(MyOrderActivity2.class, b);
                        } else {
                            readyGo(LoginActivity.class);
                        }
                        break;
                    case R.id.ll_yishixiao://已失效
                        if (AppContext.getInstance().isLogin()) {
                            Bundle b = new Bundle();
                            b.putInt("index", 2);
                            readyGo(MyOrderActivity2.class, b);
                        } else {
                            readyGo(LoginActivity.class);
                        }
                        break;
                    case R.id.ll_dingcan://定餐服务
                        if (AppContext.getInstance().isLogin()) {
                            readyGo(ScheduledActivity.class);
                        } else {
                            readyGo(LoginActivity.class);
                        }
                        break;
                    case R.id.ll_zhenliedingzhi://整列定制
                        if (AppContext.getInstance().isLogin()) {
                            readyGo(TrainCustomActivity2.class);
                        } else {
                            readyGo(LoginActivity.class);
                        }
                        break;
                    case R.id.ll_searchrouta://线路查询
                        if (AppContext.getInstance().isLogin()) {
                            readyGo(RouteQueryActivity.class);
                        } else {
                            readyGo(LoginActivity.class);
                        }
                        break;
                    case R.id.ll_onlineservice://在线客服
                        readyGo(OnlineServiceActivity.class);
                        break;
                }
            }
        };
        mUserSettingsImage.setOnClickListener(listener);
        mUserMessagesImage.setOnClickListener(listener);
        rlSearch.setOnClickListener(listener);
        llDaiqujian.setOnClickListener(listener);
        llYibanli.setOnClickListener(listener);
        llYishixiao.setOnClickListener(listener);
        llDingcan.setOnClickListener(listener);
        llZhenliedingzhi.setOnClickListener(listener);
        llSearchrouta.setOnClickListener(listener);
        llOnlineservice.setOnClickListener(listener);
        llLogin.setOnClickListener(listener);
        llUsualplace.setOnClickListener(listener);
        llMyjifen.setOnClickListener(listener);
        llYijian.setOnClickListener(listener);
        llAboutus.setOnClickListener(listener);
        llSearchNo.setOnClickListener(listener);
        btnLogout.setOnClickListener(listener);
        // ImageLoader must be initialised before any displayImage call. That includes the avatar
        // load in showLoginState, which runs later, when the panel opens or a login event arrives.
        initImageLoader();
        initCycleViewPager();
        loadHotRouteData();
        listView = (ScrollListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // The item is read back from the list's current adapter, so it always matches the
                // latest route response shown. It is passed whole, as a Serializable, under
                // "entity".
                HotRouteEntity ent = (HotRouteEntity) parent.getAdapter().getItem(position);
                b.putSerializable("entity", ent);
                readyGo(RouteQueryActivity.class, b);
            }
        });
    }

    /**
     * Asks the server for the unread count and chooses the message icon from it. Only the exact
     * string "0" gives the plain icon. Any other reply, such as "3" or a non-numeric body, shows
     * the hint icon. A failed request falls back to the plain icon.
     */
    private void setMsgImg() {
        AppApi.getInstance().getNotReadCount(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "getNoticeMessage: error=" + e.toString());
                mUserMessagesImage.setImageResource(R.drawable.mail);
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "getNoticeMessage: onResponse=" + response.toString());
                if ("0".equals(response)) {
                    mUserMessagesImage.setImageResource(R.drawable.mail);
                } else {
                    mUserMessagesImage.setImageResource(R.drawable.mail_hint);
                }
            }
        });
    }

    /**
     * Fetches the hot routes, parses the reply as a JSON list of HotRouteEntity into datas, and
     * installs a fresh adapter over it. On error the list is left as it was and the failure is
     * only logged.
     */
    private void loadHotRouteData() {
        AppApi.getInstance().hotList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "loadHotRouteData == " + e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.e("tag", "loadHotRouteData: " + response.toString());
                datas = GsonUtil.fromJson(response, new TypeToken<List<HotRouteEntity>>() {
                });
                listView.setAdapter(new MainHotRotaAdapter(context, datas));
                Log.i("tag", "loadHotRouteData == " + datas.toString());
            }
        });
    }

    /**
     * Shows the logged-in side panel: the given name as title, the logout button and the VIP
     * label. The avatar comes from the stored login entity's image URL.
     */
    private void showLoginState(String name) {
        tvUserTitle.setText(name);
        btnLogout.setVisibility(View.VISIBLE);
        tvVip.setVisibility(View.VISIBLE);
        //设置用户头像，无地址时使用本地默认头像
        String url = AppContext.getInstance().getLoginInfoEntity().getAppUser().getImgUrl();
        // An empty URL uses the local default drawable directly. Otherwise ImageLoader shows that
        // same drawable while loading and on failure, and caches the result in memory and on disk.
        if (StringUtil.isEmpty(url)) {
            Bitmap bmp = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.touxiang));
            imgHeader.setImageBitmap(bmp);
        } else {
            //加载网络图片
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.touxiang)
                    .showImageOnFail(R.drawable.touxiang)
                    .cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoader.getInstance().displayImage(url, imgHeader, options);
        }
    }

    /**
     * Reverses showLoginState: it hides the logout button and the VIP label and puts back the
     * default user_head avatar. The caller supplies the title text.
     */
    private void showLogoutState(String name) {
        tvUserTitle.setText(name);
        btnLogout.setVisibility(View.GONE);
        tvVip.setVisibility(View.GONE);
        Bitmap bmp = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.user_head));
        imgHeader.setImageBitmap(bmp);
    }

    /**
     * Runs on the main thread when a BaseEvent is posted, through the registration made in
     * onCreate. Only LoginEvent is handled. The current login flag, not the event, decides which
     * panel state is shown, and the event's message becomes the title.
     */
    public void onEventMainThread(BaseEvent docMessage) {
        if (docMessage instanceof LoginEvent) {
            String msg = ((LoginEvent) docMessage).getMsg();
            if (AppContext.getInstance().isLogin()) {
                showLoginState(msg);
            } else {
                showLogoutState(msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 双击退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is handled, and it is always consumed. Other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A back press counts as a confirmation only within 2000 ms of the last hint. For
            // example, a press at 10000 ms shows the hint and records 10000. A press at 11500 ms
            // (1500 ≤ 2000) exits the app, while a press at 12500 ms (2500 > 2000) shows the hint
            // again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                AppContext.getInstance().exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Configures the global ImageLoader singleton with stub, empty-URI and error drawables and
     * memory plus disk caching. It uses below-normal thread priority, one cached size per image in
     * memory, MD5-named disk files, and last-in-first-out task order, so the most recently
     * requested images load first.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_stub)
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_error)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Builds the carousel data. With 3 images, infos gets captions 0 to 2 and views gets the five
     * pages [2, 0, 1, 2, 0]. The copies at each end let the pager wrap from the last image to the
     * first without a visible jump.
     */
    private void initCycleViewPager() {
        // The fragment comes from the layout set in onCreate. If that layout lacks the fragment
        // id, this is null and the calls below fail.
        mCycleViewPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);

        for (int i = 0; i < imgIds.length; i++) {
            CycleViewPagerInfo info = new CycleViewPagerInfo();
            info.setContent("图片-->" + i);
            infos.add(info);
        }
        //将最后一个ImageView添加进来
        views.add(getImageView(this, imgIds.length - 1));
        for (int i = 0; i < infos.size(); i++) {
            views.add(getImageView(this, i));
        }
        //将第一个ImageView添加进来
        views.add(getImageView(this, 0));

        //设置循环，在调用setData方法前调用
        mCycleViewPager.setCycle(true);

        mCycleViewPager.setData(views, infos, mAdCycleViewListener);
        //设置轮播
        mCycleViewPager.setWheel(true);

        //设置轮播时间
        mCycleViewPager.setTime(3000);
    }

    /**
     * Builds a carousel page from the banner layout and lets ImageLoader fill it from a URL.
     */
    private ImageView getImageView(Context context, String url) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.cycle_viewpager_banner, null);
        ImageLoader.getInstance().displayImage(url, imageView);
        return imageView;
    }

    /**
     * Builds a carousel page from the banner layout with a local drawable as background. id must
     * be a valid index into imgIds, from 0 to imgIds.length - 1.
     */
    private ImageView getImageView(Context context, int id) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.cycle_viewpager_banner, null);
        imageView.setBackground(getResources().getDrawable(imgIds[id]));
        return imageView;
    }
    //</editor-fold>

    //<editor-fold desc="数据交互">
    private void logout() {
        // Sends the logout request and acts on the "state" field of the reply. Only state "1"
        // clears the stored login data and switches the panel to its logged-out look. On "0", any
        // other state, an unparsable body or a failed request, only a toast is shown and the local
        // login state is left unchanged.
        AppApi.getInstance().logout(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            Log.i("tag", "login: error=" + e.toString());
                                            showToast("退出登录错误！");

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            Log.i("tag", "login: onResponse=" + response.toString());
                                            LoginInfoEntity ent = GsonUtil.fromJson(response, new TypeToken<LoginInfoEntity>() {
                                            });
                                            // A reply that does not parse, or that has no state,
                                            // is reported as a communication error rather than
                                            // treated as a logout.
                                            if (null != ent && ent.getState() != null) {
                                                String state = ent.getState();

                                                if ("0".equals(state)) {
                                                    showToast("用户未登录！");
                                                } else if ("1".equals(state)) {
                                                    showToast("退出登录成功！");
                                                    // Clears the saved login flag and the stored ID
                                                    // card, person name and company name, so the
                                                    // logged-out state holds beyond this screen.
                                                    SharePreferenceUtil.getInstance().setLoginState(false);
                                                    SharePreferenceUtil.getInstance().setIdCard("");
                                                    SharePreferenceUtil.getInstance().setPersonName("");
                                                    SharePreferenceUtil.getInstance().setCoName("");
                                                    imgHeader.setImageBitmap(BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.user_head)));
                                                    // Resets the panel, with the same title text the
                                                    // logged-out side panel uses.
                                                    showLogoutState("登录/注册");
                                                } else {
                                                    showToast("未知状态: " + state);
                                                }
                                            } else {
                                                showToast("通讯错误！请稍后再试！");
                                            }

                                        }
                                    }

        );
    }
    //</editor-fold>

}
