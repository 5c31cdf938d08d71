/*
 * Robolectric tests for the main screen, each building a fresh MainActivity. They cover the three
 * screen buttons and the initial NFC toasts, and show that each button replaces the fragment in
 * fragment_conteneur and adds it to the back stack. They also check that the options menu handles
 * action_settings and that foreground dispatch follows resume and pause when NFC is on. The last
 * test covers the toasts shown for NFC intents. The clique and fragment helpers read the container
 * only after the looper has been drained.
 */
package biz.ei6.android.appeixa6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.Window;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

/**
 * L'écran principal : démarrage, changement d'écran, menu et NFC
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity clique(MainActivity activite, int id) {
        activite.findViewById(id).performClick();
        // Idling commits the fragment transaction queued by the click, so fragment() sees the new
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is returned so a click and the fragment lookup chain in one expression.
        return activite;
    }

    /**
     * The result is only tested with instanceof, so Object is enough.
     */
    private Object fragment(MainActivity activite) {
        return activite.getFragmentManager().findFragmentById(R.id.fragment_conteneur);
    }

    @Test
    public void demarreAvecLesTroisBoutonsEtSansNFC() {
        MainActivity activite = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("GPS", ((Button) activite.findViewById(R.id.button5)).getText().toString());
        assertEquals("Caméra", ((Button) activite.findViewById(R.id.button6)).getText().toString());
        assertEquals("Son", ((Button) activite.findViewById(R.id.button7)).getText().toString());
        assertNotNull(activite.findViewById(R.id.fragment_conteneur));
        assertNotNull(activite.getActionBar());
        // By default the shadow package manager reports no NFC, so only the "absent" toast is
        // expected.
        assertTrue(ShadowToast.showedToast("NFC n'existe PAS"));
        assertFalse(ShadowToast.showedToast("NFC Existe"));
    }

    @Test
    public void chaqueBoutonRemplaceLeFragmentEtRetourRevientAuPrecedent() {
        MainActivity activite = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(fragment(clique(activite, R.id.button5)) instanceof FragmentGPS);
        assertTrue(fragment(clique(activite, R.id.button6)) instanceof FragmentCamera);
        assertTrue(fragment(clique(activite, R.id.button7)) instanceof FragmentSon);
        // The jouer_son button only exists once the sound fragment's view has been inflated.
        assertNotNull(activite.findViewById(R.id.jouer_son));

        // Retour : ce que fait Activity.onBackPressed sur l'appareil (l'ombre de Robolectric ne fait
        // que finish())
        assertTrue(activite.getFragmentManager().popBackStackImmediate());
        // The first pop goes from Son back to Caméra and the second to GPS, so every button click
        // added its transaction to the back stack.
        assertTrue(fragment(activite) instanceof FragmentCamera);
        assertTrue(activite.getFragmentManager().popBackStackImmediate());
        assertTrue(fragment(activite) instanceof FragmentGPS);
    }

    @Test
    public void leMenuContientParametresEtLeTraite() {
        MainActivity activite = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Le menu est créé par la fenêtre, puis l'item choisi lui est passé
        assertTrue(activite.getWindow().performPanelIdentifierAction(
                Window.FEATURE_OPTIONS_PANEL, R.id.action_settings, 0));
    }

    private NfcAdapter nfcPresent(boolean actif) {
        // The NFC feature and the shadow hardware flag are both set before getDefaultAdapter, so
        // an adapter is returned instead of null.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        NfcAdapter adapteur = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        // The enabled state chosen here decides whether the activity reports NFC as available and
        // turns on dispatch.
        shadowOf(adapteur).setEnabled(actif);
        return adapteur;
    }

    @Test
    public void avecNFCActifLeDispatchSuitResumeEtPause() {
        NfcAdapter adapteur = nfcPresent(true);
        ActivityController<MainActivity> controleur = Robolectric.buildActivity(MainActivity.class).setup();

        assertTrue(ShadowToast.showedToast("NFC Existe"));
        assertTrue(ShadowToast.showedToast("NFC disponible"));
        // The shadow records the activity given to enableForegroundDispatch on resume and to
        // disableForegroundDispatch on pause (checked next).
        assertSame(controleur.get(), shadowOf(adapteur).getEnabledActivity());
        controleur.pause();
        assertSame(controleur.get(), shadowOf(adapteur).getDisabledActivity());
    }

    @Test
    public void avecNFCInactifPasDeDispatch() {
        NfcAdapter adapteur = nfcPresent(false);
        Robolectric.buildActivity(MainActivity.class).setup();

        assertTrue(ShadowToast.showedToast("NFC non disponible"));
        // A null enabled activity shows dispatch was never turned on while NFC was off.
        assertNull(shadowOf(adapteur).getEnabledActivity());
    }

    @Test
    public void unTagLuAfficheSonActionEtNDEF() {
        nfcPresent(true);
        ActivityController<MainActivity> controleur = Robolectric.buildActivity(MainActivity.class).setup();

        Intent tag = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag());
        // newIntent delivers the tag intent to the running activity. Its action is toasted first,
        // and the latest toast is then "NDEF " plus the action.
        controleur.newIntent(tag);
        assertTrue(ShadowToast.showedToast(NfcAdapter.ACTION_TAG_DISCOVERED));
        assertEquals("NDEF " + NfcAdapter.ACTION_TAG_DISCOVERED, ShadowToast.getTextOfLatestToast());

        // An NDEF intent without a tag gets only its action toasted, never the "NDEF " message.
        controleur.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED));
        assertEquals(NfcAdapter.ACTION_NDEF_DISCOVERED, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast("NDEF " + NfcAdapter.ACTION_NDEF_DISCOVERED));
    }
}
