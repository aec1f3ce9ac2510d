/*
 * Builds a grid of equal-width cells from views an ItemAdapter supplies, either as nested
 * horizontal rows or, when every item fits in one row, directly inside this layout. configure only
 * stores counts and spacing, while setAdapter, setFixedHeight and the selected setter each rebuild
 * at once through layoutRows. Each rebuild removes all children and asks the adapter for fresh
 * views, passing the selected index; a tap stores the tapped cell's index as the selection and, by
 * default, rebuilds.
 */
package com.lantavel.mljp.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.DebugLog

class AutoLinearLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Cell height in dp, converted on each rebuild; 0 keeps whatever height the cell's layout
     * params already have.
     */
    private var fixedHeight = 0
    private var itemCount = 0
    private var columnCount = 2
    private var selectedPosition = 0
    private var adapter: ItemAdapter? = null
    private var clickEnabled = true
    private var singleRowAverage = true
    private var averageSpace = true
    private var clickRefreshLayout = true

    /**
     * px
     */
    private var rowSpacing = dpToPx(10)

    /**
     * px
     */
    private var columnSpacing = dpToPx(10)

    private fun onItemClick(auto: AutoLinearLayout, view: View) {
        auto.selectedPosition = view.tag as Int
        if (auto.clickRefreshLayout) {
            auto.layoutRows()
        }
    }

    /**
     * One listener is shared by every cell, which works because each cell carries its own index in
     * its tag.
     */
    private val itemClickListener = OnClickListener { view -> onItemClick(this, view) }

    /**
     * A row is flushed when columnCount views have gathered or the last item is reached. With 5
     * items and 2 columns, rows are built at i = 1, 3 and 4; the last holds one item plus one
     * invisible filler, and rows 1 and 2 get rowSpacing as their top margin.
     */
    fun layoutRows() {
        removeAllViews()
        if (itemCount == 0) return
        if (adapter == null) return
        if (itemCount <= columnCount) {
            layoutSingleRow()
            return
        }
        val rowView: MutableList<View> = ArrayList()
        var layout: LinearLayout
        var rowIndex = 0
        for (i in 0 until itemCount) {
            try {
                if (i == selectedPosition) {
                    DebugLog.d("createView == ")
                }
                val view = adapter!!.getItemView(i, selectedPosition)
                view.tag = i
                rowView.add(view)
                if (rowView.size % columnCount == 0 || i == itemCount - 1) {
                    layout = LinearLayout(context)
                    // A weightSum of columnCount with weight 1 per cell gives each cell
                    // 1/columnCount of the row width.
                    layout.weightSum = columnCount.toFloat()
                    layout.orientation = HORIZONTAL
                    addView(layout)
                    // addView has just given the row LinearLayout params, which is what lets this
                    // cast hold.
                    val llp = layout.layoutParams as LayoutParams
                    // rowIndex counts flushed rows, so only the first row gets no top margin.
                    if (rowIndex > 0) {
                        llp.topMargin = rowSpacing
                    }
                    layout.layoutParams = llp
                    // Invisible fillers keep a short last row's cells as wide as the cells in full
                    // rows above it.
                    val fillerCount = columnCount - rowView.size
                    if (fillerCount > 0) {
                        for (k in 0 until fillerCount) {
                            val tv = TextView(context)
                            tv.visibility = INVISIBLE
                            rowView.add(tv)
                        }
                    }
                    for (j in rowView.indices) {
                        val v = rowView[j]
                        layout.addView(v)
                        val lp = v.layoutParams as LayoutParams
                        lp.weight = 1f
                        lp.width = 0
                        if (fixedHeight != 0) {
                            lp.height = dpToPx(fixedHeight)
                        }
                        if (j > 0) {
                            lp.leftMargin = columnSpacing
                        }
                        v.layoutParams = lp
                        if (clickEnabled) {
                            v.setOnClickListener(itemClickListener)
                        }
                    }
                    rowView.clear()
                    rowIndex++
                }
            } catch (e: Exception) {
                DebugLog.e(e)
            }
        }
    }

    /**
     * toInt truncates: 10 dp at density 2.625 gives 26.25, stored as 26.
     */
    fun dpToPx(dpVal: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal.toFloat(), context.resources
                .displayMetrics
        ).toInt()
    }

    /**
     * Only stores values and redraws nothing until layoutRows runs, for example through
     * setAdapter; spacings come in as dp and are kept in px.
     */
    fun configure(
        itemCount: Int, rowSpacingDp: Int, columnSpacingDp: Int, columns: Int = 2, selectedIndex: Int = 0
    ) {
        columnCount = columns

        rowSpacing = dpToPx(rowSpacingDp)
        columnSpacing = dpToPx(columnSpacingDp)
        this.itemCount = itemCount
        selectedPosition = selectedIndex
    }


    /**
     * Adds at least columnCount cells, so 1 item in 2 columns gives the item plus one filler.
     * Equal widths need both singleRowAverage and averageSpace, and weightSum is set only in
     * horizontal orientation.
     */
    fun layoutSingleRow() {
        removeAllViews()

        if (adapter == null) return
        val fullCount = Math.max(itemCount, columnCount)
        if (orientation == HORIZONTAL && singleRowAverage) {
            weightSum = fullCount.toFloat()
        }
        for (i in 0 until fullCount) {
            var view: View
            if (i >= itemCount) {
                // A filler cell takes space like the multi-row placeholders, but can't be tapped.
                view = TextView(context)
                view.visibility = INVISIBLE
            } else {
                view = adapter!!.getItemView(i, selectedPosition)
            }

            view.tag = i
            addView(view)
            val lp = view.layoutParams as LayoutParams
            if (singleRowAverage && averageSpace) {
                lp.weight = 1f
                lp.width = 0
            }
            if (fixedHeight != 0) {
                lp.height = dpToPx(fixedHeight)
            }
            if (i > 0) {
                lp.leftMargin = columnSpacing
            }
            view.layoutParams = lp
            if (clickEnabled) {
                view.setOnClickListener(itemClickListener)
            }
        }
    }

    fun setFixedHeight(height: Int) {
        fixedHeight = height
        layoutRows()
    }

    fun setAdapter(adapter: ItemAdapter) {
        this.adapter = adapter
        layoutRows()
    }

    /**
     * Setting the selection rebuilds every cell so the adapter can restyle the old and new
     * selected cells.
     */
    var selected: Int
        get() = selectedPosition
        set(selected) {
            selectedPosition = selected
            layoutRows()
        }

    /**
     * This and the three setters below only store a flag; cells already built are unchanged until
     * the next layoutRows.
     */
    fun setClickEnable(enabled: Boolean) {
        clickEnabled = enabled
    }

    fun setClickRefreshLayout(refresh: Boolean) {
        clickRefreshLayout = refresh
    }

    fun setSingleRowAverage(average: Boolean) {
        singleRowAverage = average
    }

    fun setAverageSpace(average: Boolean) {
        averageSpace = average
    }

    /**
     * Called once per real cell on every rebuild, with the cell's index and the current selection.
     */
    interface ItemAdapter {
        fun getItemView(currentPosition: Int, selectedPosition: Int): View
    }
}
