package com.valdevia.face.yy.inter

import java.io.File

/**
 * What the liveness engine may ask of the app: its report settings, event reports and the upload
 * of a report file, answered with (code, message, names of the files that failed).
 */
interface IReportAbility {
    fun getReportConfig(): String?

    fun reportData(eventCode: String, jsonStr: String)

    fun uploadReportFile(file: File, callback: ((code: Int, msg: String, failFileList: String?) -> Unit))
}
