/*
 * Two public constant strings for login status and attribute data.
 */
package daftar.android.com.naraya;

public class PreferencesUtility {
    public static final String LOGGED_IN_PREF = "logged_in_status";
    public static final String LOGGED_IN_ATT = "kosong";
}
