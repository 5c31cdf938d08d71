package biz.ei6.android.appeixa6;

import static org.junit.Assert.assertEquals;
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
        fichier = Environment.getExternalStorageDirectory().getAbsolutePath() + "/enr.3gp";
    }

    @Test
    public void enregistreDansEnr3gpPuisArrete() {
        ShadowMediaRecorder micro = shadowOf((MediaRecorder) ReflectionHelpers.getField(
                activite.getFragmentManager().findFragmentById(R.id.fragment_conteneur), "recorder"));

        activite.findViewById(R.id.capturer_son).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, micro.getState());
        assertEquals(fichier, micro.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, micro.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, micro.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.HE_AAC, micro.getAudioEncoder());
        assertEquals("Enregistrement démarré", ShadowToast.getTextOfLatestToast());

        activite.findViewById(R.id.stopper_capturer_son).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, micro.getState());
        assertEquals("Enregistrement fini", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joueLeFichierEnregistre() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fichier), new ShadowMediaPlayer.MediaInfo(1000, 0));
        activite.findViewById(R.id.jouer_son).performClick();
        assertEquals("Lecture démarrée", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unFichierIllisibleDonneLectureEchouee() {
        ShadowMediaPlayer.addException(DataSource.toDataSource(fichier), new IOException("illisible"));
        activite.findViewById(R.id.jouer_son).performClick();
        assertEquals("Lecture échouée", ShadowToast.getTextOfLatestToast());
    }
}
