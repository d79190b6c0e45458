/*
 * Reuses GalleryActivity's list with the poliklinik address and title, and adds a handler that
 * opens DetJadwalDokterActivity for the tapped poliklinik.
 */
package daftar.android.com.naraya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import daftar.android.com.naraya.Utils.Urlsaya;

/**
 * The poliklinik list; a tap opens that poliklinik's doctor schedule.
 */
public class JadwalDokterActivity extends GalleryActivity {
    {
        judul = "Jadwal Dokter";
        urldata = Urlsaya.poli_loop + "?getkeys=" + Urlsaya.getkeys + "&appversion=" + Urlsaya.appversion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached after super.onCreate, which assigns listdata.
        listdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getBaseContext(), DetJadwalDokterActivity.class);
                // i indexes the list the adapter draws. The handler sends the row's name as "nama"
                // and its id as the int extra "ids".
                intent.putExtra("nama", myListdatasatu.get(i).getNama());
                intent.putExtra("ids", myListdatasatu.get(i).getId().intValue());
                startActivity(intent);
            }
        });
    }
}
