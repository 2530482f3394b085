/*
 * Starts the app from its splash screen and checks the home screen: the banner pager, the
 * hot-route list and where its rows lead, and the unread-mail icon. It also checks which side-bar
 * entries need a login, the two-press back exit, and that every activity in the manifest can be
 * started. Tests that need a user create one through signIn, and waits for server replies go
 * through await and hotRoutes.
 */
package com.lz.logistics.ui.main;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lz.logistics.AppTestCase;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.HotRouteEntity;
import com.lz.logistics.entity.event.LoginEvent;
import com.lz.logistics.ui.SplashActivity2;
import com.lz.logistics.ui.login.LoginActivity;
import com.lz.logistics.ui.messagecenter.MessageCenterActivity;
import com.lz.logistics.ui.order.MyOrderActivity2;
import com.lz.logistics.ui.orderquery.OrderQueryActivity;
import com.lz.logistics.ui.routequery.RouteQueryActivity;
import com.lz.logistics.ui.sidebar.AboutUsActivity;
import com.lz.logistics.ui.sidebar.CommonAddressAcitivity;
import com.lz.logistics.ui.sidebar.PersonCenterActivity;
import com.lz.logistics.widget.cycleviewpager.CycleViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1–4: start and the home screen. */
public class HomeTest extends AppTestCase {

    /**
     * Waits, running the main looper, until the route list has an adapter.
     */
    private static ListView hotRoutes(MainActivity home) {
        ListView list = (ListView) home.findViewById(R.id.listView);
        await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void splashOpensHomeWithBannerAndHotRoutes() {
        // setup runs create, start and resume on the splash screen.
        ActivityController<SplashActivity2> started = Robolectric.buildActivity(SplashActivity2.class).setup();
        SplashActivity2 splash = started.get();
        idleFor(1000);
        // The splash must not move on while paused, nor within 1000 ms of resuming, yet must do so
        // by 1600 ms after resuming.
        started.pause();
        idleFor(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        started.resume();
        idleFor(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(600);
        MainActivity home = next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());

        CycleViewPager banner = (CycleViewPager) home.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
        // The fragment's root view holds the ViewPager as its first child.
        ViewPager pager = (ViewPager) ((ViewGroup) banner.getView()).getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
        int page = pager.getCurrentItem();
        // Within 3100 ms of looper time the banner moves on by exactly one page.
        idleFor(3100);
        assertEquals(page + 1, pager.getCurrentItem());

        ListView list = hotRoutes(home);
        assertTrue(list.getAdapter().getCount() > 1);
        HotRouteEntity first = (HotRouteEntity) list.getAdapter().getItem(0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(first.getStart().getName(), ((TextView) row.findViewById(R.id.tv_start_station)).getText());
        assertEquals(first.getTrainNumber(), ((TextView) row.findViewById(R.id.tv_trainNumber)).getText());
        // The start time must read as HH:MM, for example 08:30.
        assertTrue(((TextView) row.findViewById(R.id.start_time_text)).getText().toString().matches("\\d\\d:\\d\\d"));

        list.performItemClick(row, 0, 0);
        RouteQueryActivity query = next(home, RouteQueryActivity.class);
        assertEquals(first, query.getIntent().getSerializableExtra("entity"));
    }

    @Test
    public void unreadIconFollowsTheUsersNotices() {
        signIn(newMobile(), "secret1");
        MainActivity home = start(MainActivity.class);
        ImageView mail = (ImageView) home.findViewById(R.id.user_messages_image);
        await(() -> shadowOf(mail.getDrawable()).getCreatedFromResId() == R.drawable.mail_hint);

        // Fetching the notices through AppApi must change the icon: a home screen opened
        // afterwards shows R.drawable.mail.
        call(cb -> AppApi.getInstance().getNoticeMessage(cb));
        MainActivity again = start(MainActivity.class);
        ImageView mail2 = (ImageView) again.findViewById(R.id.user_messages_image);
        // The null check covers the moments before the icon has any drawable.
        await(() -> mail2.getDrawable() != null
                && shadowOf(mail2.getDrawable()).getCreatedFromResId() == R.drawable.mail);
        mail2.performClick();
        next(again, MessageCenterActivity.class);
    }

    @Test
    public void sideBarShowsTheUserAndGatesItsShortcuts() {
        MainActivity home = start(MainActivity.class);
        TextView title = (TextView) home.findViewById(R.id.tv_usertitle);
        assertEquals("登录/注册", title.getText().toString());
        home.findViewById(R.id.user_settings_image).performClick();
        // While logged out, ll_usualplace and ll_yishixiao lead to LoginActivity, while ll_aboutus
        // opens its screen.
        home.findViewById(R.id.ll_usualplace).performClick();
        next(home, LoginActivity.class);
        home.findViewById(R.id.ll_yishixiao).performClick();
        next(home, LoginActivity.class);
        home.findViewById(R.id.ll_aboutus).performClick();
        next(home, AboutUsActivity.class);

        String mobile = newMobile();
        signIn(mobile, "secret1");
        // The assertions straight after post require the home screen to handle LoginEvent before
        // post returns.
        EventBus.getDefault().post(new LoginEvent(mobile));
        assertEquals(mobile, title.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_logout).getVisibility());
        home.findViewById(R.id.ll_login).performClick();
        next(home, PersonCenterActivity.class);
        home.findViewById(R.id.rl_search).performClick();
        next(home, OrderQueryActivity.class);
        home.findViewById(R.id.ll_usualplace).performClick();
        next(home, CommonAddressAcitivity.class);
        home.findViewById(R.id.ll_yishixiao).performClick();
        // Once logged in, ll_yishixiao opens orders at index 2; -1 would mean the extra is
        // missing.
        assertEquals(2, next(home, MyOrderActivity2.class).getIntent().getIntExtra("index", -1));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity home = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with a toast.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", toast());
        assertFalse(home.isFinishing());
        // A second press straight after, with no time passed on the looper, finishes the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void everyDeclaredScreenOpens() throws Exception {
        // The user is signed in first, so each screen starts with a user held in AppContext.
        signIn(newMobile(), "secret1");
        PackageInfo info = AppContext.getInstance().getPackageManager()
                .getPackageInfo(AppContext.getInstance().getPackageName(), PackageManager.GET_ACTIVITIES);
        // More than 30 declared activities are expected, so an empty list cannot pass.
        assertTrue(info.activities.length > 30);
        for (ActivityInfo a : info.activities) {
            // asSubclass fails the test with a ClassCastException for any name that is not an
            // Activity.
            Activity screen = start(Class.forName(a.name).asSubclass(Activity.class));
            // 200 ms of looper time lets each screen's posted work run before the check.
            idleFor(200);
            assertNotNull(a.name, screen.getWindow().getDecorView());
        }
    }
}
