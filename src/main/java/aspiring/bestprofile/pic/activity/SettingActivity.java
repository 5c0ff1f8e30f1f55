/*
 * Settings screen that shows the setting_activity layout and closes itself when the action bar's
 * up arrow is tapped, so the user returns to the screen that opened it.
 */
package aspiring.bestprofile.pic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import aspiring.bestprofile.pic.R;

public class SettingActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Any other menu item falls through to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
