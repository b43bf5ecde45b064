/*
 * Encodes text as an Aztec symbol and scales it into a bit matrix at least as large as the
 * requested size. The public encode reads optional hints into a charset, an error-correction
 * percentage and a layer count. The private overload rejects any format other than AZTEC and runs
 * the encoder. render then enlarges the symbol by a whole-number factor and pads it to center it.
 */
package app.aztec;

import zxing.BarcodeFormat;
import zxing.EncodeHintType;
import zxing.Writer;
import zxingcommon.BitMatrix;
import zxingencoder.AztecCode;
import zxingencoder.Encoder;

import java.nio.charset.Charset;
import java.util.Map;

public final class AztecWriter implements Writer {

  private static BitMatrix encode(String contents,
                                  BarcodeFormat format,
                                  int width,
                                  int height,
                                  Charset charset,
                                  int eccPercent,
                                  int layers) {
    // The format is checked before encoding, so a wrong format never reaches the encoder.
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    AztecCode aztec = Encoder.encode(contents, eccPercent, layers, charset);
    return render(aztec, width, height);
  }

  /**
   * Scales the symbol by the largest whole factor that fits the requested size
   * and centers it; the output is never smaller than the symbol itself.
   */
  private static BitMatrix render(AztecCode aztec, int width, int height) {
    BitMatrix originalMatrix = aztec.a();
    if (originalMatrix == null) {
      throw new IllegalStateException();
    }
    int inputWidth = originalMatrix.f();
    int inputHeight = originalMatrix.e();
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);
    // Example: a 23×23 symbol asked to fit 100×80 gives outputWidth 100, outputHeight 80 and
    // multiple min(4, 3) = 3, so it fills 69×69 with leftPadding 15 and topPadding 5; a request
    // smaller than the symbol in both dimensions leaves multiple 1 and no padding.
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int leftPadding = (outputWidth - inputWidth * multiple) / 2;
    int topPadding = (outputHeight - inputHeight * multiple) / 2;
    BitMatrix outputMatrix = new BitMatrix(outputWidth, outputHeight);
    for (int originalY = 0, outputY = topPadding; originalY < inputHeight; originalY++, outputY += multiple) {
      for (int originalX = 0, outputX = leftPadding; originalX < inputWidth; originalX++, outputX += multiple) {
        if (originalMatrix.c(originalX, originalY)) {
          outputMatrix.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return outputMatrix;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
    Charset charset = null;
    // These defaults apply when hints are null or lack a key: no charset, 33 percent error
    // correction and 0 layers.
    int eccPercent = 33;
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encode(contents, format, width, height, charset, eccPercent, layers);
  }
}
