/*
 * Shared constant values: font file paths, preference and intent keys, file extensions, paths of
 * media folders on external storage and status labels. Fields of an interface are implicitly
 * public, static and final, so a class can use them by name or by implementing Constants. SD_CARD
 * and the media paths built from it are computed once, when the interface is initialised.
 */
package com.telnero.naat_e_kalam.constants;

import android.os.Environment;

public interface Constants {
    int FONT_SIZE_LIMIT = 22;
    String APP_FOLDER = "naat-e-kalam";
    String ALQALAM_KAMAN = "fonts/ALQALAM KAMAN.TTF";
    String ASLAM_FONT = "fonts/aslam.ttf";
    String FONT_AWSOME = "fonts/fontawesome_webfont.ttf";
    String ENG_REGULAR = "fonts/EnRegular.otf";
    String ENG_BOLD = "fonts/EnBold.otf";
    String URDU_FONT = "fonts/Mehr Nastaliq Web version 1.0 beta.ttf";

    String IS_NIGHT_MODE = "isNightMode";
    String IS_KEEP_AWAKE = "isKeepAwake";

    String INTENT_VALUE = "value";

    String MP3 = ".mp3";
    String MP4 = ".mp4";
    String PDF = ".pdf";
    String SELECTED_WORD = "selectedWord";
    String HIGHTLIGHT_TEXT = "hightlight_text";
    String URL_PROGRAM = "https://media.example/medialibraryservice/programsmedia/mobile/app/4?pn=0&ps=20&lang=en&programId=1725";
    String KEYBOARD_TYPE = "keyboardtype";
    /** Preference key of the media server's address, which ProgramActivity asks for programs. */
    String MEDIA_SERVER = "mediaServer";

    int REQUEST_PERMISSION_CODE = 1;
    /**
     * Read once at initialisation, so a storage directory that changes later is not picked up by
     * these constants.
     */
    String SD_CARD = Environment.getExternalStorageDirectory().getPath();
    String SD_CARD_NOT_AVAILABLE = "sd_card_not_available";
    String MEDIA_NOT_AVAILABLE = "media_not_available";
    String MEDIA_AVAILABLE = "media_available";
    String MEDIA_FOLDER_MAP3 = "Audio";
    String MEDIA_FOLDER_MAP4 = "Video";
    String MEDIA_FOLDER_THUMBNAILS = "ThumbnailsBayan";

    /**
     * Each media path joins SD_CARD, APP_FOLDER and a subfolder with slashes, giving SD_CARD +
     * "/naat-e-kalam/Audio" for audio.
     */
    String MEDIA_PATH_MP3 = SD_CARD+"/"+APP_FOLDER+"/"+ MEDIA_FOLDER_MAP3;
    String MEDIA_PATH_MP4 = SD_CARD+"/"+APP_FOLDER+"/"+ MEDIA_FOLDER_MAP4;
    String MEDIA_PATH_THUMBS = SD_CARD+"/"+APP_FOLDER+"/"+ MEDIA_FOLDER_THUMBNAILS;

    String HEADING_NAME = "headName";
    String HEADING_ID = "headId";
    String TEXT_ID = "textId";
    String NEW_COULMN = "newColumn";
    String SHOW_ORDER = "showOrder";
    /**
     * HH is the 24-hour field, so 3 pm is written as 15 with no AM/PM marker.
     */
    String PATTERN_DATE_TIME_24 = "yyyy-MM-dd HH:mm:ss";
    String URDU_FONT_TEST = "fonts/Jameel_Noori_Nastaleeq.ttf";
    String CATEGORY_ID="cateId";
    String ACTIVITY = "activity";
    String STATUS_PENDING="status_pending";
    String STATUS_RUNNING="status_running";
    String STATUS_PAUSED="status_paused";
    String STATUS_SUCCESSFUL="status_successful";
    String STATUS_FAILED="status_failed";
    String STATUS_EMPTY="status_empty";


}
