/*
 * Accepts every preference click without acting on it, returning true to mark the click as
 * handled.
 */
package unnamed;

import android.preference.Preference;

class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    final PreferenceSettings owner;

    PreferenceClickListener(PreferenceSettings owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return true;
    }
}
