package biz.ei6.android.appeixa6;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class MainActivity extends Activity implements View.OnClickListener {
    NfcAdapter nfcAdapteur;
    private Button gpsBouton;
    private Button cameraBouton;
    private Button sonBouton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only shows toasts describing NFC presence; it sets no state.
        testNFC();

        // nfcAdapteur stays null when NFC is missing or disabled at creation, and onPause and
        // onResume then skip foreground dispatch.
        if (possedeNFCDispo()) {
            nfcAdapteur = NfcAdapter.getDefaultAdapter(this);
        }

        gpsBouton = (Button) findViewById(R.id.button5);
        gpsBouton.setOnClickListener(this);

        cameraBouton = (Button) findViewById(R.id.button6);
        cameraBouton.setOnClickListener(this);

        sonBouton = (Button) findViewById(R.id.button7);
        sonBouton.setOnClickListener(this);
    }

    /**
     * Cette fonction a pour rôle de faire suivre au fragment les retours de résultat de camera
     *
     * @param requestCode Le code est celui envoyé par le fragment
     * @param resultCode  Le code donnant le résultat de l'opération
     * @param donnees     Un Intent contenant les informations ajoute au résultat
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent donnees) {
        FragmentManager mgr = getFragmentManager();
        Fragment f = mgr.findFragmentById(R.id.fragment_conteneur);
        // Forwards to whichever fragment currently fills the container; each fragment checks its
        // own request codes.
        f.onActivityResult(requestCode, resultCode, donnees);
    }

    /**
     * Indique si le NFC est présent et utilisable
     *
     * @return true si c'est le cas. false sinon
     */
    private boolean possedeNFCDispo() {
        boolean possedeNFC = getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
        NfcAdapter adapteur = NfcAdapter.getDefaultAdapter(this);
        // getDefaultAdapter returns null on devices without NFC, so the null check must come
        // before isEnabled.
        boolean estDisponible = adapteur != null && adapteur.isEnabled();

        return possedeNFC && estDisponible;
    }

    /**
     * Programme de test de la présence du NFC
     */
    private void testNFC() {
        NfcAdapter ad = NfcAdapter.getDefaultAdapter(this);

        if (ad != null) {
            Toast.makeText(this, "NFC Existe", Toast.LENGTH_SHORT).show();

            if (ad.isEnabled()) {
                Toast.makeText(this, "NFC disponible", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "NFC non disponible", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "NFC n'existe PAS", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Se désinscrit au dispatche de message
     */
    @Override
    public void onPause() {
        super.onPause();
        if (nfcAdapteur != null) {
            // Foreground dispatch must be disabled before the activity leaves the foreground,
            // pairing with enableForegroundDispatch in onResume.
            nfcAdapteur.disableForegroundDispatch(this);
        }
    }

    /**
     * S'inscrit pour les intent de l'application au système NFC
     */
    @Override
    public void onResume() {
        super.onResume();
        // préparation de PendingIntent
        Intent intent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
        // préparation des IntentFilters
        IntentFilter[] filtres = new IntentFilter[0];
        // Préparation de la liste de listes
        if (nfcAdapteur != null) {
            // Dispatch is enabled only while the activity is resumed; onPause undoes it.
            nfcAdapteur.enableForegroundDispatch(this, pi, filtres, null);
        }

    }

    /**
     * Gestion de la tâche NFC. Affichage du résultat du TAG
     *
     * @param intent Le message du système NFC
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // The action is shown as is; the NDEF toast appears only when a tag extra is present.
        String action = intent.getAction();
        Toast.makeText(this, action, Toast.LENGTH_SHORT).show();
        if (intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
            Toast.makeText(this, "NDEF " + action, Toast.LENGTH_SHORT).show();
        }
        super.onNewIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Gestion du clic sur un item du menu
     *
     * @param item L'item sélectionné
     * @return true si l'item est traité ici, sinon le résultat du traitement par défaut
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons register this listener, so one branch always assigns a fragment.
        Fragment fragment = null;
        if (v == gpsBouton) {
            fragment = new FragmentGPS();

        } else if (v == cameraBouton) {
            fragment = new FragmentCamera();

        } else if (v == sonBouton) {
            fragment = new FragmentSon();
        }
        remplace(fragment);
    }

    /**
     * Remplace le contenu du conteneur de fragments par le fragment passé en paramètre
     *
     * @param fragment Le fragment à afficher.
     */
    private void remplace(Fragment fragment) {
        FragmentManager mgr = getFragmentManager();
        FragmentTransaction trans = mgr.beginTransaction();
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        trans.replace(R.id.fragment_conteneur, fragment);
        // Each replacement goes on the back stack, so Back returns to the previously shown
        // fragment.
        trans.addToBackStack(null);
        trans.commit();
    }

}
