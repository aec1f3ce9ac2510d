package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Parses the header and frame metadata of a GIF from a byte buffer.
 */
public class GifHeaderParser {

  /**
   * Log tag; debug output below is written only when this tag is loggable at DEBUG.
   */
  public static final String TAG = "GifHeaderParser";

  public static final int MASK_INT_LOWEST_BYTE = 255;
  public static final int LABEL_GRAPHIC_CONTROL_EXT = 249;
  public static final int LABEL_APPLICATION_EXT = 255;
  public static final int LABEL_COMMENT_EXT = 254;
  public static final int LABEL_PLAIN_TEXT_EXT = 1;
  public static final int EXTENSION_INTRODUCER = 33;

  /**
   * The global color table is present if bit 7 is set.
   */
  public static final int GCT_FLAG_MASK = 128;

  /**
   * The size of the global color table in bits 0-2 stored as 2^(N+1).
   */
  public static final int GCT_SIZE_MASK = 7;

  public static final int LCT_FLAG_MASK = 128;
  public static final int LCT_SIZE_MASK = 7;
  public static final int INTERLACE_FLAG_MASK = 64;
  public static final int DISPOSAL_MASK = 28;
  public static final int DISPOSAL_SHIFT = 2;
  public static final int TRANSPARENCY_FLAG_MASK = 1;
  public static final int IMAGE_SEPARATOR_LABEL = 44;
  public static final int TRAILER = 59;

  /**
   * Size of the block buffer.
   */
  public static final int MAX_BLOCK_SIZE = 256;

  public static final int MIN_FRAME_DELAY = 2;
  public static final int DEFAULT_FRAME_DELAY = 10;

  /**
   * Parsed header data.
   */
  public GifHeaderData frameHeader;

  /**
   * The encoded gif.
   */
  public ByteBuffer rawData;

  /**
   * Buffer for blocks of 256 bytes.
   */
  public final byte[] block = new byte[MAX_BLOCK_SIZE];

  /**
   * Size of the last block read into the block buffer.
   */
  public int blockSize = 0;

  /**
   * Clears all data from this parser.
   */
  public void clear() {
    rawData = null;
    frameHeader = null;
  }

  /**
   * Returns true if the data holds more than one frame.
   */
  public boolean isAnimated() {
    readHeaderSignature();
    if (!hasError()) {
      // The loop runs while frameCount <= 2, so at most three frames are read, which is enough to
      // tell whether there is more than one.
      readContents(2);
    }
    return frameHeader.frameCount > 1;
  }

  /**
   * Skips over data used for a single image block.
   * Internally, the read pointer is moved to the start of the next block.
   */
  public final void skipImageData() {
    // Read past LZW minimum
    // code size.
    readByte();
    // Skip the image data sub-blocks.
    skipBlocks();
  }

  /**
   * Skips data sub-blocks up to and including the block terminator.
   */
  public final void skipBlocks() {
    int blockSize;
    do {
      blockSize = readByte();
      // Clamped to the limit so that a sub-block size running past the end does not make
      // position() throw. A read past the end returns 0 and sets the error status, which ends the
      // loop.
      int newPosition = Math.min(rawData.position() + blockSize,
        rawData.limit());
      ((Buffer) rawData).position(newPosition);
    } while (blockSize > 0);
  }

  /**
   * Sets the data to parse. A null array clears the data and sets the
   * status to 2.
   *
   * @param data the data to parse.
   * @return this for chaining.
   */
  public GifHeaderParser setData(@Nullable final byte[] data) {
    if (data != null) {
      setData(ByteBuffer.wrap(data));
    } else {
      rawData = null;
      frameHeader.status = 2;
    }
    return this;
  }

  /**
   * Reads the logical screen descriptor: the image size, the global color
   * table flag and size, the background color index and the pixel aspect
   * ratio.
   */
  public final void readLogicalScreenDescriptor() {
    frameHeader.width = readShort();
    frameHeader.height = readShort();
    final int packed = readByte();
    frameHeader.hasGlobalColorTable = (packed & GCT_FLAG_MASK) != 0;
    // The size is stored as 2^(N+1). For example, N = 0 gives 2 entries and N = 7 gives 256.
    frameHeader.globalColorTableSize =
      (int) Math.pow(2,
        (packed & GCT_SIZE_MASK) + 1);
    frameHeader.bgIndex = readByte();
    frameHeader.pixelAspectRatio = readByte();
  }

  /**
   * Resets the parser and sets the buffer to parse.
   *
   * @return this for chaining.
   */
  public GifHeaderParser setData(@NonNull final ByteBuffer buffer) {
    // Reset first so the new header starts with status 0 and no frames from earlier data.
    reset();
    // A read-only view with its own position, so the caller's buffer is never moved. Little-endian
    // order is needed for the 16-bit fields.
    rawData = buffer.asReadOnlyBuffer();
    ((Buffer) rawData).position(0);
    rawData.order(ByteOrder.LITTLE_ENDIAN);
    return this;
  }

