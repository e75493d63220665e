package com.xlftuk.yfnnteacr.pnqzrk

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/** The city list of MSYTDJFDHW. */
class MSYTDJFDGL(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs)
