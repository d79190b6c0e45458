/*
 * Runs a patient registration form: the patient's identity comes from stored preference slots and
 * is shown read-only, and the user picks a date, then a poliklinik, queue type and guarantor from
 * spinners filled by HTTP GET lookups. A confirmed submit POSTs everything and opens
 * QrPendaftaranActivity on success. Each spinner is backed by a display-name list and an id list
 * kept parallel by index, with a placeholder whose id is "0" at position 0 until real data
 * arrives. Selection listeners copy the chosen id into a fix* field, and the submit checks and the
 * POST read those fields. Choosing a date loads polikliniks and guarantors and resets doctor and
 * queue, and choosing a poliklinik loads queue types; every loader dismisses the shared progress
 * dialog pd1 when it finishes.
 */
package daftar.android.com.naraya;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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

public class DaftarUmumActivity extends AppCompatActivity {

    TextView tekthiden,txd6,txd99;
    EditText edtrm,edtnama,edtjenkel,edtalamat,edtrujukan;
    ProgressBar pbgdata;
    Spinner spnpoli,spndokter,spnantrian,spnpenjamin;
    Button btntgl,btnsimpan;
    ProgressDialog pd1;

    /**
     * Current selections read by the submit checks and the POST; "0" means a placeholder entry is
     * selected, and each stays null until its listener or the date dialog first sets it.
     */
    String fixtanggal,jenispasien,fixidpoli,fixdokter,fixidantrian,poladaftar,fixperkiraan;
    String fixpenjamin;

    /**
     * Spinner display names; each list is paired by index with the id list of the same kind, so
     * position n in a spinner maps to the id at position n.
     */
    private List<String> listpoliklinik = new ArrayList<String>();
    private List<String> lisdokter = new ArrayList<String>();
    private List<String> listantrian = new ArrayList<String>();
    private List<String> listpenjamin = new ArrayList<String>();

    /**
     * Lookup endpoints get a query string appended by the loaders; uridaftar receives the
     * registration POST.
     */
    String uridaftar = "https://antrian.example/apiantrian/cipinang/rs/daftarkanpasienbiasa/";
    String caripoli = "https://antrian.example/apiantrian/cipinang/rs/caripolibytgl/";
    String caridokter = "https://antrian.example/apiantrian/cipinang/rs/caridokterbypoli/";
    String cariantrian = "https://antrian.example/apiantrian/cipinang/rs/cariantrianbydokter/";
    String caripenjamin = "https://antrian.example/apiantrian/cipinang/rs/caripenjaminok/";

    /**
     * Sent as the appversion query parameter on every lookup and as a POST field on registration.
     */
    String appversion = "1";
    JSONParser jsonParser = new JSONParser();
    /**
     * Reset to null when a lookup starts and set in the background from the length of the parsed
     * JSON array; onPostExecute treats null (nothing parsed by that lookup) or a value below 1 as
     * an empty result and restores the placeholder.
     */
    private Integer totaldatapoli,totaldatadokter,totaldataantrian,totaldatapenjamin;
    /**
     * Server ids parallel to the display-name lists above; index 0 holds "0" while the placeholder
     * is present.
     */
    private List<String> idpoli = new ArrayList<String>();
    private List<String> iddokter = new ArrayList<String>();
    private List<String> idantrian = new ArrayList<String>();
    private List<String> idpenjamin = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extras must carry "judul" (used as the title and as poladaftar) and "jenispas" (the
        // patient type sent as jenispasien).
        Bundle bundle = intent.getExtras();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);
        setTitle(bundle.getString("judul"));
        jenispasien = bundle.getString("jenispas");
        setContentView(R.layout.activity_daftar_umum);
        tekthiden = (TextView)findViewById(R.id.dftpasumum_tanpacatatan);
        txd6 = (TextView)findViewById(R.id.dftpasumum6);
        txd99 = (TextView)findViewById(R.id.dftpasumum99);
        edtrm = (EditText)findViewById(R.id.dftpasumum_rm);
        edtnama = (EditText)findViewById(R.id.dftpasumum_nama);
        edtjenkel = (EditText)findViewById(R.id.dftpasumum_jenkel);
        edtalamat = (EditText)findViewById(R.id.dftpasumum_alamat);
        edtrujukan = (EditText)findViewById(R.id.dftpasumum_norujukan);
        pbgdata = (ProgressBar)findViewById(R.id.dftpasumum_proses);
        spnpoli = (Spinner)findViewById(R.id.dftpasumum_poliklinik);
        spndokter = (Spinner)findViewById(R.id.dftpasumum_dokter);
        spnantrian = (Spinner)findViewById(R.id.dftpasumum_antrian);
        spnpenjamin = (Spinner)findViewById(R.id.dftpasumum_penjamin);
        btntgl = (Button)findViewById(R.id.dftpasumum_tglctrl);
        btnsimpan = (Button)findViewById(R.id.dftpasumum_simpan);

