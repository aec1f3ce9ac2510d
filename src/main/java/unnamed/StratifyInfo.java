package unnamed;

/**
 * Exposes a layer's cache-only flag and its priority layer number.
 */
public interface StratifyInfo {
    
    /**
     * 预缓存模式
     */
    boolean isCacheOnly();
    
    /**
     * 获取当前分层的优先级
     */
    int getLayer();
}
