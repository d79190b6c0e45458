/*
 * Pager adapter for the doctor schedule. It has tothari pages, each a new FragmentDetJadwalDokter
 * whose arguments carry its position as "hariku" and the fixed poliklinik id as "poliku".
 */
package daftar.android.com.naraya;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabsAdapterDetJadwalDokter extends FragmentStatePagerAdapter {
    private int mhari;
    private int mpoli;

    TabsAdapterDetJadwalDokter(FragmentManager fm, int tothari, int poli) {
        super(fm);
        mhari = tothari;
        mpoli = poli;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle b= new Bundle();
        b.putInt("hariku",position);
        b.putInt("poliku",mpoli);
        Fragment frag = FragmentDetJadwalDokter.newInstance();
        frag.setArguments(b);
        return frag;
    }

    @Override
    public int getCount() {
        return mhari;
    }

    /**
     * Returns the poliklinik id given to the constructor.
     */
    public int getPoli(){
        return mpoli;
    }
}