        // For "umum" patients the referral row is hidden and prefilled with "-", so the non-empty
        // referral check at submit passes without user input.
        if("umum".equals(bundle.getString("jenispas"))){
            txd6.setVisibility(View.GONE);
            edtrujukan.setText("-");
            edtrujukan.setVisibility(View.GONE);
        }
        // For "bpjs" patients the guarantor label and spinner are hidden.
        if("bpjs".equals(bundle.getString("jenispas"))){
            txd99.setVisibility(View.GONE);
            spnpenjamin.setVisibility(View.GONE);
        }

        poladaftar = bundle.getString("judul");
        // Identity fields are display-only; they show preference slots 0, 1, 3 and 4, while slots
        // 2 and 5 are read later by daftarkanData.
        edtrm.setEnabled(false);
        edtnama.setEnabled(false);
        edtjenkel.setEnabled(false);
        edtalamat.setEnabled(false);

        edtrm.setText(SaveSharedPreference.getAttributData(getApplicationContext(),0));
        edtnama.setText(SaveSharedPreference.getAttributData(getApplicationContext(),1));
        edtjenkel.setText(SaveSharedPreference.getAttributData(getApplicationContext(),3));
        edtalamat.setText(SaveSharedPreference.getAttributData(getApplicationContext(),4));

        pbgdata.setVisibility(View.GONE);
        tekthiden.setVisibility(View.GONE);

        // Each spinner starts with a placeholder at position 0 whose id is "0", which the submit
        // checks reject as no selection made.
        listpenjamin.add("Pilih Penjamin...");
        idpenjamin.add("0");
        ArrayAdapter<String> adapterpenjamin = new ArrayAdapter<>(
                this,
                R.layout.simpelitemspiner,
                listpenjamin);
        spnpenjamin.setAdapter(adapterpenjamin);

        listpoliklinik.add("Pilih Poliklinik...");
        idpoli.add("0");
        ArrayAdapter<String> adapterpoli = new ArrayAdapter<>(
                this,
                R.layout.simpelitemspiner,
                listpoliklinik);
        spnpoli.setAdapter(adapterpoli);
        lisdokter.add("Pilih Dokter...");
        iddokter.add("0");
        ArrayAdapter<String> adapterdokter = new ArrayAdapter<>(
                this,
                R.layout.simpelitemspiner,
                lisdokter);
        spndokter.setAdapter(adapterdokter);
        listantrian.add("Pilih Jenis Antrian...");
        idantrian.add("0");
        ArrayAdapter<String> adapterantri = new ArrayAdapter<>(
                this,
                R.layout.simpelitemspiner,
                listantrian);
        spnantrian.setAdapter(adapterantri);

