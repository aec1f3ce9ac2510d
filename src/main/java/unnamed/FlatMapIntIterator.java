/*
 * Flattens an int source by mapping each int to an IntStreamResource and yielding that resource's
 * ints in turn. hasNext moves through source until a resource with remaining ints turns up. It
 * closes the previous resource before mapping the next one, and closes the last one when source
 * runs out. nextInt reads from the iterator that hasNext selected.
 */
package unnamed;

import java.util.NoSuchElementException;

public class FlatMapIntIterator extends PrimitiveIterators.IntSource {
  public final PrimitiveIterators.IntSource source;
  public final IntResourceMapper<? extends IntStreamResource> mapper;
  public PrimitiveIterators.IntSource currentIterator;
  public IntStreamResource currentResource;

  public FlatMapIntIterator(PrimitiveIterators.IntSource source,
      IntResourceMapper<? extends IntStreamResource> mapper) {
    this.source = source;
    this.mapper = mapper;
  }

  @Override
  public boolean hasNext() {
    if (currentIterator != null && currentIterator.hasNext()) {
      return true;
    }
    while (source.hasNext()) {
      if (currentResource != null) {
        currentResource.close();
        currentResource = null;
      }
      // A mapper result of null is skipped, and the loop goes on to the next source int.
      IntStreamResource resource = mapper.apply(source.nextInt());
      if (resource == null) {
        continue;
      }
      currentResource = resource;
      // A resource with no ints stays in currentResource, so the next pass of the loop or the
      // final check after it closes that resource.
      if (resource.intIterator().hasNext()) {
        currentIterator = resource.intIterator();
        return true;
      }
    }
    if (currentResource != null) {
      currentResource.close();
      currentResource = null;
    }
    return false;
  }

  @Override
  public int nextInt() {
    // Until hasNext has found a resource there is no iterator and this throws. After that, the
    // call goes to the last selected iterator.
    if (currentIterator == null) {
      throw new NoSuchElementException();
    }
    return currentIterator.nextInt();
  }
}
