/*
 * Hosts the account registration form as a web page. With a network, it loads a fixed URL in a
 * JavaScript-enabled WebView behind a progress dialog, and a swipe-down gesture reloads the same
 * URL after one second under a fresh dialog. The WebViewClient hides the dialog and stops the
 * refresh spinner when a page finishes or fails, and on failure writes the error details into the
 * message view. Without a network, only that message view shows.
 */
package daftar.android.com.naraya;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import daftar.android.com.naraya.Utils.Fungsisaya;

public class RegistrasiActivity extends AppCompatActivity {
    String qrcodenya,URL = "http://api.clinic.example/fmrest/getregistrasipss/?getkeys=YOUR_API_KEY&appversion=1";
    ProgressDialog pd1;
    WebView webv;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView texthidden;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        intent.getExtras();
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setElevation(0);
        setTitle("Registrasi Akun Baru");
        setContentView(R.layout.activity_profile);
        webv=(WebView)findViewById(R.id.profilers_webview);
        swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.profilers_swipe);
        texthidden=(TextView)findViewById(R.id.profilers_textview);
        if(Fungsisaya.isNetworkAvailable(getBaseContext())){
            pd1=new ProgressDialog(RegistrasiActivity.this);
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
                    swipeRefreshLayout.setRefreshing(false);
                    texthidden.setVisibility(View.VISIBLE);
                    texthidden.setText(description+" --- "+failingUrl);
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    pd1.hide();
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            // The chrome client and JavaScript setting are applied before the first loadUrl, so
            // they already apply to the initial page.
            webv.setWebChromeClient(new WebChromeClient());
            WebSettings webSettings = webv.getSettings();
            webSettings.setJavaScriptEnabled(true);

            webv.loadUrl(URL);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The reload waits 1000 ms. Each refresh stores a new ProgressDialog in pd1,
                    // and the WebViewClient hides whichever dialog pd1 holds at that moment,
                    // together with the spinner.
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            pd1=new ProgressDialog(RegistrasiActivity.this);
                            pd1.setMessage("Loading Data......");
                            pd1.setCancelable(true);
                            pd1.setCanceledOnTouchOutside(true);
                            pd1.show();
                            webv.loadUrl(URL);
                        }
                    }, 1000);

                }
            });
        }else {
            texthidden.setVisibility(View.VISIBLE);
            texthidden.setText("Tidak Ada Koneksi Internet");
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
