/*
 * Holds one row of id, nama and img, filled from JSON by GalleryActivity and read by
 * JadwalDokterActivity on a tap.
 */
package daftar.android.com.naraya;

public class MyListdatasatu {
    private Integer id;
    private String nama, img;

    public MyListdatasatu(Integer id, String nama, String img) {
        this.id = id;
        this.nama = nama;
        this.img = img;
    }

    public Integer getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

    public String getImage_link() {
        return img;
    }
}
