/*
 * Builds each product page on demand as a bare ImageView that holds the picture for that position.
 * The page count comes from the length of AppConfig.modelNames, and titles are looked up by the
 * same position.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.briritor.app.R;

import app.config.AppConfig;

/**
 * The home screen's product pages: one picture per model of AppConfig.modelNames, with its title.
 */
public class ProductPagerAdapter extends PagerAdapter {
    private static final int[] PICTURES = {R.drawable.host_product_0, R.drawable.host_product_1, R.drawable.host_product_2};
    private static final int[] TITLES = {R.string.host_product_title_0, R.string.host_product_title_1, R.string.host_product_title_2};

    public int getProductCount() {
        return AppConfig.modelNames.length;
    }

    public int getProductTitle(int position) {
        // Returns a string resource id, not the text itself.
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return getProductCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is the
        // whole test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView picture = new ImageView(container.getContext());
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        picture.setImageResource(PICTURES[position]);
        container.addView(picture);
        return picture;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that was added for this position, since the key is that same view.
        container.removeView((View) object);
    }
}
