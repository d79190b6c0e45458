/*
 * Shows one slider image. newInstance stores the image URL in the fragment's arguments under
 * "url", and onCreateView inflates the layout as an ImageView and has Glide load that URL into it.
 */
package daftar.android.com.naraya._sliders;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import daftar.android.com.naraya.R;

public class FragmentSlider extends Fragment {

    public static FragmentSlider newInstance(String url) {
        FragmentSlider fragment = new FragmentSlider();
        Bundle args = new Bundle();
        args.putString("url", url);
        // The URL is kept in the arguments rather than in a field, so a fragment the system
        // recreates can still read it back in onCreateView.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView img = (ImageView) inflater.inflate(R.layout.fragment_slider, container, false);
        Glide.with(this).load(getArguments().getString("url")).into(img);
        return img;
    }
}
