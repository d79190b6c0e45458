/*
 * Loads a JSON array from a per-tab address into a pull-to-refresh list. onCreateView picks the
 * address through alamatData from the "hariku" argument, wires the views and starts the first
 * load. makeJsonObjReq downloads and parses on a background thread. onPostExecute then, on the
 * main thread, swaps the rows into myListdatatiga, which the adapter draws, and updates the empty
 * text, spinner and refresh indicator. FragmentDetBed changes only alamatData.
 */
package daftar.android.com.naraya;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * One tab of AntrianActivity: each room's queue, of the registration desks (tab 0) or of the
 * polikliniks (tab 1). FragmentDetBed lists the beds of a class the same way.
 */
public class FragmentDetAntrianPoli extends Fragment {

    private TextView textdata;
    private ProgressBar progressdata;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<MyListdatatiga> myListdatatiga;
    private CustomAdapterTiga adapter;
    private Integer totaldata;
    String urldata;

    public static FragmentDetAntrianPoli newInstance() {
        return new FragmentDetAntrianPoli();
    }

    /**
     * This is an overridable hook. hariku 0 picks the registration queue address and any other
     * value picks the poliklinik one; for example, 1 gives poliklinidaftar_loop with the key and
     * version appended.
     */
    String alamatData(int hariku) {
        return (hariku == 0 ? Urlsaya.antridaftar_loop : Urlsaya.poliklinidaftar_loop) + "?getkeys=" + Urlsaya.getkeys + "&appversion=" + Urlsaya.appversion;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_detail_antrian_poli, container, false);
        // Arguments must be set before the view is built, otherwise getArguments() returns null.
        urldata = alamatData(getArguments().getInt("hariku"));
        ListView listdata = (ListView) v.findViewById(R.id.detailjadwalpoli_listdata);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.detailjadwalpoli_swiperefresh);
        progressdata = (ProgressBar) v.findViewById(R.id.detailjadwalpoli_progress);
        textdata = (TextView) v.findViewById(R.id.detailjadwalpoli_tanpacatatan);

        myListdatatiga = new ArrayList<>();
        // The adapter keeps this same list object, so rows reach the screen by changing
        // myListdatatiga and then calling notifyDataSetChanged.
        adapter = new CustomAdapterTiga(getActivity().getApplication(), R.layout.listview_listtiga, myListdatatiga);
        listdata.setAdapter(adapter);
        progressdata.setVisibility(View.VISIBLE);
        makeJsonObjReq();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onPostExecute clears the list again, so this only empties the visible list while
                // the new request runs.
                myListdatatiga.clear();
                makeJsonObjReq();
                adapter.notifyDataSetChanged();
            }
        });
        return v;
    }

    private void makeJsonObjReq() {
        // It is reset first so that a request failing before the array is read leaves it null,
        // which shows the empty text.
        totaldata = null;
        AsyncTask<Integer, Void, Void> task = new AsyncTask<Integer, Void, Void>() {
            // Rows are gathered here off the main thread and handed to the adapter in onPostExecute.
            ArrayList<MyListdatatiga> hasil = new ArrayList<>();
            protected Void doInBackground(Integer... params) {
                Request request = new Request.Builder().url(urldata).build();
                try {
                    // This runs on the background thread, and a new client is made for each load.
                    Response response = new OkHttpClient().newCall(request).execute();
                    JSONArray jsonData = new JSONArray(response.body().string());
                    totaldata = jsonData.length();
                    for (int i = 0; i < jsonData.length(); i++) {
                        JSONObject obj = jsonData.getJSONObject(i);
                        hasil.add(new MyListdatatiga(obj.getInt("id"), obj.getString("ruang"), obj.getString("nama"),
                                obj.getString("ket"), obj.getString("belum"), "", obj.getString("img")));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    System.out.println("End of content");
                }
                return null;
            }

            // This runs on the main thread after doInBackground. The background side touches only
            // hasil and totaldata.
            protected void onPostExecute(Void result) {
                myListdatatiga.clear();
                myListdatatiga.addAll(hasil);
                // Null or 0 shows the text: a failed fetch or "[]" gives VISIBLE, and 3 rows give
                // GONE. If parsing fails after the length was read, totaldata is set, so the
                // partial rows show without the text.
                textdata.setVisibility(totaldata == null || totaldata < 1 ? View.VISIBLE : View.GONE);
                progressdata.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
            }
        };
        task.execute(1);
    }
}
