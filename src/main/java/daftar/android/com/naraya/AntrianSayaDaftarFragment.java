/*
 * Shows the signed-in user's place in the verification queue as three HTML-formatted values
 * fetched from the queue server. onCreateView puts "-" placeholders in the three text views, shows
 * a progress dialog and calls makeJsonObjReq, and the refresh button repeats those last two steps.
 * makeJsonObjReq reads the stored attribute at index 0 and runs an AsyncTask that sends a GET
 * request with it as the norm parameter. The task keeps the first JSON object's success and att
 * values in the pesan and myatt fields. onPostExecute then closes the dialog and either fills the
 * views or shows a toast.
 */
package daftar.android.com.naraya;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AntrianSayaDaftarFragment extends Fragment {

    /**
     * The task builds its request by appending "?norm=" and the stored value to this field, so the
     * field must not already contain a query string.
     */
    String urldata = "http://queue-api.example/apiantrian/cipinang/rs/antriansayadaftar/";
    /**
     * The background task writes pesan (the response's success value) and myatt (its att value),
     * and onPostExecute reads them on the main thread.
     */
    String myatt,pesan;
    ProgressDialog pd1;


    private TextView isikiri, isitengah, isikanan;
    private Button refreshdata;

    /**
     * Creates the fragment with no arguments, since all the data it shows comes from the network
     * request.
     */
    public static AntrianSayaDaftarFragment newInstance() {
        AntrianSayaDaftarFragment fragment = new AntrianSayaDaftarFragment();
        return fragment;
    }

    public AntrianSayaDaftarFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setTitle("Antrian Verifikasi");
        View v = inflater.inflate(R.layout.fragment_antriansayadaftar, container, false);

        isikiri     = (TextView) v.findViewById(R.id.antriansayadaftar_kiri);
        isitengah   = (TextView) v.findViewById(R.id.antriansayadaftar_tengah);
        isikanan    = (TextView) v.findViewById(R.id.antriansayadaftar_kanan);

        refreshdata = (Button) v.findViewById(R.id.antriansayadaftar_refresh);

        // The dashes stay on screen until a successful response replaces them, and a failed
        // request leaves them unchanged.
        isikiri.setText("-");
        isitengah.setText("-");
        isikanan.setText("-");

        // onPostExecute dismisses whichever dialog pd1 refers to when it runs, so this dialog must
        // be assigned before the request starts.
        pd1 = new ProgressDialog(getActivity());
        pd1.setMessage("Mohon Menunggu......");
        pd1.setCancelable(true);
        pd1.setCanceledOnTouchOutside(true);
        pd1.show();

        makeJsonObjReq(1,urldata,"");

        refreshdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd1 = new ProgressDialog(getActivity());
                pd1.setMessage("Mohon Menunggu......");
                pd1.setCancelable(true);
                pd1.setCanceledOnTouchOutside(true);
                pd1.show();

                makeJsonObjReq(1,urldata,"");
            }
        });

        return v;
    }

    private void makeJsonObjReq(int id,String url,final String cari) {
        final String rmok    = SaveSharedPreference.getAttributData(getActivity().getApplicationContext(), 0);
        // Clearing both fields first keeps a failed request from showing the previous result: an
        // IOException, an empty array or a missing success key leaves both null, which leads to
        // the fallback toast.
        pesan = myatt = null;
        AsyncTask<Integer, Void, Void> task = new AsyncTask<Integer,Void, Void>() {
            protected Void doInBackground(Integer... params) {
                final String  updateUrl = urldata + "?norm="+rmok;
                OkHttpClient        client  	    = new OkHttpClient();
                Request             request 	    = new Request.Builder().url(updateUrl).build();
                try {
                    Response        responses    	= client.newCall(request).execute();
                    JSONArray jsonData = new JSONArray(responses.body().string());
                    // Only the first element of the returned array is read, and an empty array
                    // throws JSONException here.
                    JSONObject JsonObject			= jsonData.getJSONObject(0);
                    pesan           = JsonObject.getString("success");
                    myatt           = JsonObject.getString("att");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    System.out.println("End of content");
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                pd1.dismiss();
                // Calling equals on the literal also handles a null pesan, which sends the flow to
                // the toast branch.
                if ("ok".equals(pesan)) {
                    // att must have at least three parts. For example, "A##B##C" gives
                    // ["A","B","C"], but "A##B##" gives only two parts, because split drops
                    // trailing empty strings.
                    String[] hsl = myatt.split("##");
                    isikiri.setText(Html.fromHtml(hsl[0]));
                    isitengah.setText(Html.fromHtml(hsl[1]));
                    isikanan.setText(Html.fromHtml(hsl[2]));
                } else {
                    // When success is anything other than "ok", the server's att text becomes the
                    // toast message; the fixed fallback is used only when nothing was parsed.
                    Toast.makeText(isikiri.getContext(), myatt == null ? "Gagal Terhubung ke Server" : myatt, Toast.LENGTH_SHORT).show();
                }
            }
        };

        task.execute(id);

    }

}
