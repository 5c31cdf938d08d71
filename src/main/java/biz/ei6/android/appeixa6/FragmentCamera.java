package biz.ei6.android.appeixa6;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Fragment présentant une interface pour la camera
 */
public class FragmentCamera extends Fragment {
    /**
     * Request codes tell the two capture results apart in onActivityResult, so they must stay
     * different.
     */
    private static final int PREVIEW_REQUEST_CODE = 1;
    private static final int VIDEO_REQUEST_CODE = 2;
    private ImageView image;
    private VideoView video;
    private MediaController mediaControl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup conteneur, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, conteneur, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ImageButton boutonPhoto = (ImageButton) getActivity().findViewById(R.id.capturer_photo);
        boutonPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Créons une "intention" d'activité pour réaliser une preview, à l'aide de la caméra
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Démarre l'activité grace à l'intention
                // getPackageManager() est très important, car c'est lui qui permet de vérifier si un
                // Intent peut trouver une application pour sa tâche
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    // Lance l'activité qui renverra le résultat
                    getActivity().startActivityForResult(intent, PREVIEW_REQUEST_CODE);
                }
            }
        });
        image = (ImageView) getActivity().findViewById(R.id.photo_capturee);

        ImageButton boutonVideo = (ImageButton) getActivity().findViewById(R.id.capturer_video);
        boutonVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Créons une "intention" d'activité pour réaliser une video, en utilisant la camera
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // L'android sera-t-il capable de réaliser la tâche demandée?
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    // Lance l'activité qui renverra le résultat
                    getActivity().startActivityForResult(intent, VIDEO_REQUEST_CODE);
                }
            }
        });
        video = (VideoView) getActivity().findViewById(R.id.video_capturee);
        // Reuses one MediaController when the same fragment instance has its view created again.
        if (mediaControl == null) {
            mediaControl = new MediaController(getActivity());
        }
        video.setMediaController(mediaControl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent donnees) {
        // Cancelled or failed captures fall through both branches, leaving the previous image or
        // video shown.
        if (requestCode == PREVIEW_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Bundle extras = donnees.getExtras();
            // En utilisant la clé "data" on peut récupérer un Bitmap (image) à partir des "extras"
            Bitmap bmp = (Bitmap) extras.get("data");
            image.setImageBitmap(bmp);
        } else if (requestCode == VIDEO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Après une prise de vidéo, on récupère l'URI vers le contenu
            Uri videoUri = donnees.getData();
            // On indique à la VideoView d'utiliser cette URI pour lire la vidéo
            video.setVideoURI(videoUri);
        }
    }
}
