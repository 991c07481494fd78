/*
 * Hosts a ViewPager whose adapter serves six list fragments, each built once with the activity,
 * and names each page from a string resource. The page position indexes both arrays, so tabs and
 * titles must keep the same length and order. The tests rely on position 3 being the most viewed
 * list and 5 the genre list.
 */
package comm.fann.manga.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import comm.fann.manga.R;
import comm.fann.manga.frag.CateFrag;
import comm.fann.manga.frag.CompletedFrag;
import comm.fann.manga.frag.NewestFrag;
import comm.fann.manga.frag.OngoingFrag;
import comm.fann.manga.frag.RankFrag;
import comm.fann.manga.frag.RecenFrag;

/**
 * The app's start: one tab per list. The pager's adapter tells each fragment when its tab is
 * shown, which loads its first page.
 */
public class MainActivity extends FragmentActivity {
    /**
     * FragmentPagerAdapter asks getItem only for positions the fragment manager has not yet
     * attached a fragment for.
     */
    final Fragment[] tabs = {new NewestFrag(), new OngoingFrag(), new CompletedFrag(), new RankFrag(), new RecenFrag(), new CateFrag()};
    final int[] titles = {R.string.tab_newest, R.string.tab_ongoing, R.string.tab_completed, R.string.tab_rank, R.string.tab_recent, R.string.tab_genre};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // titles holds resource ids, which are resolved to text each time a page title is
                // asked for.
                return getString(titles[position]);
            }
        });
    }
}
