/*
 * Tests the home-screen widget. It first finds the widget's receiver through the package manager,
 * as a launcher would from the manifest. Then ShadowAppWidgetManager places two widgets. Each
 * widget's button must show the app name and start MainActivity when clicked.
 */
package biz.ei6.android.fr_215_04_02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import biz.ei6.android.appeixa6.MainActivity;
import biz.ei6.android.appeixa6.R;

/**
 * Le widget, posé sur l'écran d'accueil que simule l'ombre d'AppWidgetManager
 */
@RunWith(RobolectricTestRunner.class)
public class Eixa6WidgetTest {

    @Test
    public void chaqueWidgetAfficheSonBoutonQuiOuvreMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // L'écran d'accueil trouve le widget déclaré dans le manifeste
        ResolveInfo recepteur = app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA).get(0);
        assertEquals(Eixa6Widget.class.getName(), recepteur.activityInfo.name);
        // The provider meta-data key links the receiver to its widget description.
        assertTrue(recepteur.activityInfo.metaData.containsKey(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        ShadowAppWidgetManager accueil = shadowOf(AppWidgetManager.getInstance(app));

        // createWidgets creates two widget ids with the appwidget layout and has the provider fill
        // them, so the loop checks two separate views.
        for (int id : accueil.createWidgets(Eixa6Widget.class, R.layout.appwidget, 2)) {
            View widget = accueil.getViewFor(id);
            Button bouton = widget.findViewById(R.id.button);
            assertEquals(app.getString(R.string.app_name), bouton.getText().toString());

            bouton.performClick();
            // getNextStartedActivity takes the launch off the queue, so each pass of the loop
            // checks the intent from its own click.
            Intent lancee = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), lancee.getComponent().getClassName());
        }
    }
}
