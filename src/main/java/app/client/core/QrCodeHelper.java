/*
 * Passes QR code data to HsProtocol.GetQrcodeInfo, turning a null result into an empty string.
 */
package app.client.core;

import com.stream.HsProtocol;

public class QrCodeHelper {
    public static String parseQrcode(String qrCodeData) {
        String result = HsProtocol.GetQrcodeInfo(qrCodeData);
        return result != null ? result : "";
    }
}
