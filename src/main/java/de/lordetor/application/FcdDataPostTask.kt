/*
 * Uploads the samples FCDData holds and, on success, removes exactly the samples it uploaded. A
 * run returns early when the list is empty, when no FCD_URL property is loaded, or when the
 * request class yields no body. Otherwise it sends a single POST and decides from the status code
 * whether to drop the samples.
 */
package de.lordetor.application

import de.lordetor.logging.L
import de.lordetor.requests.FCDGarvidexPostRequest
import de.lordetor.requests.fcd.FCDData
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.TimerTask

/**
 * Posts the collected FCD samples (classId 0, every 60 s) as gzipped JSON (FCDGarvidexPostRequest's
 * body) to the FCD_URL property; the samples are cleared only after the server has accepted them.
 */
class FcdDataPostTask(
    classId: Int,
    private val application: LordetorApplication
) : TimerTask() {

    override fun run() {
        val fcdData = FCDData.getInstance()
        if (fcdData.fcd.isEmpty()) return
        val fcdUrl = LordetorApplication.properties?.getProperty("FCD_URL") ?: return
        var connection: HttpURLConnection? = null
        try {
            // toList copies the current samples. Samples added to FCDData while the upload runs
            // are not in this copy, so removeAll leaves them for the next run.
            val sent = fcdData.fcd.toList()
            val body = FCDGarvidexPostRequest().body ?: return
            connection = URL(fcdUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Accept", "application/json")
            connection.setRequestProperty("Content-type", "application/json")
            connection.setRequestProperty("Content-Encoding", "gzip")
            connection.outputStream.use { it.write(body) }
            // Only status 200 counts as success. Any other status, including other 2xx codes,
            // keeps the samples for the next run.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                fcdData.fcd.removeAll(sent)
            } else {
                L.e("FCD upload failed with status " + connection.responseCode)
            }
        } catch (e: IOException) {
            // A network failure leaves the list untouched, so the same samples are sent again on
            // the next run.
            L.e("FCD upload failed: ", e)
        } finally {
            // When the run returned before the connection was opened, connection is still null and
            // nothing is disconnected.
            connection?.disconnect()
        }
    }
}
