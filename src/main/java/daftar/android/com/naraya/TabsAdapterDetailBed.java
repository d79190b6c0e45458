/*
 * Builds pager pages: the constructor's count sets how many, and each is a new FragmentDetBed
 * given its zero-based position under "hariku" and a fixed 12 under "poliku".
 */
package daftar.android.com.naraya;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabsAdapterDetailBed extends FragmentStatePagerAdapter {
    private int mkelas;

    TabsAdapterDetailBed(FragmentManager fm, int totkelas) {
        super(fm);
        mkelas = totkelas;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle b= new Bundle();
        // With a count of 3, the pages receive 0, 1 and 2.
        b.putInt("hariku",position);
        b.putInt("poliku",12);
        Fragment frag = FragmentDetBed.newInstance();
        frag.setArguments(b);
        return frag;
    }

    @Override
    public int getCount() {
        return mkelas;
    }
}
