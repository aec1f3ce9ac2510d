/*
 * Stores bitmaps in a synchronized map from key to a Reference made by createReference, so the
 * reference type a subclass picks decides whether an entry outlives memory pressure. get and
 * remove return null both for absent keys and for references whose bitmap has been cleared.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Base bitmap memory cache that holds bitmaps through references created by subclasses.
 */
public abstract class ReferenceBitmapCache implements BitmapMemoryCache {
  public final Map<String, Reference<Bitmap>> references = Collections
      .synchronizedMap(new HashMap<String, Reference<Bitmap>>());

  @Override
  public Collection<String> keys() {
    // Iterating a synchronizedMap's key view is not synchronized by itself, so the copy is made
    // under the map's lock. Callers get a snapshot that later changes do not affect.
    synchronized (references) {
      return new HashSet<>(references.keySet());
    }
  }

  @Override
  public Bitmap get(String key) {
    Bitmap bitmap = null;
    Reference<Bitmap> bitmapReference = references.get(key);
    if (bitmapReference != null) {
      bitmap = bitmapReference.get();
    }
    return bitmap;
  }

  @Override
  public Bitmap remove(String key) {
    Reference<Bitmap> bmpRef = references.remove(key);
    return bmpRef == null ? null : bmpRef.get();
  }

  public abstract Reference<Bitmap> createReference(Bitmap value);

  @Override
  public boolean put(String key, Bitmap value) {
    // Any existing entry for the key is replaced, and the result is always true.
    references.put(key, createReference(value));
    return true;
  }

  @Override
  public void clear() {
    references.clear();
  }
}
