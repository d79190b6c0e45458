/*
 * Builds the home information screen: it greets the user with a stored name, links each menu tile
 * to another screen, and fills an image slider. onCreateView looks up every view first and
 * attaches one click listener per tile. Only then does it call setupSlider, which relies on
 * sliderView and mLinearLayout already being found. Most tiles just start an activity, but the map
 * tile builds a geo intent and shows a toast when nothing can open it. The slider pages are image
 * URLs formed by appending fixed file names to uriimg.
 */
package daftar.android.com.naraya;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import daftar.android.com.naraya._sliders.FragmentSlider;
import daftar.android.com.naraya._sliders.SliderIndicator;
import daftar.android.com.naraya._sliders.SliderPagerAdapter;
import daftar.android.com.naraya._sliders.SliderView;

import java.util.ArrayList;
import java.util.List;

public class InformasiFragment extends Fragment
{
    /**
     * Tile views looked up in onCreateView; each one assigned there gets a click listener that
     * opens one screen.
     */
    private RelativeLayout
            menu1
            ,menu2
            ,menu2011
            ,menu3
            ,menu4
            ,menu5
            ,menu6
            ,menu7
            ,menu8
            ;

    private SliderIndicator mIndicator;
    private SliderPagerAdapter mAdapter;
    private SliderView sliderView;
    private LinearLayout mLinearLayout;
    /**
     * Base location for slider images; setupSlider appends a file name directly, so this value
     * must keep its trailing slash for "img1.jpg" to land inside the slider folder.
     */
    String uriimg = "http://images.example/apiantrian/cipinang/images/slider/";

    TextView namapasien;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_informasi, container, false);

        String
                namapas = "Selamat Datang, ";
        // Appends stored attribute 1 to the greeting prefix; the combined text is shown in
        // namapasien below.
        namapas += SaveSharedPreference.getAttributData(getActivity(),1) ;

        sliderView = (SliderView) rootView.findViewById(R.id.sliderView);
        namapasien = (TextView) rootView.findViewById(R.id.namapasienhome);
        namapasien.setText(namapas);
        mLinearLayout = (LinearLayout) rootView.findViewById(R.id.pagesContainer);

        // Each tile below follows the same pattern: find the RelativeLayout by id, then attach a
        // listener that starts one activity with an explicit intent built from getActivity().
        menu2011 = (RelativeLayout) rootView.findViewById(R.id.utamainformasi_menu2011) ;
        menu2011.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent datamenu3 = new Intent(getActivity(), ListrapidtestActivity.class);
                startActivity(datamenu3);
            }
        });

        menu1 = (RelativeLayout) rootView.findViewById(R.id.utamainformasi_menu1) ;
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent datamenu = new Intent(getActivity(), PetunjukPenggunaanActivity.class);
                startActivity(datamenu);
            }
        });

        menu2 = (RelativeLayout) rootView.findViewById(R.id.utamainformasi_menu2) ;
        menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent datamenu = new Intent(getActivity(), JadwalDokterActivity.class);
                startActivity(datamenu);
            }
        });

        // The menu4 field holds the view with id utamainformasi_menu99, so the field name and the
        // layout id do not match.
        menu4 = (RelativeLayout) rootView.findViewById(R.id.utamainformasi_menu99) ;
        menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent datamenu = new Intent(getActivity(), ProfileActivity.class);
                startActivity(datamenu);
            }
        });

        menu6 = (RelativeLayout) rootView.findViewById(R.id.utamainformasi_menu6) ;
        menu6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent datamenu = new Intent(getActivity(), GalleryActivity.class);
                startActivity(datamenu);
            }
        });

        menu7 = (RelativeLayout) rootView.findViewById(R.id.utamainformasi_menu7) ;
        menu7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fixed coordinates and label are formatted into one geo URI that both
                // positions the map and places a labelled query at the same point.
                Double
                        myLatitude = -6.204597
                        ,myLongitude = 106.9004588;
                String labelLocation = "Sample Location";
                Intent mapIntent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("geo:" + myLatitude + "," + myLongitude + "?q=" + myLatitude
                                + "," + myLongitude + "(" + labelLocation + ")"));
                // Restricting the intent to the Google Maps package means no other map app can
                // take it, so the check below fails whenever Google Maps is not installed.
                mapIntent.setPackage("com.google.android.apps.maps");
                // resolveActivity returns null when nothing can handle the intent; checking first
                // avoids the ActivityNotFoundException startActivity would throw, and the
                // install-Maps toast is shown instead.
                if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(mapIntent);
                } else {
                    Toast.makeText(getActivity().getBaseContext(), "Install Google Maps Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                }

            }
        });

        menu8 = (RelativeLayout) rootView.findViewById(R.id.utamainformasi_menu8) ;
        menu8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent datamenu = new Intent(getActivity(), KontakActivity.class);
                startActivity(datamenu);
            }
        });

        // Called after sliderView and mLinearLayout are assigned above, since setupSlider
        // dereferences both.
        setupSlider();
        return rootView;

    }

    /**
     * Creates four FragmentSlider pages from uriimg and hands them to a SliderPagerAdapter set on
     * sliderView. It then attaches a SliderIndicator that uses the indicator_circle drawable
     * inside mLinearLayout.
     */
    private void setupSlider() {

        sliderView.setDurationScroll(800);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FragmentSlider.newInstance(uriimg+"img1.jpg"));
        fragments.add(FragmentSlider.newInstance(uriimg+"img2.jpg"));
        fragments.add(FragmentSlider.newInstance(uriimg+"img3.jpg"));
        fragments.add(FragmentSlider.newInstance(uriimg+"img4.jpg"));

        mAdapter = new SliderPagerAdapter(getChildFragmentManager(), fragments);
        sliderView.setAdapter(mAdapter);

        mIndicator = new SliderIndicator(getActivity(), mLinearLayout, sliderView, R.drawable.indicator_circle);
        // The page count comes from the list size, so adding or removing a page above keeps the
        // indicator in step; show() runs only after the count is set.
        mIndicator.setPageCount(fragments.size());
        mIndicator.show();

    }

}
