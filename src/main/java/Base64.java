/**
 * Base64 encoding (standard alphabet, '=' padding) of the packed bet rows and SMS contents that
 * ProtocolPackager sends.
 */
public class Base64 {

	private static final String ALPHABET =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static String encode(byte[] data) {
		StringBuffer sb = new StringBuffer((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int b0 = data[i] & 0xFF;
			int b1 = (i + 1 < data.length) ? data[i + 1] & 0xFF : 0;
			int b2 = (i + 2 < data.length) ? data[i + 2] & 0xFF : 0;
			sb.append(ALPHABET.charAt(b0 >> 2));
			sb.append(ALPHABET.charAt(((b0 & 0x03) << 4) | (b1 >> 4)));
			sb.append(i + 1 < data.length ? ALPHABET.charAt(((b1 & 0x0F) << 2) | (b2 >> 6)) : '=');
			sb.append(i + 2 < data.length ? ALPHABET.charAt(b2 & 0x3F) : '=');
		}
		return sb.toString();
	}
}
