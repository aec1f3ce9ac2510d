package unnamed;

/**
 * 标志性接口
 */
public interface MarkerInterface extends TypeMarker{

}
