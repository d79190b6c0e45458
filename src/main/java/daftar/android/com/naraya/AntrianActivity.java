/*
 * Builds a tabbed screen with one tab per entry of tabs and a ViewPager whose pages come from the
 * adapter that buatAdapter returns. Subclasses replace judul, tabs and buatAdapter. Their instance
 * initializers run after these field initializers and before onCreate, so onCreate already sees
 * the subclass values.
 */
package daftar.android.com.naraya;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Queue information: one tab per queue kind, each a FragmentDetAntrianPoli. BedActivity shows the
 * bed classes the same way.
 */
public class AntrianActivity extends AppCompatActivity {
    String judul = "Informasi Antrian";
    String[] tabs = {"Pendaftaran", "Poliklinik"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);
        setTitle(judul);
        setContentView(R.layout.activity_det_jadwal_dokter);
        ViewPager viewPager = (ViewPager) findViewById(R.id.detjadwal_pager);
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.detjadwal_hari);
        // Tabs are added before the adapter is set, so getTabCount() below equals tabs.length: 2
        // here and 4 in BedActivity.
        for (String tab : tabs) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tab));
        }
        // There is one listener each way. A swipe selects the matching tab, and a tab tap moves
        // the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.setAdapter(buatAdapter(getSupportFragmentManager(), mTabLayout.getTabCount()));
    }

    /**
     * This is the hook BedActivity overrides. jumlah is the page count taken from the tab count.
     */
    PagerAdapter buatAdapter(FragmentManager fm, int jumlah) {
        return new TabsAdapterDetailAntrian(fm, jumlah, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled above simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
