/*
 * Keeps a row of dots in step with a ViewPager. The constructor registers the indicator as the
 * pager's page-change listener. setPageCount must come before show, which rebuilds the dots and
 * marks the current page; later swipes reach onPageSelected.
 */
package daftar.android.com.naraya._sliders;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One dot per slider page in a container; the dot of the current page is selected and follows swipes.
 */
public class SliderIndicator extends ViewPager.SimpleOnPageChangeListener {
    private Context mContext;
    private LinearLayout mContainer;
    private ViewPager mViewPager;
    /**
     * Drawable resource id given to every dot alike.
     */
    private int mDrawable;
    private int mPageCount;

    public SliderIndicator(Context context, LinearLayout container, ViewPager viewPager, int drawableRes) {
        mContext = context;
        mContainer = container;
        mViewPager = viewPager;
        mDrawable = drawableRes;
        viewPager.addOnPageChangeListener(this);
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    public void show() {
        // Old dots are cleared first, so calling show again after a count change does not add a
        // second set.
        mContainer.removeAllViews();
        for (int i = 0; i < mPageCount; i++) {
            ImageView dot = new ImageView(mContext);
            dot.setImageResource(mDrawable);
            dot.setPadding(6, 0, 6, 0);
            mContainer.addView(dot);
        }
        // The page already showing fires no page-change event, so the current item is marked here
        // directly.
        onPageSelected(mViewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            // When position is within range, exactly one dot is selected; any other position
            // clears them all.
            mContainer.getChildAt(i).setSelected(i == position);
        }
    }
}
