package com.rendania.restaurant

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import java.io.File

/**
 * The README's start command: the manifest's launcher activity in Robolectric, with the stand-ins
 * from stubs/ running, and a picture of its first screen in target/start.png.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val root = launch(Class.forName(intent.component!!.className) as Class<Activity>, intent).window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
