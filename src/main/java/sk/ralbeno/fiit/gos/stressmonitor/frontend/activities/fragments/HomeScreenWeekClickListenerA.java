/*
 * Opens weekly statistics on click by calling openWeeklyStatistics on the held
 * HomeScreenWeekFragment, handing over the clicked view.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments;

import android.view.View;

final class HomeScreenWeekClickListenerA implements View.OnClickListener {
    /**
     * Cast to HomeScreenWeekFragment only when a click arrives.
     */
    private final Object target;

    private final void handleClick(View view) {
        ((HomeScreenWeekFragment) this.target).openWeeklyStatistics(view);
    }

    public HomeScreenWeekClickListenerA(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }
}
