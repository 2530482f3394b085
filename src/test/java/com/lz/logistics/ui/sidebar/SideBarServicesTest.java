/*
 * Exercises the side-bar service screens (address book, address picking for an order, feedback,
 * points and about) under Robolectric against a test server. Addresses are seeded through
 * AppApi.addAddress with type "1" for senders and "2" for receivers, then the book is driven by
 * row taps and its edit mode, and results are read back from the list adapter or the API. Adapters
 * fill asynchronously, so list() polls for an exact row count, and awaitRunning advances the clock
 * for screens that post delayed work. replyOnce replies make a single request fail or return an
 * empty body.
 */
package com.lz.logistics.ui.sidebar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lz.logistics.AppTestCase;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.LocationEntity;
import com.lz.logistics.ui.main.MainActivity;
import com.lz.logistics.ui.scheduledpos.WantPostionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16–23: address book, picking an address for an order, feedback, points and about. */
public class SideBarServicesTest extends AppTestCase {

    private static void add(String type, String name, String isDefault) {
        LocationEntity e = new LocationEntity();
        e.setName(name);
        e.setMobile("13800000000");
        e.setProvince("湖北");
        e.setCity("武汉");
        e.setArea("洪山");
        // The detail is built from the name, e.g. 李发 gives 李发路1号, which the list row is checked
        // against.
        e.setDetail(name + "路1号");
        e.setType(type);
        e.setIsDefault(isDefault);
        // The server answers a stored address with state "1"; any other reply fails the test
        // before any screen is opened.
        assertEquals("{\"state\":\"1\"}", call(cb -> AppApi.getInstance().addAddress(e, cb)));
    }

    /** Opens a side-bar shortcut of the home screen. */
    private static <T extends Activity> T fromSideBar(int id, Class<T> cls) {
        MainActivity home = start(MainActivity.class);
        // The settings icon opens the side bar, whose shortcut is clicked next.
        home.findViewById(R.id.user_settings_image).performClick();
        home.findViewById(id).performClick();
        return next(home, cls);
    }

    /** The shown address list once it holds count rows. */
    private static ListView list(Activity a, int count) {
        // Waiting for the exact count, not just an adapter, makes a wait after an add, change or
        // delete end only once the reload has reached the list.
        await(() -> {
            ListView l = (ListView) a.findViewById(R.id.listview_order);
            return l.getAdapter() != null && l.getAdapter().getCount() == count;
        });
        return (ListView) a.findViewById(R.id.listview_order);
    }

    private static LocationEntity row(ListView l, int i) {
        return (LocationEntity) l.getAdapter().getItem(i);
    }

