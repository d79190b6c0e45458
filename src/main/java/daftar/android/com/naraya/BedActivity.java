package daftar.android.com.naraya;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

/**
 * Bed information: one tab per bed class, each a FragmentDetBed.
 */
public class BedActivity extends AntrianActivity {
    {
        judul = "Informasi Bed";
        tabs = new String[] {"VIP", "Kelas I", "Kelas II", "Kelas III"};
    }

    @Override
    PagerAdapter buatAdapter(FragmentManager fm, int jumlah) {
        return new TabsAdapterDetailBed(fm, jumlah);
    }
}
