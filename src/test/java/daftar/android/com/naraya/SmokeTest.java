package daftar.android.com.naraya;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest extends AppTest {
    @Test
    public void everyActivityOpens() throws Exception {
        login(BUDI);
        Class<?>[] all = {MainActivity.class, UtamaActivity.class, RegistrasiActivity.class, ProfileActivity.class, PetunjukPenggunaanActivity.class,
            JadwalDokterActivity.class, AntrianActivity.class, BedActivity.class, GalleryActivity.class, KontakActivity.class, BeritaActivity.class,
            BookingtestActivity.class, ListrapidtestActivity.class, KontrolBpjsActivity.class, BuktiPendaftaranActivity.class, GantiKeluargaActivity.class};
        for (Class<?> c : all) {
            System.out.println("OPEN " + c.getSimpleName());
            open((Class<Activity>) c, new Intent(RuntimeEnvironment.getApplication(), c));
        }
        Intent i = new Intent().putExtra("nama", "Poli Umum").putExtra("ids", 1);
        open(DetJadwalDokterActivity.class, i);
        open(DetailBeritaActivity.class, new Intent().putExtra("id", 1));
        open(QrrapiddetailActivity.class, new Intent().putExtra("key", "RT-0001"));
        open(HasilrapiddetailActivity.class, new Intent().putExtra("key", "RT-0001"));
        open(DaftarUmumActivity.class, new Intent().putExtra("judul", "x").putExtra("jenispas", "umum"));
        open(KontrolUmumActivity.class, new Intent().putExtra("judul", "x").putExtra("jenispas", "umum"));
        open(QrPendaftaranActivity.class, new Intent().putExtra("key", "RJ0001").putExtra("tglperiksa", "").putExtra("metodequery", "pakeid").putExtra("iddaftar", "1"));
    }
}
