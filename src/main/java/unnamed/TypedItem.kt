/*
 * An item type contract with a checked state, plus negative type values reserved for headers and
 * footers.
 */
package unnamed

interface TypedItem : ItemTypeEntity {

    override fun getItemType(): Int

    fun isChecked(): Boolean

    companion object {
        const val TYPE_HEADER = -100
        const val TYPE_FOOTER = -99
    }
}
