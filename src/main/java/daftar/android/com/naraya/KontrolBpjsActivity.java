/*
 * Shows the activity_kontrol_bpjs layout and does nothing else.
 */
package daftar.android.com.naraya;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class KontrolBpjsActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_kontrol_bpjs);
  }
}
