package daftar.android.com.naraya;

import android.os.Bundle;

import daftar.android.com.naraya.Utils.Urlsaya;

/**
 * The hospital's profile page: RegistrasiActivity's web page screen on another address.
 */
public class ProfileActivity extends RegistrasiActivity {
    {
        URL = Urlsaya.profile_rs + "?getkeys=" + Urlsaya.getkeys + "&appversion=" + Urlsaya.appversion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Profil Rumah Sakit");
    }
}
