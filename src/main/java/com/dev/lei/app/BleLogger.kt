/*
 * Appends timestamped lines to a text file in a "ble" folder under the app's external cache
 * directory, and opens each session with a block of app and device details followed by a start
 * marker. `init` must run first, because `log` and `appendNewLine` drop calls while no file is
 * set. All file work runs on one single-thread executor under one lock, so lines land in call
 * order. On startup the existing session is reused when its header still matches the current app
 * name and version. Once the current session holds more than 4000 non-blank lines, the oldest 2000
 * are removed and the last header is kept.
 */
package com.dev.lei.app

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

object BleLogger {
    private const val logFileName = "BLE_UART_LOG.txt"
    private const val logDirName = "ble"
    private const val DEVICE_INFO_HEADER = "========== DEVICE INFO =========="
    private const val LOG_START_MARKER = "========== LOG START =========="
    /**
     * The limit counts only non-blank lines after the last start marker, the same measure
     * `countLogLines` uses.
     */
    private const val maxLogLines = 4000
    private const val trimTargetLines = 2000

    private var logDir: File? = null
    private var logFile: File? = null
    /**
     * True once the file's last header matches this app's name and version, or after `writeHeader`
     * has run; until then the next write adds a header first.
     */
    private var headerWritten = false
    /**
     * Kept in memory so that `trimLogFile` can skip rereading the file on every write.
     */
    private var lineCount = 0
    private var appContext: Context? = null
    private val lock = Any()
    private val executor: Executor = Executors.newSingleThreadExecutor()

    fun getLogFile(): File? = logFile

    fun init(context: Context) {
        appContext = context.applicationContext
        val dir = File(
            context.externalCacheDir,
            logDirName
        )
        logDir = dir
        if (!dir.exists()) {
            dir.mkdirs()
        }
        logFile = File(
            dir,
            logFileName
        )
        // If the same app name and version already head the last session, the logger keeps
        // appending to it instead of starting a new one.
        headerWritten = isHeaderMatching()
        // Recounting from disk makes the trim threshold carry across process restarts.
        lineCount = countLogLines()
    }

    fun log(msg: String) {
        // Before `init` there is no file, so the message is dropped rather than queued.
        if (logFile == null) {
            return
        }
        executor.execute { writeLine(msg) }
    }

    fun appendNewLine() {
        if (logFile == null) {
            return
        }
        executor.execute { writeBlankLine() }
    }

