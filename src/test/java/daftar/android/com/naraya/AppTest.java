/*
 * Base class of the Robolectric tests. It opens activities and drives their menus, dialogs and
 * list screens, and it waits on background work by polling while it steps the paused main looper.
 * waitFor is the shared loop that settle and list build on. Tests usually call login, then open,
 * then waitFor or settle before they read any views.
 */
package daftar.android.com.naraya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers shared by the tests: a logged-in patient of the stub's seed, and waiting on the app's AsyncTasks. */
abstract class AppTest {
    /**
     * Patient records are fields separated by "##". The tests read field 0 as the record number
     * the forms show and field 1 as the name.
     */
    static final String BUDI = "10001##Budi Santoso##kb10001##Laki-laki##Jl. Melati 1##1985-04-12";
    static final String SITI = "10002##Siti Aminah##kb10002##Perempuan##Jl. Melati 1##1988-09-23";
    static final String ANDI = "10003##Andi Wijaya##kb10003##Laki-laki##Jl. Kenanga 5##1979-01-30";

    /**
     * Writes straight into the app's stored preferences, so no login screen is involved.
     */
    static void login(String att) {
        SaveSharedPreference.setLoggedIn(RuntimeEnvironment.getApplication(), true, att);
    }

    /**
     * Each pass sleeps 10 ms of real time, because the tasks run on real threads. It then advances
     * the main looper by 20 ms so posted and delayed messages run. It stops after 15 s of wall
     * time.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        // Checks again after the loop, so a condition met on the last pass still passes and any
        // other outcome fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits until every AsyncTask the app started has ended and delivered its result. */
    static void settle() {
        // The pool's task count includes queued tasks. Equal task and completed counts mean
        // nothing is queued or running, and an idle main looper means each result has been
        // delivered.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getTaskCount() == pool.getCompletedTaskCount() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * setup takes the activity through create, start, post-create, resume and visible.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started, which must be of the given class and registered in the manifest. */
    static Intent started(Activity activity, Class<?> type) {
        // Each call takes the next queued start, so two calls check two starts made one after the
        // other.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertNotNull("not in the manifest", activity.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    /** Picks an item of the activity's options menu as inflated by the activity itself. */
    static void menu(Activity activity, int id) {
        // The activity's own onCreateOptionsMenu fills a fresh MenuBuilder, so the picked item
        // comes from its real menu resource before onOptionsItemSelected handles it.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    /** The list of a list screen (layout activity_detail_antrian_poli) once its request has ended. */
    static ListView list(View root) {
        // The progress view going GONE is the sign that the screen's load has ended; only then is
        // the list read.
        waitFor(() -> root.findViewById(R.id.detailjadwalpoli_progress).getVisibility() == View.GONE);
        return root.findViewById(R.id.detailjadwalpoli_listdata);
    }

    static ListView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    static String row(ListView list, int position, int textId) {
        // Passing null as the old view makes the adapter build a new row, and one TextView is read
        // from it.
        View row = list.getAdapter().getView(position, null, list);
        return ((android.widget.TextView) row.findViewById(textId)).getText().toString();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        // The click runs the button's listener; idling the looper then runs whatever that listener
        // posted.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
