/*
 * Converts between objects and UTF-8 JSON text held in ByteBuffers, through a shared INSTANCE.
 * Encoding normalizes the value with MessageValues.normalize and writes its toString, quoting bare
 * strings. Decoding parses exactly one JSON value. null maps to null in both directions.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonMessageCodec implements MessageCodec<Object> {
  public static final JsonMessageCodec INSTANCE = new JsonMessageCodec();

  @Nullable
  @Override
  public ByteBuffer encodeMessage(@Nullable Object message) {
    if (message == null) {
      return null;
    }
    final Object sanitized = MessageValues.normalize(message);
    if (sanitized instanceof String) {
      // A bare string is not valid JSON on its own: hi becomes "hi", with escaping added by
      // JSONObject.quote.
      return Codecs.Utf8.encode(JSONObject.quote((String) sanitized));
    }
    return Codecs.Utf8.encode(sanitized.toString());
  }

  @Nullable
  @Override
  public Object decodeMessage(@Nullable ByteBuffer message) {
    if (message == null) {
      return null;
    }
    try {
      final String json = Codecs.Utf8.decode(message);
      JSONTokener tokener = new JSONTokener(json);
      final Object value = tokener.nextValue();
      // Content after the first value, such as "1 2", is rejected instead of ignored.
      if (tokener.more()) {
        throw new IllegalArgumentException("Invalid JSON");
      }
      return value;
    } catch (JSONException e) {
      // Parse failures surface as IllegalArgumentException, with the JSONException kept as the
      // cause.
      throw new IllegalArgumentException("Invalid JSON", e);
    }
  }
}
