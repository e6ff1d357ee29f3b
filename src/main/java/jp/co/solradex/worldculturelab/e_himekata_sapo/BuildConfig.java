package jp.co.solradex.worldculturelab.e_himekata_sapo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
