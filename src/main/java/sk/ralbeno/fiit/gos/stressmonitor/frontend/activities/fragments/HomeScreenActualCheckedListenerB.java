package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments;

import android.widget.CompoundButton;

final class HomeScreenActualCheckedListenerB implements CompoundButton.OnCheckedChangeListener {
    private final Object target;

    /**
     * Passes the button's context and its new checked state through unchanged. A target that is
     * not a HomeScreenActualFragment fails here with ClassCastException, not at construction.
     */
    private final void handleCheckedChange(CompoundButton compoundButton, boolean isChecked) {
        ((HomeScreenActualFragment) this.target).handleCapturingChange(compoundButton.getContext(), isChecked);
    }

    public HomeScreenActualCheckedListenerB(Object target) {
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        handleCheckedChange(compoundButton, isChecked);
    }
}
