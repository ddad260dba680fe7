/*
 * Checks, under Robolectric, that tapping the tile launches MainActivity with a URI switching
 * between on and off, and that the tile's state and subtitle then match. clickAndOpen runs one
 * full round: click, check the URI, run the activity, refresh the tile.
 */
package online.calmerel.calmerel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.service.quicksettings.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowTileService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MvTileTest.QuickSettingsPanel.class)
public class MvTileTest {

    @Implements(TileService.class)
    public static class QuickSettingsPanel extends ShadowTileService {
        /**
         * Sending the PendingIntent instead lets the test read the launched intent as the next
         * started activity.
         */
        @Implementation
        protected void startActivityAndCollapse(PendingIntent intent) throws Exception {
            intent.send();
        }
    }

    private static Tile clickAndOpen(MvTile service, String uri) {
        service.onClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(uri, started.getDataString());
        // Running the activity with the captured intent changes the stored state the tile should
        // then show.
        Robolectric.buildActivity(MainActivity.class, started).create();
        service.onStartListening();
        return service.getQsTile();
    }

    @Test
    public void clickSwitchesConnectionAndTileShowsIt() {
        MvTile service = Robolectric.setupService(MvTile.class);
        Tile tile = clickAndOpen(service, "calmerel://tile?do=on");
        assertEquals(Tile.STATE_ACTIVE, tile.getState());
        assertEquals("Включён", tile.getSubtitle());
        // The same service is clicked again, so the request it sends must follow the state left by
        // the first round.
        tile = clickAndOpen(service, "calmerel://tile?do=off");
        assertEquals(Tile.STATE_INACTIVE, tile.getState());
        assertEquals("Выключен", tile.getSubtitle());
    }
}
