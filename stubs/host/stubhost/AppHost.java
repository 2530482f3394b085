/*
 * Stand-in for the device that would run the app (there is none here), and the README's start command: with the
 * local server that AppTestRunner starts and points the app at, starts the manifest's launcher activity in
 * Robolectric, waits past the splash and prints what the home screen shows.
 * Run with: mvn -B test -Dtest=AppHost
 */
package stubhost;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.logistics.ui.SplashActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import testsupport.AppTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Class<?> next = Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Activity home = Robolectric.buildActivity(next.asSubclass(Activity.class)).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        System.out.println("== " + home.getClass().getSimpleName());
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
