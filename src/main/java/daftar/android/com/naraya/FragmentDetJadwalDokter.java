/*
 * Shows the doctors of one poliklinik on one day as a pull-to-refresh list. onCreateView builds
 * the address from the "poliku" and "hariku" arguments, wires the views and starts the first load.
 * makeJsonObjReq fetches and parses the array off the main thread. onPostExecute then swaps the
 * rows into myListdatadua, which the adapter draws, and updates the empty text, spinner and
 * refresh indicator.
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
 * One weekday tab of DetJadwalDokterActivity: the doctors of poliklinik poliku on day hariku
 * (0 Minggu .. 6 Sabtu).
 */
public class FragmentDetJadwalDokter extends Fragment {

    private TextView textdata;
    private ProgressBar progressdata;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<MyListdatadua> myListdatadua;
    private CustomAdapterDua adapter;
    private Integer totaldata;
    private String urldata;

    public static FragmentDetJadwalDokter newInstance() {
        return new FragmentDetJadwalDokter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout and view ids as FragmentDetAntrianPoli; only the row type differs.
        View v = inflater.inflate(R.layout.activity_detail_antrian_poli, container, false);
        // Example: poliku 5 and hariku 2 give "?idpoli=5&hari=2&getkeys=…". A missing key reads as
        // 0 through Bundle.getInt.
        urldata = Urlsaya.dokterpoli_loop + "?idpoli=" + getArguments().getInt("poliku") + "&hari=" + getArguments().getInt("hariku")
                + "&getkeys=" + Urlsaya.getkeys + "&appversion=" + Urlsaya.appversion;
        ListView listdata = (ListView) v.findViewById(R.id.detailjadwalpoli_listdata);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.detailjadwalpoli_swiperefresh);
        progressdata = (ProgressBar) v.findViewById(R.id.detailjadwalpoli_progress);
        textdata = (TextView) v.findViewById(R.id.detailjadwalpoli_tanpacatatan);

        myListdatadua = new ArrayList<>();
        // The adapter shares myListdatadua, so rows appear by changing that list and calling
        // notifyDataSetChanged.
        adapter = new CustomAdapterDua(getActivity().getApplication(), R.layout.listview_listdua, myListdatadua);
        listdata.setAdapter(adapter);
        progressdata.setVisibility(View.VISIBLE);
        makeJsonObjReq();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the shown list while loading; onPostExecute clears it again before
                // adding the new rows.
                myListdatadua.clear();
                makeJsonObjReq();
                adapter.notifyDataSetChanged();
            }
        });
        return v;
    }

    private void makeJsonObjReq() {
        // Null means no array was read, so a failure before parsing keeps it null and the empty
        // text appears.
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
                        // Each element needs id, nama, ket and img. A missing key throws
                        // JSONException and stops the loop, keeping the earlier rows.
                        hasil.add(new MyListdatadua(obj.getInt("id"), obj.getString("nama"), obj.getString("ket"), obj.getString("img")));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    System.out.println("End of content");
                }
                return null;
            }

            // This runs on the main thread. The background side touches only hasil and totaldata,
            // so the list and views change only here and in onRefresh.
            protected void onPostExecute(Void result) {
                myListdatadua.clear();
                myListdatadua.addAll(hasil);
                // Example: 0 rows or a failed request make the empty text VISIBLE, and 4 rows make
                // it GONE.
                textdata.setVisibility(totaldata == null || totaldata < 1 ? View.VISIBLE : View.GONE);
                progressdata.setVisibility(View.GONE);
                // Stops the pull indicator that a swipe started; after the first load it is
                // already off.
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
            }
        };
        task.execute(1);
    }
}
