/*
 * Robolectric tests of the hub that opens after login: its four bottom tabs, the options menu, the
 * Home tiles, the information tab with its tiles, map link and slider, and the queue tabs for a
 * patient registered today. Each test stores a login, opens UtamaActivity, switches tabs through
 * tab() and checks which activity each tap starts. The queue tests wait for the server's numbers
 * to replace the placeholders before asserting.
 */
package daftar.android.com.naraya;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import daftar.android.com.naraya._sliders.FragmentSlider;
import daftar.android.com.naraya._sliders.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5, J6, J7, J12 and J16: the hub after login, its tabs, tiles and menu. */
@RunWith(RobolectricTestRunner.class)
public class UtamaActivityTest extends AppTest {

    /**
     * Selects a bottom tab and waits until the fragment in utama_container has a view, so callers
     * can search that view at once; returns the fragment.
     */
    private Fragment tab(UtamaActivity a, int item) {
        ((BottomNavigationView) a.findViewById(R.id.utama_navigasi)).setSelectedItemId(item);
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.utama_container).getView() != null);
        return a.getSupportFragmentManager().findFragmentById(R.id.utama_container);
    }

    @Test
    public void hubHasFourTabsAndItsMenuOpensEachScreen() {
        login(BUDI);
        UtamaActivity a = open(UtamaActivity.class);
        Menu tabs = ((BottomNavigationView) a.findViewById(R.id.utama_navigasi)).getMenu();
        assertEquals(4, tabs.size());
        assertEquals("Home", tabs.getItem(0).getTitle());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.utama_container) instanceof HomeFragment);
        assertTrue(tab(a, R.id.navigasi_informasi) instanceof InformasiFragment);
        assertTrue(tab(a, R.id.navigasi_antriandaftar) instanceof AntrianSayaDaftarFragment);
        assertTrue(tab(a, R.id.navigasi_antrianpoli) instanceof AntrianSayaPoliFragment);

        menu(a, R.id.utamamenu_kontrolbpjs);
        // The BPJS control item opens the general control screen and tells it through extras which
        // patient type and title to use; started() gives back that Intent for these checks.
        Intent kontrol = started(a, KontrolUmumActivity.class);
        assertEquals("bpjs", kontrol.getStringExtra("jenispas"));
        assertEquals("Kontrol Pasien BPJS", kontrol.getStringExtra("judul"));
        // items and screens pair by index, so both arrays must keep the same length and order.
        int[] items = {R.id.utamamenu_bukti, R.id.utamamenu_pindahakun, R.id.utamamenu_bed, R.id.utamamenu_berita};
        Class<?>[] screens = {BuktiPendaftaranActivity.class, GantiKeluargaActivity.class, BedActivity.class, BeritaActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu(a, items[i]);
            started(a, screens[i]);
        }
        menu(a, R.id.utamamenu_infokontrolbpjs);
        KontrolBpjsActivity info = open(KontrolBpjsActivity.class, started(a, KontrolBpjsActivity.class));
        // The info screen's content holds a TextView as its first child, and that text must
        // mention BPJS.
        TextView text = (TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("BPJS"));
    }

    @Test
    public void homeGreetsThePatientAndItsTilesOpenScreens() {
        login(BUDI);
        UtamaActivity a = open(UtamaActivity.class);
        assertEquals("Selamat Datang, Budi Santoso", ((TextView) a.findViewById(R.id.namapasienhome)).getText().toString());
        a.findViewById(R.id.utamahome_menu1).performClick();
        started(a, BookingtestActivity.class);
        a.findViewById(R.id.utamahome_menu2).performClick();
        started(a, ListrapidtestActivity.class);
        a.findViewById(R.id.utamahome_menu3).performClick();
        started(a, KontakActivity.class);
    }

    @Test
    public void informationTilesAndSliderDots() {
        login(BUDI);
        UtamaActivity a = open(UtamaActivity.class);
        View v = tab(a, R.id.navigasi_informasi).getView();
        assertEquals("Selamat Datang, Budi Santoso", ((TextView) v.findViewById(R.id.namapasienhome)).getText().toString());
        // tiles and screens pair by index; menu7 is left out here because it opens the map, which
        // is checked below.
        int[] tiles = {R.id.utamainformasi_menu2011, R.id.utamainformasi_menu1, R.id.utamainformasi_menu2, R.id.utamainformasi_menu99,
            R.id.utamainformasi_menu6, R.id.utamainformasi_menu8};
        Class<?>[] screens = {ListrapidtestActivity.class, PetunjukPenggunaanActivity.class, JadwalDokterActivity.class, ProfileActivity.class,
            GalleryActivity.class, KontakActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            v.findViewById(tiles[i]).performClick();
            started(a, screens[i]);
        }
        // With no Maps activity installed, the map tile only shows the install toast.
        v.findViewById(R.id.utamainformasi_menu7).performClick();
        assertEquals("Install Google Maps Terlebih Dahulu", toast());
        // Registers an activity in the Maps package that accepts VIEW intents with the default
        // category and the geo scheme, so the second tap finds a handler and starts it.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(maps, geo);
        v.findViewById(R.id.utamainformasi_menu7).performClick();
        // The geo URI carries the same coordinates twice, as the position and as the q query
        // labelled Sample Location.
        assertEquals("geo:-6.204597,106.9004588?q=-6.204597,106.9004588(Sample Location)", shadowOf(a).getNextStartedActivity().getDataString());

        LinearLayout dots = v.findViewById(R.id.pagesContainer);
        SliderView slider = v.findViewById(R.id.sliderView);
        // Four slider pages with one dot each; the first dot starts selected, and setCurrentItem
        // moves the selection to the new dot and off the old one.
        assertEquals(4, slider.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        slider.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        // the slider's pages go with the tab when another tab replaces it
        tab(a, R.id.navigasi_home);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof FragmentSlider);
        }
    }

    @Test
    public void myQueueTodayAtTheDeskAndThePoliklinik() {
        // Under ApiServer's seed, SITI's registration is the first of today's, so her desk number
        // is V-001 with 0 before her, and slot 1 at Poli Umum (code U) gives U-01.
        login(SITI);
        UtamaActivity a = open(UtamaActivity.class);
        View daftar = tab(a, R.id.navigasi_antriandaftar).getView();
        TextView kiri = daftar.findViewById(R.id.antriansayadaftar_kiri);
        // The tab shows - until the queue request answers, so the test waits for that placeholder
        // to change.
        waitFor(() -> !"-".equals(kiri.getText().toString()));
        assertEquals("V-001", kiri.getText().toString());
        assertEquals("Sebelum Anda 0", ((TextView) daftar.findViewById(R.id.antriansayadaftar_kanan)).getText().toString());

        View poli = tab(a, R.id.navigasi_antrianpoli).getView();
        TextView nama = poli.findViewById(R.id.antriansayapoli_poli);
        waitFor(() -> !"-".equals(nama.getText().toString()));
        assertEquals("Poli Umum", nama.getText().toString());
        assertEquals("U-01", ((TextView) poli.findViewById(R.id.antriansayapoli_kiri)).getText().toString());
    }
}
