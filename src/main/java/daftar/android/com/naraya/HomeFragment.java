/*
 * Builds the home screen fragment: a greeting built from stored attribute 1, and three tappable
 * menu areas that each start a different activity (BookingtestActivity, ListrapidtestActivity and
 * KontakActivity). The fragment keeps no state beyond view references, which are set again each
 * time its view is created.
 */
package daftar.android.com.naraya;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HomeFragment extends Fragment {
    private LinearLayout menu1, menu2, menu3;
    TextView namapasien;
    GridLayout gridLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The final false leaves attaching the inflated view to the fragment framework rather than
        // to the container.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // getActivity() is non-null during onCreateView because the fragment is attached at that
        // point.
        String namapas = "Selamat Datang, "+SaveSharedPreference.getAttributData(getActivity(),1);
        menu1 = (LinearLayout) rootView.findViewById(R.id.utamahome_menu1);
        namapasien = (TextView) rootView.findViewById(R.id.namapasienhome);
        namapasien.setText(namapas);
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener calls getActivity() at click time, when the fragment is attached
                // because its view is on screen.
                Intent datamenu3 = new Intent(getActivity(), BookingtestActivity.class);
                startActivity(datamenu3);
            }
        });
        menu2 = (LinearLayout) rootView.findViewById(R.id.utamahome_menu2);
        menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent datamenu6 = new Intent(getActivity(), ListrapidtestActivity.class);
                startActivity(datamenu6);
            }
        });
        menu3 = (LinearLayout) rootView.findViewById(R.id.utamahome_menu3);
        menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent datamenu = new Intent(getActivity(), KontakActivity.class);
                startActivity(datamenu);
            }
        });
        return rootView;
    }

}
