/*
 * Lists cities by name in a plain ArrayAdapter; a null list becomes an empty one.
 */
package com.ixleno.cnoavm.gjikhktt.jlbhokvs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.cs.transmit.sjtbhczs.R
import com.ixleno.cnoavm.gjikhktt.oohnpaqj.City

/** City rows: the name only. */
class CityAdapter(context: Context, private val resId: Int, list: List<City>?) :
    ArrayAdapter<City>(context, resId, list ?: emptyList()) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView when one is given, so only new rows are inflated from resId. That
        // layout must contain tv_city_name.
        val view = convertView ?: LayoutInflater.from(context).inflate(resId, parent, false)
        view.findViewById<TextView>(R.id.tv_city_name).text = getItem(position)?.name
        return view
    }
}
