/*
 * Drives the visit registration form for umum or bpjs patients against the stub server. It logs in
 * a patient, opens the form from the hub's menu, picks a date through its dialog, chooses spinner
 * items, confirms the submit dialog and checks either the toast or the proof screen. Each helper
 * ends with settle, so the lookups a choice starts are finished before the next step.
 */
package daftar.android.com.naraya;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10 and J13: registering a visit from the hub's menu, the submit checks, and the QR proof. */
@RunWith(RobolectricTestRunner.class)
public class DaftarUmumTest extends AppTest {

    /** The stub's Poli Umum, Poli Gigi and Poli Penyakit Dalam practise on Mondays, none on Sundays. */
    static final LocalDate MONDAY = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
    /**
     * next() always moves strictly forward, so both dates lie one to seven days after today.
     */
    static final LocalDate SUNDAY = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SUNDAY));

    private DaftarUmumActivity form(String jenis) {
        login(BUDI);
        UtamaActivity hub = open(UtamaActivity.class);
        // "umum" picks the hub's general item; any other value picks the bpjs item.
        menu(hub, "umum".equals(jenis) ? R.id.utamamenu_daftarumum : R.id.utamamenu_daftarbpjs);
        Intent intent = started(hub, DaftarUmumActivity.class);
        // The form learns its patient type only from this extra.
        assertEquals(jenis, intent.getStringExtra("jenispas"));
        return open(DaftarUmumActivity.class, intent);
    }

    private void pickDate(DaftarUmumActivity a, LocalDate date) {
        // Opens the date dialog. Its DatePicker counts months from zero, hence getMonthValue() -
        // 1, which sends April (4) as 3.
        a.findViewById(R.id.dftpasumum_tglctrl).performClick();
        ((DatePicker) dialog().findViewById(R.id.datepicker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        confirm();
        // Picking a date starts a lookup of that day's polikliniks, and settle waits until it has
        // filled the spinner.
        settle();
    }

    /**
     * Position 1 is the first real choice after the placeholder at 0. A new selection may start a
     * lookup, which settle waits for.
     */
    private void choose(DaftarUmumActivity a, int spinnerId) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(1);
        settle();
    }

    /**
     * Returns the latest toast, which holds the validation message when a check fails.
     */
    private String submit(DaftarUmumActivity a) {
        a.findViewById(R.id.dftpasumum_simpan).performClick();
        confirm();
        return toast();
    }

    @Test
    public void registersVisitAndShowsItsProof() {
        DaftarUmumActivity a = form("umum");
        assertEquals("10001", ((EditText) a.findViewById(R.id.dftpasumum_rm)).getText().toString());
        pickDate(a, MONDAY);
        // The date button shows year-month-day without zero padding, so month 4 and day 8 appear
        // as "-4-8".
        assertEquals(MONDAY.getYear() + "-" + MONDAY.getMonthValue() + "-" + MONDAY.getDayOfMonth(),
                ((Button) a.findViewById(R.id.dftpasumum_tglctrl)).getText().toString());
        Spinner poli = a.findViewById(R.id.dftpasumum_poliklinik);
        // On a Monday the stub's first poliklinik, listed after the placeholder, is Poli Gigi.
        assertEquals("Poli Gigi", poli.getAdapter().getItem(1));
        // The spinner's own item count matches its adapter only if the adapter's change reached
        // the spinner.
        assertEquals(poli.getAdapter().getCount(), poli.getCount());
        choose(a, R.id.dftpasumum_poliklinik);
        choose(a, R.id.dftpasumum_antrian);
        choose(a, R.id.dftpasumum_penjamin);
        a.findViewById(R.id.dftpasumum_simpan).performClick();
        confirm();
        // A successful save finishes the form once its request ends, and waitFor keeps the looper
        // moving until then.
        waitFor(() -> a.isFinishing());
        Intent proof = started(a, QrPendaftaranActivity.class);
        assertTrue(proof.getStringExtra("key").startsWith("RJ"));

        QrPendaftaranActivity qr = open(QrPendaftaranActivity.class, proof);
        TextView nomor = qr.findViewById(R.id.noantriandetail);
        // The proof screen fetches its details in the background; the queue number text filling up
        // shows they arrived.
        waitFor(() -> nomor.getText().length() > 0);
        assertEquals(proof.getStringExtra("key"), ((TextView) qr.findViewById(R.id.noantrianpasien)).getText().toString());
        // Queue numbers for the chosen Poli Gigi begin with "G-".
        assertTrue(nomor.getText().toString().startsWith("G-"));
        assertTrue(((TextView) qr.findViewById(R.id.qrisidinamis)).getText().toString().contains("Poli Gigi"));
    }

    @Test
    public void submitNeedsDateAndPoliklinik() {
        DaftarUmumActivity a = form("umum");
        // A general patient has no referral field.
        assertEquals(View.GONE, a.findViewById(R.id.dftpasumum_norujukan).getVisibility());
        // With nothing picked yet, the date check answers first.
        assertEquals("Pilih Tanggal Berobat Terlebih Dahulu..", submit(a));
        // The stub has no poliklinik on Sundays, so only the placeholder stays.
        pickDate(a, SUNDAY);
        Spinner poli = a.findViewById(R.id.dftpasumum_poliklinik);
        assertEquals("Pilih Poliklinik...", poli.getSelectedItem());
        assertEquals("Pilih Poliklinik Terlebih Dahulu..", submit(a));
        // a lookup that fails after one that found polikliniks brings the placeholder back too
        pickDate(a, MONDAY);
        // Points the poliklinik lookup at a port nothing listens on, so the next lookup fails.
        a.caripoli = "https://localhost:9/caripolibytgl/";
        pickDate(a, MONDAY);
        // After the failed lookup the adapter holds only the placeholder, not the Monday entries
        // it had before.
        assertEquals(1, poli.getAdapter().getCount());
        assertEquals("Pilih Poliklinik...", poli.getSelectedItem());
    }

    @Test
    public void bpjsNeedsReferralButNoGuarantor() {
        DaftarUmumActivity a = form("bpjs");
        // A bpjs patient has no guarantor spinner.
        assertEquals(View.GONE, a.findViewById(R.id.dftpasumum_penjamin).getVisibility());
        pickDate(a, MONDAY);
        // With a date picked but no poliklinik chosen, the referral message comes out, so the
        // referral check runs before the poliklinik check.
        assertEquals("No Rujukan Wajib Diisi..", submit(a));
        ((EditText) a.findViewById(R.id.dftpasumum_norujukan)).setText("RUJ-77");
        choose(a, R.id.dftpasumum_poliklinik);
        choose(a, R.id.dftpasumum_antrian);
        a.findViewById(R.id.dftpasumum_simpan).performClick();
        confirm();
        waitFor(() -> a.isFinishing());
        started(a, QrPendaftaranActivity.class);
    }
}
