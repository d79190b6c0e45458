/*
 * Displays a web page for one item, chosen by the integer extra "id" and loaded into a WebView
 * from an address built in onCreate. Connectivity is checked first with
 * Fungsisaya.isNetworkAvailable; without a network only a message appears in the text view. While
 * the page loads, a progress dialog is shown. The WebViewClient hides it when the page finishes or
 * fails, and on failure it replaces the page with about:blank and reveals the text view.
 */
package daftar.android.com.naraya;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import daftar.android.com.naraya.Utils.Fungsisaya;

public class DetailBeritaActivity extends AppCompatActivity {
    WebView webv;
    String URL;
    ProgressDialog pd1;
    TextView texthidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so this step has to stay
        // ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The id is appended as a query parameter. If the extra is missing, getInt returns 0.
        URL="http://api.clinic.example/apiantrian/cipinang/rs/detberita/?id="+Integer.toString(bundle.getInt("id"))+"&getkeys=YOUR_API_KEY&appversion=1";

        setContentView(R.layout.activity_petunjuk_penggunaan);
        webv = (WebView)findViewById(R.id.petunjukpenggunaan_webview);
        texthidden = (TextView)findViewById(R.id.petunjukpenggunaan_textview);
        if(Fungsisaya.isNetworkAvailable(getBaseContext())){
            pd1 = new ProgressDialog(this);
            pd1.setMessage("Loading Data......");
            pd1.setCancelable(true);
            pd1.setCanceledOnTouchOutside(true);
            pd1.show();
            webv.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                }
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    pd1.hide();
                    // The page is blanked so that only the text view's message remains visible.
                    webv.loadUrl("about:blank");
                    texthidden.setVisibility(View.VISIBLE);
                }
                @Override
                public void onPageFinished(WebView view, String uerel) {
                    // A finished URL other than the requested one means the load ended somewhere
                    // else, for example after a redirect, so the page is blanked and the text is
                    // shown. The about:blank exclusion stops the blank load started here from
                    // setting off the same branch again when it finishes.
                    if(!URL.equals(uerel) && !"about:blank".equals(uerel))
                    {
                        webv.loadUrl("about:blank");
                        texthidden.setVisibility(View.VISIBLE);
                    }
                    // This runs for every finished load, including the about:blank load started
                    // above.
                    pd1.hide();
                }
            });

            webv.loadUrl(URL);

        }else{
            texthidden.setVisibility(View.VISIBLE);
            texthidden.setText("Tidak Ada Koneksi Internet");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
