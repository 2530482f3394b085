/*
 * Exercises the order screens against the test server. Orders are booked through AppApi with place
 * and moved to chosen statuses with setOrderStatus. They are then viewed through the home screen's
 * three tiles, each opening MyOrderActivity2 on its own pager page, whose fragment list is read
 * through the helpers. Those helpers expect a pull-to-refresh list with a header row and a
 * load-more footer around the rows: the first load shows five orders, a footer click fetches the
 * sixth, and a pull-down returns to five. Further tests cover failed page loads, deleting invalid
 * orders in edit mode, the order detail with tracking text, and the refund dialog.
 */
package com.lz.logistics.ui.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.AppTestCase;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.OrderInfoEntity;
import com.lz.logistics.entity.OrderQuestEntity;
import com.lz.logistics.entity.PlaceOrderRespEntity;
import com.lz.logistics.ui.main.MainActivity;
import com.lz.logistics.ui.order.fragment.AlreadySignFrg;
import com.lz.logistics.ui.order.fragment.HasFailedFrg;
import com.lz.logistics.ui.order.fragment.TobeTakenFrg;
import com.lz.logistics.ui.order.fragment.TransportFrg;
import com.lz.logistics.util.JsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 32–35: my orders (tabs, paging, delete), the order detail with tracking, apply for a refund. */
public class MyOrdersTest extends AppTestCase {

    /**
     * Lines that place cycles through when no line is given.
     */
    private static final String[] LINES = {"X101", "X103", "X301", "X303"};
    /**
     * Static, so it carries over between calls and between tests in one run; each booking
     * therefore starts on a trip not tried before.
     */
    private static int slot;

    /**
     * Books boxes (20ft pairs, 40ft, 棚车) on a coming trip of the line through the app's own client, as
     * WantPostionActivity does (a float money string, fetch "铁路官方物流", send "到站自提"); returns the order.
     */
    public static OrderInfoEntity place(String line, int b20, int b40, int bP) {
        // Tries at most 40 trips; a reply whose state is not "1" moves on to the next slot and so
        // to another trip.
        for (int tries = 0; tries < 40; tries++, slot++) {
            String l = line != null ? line : LINES[slot % LINES.length];
            // The trip id is the line plus a yyyyMMdd date two or more days ahead: slots 0–3 use
            // today+2 on the four lines, slots 4–7 today+3, and the day offset wraps after 27;
            // e.g. slot 9 gives LINES[1] = X103 and today+4, as 9/4 = 2.
            String trip = l + "-" + LocalDate.now().plusDays(2 + slot / LINES.length % 27).toString().replace("-", "");
            OrderQuestEntity q = new OrderQuestEntity();
            q.setTripId(trip);
            q.setName("电子产品");
            q.setFetchTypeId("1");
            q.setSendTypeId("2");
            q.setOrderTotalMoney("1800.0");
            q.setBoxes(boxes(trip, b20, b40, bP));
            // Only the state and the order id are read from the booking reply.
            PlaceOrderRespEntity r = JsonUtil.fromJson(call(cb -> AppApi.getInstance().placeOrder(q, cb)),
                    PlaceOrderRespEntity.class);
            if ("1".equals(r.getState())) {
                // Advancing slot on success as well keeps the next booking off this trip.
                slot++;
                // The order is fetched again by id so callers get the full entity, including its
                // order number and trip.
                return JsonUtil.fromJson(call(cb -> AppApi.getInstance().getOrder(r.getOrderId(), cb)),
                        new TypeToken<OrderInfoEntity>() {
                        });
            }
        }
        throw new AssertionError("no places left to book");
    }

