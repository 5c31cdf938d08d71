/*
 * Starts MainActivity the way the home-screen launcher would, then reports what appeared instead
 * of asserting anything. It prints each shown toast and draws the window into
 * target/ecran-principal.png. NATIVE graphics mode lets the drawing produce real pixels rather
 * than an empty bitmap.
 */
package biz.ei6.android.appeixa6;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Démarre l'application comme le lanceur d'Android (mvn -B test -Dtest=Lanceur) : affiche les
 * toasts montrés et enregistre l'écran principal dans target/ecran-principal.png. Ne vérifie rien.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Lanceur {

    @Test
    public void lance() throws Exception {
        // The launch intent comes from the package manager, so the activity starts with the intent
        // the manifest's launcher entry produces.
        Intent lanceur = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activite = Robolectric.buildActivity(MainActivity.class, lanceur).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The toast text is read by reflection from the shadow's private "text" field.
            System.out.println("Toast : " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        View fenetre = activite.getWindow().getDecorView();
        // The size is the decor view's size after setup's layout; a zero width or height would
        // make createBitmap throw IllegalArgumentException.
        Bitmap image = Bitmap.createBitmap(fenetre.getWidth(), fenetre.getHeight(), Bitmap.Config.ARGB_8888);
        fenetre.draw(new Canvas(image));
        // The path is relative to the working directory, so the target directory must already
        // exist or the stream cannot be opened.
        try (FileOutputStream sortie = new FileOutputStream("target/ecran-principal.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
        }
        System.out.println("Écran enregistré dans target/ecran-principal.png");
    }
}
