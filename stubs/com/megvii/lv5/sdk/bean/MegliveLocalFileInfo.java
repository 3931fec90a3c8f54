// Stand-in for the Megvii FaceID MegLive SDK's local file info (vendor AAR, not served).
package com.megvii.lv5.sdk.bean;

public class MegliveLocalFileInfo {
}