  /**
   * Main file parser. Reads GIF content blocks.
   *
   * @param maxFrameCount parsing stops once more frames than this have been read.
   */
  public final void readContents(final int maxFrameCount) {
    boolean done = false;
    // Stops on the trailer, on any error, or once frameCount exceeds maxFrameCount.
    while (!done && !hasError()
      && (frameHeader.frameCount <= maxFrameCount)) {
      final int code = readByte();
      switch (code) {
        // Image separator.
        case IMAGE_SEPARATOR_LABEL:
          // The Graphic Control Extension is optional, but will always
          // come first if it exists. If one did not exist, we need to
          // initialize the new frame.
          if (frameHeader.currentFrame == null) {
            frameHeader.currentFrame = new GifFrameData();
          }
          readFrame();
          break;
        // Extension.
        case EXTENSION_INTRODUCER:
          final int label = readByte();
          switch (label) {
            // Graphics control extension.
            case LABEL_GRAPHIC_CONTROL_EXT:
              // Start a new frame.
              frameHeader.currentFrame = new GifFrameData();
              readGraphicControlExt();
              break;
            // Application extension.
            case LABEL_APPLICATION_EXT:
              readBlock();
              StringBuilder app = new StringBuilder();
              // Compares the first 11 bytes of the sub-block against the application identifier.
              for (int i = 0; i < 11; i++) {
                app.append((char) block[i]);
              }
              if (app.toString().equals("NETSCAPE2.0")) {
                readNetscapeExtension();
              } else {
                // Don't care.
                skipBlocks();
              }
              break;
            // Comment extension.
            case LABEL_COMMENT_EXT:
              skipBlocks();
              break;
            // Uninteresting extension.
            default:
              skipBlocks();
          }
          break;
        // Terminator.
        case TRAILER:
          done = true;
          break;
        // Unknown block: format error.
        default:
          // Any other block code sets the error status, which also ends the loop.
          frameHeader.status = 1;
          break;
      }
    }
  }

  /**
   * Parses a single frame.
   */
  public final void readFrame() {
    frameHeader.currentFrame.x = readShort();
    frameHeader.currentFrame.y = readShort();
    frameHeader.currentFrame.width = readShort();
    frameHeader.currentFrame.height = readShort();
    final int packed = readByte();
    final boolean isLocalColorTablePresent =
      (packed & LCT_FLAG_MASK) != 0;
    final int localColorTableSize =
      (int) Math.pow(2,
        (packed & LCT_SIZE_MASK) + 1);
    frameHeader.currentFrame.interlace =
      (packed & INTERLACE_FLAG_MASK) != 0;
    if (isLocalColorTablePresent) {
      frameHeader.currentFrame.localColorTable =
        readColorTable(localColorTableSize);
    } else {
      frameHeader.currentFrame.localColorTable = null;
    }
    // Marks where the image data starts, at the minimum code size byte, so it can be found again
    // after being skipped.
    frameHeader.currentFrame.bufferStart = rawData.position();
    // Skip all the data
    skipImageData();
    if (hasError()) {
      return;
    }
    // The frame is counted and stored only once its data was skipped without error.
    frameHeader.frameCount++;
    frameHeader.frames.add(frameHeader.currentFrame);
  }

  /**
   * Reads Graphic Control Extension values.
   */
  public final void readGraphicControlExt() {
    // Block size
    readByte();
    // Packed fields
    final int packed = readByte();
    // Disposal method.
    frameHeader.currentFrame.disposalMethod = (packed & DISPOSAL_MASK) >> DISPOSAL_SHIFT;
    // Disposal value 0 is treated the same as 1.
    if (frameHeader.currentFrame.disposalMethod == 0) {
      // Elect to keep old image if discretionary.
      frameHeader.currentFrame.disposalMethod = 1;
    }
    frameHeader.currentFrame.transparency = (packed & TRANSPARENCY_FLAG_MASK) != 0;
    int delayInHundredthsOfASecond = readShort();
    // Delays under 2 hundredths of a second become 10, which is 100 ms. The stored value is in
    // milliseconds, so 5 becomes 50.
    if (delayInHundredthsOfASecond < MIN_FRAME_DELAY) {
      delayInHundredthsOfASecond = DEFAULT_FRAME_DELAY;
    }
    frameHeader.currentFrame.delay = delayInHundredthsOfASecond * 10;
    frameHeader.currentFrame.transparentColorIndex = readByte();
    // Consumes the block terminator that follows the extension.
    readByte();
  }

