/*
 * Creates or deletes a marker file in app-private storage, depending on the launching URI's "do"
 * value, then closes without showing a screen.
 */
package online.calmerel.calmerel;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;

public final class MainActivity extends Activity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File conn = new File(getFilesDir(), "android_conn.json");
        try {
            // A missing URI throws and a missing parameter gives null; in both cases the file is
            // left as it was.
            String request = getIntent().getData().getQueryParameter("do");
            if ("on".equals(request)) {
                conn.createNewFile();
            } else if ("off".equals(request)) {
                conn.delete();
            }
        } catch (Exception ignored) {
            // ignored
        }
        finish();
    }
}
