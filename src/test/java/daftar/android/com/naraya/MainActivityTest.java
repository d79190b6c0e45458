/*
 * Robolectric tests of the login screen: its form, a login that stores the patient and opens the
 * hub, the validation and failure toasts, skipping the form when a login is stored, the
 * registration page and each menu item. Most login attempts go through logIn, which returns the
 * toast read once the request has finished.
 */
package daftar.android.com.naraya;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1 to J4: the login screen, staying logged in, the registration page and the login screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /**
     * Waits for main_progress to be GONE before reading the toast, so the text read is the answer
     * to this login and is not read while the request is still running.
     */
    private String logIn(MainActivity a, String rm, String tgllhr) {
        ((TextView) a.findViewById(R.id.main_rm)).setText(rm);
        ((TextView) a.findViewById(R.id.main_tgllhr)).setText(tgllhr);
        a.findViewById(R.id.main_login).performClick();
        waitFor(() -> a.findViewById(R.id.main_progress).getVisibility() == View.GONE);
        return toast();
    }

    @Test
    public void showsLoginForm() {
        MainActivity a = open(MainActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_rm).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_tgllhr).getVisibility());
        assertEquals("Login", ((TextView) a.findViewById(R.id.main_login)).getText().toString());
    }

    @Test
    public void logsInAndStoresThePatient() {
        MainActivity a = open(MainActivity.class);
        assertTrue(a.URL.startsWith("https://"));
        logIn(a, "10001", "1985-04-12");
        started(a, UtamaActivity.class);
        assertTrue(SaveSharedPreference.getLoggedStatus(a));
        // Slot 1 of the stored record is the patient's name and slot 5 the birth date.
        assertEquals("Budi Santoso", SaveSharedPreference.getAttributData(a, 1));
        assertEquals("1985-04-12", SaveSharedPreference.getAttributData(a, 5));
    }

    @Test
    public void refusesEmptyFieldsAndWrongData() {
        MainActivity a = open(MainActivity.class);
        // With both fields empty the RM message is expected first; the birth-date message shows
        // only once RM is filled.
        a.findViewById(R.id.main_login).performClick();
        assertEquals("Nomor RM Wajib Diisi", toast());
        ((TextView) a.findViewById(R.id.main_rm)).setText("10001");
        a.findViewById(R.id.main_login).performClick();
        assertEquals("Tgl Lahir Wajib DIisi", toast());
        // A known RM with a wrong birth date is refused and leaves no stored login.
        assertEquals("Nomor RM atau Tanggal Lahir tidak sesuai", logIn(a, "10001", "1990-01-01"));
        assertFalse(SaveSharedPreference.getLoggedStatus(a));
        // Nothing is expected to listen on local port 9, so the request fails to connect and the
        // connection-failure toast shows.
        a.URL = "http://localhost:9/fmrest/loginpasien";
        assertEquals("Gagal Terhubung ke Server", logIn(a, "10001", "1985-04-12"));
    }

    @Test
    public void staysLoggedIn() {
        // With a login already stored, the login screen opens the hub at once and finishes itself.
        login(BUDI);
        MainActivity a = open(MainActivity.class);
        started(a, UtamaActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void opensRegistrationPage() {
        MainActivity a = open(MainActivity.class);
        a.findViewById(R.id.btn_regs).performClick();
        RegistrasiActivity page = open(RegistrasiActivity.class, started(a, RegistrasiActivity.class));
        assertTrue(org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.profilers_webview))
                .getLastLoadedUrl().contains("/getregistrasipss/"));
    }

    @Test
    public void menuOpensEachPage() {
        MainActivity a = open(MainActivity.class);
        int[] items = {R.id.rtopmenuprofil, R.id.rtopmenupetunjuk, R.id.rtopmenujadwaldokter, R.id.rtopmenuinformasiantrian,
            R.id.rtopmenugallery, R.id.rtopmenuhubungikami};
        Class<?>[] pages = {ProfileActivity.class, PetunjukPenggunaanActivity.class, JadwalDokterActivity.class, AntrianActivity.class,
            GalleryActivity.class, KontakActivity.class};
        // items and pages pair by index, so both arrays must keep the same length and order.
        for (int i = 0; i < items.length; i++) {
            menu(a, items[i]);
            started(a, pages[i]);
        }
        // No Maps app is installed here, so the location item only shows the install toast;
        // UtamaActivityTest registers one to check the geo link.
        menu(a, R.id.rtopmenulokasikami);
        assertEquals("Install Google Maps Terlebih Dahulu", toast());
    }
}
