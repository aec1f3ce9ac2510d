package unnamed

import java.nio.charset.Charset

object TextCharsets {
    val UTF8: Charset = Charsets.UTF_8
}
