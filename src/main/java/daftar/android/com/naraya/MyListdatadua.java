/*
 * Holds one list row of id, nama, ket and img, set once in the constructor. KontakActivity and
 * FragmentDetJadwalDokter fill it from a JSON object.
 */
package daftar.android.com.naraya;

public class MyListdatadua {
    private Integer id;
    private String nama, ket, img;

    public MyListdatadua(Integer id, String nama, String ket, String img) {
        this.id = id;
        this.nama = nama;
        this.ket = ket;
        this.img = img;
    }

    public Integer getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

    public String getKet() {
        return ket;
    }

    /**
     * Returns the img value.
     */
    public String getImage_link() {
        return img;
    }
}
