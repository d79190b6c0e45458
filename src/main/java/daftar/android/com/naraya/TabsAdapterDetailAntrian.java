/*
 * Pager adapter that builds one FragmentDetAntrianPoli page per position, with the page count
 * fixed at construction.
 */
package daftar.android.com.naraya;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabsAdapterDetailAntrian extends FragmentStatePagerAdapter {

    private int mkelas;
    private int mpoli;

    /**
     * totkelas becomes the page count, and totpoli is handed unchanged to every page.
     */
    TabsAdapterDetailAntrian(FragmentManager fm, int totkelas,int totpoli) {
        super(fm);
        mkelas=totkelas;
        mpoli=totpoli;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle b = new Bundle();
        // Each call builds a new fragment whose arguments carry its own index, 0 to count-1, as
        // "hariku" and the shared mpoli as "poliku".
        b.putInt("hariku", position);
        b.putInt("poliku",mpoli);
        Fragment frag=FragmentDetAntrianPoli.newInstance();
        frag.setArguments(b);

        return frag;
    }

    @Override
    public int getCount() {
        return mkelas;
    }
}
