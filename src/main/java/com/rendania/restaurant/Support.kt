/*
 * Builds a pre-filled support message and opens it as a WhatsApp chat through a wa.me link. Both
 * public builders start from a localized heading and a blank line, then add the app name and only
 * the details that are not blank. They hand the text joined with "\n" to ouvrir, which encodes it
 * and sends it to the number from phone(). If nothing can open the link, a toast is shown instead.
 */
package com.rendania.restaurant

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import java.net.URLEncoder

/**
 * Support via WhatsApp : message pré-rempli envoyé au numéro de support,
 * ou à un numéro par défaut si aucun n'est enregistré.
 */
object Support {

    private const val FALLBACK = "22600000000"

    /**
     * ifBlank also catches a stored number made only of whitespace, so FALLBACK is used then too.
     */
    fun phone(ctx: Context): String = Prefs.supportPhone(ctx).ifBlank { FALLBACK }

    /** Ouvre WhatsApp avec un message pré-rempli concernant une recharge. */
    fun openRecharge(ctx: Context, montant: String, date: String, omNumber: String, ref: String) {
        val lines = mutableListOf(ctx.getString(R.string.support_recharge), "")
        lines += "— Application : Mangora App"
        if (montant.isNotBlank()) lines += "— Montant : $montant"
        if (date.isNotBlank()) lines += "— Date : $date"
        if (omNumber.isNotBlank()) lines += "— Payé depuis : $omNumber"
        if (ref.isNotBlank()) lines += "— Référence : $ref"
        ouvrir(ctx, lines.joinToString("\n"))
    }

    fun open(ctx: Context, nom: String = "", tel: String = "", statut: String = "") {
        val lines = mutableListOf(ctx.getString(R.string.support_intro), "")
        lines += "— Application : Mangora App"
        if (nom.isNotBlank()) lines += "— Restaurant : $nom"
        // The number is shown with a leading "+", so tel is expected without one.
        if (tel.isNotBlank()) lines += "— Numéro : +$tel"
        if (statut.isNotBlank()) lines += "— Statut : $statut"
        // The message ends on an open prompt so the user types the problem right after it.
        lines += ""
        lines += "Mon problème : "
        ouvrir(ctx, lines.joinToString("\n"))
    }

    private fun ouvrir(ctx: Context, message: String) {
        // URLEncoder uses form encoding, where spaces become "+". A literal "+" is already turned
        // into %2B, so this replace only touches spaces: " : +226" becomes "%20%3A%20%2B226".
        val msg = URLEncoder.encode(message, "UTF-8").replace("+", "%20")
        val url = "https://wa.me/${phone(ctx)}?text=$msg"
        try {
            // NEW_TASK is required when ctx is not an Activity, for example an application
            // context.
            ctx.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(ctx, R.string.support_no_whatsapp, Toast.LENGTH_LONG).show()
        }
    }
}
