package online.calmerel.calmerel;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import java.io.File;

public final class MvTile extends TileService {

    @Override
    public final void onClick() {
        super.onClick();
        // Only the file's existence is checked; its contents are never read.
        boolean isOn = new File(
                getApplicationContext().getFilesDir(), "android_conn.json"
        ).exists();
        // Asks for the opposite of the current state, e.g. file present gives do=off.
        String request = isOn ? "off" : "on";
        // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP lets a
        // running MainActivity receive the link instead of stacking a copy.
        final Intent startApp = new Intent(
                Intent.ACTION_VIEW, Uri.parse("calmerel://tile?do=" + request)
        ).setClassName(getApplicationContext(), "online.calmerel.calmerel.MainActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            // From API 34 this call takes a PendingIntent, so the Intent form is used only below
            // that level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startActivityAndCollapse(PendingIntent.getActivity(getApplicationContext(),
                        7102, startApp, PendingIntent.FLAG_IMMUTABLE
                                | PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                startActivityAndCollapse(startApp);
            }
        } catch (Exception ignored) {
            // ignored
        }
    }

    @Override
    public final void onStartListening() {
        super.onStartListening();
        Tile tile = getQsTile();
        // The tile can be null when the service is not bound to it.
        if (tile == null) {
            return;
        }
        boolean isOn = new File(getApplicationContext().getFilesDir(),
                "android_conn.json").exists();
        tile.setState(isOn ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.setLabel(getApplicationContext().getApplicationInfo()
                .loadLabel(getApplicationContext().getPackageManager()));
        // setSubtitle exists only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tile.setSubtitle(isOn ? "Включён" : "Выключен");
        }
        // None of the changes above are shown until updateTile is called.
        tile.updateTile();
    }
}
