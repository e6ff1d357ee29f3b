/*
 * On each broadcast, posts a status-bar notification whose tap opens NotificationActivity through
 * a PendingIntent. Because the notification id is always R.string.app_name, a later broadcast
 * replaces the shown notification rather than adding a second one.
 */
package jp.co.solradex.worldculturelab.e_himekata_sapo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * レジェスト コード
     */
    public static final int NOTIFICATION_REQUEST_CODE = 100;

    /**
     * このクラスのログ タグ
     */
    private static final String TAG = NotificationReceiver.class.getSimpleName();

    private final NotificationReceiver self = this;

    /*
     * (非 Javadoc)
     * 
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(final Context i_Context, final Intent i_Intent) {


        NotificationManager notificationManager = (NotificationManager) i_Context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Ticker and content text both come from R.string.hello_world; the timestamp is the moment
        // the broadcast is received.
        Notification notification = new Notification(R.drawable.ic_launcher, i_Context.getString(R.string.hello_world), System.currentTimeMillis());

        Intent intent = new Intent(i_Context, NotificationActivity.class);

        // Request code 100 with flags 0 and the same target intent each time, so repeated
        // broadcasts refer to an equivalent PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(i_Context, NotificationReceiver.NOTIFICATION_REQUEST_CODE, intent, 0);

        notification.setLatestEventInfo(i_Context, i_Context.getString(R.string.app_name), i_Context.getString(R.string.hello_world), pendingIntent);

        notificationManager.notify(R.string.app_name, notification);

    }

}
