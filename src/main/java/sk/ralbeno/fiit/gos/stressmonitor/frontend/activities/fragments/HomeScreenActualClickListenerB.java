/*
 * Turns any click on the bound view into a call to animateStatusImage on the stored
 * HomeScreenActualFragment; which view fired does not matter.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments;

import android.view.View;

final class HomeScreenActualClickListenerB implements View.OnClickListener {
    /**
     * Stored as Object; the fragment cast happens per click and throws ClassCastException then.
     */
    private final Object target;

    private final void handleClick(View view) {
        ((HomeScreenActualFragment) this.target).animateStatusImage();
    }

    public HomeScreenActualClickListenerB(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }
}
