package biz.ei6.android.appeixa6;

import android.app.Fragment;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Fragment Affichant une interface pour la fonctionnalité GPS
 */
public class FragmentGPS extends Fragment {
    /**
     * locationListener stays null until the start button is pressed, and again once the stop
     * button is pressed or the view is destroyed; onStart and onStop test it to decide whether
     * updates must be resumed or removed.
     */
    LocationManager locationManager;
    LocationListener locationListener;
    Button stopper;
    Button demarrer;
    String provider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup conteneur, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gps, conteneur, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        traiteLeGPS();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (locationListener != null) {
            // Re-démarrage des GPS
            // Les paramètres de cette fonctions sont :
            //  - le fournisseur à utiliser;
            //  - le temps minimal (ms) voulu entre deux notifications;
            //  - déplacement minimal (m) voulu;
            //  - Le listener auquel seront envoyés les messages.
            locationManager.requestLocationUpdates(provider, 400, 1, locationListener);
        }
    }

    @Override
    public void onStop() {
        if (locationListener != null) {
            // Removes updates while the fragment is stopped so the provider is not kept running in
            // the background.
            locationManager.removeUpdates(locationListener);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // La nouvelle vue montre le suivi arrêté : onStart ne doit pas le relancer
        locationListener = null;
        super.onDestroyView();
    }

    /**
     * Méthode regroupant les traitements en rapport avec les GPS
     */
    private void traiteLeGPS() {
        // Obtention de la vue pour le calcul de la distance maison -eixa6
        Button calculeDistance = (Button) getActivity().findViewById(R.id.button);

        // Les critères de sélection du fournisseur de position
        Criteria criteria = new Criteria();
        // On obtient le gestionnaire de localisation
        locationManager = (LocationManager) getActivity().
                getSystemService(Context.LOCATION_SERVICE);
        // On sélectionne le meilleur fournisseur
        provider = locationManager.getBestProvider(criteria, false);

        calculeDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Location courante = locationManager.getLastKnownLocation(provider);

                // getLastKnownLocation returns null when the provider has no cached fix; the fixed
                // coordinates below, in degrees, are used instead.
                if (courante == null) {
                    // Position par défaut si aucune position n'est connue
                    courante = new Location("");
                    courante.setLatitude(45.771974);
                    courante.setLongitude(-1.148018);
                }
                Location eixa6 = new Location("");
                eixa6.setLatitude(45.950010);
                eixa6.setLongitude(-0.987354);
                // distanceTo gives metres; dividing by 1000 and casting to int keeps whole
                // kilometres, e.g. 23874.5 m becomes 23.8745, then 23, shown as "23.0" because
                // distance is still a float.
                float distance = courante.distanceTo(eixa6);
                distance /= 1000;
                distance = (int) distance;
                TextView tv = (TextView) getActivity().findViewById(R.id.textView);

                tv.setText("Vous êtes à " + distance + " km de eixa6 !");
            }
        });
        // Deuxième fonctionnalité : afficher la position GPS
        // On obtient la référence du bouton de démarrage
        demarrer = (Button) getActivity().findViewById(R.id.button2);
        // On ajoute des actions au clic du bouton
        demarrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  On ajoute un listener pour les notification de changement de position
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        afficherLaPosition(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                // Démarrage des GPS
                locationManager.requestLocationUpdates(provider, 400, 1, locationListener);
                // On change l'état des boutons
                demarrer.setEnabled(false);
                // stopper is assigned further down in traiteLeGPS, before any click can run this.
                stopper.setEnabled(true);
            }

        });

        // On obtient la référence du bouton d'arrêt
        stopper = (Button) getActivity().findViewById(R.id.button3);

        // Au clic de 'stopper' on arrête les GPS et on change la disponibilité des boutons
        stopper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationManager.removeUpdates(locationListener);
                locationListener = null;
                demarrer.setEnabled(true);

                stopper.setEnabled(false);
            }
        });
    }

    /**
     * @param loc La position courante donnée par le GPS
     */
    private void afficherLaPosition(Location loc) {
        // Called for each position update delivered to the listener.
        TextView latitude = (TextView) getActivity().findViewById(R.id.latitudetxt);

        latitude.setText("Vous êtes à " + loc.getLatitude() + " en latitude");

        TextView longitude = (TextView) getActivity().findViewById(R.id.longitudetxt);
        longitude.setText("Vous êtes à " + loc.getLongitude() + " en longitude");
    }
}
