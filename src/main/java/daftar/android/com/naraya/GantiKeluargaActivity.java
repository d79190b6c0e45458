/*
 * Lists the accounts a server returns for the currently stored user and, when one is tapped, logs
 * in as that account. makeJsonObjReq reads three stored attributes, fetches a JSON array with
 * OkHttp in the background, then in onPostExecute replaces the contents of myListdatadua, which
 * CustomAdapterDua displays. Swipe-to-refresh repeats the request after one second. A tap takes
 * two values out of the row texts and passes them to AttemptLogin, which posts them through
 * JSONParser. On success it stores the reply and restarts at UtamaActivity with the back stack
 * cleared.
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

public class GantiKeluargaActivity extends AppCompatActivity {
    private TextView textdata;
    private ListView listdata;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the row count of the last fetch and decides between showing the list and showing the
     * empty-state text.
     */
    private Integer totaldata;
    private ProgressBar progressdata;
    /**
     * The adapter is built over myListdatadua itself, so every change to that list must be
     * followed by notifyDataSetChanged on the main thread.
     */
    private CustomAdapterDua adapter;
    String urldata="https://api.clinic.example/apiantrian/cipinang/rs/switchpengguna/?getkeys=YOUR_API_KEY&appversion=1";
    private ArrayList<MyListdatadua> myListdatadua;
    ProgressDialog pd1;
    /**
     * AttemptLogin posts its login request to this endpoint.
     */
    String URL = "https://cov.hospital.example/fmrest/loginpasien";
    JSONParser jsonParser = new JSONParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);
        setTitle("Pindah Akun");

        setContentView(R.layout.activity_detail_antrian_poli);

        listdata=(ListView)findViewById(R.id.detailjadwalpoli_listdata);
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.detailjadwalpoli_swiperefresh);
        progressdata = (ProgressBar)findViewById(R.id.detailjadwalpoli_progress);
        textdata = (TextView)findViewById(R.id.detailjadwalpoli_tanpacatatan);

        myListdatadua = new ArrayList<MyListdatadua>();

        adapter= new CustomAdapterDua(getApplication(),R.layout.listview_listdua,myListdatadua);
        listdata.setAdapter(adapter);
        // The progress bar is shown only for the first load. Refreshes rely on the swipe
        // indicator, and onPostExecute hides both.
        progressdata.setVisibility(View.VISIBLE);
        makeJsonObjReq(1, urldata,"");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        // Clearing runs on the main thread via the Handler, and the list stays
                        // empty until onPostExecute refills it.
                        myListdatadua.clear();
                        makeJsonObjReq(1, urldata,"");
                        adapter.notifyDataSetChanged();
                    }
                },1000);
            }
        });

        listdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Integer ids = myListdatadua.get(i).getId();
                String dts= myListdatadua.get(i).getNama();
                String kate = myListdatadua.get(i).getKet();
                // getrm is the part of nama before the first " - ", and gettgllhr is the second "
                // - " segment of ket. For example, nama "123 - Ana" gives "123" and ket "Ibu -
                // 01-02-1990" gives "01-02-1990". A ket without " - " has no index 1, so it throws
                // ArrayIndexOutOfBoundsException.
                String[] hsl=dts.split(" - ");
                String[] hosa=kate.split(" - ");
                String getrm = hsl[0];
                String gettgllhr = hosa[1];
                pd1 = new ProgressDialog(GantiKeluargaActivity.this);
                pd1.setMessage("Loading Detail......");
                // The dialog cannot be cancelled, so it blocks further taps until AttemptLogin's
                // onPostExecute dismisses it.
                pd1.setCancelable(false);
                pd1.setCanceledOnTouchOutside(false);
                pd1.show();
                GantiKeluargaActivity.AttemptLogin attemptLogin = new GantiKeluargaActivity.AttemptLogin();
                attemptLogin.execute(getrm, gettgllhr, "openkeylevel1&appversion=1");
            }
        });
    }

    private void makeJsonObjReq(int id, String url, String cari){
        // Stored attributes 0, 2 and 5 are sent as norm, privatkey and tgllhr.
        final String rmok = SaveSharedPreference.getAttributData(getApplicationContext(),0);
        final String privatkey =SaveSharedPreference.getAttributData(getApplicationContext(),2);
        final String tgllhr =SaveSharedPreference.getAttributData(getApplicationContext(),5);
        // Resetting before each fetch stops a count left over from an earlier successful fetch
        // from hiding this fetch's failure.
        totaldata = null;
        AsyncTask<Integer,Void, Void>task = new AsyncTask<Integer, Void, Void>(){
            // Rows are gathered here off the main thread and handed to the adapter in onPostExecute.
            ArrayList<MyListdatadua> hasil = new ArrayList<>();
            @Override
            protected Void doInBackground(Integer... integers) {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(urldata+"&tgllhr="+tgllhr+"&privatkey="+privatkey+"&norm="+rmok+"&cari="+cari)
                        .build();
                try {
                    Response responses = client.newCall(request).execute();
                    // The body must be a JSON array. Anything else raises JSONException, which is
                    // caught below with totaldata still null.
                    JSONArray json = new JSONArray(responses.body().string());

                    // The count is set before the loop. If a later element lacks a field,
                    // totaldata still holds the full array length while hasil keeps only the rows
                    // parsed before the error.
                    totaldata=json.length();
                    for(int i=0;i<json.length();i++){
                        JSONObject jsonObject = json.getJSONObject(i);
                        MyListdatadua myListdatas = new MyListdatadua(
                                jsonObject.getInt("id"),
                                jsonObject.getString("nama"),
                                jsonObject.getString("ket"),
                                jsonObject.getString("img")
                        );
                        hasil.add(myListdatas);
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
                // onPostExecute runs on the main thread, so replacing the adapter's list here and
                // then notifying keeps the list and the display consistent.
                myListdatadua.clear();
                myListdatadua.addAll(hasil);
                // totaldata stays null when the request or parsing failed
                if(totaldata == null){
                    Toast.makeText(getApplicationContext(), "Gagal Terhubung ke Server", Toast.LENGTH_SHORT).show();
                }
                // For example, 3 rows hides the empty text, while 0 rows or a failure shows it.
                if(totaldata != null && totaldata.intValue()>=1){
                    textdata.setVisibility(View.GONE);
                }
                else{
                    textdata.setVisibility(View.VISIBLE);
                }
                progressdata.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
            }
        };
        task.execute(id);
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
    @Override
    protected void onRestart() {
        super.onRestart();
        // A login dialog created by a tap may still be showing when the user comes back to this
        // screen, so it is dismissed here.
        if (pd1 != null) {
            pd1.dismiss();
        }
    }
    /**
     * Posts the chosen account's two values plus fixed keys to URL through JSONParser in the
     * background, then handles the JSON reply on the main thread.
     */
    private class AttemptLogin extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            String kirimtgllhr = args[1];
            String kirimrm =args[0];
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("norm", kirimrm));
            params.add(new BasicNameValuePair("tgllhr", kirimtgllhr));
            params.add(new BasicNameValuePair("getkeys", "YOUR_API_KEY"));
            params.add(new BasicNameValuePair("appversion", "1"));
            // The result goes to onPostExecute, which treats null as a connection failure.
            JSONObject json = jsonParser.makeHttpRequest(URL, "POST", params);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject result) {
            // Dismissing first closes the dialog whatever the outcome, including a JSONException.
            pd1.dismiss();
            try {
                if (result != null) {
                    String pesan = result.getString("success");
                    // att is read before success is checked, so a reply without att falls into the
                    // catch block and no message is shown.
                    String myatt = result.getString("att");
                    if ("ok".equals(pesan)) {
                        //Berhasil login
                        SaveSharedPreference.setLoggedIn(getApplicationContext(), true, myatt);
                        // CLEAR_TOP together with NEW_TASK removes activities above an existing
                        // UtamaActivity, and finish() drops this screen as well.
                        Intent intent = new Intent(getApplicationContext(), UtamaActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        //jika gagal, tampilkan pesan dari server
                        Toast.makeText(getApplicationContext(),
                                myatt, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Gagal Terhubung ke Server", Toast.LENGTH_SHORT).show();
                }
            }
            catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }
}