    /**
     * Only the first three counts are read, so at least three must be passed; they map in order to
     * the ids trip-b20, trip-b40 and trip-bP.
     */
    private static String boxes(String trip, int... counts) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Kinds with a count of zero or less are left out, e.g. counts 0, 1, 0 give a single
            // b40 entry with count "1".
            if (counts[i] > 0) {
                l.add(String.format("{\"id\":\"%s-%s\",\"count\":\"%d\"}", trip, new String[]{"b20", "b40", "bP"}[i], counts[i]));
            }
        }
        // List.toString wraps the entries in brackets with comma-space separators, which forms a
        // JSON array since each entry is already an object literal.
        return l.toString();
    }

    /** Places n one-box orders and moves them to the given statuses in turn; returns their numbers. */
    private static Set<String> orders(int n, String... statuses) {
        // A set, so comparing with the numbers seen in a list ignores order.
        Set<String> nos = new HashSet<>();
        for (int i = 0; i < n; i++) {
            String no = place(null, 0, 1, 0).getBookOrder().getOrderNo();
            // Statuses are applied round-robin: orders(6, "3", "4") leaves orders 0, 2 and 4 at
            // "3" and the rest at "4"; "1" needs no server call, and such orders are expected in
            // the first, pending tab.
            if (!"1".equals(statuses[i % statuses.length])) {
                server().setOrderStatus(no, statuses[i % statuses.length]);
            }
            nos.add(no);
        }
        return nos;
    }

    private static MyOrderActivity2 openTile(MainActivity home, int tile) {
        home.findViewById(tile).performClick();
        return next(home, MyOrderActivity2.class);
    }

    /**
     * Finds the pager page by fragment class among the activity's fragments; the page's view must
     * already exist, so this runs after the activity has started.
     */
    private static ListView list(MyOrderActivity2 orders, Class<? extends Fragment> page) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.xrecyclerView);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // The header and footer make ListView wrap the data adapter in a HeaderViewListAdapter;
        // unwrapping it gives counts and rows of orders only.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static int count(ListView list) {
        // A list with no adapter yet counts as 0, so await can poll before the first load.
        return rows(list) == null ? 0 : rows(list).getCount();
    }

    private static View row(ListView list, int i) {
        return rows(list).getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps row i of a list whose first row is the pull-to-refresh header. */
    private static void tap(ListView list, int i) {
        // The header takes position 0 of the outer list, so row i of the unwrapped adapter is
        // clicked at position and id i + 1.
        list.performItemClick(row(list, i), i + 1, i + 1);
    }

    private static void loadMore(ListView list) {
        // The last view of the outer adapter is the load-more footer.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    /** The text of the list's load-more footer (its last row) or, with header set, of its pull-to-refresh header. */
    private static String indicator(ListView list, boolean header) {
        // The header's text lies one level deeper than the footer's: the first child of its first
        // child, against the footer's own first child.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(header ? 0 : list.getAdapter().getCount() - 1, null, list);
        return ((TextView) (header ? ((ViewGroup) row.getChildAt(0)).getChildAt(0) : row.getChildAt(0))).getText().toString();
    }

    private static void pullDown(ListView list) {
        // A drag from y 100 to 500 in two moves and a release; the tests rely on this being enough
        // for the list to start a refresh.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 500, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    @Test
    public void eachTabListsTheUsersOrdersOfItsStatusPageByPage() {
        signIn(newMobile(), "secret1");
        // Three groups of six orders, one group per tab, each in statuses whose labels the
        // matching set below allows.
        List<Set<String>> placed = Arrays.asList(orders(6, "1"), orders(6, "3", "4"), orders(6, "2", "5"));
        List<Set<String>> labels = Arrays.asList(new HashSet<>(Arrays.asList("待受理")),
                new HashSet<>(Arrays.asList("运输中", "已完成")), new HashSet<>(Arrays.asList("已退订", "已失效")));
        List<Class<? extends Fragment>> pages = Arrays.asList(TobeTakenFrg.class, AlreadySignFrg.class, HasFailedFrg.class);
        int[] tiles = {R.id.ll_daiqujian, R.id.ll_yibanli, R.id.ll_yishixiao};
        // The app-wide status map must be filled before the lists are drawn, so the test waits for
        // it first.
        await(() -> !AppContext.getInstance().getOrderStatusMap().isEmpty());
        MainActivity home = start(MainActivity.class);
        ListView[] lists = new ListView[3];
        for (int tab = 0; tab < 3; tab++) {
            MyOrderActivity2 orders = openTile(home, tiles[tab]);
            // Each tile must open the pager on its own page, 0, 1 or 2.
            assertEquals(tab, ((ViewPager) orders.findViewById(R.id.mviewpager)).getCurrentItem());
            // Only the third tab shows the edit button.
            assertEquals(tab == 2 ? View.VISIBLE : View.GONE, orders.findViewById(R.id.img_edit).getVisibility());
            ListView list = lists[tab] = list(orders, pages.get(tab));
            // The first page shows five rows; the footer click then loads the sixth.
            await(() -> count(list) == 5);
            loadMore(list);
            await(() -> count(list) == 6);
            Set<String> seen = new HashSet<>();
            for (int i = 0; i < 6; i++) {
                View row = row(list, i);
                seen.add(text(row, R.id.tv_trainno));
                assertTrue(labels.get(tab).contains(text(row, R.id.tv_order_status)));
                assertEquals("武昌南", text(row, R.id.tv_start_station));
            }
            // The order numbers shown must be exactly the six placed for this tab.
            assertEquals(placed.get(tab), seen);
            pullDown(list);
            // A pull-down reloads from the first page, dropping back from six rows to five.
            await(() -> count(list) == 5);
        }
        for (String no : placed.get(0)) {
            server().setOrderStatus(no, "4");         // handled meanwhile: a refresh finds none pending
        }
        pullDown(lists[0]);
        // After its orders moved to another status, a refresh of the first tab must leave it
        // empty.
        await(() -> count(lists[0]) == 0);

        // The older MyOrderActivity uses a TabWidget; its tab 1 hosts TransportFrg, whose list
        // must show only the three orders of the second group left at status "3".
        MyOrderActivity old = start(MyOrderActivity.class);
        TabWidget tabs = (TabWidget) old.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(1).performClick();
        idleFor(100);
        ListView transit = null;
        for (Fragment f : old.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransportFrg) {
                transit = (ListView) f.getView().findViewById(R.id.listview_order);
            }
        }
        // Copied to an effectively final local so the lambda can read it.
        ListView inTransit = transit;
        await(() -> inTransit.getAdapter() != null);
        assertEquals(3, inTransit.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = inTransit.getAdapter().getView(i, null, inTransit);
            assertEquals("运输中", text(row, R.id.tv_order_status));
            assertTrue(placed.get(1).contains(text(row, R.id.tv_trainno)));
        }
    }

    @Test
    public void aFailedPageStopsTheIndicatorsAndIsAskedForAgain() {
        signIn(newMobile(), "secret1");
        Set<String> nos = orders(6, "1");
        String[] paths = {"/railage/order/waitTakenList.htm", "/railage/order/dealtList.htm", "/railage/order/invalidList.htm"};
        List<Class<? extends Fragment>> pages = Arrays.asList(TobeTakenFrg.class, AlreadySignFrg.class, HasFailedFrg.class);
        int[] tiles = {R.id.ll_daiqujian, R.id.ll_yibanli, R.id.ll_yishixiao};
        MainActivity home = start(MainActivity.class);
        for (int tab = 0; tab < 3; tab++) {
            if (tab > 0) {
                for (String no : nos) server().setOrderStatus(no, tab == 1 ? "3" : "5");   // the same six orders, tab by tab
            }
            ListView list = list(openTile(home, tiles[tab]), pages.get(tab));
            await(() -> count(list) == 5);
            // Only the next request to this tab's list path fails, with HTTP 500.
            server().replyOnce(paths[tab], 500, "");
            loadMore(list);                                    // page 2 fails: the footer stops loading
            await(() -> "加载更多".equals(indicator(list, false)));
            loadMore(list);                                    // and page 2 is asked for again
            await(() -> count(list) == 6);
            server().replyOnce(paths[tab], 500, "");
            pullDown(list);                                    // a failed refresh stops the header
            await(() -> "下拉刷新".equals(indicator(list, true)));
            // A failed refresh keeps the six rows already shown.
            assertEquals(6, count(list));
        }
    }

    @Test
    public void twoInvalidOrdersAreDeleted() {
        signIn(newMobile(), "secret1");
        // Three orders for the invalid tab, at statuses "5", "2" and "5".
        orders(3, "5", "2");
        MyOrderActivity2 orders = openTile(start(MainActivity.class), R.id.ll_yishixiao);
        ListView list = list(orders, HasFailedFrg.class);
        await(() -> count(list) == 3);
        orders.findViewById(R.id.img_edit).performClick();
        View edit = orders.findViewById(R.id.ll_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        // Edit mode shows an unselected mark on every row.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_unselected).getVisibility());

        View delete = orders.findViewById(R.id.btn_delete);
        assertFalse(delete.isEnabled());
        delete.performClick();                       // nothing selected: nothing is sent
        idleFor(100);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(toast());

        // Row 2 is deselected at the end, so its order must be the one that survives.
        String keep = text(row(list, 2), R.id.tv_trainno);
        TextView select = (TextView) orders.findViewById(R.id.btn_selete);
        // Selecting all three rows switches the select-all button to its deselect text;
        // deselecting one switches it back and leaves rows 0 and 1 selected.
        tap(list, 2);
        tap(list, 0);
        tap(list, 1);
        assertEquals("全不选", select.getText().toString());
        tap(list, 2);                                // one unselected again: the button selects all
        assertEquals("全选", select.getText().toString());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.img_selected).getVisibility());
        assertTrue(delete.isEnabled());
        delete.performClick();
        await(() -> "删除成功！".equals(toast()));
        assertEquals(1, count(list));
        assertEquals(keep, text(row(list, 0), R.id.tv_trainno));
        // The server must agree: page 1 of the invalid list now holds only the kept order.
        List<OrderInfoEntity> left = JsonUtil.fromJson(call(cb -> AppApi.getInstance().invalidList(1, cb)),
                new TypeToken<List<OrderInfoEntity>>() {
                });
        assertEquals(1, left.size());
        assertEquals(keep, left.get(0).getBookOrder().getOrderNo());
    }

    @Test
    public void detailOfAnOrderInTransitShowsTheServersTracking() {
        signIn(newMobile(), "secret1");
        // One 20ft, two 40ft and one bP box on line X103, which the detail must show as x1, x2 and
        // x1.
        OrderInfoEntity order = place("X103", 1, 2, 1);
        String no = order.getBookOrder().getOrderNo();
        // Status "3" puts the order on the second tab.
        server().setOrderStatus(no, "3");
        await(() -> !AppContext.getInstance().getOrderStatusMap().isEmpty());
        MyOrderActivity2 orders = openTile(start(MainActivity.class), R.id.ll_yibanli);
        ListView list = list(orders, AlreadySignFrg.class);
        await(() -> count(list) == 1);
        tap(list, 0);
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);

        // The tv_train_no field of the detail shows the order number, not the train.
        assertEquals(no, text(detail.getWindow().getDecorView(), R.id.tv_train_no));
        View d = detail.getWindow().getDecorView();
        assertEquals("X103", text(d, R.id.tv_trainNum));
        assertEquals("21:00", text(d, R.id.tv_start_time));
        assertEquals("06:00+1天", text(d, R.id.tv_end_time));
        assertEquals("武汉", text(d, R.id.tv_originating));
        assertEquals("十堰", text(d, R.id.tv_destination));
        assertEquals("x1", text(d, R.id.tv_twenty_num));
        assertEquals("x2", text(d, R.id.tv_fourty_num));
        assertEquals("x1", text(d, R.id.tv_peng_num));
        assertEquals("1800.00元", text(d, R.id.tv_dingjin_price));
        assertEquals("运输中", text(d, R.id.tv_status_string));
        // With the fetch and send types that place always sends, the pickup location is shown and
        // the delivery location is not.
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_quhuo_locat).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_songhuo_locat).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_shuoming).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_state).getVisibility());
        // The tracking sentence arrives from a separate request, so it is polled before the full
        // text is compared.
        await(() -> text(d, R.id.tv_state).startsWith("您查询的货物"));
        assertEquals("您查询的货物发出在武汉局武昌南(湖北武汉)距终点站十堰站还有约480公里", text(d, R.id.tv_state));

        // On this screen the refund button starts a dial intent.
        d.findViewById(R.id.btn_refund).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:027-51861001", dial.getDataString());

        // The next tracking request only gets a success reply with an empty object array.
        server().replyOnce("/gateway/hywx/TrainWebClient/hwzz.action", 200, "{\"success\":true,\"object\":[]}");
        tap(list, 0);                                // tracking that finds nothing leaves the state empty
        View none = next(orders, OrderDetailActivity.class).getWindow().getDecorView();
        // Lets the tracking request finish before the empty state is checked.
        settle();
        assertEquals("", text(none, R.id.tv_state));
    }

    @Test
    public void refundConfirmationOpensTheInvalidTab() {
        signIn(newMobile(), "secret1");
        // One order at status "2", which the invalid tab is expected to list.
        Set<String> refunded = orders(1, "2");
        ApplyRefundActivity refund = start(ApplyRefundActivity.class);
        refund.findViewById(R.id.btn_apply).performClick();
        // The confirmation is an AlertDialog whose message carries a line break as shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退订申请已提交，等待我们的工\n作人员处理",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming must finish the refund screen and start MyOrderActivity2 on page 2.
        await(refund::isFinishing);
        MyOrderActivity2 orders = next(refund, MyOrderActivity2.class);
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.mviewpager)).getCurrentItem());
        ListView list = list(orders, HasFailedFrg.class);
        await(() -> count(list) == 1);
        assertTrue(refunded.contains(text(row(list, 0), R.id.tv_trainno)));
    }
}
