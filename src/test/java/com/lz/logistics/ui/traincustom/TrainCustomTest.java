/*
 * Drives the whole-train custom order end to end in Robolectric. A signed-in user picks two cities
 * and a date on the custom screen, then fills the order form. The form is refused or fails three
 * times before it succeeds and opens the success screen, whose order number is then looked up
 * through the app's own API. Two shorter tests check the hotline screen's dial intent, and the
 * dialog shown when only one city is chosen. The helpers text and city, with pick and pickDay from
 * RouteQueryTest, keep each screen step to one line.
 */
package com.lz.logistics.ui.traincustom;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lz.logistics.AppTestCase;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.widget.cycleviewpager.CycleViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import static com.lz.logistics.ui.routequery.RouteQueryTest.pick;
import static com.lz.logistics.ui.routequery.RouteQueryTest.pickDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 30 and 31: whole-train custom order and hotline. */
public class TrainCustomTest extends AppTestCase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the picker from the given row, chooses province then city and confirms with tv_sure;
     * the later checks on tv_city and tv_city_end rely on that confirm having been pressed.
     */
    private static void city(TrainCustomActivity custom, int row, String province, String city) {
        custom.findViewById(row).performClick();
        pick(custom, R.id.id_province, province);
        pick(custom, R.id.id_city, city);
        custom.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void wholeTrainOrderFromTwoChosenCitiesIsPlacedAndShown() {
        signIn(newMobile(), "secret1");
        TrainCustomActivity custom = start(TrainCustomActivity.class);
        CycleViewPager banner = (CycleViewPager) custom.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
        // The banner's first child is its ViewPager, whose adapter is expected to hold four pages.
        assertEquals(4, ((ViewPager) ((ViewGroup) banner.getView()).getChildAt(0)).getAdapter().getCount());
        city(custom, R.id.ll_startcity, "湖南", "岳阳");
        city(custom, R.id.ll_endcity, "湖北", "襄阳");
        assertEquals("岳阳", text(custom, R.id.tv_city));
        assertEquals("襄阳", text(custom, R.id.tv_city_end));
        // Five days ahead keeps the chosen date in the future; the same Date later checks both
        // this label and the creation date prefix on the success screen.
        Date day = DateUtil.getDateAfter(new Date(), 5);
        custom.findViewById(R.id.tv_end_time).performClick();
        pickDay(custom, day);
        assertEquals(DateUtil.getDateResult(day), text(custom, R.id.tv_end_time));

        custom.findViewById(R.id.btn_dingzhi).performClick();
        WantCustomActivity want = next(custom, WantCustomActivity.class);
        assertEquals("岳阳", text(want, R.id.tv_start_city));
        ((EditText) want.findViewById(R.id.et_product_name)).setText("钢材");
        ((EditText) want.findViewById(R.id.et_name)).setText("王五");
        ((EditText) want.findViewById(R.id.et_phone)).setText("13900001111");
        // Three taps up and one down leave a count of two, shown later as "x 2"; the total of 1000
        // is only read after idleFor(10) has let the update run.
        for (int i = 0; i < 3; i++) {
            want.findViewById(R.id.btn_add_cubage).performClick();
        }
        want.findViewById(R.id.btn_delete_cubage).performClick();
        idleFor(10);
        assertEquals("1000", text(want, R.id.tv_total_price));
        // unticked terms, a failed request and an unreadable reply each say so and place nothing
        View go = want.findViewById(R.id.ll_next);
        // ll_agree toggles the terms box, so this tap unticks it and the tap after the toast ticks
        // it again.
        want.findViewById(R.id.ll_agree).performClick();
        go.performClick();
        assertEquals("请同意《快运条款》", toast());
        want.findViewById(R.id.ll_agree).performClick();
        // The save path's next reply becomes status 500 with an empty body, and the toast is
        // awaited rather than asserted at once.
        server().replyOnce("/railage/wholeOrder/save.htm", 500, "");
        go.performClick();
        await(() -> "通讯错误！请稍后再试！".equals(toast()));
        // The literal JSON null is readable text but yields no result, which must end in the
        // order-failed toast instead of a crash.
        server().replyOnce("/railage/wholeOrder/save.htm", 200, "null");
        go.performClick();
        await(() -> "下单失败".equals(toast()));
        // None of the three refused attempts may open the next screen.
        assertNull(shadowOf(want).getNextStartedActivity());
        // No reply is forced for this attempt, so it reaches the local server's normal save.
        go.performClick();
        await(() -> "下单成功".equals(toast()));

        CustomSuccessActivity done = next(want, CustomSuccessActivity.class);
        assertEquals("岳阳", text(done, R.id.tv_originating));
        assertEquals("襄阳", text(done, R.id.tv_destination));
        assertEquals("x 2", text(done, R.id.tv_num));
        assertEquals("1000", text(done, R.id.tv_dingjin));
        assertTrue(text(done, R.id.tv_create_date).startsWith(DateUtil.getStringDate(day)));
        // Page 1 of the waiting list must contain the order number shown on the success screen,
        // tying the shown order to one the server stored.
        String orders = call(cb -> AppApi.getInstance().waitTakenList(1, cb));
        assertTrue(text(done, R.id.tv_order_no).startsWith("WO"));
        assertTrue(orders, orders.contains("\"orderNo\":\"" + text(done, R.id.tv_order_no) + "\""));
        assertTrue(orders, orders.contains("\"startCity\":\"岳阳\""));
    }

    @Test
    public void hotlineDials95306() {
        TrainCustomActivity2 hotline = start(TrainCustomActivity2.class);
        hotline.findViewById(R.id.ll_call).performClick();
        Intent dial = shadowOf(hotline).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95306", dial.getDataString());
    }

    @Test
    public void orderWithACityMissingIsHeldBack() {
        // Without sign-in, and with no end city or date, the order button must open nothing and
        // instead show a dialog asking to finish choosing place and time.
        TrainCustomActivity custom = start(TrainCustomActivity.class);
        city(custom, R.id.ll_startcity, "四川", "成都");
        custom.findViewById(R.id.btn_dingzhi).performClick();
        assertNull(shadowOf(custom).getNextStartedActivity());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("未完成地点和时间的选择，请继续做出选择", message.getText().toString());
    }
}
