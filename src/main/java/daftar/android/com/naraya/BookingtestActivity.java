/*
 * Shows the test-booking page for the stored user inside a WebView, or a fallback message when it
 * cannot be shown. onCreate appends the stored attribute at index 0 to the URL as nik. If a
 * network is available, it shows a progress dialog, installs a WebViewClient and loads the page
 * with JavaScript enabled. The client hides the dialog and swaps in a blank page plus the hidden
 * text view after a load error, or after any page other than the booking URL finishes. The action
 * bar home item closes the activity.
 */
package daftar.android.com.naraya;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import daftar.android.com.naraya.Utils.Fungsisaya;

public class BookingtestActivity extends AppCompatActivity {

    String qrcodenya;
    WebView webv;
    ProgressDialog pd1;
    TextView texthidden;

    /**
     * The field is completed in onCreate, and the resulting string is both the loaded page and the
     * exact value compared in onPageFinished.
     */
    String URL = "http://testbooking.example/fmrest/getbookingcovidtest/?getkeys=YOUR_API_KEY&appversion=1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because the nik value is part of the comparison string, a redirect that changes the URL
        // at all, even in its query, counts as leaving the page.
        URL = URL + "&nik=" + SaveSharedPreference.getAttributData(this, 0);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setElevation(0);

        setTitle("Daftar COVID-19 Test");
        // The activity reuses the profile layout and needs only its WebView and its initially
        // hidden TextView.
        setContentView(R.layout.activity_profile);

        webv        = (WebView) findViewById(R.id.profilers_webview);
        texthidden  = (TextView) findViewById(R.id.profilers_textview);

        if (Fungsisaya.isNetworkAvailable(getBaseContext())) {
            pd1 = new ProgressDialog(this);
            pd1.setMessage("Loading Data......");
            pd1.setCancelable(true);
            pd1.setCanceledOnTouchOutside(true);
            pd1.show();

            webv.setWebViewClient(new WebViewClient() {
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }

                // For any load error, the dialog is hidden, the page is cleared and the text view
                // is shown with whatever text the layout gives it.
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    pd1.hide();
                    webv.loadUrl("about:blank");
                    texthidden.setVisibility(View.VISIBLE);
                }

                public void onPageFinished(WebView view, String url) {
                    // Navigating away from the booking page is treated as a failure, but not the
                    // blank page loaded in its place
                    if(!URL.equals(url) && !"about:blank".equals(url)){
                        webv.loadUrl("about:blank");
                        texthidden.setVisibility(View.VISIBLE);
                    }
                    // The dialog is hidden on every finished page, including the blank page loaded
                    // after a failure.
                    pd1.hide();
                }
            });

            webv.setWebChromeClient(new WebChromeClient());
            WebSettings webSettings = webv.getSettings();
            // JavaScript is enabled because the booking page is loaded as a full web page inside
            // the app.
            webSettings.setJavaScriptEnabled(true);

            webv.loadUrl(URL);

        }else {
            // Without a network, no WebView client is set and nothing is loaded; only the message
            // is shown.
            texthidden.setVisibility(View.VISIBLE);
            texthidden.setText("Tidak Ada Koneksi Internet");
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button closes the activity instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
