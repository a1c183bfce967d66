/*
 * Holds shared constants: base URLs for the API, images and audio, a fixed PDF location, and the
 * request code for a multiple-permission request.
 */
package com.syrabex.bjp.constant;

public class Constant {
    public static final String BASE_URL = "https://backend.example/portal/app/";
    public static final String BASE_IMAGE_URL = "http://backend.example/portal/admin/img/";
    public static final String BASE_AUDIO_URL = "http://backend.example/portal/admin/audio/";
    public static final String BASE_PDF_URL = "http://backend.example/portal/admin/pdf/PDF.pdf";


    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 125;
}
