/*
 * Shows a chat between the user and replies streamed from the shared MainViewModel in a
 * RecyclerView. Tapping submit adds the typed text as a row and sends a Submit intent with the
 * last known conversation id. Reply pieces arrive through the view model's UI state flow and are
 * appended to the current reply item. That item is added as a row on its first piece and rewritten
 * in place while later pieces carry the same message id. Each submit clears that id, so the next
 * reply opens a new row.
 */
package com.daltania.sleeproom.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.daltania.sleeproom.R
import com.daltania.sleeproom.adapter.ConversationAdapter
import com.daltania.sleeproom.base.BaseFragment
import com.daltania.sleeproom.databinding.FragmentAiBinding
import com.daltania.sleeproom.model.bean.ConversationItem
import com.daltania.sleeproom.model.bean.response.ConversationOutput
import com.daltania.sleeproom.ui.main.ConversationState
import com.daltania.sleeproom.ui.main.MainIntent
import com.daltania.sleeproom.ui.main.MainViewModel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AIFragment : BaseFragment<FragmentAiBinding>(FragmentAiBinding::inflate),
    View.OnClickListener {

    private lateinit var conversationAdapter: ConversationAdapter

    private val mViewModel by activityViewModels<MainViewModel>()
    /**
     * Taken from each reply piece and sent with the next submit; null until the first reply
     * arrives, so the first query carries no id.
     */
    private var conversationId: String? = null
    private var conversationList: MutableList<ConversationItem> = mutableListOf<ConversationItem>()

    /**
     * Every reply piece already shown, checked by the SUCCESS branch so that redelivered pieces
     * are skipped.
     */
    var outputList: MutableList<ConversationOutput> = mutableListOf<ConversationOutput>();
    /**
     * Message id of the reply row last added or updated; left empty by a submit, which makes the
     * next piece open a new row.
     */
    private var messageId = ""
    /**
     * The reply being streamed; each submit starts a new one, so every row holds its own item.
     */
    private var currentOutput = ConversationItem("", 0)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.tvSubmit.setOnClickListener(this)
        conversationAdapter = ConversationAdapter(conversationList).apply {
            setOnItemClickListener { adapter, view, position ->
            }
            this.animationEnable = false
            this.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn) //设置条目动画
        }

        binding.rvConversation.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = conversationAdapter
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the conversation part of the UI state is watched, and the INIT and Fail
                // states leave the list unchanged.
                mViewModel.uiStateFlow.map { it.conversationState }.collect {
                    when (it) {
                        ConversationState.INIT -> {

                        }

                        is ConversationState.SUCCESS -> {
                            // Because the state flow can redeliver the same SUCCESS value, for
                            // example on each restart of the STARTED block, outputs already shown
                            // are skipped; by identity, as a new piece may equal an earlier one.
                            if (outputList.none { shown -> shown === it.conversationOutput }) {
                                outputList.add(it.conversationOutput)
                                showConversationOutput(it.conversationOutput)
                            }
                        }

                        is ConversationState.Fail -> {

                        }
                    }
                }
            }
        }
    }


    /**
     * Empty input is ignored, so nothing is shown or sent.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_submit -> {
                val content = binding.etInput.text!!
                if (content.isNotEmpty()) {
                    showConversationInput(content.toString())
                    mViewModel.sendUiIntent(
                        MainIntent.Submit(
                            query = content.toString(),
                            conversationId = conversationId
                        )
                    )
                }
            }
        }
    }

    /**
     * Adds the user's row with source 0, prepares a fresh reply item with source 1, and scrolls to
     * the end so the new row is visible.
     */
    private fun showConversationInput(content: String) {
        messageId = ""
        conversationAdapter.addData(ConversationItem(content, 0))
        currentOutput = ConversationItem("", 1)
        binding.rvConversation.scrollToPosition(conversationAdapter.itemCount - 1)
    }

    fun showConversationOutput(conversationOutput: ConversationOutput?) {
        conversationOutput?.let {
            // A piece with suggestions adds a fixed heading and then one bulleted line per
            // suggestion, in place of that piece's response text.
            if (conversationOutput.suggestion != null) {
                currentOutput.text = currentOutput.text + "\n您还可以向我说：\n"
                for (st in conversationOutput.suggestion) {
                    currentOutput.text =
                        currentOutput.text + "　•" + st.data.content + "\n"
                }
            } else {
                currentOutput.text = currentOutput.text + conversationOutput.response.content
            }
            // Overwritten on every piece, so the next submit continues whichever conversation
            // replied last.
            conversationId = conversationOutput.conversationId
            Log.d("sseRepo", "View: ${conversationOutput.response.content}")
            currentOutput.source = 1
            // For example, after a submit messageId is empty, so a piece with id m1 adds the reply
            // row. A second m1 piece then matches, and only the last row's text is updated and
            // redrawn.
            if (messageId.isNotEmpty() && messageId.equals(conversationOutput.messageId)) {
                conversationAdapter.getItem(conversationAdapter.itemCount - 1)
                    .text = currentOutput.text
                conversationAdapter.notifyItemChanged(conversationAdapter.itemCount - 1);
                binding.rvConversation.scrollToPosition(conversationAdapter.itemCount - 1)
            } else {
                conversationAdapter.addData(currentOutput)
                binding.rvConversation.scrollToPosition(conversationAdapter.itemCount - 1)
            }
            messageId = conversationOutput.messageId.toString()
        }
    }

}
