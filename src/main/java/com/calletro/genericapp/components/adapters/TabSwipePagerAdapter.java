/*
 * Builds one TextView page per holder, showing the holder's title. defaultIndex is stored for
 * callers and not read inside the adapter.
 */
package com.calletro.genericapp.components.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calletro.loader.image.ImageLoader;

import java.util.List;

/**
 * One page per tab holder; defaultIndex is the tab that opens first.
 */
public class TabSwipePagerAdapter extends PagerAdapter {

    public List<ImageLoader.ImageHolder> holders;
    public int defaultIndex;

    public TabSwipePagerAdapter(List<ImageLoader.ImageHolder> holders, int defaultIndex) {
        this.holders = holders;
        this.defaultIndex = defaultIndex;
    }

    @Override
    public int getCount() {
        return holders.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(container.getContext());
        page.setText(holders.get(position).getTitle());
        // The page is added to the container and returned as its own key, which is why
        // isViewFromObject compares by identity.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
