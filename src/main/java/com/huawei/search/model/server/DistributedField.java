package com.huawei.search.model.server;

/**
 * DistributedField
 *
 */
public class DistributedField {
    /**
     * KEY_REAL_TIME_SEARCH_TEXT
     */
    public static final String KEY_REAL_TIME_SEARCH_TEXT = "real_time_search_text";

    /**
     * KEY_REAL_TIME_USING_SEARCH_DATA
     */
    public static final String KEY_REAL_TIME_USING_SEARCH_DATA = "real_time_search_using_search_data";

    /**
     * KEY_FROM_PLATFORM
     */
    public static final String KEY_FROM_PLATFORM = "key_from_platform";

    /**
     * GLOBAL_SEARCH
     */
    public static final String GLOBAL_SEARCH = "global_search";

    /**
     * PRIMARY_ID_FIELD
     */
    public static final String PRIMARY_ID_FIELD = "d_id";

    /**
     * KEY_MEDIA_PATH
     */
    public static final String KEY_MEDIA_PATH = "media-path";

    /**
     * KEY_GET_CONTENT
     */
    public static final String KEY_GET_CONTENT = "get-content";

    /**
     * MINI_KEY
     */
    public static final String MINI_KEY = "mini_key";

    /**
     * DEVICE_NAME
     */
    public static final String DEVICE_NAME = "d_device_name";

    /**
     * DEVICE_ID
     */
    public static final String DEVICE_ID = "d_device_id";

    /**
     * ORIENTATION
     */
    public static final String ORIENTATION = "d_orientation";

    /**
     * SHOOTING_MODE
     */
    public static final String SHOOTING_MODE = "d_shooting_mode";

    /**
     * DATE
     */
    public static final String DATE = "d_date";

    /**
     * MEDIA_TYPE
     */
    public static final String MEDIA_TYPE = "d_media_type";

    /**
     * LOCAL_COUNTRY_NAME
     */
    public static final String LOCAL_COUNTRY_NAME = "d_local_country_name";

    /**
     * LOCAL_ADMIN_AREA
     */
    public static final String LOCAL_ADMIN_AREA = "d_local_admin_area";

    /**
     * LOCAL_LOCALITY
     */
    public static final String LOCAL_LOCALITY = "d_local_locality";

    /**
     * LOCAL_SUB_LOCALITY
     */
    public static final String LOCAL_SUB_LOCALITY = "d_local_sub_locality";

    /**
     * LOCAL_THOROUGHFARE
     */
    public static final String LOCAL_THOROUGHFARE = "d_local_thoroughfare";

    /**
     * LOCAL_FEATURE_NAME
     */
    public static final String LOCAL_FEATURE_NAME = "d_local_feature_name";

    /**
     * LOCAL_GALLERY_ID
     */
    public static final String LOCAL_GALLERY_ID = "d_local_id";

    /**
     * FILE_PATH
     */
    public static final String FILE_PATH = "d_file_path";

    /**
     * TITLE
     */
    public static final String TITLE = "d_title";

    /**
     * COMMENT
     */
    public static final String COMMENT = "d_comment";

    /**
     * DISPLAY_NAME
     */
    public static final String DISPLAY_NAME = "d_display_name";

    /**
     * DISPLAY_STATUS
     */
    public static final String DISPLAY_STATUS = "d_display_status";
	
	/**
     * DISPLAY_STATUS_NORMAL
     */
    public static final String DISPLAY_STATUS_NORMAL = "0";

    /**
     * TAG_ID
     */
    public static final String TAG_ID = "d_tag_id";

    /**
     * TAG_FEATURE
     */
    public static final String TAG_FEATURE = "d_tag_feature";

    /**
     * TAG_NAME
     */
    public static final String TAG_NAME = "d_tag_name";

    /**
     * TAG_TYPE
     */
    public static final String TAG_TYPE = "d_tag_type";

    /**
     * PEOPLE_NAME
     */
    public static final String PEOPLE_NAME = "d_people_name";

    /**
     * RELATION_STATUS
     */
    public static final String RELATION_STATUS = "d_relation_status";

    /**
     * ALBUM_NAME
     */
    public static final String ALBUM_NAME = "d_album_name";

    /**
     * APP_NAME
     */
    public static final String APP_NAME = "d_app_name";

    /**
     * HOLIDAY
     */
    public static final String HOLIDAY = "d_holiday";

    /**
     * MONTH
     */
    public static final String MONTH = "d_month";

    /**
     * YEAR
     */
    public static final String YEAR = "d_year";

    /**
     * SHOW_DATE_TAKEN
     */
    public static final String SHOW_DATE_TAKEN = "d_show_date_taken";

    /**
     * OCR_TEXT
     */
    public static final String OCR_TEXT = "d_ocr_text";
	
    /**
     * 分布式超级终端查询专辑的路径前缀
     */
    public static final String DISTRIBUTE_SEARCH_ALBUM_PREFIX = "/distributesearch/album/";

    /**
     * 端对端
     */
    public static final int FLAG_LOCAL = 1;

    /**
     * 端到云
     */
    public static final int FLAG_CLOUD = 2;

    /**
     * isLocalDevice
     */
    public static final String KEY_IS_LOCAL_DEVICE = "is_local_device";

    /**
     * fromVoiceSearch
     */
    public static final String KEY_FROM_VOICE_SEARCH = "key_from_voice_search";
}
