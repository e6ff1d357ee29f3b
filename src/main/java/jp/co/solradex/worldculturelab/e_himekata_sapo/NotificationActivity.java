package jp.co.solradex.worldculturelab.e_himekata_sapo;

/**
 * Empty class; NotificationReceiver names it as the target of its notification's intent.
 */
public class NotificationActivity {

}
