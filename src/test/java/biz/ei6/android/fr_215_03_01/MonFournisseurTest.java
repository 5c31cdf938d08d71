package biz.ei6.android.fr_215_03_01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Le fournisseur de clients, utilisé comme une autre application par un ContentResolver
 */
@RunWith(RobolectricTestRunner.class)
public class MonFournisseurTest {
    private final ContentResolver resolveur = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * Both tests build URIs with the authority biz.ei6; the clients path is the one the provider
     * serves.
     */
    private final Uri clients = Uri.parse("content://biz.ei6/clients");

    /**
     * Builds the two columns, nom and adresse, used by every insert and update.
     */
    private ContentValues client(String nom, String adresse) {
        ContentValues valeurs = new ContentValues();
        valeurs.put("nom", nom);
        valeurs.put("adresse", adresse);
        return valeurs;
    }

    @Test
    public void ajouteLitModifieEtSupprimeDesClients() {
        assertNotNull(resolveur.insert(clients, client("Dupont", "La Rochelle")));
        assertNotNull(resolveur.insert(clients, client("Martin", "Rochefort")));
        // The count of 2 relies on the table being empty at the start of the test.
        assertEquals(2, resolveur.query(clients, null, null, null, null).getCount());

        // The selection "nom=?" is bound to its argument; exactly one row matches, so one row
        // changed is expected, and the same holds for the delete.
        assertEquals(1, resolveur.update(clients, client("Dupont", "Niort"), "nom=?", new String[]{"Dupont"}));
        assertEquals(1, resolveur.delete(clients, "nom=?", new String[]{"Martin"}));

        Cursor reste = resolveur.query(clients, null, null, null, null);
        assertEquals(1, reste.getCount());
        assertTrue(reste.moveToFirst());
        // getColumnIndex returns -1 for a missing column, and getString would then fail instead of
        // comparing.
        assertEquals("Dupont", reste.getString(reste.getColumnIndex("nom")));
        assertEquals("Niort", reste.getString(reste.getColumnIndex("adresse")));
    }

    @Test
    public void uneUriInconnueNeRendRien() {
        // The path fournisseurs is not served, so the provider returns null rather than an empty
        // cursor.
        assertNull(resolveur.query(Uri.parse("content://biz.ei6/fournisseurs"), null, null, null, null));
        assertNull(resolveur.insert(Uri.parse("content://biz.ei6/fournisseurs"), client("Dupont", "Niort")));
    }
}