        // The date button opens a picker dialog; confirming a date drives the poliklinik and
        // guarantor lookups.
        btntgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogDatePicker();
            }

            public void alertDialogDatePicker() {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.layout_datepicker, null, false);
                final DatePicker myDatePicker = (DatePicker) view.findViewById(R.id.datepicker);
                AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(DaftarUmumActivity.this)
                        .setView(view)
                        .setTitle("Tanggal Hari Ini")
                        .setPositiveButton("Pilih", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // DatePicker months are zero-based, hence the +1.
                                int mMonth = myDatePicker.getMonth() + 1;
                                int mDay = myDatePicker.getDayOfMonth();
                                int mYear = myDatePicker.getYear();

                                // No zero padding is applied: picker month 2 and day 5 give
                                // "...-3-5". The same text goes on the button, and the submit
                                // check compares the button text with "Pilih Tanggal" to detect
                                // that no date was chosen.
                                String tgle = mYear + "-" + mMonth + "-" + mDay;
                                fixtanggal = tgle;
                                btntgl.setText(tgle);
                                pd1 = new ProgressDialog(DaftarUmumActivity.this);
                                pd1.setMessage("Loading Poliklinik......");
                                pd1.setCancelable(true);
                                pd1.setCanceledOnTouchOutside(true);
                                pd1.show();
                                // Both lookups start together and each dismisses pd1 when
                                // it completes.
                                caridatapoliklinik(1,tgle);
                                caridatapenjamin(1,"rsdkpwt");
                                // reset doctor selection for the new date
                                lisdokter.clear();
                                iddokter.clear();
                                lisdokter.add("Pilih Dokter...");
                                iddokter.add("0");
                                spndokter.setSelection(0);
                                fixdokter="0";
                                // reset queue selection for the new date
                                listantrian.clear();
                                idantrian.clear();
                                listantrian.add("Pilih Jenis Antrian...");
                                idantrian.add("0");
                                spnantrian.setSelection(0);
                                fixidantrian="0";
                                // Closes the picker after the lookups have started; they finish
                                // asynchronously.
                                dialog.cancel();
                            }
                        });
                myAlertDialog.show();
            }
        });

        spnpoli.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The spinner position is looked up in the parallel id list to get the poliklinik
                // id.
                fixidpoli = idpoli.get(position);
                // Placeholder selections load nothing, so spnpoli resetting to position 0 with
                // only the placeholder does not start a request.
                if(!"0".equals(fixidpoli)){
                    // Queue types are fetched for this poliklinik and date, passing the fixed
                    // doctor argument "11".
                    caridataantrian(1,fixidpoli,fixtanggal,"11");
                    pd1 = new ProgressDialog(DaftarUmumActivity.this);
                    pd1.setMessage("Loading Dokter......");
                    pd1.setCancelable(true);
                    pd1.setCanceledOnTouchOutside(true);
                    pd1.show();
                    // The queue selection is reset so a queue type chosen for a previous
                    // poliklinik cannot be submitted with the new one.
                    listantrian.clear();
                    idantrian.clear();
                    listantrian.add("Pilih Jenis Antrian...");
                    idantrian.add("0");
                    spnantrian.setSelection(0);
                    fixidantrian="0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spndokter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // A real doctor selection reloads queue types filtered by poliklinik, date and
                // this doctor id.
                fixdokter = iddokter.get(position);
                if(!"0".equals(fixdokter)){
                    caridataantrian(1,fixidpoli,fixtanggal,fixdokter);
                    pd1 = new ProgressDialog(DaftarUmumActivity.this);
                    pd1.setMessage("Loading Antrian......");
                    pd1.setCancelable(true);
                    pd1.setCanceledOnTouchOutside(true);
                    pd1.show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spnantrian.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Both the queue id and its display text are kept; the text is sent as the
                // fixperkiraan POST field.
                fixidantrian = idantrian.get(position);
                fixperkiraan = listantrian.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spnpenjamin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The guarantor id is validated at submit and sent as iddeb.
                fixpenjamin = idpenjamin.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        btnsimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Network availability is checked before the confirmation dialog; offline taps
                // only show a toast.
                if (Fungsisaya.isNetworkAvailable(getBaseContext())) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(DaftarUmumActivity.this);
                    builder1.setMessage("Anda yakin akan melakukan Pendaftaran?");
                    builder1.setCancelable(true);
                    builder1.setPositiveButton("Ya",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Checks run in a fixed order (date, referral, guarantor,
                                    // poliklinik, queue) and the first failure shows its toast and
                                    // stops; an empty string and the placeholder id "0" are both
                                    // rejected.
                                    if("Pilih Tanggal".equals(btntgl.getText().toString())){
                                        Toast.makeText(getBaseContext(),"Pilih Tanggal Berobat Terlebih Dahulu..",Toast.LENGTH_SHORT).show();
                                    }else{
                                        if("".equals(edtrujukan.getText().toString())){
                                            Toast.makeText(getBaseContext(),"No Rujukan Wajib Diisi..",Toast.LENGTH_SHORT).show();
                                        }else{
                                            if("".equals(fixpenjamin)){
                                                Toast.makeText(getBaseContext(),"Pilih Penjamin Terlebih Dahulu..",Toast.LENGTH_SHORT).show();
                                            }else if("0".equals(fixpenjamin)){
                                                Toast.makeText(getBaseContext(),"Pilih Penjamin Terlebih Dahulu..",Toast.LENGTH_SHORT).show();
                                            }else{
                                                if("".equals(fixidpoli)){
                                                    Toast.makeText(getBaseContext(),"Pilih Poliklinik Terlebih Dahulu..",Toast.LENGTH_SHORT).show();
                                                }else if("0".equals(fixidpoli)){
                                                    Toast.makeText(getBaseContext(),"Pilih Poliklinik Terlebih Dahulu..",Toast.LENGTH_SHORT).show();
                                                }else{
                                                    if("".equals(fixidantrian)){
                                                        Toast.makeText(getBaseContext(),"Pilih Antrian Terlebih Dahulu..",Toast.LENGTH_SHORT).show();
                                                    }else if("0".equals(fixidantrian)){
                                                        Toast.makeText(getBaseContext(),"Pilih Antrian Terlebih Dahulu..",Toast.LENGTH_SHORT).show();
                                                    }else{
                                                        // This dialog cannot be dismissed, which keeps the
                                                        // form blocked during the POST; daftarkanData
                                                        // dismisses it, and on success the activity
                                                        // finishes.
                                                        pd1 = new ProgressDialog(DaftarUmumActivity.this);
                                                        pd1.setMessage("Mohon Menunggu, Memproses Pendaftaran......");
                                                        pd1.setCancelable(false);
                                                        pd1.setCanceledOnTouchOutside(false);
                                                        pd1.show();
                                                        daftarkanData daftarkandata = new daftarkanData();
                                                        // The argument string becomes the keydata POST
                                                        // field.
                                                        daftarkandata.execute("openkeylevel1&appversion=1");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                    builder1.setNegativeButton("Tidak",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }else{
                    Toast.makeText(getBaseContext(),"Tidak ada akses internet",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up button closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * GETs caripenjamin with the given keys value and, back on the main thread, replaces the
     * guarantor lists with each array element's "nama" and "id" and notifies the spinner. An
     * IOException is printed; a JSONException prints a message and keeps any items already read.
     * After a successful load the list has no placeholder, so position 0 is the first real
     * guarantor.
     */
    private void caridatapenjamin(int id,String rsdk){
        totaldatapenjamin = null;
        AsyncTask<Integer, Void, Void> task = new AsyncTask<Integer, Void, Void>() {
            List<String> nama = new ArrayList<String>(), ids = new ArrayList<String>();

            @Override
            protected Void doInBackground(Integer... integers) {
                OkHttpClient client = new OkHttpClient();
                Request request =  new Request.Builder()
                        .url(caripenjamin+"?keys="+rsdk+"&appversion="+appversion)
                        .build();

                try {
                    Response response = client.newCall(request).execute();
                    // The body must be a top-level JSON array of objects with "nama" and "id"; any
                    // other shape throws JSONException.
                    JSONArray array = new JSONArray(response.body().string());
                    // The count is recorded before the loop, so it equals the array length even if
                    // a later element fails to parse.
                    totaldatapenjamin = array.length();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        nama.add(object.getString("nama"));
                        ids.add(object.getString("id"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    System.out.println("End of content");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                listpenjamin.clear();
                idpenjamin.clear();
                listpenjamin.addAll(nama);
                idpenjamin.addAll(ids);
                // With nothing loaded, the placeholder is restored so position 0 again maps to id
                // "0"; otherwise the first loaded entry is selected.
                if(totaldatapenjamin == null || totaldatapenjamin<1){
                    listpenjamin.clear();
                    idpenjamin.clear();
                    listpenjamin.add("Pilih Penjamin...");
                    idpenjamin.add("0");
                    spnpenjamin.setSelection(0);
                } else{
                    spnpenjamin.setSelection(0);
                }
                ((ArrayAdapter<?>) spnpenjamin.getAdapter()).notifyDataSetChanged();
                // Dismisses whichever dialog pd1 refers to when this task finishes.
                pd1.dismiss();
            }
        };
        task.execute(id);
    }

    /**
     * Same pattern as caridatapenjamin, keyed by the visit date: caripoli is queried with tglcari,
     * and its elements replace listpoliklinik and idpoli. On success position 0 is a real
     * poliklinik, so selecting it makes the poliklinik listener start a queue lookup.
     */
    private void caridatapoliklinik(int id,String tgl){
        totaldatapoli = null;
        AsyncTask<Integer, Void, Void> task = new AsyncTask<Integer, Void, Void>() {
            List<String> nama = new ArrayList<String>(), ids = new ArrayList<String>();

            @Override
            protected Void doInBackground(Integer... integers) {
                OkHttpClient client = new OkHttpClient();
                Request request =  new Request.Builder()
                        .url(caripoli+"?tglcari="+tgl+"&appversion="+appversion)
                        .build();

                try {
                        Response response = client.newCall(request).execute();
                        // Parsed as a top-level array; the JSONException branch covers a non-array
                        // body or elements missing "nama" or "id".
                        JSONArray array = new JSONArray(response.body().string());
                        totaldatapoli = array.length();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        nama.add(object.getString("nama"));
                        ids.add(object.getString("id"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    System.out.println("End of content");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                listpoliklinik.clear();
                idpoli.clear();
                listpoliklinik.addAll(nama);
                idpoli.addAll(ids);
                // An empty or failed result restores the "Pilih Poliklinik..." placeholder with id
                // "0".
                if(totaldatapoli == null || totaldatapoli<1){
                    listpoliklinik.clear();
                    idpoli.clear();
                    listpoliklinik.add("Pilih Poliklinik...");
                    idpoli.add("0");
                    spnpoli.setSelection(0);
                } else{
                    spnpoli.setSelection(0);
                }
                ((ArrayAdapter<?>) spnpoli.getAdapter()).notifyDataSetChanged();
                pd1.dismiss();
            }
        };
        task.execute(id);
    }

    /**
     * Same pattern keyed by date and poliklinik id: queries caridokter and refills lisdokter and
     * iddokter from each element's "nama" and "id".
     */
    private void caridatadokter(int id,String idp,String tgle){
        totaldatadokter = null;
        AsyncTask<Integer, Void, Void> task = new AsyncTask<Integer, Void, Void>() {
            List<String> nama = new ArrayList<String>(), ids = new ArrayList<String>();

            @Override
            protected Void doInBackground(Integer... integers) {
                OkHttpClient client = new OkHttpClient();
                Request request =  new Request.Builder()
                        .url(caridokter+"?tglcari="+tgle+"&appversion="+appversion+"&idpoli="+idp)
                        .build();

                try {
                    Response response = client.newCall(request).execute();
                    JSONArray array = new JSONArray(response.body().string());
                    totaldatadokter = array.length();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        nama.add(object.getString("nama"));
                        ids.add(object.getString("id"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    System.out.println("End of content");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                lisdokter.clear();
                iddokter.clear();
                lisdokter.addAll(nama);
                iddokter.addAll(ids);
                // An empty or failed result restores the "Pilih Dokter..." placeholder with id
                // "0".
                if(totaldatadokter == null || totaldatadokter<1){
                    lisdokter.clear();
                    iddokter.clear();
                    lisdokter.add("Pilih Dokter...");
                    iddokter.add("0");
                    spndokter.setSelection(0);
                } else{
                    spndokter.setSelection(0);
                }
                ((ArrayAdapter<?>) spndokter.getAdapter()).notifyDataSetChanged();
                pd1.dismiss();
            }
        };
        task.execute(id);
    }

    /**
     * Same pattern keyed by date, poliklinik id and doctor id: queries cariantrian and refills
     * listantrian and idantrian. The queue names kept here are what the queue listener later
     * copies into fixperkiraan.
     */
    private void caridataantrian(int id,String idp,String tgle,String doktr){
        totaldataantrian = null;
        AsyncTask<Integer, Void, Void> task = new AsyncTask<Integer, Void, Void>() {
            List<String> nama = new ArrayList<String>(), ids = new ArrayList<String>();

            @Override
            protected Void doInBackground(Integer... integers) {
                OkHttpClient client = new OkHttpClient();
                Request request =  new Request.Builder()
                        .url(cariantrian+"?tglcari="+tgle+"&appversion="+appversion+"&idpoli="+idp+"&iddok="+doktr)
                        .build();

                try {
                    Response response = client.newCall(request).execute();
                    JSONArray array = new JSONArray(response.body().string());
                    totaldataantrian = array.length();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        nama.add(object.getString("nama"));
                        ids.add(object.getString("id"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    System.out.println("End of content");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                listantrian.clear();
                idantrian.clear();
                listantrian.addAll(nama);
                idantrian.addAll(ids);
                // An empty or failed result restores the "Pilih Jenis Antrian..." placeholder with
                // id "0".
                if(totaldataantrian == null || totaldataantrian<1){
                    listantrian.clear();
                    idantrian.clear();
                    listantrian.add("Pilih Jenis Antrian...");
                    idantrian.add("0");
                    spnantrian.setSelection(0);
                } else{
                    spnantrian.setSelection(0);
                }
                ((ArrayAdapter<?>) spnantrian.getAdapter()).notifyDataSetChanged();
                pd1.dismiss();
            }
        };
        task.execute(id);
    }


    /**
     * Sends the registration POST. Preference slots 0, 2 and 5 are read into fields when the task
     * is constructed on the main thread, while the referral text and fix* selections are read when
     * doInBackground runs.
     */
    private class daftarkanData extends AsyncTask<String, String, JSONObject> {
        String rmok = SaveSharedPreference.getAttributData(getApplicationContext(),0);
        String privatkey = SaveSharedPreference.getAttributData(getApplicationContext(),2);
        String tgllhr = SaveSharedPreference.getAttributData(getApplicationContext(),5);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONObject json = null;
            String kirimkey = args[0];
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("appversion", appversion));
            params.add(new BasicNameValuePair("jenispasien", jenispasien));
            params.add(new BasicNameValuePair("norujukan", edtrujukan.getText().toString()));
            params.add(new BasicNameValuePair("privatkey", privatkey));
            params.add(new BasicNameValuePair("keydata", kirimkey));
            params.add(new BasicNameValuePair("normpas", rmok));
            params.add(new BasicNameValuePair("iddeb", fixpenjamin));
            params.add(new BasicNameValuePair("idpol", fixidpoli));
            params.add(new BasicNameValuePair("iddok", "1"));
            params.add(new BasicNameValuePair("noantri", fixidantrian));
            params.add(new BasicNameValuePair("tglberobat", fixtanggal));
            params.add(new BasicNameValuePair("tgllhr", tgllhr));
            params.add(new BasicNameValuePair("fixperkiraan", fixperkiraan));

            // jsonParser performs the POST and its result, null included, goes to onPostExecute.
            json = jsonParser.makeHttpRequest(uridaftar, "POST", params);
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
                        // response attribute holds "rm##key##tglperiksa"
                        String[] hsl = myatt.split("##");
                        // The parts of att go to the QR screen in order: for "A##B##C", rm is A,
                        // key is B and tglperiksa is C.
                        Intent datamenu1 = new Intent(getBaseContext(), QrPendaftaranActivity.class);
                        datamenu1.putExtra("judul","Detail Pendaftaran");
                        datamenu1.putExtra("rm",hsl[0]);
                        datamenu1.putExtra("key",hsl[1]);
                        datamenu1.putExtra("tglperiksa",hsl[2]);
                        datamenu1.putExtra("metodequery","pakesemua");
                        datamenu1.putExtra("iddaftar","0");
                        startActivity(datamenu1);
                        pd1.dismiss();
                        // Finishing removes this form from the back stack, so going back from the
                        // QR screen does not return to a submitted form.
                        finish();
                    } else {
                        pbgdata.setVisibility(View.GONE);
                        pd1.dismiss();
                        // On a rejected registration the server's att text is shown and the form
                        // stays open for another try.
                        Toast.makeText(getBaseContext(),myatt,Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result is treated as a connection failure.
                    pbgdata.setVisibility(View.GONE);
                    pd1.dismiss();
                    Toast.makeText(getBaseContext(),"Gagal Terhubung ke Server",Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
