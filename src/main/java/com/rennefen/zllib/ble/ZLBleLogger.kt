/*
 * Appends timestamped lines to a BLE log file in the app's external cache directory, each block
 * preceded by a header of app and device details. init must run first; until it sets logFile, log
 * and logBlankLine return without doing anything. Every write is queued on one background thread
 * under LOCK, so callers don't wait on file I/O and entries keep their submission order. A header
 * is appended only when the file's last header names a different app name or version, and once
 * entries pass MAX_LOG_COUNT the oldest lines are cut, keeping only the latest header.
 */
package com.rennefen.zllib.ble

import android.content.Context
import android.os.Build
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ZLBleLogger {

    private const val DIR_NAME = "ble"
    private const val FILE_NAME = "BLE_LOG.txt"
    /**
     * Entry count that triggers trimming, and the number of lines cut from the front of the log
     * section when it does.
     */
    private const val MAX_LOG_COUNT = 4000
    private const val TRIM_LOG_COUNT = 2000
    private const val LOG_START_MARKER = "========== LOG START =========="
    private const val DEVICE_INFO_MARKER = "========== DEVICE INFO =========="

    /**
     * One worker thread means queued writes run strictly one after another in call order.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()
    private val LOCK = Any()

    /**
     * Non-blank lines after the last LOG_START_MARKER; after init it is only touched on the
     * executor thread inside LOCK.
     */
    private var logCount = 0
    private var logDir: File? = null
    private var appContext: Context? = null
    /**
     * False makes the next write append a fresh header first, for instance after an app update
     * changes the version.
     */
    private var headerWritten = false

    var logFile: File? = null
        private set

    fun init(context: Context) {
        appContext = context.applicationContext
        logDir = File(context.externalCacheDir, DIR_NAME)
        if (!logDir!!.exists()) {
            logDir!!.mkdirs()
        }

        logFile = File(logDir, FILE_NAME)
        // A matching header left in the file by an earlier launch is reused, so restarting the
        // same build adds no new header.
        headerWritten = isCurrentHeaderWritten()
        logCount = countExistingLogs()
    }

    fun log(msg: String) {
        if (logFile == null) return

        executor.execute {
            synchronized(LOCK) {
                try {
                    if (!headerWritten) {
                        writeHeader()
                        headerWritten = true
                    }

                    // A new formatter is built per entry, because SimpleDateFormat instances are
                    // not thread-safe to share.
                    val timeStamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
                    FileWriter(logFile, true).use { writer ->
                        writer.write("$timeStamp | $msg\n")
                    }
                    // Counted before the limit check, so trimming first runs on entry 4001.
                    logCount++
                    trimOldLogsIfNeeded()

                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun logBlankLine() {
        if (logFile == null) return

        executor.execute {
            synchronized(LOCK) {
                try {
                    if (!headerWritten) {
                        writeHeader()
                        headerWritten = true
                    }

                    // Blank lines are never counted in logCount, since counting only looks at
                    // non-blank lines.
                    FileWriter(logFile, true).use { writer ->
                        writer.write("\n")
                    }

                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun trimOldLogsIfNeeded() {
        if (logCount <= MAX_LOG_COUNT) return

        val file = logFile ?: return
        if (!file.exists()) return

        // The whole file is read into memory and rewritten below.
        val lines = file.readLines()
        val currentHeaderLines = takeLastHeader(lines)
        // Everything up to the last LOG_START_MARKER goes, older headers included; then leading
        // blanks are skipped and 2000 lines dropped. Example: 4001 entries with no blank lines
        // leave 2001; blank lines among the dropped 2000 mean fewer entries are removed.
        val logsOnly = dropLastHeader(lines)
            .dropWhile { it.isBlank() }
            .drop(TRIM_LOG_COUNT)
        val updatedLines = if (currentHeaderLines.isEmpty()) {
            logsOnly
        } else {
            // The empty line restores the gap writeHeader puts after the marker.
            currentHeaderLines + listOf("") + logsOnly
        }

        file.writeText(updatedLines.joinToString("\n") + "\n")
        // Recounted from what is kept rather than subtracted, since the dropped lines may include
        // blanks.
        logCount = logsOnly.count { it.isNotBlank() }
    }

    private fun writeHeader() {
        try {
            val deviceInfo = buildDeviceInfo()
            // A non-empty file gets the header appended after a separating blank line; a missing
            // or empty file is written from scratch.
            val shouldAddBlankLine = logFile?.exists() == true && logFile!!.length() > 0L

            FileWriter(logFile, shouldAddBlankLine).use { writer ->
                if (shouldAddBlankLine) {
                    writer.write("\n")
                }
                writer.write("$DEVICE_INFO_MARKER\n")
                writer.write(deviceInfo)
                writer.write("\n$LOG_START_MARKER\n\n")
            }

            // Only an empty line follows the new marker, so this resets logCount to zero.
            logCount = countExistingLogs()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun isCurrentHeaderWritten(): Boolean {
        val file = logFile ?: return false
        if (!file.exists() || file.length() == 0L) return false
        val versionInfo = buildVersionInfo()
        val appName = buildAppName()
        return try {
            val currentHeaders = takeLastHeader(file.readLines())
            // Only the app name and version lines are compared; a change in device fields alone
            // adds no new header.
            currentHeaders.contains("App Name: $appName") &&
                currentHeaders.contains("App Version Name: ${versionInfo.name}") &&
                currentHeaders.contains("App Version Code: ${versionInfo.code}")
        } catch (_: Throwable) {
            false
        }
    }

    private fun takeLastHeader(lines: List<String>): List<String> {
        // Example: device marker at index 0 and start marker at 20 give subList(0, 21), both
        // markers included.
        val markerIndex = lines.lastIndexOf(LOG_START_MARKER)
        if (markerIndex < 0) return emptyList()
        val previousDeviceInfoIndex = lines.lastIndexOf(DEVICE_INFO_MARKER)
        // With no device marker before the start marker, the header is taken from the start of the
        // file.
        val headerStart = if (previousDeviceInfoIndex in 0..markerIndex) {
            previousDeviceInfoIndex
        } else {
            0
        }
        return lines.subList(headerStart, markerIndex + 1)
    }

    private fun dropLastHeader(lines: List<String>): List<String> {
        val markerIndex = lines.lastIndexOf(LOG_START_MARKER)
        // A file without any marker is treated as all log lines.
        if (markerIndex < 0) return lines
        return lines.drop(markerIndex + 1)
    }

    private fun countExistingLogs(): Int {
        val file = logFile ?: return 0
        if (!file.exists()) return 0
        return try {
            val logsOnly = dropLastHeader(file.readLines())
            // Blank lines such as separators are not counted as entries.
            logsOnly.count { it.isNotBlank() }
        } catch (_: Throwable) {
            0
        }
    }

    private fun buildDeviceInfo(): String {
        val versionInfo = buildVersionInfo()
        val appName = buildAppName()
        val harmonyOsVersion = getHarmonyOsVersion()
        val baseInfo = """
            App Name: $appName
            App Version Name: ${versionInfo.name}
            App Version Code: ${versionInfo.code}

            Manufacturer: ${Build.MANUFACTURER}
            Brand: ${Build.BRAND}
            Model: ${Build.MODEL}
            Product: ${Build.PRODUCT}
            Device: ${Build.DEVICE}
            Board: ${Build.BOARD}
            Hardware: ${Build.HARDWARE}

            Android Version: ${Build.VERSION.RELEASE}
            SDK: ${Build.VERSION.SDK_INT}
            Fingerprint: ${Build.FINGERPRINT}
        """.trimIndent()

        // The HarmonyOS line is added only when a non-blank version was found.
        return if (harmonyOsVersion.isNullOrBlank()) baseInfo else "$baseInfo\nHarmonyOS Version: $harmonyOsVersion"
    }

    private fun buildAppName(): String {
        return try {
            val context = appContext ?: return "unknown"
            context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        } catch (_: Throwable) {
            "unknown"
        }
    }

    private fun buildVersionInfo(): VersionInfo {
        val context = appContext
        // No try here, so a failing package lookup throws to the caller and is not mapped to
        // "unknown".
        val packageInfo = context?.packageManager?.getPackageInfo(context.packageName, 0)

        val versionName = packageInfo?.versionName ?: "unknown"
        // On API 28 and above the long version code is read; older devices use the deprecated int
        // field.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo?.longVersionCode?.toString()
        } else {
            @Suppress("DEPRECATION")
            packageInfo?.versionCode?.toString()
        } ?: "unknown"

        return VersionInfo(versionName, versionCode)
    }

    private fun getHarmonyOsVersion(): String? {
        if (!isHarmonyOs()) return null
        // Looked up only after isHarmonyOs confirms the brand; a blank value is returned as null.
        return getSystemProperty("hw_sc.build.platform.version")?.takeIf { it.isNotBlank() }
    }

    private fun isHarmonyOs(): Boolean {
        return try {
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            val getOsBrand = buildExClass.getMethod("getOsBrand")
            val osBrand = getOsBrand.invoke(null)?.toString()
            // Any reflection failure, such as the class being absent, counts as not HarmonyOS.
            osBrand?.contains("harmony", ignoreCase = true) == true
        } catch (_: Throwable) {
            false
        }
    }

    // Tries SystemProperties.get(key, def) first, then falls back to the single-argument overload
    private fun getSystemProperty(key: String): String? {
        return try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val getString = systemProperties.getDeclaredMethod("get", String::class.java, String::class.java)
            getString.invoke(null, key, "") as? String
        } catch (_: Throwable) {
            null
        } ?: try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val get = systemProperties.getDeclaredMethod("get", String::class.java)
            get.invoke(null, key) as? String
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Both fields are already strings, with "unknown" in place of missing values, so they can be
     * compared directly with header lines.
     */
    private data class VersionInfo(
        val name: String,
        val code: String
    )
}
