/*
 * Sets item spacing for RecyclerView grids: staggered layouts are split by span index, and other
 * layouts by position after headNum leading headers, which get no offset.
 */
package com.lantavel.mljp.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 瀑布流/网格布局的间距装饰
 */
class SpaceItemDecoration(
    private val columnSpace: Int,
    private val spanCount: Int,
    private val rowSpace: Int,
) :
    RecyclerView.ItemDecoration() {

    private var headNum = 0
    private var globalMargin = 0

    constructor(
        headNum: Int,
        columnSpace: Int,
        spanCount: Int,
        rowSpace: Int,
        globalMargin: Int = 0,
    ):this(columnSpace, spanCount, rowSpace) {
        this.headNum = headNum
        this.globalMargin = globalMargin
    }


    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State,
    ) {

        if (parent.layoutManager is StaggeredGridLayoutManager) {
            val layoutParams = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
            val spanIndex = layoutParams?.spanIndex ?: 0
            // With spanCount 2 and columnSpace 20, span 0 gets left 20, right 10 and span 1 gets
            // left 10, right 20, so edges and middle gap are all 20. Every span after the first
            // takes the second branch.
            if (spanIndex % spanCount == 0) {
                outRect.left = columnSpace
                outRect.right = columnSpace / spanCount
            } else {
                outRect.left = columnSpace / spanCount
                outRect.right = columnSpace
            }
            return
        }

        val position = parent.getChildLayoutPosition(view) - headNum

        if (position < 0) {
            return
        }
        val column = position % spanCount

        // With spanCount 3 and columnSpace 30, columns get left/right of 0/20, 10/10 and 20/0, so
        // each gap is 30 and every cell gives up 20.
        outRect.left = column * columnSpace / spanCount

        outRect.right = columnSpace - (column + 1) * columnSpace / spanCount
        if (position >= spanCount) {
            outRect.top = rowSpace
        }

        // With one column, column 0 is also the last, but only its left side gets globalMargin.
        if (column == 0) {
            outRect.left = outRect.left + globalMargin
        } else if (column == spanCount - 1) {
            outRect.right = outRect.right + globalMargin
        }
    }
}
