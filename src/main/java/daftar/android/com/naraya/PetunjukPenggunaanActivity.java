/*
 * Shows the usage instructions web page. If the network check passes, a WebView loads URL. If it
 * fails, or the load reports an error, a hidden TextView is shown instead. The up arrow closes the
 * screen.
 */
package daftar.android.com.naraya;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import daftar.android.com.naraya.Utils.Fungsisaya;
import daftar.android.com.naraya.Utils.Urlsaya;

public class PetunjukPenggunaanActivity extends AppCompatActivity {
    /**
     * The key and version are appended as query parameters, as the list screens do.
     */
    String URL = Urlsaya.petunjuk_penggunaan + "?getkeys=" + Urlsaya.getkeys + "&appversion=" + Urlsaya.appversion;
    WebView webv;
    TextView texthidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        setTitle("Petunjuk Penggunaan");
        setContentView(R.layout.activity_petunjuk_penggunaan);
        webv = (WebView) findViewById(R.id.petunjukpenggunaan_webview);
        texthidden = (TextView) findViewById(R.id.petunjukpenggunaan_textview);
        // Checked first, so an offline start shows the message without a load attempt.
        if (Fungsisaya.isNetworkAvailable(getBaseContext())) {
            webv.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    webv.loadUrl("about:blank");
                    texthidden.setVisibility(View.VISIBLE);
                }
            });
            // The client is set before loading, so errors from this load reach it.
            webv.loadUrl(URL);
        } else {
            texthidden.setVisibility(View.VISIBLE);
            texthidden.setText("Tidak Ada Koneksi Internet");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
