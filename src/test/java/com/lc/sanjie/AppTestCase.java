package com.lc.sanjie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.sanjie.activity.LoginActivity;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.SplashActivity;
import com.zcx.helper.http.Http;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, started in-process on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the system choose a free port; server.port() gives the one actually used.
        server = BackendServer.start(0);
    }

    /**
     * Each test is a fresh start of the app: the screens of earlier tests, never destroyed, stay
     * registered on EventBus's static default instance, so a new one is made; and the loading
     * dialog's count starts at none, since requests still open when an earlier test ended never
     * count down.
     */
    @Before
    public void freshStart() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        // With the field null, EventBus.getDefault() builds a new instance, dropping the stale
        // subscribers.
        instance.set(null, null);
        Http.getInstance().dismiss();
        // Each test starts with the network up, even if the previous one took it down.
        network(true);
    }

    /** Points the app at the backend stand-in, or, when down, at a port where nothing answers. */
    protected static void network(boolean up) {
        // Nothing listens on port 1, so requests fail straight away rather than hanging.
        System.setProperty("sanjie.server", "http://127.0.0.1:" + (up ? server.port() : 1));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (answers arrive from other threads).
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // Gives up after 20 seconds with a "timed out" failure instead of hanging the run.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // The looper is idled before the check, so waitUntil(() -> true) is a way to flush
            // pending main-thread work once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Lets other threads deliver their answers between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs the looper until no request holds the loading dialog.
     */
    protected static void settle() {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // No dialog at all also counts as settled. Only the most recent dialog is looked at.
            return dialog == null || !dialog.isShowing();
        });
    }

    /**
     * Starts the launcher, agrees to the first-start tips and follows into the main screen.
     */
    protected static MainActivty launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.getWindow();
        // Lets the splash show its first-start tips dialog, if any.
        shadowOf(Looper.getMainLooper()).idle();
        View submit = lastDialogView(R.id.tv_submit);
        // The tips appear only on a first start. Otherwise, advancing the clock two seconds runs
        // the splash's delayed tasks due by then.
        if (submit != null) {
            submit.performClick();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
        return follow(splash, MainActivty.class);
    }

    /**
     * Logs in through the Mine tab and the login screen, as a user does; back on the main screen.
     */
    protected static void login(MainActivty main, String phone, String password) {
        main.findViewById(R.id.main_ll_mine).performClick();
        // The Mine tab's content appears only after the looper runs.
        waitUntil(() -> main.findViewById(R.id.mine_ll_person) != null);
        main.findViewById(R.id.mine_ll_person).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_et_pass)).setText(password);
        login.findViewById(R.id.login_btn_login).performClick();
        // Only a successful login finishes the screen; a failed one ends in "timed out".
        waitUntil(login::isFinishing);
    }

    /**
     * The activity that the given one started, created and shown.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", next != null
                && next.getComponent().getClassName().equals(type.getName()));
        // setup() takes the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Row i of the list, laid out at the 720px design width and scrolled into view.
     */
    protected static View row(RecyclerView list, int i) {
        int width = View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST);
        list.measure(width, height);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // The scroll takes effect only at the next layout, hence the second measure and layout;
        // without it the row may not exist and the lookup throws.
        list.scrollToPosition(i);
        list.measure(width, height);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Measures and lays the view out on a 720 x 1280 screen. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** A finger drawn over the view from one height to another, e.g. to pull a list. */
    protected static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves. Example: 100 to 600 moves 50 pixels per step, 10 ms apart.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** A finger along the view at mid height, from one x to another, within the given milliseconds. */
    protected static void swipe(View view, float fromX, float toX, long millis) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // A single midpoint move; a small millis makes the gesture fast enough to fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis / 2, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** The activity goes to the background and comes back, as when a screen above it closes. */
    protected static void returnTo(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause then resume runs the activity's onResume logic, as when it comes back to the
        // front.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        waitUntil(() -> true);
    }

    /** Back on the main screen after a login or logout: it has started afresh; its Mine tab shown. */
    protected static MainActivty backToMine(MainActivty main) {
        returnTo(main);
        // The main screen restarts itself after login or logout; the old instance is stale from
        // here on.
        MainActivty fresh = follow(main, MainActivty.class);
        fresh.findViewById(R.id.main_ll_mine).performClick();
        waitUntil(() -> fresh.findViewById(R.id.mine_name) != null);
        return fresh;
    }

    /** The newest window's view: a dialog or popup over the screen. */
    protected static View topWindow() {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        // Throws when no window is open.
        return views.get(views.size() - 1);
    }

    protected static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A small picture file, as a camera or the album would give. */
    protected static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Only the file's existence matters; the solid fill just gives the encoder real pixels.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected static View lastDialogView(int id) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Returns null for no dialog, a hidden dialog, or an id missing from it.
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    /**
     * The texts of the shown TextViews under the view.
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view's whole subtree is skipped, INVISIBLE as well as GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
