package tsou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import tsou.activity.zhihuikaifeng.R;
import tsou.lib.activity.AppStart;

/** Runs the app against the server's replacement on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * This server is shared by every test class in the JVM and is never stopped here.
     */
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass runs once per test class, so this guard starts the server only once.
        if (server == null) {
            server = new StubServer(0, "stubs/seed.txt");
            // This is set before any activity starts, so the app uses this server.
            System.setProperty("tsou.server", "http://127.0.0.1:" + server.getPort() + "/");
        }
    }

    /** Starts the app as the launcher does, and waits for the home's channels. */
    static AppStart startHome() throws InterruptedException {
        AppStart home = Robolectric.setupActivity(AppStart.class);
        await(() -> ((ViewGroup) home.findViewById(R.id.llitem1)).getChildCount() > 0);
        return home;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent started(Activity from) {
        // Each call takes the next started intent off the queue and gives null when none is left.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // This waits about 500 × 10 ms. The sleep lets background threads run, while idle runs
        // work posted to the main looper.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
