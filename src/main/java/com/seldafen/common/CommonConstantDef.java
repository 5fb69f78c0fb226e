package com.seldafen.common;

import com.seldafen.util.SystemFunction;

import java.io.File;

/** Constants shared by the app's modules. */
public class CommonConstantDef {

    /** Where downloaded APKs of newer versions are kept. */
    public static String DOWNLOAD_APK_FILE_PATH = SystemFunction.getEvtarioPath() + File.separator + "apk";

    /** Whether doctors may send prescriptions in chat. */
    public static boolean isShowPrescription() {
        return true;
    }
}
