/*
 * Shows the server's result page for one code, taken from the extra "key", in a WebView. The
 * request URL is the base address plus the encoded code and stored attribute 0 from
 * SaveSharedPreference, and it must be complete before loading starts because onPageFinished
 * compares against it. Connectivity is checked first; without it only a message appears. During
 * loading a progress dialog is shown. The WebViewClient hides it and switches to a blank page plus
 * the text view on error, or when the final URL differs from the requested one.
 */
package daftar.android.com.naraya;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import daftar.android.com.naraya.Utils.Fungsisaya;

public class HasilrapiddetailActivity extends AppCompatActivity {
    WebView webv;
    String URL = "https://cov.hospital.example/fmrest/gethasilrapidrapidtest/?getkeys=YOUR_API_KEY&appversion=1";
    ProgressDialog pd1;
    TextView texthidden;
    String qrcodenya;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        qrcodenya = bundle.getString("key");
        // Uri.encode escapes the code so that characters such as "&" or spaces cannot break the
        // query apart. For example, "a b" becomes "a%20b".
        URL = URL+"&qrcodenya="+Uri.encode(qrcodenya)+"&nik="+SaveSharedPreference.getAttributData(this,0);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setElevation(0);
        setTitle("Detail Rapid Test");
        setContentView(R.layout.activity_profile);
        webv = (WebView)findViewById(R.id.profilers_webview);
        texthidden = (TextView)findViewById(R.id.profilers_textview);
        // With no network, the WebView is never loaded and only the text view explains why.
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
                    // The page is blanked so that only the text view remains visible after a load
                    // error.
                    webv.loadUrl("about:blank");
                    texthidden.setVisibility(View.VISIBLE);
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The reported URL must match the exact string built in onCreate, encoded code
                    // included, or the page is replaced with the blank page. The about:blank check
                    // keeps that replacement from triggering itself again.
                    if(!URL.equals(url) && !"about:blank".equals(url))
                    {
                        webv.loadUrl("about:blank");
                        texthidden.setVisibility(View.VISIBLE);
                    }
                    // This runs after every finished load, including the about:blank one.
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
        // A home item id closes the screen, and every other item goes to the default handling.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
