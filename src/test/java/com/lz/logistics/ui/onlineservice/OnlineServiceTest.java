/*
 * Covers the online-service screen reached from the home tile. It checks the FAQ groups from the
 * server and the arrow drawable of an expanded group. It checks that an answer's picture is saved
 * to the cache dir and opens in a full-screen dialog that a touch dismisses, and that the hotline
 * button starts a dial intent. A second test answers the FAQ request once with a JSON null body
 * and expects no adapter to be set at all.
 */
package com.lz.logistics.ui.onlineservice;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.logistics.AppTestCase;
import com.lz.logistics.R;
import com.lz.logistics.ui.fragment.FullScreenImageViewFragment;
import com.lz.logistics.ui.main.MainActivity;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: the FAQ from the server, its pictures downloaded and opened full screen, the hotline. */
public class OnlineServiceTest extends AppTestCase {

    @Test
    public void faqPictureDownloadsAndOpensFullScreen() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.ll_onlineservice).performClick();
        OnlineServiceActivity faq = next(home, OnlineServiceActivity.class);
        ExpandableListView list = (ExpandableListView) faq.findViewById(R.id.expandableListView);
        await(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        // Group views are built straight from the adapter with a null convertView; the isExpanded
        // argument alone selects the arrow, so passing true checks the expanded look without
        // expanding the list.
        View group = adapter.getGroupView(0, false, null, list);
        assertEquals("如何预订仓位？", ((TextView) group.findViewById(R.id.tv_title)).getText());
        View open = adapter.getGroupView(0, true, null, list);
        assertEquals(R.mipmap.xiangxia, shadowOf(open.findViewById(R.id.img_arrow).getBackground()).getCreatedFromResId());
        // The picture for the first answer is expected under this name in the activity's cache
        // dir; waiting for a non-empty file makes sure the child row below has something to show.
        File picture = new File(faq.getCacheDir(), "1.png");
        await(() -> picture.length() > 0);

        View child = adapter.getChildView(0, 0, true, null, list);
        assertTrue(((TextView) child.findViewById(R.id.tv_title)).getText().toString().startsWith("在首页选择"));
        ImageView image = (ImageView) child.findViewById(R.id.tv_img);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        // Showing the dialog fragment is posted, so the looper runs briefly before the fragment is
        // looked up by its class-name tag.
        idleFor(100);
        FullScreenImageViewFragment full = (FullScreenImageViewFragment) faq.getFragmentManager()
                .findFragmentByTag(FullScreenImageViewFragment.class.getName());
        Dialog dialog = full.getDialog();
        assertTrue(dialog.isShowing());
        // The dialog's window must carry the fullscreen flag, tested as a bit in the flags mask.
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ImageView photo = (ImageView) full.getView().findViewById(R.id.img_view);
        assertNotNull(photo.getDrawable());
        // A single ACTION_DOWN stamped with the current uptime is sent, with no matching UP, and
        // that alone must close the dialog.
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idleFor(100);
        assertFalse(dialog.isShowing());

        faq.findViewById(R.id.ll_call).performClick();
        Intent dial = shadowOf(faq).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95306", dial.getDataString());
    }

    @Test
    public void faqReplyThatIsNoListLeavesTheScreenEmpty() {
        // replyOnce serves this body only for the next request to the path, so the activity
        // started next receives a literal null instead of a list.
        server().replyOnce("/railage/faq/appFaqList.htm", 200, "null");
        OnlineServiceActivity faq = start(OnlineServiceActivity.class);
        settle();
        assertNull(((ExpandableListView) faq.findViewById(R.id.expandableListView)).getExpandableListAdapter());
    }
}
