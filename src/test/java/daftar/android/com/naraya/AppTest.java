package daftar.android.com.naraya;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

/** Helpers shared by the tests: a logged-in patient of the stub's seed, and waiting on the app's AsyncTasks. */
abstract class AppTest {
    static final String BUDI = "10001##Budi Santoso##kb10001##Laki-laki##Jl. Melati 1##1985-04-12";
    static final String SITI = "10002##Siti Aminah##kb10002##Perempuan##Jl. Melati 1##1988-09-23";
    static final String ANDI = "10003##Andi Wijaya##kb10003##Laki-laki##Jl. Kenanga 5##1979-01-30";

    static void login(String att) {
        SaveSharedPreference.setLoggedIn(RuntimeEnvironment.getApplication(), true, att);
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        assertTrue("timed out", done.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static ListView list(Activity activity) {
        ListView list = activity.findViewById(R.id.detailjadwalpoli_listdata);
        waitFor(() -> activity.findViewById(R.id.detailjadwalpoli_progress).getVisibility() == View.GONE);
        return list;
    }
}
