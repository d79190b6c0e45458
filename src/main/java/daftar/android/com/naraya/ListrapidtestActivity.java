/*
 * Lists the user's rapid test records, fetched as a JSON array, and lets the user open a record's
 * QR code screen or its result document. onCreate builds the query from stored attributes, binds
 * an adapter over myListdatatiga and starts makeJsonObjReq. The background task in makeJsonObjReq
 * fills that list, and its onPostExecute refreshes the view and toggles the empty-state text.
 * Pull-to-refresh clears the list and repeats the request after a delay. AttemptLogin separately
 * posts stored credentials and, on success, saves the returned att value and opens UtamaActivity.
 */
package daftar.android.com.naraya;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import daftar.android.com.naraya.Utils.JSONParser;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListrapidtestActivity extends AppCompatActivity {

    private ListView listdata;
    private TextView textdata;
    private ProgressBar progressdata;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Adapter backed by myListdatatiga; because it shares that list, every change to the list
     * needs notifyDataSetChanged before the ListView shows it.
     */
    private CustomAdapterTiga adapter;
    /**
     * Row count of the last parsed response array. Each request resets it to null, so it stays
     * null when that request fails.
     */
    private Integer totaldata;

    /**
     * Base query for the record list; onCreate appends the nik parameter, and makeJsonObjReq adds
     * the remaining parameters per request without changing this field.
     */
    String urldata     = "https://api.example/fmrest/hasilrapidtest/?getkeys=YOUR_API_KEY&appversion=1";

    private ArrayList<MyListdatatiga> myListdatatiga;

    ProgressDialog pd1;
    /**
     * Login endpoint that AttemptLogin posts to through jsonParser.
     */
    String URL  = "https://api.example/fmrest/loginpasien";
    JSONParser jsonParser = new JSONParser();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent   = getIntent();
        intent.getExtras();
        // The up arrow's tap arrives as android.R.id.home in onOptionsItemSelected, which finishes
        // the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);
        setTitle("Riwayat COVID-19 Test");
        // Reuses the activity_detail_antrian_poli layout, which is why the view ids below carry
        // the detailjadwalpoli prefix.
        setContentView(R.layout.activity_detail_antrian_poli);

        listdata = (ListView) findViewById(R.id.detailjadwalpoli_listdata);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.detailjadwalpoli_swiperefresh);
        progressdata = (ProgressBar) findViewById(R.id.detailjadwalpoli_progress);
        textdata = (TextView) findViewById(R.id.detailjadwalpoli_tanpacatatan);

        myListdatatiga = new ArrayList<MyListdatatiga>();
        adapter = new CustomAdapterTiga(getApplication(),R.layout.listview_listtiga,myListdatatiga);
        listdata.setAdapter(adapter);
        // Stays visible until the first onPostExecute hides it.
        progressdata.setVisibility(View.VISIBLE);

        // Appended once per activity instance in onCreate; the refresh path reuses the same
        // urldata and does not append it again.
        urldata += "&nik="+SaveSharedPreference.getAttributData(this,0);

        makeJsonObjReq(1,urldata,"");

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Waits 1000 ms before reloading. The list is cleared and the adapter notified
                // right away, so rows disappear until the new task's onPostExecute notifies again.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        myListdatatiga.clear();
                        makeJsonObjReq(1,urldata,"");
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });

        listdata.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int l, long id)
            {
                // Position l indexes myListdatatiga, the same list the adapter displays, so row
                // order and list order match.
                lanjutkankedetail(l,id);
            }
        });
    }

    /**
     * Builds a dialog for the tapped record, titled from getRuang with getNama as its message.
     * Qrcode opens QrrapiddetailActivity with the record's id and barcode. Hasil Pemeriksaan opens
     * a result address as a PDF view intent. Detail Hasil opens HasilrapiddetailActivity with the
     * barcode. ids, qrc and urdls are final because the anonymous
     * listeners capture them.
     */
    private void lanjutkankedetail(final int l,long id)
    {
        String
                dts    = myListdatatiga.get(l).getRuang();
        final String
                alm    = myListdatatiga.get(l).getNama();
        final Integer
                ids   = myListdatatiga.get(l).getId();
        final String
                qrc   = myListdatatiga.get(l).getBarcode();
        // Combines the record's barcode with stored attribute 0 to address that record's result
        // document.
        final String
                urdls    = "https://api.example/fmrest/gethasilrapidrapidtest/?getkeys=YOUR_API_KEY&appversion=1&qrcodenya="+Uri.encode(qrc)+"&nik="+SaveSharedPreference.getAttributData(this,0);

        //buat dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // Judul
        alertDialogBuilder.setTitle(dts);

        // Pesan dialog
        alertDialogBuilder
                .setCancelable(true)
                .setMessage(alm)
                .setPositiveButton("Qrcode",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int id)
                    {
                        Intent datamenu1 =  new Intent(getBaseContext(),QrrapiddetailActivity.class);
                        datamenu1.putExtra("judul","Detail Pendaftaran");
                        datamenu1.putExtra("rm","-");
                        datamenu1.putExtra("key",qrc);
                        datamenu1.putExtra("tglperiksa","");
                        datamenu1.putExtra("metodequery","pakeid");
                        // The id travels as a String extra; for example, id 42 arrives as "42".
                        datamenu1.putExtra("iddaftar",Integer.toString(ids));
                        startActivity(datamenu1);
                    }
                })
                .setNegativeButton("Hasil Pemeriksaan",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int id)
                    {
                        Intent intentUrl = new Intent(Intent.ACTION_VIEW);
                        // Declaring the type as application/pdf makes the system offer apps that
                        // view PDFs for this address.
                        intentUrl.setDataAndType(Uri.parse(urdls), "application/pdf");
                        intentUrl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentUrl);

                    }
                })
                .setNeutralButton("Detail Hasil",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int id)
                    {
                        Intent datamenu2 = new Intent(getBaseContext(),HasilrapiddetailActivity.class);
                        datamenu2.putExtra("key",qrc);
                        startActivity(datamenu2);
                    }
                });


            // Tampilkan Dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
    }


    /**
     * Runs one GET on a background AsyncTask and replaces myListdatatiga's rows with each returned
     * JSON object as a MyListdatatiga. The query is urldata plus tgllhr, privatkey, norm and
     * cari, taken from stored attributes 5, 2 and 0 and the cari argument. The stored values are
     * read on the calling thread before the task starts.
     */
    private void makeJsonObjReq(final int id, final String url, final String cari)
    {
        final String rmok    = SaveSharedPreference.getAttributData(getApplicationContext(), 0);
        final String privatkey = SaveSharedPreference.getAttributData(getApplicationContext(), 2);
        final String tgllhr   = SaveSharedPreference.getAttributData(getApplicationContext(), 5);

        totaldata = null;
        AsyncTask<Integer,Void,Void> task = new AsyncTask<Integer, Void, Void>()
        {
            // Rows are gathered here off the main thread and handed to the adapter in onPostExecute.
            ArrayList<MyListdatatiga> hasil = new ArrayList<>();
            @Override
            protected Void doInBackground(Integer... integers)
            {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(urldata+"&tgllhr="+tgllhr+"&privatkey="+privatkey+"&norm="+rmok+"&cari="+cari)
                        .build();
                try
                {
                    // execute() blocks until the response arrives, which is why it runs inside
                    // doInBackground rather than on the main thread.
                    Response response = client.newCall(request).execute();
                    // The body must be a top-level JSON array; anything else throws JSONException,
                    // caught below, and totaldata stays null.
                    JSONArray data = new JSONArray(response.body().string());
                    // Set before the rows are parsed, so a bad row leaves the count at the full
                    // array size while the list holds only the earlier rows. For example, a
                    // 3-element array whose second object lacks barcode gives totaldata 3 and one
                    // list row.
                    totaldata = data.length();
                    for(int i=0;i< data.length();i++)
                    {
                        JSONObject obj = data.getJSONObject(i);
                        // Each object must supply id as an int and ruang, nama, ket, belum,
                        // barcode and img as strings; a missing key makes getInt or getString
                        // throw JSONException.
                        MyListdatatiga d = new MyListdatatiga(
                                obj.getInt("id"),
                                obj.getString("ruang"),
                                obj.getString("nama"),
                                obj.getString("ket"),
                                obj.getString("belum"),
                                obj.getString("barcode"),
                                obj.getString("img")
                        );
                        // adding the data to listArray
                        hasil.add(d);
                    }
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
                catch (JSONException ex)
                {
                    // when the JSON data ends
                    System.out.println("End of content");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                myListdatatiga.clear();
                myListdatatiga.addAll(hasil);
                // Shows the empty-state text when this request parsed no array or an empty one. For example, an array of 2 rows hides it and [] shows it.
                if (totaldata == null || totaldata < 1) {
                    textdata.setVisibility(View.VISIBLE);
                } else {
                    textdata.setVisibility(View.GONE);
                }
                // Both loading indicators are cleared whether or not the request succeeded, so a
                // failed request still stops the spinner and the refresh animation.
                progressdata.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // onPostExecute runs on the main thread, so this is where rows gathered in the
                // background become visible.
                adapter.notifyDataSetChanged();
            }
        };

        task.execute(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up/home item is handled here; other items fall through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    /**
     * Posts norm, tgllhr and the app keys to URL through jsonParser. The caller must pass norm as
     * args[0] and tgllhr as args[1].
     */
    private class AttemptLogin extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            String kirimtgllhr = args[1];
            String kirimrm     = args[0];

            // Building Parameters
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("norm", kirimrm));
            params.add(new BasicNameValuePair("tgllhr", kirimtgllhr));
            params.add(new BasicNameValuePair("getkeys", "YOUR_API_KEY"));
            params.add(new BasicNameValuePair("appversion", "1"));


            // sending the login data through a POST request
            JSONObject json = jsonParser.makeHttpRequest(URL,
                    "POST", params);
            return json;
        }

        protected void onPostExecute(final JSONObject result) {
            try
            {
                if (result != null)
                {
                    // The response must carry both success and att; a missing key throws
                    // JSONException, caught below, and no toast is shown.
                    String pesan = result.getString("success");
                    String myatt = result.getString("att");

                    // Only the exact string ok counts as success; any other value shows att as the
                    // toast message.
                    if ("ok".equals(pesan))
                    {
                        // save the user details
                        SaveSharedPreference.setLoggedIn(getApplicationContext(), true,myatt);

                        Intent intent = new Intent(getApplicationContext(), UtamaActivity.class);
                        // CLEAR_TOP removes any activities above an existing UtamaActivity in the
                        // task, and finish() closes this screen as well.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), myatt, Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // A null result from jsonParser is reported as a failure to reach the server.
                    Toast.makeText(getApplicationContext(), "Gagal Terhubung ke Server", Toast.LENGTH_SHORT).show();
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

    }


}
