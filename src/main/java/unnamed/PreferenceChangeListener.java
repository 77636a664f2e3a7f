/*
 * Forwards each preference change to PreferenceSettings.applyPreferenceChange with the owner's
 * context, and returns true so the widget always accepts the new value.
 */
package unnamed;

import android.preference.Preference;

class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final PreferenceSettings owner;

    PreferenceChangeListener(PreferenceSettings owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceSettings.applyPreferenceChange(owner.context, preference, newValue);
        return true;
    }
}
