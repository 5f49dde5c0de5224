/*
 * Request carrying one encoded QR string. toString prints that string single-quoted inside
 * QRDecoderRequest{...}.
 */
package app.request;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class QrDecoderRequest extends RequestCommonDT {

	public String encodedQR;

	public void setEncodedQR(String encodedQR) {
		this.encodedQR = encodedQR;
	}

	@Override
	public String toString() {
		return "QRDecoderRequest{" +
				"encodedQR='" + encodedQR + '\'' +
				'}';
	}
}
