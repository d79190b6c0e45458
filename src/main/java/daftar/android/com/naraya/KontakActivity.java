/*
 * Runs a list screen of contact rows in one activity. onCreate sets up the action bar and views,
 * binds myListdatadua to the adapter and starts a load. makeJsonObjReq downloads and parses the
 * array on a background thread, and onPostExecute copies the rows into the shared list and updates
 * the empty text and spinners. Pulling down reloads. judul and urldata are read only after
 * instance initializers run, so BeritaActivity can swap them.
 */
package daftar.android.com.naraya;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import daftar.android.com.naraya.Utils.Urlsaya;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of {id, nama, ket, img} rows from urldata; BeritaActivity shows the news the same way.
 */
public class KontakActivity extends AppCompatActivity {

    /**
     * Package-private, with myListdatadua, so BeritaActivity can attach a tap handler and read the
     * tapped row's id.
     */
    ListView listdata;
    private TextView textdata;
    private ProgressBar progressdata;
    SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<MyListdatadua> myListdatadua;
    private CustomAdapterDua adapter;
    private Integer totaldata;
    String judul = "Hubungi Kami";
    /**
     * The key and version go along as query parameters on each load.
     */
    String urldata = Urlsaya.kontak_loop + "?getkeys=" + Urlsaya.getkeys + "&appversion=" + Urlsaya.appversion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);
        // A subclass value of judul is already in place here.
        setTitle(judul);
        setContentView(R.layout.activity_detail_antrian_poli);

        listdata = (ListView) findViewById(R.id.detailjadwalpoli_listdata);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.detailjadwalpoli_swiperefresh);
        progressdata = (ProgressBar) findViewById(R.id.detailjadwalpoli_progress);
        textdata = (TextView) findViewById(R.id.detailjadwalpoli_tanpacatatan);

        myListdatadua = new ArrayList<>();
        // The adapter holds this same list, so rows show after changing it and calling
        // notifyDataSetChanged.
        adapter = new CustomAdapterDua(getApplication(), R.layout.listview_listdua, myListdatadua);
        listdata.setAdapter(adapter);
        progressdata.setVisibility(View.VISIBLE);
        makeJsonObjReq();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is blank while the request runs; onPostExecute clears it once more
                // before adding.
                myListdatadua.clear();
                makeJsonObjReq();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void makeJsonObjReq() {
        // A failure before the array is read keeps this null, which makes the empty text show.
        totaldata = null;
        AsyncTask<Integer, Void, Void> task = new AsyncTask<Integer, Void, Void>() {
            // Rows are gathered here off the main thread and handed to the adapter in onPostExecute.
            ArrayList<MyListdatadua> hasil = new ArrayList<>();
            protected Void doInBackground(Integer... params) {
                Request request = new Request.Builder().url(urldata).build();
                try {
                    Response response = new OkHttpClient().newCall(request).execute();
                    JSONArray jsonData = new JSONArray(response.body().string());
                    totaldata = jsonData.length();
                    for (int i = 0; i < jsonData.length(); i++) {
                        JSONObject obj = jsonData.getJSONObject(i);
                        // A row missing id, nama, ket or img throws JSONException, which stops
                        // parsing and keeps the rows read before it.
                        hasil.add(new MyListdatadua(obj.getInt("id"), obj.getString("nama"), obj.getString("ket"), obj.getString("img")));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    System.out.println("End of content");
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                myListdatadua.clear();
                myListdatadua.addAll(hasil);
                // Example: a failed fetch or "[]" makes the text VISIBLE, and 5 rows make it GONE.
                textdata.setVisibility(totaldata == null || totaldata < 1 ? View.VISIBLE : View.GONE);
                progressdata.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
            }
        };
        task.execute(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
