package daftar.android.com.naraya.Utils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {

    /**
     * Sends params form-encoded (POST body, or the query string for GET) and parses the answer as a
     * JSONObject; returns null when the request or the parsing fails. A null value is sent empty.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            Request.Builder request = new Request.Builder();
            if ("POST".equals(method)) {
                FormBody.Builder body = new FormBody.Builder();
                for (NameValuePair param : params) {
                    body.add(param.getName(), param.getValue() == null ? "" : param.getValue());
                }
                request.url(url).post(body.build());
            } else {
                HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
                for (NameValuePair param : params) {
                    query.addQueryParameter(param.getName(), param.getValue());
                }
                request.url(query.build());
            }
            Response response = new OkHttpClient().newCall(request.build()).execute();
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
