/*
 * Test application that answers a system-service request made with an empty name with the
 * connectivity service and gives an OBB directory under the files directory.
 */
package okio.internal

import android.app.Application
import android.content.Context
import java.io.File

/**
 * Test application. The app's network checks ask for a system service by a hidden name, which
 * decodes to ""; this host answers that name with the connectivity service. Robolectric has no OBB
 * directory; this host gives one under the files directory.
 */
class ServicesTestApp : Application() {
    override fun getSystemService(name: String): Any? =
        super.getSystemService(if (name.isEmpty()) Context.CONNECTIVITY_SERVICE else name)

    /**
     * mkdirs runs on every call, so the directory exists before any caller writes into it.
     */
    override fun getObbDir(): File = File(filesDir, "obb").apply { mkdirs() }
}
