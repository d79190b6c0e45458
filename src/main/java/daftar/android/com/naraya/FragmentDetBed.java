package daftar.android.com.naraya;

import daftar.android.com.naraya.Utils.Urlsaya;

/**
 * One tab of BedActivity: the beds of class hariku.
 */
public class FragmentDetBed extends FragmentDetAntrianPoli {

    public static FragmentDetBed newInstance() {
        return new FragmentDetBed();
    }

    @Override
    String alamatData(int hariku) {
        return Urlsaya.bed_loop + "?kelas=" + hariku + "&getkeys=" + Urlsaya.getkeys + "&appversion=" + Urlsaya.appversion;
    }
}
