/*
 * Holds one queue row with seven values set once in the constructor. FragmentDetAntrianPoli fills
 * it from a JSON object and passes "" as the barcode.
 */
package daftar.android.com.naraya;

public class MyListdatatiga {
    private Integer id;
    private String ruang, nama, ket, belum, barcode, img;

    public MyListdatatiga(Integer id, String ruang, String nama, String ket, String belum, String barcode, String img) {
        this.id = id;
        this.ruang = ruang;
        this.nama = nama;
        this.ket = ket;
        this.belum = belum;
        this.barcode = barcode;
        this.img = img;
    }

    public Integer getId() {
        return id;
    }

    public String getRuang() {
        return ruang;
    }

    public String getNama() {
        return nama;
    }

    public String getKet() {
        return ket;
    }

    public String getBelum() {
        return belum;
    }

    public String getBarcode() {
        return barcode;
    }

    /**
     * Returns the img value.
     */
    public String getImage_link() {
        return img;
    }
}
