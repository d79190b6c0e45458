/*
 * Robolectric tests of the login record stored on the device and of JSONParser's form POST, which
 * returns the parsed JSON answer, or null when the answer is not JSON.
 */
package daftar.android.com.naraya;

import static org.junit.Assert.*;

import daftar.android.com.naraya.Utils.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored login record and the form POST that every job rests on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest extends AppTest {

    @Test
    public void storedRecordGivesEachSlot() {
        login(BUDI);
        // Index i of slots is read from stored slot i: RM, name, private key, gender, address,
        // birth date.
        String[] slots = {"10001", "Budi Santoso", "kb10001", "Laki-laki", "Jl. Melati 1", "1985-04-12"};
        for (int i = 0; i < slots.length; i++) {
            assertEquals(slots[i], SaveSharedPreference.getAttributData(RuntimeEnvironment.getApplication(), i));
        }
    }

    @Test
    public void postSendsNullValueAsEmptyAndFailsToNull() throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("rmok", "10001"));
        params.add(new BasicNameValuePair("privatkey", "kb10001"));
        params.add(new BasicNameValuePair("tgllhr", "1985-04-12"));
        // A pair with a null value must not stop the request; the control check still answers
        // success ok.
        params.add(new BasicNameValuePair("iddeb", null));
        JSONObject kontrol = new JSONParser().makeHttpRequest("https://api.example/apiantrian/cabang/rs/cekkontrolumum/", "POST", params);
        assertEquals("ok", kontrol.getString("success"));
        // An image URL answers with bytes that are not JSON, so null is expected.
        assertNull(new JSONParser().makeHttpRequest("http://queue.example/apiantrian/cipinang/images/slider/img1.jpg", "POST", params));
    }
}
