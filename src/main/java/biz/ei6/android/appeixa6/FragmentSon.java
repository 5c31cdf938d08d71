/*
 * Records microphone audio into one fixed file and plays that file back. One MediaRecorder,
 * configured in onViewCreated, serves both the record and stop buttons. Stop releases it and
 * builds a replacement with identical settings, so each recording needs record then stop, and that
 * order is kept by switching which of the two buttons is enabled. Play builds a new MediaPlayer on
 * the same file at each click, and onDestroyView releases whichever recorder is current at that
 * moment.
 */
package biz.ei6.android.appeixa6;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.IOException;

/**
 * Fragment offrant l'enregistrement et la lecture d'un fichier audio
 */
public class FragmentSon extends Fragment {

    private ImageButton bouton_jouer;
    private ImageButton bouton_enregistrer;
    private ImageButton bouton_stopper;
    /**
     * The stop listener reassigns this field, so the listeners read it when clicked instead of
     * keeping the first instance.
     */
    private MediaRecorder recorder;
    private String fichier;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup conteneur, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_son, conteneur, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every recording writes to this same path under external storage and playback reads it,
        // so a new recording takes the place of the last one.
        fichier = Environment.getExternalStorageDirectory().getAbsolutePath() + "/enr.3gp";
        recorder = new MediaRecorder();
        // MediaRecorder needs the source set before the output format, and the output file and
        // encoder set after the format but before prepare(); any other order throws
        // IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(fichier);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);

        bouton_jouer = (ImageButton) getActivity().findViewById(R.id.jouer_son);
        bouton_jouer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A new MediaPlayer per click, released when playback completes; prepare()
                    // runs synchronously and throws IOException when the file is missing or
                    // unreadable.
                    MediaPlayer player = new MediaPlayer();
                    // Releasing in the completion callback lets each click's player free itself
                    // once the sound ends, since no field keeps a reference to it.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    player.setDataSource(fichier);
                    player.prepare();
                    player.start();
                    Toast.makeText(getActivity(), "Lecture démarrée", Toast.LENGTH_SHORT).show();
                } catch (IOException exp) {
                    Toast.makeText(getActivity(), "Lecture échouée", Toast.LENGTH_SHORT).show();
                }
            }
        });

        bouton_enregistrer = (ImageButton) getActivity().findViewById(R.id.capturer_son);
        bouton_enregistrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each record click prepares the current recorder, which is either the one
                    // built at creation or the one rebuilt by the last stop.
                    recorder.prepare();
                } catch (IOException exp) {
                    // Sans préparation, start() échouerait : on le signale et on n'enregistre pas
                    Toast.makeText(getActivity(), "Enregistrement échoué", Toast.LENGTH_SHORT).show();
                    return;
                }
                recorder.start();
                // Pendant l'enregistrement, Stop remplace Enregistrer
                bouton_enregistrer.setEnabled(false);
                bouton_stopper.setEnabled(true);
                Toast.makeText(getActivity(), "Enregistrement démarré", Toast.LENGTH_SHORT).show();

            }
        });

        bouton_stopper = (ImageButton) getActivity().findViewById(R.id.stopper_capturer_son);
        // Rien à arrêter tant que l'enregistrement n'a pas démarré
        bouton_stopper.setEnabled(false);
        bouton_stopper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs only after start() has succeeded, because only the record listener
                // enables this button.
                recorder.stop();
                recorder.release();
                // Un enregistreur libéré ne sert plus : le suivant en prend un neuf, réglé de même
                recorder = new MediaRecorder();
                // These are the same settings, in the same order, as the setup in onViewCreated,
                // so a change made in one place must be made in the other.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setOutputFile(fichier);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
                bouton_enregistrer.setEnabled(true);
                bouton_stopper.setEnabled(false);
                Toast.makeText(getActivity(), "Enregistrement fini", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Libère le micro, même si l'enregistrement n'a pas été arrêté
        recorder.release();
        super.onDestroyView();
    }
}
