/*
 * Robolectric tests for the sound screen, opened with button7. ShadowMediaRecorder stands in for
 * the microphone and ShadowMediaPlayer for playback. micro() reads the fragment's private recorder
 * field by reflection, so assertions see whichever recorder the fragment holds at that moment.
 * Recording tests check the recorder's settings, state and toasts, and that stopping releases it.
 * Playback tests register media info or an exception for the expected file before clicking play.
 */
package biz.ei6.android.appeixa6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * L'écran Son, atteint par le bouton Son ; les ombres de MediaRecorder et MediaPlayer tiennent
 * lieu de micro et de lecteur
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentSonTest {
    private MainActivity activite;
    private String fichier;

    @Before
    public void ouvreLEcranSon() {
        activite = Robolectric.buildActivity(MainActivity.class).setup().get();
        activite.findViewById(R.id.button7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected output path is the external storage directory plus enr.3gp; the recorder's
        // output path and the player's data source are both compared against it.
        fichier = Environment.getExternalStorageDirectory().getAbsolutePath() + "/enr.3gp";
    }

    private MediaRecorder micro() {
        // The field name "recorder" is only checked at run time, so renaming it in the fragment
        // breaks these tests with a reflection error.
        return ReflectionHelpers.getField(activite.getFragmentManager().findFragmentById(R.id.fragment_conteneur), "recorder");
    }

    @Test
    public void enregistreDansEnr3gpPuisArrete() {
        MediaRecorder premier = micro();
        ShadowMediaRecorder micro = shadowOf(premier);
        // Before any recording, the stop button is disabled.
        assertFalse(activite.findViewById(R.id.stopper_capturer_son).isEnabled());

        activite.findViewById(R.id.capturer_son).performClick();
        assertFalse(activite.findViewById(R.id.capturer_son).isEnabled());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, micro.getState());
        assertEquals(fichier, micro.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, micro.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, micro.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.HE_AAC, micro.getAudioEncoder());
        assertEquals("Enregistrement démarré", ShadowToast.getTextOfLatestToast());

        activite.findViewById(R.id.stopper_capturer_son).performClick();
        // Stopping leaves the recorder RELEASED rather than stopped, so it cannot be reused, which
        // is why the next start has to use a different instance.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, micro.getState());
        assertEquals("Enregistrement fini", ShadowToast.getTextOfLatestToast());

        // Un second enregistrement se fait avec un enregistreur neuf, réglé de même
        activite.findViewById(R.id.capturer_son).performClick();
        // micro() is read again here because the fragment now holds a new recorder, and it must be
        // recording to the same file.
        assertNotSame(premier, micro());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(micro()).getState());
        assertEquals(fichier, shadowOf(micro()).getOutputPath());
    }

    @Test
    public void unEnregistrementImpossibleNeDemarrePas() {
        // The real recorder is replaced before the click by one whose prepare() throws, so the
        // start path takes its failure branch.
        ReflectionHelpers.setField(activite.getFragmentManager().findFragmentById(R.id.fragment_conteneur), "recorder",
                new MediaRecorder() {
                    @Override
                    public void prepare() throws IOException {
                        throw new IOException("fichier non inscriptible");
                    }
                });
        activite.findViewById(R.id.capturer_son).performClick();
        assertEquals("Enregistrement échoué", ShadowToast.getTextOfLatestToast());
        // After a failed start the stop button stays disabled, as if nothing was recording.
        assertFalse(activite.findViewById(R.id.stopper_capturer_son).isEnabled());
    }

    @Test
    public void joueLeFichierEnregistre() {
        // Registers the file as playable media, with 1000 ms duration and no preparation delay, so
        // the shadow player can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fichier), new ShadowMediaPlayer.MediaInfo(1000, 0));
        activite.findViewById(R.id.jouer_son).performClick();
        assertEquals("Lecture démarrée", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unFichierIllisibleDonneLectureEchouee() {
        // Makes loading this data source throw the IOException, so the play path takes its failure
        // branch.
        ShadowMediaPlayer.addException(DataSource.toDataSource(fichier), new IOException("illisible"));
        activite.findViewById(R.id.jouer_son).performClick();
        assertEquals("Lecture échouée", ShadowToast.getTextOfLatestToast());
    }
}
