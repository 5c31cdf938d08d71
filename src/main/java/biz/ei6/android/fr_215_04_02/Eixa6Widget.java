/*
 * Home-screen widget provider that makes each widget's button open MainActivity. On each update it
 * rebuilds the widget layout and attaches the launch intent.
 */
package biz.ei6.android.fr_215_04_02;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import biz.ei6.android.appeixa6.MainActivity;
import biz.ei6.android.appeixa6.R;

public class Eixa6Widget extends AppWidgetProvider {


    public void onUpdate(Context cxt, AppWidgetManager mgr, int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            Intent intent = new Intent(cxt,MainActivity.class);
            // Request code 0 and an identical intent make every widget share one PendingIntent.
            PendingIntent pi = PendingIntent.getActivity(cxt,0,intent, 0);
            RemoteViews ri = new RemoteViews(cxt.getPackageName(),R.layout.appwidget);
            ri.setOnClickPendingIntent(R.id.button,pi);
            mgr.updateAppWidget(ids[i],ri);
        }
    }
}
