/*
 * Runs the message center through the UI. A new user signs in and submits an enterprise
 * authentication, and the server approves it. The home screen's mail icon is then polled until it
 * shows the unread drawable, tapped, and checked to have switched back. The opened list is checked
 * for count, order and row text. Last, the server's unread count must read "0", so opening the
 * list has to mark the notices read on the server as well.
 */
package com.lz.logistics.ui.messagecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lz.logistics.AppTestCase;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.MessageInfoEntity;
import com.lz.logistics.ui.main.MainActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: the user's notices in the message center; reading them clears the unread icon. */
public class MessageCenterTest extends AppTestCase {

    /**
     * Reads, through the Robolectric shadow, which resource the mail image's drawable was created
     * from, or returns 0 when no drawable is set yet, so callers can poll while the home screen is
     * still loading.
     */
    private static int icon(MainActivity home) {
        ImageView mail = (ImageView) home.findViewById(R.id.user_messages_image);
        return mail.getDrawable() == null ? 0 : shadowOf(mail.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void noticesAreListedAndThenRead() throws Exception {
        String mobile = newMobile();
        signIn(mobile, "secret1");
        File cert = File.createTempFile("cert", ".jpg");
        // Closing the stream at once leaves the certificate a zero-byte file.
        new FileOutputStream(cert).close();
        call(cb -> AppApi.getInstance().enterpriseAuthenticate(cert, "武汉货运", "2", cb));
        server().approveEnterprise(mobile);

        MainActivity home = start(MainActivity.class);
        // The unread state arrives asynchronously, so it is polled rather than asserted.
        await(() -> icon(home) == R.drawable.mail_hint);
        home.findViewById(R.id.user_messages_image).performClick();
        assertEquals(R.drawable.mail, icon(home));
        MessageCenterActivity messages = next(home, MessageCenterActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.listView);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("企业认证已通过", ((MessageInfoEntity) list.getAdapter().getItem(0)).getTitle());
        // A null convertView makes the adapter inflate a fresh row, so its text can be read
        // without the list being laid out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("欢迎注册", ((TextView) row.findViewById(R.id.tv_title)).getText());
        assertTrue(((TextView) row.findViewById(R.id.tv_content)).getText().length() > 0);
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().length() > 0);

        assertEquals("0", call(cb -> AppApi.getInstance().getNotReadCount(cb)));
    }
}
