package unnamed;

/**
 * 相机配置类，用于统一管理相机的所有参数配置
 */
public class CameraConfig {

    /** 拍照模式 */
    public static int captureMode;

    /** 定时拍照秒数 */
    public static int timerSeconds = 0;

    /** 最大照片宽度 */
    public static int maxWidth = 1920;

    /** 最大照片高度 */
    public static int maxHeight = 1280;

    /** JPEG压缩质量 */
    public static int jpegQuality = 100;

    /** 是否开启自动对焦 */
    public static boolean autoFocus = true;

    /** 是否开启闪光灯 */
    public static boolean flashEnabled = false;

    /** 是否启用HDR */
    public static boolean hdrEnabled = false;

    /** 曝光补偿等级 */
    public static int exposureLevel = 0;

    /** 是否开启网格线 */
    public static boolean gridEnabled = false;

    /** 图片存储目录 */
    public static String imageDirectory = "/CameraDemo/Image/";

    /** 最近拍摄的照片路径 */
    public static String lastPhotoPath = "";

    /** 是否开启快门声 */
    public static boolean shutterSound = true;

    /** 亮度等级 */
    public static float brightness = 0;

    /** 是否启用防抖 */
    public static boolean stabilizer = false;

    /** 是否启用连拍模式 */
    public static boolean burstMode = false;

    /** 缩放等级 */
    public static int zoomLevel = 0;

    /** 相机状态监听器 */
    public static ViewHelper.Listener listener;
}
