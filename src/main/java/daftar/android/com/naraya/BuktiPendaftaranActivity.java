/*
 * Lists the user's registration receipts and opens the detail screen for a tapped entry. onCreate
 * binds a CustomAdapterDua to the myListdatadua list, which it shares, shows the progress bar and
 * starts makeJsonObjReq. makeJsonObjReq builds a query from three stored attributes, parses the
 * returned JSON array into MyListdatadua rows on an AsyncTask, and replaces the shared list in
 * onPostExecute. That method also decides whether to show the empty-list text and a failure toast.
 * Swipe-to-refresh reruns the request after a one-second delay. Tapping a row opens
 * QrPendaftaranActivity with the row's id and the key taken from its name.
 */
package daftar.android.com.naraya;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuktiPendaftaranActivity extends AppCompatActivity {

    private ListView listdata;
    private TextView textdata;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter holds this same list object, so every change made here becomes visible through
     * adapter.notifyDataSetChanged.
     */
    private ArrayList<MyListdatadua> myListdatadua;
    private CustomAdapterDua adapter;
    ProgressDialog pd1;
    private ProgressBar progressdata;

    String urldata = "https://queue-api.example/apiantrian/cipinang/rs/buktipendaftaran/?getkeys=YOUR_API_KEY&appversion=1";
    /**
     * The value is null until a response has parsed as a JSON array, and then it holds that
     * array's length; onPostExecute uses it to tell a failure from an empty result.
     */
    private Integer totaldata;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent   = getIntent();
        // The extras are fetched but not used; every query value comes from stored preferences.
        intent.getExtras();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);

        setTitle("Bukti Pendaftaran");
        setContentView(R.layout.activity_detail_antrian_poli);

        listdata        = (ListView) findViewById(R.id.detailjadwalpoli_listdata);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.detailjadwalpoli_swiperefresh);
        progressdata    = (ProgressBar) findViewById(R.id.detailjadwalpoli_progress);
        textdata        = (TextView) findViewById(R.id.detailjadwalpoli_tanpacatatan);

        myListdatadua = new ArrayList<>();
        // The adapter gets the application context, which it also uses for its Glide image loads.
        adapter = new CustomAdapterDua(getApplication(), R.layout.listview_listdua, myListdatadua);
        listdata.setAdapter(adapter);

        // The progress bar appears only for the first load; afterwards, onPostExecute hides it and
        // refreshes rely on the swipe spinner.
        progressdata.setVisibility(View.VISIBLE);
        makeJsonObjReq(1,urldata,"");

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is emptied and redrawn right away, so it stays blank until the
                        // new request's onPostExecute refills it.
                        myListdatadua.clear();

                        makeJsonObjReq(1,urldata,"");
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });

        listdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row supplies the registration id and its name. For example, a name of
                // "A123 - Poli Umum" gives a key of "A123", and a name without " - " is used
                // whole.
                Integer ids     = myListdatadua.get(i).getId();
                String[] hsl    = myListdatadua.get(i).getNama().split(" - ");

                pd1 = new ProgressDialog(BuktiPendaftaranActivity.this);
                pd1.setMessage("Loading Detail......");
                pd1.setCancelable(true);
                pd1.setCanceledOnTouchOutside(true);
                // The dialog stays up while the next activity starts, and onRestart dismisses it
                // when the user comes back.
                pd1.show();

                Intent datamenu3 = new Intent(getBaseContext(), QrPendaftaranActivity.class);
                datamenu3.putExtra("judul", "Detail Pendaftaran");
                datamenu3.putExtra("rm","-");
                datamenu3.putExtra("key",hsl[0]);
                datamenu3.putExtra("tglperiksa","");
                // The "pakeid" method tells the detail screen to look the registration up by the
                // iddaftar value, so rm and tglperiksa are sent as placeholders.
                datamenu3.putExtra("metodequery","pakeid");
                datamenu3.putExtra("iddaftar",Integer.toString(ids));
                startActivity(datamenu3);

            }
        });

    }

    private void makeJsonObjReq(int id,String url,final String cari) {
        // Stored attributes 0, 2 and 5 are read on the main thread before the task starts and
        // become the norm, privatkey and tgllhr parameters.
        final String rmok       = SaveSharedPreference.getAttributData(getApplicationContext(), 0);
        final String privatkey  = SaveSharedPreference.getAttributData(getApplicationContext(), 2);
        final String tgllhr     = SaveSharedPreference.getAttributData(getApplicationContext(), 5);
        // totaldata is reset so that a failure on this request leaves it null, which the failure
        // check in onPostExecute relies on.
        totaldata = null;
        AsyncTask<Integer, Void, Void> task = new AsyncTask<Integer,Void, Void>() {
            // Rows are gathered here off the main thread and handed to the adapter in onPostExecute.
            ArrayList<MyListdatadua> hasil = new ArrayList<>();
            protected Void doInBackground(Integer... params) {
                // urldata already has a query string, so each parameter is added with "&", and
                // cari is passed as given (empty for every call in this activity).
                final String  updateUrl = urldata + "&tgllhr=" + tgllhr + "&privatkey=" + privatkey + "&norm="+rmok+"&cari="+cari;
                OkHttpClient        client  	= new OkHttpClient();
                Request             request 	= new Request.Builder().url(updateUrl).build();
                try {
                    Response        responses    	= client.newCall(request).execute();
                    JSONArray jsonData 		= new JSONArray(responses.body().string());

                    // The length is recorded before the rows are parsed. If a row then throws
                    // JSONException, totaldata still counts every element, while hasil keeps only
                    // the rows parsed before the bad one.
                    totaldata  = jsonData.length();

                    for (int i = 0; i < jsonData.length(); i++) {
                        JSONObject JsonObject			= jsonData.getJSONObject(i);
                        // Each element must have the keys id, nama, ket and img. If any is
                        // missing, the loop stops at that element.
                        MyListdatadua myListhasil	    = new MyListdatadua(JsonObject.getInt("id"),
                                JsonObject.getString("nama"), JsonObject.getString("ket"), JsonObject.getString("img"));

                        hasil.add(myListhasil);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    System.out.println("End of content");
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                // The shared list's contents are replaced with this request's rows rather than
                // appended, so overlapping refreshes do not duplicate entries.
                myListdatadua.clear();
                myListdatadua.addAll(hasil);
                // A null count means the request or the array parse failed. In that case both the
                // toast and the empty-list text appear, while a count of 0 shows only the text.
                if (totaldata == null) {
                    Toast.makeText(getBaseContext(), "Gagal Terhubung ke Server", Toast.LENGTH_SHORT).show();
                }
                if (totaldata == null || totaldata < 1) {
                    textdata.setVisibility(View.VISIBLE);
                } else {
                    textdata.setVisibility(View.GONE );
                }

                progressdata.setVisibility(View.GONE);
                // This stops the swipe spinner on every outcome, including failure.
                swipeRefreshLayout.setRefreshing(false);

                adapter.notifyDataSetChanged();
            }
        };

        task.execute(id);

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog shown on an item tap is dismissed when the activity returns to the foreground,
     * and pd1 stays null until the first tap.
     */
    protected void onRestart() {
        super.onRestart();
        if (pd1 != null) {
            pd1.dismiss();
        }
    }
}
