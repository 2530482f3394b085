/*
 * Covers the order-query screen. Looking an order up by number fills a list whose row opens the
 * order detail. Tracking by car number shows a state sentence and a time in a panel while the list
 * is hidden. Orders are booked with MyOrdersTest.place, and the helpers set an input, press its
 * button and count rows. A third test checks that blank input starts no request, that an unknown
 * number empties the list, and that unknown or failed tracking hides the panel.
 */
package com.lz.logistics.ui.orderquery;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lz.logistics.AppTestCase;
import com.lz.logistics.R;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.OrderInfoEntity;
import com.lz.logistics.ui.main.MainActivity;
import com.lz.logistics.ui.order.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.lz.logistics.ui.order.MyOrdersTest.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 36: look an order up by its number, track cargo by its car number. */
public class OrderQueryTest extends AppTestCase {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The field and button ids must be passed as a matching pair: the order-number input with its
     * query button, or the car-number input with its own.
     */
    private static void query(OrderQueryActivity q, int field, int button, String input) {
        ((EditText) q.findViewById(field)).setText(input);
        q.findViewById(button).performClick();
    }

    /**
     * A list with no adapter yet counts as 0, so await can poll before the first reply.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void orderFoundByItsNumberOpensItsDetail() {
        signIn(newMobile(), "secret1");
        // An earlier order makes sure the lookup has to pick out the second one instead of listing
        // every order.
        place(null, 0, 1, 0);
        String no = place(null, 0, 1, 0).getBookOrder().getOrderNo();
        await(() -> !AppContext.getInstance().getOrderStatusMap().isEmpty());
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.ll_searchno).performClick();
        OrderQueryActivity q = next(home, OrderQueryActivity.class);
        // Spaces around the number must not stop the match, since exactly one row is expected.
        query(q, R.id.et_title, R.id.btn_query, " " + no + " ");
        ListView list = (ListView) q.findViewById(R.id.listView);
        await(() -> rows(list) == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(no, text(row, R.id.tv_trainno));
        assertEquals("待受理", text(row, R.id.tv_order_status));
        // This list has no header, so position 0 is the first order.
        list.performItemClick(row, 0, 0);
        OrderDetailActivity detail = next(q, OrderDetailActivity.class);
        assertEquals(no, text(detail.getWindow().getDecorView(), R.id.tv_train_no));
    }

    @Test
    public void cargoTrackedByCarNumber() {
        signIn(newMobile(), "secret1");
        OrderInfoEntity order = place("X301", 0, 1, 0);
        server().setOrderStatus(order.getBookOrder().getOrderNo(), "3");
        OrderQueryActivity q = start(OrderQueryActivity.class);
        // The car number comes from the trip of the placed order.
        query(q, R.id.et_train_no, R.id.btn_train_no, order.getBookOrder().getTrip().getCarNo());
        await(() -> text(q.getWindow().getDecorView(), R.id.tv_state).startsWith("您查询的货物"));
        assertEquals("您查询的货物发出在武汉局武昌南(湖北武汉)距终点站长沙北站还有约360公里",
                text(q.getWindow().getDecorView(), R.id.tv_state));
        // The time must have the form yyyy-MM-dd HH:mm.
        assertTrue(text(q.getWindow().getDecorView(), R.id.tv_state_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_state).getVisibility());
        // A tracking answer hides the order list while the state panel is shown.
        assertEquals(View.GONE, q.findViewById(R.id.listView).getVisibility());

        server().replyOnce("/gateway/hywx/TrainWebClient/hwzz.action", 500, "");
        query(q, R.id.et_train_no, R.id.btn_train_no, "0000000");   // a failed query shows no earlier answer
        await(() -> q.findViewById(R.id.ll_state).getVisibility() == View.GONE);
    }

    @Test
    public void blankInputsSendNothingAndUnknownOnesShowNothing() {
        signIn(newMobile(), "secret1");
        String no = place(null, 0, 1, 0).getBookOrder().getOrderNo();
        OrderQueryActivity q = start(OrderQueryActivity.class);
        ListView list = (ListView) q.findViewById(R.id.listView);
        query(q, R.id.et_title, R.id.btn_query, "  ");
        // A blank number leaves the list visible and a blank car number leaves the state panel
        // visible, so neither input starts a query.
        assertEquals(View.VISIBLE, list.getVisibility());
        query(q, R.id.et_train_no, R.id.btn_train_no, " ");
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_state).getVisibility());
        idleFor(100);
        assertNull(ShadowDialog.getLatestDialog());    // the progress shows only while a request is out

        // A real number first fills the list, so the next step can show that an unknown number
        // clears it.
        query(q, R.id.et_title, R.id.btn_query, no);
        await(() -> rows(list) == 1);
        // Appending a digit makes the number unknown, and the earlier row must go.
        query(q, R.id.et_title, R.id.btn_query, no + "9");
        await(() -> rows(list) == 0);

        // An unknown car number must hide the state panel.
        query(q, R.id.et_train_no, R.id.btn_train_no, "0000000");
        await(() -> q.findViewById(R.id.ll_state).getVisibility() == View.GONE);
    }
}
