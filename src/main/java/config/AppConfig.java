/*
 * Holds build-time switches that pick which product variant the app behaves as, plus shared
 * network and firmware settings. The boolean and String fields are static final constant
 * expressions, so the compiler inlines them into the classes that read them, and changing one
 * needs a full recompile.
 */
package config;

import android.os.Environment;

public class AppConfig {
    //基本功能
    public static final boolean bNormal =  true;

    /**
     * The product-specific switches from here down are all false, so only the basic-function flag
     * above is on.
     */
    public static final boolean bAudAir =  false;
    public static final boolean bCrazyBoa =  false;
    public static final boolean bGiec =  false;
    public static final boolean bMobiePlayer =  false;

    public static final boolean bCloudFox_Debug =  false;
    public static final boolean bEnergySystem =  false;

    public static final boolean bHiFly =  false;

    public static final boolean bDossYiJianTing =  false;
    public static final boolean bDoss=  false;

    //特殊功能开关
    public static final boolean bAiDu =  false;
    public static final boolean bSeewoPlayer =  false;
    public static final boolean bSeewoPlayers =  false;
    public static final boolean bWifiControl =  false;
    public static final boolean bLifeBeatP =  false;
    public static final boolean bLifeBeatX =  false;
    public static final boolean bVoiceSearch =  false;
    public static final boolean bDeSheng =  false;
    public static final boolean bCowin =  false;
    public static final boolean bOtone =  false;
    public static final boolean bCVTE=  false;
    public static final boolean bJabees=  false;
    public static final boolean bArea=  false;
    public static final boolean bYouZhuan =  false;
    public static final boolean bAudioSonic =  false;
    public static final boolean bGGMM =  false;
    public static final boolean bDebug =  false;

    public static final boolean directly_link=false;
    public static final boolean bBigMo =  false;
    public static final boolean bIDEA_HOME =  false;

    //公共变量
    public static final String LOCALSERVER="http://%s:5000";
    public static final boolean useIPV4 = true;
    public static final boolean useIPV6 = true;		//ipv6开关
    public static final boolean useAppUpdateFirmware = true;
    /**
     * This is not a compile-time constant. It is computed once when the class initializes, from
     * the external storage root with "/wm" appended.
     */
    public static final String FIRMWAREROOT = Environment.getExternalStorageDirectory().getAbsolutePath()+"/wm";	//local firmware dir on external storage.
    /**
     * This is the only non-final field here, so it can be changed at runtime, while every other
     * setting is fixed at build time.
     */
    public static boolean debugAppFirm = true;


}
