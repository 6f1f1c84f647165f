/*
 * Exercises ApiClient against the test environment that AppTest provides. One test checks that
 * failing calls return the fixed fallback values their callers depend on. The other checks that
 * geocoder answers are turned into Place values.
 */
package com.rendania.restaurant

import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiClientTest : AppTest() {

    @Test
    fun failedCallsGiveTheirDocumentedResults() = runBlocking {
        loggedIn()
        val token = Prefs.token(app)!!
        // An unknown session yields the status paired with a null body, while balance,
        // notifications and linkVerify return null or empty instead of throwing.
        assertEquals(401 to null, ApiClient.profileWithStatus("not-a-session"))
        assertNull(ApiClient.balance("not-a-session"))
        assertEquals(0, ApiClient.notifications("not-a-session").length())
        assertNull(ApiClient.linkVerify("70000001", "000000", null))
        assertEquals(ApiClient.LinkRequestResult(ok = true, registered = false), ApiClient.linkRequest("79999999"))
        // The recharge answer is read whatever the status, for its message.
        assertEquals("Montant minimum : 100 FCFA", ApiClient.recharge(token, 50, "70112233")!!.getString("message"))

        // Port 1 on the loopback address refuses connections, so each call after this line
        // exercises the no-connection path. There, post reports -1 as its status with no body.
        ApiClient.baseUrl = "http://127.0.0.1:1"
        assertEquals(-1 to null, ApiClient.post("/resto/profile", JSONObject(), token))
        // With no server reachable, linkRequest answers ok = false, unlike the reachable
        // unknown-number case above, which gave ok = true.
        assertEquals(ApiClient.LinkRequestResult(ok = false, registered = false), ApiClient.linkRequest("70000001"))
    }

    @Test
    fun geocoderAnswersBecomePlaces() = runBlocking {
        val found = ApiClient.searchPlaces("Gounghin")
        assertEquals(listOf("Marché de Gounghin, Gounghin, Ouagadougou", "Stade du 4 Août, Gounghin, Ouagadougou"), found.map { it.label })
        assertEquals(ApiClient.Place("Marché de Gounghin, Gounghin, Ouagadougou", 12.3667, -1.5491), found[0])
        assertEquals("Maison du Peuple", ApiClient.reverseGeocode(12.3729, -1.5208)!!.label.substringBefore(","))
        // A path that returns no places gives an empty list rather than null or an exception.
        assertTrue(ApiClient.fetchPlaces(geocoder.url + "/nowhere").isEmpty())
    }
}
