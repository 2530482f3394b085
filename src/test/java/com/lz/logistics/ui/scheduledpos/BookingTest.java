/*
 * Walks the booking flow from the home tile through each screen in turn. ScheduledActivity lists
 * trips by direction and day, CalenderActivity marks stock per day and returns a pick,
 * FreightEstimateActivity prices the load, and the slot grids of ReservePositionActivity2 and
 * ReservePositionActivity collect picks. WantPostionActivity then places the order and
 * PlaceOrderSuccessActivity shows it. State is seeded and read outside the UI through AppApi calls
 * wrapped in call and through the test server (stock counts, one-off forced replies, enterprise
 * approval, blacklist), and the screens are compared with those values. The helpers chain: reserve
 * uses estimate, estimate uses tapTrip, and each needs a ScheduledActivity already opened by
 * openBooking. Dialogs are driven through ShadowDialog.getLatestDialog, and calendar day views are
 * read by reflection.
 */
package com.lz.logistics.ui.scheduledpos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalong.francyconverflow.FancyCoverFlow;
import com.google.gson.reflect.TypeToken;
import com.lz.logistics.AppTestCase;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.DatePosEntity;
import com.lz.logistics.entity.LocationEntity;
import com.lz.logistics.entity.LoginInfoEntity;
import com.lz.logistics.entity.OrderInfoEntity;
import com.lz.logistics.entity.OrderQuestEntity;
import com.lz.logistics.entity.PositionEntity;
import com.lz.logistics.entity.RouteInfoEntity;
import com.lz.logistics.ui.main.MainActivity;
import com.lz.logistics.ui.order.MyOrderActivity2;
import com.lz.logistics.ui.scheduledpos.adapter.ReservePosAdapter;
import com.lz.logistics.ui.sidebar.CommonAddressAcitivity;
import com.lz.logistics.ui.sidebar.TrueNameActivity2;
import com.lz.logistics.ui.sidebar.UserfeedbackActivity;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.util.GsonUtil;
import com.lz.logistics.util.SharePreferenceUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 24–28: booking from the home tile 定餐服务 — trips, stock calendar, freight estimate, slots, the order. */
public class BookingTest extends AppTestCase {

    /**
     * Password used by every signIn here, and by relogin to log the same account in again.
     */
    private static final String PWD = "secret1";

    // ------------------------------------------------------------------ jobs

    @Test
    public void tripsOfTheChosenDirectionAndDayAreListed() {
        signIn(newMobile(), PWD);
        ScheduledActivity s = openBooking();
        // The day after tomorrow is the first day the screen shows (see firstDay).
        LocalDate day = today().plusDays(2);
        assertEquals("西北方向", text(s, R.id.tv_direction_title));
        assertEquals(DateUtil.getDateResult(date(day)), text(s, R.id.tv_data));

        assertEquals("武昌南", text(s, R.id.tv_station));
        // On the first station the left arrow leaves the station unchanged; the right arrow then
        // moves to the next one.
        s.findViewById(R.id.img_station_left).performClick();
        assertEquals("武昌南", text(s, R.id.tv_station));
        s.findViewById(R.id.img_station_right).performClick();
        assertEquals("襄阳北", text(s, R.id.tv_station));
        s.findViewById(R.id.img_call).performClick();
        // The call button opens a dialer intent built from the phone number shown on the screen.
        Intent dial = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + text(s, R.id.tv_phoneNo), dial.getDataString());

        String trip = id("X103", day);
        View row = row(s, trip);
        assertEquals("X103", text(row, R.id.tv_trainNumber));
        assertEquals("21:00", text(row, R.id.tv_startTime));
        assertEquals("06:00+1天", text(row, R.id.tv_endTime));
        assertEquals("9小时", text(row, R.id.tv_dur_time));
        assertEquals("150", text(row, R.id.tv_price));
        // The row's left count must equal the server's live count for that trip.
        assertEquals(String.valueOf(server().tripLeftCount(trip)), text(row, R.id.tv_leftcount));
        assertTrue(row(s, id("X101", day)) != null && row(s, id("X105", day)) != null);

        click(s, R.id.tv_next);
        assertEquals(DateUtil.getDateResult(date(day.plusDays(1))), text(s, R.id.tv_data));
        assertNotNull(row(s, id("X101", day.plusDays(1))));
        // From today + 3, three steps back reach today; the assertions below require that the
        // fourth step leaves the screen on today.
        for (int i = 0; i < 4; i++) {
            click(s, R.id.tv_previous);
        }
        assertEquals(DateUtil.getDateResult(date(today())), text(s, R.id.tv_data));
        assertNotNull(row(s, id("X101", today())));

