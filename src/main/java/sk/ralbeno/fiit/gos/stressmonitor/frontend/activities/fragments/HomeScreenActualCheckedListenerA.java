package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments;

import android.widget.CompoundButton;

final class HomeScreenActualCheckedListenerA implements CompoundButton.OnCheckedChangeListener {
    private final Object target;

    /**
     * Passes the button and its new checked state z through unchanged. A target that is not a
     * HomeScreenActualFragment fails here with ClassCastException, not at construction.
     */
    private final void handleCheckedChange(CompoundButton compoundButton, boolean z) {
        ((HomeScreenActualFragment) this.target).handleCapturingChange(compoundButton.getContext(), z);
    }

    public HomeScreenActualCheckedListenerA(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        handleCheckedChange(compoundButton, z);
    }
}
