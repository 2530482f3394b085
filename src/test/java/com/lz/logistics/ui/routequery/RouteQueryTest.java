/*
 * Drives the route-query screen the way a user would, under Robolectric. It is opened from the
 * home tile or from a hot-route row, wheel dialogs set the start and end stations, and a calendar
 * screen sets the day. The result list is then checked down to the screen that opens when a route
 * is tapped. The helpers find a view by its text, or by the calendar day it holds, and tap it.
 * pickDay taps a day, waits for the calendar to finish, and delivers that screen's result to the
 * caller by hand. Replies come from the AppTestCase test server, which the tests can force to fail
 * once; asynchronous results are waited for with await.
 */
package com.lz.logistics.ui.routequery;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.lz.logistics.AppTestCase;
import com.lz.logistics.R;
import com.lz.logistics.entity.HotRouteEntity;
import com.lz.logistics.entity.RouteInfoEntity;
import com.lz.logistics.ui.login.LoginActivity;
import com.lz.logistics.ui.main.MainActivity;
import com.lz.logistics.ui.scheduledpos.CalenderActivity;
import com.lz.logistics.ui.scheduledpos.FreightEstimateActivity;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.view.wheel.WheelView;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: route query, from the home tile and from a hot route. */
public class RouteQueryTest extends AppTestCase {

    /** Taps the wheel row that shows text, as a finger would. */
    public static void pick(Activity screen, int wheelId, String text) {
        // The same row is looked up afresh at each step instead of being held, and the wait comes
        // first so that its bounds are only read once a row showing the text exists.
        WheelView wheel = (WheelView) screen.findViewById(wheelId);
        await(() -> find(wheel, text) != null);
        // Midpoint of the row's top and bottom in the wheel's own coordinates, so the tap lands on
        // that row; x = 10 only needs to fall inside the wheel.
        float y = (find(wheel, text).getTop() + find(wheel, text).getBottom()) / 2f;
        // A DOWN and an UP at the same point and time form a tap, not a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        // After the tap, the row showing the text must be at full opacity (alpha exactly 1).
        assertEquals(1f, find(wheel, text).getAlpha(), 0f);
    }

