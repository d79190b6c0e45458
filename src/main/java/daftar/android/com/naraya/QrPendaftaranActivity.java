/*
 * Shows a registration proof for the code passed in the "key" extra. The code is printed as text
 * and drawn as a QR bitmap. When a network is reported, daftarkanData posts the code, the other
 * extras and three stored attributes to the server. The reply's att text holds two HTML parts
 * split by "##", which fill the detail and note views. A progress dialog covers the request and is
 * dismissed once a reply, a null result or a JSON error is handled.
 */
package daftar.android.com.naraya;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import daftar.android.com.naraya.Utils.Fungsisaya;
import daftar.android.com.naraya.Utils.JSONParser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class QrPendaftaranActivity extends AppCompatActivity {
    Bitmap bitmap;
    /**
     * The query string already carries getkeys and appversion; the form fields travel in the POST
     * body.
     */
    String qrcodenya,tglperiksa,metodequery,iddaftar,urldata="https://queue.clinic-partner.example/apiantrian/cipinang/rs/detailpendaftaran/?getkeys=YOUR_API_KEY&appversion=1";
    JSONParser jsonParser=new JSONParser();
    ProgressDialog pd1;
    private ImageView iv;
    TextView nopendaftaran,noantrian,keterangan;
    /**
     * Side in pixels of the requested QR matrix; it is also used as the row stride when the pixels
     * are copied into the bitmap.
     */
    public final static int QRcodeWidth = 500 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);
        setTitle("Bukti Pendaftaran");
        // The launching intent must carry extras holding these four strings.
        qrcodenya=bundle.getString("key");
        tglperiksa=bundle.getString("tglperiksa");
        metodequery=bundle.getString("metodequery");
        iddaftar=bundle.getString("iddaftar");
        setContentView(R.layout.activity_qr_pendaftaran);
        iv = (ImageView) findViewById(R.id.iv);
        nopendaftaran = (TextView) findViewById(R.id.noantrianpasien);
        noantrian = (TextView) findViewById(R.id.noantriandetail);
        keterangan = (TextView) findViewById(R.id.qrisidinamis);

        nopendaftaran.setText(qrcodenya);
        try {
            // A WriterException only logs its trace and leaves the image empty. TextToImageEncode
            // returns null for contents the writer rejects with IllegalArgumentException, which
            // also leaves the view without an image.
            bitmap = TextToImageEncode(qrcodenya);
            iv.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        if(Fungsisaya.isNetworkAvailable(getBaseContext())){

            pd1=new ProgressDialog(QrPendaftaranActivity.this);
            pd1.setMessage("Mohon Menunggu......");
            // Back or an outside tap cancels the dialog, but the request keeps running and
            // onPostExecute still fills the views.
            pd1.setCancelable(true);
            pd1.setCanceledOnTouchOutside(true);
            pd1.show();
            daftarkanData daftarkandata =new daftarkanData();
            daftarkandata.execute("openkeylevel1&appversion=1");

        }else {
            Toast.makeText(getBaseContext(),"Tidak ada akses internet", Toast.LENGTH_SHORT).show();
        }
    }

    private class daftarkanData extends AsyncTask<String, String, JSONObject> {
        /**
         * These initializers run when the task is constructed in onCreate, on the UI thread, so
         * the stored values are read before execute. Indexes 0, 2 and 5 pick entries from
         * SaveSharedPreference's attribute data.
         */
        String rmok = SaveSharedPreference.getAttributData(getApplicationContext(),0);
        String privatkey = SaveSharedPreference.getAttributData(getApplicationContext(),2);
        String  tgllhr = SaveSharedPreference.getAttributData(getApplicationContext(),5);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected JSONObject doInBackground(String... args) {


            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("rmok", rmok));
            params.add(new BasicNameValuePair("privatkey", privatkey));
            params.add(new BasicNameValuePair("tgllhr", tgllhr));
            params.add(new BasicNameValuePair("qrcodenya", qrcodenya));
            params.add(new BasicNameValuePair("tglperiksa", tglperiksa));
            params.add(new BasicNameValuePair("metodequery", metodequery));
            params.add(new BasicNameValuePair("iddaftar", iddaftar));



            JSONObject json = jsonParser.makeHttpRequest(
                    urldata, "POST", params
            );
            return json;


        }
        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                if(result!=null){

                    String pesan = result.getString("success");
                    String myatt =result.getString("att");
                    if ("ok".equals(pesan)){

                        // att is expected in the form "A##B": "A" goes to noantrian and "B" to
                        // keterangan. Both are parsed as HTML, so tags in the reply render as
                        // formatting.
                        String[] hsl=myatt.split("##");
                        noantrian.setText(Html.fromHtml(hsl[0]));
                        keterangan.setText(Html.fromHtml(hsl[1]));
                        pd1.dismiss();


                    } else{
                        pd1.dismiss();
                        Toast.makeText(getBaseContext(),myatt, Toast.LENGTH_SHORT).show();
                    }
                } else{
                    pd1.dismiss();
                    Toast.makeText(getBaseContext(), "Gagal Terhubung ke Server" , Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                pd1.dismiss();
                Toast.makeText(getBaseContext(), "Gagal Terhubung ke Server" , Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Encodes Value as a QRcodeWidth-square QR matrix and paints each module black or white from
     * the app's colour resources into an ARGB_4444 bitmap. Returns null when the writer rejects
     * the input with IllegalArgumentException.
     */
    private Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.QR_CODE,
                    QRcodeWidth, QRcodeWidth, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {

            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            // Pixels are stored row by row at index y*width+x; with width 500, module (3,2) lands
            // at 1003.
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.black):getResources().getColor(R.color.white);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
