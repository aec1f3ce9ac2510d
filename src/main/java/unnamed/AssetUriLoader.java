/*
 * Turns file Uris whose first path segment is android_asset into load data. handles() accepts such
 * Uris, and buildLoadData() cuts the asset prefix from the Uri string and gives the remaining
 * asset path, with the AssetManager, to an AssetFetcherFactory. Each of the two nested factories
 * builds a loader that uses the factory itself as its fetcher factory: one yields
 * ParcelFileDescriptor fetchers, the other InputStream fetchers. The cache key wraps the whole
 * Uri.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * Loads asset Uris.
 *
 * @param <Data> The type of data that can be fetched for a a local Uri (ex. {@link
 *               android.os.ParcelFileDescriptor}).
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
  public static final String ASSET_SCHEME = "android_asset";
  public static final String ASSET_PREFIX = ContentResolver.SCHEME_FILE + ":///" + ASSET_SCHEME
      + "/";
  public static final int ASSET_PREFIX_LENGTH = ASSET_PREFIX.length();
  public final AssetManager assetManager;
  public final AssetFetcherFactory<Data> fetcherFactory;

  /**
   * Factory for producing DataFetchers for ParcelFileDescriptors from AssetManagers.
   */
  public static class FileDescriptorFactory implements ModelLoaderFactory<Uri,
      ParcelFileDescriptor>, AssetFetcherFactory<ParcelFileDescriptor> {
    public final AssetManager assetManager;

    public FileDescriptorFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    @NonNull
    public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      // The factory passes its own assetManager and itself, so each loader it builds creates
      // AssetFileDescriptorFetcher instances through buildFetcher; multiFactory is not used.
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public void teardown() {
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> buildFetcher(AssetManager assetManager, String path) {
      return new AssetFileDescriptorFetcher(assetManager, path);
    }
  }

  public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>,
      AssetFetcherFactory<InputStream> {
    public final AssetManager assetManager;

    public StreamFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    @NonNull
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // As in FileDescriptorFactory, the loader calls back into this factory, so fetches produce
      // AssetStreamFetcher instances.
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }

    @Override
    public DataFetcher<InputStream> buildFetcher(AssetManager assetManager, String path) {
      return new AssetStreamFetcher(assetManager, path);
    }
  }

  public interface AssetFetcherFactory<Data> {
    DataFetcher<Data> buildFetcher(AssetManager assetManager, String path);
  }

  public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> factory) {
    this.assetManager = assetManager;
    this.fetcherFactory = factory;
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && ASSET_SCHEME.equals(uri.getPathSegments().get(0));
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
      @NonNull Options options) {
    return new LoadData<>(new UriKey(uri),
        fetcherFactory.buildFetcher(assetManager, uri.toString().substring(ASSET_PREFIX_LENGTH)));
  }
}
