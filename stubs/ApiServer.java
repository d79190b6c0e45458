/*
 * Stand-in for the hospital's API server, which can't be had here. One JDK-only file:
 *   java stubs/ApiServer.java <PKCS12 keystore, password changeit>
 * serves http on 127.0.0.1:80 and https on 127.0.0.1:443. It routes by the endpoint name (the last
 * path segment), whatever the host or prefix, keeps its data in memory, seeded at start, and
 * computes every answer from that data and the request. stubs/hosts points the app's host names here.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    record Patient(String norm, String nama, String privatkey, String jenkel, String alamat, String tgllhr, String keluarga) {}
    record Doctor(int id, String nama, int idpoli, List<Integer> hari, String jam) {}
    record Poli(int id, String nama, String kode) {}
    record Kontrol(String nokontrol, String norm, int idpoli, int iddok, LocalDate tgl) {}
    record RapidTest(int id, String norm, String jenis, LocalDate tgl, String hasil, String barcode) {}
    record Bed(int id, int kelas, String ruang, int total, int terisi) {}
    record Item(int id, String nama, String ket) {}
    record Daftar(int id, String key, String norm, int idpoli, int slot, LocalDate tgl, String jenispasien, String iddeb, String perkiraan) {}

    static final String IMG = "http://images.example/apiantrian/cipinang/images/";
    static final int SLOTS = 10;
    static final String[] KELAS = {"VIP", "Kelas I", "Kelas II", "Kelas III"};

    static final List<Patient> patients = List.of(
            new Patient("10001", "Budi Santoso", "kb10001", "Laki-laki", "Jl. Melati 1", "1985-04-12", "K1"),
            new Patient("10002", "Siti Aminah", "kb10002", "Perempuan", "Jl. Melati 1", "1988-09-23", "K1"),
            new Patient("10003", "Andi Wijaya", "kb10003", "Laki-laki", "Jl. Kenanga 5", "1979-01-30", "K2"));
    static final List<Poli> polis = List.of(
            new Poli(1, "Poli Umum", "U"), new Poli(2, "Poli Gigi", "G"),
            new Poli(3, "Poli Anak", "A"), new Poli(4, "Poli Penyakit Dalam", "D"));
    static final List<Doctor> doctors = List.of(
            new Doctor(1, "dr. Rina Kartika", 1, List.of(1, 2, 3, 4, 5, 6), "08:00 - 12:00"),
            new Doctor(2, "dr. Arif Rahman", 1, List.of(3, 6), "13:00 - 16:00"),
            new Doctor(3, "drg. Maya Putri", 2, List.of(1, 3, 5), "09:00 - 12:00"),
            new Doctor(4, "dr. Hendra Gunawan, Sp.A", 3, List.of(2, 4, 6), "10:00 - 14:00"),
            new Doctor(5, "dr. Sari Dewi, Sp.PD", 4, List.of(1, 2, 3, 4, 5), "08:00 - 11:00"));
    static final List<Item> penjamin = List.of(
            new Item(1, "Pribadi", ""), new Item(2, "Asuransi Sehat Sentosa", ""), new Item(3, "PT Mitra Karya", ""));
    static final List<RapidTest> rapid = List.of(
            new RapidTest(1, "10001", "Rapid Test Antigen", LocalDate.now().minusDays(12), "Negatif", "RT-0001"),
            new RapidTest(2, "10001", "PCR SARS-CoV-2", LocalDate.now().minusDays(2), "Negatif", "RT-0002"),
            new RapidTest(3, "10002", "Rapid Test Antigen", LocalDate.now().minusDays(5), "Positif", "RT-0003"));
    static final List<Bed> beds = List.of(
            new Bed(1, 0, "Ruang Anggrek", 4, 3), new Bed(2, 1, "Ruang Melati", 8, 5), new Bed(3, 1, "Ruang Mawar", 6, 6),
            new Bed(4, 2, "Ruang Kenanga", 10, 4), new Bed(5, 3, "Ruang Dahlia", 12, 9), new Bed(6, 3, "Ruang Teratai", 12, 12));
    static final List<Item> gallery = List.of(
            new Item(1, "Gedung Utama", ""), new Item(2, "Ruang Tunggu Poliklinik", ""), new Item(3, "Instalasi Gawat Darurat", ""));
    static final List<Item> kontak = List.of(
            new Item(1, "Informasi dan Pendaftaran", "(021) 555-0101"), new Item(2, "Instalasi Gawat Darurat", "(021) 555-0119"),
            new Item(3, "WhatsApp Pengaduan", "0812-0000-0101"));
    static final List<Item> berita = List.of(
            new Item(1, "Pendaftaran Online Kini Lewat Aplikasi", "Pasien dapat mendaftar poliklinik dari rumah tanpa antre di loket."),
            new Item(2, "Layanan Vaksinasi Booster", "Vaksinasi booster dibuka setiap Sabtu pukul 08.00 - 12.00."));
    static final List<Kontrol> kontrols = new ArrayList<>();
    static final List<Daftar> daftar = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        LocalDate tglKontrol = LocalDate.now().plusDays(7);
        while (!praktik(1, tglKontrol)) {
            tglKontrol = tglKontrol.plusDays(1);
        }
        kontrols.add(new Kontrol("KTR-0001", "10001", 1, 1, tglKontrol));
        simpan("10002", 1, 1, LocalDate.now(), "umum", "1");
        simpan("10001", 1, 2, LocalDate.now(), "bpjs", "");

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : List.of(http, https)) {
            server.createContext("/", ApiServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(8));
            server.start();
        }
        System.out.println("ApiServer listening on 127.0.0.1:80 and :443");
    }

    static void handle(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.endsWith(".jpg") || path.endsWith(".png")) {
                send(ex, "image/png", image(path));
                return;
            }
            String[] parts = path.split("/");
            String endpoint = parts.length == 0 ? "" : parts[parts.length - 1];
            String body;
            synchronized (ApiServer.class) {
                body = answer(endpoint, p);
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            send(ex, body.startsWith("<") ? "text/html; charset=utf-8" : "application/json", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String answer(String endpoint, Map<String, String> p) {
        Patient me = patient(p.get("norm"), p.get("privatkey"), p.get("tgllhr"));
        switch (endpoint) {
            case "loginpasien": {
                for (Patient pt : patients) {
                    if (pt.norm.equals(p.get("norm")) && pt.tgllhr.equals(p.get("tgllhr"))) {
                        return status("ok", String.join("##", pt.norm, pt.nama, pt.privatkey, pt.jenkel, pt.alamat, pt.tgllhr));
                    }
                }
                return status("gagal", "Nomor RM atau Tanggal Lahir tidak sesuai");
            }
            case "antriansayadaftar":
            case "antriansayapoliklinik": {
                List<Daftar> today = today(0);
                for (Daftar d : today) {
                    if (d.norm.equals(p.get("norm"))) {
                        boolean poli = endpoint.equals("antriansayapoliklinik");
                        List<Daftar> queue = poli ? today(d.idpoli) : today;
                        int mine = queue.indexOf(d) + 1;
                        String nomor = poli ? nomor(d) : String.format("V-%03d", mine);
                        String att = String.join("##", nomor, "Total " + queue.size(), "Sebelum Anda " + (mine - 1));
                        return "[" + status("ok", poli ? att + "##" + poli(d.idpoli).nama : att) + "]";
                    }
                }
                return "[" + status("gagal", "Tidak ada antrian hari ini") + "]";
            }
            case "caripolibytgl": {
                LocalDate tgl = tanggal(p.get("tglcari"));
                return array(polis.stream().filter(pl -> praktik(pl.id, tgl)).map(pl -> obj("id", pl.id, "nama", pl.nama)));
            }
            case "caridokterbypoli": {
                LocalDate tgl = tanggal(p.get("tglcari"));
                return array(doctors.stream().filter(d -> d.idpoli == num(p.get("idpoli")) && d.hari.contains(hari(tgl)))
                        .map(d -> obj("id", d.id, "nama", d.nama)));
            }
            case "cariantrianbydokter": {
                LocalDate tgl = tanggal(p.get("tglcari"));
                int idpoli = num(p.get("idpoli"));
                List<String> rows = new ArrayList<>();
                for (int slot = 1; praktik(idpoli, tgl) && slot <= SLOTS; slot++) {
                    if (taken(idpoli, tgl, slot) == null) {
                        rows.add(obj("id", slot, "nama", "No. " + slot + " (perkiraan " + jam(slot) + ")"));
                    }
                }
                return array(rows.stream());
            }
            case "caripenjaminok":
            case "caripenjaminokdua":
                return array(penjamin.stream().map(i -> obj("id", i.id, "nama", i.nama)));
            case "daftarkanpasienbiasa":
            case "daftarkanpasienkontrol": {
                Patient pt = patient(p.get("normpas"), p.get("privatkey"), p.get("tgllhr"));
                if (pt == null) {
                    return status("gagal", "Data pasien tidak valid");
                }
                int idpoli;
                LocalDate tgl;
                if (endpoint.equals("daftarkanpasienkontrol")) {
                    Kontrol k = kontrol(pt.norm, p.get("idkontrol"));
                    if (k == null) {
                        return status("gagal", "Data kontrol tidak ditemukan");
                    }
                    idpoli = k.idpoli;
                    tgl = k.tgl;
                } else {
                    idpoli = num(p.get("idpol"));
                    tgl = tanggal(p.get("tglberobat"));
                    if ("bpjs".equals(p.get("jenispasien")) && p.getOrDefault("norujukan", "").isBlank()) {
                        return status("gagal", "No Rujukan wajib diisi");
                    }
                }
                int slot = num(p.get("noantri"));
                if (tgl == null || tgl.isBefore(LocalDate.now()) || !praktik(idpoli, tgl) || slot < 1 || slot > SLOTS) {
                    return status("gagal", "Jadwal tidak tersedia");
                }
                if (taken(idpoli, tgl, slot) != null) {
                    return status("gagal", "Nomor antrian sudah terisi, pilih nomor lain");
                }
                Daftar d = simpan(pt.norm, idpoli, slot, tgl, p.get("jenispasien"), p.get("iddeb"));
                return status("ok", String.join("##", pt.norm, d.key, ymd(tgl)));
            }
            case "cekkontrolumum": {
                Patient pt = patient(p.get("rmok"), p.get("privatkey"), p.get("tgllhr"));
                Kontrol k = pt == null ? null : kontrol(pt.norm, null);
                if (k == null) {
                    return status("gagal", "Tidak ada jadwal kontrol");
                }
                Doctor dok = doctors.stream().filter(d -> d.id == k.iddok).findFirst().get();
                String umur = Period.between(LocalDate.parse(pt.tgllhr), LocalDate.now()).getYears() + " tahun";
                return status("ok", String.join("##", k.nokontrol, pt.norm, pt.nama, pt.jenkel, umur, pt.alamat,
                        poli(k.idpoli).nama, dok.nama, k.tgl.toString(), String.valueOf(k.idpoli), ymd(k.tgl), String.valueOf(k.iddok)));
            }
            case "detailpendaftaran": {
                Patient pt = patient(p.get("rmok"), p.get("privatkey"), p.get("tgllhr"));
                for (Daftar d : daftar) {
                    boolean cocok = "pakeid".equals(p.get("metodequery")) ? String.valueOf(d.id).equals(p.get("iddaftar"))
                            : d.key.equals(p.get("qrcodenya"));
                    if (pt != null && cocok && d.norm.equals(pt.norm)) {
                        return status("ok", nomor(d) + "##" + keterangan(d));
                    }
                }
                return status("gagal", "Data pendaftaran tidak ditemukan");
            }
            case "buktipendaftaran":
                return array(daftar.stream().filter(d -> me != null && d.norm.equals(me.norm)
                                && (d.key + " " + poli(d.idpoli).nama).toLowerCase().contains(p.getOrDefault("cari", "").toLowerCase()))
                        .map(d -> obj("id", d.id, "nama", d.key + " - " + poli(d.idpoli).nama,
                                "ket", d.tgl + " - Antrian " + nomor(d), "img", IMG + "bukti.png")));
            case "switchpengguna":
                return array(patients.stream().filter(pt -> me != null && pt.keluarga.equals(me.keluarga) && pt != me)
                        .map(pt -> obj("id", num(pt.norm), "nama", pt.norm + " - " + pt.nama, "ket", pt.jenkel + " - " + pt.tgllhr,
                                "img", IMG + "pasien.png")));
            case "hasilrapidtest":
                return array(rapid.stream().filter(r -> me != null && r.norm.equals(me.norm))
                        .map(r -> obj("id", r.id, "ruang", r.jenis, "nama", r.tgl + " - " + r.hasil, "ket", "Laboratorium " + r.barcode,
                                "belum", r.tgl.isBefore(LocalDate.now().minusDays(1)) ? "Hasil sudah keluar" : "Hasil dalam proses",
                                "barcode", r.barcode, "img", IMG + "lab.png")));
            case "looppoliklinik":
                return array(polis.stream().map(pl -> obj("id", pl.id, "nama", pl.nama, "img", IMG + "poli" + pl.id + ".png")));
            case "galleryloop":
                return array(gallery.stream().map(i -> obj("id", i.id, "nama", i.nama, "img", IMG + "gallery" + i.id + ".jpg")));
            case "dokterpoliloop": {
                int hari = num(p.get("hari"));
                return array(doctors.stream().filter(d -> d.idpoli == num(p.get("idpoli")) && d.hari.contains(hari))
                        .map(d -> obj("id", d.id, "nama", d.nama, "ket", "Praktik " + d.jam, "img", IMG + "dokter.png")));
            }
            case "kontakloop":
                return array(kontak.stream().map(i -> obj("id", i.id, "nama", i.nama, "ket", i.ket, "img", IMG + "kontak.png")));
            case "lihatberita":
                return array(berita.stream().map(i -> obj("id", i.id, "nama", i.nama, "ket", i.ket, "img", IMG + "berita" + i.id + ".jpg")));
            case "antridaftarloop":
                return array(List.of("umum", "bpjs").stream().map(jenis -> {
                    List<Daftar> q = today(0).stream().filter(d -> jenis.equals(d.jenispasien)).collect(Collectors.toList());
                    int id = jenis.equals("umum") ? 1 : 2;
                    return obj("id", id, "ruang", "Loket " + id + " (" + jenis.toUpperCase() + ")", "nama", "Jumlah antrian: " + q.size(),
                            "ket", "Antrian terakhir: " + (q.isEmpty() ? "-" : nomor(q.get(q.size() - 1))), "belum", "Belum dilayani: " + q.size(),
                            "img", IMG + "loket.png");
                }));
            case "antripoliloop":
                return array(polis.stream().map(pl -> obj("id", pl.id, "ruang", pl.nama,
                        "nama", "Jumlah antrian: " + today(pl.id).size(), "ket", "Dokter hari ini: " + dokterHari(pl.id, LocalDate.now()),
                        "belum", "Belum dilayani: " + today(pl.id).size(), "img", IMG + "poli" + pl.id + ".png")));
            case "beedloop":
                return array(beds.stream().filter(b -> b.kelas == num(p.get("kelas"))).map(b -> obj("id", b.id, "ruang", b.ruang,
                        "nama", KELAS[b.kelas], "ket", "Tersedia " + (b.total - b.terisi) + " dari " + b.total, "belum", "Terisi " + b.terisi,
                        "img", IMG + "bed.png")));
            case "getbookingcovidtest":
                return page("Daftar COVID-19 Test", "Pendaftaran tes untuk NIK " + esc(p.get("nik")) + ". Jenis tes: Rapid Test Antigen, PCR SARS-CoV-2.");
            case "getregistrasipss":
                return page("Registrasi Akun Baru", "Datang ke loket pendaftaran dengan KTP untuk mendapatkan Nomor RM.");
            case "getqrrapidrapidtest":
            case "gethasilrapidrapidtest":
                for (RapidTest r : rapid) {
                    if (r.barcode.equals(p.get("qrcodenya")) && r.norm.equals(p.get("nik"))) {
                        return page(r.jenis, "Kode " + r.barcode + ", tanggal " + r.tgl
                                + (endpoint.equals("gethasilrapidrapidtest") ? ", hasil: " + r.hasil : ""));
                    }
                }
                return page("Tidak Ditemukan", "Data tes tidak ditemukan.");
            case "profilers":
                return page("Profil Rumah Sakit", "Poliklinik: " + polis.stream().map(Poli::nama).collect(Collectors.joining(", ")));
            case "petunjukpenggunaan":
                return page("Petunjuk Penggunaan", "Login dengan Nomor RM dan Tanggal Lahir, lalu pilih menu Daftar Pasien.");
            case "detberita":
                for (Item i : berita) {
                    if (String.valueOf(i.id).equals(p.get("id"))) {
                        return page(i.nama, i.ket);
                    }
                }
                return page("Tidak Ditemukan", "Berita tidak ditemukan.");
            default:
                return null;
        }
    }

    static Daftar simpan(String norm, int idpoli, int slot, LocalDate tgl, String jenis, String iddeb) {
        int id = daftar.size() + 1;
        Daftar d = new Daftar(id, String.format("RJ%04d", id), norm, idpoli, slot, tgl, jenis, iddeb, jam(slot));
        daftar.add(d);
        return d;
    }

    static Patient patient(String norm, String privatkey, String tgllhr) {
        for (Patient pt : patients) {
            if (pt.norm.equals(norm) && pt.privatkey.equals(privatkey) && pt.tgllhr.equals(tgllhr)) {
                return pt;
            }
        }
        return null;
    }

    static Kontrol kontrol(String norm, String nokontrol) {
        for (Kontrol k : kontrols) {
            if (k.norm.equals(norm) && (nokontrol == null || k.nokontrol.equals(nokontrol))) {
                return k;
            }
        }
        return null;
    }

    static Poli poli(int id) {
        return polis.stream().filter(pl -> pl.id == id).findFirst().orElse(null);
    }

    static int hari(LocalDate tgl) {
        return tgl.getDayOfWeek().getValue() % 7;
    }

    static boolean praktik(int idpoli, LocalDate tgl) {
        return tgl != null && doctors.stream().anyMatch(d -> d.idpoli == idpoli && d.hari.contains(hari(tgl)));
    }

    static String dokterHari(int idpoli, LocalDate tgl) {
        return doctors.stream().filter(d -> d.idpoli == idpoli && d.hari.contains(hari(tgl))).map(Doctor::nama).collect(Collectors.joining(", "));
    }

    static Daftar taken(int idpoli, LocalDate tgl, int slot) {
        return daftar.stream().filter(d -> d.idpoli == idpoli && d.tgl.equals(tgl) && d.slot == slot).findFirst().orElse(null);
    }

    /** Today's registrations in order of registration: all of them (idpoli 0) or one poliklinik's. */
    static List<Daftar> today(int idpoli) {
        return daftar.stream().filter(d -> d.tgl.equals(LocalDate.now()) && (idpoli == 0 || d.idpoli == idpoli)).collect(Collectors.toList());
    }

    static String nomor(Daftar d) {
        return String.format("%s-%02d", poli(d.idpoli).kode, d.slot);
    }

    static String keterangan(Daftar d) {
        return poli(d.idpoli).nama + ", " + d.tgl + ", dokter " + dokterHari(d.idpoli, d.tgl) + ", perkiraan dilayani pukul " + d.perkiraan
                + ". Datang 30 menit sebelumnya dan tunjukkan QR code ini di loket verifikasi.";
    }

    static String jam(int slot) {
        return LocalTime.of(8, 0).plusMinutes(15L * (slot - 1)).toString();
    }

    static LocalDate tanggal(String ymd) {
        try {
            String[] t = ymd.split("-");
            return LocalDate.of(Integer.parseInt(t[0]), Integer.parseInt(t[1]), Integer.parseInt(t[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String ymd(LocalDate tgl) {
        return tgl.getYear() + "-" + tgl.getMonthValue() + "-" + tgl.getDayOfMonth();
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static String status(String success, String att) {
        return obj("success", success, "att", att);
    }

    /** A JSON object from name, value pairs; Integer values are written as numbers. */
    static String obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m.entrySet().stream().map(e -> "\"" + e.getKey() + "\":"
                + (e.getValue() instanceof Integer ? e.getValue() : "\"" + json(String.valueOf(e.getValue())) + "\""))
                .collect(Collectors.joining(",", "{", "}"));
    }

    static String array(java.util.stream.Stream<String> rows) {
        return rows.collect(Collectors.joining(",", "[", "]"));
    }

    static String json(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2><p>" + text + "</p></body></html>";
    }

    /** A small plain image, one solid colour chosen by the file name. */
    static byte[] image(String path) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }
}
