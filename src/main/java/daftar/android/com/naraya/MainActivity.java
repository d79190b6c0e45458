/*
 * Login screen: onStart goes straight to UtamaActivity when SaveSharedPreference already reports a
 * logged-in state, and otherwise the user fills in rm and tgllhr and taps login. The click handler
 * checks both fields and network access, shows the progress bar and runs AttemptLogin.
 * AttemptLogin posts the values off the UI thread and, on an "ok" reply, stores the logged-in
 * state with the returned att text before opening UtamaActivity. A registration link opens
 * RegistrasiActivity, and the options menu opens the info screens or a map view of a fixed
 * location.
 */
package daftar.android.com.naraya;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import daftar.android.com.naraya.Utils.Fungsisaya;
import daftar.android.com.naraya.Utils.JSONParser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    Button login;
    TextView rm,tgllhr,regpas;
    ProgressBar pgb;
    /**
     * Endpoint that AttemptLogin posts the login form to; it is read on the background thread.
     */
    String URL= "https://api.clinic.example/fmrest/loginpasien";
    JSONParser jsonParser=new JSONParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setElevation(0);

        Window window = this.getWindow();
        // From API 21 the status bar itself can be coloured, so the translucent flag is cleared
        // and the bar is painted transparent. API 19 and 20 only support the translucent flag, and
        // older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_main);
        // let the layout extend behind the transparent status bar
        window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        rm=(TextView) findViewById(R.id.main_rm);
        tgllhr=(TextView) findViewById(R.id.main_tgllhr);
        regpas=(TextView) findViewById(R.id.btn_regs);
        login=(Button) findViewById(R.id.main_login);
        pgb = (ProgressBar) findViewById(R.id.main_progress);

        // Registration happens in a web page hosted by RegistrasiActivity, and this screen stays
        // on the back stack underneath it.
        regpas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RegistrasiActivity.class);

                startActivity(intent);
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rm is checked before tgllhr, so with both empty only the rm message shows. No
                // request starts until both fields are filled and a network is reported.
                if ("".equals(rm.getText().toString())){
                    Toast.makeText(getBaseContext(),"Nomor RM Wajib Diisi", Toast.LENGTH_SHORT).show();
                }
                else  if ("".equals(tgllhr.getText().toString())){
                    Toast.makeText(getBaseContext(),"Tgl Lahir Wajib DIisi", Toast.LENGTH_SHORT).show();
                }else {
                    if(Fungsisaya.isNetworkAvailable(getBaseContext())){
                        String getrm = rm.getText().toString();
                        String gettgllhr = tgllhr.getText().toString();
                        pgb.setVisibility(View.VISIBLE);
                        AttemptLogin attemptLogin = new AttemptLogin();
                        // The argument order matters: doInBackground reads args[0] as rm and
                        // args[1] as tgllhr.
                        attemptLogin.execute(getrm, gettgllhr,"openkeylevel1&appversion=1" );
                    }else {
                        Toast.makeText(getBaseContext(),"Tidak ada akses internet", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

    }

    /**
     * doInBackground builds the form and blocks on JSONParser off the UI thread. onPostExecute,
     * back on the UI thread, chooses between storing the login and showing the server's message.
     */
    private class AttemptLogin extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            String kirimtgllhr = args[1];
            String kirimrm = args[0];
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("norm", kirimrm));
            params.add(new BasicNameValuePair("tgllhr", kirimtgllhr));
            params.add(new BasicNameValuePair("getkeys", "YOUR_API_KEY"));
            params.add(new BasicNameValuePair("appversion","1"));
            // onPostExecute treats a null result from makeHttpRequest as a failed connection.
            JSONObject json = jsonParser.makeHttpRequest(
                    URL, "POST", params
            );
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                if(result!=null){
                    pgb.setVisibility(View.GONE);
                    // Both keys are read before the branch, so a reply missing either "success" or
                    // "att" throws JSONException and ends at the catch toast. For example,
                    // {"success":"ok","att":"x"} logs in with att "x", and
                    // {"success":"no","att":"msg"} shows "msg" as a toast.
                    String pesan = result.getString("success");
                    String myatt =result.getString("att");
                    if ("ok".equals(pesan)){
                        // The same flag is what onStart checks on later starts to skip this
                        // screen.
                        SaveSharedPreference.setLoggedIn(getApplicationContext(), true,myatt);
                        Intent intent = new Intent(getApplicationContext(), UtamaActivity.class);
                        startActivity(intent);
                    } else{
                        Toast.makeText(getApplicationContext(),myatt , Toast.LENGTH_SHORT).show();
                    }
                } else{
                    pgb.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Gagal Terhubung ke Server" , Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Gagal Terhubung ke Server" , Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onStart() {
        // onStart runs after every onCreate and on each return to the screen, so a stored
        // logged-in state always redirects and finishes this activity.
        super.onStart();

        if (SaveSharedPreference.getLoggedStatus(getBaseContext())) {
            startActivity(new Intent(getBaseContext(), UtamaActivity.class));
            finish();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each id is tested with its own if, and the final return true reports every item as
        // handled, matched or not.
        if (item.getItemId() == R.id.rtopmenuprofil) {
            Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
            // With NEW_TASK and CLEAR_TOP, an instance of the target already in the task is
            // brought forward with the activities above it closed, instead of a second copy being
            // stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (item.getItemId() == R.id.rtopmenupetunjuk) {
            Intent intent = new Intent(getApplicationContext(), PetunjukPenggunaanActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (item.getItemId() == R.id.rtopmenujadwaldokter) {
            Intent intent = new Intent(getApplicationContext(), JadwalDokterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (item.getItemId() == R.id.rtopmenuinformasiantrian) {
            Intent intent = new Intent(getApplicationContext(), AntrianActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (item.getItemId() == R.id.rtopmenugallery) {
            Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (item.getItemId() == R.id.rtopmenulokasikami) {
            Double myLatitude = -6.204597;
            Double myLongitude = 106.9004588;
            String labelLocation = "Klinik Sehat Sejahtera";
            // The URI both centres the map on the point and drops a labelled pin there, for
            // example "geo:-6.204597,106.9004588?q=-6.204597,106.9004588(label)". The Double
            // values are joined in their default string form.
            Intent mapIntent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("geo:"+myLatitude+","+myLongitude+"?q="+myLatitude+","+myLongitude+"("+labelLocation+")"));
            // Restricting the intent to one maps package makes resolveActivity return null when
            // that app is absent. That null is what selects the toast instead of calling
            // startActivity.
            mapIntent.setPackage("com.google.android.apps.maps");
            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(mapIntent);
            }else{
                Toast.makeText(getBaseContext(),"Install Google Maps Terlebih Dahulu", Toast.LENGTH_SHORT).show();
            }
        }
        if (item.getItemId() == R.id.rtopmenuhubungikami) {
            Intent intent = new Intent(getApplicationContext(), KontakActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return true;
    }
}
