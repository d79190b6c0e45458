/*
 * Checks the list screens and web page screens against the stub server's seed data. List screens
 * are read through AppTest.list once their progress view is gone. Pager screens are read through
 * tab, which moves the ViewPager and finds the fragment showing that position. Web screens are
 * checked by the address last loaded into their WebView. Some steps reach a private framework
 * field or wrap a WebViewClient to fire callbacks that Robolectric does not produce alone.
 */
package daftar.android.com.naraya;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** J8, J9, J14, J15 and J17 to J24: the list and page screens, filled from the stub's data. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends AppTest {

    private static String page(AppCompatActivity a, int webViewId) {
        // ShadowWebView records loadUrl calls without fetching anything, so this is the address
        // the screen asked for.
        return shadowOf((WebView) a.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** Pulls the list screen's SwipeRefreshLayout down, as a user's swipe does. */
    private static void pullToRefresh(AppCompatActivity a) throws Exception {
        // SwipeRefreshLayout keeps its listener in a private field with no getter. Calling its
        // onRefresh runs the screen's own refresh, as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.detailjadwalpoli_swiperefresh))).onRefresh();
    }

    /**
     * A page whose load ends elsewhere (an error or a redirect) shows the blank page and its text;
     * the blank page's own finish must not load it again. Counts the finishes the page is told of.
     */
    private static void blankPageLoadsOnce(AppCompatActivity a, int webViewId) {
        WebView web = a.findViewById(webViewId);
        ShadowWebView shadow = shadowOf(web);
        WebViewClient page = shadow.getWebViewClient();
        // An array lets the anonymous client change the count.
        int[] finished = {0};
        // Wraps the screen's client so that each finish is counted and forwarded to it. Forwarding
        // stops at the fifth, so a client that reloads on every finish cannot loop forever.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (++finished[0] < 5) {
                    page.onPageFinished(view, url);
                }
            }
        });
        // Plays the normal load callbacks through the wrapper, which counts this as the first
        // finish.
        shadow.performSuccessfulPageLoadClientCallbacks();
        // Tells the screen's own client, past the counter, that a load ended at another address;
        // the assertions expect it to load about:blank.
        page.onPageFinished(web, "https://elsewhere.example/");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("about:blank", shadow.getLastLoadedUrl());
        // No further finish reached the wrapper after the blank page was loaded.
        assertEquals(1, finished[0]);
    }

    private static void tap(ListView list, int position) {
        // The row view is passed as null and the position doubles as the id, so the screen's click
        // listener must work from the position alone.
        list.performItemClick(null, position, position);
    }

    /** The list of the pager's tab at position, as its fragment shows it. */
    private static ListView tab(AppCompatActivity a, int position) {
        ((ViewPager) a.findViewById(R.id.detjadwal_pager)).setCurrentItem(position);
        // The pager may create the tab's fragment only after a later layout pass, so waitFor idles
        // until one shows this position's view.
        waitFor(() -> fragment(a, position) != null);
        return list(fragment(a, position).getView());
    }

    private static Fragment fragment(AppCompatActivity a, int position) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by their "hariku" argument, which matches their pager position.
            // Fragments without a view are skipped.
            if (f.getView() != null && f.getArguments().getInt("hariku") == position) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void rapidTestHistoryAndItsThreeActions() throws Exception {
        login(BUDI);
        ListrapidtestActivity a = open(ListrapidtestActivity.class);
        ListView list = list(a);
        // The stub holds two rapid tests for BUDI.
        assertEquals(2, list.getAdapter().getCount());
        pullToRefresh(a);
        pullToRefresh(a);
        // Two pulls in a row are followed by a second of delayed work. The list still holding two
        // rows shows the overlapping reloads did not add duplicates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Rapid Test Antigen", row(list, 0, R.id.listtiga_text1));
        tap(list, 0);
        // The positive button of the row's action dialog opens the QR proof.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent qr = started(a, QrrapiddetailActivity.class);
        assertEquals("RT-0001", qr.getStringExtra("key"));
        QrrapiddetailActivity qrPage = open(QrrapiddetailActivity.class, qr);
        assertTrue(page(qrPage, R.id.profilers_webview).startsWith("https://"));
        // The code and the patient's record number 10001 reach the page as query parameters.
        assertTrue(page(qrPage, R.id.profilers_webview).contains("qrcodenya=RT-0001&nik=10001"));
        blankPageLoadsOnce(qrPage, R.id.profilers_webview);
        tap(list, 0);
        // The negative button hands the PDF result to an outside viewer through a typed intent
        // instead of a screen of the app.
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        assertTrue(pdf.getDataString().contains("/gethasilrapidrapidtest/"));
        tap(list, 1);
        // The neutral button opens the result page.
        press(DialogInterface.BUTTON_NEUTRAL);
        Intent hasil = started(a, HasilrapiddetailActivity.class);
        assertEquals("RT-0002", hasil.getStringExtra("key"));
        HasilrapiddetailActivity hasilPage = open(HasilrapiddetailActivity.class, hasil);
        assertTrue(page(hasilPage, R.id.profilers_webview).startsWith("https://"));
        assertTrue(page(hasilPage, R.id.profilers_webview).contains("qrcodenya=RT-0002"));
        blankPageLoadsOnce(hasilPage, R.id.profilers_webview);
        // a scanned code stays one parameter whatever characters it holds
        hasil.putExtra("key", "RT 0002&nik=1");
        // A space becomes %20, & becomes %26 and = becomes %3D. The logged-in record number 10001
        // then follows as the only real nik parameter.
        assertTrue(page(open(HasilrapiddetailActivity.class, hasil), R.id.profilers_webview).contains("qrcodenya=RT%200002%26nik%3D1&nik=10001"));
    }

    @Test
    public void emptyListShowsItsText() {
        login(ANDI);
        ListrapidtestActivity a = open(ListrapidtestActivity.class);
        // ANDI has no rapid tests, so the adapter is empty and the no-data text shows.
        assertEquals(0, list(a).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.detailjadwalpoli_tanpacatatan).getVisibility());
    }

    @Test
    public void registrationListOpensItsProof() {
        login(SITI);
        BuktiPendaftaranActivity a = open(BuktiPendaftaranActivity.class);
        assertTrue(a.urldata.startsWith("https://"));
        ListView list = list(a);
        assertEquals("RJ0001 - Poli Umum", row(list, 0, R.id.listdua_text1));
        tap(list, 0);
        Intent proof = started(a, QrPendaftaranActivity.class);
        assertEquals("RJ0001", proof.getStringExtra("key"));
        // The list hands the proof its key together with the query mode "pakeid".
        assertEquals("pakeid", proof.getStringExtra("metodequery"));
        QrPendaftaranActivity qr = open(QrPendaftaranActivity.class, proof);
        assertTrue(qr.urldata.startsWith("https://"));
        android.widget.TextView nomor = qr.findViewById(R.id.noantriandetail);
        waitFor(() -> nomor.getText().length() > 0);
        // Siti's registration at Poli Umum carries queue number U-01 in the stub.
        assertEquals("U-01", nomor.getText().toString());
    }

    @Test
    public void switchesToAFamilyMember() {
        login(BUDI);
        GantiKeluargaActivity a = open(GantiKeluargaActivity.class);
        assertTrue(a.urldata.startsWith("https://"));
        assertTrue(a.URL.startsWith("https://"));
        ListView list = list(a);
        assertEquals("10002 - Siti Aminah", row(list, 0, R.id.listdua_text1));
        String login = a.URL;
        // A login request sent to a closed port makes the switch fail, so the stored patient has
        // to stay Budi.
        a.URL = "http://localhost:9/fmrest/loginpasien";
        tap(list, 0);
        // The progress dialog closing marks the end of the failed request.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Gagal Terhubung ke Server", toast());
        assertEquals("Budi Santoso", SaveSharedPreference.getAttributData(a, 1));
        // With the real address back, the same tap logs in as Siti and returns to the hub.
        a.URL = login;
        tap(list, 0);
        waitFor(() -> a.isFinishing());
        started(a, UtamaActivity.class);
        assertEquals("Siti Aminah", SaveSharedPreference.getAttributData(a, 1));
    }

    @Test
    public void doctorScheduleByPoliklinikAndWeekday() {
        JadwalDokterActivity a = open(JadwalDokterActivity.class);
        ListView list = list(a);
        // The stub lists four polikliniks.
        assertEquals(4, list.getAdapter().getCount());
        tap(list, 0);
        Intent intent = started(a, DetJadwalDokterActivity.class);
        assertEquals("Poli Umum", intent.getStringExtra("nama"));
        // The default of 0 for a missing extra cannot pass for id 1.
        assertEquals(1, intent.getIntExtra("ids", 0));
        DetJadwalDokterActivity jadwal = open(DetJadwalDokterActivity.class, intent);
        // Poli Umum has no doctor on tab 0, so its fragment shows the no-data text.
        assertEquals(0, tab(jadwal, 0).getAdapter().getCount());
        assertEquals(View.VISIBLE, fragment(jadwal, 0).getView().findViewById(R.id.detailjadwalpoli_tanpacatatan).getVisibility());
        assertEquals("dr. Rina Kartika", row(tab(jadwal, 1), 0, R.id.listdua_text1));
        // Tab 3 lists two doctors, which shows each tab loads its own day.
        assertEquals(2, tab(jadwal, 3).getAdapter().getCount());
    }

    @Test
    public void queueInformationTabs() {
        AntrianActivity a = open(AntrianActivity.class);
        // The first tab lists counters and the second lists polikliniks, each with its own
        // request.
        assertEquals("Loket 1 (UMUM)", row(tab(a, 0), 0, R.id.listtiga_text1));
        assertEquals("Poli Umum", row(tab(a, 1), 0, R.id.listtiga_text1));
    }

    @Test
    public void bedInformationPerClass() {
        BedActivity a = open(BedActivity.class);
        assertEquals("Ruang Anggrek", row(tab(a, 0), 0, R.id.listtiga_text1));
        ListView kelas1 = tab(a, 1);
        assertEquals(2, kelas1.getAdapter().getCount());
        // The third text of a bed row shows free beds out of the total.
        assertEquals("Tersedia 3 dari 8", row(kelas1, 0, R.id.listtiga_text3));
    }

    @Test
    public void galleryAndContactLists() {
        assertEquals("Gedung Utama", row(list(open(GalleryActivity.class)), 0, R.id.listssatu_text));
        ListView kontak = list(open(KontakActivity.class));
        assertEquals("Instalasi Gawat Darurat", row(kontak, 1, R.id.listdua_text1));
        // Row 1 carries both a name and its phone number in two text views.
        assertEquals("(021) 555-0119", row(kontak, 1, R.id.listdua_text2));
    }

    @Test
    public void newsListOpensTheArticle() {
        BeritaActivity a = open(BeritaActivity.class);
        ListView list = list(a);
        assertEquals("Layanan Vaksinasi Booster", row(list, 1, R.id.listdua_text1));
        tap(list, 1);
        Intent intent = started(a, DetailBeritaActivity.class);
        // The article id travels as an int extra and ends up in the page address as "?id=2".
        assertEquals(2, intent.getIntExtra("id", 0));
        DetailBeritaActivity article = open(DetailBeritaActivity.class, intent);
        assertTrue(page(article, R.id.petunjukpenggunaan_webview).contains("/detberita/?id=2"));
        blankPageLoadsOnce(article, R.id.petunjukpenggunaan_webview);
    }

    @Test
    public void webPagesLoadTheirAddresses() {
        login(BUDI);
        BookingtestActivity booking = open(BookingtestActivity.class);
        // The booking address carries the getkeys and appversion parameters and the logged-in
        // patient's nik 10001.
        assertTrue(page(booking, R.id.profilers_webview).contains("/getbookingcovidtest/?getkeys=YOUR_API_KEY&appversion=1&nik=10001"));
        blankPageLoadsOnce(booking, R.id.profilers_webview);
        // The profile and usage guide pages are checked only by their path.
        assertTrue(page(open(ProfileActivity.class), R.id.profilers_webview).contains("/profilers/"));
        assertTrue(page(open(PetunjukPenggunaanActivity.class), R.id.petunjukpenggunaan_webview).contains("/petunjukpenggunaan/"));
    }
}
