/*
 * Shows TabIman and TabIslam in a ViewPager, with a TabLayout whose tab labels come from
 * getPageTitle, after applying the dark theme when the flag is set.
 */
package com.talralio.muslimpintar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talralio.muslimpintar.fragment.TabIman;
import com.talralio.muslimpintar.fragment.TabIslam;
import com.talralio.muslimpintar.util.SharedPrefManager;

import java.util.Objects;

/**
 * Rukun iman and rukun islam as two tabs.
 */
public class RukunActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!new SharedPrefManager(this).getSpDark().equals("")) {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_rukun);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // tabs and titles are parallel arrays indexed by page position.
        final Fragment[] tabs = {new TabIman(this), new TabIslam(this)};
        final String[] titles = {"Rukun Iman", "Rukun Islam"};
        ViewPager viewPager = findViewById(R.id.viewpager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab reaches the resumed
        // state, and the other stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for a position whose fragment the manager
                // does not already hold, so after recreation the restored tabs are used instead of
                // these new instances.
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }
}