        FancyCoverFlow flow = (FancyCoverFlow) s.findViewById(R.id.fancyCoverFlow);
        // The cover flow holds three directions.
        assertEquals(3, flow.getCount());
        ImageView picture = (ImageView) flow.getSelectedView();
        // Waits until the selected direction picture has a drawable that was not created from an
        // app resource id (-1).
        await(() -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() == -1);
        // Position 2 is 华南方向; its trips replace the first direction's, so X301 appears and X101 is
        // gone.
        direction(s, 2, "华南方向");
        assertNotNull(row(s, id("X301", today())));
        assertNull(row(s, id("X101", today())));
    }

    @Test
    public void calendarMarksTheStockAndThePickedDayRequeries() {
        signIn(newMobile(), PWD);
        // Reads the direction's stock straight from the API, so that the calendar can be checked
        // against the same data.
        List<DatePosEntity> stock = GsonUtil.fromJson(call(cb -> AppApi.getInstance().getStock("西南方向", cb)),
                new TypeToken<List<DatePosEntity>>() {
                });
        // Three days are chosen from that stock: one with a left count of "0" (full), one with no
        // entry at all, and one with stock left.
        LocalDate full = firstDay(d -> "0".equals(left(stock, d)));
        LocalDate absent = firstDay(d -> left(stock, d) == null);
        LocalDate open = firstDay(d -> left(stock, d) != null && !"0".equals(left(stock, d)));

        ScheduledActivity s = openBooking();
        direction(s, 1, "西南方向");
        s.findViewById(R.id.tv_data).performClick();
        // The date tap starts the calendar for a result, passing the current direction as
        // "direction".
        ShadowActivity.IntentForResult asked = shadowOf(s).getNextStartedActivityForResult();
        assertEquals("西南方向", asked.intent.getStringExtra("direction"));
        // The calendar is built from the very intent that was asked for, so it reads the same
        // extras.
        CalenderActivity c = Robolectric.buildActivity(CalenderActivity.class, asked.intent).setup().get();
        MaterialCalendarView cal = (MaterialCalendarView) c.findViewById(R.id.calendarView);
        // Waits until the no-entry day is shown disabled, which marks that the stock reply has
        // been applied.
        await(() -> day(cal, absent) != null && !day(cal, absent).isEnabled());

        // A day with no entry uses the wu background and a full day uses man; both are disabled,
        // while a day with stock stays enabled.
        assertEquals(R.drawable.wu, background(day(cal, absent)));
        assertFalse(day(cal, full).isEnabled());
        assertEquals(R.drawable.man, background(day(cal, full)));
        assertTrue(day(cal, open).isEnabled());
        // The screen's current day (today + 2) is checked, and today's number carries a StyleSpan.
        assertTrue(day(cal, today().plusDays(2)).isChecked());
        assertTrue(((Spanned) day(cal, today()).getText()).getSpans(0, 1, StyleSpan.class).length > 0);

        // Picking a day finishes the calendar with the day's label under "date"; once that result
        // is delivered, the list is requeried for that day.
        day(cal, open).performClick();
        assertTrue(c.isFinishing());
        Intent picked = shadowOf(c).getResultIntent();
        assertEquals(DateUtil.getDateResult(date(open)), picked.getStringExtra("date"));
        shadowOf(s).receiveResult(asked.intent, shadowOf(c).getResultCode(), picked);
        await(() -> row(s, id("X205", open)) != null);
        assertEquals(DateUtil.getDateResult(date(open)), text(s, R.id.tv_data));
    }

    @Test
    public void freightIsPricedFromTheTripsUnitPrice() {
        signIn(newMobile(), PWD);
        LocalDate day = today().plusDays(2);
        FreightEstimateActivity f = estimate(openBooking(), id("X103", day));
        RouteInfoEntity trip = (RouteInfoEntity) f.getIntent().getSerializableExtra("entity");
        // The trip's departure day, its train, arrival and destination are carried into the
        // estimate screen.
        assertEquals(DateUtil.getMonthAndDay2(date(day).getTime()), text(f, R.id.tv_data));
        assertEquals("X103", text(f, R.id.tv_trainNum));
        assertEquals("06:00+1天", text(f, R.id.tv_end_time));
        assertEquals("十堰", text(f, R.id.tv_destination));

        f.findViewById(R.id.et_product_name).performClick();
        // The goods-type dialog lists five types; index 2 is 机械设备.
        assertEquals(5, list(ShadowDialog.getLatestDialog()).getAdapter().getCount());
        choose(2);
        assertEquals("机械设备", text(f, R.id.et_product_name));
        int unit = trip.getPrice();
        ((EditText) f.findViewById(R.id.tv_cur)).setText("130");
        idleFor(0);
        // Integer arithmetic truncates. For X103, with a unit price of 150 and a volume of 130:
        // 150 × 130 = 19500, × 167 = 3256500, / 1000 = 3256, shown as "3256.00元".
        assertEquals(unit * 130 * 167 / 1000 + ".00元", text(f, R.id.tv_price));
        ((EditText) f.findViewById(R.id.tv_weight)).setText("40");
        // The button raises the typed weight from 40 to 41, and the price then follows the weight:
        // 150 × 41 = 6150.00元 for X103.
        f.findViewById(R.id.btn_add_weight).performClick();
        idleFor(0);
        assertEquals(unit * 41 + ".00元", text(f, R.id.tv_price));
        assertEquals("2车", text(f, R.id.tv_peng_num));
        assertEquals("3箱", text(f, R.id.tv_fourty_num));
        assertEquals("2组", text(f, R.id.tv_twenty_num));

        // The terms link opens AgreementActivity; 下一步 then opens the slot screen with the same
        // trip.
        f.findViewById(R.id.tv_agreement).performClick();
        next(f, AgreementActivity.class);
        f.findViewById(R.id.ll_next).performClick();
        ReservePositionActivity2 r = next(f, ReservePositionActivity2.class);
        assertEquals(trip.getId(), ((RouteInfoEntity) r.getIntent().getSerializableExtra("entity")).getId());
        // The chosen goods name is stored in shared preferences, where later screens read it.
        assertEquals("机械设备", SharePreferenceUtil.getInstance().getProductName());
    }

    @Test
    public void slotsArePickedAndTotalled() {
        signIn(newMobile(), PWD);
        ReservePositionActivity2 r = reserve(openBooking(), id("X101", today().plusDays(2)));
        RouteInfoEntity trip = (RouteInfoEntity) r.getIntent().getSerializableExtra("entity");
        GridView grid = (GridView) r.findViewById(R.id.gridview);
        // The grid has one cell more than the trip's maxCount.
        assertEquals(trip.getMaxCount() + 1, grid.getAdapter().getCount());
        // Cells of status 1 number maxCount − leftCount, and cells of status 2 number leftCount,
        // matching the trip's stock.
        assertEquals(trip.getMaxCount() - trip.getLeftCount(), cells(r, 1));
        assertEquals(trip.getLeftCount(), cells(r, 2));
        // Tapping cell 1 must not open any new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(grid, 1);
        assertSame(before, ShadowDialog.getLatestDialog());

        // Four picks on free cells: one 棚车, one 40 ft, and two 20 ft picks. The counts below come
        // to peng 1, fourty 1, twenty 4, and a total of 4 (one per pick).
        pick(r, 0);
        pick(r, 1);
        pick(r, 2);
        pick(r, 2);
        assertEquals("1", text(r, R.id.tv_peng_num));
        assertEquals("1", text(r, R.id.tv_fourty_num));
        assertEquals("4", text(r, R.id.tv_twenty_num));
        assertEquals("4", text(r, R.id.tv_total_num));
        assertEquals("￥ 2000.00元", text(r, R.id.tv_totalprice));
        // Tapping the first status-4 cell removes one pick: the total drops to 3 and the 40 ft row
        // is hidden.
        tap(grid, first(r, 4));
        assertEquals("3", text(r, R.id.tv_total_num));
        assertEquals(View.GONE, r.findViewById(R.id.ll_fourty).getVisibility());
        // Tapping the 20 ft row clears the 20 ft picks: the price falls to 500, no status-5 cells
        // remain, and one free cell stays taken by the 棚车 pick.
        r.findViewById(R.id.ll_twenty).performClick();
        assertEquals("￥ 500.00元", text(r, R.id.tv_totalprice));
        assertEquals(0, cells(r, 5));
        assertEquals(trip.getLeftCount() - 1, cells(r, 2));

        // The new 40 ft pick and the remaining 棚车 go to WantPostionActivity as extras: peng 1,
        // fourty 1, twenty 0, totalnum 2.
        pick(r, 1);
        r.findViewById(R.id.tv_sure).performClick();
        WantPostionActivity w = next(r, WantPostionActivity.class);
        Bundle b = w.getIntent().getExtras();
        assertEquals(1, b.getInt("peng"));
        assertEquals(1, b.getInt("fourty"));
        assertEquals(0, b.getInt("twenty"));
        assertEquals(2, b.getInt("totalnum"));
    }

    @Test
    public void orderIsPlacedAndShownWithTheServersNumber() {
        String mobile = newMobile();
        signIn(mobile, PWD);
        // Personal verification goes through the API; relogin then loads the updated user into the
        // app.
        call(cb -> AppApi.getInstance().personalAuthenticate("张三", "420102199001011234", "1", cb));
        relogin(mobile);
        // Two sender addresses (type 1) and one receiver address (type 2), picked by index further
        // down.
        addAddress("1", "王发货");
        addAddress("1", "赵发货");
        addAddress("2", "李收货");
        String trip = id("X101", today().plusDays(2));
        // The server's stock before the order, to check afterwards that three slots were taken.
        int before = server().tripLeftCount(trip);

        ReservePositionActivity2 r = reserve(openBooking(), trip);
        pick(r, 0);
        pick(r, 1);
        pick(r, 2);
        r.findViewById(R.id.tv_sure).performClick();
        WantPostionActivity w = next(r, WantPostionActivity.class);
        // Both service labels are filled asynchronously, so the screen is read only after both
        // arrive.
        await(() -> "铁路官方物流".equals(text(w, R.id.tv_quhuo_type)) && "铁路官方物流".equals(text(w, R.id.tv_songhuo)));
        assertEquals(200f, Float.parseFloat(text(w, R.id.tv_quhuo_price)), 0);
        assertEquals(100f, Float.parseFloat(text(w, R.id.tv_songhuo_price)), 0);
        // 1500.0 is the slot total; together with 200 for pickup and 100 for delivery it gives the
        // server's 1800 checked below.
        assertEquals("1500.0", text(w, R.id.tv_total_price));
        assertEquals("机械设备", text(w, R.id.tv_product_name));
        // Index 1 of the sender list is 赵发货 and index 0 of the receiver list is 李收货, the order in
        // which they were added.
        address(w, R.id.ll_quhuo_locat, 1);
        address(w, R.id.ll_shouhuo_locat, 0);
        assertEquals("赵发货", text(w, R.id.tv_name));
        assertEquals("李收货", text(w, R.id.tv_shou_name));
        ((EditText) w.findViewById(R.id.et_comment)).setText("轻拿轻放");
        View go = w.findViewById(R.id.ll_next);
        // The order button stays unclickable until the 说明 row is tapped.
        assertFalse(go.isClickable());
        w.findViewById(R.id.ll_shuoming).performClick();
        assertTrue(go.isClickable());
        // One forced reply with state "2" makes the first submit fail with no screen opened; the
        // second submit goes to the real handler.
        server().replyOnce("/railage/bookOrder/save.htm", 200, "{\"state\":\"2\"}");
        go.performClick();
        await(() -> "下单失败".equals(toast()));
        assertNull(shadowOf(w).getNextStartedActivity());
        go.performClick();
        await(() -> "下单成功".equals(toast()));

        PlaceOrderSuccessActivity p = next(w, PlaceOrderSuccessActivity.class);
        String orderId = p.getIntent().getStringExtra("orderid");
        OrderInfoEntity made = GsonUtil.fromJson(call(cb -> AppApi.getInstance().getOrder(orderId, cb)),
                new TypeToken<OrderInfoEntity>() {
                });
        OrderInfoEntity.BookOrderBean order = made.getBookOrder();
        long created = made.getCreateTime();
        // Waits for the success screen to load the order and show the server's order number.
        await(() -> order.getOrderNo().equals(text(p, R.id.tv_train_no)));
        assertEquals("武昌南", text(p, R.id.tv_originating));
        assertEquals("襄阳北", text(p, R.id.tv_destination));
        assertEquals("机械设备", text(p, R.id.tv_product_name));
        assertEquals("X101", text(p, R.id.tv_trainNum));
        assertEquals("130m³", text(p, R.id.tv_cur));
        // The transaction amount is the screen total, shown negative.
        assertEquals("-1500.0", text(p, R.id.tv_transaction_amount));
        assertEquals(DateUtil.getStringDate3(created), text(p, R.id.tv_create_date));
        assertEquals(1800, order.getOrderTotalMoney());
        assertEquals(3, order.getOrderItems().size());
        // Three picks book three slots: the server's count and a freshly opened booking screen
        // both drop by 3.
        assertEquals(before - 3, server().tripLeftCount(trip));
        assertEquals(String.valueOf(before - 3), text(row(openBooking(), trip), R.id.tv_leftcount));
        p.findViewById(R.id.tv_edit).performClick();
        next(p, MyOrderActivity2.class);
    }

    // ------------------------------------------------------------------ checks

    @Test
    public void failedAndOddRepliesAreToldAndLeaveNoScreenStuck() {
        signIn(newMobile(), PWD);
        // The first direction reply is the JSON literal null, which the screen must survive.
        server().replyOnce("/railage/appStation/getByDirection.htm", 200, "null");
        ScheduledActivity s = openBooking();

        s.findViewById(R.id.tv_data).performClick();
        Intent calendar = shadowOf(s).getNextStartedActivityForResult().intent;
        // The calendar is built twice from the same intent: once against a 500, which must toast,
        // and once against a null body, which must settle quietly.
        server().replyOnce("/railage/appTrip/getStock.htm", 500, "");
        Robolectric.buildActivity(CalenderActivity.class, calendar).setup();
        await(() -> "通讯错误！请稍后再试！".equals(toast()));
        server().replyOnce("/railage/appTrip/getStock.htm", 200, "null");
        Robolectric.buildActivity(CalenderActivity.class, calendar).setup();
        settle();

        // With an empty goods list, no goods dialog may be left showing.
        server().replyOnce("/railage/parameter/goodsTypeList.htm", 200, "[]");
        estimate(s, id("X101", today().plusDays(2)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clears earlier toasts so that the wait below can only match a toast raised by the failed
        // loadStartList.
        ShadowToast.reset();
        server().replyOnce("/railage/logistics/loadStartList.htm", 500, "");
        ReservePositionActivity2 r = reserve(s, id("X101", today().plusDays(2)));
        pick(r, 0);
        r.findViewById(R.id.tv_sure).performClick();
        next(r, WantPostionActivity.class);
        await(() -> "通讯错误！请稍后再试！".equals(toast()));

        // A null order reply must not leave a dialog showing on the success screen.
        server().replyOnce("/railage/order/getOrder.htm", 200, "null");
        Bundle b = new Bundle();
        b.putString("orderid", "none");
        start(PlaceOrderSuccessActivity.class, b);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void soldOutNotRunningAndTooCloseTripsAreNotBooked() {
        signIn(newMobile(), PWD);
        ScheduledActivity s = openBooking();
        tapTrip(s, id("X105", today().plusDays(2)));
        // X105 is sold out, so tapping it shows a message instead of opening the estimate.
        assertEquals("该车仓位全部订完，请选择其他车次！", message());

        direction(s, 1, "西南方向");
        // ISO day values that are odd, without Sunday (7), are Monday 1, Wednesday 3 and Friday 5;
        // X203 shows as not running on such a day.
        LocalDate mwf = firstDay(d -> d.getDayOfWeek().getValue() % 2 == 1 && d.getDayOfWeek() != DayOfWeek.SUNDAY);
        goTo(s, mwf);
        View row = tapTrip(s, id("X203", mwf));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_notrain).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_cangleft).getVisibility());
        assertEquals("抱歉此班列暂未开行，敬请期待!", message());
        assertNull(shadowOf(s).getNextStartedActivity());
        // The positive button of the not-running message opens the feedback screen.
        press(android.R.id.button1);
        next(s, UserfeedbackActivity.class);

        // X201 leaves 3 h after each request, so it is on the list of the day 3 h from now
        LocalDate soon = LocalDateTime.now().plusHours(3).toLocalDate();
        goTo(s, soon);
        tapTrip(s, id("X201", soon));
        // X201 is within ten hours of departure, so it is refused without starting any screen.
        assertEquals("发车前10小时不可预订,请选择其他车次！", message());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void freightNeedsGoodsTermsAndALargeEnoughLoad() {
        signIn(newMobile(), PWD);
        FreightEstimateActivity f = estimate(openBooking(), id("X101", today().plusDays(2)));
        View go = f.findViewById(R.id.ll_next);
        // Each refusal is checked in turn: no goods name, then terms not accepted, then too small
        // a load.
        go.performClick();
        assertEquals("请填写货品名称", message());
        f.findViewById(R.id.et_product_name).performClick();
        choose(0);
        // The terms box starts ticked, so this tap unticks it and the second tap ticks it again.
        f.findViewById(R.id.img_gou).performClick();
        go.performClick();
        assertEquals("请同意《快运条款》", message());
        f.findViewById(R.id.img_gou).performClick();
        ((EditText) f.findViewById(R.id.tv_cur)).setText("60");
        ((EditText) f.findViewById(R.id.tv_weight)).setText("30");
        // 60 m³ with 30 is refused with the small-load message, and its positive button dials
        // 95306; with 31 the next screen opens.
        go.performClick();
        assertTrue(message().startsWith("您的货物较少，建议拨打我们的拼仓热线"));
        assertNull(shadowOf(f).getNextStartedActivity());
        press(android.R.id.button1);
        assertEquals("tel:95306", shadowOf(f).getNextStartedActivity().getDataString());
        ((EditText) f.findViewById(R.id.tv_weight)).setText("31");
        go.performClick();
        next(f, ReservePositionActivity2.class);
    }

    @Test
    public void nothingPickedIsRefusedOnBothSlotScreens() {
        signIn(newMobile(), PWD);
        ReservePositionActivity2 r = reserve(openBooking(), id("X101", today().plusDays(2)));
        // With nothing picked, confirm shows a message and starts nothing.
        r.findViewById(R.id.tv_sure).performClick();
        assertEquals("请您选择棚车或者集装箱", message());
        assertNull(shadowOf(r).getNextStartedActivity());

        // Started without extras, this variant's grid has two cells, and tapping cell 1 reports
        // that the carriage is at full length.
        ReservePositionActivity v = start(ReservePositionActivity.class);
        GridView grid = (GridView) v.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        tap(grid, 1);
        assertEquals("车厢长度已达到最大，无法继续添加", message());
        v.findViewById(R.id.tv_sure).performClick();
        assertEquals("请您选择棚车或者集装箱", message());
        assertNull(shadowOf(v).getNextStartedActivity());
    }

    @Test
    public void slotVariantKeepsTheCarriageAndEachKindsStock() {
        signIn(newMobile(), PWD);
        LocalDate day = today().plusDays(29);   // past the days MyOrdersTest.place books on
        String trip = id("X303", day);
        // Books six 40 ft boxes on the trip through the API first, so that the grid starts with
        // that stock used up.
        OrderQuestEntity forty = new OrderQuestEntity();
        forty.setTripId(trip);
        forty.setName("日用百货");
        forty.setBoxes("[{\"id\":\"" + trip + "-b40\",\"count\":\"6\"}]");
        call(cb -> AppApi.getInstance().placeOrder(forty, cb));
        RouteInfoEntity entity = null;
        // Finds the trip among the direction's schedule for the day, so the screen gets the same
        // entity the app would pass.
        for (RouteInfoEntity e : GsonUtil.fromJson(call(cb -> AppApi.getInstance().getSchedule("华南方向", day.toString(), cb)),
                new TypeToken<List<RouteInfoEntity>>() {
                })) {
            if (e.getId().equals(trip)) entity = e;
        }
        Bundle b = new Bundle();
        b.putSerializable("entity", entity);
        b.putSerializable("date", date(day));
        ReservePositionActivity v = start(ReservePositionActivity.class, b);
        GridView grid = (GridView) v.findViewById(R.id.gridview);
        int cells = grid.getAdapter().getCount();
        // This variant's grid has two cells more than maxCount.
        assertEquals(entity.getMaxCount() + 2, cells);

        // A 40 ft pick is refused with a toast and leaves no status-4 cell.
        pick(v, 1);
        assertEquals("没有多余的该仓位", toast());
        assertEquals(0, cells(v, 4));
        pick(v, 2);
        pick(v, 0);
        pick(v, 0);
        assertEquals("2", text(v, R.id.tv_twenty_num));
        assertEquals("3", text(v, R.id.tv_total_num));
        // The 棚车 toggle keeps the cell count but clears the status-3 cells, leaving a price of
        // 500.
        v.findViewById(R.id.img_peng).performClick();
        assertEquals(cells, grid.getAdapter().getCount());
        assertEquals(0, cells(v, 3));
        assertEquals("￥ 500.00元", text(v, R.id.tv_totalprice));
        pick(v, 0);
        v.findViewById(R.id.tv_sure).performClick();
        Bundle out = next(v, WantPostionActivity.class).getIntent().getExtras();
        assertEquals(1, out.getInt("peng"));
        assertEquals(1, out.getInt("twenty"));
        assertEquals(2, out.getInt("totalnum"));
    }

    @Test
    public void orderIsRefusedToUnverifiedReviewedAndBlacklistedUsers() throws Exception {
        String mobile = newMobile();
        signIn(mobile, PWD);
        String trip = id("X101", today().plusDays(2));
        int before = server().tripLeftCount(trip);
        ReservePositionActivity2 r = reserve(openBooking(), trip);
        pick(r, 0);
        r.findViewById(R.id.tv_sure).performClick();
        WantPostionActivity w = next(r, WantPostionActivity.class);
        // Lets the order screen's loads finish before the terms are accepted and the order is
        // tried.
        settle();
        w.findViewById(R.id.ll_shuoming).performClick();
        View go = w.findViewById(R.id.ll_next);

        // Unverified user: the message's positive button opens the verification screen.
        go.performClick();
        assertEquals("请先进行实名认证", message());
        press(android.R.id.button1);
        next(w, TrueNameActivity2.class);

        // A three-byte file is enough to stand as the enterprise certificate upload.
        File cert = File.createTempFile("cert", ".png");
        Files.write(cert.toPath(), new byte[]{1, 2, 3});
        call(cb -> AppApi.getInstance().enterpriseAuthenticate(cert, "武汉顺达物流有限公司", "2", cb));
        relogin(mobile);
        go.performClick();
        assertEquals("你的认证信息正在审核，请耐心等待。", message());

        // Approved but blacklisted: relogin loads both flags before the next try.
        server().approveEnterprise(mobile);
        server().setBlack(mobile, true);
        relogin(mobile);
        go.performClick();
        assertEquals("你的账号已在黑名单中，暂不能预订仓位。", message());
        settle();
        assertNull(shadowOf(w).getNextStartedActivity());
        // None of the refused attempts took any stock.
        assertEquals(before, server().tripLeftCount(trip));
    }

    // ------------------------------------------------------------------ helpers

    private static LocalDate today() {
        return LocalDate.now();
    }

    private static Date date(LocalDate d) {
        // Midnight of that day in the system time zone, the form the screens compare dates in.
        return Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** The server's trip ids: train number and day, e.g. X101-20261219. */
    private static String id(String train, LocalDate d) {
        return train + "-" + d.toString().replace("-", "");
    }

    /** The first day from the day after tomorrow on (the screen's first day) that passes the test. */
    private static LocalDate firstDay(Predicate<LocalDate> p) {
        // The search is capped by the assertion below: a day must be found before today + 31.
        LocalDate d = today().plusDays(2);
        while (!p.test(d)) {
            d = d.plusDays(1);
        }
        assertTrue(d.isBefore(today().plusDays(31)));
        return d;
    }

    private static String left(List<DatePosEntity> stock, LocalDate d) {
        for (DatePosEntity e : stock) {
            // Matches the stock entry whose trip time equals the ISO yyyy-MM-dd string. Returns
            // the left count as text, "0" for a full day, or null when the day has no entry.
            if (e.getTripTime().equals(d.toString())) return e.getLeftCount();
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Settles after the click, so that the requery it starts has finished before the caller
        // reads the screen.
        settle();
    }

    private static void relogin(String mobile) {
        // Replaces the app's login info with a fresh login reply, so that changes made through the
        // API or the server become visible to the screens.
        AppContext.getInstance().setLoginInfoEntity(GsonUtil.fromJson(call(cb -> AppApi.getInstance().login(mobile, PWD, cb)),
                new TypeToken<LoginInfoEntity>() {
                }));
    }

    /**
     * Type "1" marks a sender address and "2" a receiver address in these tests; only the name and
     * type differ between calls.
     */
    private static void addAddress(String type, String name) {
        LocationEntity a = new LocationEntity();
        a.setType(type);
        a.setName(name);
        a.setMobile("13800000000");
        a.setProvince("湖北");
        a.setCity("武汉");
        a.setArea("洪山区");
        a.setDetail(name + "的货场");
        a.setIsDefault("0");
        call(cb -> AppApi.getInstance().addAddress(a, cb));
    }

    /** The home tile 定餐服务, as a signed-in user; the trips of the first direction have arrived. */
    private static ScheduledActivity openBooking() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.ll_dingcan).performClick();
        ScheduledActivity s = next(home, ScheduledActivity.class);
        // The screen counts as ready once the X101 trip of today + 2 is listed.
        await(() -> row(s, id("X101", today().plusDays(2))) != null);
        settle();
        return s;
    }

    private static void direction(ScheduledActivity s, int position, String name) {
        ((FancyCoverFlow) s.findViewById(R.id.fancyCoverFlow)).setSelection(position);
        await(() -> name.equals(text(s, R.id.tv_direction_title)));
        settle();
    }

    /** Steps the day with 前一天 / 后一天 until the screen shows d. */
    private static void goTo(ScheduledActivity s, LocalDate d) {
        // At most 31 steps, each one towards d, as chosen by comparing d with the day shown.
        for (int i = 0; i < 31 && !d.equals(shown(s)); i++) {
            click(s, d.isBefore(shown(s)) ? R.id.tv_previous : R.id.tv_next);
        }
        assertEquals(d, shown(s));
    }

    private static LocalDate shown(ScheduledActivity s) {
        for (int i = 0; i < 31; i++) {
            // Turns the label back into a day by formatting each of the next 31 days; a label
            // outside that range fails the test.
            if (DateUtil.getDateResult(date(today().plusDays(i))).equals(text(s, R.id.tv_data))) return today().plusDays(i);
        }
        throw new AssertionError("unknown day " + text(s, R.id.tv_data));
    }

    /** The row of a trip in the list, or null. */
    private static View row(ScheduledActivity s, String tripId) {
        // The adapter may still be null, and then null is returned. A null convertView makes
        // getView build a new row to read.
        ListView list = (ListView) s.findViewById(R.id.listView);
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (((RouteInfoEntity) a.getItem(i)).getId().equals(tripId)) return a.getView(i, null, list);
        }
        return null;
    }

    /**
     * Waits until the trip is listed, then clicks the matching row with position and id both set
     * to its index.
     */
    private static View tapTrip(ScheduledActivity s, String tripId) {
        await(() -> row(s, tripId) != null);
        ListView list = (ListView) s.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((RouteInfoEntity) list.getAdapter().getItem(i)).getId().equals(tripId)) {
                View row = list.getAdapter().getView(i, null, list);
                list.performItemClick(row, i, i);
                idleFor(0);
                return row;
            }
        }
        throw new AssertionError(tripId);
    }

    private static FreightEstimateActivity estimate(ScheduledActivity s, String tripId) {
        tapTrip(s, tripId);
        FreightEstimateActivity f = next(s, FreightEstimateActivity.class);
        settle();
        return f;
    }

    /** Freight estimate of the trip with 机械设备, 130 m³, then 下一步. */
    private static ReservePositionActivity2 reserve(ScheduledActivity s, String tripId) {
        FreightEstimateActivity f = estimate(s, tripId);
        f.findViewById(R.id.et_product_name).performClick();
        choose(2);
        ((EditText) f.findViewById(R.id.tv_cur)).setText("130");
        f.findViewById(R.id.ll_next).performClick();
        return next(f, ReservePositionActivity2.class);
    }

    private static List<PositionEntity> grid(Activity a) {
        // The grid's adapter is a ReservePosAdapter, whose data list holds one PositionEntity per
        // cell with its status.
        return ((ReservePosAdapter) ((GridView) a.findViewById(R.id.gridview)).getAdapter()).getDatas();
    }

    private static int cells(Activity a, int status) {
        int n = 0;
        for (PositionEntity p : grid(a)) {
            if (p.getStatus() == status) n++;
        }
        return n;
    }

    /**
     * Index of the first cell with the given status; when there is none, the test fails.
     */
    private static int first(Activity a, int status) {
        List<PositionEntity> g = grid(a);
        for (int i = 0; i < g.size(); i++) {
            if (g.get(i).getStatus() == status) return i;
        }
        throw new AssertionError("no cell of status " + status);
    }

    private static void tap(GridView grid, int i) {
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        idleFor(0);
    }

    /** Taps the first free cell and picks the kind: 0 棚车, 1 40 ft, 2 20 ft ×2. */
    private static void pick(Activity a, int kind) {
        // Status 2 marks a free cell, as the slot test's counts show (their number equals
        // leftCount).
        tap((GridView) a.findViewById(R.id.gridview), first(a, 2));
        choose(kind);
    }

    private static ListView list(Dialog d) {
        // The dialog may be either the support AlertDialog or the platform one, so both casts are
        // handled.
        return d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView();
    }

    private static void choose(int i) {
        // Taps item i of the list in the most recent dialog.
        ListView l = list(ShadowDialog.getLatestDialog());
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        idleFor(0);
    }

    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still showing, then reads its message text.
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int button) {
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idleFor(0);
    }

    /** Picks the i-th address of the address book opened from one of the order's address rows. */
    private static void address(WantPostionActivity w, int rowId, int i) {
        w.findViewById(rowId).performClick();
        CommonAddressAcitivity book = next(w, CommonAddressAcitivity.class);
        ListView l = (ListView) book.findViewById(R.id.listview_order);
        // Waits until the address book has more than i entries, then taps entry i; the book must
        // then finish with the pick.
        await(() -> l.getAdapter() != null && l.getAdapter().getCount() > i);
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        idleFor(0);
        assertTrue(book.isFinishing());
    }

    /** The calendar's view of a day in its own month, loading that month's page. */
    private static CheckedTextView day(MaterialCalendarView cal, LocalDate d) {
        CalendarDay want = CalendarDay.from(date(d));
        // Pages the calendar to the day's month before searching, since only the shown page has
        // day views.
        cal.setCurrentDate(want);
        idleFor(0);
        List<View> all = new ArrayList<>();
        collect(cal, all);
        for (View v : all) {
            // Matches on the view's private date and isInMonth fields; days of nearby months on
            // the same page carry their own dates but are not in the month.
            if (v instanceof CheckedTextView && want.equals(field(v, "date")) && (Boolean) field(v, "isInMonth")) {
                return (CheckedTextView) v;
            }
        }
        return null;
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static int background(View day) {
        // The day view's private custom background, reported as the resource id it was created
        // from.
        return shadowOf((android.graphics.drawable.Drawable) field(day, "customBackground")).getCreatedFromResId();
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField only looks at the object's own runtime class, not its superclasses;
            // a missing field fails the test.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
