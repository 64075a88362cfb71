/*
 * Checks that QRCodeWriter turns text into a ZXing BitMatrix of the requested size, filled with
 * whole square modules centred inside a quiet zone. It also checks that the MARGIN and
 * ERROR_CORRECTION hints change the output, and that empty text, a non-QR format or a negative
 * size throw IllegalArgumentException. One writer instance serves every test.
 */
package com.zensalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;

import e.f.d.f.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class QRCodeWriterTest {
    final QRCodeWriter writer = new QRCodeWriter();

    @Test
    public void encodesWholeModulesCentredWithTheQuietZone() throws Exception {
        // 21 modules plus 4 on each side is 29; 100 / 29 gives modules of 3 pixels, 63 in all,
        // with (100 - 63) / 2 = 18 pixels before the code.
        BitMatrix matrix = writer.encode("hello", BarcodeFormat.QR_CODE, 100, 100);
        assertEquals(100, matrix.getWidth());
        assertEquals(100, matrix.getHeight());
        // (18,18) is the first pixel of the top-left finder pattern and (20,20) is the last pixel
        // of that same 3-pixel module, so both are dark; (17,18) lies in the quiet zone and is
        // light.
        assertTrue(matrix.get(18, 18));
        assertTrue(matrix.get(20, 20));
        assertFalse(matrix.get(17, 18));
        // The finder pattern is 7 modules wide, then a light separator.
        assertTrue(matrix.get(18 + 6 * 3, 18));
        // Pixel 18 + 21 = 39 starts module 7, the light separator, while pixel 36 begins module 6,
        // the finder's last dark column.
        assertFalse(matrix.get(18 + 7 * 3, 18));
    }

    @Test
    public void marginAndErrorCorrectionHintsChangeTheCode() throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        // Width and height of 0 ask for no scaling, so with no margin the matrix is the bare 21 ×
        // 21 symbol at one pixel per module, and (0,0) is the finder's dark corner.
        BitMatrix bare = writer.encode("hello", BarcodeFormat.QR_CODE, 0, 0, hints);
        assertEquals(21, bare.getWidth());
        assertTrue(bare.get(0, 0));

        // The hint map is reused with MARGIN still 0, so only level H differs; "hello" still fits,
        // but the extra error-correction codewords give different modules.
        hints.put(EncodeHintType.ERROR_CORRECTION, "H");
        assertNotEquals(bare, writer.encode("hello", BarcodeFormat.QR_CODE, 0, 0, hints));
    }

    @Test
    public void refusesEmptyContentsOtherFormatsAndNegativeSizes() {
        assertThrows(IllegalArgumentException.class, () -> writer.encode("", BarcodeFormat.QR_CODE, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("x", BarcodeFormat.EAN_13, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("x", BarcodeFormat.QR_CODE, -1, 10));
    }
}
