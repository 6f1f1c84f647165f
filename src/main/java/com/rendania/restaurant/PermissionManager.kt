package com.rendania.restaurant

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/** Autorisations dont dépend l'écran d'alerte des commandes (notifications plein écran). */
object PermissionManager {

    /** Android 14+ : l'utilisateur peut retirer le plein écran ; avant, il est toujours permis. */
    fun canUseFullScreenIntent(ctx: Context): Boolean =
        Build.VERSION.SDK_INT < 34 || (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).canUseFullScreenIntent()

    /** Ouvre le réglage « Notifications plein écran » de l'application. */
    fun requestFullScreenIntent(activity: Activity) {
        if (Build.VERSION.SDK_INT < 34) return
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:" + activity.packageName))
        )
    }

    /** Conseil propre au fabricant du téléphone, vide si aucun ne s'applique. */
    fun oemAdvice(): String = when (Build.MANUFACTURER.lowercase()) {
        "xiaomi", "redmi", "poco" ->
            "Sur Xiaomi, activez aussi « Démarrage automatique » et « Afficher sur l'écran de verrouillage »."
        "huawei", "honor" -> "Sur Huawei, autorisez le lancement manuel de l'application dans « Lancement d'applis »."
        "oppo", "realme", "oneplus" -> "Sur ce téléphone, autorisez le démarrage automatique de l'application."
        "samsung" -> "Sur Samsung, retirez l'application des « Applications en veille »."
        "vivo" -> "Sur Vivo, autorisez l'exécution en arrière-plan de l'application."
        else -> ""
    }
}
