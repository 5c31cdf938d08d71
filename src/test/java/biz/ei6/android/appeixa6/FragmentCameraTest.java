/*
 * Robolectric tests for the camera screen, which is opened from the main screen. Setup clicks
 * button6 and drains the main looper. A test then usually registers a fake camera activity with
 * the shadow package manager. It clicks a capture button and checks the action and request code of
 * the intent launched for result. Finally it hands a result back to the activity with
 * receiveResult. A photo is read back as the bitmap of the photo_capturee ImageView, and a video
 * as the URI of the video_capturee VideoView.
 */
package biz.ei6.android.appeixa6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * L'écran Caméra, atteint par le bouton Caméra ; le gestionnaire de paquets de Robolectric tient
 * lieu d'application caméra
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentCameraTest {
    private MainActivity activite;

    @Before
    public void ouvreLEcranCamera() {
        // setup() runs the activity through create, start and resume, so its buttons exist and can
        // be clicked.
        activite = Robolectric.buildActivity(MainActivity.class).setup().get();
        activite.findViewById(R.id.button6).performClick();
        // The click only queues the fragment transaction, and idling the looper runs it; until
        // then the camera screen's views are missing and findViewById returns null.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void installeLaCamera() {
        // The package and class are invented: the component only has to be known to the package
        // manager, and nothing is ever run.
        ComponentName camera = new ComponentName("com.exemple.camera", "com.exemple.camera.Capture");
        shadowOf(activite.getPackageManager()).addActivityIfNotPresent(camera);
        // Each action gets its own filter, so both the photo and the video intents resolve to the
        // fake camera.
        for (String action : new String[]{MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            IntentFilter filtre = new IntentFilter(action);
            // Implicit intents are matched with CATEGORY_DEFAULT, so a filter without that
            // category would not match and no capture would start.
            filtre.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(activite.getPackageManager()).addIntentFilterForActivity(camera, filtre);
        }
    }

    /** Clique le bouton, vérifie l'intention lancée puis renvoie son résultat à l'activité */
    private void capture(int bouton, String action, int code, int resultat, Intent donnees) {
        activite.findViewById(bouton).performClick();
        // This takes the most recent launch off the shadow's queue, so each capture call checks
        // only the intent its own click started.
        ShadowActivity.IntentForResult lancee = shadowOf(activite).getNextStartedActivityForResult();
        assertEquals(action, lancee.intent.getAction());
        assertEquals(code, lancee.requestCode);
        // Delivers the result with the launched intent, so the activity sees the request code it
        // asked for (1 for a photo, 2 for a video in these tests).
        shadowOf(activite).receiveResult(lancee.intent, resultat, donnees);
    }

    private Bitmap imageAffichee() {
        // Fails with a NullPointerException if the ImageView has no drawable, or a
        // ClassCastException if the drawable is not a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activite.findViewById(R.id.photo_capturee)).getDrawable()).getBitmap();
    }

    private Bitmap photo(Intent donnees) {
        capture(R.id.capturer_photo, MediaStore.ACTION_IMAGE_CAPTURE, 1, Activity.RESULT_OK, donnees);
        return imageAffichee();
    }

    @Test
    public void laPhotoPriseSAfficheDansPhotoCapturee() {
        installeLaCamera();
        Bitmap prise = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // assertSame requires the very bitmap passed in the "data" extra to be displayed, not just
        // an equal one.
        assertSame(prise, photo(new Intent().putExtra("data", prise)));
    }

    @Test
    public void uneCaptureAnnuleeLaisseLAncienneImageEtSansCameraRienNeDemarre() {
        activite.findViewById(R.id.capturer_photo).performClick();
        // Without the fake camera installed, the photo click launches nothing.
        assertNull(shadowOf(activite).getNextStartedActivityForResult());

        installeLaCamera();
        Bitmap prise = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        photo(new Intent().putExtra("data", prise));
        // A cancelled result with null data must leave the photo shown by the previous capture
        // untouched (checked on the next line).
        capture(R.id.capturer_photo, MediaStore.ACTION_IMAGE_CAPTURE, 1, Activity.RESULT_CANCELED, null);
        assertSame(prise, imageAffichee());
    }

    @Test
    public void laVideoRenvoyeeEstDonneeAVideoCapturee() {
        installeLaCamera();
        // Any content URI serves here; the test compares it as a string with the one the shadow
        // VideoView received.
        Uri film = Uri.parse("content://media/external/video/media/7");
        capture(R.id.capturer_video, MediaStore.ACTION_VIDEO_CAPTURE, 2, Activity.RESULT_OK, new Intent().setData(film));
        VideoView video = activite.findViewById(R.id.video_capturee);
        assertEquals(film.toString(), shadowOf(video).getVideoURIString());
    }
}
