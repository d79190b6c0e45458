/*
 * Fetches a patient record from the server, shows it read-only, and lets the user pick a queue
 * slot and, for patients not marked "bpjs", a guarantor before submitting a registration. onCreate
 * hides the form and starts cekDataOk, which posts stored preference values. On a "##"-separated
 * success reply, cekDataOk fills the fields and calls caridataantrian to load queue slots for the
 * returned clinic, date and doctor, while caridatapenjamin loads guarantors alongside. Each
 * spinner is backed by a label list paired index-for-index with an id list, and its listener
 * copies the chosen id into a field that daftarkanData posts. A success reply to that post opens
 * QrPendaftaranActivity and closes this screen.
 */
package daftar.android.com.naraya;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import daftar.android.com.naraya.Utils.Fungsisaya;
import daftar.android.com.naraya.Utils.JSONParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KontrolUmumActivity extends AppCompatActivity {
    /**
     * Labels for the form fields. All but tekt11 start hidden in onCreate, and tekthiden is the
     * one message line used for every error or empty result.
     */
    TextView tekt1,tekt2,tekt3,tekt4,tekt5,tekt6,tekt7,tekt11,tekt47,tekt12,tekthiden;
    ProgressDialog pd1;
    ProgressBar pbgdata;
    /**
     * Read-only fields filled from the cekDataOk reply; etdkode shows the same value that is
     * stored in nomorkontrol.
     */
    EditText edtrm,edtnama,edtjenkel,edtumur,edtalamat,edtpoli,edtdokter,edttgl,etdkode;
    Button btnsimpan;
    Spinner spnantrian,spnpenjamin;

    /**
     * Values set on the main thread and read by daftarkanData when posting: fixidantrian and
     * fixperkiraan come from the queue spinner, fixpenjamin from the guarantor spinner,
     * nomorkontrol from the cekDataOk reply, and jenispasien from the launching Intent.
     */
    String fixidantrian,fixpenjamin,nomorkontrol,jenispasien,fixperkiraan;
    String appversion="1";
    /**
     * Field initializers run in declaration order, so appversion must stay declared above this
     * line; otherwise the query would end in appversion=null.
     */
    String URL = "https://api.example/apiantrian/cabang/rs/cekkontrolumum/?getkeys=YOUR_API_KEY&appversion="+appversion;
    String uridaftar="https://api.example/apiantrian/cabang/rs/daftarkanpasienkontrol/";
    /**
     * listantrian pairs with idantrian and listpenjamin pairs with idpenjamin by position. The
     * label lists back the spinner adapters, so every change must add to or clear both lists of a
     * pair together.
     */
    private List<String> listantrian = new ArrayList<String>();
    private List<String> listpenjamin = new ArrayList<String>();
    private List<String> idantrian = new ArrayList<String>();
    private List<String> idpenjamin = new ArrayList<String>();


    JSONParser jsonParser = new JSONParser();

    String cariantrian="https://api.example/apiantrian/cabang/rs/cariantrianbydokter/";
    /**
     * Row count of the last queue reply. Null means the request or parse failed before the count
     * was set, which onPostExecute treats the same as an empty list.
     */
    private Integer totaldataantrian;
    String caripenjamin="https://api.example/apiantrian/cabang/rs/caripenjaminokdua/";
    /**
     * Row count of the last guarantor reply; null or below 1 makes onPostExecute fall back to the
     * placeholder.
     */
    private Integer totaldatapenjamin;

    /**
     * Expects an extras Bundle carrying "judul" for the title and "jenispas" for the patient type.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent datadari = getIntent();
        Bundle bd=datadari.getExtras();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0f);
        setTitle(bd.getString("judul"));

        setContentView(R.layout.activity_kontrol_umum);
        jenispasien=bd.getString("jenispas");
        tekt1=(TextView) findViewById(R.id.dftcrlumum1);
        tekt2=(TextView) findViewById(R.id.dftcrlumum2);
        tekt3=(TextView) findViewById(R.id.dftcrlumum3);
        tekt4=(TextView) findViewById(R.id.dftcrlumum4);
        tekt5=(TextView) findViewById(R.id.dftcrlumum5);
        tekt6=(TextView) findViewById(R.id.dftcrlumum6);
        tekt7=(TextView) findViewById(R.id.dftcrlumum7);
        tekt11=(TextView) findViewById(R.id.dftcrlumum11);
        tekt47=(TextView) findViewById(R.id.dftcrlumum47);
        tekt12=(TextView) findViewById(R.id.dftcrlumum12);
        tekthiden=(TextView) findViewById(R.id.dftcrlumum_tanpacatatan);

        pbgdata=(ProgressBar) findViewById(R.id.dftcrlumum_proses);
        edtrm=(EditText) findViewById(R.id.dftcrlumum_rm);
        edtnama=(EditText) findViewById(R.id.dftcrlumum_nama);
        edtjenkel=(EditText) findViewById(R.id.dftcrlumum_jenkel);
        edtumur=(EditText) findViewById(R.id.dftcrlumum_umur);
        edtalamat=(EditText) findViewById(R.id.dftcrlumum_alamat);
        edtpoli=(EditText) findViewById(R.id.dftcrlumum_poliklinik);
        edtdokter=(EditText) findViewById(R.id.dftcrlumum_dokter);
        etdkode=(EditText) findViewById(R.id.dftcrlumum_kode);
        edttgl=(EditText) findViewById(R.id.dftcrlumum_tglctrl);
        spnantrian=(Spinner) findViewById(R.id.dftcrlumum_antrian);
        spnpenjamin=(Spinner) findViewById(R.id.dftcrlumum_penjamin);
        btnsimpan=(Button) findViewById(R.id.dftcrlumum_simpan);


        // The form stays hidden until cekDataOk succeeds; tekt11 and the two spinners are left
        // untouched here.
        tekt1.setVisibility(View.GONE);
        tekt2.setVisibility(View.GONE);
        tekt3.setVisibility(View.GONE);
        tekt4.setVisibility(View.GONE);
        tekt5.setVisibility(View.GONE);
        tekt6.setVisibility(View.GONE);
        tekt7.setVisibility(View.GONE);
        tekt12.setVisibility(View.GONE);
        tekt47.setVisibility(View.GONE);
        tekthiden.setVisibility(View.GONE);

        edtrm.setVisibility(View.GONE);
        edtnama.setVisibility(View.GONE);
        edtjenkel.setVisibility(View.GONE);
        edtumur.setVisibility(View.GONE);
        edtalamat.setVisibility(View.GONE);
        edtpoli.setVisibility(View.GONE);
        edtdokter.setVisibility(View.GONE);
        edttgl.setVisibility(View.GONE);
        etdkode.setVisibility(View.GONE);
        btnsimpan.setVisibility(View.GONE);
        pbgdata.setVisibility(View.VISIBLE);
        // Without a connection no request is made, so the form stays hidden and only the message
        // shows.
        if (Fungsisaya.isNetworkAvailable(getBaseContext())){

            cekDataOk cekdataok = new cekDataOk();
            // The argument is what doInBackground posts as keydata.
            cekdataok.execute("openkeylevel1&appversion="+appversion);
        }
        else {
            // The progress bar shown just above is hidden again so the message takes its place.
            pbgdata.setVisibility(View.GONE);
            tekthiden.setVisibility(View.VISIBLE);
            tekthiden.setText("Periksa Koneksi Internet Anda");
        }

        // BPJS patients don't choose a guarantor
        if ("bpjs".equals(bd.getString("jenispas"))) {
            tekt11.setVisibility(View.GONE);
            spnpenjamin.setVisibility(View.GONE);
        } else {

            // Only non-BPJS patients fetch guarantors; for BPJS both guarantor lists keep just the
            // placeholder added below.
            caridatapenjamin(1,"rsdkpwt");
        }
        // The placeholder's id "0" is what the submit check rejects, so leaving the spinner on
        // this row blocks registration.
        listpenjamin.add("Pilih Penjamin...");
        idpenjamin.add("0");
        ArrayAdapter<String> adapterpenjamin = new ArrayAdapter<String>(KontrolUmumActivity.this,R.layout.simpelitemspiner,listpenjamin);
        spnpenjamin.setAdapter(adapterpenjamin);
        // Same kind of placeholder for the queue; caridataantrian later replaces the whole list,
        // dropping this row when slots are found.
        listantrian.add("Pilih Nomor Antrian...");
        idantrian.add("0");
        ArrayAdapter<String> adapterantri = new ArrayAdapter<String>(KontrolUmumActivity.this,R.layout.simpelitemspiner,listantrian);
        spnantrian.setAdapter(adapterantri);

        spnpenjamin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // position indexes both lists, so the stored id always belongs to the label the
                // user sees.
                fixpenjamin=idpenjamin.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        spnantrian.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                fixidantrian=idantrian.get(position);
                // The shown label of the chosen slot is kept as well, and is posted under the name
                // fixperkiraan.
                fixperkiraan=listantrian.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        btnsimpan.setOnClickListener( new View.OnClickListener( ) {

            @Override
            public void onClick(View v) {
                // Connectivity is checked again at submit time, since it may have changed after
                // onCreate.
                if (Fungsisaya.isNetworkAvailable(getBaseContext())) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(KontrolUmumActivity.this);
                    builder1.setMessage("Anda yakin akan melakukan Pendaftaran?");
                    builder1.setCancelable(true);
                    builder1.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Blank and "0" are rejected for both choices, "0" being the
                            // placeholder id. The guarantor is checked before the queue slot, so
                            // each attempt shows only one toast.
                            if ("".equals(fixpenjamin)) {
                                Toast.makeText(getBaseContext(), "Pilih Penjamin Terlebih Dahulu..", Toast.LENGTH_SHORT).show();
                            } else if ("0".equals(fixpenjamin)) {
                                Toast.makeText(getBaseContext(), "Pilih Penjamin Terlebih Dahulu..", Toast.LENGTH_SHORT).show();
                            } else if ("".equals(fixidantrian)) {
                                Toast.makeText(getBaseContext(), "Pilih Antrian Terlebih Dahulu..", Toast.LENGTH_SHORT).show();
                            } else if ("0".equals(fixidantrian)) {
                                Toast.makeText(getBaseContext(), "Pilih Antrian Terlebih Dahulu..", Toast.LENGTH_SHORT).show();
                            } else {

                                // Non-cancelable, so the user cannot submit again while the
                                // request runs. daftarkanData dismisses it after a success, a
                                // refusal or no reply.
                                pd1 = new ProgressDialog(KontrolUmumActivity.this);
                                pd1.setMessage("Mohon Menunggu, Memproses Pendaftaran......");
                                pd1.setCancelable(false);
                                pd1.setCanceledOnTouchOutside(false);
                                pd1.show();
                                daftarkanData daftarkandata = new daftarkanData();
                                daftarkandata.execute("openkeylevel1&appversion=1");
                            }
                        }

                    });


                    builder1.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                } else {
                    Toast.makeText(getBaseContext(), "Tidak ada akses internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * The up arrow enabled in onCreate just closes this screen; other items get the default
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void caridataantrian(int args,String idp,String tgle,String doktr ) {
        // Reset before each fetch so a failed request cannot reuse a count from an earlier call.
        totaldataantrian = null;

        AsyncTask<Integer, Void, Void> task = new AsyncTask<Integer, Void, Void>() {
            List<String> nama = new ArrayList<String>(), ids = new ArrayList<String>();

            @Override
            protected Void doInBackground(Integer... params) {
                OkHttpClient client = new OkHttpClient();
                // The query carries the date, app version, clinic id and doctor id taken from the
                // cekDataOk reply.
                Request request = new Request.Builder()
                        .url(cariantrian +"?tglcari="+tgle+"&appversion="+appversion+"&idpoli="+idp+"&iddok="+doktr).build();
                try {
                    Response response = client.newCall(request).execute();
                    // The body must be a JSON array of objects, each with "nama" and "id" strings;
                    // any other shape throws JSONException.
                    final JSONArray array = new JSONArray(response.body().string());
                    // The count is set before the loop, so a record missing a key ends the loop
                    // but keeps the rows already read. For example, 3 records with the third
                    // lacking "nama" leave 2 rows and a count of 3.
                    totaldataantrian=array.length();
                    // Rows are gathered apart from the list bound to the spinner adapter, which
                    // onPostExecute fills on the main thread.
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject rec = array.getJSONObject(i);
                        nama.add(rec.getString("nama"));
                        ids.add(rec.getString("id"));

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    // A malformed reply is only logged; onPostExecute still runs and uses whatever
                    // rows were gathered.
                    System.out.println("End of content");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Both lists are replaced together so that a position in listantrian always
                // matches the same position in idantrian.
                listantrian.clear();
                idantrian.clear();
                listantrian.addAll(nama);
                idantrian.addAll(ids);
                // A null count (failed request) or zero rows restores the single placeholder, so
                // the spinner is never empty. When rows are present the list holds only real
                // slots, so position 0 is the first slot and its id is submitted unless the user
                // picks another.
                if (totaldataantrian == null || totaldataantrian<1){
                    listantrian.clear();
                    idantrian.clear();
                    listantrian.add("Pilih Nomor Antrian...");
                    idantrian.add("0");
                    spnantrian.setSelection(0);
                }else{
                    spnantrian.setSelection(0);
                }
                ((ArrayAdapter<?>) spnantrian.getAdapter()).notifyDataSetChanged();
                // pd1 here is the loading dialog that cekDataOk shows right after starting this
                // task. onPostExecute runs on the main thread only after that handler returns, so
                // pd1 is already set when this line runs.
                pd1.dismiss();


            }
        };
        task.execute(args);
    }
    private void caridatapenjamin(int args,String rsdk ) {
        // Cleared together so positions in listpenjamin and idpenjamin stay paired; this runs
        // before the placeholder is added in onCreate, and the fetched rows are added after it in
        // onPostExecute.
        listpenjamin.clear();
        idpenjamin.clear();

        AsyncTask<Integer, Void, Void> task = new AsyncTask<Integer, Void, Void>() {
            List<String> nama = new ArrayList<String>(), ids = new ArrayList<String>();

            @Override
            protected Void doInBackground(Integer... params) {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(caripenjamin +"?keys="+rsdk+"&appversion="+appversion).build();
                try {
                    Response response = client.newCall(request).execute();
                    final JSONArray array = new JSONArray(response.body().string());
                    totaldatapenjamin=array.length();
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject rec = array.getJSONObject(i);
                        nama.add(rec.getString("nama"));
                        ids.add(rec.getString("id"));

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    System.out.println("End of content");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Fetched rows are appended after the placeholder that onCreate added. With 2
                // guarantors the spinner shows placeholder, first and second at positions 0 to 2,
                // and the id list lines up as "0", id1, id2.
                listpenjamin.addAll(nama);
                idpenjamin.addAll(ids);
                // On failure or an empty reply both lists are rebuilt to just the placeholder, so
                // its row is the only choice and submit stays blocked.
                if (totaldatapenjamin == null || totaldatapenjamin<1){
                    listpenjamin.clear();
                    idpenjamin.clear();
                    listpenjamin.add("Pilih Penjamin...");
                    idpenjamin.add("0");
                    spnpenjamin.setSelection(0);
                }else{
                    spnpenjamin.setSelection(0);
                }
                ((ArrayAdapter<?>) spnpenjamin.getAdapter()).notifyDataSetChanged();

            }
        };
        task.execute(args);
    }
    /**
     * Posts the registration built from the choices held in the activity's fields; on success it
     * hands three "##"-separated parts of the reply to QrPendaftaranActivity.
     */
    private class daftarkanData extends AsyncTask<String, String, JSONObject> {

        /**
         * These stored values are read when the task object is built on the main thread. They are
         * sent as normpas, privatkey and tgllhr.
         */
        String rmok =SaveSharedPreference.getAttributData(KontrolUmumActivity.this.getApplicationContext(), 0);
        String privatkey=SaveSharedPreference.getAttributData(KontrolUmumActivity.this.getApplicationContext(), 2);
        String tgllhr=SaveSharedPreference.getAttributData(KontrolUmumActivity.this.getApplicationContext(), 5);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // args[0] is the key string passed to execute, and it is sent as keydata.
            String kirimkey = args[0];
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("appversion", appversion));
            params.add(new BasicNameValuePair("jenispasien", jenispasien));
            params.add(new BasicNameValuePair("norujukan", ""));
            params.add(new BasicNameValuePair("privatkey", privatkey));
            params.add(new BasicNameValuePair("keydata", kirimkey));
            params.add(new BasicNameValuePair("normpas", rmok));
            // The spinner-derived ids are read from the activity at this moment on the background
            // thread; the submit handler checked them against blank and "0" just before execute.
            params.add(new BasicNameValuePair("iddeb", fixpenjamin));
            // nomorkontrol is set only after cekDataOk succeeds, which is also the only path that
            // shows the submit button.
            params.add(new BasicNameValuePair("idkontrol", nomorkontrol));
            params.add(new BasicNameValuePair("noantri", fixidantrian));
            params.add(new BasicNameValuePair("tgllhr", tgllhr));
            params.add(new BasicNameValuePair("fixperkiraan", fixperkiraan));

            // makeHttpRequest returns the parsed reply; onPostExecute treats a null result as a
            // connection failure.
            JSONObject json = jsonParser.makeHttpRequest(uridaftar, "POST", params);
            return json;

        }

        @Override
        protected void onPostExecute(JSONObject result) {

            try {
                if (result != null) {
                    pbgdata.setVisibility(View.GONE);
                    String pesan = result.getString("success");
                    String myatt = result.getString("att");
                    if ("ok".equals(pesan)) {
                        // att must hold at least three "##"-separated parts here. For example,
                        // "A##B##C" gives rm A, key B and tglperiksa C.
                        String[] hsl = myatt.split("##");
                        Intent datamenu1 = new Intent(getBaseContext(), QrPendaftaranActivity.class);
                        datamenu1.putExtra("judul", "Detail Pendaftaran");
                        datamenu1.putExtra("rm", hsl[0]);
                        datamenu1.putExtra("key", hsl[1]);
                        datamenu1.putExtra("tglperiksa", hsl[2]);
                        datamenu1.putExtra("metodequery", "pakesemua");
                        datamenu1.putExtra("iddaftar", "0");

                        // Calling finish after starting the next screen removes this form from the
                        // back stack, so Back does not return to a submitted form.
                        startActivity(datamenu1);
                        pd1.dismiss();
                        finish();
                    } else {
                        // A refused registration hides the whole form and shows the server's att
                        // text in its place; this screen offers no retry.
                        tekt1.setVisibility(View.GONE);
                        tekt2.setVisibility(View.GONE);
                        tekt3.setVisibility(View.GONE);
                        tekt4.setVisibility(View.GONE);
                        tekt5.setVisibility(View.GONE);
                        tekt6.setVisibility(View.GONE);
                        tekt7.setVisibility(View.GONE);
                        tekt11.setVisibility(View.GONE);
                        tekt12.setVisibility(View.GONE);
                        tekt47.setVisibility(View.GONE);
                        edtrm.setVisibility(View.GONE);
                        edtnama.setVisibility(View.GONE);
                        edtjenkel.setVisibility(View.GONE);
                        edtumur.setVisibility(View.GONE);
                        edtalamat.setVisibility(View.GONE);
                        edtpoli.setVisibility(View.GONE);
                        edtdokter.setVisibility(View.GONE);
                        edttgl.setVisibility(View.GONE);
                        etdkode.setVisibility(View.GONE);
                        btnsimpan.setVisibility(View.GONE);
                        pbgdata.setVisibility(View.GONE);
                        spnantrian.setVisibility(View.GONE);
                        spnpenjamin.setVisibility(View.GONE);
                        tekthiden.setVisibility(View.VISIBLE);
                        // This pd1 is the registration dialog made in the submit handler.
                        pd1.dismiss();
                        tekthiden.setText(myatt);
                    }
                }
                else {

                    // No reply at all: the same full hide as a refusal, but with a fixed
                    // connection message.
                    tekt1.setVisibility(View.GONE);
                    tekt2.setVisibility(View.GONE);
                    tekt3.setVisibility(View.GONE);
                    tekt4.setVisibility(View.GONE);
                    tekt5.setVisibility(View.GONE);
                    tekt6.setVisibility(View.GONE);
                    tekt7.setVisibility(View.GONE);
                    tekt11.setVisibility(View.GONE);
                    tekt12.setVisibility(View.GONE);
                    tekt47.setVisibility(View.GONE);
                    edtrm.setVisibility(View.GONE);
                    edtnama.setVisibility(View.GONE);
                    edtjenkel.setVisibility(View.GONE);
                    edtumur.setVisibility(View.GONE);
                    edtalamat.setVisibility(View.GONE);
                    edtpoli.setVisibility(View.GONE);
                    edtdokter.setVisibility(View.GONE);
                    edttgl.setVisibility(View.GONE);
                    etdkode.setVisibility(View.GONE);
                    btnsimpan.setVisibility(View.GONE);
                    pbgdata.setVisibility(View.GONE);
                    spnantrian.setVisibility(View.GONE);
                    spnpenjamin.setVisibility(View.GONE);

                    tekthiden.setVisibility(View.VISIBLE);
                    pd1.dismiss();
                    tekthiden.setText("Gagal Terhubung ke Server");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }
    /**
     * Loads the record for the stored patient values. Its success branch is the only path that
     * reveals the form and the submit button, and it chains the queue lookup.
     */
    private class cekDataOk extends AsyncTask<String, String, JSONObject> {
        /**
         * Read from SaveSharedPreference at slots 0, 2 and 5 when the task is created;
         * daftarkanData reads and sends the same slots.
         */
        String rmok =SaveSharedPreference.getAttributData(KontrolUmumActivity.this.getApplicationContext(), 0);
        String privatkey=SaveSharedPreference.getAttributData(KontrolUmumActivity.this.getApplicationContext(), 2);
        String tgllhr=SaveSharedPreference.getAttributData(KontrolUmumActivity.this.getApplicationContext(), 5);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            String kirimkey = args[0];
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("rmok",rmok));
            params.add(new BasicNameValuePair("privatkey", privatkey));
            params.add(new BasicNameValuePair("tgllhr", tgllhr));
            params.add(new BasicNameValuePair("keydata", kirimkey));

            // URL already carries its own query string; these values go in the POST body.
            JSONObject json = jsonParser.makeHttpRequest(URL, "POST", params);
            return json;

        }

        @Override
        protected void onPostExecute(JSONObject result) {

            try {
                if (result != null) {
                    pbgdata.setVisibility(View.GONE);
                    String pesan = result.getString("success");
                    String myatt = result.getString("att");
                    if ("ok".equals(pesan)) {
                        // att is expected to split into at least 12 parts. Part 0 is the code,
                        // parts 1 to 8 fill the read-only fields in order, and parts 9 to 11 feed
                        // the queue lookup.
                        String[] isi = myatt.split("##");
                        tekt1.setVisibility(View.VISIBLE);
                        tekt2.setVisibility(View.VISIBLE);
                        tekt3.setVisibility(View.VISIBLE);
                        tekt4.setVisibility(View.VISIBLE);
                        tekt5.setVisibility(View.VISIBLE);
                        tekt6.setVisibility(View.VISIBLE);
                        tekt7.setVisibility(View.VISIBLE);
                        tekt12.setVisibility(View.VISIBLE);
                        tekt47.setVisibility(View.VISIBLE);
                        edtrm.setVisibility(View.VISIBLE);
                        edtnama.setVisibility(View.VISIBLE);
                        edtjenkel.setVisibility(View.VISIBLE);
                        edtumur.setVisibility(View.VISIBLE);
                        edtalamat.setVisibility(View.VISIBLE);
                        edtpoli.setVisibility(View.VISIBLE);
                        edtdokter.setVisibility(View.VISIBLE);
                        edttgl.setVisibility(View.VISIBLE);
                        etdkode.setVisibility(View.VISIBLE);
                        btnsimpan.setVisibility(View.VISIBLE);
                        etdkode.setVisibility(View.VISIBLE);
                        pbgdata.setVisibility(View.GONE);

                        // The fields are shown but disabled, so the record cannot be edited; only
                        // the two spinners take input.
                        edtrm.setEnabled(false);
                        edtnama.setEnabled(false);
                        edtjenkel.setEnabled(false);
                        edtumur.setEnabled(false);
                        edtalamat.setEnabled(false);
                        edtpoli.setEnabled(false);
                        edtdokter.setEnabled(false);
                        edttgl.setEnabled(false);
                        etdkode.setEnabled(false);


                        edtrm.setText(isi[1]);
                        edtnama.setText(isi[2]);
                        edtjenkel.setText(isi[3]);
                        edtumur.setText(isi[4]);
                        edtalamat.setText(isi[5]);
                        edtpoli.setText(isi[6]);
                        edtdokter.setText(isi[7]);
                        edttgl.setText(isi[8]);
                        // Part 0 appears in the code field and is also stored as nomorkontrol,
                        // which is later posted as idkontrol.
                        etdkode.setText(isi[0]);
                        nomorkontrol=isi[0];
                        // isi[9], isi[10] and isi[11] map to idp, tgle and doktr, which become the
                        // idpoli, tglcari and iddok query values.
                        caridataantrian(1,isi[9],isi[10],isi[11]);
                        // This cancelable dialog is the one caridataantrian dismisses; submitting
                        // later replaces pd1 with a non-cancelable dialog.
                        pd1 = new ProgressDialog(KontrolUmumActivity.this);
                        pd1.setMessage("Loading Antrian......");
                        pd1.setCancelable(true);
                        pd1.setCanceledOnTouchOutside(true);
                        pd1.show();
                    }
                    else {
                        // No matching record: tekt11 and the spinners, which onCreate left
                        // visible, are hidden too, so only the message remains.
                        tekt11.setVisibility(View.GONE);
                        spnantrian.setVisibility(View.GONE);
                        spnpenjamin.setVisibility(View.GONE);
                        pbgdata.setVisibility(View.GONE);
                        tekthiden.setVisibility(View.VISIBLE);
                        tekthiden.setText("Tidak Menemukan Data");
                    }
                }
                else {
                    // A null reply means makeHttpRequest produced no JSON; the layout matches the
                    // not-found case but shows a connection message.
                    tekt11.setVisibility(View.GONE);
                    spnantrian.setVisibility(View.GONE);
                    spnpenjamin.setVisibility(View.GONE);
                    pbgdata.setVisibility(View.GONE);
                    tekthiden.setVisibility(View.VISIBLE);
                    tekthiden.setText("Gagal Terhubung ke Server");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }
}