    private fun writeLine(msg: String) {
        synchronized(lock) {
            try {
                if (!headerWritten) {
                    writeHeader()
                    headerWritten = true
                }
                // The timestamp has millisecond precision and is separated from the message by " |
                // ".
                val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
                val line = "${df.format(Date())} | $msg\n"
                FileWriter(logFile, true).use { writer ->
                    writer.write(line)
                }
                lineCount += 1
                // This runs after every line but returns at once unless the count has passed 4000.
                trimLogFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun writeBlankLine() {
        synchronized(lock) {
            try {
                if (!headerWritten) {
                    writeHeader()
                    headerWritten = true
                }
                FileWriter(logFile, true).use { writer -> writer.write("\n") }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun writeHeader() {
        val header = buildDeviceInfo()
        // Append a new session after existing content, otherwise start a fresh file
        val shouldPrefix = logFile?.let { file ->
            file.exists() && file.length() > 0
        } ?: false
        try {
            // When the file is missing or empty, append mode is off, so the file is truncated and
            // the header is written at its top.
            FileWriter(logFile, shouldPrefix).use { writer ->
                if (shouldPrefix) {
                    writer.write("\n")
                }
                writer.write("$DEVICE_INFO_HEADER\n")
                writer.write(header)
                writer.write("\n$LOG_START_MARKER\n\n")
            }
            // Only a blank line follows the new start marker, so the recount sets `lineCount` back
            // to 0 for the new session.
            lineCount = countLogLines()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun buildDeviceInfo(): String {
        val appName = getAppName()
        val version = getVersionInfo()
        val harmonyVersion = getHarmonyVersion()
        val versionLine = harmonyVersion?.takeIf { it.isNotBlank() }?.let { value ->
            "\nHarmonyOS Version: $value"
        } ?: ""
        // `trimIndent` strips the shared indentation so each field begins its line, which lets
        // `isHeaderMatching` compare whole lines exactly.
        return """
        App Name: $appName
        App Version Name: ${version.name}
        App Version Code: ${version.code}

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
    """.trimIndent() + versionLine
    }

    private fun getAppName(): String {
        val context = appContext ?: return "unknown"
        return runCatching {
            val app = context.applicationInfo
            context.packageManager.getApplicationLabel(app).toString()
        }.getOrDefault("unknown")
    }

    private data class VersionInfo(
        val name: String,
        val code: String
    )

    private fun getVersionInfo(): VersionInfo {
        val context = appContext
        val packageInfo = context?.let { ctx ->
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                ctx.packageManager.getPackageInfo(ctx.packageName, 0)
            } else {
                @Suppress("DEPRECATION")
                ctx.packageManager.getPackageInfo(ctx.packageName, 0)
            }
        }
        val name = packageInfo?.versionName ?: "unknown"
        /**
         * On API 28 and later the long version code is used, on older releases the int one; both
         * become "unknown" without a context.
         */
        val code = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            packageInfo?.longVersionCode?.toString()
        } else {
            @Suppress("DEPRECATION")
            packageInfo?.versionCode?.toString()
        } ?: "unknown"
        return VersionInfo(name, code)
    }

    private fun countLogLines(): Int {
        val file = logFile ?: return 0
        if (!file.exists()) {
            return 0
        }
        // Lines after the last start marker are counted, or the whole file when there is no
        // marker; a read failure counts as 0.
        return runCatching {
            file
                .readLines()
                .let(::getLinesAfterStart)
                .count { it.isNotBlank() }
        }.getOrDefault(0)
    }

    private fun isHeaderMatching(): Boolean {
        val file = logFile ?: return false
        if (!file.exists() || file.length() == 0L) {
            return false
        }
        val version = getVersionInfo()
        val appName = getAppName()
        return runCatching {
            val sessionLines = getSessionLines(file.readLines())
            // All three lines must appear in the last header block; for example, after a version
            // code change one is missing, so the first write adds a new header.
            sessionLines.contains("App Name: $appName") &&
                sessionLines.contains("App Version Name: ${version.name}") &&
                sessionLines.contains("App Version Code: ${version.code}")
        }.getOrDefault(false)
    }

    // Keeps the last session header and drops the oldest log lines once the limit is exceeded
    private fun trimLogFile() {
        if (lineCount <= maxLogLines) {
            return
        }
        val file = logFile ?: return
        if (!file.exists()) {
            return
        }
        val lines = file.readLines()
        val sessionLines = getSessionLines(lines)
        val logLines = getLinesAfterStart(lines)
        val nonBlankLines = logLines
            .filter { line -> line.isNotBlank() }
        // Example: with 4001 non-blank lines, the first 2000 are dropped and the newest 2001 are
        // kept; blank lines from `appendNewLine` are also gone.
        val logTail = nonBlankLines.drop(trimTargetLines)
        // The session block ends with the start marker and the empty string puts a blank line
        // after it; with no marker, only the tail is written.
        val output = sessionLines.takeIf { it.isNotEmpty() }?.let { it + "" + logTail } ?: logTail
        // `writeText` replaces the whole file with the trimmed content.
        file.writeText(output.joinToString("\n") + "\n")
        // The count is adjusted arithmetically instead of recounted, so 4001 becomes 2001.
        lineCount = (lineCount - trimTargetLines).coerceAtLeast(0)
    }

    private fun getSessionLines(lines: List<String>): List<String> {
        val logStartIndex = lines.lastIndexOf(LOG_START_MARKER)
        if (logStartIndex < 0) {
            return emptyList()
        }
        val headerIndex = lines.lastIndexOf(DEVICE_INFO_HEADER)
        // A header after the last marker, or no header at all, makes the block start at the top of
        // the file; the returned list includes the marker line.
        val startIndex = if (headerIndex in 0..logStartIndex) {
            headerIndex
        } else {
            0
        }
        return lines.subList(startIndex, logStartIndex + 1)
    }

    private fun getLinesAfterStart(lines: List<String>): List<String> {
        val logStartIndex = lines.lastIndexOf(LOG_START_MARKER)
        if (logStartIndex < 0) {
            // With no marker, every line counts as a log line.
            return lines
        }
        return lines.drop(logStartIndex + 1)
    }

    private fun getHarmonyVersion(): String? {
        if (!isHarmonyOs()) {
            return null
        }
        return getSystemProperty("hw_sc.build.platform.version")?.takeIf { it.isNotBlank() }
    }

    private fun isHarmonyOs(): Boolean {
        return runCatching {
            val buildEx = Class.forName("com.huawei.system.BuildEx")
            val osBrand = buildEx.getMethod("getOsBrand").invoke(null)?.toString()
            osBrand?.contains("harmony", ignoreCase = true) == true
        }.getOrDefault(false)
    }

    // Reads a system property via reflection, falling back to the single-argument getter
    private fun getSystemProperty(key: String): String? {
        return runCatching {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val method = systemProperties.getDeclaredMethod("get", String::class.java, String::class.java)
            // The two-argument getter returns "" for an unset key, which `getHarmonyVersion`
            // treats as absent; a thrown error or non-string result falls through to the
            // one-argument getter, then to null.
            method.invoke(null, key, "") as? String
        }.getOrNull() ?: runCatching {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val method = systemProperties.getDeclaredMethod("get", String::class.java)
            method.invoke(null, key) as? String
        }.getOrNull()
    }
}
