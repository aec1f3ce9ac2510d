package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

/** Interface for objects that can be attached to/detached from a {@link FlutterRenderer}. */
public interface RendererAttachment {
  /**
   * Undoes attachToRenderer. Afterwards getAttachedRenderer is expected to return null.
   */
  void detachFromRenderer();

  /**
   * Attach this object to a {@link FlutterRenderer}.
   *
   * @param flutterRenderer The {@link FlutterRenderer} instance to attach to.
   */
  void attachToRenderer(@NonNull FlutterRenderer flutterRenderer);

  /**
   * Resumes work paused by pause while staying attached.
   */
  void resume();

  /**
   * Get the currently attached {@link FlutterRenderer}, or null if it isn't currently attached to
   * one.
   */
  @Nullable
  FlutterRenderer getAttachedRenderer();

  /**
   * Suspends work without detaching from the renderer.
   */
  void pause();
}
