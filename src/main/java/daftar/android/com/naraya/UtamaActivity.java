/*
 * The main screen. A bottom navigation bar swaps fragments in utama_container, and the options
 * menu starts other activities. Each navigation tap sets the title from the item and replaces the
 * current fragment through loadFragment. A fresh start shows HomeFragment.
 */
package daftar.android.com.naraya;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

public class UtamaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utama);
        BottomNavigationView navigasi = (BottomNavigationView) findViewById(R.id.utama_navigasi);
        navigasi.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The title follows the tapped item, including items that fall through to
                // HomeFragment.
                setTitle(item.getTitle());
                if (item.getItemId() == R.id.navigasi_informasi) {
                    return loadFragment(new InformasiFragment());
                }
                if (item.getItemId() == R.id.navigasi_antriandaftar) {
                    return loadFragment(AntrianSayaDaftarFragment.newInstance());
                }
                if (item.getItemId() == R.id.navigasi_antrianpoli) {
                    return loadFragment(AntrianSayaPoliFragment.newInstance());
                }
                // Any item not matched above loads HomeFragment, so every tap shows some fragment.
                return loadFragment(new HomeFragment());
            }
        });
        // On recreation the fragment manager restores the shown fragment itself, and loading Home
        // again would replace it.
        if (savedInstanceState == null) {
            loadFragment(new HomeFragment());
        }
    }

    private boolean loadFragment(Fragment fragment) {
        // replace removes the fragment already in the container. Nothing goes on the back stack,
        // so Back leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.utama_container, fragment).commit();
        // Returning true lets BottomNavigationView mark the tapped item as selected.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_utama, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both general and BPJS items open DaftarUmumActivity. The extras carry the item title and
        // "umum" or "bpjs".
        if (item.getItemId() == R.id.utamamenu_daftarumum || item.getItemId() == R.id.utamamenu_daftarbpjs) {
            Intent intent = new Intent(getApplicationContext(), DaftarUmumActivity.class);
            intent.putExtra("judul", item.getTitle().toString());
            intent.putExtra("jenispas", item.getItemId() == R.id.utamamenu_daftarumum ? "umum" : "bpjs");
            startActivity(intent);
        }
        // Follow-up visits use the same pattern with KontrolUmumActivity.
        if (item.getItemId() == R.id.utamamenu_kontrolumum || item.getItemId() == R.id.utamamenu_kontrolbpjs) {
            Intent intent = new Intent(getApplicationContext(), KontrolUmumActivity.class);
            intent.putExtra("judul", item.getTitle().toString());
            intent.putExtra("jenispas", item.getItemId() == R.id.utamamenu_kontrolumum ? "umum" : "bpjs");
            startActivity(intent);
        }
        if (item.getItemId() == R.id.utamamenu_infokontrolbpjs) {
            startActivity(new Intent(getApplicationContext(), KontrolBpjsActivity.class));
        }
        if (item.getItemId() == R.id.utamamenu_bukti) {
            startActivity(new Intent(getApplicationContext(), BuktiPendaftaranActivity.class));
        }
        if (item.getItemId() == R.id.utamamenu_pindahakun) {
            startActivity(new Intent(getApplicationContext(), GantiKeluargaActivity.class));
        }
        if (item.getItemId() == R.id.utamamenu_bed) {
            startActivity(new Intent(getApplicationContext(), BedActivity.class));
        }
        if (item.getItemId() == R.id.utamamenu_berita) {
            startActivity(new Intent(getApplicationContext(), BeritaActivity.class));
        }
        // Returns true for every item, so each selection counts as handled, even an id that none
        // of the checks above match.
        return true;
    }
}
