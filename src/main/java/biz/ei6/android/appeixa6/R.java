package biz.ei6.android.appeixa6;

/**
 * Cette classe est générée automatiquement
 * Permet la référence à des variables créées
 * pour la gestion des ressources du projet
 */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int ic_photo_camera_black_24dp=0x7f020001;
        public static final int ic_play_arrow_black_24dp=0x7f020002;
        public static final int ic_radio_button_checked_black_24dp=0x7f020003;
        public static final int ic_stop_black_24dp=0x7f020004;
        public static final int ic_videocam_black_24dp=0x7f020005;
    }
    public static final class id {
        public static final int action_settings=0x7f080011;
        public static final int button=0x7f080008;
        public static final int button2=0x7f08000a;
        public static final int button3=0x7f08000d;
        public static final int button5=0x7f080000;
        public static final int button6=0x7f080002;
        public static final int button7=0x7f080001;
        public static final int capturer_photo=0x7f080004;
        public static final int capturer_son=0x7f08000e;
        public static final int capturer_video=0x7f080005;
        public static final int fragment_conteneur=0x7f080003;
        public static final int jouer_son=0x7f080010;
        public static final int latitudetxt=0x7f08000b;
        public static final int longitudetxt=0x7f08000c;
        public static final int photo_capturee=0x7f080006;
        public static final int stopper_capturer_son=0x7f08000f;
        public static final int textView=0x7f080009;
        public static final int video_capturee=0x7f080007;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int appwidget=0x7f030004;
        public static final int fragment_camera=0x7f030001;
        public static final int fragment_gps=0x7f030002;
        public static final int fragment_son=0x7f030003;
    }
    public static final class menu {
        public static final int menu_main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050000;
        public static final int app_name=0x7f050001;
        public static final int calcule_distance=0x7f050002;
        public static final int demarrer_recherche=0x7f050003;
        public static final int quelle_distance_etes_vous=0x7f050004;
        public static final int stopper_recherche=0x7f050005;
        public static final int vous_etes_lbl=0x7f050006;
        public static final int vous_etes_long_lbl=0x7f050007;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
