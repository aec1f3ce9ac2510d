package unnamed;

/**
 * 按字段类型解析数据的解析器
 */
public interface TypedParser<T> {

    /**
     * 字段类型是否匹配
     *
     * @param clazz 字段类型
     * @return 是否被该解析器接受处理
     */
    boolean accepts(Class<?> clazz);

    /**
     * 根据类型解析字段数据
     *
     * @param value 字段Object
     * @return Java类型实例
     */
    T parse(Object value, Class<?> elementType) throws Exception;
}
