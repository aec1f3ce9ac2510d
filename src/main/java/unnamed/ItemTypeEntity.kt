package unnamed

/**
 * 多类型列表项
 */
interface ItemTypeEntity {
    fun getItemType(): Int
}
