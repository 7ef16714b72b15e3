/*
 * Shows the statistics screen and wires the two-tab bar it shares with FreeAppNavigationActivity.
 * The tab of the current screen is marked selected, and the other tab starts its screen when
 * tapped.
 */
package com.app.social.messenger.plus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class StatisticActivity extends BaseActivity {

    public static void navigateTo(Activity from, Class<?> target) {
        from.startActivity(new Intent(from, target));
    }

    /**
     * Marks the tab of the given screen as selected; the other tab opens its own screen.
     */
    public static void updateNavigationTabs(Activity activity) {
        bindTab(activity, activity.findViewById(R.id.tab_statistics), StatisticActivity.class);
        bindTab(activity, activity.findViewById(R.id.tab_sites), FreeAppNavigationActivity.class);
    }

    private static void bindTab(final Activity activity, View tab, final Class<?> target) {
        // isInstance also matches subclasses, so in StatisticActivity the statistics tab is
        // selected and the sites tab gets the listener.
        boolean selected = target.isInstance(activity);
        tab.setSelected(selected);
        // A selected tab gets no listener, so tapping it does nothing; navigateTo starts the other
        // screen without finishing this one.
        if (!selected) {
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateTo(activity, target);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic);
        updateNavigationTabs(this);
    }
}
