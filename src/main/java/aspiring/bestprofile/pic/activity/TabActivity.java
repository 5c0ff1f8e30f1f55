/*
 * Sets only its title, taken from the intent's "type" extra; if that extra is missing, null is
 * passed as the title.
 */
package aspiring.bestprofile.pic.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened with the "type" extra, e.g. "stickers", which it shows as its title.
 */
public class TabActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("type"));
    }
}
