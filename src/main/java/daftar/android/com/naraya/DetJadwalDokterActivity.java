/*
 * Shows a day-by-day schedule as seven swipeable pages, Minggu through Sabtu, and titles the
 * screen with the "nama" extra. Tabs and pager stay in step in both directions: the pager's
 * page-change listener moves the selected tab, and selecting a tab sets the pager's current page.
 * TabsAdapterDetJadwalDokter supplies the pages and is built from the tab count and the integer
 * extra "ids". All tabs must therefore be added before the adapter is created.
 */
package daftar.android.com.naraya;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class DetJadwalDokterActivity extends AppCompatActivity {
    private TabLayout mTabLayout;
    private ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extras must carry "nama" and "ids". If the activity is launched with no extras,
        // bundle is null and setTitle fails.
        Bundle bundle = intent.getExtras();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);
        setTitle(bundle.getString("nama"));
        setContentView(R.layout.activity_det_jadwal_dokter);
        viewPager = (ViewPager) findViewById(R.id.detjadwal_pager);
        mTabLayout = (TabLayout) findViewById(R.id.detjadwal_hari);
        // Pages within five positions of the current one are kept alive instead of being destroyed
        // when swiped away.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        mTabLayout.addTab(mTabLayout.newTab().setText("Minggu"));
        mTabLayout.addTab(mTabLayout.newTab().setText("Senin"));
        mTabLayout.addTab(mTabLayout.newTab().setText("Selasa"));
        mTabLayout.addTab(mTabLayout.newTab().setText("Rabu"));
        mTabLayout.addTab(mTabLayout.newTab().setText("Kamis"));
        mTabLayout.addTab(mTabLayout.newTab().setText("Jumat"));
        mTabLayout.addTab(mTabLayout.newTab().setText("Sabtu"));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override public void onTabSelected(TabLayout.Tab tab){
                // The tab position maps directly to the page index, for example Rabu is tab 3 and
                // therefore page 3.
                viewPager.setCurrentItem(tab.getPosition()); }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        // The count here is 7, which sets how many pages the adapter offers.
        TabsAdapterDetJadwalDokter myadapters = new TabsAdapterDetJadwalDokter(fm, mTabLayout.getTabCount(), bundle.getInt("ids"));

        viewPager.setAdapter(myadapters);
        viewPager.setCurrentItem(0);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow enabled above just closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
