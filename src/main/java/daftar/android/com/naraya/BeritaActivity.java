/*
 * Reuses KontakActivity's list screen with the news address and title, and adds a handler that
 * opens the tapped article.
 */
package daftar.android.com.naraya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import daftar.android.com.naraya.Utils.Urlsaya;

/**
 * The news list; a tap opens the article in DetailBeritaActivity.
 */
public class BeritaActivity extends KontakActivity {
    {
        judul = "Berita";
        urldata = Urlsaya.berita_loop + "?getkeys=" + Urlsaya.getkeys + "&appversion=" + Urlsaya.appversion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come after super.onCreate, which is where listdata is found.
        listdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getBaseContext(), DetailBeritaActivity.class);
                // Position i indexes myListdatadua, the list the adapter draws, so this is the
                // tapped row's id, sent as an int extra.
                intent.putExtra("id", myListdatadua.get(i).getId().intValue());
                startActivity(intent);
            }
        });
    }
}