    /**
     * Depth-first search. A String matches a TextView's text, and any other value, such as a
     * CalendarDay, is compared with the date of an enabled CheckedTextView; && binds before ||, so
     * disabled day views never match by date. A nested group is searched twice on a hit, once to
     * test and once to return; null means nothing matched.
     */
    private static View find(ViewGroup group, Object what) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof ViewGroup && find((ViewGroup) v, what) != null) {
                return find((ViewGroup) v, what);
            }
            if (v instanceof TextView && what.equals(((TextView) v).getText().toString())
                    || v instanceof CheckedTextView && v.isEnabled() && what.equals(dayOf(v))) {
                return v;
            }
        }
        return null;
    }

    private static Object dayOf(View dayView) {
        try {
            // Looked up on the view's runtime class as a public method named getDate. Any
            // reflective failure becomes an AssertionError, so the test fails instead of the match
            // silently missing.
            Method m = dayView.getClass().getMethod("getDate");
            m.setAccessible(true);
            return m.invoke(dayView);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps day in the calendar the caller opened (once its stock has come) and hands the pick back. */
    public static void pickDay(Activity caller, Date day) {
        CalenderActivity cal = next(caller, CalenderActivity.class);
        ViewGroup grid = (ViewGroup) cal.findViewById(R.id.calendarView);
        // The click is retried inside the wait until the calendar is finishing. find only returns
        // enabled day views, so the tap can only take hold once the day has been enabled.
        await(() -> {
            find(grid, CalendarDay.from(day)).performClick();
            return cal.isFinishing();
        });
        // Hands the calendar's result code and data intent to the caller as onActivityResult would
        // receive them; without this the caller never sees the picked day.
        shadowOf(caller).receiveResult(cal.getIntent(), shadowOf(cal).getResultCode(), shadowOf(cal).getResultIntent());
    }

    /**
     * Opens the wheel dialog from the given row, picks province, then station, then confirms.
     * Returns the same activity so that calls can be chained.
     */
    private static RouteQueryActivity choose(RouteQueryActivity query, int row, String province, String station) {
        query.findViewById(row).performClick();
        pick(query, R.id.id_province, province);
        pick(query, R.id.id_city, station);
        query.findViewById(R.id.tv_sure).performClick();
        return query;
    }

    @Test
    public void routesListedForTwoStationsAndADate() {
        // A fresh mobile number gives a new signed-in account for this test.
        signIn(newMobile(), "secret1");
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.ll_searchrouta).performClick();
        RouteQueryActivity query = next(home, RouteQueryActivity.class);
        choose(query, R.id.ll_routequery_start, "湖北", "武昌南(武汉)");
        choose(query, R.id.ll_routequery_end, "湖北", "十堰(十堰)");
        ListView list = (ListView) query.findViewById(R.id.listView);
        // Waits for the first query, run once both stations are set, to list at least one route.
        await(() -> list.getAdapter().getCount() > 0);

        // Three days ahead, so the date label and the requery can both be checked against a known
        // day.
        Date day = DateUtil.getDateAfter(new Date(), 3);
        query.findViewById(R.id.tv_start_time).performClick();
        pickDay(query, day);
        assertEquals(DateUtil.getDateResult2(day), ((TextView) query.findViewById(R.id.tv_start_time)).getText());
        // The list counts as requeried only once its first route's trip time formats to the same
        // day string as the picked day; until then it may still hold the earlier reply.
        await(() -> DateUtil.getStringDate(new Date(((RouteInfoEntity) list.getAdapter().getItem(0)).getTripTime()))
                .equals(DateUtil.getStringDate(day)));
        RouteInfoEntity route = (RouteInfoEntity) list.getAdapter().getItem(0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("武昌南", ((TextView) row.findViewById(R.id.tv_startname)).getText());
        assertEquals("十堰", ((TextView) row.findViewById(R.id.tv_endName)).getText());
        assertEquals("X103", ((TextView) row.findViewById(R.id.tv_trainNumber)).getText());
        // An arrival time with "+1天" marks arrival on the day after departure.
        assertEquals("06:00+1天", ((TextView) row.findViewById(R.id.tv_endTime)).getText());

        // Tapping the row opens the freight estimate, carrying the same route under the extra
        // "entity".
        list.performItemClick(row, 0, 0);
        FreightEstimateActivity estimate = next(query, FreightEstimateActivity.class);
        assertEquals(route.getId(), ((RouteInfoEntity) estimate.getIntent().getSerializableExtra("entity")).getId());
    }

    @Test
    public void hotRouteOpensTheQueryAlreadyRun() {
        // There is no signIn here, so tapping a route at the end leads to LoginActivity instead of
        // the estimate.
        MainActivity home = start(MainActivity.class);
        ListView hot = (ListView) home.findViewById(R.id.listView);
        // More than one hot route is needed because the second row (index 1) is the one tapped.
        await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 1);
        HotRouteEntity route = (HotRouteEntity) hot.getAdapter().getItem(1);
        hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
        RouteQueryActivity query = next(home, RouteQueryActivity.class);

        // The start label is written as station name followed by its city in parentheses.
        assertEquals(route.getStart().getName() + "(" + route.getStart().getCity() + ")",
                ((TextView) query.findViewById(R.id.tv_city_start)).getText());
        // From a hot route the stations are fixed: the edit control is gone and the start row
        // takes no clicks.
        assertEquals(View.GONE, query.findViewById(R.id.tv_edit).getVisibility());
        assertFalse(query.findViewById(R.id.ll_routequery_start).isClickable());
        ListView list = (ListView) query.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() > 0);
        RouteInfoEntity first = (RouteInfoEntity) list.getAdapter().getItem(0);
        // The query that is already running must return the hot route's own train first.
        assertEquals(route.getTrainNumber(), first.getLine().getTrainNumber());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        next(query, LoginActivity.class);
    }

    @Test
    public void dateNeedsBothStationsAndStationsWithoutRoutesSaySo() {
        signIn(newMobile(), "secret1");
        RouteQueryActivity query = start(RouteQueryActivity.class);
        // With no stations chosen, and then with only the start chosen, tapping the date only
        // raises a toast.
        query.findViewById(R.id.tv_start_time).performClick();
        assertEquals("发站和到站都要选择才能更改发车时间！", toast());
        choose(query, R.id.ll_routequery_start, "湖北", "武昌南(武汉)");
        query.findViewById(R.id.tv_start_time).performClick();
        assertEquals("发站和到站都要选择才能更改发车时间！", toast());
        // No calendar was started by either refused tap.
        assertNull(shadowOf(query).getNextStartedActivity());

        // the end list fails to come: the wheels must not lend the start list to the end label
        server().replyOnce("/railage/appStation/getStation.htm", 500, "");
        query.findViewById(R.id.ll_routequery_end).performClick();
        await(() -> "通讯错误！请稍后再试！".equals(toast()));
        query.findViewById(R.id.tv_sure).performClick();
        // Confirming the wheel after the failed load must leave the end label empty.
        assertEquals("", ((TextView) query.findViewById(R.id.tv_city_end)).getText().toString());

        // X201 leaves three hours after each request, so there is nothing two days ahead
        choose(query, R.id.ll_routequery_end, "重庆", "重庆西(重庆)");
        // The toast comes with an empty list: the adapter count is checked to be 0.
        await(() -> "该站点暂无路线".equals(toast()));
        assertEquals(0, ((ListView) query.findViewById(R.id.listView)).getAdapter().getCount());

        // nor the end list to the start label while the start list is still the cached one
        server().replyOnce("/railage/appStation/getStation.htm", 500, "");
        query.findViewById(R.id.ll_routequery_start).performClick();
        await(() -> "通讯错误！请稍后再试！".equals(toast()));
        query.findViewById(R.id.tv_sure).performClick();
        // The start label must keep the station chosen earlier.
        assertEquals("武昌南(武汉)", ((TextView) query.findViewById(R.id.tv_city_start)).getText().toString());
    }
}
