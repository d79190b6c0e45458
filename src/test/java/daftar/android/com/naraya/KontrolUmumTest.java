/*
 * Opens the control visit form from the hub's menu for a logged-in patient and waits for its
 * lookups. It then picks the queue and guarantor spinners and submits through the confirm dialog.
 * Success means the form finishes and starts the QR proof with a key that begins "RJ". A patient
 * with no scheduled control sees a no-data text and no save button.
 */
package daftar.android.com.naraya;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11: registering a scheduled control visit, umum or bpjs, from the hub's menu. */
@RunWith(RobolectricTestRunner.class)
public class KontrolUmumTest extends AppTest {

    private KontrolUmumActivity form(String att, int item) {
        login(att);
        UtamaActivity hub = open(UtamaActivity.class);
        menu(hub, item);
        KontrolUmumActivity a = open(KontrolUmumActivity.class, started(hub, KontrolUmumActivity.class));
        // On opening, the form loads the patient's scheduled control and spinner data, and settle
        // waits for both.
        settle();
        return a;
    }

    /**
     * Selects each item with this text that is not already selected. An unchanged selection starts
     * no lookup, so settle is skipped for it.
     */
    private static void select(KontrolUmumActivity a, int spinnerId, String text) {
        Spinner spinner = a.findViewById(spinnerId);
        Adapter items = spinner.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (text.equals(items.getItem(i)) && i != spinner.getSelectedItemPosition()) {
                spinner.setSelection(i);
                settle();
            }
        }
    }

    private Intent submit(KontrolUmumActivity a) {
        a.findViewById(R.id.dftcrlumum_simpan).performClick();
        confirm();
        // A successful save finishes the form and starts the proof.
        waitFor(() -> a.isFinishing());
        return started(a, QrPendaftaranActivity.class);
    }

    @Test
    public void registersControlVisitWithGuarantor() {
        KontrolUmumActivity a = form(BUDI, R.id.utamamenu_kontrolumum);
        // The stub's scheduled control for BUDI carries code KTR-0001 at Poli Umum; the form fills
        // these fields itself.
        assertEquals("KTR-0001", ((EditText) a.findViewById(R.id.dftcrlumum_kode)).getText().toString());
        assertEquals("Poli Umum", ((EditText) a.findViewById(R.id.dftcrlumum_poliklinik)).getText().toString());
        Spinner antrian = a.findViewById(R.id.dftcrlumum_antrian);
        assertEquals(antrian.getAdapter().getCount(), antrian.getCount());
        // Going back to the placeholder lets the guarantor check fail.
        select(a, R.id.dftcrlumum_penjamin, "Pilih Penjamin...");
        a.findViewById(R.id.dftcrlumum_simpan).performClick();
        confirm();
        assertEquals("Pilih Penjamin Terlebih Dahulu..", toast());
        select(a, R.id.dftcrlumum_penjamin, "Asuransi Sehat Sentosa");
        ((Spinner) a.findViewById(R.id.dftcrlumum_antrian)).setSelection(1);
        // Queue position 1 is the first choice after the placeholder.
        settle();
        assertTrue(submit(a).getStringExtra("key").startsWith("RJ"));
    }

    @Test
    public void bpjsControlVisitHasNoGuarantor() {
        KontrolUmumActivity a = form(BUDI, R.id.utamamenu_kontrolbpjs);
        // A bpjs control visit hides the guarantor spinner, so only a queue is needed.
        assertEquals(View.GONE, a.findViewById(R.id.dftcrlumum_penjamin).getVisibility());
        ((Spinner) a.findViewById(R.id.dftcrlumum_antrian)).setSelection(1);
        settle();
        submit(a);
    }

    @Test
    public void noScheduledControlShowsNoData() {
        // ANDI has no scheduled control in the stub.
        KontrolUmumActivity a = form(ANDI, R.id.utamamenu_kontrolumum);
        assertEquals("Tidak Menemukan Data", ((TextView) a.findViewById(R.id.dftcrlumum_tanpacatatan)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.dftcrlumum_simpan).getVisibility());
    }
}
