package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.FourthPageFragment;
import com.welvilin.resalaty.HomeFragment;
import com.welvilin.resalaty.SecondPageFragment;
import com.welvilin.resalaty.ThirdPageFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0: return new HomeFragment();
            case 1: return new SecondPageFragment();
            case 2: return new ThirdPageFragment();
            // Every position from 3 up gets FourthPageFragment. getItemCount keeps positions
            // within 0 to 3.
            default: return new FourthPageFragment();
        }
    }

    @Override
    public final int getItemCount() {
        // Must match the number of distinct fragments in createFragment.
        return 4;
    }
}
