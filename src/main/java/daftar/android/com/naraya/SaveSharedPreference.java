package daftar.android.com.naraya;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SaveSharedPreference {

    static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Stores the login flag and the server's att record "norm##nama##privatkey##jenkel##alamat##tgllhr".
     */
    public static void setLoggedIn(Context context, boolean loggedIn, String att) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(PreferencesUtility.LOGGED_IN_PREF, loggedIn);
        editor.putString(PreferencesUtility.LOGGED_IN_ATT, att);
        editor.apply();
    }

    public static boolean getLoggedStatus(Context context) {
        return getPreferences(context).getBoolean(PreferencesUtility.LOGGED_IN_PREF, false);
    }

    /**
     * Part n of the stored att record: 0 RM number, 1 name, 2 privatkey, 3 sex, 4 address, 5 birth date.
     */
    public static String getAttributData(Context context, int n) {
        return getPreferences(context).getString(PreferencesUtility.LOGGED_IN_ATT, "").split("##")[n];
    }
}
