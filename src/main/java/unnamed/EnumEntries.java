package unnamed;

import java.util.List;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;

/**
 * A list of the entries of an enum class.
 */
@ExperimentalStdlibApi
@SinceKotlin(version = "1.8")
public interface EnumEntries<E extends Enum<E>> extends List<E>, MutableMarker {
}
