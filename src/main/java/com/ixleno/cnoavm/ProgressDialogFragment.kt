/*
 * Shows a loading dialog whose text the caller chooses: show(fragmentManager, messageResId,
 * isCancelable) stores the text id and the cancel setting, then shows the dialog under a fixed
 * tag, and onViewCreated later puts that text into tvMessage.
 */
package com.ixleno.cnoavm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.Nullable
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.cs.transmit.sjtbhczs.R

class ProgressDialogFragment : DialogFragment() {

    /**
     * Lives only in this field and not in arguments, so a dialog recreated by the system falls
     * back to R.string.loading.
     */
    private var messageResId: Int? = null

    @Nullable
    override fun onCreateView(
        inflater: LayoutInflater,
        @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.hc_fragment_progress_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvMessage).apply {
            setText(getString(messageResId ?: R.string.loading))
        }
    }

    fun show(fragmentManager: FragmentManager, @StringRes messageResId: Int, isCancelable: Boolean = false) {
        this.messageResId = messageResId
        this.isCancelable = isCancelable
        try {
            show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun newInstance(): ProgressDialogFragment {
            return ProgressDialogFragment()
        }
    }
}