    private static void tap(ListView l, int i) {
        // A fresh row view is built for position i, and i is passed as the id too.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits with the clock running, past the delays the app posts. */
    private static void awaitRunning(BooleanSupplier cond) {
        // Each poll advances the clock 100 ms before testing, so conditions that hang on delayed
        // posts can become true.
        await(() -> {
            idleFor(100);
            return cond.getAsBoolean();
        });
    }

    @Test
    public void addressBookListsSendersAndReceivers() {
        signIn(newMobile(), "secret1");
        add("1", "张发", "0");
        add("1", "李发", "1");
        add("2", "王收", "0");
        add("2", "赵收", "0");

        CommonAddressAcitivity book = fromSideBar(R.id.ll_usualplace, CommonAddressAcitivity.class);
        ListView senders = list(book, 2);
        // The default sender (isDefault "1") comes first though added second, and only its row
        // carries the mo badge; the other row has no background.
        assertEquals("李发", row(senders, 0).getName());
        View first = senders.getAdapter().getView(0, null, senders);
        assertEquals("湖北武汉洪山", ((TextView) first.findViewById(R.id.tv_location)).getText());
        assertEquals("李发路1号", ((TextView) first.findViewById(R.id.tv_detaillocation)).getText());
        assertEquals(R.drawable.mo,
                shadowOf(first.findViewById(R.id.img_send).getBackground()).getCreatedFromResId());
        assertNull(senders.getAdapter().getView(1, null, senders).findViewById(R.id.img_send).getBackground());

        // The receivers tab lists rows in the order added, since neither is default.
        book.findViewById(R.id.btn_shouhuo).performClick();
        ListView receivers = list(book, 2);
        assertEquals("王收", row(receivers, 0).getName());
        assertEquals("赵收", row(receivers, 1).getName());
    }

    @Test
    public void addedAndChangedAddressesTakeTheDefaultMark() {
        signIn(newMobile(), "secret1");
        add("1", "张发", "1");
        // Built through a controller so the book can be paused and resumed around the add and
        // change screens; the new rows are expected only after the resume.
        ActivityController<CommonAddressAcitivity> c = Robolectric.buildActivity(CommonAddressAcitivity.class).setup();
        CommonAddressAcitivity book = c.get();
        list(book, 1);

        book.findViewById(R.id.ll_createlocation).performClick();
        AddLocationActivity add = next(book, AddLocationActivity.class);
        c.pause();
        type(add, R.id.et_name, "新发");
        type(add, R.id.et_mobile, "13900000001");
        type(add, R.id.et_province, "河南");
        type(add, R.id.et_city, "郑州");
        type(add, R.id.et_area, "金水");
        type(add, R.id.et_detail, "花园路2号");
        // Marking the new address as default must clear the mark on 张发, as the checks below show.
        add.findViewById(R.id.ll_default).performClick();
        add.findViewById(R.id.tv_save).performClick();
        await(add::isFinishing);
        c.resume();
        ListView l = list(book, 2);
        assertEquals("新发", row(l, 0).getName());
        assertEquals("1", row(l, 0).getIsDefault());
        assertEquals("河南", row(l, 0).getProvince());
        assertEquals("0", row(l, 1).getIsDefault());

        // Outside edit mode a tap opens the row for change; making 张改 default moves it to the top
        // and drops 新发's mark.
        tap(l, 1);
        ChangeLocationActivity change = next(book, ChangeLocationActivity.class);
        c.pause();
        assertEquals("张发", text(change, R.id.et_name));
        type(change, R.id.et_name, "张改");
        change.findViewById(R.id.ll_default).performClick();
        change.findViewById(R.id.tv_save).performClick();
        await(change::isFinishing);
        c.resume();
        l = list(book, 2);
        assertEquals("张改", row(l, 0).getName());
        assertEquals("1", row(l, 0).getIsDefault());
        assertEquals("新发", row(l, 1).getName());
        assertEquals("0", row(l, 1).getIsDefault());
    }

    @Test
    public void editModeDeletesTheSelectedAddresses() {
        signIn(newMobile(), "secret1");
        add("1", "甲", "0");
        add("1", "乙", "0");
        add("1", "丙", "0");
        add("2", "丁", "0");
        add("2", "戊", "0");
        CommonAddressAcitivity book = start(CommonAddressAcitivity.class);
        ListView l = list(book, 3);
        // Edit mode shows the complete button, and taps now toggle selection instead of opening
        // rows.
        book.findViewById(R.id.tv_edit).performClick();
        assertEquals(View.VISIBLE, book.findViewById(R.id.tv_complet).getVisibility());
        tap(l, 0);
        // Rows 0 and 2, 甲 and 丙, are selected, so 乙 alone must remain after the delete.
        tap(l, 2);
        View delete = book.findViewById(R.id.btn_delete);
        assertTrue(delete.isEnabled());
        delete.performClick();
        awaitRunning(() -> "删除成功".equals(toast()));
        l = list(book, 1);
        assertEquals("乙", row(l, 0).getName());
        // A finished delete leaves edit mode.
        assertEquals(View.VISIBLE, book.findViewById(R.id.tv_edit).getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.ll_edit).getVisibility());

        book.findViewById(R.id.btn_shouhuo).performClick();
        l = list(book, 2);
        book.findViewById(R.id.tv_edit).performClick();
        TextView all = (TextView) book.findViewById(R.id.btn_selete);
        // Select-all flips its label to 全不选; deselecting one row sets its statusId to 2 and flips
        // the label back.
        all.performClick();
        assertEquals("全不选", all.getText().toString());
        tap(l, 0);
        assertEquals(2, row(l, 0).getStatusId());
        assertEquals("全选", all.getText().toString());
        // The second tap reselects row 0, so both receivers are deleted, which getPickup confirms
        // on the server.
        tap(l, 0);
        // the reload after deleting parses to nothing: the list empties
        server().replyOnce("/railage/addresses/getEnd.htm", 200, "null");
        book.findViewById(R.id.btn_delete).performClick();
        // ll_dizhi, the empty view, appears once the list has no rows.
        awaitRunning(() -> book.findViewById(R.id.ll_dizhi).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) book.findViewById(R.id.listview_order)).getAdapter().getCount());
        assertEquals("[]", call(cb -> AppApi.getInstance().getPickup(cb)));
    }

    @Test
    public void aReloadThatParsesToNothingEmptiesTheSenders() {
        signIn(newMobile(), "secret1");
        add("1", "甲", "0");
        add("1", "乙", "0");
        CommonAddressAcitivity book = start(CommonAddressAcitivity.class);
        ListView l = list(book, 2);
        book.findViewById(R.id.tv_edit).performClick();
        TextView all = (TextView) book.findViewById(R.id.btn_selete);
        all.performClick();
        tap(l, 0);
        assertEquals(2, row(l, 0).getStatusId());
        assertEquals("全选", all.getText().toString());
        // Only 乙 is selected and 甲 stays stored, yet the null reload body still empties the list,
        // so the empty state comes from the parse, not the server's contents.
        server().replyOnce("/railage/addresses/getStart.htm", 200, "null");
        book.findViewById(R.id.btn_delete).performClick();
        awaitRunning(() -> book.findViewById(R.id.ll_dizhi).getVisibility() == View.VISIBLE);
        assertEquals(0, l.getAdapter().getCount());
    }

    @Test
    public void pickedAddressesReachTheOrderScreen() {
        signIn(newMobile(), "secret1");
        add("1", "张发", "1");
        add("1", "李发", "0");
        add("2", "王收", "0");
        add("2", "赵收", "0");
        WantPostionActivity order = start(WantPostionActivity.class);

        order.findViewById(R.id.ll_quhuo_locat).performClick();
        CommonAddressAcitivity book = next(order, CommonAddressAcitivity.class);
        // Opened to pick a pickup address, the book disables the receivers tab, and one row tap
        // picks the address and finishes the book.
        assertFalse(book.findViewById(R.id.btn_shouhuo).isEnabled());
        // Row 1 is 李发, because the default 张发 is listed first.
        tap(list(book, 2), 1);
        assertTrue(book.isFinishing());
        assertEquals("李发", text(order, R.id.tv_name));
        assertEquals("李发路1号", text(order, R.id.tv_location));

        order.findViewById(R.id.ll_shouhuo_locat).performClick();
        book = next(order, CommonAddressAcitivity.class);
        // For the receiver pick it is the senders tab that is disabled.
        assertFalse(book.findViewById(R.id.btn_songhuo).isEnabled());
        tap(list(book, 2), 0);
        assertEquals("王收", text(order, R.id.tv_shou_name));
        assertEquals("13800000000", text(order, R.id.tv_shou_mobile));
    }

    @Test
    public void feedbackWithAPhotoReachesTheServer() throws Exception {
        String mobile = newMobile();
        signIn(mobile, "secret1");
        UserfeedbackActivity fb = fromSideBar(R.id.ll_yijian, UserfeedbackActivity.class);
        assertEquals(mobile, text(fb, R.id.et_mobile));
        type(fb, R.id.et_content, " 希望增加班次 ");
        // The count is 6 for the typed text: the six characters without the two surrounding
        // spaces, so the count is taken on trimmed text.
        assertEquals("6", text(fb, R.id.tv_word_num));

        fb.findViewById(R.id.img_one).performClick();
        Intent pick = shadowOf(fb).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The resolver serves this content URI from a picture on the test server, so the screen
        // reads real image bytes when it opens it.
        shadowOf(fb.getContentResolver()).registerInputStream(photo, new URL(server().baseUrl() + "faq/1.png").openStream());
        shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Filling the first photo slot reveals the second.
        assertEquals(View.VISIBLE, fb.findViewById(R.id.img_two).getVisibility());
        // picking again for the same slot replaces its photo, and a cancelled pick keeps it
        fb.findViewById(R.id.img_one).performClick();
        pick = shadowOf(fb).getNextStartedActivityForResult().intent;
        Uri other = Uri.parse("content://media/external/images/media/8");
        shadowOf(fb.getContentResolver()).registerInputStream(other, new URL(server().baseUrl() + "faq/1.png").openStream());
        shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(other));
        fb.findViewById(R.id.img_one).performClick();
        shadowOf(fb).receiveResult(shadowOf(fb).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, fb.findViewById(R.id.img_two).getVisibility());

        // The null reply fails only the first send; the server then holds exactly one feedback
        // with one photo, so the replaced photo did not add a second.
        server().replyOnce("/railage/feedback/save.htm", 200, "null");
        fb.findViewById(R.id.tv_edit).performClick();
        await(() -> "发送失败".equals(toast()));
        fb.findViewById(R.id.tv_edit).performClick();
        await(() -> "发送成功".equals(toast()));
        List<Map<String, Object>> sent = server().feedbacks(mobile);
        assertEquals(1, sent.size());
        assertEquals("希望增加班次", sent.get(0).get("content"));
        assertEquals(1, ((List<?>) sent.get(0).get("photos")).size());
    }

    @Test
    public void pointsAndAboutOpenFromTheSideBar() {
        signIn(newMobile(), "secret1");
        MyPointsActivity points = fromSideBar(R.id.ll_myjifen, MyPointsActivity.class);
        points.findViewById(R.id.img_back).performClick();
        assertTrue(points.isFinishing());
        AboutUsActivity about = fromSideBar(R.id.ll_aboutus, AboutUsActivity.class);
        about.findViewById(R.id.img_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void emptyFieldsAndEmptySelectionsAreRefused() {
        String mobile = newMobile();
        signIn(mobile, "secret1");
        UserfeedbackActivity fb = start(UserfeedbackActivity.class);
        fb.findViewById(R.id.tv_edit).performClick();
        // Empty content is refused with a dialog rather than a toast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请完善内容", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        type(fb, R.id.et_content, "内容");
        // A blank name with content still raises a dialog, and after 500 ms nothing has reached
        // the server.
        type(fb, R.id.et_name, " ");
        fb.findViewById(R.id.tv_edit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleFor(500);
        assertTrue(server().feedbacks(mobile).isEmpty());

        // Type "2" opens the screen for a receiver; with no detail the save is refused, the screen
        // stays and the API still lists no receivers.
        Intent intent = new Intent(fb, AddLocationActivity.class).putExtra("type", "2");
        AddLocationActivity add = Robolectric.buildActivity(AddLocationActivity.class, intent).setup().get();
        type(add, R.id.et_name, "王收");
        type(add, R.id.et_mobile, "13900000001");
        type(add, R.id.et_province, "河南");
        type(add, R.id.et_city, "郑州");
        type(add, R.id.et_area, "金水");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请完善地址信息", toast());
        assertFalse(add.isFinishing());
        assertEquals("[]", call(cb -> AppApi.getInstance().getPickup(cb)));

        add("1", "甲", "0");
        add("1", "乙", "0");
        CommonAddressAcitivity book = start(CommonAddressAcitivity.class);
        ListView l = list(book, 2);
        book.findViewById(R.id.tv_edit).performClick();
        View delete = book.findViewById(R.id.btn_delete);
        // Delete is enabled only while a row is selected: it stays off after selecting and
        // deselecting one row, and after select-all pressed twice.
        assertFalse(delete.isEnabled());
        tap(l, 0);
        tap(l, 0);
        assertFalse(delete.isEnabled());
        book.findViewById(R.id.btn_selete).performClick();
        book.findViewById(R.id.btn_selete).performClick();
        assertFalse(delete.isEnabled());
    }
}