  /**
   * Reads the NETSCAPE2.0 application extension and its loop count.
   */
  public final void readNetscapeExtension() {
    do {
      readBlock();
      if (block[0] == 1) {
        // Loop count sub-block.
        final int b1 = block[1] & MASK_INT_LOWEST_BYTE;
        final int b2 = block[2] & MASK_INT_LOWEST_BYTE;
        // Little-endian 16-bit value. For example, bytes 0x05 0x00 give 5.
        frameHeader.loopCount = (b2 << 8) | b1;
      }
    } while (blockSize > 0 && !hasError());
  }

  /**
   * Reads a color table with the given number of RGB entries.
   */
  @Nullable
  public final int[] readColorTable(final int ncolors) {
    // Three bytes per entry, so 256 colors need 768 bytes.
    final int colorTableSize = ncolors * 3;
    int[] colorTable = null;
    final byte[] tmp = new byte[colorTableSize];
    try {
      rawData.get(tmp);
      // Always 256 slots whatever ncolors is, so any byte-sized index is in range. Unused slots
      // stay 0.
      colorTable = new int[MAX_BLOCK_SIZE];
      int j = 0;
      for (int i = 0; i < ncolors; i++) {
        final int r = ((int) tmp[j++]) & MASK_INT_LOWEST_BYTE;
        final int g = ((int) tmp[j++]) & MASK_INT_LOWEST_BYTE;
        final int b = ((int) tmp[j++]) & MASK_INT_LOWEST_BYTE;
        // Opaque ARGB. For example, r = 255, g = 0, b = 0 gives 0xFFFF0000.
        colorTable[i] = 0xFF000000 | (r << 16)
          | (g << 8) | b;
      }
    } catch (BufferUnderflowException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Format Error Reading Color Table", e);
      }
      frameHeader.status = 1;
    }
    return colorTable;
  }

  /**
   * Reads next variable length block from input into the block buffer.
   */
  public final void readBlock() {
    blockSize = readByte();
    int n = 0;
    int count = 0;
    if (blockSize > 0) {
      try {
        while (n < blockSize) {
          count = blockSize - n;
          // A bulk get reads all count bytes or throws, so this loop completes in one pass.
          rawData.get(block, n, count);
          n += count;
        }
      } catch (Exception e) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Error Reading Block"
            + " n: " + n + " count: " + count
            + " blockSize: " + blockSize, e);
        }
        frameHeader.status = 1;
      }
    }
  }

  /**
   * Reads a single byte from the rawData stream.
   *
   * @return The next byte from the rawData stream.
   */
  public final int readByte() {
    int currByte;
    try {
      // Masked to 0..255. On failure the method returns 0 with the error status set, so callers
      // see an empty block.
      currByte = rawData.get() & MASK_INT_LOWEST_BYTE;
    } catch (Exception e) {
      frameHeader.status = 1;
      currByte = 0;
    }
    return currByte;
  }

  /**
   * Read next 16-bit value, LSB first.
   */
  public final int readShort() {
    // Relies on the little-endian order set in setData. Like readByte, a read past the end
    // returns 0 with the error status set.
    try {
      return rawData.getShort();
    } catch (Exception e) {
      frameHeader.status = 1;
      return 0;
    }
  }

  /**
   * Returns true if the header status holds an error.
   */
  public final boolean hasError() {
    return frameHeader.status != 0;
  }

  /**
   * Resets the parser state.
   */
  public final void reset() {
    rawData = null;
    Arrays.fill(block, (byte) 0);
    frameHeader = new GifHeaderData();
    blockSize = 0;
  }

  /**
   * Reads all content blocks.
   */
  public final void readAllFrames() {
    readContents(Integer.MAX_VALUE);
  }

  /**
   * Reads the GIF signature, the logical screen descriptor and the global
   * color table.
   */
  public final void readHeaderSignature() {
    final StringBuilder header = new StringBuilder();
    // Six signature bytes are consumed, but only the first three are checked.
    for (int i = 0; i < 6; i++) {
      header.append((char) readByte());
    }
    if (!header.toString().startsWith("GIF")) {
      frameHeader.status = 1;
      return;
    }
    readLogicalScreenDescriptor();
    if (frameHeader.hasGlobalColorTable && !hasError()) {
      frameHeader.globalColorTable = readColorTable(frameHeader.globalColorTableSize);
      // A table cut short leaves it null with the error status set.
      if (!hasError()) {
        frameHeader.bgColor =
          frameHeader.globalColorTable[frameHeader.bgIndex];
      }
    }
  }

  /**
   * Main interface method.
   *
   * @return parsed GIF image header data.
   */
  @NonNull
  public GifHeaderData parseHeader() {
    // setData must come first. A null array leaves rawData null, so this also throws in that case.
    if (rawData == null) {
      throw new IllegalStateException(
        "You must call setData() before parseHeader()");
    }
    if (hasError()) {
      return frameHeader;
    }
    readHeaderSignature();
    if (!hasError()) {
      readAllFrames();
      if (frameHeader.frameCount < 0) {
        frameHeader.status = 1;
      }
    }
    return frameHeader;
  }
}
