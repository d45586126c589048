/*
 * Checks the AI chat page against a local chat server whose address reaches the app through the
 * "sleeproom.chat.url" system property. Each test sets that property, runs SDK init, launches
 * MainActivity, switches to the AI tab, and then types and submits through the page's own views.
 * The first test reads the conversation adapter's rows. The second reads the view model's
 * conversation state and the shared API's chat call. Replies arrive off the main thread, so
 * waitUntil keeps polling and idling the main looper until the expected state appears.
 */
package com.daltania.sleeproom.ui.fragment

import android.os.Looper
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.daltania.sleeproom.App
import com.daltania.sleeproom.R
import com.daltania.sleeproom.adapter.ConversationAdapter
import com.daltania.sleeproom.model.http.client.MRetrofitClient
import com.daltania.sleeproom.ui.main.ConversationState
import com.daltania.sleeproom.ui.main.MainActivity
import com.daltania.sleeproom.ui.main.MainViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.chat.ChatServer

@RunWith(RobolectricTestRunner::class)
class AIFragmentTest {
    /**
     * The local chat server both tests point the app at; tearDown stops it after each test.
     */
    private val server = ChatServer(0)

    @After
    fun tearDown() {
        server.stop()
        // Cleared after each test so the next test, which sets its own URL, does not inherit this
        // one.
        System.clearProperty("sleeproom.chat.url")
    }

    @Test
    fun twoMessagesInOneConversationStreamWhole_repeatedWordsIncluded_intoTheirOwnRows() {
        // Set first, ahead of SDK init and the activity launch that follow.
        System.setProperty("sleeproom.chat.url", server.url())
        App.SDKInit.init()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The AI tab is chosen through the bottom bar, and the looper is idled so the page's views
        // exist before they are looked up.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)!!.selectedItemId = R.id.action_ai
        shadowOf(Looper.getMainLooper()).idle()
        val input = activity.findViewById<EditText>(R.id.et_input)!!
        val rows = activity.findViewById<RecyclerView>(R.id.rv_conversation)!!.adapter as ConversationAdapter

        // Checked before any send so the row counts below start from zero.
        input.setText("")
        activity.findViewById<android.view.View>(R.id.tv_submit)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("an empty input sends nothing", 0, rows.itemCount)

        send(activity, input, "how to sleep better")
        // Each send adds the user's row and then a reply row. The reply counts as complete only
        // once its closing phrase has streamed in, so partly streamed text is never asserted.
        waitUntil { rows.itemCount == 2 && rows.data[1].text.contains("您还可以向我说") }
        // Repeated words stream as pieces equal to earlier ones (same ids, text and second).
        val question = "how do I stop snoring and how do I sleep longer"
        send(activity, input, question)
        waitUntil { rows.itemCount == 4 && rows.data[3].text.contains("您还可以向我说") }

        // Rows alternate by turn: source 0 holds the user's text and source 1 the reply.
        assertEquals(listOf(0, 1, 0, 1), rows.data.map { it.source })
        assertEquals("how to sleep better", rows.data[0].text)
        assertTrue(rows.data[1].text, rows.data[1].text.startsWith("Turn 1: you asked about \"how to sleep better\""))
        assertTrue(rows.data[1].text, rows.data[1].text.contains("　•Tell me more about sleep\n"))
        assertEquals(question, rows.data[2].text)
        // the follow-up carried the conversation id, so the server counts it as the second turn
        assertTrue(rows.data[3].text, rows.data[3].text.startsWith("Turn 2: you asked about \"$question\" (47 characters). \n"))
    }

    @Test
    fun aRefusedRequestReachesTheStateAsAFailure_andTheSharedApiBuildsItsChatCall() {
        System.setProperty("sleeproom.chat.url", server.url() + "/missing/")
        App.SDKInit.init()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)!!.selectedItemId = R.id.action_ai
        shadowOf(Looper.getMainLooper()).idle()
        val state = ViewModelProvider(activity)[MainViewModel::class.java].uiStateFlow

        send(activity, activity.findViewById(R.id.et_input)!!, "how to sleep better")
        waitUntil { state.value.conversationState is ConversationState.Fail }
        assertEquals(ConversationState.Fail("404 Not Found"), state.value.conversationState)

        // Building the Call does not send it; request() only exposes the URL so its path can be
        // compared.
        assertEquals("/stream-chat", MRetrofitClient.mApi.getConversation("{}").request().url.encodedPath)
    }

    /**
     * Does not idle; callers follow it with waitUntil, which drives the looper.
     */
    private fun send(activity: MainActivity, input: EditText, text: String) {
        input.setText(text)
        activity.findViewById<android.view.View>(R.id.tv_submit)!!.performClick()
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Polls every 20 ms for up to 10 s, idling the main looper between checks so results
        // posted from other threads are delivered. It fails with "timed out" once the deadline
        // passes.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
