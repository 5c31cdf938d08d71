/*
 * Robolectric tests for the GPS screen, with ShadowLocationManager standing in for the receiver.
 * Setup grants fine location permission, keeps the location manager shadow, builds MainActivity
 * and opens the screen with button5. position() injects one fix and then drains the main looper so
 * the listeners run. The tests check three things: the distance shown by button, live tracking
 * started by button2 and stopped by button3, and tracking being suspended by activity stop or by
 * leaving the screen.
 */
package biz.ei6.android.appeixa6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * L'écran GPS, atteint par le bouton GPS, avec l'ombre du LocationManager comme GPS
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentGPSTest {
    /**
     * The controller is kept so tests can drive pause, stop, restart and resume themselves.
     */
    private ActivityController<MainActivity> controleur;
    private MainActivity activite;
    private ShadowLocationManager gps;

    @Before
    public void ouvreLEcranGPS() {
        // Permission accordée à l'installation, comme sur l'appareil pour une cible 22
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Kept in a field so position() can push fixes through simulateLocation.
        gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        controleur = Robolectric.buildActivity(MainActivity.class).setup();
        activite = controleur.get();
        clique(R.id.button5);
    }

    private void clique(int id) {
        activite.findViewById(id).performClick();
        // Idling after the click runs queued fragment transactions and posted work before the test
        // reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void position(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Les mises à jour sont demandées toutes les 400 ms au plus
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The fix is stamped with the elapsed realtime after the clock has advanced, so each new
        // fix is newer than the last one delivered.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(fix);
        // Listener callbacks posted to the main looper run here, before the test reads the text
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String texte(int id) {
        return ((TextView) activite.findViewById(id)).getText().toString();
    }

    @Test
    public void laDistanceVientDuDernierFixOuDeLaPositionParDefaut() {
        clique(R.id.button);
        // With no fix yet, the screen reports 23.0 km, so some default position is used.
        assertEquals("Vous êtes à 23.0 km de eixa6 !", texte(R.id.textView));

        // A fix at exactly these coordinates gives 0.0 km, which shows they are the point the
        // distance is measured to.
        position(45.950010, -0.987354);
        clique(R.id.button);
        assertEquals("Vous êtes à 0.0 km de eixa6 !", texte(R.id.textView));
    }

    @Test
    public void leSuiviAfficheChaqueFixJusquAuStop() {
        clique(R.id.button2);
        // Starting tracking disables the start button and enables stop, so a second start cannot
        // be requested.
        assertFalse(activite.findViewById(R.id.button2).isEnabled());
        assertTrue(activite.findViewById(R.id.button3).isEnabled());
        position(46.0, -1.0);
        assertEquals("Vous êtes à 46.0 en latitude", texte(R.id.latitudetxt));
        assertEquals("Vous êtes à -1.0 en longitude", texte(R.id.longitudetxt));
        // A second fix replaces the text, so every fix updates the display, not only the first.
        position(46.5, -1.5);
        assertEquals("Vous êtes à 46.5 en latitude", texte(R.id.latitudetxt));

        clique(R.id.button3);
        assertTrue(activite.findViewById(R.id.button2).isEnabled());
        assertFalse(activite.findViewById(R.id.button3).isEnabled());
        // Arrêté, le suivi ne reprend pas quand l'écran s'arrête puis redémarre
        controleur.pause().stop().restart().resume();
        position(47.0, -2.0);
        // The fix at 47.0 is ignored, so the latitude still shows the last fix received before the
        // stop.
        assertEquals("Vous êtes à 46.5 en latitude", texte(R.id.latitudetxt));
    }

    @Test
    public void auRetourSurLEcranLeSuiviEstArrete() {
        clique(R.id.button2);
        // Going to the camera screen and popping back rebuilds the GPS fragment. Tracking is then
        // off: the start button is enabled again and a new fix leaves the default label in place.
        clique(R.id.button6);
        activite.getFragmentManager().popBackStackImmediate();
        assertTrue(activite.findViewById(R.id.button2).isEnabled());
        position(46.0, -1.0);
        assertEquals(activite.getString(R.string.vous_etes_lbl), texte(R.id.latitudetxt));
    }

    @Test
    public void onStopSuspendEtOnStartRelanceLeSuivi() {
        clique(R.id.button2);
        // Stopping the activity suspends updates, so the fix sent while stopped is not displayed.
        controleur.pause().stop();
        position(46.0, -1.0);
        assertEquals(activite.getString(R.string.vous_etes_lbl), texte(R.id.latitudetxt));

        // Restarting resumes the updates without another click, and the next fix appears.
        controleur.restart().resume();
        position(46.5, -1.5);
        assertEquals("Vous êtes à 46.5 en latitude", texte(R.id.latitudetxt));
    }
}
